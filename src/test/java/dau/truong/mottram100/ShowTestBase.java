package dau.truong.mottram100;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts MainActivity under Robolectric as the launcher does and plays the host's part: every
 * clip the game loads gets a length, and a video that starts is reported prepared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShowTestBase {

    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    @Before
    public void hostSetUp() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The host's part for the missing clips: every player the game makes holds one, so getDuration() gives 1000 ms.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            try {
                shadow.setDataSource(DataSource.toDataSource("clip"));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        MainActivity.gameState = MainActivity.GameState.MAIN;
        prefs().edit().clear().commit();
    }

    protected MainActivity start() {
        return start(null);
    }

    /** Starts MainActivity with the given intent (null: the launcher's). */
    protected MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** The game's preferences, where progress and settings live. */
    protected SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dautruong100", 0);
    }

    /** Twelve questions of one level whose right answer is A: ids idPrefix1..12, texts "Question n". */
    protected static String twelveQuestions(String idPrefix, int level) {
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            data.append(idPrefix + i + "^s" + i + "^Question " + i + "^" + level + "^Right " + i + "^Wrong " + i + "^Other " + i + "^1^bs}\n");
        }
        return data.toString();
    }

    /**
     * Writes the questions to a file of the test's own where loadQuestions reads a downloaded English
     * file (prefs device_lang, storagedata_100_uk), starts the app and waits for loadQuestions' thread
     * until the current question's text starts with ownQuestionStart, failing if it never does.
     */
    protected void startWithOwnQuestions(String questions, String ownQuestionStart) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "own_questions.txt");
        Files.write(file.toPath(), questions.getBytes("UTF-8"));
        prefs().edit().putString("device_lang", "en_gb").putString("storagedata_100_uk", file.getPath()).commit();
        start();
        waitFor(() -> activity.currentQuestion != null
                && String.valueOf(activity.currentQuestion.getQUESTION()).startsWith(ownQuestionStart));
    }

    /** Idles the main looper, giving worker threads time, until the condition holds; fails if it never does. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** From the main screen: taps play, then ready, and reports the intro video prepared (show screen). */
    protected void playToTheShowScreen() {
        click(R.id.tv_play_main);
        advance(2000);
        click(R.id.iv_ready_introduce);
        advance(2500);
        prepareVideo(activity.introInGameVideo);
    }

    /** Plays to the show screen and lets time pass until the first question is asked (INGAME). */
    protected void playToTheFirstQuestion() {
        playToTheShowScreen();
        for (int i = 0; i < 40 && MainActivity.gameState != MainActivity.GameState.INGAME; i++) {
            advance(500);
        }
    }

    /** The child of the view flipper on screen: 0 main, 1 intro, 2 show, 3 ranking, 4 daily question. */
    protected int displayedScreen() {
        return ((ViewFlipper) activity.findViewById(R.id.viewFliper)).getDisplayedChild();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected void clickInDialog(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper, running every step that falls due. */
    protected void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The host's part of a video: reports the video prepared when it has been started. */
    protected void prepareVideo(VideoView video) {
        MediaPlayer.OnPreparedListener listener = shadowOf(video).getOnPreparedListener();
        if (listener != null) {
            listener.onPrepared(new MediaPlayer());
        }
        idle();
    }
}
