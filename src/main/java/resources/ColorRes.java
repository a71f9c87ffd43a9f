package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the colours the code reads under this class name.
public abstract class ColorRes {
    /**
     * defaultOutline and outlineDefault are separate colour resources, as are selectedOutline and
     * outlineSelected. Changing one leaves the other as it is.
     */
    public static int defaultOutline = R.color.defaultOutline;
    public static int outlineDefault = R.color.outlineDefault;
    public static int outlineNormal = R.color.outlineNormal;
    public static int outlineSelected = R.color.outlineSelected;
    public static int selectedOutline = R.color.selectedOutline;
    public static int tabSelected = R.color.tabSelected;
    public static int tabUnselected = R.color.tabUnselected;
}
