/*
 * Caches one Google Mobile Ads rewarded interstitial for an Activity and shows it, telling an
 * AdShowCallback whether the reward was earned. requestAd() only forwards to loadAd(), which takes
 * no callback, so callers learn whether an ad is ready through isLoaded(). The cached ad is
 * cleared when it appears or fails to show, so each show needs another load. Game sound and
 * UiUtils.googleAdShowing follow the ad on and off screen.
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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import utility.GamePreferences;

public class AdMobRewardedInterstitialAd {

    /**
     * Guards against overlapping requests; both load outcomes reset it.
     */
    private boolean loading;
    private String logTag = "__ShowLoadGoogleRewardInterstitialAd__";
    private RewardedInterstitialAd rewardedInterstitialAd;
    private Activity activity;

    public AdMobRewardedInterstitialAd(Activity mActivity) {
        activity = mActivity;
    }

    /**
     * Protected, so only this package and subclasses can query whether an ad is ready.
     */
    protected boolean isLoaded() {
        return rewardedInterstitialAd != null;
    }

    public void requestAd() {
        loadAd();
    }

    protected void loadAd() {
        if (!UiUtils.getInstance().isNetworkAvailable(activity)) {
            return;
        }

        // No request is made while an ad is cached, while a load is pending, or when
        // GamePreferences.isAdsEnabled() returns true. Nothing is reported on any of these early
        // returns.
        if (rewardedInterstitialAd != null || loading || GamePreferences.isAdsEnabled()) {
            return;
        }
        loading = true;

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedInterstitialAd.load(activity,
                activity.getResources().getString(StringIds.rewarded_interstitial_ad_unit_id),
                adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd1) {
                        Log.d(logTag, "onAdLoaded(RI): ");
                        // The cached instance is what show() later plays.
                        rewardedInterstitialAd = rewardedInterstitialAd1;
                        loading = false;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(logTag, "onAdFailedToLoad(RI): " + loadAdError.getMessage());
                        rewardedInterstitialAd = null;
                        loading = false;
                    }
                });


    }

    /**
     * Needs a cached ad, so callers check isLoaded() first; the reward slot starts out null on
     * each call.
     */
    protected void show(AdShowCallback callback) {
        RewardItem[] rewardItems = {null};
        rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                rewardItems[0] = rewardItem;
            }
        });

        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (!MyBaseClassActivity.gameFinished) {
                    SoundManager.getInstance(activity).resume();
                }
                Log.d(logTag, "onAdDismissedFullScreenContent(RI): ");
                if (callback != null) {
                    // A reward stored before dismissal gives onCompleted(); closing early leaves
                    // the slot null and gives onSkipped().
                    if (rewardItems[0] != null) {
                        callback.onCompleted();
                    } else {
                        callback.onSkipped();
                    }

                }
                UiUtils.googleAdShowing = false;
            }

            // This path reports the failed show to the caller through onSkipped().
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // Sound is resumed on a failed show as well as on dismissal, again only while the
                // game is unfinished.
                if (!MyBaseClassActivity.gameFinished) {
                    SoundManager.getInstance(activity).resume();
                }
                Log.d(logTag, "onAdFailedToShowFullScreenContent(RI): ");
                // Clearing the cache lets the next loadAd() request a replacement.
                rewardedInterstitialAd = null;
                UiUtils.googleAdShowing = false;
                if (callback != null) {
                    callback.onSkipped();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                SoundManager.getInstance(activity).pause();
                Log.d(logTag, "onAdShowedFullScreenContent(RI): ");
                // Cleared on display, so isLoaded() stays false until the next loadAd() completes.
                rewardedInterstitialAd = null;
                UiUtils.googleAdShowing = true;
            }
        });
    }
}
