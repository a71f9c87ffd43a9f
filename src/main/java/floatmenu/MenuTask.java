package floatmenu;

import app.speedmenu.ConfigHolder;
import app.speedmenu.MessageTask;

import obnolin.util.SpeedNativeUtil;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class MenuTask implements Runnable {
    public final int kind;
    public final Object payload;

    public MenuTask(Object target, int kind) {
        this.kind = kind;
        this.payload = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                runHideTask();
                break;
            default:
                runResetTask();
                break;
        }
    }

    // Slides the menu half out of view towards the nearer screen edge
    private void runHideTask() {
        FloatingMenu menu = (FloatingMenu) this.payload;
        if (menu.menuLayout == null || menu.logoView == null || menu.menuLayout.touching) {
            return;
        }
        int logoWidth = menu.logoView.getLayoutParams().width;
        boolean hidesLeft = menu.layoutParams.x < (menu.screenWidth / 2) - (logoWidth / 2);
        int offset = menu.logoView.getWidth();
        if (hidesLeft) {
            offset = -offset;
        }
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, offset / 2});
        animator.setDuration(800L);
        animator.addUpdateListener(new TranslationUpdater(menu));
        animator.start();
    }

    // Posts the app's package and version, then stores the response values in the config holder
    private void runResetTask() {
        try {
            Context context = (Context) this.payload;
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            String urlString = SpeedNativeUtil.xorDecode("", "");
            HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
            connection.setConnectTimeout(60000);
            connection.setRequestMethod(SpeedNativeUtil.xorDecode("", ""));
            connection.setDoOutput(true);
            String body = SpeedNativeUtil.xorDecode("", "")
                    + packageName
                    + SpeedNativeUtil.xorDecode("", "")
                    + info.versionName
                    + SpeedNativeUtil.xorDecode("", "")
                    + info.versionCode
                    + SpeedNativeUtil.xorDecode("", "");

            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes());
            out.flush();
            out.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder response = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                response.append(line);
            }
            reader.close();

            JSONObject json = new JSONObject(response.toString());
            String title = json.optString(SpeedNativeUtil.xorDecode("", ""));
            String message = json.optString(SpeedNativeUtil.xorDecode("", ""));
            String iconUrl = json.optString(SpeedNativeUtil.xorDecode("", ""));
            String linkUrl = json.optString(SpeedNativeUtil.xorDecode("", ""));
            String positiveText = json.optString(SpeedNativeUtil.xorDecode("", ""));
            String negativeText = json.optString(SpeedNativeUtil.xorDecode("", ""));
            String appName = json.optString(SpeedNativeUtil.xorDecode("", ""));
            String targetPackage = json.optString(SpeedNativeUtil.xorDecode("", ""));
            String version = json.optString(SpeedNativeUtil.xorDecode("", ""));
            String downloadUrl = json.optString(SpeedNativeUtil.xorDecode("", ""));
            String status = json.optString(SpeedNativeUtil.xorDecode("", ""));

            ConfigHolder.getInstance().status = status;
            ConfigHolder.getInstance().message = message;
            ConfigHolder.getInstance().iconUrl = iconUrl;
            ConfigHolder.getInstance().linkUrl = linkUrl;
            ConfigHolder.getInstance().positiveText = positiveText;
            ConfigHolder.getInstance().negativeText = negativeText;
            ConfigHolder.getInstance().appName = appName;
            ConfigHolder.getInstance().title = title;
            ConfigHolder.getInstance().targetPackage = targetPackage;
            ConfigHolder.getInstance().version = version;
            ConfigHolder.getInstance().downloadUrl = downloadUrl;

            if (ConfigHolder.getInstance().currentActivity != null) {
                new Handler(Looper.getMainLooper()).post(new MessageTask(0));
            }
        } catch (Exception e) {
            if (ConfigHolder.getInstance().currentActivity != null) {
                new Handler(Looper.getMainLooper()).post(new MessageTask(1));
            }
        }
    }
}
