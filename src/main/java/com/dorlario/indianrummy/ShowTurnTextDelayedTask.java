/*
 * Posted 250 ms after ResetTouchAndFinishTask runs for a non-human seat. It shows that seat's name
 * plus a status suffix, starts the effect on the current seat and disables turn input.
 */
package com.dorlario.indianrummy;

import resources.StringIds;
import utility.GamePreferences;

import android.view.View;

class ShowTurnTextDelayedTask implements Runnable {
    final ResetTouchAndFinishTask owner;

    ShowTurnTextDelayedTask(ResetTouchAndFinishTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The locale is applied first so that the suffix string resolves in the saved language.
        GamePreferences.applyLocale(owner.listener.screen, GamePreferences.getLanguage());
        owner.listener.screen.hideRoundControls();
        owner.listener.screen.statusText.setVisibility(View.VISIBLE);
        owner.listener.screen.statusText.setText(owner.listener.screen.playerHands.get(owner.listener.seatIndex).getName() + " " + owner.listener.screen.getResources().getString(StringIds.statusSuffix));
        owner.listener.screen.playerHands.get(owner.listener.screen.roundState.currentSeat).startLeftEffect();
        owner.listener.screen.setTurnEnabled(false);
    }
}
