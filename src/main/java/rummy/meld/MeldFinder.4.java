package rummy.meld;

import common.Meld;
import app.common.UiUtils;

import android.util.Log;

import com.dorlario.indianrummy.PlayingScreen;

import java.util.ArrayList;

public abstract class MeldFinder {


    /**
     * Moves one card from a meld of more than three cards onto a short meld it extends.
     * Cards cut off the end of a sequence this way go to singleCards.
     */
    public static void distributeLeftoverCards(ArrayList largeMelds, ArrayList shortMelds, ArrayList singleCards) {
        for (int smallIndex = 0; smallIndex < shortMelds.size(); smallIndex++) {
            Meld targetMeld = (Meld) shortMelds.get(smallIndex);
            ArrayList targetCards = ((Meld) shortMelds.get(smallIndex)).getCards();
            // Type 2 marks a run and type 1 a set, as extractPureRuns and extractSets assign them;
            // the first branch fills a short run, the second a short set.
            if (targetMeld.getType() == 2) {
                for (int largeIndex = 0; largeIndex < largeMelds.size(); largeIndex++) {
                    // Only melds of four or more cards give a card, so every donor still holds at
                    // least three cards after giving one.
                    if (((Meld) largeMelds.get(largeIndex)).getCards().size() > 3) {
                        Meld donorMeld = (Meld) largeMelds.get(largeIndex);
                        ArrayList donorCards = donorMeld.getCards();
                        if (donorMeld.getType() == 2) {
                            // The run donor is tested with findAttachIndex, which looks only at
                            // its two end cards, so taking the card leaves the rest of the donor
                            // run unbroken.
                            int matchIndex = findAttachIndex(donorCards, targetCards);
                            if (matchIndex != -1) {
                                targetCards.add((Card) donorCards.get(matchIndex));
                                donorCards.remove(matchIndex);
                                // Each short meld takes at most one card per call; the break stops
                                // the scan of donors once one card has moved.
                                break;
                            }
                        } else if (donorMeld.getType() == 1) {
                            int matchIndex = findSuitedNeighbourIndex(donorCards, targetCards);
                            if (matchIndex != -1) {
                                targetCards.add((Card) donorCards.get(matchIndex));
                                donorCards.remove(matchIndex);
                                break;
                            }
                        }
                    }
                }
            } else if (targetMeld.getType() == 1) {
                for (int largeIndex = 0; largeIndex < largeMelds.size(); largeIndex++) {
                    if (((Meld) largeMelds.get(largeIndex)).getCards().size() > 3) {
                        ArrayList donorCards = ((Meld) largeMelds.get(largeIndex)).getCards();
                        if (((Meld) largeMelds.get(largeIndex)).getType() == 2) {
                            // startIndex 0 looks only at the donor run's two end cards, so
                            // removing one still leaves a shorter run.
                            int matchIndex = findMatchingCardIndex(0, targetCards, donorCards);
                            if (matchIndex != -1) {
                                targetCards.add((Card) donorCards.get(matchIndex));
                                donorCards.remove(matchIndex);
                                break;
                            } else if (donorCards.size() >= 5) {
                                int matchIndex2 = findMatchingCardIndex(1, targetCards, donorCards);
                                if (matchIndex2 != -1) {
                                    targetCards.add((Card) donorCards.get(matchIndex2));
                                    // The matched card is added to the target before anything is
                                    // removed from the donor, because the indexes below still
                                    // refer to the donor as it was.
                                    if (matchIndex2 == 1) {
                                        singleCards.add((Card) donorCards.get(0));
                                        // The higher index is removed first, so index 0 still
                                        // points at the cut-off end card when it is removed.
                                        donorCards.remove(matchIndex2);
                                        donorCards.remove(0);
                                        break;
                                    } else if (matchIndex2 == donorCards.size() - 2) {
                                        singleCards.add((Card) donorCards.get(donorCards.size() - 1));
                                        donorCards.remove(matchIndex2);
                                        donorCards.remove(donorCards.size() - 1);
                                        break;
                                    } else {
                                        // This branch leaves the donor as it is, even though the
                                        // card has already been added to the target.
                                        break;
                                    }
                                }
                            }
                        } else if (((Meld) largeMelds.get(largeIndex)).getType() == 1) {
                            // A set donor gives a card of the target's rank only when its suit is
                            // new to the target; findSharedRankCardIndex decides which.
                            int matchIndex = findSharedRankCardIndex(0, donorCards, targetCards);
                            if (matchIndex != -1) {
                                targetCards.add((Card) donorCards.get(matchIndex));
                                donorCards.remove(matchIndex);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the first two neighbouring cards of one suit with consecutive ranks (king then ace counts), or null.
     */
    public static ArrayList findAdjacentRunOfTwo(ArrayList cards) {
        ArrayList adjacentPair = new ArrayList();
        // The list must already be sorted by suit then rank, because only neighbouring cards are
        // compared.
        for (int i = 0; i < cards.size() - 1; i++) {
            if (((Card) cards.get(i)).getSuit().equals(((Card) cards.get(i + 1)).getSuit())) {
                if ((((Card) cards.get(i)).getRank() + 1 == ((Card) cards.get(i + 1)).getRank())
                        || (((Card) cards.get(i)).getRank() == 13 && ((Card) cards.get(i + 1)).getRank() == 1)) {
                    adjacentPair.add((Card) cards.get(i));
                    adjacentPair.add((Card) cards.get(i + 1));
                    return adjacentPair;
                }
            }
        }
        // Null rather than an empty list means no pair was found; the extract loops stop on null.
        return null;
    }

    /**
     * For each set meld matched by attachToRun against currentMeld, drops the matched card,
     * moves the first remaining card to attachedCards and removes the meld.
     */
    public static void attachCardsToMelds(ArrayList attachedCards, Meld currentMeld, ArrayList melds) {
        // The scan runs from the end because melds.remove(i) shifts every later index.
        for (int i = melds.size() - 1; i >= 0; i--) {
            if (((Meld) melds.get(i)).getType() == 1) {
                int attachIndex = attachToRun(currentMeld.getCards(), ((Meld) melds.get(i)).getCards());
                if (attachIndex != -1) {
                    ((Meld) melds.get(i)).getCards().remove(attachIndex);
                    attachedCards.add((Card) ((Meld) melds.get(i)).getCards().get(0));
                    melds.remove(i);
                }
            }
        }
    }

    /**
     * Returns the first two neighbouring cards of one suit that are one or two ranks apart (king then ace counts), or null.
     */
    public static ArrayList findRunWithGap(ArrayList cards) {
        ArrayList gappedRun = new ArrayList();
        // Like findAdjacentRunOfTwo, this expects cards sorted by suit then rank.
        for (int i = 0; i < cards.size() - 1; i++) {
            if (((Card) cards.get(i)).getSuit().equals(((Card) cards.get(i + 1)).getSuit())) {
                if ((((Card) cards.get(i)).getRank() + 1 == ((Card) cards.get(i + 1)).getRank())
                        || (((Card) cards.get(i)).getRank() + 2 == ((Card) cards.get(i + 1)).getRank())
                        || (((Card) cards.get(i)).getRank() == 13 && ((Card) cards.get(i + 1)).getRank() == 1)) {
                    gappedRun.add((Card) cards.get(i));
                    gappedRun.add((Card) cards.get(i + 1));
                    return gappedRun;
                }
            }
        }
        return null;
    }

    /**
     * Check if a suit is absent in a given list of cards.
     */
    private static boolean isSuitAbsent(Card targetCard, ArrayList cards) {
        for (int i = 0; i < cards.size(); i++) {
            if (((Card) cards.get(i)).getSuit().equals(targetCard.getSuit())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first two neighbouring cards of the same rank and different suits, or null.
     */
    public static ArrayList findSameRankPair(ArrayList cards) {
        // The list must be sorted by rank so that cards of equal rank sit next to each other.
        ArrayList sameRankPair = new ArrayList(3);
        for (int i = 0; i < cards.size() - 1; i++) {
            if (!((Card) cards.get(i)).getSuit().equals(((Card) cards.get(i + 1)).getSuit())) {
                if (((Card) cards.get(i)).getRank() == ((Card) cards.get(i + 1)).getRank()) {
                    sameRankPair.add((Card) cards.get(i));
                    sameRankPair.add((Card) cards.get(i + 1));
                    return sameRankPair;
                }
            }
        }
        return null;
    }

    /**
     * If the run ends with a king, moves the ace of the same suit from allCards to its end.
     */
    public static ArrayList extendKingWithAce(ArrayList run, ArrayList allCards) {
        // This throws on an empty run; callers must pass at least one card.
        Card lastCard = (Card) run.get(run.size() - 1);
        if (lastCard.getRank() == 13) {
            for (int i = 0; i < allCards.size(); i++) {
                if (((Card) allCards.get(i)).getRank() == 1 && ((Card) allCards.get(i)).getSuit().equals(lastCard.getSuit())) {
                    run.add((Card) allCards.get(i));
                    // Only the first ace of the suit is taken, so a second copy of that ace stays
                    // in allCards.
                    allCards.remove(i);
                    return run;
                }
            }
        }
        return run;
    }

    /**
     * Returns the first run of at least minCards consecutive cards of one suit, or null.
     */
    public static synchronized ArrayList getPureSequence(ArrayList cards, int minCards) {
        if (UiUtils.logEnabled) {
            Log.d("getpureSequence", " cards : " + cards.size() + "," + cards.toString());
        }

        // The sort works on a copy, so the caller's list keeps its order.
        ArrayList sortedCards = new ArrayList(cards);
        Card.sort(Card.SORT_BY_SUIT_RANK, sortedCards);
        ArrayList currentSequence = new ArrayList();
        Card previousCard = null;
        int sequenceCount = 0;

        for (int i = 0; i < sortedCards.size(); i++) {
            // The i == 0 branch is the only place previousCard is set first; if index 0 holds
            // null, a later card meets a null previousCard.
            if (sortedCards.get(i) == null) {
                continue;
            }

            if (i == 0) {
                previousCard = (Card) sortedCards.get(i);
                currentSequence.add(previousCard);
                sequenceCount = 1;
            } else {
                Card currentCard = (Card) sortedCards.get(i);

                // duplicates of the previous card are skipped
                if (currentCard.getRank() != previousCard.getRank() || currentCard.getSuitInt() != previousCard.getSuitInt()) {
                    // Only rank + 1 within one suit extends the run, so king to ace is not joined
                    // here, unlike getPureSequenceQka with temporary ranks.
                    if (currentCard.getRank() == (previousCard.getRank() + 1) && currentCard.getSuitInt() == previousCard.getSuitInt()) {
                        currentSequence.add(currentCard);
                        sequenceCount++;
                    } else {
                        // Any break starts a new run with this card, so the first run that reaches
                        // minCards wins, not the longest.
                        currentSequence.clear();
                        currentSequence.add(currentCard);
                        sequenceCount = 1;
                    }

                    if (sequenceCount >= minCards) {
                        if (UiUtils.logEnabled) {
                            Log.d("getpureSequence", "(count == minCards) : cardToReturn : " + currentSequence.toString());
                        }
                        // The run is returned as soon as it reaches minCards, so longer runs come
                        // back with only minCards cards. Example: with minCards 3 and 4-5-6-7 of
                        // one suit, only 4-5-6 is returned.
                        return currentSequence;
                    }

                    // previousCard stays the same for an exact duplicate, so a second 5 of hearts
                    // does not break 4-5-6.
                    previousCard = currentCard;
                }
            }
        }

        if (UiUtils.logEnabled) {
            Log.d("getpureSequence", "return null");
        }

        return null;
    }

    /**
     * Moves the groups found in the hand out of it into sequence melds.
     */
    public static void extractPureRuns(ArrayList cards, ArrayList melds) {
        Card.sort(Card.SORT_FOR_RUNS, cards);
        // The first search uses findSecondLifeGroup and later ones use findSameRankCards; both
        // take a minimum of three cards, and the loop stops at the first null.
        ArrayList run = findSecondLifeGroup(cards, 3);
        while (run != null) {
            // removeAll drops every equal card in the hand, so duplicates of a meld card leave the
            // hand as well.
            cards.removeAll(run);
            Meld meld = new Meld();
            meld.setCards(run);
            meld.setType(2);
            melds.add(meld);
            run = findSameRankCards(cards, 3);
        }
    }

    /**
     * Like getPureSequence, but compares the cards' temporary ranks.
     */
    public static synchronized ArrayList getPureSequenceQka(ArrayList cards, int minCards) {
        if (UiUtils.logEnabled) {
            Log.d("getpureSequenceQKA", " cards: " + cards.size() + "," + cards.toString());
        }

        ArrayList sortedCards = new ArrayList(cards);
        Card.sort(Card.SORT_BY_SUIT_TEMP_RANK, sortedCards);
        ArrayList currentSequence = new ArrayList();
        Card previousCard = null;
        int sequenceCount = 0;

        for (int i = 0; i < sortedCards.size(); i++) {
            if (sortedCards.get(i) == null) {
                continue;
            }

            if (i == 0) {
                previousCard = (Card) sortedCards.get(i);
                currentSequence.add(previousCard);
                sequenceCount = 1;
            } else {
                Card currentCard = (Card) sortedCards.get(i);

                // Temporary ranks decide both the duplicate test and the step test, which lets a
                // run like Q-K-A pass when the ace has a high temporary rank.
                if (currentCard.getTempRank() != previousCard.getTempRank() || currentCard.getSuitInt() != previousCard.getSuitInt()) {
                    if (currentCard.getTempRank() == (previousCard.getTempRank() + 1) && currentCard.getSuitInt() == previousCard.getSuitInt()) {
                        currentSequence.add(currentCard);
                        sequenceCount++;
                    } else {
                        currentSequence.clear();
                        currentSequence.add(currentCard);
                        sequenceCount = 1;
                    }

                    if (sequenceCount >= minCards) {
                        if (UiUtils.logEnabled) {
                            Log.d("getpureSequenceQKA", "(count == minCards) : cardToReturn : " + currentSequence.toString());
                        }
                        return currentSequence;
                    }

                    previousCard = currentCard;
                }
            }
        }

        if (UiUtils.logEnabled) {
            Log.d("getpureSequenceQKA", "return null");
        }

        return null;
    }

    /**
     * Removes every sequence found in the hand and returns them as sequence melds.
     */
    public static ArrayList findAllPureRuns(ArrayList cards) {
        ArrayList meldsFound = new ArrayList();
        // This sorts the caller's list in place, so the caller's hand order changes.
        Card.sort(Card.SORT_BY_SUIT_RANK, cards);
        ArrayList sequence = findSequence(cards);
        while (sequence != null) {
            cards.removeAll(sequence);
            Meld meld = new Meld();
            meld.setCards(sequence);
            meld.setType(2);
            meldsFound.add(meld);
            sequence = findSequence(cards);
        }
        return meldsFound;
    }

    /**
     * True if either end card is a joker or wild card, or both ends have the same suit and rank.
     */
    public static boolean isPureSequence(ArrayList sequence) {
        Card firstCard = (Card) sequence.get(0);
        Card lastCard = (Card) sequence.get(sequence.size() - 1);

        // A joker, or a card of the trump's rank, at either end makes the result true without
        // looking at the other cards.
        if (firstCard.getSuitInt() == Card.JOKER_SUIT || PlayingScreen.getTrumpCard() != null && firstCard.getRank() == PlayingScreen.getTrumpCard().getRank()) {
            return true;
        } else if (lastCard.getSuitInt() == Card.JOKER_SUIT || PlayingScreen.getTrumpCard() != null && lastCard.getRank() == PlayingScreen.getTrumpCard().getRank()) {
            return true;
        } else if (!firstCard.getSuit().equals(lastCard.getSuit())) {
            return false;
        } else if (firstCard.getRank() != lastCard.getRank()) {
            return false;
        }
        return true;
    }

    /**
     * Extract sets from the hand and remove them from the hand.
     */
    public static void extractSets(ArrayList cards, ArrayList melds) {
        Card.sort(Card.SORT_BY_RANK, cards);
        ArrayList rankGroup = findSameRankCards(cards, 3);
        while (rankGroup != null) {
            cards.removeAll(rankGroup);
            Meld meld = new Meld();
            meld.setCards(rankGroup);
            meld.setType(1);
            melds.add(meld);
            rankGroup = findSameRankCards(cards, 3);
        }
    }

    /**
     * Check if a list of cards forms a valid sequence, letting jokers and wild cards fill gaps.
     */
    public static boolean isValidSequence(ArrayList sequence) {
        // The checks run on a sorted copy, so the filled-in order built below never reaches the
        // caller.
        ArrayList sortedSequence = new ArrayList(sequence);
        Card.sort(Card.SORT_BY_SUIT_RANK, sortedSequence);
        ArrayList tempCards = null;
        ArrayList insertionIndices = null;
        int trumpCount = 0;

        // Wild cards are looked for only at positions 0 and 1 of the sorted copy, so at most two
        // of them can fill gaps.
        if (((Card) sortedSequence.get(0)).getSuitInt() == Card.JOKER_SUIT || PlayingScreen.getTrumpCard() != null && ((Card) sortedSequence.get(0)).getRank() == PlayingScreen.getTrumpCard().getRank()) {
            tempCards = new ArrayList(2);
            insertionIndices = new ArrayList(2);
            tempCards.add((Card) sortedSequence.get(0));

            if (((Card) sortedSequence.get(1)).getSuitInt() == Card.JOKER_SUIT || PlayingScreen.getTrumpCard() != null && ((Card) sortedSequence.get(1)).getRank() == PlayingScreen.getTrumpCard().getRank()) {
                tempCards.add((Card) sortedSequence.get(1));
            }

            // removeAll drops every equal card, so a duplicate of a wild card also leaves the list
            // while counting as one.
            sortedSequence.removeAll(tempCards);
            trumpCount = tempCards.size();
        }

        // With wild cards taken out, each neighbouring pair must share a suit and step by one rank
        // unless a wild card fills the gap.
        for (int i = 0; i < sortedSequence.size() - 1; i++) {
            if (!((Card) sortedSequence.get(i)).getSuit().equals(((Card) sortedSequence.get(i + 1)).getSuit())) {
                return false;
            }

            if (((Card) sortedSequence.get(i)).getRank() + 1 == ((Card) sortedSequence.get(i + 1)).getRank()) {
                continue;
            }

            // An ace at position i passes when the last card is a king, so A with Q-K of one suit
            // counts as a wrap-around.
            if (((Card) sortedSequence.get(i)).getRank() == 1 && ((Card) sortedSequence.get(sortedSequence.size() - 1)).getRank() == 13) {
                continue;
            }

            // A gap of two ranks uses one wild card. Example: 5 and 7 with a joker, where the
            // joker stands in for 6.
            if (trumpCount > 0 && ((Card) sortedSequence.get(i)).getRank() + 2 == ((Card) sortedSequence.get(i + 1)).getRank()) {
                insertionIndices.add(i + 1);
                trumpCount--;
            } else if (trumpCount > 0 && ((Card) sortedSequence.get(i)).getRank() + 3 == ((Card) sortedSequence.get(i + 1)).getRank()) {
                insertionIndices.add(i + 1);
                insertionIndices.add(i + 1);
                trumpCount -= 2;
            } else {
                return false;
            }
        }

        if (insertionIndices != null) {
            for (int i = 0; i < insertionIndices.size(); i++) {
                // The inserts go in order without adjusting later indexes for earlier inserts; the
                // copy is rebuilt only after the check has passed.
                sortedSequence.add(((Integer) insertionIndices.get(i)).intValue(), (Card) tempCards.get(0));
                tempCards.remove(0);
            }
        }

        if (tempCards != null && tempCards.size() > 0) {
            // Wild cards not used in a gap go in front, or after the run when it starts with an
            // ace, since nothing ranks below an ace.
            if (((Card) sortedSequence.get(0)).getRank() != 1) {
                sortedSequence.addAll(0, tempCards);
            } else {
                sortedSequence.addAll(tempCards);
            }
        }

        return true;
    }

    /**
     * Extract adjacent runs from the hand and remove them from the hand.
     */
    public static void extractAdjacentRuns(ArrayList cards, ArrayList melds, ArrayList remaining) {
        Card.sort(Card.SORT_BY_SUIT_RANK, cards);
        ArrayList adjacentRun = findAdjacentRunOfTwo(cards);
        while (adjacentRun != null) {
            cards.removeAll(adjacentRun);
            Meld meld = new Meld();
            meld.setCards(adjacentRun);
            meld.setType(2);
            remaining.add(meld);
            adjacentRun = findAdjacentRunOfTwo(cards);
        }
    }

    /**
     * Removes a card from a meld; returns true when the meld was broken up and its other cards moved to remainingCards.
     */
    public static boolean removeCardFromGroup(ArrayList melds, int meldIndex, ArrayList remainingCards, int cardIndex) {
        ArrayList meldCards = ((Meld) melds.get(meldIndex)).getCards();
        // A meld of three or fewer cannot lose a card and stay a meld, so the rest is returned as
        // loose cards.
        if (meldCards.size() <= 3) {
            meldCards.remove(cardIndex);
            remainingCards.addAll(meldCards);
            return true;
        }
        // Taking an end card from four or more leaves a shorter run that is still a meld.
        if (cardIndex == 0 || cardIndex == meldCards.size() - 1) {
            meldCards.remove(cardIndex);
            return false;
        }

        // A middle card of four leaves pieces of one and two cards, so the whole meld breaks up.
        if (meldCards.size() == 4) {
            meldCards.remove(cardIndex);
            remainingCards.addAll(meldCards);
            return true;
        }

        if (meldCards.size() == 5) {
            // The centre of five leaves two pairs, so it breaks up too.
            if (cardIndex == 2) {
                meldCards.remove(cardIndex);
                remainingCards.addAll(meldCards);
                return true;
            }

            if (cardIndex == 1) {
                // For index 1, the card before it goes to remainingCards and both are removed from
                // the front, leaving three.
                for (int i = 0; i <= cardIndex; i++) {
                    if (i != cardIndex) {
                        remainingCards.add((Card) meldCards.get(0));
                    }
                    meldCards.remove(0);
                }
            } else if (cardIndex == meldCards.size() - 2) {
                for (int i = meldCards.size() - 1; i >= cardIndex; i--) {
                    if (i != cardIndex) {
                        remainingCards.add((Card) meldCards.get(i));
                    }
                    meldCards.remove(i);
                }
            }
        } else if (meldCards.size() == 6) {
            // For six cards, a cut at index 2 or lower makes the cards in front loose and keeps
            // the three or more behind it.
            if (cardIndex <= 2) {
                for (int i = 0; i <= cardIndex; i++) {
                    if (i != cardIndex) {
                        remainingCards.add((Card) meldCards.get(0));
                    }
                    meldCards.remove(0);
                }
            } else if (cardIndex >= meldCards.size() - 3) {
                for (int i = meldCards.size() - 1; i >= cardIndex; i--) {
                    if (i != cardIndex) {
                        remainingCards.add((Card) meldCards.get(i));
                    }
                    meldCards.remove(i);
                }
            }
        } else if (meldCards.size() >= 7) {
            if (cardIndex <= 2) {
                for (int i = 0; i <= cardIndex; i++) {
                    if (i != cardIndex) {
                        remainingCards.add((Card) meldCards.get(0));
                    }
                    meldCards.remove(0);
                }
            } else if (cardIndex >= meldCards.size() - 3) {
                for (int i = meldCards.size() - 1; i >= cardIndex; i--) {
                    if (i != cardIndex) {
                        remainingCards.add((Card) meldCards.get(i));
                    }
                    meldCards.remove(i);
                }
            } else {
                meldCards.remove(cardIndex);
                ArrayList rightSegment = new ArrayList();
                for (int i = cardIndex; i < meldCards.size(); i++) {
                    rightSegment.add((Card) meldCards.get(i));
                }

                // The split happens only when the right part has two or more cards and the left
                // part three or more; otherwise only the card now at cardIndex is loosened and the
                // rest stays.
                if (rightSegment.size() >= 2 && meldCards.size() - rightSegment.size() >= 3) {
                    meldCards.removeAll(rightSegment);
                    Meld newMeld = new Meld();
                    newMeld.setCards(rightSegment);
                    newMeld.setType(2);
                    melds.add(newMeld);
                } else {
                    // The card is added to remainingCards but also stays in meldCards, so it is
                    // held in both lists.
                    remainingCards.add((Card) meldCards.get(cardIndex));
                }
            }
        }

        // False means the meld at meldIndex still exists, though it may be shorter.
        return false;
    }

    /**
     * Extract loose sets (pairs) from the hand and remove them from the hand.
     */
    public static void extractLooseSets(ArrayList cards, ArrayList melds, ArrayList looseSets) {
        ArrayList looseSet = new ArrayList();
        Card.sort(Card.SORT_BY_RANK, cards);
        // Groups of two or more are taken; those of three or more become full sets, and pairs go
        // to looseSets.
        ArrayList rankGroup = findSameRankCards(cards, 2);
        while (rankGroup != null) {
            cards.removeAll(rankGroup);
            Meld meld = new Meld();
            meld.setCards(rankGroup);
            meld.setType(1);
            if (rankGroup.size() >= 3) {
                melds.add(meld);
            } else {
                looseSets.add(meld);
            }
            rankGroup = findSameRankCards(cards, 2);
        }
    }

    /**
     * Adds a card to either end of a run of fewer than three cards if it continues it;
     * a joker or wild card is accepted without being added.
     */
    public static boolean tryAddCardToSequence(ArrayList sequence, Card card) {
        if (sequence == null || sequence.size() == 0 || card == null) {
            return false;
        }

        // Only runs of one or two cards grow; a run of three or more always returns false.
        if (sequence.size() < 3) {
            // A wild card returns true but is not added, so the caller must place it.
            if (card.getSuitInt() == Card.JOKER_SUIT || PlayingScreen.getTrumpCard() != null && card.getRank() == PlayingScreen.getTrumpCard().getRank()) {
                return true;
            }

            // The front is tried before the end, so a card that would fit both goes in front.
            if (((Card) sequence.get(0)).getSuit().equals(card.getSuit()) && ((Card) sequence.get(0)).getRank() - 1 == card.getRank()) {
                sequence.add(0, card);
                return true;
            } else if (((Card) sequence.get(sequence.size() - 1)).getSuit().equals(card.getSuit()) && ((Card) sequence.get(sequence.size() - 1)).getRank() + 1 == card.getRank()) {
                sequence.add(card);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Extract simple runs (two cards) from the hand and remove them from the hand.
     */
    public static void extractAdjacentRunsSimple(ArrayList cards, ArrayList melds, ArrayList looseSets) {
        Card.sort(Card.SORT_BY_SUIT_RANK, cards);
        ArrayList adjacentRun = findAdjacentRunOfTwo(cards);
        while (adjacentRun != null) {
            cards.removeAll(adjacentRun);
            Meld meld = new Meld();
            meld.setCards(adjacentRun);
            meld.setType(2);
            looseSets.add(meld);
            adjacentRun = findAdjacentRunOfTwo(cards);
        }
    }

    /**
     * Returns -1 if any card in cards shares a suit with the run's cards at startIndex from either end;
     * otherwise the index of the first of those two run cards whose rank a card in cards has, or -1.
     */
    public static int findMatchingCardIndex(int startIndex, ArrayList cards, ArrayList run) {
        // startIndex counts in from both ends at once; 0 means the two end cards and 1 means the
        // cards just inside them.
        Card startCard = (Card) run.get(startIndex);
        Card endCard = (Card) run.get(run.size() - 1 - startIndex);
        for (int i = 0; i < cards.size(); i++) {
            // A set may hold only one card of each suit, so a suit already in cards rules out the
            // run card.
            if (((Card) cards.get(i)).getSuit().equals(startCard.getSuit()) || ((Card) cards.get(i)).getSuit().equals(endCard.getSuit())) {
                return -1;
            }
        }

        for (int i = 0; i < cards.size(); i++) {
            Card card = (Card) cards.get(i);
            if (card.getRank() == startCard.getRank()) {
                return startIndex;
            } else if (card.getRank() == endCard.getRank()) {
                return run.size() - 1 - startIndex;
            }
        }

        return -1;
    }

    /**
     * Extract runs with gaps from the hand and remove them from the hand.
     */
    public static void extractGappedRuns(ArrayList cards, ArrayList melds, ArrayList looseSets) {
        Card.sort(Card.SORT_BY_SUIT_RANK, cards);
        ArrayList gappedRun = findRunWithGap(cards);
        while (gappedRun != null) {
            cards.removeAll(gappedRun);
            Meld meld = new Meld();
            meld.setCards(gappedRun);
            meld.setType(2);
            looseSets.add(meld);
            gappedRun = findRunWithGap(cards);
        }
    }

    /**
     * Returns the index of the end card of cards that can be attached to the target run, or -1.
     */
    public static int findAttachIndex(ArrayList cards, ArrayList target) {
        Card firstTargetCard = (Card) target.get(0);
        Card lastTargetCard = (Card) target.get(target.size() - 1);

        // Only the suit of cards.get(0) is checked; the last card of cards is assumed to be of the
        // same suit.
        if (!firstTargetCard.getSuit().equals(((Card) cards.get(0)).getSuit())) {
            return -1;
        }

        // Neither test is a strict end fit: the first card may match one above either end of the
        // target.
        if (((Card) cards.get(0)).getRank() == firstTargetCard.getRank() + 1 || ((Card) cards.get(0)).getRank() == lastTargetCard.getRank() + 1) {
            return 0;
        }

        if (((Card) cards.get(cards.size() - 1)).getRank() == firstTargetCard.getRank() - 1 || ((Card) cards.get(cards.size() - 1)).getRank() == lastTargetCard.getRank() + 1) {
            return cards.size() - 1;
        }

        return -1;
    }

    /**
     * Extract sets (pairs) with the same rank from the hand and remove them from the hand.
     */
    public static void extractSameRankSets(ArrayList cards, ArrayList melds) {
        Card.sort(Card.SORT_BY_RANK, cards);
        // A pair is taken only from neighbours of different suits, so exact duplicates are never
        // paired.
        ArrayList sameRankPair = findSameRankPair(cards);
        while (sameRankPair != null) {
            cards.removeAll(sameRankPair);
            Meld meld = new Meld();
            meld.setCards(sameRankPair);
            meld.setType(1);
            melds.add(meld);
            sameRankPair = findSameRankPair(cards);
        }
    }

    /**
     * Find the index of a card in the hand that is suited to a run at either end.
     */
    public static int findSuitedNeighbourIndex(ArrayList cards, ArrayList run) {
        Card firstCard = (Card) run.get(0);
        Card lastCard = (Card) run.get(run.size() - 1);
        for (int i = 0; i < cards.size(); i++) {
            Card card = (Card) cards.get(i);
            // Only the run's first card gives the suit, so the run is taken to be of one suit.
            if (card.getSuit().equals(firstCard.getSuit()))
                if (card.getRank() == firstCard.getRank() - 1
                        || card.getRank() == lastCard.getRank() + 1
                        || lastCard.getRank() == 13 && card.getRank() == 1) {
                    return i;
                }
        }

        return -1;
    }
}
