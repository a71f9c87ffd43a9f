/*
 * Close listener for the ad shown by ScoreboardCallback's replay path. Once the ad closes, it
 * sends a message with what set to 2 to HandlerHolder.handler.
 */
package com.dorlario.indianrummy;

import handler.HandlerHolder;

import app.ads.AdShowCallback;

import android.os.Message;

class ReplayMessageAdListener extends AdShowCallback {
    final ScoreboardCallback callback;

    ReplayMessageAdListener(ScoreboardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClosed(boolean z) {
        super.onClosed(z);
        // With no handler set, no replay message is sent at all.
        if (HandlerHolder.handler != null) {
            Message message = new Message();
            message.what = 2;
            HandlerHolder.handler.sendMessage(message);
        }
    }
}
