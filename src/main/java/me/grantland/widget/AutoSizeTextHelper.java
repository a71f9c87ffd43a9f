/*
 * Shrinks a TextView's text size so the text fits the view's width within a line limit, and puts
 * the original size back when turned off. create reads optional attributes, then setEnabled(true)
 * attaches a text watcher and a layout-change listener that both call refreshTextSize; each setter
 * that changes a value also calls it. refreshTextSize runs fitTextToView, which tries the text at
 * the maximum size and, if it overflows, bisects between 0 and that maximum with searchTextSize
 * before clamping to the minimum. One TextPaint, copied from the view's paint, is reused for all
 * measuring, and the inAutoSize flag marks when the helper itself is changing the size. Registered
 * listeners are told of each change as new and old sizes in pixels.
 */
package me.grantland.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import autofit.AutofitStyleable;

import java.util.ArrayList;
import java.util.ListIterator;

public class AutoSizeTextHelper {
    private TextView textView;
    private TextPaint textPaint;

    /**
     * Created on the first addListener call and null until then; it is raw-typed, so entries are
     * cast to OnTextSizeChangeListener when notified.
     */
    private ArrayList listeners;
    /**
     * True only while refreshTextSize runs fitTextToView; setOriginalTextSizeWithUnit returns
     * early while it is set, so sizes applied by the fitting are not taken as the size to restore.
     */
    private boolean inAutoSize;
    /**
     * Starts false, so the setEnabled(true) call in create counts as a change and attaches the
     * watchers.
     */
    private boolean enabled;

    /**
     * Pixel size that setEnabled(false) puts back; taken from the view at construction and later
     * changed only through setOriginalTextSizeWithUnit.
     */
    private float originalTextSize;
    /**
     * A value of 0 or less, or Integer.MAX_VALUE, makes fitTextToView leave the size alone.
     */
    private int maxLines;
    private float minTextSize;
    private float maxTextSize;
    /**
     * Width in pixels of the search range below which searchTextSize stops and returns its lower
     * bound.
     */
    private float precision;
    
    /**
     * Each listener object is created once per helper, so setEnabled removes the same instance it
     * added.
     */
    private TextWatcher textWatcher = new TextChangeWatcher();
    private View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener();
    
    private AutoSizeTextHelper(TextView textView) {
        this.textView = textView;
        textPaint = new TextPaint();
        setOriginalTextSize(textView.getTextSize());
        maxLines = getEffectiveMaxLines(textView);
        // 8 scaled pixels expressed in pixels; a scaledDensity of 2 gives 16 px.
        minTextSize = textView.getContext().getResources().getDisplayMetrics().scaledDensity * 8;
        // The view's starting size is the upper bound, so by default the text can only shrink.
        maxTextSize = originalTextSize;
        precision = 0.5F;
    }
    
    private void refreshTextSize() {
        // Size before fitting, compared afterwards so listeners hear only about a real change.
        float originalTextSize = textView.getTextSize();
        inAutoSize = true;
        fitTextToView(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);
        inAutoSize = false;
        float textSize = textView.getTextSize();
        if (textSize != originalTextSize) {
            notifyTextSizeChanged(textSize, originalTextSize);
        }
    }
    
