/*
 * Builds and shows the end-of-game scorecard that compares the player's team with the opposing
 * team. The constructor stores the scores and counts, applies immersive system UI flags, sizes
 * every view from fixed design values, and fills in names, avatars and counts. It then shows the
 * dialog itself, and callers attach button actions afterwards through the chained setters. A task
 * posted from the constructor may open a ResultDialog, and for a winning result may start a flow
 * through BillingClient2 or ask for an app rating, depending on a sum of stored counters. The
 * static UiUtils.flowInProgress flag is set here and cleared by the completion and
 * ScorecardFailureListener callbacks, so the flow is not launched twice at once.
 */
package scorecard;

import app.common.AppConfig;
import app.common.BitmapUtils;
import app.common.SoundManager;
import app.common.UiUtils;

import compat.CutoutHelper;

import app.reward.ActionCallback;
import app.reward.ResultDialog;

import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.ResourceIdsTertiary;
import app.resources.StringIds;
import app.resources.StyleRes;

import scoreSeatN.BillingClient2;
import scoreSeatN.BillingResult2;
import scoreSeatN.Billing;

import cards.PileView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlario.indianrummy.Home_Screen;
import com.dorlario.indianrummy.MindiPlaying;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import dialogs.OptionsDialog;

import styles.DialogStyleRes;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

/**
 * A non-cancelable Dialog that configures and shows itself in its constructor; the only ways out
 * are the two buttons, once their actions are set.
 */
public class ScorecardDialog extends Dialog {

    /**
     * Host activity, used for resources, sounds and intents, and checked with isFinishing before
     * the dialog or the rate alert is shown or dismissed.
     */
    private Activity activity;
    /**
     * Seat views that supply avatar resources and names. Which seat fills which slot depends on
     * playerCount (see bindPlayerViews); with 4 players only seatOne to seatThree are read.
     */
    PileView seatOne, seatTwo, seatThree, seatFour, seatFive, seatSix;
    /**
     * Only the values 4 and 6 change what is shown. With 4 the third seats are hidden, and any
     * value other than 4 or 6 leaves every name and avatar slot except the local player's unset.
     */
    int playerCount = 6;
    /**
     * Team totals decide the winner, and round scores only break a tie in totals; the opponent
     * values are compared against the local team's.
     */
    int roundScore = 0, totalScore = 0, opponentRoundScore = 0, opponentTotalScore = 0;
    /**
     * This count and the counts below are only displayed, as plain numbers, in bindPlayerViews;
     * they take no part in deciding the result.
     */
    int pureSequenceCount = 0, sequenceCount = 0;
    int setCount = 0;
    int wildCount = 0, dropCount = 0, midDropCount = 0;
    int fullCount = 0;
    int penaltyCount = 0;

    /**
     * Created only inside the delayed task, right before submitScore is called; it stays null
     * until then, so submitScore depends on that order.
     */
    private BillingClient2 submitter;

    String scorecardTag = "__SCORECARD_INDIAN_RUMMY__";

    /**
     * Shared by both buttons, so a tap on either one within 700 ms of the last accepted tap is
     * ignored.
     */
    private long lastClickTime = 0;

    /**
     * Extra keys passed to GamePreferences.getRoundValue and added into the counter sum alongside
     * keys 2 to 6.
     */
    private int prefKeyOne = 100;
    private int prefKeyTwo = 101;

