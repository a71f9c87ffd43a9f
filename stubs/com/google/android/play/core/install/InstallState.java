// Stand-in for com.google.android.play.core.install.InstallState (Play In-App Updates). Never made:
// no install is ever under way.
package com.google.android.play.core.install;

public class InstallState {

    private InstallState() {
    }

    /** 0: InstallStatus.UNKNOWN. */
    public int installStatus() {
        return 0;
    }
}
