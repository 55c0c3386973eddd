// Stand-in for the renamed library notification helper n0.x1_2: g_2 is a notification builder over
// android.app.Notification.Builder (D auto-cancel, N content intent, t0 small icon, P title,
// O text, k0 priority, z0 style, H channel id, h build) and e_2 a big-text style (A text, B title,
// C summary) over android.app.Notification.BigTextStyle.
package n0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class x1_2 {

    public static class g_2 {
        private final Notification.Builder builder;

        public g_2(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public g_2 D(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public g_2 N(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public g_2 t0(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public g_2 P(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public g_2 O(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        @SuppressWarnings("deprecation")
        public g_2 k0(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public g_2 z0(e_2 style) {
            builder.setStyle(style.style);
            return this;
        }

        public g_2 H(String channelId) {
            builder.setChannelId(channelId);
            return this;
        }

        public Notification h() {
            return builder.build();
        }
    }

    public static class e_2 {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public e_2 A(CharSequence text) {
            style.bigText(text);
            return this;
        }

        public e_2 B(CharSequence title) {
            style.setBigContentTitle(title);
            return this;
        }

        public e_2 C(CharSequence summary) {
            style.setSummaryText(summary);
            return this;
        }
    }
}
