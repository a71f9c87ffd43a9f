/*
 * Handles the tap that starts a table by comparing 50 times points[0] with the amount from
 * getDurationLimit, less screen.cachedBalance when auto-sort is on. On a shortfall the cost goes
 * to checkDailyBonus and nothing else happens. Otherwise it clicks imgcross, dismisses open
 * dialogs and posts a GameStartRunnable to the main looper 400 ms later, which reads this
 * listener's arrays.
 */
package com.dorlario.indianrummy;

import app.resources.ResourceIds2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import utility.GamePreferences;

class GameStartClickListener implements View.OnClickListener {
    final Home_Screen screen;
    /**
     * Only index 0 of points and players is read, here and by GameStartRunnable.
     */
    final long[] points;
    final int[] players;

    GameStartClickListener(Home_Screen screen, long[] points, int[] players) {
        this.screen = screen;
        this.points = points;
        this.players = players;
    }

    @Override
    public void onClick(View view) {
        if (GamePreferences.isAutoSort()) {
            // With auto-sort on, the cost is 50 times the point value and must fit within the
            // balance minus cachedBalance. Only cachedBalance is deducted here, not the table cost.
            if ((points[0] * 50) > (GamePreferences.getDurationLimit() - screen.cachedBalance)) {
                screen.checkDailyBonus(points[0] * 50);
                return;
            } else {
                // Example: stored 10000, cachedBalance 2000, points[0] 100 gives a cost of 5000,
                // which fits in 8000, so 8000 is stored.
                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() - screen.cachedBalance);
                screen.refreshHeader();
            }
        } else {
            if ((points[0] * 50) > GamePreferences.getDurationLimit()) {
                screen.checkDailyBonus(points[0] * 50);
                return;
            }
        }

        screen.findViewById(ResourceIds2.imgcross).performClick();
        screen.dismissOpenDialogs();

        new Handler(Looper.getMainLooper()).postDelayed(new GameStartRunnable(this), 400);
    }

}
