/*
 * Takes the same status-text steps as ShowTurnTextDelayedTask, posted 250 ms after
 * CardMoveEndListener ends for a non-human seat.
 */
package com.dorlario.indianrummy;

import resources.StringIds;
import utility.GamePreferences;

import android.view.View;

class TurnTextUpdateTask implements Runnable {
    final CardMoveEndListener owner;

    TurnTextUpdateTask(CardMoveEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GamePreferences.applyLocale(owner.screen, GamePreferences.getLanguage());
        owner.screen.hideRoundControls();
        owner.screen.statusText.setVisibility(View.VISIBLE);
        owner.screen.statusText.setText(owner.screen.playerHands.get(owner.seatIndex).getName() + " " + owner.screen.getResources().getString(StringIds.statusSuffix));
        // The effect seat is read from roundState.currentSeat, not from the listener's seat index
        // used in the text.
        owner.screen.playerHands.get(owner.screen.roundState.currentSeat).startLeftEffect();
        owner.screen.setTurnEnabled(false);
    }
}
