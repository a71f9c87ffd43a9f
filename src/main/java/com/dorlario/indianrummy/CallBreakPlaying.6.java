package com.dorlario.indianrummy;

import app.common.UiUtils;
import app.common.SoundManager;

import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.StyleRes;
import app.resources.AnimRes;
import app.resources.StringIds;

import app.game.GameState;
import app.game.ActionCallback;
import app.game.PlayerSeat;
import app.game.PlayingCardView;
import android.app.Dialog;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import scheduling.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import core.BoardHelper;
import app.reward.RewardDialog;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

/**
 * Game screen: sizes its views from scaled dimensions, shows the score and info dialogs, and
 * drives round setup, the turn state and bet settlement across four seats.
 */
public class CallBreakPlaying extends MyBaseClassActivity implements View.OnClickListener {
    private static final String logTag = CallBreakPlaying.class.getSimpleName();
    /**
     * Static, so seat state outlives any one instance of this screen; seat keys 0 to 3 are used
     * below, and seat 0 is the one whose cards are toggled clickable.
     */
    public static final HashMap<Integer, PlayerSeat> playerSeats = new HashMap<>(4);
    private final int maxPlayers;
    private final int cardsPerDeck;
    BoardHelper boardHelper;
    Scheduler adHelper;
    int currentBidder;
    private ArrayList handCards;
    private ArrayList trickCards;
    private ArrayList dealtCards;
    private ArrayList discardedCards;
    private Map cardMap;
    private TextViewOutline[] bidButtons;
    private ImageView avatarImage;
    private ImageView badgeImage4;
    private ImageView badgeImage3;
    private ImageView badgeImage2;
    private TextView scoreLabel;
    private TextView bidLabel;
    private ImageView backImage;
    float[] xArray;
    float[] yArray;
    float[] rotationAngles;
    private TextView betText;

    private FrameLayout bidPanel;
    private ImageView helpImage;
    Vibrator vibrator;


    public long betAmount;


    private ImageView ivTurnLeft, botAvatar;


    private void showScoreDialog() {
        final Dialog dialog = new Dialog(this, StyleRes.fullScreenDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceIdsSecondary.scoreDialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;


        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.scoreDialogHeader).getLayoutParams()).topMargin =
                UiUtils.scaledSize(35);

        int card_fundo_score_size = UiUtils.scaledSize(297);
        ConstraintLayout.LayoutParams card_layout_params = (ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.scoreBoardImage).getLayoutParams();
        card_layout_params.height = card_fundo_score_size;
        card_layout_params.width = (card_fundo_score_size * 480) / 297;
        ((MyTitleTextView) dialog.findViewById(ResourceIds2.scoreDialogTitle)).setTextSize(0, UiUtils.scaledSize(22));
        ((MyTitleTextView) dialog.findViewById(ResourceIds2.scoreDialogTitle)).setTypeface(UiUtils.mainTypeface);

        int card_chart_bibit_size = UiUtils.scaledSize(55);
        ConstraintLayout.LayoutParams iv_layout_params = (ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.scoreCloseButton).getLayoutParams();
        iv_layout_params.height = card_chart_bibit_size;
        iv_layout_params.width = (card_chart_bibit_size * 52) / 55;
        iv_layout_params.topMargin = (card_chart_bibit_size * -10) / 55;
        iv_layout_params.rightMargin = (card_chart_bibit_size * -15) / 55;


