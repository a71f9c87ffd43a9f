/*
 * Delayed step after choosing side B: it enables the bet buttons and deals the first side card to
 * B, so the alternation starts there.
 */
package com.dorlario.indianrummy;

class SideBEnableRunnable implements Runnable {
    final SideBCallback sideCallback;

    SideBEnableRunnable(SideBCallback sideCallback) {
        this.sideCallback = sideCallback;
    }

    @Override
    public void run() {
        sideCallback.roundRunnable.flipListener.dealListener.bahar.enableAndDeal(sideCallback.roundRunnable.flipListener.dealListener.bahar.baharIndex);
    }
}
