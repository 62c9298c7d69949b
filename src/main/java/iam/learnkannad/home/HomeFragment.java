/*
 * Shows the home screen with three buttons and a native banner ad. When its view is created it
 * loads each non-empty line of the asset file into the shared lookup map, keyed by the line's
 * first character. It then wires the buttons and starts the ad load. A button click navigates to
 * the details screen with a string resource and the button's label as arguments. The ad view is
 * attached only when the load callback arrives, and all ad state is released in onDestroyView so a
 * late callback is ignored.
 */
package iam.learnkannad.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.common.data.TextLookup;
import app.common.databinding.FragmentHomeBinding;
import app.common.databinding.NativeBannerAdBinding;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import iam.learnkannad.HomeActivity;
import iam.learnkannad.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;

public final class HomeFragment extends Fragment implements View.OnClickListener, NativeAdListener {

    /**
     * Created in onCreateView and read by onViewCreated, onClick and onAdLoaded, so those run only
     * while a view exists.
     */
    public FragmentHomeBinding binding;
    public NativeBannerAd nativeBannerAd;
    /**
     * Inflated without attaching to the container; onAdLoaded adds its root later.
     */
    public NativeBannerAdBinding nativeAdBinding;
    /**
     * Guards against adding the same root view to the container twice, which Android rejects
     * because the view would already have a parent.
     */
    public boolean adViewAdded;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.shareMenu) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Learn kannada writing app " + "https://play.google.com/store/apps/details?id=iam.kannada.ninnindale&hl=en");
            sendIntent.setType("text/plain");
            // A null chooser title leaves the system's default title in place.
            Intent shareIntent = Intent.createChooser(sendIntent, null);
            startActivity(shareIntent);
            return true;
        }
        // Returning false lets other handlers process menu items other than the share item.
        return false;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Without this call the system never invokes onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        this.binding = FragmentHomeBinding.inflate(inflater, container, false);

        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // The title is set only when the host is HomeActivity; other hosts keep their own
            // title.
            if (requireActivity() instanceof HomeActivity) {
                Activity requiredActivity = requireActivity();
                requiredActivity.setTitle(getString(R.string.kannada));
            }
            Context requiredContext = requireContext();
            InputStream inputStream = requiredContext.getAssets().open("text.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));


            String eachline;
            do {
                // The loop ends once readLine returns null, and that final null pass is skipped by
                // the empty check below.
                eachline = reader.readLine();

                if (!TextUtils.isEmpty(eachline)) {
                    Map<String, String> map = TextLookup.linesByFirstChar;
                    if (eachline.length() == 0) {
                        throw new NoSuchElementException("Char sequence is empty.");
                    } else {
                        // Later lines overwrite earlier ones with the same first character, so if
                        // two lines start with the same letter, the map holds only the second.
                        map.put(String.valueOf(eachline.charAt(0)), eachline);
                    }
                }

            } while (eachline != null);
            reader.close();

            binding.vowelButton.setOnClickListener(this);
            binding.numbersButton.setOnClickListener(this);
            binding.consonantButton.setOnClickListener(this);

            this.nativeAdBinding = NativeBannerAdBinding.inflate(getLayoutInflater(), binding.adContainer, false);
            // The ad load is asynchronous; its result arrives through onAdLoaded or onError on
            // this fragment.
            this.nativeBannerAd = new NativeBannerAd(getContext(), "YOUR_PLACEMENT_ID");
            NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeBannerAd.buildLoadAdConfig()
                    .withAdListener(this)
                    .build();
            nativeBannerAd.loadAd(loadAdConfig);

        } catch (Throwable throwable) {
            // Any failure, including an IOException from the asset read, is rethrown unchecked, so
            // the fragment fails instead of showing a half-set-up screen.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.consonantButton:
                // The details screen receives the consonant string resource as selectedString and
                // the tapped button's text as title; the other two cases differ only in resource
                // and button.
                bundle = BundleKt.bundleOf(new Pair[]{new Pair<>("selectedString", getString(R.string.consonant)), new Pair<>
                        ("title", binding.consonantButton.getText())});
                break;

            case R.id.numbersButton:
                bundle = BundleKt.bundleOf(new Pair[]{new Pair<>("selectedString", getString(R.string.temp)), new Pair<>
                        ("title", binding.numbersButton.getText())});
                break;

            case R.id.vowelButton:
                bundle = BundleKt.bundleOf(new Pair[]{new Pair<>("selectedString", getString(R.string.vowel)), new Pair<>
                        ("title", binding.vowelButton.getText())});
                break;

            default:
            // A click from any other view does nothing and does not navigate.
            return;
        }
        NavHostFragment.findNavController(this).navigate(R.id.action_HomeFragment_to_DetailsFragment, bundle);
    }

    @Override
    public void onDestroyView() {
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            // Clearing the field makes onAdLoaded return early if a load finishes after the view
            // is gone.
            nativeBannerAd = null;
        }
        // Reset so a recreated view adds the ad layout to its new container again.
        adViewAdded = false;
        super.onDestroyView();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks that arrive after the ad was released in onDestroyView, or that come
        // from a different ad instance.
        if (nativeBannerAd == null || !nativeBannerAd.equals(ad)) {
            return;
        }
        // Inflate Native Banner Ad into Container
        if (!adViewAdded) {
            adViewAdded = true;
            binding.adContainer.addView(nativeAdBinding.getRoot());
        }

        // Drops any earlier registration before this callback registers the views again.
        nativeBannerAd.unregisterView();
        final Activity context = getActivity();
        final NativeBannerAd nativeBannerAdModel = nativeBannerAd;

        // Add the Ad choices icon
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAdModel, binding.adContainer,
                AdOptionsView.Orientation.HORIZONTAL, 20);
        if (nativeAdBinding != null) {
            // Cleared first so repeated loads don't stack several AdOptionsView icons.
            nativeAdBinding.adChoicesContainer.removeAllViews();
            nativeAdBinding.adChoicesContainer.addView(adOptionsView);
        }

        // Create native UI using the ad metadata.
        if (nativeAdBinding != null) {
            Button nativeAdCallToAction = nativeAdBinding.nativeAdCallToAction;
            // Setting the Text.
            nativeAdCallToAction.setText(nativeBannerAdModel.getAdCallToAction());
            nativeAdCallToAction.setVisibility(
                    nativeBannerAdModel.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdBinding.nativeAdTitle.setText(nativeBannerAdModel.getAdvertiserName());
            nativeAdBinding.nativeAdSocialContext.setText(nativeBannerAdModel.getAdSocialContext());

            // Register the CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdCallToAction);
            // Only the call-to-action button is passed as clickable, so taps elsewhere in the
            // container are not routed to the ad.
            nativeBannerAdModel.registerViewForInteraction(
                    binding.adContainer,
                    nativeAdBinding.nativeAdIconView,
                    clickableViews);
            nativeAdBinding.nativeAdSponsoredLabel.setText("");
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Failures are not handled, so the container stays without an ad view because only onAdLoaded
     * adds it.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), which satisfies
        // the compiler's flow checks.
        throw (T) thrown;
    }

}
