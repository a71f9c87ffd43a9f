package table;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.reward.ActionCallback;
import app.reward.ActionDialog;

/**
 * Andar Bahar's side choice, shown once the joker lies face up: an ActionDialog whose left button
 * picks Andar (onSideA) and right button Bahar (onSideB). A press closes the dialog, then calls
 * the side's callback. The dialog shows itself.
 */
public class CardDealTask {

    private final ActionDialog actionDialog;

    public CardDealTask(Activity activity, CardView joker) {
        actionDialog = new ActionDialog(activity, "Andar or Bahar?", "Andar", "Bahar", ActionDialog.TYPE_8, false);
    }

    /**
     * Returns this so onSideA and onSideB chain after the constructor.
     */
    public CardDealTask onSideA(final ActionCallback callback) {
        // Until this runs, the left button has no listener from this class.
        actionDialog.setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {
            @Override
            public void onAction(View view, Dialog dialog) {
                // Closes the dialog first, then runs the chosen side's callback.
                dialog.dismiss();
                callback.onAction();
            }
        });
        return this;
    }

    public CardDealTask onSideB(final ActionCallback callback) {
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
