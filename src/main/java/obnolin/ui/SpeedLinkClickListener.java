package obnolin.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.speedmenu.SpeedMenuConfig;

import obnolin.util.SpeedNativeUtil;

/**
 * 链接点击监听器
 * 用于处理各种外部链接的跳转
 */
public final class SpeedLinkClickListener implements View.OnClickListener {
    public final Context context;
    public final int action;

    public SpeedLinkClickListener(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        Context ctx = context;
        switch (action) {
            case 0:
                Intent intent1 = new Intent();
                intent1.setAction(SpeedNativeUtil.xorDecode("",
                        ""));
                intent1.setData(Uri.parse(SpeedMenuConfig.ConfigHolder.getInstance().firstLinkUrl));
                ctx.startActivity(intent1);
                break;
                
            case 1:
                Intent intent2 = new Intent();
                intent2.setAction(SpeedNativeUtil.xorDecode("",
                        ""));
                intent2.setData(Uri.parse(SpeedMenuConfig.ConfigHolder.getInstance().secondLinkUrl));
                ctx.startActivity(intent2);
                break;
                
            case 2:
                Intent intent3 = new Intent();
                intent3.setAction(SpeedNativeUtil.xorDecode("",
                        ""));
                intent3.setData(Uri.parse(SpeedMenuConfig.ConfigHolder.getInstance().thirdLinkUrl));
                ctx.startActivity(intent3);
                break;
                
            default:
                Intent intent4 = new Intent();
                intent4.setAction(SpeedNativeUtil.xorDecode("",
                        ""));
                intent4.setData(Uri.parse(SpeedMenuConfig.ConfigHolder.getInstance().fourthLinkUrl));
                ctx.startActivity(intent4);
                break;
        }
    }
}
