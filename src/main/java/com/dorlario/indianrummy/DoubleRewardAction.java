/*
 * Ad callback that carries the prize dialog, its listener and the picked reward, and on completion
 * posts a DoubleRewardRunnable to Home_Screen's UI thread.
 */
package com.dorlario.indianrummy;

import app.common.AdCallback;

import android.app.Dialog;

class DoubleRewardAction extends AdCallback {

    final DoubleRewardDialogListener listener;
    final Dialog dialog;
    final long reward;

    DoubleRewardAction(DoubleRewardDialogListener listener, Dialog dialog, long reward) {
        this.listener = listener;
        this.dialog = dialog;
        this.reward = reward;
    }


    @Override
    public void onComplete() {
        Home_Screen.instance.runOnUiThread(new DoubleRewardRunnable(this));
    }

}
