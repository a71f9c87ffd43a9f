/*
 * Exposes ten animation ids, copied from the generated R.anim table into static int fields, so
 * callers can name these animations through this class.
 */
package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the animations the code reads under this class name.
public abstract class AnimRes {
    public static int blink = R.anim.blink;
    /**
     * AnimIds.dialogEnter reads the same R.anim.dialogEnter entry.
     */
    public static int dialogEnter = R.anim.dialogEnter;
    public static int dialogOpen = R.anim.dialogOpen;
    public static int enterAnim = R.anim.enterAnim;
    public static int enterTransition = R.anim.enterTransition;
    public static int exitTransition = R.anim.exitTransition;
    public static int openEnter = R.anim.openEnter;
    public static int openExit = R.anim.openExit;
    public static int settingsEnter = R.anim.settingsEnter;
    public static int slideOut = R.anim.slideOut;
}
