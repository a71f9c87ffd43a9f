package rummy.meld;

/**
 * Game types. Home_Screen passes a table's type to PlayingScreen as "GameType": the first table
 * plays Points (one round), the second Deals (two players, two rounds), the third Pool (open
 * rounds to 101). The quick-game values open the Mindi, Call Break and Dhumbal set-up panels.
 */
public class GameMode {
    /**
     * Values 1 to 4 count rounds, with 4 meaning open rounds. Values 5 to 7 are the quick games.
     */
    public static final int DEFAULT = 0;
    public static final int ONE_ROUND = 1;
    public static final int TWO_ROUNDS = 2;
    public static final int THREE_ROUNDS = 3;
    public static final int OPEN_ROUNDS = 4;
    public static final int FIRST_QUICK = 5;
    public static final int SECOND_QUICK = 6;
    public static final int THIRD_QUICK = 7;
    public static final int FIXED_LIMIT = 8;

    public static final int NORMAL = ONE_ROUND;
    public static final int FIRST_TABLE = ONE_ROUND;
    public static final int SECOND_TABLE = TWO_ROUNDS;
    public static final int THIRD_TABLE = OPEN_ROUNDS;
    public static final int modeOne = FIRST_TABLE;
    public static final int modeTwo = SECOND_TABLE;
    public static final int modeThree = THIRD_TABLE;
    /**
     * gamePhase, maxPlayers and fixedLimit are aliases of the three quick-game values 5, 6 and 7.
     */
    public static final int gamePhase = FIRST_QUICK;
    public static final int maxPlayers = SECOND_QUICK;
    public static final int fixedLimit = THIRD_QUICK;
}
