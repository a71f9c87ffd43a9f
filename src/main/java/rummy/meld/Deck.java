package rummy.meld;

import android.app.Activity;

import java.util.ArrayList;

import app.json.JsonConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State of a round: the draw and discard piles, the dealer and turn seats, and the winners. It is
 * saved to and restored from JSON.
 */
public class Deck {
    public boolean bottomTakenCard = false;
    public boolean bottomTurn = false;
    public int currentDealer;
    public int currentTurn;
    public boolean declaringSequences = false;
    public ArrayList deckCards = null;
    public long gamePoints;
    public int winnerSeatIndex = 0;
    public ArrayList winnerSeatIndexes;
    private ArrayList thrownCards = null;

    public Deck(long j) {
        this.gamePoints = 0L;
        this.currentDealer = 0;
        this.currentTurn = 0;
        this.gamePoints = j;
        this.currentDealer = 0;
        this.currentTurn = 0;
        this.deckCards = new ArrayList();
        this.thrownCards = new ArrayList();
        this.winnerSeatIndexes = new ArrayList();
    }

    /**
     * The old lists are cleared before being replaced, so a list obtained earlier from a getter is
     * emptied and no longer tracks this deck.
     */
    public void clearCards() {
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

    /**
     * Keys must match the JSON constructor exactly, spelling included, or saved state will not
     * load. Returns null if building fails.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("winnerSeatIndex", this.winnerSeatIndex);
            jSONObject.put("gamePoints", this.gamePoints);
            jSONObject.put("currentDealer", this.currentDealer);
            jSONObject.put("currentTurn", this.currentTurn);
            jSONObject.put("isBottomTakenCard", this.bottomTakenCard);
            jSONObject.put("isBottomTurn", this.bottomTurn);
            jSONObject.put("isDeclareingSequences", this.declaringSequences);
            jSONObject.put("dackCards", JsonConverter.cardsToJson(this.deckCards));
            jSONObject.put("thrownCards", JsonConverter.cardsToJson(this.thrownCards));
            jSONObject.put("winnerSeatIndexArray", JsonConverter.listToJson(this.winnerSeatIndexes));
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The top of the discard pile is the last element; null when the pile is empty.
     */
    public Card peekThrownCard() {
        if (this.thrownCards.size() <= 0) {
            return null;
        }
        ArrayList arrayList = this.thrownCards;
        return (Card) arrayList.get(arrayList.size() - 1);
    }

    public ArrayList getThrownCards() {
        return this.thrownCards;
    }

    /**
     * Draws from the end of the list; throws IndexOutOfBoundsException when the list is empty.
     */
    public Card popDeckCard() {
        ArrayList arrayList = this.deckCards;
        return (Card) arrayList.remove(arrayList.size() - 1);
    }

    public Card popThrownCard() {
        ArrayList arrayList = this.thrownCards;
        return (Card) arrayList.remove(arrayList.size() - 1);
    }

    /**
     * Reading stops at the first missing or malformed key. Later fields keep the defaults above,
     * and the card and winner lists may stay null.
     */
    public Deck(Activity activity, JSONObject jSONObject) {
        this.gamePoints = 0L;
        this.currentDealer = 0;
        this.currentTurn = 0;
        this.bottomTakenCard = false;
        this.bottomTurn = false;
        this.declaringSequences = false;
        this.deckCards = null;
        this.thrownCards = null;
        try {
            this.winnerSeatIndex = jSONObject.getInt("winnerSeatIndex");
            this.gamePoints = jSONObject.getLong("gamePoints");
            this.currentDealer = jSONObject.getInt("currentDealer");
            this.currentTurn = jSONObject.getInt("currentTurn");
            this.bottomTakenCard = jSONObject.getBoolean("isBottomTakenCard");
            this.bottomTurn = jSONObject.getBoolean("isBottomTurn");
            this.declaringSequences = jSONObject.getBoolean("isDeclareingSequences");
            this.deckCards = JsonConverter.cardsFromJson(activity, jSONObject.getJSONArray("dackCards"));
            this.thrownCards = JsonConverter.cardsFromJson(activity, jSONObject.getJSONArray("thrownCards"));
            this.winnerSeatIndexes = JsonConverter.listFromJson(activity, jSONObject.getJSONArray("winnerSeatIndexArray"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
