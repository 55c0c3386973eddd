/*
 * Drives MainActivity through whole game shows under Robolectric. Each test loads twelve questions
 * of one level whose right answer is A, taps play and ready, and then lets simulated time pass
 * with until(), which reports the intro video prepared whenever it appears. answerRight and goOn
 * make up the round loop: tap A, wait for the continue dialog or the game's end, then tap
 * whichever continue button is on screen and wait for the next question. After each round,
 * assertRound checks the activity's counters, grid, cells, money ladder and texts against one
 * another. MainActivity.gameState is static, so it and three remote config keys are reset before
 * every test.
 */
package dau.truong.mottram100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import app.ads.AdManager;
import app.ads.RubyShopDialogs;
import dau.truong.modes.Answer;
import dau.truong.modes.Balance;
import dau.truong.modes.CellItem;

import java.util.function.BooleanSupplier;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The show, from a tap on the main screen's play view to the end of the game, with a question file
 * of the test's own where loadQuestions reads a downloaded English file (pref storagedata_100_uk).
 */
public class ShowTest extends ShowTestBase {

    private static final MainActivity.GameState INGAME = MainActivity.GameState.INGAME;
    /**
     * WAIT_GAMEOVER is the state these tests treat as the end of a game, whether it was won, lost,
     * timed out or stopped.
     */
    private static final MainActivity.GameState OVER = MainActivity.GameState.WAIT_GAMEOVER;

    @Before
    public void setUp() {
        // Sets these keys' activated values to null before each test, so no test sees a value that
        // another test left activated.
        for (String key : new String[] {"time_in_game", "multiline_mc", "link_blog_mc_uk"}) {
            FirebaseRemoteConfig.getInstance().setActivatedValue(key, null);
        }
    }

    /** Twelve questions of one level whose right answer is A; starts the app and taps play. */
    private void startShow(int level) throws Exception {
        // Returns only once the current question's text starts with "Question ", so the test's own
        // file has replaced any other questions.
        startWithOwnQuestions(twelveQuestions("q", level), "Question ");
        click(R.id.tv_play_main);
        // Screen 1 of the view flipper is the intro screen, where the ready button waits.
        assertTrue(until(() -> displayedScreen() == 1, 5000));
        assertEquals(MainActivity.GameState.INTRODUCE, MainActivity.gameState);
    }

    /** Starts the show, taps ready and waits for the first question. */
    private void startShowAtTheFirstQuestion(int level) throws Exception {
        startShow(level);
        click(R.id.iv_ready_introduce);
        awaitQuestion();
    }

