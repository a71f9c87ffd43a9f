/*
 * Drives the second half of the joker flip. As it starts, while the card stands edge-on, the card
 * is raised and shows its face. Once it ends, DealRoundRunnable is posted to the main thread after
 * 500 ms.
 */
package com.dorlario.indianrummy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

class DealFlipListener extends AnimatorListenerAdapter {
    final CardDealListener dealListener;

    DealFlipListener(CardDealListener dealListener) {
        this.dealListener = dealListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        dealListener.cardView.bringToFront();
        dealListener.cardView.flipFace();

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // After exitGame has cleared instance, nothing further is scheduled.
        if (PlayingAndarBahar.instance != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new DealRoundRunnable(this), 500);
        }

    }
}
