/*
 * Carries a points value, a total and a raw Map; setFirstSeat, setLeadPlayer and setCards are
 * aliases writing points, total and map respectively.
 */
package app.game;

import java.util.Map;

public class ScoreInfo {
    private int points;
    private int total;
    private Map map;

    public void setMap(Map map) {
        this.map = map;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setFirstSeat(int firstSeat) { setPoints(firstSeat); }

    public void setCards(Map cards) { setMap(cards); }

    public void setLeadPlayer(int leadPlayer) { setTotal(leadPlayer); }

    public Map getMap() {
        return map;
    }

    public int getPoints() {
        return points;
    }

    public int getTotal() {
        return total;
    }
}
