package utility;

import android.content.Context;

import app.common.SoundManager;

/**
 * app.common.SoundManager under the name the scorecards use; it drives the same shared players.
 */
public class EventTracker extends SoundManager {
    private static EventTracker instance;

    public static EventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EventTracker();
        }
        // Every call replaces the stored context with the application context, so no activity is
        // held.
        instance.context = context.getApplicationContext();
        return instance;
    }
}
