/*
 * After a card animation completes, schedules PickCardTask for the stored seat after effects
 * volume × 600 ms, e.g. 0.5 gives 300 ms.
 */
package com.dorlario.indianrummy;

import app.common.Callback;

import utility.GamePreferences;

class PickCardCallback implements Callback {
   final DhumbalPlaying game;
   final int seat;

   PickCardCallback(DhumbalPlaying mcb, int seatIndex) {
      this.game = mcb;
      this.seat = seatIndex;
   }

	@Override
   public void onComplete() {
		if (game.gameHandler != null)
			game.gameHandler.schedule(new PickCardTask(this), (long) (GamePreferences.getEffectsVolume() * 600.0F));
	}
}
