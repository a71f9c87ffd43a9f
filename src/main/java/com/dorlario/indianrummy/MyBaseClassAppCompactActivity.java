/*
 * Lifecycle handling for AppCompatActivity screens, matching MyBaseClassActivity step for step:
 * the same process-id check with restart to Splash, window setup, static activity references,
 * music, locale and IronSource forwarding. The differences are these. gameFinished is a
 * per-instance field defaulting to false. The theme style is applied on API 26 and above rather
 * than only on 26. hideSystemUi also sets a display cutout mode on API 28 and above. The back
 * button keeps its default behaviour.
 */
package com.dorlario.indianrummy;

import app.common.AppConfig;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.StyleRes;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;

import compat.CutoutHelper;

import utility.GamePreferences;

public abstract class MyBaseClassAppCompactActivity extends AppCompatActivity {
    /**
     * This is an instance field, unlike the static flag in MyBaseClassActivity, so setting
     * MyBaseClassActivity.gameFinished has no effect on screens built on this class.
     */
    public boolean gameFinished = false;
    public long startTime = 0;

    // Restarts from the splash screen when the stored process id no longer matches this process
    public boolean restartIfPidChanged() {
        // As in MyBaseClassActivity, a stored 0 never triggers a restart; only a nonzero value
        // different from myPid sends the user back to Splash.
        if (GamePreferences.getDealCount() == 0 || GamePreferences.getDealCount() == android.os.Process.myPid()) {
            return false;
        }
        Log.d("MyPIDisChanged", "MyPIDisChanged:   ---------------    ");
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), Splash.class));
        return true;
    }

    void runGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    // Immersive fullscreen, restored whenever the navigation bar comes back
    public void hideSystemUi() {
        // The API level is read once up front and used only for the cutout check at the end.
        int i = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                // The mask is restored only when bit 4 is clear in the reported visibility.
                if ((i & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
        if (i >= 28) {
            // CutoutHelper receives mode 2 only on API 28 and above, where display cutout settings
            // exist; it is handed the attributes object returned by getAttributes.
            CutoutHelper.setCutoutMode(getWindow().getAttributes(), 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style applies on API 26 and every later level, before super.onCreate builds the
        // window.
        if (Build.VERSION.SDK_INT >= 26) {
            getTheme().applyStyle(StyleRes.activityTheme, true);
        }
        super.onCreate(savedInstanceState);
        if (!restartIfPidChanged()) {
            getWindow().setFlags(1024, 1024);
            getWindow().addFlags(128);
            hideSystemUi();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        runGarbageCollection();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a restart to Splash, none of the static references, music or locale below are
        // touched.
        if (!restartIfPidChanged()) {
            UiUtils.activity = UiUtils.currentActivity = AppConfig.currentActivity = this;
            UiUtils.context = UiUtils.appContext = getApplicationContext();
            // Music plays unless this instance's own gameFinished has been set to true.
            if (!this.gameFinished) {
                SoundManager.getInstance(this).playMusic();
            } else {
                SoundManager.getInstance(this).stopMusic();
            }
            GamePreferences.applyLocale(this, GamePreferences.getLanguage());
            IronSource.onResume(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        runGarbageCollection();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
