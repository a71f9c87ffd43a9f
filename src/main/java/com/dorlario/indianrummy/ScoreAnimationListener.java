/*
 * Animates one seat's score payout in two phases. When its driving animation starts, the container
 * shrinks to 0.8 after a delay. When that animation ends, the seat's coins count up while the
 * score label counts down, each over 625 ms. index is this seat's place in the round winners, so
 * that the last seat can trigger the result.
 */
package com.dorlario.indianrummy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

class ScoreAnimationListener extends AnimatorListenerAdapter {
    final PlayingScreen screen;
    final int seatIndex;
    final long scoreDelta;
    final int index;
    final TextView scoreView;
    final ViewGroup container;
    final int duration;

    ScoreAnimationListener(PlayingScreen screen, int seatIndex, long scoreDelta, int index, TextView scoreView,
                           ViewGroup container, int duration) {
        this.screen = screen;
        this.seatIndex = seatIndex;
        this.scoreDelta = scoreDelta;
        this.index = index;
        this.scoreView = scoreView;
        this.container = container;
        this.duration = duration;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Coins are read before they change, because addCoins runs only in
        // ScoreAnimationEndListener. For example, 1000 coins with a delta of 250 display 1000
        // rising to 1250 while the label falls from 250 to 0, and then 250 is stored.
        int startingCoin = (int) screen.playerHands.get(seatIndex).getCoins();
        int endCoin = startingCoin + (int) scoreDelta;
        ValueAnimator coinAnimation = ValueAnimator.ofInt(startingCoin, endCoin);
        coinAnimation.setDuration(625);
        coinAnimation.addUpdateListener(new PrimaryScoreUpdater(this));
        // Only coinAnimation carries the end listener, so the stored coins change once per seat.
        coinAnimation.addListener(new ScoreAnimationEndListener(this));
        ValueAnimator winAmountAnim = ValueAnimator.ofInt((int) scoreDelta, 0);
        winAmountAnim.setDuration(625);
        winAmountAnim.addUpdateListener(new SecondaryScoreUpdater(this));
        winAmountAnim.start();
        coinAnimation.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(container, View.SCALE_X, 1f, 0.8f);
        scaleXAnimation.setDuration(duration);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(container, View.SCALE_Y, 1f, 0.8f);
        scaleXAnimation.setDuration(duration);
        AnimatorSet animation1 = new AnimatorSet();
        animation1.playTogether(scaleXAnimation, scaleYAnimation);
        animation1.setInterpolator(new LinearInterpolator());
        animation1.setStartDelay(1100);
        // A duration set on the AnimatorSet applies to both child scale animations, so each runs
        // for 1100 ms after a 1100 ms delay.
        animation1.setDuration(1100);
        animation1.start();
    }
}
