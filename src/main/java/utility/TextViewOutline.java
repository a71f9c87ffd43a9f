/*
 * Outlines a TextView's text by drawing it twice in each onDraw. The first pass strokes the glyphs
 * in the outline colour; the second fills them in the view's saved colour list. Because invalidate
 * is overridden, the colour swaps between the two passes queue no extra frame.
 */
package utility;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text can carry a coloured outline, set with setOutlineColor.
 */
public class TextViewOutline extends TextView {

    /**
     * Stays null until setOutlineColor is called; while null, onDraw draws the text once with no
     * outline.
     */
    private Integer outlineColor;
    private boolean drawingOutline;

    public TextViewOutline(Context context) {
        super(context);
    }

    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
        invalidate();
    }

    @Override
    public void invalidate() {
        // Colour changes made while drawing the outline must not schedule another draw.
        if (!drawingOutline) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outlineColor == null) {
            super.onDraw(canvas);
            return;
        }
        // The flag wraps both colour swaps, so the invalidate override skips every redraw they
        // would request.
        drawingOutline = true;
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is a quarter more than an eighth of nothing: it is the text size divided by
        // 8, floored at 2 px. 64 px text gives 8 px; 10 px text gives 2.
        paint.setStrokeWidth(Math.max(2f, getTextSize() / 8f));
        setTextColor(outlineColor);
        super.onDraw(canvas);
        // Filling second paints over the inner part of the stroke, so only the outline's outer
        // edge stays visible.
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColors);
        super.onDraw(canvas);
        drawingOutline = false;
    }
}