    /**
     * Order matters here: setContentView must run before any findViewById in the helpers, and
     * every field must be stored before bindPlayerViews reads it.
     */
    public ScorecardDialog(final Activity activity,
                           int playerCount,
                           PileView seatOne,
                           PileView seatTwo,
                           PileView seatThree,
                           PileView seatFour,
                           PileView seatFive,
                           PileView seatSix,
                           int roundScore,
                           int totalScore,
                           int opponentRoundScore,
                           int opponentTotalScore,
                           int pureSequenceCount,
                           int sequenceCount,
                           int setCount,
                           int wildCount,
                           int dropCount,
                           int midDropCount,
                           int fullCount,
                           int penaltyCount) {

        super(activity, StyleRes.dialogTheme);

        // Window features must be requested before content is set, so this call has to precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Applying the saved locale before inflation makes the strings in the inflated layout
        // resolve in the chosen language.
        GamePreferences.applyLocale(activity, GamePreferences.getLanguage());
        setContentView(ResourceIdsSecondary.scorecardDialog);
        // Back presses and outside taps do not close the dialog; only the button handlers call
        // dismiss.
        setCancelable(false);

        getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;


        this.activity = activity;
        this.playerCount = playerCount;
        this.seatOne = seatOne;
        this.seatTwo = seatTwo;
        this.seatThree = seatThree;
        this.seatFour = seatFour;
        this.seatFive = seatFive;
        this.seatSix = seatSix;
        this.roundScore = roundScore;
        this.totalScore = totalScore;
        this.opponentRoundScore = opponentRoundScore;
        this.opponentTotalScore = opponentTotalScore;
        this.pureSequenceCount = pureSequenceCount;
        this.sequenceCount = sequenceCount;
        this.setCount = setCount;
        this.wildCount = wildCount;
        this.dropCount = dropCount;
        this.midDropCount = midDropCount;
        this.fullCount = fullCount;
        this.penaltyCount = penaltyCount;

        // Immersive flags are set before the views are sized and bound; the window itself is shown
        // only later in this constructor.
        setupImmersiveMode();
        applyLayoutSizes();
        bindPlayerViews();

        // After a win, offer the review flow or the rate dialog depending on the summed preference counters
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            // Runs 300 ms after construction on the main thread, independent of whether show() is
            // reached below.
            @Override
            public void run() {
                // showRewardAd runs only when Home_Screen.rewardPending or the stored
                // pending-reward flag is set; otherwise nothing happens at this step.
                if (!Home_Screen.rewardPending && !GamePreferences.hasPendingReward()) {
                } else {
                    showRewardAd();
                }
                // Sums the stored round values for keys 2 through 6; the loop bound 7 is
                // exclusive.
                int totalScoreAchivement = 0;
                for (int i = 2; i < 7; i++) {
                    int value = GamePreferences.getRoundValue(i);
                    totalScoreAchivement += value;
                }

                int one = GamePreferences.getRoundValue(prefKeyOne);
                int two = GamePreferences.getRoundValue(prefKeyTwo);

                // Example: round values summing to 20, keys 100 and 101 giving 4 and 1, and the
                // five counters summing to 5 give a total of 30.
                totalScoreAchivement = totalScoreAchivement + one + two + GamePreferences.getDrawCount() + GamePreferences.getRoundTimer() + GamePreferences.getLossCount() + GamePreferences.getWinCount() + GamePreferences.getSeatsOccupied();

                // Only a winning result goes further: either a higher total, or equal totals with
                // a higher round score. Losses and full ties skip both prompts.
                if (totalScore > opponentTotalScore) {
                    // A sum of 3 or any multiple of 30 (0, 30, 60, and so on) creates submitter
                    // and then starts its flow; submitter must exist before submitScore runs.
                    if (totalScoreAchivement % 30 == 0 || totalScoreAchivement == 3) {
                        submitter = Billing.create(activity);
                        submitScore();
                    }
                    // A remainder of 15 (15, 45, 75, and so on) opens the rating dialog, so a
                    // single sum never triggers both this branch and the one above.
                    if (totalScoreAchivement % 30 == 15 || totalScoreAchivement == 15) {
                        showRateDialog();
                    }
                } else if (totalScore == opponentTotalScore && roundScore > opponentRoundScore) {
                    if (totalScoreAchivement % 30 == 0 || totalScoreAchivement == 3) {
                        submitter = Billing.create(activity);
                        submitScore();
                    }
                    if (totalScoreAchivement % 30 == 15 || totalScoreAchivement == 15) {
                        showRateDialog();
                    }
                }
            }
        }, 300);

        // The delayed task was already posted above, so it still runs even when this early return
        // skips showing the dialog.
        if (activity.isFinishing() || isShowing()) return;

        // Showing the window while it is not focusable lets the activity's system UI flags be
        // copied onto the dialog's decor view before the window takes focus.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        show();
        // Copies the activity's current visibility flags, so the dialog matches whatever bar state
        // the game screen already has.
        getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        final View decorView = getWindow().getDecorView();
        // This replaces the listener set in setupImmersiveMode. From here on, whenever the
        // fullscreen bit is cleared, the activity's current flags are copied back instead of the
        // fixed value 5894.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                }
            }
        });
        // Clearing the flag after show lets the dialog take input focus, which in turn triggers
        // onWindowFocusChanged.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    /**
     * Every size is UiUtils.scaledSize of a design value, and widths and margins keep the
     * artwork's ratio through integer math that truncates. Example: if scaledSize(94) were 188,
     * the header panel becomes 188 high and 188 * 323 / 94 = 646 wide. This runs before show(), so
     * the edited LayoutParams take effect in the first layout pass. Each cast must match the
     * view's parent layout type, or a ClassCastException is thrown.
     */
    private void applyLayoutSizes() {

        // ================= ROOT TOP VIEWS =================

        ((MyTitleTextView) findViewById(ResourceIds2.titleText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(30));
        ((MyTitleTextView) findViewById(ResourceIds2.titleText))
                .setTypeface(UiUtils.gameFont);
        ((MyTitleTextView) findViewById(ResourceIds2.titleText))
                .setPadding(0, 0, 0, UiUtils.scaledSize(5));

        // The title bar sits in a RelativeLayout, so only its height is changed here and the width
        // comes from the layout file.
        RelativeLayout.LayoutParams paymeLP =
                (RelativeLayout.LayoutParams) findViewById(ResourceIds2.titleBar).getLayoutParams();
        paymeLP.height = UiUtils.scaledSize(60);

        // The ribbon behind the title gets a fixed scaled height of 40 design units.
        FrameLayout.LayoutParams headerLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.titleRibbon).getLayoutParams();
        headerLP.height = UiUtils.scaledSize(40);


        ((TextView) findViewById(ResourceIds2.myTeamHeaderText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(22));
        ((TextView) findViewById(ResourceIds2.myTeamHeaderText))
                .setTypeface(UiUtils.gameFont);

        ((TextView) findViewById(ResourceIds2.opponentHeaderText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(22));
        ((TextView) findViewById(ResourceIds2.opponentHeaderText))
                .setTypeface(UiUtils.gameFont);


        // ================= PLAYER TEAM =================

        int oponentTopCard = UiUtils.scaledSize(94);

        // Team header panel at a ratio of 323:94.
        FrameLayout.LayoutParams oponentTopLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.myTeamHeaderPanel).getLayoutParams();

        oponentTopLP.height = oponentTopCard;
        oponentTopLP.width = oponentTopCard * 323 / 94;


        int oponentTableCard = UiUtils.scaledSize(65);

        // Score panel at a ratio of 310:65. Its bottom margin scales with the height, so the gap
        // stays proportional on every screen.
        FrameLayout.LayoutParams oponentTableLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.myTeamScorePanel).getLayoutParams();

        oponentTableLP.height = oponentTableCard;
        oponentTableLP.width = oponentTableCard * 310 / 65;

        oponentTableLP.bottomMargin =
                oponentTableCard * 7 / 65;


        // ================= LABELS =================

        int oponentLabelHeight = UiUtils.scaledSize(26);

        // Total tag at a ratio of 76:26 with a top margin of 5/26 of its height; if scaledSize(26)
        // were 52, this gives a width of 152 and a top margin of 10.
        FrameLayout.LayoutParams cutLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.myTeamTotalTag).getLayoutParams();

        cutLP.height = oponentLabelHeight;
        cutLP.width = oponentLabelHeight * 76 / 26;
        cutLP.topMargin = oponentLabelHeight * 5 / 26;

        findViewById(ResourceIds2.myTeamTotalTag)
                .setPadding(0, 0, 0, UiUtils.scaledSize(2));


        ((TextView) findViewById(ResourceIds2.myTeamTotalTagText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(16));
        ((TextView) findViewById(ResourceIds2.myTeamTotalTagText))
                .setTypeface(UiUtils.gameFont);

        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.myTeamTotalText).getLayoutParams())
                .topMargin = UiUtils.scaledSize(15);

        ((TextView) findViewById(ResourceIds2.myTeamTotalText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(20));
        ((TextView) findViewById(ResourceIds2.myTeamTotalText))
                .setTypeface(UiUtils.gameFont);

        // Stats panel holding the four count texts, at a ratio of 145:55 with a bottom margin of
        // 6/55.
        int oponentBottomCard = UiUtils.scaledSize(55);

        FrameLayout.LayoutParams bottomPrevLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.myTeamStatsPanel).getLayoutParams();

        bottomPrevLP.height = oponentBottomCard;
        bottomPrevLP.width = oponentBottomCard * 145 / 55;
        bottomPrevLP.bottomMargin =
                oponentBottomCard * 6 / 55;

        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.myTeamStatsRow).getLayoutParams())
                .height = UiUtils.scaledSize(25);


        ((TextView) findViewById(ResourceIds2.pureSequenceCountText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.pureSequenceCountText))
                .setTypeface(UiUtils.gameFont);

        ((TextView) findViewById(ResourceIds2.wildCountText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.wildCountText))
                .setTypeface(UiUtils.gameFont);

        ((TextView) findViewById(ResourceIds2.sequenceCountText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.sequenceCountText))
                .setTypeface(UiUtils.gameFont);

        ((TextView) findViewById(ResourceIds2.setCountText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.setCountText))
                .setTypeface(UiUtils.gameFont);


        // The round tag uses the same 76:26 shape and 5/26 top margin as the total tag above it,
        // so the two tags line up.
        int cutHeightThree = UiUtils.scaledSize(26);

        FrameLayout.LayoutParams cutLPthree =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.myTeamRoundTag).getLayoutParams();

        cutLPthree.height = cutHeightThree;
        cutLPthree.width = cutHeightThree * 76 / 26;
        cutLPthree.topMargin = cutHeightThree * 5 / 26;

        findViewById(ResourceIds2.myTeamRoundTag)
                .setPadding(0, 0, 0, UiUtils.scaledSize(2));


        ((TextView) findViewById(ResourceIds2.myTeamRoundTagText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(16));
        ((TextView) findViewById(ResourceIds2.myTeamRoundTagText))
                .setTypeface(UiUtils.gameFont);
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.myTeamRoundText).getLayoutParams())
                .topMargin = UiUtils.scaledSize(15);

        ((TextView) findViewById(ResourceIds2.myTeamRoundText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(20));
        ((TextView) findViewById(ResourceIds2.myTeamRoundText))
                .setTypeface(UiUtils.gameFont);


        // The board gets a large bottom margin of 71/120 of its height, which lifts it above the
        // panels placed under it.
        int bottomTableHeight = UiUtils.scaledSize(120);

        FrameLayout.LayoutParams bottomTableLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.myTeamBoard).getLayoutParams();

        bottomTableLP.height = bottomTableHeight;
        bottomTableLP.width = bottomTableHeight * 310 / 120;
        bottomTableLP.bottomMargin = bottomTableHeight * 71 / 120;


        // The seats panel that holds the avatar blocks, at a ratio of 310:110.
        int mainCardHeight = UiUtils.scaledSize(110);

        FrameLayout.LayoutParams mainCardLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.myTeamSeatsPanel).getLayoutParams();

        mainCardLP.height = mainCardHeight;
        mainCardLP.width = mainCardHeight * 310 / 110;
        mainCardLP.bottomMargin =
                mainCardHeight * 8 / 110;


        // ================= AVATAR SEAT 1 =================

        int avatarBadgeHeight = UiUtils.scaledSize(10);

        // Badge above the local player's avatar, at a ratio of 51:10.
        FrameLayout.LayoutParams badgeHedLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.playerBadge).getLayoutParams();

        badgeHedLP.height = avatarBadgeHeight;
        badgeHedLP.width = avatarBadgeHeight * 51 / 10;

        // Avatar image kept square, pushed down by 12/50 of its size so that it sits inside the
        // larger frame sized next.
        int avatarImskiHeight = UiUtils.scaledSize(50);

        FrameLayout.LayoutParams imskiHeadLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.playerAvatar).getLayoutParams();

        imskiHeadLP.width = avatarImskiHeight;
        imskiHeadLP.height = avatarImskiHeight;
        imskiHeadLP.topMargin =
                avatarImskiHeight * 12 / 50;


        // The frame is square and larger than the avatar (79 against 50 design units), with its
        // own top margin of 12/79.
        int avatarSmallHeight = UiUtils.scaledSize(79);

        FrameLayout.LayoutParams avaterSmallHedLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.playerAvatarFrame).getLayoutParams();

        avaterSmallHedLP.width = avatarSmallHeight;
        avaterSmallHedLP.height = avatarSmallHeight;
        avaterSmallHedLP.topMargin =
                avatarSmallHeight * 12 / 79;


        ((TextView) findViewById(ResourceIds2.playerName))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.playerName))
                .setTypeface(UiUtils.gameFont);
        ((TextView) findViewById(ResourceIds2.playerName))
                .setSelected(true);


        // ================= AVATAR SEAT 2 =================

        int avatarBadgeHeightSeatTwo = UiUtils.scaledSize(10);

        // Seat two repeats seat one's badge, avatar, frame and name sizing exactly.
        FrameLayout.LayoutParams badgeHedLPtwo =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.partnerOneBadge).getLayoutParams();

        badgeHedLPtwo.height = avatarBadgeHeightSeatTwo;
        badgeHedLPtwo.width = avatarBadgeHeightSeatTwo * 51 / 10;

        int avatarImskiHeightSeatTwo = UiUtils.scaledSize(50);

        FrameLayout.LayoutParams imskiHeadLPtwo =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.partnerOneAvatar).getLayoutParams();

        imskiHeadLPtwo.width = avatarImskiHeightSeatTwo;
        imskiHeadLPtwo.height = avatarImskiHeightSeatTwo;
        imskiHeadLPtwo.topMargin =
                avatarImskiHeightSeatTwo * 12 / 50;


        int avatarSmallHeightSeatTwo = UiUtils.scaledSize(79);

        FrameLayout.LayoutParams avaterSmallHedLPtwo =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.partnerOneAvatarFrame).getLayoutParams();

        avaterSmallHedLPtwo.width = avatarSmallHeightSeatTwo;
        avaterSmallHedLPtwo.height = avatarSmallHeightSeatTwo;
        avaterSmallHedLPtwo.topMargin =
                avatarSmallHeightSeatTwo * 12 / 79;


        ((TextView) findViewById(ResourceIds2.partnerOneName))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.partnerOneName))
                .setTypeface(UiUtils.gameFont);
        ((TextView) findViewById(ResourceIds2.partnerOneName))
                .setSelected(true);


        // ================= AVATAR SEAT 3 =================

        int avatarBadgeHeightSeatThree = UiUtils.scaledSize(10);

        // Seat three repeats the same sizing; it is hidden again at the end of this method when
        // there are 4 players.
        FrameLayout.LayoutParams badgeHedLPthree =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.partnerTwoBadge).getLayoutParams();

        badgeHedLPthree.height = avatarBadgeHeightSeatThree;
        badgeHedLPthree.width = avatarBadgeHeightSeatThree * 51 / 10;

        int avatarImskiHeightSeatThree = UiUtils.scaledSize(50);

        FrameLayout.LayoutParams imskiHeadLPthree =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.partnerTwoAvatar).getLayoutParams();

        imskiHeadLPthree.width = avatarImskiHeightSeatThree;
        imskiHeadLPthree.height = avatarImskiHeightSeatThree;
        imskiHeadLPthree.topMargin =
                avatarImskiHeightSeatThree * 12 / 50;

        int avatarSmallHeightSeatThree = UiUtils.scaledSize(79);

        FrameLayout.LayoutParams avaterSmallHedLPthree =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.partnerTwoAvatarFrame).getLayoutParams();

        avaterSmallHedLPthree.width = avatarSmallHeightSeatThree;
        avaterSmallHedLPthree.height = avatarSmallHeightSeatThree;
        avaterSmallHedLPthree.topMargin =
                avatarSmallHeightSeatThree * 12 / 79;

        ((TextView) findViewById(ResourceIds2.partnerTwoName))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.partnerTwoName))
                .setTypeface(UiUtils.gameFont);
        ((TextView) findViewById(ResourceIds2.partnerTwoName))
                .setSelected(true);

        // The result panel at the bottom of the team side, with the same 310:110 shape as the
        // seats panel.
        int bottomMainCardHeight = UiUtils.scaledSize(110);

        FrameLayout.LayoutParams bottomMainCardLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.myTeamResultPanel).getLayoutParams();

        bottomMainCardLP.height = bottomMainCardHeight;
        bottomMainCardLP.width = bottomMainCardHeight * 310 / 110;
        bottomMainCardLP.bottomMargin =
                bottomMainCardHeight * 8 / 110;

        // First win icon, at a ratio of 51:47.
        int bottomTableCard = UiUtils.scaledSize(47);

        LinearLayout.LayoutParams bottomTableCardLP =
                (LinearLayout.LayoutParams) findViewById(ResourceIds2.myTeamWinIcon).getLayoutParams();

        bottomTableCardLP.height = bottomTableCard;
        bottomTableCardLP.width = bottomTableCard * 51 / 47;

        int bottomCard = UiUtils.scaledSize(47);

        // The negative left margin of -25/47 pulls the second icon about halfway over the first;
        // if scaledSize(47) were 94, the margin is -50.
        LinearLayout.LayoutParams bottomCardLP =
                (LinearLayout.LayoutParams) findViewById(ResourceIds2.myTeamWinIconOverlay).getLayoutParams();

        bottomCardLP.height = bottomCard;
        bottomCardLP.width = bottomCard * 51 / 47;
        bottomCardLP.leftMargin = bottomCard * -25 / 47;

        ((TextView) findViewById(ResourceIds2.myTeamLossLabel))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(13));
        ((TextView) findViewById(ResourceIds2.myTeamLossLabel))
                .setTypeface(UiUtils.gameFont);

        ((TextView) findViewById(ResourceIds2.myTeamLossText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(13));
        ((TextView) findViewById(ResourceIds2.myTeamLossText))
                .setTypeface(UiUtils.gameFont);


// ================= OPPONENT TEAM =================

        int mainPrevCard = UiUtils.scaledSize(94);

        // The opponent side mirrors the local team's sizes section by section, so a change to one
        // side usually needs the same change on the other.
        FrameLayout.LayoutParams mainPrevCardLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentHeaderPanel).getLayoutParams();

        mainPrevCardLP.height = mainPrevCard;
        mainPrevCardLP.width = mainPrevCard * 323 / 94;


        int prevTableCard = UiUtils.scaledSize(65);

        // Opponent score panel, with the same 310:65 ratio and 7/65 bottom margin as the local
        // team's panel.
        FrameLayout.LayoutParams prevTableCardLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentScorePanel).getLayoutParams();

        prevTableCardLP.height = prevTableCard;
        prevTableCardLP.width = prevTableCard * 310 / 65;
        prevTableCardLP.bottomMargin = prevTableCard * 7 / 65;


        int totalButton = UiUtils.scaledSize(26);

        // Opponent total tag, using the same 76:26 shape and 5/26 top margin.
        FrameLayout.LayoutParams totalButtonLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentTotalTag).getLayoutParams();

        totalButtonLP.height = totalButton;
        totalButtonLP.width = totalButton * 76 / 26;
        totalButtonLP.topMargin = totalButton * 5 / 26;

        findViewById(ResourceIds2.myTeamTotalTag).setPadding(0, 0, 0, UiUtils.scaledSize(2));


        ((TextView) findViewById(ResourceIds2.opponentTotalTagText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(16));
        ((TextView) findViewById(ResourceIds2.opponentTotalTagText))
                .setTypeface(UiUtils.gameFont);


        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentTotalText).getLayoutParams())
                .topMargin = UiUtils.scaledSize(15);

        ((TextView) findViewById(ResourceIds2.opponentTotalText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(20));
        ((TextView) findViewById(ResourceIds2.opponentTotalText))
                .setTypeface(UiUtils.gameFont);


        // Opponent stats panel, at the same 145:55 ratio as the local team's.
        int mainBottomPrevCard = UiUtils.scaledSize(55);

        FrameLayout.LayoutParams mainBottomPrevCardLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentStatsPanel).getLayoutParams();

        mainBottomPrevCardLP.height = mainBottomPrevCard;
        mainBottomPrevCardLP.width = mainBottomPrevCard * 145 / 55;
        mainBottomPrevCardLP.bottomMargin = mainBottomPrevCard * 6 / 55;


        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentStatsRow).getLayoutParams())
                .height = UiUtils.scaledSize(25);


        ((TextView) findViewById(ResourceIds2.dropCountText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.dropCountText))
                .setTypeface(UiUtils.gameFont);

        ((TextView) findViewById(ResourceIds2.penaltyCountText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.penaltyCountText))
                .setTypeface(UiUtils.gameFont);

        ((TextView) findViewById(ResourceIds2.midDropCountText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.midDropCountText))
                .setTypeface(UiUtils.gameFont);

        ((TextView) findViewById(ResourceIds2.fullCountText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.fullCountText))
                .setTypeface(UiUtils.gameFont);


        int pointTable = UiUtils.scaledSize(26);

        // Opponent round tag, with the same 76:26 shape and 5/26 top margin, plus a small bottom
        // padding.
        FrameLayout.LayoutParams pointTableLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentRoundTag).getLayoutParams();

        pointTableLP.height = pointTable;
        pointTableLP.width = pointTable * 76 / 26;
        pointTableLP.topMargin = pointTable * 5 / 26;


        findViewById(ResourceIds2.opponentRoundTag).setPadding(0, 0, 0, UiUtils.scaledSize(2));


        ((TextView) findViewById(ResourceIds2.opponentRoundTagText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(16));
        ((TextView) findViewById(ResourceIds2.opponentRoundTagText))
                .setTypeface(UiUtils.gameFont);


// ================= ROUND SCORE =================

        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentRoundText).getLayoutParams())
                .topMargin = UiUtils.scaledSize(15);

        ((TextView) findViewById(ResourceIds2.opponentRoundText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(20));
        ((TextView) findViewById(ResourceIds2.opponentRoundText))
                .setTypeface(UiUtils.gameFont);


        int finalCard = UiUtils.scaledSize(120);

        // Opponent board, with the same 71/120 bottom margin as the local team's board.
        FrameLayout.LayoutParams finalCardLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentBoard).getLayoutParams();

        finalCardLP.height = finalCard;
        finalCardLP.width = finalCard * 310 / 120;
        finalCardLP.bottomMargin = finalCard * 71 / 120;


        int finalTable = UiUtils.scaledSize(110);

        FrameLayout.LayoutParams finalTableLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentSeatsPanel).getLayoutParams();

        finalTableLP.height = finalTable;
        finalTableLP.width = finalTable * 310 / 110;
        finalTableLP.bottomMargin = finalTable * 8 / 110;


