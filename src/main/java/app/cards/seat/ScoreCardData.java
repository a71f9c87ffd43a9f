/*
 * Holds a result for one seat: its number, a point total set after construction, a winner flag,
 * and a copy of the seat's cards taken when the object is built, so later changes to the caller's
 * list are not seen here. getUserCards returns that copy itself, not a further copy.
 */
package app.cards.seat;

import java.util.ArrayList;

public class ScoreCardData {

    private int mSeat;
    private int mTotalPoints = 0;
    private boolean isWinner = false;
    private ArrayList mUserCards;

    public ScoreCardData(int seat, ArrayList cards) {
        mSeat = seat;
        mUserCards = new ArrayList(cards);
        mTotalPoints = 0;
        isWinner = false;
    }

    public int getSeat() {
        return mSeat;
    }

    public int getTotalPoints() {
        return mTotalPoints;
    }

    public void setWinner(boolean value) {
        isWinner = value;
    }

    public ArrayList getUserCards() { return mUserCards; }

    @Override
    public String toString() {
        return "Dh_ScoreCardData{" +
                "mSeat=" + mSeat +
                ", mTotalPoints=" + mTotalPoints +
                ", isWinner=" + isWinner +
                ", mUserCards=" + mUserCards +
                '}';
    }

    public void setTotalPoints(int value) {
        mTotalPoints = value;
    }
}
