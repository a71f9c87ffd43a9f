package res;

import com.dorlario.indianrummy.R;

// Resource ids of the view ids the code reads under this class name.
public abstract class Ids {
    /**
     * Not final, so each use reads the current R id rather than a compiled-in copy.
     */
    public static int cardLayer = R.id.cardLayer;
    public static int closedDeck = R.id.closedDeck;
    public static int headerBar = R.id.headerBar;
    public static int navButton = R.id.navButton;
    public static int openCardSlot = R.id.openCardSlot;
    public static int popupLayer = R.id.popupLayer;
    public static int userCoins = R.id.userCoins;
}
