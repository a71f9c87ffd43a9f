package cards;

import java.util.ArrayList;

/**
 * One page of the trick history: the trick's cards, its lead rank and suit, the winning seat, the
 * card that revealed the trump and a title.
 */
public class CardEntry {

    private int rank;
    private String suit;
    private ArrayList<Card2> cards = new ArrayList<>();
    private String lastCard = "";
    private int seat;
    private String title;

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    /**
     * Keeps the given list itself, so later changes to it show up here.
     */
    public void setCards(ArrayList<Card2> cards) {
        this.cards = cards;
    }

    public ArrayList<Card2> getCards() {
        return cards;
    }

    /**
     * Read back through getCardId. It holds "" until set.
     */
    public void setLastCard(String lastCard) {
        this.lastCard = lastCard;
    }

    public String getCardId() {
        return lastCard;
    }

    /**
     * setRound stores the seat that getSeat and getWinnerSeat return.
     */
    public void setRound(int seat) {
        this.seat = seat;
    }

    public int getSeat() {
        return seat;
    }

    public int getWinnerSeat() {
        return getSeat();
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
