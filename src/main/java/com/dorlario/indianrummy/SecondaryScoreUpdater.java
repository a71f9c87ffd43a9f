/*
 * On each frame of the win amount animation, writes the current value into the score label held by
 * the owning ScoreAnimationListener, formatted by UiUtils.formatNumber.
 */
package com.dorlario.indianrummy;

import app.common.UiUtils;

import android.animation.ValueAnimator;

class SecondaryScoreUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ScoreAnimationListener owner;

    SecondaryScoreUpdater(ScoreAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.scoreView.setText(UiUtils.formatNumber(Long.parseLong(animation.getAnimatedValue().toString()), true));
    }
}
