/*
 * Failure handler for the in-app review flow: it logs the exception message under the score card's
 * tag and clears the shared popup flag.
 */
package app.scorecard;

import android.util.Log;

import com.google.android.play.core.tasks.OnFailureListener;

import utility.GameConstants;

class ReviewFailureListener implements OnFailureListener {
    final ScoreCardDialog scoreboard;


    ReviewFailureListener(ScoreCardDialog scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d(ScoreCardDialog.TAG, "onFailure: " + e.getMessage());
        GameConstants.isPopupShowing = false;
    }
}
