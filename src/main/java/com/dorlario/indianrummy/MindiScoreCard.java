/*
 * Shows the end-of-round score card, filling the Winner-side panel with the user's team totals and
 * the Defeated-side panel with the opponents' totals, both read from MindiPlaying's static fields.
 * onCreate, and onResume after a 100 ms delay, run the same chain: setupScreen, then applyLayout
 * (sizes every view from scaled base numbers and looks up the two buttons), then populateScores
 * (fills names, avatars and counts and picks which trophies show), then setupButtons (which needs
 * the buttons applyLayout found). The continue and exit taps hand control back through
 * GameController.handler messages 2 and 3 and finish, or send the user to Home_Screen's coin store
 * when coins fall short. Around that, delayed and count-based checks may open a level-up reward
 * dialog, an in-app review flow or a rate dialog.
 */
package com.dorlario.indianrummy;

import GoogleClass.GameCallbackAdapter;

import achievements.AchievementDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;

import l.c.a.d.a.e.e_2;

import playing.GameController;

import rewards.RewardDialog;

import app.reward.ActionCallback;
import utility.EventTracker;
import utility.GameConfig;
import utility.GameConstants;
import utility.GamePreferences;
import utility.ImageLoader;
import utility.MyTitleTextView;
import utility.TextViewOutline;

public class MindiScoreCard extends BaseActivity {

    /**
     * Static so requestReview can reach the manager that onCreate creates just before calling
     * requestInAppReview; it stays null until a win hits one of the review counts.
     */
    public static ReviewManager reviewManager;
    /**
     * Time of the last accepted tap, shared by both buttons, so a continue tap and an exit tap
     * less than 600 ms apart count as one.
     */
    private long lastClickTime = 0;
    /**
     * Starts at 6 but is overwritten from GameConstants.playerCount in onCreate; only the values 4
     * and 6 change the layout and the name mapping, and any other value leaves the seat names and
     * avatars unset.
     */
    int playerCount = 6;
    boolean rateDialogShown = false;
    EventTracker soundPlayer;
    /**
     * Both buttons are looked up in applyLayout, so setupButtons must run after it or these fields
     * are still null.
     */
    TextViewOutline exitButton;
    TextViewOutline continueButton;

