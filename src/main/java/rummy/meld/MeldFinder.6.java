package rummy.meld;

import common.Meld;

import android.util.Log;

import app.common.UiUtils;

import com.dorlario.indianrummy.PlayingScreen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

/**
 * Static helpers that split one seat's hand into first life, second life, runs and sets, and
 * record the result on the seat and on each card's group id and group type.
 */
public abstract class MeldFinder {

    /**
     * Groups the cards of the given seat into first life, second life, runs and sets.
     *
     * @param cards cards of the seat
     * @param seat  seat index
     * @return card groups keyed by group type
     */
    public static HashMap getPossibleConsaolidateMelds(ArrayList cards, int seat) {
        // Logging here and below only runs when UiUtils.debugLog is set and does not change the
        // grouping.
        if (UiUtils.debugLog) {
            Log.d("Possible3Robot", "<<----------------GetPossible3InCardsForRobotCards---------------->>");
            Log.d("Possible3Robot", "Seat--->" + seat + "---------------->>" + cards);
        }
        // Runs before any grouping so the seat's state is ready when the steps below look at it.
        prepareSeat(seat);

        ArrayList finalList = new ArrayList();
        // Working copy, so removing cards while grouping leaves the caller's list unchanged; the
        // Card objects are shared, so group ids set later show up in the caller's cards too.
        ArrayList userCards = new ArrayList(cards);
        ArrayList melds = new ArrayList();

        // Pure runs come first because a first life has to be a pure sequence; one of them is then
        // broken up before wild cards are checked.
        ArrayList seqList = findAllPureRuns(userCards);
        breakOneSequence(seqList);

        // A wild card stays in a run only if the run needs it; if the run is still a pure sequence
        // (QKA included) of at least three without it, the wild card goes back to the free cards
        // for use elsewhere.
        for (int i = 0; i < seqList.size(); i++) {
            ArrayList wildCard = getWildCards(((Meld) seqList.get(i)).getCards()); //to get wildCard.
            if (wildCard != null && wildCard.size() != 0) {

                ((Meld) seqList.get(i)).getCards().removeAll(wildCard); //Store cards without wildCard.

                // Without the wild cards the run is not pure, so they are put back and the run
                // stays as it was.
                if (!isPureSequence(((Meld) seqList.get(i)).getCards(), 3) && !isPureSequenceQKA(((Meld) seqList.get(i)).getCards(), 3)) {
                    //Store wildCard with card.
                    ((Meld) seqList.get(i)).getCards().addAll(wildCard);
                } else {
                    //remove wildCard from SequenceList and added card to tempUserCards.
                    userCards.addAll(wildCard);
                }
                //clear wildCard.
                wildCard.clear();
            }
        }

        // Runs are sorted by card value so the later steps see them in a fixed order.
        sortMeldsByCardValue(seqList);

        // Wild cards are taken out of the free cards so the run and set searches below work on
        // natural cards only.
        ArrayList wildCard = getWildCards(userCards);
        if (wildCard != null && wildCard.size() != 0) {
            userCards.removeAll(wildCard); // User Temp Card without WildCard and Set Cards.
        }

        //TempCards is temporary user cards.
        ArrayList tempCards = new ArrayList(userCards);

        if (UiUtils.debugLog) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  FindMeldsSequence  --------- ");
            for (int i = 0; i < seqList.size(); i++) {
                Log.d("_LOGIC__", "SeqList: " + ((Meld) seqList.get(i)).getCards());
            }
        }

        //Extract two sequence from temporary user cards to check the remaining cards have one more sequence.
        extractAdjacentRunsSimple(tempCards, seqList, melds);

