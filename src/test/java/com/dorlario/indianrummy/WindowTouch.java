package com.dorlario.indianrummy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;

/**
 * A finger on the phone's window: events go to the window's root, so whatever lies on top at the
 * point takes them, as on a device.
 */
final class WindowTouch {

    /**
     * Only static helpers; never instantiated.
     */
    private WindowTouch() {
    }

    /** Fails unless the view shows whole, not cut by a parent, and lies wholly inside its window. */
    static void assertInWindow(View view) {
        // Top-left corner relative to the window's root view, not the screen.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        Rect shown = new Rect();
        // isShown also needs every ancestor to be visible.
        boolean shows = view.isShown() && view.getGlobalVisibleRect(shown);
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        String where = name + " at " + at[0] + "," + at[1]
                + " size " + view.getWidth() + "x" + view.getHeight() + " shows " + shown + " in " + window.getWidth() + "x" + window.getHeight();
        // A clipped view shows less than its size: a 100x40 button half cut by its parent shows
        // 100x20 and fails here.
        assertTrue(where, shows && view.getWidth() > 0 && view.getHeight() > 0
                && shown.width() == view.getWidth() && shown.height() == view.getHeight()
                && at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
    }

    /** Taps the middle of what shows of the view. */
    static void tap(View view) {
        Rect shown = shown(view);
        // The same point as start and end, so drag sends only a down and an up.
        drag(view.getRootView(), shown.exactCenterX(), shown.exactCenterY(), shown.exactCenterX(), shown.exactCenterY());
    }

    /** The part of the view that shows in the window; fails if none does. */
    static Rect shown(View view) {
        Rect shown = new Rect();
        assertTrue("nothing of the view shows", view.isShown() && view.getGlobalVisibleRect(shown));
        return shown;
    }

    /** Taps the view of the dialog that shows the given text, where it shows whole in the window. */
    static void press(Dialog dialog, String label) {
        // idleFor moves the clock on one second and runs the delayed tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the dialog is laid out
        View button = labelled(dialog.getWindow().getDecorView(), label);
        assertInWindow(button);
        tap(button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The first text view at or below the view that shows the given text, or null. */
    static View labelled(View view, String text) {
        // contentEquals compares characters, so styled text with the same characters matches. The
        // search is depth-first and keeps the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelled(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Puts a finger down at one point of the window, moves it in ten steps to another and lifts it. */
    static void drag(View window, float fromX, float fromY, float toX, float toY) {
        // Every event carries the same down time, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        send(window, down, MotionEvent.ACTION_DOWN, fromX, fromY);
        if (fromX != toX || fromY != toY) {
            for (int step = 1; step <= 10; step++) {
                // Float steps: from x 0 to 100, step 3 sends x 30, and step 10 lands on the end
                // point.
                send(window, down, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10);
            }
        }
        send(window, down, MotionEvent.ACTION_UP, toX, toY);
        // A view's click runs from the looper once the finger lifts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(View window, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        // The event goes back to the pool and must not be used after this.
        event.recycle();
    }
}
