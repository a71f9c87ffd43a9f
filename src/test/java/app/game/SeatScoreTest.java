/*
 * Sorts four seats with a SeatScore instance serving as the Comparator.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class SeatScoreTest {
    @Test
    public void sortsSeatsHighestScoreFirst() {
        List<SeatScore> seats = new ArrayList<>();
        seats.add(new SeatScore(0, 2.1f));
        seats.add(new SeatScore(1, 7.3f));
        seats.add(new SeatScore(2, -4f));
        seats.add(new SeatScore(3, 5f));
        // The instance's own values play no part in the expected order: 7.3, 5, 2.1, -4 gives
        // seats 1, 3, 0, 2.
        Collections.sort(seats, new SeatScore(0, 0));
        assertEquals(1, seats.get(0).seat);
        assertEquals(3, seats.get(1).seat);
        assertEquals(0, seats.get(2).seat);
        assertEquals(2, seats.get(3).seat);
    }
}
