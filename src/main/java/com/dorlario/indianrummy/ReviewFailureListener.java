package com.dorlario.indianrummy;

import android.util.Log;

import com.google.android.play.core.tasks.OnFailureListener;

import utility.GameConstants;

/**
 * Releases the shared popup flag when the review flow fails, so later popups are not blocked.
 */
class ReviewFailureListener implements OnFailureListener {
    final CallBreakScoreboard scoreboard;


    ReviewFailureListener(CallBreakScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d(CallBreakScoreboard.TAG, "onFailure: " + e.getMessage());
        GameConstants.isPopupShowing = false;
    }
}
