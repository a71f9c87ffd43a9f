package theme;

import com.dorlario.indianrummy.R;

// Resource ids of the styles and themes the code reads under this class name.
public abstract class DialogStyleRes {
    /**
     * Both ids are plain static ints that are not final, so any code that reassigns them changes
     * what later readers get.
     */
    public static int alertDialog = R.style.alertDialog;
    public static int alertTheme = R.style.alertTheme;
}
