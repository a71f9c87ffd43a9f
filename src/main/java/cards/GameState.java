package cards;

/**
 * Mindi's game states (values of MindiPlaying.gameState), apart from the ones in
 * common.GameConstants and CardDealer.STATE_DEAL; any distinct ints do.
 */
public class GameState {
    /**
     * 20 is left to CardDealer.STATE_DEAL, and 0 to 4 belong to GameConstants. Any new state needs
     * an unused number.
     */
    public static final int COLLECTING_BETS = 10, TRUMP_HIDDEN = 11, PLAYING = 12, TRICK_END = 13, drawingCards = 14,
            firstTurnDecided = 15, gameEnded = 16, roundLost = 17, CARDS_REALLOCATING = 18, CARDS_SAFE = 19,
            WAIT_FOR_SHOW = 21, handFinished = 22, waitingTurn = 23, TRICK_COMPLETE = 24, STATE_TRICK_FULL = 25;
}
