package rummy.meld;

/**
 * Kinds of card group. FIRST_LIFE to WILD_CARDS index CardGroup's backgrounds and the groupTags
 * array; the same values key the meld maps of MeldFinder and ScoreCardData.
 */
public class MeldType {
    /**
     * NONE is -1, so it never indexes the backgrounds or groupTags.
     */
    public static final int NONE = -1;
    public static final int FIRST_LIFE = 0;
    public static final int SECOND_LIFE = 1;
    public static final int GROUP = 2;
    public static final int PURE_SEQUENCE = 3;
    public static final int SEQUENCE = 4;
    public static final int SET = 5;
    public static final int WILD_CARDS = 6;
    /**
     * UNGROUPED and NEAR_MELD lie past WILD_CARDS, outside the range that indexes backgrounds and
     * groupTags.
     */
    public static final int UNGROUPED = 7;
    public static final int NEAR_MELD = 8;

    public static final int IMPURE_SEQUENCE = SEQUENCE;
}
