/*
 * Lists the drawable ids for five card backs and for the icons of the sound, vibration and speed
 * toggles, as static ints that are not final.
 */
package res;

import com.dorlario.indianrummy.R;

// Resource ids of the drawables the code reads under this class name.
public abstract class ResDrawables {
    public static int cardBack0 = R.drawable.cardBack0;
    public static int cardBack1 = R.drawable.cardBack1;
    public static int cardBack2 = R.drawable.cardBack2;
    public static int cardBack3 = R.drawable.cardBack3;
    public static int cardBack4 = R.drawable.cardBack4;
    /**
     * Each setting has one icon per state: on and off for sound and vibration, and three for
     * speed.
     */
    public static int soundOff = R.drawable.soundOff;
    public static int soundOn = R.drawable.soundOn;
    public static int speedFast = R.drawable.speedFast;
    public static int speedMedium = R.drawable.speedMedium;
    public static int speedSlow = R.drawable.speedSlow;
    public static int vibrationOff = R.drawable.vibrationOff;
    public static int vibrationOn = R.drawable.vibrationOn;
}
