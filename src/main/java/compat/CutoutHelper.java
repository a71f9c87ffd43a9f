package compat;

import android.os.Build;
import android.view.WindowManager;

/**
 * Sets how a window lays out around a display cutout (API 28 and up; older systems have none).
 */
public class CutoutHelper {
    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        // The field exists only from API 28, and touching it on older systems would fail at run
        // time.
        if (Build.VERSION.SDK_INT >= 28) {
            params.layoutInDisplayCutoutMode = mode;
        }
    }

    /**
     * Does the same as setCutoutMode.
     */
    public static void setDisplayCutoutMode(WindowManager.LayoutParams params, int mode) { setCutoutMode(params, mode); }
}
