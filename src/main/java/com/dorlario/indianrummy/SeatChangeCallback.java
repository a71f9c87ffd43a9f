/*
 * Applies a turn change once the thrown cards have finished moving, comparing its seat with the
 * static DhumbalPlaying.currentPlayer. On a match with a non-empty hand it sets canPlay, shows the
 * turn controls, enables Show from isUnderMaxPoints, attaches makeSet to each hand card and starts
 * the turn timer. Otherwise it hides the controls, locks the cards and, if that seat still holds
 * cards, schedules TurnDispatchTask to play its move after a delay.
 */
package com.dorlario.indianrummy;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.cards.seat.Card;

import app.common.Callback;
import app.common.UiUtils;

import resources.R;
import resources.StringIds;
import resources.ViewIds;

import java.util.ArrayList;

import utility.GamePreferences;

class SeatChangeCallback implements Callback {
   final SeatUpdateHandler seatHandler;
   final int seat;

   SeatChangeCallback(SeatUpdateHandler handler, int seatIndex) {
      this.seatHandler = handler;
      this.seat = seatIndex;
   }

	@Override
   public void onComplete() {
		// Debug-only dump of each hand and the four table lists with their combined size, so a
		// lost or duplicated card shows as a different total from the Before log in
		// SeatUpdateHandler.
		if (UiUtils.DEBUG) {
            Log.d(UiUtils.TAG, "==================== After =========================");
            int totalCardCount = 0;
            for (int i = 0; i < DhumbalPlaying.players.size(); i++) {
                Log.d(UiUtils.TAG, "seat -->" + i + " --[" + DhumbalPlaying.players.get(i).getCards().size() + "]" + DhumbalPlaying.players.get(i).getCards().toString());
                totalCardCount += DhumbalPlaying.players.get(i).getCards().size();
            }
            // Each list is null-checked and skipped when empty, so an unallocated pile adds
            // nothing to the total.
            if (seatHandler.game.openCard!=null && seatHandler.game.openCard.size() > 0) {
                Log.d(UiUtils.TAG, "dackCard[" + seatHandler.game.openCard.size() + "] -->" + seatHandler.game.openCard.toString());
                totalCardCount += seatHandler.game.openCard.size();
            }
            if (seatHandler.game.closedCard!=null && seatHandler.game.closedCard.size() > 0) {
                Log.d(UiUtils.TAG, "throwCard[" + seatHandler.game.closedCard.size() + "] -->" + seatHandler.game.closedCard.toString());
                totalCardCount += seatHandler.game.closedCard.size();
            }
            if (seatHandler.game.discardCard!=null && seatHandler.game.discardCard.size() > 0) {
                Log.d(UiUtils.TAG, "throwCardList[" + seatHandler.game.discardCard.size() + "] -->" + seatHandler.game.discardCard.toString());
                totalCardCount += seatHandler.game.discardCard.size();
            }
            if (seatHandler.game.collectedCard!=null && seatHandler.game.collectedCard.size() > 0) {
                Log.d(UiUtils.TAG, "extraThrowCardList[" + seatHandler.game.collectedCard.size() + "] -->" + seatHandler.game.collectedCard.toString());
                totalCardCount += seatHandler.game.collectedCard.size();
            }
            Log.d(UiUtils.TAG, "total card count---> " + totalCardCount);
            Log.d(UiUtils.TAG, "==============================");
			Log.d(UiUtils.TAG, "----------- " + this.seat + " ----------");
		}

		// seat comes from the "si" field SeatUpdateHandler parsed; matching currentPlayer selects
		// the interactive branch.
		if (this.seat == DhumbalPlaying.currentPlayer) {
			// Local player's turn: enable card selection and show the turn prompt
			if (DhumbalPlaying.players.get(this.seat).getCards().size() > 0) {
				// canPlay and the controls change only for a non-empty hand; an empty hand leaves
				// them as they were.
				seatHandler.game.canPlay = true;
				seatHandler.game.findViewById(ViewIds.turnIndicator).setVisibility(View.VISIBLE);
				seatHandler.game.findViewById(R.id.action_buttons2).setVisibility(View.VISIBLE);

                // Show is offered only while the local hand is at or under the max-points limit;
                // throwing is enabled by the card selection.
				seatHandler.game.setShowButtonEnabled(seatHandler.game.isUnderMaxPoints(DhumbalPlaying.currentPlayer));
				seatHandler.game.setDiscardButtonEnabled(false);

				// The action button starts disabled and the overlay hidden each turn, so selecting
				// cards is what enables throwing.
				seatHandler.game.findViewById(ViewIds.actionButton).setEnabled(false);
                seatHandler.game.findViewById(ViewIds.overlayView).setVisibility(View.INVISIBLE);

				ArrayList<Card> playerCards = DhumbalPlaying.players.get(DhumbalPlaying.currentPlayer).getCards();
				// Attaching makeSet lets the player select hand cards; the other branch removes
				// the same listener.
				for (Card card : playerCards) {
                    card.setOnTouchListener(seatHandler.game.makeSet);
				}

				// Discarded cards lose their listener and selection, so only hand cards can be
				// picked.
				if (seatHandler.game.discardCard != null && seatHandler.game.discardCard.size() > 0) {
					for (Card card : seatHandler.game.discardCard) {
                        card.setOnTouchListener(null);
                        card.resetSelection();
					}
				}

				((TextView)seatHandler.game.findViewById(ViewIds.turnIndicator)).setText((seatHandler.game.getResources().getString(StringIds.turnMessage)));
				// The timer starts only after the controls and listeners are in place.
				seatHandler.game.startTurnTimer(true);

				// Vibration needs both the preference and an available vibrator service.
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

			// This clears listeners on currentPlayer's hand, not this.seat's, so that hand stays
			// locked while another seat acts.
			ArrayList<Card> playerCards = DhumbalPlaying.players.get(DhumbalPlaying.currentPlayer).getCards();
			for (Card card : playerCards) {
                card.setOnTouchListener(null);
				}

			if (seatHandler.game.discardCard != null && seatHandler.game.discardCard.size() > 0) {
				for (Card shownCard : seatHandler.game.discardCard) {
                    shownCard.setOnTouchListener(null);
                    shownCard.resetSelection();
				}
			}
			
			// A seat with no cards gets no dispatched move and canPlay is left unchanged.
			if (DhumbalPlaying.players.get(this.seat).getCards().size() > 0) {
                seatHandler.game.canPlay = false;
                if (seatHandler.game.gameHandler != null) {
                    // Delay is effects volume × 600 ms, e.g. 1.0 gives 600 ms; nothing is
                    // scheduled once the handler has been cleared.
                    seatHandler.game.gameHandler.schedule(new TurnDispatchTask(this), (long) (GamePreferences.getEffectsVolume() * 600.0F));
                }
			}
		}
	}
}
