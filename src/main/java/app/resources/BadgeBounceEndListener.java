/*
 * When the loss badge's bounce ends, waits 1500 ms on the calling thread's looper and then runs
 * BadgeHideRunnable; the reveal and bounceView fields are how the later steps reach the board and
 * the bounced view.
 */
package app.resources;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BadgeBounceEndListener extends AnimatorListenerAdapter {
    final BadgeRevealListener reveal;
    final android.view.View bounceView;

    BadgeBounceEndListener(BadgeRevealListener parent, android.view.View bounce) {
        this.reveal = parent;
        this.bounceView = bounce;
    }

    @Override
    public void onAnimationEnd(Animator changeIn) {
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new BadgeHideRunnable(this), 1500);
    }
}
