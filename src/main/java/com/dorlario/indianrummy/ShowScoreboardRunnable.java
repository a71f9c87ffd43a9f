/*
 * Scheduled by TurnTimerTask. It empties every seat's hand, then builds a GameResultDialog from
 * the player count, the task's seat index and gamePoints, with ExitTableCallback on the left
 * button and GameOverCallback on the right, and stores the dialog in resultDialog.
 */
package com.dorlario.indianrummy;

import app.cards.PlayerHand;

import ui.dialog.GameResultDialog;

class ShowScoreboardRunnable implements Runnable {
    final TurnTimerTask timerTask;

    ShowScoreboardRunnable(TurnTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        for (int i = 0; i < JutePattiPlaying.seats.size(); i++) {
            ((PlayerHand) JutePattiPlaying.seats.get(i)).clearCards();
        }
        timerTask.playing.resultDialog = new GameResultDialog(timerTask.playing, timerTask.playing.totalPlayers, timerTask.seatIndex, timerTask.playing.gamePoints).setLeftButtonListener(new ExitTableCallback(this)).setRightButtonListener(new GameOverCallback(this));
    }
}
