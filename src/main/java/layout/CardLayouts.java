/*
 * Holds the table's fixed scales and fans the hand out into per-card x, y and rotation arrays,
 * each the length of the card count.
 */
package layout;

import android.widget.ImageView;

/**
 * Card sizes and scales on the Mindi table, and the fan of the player's hand around an anchor view:
 * x and y per card and a small rotation per card.
 */
public class CardLayouts {

    public static final float CARD_SCALE = 0.5f;
    public static final float cardScale = 0.8f;
    public static final float tableScale = 0.8f;
    public static final float handScale = 1.0f;
    public static final float cardRatio = 1.4f;
    public static final int cardSize = 52;

    public static float[] xPositions(int count, ImageView anchor) {
        float[] xs = new float[count];
        // Cards are spaced 45% of the anchor width apart and centred on its x: 5 cards on a 100 px
        // anchor give x-90, x-45, x, x+45, x+90.
        float step = anchor.getWidth() * 0.45f;
        float start = anchor.getX() - step * (count - 1) / 2f;
        for (int i = 0; i < count; i++) {
            xs[i] = start + step * i;
        }
        return xs;
    }

    public static float[] yPositions(int count, ImageView anchor, int cardHeight) {
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            // d runs from -1 to 1, so the end cards sag 8% of the card height; a single card takes
            // 0, which avoids a division by zero.
            float d = count > 1 ? (i - (count - 1) / 2f) / ((count - 1) / 2f) : 0f;
            ys[i] = anchor.getY() + cardHeight * 0.08f * d * d;
        }
        return ys;
    }

    public static float[] rotations(int count) {
        float[] rs = new float[count];
        for (int i = 0; i < count; i++) {
            // Cards turn three degrees per step from the centre: 5 cards get -6, -3, 0, 3, 6.
            rs[i] = (i - (count - 1) / 2f) * 3f;
        }
        return rs;
    }

    public static float[] handXs(int count, ImageView anchor) {
        return xPositions(count, anchor);
    }

    public static float[] handYs(int count, ImageView anchor, int cardHeight) {
        return yPositions(count, anchor, cardHeight);
    }

    public static float[] handRotations(int count) {
        return rotations(count);
    }
}
