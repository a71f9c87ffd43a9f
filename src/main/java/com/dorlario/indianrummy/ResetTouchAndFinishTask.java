/*
 * Runs 500 ms after a discard animation ends. For seat 0 it records the win and resets the round
 * controls at once. Other seats get their status text 250 ms later through
 * ShowTurnTextDelayedTask. The hint image is hidden either way.
 */
package com.dorlario.indianrummy;

import resources.ResourceIds2;
import rummy.meld.Card;

import android.view.View;
import android.widget.ImageView;

class ResetTouchAndFinishTask implements Runnable {
    final CardDiscardStartListener listener;

    ResetTouchAndFinishTask(CardDiscardStartListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Locks seat 0's hand again at run time, and not only when the animation started.
        for (Card card : listener.screen.playerHands.get(0).getCards())
            card.setOnTouchListener(null);
        listener.screen.dropHintImage.bringToFront();
        if (listener.seatIndex == 0) {
            if (listener.screen.selectedCards.size() > 0)
                listener.screen.dropAnimatingViews();
            listener.screen.animateRearrange(true);
            listener.screen.hideGroupButtons();
            listener.screen.roundState.winners.add(0);
            listener.screen.hideRoundControls();
            listener.screen.setTurnEnabled(true);
        } else if (listener.screen.timerHandler != null)
            listener.screen.timerHandler.postDelayed(new ShowTurnTextDelayedTask(this), 250);
        ((ImageView) listener.screen.findViewById(ResourceIds2.hintImage)).setVisibility(View.GONE);
    }
}
