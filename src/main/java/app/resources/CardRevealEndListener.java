/*
 * Last step of a deal: when the revealed card's slide ends, it tests the card's rank against the
 * board's selectedChoice and passes the result to settleRound, which pays out or starts the loss
 * badge; a selectedChoice of -1 never wins.
 */
package app.resources;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CardRevealEndListener extends AnimatorListenerAdapter {
    final CardRevealListener listener;

    CardRevealEndListener(CardRevealListener parent) {
        listener = parent;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        CardRevealListener wrapper = listener;
        Play7UpBoard board = wrapper.board;
        boolean won;
        // choice 0 wins below seven, choice 1 on exactly seven, choice 2 above seven
        won = (board.selectedChoice == 0 && wrapper.card.getRank() < 7)
                || (listener.board.selectedChoice == 1 && listener.card.getRank() == 7)
                || (listener.board.selectedChoice == 2 && listener.card.getRank() > 7);
        this.listener.board.settleRound(won);
    }
}
