/*
 * Drives the MiniGames screen under Robolectric on a simulated landscape phone, tapping and
 * dragging its real controls through WindowTouch, so every control used must lie inside the
 * window. Before each test, Splash runs and the ad helper is built, then GamePreferences is set to
 * a duration limit of 1000 and max players of 3. The tests check how the Hi-Lo, scratch and
 * seven-up games change those two values. The main looper stays paused, so each action is followed
 * by idle to run the posted work, and the controllers' private state is read by reflection through
 * field.
 */
package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import app.ads.ShowAdHelper;
import app.common.AdCallback;
import app.resources.ScratchGame;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import rummy.meld.Card;
import utility.GamePreferences;
import utility.ScratchImageView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w780dp-h360dp-land-mdpi")
// Text is measured as on a phone, and scratching clears the cover's pixels, which only native graphics draw.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiniGamesTest {

    /**
     * Rebuilt for every test by openMiniGames, so no game state carries over between tests.
     */
    private MiniGames games;

    @Before
    public void openMiniGames() {
        // The app starts at Splash, which stores the window's size for the screens' scaling.
        Robolectric.buildActivity(Splash.class).setup();
        // Home_Screen.initAds makes the ad helper before any screen opens.
        new ShowAdHelper(Robolectric.buildActivity(Activity.class).setup().get(), new AdCallback() {});
        // Both values are fixed before MiniGames opens, so every test starts from a limit of 1000
        // and max players of 3, and can assert exact amounts after each purchase or payout.
        GamePreferences.setDurationLimit(1000);
        GamePreferences.setMaxPlayers(3);
        // As Home_Screen's mini games button opens it.
        games = Robolectric.buildActivity(MiniGames.class,
                new Intent(RuntimeEnvironment.getApplication(), MiniGames.class)).setup().get();
        // Runs the work the new screen posted while opening, before any test touches it.
        idle(1000);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due within that time,
        // including animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared by the runtime class itself, not inherited
        // ones, so the owner's own class must declare the name.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Taps a control with a finger, after checking that it lies wholly inside the window. */
    private void tap(int id) {
        // The bounds check comes first, so a control drawn partly off screen fails the test
        // instead of receiving the touch.
        WindowTouch.assertInWindow(games.findViewById(id));
        WindowTouch.tap(games.findViewById(id));
        idle(1000);
    }

    /** Collects the prize on the win dialog. */
    private static void collect() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking rightButton collects the prize; the three-second idle lets the payout and the
        // dialog's closing finish.
        dialog.findViewById(R.id.rightButton).performClick();
        idle(3000);
    }

    @Test
    public void theWelcomePanelShowsWholeOnThePhone() {
        for (int id : new int[]{R.id.sc1, R.id.sc2, R.id.sc3, R.id.sc4, R.id.plus_chips_small, R.id.plus_diamond_small, R.id.closeButton}) {
            WindowTouch.assertInWindow(games.findViewById(id));
        }
    }

    @Test
    public void theHeaderPlusButtonsOpenTheStoreAndBackCloses() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        tap(R.id.plus_chips_small);
        // Each default is the opposite of the expected value, so a missing extra fails the
        // assertion. getNextStartedActivity returns the intents in the order they were started.
        assertTrue(app.getNextStartedActivity().getBooleanExtra("IsCoinsStore", false));
        tap(R.id.plus_diamond_small);
        assertFalse(app.getNextStartedActivity().getBooleanExtra("IsCoinsStore", true));
        tap(R.id.closeButton);
        assertTrue(games.isFinishing());
    }

    /** The button that is right for the next card Hi-Lo will reveal (equal ranks are skipped). */
    private int rightHiLoButton() throws Exception {
        // Scans deckCards from index 0 and returns on the first rank that differs from the shown
        // card. For example, shown 5 and deck 5, 5, 9 gives highButton. If every rank matches, it
        // throws.
        int current = ((Card) ((List) field(games.gameOneController, "userCards")).get(0)).getRank();
        for (Object o : (List) field(games.gameOneController, "deckCards")) {
            int rank = ((Card) o).getRank();
            if (rank != current) {
                return rank > current ? R.id.highButton : R.id.lowButton;
            }
        }
        throw new AssertionError("no card of another rank");
    }

    @Test
    public void hiLoTicketBuysARoundAndARightGuessPaysTheStakeAndClimbs() throws Exception {
        GamePreferences.setRateDialogShown(false);
        tap(R.id.sc1);
        // Buying the round takes max players from 3 to 2.
        assertEquals(2, GamePreferences.getMaxPlayers());
        tap(rightHiLoButton());
        idle(3000);
        // The first right guess raises the limit from 1000 to 1100, and the next one adds 500
        // more, to 1600.
        assertEquals(1100, GamePreferences.getDurationLimit());
        assertEquals(1, field(games.gameOneController, "betIndex"));
        // The next right guess pays the second step of the ladder.
        tap(rightHiLoButton());
        idle(3000);
        assertEquals(1600, GamePreferences.getDurationLimit());
    }

    @Test
    public void hiLoWrongGuessShowsGameOver() throws Exception {
        GamePreferences.setRateDialogShown(false);
        tap(R.id.sc1);
        tap(rightHiLoButton() == R.id.highButton ? R.id.lowButton : R.id.highButton);
        idle(3000);
        // A wrong guess leaves the limit at 1000, so the purchase took only max players.
        assertEquals(1000, GamePreferences.getDurationLimit());
        assertEquals(View.VISIBLE, games.findViewById(R.id.gameOverLayout).getVisibility());
        WindowTouch.assertInWindow(games.findViewById(R.id.playAgainButton));
        WindowTouch.assertInWindow(games.findViewById(R.id.ad_button));
    }

    @Test
    public void hiLoGuessedThroughTheWholeDeckEndsAndPlayAgainDealsANewRound() throws Exception {
        GamePreferences.setRateDialogShown(false);
        tap(R.id.sc1);
        // This list reference is captured once and read again after play again, so the final size
        // check holds only if the new round refills the same list.
        List deck = (List) field(games.gameOneController, "deckCards");
        // Each pass re-reads the shown card and continues while any card in the deck has a
        // different rank, so every right guess keeps the game going.
        for (boolean otherRankLeft = true; otherRankLeft; ) {
            int current = ((Card) ((List) field(games.gameOneController, "userCards")).get(0)).getRank();
            otherRankLeft = false;
            for (Object card : deck) {
                otherRankLeft |= ((Card) card).getRank() != current;
            }
            if (otherRankLeft) {
                tap(rightHiLoButton());
                idle(3000);
            }
        }
        // Only ties are left: they are discarded and the emptied deck ends the game.
        tap(R.id.highButton);
        assertEquals(View.VISIBLE, games.findViewById(R.id.gameOverLayout).getVisibility());
        tap(R.id.playAgainButton);
        // Play again takes another ticket, 2 down to 1, and the new round's deck holds 51 cards.
        assertEquals(1, GamePreferences.getMaxPlayers());
        assertEquals(51, deck.size());
    }

    @Test
    public void scratchTicketBuysFiveCardsAndScratchingPaysTheCard() throws Exception {
        GamePreferences.setHintsEnabled(false);
        tap(R.id.sc2);
        assertEquals(2, GamePreferences.getMaxPlayers());
        assertEquals(5, ScratchGame.prizeEntries.size());
        int card = 0;
        // Finds the first of the five entries with a nonzero key, whose key is the prize. If all
        // five keys were zero, get would throw past the last index.
        while ((int) ((Map.Entry) ScratchGame.prizeEntries.get(card)).getKey() == 0) {
            card++;
        }
        int prize = (int) ((Map.Entry) ScratchGame.prizeEntries.get(card)).getKey();
        int[] ids = {R.id.scratchCard1, R.id.scratchCard2, R.id.scratchCard3, R.id.scratchCard4, R.id.scratchCard5};
        ScratchImageView view = games.findViewById(ids[card]);
        for (int id : ids) {
            WindowTouch.assertInWindow(games.findViewById(id));
        }
        // A finger sweeps what shows of the card, row by row.
        Rect shown = WindowTouch.shown(view);
        for (int row = 0; row <= 10; row++) {
            // Eleven strokes, from the top row to the last pixel row, evenly spaced. For a height
            // of 101, y steps by 10 from top to top + 100. Ending at right - 1 keeps every stroke
            // inside the shown area.
            float y = shown.top + (shown.height() - 1) * row / 10f;
            WindowTouch.drag(view.getRootView(), shown.left, y, shown.right - 1, y);
        }
        for (int id : ids) {
            // Scratching one card ends up marking all five as revealed.
            assertTrue((boolean) field(games.findViewById(id), "revealed"));
        }
        idle(1000);
        collect();
        // The win dialog pays exactly that card's key on top of 1000.
        assertEquals(1000 + prize, GamePreferences.getDurationLimit());

        // Play again takes the next ticket and covers the cards again.
        tap(R.id.btnPlayAgain);
        assertEquals(1, GamePreferences.getMaxPlayers());
        assertEquals(View.INVISIBLE, games.findViewById(R.id.btnPlayAgain).getVisibility());
        // The same view object is checked, so the cover must be reset on the existing card.
        assertEquals(false, field(view, "revealed"));
    }

    @Test
    public void sevenUpTakesTheBetFromTheSliderAndAWinAboveOrBelowPaysDouble() throws Exception {
        tap(R.id.sc3);
        List deck = (List) field(games.gameThreeController, "handCards");
        // The next card dealt is the first that is not a seven: choice Ob wins below seven, Nb above.
        while (((Card) deck.get(0)).getRank() == 7) {
            // Moves a seven from the front to the back. The deck keeps its size and the order of
            // its other cards.
            deck.add(deck.remove(0));
        }
        tap(((Card) deck.get(0)).getRank() < 7 ? R.id.Ob : R.id.Nb);
        // The finger slides the bet from 100 to the fourth step, 500.
        SeekBar slider = games.findViewById(R.id.ot);
        WindowTouch.assertInWindow(slider);
        Rect track = WindowTouch.shown(slider);
        // Pixels per progress unit: the track width inside the padding divided by the slider's
        // max. Dragging from the left padding edge, at progress 0, across 3 of these moves the
        // progress to 3.
        float step = (track.width() - slider.getPaddingLeft() - slider.getPaddingRight()) / (float) slider.getMax();
        float x0 = track.left + slider.getPaddingLeft();
        WindowTouch.drag(slider.getRootView(), x0, track.exactCenterY(), x0 + 3 * step, track.exactCenterY());
        assertEquals("500", ((TextView) games.findViewById(R.id.JA)).getText().toString());
        idle(1000);
        tap(R.id.V0);
        // Placing the bet takes 500 from 1000.
        assertEquals(500, GamePreferences.getDurationLimit());
        idle(2000);
        collect();
        // The win pays double the stake: 500 + 2 × 500 = 1500.
        assertEquals(1500, GamePreferences.getDurationLimit());
    }
}
