/*
 * Robolectric tests for buying and selling gifts in the gift store, each test starting from 3000
 * coins. tapGift taps a gift's grid cell and then, in the dialog that opens, the button whose
 * label matches the given string. After each step the tests check the getDurationLimit balance and
 * the gift's count stored under its DigitGlyphs key.
 */
package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import app.ads.ShowAdHelper;
import app.common.AdCallback;
import app.common.DigitGlyphs;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class GiftStoreTest {
    private GiftStore store;

    @Before
    public void openStore() {
        // Home_Screen.initAds makes the ad helper before any screen opens.
        new ShowAdHelper(Robolectric.buildActivity(Activity.class).setup().get(), new AdCallback() {});
        // Set before the store opens, so the screen starts from 3000; the refusal test needs this
        // to stay below the 5000 cake.
        GamePreferences.setDurationLimit(3000);
        // As Home_Screen's gift store button opens it.
        store = Robolectric.buildActivity(GiftStore.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftStore.class)).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps gift row i, then the button labelled label in the buy or sell dialog it opens. */
    private void tapGift(int i, int label) {
        ((GridView) store.findViewById(R.id.grid)).getChildAt(i).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.leftButton, R.id.rightButton}) {
            TextView button = dialog.findViewById(id);
            // Matching by text, not by side, finds buy or sell on whichever button carries it; if
            // neither label matches, nothing is clicked.
            if (button.getText().toString().equals(store.getString(label))) button.performClick();
        }
        idle();
    }

    @Test
    public void buyingAGiftTakesItsPriceAndSellingGivesNinetyPercentBack() {
        // Gift 2 (teddy) costs 2500.
        tapGift(2, R.string.buy);
        // 3000 − 2500 leaves 500, and the teddy's count becomes 1.
        assertEquals(500, GamePreferences.getDurationLimit());
        assertEquals(1, GamePreferences.getIntByKey(DigitGlyphs.keys[2]));

        tapGift(2, R.string.sell);
        // Selling pays back 90% of 2500, that is 2250, and the count falls back to 0.
        assertEquals(500 + 2250, GamePreferences.getDurationLimit());
        assertEquals(0, GamePreferences.getIntByKey(DigitGlyphs.keys[2]));
    }

    @Test
    public void aGiftDearerThanTheCoinsIsRefused() {
        // Gift 3 (cake) costs 5000, more than the 3000 coins held.
        tapGift(3, R.string.buy);
        // The refused purchase takes nothing and adds no gift.
        assertEquals(3000, GamePreferences.getDurationLimit());
        assertEquals(0, GamePreferences.getIntByKey(DigitGlyphs.keys[3]));
        // The diamonds-to-coins picker opens instead.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertTrue(picker.findViewById(R.id.plusButton) != null);
    }
}
