package res;

import com.dorlario.indianrummy.R;

// Resource ids of the strings the code reads under this class name.
public abstract class Strings {
    /**
     * Ids of the cancel and confirm strings, copied at class load.
     */
    public static int cancel = R.string.cancel;
    public static int confirm = R.string.confirm;
}
