/*
 * Builds two custom views directly, outside any activity, and lays each out at a fixed pixel size
 * before touching or drawing it. Native graphics mode is set so the bitmap holds really drawn
 * pixels that the test can count.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.common.UiUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private float share = -1;

    /**
     * EXACTLY specs force the given size, so the view's bounds match the numbers the tests use for
     * touch points and pixel loops.
     */
    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * Down time and event time are the same instant, and the view takes the event directly rather
     * than through a window.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A drag across a scratch card, sized as ScratchGame sizes it, reports the share cleared. */
    @Test
    public void scratchReportsTheShareCleared() {
        ScratchImageView card = new ScratchImageView(context);
        // The height is UiUtils' scaled 210, and the width keeps the 148:210 ratio by integer
        // division; a scaled height of 210 gives a width of 148.
        int height = UiUtils.scaledSize(210), width = height * 148 / 210;
        card.setCardSize(width, height);
        layOut(card, width, height);
        card.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealed(ScratchImageView imageView) {
            }

            @Override
            public void onRevealPercentChanged(ScratchImageView imageView, float percent) {
                share = percent;
            }
        });
        touch(card, MotionEvent.ACTION_DOWN, 0, height / 2f);
        touch(card, MotionEvent.ACTION_MOVE, width, height / 2f);
        // share still at -1 would mean the listener never fired; one full-width stroke along the
        // middle should clear more than 5% but less than half.
        assertTrue("share " + share, share > 0.05f && share < 0.5f);
        float afterOneStroke = share;
        // Another MOVE without a new DOWN continues the same stroke, back to the left edge at a
        // quarter of the height, so the cleared share must grow.
        touch(card, MotionEvent.ACTION_MOVE, 0, height / 4f);
        assertTrue(share > afterOneStroke);
    }

    /** setOutlineColor draws the text's outline in that colour and keeps the text colour. */
    @Test
    public void outlineDrawsInItsColour() {
        TextViewOutline text = new TextViewOutline(context);
        text.setText("88");
        text.setTextSize(40);
        text.setTextColor(Color.WHITE);
        text.setOutlineColor(Color.RED);
        layOut(text, 200, 100);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(bitmap));
        int red = 0;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                // Only fully opaque, exact red counts; antialiased edge pixels blend with other
                // colours and are not counted.
                if (bitmap.getPixel(x, y) == Color.RED) red++;
            }
        }
        assertTrue(red > 0);
        // Drawing with the outline must leave the text colour set to white afterwards.
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }
}
