/*
 * Runs a handwriting practice screen in which the user traces characters from a list and a stroke
 * recognizer checks each attempt. onViewCreated wires StrokeManager to the drawing view and this
 * fragment, starts the "kn" model download behind a blocking progress dialog, and fills a snapping
 * horizontal list from the "value" argument. The shared currentIndex is written both by the
 * slider's snap callback and by each successful recognition that matches the current target, and
 * the next target is then shown. Finishing a multi-character list shows a preloaded interstitial,
 * while a single-character list asks once for an in-app review; a banner ad is rebuilt with every
 * view.
 */
package iam.learnkannad.writing

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.Fragment

import app.common.data.TextLookup
import app.common.ink.StrokeManager
import app.kannada.databinding.FragmentWritingBinding
import app.kannada.ink.ProgressDialogHolder
import app.kannada.writing.CharacterAdapter

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.CacheFlag
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.review.ReviewManagerFactory

import iam.learnkannad.R
import iam.learnkannad.component.SliderLayoutManager

import java.util.EnumSet

class WritingFragment : Fragment(), StrokeManager.DownloadStatusListener, View.OnClickListener, InterstitialAdListener,
    StrokeManager.StatusListener {

    /**
     * Drives recognition and model download; onViewCreated attaches the drawing view and registers
     * this fragment as both its status and download listener.
     */
    val strokeManager = StrokeManager()
    private var bannerAdView: AdView? = null
    private var interstitialAd: InterstitialAd? = null
    private lateinit var characterList: List<String>
    /**
     * Position of the target in characterList; after the last character is matched it equals
     * characterList.size, which is why readers compare it against the size first.
     */
    var currentIndex = 0
    private lateinit var binding: FragmentWritingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentWritingBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * The banner was already detached from its container in onDestroyView, so only the ad objects
     * are released here.
     */
    override fun onDestroy() {
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }
        if (interstitialAd != null) interstitialAd!!.destroy()
        interstitialAd = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding.bannerContainer.removeView(bannerAdView)
        // A download still running leaves its dialog up; it must not outlive the screen.
        ProgressDialogHolder.dialog?.dismiss()
        ProgressDialogHolder.dialog = null
        super.onDestroyView()
    }

    /** Called whenever the status is changed in the Recognizer  */
    override fun updateStatus() {
        // Statuses are matched by exact text: only "Download started." opens the dialog and only
        // "Draw text on canvas" closes it, while any other status just updates the label.
        if (strokeManager.status == "Draw text on canvas") {
            if (ProgressDialogHolder.dialog != null) {
                ProgressDialogHolder.dialog?.dismiss()
            }
        } else if (strokeManager.status == "Download started.") {
            // Kept in the shared holder so onDestroyView or a later status can dismiss it; it is
            // not cancelable, so the user waits for the download.
            ProgressDialogHolder.dialog = Dialog(requireContext())
            ProgressDialogHolder.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            ProgressDialogHolder.dialog!!.setContentView(R.layout.progress_bar_layout)
            ProgressDialogHolder.dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            ProgressDialogHolder.dialog!!.setCancelable(false)
            ProgressDialogHolder.dialog!!.show()
        }
        binding.statusTextView.text = strokeManager.status
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = this.arguments
        val value = bundle?.getString("value")

        binding.drawingView.setStrokeManager(strokeManager)
        binding.smallTextButton.setOnClickListener(this)
        binding.largeTextButton.setOnClickListener(this)
        binding.recognizeButton.setOnClickListener(this)
        binding.clearButton.setOnClickListener(this)
        // Inside apply, unqualified members resolve to strokeManager, so the fragment must be
        // named as this@WritingFragment to register it as a listener.
        strokeManager.apply {
            statusListener = this@WritingFragment
            drawingView = binding.drawingView
            downloadStatusListener = this@WritingFragment
            autoRecognize = true
            autoClear = false
            updateStatus(modelManager.setModel("kn"))
        }
        strokeManager.reset()
        strokeManager.clear()
        // The listener is called by hand so the progress dialog is already up before download()
        // starts.
        strokeManager.status = "Download started."
        strokeManager.statusListener?.updateStatus()
        strokeManager.download()

        val manager = SliderLayoutManager(requireContext())
        // Snapping sets currentIndex, so the next recognition is checked against whichever
        // character sits in the centre.
        manager.mSnapListener = object : SliderLayoutManager.OnItemSnapListener {
            override fun onItemSnapped(index: Int) {
                currentIndex = index
                binding.drawingView.setText(characterList[index])
            }
        }
        binding.textListView.layoutManager = manager
        if (value != null) {

            val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels / 2

            // Side padding of half the screen width minus 40dp lets the first and last items reach
            // the middle; e.g. 1080px wide at density 2.75 gives 540 - 110 = 430px.
            val pad = width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, requireContext().resources.displayMetrics).toInt()
            binding.textListView.setPadding(pad, 0, pad, 0)
            // A known key maps to a comma-separated line, e.g. "a,b,c" becomes three targets; any
            // other value becomes a one-item list of itself.
            characterList = if (TextLookup.linesByFirstChar.containsKey(value))
                TextLookup.linesByFirstChar[value]!!.split(",") else listOf(value)
            binding.drawingView.setText(characterList[0])
            val adapter = CharacterAdapter().apply {
                items.clear()
                items.addAll(characterList)
                notifyDataSetChanged()
                itemClickListener = object : CharacterAdapter.ItemClickListener() {
                    override fun onClick(v: View) {
                        // Tapping scrolls the item to the centre, and the snap listener then
                        // updates the index and canvas text.
                        binding.textListView.smoothScrollToPosition(binding.textListView.getChildAdapterPosition(v))
                    }

                }
            }
            binding.textListView.adapter = adapter
        }
        // onViewCreated can run again for the same fragment when its view is recreated, so any
        // earlier banner is released first.
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }

        // Create the banner add
        bannerAdView = AdView(activity, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
        // Add the banner to the Ad Container
        binding.bannerContainer.addView(bannerAdView)

        // Request an ad
        bannerAdView!!.loadAd()
        loadInterstitialAd()
    }

    override fun onAdClicked(ad: Ad) {}
    override fun onAdLoaded(ad: Ad) {}

    override fun onClick(v: View) {
        when (v.id) {
            R.id.smallTextButton -> binding.drawingView.changeBrushSize(0)
            R.id.largeTextButton -> binding.drawingView.changeBrushSize(1)
            // Recognition is asynchronous; the success callback compares the recognized string
            // with the current target.
            R.id.recognize_button -> strokeManager.recognize()
                .addOnSuccessListener(OnSuccessListener<String> { s: String ->
                    if (currentIndex < characterList.size) {
                        if (characterList[currentIndex] == s) {
                            // Only an exact match advances and clears the canvas; a mismatch keeps
                            // the same target and leaves the drawing in place.
                            currentIndex++
                            binding.drawingView.resetCanvas()
                            if (currentIndex < characterList.size) {
                                binding.drawingView.setText(characterList[currentIndex])
                                binding.textListView.smoothScrollToPosition(currentIndex)
                            }
                        }
                        // For a one-character list this runs after every recognition, matched or
                        // not, but the "ReviewApp" flag limits the review to one successful
                        // request.
                        if (characterList.size == 1) {
                            val config: SharedPreferences = requireContext().getSharedPreferences("UserConfig", Context.MODE_PRIVATE)
                            if (!config.getBoolean("ReviewApp", false)) {
                                Log.e("TextNS", "Review app started")
                                // Ask for an in-app review
                                val reviewManager = ReviewManagerFactory.create(requireContext())
                                val request = reviewManager.requestReviewFlow()
                                request.addOnCompleteListener { task ->
                                    if (task.isSuccessful) {
                                        reviewManager.launchReviewFlow(requireActivity(), task.result)
                                        // The flag is written only when the review request
                                        // succeeded, so a failed request is retried on a later
                                        // recognition.
                                        config.edit().putBoolean("ReviewApp", true).apply()
                                    }
                                }
                            }
                        } else if (currentIndex >= characterList.size) {
                            if (interstitialAd != null && interstitialAd!!.isAdLoaded) {
                                interstitialAd?.show()
                            }
                        }
                    }
                })
            R.id.clear_button -> {
                // Both the recognizer's strokes and the visible canvas are cleared, keeping them
                // in step.
                strokeManager.clear()
                binding.drawingView.resetCanvas()
            }
            else -> {}
        }
    }

    override fun onError(ad: Ad, adError: AdError?) {}

    /**
     * After being shown, the interstitial is released and a fresh one is requested for the next
     * completed list.
     */
    override fun onInterstitialDismissed(ad: Ad) {
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
            interstitialAd = null
        }
        loadInterstitialAd()
    }

    override fun onInterstitialDisplayed(ad: Ad) {}

    override fun onLoggingImpression(ad: Ad) {}

    /**
     * Any existing interstitial is destroyed before a new one is created, so at most one exists at
     * a time; VIDEO cache flag preloads video content.
     */
    fun loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
            interstitialAd = null
        }

        // Create the interstitial unit with a placement ID
        interstitialAd = InterstitialAd(activity, "YOUR_INTERSTITIAL_PLACEMENT_ID")

        // Set the adListener
        interstitialAd?.setAdListener(this)

        interstitialAd?.loadAd(EnumSet.of(CacheFlag.VIDEO))
    }

    /**
     * Download progress is reported through updateStatus instead, so this callback only logs.
     */
    override fun onDownloadStatusChanged(set: Set<String>?) {
        Log.e("TextNS", "Download status changes ")
    }
}
