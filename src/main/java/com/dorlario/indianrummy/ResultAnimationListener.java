/*
 * When the ad shown between rounds closes, schedules ShowResultTask 300 ms later to deal again,
 * unless the game's handler has been cleared.
 */
package com.dorlario.indianrummy;

import app.ads.AdShowCallback;

class ResultAnimationListener extends AdShowCallback {
   final RoundEndCallback roundEnd;

   ResultAnimationListener(RoundEndCallback end) {
      this.roundEnd = end;
   }

	@Override
	public void onClosed(boolean showNext) {
		super.onClosed(showNext);
		if (roundEnd.roundResult.roundStart.game.gameHandler != null)
			roundEnd.roundResult.roundStart.game.gameHandler.schedule(new ShowResultTask(this), 300L);
	}
}
