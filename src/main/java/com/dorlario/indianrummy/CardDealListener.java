/*
 * Runs when the joker card finishes sliding onto its slot and turns it over in place. A rotation
 * about the vertical axis from 0° to 90° is followed by one from -90° back to 0°.
 * DealFlipListener, attached to the second half, continues the round.
 */
package com.dorlario.indianrummy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import table.CardView;

class CardDealListener extends AnimatorListenerAdapter {

    final CardView cardView;
    final PlayingAndarBahar bahar;

    CardDealListener(PlayingAndarBahar par, CardView cardView) {
        this.bahar = par;
        this.cardView = cardView;

    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        ObjectAnimator as1 = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y, 0.0f, 90f);
        ObjectAnimator as2 = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y, -90f, 0f);
        AnimatorSet cardFlip = new AnimatorSet();
        cardFlip.play(as2).after(as1);
        // The set's duration applies to each half, so the whole flip takes about one second.
        cardFlip.setDuration(500);
        as2.addListener(new DealFlipListener(this));
        cardFlip.start();
    }


}
