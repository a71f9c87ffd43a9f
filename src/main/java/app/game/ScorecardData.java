/*
 * Records one scorecard row: a round number plus, for each of four seat indexes, hands, bid and
 * points. The bid, tricks, score and round methods alias the total* accessors, so setTricks(i, n)
 * and getHands(i) use the same slot.
 */
package app.game;

import java.util.Arrays;

public class ScorecardData {

    private int roundNo;

    /**
     * Each array has exactly four slots: an index outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException, and unset slots read 0.
     */
    private int[] totalHandUser=new int[4];

    private int[] totalBidUser=new int[4];

    private float[] totalPointsUser=new float[4];


    public int getTotalHand(int index) {
        return totalHandUser[index];
    }

    public float getTotalPoints(int index) {
        return totalPointsUser[index];
    }

    public int getRoundNo() {
        return roundNo;
    }

    public int getTotalBid(int index) {
        return totalBidUser[index];
    }

    public void setTotalHand(int index,int totalHand) {
        this.totalHandUser[index] = totalHand;
    }

    public void setTotalPoints(int index,float totalPoints) {
        this.totalPointsUser[index] = totalPoints;
    }

    public void setRoundNo(int roundNo) {
        this.roundNo = roundNo;
    }

    public void setTotalBid(int index,int totalBid) {
        this.totalBidUser[index] = totalBid;
    }


    /**
     * setBid writes the bid slot, setTricks the hand slot and setScore the points slot for the
     * same seat index.
     */
    public void setBid(int index, int bid) { setTotalBid(index, bid); }

    public void setTricks(int index, int tricks) { setTotalHand(index, tricks); }

    public void setScore(int index, float score) { setTotalPoints(index, score); }

    public void setRound(int round) { setRoundNo(round); }

    public int getBid(int index) { return getTotalBid(index); }

    public int getHands(int index) { return getTotalHand(index); }

    public float getPoints(int index) { return getTotalPoints(index); }

    public int getRound() { return getRoundNo(); }

    /**
     * Prints the round and all three arrays in order, e.g. roundNo=2 followed by hands [3, 1, 0,
     * 0].
     */
    @Override
    public String toString() {
        return "Cb_ScorecardData{" +
                "roundNo=" + roundNo +
                ", totalHandUser=" + Arrays.toString(totalHandUser) +
                ", totalBidUser=" + Arrays.toString(totalBidUser) +
                ", totalPointsUser=" + Arrays.toString(totalPointsUser) +
                '}';
    }
}
