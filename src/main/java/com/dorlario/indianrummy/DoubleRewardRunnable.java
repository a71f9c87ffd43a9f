/*
 * Runs on the UI thread after the rewarded ad completes. It closes the prize dialog, refreshes the
 * home header, shows twice the reward, clears the premium flag and adds one to the coinsEarned
 * counter. It then continues the home screen according to levelReset.
 */
package com.dorlario.indianrummy;

import utility.GamePreferences;

class DoubleRewardRunnable implements Runnable {
    final DoubleRewardAction action;

    DoubleRewardRunnable(DoubleRewardAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.dialog.dismiss();
        action.listener.screen.refreshHeader();
        action.listener.screen.showCoinReward(action.reward * 2L);
        GamePreferences.setPremiumActive(false);
        GamePreferences.setCoinsEarned(GamePreferences.getCoinsEarned() + 1);
        Home_Screen getItemview = action.listener.screen;
        // Resumes the saved game when there is one; otherwise the menu just refreshes.
        if (!getItemview.levelReset) {
            getItemview.proceedAfterAd();
        } else {
            getItemview.advanceLevel();
        }
    }
}
