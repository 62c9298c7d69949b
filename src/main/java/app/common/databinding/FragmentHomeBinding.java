/*
 * Inflates fragment_home and looks up the three lesson buttons and the native-ad container once by
 * id. The home fragment can then wire clicks and the banner through typed fields, and getRoot
 * hands back the inflated root.
 */
package app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.ads.NativeAdLayout;

import iam.learnkannad.R;

/** View binding of fragment_home.xml, written by hand as the Android build would generate it. */
public final class FragmentHomeBinding {
    private final View rootView;
    public final Button vowelButton;
    public final Button consonantButton;
    public final Button numbersButton;
    public final NativeAdLayout adContainer;

    private FragmentHomeBinding(View rootView) {
        this.rootView = rootView;
        vowelButton = rootView.findViewById(R.id.vowelButton);
        consonantButton = rootView.findViewById(R.id.consonantButton);
        numbersButton = rootView.findViewById(R.id.numbersButton);
        adContainer = rootView.findViewById(R.id.adContainer);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and the root joins it through addView only
        // when attachToParent is true, so it is never added twice.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentHomeBinding(root);
    }
}
