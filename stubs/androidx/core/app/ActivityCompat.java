// Stands in for androidx.core.app.ActivityCompat (not on Maven Central): asks the framework directly.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Calls the API 23 framework method directly; the real ActivityCompat also returns a
        // result on older versions.
        activity.requestPermissions(permissions, requestCode);
    }
}
