/*
 * Robolectric tests for the Jute Patti table, reached through the home menu or with the picker's
 * bundle, then driven by taps and looper idling. Hands come from the static seats list; the
 * private myTurn and throwPile fields are read by reflection. A robot may go out first, or a draw
 * may pair your whole hand, so the tests loop over rounds and press Continue on the result dialog
 * to deal again. playToResult rigs the hands, the stock's top card and the pile once the pile
 * holds two cards, so that your next draw makes you go out. The controller kept in table lets a
 * test take the activity through pause and restart.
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import app.cards.CardView;
import app.cards.PlayerHand;
import app.resources.ResourceIds;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import resources.ResourceIds2;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w780dp-h360dp-land-mdpi")
public class JutePattiPlayingTest {

    private static boolean myTurn(JutePattiPlaying game) throws Exception {
        Field f = JutePattiPlaying.class.getDeclaredField("myTurn");
        f.setAccessible(true);
        return f.getBoolean(game);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List hand(int seat) {
        // Each seat entry is cast to PlayerHand to reach its cards.
        return ((PlayerHand) JutePattiPlaying.seats.get(seat)).getCards();
    }

    /**
     * Holds the controller of the latest table opened by startFromMenu, so a test can drive its
     * lifecycle.
     */
    private static ActivityController<JutePattiPlaying> table;

    /** Starts the app, sets the bet on the main menu's Jute Patti set-up and opens the table it starts. */
    private static JutePattiPlaying startFromMenu(int betProgress) {
        Application app = RuntimeEnvironment.getApplication();
        GamePreferences.setDataVersion(40);
        Home_Screen home = HomeScreenTest.launch().get();
        home.findViewById(ResourceIds2.fixedLimitButton).performClick();
        idle(1000);
        ((SeekBar) home.findViewById(ResourceIds2.betSeekBar)).setProgress(betProgress);
        home.findViewById(ResourceIds2.betPlayButton).performClick();
        idle(1000);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The deal is awaited here, so callers get a table whose hands are already dealt.
        table = Robolectric.buildActivity(JutePattiPlaying.class, intent).setup();
        waitForDeal();
        return table.get();
    }

    private static void waitForDeal() {
        // Seat 3 holding nine cards is taken as the end of the deal; the wait is at most 6 s.
        for (int t = 0; t < 60 && hand(3).size() < 9; t++) {
            idle(100);
        }
    }

    private static int shownImage(View view) {
        // The resource id the shown drawable was made from, compared below with ResourceIds
        // constants.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void face(CardView card, String name) {
        card.setCard(name, card.getHeight(), card.getWidth());
    }

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Plays until the round's result shows and returns whether you went out with the hands set
     * here: once the throw pile holds two cards, they become two cards of one rank, your hand four
     * pairs and a card the stock's top card pairs, and seat 1's hand four pairs and one unpaired
     * card of the pile's rank; no card takes the joker's rank. Until then you draw and throw, and
     * a robot may go out first.
     */
    private static boolean playToResult(JutePattiPlaying game) throws Exception {
        Field pileField = JutePattiPlaying.class.getDeclaredField("throwPile");
        pileField.setAccessible(true);
        boolean set = false;
        // At most eight of your turns; the loop stops once the hands are set or a result appears.
        for (int turn = 0; turn < 8 && !set && game.resultDialog == null; turn++) {
            for (int t = 0; t < 80 && !myTurn(game) && game.resultDialog == null; t++) {
                idle(250);
            }
            if (game.resultDialog != null) break;
            ArrayList pile = (ArrayList) pileField.get(game);
            set = pile.size() >= 2;
            if (set) {
                // ranks[5] is seat 1's unpaired card.
                int joker = JutePattiPlaying.getJokerCard().getRank();
                int[] ranks = new int[6];
                // The six lowest ranks from 1 upward, skipping the joker's rank. For example, with
                // a joker rank of 3 this gives 1, 2, 4, 5, 6, 7.
                for (int r = 1, n = 0; n < 6; r++) {
                    if (r != joker) ranks[n++] = r;
                }
                for (int i = 0; i < 9; i++) {
                    // Your hand becomes k and l pairs of ranks[0] to ranks[3], plus k-ranks[4] at
                    // i = 8. Seat 1 gets f and c pairs of the same ranks, plus l-ranks[5].
                    face((CardView) hand(0).get(i), (i % 2 == 0 ? "k-" : "l-") + ranks[i / 2]);
                    face((CardView) hand(1).get(i), (i == 8 ? "l-" + ranks[5] : (i % 2 == 0 ? "f-" : "c-") + ranks[i / 2]));
                }
                // The stock's top card, l-ranks[4], pairs your lone card, so drawing it leaves
                // nothing unpaired.
                face((CardView) game.deckCards.get(game.deckCards.size() - 1), "l-" + ranks[4]);
                face((CardView) pile.get(0), "k-" + ranks[5]);
                face((CardView) pile.get(1), "f-" + ranks[5]);
            }
            // This draw takes the rigged card once the hands are set, and an ordinary card
            // otherwise.
            game.findViewById(R.id.ivDeck).performClick();
            idle(1000);
            CardView card = null;
            for (Object o : hand(0)) {
                // The drawn card carries COMPULSORY_GROUP; if none does, card stays null and no
                // throw follows.
                if (((CardView) o).getGroupId() == CardView.COMPULSORY_GROUP) card = (CardView) o;
            }
            // Once the hands are set, there is no throw: the draw itself should end the round.
            if (!set && game.resultDialog == null && card != null) {
                // The screen stays locked while the drawn card moves into the hand.
                for (int t = 0; t < 40 && !card.isEnabled(); t++) {
                    idle(250);
                }
                tap(card);
                game.findViewById(R.id.btnThrow).performClick();
                idle(1000);
            }
        }
        // Waits up to 15 s for the result dialog to show.
        for (int t = 0; t < 60 && (game.resultDialog == null || !game.resultDialog.isShowing()); t++) {
            idle(250);
        }
        assertTrue(game.resultDialog.isShowing());
        return set;
    }

    /** The cards a seat's result row lists, and the unpaired count it shows. */
    private static String listed(JutePattiPlaying game, int seat) {
        View row = ((ViewGroup) game.resultDialog.findViewById(R.id.rowContainer)).getChildAt(seat);
        // The first child of a row's cardContainer holds that seat's card views, and their count
        // is what is reported.
        ViewGroup cards = (ViewGroup) ((ViewGroup) row.findViewById(R.id.cardContainer)).getChildAt(0);
        return cards.getChildCount() + " cards, " + ((TextView) row.findViewById(R.id.pointsText)).getText() + " unpaired";
    }


    @Test
    public void stakeDealDrawThrowAndRobotTurns() throws Exception {
        long before = GamePreferences.getDurationLimit();
        // The bundle Home's Jute Patti picker passes.
        Bundle bundle = new Bundle();
        // The same extras the picker sends: 4 players and a stake of 100, which is taken from the
        // balance.
        bundle.putInt("GameType", 0);
        bundle.putInt("totalPlayers", 4);
        bundle.putLong("gamePoints", 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JutePattiPlaying.class);
        intent.putExtra("dataBundle", bundle);
        JutePattiPlaying game = Robolectric.buildActivity(JutePattiPlaying.class, intent).setup().get();
        for (int t = 0; t < 40 && hand(3).size() < 9; t++) {
            idle(100);
        }
        assertEquals(before - 100, GamePreferences.getDurationLimit());
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(9, hand(seat).size());
        }
        // The first turn may be a robot's; a robot whose finish check passes ends the round.
        for (int t = 0; t < 80 && !myTurn(game) && game.resultDialog == null; t++) {
            idle(250);
        }
        if (game.resultDialog != null) {
            idle(1000);
            assertTrue(game.resultDialog.isShowing());
            return;
        }

        game.findViewById(R.id.ivDeck).performClick();
        idle(1000);
        // Nine dealt cards plus the draw make ten.
        assertEquals(10, hand(0).size());
        CardView card = null;
        for (Object o : hand(0)) {
            if (((CardView) o).getGroupId() == CardView.COMPULSORY_GROUP) {
                card = (CardView) o;
            }
        }
        if (card == null) {
            // The drawn card paired the whole hand: you go out and the round's result comes up.
            idle(3000);
            assertTrue(game.resultDialog.isShowing());
            return;
        }
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Choosing the drawn card brings up the Throw button.
        assertEquals(android.view.View.VISIBLE, game.findViewById(R.id.btnThrow).getVisibility());
        game.findViewById(R.id.btnThrow).performClick();
        idle(1000);
        assertEquals(9, hand(0).size());
        // Each robot draws and throws in turn; the turn comes back to you unless a robot's finish
        // check lets it go out, which ends the round with the result dialog.
        for (int t = 0; t < 80 && !myTurn(game) && game.resultDialog == null; t++) {
            idle(250);
        }
        if (game.resultDialog == null) {
            assertTrue(myTurn(game));
            for (int seat = 1; seat < 4; seat++) {
                assertEquals(9, hand(seat).size());
            }
        } else {
            idle(1000);
            assertTrue(game.resultDialog.isShowing());
        }
    }

    @Test
    public void aThrowAfterLeavingAndComingBackWaitsForACardToBeChosenAgain() throws Exception {
        GamePreferences.setDurationLimit(1_000_000L);
        JutePattiPlaying game = startFromMenu(0);
        CardView card = null;
        // A robot may go out before your turn, or the card you draw may pair your whole hand:
        // Continue then deals the next round.
        for (int round = 0; round < 4 && card == null; round++) {
            for (int t = 0; t < 80 && !myTurn(game) && game.resultDialog == null; t++) {
                idle(250);
            }
            if (game.resultDialog == null) {
                game.findViewById(R.id.ivDeck).performClick();
                idle(1000);
                for (Object o : hand(0)) {
                    if (((CardView) o).getGroupId() == CardView.COMPULSORY_GROUP) card = (CardView) o;
                }
            }
            if (card == null) {
                for (int t = 0; t < 60 && (game.resultDialog == null || !game.resultDialog.isShowing()); t++) {
                    idle(250);
                }
                WindowTouch.press(game.resultDialog, "Continue");
                waitForDeal();
            }
        }
        for (int t = 0; t < 40 && !card.isEnabled(); t++) {
            idle(250);
        }
        tap(card);
        assertEquals(View.VISIBLE, game.findViewById(R.id.btnThrow).getVisibility());
        // Away to another screen and back: the hand is laid out again and the choice is gone.
        table.pause().stop().restart().start().resume();
        idle(1000);
        // With no card chosen after the return, Throw does nothing, so the hand stays at ten.
        game.findViewById(R.id.btnThrow).performClick();
        idle(1000);
        assertEquals(10, hand(0).size());
        tap(card);
        game.findViewById(R.id.btnThrow).performClick();
        idle(1000);
        assertEquals(9, hand(0).size());
    }

    @Test
    public void settingsTableAndDeckBackShowAtOnceAndAfterARestart() {
        GamePreferences.setDurationLimit(1_000_000L);
        JutePattiPlaying game = startFromMenu(4);
        idle(1000);
        game.findViewById(R.id.btnSettings).performClick();
        // The settings dialog's content view holds one row per setting. Child 2 of the first row
        // and child 3 of the second are the choices the assertions expect as table3 and deckBack4.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(2).performClick();
        ((ViewGroup) rows.getChildAt(1)).getChildAt(3).performClick();
        assertEquals(ResourceIds.table3, shownImage(game.findViewById(R.id.ivTable)));
        assertEquals(ResourceIds.deckBack4, shownImage(game.findViewById(R.id.ivDeck)));
        // A fresh table opened after finishing must still show the choices, so they persist beyond
        // the activity.
        game.finish();
        JutePattiPlaying again = startFromMenu(4);
        assertEquals(ResourceIds.table3, shownImage(again.findViewById(R.id.ivTable)));
        assertEquals(ResourceIds.deckBack4, shownImage(again.findViewById(R.id.ivDeck)));
    }

    @Test
    public void resultListsEachCardOnceContinueDealsAndExitLeaves() throws Exception {
        GamePreferences.setDurationLimit(1_000_000L);
        JutePattiPlaying game = startFromMenu(0);
        // A robot may go out before the hands are set: Continue then deals the next round.
        for (int round = 0; round < 4 && !playToResult(game); round++) {
            long coins = GamePreferences.getDurationLimit();
            WindowTouch.press(game.resultDialog, "Continue");
            waitForDeal();
            assertEquals(coins - 100, GamePreferences.getDurationLimit());
        }
        // You hold nine cards plus the drawn one, all paired.
        assertEquals("10 cards, 0 unpaired", listed(game, 0));
        // Seat 1's unpaired card matches both cards on the throw pile and is still one card.
        assertEquals("9 cards, 1 unpaired", listed(game, 1));
        long coins = GamePreferences.getDurationLimit();
        WindowTouch.press(game.resultDialog, "Continue");
        waitForDeal();
        assertEquals(coins - 100, GamePreferences.getDurationLimit());
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(9, hand(seat).size());
        }
        // A further round played to any result, whose Exit must finish the activity.
        playToResult(game);
        WindowTouch.press(game.resultDialog, "Exit");
        assertTrue(game.isFinishing());
    }
}