// ================= OPPONENT SEAT 1 =================

        int h3 = UiUtils.scaledSize(10);

        // Opponent seat one follows the same badge, avatar and frame proportions as the local
        // seats.
        FrameLayout.LayoutParams live3LP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentOneBadge).getLayoutParams();

        live3LP.height = h3;
        live3LP.width = h3 * 51 / 10;


        int avatar3 = UiUtils.scaledSize(50);

        FrameLayout.LayoutParams imski3LP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentOneAvatar).getLayoutParams();

        imski3LP.width = avatar3;
        imski3LP.height = avatar3;
        imski3LP.topMargin = avatar3 * 12 / 50;


        int avatar3Live = UiUtils.scaledSize(79);

        FrameLayout.LayoutParams live3AvatarLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentOneAvatarFrame).getLayoutParams();

        live3AvatarLP.width = avatar3Live;
        live3AvatarLP.height = avatar3Live;
        live3AvatarLP.topMargin = avatar3Live * 12 / 79;


        ((TextView) findViewById(ResourceIds2.opponentOneName))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.opponentOneName))
                .setTypeface(UiUtils.gameFont);
        ((TextView) findViewById(ResourceIds2.opponentOneName))
                .setSelected(true);

// ================= OPPONENT SEAT 2 =================

        int h2 = UiUtils.scaledSize(10);

        // Opponent seat two, with identical proportions.
        FrameLayout.LayoutParams live2LP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentTwoBadge).getLayoutParams();

        live2LP.height = h2;
        live2LP.width = h2 * 51 / 10;


        int avatar2 = UiUtils.scaledSize(50);

        FrameLayout.LayoutParams imski2LP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentTwoAvatar).getLayoutParams();

        imski2LP.width = avatar2;
        imski2LP.height = avatar2;
        imski2LP.topMargin = avatar2 * 12 / 50;


        int avatar2Live = UiUtils.scaledSize(79);

        FrameLayout.LayoutParams live2AvatarLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentTwoAvatarFrame).getLayoutParams();

        live2AvatarLP.width = avatar2Live;
        live2AvatarLP.height = avatar2Live;
        live2AvatarLP.topMargin = avatar2Live * 12 / 79;


        ((TextView) findViewById(ResourceIds2.opponentTwoName))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.opponentTwoName))
                .setTypeface(UiUtils.gameFont);
        ((TextView) findViewById(ResourceIds2.opponentTwoName))
                .setSelected(true);


