package rummy.meld;

import app.common.Meld;
import app.common.UiUtils;

import android.util.Log;

import java.util.ArrayList;

public abstract class MeldFinder {

    /**
     * Spreads the cards left in your_temp_cards over the existing melds, turns two-card melds into
     * three-card melds, and then moves cards between melds. All three lists are changed in place;
     * a null tmpMeldList makes the method do nothing.
     */
    public static void formMelds(ArrayList your_temp_cards, ArrayList copy_your_two_meld, ArrayList tmpMeldList) {


        if (tmpMeldList == null) return;
        if (UiUtils.debug) {
            Log.d("MakeUnUsedCardsMelds", "     ");
            Log.d("MakeUnUsedCardsMelds", "  --------------------------------------------------------  ");
            Log.d("MakeUnUsedCardsMelds", "   UserCard: " + your_temp_cards);
            for (int i = 0; i < tmpMeldList.size(); i++)
                Log.d("MakeUnUsedCardsMelds", "   MeldList: " + ((Meld) tmpMeldList.get(i)).getCards());
        }

        // Set search runs before sequence search, so a card that fits both is claimed by a set
        // first.
        setFind(your_temp_cards, tmpMeldList);

        if (UiUtils.debug) {
            Log.d("MakeUnUsedCardsMelds", "   ");
            Log.d("MakeUnUsedCardsMelds", "   FindTwoSet   ");
            Log.d("MakeUnUsedCardsMelds", "   UserCard: " + your_temp_cards);
            for (int i = 0; i < tmpMeldList.size(); i++)
                Log.d("MakeUnUsedCardsMelds", "   MeldList: " + ((Meld) tmpMeldList.get(i)).getCards());
            Log.d("MakeUnUsedCardsMelds", "   ");
            Log.d("MakeUnUsedCardsMelds", "   ");
        }

        // A null second argument is passed; the two-card melds are handled by the later loops of
        // this method.
        sequinceFindOne(your_temp_cards, null, tmpMeldList);


        if (UiUtils.debug) {
            Log.d("MakeUnUsedCardsMelds", "   ");
            Log.d("MakeUnUsedCardsMelds", "   FindTwoSequence   ");
            Log.d("MakeUnUsedCardsMelds", "   UserCard: " + your_temp_cards);
            for (int i = 0; i < tmpMeldList.size(); i++)
                Log.d("MakeUnUsedCardsMelds", "   MeldList: " + ((Meld) tmpMeldList.get(i)).getCards());
            Log.d("MakeUnUsedCardsMelds", "   ");
            Log.d("MakeUnUsedCardsMelds", "   ");
        }

        // First pass: grow the full melds in tmpMeldList with loose hand cards, trying each hand
        // card from the back so that removing it never shifts cards not yet visited.
        for (int i = 0; i < tmpMeldList.size(); i++) {

            if (your_temp_cards.size() == 0) break;

            ArrayList tempCardS = ((Meld) tmpMeldList.get(i)).getCards();
            int copyMeldType = ((Meld) tmpMeldList.get(i)).getType();

            for (int j = your_temp_cards.size() - 1; j >= 0; j--) {

                if (your_temp_cards.size() == 0) break;


                // sequence meld
                if (copyMeldType == 2) {


                    if (tempCardS.size() != 0) {

                        // The j < size guard is needed because removals earlier in this pass
                        // shrink the hand list while j still counts down from the old size.
                        if (j < your_temp_cards.size() && ((Card) tempCardS.get(0)).getSuit().equals(((Card) your_temp_cards.get(j)).getSuit())
                                && ((Card) tempCardS.get(0)).getRank() - 1 == ((Card) your_temp_cards.get(j)).getRank()) {

                            if (UiUtils.debug) {
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage SEQUENCE first");
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: " + your_temp_cards.get(j));
                            }
                            // Prepending keeps the meld in ascending order: a card one rank below
                            // the current first card goes in front, for example a 4 of the meld's
                            // suit before 5-6-7.
                            tempCardS.add(0, (Card) your_temp_cards.get(j));


                            // Validation tries four checks in turn, pure, pure with Q-K-A, valid
                            // and valid by temp rank; the card stays in the meld if any one
                            // passes.
                            if (!isPureSequence(tempCardS, 3)) {
                                if (!isPureSequenceQKA(tempCardS, 3)) {
                                    if (!isValidSequence(tempCardS, 3)) {
                                        if (!isValidSequenceByTempRank(tempCardS, 3)) {
                                            tempCardS.remove(your_temp_cards.get(j));
                                        } else {
                                            your_temp_cards.remove(your_temp_cards.get(j));
                                        }
                                    } else {
                                        your_temp_cards.remove(your_temp_cards.get(j));
                                    }
                                } else {
                                    your_temp_cards.remove(your_temp_cards.get(j));
                                }
                            } else {
                                your_temp_cards.remove(your_temp_cards.get(j));
                            }

                        }
                    }


                    // Extending at the end needs at least two cards, because the rule reads the
                    // second-to-last card.
                    if (tempCardS.size() >= 2) {

//                        Если, если ваша последняя последняя карта ранения - 13, а ваша текущая карточка - 1 (где A является 1)
                        if (j < your_temp_cards.size() && ((Card) tempCardS.get(tempCardS.size() - 1)).getSuit().equals(((Card) your_temp_cards.get(j)).getSuit())
                                && ((((Card) tempCardS.get(tempCardS.size() - 1)).getRank() + 1 == ((Card) your_temp_cards.get(j)).getRank() && ((Card) tempCardS.get(tempCardS.size() - 2)).getRank() != 13)
                                || (((Card) tempCardS.get(tempCardS.size() - 1)).getRank() == 13 && ((Card) your_temp_cards.get(j)).getRank() == 1))) {

                            if (UiUtils.debug) {

                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage SEQUENCE second");
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: " + your_temp_cards.get(j));
                            }
                            tempCardS.add((Card) your_temp_cards.get(j));


                            if (!isPureSequence(tempCardS, 3)) {
                                if (!isPureSequenceQKA(tempCardS, 3)) {
                                    if (!isValidSequence(tempCardS, 3)) {
                                        if (!isValidSequenceByTempRank(tempCardS, 3)) {
                                            tempCardS.remove(your_temp_cards.get(j));
                                        } else {
                                            your_temp_cards.remove(your_temp_cards.get(j));
                                        }
                                    } else {
                                        your_temp_cards.remove(your_temp_cards.get(j));
                                    }
                                } else {
                                    your_temp_cards.remove(your_temp_cards.get(j));
                                }
                            } else {
                                your_temp_cards.remove(your_temp_cards.get(j));
                            }
                        }
                    }
                } else if (copyMeldType == 1) { // set meld


                    // The bound is checked again because the sequence branch above may already
                    // have removed the card at j in this same pass.
                    if (j < your_temp_cards.size()) {

                        // A card joins a set only when it has the set's rank and a suit not yet in
                        // the set.
                        if (allSameRankDifferentSuit(tempCardS, (Card) your_temp_cards.get(j))) {

                            if (UiUtils.debug) {
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage SET");
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: " + your_temp_cards.get(j));
                            }

                            tempCardS.add((Card) your_temp_cards.get(j));

                            // If neither set check accepts the grown set, the card is taken back
                            // out of the meld and stays in the hand.
                            if (!isSet(tempCardS, 3)) {
                                if (!isValidSet(tempCardS, 3)) {
                                    tempCardS.remove(your_temp_cards.get(j));
                                } else {
                                    your_temp_cards.remove(your_temp_cards.get(j));
                                }
                            } else {
                                your_temp_cards.remove(your_temp_cards.get(j));
                            }
                        }
                    }
                }
            }
        }

        // Complete two-card melds with loose cards and move them to the meld list
        for (int i = copy_your_two_meld.size() - 1; i >= 0; i--) {

            if (your_temp_cards.size() == 0) break;

            ArrayList copySeqCard_two_meld_List = ((Meld) copy_your_two_meld.get(i)).getCards();
            int copyMeldType = ((Meld) copy_your_two_meld.get(i)).getType();

            for (int j = your_temp_cards.size() - 1; j >= 0; j--) {
                if (your_temp_cards.size() == 0) break;


                if (copyMeldType == 2 && copySeqCard_two_meld_List.size() >= 2) {

                    // A two-card run whose second-to-last card is a king is not extended, matching
                    // the no-wrap rule used above.
                    if (copy_your_two_meld.size() != 0 && j < your_temp_cards.size()
                            && ((Card) copySeqCard_two_meld_List.get(copySeqCard_two_meld_List.size() - 2)).getRank() != 13) {

                        boolean rv_tempTwoMell = tryAddCardToSequence(copySeqCard_two_meld_List, (Card) your_temp_cards.get(j));
                        if (rv_tempTwoMell) {
                            // The same Meld object moves from the two-card list to the full list,
                            // so its card list is shared instead of copied.
                            tmpMeldList.add((Meld) copy_your_two_meld.get(i));
                            // Removing by index j is safe here because j < size was checked in the
                            // condition.
                            your_temp_cards.remove(j);
                            copy_your_two_meld.remove(i);
                            if (UiUtils.debug) {
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds:  -----------  make TwoMeld to three meld SEQUENCE ");
                            }
                        }

                    }
                }


                // Unlike the sequence case, the set is not validated after the add; rank and suit
                // matching alone decide.
                if (copyMeldType == 1) {

                    if (copy_your_two_meld.size() != 0 && j < your_temp_cards.size()) {

                        boolean rv_tempTwoSet = allSameRankDifferentSuit(copySeqCard_two_meld_List, (Card) your_temp_cards.get(j));

                        if (rv_tempTwoSet) {
                            copySeqCard_two_meld_List.add((Card) your_temp_cards.get(j));
                            tmpMeldList.add((Meld) copy_your_two_meld.get(i));
                            your_temp_cards.remove(j);
                            copy_your_two_meld.remove(i);
                            if (UiUtils.debug) {
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds:  -----------  make TwoMeld to three meld SET ");
                            }
                        }
                    }
                }
            }
        }

        if (UiUtils.debug) {
            Log.d("MakeUnUsedCardsMelds", "  ");
            Log.d("MakeUnUsedCardsMelds", "  ");

        }


        // ,,,,,,,,,,,,, Move end cards of long sequences into matching sets ,,,,,,,,,,,
        for (int i = 0; i < tmpMeldList.size(); i++) {
            ArrayList N_copySeqCard = ((Meld) tmpMeldList.get(i)).getCards();

            if (UiUtils.debug) {
                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: " + N_copySeqCard);
            }

            if (((Meld) tmpMeldList.get(i)).getType() == 2 && N_copySeqCard.size() > 3) {


                for (int j = 0; j < tmpMeldList.size(); j++) {
                    if (UiUtils.debug) {
                        Log.d("error_check", "run: for loop 131 ");
                    }
                    // The length is checked again inside the inner loop because a card taken by an
                    // earlier set can leave the run at exactly three.
                    if (((Meld) tmpMeldList.get(j)).getType() == 1 && N_copySeqCard.size() > 3) {


                        // ************  If first card match set *********************************
                        if (j < tmpMeldList.size() && allSameRankDifferentSuit(((Meld) tmpMeldList.get(j)).getCards(), (Card) N_copySeqCard.get(0))) {

                            if (UiUtils.debug) {
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage set to break meld first");
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: CopyMeldList  ----  " + ((Meld) tmpMeldList.get(j)).getCards());
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: UserCards  ----  " + your_temp_cards);
                            }

                            ((Meld) tmpMeldList.get(j)).getCards().add((Card) N_copySeqCard.get(0));

                            // The set plus the new card is kept only when one of the two
                            // pure-sequence checks accepts it; otherwise the card is taken back
                            // out, and the run keeps it.
                            if (!isPureSequence(((Meld) tmpMeldList.get(j)).getCards(), 3)) {
                                if (!isPureSequenceQKA(((Meld) tmpMeldList.get(j)).getCards(), 3)) {
                                    ((Meld) tmpMeldList.get(j)).getCards().remove(N_copySeqCard.get(0));
                                } else {
                                    N_copySeqCard.remove(0);
                                }
                            } else {
                                N_copySeqCard.remove(0);
                            }
                        }


                        // ************** If last card Match set ************************************
                        if (N_copySeqCard.size() != 0 && (j < tmpMeldList.size() && allSameRankDifferentSuit(((Meld) tmpMeldList.get(j)).getCards(), (Card) N_copySeqCard.get(N_copySeqCard.size() - 1)))) {


                            if (UiUtils.debug) {
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage set to break meld second");
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: CopyMeldList  ----  " + ((Meld) tmpMeldList.get(j)).getCards());
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: UserCards  ----  " + your_temp_cards);
                            }


                            ((Meld) tmpMeldList.get(j)).getCards().add((Card) N_copySeqCard.get(N_copySeqCard.size() - 1));

                            if (!isPureSequence(((Meld) tmpMeldList.get(j)).getCards(), 3)) {
                                if (!isPureSequenceQKA(((Meld) tmpMeldList.get(j)).getCards(), 3)) {
                                    ((Meld) tmpMeldList.get(j)).getCards().remove(N_copySeqCard.get(N_copySeqCard.size() - 1));
                                } else {
                                    N_copySeqCard.remove(N_copySeqCard.size() - 1);
                                }
                            } else {
                                N_copySeqCard.remove(N_copySeqCard.size() - 1);
                            }
                        }
                    }
                }
            }
        }

        // ,,,,,,,,,,,,,,,,,,,,,,, If two card match seq and set add in two card meld   , , , , , , , , ,,,,,

        for (int i = 0; i < copy_your_two_meld.size() && copy_your_two_meld.size() > 1; i++) {
            if (UiUtils.debug) {
                Log.d("error_check", "run: for loop 132 ");
            }


            ArrayList card_two_Meld = ((Meld) copy_your_two_meld.get(i)).getCards();

            if (card_two_Meld.size() <= 2) {

                // The inner loop stops once card_two_Meld is empty, because every step reads its
                // first or last card.
                for (int j = 0; j < copy_your_two_meld.size() && card_two_Meld.size() != 0; j++) {

                    if (UiUtils.debug) {
                        Log.d("error_check", "run: for loop 133 ");
                    }


                    if (j < copy_your_two_meld.size() && ((Meld) copy_your_two_meld.get(j)).getType() == 2) {


                        if (card_two_Meld.size() != 0 && j < copy_your_two_meld.size()) {

                            boolean sequeceFirstCard = tryAddCardToSequence(((Meld) copy_your_two_meld.get(j)).getCards(), (Card) card_two_Meld.get(0));


                            if (sequeceFirstCard) {


                                if (UiUtils.debug) {
                                    Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage SEQUENCE to break two Ir_CardImage meld first");
                                    Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: CopyTwoMeld  ----  " + ((Meld) copy_your_two_meld.get(j)).getCards());
                                    Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: Cards  ----  " + card_two_Meld);
                                }
                                ((Meld) copy_your_two_meld.get(j)).getCards().add((Card) card_two_Meld.get(0));


                                if (!isPureSequence(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {

                                    if (!isPureSequenceQKA(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {
                                        if (!isValidSequence(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {
                                            if (!isValidSequenceByTempRank(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {
                                                ((Meld) copy_your_two_meld.get(j)).getCards().remove(card_two_Meld.get(0));
                                            } else {
                                                card_two_Meld.remove(card_two_Meld.get(0));
                                            }
                                        } else {
                                            card_two_Meld.remove(card_two_Meld.get(0));
                                        }
                                    } else {
                                        card_two_Meld.remove(card_two_Meld.get(0));
                                    }

                                } else {
                                    card_two_Meld.remove(card_two_Meld.get(0));
                                }


                                // Once all its cards are given away, the empty meld is removed at
                                // i and the inner loop ends; later accesses by j would otherwise
                                // see shifted indices.
                                if (card_two_Meld.size() == 0) {
                                    copy_your_two_meld.remove(i);
                                    break;
                                }
                            }

                        }


                        if (card_two_Meld.size() != 0 && j < copy_your_two_meld.size()) {

                            boolean sequenceLastCard = tryAddCardToSequence(((Meld) copy_your_two_meld.get(j)).getCards(), (Card) card_two_Meld.get(card_two_Meld.size() - 1));

                            if (sequenceLastCard) {


                                if (UiUtils.debug) {
                                    Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage SEQUENCE to break two Ir_CardImage meld second");
                                    Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: CopyTwoMeld  ----  " + ((Meld) copy_your_two_meld.get(j)).getCards());
                                    Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: Cards  ----  " + card_two_Meld);
                                }

                                ((Meld) copy_your_two_meld.get(j)).getCards().add((Card) card_two_Meld.get(card_two_Meld.size() - 1));

                                if (!isPureSequence(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {
                                    if (!isPureSequenceQKA(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {
                                        if (!isValidSequence(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {

                                            if (!isValidSequenceByTempRank(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {
                                                ((Meld) copy_your_two_meld.get(j)).getCards().remove(card_two_Meld.get(card_two_Meld.size() - 1));
                                            } else {
                                                card_two_Meld.remove(card_two_Meld.get(card_two_Meld.size() - 1));
                                            }
                                        } else {
                                            card_two_Meld.remove(card_two_Meld.get(card_two_Meld.size() - 1));
                                        }
                                    } else {
                                        card_two_Meld.remove(card_two_Meld.get(card_two_Meld.size() - 1));
                                    }

                                } else {
                                    card_two_Meld.remove(card_two_Meld.get(card_two_Meld.size() - 1));
                                }


                                if (card_two_Meld.size() == 0) {
                                    copy_your_two_meld.remove(i);
                                    break;
                                }
                            }
                        }
                    }


                    // This get(j) has no bound check, even though the breaks above can shrink the
                    // list.
                    if (((Meld) copy_your_two_meld.get(j)).getType() == 1) {


                        if (card_two_Meld.size() != 0 && j < copy_your_two_meld.size() && allSameRankDifferentSuit(((Meld) copy_your_two_meld.get(j)).getCards(), (Card) card_two_Meld.get(0))) {

                            if (UiUtils.debug) {
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage set to break two Ir_CardImage meld first");
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: CopyTwoMeld  ----  " + ((Meld) copy_your_two_meld.get(j)).getCards());
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: Cards  ----  " + card_two_Meld);
                            }
                            ((Meld) copy_your_two_meld.get(j)).getCards().add((Card) card_two_Meld.get(0));


                            if (!isPureSequence(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {
                                if (!isPureSequenceQKA(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {
                                    ((Meld) copy_your_two_meld.get(j)).getCards().remove(card_two_Meld.get(0));
                                } else {
                                    card_two_Meld.remove(card_two_Meld.get(0));
                                }
                            } else {
                                card_two_Meld.remove(card_two_Meld.get(0));
                            }

                            if (card_two_Meld.size() == 0) {
                                copy_your_two_meld.remove(i);
                                break;
                            }
                        }


                        if (card_two_Meld.size() != 0 && j < copy_your_two_meld.size() && allSameRankDifferentSuit(((Meld) copy_your_two_meld.get(j)).getCards(), (Card) card_two_Meld.get(card_two_Meld.size() - 1))) {


                            if (UiUtils.debug) {
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage set to break two Ir_CardImage meld second");
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: CopyTwoMeld  ----  " + ((Meld) copy_your_two_meld.get(j)).getCards());
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: Cards  ----  " + card_two_Meld);
                            }

                            ((Meld) copy_your_two_meld.get(j)).getCards().add((Card) card_two_Meld.get(card_two_Meld.size() - 1));


                            if (!isPureSequence(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {
                                if (!isPureSequenceQKA(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {
                                    ((Meld) copy_your_two_meld.get(j)).getCards().remove(card_two_Meld.get(card_two_Meld.size() - 1));
                                } else {
                                    card_two_Meld.remove(card_two_Meld.size() - 1);
                                }
                            } else {
                                card_two_Meld.remove(card_two_Meld.size() - 1);
                            }

                            if (card_two_Meld.size() == 0) {
                                copy_your_two_meld.remove(i);
                                break;
                            }
                        }

                    }
                }
            }
        }


        // ,,,,,,,,,,,,,,,,,,,,,,, Drop melds left with one card or none ,,,,,,,,,,,,,,,,,,,,

        for (int i = tmpMeldList.size() - 1; i >= 0; i--) {
            if (((Meld) tmpMeldList.get(i)).getCards().size() <= 1) {
                tmpMeldList.remove(i);
            }
        }


        if (UiUtils.debug) {
            Log.d("MakeUnUsedCardsMelds", "  ");
            Log.d("MakeUnUsedCardsMelds", "  ");
            Log.d("MakeUnUsedCardsMelds", "  --------------------------------------------------------  ");
            Log.d("MakeUnUsedCardsMelds", "     ");
        }

    }

    /**
     * Builds the meld list from original_raw, which is changed in place: cards put into melds are
     * removed from it, and wild cards are kept in it. Partial melds collect in copy_your_two_meld.
     */
    public static ArrayList calculateMelds(ArrayList original_raw, ArrayList copy_your_two_meld) {

        ArrayList another_temp = new ArrayList();
        ArrayList newMeldList = findAllPureRuns(original_raw);

        // *********  remove jocker for find and add later ***********

        for (int i = 0; i < newMeldList.size(); i++) {
            // Wild cards are taken out of each pure run; if the run is still pure without them,
            // they go back to the hand for later use, otherwise they are put back into the run.
            another_temp = getWildCards(((Meld) newMeldList.get(i)).getCards());
            if (another_temp != null && another_temp.size() > 0) {
                ((Meld) newMeldList.get(i)).getCards().removeAll(another_temp);

                if (!isPureSequence(((Meld) newMeldList.get(i)).getCards(), 3)) {
                    if (!isPureSequenceQKA(((Meld) newMeldList.get(i)).getCards(), 3)) {
                        ((Meld) newMeldList.get(i)).getCards().addAll(another_temp);
                    } else {
                        original_raw.addAll(another_temp);
                    }
                } else {
                    original_raw.addAll(another_temp);
                }

                another_temp.clear();
            }
        }

        sortMeldsByCardValue(newMeldList);

        if (another_temp != null && another_temp.size() > 0) {
            another_temp.clear();
        }

        // Wild cards are held aside while runs and sets are found, so they never fill a gap; they
        // are added back at line 529.
        ArrayList another_list1 = getWildCards(original_raw);
        if (another_list1 != null && another_list1.size() > 0) {
            original_raw.removeAll(another_list1);
        }

        extractAdjacentRuns(original_raw, newMeldList, copy_your_two_meld);

        sortMeldsByCardValue(copy_your_two_meld);

        extractSets(original_raw, newMeldList);

        if (another_list1 != null && another_list1.size() > 0) {
            original_raw.addAll(another_list1);
        }

        if (UiUtils.debug) {
            Log.d("MelCalculatet", "    ");
            Log.d("MelCalculatet", "  -------  ************  --------  ");
            Log.d("MelCalculatet", "MeldCalculate: " + original_raw);


            for (int j = 0; j < newMeldList.size(); j++)
                Log.d("MelCalculatet", "newSeqList: " + ((Meld) newMeldList.get(j)).getCards());


        }

        // Keep calling until nothing more is extracted, because each extraction can make room for
        // another.
        boolean chk_rv2 = extractMeldFromHand(newMeldList, original_raw);

        while (chk_rv2) {
            chk_rv2 = extractMeldFromHand(newMeldList, original_raw);
        }

        ArrayList getWildCardsList = new ArrayList();
        getWildCardsList = getWildCards(original_raw);
        if(getWildCardsList != null) {original_raw.removeAll(getWildCardsList);}

        extractLooseSets(original_raw,newMeldList,copy_your_two_meld);
        if(getWildCardsList != null) { original_raw.addAll(getWildCardsList); }

        // Each loose card is tried on every partial meld. When one validates, the meld is wrapped
        // in a new type-2 Meld with the same card list and moved to the full list, and rv_temp is
        // set to null so the card is not placed twice.
        for (int i = 0; i < original_raw.size(); i++) {
            Card rv_temp = (Card) original_raw.get(i);

            for (int j = 0; j < copy_your_two_meld.size(); j++) {
                if (rv_temp != null) {
                    ((Meld) copy_your_two_meld.get(j)).getCards().add(rv_temp);

                    if (!isPureSequence(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {
                        if (!isPureSequenceQKA(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {
                            if (!isValidSequence(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {

                                if (!isValidSequenceByTempRank(((Meld) copy_your_two_meld.get(j)).getCards(), 3)) {
                                    ((Meld) copy_your_two_meld.get(j)).getCards().remove(rv_temp);
                                } else {
                                    Meld ml = new Meld();
                                    ml.setCards(((Meld) copy_your_two_meld.get(j)).getCards());
                                    ml.setType(2);
                                    // Removing at j while the loop goes on moves the next meld
                                    // into j, and j++ then skips it; the null rv_temp makes this
                                    // harmless.
                                    copy_your_two_meld.remove(j);
                                    newMeldList.add(ml);
                                    original_raw.remove(rv_temp);
                                    rv_temp = null;
                                }

                            } else {
                                Meld ml = new Meld();
                                ml.setCards(((Meld) copy_your_two_meld.get(j)).getCards());
                                ml.setType(2);
                                copy_your_two_meld.remove(j);
                                newMeldList.add(ml);
                                original_raw.remove(rv_temp);
                                rv_temp = null;
                            }
                        } else {
                            Meld ml = new Meld();
                            ml.setCards(((Meld) copy_your_two_meld.get(j)).getCards());
                            ml.setType(2);
                            copy_your_two_meld.remove(j);
                            newMeldList.add(ml);
                            original_raw.remove(rv_temp);
                            rv_temp = null;
                        }
                    } else {
                        Meld ml = new Meld();
                        ml.setCards(((Meld) copy_your_two_meld.get(j)).getCards());
                        ml.setType(2);
                        copy_your_two_meld.remove(j);
                        newMeldList.add(ml);
                        original_raw.remove(rv_temp);
                        rv_temp = null;

                    }
                }
            }
        }

        ArrayList getWildCardsList1 = new ArrayList();


        getWildCardsList1 = getWildCards(original_raw);
        if(getWildCardsList1 != null) {
            original_raw.removeAll(getWildCardsList1);
        }

        extractSets(original_raw, newMeldList);
        if(getWildCardsList1 != null) {original_raw.addAll(getWildCardsList1);}


        if (UiUtils.debug) {
            Log.d("MelCalculatet", "MeldCalculate: " + original_raw);

            if (copy_your_two_meld != null) {
                for (int j = 0; j < copy_your_two_meld.size(); j++)
                    Log.d("MelCalculatet", "TempTwoMeld: " + ((Meld) copy_your_two_meld.get(j)).getCards());
            }
            for (int j = 0; j < newMeldList.size(); j++)
                Log.d("MelCalculatet", "newSeqList: " + ((Meld) newMeldList.get(j)).getCards());
            Log.d("MelCalculatet", "    ");
        }
        // Repeat until a pass attaches nothing, as with extractMeldFromHand above.
        boolean chk_rv = attachToSequence(newMeldList, copy_your_two_meld, original_raw);
        while (chk_rv) {
            chk_rv = attachToSequence(newMeldList, copy_your_two_meld, original_raw);
        }

        if (UiUtils.debug) {
            Log.d("MelCalculatet", "    -----------------------------   ");
            for (int j = 0; j < newMeldList.size(); j++)
                Log.d("MelCalculatet", "newSeqList: " + ((Meld) newMeldList.get(j)).getCards());
            Log.d("MelCalculatet", "    -----------------------------   ");
        }

        return newMeldList;
    }

    // Builds a new three-card meld from a loose card and cards taken from two long melds
    public static Meld extractNewMeld(ArrayList copy_your_two_meld, ArrayList original_raw) {
        for (int i = 0; i < original_raw.size(); i++) {
            Card temp_card = (Card) original_raw.get(i);
            // j stops one short of the end because a second meld at k > j is always needed.
            for (int j = 0; j < copy_your_two_meld.size() - 1; j++) {
                ArrayList getCard = ((Meld) copy_your_two_meld.get(j)).getCards();
                if (getCard.size() > 3 && ((Meld) copy_your_two_meld.get(j)).getType() == 2) {
                    Card first_size_card = (Card) getCard.get(0);
                    Card last_size_card = (Card) getCard.get(getCard.size() - 1);

                    // A loose card of the same suit as an end card cannot form a set with it, so
                    // this break leaves the inner loop for this hand card.
                    if (temp_card.getSuit().equals(first_size_card.getSuit()) || temp_card.getSuit().equals(last_size_card.getSuit())) {
                        break;
                    }
                    ArrayList sd_temp = new ArrayList(5);
                    if (temp_card.getRank() == first_size_card.getRank()) {
                        sd_temp.add(first_size_card);
                    } else if (temp_card.getRank() == last_size_card.getRank()) {
                        sd_temp.add(last_size_card);
                    }

                    if (sd_temp.size() == 0) {
                        break;
                    }
                    sd_temp.add(temp_card);

                    for (int k = j + 1; k < copy_your_two_meld.size(); k++) {

                        ArrayList get_second_card = ((Meld) copy_your_two_meld.get(k)).getCards();
                        if (get_second_card.size() > 3 && ((Meld) copy_your_two_meld.get(k)).getType() == 2) {
                            Card first_second_card = (Card) get_second_card.get(0);
                            Card last_second_card = (Card) get_second_card.get(get_second_card.size() - 1);

                            for (int l = 0; l < sd_temp.size(); l++) {
                                if (((Card) sd_temp.get(l)).getSuit().equals(first_second_card.getSuit()) || ((Card) sd_temp.get(l)).getSuit().equals(last_second_card.getSuit())) {
                                    break;
                                }
                            }

                            // With the end card of one run and the loose card, a matching end card
                            // of a second run gives a set of three, for example 7♠ from one run,
                            // 7♥ loose and 7♦ from another.
                            if (temp_card.getRank() == first_second_card.getRank()) {
                                sd_temp.add(first_second_card);
                            } else if (temp_card.getRank() == last_second_card.getRank()) {
                                sd_temp.add(last_second_card);
                            }
                            if (sd_temp.size() >= 3) {
                                Meld mel = new Meld();
                                mel.setType(1);

                                mel.addCardList(sd_temp);

                                // remove card from Original_raw
                                original_raw.remove(i);

                                // Remove card from both Sequence
                                getCard.removeAll(sd_temp);
                                get_second_card.removeAll(sd_temp);

                                return mel;
                            }
                        }
                    }
                } else if (getCard.size() > 3 && ((Meld) copy_your_two_meld.get(j)).getType() == 1) {

                    // With two long sets, a same-suit card from each plus the loose card are kept
                    // only if their ranks form consecutive ranks, for example 5, 6 and 7; the
                    // result is still stored as type 1.
                    for (int k = 0; k < getCard.size(); k++) {
                        if (temp_card.getSuit().equals(((Card) getCard.get(k)).getSuit())) {
                            for (int l = j + 1; l < copy_your_two_meld.size(); l++) {
                                ArrayList f_second_card = ((Meld) copy_your_two_meld.get(l)).getCards();
                                if (f_second_card.size() > 3 && ((Meld) copy_your_two_meld.get(l)).getType() == 1) {
                                    for (int m = 0; m < f_second_card.size(); m++) {
                                        if (temp_card.getSuit().equals(((Card) f_second_card.get(m)).getSuit())) {
                                            Meld mel = new Meld();
                                            mel.setType(1);
                                            mel.addCards(temp_card, (Card) getCard.get(k), (Card) f_second_card.get(m));
                                            Card.sortCards(Card.RANK_ORDER, mel.getCards());
                                            // Accept only when all sorted ranks follow each other
                                            boolean find_last = true;
                                            for (int o = 0; o < mel.getCards().size() - 1; o++) {
                                                if (((Card) mel.getCards().get(o)).getRank() + 1 != ((Card) mel.getCards().get(o + 1)).getRank()) {
                                                    find_last = false;
                                                    break;
                                                }
                                            }
                                            if (find_last) {
                                                // remove card from Original_raw
                                                original_raw.remove(i);
                                                // Remove card from both list
                                                getCard.remove(k);
                                                f_second_card.remove(m);
                                                return mel;
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


}
