/*
 * Close listener for the ad shown by GameOverCallback. When the ad closes, it schedules
 * ResumeTableRunnable on the activity's gameHandler with a delay of 300.
 */
package com.dorlario.indianrummy;

import app.ads.AdShowCallback;

import scheduling.Scheduler;

class ResumeAfterAdListener extends AdShowCallback {
    final GameOverCallback callback;

    ResumeAfterAdListener(GameOverCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClosed(boolean z) {
        super.onClosed(z);
        Scheduler scheduler = callback.runnable.timerTask.playing.gameHandler;
        // If gameHandler has been cleared to null, the next round is never scheduled.
        if (scheduler != null) {
            scheduler.schedule(new ResumeTableRunnable(this), 300);
        }
    }
}
