package com.dorlario.indianrummy;

import android.util.Log;

import app.cards.seat.Card;

import app.common.UiUtils;

class PickCardTask implements Runnable {
   final PickCardCallback callback;

   PickCardTask(PickCardCallback pickCallback) {
      this.callback = pickCallback;
   }

	@Override
   public void run() {
		// A ready seat takes from the open pile when a card is offered; otherwise it draws from the closed deck
		if (DhumbalPlaying.players.get(callback.seat).isReady()) {
			// pickCardFromDeck is called twice, once as a check and again for the card, so it must
			// return the same card for the same state.
			if (callback.game.pickCardFromDeck(callback.seat) != null) {
				Card randomCard = callback.game.pickCardFromDeck(callback.seat);
                callback.game.discardCard.remove(randomCard);
				if (UiUtils.DEBUG) Log.d(UiUtils.TAG, "open deck pick card---> " + randomCard);
				callback.game.animateDrawnCard(callback.seat, randomCard);
				return;
			}
		}

        // Takes the top of the closed deck, which is the last element; an empty openCard throws
        // here.
        Card card = callback.game.openCard.remove(callback.game.openCard.size() - 1);
		if (UiUtils.DEBUG) Log.d(UiUtils.TAG, "close deck pick card---> "+card);
		callback.game.animateCardToPlayer(callback.seat, card);
	}
}
