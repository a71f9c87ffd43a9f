/*
 * Shows one scrollable list, of either achievements or quests, picked by the boolean intent extra
 * "isAchievements", and lets the player claim each item's coin reward. onCreate sets the title
 * image and sizes the frame, then posts populateList to run 150 ms later. populateList reads
 * parallel arrays of titles, descriptions, coin rewards and progress from the AppState singleton,
 * and reads claimed flags from GamePreferences. It inflates one sized row per title. Each row's
 * claim button adds the reward to the stored coin balance, records the claim through setClaimed,
 * and then locks the button.
 */
package com.dorlario.indianrummy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import dialog.MessageDialog;

import java.util.ArrayList;

import utility.AppState;
import app.common.AppUtils;
import utility.ClickTracker;
import utility.GamePreferences;

public class AchievementClass extends BaseActivity {

    // region Life Cycle
    @SuppressLint("WrongViewCast")
    private void ScaleAchivementDetails() {

        // The frame height is scaled from a 350 base and its width keeps a 630:350 ratio; for
        // example, if scaleHeight(350) returns 700, the width is 700*630/350 = 1260.
        int mainframeheight = scaleHeight(350);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.frmContainer).getLayoutParams();
        layoutParams.height = mainframeheight;
        layoutParams.width = mainframeheight * 630 / 350;

