package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the strings the code reads under this class name.
public abstract class GameStrings {
    /**
     * String ids for the prize label, round-end message and winner.
     */
    public static int prizeLabel = R.string.prizeLabel;
    public static int roundEndMessage = R.string.roundEndMessage;
    public static int winner = R.string.winner;
}
