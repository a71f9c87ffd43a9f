/*
 * Robolectric tests for the Dhumbal table, opened either directly with the bundle the home picker
 * passes or through the home menu, then driven by taps and main-looper idling. Hands are read from
 * the static DhumbalPlaying.players list, and the private canPlay flag, read by reflection, marks
 * your turn. showWithFiveAces chains waitForYourTurn, throwThenPick and a rewrite of your hand to
 * reach the result dialog. The last two tests check that dialog for coins, layout, your name and
 * its Continue and Exit buttons.
 */
package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import app.cards.seat.Card;
import app.result.ResultDialog;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import resources.ResourceIds2;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w780dp-h360dp-land-mdpi")
public class DhumbalPlayingTest {

    private static boolean canPlay(DhumbalPlaying game) throws Exception {
        // The field is looked up on DhumbalPlaying.class itself, so it must be declared there.
        Field f = DhumbalPlaying.class.getDeclaredField("canPlay");
        f.setAccessible(true);
        return f.getBoolean(game);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List hand(int seat) {
        return DhumbalPlaying.players.get(seat).getCards();
    }

    /** Opens a 3-player table with the bundle Home's Dhumbal picker passes. */
    private static DhumbalPlaying start() {
        Bundle bundle = new Bundle();
        bundle.putInt("totalPlayers", 3);
        // With a limit of 5, a hand of five aces, totalling 5, may show.
        bundle.putInt("maximumPoints", 5);
        // betValue is the ante: opening the table takes 10 from the balance.
        bundle.putLong("betValue", 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DhumbalPlaying.class);
        intent.putExtra("dataBundle", bundle);
        return Robolectric.buildActivity(DhumbalPlaying.class, intent).setup().get();
    }

    /** Starts the app and opens the table the main menu's Dhumbal set-up starts: 3 players, 5 points, bet 100. */
    private static DhumbalPlaying startFromMenu() {
        Application app = RuntimeEnvironment.getApplication();
        GamePreferences.setDataVersion(40);
        Home_Screen home = HomeScreenTest.launch().get();
        home.findViewById(ResourceIds2.thirdQuickButton).performClick();
        idle(1000);
        ((SeekBar) home.findViewById(ResourceIds2.dhumbalBetSeekBar)).setProgress(0);
        home.findViewById(ResourceIds2.dhumbalPlayButton).performClick();
        idle(1000);
        // The first started activity is taken as the game; unlike the rummy test, no others are
        // skipped.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(DhumbalPlaying.class, intent).setup().get();
    }

    private static void waitForDeal() {
        // The deal counts as done when three players exist and seat 2 holds five cards; the wait
        // is at most 6 s.
        for (int t = 0; t < 60 && (DhumbalPlaying.players.size() < 3 || hand(2).size() < 5); t++) {
            idle(100);
        }
    }

    /** Plays one turn, then shows with five aces: the round's result comes up. */
    private static ResultDialog showWithFiveAces(DhumbalPlaying game) throws Exception {
        waitForYourTurn(game);
        throwThenPick(game);
        for (Object o : hand(0)) {
            Card card = (Card) o;
            // Only each card's face changes; the card objects and their places in the hand stay
            // the same.
            card.setCardImage("k-1", card.getHeight(), card.getWidth());
        }
        waitForYourTurn(game);
        // Waits up to 10 s for the action buttons that hold Show.
        for (int t = 0; t < 40 && game.findViewById(R.id.action_buttons2).getVisibility() != View.VISIBLE; t++) {
            idle(250);
        }
        game.findViewById(R.id.show_btn).performClick();
        // cardAdapter is null until the result is built; the wait is at most 20 s.
        for (int t = 0; t < 80 && (game.cardAdapter == null || !game.cardAdapter.isShowing()); t++) {
            idle(250);
        }
        assertTrue(game.cardAdapter.isShowing());
        return game.cardAdapter;
    }

    private static void waitForYourTurn(DhumbalPlaying game) throws Exception {
        for (int t = 0; t < 60 && !canPlay(game); t++) {
            idle(250);
        }
        assertTrue(canPlay(game));
    }

    /** Taps your first card, throws it, then takes the top card of the deck. */
    private static void throwThenPick(DhumbalPlaying game) {
        Card card = (Card) hand(0).get(0);
        // A down and an up at (1, 1) inside the card tap it.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // sort_btn is enabled only while the selection may be thrown, and acts as Throw here.
        assertTrue(game.findViewById(R.id.sort_btn).isEnabled());
        game.findViewById(R.id.sort_btn).performClick();
        idle(1500);
        // The hand goes from five cards to four after the throw, and taking from the deck brings
        // it back to five.
        assertEquals(4, hand(0).size());
        game.findViewById(R.id.deck_image2).performClick();
        idle(500);
    }

    @Test
    public void anteLeavesTheCoinsThenYouThrowAndPick() throws Exception {
        long before = GamePreferences.getDurationLimit();
        DhumbalPlaying game = start();
        // Five cards each once the deal ends, before anyone throws.
        for (int t = 0; t < 60 && (DhumbalPlaying.players.size() < 3 || hand(2).size() < 5); t++) {
            idle(100);
        }
        for (int seat = 0; seat < 3; seat++) {
            assertEquals(5, hand(seat).size());
        }
        // Only the ante of 10 has been taken at this point.
        assertEquals(before - 10, GamePreferences.getDurationLimit());
        waitForYourTurn(game);
        throwThenPick(game);
        assertEquals(5, hand(0).size());
        // Picking ends your turn.
        assertTrue(!canPlay(game));
    }

    @Test
    public void takingTheMiddleCardOutOfAChosenRunLeavesNothingToThrow() throws Exception {
        DhumbalPlaying game = start();
        waitForDeal();
        waitForYourTurn(game);
        String[] names = {"k-4", "k-5", "k-6", "l-9", "f-12"};
        for (int i = 0; i < names.length; i++) {
            Card card = (Card) hand(0).get(i);
            card.setCardImage(names[i], card.getHeight(), card.getWidth());
        }
        // One card or the whole run may be thrown; 4 and 5 alone, or 4 and 6 without the 5, may not.
        int[] taps = {0, 1, 2, 1};
        boolean[] throwable = {true, false, true, false};
        for (int i = 0; i < taps.length; i++) {
            Card card = (Card) hand(0).get(taps[i]);
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            assertEquals(throwable[i], game.findViewById(R.id.sort_btn).isEnabled());
        }
    }

    @Test
    public void showWithTheLowestTotalWinsThePot() throws Exception {
        long before = GamePreferences.getDurationLimit();
        // Built before the table so the result dialog uses the phone layout checked below.
        Robolectric.buildActivity(Splash.class).setup(); // the launcher records the phone's size
        // While the robots play, your hand becomes five aces: a total of 5, the points limit.
        ResultDialog result = showWithFiveAces(start());
        idle(3000);
        // Three antes of 10 form the pot.
        assertEquals(before - 10 + 30, GamePreferences.getDurationLimit());
        assertTrue(result.isShowing());
        // On the phone the rows show their points and coins.
        ViewGroup rows = result.findViewById(R.id.rowContainer);
        // Only the first two rows are checked.
        for (int i = 0; i < 2; i++) {
            WindowTouch.assertInWindow(rows.getChildAt(i).findViewById(R.id.pointsText));
            WindowTouch.assertInWindow(rows.getChildAt(i).findViewById(R.id.amountText));
        }
    }

    @Test
    public void resultShowsYourNameContinueDealsAndExitLeaves() throws Exception {
        // The nickname set here is what the result dialog must show.
        GamePreferences.setNickname("Asha");
        GamePreferences.setDurationLimit(1_000_000L);
        DhumbalPlaying game = startFromMenu();
        waitForDeal();
        ResultDialog result = showWithFiveAces(game);
        assertTrue(WindowTouch.labelled(result.getWindow().getDecorView(), "Asha") != null);
        long coins = GamePreferences.getDurationLimit();
        WindowTouch.press(result, "Continue");
        waitForDeal();
        // Continue deals a new round and charges the menu bet of 100 again.
        assertEquals(coins - 100, GamePreferences.getDurationLimit());
        assertTrue(!game.isFinishing());
        // A second result from the same table; Exit there finishes the activity.
        WindowTouch.press(showWithFiveAces(game), "Exit");
        assertTrue(game.isFinishing());
    }
}
