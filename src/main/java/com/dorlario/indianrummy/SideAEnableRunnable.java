/*
 * Delayed step after choosing side A: it enables the bet buttons and deals the first side card to
 * A, so the alternation starts there.
 */
package com.dorlario.indianrummy;

class SideAEnableRunnable implements Runnable {
    final SideACallback sideCallback;

    SideAEnableRunnable(SideACallback sideCallback) {
        this.sideCallback = sideCallback;
    }

    @Override
    public void run() {
        sideCallback.roundRunnable.flipListener.dealListener.bahar.enableAndDeal(sideCallback.roundRunnable.flipListener.dealListener.bahar.andherIndex);
    }
}
