/*
 * Last step of the end chain. When the listener was not a refresh, it updates the action buttons;
 * for a refresh it does nothing.
 */
package com.dorlario.indianrummy;

class DelayedRefreshTask
        implements Runnable {
    final DelayedPostTask task;

    DelayedRefreshTask(DelayedPostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AnimationDelayListener delayListener = task.endTask.delayListener;
        if (!delayListener.isRefresh) {
            delayListener.playing.updateActionButtons();
        }
    }
}
