package app.speedmenu;

import floatmenu.FloatingMenu;
import obnolin.util.SpeedNativeUtil;

import android.app.Activity;

import java.util.ArrayList;

public final class ConfigHolder {
    public static volatile ConfigHolder instance;
    public final ArrayList blockedActivityNames = new ArrayList<>();
    public FloatingMenu menuView;
    public Activity currentActivity;

    public String settingA = SpeedNativeUtil.xorDecode("","");
    public String settingB = SpeedNativeUtil.xorDecode("","");
    public String settingC = SpeedNativeUtil.xorDecode("","");
    public String settingD = SpeedNativeUtil.xorDecode("","");
    public String settingE = SpeedNativeUtil.xorDecode("","");
    public String settingF = SpeedNativeUtil.xorDecode("","");
    public String settingG = SpeedNativeUtil.xorDecode("","");
    public String settingH = SpeedNativeUtil.xorDecode("","");
    public String settingI = SpeedNativeUtil.xorDecode("","");
    public String settingJ = SpeedNativeUtil.xorDecode("","");
    public String settingK = SpeedNativeUtil.xorDecode("","");

    public boolean menuPending;

    public static ConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null) {
                    instance = new ConfigHolder();
                }
            }
        }
        return instance;
    }
}
