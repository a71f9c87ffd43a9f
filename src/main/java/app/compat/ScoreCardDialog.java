/*
 * Builds the 21-card rummy score card: one row per entry of GameConstants.players with picture,
 * points per category, coins won or lost, result text and meld groups, plus a header of the tiplu,
 * poplu, jhiplu, alter and marriage cards read from CardSlots. The constructor shows the dialog,
 * so onCreate sizes every view through GameConstants.scaledSize, binds the rows and sends a round
 * summary to Analytics. It then may start a store review or a rate prompt when seat 0 won. 700 ms
 * later it offers a pending level-up reward, which a rewarded ad can double. The buttons dismiss
 * the card and run the callbacks chained with setOnContinue and setOnExit.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.rummy.Card;
import app.rummy.CardSlots;

import c.Analytics;
import c.AnalyticsEvent;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import app.ads.AdShowCallback;
import app.reward.ResultDialog;

import com.dorlario.indianrummy.Home_Screen;
import com.dorlario.indianrummy.PlayingScreen;
import com.dorlario.indianrummy.R;
import com.dorlario.indianrummy.Card21RummyPlaying;

import dialogs.OptionsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.reward.ActionCallback;
import utility.EventTracker;
import utility.GameConfig;
import utility.GameConstants;
import utility.GamePreferences;
import utility.ImageLoader;
import utility.MyTitleTextView;
import utility.TextViewOutline;

/**
 * Score card shown over the table after a round of 21-card rummy. It reads the round's state from
 * the static GameConstants.players list and CardSlots, so it must be created only once those hold
 * the finished round. New Game and Leave Game hand over to the listeners the game sets.
 */
public class ScoreCardDialog extends Dialog {
    private long lastActionTime = 0;
    /**
     * Created in onCreate just before requestReview reads it; being static, it holds the manager
     * of the most recent score card that asked for a review.
     */
    public static ReviewManager reviewManager;
    private final Activity activity;
    private final HashMap seats;
    /**
     * Run by New Game after the card is dismissed; when it was never set, the tap only closes the
     * card.
     */
    private ActionCallback onContinue;
    /**
     * Run by Leave Game after the card is dismissed; when null, the tap only closes the card.
     */
    private ActionCallback onExit;

    /**
     * show() runs inside the constructor, so onCreate, all binding and the stats updates happen
     * before setOnContinue or setOnExit can be chained on the result. That order still works,
     * because the callbacks are read only when a button is tapped. The card is not cancelable and
     * back is ignored, so only its buttons close it.
     */
    public ScoreCardDialog(Activity activity, HashMap seats) {
        super(activity, R.style.Theme_Transparent);
        this.activity = activity;
        this.seats = seats;
        setCancelable(false);
        show();
    }

    public ScoreCardDialog setOnContinue(ActionCallback onContinue) {
        this.onContinue = onContinue;
        return this;
    }

    public ScoreCardDialog setOnExit(ActionCallback onExit) {
        this.onExit = onExit;
        return this;
    }

