/*
 * Wraps one Google Mobile Ads rewarded ad for an Activity: load() fetches the ad and keeps it in
 * rewardedAd, and show() plays it and tells an AdShowCallback whether the user earned the reward.
 * The loading flag stops a second request while one is in flight. When an ad is already cached,
 * load() reports success at once without a new request. The cache is cleared as soon as the ad
 * appears, so load() must run again before the next show(). Game sound is paused and the shared
 * UiUtils.googleAdShowing flag is true while the ad is on screen.
 */
package app.ads;

import app.common.SoundManager;
import app.common.UiUtils;
import app.resources.StringIds;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dorlario.indianrummy.MyBaseClassActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdMobRewardAd {

    /**
     * True from the start of a request until its load callback fires; while true, load() returns
     * without calling its callback at all.
     */
    private boolean loading;
    private String logTag = "__ShowLoadGoogleRewardAd__";
    /**
     * The loaded ad waiting to be shown; null means nothing is cached. It is cleared when the ad
     * appears or fails to show.
     */
    private RewardedAd rewardedAd;


    private Activity activity;

    public AdMobRewardAd(Activity mActivity) {
        activity = mActivity;
    }

    /**
     * Reports only whether an ad is cached, so it stays false while a request is still in flight.
     */
    public boolean isLoaded() {
        return rewardedAd != null;
    }


    /**
     * Checks run in this order: in-flight load (silent return), no network (onFailure), cached ad
     * (onSuccess), then a new request. Example: two quick calls, where the second finds loading
     * true and its callback is never invoked.
     */
    public void load(final LoadCallback callback) {
        if (loading) {
            return;
        }
        if (!UiUtils.getInstance().isNetworkAvailable(activity)) {
            if (callback != null) {
                Log.d("DEVLOG_INTERSTITIAL__", "onAdFailedToLoad: google reward");
                callback.onFailure();
            }

            return;
        }
        if (rewardedAd != null) {
            if (callback != null) {
                Log.d("DEVLOG_INTERSTITIAL__", "onAdLoaded: google reward");
                callback.onSuccess();
            }

            return;
        }
        // Set before the asynchronous request so that calls made before the SDK answers are
        // dropped by the first check.
        loading = true;

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(
                activity,
                activity.getResources().getString(StringIds.reward_ad_unit_id),
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(logTag, "onAdFailedToLoad: (R)");
                        Log.d("DEVLOG_INTERSTITIAL__", "onAdFailedToLoad: google reward");
                        // Both outcomes clear loading, so a later load() can retry after a
                        // failure.
                        rewardedAd = null;
                        loading = false;
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        Log.d(logTag, "onAdLoaded: (R)");
                        Log.d("DEVLOG_INTERSTITIAL__", "onAdLoaded: google reward");
                        // Qualified with the outer class because the parameter shadows the field
                        // of the same name.
                        AdMobRewardAd.this.rewardedAd = rewardedAd;
                        loading = false;
                        if (callback != null) {
                            callback.onSuccess();
                        }

                    }
                });


    }

    /**
     * Call only after isLoaded() returns true, since both the reward listener and the content
     * callback are attached to rewardedAd.
     */
    public void show(AdShowCallback callback) {
        Log.d(logTag, "ShowRewardAd: ");
        // A one-element array gives the anonymous listeners a shared mutable slot; a non-null
        // entry at dismissal means the reward was earned.
        RewardItem[] rewardItems = {null};
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                Log.d(logTag, "onUserEarnedReward: (R)");
                rewardItems[0] = rewardItem;
            }
        });

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Sound resumes only while the game is still running.
                if (!MyBaseClassActivity.gameFinished) {
                    SoundManager.getInstance(activity).resume();
                }
                Log.d(logTag, "onAdDismissedFullScreenContent: (R)");
                if (callback != null) {
                    // Example: the user closes the ad before any reward fires, the slot is still
                    // null, and onSkipped() runs; if onUserEarnedReward stored an item first,
                    // onCompleted() runs.
                    if (rewardItems[0] == null) {
                        callback.onSkipped();
                    } else {
                        callback.onCompleted();
                    }

                }
                UiUtils.googleAdShowing = false;
                rewardItems[0] = null;

            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.d(logTag, "onAdFailedToShowFullScreenContent: (R)");
                // Dropping the failed ad makes isLoaded() false, so the next load() requests a
                // fresh one.
                rewardedAd = null;
                rewardItems[0] = null;

                UiUtils.googleAdShowing = false;
                if (callback != null) {
                    callback.onSkipped();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                SoundManager.getInstance(activity).pause();
                Log.d(logTag, "onAdShowedFullScreenContent: (R)");
                // Clearing the cache on display means the next show needs a new load(); the reward
                // slot is reset here before any reward can arrive.
                rewardedAd = null;
                rewardItems[0] = null;

                UiUtils.googleAdShowing = true;
            }
        });
    }
}
