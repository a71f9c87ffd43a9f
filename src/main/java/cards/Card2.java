package cards;

/**
 * A card played to the table: the card, the seat that played it, its rank and suit.
 */
public class Card2 {

    private final Card card;
    private final int seat;
    private final int rank;
    private final String suit;

    /**
     * rank and suit are stored as given rather than read from the card. toString uses these stored
     * values.
     */
    public Card2(Card card, int seat, int rank, String suit) {
        this.card = card;
        this.seat = seat;
        this.rank = rank;
        this.suit = suit;
    }

    public Card getCard() {
        return card;
    }

    /**
     * getView returns the card. getPosition, getPlayerIndex and getPlayerId all return the seat,
     * and getValue returns the rank.
     */
    public Card getView() {
        return getCard();
    }

    public int getSeat() {
        return seat;
    }

    public int getPosition() {
        return getSeat();
    }

    public int getPlayerIndex() {
        return getSeat();
    }

    public int getPlayerId() {
        return getSeat();
    }

    public int getRank() {
        return rank;
    }

    public int getValue() {
        return getRank();
    }

    public String getSuit() {
        return suit;
    }

    /** The card as "suit-rank", for example "k-14". */
    @Override
    public String toString() {
        return suit + "-" + rank;
    }
}
