/*
 * Exercises MeldFinder's predicates on small hands built from card names, each a letter, a dash
 * and a rank from 1 to 13. A local canDeclare combines those predicates into the declare rule.
 * Cards are real Card views made against the Robolectric application, so setCardData runs as it
 * does in the app. The last test resets Card's static name list and counts the names in it.
 */
package rummy.meld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 13-card rummy rules as MeldFinder answers them. With no table open there is no cut joker, so the
 * printed jokers (j-21, j-22) are the only wild cards here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeldFinderTest {

    /**
     * Makes one Card per name, keeping the given order; every card gets the same 100 and 72 in
     * setCardData.
     */
    private ArrayList<Card> cards(String... names) {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Card> list = new ArrayList<>();
        for (String name : names) {
            Card card = new Card(context);
            card.setCardData(name, 100, 72);
            list.add(card);
        }
        return list;
    }

    /** A hand can be declared when every group is a meld, with a pure sequence and a second sequence (ScoreCardData.classifyGroup). */
    private boolean canDeclare(List<ArrayList<Card>> groups) {
        // The first pass takes the first pure sequence in list order as first life; a later pure
        // sequence is judged in the second pass like any other group.
        ArrayList<Card> firstLife = null;
        boolean secondLife = false;
        for (ArrayList<Card> group : groups) {
            if (firstLife == null && MeldFinder.isPureSequence(group)) {
                firstLife = group;
            }
        }
        for (ArrayList<Card> group : groups) {
            if (group == firstLife) {
                continue;
            }
            // Only one group can be taken as second life; every other group must pass one of the
            // plain meld tests, each with a minimum of 3 cards. In the first hand of
            // invalidDeclare, pure becomes first life and jokerRun is expected to count as second
            // life, which leaves set and pure2 to the meld tests.
            if (firstLife != null && !secondLife && MeldFinder.isSecondLife(group, firstLife)) {
                secondLife = true;
            } else if (!(MeldFinder.isSequence(group, 3) || MeldFinder.isSequenceWithJoker(group, 3)
                    || MeldFinder.isAceSequence(group, 3) || MeldFinder.isAceSequenceWithJoker(group, 3)
                    || MeldFinder.isSet(group, 3) || MeldFinder.isSetWithJoker(group, 3))) {
                return false;
            }
        }
        // Both lives are required, so a hand of valid melds with only one sequence still fails.
        return firstLife != null && secondLife;
    }

    @Test
    public void pureSequence() {
        assertTrue(MeldFinder.isPureSequence(cards("k-7", "k-5", "k-6")));
        // Queen, king, ace (12, 13, 1) counts as pure, so the ace can follow the king as well as
        // precede the two.
        assertTrue(MeldFinder.isPureSequence(cards("l-12", "l-13", "l-1")));
        assertTrue(MeldFinder.isPureSequence(cards("f-2", "f-3", "f-4", "f-5")));
        // Mixed suits fail, a gap from 6 to 8 fails, two cards fall short of three, and a joker
        // breaks purity even in a run.
        assertFalse(MeldFinder.isPureSequence(cards("k-5", "k-6", "l-7")));
        assertFalse(MeldFinder.isPureSequence(cards("k-5", "k-6", "k-8")));
        assertFalse(MeldFinder.isPureSequence(cards("k-5", "k-6")));
        assertFalse(MeldFinder.isPureSequence(cards("k-5", "k-6", "j-21")));
    }

    @Test
    public void set() {
        assertTrue(MeldFinder.isSet(cards("l-9", "k-9", "c-9"), 3));
        assertTrue(MeldFinder.isSet(cards("l-9", "k-9", "c-9", "f-9"), 3));
        // The same card twice does not make a set, even with three cards in the group.
        assertFalse(MeldFinder.isSet(cards("l-9", "k-9", "k-9"), 3));
        assertFalse(MeldFinder.isSet(cards("l-9", "k-9", "c-8"), 3));
        assertFalse(MeldFinder.isSet(cards("l-9", "k-9"), 3));
        assertTrue(MeldFinder.isSetWithJoker(cards("l-9", "k-9", "j-22"), 3));
        // A joker cannot rescue two identical cards.
        assertFalse(MeldFinder.isSetWithJoker(cards("l-9", "l-9", "j-22"), 3));
    }

    @Test
    public void sequenceWithJoker() {
        assertTrue(MeldFinder.isSequenceWithJoker(cards("k-5", "j-21", "k-7"), 3));
        assertTrue(MeldFinder.isSequenceWithJoker(cards("k-5", "k-6", "j-22"), 3));
        // The two jokers stand in for 4 and 5 between 3 and 6.
        assertTrue(MeldFinder.isSequenceWithJoker(cards("c-3", "j-21", "c-6", "j-22"), 3));
        assertFalse(MeldFinder.isSequenceWithJoker(cards("k-5", "l-6", "j-21"), 3));
        assertFalse(MeldFinder.isSequenceWithJoker(cards("k-5", "k-9", "j-21"), 3));
        assertFalse(MeldFinder.isPureSequence(cards("k-5", "j-21", "k-7")));
    }

    @Test
    public void invalidDeclare() {
        ArrayList<Card> pure = cards("k-1", "k-2", "k-3");
        ArrayList<Card> jokerRun = cards("l-5", "l-6", "j-21");
        ArrayList<Card> set = cards("f-9", "c-9", "k-9");
        ArrayList<Card> pure2 = cards("c-10", "c-11", "c-12", "c-13");
        assertTrue(canDeclare(Arrays.asList(pure, jokerRun, set, pure2)));

        // No pure sequence: two sequences with jokers do not make a first life.
        assertFalse(canDeclare(Arrays.asList(cards("k-1", "k-2", "j-22"), jokerRun, set, cards("c-10", "j-21", "c-12", "c-13"))));
        // One sequence only: the rest are sets.
        assertFalse(canDeclare(Arrays.asList(pure, set, cards("l-4", "k-4", "f-4"), cards("c-7", "l-7", "f-7", "k-7"))));
        // A loose group.
        assertFalse(canDeclare(Arrays.asList(pure, jokerRun, set, cards("c-10", "l-11", "c-13", "f-2"))));
    }

    @Test
    public void theDeckHoldsTwoPacksAndTwoPrintedJokers() {
        // Card.cardNames is static and shared across tests, so reset comes first and the counts
        // are taken from a fresh list.
        Card.reset();
        // 106 = two packs of 52 plus the two printed jokers; 54 distinct names = 52 cards plus
        // j-21 and j-22.
        assertEquals(106, Card.cardNames.size());
        assertEquals(2, java.util.Collections.frequency(Card.cardNames, "k-1"));
        assertEquals(2, java.util.Collections.frequency(Card.cardNames, "c-13"));
        assertEquals(1, java.util.Collections.frequency(Card.cardNames, "j-21"));
        assertEquals(1, java.util.Collections.frequency(Card.cardNames, "j-22"));
        assertEquals(54, new java.util.HashSet<Object>(Card.cardNames).size());
    }
}
