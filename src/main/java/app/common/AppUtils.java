package app.common;

/**
 * The same helpers as UiUtils under the name some callers use, with the shared classes they reach
 * through it (AppUtils.UiUtils, AppUtils.SoundManager ...).
 */
public class AppUtils extends UiUtils {
    /**
     * No paid version exists, so the free flow always runs.
     */
    public static boolean isProVersion;

    /**
     * The same result as scale(units).
     */
    public static int scaledPx(int units) { return scale(units); }

    /**
     * The drop dialog's name for formatAmount: the coins a drop costs, 1,500 for 1500.
     */
    public static String formatTime(long amount, boolean shortForm) { return formatAmount(amount, shortForm); }

    /**
     * Empty subclasses only give the shared classes an AppUtils.X name. They add nothing.
     */
    public static class UiUtils extends app.common.UiUtils {
    }

    public static class SoundManager extends app.common.SoundManager {
    }

    public static class DigitGlyphs extends app.common.DigitGlyphs {
    }

    public static class BitmapUtils extends app.common.BitmapUtils {
    }

    public static class AppConfig extends app.common.AppConfig {
    }

    public interface Callback extends app.common.Callback {
    }

    /**
     * Hears a player's board change or clear.
     */
    public interface BoardListener {
        /**
         * Implemented by app.common.BoardListener, which maps these calls to start and stop.
         */
        void onBoardChanged();

        void onBoardCleared();
    }
}
