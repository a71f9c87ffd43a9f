package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the colours the code reads under this class name.
public abstract class GameColors {
    /**
     * Colour id for rank text, copied when the class loads.
     */
    public static int rankText = R.color.rankText;
}
