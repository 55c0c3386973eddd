/*
 * Drives each lifeline through its buttons and dialogs on a started show. It checks the ruby
 * charge kept in preferences, the game state MainActivity holds in a static field, and what each
 * lifeline marks on the answer labels. Every test begins with toQuestion, which leaves the show in
 * INGAME on its first question. The helpers read the latest dialog and toast through Robolectric
 * shadows, so each check concerns whatever the last click opened. Clock steps through advance let
 * a lifeline's delayed effects appear before they are asserted, and assertPlayResumed then
 * confirms that the answer timer ticks again.
 */
package dau.truong.mottram100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The three lifelines Tin, Khảo sát and Hỏi, used from their buttons during a question. */
public class LifelineTest extends ShowTestBase {

    /**
     * Colour an option's text is expected to take once Hỏi leaves it out; it is compared with
     * getCurrentTextColor in the Hỏi test.
     */
    private static final int GREY = Color.parseColor("#4d4a52");

    @Before
    public void setUp() {
        // Clears any help_ruby value an earlier test activated, so every test here sees the same
        // price, which the assertions below take to be 5 rubies. Toasts are reset so that
        // toastText only sees toasts raised in this test.
        FirebaseRemoteConfig.getInstance().setActivatedValue("help_ruby", null);
        ShadowToast.reset();
    }

    /** Starts the app on twelve hardest questions, plays from the main screen to the first one and waits for INGAME. */
    private void toQuestion() throws Exception {
        startWithOwnQuestions(twelveQuestions("q", 3), "Question ");
        playToTheFirstQuestion();
        // Fails early if the first question never reached INGAME, so later lifeline checks are not
        // read against the wrong state.
        assertEquals(MainActivity.GameState.INGAME, MainActivity.gameState);
        advance(2000);
    }

    private int rubies() {
        // Reads the balance under the key the app uses. 20 is only the fallback when nothing is
        // stored, and with a price of 5 it gives the drop from 20 to 15 that the tests expect.
        return activity.prefs.getInt("ruby_dt100", 20);
    }

    private Dialog dialog() {
        // The latest dialog shown anywhere in the test, or null if none; tests compare its
        // identity to tell whether a click opened a new dialog.
        return ShadowDialog.getLatestDialog();
    }

    private TextView inDialog(int id) {
        return dialog().findViewById(id);
    }

    private void clickInDialog(int id) {
        clickInDialog(dialog(), id);
    }

    /** Play goes on: state INGAME and the answer timer counts down. */
    private void assertPlayResumed() {
        assertEquals(MainActivity.GameState.INGAME, MainActivity.gameState);
        // Takes the countdown before a 2 s step. A strictly smaller value afterwards shows the
        // timer is running again, not just that the state reads INGAME.
        int before = activity.secondsLeft;
        advance(2000);
        assertTrue("timer runs", activity.secondsLeft < before);
        assertEquals(MainActivity.GameState.INGAME, MainActivity.gameState);
    }

    private String toastText() {
        assertNotNull(ShadowToast.getLatestToast());
        // Toasts use a custom view, so the text is read from its toast_text child.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private String text(int res) {
        return activity.getString(res);
    }

    private TextView answer(int option) {
        // Maps option numbers 1, 2, 3 to the A, B and C labels; any other number falls to C.
        return option == 1 ? activity.answerAText : option == 2 ? activity.answerBText : activity.answerCText;
    }

