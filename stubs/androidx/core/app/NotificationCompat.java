// Stands in for androidx.core.app.NotificationCompat (not on Maven Central): its Builder and
// BigTextStyle under the obfuscated member names utility.GameNotification calls, building a real
// android.app.Notification with the framework's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            // Channels exist from API 26; before that the framework builder takes none.
            builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        /** setSmallIcon */
        public Builder t(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setContentTitle */
        public Builder j(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setStyle(BigTextStyle style) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.text));
            return this;
        }

        /** setContentIntent */
        public Builder h(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** setPriority */
        public Builder r(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** setAutoCancel */
        public Builder e(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** build */
        public Notification b() {
            return builder.build();
        }
    }

    public static class BigTextStyle {
        CharSequence text;

        /** bigText */
        public BigTextStyle h(CharSequence text) {
            this.text = text;
            return this;
        }
    }
}
