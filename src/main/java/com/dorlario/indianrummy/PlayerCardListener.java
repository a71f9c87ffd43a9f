/*
 * Runs when a card dealt to side A or B lands, and flips it face up the same way as the joker
 * flip, with 250 ms halves. The side index given here travels to PlayerFlipListener, which reports
 * it to resultGivenTo.
 */
package com.dorlario.indianrummy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import table.CardView;

class PlayerCardListener extends AnimatorListenerAdapter {

    final CardView cardView;
    final PlayingAndarBahar bahar;
    final int side;

    PlayerCardListener(PlayingAndarBahar par, CardView cardView, int side) {
        this.bahar = par;
        this.cardView = cardView;
        this.side = side;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        ObjectAnimator as1 = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y, 0.0f, 90f);
        ObjectAnimator as2 = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y, -90f, 0f);
        AnimatorSet cardFlip = new AnimatorSet();
        cardFlip.play(as2).after(as1);
        cardFlip.setDuration(250);
        // The side index stays reachable through this listener until the flip ends.
        as2.addListener(new PlayerFlipListener(this));
        cardFlip.start();
    }


}
