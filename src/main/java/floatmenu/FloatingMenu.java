package floatmenu;

import obnolin.ui.WrappedObject;
import obnolin.util.SpeedNativeUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.joke.speedmenu.widget.SpeedMenu.SpeedMenuControlLayout;

/**
 * Shows the floating menu window and wires the logo view's touch listener.
 * The logo ImageView is obtained once during construction and cached for subsequent calls.
 */
public final class FloatingMenu {
    public final int screenWidth;
    public Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public boolean attached;
    public SpeedMenuControlLayout menuLayout;
    public ImageView logoView = null;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MenuTask hideTask = new MenuTask(this, 0);

    public FloatingMenu(Activity activity) {
        this.context = activity;
        windowManager = (WindowManager) activity.getSystemService(SpeedNativeUtil.xorDecode("", ""));
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = -2;
        layoutParams.width = -2;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.packageName = activity.getPackageName();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // If the activity is in fullscreen mode, also apply FLAG_FULLSCREEN and
        // FLAG_LAYOUT_IN_SCREEN.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            layoutParams.flags = 1320;
        }
        layoutParams.gravity = 8388659;
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        layoutParams.y = metrics.heightPixels / 5;
        if (SpeedMenuControlLayout.instance == null) {
            synchronized (SpeedMenuControlLayout.class) {
                if (SpeedMenuControlLayout.instance == null) {
                    SpeedMenuControlLayout.instance = new SpeedMenuControlLayout
                            (activity);
                }
            }
        }

        this.menuLayout = SpeedMenuControlLayout.instance;
        ImageView logo = this.menuLayout.getLogoView();
        this.logoView = logo;
        SpeedMenuControlLayout layout = this.menuLayout;
        if (layout != null) {
            TouchPosition touchPos = new TouchPosition();
            WindowManager wm = this.windowManager;
            WindowManager.LayoutParams lp = this.layoutParams;
            WrappedObject callbacks = new WrappedObject(this);
            logo.setOnTouchListener(new MenuTouchListener(touchPos, callbacks, wm, lp, layout));
        }

        this.handler.postDelayed(this.hideTask, 3000L);
    }

    public final void show() {
        boolean z = this.attached;
        if (z) {
            if (z) {
                this.windowManager.updateViewLayout(this.menuLayout, this.layoutParams);
                return;
            }
            return;
        }
        Context context = this.context;
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) this.context).isDestroyed())) {
            return;
        }

        try {
            if (this.menuLayout.getParent() != null) {
                this.windowManager.removeViewImmediate(this.menuLayout);
            }
            this.windowManager.addView(this.menuLayout, this.layoutParams);
            this.attached = true;
        } catch (WindowManager.BadTokenException | IllegalArgumentException | IllegalStateException | NullPointerException exception) {
            exception.printStackTrace();
        }
    }
}
