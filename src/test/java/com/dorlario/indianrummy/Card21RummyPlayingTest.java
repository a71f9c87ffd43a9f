/*
 * Robolectric tests that play 21 Card Rummy through its real screens: each game is reached by
 * launching the home screen, tapping through the 21 Card set-up panel and building the activity
 * from the intent the menu started. They then advance the main looper's clock until the user's
 * turn comes. Private table state (isYourTurn, discardCards, isDeclared) is read by reflection,
 * and seats come from the static UiUtils.cache. Coins are read from
 * GamePreferences.getDurationLimit. Every step needs idle time, because animations, robot moves
 * and dialogs only run as the looper's clock moves forward.
 */
package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import app.common.UiUtils;
import app.compat.ScoreCardDialog;
import app.rummy.Card;
import app.rummy.CardSlots;
import app.rummy.CardVerifier;
import app.rummy.PlayerSeatView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import resources.ResourceIds2;
import utility.GamePreferences;

/**
 * Every test runs on one fixed landscape 780×360 dp mdpi screen, so the in-window and on-the-pile
 * checks measure against the same window size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w780dp-h360dp-land-mdpi")
public class Card21RummyPlayingTest {

    /**
     * getDeclaredField sees only fields declared on the object's exact class, not inherited ones,
     * and throws NoSuchFieldException if the name is absent; setAccessible lets private fields be
     * read.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Seat i is whatever UiUtils.cache holds at index i; the tests treat seat 0 as the user's hand
     * and the others as robots.
     */
    private static PlayerSeatView seat(int i) {
        return (PlayerSeatView) UiUtils.cache.get(i);
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Starts the app, picks players and points on the main menu's 21 Card Rummy set-up (progress 0
     * is 10 a point, 1 is 50), starts the game it opens and plays until it is your turn.
     */
    private static Card21RummyPlaying startFromMenu(int playersRadio, int pointsProgress) throws Exception {
        // Sets the data version and a 5,000,000 coin balance before launch, so the home screen
        // starts from known preferences and every stake can be paid.
        GamePreferences.setDataVersion(40);
        GamePreferences.setDurationLimit(5_000_000L);
        HomeScreenTest.noNetwork(); // no cross-promo, whose wiggle restarts itself for ever
        Home_Screen home = HomeScreenTest.launch().get();
        // With the choreographer unpaused, frame callbacks such as animations and layout run as
        // the looper is idled.
        ShadowChoreographer.setPaused(false);
        // Opens the set-up panel, then gives it a second to show before its radio button and seek
        // bar are touched.
        WindowTouch.tap(home.findViewById(ResourceIds2.betLevelButton));
        idle(1000);
        WindowTouch.tap(home.findViewById(playersRadio));
        ((SeekBar) home.findViewById(ResourceIds2.pointsSeekBar)).setProgress(pointsProgress);
        WindowTouch.tap(home.findViewById(ResourceIds2.pointsPlayButton));
        idle(1000);
        Intent intent;
        // The menu may start other activities first. This loop skips intents until it reaches the
        // one for Card21RummyPlaying; if none is queued, getNextStartedActivity returns null and
        // the loop ends in a NullPointerException.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!Card21RummyPlaying.class.getName().equals(intent.getComponent().getClassName()));
        // Building from the menu's own intent gives the table the extras the set-up chose; setup()
        // runs create, start and resume.
        Card21RummyPlaying game = Robolectric.buildActivity(Card21RummyPlaying.class, intent).setup().get();
        // Waits at most 120 × 500 ms, which is 60 s of looper time, for the deal and any robot
        // turns before the user's.
        for (int t = 0; t < 120 && !(Boolean) field(game, "isYourTurn"); t++) {
            idle(500);
        }
        assertTrue((Boolean) field(game, "isYourTurn"));
        return game;
    }

    private static Card21RummyPlaying startAndWaitForYourTurn() throws Exception {
        return startFromMenu(ResourceIds2.optionThreeRadio, 1);
    }

    /** Draws from the deck, taps the first card of your hand and presses Discard. */
    private static void drawAndDiscard(Card21RummyPlaying game) {
        // A tap on the deck draws, so the hand goes from the 21 dealt cards to 22.
        WindowTouch.tap(game.findViewById(R.id.ivDummy));
        idle(1000);
        assertEquals(22, seat(0).getCards().size());
        Card card = (Card) seat(0).getCards().get(0);
        // A down and an up at the same point select the card, as a tap would.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, card.getX() + 5, card.getY() + 5, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, card.getX() + 5, card.getY() + 5, 0));
        game.findViewById(R.id.ivVidioAd3).performClick();
    }

    /** Touches a card of your hand where it shows: high on its strip left of the next card (which lies over it), above the buttons. */
    private static void touchCard(Card card) {
        List cards = seat(0).getCards();
        int i = cards.indexOf(card);
        // Later cards overlap earlier ones, so a card's visible strip ends at the next card's x.
        // The last card has no card over it, so its strip ends at its own right edge.
        float right = i + 1 < cards.size() ? ((View) cards.get(i + 1)).getX() : card.getX() + card.getWidth();
        android.graphics.Rect shown = WindowTouch.shown(card);
        // Aims at the middle of the visible strip. For example, with card x 100, next card x 130
        // and shown.left 100, x is 115.
        float x = shown.left + (right - card.getX()) / 2;
        // A drag whose start and end are the same point acts as a tap at that window point, 20 px
        // below the card's visible top.
        WindowTouch.drag(card.getRootView(), x, shown.top + 20, x, shown.top + 20);
    }

    /**
     * Your turn by touch alone: a touch on the deck draws, touches on three cards and Group put them
     * in one group, a touch on a card and Discard throw it.
     */
    private static void drawGroupAndDiscardByTouch(Card21RummyPlaying game) throws Exception {
        // The pile's size before the turn, so the throw can be counted as exactly one more.
        int discards = ((List) field(game, "discardCards")).size();
        WindowTouch.tap(game.findViewById(R.id.ivDummy));
        idle(1000);
        assertEquals(22, seat(0).getCards().size());
        List<Card> three = new ArrayList<>();
        // Picks the cards at indices 9, 12 and 15 of the 22-card hand.
        for (int i = 3; i < 6; i++) {
            three.add((Card) seat(0).getCards().get(i * 3));
        }
        for (Card card : three) {
            touchCard(card);
        }
        View group = game.findViewById(R.id.tvShow);
        WindowTouch.assertInWindow(group);
        WindowTouch.tap(group);
        idle(1000);
        // Comparing two booleans checks both directions at once: the three chosen cards share the
        // first one's group id, and no other card does.
        for (Object card : seat(0).getCards()) {
            assertEquals(three.contains(card), ((Card) card).getGroupId() == three.get(0).getGroupId());
        }
        // Taken after grouping, so index 10 refers to the hand's order after the group has been
        // laid out.
        Card thrown = (Card) seat(0).getCards().get(10);
        touchCard(thrown);
        View discard = game.findViewById(R.id.ivVidioAd3);
        WindowTouch.assertInWindow(discard);
        WindowTouch.tap(discard);
        // Checked before the next robot may take the throw from the pile.
        assertEquals(21, seat(0).getCards().size());
        List pile = (List) field(game, "discardCards");
        assertEquals(discards + 1, pile.size());
        assertTrue(pile.contains(thrown));
        idle(1000);
    }

    @Test
    public void theFirstTwoTurnsGroupAndDiscardByTouchInThreeGames() throws Exception {
        // Each pass relaunches the home screen and opens a fresh table, so the three games share
        // no turn state.
        for (int game = 0; game < 3; game++) {
            Card21RummyPlaying table = startFromMenu(ResourceIds2.optionThreeRadio, 0);
            for (int turn = 0; turn < 2; turn++) {
                drawGroupAndDiscardByTouch(table);
                for (int t = 0; t < 60 && !(Boolean) field(table, "isYourTurn"); t++) {
                    idle(500);
                }
                // Ends this game's turns early; the next pass still starts a new game.
                if (!(Boolean) field(table, "isYourTurn")) break; // a robot went out
            }
        }
    }

    /** The centre of a card (turned or scaled about it) lies on the discard pile, in window coordinates. */
    private static void assertOnThePile(Card21RummyPlaying game, Card card) {
        // The parent's window position plus the card's getX/getY (which include translation) plus
        // half its size gives the card's centre. Turning or scaling about the centre leaves that
        // point in place.
        int[] parent = new int[2];
        ((View) card.getParent()).getLocationInWindow(parent);
        android.graphics.Rect pile = new android.graphics.Rect();
        game.findViewById(R.id.discardPile).getGlobalVisibleRect(pile);
        assertTrue(card + " on " + pile, pile.contains((int) (parent[0] + card.getX() + card.getWidth() / 2f),
                (int) (parent[1] + card.getY() + card.getHeight() / 2f)));
    }

    private static void assertInsideTheWindow(View view) {
        View decor = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // isShown needs the view and all its ancestors to be visible; the four bounds keep the
        // whole view inside the root view's size.
        assertTrue(view + " at " + at[0] + "," + at[1], view.isShown() && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= decor.getWidth() && at[1] + view.getHeight() <= decor.getHeight());
    }

    @Test
    public void handAndSeatNamesLieInsideTheWindowWithThreeAndFivePlayers() throws Exception {
        for (int players : new int[]{3, 5}) {
            // Runs the same checks at three and five players, relaunching the menu each time.
            startFromMenu(players == 3 ? ResourceIds2.optionThreeRadio : ResourceIds2.optionFiveRadio, 0);
            assertEquals(players, UiUtils.cache.size());
            for (int i = 0; i < players; i++) {
                assertInsideTheWindow(seat(i).showNameText());
            }
            // Before the user draws, the hand holds the 21 dealt cards.
            assertEquals(21, seat(0).getCards().size());
            for (Object card : seat(0).getCards()) {
                assertInsideTheWindow((View) card);
            }
        }
    }

    @Test
    public void dealsTwentyOneEachAndEveryTurnEndsWithTwentyOne() throws Exception {
        Card21RummyPlaying game = startAndWaitForYourTurn();
        // Three rounds of turns (fewer if a robot declares): every throw lands on the pile.
        for (int round = 0; round < 3 && (Boolean) field(game, "isYourTurn"); round++) {
            int discards = ((List) field(game, "discardCards")).size();
            drawAndDiscard(game);
            assertEquals(21, seat(0).getCards().size());
            List pile = (List) field(game, "discardCards");
            assertEquals(discards + 1, pile.size());
            // Lets the thrown card's flight to the pile finish before its position is checked.
            idle(300);
            assertOnThePile(game, (Card) pile.get(pile.size() - 1));
            // The robots draw and throw; a robot that has shown keeps its melds (three three-card
            // melds, or seven dublees) apart.
            idle(1000);
            for (int t = 0; t < 60 && !(Boolean) field(game, "isYourTurn"); t++) {
                idle(500);
            }
            if ((Boolean) field(game, "isDeclared")) break;
            // For seats 1 and 2, the cards still in hand plus those set apart in groups must add
            // up to 21 after each robot's draw and throw.
            for (int i = 1; i < 3; i++) {
                int grouped = 0;
                for (Object group : seat(i).getGroups()) {
                    grouped += ((List) group).size();
                }
                assertEquals(21, seat(i).getCards().size() + grouped);
            }
            // The last robot's throw, drawn from the deck or not, lies on the pile too.
            assertOnThePile(game, (Card) pile.get(pile.size() - 1));
        }
    }

    @Test
    public void showWithNothingAndArrangeWithAnOrdinaryHandAreAnsweredWithoutACrash() throws Exception {
        Card21RummyPlaying game = startAndWaitForYourTurn();
        TextView message = game.findViewById(R.id.messageText);
        // Show opens the show panel. Confirming it with no melds must answer with the no-cards
        // message and hide the panel.
        game.findViewById(R.id.ivVidioAd1).performClick(); // Show
        idle(1000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.show_panel).getVisibility());
        game.findViewById(R.id.lnrDiscardNormal).performClick(); // Confirm, with no melds
        idle(700);
        assertEquals(game.getString(R.string.no_cards_to_show), message.getText().toString());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.show_panel).getVisibility());
        idle(2000);
        game.findViewById(R.id.ivVidioAd2).performClick(); // Arrange
        idle(700);
        assertEquals(game.getString(R.string.no_cards_to_show), message.getText().toString());
        // Neither Show nor Arrange changed the hand's size.
        assertEquals(21, seat(0).getCards().size());
        // The turn goes on: the hand still takes touches.
        int discards = ((List) field(game, "discardCards")).size();
        drawAndDiscard(game);
        assertEquals(21, seat(0).getCards().size());
        assertEquals(discards + 1, ((List) field(game, "discardCards")).size());
    }

    @Test
    public void exitDialogSaysWhatLeavingCostsAndLeaveLeaves() throws Exception {
        Card21RummyPlaying game = startAndWaitForYourTurn();
        // The balance before leaving; the test then expects exactly the 2,500 coins named in the
        // dialog to be taken.
        long coins = GamePreferences.getDurationLimit();
        game.findViewById(R.id.ivLive2).performClick(); // Menu
        idle(1000);
        game.findViewById(R.id.quitButton).performClick();
        idle(1000);
        // The latest dialog is the quit confirmation opened from the menu.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Leaving the table now costs 2,500 coins. Do you want to leave?",
                ((TextView) dialog.findViewById(R.id.messageText)).getText().toString());
        TextView leave = dialog.findViewById(R.id.leftButton);
        assertEquals("Leave", leave.getText().toString());
        leave.performClick();
        idle(1000);
        assertEquals(coins - 2_500, GamePreferences.getDurationLimit());
        assertTrue(game.isFinishing());
    }

    @Test
    public void robotsOrdinaryWinMovesCoinsByPointsTimesThePointValue() throws Exception {
        for (int players : new int[]{3, 5}) {
            // Progress 1 with three players sets 50 a point, and progress 0 with five players sets
            // 10 a point. UiUtils.timeoutMillis must hold that value.
            long pointValue = players == 3 ? 50 : 10;
            Card21RummyPlaying game = startFromMenu(players == 3 ? ResourceIds2.optionThreeRadio : ResourceIds2.optionFiveRadio,
                    players == 3 ? 1 : 0);
            assertEquals(pointValue, UiUtils.timeoutMillis);
            String[] suits = {"k", "l"};
            // Seat 1 plays next; its hand (21 cards, or 12 if it has shown already) becomes pure runs.
            List cards = seat(1).getCards();
            for (int i = 0; i < cards.size(); i++) {
                Card c = (Card) cards.get(i);
                // Card i becomes suit i / 12 with rank i % 12 + 1. Cards 0 to 11 become k-1 to
                // k-12, and cards 12 to 20 become l-1 to l-9.
                c.setCardImage(suits[i / 12] + "-" + (i % 12 + 1), c.getHeight(), c.getWidth());
            }
            long[] coins = new long[players];
            for (int i = 0; i < players; i++) {
                coins[i] = seat(i).getCoins();
            }
            drawAndDiscard(game);
            // Six seconds cover the user's throw, seat 1's turn, its declaration and the scorecard
            // opening.
            idle(6000);

            assertNotNull(CardSlots.getCurrentCard());
            assertTrue(seat(1).isTipluShown());
            assertTrue((Boolean) field(game, "isDeclared"));
            assertTrue(ShadowDialog.getLatestDialog() instanceof ScoreCardDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            List<String> wonLost = new ArrayList<>();
            // Gathers every won/lost amount shown in the scorecard, in view-tree order.
            collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvWonLostScore, wonLost);
            // An ordinary win: the winner takes what the others lose, no dublee bonus.
            int lost = 0;
            for (int i = 0; i < players; i++) {
                int delta = seat(i).getLastDelta();
                if (i != 1) {
                    // lost adds up what each loser gave up, so the winner's delta must equal it.
                    lost -= delta;
                    // The loser's line multiplies maal by the number of players.
                    assertTrue(seat(i).getPrefixText(), seat(i).getPrefixText().contains("*" + players + ")"));
                }
                // Each seat's coins move by its point delta times the point value. For example, a
                // delta of -30 at 10 a point costs 300 coins.
                assertEquals(coins[i] + delta * pointValue, seat(i).getCoins());
                assertTrue(wonLost + "", wonLost.contains(UiUtils.formatAmount(delta * pointValue, false)));
            }
            assertEquals(lost, seat(1).getLastDelta());
            // The user's seat and the stored coin balance must agree after the win is paid.
            assertEquals(seat(0).getCoins(), GamePreferences.getDurationLimit());
        }
    }

    @Test
    public void theCoinChestOnTheTablePaysItsSlotOnce() throws Exception {
        Card21RummyPlaying game = startAndWaitForYourTurn();
        GamePreferences.setCardTheme(""); // the chest's countdown has run out
        long coins = GamePreferences.getDurationLimit();
        // A tap on the chest opens its slot dialog, and the first slot must pay 1,000 coins to
        // both the preferences and the user's seat.
        WindowTouch.tap(game.findViewById(R.id.ivCardTheme));
        idle(2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.slotButton1).performClick();
        idle(2000);
        assertEquals(coins + 1000, GamePreferences.getDurationLimit());
        assertEquals(coins + 1000, seat(0).getCoins());
    }

    /** A group of separate cards, as a hand holds them. */
    private static ArrayList<Card> group(String... names) {
        // Builds detached Card views at 72×52 with unique ids 0, 1, 2, … in the order the names
        // are given.
        ArrayList<Card> cards = new ArrayList<>();
        for (String name : names) {
            Card card = new Card(RuntimeEnvironment.getApplication());
            card.setCardImage(name, 72, 52);
            card.setUniqueId(cards.size());
            cards.add(card);
        }
        return cards;
    }

    @Test
    public void aRunHoldingOneCardTwiceIsNoGroupToDeclareWith() {
        // Clears static CardSlots state an earlier game may have left, so the verdict depends only
        // on these cards.
        CardSlots.clear();
        // The run k-5, k-6, k-7 holds a second k-7.
        assertFalse(CardVerifier.isValidDeclaration(group("k-5", "k-6", "k-7", "k-7", "j-21", "j-21")));
        // The same with the ace above the king.
        assertFalse(CardVerifier.isValidDeclaration(group("k-12", "k-13", "k-1", "k-1", "j-21", "j-21")));
    }

    /**
     * Walks the view tree depth first and adds the text of every view with the id. It assumes
     * every view with that id is a TextView.
     */
    private static void collectTexts(View view, int id, List<String> texts) {
        if (view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