        // The background image keeps a 616:320 ratio, so a scaled height of 640 gives a width of
        // 1232.
        int bkgimgheight = scaleHeight(320);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) findViewById(R.id.imgbkg).getLayoutParams();
        layoutParams1.width = bkgimgheight * 616 / 320;
        layoutParams1.height = bkgimgheight;


        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(R.id.MainBackground).getLayoutParams();
        layoutParams2.setMargins(scaleHeight(10), scaleHeight(40), scaleHeight(10), scaleHeight(10));

        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) findViewById(R.id.TitleText).getLayoutParams();
        layoutParams3.height = scaleHeight(40);

        int close = scaleHeight(40);
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        layoutParams4.height = close;
        layoutParams4.width = close;

        // Records a default click and finishes, with no enter animation and intoright as the exit
        // animation.
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance(AchievementClass.this).record(ClickTracker.CLICK_DEFAULT);
                AchievementClass.this.finish();
                overridePendingTransition(0, R.anim.intoright);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_achivements);

        final ImageView imgVTitle = (ImageView) findViewById(R.id.TitleText);
        // When the extra is absent it defaults to true, so the screen opens in achievements mode.
        final boolean isAchievements  = getIntent().getBooleanExtra("isAchievements", true);
        if (isAchievements)
            imgVTitle.setImageResource(R.drawable.title_achievement);

        else
            imgVTitle.setImageResource(R.drawable.quests_title);

        ScaleAchivementDetails();

        // The Handler is created on the UI thread, so the rows are built on that thread after
        // onCreate has returned. isAchievements is final, so the Runnable can capture it.
        Handler interstitialHandler = new Handler();
        interstitialHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                populateList(isAchievements);
            }
        }, 150);
    }

    // endregion

    // region Populate Achievement List
    private void populateList(final boolean isAchievements) {
        // variables
        final String[] achievementsText;
        // These arrays are parallel and indexed by row. The loop reads each one up to
        // achievementsText.length, so every array must be at least as long as the titles.
        final String[] achievementsDescription;
        final long[] achievementsCoins;
        final float[] achievementsPercentage;
        final Boolean[] isClaimed;

        if (isAchievements) {
            achievementsText = AppState.getInstance().achievementTitles;
            achievementsDescription = AppState.getInstance().getAchievementDescriptions();
            achievementsCoins = AppState.getInstance().achievementCoins;
            achievementsPercentage = AppState.getInstance().getAchievementProgress();

            // Claimed flags are gathered in the same order as the ids, so isClaimed[i] belongs to
            // id i.
            final String[] achievementIds = AppState.getInstance().achievementIds;
            final ArrayList<Boolean> isGameAchievementClaimed = new ArrayList<>();
            for (String value : achievementIds) {
                isGameAchievementClaimed.add(GamePreferences.isAchievementClaimed(value));
            }

            // Convert and assign to Boolean[]
            isClaimed = new Boolean[isGameAchievementClaimed.size()];
            isGameAchievementClaimed.toArray(isClaimed);
        } else {
            achievementsText = AppState.getInstance().questTitles;
            achievementsDescription = AppState.getInstance().getQuestDescriptions();
            achievementsCoins = AppState.getInstance().questCoins;
            achievementsPercentage = AppState.getInstance().getQuestProgress();

            // The quest branch builds its claimed flags the same way, one per quest id in id
            // order.
            final String[] questIds = AppState.getInstance().questIds;
            final ArrayList<Boolean> isQuestAchievementClaimed = new ArrayList<>();
            for (String value : questIds) {
                final boolean isQClaimed = GamePreferences.isQuestClaimed(value);
                isQuestAchievementClaimed.add(isQClaimed);
            }

            // Convert and assign to Boolean[]
            isClaimed = new Boolean[isQuestAchievementClaimed.size()];
            isQuestAchievementClaimed.toArray(isClaimed);
        }

        final LinearLayout linearLayoutAchievements = findViewById(R.id.llScrollView);
        final LayoutInflater inflater = LayoutInflater.from(this);

        // Rows are created in array order and appended to the scroll container in that same order.
        for (int index = 0; index < achievementsText.length; index++) {
            // view | elements
            final LinearLayout mainView = (LinearLayout) inflater.inflate(R.layout.item_achivements, null, false);
            final Button claimButton = mainView.findViewById(R.id.btnClaim);
            final ProgressBar progressBar = mainView.findViewById(R.id.progressBar);
            final int iteration = index;

            // mainOuterFrame
            final LinearLayout.LayoutParams layoutParamsMOF = (LinearLayout.LayoutParams) mainView.findViewById(R.id.mainOuterFrame).getLayoutParams();
            layoutParamsMOF.topMargin = scaleHeight(10);

            // Cup icon
            final int cupSize = scaleHeight(50);
            final LinearLayout.LayoutParams layoutParamsC = (LinearLayout.LayoutParams) mainView.findViewById(R.id.ivCup).getLayoutParams();
            // The cup keeps a 41:50 ratio and its left margin is a tenth of its height; with
            // cupSize 100, the width is 82 and the margin is 10.
            layoutParamsC.width = cupSize * 41 / 50;
            layoutParamsC.height = cupSize;
            layoutParamsC.leftMargin = cupSize * 5 / 50;

            // ProgressBar
            final LinearLayout.LayoutParams layoutParamsP = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParamsP.height = scaleHeight(10);
            layoutParamsP.topMargin = scaleHeight(3);

            // llLayoutCoin
            final LinearLayout.LayoutParams layoutParamsL = (LinearLayout.LayoutParams) mainView.findViewById(R.id.llLayoutCoin).getLayoutParams();
            // This is the only row element sized by screen width rather than height.
            layoutParamsL.width = scaleWidth(70);

            // Coin icon
            final int coinSize = scaleHeight(18);
            final LinearLayout.LayoutParams layoutParamsIC = (LinearLayout.LayoutParams) mainView.findViewById(R.id.imgCoin).getLayoutParams();
            layoutParamsIC.height = coinSize;
            layoutParamsIC.width = coinSize;

            // Claim button
            final int buttonSize = scaleHeight(25);
            final LinearLayout.LayoutParams layoutParamsB = (LinearLayout.LayoutParams) claimButton.getLayoutParams();
            // The claim button keeps an 89:25 ratio; with buttonSize 50, the width is 178 and the
            // left margin is 10.
            layoutParamsB.width = buttonSize * 89 / 25;
            layoutParamsB.height = buttonSize;
            layoutParamsB.leftMargin = buttonSize * 5 / 25;

            // tvTitle
            final TextView tvTitle = mainView.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(GamePreferences.secondaryTypeface);
            // Text sizes are given in raw pixels because scaleHeight yields pixel values.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(15));
            tvTitle.setText(achievementsText[iteration].toUpperCase());

            // tvDescription
            final TextView tvDescription = mainView.findViewById(R.id.tvDescription);
            tvDescription.setTypeface(GamePreferences.secondaryTypeface);
            tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(12));
            tvDescription.setText(achievementsDescription[iteration]);

            // progressBar
            float progress = achievementsPercentage[iteration];
            // The float progress is truncated toward zero, so 99.9 shows as 99.
            progressBar.setProgress((int) progress);

            // tvCoinValue
            final TextView tvCoinValue = mainView.findViewById(R.id.tvCoinValue);
            tvCoinValue.setTypeface(GamePreferences.secondaryTypeface);
            tvCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(15));
            tvCoinValue.setText(AppUtils.formatCoins(achievementsCoins[iteration], false));

            // Claim Button Tag
            claimButton.setTag(iteration);
            // A button has three states. If claimed, it is disabled with the claimed art. If
            // unclaimed with progress at 100 or more, it is enabled. Otherwise it is disabled with
            // the disabled art. For example, unclaimed at 100.0 gives an enabled button, and
            // unclaimed at 99.5 gives a disabled one.
            if (isClaimed[iteration]) {
                claimButton.setClickable(false);
                claimButton.setEnabled(false);
                claimButton.setBackgroundResource(R.drawable.ach_btn_claimed);
            } else {
                if (progress >= 100f) {
                    claimButton.setEnabled(true);
                    claimButton.setClickable(true);
                    claimButton.setBackgroundResource(R.drawable.drawable_ach_btn_claim_enabled);
                } else {
                    claimButton.setEnabled(false);
                    claimButton.setClickable(false);
                    claimButton.setBackgroundResource(R.drawable.ach_btn_claim_disable);
                }
            }

            claimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int numIndex = (Integer) view.getTag();
                    ClickTracker.getInstance(AchievementClass.this).record(ClickTracker.CLICK_CLAIM);

                    // add coins
                    final long currentCoins = GamePreferences.getCoins();
                    // Reads the stored balance and writes back the balance plus this row's reward.
                    GamePreferences.setCoins(currentCoins + achievementsCoins[numIndex]);

                    // acknowledge claim
                    setClaimed(isAchievements, numIndex);

                    // set UI
                    claimButton.setClickable(false);
                    // Disabling the button right away means this row cannot be claimed a second
                    // time while the screen stays open.
                    claimButton.setEnabled(false);
                    claimButton.setBackgroundResource(R.drawable.ach_btn_claimed);

                    final String title = getString(R.string._TextCongratulations);
                    final String message = AppUtils.formatCoins(achievementsCoins[numIndex], false) + getString(R.string._TextCoinsAddedto);
                    // The dialog receives the congratulations title, the formatted reward message
                    // and an OK label.
                    final MessageDialog dialog = new MessageDialog(AchievementClass.this, title, message, getString(R.string._TextOK), "", 1);
                }
            });

            linearLayoutAchievements.addView(mainView);
        }
    }

    /**
     * Sends the claim to the achievement store or the quest store according to the screen mode,
     * passing the row position as the index.
     */
    private void setClaimed(final boolean isAchievements, final int index) {
        if (isAchievements) GamePreferences.setAchievementClaimed(index);
        else GamePreferences.setQuestClaimed(index);
    }

    // endregion
}
