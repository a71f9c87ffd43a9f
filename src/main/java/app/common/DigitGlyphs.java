package app.common;

import com.dorlario.indianrummy.R;

import utility.GamePreferences;

// Tables the screens share: the digit images that draw amounts (one image per character of
// characters, gold for gains and red for losses), the gift shop's items, and the coin rewards.
public abstract class DigitGlyphs {

    // Characters an amount may hold; a glyph table's entry i draws characters[i].
    public static char[] characters = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '-', ',', '.', ':', 'K', 'M', 'B'};
    /**
     * Every alias is the same array object, so a write through one name shows through all of them.
     */
    public static char[] symbols = characters;
    public static char[] glyphChars = characters;
    public static char[] CHARACTERS = characters;
    public static char[] CHAR_MAP = characters;
    public static char[] sequence1 = characters;

    /**
     * Entry i must draw characters[i], and all 18 entries follow its order. For example, index 10
     * is '+' and index 17 is 'B'.
     */
    public static int[] positiveDigits = {R.drawable.digit_plus_0, R.drawable.digit_plus_1, R.drawable.digit_plus_2,
            R.drawable.digit_plus_3, R.drawable.digit_plus_4, R.drawable.digit_plus_5, R.drawable.digit_plus_6,
            R.drawable.digit_plus_7, R.drawable.digit_plus_8, R.drawable.digit_plus_9, R.drawable.digit_plus_plus,
            R.drawable.digit_plus_minus, R.drawable.digit_plus_comma, R.drawable.digit_plus_dot, R.drawable.digit_plus_colon,
            R.drawable.digit_plus_k, R.drawable.digit_plus_m, R.drawable.digit_plus_b};
    public static int[] glyphs = positiveDigits;
    public static int[] glyphIds = positiveDigits;
    public static int[] scoreImages = positiveDigits;
    public static int[] DIGIT_IMAGES = positiveDigits;
    public static int[] NUMBER_PLUS_POINTS = positiveDigits;
    public static int[] defaultDigits = positiveDigits;
    public static int[] positiveResIds = positiveDigits;
    public static int[] positiveImages = positiveDigits;

    /**
     * Same 18-entry order as characters, drawn in the loss colour. Each alias below is this same
     * array.
     */
    public static int[] negativeDigits = {R.drawable.digit_minus_0, R.drawable.digit_minus_1, R.drawable.digit_minus_2,
            R.drawable.digit_minus_3, R.drawable.digit_minus_4, R.drawable.digit_minus_5, R.drawable.digit_minus_6,
            R.drawable.digit_minus_7, R.drawable.digit_minus_8, R.drawable.digit_minus_9, R.drawable.digit_minus_plus,
            R.drawable.digit_minus_minus, R.drawable.digit_minus_comma, R.drawable.digit_minus_dot, R.drawable.digit_minus_colon,
            R.drawable.digit_minus_k, R.drawable.digit_minus_m, R.drawable.digit_minus_b};
    public static int[] negativeGlyphs = negativeDigits;
    public static int[] negativeGlyphIds = negativeDigits;
    public static int[] scoreImages2 = negativeDigits;
    public static int[] NEGATIVE_DIGIT_IMAGES = negativeDigits;
    public static int[] NUMBER_MINUS_POINTS = negativeDigits;
    public static int[] alternateDigits = negativeDigits;
    public static int[] negativeResIds = negativeDigits;
    public static int[] negativeImages = negativeDigits;

    // Gift shop: entry i of each table is one gift; keys name the preference holding its count.
    public static String[] keys = {"gift_rose", "gift_chocolate", "gift_teddy", "gift_cake", "gift_perfume", "gift_watch",
            "gift_ring", "gift_car"};
    /**
     * keys, prices, descriptions, imageIds and titles are parallel, so all five must keep the same
     * eight-entry order. For example, index 2 is the teddy at 2500 coins.
     */
    public static long[] prices = {500, 1000, 2500, 5000, 10000, 25000, 50000, 100000};
    public static String[] descriptions = {"A red rose", "A box of chocolates", "A soft teddy bear", "A birthday cake",
            "A bottle of perfume", "A gold watch", "A diamond ring", "A sports car"};
    public static int[] imageIds = {R.drawable.gift_rose, R.drawable.gift_chocolate, R.drawable.gift_teddy,
            R.drawable.gift_cake, R.drawable.gift_perfume, R.drawable.gift_watch, R.drawable.gift_ring, R.drawable.gift_car};
    public static int[] images = imageIds;
    public static String[] titles = {"Romantic", "Sweet tooth", "Cuddly", "Party starter", "Charmer", "Punctual",
            "Engaged", "Driver"};

    // Free coins of the five timed slots, and the coins of the four reward chests plus the last.
    public static int[] freeCoinAmounts = {500, 1000, 1500, 2000, 3000};
    public static int[] coinAmounts = {1000, 2000, 3000, 5000, 10000};
    // Seconds each reward chest slot counts down, as defaultTimes shows them.
    public static int[] slotIds = {300, 600, 1800, 3600};
    public static String[] defaultTimes = {"05 : 00", "10 : 00", "30 : 00", "60 : 00"};
    // Default card theme for each of the four levels.
    public static int[] LOCALE_CODES = {0, 1, 2, 3};

    // Diamonds (3,000 coins each, as the coin picker exchanges them) that cover the coins still
    // missing to pay the given amount; 0 when the diamonds held don't cover it, so the caller
    // opens the coin store instead.
    public static int missingCoins(long amount) {
        // Ceiling division by 3000: the + 2999 rounds any part-diamond up. An amount 6001 above
        // getDurationLimit() gives (6001 + 2999) / 3000 = 3, and one 6000 above gives 2.
        int diamonds = (int) ((amount - GamePreferences.getDurationLimit() + 2999L) / 3000L);
        // A count above getMaxPlayers() gives 0, never a partial count.
        return diamonds <= GamePreferences.getMaxPlayers() ? diamonds : 0;
    }

    /**
     * This and the two methods below are other names for missingCoins and give the same result.
     */
    public static int countRewards(long amount) {
        return missingCoins(amount);
    }

    public static int coinsNeeded(long amount) {
        return missingCoins(amount);
    }

    public static int getShortfall(long amount) {
        return missingCoins(amount);
    }
}
