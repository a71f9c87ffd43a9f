/*
 * Static checks that decide whether a list of Card objects forms an accepted group: same-rank sets
 * with or without jokers, three matching cards, same-suit runs without jokers, and same-suit runs
 * whose gaps are filled by jokers. isValidDeclaration, isValidBottomHand and isValidAnyHand each
 * try several single checks in a fixed order and stop at the first that passes. Each check only
 * reads the caller's list or works on a copy of it, so the caller's order and contents are left as
 * they were. Joker detection is left to Card.getJokers and ordering to the Card sort helpers.
 * Elements are cast to Card, so any other element type throws ClassCastException.
 */
package app.rummy;

import android.util.Log;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public abstract class CardVerifier {
    /**
     * Compares only the first two elements through Card.isSameCard. Any further elements are
     * ignored, and a list with fewer than two throws IndexOutOfBoundsException. The result is only
     * logged, not stored.
     */
    public static boolean verifyTwoCards(ArrayList altCard) {
        if (((Card) altCard.get(0)).isSameCard((Card) altCard.get(1))) {
            Log.d("M21_UserCardVerification", "VerifyForTwoCards: Return -->> " + altCard.toString());
            return true;
        }
        Log.d("M21_UserCardVerification", "VerifyForTwoCards: Return -->> NULL");
        return false;
    }

    public static boolean isValidDeclaration(ArrayList allUserCards2) {
        // Short-circuit OR in this order: same-rank set, set with jokers, triple set, then the
        // joker run judged by getRank and the one judged by getTempRank. A later check runs only
        // when every earlier one failed. Unlike isValidAnyHand, it never tries the pure-run
        // checks.
        return isValidSameRankSet(allUserCards2) || isValidSetWithJoker(allUserCards2) || isValidTripleSet(allUserCards2) || isValidSequenceHand(allUserCards2) || isValidTempSequenceHand(allUserCards2);
    }

    /**
     * Accepts a same-suit run in which jokers fill gaps or extend the end, counting covered
     * positions until they equal the hand size. At least one joker, as found by Card.getJokers, is
     * required, so a run without jokers returns false here. All non-joker cards must share a suit,
     * compared pairwise in list order, before any rank is looked at.
     */
    public static boolean isValidSequenceHand(ArrayList allUserCards2) {
        ArrayList temp = new ArrayList(allUserCards2);
        ArrayList pList = Card.getJokers(temp, 0);
        ArrayList allUserCards = new ArrayList(allUserCards2);
        if (pList == null || pList.size() <= 0) {
            return false;
        }
        allUserCards.removeAll(pList);
        for (int i = 0; i < allUserCards.size() - 1; i++) {
            if (!((Card) allUserCards.get(i)).getSuit().equals(((Card) allUserCards.get(i + 1)).getSuit())) {
                return false;
            }
        }
        // With a single joker, a card one rank above the previous one adds 1. A larger gap of g
        // positions uses g jokers and adds g+1, and a lower rank gives a negative gap and fails.
        // Example with 3, 4, 6 plus one joker: 3 counts 1 and 4 counts 2. For 6 the gap is
        // 6-(4+1)=1, so the count becomes 4 and the joker is used, matching the 4 cards.
        if (pList.size() == 1) {
            Card pCard = null;
            temp.removeAll(pList);
            Card.sortByRank(temp);
            Collections.reverse(temp);
            int countCards = 0;
            for (int i2 = 0; i2 < temp.size(); i2++) {
                if (i2 == 0) {
                    pCard = (Card) temp.get(i2);
                    countCards++;
                } else {
                    Card cCard = (Card) temp.get(i2);
                    if (cCard.getRank() == pCard.getRank() + 1 && cCard.getSuitInt() == pCard.getSuitInt()) {
                        countCards++;
                        // When the last card follows on directly, the unused joker is counted as
                        // extending the run, so 3, 4, 5 plus a joker reaches 4.
                        if (i2 == temp.size() - 1 && pList.size() > 0) {
                            pList.remove(0);
                            countCards++;
                        }
                    } else if (cCard.getRank() != pCard.getRank() && cCard.getSuitInt() == pCard.getSuitInt()) {
                        int str = cCard.getRank() - (pCard.getRank() + 1);
                        // The gap must lie between 0 and the jokers left; a gap larger than the
                        // jokers left means the run cannot be completed.
                        if (str < 0 || str > pList.size()) {
                            return false;
                        } else {
                            countCards += str + 1;
                            for (int jj = 0; jj < str; jj++) {
                                pList.remove(0);
                            }
                        }
                    } else {
                        // same rank or other suit: keep comparing against the previous card
                        continue;
                    }
                    pCard = cCard;
                }
            }
            // Cards passed over by the continue branch are never counted, so a repeated rank
            // leaves the total short and the hand fails.
            if (allUserCards2.size() == countCards) {
                return true;
            }
            return false;
        }
        temp.removeAll(pList);
        // With two or more jokers, zero or one plain card is accepted at once, because the jokers
        // can stand for every other position.
        if (temp.size() == 0 || temp.size() == 1) {
            return true;
        }
        Card.sortByRank(temp);
        Collections.reverse(temp);
        // First pass works on a copy of the jokers and returns early once the jokers left exactly
        // match the cards not yet placed. The next pass counts again from zero.
        ArrayList tempJokers = new ArrayList(pList);
        Card pCard2 = null;
        int countCards2 = 0;
        // Only a card of a new rank in the same suit moves the walk; same-rank cards are passed
        // over without counting. Example with five cards, two jokers and plain 3, 5, 6: 3 counts
        // 1. For 5 the gap is 1, the count becomes 3 and one joker is left; 5-3=2, so the walk
        // goes on. For 6 the gap is 0 and the count becomes 4; one joker left equals 5-4, so the
        // result is true.
        for (int i3 = 0; i3 < temp.size(); i3++) {
            if (i3 == 0) {
                pCard2 = (Card) temp.get(i3);
                countCards2++;
            } else {
                Card cCard2 = (Card) temp.get(i3);
                if (cCard2.getRank() != pCard2.getRank() && cCard2.getSuitInt() == pCard2.getSuitInt()) {
                    int str2 = cCard2.getRank() - (pCard2.getRank() + 1);
                    if (str2 < 0 || str2 > tempJokers.size()) {
                        return false;
                    }
                    int countCards3 = countCards2 + str2 + 1;
                    for (int jj2 = 0; jj2 < str2; jj2++) {
                        tempJokers.remove(0);
                    }
                    if (tempJokers.size() == allUserCards2.size() - countCards3) {
                        return true;
                    }
                    countCards2 = countCards3;
                    pCard2 = cCard2;
                }
            }
        }
        // Jokers that share the suit of the first sorted card join temp and leave pList, so they
        // are sorted in with the plain cards for the second count. Jokers of other suits stay in
        // pList as free fillers.
        if (temp.size() > 0) {
            int ss = ((Card) temp.get(0)).getSuitInt();
            Iterator it = pList.iterator();
            while (it.hasNext()) {
                Card ccc = (Card) it.next();
                if (ccc.getSuitInt() == ss) {
                    temp.add(ccc);
                }
            }
        }
        pList.removeAll(temp);
        Card.sortByRank(temp);
        Collections.reverse(temp);
        countCards2 = 0;
        Card pCard3 = null;
        for (int i4 = 0; i4 < temp.size(); i4++) {
            if (i4 == 0) {
                pCard3 = (Card) temp.get(i4);
                countCards2++;
            } else {
                Card cCard3 = (Card) temp.get(i4);
                // The normal rules apply unless the card repeats the previous rank and suit and
                // that rank equals the rank of CardSlots.getCurrentCard(). That case goes to the
                // else branch below. A null current card always takes the normal path.
                if (cCard3.getRank() != pCard3.getRank() || cCard3.getSuitInt() != pCard3.getSuitInt() || CardSlots.getCurrentCard() == null || cCard3.getRank() != CardSlots.getCurrentCard().getRank()) {
                    if (cCard3.getRank() == pCard3.getRank() + 1 && cCard3.getSuitInt() == pCard3.getSuitInt()) {
                        countCards2++;
                        // The inner while empties pList on its first pass, so when the last card
                        // follows on directly, every remaining joker is counted once.
                        for (int jjj = 0; jjj <= pList.size(); jjj++) {
                            while (i4 == temp.size() - 1 && pList.size() > 0) {
                                pList.remove(0);
                                countCards2++;
                            }
                        }
                    } else if (cCard3.getRank() != pCard3.getRank() && cCard3.getSuitInt() == pCard3.getSuitInt()) {
                        int str3 = cCard3.getRank() - (pCard3.getRank() + 1);
                        if (str3 < 0 || str3 > pList.size()) {
                            return false;
                        } else {
                            countCards2 += str3 + 1;
                            for (int jj3 = 0; jj3 < str3; jj3++) {
                                pList.remove(0);
                            }
                            // Early success: the jokers left exactly cover the positions not yet
                            // counted.
                            if (pList.size() == allUserCards2.size() - countCards2) {
                                return true;
                            }
                        }
                    } else {
                        // same rank or other suit: keep comparing against the previous card
                        continue;
                    }
                    pCard3 = cCard3;
                } else {
                    // The repeated card is counted. If the next card is two ranks above it and in
                    // the same suit, that card is counted too and the outer loop skips it. On the
                    // last card the leftover jokers are added as in the branch above.
                    countCards2++;
                    if (i4 + 1 < temp.size() && ((Card) temp.get(i4 + 1)).getRank() == cCard3.getRank() + 2 && ((Card) temp.get(i4 + 1)).getSuitInt() == cCard3.getSuitInt()) {
                        pCard3 = (Card) temp.get(i4 + 1);
                        countCards2++;
                        i4++;
                    }
                    while (i4 == temp.size() - 1 && pList.size() > 0) {
                        pList.remove(0);
                        countCards2++;
                    }
                }
            }
        }
        // Success needs every card, plain or joker, to have been counted exactly once in total;
        // any shortfall or excess fails.
        if (allUserCards2.size() == countCards2) {
            return true;
        }
        return false;
    }

    /**
     * Same algorithm as isValidSequenceHand, but ranks come from getTempRank and the order from
     * Card.sortByTempRank, so runs are judged on that rank scale. Its second counting pass has no
     * CardSlots case. Instead, a card one rank above the previous one may pull in the following
     * card when that card is two ranks higher in the same suit.
     */
    public static boolean isValidTempSequenceHand(ArrayList allUserCards2) {
        ArrayList temp = new ArrayList(allUserCards2);
        ArrayList pList = Card.getJokers(temp, 0);
        ArrayList allUserCards = new ArrayList(allUserCards2);
        if (pList == null || pList.size() <= 0) {
            return false;
        }
        allUserCards.removeAll(pList);
        for (int i = 0; i < allUserCards.size() - 1; i++) {
            if (!((Card) allUserCards.get(i)).getSuit().equals(((Card) allUserCards.get(i + 1)).getSuit())) {
                return false;
            }
        }
        if (pList.size() == 1) {
            Card pCard = null;
            temp.removeAll(pList);
            Card.sortByTempRank(temp);
            Collections.reverse(temp);
            int countCards = 0;
            for (int i2 = 0; i2 < temp.size(); i2++) {
                if (i2 == 0) {
                    pCard = (Card) temp.get(i2);
                    countCards++;
                } else {
                    Card cCard = (Card) temp.get(i2);
                    if (cCard.getTempRank() == pCard.getTempRank() + 1 && cCard.getSuitInt() == pCard.getSuitInt()) {
                        countCards++;
                        if (i2 == temp.size() - 1 && pList.size() > 0) {
                            pList.remove(0);
                            countCards++;
                        }
                    } else if (cCard.getTempRank() != pCard.getTempRank() && cCard.getSuitInt() == pCard.getSuitInt()) {
                        int str = cCard.getTempRank() - (pCard.getTempRank() + 1);
                        if (str < 0 || str > pList.size()) {
                            return false;
                        } else {
                            countCards += str + 1;
                            for (int jj = 0; jj < str; jj++) {
                                pList.remove(0);
                            }
                        }
                    } else {
                        // same rank or other suit: keep comparing against the previous card
                        continue;
                    }
                    pCard = cCard;
                }
            }
            if (allUserCards2.size() == countCards) {
                return true;
            }
            return false;
        }
        temp.removeAll(pList);
        if (temp.size() == 0 || temp.size() == 1) {
            return true;
        }
        Card.sortByTempRank(temp);
        Collections.reverse(temp);
        ArrayList tempJokers = new ArrayList(pList);
        Card pCard2 = null;
        int countCards2 = 0;
        for (int i3 = 0; i3 < temp.size(); i3++) {
            if (i3 == 0) {
                pCard2 = (Card) temp.get(i3);
                countCards2++;
            } else {
                Card cCard2 = (Card) temp.get(i3);
                if (cCard2.getTempRank() != pCard2.getTempRank() && cCard2.getSuitInt() == pCard2.getSuitInt()) {
                    int str2 = cCard2.getTempRank() - (pCard2.getTempRank() + 1);
                    if (str2 < 0 || str2 > tempJokers.size()) {
                        return false;
                    }
                    int countCards3 = countCards2 + str2 + 1;
                    for (int jj2 = 0; jj2 < str2; jj2++) {
                        tempJokers.remove(0);
                    }
                    if (tempJokers.size() == allUserCards2.size() - countCards3) {
                        return true;
                    }
                    countCards2 = countCards3;
                    pCard2 = cCard2;
                }
            }
        }
        if (temp.size() > 0) {
            int ss = ((Card) temp.get(0)).getSuitInt();
            Iterator it = pList.iterator();
            while (it.hasNext()) {
                Card ccc = (Card) it.next();
                if (ccc.getSuitInt() == ss) {
                    temp.add(ccc);
                }
            }
        }
        pList.removeAll(temp);
        Card.sortByTempRank(temp);
        Collections.reverse(temp);
        countCards2 = 0;
        Card pCard3 = null;
        for (int i4 = 0; i4 < temp.size(); i4++) {
            if (i4 == 0) {
                pCard3 = (Card) temp.get(i4);
                countCards2++;
            } else {
                Card cCard3 = (Card) temp.get(i4);
                if (cCard3.getTempRank() == pCard3.getTempRank() + 1 && cCard3.getSuitInt() == pCard3.getSuitInt()) {
                    countCards2++;
                    if (i4 + 1 < temp.size() && ((Card) temp.get(i4 + 1)).getTempRank() == cCard3.getTempRank() + 2 && ((Card) temp.get(i4 + 1)).getSuitInt() == cCard3.getSuitInt()) {
                        cCard3 = (Card) temp.get(i4 + 1);
                        countCards2 += 1;
                        i4++;
                    }
                    for (int jjj = 0; jjj <= pList.size(); jjj++) {
                        while (i4 == temp.size() - 1 && pList.size() > 0) {
                            pList.remove(0);
                            countCards2++;
                        }
                    }
                } else if (cCard3.getTempRank() != pCard3.getTempRank() && cCard3.getSuitInt() == pCard3.getSuitInt()) {
                    int str3 = cCard3.getTempRank() - (pCard3.getTempRank() + 1);
                    if (str3 < 0 || str3 > pList.size()) {
                        return false;
                    } else {
                        countCards2 += str3 + 1;
                        for (int jj3 = 0; jj3 < str3; jj3++) {
                            pList.remove(0);
                        }
                        if (pList.size() == allUserCards2.size() - countCards2) {
                            return true;
                        }
                    }
                } else {
                    // same rank or other suit: keep comparing against the previous card
                    continue;
                }
                pCard3 = cCard3;
            }
        }
        if (allUserCards2.size() == countCards2) {
            return true;
        }
        return false;
    }

    /**
     * Joker-free checks only, tried in this order: a run by getRank, a run by getTempRank after
     * the AKQ sort, or three matching cards.
     */
    public static boolean isValidBottomHand(ArrayList allUserCards) {
        return isPureSequenceForBottom(allUserCards) || isAkqPureSequence(allUserCards) || isValidTripleSet(allUserCards);
    }

    /**
     * Tries both pure runs first, then the same five checks as isValidDeclaration in the same
     * order. The first check that passes returns true.
     */
    public static boolean isValidAnyHand(ArrayList allUserCards) {
        if (isPureSequenceForBottom(allUserCards)) {
            return true;
        }
        if (isAkqPureSequence(allUserCards)) {
            return true;
        }
        if (isValidSameRankSet(allUserCards)) {
            return true;
        }
        if (isValidSetWithJoker(allUserCards)) {
            return true;
        }
        if (isValidTripleSet(allUserCards)) {
            return true;
        }
        if (isValidSequenceHand(allUserCards)) {
            return true;
        }
        if (isValidTempSequenceHand(allUserCards)) {
            return true;
        }
        return false;
    }

    /**
     * After Card.sortForAkqSequence orders the copy, each card must have a getTempRank exactly one
     * below the card before it and the same suit; the first break returns false. A list of zero or
     * one card never reaches the comparison and returns true. counter only feeds the log lines.
     */
    static boolean isAkqPureSequence(ArrayList mSequenceCards) {
        ArrayList mSequenceCards2 = new ArrayList();
        mSequenceCards2.addAll(mSequenceCards);
        Card.sortForAkqSequence(mSequenceCards2);
        Card mInitCardMain = null;
        int counter = 0;
        for (int i = 0; i < mSequenceCards2.size(); i++) {
            if (i == 0) {
                mInitCardMain = (Card) mSequenceCards2.get(i);
                counter++;
            } else {
                Card cCardMain = (Card) mSequenceCards2.get(i);
                if (cCardMain.getTempRank() != mInitCardMain.getTempRank() - 1 || cCardMain.getSuitInt() != mInitCardMain.getSuitInt()) {
                    Log.d("M21_UserCardVerification", "getAKQForPureSequenceForBottomUser: Return -->> false");
                    Log.d("M21_UserCardVerification", "getAKQForPureSequenceForBottomUser: " + mSequenceCards2.size() + " " + counter);
                    return false;
                }
                counter++;
                mInitCardMain = cCardMain;
            }
        }
        Log.d("M21_UserCardVerification", "getAKQForPureSequenceForBottomUser: Return -->> true");
        Log.d("M21_UserCardVerification", "getAKQForPureSequenceForBottomUser: " + mSequenceCards2.size() + " " + counter);
        return true;
    }

    /**
     * Accepts three or four cards whose non-joker part is two or three cards of one rank with
     * pairwise different suits. An empty joker list is not rejected, so three plain cards of one
     * rank and distinct suits also pass. Example: four cards with two jokers leave two plain
     * cards, which must share a rank and differ in suit. Four plain cards, or a single plain card,
     * always fail.
     */
    static boolean isValidSetWithJoker(ArrayList cards) {
        if (cards.size() < 3 || cards.size() > 4) {
            return false;
        }
        ArrayList temp = new ArrayList(cards);
        ArrayList pList = Card.getJokers(temp, 0);
        if (pList == null) {
            return false;
        }
        temp.removeAll(pList);
        if (temp.size() == 2) {
            if (((Card) temp.get(0)).getSuitInt() == ((Card) temp.get(1)).getSuitInt() || ((Card) temp.get(0)).getRank() != ((Card) temp.get(1)).getRank()) {
                return false;
            }
            return true;
        } else if (temp.size() != 3 || ((Card) temp.get(0)).getSuitInt() == ((Card) temp.get(1)).getSuitInt() || ((Card) temp.get(0)).getSuitInt() == ((Card) temp.get(2)).getSuitInt() || ((Card) temp.get(1)).getSuitInt() == ((Card) temp.get(2)).getSuitInt() || ((Card) temp.get(0)).getRank() != ((Card) temp.get(1)).getRank() || ((Card) temp.get(1)).getRank() != ((Card) temp.get(2)).getRank()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Joker-free run check by getRank after Card.sortForPureSequence: each card must be exactly
     * one rank below its predecessor and of the same suit. Example: a sorted 9, 8, 7 of one suit
     * passes, while 9, 7 fails at once because 7 != 9-1. Zero or one card passes, since no
     * comparison runs.
     */
    static boolean isPureSequenceForBottom(ArrayList mSequenceCards) {
        ArrayList mSequenceCards2 = new ArrayList();
        mSequenceCards2.addAll(mSequenceCards);
        Card.sortForPureSequence(mSequenceCards2);
        Card mInitCardMain = null;
        int counter = 0;
        for (int i = 0; i < mSequenceCards2.size(); i++) {
            if (i == 0) {
                mInitCardMain = (Card) mSequenceCards2.get(i);
                counter++;
            } else {
                Card cCardMain = (Card) mSequenceCards2.get(i);
                if (cCardMain.getRank() != mInitCardMain.getRank() - 1 || cCardMain.getSuitInt() != mInitCardMain.getSuitInt()) {
                    Log.d("M21_UserCardVerification", "getPureSequenceForBottom: Return -->> false");
                    Log.d("M21_UserCardVerification", "getPureSequenceForBottom: " + mSequenceCards.size() + " " + counter);
                    return false;
                }
                counter++;
                mInitCardMain = cCardMain;
            }
        }
        Log.d("M21_UserCardVerification", "getPureSequenceForBottom: Return -->> true");
        Log.d("M21_UserCardVerification", "getPureSequenceForBottom: " + mSequenceCards.size() + " " + counter);
        return true;
    }

    /**
     * Joker-free set of three or four cards of one rank. Every pair of suits must differ, which
     * takes six comparisons for four cards and three for three. Any other size returns false.
     */
    static boolean isValidSameRankSet(ArrayList cards) {
        if (cards.size() == 4) {
            if (((Card) cards.get(0)).getRank() == ((Card) cards.get(1)).getRank() && ((Card) cards.get(1)).getRank() == ((Card) cards.get(2)).getRank() && ((Card) cards.get(2)).getRank() == ((Card) cards.get(3)).getRank() && ((Card) cards.get(0)).getSuitInt() != ((Card) cards.get(1)).getSuitInt() && ((Card) cards.get(0)).getSuitInt() != ((Card) cards.get(2)).getSuitInt() && ((Card) cards.get(0)).getSuitInt() != ((Card) cards.get(3)).getSuitInt() && ((Card) cards.get(1)).getSuitInt() != ((Card) cards.get(2)).getSuitInt() && ((Card) cards.get(1)).getSuitInt() != ((Card) cards.get(3)).getSuitInt() && ((Card) cards.get(2)).getSuitInt() != ((Card) cards.get(3)).getSuitInt()) {
                return true;
            }
            return false;
        }
        if (cards.size() != 3 || ((Card) cards.get(0)).getRank() != ((Card) cards.get(1)).getRank() || ((Card) cards.get(1)).getRank() != ((Card) cards.get(2)).getRank() || ((Card) cards.get(0)).getSuitInt() == ((Card) cards.get(1)).getSuitInt() || ((Card) cards.get(0)).getSuitInt() == ((Card) cards.get(2)).getSuitInt() || ((Card) cards.get(1)).getSuitInt() == ((Card) cards.get(2)).getSuitInt()) {
            return false;
        }
        return true;
    }

    /**
     * Needs exactly three cards, with card 0 judged equal by Card.isSameCard to each of the other
     * two; any other size is false.
     */
    static boolean isValidTripleSet(ArrayList cards) {
        return cards.size() == 3 && ((Card) cards.get(0)).isSameCard((Card) cards.get(1)) && ((Card) cards.get(0)).isSameCard((Card) cards.get(2));
    }
}
