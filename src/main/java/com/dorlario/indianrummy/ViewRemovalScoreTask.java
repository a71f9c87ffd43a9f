/*
 * Final step of a chip change. It hides the view and detaches it, updates the seat's chips, then
 * reports completion. The amount's own sign is ignored: an amount of -50 with the positive flag
 * false still removes 50 chips.
 */
package com.dorlario.indianrummy;

import app.reward.ActionCallback;
import app.game.PlayerSeat;

import android.view.View;
import android.view.ViewGroup;

class ViewRemovalScoreTask
        implements Runnable {
    final RemoveViewTask removeTask;

    ViewRemovalScoreTask(RemoveViewTask removeTask) {
        this.removeTask = removeTask;
    }

    @Override
    public void run() {
        removeTask.view.setVisibility(View.GONE);
        // The null check lets a view that has already been detached pass through without a removal
        // call.
        if (removeTask.view.getParent() != null) {
            ((ViewGroup) removeTask.view.getParent()).removeView(removeTask.view);
        }
        // The flag decides whether the amount is credited or debited
        if (removeTask.positive) {
            ((PlayerSeat) CallBreakPlaying.playerSeats.get(removeTask.seat)).addChips(Math.abs(removeTask.amount));
        } else {
            ((PlayerSeat) CallBreakPlaying.playerSeats.get(removeTask.seat)).addChips(-Math.abs(removeTask.amount));
        }
        // The callback is optional and runs only after the chips have been updated.
        ActionCallback callback = removeTask.callback;
        if (callback != null) {
            callback.onComplete();
        }
    }
}
