package obnolin.hook;

import com.joke.plugin.bmJiasu.xhook.call.NativeHandler;

import obnolin.util.SpeedNativeUtil;

/**
 * Native Hook 管理器
 * 负责管理 SO 库加载和 Native hook 的核心逻辑
 */
public final class NativeHookManager {

    // SO 库加载状态
    public static boolean libraryLoaded;

    // 核心管理实例
    public static final NativeHookManager loader = new NativeHookManager();
    public static final NativeHookManager hookManager = new NativeHookManager();

    /**
     * 启动所有 native hook
     */
    public synchronized void startAllHooks() {
        try {
            NativeHandler.INSTANCE.allStart();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 加载 native 库
     */
    public synchronized void loadNativeLibrary() {
        try {
            // 解码 SO 库名称
            String soName = SpeedNativeUtil.xorDecode("",  "");
            System.loadLibrary(soName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 检查库是否已加载
     */
    public synchronized boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    /**
     * 刷新 hook 配置
     */
    public synchronized void refreshHooks() {
        if (libraryLoaded) {
            com.joke.plugin.bmJiasu.xhook.basic.NativeHandler.INSTANCE.refresh(true);
        }
    }

    /**
     * 设置时间流速
     */
    public synchronized void setSpeed(float speed) {
        try {
            NativeHandler.INSTANCE.setSpeed(speed);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
