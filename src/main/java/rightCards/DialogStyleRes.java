package rightCards;

import com.dorlario.indianrummy.R;

// Resource ids of the styles and themes the code reads under this class name.
public abstract class DialogStyleRes {
    /**
     * Shares its class name with styles.DialogStyleRes. The import decides which one is used.
     */
    public static int alertDialogTheme = R.style.alertDialogTheme;
}
