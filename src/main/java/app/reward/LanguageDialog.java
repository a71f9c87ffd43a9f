/*
 * Shows a non-cancelable dialog where the player picks one of four interface languages (English,
 * Gujarati, Hindi or Marathi) and saves the pick through GamePreferences. The constructor prepares
 * the window and immersive mode, then calls buildLayout, which scales the views, marks the saved
 * language, wires the four rows and shows the dialog, so creating the object is enough to display
 * it. A row click goes through selectLanguage, which stores the code, moves the radio mark,
 * rewrites the dialog texts, posts a message to the home screen handler and calls
 * AppUtils.AppConfig.onLanguageChanged. Callers attach close behaviour afterwards with
 * setOnCloseListener, which returns the same instance for chaining.
 */
package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlario.indianrummy.Home_Screen;

import java.util.Objects;

import app.common.AppUtils;
import compat.CutoutHelper;
import app.resources.AppResources;
import utility.GamePreferences;
import utility.MyTitleTextView;

public class LanguageDialog {
    protected Activity activity;
    /**
     * Created once in the constructor; every view lookup in this class goes through it.
     */
    protected Dialog dialog;
    private long lastClickTime = 0;

    public LanguageDialog(Activity activity) {

        this.activity = activity;
        dialog = new Dialog(activity, AppResources.StyleRes.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.ResourceIdsSecondary.languageDialogLayout);
        // With cancel turned off, the back key does not close the dialog. The close button wired
        // in setOnCloseListener is the way shown here to dismiss it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // Throws NullPointerException before any window attribute is touched if the dialog has no
        // window.
        Objects.requireNonNull(window);
        window.getAttributes().windowAnimations = AppResources.StyleRes.dialogAnimation; // set custom dialog animation
        // the Gujarati option is hidden on API 21
        if (Build.VERSION.SDK_INT == 21) {
            dialog.findViewById(AppResources.ResourceIds2.layoutGujarati).setVisibility(View.GONE);
            dialog.findViewById(AppResources.ResourceIds2.rowSpacerGujarati).setVisibility(View.GONE);
        } else {
            dialog.findViewById(AppResources.ResourceIds2.layoutGujarati).setVisibility(View.VISIBLE);
            dialog.findViewById(AppResources.ResourceIds2.rowSpacerGujarati).setVisibility(View.VISIBLE);
        }
        // Keep this before buildLayout, since buildLayout ends by showing the dialog and these
        // window settings are made before that.
        applyImmersiveMode();

        buildLayout();


    }

    /**
     * Posts a message with what 31 to the static Home_Screen handler, if one is set. Any exception
     * is printed and swallowed, so a language change never fails because of the home screen.
     */
    void refreshHomeScreen() {
        try {
            if (Home_Screen.handler != null) {
                Message msg = new Message();
                msg.what = 31;
                Home_Screen.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * imgSelects must be ordered English, Gujarati, Hindi, Marathi and hold at least four views.
     * An unknown code clears every radio and saves nothing, and a null code throws
     * NullPointerException at the switch.
     */
    void selectLanguage(String lang, ImageView[] imgSelects) {

        // All radios are reset first, so at most one shows as on afterwards.
        for (int i = 0; i < imgSelects.length; i++) {
            imgSelects[i].setImageResource(AppResources.ResourceIds.radioOff);

        }
        switch (lang) {

            case "en":
                // The code is saved before updateTexts and the home refresh, so both run after the
                // new value is stored. The other three cases repeat this order.
                GamePreferences.setLanguage(lang);
                imgSelects[0].setImageResource(AppResources.ResourceIds.radioOn);
                updateTexts();
                refreshHomeScreen();
                AppUtils.AppConfig.onLanguageChanged();
                break;
            case "guj":
                GamePreferences.setLanguage(lang);
                imgSelects[1].setImageResource(AppResources.ResourceIds.radioOn);
                updateTexts();
                refreshHomeScreen();
                AppUtils.AppConfig.onLanguageChanged();
                break;
            case "hin":
                GamePreferences.setLanguage(lang);
                imgSelects[2].setImageResource(AppResources.ResourceIds.radioOn);
                updateTexts();
                refreshHomeScreen();
                AppUtils.AppConfig.onLanguageChanged();
                break;
            case "mar":
                GamePreferences.setLanguage(lang);
                imgSelects[3].setImageResource(AppResources.ResourceIds.radioOn);
                updateTexts();
                refreshHomeScreen();
                AppUtils.AppConfig.onLanguageChanged();
                break;
        }

    }

    /**
     * Replaces any earlier click listener on the close button. The callback runs before dismiss,
     * and a null callback throws only when the button is clicked.
     */
    public LanguageDialog setOnCloseListener(final ActionCallback callback) {
        dialog.findViewById(AppResources.ResourceIds2.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callback.onAction();
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Applies the system UI value 5894 to the dialog's decor view and re-applies it whenever the
     * view reports a change.
     */
    public void applyImmersiveMode() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        dialog.getWindow().getDecorView().setSystemUiVisibility(5894);

        dialog.getWindow().getDecorView()
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Only a change that clears the fullscreen bit triggers a re-apply, so
                        // other visibility changes are left alone.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            View decorView = dialog.getWindow().getDecorView();
                            decorView.setSystemUiVisibility(5894);

                        }
                    }
                });

        // The cutout mode attribute exists from API 28 on, so older versions skip the call.
        if (currentapiVersion >= 28)
            CutoutHelper.setCutoutMode(dialog.getWindow().getAttributes(), 2);
    }

