package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the colours the code reads under this class name.
public abstract class Colors {
    /**
     * Two colour ids, copied from R.color when the class loads.
     */
    public static int opaque = R.color.opaque;
    public static int transparent = R.color.transparent;
}
