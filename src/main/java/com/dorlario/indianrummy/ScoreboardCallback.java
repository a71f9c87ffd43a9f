/*
 * Right-button action of the scorecard dialog. It first refreshes the balance text from
 * GamePreferences.getDurationLimit(). If that balance cannot cover twice MindiPlaying.gameBet, the
 * screen finishes; otherwise an ad is shown whose ReplayMessageAdListener sends the replay message
 * when it closes.
 */
package com.dorlario.indianrummy;

import app.common.UiUtils;

import app.reward.ActionCallback;

import utility.GamePreferences;

class ScoreboardCallback implements ActionCallback {
    final ScoreboardAnimationRunnable runnable;

    ScoreboardCallback(ScoreboardAnimationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAction() {
        runnable.delay.animation.playing.balanceText.setText(String.format("%s", UiUtils.formatCoins(GamePreferences.getDurationLimit(), false)));
        // For example, a bet of 500 with a balance of 900 gives 1000 > 900, so the screen
        // finishes; a balance of 1000 passes because the test is strict.
        if (MindiPlaying.gameBet + MindiPlaying.gameBet > GamePreferences.getDurationLimit()) {
            UiUtils.showLowCoins = true;
            Home_Screen.notEnoughCoins = true;
            runnable.delay.animation.playing.resetRound();
            runnable.delay.animation.playing.refreshViews();
            // The static flag is reset so the next MyBaseClassActivity screen that resumes plays
            // music.
            MyBaseClassActivity.gameFinished = false;
            runnable.delay.animation.playing.finish();
            return;
        }
        GamePreferences.appConfig.showAd(new ReplayMessageAdListener(this));
    }
}