        int round_layout_height = UiUtils.scaledSize(220);
        ConstraintLayout.LayoutParams round_layout_layout_params = (ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.scoreRoundLayout).getLayoutParams();
        round_layout_layout_params.height = round_layout_height;
        round_layout_layout_params.width = (round_layout_height * 400) / 220;


        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.scoreHeaderFirst).getLayoutParams()).rightMargin =
                UiUtils.scaledSize(10);
        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderFirst)).setTextSize(0, UiUtils.scaledSize(25));
        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderFirst)).setTypeface(UiUtils.mainTypeface);

        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderSecond)).setTextSize(0, UiUtils.scaledSize(25));
        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderSecond)).setTypeface(UiUtils.mainTypeface);

        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderThird)).setTextSize(0, UiUtils.scaledSize(25));
        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderThird)).setTypeface(UiUtils.mainTypeface);

        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderFourth)).setTextSize(0, UiUtils.scaledSize(25));
        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderFourth)).setTypeface(UiUtils.mainTypeface);

        int round_pager_height = UiUtils.scaledSize(166);
        FrameLayout.LayoutParams round_pager_layout_params = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.roundPager).getLayoutParams();
        round_pager_layout_params.height = round_pager_height;
        round_pager_layout_params.width = (round_pager_height * 270) / 166;
        round_pager_layout_params.topMargin = (round_pager_height * 30) / 166;
        ((FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.pagerButtonsLayout).getLayoutParams()).topMargin =
                UiUtils.scaledSize(85);


        int send_bt_size = UiUtils.scaledSize(60);
        FrameLayout.LayoutParams send_bt_layout_params = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.previousPageButton).getLayoutParams();
        send_bt_layout_params.width = send_bt_size;
        send_bt_layout_params.height = send_bt_size;
        int next_bt_size = UiUtils.scaledSize(60);
        FrameLayout.LayoutParams next_bt_layout_params = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.nextPageButton).getLayoutParams();
        next_bt_layout_params.width = next_bt_size;
        next_bt_layout_params.height = next_bt_size;

        TextView pageIndicatorText = dialog.findViewById(ResourceIds2.pageIndicatorText);
        pageIndicatorText.setTextSize(0, UiUtils.scaledSize(17));
        pageIndicatorText.setTypeface(UiUtils.mainTypeface);

        // The pager works on a copy, so changes to dealtCards while the dialog is open do not
        // change the pages it shows.
        final ArrayList cardSourceList = new ArrayList<>(dealtCards);

        final ViewPager viewPager = dialog.findViewById(ResourceIds2.roundPager);
        viewPager.addOnPageChangeListener(new ResultPageListener(dialog, cardSourceList));
        viewPager.setAdapter(new ResultPagerAdapter(cardSourceList));
        // Opens on the last page. With an empty list this asks for item -1, which ViewPager clamps
        // to 0.
        viewPager.setCurrentItem(cardSourceList.size() - 1);

        dialog.findViewById(ResourceIds2.previousPageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.buttonClick);
                int currentPage = viewPager.getCurrentItem();
                // Stops at the first page; the pager is not told to go below 0.
                if (currentPage != 0) {
                    viewPager.setCurrentItem(currentPage - 1);
                }
            }
        });

        dialog.findViewById(ResourceIds2.nextPageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.buttonClick);
                int currentPage = viewPager.getCurrentItem();
                if (viewPager.getAdapter() != null) {
                    // Stops at the last page. The adapter null check guards the getCount call.
                    if (currentPage != viewPager.getAdapter().getCount() - 1) {
                        viewPager.setCurrentItem(currentPage + 1);
                    }
                }
            }
        });



        dialog.findViewById(ResourceIds2.scoreCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.buttonClick);
                // Sounds are resumed only when the dialog is closed by this button, since the
                // dialog cannot be cancelled any other way.
                setSoundsPaused(false);
                dialog.dismiss();
            }
        });
        if (!isFinishing() && !dialog.isShowing()) {
            // Flag 8 is FLAG_NOT_FOCUSABLE. Showing the dialog unfocusable first lets it take the
            // activity's system UI visibility before it gains focus, so the bars stay in the same
            // state; the flag is cleared right after so the dialog can take input.
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(8);
            CallBreakPlaying.this.overridePendingTransition(AnimRes.scoreDialogTransition, 0);
        }

    }






    private void showInfoDialog() {
        final Dialog dialog = new Dialog(this, StyleRes.fullScreenDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceIdsSecondary.settingsDialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;
        layoutSettingsDialog(dialog);
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            // Copies the activity's system UI flags while the window is still unfocusable, then
            // clears the flag so the dialog can take touches.
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(8);
            overridePendingTransition(AnimRes.settingsDialogTransition, 0);
        }
    }

    private void noOpStart() {
    }

    private void noOpStop() {
    }

    private void refreshPlayerSeats() {
        for (PlayerSeat aSeat : playerSeats.values()) {
            aSeat.notifyListenerB();
        }
    }

    /**
     * Status 1 marks gameOver and, after 100 ms, vibrates if enabled and highlights playable
     * cards. Status 3 clears gameOver and makes every card in seat 0's hand unclickable. Other
     * values do nothing.
     */
    private void handleTurnState(int status) {
        switch (status) {
            case 1:
                GameState.getInstance().gameOver = true;
                // With no scheduler the highlight is skipped, yet gameOver is still set.
                if (adHelper != null) {
                    adHelper.schedule(new Runnable() {
                        @Override
                        public void run() {
                            if (vibrator != null && GamePreferences.isVibrationEnabled()) {
                                vibrator.vibrate(200);
                            }

                            highlightPlayableCards();

                        }
                    }, 100);
                }
                break;
            case 3:
                GameState.getInstance().gameOver = false;
                int handsize = ((PlayerSeat) (playerSeats.get(0))).getCards().size();
                for (int i = 0; i < handsize; i++) {

                    ((PlayingCardView) ((PlayerSeat) (playerSeats.get(0))).getCards().get(i)).setClickable(false);
                }
                break;
            default:
        }
    }

    /**
     * Clears the per-round card collections and every seat's hand, then resets the active index to
     * -1 before the seats are told to refresh, so the refresh sees the empty state.
     */
    private void resetRound() {

        discardedCards.clear();
        cardMap.clear();
        trickCards.clear();
        for (PlayerSeat aSeat : playerSeats.values()) {
            aSeat.resetHand();
        }
        UiUtils.activeIndex = -1;
        refreshPlayerSeats();
    }


    /**
     * The dealer is the seat after the given one and wraps 3 to 0. For example, seat 2 gives
     * dealer 3 and seat 3 gives dealer 0. Values above 3 are not wrapped.
     */
    private void setCurrentPlayer(int playerSeatId) {
        try {
            if (playerSeatId == 3) {
                GameState.getInstance().dealer = 0;

            } else {
                GameState.getInstance().dealer = playerSeatId + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Releases and empties both handlers before finishing, so no scheduled task runs against a
     * closed screen. The fields are nulled, and every scheduling call site checks for null.
     */
    private void exitGame() {
        if (adHelper != null) {
            adHelper.release();
            adHelper.removeCallbacksAndMessages(null);

            adHelper = null;
        }
        if (UiUtils.sharedHandler != null) {
            UiUtils.sharedHandler.release();
            UiUtils.sharedHandler.removeCallbacksAndMessages(null);

            UiUtils.sharedHandler = null;
        }
        // Stores RewardDialog.remainingSeconds as the coin balance before leaving.
        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
        releasePlayers();
        gameFinished = false;
        CallBreakPlaying.this.finish();
        CallBreakPlaying.this.overridePendingTransition(0, AnimRes.exitTransition);

    }


    private void updateScoreLabels() {
        scoreLabel.setText(UiUtils.formatAmount(betAmount, false));
        // The pot label shows four times the bet, one stake for each seat; for example, a bet of
        // 500 shows 2000.
        bidLabel.setText(UiUtils.formatAmount(betAmount * 4, false));
        // Reads as the round prefix, then "round/bid", for example "…3/5".
        betText.setText(getResources().getString(StringIds.roundPrefix) + GameState.getInstance().round + "/" + GameState.getInstance().bid);
    }

    /**
     * Draws a signed amount next to a seat's anchor view and animates it for 2 s. After 2 s
     * RemoveViewTask is handed the view and the callback. If adHelper is null the view is never
     * removed and the callback never runs.
     */
    private void showAmountPopup(final int playerIndex, final long amount, boolean isWin, final ActionCallback actionCallback) {
        int[] viewLocation = new int[2];
        playerSeats.get(playerIndex).getView().getAnchorView().getLocationInWindow(viewLocation);

        // Shifts the popup 20 scaled units left of the anchor's window position.
        int posX = viewLocation[0] - UiUtils.scaledSize(20);
        int posY = viewLocation[1];

        final ImageView scoreImageView = new ImageView(this);
        scoreImageView.setImageBitmap(createCardStringBitmap(isWin ? "+" + UiUtils.formatAmount(amount, false) : "-" + UiUtils.formatAmount(amount, false)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = posX;
        layoutParams.topMargin = posY;

        FrameLayout rootLayout = (FrameLayout) findViewById(ResourceIds2.gameRootLayout);
        rootLayout.addView(scoreImageView, layoutParams);

        TranslateAnimation translateAnimation;
        // A loss drifts up 30 scaled units from the anchor; a win drops into place from 30 units
        // above.
        if (!isWin) {
            translateAnimation = new TranslateAnimation(0, 0, 0, UiUtils.scaledSize(-30));
        } else {
            translateAnimation = new TranslateAnimation(0, 0, UiUtils.scaledSize(-30), 0);
        }

        translateAnimation.setDuration(2000);
        // Without fill-after the view jumps back to its layout position when the animation ends,
        // so it must be removed by the scheduled task at the same 2000 ms.
        translateAnimation.setFillAfter(false);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        scoreImageView.startAnimation(animationSet);

        if (adHelper != null) {
            adHelper.schedule(new RemoveViewTask(this, scoreImageView, isWin, playerIndex, amount, actionCallback), 2000);
        }
    }

    /**
     * The round counter goes up before the next deal. The dealer then follows from the new start
     * seat using the same wrap as setCurrentPlayer.
     */
    private void setUpForNewRound() {
        Log.d(logTag, "setUpForNewRound() called");
        resetRound();
        GameState.getInstance().trickCount = 0;
        GameState.getInstance().round++;
        // Rotate the starting seat, then let the seat after it lead
        if (GameState.getInstance().startSeat == 3) {
            GameState.getInstance().startSeat = 0;
        } else {
            GameState.getInstance().startSeat++;
        }
        // The start seat and dealer both wrap past 3, so with four seats the dealer is always the
        // seat after startSeat.
        if (GameState.getInstance().startSeat == 3) {
            GameState.getInstance().dealer = 0;
        } else {
            GameState.getInstance().dealer = GameState.getInstance().startSeat + 1;
        }
        if (adHelper != null) {
            adHelper.schedule(new Runnable() {
                @Override
                public void run() {
                    // The 200 ms delay lets the reset seats refresh before dealing begins.
                    if (UiUtils.alternateRoundStart) {
                        startAlternateRound();
                    } else {
                        dealNewRound();
                    }
                }
            }, 200);
        }
    }

    /**
     * Every seat shows a loss of betAmount. Only seat 0's popup carries the callback that deals
     * the next round, so the deal starts once that last popup has been handled.
     */
    private void settlePlayerBets() {
        GamePreferences.setAttemptCount(GamePreferences.getAttemptCount() + 1);
        SoundManager.getInstance(getApplicationContext()).play(SoundManager.coinsSound);
        showAmountPopup(3, betAmount, false, null);
        showAmountPopup(2, betAmount, false, null);
        showAmountPopup(1, betAmount, false, null);
        showAmountPopup(0, betAmount, false, new ActionCallback() {

            @Override
            public void onComplete() {
                if (adHelper != null) {
                    adHelper.schedule(new Runnable() {
                        @Override
                        public void run() {

                            dealNewRound();
                        }
                    }, 200);
                }

            }
        });
        // The coin total is lowered right away, before the popups finish animating.
        Home_Screen.totalCoins -= betAmount;
    }

    private void layoutGameViews() {
        FrameLayout.LayoutParams center_cards_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.centerCardSlot).getLayoutParams();


        // The centre slot takes the card size: index 0 is the width and index 1 is the height.
        center_cards_lp.height = getCardSize()[1];
        center_cards_lp.width = getCardSize()[0];


        View player_base_view = findViewById(ResourceIds2.playerBaseLayout);
        int player_base_view_margin = (UiUtils.scaledSize(50));
        ((FrameLayout.LayoutParams) player_base_view.getLayoutParams()).setMargins(player_base_view_margin, player_base_view_margin, player_base_view_margin, player_base_view_margin);


        int card_player_size = UiUtils.scaledSize(96);
        FrameLayout.LayoutParams card_player_layout_params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.playerCardImage).getLayoutParams();
        card_player_layout_params.height = card_player_size;
        card_player_layout_params.width = (card_player_size * 107) / 96;
        card_player_layout_params.bottomMargin = (card_player_size * 30) / 96;


        int image1_top_width = (UiUtils.scaledSize(50));
        FrameLayout.LayoutParams image1_top_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.rightSeatBidText).getLayoutParams();
        image1_top_lp.height = image1_top_width;
        image1_top_lp.width = (image1_top_width * 100) / 50;
        image1_top_lp.rightMargin = (image1_top_width * 50) / 50;
        image1_top_lp.bottomMargin = (image1_top_width * 85) / 50;
        ((TextView) findViewById(ResourceIds2.rightSeatBidText)).setPadding(0, 0, 0, UiUtils.scaledSize(17));

        FrameLayout.LayoutParams image2_top_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.rightSeatLayout).getLayoutParams();
        image2_top_lp.rightMargin = UiUtils.scaledSize(30);
        image2_top_lp.bottomMargin = UiUtils.scaledSize(30);


        int image1_player_left_width = UiUtils.scaledSize(50);
        FrameLayout.LayoutParams image1_player_left_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.leftSeatBidText).getLayoutParams();
        image1_player_left_lp.height = image1_player_left_width;
        image1_player_left_lp.width = (image1_player_left_width * 100) / 50;
        image1_player_left_lp.leftMargin = (image1_player_left_width * 50) / 50;
        image1_player_left_lp.bottomMargin = (image1_player_left_width * 85) / 50;

        ((TextView) findViewById(ResourceIds2.leftSeatBidText)).setPadding(0, 0, 0, UiUtils.scaledSize(17));

        FrameLayout.LayoutParams image2_player_left_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.leftSeatLayout).getLayoutParams();
        image2_player_left_lp.leftMargin = UiUtils.scaledSize(30);
        image2_player_left_lp.bottomMargin = UiUtils.scaledSize(30);


        int image1_center_right_width = UiUtils.scaledSize(50);
        FrameLayout.LayoutParams image1_center_right_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.topSeatBidText).getLayoutParams();
        image1_center_right_lp.height = image1_center_right_width;
        image1_center_right_lp.width = (image1_center_right_width * 100) / 50;
        image1_center_right_lp.topMargin = (image1_center_right_width * 90) / 50;
        ((TextView) findViewById(ResourceIds2.topSeatBidText)).setPadding(0, UiUtils.scaledSize(8), 0, 0);

        FrameLayout.LayoutParams image2_center_right_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.topSeatLayout).getLayoutParams();
        image2_center_right_lp.topMargin = UiUtils.scaledSize(30);


        int image1_down_left_width = UiUtils.scaledSize(50);
        FrameLayout.LayoutParams image1_down_left_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.bottomSeatBidText).getLayoutParams();
        image1_down_left_lp.height = image1_down_left_width;
        image1_down_left_lp.width = (image1_down_left_width * 100) / 50;
        image1_down_left_lp.bottomMargin = (image1_down_left_width * 50) / 50;

        ((TextView) findViewById(ResourceIds2.bottomSeatBidText)).setPadding(0, 0, 0, UiUtils.scaledSize(17));


        int card_chart_bibit_size = UiUtils.scaledSize(53);
        FrameLayout.LayoutParams card_chart_bibit_layout_params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.cornerButton).getLayoutParams();
        card_chart_bibit_layout_params.height = card_chart_bibit_size;
        card_chart_bibit_layout_params.width = (card_chart_bibit_size * 52) / 53;


        int bid_panel_size = UiUtils.scaledSize(213);
        FrameLayout.LayoutParams bid_panel_layout_params = (FrameLayout.LayoutParams) bidPanel.getLayoutParams();
        bid_panel_layout_params.width = (bid_panel_size * 481) / 213;
        bid_panel_layout_params.height = bid_panel_size;
        bid_panel_layout_params.bottomMargin = (bid_panel_size * 20) / 213;

        int top_panle_size = UiUtils.scaledSize(30);
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.topPanel).getLayoutParams()).height = top_panle_size;


        LinearLayout.LayoutParams bid_playing_label_layout_params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.bidPanelTitle).getLayoutParams();
        bid_playing_label_layout_params.topMargin = UiUtils.scaledSize(-3);
        ((MyTitleTextView) findViewById(ResourceIds2.bidPanelTitle)).setTextSize(0, UiUtils.scaledSize(18));
        ((MyTitleTextView) findViewById(ResourceIds2.bidPanelTitle)).setTypeface(UiUtils.titleTypeface);

        ((LinearLayout.LayoutParams) findViewById(ResourceIds2.bidButtonRowTop).getLayoutParams()).topMargin = UiUtils.scaledSize(10);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds2.bidButtonRowBottom).getLayoutParams()).topMargin = UiUtils.scaledSize(10);


        int seat_bid_size = UiUtils.scaledSize(56);
        // bidButtons must hold at least 13 views; indexes 5 and 12 end the two rows.
        for (View obj : bidButtons) {
            LinearLayout.LayoutParams seat_bid_layout_params = (LinearLayout.LayoutParams) obj.getLayoutParams();
            seat_bid_layout_params.height = seat_bid_size;
            seat_bid_layout_params.width = (seat_bid_size * 52) / 56;


            // The last button of each row gets no right margin
            if (obj != bidButtons[5] && obj != bidButtons[12]) {
                seat_bid_layout_params.rightMargin = (seat_bid_size * 10) / 56;
            }

        }


        LinearLayout.LayoutParams backLayoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.backButtonLayout).getLayoutParams();
        backLayoutParams.leftMargin = UiUtils.scaledSize(8);
        backLayoutParams.topMargin = UiUtils.scaledSize(5);


        int dimen34 = UiUtils.scaledSize(54);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.helpImage.getLayoutParams();
        layoutParams5.height = dimen34;
        layoutParams5.width = (dimen34 * 52) / 54;
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.ivTurnLeft.getLayoutParams();
        layoutParams6.height = dimen34;
        layoutParams6.width = (dimen34 * 52) / 54;
        layoutParams6.leftMargin = (dimen34 * 8) / 54;
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) this.botAvatar.getLayoutParams();
        layoutParams7.height = dimen34;
        layoutParams7.width = (dimen34 * 52) / 54;
        layoutParams7.leftMargin = (dimen34 * 8) / 54;
        LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) this.backImage.getLayoutParams();
        layoutParams8.height = dimen34;
        layoutParams8.width = (dimen34 * 52) / 54;
        layoutParams8.leftMargin = (dimen34 * 8) / 54;

        // dimen34 is reused here for the card width, and i holds the card height.
        int[] cardSize = getCardSize();
        dimen34 = cardSize[0];
        int i = cardSize[1];
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.badgeImage4.getLayoutParams();
        layoutParams.width = dimen34;
        layoutParams.height = i;
        layoutParams.bottomMargin = UiUtils.scaledSize(29);
        layoutParams.leftMargin = UiUtils.scaledSize(-60);
        layoutParams = (FrameLayout.LayoutParams) this.badgeImage3.getLayoutParams();
        layoutParams.width = dimen34;
        layoutParams.height = i;
        layoutParams.rightMargin = UiUtils.scaledSize(3);
        layoutParams.bottomMargin = UiUtils.scaledSize(78);
        layoutParams = (FrameLayout.LayoutParams) this.badgeImage2.getLayoutParams();
        layoutParams.width = dimen34;
        layoutParams.height = i;
        layoutParams.bottomMargin = UiUtils.scaledSize(29);
        layoutParams.leftMargin = UiUtils.scaledSize(60);
        layoutParams = (FrameLayout.LayoutParams) this.avatarImage.getLayoutParams();
        layoutParams.width = dimen34;
        layoutParams.height = i;
        layoutParams.topMargin = UiUtils.scaledSize(33);


        int round_label_size = UiUtils.scaledSize(100);
        ConstraintLayout.LayoutParams round_label_layout_params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.roundLabelLayout).getLayoutParams();
        round_label_layout_params.height = round_label_size;
        round_label_layout_params.width = (round_label_size * 140) / 100;


        int point_layout_size = UiUtils.scaledSize(100);
        LinearLayout.LayoutParams point_layout_layout_params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.pointLayout).getLayoutParams();
        point_layout_layout_params.height = point_layout_size;
        point_layout_layout_params.width = (point_layout_size * 120) / 100;


        int desi_dollar_size = UiUtils.scaledSize(47);
        ConstraintLayout.LayoutParams desi_dollars_layout_params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.coinsLayout).getLayoutParams();
        desi_dollars_layout_params.height = desi_dollar_size;
        desi_dollars_layout_params.width = (desi_dollar_size * 77) / 47;
        desi_dollars_layout_params.topMargin = (desi_dollar_size * 10) / 47;
        desi_dollars_layout_params.rightMargin = (desi_dollar_size * 5) / 47;
        ((LinearLayout) findViewById(ResourceIds2.coinsLayout)).setPadding(0, 0, 0, UiUtils.scaledSize(1));

        ((TextView) findViewById(ResourceIds2.coinsText)).setTextSize(0, UiUtils.scaledSize(16));
        ((TextView) findViewById(ResourceIds2.coinsText)).setTypeface(UiUtils.mainTypeface);

        findViewById(ResourceIds2.pointLayout).setPadding(UiUtils.scaledSize(5), UiUtils.scaledSize(5), UiUtils.scaledSize(5), UiUtils.scaledSize(10));

        LinearLayout.LayoutParams coins_image_layout_params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.coinsIcon).getLayoutParams();
        int coins_image_size = UiUtils.scaledSize(18);
        coins_image_layout_params.width = coins_image_size;
        coins_image_layout_params.height = coins_image_size;
        // Gives a top margin of about 1 scaled unit, since 18 is divided by 18.
        coins_image_layout_params.topMargin = coins_image_size / 18;


        ((LinearLayout.LayoutParams) findViewById(ResourceIds2.betInfoLayout).getLayoutParams()).setMargins(UiUtils.scaledSize(1), UiUtils.scaledSize((1)), UiUtils.scaledSize((1)), UiUtils.scaledSize((1)));
        ((LinearLayout) findViewById(ResourceIds2.betInfoLayout)).setPadding(UiUtils.scaledSize((3)), UiUtils.scaledSize((3)), UiUtils.scaledSize((3)), UiUtils.scaledSize((3)));

        ((LinearLayout.LayoutParams) findViewById(ResourceIds2.potInfoLayout).getLayoutParams()).setMargins(UiUtils.scaledSize((1)), UiUtils.scaledSize((1)), UiUtils.scaledSize((1)), UiUtils.scaledSize((1)));
        ((LinearLayout) findViewById(ResourceIds2.potInfoLayout)).setPadding(UiUtils.scaledSize((3)), UiUtils.scaledSize((3)), UiUtils.scaledSize((3)), UiUtils.scaledSize((3)));

        ((LinearLayout.LayoutParams) findViewById(ResourceIds2.roundInfoText).getLayoutParams()).setMargins(UiUtils.scaledSize((1)), UiUtils.scaledSize((1)), UiUtils.scaledSize((1)), UiUtils.scaledSize((1)));
        ((TextView) findViewById(ResourceIds2.roundInfoText)).setPadding(UiUtils.scaledSize((3)), UiUtils.scaledSize((3)), UiUtils.scaledSize((3)), UiUtils.scaledSize((3)));
    }
}
