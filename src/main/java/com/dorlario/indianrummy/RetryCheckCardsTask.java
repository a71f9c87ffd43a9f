/*
 * Reruns the screen's card check for the same seat, 50 ms after a failed check.
 */
package com.dorlario.indianrummy;

class RetryCheckCardsTask implements Runnable {
    final CheckCardsToFinishTask owner;

    RetryCheckCardsTask(CheckCardsToFinishTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.screen.retryCheckCards(owner.seatIndex);
    }
}
