/*
 * Inflates native_banner_ad and keeps typed references to the parts that a screen fills from a
 * loaded native ad. The tests expect the title to read the advertiser name and the social-context
 * text to read the ad's social context.
 */
package app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import iam.learnkannad.R;

/** View binding of native_banner_ad.xml, written by hand as the Android build would generate it. */
public final class NativeBannerAdBinding {
    private final View rootView;
    public final LinearLayout adChoicesContainer;
    public final Button nativeAdCallToAction;
    public final ImageView nativeAdIconView;
    public final TextView nativeAdTitle;
    public final TextView nativeAdSocialContext;
    public final TextView nativeAdSponsoredLabel;

    private NativeBannerAdBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup gives null when native_banner_ad has no view with that id, and nothing here
        // checks for it.
        adChoicesContainer = rootView.findViewById(R.id.adChoicesContainer);
        nativeAdCallToAction = rootView.findViewById(R.id.nativeAdCallToAction);
        nativeAdIconView = rootView.findViewById(R.id.nativeAdIconView);
        nativeAdTitle = rootView.findViewById(R.id.nativeAdTitle);
        nativeAdSocialContext = rootView.findViewById(R.id.nativeAdSocialContext);
        nativeAdSponsoredLabel = rootView.findViewById(R.id.nativeAdSponsoredLabel);
    }

    public View getRoot() {
        return rootView;
    }

    public static NativeBannerAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so a null parent is allowed when attachToParent is false; the view
        // joins a parent only through addView.
        View root = inflater.inflate(R.layout.native_banner_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NativeBannerAdBinding(root);
    }
}
