/*
 * Runs on the UI thread once MobileAds initialization completes, logging and then reporting
 * onSuccess to the listener's LoadCallback, if any.
 */
package app.ads;

import android.util.Log;

class InitCompleteRunnable implements Runnable {
    final MobileAdsInitListener listener;

    InitCompleteRunnable(MobileAdsInitListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d(listener.helper.logTag, "onInitializationComplete: GoogleAds");
        if (listener.callback != null) {
            listener.callback.onSuccess();
        }
    }
}
