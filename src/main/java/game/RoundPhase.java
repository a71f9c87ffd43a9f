package game;

/**
 * Phases of a 13-card rummy round. PlayingScreen saves the phase with each snapshot and
 * resolvePhase resumes from it. The order matters: a snapshot below startPhase holds no play yet,
 * and from minPlayers on the piles are gone (a hand was declared or the round is over).
 */
public class RoundPhase {
    /**
     * These numbers are saved with snapshots, so changing one misreads snapshots already saved.
     */
    public static final int NEW_GAME = 0;
    public static final int ACTIVE_SEAT = 1;
    public static final int PREVIOUS_TURN = 2;
    public static final int BOT_TURN = 3;
    public static final int UPDATE_WINNER = 4;
    public static final int DECLARED = 5;
    public static final int UPDATE_TURN = 6;
    public static final int SHOW_RESULT = 7;
    public static final int REDEAL = 8;

    /**
     * Boundaries rather than extra phases, so the order of the values above must be kept.
     */
    public static final int startPhase = ACTIVE_SEAT;
    public static final int minPlayers = DECLARED;

    /**
     * Other names for the phases above. For example, ROUND_OVER is SHOW_RESULT.
     */
    public static final int turnChange = ACTIVE_SEAT;
    public static final int STATE_SAVE = BOT_TURN;
    public static final int SLOT_THROW = UPDATE_WINNER;
    public static final int SLOT_WIN = DECLARED;
    public static final int ROUND_END = UPDATE_TURN;
    public static final int ROUND_OVER = SHOW_RESULT;
    public static final int NEXT_ROUND = REDEAL;
}
