/*
 * Holds four shared Card objects derived from one reference card, which the scoring code looks up.
 * They are the card itself, the card of the next and of the previous rank in the same suit, and a
 * card of the same rank carrying a letter suit code. init must run before the getters are used:
 * they return null before init and after clear. Each init call replaces all four objects.
 */
package app.rummy;

import android.app.Activity;

public abstract class CardSlots {
    private static Card currentCard;
    private static Card nextCard;
    private static Card prevCard;
    private static Card suitCard;

    // Same rank as the given card, with the suit mapped to its letter code.
    private static void applySuitCode(Card card) {
        suitCard.setRank(card.getRank());
        if (card.getSuitInt() == Card.SUIT_F) {
            suitCard.setSuit("f");
        }
        if (card.getSuitInt() == Card.SUIT_C) {
            suitCard.setSuit("c");
        }
        if (card.getSuitInt() == Card.SUIT_K) {
            suitCard.setSuit("k");
        }
        if (card.getSuitInt() == Card.SUIT_L) {
            suitCard.setSuit("l");
        }
    }

    private static void setPrevCard(Card card) {
        prevCard.setSuit(card.getSuit());
        // Ranks wrap around: rank 1 gives a previous rank of 13, and rank 5 gives 4.
        if (card.getRank() == 1) {
            prevCard.setRank(13);
        } else {
            prevCard.setRank(card.getRank() - 1);
        }
    }

    private static void setNextCard(Card card) {
        nextCard.setSuit(card.getSuit());
        // Rank 13 wraps to 1; for example, 12 gives 13 and 13 gives 1.
        if (card.getRank() == 13) {
            nextCard.setRank(1);
        } else {
            nextCard.setRank(card.getRank() + 1);
        }
    }

    private static void setCurrentCard(Card card) {
        currentCard.setRank(card.getRank());
        currentCard.setSuit(card.getSuit());
    }

    public static void clear() {
        // After this, every getter returns null until init runs again.
        currentCard = null;
        nextCard = null;
        prevCard = null;
        suitCard = null;
    }

    public static void init(Activity activity, Card card) {
        // All four objects must exist before the setters below run, because the setters write into
        // them.
        currentCard = new Card(activity);
        nextCard = new Card(activity);
        prevCard = new Card(activity);
        suitCard = new Card(activity);
        setCurrentCard(card);
        setNextCard(card);
        setPrevCard(card);
        applySuitCode(card);
    }

    public static Card getSuitCard() {
        return suitCard;
    }

    public static Card getPrevCard() {
        return prevCard;
    }

    public static Card getNextCard() {
        return nextCard;
    }

    public static Card getCurrentCard() {
        return currentCard;
    }
}
