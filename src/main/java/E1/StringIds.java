package E1;

import com.dorlario.indianrummy.R;

// Resource ids of the strings the code reads under this class name.
public abstract class StringIds {
    /**
     * Not final, so callers read these ids at run time instead of inlining them.
     */
    public static int cannot_pick_discard = R.string.cannot_pick_discard;
    public static int card_already_picked = R.string.card_already_picked;
    public static int no_discarded_cards = R.string.no_discarded_cards;
    public static int not_your_turn = R.string.not_your_turn;
    public static int pick_card_first = R.string.pick_card_first;
}
