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

    public static int scaledPx(int units) { return scale(units); }

    /**
     * Minutes and seconds of a duration in millis, 0:05 for 5000; with {@code withHours}, hours too.
     */
    public static String formatTime(long millis, boolean withHours) {
        long seconds = millis / 1000;
        return withHours ? String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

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
        void onBoardChanged();

        void onBoardCleared();
    }
}
