package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rummy.meld.Card;

@RunWith(RobolectricTestRunner.class)
public class GamePreferencesTest {
    /** Coins are stored as DurationLimit: the store, the games and Home read them under all names. */
    @Test
    public void coinsReadBackUnderTheirAliases() {
        // The same stored value is read back through three getters, and all must agree.
        GamePreferences.setCoins(12345);
        assertEquals(12345, GamePreferences.getDurationLimit());
        assertEquals(12345, GamePreferences.getChips());
        assertEquals(12345, GamePreferences.getCoins());
    }

    /** The level is the SoundVolume float; a game's win that crosses a whole level marks the level-up reward. */
    @Test
    public void experienceCrossingALevelMarksLevelUp() {
        // Starts just under level 2, so adding 0.2 crosses into it.
        GamePreferences.setExperience(1.9f);
        GamePreferences.setLevelUpPending(false);
        GamePreferences.setExperience(GamePreferences.getExperience() + 0.2f);
        // A tolerance is used because 1.9f + 0.2f is not exactly 2.1 in float.
        assertEquals(2.1f, GamePreferences.getSoundVolume(), 0.001f);
        // The cast truncates 2.1 to level 2.
        assertEquals(2, (int) GamePreferences.getLevelProgress());
        assertTrue(GamePreferences.isLevelUpPending());

        GamePreferences.setLevelUpPending(false);
        // 2.1 + 0.1 = 2.2 stays within level 2, so no level-up is marked.
        GamePreferences.setExperience(GamePreferences.getExperience() + 0.1f);
        assertFalse(GamePreferences.isLevelUpPending());
    }

    /** Hi-Lo saves its rummy.meld.Card lists with saveCardList and rebuilds them from loadStringList. */
    @Test
    public void cardListReadsBackAsCardNames() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Card> cards = new ArrayList<>();
        for (String name : new String[]{"k-1", "c-13", "f-7"}) {
            Card card = new Card(context);
            card.setCard(name, 153, 110);
            cards.add(card);
        }
        assertTrue(GamePreferences.saveCardList(cards, "Usercards"));
        // Only the names are stored, in the order of the list.
        assertEquals(Arrays.asList("k-1", "c-13", "f-7"), GamePreferences.loadStringList("Usercards"));

        // subList is a view, so it is copied first. A second save under the same key replaces the
        // list.
        GamePreferences.saveCardList(new ArrayList<>(cards.subList(1, 2)), "Usercards");
        assertEquals(Arrays.asList("c-13"), GamePreferences.loadStringList("Usercards"));
    }
}
