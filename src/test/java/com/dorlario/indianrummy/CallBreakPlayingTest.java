/*
 * Robolectric tests that play Call Break against the robot seats through the real table screen.
 * start builds the screen with the menu's extras, and bidFour waits for the bid panel. The tests
 * then advance the main looper in half-second steps, swiping up the first playable card of seat 0
 * whenever the game offers one. Private state is read by reflection: the recorded tricks, the
 * cards on the table and the round-scoring method. The static playerSeats, GameState and
 * UiUtils.scoreHistory hold the results the assertions check.
 */
package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import app.ads.ShowAdHelper;
import app.common.AdCallback;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import app.common.UiUtils;
import app.game.GameState;
import app.game.PlayerSeat;
import app.game.PlayingCardView;
import app.game.ScoreInfo;
import app.game.ScorecardData;
import app.resources.ResourceIds2;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallBreakPlayingTest {

    // Starts the table with the extras Home_Screen.startCallBreakGame passes.
    private CallBreakPlaying start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallBreakPlaying.class);
        intent.putExtra("RESUME", false);
        intent.putExtra("CURRENT_ROUND", 1);
        intent.putExtra("GameBet", 100L);
        intent.putExtra("GameRound", 3);
        CallBreakPlaying game = Robolectric.buildActivity(CallBreakPlaying.class, intent).setup().get();
        new ShowAdHelper(game, new AdCallback() { }); // as Home_Screen.initAds does before any game
        return game;
    }

    private static void idle(long ms) {
        // The table's delayed steps, such as robot turns and animations, run only as this clock
        // moves; every message due within ms runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static PlayerSeat seat(int i) {
        // Seat 0 is the player and seats 1 to 3 are the robots, as the bid checks below assume.
        return CallBreakPlaying.playerSeats.get(i);
    }

    // Waits for the bid panel and bids 4 with its button.
    private static void bidFour(CallBreakPlaying game) {
        View panel = game.findViewById(ResourceIds2.bidPanel);
        // At most 120 polls, so a panel that never appears fails the assert after 60 simulated
        // seconds instead of looping for ever.
        for (int i = 0; i < 120 && panel.getVisibility() != View.VISIBLE; i++) idle(500);
        assertEquals(View.VISIBLE, panel.getVisibility());
        game.findViewById(ResourceIds2.bidButton4).performClick();
    }

    // The cards of seat 0 that the game lets you play now.
    private static ArrayList<PlayingCardView> playable() {
        ArrayList<PlayingCardView> cards = new ArrayList<>();
        // Empty unless GameState.gameOver is set; the play loop then just idles and tries again.
        if (GameState.getInstance().gameOver) {
            for (PlayingCardView card : seat(0).getCards()) if (card.isClickable()) cards.add(card);
        }
        return cards;
    }

    // Swipes the card up, as the player does to play it.
    private static void swipeUp(PlayingCardView card) {
        long t = SystemClock.uptimeMillis();
        // A press at y 100 and a release at y 20 on the same x give an 80-pixel upward move, the
        // gesture the card reads as a play.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 20, 0));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // Reads a private field of CallBreakPlaying; the caller's declared type fixes T, so a
        // wrong type fails with ClassCastException at the assignment.
        Field f = CallBreakPlaying.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    @Test
    public void dealGivesThirteenEachAndBidsAreRecorded() {
        CallBreakPlaying game = start();
        bidFour(game);
        // Four seats of 13 each means all 52 cards are dealt before the bids.
        for (int i = 0; i < 4; i++) assertEquals(13, seat(i).getCards().size());
        idle(8000); // the robots' bids
        assertEquals(4, seat(0).getBid());
        assertEquals(View.GONE, game.findViewById(ResourceIds2.bidPanel).getVisibility());
        for (int i = 1; i < 4; i++) {
            // A robot bid outside 1 to 13 fails, and the message names the seat and its bid.
            assertTrue("robot " + i + " bid " + seat(i).getBid(), seat(i).getBid() >= 1 && seat(i).getBid() <= 13);
        }
    }

    @Test
    public void roundFollowsSuitTricksGoToHighestSpadeOrLeadAndScorecardOpens() throws Exception {
        CallBreakPlaying game = start();
        bidFour(game);
        // dealtCards is the live list the game appends finished tricks to, so its growth shows
        // without reading the field again.
        ArrayList<ScoreInfo> recorded = field(game, "dealtCards");
        ArrayList<ScoreInfo> tricks = new ArrayList<>();
        // cardMap holds the cards now on the table; it is read live on each step.
        Map<Integer, PlayingCardView> onTable = field(game, "cardMap");
        // At most 600 half-second steps, 300 simulated seconds, ending as soon as the round's
        // scorecard lands in scoreHistory.
        for (int step = 0; step < 600 && UiUtils.scoreHistory.isEmpty(); step++) {
            idle(500);
            // A copy is taken whenever the live list grows, so the tricks checked below are the
            // ones that stood before the round ended, whatever the game later does to the list.
            if (recorded.size() > tricks.size()) tricks = new ArrayList<>(recorded);
            ArrayList<PlayingCardView> mine = playable();
            if (mine.isEmpty()) continue;
            if (!onTable.isEmpty()) {
                // The first card in cardMap's iteration order counts as the lead.
                String lead = onTable.values().iterator().next().getSuit();
                boolean hasLead = false;
                for (PlayingCardView c : seat(0).getCards()) hasLead |= c.getSuit().equals(lead);
                // When seat 0 holds the lead suit, every clickable card must be of that suit;
                // without it any card may be offered and nothing is checked.
                if (hasLead) {
                    for (PlayingCardView c : mine) assertEquals("must follow " + lead, lead, c.getSuit());
                }
            }
            // The first playable card is always played, so only the game's own rules limit the
            // choice.
            swipeUp(mine.get(0));
        }
        assertEquals(1, UiUtils.scoreHistory.size());
        // Thirteen tricks, one for each card of a 13-card hand.
        assertEquals(13, tricks.size());
        int[] won = new int[4];
        for (ScoreInfo trick : tricks) {
            Map<Integer, PlayingCardView> cards = trick.getMap();
            assertEquals(4, cards.size());
            PlayingCardView best = null;
            int bestSeat = -1;
            String lead = cards.values().iterator().next().getSuit();
            for (Map.Entry<Integer, PlayingCardView> e : cards.entrySet()) {
                PlayingCardView c = e.getValue();
                // Worked trick: a lead-suit 5, then the same suit's 9 takes over; a "k" 2 then
                // wins because the best is not "k"; a later lead-suit 13 cannot, as its suit
                // differs from the best. Cards of neither the lead suit nor "k" never win.
                boolean beats = best == null
                        || (c.getSuit().equals("k") && !best.getSuit().equals("k"))
                        || (c.getSuit().equals(best.getSuit()) && c.getRank() > best.getRank());
                if (beats && (c.getSuit().equals(lead) || c.getSuit().equals("k"))) {
                    best = c;
                    bestSeat = e.getKey();
                }
            }
            // The trick's getTotal must hold the winning seat, as recomputed here.
            assertEquals("winner of " + cards, bestSeat, trick.getTotal());
            won[bestSeat]++;
        }
        ScorecardData round = (ScorecardData) UiUtils.scoreHistory.get(0);
        // The tricks each seat won must match the hands the round's scorecard shows for it.
        for (int i = 0; i < 4; i++) assertEquals(won[i], round.getHands(i));

        // The scorecard is up; closing it deals the next round.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        card.findViewById(R.id.btnClose).performClick();
        // At most 20 simulated seconds for the next deal to refill seat 0's hand.
        for (int i = 0; i < 40 && seat(0).getCards().size() < 13; i++) idle(500);
        assertEquals(13, seat(0).getCards().size());
        assertEquals(2, GameState.getInstance().round);
    }

    @Test
    public void roundScoresMadeMissedAndEightBids() throws Exception {
        CallBreakPlaying game = start();
        bidFour(game);
        // Lets the robots' bids finish first, so they cannot overwrite the values set below.
        idle(3000);
        int[] bids = {3, 4, 8, 2};
        int[] won = {5, 2, 8, 0};
        for (int i = 0; i < 4; i++) {
            // Bids and wins are set directly, so each scoring case is reached without playing out
            // a round.
            seat(i).setHandsTotal(bids[i]);
            seat(i).setWonCount(won[i]);
        }
        // finishRound is private, so reflection opens and calls it.
        Method finish = CallBreakPlaying.class.getDeclaredMethod("finishRound");
        finish.setAccessible(true);
        finish.invoke(game);
        // The last scorecard is the one finishRound just recorded. Worked: bid 3 with 5 won gives
        // 3 + 0.1 × 2 = 3.2, and bid 2 with none won gives −2.
        ScorecardData round = (ScorecardData) UiUtils.scoreHistory.get(UiUtils.scoreHistory.size() - 1);
        assertEquals(3.2f, round.getPoints(0), 0.001f);  // made: bid plus 0.1 a trick over
        assertEquals(-4f, round.getPoints(1), 0.001f);   // missed: minus the bid
        assertEquals(8f, round.getPoints(2), 0.001f);    // eight made: wins at once
        assertEquals(-2f, round.getPoints(3), 0.001f);
        assertEquals(2, UiUtils.discardedCards2);
        assertEquals(GameState.getInstance().bid, GameState.getInstance().round);
    }

    // Opens the table's settings with its button, once it answers.
    private static Dialog openSettings(CallBreakPlaying game) {
        // Lets the loop tell the settings dialog apart from any dialog already shown.
        Dialog before = ShadowDialog.getLatestDialog();
        View settings = game.findViewById(ResourceIds2.helpImage);
        // The button answers once the robots' bids are in and it is the player's turn.
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == before; i++) {
            idle(500);
            // Clicks again after each half second until a new dialog appears, at most 40 tries.
            settings.performClick();
        }
        idle(1000); // the settings' 600 ms click guard
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @Config(qualifiers = "w780dp-h360dp-land-mdpi")
    public void settingsOptionsLieOnTheBoardAndCoinsAndHelpAnswerATouch() {
        Robolectric.buildActivity(Splash.class).setup(); // stores the window's size for the screens' scaling
        CallBreakPlaying game = start();
        bidFour(game);
        Dialog settings = openSettings(game);
        Rect board = new Rect();
        // tv_upper's on-screen rectangle is the board every option must lie within.
        settings.findViewById(R.id.tv_upper).getGlobalVisibleRect(board);
        for (int id : new int[] {R.id.iv_setting_quit, R.id.iv_setting_Music, R.id.iv_setting_bg, R.id.iv_setting_vibenter, R.id.iv_setting_help, R.id.iv_setting_sound}) {
            WindowTouch.assertInWindow(settings.findViewById(id));
            // shown gives the option's visible rectangle, which must sit wholly inside the board.
            assertTrue(board.contains(WindowTouch.shown(settings.findViewById(id))));
        }
        WindowTouch.tap(settings.findViewById(R.id.iv_setting_sound)); // Coins
        idle(1000);
        // getNextStartedActivity removes the intent it returns, so the help check below reads only
        // the help screen's intent.
        assertEquals(CoinMarket.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Opening the store closes the settings dialog.
        assertFalse(settings.isShowing());

        // A new settings dialog is opened, since the first one is closed.
        WindowTouch.tap(openSettings(game).findViewById(R.id.iv_setting_help));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The help page is built from the very intent the tap started.
        HelpScreen page = Robolectric.buildActivity(HelpScreen.class, intent).setup().get();
        assertEquals("Call Break", ((TextView) page.findViewById(R.id.help_title)).getText().toString());
    }
}
