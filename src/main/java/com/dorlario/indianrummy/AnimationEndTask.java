/*
 * Runs once the listener's delay has passed and hands the follow-up work to the activity's UI
 * thread as a DelayedPostTask.
 */
package com.dorlario.indianrummy;

class AnimationEndTask
        implements Runnable
{
  final AnimationDelayListener delayListener;

  AnimationEndTask(AnimationDelayListener delayListener)
  {
    this.delayListener = delayListener;
  }
  
  @Override
  public void run()
  {
    delayListener.playing.runOnUiThread(new DelayedPostTask(this));
  }
}
