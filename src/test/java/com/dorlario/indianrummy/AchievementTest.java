/*
 * Robolectric tests for the Achievement screen in its two modes, chosen by the isAchievements
 * extra. Each test builds the screen through open, which also runs a second of main-looper work,
 * and finds row views by walking the list's view tree with find. One test checks each mode's title
 * and row count against AppConfig. The other advances the first level to its target, claims that
 * row's reward through the popup, checks both balances rose by the configured amounts, and reopens
 * the screen to see the row marked claimed.
 */
package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.ads.ShowAdHelper;
import app.common.AdCallback;
import app.common.AppConfig;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

    @Before
    public void makeAdHelper() {
        // Home_Screen.initAds makes the ad helper before any screen opens.
        new ShowAdHelper(Robolectric.buildActivity(Activity.class).setup().get(), new AdCallback() {});
    }

    /** Opens the screen as Home_Screen's achievements (true) or statistics (false) button does. */
    private static Achievement open(boolean achievements) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Achievement.class)
                .putExtra("isAchievements", achievements);
        Achievement screen = Robolectric.buildActivity(Achievement.class, intent).setup().get();
        // One second of main-looper time lets work the screen posts during setup run before the
        // test looks at its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /**
     * Depth-first walk: the root is added first if it matches, then every matching descendant in
     * child order, so rows come back in list order.
     */
    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static List<View> rowViews(Activity screen, int id) {
        List<View> found = new ArrayList<>();
        // Only achievementList is searched, so views with the same id elsewhere on the screen are
        // not counted.
        find(screen.findViewById(R.id.achievementList), id, found);
        return found;
    }

    @Test
    public void listsTheAchievementsOrTheMissions() {
        Achievement achievements = open(true);
        assertEquals(achievements.getString(R.string.achievementsTitle),
                ((TextView) achievements.findViewById(R.id.titleText)).getText().toString());
        // One itemTitle per configured title: five achievementTitles must give exactly five rows.
        assertEquals(AppConfig.getInstance().achievementTitles.length, rowViews(achievements, R.id.itemTitle).size());

        Achievement missions = open(false);
        assertEquals(missions.getString(R.string.missionsTitle),
                ((TextView) missions.findViewById(R.id.titleText)).getText().toString());
        assertEquals(AppConfig.getInstance().missionTitles.length, rowViews(missions, R.id.itemTitle).size());
    }

    @Test
    public void aCompletedAchievementPaysOnce() {
        AppConfig config = AppConfig.getInstance();
        // The first achievement reaches its target, as the game counts it.
        GamePreferences.advanceLevel(config.levelNames[0], config.levelTargets[0]);
        // The balances are read after advanceLevel, so only the claim can account for any change
        // checked below.
        long coins = GamePreferences.getDurationLimit();
        int diamonds = GamePreferences.getMaxPlayers();

        Achievement screen = open(true);
        // Row 0 is the achievement advanceLevel just completed, so its claim button must be
        // visible before it is clicked.
        View claim = rowViews(screen, R.id.claimButton).get(0);
        assertEquals(View.VISIBLE, claim.getVisibility());
        claim.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The reward-collected popup pays when collected.
        ShadowDialog.getLatestDialog().findViewById(R.id.retryButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each balance must rise by exactly the first entry of the reward arrays: with 100 coins
        // and 5 gems configured, 1000 and 2 become 1100 and 7.
        assertEquals(coins + config.achievementCoins[0], GamePreferences.getDurationLimit());
        assertEquals(diamonds + config.achievementGems[0], GamePreferences.getMaxPlayers());

        // Opened again, the row is claimed and offers no claim.
        Achievement again = open(true);
        // A freshly built screen reads the stored state, so the GONE button and the claimed label
        // show that the claim was saved, not just drawn on the old screen.
        assertEquals(View.GONE, rowViews(again, R.id.claimButton).get(0).getVisibility());
        assertEquals(again.getString(R.string.claimed),
                ((TextView) rowViews(again, R.id.statusButton).get(0)).getText().toString());
    }
}
