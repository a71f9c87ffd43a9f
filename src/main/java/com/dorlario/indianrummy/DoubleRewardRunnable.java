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
        action.listener.screen.refreshCoins();
        // Pays twice the reward; the 2L keeps the multiplication in long arithmetic.
        action.listener.screen.addCoins(action.reward * 2L);
        GamePreferences.setPremiumActive(false);
        GamePreferences.setCoinsEarned(GamePreferences.getCoinsEarned() + 1);
        Home_Screen getItemview = action.listener.screen;
        // Goes back to the table the player was at, or opens a new one when not in a game.
        if (!getItemview.inGame) {
            getItemview.openTable();
        } else {
            getItemview.resumeTable();
        }
    }
}
