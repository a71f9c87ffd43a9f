package com.dorlario.indianrummy;

import app.common.UiUtils;

/**
 * MyBaseClassActivity under the name the scorecards use, with their names for its members.
 */
public abstract class BaseActivity extends MyBaseClassActivity {
    /**
     * Set by a screen once it is shown.
     */
    public boolean isScreenActive, isActivityVisible, isActive;

    /**
     * All three return restartIfPidChanged's result, under the names the scorecards call.
     */
    public boolean shouldSkipInit() { return restartIfPidChanged(); }
    public boolean shouldSkipResume() { return restartIfPidChanged(); }
    public boolean shouldExit() { return restartIfPidChanged(); }

    public void setupScreen() { hideSystemUi(); }

    /**
     * Width and height scale by the same rule as scaledSize; there is no separate factor per axis.
     */
    public int scaledSize(int units) { return UiUtils.scale(units); }
    public int scaleHeight(int units) { return UiUtils.scale(units); }
    public int scaleWidth(int units) { return UiUtils.scale(units); }
}
