/*
 * Turns a broadcast carrying a caret-separated record into a notification that shows a question
 * and its three options A, B and C. onReceive reads the "NOTIFIID" extra and passes it to Notify.
 * Notify splits the record, posts the notification on the shared "dt100" channel, and attaches the
 * whole record to the MainActivity intent opened on tap.
 */
package dau.truong.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;

import dau.truong.mottram100.MainActivity;
import dau.truong.mottram100.R;

import androidx.core.app.NotificationCompat;

@Keep
public class ScheduleBroadcast extends BroadcastReceiver {
    private NotificationManager mNotificationManager;

    private void Notify(Context context, String msg) {
        try {
            // The caret is escaped because it is a regex anchor. Field 0 is not displayed. For
            // example, "x^Q?^a^b^c" gives the title "Q?" and the text "A: a B: b C: c". Fewer than
            // five fields throws an index exception, and a null record throws on split; the catch
            // below absorbs either, so no notification appears.
            String[] mc_string = msg.split("\\^");
            // Build Notification
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), "dt100");
            Intent resultIntent = new Intent(context.getApplicationContext(), MainActivity.class);
            // MainActivity gets the unsplit record under "mc", not the parsed fields.
            resultIntent.putExtra("mc", msg);
            resultIntent.setAction(Long.toString(System.currentTimeMillis())); // unique action keeps each PendingIntent distinct
            PendingIntent contentIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
            }

            NotificationCompat.BigTextStyle bigS = new NotificationCompat.BigTextStyle();
            // Tabs separate the three options on one line; the collapsed content text below uses
            // the same string.
            bigS.bigText("A: " + mc_string[2] + "\t\t" + "B: " + mc_string[3] + "\t\t" + "C: " + mc_string[4]);
            bigS.setBigContentTitle(mc_string[1]);
            bigS.setSummaryText("VTV3");

            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            mBuilder.setContentTitle(mc_string[1]);
            mBuilder.setContentText("A: " + mc_string[2] + "\t\t" + "B: " + mc_string[3] + "\t\t" + "C: " + mc_string[4]);
            mBuilder.setPriority(4);
            mBuilder.setStyle(bigS);
            // Display notification to notification area
            mNotificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);

            // For API >= 26
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "dt100";
                android.app.NotificationChannel notificationChannel = new NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        "1 vs 100",
                        NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(notificationChannel);
                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            }
            // Reuses ID 0, so a later broadcast replaces this notification, as does a Firebase
            // message.
            mNotificationManager.notify(0, mBuilder.build());
        } catch (Exception e) {
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "NOTIFIID" extra yields null, which ends in the silent catch inside Notify.
        Notify(context, intent.getStringExtra("NOTIFIID"));
    }
}
