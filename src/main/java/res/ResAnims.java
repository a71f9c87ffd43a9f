package res;

import com.dorlario.indianrummy.R;

// Resource ids of the animations the code reads under this class name.
public abstract class ResAnims {
    /**
     * Not final, so each use reads the current R value.
     */
    public static int enterAnim = R.anim.enterAnim;
    public static int exitAnim = R.anim.exitAnim;
}
