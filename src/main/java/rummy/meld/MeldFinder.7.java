package rummy.meld;

import common.Meld;
import app.common.UiUtils;

import android.util.Log;

import com.dorlario.indianrummy.PlayingScreen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class MeldFinder {

    /**
     * Extends a run by one card taken from the pool, at either end. Only the first run card's suit
     * is compared, so the run is assumed to be one suit. The card is inserted into sequence but
     * stays in totalCardImage. The caller gets its pool index to remove it. Returns -1 on a null
     * or empty list, or when no card fits.
     */
    public static int attachToRun(ArrayList sequence, ArrayList totalCardImage) {
        if (sequence == null || sequence.size() == 0 || totalCardImage == null || totalCardImage.size() == 0) {
            return -1;
        }
        Card firstSequenceCard = (Card) sequence.get(0);
        Card lastSequenceCard = (Card) sequence.get(sequence.size() - 1);
        // The pool is scanned from its end, so when several cards fit, the one with the highest
        // index is taken.
        for (int j = totalCardImage.size() - 1; j >= 0; j--) {
            Card card = (Card) totalCardImage.get(j);
            if (card.getSuit().equals(firstSequenceCard.getSuit())) {
                // Example: run 5,6,7 of one suit. A same-suit 4 goes to the front and a same-suit
                // 8 goes to the back. The front is tested first.
                if (firstSequenceCard.getRank() == card.getRank() + 1) {
                    sequence.add(0, card);
                    return j;
                }
                if (lastSequenceCard.getRank() == card.getRank() - 1) {
                    sequence.add(card);
                    return j;
                }
            }
        }
        return -1;
    }

    // Splits a hand into first life, second life, open and set groups, keyed by CardGroup.
    public static HashMap findPossibleMelds(ArrayList cardImage, int playerSeat) {
        if (UiUtils.debug) {
            Log.d("Possible3User", "<<----------------GetPossible3InCardsForRobotCards---------------->>");
            Log.d("Possible3User", "Seat--->" + playerSeat + "---------------->>" + cardImage);
        }
        // Clears the seat's first and second life state first, so flags from an earlier hand can't
        // survive when this hand has no such run.
        resetSeatState(playerSeat);
        ArrayList extraCandidateCards = new ArrayList(cardImage);
        ArrayList pureSequenceMeldsStartingAtQObj = new ArrayList();
        ArrayList adjacentSequenceMeldObj = new ArrayList();
        ArrayList setMeldsObj = new ArrayList();
        ArrayList pureSequenceMeldsStartingAtQList = findAllPureRuns(extraCandidateCards);
        for (int i = 0; i < pureSequenceMeldsStartingAtQList.size(); i++) {
            // Wild cards are taken out of each found run. If the rest is still a pure run of at
            // least 3, the wilds go back into the free pool. If not, they are put back into the
            // run.
            ArrayList wildCardsObj = getWildCards(((Meld) pureSequenceMeldsStartingAtQList.get(i)).getCards());
            if (wildCardsObj != null && wildCardsObj.size() > 0) {
                ((Meld) pureSequenceMeldsStartingAtQList.get(i)).getCards().removeAll(wildCardsObj);
                boolean isP = isPureSequence(((Meld) pureSequenceMeldsStartingAtQList.get(i)).getCards(), 3);
                if (isP || isPureSequenceQKA(((Meld) pureSequenceMeldsStartingAtQList.get(i)).getCards(), 3)) {
                    extraCandidateCards.addAll(wildCardsObj);
                } else {
                    ((Meld) pureSequenceMeldsStartingAtQList.get(i)).getCards().addAll(wildCardsObj);
                }
                wildCardsObj.clear();
            }
        }
        sortMeldsByCardValue(pureSequenceMeldsStartingAtQList);
        // Wild cards leave the pool before adjacent runs are pulled, so those runs are built only
        // from natural cards.
        ArrayList peWild = getWildCards(extraCandidateCards);
        if (peWild != null && peWild.size() > 0) {
            extraCandidateCards.removeAll(peWild);
        }
        ArrayList extraForInsertion = new ArrayList(extraCandidateCards);
        extractAdjacentRunsSimple(extraForInsertion, pureSequenceMeldsStartingAtQList, adjacentSequenceMeldObj);
        sortMeldsByCardValue(adjacentSequenceMeldObj);
        if (peWild != null && peWild.size() > 0) {
            peWild.clear();
        }
        // Wilds are kept out while sets are pulled, then added back before the same-rank pass and
        // again before leftover distribution.
        ArrayList wildCardsObj2 = getWildCards(extraForInsertion);
        if (wildCardsObj2 != null && wildCardsObj2.size() > 0) {
            extraForInsertion.removeAll(wildCardsObj2);
        }
        extractSets(extraForInsertion, pureSequenceMeldsStartingAtQList);
        if (wildCardsObj2 != null && wildCardsObj2.size() > 0) {
            extraForInsertion.addAll(wildCardsObj2);
        }
        extractSameRankSets(extraForInsertion, adjacentSequenceMeldObj);
        if (wildCardsObj2 != null && wildCardsObj2.size() > 0) {
            extraForInsertion.addAll(wildCardsObj2);
        }
        distributeLeftoverCards(pureSequenceMeldsStartingAtQList, adjacentSequenceMeldObj, extraForInsertion);
        // Keeps pulling new melds from the leftovers until extractNewMeld returns null.
        for (Meld newMeldObj = extractNewMeld(pureSequenceMeldsStartingAtQList, extraForInsertion); newMeldObj != null; newMeldObj = extractNewMeld(pureSequenceMeldsStartingAtQList, extraForInsertion)) {
            pureSequenceMeldsStartingAtQList.add(newMeldObj);
        }
        ArrayList playerCards = new ArrayList(cardImage);
        ArrayList finalMeldList1 = new ArrayList();
        ArrayList tempArrayListToHoldMeld = new ArrayList();
        // A second full arrangement is built from a fresh copy of the whole hand. The two are
        // compared below and only one is kept.
        ArrayList finalMeldList2 = calculateMelds(playerCards, finalMeldList1);
        // Counts only cards in partial groups of one or two cards. Groups of 3 or more count zero.
        // Example: adjacent groups of sizes 2, 3 and 2 give 4.
        int durationSeq3 = 0;
        for (int i2 = 0; i2 < adjacentSequenceMeldObj.size(); i2++) {
            int runSize = ((Meld) adjacentSequenceMeldObj.get(i2)).getCards().size();
            if (runSize > 2) {
                runSize = 0;
            }
            durationSeq3 += runSize;
        }
        int meldListSum = 0;
        for (int i3 = 0; i3 < finalMeldList1.size(); i3++) {
            int runSize2 = ((Meld) finalMeldList1.get(i3)).getCards().size();
            if (runSize2 > 2) {
                runSize2 = 0;
            }
            meldListSum += runSize2;
        }
        // Each score is the partial-group cards plus the loose cards of one arrangement. Example:
        // 4 + 5 = 9 against 2 + 3 = 5 picks the first branch, the arrangement scoring 5. On a tie
        // the second arrangement is used.
        int extSizeWithDuration = meldListSum + playerCards.size();
        int extSizeWithoutDuration = durationSeq3 + extraForInsertion.size();
        ArrayList combineToConsiderObj = new ArrayList();
        if (extSizeWithDuration > extSizeWithoutDuration) {
            makeUnusedCardsMelds(extraForInsertion, adjacentSequenceMeldObj, pureSequenceMeldsStartingAtQList);
            formMelds(extraForInsertion, adjacentSequenceMeldObj, pureSequenceMeldsStartingAtQList);
            pureSequenceMeldsStartingAtQList.addAll(adjacentSequenceMeldObj);
            ArrayList mookSplitArrayForFinalList1 = new ArrayList();
            ArrayList mookSplitArrayForFinalList2 = new ArrayList();
            // A run of type 2 with 6 or more cards is split. The first 3 cards form one meld and
            // the rest another. Both are appended and the original is removed. Example: 7 cards
            // give melds of 3 and 4.
            for (int l2 = 0; l2 < pureSequenceMeldsStartingAtQList.size(); l2++) {
                if (((Meld) pureSequenceMeldsStartingAtQList.get(l2)).getCards().size() >= 6) {
                    if (((Meld) pureSequenceMeldsStartingAtQList.get(l2)).getType() == 2) {
                        if (UiUtils.debug) {
                            Log.d("_LOGIC__", "SeqList Ir_CardImage size 6 --->  " + ((Meld) pureSequenceMeldsStartingAtQList.get(l2)).getCards());
                        }
                        for (int a = 0; a < ((Meld) pureSequenceMeldsStartingAtQList.get(l2)).getCards().size(); a++) {
                            if (mookSplitArrayForFinalList1.size() != 3) {
                                mookSplitArrayForFinalList1.add((Card) ((Meld) pureSequenceMeldsStartingAtQList.get(l2)).getCards().get(a));
                            } else {
                                mookSplitArrayForFinalList2.add((Card) ((Meld) pureSequenceMeldsStartingAtQList.get(l2)).getCards().get(a));
                            }
                        }
                        if (mookSplitArrayForFinalList1.size() > 0) {
                            Meld meld = new Meld();
                            meld.setCards(new ArrayList(mookSplitArrayForFinalList1));
                            meld.setType(2);
                            pureSequenceMeldsStartingAtQList.add(meld);
                            mookSplitArrayForFinalList1.clear();
                        }
                        if (mookSplitArrayForFinalList2.size() > 0) {
                            Meld meld2 = new Meld();
                            meld2.setCards(new ArrayList(mookSplitArrayForFinalList2));
                            meld2.setType(2);
                            pureSequenceMeldsStartingAtQList.add(meld2);
                            mookSplitArrayForFinalList2.clear();
                        }
                        pureSequenceMeldsStartingAtQList.remove(pureSequenceMeldsStartingAtQList.get(l2));
                    }
                }
            }
            // Single-card groups are dropped, which returns those cards to the leftovers computed
            // next.
            for (int i4 = 0; i4 < pureSequenceMeldsStartingAtQList.size(); i4++) {
                if (((Meld) pureSequenceMeldsStartingAtQList.get(i4)).getCards().size() == 1) {
                    pureSequenceMeldsStartingAtQList.remove(pureSequenceMeldsStartingAtQList.get(i4));
                }
            }
            combineToConsiderObj.addAll(pureSequenceMeldsStartingAtQList);
        } else {
            makeUnusedCardsMelds(playerCards, finalMeldList1, finalMeldList2);
            formMelds(playerCards, finalMeldList1, finalMeldList2);
            finalMeldList2.addAll(finalMeldList1);
            ArrayList mookSplitArrayForFinalList12 = new ArrayList();
            ArrayList mookSplitArrayForFinalList22 = new ArrayList();
            // Same split rule as the other branch, applied to the second arrangement.
            for (int l3 = 0; l3 < finalMeldList2.size(); l3++) {
                if (((Meld) finalMeldList2.get(l3)).getCards().size() >= 6) {
                    if (((Meld) finalMeldList2.get(l3)).getType() == 2) {
                        if (UiUtils.debug) {
                            Log.d("_LOGIC__", "CopyMeldList Ir_CardImage size 6 --->  " + ((Meld) finalMeldList2.get(l3)).getCards());
                        }
                        for (int b = 0; b < ((Meld) finalMeldList2.get(l3)).getCards().size(); b++) {
                            if (mookSplitArrayForFinalList12.size() != 3) {
                                mookSplitArrayForFinalList12.add((Card) ((Meld) finalMeldList2.get(l3)).getCards().get(b));
                            } else {
                                mookSplitArrayForFinalList22.add((Card) ((Meld) finalMeldList2.get(l3)).getCards().get(b));
                            }
                        }
                        if (mookSplitArrayForFinalList12.size() > 0) {
                            Meld meld3 = new Meld();
                            meld3.setCards(new ArrayList(mookSplitArrayForFinalList12));
                            meld3.setType(2);
                            finalMeldList2.add(meld3);
                            mookSplitArrayForFinalList12.clear();
                        }
                        if (mookSplitArrayForFinalList22.size() > 0) {
                            Meld meld4 = new Meld();
                            meld4.setCards(new ArrayList(mookSplitArrayForFinalList22));
                            meld4.setType(2);
                            finalMeldList2.add(meld4);
                            mookSplitArrayForFinalList22.clear();
                        }
                        finalMeldList2.remove(finalMeldList2.get(l3));
                    }
                }
            }
            for (int i5 = 0; i5 < finalMeldList2.size(); i5++) {
                if (((Meld) finalMeldList2.get(i5)).getCards().size() == 1) {
                    finalMeldList2.remove(finalMeldList2.get(i5));
                }
            }
            combineToConsiderObj.addAll(finalMeldList2);
        }
        // Leftovers are always recomputed from the full hand minus every chosen meld, never
        // tracked step by step.
        ArrayList leftOverCards = new ArrayList(cardImage);
        for (int k = 0; k < combineToConsiderObj.size(); k++) {
            leftOverCards.removeAll(((Meld) combineToConsiderObj.get(k)).getCards());
        }
        ArrayList twoJokerArrayList = new ArrayList();
        ArrayList wildCardsObj3 = getWildCards(leftOverCards);
        // Each two-card meld, in list order, takes one leftover wild until the wilds run out.
        for (int r = 0; r < combineToConsiderObj.size(); r++) {
            if (((Meld) combineToConsiderObj.get(r)).getCards().size() == 2 && wildCardsObj3 != null && wildCardsObj3.size() > 0) {
                ((Meld) combineToConsiderObj.get(r)).getCards().add((Card) wildCardsObj3.get(0));
                leftOverCards.remove(wildCardsObj3.get(0));
                wildCardsObj3.remove(wildCardsObj3.get(0));
            }
        }
        if (wildCardsObj3 != null && wildCardsObj3.size() > 0) {
            leftOverCards.removeAll(wildCardsObj3);
            // Exactly one natural leftover card plus two or more wilds is turned into a type-2
            // group of its own.
            if (leftOverCards.size() == 1 && wildCardsObj3.size() >= 2) {
                ArrayList arrayList2 = new ArrayList();
                arrayList2.addAll(wildCardsObj3);
                arrayList2.addAll(leftOverCards);
                Meld pMeld = new Meld();
                pMeld.setCards(arrayList2);
                pMeld.setType(2);
                twoJokerArrayList.add(pMeld);
            }
        }
        combineToConsiderObj.addAll(twoJokerArrayList);
        // Leftovers are rebuilt from the full hand so the wilds just placed are excluded.
        leftOverCards.clear();
        leftOverCards.addAll(cardImage);
        for (int k2 = 0; k2 < combineToConsiderObj.size(); k2++) {
            leftOverCards.removeAll(((Meld) combineToConsiderObj.get(k2)).getCards());
        }
        ArrayList noMeldCardCandidateForPure = new ArrayList();
        ArrayList wildCardsObj4 = getWildCards(leftOverCards);
        if (wildCardsObj4 != null) {
            leftOverCards.removeAll(wildCardsObj4);
        }
        new ArrayList();
        // findRunWithGap is given sorted natural cards. Each run it returns is removed and it is
        // called again until it returns null.
        Card.sortCards(Card.sortKey, leftOverCards);
        ArrayList specialPureList = findRunWithGap(leftOverCards);
        while (specialPureList != null) {
            leftOverCards.removeAll(specialPureList);
            Meld meld5 = new Meld();
            meld5.setCards(specialPureList);
            meld5.setType(2);
            noMeldCardCandidateForPure.add(meld5);
            specialPureList = findRunWithGap(leftOverCards);
        }
        combineToConsiderObj.addAll(noMeldCardCandidateForPure);
        leftOverCards.clear();
        leftOverCards.addAll(cardImage);
        for (int k3 = 0; k3 < combineToConsiderObj.size(); k3++) {
            leftOverCards.removeAll(((Meld) combineToConsiderObj.get(k3)).getCards());
        }
        HashMap finalCardObjMap = new HashMap();
        ArrayList generalizedMeldsForFirstLife = new ArrayList();
        ArrayList generalizedMeldsForSecondLife = new ArrayList();
        ArrayList singleMeldObj = new ArrayList();
        ArrayList generalizedOpenCardsObj = new ArrayList();
        // Larger melds come first, so the biggest pure run is the one tried for first life.
        sortMeldsBySize(combineToConsiderObj);
        // Set to 1 once a first life has been assigned.
        int akingCount = 0;
        for (int i6 = 0; i6 < combineToConsiderObj.size(); i6++) {
            Meld meld6 = (Meld) combineToConsiderObj.get(i6);
            // Three-card melds: type 2 are runs and type 1 are sets. Other types are ignored.
            if (meld6.getCards().size() == 3) {
                if (meld6.getType() == 2) {
                    ArrayList temp = new ArrayList(meld6.getCards());
                    if (akingCount == 0 && (isPureSequence(temp, 3) || isPureSequenceQKA(temp, 3))) {
                        generalizedMeldsForFirstLife.add(meld6.getCards());
                        ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setHaveFirstLife(true);
                        ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setFirstLifeCards((ArrayList) generalizedMeldsForFirstLife.get(0));
                        finalCardObjMap.put(CardGroup.FIRST_LIFE, generalizedMeldsForFirstLife);
                    } else if (akingCount != 0) {
                        generalizedMeldsForSecondLife.add(meld6.getCards());
                        ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setHaveSecondLife(true);
                        ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setSecondLifeCards((ArrayList) generalizedMeldsForSecondLife.get(0));
                        finalCardObjMap.put(CardGroup.SECOND_LIFE, generalizedMeldsForSecondLife);
                        continue;
                    } else {
                        generalizedOpenCardsObj.add(meld6.getCards());
                        finalCardObjMap.put(CardGroup.OPEN_CARDS, generalizedOpenCardsObj);
                        continue;
                    }
                } else {
                    if (meld6.getType() == 1) {
                        singleMeldObj.add(meld6.getCards());
                        finalCardObjMap.put(CardGroup.SET_CARDS, singleMeldObj);
                    }
                    continue;
                }
            } else if (meld6.getCards().size() <= 3) {
                new ArrayList();
                ArrayList wildCardsArrayList = getWildCards(leftOverCards);
                if (wildCardsArrayList != null && meld6.getCards().size() == 2) {
                    if (meld6.getType() == 1) {
                        ArrayList temp2 = new ArrayList(meld6.getCards());
                        if (i6 == combineToConsiderObj.size() - 1) {
                            for (int p = 0; p < wildCardsArrayList.size(); p++) {
                                if (temp2.size() <= 4) {
                                    temp2.add((Card) wildCardsArrayList.get(p));
                                    leftOverCards.remove(wildCardsArrayList.get(p));
                                }
                            }
                        } else {
                            temp2.add((Card) wildCardsArrayList.get(0));
                            leftOverCards.remove(wildCardsArrayList.get(0));
                        }
                        meld6.setCards(temp2);
                        meld6.setType(1);
                        singleMeldObj.add(meld6.getCards());
                        finalCardObjMap.put(CardGroup.SET_CARDS, singleMeldObj);
                    } else if (meld6.getType() == 2) {
                        ArrayList temp3 = new ArrayList(meld6.getCards());
                        if (i6 == combineToConsiderObj.size() - 1) {
                            temp3.addAll(wildCardsArrayList);
                            leftOverCards.removeAll(wildCardsArrayList);
                        } else {
                            temp3.add((Card) wildCardsArrayList.get(0));
                            leftOverCards.remove(wildCardsArrayList.get(0));
                        }
                        meld6.setCards(temp3);
                        meld6.setType(2);
                        generalizedOpenCardsObj.add(meld6.getCards());
                        finalCardObjMap.put(CardGroup.OPEN_CARDS, generalizedOpenCardsObj);
                    } else if (generalizedMeldsForSecondLife.size() != 0) {
                        ArrayList temp4 = new ArrayList((Collection) generalizedMeldsForSecondLife.get(0));
                        if (i6 == combineToConsiderObj.size() - 1) {
                            temp4.addAll(wildCardsArrayList);
                            leftOverCards.removeAll(wildCardsArrayList);
                        } else {
                            temp4.add((Card) wildCardsArrayList.get(0));
                            leftOverCards.remove(wildCardsArrayList.get(0));
                        }
                        ((ArrayList) generalizedMeldsForSecondLife.get(0)).addAll(temp4);
                        ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setHaveSecondLife(true);
                        ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setSecondLifeCards((ArrayList) generalizedMeldsForSecondLife.get(0));
                        finalCardObjMap.put(CardGroup.SECOND_LIFE, generalizedMeldsForSecondLife);
                    }
                }
                continue;
            } else if (meld6.getType() == 2) {
                ArrayList temp5 = new ArrayList(meld6.getCards());
                ArrayList wildCardsObj5 = new ArrayList();
                ArrayList wildCardsArrayList3 = getWildCards(temp5);
                if (wildCardsArrayList3 != null) {
                    temp5.removeAll(wildCardsArrayList3);
                    int cardCount = 0;
                    for (int p2 = 0; p2 < wildCardsArrayList3.size(); p2++) {
                        // Needs at least one natural card in the run, since temp5.get(0) is read
                        // after the wilds are removed.
                        if (((Card) temp5.get(0)).getSuitInt() == ((Card) wildCardsArrayList3.get(p2)).getSuitInt()) {
                            cardCount++;
                        }
                    }
                    // If any wild differs in suit from the run, the run can't count as pure. It
                    // becomes second life when a first life exists and open cards otherwise.
                    if (cardCount != wildCardsArrayList3.size()) {
                        if (akingCount != 0) {
                            generalizedMeldsForSecondLife.add(meld6.getCards());
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setHaveSecondLife(true);
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setSecondLifeCards((ArrayList) generalizedMeldsForSecondLife.get(0));
                            finalCardObjMap.put(CardGroup.SECOND_LIFE, generalizedMeldsForSecondLife);
                            continue;
                        } else {
                            generalizedOpenCardsObj.add(meld6.getCards());
                            finalCardObjMap.put(CardGroup.OPEN_CARDS, generalizedOpenCardsObj);
                            continue;
                        }
                    } else {
                        // All wilds share the run's suit, so the whole run, wilds included, is
                        // tested for purity.
                        ArrayList actualRun = new ArrayList(meld6.getCards());
                        if (akingCount == 0 && (isPureSequence(actualRun, 3) || isPureSequenceQKA(actualRun, 3)) && actualRun.size() >= 3) {
                            generalizedMeldsForFirstLife.add(actualRun);
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setHaveFirstLife(true);
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setFirstLifeCards((ArrayList) generalizedMeldsForFirstLife.get(0));
                            finalCardObjMap.put(CardGroup.FIRST_LIFE, generalizedMeldsForFirstLife);
                        } else if (akingCount != 0) {
                            generalizedMeldsForSecondLife.add(meld6.getCards());
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setHaveSecondLife(true);
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setSecondLifeCards((ArrayList) generalizedMeldsForSecondLife.get(0));
                            finalCardObjMap.put(CardGroup.SECOND_LIFE, generalizedMeldsForSecondLife);
                            continue;
                        } else {
                            generalizedOpenCardsObj.add(meld6.getCards());
                            finalCardObjMap.put(CardGroup.OPEN_CARDS, generalizedOpenCardsObj);
                            continue;
                        }
                    }
                } else {
                    ArrayList specialPure = new ArrayList(meld6.getCards());
                    if (akingCount != 0 || !isPureSequence(specialPure, 3) && !isPureSequenceQKA(specialPure, 3)) {
                        if (akingCount != 0) {
                            generalizedMeldsForSecondLife.add(meld6.getCards());
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setHaveSecondLife(true);
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setSecondLifeCards((ArrayList) generalizedMeldsForSecondLife.get(0));
                            finalCardObjMap.put(CardGroup.SECOND_LIFE, generalizedMeldsForSecondLife);
                        } else {
                            generalizedOpenCardsObj.add(meld6.getCards());
                            finalCardObjMap.put(CardGroup.OPEN_CARDS, generalizedOpenCardsObj);
                        }
                        continue;
                    } else {
                        generalizedMeldsForFirstLife.add(meld6.getCards());
                        ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setHaveFirstLife(true);
                        ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setFirstLifeCards((ArrayList) generalizedMeldsForFirstLife.get(0));
                        finalCardObjMap.put(CardGroup.FIRST_LIFE, generalizedMeldsForFirstLife);
                    }
                }
            } else {
                if (meld6.getType() == 1) {
                    singleMeldObj.add(meld6.getCards());
                    finalCardObjMap.put(CardGroup.SET_CARDS, singleMeldObj);
                }
                continue;
            }
            // Reached only after a first life has been placed. Every other path continues before
            // this line.
            akingCount = 1;
        }
        // Group ids are numbered from 0 in this order: first life, second lives, open groups,
        // sets. Example: one first life, one second life and two sets get 0, 1, 2 and 3. With a
        // first life present, id 0 always marks it.
        int cardGroupCounter = 0;
        if (generalizedMeldsForFirstLife.size() != 0) {
            for (int q = 0; q < generalizedMeldsForFirstLife.size(); q++) {
                for (int p3 = 0; p3 < ((ArrayList) generalizedMeldsForFirstLife.get(q)).size(); p3++) {
                    ((Card) ((ArrayList) generalizedMeldsForFirstLife.get(q)).get(p3)).setGroupId(cardGroupCounter);
                }
                cardGroupCounter++;
            }
        }
        if (generalizedMeldsForSecondLife.size() != 0) {
            int VLH = 0;
            while (VLH < generalizedMeldsForSecondLife.size()) {
                for (int p4 = 0; p4 < ((ArrayList) generalizedMeldsForSecondLife.get(VLH)).size(); p4++) {
                    ((Card) ((ArrayList) generalizedMeldsForSecondLife.get(VLH)).get(p4)).setGroupId(cardGroupCounter);
                }
                int cardGroupCounter2 = cardGroupCounter + 1;
                VLH++;
                cardGroupCounter = cardGroupCounter2;
            }
        }
        if (generalizedOpenCardsObj.size() != 0) {
            for (int zxg = 0; zxg < generalizedOpenCardsObj.size(); zxg++) {
                for (int p5 = 0; p5 < ((ArrayList) generalizedOpenCardsObj.get(zxg)).size(); p5++) {
                    ((Card) ((ArrayList) generalizedOpenCardsObj.get(zxg)).get(p5)).setGroupId(cardGroupCounter);
                }
                cardGroupCounter++;
            }
            // Open groups count as a second life once a first life exists.
            if (akingCount != 0) {
                ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(playerSeat)).setHaveSecondLife(true);
            }
        }
        if (singleMeldObj.size() != 0) {
            for (int bbb = 0; bbb < singleMeldObj.size(); bbb++) {
                for (int p6 = 0; p6 < ((ArrayList) singleMeldObj.get(bbb)).size(); p6++) {
                    ((Card) ((ArrayList) singleMeldObj.get(bbb)).get(p6)).setGroupId(cardGroupCounter);
                }
                cardGroupCounter++;
            }
        }
        // The cards in no group are the hand minus every list stored in the map.
        ArrayList poorCardsList = new ArrayList(cardImage);
        for (Integer cardGroupObj : (Set<Integer>) finalCardObjMap.keySet()) {
            ArrayList mListObject = (ArrayList) finalCardObjMap.get(cardGroupObj);
            Objects.requireNonNull(mListObject);
            for (ArrayList tempArrayList : (ArrayList<ArrayList>) mListObject) {
                if (tempArrayList != null && tempArrayList.size() > 0) {
                    poorCardsList.removeAll(tempArrayList);
                }
            }
        }
        // Seat 0 marks ungrouped cards with 7 and the other seats with -1 before attachment is
        // tried.
        for (int i7 = 0; i7 < poorCardsList.size(); i7++) {
            if (playerSeat == 0) {
                ((Card) poorCardsList.get(i7)).setGroupId(7);
            } else {
                ((Card) poorCardsList.get(i7)).setGroupId(-1);
            }
        }
        // Try to attach each leftover card to an existing group.
        for (int j2 = 0; j2 < poorCardsList.size(); j2++) {
            // Each loose card is appended to a group on trial and is removed again if the group
            // stops being valid. Once placed, singleCard is null, so later groups are skipped.
            Card singleCard = (Card) poorCardsList.get(j2);
            for (Integer cardGroupObj2 : (Set<Integer>) finalCardObjMap.keySet()) {
                ArrayList mListObject2 = (ArrayList) finalCardObjMap.get(cardGroupObj2);
                Objects.requireNonNull(mListObject2);
                for (ArrayList tempArrayList2 : (ArrayList<ArrayList>) mListObject2) {
                    if (tempArrayList2 != null && singleCard != null) {
                        // Groups other than id 0 accept a card that keeps any valid sequence or
                        // set.
                        if (((Card) tempArrayList2.get(0)).getGroupId() != 0) {
                            tempArrayList2.add(singleCard);
                            if (isPureSequence(tempArrayList2, 3) || isPureSequenceQKA(tempArrayList2, 3) || isValidSequence(tempArrayList2, 3) || isValidSequenceByTempRank(tempArrayList2, 3)) {
                                singleCard.setGroupId(((Card) tempArrayList2.get(0)).getGroupId());
                            } else if (isSet(tempArrayList2, 3) || isValidSet(tempArrayList2, 3)) {
                                singleCard.setGroupId(((Card) tempArrayList2.get(0)).getGroupId());
                            } else {
                                tempArrayList2.remove(singleCard);
                                singleCard.setGroupId(-1);
                                continue;
                            }
                            singleCard = null;
                        } else if (((Card) tempArrayList2.get(0)).getGroupId() == 0) {
                            tempArrayList2.add(singleCard);
                            if (isPureSequence(tempArrayList2, 3) || isPureSequenceQKA(tempArrayList2, 3)) {
                                singleCard.setGroupId(((Card) tempArrayList2.get(0)).getGroupId());
                                singleCard = null;
                            } else {
                                tempArrayList2.remove(singleCard);
                                singleCard.setGroupId(-1);
                            }
                        }
                    }
                }
            }
        }
        int iii = 0;
        // Loose cards are recomputed after attachment, since attached cards now sit inside group
        // lists.
        ArrayList poorCardsList2 = new ArrayList(cardImage);
        for (Integer cardGroupObj3 : (Set<Integer>) finalCardObjMap.keySet()) {
            ArrayList mListObject3 = (ArrayList) finalCardObjMap.get(cardGroupObj3);
            Objects.requireNonNull(mListObject3);
            for (ArrayList tempArrayList3 : (ArrayList<ArrayList>) mListObject3) {
                if (tempArrayList3 != null && tempArrayList3.size() > 0) {
                    poorCardsList2.removeAll(tempArrayList3);
                }
            }
        }
        while (iii < poorCardsList2.size()) {
            if (playerSeat == 0) {
                ((Card) poorCardsList2.get(iii)).setGroupId(7);
            } else {
                ((Card) poorCardsList2.get(iii)).setGroupId(-1);
            }
            iii++;
        }
        if (UiUtils.debug) {
            Log.d("Possible3User", "check first life--> " + ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(Integer.valueOf(playerSeat))).isHaveFirstLife());
            Log.d("Possible3User", "check second life--> " + ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(Integer.valueOf(playerSeat))).isHaveSecondLife());
            Log.d("Possible3User", "finalHashMapToReturn: " + finalCardObjMap.size() + "," + finalCardObjMap.toString());
        }
        // Each remaining card gets its suit number plus the next free group id, so loose cards
        // cluster by suit after the meld groups. Example: with 4 groups used, suit 2 gets id 6.
        Card.sortCards(Card.sortKey, poorCardsList);
        Iterator it2 = poorCardsList.iterator();
        while (it2.hasNext()) {
            Card card2 = (Card) it2.next();
            card2.setGroupId(card2.getSuitInt() + cardGroupCounter);
        }
        if (UiUtils.debug) {
            Log.d("Possible3User", "finalHashMapTpReturn --> " + finalCardObjMap);
        }
        return finalCardObjMap;
    }

    /**
     * Any exception while resetting is printed and swallowed, so a missing seat does not stop the
     * meld search.
     */
    public static void resetSeatState(int seat) {
        try {
            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveFirstLife(false);
            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveSecondLife(false);
            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).getFirstLifeCards().clear();
            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).getSecondLifeCards().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one run in the suit of the first card whose rank is not 21 or 22. It returns as soon
     * as the run reaches sequenceSizeFlow2 cards. Returns null when no run of that length forms in
     * one pass.
     */
    public static ArrayList collectRun(ArrayList cardImageLocal, int sequenceSizeFlow2) {
        ArrayList sequence = new ArrayList();
        String suit = "";
        for (int j = 0; j < cardImageLocal.size(); j++) {
            Card card = (Card) cardImageLocal.get(j);
            // Cards of rank 21 or 22 never start a run. When no run is open, they are compared
            // against the empty suit.
            if (sequence.size() != 0 || card.getRank() == 21 || card.getRank() == 22) {
                if (card.getSuit().equals(suit)) {
                    if (sequence.size() == 1) {
                        if (card.getRank() == ((Card) sequence.get(0)).getRank() + 1) {
                            sequence.add(card);
                        } else if (card.getRank() == ((Card) sequence.get(0)).getRank() - 1) {
                            sequence.add(0, card);
                        }
                    } else if (sequence.size() == 2) {
                        // With two cards held, a card two above the first card is appended to the
                        // back.
                        if (card.getRank() == ((Card) sequence.get(0)).getRank() + 2) {
                            sequence.add(card);
                        } else if (card.getRank() == ((Card) sequence.get(0)).getRank() - 1) {
                            sequence.add(0, card);
                        }
                    } else if (card.getRank() == ((Card) sequence.get(0)).getRank() - 1) {
                        sequence.add(0, card);
                    } else if (card.getRank() == ((Card) sequence.get(sequence.size() - 1)).getRank() + 1) {
                        sequence.add(card);
                    }
                }
                // The length check happens only after a card has been tested against an open run,
                // not when a run starts.
                if (sequenceSizeFlow2 <= sequence.size()) {
                    for (int i = 0; i < cardImageLocal.size(); i++) {
                        Card card2 = (Card) cardImageLocal.get(i);
                        // Once the target length is reached, cards of rank 21 or 22 from the whole
                        // list are appended until the run has one more card than the target.
                        // Example: target 3 yields at most 4 cards.
                        if ((card2.getRank() == 21 || card2.getRank() == 22) && sequence.size() < sequenceSizeFlow2 + 1) {
                            sequence.add(card2);
                        }
                    }
                    return sequence;
                }
            } else {
                suit = card.getSuit();
                sequence.add(card);
            }
        }
        return null;
    }

}
