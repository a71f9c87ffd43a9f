/*
 * Keeps one game's round, dealer, seat count, turn, score, bid and game-over flag as public fields
 * on a single shared instance, so every caller of getInstance reads and writes the same values.
 */
package app.game;

public class GameState {

    public int turn;
    public int dealer;
    public int playerCount;
    public int round;
    public int score;
    public int bid;
    public boolean gameOver;

    public GameState() {
        round = 1;
        dealer = 0;
        playerCount = 3;
        gameOver = false;
        reset();
    }



    public void reset() {
        score = 0;
        bid = 0;
        round = 1;
        dealer = 0;
        playerCount = 3;
        turn = 0;

    }
    private static GameState instance;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }

}
