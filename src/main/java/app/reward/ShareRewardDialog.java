/*
 * Wraps an ActionDialog with an OK button and a close button. OK dismisses it and sends the share
 * text through the system chooser; close only dismisses it.
 */
package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import resources.StringIds;

/**
 * The menu's share button: asks to share the app and, on yes, sends the store link with the share
 * message through the system chooser.
 */
public class ShareRewardDialog {

    private final ActionDialog actionDialog;

    public ShareRewardDialog(final Activity activity) {
        // The text shown in the dialog and the text shared are the same string, the share message
        // followed by the store link for this package.
        final String message = activity.getResources().getString(StringIds.shareMessage)
                + "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        actionDialog = new ActionDialog(activity, message, "", activity.getResources().getString(android.R.string.ok),
                ActionDialog.TYPE_1, true);
        actionDialog.setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
            @Override
            public void onAction(View v, Dialog dialog) {
                // The dialog is closed before the chooser activity starts.
                dismiss();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.setType("text/plain");
                // A null chooser title leaves the system's default title.
                activity.startActivity(Intent.createChooser(intent, null));
            }
        }).setOnCloseListener(new ActionDialog.OnDialogActionListener() {
            @Override
            public void onAction(View v, Dialog dialog) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        actionDialog.getDialog().dismiss();
    }
}
