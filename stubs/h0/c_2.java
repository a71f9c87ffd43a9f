// Stands in for an androidx.interpolator curve (obfuscated h0.c, taken as LinearOutSlowInInterpolator):
// the cubic curve (0, 0) (0.2, 1) on the framework's PathInterpolator.
package h0;

import android.view.animation.PathInterpolator;

public class c_2 extends PathInterpolator {

    public c_2() {
        // Computes the curve directly; the androidx class reads a precomputed table.
        super(0f, 0f, 0.2f, 1f);
    }
}
