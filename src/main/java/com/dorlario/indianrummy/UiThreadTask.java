/*
 * Carries an index for the activity and, when run, passes it to the UI thread through an
 * UpdateStateTask.
 */
package com.dorlario.indianrummy;

 class UiThreadTask
        implements Runnable
{
  final Card21RummyPlaying playing;
  final int index;

  UiThreadTask(Card21RummyPlaying playing, int index)
  {
    this.playing = playing;
    this.index = index;
  }
  
  @Override
  public void run() {
    playing.runOnUiThread(new UpdateStateTask(this));
  }
}
