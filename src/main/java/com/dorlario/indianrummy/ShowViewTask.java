/*
 * Fires 1.5 s after a step-0 transition ends. It applies a true state to the status view, then
 * either deals cards or starts the view slide, as the deal flag says.
 */
package com.dorlario.indianrummy;

import app.common.UiUtils;
import resources.ResourceIds2;

 class ShowViewTask
        implements Runnable
{
  final TransitionListener transition;

  ShowViewTask(TransitionListener transition)
  {
    this.transition = transition;
  }
  
  @Override
  public void run()
  {
    UiUtils.applyViewState(transition.playing.findViewById(ResourceIds2.statusView), true);
    if (transition.deal) {
      transition.playing.dealCards(0, 0);
    } else {
      transition.playing.animateViewSlide();
    }
  }
}
