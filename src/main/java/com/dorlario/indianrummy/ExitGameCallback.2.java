package com.dorlario.indianrummy;

import android.os.Handler;

import app.reward.ActionCallback;

/**
 * Left-button action of the result dialog: cancels pending work, marks that the player left, and
 * closes the table.
 */
class ExitGameCallback implements ActionCallback {
    final ShowScoreboardRunnable runnable;

    ExitGameCallback(ShowScoreboardRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAction() {
        // Removing callbacks before finish stops scheduled rounds or scoreboards from touching
        // released views.
        Handler handler = runnable.timerTask.playing.uiHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            runnable.timerTask.playing.uiHandler = null;
        }
        Home_Screen.leftGame = true;
        runnable.timerTask.playing.clearTable();
        runnable.timerTask.playing.releaseViews();
        MyBaseClassActivity.gameFinished = false;
        runnable.timerTask.playing.finish();
    }
}
