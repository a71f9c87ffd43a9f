/*
 * Runs on the UI thread after Google init succeeds: creates the four Google ad managers in the
 * shared ShowAdHelper, then tells the AdCallback init is complete, so the callback never sees
 * those fields still null.
 */
package app.ads;

import android.util.Log;

class GoogleInitRunnable implements Runnable {
    final GoogleInitCallback owner;

    GoogleInitRunnable(GoogleInitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.d("ROBIN_INTERSTITIAL__", "sdkInitSuccess: google");
        owner.helper.interstitialAd = new GoogleInterstitialManager(owner.activity);
        owner.helper.rewardedAd = new AdMobRewardAd(owner.activity);
        owner.helper.appOpenAd = new AdMobRewardedInterstitialAd(owner.activity);
        owner.helper.nativeAd = new GoogleNativeAdManager(owner.activity);

        if (owner.callback != null) {
            owner.callback.onComplete();
        }
    }
}
