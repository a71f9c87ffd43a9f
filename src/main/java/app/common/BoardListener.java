package app.common;

import android.app.Activity;
import android.view.View;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays a seat's turn animation on its Lottie view while the seat has the turn. The seats call it
 * as start/stop, onStart/onStop, onBoardChanged/onBoardCleared, or onHidden (start) and onShown
 * (stop).
 */
public class BoardListener implements AppUtils.BoardListener {
    private final Activity activity;
    private final LottieAnimationView view;
    private final boolean hideWhenStopped;

    public BoardListener(Activity activity, LottieAnimationView view) {
        // The public constructor leaves a stopped view INVISIBLE, so it keeps its layout space.
        this(activity, false, view);
    }

    BoardListener(Activity activity, boolean hideWhenStopped, LottieAnimationView view) {
        this.activity = activity;
        this.view = view;
        this.hideWhenStopped = hideWhenStopped;
    }

    public void start() {
        // With no view, start and stop do nothing.
        if (view == null) return;
        // Posted to the UI thread so that callers on other threads can use it. The change happens
        // later, not before the call returns.
        activity.runOnUiThread(() -> {
            view.setVisibility(View.VISIBLE);
            view.s();
        });
    }

    public void stop() {
        if (view == null) return;
        activity.runOnUiThread(() -> {
            view.i();
            // GONE frees the layout space and INVISIBLE keeps it. hideWhenStopped chooses between
            // them.
            view.setVisibility(hideWhenStopped ? View.GONE : View.INVISIBLE);
        });
    }

    public void release() { stop(); }

    public void onStart() { start(); }

    public void onStop() { stop(); }

    public void onBoardChanged() { start(); }

    public void onBoardCleared() { stop(); }

    public void onHidden() { start(); }

    public void onShown() { stop(); }
}
