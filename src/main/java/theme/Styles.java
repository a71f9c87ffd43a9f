package theme;

import com.dorlario.indianrummy.R;

// Resource ids of the styles and themes the code reads under this class name.
public abstract class Styles {
    /**
     * This is the same resource as DialogStyleRes.alertTheme, so both names give one theme.
     */
    public static int dialogTheme = R.style.alertTheme;
}
