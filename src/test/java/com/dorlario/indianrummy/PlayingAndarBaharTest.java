package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

    @Test
    public void betJokerDealUntilTheRankMatchesAndTheChosenSidePays() {
        // Home_Screen.initAds makes the ad helper before any screen opens.
        new ShowAdHelper(Robolectric.buildActivity(Activity.class).setup().get(), new AdCallback() {});
        GamePreferences.setDurationLimit(1000);
        // As MiniGames' Andar Bahar card opens it.
        PlayingAndarBahar table = Robolectric.buildActivity(PlayingAndarBahar.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayingAndarBahar.class)).setup().get();
        for (int t = 0; t < 40 && ShadowDialog.getLatestDialog() == null; t++) {
            idle(250);
        }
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
}
