/*
 * Adds three motion distances, read from dimension resources, to the shared interpolator and
 * durations of AnimatorBase.
 */
package ui.animation;

import android.content.res.Resources;
import android.view.View;

import app.theme.DimenAttrs;

public class MediumMotionConfig extends AnimatorBase {

    private final float primaryDistance;

    private final float secondaryDistance;

    private final float tertiaryDistance;

    public MediumMotionConfig(View view) {
        super(view);
        Resources resources = view.getResources();
        // getDimension returns pixels as a float, already scaled for the screen density.
        this.primaryDistance = resources.getDimension(DimenAttrs.mediumPrimaryDistance);
        this.secondaryDistance = resources.getDimension(DimenAttrs.mediumSecondaryDistance);
        this.tertiaryDistance = resources.getDimension(DimenAttrs.mediumTertiaryDistance);
    }
}
