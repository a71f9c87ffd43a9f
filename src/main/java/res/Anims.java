package res;

import com.dorlario.indianrummy.R;

// Resource ids of the animations the code reads under this class name.
public abstract class Anims {
    /**
     * Not final, so callers read the value when used rather than keeping a compiled-in copy.
     */
    public static int dialogEnter = R.anim.dialogEnter;
}
