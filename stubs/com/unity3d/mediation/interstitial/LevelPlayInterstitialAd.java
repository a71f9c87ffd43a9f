// Stand-in for com.unity3d.mediation.interstitial.LevelPlayInterstitialAd (Unity LevelPlay): never
// ready. loadAd reports onAdLoadFailed and showAd onAdDisplayFailed, on the main thread, to the
// listener set at that time (callers set it right after loadAd).
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayInterstitialAd {

    private LevelPlayInterstitialAdListener listener;

    /**
     * The ad unit id is dropped here, unlike LevelPlay, which loads that unit.
     */
    public LevelPlayInterstitialAd(String adUnitId) {
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return false;
    }

    public void loadAd() {
        post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(new LevelPlayAdError());
            }
        });
    }

    public void showAd(Activity activity) {
        post(() -> {
            if (listener != null) {
                listener.onAdDisplayFailed(new LevelPlayAdError(), new LevelPlayAdInfo());
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
