/*
 * Builds, styles and immediately shows a full-screen modal dialog with a header image, a title, a
 * message, optional content text, up to two labelled buttons and a close button. The constructor
 * runs setupViews, which inflates the layout, sizes each view from scaledSize values, picks the
 * title and visible buttons from the type code, and shows the dialog. applyFullScreen then hides
 * the system bars. Click handlers are attached afterwards through chainable setters; each handler
 * plays the click sound, then passes the clicked view and the dialog to an OnDialogActionListener.
 * Because the dialog is not cancelable, callers close it through that Dialog or through getDialog.
 */
package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.SoundManager;
import compat.CutoutHelper;
import app.resources.AppResources;
import utility.MyTitleTextView;
import utility.TextViewOutline;

import static app.common.AppUtils.scaledSize;
import static app.common.AppUtils.textTypeface;
import static app.common.AppUtils.titleTypeface;

public class ActionDialog {
    private final Activity activity;
    private final String message;
    private Dialog dialog;
    private final String leftText;
    private final String rightText;
    /**
     * Read only by setupViews, where it is compared against the TYPE_ codes below to choose the
     * title, the visible buttons and the left button style.
     */
    int type;
    private final boolean showClose;
    /**
     * Each code from 0 to 9 has a branch in setupViews. Any other value leaves the title unset and
     * the button visibility as the layout declares it.
     */
    public static int TYPE_0 = 0;
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public static int TYPE_4 = 4;
    public static int TYPE_5 = 5;
    public static int TYPE_6 = 6;
    public static int TYPE_7 = 7;
    public static int TYPE_8 = 8;
    public static int TYPE_9 = 9;
    // Other names callers use for the types above.
    public static int TYPE_ERROR = TYPE_0;
    /**
     * TYPE_EXIT and EXIT_TYPE both equal TYPE_2, so both get the highlighted left button in
     * setupViews.
     */
    public static int TYPE_SUCCESS = TYPE_1;
    public static int TYPE_EXIT = TYPE_2;
    public static int EXIT_TYPE = TYPE_2;
    public static int TYPE_CONFIRM = TYPE_3;
    public static int STYLE_CONFIRM = TYPE_3;

    /**
     * showClose is unboxed when assigned, so passing null throws NullPointerException. The fields
     * must be set before setupViews because it reads them. The dialog is already on screen when
     * the constructor returns, so listeners set later attach to visible buttons.
     */
    public ActionDialog(Activity activity, String message, String leftText, String rightText, int type, Boolean showClose) {
        this.activity = activity;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        this.type = type;
        this.showClose = showClose;

        setupViews();
        applyFullScreen();
    }

