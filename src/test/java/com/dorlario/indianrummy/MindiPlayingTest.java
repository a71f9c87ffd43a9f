package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import app.ads.ShowAdHelper;
import app.common.AdCallback;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.resources.ResourceIds2;
import cards.Card;
import cards.Card2;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import scorecard.ScorecardDialog;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class MindiPlayingTest {

    // Starts the table with the extras Home_Screen.openMindi passes (six players come with three
    // decks).
    private MindiPlaying start(int players, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MindiPlaying.class);
        intent.putExtra("GamePlayer", players);
        // Six players get 3 decks, every other count 1.
        intent.putExtra("GameDeck", players == 6 ? 3 : 1);
        intent.putExtra("GameMode", mode);
        intent.putExtra("GameBet", 100L);
        MindiPlaying game = Robolectric.buildActivity(MindiPlaying.class, intent).setup().get();
        new ShowAdHelper(game, new AdCallback() { }); // as Home_Screen.initAds does before any game
        return game;
    }

    // Starts the app (launcher, Splash, main menu), opens the Mindi set-up, picks the variant and
    // the decks as a user would and starts the table with the Intent the play button sends.
    private MindiPlaying startFromMenu(String mode, int deckCheck) {
        GamePreferences.setDataVersion(40);
        // A large balance, so the stake for any table started here can be taken.
        GamePreferences.setDurationLimit(5_000_000L);
        ActivityController<Home_Screen> menu = HomeScreenTest.launch();
        Home_Screen home = menu.get();
        home.findViewById(resources.ResourceIds2.firstQuickButton).performClick();
        idle(1000);
        home.findViewById(mode.equals("hide") ? resources.ResourceIds2.hideOptionBackground : resources.ResourceIds2.katteOptionBackground).performClick();
        ((android.view.View) home.findViewById(deckCheck).getParent()).performClick();
        home.findViewById(resources.ResourceIds2.mindiPlayButton).performClick();
        idle(1000);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MindiPlaying.class.getName(), intent.getComponent().getClassName());
        menu.pause().stop().destroy(); // the table covers the menu, whose loading spinner turns for ever
        table = Robolectric.buildActivity(MindiPlaying.class, intent).setup();
        return table.get();
    }

    // The table startFromMenu opened last.
    private ActivityController<MindiPlaying> table;

    /**
     * SEATS and HANDS are parallel: index i names the seat-number field and the hand field of one
     * seat, with index 0 the player.
     */
    private static final String[] SEATS = {"bottomSeat", "seatLeft", "leftSeat", "seatRight", "rightSeat", "seatTopRight"};
    private static final String[] HANDS = {"handCards", "bottomCards", "topCards", "bottomCards2", "rightCards", "extraCards"};

    // What the rule watch saw: rounds finished; leads by the player's partner once the trump was in
    // play; and, after the player was the first who could not follow (and so named or revealed
    // the trump), robots that could not follow either and next robot moves made holding a trump
    // and the suit led.
    private static class Seen {
        int rounds, partnerLeadsUnderTrump, robotVoidAfterPlayer, robotWithTrumpNextAfterPlayer;
    }

    // A change to the table made right after each deal.
    private interface Seed {
        void apply(MindiPlaying game) throws Exception;
    }

    /**
     * Cards are strings of the form suit-rank, so a card holds the suit when it starts with suit
     * and "-".
     */
    private static boolean holds(ArrayList<String> hand, String suit) {
        for (String card : hand) if (card.startsWith(suit + "-")) return true;
        return false;
    }

    // Trades card faces with the robots so that the player holds every heart (13 in a 1- or
    // 2-deck pack): he is then the first who cannot follow, and no robot holds a heart.
    private static void givePlayerHearts(MindiPlaying game) throws Exception {
        // The player's cards outside the suit l. Each l card a robot holds is swapped with one of
        // them. With 13 l cards in the pack and 13 in the player's hand, a player holding h of
        // them has exactly 13 − h others, enough for the 13 − h the robots hold.
        ArrayList<Card> mine = new ArrayList<>();
        for (Object o : (ArrayList<?>) get(game, "handCards")) if (!((Card) o).getSuit().equals("l")) mine.add((Card) o);
        for (int i = 1; i < HANDS.length; i++) {
            for (Object o : (ArrayList<?>) get(game, HANDS[i])) {
                if (!((Card) o).getSuit().equals("l")) continue;
                String theirs = ((Card) o).getCardString();
                relabel((Card) o, mine.get(0).getCardString());
                relabel(mine.remove(0), theirs);
            }
        }
    }

    private static void relabel(Card card, String value) throws Exception {
        // Rewrites the private face fields from a string such as suit-rank; refreshImage then
        // redraws the card with its new face.
        Object[][] fields = {{"cardString", value}, {"suit", value.split("-")[0]}, {"rank", Integer.parseInt(value.split("-")[1])}};
        for (Object[] field : fields) {
            Field f = Card.class.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.set(card, field[1]);
        }
        card.refreshImage();
    }

    // Plays rounds as the player (the first card the game lets him touch) and Continue on each
    // scorecard, seeding each deal, until enough is seen or the bound of rounds is reached. Every
    // robot card is checked against the hand the robot held just before: it follows the suit led
    // when it can; and the trump, once named, stays for the round. An exception in a robot's move
    // fails the test through idle.
    private Seen playRounds(MindiPlaying game, Seed seed, int bound, Predicate<Seen> enough) throws Exception {
        Seen seen = new Seen();
        Map<Integer, ArrayList<String>> held = new HashMap<>();
        Object firstCard = null;
        // bottom is the player's seat number; his cards are not checked as robot moves.
        int checked = 0, bottom = (int) get(game, "bottomSeat");
        String trump = "";
        Boolean playerFirstVoid = null; // null until someone in the round cannot follow
        boolean nextRobot = false, dealt = false;
        // At most 6000 steps of 100 ms, or 600 s of looper time, per round allowed.
        for (int step = 0; step < 6000 * bound && seen.rounds < bound && !enough.test(seen); step++) {
            idle(100);
            int dealtCards = 0;
            for (String hand : HANDS) dealtCards += size(game, hand);
            // The seed runs once per deal, when the hands together hold 13 cards per player; a
            // scorecard resets dealt.
            if (!dealt && dealtCards == 13 * (int) get(game, "playerCount")) {
                seed.apply(game);
                dealt = true;
            }
            ArrayList<?> table = new ArrayList<>((ArrayList<?>) get(game, "playedCards"));
            // A new first card means a new trick, so checking starts again from the lead.
            if (table.isEmpty() || table.get(0) != firstCard) checked = 0;
            firstCard = table.isEmpty() ? null : table.get(0);
            String now = (String) get(game, "trumpSuit");
            for (; checked < table.size(); checked++) {
                Card2 played = (Card2) table.get(checked);
                // held is the snapshot from the previous step, taken before this card left the
                // hand.
                ArrayList<String> hand = held.get(played.getSeat());
                String led = ((Card2) table.get(0)).getSuit();
                // A seat not yet seen has no earlier hand to check against.
                if (hand == null) continue;
                // The lead (index 0) sets the suit and so is never a failure to follow.
                boolean cannotFollow = checked > 0 && !holds(hand, led);
                if (played.getSeat() == bottom) {
                    // Only the first failure to follow in a round counts. When it is the player's,
                    // the next robot card is watched.
                    if (cannotFollow && playerFirstVoid == null) nextRobot = playerFirstVoid = true;
                    continue;
                }
                if (cannotFollow && playerFirstVoid == null) playerFirstVoid = false;
                // seatRight is taken as the player's partner.
                if (checked == 0 && !now.isEmpty() && played.getSeat() == (int) get(game, "seatRight")) seen.partnerLeadsUnderTrump++;
                if (cannotFollow && playerFirstVoid == Boolean.TRUE) seen.robotVoidAfterPlayer++;
                // Only the first robot card after the player's void is counted, so nextRobot
                // clears at once.
                if (nextRobot && holds(hand, now) && !cannotFollow) seen.robotWithTrumpNextAfterPlayer++;
                nextRobot = false;
                if (!cannotFollow && checked > 0) {
                    // A robot that held the suit led must have played it.
                    assertEquals("seat " + played.getSeat() + " held " + hand + " on " + table, led, played.getSuit());
                }
            }
            if (!trump.isEmpty() && !now.isEmpty()) assertEquals("the trump named stays for the round", trump, now);
            // The trump clearing marks a new round, so the first-void record starts again.
            if (now.isEmpty() && !trump.isEmpty()) playerFirstVoid = null;
            trump = now;
            // Snapshots every hand after the checks, for the next step's cards.
            for (int i = 0; i < SEATS.length; i++) {
                ArrayList<String> cards = new ArrayList<>();
                for (Object o : (ArrayList<?>) get(game, HANDS[i])) cards.add(((Card) o).getCardString());
                held.put((int) get(game, SEATS[i]), cards);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing scorecard ends a round and is continued with its right button; otherwise
            // the player plays.
            if (dialog instanceof ScorecardDialog && dialog.isShowing()) {
                seen.rounds++;
                dealt = false;
                dialog.findViewById(ResourceIds2.rightButton).performClick();
            } else {
                touchFirstPlayable(game);
            }
        }
        return seen;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Object get(MindiPlaying game, String name) throws Exception {
        Field f = MindiPlaying.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(game);
    }

    private static int size(MindiPlaying game, String hand) throws Exception {
        return ((ArrayList<?>) get(game, hand)).size();
    }

    // Touches the first of your cards the game has made touchable (to play it, or, when you hide
    // the trump, to pick it and then hide it).
    private static void touchFirstPlayable(MindiPlaying game) throws Exception {
        for (Object o : new ArrayList<>((ArrayList<?>) get(game, "handCards"))) {
            Card card = (Card) o;
            if (shadowOf(card).getOnTouchListener() != null) {
                long t = SystemClock.uptimeMillis();
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
                return;
            }
        }
    }

    // Where a card of your hand shows in the window: the corners of its strip left of the next
    // card, which lies over it, each as {x, y}; last a point near its left edge, over the card
    // before it.
    private static float[][] strip(ArrayList<?> hand, Card card) {
        int i = hand.indexOf(card);
        // The visible strip runs to the next card's x, since that card lies over the rest; the
        // last card shows its full width.
        float width = i + 1 < hand.size() ? ((View) hand.get(i + 1)).getX() - card.getX() : card.getWidth();
        // Four corners, then a point 8 px in from the left edge at mid-height.
        float[] points = {0, 0, width, 0, 0, card.getHeight(), width, card.getHeight(), 8, card.getHeight() / 2f};
        // The card's matrix adds its rotation, scale and translation; its left, top and the
        // parent's window position are added below.
        card.getMatrix().mapPoints(points);
        int[] parent = new int[2];
        ((View) card.getParent()).getLocationInWindow(parent);
        float[][] corners = new float[5][];
        for (int k = 0; k < 5; k++) {
            corners[k] = new float[] {parent[0] + card.getLeft() + points[2 * k], parent[1] + card.getTop() + points[2 * k + 1]};
        }
        return corners;
    }

    private static Card touchable(MindiPlaying game) throws Exception {
        for (Object card : (ArrayList<?>) get(game, "handCards")) {
            if (shadowOf((View) card).getOnTouchListener() != null) return (Card) card;
        }
        return null;
    }

    private static void touch(Card card, ArrayList<?> hand) {
        float[] at = strip(hand, card)[4];
        // A press and release at the same window point, so the touch reaches whichever view lies
        // on top there.
        WindowTouch.drag(card.getRootView(), at[0], at[1], at[0], at[1]);
    }

    // At each of your turns, from the menu's hide (4 players) and katte (6 players, 3 decks)
    // tables: the hand shows its faces side by side in the window, each card with a strip to touch;
    // a touch on a card the suit led forbids plays nothing, not even the card under it, and a touch
    // on a card you may play plays (or hides) that very card.
    @Test
    @Config(qualifiers = "w780dp-h360dp-land-mdpi")
    public void atYourTurnsTheHandShowsItsFacesSideBySideAndATouchPlaysTheCardThere() throws Exception {
        Field faceShown = Card.class.getDeclaredField("faceShown");
        faceShown.setAccessible(true);
        for (String mode : new String[] {"hide", "katte"}) {
            MindiPlaying game = startFromMenu(mode, mode.equals("hide") ? resources.ResourceIds2.oneDeckCheck : resources.ResourceIds2.threeDeckCheck);
            int turns = 0, refused = 0;
            // At least 5 turns and one refusal are needed, with 13 turns at most, since a hand
            // holds 13 cards.
            for (int step = 0; step < 3000 && (turns < 5 || refused == 0) && turns < 13; step++) {
                idle(100);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog instanceof ScorecardDialog && dialog.isShowing()) break;
                if (touchable(game) == null) continue;
                // The hand has come to its place: its cards stand still for 300 ms.
                for (String at = "", now = ""; at.isEmpty() || !at.equals(now); idle(300)) {
                    at = now;
                    now = "";
                    for (Object card : (ArrayList<?>) get(game, "handCards")) now += ((View) card).getX() + "," + ((View) card).getY() + ";";
                }
                // The hand as the window shows it, left to right.
                ArrayList<Card> hand = new ArrayList<>((ArrayList<Card>) get(game, "handCards"));
                // Sorted by x, the order the window shows the cards in.
                hand.sort((a, b) -> Float.compare(a.getX(), b.getX()));
                Card allowed = touchable(game), forbidden = null;
                // A card you may not play, over one you may where there is one.
                for (int i = hand.size() - 1; i >= 0; i--) {
                    if (shadowOf(hand.get(i)).getOnTouchListener() == null
                            && (forbidden == null || i > 0 && shadowOf(hand.get(i - 1)).getOnTouchListener() != null)) forbidden = hand.get(i);
                }
                turns++;
                for (Card card : hand) {
                    assertTrue(mode + ": " + card.getCardString() + " shows its face", (Boolean) faceShown.get(card));
                    float[][] strip = strip(hand, card);
                    // Each strip must be at least 30 px wide to touch.
                    assertTrue(mode + ": a strip to touch", strip[1][0] - strip[0][0] >= 30);
                    for (float[] corner : strip) {
                        assertTrue(mode + ": " + card.getCardString() + " at " + corner[0] + "," + corner[1],
                                corner[0] >= 0 && corner[1] >= 0 && corner[0] <= 780 && corner[1] <= 360);
                    }
                }
                ArrayList<?> played = new ArrayList<>((ArrayList<?>) get(game, "playedCards"));
                // A card can be refused only once a suit has been led.
                if (forbidden != null && !played.isEmpty()) {
                    touch(forbidden, hand);
                    idle(700);
                    assertTrue(mode + ": " + forbidden.getCardString() + " refused", ((ArrayList<?>) get(game, "handCards")).containsAll(hand));
                    assertEquals(played, get(game, "playedCards"));
                    refused++;
                }
                touch(allowed, hand);
                // When the listener is cardTouchListener, the first touch only raised the card to
                // hide.
                if (shadowOf(allowed).getOnTouchListener() == get(game, "cardTouchListener")) {
                    touch(allowed, hand); // the card you hide as the trump: a second touch hides the card raised
                    idle(1100);
                }
                hand.remove(allowed);
                ArrayList<?> left = (ArrayList<?>) get(game, "handCards");
                assertTrue(mode + ": " + allowed.getCardString() + " played", left.size() == hand.size() && left.containsAll(hand));
                idle(700);
            }
            assertTrue(mode + ": turns " + turns, turns >= 5);
            assertTrue(mode + ": refused", refused > 0);
            table.pause().stop().destroy(); // its robots' pending moves end with it
        }
    }

    private static void waitForDeal(MindiPlaying game, String... hands) throws Exception {
        // Waits up to 200 × 100 ms = 20 s for the last hand named to reach 13.
        for (int i = 0; i < 200 && size(game, hands[hands.length - 1]) < 13; i++) idle(100);
        for (String hand : hands) assertEquals(hand, 13, size(game, hand));
    }

    @Test
    public void hideModeDealsThirteenHidesTrumpUntilRevealedAndScorecardContinues() throws Exception {
        MindiPlaying game = start(4, "hide");
        waitForDeal(game, "handCards", "topCards", "bottomCards2", "rightCards");
        // Four players use four of the hand lists; the other two stay empty.
        assertEquals(0, size(game, "bottomCards"));
        assertEquals(0, size(game, "extraCards"));

        String hidden = null;
        // Plays until a trump is set, noting the first card seen hidden, from the hidden card's
        // tag or currentCardString.
        for (int step = 0; step < 1500 && ((String) get(game, "trumpSuit")).isEmpty(); step++) {
            idle(200);
            touchFirstPlayable(game);
            Object tag = game.findViewById(ResourceIds2.hiddenTrumpCard).getTag();
            if (hidden == null && (tag != null || get(game, "currentCardString") != null)) {
                hidden = tag != null ? tag.toString() : (String) get(game, "currentCardString");
            }
        }
        assertNotNull("a seat hid a card", hidden);
        assertEquals("the trump is the hidden card's suit", hidden.split("-")[0], get(game, "trumpSuit"));

        for (int step = 0; step < 1500 && !(ShadowDialog.getLatestDialog() instanceof ScorecardDialog); step++) {
            idle(200);
            touchFirstPlayable(game);
        }
        Dialog scorecard = ShadowDialog.getLatestDialog();
        assertTrue(scorecard instanceof ScorecardDialog);
        scorecard.findViewById(ResourceIds2.rightButton).performClick();
        waitForDeal(game, "handCards", "topCards", "bottomCards2", "rightCards");
    }

    @Test
    public void katteSixPlayersDealThirteenEachAndFirstOffSuitCardNamesTrump() throws Exception {
        MindiPlaying game = start(6, "katte");
        waitForDeal(game, "handCards", "bottomCards", "topCards", "bottomCards2", "rightCards", "extraCards");
        ArrayList<?> table = new ArrayList<>();
        for (int step = 0; step < 3000 && ((String) get(game, "trumpSuit")).isEmpty(); step++) {
            idle(100);
            touchFirstPlayable(game);
        }
        String trump = (String) get(game, "trumpSuit");
        assertNotEquals("", trump);
        String firstOffSuit = null;
        for (int step = 0; step < 50 && firstOffSuit == null; step++) {
            table = new ArrayList<>((ArrayList<?>) get(game, "playedCards"));
            for (Object o : table) {
                if (!((Card2) o).getSuit().equals(((Card2) table.get(0)).getSuit())) {
                    firstOffSuit = ((Card2) o).getSuit();
                    break;
                }
            }
            idle(100);
        }
        assertEquals("trump is the suit of the first card that did not follow " + table, firstOffSuit, trump);
    }

    @Test
    public void menuTablesOfOneTwoAndThreeDecksDealFourEightAndTwelveTens() throws Exception {
        int[] checks = {resources.ResourceIds2.oneDeckCheck, resources.ResourceIds2.twoDeckCheck, resources.ResourceIds2.threeDeckCheck};
        for (int decks = 1; decks <= 3; decks++) {
            MindiPlaying game = startFromMenu(decks == 1 ? "hide" : "katte", checks[decks - 1]);
            waitForDeal(game, decks == 3 ? HANDS : new String[] {"handCards", "topCards", "bottomCards2", "rightCards"});
            Map<String, Integer> copies = new HashMap<>();
            int tens = 0;
            for (String hand : HANDS) {
                for (Object o : (ArrayList<?>) get(game, hand)) {
                    copies.merge(((Card) o).getCardString(), 1, Integer::sum);
                    if (((Card) o).getRank() == 10) tens++;
                }
            }
            // Each deck has four tens, so 1, 2 and 3 decks give 4, 8 and 12.
            assertEquals(decks + " decks", 4 * decks, tens);
            // No card may appear more times than there are decks.
            assertTrue(decks + " decks: " + copies, java.util.Collections.max(copies.values()) <= decks);
        }
    }

    // The pack of n decks holds n of every card from the ten up, as the robots' count of the
    // higher cards still out (canCompleteGroup) expects, and one card for each seat's 13.
    @Test
    public void packsHoldEveryCopyOfTheirDecksFromTheTenUp() {
        String[][] packs = {Card.FOUR_PLAYER_DECK, Card.ALT_FOUR_PLAYER_DECK, Card.LARGE_DECK};
        for (int decks = 1; decks <= 3; decks++) {
            // 13 cards for each seat: 52 for the 4-seat packs, 78 for the 3-deck pack.
            assertEquals(13 * (decks == 3 ? 6 : 4), packs[decks - 1].length);
            for (String suit : new String[] {"k", "l", "c", "f"}) {
                for (int rank = 10; rank <= 14; rank++) {
                    assertEquals(suit + "-" + rank, decks, java.util.Collections.frequency(java.util.Arrays.asList(packs[decks - 1]), suit + "-" + rank));
                }
            }
        }
    }

    @Test
    public void katteRobotsKeepThePlayersTrumpForTheRoundAndFollowSuit() throws Exception {
        MindiPlaying game = startFromMenu("katte", resources.ResourceIds2.twoDeckCheck);
        // Stops after 10 rounds at most, or sooner once two rounds and a robot void after the
        // player are seen.
        Seen seen = playRounds(game, MindiPlayingTest::givePlayerHearts, 10, s -> s.rounds >= 2 && s.robotVoidAfterPlayer > 0);
        assertTrue("rounds " + seen.rounds, seen.rounds >= 2);
        assertTrue("a robot could not follow after the player named the trump", seen.robotVoidAfterPlayer > 0);
    }

    // Each deal also gives the player's partner a suit to keep back when he leads, as if an
    // opponent had had to give up a lone ten of it: he then leads through getBestCard, with no
    // heart in hand.
    @Test
    public void hideRobotsFollowSuitAfterThePlayerRevealsTheTrumpAndLeadWithoutHearts() throws Exception {
        MindiPlaying game = startFromMenu("hide", resources.ResourceIds2.oneDeckCheck);
        Seed seed = g -> {
            givePlayerHearts(g);
            ((ArrayList<String>) get(g, "candidateCards")).add("k");
        };
        Seen seen = playRounds(game, seed, 10, s -> s.rounds >= 2 && s.robotWithTrumpNextAfterPlayer > 0 && s.partnerLeadsUnderTrump > 0);
        assertTrue("rounds " + seen.rounds, seen.rounds >= 2);
        assertTrue("the next robot after the player's reveal held a trump and the suit led", seen.robotWithTrumpNextAfterPlayer > 0);
        assertTrue("the partner led once the trump was in play", seen.partnerLeadsUnderTrump > 0);
    }
}
