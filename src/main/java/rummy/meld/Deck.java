/*
 * Holds the state of one round: the closed draw pile, the discard pile, dealer and turn seats,
 * round flags and winners. Both piles act as stacks whose top is the last list element. toJson
 * writes a subset of the fields and the JSON constructor reads the same keys back. The methods
 * below the marker comment only forward to a few core methods.
 */
package rummy.meld;

import android.app.Activity;

import java.util.ArrayList;

import app.json.JsonConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class Deck {
    public boolean cardPicked = false;
    public boolean isUserTurn = false;
    public int turnSeat;
    public int currentSeat;
    public boolean declaringSequences = false;
    /**
     * Closed draw pile; popDeckCard takes from the end of the list.
     */
    public ArrayList deckCards = null;
    public long gamePoints;
    public int winnerSeatIndex = 0;
    public ArrayList winners;
    private ArrayList thrownCards = null;
    /**
     * started through state and the three lists below are not written by toJson, so a restored
     * Deck has them at their defaults.
     */
    public boolean started;
    public boolean dealt;
    public boolean firstTurnTaken;
    public boolean drawPending;
    public boolean cardsVisible;
    public boolean cardsReady;
    public boolean cardTouchEnabled;
    public int declarerIndex;
    public int state;
    public ArrayList history = new ArrayList();
    public ArrayList eliminatedSeats = new ArrayList();
    public ArrayList lowestScorers = new ArrayList();

    /**
     * The given points become gamePoints; both piles and the winner list start empty.
     */
    public Deck(long j) {
        this.gamePoints = 0L;
        this.turnSeat = 0;
        this.currentSeat = 0;
        this.gamePoints = j;
        this.turnSeat = 0;
        this.currentSeat = 0;
        this.deckCards = new ArrayList();
        this.thrownCards = new ArrayList();
        this.winners = new ArrayList();
    }

    public void clearCards() {
        // Clearing before replacing also empties any list a caller still holds from getDeckCards
        // or getThrownCards.
        this.deckCards.clear();
        this.thrownCards.clear();
        this.deckCards = new ArrayList();
        this.thrownCards = new ArrayList();
    }

    public void addDeckCard(Card card) {
        this.deckCards.add(card);
    }

    public void addThrownCard(Card card) {
        this.thrownCards.add(card);
    }

    public void resetDeck() {
        this.deckCards.clear();
        this.deckCards = new ArrayList();
    }

    public void clearThrown() {
        this.thrownCards.clear();
        this.thrownCards = new ArrayList();
    }

    public void resetThrownCards() {
        this.thrownCards.clear();
        this.thrownCards = new ArrayList();
    }

    public ArrayList getDeckCards() {
        return this.deckCards;
    }

    public JSONObject toJson() {
        // Key spellings such as "dackCards" and "isDeclareingSequences" must match the JSON
        // constructor exactly; a JSONException gives null.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("winnerSeatIndex", this.winnerSeatIndex);
            jSONObject.put("gamePoints", this.gamePoints);
            jSONObject.put("currentDealer", this.turnSeat);
            jSONObject.put("currentTurn", this.currentSeat);
            jSONObject.put("isBottomTakenCard", this.cardPicked);
            jSONObject.put("isBottomTurn", this.isUserTurn);
            jSONObject.put("isDeclareingSequences", this.declaringSequences);
            jSONObject.put("dackCards", JsonConverter.cardsToJson(this.deckCards));
            jSONObject.put("thrownCards", JsonConverter.cardsToJson(this.thrownCards));
            jSONObject.put("winnerSeatIndexArray", JsonConverter.listToJson(this.winners));
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Card peekThrownCard() {
        // Null on an empty pile; the card stays on the pile.
        if (this.thrownCards.size() <= 0) {
            return null;
        }
        ArrayList arrayList = this.thrownCards;
        return (Card) arrayList.get(arrayList.size() - 1);
    }

    public ArrayList getThrownCards() {
        return this.thrownCards;
    }

    public Card popDeckCard() {
        ArrayList arrayList = this.deckCards;
        // On an empty pile remove(-1) throws IndexOutOfBoundsException; the same holds for
        // popThrownCard.
        return (Card) arrayList.remove(arrayList.size() - 1);
    }

    public Card popThrownCard() {
        ArrayList arrayList = this.thrownCards;
        return (Card) arrayList.remove(arrayList.size() - 1);
    }

    public Deck(Activity activity, JSONObject jSONObject) {
        this.gamePoints = 0L;
        this.turnSeat = 0;
        this.currentSeat = 0;
        this.cardPicked = false;
        this.isUserTurn = false;
        this.declaringSequences = false;
        this.deckCards = null;
        this.thrownCards = null;
        // Fields are read in order; a missing key stops reading, so earlier fields keep their
        // values and later ones keep defaults, with the piles left null if their keys were not
        // reached.
        try {
            this.winnerSeatIndex = jSONObject.getInt("winnerSeatIndex");
            this.gamePoints = jSONObject.getLong("gamePoints");
            this.turnSeat = jSONObject.getInt("currentDealer");
            this.currentSeat = jSONObject.getInt("currentTurn");
            this.cardPicked = jSONObject.getBoolean("isBottomTakenCard");
            this.isUserTurn = jSONObject.getBoolean("isBottomTurn");
            this.declaringSequences = jSONObject.getBoolean("isDeclareingSequences");
            this.deckCards = JsonConverter.cardsFromJson(activity, jSONObject.getJSONArray("dackCards"));
            this.thrownCards = JsonConverter.cardsFromJson(activity, jSONObject.getJSONArray("thrownCards"));
            this.winners = JsonConverter.listFromJson(activity, jSONObject.getJSONArray("winnerSeatIndexArray"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // Names the game calls for the members above.

    /** A new deal: empty piles, no winners, and no one's turn until the first turn is given. */
    public void clear() {
        // gamePoints, the seat indices and declaringSequences are kept.
        clearCards();
        this.winners = new ArrayList();
        this.cardPicked = false;
        this.isUserTurn = false;
    }

    public void addCard(Card card) {
        addDeckCard(card);
    }

    public void addToDiscard(Card card) {
        addThrownCard(card);
    }

    public void addFaceUp(Card card) {
        addThrownCard(card);
    }

    /** The discard pile becomes this one card. */
    public void setOpenCard(Card card) {
        clearThrown();
        addThrownCard(card);
    }

    public void clearClosedCards() {
        resetDeck();
    }

    public void resetOpenCards() {
        // Empties the closed draw pile, as clearClosedCards does; the discard pile is not touched.
        resetDeck();
    }

    public void clearOpenCards() {
        clearThrown();
    }

    /**
     * This getter and the eight after it all return the same live draw-pile list.
     */
    public ArrayList getCards() {
        return getDeckCards();
    }

    public ArrayList getDeck() {
        return getDeckCards();
    }

    public ArrayList getDrawPile() {
        return getDeckCards();
    }

    public ArrayList<Card> getClosedCards() {
        return getDeckCards();
    }

    public ArrayList getClosedDeck() {
        return getDeckCards();
    }

    public ArrayList getStockCards() {
        return getDeckCards();
    }

    public ArrayList getRemainingCards() {
        return getDeckCards();
    }

    public ArrayList getTableCards() {
        return getDeckCards();
    }

    public ArrayList getLuckyCards() {
        return getDeckCards();
    }

    /**
     * This getter and the five after it return the same live discard-pile list.
     */
    public ArrayList getOpenCards() {
        return getThrownCards();
    }

    public ArrayList getDiscardPile() {
        return getThrownCards();
    }

    public ArrayList getDiscardCards() {
        return getThrownCards();
    }

    public ArrayList getFaceUpCards() {
        return getThrownCards();
    }

    public ArrayList getOpenPile() {
        return getThrownCards();
    }

    public ArrayList getOpenDeck() {
        return getThrownCards();
    }

    /**
     * These four read the top discard without removing it and give null when the pile is empty.
     */
    public Card getTopOpenCard() {
        return peekThrownCard();
    }

    public Card getTopCard() {
        return peekThrownCard();
    }

    public Card getTopDiscard() {
        return peekThrownCard();
    }

    public Card getOpenCard() {
        return peekThrownCard();
    }

    /**
     * These three draw from the closed pile and throw when it is empty.
     */
    public Card drawCard() {
        return popDeckCard();
    }

    public Card drawTopCard() {
        return popDeckCard();
    }

    public Card drawFromClosedDeck() {
        return popDeckCard();
    }

    public Card takeThrownCard() {
        return popThrownCard();
    }

    public Card drawFromOpenDeck() {
        return popThrownCard();
    }

    public JSONObject getRoundFlags() {
        // Returns the same JSON as toJson, including its null on failure.
        return toJson();
    }
}
