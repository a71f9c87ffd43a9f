/*
 * Turns counts of cards and tunnelas held by a player, stored through the setters, into points.
 * Most counts index a fixed score table. The jhiplu, poplu, alter and ordinary-joker tunnela
 * counts are instead multiplied by a per-tunnela constant. calculateTotalPoints must run after the
 * setters, because getUserMaalPoints and getMaalPoints return only the sum stored by the last run.
 * A table-indexed count that is negative or past its table's end throws
 * ArrayIndexOutOfBoundsException when its points are read or summed.
 */
package app.rummy;

import android.util.Log;

public class PlayerPoints
{

    /* User Maal Points */
    private int MarriageInHand = 0;
    private int MarriageOnFloor = 0;

    private int TunnelaOfJhiplu = 0;
    private int TunnelaOfPoplu = 0;
    private int TunnelaOfAlter = 0;

    private int TunnelaOfSimpleCard = 0;
    private int TunnelaOfOrdinaryJoker = 0;

    private int TipluInHand = 0;
    private int PopluInHand = 0;
    private int JhipluInHand = 0;
    private int AlterInHand = 0;

    /**
     * Holds the sum from the last calculateTotalPoints call. It stays 0 until then and does not
     * follow later setter calls.
     */
    private int UserMaalPoints = 0;

    public void setTunnelaOfSimpleCard(int tunnelaOfSimpleCard) {
        TunnelaOfSimpleCard = tunnelaOfSimpleCard;
    }

    /*
     *called to calculate the points that user have
     * */
    public void calculateTotalPoints() {
        // Adds marriage points (in hand plus on floor), tunnela, tiplu, poplu, jhiplu and alter
        // points. Example: one marriage in hand, two tiplu and one poplu tunnela give 10 + 8 + 15
        // = 33.
        this.UserMaalPoints = marraigePoints() + tunnelPoints() + TipluPoints() + PopluPoints() + jhipluPoints() + alterPoints();
    }

    public void logPoints()
    {
        // Prints the raw counts and UserMaalPoints as last stored; nothing is recomputed here.
        Log.d("M21_PointUser ",
                "M21_PointUser{" +
                "MarraigeInHand=" + MarriageInHand +
                ",\n MarraigeOnFloor=" + MarriageOnFloor +
                ",\n TunnelaOfJhiplu=" + TunnelaOfJhiplu +
                ",\n TunnelaOfPoplu=" + TunnelaOfPoplu +
                ",\n TunnelaOfAlter=" + TunnelaOfAlter +
                ",\n TunnelaOfSimpleCard=" + TunnelaOfSimpleCard +
                ",\n TunnelaOfOrdinaryJoker=" + TunnelaOfOrdinaryJoker +
                ",\n TipluInHand=" + TipluInHand +
                ",\n PopluInHand=" + PopluInHand +
                ",\n JhipluInHand=" + JhipluInHand +
                ",\n AlterInHand=" + AlterInHand +
                ",\n UserMaalPoints=" + UserMaalPoints + '}');
    }

    private final int minimumSetForDecleration = 3;
    private final int minimumSequenceForDecleration = 8;
    private final int tunnelOfJokerForDecleration = 5;
    /**
     * Multiplier used by tunnelOfPopluPoints, so each poplu tunnela scores 15.
     */
    private final int penaltyForSequenceUtilized = 15;
    /**
     * Multiplier used by tunnelOfAlterPoints, so each alter tunnela scores 35.
     */
    private final int penaltyForSequenceJokerUtilized = 35;
    private final int minimumAllowedSetInLeague = 2;
    private final int minimumCardsForTunnel = 5;

    private final int pointsOfTunnel = 10;
    private final int pointsOfPair = 2;
    private final int pointOfSimpleCard = 5;
    private final int pointOfTiplu = 10;
    private final int pointOfPoplu = 10;
    private final int pointOfMarriage = 25;
    private final int pointOfJhiplu = 10;
    private final int pointOfMarriageOnFloor = 25;
    private final int pointOfAlter = 5;

    /**
     * Multiplier shared by the jhiplu and ordinary-joker tunnela scores, 15 per tunnela.
     */
    private final int penaltyForJokerUsage = 15;
    private final int cardToDecleraMaxScore = 55;
    private final int minumumTunnelCountForDeclration = 2;
    private final int simpleCardsForDeclaration = 5;
    private final int leastPointOfTunnelOfJoker = 10;

    public void setMarriageOnFloor(int marriageOnFloor) {
        MarriageOnFloor = marriageOnFloor;
    }

    public void setPopluInHand(int popluInHand) {
        PopluInHand = popluInHand;
    }

    public void setTipluInHand(int tipluInHand) {
        TipluInHand = tipluInHand;
    }

    public void setTunnelaOfAlter(int tunnelaOfAlter) {
        TunnelaOfAlter = tunnelaOfAlter;
    }

    public void setTunnelaOfJhiplu(int tunnelaOfJhiplu) {
        TunnelaOfJhiplu = tunnelaOfJhiplu;
    }

    public void setTunnelaOfOrdinaryJoker(int tunnelaOfJoker) {
        TunnelaOfOrdinaryJoker = tunnelaOfJoker;
    }