// ================= OPPONENT SEAT 3 =================

        int h1 = UiUtils.scaledSize(10);

        // Opponent seat three; it is hidden with 4 players, like the local third seat.
        FrameLayout.LayoutParams live1LP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentThreeBadge).getLayoutParams();

        live1LP.height = h1;
        live1LP.width = h1 * 51 / 10;


        int avatar1 = UiUtils.scaledSize(50);

        FrameLayout.LayoutParams imski1LP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentThreeAvatar).getLayoutParams();

        imski1LP.width = avatar1;
        imski1LP.height = avatar1;
        imski1LP.topMargin = avatar1 * 12 / 50;


        int avatar1Live = UiUtils.scaledSize(79);

        FrameLayout.LayoutParams live1AvatarLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentThreeAvatarFrame).getLayoutParams();

        live1AvatarLP.width = avatar1Live;
        live1AvatarLP.height = avatar1Live;
        live1AvatarLP.topMargin = avatar1Live * 12 / 79;


        ((TextView) findViewById(ResourceIds2.opponentThreeName))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));
        ((TextView) findViewById(ResourceIds2.opponentThreeName))
                .setTypeface(UiUtils.gameFont);
        ((TextView) findViewById(ResourceIds2.opponentThreeName))
                .setSelected(true);


        int bothPreCard = UiUtils.scaledSize(110);

        // Opponent result panel, with the same 310:110 shape.
        FrameLayout.LayoutParams bothPreCardLP =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.opponentResultPanel).getLayoutParams();

        bothPreCardLP.height = bothPreCard;
        bothPreCardLP.width = bothPreCard * 310 / 110;
        bothPreCardLP.bottomMargin = bothPreCard * 8 / 110;


        int bottomCardTable = UiUtils.scaledSize(47);

        // Opponent win icons; the overlay is pulled left by -25/47, as on the local side.
        LinearLayout.LayoutParams bottomCardTableLP =
                (LinearLayout.LayoutParams) findViewById(ResourceIds2.opponentWinIcon).getLayoutParams();

        bottomCardTableLP.height = bottomCardTable;
        bottomCardTableLP.width = bottomCardTable * 51 / 47;


        int bottomCardSmall = UiUtils.scaledSize(47);

        LinearLayout.LayoutParams bottomCardSmallLP =
                (LinearLayout.LayoutParams) findViewById(ResourceIds2.opponentWinIconOverlay).getLayoutParams();

        bottomCardSmallLP.height = bottomCardSmall;
        bottomCardSmallLP.width = bottomCardSmall * 51 / 47;
        bottomCardSmallLP.leftMargin = bottomCardSmall * -25 / 47;


        ((TextView) findViewById(ResourceIds2.opponentLossLabel))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(13));
        ((TextView) findViewById(ResourceIds2.opponentLossLabel))
                .setTypeface(UiUtils.gameFont);

        ((TextView) findViewById(ResourceIds2.opponentLossText))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(13));
        ((TextView) findViewById(ResourceIds2.opponentLossText))
                .setTypeface(UiUtils.gameFont);


