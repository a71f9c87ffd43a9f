package common;

/**
 * Mindi's game modes (the "GameMode" extra Home passes) and game states. In katte the trump is the
 * suit of the first card played off-suit; in hide a player picks it face down.
 */
public class GameConstants {
    public static final String katte = "katte", hide = "hide";
    public static final String DEFAULT_MODE = katte, MODE_DEFAULT = katte, defaultMode = katte, defaultGameMode = katte,
            DEFAULT_GAME_MODE = katte, MODE_STANDARD = katte;
    public static final String MODE_ALTERNATE = hide, MODE_TRUMP_SELECT = hide;
    public static final int STATE_INIT = 0, TURN_START = 1, DEAL_FINISHED = 2, STATE_CARD_SHOWN = 3, STATE_ROUND_END = 4;
}