    @Test
    public void tinMarksAnAnswerAndPlayGoesOn() throws Exception {
        toQuestion();
        click(R.id.iv_ingame_tin);
        assertEquals(MainActivity.GameState.WAIT_HEPL_TIN, MainActivity.gameState);
        assertEquals(text(R.string.help_tin), inDialog(R.id.tv_vetify_title).getText().toString());
        // The confirmation names the price: the help_3 text followed by " 5 ruby".
        assertEquals(text(R.string.help_3) + " 5 ruby", inDialog(R.id.tv_verify_content).getText().toString());
        clickInDialog(R.id.btn_verify_ok);
        // The rubies are taken on OK, before any mark shows: 20 − 5 = 15.
        assertEquals(15, rubies());
        assertEquals(MainActivity.GameState.HEPL_TIN, MainActivity.gameState);
        advance(2100);
        // After 2.1 s exactly one label must be yellow; only the count is checked here, and the
        // Hỏi test checks which option it is.
        int marked = 0;
        for (int o = 1; o <= 3; o++) {
            marked += answer(o).getCurrentTextColor() == Color.YELLOW ? 1 : 0;
        }
        assertEquals(1, marked);
        assertPlayResumed();

        // Used once: the button does nothing more in this show.
        Dialog used = dialog();
        click(R.id.iv_ingame_tin);
        // assertSame on the latest dialog shows the second tap opened nothing, and the balance and
        // state are unchanged.
        assertSame(used, dialog());
        assertEquals(15, rubies());
        assertEquals(MainActivity.GameState.INGAME, MainActivity.gameState);
    }

    @Test
    public void khaoSatShowsTheTappedOptionsShareOnlyThenResumes() throws Exception {
        toQuestion();
        click(R.id.iv_ingame_khaosat);
        assertEquals(text(R.string.help_khaosat), inDialog(R.id.tv_vetify_title).getText().toString());
        clickInDialog(R.id.btn_verify_ok);
        assertEquals(15, rubies());
        advance(1100);
        // About 1.1 s after OK, the poll labels option A with text starting "Right "; only that
        // prefix is fixed.
        assertTrue(inDialog(R.id.tv_Dialog_A).getText().toString().startsWith("A: Right "));

        // OK before a result keeps the poll open and play paused.
        clickInDialog(R.id.btn_help_khaosat_ok);
        assertTrue(dialog().isShowing());
        assertEquals(MainActivity.GameState.HEPL_KHAOSAT, MainActivity.gameState);

        clickInDialog(R.id.tv_Dialog_B);
        advance(1600);
        String shown = inDialog(R.id.tv_Dialog_B).getText().toString();
        // The tapped option's label becomes "B", the co string, then "count/100 (share%)", so the
        // regex fixes the total at 100.
        assertTrue(shown, shown.matches("B " + text(R.string.co) + " : \\d+/100 \\(\\d+%\\)"));
        // the share shown is count * 100 / total
        int[] n = java.util.Arrays.stream(shown.replaceAll("\\D+", " ").trim().split(" ")).mapToInt(Integer::parseInt).toArray();
        assertEquals(n[0] * 100 / n[1], n[2]);
        // surveyAnswer holds the tapped option as a number, 2 for B, while the untapped labels
        // fall back to their bare letters.
        assertEquals(2, activity.surveyAnswer);
        assertEquals("A", inDialog(R.id.tv_Dialog_A).getText().toString());
        assertEquals("C", inDialog(R.id.tv_Dialog_C).getText().toString());

        // A second tap changes nothing.
        clickInDialog(R.id.tv_Dialog_A);
        advance(1600);
        assertEquals(shown, inDialog(R.id.tv_Dialog_B).getText().toString());

        Dialog poll = dialog();
        // Once a result is shown, OK closes the poll and play resumes.
        clickInDialog(R.id.btn_help_khaosat_ok);
        assertFalse(poll.isShowing());
        assertPlayResumed();

        click(R.id.iv_ingame_khaosat);
        // The poll is single-use like Tin: the button opens no new dialog and charges nothing.
        assertSame(poll, dialog());
        assertEquals(15, rubies());
    }

