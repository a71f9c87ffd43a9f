/*
 * Listens to the second half of a card flip. When that half starts, the card switches to its face,
 * which then turns into view; when it ends, the card slides over 500 ms to the x position of view
 * U0, keeping its y, before CardRevealEndListener settles the round.
 */
package app.resources;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class CardRevealListener extends AnimatorListenerAdapter {
    final Play7UpBoard board;
    final rummy.meld.Card card;
    final int[] location;

    CardRevealListener(Play7UpBoard b, rummy.meld.Card c, int loc[]) {
        board = b;
        card = c;
        location = loc;
    }

    @Override
    public void onAnimationStart(Animator changeIn) {
        this.card.showFront();
    }

    @Override
    public void onAnimationEnd(Animator changeIn) {
        this.board.activity.findViewById(R.id.U0).getLocationInWindow(this.location);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(this.card, View.X, new float[]{this.location[0]}).setDuration(500);
        translateX.start();
        translateX.addListener(new CardRevealEndListener(this));
    }
}
