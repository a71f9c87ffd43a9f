/*
 * Receives the MobileAds initialization result and, if the helper's activity is present and not
 * finishing, posts InitCompleteRunnable to the UI thread; otherwise the LoadCallback is never
 * called. Success is reported whatever the status holds.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class MobileAdsInitListener implements OnInitializationCompleteListener {
    final ShowAdHelper helper;
    final LoadCallback callback;

    MobileAdsInitListener(ShowAdHelper helper, LoadCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        if (helper.activity != null && !helper.activity.isFinishing()) {
            helper.activity.runOnUiThread(new InitCompleteRunnable(this));
        }
    }
}
