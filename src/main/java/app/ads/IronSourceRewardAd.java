/*
 * Drives the ironSource rewarded video through the static IronSource API, which holds a single
 * global rewarded-video listener. load() installs a listener that turns availability changes into
 * LoadCallback success or failure. show() replaces it with a listener that records whether a
 * reward arrived and calls onCompleted() or onSkipped() when the video closes. Because the
 * listener is global, whichever method ran last receives every event. Game sound is paused and
 * UiUtils.ironSourceAdShowing is set while the video is open.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import app.common.SoundManager;
import app.common.UiUtils;

public class IronSourceRewardAd {

    /**
     * Set when load() installs its listener; cleared on availability, on unavailability, or by
     * show().
     */
    private boolean loading;
    private String logTag = "__ShowLoadIronSourceRewardAd__";
    private Activity activity;

    public IronSourceRewardAd(Activity mActivity) {
        activity = mActivity;
    }

    /**
     * Availability is read straight from the SDK; this class holds no ad object of its own.
     */
    public boolean isAvailable() {
        if (IronSource.isRewardedVideoAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    public void load(final LoadCallback callback) {
        if (loading) {
            return;
        }

        if (!UiUtils.getInstance().isNetworkAvailable(activity)) {
            if (callback != null) {
                Log.d("DEVLOG_INTERSTITIAL__", "onAdUnavailable: ironsource reward");
                callback.onFailure();
            }

            return;
        }
        // A video that is already available reports success at once, and no listener is installed.
        if (IronSource.isRewardedVideoAvailable()) {
            if (callback != null) {
                Log.d("DEVLOG_INTERSTITIAL__", "onAdAvailable: ironsource reward");
                callback.onSuccess();
            }

            return;
        }
        loading = true;

        // No explicit load call follows, so the callback fires only when the SDK raises
        // onAdAvailable or onAdUnavailable.
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {
                Log.d(logTag, "onAdAvailable: (R)");
                Log.d("DEVLOG_INTERSTITIAL__", "onAdAvailable: ironsource reward");
                loading = false;
                if (callback != null) {
                    callback.onSuccess();
                }

            }

            @Override
            public void onAdUnavailable() {
                Log.d(logTag, "onAdUnavailable: (R)");
                Log.d("DEVLOG_INTERSTITIAL__", "onAdUnavailable: ironsource reward");
                loading = false;
                if (callback != null) {
                    callback.onFailure();
                }

            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.d(logTag, "onAdOpened: (R)");

            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                Log.d(logTag, "onAdShowFailed: (R)");

            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                Log.d(logTag, "onAdClicked: (R)");
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                Log.d(logTag, "onAdRewarded: (R)");

            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d(logTag, "onAdClosed: (R)");
            }

        });

    }

    /**
     * The show listener is installed before showRewardedVideo() so that open, reward and close
     * events are all caught.
     */
    public void show(AdShowCallback callback) {
        Log.d(logTag, "ShowRewardAd: ");
        // A single-element holder filled by onAdRewarded; the Placement is only ever tested for
        // null.
        Placement[] rewardItems = {null};
        // Cleared here because the load listener is replaced below and can no longer reset it.
        loading = false;
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {
                Log.d(logTag, "1 onAdAvailable: (R)");
            }

            @Override
            public void onAdUnavailable() {
                Log.d(logTag, "1 onAdUnavailable: (R)");
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.d(logTag, "1 onAdOpened: (R)");
                SoundManager.getInstance(activity).pause();
                UiUtils.ironSourceAdShowing = true;
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                Log.d(logTag, "1 onAdShowFailed: (R)");
                UiUtils.ironSourceAdShowing = false;
                if (callback != null) {
                    // A failed show counts as skipped, with no reward.
                    callback.onSkipped();
                }
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                Log.d(logTag, "1 onAdClicked: (R)");
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                Log.d(logTag, "1 onAdRewarded: (R)");
                rewardItems[0] = placement;


            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d(logTag, "1 onAdClosed: (R)");
                if (callback != null) {
                    // Example: the video plays to the end, onAdRewarded stores the placement, and
                    // onAdClosed finds it and calls onCompleted(); a close before any reward
                    // leaves null and calls onSkipped().
                    if (rewardItems[0] != null) {
                        callback.onCompleted();
                    } else {
                        callback.onSkipped();
                    }

                }
                UiUtils.ironSourceAdShowing = false;
            }


        });
        IronSource.showRewardedVideo();
    }
}
