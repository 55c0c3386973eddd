/*
 * Shows each incoming Firebase Cloud Messaging message that has a notification part as a local
 * high-priority notification that opens MainActivity when tapped. onMessageReceived takes the body
 * and title from that part and hands them to Notify. Notify builds the notification, registers the
 * "dt100" channel on Android 8.0 and later, and posts it.
 */
package dau.truong.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dau.truong.mottram100.MainActivity;
import dau.truong.mottram100.R;

import androidx.core.app.NotificationCompat;

@Keep
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    private NotificationManager mNotificationManager;
    private void Notify(String msg, String title) {
        // Build Notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "dt100"
        );
        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
        PendingIntent contentIntent;
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_MUTABLE is
        // passed there, while older versions accept 0. Request code 0 and an identical intent mean
        // every call resolves to the same PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);
        }

        NotificationCompat.BigTextStyle bigS = new NotificationCompat.BigTextStyle();
        // Prefixing "" turns a null body or title into the text "null" instead of passing null on.
        bigS.bigText("" + msg);
        bigS.setBigContentTitle("" + title);
        bigS.setSummaryText("Thử Thách Hàng Ngày");

        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setContentTitle("" + title);
        mBuilder.setContentText("" + msg);
        // Priority only takes effect below Android 8.0; on newer versions the channel importance
        // set below decides how the notification is shown.
        mBuilder.setPriority(4);
        mBuilder.setStyle(bigS);
        // Display notification to notification area
        mNotificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);

        // For API >= 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "dt100";
            android.app.NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel whose ID already exists keeps the existing channel and only
            // updates its name, so calling this on every message does not multiply channels.
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }
        // The fixed ID 0 makes each new message replace the one already shown instead of stacking.
        // ScheduleBroadcast also posts under ID 0, so the two replace each other too.
        mNotificationManager.notify(0, mBuilder.build());

        stopSelf();
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A data-only message has no notification part, so there is nothing to show.
        if (remoteMessage.getNotification() == null) return;
        // Get message string
        String msg = remoteMessage.getNotification().getBody();

        // Get message title string; a notification without one is titled with the app's name
        String title = remoteMessage.getNotification().getTitle() == null ? getString(R.string.app_name) : remoteMessage.getNotification().getTitle();

        Notify(msg, title);
    }
}
