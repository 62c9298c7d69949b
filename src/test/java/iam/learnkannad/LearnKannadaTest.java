/*
 * Runs the app under Robolectric and checks it through its own views. Each test starts
 * HomeActivity, clicks buttons and list items and feeds touch events to the canvas, then idles the
 * main looper so that navigation, posted ad loads and recognition tasks finish. screen() finds the
 * destination on show inside the navigation host, and view() looks ids up in it.
 * DigitalInkRecognizer.candidateTexts is a static list of answers that the tests fill to decide
 * what recognition returns.
 */
package iam.learnkannad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.data.TextLookup;
import app.common.ink.StrokeManager;
import com.google.android.gms.tasks.Task;
import com.facebook.ads.InterstitialAd;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer;
import iam.learnkannad.component.DrawingView;
import iam.learnkannad.details.DetailsFragment;
import iam.learnkannad.home.HomeFragment;
import iam.learnkannad.writing.WritingFragment;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LearnKannadaTest {
    private HomeActivity activity;

    @Before
    public void launch() {
        // The list is static, so answers queued by an earlier test would otherwise still be
        // returned.
        DigitalInkRecognizer.candidateTexts.clear();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Advances the paused main looper by one second and runs everything that falls due, such
        // as posted ad loads and task callbacks; every action helper ends with this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Fragment screen() {
        // The activity's primary navigation fragment is taken as the navigation host, and the
        // primary fragment in its child manager as the screen on show.
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private <T extends android.view.View> T view(int id) {
        // Searches only the screen on show, unlike click, which searches the whole activity;
        // requireView throws if the screen has no view yet.
        return screen().requireView().findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void tapItem(int listId, int position) {
        RecyclerView list = view(listId);
        // The position must already be laid out, because a holder that is not laid out comes back
        // as null here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private WritingFragment openWriting(int buttonId, int position) {
        click(buttonId);
        tapItem(R.id.listView, position);
        return (WritingFragment) screen();
    }

    private void draw() {
        DrawingView drawingView = view(R.id.drawingView);
        long t = SystemClock.uptimeMillis();
        // One gesture made of DOWN at (10,10), MOVE at (40,60) and UP at (50,90), at times t, t+10
        // and t+20 under one down time; the last argument is the meta state.
        drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 60, 0));
        drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 90, 0));
        idle();
    }

    private String guide() {
        return ((DrawingView) view(R.id.drawingView)).text;
    }

    private void recognise(String answer) {
        DigitalInkRecognizer.candidateTexts.add(answer);
        draw();
        click(R.id.recognize_button);
    }

    @Test
    public void startShowsHomeUnderItsTitle() {
        assertTrue(screen() instanceof HomeFragment);
        assertNotNull(activity.getSupportActionBar());
        assertEquals(activity.getString(R.string.kannada), activity.getTitle().toString());
    }

    @Test
    public void homeStoresEachLineOfTextFileUnderItsFirstLetter() {
        // There are 34 distinct first characters. The ಕ line holds 15 comma-separated forms, the
        // same 15 that the writing screen lists for ಕ.
        assertEquals(34, TextLookup.linesByFirstChar.size());
        assertEquals("ಕ,ಕಾ,ಕಿ,ಕೀ,ಕು,ಕೂ,ಕೃ,ಕೆ,ಕೇ,ಕೈ,ಕೊ,ಕೋ,ಕೌ,ಕಂ,ಕಃ", TextLookup.linesByFirstChar.get("ಕ"));
    }

    @Test
    public void eachButtonOpensDetailsWithItsLettersAndTitle() {
        // Each row pairs a home button with the string resource that holds its comma-separated
        // letters.
        int[][] buttons = {{R.id.vowelButton, R.string.vowel}, {R.id.consonantButton, R.string.consonant},
                {R.id.numbersButton, R.string.temp}};
        for (int[] button : buttons) {
            // Read before the click, because the details screen must take the button's label as
            // its title.
            String title = ((TextView) activity.findViewById(button[0])).getText().toString();
            click(button[0]);
            assertTrue(screen() instanceof DetailsFragment);
            assertEquals(title, activity.getTitle().toString());
            RecyclerView list = view(R.id.listView);
            String[] letters = activity.getString(button[1]).split(",");
            assertEquals(letters.length, list.getAdapter().getItemCount());
            // Position 1 is checked, so every list needs at least two letters.
            assertEquals(letters[1], ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
            activity.onBackPressed();
            idle();
        }
    }

    @Test
    public void shareItemStartsChooserWithText() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.shareMenu));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Learn kannada writing app"));
    }

    @Test
    public void nativeBannerIsFilledAndAddedOnceOnHomeAndDetails() {
        HomeFragment home = (HomeFragment) screen();
        ViewGroup adContainer = view(R.id.adContainer);
        assertEquals(1, adContainer.getChildCount());
        // Calling onAdLoaded again by hand must refill the banner without adding a second child.
        home.onAdLoaded(home.nativeBannerAd);
        assertEquals(1, adContainer.getChildCount());
        assertEquals(home.nativeBannerAd.getAdvertiserName(), ((TextView) view(R.id.nativeAdTitle)).getText().toString());
        click(R.id.numbersButton);
        assertEquals(1, ((ViewGroup) view(R.id.nativeAdLayout)).getChildCount());
        // This matches the fixed value of NativeAdBase.getAdSocialContext, so the details banner
        // was filled from a loaded ad as well.
        assertEquals("Sponsored", ((TextView) view(R.id.nativeAdSocialContext)).getText().toString());
        activity.onBackPressed();
        idle();
        // Back on home, the container must still hold one banner, not two.
        assertEquals(1, ((ViewGroup) view(R.id.adContainer)).getChildCount());
    }

    @Test
    public void tappingLetterOpensWritingWithThatLetter() {
        WritingFragment writing = openWriting(R.id.consonantButton, 0);
        assertEquals("ಕ", writing.requireArguments().getString("value"));
        // 15 is the number of forms on the ಕ line of the text file.
        assertEquals(15, ((RecyclerView) view(R.id.textListView)).getAdapter().getItemCount());
        assertEquals("ಕ", guide());
        activity.onBackPressed();
        idle();
        assertEquals(1, ((ViewGroup) view(R.id.nativeAdLayout)).getChildCount());
        activity.onBackPressed();
        idle();
        openWriting(R.id.numbersButton, 1);
        assertEquals(1, ((RecyclerView) view(R.id.textListView)).getAdapter().getItemCount());
        assertEquals("೧", guide());
    }

    @Test
    public void tappingSliderItemMakesItTheGuide() {
        WritingFragment writing = openWriting(R.id.consonantButton, 0);
        RecyclerView list = view(R.id.textListView);
        ViewGroup parent = (ViewGroup) list.getParent();
        // Removing the list and adding it back at the same index, then idling, makes it attach and
        // lay out again before position 2 is tapped.
        int index = parent.indexOfChild(list);
        parent.removeView(list);
        parent.addView(list, index);
        idle();
        tapItem(R.id.textListView, 2);
        assertEquals(2, writing.getCurrentIndex());
        // ಕಿ is the third form on the ಕ line, which is index 2.
        assertEquals("ಕಿ", guide());
    }

    @Test
    public void touchesReachStrokeManagerAsInk() {
        WritingFragment writing = openWriting(R.id.consonantButton, 0);
        DigitalInkRecognizer.candidateTexts.add("ಕ");
        // Asked before any stroke, the task must fail; after one stroke the queued answer comes
        // back, which shows the touches reached the manager's ink.
        Task<String> beforeDrawing = writing.getStrokeManager().recognize();
        draw();
        Task<String> afterDrawing = writing.getStrokeManager().recognize();
        // Idled before reading, so the tasks' continuations on the main looper have run.
        idle();
        assertFalse(beforeDrawing.isSuccessful());
        assertEquals("ಕ", afterDrawing.getResult());
    }

    @Test
    public void sizeButtonsStayWithin150And210() {
        openWriting(R.id.consonantButton, 0);
        DrawingView drawingView = view(R.id.drawingView);
        float size = drawingView.textPaint.getTextSize();
        // brushSize must stay between 150 and 210 however many presses come, and the text size
        // must end where it started.
        for (int i = 0; i < 4; i++) {
            click(R.id.largeTextButton);
        }
        assertEquals(210, drawingView.brushSize);
        assertTrue(drawingView.textPaint.getTextSize() > size);
        for (int i = 0; i < 5; i++) {
            click(R.id.smallTextButton);
        }
        assertEquals(150, drawingView.brushSize);
        assertEquals(size, drawingView.textPaint.getTextSize(), 0.01);
    }

    @Test
    public void clearDropsStrokesFromManagerAndCanvas() {
        openWriting(R.id.consonantButton, 0);
        DrawingView drawingView = view(R.id.drawingView);
        draw();
        // Kept to compare by identity: clearing must put a new bitmap on the canvas.
        Object bitmap = drawingView.canvasBitmap;
        click(R.id.clear_button);
        assertNotSame(bitmap, drawingView.canvasBitmap);
        // With the strokes gone, even a correct queued answer must not move the guide on, which
        // shows the manager's ink was dropped as well.
        DigitalInkRecognizer.candidateTexts.add("ಕ");
        click(R.id.recognize_button);
        assertEquals("ಕ", guide());
    }

    @Test
    public void openingWritingDownloadsModelBehindProgressDialog() {
        openWriting(R.id.consonantButton, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog shown for the download must be closed once the model is ready. At that point
        // the status reads the text that StrokeManager.download sets on success.
        assertFalse(dialog.isShowing());
        assertEquals("Draw text on canvas", ((TextView) view(R.id.statusTextView)).getText().toString());
    }

    @Test
    public void recognisingCurrentLetterMovesToNextAndOtherLetterStays() {
        openWriting(R.id.consonantButton, 0);
        recognise("ಖ");
        assertEquals("ಖ", ((TextView) view(R.id.statusTextView)).getText().toString());
        assertEquals("ಕ", guide());
        // Emptied so that only ಕ can come back as the answer.
        DigitalInkRecognizer.candidateTexts.clear();
        recognise("ಕ");
        // ಕಾ is the form that follows ಕ on the ಕ line.
        assertEquals("ಕಾ", guide());
    }

    @Test
    public void recognitionFailsWhenModelNotReadyOrNothingRecognised() {
        // A fresh StrokeManager has no recogniser, so its task fails at once.
        assertFalse(new StrokeManager().recognize().isSuccessful());
        WritingFragment writing = openWriting(R.id.consonantButton, 0);
        draw();
        // Nothing is queued, so nothing is recognised and neither the guide nor the index moves.
        click(R.id.recognize_button);
        assertEquals("ಕ", guide());
        assertEquals(0, writing.getCurrentIndex());
    }

    @Test
    public void oneLetterLessonAsksForReview() {
        openWriting(R.id.numbersButton, 1);
        recognise("೧");
        // Finishing a one-letter lesson must log the review start under TextNS. Because getBoolean
        // defaults to false, an absent ReviewApp key also passes.
        assertTrue(ShadowLog.getLogsForTag("TextNS").stream().anyMatch(log -> log.msg.equals("Review app started")));
        assertFalse(activity.getSharedPreferences("UserConfig", 0).getBoolean("ReviewApp", false));
    }

    @Test
    public void endOfLessonShowsInterstitialAndLoadsAnother() throws Exception {
        WritingFragment writing = openWriting(R.id.consonantButton, 0);
        // interstitialAd is private, so the test reads it by reflection.
        Field field = WritingFragment.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        InterstitialAd shown = (InterstitialAd) field.get(writing);
        assertTrue(shown.isAdLoaded());
        // Index 14 is the last of the 15 ಕ forms and ಕಃ is that form, so this recognition ends the
        // lesson.
        writing.setCurrentIndex(14);
        recognise("ಕಃ");
        InterstitialAd next = (InterstitialAd) field.get(writing);
        // InterstitialAd.show clears loaded and reports dismissal at once, so the replacement ad
        // loads within the same idle.
        assertNotSame(shown, next);
        assertFalse(shown.isAdLoaded());
        assertTrue(next.isAdLoaded());
    }
}
