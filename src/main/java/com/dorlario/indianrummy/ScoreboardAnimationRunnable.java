/*
 * Runs once the result display has been shown, reaching the activity and cards through
 * delay.animation. It hides the three result views, opens a ScorecardDialog filled from
 * MindiPlaying's static counts, and puts the two animated cards back at their saved positions at
 * normal scale. The dialog's right button runs ScoreboardCallback and its left button runs
 * ExitMessageCallback, each holding this runnable to reach back to the activity.
 */
package com.dorlario.indianrummy;

import app.resources.ResourceIds2;

import android.util.Log;
import android.view.View;

import scorecard.ScorecardDialog;

class ScoreboardAnimationRunnable implements Runnable {
    final ScoreboardDelayRunnable delay;

    ScoreboardAnimationRunnable(ScoreboardDelayRunnable delay) {
        this.delay = delay;
    }

    @Override
    public void run() {
        Log.d("PlayingOffline___", "run: ---> scoreboard open now");
        delay.animation.playing.findViewById(ResourceIds2.resultOverlay).setVisibility(View.INVISIBLE);
        delay.animation.playing.findViewById(ResourceIds2.resultLabel).setVisibility(View.INVISIBLE);
        delay.animation.playing.findViewById(ResourceIds2.resultEffect).setVisibility(View.INVISIBLE);
        // The static values are passed by position, so their order must match the ScorecardDialog
        // constructor's parameter order exactly.
        new ScorecardDialog(delay.animation.playing, MindiPlaying.playerCount, MindiPlaying.pileOne, MindiPlaying.pileTwo, MindiPlaying.pile3, MindiPlaying.pile4, MindiPlaying.pile5, MindiPlaying.pile6, MindiPlaying.ownPlayCount, MindiPlaying.droppedCount, MindiPlaying.currentWinnerIndex, MindiPlaying.dropCount, MindiPlaying.firstRoundWins, MindiPlaying.fulliMeldCount, MindiPlaying.charkatMeldCount, MindiPlaying.fourthRoundWins, MindiPlaying.fifthRoundWins, MindiPlaying.fulliExtraCount, MindiPlaying.charkatExtraCount, MindiPlaying.eighthRoundWins).setRightButtonAction(new ScoreboardCallback(this)).setLeftButtonAction(new ExitMessageCallback(this));
        // Each card gets its saved x and y and a scale of 1.0, which undoes any offset or scaling
        // the animation left behind before the next round.
        delay.animation.firstCard.setX(delay.animation.firstPos[0]);
        delay.animation.firstCard.setY(delay.animation.firstPos[1]);
        delay.animation.firstCard.setScaleX(1.0f);
        delay.animation.firstCard.setScaleY(1.0f);
        delay.animation.secondCard.setX(delay.animation.secondPos[0]);
        delay.animation.secondCard.setY(delay.animation.secondPos[1]);
        delay.animation.secondCard.setScaleX(1.0f);
        delay.animation.secondCard.setScaleY(1.0f);
        // overlayBackground is made visible but not clickable, and cardsLayout is brought to the
        // front of its parent so the cards draw above it.
        delay.animation.playing.findViewById(ResourceIds2.overlayBackground).setClickable(false);
        delay.animation.playing.findViewById(ResourceIds2.cardsLayout).bringToFront();
        delay.animation.playing.findViewById(ResourceIds2.overlayBackground).setVisibility(View.VISIBLE);
    }
}
