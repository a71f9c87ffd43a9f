package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the drawables the code reads under this class name.
public abstract class GameDrawables {
    /**
     * Rank backgrounds, one default and one for the winner, plus the table background.
     */
    public static int rankDefaultBackground = R.drawable.rankDefaultBackground;
    public static int rankWinnerBackground = R.drawable.rankWinnerBackground;
    public static int tableBackground = R.drawable.tableBackground;
}
