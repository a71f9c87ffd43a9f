package common;

/**
 * Mindi's game modes (the "GameMode" extra Home passes) and game states. In katte the trump is the
 * suit of the first card played off-suit; in hide a player picks it face down.
 */
public class GameConstants {
    /**
     * Modes are compared as strings, so these exact spellings matter.
     */
    public static final String katte = "katte", hide = "hide";
    // The game compares with the hide names; a new table starts in katte.
    public static final String DEFAULT_MODE = hide, MODE_DEFAULT = hide, defaultMode = hide;
    public static final String defaultGameMode = katte, MODE_STANDARD = katte, MODE_ALTERNATE = katte,
            MODE_TRUMP_SELECT = katte;
    /**
     * States 0 to 4. They must not overlap GameState or CardDealer.STATE_DEAL.
     */
    public static final int STATE_INIT = 0, TURN_START = 1, DEAL_FINISHED = 2, STATE_CARD_SHOWN = 3, STATE_ROUND_END = 4;
}
