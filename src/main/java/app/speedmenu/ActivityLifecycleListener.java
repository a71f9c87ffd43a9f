package app.speedmenu;

import floatmenu.FloatingMenu;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.joke.speedmenu.widget.SpeedMenu.SpeedMenuControlLayout;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        String activityName = activity.getClass().getName();
        if (ConfigHolder.getInstance().blockedActivityNames.contains(activityName)) {
            activity.finish();
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Clear current activity reference first
        ConfigHolder.getInstance().currentActivity = null;

        // Update current activity reference
        ConfigHolder.getInstance().currentActivity = activity;

        // Create and show the menu view if it is enabled and not present yet
        if (ConfigHolder.getInstance().menuView == null) {
            if (ConfigHolder.getInstance().menuPending) {
                ConfigHolder.getInstance().menuView = new FloatingMenu(activity);

                ConfigHolder.getInstance().menuView.show();
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Clear current activity reference
        ConfigHolder.getInstance().currentActivity = null;
        // Remove the menu view from the window and release its references
        if (ConfigHolder.getInstance().menuView != null) {
            FloatingMenu menu = ConfigHolder.getInstance().menuView;
            if (menu.isShowing) {
                try {
                    try {
                        menu.windowManager.removeViewImmediate(menu.rootView);
                    } finally {
                        menu.isShowing = false;
                    }
                } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
            menu.context = null;
            if (menu.rootView != null) {
                SpeedMenuControlLayout.current = null;
            }
            menu.rootView = null;
            menu.windowManager = null;
            menu.layoutParams = null;
            menu.controlLayout = null;

            ConfigHolder.getInstance().menuView = null;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }
}
