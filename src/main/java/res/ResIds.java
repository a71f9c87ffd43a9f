package res;

import com.dorlario.indianrummy.R;

// Resource ids of the view ids the code reads under this class name.
public abstract class ResIds {
    /**
     * Each field copies its R.id value once, when the class loads. The fields are not final, so
     * any caller can reassign them.
     */
    public static int btnCloseMenu = R.id.btnCloseMenu;
    public static int btnExit = R.id.btnExit;
    public static int btnHelp = R.id.btnHelp;
    public static int btnShop = R.id.btnShop;
    public static int btnSound = R.id.btnSound;
    public static int btnSpeed = R.id.btnSpeed;
    public static int btnVibration = R.id.btnVibration;
    public static int hiddenTrumpCard = R.id.hiddenTrumpCard;
    public static int trumpCardSpot = R.id.trumpCardSpot;
    public static int trumpHint = R.id.trumpHint;
}
