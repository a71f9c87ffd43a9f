/*
 * Pairs a seat index with a float score and serves as its own Comparator with higher scores first:
 * compare returns -1 when the first score is larger, otherwise 1, ties included.
 */
package app.game;

import java.util.Comparator;

public class SeatScore implements Comparator {
    public float score;
    public int seat;

    public SeatScore(int seat, float score) {
        this.seat = seat;
        this.score = score;
    }

    public int compareScores(SeatScore ptA, SeatScore ptB) {

        if (ptA.score > ptB.score)
            return -1;
        else
            return 1;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareScores((SeatScore) obj1, (SeatScore) obj2);
    }

    public String toString() {
        return "Seat => " + seat + " Score " + score;
    }
}
