package rummy.meld;

import app.common.Meld;

import app.common.UiUtils;

import android.util.Log;

import java.util.ArrayList;

public abstract class MeldFinder {

    /**
     * Looks for a card that can start a new set (type 1) by taking one same-rank, different-suit
     * card from each of two type 2 melds, where the second of those melds has more than three
     * cards. Only one such set is built per call; it returns true after the first one and false if
     * none is found.
     */
    public static boolean extractMeldFromHand(ArrayList<Meld> meldList, ArrayList<Card> userCards) {
        for (int cardIdx = 0; cardIdx < userCards.size(); cardIdx++) {
            Card card = userCards.get(cardIdx);
            for (int meldIdx = 0; meldIdx < meldList.size() - 1; meldIdx++) {
                ArrayList<Card> meldCards = meldList.get(meldIdx).getCards();
                if (meldList.get(meldIdx).getType() == 2) {
                    boolean removedFirst = false;
                    for (int tIdx = 0; tIdx < meldCards.size(); tIdx++) {
                        // The hand card must share the rank of this meld card but not its suit.
                        if (card.getRank() == meldCards.get(tIdx).getRank() && !card.getSuit().equals(meldCards.get(tIdx).getSuit())) {
                            for (int secondIdx = meldIdx + 1; secondIdx < meldList.size(); secondIdx++) {
                                ArrayList<Card> secondMeldCards = meldList.get(secondIdx).getCards();

                                if (meldList.get(secondIdx).getType() == 2 && meldList.get(secondIdx).getCards().size() > 3) {
                                    for (int secondTIdx = 0; secondTIdx < secondMeldCards.size(); secondTIdx++) {
                                        // All three cards must share the rank and have three
                                        // different suits, so the new set starts with three
                                        // distinct suits.
                                        if (card.getRank() == secondMeldCards.get(secondTIdx).getRank() &&
                                                !card.getSuit().equals(secondMeldCards.get(secondTIdx).getSuit()) &&
                                                !meldCards.get(tIdx).getSuit().equals(secondMeldCards.get(secondTIdx).getSuit())) {
                                            Meld tempSet = new Meld();
                                            tempSet.addCards(card, meldCards.get(tIdx), secondMeldCards.get(secondTIdx));
                                            tempSet.setType(1);

                                            // The hand card is taken out of the hand before the
                                            // donor melds are changed, so the new set owns it
                                            // alone.
                                            userCards.remove(cardIdx);

                                            removedFirst = removeCardFromGroup(meldList, meldIdx, userCards, tIdx);

                                            // The later meld is removed before the earlier one.
                                            // secondIdx is always greater than meldIdx, so
                                            // removing meldIdx first would shift the later meld
                                            // down one place and the wrong entry would be removed.
                                            if (removeCardFromGroup(meldList, secondIdx, userCards, secondTIdx)) {
                                                meldList.remove(secondIdx);
                                            }
                                            if (removedFirst) {
                                                meldList.remove(meldIdx);
                                            }

                                            // Scans the hand from the end and adds at most one
                                            // more card of the same rank whose suit is not yet in
                                            // the set. The break keeps the set to at most four
                                            // cards.
                                            for (int iIdx = userCards.size() - 1; iIdx >= 0; iIdx--) {
                                                if (userCards.size() > 0 && card.getRank() == userCards.get(iIdx).getRank() &&
                                                        isSuitAbsent(userCards.get(iIdx), tempSet.getCards())) {
                                                    tempSet.addCard(userCards.get(iIdx));
                                                    userCards.remove(iIdx);
                                                    break;
                                                }
                                            }
                                            meldList.add(tempSet);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when every card in the list has the card's rank and none has its suit. A
     * null or empty list, or a null card, gives false.
     */
    public static boolean allSameRankDifferentSuit(ArrayList<Card> userCard, Card card) {
        if (userCard != null && userCard.size() != 0 && card != null) {
            for (int i = 0; i < userCard.size(); i++) {
                if (card.getRank() == userCard.get(i).getRank()) {
                    if (!card.getSuit().equals(userCard.get(i).getSuit())) {

                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds melds in two independent ways and returns whichever leaves fewer cards unplaced. The
     * first way works on copies in tempUserCards, seqList and tempTwoMeldList. The second way lets
     * calculateMelds work on a fresh copy of the hand.
     */
    public static ArrayList<Meld> findRobotMelds(ArrayList<Card> userCard, int seat) {
        if (UiUtils.debugLogs) {
            Log.d("Possible3Robot", "<<----------------GetPossible3InCardsForRobotCards---------------->>");
            Log.d("Possible3Robot", "Seat--->" + seat + "---------------->>" + userCard);
        }

        resetSeatState(seat);

        // Works on a copy so that removing cards here does not change the caller's list.
        ArrayList<Card> userCardRemove = new ArrayList<>(userCard);
        ArrayList<Card> tempUserCards = new ArrayList<>();
        ArrayList<Meld> tempTwoMeldList = new ArrayList<>();

        ArrayList<Meld> seqList = findAllPureRuns(userCardRemove);

        // A wild card is taken back out of a run when the run is still a pure sequence of at least
        // three cards without it. It then returns to the pool to be used elsewhere. Otherwise the
        // wild cards are put back into the run.
        for (int index = 0; index < seqList.size(); index++) {
            ArrayList<Card> joker = getWildCards(seqList.get(index).getCards());

            if (joker == null || joker.size() == 0) {
                continue;
            }

            seqList.get(index).getCards().removeAll(joker);
            if (isPureSequence(seqList.get(index).getCards(), 3) || isPureSequenceQKA(seqList.get(index).getCards(), 3)) {
                userCardRemove.addAll(joker);
            } else {
                seqList.get(index).getCards().addAll(joker);
            }
            joker.clear();
        }

        sortMeldsByCardValue(seqList);
        // Wild cards are held apart while adjacent runs are searched, so that only natural cards
        // can pair up.
        ArrayList<Card> joker = getWildCards(userCardRemove);

        if (joker != null && joker.size() != 0) {
            userCardRemove.removeAll(joker);
        }
        tempUserCards = new ArrayList<>(userCardRemove);

        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  FindMeldsSequence  --------- ");
            for (int i = 0; i < seqList.size(); i++) {
                Log.d("_LOGIC__", "SeqList: " + seqList.get(i).getCards());
            }
        }


        extractAdjacentRunsSimple(tempUserCards, seqList, tempTwoMeldList);

        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  FindTwoSequence  --------- ");
            Log.d("_LOGIC__", "tempUserCards: " + tempUserCards);
            for (int i = 0; i < seqList.size(); i++) {
                Log.d("_LOGIC__", "SeqList: " + seqList.get(i).getCards());
            }
            for (int i = 0; i < tempTwoMeldList.size(); i++) {
                Log.d("_LOGIC__", "FinalTwoMeldList: " + tempTwoMeldList.get(i).getCards());
            }
        }

        if (joker != null && joker.size() != 0) {
            joker.clear();
        }

        joker = getWildCards(tempUserCards);

        // Wild cards are kept out of set extraction and then returned to the leftover cards.
        if (joker != null && joker.size() != 0) {
            tempUserCards.removeAll(joker);
        }

        extractSets(tempUserCards, seqList);

        if (joker != null && joker.size() != 0) {
            tempUserCards.addAll(joker);
        }

        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  FindMeldSet  --------- ");
            Log.d("_LOGIC__", "tempUserCards: " + tempUserCards);
            for (int i = 0; i < tempTwoMeldList.size(); i++) {
                Log.d("_LOGIC__", "SeqList: " + tempTwoMeldList.get(i).getCards());
            }
        }

        extractSameRankSets(tempUserCards, tempTwoMeldList);

        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  FindTwoSet  --------- ");
            Log.d("_LOGIC__", "tempUserCards: " + tempUserCards);
            for (int i = 0; i < tempTwoMeldList.size(); i++) {
                Log.d("_LOGIC__", "FinalTwoMeldList: " + tempTwoMeldList.get(i).getCards());
            }
        }

        if (joker != null && joker.size() != 0) {
            tempUserCards.addAll(joker);
        }

        sortMeldsByCardValue(tempTwoMeldList);
        distributeLeftoverCards(seqList, tempTwoMeldList, tempUserCards);

        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  BreakSequence  --------- ");
            Log.d("_LOGIC__", "tempUserCards: " + tempUserCards);
            for (int i = 0; i < seqList.size(); i++) {
                Log.d("_LOGIC__", "SeqList: " + seqList.get(i).getCards());
            }
            for (int i = 0; i < tempTwoMeldList.size(); i++) {
                Log.d("_LOGIC__", "FinalTwoMeldList: " + tempTwoMeldList.get(i).getCards());
            }
        }

        // Keeps taking new melds from the leftover cards until none can be formed. Each found meld
        // is added to seqList before the next attempt.
        Meld tempMeld = extractNewMeld(seqList, tempUserCards);
        while (tempMeld != null) {
            seqList.add(tempMeld);
            tempMeld = extractNewMeld(seqList, tempUserCards);
        }

        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  MultipleMeldAndNormalCards  --------- ");
            for (int i = 0; i < seqList.size(); i++) {
                Log.d("_LOGIC__", "SeqList: " + seqList.get(i).getCards());
            }

            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  UserCards  --------- ");
            Log.d("_LOGIC__", "  UserCards:-  " + userCard);
            Log.d("_LOGIC__", "   ");
        }

        // This is a separate copy of the original hand, because the first approach has already
        // consumed tempUserCards.
        ArrayList<Card> copyUserCards = new ArrayList<>(userCard);
        ArrayList<Meld> copyTwoMeldList = new ArrayList<>();
        ArrayList<Meld> copyMeldList = new ArrayList<>();

        copyMeldList = calculateMelds(copyUserCards, copyTwoMeldList);
        sortMeldsByCardValue(copyTwoMeldList);

        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  MeldCalculate  --------- ");
            Log.d("_LOGIC__", "  CopyUserCards:-  " + copyUserCards);
            for (int i = 0; i < copyTwoMeldList.size(); i++) {
                Log.d("_LOGIC__", "CopyTwoMeld: " + copyTwoMeldList.get(i).getCards());
            }
            if (copyMeldList != null) {
                for (int i = 0; i < copyMeldList.size(); i++) {
                    Log.d("_LOGIC__", "CopyMeldList: " + copyMeldList.get(i).getCards());
                }
            }
        }

        // Count cards left in incomplete (fewer than three cards) melds for each approach
        int scoreSeq = 0;
        int scoreRun = 0;
        // A meld with three or more cards counts as complete and adds 0. A smaller one adds its
        // card count as unplaced cards.
        for (int i = 0; i < tempTwoMeldList.size(); i++) {
            int vOne = tempTwoMeldList.get(i).getCards().size();
            if (vOne >= 3) {
                vOne = 0;
            }
            scoreRun += vOne;
        }
        for (int i = 0; i < copyTwoMeldList.size(); i++) {
            int vOne = copyTwoMeldList.get(i).getCards().size();
            if (vOne >= 3) {
                vOne = 0;
            }
            scoreSeq += vOne;
        }

        // This compares the unplaced cards of both approaches, counting loose cards plus cards in
        // incomplete melds. For example, the copy approach with 4 loose cards and incomplete melds
        // of sizes 2 and 3 scores 4+2=6. The first approach with 3 loose cards and melds of sizes
        // 2 and 2 scores 3+4=7. Since 6 > 7 is false, the copy result is used. A tie also goes to
        // the copy approach.
        if (copyUserCards.size() + scoreSeq > tempUserCards.size() + scoreRun) {
            makeUnusedCardsMelds(tempUserCards, tempTwoMeldList, seqList);
            formMelds(tempUserCards, tempTwoMeldList, seqList);
            seqList.addAll(tempTwoMeldList);

            ArrayList<Card> tempMeldOfFirstSeqnce = new ArrayList<>();
            ArrayList<Card> tempMeldOfSecondSeqnce = new ArrayList<>();
            if (UiUtils.debugLogs) {
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "  -------  more then 6 Ir_CardImage convert two meld --------- ");
            }

            // Split sequences of six or more cards into a first meld of three and a second of the rest
            for (int i = 0; i < seqList.size(); i++) {
                // Only type 2 melds of six or more cards are split. For example, a 7-card run
                // becomes a 3-card meld and a 4-card meld, in its current card order.
                if (seqList.get(i).getCards().size() >= 6) {
                    if (seqList.get(i).getType() == 2) {
                        if (UiUtils.debugLogs) {
                            Log.d("_LOGIC__", "SeqList Ir_CardImage size 6 --->  " + seqList.get(i).getCards());
                        }
                        for (int k = 0; k < seqList.get(i).getCards().size(); k++) {
                            // The first buffer takes exactly three cards and the rest go to the
                            // second. Both buffers are cleared after use, so the next long meld
                            // starts empty.
                            if (tempMeldOfFirstSeqnce.size() != 3) {
                                tempMeldOfFirstSeqnce.add(seqList.get(i).getCards().get(k));
                            } else {
                                tempMeldOfSecondSeqnce.add(seqList.get(i).getCards().get(k));
                            }
                        }

                        if (tempMeldOfFirstSeqnce.size() > 0) {
                            Meld seqMeld = new Meld();
                            seqMeld.setCards(new ArrayList<Card>(tempMeldOfFirstSeqnce));
                            seqMeld.setType(2);
                            // The new melds are added at the end of the list, so this same loop
                            // reaches them later. A second part that still has six or more cards
                            // is split again.
                            seqList.add(seqMeld);
                            tempMeldOfFirstSeqnce.clear();
                        }
                        if (tempMeldOfSecondSeqnce.size() > 0) {
                            Meld seqMeld = new Meld();
                            seqMeld.setCards(new ArrayList<Card>(tempMeldOfSecondSeqnce));
                            seqMeld.setType(2);
                            seqList.add(seqMeld);
                            tempMeldOfSecondSeqnce.clear();
                        }
                        seqList.remove(seqList.get(i));
                    }
                }
            }

            // Single-card melds are dropped from the result.
            for (int i = 0; i < seqList.size(); i++) {
                if (seqList.get(i).getCards().size() == 1) {
                    seqList.remove(seqList.get(i));
                }
            }

            if (UiUtils.debugLogs) {
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "  -------  true  --------- ");
                for (int i = 0; i < seqList.size(); i++) {
                    Log.d("_LOGIC__", "SeqList: " + seqList.get(i).getCards());
                }
            }
            return seqList;
        } else {
            makeUnusedCardsMelds(copyUserCards, copyTwoMeldList, copyMeldList);
            formMelds(copyUserCards, copyTwoMeldList, copyMeldList);
            copyMeldList.addAll(copyTwoMeldList);

            ArrayList<Card> tempMeldOfFirstSeqnce = new ArrayList<>();
            ArrayList<Card> tempMeldOfSecondSeqnce = new ArrayList<>();

            if (UiUtils.debugLogs) {
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "  -------  more then 6 Ir_CardImage convert two meld --------- ");

            }

            // Split sequences of six or more cards into a first meld of three and a second of the rest
            for (int i = 0; i < copyMeldList.size(); i++) {
                // This is the same split as in the first branch, applied to the copy approach's
                // melds.
                if (copyMeldList.get(i).getCards().size() >= 6) {
                    if (copyMeldList.get(i).getType() == 2) {
                        if (UiUtils.debugLogs) {
                            Log.d("_LOGIC__", "CopyMeldList Ir_CardImage size 6 --->  " + copyMeldList.get(i).getCards());
                        }
                        for (int k = 0; k < copyMeldList.get(i).getCards().size(); k++) {
                            if (tempMeldOfFirstSeqnce.size() != 3) {
                                tempMeldOfFirstSeqnce.add(copyMeldList.get(i).getCards().get(k));
                            } else {
                                tempMeldOfSecondSeqnce.add(copyMeldList.get(i).getCards().get(k));
                            }
                        }

                        if (tempMeldOfFirstSeqnce.size() > 0) {
                            Meld seqMeld = new Meld();
                            seqMeld.setCards(new ArrayList<Card>(tempMeldOfFirstSeqnce));
                            seqMeld.setType(2);
                            copyMeldList.add(seqMeld);
                            tempMeldOfFirstSeqnce.clear();
                        }
                        if (tempMeldOfSecondSeqnce.size() > 0) {
                            Meld seqMeld = new Meld();
                            seqMeld.setCards(new ArrayList<Card>(tempMeldOfSecondSeqnce));
                            seqMeld.setType(2);
                            copyMeldList.add(seqMeld);
                            tempMeldOfSecondSeqnce.clear();
                        }
                        copyMeldList.remove(copyMeldList.get(i));
                    }
                }
            }

            // Single-card melds are dropped from this result too.
            for (int i = 0; i < copyMeldList.size(); i++) {
                if (copyMeldList.get(i).getCards().size() == 1) {
                    copyMeldList.remove(copyMeldList.get(i));
                }
            }

            if (UiUtils.debugLogs) {
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "  -------  false  --------- ");
                Log.d("_LOGIC__", "  CopyUserCards:-  " + copyUserCards);
                for (int i = 0; i < copyTwoMeldList.size(); i++) {
                    Log.d("_LOGIC__", "CopyTwoMeld: " + copyTwoMeldList.get(i).getCards());
                }
                for (int i = 0; i < copyMeldList.size(); i++) {
                    Log.d("_LOGIC__", "CopyMeldList: " + copyMeldList.get(i).getCards());
                }

            }

            return copyMeldList;
        }
    }



    /**
     * Returns the index of the first card in ir_cards with the same rank as the first card of
     * mCards but a different suit, or -1 if there is none. mCards must not be empty, or get(0)
     * throws.
     */
    public static int findMatchingCardIndex2(int seq, ArrayList<Card> ir_cards, ArrayList<Card> mCards) {
        Card card1 = mCards.get(0);
        Card card2 = mCards.get(mCards.size() - 1);

        for (int i = 0; i < ir_cards.size(); i++) {
            Card card = ir_cards.get(i);
            if (!card.getSuit().equals(card1.getSuit()) && card.getRank() == card1.getRank()) {
                return i;
            }
        }
        return -1;
    }

}
