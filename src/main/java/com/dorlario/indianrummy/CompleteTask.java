/*
 * Flips the card held by the transition listener, which posts this task partway through its
 * animation.
 */
package com.dorlario.indianrummy;

class CompleteTask
        implements Runnable
{
  final TransitionListener transition;

  CompleteTask(TransitionListener transition)
  {
    this.transition = transition;
  }
  
  @Override
  public void run()
  {
    transition.card.flip();
  }
}
