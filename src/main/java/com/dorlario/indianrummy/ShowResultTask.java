/*
 * Deals the next round with dealToPlayers(true, seat), passing the seat RoundStartTask credited,
 * reached back through the callback chain.
 */
package com.dorlario.indianrummy;

class ShowResultTask implements Runnable {
   final ResultAnimationListener listener;

   ShowResultTask(ResultAnimationListener resultListener) {
      this.listener = resultListener;
   }

	@Override
   public void run() {
      listener.roundEnd.roundResult.roundStart.game.dealToPlayers(true,listener.roundEnd.roundResult.roundStart.seat);
	}
}
