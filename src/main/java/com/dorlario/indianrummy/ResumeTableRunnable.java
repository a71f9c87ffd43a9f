/*
 * Starts the next round on the JutePattiPlaying activity, passing true and the seat index the
 * originating TurnTimerTask was built with, both reached through the listener, callback, runnable
 * and timerTask chain.
 */
package com.dorlario.indianrummy;

class ResumeTableRunnable implements Runnable {
    final ResumeAfterAdListener listener;

    ResumeTableRunnable(ResumeAfterAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.runnable.timerTask.playing.startNextRound(true, listener.callback.runnable.timerTask.seatIndex);
    }
}
