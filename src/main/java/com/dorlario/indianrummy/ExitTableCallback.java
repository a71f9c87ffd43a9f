/*
 * Leaves the table when the action fires: drops the table's pending messages, flags that the
 * player left, clears and releases the table, resets the finished flag and closes the activity.
 */
package com.dorlario.indianrummy;

import android.os.Handler;

import app.reward.ActionCallback;

class ExitTableCallback implements ActionCallback {
    final ShowScoreboardRunnable runnable;

    ExitTableCallback(ShowScoreboardRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAction() {
        Handler handler = runnable.timerTask.playing.gameHandler;
        if (handler != null) {
            // Passing null removes every pending callback and message, so no queued game step runs
            // on a cleared table.
            handler.removeCallbacksAndMessages(null);
            runnable.timerTask.playing.gameHandler = null;
        }
        Home_Screen.leftGame = true;
        runnable.timerTask.playing.clearTable();
        runnable.timerTask.playing.releaseViews();
        MyBaseClassActivity.gameFinished = false;
        runnable.timerTask.playing.finish();
    }
}
