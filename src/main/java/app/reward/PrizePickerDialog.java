/*
 * Builds and shows a non-cancelable dialog with seven day slots, each with a fixed amount, and
 * highlights the slot at the index passed in. Below the slots it shows a stored current value, the
 * chosen slot's prize and their sum. The constructor runs the steps in order: it stores today's
 * date in GamePreferences, applies the locale, picks the amount, then calls setupDialog,
 * refreshOptions and hideSystemUi. setupDialog creates the dialog (sizing its views, computing
 * total and prize, showing it), refreshOptions marks the slots, and hideSystemUi hides the system
 * bars. Callers then attach button handlers through the chained setters. The dialog is handed to
 * those handlers, since back presses cannot close it.
 */
package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import me.grantland.widget.AutofitTextView;

import app.common.SoundManager;
import app.common.UiUtils;
import compat.CutoutHelper;
import app.resources.ColorRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.StringIds;
import app.resources.StyleRes;
import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

/**
 * Each instance is used once: the constructor builds and shows its own Dialog, and nothing here
 * rebuilds it. The public total and prize fields are filled during construction and can be read
 * right after.
 */
public class PrizePickerDialog {
    private final Activity activity;
    private final Context appContext;
    private Dialog dialog;

    /**
     * Entry i is the reward for day i + 1. The strings are parsed for the prize and also shown as
     * slot text. There are seven entries, matching the seven slot views that every loop below
     * indexes from 0 to 6.
     */
    private final String[] amounts = {"100", "300", "500", "750", "900", "1200", "1500"};
    /**
     * Zero-based day index. Values of 7 or more mean "past the last day" and are drawn as the last
     * slot. A negative value makes the amount lookup in the constructor throw
     * ArrayIndexOutOfBoundsException.
     */
    private final int selectedIndex;

    /**
     * Set in setupDialog to the stored duration limit plus the chosen amount.
     */
    public long total = 0;
    /**
     * Set in setupDialog to the chosen amount. Both click handlers pass this value to their
     * callback.
     */
    public long prize = 0;

    /**
     * The call order matters: setupDialog creates the Dialog, and refreshOptions and hideSystemUi
     * both dereference it. Calling them earlier would throw a NullPointerException.
     */
    public PrizePickerDialog(Activity activity, int index) {
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.selectedIndex = index;

        // The date parts are saved separately. Calendar.MONTH is zero-based, so January is stored
        // as 0.
        Calendar calendar = Calendar.getInstance();
        GamePreferences.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        GamePreferences.setMonth(calendar.get(Calendar.MONTH));
        GamePreferences.setYear(calendar.get(Calendar.YEAR));

        // This runs before setupDialog inflates the layout and before refreshOptions reads string
        // resources.
        GamePreferences.applyLocale(activity, GamePreferences.getLanguage());

        // Days past the last one keep the last amount
        long amount = index >= amounts.length ? Integer.parseInt(amounts[amounts.length - 1]) : Integer.parseInt(amounts[index]);

        // For example, index 2 parses "500", giving an amount of 500. Index 9 is past the end, so
        // it falls back to the last entry, 1500.
        setupDialog(amount);
        refreshOptions();

        hideSystemUi();
    }

