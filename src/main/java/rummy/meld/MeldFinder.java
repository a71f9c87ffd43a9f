/*
 * Arranges a rummy hand into melds: same-suit runs (type 2), same-rank sets (type 1) and two-card
 * partial melds, with cards of Card.WILD_SUIT and cards of the trump card's rank counted as wild.
 * findRobotMelds, getPossibleConsaolidateMelds and findPossibleMelds each build one arrangement
 * from pure runs and pairs and a second one through calculateMelds. They keep whichever leaves
 * fewer cards loose or in short melds, then grow it with makeUnusedCardsMelds and formMelds.
 * Checks such as isPureSequence, isValidSequence and isSet decide whether a card added on trial
 * stays. Most helpers edit the lists passed to them; the map builders also record seat state in
 * PlayingScreen and set group ids on cards.
 */
package rummy.meld;

import android.util.Log;

import app.common.UiUtils;
import com.dorlario.indianrummy.PlayingScreen;
import common.Meld;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * All members are static, and none keeps state of its own. The trump card and each seat's
 * first-life and second-life state are read from PlayingScreen. Results are written back into the
 * lists passed in, into the Meld objects and into the cards' group ids. Throughout, a Meld of type
 * 1 is a set and a Meld of type 2 is a sequence.
 */
public abstract class MeldFinder {

