package app.resources;

import com.dorlario.indianrummy.R;

/**
 * This holds a single value at entry 0 of type byte 0x0F.
 */
public abstract class ResourceIdsTertiary {
    /**
     * 0x7F0F0000 is 2130706432 + 15 × 65536 = 2131689472.
     */
    public static int ID_7F0F0000 = 2131689472;

    // Named resources the code reads.
    public static int appIcon = R.mipmap.appIcon;
}
