package com.dorlario.indianrummy;

import app.common.AdCallback;

import java.util.ArrayList;

/**
 * Runs when an ad starts at round end: credits the winner, then shows the results three seconds
 * later.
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
   public void onStart() {
      super.onStart();
      // The winning seat receives four times the bet; the long multiplication keeps large bets
      // from overflowing int, and abs keeps the credit positive.
      DhumbalPlaying.players.get(this.seat).addPoints(Math.abs(this.game.betValue * 4L));
      if (game.gameHandler != null) {
         game.gameHandler.schedule(new RoundResultTask(this), 3000L);
      }
   }
}
