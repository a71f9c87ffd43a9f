/*
 * Posts a reminder notification when a broadcast arrives, titled with the app name and showing one
 * text picked at random from a string-array resource; tapping it opens the Splash activity. While
 * UiUtils.activeDialog is set, it instead cancels every notification of the app and posts nothing.
 * The channel is created before the builder runs, because on Android O and later a notification
 * sent to a channel that does not exist is not shown.
 */
package utility;

import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.ArrayIds;
import app.resources.ResourceIds;
import res.StringIds;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorlario.indianrummy.Splash;

import java.util.Random;

public class GameNotification extends BroadcastReceiver {

    String[] messages;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (UiUtils.activeDialog != null) {
            manager.cancelAll();
            return;
        }
        messages = context.getResources().getStringArray(ArrayIds.NOTIFICATION_TEXTS);
        Random r = new Random();
        // nextInt needs a positive bound, so the array resource must hold at least one text; with
        // five texts the index is 0 to 4.
        int i1 = r.nextInt(messages.length);
        SoundManager soundManager = SoundManager.getInstance(context);

        Intent myIntent = new Intent(context, Splash.class);
        int flag;
        // Android S and later reject a PendingIntent that states neither mutable nor immutable, so
        // the flag is set there; older versions get 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flag = 0;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, flag);

        String CHANNEL_ID = "IndianRummy_Channel";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Create the notification channel
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "General Notification", importance);
            notificationChannel.setDescription("General Notifications send by system");
            // Creating a channel whose ID already exists only updates its name and description, so
            // repeating this on every broadcast still leaves one channel.
            manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(notificationChannel);
        }

        //Build Notification (Configure)
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .t(ResourceIds.NOTIFICATION_ICON)
                .j(context.getString(StringIds.APP_NAME))
                .setStyle(new NotificationCompat.BigTextStyle().h(messages[i1]))
                .h(pendingIntent)
                .r(1)
                .e(true);

        //Send Notification to user
        if (GamePreferences.isAnimationEnabled()) {
            // The sound and the post both depend on the animation preference, which defaults to
            // true; with it off, nothing is shown.
            soundManager.playSound(SoundManager.NOTIFICATION_SOUND);
            // The fixed ID 0 makes each new post replace the previous reminder instead of adding
            // another.
            manager.notify(0, builder.b());
        }
    }
}