    private void setupViews() {
        dialog = new Dialog(activity, AppResources.StyleRes.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.ResourceIdsSecondary.actionDialog);
        // With cancelling off, back presses and outside touches do not dismiss the dialog; only
        // code holding the Dialog can close it.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = AppResources.StyleRes.dialogAnimation;
        ((ImageView) dialog.findViewById(AppResources.ResourceIds2.headerImage)).setImageResource(AppResources.ResourceIds.dialogHeader);
        MyTitleTextView titleView = ((MyTitleTextView) dialog.findViewById(AppResources.ResourceIds2.titleText));

        ((MyTitleTextView) dialog.findViewById(AppResources.ResourceIds2.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize(18));
        ((MyTitleTextView) dialog.findViewById(AppResources.ResourceIds2.titleText)).setTypeface(titleTypeface);
        ((ConstraintLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.titleText).getLayoutParams()).topMargin = scaledSize( -8);
        // titleView is the same view as the title looked up again on the lines above, so this
        // padding adds to that styling.
        titleView.setPadding(0, 0, 0,scaledSize(5));

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)  dialog.findViewById(AppResources.ResourceIds2.headerImage).getLayoutParams();
        layoutParams.height = scaledSize( 240);
        // The width keeps the header's 400:240 ratio with integer division; for example, if
        // scaledSize(240) returns 360, the width is 360 * 400 / 240 = 600.
        layoutParams.width = layoutParams.height * 400 / 240;

        layoutParams = (ConstraintLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.closeButton).getLayoutParams();
        layoutParams.height = scaledSize( 50);
        // The width keeps a 47:50 ratio; a height of 100 gives 100 * 47 / 50 = 94. The negative
        // margins below shift the button outward past its anchor's top-right edge.
        layoutParams.width = layoutParams.height * 47 / 50;
        layoutParams.rightMargin = scaledSize(-10);
        layoutParams.topMargin = scaledSize( -10);

        // This only sets the starting visibility; TYPE_8 hides the close button later even when
        // showClose is true.
        if(!showClose){
            dialog.findViewById(AppResources.ResourceIds2.closeButton).setVisibility(View.GONE);
        }else{
            dialog.findViewById(AppResources.ResourceIds2.closeButton).setVisibility(View.VISIBLE);
        }

        layoutParams = (ConstraintLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.messageBox).getLayoutParams();
        layoutParams.height = scaledSize( 108);
        // For example, a height of 216 gives a width of 216 * 316 / 108 = 632.
        layoutParams.width = layoutParams.height * 316 / 108;

        TextView messageView = dialog.findViewById(AppResources.ResourceIds2.messageText);
        messageView.setText( message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize(18));
        messageView.setTypeface(textTypeface);

        // The content box gets the same 316:108 size as the message box.
        layoutParams = (ConstraintLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.contentBox).getLayoutParams();
        layoutParams.height = scaledSize(108);
        layoutParams.width = layoutParams.height * 316 / 108;
        int padding = scaledSize(5);
        ((LinearLayout) dialog.findViewById(AppResources.ResourceIds2.contentBox)).setPadding(padding, padding, padding, padding);

        // contentText stays hidden unless setContentText receives a non-empty string or the type
        // is TYPE_5.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.contentText).getLayoutParams();
        linearLayoutParams.topMargin = scaledSize(17);

        ((TextView) dialog.findViewById(AppResources.ResourceIds2.contentText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize(14));
        ((TextView) dialog.findViewById(AppResources.ResourceIds2.contentText)).setTypeface(textTypeface);


        TextViewOutline textViewOutline = dialog.findViewById(AppResources.ResourceIds2.leftButton);
        linearLayoutParams = (LinearLayout.LayoutParams) textViewOutline.getLayoutParams();
        linearLayoutParams.height = scaledSize( 44);
        // Both buttons use a 113:44 ratio; a height of 88 gives a width of 88 * 113 / 44 = 226.
        linearLayoutParams.width = linearLayoutParams.height * 113 / 44;
        // Together with the right button's left margin of the same size, this leaves a gap of
        // twice scaledSize(8) between the two buttons.
        linearLayoutParams.rightMargin = scaledSize( 8);

        textViewOutline.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize(18));
        textViewOutline.setTypeface(textTypeface);
        textViewOutline.setText(leftText);
        textViewOutline.setPadding(scaledSize( 10), 0,scaledSize( 10),scaledSize( 5));
        textViewOutline.setSelected(true);

        textViewOutline = dialog.findViewById(AppResources.ResourceIds2.rightButton);
        linearLayoutParams = (LinearLayout.LayoutParams) textViewOutline.getLayoutParams();
        linearLayoutParams.height = scaledSize( 44);
        linearLayoutParams.width = linearLayoutParams.height * 113 / 44;
        linearLayoutParams.leftMargin = scaledSize( 8);

        textViewOutline.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize( 18));
        textViewOutline.setTypeface(textTypeface);
        textViewOutline.setText(rightText);
        textViewOutline.setPadding(scaledSize( 10), 0, scaledSize( 10), scaledSize( 5));
        textViewOutline.setSelected(true);