    @Test
    public void hoiNamesTwoPicksAndGreysTheThirdOption() throws Exception {
        toQuestion();
        click(R.id.iv_ingame_hoi);
        assertEquals(text(R.string.help_hoi), inDialog(R.id.tv_vetify_title).getText().toString());
        clickInDialog(R.id.btn_verify_ok);
        assertEquals(15, rubies());
        advance(2100);
        TextView first = inDialog(R.id.tv_team_user1);
        TextView second = inDialog(R.id.tv_team_user2);
        // The picks arrive one at a time: nothing after the first 2.1 s, the first pick after the
        // next 2.1 s. Each pick is the user_chose_answer text, a space and a letter.
        assertEquals("", first.getText().toString());
        advance(2100);
        assertTrue(first.getText().toString().startsWith(text(R.string.user_chose_answer) + " "));
        assertEquals("", second.getText().toString());

        // OK waits for the second pick.
        clickInDialog(R.id.btn_help_team_ok);
        assertTrue(dialog().isShowing());
        assertEquals(MainActivity.GameState.HEPL_HOI, MainActivity.gameState);

        advance(4500);
        // After 4.5 s more both picks are in. The last character of each label is its letter, so
        // picks is a two-letter string such as "AC".
        String picks = first.getText().toString().substring(first.length() - 1) + second.getText().toString().substring(second.length() - 1);
        assertTrue(picks, picks.contains("A"));  // the right answer (T = 1) is one of the two
        // The two letters differ, so exactly one option is left unnamed.
        assertTrue(picks, picks.charAt(0) != picks.charAt(1));
        Dialog team = dialog();
        clickInDialog(R.id.btn_help_team_ok);
        assertFalse(team.isShowing());
        // The option nobody named is greyed, and a tap on it is refused.
        int ruledOut = 0;
        for (int o = 1; o <= 3; o++) {
            boolean named = picks.indexOf("ABC".charAt(o - 1)) >= 0;
            assertEquals("ABC".charAt(o - 1) + " in " + picks, !named, answer(o).getCurrentTextColor() == GREY);
            // Keeps the number of the unnamed option: with picks "AC" the loop ends with ruledOut
            // = 2, option B.
            ruledOut = named ? ruledOut : o;
        }
        assertPlayResumed();
        // The array lists the A, B and C buttons, indexed by ruledOut − 1, so the tap lands on the
        // greyed option's own button.
        click(new int[] {R.id.iv_A, R.id.iv_B, R.id.iv_C}[ruledOut - 1]);
        assertEquals(MainActivity.GameState.INGAME, MainActivity.gameState);

        click(R.id.iv_ingame_hoi);
        assertSame(team, dialog());
        assertEquals(15, rubies());

        // Once Hỏi is used, Tin marks the right answer (T = 1).
        click(R.id.iv_ingame_tin);
        clickInDialog(R.id.btn_verify_ok);
        advance(2100);
        assertEquals(Color.YELLOW, answer(1).getCurrentTextColor());
    }

    @Test
    public void cancellingTheVerifyDialogCostsNothingAndPlayGoesOn() throws Exception {
        toQuestion();
        click(R.id.iv_ingame_tin);
        Dialog verify = dialog();
        clickInDialog(R.id.btn_verify_cancel);
        assertFalse(verify.isShowing());
        // Cancel charges nothing: the balance stays at its starting 20.
        assertEquals(20, rubies());
        assertPlayResumed();
        // Not used, so it can still be asked for.
        click(R.id.iv_ingame_tin);
        // A different dialog object shows that the button opened a fresh confirmation instead of
        // doing nothing.
        assertNotSame(verify, dialog());
    }

    @Test
    public void tooFewRubiesGiveTheShortageToastAndNoDialog() throws Exception {
        // Stores 4 rubies before the start, one short of the 5-ruby price, so every lifeline is
        // refused.
        prefs().edit().putInt("ruby_dt100", 4).commit();
        toQuestion();
        for (int id : new int[] {R.id.iv_ingame_tin, R.id.iv_ingame_khaosat, R.id.iv_ingame_hoi}) {
            // Reset for each button so that the toast checked belongs to that click.
            ShadowToast.reset();
            click(id);
            assertEquals(text(R.string.dialog_rupy_khong_du) + " 5 ruby", toastText());
            // No dialog has been shown at all in this test, so the latest one is null.
            assertEquals(null, dialog());
            assertEquals(MainActivity.GameState.INGAME, MainActivity.gameState);
        }
        assertEquals(4, rubies());
    }
}
