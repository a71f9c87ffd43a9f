package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import app.common.UiUtils;
import app.compat.ScoreCardDialog;
import app.rummy.Card;
import app.rummy.CardSlots;
import app.rummy.PlayerSeatView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class Card21RummyPlayingTest {

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static PlayerSeatView seat(int i) {
        return (PlayerSeatView) UiUtils.cache.get(i);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts a 3-seat game as Home's GameStartRunnable does, and plays until it is your turn. */
    private static Card21RummyPlaying startAndWaitForYourTurn() throws Exception {
        UiUtils.timeoutMillis = 100;
        UiUtils.defaultType = 3;
        Card21RummyPlaying game = Robolectric.buildActivity(Card21RummyPlaying.class,
                new Intent(RuntimeEnvironment.getApplication(), Card21RummyPlaying.class)).setup().get();
        for (int t = 0; t < 120 && !(Boolean) field(game, "isCardDragging"); t++) {
            idle(500);
        }
        assertTrue((Boolean) field(game, "isCardDragging"));
        return game;
    }

    /** Draws from the deck, taps the first card of your hand and presses Discard. */
    private static void drawAndDiscard(Card21RummyPlaying game) {
        game.findViewById(R.id.ivDummy).performClick();
        idle(1000);
        assertEquals(22, seat(0).getCards().size());
        Card card = (Card) seat(0).getCards().get(0);
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, card.getX() + 5, card.getY() + 5, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, card.getX() + 5, card.getY() + 5, 0));
        game.findViewById(R.id.ivVidioAd3).performClick();
    }

    @Test
    public void dealsTwentyOneEachAndEveryTurnEndsWithTwentyOne() throws Exception {
        Card21RummyPlaying game = startAndWaitForYourTurn();
        int discards = ((List) field(game, "discardCards")).size();
        drawAndDiscard(game);
        assertEquals(21, seat(0).getCards().size());
        assertEquals(discards + 1, ((List) field(game, "discardCards")).size());
        // The robots draw and throw; a robot that has shown keeps its three melds apart.
        idle(1000);
        for (int t = 0; t < 60 && !(Boolean) field(game, "isCardDragging"); t++) {
            idle(500);
        }
        for (int i = 1; i < 3; i++) {
            assertEquals(21, seat(i).getCards().size() + 3 * seat(i).getGroupCount());
        }
    }

    @Test
    public void robotWithSevenPureSequencesShowsSeesTipluAndDeclares() throws Exception {
        Card21RummyPlaying game = startAndWaitForYourTurn();
        String[] suits = {"k", "l"};
        // Seat 1 plays next; its hand (21 cards, or 12 if it has shown already) becomes pure runs.
        List cards = seat(1).getCards();
        for (int i = 0; i < cards.size(); i++) {
            Card c = (Card) cards.get(i);
            c.setCardImage(suits[i / 12] + "-" + (i % 12 + 1), c.getHeight(), c.getWidth());
        }
        drawAndDiscard(game);
        idle(6000);

        assertNotNull(CardSlots.getCurrentCard());
        assertTrue(seat(1).isTipluShown());
        assertTrue((Boolean) field(game, "isDeclared"));
        assertTrue(seat(1).getLastDelta() > 0);
        assertTrue(seat(0).getLastDelta() < 0 && seat(2).getLastDelta() < 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScoreCardDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
