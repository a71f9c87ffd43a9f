/*
 * Final stage of the loss badge: when the fade-out ends, it hides the badge and the bounce view,
 * puts the bounce view's scale back to 1 from the 1.3 the bounce left, and re-enables the board
 * and the close button that onClick disabled.
 */
package app.resources;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BadgeHideEndListener extends AnimatorListenerAdapter {
    final BadgeHideRunnable runnable;

    BadgeHideEndListener(BadgeHideRunnable parent) {
        this.runnable = parent;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.runnable.bounce.reveal.badge.setVisibility(View.GONE);
        this.runnable.bounce.bounceView.setVisibility(View.GONE);

        this.runnable.bounce.bounceView.setScaleX(1.0F);
        this.runnable.bounce.bounceView.setScaleY(1.0F);

        this.runnable.bounce.reveal.board.setBoardEnabled(true);

        this.runnable.bounce.reveal.board.activity.findViewById(ResourceIds2.closeButton).setEnabled(true);
        this.runnable.bounce.reveal.board.activity.findViewById(ResourceIds2.closeButton).setClickable(true);
    }
}
