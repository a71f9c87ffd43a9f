package com.dorlario.indianrummy;

import app.common.AdCallback;

import java.util.ArrayList;

/**
 * Runs when the round-end chip animation finishes: credits the winner, then shows the results
 * three seconds later.
 */
class RoundStartTask extends AdCallback {
   final ArrayList cardList;
   final DhumbalPlaying game;
   final int seat;

   RoundStartTask(DhumbalPlaying dhumbalPlaying, int seatIndex, ArrayList list) {
      this.game = dhumbalPlaying;
      this.seat = seatIndex;
      this.cardList = list;
   }

   @Override
   public void onFinished() {
      super.onFinished();
      // The winning seat receives the pot, the bet of every seat; the long multiplication keeps
      // large bets from overflowing int, and abs keeps the credit positive.
      DhumbalPlaying.players.get(this.seat).addPoints(Math.abs(this.game.betValue * this.game.totalPlayers));
      if (game.gameHandler != null) {
         game.gameHandler.schedule(new RoundResultTask(this), 3000L);
      }
   }
}
