// Stand-in for update.InstallStateListener, a renamed reference to Play Core's
// InstallStateUpdatedListener that a Home_Screen part only declares a field of.
package update;

import com.google.android.play.core.install.InstallStateUpdatedListener;

public interface InstallStateListener extends InstallStateUpdatedListener {
}
