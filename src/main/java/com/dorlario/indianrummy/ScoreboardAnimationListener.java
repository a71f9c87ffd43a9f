/*
 * Listens for the end of an animation on a MindiPlaying screen. It keeps two card layouts and
 * their saved positions so that ScoreboardAnimationRunnable can restore them later. When the
 * animation ends it shows the result overlay, label and effect, then schedules
 * ScoreboardDelayRunnable with a delay of 5000. That runnable hands off to
 * ScoreboardAnimationRunnable, which hides the result views again and opens the scorecard. The
 * other three listener callbacks do nothing.
 */
package com.dorlario.indianrummy;

import app.resources.ResourceIds2;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import scheduling.Scheduler;

class ScoreboardAnimationListener implements Animator.AnimatorListener {
    final FrameLayout firstCard;
    /**
     * Index 0 holds the x and index 1 the y that ScoreboardAnimationRunnable writes back to
     * firstCard; secondPos is laid out the same way for secondCard.
     */
    final float[] firstPos;
    final MindiPlaying playing;
    final FrameLayout secondCard;
    final float[] secondPos;

    ScoreboardAnimationListener(MindiPlaying playing, FrameLayout firstCard, float[] firstPos, FrameLayout secondCard, float[] secondPos) {
        this.playing = playing;
        this.firstCard = firstCard;
        this.firstPos = firstPos;
        this.secondCard = secondCard;
        this.secondPos = secondPos;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        playing.findViewById(ResourceIds2.resultOverlay).setVisibility(View.VISIBLE);
        playing.findViewById(ResourceIds2.resultLabel).setVisibility(View.VISIBLE);
        playing.findViewById(ResourceIds2.resultEffect).setVisibility(View.VISIBLE);
        Scheduler scheduler = playing.uiHandler;
        // When uiHandler is null, the result views stay visible and the scorecard never opens.
        if (scheduler != null) {
            scheduler.schedule(new ScoreboardDelayRunnable(this), 5000);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