        if (UiUtils.debugLog) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  FindTwoSequence  --------- ");
            Log.d("_LOGIC__", "tempUserCards: " + tempCards);
            for (int i = 0; i < seqList.size(); i++) {
                Log.d("_LOGIC__", "SeqList: " + ((Meld) seqList.get(i)).getCards());
            }
            for (int i = 0; i < melds.size(); i++) {
                Log.d("_LOGIC__", "FinalTwoMeldList: " + ((Meld) melds.get(i)).getCards());
            }
        }

        //here two meld sorted.
        sortMeldsByCardValue(melds);

        if (UiUtils.debugLog) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  FindTwoSequenceWithOutCenterCard  --------- ");
            Log.d("_LOGIC__", "tempUserCards: " + tempCards);
            for (int i = 0; i < seqList.size(); i++) {
                Log.d("_LOGIC__", "SeqList: " + ((Meld) seqList.get(i)).getCards());
            }
            for (int i = 0; i < melds.size(); i++) {
                Log.d("_LOGIC__", "FinalTwoMeldList: " + ((Meld) melds.get(i)).getCards());
            }
        }


        // Makes sure no wild card reaches the set search, even if an earlier step put one back
        // into tempCards.
        if (wildCard != null && wildCard.size() != 0) {
            tempCards.removeAll(wildCard); // Temp User Card without WildCard and Merge Cards.
        }

        //find set from temp user card.
        extractSets(tempCards, seqList);

        if (UiUtils.debugLog) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  FindMeldSet  --------- ");
            Log.d("_LOGIC__", "tempUserCards: " + tempCards);
            for (int i = 0; i < melds.size(); i++) {
                Log.d("_LOGIC__", "SeqList: " + ((Meld) melds.get(i)).getCards());
            }
        }

        //find two set from temp user card. and add to FinalTwoMeldList.
        extractSameRankSets(tempCards, melds);

        if (UiUtils.debugLog) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  FindTwoSet  --------- ");
            Log.d("_LOGIC__", "tempUserCards: " + tempCards);
            for (int i = 0; i < melds.size(); i++) {
                Log.d("_LOGIC__", "FinalTwoMeldList: " + ((Meld) melds.get(i)).getCards());
            }
        }

        //add wildcard again.
        if (wildCard != null && wildCard.size() != 0) {
            tempCards.addAll(wildCard); // User Temp Card with WildCard and Merge Cards.
            // Emptied so the later checks on wildCard see it as used up.
            wildCard.clear();
        }
        // Left over cards are distributed to sequence and melds.
        distributeLeftoverCards(seqList, melds, tempCards);

        if (UiUtils.debugLog) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  BreakSequence  --------- ");
            Log.d("_LOGIC__", "tempUserCards: " + tempCards);
            for (int i = 0; i < seqList.size(); i++) {
                Log.d("_LOGIC__", "SeqList: " + ((Meld) seqList.get(i)).getCards());
            }

            for (int i = 0; i < melds.size(); i++) {
                Log.d("_LOGIC__", "FinalTwoMeldList: " + ((Meld) melds.get(i)).getCards());
            }
        }

        // If cards can be converted from sequence to melds.
        Meld newMeld = extractNewMeld(seqList, tempCards);
        while (newMeld != null) {
            seqList.add(newMeld);
            newMeld = extractNewMeld(seqList, tempCards);
        }

        if (UiUtils.debugLog) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  MultipleMeldAndNormalCards  --------- ");
            for (int i = 0; i < seqList.size(); i++) {
                Log.d("_LOGIC__", "SeqList: " + ((Meld) seqList.get(i)).getCards());
            }

            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  UserCards  --------- ");
            Log.d("_LOGIC__", "  UserCards:-  " + cards);
            Log.d("_LOGIC__", "   ");
        }

        // A second grouping of the whole hand, made on its own, is compared with the first to keep
        // whichever leaves fewer loose cards.
        ArrayList copyUserCards = new ArrayList(cards);

        ArrayList copyMeldList2 = new ArrayList();
        ArrayList copyMeldList = new ArrayList();

        //Calculate all meldlist.
        copyMeldList = calculateMelds(copyUserCards, copyMeldList2);

        //sorted copyMeldList2 list.
        sortMeldsByCardValue(copyMeldList2);

        if (UiUtils.debugLog) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  MeldCalculate  --------- ");
            Log.d("_LOGIC__", "  CopyUserCards:-  " + copyUserCards);

            for (int i = 0; i < copyMeldList2.size(); i++) {
                Log.d("_LOGIC__", "CopyTwoMeld: " + ((Meld) copyMeldList2.get(i)).getCards());
            }

            if (copyMeldList != null) {
                for (int i = 0; i < copyMeldList.size(); i++) {
                    Log.d("_LOGIC__", "CopyMeldList: " + ((Meld) copyMeldList.get(i)).getCards());
                }
            }
        }

        //Count the cards held in groups of fewer than three cards.
        int exMelds1 = 0;
        // Groups of three or more count as complete; the cards in smaller groups count as loose.
        // Example: groups of 2, 3 and 1 cards give exMelds1 = 3.
        for (int l = 0; l < melds.size(); l++) {
            int count = ((Meld) melds.get(l)).getCards().size() >= 3 ? 0 : ((Meld) melds.get(l)).getCards().size();
            exMelds1 += count;
        }

        int exMelds2 = 0;
        for (int l = 0; l < copyMeldList2.size(); l++) {
            int count = ((Meld) copyMeldList2.get(l)).getCards().size() >= 3 ? 0 : ((Meld) copyMeldList2.get(l)).getCards().size();
            exMelds2 += count;
        }

        //This is use Possible 3 cardsGroup(tempCard) Vs Possible 3 cardsGroup(CardList).
        if ((copyUserCards.size() + exMelds2) > (tempCards.size() + exMelds1)) {

            makeUnusedCardsMelds(tempCards, melds, seqList);
            formMelds(tempCards, melds, seqList);
            seqList.addAll(melds);

            ArrayList temp_1 = new ArrayList();
            ArrayList temp_2 = new ArrayList();

            if (UiUtils.debugLog) {
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "  -------  more then 6 Ir_CardImage convert two meld --------- ");
            }

            // A run of six or more cards is split into its first three cards and the rest.
            // Example: a 7-card run becomes groups of 3 and 4. The new groups go to the end of the
            // list, so this loop reaches them later.
            for (int k = 0; k < seqList.size(); k++) {
                if (((Meld) seqList.get(k)).getCards().size() >= 6 && ((Meld) seqList.get(k)).getType() == 2) {

                    if (UiUtils.debugLog) {
                        Log.d("_LOGIC__", "SeqList Ir_CardImage size 6 --->  " + ((Meld) seqList.get(k)).getCards());
                    }

                    for (int l = 0; l < ((Meld) seqList.get(k)).getCards().size(); l++) {
                        // temp_1 takes cards until it holds three; every card after that goes to
                        // temp_2.
                        if (temp_1.size() != 3) {
                            temp_1.add(((Meld) seqList.get(k)).getCards().get(l));
                        } else {
                            temp_2.add(((Meld) seqList.get(k)).getCards().get(l));
                        }
                    }

                    if (temp_1.size() > 0) {
                        Meld meld = new Meld();
                        meld.setCards(new ArrayList(temp_1));
                        meld.setType(2);
                        seqList.add(meld);
                        temp_1.clear();
                    }

                    if (temp_2.size() > 0) {
                        Meld meld = new Meld();
                        meld.setCards(new ArrayList(temp_2));
                        meld.setType(2);
                        seqList.add(meld);
                        temp_2.clear();
                    }
                    seqList.remove(seqList.get(k));
                }
            }

            // Groups with a single card are not kept.
            for (int k = 0; k < seqList.size(); k++) {
                if (((Meld) seqList.get(k)).getCards().size() == 1) {
                    seqList.remove(seqList.get(k));
                }
            }

            if (UiUtils.debugLog) {
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "  -------  true  --------- ");
                for (int i = 0; i < seqList.size(); i++) {
                    Log.d("_LOGIC__", "SeqList: " + ((Meld) seqList.get(i)).getCards());
                }
            }

            finalList.addAll(seqList);

        } else {

            makeUnusedCardsMelds(copyUserCards, copyMeldList2, copyMeldList);
            formMelds(copyUserCards, copyMeldList2, copyMeldList);
            copyMeldList.addAll(copyMeldList2);

            ArrayList temp_1 = new ArrayList();
            ArrayList temp_2 = new ArrayList();

            if (UiUtils.debugLog) {
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "  -------  more then 6 Ir_CardImage convert two meld --------- ");
            }

            // Same split of long runs as in the first branch, applied to the full-hand grouping.
            for (int k = 0; k < copyMeldList.size(); k++) {
                if (((Meld) copyMeldList.get(k)).getCards().size() >= 6 && ((Meld) copyMeldList.get(k)).getType() == 2) {

                    if (UiUtils.debugLog) {
                        Log.d("_LOGIC__", "CopyMeldList Ir_CardImage size 6 --->  " + ((Meld) copyMeldList.get(k)).getCards());
                    }

                    for (int l = 0; l < ((Meld) copyMeldList.get(k)).getCards().size(); l++) {
                        if (temp_1.size() != 3) {
                            temp_1.add(((Meld) copyMeldList.get(k)).getCards().get(l));
                        } else {
                            temp_2.add(((Meld) copyMeldList.get(k)).getCards().get(l));
                        }
                    }

                    if (temp_1.size() > 0) {
                        Meld meld = new Meld();
                        meld.setCards(new ArrayList(temp_1));
                        meld.setType(2);
                        copyMeldList.add(meld);
                        temp_1.clear();
                    }

                    if (temp_2.size() > 0) {
                        Meld meld = new Meld();
                        meld.setCards(new ArrayList(temp_2));
                        meld.setType(2);
                        copyMeldList.add(meld);
                        temp_2.clear();
                    }
                    copyMeldList.remove(copyMeldList.get(k));
                }
            }

            // Single-card groups are dropped here too.
            for (int k = 0; k < copyMeldList.size(); k++) {
                if (((Meld) copyMeldList.get(k)).getCards().size() == 1) {
                    copyMeldList.remove(copyMeldList.get(k));
                }
            }

            if (UiUtils.debugLog) {
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "   ");
                Log.d("_LOGIC__", "  -------  false  --------- ");
                Log.d("_LOGIC__", "  CopyUserCards:-  " + copyUserCards);
                for (int i = 0; i < copyMeldList2.size(); i++) {
                    Log.d("_LOGIC__", "CopyTwoMeld: " + ((Meld) copyMeldList2.get(i)).getCards());
                }

                for (int i = 0; i < copyMeldList.size(); i++) {
                    Log.d("_LOGIC__", "CopyMeldList: " + ((Meld) copyMeldList.get(i)).getCards());
                }
            }

            finalList.addAll(copyMeldList);

        }
        if (UiUtils.debugLog)Log.d("Possible3Robot", "----------------- hasMap Added ----------------- ");

        //extra card added to list----
        ArrayList extraCard = new ArrayList(cards);
        if (UiUtils.debugLog) {
            for (int k = 0; k < finalList.size(); k++) {
                Log.d("Possible3Robot", "finalMeldList --> " + ((Meld) finalList.get(k)).getCards());
            }
        }
        // Groups are sorted first so the wild cards below go to two-card groups in card-value
        // order.
        sortMeldsByCardValue(finalList);
        for (int k = 0; k < finalList.size(); k++) {
            if (UiUtils.debugLog) Log.d("Possible3Robot", "Sorting finalMeldList --> " + ((Meld) finalList.get(k)).getCards());
            extraCard.removeAll(((Meld) finalList.get(k)).getCards());
        }

        if (UiUtils.debugLog) Log.d("Possible3Robot", "Extra Cards ---> " + extraCard.size() + " , " + extraCard.toString());

        //extra card common to joker.
        ArrayList extraJoker= getWildCards(extraCard);
        // Each two-card group gets one loose wild card while any are left, which makes it three
        // cards.
        for(int k = 0; k < finalList.size(); k++){
            if(((Meld) finalList.get(k)).getCards().size() == 2){
                if(extraJoker != null && extraJoker.size() != 0){
                    ((Meld) finalList.get(k)).getCards().add((Card) extraJoker.get(0));
                    extraCard.remove(extraJoker.get(0));
                    extraJoker.remove(extraJoker.get(0));
                }
            }
        }

        //extra card common to joker.
        ArrayList extraMeld = new ArrayList(); //Temporary
        // The wild cards still left are joined with the last natural card into one run, only when
        // exactly one natural card remains and there are at least two wild cards.
        if (extraJoker != null && extraJoker.size() != 0) {
            extraCard.removeAll(extraJoker);
            if (extraCard.size() == 1 && extraJoker.size() >= 2) {
                ArrayList tempA = new ArrayList();
                tempA.addAll(extraJoker);
                tempA.addAll(extraCard);
                Meld m = new Meld();
                m.setCards(tempA);
                m.setType(2);
                extraMeld.add(m);
            }
        }
        finalList.addAll(extraMeld);

        // Loose cards are worked out again, because the steps above used some of them.
        extraCard.clear();
        extraCard.addAll(cards);

        for (int k = 0; k < finalList.size(); k++) {
            extraCard.removeAll(((Meld) finalList.get(k)).getCards());
        }

        ArrayList extraRuns = new ArrayList();

        // Wild cards are kept out so the gap-run search below uses natural cards only.
        extraJoker= getWildCards(extraCard);
        if(extraJoker != null){
            extraCard.removeAll(extraJoker);
        }

        // Every loose natural card is marked GROUP_EXTRA before the search, so cards left out keep
        // that mark.
        Card.setGroupType(Card.GROUP_EXTRA, extraCard);

        // Repeats until no run with a gap is left; each run found is taken out of extraCard first,
        // so no card is used twice.
        ArrayList extraRun = findRunWithGap(extraCard);
        while (extraRun != null) {
            extraCard.removeAll(extraRun);
            Meld meld = new Meld();
            meld.setCards(extraRun);
            meld.setType(2);
            extraRuns.add(meld);
            extraRun = findRunWithGap(extraCard);
        }
        finalList.addAll(extraRuns);

        extraCard.clear();
        extraCard.addAll(cards);
        for (int k = 0; k < finalList.size(); k++) {
            extraCard.removeAll(((Meld) finalList.get(k)).getCards());
        }

        //3 Group format list.
        final HashMap finalMeldList = new HashMap();
        ArrayList finalGroupMeldList = new ArrayList();//first life
        ArrayList finalGroupSecondList = new ArrayList();//second life
        ArrayList finalGroupSetList = new ArrayList();//set
        ArrayList finalGroupRunList = new ArrayList();//run

        //Meld sort by card size.
        sortMeldsBySize(finalList);

        //Set once the first life has been found.
        boolean isFind_Life = false;
        // isFind_Life only turns true after a pure three-card run or a longer pure run is taken as
        // first life, because every other path ends in continue. So the first pure run is the
        // first life, and runs met after it count as second life.
        for (int m = 0; m < finalList.size(); m++) {
            Meld meld = ((Meld) finalList.get(m));
            if (meld.getCards().size() == 3) { // 3 CARDS----
                if (meld.getType() != 2) {
                    if (meld.getType() == 1) { // 3 CARDS SET----
                        finalGroupSetList.add(meld.getCards());
                        finalMeldList.put(AnimationCallback.SET, finalGroupSetList);
                    }
                    continue;
                }
                // 3 CARDS RUN----
                ArrayList clone_3Cards_1 = new ArrayList<>(meld.getCards());

                // A three-card run is the first life only while none is found yet and it is pure
                // without wild cards (QKA allowed).
                if (!isFind_Life && (isPureSequence(clone_3Cards_1, 3) || isPureSequenceQKA(clone_3Cards_1, 3))) {
                    finalGroupMeldList.add(meld.getCards());
                    ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveFirstLife(true);
                    ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setFirstLifeCards((ArrayList<Card>) finalGroupMeldList.get(0));
                    finalMeldList.put(AnimationCallback.FIRST_LIFE, finalGroupMeldList);
                } else {
                    if (isFind_Life) {
                        finalGroupSecondList.add(meld.getCards());
                        ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveSecondLife(true);
                        ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setSecondLifeCards(((ArrayList<Card>) finalGroupSecondList.get(0)));
                        finalMeldList.put(AnimationCallback.SECOND_LIFE, finalGroupSecondList);
                    } else {
                        finalGroupRunList.add(meld.getCards());
                        finalMeldList.put(AnimationCallback.RUN, finalGroupRunList);
                    }
                    continue;
                }
            } else if (meld.getCards().size() <= 3) {
                ArrayList jokerStore = new ArrayList();  //To Store joker
                jokerStore = getWildCards(extraCard);

                // Two-card groups are filled with loose wild cards; single cards and a null
                // wild-card list are skipped.
                if (jokerStore != null && meld.getCards().size() == 2) { //2 CARDS---------
                    if (meld.getType() == 1) { // 2 CARDS SET----------
                        ArrayList set = new ArrayList<>(meld.getCards());
                        // The last group in the list may take every loose wild card, up to five
                        // cards in the set; earlier groups take only one. Example: a 2-card set
                        // with 4 wild cards left, when last, grows to 5 cards.
                        if (m == finalList.size() - 1) {
                            for (int j = 0; j < jokerStore.size(); j++) {
                                if (set.size() <= 4) {
                                    set.add(jokerStore.get(j));
                                    extraCard.remove(jokerStore.get(j));
                                }
                            }
                        } else {
                            set.add(jokerStore.get(0));
                            extraCard.remove(jokerStore.get(0));
                        }
                        meld.setCards(set);
                        meld.setType(1);
                        finalGroupSetList.add(meld.getCards());
                        finalMeldList.put(AnimationCallback.SET, finalGroupSetList);
                    } else if (meld.getType() == 2) { // 2 CARD RUN---------------
                        ArrayList run = new ArrayList<>(meld.getCards());
                        // As with sets, only the last group takes all loose wild cards; earlier
                        // runs take one.
                        if (m == finalList.size() - 1) {
                            run.addAll(jokerStore);
                            extraCard.removeAll(jokerStore);
                        } else {
                            run.add(jokerStore.get(0));
                            extraCard.remove(jokerStore.get(0));
                        }
                        meld.setCards(run);
                        meld.setType(2);
                        finalGroupRunList.add(meld.getCards());
                        finalMeldList.put(AnimationCallback.RUN, finalGroupRunList);
                    } else {
                        // A two-card group that is neither a set nor a run is added to the first
                        // second-life group, but only if one exists.
                        if (finalGroupSecondList.size() != 0) {
                            ArrayList second = new ArrayList<>((Collection) finalGroupSecondList.get(0));
                            if (m == finalList.size() - 1) {
                                second.addAll(jokerStore);
                                extraCard.removeAll(jokerStore);
                            } else {
                                second.add(jokerStore.get(0));
                                extraCard.remove(jokerStore.get(0));
                            }
                            ((ArrayList) finalGroupSecondList.get(0)).addAll(second);
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveSecondLife(true);
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setSecondLifeCards(((ArrayList<Card>) finalGroupSecondList.get(0)));
                            finalMeldList.put(AnimationCallback.SECOND_LIFE, finalGroupSecondList);
                        }
                    }
                }
                continue;

            } else if (meld.getCards().size() > 3) {  //more than three cards.

                if (meld.getType() == 2) { //RUN
                    ArrayList clone_3Cards_1 = new ArrayList<>(meld.getCards());
                    ArrayList spacialWildCard = new ArrayList(); //temp
                    spacialWildCard = getWildCards(clone_3Cards_1);
                    if (spacialWildCard != null) {
                        clone_3Cards_1.removeAll(spacialWildCard);

                        // Counts the wild cards that share the suit of the first natural card in
                        // the run.
                        int suitS = 0;
                        for (int j = 0; j < spacialWildCard.size(); j++) {
                            if (((Card) clone_3Cards_1.get(0)).getSuitInt() == ((Card) spacialWildCard.get(j)).getSuitInt()) {
                                suitS += 1;
                            }
                        }

                        // A run with wild cards of another suit is never taken as first life; it
                        // becomes a run, or second life once the first life exists.
                        if (suitS != spacialWildCard.size()) {
                            if(!isFind_Life){
                                finalGroupRunList.add(meld.getCards());
                                finalMeldList.put(AnimationCallback.RUN, finalGroupRunList);
                            }else{
                                finalGroupSecondList.add(meld.getCards());
                                ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveSecondLife(true);
                                ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setSecondLifeCards(((ArrayList<Card>) finalGroupSecondList.get(0)));
                                finalMeldList.put(AnimationCallback.SECOND_LIFE, finalGroupSecondList);
                            }
                            continue;

                        } else {
                            ArrayList clone_3Cards_2 = new ArrayList<>(meld.getCards());
                            // When all wild cards share the run's suit, the whole run may be the
                            // first life if it tests as pure.
                            if (!isFind_Life && (isPureSequence(clone_3Cards_2, 3) || isPureSequenceQKA(clone_3Cards_2, 3)) && clone_3Cards_2.size() >= 3) {
                                finalGroupMeldList.add(clone_3Cards_2);
                                ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveFirstLife(true);
                                ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setFirstLifeCards((ArrayList<Card>) finalGroupMeldList.get(0));
                                finalMeldList.put(AnimationCallback.FIRST_LIFE, finalGroupMeldList);
                            } else {
                                if(!isFind_Life){
                                    finalGroupRunList.add(meld.getCards());
                                    finalMeldList.put(AnimationCallback.RUN, finalGroupRunList);
                                }else{
                                    finalGroupSecondList.add(meld.getCards());
                                    ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveSecondLife(true);
                                    ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setSecondLifeCards(((ArrayList<Card>) finalGroupSecondList.get(0)));
                                    finalMeldList.put(AnimationCallback.SECOND_LIFE, finalGroupSecondList);
                                }
                                continue;

                            }
                        }
                    } else {
                        // A long run with no wild-card list is tested for first life directly.
                        ArrayList clone_3Cards_3 = new ArrayList<>(meld.getCards());
                        if (!isFind_Life && (isPureSequence(clone_3Cards_3, 3) || isPureSequenceQKA(clone_3Cards_3, 3))) {
                            finalGroupMeldList.add(meld.getCards());
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveFirstLife(true);
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setFirstLifeCards((ArrayList<Card>) finalGroupMeldList.get(0));
                            finalMeldList.put(AnimationCallback.FIRST_LIFE, finalGroupMeldList);
                        } else {
                            if(!isFind_Life){
                                finalGroupRunList.add(meld.getCards());
                                finalMeldList.put(AnimationCallback.RUN, finalGroupRunList);
                            }else{
                                finalGroupSecondList.add(meld.getCards());
                                ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveSecondLife(true);
                                ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setSecondLifeCards(((ArrayList<Card>) finalGroupSecondList.get(0)));
                                finalMeldList.put(AnimationCallback.SECOND_LIFE, finalGroupSecondList);
                            }
                            continue;
                        }
                    }
                } else {
                    // Long groups that are neither runs nor sets are left out of every list.
                    if (meld.getType() == 1) { //SET
                        finalGroupSetList.add(meld.getCards());
                        finalMeldList.put(AnimationCallback.SET, finalGroupSetList);
                    }
                    continue;
                }
            }

            // Reached only after a first life is stored.
            isFind_Life = true;
        }

        // Group ids are handed out in a row: first life, then second life, runs and sets. Example:
        // one first life, one second life and two runs get ids 0, 1, 2, 3, and sets start at 4. Id
        // 0 is therefore always the first life when one exists.
        int findMeld = 0;
        if(finalGroupMeldList.size() != 0){
            for(int i = 0; i < finalGroupMeldList.size(); i++){
                for(int j = 0; j < ((ArrayList) finalGroupMeldList.get(i)).size(); j++){
                    ((ArrayList<Card>)finalGroupMeldList.get(i)).get(j).setGroupId(findMeld);
                }
                findMeld += 1;
            }
        }

        if(finalGroupSecondList.size() != 0){
            for(int i = 0; i < finalGroupSecondList.size(); i++){
                for(int j = 0; j < ((ArrayList) finalGroupSecondList.get(i)).size(); j++){
                    ((ArrayList<Card>)finalGroupSecondList.get(i)).get(j).setGroupId(findMeld);
                }
                findMeld += 1;
            }
        }

        if(finalGroupRunList.size() != 0){
            for(int i = 0; i < finalGroupRunList.size(); i++){
                for(int j = 0; j < ((ArrayList) finalGroupRunList.get(i)).size(); j++){
                    ((ArrayList<Card>)finalGroupRunList.get(i)).get(j).setGroupId(findMeld);
                }
                findMeld += 1;
            }
            // Once a first life exists, having any run also marks the seat as having a second
            // life.
            if(isFind_Life)((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveSecondLife(true);
        }

        if(finalGroupSetList.size() != 0){
            for(int i = 0; i < finalGroupSetList.size(); i++){
                for(int j = 0; j < ((ArrayList) finalGroupSetList.get(i)).size(); j++){
                    ((ArrayList<Card>)finalGroupSetList.get(i)).get(j).setGroupId(findMeld);
                }
                findMeld += 1;
            }
        }


        // collection holds the cards that are in no group in the map.
        ArrayList collection = new ArrayList(cards);
        Iterator it = finalMeldList.keySet().iterator();
        while (it.hasNext()) {
            ArrayList myList = (ArrayList) finalMeldList.get(it.next());
            Objects.requireNonNull(myList);
            for (ArrayList<Card> successList : (ArrayList<ArrayList<Card>>) myList) {
                if(successList != null)if(successList.size() > 0) { collection.removeAll(successList); }
            }
        }

        // Loose cards of seat 0 get group id 7; other seats get -1.
        for(int i = 0; i < collection.size(); i++){
            if(seat == 0){
                ((Card)collection.get(i)).setGroupId(7);
            }else{
                ((Card)collection.get(i)).setGroupId(-1);
            }
        }
        // Each loose card is tried on every group in turn and stays in the first one that is still
        // valid with it added; addCard set to null stops further tries.
        Card addCard = null;
        for(int i = 0; i < collection.size(); i++) {
            addCard = ((Card)collection.get(i));
            Iterator it_2 = finalMeldList.keySet().iterator();
            while (it_2.hasNext()) {
                ArrayList myList = (ArrayList) finalMeldList.get(it_2.next());
                Objects.requireNonNull(myList);
                for (ArrayList<Card> successList : (ArrayList<ArrayList<Card>>) myList) {
                    if (successList != null && addCard != null) {
                        // Groups other than the first life take the card if they stay a valid
                        // sequence, by value or by temporary rank, or a valid set.
                        if (((Card)successList.get(0)).getGroupId() != 0) {
                            if (addCard != null) {
                                successList.add(addCard);
                                if (isPureSequence(successList, 3) || isPureSequenceQKA(successList, 3) || isValidSequence(successList, 3) || isValidSequenceByTempRank(successList, 3)) {
                                    addCard.setGroupId(((Card)successList.get(0)).getGroupId());
                                    addCard = null;
                                } else if (isSet(successList, 3) || isValidSet(successList, 3)) {
                                    addCard.setGroupId(((Card)successList.get(0)).getGroupId());
                                    addCard = null;
                                } else {
                                    successList.remove(addCard);
                                    addCard.setGroupId(-1);
                                }
                            }
                        }else if(((Card)successList.get(0)).getGroupId() == 0){
                            if (addCard != null) {
                                successList.add(addCard);
                                if (isPureSequence(successList, 3) || isPureSequenceQKA(successList, 3)) {
                                    addCard.setGroupId(((Card)successList.get(0)).getGroupId());
                                    addCard = null;
                                }else {
                                    successList.remove(addCard);
                                    // A card no group accepts is taken back out and marked -1.
                                    addCard.setGroupId(-1);
                                }
                            }
                        }
                    }
                }
            }
        }

        //Find extra sets and sequences among the cards that are left out of every group.
        ArrayList ExtraCard = new ArrayList(cards);
        Iterator it2 = finalMeldList.keySet().iterator();
        while (it2.hasNext()) {
            ArrayList myList = (ArrayList) finalMeldList.get(it2.next());
            Objects.requireNonNull(myList);
            for (ArrayList<Card> set : (ArrayList<ArrayList<Card>>) myList) {
                if (set != null) {
                    if(set.size() > 0) {
                        ExtraCard.removeAll(set);
                    }
                }
            }
        }

        // Same loose-card ids as before: 7 for seat 0, -1 for other seats.
        for(int o = 0; o < ExtraCard.size(); o++){
            if(seat == 0){
                ((Card)ExtraCard.get(o)).setGroupId(7);
            }else{
                ((Card)ExtraCard.get(o)).setGroupId(-1);
            }
        }

        // Still-loose cards get GROUP_EXTRA before the last set and run searches.
        Card.setGroupType(Card.GROUP_EXTRA, ExtraCard);

        if (UiUtils.debugLog) Log.d("Possible3Robot", "------------------------------------------------");
        if (UiUtils.debugLog) Log.d("Possible3Robot", "finalHashMapToReturn: " + finalMeldList.size() + "," + finalMeldList.toString());

        if (UiUtils.debugLog) Log.d("Possible3Robot", "------------- find set -------------");
        if (UiUtils.debugLog) Log.d("Possible3Robot", "extra card: " + ExtraCard);

        ArrayList FinalGroupMeldList = new ArrayList();
        ArrayList FinalRunList = new ArrayList();
        // Sets found among the loose cards get the next group ids. Each put replaces the SET entry
        // with a list holding only this set, so the map keeps only the last set found.
        extractSets(ExtraCard, FinalGroupMeldList);
        if (FinalGroupMeldList.size() > 0) {
            for (int i = 0; i < FinalGroupMeldList.size(); i++) {
                for (int j = 0; j < ((Meld) FinalGroupMeldList.get(i)).getCards().size(); j++) {
                    ((Card) ((Meld) FinalGroupMeldList.get(i)).getCards().get(j)).setGroupId(findMeld);
                }
                findMeld += 1;
                ArrayList<ArrayList<Card>> temp = new ArrayList<>();
                temp.add(((Meld) FinalGroupMeldList.get(i)).getCards());
                finalMeldList.put(AnimationCallback.SET, temp);
            }
        }

        if (UiUtils.debugLog) Log.d("Possible3Robot", "------------- find sequence -------------");
        if (UiUtils.debugLog) Log.d("Possible3Robot", "extra card: " + ExtraCard);

        // Pure runs among the loose cards are handled the same way; each put replaces the RUN
        // entry.
        extractPureRuns(ExtraCard, FinalRunList);
        if (FinalRunList.size() > 0) {
            for (int i = 0; i < FinalRunList.size(); i++) {
                for (int j = 0; j < ((Meld) FinalRunList.get(i)).getCards().size(); j++) {
                    ((Card) ((Meld) FinalRunList.get(i)).getCards().get(j)).setGroupId(findMeld);
                }
                findMeld += 1;
                ArrayList<ArrayList<Card>> temp = new ArrayList<>();
                temp.add(((Meld) FinalRunList.get(i)).getCards());
                finalMeldList.put(AnimationCallback.RUN, temp);
            }
        }


        if (UiUtils.debugLog) Log.d("Possible3Robot", "finalHashMapToReturn: " + finalMeldList.size() + "," + finalMeldList.toString());
        if (UiUtils.debugLog) Log.d("Possible3Robot", "------------------------------------------------");

        if (UiUtils.debugLog) Log.d("Possible3Robot", "check first life--> " + ((PlayerSeat)PlayingScreen.getInstance().playerHands.get(seat)).isHaveFirstLife());
        if (UiUtils.debugLog) Log.d("Possible3Robot", "check second life--> " + ((PlayerSeat)PlayingScreen.getInstance().playerHands.get(seat)).isHaveSecondLife());

            // Every card in a list in the map is marked GROUP_MELD. Cards found by the last
            // searches are marked here too, after being marked GROUP_EXTRA above.
            Iterator itOne = finalMeldList.keySet().iterator();
            while (itOne.hasNext()) {
                ArrayList myList = (ArrayList) finalMeldList.get(itOne.next());
                Objects.requireNonNull(myList);
                for (ArrayList<Card> successList : (ArrayList<ArrayList<Card>>) myList) {
                    if (successList != null) {
                        if (successList.size() > 0) {
                            Card.setGroupType(Card.GROUP_MELD, successList);
                        }
                    }
                }
            }

        if (UiUtils.debugLog) Log.d("Possible3Robot", "finalHashMapToReturn: " + finalMeldList.size() + "," + finalMeldList.toString());

        // The map holds only the group types found; a missing key means no group of that type.
        return finalMeldList;
    }

}
