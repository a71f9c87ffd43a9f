package res;

import com.dorlario.indianrummy.R;

// Resource ids of the strings the code reads under this class name.
public abstract class StringIds {
    /**
     * Copied from R.string.APP_NAME when the class loads. The field is not final.
     */
    public static int APP_NAME = R.string.APP_NAME;
}
