package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the layouts the code reads under this class name.
public abstract class ResourceIdsSecondary {
    /**
     * Layout ids under camelCase names, unlike the snake_case names in LayoutIds.
     */
    public static int activityPlaying = R.layout.activityPlaying;
    public static int dialogMoreApps = R.layout.dialogMoreApps;
    public static int handFrame = R.layout.handFrame;
    public static int itemMoreApp = R.layout.itemMoreApp;
    public static int nativeAdLayout = R.layout.nativeAdLayout;
}
