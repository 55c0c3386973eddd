package dau.truong.mottram100;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;


import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    @Before
    public void hostSetUp() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity.gameState = MainActivity.GameState.MAIN;
    }

    protected MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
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
