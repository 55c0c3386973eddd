/*
 * Checks a started MainActivity's main screen, the flag spinner that chooses the language, the
 * intro video and the back key, reading views, preferences and MainActivity's static state after
 * each step. The language comes from the device_lang preference, which tests either set before
 * start or expect the app to write. Choosing a flag rewrites that preference, changes the bet
 * labels and reloads the questions on a loader thread, which waitFor polls through loaded. Back is
 * sent as a full down-and-up key pair, followed by idle(), before anything is asserted.
 */
package dau.truong.mottram100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dau.truong.modes.Question;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: the start and the main screen, the language spinner, back. */
public class MainScreenTest extends ShowTestBase {

    private String spinnerItem(int position) {
        // Returns the raw adapter item at a position, which is the name shown for a language.
        return (String) ((Spinner) activity.findViewById(R.id.sp_country)).getAdapter().getItem(position);
    }

    /** Opens the flag spinner and taps the row at the given position of its drop-down. */
    private void chooseFlag(int position) {
        activity.findViewById(R.id.sp_country).performClick();
        // The click opens a ListPopupWindow, which Robolectric records as the latest one.
        // performItemClick returns false when no row handles the click, which fails the test.
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.performItemClick(position));
        // A short clock step lets the selection be handled before the caller asserts.
        advance(100);
    }

    /** Whether the loader thread is done and every loaded question carries the given show code. */
    private boolean loaded(String mc) {
        ArrayList<Question> all = activity.allQuestions;
        Question current = activity.currentQuestion;
        // Also requires the current question's code, as a string trimmed and lower-cased, to
        // match. A list left over from the previous language then cannot pass.
        if (all == null || all.isEmpty() || current == null
                || !mc.equals(("" + current.getMC()).trim().toLowerCase())) {
            return false;
        }
        // Walks a copy of the list taken at this moment. Any null entry, or any question with
        // another code, means the load for mc is not done, and waitFor tries again.
        for (Question q : new ArrayList<>(all)) {
            if (q == null || !mc.equals(q.getMC().trim().toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void startShowsMainScreenWithCountsAndStoresDetectedLanguage() {
        // max_set 7 is stored before start and must appear as the cup count; the ruby label shows
        // 20 when no balance is stored.
        prefs().edit().putInt("max_set", 7).commit();
        start();
        assertEquals(0, displayedScreen());
        assertEquals("7", ((TextView) activity.findViewById(R.id.tv_main_cup)).getText().toString());
        assertEquals("20", ((TextView) activity.findViewById(R.id.tv_main_ruby)).getText().toString());
        // The host's locale is en_US, which is none of the three languages: it falls to en_gb.
        assertEquals("en_gb", prefs().getString("device_lang", ""));
        assertEquals("England", spinnerItem(0));
        // With en_gb the smallest bet reads "1.000", with a dot as the thousands mark.
        assertEquals("1.000", ((TextView) activity.findViewById(R.id.tv_money_500)).getText().toString());
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void frenchCanadianLocaleIsStoredAsFr() {
        start();
        assertEquals("fr", prefs().getString("device_lang", ""));
        assertEquals("fr", MainActivity.languageCode);
    }

    @Test
    public void spinnerEnglandThenFranceSwitchesLanguageBetsAndQuestions() throws InterruptedException {
        // A stored language wins over the locale and heads the spinner.
        prefs().edit().putString("device_lang", "vi_vn").commit();
        start();
        assertEquals("Việt Nam", spinnerItem(0));
        // vi_vn loads questions with code tt; the later waits show that en_gb gives bs and fr
        // gives bc.
        waitFor(() -> loaded("tt"));
        TextView smallBet = activity.findViewById(R.id.tv_money_500);
        TextView nextBet = activity.findViewById(R.id.tv_money_1000);
        assertEquals("500", smallBet.getText().toString());

        // England sits at position 1 because the stored language, Việt Nam, heads the list.
        chooseFlag(1);
        assertEquals("England", spinnerItem(1));
        assertEquals("en_gb", MainActivity.languageCode);
        assertEquals("en_gb", prefs().getString("device_lang", ""));
        assertEquals("1.000", smallBet.getText().toString());
        assertEquals("2.000", nextBet.getText().toString());
        waitFor(() -> loaded("bs"));

        chooseFlag(2);
        assertEquals("France", spinnerItem(2));
        assertEquals("fr", MainActivity.languageCode);
        assertEquals("fr", prefs().getString("device_lang", ""));
        assertEquals("500", smallBet.getText().toString());
        // French bets read 500 and 700, against 1.000 and 2.000 for en_gb.
        assertEquals("700", nextBet.getText().toString());
        waitFor(() -> loaded("bc"));
    }

    @Test
    public void introVideoShowsAndOncePreparedTheCardsFlipIn() {
        // Setting intro_video_main to "1" turns the intro on, and the finally block clears it so
        // that later tests start without it.
        FirebaseRemoteConfig.getInstance().setActivatedValue("intro_video_main", "1");
        try {
            start();
            assertTrue(activity.introVideo.isShown());
            // flipLeft carries no animation until the video is prepared.
            assertTrue(shadowOf(activity.flipLeft).getAnimations().isEmpty());
            prepareVideo(activity.introVideo);
            // After prepareVideo and 3.3 s, the video is hidden and flipLeft has an animation.
            advance(3300);
            assertFalse(activity.introVideo.isShown());
            assertFalse(shadowOf(activity.flipLeft).getAnimations().isEmpty());
        } finally {
            FirebaseRemoteConfig.getInstance().setActivatedValue("intro_video_main", null);
        }
    }

    @Test
    public void backReturnsFromRankingAndExitsOnSecondPressWithinTwoSeconds() {
        start();
        click(R.id.iv_rank_main);
        // Screen index 3 is the ranking; back from it returns to the main screen (index 0) without
        // finishing.
        assertEquals(3, displayedScreen());
        back();
        assertEquals(0, displayedScreen());
        assertEquals(MainActivity.GameState.MAIN, MainActivity.gameState);
        assertFalse(activity.isFinishing());

        back();
        // The first back on the main screen only shows the doubleclick toast.
        assertEquals(activity.getString(R.string.doubleclick), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2 s the first press is forgotten: the next press only warns again.
        advance(2100);
        back();
        assertFalse(activity.isFinishing());
        // This press comes 1 s after the last warning, inside the 2 s window, so the activity
        // finishes.
        advance(1000);
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dailyQuestionScreenIgnoresBack() {
        // The daily question's notification opens the activity with one question in the extra "mc".
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mc", "7^Q?^a^b^c^1"));
        // The daily question lands on screen 4 in state INGAME_TEMP.
        assertEquals(4, displayedScreen());
        assertEquals(MainActivity.GameState.INGAME_TEMP, MainActivity.gameState);
        back();
        back();
        assertEquals(4, displayedScreen());
        // On the main screen, two presses in a row would warn and then exit; here neither happens,
        // and no toast is shown.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
