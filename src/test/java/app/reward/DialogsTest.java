/*
 * Robolectric tests for the reward, exit and more-apps dialogs, each opened over a GiftStore
 * screen. Each test builds a dialog in the same way its real caller does, then acts on it through
 * the latest shown dialog. After every tap, the test idles the main looper so the dialogs' delayed
 * work and click guards can run. Stored values are checked through GamePreferences.
 */
package app.reward;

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
import android.widget.TextView;
import app.ads.ShowAdHelper;
import app.common.AdCallback;
import app.common.UiUtils;
import com.dorlario.indianrummy.GiftStore;
import com.dorlario.indianrummy.R;
import java.time.Duration;
import moreapps.MoreAppsDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity screen;

    @Before
    public void openAScreen() {
        // Home_Screen.initAds makes the ad helper before any screen opens.
        new ShowAdHelper(Robolectric.buildActivity(Activity.class).setup().get(), new AdCallback() {});
        // Setup creates the ad helper first, then the screen, and gives the screen a second of
        // looper time to finish opening.
        screen = Robolectric.buildActivity(GiftStore.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftStore.class)).setup().get();
        idle(Duration.ofSeconds(1));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Always reads from the most recently shown dialog. A test must therefore act on a dialog
     * before opening another one.
     */
    private static View view(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps a dialog view, then lets the dialogs' click guards (500 to 800 ms) pass. */
    private static void tap(int id) {
        view(id).performClick();
        idle(Duration.ofSeconds(1));
    }

    @Test
    public void theExitPromptLeavesOnItsLeftButton() {
        // As Home_Screen.onBackPressed builds it.
        new ActionDialog(screen, screen.getString(R.string.exitTitle), screen.getString(R.string.exitMessage),
                screen.getString(R.string.exitConfirm), ActionDialog.TYPE_EXIT, false)
                .setOnLeftClickListener((v, dialog) -> UiUtils.activity.finish())
                .setOnRightClickListener((v, dialog) -> dialog.dismiss());
        // For the exit type opened with false, the close button is hidden and the right button is
        // shown.
        assertEquals(View.GONE, view(R.id.closeButton).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rightButton).getVisibility());
        tap(R.id.leftButton);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void diamondsBuyCoinsAtThreeThousandEachUpToTheDiamondsHeld() {
        // Two are held, read through setMaxPlayers and getMaxPlayers.
        GamePreferences.setMaxPlayers(2);
        long coins = GamePreferences.getDurationLimit();
        new CoinPickerDialog(screen);
        idle(Duration.ofSeconds(1));
        tap(R.id.plusButton);
        tap(R.id.plusButton);
        assertEquals("2", ((TextView) view(R.id.countText)).getText().toString());
        tap(R.id.claimButton);
        // Two taps on plus give a count of 2, and 2 times 3000 adds 6000. Every held one is then
        // used up, leaving 0.
        assertEquals(coins + 6000, GamePreferences.getDurationLimit());
        assertEquals(0, GamePreferences.getMaxPlayers());
    }

    @Test
    public void freeCoinsWaitThirtyMinutesAfterTheLastSlot() {
        // What FreeCoinDialog stores when the fifth slot is claimed.
        GamePreferences.setPlayerId(UiUtils.getTimeAfterMinutes(30));
        new FreeCoinDialog(screen);
        idle(Duration.ofSeconds(1));
        assertFalse(view(R.id.claimButton1).isEnabled());

        // Once the wait passes, the stored value must be empty and a fresh dialog must enable the
        // first claim button.
        idle(Duration.ofMinutes(30));
        assertEquals("", GamePreferences.getPlayerId());
        new FreeCoinDialog(screen);
        assertTrue(view(R.id.claimButton1).isEnabled());
    }

    @Test
    public void theDailyPrizeGrowsWithTheDayAndStaysAtTheSeventh() {
        long[] prize = new long[1];
        new PrizePickerDialog(screen, 2).setOnCollectListener((dialog, amount) -> prize[0] = amount);
        tap(R.id.collectButton);
        // Day 2 pays 500.
        assertEquals(500, prize[0]);

        new PrizePickerDialog(screen, 9).setOnCollectListener((dialog, amount) -> prize[0] = amount);
        tap(R.id.collectButton);
        // Day 9 lies past the seventh day and pays 1500, the amount expected to stay fixed from
        // then on.
        assertEquals(1500, prize[0]);
    }

    @Test
    public void theCoinChestPaysItsSlotOnceTheTimerEnds() {
        int[] coins = new int[1];
        // As the games' menus open it.
        new RewardDialog(screen).setSlotListeners((amount, rewarded) -> coins[0] = amount).show();
        // Five minutes of looper time let the chest timer run out before the slot is tapped.
        idle(Duration.ofMinutes(5));
        tap(R.id.slotButton1);
        assertEquals(1000, coins[0]);
        // The claim is also expected to leave getRoundsWon at 1.
        assertEquals(1, GamePreferences.getRoundsWon());
    }

    @Test
    public void theDoubleRewardNeedsARewardedAd() {
        boolean[] paid = new boolean[1];
        ResultDialog popup = new ResultDialog(screen, 1000, 0, false, 1)
                .setOnHomeClickListener(() -> paid[0] = true);
        // Tapping home opens a confirmation AlertDialog. Its positive button asks for a rewarded
        // ad, and none is ready here.
        popup.findViewById(R.id.homeButton).performClick();
        idle(Duration.ofSeconds(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(Duration.ofSeconds(1));
        assertEquals(screen.getString(R.string.rewardedNotReadyMessage), ShadowToast.getTextOfLatestToast());
        assertFalse(paid[0]);
        // Without the ad, the not-ready toast shows, the home listener never runs and the result
        // popup stays open.
        assertTrue(popup.isShowing());
    }

    @Test
    public void moreAppsOnBackOffersExitAndFromTheMenuOnlyClose() {
        MoreAppsDialog fromMenu = new MoreAppsDialog(screen, true);
        // Opened with true, the button bar is hidden and the close button only dismisses the
        // dialog.
        assertEquals(View.GONE, fromMenu.findViewById(R.id.buttonBar).getVisibility());
        fromMenu.findViewById(R.id.closeButton).performClick();
        assertFalse(fromMenu.isShowing());

        MoreAppsDialog onBack = new MoreAppsDialog(screen, false);
        onBack.findViewById(R.id.exitButton).performClick();
        // Opened with false, the exit button finishes the screen underneath.
        assertTrue(screen.isFinishing());
    }
}