// ================= BUTTONS =================

        ((RelativeLayout.LayoutParams) findViewById(ResourceIds2.buttonBar).getLayoutParams())
                .height = UiUtils.scaledSize(55);


        // Left button at a ratio of 113:43, with a right margin of 20/43 that spaces it from the
        // right button; if scaledSize(43) were 86, the width is 226 and the gap 40.
        int wwH = UiUtils.scaledSize(43);

        LinearLayout.LayoutParams wwLP =
                (LinearLayout.LayoutParams) findViewById(ResourceIds2.leftButton).getLayoutParams();

        wwLP.width = wwH * 113 / 43;
        wwLP.height = wwH;
        wwLP.rightMargin = wwH * 20 / 43;
        wwLP.bottomMargin = wwH * 2 / 43;


        ((TextViewOutline) findViewById(ResourceIds2.leftButton))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(16));
        ((TextViewOutline) findViewById(ResourceIds2.leftButton))
                .setTypeface(UiUtils.gameFont);


        int wwLoseH = UiUtils.scaledSize(43);

        // The right button has the same size but no right margin, because the gap is already
        // supplied by the left button.
        LinearLayout.LayoutParams wwLoseLP =
                (LinearLayout.LayoutParams) findViewById(ResourceIds2.rightButton).getLayoutParams();

        wwLoseLP.width = wwLoseH * 113 / 43;
        wwLoseLP.height = wwLoseH;
        wwLoseLP.bottomMargin = wwLoseH * 2 / 43;


        ((TextViewOutline) findViewById(ResourceIds2.rightButton))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(16));
        ((TextViewOutline) findViewById(ResourceIds2.rightButton))
                .setTypeface(UiUtils.gameFont);


        // With 4 players the third seat and the overlay icon are hidden. The single remaining icon
        // gets a negative right margin of -20/47, which is -40 when scaledSize(47) is 94.
        if (playerCount == 4) {
            findViewById(ResourceIds2.myTeamThirdSeat).setVisibility(View.GONE);
            findViewById(ResourceIds2.myTeamThirdSeatSlot).setVisibility(View.GONE);

            findViewById(ResourceIds2.myTeamWinIconOverlay).setVisibility(View.GONE);
            int knLH = UiUtils.scaledSize(47);

            LinearLayout.LayoutParams knLP = (LinearLayout.LayoutParams) findViewById(ResourceIds2.myTeamWinIcon).getLayoutParams();

            knLP.height = knLH;
            knLP.width = knLH * 51 / 47;
            knLP.rightMargin = knLH * -20 / 47;
        }

        // The same 4-player adjustment is applied to the opponent side, so both sides stay
        // symmetric.
        if (playerCount == 4) {
            findViewById(ResourceIds2.opponentThirdSeat).setVisibility(View.GONE);
            findViewById(ResourceIds2.opponentThirdSeatSlot).setVisibility(View.GONE);

            findViewById(ResourceIds2.opponentWinIconOverlay).setVisibility(View.GONE);
            int knLH = UiUtils.scaledSize(47);

            LinearLayout.LayoutParams knLP = (LinearLayout.LayoutParams) findViewById(ResourceIds2.opponentWinIcon).getLayoutParams();

            knLP.height = knLH;
            knLP.width = knLH * 51 / 47;
            knLP.rightMargin = knLH * -20 / 47;
        }
    }

    /**
     * Completion listener for the launched flow. It clears flowInProgress whatever the outcome, so
     * a later win can start the flow again.
     */
    private static void onSubmitComplete(Task task) {
        UiUtils.flowInProgress = false;
    }

    /**
     * Receives the result of submitter.requestFlow and, when allowed, launches the flow with that
     * result on the host activity.
     */
    private void onSubmitResult(Task task) {
        // The flow launches only on success, only when no other flow is marked in progress, and
        // only when the activity is still alive; otherwise the result is dropped.
        if (task.isSuccessful() && !UiUtils.flowInProgress && !activity.isFinishing()) {
            // The flag is set before launching, so a second result arriving meanwhile is rejected
            // by the check above.
            UiUtils.flowInProgress = true;
            // getResult is cast to BillingResult2 to match the Task type that submitScore
            // requested.
            BillingResult2 result = (BillingResult2) (task).getResult();
            Task task1 = submitter.launchFlow(activity, result);
            task1.addOnCompleteListener(task4 -> onSubmitComplete(task4));
            // Both listeners clear the in-progress flag, one on completion and one on failure, so
            // the flag cannot stay set after a finished launch.
            task1.addOnFailureListener(new ScorecardFailureListener(this));
        }
    }


    /**
     * Fills the slots and decides the winner icons. With 6 players, the partners come from seatTwo
     * and seatOne and the opponents from seatFive, seatThree and seatSix. With 4 players, the
     * partner is seatThree and the opponents are seatTwo and seatOne. Scores below 10 get a
     * leading zero, so 7 shows as "07" and 12 as "12".
     */
    private void bindPlayerViews() {
        // Every icon is reset first, so only the ones chosen below end up visible; a full tie
        // leaves them all hidden.
        hideWinnerViews();
        if (playerCount == 6) {
            // The local player's avatar is loaded from preferences, and the nickname fills the
            // name, rather than taking either from a seat view.
            BitmapUtils.loadPreferenceImage(activity, ((ImageView) findViewById(ResourceIds2.playerAvatar)));
            ((ImageView) findViewById(ResourceIds2.partnerOneAvatar)).setImageResource(seatTwo.getAvatarRes());

            ((ImageView) findViewById(ResourceIds2.partnerTwoAvatar)).setImageResource(seatOne.getAvatarRes());

            ((TextView) findViewById(ResourceIds2.playerName)).setText(GamePreferences.getNickname());
            ((TextView) findViewById(ResourceIds2.partnerOneName)).setText(seatTwo.getName());

            ((TextView) findViewById(ResourceIds2.partnerTwoName)).setText(seatOne.getName());

            ((ImageView) findViewById(ResourceIds2.opponentOneAvatar)).setImageResource(seatFive.getAvatarRes());

            ((ImageView) findViewById(ResourceIds2.opponentTwoAvatar)).setImageResource(seatThree.getAvatarRes());

            ((ImageView) findViewById(ResourceIds2.opponentThreeAvatar)).setImageResource(seatSix.getAvatarRes());

            ((TextView) findViewById(ResourceIds2.opponentOneName)).setText(seatFive.getName());
            ((TextView) findViewById(ResourceIds2.opponentTwoName)).setText(seatThree.getName());
            ((TextView) findViewById(ResourceIds2.opponentThreeName)).setText(seatSix.getName());
        } else if (playerCount == 4) {
            // With 4 players only partner one and opponents one and two are filled; the third
            // slots were already hidden by applyLayoutSizes.
            BitmapUtils.loadPreferenceImage(activity, ((ImageView) findViewById(ResourceIds2.playerAvatar)));
            ((ImageView) findViewById(ResourceIds2.partnerOneAvatar)).setImageResource(seatThree.getAvatarRes());

            ((TextView) findViewById(ResourceIds2.playerName)).setText(GamePreferences.getNickname());
            ((TextView) findViewById(ResourceIds2.partnerOneName)).setText(seatThree.getName());

            ((ImageView) findViewById(ResourceIds2.opponentOneAvatar)).setImageResource(seatTwo.getAvatarRes());

            ((ImageView) findViewById(ResourceIds2.opponentTwoAvatar)).setImageResource(seatOne.getAvatarRes());

            ((TextView) findViewById(ResourceIds2.opponentOneName)).setText(seatTwo.getName());
            ((TextView) findViewById(ResourceIds2.opponentTwoName)).setText(seatOne.getName());
        }

        ((TextView) findViewById(ResourceIds2.myTeamTotalText)).setText((this.totalScore < 10 ? "0" : "") + this.totalScore + "");
        ((TextView) findViewById(ResourceIds2.myTeamRoundText)).setText((this.roundScore < 10 ? "0" : "") + this.roundScore + "");

        ((TextView) findViewById(ResourceIds2.opponentTotalText)).setText((this.opponentTotalScore < 10 ? "0" : "") + this.opponentTotalScore + "");
        ((TextView) findViewById(ResourceIds2.opponentRoundText)).setText((this.opponentRoundScore < 10 ? "0" : "") + this.opponentRoundScore + "");

        ((TextView) findViewById(ResourceIds2.pureSequenceCountText)).setText("" + this.pureSequenceCount);
        ((TextView) findViewById(ResourceIds2.setCountText)).setText("" + this.setCount);

        ((TextView) findViewById(ResourceIds2.sequenceCountText)).setText("" + this.sequenceCount);
        ((TextView) findViewById(ResourceIds2.wildCountText)).setText("" + this.wildCount);

        ((TextView) findViewById(ResourceIds2.dropCountText)).setText("" + this.dropCount);
        ((TextView) findViewById(ResourceIds2.fullCountText)).setText("" + this.fullCount);

        ((TextView) findViewById(ResourceIds2.midDropCountText)).setText("" + this.midDropCount);
        ((TextView) findViewById(ResourceIds2.penaltyCountText)).setText("" + this.penaltyCount);

        // Both branches apply the same rule: higher total wins, and equal totals fall back to
        // round score. Equal totals and equal round scores set neither flag and show no icon.
        if (playerCount == 4) {
            if (totalScore > opponentTotalScore) {
                // This method only ever sets playerWon or playerLost to true, never false, so on a
                // full tie the flags keep whatever values they already held.
                UiUtils.playerWon = true;
                showRightWinner();
            } else if (totalScore < opponentTotalScore) {
                UiUtils.playerLost = true;
                showLeftWinner();
            } else if (totalScore == opponentTotalScore) {
                if (roundScore > opponentRoundScore) {
                    UiUtils.playerWon = true;
                    showRightWinner();
                } else if (roundScore < opponentRoundScore) {
                    UiUtils.playerLost = true;
                    showLeftWinner();
                }
            }
        } else {
            if (totalScore > opponentTotalScore) {
                UiUtils.playerWon = true;
                showRightWinner();
            } else if (totalScore < opponentTotalScore) {
                UiUtils.playerLost = true;
                showLeftWinner();
            } else if (totalScore == opponentTotalScore) {
                if (roundScore > opponentRoundScore) {
                    UiUtils.playerWon = true;
                    showRightWinner();
                } else if (roundScore < opponentRoundScore) {
                    UiUtils.playerLost = true;
                    showLeftWinner();
                }
            }
        }

        // The value passed here drives which team's loss panel showScoreChange displays.
        showScoreChange(UiUtils.playerWon);
    }

    /**
     * Asks the user to rate the app, and opens the store listing when they agree.
     */
    private void showRateDialog() {
        // The theme wrapper gives the alert its own style, independent of the scorecard's dialog
        // theme.
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(activity, DialogStyleRes.alertTheme));
        // Not cancelable, so the alert closes only through one of its two buttons.
        alert.setMessage(activity.getResources().getString(StringIds.rateMessage)).setCancelable(false)

                .setNegativeButton(activity.getResources().getString(StringIds.rateLater), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The "later" button only plays a click and closes the alert; nothing is
                        // stored.
                        SoundManager.getInstance(activity).play(SoundManager.clickSound);
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                })

                .setPositiveButton(activity.getResources().getString(StringIds.rateNow), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        SoundManager.getInstance(activity).play(SoundManager.clickSound);
                        // First tries the store app through its URI scheme for this package.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            // If no activity handles that scheme, the store's web page for the
                            // same package id is opened instead.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                            activity.startActivity(intent);
                        }

                        // The alert is dismissed after the intent has started, whichever of the
                        // two paths was taken.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        alert.setIcon(ResourceIdsTertiary.appIcon);
        AlertDialog alertRateMessage = alert.create();
        alertRateMessage.setTitle(activity.getResources().getString(StringIds.rateTitle));
