package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the animations the code reads under this class name.
public abstract class GameAnims {
    /**
     * Exit, popup-in and popup-out animation ids, set at class load.
     */
    public static int exitAnim = R.anim.exitAnim;
    public static int popupIn = R.anim.popupIn;
    public static int popupOut = R.anim.popupOut;
}
