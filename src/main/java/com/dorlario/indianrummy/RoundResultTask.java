/*
 * Runs three seconds after RoundStartTask credits the pot: notifies every seat that the round
 * ended, sorts the round's card list by rank and opens a ResultDialog with the seat count,
 * credited seat, bet and list. Exit goes through ExitGameCallback, continue through
 * RoundEndCallback.
 */
package com.dorlario.indianrummy;

import android.util.Log;

import app.common.UiUtils;

import app.result.ResultDialog;

class RoundResultTask implements Runnable {
   final RoundStartTask roundStart;

   RoundResultTask(RoundStartTask start) {
      this.roundStart = start;
   }

	@Override
   public void run() {
		for (int i = 0; i < DhumbalPlaying.players.size(); i++) {
			DhumbalPlaying.players.get(i).notifyEndShown();
		}

		roundStart.game.sortByRank(this.roundStart.cardList);

		if (UiUtils.DEBUG) Log.d(UiUtils.TAG, "card sum list ---> " + this.roundStart.cardList.toString());

        roundStart.game.cardAdapter = new ResultDialog(roundStart.game, roundStart.game.totalPlayers, this.roundStart.seat, this.roundStart.game.betValue, this.roundStart.cardList)
				.setPrimaryAction(new ExitGameCallback(this))
				.setSecondaryAction(new RoundEndCallback(this));
	}
}
