package app.resources;

import com.dorlario.indianrummy.R;

// Resource ids of the drawables the code reads under this class name.
public abstract class DrawableRes {
    /**
     * The card back id under this name; Card draws its backs from ResourceIds.cardBack1 to
     * cardBack5.
     */
    public static int cardBack = R.drawable.cardBack;
}
