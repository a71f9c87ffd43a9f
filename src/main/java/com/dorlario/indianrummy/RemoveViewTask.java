/*
 * Holds a chip change for one seat along with the image view that showed it. When run, it posts a
 * ViewRemovalScoreTask, which does the removal and the chip update.
 */
package com.dorlario.indianrummy;

import app.reward.ActionCallback;

import android.widget.ImageView;

class RemoveViewTask
        implements Runnable {
    final CallBreakPlaying playing;
    final ImageView view;
    final boolean positive;
    final int seat;
    final long amount;
    final ActionCallback callback;

    RemoveViewTask(CallBreakPlaying playing, ImageView view, boolean positive, int seat, long amount, ActionCallback callback) {
        this.playing = playing;
        this.view = view;
        this.positive = positive;
        this.seat = seat;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without an ad helper nothing is posted, so the view stays, no chips change and the
        // callback never runs.
        if (playing.adHelper != null) {
            playing.adHelper.post(new ViewRemovalScoreTask(this));
        }
    }
}
