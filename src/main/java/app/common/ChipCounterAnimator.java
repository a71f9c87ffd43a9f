package app.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.widget.TextView;

/**
 * Pulses a seat's coin label while chips are paid in or out, then calls back so the caller can
 * apply the amount to the seat.
 */
public class ChipCounterAnimator {

    private final Activity activity;

    public ChipCounterAnimator(Activity activity) {
        this.activity = activity;
    }

    public void animate(TextView coinText, long delta, final AdCallback done) {
        AnimatorSet pulse = new AnimatorSet();
        // Both axes grow to 1.3 and return to 1 together, so the label ends at its original size.
        pulse.playTogether(ObjectAnimator.ofFloat(coinText, "scaleX", 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(coinText, "scaleY", 1f, 1.3f, 1f));
        pulse.setDuration(600);
        pulse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback is dropped once the activity is finishing. onAnimationEnd also runs
                // when the pulse is cancelled, so a cancel still applies the amount.
                if (done != null && !activity.isFinishing()) {
                    done.onComplete();
                }
            }
        });
        pulse.start();
    }
}
