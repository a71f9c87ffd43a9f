/*
 * Holds at most one Google interstitial. load requests a new ad unless one is held or in flight,
 * the device is offline, or GamePreferences.isAdsEnabled() returns true, and reports the result to
 * a LoadCallback. show displays the held ad and maps its full-screen events onto
 * AdShowCallback.onClosed. It pauses game sound while the ad is up and drops the held ad on
 * dismissal or show failure, so every show needs a fresh load.
 */
package app.ads;

import resources.StringIds;

import android.app.Activity;
import android.util.Log;

import com.dorlario.indianrummy.MyBaseClassActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.common.SoundManager;
import app.common.UiUtils;
import utility.GamePreferences;

public class GoogleInterstitialManager {
    private String logTag = "__ShowLoadGoogleInterstitialAd__";
    /**
     * Null means no ad is ready; isLoaded is exactly this null check.
     */
    private InterstitialAd interstitialAd;
    private Activity activity;
    /**
     * Guards against overlapping requests; set before InterstitialAd.load and cleared in both load
     * callbacks.
     */
    private boolean loading = false;

    public GoogleInterstitialManager(Activity activity) {
        this.activity = activity;
    }

    public boolean isLoaded() {
        return interstitialAd != null;
    }


    public void load(LoadCallback callback) {
        // A call made while a request is in flight returns without ever calling its callback.
        if (loading) {
            return;
        }

        // Offline, or when isAdsEnabled() is true, the load fails at once without a request.
        if (!UiUtils.getInstance().isNetworkAvailable(activity) || GamePreferences.isAdsEnabled()) {
            if (callback != null) {
                Log.d("ROBIN_INTERSTITIAL__", "onAdFailedToLoad: google interstitial");
                callback.onFailure();
            }
            return;
        }
        // An ad already held counts as success with no new request.
        if (interstitialAd != null) {
            if (callback != null) {
                Log.d("ROBIN_INTERSTITIAL__", "onAdLoaded: google interstitial");
                callback.onSuccess();
            }
            return;
        }
        loading = true;

        InterstitialAd.load(activity, activity.getResources().getString(StringIds.interstitialAdUnitId),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(logTag, "onAdFailedToLoad: (I)");
                        Log.d("ROBIN_INTERSTITIAL__", "onAdFailedToLoad: google interstitial");
                        interstitialAd = null;
                        // Both outcomes clear loading so the next load call can proceed.
                        loading = false;
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitial) {
                        Log.d(logTag, "onAdLoaded: (I)");
                        Log.d("ROBIN_INTERSTITIAL__", "onAdLoaded: google interstitial");
                        interstitialAd = interstitial;
                        loading = false;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * Precondition: isLoaded() must be true, since interstitialAd is dereferenced without a null
     * check. The callback sees onClosed(true) on dismissal and onClosed(false) on a show failure.
     */
    public void show(AdShowCallback callback) {
        Log.d(logTag, "ShowInterstitialAd: ");
        interstitialAd.show(activity);
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Sound is resumed only if the static gameFinished flag is false; it was paused
                // when the ad appeared.
                if (!MyBaseClassActivity.gameFinished)
                    SoundManager.getInstance(activity).resume();
                Log.d(logTag, "1 onAdDismissedFullScreenContent: (I)");
                // The ad and the shared adShowing flag are cleared before the callback runs;
                // otherwise a reload started from the callback would report success with the spent
                // ad.
                interstitialAd = null;
                UiUtils.adShowing = false;

                if (callback != null) {
                    callback.onClosed(true);
                }

            }


            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Log.d(logTag, "1 onAdFailedToShowFullScreenContent: (I)");
                interstitialAd = null;
                UiUtils.adShowing = false;

                if (callback != null) {
                    callback.onClosed(false);
                }
            }


            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                SoundManager.getInstance(activity).pause();
                Log.d(logTag, "1 onAdShowedFullScreenContent: (I)");

                UiUtils.adShowing = true;
            }
        });
    }
}
