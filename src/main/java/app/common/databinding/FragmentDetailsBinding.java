/*
 * Inflates fragment_details and looks up its list and native-ad container once, so the fragment
 * works through typed fields instead of repeated findViewById calls. getRoot gives back the
 * inflated root for onCreateView to return.
 */
package app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;

import iam.learnkannad.R;

/** View binding of fragment_details.xml, written by hand as the Android build would generate it. */
public final class FragmentDetailsBinding {
    private final View rootView;
    public final RecyclerView listView;
    public final NativeAdLayout nativeAdLayout;

    private FragmentDetailsBinding(View rootView) {
        this.rootView = rootView;
        listView = rootView.findViewById(R.id.listView);
        nativeAdLayout = rootView.findViewById(R.id.nativeAdLayout);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets the parent supply layout params without adding
        // the view; addView below adds it only when asked.
        View root = inflater.inflate(R.layout.fragment_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentDetailsBinding(root);
    }
}
