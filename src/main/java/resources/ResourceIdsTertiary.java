package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the launcher icons the code reads under this class name.
public abstract class ResourceIdsTertiary {
    /**
     * Launcher icon of the mipmap type, not the drawable in DrawableIds.appIcon.
     */
    public static int appIcon = R.mipmap.appIcon;
}
