// Stand-in for com.ironsource.mediationsdk.IronSource (ironSource / LevelPlay): no rewarded video is
// ever available. A rewarded-video listener hears onAdUnavailable once set, and showRewardedVideo
// reports onAdShowFailed, both on the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronSource {

    private static LevelPlayRewardedVideoListener rewardedVideoListener;

    private IronSource() {
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
        if (listener != null) {
            post(listener::onAdUnavailable);
        }
    }

    public static void showRewardedVideo() {
        LevelPlayRewardedVideoListener listener = rewardedVideoListener;
        if (listener != null) {
            post(() -> listener.onAdShowFailed(new IronSourceError(), new AdInfo()));
        }
    }

    /** No advertiser id: the callers fall back to their default user id. */
    public static String getAdvertiserId(Context context) {
        return "";
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
