package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.common.UiUtils;
import resources.StringIds;
import utility.GamePreferences;

/**
 * The prize of a mini-game round (Scratch, 7 Up): what was won and one button that collects it.
 * By default collecting credits the coins and then runs the callback given to setCallback; a
 * listener given to setOnCollectListener runs in its place and credits nothing (7 Up credits the
 * prize itself). The dialog shows itself.
 */
public class PrizeClaimer {

    private final long prize;
    private ActionCallback callback;
    private ActionCallback collectListener;

    public PrizeClaimer(Activity activity, long prize) {
        this.prize = prize;
        new ActionDialog(activity, activity.getResources().getString(StringIds.resultWinPrefix)
                + UiUtils.formatAmount(prize, false) + activity.getResources().getString(StringIds.coinsLabel),
                "", activity.getResources().getString(android.R.string.ok), ActionDialog.TYPE_1, false)
                .setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View view, Dialog dialog) {
                        // This dialog is dismissed before collect, so a listener that opens
                        // another dialog does so with this one already closed.
                        dialog.dismiss();
                        collect();
                    }
                });
    }

    private void collect() {
        // With a collect listener set, nothing is credited here and the setCallback callback never
        // runs.
        if (collectListener != null) {
            collectListener.onAction();
            return;
        }
        // Coins are kept in the DurationLimit preference: a balance of 1000 and a prize of 250
        // become 1250.
        GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + prize);
        if (callback != null) {
            callback.onComplete();
        }
    }

    public PrizeClaimer setCallback(ActionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PrizeClaimer setOnCollectListener(ActionCallback listener) {
        collectListener = listener;
        return this;
    }
}
