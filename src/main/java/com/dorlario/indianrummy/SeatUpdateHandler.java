/*
 * Receives scheduler messages and starts the hand-off between seats. A message with what 101
 * carries JSON whose "si" field is a seat index; the handler stores RewardDialog.remainingSeconds
 * through setCoinBalance, notifies that seat, logs card counts in debug builds and runs
 * animateShownCards with a SeatChangeCallback for the seat, which applies the turn when the
 * animation ends. Other codes only reach the Scheduler superclass.
 */
package com.dorlario.indianrummy;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import app.common.UiUtils;

import scheduling.Scheduler;

import org.json.JSONException;
import org.json.JSONObject;

import app.reward.RewardDialog;

import utility.GamePreferences;

class SeatUpdateHandler extends Scheduler {
    final DhumbalPlaying game;

    SeatUpdateHandler(DhumbalPlaying dhumbalPlaying, Activity activity, String str) {
        super(activity, str);
        game = dhumbalPlaying;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 101) {
            try {
                GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
                // message.obj is parsed from its toString, e.g. an object rendering as {"si":2}
                // gives seat 2; a missing or non-integer "si" throws JSONException.
                int iSeat = new JSONObject(message.obj.toString()).getInt("si");
                DhumbalPlaying.players.get(iSeat).notifyStartHidden();
                if (UiUtils.DEBUG) {
                    Log.d(UiUtils.TAG, "==================== Before =========================");
                    // Sum of every hand and table list, compared with the After total logged in
                    // SeatChangeCallback to spot cards lost in a move.
                    int iSizeTotal = 0;
                    for (int i2 = 0; i2 < DhumbalPlaying.players.size(); i2++) {
                        Log.d(UiUtils.TAG, "seat -->" + i2 + " --[" + DhumbalPlaying.players.get(i2).getCards().size() + "]" + DhumbalPlaying.players.get(i2).getCards().toString());
                        iSizeTotal += DhumbalPlaying.players.get(i2).getCards().size();
                    }
                    if (game.openCard != null && game.openCard.size() > 0) {
                        Log.d(UiUtils.TAG, "dackCard[" + game.openCard.size() + "] -->" + game.openCard.toString());
                        iSizeTotal += game.openCard.size();
                    }
                    if (game.closedCard != null && game.closedCard.size() > 0) {
                        Log.d(UiUtils.TAG, "throwCard[" + game.closedCard.size() + "] -->" + game.closedCard.toString());
                        iSizeTotal += game.closedCard.size();
                    }
                    if (game.discardCard != null && game.discardCard.size() > 0) {
                        Log.d(UiUtils.TAG, "throwCardList[" + game.discardCard.size() + "] -->" + game.discardCard.toString());
                        iSizeTotal += game.discardCard.size();
                    }
                    if (game.collectedCard != null && game.collectedCard.size() > 0) {
                        Log.d(UiUtils.TAG, "extraThrowCardList[" + game.collectedCard.size() + "] -->" + game.collectedCard.toString());
                        iSizeTotal += game.collectedCard.size();
                    }
                    Log.d(UiUtils.TAG, "total card count---> " + iSizeTotal);
                }
                // The turn switch is deferred through animateShownCards rather than applied here, so it
                // takes effect only after the cards just thrown have moved onto the pick pile.
                game.animateShownCards(new SeatChangeCallback(this, iSeat));
            } catch (JSONException e) {
                // A malformed payload is only printed; no SeatChangeCallback is created for that
                // message.
                e.printStackTrace();
            }
        }
    }
}
