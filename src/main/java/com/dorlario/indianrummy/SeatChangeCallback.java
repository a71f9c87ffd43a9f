package com.dorlario.indianrummy;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cards.Card;

import app.common.Callback;
import app.common.UiUtils;

import resources.StringIds;
import resources.ViewIds;

import java.util.ArrayList;

import utility.GamePreferences;

/**
 * Applies a turn change for one seat: unlocks input when it is the local player's turn, otherwise
 * locks input and schedules that seat's automatic move.
 */
class SeatChangeCallback implements Callback {
   final SeatUpdateHandler seatHandler;
   final int seat;

   SeatChangeCallback(SeatUpdateHandler handler, int seatIndex) {
      this.seatHandler = handler;
      this.seat = seatIndex;
   }

	@Override
   public void onComplete() {
		if (UiUtils.DEBUG) {
            Log.d(UiUtils.TAG, "==================== After =========================");
            int totalCardCount = 0;
            for (int i = 0; i < DhumbalPlaying.players.size(); i++) {
                Log.d(UiUtils.TAG, "seat -->" + i + " --[" + DhumbalPlaying.players.get(i).getCards().size() + "]" + DhumbalPlaying.players.get(i).getCards().toString());
                totalCardCount += DhumbalPlaying.players.get(i).getCards().size();
            }
            if (seatHandler.game.drawnPile!=null && seatHandler.game.drawnPile.size() > 0) {
                Log.d(UiUtils.TAG, "dackCard[" + seatHandler.game.drawnPile.size() + "] -->" + seatHandler.game.drawnPile.toString());
                totalCardCount += seatHandler.game.drawnPile.size();
            }
            if (seatHandler.game.reserveCards!=null && seatHandler.game.reserveCards.size() > 0) {
                Log.d(UiUtils.TAG, "throwCard[" + seatHandler.game.reserveCards.size() + "] -->" + seatHandler.game.reserveCards.toString());
                totalCardCount += seatHandler.game.reserveCards.size();
            }
            if (seatHandler.game.discardCards!=null && seatHandler.game.discardCards.size() > 0) {
                Log.d(UiUtils.TAG, "throwCardList[" + seatHandler.game.discardCards.size() + "] -->" + seatHandler.game.discardCards.toString());
                totalCardCount += seatHandler.game.discardCards.size();
            }
            if (seatHandler.game.extraThrowCards!=null && seatHandler.game.extraThrowCards.size() > 0) {
                Log.d(UiUtils.TAG, "extraThrowCardList[" + seatHandler.game.extraThrowCards.size() + "] -->" + seatHandler.game.extraThrowCards.toString());
                totalCardCount += seatHandler.game.extraThrowCards.size();
            }
            Log.d(UiUtils.TAG, "total card count---> " + totalCardCount);
            Log.d(UiUtils.TAG, "==============================");
			Log.d(UiUtils.TAG, "----------- " + this.seat + " ----------");
		}

		// currentPlayer marks the local player; any other seat is played automatically.
		if (this.seat == DhumbalPlaying.currentPlayer) {
			// Local player's turn: enable card selection and show the turn prompt
			if (DhumbalPlaying.players.get(this.seat).getCards().size() > 0) {
				seatHandler.game.canPlay = true;
				seatHandler.game.findViewById(ViewIds.turnIndicator).setVisibility(View.VISIBLE);
				seatHandler.game.setShowButtonEnabled(false);

                // Discarding is enabled only while the local player is under the max-points limit.
                if (seatHandler.game.isUnderMaxPoints(DhumbalPlaying.currentPlayer))
					seatHandler.game.setDiscardButtonEnabled(true);
				else
					seatHandler.game.setDiscardButtonEnabled(false);

				seatHandler.game.findViewById(ViewIds.actionButton).setEnabled(false);
                seatHandler.game.findViewById(ViewIds.overlayView).setVisibility(View.INVISIBLE);

				ArrayList<Card> playerCards = DhumbalPlaying.players.get(DhumbalPlaying.currentPlayer).getCards();
				for (Card card : playerCards) {
                    card.setOnTouchListener(seatHandler.game.selectTouchListener);
				}

				// Open-pile cards lose their listeners and selection so a leftover selection
				// cannot carry into this turn.
				if (seatHandler.game.discardCards != null && seatHandler.game.discardCards.size() > 0) {
					for (Card card : seatHandler.game.discardCards) {
                        card.setOnTouchListener(null);
                        card.resetSelection();
					}
				}

				((TextView)seatHandler.game.findViewById(ViewIds.statusText)).setText((seatHandler.game.getResources().getString(StringIds.turnMessage)));
				seatHandler.game.startTurnTimer(true);

				if (GamePreferences.isVibrationEnabled() && seatHandler.game.getSystemService(Context.VIBRATOR_SERVICE) != null) {
					GamePreferences.vibrateIfEnabled(seatHandler.game);
				}
			}
		} else {
			// Another seat's turn: lock the local player's cards and let the seat act after a delay
            seatHandler.game.findViewById(ViewIds.turnIndicator).setVisibility(View.GONE);
            seatHandler.game.setShowButtonEnabled(false);
            seatHandler.game.setDiscardButtonEnabled(false);

            seatHandler.game.findViewById(ViewIds.actionButton).setEnabled(false);
            seatHandler.game.findViewById(ViewIds.overlayView).setVisibility(View.INVISIBLE);

			// The cards locked here are the local player's, not the acting seat's, so the player
			// cannot touch them during another seat's turn.
			ArrayList<Card> playerCards = DhumbalPlaying.players.get(DhumbalPlaying.currentPlayer).getCards();
			for (Card card : playerCards) {
                card.setOnTouchListener(null);
				}

			if (seatHandler.game.discardCards != null && seatHandler.game.discardCards.size() > 0) {
				for (Card shownCard : seatHandler.game.discardCards) {
                    shownCard.setOnTouchListener(null);
                    shownCard.resetSelection();
				}
			}
			
			if (DhumbalPlaying.players.get(this.seat).getCards().size() > 0) {
                seatHandler.game.canPlay = false;
                if (seatHandler.game.gameHandler != null) {
                    // The delay scales with the effects volume: at 1.0 it is 600 ms, at 0.5 it is
                    // 300 ms, and at 0 the move runs at once.
                    seatHandler.game.gameHandler.schedule(new TurnDispatchTask(this), (long) (GamePreferences.getEffectsVolume() * 600.0F));
                }
			}
		}
	}
}