    /**
     * Looks the slot views up again by id and restyles them to match selectedIndex. In both loops
     * i and j always hold the same value. It expects setupDialog to have already set the content
     * view, or every lookup returns null.
     */
    private void refreshOptions() {
        TextView[] labels = {
                dialog.findViewById(ResourceIds2.dayLabel1),
                dialog.findViewById(ResourceIds2.dayLabel2),
                dialog.findViewById(ResourceIds2.dayLabel3),
                dialog.findViewById(ResourceIds2.dayLabel4),
                dialog.findViewById(ResourceIds2.dayLabel5),
                dialog.findViewById(ResourceIds2.dayLabel6),
                dialog.findViewById(ResourceIds2.dayLabel7)
        };

        ImageView[] boxes = {
                dialog.findViewById(ResourceIds2.dayBox1),
                dialog.findViewById(ResourceIds2.dayBox2),
                dialog.findViewById(ResourceIds2.dayBox3),
                dialog.findViewById(ResourceIds2.dayBox4),
                dialog.findViewById(ResourceIds2.dayBox5),
                dialog.findViewById(ResourceIds2.dayBox6),
                dialog.findViewById(ResourceIds2.dayBox7)
        };

        ImageView[] chests = {
                dialog.findViewById(ResourceIds2.dayChest1),
                dialog.findViewById(ResourceIds2.dayChest2),
                dialog.findViewById(ResourceIds2.dayChest3),
                dialog.findViewById(ResourceIds2.dayChest4),
                dialog.findViewById(ResourceIds2.dayChest5),
                dialog.findViewById(ResourceIds2.dayChest6),
                dialog.findViewById(ResourceIds2.dayChest7)
        };

        ImageView[] ribbons = {
                dialog.findViewById(ResourceIds2.dayRibbon1),
                dialog.findViewById(ResourceIds2.dayRibbon2),
                dialog.findViewById(ResourceIds2.dayRibbon3),
                dialog.findViewById(ResourceIds2.dayRibbon4),
                dialog.findViewById(ResourceIds2.dayRibbon5),
                dialog.findViewById(ResourceIds2.dayRibbon6),
                dialog.findViewById(ResourceIds2.dayRibbon7)
        };

        TextViewOutline[] amountLabels = {
                dialog.findViewById(ResourceIds2.dayAmount1),
                dialog.findViewById(ResourceIds2.dayAmount2),
                dialog.findViewById(ResourceIds2.dayAmount3),
                dialog.findViewById(ResourceIds2.dayAmount4),
                dialog.findViewById(ResourceIds2.dayAmount5),
                dialog.findViewById(ResourceIds2.dayAmount6),
                dialog.findViewById(ResourceIds2.dayAmount7)
        };

        // The selected slot gets the current-day string and the selected outline colour. Every
        // other slot gets the day string followed by its one-based number; for example slot 3
        // shows the day string followed by "4".
        for (int i = 0, j = 0; i < 7; i++, j++) {
            TextView txt = labels[i];
            if (selectedIndex == j) {
                txt.setText(activity.getResources().getString(StringIds.currentDay));
                amountLabels[j].setOutlineColor(activity.getResources().getColor(ColorRes.outlineSelected));
            } else {
                txt.setText(activity.getResources().getString(StringIds.day) + (j + 1));
                amountLabels[j].setOutlineColor(activity.getResources().getColor(ColorRes.outlineNormal));
            }

            // When the index is past the table, no slot matched above, so the last slot (i = 6) is
            // marked as current instead.
            if(selectedIndex >= amounts.length){
                if(i == amounts.length - 1){
                    txt.setText(activity.getResources().getString(StringIds.currentDay));
                    amountLabels[j].setOutlineColor(activity.getResources().getColor(ColorRes.outlineSelected));
                }
            }
        }

        // The selected slot swaps to the selected box image and hides its chest and ribbon. Other
        // slots show the normal box with the chest and ribbon visible. The overflow case again
        // falls back to the last slot.
        for (int i = 0, j = 0; i < 7; i++, j++) {
            ImageView box = boxes[i];
            if (selectedIndex == j) {
                box.setImageResource(ResourceIds.dayBoxSelected);
                chests[j].setVisibility(View.GONE);
                ribbons[j].setVisibility(View.GONE);
            } else {
                box.setImageResource(ResourceIds.dayBoxNormal);
                chests[j].setVisibility(View.VISIBLE);
                ribbons[j].setVisibility(View.VISIBLE);
            }

            if(selectedIndex >= amounts.length){
                if(i == amounts.length - 1){
                    box.setImageResource(ResourceIds.dayBoxSelected);
                    chests[j].setVisibility(View.GONE);
                    ribbons[j].setVisibility(View.GONE);
                }
            }

            // Slots before the selected one get the claimed ribbon image. For example, index 3
            // marks slots 0–2, hides slot 3's ribbon, and leaves slots 4–6 with their layout
            // image. With an index of 7 or more all seven ribbons get the image, though the last
            // one is hidden.
            if(i < selectedIndex){
                ribbons[i].setImageResource(ResourceIds.ribbonClaimed);
            }
        }

    }

    /**
     * Creates the dialog and sizes its views through UiUtils.scale. It fills the texts, computes
     * prize and total, and shows the dialog if the activity is still alive. The layout params are
     * changed in place on each view's own params object without calling setLayoutParams. They take
     * effect when the dialog is first laid out at show().
     */
    private void setupDialog(long amount) {
        dialog = new Dialog(activity, StyleRes.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceIdsSecondary.dialogPrizePicker);
        dialog.setCancelable(false);
        // The animation style is written straight into the window's attribute object before the
        // dialog is shown.
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;

        // params3 is reused for each LinearLayout child below and params10 for each FrameLayout
        // child. The casts must match each view's parent layout type, or a ClassCastException is
        // thrown.
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.titleBar).getLayoutParams();
        params3.height = UiUtils.scale(50);

