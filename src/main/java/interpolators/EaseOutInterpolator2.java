package interpolators;

import android.animation.TimeInterpolator;

/**
 * Ease-out: starts fast and slows to a stop (quadratic).
 */
public class EaseOutInterpolator2 implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        // Maps 0 to 0 and 1 to 1. An input of 0.5 gives 0.75.
        return 1.0f - (1.0f - input) * (1.0f - input);
    }
}