    /**
     * Greedily extends partial melds with loose cards and changes all three lists in place. Loose
     * pairs and two-card runs are first pulled out of your_temp_cards into tmpMeldList, and then
     * every meld of tmpMeldList is offered every loose card. Next, two-card melds of
     * copy_your_two_meld that gain a card move into tmpMeldList. In later passes, sets take end
     * cards from runs longer than three, and short melds hand cards to one another. Cards that
     * join a meld leave your_temp_cards, so afterwards that list holds only what is still loose.
     */
    public static void formMelds(ArrayList your_temp_cards, ArrayList copy_your_two_meld, ArrayList tmpMeldList) {


        // Returns at once, changing nothing, when there is no meld list to add to.
        if (tmpMeldList == null) return;
        // These log blocks run only when UiUtils.debug is set and only read the lists.
        if (UiUtils.debug) {
            Log.d("MakeUnUsedCardsMelds", "     ");
            Log.d("MakeUnUsedCardsMelds", "  --------------------------------------------------------  ");
            Log.d("MakeUnUsedCardsMelds", "   UserCard: " + your_temp_cards);
            for (int i = 0; i < tmpMeldList.size(); i++)
                Log.d("MakeUnUsedCardsMelds", "   MeldList: " + ((Meld) tmpMeldList.get(i)).getCards());
        }

        // Sorts the loose cards by rank and moves neighbouring same-rank pairs of different suits
        // into tmpMeldList as type-1 melds. Pairs are pulled before runs, so a card that could
        // form either a pair or a two-card run goes into the pair.
        extractSameRankSets(your_temp_cards, tmpMeldList);

        if (UiUtils.debug) {
            Log.d("MakeUnUsedCardsMelds", "   ");
            Log.d("MakeUnUsedCardsMelds", "   FindTwoSet   ");
            Log.d("MakeUnUsedCardsMelds", "   UserCard: " + your_temp_cards);
            for (int i = 0; i < tmpMeldList.size(); i++)
                Log.d("MakeUnUsedCardsMelds", "   MeldList: " + ((Meld) tmpMeldList.get(i)).getCards());
            Log.d("MakeUnUsedCardsMelds", "   ");
            Log.d("MakeUnUsedCardsMelds", "   ");
        }

        // Re-sorts what is left by suit and rank and moves two-card runs into tmpMeldList.
        // extractAdjacentRunsSimple writes only to its third argument, so passing null as the
        // second is accepted.
        extractAdjacentRunsSimple(your_temp_cards, null, tmpMeldList);


        if (UiUtils.debug) {
            Log.d("MakeUnUsedCardsMelds", "   ");
            Log.d("MakeUnUsedCardsMelds", "   FindTwoSequence   ");
            Log.d("MakeUnUsedCardsMelds", "   UserCard: " + your_temp_cards);
            for (int i = 0; i < tmpMeldList.size(); i++)
                Log.d("MakeUnUsedCardsMelds", "   MeldList: " + ((Meld) tmpMeldList.get(i)).getCards());
            Log.d("MakeUnUsedCardsMelds", "   ");
            Log.d("MakeUnUsedCardsMelds", "   ");
        }

        // Pass one. Every meld in tmpMeldList, including the pairs and runs just added, is offered
        // each loose card. A card that makes the meld valid leaves the loose list.
        for (int i = 0; i < tmpMeldList.size(); i++) {

            // Once no loose card is left, there is nothing to place, so both loops end early.
            if (your_temp_cards.size() == 0) break;

            ArrayList tempCardS = ((Meld) tmpMeldList.get(i)).getCards();
            int copyMeldType = ((Meld) tmpMeldList.get(i)).getType();

            // Walking j downward lets the card at j be removed while lower indices stay valid. The
            // j < size guards below cover the case where the front test already removed a card and
            // the end test would otherwise read past the list.
            for (int j = your_temp_cards.size() - 1; j >= 0; j--) {

                if (your_temp_cards.size() == 0) break;


                // sequence meld
                if (copyMeldType == 2) {


                    // A card of the same suit and one rank below the run's first card is tried at
                    // the front. Example: run 5♥6♥ and loose 4♥ give 4♥5♥6♥.
                    if (tempCardS.size() != 0) {

                        if (j < your_temp_cards.size() && ((Card) tempCardS.get(0)).getSuit().equals(((Card) your_temp_cards.get(j)).getSuit())
                                && ((Card) tempCardS.get(0)).getRank() - 1 == ((Card) your_temp_cards.get(j)).getRank()) {

                            if (UiUtils.debug) {
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage SEQUENCE first");
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: " + your_temp_cards.get(j));
                            }
                            tempCardS.add(0, (Card) your_temp_cards.get(j));


                            // The card stays only if the grown meld passes one of four sequence
                            // checks, tried in order: pure by rank, pure by temp rank, with wilds
                            // by rank, and with wilds by temp rank. On success the card leaves the
                            // loose list. Otherwise remove(Object) takes it back out of the meld,
                            // matching by equals.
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


                    // At the end, a card needs the meld's suit and either the next rank, or rank 1
                    // after a last card of 13. The next-rank case is refused when the
                    // second-to-last card is 13. Reading the second-to-last card needs at least
                    // two cards, hence the size test.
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


                    // A set takes a loose card only when every card already in it has that rank
                    // and a different suit. The card then stays if the set passes isSet, or
                    // isValidSet when wilds are involved. Example: set 9♣9♦ takes 9♠ and keeps it
                    // as a three-card set.
                    if (j < your_temp_cards.size()) {

                        if (allSameRankDifferentSuit(tempCardS, (Card) your_temp_cards.get(j))) {

                            if (UiUtils.debug) {
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage SET");
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: " + your_temp_cards.get(j));
                            }

                            tempCardS.add((Card) your_temp_cards.get(j));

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

            // Pass two works from the end of copy_your_two_meld so that remove(i) does not shift
            // melds not yet visited. It stops once no loose card remains.
            if (your_temp_cards.size() == 0) break;

            ArrayList copySeqCard_two_meld_List = ((Meld) copy_your_two_meld.get(i)).getCards();
            int copyMeldType = ((Meld) copy_your_two_meld.get(i)).getType();

            for (int j = your_temp_cards.size() - 1; j >= 0; j--) {
                if (your_temp_cards.size() == 0) break;


                // tryAddCardToSequence inserts a fitting card itself, at whichever end it
                // continues the run. The check on the second-to-last card skips a two-card run
                // whose first card is 13. On success the meld leaves copy_your_two_meld for
                // tmpMeldList, and the loose card is removed by index j.
                if (copyMeldType == 2 && copySeqCard_two_meld_List.size() >= 2) {

                    if (copy_your_two_meld.size() != 0 && j < your_temp_cards.size()
                            && ((Card) copySeqCard_two_meld_List.get(copySeqCard_two_meld_List.size() - 2)).getRank() != 13) {

                        boolean rv_tempTwoMell = tryAddCardToSequence(copySeqCard_two_meld_List, (Card) your_temp_cards.get(j));
                        if (rv_tempTwoMell) {
                            // The same Meld object, not a copy, moves from the two-card list into
                            // tmpMeldList.
                            tmpMeldList.add((Meld) copy_your_two_meld.get(i));
                            your_temp_cards.remove(j);
                            copy_your_two_meld.remove(i);
                            if (UiUtils.debug) {
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds:  -----------  make TwoMeld to three meld SEQUENCE ");
                            }
                        }

                    }
                }


                // A two-card set that accepts the loose card through allSameRankDifferentSuit is
                // completed to three cards and moved to tmpMeldList. No further validity check is
                // made here.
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
            // Pass three lets sets take the end cards of runs.
            ArrayList N_copySeqCard = ((Meld) tmpMeldList.get(i)).getCards();

            if (UiUtils.debug) {
                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: " + N_copySeqCard);
            }

            // Only runs of more than three cards give up an end card. Each type-1 meld is offered
            // the run's first card, then its last card. The card stays in the set only if the
            // grown set passes isPureSequence or isPureSequenceQKA, and only then is it removed
            // from the run.
            if (((Meld) tmpMeldList.get(i)).getType() == 2 && N_copySeqCard.size() > 3) {


                for (int j = 0; j < tmpMeldList.size(); j++) {
                    if (UiUtils.debug) {
                        Log.d("error_check", "run: for loop 131 ");
                    }
                    // The run's size is checked again for each set, so once a run is down to three
                    // cards, later sets are not offered its ends.
                    if (((Meld) tmpMeldList.get(j)).getType() == 1 && N_copySeqCard.size() > 3) {


                        // ************  If first card match set *********************************
                        if (j < tmpMeldList.size() && allSameRankDifferentSuit(((Meld) tmpMeldList.get(j)).getCards(), (Card) N_copySeqCard.get(0))) {

                            if (UiUtils.debug) {
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage set to break meld first");
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: CopyMeldList  ----  " + ((Meld) tmpMeldList.get(j)).getCards());
                                Log.d("MakeUnUsedCardsMelds", "MakeUnUsedCardsMelds: UserCards  ----  " + your_temp_cards);
                            }

                            ((Meld) tmpMeldList.get(j)).getCards().add((Card) N_copySeqCard.get(0));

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


            // Pass four works only on the two-card list. Each meld of at most two cards offers its
            // first card and then its last card to every meld of that list. A meld that has given
            // all its cards away is removed, and its scan stops.
            ArrayList card_two_Meld = ((Meld) copy_your_two_meld.get(i)).getCards();

            if (card_two_Meld.size() <= 2) {

                for (int j = 0; j < copy_your_two_meld.size() && card_two_Meld.size() != 0; j++) {

                    if (UiUtils.debug) {
                        Log.d("error_check", "run: for loop 133 ");
                    }


                    if (j < copy_your_two_meld.size() && ((Meld) copy_your_two_meld.get(j)).getType() == 2) {


                        if (card_two_Meld.size() != 0 && j < copy_your_two_meld.size()) {

                            // For a type-2 receiver, tryAddCardToSequence first decides whether
                            // the card fits. The card is then appended, and the receiver must
                            // still pass one of the four sequence checks; if it does not, the card
                            // is taken back and the giver keeps it.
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


                                // The giver is removed at index i only once it is empty, and the
                                // scan over receivers ends there.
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


                    // For a type-1 receiver, a card accepted by allSameRankDifferentSuit is
                    // appended. It is kept only if the receiver then passes isPureSequence or
                    // isPureSequenceQKA; otherwise it is taken back.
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
            // Walking backwards lets remove(i) run without skipping the meld that slides into i.
            // Melds that the earlier passes left empty or with a single card disappear here, while
            // two-card melds stay.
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
     * Builds the alternative arrangement that the entry points compare against. Pure runs come
     * first. Then come two-card runs (into copy_your_two_meld), sets of three or more, sets made
     * from long runs, pairs, short melds completed by single cards, a second round of sets, and
     * set cards moved out of long runs. Afterwards original_raw holds the cards no meld took,
     * copy_your_two_meld the melds still short, and the returned list the rest.
     */
    public static ArrayList calculateMelds(ArrayList original_raw, ArrayList copy_your_two_meld) {

        ArrayList another_temp = new ArrayList();
        // findAllPureRuns sorts original_raw by suit and rank and removes from it every run it
        // returns.
        ArrayList newMeldList = findAllPureRuns(original_raw);

        // *********  remove jocker for find and add later ***********

        for (int i = 0; i < newMeldList.size(); i++) {
            // A run that stays pure without its wild cards gives them back to the hand, where they
            // can serve elsewhere; a run that needs them gets them back. Example with trump rank
            // 7: 6♠7♠8♠9♠ without 7♠ is 6♠8♠9♠, which is not pure, so 7♠ stays in the run. With
            // 7♠8♠9♠10♠, the rest is pure and 7♠ goes to the hand.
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

                // addAll has already copied the references, so clearing this list does not take
                // the cards back out of the meld or the hand.
                another_temp.clear();
            }
        }

        // Runs are ordered by point total, highest first, so later steps that scan newMeldList in
        // order meet the costliest runs first.
        sortMeldsByCardValue(newMeldList);

        if (another_temp != null && another_temp.size() > 0) {
            another_temp.clear();
        }

        // Wild cards are kept out while two-card runs and sets are extracted, so neither step can
        // pair a wild card with a natural card. They are returned at the end of this step.
        ArrayList another_list1 = getWildCards(original_raw);
        if (another_list1 != null && another_list1.size() > 0) {
            original_raw.removeAll(another_list1);
        }

        // extractAdjacentRuns writes only to its third argument, so the two-card runs land in
        // copy_your_two_meld and not in newMeldList.
        extractAdjacentRuns(original_raw, newMeldList, copy_your_two_meld);

        sortMeldsByCardValue(copy_your_two_meld);

        // Sets of three or four cards of one rank, each of a different suit, join newMeldList and
        // leave the hand.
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

        // Each call forms one set from a hand card plus same-rank cards taken out of two runs and
        // returns true. The loop repeats until no such set remains.
        boolean chk_rv2 = extractMeldFromHand(newMeldList, original_raw);

        while (chk_rv2) {
            chk_rv2 = extractMeldFromHand(newMeldList, original_raw);
        }

        ArrayList getWildCardsList = new ArrayList();
        getWildCardsList = getWildCards(original_raw);
        // Wild cards are kept out of pairing as well. extractLooseSets puts same-rank groups of
        // three or more into newMeldList and pairs into copy_your_two_meld.
        if(getWildCardsList != null) {original_raw.removeAll(getWildCardsList);}

        extractLooseSets(original_raw,newMeldList,copy_your_two_meld);
        if(getWildCardsList != null) { original_raw.addAll(getWildCardsList); }

        // Each hand card, wild cards included, is tried against every short meld. A meld that then
        // passes any of the four sequence checks is re-created as a type-2 Meld holding the same
        // cards, moves to newMeldList and takes the card out of the hand. Setting rv_temp to null
        // stops the same card from being tried on later melds.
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
                                    // The four success branches below are identical; they differ
                                    // only in which check passed.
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


        // Cards returned to the hand by broken runs can now complete sets of three, so set
        // extraction runs again, with wild cards kept out.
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
        // attachToSequence moves a card from a long run into a pair to complete a set. It returns
        // true after each move and false when nothing moves or a candidate fails, so this loop
        // ends at the first false.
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

        // newMeldList is returned. The short melds stay in copy_your_two_meld and the loose cards
        // in original_raw, and the caller reads both lists as changed here.
        return newMeldList;
    }

    // Builds a new three-card meld from a loose card and cards taken from two long melds
    public static Meld extractNewMeld(ArrayList copy_your_two_meld, ArrayList original_raw) {
        // Each loose card is tested against the melds in copy_your_two_meld, and the last meld is
        // never used as a first partner. For runs longer than three, it looks for end cards of the
        // loose card's rank in two different runs, which together make a three-card set. For sets
        // longer than three, it takes one card of the loose card's suit from each of two sets and
        // keeps the trio only if their ranks follow each other. On success the cards leave their
        // sources and the new meld is returned.
        for (int i = 0; i < original_raw.size(); i++) {
            Card temp_card = (Card) original_raw.get(i);
            for (int j = 0; j < copy_your_two_meld.size() - 1; j++) {
                ArrayList getCard = ((Meld) copy_your_two_meld.get(j)).getCards();
                if (getCard.size() > 3 && ((Meld) copy_your_two_meld.get(j)).getType() == 2) {
                    Card first_size_card = (Card) getCard.get(0);
                    Card last_size_card = (Card) getCard.get(getCard.size() - 1);

                    // A loose card that shares a suit with either end of the run cannot form a set
                    // with that end, so break ends the scan of runs for this card.
                    if (temp_card.getSuit().equals(first_size_card.getSuit()) || temp_card.getSuit().equals(last_size_card.getSuit())) {
                        break;
                    }
                    ArrayList sd_temp = new ArrayList(5);
                    // Only an end card can leave a long run without splitting it, and the first
                    // end with the loose card's rank is taken. Example: loose 9♦ and run
                    // 9♠10♠11♠12♠ give 9♠ and 9♦ so far.
                    if (temp_card.getRank() == first_size_card.getRank()) {
                        sd_temp.add(first_size_card);
                    } else if (temp_card.getRank() == last_size_card.getRank()) {
                        sd_temp.add(last_size_card);
                    }

                    // When neither end of this run matches, break ends the scan of runs for this
                    // loose card.
                    if (sd_temp.size() == 0) {
                        break;
                    }
                    sd_temp.add(temp_card);

                    // A second long run, later in the list, has to supply the third card, of the
                    // same rank, from one of its ends.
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

                            if (temp_card.getRank() == first_second_card.getRank()) {
                                sd_temp.add(first_second_card);
                            } else if (temp_card.getRank() == last_second_card.getRank()) {
                                sd_temp.add(last_second_card);
                            }
                            // With three cards the set is complete. The loose card leaves the hand
                            // by index i, and removeAll takes the set's cards out of both runs,
                            // each of which had more than three cards.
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

                    // For sets longer than three, the search looks for a card of the loose card's
                    // suit in this set and in a later set that also has more than three cards.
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
                                            // Example: loose 5♥ with 6♥ from one set and 7♥ from
                                            // another sorts to 5, 6, 7 and is accepted. 5♥ with 6♥
                                            // and 8♥ fails at the step from 6 to 8.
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
        // null tells the caller's loop to stop.
        return null;
    }

    /**
     * Orders melds by card count, fewest first. Collections.sort is stable, so melds of equal size
     * keep their order. The classification loops depend on this to meet two- and three-card melds
     * before longer ones.
     */
    public static void sortMeldsBySize(ArrayList<Meld> meldList) {
        Collections.sort(meldList, new Comparator<Meld>() {

            public int compare(Meld left, Meld right) {
                return left.getCards().size() - right.getCards().size();
            }
        });
    }

    /**
     * Orders melds by total card points, highest first, using getCardPoints, so wild cards add
     * nothing. Example: a meld worth 30 points sorts before one worth 12.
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
        // Places the remaining loose cards first and the wild cards afterwards. seqMelds receives
        // the new two-card runs and pairs found among the loose cards, and setMelds holds the
        // existing melds those cards may extend. Wild cards are kept apart during that work and
        // then spent in a fixed order: merging two-card runs, filling short melds, bridging
        // two-card gaps, extending runs, and forming new melds out of sets, run ends and long
        // runs. Callers pass their two-card list as seqMelds and their main meld list as setMelds.
        ArrayList<Card> jockerCards = new ArrayList();
        // getWildCards returns null rather than an empty list, which is why every later use tests
        // jockerCards for null first.
        jockerCards = getWildCards(cards);
        if (jockerCards != null) {
            if (UiUtils.isDebug) {
                Log.d("SetJoker", "SetJoker: " + jockerCards.toString());
            }
            cards.removeAll(jockerCards);
        }
        // The extract helpers also sort the list themselves. The sort after them sets the order in
        // which the extension loop below meets the cards.
        Card.sortCards(Card.SORT_FOR_RUNS, cards);
        extractAdjacentRunsSimple(cards, setMelds, seqMelds);
        Card.sortCards(Card.SORT_FOR_SETS, cards);
        extractSameRankSets(cards, seqMelds);
        Card.sortCards(Card.SORT_FOR_RUNS, cards);
        // These are the same extension rules as the first pass of formMelds. A run takes a card of
        // its suit one below its first card or one above its last, with a 1 after a 13 also
        // accepted. A set takes a same-rank card of a new suit. Each addition stays only if a
        // validity check passes.
        for (int i = 0; i < setMelds.size() && cards.size() != 0; i++) {
            ArrayList<Card> cardList = setMelds.get(i).getCards();
            int t = setMelds.get(i).getType();
            for (int j = cards.size() - 1; j >= 0 && cards.size() != 0; j--) {
                if (t == 2) {
                    if (cardList.size() != 0 && j < cards.size() && cardList.get(0).getSuit().equals(cards.get(j).getSuit()) && cardList.get(0).getRank() - 1 == cards.get(j).getRank()) {
                        if (UiUtils.isDebug) {
                            Log.d("SetJoker", "MakeUnUsedCardsMelds: ------------------------------- make valid Ir_CardImage SEQUENCE first");
                            Log.d("SetJoker", "MakeUnUsedCardsMelds: " + cards.get(j));
                        }
                        cardList.add(0, cards.get(j));
                        if (isPureSequence(cardList, 3) || isPureSequenceQKA(cardList, 3) || isValidSequence(cardList, 3) || isValidSequenceByTempRank(cardList, 3)) {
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
                        if (isPureSequence(cardList, 3) || isPureSequenceQKA(cardList, 3) || isValidSequence(cardList, 3) || isValidSequenceByTempRank(cardList, 3)) {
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
                    if (isSet(cardList, 3) || isValidSet(cardList, 3)) {
                        cards.remove(cards.get(j));
                    } else {
                        cardList.remove(cards.get(j));
                    }
                }
            }
        }
        // When two-card runs exist, mergeTwoCardRuns spends wild cards joining two runs of one
        // suit whose first cards are three ranks apart. Otherwise each meld in setMelds with at
        // most two cards gets a wild card. The card is kept only if isJokerOrMatchingEnds or the
        // one-argument isValidSequence accepts the result. Because the wild card is appended last,
        // isJokerOrMatchingEnds passes whenever that card has JOKER_SUIT or the trump rank.
        if (jockerCards != null && jockerCards.size() > 0) {
            if (seqMelds.size() != 0) {
                mergeTwoCardRuns(seqMelds, jockerCards);
            } else {
                for (int i = 0; i < setMelds.size() && jockerCards.size() != 0; i++) {
                    if (setMelds.get(i).getCards().size() <= 2) {
                        setMelds.get(i).getCards().add(jockerCards.get(0));
                        if (isJokerOrMatchingEnds(setMelds.get(i).getCards()) || isValidSequence(setMelds.get(i).getCards())) {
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
            // Each round places a wild card between two loose cards of one suit that are two ranks
            // apart. The run's cards are removed from the hand here. takeRunWithJoker returns null
            // once no such pair or no wild card remains, which ends the loop.
            for (Meld extended = takeRunWithJoker(cards, jockerCards, seqMelds); extended != null; extended = takeRunWithJoker(cards, jockerCards, seqMelds)) {
                cards.removeAll(extended.getCards());
                setMelds.add(extended);
            }
        }
        // Both branches give one wild card to each two-card meld in seqMelds. They then let
        // extendPairMelds spend the rest on runs from seqMelds and setMelds together. The combined
        // list holds the same Meld objects, so its extensions change the originals.
        if (cards.size() <= 1) {
            for (int i = 0; i < seqMelds.size(); i++) {
                ArrayList<Card> cardList = seqMelds.get(i).getCards();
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
        // groupWithJokers reads jokers.get(0) without a size check of its own, so this guard is
        // needed before it. takeRunEnds and splitLongRun also check the wild list internally.
        if (jockerCards != null && jockerCards.size() > 0) {
            groupWithJokers(setMelds, cards, jockerCards);
        }
        if (jockerCards != null && jockerCards.size() > 0) {
            takeRunEnds(setMelds, cards, jockerCards);
        }
        if (jockerCards != null && jockerCards.size() > 0) {
            splitLongRun(setMelds, cards, jockerCards);
        }
        // Two wild cards left alongside a loose card become a three-card type-2 meld around the
        // first loose card. The wild list is then cleared, even if it held more than two cards.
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
     * Works like getWildCards, but tests Card.SUIT_JOKER instead of Card.WILD_SUIT and does not
     * skip null entries. It returns null, not an empty list, when nothing matches, and its callers
     * check for null.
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
     * Returns null for a null or empty list, so callers treat "no list" and "no wild card left"
     * the same way.
     */
    private static Card firstCard(ArrayList<Card> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Collects the cards whose suit number equals s, and returns null rather than an empty list
     * when none match. The dirty-sequence searches call it with s from 0 to 3.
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
     * Splits each sequence of six or more cards into its first three cards and the rest, but only
     * when both parts pass isValidMeld. size is read once, so melds appended inside the loop are
     * not visited. Example: 3♠4♠5♠6♠7♠8♠ becomes 3♠4♠5♠ and 6♠7♠8♠. When a part fails, addAll puts
     * the three cards back after the others.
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
     * Checks whether cards form one run of a single suit with wild cards filling gaps, and returns
     * false when no wild card is present. minSequenceCards of -1 means only that every card must
     * be counted; any other value also demands at least that many cards. All natural cards must
     * share a suit. A single wild card and two or more wild cards follow different paths below.
     */
    public static boolean isValidSequence(ArrayList<Card> cards, int minSequenceCards) {
        ArrayList<Card> copyCardsSeq = new ArrayList(cards);
        ArrayList<Card> jockerCards = getWildCards(copyCardsSeq);
        ArrayList<Card> copyCards = new ArrayList(cards);
        // Without any wild card this method always returns false; plain runs are judged by
        // isPureSequence or isPureSequenceQKA instead.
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
            // With one wild card, the natural cards are sorted by rank and walked. A step of one
            // rank counts the card, and at the last natural card the wild card is counted at the
            // end. A gap can use up the one wild card. Example: 5♥, 7♥ and a joker: the gap of one
            // rank takes the joker, and the count of 3 equals the list size.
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
                            if (i == copyCardsSeq.size() - 1 && jockerCards.size() > 0) {
                                jockerCards.remove(0);
                                count++;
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
                            firstCard = currentCard;
                        }
                    }
                }
                // -1 only requires that every card was counted; a positive minimum also requires
                // at least that many cards.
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
            // With two or more wild cards, a list holding at most one natural card is accepted at
            // once, whatever minSequenceCards is. Example: two jokers and 9♣ return true.
            copyCardsSeq.removeAll(jockerCards);
            if (copyCardsSeq.size() == 0 || copyCardsSeq.size() == 1) {
                return true;
            }
            Card.sortCards(Card.SORT_BY_RANK, copyCardsSeq);
            // First walk: gaps are paid for from a copy of the wild list. As soon as the wild
            // cards left equal the cards not yet counted, the list is accepted. Example: 3♠, 5♠
            // and two jokers (4 cards): the gap of one rank brings the count to 3 with one wild
            // card left, and 4 - 3 = 1, so the result is true.
            ArrayList<Card> maxJocker = new ArrayList(jockerCards);
            for (int i = 0; i < copyCardsSeq.size(); i++) {
                if (i == 0) {
                    firstCard = copyCardsSeq.get(i);
                    count++;
                } else {
                    Card currentCard = copyCardsSeq.get(i);
                    if (currentCard.getRank() != firstCard.getRank() && currentCard.getSuitInt() == firstCard.getSuitInt()) {
                        previousCeil = currentCard.getRank() - (firstCard.getRank() + 1);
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
            // The wild cards added as naturals leave the wild list, and the second walk below
            // treats them as ordinary cards of the run.
            jockerCards.removeAll(copyCardsSeq);
            Card.sortCards(Card.SORT_BY_RANK, copyCardsSeq);
            for (int i = 0; i < copyCardsSeq.size(); i++) {
                if (i == 0) {
                    firstCard = copyCardsSeq.get(i);
                    count++;
                } else {
                    Card currentCard = copyCardsSeq.get(i);
                    // A repeat of the previous card counts only when it has the trump rank. It may
                    // then take, in the same step, a card two ranks above it. At the end of the
                    // list, a wild card still left is counted too.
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
                        // At the last natural card this loop spends the remaining wild cards on
                        // the run's end. j rises while the list shrinks, so two wild cards are
                        // both spent: j=0 against size 2, then j=1 against size 1.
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
     * Runs the same walk as isValidSequence, but reads ranks from getTempRank() and sorts with
     * Card.SORT_BY_TEMP_RANK, so it accepts runs that are consecutive under that second ranking.
     * Its second walk has no trump-rank repeat case, and it tries the two-above step right after a
     * one-above step.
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
            // The one-wild-card path counts steps, gaps and the trailing wild card exactly as
            // isValidSequence does, on temp ranks.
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
            // The same early acceptance applies: with two or more wild cards, zero or one natural
            // card is enough.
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
                    // A temp-rank step of one may also take the next card when it is two above,
                    // and at the last card the while loop spends the remaining wild cards, as in
                    // isValidSequence.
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
     * A set that uses wild cards: three or four cards, at least one of them wild. With two natural
     * cards, they must share a rank and differ in suit; with three, all three must. Any other
     * count of natural cards, none or one included, gives false. Example: 7♠7♥ plus a joker is
     * true, 7♠7♠ plus a joker is false. With trump rank 7, 7♠7♥7♦ are all wild and give false.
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
     * True only for a pure run of three or more cards, by rank or by temp rank. Wild cards are
     * plain cards here and pass only where their own rank and suit fit.
     */
    public static boolean isValidMeld(ArrayList<Card> cards) {
        return isPureSequence(cards, 3) || isPureSequenceQKA(cards, 3);
    }

    /**
     * Classifies one group of seat 0's hand, and may record it as that seat's first or second
     * life, so results depend on the order in which groups are passed in. The checks go first
     * life, second life, generic group, then the exact-fit kinds. A list made only of wild cards
     * is WILD_CARDS at any size, and -1 means nothing fits. index, _indexNext and allCardList only
     * affect whether the second-life test is tried.
     */
    public static int classifyBottomCards(ArrayList<Card> cards, int index, int _indexNext, ArrayList<Card> allCardList) {
        if (UiUtils.debug)
            Log.d("checkGroupBottomCards", "list : " + cards.toString());
        if (UiUtils.debug)
            Log.d("checkGroupBottomCards", "--------------------------------: ");
        int cardListSize = cards.size();
        if (UiUtils.debug)
            Log.d("checkGroupBottomCards", "cardListSize : " + cardListSize);
        if (cardListSize >= 3) {

            // A valid meld becomes the first life while none is set yet
            if (isValidMeld(cards) && !PlayingScreen.getInstance().playerHands.get(0).isHaveFirstLife()) {
                // This changes seat 0's state: later calls see a first life and go on to the
                // second-life test.
                PlayingScreen.getInstance().playerHands.get(0).setHaveFirstLife(true);
                PlayingScreen.getInstance().playerHands.get(0).setFirstLifeCards(cards);
                return CardGroup.FIRST_LIFE;
            }

            // check if the valid second life

            if (UiUtils.debug)
                Log.d("checkGroupBottomCards", "11111111111111111111111111111111111: ");
            // Second life is tried when a first life exists and no second life does yet. It is
            // also tried when neither life exists, allCardList is given and this group lies before
            // the next one (index < _indexNext). Any sequence of three or more, wild cards
            // allowed, qualifies through isValidGroup.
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
            // With neither life set, any sequence is reported as GROUP and the seat's state is
            // left unchanged.
            if (((!PlayingScreen.getInstance().playerHands.get(0).isHaveSecondLife()) && (!PlayingScreen.getInstance().playerHands.get(0).isHaveFirstLife()))
                    || (allCardList == null && _indexNext == -1 && index > _indexNext
                    && !PlayingScreen.getInstance().playerHands.get(0).isHaveFirstLife() && !PlayingScreen.getInstance().playerHands.get(0).isHaveSecondLife())) {
                if (isValidGroup(cards, allCardList)) {
                    return CardGroup.GROUP;
                }
            }

            if (UiUtils.debug)
                Log.d("checkGroupBottomCards", "33333333333333333333333333333333: ");

            // The -1 argument makes each check require every card to fit, with no minimum beyond
            // the three cards already ensured above.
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
        // Reached for lists of fewer than three cards, or for groups that nothing above accepted.
        if (allWildCards(cards)) {
            return CardGroup.WILD_CARDS;

        }
        return -1;
    }

    /**
     * An empty list gives false, because getWildCards returns null for it.
     */
    private static boolean allWildCards(ArrayList<Card> cardsList) {
        ArrayList<Card> lstWildCards = getWildCards(cardsList);
        return (lstWildCards != null && lstWildCards.size() != 0 && (lstWildCards.size() == cardsList.size()));
    }

    /**
     * True for any sequence of three or more cards, pure or with wild cards, by rank or by temp
     * rank; sets are not accepted.
     */
    public static boolean isValidGroup(ArrayList<Card> list, ArrayList<Card> allCardList) {

        return (isPureSequence(list, 3) || isPureSequenceQKA(list, 3)
                || isValidSequence(list, 3) || isValidSequenceByTempRank(list, 3));
    }

    /**
     * Sorts a copy by rank and counts cards while each is exactly one rank above the previous one
     * in the same suit; any other step, a repeat included, zeroes the count. reqCards -1 accepts
     * any length where every card was counted, an empty list included. Otherwise there must be at
     * least reqCards cards and all must be counted. Example: 4♦5♦6♦ is true for 3, 4♦5♦5♦ is
     * false. Ranks 12, 13, 1 fail here because 1 is not one above 13.
     */
    public static boolean isPureSequence(ArrayList<Card> cards, int reqCards) {

        boolean isSequence = false;
        ArrayList<Card> arrayList = new ArrayList(cards);
        Card.sort(Card.SORT_BY_RANK, arrayList);

        int inc = 0;
        Card oldCard = null;
        for (int i = 0; i < arrayList.size(); i++) {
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
     * Uses the same count as isPureSequence, but over getTempRank() after sorting with
     * Card.SORT_BY_TEMP_RANK, so runs that are consecutive only under that ranking pass here.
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
     * A plain set: exactly three or four cards of one rank with pairwise different suits, where
     * wild cards get no special treatment. Any other size gives false. Example: 8♣8♦8♠ is true and
     * 8♣8♦8♣ is false.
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
     * Example: a 7 scores 7, a 12 scores 10 and a 1 scores 1. A card of the trump rank scores 0
     * whatever that rank is.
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
     * Looks for a run of at least minCardsRequired cards in which at most one reserve wild card
     * stands in, and sorts the caller's list in place. For each suit number from 0 to 3, wild
     * cards of that suit join the naturals as ordinary cards and the other wild cards are held in
     * reserve. One walk then grows a run, spending a reserve wild card to bridge a one-rank gap or
     * to finish a run that is one card short. The first run to reach the minimum is returned, or
     * null if none does.
     */
    public static synchronized ArrayList<Card> findDirtySequence(ArrayList<Card> arrayList, int minCardsRequired) {
        Card.sort(Card.SORT_BY_RANK, arrayList);
        if (UiUtils.debug)
            Log.d("getDirtySequence", "-------arrayList: " + arrayList.size() + "," + arrayList.toString());
        ArrayList<Card> alltrumps = new ArrayList(arrayList);
        alltrumps = filterWildCards(alltrumps);
        Card newCard, oldCard, wildCard;
        if (alltrumps != null && alltrumps.size() > 0) {
            // The suit number only decides which wild cards count as naturals in this attempt. The
            // walk still crosses every suit and starts a new run at each break.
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

                Card.sort(Card.SORT_BY_RANK, maybeSequence);
                int seqCount = 0;
                oldCard = null;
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

                    // A run one card short of the minimum is finished with a reserve wild card as
                    // soon as the suit changes.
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
                        // A same-suit gap of exactly one rank is bridged with a reserve wild card.
                        // Example with minimum 3: 4♠ followed by 6♠ gives 4♠, wild, 6♠ and a count
                        // of 3.
                        tmpalltrumps.remove(wildCard);
                        cardToReturn.add(wildCard);
                        cardToReturn.add(newCard);
                        seqCount = seqCount + 2;
                        oldCard = newCard;
                        trumpWildCardUsed = true;
                        leaveForNext = false;
                    } else {
                        // Anything else starts a new run at this card and refills the reserve, so
                        // a wild card taken by the abandoned run is free again.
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

                    // When the next card changes suit or this is the last card, a run one short
                    // takes a reserve wild card if one is left. If none is left, it looks for a
                    // card of this attempt's suit among the reserve that has the trump rank and is
                    // not already counted. Example with minimum 3: 5♥, 6♥ as the last cards plus a
                    // joker give 5♥, 6♥, joker.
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

                        // Returns as soon as the count reaches the minimum, so the result has
                        // about that many cards rather than the longest run available.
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
     * Runs the same search as findDirtySequence over getTempRank(), and sorts the caller's list by
     * Card.SORT_BY_TEMP_RANK in place, so it finds runs that are consecutive only under temp
     * ranks.
     */
    public static synchronized ArrayList<Card> findDirtySequenceQKA(ArrayList<Card> arrayList, int minCardsRequired) {
        if (UiUtils.debug)
            Log.d("getDirtySequenceQKA", "-------arrayList: " + arrayList.size() + "," + arrayList.toString());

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
     * Wild cards are cards of Card.WILD_SUIT or of the trump card's rank; without a trump card,
     * only the first kind counts. Null entries are skipped, and the result is null rather than
     * empty when nothing is found, which is why callers test for null. The returned list is new
     * but holds the same Card objects. Like the other synchronized finders here, it locks on the
     * MeldFinder class.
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
     * Returns the first non-empty result of four searches, in this order: pure run by rank, pure
     * run by temp rank, run with one wild card by rank, and the same by temp rank. The pure
     * searches work on copies. The wild-card searches sort arrayList in place, so the caller's
     * card order can change once they run.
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
        // Expects cards sorted by suit and then rank, as findAllPureRuns provides. It follows one
        // run at a time and skips exact repeats. At each break it returns a run of three or more;
        // a run of two counts only if extendKingWithAce completes it. extendKingWithAce takes the
        // added card out of havingSet itself.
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
                if ((card.getRank() == pre) && card.getSuit().equals(ptr)) {
                    continue;
                } else if ((card.getSuit().contentEquals(ptr) && card.getRank() == ++pre)) {
                    // ++pre in the test above is evaluated only when the suit matches, because &&
                    // short-circuits. If the rank then does not match, the else branch overwrites
                    // pre, so the increment leaves no trace.
                    pre = card.getRank();
                    inc++;
                    mySequence.add(card);
                } else {
                    // Example: 12♠, 13♠ followed by a heart gives inc 2. If 1♠ is elsewhere in the
                    // list, the run becomes 12♠13♠1♠ and is returned.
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

        // The same length rules apply to the run still open when the list ends; null means no run
        // was found.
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
        // Expects cards sorted by rank. It groups neighbouring cards of one rank, keeping only the
        // first card of each suit, and returns the first group with at least reqCards cards.
        // Example with reqCards 3: 7♠7♥7♠7♦ gives 7♠7♥7♦. The refusal of a trump-rank pair when
        // reqCards is 2 applies only to the group still open at the end of the list; groups
        // returned earlier are not checked.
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
    public static boolean attachToSequence(ArrayList<Meld> lifeGroups, ArrayList<Meld> meldGroups, ArrayList<Card> allNonJokerCardList) {
        // For each pair of type 1 in meldGroups, looks for a card with the pair's rank and a
        // missing suit in a type-2 meld of lifeGroups with more than three cards. The card is
        // taken only if its run still passes a sequence check without it, and the first candidate
        // that fails ends the whole search with false. On success the pair's cards leave
        // allNonJokerCardList, the pair leaves meldGroups, the card leaves its run, and a new
        // three-card set is appended to lifeGroups.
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
                                // Example: pair 7♣7♦ and run 7♠8♠9♠10♠. Without 7♠ the run 8♠9♠10♠
                                // is pure, so 7♣7♦7♠ is formed. With run 5♠6♠7♠8♠, the rest 5♠6♠8♠
                                // fails every check and false is returned.
                                setMeldCards.remove(cardTo1Add);
                                if (!isPureSequence(setMeldCards, 3) && !isPureSequenceQKA(setMeldCards, 3)
                                        && !isValidSequence(setMeldCards, 3) && !isValidSequenceByTempRank(setMeldCards, 3)) {
                                    // The card goes back to index s on both paths, so
                                    // removeCardFromGroup below can remove it by that index.
                                    setMeldCards.add(s, cardTo1Add);
                                    return false;
                                }
                                setMeldCards.add(s, cardTo1Add);

                                Meld newGroup = new Meld();
                                newGroup.addCards(sequenceCards);
                                newGroup.addCard(cardTo1Add);
                                newGroup.setType(1);
                                // meldGroups.remove(i) comes before removeCardFromGroup, which may
                                // remove the card from group j. That group is dropped when the
                                // call returns true, and the merged group is then appended to
                                // lifeGroups.
                                allNonJokerCardList.removeAll(sequenceCards);
                                meldGroups.remove(i);
                                if (removeCardFromGroup(lifeGroups, j, allNonJokerCardList, s)) {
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

    /**
     * Moves one card from a meld of more than three cards onto a short meld it extends.
     * Cards cut off the end of a sequence this way go to singleCards.
     */
    public static void distributeLeftoverCards(ArrayList largeMelds, ArrayList shortMelds, ArrayList singleCards) {
        // Each short meld receives at most one card, from a donor meld of more than three cards. A
        // short run takes a card that continues it: an end card of a run donor (findAttachIndex)
        // or any suited neighbour from a set donor (findSuitedNeighbourIndex). A short set takes a
        // card of its rank and a new suit from a run's end, from one place in from an end of a run
        // of five or more, or from a set donor. The first donor that gives a card ends the search
        // for that short meld.
        for (int smallIndex = 0; smallIndex < shortMelds.size(); smallIndex++) {
            Meld targetMeld = (Meld) shortMelds.get(smallIndex);
            ArrayList targetCards = ((Meld) shortMelds.get(smallIndex)).getCards();
            if (targetMeld.getType() == 2) {
                for (int largeIndex = 0; largeIndex < largeMelds.size(); largeIndex++) {
                    if (((Meld) largeMelds.get(largeIndex)).getCards().size() > 3) {
                        Meld donorMeld = (Meld) largeMelds.get(largeIndex);
                        ArrayList donorCards = donorMeld.getCards();
                        if (donorMeld.getType() == 2) {
                            // The donor card is appended to the end of targetCards, whichever end
                            // of the target it continues.
                            int matchIndex = findAttachIndex(donorCards, targetCards);
                            if (matchIndex != -1) {
                                targetCards.add((Card) donorCards.get(matchIndex));
                                donorCards.remove(matchIndex);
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
                            int matchIndex = findMatchingCardIndex(0, targetCards, donorCards);
                            if (matchIndex != -1) {
                                targetCards.add((Card) donorCards.get(matchIndex));
                                donorCards.remove(matchIndex);
                                break;
                            } else if (donorCards.size() >= 5) {
                                // A run of five or more can give up a card one place in from
                                // either end, because losing that card and the outer card still
                                // leaves three. Example: donor 3♠4♠5♠6♠7♠ and pair 4♥4♦: 4♠ at
                                // index 1 goes to the pair and 3♠ to singleCards, leaving 5♠6♠7♠.
                                int matchIndex2 = findMatchingCardIndex(1, targetCards, donorCards);
                                if (matchIndex2 != -1) {
                                    targetCards.add((Card) donorCards.get(matchIndex2));
                                    if (matchIndex2 == 1) {
                                        singleCards.add((Card) donorCards.get(0));
                                        // Removing index 1 before index 0 keeps index 0 pointing
                                        // at the outer card.
                                        donorCards.remove(matchIndex2);
                                        donorCards.remove(0);
                                        break;
                                    } else if (matchIndex2 == donorCards.size() - 2) {
                                        singleCards.add((Card) donorCards.get(donorCards.size() - 1));
                                        // After the card at size-2 is removed, the old last card
                                        // sits at the new size-1, so the second remove takes it.
                                        donorCards.remove(matchIndex2);
                                        donorCards.remove(donorCards.size() - 1);
                                        break;
                                    } else {
                                        break;
                                    }
                                }
                            }
                        } else if (((Meld) largeMelds.get(largeIndex)).getType() == 1) {
                            // A set donor gives a card of the target's rank only when its suit is
                            // new to the target; findMatchingCardIndex2 decides which.
                            int matchIndex = findMatchingCardIndex2(0, donorCards, targetCards);
                            // findMatchingCardIndex2 compares the donor card with the target's
                            // first card only, for both rank and suit.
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
        // Only list neighbours are compared, so callers sort by suit and rank first. A run of
        // three yields just its first two cards.
        ArrayList adjacentPair = new ArrayList();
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
        return null;
    }

    /**
     * For each set meld matched by attachToRun against currentMeld, drops the matched card,
     * moves the first remaining card to attachedCards and removes the meld.
     */
    public static void attachCardsToMelds(ArrayList attachedCards, Meld currentMeld, ArrayList melds) {
        // attachToRun also inserts the matched card into currentMeld, so the run grows by one card
        // for each set used. Walking backwards keeps indices valid after melds.remove(i). Example:
        // run 5♠, wild, 7♠ and set 8♠8♥: 8♠ joins the run, 8♥ goes to attachedCards and the set is
        // dropped.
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
        // Used on leftover cards to build two-card partial runs that one wild card could complete,
        // so it depends on suit-and-rank order between neighbours. Example: 5♣ then 7♣ qualifies,
        // while 5♣ then 8♣ does not.
        ArrayList gappedRun = new ArrayList();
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
        // Compares suit strings with equals; an empty list gives true.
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
        // Relies on a rank sort so that equal ranks are neighbours. With three cards of one rank,
        // only the first two are returned.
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
        // Changes both lists and returns the same run object, and only the first matching card
        // moves. The run must not be empty, since its last card is read unconditionally. Because
        // allCards loses a card here, a caller walking allCards sees its indices shift.
        Card lastCard = (Card) run.get(run.size() - 1);
        if (lastCard.getRank() == 13) {
            for (int i = 0; i < allCards.size(); i++) {
                if (((Card) allCards.get(i)).getRank() == 1 && ((Card) allCards.get(i)).getSuit().equals(lastCard.getSuit())) {
                    run.add((Card) allCards.get(i));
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
        // Works on a copy sorted by suit and then rank, skipping exact repeats. It returns as soon
        // as the run reaches minCards, so a longer run comes back cut to minCards cards. Example
        // with minCards 3: 4♣5♣6♣7♣ returns 4♣5♣6♣.
        if (UiUtils.logEnabled) {
            Log.d("getpureSequence", " cards : " + cards.size() + "," + cards.toString());
        }

        ArrayList sortedCards = new ArrayList(cards);
        Card.sort(Card.SORT_BY_SUIT_RANK, sortedCards);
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

                // duplicates of the previous card are skipped
                if (currentCard.getRank() != previousCard.getRank() || currentCard.getSuitInt() != previousCard.getSuitInt()) {
                    if (currentCard.getRank() == (previousCard.getRank() + 1) && currentCard.getSuitInt() == previousCard.getSuitInt()) {
                        currentSequence.add(currentCard);
                        sequenceCount++;
                    } else {
                        currentSequence.clear();
                        currentSequence.add(currentCard);
                        sequenceCount = 1;
                    }

                    if (sequenceCount >= minCards) {
                        if (UiUtils.logEnabled) {
                            Log.d("getpureSequence", "(count == minCards) : cardToReturn : " + currentSequence.toString());
                        }
                        return currentSequence;
                    }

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
        // The first group comes from findSecondLifeGroup, so it may hold a wild card. Each later
        // group comes from findSameRankCards with three, and every group is stored as a type-2
        // meld. The loop ends when findSameRankCards finds nothing more.
        Card.sort(Card.SORT_FOR_RUNS, cards);
        ArrayList run = findSecondLifeGroup(cards, 3);
        while (run != null) {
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
        // Returns at minCards as getPureSequence does, but compares temp ranks after sorting by
        // suit and temp rank.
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
        // Sorts the caller's list in place. Each round removes the run it found before searching
        // again, which is what lets the loop end. A run may be longer than three and may end with
        // a 1 after a 13.
        ArrayList meldsFound = new ArrayList();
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
    public static boolean isJokerOrMatchingEnds(ArrayList sequence) {
        // Only the first and last cards are read, so the list must hold at least one card.
        // Example: ends 5♠ and 5♠ pass, while ends 5♠ and 6♠ fail.
        Card firstCard = (Card) sequence.get(0);
        Card lastCard = (Card) sequence.get(sequence.size() - 1);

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
        // Rank order makes equal ranks neighbours for findSameRankCards. Each group of three or
        // four distinct suits becomes a type-1 meld and leaves cards, and the search repeats until
        // nothing is found.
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
        // Accepts two or more cards of one suit in which each step is one rank; it also accepts a
        // list that starts at 1 and ends at 13, or gaps filled by up to two wild cards found in
        // the first two sorted positions. A one-rank gap uses one wild card and a two-rank gap
        // uses two. There is no minimum length. Example: 1♠12♠13♠ passes by the rule for 1. The
        // wild cards are reinserted only into the local copy, so the caller's list keeps its
        // order.
        ArrayList sortedSequence = new ArrayList(sequence);
        Card.sort(Card.SORT_BY_SUIT_RANK, sortedSequence);
        ArrayList tempCards = null;
        ArrayList insertionIndices = null;
        int trumpCount = 0;

        if (((Card) sortedSequence.get(0)).getSuitInt() == Card.JOKER_SUIT || PlayingScreen.getTrumpCard() != null && ((Card) sortedSequence.get(0)).getRank() == PlayingScreen.getTrumpCard().getRank()) {
            tempCards = new ArrayList(2);
            insertionIndices = new ArrayList(2);
            tempCards.add((Card) sortedSequence.get(0));

            if (((Card) sortedSequence.get(1)).getSuitInt() == Card.JOKER_SUIT || PlayingScreen.getTrumpCard() != null && ((Card) sortedSequence.get(1)).getRank() == PlayingScreen.getTrumpCard().getRank()) {
                tempCards.add((Card) sortedSequence.get(1));
            }

            sortedSequence.removeAll(tempCards);
            trumpCount = tempCards.size();
        }

        for (int i = 0; i < sortedSequence.size() - 1; i++) {
            if (!((Card) sortedSequence.get(i)).getSuit().equals(((Card) sortedSequence.get(i + 1)).getSuit())) {
                return false;
            }

            if (((Card) sortedSequence.get(i)).getRank() + 1 == ((Card) sortedSequence.get(i + 1)).getRank()) {
                continue;
            }

            if (((Card) sortedSequence.get(i)).getRank() == 1 && ((Card) sortedSequence.get(sortedSequence.size() - 1)).getRank() == 13) {
                continue;
            }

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
                sortedSequence.add(((Integer) insertionIndices.get(i)).intValue(), (Card) tempCards.get(0));
                tempCards.remove(0);
            }
        }

        if (tempCards != null && tempCards.size() > 0) {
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
        // Two-card runs of the sorted list go into remaining as type-2 melds; the melds argument
        // is not written. Each pair leaves cards before the next search.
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
        // Removes card cardIndex from meld meldIndex and returns true when the meld is broken up.
        // That happens for a meld of three or fewer cards, a middle card of four, or the middle
        // card of five. An end card simply leaves. From longer melds, a card near an end is cut
        // off together with the cards outside it, which go to remainingCards. A middle card of
        // seven or more splits the meld, and the right part is appended to melds as a new run.
        ArrayList meldCards = ((Meld) melds.get(meldIndex)).getCards();
        if (meldCards.size() <= 3) {
            meldCards.remove(cardIndex);
            // The other cards are copied to remainingCards but stay in the meld's list; the caller
            // removes the meld when true comes back.
            remainingCards.addAll(meldCards);
            return true;
        }
        if (cardIndex == 0 || cardIndex == meldCards.size() - 1) {
            meldCards.remove(cardIndex);
            return false;
        }

        if (meldCards.size() == 4) {
            meldCards.remove(cardIndex);
            remainingCards.addAll(meldCards);
            return true;
        }

        if (meldCards.size() == 5) {
            if (cardIndex == 2) {
                meldCards.remove(cardIndex);
                remainingCards.addAll(meldCards);
                return true;
            }

            // Example with five cards c0..c4 and index 1: c0 goes to remainingCards, c0 and c1
            // leave the meld, and c2c3c4 stay.
            if (cardIndex == 1) {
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
            // Six cards: an index up to 2 cuts from the front; for example, index 2 sends c0 and
            // c1 to remainingCards and keeps c3c4c5. Index 3 or 4 cuts from the back in the same
            // way.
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
                // Example with nine cards and index 4: c4 leaves, c5..c8 become a new type-2 meld
                // appended to melds, and c0..c3 stay.
                meldCards.remove(cardIndex);
                ArrayList rightSegment = new ArrayList();
                for (int i = cardIndex; i < meldCards.size(); i++) {
                    rightSegment.add((Card) meldCards.get(i));
                }

                if (rightSegment.size() >= 2 && meldCards.size() - rightSegment.size() >= 3) {
                    meldCards.removeAll(rightSegment);
                    Meld newMeld = new Meld();
                    newMeld.setCards(rightSegment);
                    newMeld.setType(2);
                    melds.add(newMeld);
                } else {
                    remainingCards.add((Card) meldCards.get(cardIndex));
                }
            }
        }

        return false;
    }

    /**
     * Extract loose sets (pairs) from the hand and remove them from the hand.
     */
    public static void extractLooseSets(ArrayList cards, ArrayList melds, ArrayList looseSets) {
        // Collects same-rank groups of two or more: groups of three or more go to melds and pairs
        // to looseSets. Each group leaves cards before the next search, so the loop ends.
        ArrayList looseSet = new ArrayList();
        Card.sort(Card.SORT_BY_RANK, cards);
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
        // Only runs of one or two cards are grown; longer runs always give false. There is no case
        // for a 1 after a 13. Example: 5♥6♥ with 4♥ gives 4♥5♥6♥ and true, while 5♥6♥ with 8♥
        // gives false.
        if (sequence == null || sequence.size() == 0 || card == null) {
            return false;
        }

        if (sequence.size() < 3) {
            if (card.getSuitInt() == Card.JOKER_SUIT || PlayingScreen.getTrumpCard() != null && card.getRank() == PlayingScreen.getTrumpCard().getRank()) {
                return true;
            }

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
        // Two-card runs of the list, sorted by suit and rank, go to looseSets as type-2 melds and
        // leave cards; melds is not written.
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
        // Example with startIndex 0: run 3♠4♠5♠6♠ and pair 6♥6♦ return 3, the last index. A pair
        // holding a spade returns -1 whatever its ranks. With startIndex 1, the cards one place in
        // from each end are compared instead.
        Card startCard = (Card) run.get(startIndex);
        Card endCard = (Card) run.get(run.size() - 1 - startIndex);
        for (int i = 0; i < cards.size(); i++) {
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
        // Pairs of one suit up to two ranks apart go to looseSets as type-2 melds and leave cards;
        // melds is not written.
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
        // Only the suit of cards' first card is compared, and only with the target's first card.
        // Example: donor 7♠8♠9♠10♠ and target 5♠6♠: 7 is one above 6, so 0 is returned.
        Card firstTargetCard = (Card) target.get(0);
        Card lastTargetCard = (Card) target.get(target.size() - 1);

        if (!firstTargetCard.getSuit().equals(((Card) cards.get(0)).getSuit())) {
            return -1;
        }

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
        // findSameRankPair returns exactly two cards, so three cards of one rank yield one pair
        // plus a loose card.
        Card.sort(Card.SORT_BY_RANK, cards);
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
        // The suit is compared with the run's first card only. Example: run 5♥6♥ and cards 8♣, 4♥
        // return 1.
        Card firstCard = (Card) run.get(0);
        Card lastCard = (Card) run.get(run.size() - 1);
        for (int i = 0; i < cards.size(); i++) {
            Card card = (Card) cards.get(i);
            if (card.getSuit().equals(firstCard.getSuit()))
                if (card.getRank() == firstCard.getRank() - 1
                        || card.getRank() == lastCard.getRank() + 1
                        || lastCard.getRank() == 13 && card.getRank() == 1) {
                    return i;
                }
        }

        return -1;
    }

    /**
     * Forms one set from a hand card plus two same-rank cards of other suits: one taken from a
     * run, the other from a later run of more than three cards. It returns true after the first
     * set and false when no such trio exists. Both runs lose their card through
     * removeCardFromGroup, and the other cards of a broken run return to userCards. A fourth card
     * of that rank and a new suit is then taken from userCards if present.
     */
    public static boolean extractMeldFromHand(ArrayList<Meld> meldList, ArrayList<Card> userCards) {
        for (int cardIdx = 0; cardIdx < userCards.size(); cardIdx++) {
            Card card = userCards.get(cardIdx);
            // meldIdx stops one short of the end because the second run must come later in the
            // list.
            for (int meldIdx = 0; meldIdx < meldList.size() - 1; meldIdx++) {
                ArrayList<Card> meldCards = meldList.get(meldIdx).getCards();
                if (meldList.get(meldIdx).getType() == 2) {
                    boolean removedFirst = false;
                    for (int tIdx = 0; tIdx < meldCards.size(); tIdx++) {
                        if (card.getRank() == meldCards.get(tIdx).getRank() && !card.getSuit().equals(meldCards.get(tIdx).getSuit())) {
                            for (int secondIdx = meldIdx + 1; secondIdx < meldList.size(); secondIdx++) {
                                ArrayList<Card> secondMeldCards = meldList.get(secondIdx).getCards();

                                if (meldList.get(secondIdx).getType() == 2 && meldList.get(secondIdx).getCards().size() > 3) {
                                    for (int secondTIdx = 0; secondTIdx < secondMeldCards.size(); secondTIdx++) {
                                        if (card.getRank() == secondMeldCards.get(secondTIdx).getRank() &&
                                                !card.getSuit().equals(secondMeldCards.get(secondTIdx).getSuit()) &&
                                                !meldCards.get(tIdx).getSuit().equals(secondMeldCards.get(secondTIdx).getSuit())) {
                                            // Example: hand card 7♦ with runs 5♠6♠7♠ and
                                            // 7♥8♥9♥10♥. The set 7♦7♠7♥ is made; the three-card
                                            // run breaks and 5♠6♠ return to the hand, while 7♥
                                            // leaves the long run from its end, leaving 8♥9♥10♥.
                                            Meld tempSet = new Meld();
                                            tempSet.addCards(card, meldCards.get(tIdx), secondMeldCards.get(secondTIdx));
                                            tempSet.setType(1);

                                            userCards.remove(cardIdx);

                                            removedFirst = removeCardFromGroup(meldList, meldIdx, userCards, tIdx);

                                            // secondIdx is above meldIdx, so removing the second
                                            // run first keeps meldIdx valid. A run split off by
                                            // removeCardFromGroup is appended past both indices.
                                            if (removeCardFromGroup(meldList, secondIdx, userCards, secondTIdx)) {
                                                meldList.remove(secondIdx);
                                            }
                                            if (removedFirst) {
                                                meldList.remove(meldIdx);
                                            }

                                            // Cards just returned to userCards by a broken run can
                                            // supply the fourth card here.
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
     * True only if the list is non-empty, card is not null, and every card in the list has card's
     * rank and a different suit; cards in the list are not compared with each other. Example: 8♣8♦
     * with 8♥ is true, with 8♣ false.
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
     * Builds two arrangements of the seat's hand and keeps the better one. The first pulls pure
     * runs, two-card runs, sets and pairs directly, lets long melds feed short ones and turns run
     * ends into new sets. The second is calculateMelds on a fresh copy. The chosen side is then
     * extended by makeUnusedCardsMelds and formMelds, its short melds are merged in, and runs of
     * six or more are split. The seat's life state is cleared here but not set.
     */
    public static ArrayList<Meld> findRobotMelds(ArrayList<Card> userCard, int seat) {
        if (UiUtils.debugLogs) {
            Log.d("Possible3Robot", "<<----------------GetPossible3InCardsForRobotCards---------------->>");
            Log.d("Possible3Robot", "Seat--->" + seat + "---------------->>" + userCard);
        }

        // Clears the seat's first and second life before any work starts.
        resetSeatState(seat);

        ArrayList<Card> userCardRemove = new ArrayList<>(userCard);
        ArrayList<Card> tempUserCards = new ArrayList<>();
        ArrayList<Meld> tempTwoMeldList = new ArrayList<>();

        ArrayList<Meld> seqList = findAllPureRuns(userCardRemove);

        for (int index = 0; index < seqList.size(); index++) {
            // Wild cards are handled as in calculateMelds: a run that stays pure without them
            // gives them back to the hand.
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
        // Wild cards are kept out of two-card run extraction, so no partial run is started with
        // one.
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
            tempUserCards.addAll(joker);
        }

        // The wild cards are gathered again from the merged list and kept out of the set and pair
        // extraction below. They rejoin tempUserCards afterwards.
        joker = getWildCards(tempUserCards);

        if (joker != null && joker.size() != 0) {
            tempUserCards.removeAll(joker);
        }

        extractSets(tempUserCards, seqList);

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
        // Short melds are ordered by points first, so donors serve the costliest short melds
        // first.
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

        // Each call turns a loose card plus end cards of long runs into a new meld; the loop runs
        // until extractNewMeld returns null.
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

        // calculateMelds gets its own copy of the original hand, so its arrangement starts again
        // from every card.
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

        // The lower total wins, where each side counts its loose cards plus the cards in its melds
        // of fewer than three. The first arrangement is used only when strictly lower, so ties go
        // to calculateMelds. Example: first side with 4 loose cards and a pair (6) against 3 loose
        // cards and no short meld (3): 3 > 6 is false, so calculateMelds' side is kept.
        if (copyUserCards.size() + scoreSeq > tempUserCards.size() + scoreRun) {
            makeUnusedCardsMelds(tempUserCards, tempTwoMeldList, seqList);
            // makeUnusedCardsMelds runs first, so formMelds works on melds that already hold the
            // placed wild cards.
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
                if (seqList.get(i).getCards().size() >= 6) {
                    if (seqList.get(i).getType() == 2) {
                        if (UiUtils.debugLogs) {
                            Log.d("_LOGIC__", "SeqList Ir_CardImage size 6 --->  " + seqList.get(i).getCards());
                        }
                        // Cards are copied in list order, the first three into one meld and the
                        // rest into another. Both are appended to seqList and the original is
                        // removed, so a second part of six or more is reached later in this same
                        // loop and split again.
                        for (int k = 0; k < seqList.get(i).getCards().size(); k++) {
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
            // The same finishing steps as above, applied to calculateMelds' arrangement.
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
     * Returns the index in ir_cards of the first card that has the rank of mCards' first card and
     * a suit different from it; only mCards' first card is compared. Example: mCards 5♣5♦ and
     * ir_cards 5♣5♥ return 1.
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

    /**
     * Groups the cards of the given seat into first life, second life, runs and sets.
     *
     * @param cards cards of the seat
     * @param seat  seat index
     * @return card groups keyed by group type
     */
    public static HashMap getPossibleConsaolidateMelds(ArrayList cards, int seat) {
        // Builds and compares the same two arrangements as findRobotMelds, except that runs of six
        // or more are first split by breakOneSequence. It then assigns spare wild and leftover
        // cards, labels each meld FIRST_LIFE, SECOND_LIFE, RUN or SET, numbers the groups through
        // card group ids and records the lives on the seat. Leftover cards are offered to the
        // labelled groups, and sets and runs found among the rest are added. The map holds, for
        // each label, a list of card lists.
        if (UiUtils.debugLog) {
            Log.d("Possible3Robot", "<<----------------GetPossible3InCardsForRobotCards---------------->>");
            Log.d("Possible3Robot", "Seat--->" + seat + "---------------->>" + cards);
        }
        // Seat state is cleared first, because the classification below sets it afresh.
        resetSeatState(seat);

        ArrayList finalList = new ArrayList();
        ArrayList userCards = new ArrayList(cards);
        ArrayList melds = new ArrayList();

        ArrayList seqList = findAllPureRuns(userCards);
        // Runs of six or more are split into two pure runs before their wild cards are examined.
        breakOneSequence(seqList);

        for (int i = 0; i < seqList.size(); i++) {
            ArrayList wildCard = getWildCards(((Meld) seqList.get(i)).getCards()); //to get wildCard.
            if (wildCard != null && wildCard.size() != 0) {

                ((Meld) seqList.get(i)).getCards().removeAll(wildCard); //Store cards without wildCard.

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

        sortMeldsByCardValue(seqList);

        // Wild cards left in the hand are kept out of the two-card run extraction below.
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

        // calculateMelds gets a fresh copy of the original hand.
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

            // The first arrangement wins only with a strictly lower count of loose cards plus
            // cards in short melds; ties keep calculateMelds' result.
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

            // Runs of six or more are split into their first three cards and the rest, as in
            // findRobotMelds; parts appended to the list are visited again later in the loop.
            for (int k = 0; k < seqList.size(); k++) {
                if (((Meld) seqList.get(k)).getCards().size() >= 6 && ((Meld) seqList.get(k)).getType() == 2) {

                    if (UiUtils.debugLog) {
                        Log.d("_LOGIC__", "SeqList Ir_CardImage size 6 --->  " + ((Meld) seqList.get(k)).getCards());
                    }

                    for (int l = 0; l < ((Meld) seqList.get(k)).getCards().size(); l++) {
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

            // The chosen melds become finalList; the rest of the method works only from finalList
            // and the original cards.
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
        // Melds are ordered by points, highest first, before leftovers are found. That order
        // decides which two-card melds receive spare wild cards below.
        sortMeldsByCardValue(finalList);
        for (int k = 0; k < finalList.size(); k++) {
            if (UiUtils.debugLog) Log.d("Possible3Robot", "Sorting finalMeldList --> " + ((Meld) finalList.get(k)).getCards());
            extraCard.removeAll(((Meld) finalList.get(k)).getCards());
        }

        if (UiUtils.debugLog) Log.d("Possible3Robot", "Extra Cards ---> " + extraCard.size() + " , " + extraCard.toString());

        //extra card common to joker.
        ArrayList extraJoker= getWildCards(extraCard);
        // Each two-card meld, in point order, receives one spare wild card while any remain.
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
        // Exactly one natural leftover plus two or more spare wild cards form a single type-2 meld
        // holding all of them.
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

        // The leftover list is rebuilt from the full hand after each stage, because the stages add
        // melds without updating it.
        extraCard.clear();
        extraCard.addAll(cards);

        for (int k = 0; k < finalList.size(); k++) {
            extraCard.removeAll(((Meld) finalList.get(k)).getCards());
        }

        ArrayList extraRuns = new ArrayList();

        extraJoker= getWildCards(extraCard);
        if(extraJoker != null){
            extraCard.removeAll(extraJoker);
        }

        // Remaining naturals are marked GROUP_EXTRA and paired by findRunWithGap into two-card
        // runs, which become type-2 melds.
        Card.setGroupType(Card.GROUP_EXTRA, extraCard);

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
        // Melds are walked smallest first. isFind_Life becomes true only when the loop body runs
        // to its end, which happens only after a FIRST_LIFE assignment; every other path
        // continues. So the first pure run met, shortest first, becomes the first life, and the
        // runs met after it become second life.
        for (int m = 0; m < finalList.size(); m++) {
            Meld meld = ((Meld) finalList.get(m));
            if (meld.getCards().size() == 3) { // 3 CARDS----
                if (meld.getType() != 2) {
                    if (meld.getType() == 1) { // 3 CARDS SET----
                        finalGroupSetList.add(meld.getCards());
                        finalMeldList.put(CardGroup.SET, finalGroupSetList);
                    }
                    continue;
                }
                // 3 CARDS RUN----
                ArrayList clone_3Cards_1 = new ArrayList<>(meld.getCards());

                // A pure three-card run becomes the first life only while none has been found, and
                // the seat's state is updated at once.
                if (!isFind_Life && (isPureSequence(clone_3Cards_1, 3) || isPureSequenceQKA(clone_3Cards_1, 3))) {
                    finalGroupMeldList.add(meld.getCards());
                    ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveFirstLife(true);
                    ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setFirstLifeCards((ArrayList<Card>) finalGroupMeldList.get(0));
                    finalMeldList.put(CardGroup.FIRST_LIFE, finalGroupMeldList);
                } else {
                    if (isFind_Life) {
                        finalGroupSecondList.add(meld.getCards());
                        ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveSecondLife(true);
                        ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setSecondLifeCards(((ArrayList<Card>) finalGroupSecondList.get(0)));
                        finalMeldList.put(CardGroup.SECOND_LIFE, finalGroupSecondList);
                    } else {
                        finalGroupRunList.add(meld.getCards());
                        finalMeldList.put(CardGroup.RUN, finalGroupRunList);
                    }
                    continue;
                }
            } else if (meld.getCards().size() <= 3) {
                // Two-card melds take spare wild cards from extraCard: one each, or all that
                // remain when the meld is last in the list. A two-card set keeps adding wild cards
                // while it has at most four cards, so it can reach five.
                ArrayList jokerStore = new ArrayList();  //To Store joker
                jokerStore = getWildCards(extraCard);

                if (jokerStore != null && meld.getCards().size() == 2) { //2 CARDS---------
                    if (meld.getType() == 1) { // 2 CARDS SET----------
                        ArrayList set = new ArrayList<>(meld.getCards());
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
                        finalMeldList.put(CardGroup.SET, finalGroupSetList);
                    } else if (meld.getType() == 2) { // 2 CARD RUN---------------
                        ArrayList run = new ArrayList<>(meld.getCards());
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
                        finalMeldList.put(CardGroup.RUN, finalGroupRunList);
                    } else {
                        // A two-card meld of any other type hands its wild cards to the first
                        // second-life group, if one exists.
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
                            finalMeldList.put(CardGroup.SECOND_LIFE, finalGroupSecondList);
                        }
                    }
                }
                continue;

            } else if (meld.getCards().size() > 3) {  //more than three cards.

                // For runs of more than three cards: if the run holds wild cards of a suit other
                // than its natural cards, it is a RUN, or SECOND_LIFE once a first life exists. If
                // every wild card matches the run's suit, it is treated as a natural run and can
                // become the first life when pure.
                if (meld.getType() == 2) { //RUN
                    ArrayList clone_3Cards_1 = new ArrayList<>(meld.getCards());
                    ArrayList spacialWildCard = new ArrayList(); //temp
                    spacialWildCard = getWildCards(clone_3Cards_1);
                    if (spacialWildCard != null) {
                        clone_3Cards_1.removeAll(spacialWildCard);

                        int suitS = 0;
                        // suitS counts the wild cards of the first natural card's suit, so the run
                        // must keep at least one natural card for get(0).
                        for (int j = 0; j < spacialWildCard.size(); j++) {
                            if (((Card) clone_3Cards_1.get(0)).getSuitInt() == ((Card) spacialWildCard.get(j)).getSuitInt()) {
                                suitS += 1;
                            }
                        }

                        if (suitS != spacialWildCard.size()) {
                            if(!isFind_Life){
                                finalGroupRunList.add(meld.getCards());
                                finalMeldList.put(CardGroup.RUN, finalGroupRunList);
                            }else{
                                finalGroupSecondList.add(meld.getCards());
                                ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveSecondLife(true);
                                ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setSecondLifeCards(((ArrayList<Card>) finalGroupSecondList.get(0)));
                                finalMeldList.put(CardGroup.SECOND_LIFE, finalGroupSecondList);
                            }
                            continue;

                        } else {
                            ArrayList clone_3Cards_2 = new ArrayList<>(meld.getCards());
                            if (!isFind_Life && (isPureSequence(clone_3Cards_2, 3) || isPureSequenceQKA(clone_3Cards_2, 3)) && clone_3Cards_2.size() >= 3) {
                                finalGroupMeldList.add(clone_3Cards_2);
                                ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveFirstLife(true);
                                ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setFirstLifeCards((ArrayList<Card>) finalGroupMeldList.get(0));
                                finalMeldList.put(CardGroup.FIRST_LIFE, finalGroupMeldList);
                            } else {
                                if(!isFind_Life){
                                    finalGroupRunList.add(meld.getCards());
                                    finalMeldList.put(CardGroup.RUN, finalGroupRunList);
                                }else{
                                    finalGroupSecondList.add(meld.getCards());
                                    ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveSecondLife(true);
                                    ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setSecondLifeCards(((ArrayList<Card>) finalGroupSecondList.get(0)));
                                    finalMeldList.put(CardGroup.SECOND_LIFE, finalGroupSecondList);
                                }
                                continue;

                            }
                        }
                    } else {
                        ArrayList clone_3Cards_3 = new ArrayList<>(meld.getCards());
                        if (!isFind_Life && (isPureSequence(clone_3Cards_3, 3) || isPureSequenceQKA(clone_3Cards_3, 3))) {
                            finalGroupMeldList.add(meld.getCards());
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveFirstLife(true);
                            ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setFirstLifeCards((ArrayList<Card>) finalGroupMeldList.get(0));
                            finalMeldList.put(CardGroup.FIRST_LIFE, finalGroupMeldList);
                        } else {
                            if(!isFind_Life){
                                finalGroupRunList.add(meld.getCards());
                                finalMeldList.put(CardGroup.RUN, finalGroupRunList);
                            }else{
                                finalGroupSecondList.add(meld.getCards());
                                ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setHaveSecondLife(true);
                                ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(seat)).setSecondLifeCards(((ArrayList<Card>) finalGroupSecondList.get(0)));
                                finalMeldList.put(CardGroup.SECOND_LIFE, finalGroupSecondList);
                            }
                            continue;
                        }
                    }
                } else {
                    if (meld.getType() == 1) { //SET
                        finalGroupSetList.add(meld.getCards());
                        finalMeldList.put(CardGroup.SET, finalGroupSetList);
                    }
                    continue;
                }
            }

            isFind_Life = true;
        }

        // Group ids are numbered consecutively: first-life groups from 0, then second-life groups,
        // runs and sets. Id 0 therefore marks the first first-life group whenever one exists.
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
            // Runs found after a first life also count as the seat's second life.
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


        // Ungrouped cards are found by removing every grouped card from a copy of the hand.
        ArrayList collection = new ArrayList(cards);
        Iterator it = finalMeldList.keySet().iterator();
        while (it.hasNext()) {
            ArrayList myList = (ArrayList) finalMeldList.get(it.next());
            Objects.requireNonNull(myList);
            for (ArrayList<Card> successList : (ArrayList<ArrayList<Card>>) myList) {
                if(successList != null)if(successList.size() > 0) { collection.removeAll(successList); }
            }
        }

        // Ungrouped cards get group id 7 on seat 0 and -1 on any other seat.
        for(int i = 0; i < collection.size(); i++){
            if(seat == 0){
                ((Card)collection.get(i)).setGroupId(7);
            }else{
                ((Card)collection.get(i)).setGroupId(-1);
            }
        }
        Card addCard = null;
        // Each ungrouped card is tried on every group. A group not numbered 0 accepts it if any
        // sequence or set check passes; group 0 accepts it only if the group stays a pure run. A
        // refused card is removed again and marked -1, while an accepted card takes the group's id
        // and is not tried further.
        for(int i = 0; i < collection.size(); i++) {
            addCard = ((Card)collection.get(i));
            Iterator it_2 = finalMeldList.keySet().iterator();
            while (it_2.hasNext()) {
                ArrayList myList = (ArrayList) finalMeldList.get(it_2.next());
                Objects.requireNonNull(myList);
                for (ArrayList<Card> successList : (ArrayList<ArrayList<Card>>) myList) {
                    if (successList != null && addCard != null) {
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
        // The leftovers are rebuilt after those additions, and their ids are reset by seat as
        // above.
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

        for(int o = 0; o < ExtraCard.size(); o++){
            if(seat == 0){
                ((Card)ExtraCard.get(o)).setGroupId(7);
            }else{
                ((Card)ExtraCard.get(o)).setGroupId(-1);
            }
        }

        Card.setGroupType(Card.GROUP_EXTRA, ExtraCard);

        if (UiUtils.debugLog) Log.d("Possible3Robot", "------------------------------------------------");
        if (UiUtils.debugLog) Log.d("Possible3Robot", "finalHashMapToReturn: " + finalMeldList.size() + "," + finalMeldList.toString());

        if (UiUtils.debugLog) Log.d("Possible3Robot", "------------- find set -------------");
        if (UiUtils.debugLog) Log.d("Possible3Robot", "extra card: " + ExtraCard);

        ArrayList FinalGroupMeldList = new ArrayList();
        ArrayList FinalRunList = new ArrayList();
        // Sets of three or more among the leftovers get new group ids continuing from findMeld and
        // are stored under CardGroup.SET, each in a new one-element list. HashMap.put replaces
        // whatever list that key held before.
        extractSets(ExtraCard, FinalGroupMeldList);
        if (FinalGroupMeldList.size() > 0) {
            for (int i = 0; i < FinalGroupMeldList.size(); i++) {
                for (int j = 0; j < ((Meld) FinalGroupMeldList.get(i)).getCards().size(); j++) {
                    ((Card) ((Meld) FinalGroupMeldList.get(i)).getCards().get(j)).setGroupId(findMeld);
                }
                findMeld += 1;
                ArrayList<ArrayList<Card>> temp = new ArrayList<>();
                temp.add(((Meld) FinalGroupMeldList.get(i)).getCards());
                finalMeldList.put(CardGroup.SET, temp);
            }
        }

        if (UiUtils.debugLog) Log.d("Possible3Robot", "------------- find sequence -------------");
        if (UiUtils.debugLog) Log.d("Possible3Robot", "extra card: " + ExtraCard);

        // Groups found by extractPureRuns among the leftovers are numbered the same way and stored
        // under CardGroup.RUN, again through put.
        extractPureRuns(ExtraCard, FinalRunList);
        if (FinalRunList.size() > 0) {
            for (int i = 0; i < FinalRunList.size(); i++) {
                for (int j = 0; j < ((Meld) FinalRunList.get(i)).getCards().size(); j++) {
                    ((Card) ((Meld) FinalRunList.get(i)).getCards().get(j)).setGroupId(findMeld);
                }
                findMeld += 1;
                ArrayList<ArrayList<Card>> temp = new ArrayList<>();
                temp.add(((Meld) FinalRunList.get(i)).getCards());
                finalMeldList.put(CardGroup.RUN, temp);
            }
        }


        if (UiUtils.debugLog) Log.d("Possible3Robot", "finalHashMapToReturn: " + finalMeldList.size() + "," + finalMeldList.toString());
        if (UiUtils.debugLog) Log.d("Possible3Robot", "------------------------------------------------");

        if (UiUtils.debugLog) Log.d("Possible3Robot", "check first life--> " + ((PlayerSeat)PlayingScreen.getInstance().playerHands.get(seat)).isHaveFirstLife());
        if (UiUtils.debugLog) Log.d("Possible3Robot", "check second life--> " + ((PlayerSeat)PlayingScreen.getInstance().playerHands.get(seat)).isHaveSecondLife());

            // Every card still in a group of the map is marked GROUP_MELD last, overriding the
            // GROUP_EXTRA mark given earlier to leftovers that later joined a group.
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

        return finalMeldList;
    }

    /**
     * Scans totalCardImage from its end for a card of the run's suit, taken from the run's first
     * card, that is one rank below the first card or one above the last. That card is inserted
     * into sequence at the matching end and its index in totalCardImage returned; totalCardImage
     * itself is not changed, and -1 means no match. Example: run 5♠6♠ and cards 8♥, 7♠ return 1
     * and make 5♠6♠7♠.
     */
    public static int attachToRun(ArrayList sequence, ArrayList totalCardImage) {
        if (sequence == null || sequence.size() == 0 || totalCardImage == null || totalCardImage.size() == 0) {
            return -1;
        }
        Card firstSequenceCard = (Card) sequence.get(0);
        Card lastSequenceCard = (Card) sequence.get(sequence.size() - 1);
        for (int j = totalCardImage.size() - 1; j >= 0; j--) {
            Card card = (Card) totalCardImage.get(j);
            if (card.getSuit().equals(firstSequenceCard.getSuit())) {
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
        // Runs the same two-arrangement comparison and leftover handling as
        // getPossibleConsaolidateMelds, without breakOneSequence and with OPEN_CARDS and SET_CARDS
        // as the labels for runs and sets. Seat state is cleared first and set during
        // classification.
        if (UiUtils.debug) {
            Log.d("Possible3User", "<<----------------GetPossible3InCardsForRobotCards---------------->>");
            Log.d("Possible3User", "Seat--->" + playerSeat + "---------------->>" + cardImage);
        }
        resetSeatState(playerSeat);
        ArrayList extraCandidateCards = new ArrayList(cardImage);
        ArrayList pureSequenceMeldsStartingAtQObj = new ArrayList();
        ArrayList adjacentSequenceMeldObj = new ArrayList();
        ArrayList setMeldsObj = new ArrayList();
        ArrayList pureSequenceMeldsStartingAtQList = findAllPureRuns(extraCandidateCards);
        for (int i = 0; i < pureSequenceMeldsStartingAtQList.size(); i++) {
            // A run that stays pure without its wild cards returns them to extraCandidateCards;
            // other runs keep them.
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
        // Wild cards are kept out of the two-card run extraction and rejoin extraForInsertion
        // afterwards.
        ArrayList peWild = getWildCards(extraCandidateCards);
        if (peWild != null && peWild.size() > 0) {
            extraCandidateCards.removeAll(peWild);
        }
        ArrayList extraForInsertion = new ArrayList(extraCandidateCards);
        extractAdjacentRunsSimple(extraForInsertion, pureSequenceMeldsStartingAtQList, adjacentSequenceMeldObj);
        sortMeldsByCardValue(adjacentSequenceMeldObj);
        if (peWild != null && peWild.size() > 0) {
            extraForInsertion.addAll(peWild);
        }
        // Wilds are kept out while sets and same-rank pairs are pulled, then added back before
        // leftover distribution.
        ArrayList wildCardsObj2 = getWildCards(extraForInsertion);
        if (wildCardsObj2 != null && wildCardsObj2.size() > 0) {
            extraForInsertion.removeAll(wildCardsObj2);
        }
        extractSets(extraForInsertion, pureSequenceMeldsStartingAtQList);
        extractSameRankSets(extraForInsertion, adjacentSequenceMeldObj);
        if (wildCardsObj2 != null && wildCardsObj2.size() > 0) {
            extraForInsertion.addAll(wildCardsObj2);
        }
        // Long melds feed short ones, and any card they cut off joins extraForInsertion, this
        // arrangement's leftover list.
        distributeLeftoverCards(pureSequenceMeldsStartingAtQList, adjacentSequenceMeldObj, extraForInsertion);
        // New sets from run ends and loose cards are added until extractNewMeld returns null.
        for (Meld newMeldObj = extractNewMeld(pureSequenceMeldsStartingAtQList, extraForInsertion); newMeldObj != null; newMeldObj = extractNewMeld(pureSequenceMeldsStartingAtQList, extraForInsertion)) {
            pureSequenceMeldsStartingAtQList.add(newMeldObj);
        }
        ArrayList playerCards = new ArrayList(cardImage);
        ArrayList finalMeldList1 = new ArrayList();
        ArrayList tempArrayListToHoldMeld = new ArrayList();
        ArrayList finalMeldList2 = calculateMelds(playerCards, finalMeldList1);
        // Each side's score counts cards in melds of at most two cards (longer melds count 0) plus
        // its loose cards. The first arrangement needs a strictly lower score to win.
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
        int extSizeWithDuration = meldListSum + playerCards.size();
        int extSizeWithoutDuration = durationSeq3 + extraForInsertion.size();
        ArrayList combineToConsiderObj = new ArrayList();
        if (extSizeWithDuration > extSizeWithoutDuration) {
            makeUnusedCardsMelds(extraForInsertion, adjacentSequenceMeldObj, pureSequenceMeldsStartingAtQList);
            formMelds(extraForInsertion, adjacentSequenceMeldObj, pureSequenceMeldsStartingAtQList);
            pureSequenceMeldsStartingAtQList.addAll(adjacentSequenceMeldObj);
            ArrayList mookSplitArrayForFinalList1 = new ArrayList();
            ArrayList mookSplitArrayForFinalList2 = new ArrayList();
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
            for (int i4 = 0; i4 < pureSequenceMeldsStartingAtQList.size(); i4++) {
                if (((Meld) pureSequenceMeldsStartingAtQList.get(i4)).getCards().size() == 1) {
                    pureSequenceMeldsStartingAtQList.remove(pureSequenceMeldsStartingAtQList.get(i4));
                }
            }
            // The chosen melds, after splitting runs of six or more and dropping single cards,
            // become combineToConsiderObj.
            combineToConsiderObj.addAll(pureSequenceMeldsStartingAtQList);
        } else {
            makeUnusedCardsMelds(playerCards, finalMeldList1, finalMeldList2);
            formMelds(playerCards, finalMeldList1, finalMeldList2);
            finalMeldList2.addAll(finalMeldList1);
            ArrayList mookSplitArrayForFinalList12 = new ArrayList();
            ArrayList mookSplitArrayForFinalList22 = new ArrayList();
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
        ArrayList leftOverCards = new ArrayList(cardImage);
        for (int k = 0; k < combineToConsiderObj.size(); k++) {
            leftOverCards.removeAll(((Meld) combineToConsiderObj.get(k)).getCards());
        }
        ArrayList twoJokerArrayList = new ArrayList();
        // Two-card melds each receive one wild card from the leftovers while any remain.
        ArrayList wildCardsObj3 = getWildCards(leftOverCards);
        for (int r = 0; r < combineToConsiderObj.size(); r++) {
            if (((Meld) combineToConsiderObj.get(r)).getCards().size() == 2 && wildCardsObj3 != null && wildCardsObj3.size() > 0) {
                ((Meld) combineToConsiderObj.get(r)).getCards().add((Card) wildCardsObj3.get(0));
                leftOverCards.remove(wildCardsObj3.get(0));
                wildCardsObj3.remove(wildCardsObj3.get(0));
            }
        }
        // Exactly one natural leftover plus two or more remaining wild cards form one type-2 meld.
        if (wildCardsObj3 != null && wildCardsObj3.size() > 0) {
            leftOverCards.removeAll(wildCardsObj3);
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
        // Leftover naturals are sorted with Card.sortKey before findRunWithGap compares
        // neighbours; the pairs it finds become two-card type-2 melds.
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
        sortMeldsBySize(combineToConsiderObj);
        // Set to 1 once a first life has been assigned.
        int akingCount = 0;
        // Melds are walked smallest first. akingCount becomes 1 only when the loop body runs to
        // its end, which happens only after a FIRST_LIFE assignment, so runs met later are
        // labelled SECOND_LIFE instead of OPEN_CARDS.
        for (int i6 = 0; i6 < combineToConsiderObj.size(); i6++) {
            Meld meld6 = (Meld) combineToConsiderObj.get(i6);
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
                // Two-card melds take spare wild cards from leftOverCards: all of them when the
                // meld is last in the list, otherwise one.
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
                // Longer runs are treated as in getPossibleConsaolidateMelds: wild cards of
                // another suit keep the run out of first life, while same-suit wild cards are
                // treated as naturals.
                ArrayList temp5 = new ArrayList(meld6.getCards());
                ArrayList wildCardsObj5 = new ArrayList();
                ArrayList wildCardsArrayList3 = getWildCards(temp5);
                if (wildCardsArrayList3 != null) {
                    temp5.removeAll(wildCardsArrayList3);
                    int cardCount = 0;
                    for (int p2 = 0; p2 < wildCardsArrayList3.size(); p2++) {
                        if (((Card) temp5.get(0)).getSuitInt() == ((Card) wildCardsArrayList3.get(p2)).getSuitInt()) {
                            cardCount++;
                        }
                    }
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
            akingCount = 1;
        }
        // Group ids are numbered consecutively over first-life, second-life, open and set groups,
        // in that order.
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
            // Open groups found after a first life also count as the seat's second life.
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
        // Ungrouped cards get group id 7 on seat 0 and -1 on any other seat.
        for (int i7 = 0; i7 < poorCardsList.size(); i7++) {
            if (playerSeat == 0) {
                ((Card) poorCardsList.get(i7)).setGroupId(7);
            } else {
                ((Card) poorCardsList.get(i7)).setGroupId(-1);
            }
        }
        // Try to attach each leftover card to an existing group.
        for (int j2 = 0; j2 < poorCardsList.size(); j2++) {
            Card singleCard = (Card) poorCardsList.get(j2);
            for (Integer cardGroupObj2 : (Set<Integer>) finalCardObjMap.keySet()) {
                ArrayList mListObject2 = (ArrayList) finalCardObjMap.get(cardGroupObj2);
                Objects.requireNonNull(mListObject2);
                for (ArrayList tempArrayList2 : (ArrayList<ArrayList>) mListObject2) {
                    if (tempArrayList2 != null && singleCard != null) {
                        // A group not numbered 0 accepts the card if any sequence or set check
                        // passes; group 0 accepts it only if it stays pure. After a refusal,
                        // continue moves on to the next group with the same card. An accepted card
                        // becomes null and is skipped from then on.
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
        // Cards still outside every group are marked again: 7 on seat 0, -1 otherwise.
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
        // poorCardsList is the leftover list computed before cards were offered to groups. Each of
        // its cards gets the group id getSuitInt() plus cardGroupCounter, so leftovers of one suit
        // share an id. Example: after four groups numbered 0 to 3, a card of suit number 1 gets id
        // 5.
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

    public static void resetSeatState(int seat) {
        // All four steps sit in one try block. An exception from any of them is printed and
        // swallowed, and the steps after it are skipped.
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
     * Builds one run from the card that starts it and returns the run once it holds
     * sequenceSizeFlow2 cards. At that point it appends at most one card of rank 21 or 22 from the
     * list. A card of rank 21 or 22 met while the run is empty goes to the extending branch
     * instead of starting the run. Joining cards must share the starting card's suit and extend
     * the run by one rank at either end. null when the size is never reached.
     */
    public static ArrayList collectRun(ArrayList cardImageLocal, int sequenceSizeFlow2) {
        ArrayList sequence = new ArrayList();
        String suit = "";
        for (int j = 0; j < cardImageLocal.size(); j++) {
            Card card = (Card) cardImageLocal.get(j);
            if (sequence.size() != 0 || card.getRank() == 21 || card.getRank() == 22) {
                if (card.getSuit().equals(suit)) {
                    if (sequence.size() == 1) {
                        if (card.getRank() == ((Card) sequence.get(0)).getRank() + 1) {
                            sequence.add(card);
                        } else if (card.getRank() == ((Card) sequence.get(0)).getRank() - 1) {
                            sequence.add(0, card);
                        }
                    } else if (sequence.size() == 2) {
                        // With two cards, first+2 is one above the second, since the two were
                        // joined by a one-rank step. Example: run 5♣6♣ takes 7♣ here.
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
                // The size is checked only after the extending branch, so the starting card alone
                // never meets a target of 1.
                if (sequenceSizeFlow2 <= sequence.size()) {
                    for (int i = 0; i < cardImageLocal.size(); i++) {
                        Card card2 = (Card) cardImageLocal.get(i);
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

    // Routines that search the remaining cards for runs, sets and joker-based melds
    // and extend existing melds.
	/**
	 * 手札から指定枚数以上の同じスートの連番を探す
	 * @param cards		手札
	 * @param side		指定数
	 * @return 指定枚数以上の連番が見つかった場合、そのカードのリストを返す。そうでない場合、nullを返す。
	 */

	public static ArrayList findRun(ArrayList cards, int side) {
		// Only one run is tried. It starts at the first card whose rank is not 21 or 22, and only
		// cards of that suit that extend it by one rank at either end can join. The run is
		// returned as soon as it holds side cards, so the result depends on list order. Example
		// with side 3: 5♠, 6♠, 9♥, 7♠ return 5♠6♠7♠, while 5♠, 9♥, 6♥ return null.
		ArrayList run = new ArrayList();
		String suit = "";
		for (int i = 0; i < cards.size(); i++) {
			Card card = (Card) cards.get(i);
			if (run.size() == 0 && card.getRank() != 21 && card.getRank() != 22) {
				suit = card.getSuit();
				run.add(card);
			} else {
				if (card.getSuit().equals(suit))
					if (run.size() == 1) {
						if (card.getRank() == ((Card) run.get(0)).getRank() + 1)
							run.add(card);
						else
						if (card.getRank() == ((Card) run.get(0)).getRank() - 1)
							run.add(0, card);
					} else
					if (run.size() == 2) {
						if (card.getRank() == ((Card) run.get(0)).getRank() + 2)
							run.add(card);
						else
						if (card.getRank() == ((Card) run.get(0)).getRank() - 1)
							run.add(0, card);
					} else {
						int firstRank = ((Card) run.get(0)).getRank();
						int lastRank = ((Card) run.get(run.size() - 1)).getRank();
						if (card.getRank() == firstRank - 1)
							run.add(0, card);
						else
						if (card.getRank() == lastRank + 1)
							run.add(card);
					}
				if (side <= run.size())
					return run;
			}
		}

		return null;
	}

	// 同じ数字で異なるスートのカードを指定枚数まで集める
	public static ArrayList findSet(ArrayList cards, int side) {
		// Starts from the first card whose rank is not 21 or 22, then adds cards of that rank
		// whose suit is new, returning as soon as side cards are held. If the list ends first,
		// three or more cards are still returned when side is at least 3. Example: side 4 with
		// 9♣9♦9♠ returns those three, while side 2 with 9♣ alone returns null.
		ArrayList set = new ArrayList();
		int rank = -1;
		for (int j = 0; j < cards.size(); j++) {
			Card card = (Card) cards.get(j);
			if (rank == -1 && card.getRank() != 21 && card.getRank() != 22) {
				rank = card.getRank();
				set.add(card);
			} else {
				if (card.getRank() == rank)
					if (isSuitAbsent(card, set))
						set.add(card);
				if (side <= set.size())
					return set;
			}
		}

		if (side >= 3 && set.size() >= 3)
			return set;
		else
			return null;
	}

	// 連番の端のカードを取り出し、同じ数字のカードとジョーカーでセットを作る
	public static void takeRunEnds(ArrayList melds, ArrayList cards, ArrayList jokers) {
		// For each run of more than three cards, the first loose card that matches the run's first
		// or last card in rank but not in suit forms a three-card set with that end card and a
		// wild card. The end card leaves the run, the loose card leaves cards, and one wild card
		// is spent, at most one set per run. The new sets have type 1, so when this loop reaches
		// them it passes over them. Example: run 4♦5♦6♦7♦ and loose 7♣ give set 7♣7♦ plus a wild
		// card, and run 4♦5♦6♦.
		for (int i = 0; i < melds.size(); i++) {
			ArrayList meldCards = ((Meld) melds.get(i)).getCards();
			if (jokers.size() > 0 && meldCards.size() > 3 && ((Meld) melds.get(i)).getType() == 2) {
				Card first = (Card) meldCards.get(0);
				Card last = (Card) meldCards.get(meldCards.size() - 1);
				for (int j = 0; j < cards.size(); j++) {
					Card card = (Card) cards.get(j);
					// The first card is tested first; only a loose card that fails that test is
					// compared with the last card.
					if (card.getRank() == first.getRank() && !card.getSuit().equals(first.getSuit())) {
						cards.remove(j);
						meldCards.remove(first);
						Meld meld = new Meld();
						meld.addCards(card, first, (Card) jokers.get(0));
						meld.setType(1);
						melds.add(meld);
						jokers.remove(0);
						break;
					}
					if (card.getRank() != last.getRank() || card.getSuit().equals(last.getSuit()))
						continue;
					cards.remove(j);
					meldCards.remove(last);
					Meld lastMeld = new Meld();
					lastMeld.addCards(card, last, (Card) jokers.get(0));
					lastMeld.setType(1);
					melds.add(lastMeld);
					jokers.remove(0);
					break;
				}
			}
		}

	}

	// 4枚以上のセットから1枚取り出し、同じスートのカードとジョーカーで連番を作る
	public static void groupWithJokers(ArrayList melds, ArrayList cards, ArrayList jokers) {
		for (int i = 0; i < melds.size(); i++) {
			ArrayList meldCards = ((Meld) melds.get(i)).getCards();
			if (meldCards.size() > 3 && ((Meld) melds.get(i)).getType() == 1) {
				boolean flag = false;
				for (int j = 0; j < cards.size(); j++) {
					Card card = (Card) cards.get(j);
					if (flag)
						break;
					for (int k = 0; k < meldCards.size(); k++)
						if (card.getSuit().equals(((Card) meldCards.get(k)).getSuit())) {
							Meld meld = null;
							if (card.getRank() + 1 == ((Card) meldCards.get(k)).getRank()) {
								meld = new Meld();
								meld.addCards(card, (Card) meldCards.get(k), (Card) jokers.get(0));
							} else if (card.getRank() - 1 == ((Card) meldCards.get(k)).getRank()) {
								meld = new Meld();
								meld.addCards((Card) jokers.get(0), card, (Card) meldCards.get(k));
							} else if (card.getRank() + 2 == ((Card) meldCards.get(k)).getRank()) {
								meld = new Meld();
								meld.addCards(card, (Card) jokers.get(0), (Card) meldCards.get(k));
							} else if (card.getRank() - 2 == ((Card) meldCards.get(k)).getRank()) {
								meld = new Meld();
								meld.addCards((Card) meldCards.get(k), (Card) jokers.get(0), card);
							}
							if (meld != null) {
								meld.setType(2);
								melds.add(meld);
								cards.remove(j);
								meldCards.remove(k);
								jokers.remove(0);
								if (jokers.size() <= 0)
									return;
								flag = true;
								break;
							}
						}

				}

			}
		}

	}

	// 8枚以上の連番の中ほどにある同じ数字のカードでセットを作り、メルドを分ける
	public static void splitLongRun(ArrayList melds, ArrayList cards, ArrayList jokers) {
		for (int i = 0; i < melds.size(); i++) {
			ArrayList meldCards = ((Meld) melds.get(i)).getCards();
			if (jokers.size() > 0 && meldCards.size() > 7 && ((Meld) melds.get(i)).getType() == 2) {
				boolean flag = false;
				for (int j = 0; j < cards.size(); j++) {
					Card card = (Card) cards.get(j);
					if (flag)
						break;
					int k = 3;
					while (k < meldCards.size() - 3) {
						if (card.getSuit().equals(((Card) meldCards.get(k)).getSuit())
								|| card.getRank() != ((Card) meldCards.get(k)).getRank()) {
							k++;
							continue;
						}
						Meld meld = new Meld();
						meld.addCards(card, (Card) meldCards.get(k), (Card) jokers.get(0));
						meld.setType(1);
						cards.remove(j);
						melds.add(meld);
						Meld nextMeld = new Meld();
						meld.setType(2);
						for (; k < meldCards.size(); k++)
							meld.addCard((Card) meldCards.get(k));

						meldCards.removeAll(meld.getCards());
						melds.add(i + 1, nextMeld);
						flag = true;
						break;
					}
				}
			}
		}

	}

	// 同じスートの2枚の連番2つを、間に1枚挟んで1つにまとめる
	public static void mergeTwoCardRuns(ArrayList melds, ArrayList cards) {
		for (int i = 0; i < melds.size() - 1; i++) {
			ArrayList runCards = ((Meld) melds.get(i)).getCards();
			if (cards.size() > 0 && runCards.size() == 2 && ((Meld) melds.get(i)).getType() == 2) {
				for (int j = i + 1; j < melds.size(); j++) {
					ArrayList otherCards = ((Meld) melds.get(j)).getCards();
					if (cards.size() <= 0 || otherCards.size() != 2 || ((Meld) melds.get(j)).getType() != 2
							|| !((Card) runCards.get(0)).getSuit().equals(((Card) otherCards.get(0)).getSuit()))
						continue;
					if (((Card) runCards.get(0)).getRank() < ((Card) otherCards.get(0)).getRank()) {
						if (((Card) runCards.get(0)).getRank() + 3 == ((Card) otherCards.get(0)).getRank()) {
							runCards.add((Card) cards.get(0));
							runCards.addAll(otherCards);
							melds.remove(j);
							cards.remove(0);
							break;
						}
					} else
					if (((Card) runCards.get(0)).getRank() - 3 == ((Card) otherCards.get(0)).getRank()) {
						runCards.add(0, (Card) cards.get(0));
						runCards.addAll(0, otherCards);
						melds.remove(j);
						cards.remove(0);
						break;
					}
				}

			}
		}

	}

	// ジョーカーを挟み、2枚のカードで連番を作る
	public static Meld takeRunWithJoker(ArrayList cards, ArrayList jokers, ArrayList leftovers) {
		for (int i = 0; i < cards.size() - 1; i++) {
			for (int j = i + 1; j < cards.size(); j++) {
				if (jokers.size() > 0 && ((Card) cards.get(i)).getSuit().equals(((Card) cards.get(j)).getSuit()) && ((Card) cards.get(i)).getRank() + 2 == ((Card) cards.get(j)).getRank()) {
					Meld meld = new Meld();
					meld.addCards((Card) cards.get(i), (Card) jokers.get(0), (Card) cards.get(j));
					meld.setType(2);
					jokers.remove(0);
					attachCardsToMelds(cards, meld, leftovers);
					return meld;
				}
			}
		}

		return null;
	}

	// 連番の端から1つ離れた同じスートのカードがある場合、ジョーカーを挟んで連番を伸ばす
	public static void extendPairMelds(ArrayList melds, ArrayList jokers, ArrayList cards) {
		for (int i = 0; i < melds.size(); i++) {
			ArrayList meldCards = ((Meld) melds.get(i)).getCards();
			if (jokers.size() > 0 && ((Meld) melds.get(i)).getType() == 2) {
				Iterator iterator = cards.iterator();
				while (iterator.hasNext()) {
					Card card = (Card) iterator.next();
					if (jokers.size() > 0 && card.getSuit().equals(((Card) meldCards.get(0)).getSuit()))
						if (((Card) meldCards.get(0)).getRank() - 2 == card.getRank()) {
							meldCards.add(0, (Card) jokers.get(0));
							meldCards.add(0, card);
							jokers.remove(0);
							iterator.remove();
						} else
						if (((Card) meldCards.get(meldCards.size() - 1)).getRank() + 2 == card.getRank() && ((Card) meldCards.get(meldCards.size() - 1)).getRank() != 1) {
							meldCards.add((Card) jokers.get(0));
							meldCards.add(card);
							jokers.remove(0);
							iterator.remove();
						}
				}
			}
		}

	}

    // Names the game calls for the methods above.

    public static HashMap getPossibleMelds(ArrayList cards, int seat) {
        return getPossibleConsaolidateMelds(cards, seat);
    }

    public static HashMap arrangeHand(ArrayList cards, int seat) {
        return getPossibleConsaolidateMelds(cards, seat);
    }

    public static HashMap arrangeMelds(ArrayList cards, int seat) {
        return getPossibleConsaolidateMelds(cards, seat);
    }

    public static HashMap arrangeOpponentCards(ArrayList cards, int seat) {
        return getPossibleConsaolidateMelds(cards, seat);
    }

    public static HashMap arrangeUserCards(ArrayList cards, int seat) {
        return findPossibleMelds(cards, seat);
    }

    public static ArrayList<Meld> findMelds(ArrayList<Card> cards, int seat) {
        return findRobotMelds(cards, seat);
    }

    public static void reset(int seat) {
        resetSeatState(seat);
    }

    public static ArrayList<Card> getJokers(ArrayList<Card> cards) {
        return getWildCards(cards);
    }

    /** A pure sequence (first life): three or more cards of one suit in a row, no joker standing in. */
    public static boolean isPureSequence(ArrayList<Card> cards) {
        return isValidMeld(cards);
    }

    public static boolean isPureRun(ArrayList<Card> cards, int reqCards) {
        return isPureSequence(cards, reqCards);
    }

    public static boolean isSequence(ArrayList<Card> cards, int reqCards) {
        return isPureSequence(cards, reqCards);
    }

    public static boolean isAceSequence(ArrayList<Card> cards, int reqCards) {
        return isPureSequenceQKA(cards, reqCards);
    }

    public static boolean isSequenceWithJoker(ArrayList<Card> cards, int minCards) {
        return isValidSequence(cards, minCards);
    }

    public static boolean isRunWithJokers(ArrayList<Card> cards, int minCards) {
        return isValidSequence(cards, minCards);
    }

    public static boolean isAceSequenceWithJoker(ArrayList<Card> cards, int minCards) {
        return isValidSequenceByTempRank(cards, minCards);
    }

    /** Any sequence, pure or with a joker. */
    public static boolean isSequence(ArrayList<Card> cards, ArrayList<Card> allCards) {
        return isValidGroup(cards, allCards);
    }

    public static boolean isSecondLife(ArrayList<Card> cards, ArrayList<Card> firstLifeCards) {
        return isValidGroup(cards, firstLifeCards);
    }

    public static boolean isSetWithJoker(ArrayList<Card> cards, int limit) {
        return isValidSet(cards, limit);
    }

    public static boolean isSetWithJokers(ArrayList<Card> cards, int limit) {
        return isValidSet(cards, limit);
    }

    public static boolean isAllJokers(ArrayList<Card> cards, int limit) {
        return allWildCards(cards);
    }

    public static boolean isNearSet(ArrayList<Card> cards, int limit) {
        return isValidSet(cards, limit);
    }

    public static boolean isNearRun(ArrayList<Card> cards, int minCards) {
        return isValidSequenceByTempRank(cards, minCards);
    }
}
