/*
 * Raises the front layer above its siblings, both with its own bringToFront call and through the
 * table FrameLayout, then refreshes the shown draw pile count.
 */
package com.dorlario.indianrummy;

import resources.ResourceIds2;

import android.widget.FrameLayout;

class BringToFrontTask
        implements Runnable
{
  final AnimationDelayListener delayListener;

  BringToFrontTask(AnimationDelayListener delayListener)
  {
    this.delayListener = delayListener;
  }
  
  @Override
  public void run()
  {
    delayListener.playing.findViewById(ResourceIds2.frontLayer).bringToFront();
    ((FrameLayout)delayListener.playing.findViewById(ResourceIds2.tableLayout)).bringChildToFront(delayListener.playing.findViewById(ResourceIds2.frontLayer));
    delayListener.playing.updateDrawPileCount();
  }
}
