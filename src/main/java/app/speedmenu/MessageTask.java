package app.speedmenu;

import floatmenu.FloatingMenu;

public final class MessageTask implements Runnable {
    public final int action;
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // A menu already on the window is kept (show only updates it), not left behind.
                if (ConfigHolder.getInstance().menuView == null) {
                    ConfigHolder.getInstance().menuView = new FloatingMenu(ConfigHolder.getInstance().currentActivity);
                }
                ConfigHolder.getInstance().menuView.show();
                ConfigHolder.getInstance().menuPending = true;
                break;
            default:
                if (ConfigHolder.getInstance().menuView == null) {
                    ConfigHolder.getInstance().menuView = new FloatingMenu(ConfigHolder.getInstance().currentActivity);
                }
                ConfigHolder.getInstance().menuView.show();
                ConfigHolder.getInstance().menuPending = true;
        }
    }

    public MessageTask(int action) {
        this.action = action;
    }
}
