package me.grantland.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text shrinks to fit its width within its line count, between a minimum and a
 * maximum text size; AutoSizeTextHelper does the fitting.
 */
public class AutofitTextView extends TextView {
    private AutoSizeTextHelper helper;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses no default style, so sizing attributes come only from attrs, which is null for
        // code-built views.
        helper = AutoSizeTextHelper.create(this, attrs, 0);
    }

    public void setMaxTextSize(int unit, float size) {
        helper.setMaxTextSizeWithUnit(unit, size);
    }

    public void setMinTextSize(int unit, float size) {
        helper.setMinTextSizeWithUnit(unit, size);
    }

    /**
     * c sets the maximum and d the minimum text size, in the given unit.
     */
    public void c(int unit, float size) {
        setMaxTextSize(unit, size);
    }

    public void d(int unit, float size) {
        setMinTextSize(unit, size);
    }
}