    /** Lets time pass until the condition holds, reporting each started intro video as prepared. */
    private boolean until(BooleanSupplier condition, long maxMillis) {
        // prepared holds whether the video was visible on the previous step, so prepareVideo runs
        // only on the step where it turns visible. For example, if it is visible at 500 and 750
        // ms, it is prepared once, at 500.
        boolean prepared = false;
        // The condition is checked before each 250 ms step, so no time passes when it already
        // holds; the limit is simulated time, not real time.
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 250) {
            advance(250);
            boolean shown = activity.introInGameVideo.getVisibility() == View.VISIBLE;
            if (shown && !prepared) {
                prepareVideo(activity.introInGameVideo);
            }
            prepared = shown;
        }
        // The loop can end because time ran out, so the condition is checked once more and the
        // caller asserts on the result.
        return condition.getAsBoolean();
    }

    private boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private void awaitQuestion() {
        assertTrue(until(() -> MainActivity.gameState == INGAME, 60000));
    }

    /** Answers A (right) and waits for the continue dialog or, after the last opponent, the win. */
    private void answerRight() {
        click(R.id.iv_A);
        // The 200000 ms bound is simulated time and ends as soon as either outcome appears.
        assertTrue(until(() -> shown(activity.continueDialogLayout) || MainActivity.gameState == OVER, 200000));
    }

    private void goOn() {
        // Before ten players are out, the dialog shows the single-continue text with its own
        // button (next2); after that, the money choice shows the other button (next).
        click(shown(activity.choiceSingleText) ? R.id.tv_dau_tiep_play_next2 : R.id.tv_dau_tiep_play_next);
        awaitQuestion();
    }

    /**
     * Adds the status of each ladder step, counting the steps reached; assertRound expects
     * eliminated / 10, so 35 players out gives 3.
     */
    private int levelsReached() {
        int n = 0;
        for (Balance b : activity.betOptions) {
            n += b.getStatus();
        }
        return n;
    }

    /**
     * Counts the grid's players whose status is 1, meaning still in; this must equal
     * remainingPlayers.
     */
    private int playersLeftOnGrid() {
        int n = 0;
        for (Answer u : activity.activePlayers) {
            n += u.getStatus() == 1 ? 1 : 0;
        }
        return n;
    }

    /** After a round: opponents counted and shown, the 20 cells used, the money one level per ten dropped. */
    private void assertRound(int before) {
        int left = activity.remainingPlayers;
        int out = activity.eliminatedPlayers;
        // Every one of the 100 players is either remaining or eliminated.
        assertEquals(100, left + out);
        assertEquals(left, playersLeftOnGrid());
        assertEquals(out / 10, levelsReached());
        // One cell of the 20 per dropped player; when all are used, ten come back while players remain.
        int cells = 0;
        for (CellItem cell : activity.cellList) {
            cells += cell.getStatus();
        }
        // For example, with 7 out, 13 of 20 cells are left. With 20 out and 80 left, the refill
        // gives 10. With 27 out, 10 - 7 = 3 are left. With 100 out and none left, the result is 0.
        assertEquals(out < 20 ? 20 - out : left == 0 ? 0 : 10 - (out - 20) % 10, cells);
        assertEquals("" + left, activity.ingameLiveText.getText().toString());
        // The in-game "die" text shows only this round's drops, so it is compared with before
        // minus left.
        assertEquals("" + (before - left), activity.ingameUserDieText.getText().toString());
        // The continue panel's texts are checked only while the game goes on.
        if (MainActivity.gameState != OVER) {
            assertEquals("" + left, activity.remainingPlayersText.getText().toString());
            assertEquals("" + out, activity.earnedPlayersText.getText().toString());
            assertEquals(out < 10, shown(activity.choiceSingleText));
            assertEquals(out >= 10, shown(activity.choiceMoneyText));
        }
        if (out >= 10) {
            // The money shown is the highest step reached: with 25 out, index 25 / 10 - 1 = 1.
            assertEquals(activity.betOptions.get(out / 10 - 1).getTienao(), activity.currentMoneyText.getText().toString());
        }
    }

    @Test
    public void theShowAsksAQuestionAndARightAnswerDropsOpponents() throws Exception {
        startShow(1);
        click(R.id.iv_ready_introduce);
        // The answers are filled in on the show screen before the question becomes playable.
        assertTrue(until(() -> displayedScreen() == 2 && activity.answerCText.getText().length() > 0, 60000));
        click(R.id.iv_A); // the question is still being read: taps do not count yet
        awaitQuestion();
        String question = activity.questionText.getText().toString();
        // n ties the three answer texts to this question, since twelveQuestions writes "Right n",
        // "Wrong n" and "Other n" for question n.
        String n = question.substring("Question ".length());
        assertEquals(activity.currentQuestion.getQUESTION(), question);
        assertEquals("Right " + n, activity.answerAText.getText().toString());
        assertEquals("Wrong " + n, activity.answerBText.getText().toString());
        assertEquals("Other " + n, activity.answerCText.getText().toString());

        answerRight();
        assertEquals(MainActivity.GameState.INGAME_TRUE, MainActivity.gameState);
        assertTrue(activity.eliminatedPlayers >= 1);
        assertRound(100);
        assertNotNull(activity.animCorrect.getDrawable());
        assertNotNull(activity.winAnimation.getDrawable());
        for (int digit = 0; digit <= 9; digit++) {  // the players-left digits
            assertNotNull(RubyShopDialogs.loadAssetBitmap(activity, "number/do" + digit + ".png"));
        }

        goOn();
        // Going on must bring a different question. 1500 ms later, the versus text names the
        // players still in.
        assertNotEquals(question, activity.questionText.getText().toString());
        advance(1500);
        assertEquals("vs " + activity.remainingPlayers, activity.versusText.getText().toString());
    }

    @Test
    public void aHardestQuestionDropsNobodyAndOnlyGoingOnIsOffered() throws Exception {
        // Level 3 questions leave all 100 players after a right answer, so assertRound(100)
        // expects 20 cells, no ladder step and the single-continue text.
        startShowAtTheFirstQuestion(3);
        answerRight();
        assertEquals(100, activity.remainingPlayers);
        assertRound(100);
        assertFalse(shown(activity.choiceContinueText));
        assertEquals(0, levelsReached());
    }

    @Test
    public void rightAnswersClimbTheLadderUntilTheShowIsWonAndHomeShowsTheCup() throws Exception {
        startShowAtTheFirstQuestion(1);
        // The 60-round cap ends the loop even if the game never ends; the assertion below then
        // fails.
        for (int round = 0; round < 60 && MainActivity.gameState != OVER; round++) {
            // before is captured so that assertRound checks only this round's drops.
            int before = activity.remainingPlayers;
            answerRight();
            assertRound(before);
            if (MainActivity.gameState != OVER) {
                goOn();
            }
        }
        assertEquals(OVER, MainActivity.gameState);
        assertEquals(0, activity.remainingPlayers);
        assertTrue(until(() -> shown(activity.resultLayout), 5000));
        assertEquals(10, levelsReached());
        // A won game scores 100, saves user_die as 100 and counts one set won in max_set.
        assertEquals("100", activity.resultScoreText.getText().toString());
        assertEquals(100, prefs().getInt("user_die", 0));
        assertEquals(1, prefs().getInt("max_set", 0));
        assertEquals("1", activity.maxSetText.getText().toString());

        click(R.id.tv_home_gameover);
        advance(2000);
        // After a big game the rate prompt may follow (one time in three), as the code says.
        assertTrue(MainActivity.gameState == MainActivity.GameState.MAIN
                || MainActivity.gameState == MainActivity.GameState.RATE_APP && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, displayedScreen());
        assertEquals("1", activity.cupText.getText().toString());
        assertEquals("20", activity.rubyText.getText().toString());
    }

    @Test
    public void aWrongAnswerEndsTheGameWithTheResultPanel() throws Exception {
        startShowAtTheFirstQuestion(1);
        // B carries the "Wrong" text in every question from twelveQuestions.
        click(R.id.iv_B);
        assertTrue(until(() -> MainActivity.gameState == OVER, 30000));
        advance(1000);
        assertTrue(shown(activity.resultLayout));
        assertFalse(shown(activity.continueDialogLayout));
        assertEquals("0", activity.resultScoreText.getText().toString());
        // A wrong answer drops nobody and saves no user_die.
        assertEquals(100, activity.remainingPlayers);
        assertEquals(0, prefs().getInt("user_die", 0));
    }

    @Test
    public void aVipSeesTheRoundPlayedOutAfterAWrongAnswer() throws Exception {
        // The vips preference marks a VIP. Nulling the interstitial first means any ad loaded
        // during the game would show up as non-null below.
        prefs().edit().putInt("vips", 10).commit();
        AdManager.interstitialAd = null;
        startShowAtTheFirstQuestion(1);
        click(R.id.iv_C);
        assertTrue(until(() -> MainActivity.gameState == OVER, 30000));
        advance(1000);
        assertNull("a VIP gets no interstitial", AdManager.interstitialAd);
        // This button asks to watch the rest of the round after the wrong answer.
        click(R.id.tv_view_user_false);
        assertNull("and no VIP request", ShadowDialog.getLatestDialog());
        // answerLocked goes false once the round has played out, after which some players must be
        // gone.
        assertTrue(until(() -> !activity.answerLocked, 200000));
        assertTrue(activity.remainingPlayers < 100);
        assertRound(100);
        assertTrue(shown(activity.resultLayout));
        assertEquals(0, prefs().getInt("user_die", 0));
    }

    @Test
    public void runningOutOfTimeEndsTheGame() throws Exception {
        startShowAtTheFirstQuestion(1);
        // Stops 4 s before the answer time runs out: the countdown must show 1 to 5 seconds, in
        // red.
        advance(activity.answerTimeSeconds * 1000L - 4000);
        assertEquals(INGAME, MainActivity.gameState);
        int secondsLeft = Integer.parseInt(activity.countdownText.getText().toString());
        assertTrue(secondsLeft > 0 && secondsLeft < 6);
        assertEquals(Color.RED, activity.countdownText.getCurrentTextColor());
        assertTrue(until(() -> MainActivity.gameState == OVER, 10000));
        advance(1000);
        // A tap after the game has ended must not change the state.
        click(R.id.iv_A);
        assertEquals(OVER, MainActivity.gameState);
        assertTrue(shown(activity.resultLayout));
        assertEquals("0", activity.resultScoreText.getText().toString());
        assertEquals(100, activity.remainingPlayers);
    }

    @Test
    public void stoppingKeepsTheMoneyAndReplayStartsAFreshShow() throws Exception {
        startShowAtTheFirstQuestion(1);
        answerRight();
        // The money choice appears only from ten eliminated players on, so each loop pass plays
        // one more right round until then.
        while (!shown(activity.choiceMoneyText)) {
            goOn();
            answerRight();
        }
        int out = activity.eliminatedPlayers;
        String money = activity.currentMoneyText.getText().toString();
        // Stopping takes the money: the score is the number eliminated, the money text is kept,
        // user_die is saved, and max_set stays 0 because the show was not won.
        click(R.id.tv_money_play_next);
        assertTrue(until(() -> MainActivity.gameState == OVER, 10000));
        advance(1000);
        assertTrue(shown(activity.resultLayout));
        assertFalse(shown(activity.continueDialogLayout));
        assertEquals("" + out, activity.resultScoreText.getText().toString());
        assertEquals(money, activity.currentMoneyText.getText().toString());
        assertEquals(out, prefs().getInt("user_die", 0));
        assertEquals(0, prefs().getInt("max_set", 0));

        // Replay returns to the intro, and the new show must start from 100 players, all cells at
        // status 1 and the ladder's first step.
        click(R.id.tv_replay_gameover);
        assertTrue(until(() -> displayedScreen() == 1 && MainActivity.gameState == MainActivity.GameState.INTRODUCE, 5000));
        assertFalse(shown(activity.resultLayout));
        click(R.id.iv_ready_introduce);
        awaitQuestion();
        assertEquals(100, activity.remainingPlayers);
        assertEquals(0, activity.eliminatedPlayers);
        assertEquals(100, playersLeftOnGrid());
        assertEquals(0, levelsReached());
        for (CellItem cell : activity.cellList) {
            assertEquals(1, cell.getStatus());
        }
        assertEquals(activity.betOptions.get(0).getTienao(), activity.currentMoneyText.getText().toString());
    }
}
