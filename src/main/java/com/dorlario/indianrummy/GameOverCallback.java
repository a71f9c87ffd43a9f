/*
 * Right-button action of the GameResultDialog built by ShowScoreboardRunnable, reaching the
 * JutePattiPlaying activity through runnable.timerTask.playing. It compares
 * GamePreferences.getDurationLimit() with gamePoints. If the limit is smaller, the table is torn
 * down and the activity finishes. Otherwise the table, every seat's hand and the scores are reset,
 * and an ad is shown whose close listener, ResumeAfterAdListener, starts the next round.
 */
package com.dorlario.indianrummy;

import app.resources.ResourceIds2;

import android.os.Handler;

import app.cards.PlayerHand;

import app.reward.ActionCallback;

import utility.GamePreferences;

class GameOverCallback implements ActionCallback {
    final ShowScoreboardRunnable runnable;

    GameOverCallback(ShowScoreboardRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAction() {
        // Not enough coins for another round: leave the table
        if (GamePreferences.getDurationLimit() < runnable.timerTask.playing.gamePoints) {
            // This branch runs when, for example, the limit is 150 and gamePoints is 200; with 200
            // and 200 the strict test fails and play continues below.
            Handler handler = runnable.timerTask.playing.gameHandler;
            if (handler != null) {
                // Pending work is dropped and gameHandler is nulled, so any later scheduling
                // through it, as in ResumeAfterAdListener or TurnTimerTask, finds no handler and
                // does nothing.
                handler.removeCallbacksAndMessages(null);
                runnable.timerTask.playing.gameHandler = null;
            }
            Home_Screen.notEnoughCoins = true;
            runnable.timerTask.playing.clearTable();
            runnable.timerTask.playing.releaseViews();
            // The static flag is reset so the next screen resumed on MyBaseClassActivity plays
            // music rather than stopping it.
            MyBaseClassActivity.gameFinished = false;
            runnable.timerTask.playing.finish();
            return;
        }
        runnable.timerTask.playing.setViewShown(runnable.timerTask.playing.findViewById(ResourceIds2.gameTable), false);
        runnable.timerTask.playing.resetTable();
        for (int i = 0; i < JutePattiPlaying.seats.size(); i++) {
            ((PlayerHand) JutePattiPlaying.seats.get(i)).clearCards();
        }
        runnable.timerTask.playing.resetScores();
        // Hands and scores are already cleared before the ad, so the table is empty when
        // ResumeTableRunnable calls startNextRound.
        GamePreferences.appConfig.showAd(new ResumeAfterAdListener(this));
    }
}
