/*
 * Wraps a LevelPlay interstitial ad object built from appKey and drives it through loading and
 * showing. load() reports readiness to a LoadCallback. show() installs a second listener that
 * reports to an AdShowCallback: onClosed(true) after a normal close and onClosed(false) after a
 * display failure. The ad object holds one listener at a time, so show() replaces the one set by
 * load(). Game sound is paused and UiUtils.ironSourceAdShowing is set while the ad is displayed.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import app.common.SoundManager;
import app.common.UiUtils;
import utility.GamePreferences;

public class IronSourceInterstitialAd {

    /**
     * Set when a request starts; cleared by either load outcome and also by show().
     */
    private boolean loading;
    private String logTag = "__ShowLoadIronSourceInterstitialAd__";
    private final Activity activity;

    /**
     * Built in the constructor and rebuilt by load() if it is null.
     */
    private LevelPlayInterstitialAd ironSourceAd;
    private String appKey = "YOUR_LEVELPLAY_AD_UNIT_ID";

    public IronSourceInterstitialAd(Activity mActivity) {
        activity = mActivity;
        ironSourceAd = new LevelPlayInterstitialAd(appKey);
    }


    /**
     * Readiness comes from the SDK object and is false when no object exists.
     */
    public boolean isAdReady() {
        return (ironSourceAd != null && ironSourceAd.isAdReady());
    }


    public void load(final LoadCallback callback) {
        // The object is rebuilt first, so the checks below always work on a non-null instance.
        if (ironSourceAd == null) {
            ironSourceAd = new LevelPlayInterstitialAd(appKey);
        }
        if (loading) {
            return;
        }

        // No network, or GamePreferences.isAdsEnabled() returning true, reports onFailure()
        // without making a request.
        if (!UiUtils.getInstance().isNetworkAvailable(activity) || GamePreferences.isAdsEnabled()) {
            if (callback != null) {
                Log.d("DEVLOG_INTERSTITIAL__", "onAdLoadFailed: ironsource interstitial");
                callback.onFailure();
            }
            return;
        }
        // An ad that is already ready reports success at once and starts no new load.
        if (ironSourceAd != null && ironSourceAd.isAdReady()) {
            if (callback != null) {
                Log.d("DEVLOG_INTERSTITIAL__", "onAdLoaded: ironsource interstitial");
                callback.onSuccess();
            }
            return;
        }
        // Both load outcomes in the listener below clear loading and report to the callback.
        loading = true;
        if (ironSourceAd != null) {
            ironSourceAd.loadAd();
            ironSourceAd.setListener(new LevelPlayInterstitialAdListener() {
                @Override
                public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {


                    Log.d(logTag, "onAdLoaded: (I)");
                    Log.d("DEVLOG_INTERSTITIAL__", "onAdLoaded: ironsource interstitial");
                    loading = false;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onAdLoadFailed(@NonNull com.unity3d.mediation.LevelPlayAdError levelPlayAdError) {
                    Log.d(logTag, "onAdLoadFailed: (I)");
                    Log.d("DEVLOG_INTERSTITIAL__", "onAdLoadFailed: ironsource interstitial");
                    loading = false;
                    if (callback != null) {
                        callback.onFailure();
                    }


                }

                @Override
                public void onAdDisplayed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    Log.d(logTag, "onAdDisplayed: (I)");
                }
            });
        }
    }

    public void show(AdShowCallback callback) {
        // Resetting loading lets a later load() start even if the earlier request never reported
        // back.
        loading = false;
        // Replaces the load listener, so the LoadCallback passed to load() gets no further events.
        ironSourceAd.setListener(new LevelPlayInterstitialAdListener() {
            @Override
            public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
                Log.d(logTag, "1 onAdDisplayed: (I)");
                SoundManager.getInstance(activity).pause();
                UiUtils.ironSourceAdShowing = true;
            }

            @Override
            public void onAdDisplayFailed(@NonNull com.unity3d.mediation.LevelPlayAdError adError, @NonNull LevelPlayAdInfo levelPlayAdInfo) {
                Log.d(logTag, "1 onAdDisplayFailed: (I)");
                UiUtils.ironSourceAdShowing = false;
                if (callback != null) {
                    // false tells the caller the ad never displayed; onAdClosed passes true
                    // instead.
                    callback.onClosed(false);
                }
            }

            @Override
            public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
                Log.d(logTag, "1 onAdClicked: (I)");
            }

            @Override
            public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
                Log.d(logTag, "1 onAdClosed: (I)");
                UiUtils.ironSourceAdShowing = false;
                if (callback != null) {
                    callback.onClosed(true);
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull com.unity3d.mediation.LevelPlayAdError adError) {
                Log.d(logTag, "1 onAdLoadFailed: (I)");
                // A load failure reported after show() only clears the showing flag; no callback
                // runs.
                UiUtils.ironSourceAdShowing = false;
            }

            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                Log.d(logTag, "1 onAdLoaded: (I)");

            }

            @Override
            public void onAdInfoChanged(@NonNull LevelPlayAdInfo adInfo) {
                Log.d(logTag, "1 onAdInfoChanged: (I)");
            }
        });

        // The listener is set before showAd() so that display and close events reach the
        // AdShowCallback.
        ironSourceAd.showAd(activity);
    }



}
