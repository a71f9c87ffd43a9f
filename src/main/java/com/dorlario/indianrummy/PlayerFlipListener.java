/*
 * Handles the second half of a side card's flip. At its start the card comes to the front and
 * turns face up while edge-on. At its end the table checks the card against the joker for the side
 * it was dealt to.
 */
package com.dorlario.indianrummy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PlayerFlipListener extends AnimatorListenerAdapter {
    final PlayerCardListener playerListener;

    PlayerFlipListener(PlayerCardListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        playerListener.cardView.bringToFront();
        playerListener.cardView.flipFace();

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        playerListener.bahar.resultGivenTo(playerListener.side);
    }


}
