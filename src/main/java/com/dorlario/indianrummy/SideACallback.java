/*
 * Handles the player choosing side A for the round set up by DealRoundRunnable. A tap within 600
 * ms of the table's last tracked tap is ignored. Otherwise the click sounds, the side label shows
 * A, and winningSide becomes andherIndex. One second later SideAEnableRunnable deals the first
 * side card to A. Because last_touch_time is shared, a recent bet or back tap also blocks this
 * choice.
 */
package com.dorlario.indianrummy;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import app.common.SoundManager;
import app.reward.ActionCallback;
import app.resources.ResourceIds2;

class SideACallback implements ActionCallback {
    final DealRoundRunnable roundRunnable;

    SideACallback(DealRoundRunnable roundRunnable) {
        this.roundRunnable = roundRunnable;
    }

    @Override
    public void onAction() {
        if (SystemClock.elapsedRealtime() - roundRunnable.flipListener.dealListener.bahar.last_touch_time < 600) {
            return;
        } else {
            roundRunnable.flipListener.dealListener.bahar.last_touch_time = SystemClock.elapsedRealtime();
        }
        SoundManager.get(roundRunnable.flipListener.dealListener.bahar).play(SoundManager.SOUND_CLICK);
        roundRunnable.flipListener.dealListener.bahar.findViewById(ResourceIds2.sideLabel).setVisibility(View.VISIBLE);
        ((TextView) (roundRunnable.flipListener.dealListener.bahar.findViewById(ResourceIds2.sideLabel))).setText("A");
        // resultGivenTo compares each matching card's side with this value to decide win or loss.
        roundRunnable.flipListener.dealListener.bahar.winningSide = roundRunnable.flipListener.dealListener.bahar.andherIndex;
        if (PlayingAndarBahar.instance != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new SideAEnableRunnable(this), 1000);
        }

    }
}
