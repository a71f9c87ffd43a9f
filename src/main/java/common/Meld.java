package common;

import java.util.ArrayList;
import java.util.Collections;

import rummy.meld.Card;

/**
 * A group of cards that MeldFinder builds while sorting a hand. The type is 1 for a set and 2 for
 * a run.
 */
public class Meld {
    private ArrayList<Card> cards = new ArrayList<>();
    private int type;
    private int groupId;

    public ArrayList<Card> getCards() {
        return cards;
    }

    /**
     * Keeps the given list itself without checking it. A non-Card element fails only when it is
     * read as a Card.
     */
    public void setCards(ArrayList cards) {
        this.cards = cards;
    }

    /**
     * Appends to the current list, so a list passed earlier to setCards changes too.
     */
    public void addCards(ArrayList cards) {
        this.cards.addAll(cards);
    }

    public void addCardList(ArrayList cards) {
        addCards(cards);
    }

    public void addCards(Card... cards) {
        Collections.addAll(this.cards, cards);
    }

    public void addCard(Card card) {
        cards.add(card);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        return "Meld{type=" + type + ", cards=" + cards + '}';
    }
}
