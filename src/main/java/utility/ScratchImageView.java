/*
 * Keeps an opaque grey cover bitmap, drawn over the image and stretched to the view's size. Touch
 * points are scaled into cover pixels and erased with a CLEAR paint. After each down or move
 * event, clearedShare samples the cover's alpha and reports the result to the listener. reveal
 * clears the whole cover and reports onRevealed; within this view that is the only place
 * onRevealed is called. reset greys the cover again and allows another reveal.
 */
package utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView under a grey cover. Dragging a finger clears the cover along the stroke, and the
 * listener hears the share of the cover cleared (0 to 1) after each stroke segment.
 */
public class ScratchImageView extends ImageView {

    public interface RevealListener {
        void onRevealed(ScratchImageView imageView);

        void onRevealPercentChanged(ScratchImageView imageView, float percent);
    }

    /**
     * Cover pixels can differ from view pixels; onDraw and onTouchEvent scale between the two.
     */
    private Bitmap cover;
    private Canvas coverCanvas;
    private final Paint coverPaint = new Paint(Paint.DITHER_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path stroke = new Path();
    private float lastX, lastY;
    /**
     * Once true, touches go to the ImageView and reveal stops notifying, until reset.
     */
    private boolean revealed;
    private RevealListener revealListener;

    public ScratchImageView(Context context) {
        super(context);
        init();
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR sets the pixels under the stroke to transparent, letting the image show through.
        // The round caps and joins keep each segment's ends smooth.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRevealListener(RevealListener listener) {
        revealListener = listener;
    }

    /**
     * Sizes the cover to the card, in pixels, and covers it again.
     */
    public void setCardSize(int width, int height) {
        // The floor of one pixel keeps createBitmap from rejecting a zero width or height.
        cover = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        // The brush is an eighth of the longer side: a 400 by 240 cover gets a 50 px stroke.
        erasePaint.setStrokeWidth(Math.max(width, height) / 8f);
        reset();
    }

    public void reset() {
        revealed = false;
        if (cover != null) {
            // Grey is fully opaque, so every sample counts as uncleared until a stroke passes over
            // it.
            cover.eraseColor(Color.GRAY);
        }
        invalidate();
    }

    /**
     * Clears the whole cover and tells the listener, once.
     */
    public void reveal() {
        if (cover != null) {
            cover.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
        if (!revealed) {
            revealed = true;
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first usable size creates the cover, so a size set earlier through setCardSize
        // is kept after layout.
        if (cover == null && w > 0 && h > 0) {
            setCardSize(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.save();
            // The scale maps cover pixels onto the view: a 400 px wide cover in an 800 px view is
            // drawn at 2x.
            canvas.scale((float) getWidth() / cover.getWidth(), (float) getHeight() / cover.getHeight());
            canvas.drawBitmap(cover, 0, 0, coverPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cover == null || revealed || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        // The inverse mapping: with that same 400 px cover in an 800 px view, a touch at x 200
        // erases at x 100.
        float x = event.getX() * cover.getWidth() / getWidth();
        float y = event.getY() * cover.getHeight() / getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                stroke.reset();
                stroke.moveTo(x, y);
                // The tiny segment lets a single tap clear a round dot; a path holding only a
                // moveTo has nothing to stroke.
                stroke.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the piece from the previous point to this one is drawn, so each event
                // erases just the new stretch.
                stroke.reset();
                stroke.moveTo(lastX, lastY);
                stroke.lineTo(x, y);
                lastX = x;
                lastY = y;
                break;
            default:
                // Up, cancel and other actions are consumed without erasing anything or reporting
                // progress.
                return true;
        }
        coverCanvas.drawPath(stroke, erasePaint);
        invalidate();
        if (revealListener != null) {
            revealListener.onRevealPercentChanged(this, clearedShare());
        }
        return true;
    }

    /**
     * The share of cover pixels already cleared, sampled on a grid of at most 40 by 40 points.
     */
    private float clearedShare() {
        // A 400 by 240 cover gives steps of 10 and 6, which is 40 by 40 samples. Sides under 40
        // pixels use a step of 1.
        int stepX = Math.max(1, cover.getWidth() / 40);
        int stepY = Math.max(1, cover.getHeight() / 40);
        int total = 0, cleared = 0;
        for (int y = 0; y < cover.getHeight(); y += stepY) {
            for (int x = 0; x < cover.getWidth(); x += stepX) {
                total++;
                // A pixel counts as cleared only at alpha exactly 0, which the CLEAR paint
                // produces.
                if (Color.alpha(cover.getPixel(x, y)) == 0) {
                    cleared++;
                }
            }
        }
        return total == 0 ? 0f : (float) cleared / total;
    }
}
