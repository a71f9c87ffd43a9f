package utility;

import android.content.Context;

import app.common.SoundManager;

/**
 * app.common.SoundManager under the name some screens use; it drives the same shared players.
 */
public class ClickTracker extends SoundManager {
    private static ClickTracker instance;

    public static ClickTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ClickTracker();
        }
        // Every call replaces the stored context with the application context, so no activity is
        // held.
        instance.context = context.getApplicationContext();
        return instance;
    }
}
