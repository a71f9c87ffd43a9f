// Stands in for an androidx.interpolator curve (obfuscated h0.b, taken as FastOutSlowInInterpolator):
// the cubic curve (0.4, 0) (0.2, 1) on the framework's PathInterpolator.
package h0;

import android.view.animation.PathInterpolator;

public class b_2 extends PathInterpolator {

    public b_2() {
        // Computes the curve directly; the androidx class reads a precomputed table.
        super(0.4f, 0f, 0.2f, 1f);
    }
}
