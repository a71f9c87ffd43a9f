/*
 * Returns as strings the ranks of cards whose suit letter equals the one given at construction;
 * suit "k" over k-14, l-3, k-2 gives ["14", "2"]. Each call clears and refills one shared list.
 */
package app.game;

import java.util.ArrayList;

public class SuitRankFilter {

    private ArrayList<String> ranks;
    private String suit;

    public SuitRankFilter(String str) {
        suit = str;
        ranks = new ArrayList<>();
    }

    private ArrayList<String> collectRanks(ArrayList ca_Cards) {

        ranks.clear();

        for (PlayingCardView card : (ArrayList<PlayingCardView>) ca_Cards) {
            if (card.getSuit().contentEquals(suit)) {
                ranks.add("" + card.getRank());
            }
        }
        return ranks;
    }

    public ArrayList<String> getRanks(ArrayList ca_Cards) {
        return collectRanks(ca_Cards);
    }


}
