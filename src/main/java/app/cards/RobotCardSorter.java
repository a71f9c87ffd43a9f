/*
 * Groups a player's cards into two-card groups and leftovers. Cards of the current joker card's
 * rank are taken out first; the rest are sorted by rank and repeatedly stripped of pairs of equal
 * rank and different suit. sortRobotCards and sortRobotCardsWithThrow then pair each remaining
 * joker with a leftover, the latter first preferring leftovers whose rank matches a thrown card,
 * while sortRobotCardsSimple keeps all jokers as one group. Each returns a raw HashMap where key 0
 * holds the list of groups and key 1 holds a one-element list wrapping the leftovers, and a key is
 * absent when it would be empty. The joker rank is read from JutePattiPlaying.getJokerCard at call
 * time, and the with-throw and simple variants write group ids back into the CardView objects they
 * receive.
 */
package app.cards;

import android.util.Log;

import app.common.UiUtils;

import com.dorlario.indianrummy.JutePattiPlaying;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Every member is static and none keeps state, so calls share only the CardView objects passed in
 * and the joker card read at call time.
 */
public abstract class RobotCardSorter {

    /**
     * Checks whether the card's suit differs from the suit of every card in the group.
     *
     * @param card      a card to be compared against the existing cards
     * @param groupCard cards collected so far
     * @return true if no card in the group has the same suit as the given card
     */
    private static boolean isSuitDistinct(CardView card, ArrayList<CardView> groupCard) {
        // An empty group never enters the loop and so gives true.
        for (int i = 0; i < groupCard.size(); i++) {
            if (groupCard.get(i).getSuit().equals(card.getSuit())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Extract all sets cards From Player's cards.
     *
     * @param playerCards      List of Robot Cards
     * @param finalCardGroupId List that receives the found sets
     */
    public static void extractSets(ArrayList<CardView> playerCards, ArrayList<CardSet> finalCardGroupId) {
        // Sort cards by rank
        CardView.sortCards(CardView.SORT_BY_RANK, playerCards);
        // findSameRankGroup needs this rank sort so equal ranks sit side by side; each call yields
        // only the first two cards of the first qualifying run, e.g. 5♠ 5♥ 5♦ 9♣ gives [5♠,5♥],
        // then 5♦ and 9♣ form no run and the loop stops.
        ArrayList<CardView> sets = findSameRankGroup(playerCards, 2);
        while (sets != null) {
            // Removing the pair from the list is what moves the next call on and lets the loop
            // end; playerCards is mutated, so the callers here pass a copy.
            playerCards.removeAll(sets);
            CardSet cardGroup = new CardSet();
            cardGroup.setCards(sets);
            // Every pair gets type 1; CardSet offers no getter for it.
            cardGroup.setType(1);

            finalCardGroupId.add(cardGroup);

            sets = findSameRankGroup(playerCards, 2);
        }
    }


    /**
     * Sort Robot Cards.
     *
     * @param playerCards Robot Cards
     * @param seat        Robot Seat id
     */
    public static HashMap sortRobotCards(ArrayList<CardView> playerCards, int seat) {
        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "<<----------------getPossibleSortRobotCards---------------->>");
            Log.d("_LOGIC__", "  ");
            Log.d("_LOGIC__", "  ");
            Log.d("_LOGIC__", "Seat--->" + seat + "---------------->>" + playerCards);
            Log.d("_LOGIC__", "  ");
            Log.d("_LOGIC__", "  ");
        }
        ArrayList<CardSet> finalCardGroupId = new ArrayList<>();
        // The copy keeps the caller's list in its order and contents; the CardView objects inside
        // are still the same ones.
        ArrayList<CardView> playerCardList = new ArrayList<>(playerCards);
        ArrayList<CardView> emptyList = new ArrayList<>();
        ArrayList<CardSet> setList = new ArrayList<>();
        // findJokerCards gives null, not an empty list, when no card has the joker's rank or no
        // joker card is set, hence the null checks on jokerList.
        ArrayList<CardView> jokerList = findJokerCards(playerCardList);
        if (jokerList != null && jokerList.size() > 0) {
            playerCardList.removeAll(jokerList);
        }
        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", " jokerList ------>" + jokerList);
            Log.d("_LOGIC__", " emptyList ------>" + playerCardList);
        }
        // From here playerCardList holds only the cards that formed no pair, still in rank order.
        extractSets(playerCardList, setList);
        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  Find Set  --------- ");
            Log.d("_LOGIC__", "emptyList: " + playerCardList);
            for (int end = 0; end < setList.size(); end++) {
                Log.d("_LOGIC__", "SetList: " + setList.get(end).getCards());
            }
        }
        if ((jokerList != null) && (jokerList.size() > 0)) {
            // find first pair
            if (playerCardList.size() > 0) {
                ArrayList<CardView> getJokerMathCardFromList = new ArrayList<>();
                // Each joker in turn takes the first remaining leftover as a two-card group until
                // jokers or leftovers run out, e.g. jokers J1 J2 with leftovers 7♣ 9♦ K♠ give
                // [J1,7♣] and [J2,9♦] and leave K♠.
                for (int i = 0; i < jokerList.size(); i++) {
                    if (playerCardList.size() != 0) {
                        if (playerCardList.size()>0) {
                            ArrayList<CardView> pair = new ArrayList<>();
                            pair.add(jokerList.get(i));
                            pair.add(playerCardList.get(0));
                            playerCardList.remove(0);
                            getJokerMathCardFromList.add(jokerList.get(i));

                            CardSet cardGroup = new CardSet();
                            cardGroup.setCards(pair);
                            cardGroup.setType(1);
                            setList.add(cardGroup);
                        }
                    }
                }
                // Matched jokers leave jokerList only after the loop, so index i walks the full
                // joker list.
                if (getJokerMathCardFromList.size() > 0) {
                    jokerList.removeAll(getJokerMathCardFromList);
                }
                if (UiUtils.debugLogs) {
                    Log.d("_LOGIC__", "  ");
                    Log.d("_LOGIC__", "jokerList --->" + jokerList);
                    Log.d("_LOGIC__", "emptyList --->" + playerCardList);
                }
            }
        }
        // Jokers left once the leftovers ran out become one group of their own, which may hold a
        // single card.
        if ((jokerList != null) && (jokerList.size() > 0)) {
            CardSet jokerGroup = new CardSet();
            jokerGroup.setCards(jokerList);
            jokerGroup.setType(1);
            setList.add(jokerGroup);
        }
        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  Final List  --------- ");
            Log.d("_LOGIC__", "emptyList: " + playerCardList);
            for (int end = 0; end < setList.size(); end++) {
                Log.d("_LOGIC__", "SetList: " + setList.get(end).getCards());
            }
        }

        finalCardGroupId.addAll(setList);
        HashMap<Integer, ArrayList<ArrayList<CardView>>> finalHashMapTpReturn = new HashMap<>();
        ArrayList<ArrayList<CardView>> finalCardGroupIdList = new ArrayList<>();
        ArrayList<ArrayList<CardView>> finalCardGroupIdListCForEmpty = new ArrayList<>();
        // The group lists go into the map as they are, not copied, and no group ids are set in
        // this method; since key 0 is put inside the loop, it exists only when at least one group
        // was formed.
        for (int i = 0; i < finalCardGroupId.size(); i++) {
            finalCardGroupIdList.add(finalCardGroupId.get(i).getCards());
            finalHashMapTpReturn.put(0, finalCardGroupIdList);
        }
        // Key 1 wraps the leftover list object itself.
        if (playerCardList.size() > 0) {
            finalCardGroupIdListCForEmpty.add(playerCardList);
            finalHashMapTpReturn.put(1, finalCardGroupIdListCForEmpty);
        }

        Log.d("_LOGIC__", "finalHashMapTpReturn --> " + finalHashMapTpReturn);

        // For 5♠ 5♥ 7♣ plus one joker J the map is {0=[[5♠,5♥],[J,7♣]]} with no key 1; an empty
        // hand gives an empty map.
        return finalHashMapTpReturn;
    }

    public static ArrayList<CardView> findJokerCards(ArrayList<CardView> cards) {
        ArrayList<CardView> jokerList = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            CardView cardView = cards.get(i);
            if (cardView != null && JutePattiPlaying.getJokerCard() != null) {
                if (cardView.getRank() == JutePattiPlaying.getJokerCard().getRank()) {
                    jokerList.add(cards.get(i));
                }
            }

        }

        if (jokerList.size() > 0) {
            return jokerList;
        } else {
            return null;
        }

    }


    /**
     * Sort Robot Cards with throw cardList.
     *
     * @param playerCards   Robot Cards
     * @param seat          Robot Seat
     * @param throwCardList Robot Throw Cards
     */
    public static HashMap sortRobotCardsWithThrow(ArrayList<CardView> playerCards, int seat, ArrayList<CardView> throwCardList) {
        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "<<----------------getPossibleSortRobotCards---------------->>");
            Log.d("_LOGIC__", "  ");
            Log.d("_LOGIC__", "  ");
            Log.d("_LOGIC__", "Seat--->" + seat + "---------------->>" + playerCards);
            Log.d("_LOGIC__", "throwCardList--->" + throwCardList.size() + " ---------------->>" + throwCardList);
            Log.d("_LOGIC__", "  ");
            Log.d("_LOGIC__", "  ");
        }

        ArrayList<CardSet> finalCardGroupId = new ArrayList<>();
        ArrayList<CardView> playerCardList = new ArrayList<>(playerCards);
        // throwCardList must be non-null, as it is dereferenced here and in the log above; only
        // the ranks of its cards are read below.
        ArrayList<CardView> playerCardListThrow = new ArrayList<>(throwCardList);
        ArrayList<CardView> emptyList = new ArrayList<>();
        ArrayList<CardSet> setList = new ArrayList<>();
        ArrayList<CardView> jokerList = findJokerCards(playerCardList);
        if (jokerList != null && jokerList.size() > 0) {
            playerCardList.removeAll(jokerList);
        }
        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", " jokerList ------>" + jokerList);
            Log.d("_LOGIC__", " emptyList ------>" + playerCardList);
        }
        extractSets(playerCardList, setList);
        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  Find Set  --------- ");
            Log.d("_LOGIC__", "emptyList: " + playerCardList);
            for (int end = 0; end < setList.size(); end++) {
                Log.d("_LOGIC__", "SetList: " + setList.get(end).getCards());
            }
        }
        // Collects leftovers that share a rank with any thrown card, ordered by the first thrown
        // card each matches; nothing leaves playerCardList yet.
        ArrayList<CardView> compareThrowCardList = new ArrayList<>();
        if ((playerCardListThrow.size() > 0) && (playerCardList.size() > 0)) {
            for (CardView throwCard : playerCardListThrow) {
                // A leftover is added once, however many throw cards share its rank, so no card
                // appears twice.
                for (CardView emptyCard : playerCardList) {

                    if (throwCard.getRank() == emptyCard.getRank() && !compareThrowCardList.contains(emptyCard)) {
                        compareThrowCardList.add(emptyCard);
                    }
                }
            }
            if (UiUtils.debugLogs) {
                Log.d("_LOGIC__", "  ");
                Log.d("_LOGIC__", "compareThrowCardList --->" + compareThrowCardList);
            }
            if ((jokerList != null) && (jokerList.size() > 0)) {
                if (compareThrowCardList.size() > 0) {
                    ArrayList<CardView> getJokerMathCardFromList = new ArrayList<>();
                    // First pass: a joker whose group id is not GROUP_NONE takes the first
                    // rank-matched leftover with the same group id, so ids already on the cards,
                    // such as those written by an earlier call of this method, decide these
                    // matches.
                    for (int i = 0; i < jokerList.size(); i++) {
                        for (int j = 0; j < compareThrowCardList.size(); j++) {
                            if (jokerList.get(i).getGroupId() != CardView.GROUP_NONE) {
                                if (jokerList.get(i).getGroupId() == compareThrowCardList.get(j).getGroupId()) {
                                    ArrayList<CardView> pair = new ArrayList<>();
                                    pair.add(jokerList.get(i));
                                    pair.add(compareThrowCardList.get(j));
                                    playerCardList.remove(compareThrowCardList.get(j));
                                    // The break right after the removal leaves the inner loop
                                    // before any shifted index is read, so each joker takes at
                                    // most one card in this pass.
                                    compareThrowCardList.remove(j);
                                    getJokerMathCardFromList.add(jokerList.get(i));

                                    CardSet cardGroup = new CardSet();
                                    cardGroup.setCards(pair);
                                    cardGroup.setType(1);
                                    setList.add(cardGroup);
                                    break;
                                }
                            }
                        }

                    }
                    if (getJokerMathCardFromList.size() > 0) {
                        jokerList.removeAll(getJokerMathCardFromList);
                    }
                    if (UiUtils.debugLogs) {
                        Log.d("_LOGIC__", "  ");
                        Log.d("_LOGIC__", "jokerList --->" + jokerList);
                        Log.d("_LOGIC__", "emptyList --->" + playerCardList);
                        Log.d("_LOGIC__", "compareThrowCardList --->" + compareThrowCardList);
                    }
                    // Second pass: jokers still unmatched take rank-matched leftovers from the
                    // front regardless of group id, e.g. J1 with id 2 and J2 with GROUP_NONE
                    // against matches [8♦ id 2, 3♣ id 0] give [J1,8♦] above and [J2,3♣] here.
                    if ((jokerList.size() > 0) && (compareThrowCardList.size() > 0)) {
                        // find first pair
                        ArrayList<CardView> getJokerMathCardFromList1 = new ArrayList<>();
                        for (int i = 0; i < jokerList.size(); i++) {
                            if (compareThrowCardList.size() != 0) {
                                if (compareThrowCardList.size()>0) {
                                    ArrayList<CardView> pair = new ArrayList<>();
                                    pair.add(jokerList.get(i));
                                    pair.add(compareThrowCardList.get(0));
                                    // The card leaves both lists so neither the general pass below
                                    // nor the later rank matching can use it again.
                                    playerCardList.remove(compareThrowCardList.get(0));
                                    compareThrowCardList.remove(0);
                                    getJokerMathCardFromList1.add(jokerList.get(i));

                                    CardSet cardGroup = new CardSet();
                                    cardGroup.setCards(pair);
                                    cardGroup.setType(1);
                                    setList.add(cardGroup);
                                }
                            }
                        }
                        if (getJokerMathCardFromList1.size() > 0) {
                            jokerList.removeAll(getJokerMathCardFromList1);
                        }
                        if (UiUtils.debugLogs) {
                            Log.d("_LOGIC__", "  ");
                            Log.d("_LOGIC__", "jokerList --->" + jokerList);
                            Log.d("_LOGIC__", "emptyList --->" + playerCardList);
                            Log.d("_LOGIC__", "compareThrowCardList --->" + compareThrowCardList);
                        }
                    }
                }

            }
        }
        // Third pass, as in sortRobotCards: any jokers still left take the remaining leftovers
        // from the front, rank-matched or not.
        if ((jokerList != null) && (jokerList.size() > 0)) {
            // find first pair
            if (playerCardList.size() > 0) {
                ArrayList<CardView> getJokerMathCardFromList = new ArrayList<>();
                for (int i = 0; i < jokerList.size(); i++) {
                    if (playerCardList.size() != 0) {
                        if (playerCardList.size()>0) {
                            ArrayList<CardView> pair = new ArrayList<>();
                            pair.add(jokerList.get(i));
                            pair.add(playerCardList.get(0));
                            playerCardList.remove(0);
                            getJokerMathCardFromList.add(jokerList.get(i));

                            CardSet cardGroup = new CardSet();
                            cardGroup.setCards(pair);
                            cardGroup.setType(1);
                            setList.add(cardGroup);
                        }
                    }
                }
                if (getJokerMathCardFromList.size() > 0) {
                    jokerList.removeAll(getJokerMathCardFromList);
                }
                if (UiUtils.debugLogs) {
                    Log.d("_LOGIC__", "  ");
                    Log.d("_LOGIC__", "jokerList --->" + jokerList);
                    Log.d("_LOGIC__", "emptyList --->" + playerCardList);
                }
            }
        }
        // Jokers that found no card at all form one shared group.
        if ((jokerList != null) && (jokerList.size() > 0)) {
            CardSet jokerGroup = new CardSet();
            jokerGroup.setCards(jokerList);
            jokerGroup.setType(1);
            setList.add(jokerGroup);
        }
        // Rank matches are gathered again because pairing above may have moved some earlier
        // matches into joker groups.
        ArrayList<CardView> compareThrowCardList2 = new ArrayList<>();
        if ((playerCardListThrow.size() > 0) && (playerCardList.size() > 0)) {
            for (CardView throwCard : playerCardListThrow) {
                for (CardView emptyCard : playerCardList) {

                    if (throwCard.getRank() == emptyCard.getRank() && !compareThrowCardList2.contains(emptyCard)) {
                        compareThrowCardList2.add(emptyCard);
                    }
                }
            }
            if (UiUtils.debugLogs) {
                Log.d("_LOGIC__", "  ");
                Log.d("_LOGIC__", "compareThrowCardList --->" + compareThrowCardList2);
            }
        }
        // Removing and then re-adding moves the rank-matched leftovers to the end while the rest
        // keep their order, e.g. leftovers 3♣ 8♦ K♠ with an 8 thrown become 3♣ K♠ 8♦.
        playerCardList.removeAll(compareThrowCardList2);
        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "  ");
            Log.d("_LOGIC__", "emptyList before --->" + playerCardList);
        }
        playerCardList.addAll(compareThrowCardList2);
        // With no rank match the leftover order is randomised, so two calls on the same hand can
        // list leftovers differently; an empty list stays as it is.
        if (compareThrowCardList2.size() == 0) {
            Collections.shuffle(playerCardList);
        }
        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  Final List  --------- ");
            Log.d("_LOGIC__", "emptyList: " + playerCardList);
            for (int end = 0; end < setList.size(); end++) {
                Log.d("_LOGIC__", "SetList: " + setList.get(end).getCards());
            }
        }
        finalCardGroupId.addAll(setList);
        HashMap<Integer, ArrayList<ArrayList<CardView>>> finalHashMapTpReturn = new HashMap<>();
        ArrayList<ArrayList<CardView>> finalCardGroupIdList = new ArrayList<>();
        ArrayList<ArrayList<CardView>> finalCardGroupIdListCForEmpty = new ArrayList<>();
        // Each card's group id becomes the index of its group in key 0, so the joker-only group
        // also gets a plain index here, not GROUP_JOKER.
        for (int i = 0; i < finalCardGroupId.size(); i++) {
            CardSet cardSet = finalCardGroupId.get(i);
            // The copy only serves the iteration; setGroupId still changes the CardView objects
            // that the caller's list also holds.
            ArrayList<CardView> cardViews = new ArrayList<>(cardSet.getCards());
            for (int j = 0; j < cardViews.size(); j++) {
                cardViews.get(j).setGroupId(i);
            }
            finalCardGroupIdList.add(finalCardGroupId.get(i).getCards());
            finalHashMapTpReturn.put(0, finalCardGroupIdList);
        }
        if (playerCardList.size() > 0) {
            ArrayList<CardView> playerCardList21 = new ArrayList<>(playerCardList);
            for (int i = 0; i < playerCardList21.size(); i++) {
                // Leftovers are marked GROUP_NONE, while key 1 holds playerCardList itself rather
                // than this copy.
                playerCardList21.get(i).setGroupId(CardView.GROUP_NONE);
            }
            finalCardGroupIdListCForEmpty.add(playerCardList);
            finalHashMapTpReturn.put(1, finalCardGroupIdListCForEmpty);
        }

        Log.d("_LOGIC__", "finalHashMapTpReturn --> " + finalHashMapTpReturn);

        return finalHashMapTpReturn;


    }

    /**
     * Marks the groups of the local hand, as sortRobotCardsSimple does.
     */
    public static HashMap groupPlayerCards(ArrayList<CardView> playerCards, int seat) {
        // The seat only appears in the debug log of sortRobotCardsSimple.
        return sortRobotCardsSimple(playerCards, seat);
    }

    /**
     * Does no joker pairing. Key 0 holds the pairs with ids 0..n-1, then all jokers marked
     * GROUP_JOKER; key 1 holds the leftovers marked GROUP_NONE, so only pairs and jokers count as
     * valuable. An empty hand gives an empty map.
     */
    public static HashMap sortRobotCardsSimple(ArrayList<CardView> playerCards, int seat) {
        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "<<----------------getPossibleSortRobotCards---------------->>");
            Log.d("_LOGIC__", "  ");
            Log.d("_LOGIC__", "  ");
            Log.d("_LOGIC__", "Seat--->" + seat + "---------------->>" + playerCards);
            Log.d("_LOGIC__", "  ");
            Log.d("_LOGIC__", "  ");
        }
        ArrayList<CardSet> finalCardGroupId = new ArrayList<>();
        ArrayList<CardView> playerCardList = new ArrayList<>(playerCards);
        ArrayList<CardView> emptyList = new ArrayList<>();
        ArrayList<CardSet> setList = new ArrayList<>();
        // Jokers come out before pairing, so two jokers are never paired with each other and every
        // joker lands in the joker group below.
        ArrayList<CardView> jokerList = findJokerCards(playerCardList);
        if (jokerList != null && jokerList.size() > 0) {
            playerCardList.removeAll(jokerList);
        }
        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", " jokerList ------>" + jokerList);
            Log.d("_LOGIC__", " emptyList ------>" + playerCardList);
        }
        extractSets(playerCardList, setList);
        if (UiUtils.debugLogs) {
            Log.d("_LOGIC__", "   ");
            Log.d("_LOGIC__", "  -------  Find Set  --------- ");
            Log.d("_LOGIC__", "emptyList: " + playerCardList);
            for (int end = 0; end < setList.size(); end++) {
                Log.d("_LOGIC__", "SetList: " + setList.get(end).getCards());
            }
        }


        finalCardGroupId.addAll(setList);
        HashMap<Integer, ArrayList<ArrayList<CardView>>> finalHashMapTpReturn = new HashMap<>();
        ArrayList<ArrayList<CardView>> finalCardGroupIdList = new ArrayList<>();
        for (int i = 0; i < finalCardGroupId.size(); i++) {
            CardSet cardSet = finalCardGroupId.get(i);
            // The copy only drives the loop; the ids land on the shared CardView objects, numbered
            // by pair position.
            ArrayList<CardView> cardViews = new ArrayList<>(cardSet.getCards());
            for (int j = 0; j < cardViews.size(); j++) {
                cardViews.get(j).setGroupId(i);
            }
            finalCardGroupIdList.add(finalCardGroupId.get(i).getCards());
            finalHashMapTpReturn.put(0, finalCardGroupIdList);
        }
        if (jokerList != null && jokerList.size() > 0) {
            ArrayList<CardView> jokerCardList = new ArrayList<>(jokerList);
            for (int i = 0; i < jokerCardList.size(); i++) {
                jokerCardList.get(i).setGroupId(CardView.GROUP_JOKER);
            }
            // The joker group is appended after all pairs, so its position in key 0 equals the
            // pair count even though its cards carry GROUP_JOKER; with jokers but no pairs, key 0
            // is first created here.
            finalCardGroupIdList.add(jokerList);
            finalHashMapTpReturn.put(0, finalCardGroupIdList);
        }
        if (playerCardList.size() > 0) {
            ArrayList<CardView> playerCardList21 = new ArrayList<>(playerCardList);
            for (int i = 0; i < playerCardList21.size(); i++) {
                playerCardList21.get(i).setGroupId(CardView.GROUP_NONE);
            }
            ArrayList<ArrayList<CardView>> finalCardGroupIdListCForEmpty = new ArrayList<>();
            // Key 1 wraps playerCardList itself, not the copy used for marking.
            finalCardGroupIdListCForEmpty.add(playerCardList);
            finalHashMapTpReturn.put(1, finalCardGroupIdListCForEmpty);
        }


        Log.d("_LOGIC__", "finalHashMapTpReturn --> " + finalHashMapTpReturn);

        return finalHashMapTpReturn;
    }
    //region FIND SAME RANK CARDGROUP

    /**
     * Finds the first run of same-ranked cards with distinct suits that reaches
     * the given size and returns the first two cards of that run.
     *
     * @param cards list of cards of a player, sorted by rank
     * @param count minimum number of cards the run must contain
     * @return the first two cards of the run if found, otherwise null; with a count of 2
     * a final run of the joker's rank is not returned
     */
    public static ArrayList<CardView> findSameRankGroup(ArrayList<CardView> cards, int count) {
        ArrayList<CardView> listTemp = new ArrayList<>();
        // -1 marks that no run has started; it is set from the first card and afterwards only when
        // the rank changes.
        int bRank = -1;
        CardView bCard;

        for (int i = 0; i < cards.size(); i++) {
            bCard = cards.get(i);
            // Start asking to accept
            if (bRank == -1) {
                bRank = bCard.getRank();
                listTemp.add(bCard);
            } else {
                if (bCard.getRank() == bRank) {
                    // A card whose suit is already in the run is skipped rather than counted, so
                    // two 7♥ cards in a row still make a run of one.
                    if (isSuitDistinct(bCard, listTemp)) {
                        listTemp.add(bCard);
                    }
                } else {
                    // Check if card set is found
                    if (listTemp.size() >= count) {
                        ArrayList<CardView> twoCards = new ArrayList<>();
                        twoCards.add(listTemp.get(0));
                        twoCards.add(listTemp.get(1));
                        return twoCards;
                    }
                    bRank = bCard.getRank();
                    listTemp.clear();
                    listTemp.add(bCard);
                }
            }
        }

        // Check final cardGroup
        if (listTemp.size() >= count) {
            if (count==2) {
                if (JutePattiPlaying.getJokerCard() != null) {
                    // Only this end-of-list check looks at the joker's rank; a run of that rank
                    // closed earlier in the loop is returned like any other.
                    if (listTemp.get(0).getRank() == JutePattiPlaying.getJokerCard().getRank()) {
                        return null;
                    }
                }
            }
            ArrayList<CardView> twoCards = new ArrayList<>();
            twoCards.add(listTemp.get(0));
            twoCards.add(listTemp.get(1));
            return twoCards;
        }

        return null;
    }
    //endregion
}