        params3 = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.titleText).getLayoutParams();
        params3.topMargin = UiUtils.scale(-4);

        ((MyTitleTextView) dialog.findViewById(ResourceIds2.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(30));
        ((MyTitleTextView) dialog.findViewById(ResourceIds2.titleText)).setTypeface(UiUtils.titleTypeface);

        FrameLayout.LayoutParams params10 = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.dayPanelBackground).getLayoutParams();
        params10.height = UiUtils.scale(201);

        params10 = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.dayPanelContent).getLayoutParams();
        params10.height = UiUtils.scale(201);

        params3 = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.dayFrameRow).getLayoutParams();
        params3.leftMargin = params3.rightMargin = UiUtils.scale(18);
        params3.bottomMargin = UiUtils.scale(7);

        FrameLayout[] avatars = new FrameLayout[7];
        avatars[0] = dialog.findViewById(ResourceIds2.dayFrame1);
        avatars[1] = dialog.findViewById(ResourceIds2.dayFrame2);
        avatars[2] = dialog.findViewById(ResourceIds2.dayFrame3);
        avatars[3] = dialog.findViewById(ResourceIds2.dayFrame4);
        avatars[4] = dialog.findViewById(ResourceIds2.dayFrame5);
        avatars[5] = dialog.findViewById(ResourceIds2.dayFrame6);
        avatars[6] = dialog.findViewById(ResourceIds2.dayFrame7);

        // Height is scaled and width kept at a 94:140 ratio with integer division. For example, a
        // scaled height of 280 gives a width of 280 * 94 / 140 = 188.
        for (int i = 0; i < 7; i++) {
            LinearLayout.LayoutParams params9 = (LinearLayout.LayoutParams) avatars[i].getLayoutParams();
            params9.height = UiUtils.scale(140);
            params9.width = params9.height * 94 / 140;
        }

        ImageView[] imgs = new ImageView[7];
        imgs[0] = dialog.findViewById(ResourceIds2.dayIcon1);
        imgs[1] = dialog.findViewById(ResourceIds2.dayIcon2);
        imgs[2] = dialog.findViewById(ResourceIds2.dayIcon3);
        imgs[3] = dialog.findViewById(ResourceIds2.dayIcon4);
        imgs[4] = dialog.findViewById(ResourceIds2.dayIcon5);
        imgs[5] = dialog.findViewById(ResourceIds2.dayIcon6);
        imgs[6] = dialog.findViewById(ResourceIds2.dayIcon7);

        for (int i = 0; i < 7; i++) {
            FrameLayout.LayoutParams params9 = (FrameLayout.LayoutParams) imgs[i].getLayoutParams();
            params9.height = UiUtils.scale(90);
            // The top margin is kept at 4/90 of the icon height. A scaled height of 180 gives 8,
            // and 90 gives 4.
            params9.topMargin = params9.height * 4 / 90;
        }

        TextViewOutline[] amountLabels = new TextViewOutline[7];
        amountLabels[0] = dialog.findViewById(ResourceIds2.dayAmount1);
        amountLabels[1] = dialog.findViewById(ResourceIds2.dayAmount2);
        amountLabels[2] = dialog.findViewById(ResourceIds2.dayAmount3);
        amountLabels[3] = dialog.findViewById(ResourceIds2.dayAmount4);
        amountLabels[4] = dialog.findViewById(ResourceIds2.dayAmount5);
        amountLabels[5] = dialog.findViewById(ResourceIds2.dayAmount6);
        amountLabels[6] = dialog.findViewById(ResourceIds2.dayAmount7);
        // Slot text always comes from the table in order. It does not depend on selectedIndex, so
        // in the overflow case the last slot still reads "1500".
        for (int i = 0, j = 0; i < 7; i++, j++) {
            TextViewOutline amountLabel = amountLabels[i];
            FrameLayout.LayoutParams params10f = (FrameLayout.LayoutParams) amountLabel.getLayoutParams();
            params10f.height = UiUtils.scale(58);
            amountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));
            amountLabel.setTypeface(UiUtils.mainTypeface);
            amountLabel.setText(amounts[j]);
        }

        ImageView[] ribbons = new ImageView[7];
        ribbons[0] = dialog.findViewById(ResourceIds2.dayRibbon1);
        ribbons[1] = dialog.findViewById(ResourceIds2.dayRibbon2);
        ribbons[2] = dialog.findViewById(ResourceIds2.dayRibbon3);
        ribbons[3] = dialog.findViewById(ResourceIds2.dayRibbon4);
        ribbons[4] = dialog.findViewById(ResourceIds2.dayRibbon5);
        ribbons[5] = dialog.findViewById(ResourceIds2.dayRibbon6);
        ribbons[6] = dialog.findViewById(ResourceIds2.dayRibbon7);
        for (int i = 0; i < 7; i++) {
            FrameLayout.LayoutParams params9 = (FrameLayout.LayoutParams) ribbons[i].getLayoutParams();
            params9.height = UiUtils.scale(65);
            // Ribbons keep a 57:65 width-to-height ratio. A height of 130 gives 130 * 57 / 65 =
            // 114.
            params9.width = params9.height * 57 / 65;
        }

        params3 = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.dayLabelRow).getLayoutParams();
        params3.height = UiUtils.scale(18);
        // The side margins equal the row height, and the bottom margin is 14/18 of it. A height of
        // 36 gives side margins of 36 and a bottom margin of 28.
        params3.leftMargin = params3.rightMargin = params3.height * 18 / 18;
        params3.bottomMargin = params3.height * 14 / 18;

        TextView[] txtLabels = new TextView[7];
        txtLabels[0] = dialog.findViewById(ResourceIds2.dayLabel1);
        txtLabels[1] = dialog.findViewById(ResourceIds2.dayLabel2);
        txtLabels[2] = dialog.findViewById(ResourceIds2.dayLabel3);
        txtLabels[3] = dialog.findViewById(ResourceIds2.dayLabel4);
        txtLabels[4] = dialog.findViewById(ResourceIds2.dayLabel5);
        txtLabels[5] = dialog.findViewById(ResourceIds2.dayLabel6);
        txtLabels[6] = dialog.findViewById(ResourceIds2.dayLabel7);
        for (int i = 0; i < 7; i++) {
            TextView txtLabel = txtLabels[i];
            LinearLayout.LayoutParams params9 = (LinearLayout.LayoutParams) txtLabel.getLayoutParams();
            params9.width = UiUtils.scale(94);
            txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(17));
            txtLabel.setTypeface(UiUtils.mainTypeface);
        }

        params3 = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.summaryLayout).getLayoutParams();
        params3.height = UiUtils.scale(130);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.operatorIcon1).getLayoutParams();
        params2.width = UiUtils.scale(19);
        params2.height = UiUtils.scale(19);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.operatorIcon2).getLayoutParams();
        params4.width = UiUtils.scale(19);
        params4.height = UiUtils.scale(19);

        AutofitTextView[] autofitTexts = new AutofitTextView[3];
        autofitTexts[0] = dialog.findViewById(ResourceIds2.captionText1);
        autofitTexts[1] = dialog.findViewById(ResourceIds2.captionText2);
        autofitTexts[2] = dialog.findViewById(ResourceIds2.captionText3);
        for (int i = 0; i < 3; i++) {
            AutofitTextView tvA = autofitTexts[i];
            LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) tvA.getLayoutParams();
            params6.bottomMargin = UiUtils.scale(5);
            tvA.c(0, UiUtils.scale(22));
            tvA.d(0, UiUtils.scale(10));
            tvA.setTypeface(UiUtils.mainTypeface);
        }

        // The first caption is three times as wide as it is tall. The third caption copies that
        // width; it is read here before params5 is reused inside the loop further down.
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.captionText1).getLayoutParams();
        params5.height = UiUtils.scale(40);
        params5.width = params5.height * 120 / 40;

        LinearLayout.LayoutParams params5eF = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.captionText2).getLayoutParams();
        params5eF.height = UiUtils.scale(40);
        params5eF.width = params5eF.height * 110 / 40;

        LinearLayout.LayoutParams params5f = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.captionText3).getLayoutParams();
        params5f.height = UiUtils.scale(40);
        params5f.width = params5.width;

        MyTitleTextView[] autofitA = new MyTitleTextView[3];
        autofitA[0] = dialog.findViewById(ResourceIds2.currentValueText);
        autofitA[1] = dialog.findViewById(ResourceIds2.prizeValueText);
        autofitA[2] = dialog.findViewById(ResourceIds2.totalValueText);

        // The three value fields share one size: 103:31 width to height and a scaled 20 px text
        // size. For example, a height of 62 gives a width of 206.
        for (int i = 0; i < 3; i++) {
            MyTitleTextView tvAa = autofitA[i];
            params5 = (LinearLayout.LayoutParams) tvAa.getLayoutParams();
            params5.height = UiUtils.scale(31);
            params5.width = params5.height * 103 / 31;
            tvAa.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
            tvAa.setTypeface(UiUtils.mainTypeface);
        }
        // Shows the stored duration limit as the current value. The next line shows the chosen
        // amount.
        autofitA[0].setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false));
        autofitA[1].setText(UiUtils.formatAmount(amount, false));

        // The sum is done in long. For example, a stored value of 2000 plus a day-3 amount of 500
        // gives a total of 2500, which is shown in the third field.
        total = GamePreferences.getDurationLimit() + amount;

        prize = amount;

        autofitA[2].setText(UiUtils.formatAmount(total, false));


        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.collectButton).getLayoutParams();
        params7.height = UiUtils.scale(44);
        params7.width = params7.height * 127 / 44;
        params7.bottomMargin = params7.height * 5 / 44;

        ((TextViewOutline) dialog.findViewById(ResourceIds2.collectButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        ((TextViewOutline) dialog.findViewById(ResourceIds2.collectButton)).setTypeface(UiUtils.mainTypeface);
        ((TextViewOutline) dialog.findViewById(ResourceIds2.collectButton)).setSelected(true);
        ((TextViewOutline) dialog.findViewById(ResourceIds2.collectButton)).setPadding(UiUtils.scale(10), 0, UiUtils.scale(10), UiUtils.scale(3));

        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.doubleButton).getLayoutParams();
        params8.height = UiUtils.scale(44);
        params8.width = params8.height * 127 / 44;
        params8.topMargin = params8.height * 5 / 44;

        ((TextViewOutline) dialog.findViewById(ResourceIds2.doubleButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextViewOutline) dialog.findViewById(ResourceIds2.doubleButton)).setTypeface(UiUtils.mainTypeface);
        ((TextViewOutline) dialog.findViewById(ResourceIds2.doubleButton)).setSelected(true);
        ((TextViewOutline) dialog.findViewById(ResourceIds2.doubleButton)).setPadding(UiUtils.scale(30), 0, UiUtils.scale(5), UiUtils.scale(3));


        // Show without focus so the system bars stay as the activity has them
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // The flag is set before show() and cleared right after the activity's system UI
            // visibility has been copied onto the dialog's decor view. After that the dialog takes
            // touches and focus normally.
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(8);
        }
    }

    /**
     * Gets the dialog, so the receiver can dismiss it, and the prize amount in coverAmount.
     */
    public interface Callback {
        void onResult(Dialog dialog, long coverAmount);
    }

    /**
     * Sets the click handler of the second button and returns this so calls can be chained after
     * the constructor. Calling it again replaces the previous handler. The click sound plays
     * first, then the callback receives the dialog and the prize value. A null callback throws
     * only when the button is clicked.
     */
    public PrizePickerDialog setOnDoubleClickListener(Callback callback) {
        dialog.findViewById(ResourceIds2.doubleButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity).play(SoundManager.clickSound);
                callback.onResult(dialog, prize);
            }
        });
        return this;
    }

    /**
     * Works the same as the other setter but on the collect button, and passes the same prize
     * value. The two buttons only differ in which callback the caller registers.
     */
    public PrizePickerDialog setOnCollectListener(Callback callback) {
        dialog.findViewById(ResourceIds2.collectButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity).play(SoundManager.clickSound);
                callback.onResult(dialog, prize);
            }
        });
        return this;
    }

    /**
     * Public, so callers can apply it again, for example after the window regains focus. It sets
     * the immersive-sticky flags on the dialog's decor view. It also registers a listener that
     * sets them again whenever the fullscreen bit is found cleared.
     */
    public void hideSystemUi() {
        // Used only for the cutout check at the end.
        int sdkInt = Build.VERSION.SDK_INT;
        final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The flags go on the dialog's own decor view, not the activity's, because the dialog has
        // its own window.
        dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        final View decorView = dialog.getWindow().getDecorView();
        // The listener captures uiOptions and decorView, so it sets the exact same flag set each
        // time. Any listener set on this decor view earlier is replaced.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Hide the bars again once the status bar comes back
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(uiOptions);
                }
            }
        });

        // Display cutout modes only exist from API level 28, so the helper is skipped on older
        // devices. Its mode is written into the window attributes after the dialog has already
        // been shown.
        if (sdkInt >= 28) {
            CutoutHelper.setCutoutMode(dialog.getWindow().getAttributes(), 2);
        }
    }
}