    private static void fitTextToView(
            final TextView textView,
            final TextPaint textPaint,
            final float minTextSize,
            final float maxTextSize,
            final int maxLines,
            final float precision
    ) {
        // No positive line limit, or the unlimited default, gives nothing to fit against.
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return;
        }
        // Width inside the horizontal padding; it is 0 or less before the view is laid out, and
        // fitting then waits for a later layout change.
        int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (targetWidth <= 0) {
            return;
        }
        CharSequence text = textView.getText();
        // Measures the text as displayed, for example after a single-line transformation.
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            text = method.getTransformation(text, textView);
        }
        Context context = textView.getContext();
        // System resources are used only when the view has no context.
        Resources r = Resources.getSystem();
        DisplayMetrics displayMetrics;
        float size = maxTextSize;

        if (context != null) {
            r = context.getResources();
        }
        displayMetrics = r.getDisplayMetrics();
        // Copies the view's paint so typeface and other settings match, then measures on the copy
        // without touching the view.
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(size);
        // Text that fits at maxTextSize keeps that size; only overflow in width for a single line,
        // or in line count, starts the search between 0 and maxTextSize.
        if ((maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth)
                || countLinesAtSize(text, textPaint, size, targetWidth, displayMetrics) > maxLines) {
            size = searchTextSize(
                    text,
                    textPaint,
                    targetWidth,
                    maxLines,
                    0,
                    size,
                    precision,
                    displayMetrics
            );
        }
        // The floor wins over fitting: with a 16 px minimum and a fitted 12 px, the text is set to
        // 16 px and can still overflow.
        if (size < minTextSize) {
            size = minTextSize;
        }
        // Applied in pixels whenever the width and line limit allow fitting, even if the size did
        // not change.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    
    /**
     * Builds a helper for the view and, when attributes are given, applies the enabled flag,
     * minimum text size and precision from the Autofit styleable.
     */
    public static AutoSizeTextHelper create(TextView textView, AttributeSet attrs, int defStyleAttr) {
        final AutoSizeTextHelper helper = new AutoSizeTextHelper(textView);
        boolean autoSizeEnabled = true;
        if (attrs != null) {
            Context context = textView.getContext();
            // The current minimum, truncated to int, is the default getDimensionPixelSize returns
            // when the attribute is absent.
            int minTextSize = (int) helper.getMinTextSize();
            float precision = helper.getPrecision();
            TypedArray a = context
                    .obtainStyledAttributes(attrs, AutofitStyleable.attrs, defStyleAttr, 0);
            autoSizeEnabled = a.getBoolean(AutofitStyleable.enabled, true);
            minTextSize = a.getDimensionPixelSize(AutofitStyleable.minTextSize, minTextSize);
            precision = a.getFloat(AutofitStyleable.precision, precision);
            // The TypedArray is recycled before the values are applied.
            a.recycle();
            // minTextSize is already in pixels, so the PX unit leaves it unchanged; each setter
            // refits only when its value differs.
            helper.setMinTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, minTextSize).setPrecision(precision);
        }
        // Passing false leaves the helper off with no watchers attached, since enabled already
        // starts false.
        helper.setEnabled(autoSizeEnabled);
        return helper;
    }
    
    // Binary search between low and high for the size at which the text fills the target width and line count.
    private static float searchTextSize(
            CharSequence text,
            TextPaint textPaint,
            float targetWidth,
            int maxLines,
            float low,
            float high,
            float precision,
            DisplayMetrics displayMetrics
    ) {
        // Each call halves [low, high]. With low 0, high 40 and precision 0.5 the ranges run 40,
        // 20, 10, 5, 2.5, 1.25, 0.625, 0.3125, so a branch that checks precision can stop at the
        // eighth call and return low.
        float mid = (low + high) / 2;
        int lineCount = 1;
        StaticLayout layout;
        // COMPLEX_UNIT_PX returns mid unchanged, so the paint is set to mid pixels.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));
        
        // For a single line no layout is built; lineCount stays 1 and only the measured width
        // below decides the direction.
        if (maxLines != 1) {
            // Wrapped at the target width with spacing multiplier 1, no extra spacing, and font
            // padding included.
            layout = new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            lineCount = layout.getLineCount();
        } else {
            layout = null;
        }
        // Too many lines: search the lower half, or return low once the range is narrower than
        // precision.
        if (lineCount > maxLines) {
            if (high - low < precision) {
                return low;
            }
            return searchTextSize(text, textPaint, targetWidth, maxLines, low, mid, precision, displayMetrics);
        } else if (lineCount < maxLines) {
            // Too few lines means the text can grow, so the upper half is searched; this branch
            // has no precision check.
            return searchTextSize(text, textPaint, targetWidth, maxLines, mid, high, precision, displayMetrics);
        } else {
            // The line count matches, so the widest line decides the direction.
            float maxLineWidth = 0;
            if (maxLines == 1) {
                maxLineWidth = textPaint.measureText(text, 0, text.length());
            } else {
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }
            // The precision stop is checked before the width, so a narrow range returns low even
            // when mid overflows.
            if (high - low < precision) {
                return low;
            } else if (maxLineWidth > targetWidth) {
                return searchTextSize(text, textPaint, targetWidth, maxLines, low, mid, precision, displayMetrics);
            } else if (maxLineWidth < targetWidth) {
                return searchTextSize(text, textPaint, targetWidth, maxLines, mid, high, precision, displayMetrics);
            }
        }
        // Reached only when the widest line equals the target width exactly.
        return mid;
    }

    /**
     * Leaves the shared paint at textSize, the same value the caller has already set.
     */
    private static int countLinesAtSize(
            CharSequence text,
            TextPaint textPaint,
            float textSize,
            float targetWidth,
            DisplayMetrics displayMetrics
    ) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics));
        return new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true).getLineCount();
    }

    /**
     * A single-line transformation counts as one line whatever getMaxLines reports.
     */
    private static int getEffectiveMaxLines(TextView textView) {
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null && method instanceof SingleLineTransformationMethod) {
            return 1;
        }

        return textView.getMaxLines();
    }
    
    /**
     * Calls listeners in the order they were added, new size first; does nothing before any
     * listener exists.
     */
    private void notifyTextSizeChanged(float newSize, float oldSize) {
        if (listeners == null) {
            return;
        }
        for (ListIterator<OnTextSizeChangeListener> iterator = listeners.listIterator(); iterator.hasNext(); ) {
            ((OnTextSizeChangeListener) iterator.next()).onTextSizeChanged(newSize, oldSize);
        }
    }
    
    /**
     * These private setters take pixel values and refit only when the value differs, so repeating
     * a value costs nothing.
     */
    private void setMaxTextSize(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            refreshTextSize();
        }
    }
    
    private void setMinTextSize(float minTextSize) {
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            refreshTextSize();
        }
    }
    
    /**
     * Only stores the value and does not refit, since it is used only when auto-sizing is turned
     * off.
     */
    private void setOriginalTextSize(float originalTextSize) {
        if (this.originalTextSize != originalTextSize) {
            this.originalTextSize = originalTextSize;
        }
    }

    /**
     * The same listener can be added twice and is then called twice per change; returns this for
     * chaining.
     */
    public AutoSizeTextHelper addListener(OnTextSizeChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public float getPrecision() {
        return precision;
    }

    /**
     * Acts only on a change of state: enabling attaches both watchers and fits at once, while
     * disabling detaches them and restores originalTextSize in pixels.
     */
    public AutoSizeTextHelper setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                refreshTextSize();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }
        return this;
    }

    /**
     * A change refits at once; 0 or less, or Integer.MAX_VALUE, stops fitTextToView from changing
     * the size.
     */
    public AutoSizeTextHelper setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            refreshTextSize();
        }
        return this;
    }

    /**
     * With a scaledDensity of 2, a value of 20 sp becomes a 40 px maximum.
     */
    public AutoSizeTextHelper setMaxTextSizeSp(float maxTextSizeSp) {
        return setMaxTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, maxTextSizeSp);
    }

    /**
     * Converts with the view's display metrics, or the system ones when there is no context, and
     * refits if the pixel value changed.
     */
    public AutoSizeTextHelper setMaxTextSizeWithUnit(int unit, float maxTextSize) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        setMaxTextSize(TypedValue.applyDimension(unit, maxTextSize, r.getDisplayMetrics()));
        return this;
    }

    /**
     * Same conversion as setMaxTextSizeWithUnit, applied to the lower bound.
     */
    public AutoSizeTextHelper setMinTextSizeWithUnit(int unit, float minTextSize) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        setMinTextSize(TypedValue.applyDimension(unit, minTextSize, r.getDisplayMetrics()));
        return this;
    }

    /**
     * Smaller values mean more halving steps before the lower bound is returned.
     */
    public AutoSizeTextHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            refreshTextSize();
        }
        return this;
    }

    /**
     * Ignored while the helper itself is fitting, so only sizes set from outside become the size
     * to restore; it does not refit.
     */
    public void setOriginalTextSizeWithUnit(int unit, float size) {
        if (inAutoSize) {
            return;
        }
        Context context = textView.getContext();
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        setOriginalTextSize(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
    }

    /**
     * Refits on every layout change, which also covers the first layout, when the width becomes
     * positive.
     */
    private class LayoutChangeListener implements View.OnLayoutChangeListener {
        LayoutChangeListener() {
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            refreshTextSize();
        }
    }
    
    private class TextChangeWatcher implements TextWatcher {

        TextChangeWatcher() {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        /**
         * Only this callback acts; each edit refits to the new text.
         */
        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            refreshTextSize();
        }
    }

    /**
     * Sizes are in pixels, as read from TextView.getTextSize.
     */
    public interface OnTextSizeChangeListener {
        void onTextSizeChanged(float newSize, float oldSize);
    }
}
