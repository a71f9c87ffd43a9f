/*
 * Listens to a card transition animation. At its start it schedules the card flip at half the
 * duration, and at its end, only for step 0, it schedules a ShowViewTask 1500 ms later.
 */
package com.dorlario.indianrummy;

import app.rummy.Card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

 class TransitionListener
        extends AnimatorListenerAdapter
{
  final Card21RummyPlaying playing;
  final int step;
  final boolean deal;
  final Card card;
  final int duration;

  TransitionListener(Card21RummyPlaying playing, int step, boolean deal, Card card, int duration)
  {
    this.playing = playing;
    this.step = step;
    this.deal = deal;
    this.card = card;
    this.duration = duration;
  }
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    super.onAnimationEnd(animator);
    if (step == 0) {
      new Handler().postDelayed(new ShowViewTask(this), 1500L);
    }
  }
  
  @Override
  public void onAnimationStart(Animator animator)
  {
    super.onAnimationStart(animator);
    // Integer division: a duration of 301 ms flips the card after 150 ms, about midway through the
    // animation.
    new Handler().postDelayed(new CompleteTask(this), duration / 2);
  }
}
