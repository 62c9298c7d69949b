/*
 * Inflates fragment_writing and holds typed references to the writing screen's parts: the status
 * text, the slider list of lesson forms, the drawing canvas, the four buttons and the banner
 * container. The canvas and status views are the app's own classes, so the layout must declare
 * those types at these ids, or these assignments throw a ClassCastException.
 */
package app.kannada.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import iam.learnkannad.R;
import iam.learnkannad.component.DrawingView;
import iam.learnkannad.component.StatusTextView;

/** View binding of fragment_writing.xml, written by hand as the Android build would generate it. */
public final class FragmentWritingBinding {
    private final View rootView;
    public final StatusTextView statusTextView;
    public final RecyclerView textListView;
    public final DrawingView drawingView;
    public final Button smallTextButton;
    public final Button largeTextButton;
    public final Button clearButton;
    public final Button recognizeButton;
    public final FrameLayout bannerContainer;

    private FragmentWritingBinding(View rootView) {
        this.rootView = rootView;
        statusTextView = rootView.findViewById(R.id.statusTextView);
        textListView = rootView.findViewById(R.id.textListView);
        drawingView = rootView.findViewById(R.id.drawingView);
        smallTextButton = rootView.findViewById(R.id.smallTextButton);
        largeTextButton = rootView.findViewById(R.id.largeTextButton);
        // The clear and recognize buttons use snake_case ids, unlike the other views, so their
        // field names differ from their ids.
        clearButton = rootView.findViewById(R.id.clear_button);
        recognizeButton = rootView.findViewById(R.id.recognize_button);
        bannerContainer = rootView.findViewById(R.id.bannerContainer);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentWritingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root joins a parent only through addView, so it is never added twice.
        View root = inflater.inflate(R.layout.fragment_writing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentWritingBinding(root);
    }
}