// The alert is shown only while the activity is alive, since showing a window on a finishing
// activity can throw a window token error.
if (activity != null && !activity.isFinishing()) {
alertRateMessage.show();
}

    }

    /**
     * Opens a ResultDialog offering an amount. The retry callback credits that amount and the home
     * callback credits twice the amount; both then run the achievement check and clear the pending
     * flags.
     */
    private void showRewardAd() {
        // The sound volume is truncated to int and then multiplied by 100; for example, a value of
        // 2 gives 200.
        long priceFreeCoins2 = (int) GamePreferences.getSoundVolume() * 100;
        new ResultDialog(activity, priceFreeCoins2, 0L, Boolean.TRUE, 4).setOnRetryClickListener(new ResultDialog.ClickCallback() {
            @Override
            public void onComplete() {
                SoundManager.getInstance(activity).play(SoundManager.rewardSound);
                // Example: with an amount of 200, this path adds 200 to the stored duration limit.
                long kk = GamePreferences.getDurationLimit() + priceFreeCoins2;
                GamePreferences.setDurationLimit(kk);
                // Both paths advance the reward achievements and show any newly reached ones.
                showAchievementList();
                // Clearing rewardPending means a later scorecard opens this dialog only if the
                // stored pending-reward flag is set.
                Home_Screen.rewardPending = false;
                GamePreferences.setMuteAll(false);
            }
        }).setOnHomeClickListener(new ResultDialog.ClickCallback() {
            @Override
            public void onComplete() {
                SoundManager.getInstance(activity).play(SoundManager.rewardSound);
                // This path credits double, so an amount of 200 adds 400.
                long kk = GamePreferences.getDurationLimit() + (priceFreeCoins2 * 2);
                GamePreferences.setDurationLimit(kk);
                showAchievementList();
                Home_Screen.rewardPending = false;
                GamePreferences.setMuteAll(false);
            }
        });
    }

    /**
     * Marks the opponent team as winner; the overlay icon is used only with 6 players, because the
     * 4-player layout hides it.
     */
    public void showLeftWinner() {
        findViewById(ResourceIds2.opponentWinIcon).setVisibility(View.VISIBLE);
        if (playerCount == 6) {
            findViewById(ResourceIds2.opponentWinIconOverlay).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the bet lost on the losing side, but only while MindiPlaying.canDeclare is true.
     */
    public void showScoreChange(Boolean amIWinner) {
        if (MindiPlaying.canDeclare) {
            // Example: with a bet of 500, the losing side shows "-500" and the winning side's
            // panel is hidden.
            if (amIWinner) {
                findViewById(ResourceIds2.myTeamLossPanel).setVisibility(View.GONE);
                findViewById(ResourceIds2.opponentLossPanel).setVisibility(View.VISIBLE);
                ((TextView) findViewById(ResourceIds2.opponentLossText)).setText("-" + MindiPlaying.gameBet);
            } else {
                findViewById(ResourceIds2.myTeamLossPanel).setVisibility(View.VISIBLE);
                findViewById(ResourceIds2.opponentLossPanel).setVisibility(View.GONE);
                ((TextView) findViewById(ResourceIds2.myTeamLossText)).setText("-" + MindiPlaying.gameBet);
            }
        } else {
            // When declaring is off, both loss panels are hidden, whoever won.
            findViewById(ResourceIds2.myTeamLossPanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.opponentLossPanel).setVisibility(View.GONE);
        }
    }

    /**
     * Collects the reward achievements reached by this reward and passes them to OptionsDialog.
     */
    void showAchievementList() {
        ArrayList<String> values = new ArrayList<>();

        // Each achievement is advanced to its current count plus one. An entry, prefixed "a-", is
        // added only when advanceLevel returns true.
        if (GamePreferences.advanceLevel(AppConfig.getInstance().firstRewardAchievementKey, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().firstRewardAchievementKey) + 1)) {
            values.add("a-" + activity.getResources().getString(StringIds.firstRewardAchievementName));
        }
        if (GamePreferences.advanceLevel(AppConfig.getInstance().secondRewardAchievementKey, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().secondRewardAchievementKey) + 1)) {
            values.add("a-" + activity.getResources().getString(StringIds.secondRewardAchievementName));
        }
        if (GamePreferences.advanceLevel(AppConfig.getInstance().thirdRewardAchievementKey, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().thirdRewardAchievementKey) + 1)) {
            values.add("a-" + activity.getResources().getString(StringIds.thirdRewardAchievementName));
        }
        // The list is passed even when it is empty; the OptionsDialog receives a null second
        // argument.
        new OptionsDialog(activity, null, values);

    }

    /**
     * Uses INVISIBLE rather than GONE, so the icons keep their space and the result row does not
     * shift when one is shown.
     */
    public void hideWinnerViews() {
        findViewById(ResourceIds2.myTeamWinIcon).setVisibility(View.INVISIBLE);
        findViewById(ResourceIds2.myTeamWinIconOverlay).setVisibility(View.INVISIBLE);

        findViewById(ResourceIds2.opponentWinIcon).setVisibility(View.INVISIBLE);
        findViewById(ResourceIds2.opponentWinIconOverlay).setVisibility(View.INVISIBLE);
    }

    /**
     * Marks the local team as winner, showing the overlay icon only with 6 players.
     */
    public void showRightWinner() {
        findViewById(ResourceIds2.myTeamWinIcon).setVisibility(View.VISIBLE);
        if (playerCount == 6) {
            findViewById(ResourceIds2.myTeamWinIconOverlay).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reapplies the fixed visibility value 5894 each time the dialog regains focus, for example
     * after another window has covered it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Returns this, so the left and right actions can be chained right after construction.
     */
    public ScorecardDialog setLeftButtonAction(final ActionCallback callback) {
        findViewById(ResourceIds2.leftButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Taps closer than 700 ms to the last accepted tap on either button are ignored,
                // which stops a double tap from running the action twice.
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }

                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(activity).play(SoundManager.clickSound);
                // Dismisses only while the activity is alive and the dialog is showing, which
                // avoids dismissing a window that is already gone.
                if (!activity.isFinishing() && isShowing()) {
                    dismiss();
                }
                // The callback runs after the dismiss and even when no dismiss happened; passing
                // null just closes the dialog.
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
        return this;
    }

    /**
     * Same debounce, dismiss and callback order as the left button, sharing the same
     * lastClickTime.
     */
    public ScorecardDialog setRightButtonAction(final ActionCallback callback) {
        findViewById(ResourceIds2.rightButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }

                lastClickTime = SystemClock.elapsedRealtime();

                SoundManager.getInstance(activity).play(SoundManager.clickSound);
                if (!activity.isFinishing() && isShowing()) {
                    dismiss();
                }
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
        return this;
    }

    /**
     * Applies the fixed visibility value 5894 and keeps it applied, until the constructor later
     * replaces this listener with one that copies the activity's flags.
     */
    public void setupImmersiveMode() {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        // Whenever the fullscreen bit is cleared, for example when the user swipes the bars in,
        // the value is set again.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
        // The cutout mode field exists only from API 28 (P), so older devices skip it.
        if (currentAPIVersion >= Build.VERSION_CODES.P) {
            CutoutHelper.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }

    /**
     * Requires submitter to be set first, which the delayed task does immediately before calling
     * this method.
     */
    public void submitScore() {
        final ScorecardDialog dialog = (ScorecardDialog) this;
        Task<BillingResult2> task = submitter.requestFlow();
        // The result is handed to onSubmitResult, which decides whether to launch the flow.
        task.addOnCompleteListener(task1 -> dialog.onSubmitResult(task1));
    }

}