    /**
     * Runs once from the constructor. Sizes come from AppUtils.UiUtils.getScaledSize and keep a
     * fixed aspect ratio.
     */
    void buildLayout() {
        updateTexts();
        int x = 231, y = 47;
        int h1 = AppUtils.UiUtils.getScaledSize(x);
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.dialogFrame).getLayoutParams();
        layoutParams1.height = h1;
        // Width keeps a 373:231 ratio to the height. If getScaledSize(231) returns 462, the width
        // is 462*373/231 = 746. Integer division truncates, so 100 gives 161.
        layoutParams1.width = h1 * 373 / x;


        int h = AppUtils.UiUtils.getScaledSize(y);
        ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.btnClose).getLayoutParams();
        layoutParams4.height = h;
        // Sizes and margins scale from a base of 47. If the height is 94, the width is 88, the top
        // margin is -10 and the right margin is -30, so the button sits slightly outside the
        // frame.
        layoutParams4.width = h * 44 / y;
        layoutParams4.topMargin = h * -5 / y;
        layoutParams4.rightMargin = h * -15 / y;


        // The four radio images are square, 22 units scaled on each side.
        int wf =22;
        LinearLayout.LayoutParams frame_layoutParams1 = (LinearLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.imgCheckMarathi).getLayoutParams();
        frame_layoutParams1.width = AppUtils.UiUtils.getScaledSize(wf);
        frame_layoutParams1.height = AppUtils.UiUtils.getScaledSize(wf);

        LinearLayout.LayoutParams frame_layoutParams2 = (LinearLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.imgCheckHindi).getLayoutParams();
        frame_layoutParams2.width = AppUtils.UiUtils.getScaledSize(wf);
        frame_layoutParams2.height = AppUtils.UiUtils.getScaledSize(wf);


        LinearLayout.LayoutParams frame_layoutParams3 = (LinearLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.imgCheckEnglish).getLayoutParams();
        frame_layoutParams3.width = AppUtils.UiUtils.getScaledSize(wf);
        frame_layoutParams3.height = AppUtils.UiUtils.getScaledSize(wf);

        LinearLayout.LayoutParams frame_layoutParams4 = (LinearLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.imgCheckGujarati).getLayoutParams();
        frame_layoutParams4.width = AppUtils.UiUtils.getScaledSize(wf);
        frame_layoutParams4.height = AppUtils.UiUtils.getScaledSize(wf);

        ((ConstraintLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.txtTitle).getLayoutParams()).topMargin = AppUtils.UiUtils.getScaledSize(-3);


        ((MyTitleTextView) dialog.findViewById(AppResources.ResourceIds2.txtTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.getScaledSize(15));
        ((MyTitleTextView) dialog.findViewById(AppResources.ResourceIds2.txtTitle)).setTypeface(AppUtils.UiUtils.fontTitle);
        int xw = 170;
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.contentPanel).getLayoutParams();
        layoutParams2.height = AppUtils.UiUtils.getScaledSize(xw);
        // Width keeps a 330:170 ratio. A scaled height of 340 gives 660.
        layoutParams2.width = AppUtils.UiUtils.getScaledSize(xw) * 330 / xw;


        ((TextView) dialog.findViewById(AppResources.ResourceIds2.txtNote)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.getScaledSize(13));
        ((TextView) dialog.findViewById(AppResources.ResourceIds2.txtNote)).setTypeface(AppUtils.UiUtils.fontText);
        ((TextView) dialog.findViewById(AppResources.ResourceIds2.txtMessage)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.getScaledSize(15));
        ((TextView) dialog.findViewById(AppResources.ResourceIds2.txtMessage)).setTypeface(AppUtils.UiUtils.fontText);

        // The first row spacer and the Gujarati spacer get the same scaled width of 40 units.
        int hj = 40;
        int ind = AppUtils.UiUtils.getScaledSize(hj);

        ((LinearLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.rowSpacerFirst).getLayoutParams()).width = ind;
        ((LinearLayout.LayoutParams) dialog.findViewById(AppResources.ResourceIds2.rowSpacerGujarati).getLayoutParams()).width = ind;


        // Array order must match the index mapping in the click handler below and in
        // selectLanguage: 0 English, 1 Gujarati, 2 Hindi, 3 Marathi.
        LinearLayout[] chkLay = {(LinearLayout) dialog.findViewById(AppResources.ResourceIds2.layoutEnglish), (LinearLayout) dialog.findViewById(AppResources.ResourceIds2.layoutGujarati), (LinearLayout) dialog.findViewById(AppResources.ResourceIds2.layoutHindi),
                (LinearLayout) dialog.findViewById(AppResources.ResourceIds2.layoutMarathi)};
        // These loops use a fixed count of 4, matching the array sizes.
        for (int i = 0; i < 4; i++) {
            LinearLayout layoutRange = chkLay[i];
            ((LinearLayout.LayoutParams) layoutRange.getLayoutParams()).width = AppUtils.UiUtils.getScaledSize(100);
        }
        TextView[] txt = {(TextView) dialog.findViewById(AppResources.ResourceIds2.txtEnglish), (TextView) dialog.findViewById(AppResources.ResourceIds2.txtGujarati), (TextView) dialog.findViewById(AppResources.ResourceIds2.txtHindi), (TextView) dialog.findViewById(AppResources.ResourceIds2.txtMarathi)};
        for (int i = 0; i < 4; i++) {
            TextView txtRepRange = txt[i];
            txtRepRange.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.getScaledSize(15));
            txtRepRange.setTypeface(AppUtils.UiUtils.fontText);
        }

        LinearLayout[] layoutRange = {(LinearLayout) dialog.findViewById(AppResources.ResourceIds2.layoutEnglish), (LinearLayout) dialog.findViewById(AppResources.ResourceIds2.layoutGujarati), (LinearLayout) dialog.findViewById(AppResources.ResourceIds2.layoutHindi),
                (LinearLayout) dialog.findViewById(AppResources.ResourceIds2.layoutMarathi)};
        ImageView[] imgSelects = {(ImageView) dialog.findViewById(AppResources.ResourceIds2.imgCheckEnglish), (ImageView) dialog.findViewById(AppResources.ResourceIds2.imgCheckGujarati), (ImageView) dialog.findViewById(AppResources.ResourceIds2.imgCheckHindi), (ImageView) dialog.findViewById(AppResources.ResourceIds2.imgCheckMarathi)};
        // Building the dialog marks the language that was saved before.
        selectLanguage(GamePreferences.getLanguage(), imgSelects);
        for (int i = 0; i < 4; i++) {
            // Copied into a per-iteration local so the anonymous listener can capture it.
            int index = i;
            LinearLayout layoutRang = layoutRange[i];
            layoutRang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == 0) {

                        selectLanguage("en", imgSelects);
                    } else if (index == 1) {
                        selectLanguage("guj", imgSelects);
                    } else if (index == 2) {
                        selectLanguage("hin", imgSelects);
                    } else {
                        selectLanguage("mar", imgSelects);
                    }
                }
            });
        }


        // Skips showing if the activity is finishing or the dialog is already up.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // The window is shown while not focusable, given the activity's system UI visibility,
            // and only then made focusable. This order lets the dialog take the activity's flags
            // before it gains focus.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Applies the dialogIn animation to the activity with no exit animation.
            activity.overridePendingTransition(AppResources.AnimRes.dialogIn, 0);
        }


    }

    /**
     * Called at build time and after each selection. It reloads the title, message and note from
     * the activity's resources, so the texts follow whatever those resources resolve to when it
     * runs.
     */
    public void updateTexts() {
        // updating current language
        GamePreferences.setLanguage(GamePreferences.getLanguage());
        ((MyTitleTextView) dialog.findViewById(AppResources.ResourceIds2.txtTitle)).setText(activity.getResources().getString(AppResources.StringIds.languageTitle));
        ((TextView) dialog.findViewById(AppResources.ResourceIds2.txtMessage)).setText(activity.getResources().getString(AppResources.StringIds.languageMessage));
        ((TextView) dialog.findViewById(AppResources.ResourceIds2.txtNote)).setText(activity.getResources().getString(AppResources.StringIds.languageNote));

    }

}
