/*
 * Exposes layout ids copied from R.layout as static int fields, so activities and dialogs can
 * inflate these layouts through this class.
 */
package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the layouts the code reads under this class name.
public abstract class LayoutIds {
    public static int activity_buygift = R.layout.activity_buygift;
    public static int activity_mini_games = R.layout.activity_mini_games;
    public static int dialog_learn = R.layout.dialog_learn;
    /**
     * The help layouts are an intro page, a rules page and topic pages named for three to six
     * topics.
     */
    public static int help_five_topics = R.layout.help_five_topics;
    public static int help_four_topics = R.layout.help_four_topics;
    public static int help_intro = R.layout.help_intro;
    public static int help_rules = R.layout.help_rules;
    public static int help_six_topics = R.layout.help_six_topics;
    public static int help_three_topics = R.layout.help_three_topics;
    public static int row_buygift = R.layout.row_buygift;
    public static int user_profile = R.layout.user_profile;
    public static int user_profile_item = R.layout.user_profile_item;
}
