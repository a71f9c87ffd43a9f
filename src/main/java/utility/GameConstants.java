package utility;

import android.graphics.Typeface;

import app.common.UiUtils;

/**
 * The scorecards' name for app.common.UiUtils, plus the state they share with their games and
 * review flows.
 */
public class GameConstants extends UiUtils {
    public static final String logTag = TAG;
    /**
     * These fields copy the UiUtils values once, at class initialization. If the fonts are set
     * later, these fields keep whatever values they copied.
     */
    public static Typeface typefaceMain = gameTypeface, typefaceName = normalFont;
    public static boolean popupShowing, isPopupShowing, isDialogOpen, reviewInProgress, isWinner, isDefeated,
            insufficientCoins;
    public static long bootValue;
    public static int totalRounds, playerCount, autoWinner = -1;

    /**
     * Both names return exactly scale(units).
     */
    public static int scaledMargin(int units) { return scale(units); }
    public static int getScaledMargin(int units) { return scale(units); }
}
