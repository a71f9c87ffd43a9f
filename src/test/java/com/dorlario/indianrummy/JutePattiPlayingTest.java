package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import app.cards.CardView;
import app.cards.PlayerHand;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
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
        return ((PlayerHand) JutePattiPlaying.seats.get(seat)).getCards();
    }


    @Test
    public void stakeDealDrawThrowAndRobotTurns() throws Exception {
        long before = GamePreferences.getDurationLimit();
        // The bundle Home's Jute Patti picker passes.
        Bundle bundle = new Bundle();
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
        assertEquals(10, hand(0).size());
        CardView card = null;
        for (Object o : hand(0)) {
            if (((CardView) o).getGroupId() == CardView.COMPULSORY_GROUP) {
                card = (CardView) o;
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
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
}