    public void setTunnelaOfPoplu(int tunnelaOfPoplu) {
        TunnelaOfPoplu = tunnelaOfPoplu;
    }

    public void setJhipluInHand(int jhipluInHand) {
        JhipluInHand = jhipluInHand;
    }

    public void setMarriageInHand(int marriageInHand) {
        MarriageInHand = marriageInHand;
    }

    public void setAlterInHand(int alterInHand) {
        AlterInHand = alterInHand;
    }

    public int alterPoints() {
        // AlterInHand indexes AlterPoints, so only 0 to 5 are valid; three or more all score 35.
        return AlterPoints[AlterInHand];
    }

    /**
     * Calculates the score on basis of How many jhiplu in hand user has
     *
     * @return Score of the jhiplu in hand
     */
    public int jhipluPoints() {
        // Valid counts are 0 to 5; three or more all score 10.
        return JhipluPoints[JhipluInHand];
    }


    /**
     * The marriageInHandPoints method.
     *
     * @return int
     */
    public int marraigeInHandPoints() {
        // Valid counts are 0 to 3; two and three both score 25.
        return marraigeInHandPointsList[MarriageInHand];
    }

    /**
     * This method returns the points of user's total marriage on floor.
     */

    public int marraigeOnFloorPoints() {
        // Uses the same values as the in-hand table, with the same 0 to 3 range.
        return marraigeOnFloorPointsList[MarriageOnFloor];
    }

    /**
     * This method returns the points of user's poplu.
     */
    public int PopluPoints() {
        // Valid counts are 0 to 5; three or more all score 10.
        return PopluPoints[PopluInHand];
    }

    /**
     * This method returns the points of user's tiplu.
     */
    public int TipluPoints() {
        // Valid counts are 0 to 4; two or more all score 8.
        return TipluPoints[TipluInHand];
    }


    /**
     * The marriagePoints method.
     *
     * @return int
     */
    public int marraigePoints() {
        // Example: one marriage in hand and two on the floor give 10 + 25 = 35.
        return marraigeOnFloorPoints() + marraigeInHandPoints();
    }

    /**
     * The tunnelPoints method.
     *
     * @return int
     */
    public int tunnelPoints() {
        // Sums the four per-tunnela products with the simple-card table score. Example: one alter
        // tunnela and two simple-card tunnelas give 35 + 15 = 50.
        return
                tunnelOfJhipluPoints() +
                tunnelOfPopluPoints() +
                tunnelOfAlterPoints() +
                tunnelOfOrdinaryJokerPoints() +
                simpleCardPoints();
    }

    /**
     * Returns the points of tunnel of alter.
     */

    public int tunnelOfAlterPoints() {
        return TunnelaOfAlter * PlayerPoints.this.penaltyForSequenceJokerUtilized;
    }

    /**
     * The tunnelOfJhipluPoints method.
     *
     * @return int
     */
    public int tunnelOfJhipluPoints() {
        return TunnelaOfJhiplu * PlayerPoints.this.penaltyForJokerUsage;
    }

    /**
     * The tunnelOfOrdinaryJokerPoints method.
     *
     * @return int
     */
    public int tunnelOfOrdinaryJokerPoints() {
        return TunnelaOfOrdinaryJoker * PlayerPoints.this.penaltyForJokerUsage;
    }

    /**
     * The tunnelOfPopluPoints method.
     *
     * @return int
     */
    public int tunnelOfPopluPoints(){
        return TunnelaOfPoplu * PlayerPoints.this.penaltyForSequenceUtilized;
    }

    /**
     * Calculates the score on basis of How many simple cards are TunnelaOfSimpleCard by User
     *
     * @return Score of simpleCards
     */
    public int simpleCardPoints()
    {
        // TunnelaOfSimpleCard must be 0 to 4; three and four both score 55.
        return simpleCardPointList[TunnelaOfSimpleCard];
    }

    /**
     * Each table is indexed by a count, and its length sets the largest count that can be scored
     * without an exception.
     */
    private final int JhipluPoints[] = {
            0,
            2,
            5,
            10,
            10,
            10
    };

    private final int marraigeInHandPointsList[] = {0, 10, 25, 25};

    private final int marraigeOnFloorPointsList[] = {0, 10, 25, 25};

    private final int simpleCardPointList[] = {0, 5, 15, 55, 55};

    private final int TipluPoints[] = {0, 3, 8, 8, 8};

    private final int PopluPoints[] = {0, 2, 5, 10, 10, 10};

    private final int AlterPoints[] = {
            0,
            5,
            15,
            35,
            35,
            35
    };

    public int getUserMaalPoints() {
        return UserMaalPoints;
    }

    // The score card's names for the same points.
    public int getTipluPoints() {
        return TipluPoints();
    }

    public int getPopluPoints() {
        return PopluPoints();
    }

    public int getJhipluPoints() {
        return jhipluPoints();
    }

    public int getAlterPoints() {
        return alterPoints();
    }

    public int getMarriagePoints() {
        return marraigePoints();
    }

    public int getTunnelaPoints() {
        return tunnelPoints();
    }

    /**
     * Returns the stored sum, like getUserMaalPoints, not a fresh calculation.
     */
    public int getMaalPoints() {
        return getUserMaalPoints();
    }
}
