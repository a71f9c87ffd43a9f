package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.rummy.Player;
import rummy.meld.GameMode;
import scheduling.Scheduler;
import utility.GamePreferences;

/**
 * App-wide helpers and shared state: the screen scale rule, the typefaces, the number formatters,
 * the current activity and the game state that screens and games hand to each other. Also reached
 * as AppUtils.UiUtils, AppUtils, C5.UiUtils and, in the scorecards, utility.GameConstants.
 */
public class UiUtils {
    /**
     * Layouts are drawn for a screen this many pixels high (the short side in landscape).
     */
    public static final int REFERENCE_HEIGHT = 360;

    /**
     * Created eagerly, so getInstance always returns this one object.
     */
    private static final UiUtils INSTANCE = new UiUtils();

    // Debug switches and log tags.
    public static boolean debug, DEBUG, debugLog, debugLogs, isDebug, logEnabled, hasNetwork;
    public static final String TAG = "IndianRummy", tagPrefix = TAG, LOG_TAG = TAG;

    // The four asset fonts. GamePreferences.onCreate sets them again; the other names are read
    // from them when this class is first used, which is inside that onCreate.
    public static Typeface cardFont = loadFont("fonts/font_card_char.TTF");
    public static Typeface normalFont = loadFont("fonts/font_normal.ttf");
    public static Typeface boldFont = loadFont("fonts/gobold_bold.ttf");
    public static Typeface accentFont = loadFont("fonts/anton_regular.ttf");
    /**
     * Each alias keeps the Typeface read when this class initialised. Setting cardFont,
     * normalFont, boldFont or accentFont later does not update these names.
     */
    public static Typeface cardTypeface = cardFont;
    public static Typeface typeface = normalFont, regularFont = normalFont, regularTypeface = normalFont,
            typefaceRegular = normalFont, textFont = normalFont, textTypeface = normalFont, fontText = normalFont,
            bodyTypeface = normalFont, fontBody = normalFont, defaultTypeface = normalFont, font = normalFont;
    public static Typeface typefaceBold = boldFont, titleFont = boldFont, titleTypeface = boldFont, fontTitle = boldFont,
            typefaceTitle = boldFont, typefaceMedium = boldFont;
    public static Typeface gameTypeface = accentFont, gameFont = accentFont, mainFont = accentFont, mainTypeface = accentFont;

    // The screen in front, set by every screen (the base activities set all names on resume).
    public static Activity activity, currentActivity;
    public static Context context, appContext;
    public static Dialog activeDialog;

    // The handler a game shares with its dialogs.
    public static Scheduler handler;

    // Ad and dialog state.
    public static boolean ironSourceAdShowing, googleAdShowing, adShowing, adInProgress, rewardInProgress,
            flowInProgress, popupBlocked, isLoaded;

    // Game state shared between a game, its dialogs and Home.
    public static HashMap<Integer, Object> cache = new HashMap<>();
    public static ArrayList<Player> players = new ArrayList<>();
    public static ArrayList<Object> scoreHistory = new ArrayList<>(), pendingViews = new ArrayList<>();
    public static int[] cardOffsets = new int[4];
    public static long timeoutMillis;
    public static int defaultType = 5, coinMultiplier = 1, activeIndex = -1, activeSeat = -1,
            discardedCards2, farLeftCards;
    public static boolean playerWon, playerLost, fastForward, fastForwardNext, skipOpponentTurns, skipPartnerTurns,
            alternateRoundStart, isNextGame, isGameLeft, isHomeRefresh, showLowCoins, notEnoughChips, gameInProgress,
            musicMuted, soundMuted;

    // Game speed (stored as GamePreferences.getEffectsVolume / getGameSpeed): a delay factor.
    public static final float SPEED_SLOW = 1f, SPEED_MEDIUM = 0.75f, SPEED_FAST = 0.5f, SPEED_NORMAL = SPEED_MEDIUM,
            MIN_SPEED = SPEED_FAST, baseSpeed = SPEED_FAST, levelOne = SPEED_SLOW, levelTwo = SPEED_MEDIUM,
            levelThree = SPEED_FAST, scale = SPEED_SLOW, scaleSmall = SPEED_MEDIUM, scaleTiny = SPEED_FAST,
            DEFAULT_EFFECTS_VOLUME = SPEED_SLOW;
    public static final int levelLow = 0, levelMedium = 1, levelHigh = 2;
    public static final int hintSpan = 0, hintShow = 1, hintOff = 2;
    // Help layouts, passed to HelpScreen as the int extra "isFromMindi", one per game.
    public static final int MODE_RULES = 0, MODE_SIX = 1, MODE_FIVE = 2, MODE_INTRO = 3, MODE_FOUR = 4, MODE_THREE = 5;
    public static final int isMindi = MODE_SIX, isFromMindi = MODE_INTRO, mindiMode = MODE_FOUR, fromMindi = MODE_THREE;
    public static final int firstTableMode = GameMode.ONE_ROUND, secondTableMode = GameMode.TWO_ROUNDS,
            thirdTableMode = GameMode.THREE_ROUNDS, fourthTableMode = GameMode.OPEN_ROUNDS,
            fifthTableMode = GameMode.FIXED_LIMIT;

    protected UiUtils() {
    }

    public static UiUtils getInstance() {
        return INSTANCE;
    }

    public int getReferenceHeight() {
        return REFERENCE_HEIGHT;
    }

    public boolean isNetworkAvailable(Context context) {
        return GamePreferences.isNetworkAvailable(context);
    }

    private static Typeface loadFont(String path) {
        GamePreferences app = GamePreferences.getInstance();
        // Before GamePreferences has an instance, no assets can be read, so the system default
        // face is used.
        return app == null ? Typeface.DEFAULT : Typeface.createFromAsset(app.getAssets(), path);
    }

