/*
 * Runs once the joker is face up. It closes open dialogs and profile or store screens, records the
 * joker's rank as the rank the side cards must match, and hands the table and card to a
 * CardDealTask with the two side callbacks.
 */
package com.dorlario.indianrummy;

import table.CardDealTask;

class DealRoundRunnable implements Runnable {
    final DealFlipListener flipListener;

    DealRoundRunnable(DealFlipListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    public void run() {
        flipListener.dealListener.bahar.dismissDialogs();
        flipListener.dealListener.bahar.winningRank = flipListener.dealListener.cardView.getRank();
        new CardDealTask(flipListener.dealListener.bahar, flipListener.dealListener.cardView).
                onSideA(new SideACallback(this)).
                onSideB(new SideBCallback(this));
    }
}
