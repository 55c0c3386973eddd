/*
 * Drives the daily question end to end: playing to the show screen schedules an alarm, the alarm's
 * receiver posts a notification, and tapping it starts MainActivity with the question record as
 * its mc extra. A record is six caret-separated fields: id, question, three answers and the number
 * of the right one, so the final 1 in MC makes A, Sky, right. Outcomes are read from the static
 * game state, the displayed screen, shared preferences and the resource each answer button's
 * background came from, with advance moving the clock through the 4-second steps after a choice.
 */
package dau.truong.mottram100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import dau.truong.receiver.MyFirebaseMessagingService;
import dau.truong.receiver.ScheduleBroadcast;

/** The daily question: its alarm, its notification, opening and answering it; push messages. */
public class DailyQuestionTest extends ShowTestBase {

    private static final String MC = "77^Which is blue?^Sky^Grass^Coal^1";

    private Context context;

    @Before
    public void dailySetUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /** Starts the app on a question file of the test's own and plays until the show screen. */
    private ShadowAlarmManager playToTheShow() throws Exception {
        // The d prefix reappears as the first character of the scheduled record's id.
        startWithOwnQuestions(twelveQuestions("d", 1), "Question ");
        playToTheShowScreen();
        assertEquals(2, displayedScreen());
        // The shadow alarm manager lets the tests read what the show scheduled.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private Notification posted() {
        // The notification posted with id 0, or null when none was posted.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    /** The alarm goes off with mc and the player taps the notification it posts. */
    private MainActivity openFromNotification(String mc) {
        // Calls the receiver directly, as the alarm would, with mc as its NOTIFIID extra.
        new ScheduleBroadcast().onReceive(context, new Intent(context, ScheduleBroadcast.class).putExtra("NOTIFIID", mc));
        // Starts the activity with the exact intent the notification's tap would send.
        return start(shadowOf(posted().contentIntent).getSavedIntent());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        // The drawable resource the view's background was created from, so answer highlighting is
        // compared by id.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showSchedulesTomorrowsQuestionWhoseAlarmPostsIt() throws Exception {
        ShadowAlarmManager alarms = playToTheShow();
        // Exactly one alarm for the show.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        Calendar tomorrow = (Calendar) activity.calendar.clone();
        tomorrow.add(Calendar.DATE, 1);
        // Tomorrow, counted from the activity's calendar, at 7:10 local time.
        assertEquals(Arrays.asList(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.DAY_OF_YEAR), 7, 10),
                Arrays.asList(at.get(Calendar.YEAR), at.get(Calendar.DAY_OF_YEAR), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ScheduleBroadcast.class.getName(), fired.getComponent().getClassName());
        String notifiid = fired.getStringExtra("NOTIFIID");
        // The number n is everything between the leading d and the first caret.
        String n = notifiid.substring(1, notifiid.indexOf('^'));
        // The alarm carries one question from the file as a full six-field record.
        assertEquals("d" + n + "^Question " + n + "^Right " + n + "^Wrong " + n + "^Other " + n + "^1", notifiid);

        new ScheduleBroadcast().onReceive(context, fired);
        Notification note = posted();
        assertEquals("Question " + n, note.extras.getString(Notification.EXTRA_TITLE));
        // Answers are labelled A, B and C, separated by two tabs each.
        assertEquals("A: Right " + n + "\t\tB: Wrong " + n + "\t\tC: Other " + n,
                note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("dt100", note.getChannelId());
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The tap passes the same record on unchanged as mc.
        assertEquals(notifiid, tap.getStringExtra("mc"));
    }

    @Test
    public void secondShowOfTheDaySchedulesNothing() throws Exception {
        // notifiday equal to today's day of the month marks today's alarm as already set.
        prefs().edit().putInt("notifiday", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit();
        assertTrue(playToTheShow().getScheduledAlarms().isEmpty());
    }

    @Test
    public void notificationOpensTheQuestionOnScreenFour() {
        openFromNotification(MC);
        assertEquals(4, displayedScreen());
        assertEquals(MainActivity.GameState.INGAME_TEMP, MainActivity.gameState);
        // The four text views show question and answers in record order.
        assertEquals(Arrays.asList("Which is blue?", "Sky", "Grass", "Coal"), Arrays.asList(text(R.id.tv_question_tmp),
                text(R.id.tv_A_tmp), text(R.id.tv_B_tmp), text(R.id.tv_C_tmp)));
    }

    @Test
    public void notificationTappedOnTheMainScreenOpensTheQuestion() throws Exception {
        start();
        // the standard launch mode: the tap starts a new MainActivity with its intent
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, context.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode);
        // Runs the notification test on top of the main screen already started.
        notificationOpensTheQuestionOnScreenFour();
    }

    @Test
    public void rightAnswerGivesARuby() {
        openFromNotification(MC);
        click(R.id.iv_A_tmp);
        // The choice first enters a waiting state; the result shows 4 seconds later.
        assertEquals(MainActivity.GameState.WAIT_TEMP, MainActivity.gameState);
        advance(4000);
        assertEquals(MainActivity.GameState.WIN_TEMP, MainActivity.gameState);
        assertEquals(R.drawable.dapan_a_dung, background(R.id.iv_A_tmp));
        advance(4000);
        // Rubies go from the default of 20 to 21, and the id is stored so the question is not
        // asked again.
        assertEquals(21, prefs().getInt("ruby_dt100", 20));
        assertEquals("77", prefs().getString("idquestion", ""));
        assertEquals(0, displayedScreen());
        assertEquals(MainActivity.GameState.MAIN, MainActivity.gameState);
    }

    @Test
    public void wrongAnswerShowsTheRightOneAndGivesNothing() {
        openFromNotification(MC);
        click(R.id.iv_C_tmp);
        advance(4000);
        assertEquals(MainActivity.GameState.GAMEOVER_TEMP, MainActivity.gameState);
        assertEquals(R.drawable.dapan_c_chon, background(R.id.iv_C_tmp));
        // A wrong pick marks C as chosen and still reveals A as the right answer.
        assertEquals(R.drawable.dapan_a_dung, background(R.id.iv_A_tmp));
        advance(4000);
        // Still 20, the default, so nothing was added.
        assertEquals(20, prefs().getInt("ruby_dt100", 20));
        assertEquals(0, displayedScreen());
    }

    @Test
    public void homeLeavesAndTheQuestionIsNotAskedAgain() {
        openFromNotification(MC);
        click(R.id.tv_home_tmp);
        assertEquals(0, displayedScreen());
        assertEquals(MainActivity.GameState.MAIN, MainActivity.gameState);
        // Leaving by home still records the id.
        assertEquals("77", prefs().getString("idquestion", ""));

        openFromNotification(MC);
        // The same record again is ignored and the app stays on the main screen.
        assertEquals(0, displayedScreen());
        assertEquals(MainActivity.GameState.MAIN, MainActivity.gameState);
    }

    @Test
    public void malformedOrEmptyDataGoesNowhere() {
        new ScheduleBroadcast().onReceive(context, new Intent(context, ScheduleBroadcast.class).putExtra("NOTIFIID", "77^Q^Sky"));
        // Three fields are too few, so the receiver posts nothing.
        assertNull(posted());
        // Fewer than six fields, a T that is not a number, and the empty mc, whose random path
        // stays behind TextShifter's check while no keys are given.
        for (String mc : new String[] {"77^Which is blue?^Sky^Grass^Coal", "77^Which is blue?^Sky^Grass^Coal^x", ""}) {
            // gameState is static, so it is reset to MAIN before each start to show that this
            // start alone leaves it there.
            MainActivity.gameState = MainActivity.GameState.MAIN;
            start(new Intent(context, MainActivity.class).putExtra("mc", mc));
            assertEquals(mc, 0, displayedScreen());
            assertEquals(mc, MainActivity.GameState.MAIN, MainActivity.gameState);
        }
    }

    @Test
    public void pushMessagePostsItsNotification() {
        // A data-only message has no notification part: nothing is posted.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent(context, MyFirebaseMessagingService.class).putExtra("score", "5")).create().startCommand(0, 1);
        // The intent carries only a data extra, with no title or body.
        assertNull(posted());
        Intent push = new Intent(context, MyFirebaseMessagingService.class)
                .putExtra(FirebaseMessagingService.EXTRA_TITLE, "News")
                .putExtra(FirebaseMessagingService.EXTRA_BODY, "A new season starts");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        Notification note = posted();
        assertNotNull(note);
        assertEquals("News", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new season starts", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the pushed notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
