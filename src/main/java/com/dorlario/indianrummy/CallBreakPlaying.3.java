package com.dorlario.indianrummy;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.game.PlayingCardView;
import app.game.PlayerSeat;

public class CallBreakPlaying extends MyBaseClassActivity implements View.OnClickListener {

    public static final HashMap<Integer, PlayerSeat> playerSeats = new HashMap<>(4);

    private ArrayList<PlayingCardView> discardedCards;
    private Map<Integer, PlayingCardView> cardMap;

    /**
     * Chooses the card a bot plays from its hand. The case depends on how many cards are already
     * on the table in cardMap: none means the bot leads, one or two means it plays in the middle,
     * and three means it plays last. In every branch, suit "k" beats any other suit.
     */
    private PlayingCardView pickBotCard(ArrayList<PlayingCardView> cardGivenArray, int mBotPosition) {

        // The discarded cards, minus the cards now on the table, are the cards already gone from
        // earlier tricks. The "only higher card is gone" checks below look in this list.
        ArrayList<PlayingCardView> remianingCards = new ArrayList<>(discardedCards);
        Set s = cardMap.keySet();
        for (Object i : s) {
            remianingCards.remove(cardMap.get((Integer) i));
        }
        Log.d("_discardedCards-->1", "" + discardedCards.toString());
        Log.d("Discarded_Cards-->@", "" + remianingCards.toString());

        // Fresh views for ranks 11 to 14 of every suit. They are used only as lookup keys in
        // contains() calls and are never returned from outside the hand's own check.
        PlayingCardView card14f = createCardView("f-14");
        PlayingCardView card14l = createCardView("l-14");
        PlayingCardView card14c = createCardView("c-14");
        PlayingCardView card14k = createCardView("k-14");
        PlayingCardView card13f = createCardView("f-13");
        PlayingCardView card13l = createCardView("l-13");
        PlayingCardView card13c = createCardView("c-13");
        PlayingCardView card13k = createCardView("k-13");
        PlayingCardView card12f = createCardView("f-12");
        PlayingCardView card12l = createCardView("l-12");
        PlayingCardView card12c = createCardView("c-12");
        PlayingCardView card12k = createCardView("k-12");
        PlayingCardView card11f = createCardView("f-11");
        PlayingCardView card11l = createCardView("l-11");
        PlayingCardView card11c = createCardView("c-11");
        PlayingCardView card11k = createCardView("k-11");

        try {
            // Sorts by rank ascending. A "k" card ranks above any other suit whenever its rank is
            // not lower, so the bot's lower trumps sit after equal-rank plain cards.
            Collections.sort(cardGivenArray, new Comparator() {

                public int compareOrder(PlayingCardView source, PlayingCardView destination) {

                    if (source.getRank() > destination.getRank() || source.getSuit().contentEquals("k") && !destination.getSuit().contentEquals("k")) {

                        return 1;

                    } else if (source.getRank() < destination.getRank())
                        return -1;
                    else
                        return 0;
                }

                @Override
                public int compare(Object source, Object destination) {
                    return compareOrder((PlayingCardView) source, (PlayingCardView) destination);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<PlayingCardView> blackCards = new ArrayList();
        ArrayList<PlayingCardView> spadeCards = new ArrayList();
        ArrayList<PlayingCardView> heartsCards = new ArrayList();
        ArrayList<PlayingCardView> diamondCards = new ArrayList();
        for (PlayingCardView card : cardGivenArray) {
            if (card.getSuit().contentEquals("k")) {
                blackCards.add(card);
            } else if (card.getSuit().contentEquals("l")) {
                spadeCards.add(card);
            } else if (card.getSuit().contentEquals("c")) {
                heartsCards.add(card);
            } else if (card.getSuit().contentEquals("f")) {
                diamondCards.add(card);
            }
        }
        // Leading a trick. Play the 14 of any suit first. Next comes a 13 whose 14 is already
        // gone, then a 12 whose 14 and 13 are gone, then an 11 likewise. Suits are tried in the
        // order f, l, c, k. For example, holding f-13 after f-14 has been discarded returns f-13.
        if (cardMap.size() == 0) {

            if (cardGivenArray.contains(card14f)) {
                return card14f;
            } else if (cardGivenArray.contains(card14l)) {
                return card14l;
            } else if (cardGivenArray.contains(card14c)) {
                return card14c;
            } else if (cardGivenArray.contains(card14k)) {
                return card14k;
            } else if (cardGivenArray.contains(card13f) && remianingCards.contains(card14f)) {
                return card13f;
            } else if (cardGivenArray.contains(card13l) && remianingCards.contains(card14l)) {
                return card13l;
            } else if (cardGivenArray.contains(card13c) && remianingCards.contains(card14c)) {
                return card13c;
            } else if (cardGivenArray.contains(card13k) && remianingCards.contains(card14k)) {
                return card13k;
            } else if (cardGivenArray.contains(card12f) && remianingCards.contains(card14f) && remianingCards.contains(card13f)) {
                return card12f;
            } else if (cardGivenArray.contains(card12l) && remianingCards.contains(card14l) && remianingCards.contains(card13l)) {
                return card12l;
            } else if (cardGivenArray.contains(card12c) && remianingCards.contains(card14c) && remianingCards.contains(card13c)) {
                return card12c;
            } else if (cardGivenArray.contains(card12k) && remianingCards.contains(card14k) && remianingCards.contains(card13k)) {
                return card12k;
            } else if (cardGivenArray.contains(card11f) && remianingCards.contains(card14f) && remianingCards.contains(card13f) && remianingCards.contains(card12f)) {
                return card11f;
            } else if (cardGivenArray.contains(card11l) && remianingCards.contains(card14l) && remianingCards.contains(card13l) && remianingCards.contains(card12l)) {
                return card11l;
            } else if (cardGivenArray.contains(card11c) && remianingCards.contains(card14c) && remianingCards.contains(card13c) && remianingCards.contains(card12c)) {
                return card11c;
            } else if (cardGivenArray.contains(card11k) && remianingCards.contains(card14k) && remianingCards.contains(card13k) && remianingCards.contains(card12k)) {
                return card11k;
            } else {

                try {
                    // With no sure winner, play the first non-"k" card in compareCards order so
                    // trumps are kept back.
                    Collections.sort(cardGivenArray, ((cardA, cardB) -> compareCards(cardA, cardB)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < cardGivenArray.size(); i++) {
                    if (!cardGivenArray.get(i).getSuit().contentEquals("k")) {
                        return cardGivenArray.get(i);
                    }
                }

            }

            // Reached only when every card in the hand is "k".
            return cardGivenArray.get(0);
        }

        // Playing second or third. The loop walks the table in key order. The first card seen
        // becomes both the leading card and the current winner. A later card takes over as winner
        // if it is k-14, a 14 or a higher card of the winner's suit, or a "k" over a non-"k".
        if (cardMap.size() == 1 || cardMap.size() == 2) {
            PlayingCardView castingCard = null;

            PlayingCardView callignCard = null;

            // castingCard: the card currently winning the trick; callignCard: the card that led it
            Set s1 = cardMap.keySet();
            for (Object i : s1) {
                if (castingCard != null && cardMap.get((Integer) i) != null) {
                    if (cardMap.get((Integer) i).getCardString().contentEquals("k-14") ||
                            (cardMap.get((Integer) i).getRank() == 14 && cardMap.get((Integer) i).getSuit().contentEquals(castingCard.getSuit()))
                            || (cardMap.get((Integer) i).getRank() > castingCard.getRank() && cardMap.get((Integer) i).getSuit().contentEquals(castingCard.getSuit()))
                            || (cardMap.get((Integer) i).getSuit().contentEquals("k") && !castingCard.getSuit().contentEquals("k"))) {

                        castingCard = cardMap.get((Integer) i);
                    }
                }

                if (castingCard == null) {
                    castingCard = cardMap.get((Integer) i);
                }

                if (callignCard == null)
                    callignCard = cardMap.get((Integer) i);
            }

            ArrayList<PlayingCardView> sameTypeArray = new ArrayList();
            String callingSuit;
            // sameTypeArray is the hand's cards of the led suit. If it is empty, the bot cannot
            // follow suit and the else branch below runs. An unknown suit leaves it empty.
            if (callignCard.getSuit().contentEquals("l")) {
                callingSuit = "l";
                sameTypeArray = spadeCards;
            } else if (callignCard.getSuit().contentEquals("f")) {
                callingSuit = "f";
                sameTypeArray = diamondCards;
            } else if (callignCard.getSuit().contentEquals("k")) {
                callingSuit = "k";
                sameTypeArray = blackCards;
            } else if (callignCard.getSuit().contentEquals("c")) {
                callingSuit = "c";
                sameTypeArray = heartsCards;
            } else {
                callingSuit = "";
            }

            // Following suit. When the winner is already a "k" over a plain led suit, the
            // sure-winner checks are skipped, because a plain card cannot win then.
            if (sameTypeArray.size() > 0 && castingCard != null) {

                // Play the highest card of the led suit that can no longer be beaten
                if (callingSuit.contentEquals("f") && !castingCard.getSuit().contentEquals("k")) {
                    if (sameTypeArray.contains(card14f)) {
                        return card14f;
                    } else if (sameTypeArray.contains(card13f) && remianingCards.contains(card14f)) {
                        return card13f;
                    } else if (sameTypeArray.contains(card12f) && remianingCards.contains(card14f) && remianingCards.contains(card13f)) {
                        return card12f;
                    } else if (sameTypeArray.contains(card11f) && remianingCards.contains(card14f) && remianingCards.contains(card13f) && remianingCards.contains(card12f)) {
                        return card11f;
                    }
                } else if (callingSuit.contentEquals("l") && !castingCard.getSuit().contentEquals("k")) {
                    if (sameTypeArray.contains(card14l)) {
                        return card14l;
                    } else if (sameTypeArray.contains(card13l) && remianingCards.contains(card14l)) {
                        return card13l;
                    } else if (sameTypeArray.contains(card12l) && remianingCards.contains(card14l) && remianingCards.contains(card13l)) {
                        return card12l;
                    } else if (sameTypeArray.contains(card11l) && remianingCards.contains(card14l) && remianingCards.contains(card13l) && remianingCards.contains(card12l)) {
                        return card11l;
                    }
                } else if (callingSuit.contentEquals("c") && !castingCard.getSuit().contentEquals("k")) {
                    if (sameTypeArray.contains(card14c)) {
                        return card14c;
                    } else if (sameTypeArray.contains(card13c) && remianingCards.contains(card14c)) {
                        return card13c;
                    } else if (sameTypeArray.contains(card12c) && remianingCards.contains(card14c) && remianingCards.contains(card13c)) {
                        return card12c;
                    } else if (sameTypeArray.contains(card11c) && remianingCards.contains(card14c) && remianingCards.contains(card13c) && remianingCards.contains(card12c)) {
                        return card11c;
                    }
                } else if (callingSuit.contentEquals("k")) {
                    if (sameTypeArray.contains(card14k)) {
                        return card14k;
                    } else if (sameTypeArray.contains(card13k) && remianingCards.contains(card14k)) {
                        return card13k;
                    } else if (sameTypeArray.contains(card12k) && remianingCards.contains(card14k) && remianingCards.contains(card13k)) {
                        return card12k;
                    } else if (sameTypeArray.contains(card11k) && remianingCards.contains(card14k) && remianingCards.contains(card13k) && remianingCards.contains(card12k)) {
                        return card11k;
                    }
                }

                // Ascending rank, so the loop below returns the lowest card that still beats the
                // current winner. If none does, the lowest card of the suit is thrown.
                try {
                    Collections.sort(sameTypeArray, new Comparator() {

                        public int compareByRank(PlayingCardView cardA, PlayingCardView cardB) {

                            if (cardA.getRank() > cardB.getRank())
                                return 1;
                            else if (cardA.getRank() < cardB.getRank())
                                return -1;
                            else
                                return 0;
                        }

                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareByRank((PlayingCardView) o1, (PlayingCardView) o2);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < sameTypeArray.size(); i++) {
                    if (sameTypeArray.get(i).getRank() > castingCard.getRank()) {
                        return sameTypeArray.get(i);
                    }
                }
                return sameTypeArray.get(0);
            } else {
                // Cannot follow suit. Trump with the lowest "k" unless the trick is already
                // trumped.
                if (blackCards.size() > 0) {
                    try {
                        Collections.sort(blackCards, new Comparator() {

                            public int compareByRank(PlayingCardView cardA, PlayingCardView cardB) {

                                if (cardA.getRank() > cardB.getRank())
                                    return 1;
                                else if (cardA.getRank() < cardB.getRank())
                                    return -1;
                                else
                                    return 0;
                            }

                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByRank((PlayingCardView) o1, (PlayingCardView) o2);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (castingCard != null && castingCard.getSuit().contentEquals("k")) {

                        // Over-trump with the lowest "k" above the winning "k".
                        for (int j = 0; j < blackCards.size(); j++) {
                            if (blackCards.get(j).getRank() > castingCard.getRank()) {
                                return blackCards.get(j);
                            }
                        }

                        // Cannot over-trump a plain-led trick. Discard the first plain card below
                        // 14 instead of wasting a trump. If none is found, the code falls through
                        // to return the first card of the hand.
                        if (!callignCard.getSuit().contains("k")) {
                            for (int i = 0; i < cardGivenArray.size(); i++) {
                                if (cardGivenArray.get(i).getRank() != 14 && !cardGivenArray.get(i).getSuit().contains("k")) {
                                    return cardGivenArray.get(i);
                                }
                            }
                        } else {
                            return blackCards.get(0);
                        }
                    } else {
                        return blackCards.get(0);
                    }
                } else {

                    // No trumps and no led suit. Discard the lowest card below 14 so aces are
                    // kept.
                    try {
                        Collections.sort(cardGivenArray, new Comparator() {

                            public int compareByRank(PlayingCardView cardA, PlayingCardView cardB) {

                                if (cardA.getRank() > cardB.getRank())
                                    return 1;
                                else if (cardA.getRank() < cardB.getRank())
                                    return -1;
                                else
                                    return 0;
                            }

                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByRank((PlayingCardView) o1, (PlayingCardView) o2);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    for (int i = 0; i < cardGivenArray.size(); i++) {
                        if (cardGivenArray.get(i).getRank() != 14)
                            return cardGivenArray.get(i);
                    }
                }
                return cardGivenArray.get(0);
            }
        } else if (cardMap.size() == 3) {
            PlayingCardView castingCard = null;


            PlayingCardView callignCard = null;


            Set s1 = cardMap.keySet();
            for (Object i : s1) {
                if (castingCard != null && cardMap.get((Integer) i) != null) {
                    if (
                            cardMap.get((Integer) i).getCardString().contentEquals("k-14") ||
                                    (cardMap.get((Integer) i).getRank() == 14 && cardMap.get((Integer) i).getSuit().contentEquals(castingCard.getSuit()))
                                    || (cardMap.get((Integer) i).getRank() > castingCard.getRank() && cardMap.get((Integer) i).getSuit().contentEquals(castingCard.getSuit()))
                                    || (cardMap.get((Integer) i).getSuit().contentEquals("k") && !castingCard.getSuit().contentEquals("k"))

                    ) {
                        castingCard = cardMap.get((Integer) i);
                    }
                }

                if (castingCard == null) {
                    castingCard = cardMap.get((Integer) i);
                }
                if (callignCard == null)
                    callignCard = cardMap.get((Integer) i);
            }

            ArrayList<PlayingCardView> sameTypeArray = new ArrayList();
            if (callignCard.getSuit().contentEquals("l")) {
                sameTypeArray = spadeCards;
            } else if (callignCard.getSuit().contentEquals("f")) {
                sameTypeArray = diamondCards;
            } else if (callignCard.getSuit().contentEquals("k")) {
                sameTypeArray = blackCards;
            } else if (callignCard.getSuit().contentEquals("c")) {
                sameTypeArray = heartsCards;
            }

            // Ascending sort. This yields the cheapest card that wins the trick, or else the
            // lowest card to throw away.
            if (sameTypeArray.size() > 0) {

                try {
                    Collections.sort(sameTypeArray, new Comparator() {

                        public int compareByRank(PlayingCardView cardA, PlayingCardView cardB) {

                            if (cardA.getRank() > cardB.getRank())
                                return 1;
                            else if (cardA.getRank() < cardB.getRank())
                                return -1;
                            else
                                return 0;
                        }

                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareByRank((PlayingCardView) o1, (PlayingCardView) o2);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (castingCard != null && (castingCard.getSuit().contentEquals("k") && !callignCard.getSuit().contentEquals(castingCard.getSuit()))) {
                    return sameTypeArray.get(0);
                } else {
                    for (int i = 0; i < sameTypeArray.size(); i++) {
                        if (castingCard != null && sameTypeArray.get(i).getRank() > castingCard.getRank()) {
                            return sameTypeArray.get(i);
                        }
                    }
                }
                return sameTypeArray.get(0);
            } else {
                if (blackCards.size() > 0) {
                    try {
                        Collections.sort(blackCards, new Comparator() {

                            public int compareByRank(PlayingCardView cardA, PlayingCardView cardB) {

                                if (cardA.getRank() > cardB.getRank())
                                    return 1;
                                else if (cardA.getRank() < cardB.getRank())
                                    return -1;
                                else
                                    return 0;
                            }

                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByRank((PlayingCardView) o1, (PlayingCardView) o2);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (castingCard != null && castingCard.getSuit().contentEquals("k")) {
                        for (int j = 0; j < blackCards.size(); j++) {
                            if (blackCards.get(j).getRank() > castingCard.getRank()) {
                                return blackCards.get(j);
                            }
                        }
                        if (!callignCard.getSuit().contains("k")) {
                            for (int i = 0; i < cardGivenArray.size(); i++) {
                                if (cardGivenArray.get(i).getRank() != 14 && !cardGivenArray.get(i).getSuit().contains("k")) {
                                    return cardGivenArray.get(i);
                                }
                            }
                        } else {
                            return blackCards.get(0);
                        }
                    } else {
                        return blackCards.get(0);
                    }
                } else {

                    try {
                        Collections.sort(cardGivenArray, new Comparator() {

                            public int compareByRank(PlayingCardView cardA, PlayingCardView cardB) {

                                if (cardA.getRank() > cardB.getRank())
                                    return 1;
                                else if (cardA.getRank() < cardB.getRank())
                                    return -1;
                                else
                                    return 0;
                            }

                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByRank((PlayingCardView) o1, (PlayingCardView) o2);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    for (int i = 0; i < cardGivenArray.size(); i++) {
                        if (cardGivenArray.get(i).getRank() != 14)
                            return cardGivenArray.get(i);
                    }
                }

                return cardGivenArray.get(0);
            }
        }

        return cardGivenArray.get(0);
    }

    /**
     * Estimates how many tricks a hand will take, for bidding. Each "k" above 8 counts one, each
     * rank-1 card counts one, and a 13 counts one only under the suit-run test below. The result
     * is never less than 1.
     */
    private int countHandValue(ArrayList<PlayingCardView> playerCards) {
        int count = 0;
        int count_black = 0;
        for (int i = 0; i < playerCards.size(); i++) {
            PlayingCardView pcv = playerCards.get(i);
            if (pcv.getSuit().contentEquals("k")) {
                if (pcv.getRank() <= 8) {
                    count_black++;
                } else {
                    count++;
                }
            } else if (pcv.getRank() == 1) {
                count++;
            } else if (pcv.getRank() == 13) {

                // Counts how many adjacent pairs in the whole hand share a suit, not only the 13's
                // own suit. The result therefore depends on the order of the hand. A 13 scores
                // only when that count is 2 or 3.
                int count_sameSuit = 0;
                for (int j = 0; j < playerCards.size() - 1; j++) {
                    if (playerCards.get(j + 1).getSuit().contentEquals(playerCards.get(j).getSuit())) {
                        count_sameSuit++;
                    }
                }
                if (count_sameSuit < 4 && count_sameSuit > 1) {
                    count++;
                }

            } else {
                continue;
            }
        }

        // Every two low trump cards count as one more trick, rounded up
        if (count_black / 2 != 0) {
            // Rounds up, so 3 low trumps give 2 extra and 4 give 2. A single low trump adds
            // nothing, because 1/2 is 0 and the whole block is skipped.
            int a = count_black / 2;
            if (count_black % 2 == 0) {
                count = count + a;
            } else {
                count = count + a + 1;
            }
        }

        // Bids are at least 1, so a hand with no counted cards still yields 1.
        if (count == 0) {
            count = count + 1;
        }
        return count;

    }

    /**
     * Looks up seat 0's hand by card string rather than by reference, so an equal but distinct
     * view instance is still found. Returns -1 when the card is absent.
     */
    private int indexInPlayerHand(PlayingCardView card) {

        int resultPos = -1;
        int len = playerSeats.get(0).getCards().size();
        for (int i = 0; i < len; i++) {
            if (((PlayingCardView) playerSeats.get(0).getCards().get(i)).getCardString().contentEquals(card.getCardString())) {

                return i;
            }
        }
        return resultPos;
    }

    /**
     * Builds symmetric horizontal offsets for laying out playCount cards, sorted from left to
     * right. For an even count, 4 gives [-160,-80,80,160], with no center card. For an odd count,
     * 0 is the center, and 5 gives [-180,-90,0,90,180].
     */
    public static ArrayList buildSeatOffsets(int playCount) {
        int offset = 0;
        ArrayList result = new ArrayList();
        if (playCount % 2 == 0) {
            for (int i = 0; i < (playCount / 2); i++) {
                // From the fourth pair outward the step grows by one pixel. For example, 8 cards
                // end at ±321 instead of ±320.
                if (i >= 3)
                    offset = offset + 81;
                else
                    offset = offset + 80;
                result.add(offset);
                // Prepending the negative keeps the list in ascending order without a sort.
                result.add(0, -offset);
            }
        } else {
            result.add(0);
            for (int i = 0; i < (playCount / 2); i++) {
                if (i >= 3)
                    offset = offset + 91;
                else
                    offset = offset + 90;
                result.add(offset);
                result.add(0, -offset);
            }
        }
        return result;
    }
}
