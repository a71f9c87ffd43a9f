/*
 * Robolectric tests of the 13-card Rummy table, opened either directly with a "dataBundle" of
 * extras or through Home_Screen's menu. They drive it with clicks, raw touches and window taps
 * while the main looper is idled in steps until a condition holds. Hands are rigged by renaming
 * cards with setCardData, so shows, robot scores and the coin moves they cause can be predicted.
 * Several things are shared across steps and tests: PlayingScreen's static instance and trump
 * card, coins in GamePreferences, Home_Screen.pendingCoinChange, and ShadowDialog's latest dialog.
 * The wait helpers return a boolean rather than failing, so each caller's assert carries its own
 * message.
 */
package com.dorlario.indianrummy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import app.ads.AdShowCallback;
import app.ads.ShowAdHelper;
import app.common.AdCallback;
import resources.ViewIds;
import rummy.meld.Card;
import rummy.meld.GameMode;
import rummy.meld.PlayerSeat;
import utility.GamePreferences;

/** 13-card Rummy's table, opened from the main menu or with the extras Home_Screen passes (Points, two seats). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w780dp-h360dp-land-mdpi")
public class PlayingScreenTest {

    /**
     * A resumed table gets only isResume. A new one gets a one-round game with two players, 10
     * points and a buy-in of 1.
     */
    private PlayingScreen start(boolean resume) {
        Bundle b = new Bundle();
        b.putBoolean("isResume", resume);
        if (!resume) {
            b.putInt("GameType", GameMode.ONE_ROUND);
            b.putInt("totalPlayers", 2);
            b.putLong("gamePoints", 10);
            b.putLong("BuyInCoins", 1);
        }
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PlayingScreen.class);
        in.putExtra("dataBundle", b);
        // setup() runs create, start and resume before the ad helper exists, so the first frames
        // run without one.
        PlayingScreen a = Robolectric.buildActivity(PlayingScreen.class, in).setup().get();
        // Home_Screen sets up the ad helper before it opens the table.
        new ShowAdHelper(a, new AdCallback() { });
        return a;
    }

    /** MeldFinder reads the open table's wild card; no table stays open for the tests that follow. */
    @After
    public void closeTable() {
        PlayingScreen.instance = null;
    }

    private boolean until(BooleanSupplier done, int seconds) {
        // Checks the condition, then idles 250 ms, at most seconds × 4 times. For example, 60
        // seconds gives up to 240 steps. The final evaluation counts a condition that turned true
        // on the last step.
        for (int i = 0; i < seconds * 4 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return done.getAsBoolean();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private PlayingScreen myTurn() {
        PlayingScreen a = start(false);
        // Waits until it is the user's turn and no card has been picked yet, so the caller can
        // draw.
        boolean ok = until(() -> a.roundState.isUserTurn && !a.roundState.cardPicked, 60);
        assertTrue("user's first turn: " + state(a), ok);
        return a;
    }

    private String state(PlayingScreen a) {
        // Builds a one-line picture of the round for assertion messages: current seat, turn,
        // picked flag, hand sizes, deck and pile sizes, and the wild card.
        return "seat=" + a.roundState.currentSeat + " user=" + a.roundState.isUserTurn + " picked=" + a.roundState.cardPicked
                + " me=" + hand(a).size() + " bot=" + a.playerHands.get(1).getCards().size() + " deck=" + a.roundState.getClosedDeck().size()
                + " open=" + a.roundState.getOpenPile().size() + " trump=" + PlayingScreen.getTrumpCard();
    }

    private ArrayList<Card> hand(PlayingScreen a) {
        return a.playerHands.get(0).getCards();
    }

    private void tap(Card card) {
        // Raw points on the card itself, away from the discard pile and the finish slot.
        long t = SystemClock.uptimeMillis();
        float x = card.getX() + 5, y = card.getY() + 5;
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the closed deck and lets the drawn card settle in the hand. */
    private void draw(PlayingScreen a) {
        // The closed deck's top card is the list's last element; clicking it draws.
        Card top = (Card) a.roundState.getClosedDeck().get(a.roundState.getClosedDeck().size() - 1);
        top.performClick();
        // The hand reaches 14 once the drawn card has joined it.
        assertTrue("drawn", until(() -> hand(a).size() == 14, 10));
        idle(1000);
    }

    @Test
    public void drawThenDiscardKeepsThirteenAndTheRobotPassesTheTurnBack() {
        PlayingScreen a = myTurn();
        draw(a);
        // A robot one card from a valid show would declare on its turn instead of passing it back.
        rigRobotHands(a);
        Card out = hand(a).get(0);
        tap(out);
        a.findViewById(ViewIds.btn_discard).performClick();
        // The hand is back to 13 and the turn has left the user.
        assertTrue("discarded: " + state(a), until(() -> hand(a).size() == 13 && !a.roundState.isUserTurn, 10));
        // assertSame checks the very Card object tapped is now on top of the open pile, not just
        // an equal one.
        assertSame(out, a.roundState.getOpenPile().get(a.roundState.getOpenPile().size() - 1));
        assertTrue("robot played and passed back", until(() -> a.roundState.isUserTurn, 30));
        // The robot drew and threw, so it holds 13 again when the turn returns.
        assertEquals(13, a.playerHands.get(1).getCards().size());
        assertEquals(13, hand(a).size());
        assertFalse("no one has won", a.roundState.winners.contains(0));
    }

    @Test
    public void pointsTableDealsThirteenCardsAndCutsTheWildCard() {
        PlayingScreen a = myTurn();
        assertEquals(13, hand(a).size());
        assertEquals(13, a.playerHands.get(1).getCards().size());
        // Cutting the wild card leaves it readable from the static getTrumpCard.
        assertNotNull(PlayingScreen.getTrumpCard());
    }

    private ArrayList<String> names(PlayingScreen a) {
        ArrayList<String> n = new ArrayList<>();
        for (Card c : hand(a)) {
            n.add(c.getCardName());
        }
        // The resumed hand is laid out again, so only the cards are compared, not their order.
        java.util.Collections.sort(n);
        return n;
    }

    @Test
    public void aSavedGameResumesWithTheSameHand() {
        PlayingScreen a = myTurn();
        ArrayList<String> before = names(a);
        String wild = PlayingScreen.getTrumpCard().getCardName();
        a.finish();
        // start(true) passes only isResume, so the hand and wild card it shows can only come from
        // what the first table left behind.
        PlayingScreen b = start(true);
        // playerHands and seat 0 are null-checked first, because the resumed table fills them in
        // as it restores.
        assertTrue("restored", until(() -> b.playerHands != null && b.playerHands.get(0) != null && hand(b).size() == 13 && b.roundState.isUserTurn, 20));
        assertEquals(before, names(b));
        assertEquals(wild, PlayingScreen.getTrumpCard().getCardName());
    }

    /** Gives the user a hand of four melds (a pure sequence, a sequence and two sets) away from the wild rank, plus one card to show. */
    private void rigValidHand(PlayingScreen a) {
        // The run starts at 6 when the wild rank is 5 or less, otherwise at 1. For example, wild 3
        // gives the ranks 6 to 12.
        int wild = PlayingScreen.getTrumpCard().getRank();
        int seq = wild <= 5 ? 6 : 1;
        int[] sets = new int[2];
        // Counts down from 13, taking the first two ranks that are neither wild nor inside the
        // run. With wild 3 and the run 6 to 12, 13 is taken, 12 down to 6 are skipped, and 5 is
        // taken.
        for (int r = 13, n = 0; n < 2; r--) {
            if (r != wild && (r < seq || r > seq + 6)) {
                sets[n++] = r;
            }
        }
        // Cards 0 to 3 are a four-card k run and cards 4 to 6 continue it in suit l. Cards 7 to 9
        // are a set of sets[0] in k, l and f, and cards 10 to 12 a set of sets[1] in k, l and c.
        String[] names = {"k-" + seq, "k-" + (seq + 1), "k-" + (seq + 2), "k-" + (seq + 3),
                "l-" + (seq + 4), "l-" + (seq + 5), "l-" + (seq + 6),
                "k-" + sets[0], "l-" + sets[0], "f-" + sets[0],
                "k-" + sets[1], "l-" + sets[1], "c-" + sets[1]};
        // Group ids line up with the names: 1 and 2 for the two runs, 3 and 4 for the two sets.
        int[] groups = {1, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
        ArrayList<Card> cards = hand(a);
        for (int i = 0; i < names.length; i++) {
            Card c = cards.get(i);
            // Each card keeps its own size by passing back its blind height and width.
            c.setCardData(names[i], c.get_BlindHeightUser(), c.get_BlindWidthUser());
            c.setGroupId(groups[i]);
        }
        // The fourteenth card, present only after the draw, is put alone in group 5 as the card to
        // show.
        cards.get(13).setGroupId(5);
    }

    @Test
    public void aValidShowScoresZeroAndOpensTheScorecard() {
        PlayingScreen a = myTurn();
        showAndScore(a, false);
        // The user who made the valid show scores 0 and is listed as a winner.
        assertEquals(0, a.playerHands.get(0).getLastScoreEntry().getPoints());
        assertTrue(a.roundState.winners.contains(0));
    }

    private long[] coins(PlayingScreen a) {
        long[] c = new long[a.playerHands.size()];
        for (int i = 0; i < c.length; i++) {
            c[i] = a.playerHands.get(i).getCoins();
        }
        return c;
    }

    /** Gives every robot a hand without a pure sequence, which scores 80 points. */
    private void rigRobotHands(PlayingScreen a) {
        // Every robot seat gets these 13 names in order, so each robot must hold at most 13 cards
        // when this runs.
        String[] names = {"k-1", "l-3", "f-5", "c-7", "k-9", "l-11", "f-13", "c-2", "k-4", "l-6", "f-8", "c-10", "k-12"};
        for (int seat = 1; seat < a.playerHands.size(); seat++) {
            ArrayList<Card> cards = a.playerHands.get(seat).getCards();
            for (int i = 0; i < cards.size(); i++) {
                Card c = cards.get(i);
                c.setCardData(names[i], c.get_BlindHeightUser(), c.get_BlindWidthUser());
            }
        }
    }

    /** On the user's turn: draws, makes the hand valid, shows it and returns the scorecard, a few seconds after it opened. */
    private android.app.Dialog showAndScore(PlayingScreen a, boolean robotsScoreEighty) {
        draw(a);
        rigValidHand(a);
        if (robotsScoreEighty) {
            rigRobotHands(a);
        }
        // The card to show is chosen (a tap may come before the drawn card takes touches).
        for (int i = 0; i < 10 && a.selectedCards.size() == 0; i++) {
            tap(hand(a).get(13));
            idle(500);
        }
        a.findViewById(ViewIds.btn_show).performClick();
        // The scorecard is recognised as the latest showing dialog that holds llToAddUserFrame. Up
        // to 60 s is allowed for the show to be checked and scored.
        assertTrue("scorecard", until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.llToAddUserFrame) != null, 60));
        idle(3000);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPointsShowMovesTheCoinsTheScorecardShowsRoundAfterRound() {
        PlayingScreen a = fromMenu(resources.ResourceIds2.firstTableButton, resources.ResourceIds2.rbThreePlayers, resources.ResourceIds2.btnPlayMultiPlayer);
        userTurn(a);
        long[] before = coins(a);
        for (int round = 1; round <= 2; round++) {
            android.app.Dialog card = showAndScore(a, false);
            android.widget.LinearLayout rows = card.findViewById(R.id.llToAddUserFrame);
            long losersPoints = 0;
            // Row i of the scorecard belongs to seat i. Each robot's coins must fall by its points
            // times gamePoints; for example, 40 points at 10 a point costs 400.
            for (int seat = 1; seat < 3; seat++) {
                long points = Long.parseLong(((android.widget.TextView) rows.getChildAt(seat).findViewById(R.id.tvUserPoints)).getText().toString());
                losersPoints += points;
                assertEquals("round " + round + ", seat " + seat + " pays its points", before[seat] - points * a.gamePoints, a.playerHands.get(seat).getCoins());
            }
            // Makes sure the robots scored something, so the winner's check below is not trivially
            // true.
            assertTrue(losersPoints > 0);
            assertEquals("round " + round + ": the winner takes the losers' points", before[0] + losersPoints * a.gamePoints, a.playerHands.get(0).getCoins());
            for (int seat = 0; seat < 3; seat++) {
                // The scorecard's coins text for each seat must match the formatted change in that
                // seat's coins.
                assertEquals("the scorecard shows the coins moved", app.common.UiUtils.formatCoins(a.playerHands.get(seat).getCoins() - before[seat], true),
                        ((android.widget.TextView) rows.getChildAt(seat).findViewById(R.id.tvUserCoinsValue)).getText().toString());
                assertEquals("no cards are dealt under the scorecard", 13, a.playerHands.get(seat).getCards().size());
            }
            assertEquals(java.util.Collections.singletonList(0), a.roundState.winners);
            // The balances after paying become the new baseline, so the next deal can be checked
            // to charge nothing.
            before = coins(a);
            card.findViewById(R.id.btnNewRound).performClick();
            userTurn(a);
            assertArrayEquals("the new deal charges nothing", before, coins(a));
        }
    }

    @Test
    public void twoPlayersPayTheWinnerOnceAndNothingAfter() {
        // Passing 0 for the player count keeps the panel's own choice for this two-player table.
        PlayingScreen a = fromMenu(resources.ResourceIds2.secondTableButton, 0, resources.ResourceIds2.btnPlayTwoPlayer);
        userTurn(a);
        long[] before = coins(a);
        // In this game the first show moves no coins. Only the second pays the stake, gamePoints,
        // from seat 1 to seat 0.
        showAndScore(a, false).findViewById(R.id.btnNewRound).performClick();
        userTurn(a);
        assertArrayEquals("the first deal moves no coins", before, coins(a));
        android.app.Dialog card = showAndScore(a, false);
        assertEquals("the winner is paid the stake once", before[0] + a.gamePoints, a.playerHands.get(0).getCoins());
        assertEquals(before[1] - a.gamePoints, a.playerHands.get(1).getCoins());
        long[] after = coins(a);
        card.findViewById(R.id.btnNewRound).performClick();
        userTurn(a);
        assertArrayEquals("a new game charges nothing", after, coins(a));
    }

    @Test
    public void poolPaysTheWinnerOnceAndNothingAfter() {
        PlayingScreen a = fromMenu(resources.ResourceIds2.thirdTableButton, resources.ResourceIds2.rbThreePlayers, resources.ResourceIds2.btnPlayMultiPlayer);
        // The buy-in is read from the bundle the menu put in the table's intent.
        long buyIn = a.getIntent().getBundleExtra("dataBundle").getLong("BuyInCoins");
        userTurn(a);
        long[] before = coins(a);
        // 80 points a deal each: both robots pass 101 in the second deal and the pool is the user's.
        showAndScore(a, true).findViewById(R.id.btnNewRound).performClick();
        userTurn(a);
        assertArrayEquals("the first deal moves no coins", before, coins(a));
        android.app.Dialog card = showAndScore(a, true);
        // Both robots must be out after the second deal's 80 points each.
        assertTrue(a.playerHands.get(1).isTempEliminated() && a.playerHands.get(2).isTempEliminated());
        // The winner gains one buy-in from each robot, two in all.
        assertEquals("the winner is paid once", before[0] + 2 * buyIn, a.playerHands.get(0).getCoins());
        assertEquals(before[1] - buyIn, a.playerHands.get(1).getCoins());
        assertEquals(before[2] - buyIn, a.playerHands.get(2).getCoins());
        long[] after = coins(a);
        card.findViewById(R.id.btnNewRound).performClick();
        userTurn(a);
        assertArrayEquals("a new pool charges nothing", after, coins(a));
    }

    private String dropDialogText(PlayingScreen a, int id) {
        // Reads a text from the Dialog inside the table's dialog field.
        return ((android.widget.TextView) a.dialog.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void aDropCostsTwentyTimesThePointsOnTheFirstTurnAndFortyLaterAndSaysSo() {
        PlayingScreen a = fromMenu(resources.ResourceIds2.firstTableButton, resources.ResourceIds2.rbTwoPlayers, resources.ResourceIds2.btnPlayMultiPlayer);
        assertEquals(10, a.gamePoints);
        // At 10 points a drop costs 20 × 10 = 200 on the first turn. After a full turn it costs 40
        // × 10 = 400.
        for (long cost : new long[]{200, 400}) {
            userTurn(a);
            if (cost == 400) {
                // A whole turn first: draw and discard, and the robot passes the turn back.
                draw(a);
                rigRobotHands(a);
                tap(hand(a).get(0));
                a.findViewById(ViewIds.btn_discard).performClick();
                assertTrue(until(() -> !a.roundState.isUserTurn, 10));
                userTurn(a);
            }
            assertEquals(android.view.View.VISIBLE, a.findViewById(ViewIds.action_panel2).getVisibility());
            // The action panel shows the drop's cost before Declare is pressed.
            assertEquals(String.valueOf(cost), ((android.widget.TextView) a.findViewById(resources.ResourceIds.coinsText)).getText().toString());
            long before = a.playerHands.get(0).getCoins();
            a.findViewById(ViewIds.btn_declare).performClick();
            idle(1000);
            assertEquals("A drop now costs " + cost + " coins.", dropDialogText(a, app.resources.AppResources.ResourceIds2.messageText));
            assertEquals("Cancel", dropDialogText(a, app.resources.AppResources.ResourceIds2.leftButton));
            assertEquals("Drop", dropDialogText(a, app.resources.AppResources.ResourceIds2.rightButton));
            a.dialog.getDialog().findViewById(app.resources.AppResources.ResourceIds2.rightButton).performClick();
            // Exactly the named cost leaves the user's coins.
            assertTrue("coins taken", until(() -> a.playerHands.get(0).getCoins() == before - cost, 10));
            // The next deal starts with no one's turn and no winner left from this one.
            assertTrue("hand cleared", until(() -> hand(a).isEmpty(), 20));
            assertTrue("dealt", until(() -> hand(a).size() == 13, 20));
            assertFalse("no one's turn before the first is given", a.roundState.isUserTurn);
            assertTrue("no winner left", a.roundState.winners.isEmpty());
        }
    }

    /**
     * Kept so a test can go back to the same menu after its table has finished.
     */
    private Home_Screen home;

    /**
     * Starts the app from its launcher and opens a 13-card table from the main menu: the table's
     * button, the player count (0 keeps the panel's choice) and the set-up panel's play button.
     */
    private PlayingScreen fromMenu(int tableButton, int players, int playButton) {
        // Same starting data version and balance as the other menu-driven tests.
        GamePreferences.setDataVersion(40);
        GamePreferences.setDurationLimit(5_000_000L);
        home = HomeScreenTest.launch().get();
        home.findViewById(tableButton).performClick();
        idle(1000);
        if (players != 0) {
            ((android.widget.RadioGroup) home.findViewById(resources.ResourceIds2.rgPlayers)).check(players);
        }
        home.findViewById(playButton).performClick();
        return startedTable();
    }

    /** The table the menu has just started. */
    private PlayingScreen startedTable() {
        idle(1000);
        // The next started activity must be the table. Building it from that intent gives it the
        // menu's extras.
        Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayingScreen.class.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(PlayingScreen.class, in).setup().get();
    }

    private void userTurn(PlayingScreen a) {
        // roundState is null-checked because the table may still be setting up. Waiting for 13
        // cards and no pick means a fresh turn before any draw.
        boolean ok = until(() -> a.roundState != null && a.roundState.isUserTurn && !a.roundState.cardPicked && hand(a).size() == 13, 90);
        assertTrue("user's turn: " + state(a), ok);
        idle(1000);
    }

    /** Taps the view through the window until what it does shows (a tap may land while the table is busy), at most three times. */
    private boolean tapUntil(PlayingScreen a, View v, BooleanSupplier done) {
        // At most three taps, each after layout has settled and each followed by 700 ms, stopping
        // as soon as the effect shows.
        for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
            settle(a);
            WindowTouch.tap(v);
            idle(700);
        }
        return done.getAsBoolean();
    }

    /** Lets the window lay out what the last tap changed. */
    private void settle(PlayingScreen a) {
        // Idles in 100 ms steps, up to 2 s, while the decor view still has a layout pending.
        for (int i = 0; i < 20 && a.getWindow().getDecorView().isLayoutRequested(); i++) {
            idle(100);
        }
    }

    private void touchAt(PlayingScreen a, float x, float y) {
        // A drag that starts and ends at one point is a tap at that window position.
        WindowTouch.drag(a.getWindow().getDecorView(), x, y, x, y);
        idle(700);
    }

    private Card topOfClosedPile(PlayingScreen a) {
        // The closed deck's last element is its top card.
        return (Card) a.roundState.getClosedDeck().get(a.roundState.getClosedDeck().size() - 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone: the items must fit the panel
    public void theSideMenuItemsActAndItsLeaveItemEndsTheTableWithItsPenalty() {
        PlayingScreen a = fromMenu(resources.ResourceIds2.firstTableButton, resources.ResourceIds2.rbTwoPlayers, resources.ResourceIds2.btnPlayMultiPlayer);
        userTurn(a);
        View menu = a.findViewById(app.resources.ResourceIds2.sidePanel);
        assertTrue(tapUntil(a, a.findViewById(ViewIds.btn_menu), menu::isShown));
        // The menu is drawn over the table, and its items lie in the window.
        ViewGroup root = (ViewGroup) menu.getParent();
        // A higher child index means the menu is drawn after game_root, and so on top of it.
        assertTrue(root.indexOfChild(menu) > root.indexOfChild(a.findViewById(app.resources.ResourceIds2.game_root)));
        WindowTouch.assertInWindow(a.findViewById(app.resources.ResourceIds2.btnMenu));
        WindowTouch.assertInWindow(a.findViewById(app.resources.ResourceIds2.btnCloseMenu));
        // Each setting is recorded first, so a tap must change it to count as acting.
        boolean sound = GamePreferences.isSoundOn(), vibration = GamePreferences.isVibrationOn();
        float speed = GamePreferences.getGameSpeed();
        for (int id : new int[] {app.resources.ResourceIds2.btnSound, app.resources.ResourceIds2.btnVibration, app.resources.ResourceIds2.btnSpeed}) {
            WindowTouch.assertInWindow(a.findViewById(id));
        }
        assertTrue(tapUntil(a, a.findViewById(app.resources.ResourceIds2.btnSound), () -> GamePreferences.isSoundOn() != sound));
        assertTrue(tapUntil(a, a.findViewById(app.resources.ResourceIds2.btnVibration), () -> GamePreferences.isVibrationOn() != vibration));
        assertTrue(tapUntil(a, a.findViewById(app.resources.ResourceIds2.btnSpeed), () -> GamePreferences.getGameSpeed() != speed));
        assertTrue(tapUntil(a, a.findViewById(app.resources.ResourceIds2.btnCloseMenu), () -> !menu.isShown()));
        long coins = a.playerHands.get(0).getCoins();
        // Zeroed so the leave's penalty is the only change recorded there.
        Home_Screen.pendingCoinChange = 0;
        assertTrue(tapUntil(a, a.findViewById(ViewIds.btn_menu), menu::isShown));
        // The leave item opens either the table's dialog or its confirm dialog, so either field
        // being set counts.
        assertTrue("leave dialog", tapUntil(a, a.findViewById(app.resources.ResourceIds2.btnMenu), () -> a.dialog != null || a.confirmDialog != null));
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        String message = ((TextView) leave.findViewById(app.resources.AppResources.ResourceIds2.messageText)).getText().toString();
        View leaveButton = leave.findViewById(app.resources.AppResources.ResourceIds2.leftButton);
        assertEquals("Leave", ((TextView) leaveButton).getText().toString());
        leaveButton.performClick();
        idle(1000);
        // The penalty the dialog names (20 or 40 times the points value, by the turn) is taken.
        long penalty = coins - a.playerHands.get(0).getCoins();
        // The penalty must be 20 or 40 times gamePoints, depending on the turn; for example, 200
        // or 400 at 10 points. The dialog's message must contain that amount formatted.
        assertTrue(penalty + " of " + message, (penalty == 20 * a.gamePoints || penalty == 40 * a.gamePoints)
                && message.contains(app.common.UiUtils.formatAmount(penalty, false)));
        // The same penalty is left as a negative pending change for Home_Screen.
        assertEquals(-penalty, Home_Screen.pendingCoinChange);
        assertTrue("the table closed", a.isFinishing());
    }

    @Test
    public void theDealtHandAndTheOpenPileViewerLieInsideTheWindow() {
        PlayingScreen a = fromMenu(resources.ResourceIds2.firstTableButton, 0, resources.ResourceIds2.btnPlayMultiPlayer);
        userTurn(a);
        // Every card of the dealt hand lies inside the window.
        for (Card c : hand(a)) {
            WindowTouch.assertInWindow(c);
        }
        View viewer = a.findViewById(ViewIds.iv_drop_hint);
        WindowTouch.assertInWindow(viewer);
        Dialog before = ShadowDialog.getLatestDialog();
        // A tap on the viewer must open a dialog that is new and showing.
        assertTrue("the open pile's cards", tapUntil(a, viewer, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void theLuckyCardOfferDrawsItsCardOnceTheAdIsWatched() {
        PlayingScreen a = fromMenu(resources.ResourceIds2.firstTableButton, resources.ResourceIds2.rbTwoPlayers, resources.ResourceIds2.btnPlayMultiPlayer);
        // A rewarded ad that has loaded and is watched to its end (the ads stand-in never loads one).
        new ShowAdHelper(a, new AdCallback() { }) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void showRewardedAd(AdShowCallback callback) {
                // Reports the reward at once, synchronously, as if the ad had been watched to its
                // end.
                callback.onCompleted();
            }
        };
        userTurn(a);
        assertEquals(View.VISIBLE, a.actionPanel.getVisibility());
        int closed = a.roundState.getClosedDeck().size();
        // A tap on the offer hides the action panel.
        assertTrue(tapUntil(a, a.actionPanel, () -> a.actionPanel.getVisibility() == View.GONE));
        assertTrue("drawn: " + state(a), until(() -> hand(a).size() == 14, 10));
        // The lucky card comes from the closed deck, which loses exactly one card.
        assertEquals(closed - 1, a.roundState.getClosedDeck().size());
        assertEquals(View.GONE, a.actionPanel.getVisibility());
    }

    /** Plays the first deal to a valid show and goes on to the next one, leaves, and resumes from the menu. */
    private void resumeAfterAShow(int tableButton, int players, int playButton, String mode) {
        PlayingScreen a = fromMenu(tableButton, players, playButton);
        userTurn(a);
        showAndScore(a, false).findViewById(R.id.btnNewRound).performClick();
        userTurn(a);
        // Round number, round text and each seat's total score are recorded before leaving, so the
        // resumed table can be compared against them.
        int round = a.currentRound;
        String roundText = ((TextView) a.findViewById(ViewIds.roundText)).getText().toString();
        int[] totals = new int[a.playerHands.size()];
        for (int i = 0; i < totals.length; i++) {
            totals[i] = a.playerHands.get(i).getTotalScorePoints();
        }
        a.finish();
        idle(1000);
        // Back on the menu, the table's button offers the unfinished game.
        Dialog before = ShadowDialog.getLatestDialog();
        // The same table button, tapped again, must bring up a resume offer naming the game's mode
        // in brackets.
        home.findViewById(tableButton).performClick();
        idle(1000);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer != before && offer.isShowing());
        String text = ((TextView) offer.findViewById(app.resources.AppResources.ResourceIds2.messageText)).getText().toString();
        assertTrue(text, text.contains("(" + mode + ")"));
        View resume = offer.findViewById(app.resources.AppResources.ResourceIds2.leftButton);
        assertEquals("Resume", ((TextView) resume).getText().toString());
        resume.performClick();
        // Resume starts a new table through the menu, picked up from the next started activity.
        PlayingScreen b = startedTable();
        userTurn(b);
        assertEquals(round, b.currentRound);
        assertEquals(roundText, ((TextView) b.findViewById(ViewIds.roundText)).getText().toString());
        for (int i = 0; i < totals.length; i++) {
            assertEquals("seat " + i, totals[i], b.playerHands.get(i).getTotalScorePoints());
        }
        // The closed pile shows its top card and takes a tap.
        assertTrue(tapUntil(b, topOfClosedPile(b), () -> b.roundState.cardPicked));
        assertTrue("drawn: " + state(b), until(() -> hand(b).size() == 14, 10));
    }

    @Test
    public void aResumedDealsGameKeepsItsTotalsAndRoundAndItsClosedPileDraws() {
        // The two-player table in Deals mode, keeping the panel's player count.
        resumeAfterAShow(resources.ResourceIds2.secondTableButton, 0, resources.ResourceIds2.btnPlayTwoPlayer, "Deals");
    }

    @Test
    public void aResumedPointsGameKeepsItsTotalsAndItsClosedPileDraws() {
        // The two-player Points table.
        resumeAfterAShow(resources.ResourceIds2.firstTableButton, resources.ResourceIds2.rbTwoPlayers, resources.ResourceIds2.btnPlayMultiPlayer, "Points");
    }

    @Test
    public void theSettingsPanelClosesOnATapOutsideItAndTheChosenCardBackStays() {
        PlayingScreen a = fromMenu(resources.ResourceIds2.firstTableButton, resources.ResourceIds2.rbTwoPlayers, resources.ResourceIds2.btnPlayMultiPlayer);
        userTurn(a);
        View panel = a.findViewById(resources.Ids.show_settings_rl);
        assertTrue(tapUntil(a, a.findViewById(ViewIds.btn_settings), panel::isShown));
        WindowTouch.assertInWindow(a.findViewById(ViewIds.profile_button));
        View cardBacks = a.findViewById(resources.Ids.card_rl);
        // Tapping the card colour option reveals the card backs.
        assertTrue(tapUntil(a, a.findViewById(resources.Ids.card_color_rb), cardBacks::isShown));
        // Choosing the third back must store a bet amount of 2.
        assertTrue(tapUntil(a, a.findViewById(ViewIds.bet_option_3), () -> GamePreferences.getBetAmount() == 2));
        // A tap inside the panel keeps it open; one on the dimmed area beside it closes it.
        View inside = a.findViewById(resources.Ids.game_screen);
        settle(a);
        int[] at = new int[2];
        inside.getLocationInWindow(at);
        // Touches 5 px inside game_screen's bottom-left corner, which lies inside the panel.
        touchAt(a, at[0] + 5, at[1] + inside.getHeight() - 5);
        assertTrue(panel.isShown());
        // Touches 5 px from the window's left edge at half its height, on the dimmed area beside
        // the panel.
        touchAt(a, 5, a.getWindow().getDecorView().getHeight() / 2f);
        assertFalse(panel.isShown());
        // The closed pile shows the back that was tapped.
        assertEquals(shadowOf(a.findViewById(ViewIds.bet_option_3).getBackground()).getCreatedFromResId(),
                shadowOf(((ImageView) a.findViewById(res.Ids.closedDeck)).getDrawable()).getCreatedFromResId());
        // The turn goes on: the closed pile draws.
        assertTrue(tapUntil(a, topOfClosedPile(a), () -> a.roundState.cardPicked));
        assertTrue("drawn: " + state(a), until(() -> hand(a).size() == 14, 10));
    }
}