    /**
     * Does nothing and does not call super, so the back key never closes this screen; it is left
     * only through the exit or continue buttons.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Builds a non-cancelable dialog that offers a rewarded ad in exchange for a bonus. The
     * callback runs only when the ad helper reports onRewarded, so closing the ad early or tapping
     * cancel never grants anything.
     */
    private void showWatchVideoDialog(String message, String title, ActionCallback callback) {
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog)).setTitle(title)
                .setCancelable(false).setMessage(message)
                .setIcon(R.drawable.ad_icon_interstitial)
                .setPositiveButton(GameConstants.activity.getResources().getString(R.string.hsWatchVideo), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        EventTracker.getInstance(GameConstants.activity).track(EventTracker.CLICK);
                        // The positive button's own dismiss is bypassed: the dialog stays open
                        // until the ad reports a reward, and the callback may be null.
                        GamePreferences.getAdHelper().showRewardedAd(new GameCallbackAdapter() {
                            @Override
                            public void onRewarded() {
                                super.onRewarded();
                                if (callback != null)
                                    callback.onComplete();
                                // The callback runs before the dismiss, so in showRewardDialog the
                                // coins are already added when this dialog closes.
                                dialog.dismiss();
                            }
                        });
                    }
                }).setNegativeButton(GameConstants.activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        EventTracker.getInstance(GameConstants.activity).track(EventTracker.CLICK);
                        dialog.dismiss();
                    }
                }).create();

        // Shown only while the global activity is not finishing and the dialog is not already up,
        // so a second request during a pending one does nothing.
        if (!GameConstants.activity.isFinishing() && !dialog.isShowing()) {
            // The order matters. Window flag 8 is set before show, the decor view then copies the
            // activity's system UI visibility, and only after that is the flag cleared. Moving the
            // copy before show or clearing the flag earlier changes how the dialog's window comes
            // up.
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(GameConstants.activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(8);

            // Runs on GameConstants.activity, not necessarily this screen, so the enter animation
            // applies to whatever activity that global points at.
            GameConstants.activity.overridePendingTransition(R.anim.in_updownanim, 0);
        }
    }

    /**
     * Attaches the two button handlers. Both share lastClickTime and both clear the continue
     * button's listener first, so once either button is tapped the continue path cannot run again
     * until setupButtons is called again, which onResume does after its delay.
     */
    private void setupButtons() {

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removed before the debounce check, so even a tap rejected by the 600 ms window
                // leaves the continue button without a handler.
                continueButton.setOnClickListener(null);
                continueButton.setClickable(false);

                // Elapsed realtime keeps counting through deep sleep and is unaffected by
                // wall-clock changes. For example, a tap at 10 000 ms after one accepted at 9 700
                // ms is dropped (300 < 600), while one at 10 400 ms is accepted.
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                EventTracker.getInstance(MindiScoreCard.this).track(EventTracker.CLICK);
                long boot = GameConstants.bootValue;

                // The user needs coins for two boots to continue. With boot 500, 900 coins gives
                // 1000 > 900, so the user goes to the coin store; 1000 coins gives 1000 > 1000,
                // which is false, so the game continues.
                if ((boot + boot) > GamePreferences.getCoins()) {
                    // Flags set before starting Home_Screen so that screen can open the coin store
                    // and explain why, then this card finishes with a slide-out animation.
                    GameConstants.insufficientCoins = true;
                    Home_Screen.showCoinStore = true;
                    Intent i = new Intent(MindiScoreCard.this, Home_Screen.class);
                    startActivity(i);
                    finish();
                    overridePendingTransition(0, R.anim.intoright);
                } else {

                    // The interstitial's close callback, not this tap, resumes the game. Message 2
                    // is posted only after the ad is closed and only when GameController.handler
                    // still exists; finish below runs right away without waiting for the ad.
                    GamePreferences.getAdHelper().showInterstitialAd(new GameCallbackAdapter() {
                        @Override
                        public void onClosed(boolean soundOn) {
                            super.onClosed(soundOn);
                            if (GameController.handler != null) {
                                Message message = new Message();
                                message.what = 2;
                                GameController.handler.sendMessage(message);
                            }

                        }
                    });
                    // Finishes immediately after asking for the ad, so the ad shows over whatever
                    // screen is beneath this one.
                    finish();
                    overridePendingTransition(0, R.anim.intoright);
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The exit handler also disables the continue button, not the exit button, before
                // the debounce check.
                continueButton.setOnClickListener(null);
                continueButton.setClickable(false);

                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                EventTracker.getInstance(MindiScoreCard.this).track(EventTracker.CLICK);
                // Sends message 3 to the game loop. If GameController.handler is null, the call
                // throws inside the try and the exception is printed, so the flag, finish and
                // animation below still run.
                try {
                    Message message = new Message();
                    message.what = 3;
                    GameController.handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set before finishing so Home_Screen can tell it was reached from a game.
                Home_Screen.returnedFromGame = true;

                finish();
                overridePendingTransition(0, R.anim.intoright);
            }
        });
    }

    /**
     * Sizes every view on the card from a base height passed through GameConstants.scale, then
     * derives width and margins from fixed ratios with integer math. The Defeated half repeats the
     * Winner half with the same numbers. For 4 players it then hides each panel's third seat and
     * its second trophy.
     */
    private void applyLayout() {

        // Looked up again near the end of this method; both lookups return the same views, and the
        // fields must be set before setupButtons runs.
        exitButton = findViewById(R.id.btnExitGame);
        continueButton = findViewById(R.id.btnContinueGame);

        // Scorecard title.
        ((MyTitleTextView) findViewById(R.id.tvScorecardText)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(30));
        ((MyTitleTextView) findViewById(R.id.tvScorecardText)).setTypeface(GameConstants.typeface);
        ((MyTitleTextView) findViewById(R.id.tvScorecardText)).setPadding(0, 0, 0, GameConstants.scale(5));

        // Each block reads the view's existing LayoutParams and edits it in place. The cast must
        // match the parent's layout type (RelativeLayout, FrameLayout or LinearLayout here) or it
        // throws a ClassCastException.
        int teamTagHeight = GameConstants.scale(60);
        android.widget.RelativeLayout.LayoutParams teamTagParams = (RelativeLayout.LayoutParams) findViewById(
                R.id.linTeamTag).getLayoutParams();
        teamTagParams.height = teamTagHeight;

        int baseWinnerHeight = GameConstants.scale(40);
        android.widget.FrameLayout.LayoutParams frmLinTeamTag = (FrameLayout.LayoutParams) findViewById(
                R.id.linTeamTagBg).getLayoutParams();
        frmLinTeamTag.height = baseWinnerHeight;

        // Winner textview settings.
        ((TextView) findViewById(R.id.txtWinnerTextWinner)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scale(22));
        ((TextView) findViewById(R.id.txtWinnerTextWinner)).setTypeface(GameConstants.typeface);
        ((TextView) findViewById(R.id.txtWinnerTextDefeated)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scale(22));
        ((TextView) findViewById(R.id.txtWinnerTextDefeated)).setTypeface(GameConstants.typeface);

        int heightWin = GameConstants.scale(94);
        android.widget.FrameLayout.LayoutParams frameWinParams = (FrameLayout.LayoutParams) findViewById(
                R.id.FrmBaseWinner).getLayoutParams();
        frameWinParams.height = heightWin;
        // Width keeps the 323:94 shape of the base image. If scale(94) returned 188, the width is
        // 188*323/94 = 646. The multiplication comes first so integer division loses at most one
        // pixel.
        int widthWin = (heightWin * 323) / 94;
        frameWinParams.width = widthWin;

        int heightBottomBase = GameConstants.scale(65);
        android.widget.FrameLayout.LayoutParams bottomBaseParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linBottomBase).getLayoutParams();
        bottomBaseParams.height = heightBottomBase;
        // Width and bottom margin both scale with the 65 base. For a height of 130, the width is
        // 130*310/65 = 620 and the margin is 130*7/65 = 14.
        bottomBaseParams.width = (heightBottomBase * 310) / 65;
        bottomBaseParams.bottomMargin = (heightBottomBase * 7) / 65;

        int mindiPadding = GameConstants.scale(26);
        android.widget.FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linMindi).getLayoutParams();
        layoutParams.height = mindiPadding;
        // Width and top margin follow a 76:26 and 5:26 shape. A height of 52 gives a width of 152
        // and a top margin of 10.
        layoutParams.width = (76 * mindiPadding) / 26;
        layoutParams.topMargin = (5 * mindiPadding) / 26;
        findViewById(R.id.linMindi).setPadding(0, 0, 0, GameConstants.scale(2));

        ((TextView) findViewById(R.id.txtTotalMindiInfoWinner)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(16));
        ((TextView) findViewById(R.id.txtTotalMindiInfoWinner)).setTypeface(GameConstants.typeface);

        // A plain base number, passed through scale like the others, so the top margin grows with
        // screen size just as the text does.
        int userTotalMarginTop = 15;
        android.widget.FrameLayout.LayoutParams userTotalMindiLayoutParams = (FrameLayout.LayoutParams) findViewById(
                R.id.txtUserTotalMindiWinner).getLayoutParams();
        userTotalMindiLayoutParams.topMargin = GameConstants.scale(userTotalMarginTop);

        ((TextView) findViewById(R.id.txtUserTotalMindiWinner)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(20));
        ((TextView) findViewById(R.id.txtUserTotalMindiWinner)).setTypeface(GameConstants.typeface);

        int heightWinCountMindi = GameConstants.scale(55);
        android.widget.FrameLayout.LayoutParams frameWinCountMindiParams = (FrameLayout.LayoutParams) findViewById(
                R.id.FrmCountMindiWinner).getLayoutParams();
        frameWinCountMindiParams.height = heightWinCountMindi;
        // A height of 110 gives a width of 145*110/55 = 290 and a bottom margin of 6*110/55 = 12.
        int widthWinCountMindi = (145 * heightWinCountMindi) / 55;
        frameWinCountMindiParams.width = widthWinCountMindi;
        frameWinCountMindiParams.bottomMargin = (6 * heightWinCountMindi) / 55;

        int linMindiHeightWinner = GameConstants.scale(25);
        android.widget.FrameLayout.LayoutParams linMindiParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linCountMindiWinner).getLayoutParams();
        linMindiParams.height = linMindiHeightWinner;

        ((TextView) findViewById(R.id.txtYourSpadeMindi)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtYourSpadeMindi)).setTypeface(GameConstants.typeface);

        ((TextView) findViewById(R.id.txtYourHeartMindi)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtYourHeartMindi)).setTypeface(GameConstants.typeface);

        ((TextView) findViewById(R.id.txtYourClubMindi)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtYourClubMindi)).setTypeface(GameConstants.typeface);

        ((TextView) findViewById(R.id.txtYourDiamondMindi)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtYourDiamondMindi)).setTypeface(GameConstants.typeface);

        int handPadding = GameConstants.scale(26);
        android.widget.FrameLayout.LayoutParams handLayoutParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linHandWinner).getLayoutParams();
        handLayoutParams.height = handPadding;
        handLayoutParams.width = (76 * handPadding) / 26;
        handLayoutParams.topMargin = (5 * handPadding) / 26;
        findViewById(R.id.linHandWinner).setPadding(0, 0, 0, GameConstants.scale(2));

        ((TextView) findViewById(R.id.txtTotalHandWinner)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(16));
        ((TextView) findViewById(R.id.txtTotalHandWinner)).setTypeface(GameConstants.typeface);

        userTotalMarginTop = 15;
        userTotalMindiLayoutParams = (FrameLayout.LayoutParams) findViewById(
                R.id.txtUserTotalHandWinner).getLayoutParams();
        userTotalMindiLayoutParams.topMargin = GameConstants.scale(userTotalMarginTop);

        ((TextView) findViewById(R.id.txtUserTotalHandWinner)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(20));
        ((TextView) findViewById(R.id.txtUserTotalHandWinner)).setTypeface(GameConstants.typeface);

        int heightProfileView = GameConstants.scale(120);
        android.widget.FrameLayout.LayoutParams frameProfileViewParams = (FrameLayout.LayoutParams) findViewById(
                R.id.FremProfileViewWinner).getLayoutParams();
        frameProfileViewParams.height = heightProfileView;
        // The profile strip keeps a 310:120 shape. Its bottom margin, 71/120 of its height, lifts
        // it well above the bottom base: at a height of 240 the margin is 142.
        int widthProfileView = (310 * heightProfileView) / 120;
        frameProfileViewParams.width = widthProfileView;
        frameProfileViewParams.bottomMargin = (71 * heightProfileView) / 120;

        int linProfileHeight = GameConstants.scale(110);
        android.widget.FrameLayout.LayoutParams linProfileParams = (FrameLayout.LayoutParams) findViewById(
                R.id.LinProfileWinner).getLayoutParams();
        linProfileParams.height = linProfileHeight;
        linProfileParams.width = (310 * linProfileHeight) / 110;
        linProfileParams.bottomMargin = (8 * linProfileHeight) / 110;

        int baseHeight = GameConstants.scale(10);
        android.widget.FrameLayout.LayoutParams frameBaseParams = (FrameLayout.LayoutParams) findViewById(
                R.id.imgBase1Winner).getLayoutParams();
        frameBaseParams.height = baseHeight;
        // Each seat's base image is 51:10. At a height of 20 the width is 102.
        frameBaseParams.width = (51 * baseHeight) / 10;

        int profileHeight = GameConstants.scale(50);
        android.widget.FrameLayout.LayoutParams frameProfileParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ImgProfileWinner1Winner).getLayoutParams();
        // Avatars are square, and the top margin is 12/50 of the side; a side of 100 gives a top
        // margin of 24.
        frameProfileParams.width = profileHeight;
        frameProfileParams.height = profileHeight;
        frameProfileParams.topMargin = (12 * profileHeight) / 50;

        int userCellHeight = GameConstants.scale(79);
        android.widget.FrameLayout.LayoutParams frameUserCellParams = (FrameLayout.LayoutParams) findViewById(
                R.id.imgUsercell1Winner).getLayoutParams();
        // The user cell frame is a square too, with a top margin of 12/79 of its side. Seats 2 and
        // 3 below repeat this block for their own ids.
        frameUserCellParams.width = userCellHeight;
        frameUserCellParams.height = userCellHeight;
        frameUserCellParams.topMargin = (12 * userCellHeight) / 79;

        ((TextView) findViewById(R.id.txtUserName1Winner)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtUserName1Winner)).setTypeface(GameConstants.typeface);
        ((TextView) findViewById(R.id.txtUserName1Winner)).setSelected(true);

        baseHeight = GameConstants.scale(10);
        frameBaseParams = (FrameLayout.LayoutParams) findViewById(
                R.id.imgBase2Winner).getLayoutParams();
        frameBaseParams.height = baseHeight;
        frameBaseParams.width = (51 * baseHeight) / 10;

        profileHeight = GameConstants.scale(50);
        frameProfileParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ImgProfileWinner2Winner).getLayoutParams();
        frameProfileParams.width = profileHeight;
        frameProfileParams.height = profileHeight;
        frameProfileParams.topMargin = (12 * profileHeight) / 50;

        userCellHeight = GameConstants.scale(79);
        frameUserCellParams = (FrameLayout.LayoutParams) findViewById(
                R.id.imgUsercell2Winner).getLayoutParams();
        frameUserCellParams.width = userCellHeight;
        frameUserCellParams.height = userCellHeight;
        frameUserCellParams.topMargin = (12 * userCellHeight) / 79;

        ((TextView) findViewById(R.id.txtUserName2Winner)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtUserName2Winner)).setTypeface(GameConstants.typeface);
        ((TextView) findViewById(R.id.txtUserName2Winner)).setSelected(true);

        baseHeight = GameConstants.scale(10);
        frameBaseParams = (FrameLayout.LayoutParams) findViewById(
                R.id.imgBase3Winner).getLayoutParams();
        frameBaseParams.height = baseHeight;
        frameBaseParams.width = (51 * baseHeight) / 10;

        profileHeight = GameConstants.scale(50);
        frameProfileParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ImgProfileWinner3Winner).getLayoutParams();
        frameProfileParams.width = profileHeight;
        frameProfileParams.height = profileHeight;
        frameProfileParams.topMargin = (12 * profileHeight) / 50;

        userCellHeight = GameConstants.scale(79);
        frameUserCellParams = (FrameLayout.LayoutParams) findViewById(
                R.id.imgUsercell3Winner).getLayoutParams();
        frameUserCellParams.width = userCellHeight;
        frameUserCellParams.height = userCellHeight;
        frameUserCellParams.topMargin = (12 * userCellHeight) / 79;

        ((TextView) findViewById(R.id.txtUserName3Winner)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtUserName3Winner)).setTypeface(GameConstants.typeface);
        ((TextView) findViewById(R.id.txtUserName3Winner)).setSelected(true);

        // This second profile row holds the trophies; it shares the 310:110 shape and 8/110 bottom
        // margin of the row above, so the two overlap exactly.
        linProfileHeight = GameConstants.scale(110);
        android.widget.FrameLayout.LayoutParams profileTempParams = (FrameLayout.LayoutParams) findViewById(
                R.id.LinProfileTempWinner).getLayoutParams();
        profileTempParams.height = linProfileHeight;
        profileTempParams.width = (310 * linProfileHeight) / 110;
        profileTempParams.bottomMargin = (8 * linProfileHeight) / 110;

        // Trophy images are 51:47. A height of 94 gives a width of 102.
        int trophyHeight1TempTempWin = GameConstants.scale(47);
        android.widget.LinearLayout.LayoutParams trophyTempParams = (LinearLayout.LayoutParams) findViewById(
                R.id.ImgWinnerTrophy1TempWinner).getLayoutParams();
        trophyTempParams.height = trophyHeight1TempTempWin;
        trophyTempParams.width = (trophyHeight1TempTempWin * 51) / 47;

        trophyHeight1TempTempWin = GameConstants.scale(47);
        trophyTempParams = (LinearLayout.LayoutParams) findViewById(
                R.id.ImgWinnerTrophy2TempWinner).getLayoutParams();
        trophyTempParams.height = trophyHeight1TempTempWin;
        trophyTempParams.width = (trophyHeight1TempTempWin * 51) / 47;
        // The negative left margin pulls the second trophy back over the first by 25/47 of its
        // height. At a height of 94 the margin is -50, so the pair overlaps.
        trophyTempParams.leftMargin = ((trophyHeight1TempTempWin * (-25)) / 47);

        ((TextView) findViewById(R.id.txtMindiCotWinner)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(13));
        ((TextView) findViewById(R.id.txtMindiCotWinner)).setTypeface(GameConstants.typeface);

        ((TextView) findViewById(R.id.txtMindiCotBootValueWinner)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(13));
        ((TextView) findViewById(R.id.txtMindiCotBootValueWinner)).setTypeface(GameConstants.typeface);


        // Defeated
        heightWin = GameConstants.scale(94);
        // The Defeated panel repeats every Winner step above with identical base numbers, so both
        // halves stay the same size.
        frameWinParams = (FrameLayout.LayoutParams) findViewById(
                R.id.FrmBaseDefeated).getLayoutParams();
        frameWinParams.height = heightWin;
        widthWin = (heightWin * 323) / 94;
        frameWinParams.width = widthWin;

        heightBottomBase = GameConstants.scale(65);
        bottomBaseParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linBottomBaseDefeated).getLayoutParams();
        bottomBaseParams.height = heightBottomBase;
        bottomBaseParams.width = (heightBottomBase * 310) / 65;
        bottomBaseParams.bottomMargin = (heightBottomBase * 7) / 65;

        mindiPadding = GameConstants.scale(26);
        layoutParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linMindiDefeated).getLayoutParams();
        layoutParams.height = mindiPadding;
        layoutParams.width = (76 * mindiPadding) / 26;
        layoutParams.topMargin = (5 * mindiPadding) / 26;
        findViewById(R.id.linMindi).setPadding(0, 0, 0, GameConstants.scale(2));

        ((TextView) findViewById(R.id.txtTotalMindiInfoDefeated)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(16));
        ((TextView) findViewById(R.id.txtTotalMindiInfoDefeated)).setTypeface(GameConstants.typeface);

        userTotalMarginTop = 15;
        userTotalMindiLayoutParams = (FrameLayout.LayoutParams) findViewById(
                R.id.txtUserTotalMindiDefeated).getLayoutParams();
        userTotalMindiLayoutParams.topMargin = GameConstants.scale(userTotalMarginTop);

        ((TextView) findViewById(R.id.txtUserTotalMindiDefeated)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(20));
        ((TextView) findViewById(R.id.txtUserTotalMindiDefeated)).setTypeface(GameConstants.typeface);

        heightWinCountMindi = GameConstants.scale(55);
        frameWinCountMindiParams = (FrameLayout.LayoutParams) findViewById(
                R.id.FrmCountMindiDefeated).getLayoutParams();
        frameWinCountMindiParams.height = heightWinCountMindi;
        widthWinCountMindi = (145 * heightWinCountMindi) / 55;
        frameWinCountMindiParams.width = widthWinCountMindi;
        frameWinCountMindiParams.bottomMargin = (6 * heightWinCountMindi) / 55;

        linMindiHeightWinner = GameConstants.scale(25);
        linMindiParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linCountMindiDefeated).getLayoutParams();
        linMindiParams.height = linMindiHeightWinner;

        ((TextView) findViewById(R.id.txtDefeatedSpadeMindi)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtDefeatedSpadeMindi)).setTypeface(GameConstants.typeface);

        ((TextView) findViewById(R.id.txtDefeatedHeartMindi)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtDefeatedHeartMindi)).setTypeface(GameConstants.typeface);

        ((TextView) findViewById(R.id.txtDefeatedClubMindi)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtDefeatedClubMindi)).setTypeface(GameConstants.typeface);

        ((TextView) findViewById(R.id.txtDefeatedDiamondMindi)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtDefeatedDiamondMindi)).setTypeface(GameConstants.typeface);

        handPadding = GameConstants.scale(26);
        handLayoutParams = (FrameLayout.LayoutParams) findViewById(
                R.id.linHandDefeated).getLayoutParams();
        handLayoutParams.height = handPadding;
        handLayoutParams.width = (76 * handPadding) / 26;
        handLayoutParams.topMargin = (5 * handPadding) / 26;
        findViewById(R.id.linHandDefeated).setPadding(0, 0, 0, GameConstants.scale(2));

        ((TextView) findViewById(R.id.txtTotalHandDefeated)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(16));
        ((TextView) findViewById(R.id.txtTotalHandDefeated)).setTypeface(GameConstants.typeface);

        userTotalMarginTop = 15;
        userTotalMindiLayoutParams = (FrameLayout.LayoutParams) findViewById(
                R.id.txtUserTotalHandDefeated).getLayoutParams();
        userTotalMindiLayoutParams.topMargin = GameConstants.scale(userTotalMarginTop);

        ((TextView) findViewById(R.id.txtUserTotalHandDefeated)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(20));
        ((TextView) findViewById(R.id.txtUserTotalHandDefeated)).setTypeface(GameConstants.typeface);

        heightProfileView = GameConstants.scale(120);
        frameProfileViewParams = (FrameLayout.LayoutParams) findViewById(
                R.id.FremProfileViewDefeated).getLayoutParams();
        frameProfileViewParams.height = heightProfileView;
        widthProfileView = (310 * heightProfileView) / 120;
        frameProfileViewParams.width = widthProfileView;
        frameProfileViewParams.bottomMargin = (71 * heightProfileView) / 120;

        linProfileHeight = GameConstants.scale(110);
        linProfileParams = (FrameLayout.LayoutParams) findViewById(
                R.id.LinProfileDefeated).getLayoutParams();
        linProfileParams.height = linProfileHeight;
        linProfileParams.width = (310 * linProfileHeight) / 110;
        linProfileParams.bottomMargin = (8 * linProfileHeight) / 110;

        baseHeight = GameConstants.scale(10);
        frameBaseParams = (FrameLayout.LayoutParams) findViewById(
                R.id.imgBase1Defeated).getLayoutParams();
        frameBaseParams.height = baseHeight;
        frameBaseParams.width = (51 * baseHeight) / 10;

        profileHeight = GameConstants.scale(50);
        frameProfileParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ImgProfileWinner1Defeated).getLayoutParams();
        frameProfileParams.width = profileHeight;
        frameProfileParams.height = profileHeight;
        frameProfileParams.topMargin = (12 * profileHeight) / 50;

        userCellHeight = GameConstants.scale(79);
        frameUserCellParams = (FrameLayout.LayoutParams) findViewById(
                R.id.imgUsercell1Defeated).getLayoutParams();
        frameUserCellParams.width = userCellHeight;
        frameUserCellParams.height = userCellHeight;
        frameUserCellParams.topMargin = (12 * userCellHeight) / 79;

        ((TextView) findViewById(R.id.txtUserName1Defeated)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtUserName1Defeated)).setTypeface(GameConstants.typeface);
        ((TextView) findViewById(R.id.txtUserName1Defeated)).setSelected(true);

        baseHeight = GameConstants.scale(10);
        frameBaseParams = (FrameLayout.LayoutParams) findViewById(
                R.id.imgBase2Defeated).getLayoutParams();
        frameBaseParams.height = baseHeight;
        frameBaseParams.width = (51 * baseHeight) / 10;

        profileHeight = GameConstants.scale(50);
        frameProfileParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ImgProfileWinner2Defeated).getLayoutParams();
        frameProfileParams.width = profileHeight;
        frameProfileParams.height = profileHeight;
        frameProfileParams.topMargin = (12 * profileHeight) / 50;

        userCellHeight = GameConstants.scale(79);
        frameUserCellParams = (FrameLayout.LayoutParams) findViewById(
                R.id.imgUsercell2Defeated).getLayoutParams();
        frameUserCellParams.width = userCellHeight;
        frameUserCellParams.height = userCellHeight;
        frameUserCellParams.topMargin = (12 * userCellHeight) / 79;

        ((TextView) findViewById(R.id.txtUserName2Defeated)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtUserName2Defeated)).setTypeface(GameConstants.typeface);
        ((TextView) findViewById(R.id.txtUserName2Defeated)).setSelected(true);

        baseHeight = GameConstants.scale(10);
        frameBaseParams = (FrameLayout.LayoutParams) findViewById(
                R.id.imgBase3Defeated).getLayoutParams();
        frameBaseParams.height = baseHeight;
        frameBaseParams.width = (51 * baseHeight) / 10;

        profileHeight = GameConstants.scale(50);
        frameProfileParams = (FrameLayout.LayoutParams) findViewById(
                R.id.ImgProfileWinner3Defeated).getLayoutParams();
        frameProfileParams.width = profileHeight;
        frameProfileParams.height = profileHeight;
        frameProfileParams.topMargin = (12 * profileHeight) / 50;

        userCellHeight = GameConstants.scale(79);
        frameUserCellParams = (FrameLayout.LayoutParams) findViewById(
                R.id.imgUsercell3Defeated).getLayoutParams();
        frameUserCellParams.width = userCellHeight;
        frameUserCellParams.height = userCellHeight;
        frameUserCellParams.topMargin = (12 * userCellHeight) / 79;

        ((TextView) findViewById(R.id.txtUserName3Defeated)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(15));
        ((TextView) findViewById(R.id.txtUserName3Defeated)).setTypeface(GameConstants.typeface);
        ((TextView) findViewById(R.id.txtUserName3Defeated)).setSelected(true);

        linProfileHeight = GameConstants.scale(110);
        profileTempParams = (FrameLayout.LayoutParams) findViewById(
                R.id.LinProfileTempDefeated).getLayoutParams();
        profileTempParams.height = linProfileHeight;
        profileTempParams.width = (310 * linProfileHeight) / 110;
        profileTempParams.bottomMargin = (8 * linProfileHeight) / 110;

        trophyHeight1TempTempWin = GameConstants.scale(47);
        trophyTempParams = (LinearLayout.LayoutParams) findViewById(
                R.id.ImgWinnerTrophy1TempDefeated).getLayoutParams();
        trophyTempParams.height = trophyHeight1TempTempWin;
        trophyTempParams.width = (trophyHeight1TempTempWin * 51) / 47;

        trophyHeight1TempTempWin = GameConstants.scale(47);
        trophyTempParams = (LinearLayout.LayoutParams) findViewById(
                R.id.ImgWinnerTrophy2TempDefeated).getLayoutParams();
        trophyTempParams.height = trophyHeight1TempTempWin;
        trophyTempParams.width = (trophyHeight1TempTempWin * 51) / 47;
        trophyTempParams.leftMargin = ((trophyHeight1TempTempWin * (-25)) / 47);

        ((TextView) findViewById(R.id.txtMindiCotDefeated)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(13));
        ((TextView) findViewById(R.id.txtMindiCotDefeated)).setTypeface(GameConstants.typeface);


        ((TextView) findViewById(R.id.txtMindiCotBootValueDefeated)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameConstants.scale(13));
        ((TextView) findViewById(R.id.txtMindiCotBootValueDefeated)).setTypeface(GameConstants.typeface);

        // Button row and buttons: each button is 113:43. At a height of 86 it is 226 wide with a
        // bottom margin of 4, and only the exit button gets a right margin (20/43 of its height)
        // to space it from continue.
        int linButtonHeight = GameConstants.scale(55);
        android.widget.RelativeLayout.LayoutParams linButtonParams = (RelativeLayout.LayoutParams) findViewById(
                R.id.LinButton).getLayoutParams();
        linButtonParams.height = linButtonHeight;

        int buttonHeight = GameConstants.scale(43);
        exitButton = findViewById(R.id.btnExitGame);
        android.widget.LinearLayout.LayoutParams btnExitParams = (LinearLayout.LayoutParams) findViewById(
                R.id.btnExitGame).getLayoutParams();
        btnExitParams.width = (113 * buttonHeight) / 43;
        btnExitParams.height = buttonHeight;
        btnExitParams.rightMargin = (20 * buttonHeight) / 43;
        btnExitParams.bottomMargin = (2 * buttonHeight) / 43;
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scale(16));
        exitButton.setTypeface(GameConstants.typeface);

        buttonHeight = GameConstants.scale(43);
        continueButton = findViewById(R.id.btnContinueGame);
        android.widget.LinearLayout.LayoutParams btnContinueParams = (LinearLayout.LayoutParams) findViewById(
                R.id.btnContinueGame).getLayoutParams();
        btnContinueParams.width = (113 * buttonHeight) / 43;
        btnContinueParams.height = buttonHeight;
        btnContinueParams.bottomMargin = (2 * buttonHeight) / 43;
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scale(16));
        continueButton.setTypeface(GameConstants.typeface);

        // With 4 players each side has two seats, so the third seat's views and the second trophy
        // are removed (GONE frees their space). The first trophy gets a negative right margin of
        // 20/47 of its height, -40 at a height of 94.
        if (playerCount == 4) {
            findViewById(R.id.FramWinner3ViewWinner).setVisibility(View.GONE);
            findViewById(R.id.FramWinner3ViewTempWinner).setVisibility(View.GONE);
            findViewById(R.id.ImgWinnerTrophy2TempWinner).setVisibility(View.GONE);
            int trophyHeight1 = GameConstants.scale(47);
            android.widget.LinearLayout.LayoutParams imgWinnerTrophy1TempWinner = (LinearLayout.LayoutParams) findViewById(
                    R.id.ImgWinnerTrophy1TempWinner).getLayoutParams();
            imgWinnerTrophy1TempWinner.height = trophyHeight1;
            imgWinnerTrophy1TempWinner.width = (trophyHeight1 * 51) / 47;
            imgWinnerTrophy1TempWinner.rightMargin = ((trophyHeight1 * (-20)) / 47);
        }

        if (playerCount == 4) {
            findViewById(R.id.FramWinner3ViewDefeated).setVisibility(View.GONE);
            findViewById(R.id.FramWinner3ViewTempDefeated).setVisibility(View.GONE);
            findViewById(R.id.ImgWinnerTrophy2TempDefeated).setVisibility(View.GONE);
            int trophyHeight1 = GameConstants.scale(47);
            android.widget.LinearLayout.LayoutParams imgWinnerTrophy1TempDefeated = (LinearLayout.LayoutParams) findViewById(
                    R.id.ImgWinnerTrophy1TempDefeated).getLayoutParams();
            imgWinnerTrophy1TempDefeated.height = trophyHeight1;
            imgWinnerTrophy1TempDefeated.width = (trophyHeight1 * 51) / 47;
            imgWinnerTrophy1TempDefeated.rightMargin = ((trophyHeight1 * (-20)) / 47);
        }

    }

    /**
     * Runs as the callback of requestInAppReview's request. It continues only when task.i() is
     * true, no review is already running and this screen is not finishing. The global
     * reviewInProgress flag is set before launching and cleared by the callback given to the
     * flow's a(), which also keeps the double-reward button inert while it is set.
     */
    private void requestReview(e_2 task) {
        if (task.i() && !GameConstants.reviewInProgress && !isFinishing()) {
            GameConstants.reviewInProgress = true;
            // task.g() is cast to ReviewInfo; the launch needs this activity and that object.
            ReviewInfo reviewInfo = (ReviewInfo) task.g();

            e_2 flow = reviewManager.launchReviewFlow(MindiScoreCard.this, reviewInfo);
            flow.a(task1 -> {
                GameConstants.reviewInProgress = false;
            });
            // The failure side is handled by MindiReviewFailureListener, which is given this
            // activity.
            flow.b(new MindiReviewFailureListener(this));
        }
    }

    /**
     * Fills both panels from MindiPlaying's static state and then decides the outcome. The user's
     * team always goes on the Winner side and the opponents on the Defeated side; which trophies
     * appear is what marks the actual result.
     */
    private void populateScores() {

        // Resets all four trophies first, so re-running this from onResume never leaves a trophy
        // from an earlier pass showing.
        hideTrophies();
        // With 6 players the user sits with secondBot and firstBot, facing fourthBot, thirdBot and
        // fifthBot. The user's avatar comes from ImageLoader and the others come from each seat's
        // avatar resource.
        if (playerCount == 6) {
            ImageLoader.loadUserAvatar(this, (ImageView) findViewById(R.id.ImgProfileWinner1Winner));
            ((ImageView) findViewById(R.id.ImgProfileWinner2Winner)).setImageResource(MindiPlaying.secondBot.getAvatar());
            ((ImageView) findViewById(R.id.ImgProfileWinner3Winner)).setImageResource(MindiPlaying.firstBot.getAvatar());
            ((TextView) findViewById(R.id.txtUserName1Winner)).setText(GamePreferences.getUserName());
            ((TextView) findViewById(R.id.txtUserName2Winner)).setText(MindiPlaying.secondBot.getName());
            ((TextView) findViewById(R.id.txtUserName3Winner)).setText(MindiPlaying.firstBot.getName());

            ((ImageView) findViewById(R.id.ImgProfileWinner1Defeated)).setImageResource(MindiPlaying.fourthBot.getAvatar());
            ((ImageView) findViewById(R.id.ImgProfileWinner2Defeated)).setImageResource(MindiPlaying.thirdBot.getAvatar());
            ((ImageView) findViewById(R.id.ImgProfileWinner3Defeated)).setImageResource(MindiPlaying.fifthBot.getAvatar());
            ((TextView) findViewById(R.id.txtUserName1Defeated)).setText(MindiPlaying.fourthBot.getName());
            ((TextView) findViewById(R.id.txtUserName2Defeated)).setText(MindiPlaying.thirdBot.getName());
            ((TextView) findViewById(R.id.txtUserName3Defeated)).setText(MindiPlaying.fifthBot.getName());
        } else if (playerCount == 4) {
            // With 4 players the user's partner is thirdBot and the opponents are secondBot and
            // firstBot; the third-seat views were already removed in applyLayout.
            ImageLoader.loadUserAvatar(this, (ImageView) findViewById(R.id.ImgProfileWinner1Winner));
            ((ImageView) findViewById(R.id.ImgProfileWinner2Winner)).setImageResource(MindiPlaying.thirdBot.getAvatar());
            ((TextView) findViewById(R.id.txtUserName1Winner)).setText(GamePreferences.getUserName());
            ((TextView) findViewById(R.id.txtUserName2Winner)).setText(MindiPlaying.thirdBot.getName());

            ((ImageView) findViewById(R.id.ImgProfileWinner1Defeated)).setImageResource(MindiPlaying.secondBot.getAvatar());
            ((ImageView) findViewById(R.id.ImgProfileWinner2Defeated)).setImageResource(MindiPlaying.firstBot.getAvatar());
            ((TextView) findViewById(R.id.txtUserName1Defeated)).setText(MindiPlaying.secondBot.getName());
            ((TextView) findViewById(R.id.txtUserName2Defeated)).setText(MindiPlaying.firstBot.getName());
        }
        ((TextView) findViewById(R.id.txtUserTotalMindiWinner))
                .setText((MindiPlaying.teamMindis < 10 ? "0" : "") + MindiPlaying.teamMindis + "");
        ((TextView) findViewById(R.id.txtUserTotalHandWinner)).setText((MindiPlaying.teamHands < 10 ? "0" : "") + MindiPlaying.teamHands + "");

        ((TextView) findViewById(R.id.txtUserTotalMindiDefeated))
                .setText((MindiPlaying.opponentMindis < 10 ? "0" : "") + MindiPlaying.opponentMindis + "");
        ((TextView) findViewById(R.id.txtUserTotalHandDefeated)).setText((MindiPlaying.opponentHands < 10 ? "0" : "") + MindiPlaying.opponentHands + "");

        ((TextView) findViewById(R.id.txtYourSpadeMindi)).setText(MindiPlaying.teamSpadeMindis + "");
        ((TextView) findViewById(R.id.txtYourDiamondMindi)).setText(MindiPlaying.teamDiamondMindis + "");
        ((TextView) findViewById(R.id.txtYourClubMindi)).setText(MindiPlaying.teamClubMindis + "");
        ((TextView) findViewById(R.id.txtYourHeartMindi)).setText(MindiPlaying.teamHeartMindis + "");

        ((TextView) findViewById(R.id.txtDefeatedSpadeMindi)).setText(MindiPlaying.opponentSpadeMindis + "");
        ((TextView) findViewById(R.id.txtDefeatedDiamondMindi)).setText(MindiPlaying.opponentDiamondMindis + "");
        ((TextView) findViewById(R.id.txtDefeatedClubMindi)).setText(MindiPlaying.opponentClubMindis + "");
        ((TextView) findViewById(R.id.txtDefeatedHeartMindi)).setText(MindiPlaying.opponentHeartMindis + "");


        // The team with more mindis wins; on equal mindis, more hands decides. Equal mindis and
        // equal hands set neither flag and leave every trophy hidden. For example, 2 mindis each
        // with 7 hands against 6 shows the winner trophies. Both branches apply the same rule, and
        // this method only ever sets the flags to true, never back to false.
        if (playerCount == 4) {
            if (MindiPlaying.teamMindis > MindiPlaying.opponentMindis) {
                GameConstants.isWinner = true; // show winner
                showWinnerTrophies();
            } else if (MindiPlaying.teamMindis < MindiPlaying.opponentMindis) {
                GameConstants.isDefeated = true; // show defeater
                showDefeatedTrophy();
            } else if (MindiPlaying.teamMindis == MindiPlaying.opponentMindis) {
                if (MindiPlaying.teamHands > MindiPlaying.opponentHands) {
                    GameConstants.isWinner = true; // show winner
                    showWinnerTrophies();
                } else if (MindiPlaying.teamHands < MindiPlaying.opponentHands) {
                    GameConstants.isDefeated = true; // show defeater
                    showDefeatedTrophy();
                }
            }
        } else {
            if (MindiPlaying.teamMindis > MindiPlaying.opponentMindis) {
                GameConstants.isWinner = true; // show winner
                showWinnerTrophies();
            } else if (MindiPlaying.teamMindis < MindiPlaying.opponentMindis) {
                GameConstants.isDefeated = true; // show defeater
                showDefeatedTrophy();
            } else if (MindiPlaying.teamMindis == MindiPlaying.opponentMindis) {
                if (MindiPlaying.teamHands > MindiPlaying.opponentHands) {
                    GameConstants.isWinner = true; // show winner
                    showWinnerTrophies();
                } else if (MindiPlaying.teamHands < MindiPlaying.opponentHands) {
                    GameConstants.isDefeated = true; // show defeater
                    showDefeatedTrophy();
                }
            }
        }

        // Passes GameConstants.isWinner into the parameter named defeated. When it is true the
        // Defeated-side cot frame shows; when false the Winner-side one does.
        updateMindiCotVisibility(GameConstants.isWinner);

    }

    /**
     * Offers to open the store page for this package. Later only dismisses. Rate Now tries the
     * store app's market URI first and falls back to the web store page when no activity can
     * handle that URI.
     */
    private void showRateDialog() {
        //Getting Android Builder for dialogs

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog));
//		Getting String from application resources and applying it to builder

        dialogBuilder
                .setMessage(getResources().getString(R.string.hs_TextRATEGame))
                .setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.hs_TextLater),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //Play click sound

                                EventTracker.getInstance(MindiScoreCard.this).track(EventTracker.CLICK);
                                //Checking if parent Dialog is passed correctly return or not
                                if (dialog != null)
                                    //Dismissing parent dialog
                                    dialog.dismiss();
                            }
                        })
                .setPositiveButton(getResources().getString(R.string.hs_TextRateNow),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                //Play click sound

                                EventTracker.getInstance(MindiScoreCard.this).track(EventTracker.CLICK);
                                //Try to open the marketplace link to the application
                                try {
                                    // A bare VIEW intent with the market scheme; startActivity
                                    // throws ActivityNotFoundException when no installed app
                                    // handles it, which triggers the fallback.
                                    Intent viewIntent = new Intent("android.intent.action.VIEW",
                                            Uri.parse("market://details?id=" + getPackageName()));
                                    startActivity(viewIntent);
                                } catch (ActivityNotFoundException ee) {
                                    //in case of failure in opening the link from market,
                                    //open the web link instead
                                    Intent viewIntent = new Intent(
                                            "android.intent.action.VIEW",
                                            Uri.parse("http://play.google.com/store/apps/details?id="
                                                    + getPackageName()));
                                    // The fallback is not guarded, so a device with neither a
                                    // store app nor a browser would let the exception escape this
                                    // click.
                                    startActivity(viewIntent);
                                }
                                //Checking if parent Dialog is passed correctly return or not
                                if (dialog != null)


                                    //Dismissing parent Dialog
                                    dialog.dismiss();
                            }
                        });
        //Assigning logo to Dialog box
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
//		Creating the dialog

        AlertDialog rateDialog = dialogBuilder.create();

