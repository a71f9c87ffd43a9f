/*
 * Base for view animators: keeps the animated view and reads an easing curve and three durations
 * from its context's theme through AnimUtils. When the theme does not supply them, a cubic curve
 * (0,0)-(0,1) and 300, 150 and 100 milliseconds are used.
 */
package ui.animation;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.core.view.animation.PathInterpolatorCompat;

import app.theme.AnimAttrs;

public abstract class AnimatorBase {

    protected final View view;

    private final TimeInterpolator interpolator;

    protected final int durationLong;

    protected final int durationMedium;

    protected final int durationShort;

    public AnimatorBase(View view) {
        this.view = view;
        Context context = view.getContext();
        // The fallback curve starts with its control points at the origin and ends at (0,1), so
        // motion starts fast and eases out.
        this.interpolator = AnimUtils.getInterpolator(context, AnimAttrs.easing, PathInterpolatorCompat.create(0.0f, 0.0f, 0.0f, 1.0f));
        this.durationLong = AnimUtils.getDuration(context, AnimAttrs.durationLong, 300);
        this.durationMedium = AnimUtils.getDuration(context, AnimAttrs.durationMedium, 150);
        this.durationShort = AnimUtils.getDuration(context, AnimAttrs.durationShort, 100);
    }
}
