package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the drawables the code reads under this class name.
public abstract class ResourceDrawables {
    /**
     * Number badges 1 to 6. There is no numberBadge0.
     */
    public static int numberBadge1 = R.drawable.numberBadge1;
    public static int numberBadge2 = R.drawable.numberBadge2;
    public static int numberBadge3 = R.drawable.numberBadge3;
    public static int numberBadge4 = R.drawable.numberBadge4;
    public static int numberBadge5 = R.drawable.numberBadge5;
    public static int numberBadge6 = R.drawable.numberBadge6;
}
