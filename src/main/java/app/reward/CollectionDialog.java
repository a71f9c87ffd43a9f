package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.common.UiUtils;
import resources.StringIds;
import utility.GamePreferences;

/**
 * Shown on the menu after a game: what the game won or lost, or the balance left, and one button
 * that collects it and closes. Home_Screen opens it from onResume.
 */
public class CollectionDialog {

    private final ActionDialog actionDialog;
    private ActionCallback onCloseAction;

    public CollectionDialog(Activity activity, boolean won, long amount, boolean showClose) {
        // Math.abs drops the sign, so only the prefix tells win from loss: an amount of -500 shows
        // as 500 after the lose prefix.
        this(activity, activity.getResources().getString(won ? StringIds.resultWinPrefix : StringIds.resultLosePrefix)
                + UiUtils.formatNumber(Math.abs(amount), true), showClose);
    }

    /**
     * The follow-up after a game lost for want of coins: the balance left.
     */
    public CollectionDialog(Activity activity, boolean won, boolean showClose) {
        // won is not used here; the text is the DurationLimit preference, the same balance
        // PrizeClaimer credits coins to.
        this(activity, UiUtils.formatNumber(GamePreferences.getDurationLimit(), true), showClose);
    }

    private CollectionDialog(Activity activity, String amountText, boolean showClose) {
        actionDialog = new ActionDialog(activity, amountText + activity.getResources().getString(StringIds.coinsLabel),
                "", activity.getResources().getString(android.R.string.ok), ActionDialog.TYPE_1, showClose);
        ActionDialog.OnDialogActionListener close = new ActionDialog.OnDialogActionListener() {
            @Override
            public void onAction(View v, Dialog dialog) {
                dismiss();
            }
        };
        // The OK button and the close button both go through dismiss, so the close action runs
        // whichever one is pressed.
        actionDialog.setOnRightClickListener(close).setOnCloseListener(close);
    }

    public CollectionDialog setOnCloseAction(ActionCallback action) {
        onCloseAction = action;
        return this;
    }

    public void dismiss() {
        actionDialog.getDialog().dismiss();
        if (onCloseAction != null) {
            // Cleared before it runs, so a second dismiss, even one made from inside the action,
            // does not run it again.
            ActionCallback action = onCloseAction;
            onCloseAction = null;
            action.onAction();
        }
    }
}
