package styles;

import com.dorlario.indianrummy.R;

// Resource ids of the styles and themes the code reads under this class name.
public abstract class DialogStyleRes {
    /**
     * All three fields hold the same id, R.style.alertTheme.
     */
    public static int alertTheme = R.style.alertTheme;
    public static int dialogTheme = R.style.alertTheme;
    public static int theme = R.style.alertTheme;
}
