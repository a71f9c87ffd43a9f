package floatmenu;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import com.joke.speedmenu.widget.SpeedMenu.SpeedMenuControlLayout;

import obnolin.ui.WrappedObject;

public final class MenuTouchListener implements View.OnTouchListener {
    public final TouchPosition position;
    public final WrappedObject callbacks;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public final View view;

    public MenuTouchListener(TouchPosition position, WrappedObject callbacks, WindowManager windowManager, WindowManager.LayoutParams layoutParams, SpeedMenuControlLayout speedMenuControlLayout) {
        this.position = position;
        this.callbacks = callbacks;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.view = speedMenuControlLayout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (callbacks != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleTouchDown();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handleTouchEnd();
                    break;
            }
        }
        int action = event.getActionMasked();
        TouchPosition touchPosition = this.position;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchPosition.downRawX = event.getRawX();
                touchPosition.downRawY = event.getRawY();
                touchPosition.lastRawX = event.getRawX();
                touchPosition.lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (event.getRawX() - touchPosition.lastRawX);
                int deltaY = (int) (event.getRawY() - touchPosition.lastRawY);

                if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                    return true;
                }
                touchPosition.lastRawX = event.getRawX();
                touchPosition.lastRawY = event.getRawY();
                ViewManager manager = windowManager;
                if (manager != null && layoutParams != null && view != null) {
                    int currentX = layoutParams.x;
                    int currentY = layoutParams.y;

                    int newX = currentX + deltaX;
                    int newY = currentY + deltaY;

                    layoutParams.x = newX;
                    layoutParams.y = newY;

                    manager.updateViewLayout(view, layoutParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Treat a release close to the press position as a click
                if (Math.abs((int) (event.getRawX() - touchPosition.downRawX)) < 10 && Math.abs((int) (event.getRawY() - touchPosition.downRawY)) < 10) {
                    v.performClick();
                }
                return true;
        }
        return false;
    }

    private void handleTouchDown() {
        FloatingMenu menu = (FloatingMenu) this.callbacks.target;
        menu.handler.removeCallbacks(menu.hideTask);
        if (menu.menuLayout != null) {
            if (menu.menuLayout.getAnimation() != null) {
                menu.menuLayout.clearAnimation();
            }
            menu.menuLayout.setTranslationX(0.0f);
        }
    }

    private void handleTouchEnd() {
        FloatingMenu menu = (FloatingMenu) this.callbacks.target;
        WindowManager.LayoutParams lp = menu.layoutParams;
        if (lp != null) {
            // Snap the menu to the nearer screen edge
            if (lp.x > menu.screenWidth / 2) {
                int logoWidth = 10;
                if (menu.logoView != null) {
                    logoWidth = menu.logoView.getMeasuredWidth() / 2;
                }
                menu.layoutParams.x = menu.screenWidth - logoWidth;
            } else {
                lp.x = 0;
            }
            if (menu.attached) {
                menu.windowManager.updateViewLayout(menu.menuLayout, menu.layoutParams);
            }
        }
        menu.handler.postDelayed(menu.hideTask, 3000L);
    }
}
