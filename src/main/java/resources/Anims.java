package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the animations the code reads under this class name.
public abstract class Anims {
    /**
     * Id of the animation resource named anim_slide_in_right.
     */
    public static int anim_slide_in_right = R.anim.anim_slide_in_right;
}
