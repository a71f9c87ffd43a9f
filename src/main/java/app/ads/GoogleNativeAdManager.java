/*
 * Keeps at most one Google native ad and pushes it to a registered NativeAdListener. loadAd2
 * starts a request unless one is running or isAdsEnabled() returns true; an arriving ad replaces
 * and destroys the previous one, then is delivered through showAd to the stored listener.
 * destroyAd and isReady both trigger a reload, so callers can refresh or poll without loading
 * explicitly.
 */
package app.ads;

import resources.StringIds;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.dorlario.indianrummy.Home_Screen;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import utility.GamePreferences;

public class GoogleNativeAdManager {
    private String logTag = "__ShowLoadGoogleNativeAd__";
    AdLoader loader;
    private Activity activity;
    AdLoader.Builder loaderBuilder;
    private boolean loading;
    private NativeAd nativeAd = null;
    /**
     * Last listener passed to showAd; each newly loaded ad is pushed to it, and destroyAd clears
     * it only when an ad was held.
     */
    NativeAdListener listener;


    public GoogleNativeAdManager(Activity activity) {
        this.activity = activity;
    }


    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
            listener = null;
        }
        loadAd2();
    }


    protected boolean isReady() {
        if (nativeAd == null) {
            loadAd2();
        }
        // Returns false right after starting a load, since loadAd2 completes asynchronously.
        return this.nativeAd != null;
    }

    public void loadAd2() {
        if (GamePreferences.isAdsEnabled() || loading) {
            Log.d("_NativeAdView", "return : " + loading);
            return;
        }

        loaderBuilder = new AdLoader.Builder(this.activity, activity.getResources().getString(StringIds.nativeAdUnitId));
        loading = true;
        loaderBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.d("_NativeAdView", "onNativeAdLoaded: ");
                loading = false;
                // An ad arriving after the activity is gone is destroyed rather than kept; loading
                // is already cleared, so a later call can retry.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    nativeAd.destroy();
                    return;
                }
                AdLoader adLoader = loaderBuilder.build();
                if (adLoader.isLoading())
                    return;
                if (GoogleNativeAdManager.this.nativeAd != null) {
                    GoogleNativeAdManager.this.nativeAd.destroy();
                }
                GoogleNativeAdManager.this.nativeAd = nativeAd;
                showAd(listener);
                Log.d("ROBIN_CHECK_TIME_", "time check native ad : " + (SystemClock.elapsedRealtime() - Home_Screen.startTime));
                Log.d("ROBIN_INTERSTITIAL__", "onAdLoad: google native");

            }
        });

        loader = loaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("_NativeAdView", "onAdFailedToLoad: " + String.format("domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), adError.getMessage()));
                Log.d("ROBIN_INTERSTITIAL__", "onAdFailedToLoad: google native");
                // A failure only clears loading; the listener is not told, so it keeps whatever it
                // last received.
                loading = false;
            }
        }).build();
        loader.loadAd((new AdRequest.Builder()).build());
    }

    public void showAd(NativeAdListener listener) {
        this.listener = listener;
        if (this.nativeAd != null && listener != null) {
            listener.onNativeAdLoaded(this.nativeAd);
        } else if (listener != null) {
            listener.onNativeAdLoaded(null);
        }
    }
}
