package com.dorlario.indianrummy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import utility.GamePreferences;

/**
 * The launcher, and where the base activities restart after the process changed: it records this
 * process and the landscape screen size the scale rule reads, then hands over to the menu.
 * It is no MyBaseClassActivity, so the restart check it feeds never sends it back to itself.
 */
public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this process id through setDealCount, which is the value the restart check
        // compares against.
        GamePreferences.setDealCount(android.os.Process.myPid());
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so the size is the whole screen.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // The longer side is saved as the width and the shorter as the height, whatever way the
        // device is held. For example, 1080×2340 saves 2340 by 1080.
        GamePreferences.setScreenWidth(Math.max(metrics.widthPixels, metrics.heightPixels));
        GamePreferences.setScreenHeight(Math.min(metrics.widthPixels, metrics.heightPixels));
        // Once per start of the app, Home's first reward check may show the promo first.
        Home_Screen.firstLaunch = true;
        startActivity(new Intent(this, Home_Screen.class));
        finish();
    }
}
