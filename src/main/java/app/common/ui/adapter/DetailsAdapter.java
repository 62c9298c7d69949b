/*
 * Binds each string of the given list into a details_item text view and gives each item a click
 * that navigates from the details destination to the writing one. The list is kept by reference,
 * not copied, so later changes show only after the adapter is notified.
 */
package app.common.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import iam.learnkannad.R;

import java.util.List;

import kotlin.Pair;

/**
 * Shows each letter of the details screen; tapping one opens the writing screen with the argument
 * "value" set to that letter.
 */
public final class DetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> letters;

    public DetailsAdapter(List<String> letters) {
        this.letters = letters;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.details_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String letter = letters.get(position);
        ((TextView) holder.itemView).setText(letter);
        holder.itemView.setOnClickListener(v -> Navigation.findNavController(v).navigate(
                R.id.action_DetailsFragment_to_WritingFragment, BundleKt.bundleOf(new Pair<>("value", letter))));
    }

    @Override
    public int getItemCount() {
        return letters.size();
    }
}
