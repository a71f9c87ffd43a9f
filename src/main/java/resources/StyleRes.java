package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the styles and themes the code reads under this class name.
public abstract class StyleRes {
    /**
     * Style ids for the dialog animation and the dialog theme, set at class load.
     */
    public static int dialogAnimation = R.style.dialogAnimation;
    public static int dialogTheme = R.style.dialogTheme;
}
