/*
 * Fires after the 5000 delay set by ScoreboardAnimationListener. It passes a
 * ScoreboardAnimationRunnable to the same uiHandler through execute, which takes no delay
 * argument, and does nothing if uiHandler is null.
 */
package com.dorlario.indianrummy;

import scheduling.Scheduler;

class ScoreboardDelayRunnable implements Runnable {
    final ScoreboardAnimationListener animation;

    ScoreboardDelayRunnable(ScoreboardAnimationListener animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        Scheduler scheduler = animation.playing.uiHandler;
        if (scheduler != null) {
            scheduler.execute(new ScoreboardAnimationRunnable(this));
        }
    }
}
