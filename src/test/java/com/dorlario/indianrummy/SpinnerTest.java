/*
 * Robolectric tests for the Spinner wheel screen, checking how a spin changes the values
 * GamePreferences holds. Before each test an ad helper is made and the coin value and player count
 * are set to 1000 and 5, the baselines the assertions compare against; open() starts the screen
 * and idles three seconds. The free-spin test reads the wheel's final rotation by reflection, maps
 * it through PRIZES and checks the branch that prize takes; the others check the close button on a
 * phone-sized window and the video path when no ad is ready.
 */
package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.ads.ShowAdHelper;
import app.common.AdCallback;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class SpinnerTest {

    /**
     * One prize per 30-degree segment in rotation order, twelve entries for the full 360 degrees;
     * for example a rotation of 90 gives index 3, a prize of 2.
     */
    private static final long[] PRIZES = {100, 2000, 300, 2, 50, 1000, 200, 800, 3, 1, 1500, 500};

    @Before
    public void makeAdHelper() {
        // Home_Screen.initAds makes the ad helper before any screen opens.
        new ShowAdHelper(Robolectric.buildActivity(Activity.class).setup().get(), new AdCallback() {});
        GamePreferences.setDurationLimit(1000);
        GamePreferences.setMaxPlayers(5);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** As Home_Screen's spinner button opens it. */
    private static Spinner open() {
        Spinner wheel = Robolectric.buildActivity(Spinner.class,
                new Intent(RuntimeEnvironment.getApplication(), Spinner.class)).setup().get();
        idle(3000);
        return wheel;
    }

    @Test
    public void freeSpinSpinsAndCreditsTheSegmentsPrize() throws Exception {
        GamePreferences.setFreeSpins(1);
        Spinner wheel = open();
        wheel.findViewById(R.id.spinButton).performClick();
        // Seven seconds lets the spin animation finish before its rotation is read.
        idle(7000);
        // The wheel stops at the segment it pays: 30 degrees per segment.
        Field f = Spinner.class.getDeclaredField("wheelView");
        f.setAccessible(true);
        // Rounding rotation / 30 picks the nearest segment: a rotation of 150 gives 150 / 30 = 5,
        // so PRIZES[5] = 1000 coins.
        long prize = PRIZES[Math.round(((View) f.get(wheel)).getRotation() / 30f)];
        // A prize of 1 leaves the free-spin count at 1, and the test stops before any result
        // dialog.
        if (prize == 1) {
            assertEquals(1, GamePreferences.getFreeSpins());
            return;
        }
        assertEquals(0, GamePreferences.getFreeSpins());
        Dialog result = ShadowDialog.getLatestDialog();
        // The prize is only checked after the result dialog's button is clicked and five seconds
        // have run.
        result.findViewById(R.id.retryButton).performClick();
        idle(5000);
        // Prizes of 2 and 3 go to the player count and not to coins: a prize of 3 gives 5 + 3 = 8
        // while coins stay 1000.
        if (prize == 2 || prize == 3) {
            assertEquals(5 + prize, GamePreferences.getMaxPlayers());
            assertEquals(1000, GamePreferences.getDurationLimit());
        } else {
            assertEquals(1000 + prize, GamePreferences.getDurationLimit());
        }
    }

    @Test
    @Config(qualifiers = "w780dp-h360dp-land-mdpi")
    public void closeTouchedOnThePhoneLeavesTheWheel() {
        Robolectric.buildActivity(Splash.class).setup(); // stores the window's size for the screens' scaling
        Spinner wheel = open();
        View close = wheel.findViewById(R.id.closeButton);
        // Checked before the tap, so the close button must show whole in the smaller window for
        // the tap to count.
        WindowTouch.assertInWindow(close);
        WindowTouch.tap(close);
        idle(3000);
        assertTrue(wheel.isFinishing());
    }

    @Test
    public void withNoFreeSpinTheVideoSpinReportsNoAd() {
        GamePreferences.setFreeSpins(0);
        Spinner wheel = open();
        // With no free spins the spin button is gone, which leaves only the video path.
        assertEquals(View.GONE, wheel.findViewById(R.id.spinButton).getVisibility());
        wheel.findViewById(R.id.watchVideoButton).performClick();
        idle(500);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(7000);
        // The positive button of the confirmation leads to the not-ready message, and neither the
        // coins nor the free spins change.
        assertEquals(wheel.getString(R.string.rewardedNotReadyMessage), ShadowToast.getTextOfLatestToast());
        assertEquals(1000, GamePreferences.getDurationLimit());
        assertEquals(0, GamePreferences.getFreeSpins());
    }
}
