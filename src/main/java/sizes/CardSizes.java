package sizes;

/**
 * The Mindi card height in screen units (UiUtils.scaleToScreen makes pixels of it).
 */
public class CardSizes {
    /**
     * 72 units, which UiUtils.scaleToScreen turns into pixels.
     */
    public static final int baseCardHeight = 72;
}
