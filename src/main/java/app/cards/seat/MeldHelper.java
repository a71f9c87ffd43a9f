/*
 * Groups a hand of cards into candidate melds and picks cards to throw or to take. Sets (one rank,
 * distinct suits) come from findSet on a rank-sorted copy, and runs (three or more consecutive
 * ranks of one suit) come from findSequence on a suit-sorted copy; every single card is also added
 * as a one-card group. The groups are ordered by rank sum, and in one case by size, and the first
 * group is returned. bestPickCard instead tests each thrown card against the hand. findSequence
 * and the two sort methods reorder the list they are given, while the other methods copy their
 * inputs first.
 */
package app.cards.seat;

import android.util.Log;

import app.common.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public abstract class MeldHelper {

    /**
     * Taken from UiUtils so these debug logs share the app's tag.
     */
    public static final String TAG = UiUtils.LOG_TAG;

    /**
     * True when no card already in cardList has c's suit, so findSet never puts two cards of one
     * suit in a set. An empty list gives true.
     */
    private static boolean isSuitUnique(Card c, ArrayList cardList) {
        for (int i = 0; i < cardList.size(); i++) {
            if(((Card)cardList.get(i)).getSuit().equals(c.getSuit()))
                return false;
        }

        return true;
    }

    /**
     * Returns the run of the list that holds c, checking every run in turn, or null if none does.
     * The caller's list is not changed.
     */
    private static ArrayList findSequenceContaining(Card c, ArrayList list) {
        ArrayList rest = new ArrayList(list);
        ArrayList seq = findSequence(rest);
        while(seq != null) {
            for(Card seqCard : (ArrayList<Card>)seq) {
                if(seqCard.isSameCard(c))
                    return seq;
            }
            // Each checked run is removed from rest so the next findSequence call finds a later
            // run; the loop ends when no run of three remains.
            rest.removeAll(seq);
            seq = findSequence(rest);
        }
        return null;
    }

    /**
     * Appends every disjoint run in list to allSetAndSeq, working on a copy. Removing each run
     * before searching again keeps a card from appearing in two runs. For example, one suit with
     * ranks 3 to 8 yields a single run of six, since findSequence extends a run until it breaks.
     */
    public static void addSequences(ArrayList list, ArrayList allSetAndSeq) {
        ArrayList cardList = new ArrayList(list);
        Card.sortCards(Card.BY_SUIT, cardList);
        ArrayList seq = findSequence(cardList);
        while(seq != null) {
            cardList.removeAll(seq);
            allSetAndSeq.add(seq);
            seq = findSequence(cardList);
        }
    }

    /**
     * Same pattern for sets. The copy is sorted by rank descending so that findSet sees equal
     * ranks side by side, and each group of two or more is removed before the next search.
     */
    public static void addSets(ArrayList list, ArrayList allSetAndSeq) {
        ArrayList cardList = new ArrayList(list);
        Card.sortCards(Card.BY_RANK_DESC, cardList);
        ArrayList set = findSet(cardList, 2);
        while(set != null) {
            cardList.removeAll(set);
            allSetAndSeq.add(set);
            set = findSet(cardList, 2);
        }
    }

    /**
     * Returns the best single group from the hand. Every card alone, every set and every run are
     * collected and sorted by rank sum descending; when isPerfectPickCard is false they are then
     * re-sorted by size descending, so a multi-card group outranks a high single. seat is used
     * only in logging. For example, ranks 5, 6, 7 of one suit plus a 12 give sums 5, 6, 7, 12 and
     * 18, so the run comes first either way.
     */
    public static ArrayList bestListForThrow(int seat, ArrayList seatCardArray, boolean isPerfectPickCard) {


        if (UiUtils.DEBUG) {
            Log.d(TAG, "<<----------------bestListCardThrow---------------->>");
            Log.d(TAG, "  ");
            Log.d(TAG, "  ");
            Log.d(TAG, "Seat--->" + seat + "---------------->>" + seatCardArray);
            Log.d(TAG, "isPickCard--->" + isPerfectPickCard);
            Log.d(TAG, "  ");
        }

        // Sets and runs are both searched from the full hand, so one card can sit in a solo group,
        // a set and a run at the same time.
        ArrayList cardList = new ArrayList(seatCardArray);
        ArrayList allSetAndSeq = new ArrayList();

        for (int i = 0; i < cardList.size(); i++) {

            ArrayList solo = new ArrayList();
            solo.add(cardList.get(i));
            allSetAndSeq.add(solo);

        }
        if (UiUtils.DEBUG && allSetAndSeq.size() > 0) {
            Log.d(TAG, "---------- solo list added ----------");
            Log.d(TAG, "allSetAndSeq---------->" + allSetAndSeq);
        }

        addSets(cardList, allSetAndSeq);

        if (UiUtils.DEBUG && allSetAndSeq.size() > 0) {
            Log.d(TAG, "---------- before set list added ----------");
            Log.d(TAG, "allSetAndSeq---------->" + allSetAndSeq);
        }

        addSequences(cardList, allSetAndSeq);

        if (UiUtils.DEBUG && allSetAndSeq.size() > 0) {
            Log.d(TAG, "---------- before sequence added ----------");
            Log.d(TAG, "allSetAndSeq---------->" + allSetAndSeq);
        }


        sortBySumDesc(allSetAndSeq);
        if (UiUtils.DEBUG && allSetAndSeq.size() > 0) {
            Log.d(TAG, "---------- before sorting list sum wise ----------");
            Log.d(TAG, "allSetAndSeq---------->" + allSetAndSeq);
        }

        if (!isPerfectPickCard) {
            sortBySizeDesc(allSetAndSeq);
            if (UiUtils.DEBUG && allSetAndSeq.size() > 0) {
                Log.d(TAG, "---------- before sorting list size wise ----------");
                Log.d(TAG, "allSetAndSeq---------->" + allSetAndSeq);
            }
        }

        // An empty hand leaves allSetAndSeq empty and this get(0) throws, so callers must pass at
        // least one card.
        return (ArrayList) allSetAndSeq.get(0);
    }


    /**
     * Works like bestListForThrow, but first drops from groups every hand card that would form a
     * run with one of throwCards, so those cards are held back rather than offered. The remaining
     * candidates are ranked by rank sum only.
     */
    public static ArrayList bestThrowGroups(int seat, ArrayList groups, ArrayList throwCards) {


        if (UiUtils.DEBUG) {
            Log.d(TAG, "<<----------------bestListCardThrow---------------->>");
            Log.d(TAG, "  ");
            Log.d(TAG, "  ");
            Log.d(TAG, "Seat--->" + seat + "---------------->>" + groups);
            Log.d(TAG, "throwCardList--->" + throwCards);
            Log.d(TAG, "  ");
        }

        ArrayList cardList = new ArrayList(groups);
        ArrayList remainingThrowCards = new ArrayList(throwCards);

        if(remainingThrowCards.size() > 0) {
            for(Card c : (ArrayList<Card>)remainingThrowCards) {

                // The thrown card is added for a moment so that findSequenceContaining can test
                // whether it completes a run with hand cards. If it does, the whole run, thrown
                // card included, leaves cardList.
                cardList.add(c);
                Card.sortCards(Card.BY_SUIT, cardList);//sort suit wise
                ArrayList sequence = findSequenceContaining(c, cardList);
                if(sequence != null && sequence.size() > 0) {
                    Iterator iterator = sequence.iterator();
                    while(iterator.hasNext()) {
                        Card seqCard = (Card)iterator.next();
                        if(seqCard.isSameCard(c)) {
                            cardList.removeAll(sequence);
                            break;
                        }
                    }
                }
                cardList.remove(c);
            }
            // Takes out any thrown card still present, whatever path the loop took.
            cardList.removeAll(remainingThrowCards);
        }

        // For example, hearts 4 and 5 plus a 9, with a thrown heart 6, lose the 4 and 5 to the run
        // and leave only the 9. One card is too few, so all of groups is used again.
        if(cardList.size() <= 1) {
            cardList.clear();
            cardList = new ArrayList(groups);
        }

        ArrayList allSetAndSeq = new ArrayList();
        for (int i = 0; i < cardList.size(); i++) {

            ArrayList solo = new ArrayList();
            solo.add(cardList.get(i));
            allSetAndSeq.add(solo);

        }
        if (UiUtils.DEBUG && allSetAndSeq.size() > 0) {
            Log.d(TAG, "---------- solo list added ----------");
            Log.d(TAG, "allSetAndSeq---------->" + allSetAndSeq);
        }

        addSets(cardList, allSetAndSeq);

        if (UiUtils.DEBUG && allSetAndSeq.size() > 0) {
            Log.d(TAG, "---------- before set list added ----------");
            Log.d(TAG, "allSetAndSeq---------->" + allSetAndSeq);
        }

        addSequences(cardList, allSetAndSeq);

        if (UiUtils.DEBUG && allSetAndSeq.size() > 0) {
            Log.d(TAG, "---------- before sequence added ----------");
            Log.d(TAG, "allSetAndSeq---------->" + allSetAndSeq);
        }

        sortBySumDesc(allSetAndSeq);
        if (UiUtils.DEBUG && allSetAndSeq.size() > 0) {
            Log.d(TAG, "---------- before sorting list sum wise ----------");
            Log.d(TAG, "allSetAndSeq---------->" + allSetAndSeq);
        }

        // groups must be non-empty or get(0) throws. With no size re-sort here, a high single can
        // beat a run with a lower sum.
        return (ArrayList) allSetAndSeq.get(0);
    }

    /**
     * Returns the thrown card the seat should take, or null. A thrown card that completes a run
     * with the hand is returned at once, in throwCards order. Otherwise the lowest-ranked thrown
     * card is considered against the hand's rank sum and highest rank.
     */
    public static Card bestPickCard(int seat, ArrayList seatCardArray, ArrayList throwCards, int minimumScore) {


        if (UiUtils.DEBUG) {
            Log.d(TAG, "<<----------------bestPickCard---------------->>");
            Log.d(TAG, "  ");
            Log.d(TAG, "  ");
            Log.d(TAG, "Seat--->" + seat + "---------------->>" + seatCardArray);
            Log.d(TAG, "throwCardList--->" + throwCards);
            Log.d(TAG, "  ");
        }

        ArrayList cardList = new ArrayList(seatCardArray);
        ArrayList remainingThrowCards = new ArrayList(throwCards);


        if(remainingThrowCards.size() > 0) {
            for(Card c : (ArrayList<Card>)remainingThrowCards) {
                cardList.add(c);
                //sort suit wise and then check if that card falls in a sequence
                Card.sortCards(Card.BY_SUIT, cardList);
                ArrayList sequence = findSequenceContaining(c, cardList);
                if(sequence != null && sequence.size() > 0) {
                    Iterator iterator = sequence.iterator();
                    while(iterator.hasNext()) {
                        Card seqCard = (Card)iterator.next();
                        if(seqCard.isSameCard(c)) {
                            return c;
                        }
                    }
                }
                cardList.remove(c);
            }
            cardList.removeAll(remainingThrowCards);
            // For example, hand ranks 2, 3 and 9 sum to 14. With minimumScore 10 and a lowest
            // thrown rank of 4, the total of 18 is over the limit, but 4 is below the top rank 9,
            // so the 4 is returned.
            int cardSum = 0;
            for(Card c : (ArrayList<Card>)cardList) {
                cardSum += c.getRank();
            }
            Card.sortCards(Card.BY_RANK_ASC, remainingThrowCards);
            // take the first thrown card if the hand total stays within the limit
            if(cardSum + ((Card)remainingThrowCards.get(0)).getRank() <= minimumScore)
                return (Card)remainingThrowCards.get(0);
            else if(cardList.size() > 0){
                // Reached only with a non-empty hand, so reading index 0 is in range. The thrown
                // card is taken only if it ranks below the hand's first card after this sort.
                Card.sortCards(Card.BY_RANK_DESC, cardList);//sort high to low
                if(((Card)remainingThrowCards.get(0)).getRank() < ((Card)cardList.get(0)).getRank())
                    return (Card)remainingThrowCards.get(0);
            }
        }

        // Also the result when throwCards is empty.
        return null;
    }

    /**
     * Sorts cardList in place by suit, then rank, then returns the first run of at least
     * three cards of one suit with consecutive ranks, e.g. ranks 4,5,6 of one suit. Returns null
     * if no run exists. The returned list is new, but its cards are the same objects.
     */
    public static ArrayList findSequence(ArrayList cardList) {
        Card.sortCards(Card.BY_SUIT, cardList);
        ArrayList cardArray = new ArrayList();
        String lastSuit = "";
        // -1 means no card has been read yet, so the first card always starts a run.
        int lastValue = -1;
        int containerCount = 0;

        for(int i = 0; i < cardList.size(); ++i) {
            Card c = (Card)cardList.get(i);
            if(lastValue == -1) {
                lastValue = c.getRank();
                ++containerCount;
                lastSuit = c.getSuit();
                cardArray.add(c);
            } else if(c.getSuit().contentEquals(lastSuit) && c.getRank() == (lastValue + 1)) {
                lastValue = c.getRank();
                ++containerCount;
                cardArray.add(c);
            } else {
                // A break in suit or rank ends the current run. The run is returned if it reached
                // three cards; otherwise a new run starts at this card. For example, one suit's
                // ranks 4, 5, 6, 9 return 4, 5, 6 when the 9 is read, and ranks 4, 4, 5 restart at
                // the second 4, because a repeated rank is not lastValue + 1.
                if(containerCount >= 3) {
                    return cardArray;
                }
                lastValue = c.getRank();
                lastSuit = c.getSuit();
                cardArray.clear();
                cardArray.add(c);
                containerCount = 1;
            }
        }

        // Handles a run that reaches the end of the list, which no break card closes.
        if(containerCount >= 3)
            return cardArray;

        return null;
    }

    /**
     * Returns the first group of at least minSize cards with one rank and distinct suits, or null.
     * Only neighbouring cards are grouped, so the list must already be ordered by rank. A
     * same-rank card whose suit is already in the group is skipped without ending the group. With
     * minSize 2 and different suits, ranks 9, 9, 7 return both 9s when the 7 is read, and ranks 9,
     * 7, 7 return the 7s at the end.
     */
    public static ArrayList findSet(ArrayList cardList, int minSize) {
        ArrayList cardArray = new ArrayList();
        int lastValue = -1;
        for (int i = 0; i < cardList.size(); ++i) {
            Card c = (Card)cardList.get(i);
            if(lastValue == -1){
                lastValue = c.getRank();
                cardArray.add(c);
            } else if(c.getRank() == lastValue) {
                if(isSuitUnique(c, cardArray))
                    cardArray.add(c);
            } else {
                if(cardArray.size() >= minSize) {
                    return cardArray;
                }
                lastValue = c.getRank();
                cardArray.clear();
                cardArray.add(c);
            }
        }

        if(cardArray.size() >= minSize)
            return cardArray;
        else
            return null;
    }

    /**
     * An empty list gives 0. This sum is the sort key for groups.
     */
    public static int sumRanks(ArrayList cardList) {
        int totalSum = 0;
        for(Card c : (ArrayList<Card>)cardList)
            totalSum += c.getRank();
        return totalSum;
    }

    /**
     * Reorders the list in place so larger groups come first; a null group compares as 0 with
     * anything.
     */
    public static void sortBySizeDesc(ArrayList arrrayOfArrayList) {
        Collections.sort(arrrayOfArrayList, new Comparator<ArrayList>() {
            @Override
            public int compare(ArrayList a, ArrayList b) {
                int compareValue = 0;
                if(a != null && b != null) {
                    compareValue = a.size() > b.size() ? -1 : 1;
                }
                return compareValue;
            }
        });
    }

    /**
     * Reorders in place so the group with the highest sumRanks comes first, recomputing both sums
     * on every comparison.
     */
    public static void sortBySumDesc(ArrayList arrrayOfArrayList) {
        Collections.sort(arrrayOfArrayList, new Comparator<ArrayList>() {
            @Override
            public int compare(ArrayList a, ArrayList b) {
                int compareValue = 0;
                if(a != null && b != null) {
                    compareValue = sumRanks(a) > sumRanks(b) ? -1 : 1;
                }
                return compareValue;
            }
        });
    }
}
