package E1;

import com.dorlario.indianrummy.R;

// Resource ids of the animations the code reads under this class name.
public abstract class AnimRes {
    /**
     * Not final, so callers read the id at run time instead of inlining it.
     */
    public static int enter_anim = R.anim.enter_anim;
    public static int exit_anim = R.anim.exit_anim;
}
