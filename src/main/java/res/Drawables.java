package res;

import com.dorlario.indianrummy.R;

// Resource ids of the drawables the code reads under this class name.
public abstract class Drawables {
    /**
     * Not final, so callers read the value when used rather than keeping a compiled-in copy.
     */
    public static int dialogIcon = R.drawable.dialogIcon;
}
