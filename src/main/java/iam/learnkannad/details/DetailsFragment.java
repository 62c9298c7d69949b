/*
 * Shows the items passed in as one comma-separated argument, laid out in centred flexbox rows,
 * with a native banner ad below them. onCreateView inflates the binding; onViewCreated reads the
 * "selectedString" and "title" arguments, fills the list and starts the ad load; onAdLoaded later
 * fills in the ad layout and attaches it. The fragment is its own ad listener. onDestroyView
 * unregisters the ad and clears adAttached, so a recreated view attaches its ad layout anew.
 */
package iam.learnkannad.details;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.databinding.FragmentDetailsBinding;
import app.common.databinding.NativeBannerAdBinding;
import app.common.ui.adapter.DetailsAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import kotlin.jvm.internal.Intrinsics;

import iam.learnkannad.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DetailsFragment extends Fragment implements NativeAdListener {
    /**
     * Created in onCreateView; onViewCreated and onAdLoaded both read it.
     */
    public FragmentDetailsBinding binding;

    public NativeBannerAd nativeBannerAd;

    /**
     * Guards against adding the ad layout to nativeAdLayout twice; reset in onDestroyView.
     */
    public boolean adAttached;

    public NativeBannerAdBinding nativeAdBinding;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        binding = FragmentDetailsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Releases the views registered for ad interaction and drops the ad, so a load that
        // finishes later no longer matches and onAdLoaded ignores it.
        if(nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd = null;
        }
        adAttached = false;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        String selectedString = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedString = arguments.getString("selectedString");
        }

        String mTitle = null;
        Bundle titleArguments = getArguments();
        if (titleArguments != null) {
            mTitle = titleArguments.getString("title");
        }

        // The title is applied only when the host is HomeActivity; any other host keeps its own
        // title.
        if(requireActivity() instanceof HomeActivity){
            Activity mainActivity = requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(mainActivity, "requireActivity()");
            mainActivity.setTitle(mTitle);
        }

        List selectedList = null;
        if (selectedString != null) {
            // Splits on every comma with no limit and keeps empty pieces; for example "a,b,c"
            // gives three entries and "a,,b" keeps an empty middle entry.
            selectedList = StringsKt.split(selectedString, new String[]{","}, false, 0);
        }

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this.requireContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);

        binding.listView.setLayoutManager(flexboxLayoutManager);
        // Without a "selectedString" argument this throws, so that argument is required.
        if (selectedList == null) {
            Intrinsics.throwNpe();
        }
        RecyclerView.Adapter adapter = new DetailsAdapter(selectedList);
        binding.listView.setAdapter(adapter);

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without attaching; onAdLoaded adds it to nativeAdLayout only after a load
        // succeeds, so no empty ad frame shows before then.
        nativeAdBinding = NativeBannerAdBinding.inflate(layoutInflater, binding.nativeAdLayout, false);
        nativeBannerAd = new NativeBannerAd(this.requireContext(), "YOUR_PLACEMENT_ID");
        // Set before loadAd so the load result reaches this fragment's callbacks.
        nativeBannerAd.setAdListener(this);
        NativeBannerAd bannerAd = this.nativeBannerAd;
        if (bannerAd == null) {
            Intrinsics.throwNpe();
        }

        bannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    @Override
    public void onAdLoaded(@Nullable Ad ad) {
        // Only handle the ad this fragment requested
        if(nativeBannerAd == null || !Intrinsics.areEqual(nativeBannerAd, ad))
            return;
        // addView on a view that already has a parent throws, so the flag stops repeated loads
        // from adding it a second time.
        if (!this.adAttached) {
            this.adAttached = true;
            binding.nativeAdLayout.addView(nativeAdBinding.getRoot());
        }
        // Clears any earlier registration before the views are bound again below.
        nativeBannerAd.unregisterView();

        FragmentActivity activity = this.getActivity();
        NativeBannerAd bannerAd = this.nativeBannerAd;
        NativeAdLayout adLayout = binding.nativeAdLayout;
        AdOptionsView.Orientation orientation = AdOptionsView.Orientation.HORIZONTAL;
        AdOptionsView adOptionsView = new AdOptionsView(activity, bannerAd, adLayout, orientation, 20);

        if (nativeAdBinding != null) {

            if(nativeAdBinding == null){
                Intrinsics.throwNpe();
            }
            // The old options view is removed so that a repeat load leaves a single one in the
            // container.
            nativeAdBinding.adChoicesContainer.removeAllViews();

            NativeBannerAdBinding adBinding = this.nativeAdBinding;
            if (adBinding == null) {
                Intrinsics.throwNpe();
            }

            adBinding.adChoicesContainer.addView(adOptionsView);
        }


        NativeBannerAd loadedAd = this.nativeBannerAd;
        if (loadedAd == null) {
            Intrinsics.throwNpe();
        }

        NativeBannerAdBinding bannerBinding = this.nativeAdBinding;
        if (bannerBinding != null) {
            Button callToAction = bannerBinding.nativeAdCallToAction;
            Intrinsics.checkExpressionValueIsNotNull(callToAction, "it.nativeAdCallToAction");
            callToAction.setText(loadedAd.getAdCallToAction());
            callToAction = bannerBinding.nativeAdCallToAction;
            Intrinsics.checkExpressionValueIsNotNull(callToAction, "it.nativeAdCallToAction");
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
            callToAction.setVisibility(loadedAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            TextView textView = bannerBinding.nativeAdTitle;
            Intrinsics.checkExpressionValueIsNotNull(textView, "it.nativeAdTitle");
            textView.setText(loadedAd.getAdvertiserName());
            textView = bannerBinding.nativeAdSocialContext;
            Intrinsics.checkExpressionValueIsNotNull(textView, "it.nativeAdSocialContext");
            textView.setText(loadedAd.getAdSocialContext());
            textView = bannerBinding.nativeAdSponsoredLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "it.nativeAdSponsoredLabel");
            textView.setText("");
            ArrayList clickableViews;
            // Only the call-to-action button is registered as clickable; the icon view is passed
            // separately as the ad's icon holder.
            clickableViews = new ArrayList<>();
            Button clickableView = bannerBinding.nativeAdCallToAction;
            Intrinsics.checkExpressionValueIsNotNull(clickableView, "it.nativeAdCallToAction");
            clickableViews.add(clickableView);
            loadedAd.registerViewForInteraction(binding.nativeAdLayout, bannerBinding.nativeAdIconView, clickableViews);
        }

    }

    /**
     * Clicks, errors, impressions and media downloads get no handling here; after an error the ad
     * layout is never attached.
     */
    @Override
    public void onAdClicked(@Nullable Ad ad) {
    }

    @Override
    public void onError(@Nullable Ad ad, @Nullable AdError adError) {
    }

    @Override
    public void onLoggingImpression(@Nullable Ad ad) {
    }

    @Override
    public void onMediaDownloaded(@Nullable Ad ad) {
    }
}
