/*
 * Maps the names that game code uses for buttons, piles, menu entries and panels to view ids in
 * the layout, so code can find a view by its role in the game.
 */
package E1;

import com.dorlario.indianrummy.R;

// Resource ids of the view ids the code reads under this class name.
public abstract class ResourceIds2 {
    /**
     * A field name need not match its id name; btn_arrange holds the id of the view ivVidioAd2.
     * The fields are static and not final, so any assignment changes the id for every later
     * lookup.
     */
    public static int btn_arrange = R.id.ivVidioAd2;
    public static int btn_discard = R.id.ivVidioAd3;
    public static int btn_group = R.id.tvShow;
    public static int btn_show = R.id.ivVidioAd1;
    public static int btn_show_cancel = R.id.ivDiscardAd2;
    public static int btn_show_confirm = R.id.lnrDiscardNormal;
    public static int discard_drop_area = R.id.discard_drop_area;
    public static int discard_pile = R.id.discardPile;
    public static int finish_slot = R.id.finish_slot;
    public static int menu_close = R.id.closeButton;
    public static int menu_exit = R.id.quitButton;
    public static int menu_help = R.id.tutorialButton;
    public static int menu_restart = R.id.optionsButton;
    public static int menu_sound = R.id.volumeButton;
    public static int menu_speed = R.id.effectsButton;
    public static int menu_vibrate = R.id.vibrationButton;
    public static int player_cards_frame = R.id.player_cards_frame;
    public static int show_groups_layout = R.id.show_groups_layout;
    public static int show_panel = R.id.show_panel;
}
