/*
 * Clears UiUtils.flowInProgress when a flow launched from ScorecardDialog fails, so a later win
 * can start it again.
 */
package scorecard;

import app.common.UiUtils;

import com.google.android.gms.tasks.OnFailureListener;

class ScorecardFailureListener implements OnFailureListener {

    final ScorecardDialog scorecard;

    ScorecardFailureListener(ScorecardDialog scorecard) {
        this.scorecard = scorecard;
    }

    @Override
    public void onFailure(Exception e) {
        UiUtils.flowInProgress = false;
    }
}
