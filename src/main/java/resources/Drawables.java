/*
 * Exposes drawable ids from R.drawable as static int fields: five card backs, a card image, hint
 * animations, and images that come in paired forms.
 */
package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the drawables the code reads under this class name.
public abstract class Drawables {
    public static int anim_hint_off = R.drawable.anim_hint_off;
    public static int anim_hint_show = R.drawable.anim_hint_show;
    public static int anim_hint_span = R.drawable.anim_hint_span;
    /**
     * Card backs run from cardBack0 to cardBack4, five ids numbered from zero.
     */
    public static int cardBack0 = R.drawable.cardBack0;
    public static int cardBack1 = R.drawable.cardBack1;
    public static int cardBack2 = R.drawable.cardBack2;
    public static int cardBack3 = R.drawable.cardBack3;
    public static int cardBack4 = R.drawable.cardBack4;
    public static int cardImage = R.drawable.cardImage;
    /**
     * Emoji and sound images each come in an enable and a disable form, and life comes in empty
     * and filled forms.
     */
    public static int img_emoji_disable = R.drawable.img_emoji_disable;
    public static int img_emoji_enable = R.drawable.img_emoji_enable;
    public static int img_sound_disable = R.drawable.img_sound_disable;
    public static int img_sound_enable = R.drawable.img_sound_enable;
    public static int life_empty = R.drawable.life_empty;
    public static int life_filled = R.drawable.life_filled;
}
