// Stand-in for update.UpdateManager, a renamed reference to Play Core's in-app update manager
// (com.google.android.play.core.appupdate.AppUpdateManager) that Home_Screen only declares a field of.
package update;

public class UpdateManager {

    private UpdateManager() {
    }
}
