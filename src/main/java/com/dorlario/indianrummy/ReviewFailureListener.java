/*
 * Failure callback that logs the exception's message under the score card's tag, then clears the
 * shared dialog-open flag.
 */
package com.dorlario.indianrummy;

import android.util.Log;

import l.c.a.d.a.e.b_2;

import utility.GameConstants;

class ReviewFailureListener implements b_2 {

    final ScoreCard scoreCard;

    ReviewFailureListener(ScoreCard scoreCard) {
        this.scoreCard = scoreCard;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d(scoreCard.TAG, "onFailure: " + e.getMessage());
        // Cleared on failure too, so the shared flag does not stay set.
        GameConstants.isDialogOpen = false;
    }
}
