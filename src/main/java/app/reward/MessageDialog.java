package app.reward;

import android.app.Activity;

/**
 * ActionDialog under the name some callers use; the same dialog with the same constants and
 * listeners.
 */
public class MessageDialog extends ActionDialog {

    public MessageDialog(Activity activity, String message, String leftText, String rightText, int type, Boolean showClose) {
        super(activity, message, leftText, rightText, type, showClose);
    }

    /**
     * Overridden only to return MessageDialog, so chained calls keep this type.
     */
    @Override
    public MessageDialog setOnRightClickListener(OnDialogActionListener listener) {
        super.setOnRightClickListener(listener);
        return this;
    }
}
