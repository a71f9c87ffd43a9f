package obnolin.ui;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import obnolin.util.SpeedNativeUtil;

/**
 * 速度 SeekBar 拖动监听器
 * 用于根据拖动位置更新变速倍率
 */
public final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final com.joke.speedmenu.widget.SpeedMenu.SpeedMenuLayout sourceLayout;
    public final TextView speedText;

    public SpeedSeekBarListener(com.joke.speedmenu.widget.SpeedMenu.SpeedMenuLayout layout, TextView textView, Context context) {
        this.sourceLayout = layout;
        this.speedText = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        
        // 将进度转换为速度值
        int speedValue = progress + 1;
        
        com.joke.speedmenu.widget.SpeedMenu.SpeedMenuLayout layout = sourceLayout;
        layout.speed = speedValue;
        
        // 更新显示文本
        String speedDisplay = SpeedNativeUtil.xorDecode("", "") + speedValue;
        speedText.setText(speedDisplay);
        
        if (progress == 0) {
            // 进度为 0 时切换状态
            layout.speedActive = !layout.speedActive;
            layout.applySpeed();
        } else {
            // 进度大于 0 时置为启用
            layout.speedActive = true;
            layout.applySpeed();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // 拖动开始时不做处理
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // 拖动结束时不做处理
    }
}
