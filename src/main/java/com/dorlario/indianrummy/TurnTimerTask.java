/*
 * Completion callback tied to one seat of a JutePattiPlaying game. It credits that seat's
 * PlayerHand with the absolute value of gamePoints times 4, computed in long arithmetic, so 250
 * and -250 both add 1000. It then schedules ShowScoreboardRunnable on gameHandler with a delay of
 * 3000.
 */
package com.dorlario.indianrummy;

import app.common.AdCallback;

import scheduling.Scheduler;

import app.cards.PlayerHand;

class TurnTimerTask extends AdCallback {
    final JutePattiPlaying playing;
    final int seatIndex;

    TurnTimerTask(JutePattiPlaying playing, int seatIndex) {
        this.playing = playing;
        this.seatIndex = seatIndex;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        ((PlayerHand) JutePattiPlaying.seats.get(seatIndex)).addCoins(Math.abs(playing.gamePoints * 4L));
        Scheduler scheduler = playing.gameHandler;
        // The coins are credited even when gameHandler is null; only the result dialog is skipped.
        if (scheduler != null) {
            scheduler.schedule(new ShowScoreboardRunnable(this), 3000);
        }
    }
}
