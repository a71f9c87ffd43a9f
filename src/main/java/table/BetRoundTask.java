package table;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.common.UiUtils;
import app.reward.ActionCallback;
import app.reward.ActionDialog;
import resources.StringIds;

/**
 * Andar Bahar's round result: what the round won or lost, a left button that leaves the table
 * (onWin) and a right button that plays another round (onLose). A press closes the dialog, then
 * calls its callback. The dialog shows itself.
 */
public class BetRoundTask {

    private final ActionDialog actionDialog;

    public BetRoundTask(Activity activity, boolean won, int rank, long amount, int side) {
        // The message is the win or lose prefix, then the formatted amount, then the coins label.
        String message = activity.getResources().getString(won ? StringIds.resultWinPrefix : StringIds.resultLosePrefix)
                + UiUtils.formatAmount(amount, false) + activity.getResources().getString(StringIds.coinsLabel);
        actionDialog = new ActionDialog(activity, message, "Exit", "Play again", ActionDialog.TYPE_9, false);
    }

    /**
     * Returns this so onWin and onLose can be chained onto a new task.
     */
    public BetRoundTask onWin(final ActionCallback callback) {
        actionDialog.setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {
            @Override
            public void onAction(View view, Dialog dialog) {
                // Closes the dialog first, then runs the callback.
                dialog.dismiss();
                callback.onAction();
            }
        });
        return this;
    }

    public BetRoundTask onLose(final ActionCallback callback) {
        actionDialog.setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
            @Override
            public void onAction(View view, Dialog dialog) {
                dialog.dismiss();
                callback.onAction();
            }
        });
        return this;
    }
}