        // This styling runs before the type branches, so the left button is styled even for types
        // that hide it. Only TYPE_2 gets the highlighted background; TYPE_9 shares TYPE_2's title
        // and buttons but keeps the normal style.
        if (this.type == TYPE_2) {
            ((TextViewOutline)  dialog.findViewById(AppResources.ResourceIds2.leftButton)).setBackgroundResource(AppResources.ResourceIds.buttonHighlighted);
            ((TextViewOutline)  dialog.findViewById(AppResources.ResourceIds2.leftButton)).setOutlineColor(activity.getResources().getColor(AppResources.ColorRes.outlineHighlighted));
        } else {
            (dialog.findViewById(AppResources.ResourceIds2.leftButton)).setBackgroundResource(AppResources.ResourceIds.buttonNormal);
            ((TextViewOutline)  dialog.findViewById(AppResources.ResourceIds2.leftButton)).setOutlineColor(activity.getResources().getColor(AppResources.ColorRes.outlineNormal));
        }

        // The first matching branch wins. TYPE_0 and TYPE_1 hide the left button, leaving only the
        // right button and possibly the close button.
        if (this.type == TYPE_0) {
            titleView.setText(activity.getResources().getString(AppResources.StringIds.titleDefault));
            dialog.findViewById(AppResources.ResourceIds2.leftButton).setVisibility(View.GONE);
        } else if (this.type == TYPE_1) {
            titleView.setText(activity.getResources().getString(AppResources.StringIds.titleSingle));
            dialog.findViewById(AppResources.ResourceIds2.leftButton).setVisibility(View.GONE);
        } else if (this.type == TYPE_7) {
            titleView.setText(activity.getResources().getString(AppResources.StringIds.titleChoice));

            dialog.findViewById(AppResources.ResourceIds2.leftButton).setVisibility(View.VISIBLE);
            dialog.findViewById(AppResources.ResourceIds2.rightButton).setVisibility(View.VISIBLE);
        }else if (this.type == TYPE_8) {
            titleView.setText(activity.getResources().getString(AppResources.StringIds.titleChoice));


            dialog.findViewById(AppResources.ResourceIds2.leftButton).setVisibility(View.VISIBLE);
            dialog.findViewById(AppResources.ResourceIds2.rightButton).setVisibility(View.VISIBLE);
            // TYPE_8 overrides the earlier showClose handling and always hides the close button.
            dialog.findViewById(AppResources.ResourceIds2.closeButton).setVisibility(View.GONE);

        } else if (this.type == TYPE_3) {
            titleView.setText(activity.getResources().getString(AppResources.StringIds.titleConfirm));

            dialog.findViewById(AppResources.ResourceIds2.leftButton).setVisibility(View.VISIBLE);
            dialog.findViewById(AppResources.ResourceIds2.rightButton).setVisibility(View.VISIBLE);
        } else if (this.type == TYPE_2 || this.type == TYPE_9) {
            titleView.setText(activity.getResources().getString(AppResources.StringIds.titleDefault));

            dialog.findViewById(AppResources.ResourceIds2.leftButton).setVisibility(View.VISIBLE);
            dialog.findViewById(AppResources.ResourceIds2.rightButton).setVisibility(View.VISIBLE);
        } else if (this.type == TYPE_4) {
            titleView.setText(activity.getResources().getString(AppResources.StringIds.titleDetails));

            dialog.findViewById(AppResources.ResourceIds2.leftButton).setVisibility(View.VISIBLE);

            dialog.findViewById(AppResources.ResourceIds2.rightButton).setVisibility(View.VISIBLE);
        }else if (this.type == TYPE_6 || this.type == TYPE_5) {
            // TYPE_5 reveals the content text even before any setContentText call, so the box may
            // show empty.
            if(this.type == TYPE_6){
                titleView.setText(activity.getResources().getString(AppResources.StringIds.titleAlternate));

            }else {
                titleView.setText(activity.getResources().getString(AppResources.StringIds.titleDetails));
                dialog.findViewById(AppResources.ResourceIds2.contentText).setVisibility(View.VISIBLE);


            }
            dialog.findViewById(AppResources.ResourceIds2.leftButton).setVisibility(View.VISIBLE);
            dialog.findViewById(AppResources.ResourceIds2.rightButton).setVisibility(View.VISIBLE);
        }
        // The dialog is not shown for an activity that is finishing; a dialog built then still
        // exists, but it never appears.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // Show unfocusable first so the dialog can copy the activity's system UI flags before taking focus
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            // This copy needs the dialog's decor view to be attached, which is why it follows
            // show().
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Only an enter animation is supplied; the exit animation id is 0.
            activity.overridePendingTransition(AppResources.AnimRes.dialogEnter, 0);
        }
    }

    public ActionDialog setOnCloseListener(final OnDialogActionListener listener) {
        ( dialog.findViewById(AppResources.ResourceIds2.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity).play(SoundManager.clickSound);
                // The sound plays before the listener runs. The listener gets the dialog so it can
                // dismiss it, because nothing here dismisses it automatically.
                listener.onAction(v, dialog);
            }
        });

        // The setter returns this for chaining. Calling it again replaces the earlier handler,
        // since a view keeps one click listener. A null listener fails only when the button is
        // clicked.
        return this;
    }

    /**
     * Exposes the already shown dialog, for example so a caller can dismiss it outside a button
     * handler.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public ActionDialog setOnLeftClickListener(final OnDialogActionListener listener) {
        (dialog.findViewById(AppResources.ResourceIds2.leftButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity).play(SoundManager.clickSound);
                listener.onAction(v, dialog);
            }
        });
        return this;
    }

    public ActionDialog setOnRightClickListener(final OnDialogActionListener listener) {
        (dialog.findViewById(AppResources.ResourceIds2.rightButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity).play(SoundManager.clickSound);
                listener.onAction(v, dialog);
            }
        });
        return this;
    }

    /**
     * The constructor calls this after setupViews has shown the dialog. It is public, so callers
     * can apply the flags again.
     */
    public void applyFullScreen() {
        final int version = Build.VERSION.SDK_INT;
        // Immersive sticky full screen; restored whenever the system bars reappear
        dialog.getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = dialog.getWindow().getDecorView();
        // The listener stays on the decor view for the dialog's lifetime and re-applies the same
        // flag value each time the checked bit is clear.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int i) {
                if ((i & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
        // This runs only on API level 28 and above, where the window attributes support a cutout
        // mode.
        if (version >= 28) {
            CutoutHelper.setCutoutMode(dialog.getWindow().getAttributes(), 2);
        }
    }

    /**
     * content must be non-null because equals is called on it. An empty string sets empty text
     * without touching visibility, so text shown earlier, or the box revealed by TYPE_5, stays
     * visible but blank.
     */
    public ActionDialog setContentText(String content) {
        if (!content.equals(""))
            dialog.findViewById(AppResources.ResourceIds2.contentText).setVisibility(View.VISIBLE);
        ((TextView) dialog.findViewById(AppResources.ResourceIds2.contentText)).setText(content);
        return this;
    }

    // Other names callers use for the setters above.
    public ActionDialog setPositiveListener(OnDialogActionListener listener) { return setOnLeftClickListener(listener); }
    /**
     * Positive and confirm both map to the left button; negative and secondary below map to the
     * right button.
     */
    public ActionDialog setConfirmListener(OnDialogActionListener listener) { return setOnLeftClickListener(listener); }
    public ActionDialog setNegativeListener(OnDialogActionListener listener) { return setOnRightClickListener(listener); }
    public ActionDialog setSecondaryListener(OnDialogActionListener listener) { return setOnRightClickListener(listener); }
    public ActionDialog setCloseListener(OnDialogActionListener listener) { return setOnCloseListener(listener); }

    /**
     * The single callback every button setter invokes, with the clicked view and the owning
     * dialog.
     */
    public interface OnDialogActionListener {
        void onAction(View view, Dialog dialog);
    }

    /**
     * The listener callers write with onClick in place of onAction.
     */
    public interface ButtonListener extends OnDialogActionListener {
        void onClick(View view, Dialog dialog);

        /**
         * Because onAction has a default that forwards to onClick, onClick is the only abstract
         * method. A lambda passed as a ButtonListener therefore implements onClick, and the
         * setters reach it through onAction.
         */
        default void onAction(View view, Dialog dialog) { onClick(view, dialog); }
    }
}
