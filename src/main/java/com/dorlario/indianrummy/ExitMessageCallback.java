/*
 * Left-button action of the scorecard dialog built in ScoreboardAnimationRunnable. It posts a
 * message with what set to 3 to the shared HandlerHolder.handler and then sets
 * Home_Screen.leftGame.
 */
package com.dorlario.indianrummy;

import handler.HandlerHolder;

import android.os.Message;

import app.reward.ActionCallback;

class ExitMessageCallback implements ActionCallback {
    final ScoreboardAnimationRunnable runnable;

    ExitMessageCallback(ScoreboardAnimationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAction() {
        // Any exception here, including one from a null HandlerHolder.handler, is only printed, so
        // leftGame is still set afterwards.
        try {
            Message message = new Message();
            message.what = 3;
            HandlerHolder.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Home_Screen.leftGame = true;
    }
}
