/*
 * Adds two motion distances, read from dimension resources, to the shared interpolator and
 * durations of AnimatorBase.
 */
package ui.animation;

import android.content.res.Resources;
import android.view.View;

import app.theme.DimenAttrs;

public class ShortMotionConfig extends AnimatorBase {

    private final float primaryDistance;

    private final float secondaryDistance;

    public ShortMotionConfig(View view) {
        super(view);
        Resources resources = view.getResources();
        this.primaryDistance = resources.getDimension(DimenAttrs.shortPrimaryDistance);
        this.secondaryDistance = resources.getDimension(DimenAttrs.shortSecondaryDistance);
    }
}
