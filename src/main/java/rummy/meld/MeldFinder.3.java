package rummy.meld;

import common.MeldGroup;
import app.common.UiUtils;

import android.util.Log;

import com.dorlario.indianrummy.PlayingScreen;

import java.util.ArrayList;

public abstract class MeldFinder {

    /**
     * Works out the kind of group that a block of cards forms, and records a first or second life
     * on player 0 as a side effect. The checks run in priority order: first life, second life,
     * plain group, sequence or set, all wild. The method returns -1 when none of them fits.
     */
    public static int classifyBottomCards(ArrayList<Card> cards, int index, int _indexNext, ArrayList<Card> allCardList) {
        if (UiUtils.debug)
            Log.d("checkGroupBottomCards", "list : " + cards.toString());
        if (UiUtils.debug)
            Log.d("checkGroupBottomCards", "--------------------------------: ");
        int cardListSize = cards.size();
        if (UiUtils.debug)
            Log.d("checkGroupBottomCards", "cardListSize : " + cardListSize);
        // Groups of fewer than three cards can only qualify as all wild cards.
        if (cardListSize >= 3) {

            // A valid meld becomes the first life while none is set yet
            if (isValidMeld(cards) && !PlayingScreen.getInstance().playerHands.get(0).isHaveFirstLife()) {
                PlayingScreen.getInstance().playerHands.get(0).setHaveFirstLife(true);
                PlayingScreen.getInstance().playerHands.get(0).setFirstLifeCards(cards);
                return CardGroup.FIRST_LIFE;
            }

            // check if the valid second life

            if (UiUtils.debug)
                Log.d("checkGroupBottomCards", "11111111111111111111111111111111111: ");
            // A second life is taken once a first life exists. It is also taken before one exists
            // when this block sits before the block at _indexNext and the full card list is given.
            if ((((PlayerSeat) PlayingScreen.getInstance().playerHands.get(0)).isHaveFirstLife()&& !PlayingScreen.getInstance().playerHands.get(0).isHaveSecondLife())
                    || (allCardList != null && _indexNext != -1 && index < _indexNext
                    && !PlayingScreen.getInstance().playerHands.get(0).isHaveFirstLife() && !PlayingScreen.getInstance().playerHands.get(0).isHaveSecondLife())) {

                if (allCardList != null) {
                    if (UiUtils.debug)
                        Log.d("checkGroupBottomCards", "MY LOGIC TI FIND SECOND LIFE BEFORE THE POSTION OF THE FIRST LIFE IN HAND: ");
                    if (isValidGroup(cards, allCardList)) {

                        PlayingScreen.getInstance().playerHands.get(0).setHaveSecondLife(true);
                        PlayingScreen.getInstance().playerHands.get(0).setSecondLifeCards(cards);
                        return CardGroup.SECOND_LIFE;
                    }
                } else {
                    if (UiUtils.debug)
                        Log.d("checkGroupBottomCards", ":::::::::::::::::::::::::::::::::::::::::::::");
                    if (isValidGroup(cards, allCardList)) {
                        PlayingScreen.getInstance().playerHands.get(0).setHaveSecondLife(true);
                        PlayingScreen.getInstance().playerHands.get(0).setSecondLifeCards(cards);
                        return CardGroup.SECOND_LIFE;
                    }
                }
            }

            // check if Group is Valid
            if (UiUtils.debug)
                Log.d("checkGroupBottomCards", "22222222222222222222222222222222: ");
            // A group without a life is reported only while player 0 has neither life yet.
            if (((!PlayingScreen.getInstance().playerHands.get(0).isHaveSecondLife()) && (!PlayingScreen.getInstance().playerHands.get(0).isHaveFirstLife()))
                    || (allCardList == null && _indexNext == -1 && index > _indexNext
                    && !PlayingScreen.getInstance().playerHands.get(0).isHaveFirstLife() && !PlayingScreen.getInstance().playerHands.get(0).isHaveSecondLife())) {
                if (isValidGroup(cards, allCardList)) {
                    return CardGroup.GROUP;
                }
            }

            if (UiUtils.debug)
                Log.d("checkGroupBottomCards", "33333333333333333333333333333333: ");

            // The -1 argument means every card in the block must belong to the run, with no
            // minimum length.
            if (isPureSequence(cards, -1)) {
                return CardGroup.PURE_SEQUENCE;
            } else if (isPureSequenceQKA(cards, -1)) {
                return CardGroup.PURE_SEQUENCE;
            } else if (isValidSequence(cards, -1)) {
                return CardGroup.SEQUENCE;
            } else if (isValidSequenceByTempRank(cards, -1)) {
                return CardGroup.SEQUENCE;
            } else if (isSet(cards, 3)) {
                return CardGroup.SET;
            } else if (isValidSet(cards, 3)) {
                return CardGroup.SET;
            }
        }
        // This is reached for any size of block. An empty block is not all wild, because
        // getWildCards returns null then.
        if (allWildCards(cards)) {
            return CardGroup.WILD_CARDS;

        }
        return -1;
    }

