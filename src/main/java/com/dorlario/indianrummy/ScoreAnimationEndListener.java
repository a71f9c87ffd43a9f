/*
 * When a seat's coin count animation ends, adds the score delta to that seat's stored coins. Only
 * the listener whose index is the last in winners then clears extra views and passes 750 to
 * showRoundResult; with three winners, only index 2 does this.
 */
package com.dorlario.indianrummy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ScoreAnimationEndListener extends AnimatorListenerAdapter {
    final ScoreAnimationListener owner;

    ScoreAnimationEndListener(ScoreAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.screen.playerHands.get(owner.seatIndex).addCoins(owner.scoreDelta);
        if (owner.index == owner.screen.roundState.winners.size() - 1) {
            owner.screen.removeExtraViews();
            owner.screen.showRoundResult(owner.screen.roundState.winners, 750);
        }
    }
}
