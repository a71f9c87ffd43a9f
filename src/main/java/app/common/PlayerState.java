package app.common;

import android.app.Activity;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays a seat's win effect on its Lottie view; with hideWhenStopped the view is removed from the
 * layout when the effect stops.
 */
public class PlayerState extends BoardListener {
    /**
     * This adds nothing: all three arguments pass straight to BoardListener.
     */
    public PlayerState(Activity activity, boolean hideWhenStopped, LottieAnimationView view) {
        super(activity, hideWhenStopped, view);
    }
}
