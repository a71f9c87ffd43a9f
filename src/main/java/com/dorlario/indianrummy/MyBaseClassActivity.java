/*
 * Shared base for full-screen game activities built on plain Activity. On create and on every
 * resume it first calls restartIfPidChanged. If the process id saved in GamePreferences no longer
 * matches the running process, every activity in the task is finished, Splash is reopened, and the
 * rest of setup is skipped. Otherwise it sets the window flags and hides system UI. On resume it
 * also publishes itself into the static UiUtils and AppConfig references, starts or stops music
 * according to gameFinished, reapplies the locale and forwards pause and resume to IronSource.
 * Memory callbacks request garbage collection.
 */
package com.dorlario.indianrummy;

import app.common.AppConfig;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.StyleRes;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ironsource.mediationsdk.IronSource;

import utility.GamePreferences;

public abstract class MyBaseClassActivity extends Activity {
    /**
     * Static, so one value is shared by every screen on this base; GameOverCallback and
     * ScoreboardCallback set it to false before finishing.
     */
    public static boolean gameFinished;
    public static boolean inGame, inGameScreen, isPlaying;
    public final long delayMillis = 800;
    public long startTime = 0;

    // Restarts from the splash screen when the stored process id no longer matches this process
    public boolean restartIfPidChanged() {
        // A stored value of 0 counts as nothing recorded and never triggers a restart; only a
        // nonzero value that differs from myPid does.
        if (GamePreferences.getDealCount() == 0 || GamePreferences.getDealCount() == android.os.Process.myPid()) {
            return false;
        }
        Log.d("MyPIDisChanged", "MyPIDisChanged:   ---------------    ");
        // finishAffinity closes this activity and the ones below it in the task, so Splash starts
        // a fresh stack.
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), Splash.class));
        return true;
    }

    void runGarbageCollection() {
        // Finalizers run first, then collection is requested through both Runtime and System;
        // these requests are hints the VM may ignore.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    // Immersive fullscreen, restored whenever the navigation bar comes back
    public void hideSystemUi() {
        // The same 5894 mask is set again from the listener below and from onWindowFocusChanged,
        // because a single call here does not keep it in force.
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                // The mask is restored only when bit 4 is clear in the reported visibility; other
                // changes leave it alone.
                if ((i & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The style is applied only on API level 26 exactly, and before super.onCreate so it is in
        // place when the window is built.
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(StyleRes.activityTheme, true);
        }
        super.onCreate(bundle);
        // When restartIfPidChanged has already started Splash, window setup is skipped because
        // this activity is finishing.
        if (!restartIfPidChanged()) {
            getWindow().setFlags(1024, 1024);
            getWindow().addFlags(128);
            hideSystemUi();
        }
    }

    /**
     * The empty override makes the system back button do nothing on these screens.
     */
    @Override
    public void onBackPressed() {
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
        if (!restartIfPidChanged()) {
            // Chained assignment points all three static references at this activity, so code
            // using them acts on whichever screen resumed last.
            UiUtils.activity = UiUtils.currentActivity = AppConfig.currentActivity = this;
            UiUtils.context = UiUtils.appContext = getApplicationContext();
            if (!gameFinished) {
                SoundManager.getInstance(this).playMusic();
            } else {
                SoundManager.getInstance(this).stopMusic();
            }
            // The locale is reapplied on each resume, so a language changed on another screen
            // takes effect on return.
            GamePreferences.applyLocale(this, GamePreferences.getLanguage());
            IronSource.onResume(this);
        }
    }

    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
        runGarbageCollection();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
