/*
 * Holds a mutable list of cards and an int type; setCards stores the given list by reference
 * without copying, and a new set starts empty with type 0.
 */
package app.cards;

import java.util.ArrayList;

public class CardSet
{
    private ArrayList<CardView> cards;
    private int type;


    //region CONSTRUCTORS

    public CardSet()
    {
        this.cards = new ArrayList<>();
        this.type = 0;
    }
    //endregion

    //region GETTERS AND SETTERS

    public ArrayList<CardView> getCards()
    {
        return cards;
    }

    public void setCards(ArrayList<CardView> cards)
    {
        this.cards = cards;
    }

    public void setType(int type)
    {
        this.type = type;
    }
    //endregion
}