    /**
     * Asks the player to rate the app in a plain alert. Later only closes it. Rate Now opens the
     * store page for this app's own package name, then closes it.
     */
    private void showRateDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_Dialog))
                .setMessage(activity.getResources().getString(R.string.hs_TextRATEGame))
                .setCancelable(false)
                .setNegativeButton(activity.getResources().getString(R.string.hs_TextLater),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                EventTracker.getInstance(activity).track(EventTracker.CLICK);
                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                            }
                        })
                .setPositiveButton(activity.getResources().getString(R.string.hs_TextRateNow), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.getInstance(activity).track(EventTracker.CLICK);
                        try {
                            // The market link needs an app that handles it. When none does,
                            // ActivityNotFoundException sends the same package to the store's web
                            // page.
                            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" +
                                            activity.getPackageName()));
                            activity.startActivity(myIntent);
                        } catch (ActivityNotFoundException e) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" +
                                            activity.getPackageName()));
                            activity.startActivity(myIntent);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).setIcon(R.mipmap.ic_launcher).create();

        alertDialog.setTitle(activity.getResources().getString(R.string.hs_TextRATE));

        // The prompt is shown only while the activity still has an intent.
        if (activity.getIntent() != null) {
            alertDialog.show();
        }
    }

    /**
     * Offers the level-up reward in a ResultDialog with two ways out. Collect adds the plain
     * reward at once. Double first asks to watch a rewarded ad and adds twice the reward when the
     * ad completes. Either path then shows the achievement dialog and clears the pending flag.
     */
    private void showDoubleRewardDialog() {
        // The level is cast to int before the multiply, and each level is worth 100 coins: at
        // level 7, Collect adds 700 and the ad path adds 1,400.
        long reward = (int) GamePreferences.getLevel() * 100;
        new ResultDialog(activity, reward, 0L, true, 4).setOnCollect(dialog -> {
            EventTracker.getInstance(activity).track(EventTracker.COLLECT);
            GamePreferences.setChips(GamePreferences.getChips() + reward);
            dialog.dismiss();
            showAchievementDialog();
            // Both the static flag and the stored preference are cleared, since onCreate checks
            // either one. Clearing only one would offer the reward again on the next score card.
            Home_Screen.levelUpRewardPending = false;
            GamePreferences.setLevelUpRewardPending(false);
        }).setOnDouble(dialog -> {
            // While another popup, such as the review flow, is marked as showing, a Double tap
            // does nothing and the result dialog stays open.
            if (!GameConstants.popupShowing) {
                String strDoubleYourWint = activity.getResources().getString(R.string.hsWatchAdDoubleReward);
                String strTitle = activity.getResources().getString(R.string.hsLevelup);
                showRewardAdDialog(strDoubleYourWint, strTitle, new ActionCallback() {
                    @Override
                    public void onComplete() {
                        // The ad callback dismisses a dialog and opens another, so the work is
                        // posted to the UI thread, where view changes must run.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventTracker.getInstance(activity).track(EventTracker.COLLECT);
                                GamePreferences.setChips(GamePreferences.getChips() + (reward * 2));
                                dialog.dismiss();
                                showAchievementDialog();
                                Home_Screen.levelUpRewardPending = false;
                                GamePreferences.setLevelUpRewardPending(false);

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Lays out one meld group as overlapping card views at 65% of the table's card height, with
     * width at the card aspect of 0.7233. With a card height of 100, each card is 65 high and 47
     * wide. The left margins go 0, 18, 36, 54 as each step adds 18.8 and truncates. Only the last
     * card does not move the margin on.
     */
    private FrameLayout createCardGroup(ArrayList<Card> o, int pos) {
        float height = Card21RummyPlaying.cardHeight * .65f;
        float width = 0.7233f * height;

        FrameLayout frmParent = (FrameLayout) getLayoutInflater().inflate(R.layout.item_scorecard_cardframe_indianrummy, null);
        int totCard = o.size();
        int leftMargin = 0;
        for (int j = 0; j < totCard; j++) {
            // When Card21RummyPlaying.cardHeight is still 0, both sizes are 0, no card is added
            // and the group is an empty frame.
            if (width > 0 && height > 0) {
                // A view can have only one parent, so the frame holds the view createCopy returns
                // rather than the card from the group.
                Card cardView = o.get(j).createCopy(activity);
                FrameLayout.LayoutParams scrcardLayparams = new FrameLayout.LayoutParams((int) width, (int) height);
                scrcardLayparams.gravity = Gravity.CENTER_VERTICAL;
                scrcardLayparams.leftMargin = leftMargin;
                if (j != totCard - 1) {
                    // cards of a group overlap, each shifted by 40% of a card's width
                    leftMargin = (int) (leftMargin + 0.4f * width);
                }
                // Every card of a player who has seen the maal gets that ribbon. This is the same
                // test bindUserRow uses to pick the row's tag.
                if (GameConstants.players.get(pos).isMaalSeen()) {
                    cardView.setCapAndRibbin(Card.RIBBON_MAAL_SEEN);
                } else {
                    cardView.setCapAndRibbin(Card.RIBBON_DEFAULT);
                }
                cardView.setVisibility(View.VISIBLE);
                frmParent.addView(cardView, scrcardLayparams);
            }

        }
        return frmParent;
    }

    /**
     * Wires the three header and footer buttons once the layout is set. Only New Game disables the
     * buttons before it closes the card.
     */
    private void setupButtons() {
        findViewById(R.id.btnNewGame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three buttons are disabled before closing, so a double tap cannot start two
                // flows. The game's continue listener checks the coins against the boot, shows the
                // interstitial and then starts the next round.
                findViewById(R.id.btnNewGame).setEnabled(false);
                findViewById(R.id.btnLeaveGame).setEnabled(false);
                findViewById(R.id.iv_info_scorecard).setEnabled(false);
                dismiss();
                activity.overridePendingTransition(0, R.anim.intoright);
                Analytics.getInstance().log(AnalyticsEvent.ScoreCardClose.name(), "close scorecard");
                if (onContinue != null) {
                    onContinue.onAction();
                }
            }
        });

        findViewById(R.id.btnLeaveGame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The game's exit listener tells Home_Screen the player left and closes the game.
                dismiss();
                activity.overridePendingTransition(0, R.anim.intoright);
                if (onExit != null) {
                    onExit.onAction();
                }
            }
        });

        // Opens the rules table as a second dialog over this one; the score card stays open
        // underneath.
        findViewById(R.id.iv_info_scorecard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScoreRules();
            }
        });


    }

    /**
     * Fills the header with the four cards CardSlots holds for this round. It expects all four to
     * be set, because each one is read for its suit and rank without a check.
     */
    private void showJokerCards() {
        Card tiplu = CardSlots.getCurrentCard();
        Card poplu = CardSlots.getNextCard();
        Card jhiplu = CardSlots.getPrevCard();
        Card alter = CardSlots.getSuitCard();

        setSuitImage(findViewById(R.id.iv_tiplu_suit), tiplu.getSuitInt());
        setRankText(findViewById(R.id.iv_tiplu_rank), tiplu.getRank());

        setSuitImage(findViewById(R.id.iv_poplu_suit), poplu.getSuitInt());
        setRankText(findViewById(R.id.iv_poplu_rank), poplu.getRank());

        setSuitImage(findViewById(R.id.iv_jhiplu_suit), jhiplu.getSuitInt());
        setRankText(findViewById(R.id.iv_jhiplu_rank), jhiplu.getRank());

        setSuitImage(findViewById(R.id.iv_alter_suit), alter.getSuitInt());
        setRankText(findViewById(R.id.iv_alter_rank), alter.getRank());

        // The marriage row reuses the cards read above, in the order jhiplu, tiplu, poplu.
        setSuitImage(findViewById(R.id.iv_marriage_suit1), jhiplu.getSuitInt());
        setRankText(findViewById(R.id.iv_marriage_rank1), jhiplu.getRank());
        setSuitImage(findViewById(R.id.iv_marriage_suit2), tiplu.getSuitInt());
        setRankText(findViewById(R.id.iv_marriage_rank2), tiplu.getRank());
        setSuitImage(findViewById(R.id.iv_marriage_suit3), poplu.getSuitInt());
        setRankText(findViewById(R.id.iv_marriage_rank3), poplu.getRank());


    }


    /**
     * Sizes every header, column and button view from design units, so the card looks the same on
     * any screen height. Each size is scaledSize(units), which is units times screen height over
     * 360, and derived sizes keep the artwork's ratio through integer math. It must run after
     * setContentView, because every lookup here expects its view to exist.
     */
    @SuppressLint("WrongViewCast")
    private void applyLayoutSizes() {
        int topHeight = GameConstants.scaledSize(50);
        ((LinearLayout.LayoutParams) findViewById(R.id.frmTop).getLayoutParams()).height = topHeight;
        ((FrameLayout.LayoutParams) findViewById(R.id.title_scorecard).getLayoutParams()).topMargin = GameConstants.scaledSize(-3);
        ((MyTitleTextView) findViewById(R.id.title_scorecard)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(30));
        ((MyTitleTextView) findViewById(R.id.title_scorecard)).setTypeface(GameConstants.titleTypeface);

        int iv_info_scorecard = GameConstants.scaledSize(48);
        FrameLayout.LayoutParams ivInfoParam = (FrameLayout.LayoutParams) findViewById(R.id.iv_info_scorecard).getLayoutParams();
        ivInfoParam.height = iv_info_scorecard;
        // Width and margin follow the info icon's 46:5:48 artwork ratio. On a 720-high screen the
        // height is 96, the width 92 and the margin 10, with division truncating.
        ivInfoParam.width = iv_info_scorecard * 46 / 48;
        ivInfoParam.rightMargin = iv_info_scorecard * 5 / 48;


        int linTopTitle = GameConstants.scaledSize(50);
        LinearLayout.LayoutParams linTopTitleParams = (LinearLayout.LayoutParams) findViewById(R.id.linTopTitle).getLayoutParams();
        linTopTitleParams.height = linTopTitle;
        // The top margin is a tenth of the title row's height: 50 units give 5.
        linTopTitleParams.topMargin = linTopTitle * 5 / 50;
        ((LinearLayout) findViewById(R.id.linTopTitle)).setPadding(GameConstants.scaledSize(2), GameConstants.scaledSize(2), GameConstants.scaledSize(2), GameConstants.scaledSize(2));


        ((LinearLayout.LayoutParams) findViewById(R.id.tvPlayerText).getLayoutParams()).width = GameConstants.scaledSize(80);
        ((TextView) findViewById(R.id.tvPlayerText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));
        ((TextView) findViewById(R.id.tvPlayerText)).setTypeface(GameConstants.textTypeface);

        LinearLayout.LayoutParams linTiplu = (LinearLayout.LayoutParams) findViewById(R.id.linTiplu).getLayoutParams();
        linTiplu.topMargin = linTiplu.bottomMargin = GameConstants.scaledSize(3);

        ((TextView) findViewById(R.id.tvTiplu)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(15));
        ((TextView) findViewById(R.id.tvTiplu)).setTypeface(GameConstants.textTypeface);

        // Suit icons are square, with a right margin of a sixth of their side (12 units give 2)
        // before the rank text.
        int iv_tiplu_suit = GameConstants.scaledSize(12);
        LinearLayout.LayoutParams ivtiplusuit = (LinearLayout.LayoutParams) findViewById(R.id.iv_tiplu_suit).getLayoutParams();
        ivtiplusuit.width = ivtiplusuit.height = iv_tiplu_suit;
        ivtiplusuit.rightMargin = iv_tiplu_suit * 2 / 12;
        ((TextView) findViewById(R.id.iv_tiplu_rank)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(12));
        ((TextView) findViewById(R.id.iv_tiplu_rank)).setTypeface(GameConstants.textTypeface);

        LinearLayout.LayoutParams linPoplu = (LinearLayout.LayoutParams) findViewById(R.id.linPoplu).getLayoutParams();
        linPoplu.topMargin = linPoplu.bottomMargin = GameConstants.scaledSize(3);

        ((TextView) findViewById(R.id.tvPoplu)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(15));
        ((TextView) findViewById(R.id.tvPoplu)).setTypeface(GameConstants.textTypeface);

        int iv_poplu_suit = GameConstants.scaledSize(12);
        LinearLayout.LayoutParams ivpulursuit = (LinearLayout.LayoutParams) findViewById(R.id.iv_poplu_suit).getLayoutParams();
        ivpulursuit.width = ivpulursuit.height = iv_poplu_suit;
        ivpulursuit.rightMargin = iv_poplu_suit * 2 / 12;
        ((TextView) findViewById(R.id.iv_poplu_rank)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(12));
        ((TextView) findViewById(R.id.iv_poplu_rank)).setTypeface(GameConstants.textTypeface);


        LinearLayout.LayoutParams lineJhiplu = (LinearLayout.LayoutParams) findViewById(R.id.linJhiplu).getLayoutParams();
        lineJhiplu.topMargin = lineJhiplu.bottomMargin = GameConstants.scaledSize(3);

        ((TextView) findViewById(R.id.tvJhiplu)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(15));
        ((TextView) findViewById(R.id.tvJhiplu)).setTypeface(GameConstants.textTypeface);

        int iv_jhiplu_suit = GameConstants.scaledSize(12);
        LinearLayout.LayoutParams ivJhipluSuit = (LinearLayout.LayoutParams) findViewById(R.id.iv_jhiplu_suit).getLayoutParams();
        ivJhipluSuit.width = ivJhipluSuit.height = iv_jhiplu_suit;
        ivJhipluSuit.rightMargin = iv_jhiplu_suit * 2 / 12;
        ((TextView) findViewById(R.id.iv_jhiplu_rank)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(14));
        ((TextView) findViewById(R.id.iv_jhiplu_rank)).setTypeface(GameConstants.textTypeface);

        LinearLayout.LayoutParams linAlter = (LinearLayout.LayoutParams) findViewById(R.id.linAlter).getLayoutParams();
        linAlter.topMargin = linAlter.bottomMargin = GameConstants.scaledSize(3);

        ((TextView) findViewById(R.id.tvAlter)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(15));
        ((TextView) findViewById(R.id.tvAlter)).setTypeface(GameConstants.textTypeface);

        int iv_alter_suit = GameConstants.scaledSize(12);
        LinearLayout.LayoutParams ivAlterSuit = (LinearLayout.LayoutParams) findViewById(R.id.iv_alter_suit).getLayoutParams();
        ivAlterSuit.width = ivAlterSuit.height = iv_alter_suit;
        ivAlterSuit.rightMargin = iv_alter_suit * 2 / 12;
        ((TextView) findViewById(R.id.iv_alter_rank)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(14));
        ((TextView) findViewById(R.id.iv_alter_rank)).setTypeface(GameConstants.textTypeface);


        LinearLayout.LayoutParams linMarriage = (LinearLayout.LayoutParams) findViewById(R.id.linMarriage).getLayoutParams();
        linMarriage.topMargin = linMarriage.bottomMargin = GameConstants.scaledSize(3);

        ((TextView) findViewById(R.id.tvMarriage)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(15));
        ((TextView) findViewById(R.id.tvMarriage)).setTypeface(GameConstants.textTypeface);

        int iv_marriage_suit1 = GameConstants.scaledSize(12);
        LinearLayout.LayoutParams ivMarriageSuit1 = (LinearLayout.LayoutParams) findViewById(R.id.iv_marriage_suit1).getLayoutParams();
        ivMarriageSuit1.width = ivMarriageSuit1.height = iv_marriage_suit1;
        ivMarriageSuit1.rightMargin = iv_marriage_suit1 * 2 / 12;
        ((TextView) findViewById(R.id.iv_marriage_rank1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(14));
        ((TextView) findViewById(R.id.iv_marriage_rank1)).setTypeface(GameConstants.textTypeface);

        int iv_marriage_suit2 = GameConstants.scaledSize(12);
        LinearLayout.LayoutParams ivMarriageSuit2 = (LinearLayout.LayoutParams) findViewById(R.id.iv_marriage_suit2).getLayoutParams();
        ivMarriageSuit2.width = ivMarriageSuit2.height = iv_marriage_suit2;
        // The middle marriage icon also gets a left margin, which keeps it apart from the first
        // marriage card's rank.
        ivMarriageSuit2.rightMargin = ivMarriageSuit2.leftMargin = iv_marriage_suit2 * 2 / 12;
        ((TextView) findViewById(R.id.iv_marriage_rank2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(14));
        ((TextView) findViewById(R.id.iv_marriage_rank2)).setTypeface(GameConstants.textTypeface);

        int iv_marriage_suit3 = GameConstants.scaledSize(12);
        LinearLayout.LayoutParams ivMarriageSuit3 = (LinearLayout.LayoutParams) findViewById(R.id.iv_marriage_suit3).getLayoutParams();
        ivMarriageSuit3.width = ivMarriageSuit3.height = iv_marriage_suit3;
        ivMarriageSuit3.rightMargin = ivMarriageSuit3.leftMargin = iv_marriage_suit3 * 2 / 12;
        ((TextView) findViewById(R.id.iv_marriage_rank3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(14));
        ((TextView) findViewById(R.id.iv_marriage_rank3)).setTypeface(GameConstants.textTypeface);


        LinearLayout.LayoutParams linTunnela = (LinearLayout.LayoutParams) findViewById(R.id.linTunnela).getLayoutParams();
        linTunnela.topMargin = linTunnela.bottomMargin = GameConstants.scaledSize(3);

        ((TextView) findViewById(R.id.tvTunnela)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(15));
        ((TextView) findViewById(R.id.tvTunnela)).setTypeface(GameConstants.textTypeface);


        ((LinearLayout.LayoutParams) findViewById(R.id.linWonLost).getLayoutParams()).width = GameConstants.scaledSize(100);
        ((TextView) findViewById(R.id.tvWonLost)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(15));
        ((TextView) findViewById(R.id.tvWonLost)).setTypeface(GameConstants.textTypeface);

        ((LinearLayout.LayoutParams) findViewById(R.id.tvResultText).getLayoutParams()).width = GameConstants.scaledSize(140);
        ((TextView) findViewById(R.id.tvResultText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));

        ((TextView) findViewById(R.id.tvResultText)).setTypeface(GameConstants.textTypeface);

        ((LinearLayout.LayoutParams) findViewById(R.id.linBottomButton).getLayoutParams()).height = GameConstants.scaledSize(70);

        // Both buttons are 101:35 wide to high, with a 10-unit gap on the outer side. On a
        // 720-high screen that is 70 high, 202 wide and a 20 margin.
        int leaveBtn = GameConstants.scaledSize(35);
        LinearLayout.LayoutParams btnLeaveGame = (LinearLayout.LayoutParams) findViewById(R.id.btnLeaveGame).getLayoutParams();
        btnLeaveGame.height = leaveBtn;
        btnLeaveGame.width = leaveBtn * 101 / 35;
        btnLeaveGame.leftMargin = leaveBtn * 10 / 35;
        ((TextViewOutline) findViewById(R.id.btnLeaveGame)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(15));
        ((TextViewOutline) findViewById(R.id.btnLeaveGame)).setPadding(0, 0, 0, GameConstants.scaledSize(2));
        ((TextViewOutline) findViewById(R.id.btnLeaveGame)).setTypeface(GameConstants.textTypeface);

        int newGame = GameConstants.scaledSize(35);
        LinearLayout.LayoutParams btnNewGame = (LinearLayout.LayoutParams) findViewById(R.id.btnNewGame).getLayoutParams();
        btnNewGame.height = newGame;
        btnNewGame.width = newGame * 101 / 35;
        btnNewGame.rightMargin = newGame * 10 / 35;
        ((TextViewOutline) findViewById(R.id.btnNewGame)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(15));
        ((TextViewOutline) findViewById(R.id.btnNewGame)).setPadding(0, 0, 0, GameConstants.scaledSize(2));
        ((TextViewOutline) findViewById(R.id.btnNewGame)).setTypeface(GameConstants.textTypeface);


        // The maal card image keeps a 39:55 card ratio: 55 units high gives 39 wide.
        int ivMaalCard = GameConstants.scaledSize(55);
        LinearLayout.LayoutParams ivCardmaal = (LinearLayout.LayoutParams) findViewById(R.id.ivMaalCard).getLayoutParams();
        ivCardmaal.height = ivMaalCard;
        ivCardmaal.width = ivMaalCard * 39 / 55;
        ((TextView) findViewById(R.id.tvMaalCard)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(12));
        ((TextView) findViewById(R.id.tvMaalCard)).setTypeface(GameConstants.textTypeface);

        ((TextView) findViewById(R.id.tvMaalPoint)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(15));
        ((TextView) findViewById(R.id.tvMaalPoint)).setTypeface(GameConstants.textTypeface);

        ((TextView) findViewById(R.id.tvMaalPointText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(25));
        ((TextView) findViewById(R.id.tvMaalPointText)).setTypeface(GameConstants.textTypeface);

        LinearLayout.LayoutParams linMaalPoint = (LinearLayout.LayoutParams) findViewById(R.id.linMaalPoint).getLayoutParams();
        linMaalPoint.width = GameConstants.scaledSize(110);
        linMaalPoint.setMargins(GameConstants.scaledSize(15), GameConstants.scaledSize(5), 0, GameConstants.scaledSize(5));

        // Runs last, once the views it fills are sized. It also sends the round summary to
        // Analytics, so each score card built logs the round once.
        updateMaalCard();
    }

    /**
     * Asks whether to watch a rewarded ad and runs actionCallback only when the ad reports
     * completion. Resources, click sounds and the finishing check come from
     * GameConstants.currentActivity rather than this card's activity.
     */
    private void showRewardAdDialog(String message, String title, ActionCallback actionCallback) {
        AlertDialog adDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_Dialog))
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setIcon(R.drawable.ad_icon_interstitial)
                .setPositiveButton(GameConstants.currentActivity.getResources().getString(R.string.hsWatchVideo), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.getInstance(GameConstants.currentActivity).track(EventTracker.CLICK);

                        // Only onCompleted is overridden here. Any other outcome of the ad leaves
                        // the prompt open and the callback not run.
                        GamePreferences.getAdHelper().showRewardedAd(new AdShowCallback() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (actionCallback != null) {
                                    actionCallback.onComplete();
                                }
                                dialog.dismiss();

                            }
                        });

                    }
                })
                .setNegativeButton(GameConstants.currentActivity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.getInstance(GameConstants.currentActivity).track(EventTracker.CLICK);
                        dialog.dismiss();
                    }
                }).create();

        // The window stays non-focusable while it is shown and takes the activity's system UI
        // flags before focus is allowed. This keeps the full-screen look of the game when the
        // prompt appears.
        if (!GameConstants.currentActivity.isFinishing() && !adDialog.isShowing()) {
            adDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            adDialog.show();
            adDialog.getWindow().getDecorView().setSystemUiVisibility(GameConstants.currentActivity.getWindow().getDecorView().getSystemUiVisibility()
            );
            adDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            GameConstants.currentActivity.overridePendingTransition(R.anim.in_updownanim, 0);
        }

    }

    /**
     * Adds one frame per meld group of the player to the row's card strip. Each group is put in
     * display order first: sequences by their own sort, other groups by the general card sort.
     */
    private void addMeldCards(FrameLayout playerList, int pos) {
        ArrayList<ArrayList<Card>> playerScore = GameConstants.players.get(pos).getMeldGroups();
        LinearLayout llCards = playerList.findViewById(R.id.llCards);

        int listCount = -1;
        for (ArrayList<Card> group : playerScore) {

            // Null and empty groups are skipped, and they do not count toward the group index that
            // picks the margin.
            if (group == null || group.size() == 0) {
                continue;
            }

            // The reverse and the sorts below work on the lists getMeldGroups returned, not on
            // copies made here.
            Collections.reverse(group);

            if (Card.isSequence(group)) {
                Card.sortSequence(group);
            } else {
                Card.sortCards(group);
            }
            // Counts only the groups actually shown: the first gets a 3-unit left margin, each
            // later one 6. With groups [empty, A, B], A gets 3 and B gets 6.
            listCount++;
            FrameLayout finalCards = createCardGroup(group, pos);
            LinearLayout.LayoutParams finalCardslayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (listCount != 0) {
                finalCardslayParams.leftMargin = GameConstants.scaledMargin(6);
                finalCards.setLayoutParams(finalCardslayParams);
            } else {
                finalCardslayParams.leftMargin = GameConstants.scaledMargin(3);
                finalCards.setLayoutParams(finalCardslayParams);
            }
            llCards.addView(finalCards);
        }
    }

    /**
     * Builds the card in a fixed order: sizes, buttons, header cards, then one row per player in
     * list order, so seat 0 is the top row.
     */
    private void setupScoreCard() {
        applyLayoutSizes();
        setupButtons();

        showJokerCards();


        for (int i = 0; i < GameConstants.players.size(); i++) {
            ((LinearLayout) findViewById(R.id.llToAddUserFrame)).addView(createUserRow(i));
        }


        // Writes each player's name, cards and meld groups to the debug log; nothing on screen
        // depends on it.
        for (int i = 0; i < GameConstants.players.size(); i++) {
            Log.d(GameConstants.logTag, " <-------------------->");
            Log.d(GameConstants.logTag, "mUser name :" + GameConstants.players.get(i).getName());
            Log.d(GameConstants.logTag, "mUser cards : " + GameConstants.players.get(i).getCards());
            Log.d(GameConstants.logTag, "   ");
            Log.d(GameConstants.logTag, "   ");
            ArrayList<ArrayList<Card>> groups = GameConstants.players.get(i).getMeldGroups();
            for (ArrayList<Card> group : groups) {
                Log.d(GameConstants.logTag, "complete list : " + group);
            }
        }

    }

    /**
     * Turns a rank number into its label: 1 is A, 11 to 13 are J, Q and K, and any other value is
     * printed as its number, so 10 shows "10".
     */
    private void setRankText(View tvRank, int rank) {
        if (rank == 1) {
            ((TextView) tvRank).setText("A");
        } else if (rank == 13) {
            ((TextView) tvRank).setText("K");
        } else if (rank == 12) {
            ((TextView) tvRank).setText("Q");
        } else if (rank == 11) {
            ((TextView) tvRank).setText("J");
        } else {
            ((TextView) tvRank).setText(String.valueOf(rank));
        }
    }

    /**
     * Maps a suit constant to its icon. Any other value sets resource 0, which leaves the view
     * without an image.
     */
    private void setSuitImage(View viewToCenter, int s) {
        if (s == Card.SPADES) {
            ((ImageView) viewToCenter).setImageResource(R.drawable.icn_spades);
        } else if (s == Card.HEARTS) {
            ((ImageView) viewToCenter).setImageResource(R.drawable.icn_hearts);
        } else if (s == Card.CLUBS) {
            ((ImageView) viewToCenter).setImageResource(R.drawable.icn_clubs);
        } else if (s == Card.DIAMONDS) {
            ((ImageView) viewToCenter).setImageResource(R.drawable.icn_diamond);
        } else {
            ((ImageView) viewToCenter).setImageResource(0);


        }


    }

    /**
     * Logs and flushes the round summary, then shows the tiplu's card face. The maal total adds up the maal points of only the players who have seen the maal.
     */
    private void updateMaalCard() {
        Analytics.getInstance().log(AnalyticsEvent.OpenScoreCardAfter.name(), buildScoreJson(""));
        Analytics.getInstance().flush();

        // Android resource names cannot hold '-', so the tiplu's card string is looked up as a
        // drawable with '-' turned into '_'. When no drawable matches, getIdentifier gives 0 and
        // the image is left empty.
        String tiplu = CardSlots.getCurrentCard().getCardString();
        // The tiplu's face: the drawable the table shows for it.
        int maalCard = activity.getResources().getIdentifier(tiplu.replace('-', '_'), "drawable", activity.getPackageName());
        ((ImageView) findViewById(R.id.ivMaalCard)).setImageResource(maalCard);
        // Only maal-seen players count. With seen players holding 5 and 3 maal points and an
        // unseen one holding 4, the total shown is 8.
        int count = 0;
        for (int i = 0; i < GameConstants.players.size(); i++) {
            if (GameConstants.players.get(i).isMaalSeen()) {
                count = count + GameConstants.players.get(i).getScore().getMaalPoints();
            }

        }

        ((TextView) findViewById(R.id.tvMaalPointText)).setText(String.valueOf(count));


    }


    /**
     * Inflates and fills one player row. Every row gets a 3-unit bottom gap except the last.
     */
    @SuppressLint("WrongViewCast")
    private FrameLayout createUserRow(final int pos) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (pos != (GameConstants.players.size() - 1)) {
            params.bottomMargin = GameConstants.scaledSize(3);
        }
        FrameLayout userlinearlayout = (FrameLayout) getLayoutInflater().inflate(R.layout.item_scorecard_list_21_card, null);
        // Sizing and binding are guarded apart, so an exception in one is printed and the other
        // still runs. The row is returned either way, even half filled.
        try {
            applyUserRowSizes(userlinearlayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            bindUserRow(userlinearlayout, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        userlinearlayout.setLayoutParams(params);
        return userlinearlayout;
    }

    /**
     * Fills one row from the player at pos. Seat 0 shows the device's own picture and the others
     * their pic id. The coins column is the win multiplier times GameConstants.bootValue in full
     * form: a multiplier of -2 at a boot of 500 shows -1,000. Binding also updates the win stats
     * of seat 0, once for each time this row is built.
     */
    private void bindUserRow(FrameLayout row, int pos) {
        if (pos == 0) {
            ImageLoader.loadOwnPicture(activity, (ImageView) row.findViewById(R.id.ivUserPic));
        } else {
            ImageLoader.loadPicture(activity, ImageLoader.getPictureSource(activity, GameConstants.players.get(pos).getPicId()), (ImageView) row.findViewById(R.id.ivUserPic));
        }
        ((TextView) row.findViewById(R.id.tvUserName)).setText(GameConstants.players.get(pos).getName());
        ((TextView) row.findViewById(R.id.tvTipluScore)).setText(String.valueOf(GameConstants.players.get(pos).getScore().getTipluPoints()));
        ((TextView) row.findViewById(R.id.tvPopluScore)).setText(String.valueOf(GameConstants.players.get(pos).getScore().getPopluPoints()));
        ((TextView) row.findViewById(R.id.tvJhipluScore)).setText(String.valueOf(GameConstants.players.get(pos).getScore().getJhipluPoints()));
        ((TextView) row.findViewById(R.id.tvAlterScore)).setText(String.valueOf(GameConstants.players.get(pos).getScore().getAlterPoints()));
        ((TextView) row.findViewById(R.id.tvMarriageScore)).setText(String.valueOf(GameConstants.players.get(pos).getScore().getMarriagePoints()));
        ((TextView) row.findViewById(R.id.tvTunnelaScore)).setText(String.valueOf(GameConstants.players.get(pos).getScore().getTunnelaPoints()));
        ((TextView) row.findViewById(R.id.tvWonLostScore)).setText(GameConstants.formatAmount(GameConstants.players.get(pos).getWinMultiplier() * GameConstants.bootValue, false));
        ((TextView) row.findViewById(R.id.tvResult1)).setText(GameConstants.players.get(pos).getResultTitle());
        ((TextView) row.findViewById(R.id.tvResult2)).setText(GameConstants.players.get(pos).getResultText());
        addMeldCards(row, pos); // set player meld card
        // The tag is always shown; its color and text are picked below from winner and maal-seen
        // state.
        row.findViewById(R.id.tv_tag).setVisibility(View.VISIBLE);
        if (GameConstants.players.get(pos).isWinner()) {
            // Only a win by seat 0 with a positive multiplier counts. It raises the 21-card win
            // count that onCreate later adds into the games-played total, and it advances one
            // achievement and one quest.
            if (pos == 0 && GameConstants.players.get(pos).getWinMultiplier() > 0) {
                GamePreferences.setCard21WinCount(GamePreferences.getCard21WinCount() + 1);
                ArrayList<String> trophies = new ArrayList<>();

                // A trophy line is added only when the update call returns true. The "a-" and "q-"
                // prefixes mark achievement and quest entries in the list passed to OptionsDialog.
                if (GamePreferences.updateAchievement(GameConfig.getInstance().achievementKey26, GamePreferences.getAchievementProgress(GameConfig.getInstance().achievementKey26) + 1)) {
                    trophies.add("a-" + activity.getResources().getString(R.string.ac_txt_26));
                }
                if (GamePreferences.updateQuest(GameConfig.getInstance().questKey16, GamePreferences.getQuestProgress(GameConfig.getInstance().questKey16) + 1)) {
                    trophies.add("q-" + activity.getResources().getString(R.string.dq_txt_16));
                }
                // OptionsDialog receives the list even when neither update added an entry.
                new OptionsDialog(activity, null, trophies);
            }
            ((TextView) row.findViewById(R.id.tv_tag)).setBackgroundResource(R.drawable.winner_bg);
            ((TextView) row.findViewById(R.id.tv_tag)).setText(activity.getResources().getString(R.string.btnFinish));

        } else {
            if (GameConstants.players.get(pos).isMaalSeen()) {
                ((TextView) row.findViewById(R.id.tv_tag)).setBackgroundResource(R.drawable.maal_seen_but_not_winner_bg);
                ((TextView) row.findViewById(R.id.tv_tag)).setText(activity.getResources().getString(R.string.tvMaalSeen));
            } else {
                ((TextView) row.findViewById(R.id.tv_tag)).setBackgroundResource(R.drawable.did_not_see_maal_bg);
                ((TextView) row.findViewById(R.id.tv_tag)).setText(activity.getResources().getString(R.string.tvMaalNotSeen));
            }

        }

    }

    /**
     * Sizes one player row from design units, keeping each artwork's ratio through integer math.
     */
    private void applyUserRowSizes(FrameLayout row) {
        int ivdivider = GameConstants.scaledSize(45);
        ((FrameLayout.LayoutParams) row.findViewById(R.id.ivDivider).getLayoutParams()).height = ivdivider;

        int mainDivider = GameConstants.scaledSize(110);
        ((FrameLayout.LayoutParams) row.findViewById(R.id.linMainDivider).getLayoutParams()).height = mainDivider;

        ((LinearLayout.LayoutParams) row.findViewById(R.id.frmUser).getLayoutParams()).width = GameConstants.scaledSize(80);

        int ivuserbase = GameConstants.scaledSize(10);
        FrameLayout.LayoutParams user_base = (FrameLayout.LayoutParams) row.findViewById(R.id.iv_user_base).getLayoutParams();
        user_base.height = ivuserbase;
        user_base.width = ivuserbase * 40 / 10;
        user_base.bottomMargin = ivuserbase * 25 / 10;

        int playerUserPIvpic = GameConstants.scaledSize(40);
        FrameLayout.LayoutParams userPIc = (FrameLayout.LayoutParams) row.findViewById(R.id.ivUserPic).getLayoutParams();
        userPIc.width = playerUserPIvpic;
        userPIc.height = playerUserPIvpic;
        userPIc.bottomMargin = playerUserPIvpic * 40 / 40;

        int playerheight = GameConstants.scaledSize(65);
        FrameLayout.LayoutParams usercell = (FrameLayout.LayoutParams) row.findViewById(R.id.iv_usercell).getLayoutParams();
        usercell.width = playerheight;
        usercell.height = playerheight;
        usercell.bottomMargin = playerheight * 27 / 65;

        ((FrameLayout.LayoutParams) row.findViewById(R.id.tvUserName).getLayoutParams()).bottomMargin = GameConstants.scaledSize(-1);
        ((TextView) row.findViewById(R.id.tvUserName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));
        ((TextView) row.findViewById(R.id.tvUserName)).setTypeface(GameConstants.textTypeface);

        LinearLayout.LayoutParams scrollView = (LinearLayout.LayoutParams) row.findViewById(R.id.scrollView).getLayoutParams();
        scrollView.height = GameConstants.scaledSize(70);
        // These margins come from the 65-unit cell size times 10/70. On a 720-high screen that is
        // 130 × 10 / 70 = 18 pixels on the left, right and bottom.
        scrollView.rightMargin = playerheight * 10 / 70;
        scrollView.leftMargin = playerheight * 10 / 70;
        scrollView.bottomMargin = playerheight * 10 / 70;

        ((LinearLayout.LayoutParams) row.findViewById(R.id.lin_detail).getLayoutParams()).height = GameConstants.scaledSize(21);

        ((TextView) row.findViewById(R.id.tvTipluScore)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));
        ((TextView) row.findViewById(R.id.tvTipluScore)).setTypeface(GameConstants.textTypeface);
        ((TextView) row.findViewById(R.id.tvPopluScore)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));
        ((TextView) row.findViewById(R.id.tvPopluScore)).setTypeface(GameConstants.textTypeface);
        ((TextView) row.findViewById(R.id.tvJhipluScore)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));
        ((TextView) row.findViewById(R.id.tvJhipluScore)).setTypeface(GameConstants.textTypeface);
        ((TextView) row.findViewById(R.id.tvAlterScore)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));
        ((TextView) row.findViewById(R.id.tvAlterScore)).setTypeface(GameConstants.textTypeface);
        ((TextView) row.findViewById(R.id.tvMarriageScore)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));
        ((TextView) row.findViewById(R.id.tvMarriageScore)).setTypeface(GameConstants.textTypeface);
        ((TextView) row.findViewById(R.id.tvTunnelaScore)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));
        ((TextView) row.findViewById(R.id.tvTunnelaScore)).setTypeface(GameConstants.textTypeface);

        ((LinearLayout.LayoutParams) row.findViewById(R.id.linWonLost).getLayoutParams()).width = GameConstants.scaledSize(100);

        int ivChip = GameConstants.scaledSize(18);
        LinearLayout.LayoutParams ivchip = (LinearLayout.LayoutParams) row.findViewById(R.id.ivChip).getLayoutParams();
        ivchip.width = ivchip.height = ivChip;
        ivchip.rightMargin = ivChip * 3 / 18;

        ((TextView) row.findViewById(R.id.tvWonLostScore)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));
        ((TextView) row.findViewById(R.id.tvWonLostScore)).setTypeface(GameConstants.textTypeface);

        ((LinearLayout.LayoutParams) row.findViewById(R.id.linResult).getLayoutParams()).width = GameConstants.scaledSize(140);

        int tvTag = GameConstants.scaledSize(25);
        LinearLayout.LayoutParams tvtag = (LinearLayout.LayoutParams) row.findViewById(R.id.tv_tag).getLayoutParams();
        tvtag.height = tvTag;
        tvtag.width = tvTag * 90 / 25;
        ((TextView) row.findViewById(R.id.tv_tag)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(12));
        ((TextView) row.findViewById(R.id.tv_tag)).setTypeface(GameConstants.textTypeface);

        int linResultInner = GameConstants.scaledSize(47);
        LinearLayout.LayoutParams linresultInner = (LinearLayout.LayoutParams) row.findViewById(R.id.linResultInner).getLayoutParams();
        linresultInner.height = linResultInner;
        linresultInner.width = linResultInner * 115 / 47;
        linresultInner.bottomMargin = linResultInner * 27 / 47;

        ((LinearLayout.LayoutParams) row.findViewById(R.id.tvResult1).getLayoutParams()).height = GameConstants.scaledSize(16);
        ((TextView) row.findViewById(R.id.tvResult1)).setPadding(GameConstants.scaledSize(3), 0, GameConstants.scaledSize(6), 0);
        ((TextView) row.findViewById(R.id.tvResult1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(13));
        ((TextView) row.findViewById(R.id.tvResult1)).setTypeface(GameConstants.textTypeface);

        ((LinearLayout.LayoutParams) row.findViewById(R.id.tvResult2).getLayoutParams()).height = GameConstants.scaledSize(20);
        ((TextView) row.findViewById(R.id.tvResult2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));
        ((TextView) row.findViewById(R.id.tvResult2)).setTypeface(GameConstants.textTypeface);
    }

    /**
     * Shows the point rules table in its own cancelable dialog with a slide animation, sized with
     * the same scale rule. Its close button only dismisses it.
     */
    private void showScoreRules() {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_pointscorecard);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        LinearLayout.LayoutParams linTopTitle11 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.frmTop).getLayoutParams();
        linTopTitle11.height = GameConstants.scaledSize(50);

        ((FrameLayout.LayoutParams) dialog.findViewById(R.id.title_scorecard).getLayoutParams()).topMargin = GameConstants.scaledSize(-3);
        ((MyTitleTextView) dialog.findViewById(R.id.title_scorecard)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(30));
        ((MyTitleTextView) dialog.findViewById(R.id.title_scorecard)).setTypeface(GameConstants.titleTypeface);

        int ivDot = GameConstants.scaledSize(48);
        FrameLayout.LayoutParams ivdot = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btn_close_score_rule).getLayoutParams();
        ivdot.height = ivDot;
        ivdot.width = ivDot * 46 / 48;
        ivdot.rightMargin = ivDot * 5 / 48;

        int playerGName11 = GameConstants.scaledSize(10);
        LinearLayout.LayoutParams scrllscoreRule11 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.scrollScoreRule).getLayoutParams();
        scrllscoreRule11.setMargins(playerGName11, playerGName11, playerGName11, playerGName11);

        ((LinearLayout.LayoutParams) dialog.findViewById(R.id.view1).getLayoutParams()).height = GameConstants.scaledSize(10);
        ((LinearLayout.LayoutParams) dialog.findViewById(R.id.view2).getLayoutParams()).height = GameConstants.scaledSize(10);


        TextView[] scoreRuleTvArray = new TextView[]{
                (TextView) dialog.findViewById(R.id.tvScoreRule1),
                (TextView) dialog.findViewById(R.id.tvScoreRule2),
                (TextView) dialog.findViewById(R.id.tvScoreRule3),
                (TextView) dialog.findViewById(R.id.tvScoreRule4),
                (TextView) dialog.findViewById(R.id.tvScoreRule5)
        };


        // Each rule line gets the same 18-unit text, 5-unit spacing and text typeface.
        for (TextView scoreRuleTvArraycheck : scoreRuleTvArray) {
            ((LinearLayout.LayoutParams) scoreRuleTvArraycheck.getLayoutParams()).bottomMargin = GameConstants.scaledSize(5);
            scoreRuleTvArraycheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));
            scoreRuleTvArraycheck.setTypeface(GameConstants.textTypeface);
        }


        int linTable = GameConstants.scaledSize(220);
        LinearLayout.LayoutParams linTable11 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.linTable).getLayoutParams();
        linTable11.height = linTable;
        // The table keeps a 500:220 shape: 220 units high on a 720-high screen is 440 pixels high
        // and 1,000 wide.
        linTable11.width = linTable * 500 / 220;

        int lin1 = GameConstants.scaledSize(1);
        ((LinearLayout) dialog.findViewById(R.id.linTable)).setPadding(lin1, lin1, lin1, lin1);

        LinearLayout[] linViewArray = new LinearLayout[]{
                (LinearLayout) dialog.findViewById(R.id.lin1),
                (LinearLayout) dialog.findViewById(R.id.lin2),
                (LinearLayout) dialog.findViewById(R.id.lin3),
                (LinearLayout) dialog.findViewById(R.id.lin4),
                (LinearLayout) dialog.findViewById(R.id.lin5),
                (LinearLayout) dialog.findViewById(R.id.lin6)
        };


        for (LinearLayout linViewArrayCheck : linViewArray) {
            LinearLayout.LayoutParams lineivarayHeight = (LinearLayout.LayoutParams) linViewArrayCheck.getLayoutParams();
            int lin111 = GameConstants.scaledSize(1);
            lineivarayHeight.setMargins(lin111, lin111, lin111, lin111);
        }

        TextView[] tvViewArray = new TextView[]{
                (TextView) dialog.findViewById(R.id.tv1),
                (TextView) dialog.findViewById(R.id.tvSingle),
                (TextView) dialog.findViewById(R.id.tvDouble),
                (TextView) dialog.findViewById(R.id.tvTriple),

                (TextView) dialog.findViewById(R.id.tvOrdinaryCard),
                (TextView) dialog.findViewById(R.id.tvOCsingle),
                (TextView) dialog.findViewById(R.id.tvOCdouble),
                (TextView) dialog.findViewById(R.id.tvOCtriple),

                (TextView) dialog.findViewById(R.id.tvOrdinaryJoker),
                (TextView) dialog.findViewById(R.id.tvOJsingle),
                (TextView) dialog.findViewById(R.id.tvOJdouble),
                (TextView) dialog.findViewById(R.id.tvOJtriple),


                (TextView) dialog.findViewById(R.id.tvPopluJhiplu),
                (TextView) dialog.findViewById(R.id.tvPJsingle),
                (TextView) dialog.findViewById(R.id.tvPJdouble),
                (TextView) dialog.findViewById(R.id.tvPJtriple),

                (TextView) dialog.findViewById(R.id.tvTiplu),
                (TextView) dialog.findViewById(R.id.tvTsingle),
                (TextView) dialog.findViewById(R.id.tvTdouble),
                (TextView) dialog.findViewById(R.id.tvTtriple),

                (TextView) dialog.findViewById(R.id.tvMarriage),
                (TextView) dialog.findViewById(R.id.tvMsingle),
                (TextView) dialog.findViewById(R.id.tvMdouble),
                (TextView) dialog.findViewById(R.id.tvMtriple)


        };


        for (TextView tvViewArrayCheck : tvViewArray) {
            ((LinearLayout.LayoutParams) tvViewArrayCheck.getLayoutParams()).rightMargin = GameConstants.scaledSize(1);
            tvViewArrayCheck.setTypeface(GameConstants.textTypeface);
            tvViewArrayCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));
        }

        TextView[] tunnelaTvViewArray = new TextView[]{
                (TextView) dialog.findViewById(R.id.tvTunnela),
                (TextView) dialog.findViewById(R.id.tvOCtunnela),
                (TextView) dialog.findViewById(R.id.tvOJtunnela),
                (TextView) dialog.findViewById(R.id.tvPJtunnela),
                (TextView) dialog.findViewById(R.id.tvTtunnela),
                (TextView) dialog.findViewById(R.id.tvMtunnela)
        };


        for (TextView tunnelaTvViewArrayCheck : tunnelaTvViewArray) {
            tunnelaTvViewArrayCheck.setTypeface(GameConstants.textTypeface);
            tunnelaTvViewArrayCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.scaledSize(18));
        }

        dialog.findViewById(R.id.btn_close_score_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Same focus sequence as the ad prompt, but it copies the system UI flags of this score
        // card's window, so the rules dialog keeps the card's full-screen look.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
            );
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Asks Play for review info on API 21 and up and hands the result to launchReviewFlow when the
     * request completes. It reads reviewManager, so it must run after that field is set, as
     * onCreate does.
     */
    public void requestReview() {
        if (Build.VERSION.SDK_INT >= 21)
        {
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();

            request.addOnCompleteListener(task -> launchReviewFlow(task));
        }
    }

    /**
     * Starts the review flow only if the request succeeded, no other popup is marked as showing
     * and the activity is not finishing. Otherwise the request is dropped without notice.
     */
    private void launchReviewFlow(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {

            if (!GameConstants.popupShowing) {
                if (!activity.isFinishing()) {
                    // The flag is raised before launch and lowered both on completion and by
                    // ReviewFailureListener on failure. While it is up, the double-reward ad
                    // prompt is held back.
                    GameConstants.popupShowing = true;
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnCompleteListener(completedTask -> {
                        GameConstants.popupShowing = false;
                    });

                    flow.addOnFailureListener(new ReviewFailureListener(ScoreCardDialog.this));
                }
            }


        }
    }

    /**
     * Advances three achievements by one after a level-up reward is collected, then hands any
     * unlocked trophy names to OptionsDialog.
     */
    void showAchievementDialog() {
        ArrayList<String> trophies = new ArrayList<>();
        if (GamePreferences.updateAchievement(GameConfig.getInstance().achievementKey12, GamePreferences.getAchievementProgress(GameConfig.getInstance().achievementKey12) + 1)) {
            trophies.add("a-" + activity.getResources().getString(R.string.ac_txt_12));
        }
        if (GamePreferences.updateAchievement(GameConfig.getInstance().achievementKey14, GamePreferences.getAchievementProgress(GameConfig.getInstance().achievementKey14) + 1)) {
            trophies.add("a-" + activity.getResources().getString(R.string.ac_txt_14));
        }
        if (GamePreferences.updateAchievement(GameConfig.getInstance().achievementKey15, GamePreferences.getAchievementProgress(GameConfig.getInstance().achievementKey15) + 1)) {
            trophies.add("a-" + activity.getResources().getString(R.string.ac_txt_15));
        }
        new OptionsDialog(activity, null, trophies);
    }

    /**
     * Builds the Analytics summary of the round as JSON text. It holds the four header cards, each
     * seat's card count and whether each seat has seen the maal, plus the details text wrapped in
     * spaces when it is not empty. A JSONException is printed and whatever was already put is
     * returned.
     */
    public String buildScoreJson(String details) {
        String cardsJson = "";
        String showRibbon = "";
        JSONObject jsonObject = new JSONObject();
        try {
            if (!details.isEmpty()) {
                jsonObject.put(AnalyticsEvent.Details.name(), " " + details + " ");
            }

            jsonObject.put(AnalyticsEvent.CurrentTurn.name(), "(jhiplu card -- " + CardSlots.getPrevCard() + ") , (Poplu card -- " + CardSlots.getNextCard() + ") , (Tiplu card -- " + CardSlots.getCurrentCard() + ") , (Alter Card --" + CardSlots.getSuitCard() + ").");
            for (int j = 0; j < GameConstants.players.size(); j++) {
                // The seat index and the card count are joined with no separator: seat 1 holding
                // 21 cards writes "121," and a line break.
                cardsJson += String.valueOf(j) + GameConstants.players.get(j).getCards().size() + ",\n";
            }
            jsonObject.put(AnalyticsEvent.UserCards.name(), cardsJson);
            for (int i = 0; i < GameConstants.players.size(); i++) {
                // Each seat gives one entry such as "0--->(tiplushow-true )." followed by a comma
                // and spacing.
                showRibbon += i + "--->" + "(tiplushow-" + GameConstants.players.get(i).isMaalSeen()
                        + " ).     ,\n     ";
            }
            jsonObject.put(AnalyticsEvent.ShowTiplu.name(), showRibbon);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Order matters here. The layout is set before setupScoreCard looks up views, and
     * setupScoreCard, through bindUserRow, raises seat 0's win count before the games-played total
     * below reads it. The buttons are enabled only at the very end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_scorecard_21_card_rummy);
        EventTracker.getInstance(activity).onScreenShown();
        setupScoreCard();
        // The level-up check runs 700 ms after creation, so the reward dialog opens over a card
        // that is already drawn. Either the static flag or the stored one triggers it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Home_Screen.levelUpRewardPending || GamePreferences.isLevelUpRewardPending()) {
                    showDoubleRewardDialog();

                }
            }
        }, 700);


        // Games played is the sum of the mode counts 2 to 6, the two-deck and single-deck counts,
        // the extra and side mode counts, and the 21-card win count.
        int playedCount = 0;
        for (int i = 2; i < 7; i++) {
            playedCount += GamePreferences.getModeCount(i);
        }
        playedCount += GamePreferences.getModeCount(PlayingScreen.TwoDeck) + GamePreferences.getModeCount(PlayingScreen.SingleDeck) +
                GamePreferences.getExtraModeCount() + GamePreferences.getSideModeCount() + GamePreferences.getCard21WinCount();


        // Prompts come only after a seat 0 win. A total of 3 or any multiple of 30 requests an
        // in-app review, and a total of 15 more than a multiple of 30 shows the rate dialog. So 45
        // shows the rate dialog and 60 requests a review.
        if (GameConstants.players.get(0).isWinner()) {
            int mod = playedCount % 30;
            if (mod == 0 || playedCount == 3) {

                // game rating
                reviewManager = ReviewManagerFactory.create(activity);
                requestReview();
            }

            if (mod == 15 || playedCount == 15) {
                showRateDialog();
            }
        }

        // The buttons are enabled only after all binding and prompts have been set up in this
        // method.
        findViewById(R.id.btnNewGame).setEnabled(true);
        findViewById(R.id.btnLeaveGame).setEnabled(true);
        findViewById(R.id.iv_info_scorecard).setEnabled(true);
    }

    /**
     * Logs that the score card stopped, then asks the VM to collect garbage.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Analytics.getInstance().log(AnalyticsEvent.Details.name(), "onPause scorecard");
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on the score card
    }

}
