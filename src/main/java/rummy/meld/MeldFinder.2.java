package rummy.meld;

import app.common.Meld;

import android.util.Log;

import com.dorlario.indianrummy.PlayingScreen;

import app.common.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class MeldFinder {

    /**
     * Ascending by card count; the subtraction cannot overflow for list sizes.
     */
    public static void sortMeldsBySize(ArrayList<Meld> meldList) {
        Collections.sort(meldList, new Comparator<Meld>() {

            public int compare(Meld left, Meld right) {
                return left.getCards().size() - right.getCards().size();
            }
        });
    }

    /**
     * Orders melds by the sum of their card points, highest first. The comparator never returns 0,
     * so equal totals compare unequally both ways.
     */
    private static void sortMeldsByCardValue(ArrayList<Meld> meldList) {
        Collections.sort(meldList, new Comparator<Meld>() {

            public int compare(Meld left, Meld right) {
                int leftPoints = 0;
                for (int i = 0; i < left.getCards().size(); i++) {
                    leftPoints += MeldFinder.getCardPoints(left.getCards().get(i));
                }
                int rightPoints = 0;
                for (int i = 0; i < right.getCards().size(); i++) {
                    rightPoints += MeldFinder.getCardPoints(right.getCards().get(i));
                }
                if (leftPoints <= rightPoints) {
                    return 1; // Desc
                } else {
                    return -1;
                }
            }
        });
    }

    // Extends the existing melds with the leftover cards, then places the jokers.
    public static void makeUnusedCardsMelds(ArrayList<Card> cards, ArrayList<Meld> seqMelds, ArrayList<Meld> setMelds) {
        // The empty list is replaced at once; getWildCards may return null, so every later use
        // checks for null.
        ArrayList<Card> jockerCards = new ArrayList();
        jockerCards = getWildCards(cards);
        if (jockerCards != null) {
            if (UiUtils.isDebug) {
                Log.d("SetJoker", "SetJoker: " + jockerCards.toString());
            }
            cards.removeAll(jockerCards);
        }
        Card.sortCards(Card.SORT_FOR_RUNS, cards);
        extractAdjacentRunsSimple(cards, setMelds, seqMelds);
        Card.sortCards(Card.SORT_FOR_SETS, cards);
        extractSameRankSets(cards, seqMelds);
        Card.sortCards(Card.SORT_FOR_RUNS, cards);
        // Type 2 melds are extended by a card one rank below the head or one above the tail of the
        // same suit; a king followed by an ace also counts. The card stays only if the grown list
        // still validates.
        for (int i = 0; i < setMelds.size() && cards.size() != 0; i++) {
            ArrayList<Card> cardList = setMelds.get(i).getCards();
            int t = setMelds.get(i).getType();
            // The index runs downward and rechecks j against size, because cards is shrunk inside
            // the loop.
            for (int j = cards.size() - 1; j >= 0 && cards.size() != 0; j--) {
                if (t == 2) {
                    if (cardList.size() != 0 && j < cards.size() && cardList.get(0).getSuit().equals(cards.get(j).getSuit()) && cardList.get(0).getRank() - 1 == cards.get(j).getRank()) {
                        if (UiUtils.isDebug) {
                            Log.d("SetJoker", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage SEQUENCE first");
                            Log.d("SetJoker", "MakeUnUsedCardsMelds: " + cards.get(j));
                        }
                        cardList.add(0, cards.get(j));
                        if (isRunByRank(cardList, 3) || isRunByTempRank(cardList, 3) || isValidSequence(cardList, 3) || isValidSequenceByTempRank(cardList, 3)) {
                            cards.remove(cards.get(j));
                        } else {
                            cardList.remove(cards.get(j));
                        }
                    }
                    if (cardList.size() >= 2 && j < cards.size() && cardList.get(cardList.size() - 1).getSuit().equals(cards.get(j).getSuit()) && ((cardList.get(cardList.size() - 1).getRank() + 1 == cards.get(j).getRank() && cardList.get(cardList.size() - 2).getRank() != 13) || (cardList.get(cardList.size() - 1).getRank() == 13 && cards.get(j).getRank() == 1))) {
                        if (UiUtils.isDebug) {
                            Log.d("SetJoker", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage SEQUENCE second");
                            Log.d("SetJoker", "MakeUnUsedCardsMelds: " + cards.get(j));
                        }
                        cardList.add(cards.get(j));
                        if (isRunByRank(cardList, 3) || isRunByTempRank(cardList, 3) || isValidSequence(cardList, 3) || isValidSequenceByTempRank(cardList, 3)) {
                            cards.remove(cards.get(j));
                        } else {
                            cardList.remove(cards.get(j));
                        }
                    }
                } else if (t == 1 && cardList.size() != 0 && j < cards.size() && allSameRankDifferentSuit(cardList, cards.get(j))) {
                    if (UiUtils.isDebug) {
                        Log.d("SetJoker", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage SET");
                        Log.d("SetJoker", "MakeUnUsedCardsMelds: " + cards.get(j));
                    }
                    cardList.add(cards.get(j));
                    if (isSameRankGroup(cardList, 3) || isValidSet(cardList, 3)) {
                        cards.remove(cards.get(j));
                    } else {
                        cardList.remove(cards.get(j));
                    }
                }
            }
        }
        // When no sequences exist, a joker is tried in each meld of at most two cards and kept
        // only where it yields a pure or impure sequence.
        if (jockerCards != null && jockerCards.size() > 0) {
            if (seqMelds.size() != 0) {
                mergeTwoCardRuns(seqMelds, jockerCards);
            } else {
                for (int i = 0; i < setMelds.size() && jockerCards.size() != 0; i++) {
                    if (setMelds.get(i).getCards().size() <= 2) {
                        setMelds.get(i).getCards().add(jockerCards.get(0));
                        if (isPureSequence(setMelds.get(i).getCards()) || isImpureSequence(setMelds.get(i).getCards())) {
                            if (UiUtils.isDebug) {
                                Log.d("SetJoker", "SetJoker: --------------  Joker place in valid melds (Join Two Meld Seq with Joker)");
                            }
                            jockerCards.remove(0);
                        } else {
                            setMelds.get(i).getCards().remove(jockerCards.get(0));
                        }
                    }
                }
            }
        }
        if (jockerCards != null && jockerCards.size() > 0) {
            // Repeats until takeRunWithJoker finds nothing, moving each new meld's cards out of
            // the leftovers.
            for (Meld extended = takeRunWithJoker(cards, jockerCards, seqMelds); extended != null; extended = takeRunWithJoker(cards, jockerCards, seqMelds)) {
                cards.removeAll(extended.getCards());
                setMelds.add(extended);
            }
        }
        if (cards.size() <= 1) {
            for (int i = 0; i < seqMelds.size(); i++) {
                ArrayList<Card> cardList = seqMelds.get(i).getCards();
                // Each two-card sequence takes one joker, if any remain, without further
                // validation.
                if (jockerCards != null && jockerCards.size() > 0 && cardList.size() == 2) {
                    cardList.add(jockerCards.get(0));
                    if (UiUtils.isDebug) {
                        Log.d("SetJoker", "SetJoker: --------------  Joker place in valid melds (Add Joker to Two Cards Meld)");
                    }
                    jockerCards.remove(0);
                }
            }
            if (jockerCards != null && jockerCards.size() > 0) {
                ArrayList<Meld> allMelds = new ArrayList(seqMelds);
                allMelds.addAll(setMelds);
                extendPairMelds(allMelds, jockerCards, cards);
            }
        } else {
            for (int i = 0; i < seqMelds.size(); i++) {
                ArrayList<Card> cardList = seqMelds.get(i).getCards();
                if (jockerCards != null && jockerCards.size() > 0 && cardList.size() == 2) {
                    cardList.add(jockerCards.get(0));
                    if (UiUtils.isDebug) {
                        Log.d("SetJoker", "SetJoker: --------------  Joker place in valid melds (Add Joker to Two Cards Meld--)");
                    }
                    jockerCards.remove(0);
                }
            }
            if (jockerCards != null && jockerCards.size() > 0) {
                ArrayList<Meld> allMelds = new ArrayList(seqMelds);
                allMelds.addAll(setMelds);
                extendPairMelds(allMelds, jockerCards, cards);
            }
        }
        if (jockerCards != null && jockerCards.size() > 0) {
            groupWithJokers(setMelds, cards, jockerCards);
        }
        if (jockerCards != null && jockerCards.size() > 0) {
            takeRunEnds(setMelds, cards, jockerCards);
        }
        if (jockerCards != null && jockerCards.size() > 0) {
            splitLongRun(setMelds, cards, jockerCards);
        }
        // Last resort: one leftover card with two jokers becomes a three-card meld of type 2, and
        // all remaining jokers are dropped from the list.
        if (jockerCards != null && jockerCards.size() >= 2 && cards.size() > 0) {
            Meld pair = new Meld();
            pair.addCards(cards.get(0), jockerCards.get(0), jockerCards.get(1));
            cards.remove(0);
            pair.setType(2);
            setMelds.add(pair);
            jockerCards.clear();
        }
    }

    /**
     * A card is wild if it is a joker suit or matches the trump card's rank; returns null rather
     * than an empty list when none match.
     */
    private static ArrayList<Card> filterWildCards(ArrayList<Card> cards) {
        ArrayList<Card> wildCards = new ArrayList();
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            if (card.getSuitInt() == Card.SUIT_JOKER) {
                wildCards.add(cards.get(i));
            } else if (PlayingScreen.getTrumpCard() != null && card.getRank() == PlayingScreen.getTrumpCard().getRank()) {
                wildCards.add(cards.get(i));
            }
        }
        if (wildCards.size() > 0) {
            return wildCards;
        }
        return null;
    }

    /**
     * Returns null for a null or empty list.
     */
    private static Card firstCard(ArrayList<Card> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Returns null rather than an empty list when no card has suit s.
     */
    private static ArrayList<Card> filterBySuit(ArrayList<Card> list, int s) {
        ArrayList<Card> bySuit = new ArrayList();
        for (Card card : list) {
            if (card.getSuitInt() == s) {
                bySuit.add(card);
            }
        }
        if (bySuit.size() > 0) {
            return bySuit;
        }
        return null;
    }

    /**
     * Each meld of six or more cards has its first three cards split into a new type 2 meld, kept
     * only when both halves still form valid melds; otherwise the cards are put back at the end.
     * New melds appended here are not revisited because the loop bound is fixed beforehand.
     */
    private static void breakOneSequence(ArrayList<Meld> seqList) {
        if (seqList != null) {
            if (seqList.size() > 0) {
                if (UiUtils.isDebug) {
                    Log.d("breakOneSequence", "seqList : " + seqList.toString());
                }
                int size = seqList.size();
                for (int i = 0; i < size; i++) {
                    if (seqList.get(i).getCards().size() >= 6) {
                        ArrayList<Card> partCards = new ArrayList();
                        for (int j = 0; j < 3; j++) {
                            partCards.add(seqList.get(i).getCards().get(j));
                        }
                        seqList.get(i).getCards().removeAll(partCards);
                        if (isValidMeld(seqList.get(i).getCards()) && isValidMeld(partCards)) {
                            Meld partMeld = new Meld();
                            partMeld.addCardList(partCards);
                            partMeld.setType(2);
                            seqList.add(partMeld);
                        } else {
                            seqList.get(i).getCards().addAll(partCards);
                        }
                    }
                }
                if (UiUtils.isDebug) {
                    Log.d("breakOneSequence", "seqList : " + seqList.toString());
                }
            }
        }
    }

    /**
     * Decides whether the list forms a sequence that uses at least one wild card, by ranks. The
     * caller's list is never modified; all work is on copies.
     */
    public static boolean isValidSequence(ArrayList<Card> cards, int minSequenceCards) {
        ArrayList<Card> copyCardsSeq = new ArrayList(cards);
        ArrayList<Card> jockerCards = getWildCards(copyCardsSeq);
        ArrayList<Card> copyCards = new ArrayList(cards);
        // Without any wild card this method always returns false; plain runs are judged by
        // isRunByRank or isRunByTempRank instead.
        if (jockerCards != null && jockerCards.size() > 0) {
            copyCards.removeAll(jockerCards);
            boolean valid = true;
            // Every natural card must share one suit, otherwise the list is rejected before any
            // rank is inspected.
            for (int i = 0; i < copyCards.size() - 1; i++) {
                if (!copyCards.get(i).getSuit().equals(copyCards.get(i + 1).getSuit())) {
                    return false;
                }
            }
            if (jockerCards.size() >= 2) {
                for (int i = 0; i < jockerCards.size(); i++) {
                    int suitInt = jockerCards.get(i).getSuitInt();
                    int[] iArr = Card.SUIT_VALUES;
                }
            }
            int count = 0;
            Card firstCard = null;
            int previousCeil;
            if (jockerCards.size() == 1) {
                copyCardsSeq.removeAll(jockerCards);
                Card.sortCards(Card.SORT_BY_RANK, copyCardsSeq);
                for (int i = 0; i < copyCardsSeq.size(); i++) {
                    if (i == 0) {
                        firstCard = copyCardsSeq.get(i);
                        count++;
                    } else {
                        Card currentCard = copyCardsSeq.get(i);
                        if (currentCard.getRank() == firstCard.getRank() + 1 && currentCard.getSuitInt() == firstCard.getSuitInt()) {
                            count++;
                            // On the last natural card, a joker not yet used inside a gap is
                            // counted as extending the run, so "count" can reach cards.size().
                            if (i == copyCardsSeq.size() - 1 && jockerCards.size() > 0) {
                                jockerCards.remove(0);
                                count++;
                            }
                            firstCard = currentCard;
                        } else if (currentCard.getRank() != firstCard.getRank() && currentCard.getSuitInt() == firstCard.getSuitInt()) {
                            // With a single joker the gap may be at most one; the joker is
                            // consumed either inside a gap or at the run's end on the last card.
                            previousCeil = currentCard.getRank() - (firstCard.getRank() + 1);
                            if (previousCeil < 0 || previousCeil > jockerCards.size()) {
                                return false;
                            }
                            count += previousCeil + 1;
                            for (int j = 0; j < previousCeil; j++) {
                                jockerCards.remove(0);
                            }
                            firstCard = currentCard;
                        }
                    }
                }
                // minSequenceCards of -1 means no minimum: only that every card was accounted for
                // is checked.
                if (minSequenceCards == -1) {
                    if (count == cards.size()) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                } else if (count < minSequenceCards || cards.size() != count) {
                    valid = false;
                }
                return valid;
            }
            copyCardsSeq.removeAll(jockerCards);
            // Zero or one natural card among several jokers is always accepted, whatever
            // minSequenceCards is.
            if (copyCardsSeq.size() == 0 || copyCardsSeq.size() == 1) {
                return true;
            }
            Card.sortCards(Card.SORT_BY_RANK, copyCardsSeq);
            ArrayList<Card> maxJocker = new ArrayList(jockerCards);
            for (int i = 0; i < copyCardsSeq.size(); i++) {
                if (i == 0) {
                    firstCard = copyCardsSeq.get(i);
                    count++;
                } else {
                    Card currentCard = copyCardsSeq.get(i);
                    if (currentCard.getRank() != firstCard.getRank() && currentCard.getSuitInt() == firstCard.getSuitInt()) {
                        // The gap is the number of missing ranks between two naturals. Example: 5
                        // then 8 gives 8 - (5 + 1) = 2, so two jokers are used; a negative gap or
                        // more gaps than jokers rejects the list.
                        previousCeil = currentCard.getRank() - (firstCard.getRank() + 1);
                        if (previousCeil < 0 || previousCeil > maxJocker.size()) {
                            return false;
                        }
                        count += previousCeil + 1;
                        for (int j = 0; j < previousCeil; j++) {
                            maxJocker.remove(0);
                        }
                        // Early exit: once the gaps between naturals are paid for, the jokers left
                        // are exactly the cards still uncounted, so they can extend either end.
                        // Example: 4, 6 with three jokers in a five-card list costs one joker,
                        // leaving two for two slots.
                        if (maxJocker.size() == cards.size() - count) {
                            return true;
                        }
                        firstCard = currentCard;
                    }
                }
            }
            // Jokers of the sequence's own suit are treated as plain cards.
            if (copyCardsSeq.size() > 0) {
                previousCeil = copyCardsSeq.get(0).getSuitInt();
                for (Card card : jockerCards) {
                    if (card.getSuitInt() == previousCeil) {
                        copyCardsSeq.add(card);
                    }
                }
            }
            jockerCards.removeAll(copyCardsSeq);
            // After own-suit jokers join the naturals, a gap costs one joker per missing rank;
            // returning as soon as the jokers left equal the cards still uncounted treats those
            // jokers as filling the ends of the run.
            Card.sortCards(Card.SORT_BY_RANK, copyCardsSeq);
            for (int i = 0; i < copyCardsSeq.size(); i++) {
                if (i == 0) {
                    firstCard = copyCardsSeq.get(i);
                    count++;
                } else {
                    Card currentCard = copyCardsSeq.get(i);
                    // A natural card that repeats the previous rank and suit while also being the
                    // trump rank is counted as a joker; when the next card is two ranks above, the
                    // repeated card is treated as filling that gap.
                    if (currentCard.getRank() == firstCard.getRank() && currentCard.getSuitInt() == firstCard.getSuitInt() && PlayingScreen.getTrumpCard() != null && currentCard.getRank() == PlayingScreen.getTrumpCard().getRank()) {
                        count++;
                        if (i + 1 < copyCardsSeq.size() && copyCardsSeq.get(i + 1).getRank() == currentCard.getRank() + 2 && copyCardsSeq.get(i + 1).getSuitInt() == currentCard.getSuitInt()) {
                            currentCard = copyCardsSeq.get(i + 1);
                            count++;
                            i++;
                        }
                        if (i == copyCardsSeq.size() - 1 && jockerCards.size() > 0) {
                            jockerCards.remove(0);
                            count++;
                        }
                        firstCard = currentCard;
                    } else if (currentCard.getRank() == firstCard.getRank() + 1 && currentCard.getSuitInt() == firstCard.getSuitInt()) {
                        count++;
                        int j = 0;
                        // Only the last natural card spends jokers; the loop runs size()+1 times
                        // but removes from the list each time, so every remaining joker is counted
                        // onto the run's end.
                        while (j <= jockerCards.size()) {
                            if (i == copyCardsSeq.size() - 1 && jockerCards.size() > 0) {
                                jockerCards.remove(0);
                                count++;
                            }
                            j++;
                        }
                        firstCard = currentCard;
                    } else if (currentCard.getRank() != firstCard.getRank() && currentCard.getSuitInt() == firstCard.getSuitInt()) {
                        previousCeil = currentCard.getRank() - (firstCard.getRank() + 1);
                        if (previousCeil < 0 || previousCeil > jockerCards.size()) {
                            return false;
                        }
                        count += previousCeil + 1;
                        for (int j = 0; j < previousCeil; j++) {
                            jockerCards.remove(0);
                        }
                        if (jockerCards.size() == cards.size() - count) {
                            return true;
                        }
                        firstCard = currentCard;
                    }
                }
            }
            if (minSequenceCards == -1) {
                if (count == cards.size()) {
                    valid = true;
                } else {
                    valid = false;
                }
            } else if (count < minSequenceCards || cards.size() != count) {
                valid = false;
            }
            return valid;
        }
        return false;
    }


    /**
     * Same check as isValidSequence but ordered and compared by temp rank, which lets a run be
     * judged against a second rank value of its cards.
     */
    public static boolean isValidSequenceByTempRank(ArrayList<Card> cards, int minSequenceCards) {
        ArrayList<Card> copyCardsSeq = new ArrayList(cards);
        ArrayList<Card> jockerCards = getWildCards(copyCardsSeq);
        ArrayList<Card> copyCards = new ArrayList(cards);
        if (jockerCards != null && jockerCards.size() > 0) {
            copyCards.removeAll(jockerCards);
            boolean valid = true;
            for (int i = 0; i < copyCards.size() - 1; i++) {
                if (!copyCards.get(i).getSuit().equals(copyCards.get(i + 1).getSuit())) {
                    return false;
                }
            }
            if (jockerCards.size() >= 2) {
                for (int i = 0; i < jockerCards.size(); i++) {
                    int suitInt = jockerCards.get(i).getSuitInt();
                    int[] iArr = Card.SUIT_VALUES;
                }
            }
            int count = 0;
            Card firstCard = null;
            int previousCeil;
            if (jockerCards.size() == 1) {
                copyCardsSeq.removeAll(jockerCards);
                Card.sortCards(Card.SORT_BY_TEMP_RANK, copyCardsSeq);
                for (int i = 0; i < copyCardsSeq.size(); i++) {
                    if (i == 0) {
                        firstCard = copyCardsSeq.get(i);
                        count++;
                    } else {
                        Card currentCard = copyCardsSeq.get(i);
                        if (currentCard.getTempRank() == firstCard.getTempRank() + 1 && currentCard.getSuitInt() == firstCard.getSuitInt()) {
                            count++;
                            if (i == copyCardsSeq.size() - 1 && jockerCards.size() > 0) {
                                jockerCards.remove(0);
                                count++;
                            }
                            firstCard = currentCard;
                        } else if (currentCard.getTempRank() != firstCard.getTempRank() && currentCard.getSuitInt() == firstCard.getSuitInt()) {
                            previousCeil = currentCard.getTempRank() - (firstCard.getTempRank() + 1);
                            if (previousCeil < 0 || previousCeil > jockerCards.size()) {
                                return false;
                            }
                            count += previousCeil + 1;
                            for (int j = 0; j < previousCeil; j++) {
                                jockerCards.remove(0);
                            }
                            firstCard = currentCard;
                        }
                    }
                }
                if (minSequenceCards == -1) {
                    if (count == cards.size()) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                } else if (count < minSequenceCards || cards.size() != count) {
                    valid = false;
                }
                return valid;
            }
            copyCardsSeq.removeAll(jockerCards);
            if (copyCardsSeq.size() == 0 || copyCardsSeq.size() == 1) {
                return true;
            }
            Card.sortCards(Card.SORT_BY_TEMP_RANK, copyCardsSeq);
            ArrayList<Card> maxJocker = new ArrayList(jockerCards);
            for (int i = 0; i < copyCardsSeq.size(); i++) {
                if (i == 0) {
                    firstCard = copyCardsSeq.get(i);
                    count++;
                } else {
                    Card currentCard = copyCardsSeq.get(i);
                    if (currentCard.getTempRank() != firstCard.getTempRank() && currentCard.getSuitInt() == firstCard.getSuitInt()) {
                        previousCeil = currentCard.getTempRank() - (firstCard.getTempRank() + 1);
                        if (previousCeil < 0 || previousCeil > maxJocker.size()) {
                            return false;
                        }
                        count += previousCeil + 1;
                        for (int j = 0; j < previousCeil; j++) {
                            maxJocker.remove(0);
                        }
                        if (maxJocker.size() == cards.size() - count) {
                            return true;
                        }
                        firstCard = currentCard;
                    }
                }
            }
            // Jokers of the sequence's own suit are treated as plain cards.
            if (copyCardsSeq.size() > 0) {
                previousCeil = copyCardsSeq.get(0).getSuitInt();
                for (Card card : jockerCards) {
                    if (card.getSuitInt() == previousCeil) {
                        copyCardsSeq.add(card);
                    }
                }
            }
            jockerCards.removeAll(copyCardsSeq);
            Card.sortCards(Card.SORT_BY_TEMP_RANK, copyCardsSeq);
            for (int i = 0; i < copyCardsSeq.size(); i++) {
                if (i == 0) {
                    firstCard = copyCardsSeq.get(i);
                    count++;
                } else {
                    Card currentCard = copyCardsSeq.get(i);
                    // Unlike isValidSequence, the two-apart look-ahead here applies after a step
                    // of one, so a following card one gap away is taken in the same step.
                    if (currentCard.getTempRank() == firstCard.getTempRank() + 1 && currentCard.getSuitInt() == firstCard.getSuitInt()) {
                        count++;
                        if (i + 1 < copyCardsSeq.size() && copyCardsSeq.get(i + 1).getTempRank() == currentCard.getTempRank() + 2 && copyCardsSeq.get(i + 1).getSuitInt() == currentCard.getSuitInt()) {
                            currentCard = copyCardsSeq.get(i + 1);
                            count++;
                            i++;
                        }
                        int j = 0;
                        while (j <= jockerCards.size()) {
                            if (i == copyCardsSeq.size() - 1 && jockerCards.size() > 0) {
                                jockerCards.remove(0);
                                count++;
                            }
                            j++;
                        }
                        firstCard = currentCard;
                    } else if (currentCard.getTempRank() != firstCard.getTempRank() && currentCard.getSuitInt() == firstCard.getSuitInt()) {
                        previousCeil = currentCard.getTempRank() - (firstCard.getTempRank() + 1);
                        if (previousCeil < 0 || previousCeil > jockerCards.size()) {
                            return false;
                        }
                        count += previousCeil + 1;
                        for (int j = 0; j < previousCeil; j++) {
                            jockerCards.remove(0);
                        }
                        if (jockerCards.size() == cards.size() - count) {
                            return true;
                        }
                        firstCard = currentCard;
                    }
                }
            }
            if (minSequenceCards == -1) {
                if (count == cards.size()) {
                    valid = true;
                } else {
                    valid = false;
                }
            } else if (count < minSequenceCards || cards.size() != count) {
                valid = false;
            }
            return valid;
        }
        return false;
    }

    /**
     * A set of 3 or 4 cards containing at least one wild card. nLimit is not used. Two naturals
     * must share a rank with different suits; three naturals must all share a rank and all differ
     * in suit. One natural with two or three jokers is rejected.
     */
    public static boolean isValidSet(ArrayList<Card> cards, int nLimit) {
        if (cards.size() < 3 || cards.size() > 4) {
            return false;
        }
        ArrayList<Card> copyCards = new ArrayList(cards);
        ArrayList<Card> jockerCards = getWildCards(copyCards);
        if (jockerCards == null) {
            return false;
        }
        copyCards.removeAll(jockerCards);
        if (copyCards.size() == 2) {
            if (copyCards.get(0).getSuitInt() == copyCards.get(1).getSuitInt() || copyCards.get(0).getRank() != copyCards.get(1).getRank()) {
                return false;
            }
            return true;
        } else if (copyCards.size() == 3 && copyCards.get(0).getSuitInt() != copyCards.get(1).getSuitInt() && copyCards.get(0).getSuitInt() != copyCards.get(2).getSuitInt() && copyCards.get(1).getSuitInt() != copyCards.get(2).getSuitInt() && copyCards.get(0).getRank() == copyCards.get(1).getRank() && copyCards.get(1).getRank() == copyCards.get(2).getRank()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A meld counts as valid here only as a run of at least three cards, by rank or temp rank;
     * sets are not accepted.
     */
    public static boolean isValidMeld(ArrayList<Card> cards) {
        return isRunByRank(cards, 3) || isRunByTempRank(cards, 3);
    }
}
