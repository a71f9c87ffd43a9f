/*
 * Robolectric tests for the coin and diamond store, opened on its coins tab with ads off, as the
 * menu opens it, in a landscape phone-sized window with native graphics. Each test notes the
 * balances held in GamePreferences, taps a grid cell, a tab or the offer button, idles two
 * seconds, and checks the balance change or the dialog or toast that results.
 * BillingClient.payNextFlowForTest makes the next purchase flow pay; without it the flow ends as
 * canceled. cells collects each cell's price label in grid order.
 */
package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.ads.ShowAdHelper;
import app.common.AdCallback;
import app.reward.FreeCoinDialog;
import com.android.billingclient.api.BillingClient;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w780dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoinMarketTest {
    /**
     * Rebuilt by openStore before each test.
     */
    private CoinMarket store;

    @Before
    public void openStore() {
        // The app starts at Splash, which stores the window's size for the screens' scaling.
        Robolectric.buildActivity(Splash.class).setup();
        // Home_Screen.initAds makes the ad helper before any screen opens.
        new ShowAdHelper(Robolectric.buildActivity(Activity.class).setup().get(), new AdCallback() {});
        // As Home_Screen.openCoinMarket(true, false) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinMarket.class)
                .putExtra("IsCoinsStore", true).putExtra("showads", false);
        store = Robolectric.buildActivity(CoinMarket.class, intent).setup().get();
        // Lets work posted during setup run before a test reads the cells.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Collects matches depth-first, the root before its children and children in order, the order
     * cells relies on.
     */
    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The price (or claim) label of each cell, in grid order; tapping it taps the cell. */
    private List<View> cells() {
        List<View> found = new ArrayList<>();
        find(store.findViewById(R.id.recyclerview), R.id.txtSubTitle, found);
        return found;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Fails before reading anything if the latest dialog is not showing.
        return ((TextView) dialog.findViewById(R.id.messageText)).getText().toString();
    }

    @Test
    public void listsThePacksWithTheStorePrices() {
        List<View> cells = cells();
        // Six cells: five paid ones and, last, the free-coin claim.
        assertEquals(6, cells.size());
        // The stand-in prices each product by its place in the request: coinspackmedium is second.
        assertEquals("$1.99", ((TextView) cells.get(1)).getText().toString());
        // The sixth cell is the free-coin claim, so it is labelled CLAIM rather than priced.
        assertEquals("CLAIM", ((TextView) cells.get(5)).getText().toString());
        // On the phone the grid's first row, the tabs, the special offer and close show whole.
        for (View view : new View[]{cells.get(0), cells.get(1), cells.get(2), store.findViewById(R.id.coinRadio),
                store.findViewById(R.id.dimondRadio), store.findViewById(R.id.buyButton), store.findViewById(R.id.closeButton)}) {
            // Only the grid's first row of three cells must fit; the cells after it may lie below
            // the window.
            WindowTouch.assertInWindow(view);
        }
    }

    @Test
    public void anUnpaidPurchaseAddsNoCoins() {
        long coins = GamePreferences.getDurationLimit();
        // No payNextFlowForTest call here, so the flow ends unpaid.
        cells().get(0).performClick();
        idle();
        assertEquals(coins, GamePreferences.getDurationLimit());
        // Unpaid means no change to getDurationLimit, and the store shows purchase_canceled.
        assertEquals(store.getString(R.string.purchase_canceled), dialogMessage());
    }

    @Test
    public void aPaidPurchaseAddsThePacksCoins() {
        long coins = GamePreferences.getDurationLimit();
        // Must come before the tap, so the flow the tap starts is the one that pays.
        BillingClient.payNextFlowForTest();
        WindowTouch.tap(cells().get(1));
        idle();
        // Cell 1's pack adds 150000.
        assertEquals(coins + 150000, GamePreferences.getDurationLimit());
    }

    @Test
    public void aPaidDiamondPackAddsDiamonds() {
        int diamonds = GamePreferences.getMaxPlayers();
        // Switching tabs first makes cell 0 the first diamond pack, which adds 100.
        WindowTouch.tap(store.findViewById(R.id.dimondRadio));
        BillingClient.payNextFlowForTest();
        cells().get(0).performClick();
        idle();
        assertEquals(diamonds + 100, GamePreferences.getMaxPlayers());
    }

    @Test
    public void removeAdsTurnsAdsOff() {
        BillingClient.payNextFlowForTest();
        cells().get(4).performClick();
        idle();
        assertTrue(GamePreferences.isAdsEnabled());
    }

    @Test
    public void theSpecialOfferAddsCoinsDiamondsAndRemovesAds() {
        long coins = GamePreferences.getDurationLimit();
        int diamonds = GamePreferences.getMaxPlayers();
        BillingClient.payNextFlowForTest();
        WindowTouch.tap(store.findViewById(R.id.buyButton));
        idle();
        // One payment moves both balances, by 2,500,000 coins and 25 diamonds.
        assertEquals(coins + 2500000, GamePreferences.getDurationLimit());
        assertEquals(diamonds + 25, GamePreferences.getMaxPlayers());
        assertTrue(GamePreferences.isAdsEnabled());
    }

    @Test
    public void theFreeCoinClaimReportsThatNoAdIsAvailable() {
        long coins = GamePreferences.getDurationLimit();
        // The claim goes cell, then claimButton1 in the FreeCoinDialog, then the AlertDialog's
        // positive button.
        cells().get(5).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FreeCoinDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.claimButton1).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // With no rewarded ad to show, confirming only raises the rewardedNotReadyMessage toast,
        // and the balance stays as it was.
        assertEquals(store.getString(R.string.rewardedNotReadyMessage), ShadowToast.getTextOfLatestToast());
        assertEquals(coins, GamePreferences.getDurationLimit());
    }
}
