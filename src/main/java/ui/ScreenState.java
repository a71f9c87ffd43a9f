package ui;

/**
 * The state PlayingScreen stores through GamePreferences.setScreenState when it closes.
 */
public enum ScreenState {
    /**
     * EXITED is the only constant, so no other screen state can be stored.
     */
    EXITED
}
