package cards;

import java.util.ArrayList;

/**
 * One suit of the card tracker: lists the ranks of that suit among the given cards.
 */
public class CardDealer {

    /**
     * A Mindi game state. It must stay distinct from the values in GameState and GameConstants.
     */
    public static final int STATE_DEAL = 20;

    private final String suit;

    public CardDealer(String suit) {
        this.suit = suit;
    }

    /**
     * Ranks come back as strings in the list's order. Duplicates from several decks are kept.
     */
    public ArrayList getRanks(ArrayList allCards) {
        ArrayList ranks = new ArrayList();
        for (Object o : allCards) {
            if (((Card) o).getSuit().equals(suit)) {
                ranks.add(String.valueOf(((Card) o).getRank()));
            }
        }
        return ranks;
    }
}
