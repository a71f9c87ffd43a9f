/*
 * Runs on the UI thread after the end delay. For a refresh that is not the opening, it deals and
 * advances the turn, then schedules a check 300 ms later.
 */
package com.dorlario.indianrummy;

import scheduling.Scheduler;

class DelayedPostTask
        implements Runnable
{
  final AnimationEndTask endTask;

  DelayedPostTask(AnimationEndTask endTask)
  {
    this.endTask = endTask;
  }
  
  @Override
  public void run()
  {
    AnimationDelayListener delayListener = endTask.delayListener;
    if ((!delayListener.isOpening) && (delayListener.isRefresh))
    {
      delayListener.playing.dealCards(0, 0);
      endTask.delayListener.playing.advanceTurn();
    }
    Scheduler scheduler = endTask.delayListener.playing.delayedRunner;
    // With no delayed runner, the follow-up check is skipped.
    if (scheduler != null) {
      scheduler.postDelayed(new DelayedRefreshTask(this), 300L);
    }
  }
}
