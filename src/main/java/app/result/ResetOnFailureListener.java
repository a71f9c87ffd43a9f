/*
 * Failure listener that clears the shared UiUtils.rewardInProgress flag when its task fails, so
 * ResultDialog.handleResult can accept another result.
 */
package app.result;

import app.common.UiUtils;

import com.google.android.gms.tasks.OnFailureListener;

class ResetOnFailureListener implements OnFailureListener {

    final ResultDialog outer;

    ResetOnFailureListener(ResultDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onFailure(Exception exc) {
        UiUtils.rewardInProgress = false;
    }
}
