// Stand-in for com.unity3d.mediation.LevelPlay (Unity LevelPlay): initialization succeeds at once,
// on the main thread; the ads it would serve never load (see LevelPlayInterstitialAd, IronSource).
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LevelPlay {

    private LevelPlay() {
    }

    public enum AdFormat {
        REWARDED
    }

    public static void init(Context context, LevelPlayInitRequest initRequest, LevelPlayInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitSuccess(new LevelPlayConfiguration()));
    }
}
