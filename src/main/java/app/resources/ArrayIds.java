package app.resources;

import com.dorlario.indianrummy.R;

// Resource ids of the string arrays the code reads under this class name.
public abstract class ArrayIds {
    /**
     * Not final: each id is copied from R when the class loads, and a reassignment is seen by
     * every reader.
     */
    public static int NOTIFICATION_TEXTS = R.array.NOTIFICATION_TEXTS;
    public static int game_stat_titles = R.array.game_stat_titles;
    public static int gift_names = R.array.gift_names;
    public static int groupTags = R.array.groupTags;
    public static int help_texts = R.array.help_texts;
}
