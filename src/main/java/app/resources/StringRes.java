package app.resources;

import com.dorlario.indianrummy.R;

// Resource ids of the strings the code reads under this class name.
public abstract class StringRes {
    /**
     * Held as plain ints, read under these names rather than R.string.
     */
    public static int achievementLabel = R.string.achievementLabel;
    public static int questLabel = R.string.questLabel;
}
