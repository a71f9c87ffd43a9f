/*
 * Clears GameConstants.popupShowing when the in-app review flow fails, so later popups on the
 * score card are allowed again.
 */
package app.compat;

import com.google.android.play.core.tasks.OnFailureListener;

import utility.GameConstants;

class ReviewFailureListener implements OnFailureListener {
    final ScoreCardDialog activity;

    ReviewFailureListener(ScoreCardDialog activity)
    {
        this.activity = activity;
    }
    @Override
    public void onFailure(Exception e) {
        GameConstants.popupShowing = false;
    }
}
