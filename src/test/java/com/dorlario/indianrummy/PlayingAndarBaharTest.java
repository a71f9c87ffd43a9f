package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.ads.ShowAdHelper;
import app.common.AdCallback;
import java.time.Duration;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import table.CardView;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class PlayingAndarBaharTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the table with 1,000 coins and waits for the side prompt. */
    private static PlayingAndarBahar openToTheSidePrompt() {
        return openToTheSidePrompt(1000);
    }

    private static PlayingAndarBahar openToTheSidePrompt(long coins) {
        // Home_Screen.initAds makes the ad helper before any screen opens.
        new ShowAdHelper(Robolectric.buildActivity(Activity.class).setup().get(), new AdCallback() {});
        GamePreferences.setDurationLimit(coins);
        // As MiniGames' Andar Bahar card opens it.
        PlayingAndarBahar table = Robolectric.buildActivity(PlayingAndarBahar.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayingAndarBahar.class)).setup().get();
        for (int t = 0; t < 40 && ShadowDialog.getLatestDialog() == null; t++) {
            idle(250);
        }
        return table;
    }

    @Test
    public void betJokerDealUntilTheRankMatchesAndTheChosenSidePays() {
        PlayingAndarBahar table = openToTheSidePrompt();
        // The 100 bet is taken, the joker lies face up and the side prompt is open.
        assertEquals(900, GamePreferences.getDurationLimit());
        assertEquals(1, table.dealtCards.size());
        CardView joker = (CardView) table.dealtCards.get(0);
        assertEquals(View.VISIBLE, joker.getVisibility());
        assertEquals(joker.getRank(), table.winningRank);
        // Cards are dealt from the end of the deck, to Andar first: put the first match at an
        // even draw, so it lands on Andar.
        int last = table.deckCards.size() - 1, match = last;
        while (((CardView) table.deckCards.get(match)).getRank() != table.winningRank) {
            match--;
        }
        if ((last - match) % 2 == 1) {
            Collections.swap(table.deckCards, match, match + 1);
        }
        Dialog sides = ShadowDialog.getLatestDialog();
        sides.findViewById(R.id.leftButton).performClick();
        for (int t = 0; t < 240 && GamePreferences.getDurationLimit() == 900; t++) {
            idle(250);
        }
        assertEquals(1100, GamePreferences.getDurationLimit());
        assertEquals(table.arr_baharCards.size() + 1, table.arr_andherCards.size());
        CardView lastAndar = (CardView) table.arr_andherCards.get(table.arr_andherCards.size() - 1);
        assertEquals(table.winningRank, lastAndar.getRank());
    }

    @Test
    public void playingAgainWithLessThanTheAutomaticBetTakesNoBetAndOpensTheCoinStore() {
        PlayingAndarBahar table = openToTheSidePrompt(150);
        assertEquals(50, GamePreferences.getDurationLimit());
        // The chosen side, Andar, takes the first card; the match, dealt second, lands on Bahar.
        dealAMatchSecond(table);
        Dialog sides = ShadowDialog.getLatestDialog();
        sides.findViewById(R.id.leftButton).performClick();
        for (int t = 0; t < 240 && ShadowDialog.getLatestDialog() == sides; t++) {
            idle(250);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick(); // Play again
        idle(4000);
        assertEquals(50, GamePreferences.getDurationLimit());
        assertEquals(CoinMarket.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
        assertTrue(table.isFinishing());
    }

    @Test
    public void aChipStillMovingWhenTheRoundEndsDoesNotOpenBettingAgain() {
        PlayingAndarBahar table = openToTheSidePrompt();
        dealAMatchSecond(table);
        ShadowDialog.getLatestDialog().findViewById(R.id.leftButton).performClick();
        for (int t = 0; t < 100 && !table.findViewById(R.id.betButton).isEnabled(); t++) {
            idle(10);
        }
        // A chip is bet as the first card is dealt; the second card, to Bahar, ends the round
        // while the chip still moves.
        table.findViewById(R.id.betButton).performClick();
        for (int t = 0; t < 100 && table.arr_baharCards.isEmpty(); t++) {
            idle(10);
        }
        idle(2500);
        assertEquals(800, GamePreferences.getDurationLimit());
        assertFalse(table.findViewById(R.id.betButton).isEnabled());
    }

    @Test
    @Config(qualifiers = "w780dp-h360dp-land-mdpi")
    public void theBetsPlusAndMinusAndBackActOnATouchOnThePhone() {
        Robolectric.buildActivity(Splash.class).setup(); // stores the window's size for the screens' scaling
        PlayingAndarBahar table = openToTheSidePrompt();
        // Betting opens again while the side cards are dealt: the cards of the joker's rank go to
        // the bottom of the deck, so the dealing lasts.
        table.deckCards.sort((a, b) -> Boolean.compare(((CardView) a).getRank() != table.winningRank,
                ((CardView) b).getRank() != table.winningRank));
        ShadowDialog.getLatestDialog().findViewById(R.id.leftButton).performClick();
        for (int t = 0; t < 40 && !table.findViewById(R.id.plusButton).isEnabled(); t++) {
            idle(100);
        }
        TextView chip = table.findViewById(R.id.chipValueText);
        String first = chip.getText().toString();
        touch(table, R.id.plusButton);
        assertTrue(!first.equals(chip.getText().toString()));
        touch(table, R.id.minusButton);
        assertEquals(first, chip.getText().toString());
        Dialog prompt = ShadowDialog.getLatestDialog();
        touch(table, R.id.backButton);
        assertTrue(ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The cards of the joker's rank go to the bottom of the deck, but one of them is dealt second. */
    private static void dealAMatchSecond(PlayingAndarBahar table) {
        table.deckCards.sort((a, b) -> Boolean.compare(((CardView) a).getRank() != table.winningRank,
                ((CardView) b).getRank() != table.winningRank));
        Collections.swap(table.deckCards, 0, table.deckCards.size() - 2);
    }

    private static void touch(PlayingAndarBahar table, int id) {
        WindowTouch.assertInWindow(table.findViewById(id));
        WindowTouch.tap(table.findViewById(id));
        idle(100);
    }
}
