/*
 * Failure listener for the review flow that resets the shared GameConstants.reviewInProgress flag
 * on any exception; the exception itself is ignored.
 */
package com.dorlario.indianrummy;

import l.c.a.d.a.e.b_2;

import utility.GameConstants;

/**
 * Clears the review flag when the review flow fails, so the double reward and later reviews are
 * not blocked.
 */
class MindiReviewFailureListener implements b_2 {
    final MindiScoreCard scoreCard;

    MindiReviewFailureListener(MindiScoreCard scoreCard) {
        this.scoreCard = scoreCard;
    }

    @Override
    public void onFailure(Exception exc) {
        GameConstants.reviewInProgress = false;
    }
}
