// Stand-in for update.AppUpdateManager, a renamed reference to Play Core's in-app update manager
// (com.google.android.play.core.appupdate.AppUpdateManager) in a Home_Screen part, which declares a
// field of it and calls stop() on it. Nothing makes one.
package update;

public class AppUpdateManager {

    private AppUpdateManager() {
    }

    public void stop() {
    }
}
