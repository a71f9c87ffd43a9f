package c;

import android.util.Log;

/**
 * The score card's event log. Events go to the debug log only; nothing is sent anywhere.
 */
public class Analytics {
    private static final String TAG = "Analytics";
    private static Analytics instance;

    /**
     * Created on first call without locking, so it should be called from a single thread.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void log(String event, String details) {
        Log.d(TAG, event + ": " + details);
    }

    /**
     * Does nothing, because log writes each event at once and nothing is buffered.
     */
    public void flush() {
    }
}
