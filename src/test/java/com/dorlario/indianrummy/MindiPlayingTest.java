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
import app.resources.ResourceIds2;
import cards.Card;
import cards.Card2;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import scorecard.ScorecardDialog;

@RunWith(RobolectricTestRunner.class)
public class MindiPlayingTest {

    // Starts the table with the extras Home_Screen.openMindi passes.
    private MindiPlaying start(int players, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MindiPlaying.class);
        intent.putExtra("GamePlayer", players);
        intent.putExtra("GameDeck", 1);
        intent.putExtra("GameMode", mode);
        intent.putExtra("GameBet", 100L);
        MindiPlaying game = Robolectric.buildActivity(MindiPlaying.class, intent).setup().get();
        new ShowAdHelper(game, new AdCallback() { }); // as Home_Screen.initAds does before any game
        return game;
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

    private static void waitForDeal(MindiPlaying game, String... hands) throws Exception {
        for (int i = 0; i < 200 && size(game, hands[hands.length - 1]) < 13; i++) idle(100);
        for (String hand : hands) assertEquals(hand, 13, size(game, hand));
    }

    @Test
    public void hideModeDealsThirteenHidesTrumpUntilRevealedAndScorecardContinues() throws Exception {
        MindiPlaying game = start(4, "hide");
        waitForDeal(game, "handCards", "topCards", "bottomCards2", "rightCards");
        assertEquals(0, size(game, "bottomCards"));
        assertEquals(0, size(game, "extraCards"));

        String hidden = null;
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
}
