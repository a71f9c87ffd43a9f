/*
 * Second stage of the loss badge: once the badge has faded in, it shows view Ji and grows it from
 * scale 0 to 1.3 on both axes over 500 ms with a bounce interpolator. It then hands this listener
 * and that view to BadgeBounceEndListener for the pause and hide steps that follow.
 */
package app.resources;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class BadgeRevealListener extends AnimatorListenerAdapter {
    final Play7UpBoard board;
    final android.view.View badge;

    BadgeRevealListener(Play7UpBoard b, android.view.View badgeView) {
        this.board = b;
        this.badge = badgeView;
    }

    @Override
    public void onAnimationEnd(Animator changeIn) {
        android.view.View bounce = board.activity.findViewById(R.id.Ji);
        bounce.setVisibility(android.view.View.VISIBLE);
        ObjectAnimator bounceX = ObjectAnimator.ofFloat(bounce, android.view.View.SCALE_X, new float[]{0.0F, 1.3F});
        ObjectAnimator bounceY = ObjectAnimator.ofFloat(bounce, android.view.View.SCALE_Y, new float[]{0.0F, 1.3F});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{bounceX, bounceY});
        set.setDuration(500);
        set.setInterpolator(new android.view.animation.BounceInterpolator());
        set.start();
        set.addListener(new BadgeBounceEndListener(this, bounce));
    }
}