    /**
     * The scale rule: design units (a 360-high landscape screen) to pixels of the stored screen
     * height. With the default 720-high screen, scale(61) is 122.
     */
    public static int scale(int units) {
        // The multiply comes before the divide, and integer division truncates toward zero. At 540
        // high, scale(1) is 1. At 1000 high, scale(-3) is -8.
        return units * GamePreferences.getScreenHeight() / REFERENCE_HEIGHT;
    }

    public static int scaledSize(int units) { return scale(units); }
    public static int scaled(int units) { return scale(units); }
    public static int dp(int units) { return scale(units); }
    public static int scaleWidth(int units) { return scale(units); }
    public static int scaleSize(int units) { return scale(units); }
    public static int scaleHeight(int units) { return scale(units); }
    public static int getSize(int units) { return scale(units); }
    public static int scaledHeight(int units) { return scale(units); }
    public static int dpToPx(int units) { return scale(units); }
    public static int scaledWidth(int units) { return scale(units); }
    public static int dpSmall(int units) { return scale(units); }
    public static int getScaledSize(int units) { return scale(units); }
    public static int dpSize(int units) { return scale(units); }
    public static int scaleDp(int units) { return scale(units); }
    public static int scaleToScreen(int units) { return scale(units); }
    public static int dpHeight(int units) { return scale(units); }
    public static int px(int units) { return scale(units); }
    public static int sp(int units) { return scale(units); }
    public static int textSize(int units) { return scale(units); }
    public static int scaledNarrow(int units) { return scale(units); }
    /**
     * This returns the truncated int scale as a float, so no fraction is kept.
     */
    public static float scaleSizeF(int units) { return scale(units); }

    /**
     * Formats an amount: short with a K, M or B suffix when {@code shortForm} (1500 gives 1.5K),
     * otherwise in full with grouping (1500 gives 1,500).
     */
    public static String formatAmount(long amount, boolean shortForm) {
        // Values under 1000 in size, negatives included, are always written in full.
        if (!shortForm || Math.abs(amount) < 1000) {
            return String.format(Locale.US, "%,d", amount);
        }
        // T is the last suffix and the loop stops there, so 2,500,000,000,000,000 gives 2500T.
        String[] suffixes = {"K", "M", "B", "T"};
        double value = amount;
        // This starts at -1 because the loop always runs at least once here (|amount| ≥ 1000),
        // which leaves i ≥ 0 for suffixes[i].
        int i = -1;
        // 999.95 and above round to 1000.0 at one decimal, so they take the next suffix.
        while (Math.abs(value) >= 999.95 && i < suffixes.length - 1) {
            value /= 1000;
            i++;
        }
        String text = String.format(Locale.US, "%.1f", value);
        // Only a trailing .0 is dropped: 1,000,000 gives 1M and 1,500,000 gives 1.5M. 999,950
        // passes 999.95 after one division, so it becomes 1M.
        if (text.endsWith(".0")) text = text.substring(0, text.length() - 2);
        return text + suffixes[i];
    }

    public static String formatCoins(long amount, boolean shortForm) { return formatAmount(amount, shortForm); }
    public static String formatNumber(long amount, boolean shortForm) { return formatAmount(amount, shortForm); }
    public static String formatChips(long amount, boolean shortForm) { return formatAmount(amount, shortForm); }
    public static String formatChips(long amount) { return formatAmount(amount, false); }
    public static String formatValue(long amount, boolean shortForm) { return formatAmount(amount, shortForm); }
    public static String formatPrice(long amount, boolean shortForm) { return formatAmount(amount, shortForm); }

    /**
     * Timers are stored as text: the epoch millis at which they run out. This gives that text for
     * a moment the given number of seconds from now.
     */
    public static String dateAfterSeconds(long seconds) {
        // 300 seconds gives the current millis plus 300,000, as decimal text.
        return String.valueOf(System.currentTimeMillis() + seconds * 1000L);
    }

    public static String getThemeForBalance(long seconds) { return dateAfterSeconds(seconds); }
    public static String toCardTheme(long seconds) { return dateAfterSeconds(seconds); }
    public static String resolveCardTheme(long seconds) { return dateAfterSeconds(seconds); }
    public static String resolveTheme(long seconds) { return dateAfterSeconds(seconds); }
    public static String themeFor(long seconds) { return dateAfterSeconds(seconds); }
    public static String toText(long seconds) { return dateAfterSeconds(seconds); }
    public static String toTimerValue(long seconds) { return dateAfterSeconds(seconds); }
    /**
     * minutes * 60L widens to long before multiplying, so large minute counts don't overflow int.
     */
    public static String getTimeAfterMinutes(int minutes) { return dateAfterSeconds(minutes * 60L); }

    /**
     * Millis left until a stored timer runs out; 0 once it has, or when none is stored.
     */
    public static long getRemainingTime(String endMillis) {
        try {
            // Null or non-numeric text throws NumberFormatException, which is caught below, so any
            // unreadable timer reads as run out.
            return Math.max(0, Long.parseLong(endMillis) - System.currentTimeMillis());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long remainingTime(String endMillis) { return getRemainingTime(endMillis); }
    public static long durationMillis(String endMillis) { return getRemainingTime(endMillis); }

    /**
     * Enables or disables a view, dimming it while disabled.
     */
    public static void applyViewState(View view, boolean enabled) {
        view.setEnabled(enabled);
        // Re-enabling sets full opacity, not any alpha the view had before.
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Decodes a drawable at the smallest power-of-two reduction that still covers the given size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the bounds and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = 1;
        // The size doubles while the next halving still covers both sides. A 1000×800 image asked
        // for 200×200 gets 4 (250×200), because 8 would give only 125 wide.
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        // This must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