    private static boolean allWildCards(ArrayList<Card> cardsList) {
        // getWildCards returns null instead of an empty list, so the null check is needed.
        ArrayList<Card> lstWildCards = getWildCards(cardsList);
        return (lstWildCards != null && lstWildCards.size() != 0 && (lstWildCards.size() == cardsList.size()));
    }

    /**
     * allCardList is not used in this method. The result depends only on the sequence tests with a
     * minimum of three cards.
     */
    public static boolean isValidGroup(ArrayList<Card> list, ArrayList<Card> allCardList) {

        return (isPureSequence(list, 3) || isPureSequenceQKA(list, 3)
                || isValidSequence(list, 3) || isValidSequenceByTempRank(list, 3));
    }

    /**
     * Sorts a copy, so the caller's order is kept. The run must be of one suit with each rank
     * exactly one above the last, and a duplicate card breaks it. For example, 5, 6 and 7 of one
     * suit give inc 3, which is true for reqCards -1 or 3. With 5, 7 and 8, inc resets to 0 and
     * the result is false.
     */
    public static boolean isPureSequence(ArrayList<Card> cards, int reqCards) {

        boolean isSequence = false;
        ArrayList<Card> arrayList = new ArrayList(cards);
        Card.sort(Card.SORT_BY_RANK, arrayList);

        int inc = 0;
        Card oldCard = null;
        for (int i = 0; i < arrayList.size(); i++) {
            // A null entry is skipped and not counted, so any null makes inc smaller than
            // cards.size(), and the result is false.
            if (arrayList.get(i) == null) continue;
            if (i == 0) {
                oldCard = arrayList.get(i);
                inc++;
            } else {
                Card newCard = arrayList.get(i);

                if (((newCard.getRank() == oldCard.getRank() + 1) && (newCard.getSuitInt() == oldCard.getSuitInt()))) {

                    inc++;
                    oldCard = newCard;
                } else {
                    inc = 0;
                    isSequence = false;
                    break;
                }
            }
        }

        // reqCards -1 asks only that every card chains. Any other value also requires at least
        // that many cards.
        if (reqCards == -1) {
            if (inc == cards.size()) {
                isSequence = true;
            } else {
                isSequence = false;
            }
        } else if (inc >= reqCards && cards.size() == inc) {
            isSequence = true;
        }

        return isSequence;
    }