//		Setting dialog Title
        rateDialog.setTitle(getResources().getString(R.string.hs_TextRATE));

//		Showing dialog
        if (getIntent() != null) {
            // The dialog is shown only when the activity has an intent, which it normally does
            // when started by an Intent.
            rateDialog.show();
        }

    }

    /**
     * Level-up reward: the base amount is the level times 100, granted once by Collect or doubled
     * by watching a rewarded ad. Both paths end by running showAchievements and clearing both
     * level-up flags, so the 700 ms check in onCreate does not reopen the dialog.
     */
    private void showRewardDialog() {
        // The level is cast to int before multiplying, so level 7 gives 700 coins and the double
        // path 1400.
        long reward = ((int) GamePreferences.getLevel()) * 100;

        new RewardDialog(this, reward, 0L, Boolean.TRUE, 4)
                .setOnCollect(new RewardDialog.DialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        EventTracker.getInstance(MindiScoreCard.this).track(EventTracker.COLLECT);
                        // Adds to the stored balance rather than setting it, so the reward stacks
                        // on top of existing coins.
                        GamePreferences.setCoins(GamePreferences.getCoins() + reward);
                        dialog.dismiss();
                        showAchievements();
                        Home_Screen.showLevelUp = false;
                        GamePreferences.setLevelUpPending(false);
                    }
                }).setOnDouble(new RewardDialog.DialogListener() {
            @Override
            public void onClick(Dialog dialog) {

                // Ignored while a review flow is running, so the ad dialog cannot open on top of
                // the review.
                if (!GameConstants.reviewInProgress) {
                    String message = getResources().getString(R.string.hsWatchAdDoubleReward);
                    String title = getResources().getString(R.string.hsLevelup);
                    showWatchVideoDialog(message, title, new ActionCallback() {
                        @Override
                        public void onComplete() {
                            // The rewarded ad reports through a callback, so the coin update and
                            // the dismiss are posted to the UI thread before they touch the dialog
                            // and views.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    EventTracker.getInstance(MindiScoreCard.this).track(EventTracker.COLLECT);
                                    GamePreferences.setCoins(GamePreferences.getCoins() + reward * 2);
                                    dialog.dismiss();
                                    showAchievements();
                                    Home_Screen.showLevelUp = false;
                                    GamePreferences.setLevelUpPending(false);
                                }
                            });
                        }
                    });
                }
            }
        });
    }


    /**
     * Shows the Defeated side's first trophy, and the second only with 6 players, since with 4
     * players that view was removed in applyLayout.
     */
    public void showDefeatedTrophy() {
        findViewById(R.id.ImgWinnerTrophy1TempDefeated).setVisibility(View.VISIBLE);
        if (playerCount == 6) {
            findViewById(R.id.ImgWinnerTrophy2TempDefeated).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Controls the two boot-value frames. When MindiPlaying.mindiCot is false both are hidden.
     * When it is true, exactly one shows, chosen by the flag, with the boot written as a negative
     * amount: a boot of 500 shows "-500".
     */
    public void updateMindiCotVisibility(Boolean defeated) {

        if (MindiPlaying.mindiCot) {

            // A Boolean is unboxed here, so the flag passed in must not be null.
            if (defeated) {
                findViewById(R.id.FrameMindiCotWinner).setVisibility(View.GONE);
                findViewById(R.id.FrameMindiCotDefeated).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtMindiCotBootValueDefeated)).setText("-" + GameConstants.bootValue);
            } else {
                findViewById(R.id.FrameMindiCotWinner).setVisibility(View.VISIBLE);
                findViewById(R.id.FrameMindiCotDefeated).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.txtMindiCotBootValueWinner)).setText("-" + GameConstants.bootValue);
            }

        } else {
            findViewById(R.id.FrameMindiCotWinner).setVisibility(View.GONE);
            findViewById(R.id.FrameMindiCotDefeated).setVisibility(View.GONE);
        }
    }

    /**
     * Adds one to the progress of each of the three listed achievements, in order. Each
     * achievement whose setter returns true adds its label with an "a-" prefix to the list, and
     * the dialog is built with that list even when it is empty.
     */
    void showAchievements() {
        ArrayList<String> completedAchievementList = new ArrayList<String>();
        // The stored value is read and written back plus one, so calling this twice counts twice.
        if (GamePreferences.setAchievementProgress(GameConfig.getInstance().achievement12Key,
                GamePreferences.getAchievementProgress(GameConfig.getInstance().achievement12Key) + 1)) {
            completedAchievementList.add("a-" + getResources().getString(R.string.ac_txt_12));
        }
        if (GamePreferences.setAchievementProgress(GameConfig.getInstance().achievement14Key,
                GamePreferences.getAchievementProgress(GameConfig.getInstance().achievement14Key) + 1)) {
            completedAchievementList.add("a-" + getResources().getString(R.string.ac_txt_14));
        }
        if (GamePreferences.setAchievementProgress(GameConfig.getInstance().achievement15Key,
                GamePreferences.getAchievementProgress(GameConfig.getInstance().achievement15Key) + 1)) {
            completedAchievementList.add("a-" + getResources().getString(R.string.ac_txt_15));
        }
        new AchievementDialog(this, null, completedAchievementList);
    }

    /**
     * INVISIBLE hides each trophy but keeps its layout space, unlike the GONE used for the
     * 4-player seat.
     */
    public void hideTrophies() {
        findViewById(R.id.ImgWinnerTrophy1TempWinner).setVisibility(View.INVISIBLE);
        findViewById(R.id.ImgWinnerTrophy2TempWinner).setVisibility(View.INVISIBLE);
        findViewById(R.id.ImgWinnerTrophy1TempDefeated).setVisibility(View.INVISIBLE);
        findViewById(R.id.ImgWinnerTrophy2TempDefeated).setVisibility(View.INVISIBLE);
    }

    // Call This method to show Trophy on Winner.

    public void showWinnerTrophies() {
        // The first Winner trophy always shows; the second only with 6 players, matching the
        // three-seat panel.
        findViewById(R.id.ImgWinnerTrophy1TempWinner).setVisibility(View.VISIBLE);
        if (playerCount == 6) {
            findViewById(R.id.ImgWinnerTrophy2TempWinner).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the card, then schedules the level-up check and the rating prompts. Fixed order:
     * playerCount must be set before applyLayout and populateScores read it, and applyLayout must
     * run before setupButtons because it assigns the button fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class asks to skip, none of the content, listeners or review logic is set
        // up.
        if (shouldSkipInit()) return;

        setContentView(R.layout.score_board_offline);

        EventTracker.getInstance(this).resume();
        isScreenActive = true;
        soundPlayer = EventTracker.getInstance(getApplicationContext());
        // Copied from the global setting here, so a later change to GameConstants.playerCount
        // shows up only when the chain runs again on resume.
        playerCount = GameConstants.playerCount;

        setupScreen();
        applyLayout();
        populateScores();
        setupButtons();

        // The 700 ms delay lets the card draw before the reward dialog opens. The check happens
        // when the delay ends, so a level-up flag set in between still counts.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Home_Screen.showLevelUp || GamePreferences.isLevelUpPending()) {
                    showRewardDialog();
                }
            }
        }, 700);

        // Total games played across modes: game-count slots 2 through 6, the primary and secondary
        // modes, and three extra counters. If the primary or secondary mode is one of slots 2 to
        // 6, it is counted twice.
        int count = 0;

        for (int i = 2; i < 7; i++) {
            count = GamePreferences.getGamesPlayed(i) + count;
        }
        count += GamePreferences.getGamesPlayed(PlayingScreen.primaryMode) + GamePreferences.getGamesPlayed(PlayingScreen.secondaryMode) +
                GamePreferences.getFirstExtraGamesPlayed() + GamePreferences.getSecondExtraGamesPlayed() + GamePreferences.getThirdExtraGamesPlayed();

        // Rating prompts appear only after a win, using the same rule as populateScores: more
        // mindis, or equal mindis with more hands. A loss or a full tie skips them.
        if (MindiPlaying.teamMindis > MindiPlaying.opponentMindis) {
            // An in-app review is requested at a count of 3 and at every multiple of 30, including
            // a count of 0; for example 3, 30 and 60 qualify but 45 does not.
            if (count % 30 == 0 || count == 3) {
                reviewManager = ReviewManagerFactory.create(this);
                requestInAppReview();
            }
            // The rate dialog falls halfway between review points: 15, 45, 75. The count == 15
            // test adds no case, because 15 % 30 is already 15.
            if (count % 30 == 15 || count == 15) {
                showRateDialog();
            }
        } else if (MindiPlaying.teamMindis == MindiPlaying.opponentMindis) {
            if (MindiPlaying.teamHands > MindiPlaying.opponentHands) {
                if (count % 30 == 0 || count == 3) {
                    reviewManager = ReviewManagerFactory.create(this);
                    requestInAppReview();
                }
                if (count % 30 == 15 || count == 15) {
                    showRateDialog();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Android calls onResume right after onCreate, so on first launch the whole build chain runs
     * twice: once directly and once 100 ms later. That second pass also re-attaches the button
     * handlers after a return from an ad or the store.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldSkipInit()) return;
        EventTracker.getInstance(this).resume();
        isScreenActive = true;

        // This Handler binds to the calling thread's looper, which is the main thread here, so the
        // views are touched on the UI thread after the 100 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                soundPlayer = EventTracker.getInstance(getApplicationContext());
                setupScreen();
                applyLayout();
                populateScores();
                setupButtons();
            }
        }, 100);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Requires reviewManager to be set first, which onCreate does just before each call. The
     * request result is handed to requestReview through the task's a() method.
     */
    public void requestInAppReview() {
        // The review request is skipped on API levels below Lollipop, and nothing else is shown in
        // its place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            e_2 request = reviewManager.requestReviewFlow();
            request.a(this::requestReview);
        }
    }

}
