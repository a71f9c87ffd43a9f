package E1;

import com.dorlario.indianrummy.R;

// Resource ids of the view ids the code reads under this class name.
public abstract class ResourceIds2 {
    public static int btn_arrange = R.id.btn_arrange;
    public static int btn_discard = R.id.btn_discard;
    public static int btn_group = R.id.btn_group;
    public static int btn_show = R.id.btn_show;
    public static int btn_show_cancel = R.id.btn_show_cancel;
    public static int btn_show_confirm = R.id.btn_show_confirm;
    public static int discard_drop_area = R.id.discard_drop_area;
    public static int discard_pile = R.id.discard_pile;
    public static int finish_slot = R.id.finish_slot;
    public static int menu_close = R.id.menu_close;
    public static int menu_exit = R.id.menu_exit;
    public static int menu_help = R.id.menu_help;
    public static int menu_restart = R.id.menu_restart;
    public static int menu_sound = R.id.menu_sound;
    public static int menu_speed = R.id.menu_speed;
    public static int menu_vibrate = R.id.menu_vibrate;
    public static int player_cards_frame = R.id.player_cards_frame;
    public static int show_groups_layout = R.id.show_groups_layout;
    public static int show_panel = R.id.show_panel;
}
