/*
 * Plays another seat's move: a hand under the max-points limit calls endRound for that seat;
 * otherwise a ready seat throws its selected cards and any other seat uses throwCards.
 */
package com.dorlario.indianrummy;

class TurnDispatchTask implements Runnable {
   final SeatChangeCallback callback;

   TurnDispatchTask(SeatChangeCallback seatChange) {
      this.callback = seatChange;
   }

	@Override
   public void run() {
		if (callback.seatHandler.game.isUnderMaxPoints(this.callback.seat)) {
			this.callback.seatHandler.game.endRound(this.callback.seat);
		} else {
            if (DhumbalPlaying.players.get(this.callback.seat).isReady())
				this.callback.seatHandler.game.throwSelectedCards(this.callback.seat);
			else
				this.callback.seatHandler.game.throwCards(this.callback.seat);
		}
	}
}
