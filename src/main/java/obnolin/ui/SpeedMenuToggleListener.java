package obnolin.ui;

import android.content.Context;
import android.view.View;

import com.joke.speedmenu.widget.SpeedMenu.SpeedMenuControlLayout;

import obnolin.util.SpeedNativeUtil;

/**
 * 变速菜单切换监听器
 */
public final class SpeedMenuToggleListener implements View.OnClickListener {
    public final SpeedMenuControlLayout layout;
    public final int action;

    public SpeedMenuToggleListener(SpeedMenuControlLayout layout, Context context, int action) {
        this.layout = layout;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        SpeedMenuControlLayout menuLayout = layout;
        switch (action) {
            case 0:
                // 启用变速并初始化 Native 模块
                menuLayout.setSpeedEnabled(true);
                try {
                    SpeedNativeUtil.initNative();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // 禁用变速
                menuLayout.setSpeedEnabled(false);
                break;
        }
    }
}
