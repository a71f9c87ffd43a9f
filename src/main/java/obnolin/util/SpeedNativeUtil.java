package obnolin.util;

import android.content.Context;

import com.joke.plugin.bmJiasu.xhook.call.NativeHandler;

import java.nio.charset.StandardCharsets;

import obnolin.hook.NativeHookManager;

/**
 * 变速 Native 核心工具类
 * 负责 SO 库加载、变速算法控制和 UI 工具
 */
public abstract class SpeedNativeUtil {

    public static boolean initialized;
    
    /**
     * 解码 XOR 字符串
     */
    public static String xorDecode(String encoded, String key) {
        byte[] encodedBytes = decodeBase64(encoded);
        byte[] keyBytes = decodeBase64(key);
        
        int encLen = encodedBytes.length;
        int keyLen = keyBytes.length;
        int j = 0;
        
        for (int i = 0; i < encLen; i++) {
            if (j >= keyLen) {
                j = 0;
            }
            encodedBytes[i] = (byte) (encodedBytes[i] ^ keyBytes[j]);
            j++;
        }
        
        return new String(encodedBytes, StandardCharsets.UTF_8);
    }
    
    /**
     * Base64 解码
     */
    public static byte[] decodeBase64(String str) {
        byte[] bytes = str.getBytes();
        int len = bytes.length;
        int srcIndex = 0;
        int destIndex = 0;
        byte[] result = new byte[len * 3 / 4];
        int[] d = Base64Table.DECODE_TABLE;
        int srcLen = len - 0;
        // state 为当前组内已读取的字符数；4、5 表示已读到填充符
        int state = 0;
        int temp = 0;
        boolean valid = true;
        decode:
        while (true) {
            if (srcIndex >= srcLen) {
                // 输入结束，输出剩余字节
                switch (state) {
                    case 1:
                    case 4:
                        valid = false;
                        break;
                    case 2:
                        result[destIndex++] = (byte) (temp >> 4);
                        break;
                    case 3:
                        result[destIndex++] = (byte) (temp >> 10);
                        result[destIndex++] = (byte) (temp >> 2);
                        break;
                    default:
                        break;
                }
                break;
            }
            if (state == 0) {
                // 整组 4 个字符快速解码
                while (srcIndex + 4 <= srcLen) {
                    temp = d[bytes[srcIndex] & 0xff] << 18 | d[bytes[srcIndex + 1] & 0xff] << 12
                            | d[bytes[srcIndex + 2] & 0xff] << 6 | d[bytes[srcIndex + 3] & 0xff];
                    if (temp < 0) {
                        break;
                    }
                    result[destIndex + 2] = (byte) temp;
                    result[destIndex + 1] = (byte) (temp >> 8);
                    result[destIndex] = (byte) (temp >> 16);
                    destIndex += 3;
                    srcIndex += 4;
                }
                if (srcIndex >= srcLen) {
                    continue;
                }
            }
            // 值为 -1 的字符被跳过，-2 为填充符
            int c = d[bytes[srcIndex] & 0xff];
            srcIndex++;
            switch (state) {
                case 0:
                    if (c >= 0) {
                        state++;
                        temp = c;
                    } else if (c != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 1:
                    if (c >= 0) {
                        temp = (temp << 6) | c;
                        state++;
                    } else if (c != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 2:
                    if (c >= 0) {
                        temp = (temp << 6) | c;
                        state++;
                    } else if (c == -2) {
                        result[destIndex++] = (byte) (temp >> 4);
                        state = 4;
                    } else if (c != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 3:
                    if (c >= 0) {
                        temp = (temp << 6) | c;
                        result[destIndex + 2] = (byte) temp;
                        result[destIndex + 1] = (byte) (temp >> 8);
                        result[destIndex] = (byte) (temp >> 16);
                        destIndex += 3;
                        state = 0;
                    } else if (c == -2) {
                        result[destIndex + 1] = (byte) (temp >> 2);
                        result[destIndex] = (byte) (temp >> 10);
                        destIndex += 2;
                        state = 5;
                    } else if (c != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 4:
                    if (c == -2) {
                        state++;
                    } else if (c != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                default:
                    if (c != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
            }
        }
        if (!valid) {
            throw new IllegalArgumentException("");
        }
        if (destIndex != result.length) {
            byte[] temp2 = new byte[destIndex];
            System.arraycopy(result, 0, temp2, 0, destIndex);
            result = temp2;
        }
        return result;
    }

    /**
     * 初始化 Native 模块
     */
    public static void initNative() {
        if (initialized) {
            return;
        }
        
        try {
            NativeHookManager loader = NativeHookManager.loader;
            synchronized (loader) {
                if (!NativeHookManager.libraryLoaded) {
                    System.loadLibrary(xorDecode("", ""));
                    NativeHookManager.libraryLoaded = true;
                }
            }
            if (!loader.isLibraryLoaded()) {
                return;
            }
            
            NativeHookManager hookManager = NativeHookManager.hookManager;
            hookManager.loadNativeLibrary();
            hookManager.startAllHooks();
            
            initialized = true;
        } catch (Exception e) {
            initialized = false;
            e.printStackTrace();
        }
    }

    /**
     * 应用变速模式
     */
    public static void applySpeedMode(int mode, float speed) {
        if (!initialized) {
            return;
        }
        
        switch (mode) {
            case 2:
                NativeHookManager.hookManager.setSpeed(speed);
                NativeHookManager.loader.refreshHooks();
                break;
            case 3:
                synchronized (NativeHookManager.hookManager) {
                    try {
                        NativeHandler.INSTANCE.stop();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                NativeHookManager.loader.refreshHooks();
                break;
            case 4:
                NativeHookManager.hookManager.setSpeed(speed);
                break;
        }
    }

    /**
     * UI 工具：dp 转 px
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
