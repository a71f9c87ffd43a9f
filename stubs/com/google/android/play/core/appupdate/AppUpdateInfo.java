// Stand-in for com.google.android.play.core.appupdate.AppUpdateInfo (Play In-App Updates). Never
// made: the update check always fails.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

    private AppUpdateInfo() {
    }

    /** 1: UPDATE_NOT_AVAILABLE. */
    public int updateAvailability() {
        return 1;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }
}
