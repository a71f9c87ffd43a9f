/*
 * Continue action of the round result dialog. If GamePreferences.getDurationLimit() is below the
 * bet, it tears the table down as the exit path does and closes the activity. Otherwise it
 * disables the game layout, closes dialogs, notifies every seat, resets the table and shows an ad
 * whose listener deals the next round.
 */
package com.dorlario.indianrummy;

import resources.ViewIds;

import app.reward.ActionCallback;

import utility.GamePreferences;

class RoundEndCallback implements ActionCallback {
   final RoundResultTask roundResult;

   RoundEndCallback(RoundResultTask result) {
      this.roundResult = result;
   }

	@Override
   public void onAction() {
		// Not enough balance for the next round: leave the table
		if (GamePreferences.getDurationLimit() < roundResult.roundStart.game.betValue) {
			if (this.roundResult.roundStart.game.gameHandler != null) {
                this.roundResult.roundStart.game.gameHandler.removeCallbacksAndMessages(null);
                this.roundResult.roundStart.game.gameHandler = null;
			}

			this.roundResult.roundStart.game.resetPlayers();
			Home_Screen.returnToHome = true;
			this.roundResult.roundStart.game.resetGameState();
			MyBaseClassActivity.gameFinished = false;
			this.roundResult.roundStart.game.finish();
		} else {
            roundResult.roundStart.game.setEnabledRecursive(roundResult.roundStart.game.findViewById(ViewIds.gameLayout), false);
			roundResult.roundStart.game.cleanupDialogs();

			for (int i = 0; i < DhumbalPlaying.players.size(); i++) {
				DhumbalPlaying.players.get(i).notifyEndShown();
			}

			this.roundResult.roundStart.game.resetTable();

			// Dealing resumes from ResultAnimationListener.onClosed, so the next round waits for
			// the ad to close.
			GamePreferences.appConfig.showAd(new ResultAnimationListener(this));
		}
	}
}
