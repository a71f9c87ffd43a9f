/*
 * Calls the activity's rearrangeAndAnimate on the UI thread with the index carried by its
 * UiThreadTask.
 */
package com.dorlario.indianrummy;

class UpdateStateTask
        implements Runnable
{
  final UiThreadTask uiTask;

  UpdateStateTask(UiThreadTask uiTask)
  {
    this.uiTask = uiTask;
  }
  
  @Override
  public void run()
  {
    uiTask.playing.rearrangeAndAnimate(uiTask.index);
  }
}