    /**
     * This works like isPureSequence but orders and steps by temp rank, so it can accept runs that
     * the rank order splits.
     */
    public static boolean isPureSequenceQKA(ArrayList<Card> cards, int reqCards) {

        boolean isSequence = false;
        ArrayList<Card> arrayList = new ArrayList(cards);
        Card.sort(Card.SORT_BY_TEMP_RANK, arrayList);

        int inc = 0;
        Card oldCard = null;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) == null) continue;
            if (i == 0) {
                oldCard = arrayList.get(i);
                inc++;
            } else {
                Card newCard = arrayList.get(i);

                if (((newCard.getTempRank() == oldCard.getTempRank() + 1) && (newCard.getSuitInt() == oldCard.getSuitInt()))) {

                    inc++;
                    oldCard = newCard;
                } else {
                    inc = 0;
                    isSequence = false;
                    break;
                }
            }
        }

        if (reqCards == -1) {
            if (inc == cards.size()) {
                isSequence = true;
            } else {
                isSequence = false;
            }
        } else if (inc >= reqCards && cards.size() == inc) {
            isSequence = true;
        }

        return isSequence;
    }

    /**
     * Only three or four cards can form a set: one rank, with every suit different. Any other size
     * returns false, whatever reqCards is.
     */
    public static boolean isSet(ArrayList<Card> arrayList, int reqCards) {
        boolean isValidSet = false;
        if (arrayList.size() == 4) {
            isValidSet = arrayList.get(0).getRank() == arrayList.get(1).getRank() &&
                    arrayList.get(1).getRank() == arrayList.get(2).getRank() &&
                    arrayList.get(2).getRank() == arrayList.get(3).getRank()
                    && arrayList.get(0).getSuitInt() != arrayList.get(1).getSuitInt() &&
                    arrayList.get(0).getSuitInt() != arrayList.get(2).getSuitInt() &&
                    arrayList.get(0).getSuitInt() != arrayList.get(3).getSuitInt() &&
                    arrayList.get(1).getSuitInt() != arrayList.get(2).getSuitInt() &&
                    arrayList.get(1).getSuitInt() != arrayList.get(3).getSuitInt() &&
                    arrayList.get(2).getSuitInt() != arrayList.get(3).getSuitInt();
        } else if (arrayList.size() == 3) {
            isValidSet = arrayList.get(0).getRank() == arrayList.get(1).getRank() &&
                    arrayList.get(1).getRank() == arrayList.get(2).getRank()
                    && arrayList.get(0).getSuitInt() != arrayList.get(1).getSuitInt() &&
                    arrayList.get(0).getSuitInt() != arrayList.get(2).getSuitInt() &&
                    arrayList.get(1).getSuitInt() != arrayList.get(2).getSuitInt();
        }
        return isValidSet;
    }

    /**
     * Wild-suit cards and any card of the trump card's rank score 0. Ranks of 10 and above score
     * 10, and lower ranks score their own value; for example, rank 12 scores 10 and rank 7 scores
     * 7.
     */
    public static int getCardPoints(Card card) {
        int points;
        // wild cards and cards of the trump rank score nothing
        if (card.getSuitInt() == Card.WILD_SUIT ||
                (PlayingScreen.getTrumpCard() != null && card.getRank() == PlayingScreen.getTrumpCard().getRank())) {
            points = 0;
        } else if (card.getRank() >= 10) {
            points = 10;
        } else {
            points = card.getRank();
        }
        return points;
    }

    /**
     * Searches each suit in turn for a run that may use one wild card to fill a gap or to finish
     * the length. It returns the first run whose count reaches minCardsRequired, or null when the
     * hand holds no wild card or no suit yields such a run.
     */
    public static synchronized ArrayList<Card> findDirtySequence(ArrayList<Card> arrayList, int minCardsRequired) {
        // The list passed in is sorted by rank before any work, and the wild cards are pulled out
        // of that sorted order, so the run search below walks ranks upward.
        Card.sort(Card.SORT_BY_RANK, arrayList);
        if (UiUtils.debug)
            Log.d("getDirtySequence", "-------arrayList: " + arrayList.size() + "," + arrayList.toString());
        ArrayList<Card> alltrumps = new ArrayList(arrayList);
        alltrumps = filterWildCards(alltrumps);
        Card newCard, oldCard, wildCard;
        if (alltrumps != null && alltrumps.size() > 0) {
            for (int suit = 0; suit < 4; suit++) {                 // For different suit iterations

                ArrayList<Card> cardToReturn = new ArrayList<>();
                ArrayList<Card> maybeSequence = new ArrayList(arrayList);
                maybeSequence.removeAll(alltrumps);
                ArrayList<Card> tmpalltrumps = new ArrayList(alltrumps);
                // Wild cards of the suit being searched go back into the candidate run as ordinary
                // cards. Only the wild cards of other suits stay in tmpalltrumps as the pool of
                // fillers.
                ArrayList<Card> correctSuitTrumps = filterBySuit(tmpalltrumps, suit);
                if (correctSuitTrumps != null) {
                    maybeSequence.addAll(correctSuitTrumps);
                    tmpalltrumps.removeAll(correctSuitTrumps);
                }

                Card.sort(Card.SORT_BY_RANK, maybeSequence);
                int seqCount = 0;
                oldCard = null;
                // Each attempt may spend at most one filler from the pool, and this flag records
                // that it has been spent.
                boolean trumpWildCardUsed = false, leaveForNext;
                for (int i = 0; i < maybeSequence.size(); i++) {
                    if (maybeSequence.get(i) == null) continue;
                    if (i == 0) {
                        oldCard = maybeSequence.get(i);
                        cardToReturn.add(oldCard);
                        seqCount++;
                        continue;
                    }
                    wildCard = firstCard(tmpalltrumps);
                    newCard = maybeSequence.get(i);
                    leaveForNext = false;

                    // a repeated card is skipped unless it has the trump rank
                    if (newCard.getRank() == oldCard.getRank() && newCard.getSuitInt() == oldCard.getSuitInt()) {
                        if (PlayingScreen.getTrumpCard() == null || newCard.getTempRank() != PlayingScreen.getTrumpCard().getTempRank()) {
                            continue;
                        }
                        cardToReturn.add(newCard);
                        seqCount++;
                        oldCard = newCard;
                    }

                    // The run is one card short and the next card has changed suit, so a filler
                    // from the pool closes the run before the suit break.
                    if (!trumpWildCardUsed && wildCard != null && seqCount == minCardsRequired - 1 && newCard.getSuitInt() != oldCard.getSuitInt()) {
                        tmpalltrumps.remove(wildCard);
                        cardToReturn.add(wildCard);
                        seqCount++;
                        leaveForNext = false;
                        trumpWildCardUsed = true;
                    } else if ((newCard.getRank() == (oldCard.getRank() + 1)) && newCard.getSuitInt() == oldCard.getSuitInt()) {
                        cardToReturn.add(newCard);
                        seqCount++;
                        oldCard = newCard;
                        leaveForNext = false;
                    } else if (!trumpWildCardUsed && wildCard != null &&
                            ((oldCard.getRank() + 2) == newCard.getRank() && newCard.getSuitInt() == oldCard.getSuitInt())) {
                        tmpalltrumps.remove(wildCard);
                        cardToReturn.add(wildCard);
                        cardToReturn.add(newCard);
                        seqCount = seqCount + 2;
                        oldCard = newCard;
                        trumpWildCardUsed = true;
                        leaveForNext = false;
                    } else {
                        cardToReturn.clear();
                        cardToReturn.add(newCard);
                        oldCard = newCard;
                        tmpalltrumps = new ArrayList(alltrumps);
                        correctSuitTrumps = filterBySuit(tmpalltrumps, suit);
                        if (correctSuitTrumps != null) tmpalltrumps.removeAll(correctSuitTrumps);

                        leaveForNext = true;
                        seqCount = 1;
                        trumpWildCardUsed = false;
                    }

                    if (!leaveForNext) {
                        // The run is one card short just before a suit change. If the pool is
                        // empty, a same-suit trump-rank card not already in the run may complete
                        // it instead.
                        if (!trumpWildCardUsed && i < maybeSequence.size() - 1 && maybeSequence.get(i + 1).getSuitInt() != newCard.getSuitInt() && seqCount == minCardsRequired - 1) {
                            if (wildCard != null) {
                                tmpalltrumps.remove(wildCard);
                                cardToReturn.add(wildCard);
                                seqCount++;
                                trumpWildCardUsed = true;
                            } else {
                                if (PlayingScreen.getTrumpCard() != null) {
                                    int trumpAlreadyAdded = 0;

                                    for (Card c : cardToReturn) {
                                        if (oldCard.getSuitInt() != c.getSuitInt()) continue;
                                        if (PlayingScreen.getTrumpCard() != null && c.getRank() == PlayingScreen.getTrumpCard().getRank()) {
                                            trumpAlreadyAdded++;
                                        }
                                    }
                                    correctSuitTrumps = filterBySuit(tmpalltrumps, suit);
                                    // This compares the number of same-suit trump-rank cards in
                                    // the pool with the number already in the run, so that a card
                                    // is added only while unused ones may remain.
                                    if (correctSuitTrumps != null && correctSuitTrumps.size() != trumpAlreadyAdded) {
                                        cardToReturn.add(correctSuitTrumps.get(0));
                                        seqCount++;
                                    }
                                }
                            }
                        }
                        // The last card has been reached one short of the minimum, so a filler
                        // finishes the run here or not at all.
                        if (!trumpWildCardUsed && i == (maybeSequence.size() - 1) && seqCount == minCardsRequired - 1) {
                            if (wildCard != null) {
                                tmpalltrumps.remove(wildCard);
                                cardToReturn.add(wildCard);
                                seqCount++;
                                trumpWildCardUsed = true;
                            } else {
                                if (PlayingScreen.getTrumpCard() != null) {
                                    int trumpAlreadyAdded = 0;
                                    for (Card c : cardToReturn) {
                                        if (oldCard.getSuitInt() != c.getSuitInt()) continue;
                                        if (PlayingScreen.getTrumpCard() != null && c.getRank() == PlayingScreen.getTrumpCard().getRank()) {
                                            trumpAlreadyAdded++;
                                        }
                                    }
                                    correctSuitTrumps = filterBySuit(tmpalltrumps, suit);
                                    if (correctSuitTrumps != null && correctSuitTrumps.size() != trumpAlreadyAdded) {
                                        cardToReturn.add(correctSuitTrumps.get(0));
                                        seqCount++;
                                    }
                                }
                            }
                        }

                        // Only an unbroken attempt can return. The first run to reach the minimum
                        // wins, even if a longer run might come later.
                        if (seqCount >= minCardsRequired) {
                            if (UiUtils.debug)
                                Log.d("getDirtySequence", "count == minCards : cardToReturn : " + cardToReturn.toString());
                            return cardToReturn;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * This is the same search as findDirtySequence, with every order and adjacency taken from the
     * temp rank instead of the rank. The same one-filler rule and return rules hold.
     */
    public static synchronized ArrayList<Card> findDirtySequenceQKA(ArrayList<Card> arrayList, int minCardsRequired) {
        if (UiUtils.debug)
            Log.d("getDirtySequenceQKA", "-------arrayList: " + arrayList.size() + "," + arrayList.toString());

        // The caller's list is reordered by temp rank before the search.
        Card.sort(Card.SORT_BY_TEMP_RANK, arrayList);
        ArrayList<Card> alltrumps = new ArrayList(arrayList);
        alltrumps = filterWildCards(alltrumps);
        if (UiUtils.debug)
            Log.d("getDirtySequenceQKA", "alltrumpsBackUp--> " + alltrumps);
        Card newCard, oldCard, wildCard;
        if (alltrumps != null && alltrumps.size() > 0) {
            for (int suit = 0; suit < 4; suit++) {                 // For different suit iterations
                ArrayList<Card> cardToReturn = new ArrayList<>();
                ArrayList<Card> maybeSequence = new ArrayList(arrayList);
                maybeSequence.removeAll(alltrumps);
                ArrayList<Card> tmpalltrumps = new ArrayList(alltrumps);

                ArrayList<Card> correctSuitTrumps = filterBySuit(tmpalltrumps, suit);
                if (correctSuitTrumps != null) {
                    maybeSequence.addAll(correctSuitTrumps);
                    tmpalltrumps.removeAll(correctSuitTrumps);
                }

                Card.sort(Card.SORT_BY_TEMP_RANK, maybeSequence);

                int seqCount = 0;
                oldCard = null;
                boolean trumpWildCardUsed = false, leaveForNext = false;
                for (int i = 0; i < maybeSequence.size(); i++) {
                    if (maybeSequence.get(i) == null) continue;
                    if (i == 0) {
                        oldCard = maybeSequence.get(i);
                        cardToReturn.add(oldCard);
                        seqCount++;
                        continue;
                    }

                    wildCard = firstCard(tmpalltrumps);
                    newCard = maybeSequence.get(i);
                    leaveForNext = false;

                    // a repeated card is skipped unless it has the trump rank
                    if (newCard.getTempRank() == oldCard.getTempRank() && newCard.getSuitInt() == oldCard.getSuitInt()) {
                        if (PlayingScreen.getTrumpCard() == null || newCard.getTempRank() != PlayingScreen.getTrumpCard().getTempRank()) {
                            continue;
                        }
                        cardToReturn.add(newCard);
                        seqCount++;
                        oldCard = newCard;
                    }

                    if (!trumpWildCardUsed && wildCard != null && seqCount == minCardsRequired - 1 && newCard.getSuitInt() != oldCard.getSuitInt()) {
                        tmpalltrumps.remove(wildCard);
                        cardToReturn.add(wildCard);
                        seqCount++;
                        leaveForNext = false;
                        trumpWildCardUsed = true;
                    } else if ((newCard.getTempRank() == (oldCard.getTempRank() + 1)) && newCard.getSuitInt() == oldCard.getSuitInt()) {
                        cardToReturn.add(newCard);
                        seqCount++;
                        oldCard = newCard;
                        leaveForNext = false;
                    } else if (!trumpWildCardUsed && wildCard != null &&
                            ((oldCard.getTempRank() + 2) == newCard.getTempRank() && newCard.getSuitInt() == oldCard.getSuitInt())) {
                        tmpalltrumps.remove(wildCard);
                        cardToReturn.add(wildCard);
                        cardToReturn.add(newCard);
                        seqCount = seqCount + 2;
                        oldCard = newCard;
                        leaveForNext = false;
                        trumpWildCardUsed = true;
                    } else {
                        cardToReturn.clear();
                        cardToReturn.add(newCard);
                        oldCard = newCard;
                        tmpalltrumps = new ArrayList(alltrumps);
                        correctSuitTrumps = filterBySuit(tmpalltrumps, suit);
                        if (correctSuitTrumps != null)
                            tmpalltrumps.removeAll(correctSuitTrumps);

                        leaveForNext = true;
                        seqCount = 1;
                        trumpWildCardUsed = false;
                    }

                    if (!leaveForNext) {
                        if (!trumpWildCardUsed && i < maybeSequence.size() - 1 && maybeSequence.get(i + 1).getSuitInt() != newCard.getSuitInt() && seqCount == minCardsRequired - 1) {
                            if (wildCard != null) {
                                tmpalltrumps.remove(wildCard);
                                cardToReturn.add(wildCard);
                                seqCount++;
                                trumpWildCardUsed = true;
                            } else {
                                if (PlayingScreen.getTrumpCard() != null) {
                                    int trumpAlreadyAdded = 0;

                                    for (Card c : cardToReturn) {
                                        if (oldCard.getSuitInt() == c.getSuitInt()) {
                                            if (PlayingScreen.getTrumpCard() != null && c.getTempRank() == PlayingScreen.getTrumpCard().getTempRank()) {
                                                trumpAlreadyAdded++;
                                            }
                                        }
                                    }
                                    correctSuitTrumps = filterBySuit(tmpalltrumps, suit);
                                    if (correctSuitTrumps != null && correctSuitTrumps.size() != trumpAlreadyAdded) {
                                        cardToReturn.add(correctSuitTrumps.get(0));
                                        seqCount++;
                                    }
                                }
                            }
                        }
                        if (!trumpWildCardUsed && i == (maybeSequence.size() - 1) && seqCount == minCardsRequired - 1) {
                            if (wildCard != null) {
                                tmpalltrumps.remove(wildCard);
                                cardToReturn.add(wildCard);
                                seqCount++;
                                trumpWildCardUsed = true;
                            } else {
                                if (PlayingScreen.getTrumpCard() != null) {
                                    int trumpAlreadyAdded = 0;
                                    for (Card c : cardToReturn) {
                                        if (oldCard.getSuitInt() == c.getSuitInt()) {
                                            if (PlayingScreen.getTrumpCard() != null && c.getTempRank() == PlayingScreen.getTrumpCard().getTempRank()) {
                                                trumpAlreadyAdded++;
                                            }
                                        }
                                    }
                                    correctSuitTrumps = filterBySuit(tmpalltrumps, suit);
                                    if (correctSuitTrumps != null && correctSuitTrumps.size() != trumpAlreadyAdded) {
                                        cardToReturn.add(correctSuitTrumps.get(0));
                                        seqCount++;
                                    }
                                }
                            }
                        }

                        if (seqCount >= minCardsRequired) {
                            if (UiUtils.debug)
                                Log.d("getDirtySequenceQKA", "count == minCards : cardToReturn : " + cardToReturn.toString());
                            return cardToReturn;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Wild means the wild suit, or the trump card's rank when a trump card is set. Null entries
     * are ignored, and the method returns null when no wild card is found.
     */
    public static synchronized ArrayList<Card> getWildCards(ArrayList<Card> arrayList) {
        ArrayList<Card> cardList = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            Card card = arrayList.get(i);
            if (card != null && (card.getSuitInt() == Card.WILD_SUIT ||
                    (PlayingScreen.getTrumpCard() != null && card.getRank() == PlayingScreen.getTrumpCard().getRank()))) {
                cardList.add(arrayList.get(i));
            }
        }
        if (cardList.size() > 0) {
            return cardList;
        }
        return null;
    }

    /**
     * Prefers runs without wild cards: pure by rank, then pure by temp rank, then runs with a wild
     * card in the same two orders. The first non-empty result is returned, or null if there is
     * none.
     */
    public static synchronized ArrayList<Card> findSecondLifeGroup(ArrayList<Card> arrayList, int minCardsRequired) {
        if (UiUtils.debug) Log.d("getSecondLife", "arrayList : " + arrayList.size() + "," + arrayList.toString());
        if (UiUtils.debug) Log.d("getSecondLife", "minCardsRequired: " + minCardsRequired);
        ArrayList<Card> getPureSequence = getPureSequence(arrayList, minCardsRequired);
        if (getPureSequence != null && getPureSequence.size() != 0) {
            if (UiUtils.debug) Log.d("getSecondLife", " return : getpureSequence  " + getPureSequence.toString());
            return getPureSequence;
        }
        ArrayList<Card> getPureSequenceQka = getPureSequenceQka(arrayList, minCardsRequired);
        if (getPureSequenceQka != null && getPureSequenceQka.size() != 0) {
            if (UiUtils.debug) Log.d("getSecondLife", " return : getpureSequenceQKA  " + getPureSequenceQka.toString());
            return getPureSequenceQka;
        }
        ArrayList<Card> dirtySequence = findDirtySequence(arrayList, minCardsRequired);
        if (dirtySequence != null && dirtySequence.size() != 0) {
            if (UiUtils.debug) Log.d("getSecondLife", " return : getDirtySequence  " + dirtySequence.toString());
            return dirtySequence;
        }
        ArrayList<Card> dirtySequenceQka = findDirtySequenceQKA(arrayList, minCardsRequired);
        if (dirtySequenceQka != null && dirtySequenceQka.size() != 0) {
            if (UiUtils.debug) Log.d("getSecondLife", " return : getDirtySequenceQKA  " + dirtySequenceQka.toString());
            return dirtySequenceQka;
        }
        if (UiUtils.debug) Log.d("getSecondLife", " return : null ");
        return null;
    }

    /**
     * Finds a run of same-suit cards with consecutive ranks in a list of meld cards.
     */
    public static ArrayList<Card> findSequence(ArrayList<Card> havingSet) {
        // The list is read in its given order, so same-suit cards must already sit in rising rank
        // for a run to be seen.
        ArrayList<Card> mySequence = new ArrayList<>();
        int inc = 0, pre = -1;
        String ptr = "";
        for (int i = 0; i < havingSet.size(); i++) {
            Card card = havingSet.get(i);
            if (pre == -1) {
                pre = card.getRank();
                inc++;
                ptr = card.getSuit();
                mySequence.add(card);
            } else {
                // An exact repeat of the last card is skipped and neither extends nor breaks the
                // run.
                if ((card.getRank() == pre) && card.getSuit().equals(ptr)) {
                    continue;
                } else if ((card.getSuit().contentEquals(ptr) && card.getRank() == ++pre)) {
                    pre = card.getRank();
                    inc++;
                    mySequence.add(card);
                } else {
                    // The first run of three or more wins. A two-card run survives only if
                    // extendKingWithAce brings it up to three.
                    if (inc >= 3) {
                        return extendKingWithAce(mySequence, havingSet);
                    } else if (inc == 2) {
                        mySequence = extendKingWithAce(mySequence, havingSet);
                        if (mySequence.size() >= 3) {
                            return mySequence;
                        }
                    }
                    pre = card.getRank();
                    ptr = card.getSuit();
                    mySequence.clear();
                    mySequence.add(card);
                    inc = 1;
                }
            }
        }

        // A trailing run is judged by the same rules. A result under three cards becomes null.
        if (inc == 2) {
            mySequence = extendKingWithAce(mySequence, havingSet);
            if (mySequence.size() < 3) {
                mySequence = null;
            }
        } else if (inc >= 3) {
            mySequence = extendKingWithAce(mySequence, havingSet);
        } else {
            mySequence = null;
        }
        return mySequence;
    }

    /**
     * Finds at least reqCards cards of one rank with different suits in a list of meld cards.
     */
    public static ArrayList<Card> findSameRankCards(ArrayList<Card> havingSet, int reqCards) {
        // Expects cards of equal rank to be adjacent. A repeated suit within a rank is left out,
        // so the count equals the number of distinct suits.
        ArrayList<Card> mySequence = new ArrayList<>();
        int pre = -1;
        for (int i = 0; i < havingSet.size(); i++) {
            Card card = havingSet.get(i);
            if (pre == -1) {
                pre = card.getRank();
                mySequence.add(card);
            } else {
                if ((card.getRank() == pre)) {
                    if (isSuitAbsent(card, mySequence))
                        mySequence.add(card);
                } else {
                    if (mySequence.size() >= reqCards) {
                        return mySequence;
                    }
                    pre = card.getRank();
                    mySequence.clear();
                    mySequence.add(card);
                }
            }
        }

        if (mySequence.size() >= reqCards) {
            // A pair of trump-rank cards is rejected, because those cards are wild.
            if (reqCards == 2 && PlayingScreen.getTrumpCard() != null &&
                    mySequence.get(0).getRank() == PlayingScreen.getTrumpCard().getRank()) {
                mySequence = null;
            }
        } else {
            mySequence = null;
        }
        return mySequence;
    }

    /**
     * Moves a card of the same rank and a missing suit from a type-2 group of more than three cards
     * into a type-1 group, as long as the rest of the type-2 group still forms a sequence.
     */
    public static boolean attachToSequence(ArrayList<MeldGroup> lifeGroups, ArrayList<MeldGroup> meldGroups, ArrayList<Card> allNonJokerCardList) {
        // Only type-1 groups receive a card, and only type-2 groups of more than three cards give
        // one up.
        for (int i = 0; i < meldGroups.size(); i++) {

            ArrayList<Card> sequenceCards = meldGroups.get(i).getCards();
            if (meldGroups.get(i).getType() != 1) continue;
            for (int j = 0; j < lifeGroups.size(); j++) {


                ArrayList<Card> setMeldCards = lifeGroups.get(j).getCards();
                if (lifeGroups.get(j).getType() == 2) {
                    if (lifeGroups.get(j).getCards().size() > 3) {
                        for (int s = 0; s < setMeldCards.size(); s++) {
                            if (setMeldCards.get(s).getRank() == sequenceCards.get(0).getRank()
                                    && isSuitAbsent(setMeldCards.get(s), sequenceCards)) {

                                Card cardTo1Add = setMeldCards.get(s);
                                // The card is taken out only to test whether the rest still forms
                                // a run of three or more, and it is put back at the same index s
                                // either way.
                                setMeldCards.remove(cardTo1Add);
                                if (!isPureSequence(setMeldCards, 3) && !isPureSequenceQKA(setMeldCards, 3)
                                        && !isValidSequence(setMeldCards, 3) && !isValidSequenceByTempRank(setMeldCards, 3)) {
                                    setMeldCards.add(s, cardTo1Add);
                                    // The first donor whose remainder fails ends the whole search
                                    // with false; no other group is tried.
                                    return false;
                                }
                                setMeldCards.add(s, cardTo1Add);

                                MeldGroup newGroup = new MeldGroup();
                                newGroup.addCards(sequenceCards);
                                newGroup.addCard(cardTo1Add);
                                newGroup.setType(1);
                                // meldGroups.remove(i) comes before detachCardFromGroup, which may
                                // remove the card from group j. That group is dropped when the
                                // call returns true, and the merged group is then appended to
                                // lifeGroups.
                                allNonJokerCardList.removeAll(sequenceCards);
                                meldGroups.remove(i);
                                if (detachCardFromGroup(lifeGroups, j, allNonJokerCardList, s)) {
                                    lifeGroups.remove(j);
                                }
                                lifeGroups.add(newGroup);
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }
}
