/*
 * Exit action of the round result dialog: cancels every pending scheduled task, flags the home
 * screen to return on exit, resets players and game state, clears the finished flag and closes the
 * game activity.
 */
package com.dorlario.indianrummy;

import app.reward.ActionCallback;

class ExitGameCallback implements ActionCallback {
   final RoundResultTask roundResult;

   ExitGameCallback(RoundResultTask result) {
      this.roundResult = result;
   }

	@Override
   public void onAction() {
		if (this.roundResult.roundStart.game.gameHandler != null) {
            this.roundResult.roundStart.game.gameHandler.removeCallbacksAndMessages(null);
            // Nulling the handler makes later callbacks that check it skip scheduling.
            this.roundResult.roundStart.game.gameHandler = null;
		}

		Home_Screen.returnToHomeOnExit = true;

		this.roundResult.roundStart.game.resetPlayers();
		this.roundResult.roundStart.game.resetGameState();
		MyBaseClassActivity.gameFinished = false;
		this.roundResult.roundStart.game.finish();
	}
}
