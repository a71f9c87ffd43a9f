/*
 * Posts delayed tasks on new Handlers around an animation, one at its start and one at its end.
 * The flags and delay stay on this listener, where those tasks read them later.
 */
package com.dorlario.indianrummy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

 class AnimationDelayListener
        extends AnimatorListenerAdapter
{
  final Card21RummyPlaying playing;
  final boolean isOpening;
  final boolean isRefresh;
  final int delay;

  AnimationDelayListener(Card21RummyPlaying playing, boolean isOpening, boolean isRefresh, int delay)
  {
    this.playing = playing;
    this.isOpening = isOpening;
    this.isRefresh = isRefresh;
    this.delay = delay;
  }
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    super.onAnimationEnd(animator);
    // The end task runs the full delay after the animation ends. With a delay of 500 ms, the layer
    // raise comes 300 ms after the start and this task 500 ms after the end.
    new Handler().postDelayed(new AnimationEndTask(this), delay);
  }
  
  @Override
  public void onAnimationStart(Animator animator)
  {
    super.onAnimationStart(animator);
    // Raise the layer once 60% of the delay has passed
    new Handler().postDelayed(new BringToFrontTask(this), (long) (delay * 0.6F));
  }
}
