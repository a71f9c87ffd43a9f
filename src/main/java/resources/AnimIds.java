package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the animations the code reads under this class name.
public abstract class AnimIds {
    /**
     * dialogEnter holds the same id as AnimRes.dialogEnter.
     */
    public static int activityEnter = R.anim.activityEnter;
    public static int activityExit = R.anim.activityExit;
    public static int dialogEnter = R.anim.dialogEnter;
}
