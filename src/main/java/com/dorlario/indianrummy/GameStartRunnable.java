/*
 * Copies the chosen point value and player count from the click listener into UiUtils statics,
 * calls openCard21(false) on the home screen, then logs both values.
 */
package com.dorlario.indianrummy;

import app.common.UiUtils;

import android.util.Log;

class GameStartRunnable implements Runnable {

    final GameStartClickListener click;

    GameStartRunnable(GameStartClickListener click) {
        this.click = click;
    }

    @Override
    public void run() {

        UiUtils.timeoutMillis = click.points[0];
        UiUtils.defaultType = click.players[0];

        click.screen.openCard21(false);

        Log.d("TAG___", "run: Rummy_21_Total_Player" + UiUtils.defaultType);
        Log.d("TAG___", "run: Rummy_21_Game_Point" + UiUtils.timeoutMillis);
    }

}
