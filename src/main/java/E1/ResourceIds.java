package E1;

import com.dorlario.indianrummy.R;

// Resource ids of the drawables the code reads under this class name.
public abstract class ResourceIds {
    public static int sound_off = R.drawable.sound_off;
    public static int sound_on = R.drawable.sound_on;
    public static int speed_fast = R.drawable.speed_fast;
    public static int speed_normal = R.drawable.speed_normal;
    public static int speed_slow = R.drawable.speed_slow;
    public static int vibrate_off = R.drawable.vibrate_off;
    public static int vibrate_on = R.drawable.vibrate_on;
}
