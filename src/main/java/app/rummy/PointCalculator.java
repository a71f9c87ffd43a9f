/*
 * Scores a finished round from the shared player list. calculateRound builds a PlayerPoints for
 * each seat by counting special groups and cards, then sums the maal points and passes control to
 * computeScores, which settles each seat against the winner. Most counting helpers remove what
 * they count from the seat's hand or groups, so the order of calls in calculateRound decides which
 * category a card falls into and keeps it from being counted twice. The counting helpers compare
 * cards with those held in CardSlots, so CardSlots.init must have run for the round first.
 */
package app.rummy;

import app.common.AppUtils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class PointCalculator {
    private String logTag = "PointCount";
    /**
     * Sum of the maal points of the seats that showed tiplu. It is reset in calculateRound and
     * filled only after every seat's points are set.
     */
    private int totalPoints = 0;
    private boolean eightPairWins = false;
    /**
     * Seat index passed to calculateRound. It stays -1 until then, so computeScores depends on
     * calculateRound having set it.
     */
    private int winnerSeat = -1;

    private int countCurrentCardsInHand(int seat) {
        // Counts the cards returned by collectAllCards that match the suit card, then removes
        // those card objects from getCards(). The result is 0 when the list is null or empty.
        // calculateRound calls this last and stores the count as alterInHand.
        ArrayList<Card> cards = AppUtils.UiUtils.players.get(seat).collectAllCards();
        int count = 0;
        if (cards != null && AppUtils.UiUtils.players.get(seat).collectAllCards().size() != 0) {
            ArrayList cardToRemove = new ArrayList();
            for (Card card : AppUtils.UiUtils.players.get(seat).collectAllCards()) {
                if (card.matches(CardSlots.getSuitCard())) {
                    count++;
                    cardToRemove.add(card);
                }
            }
            AppUtils.UiUtils.players.get(seat).getCards().removeAll(cardToRemove);
            Log.d(this.logTag, "AlterInHand: cardToRemove = " + cardToRemove.toString());
            Log.d(this.logTag, "AlterInHand: count = " + count);
        }
        return count;
    }

    // The winner receives the negated sum of all other players' points.
    private void computeScores() {
        // i drives the second loop, which builds the winner's text.
        int i = 0;
        int loserTotal = 0;
        for (int seat = 0; seat < AppUtils.UiUtils.players.size(); seat++) {
            // Seats with tiplu pending are skipped here and in the text loop below, so they add
            // nothing to the winner's points. Each other seat's points are applied to that seat
            // inside computeLooserPoints and then summed.
            if (!AppUtils.UiUtils.players.get(seat).isTipluPending()) {
                loserTotal += computeLooserPoints(seat, AppUtils.UiUtils.players.get(seat).isTipluShown(), AppUtils.UiUtils.players.get(seat).getPoints().getUserMaalPoints(), this.totalPoints, AppUtils.UiUtils.farLeftCards);
            }
        }
        if (this.eightPairWins) {
            // An eight-pair win subtracts 5 for each other player; for example, with four players
            // a loserTotal of -30 becomes -45.
            loserTotal -= (AppUtils.UiUtils.players.size() - 1) * 5;
            Log.d(this.logTag, "CountAllUserPointswithString:  8 pair wins");
        }
        // The winner gets the negated total; for example, seats scoring -20 and -1 give a
        // loserTotal of -21 and winnerPoints of 21.
        int winnerPoints = -loserTotal;
        AppUtils.UiUtils.players.get(this.winnerSeat).applyBonus(winnerPoints);
        StringBuilder sb = new StringBuilder();
        StringBuilder sbTotal = new StringBuilder();
        // Builds the prefix by negating each counted seat's getLastDelta and writing "+" before
        // positive values, with no separator; for example, deltas of -3 and 5 give "+3-5".
        while (i < AppUtils.UiUtils.players.size()) {
            if (!AppUtils.UiUtils.players.get(i).isTipluPending()) {
                int lastDelta = -AppUtils.UiUtils.players.get(i).getLastDelta();
                if (lastDelta > 0) {
                    sb.append("+");
                    sb.append(lastDelta);
                } else {
                    sb.append(lastDelta);
                }
            }
            i++;
        }
        if (this.eightPairWins) {
            // The suffix starts on a new line; for example, winnerPoints 45 with four players
            // gives "\n=45(+15 D)".
            sbTotal.append("\n=");
            sbTotal.append(winnerPoints);
            sbTotal.append("(+" + ((AppUtils.UiUtils.players.size() - 1) * 5) + " D)");
        } else {
            sbTotal.append("\n=");
            sbTotal.append(winnerPoints);
        }
        AppUtils.UiUtils.players.get(this.winnerSeat).setPrefixText(String.valueOf(sb.toString()));
        AppUtils.UiUtils.players.get(this.winnerSeat).setSuffixText(String.valueOf(sbTotal.toString()));
    }

    /**
     * The last argument is passed farLeftCards, the player count the game set, and is used as the
     * multiplier.
     */
    private int computeLooserPoints(int seat, boolean tipluShown, int userMaalPoints, int totalMaalPoints, int playerCount) {
        int points;
        if (tipluShown) {
            // For example, userMaalPoints 4, playerCount 3 and totalMaalPoints 10 give 12 - 13 =
            // -1, with prefix "(4*3)-(10+3)" and suffix "= -1".
            points = (userMaalPoints * playerCount) - (totalMaalPoints + 3);
            AppUtils.UiUtils.players.get(seat).setPrefixText("(" + userMaalPoints + "*" + playerCount + ")-(" + totalMaalPoints + "+3)");
            AppUtils.UiUtils.players.get(seat).setSuffixText("= " + points);
        } else {
            // Without tiplu shown, the seat's own maal points are ignored; a total of 10 gives
            // -20.
            points = -(totalMaalPoints + 10);
            AppUtils.UiUtils.players.get(seat).setPrefixText("(0*" + playerCount + ")-(" + totalMaalPoints + "+10)");
            AppUtils.UiUtils.players.get(seat).setSuffixText("= " + points);
        }
        Log.d(this.logTag, "CountLooserPoints: \nIsShownTipluCards" + tipluShown + "\nUserMaalPoints" + userMaalPoints + "\nTotalMaalPoints" + totalMaalPoints + "\nNoOfPlayers" + playerCount + "\npoints" + points);
        // The points are applied to the seat here, so the caller only adds up the returned values.
        AppUtils.UiUtils.players.get(seat).applyBonus(points);
        return points;
    }

    private int countPrevCardsInHand(int seat) {
        // Works like the suit-card count but matches the previous card. The result is stored as
        // jhipluInHand.
        ArrayList<Card> cards = AppUtils.UiUtils.players.get(seat).collectAllCards();
        int count = 0;
        if (cards != null && AppUtils.UiUtils.players.get(seat).collectAllCards().size() != 0) {
            ArrayList cardToRemove = new ArrayList();
            for (Card card : AppUtils.UiUtils.players.get(seat).collectAllCards()) {
                if (card.matches(CardSlots.getPrevCard())) {
                    count++;
                    cardToRemove.add(card);
                }
            }
            AppUtils.UiUtils.players.get(seat).getCards().removeAll(cardToRemove);
            Log.d(this.logTag, "PopluInHand: cardToRemove = " + cardToRemove.toString());
            Log.d(this.logTag, "PopluInHand: count = " + count);
        }
        return count;
    }

    // A marriage in hand is a previous, current and next card taken in that order.
    private int countMarriageInHand(int seat) {
        // Copies are used here so that sorting and pairing do not reorder the real hand; a null
        // copy gives 0.
        ArrayList<Card> copyCards = Card.copyCards(AppUtils.UiUtils.players.get(seat).getCards());
        int count = 0;
        if (copyCards == null) {
            return 0;
        }
        ArrayList sortedCards = new ArrayList();
        sortedCards.addAll(Card.copyCards(AppUtils.UiUtils.players.get(seat).getCards()));
        ArrayList marriages = new ArrayList();
        // Sorts the copies by ascending rank, so lower ranks are met first in the pairing walk
        // below.
        Collections.sort(sortedCards, new Comparator() {
            public int compareByRank(Card card, Card card2) {
                if (card.getRank() >= card2.getRank()) {
                    return 1;
                }
                return -1;
            }

            @Override
            public int compare(Object obj, Object obj2) {
                return compareByRank((Card) obj, (Card) obj2);
            }
        });
        // For example, a hand holding two previous cards, one current card and one next card gives
        // the partials [prev, current, next] and [prev]; only the first is complete, so the count
        // is 1.
        for (int i = 0; i < sortedCards.size(); i++) {
            // Each previous card opens a new partial marriage.
            if (((Card) sortedCards.get(i)).matches(CardSlots.getPrevCard())) {
                ArrayList marriage = new ArrayList();
                marriage.add((Card) sortedCards.get(i));
                marriages.add(marriage);
            } else if (((Card) sortedCards.get(i)).matches(CardSlots.getCurrentCard())) {
                Iterator it = marriages.iterator();
                while (it.hasNext()) {
                    ArrayList marriage = (ArrayList) it.next();
                    if (marriage.size() == 1) {
                        marriage.add((Card) sortedCards.get(i));
                        break;
                    }
                }
            } else if (((Card) sortedCards.get(i)).matches(CardSlots.getNextCard())) {
                Iterator it = marriages.iterator();
                while (it.hasNext()) {
                    ArrayList marriage = (ArrayList) it.next();
                    if (marriage.size() == 2) {
                        marriage.add((Card) sortedCards.get(i));
                        break;
                    }
                }
            }
        }
        ArrayList completeMarriages = new ArrayList();
        Iterator it = marriages.iterator();
        while (it.hasNext()) {
            ArrayList marriage = (ArrayList) it.next();
            // Only partials with all three cards count as marriages.
            if (marriage.size() == 3) {
                count++;
                completeMarriages.add(marriage);
            }
        }
        // Removes one matching hand card for each card of every complete marriage.
        for (Object completeMarriage : completeMarriages) {
            for (Object marriageCard : (ArrayList) completeMarriage) {
                // Each marriage card removes only the first matching card from the real hand. This
                // is needed because the marriages hold copies, and it leaves extra matching cards
                // in the hand for the single-card counts.
                Iterator<Card> handIt = AppUtils.UiUtils.players.get(seat).getCards().iterator();
                while (handIt.hasNext()) {
                    if (handIt.next().matches((Card) marriageCard)) {
                        handIt.remove();
                        break;
                    }
                }
            }
        }
        Log.d(this.logTag, "MarriageInhand: cardToRemove = " + completeMarriages.toString());
        Log.d(this.logTag, "MarriageInhand: count = " + count);
        return count;
    }

    private int countMarriageOnFloor(int seat) {
        // A seat with null or empty groups scores 0 here.
        if (AppUtils.UiUtils.players.get(seat).getGroups() == null || AppUtils.UiUtils.players.get(seat).getGroups().size() == 0) {
            return 0;
        }
        ArrayList marriages = new ArrayList();
        Iterator<ArrayList<Card>> it = AppUtils.UiUtils.players.get(seat).getGroups().iterator();
        int count = 0;
        while (it.hasNext()) {
            ArrayList<Card> group = it.next();
            // Each group on the floor is sorted with Card.sortCards before it is checked.
            Card.sortCards(group);
            int prevFound = 0;
            int currentFound = 0;
            int nextFound = 0;
            // Because of the else-if chain, each card sets at most one flag, checked in the order
            // next, current, previous.
            for (Card card : group) {
                if (card.matches(CardSlots.getNextCard())) {
                    nextFound = 1;
                } else if (card.matches(CardSlots.getCurrentCard())) {
                    currentFound = 1;
                } else if (card.matches(CardSlots.getPrevCard())) {
                    prevFound = 1;
                }
            }
            // A group counts once if it holds at least one of each of the three cards. The whole
            // group is then removed, along with any other cards it contains.
            if (!(currentFound == 0 || prevFound == 0 || nextFound == 0)) {
                Log.d(this.logTag, "MarriageOnFloor: array = " + group.toString());
                count++;
                marriages.add(group);
            }
        }
        // Groups are removed after the loop so that getGroups is not changed while its iterator is
        // in use.
        AppUtils.UiUtils.players.get(seat).getGroups().removeAll(marriages);
        Log.d(this.logTag, "MarriageOnFloor: getCardsInMap" + AppUtils.UiUtils.players.get(seat).getGroups());
        Log.d(this.logTag, "MarriageOnFloor: count" + count);
        return count;
    }

    private int countNextCardsInHand(int seat) {
        // Matches the next card and removes the matches from getCards(); the result is stored as
        // popluInHand.
        ArrayList<Card> cards = AppUtils.UiUtils.players.get(seat).collectAllCards();
        int count = 0;
        if (cards != null && AppUtils.UiUtils.players.get(seat).collectAllCards().size() != 0) {
            ArrayList cardToRemove = new ArrayList();
            for (Card card : AppUtils.UiUtils.players.get(seat).collectAllCards()) {
                if (card.matches(CardSlots.getNextCard())) {
                    count++;
                    cardToRemove.add(card);
                }
            }
            AppUtils.UiUtils.players.get(seat).getCards().removeAll(cardToRemove);
            Log.d(this.logTag, "PopluInHand: cardToRemove = " + cardToRemove.toString());
            Log.d(this.logTag, "PopluInHand: count = " + count);
        }
        return count;
    }

    private int countCurrentCardsInHand2(int seat) {
        // Matches the current card and removes the matches from getCards(); the result is stored
        // as tipluInHand. It runs before the next, previous and suit-card counts.
        ArrayList<Card> cards = AppUtils.UiUtils.players.get(seat).collectAllCards();
        int count = 0;
        if (cards != null && AppUtils.UiUtils.players.get(seat).collectAllCards().size() != 0) {
            ArrayList cardToRemove = new ArrayList();
            for (Card card : AppUtils.UiUtils.players.get(seat).collectAllCards()) {
                if (card.matches(CardSlots.getCurrentCard())) {
                    count++;
                    cardToRemove.add(card);
                }
            }
            AppUtils.UiUtils.players.get(seat).getCards().removeAll(cardToRemove);
            Log.d(this.logTag, "TipluInHand: cardToRemove = " + cardToRemove.toString());
            Log.d(this.logTag, "TipluInHand: count = " + count);
        }
        return count;
    }

    private int countTunnelsOfAlter(int seat) {
        if (AppUtils.UiUtils.players.get(seat).getGroups() == null || AppUtils.UiUtils.players.get(seat).getGroups().size() == 0) {
            return 0;
        }
        ArrayList toRemove = new ArrayList();
        Iterator<ArrayList<Card>> it = AppUtils.UiUtils.players.get(seat).getGroups().iterator();
        int count = 0;
        while (it.hasNext()) {
            ArrayList group = it.next();
            // Only a group of exactly three cards that all match the first card, where the first
            // matches the suit card, counts. A group of four matching cards never counts here.
            if (group.size() == 3 && ((Card) group.get(0)).matches((Card) group.get(1)) && ((Card) group.get(0)).matches((Card) group.get(2)) && ((Card) group.get(0)).matches(CardSlots.getSuitCard())) {
                count++;
                toRemove.add(group);
            }
        }
        AppUtils.UiUtils.players.get(seat).getGroups().removeAll(toRemove);
        Log.d(this.logTag, "TunnelaOfAlter: cardToRemove = " + toRemove.toString());
        Log.d(this.logTag, "TunnelaOfAlter: count = " + count);
        return count;
    }

    private int countTunnelsOfJhiplu(int seat) {
        if (AppUtils.UiUtils.players.get(seat).getGroups() == null || AppUtils.UiUtils.players.get(seat).getGroups().size() == 0) {
            return 0;
        }
        ArrayList toRemove = new ArrayList();
        Iterator<ArrayList<Card>> it = AppUtils.UiUtils.players.get(seat).getGroups().iterator();
        int count = 0;
        while (it.hasNext()) {
            ArrayList group = it.next();
            // Same three-card rule, but the first card must match the previous card.
            if (group.size() == 3 && ((Card) group.get(0)).matches((Card) group.get(1)) && ((Card) group.get(0)).matches((Card) group.get(2)) && ((Card) group.get(0)).matches(CardSlots.getPrevCard())) {
                count++;
                toRemove.add(group);
            }
        }
        AppUtils.UiUtils.players.get(seat).getGroups().removeAll(toRemove);
        Log.d(this.logTag, "TunnelaOfJhiplu: cardToRemove = " + toRemove.toString());
        Log.d(this.logTag, "TunnelaOfJhiplu: count = " + count);
        return count;
    }

    private int countTunnelsOfOrdinaryJoker(int seat) {
        if (AppUtils.UiUtils.players.get(seat).getGroups() == null || AppUtils.UiUtils.players.get(seat).getGroups().size() == 0) {
            return 0;
        }
        ArrayList toRemove = new ArrayList();
        Iterator<ArrayList<Card>> it = AppUtils.UiUtils.players.get(seat).getGroups().iterator();
        int count = 0;
        while (it.hasNext()) {
            ArrayList group = it.next();
            // Three matching cards of the current card's rank count, provided they match neither
            // the current card nor the suit card.
            if (group.size() == 3 && ((Card) group.get(0)).matches((Card) group.get(1)) && ((Card) group.get(0)).matches((Card) group.get(2)) && ((Card) group.get(0)).getRank() == CardSlots.getCurrentCard().getRank() && ((Card) group.get(1)).getRank() == CardSlots.getCurrentCard().getRank() && ((Card) group.get(2)).getRank() == CardSlots.getCurrentCard().getRank() && !((Card) group.get(0)).matches(CardSlots.getCurrentCard()) && !((Card) group.get(0)).matches(CardSlots.getSuitCard())) {
                count++;
                toRemove.add(group);
            }
        }
        AppUtils.UiUtils.players.get(seat).getGroups().removeAll(toRemove);
        Log.d(this.logTag, "TunnelaOfOrdinaryJoker: cardToRemove = " + toRemove.toString());
        Log.d(this.logTag, "TunnelaOfOrdinaryJoker: count = " + count);
        return count;
    }

    private int countTunnelsOfPoplu(int seat) {
        if (AppUtils.UiUtils.players.get(seat).getGroups() == null || AppUtils.UiUtils.players.get(seat).getGroups().size() == 0) {
            return 0;
        }
        ArrayList toRemove = new ArrayList();
        Iterator<ArrayList<Card>> it = AppUtils.UiUtils.players.get(seat).getGroups().iterator();
        int count = 0;
        while (it.hasNext()) {
            ArrayList group = it.next();
            // Same three-card rule, but the first card must match the next card.
            if (group.size() == 3 && ((Card) group.get(0)).matches((Card) group.get(1)) && ((Card) group.get(0)).matches((Card) group.get(2)) && ((Card) group.get(0)).matches(CardSlots.getNextCard())) {
                count++;
                toRemove.add(group);
            }
        }
        AppUtils.UiUtils.players.get(seat).getGroups().removeAll(toRemove);
        Log.d(this.logTag, "TunnelaOfPoplu: cardToRemove = " + toRemove.toString());
        Log.d(this.logTag, "TunnelaOfPoplu: count = " + count);
        return count;
    }

    // With excludeSpecial set, tunnels of the previous, current and next cards are not counted here.
    private int countTunnelsOfSimpleCards(int seat, boolean excludeSpecial) {
        if (AppUtils.UiUtils.players.get(seat).getGroups() == null || AppUtils.UiUtils.players.get(seat).getGroups().size() == 0) {
            return 0;
        }
        ArrayList toRemove = new ArrayList();
        Iterator<ArrayList<Card>> it = AppUtils.UiUtils.players.get(seat).getGroups().iterator();
        int count = 0;
        while (it.hasNext()) {
            ArrayList group = it.next();
            // Only groups of exactly three cards are considered.
            if (group.size() == 3) {
                if (excludeSpecial) {
                    // All three cards must match, and none of them may be the previous, current or
                    // next card.
                    if (((Card) group.get(0)).matches((Card) group.get(1)) && ((Card) group.get(0)).matches((Card) group.get(2)) && !((Card) group.get(0)).matches(CardSlots.getPrevCard()) && !((Card) group.get(0)).matches(CardSlots.getCurrentCard()) && !((Card) group.get(0)).matches(CardSlots.getNextCard())) {
                        count++;
                        toRemove.add(group);
                    }
                } else if (((Card) group.get(0)).matches((Card) group.get(1)) && ((Card) group.get(0)).matches((Card) group.get(2))) {
                    count++;
                    toRemove.add(group);
                }
            }
        }
        AppUtils.UiUtils.players.get(seat).getGroups().removeAll(toRemove);
        Log.d(this.logTag, "TunnelaOfSimpleCards: " + AppUtils.UiUtils.players.get(seat).getGroups());
        Log.d(this.logTag, "TunnelaOfSimpleCards: cardToRemove = " + toRemove.toString());
        Log.d(this.logTag, "TunnelaOfSimpleCards: count = " + count);
        return count;
    }

    public void calculateRound(boolean eightPairWins, int winnerSeat) {
        this.winnerSeat = winnerSeat;
        this.eightPairWins = eightPairWins;
        // The total is reset so that repeated calls do not add to an earlier round's total.
        this.totalPoints = 0;
        for (int seat = 0; seat < AppUtils.UiUtils.players.size(); seat++) {
            Log.d(this.logTag, "------------------------------------ ");
            Log.d(this.logTag, "CountUsePoint: Seat = " + seat);
            Log.d(this.logTag, "card map cards: " + AppUtils.UiUtils.players.get(seat).getGroups());
            // For a seat that showed tiplu, the order matters. Marriages in hand are counted
            // first, so their cards are gone before the single-card counts, and floor marriages
            // are taken before tunnels so their groups are not also counted as tunnels.
            if (AppUtils.UiUtils.players.get(seat).isTipluShown()) {
                PlayerPoints roundScore = new PlayerPoints();
                roundScore.setMarriageInHand(countMarriageInHand(seat));
                roundScore.setMarriageOnFloor(countMarriageOnFloor(seat));
                roundScore.setTunnelaOfJhiplu(countTunnelsOfJhiplu(seat));
                roundScore.setTunnelaOfPoplu(countTunnelsOfPoplu(seat));
                roundScore.setTunnelaOfAlter(countTunnelsOfAlter(seat));
                roundScore.setTunnelaOfOrdinaryJoker(countTunnelsOfOrdinaryJoker(seat));
                // Simple tunnels are counted after the special tunnels, so those groups have
                // already been removed.
                roundScore.setTunnelaOfSimpleCard(countTunnelsOfSimpleCards(seat, true));
                roundScore.setTipluInHand(countCurrentCardsInHand2(seat));
                roundScore.setPopluInHand(countNextCardsInHand(seat));
                roundScore.setJhipluInHand(countPrevCardsInHand(seat));
                roundScore.setAlterInHand(countCurrentCardsInHand(seat));
                roundScore.calculateTotalPoints();
                roundScore.logPoints();
                AppUtils.UiUtils.players.get(seat).setPoints(roundScore);
            } else if (AppUtils.UiUtils.players.get(seat).getCount() != 0) {
                PlayerPoints roundScore = new PlayerPoints();
                roundScore.setTunnelaOfSimpleCard(countTunnelsOfSimpleCards(seat, false));
                roundScore.logPoints();
                AppUtils.UiUtils.players.get(seat).setPoints(roundScore);
            } else {
                // Every remaining seat still gets a new, empty PlayerPoints in this loop.
                AppUtils.UiUtils.players.get(seat).setPoints(new PlayerPoints());
            }
        }
        // Maal points are summed in a second pass, after every seat's points are set, so
        // computeLooserPoints sees the full total for every seat.
        for (int seat = 0; seat < AppUtils.UiUtils.players.size(); seat++) {
            if (AppUtils.UiUtils.players.get(seat).isTipluShown()) {
                this.totalPoints += AppUtils.UiUtils.players.get(seat).getPoints().getUserMaalPoints();
            }
        }
        computeScores();
    }
}
