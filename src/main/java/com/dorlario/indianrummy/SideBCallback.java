/*
 * Handles the player choosing side B for the round set up by DealRoundRunnable. A tap within 600
 * ms of the table's last tracked tap is ignored. Otherwise the click sounds, the side label shows
 * B, and winningSide becomes baharIndex. One second later SideBEnableRunnable deals the first side
 * card to B. Because last_touch_time is shared, a recent bet or back tap also blocks this choice.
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

class SideBCallback implements ActionCallback {
    final DealRoundRunnable roundRunnable;

    SideBCallback(DealRoundRunnable roundRunnable) {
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
        ((TextView) (roundRunnable.flipListener.dealListener.bahar.findViewById(ResourceIds2.sideLabel))).setText("B");
        // resultGivenTo compares each matching card's side with this value to decide win or loss.
        roundRunnable.flipListener.dealListener.bahar.winningSide = roundRunnable.flipListener.dealListener.bahar.baharIndex;

        if (PlayingAndarBahar.instance != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new SideBEnableRunnable(this), 1000);
        }

    }
}
