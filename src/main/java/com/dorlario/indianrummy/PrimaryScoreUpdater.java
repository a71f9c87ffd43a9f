/*
 * On each frame of the coin count animation, writes the current int value into the seat's coins
 * view, parsed as a long and formatted by UiUtils.formatNumber.
 */
package com.dorlario.indianrummy;

import app.common.UiUtils;

import android.animation.ValueAnimator;

class PrimaryScoreUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ScoreAnimationListener owner;

    PrimaryScoreUpdater(ScoreAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.screen.playerHands.get(owner.seatIndex).getCoinsView().setText(UiUtils.formatNumber(Long.parseLong(animation.getAnimatedValue().toString()), true));
    }
}
