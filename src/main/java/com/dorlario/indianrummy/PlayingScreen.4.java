package com.dorlario.indianrummy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.AdShowCallback;
import app.common.SoundManager;
import app.common.UiUtils;
import game.RoundPhase;
import app.reward.ActionCallback;
import app.reward.ActionDialog;
import app.reward.RewardDialog;
import resources.Anims;
import resources.Colors;
import resources.Drawables;
import resources.Ids;
import scheduling.Scheduler;
import app.scorecard2.ScorecardDialog;

import rummy.meld.Card;
import rummy.meld.Deck;
import rummy.meld.PlayerSeat;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {

    public static PlayingScreen instance;
    private int baseScore = 100, alternateCode = 101;
    ConstraintLayout rootLayout;
    Deck roundState;
    private final float cardHeight2;
    public HashMap playerHands;
    RewardDialog rewardDialog;
    int playerCount;
    AdView adView;
    private boolean dealing = false, isGameOver = false, isDealGame = false, isDeclared = false, canShowCards = false;
    public int userPoints;
    private long gamePoints, coinDeduction;
    long buyInCoins;
    TextView statusText;
    private TextView statusText2, statusText3;
    ImageView centerCardView, dealImage;
    private FrameLayout discardArea;
    ArrayList selectedCards;
    private AdRequest adRequest;
    private Scheduler cardAdHandler;
    private int lastCardIndex;
    private int totalRounds;
    private boolean hasMovedCard;
    private double scaleFactor;
    private long lastClickTime2;
    private Handler uiHandler2;
    Scheduler timerHandler;
    private boolean autoSortEnabled;
    private boolean autoPlay = true;
    public int currentRound;
    int gameType, turnIndex;
    ActionDialog dialog;
    AnimatorSet animatorSet;
    private Button discardButton, showButton, declareButton;

    // -----------------------------
// Flip the top deck card face up and place it
// -----------------------------
    private void animateDiscardFlip() {
        // Nothing happens on an empty deck.
        if (roundState.getCards().size() > 0) {
            final Card card = roundState.getTopCard();
            card.showBack();
            card.setVisibility(View.VISIBLE);

            // A 250 ms Y-rotation from -180 to 0. The card face is changed by a 125 ms post at the
            // midpoint, when the card is edge-on, so the swap cannot be seen.
            ObjectAnimator animShowCard = ObjectAnimator.ofFloat(card, View.ROTATION_Y, -180, 0).setDuration(250);
            animShowCard.setInterpolator(new LinearInterpolator());
            animShowCard.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The card is placed when the flip ends, and onFlipFinished follows 500 ms
                    // later. Both posts depend on timerHandler, so with no handler the card stays
                    // showing its back.
                    placeCard(card, -1, false, false);

                    if (timerHandler != null) {
                        timerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onFlipFinished();
                            }
                        }, 500);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    // switch to the front face halfway through the flip
                    if (timerHandler != null) {
                        timerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                card.showFront();
                            }
                        }, 125);
                    }
                }
            });
            animShowCard.start();
        }
    }


    /**
     * Gives every selected card the new groupId by matching it with isSameAs against seat 0's
     * hand. The selection is copied and cleared first, so it is empty when rearrangeCards lays the
     * hand out again. Selected cards not found in the hand are ignored.
     */
    private void assignGroupIdToSelection(int groupId) {
        ArrayList<Card> selected = new ArrayList<>(selectedCards);
        selectedCards.clear();
        for (Card c : selected) {
            for (Card hc : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
                if (c.isSameAs(hc)) hc.setGroupId(groupId);
            }
        }
        rearrangeCards();
    }

    private void showSettingsPanel() {
        hideAd();
        // The settings panel opens only when it is hidden, always on the table colour tab. The ad
        // is hidden every time, even if the panel is already open.
        if (findViewById(Ids.show_settings_rl).getVisibility() == View.GONE) {
            ((RadioButtonOutline) findViewById(Ids.table_color_rb)).setChecked(true);
            ((RadioButtonOutline) findViewById(Ids.table_color_rb)).setOutlineColor(getResources().getColor(Colors.opaque));
            ((RadioButtonOutline) findViewById(Ids.card_color_rb)).setOutlineColor(getResources().getColor(Colors.transparent));
            findViewById(Ids.table_rl).setVisibility(View.VISIBLE);
            findViewById(Ids.card_rl).setVisibility(View.GONE);
            findViewById(Ids.show_settings_rl).setVisibility(View.VISIBLE);
            findViewById(Ids.settings_ll).setVisibility(View.VISIBLE);
            findViewById(Ids.show_settings_rl).bringToFront();
            findViewById(Ids.game_screen).startAnimation(AnimationUtils.loadAnimation(this, Anims.anim_slide_in_right));
        }
    }


    /**
     * Returns one x per card. Seat 0's hand is always read, whatever hand totalCards refers to.
     * Groups are counted as runs of equal groupId between neighbours, so the hand must be kept
     * sorted by group. For example, ids 1,1,2,3,3 give 3 groups.
     */
    private float[] computeCardPositions(int totalCards, boolean isPlayer) {
        int i2;
        int totalGroups = 1;
        int winX = 0;
        // With totalCards of 0 or 1 the loop does not run and totalGroups stays 1.
        for (int i = 0; i < (totalCards) - 1; i++) {
            if ((((Card) ((PlayerSeat) playerHands.get(winX)).getCards().get(i)).getGroupId()) != (((Card) ((PlayerSeat) playerHands.get(winX)).getCards().get(i + 1)).getGroupId())) {
                totalGroups++;
            }
        }
        float[] xPositions = new float[totalCards];
        int[] ivGroup2LocationVertical = new int[2];
        // ivGroup2 stays invisible and is used only as the anchor whose window x starts the hand.
        findViewById(Ids.ivGroup2).setVisibility(View.INVISIBLE);
        findViewById(Ids.ivGroup2).getLocationInWindow(ivGroup2LocationVertical);
        ArrayList positions = computeCardOffsets(totalCards, totalGroups);
        if (isPlayer) {
            int factor1;
            int gapBetweenGroups = 0;
            // The gap added at each group boundary shrinks as groups grow, so more groups still
            // fit. With 3 groups it is 0.7 of the card width, and with 8 or more it is 0.5.
            if (totalGroups == 1) {
                factor1 = (int) (getCardDimensions()[0] * 0.6F);
            } else if (totalGroups == 2) {
                factor1 = (int) (getCardDimensions()[0] * 0.7F);
            } else if (totalGroups == 3) {
                factor1 = (int) (getCardDimensions()[0] * 0.7F);
            } else if (totalGroups == 4) {
                factor1 = (int) (getCardDimensions()[0] * 0.65F);
            } else if (totalGroups == 5) {
                factor1 = (int) (getCardDimensions()[0] * 0.56F);
            } else if (totalGroups == 6) {
                factor1 = (int) (getCardDimensions()[0] * 0.52F);
            } else if (totalGroups == 7) {
                factor1 = (int) (getCardDimensions()[0] * 0.52F);
            } else {
                factor1 = (int) (getCardDimensions()[0] * 0.5F);
            }

            // shift the hand left depending on the number of groups
            float scaleArr[] = new float[]{0.07f, 0.37f, 0.7f, 0.95f, 1.12f, 1.3f, 1.55f};
            // The starting shift comes from scaleArr for 1 to 7 groups, and the more groups, the
            // farther left the hand starts. With 3 groups and a card width of 100 the start is
            // -70. With 8 or more groups no value matches and the shift stays 0.
            for (int i = 1; i <= 7; i++) {
                if (totalGroups == i) {
                    gapBetweenGroups = -(int) (getCardDimensions()[0] * scaleArr[i - 1]);
                }
            }

            // Card 0 is placed only inside this loop, so when totalCards is 1, xPositions[0] stays
            // 0.
            for (int i = 1; i < totalCards; i++) {

                if (i - 1 == 0) {
                    xPositions[0] = ivGroup2LocationVertical[0] + (((Float) positions.get(0)).intValue()) + gapBetweenGroups;
                }

                // Each change of groupId between neighbours adds factor1 to the running offset,
                // opening a gap between groups.
                if ((((Card) ((PlayerSeat) playerHands.get(winX)).getCards().get(i - 1)).getGroupId()) != (((Card) ((PlayerSeat) playerHands.get(winX)).getCards().get(i)).getGroupId())) {
                    gapBetweenGroups += factor1;
                }

                xPositions[i] = ivGroup2LocationVertical[0] + (((Float) positions.get(i)).intValue()) + gapBetweenGroups;
            }
        } else {
            for (i2 = 0; i2 < xPositions.length; i2++) {
                // This holds screen height minus card height, not an x from the group layout.
                xPositions[i2] = (float) (GamePreferences.getScreenHeight() - getCardDimensions()[1]);
            }

            discardButton.setVisibility(View.GONE);
        }
        return xPositions;
    }

    // -----------------------
// Timer helpers
// -----------------------
    private void startTurnTimer() {
        // The first turn of seat 0 gets gamePoints * 20 and later turns get gamePoints * 40.
        // Dealing or declared states override this with gamePoints, and deal games with
        // buyInCoins.
        long duration;
        if (((PlayerSeat) playerHands.get(0)).getTurnCount() == 1) {
            duration = gamePoints * 20;
        } else {
            duration = gamePoints * 40;
        }

        if (dealing || isDeclared) {
            duration = gamePoints;
        } else if (isDealGame) {
            duration = buyInCoins;
        }
        scheduleTimer(duration);
    }

    private void resizeGameLayouts() {

        // Each view's size comes from a scaled height and its design ratio. For example,
        // game_screen width is height * 559 / 347, about 1.61 times its height.
        int SssIntHeight = UiUtils.scale(347);
        FrameLayout.LayoutParams myAnnLP = (FrameLayout.LayoutParams) findViewById(Ids.game_screen).getLayoutParams();
        myAnnLP.height = SssIntHeight;
        myAnnLP.width = (SssIntHeight * 559) / 347;

        ((FrameLayout.LayoutParams) findViewById(Ids.card_meld_tv).getLayoutParams()).topMargin = UiUtils.scale(-5);
        ((MyTitleTextView) findViewById(Ids.card_meld_tv)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));
        ((MyTitleTextView) findViewById(Ids.card_meld_tv)).setTypeface(UiUtils.titleFont);
        ((MyTitleTextView) findViewById(Ids.card_meld_tv)).setPadding(0, 0, 0, UiUtils.scale(5));

        SssIntHeight = UiUtils.scale(57);
        myAnnLP = (FrameLayout.LayoutParams) findViewById(Ids.table_back_view).getLayoutParams();
        myAnnLP.height = SssIntHeight;
        myAnnLP.width = (SssIntHeight * 54) / 57;
        // The negative right margin makes table_back_view overlap its neighbour by 15/57 of its
        // height.
        myAnnLP.rightMargin = (SssIntHeight * -15) / 57;

        SssIntHeight = UiUtils.scale(256);
        myAnnLP = (FrameLayout.LayoutParams) findViewById(Ids.dmk_profile_picture).getLayoutParams();
        myAnnLP.height = SssIntHeight;
        myAnnLP.width = (SssIntHeight * 498) / 256;
        myAnnLP.topMargin = (SssIntHeight * 7) / 256;

        ((FrameLayout.LayoutParams) findViewById(Ids.my_info_rl).getLayoutParams()).setMargins(UiUtils.scale(10), UiUtils.scale(55), UiUtils.scale(10), UiUtils.scale(5));

        ((TextView) findViewById(Ids.pname_tv)).setTypeface(UiUtils.textFont);
        ((TextView) findViewById(Ids.pname_tv)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));

        ImageView[] family_ids = new ImageView[]
                {
                        (findViewById(Ids.winner_iv)),
                        (findViewById(Ids.early_iv)),
                        (findViewById(Ids.drop_iv)),
                        (findViewById(Ids.player_online))
                };
        for (ImageView iv : family_ids) {
            SssIntHeight = UiUtils.scale(36);
            LinearLayout.LayoutParams myLP = (LinearLayout.LayoutParams) iv.getLayoutParams();
            myLP.height = SssIntHeight;
            myLP.width = (SssIntHeight * 71) / 36;
        }

        ImageView[] family_ids2 = new ImageView[]
                {
                        (findViewById(Ids.fam_btn1)),
                        (findViewById(Ids.fam_btn3)),
                        (findViewById(Ids.fam_btn2)),
                        (findViewById(Ids.fam_btn4))
                };
        for (ImageView iv : family_ids2) {
            SssIntHeight = UiUtils.scale(18);
            LinearLayout.LayoutParams myLP = (LinearLayout.LayoutParams) iv.getLayoutParams();
            myLP.width = SssIntHeight;
            myLP.height = SssIntHeight;
            myLP.topMargin = (SssIntHeight * 5) / 18;
        }

        ((TextView) findViewById(Ids.player_score)).setTypeface(UiUtils.textFont);
        ((TextView) findViewById(Ids.player_score)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));

        ((TextView) findViewById(Ids.player_social)).setTypeface(UiUtils.textFont);
        ((TextView) findViewById(Ids.player_social)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));


        ImageView[] iis = new ImageView[]
                {
                        (findViewById(Ids.point_board_p_iv1)),
                        (findViewById(Ids.point_board_p_iv2)),
                        (findViewById(Ids.point_board_p_iv3)),
                        (findViewById(Ids.point_board_p_iv4)),
                        (findViewById(Ids.point_board_p_iv5)),
                        (findViewById(Ids.point_board_p_iv6)),
                        (findViewById(Ids.point_board_p_iv7)),
                        (findViewById(Ids.point_board_p_iv8)),
                        (findViewById(Ids.point_board_p_iv9)),
                        (findViewById(Ids.point_board_p_iv10))
                };


        for (ImageView iv : iis) {
            SssIntHeight = UiUtils.scale(53);
            FrameLayout.LayoutParams myLP = (FrameLayout.LayoutParams) iv.getLayoutParams();
            myLP.height = SssIntHeight;
            myLP.width = (SssIntHeight * 43) / 53;
        }

        FrameLayout[] roundWinIcons = new FrameLayout[]
                {
                        (findViewById(Ids.fl_chip1)),
                        (findViewById(Ids.fl_chip2)),
                        (findViewById(Ids.fl_chip3)),
                        (findViewById(Ids.fl_chip4)),
                        (findViewById(Ids.fl_chip5)),
                        (findViewById(Ids.fl_ccoin1)),
                        (findViewById(Ids.fl_ccoin2)),
                        (findViewById(Ids.fl_ccoin3)),
                        (findViewById(Ids.fl_ccoin4)),
                        (findViewById(Ids.fl_ccoin5))
                };


        for (FrameLayout iv : roundWinIcons) {
            SssIntHeight = UiUtils.scale(15);
            FrameLayout.LayoutParams myLP = (FrameLayout.LayoutParams) iv.getLayoutParams();
            myLP.width = SssIntHeight;
            myLP.height = SssIntHeight;
            myLP.topMargin = (SssIntHeight * 10) / 15;
        }

        ImageView[] chip_num_iii = new ImageView[]
                {
                        findViewById(Ids.fam_chip_num1),
                        findViewById(Ids.fam_chip_num2),
                        findViewById(Ids.fam_chip_num3),
                        findViewById(Ids.fam_chip_num4),
                        findViewById(Ids.fam_chip_num5),
                        findViewById(Ids.fam_chip_num6),
                        findViewById(Ids.fam_chip_num7),
                        findViewById(Ids.fam_chip_num8),
                        findViewById(Ids.fam_chip_num9),
                        findViewById(Ids.fam_chip_num10)
                };
        for (ImageView iv : chip_num_iii) {
            SssIntHeight = UiUtils.scale(10);
            FrameLayout.LayoutParams myFLP = (FrameLayout.LayoutParams) iv.getLayoutParams();
            myFLP.width = SssIntHeight;
            myFLP.height = SssIntHeight;
        }

        ImageView[] settingIcons = new ImageView[]
                {
                        (findViewById(Ids.imgAllowDisallowScoreboard)),
                        (findViewById(Ids.imgAllowDisallowSound)),
                        (findViewById(Ids.imgAllowDisallowEmoji)),
                        (findViewById(Ids.imgAllowDisallowHintSetting)),
                        (findViewById(Ids.imgShortcuts)),
                        (findViewById(Ids.imgAllowDisallowStory)),
                };
        for (ImageView iv : settingIcons) {
            SssIntHeight = UiUtils.scale(70);
            LinearLayout.LayoutParams myFLP = (LinearLayout.LayoutParams) iv.getLayoutParams();
            myFLP.height = SssIntHeight;
            myFLP.width = (SssIntHeight * 65) / 70;
        }

        TextView[] mm_ids = new TextView[]
                {
                        (findViewById(Ids.txtShortcuts)),
                        (findViewById(Ids.txtHint)),
                        (findViewById(Ids.txtAutoSort)),
                        (findViewById(Ids.txtSound)),
                        (findViewById(Ids.txtEmoji)),
                        (findViewById(Ids.txtScoreboard))
                };
        for (TextView tv : mm_ids) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
            tv.setTypeface(UiUtils.textFont);
        }

        SssIntHeight = UiUtils.scale(48);
        ((FrameLayout.LayoutParams) findViewById(Ids.rg_main_rg).getLayoutParams()).height = SssIntHeight;
        ((RadioButtonOutline) findViewById(Ids.table_color_rb)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
        ((RadioButtonOutline) findViewById(Ids.table_color_rb)).setTypeface(UiUtils.textFont);
        ((RadioButtonOutline) findViewById(Ids.card_color_rb)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
        ((RadioButtonOutline) findViewById(Ids.card_color_rb)).setTypeface(UiUtils.textFont);

        ((RadioGroup) findViewById(Ids.rg_main_rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.buttonClick);
                if (checkedId == Ids.table_color_rb) {
                    ((RadioButtonOutline) findViewById(Ids.table_color_rb)).setOutlineColor(getResources().getColor(Colors.opaque));
                    ((RadioButtonOutline) findViewById(Ids.card_color_rb)).setOutlineColor(getResources().getColor(Colors.transparent));
                    findViewById(Ids.table_rl).setVisibility(View.VISIBLE);
                    findViewById(Ids.card_rl).setVisibility(View.GONE);
                } else if (checkedId == Ids.card_color_rb) {
                    ((RadioButtonOutline) findViewById(Ids.card_color_rb)).setOutlineColor(getResources().getColor(Colors.opaque));
                    ((RadioButtonOutline) findViewById(Ids.table_color_rb)).setOutlineColor(getResources().getColor(Colors.transparent));
                    findViewById(Ids.table_rl).setVisibility(View.GONE);
                    findViewById(Ids.card_rl).setVisibility(View.VISIBLE);
                }
            }
        });


        if (GamePreferences.isSoundEnabled())
            ((ImageView) findViewById(Ids.imgAllowDisallowSound)).setImageResource(Drawables.img_sound_enable);
        else
            ((ImageView) findViewById(Ids.imgAllowDisallowSound)).setImageResource(Drawables.img_sound_disable);

        // When the hint mode matches none of the three known values, the icon is left as it was.
        if (GamePreferences.getHintMode() == UiUtils.hintSpan)
            ((ImageView) findViewById(Ids.imgAllowDisallowHintSetting)).setImageResource(Drawables.anim_hint_span);
        else if (GamePreferences.getHintMode() == UiUtils.hintShow)
            ((ImageView) findViewById(Ids.imgAllowDisallowHintSetting)).setImageResource(Drawables.anim_hint_show);
        else if (GamePreferences.getHintMode() == UiUtils.hintOff)
            ((ImageView) findViewById(Ids.imgAllowDisallowHintSetting)).setImageResource(Drawables.anim_hint_off);


        if (GamePreferences.isEmojiEnabled())
            ((ImageView) findViewById(Ids.imgAllowDisallowEmoji)).setImageResource(Drawables.img_emoji_enable);
        else
            ((ImageView) findViewById(Ids.imgAllowDisallowEmoji)).setImageResource(Drawables.img_emoji_disable);

    }

    /**
     * Swaps two group ids in the local hand (seat 0) in three passes. Placeholder 9999 must not be
     * a real group id, or cards of that group would end up in groupTo. The views at visualFrom and
     * visualTo are then swapped and the hand relaid.
     */
    private void swapGroupIds(int groupFrom, int groupTo, int visualFrom, int visualTo) {
        // 9999 is a temporary id while the two groups are swapped
        for (Card c : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
            if (c.getGroupId() == groupFrom) c.setGroupId(9999);
        }
        for (Card c : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
            if (c.getGroupId() == groupTo) c.setGroupId(groupFrom);
        }
        for (Card c : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
            if (c.getGroupId() == 9999) c.setGroupId(groupTo);
        }
        swapCardViews(visualFrom, visualTo);
        rearrangeCards();
    }


    // -----------------------------
// Show round result (delegates to dialog)
// -----------------------------
    final void showRoundResult(final ArrayList results, final long delay) {
        if (timerHandler != null) {
            // Cleanup runs 300 ms in, before the scorecard opens at 1100 ms (900 + 200).
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cleanUp();
                }
            }, 300);
        }

        // The ROUND_OVER state is saved at once, while the cleanup and the scorecard wait on
        // timerHandler. If timerHandler is null, only the save happens and no dialog appears.
        saveGameState(RoundPhase.ROUND_OVER);

        if (timerHandler != null) {
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Timers and rank views of every seat are hidden before the scorecard opens,
                    // and each seat plays its right effect.
                    for (int i = 0; i < playerCount; i++) {
                        ((PlayerSeat) playerHands.get(i)).getTimerView().setVisibility(View.GONE);
                        ((PlayerSeat) playerHands.get(i)).getRankView().setVisibility(View.GONE);
                        ((PlayerSeat) playerHands.get(i)).startRightEffect();
                    }

                    findViewById(Ids.ad_plank_panel).setVisibility(View.GONE);

                    new ScorecardDialog(PlayingScreen.this, playerCount, results, roundState.state, playerHands, isGameOver, dealing, isDealGame, isDeclared, canShowCards, totalRounds, currentRound).setNegativeListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            ((TextView) findViewById(Ids.game_chips)).setText(UiUtils.formatAmount(GamePreferences.getChips(), false));

                            // Leaving is checked when the game is over, or when a dealing or
                            // declared game has reached its last round, or when a deal game has
                            // the local seat eliminated or canShowCards set. Otherwise the
                            // negative action only shows an ad and posts message 27. Note that &&
                            // binds tighter than ||, so "(dealing || isDeclared) && totalRounds ==
                            // currentRound" is one term.
                            if (isGameOver || (dealing || isDeclared) && totalRounds == currentRound || (isDealGame && (((PlayerSeat) playerHands.get(0)).isEliminated() || canShowCards))) {
                                boolean isNotEnough = false;
                                try {

                                    // The chip check differs by mode. A deal game needs
                                    // buyInCoins, a finished game needs gamePoints * 80, and a
                                    // dealing game needs gamePoints. The 80L keeps the product in
                                    // long arithmetic. If the checks throw, isNotEnough stays
                                    // false and play goes on.
                                    if (isDealGame && GamePreferences.getChips() < buyInCoins) {
                                        isNotEnough = true;
                                    } else if (isGameOver && GamePreferences.getChips() < gamePoints * 80L) {
                                        isNotEnough = true;
                                    } else if (dealing) {
                                        if (GamePreferences.getChips() < (gamePoints)) {
                                            isNotEnough = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // With too few chips the screen closes and
                                // Home_Screen.notEnoughChips is set. Otherwise resume is turned
                                // off before the ad, so a finished match cannot be resumed.
                                if (isNotEnough) {
                                    Home_Screen.notEnoughChips = true;
                                    closeScreen();
                                } else {
                                    Log.d("__DEV_RESUME__", "saveDataToFile: 9 false");
                                    GamePreferences.setCanResume(false);
                                    findViewById(Ids.ad_plank_panel).setVisibility(View.VISIBLE);
                                    GamePreferences.appConfig.showAd(new AdShowCallback() {
                                        @Override
                                        public void onClosed(boolean closed) {
                                            super.onClosed(closed);
                                            // The ad callback may arrive off the UI thread, so
                                            // message 27 is sent from runOnUiThread. If
                                            // cardAdHandler is null, no message is sent and the
                                            // screen waits.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Message msg1 = new Message();
                                                        msg1.what = 27;
                                                        if (cardAdHandler != null)
                                                            cardAdHandler.sendMessage(msg1);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                        }
                                    });

                                }
                            } else {
                                findViewById(Ids.ad_plank_panel).setVisibility(View.VISIBLE);
                                GamePreferences.appConfig.showAd(new AdShowCallback() {
                                    @Override
                                    public void onClosed(boolean closed) {
                                        super.onClosed(closed);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Message msg1 = new Message();
                                                    msg1.what = 27;
                                                    if (cardAdHandler != null)
                                                        cardAdHandler.sendMessage(msg1);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                    }
                                });

                            }

                        }
                    }).setPositiveListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            // The positive action leaves the match: resume is cleared and
                            // Home_Screen.leftGame is set before closing.
                            Home_Screen.leftGame = true;
                            Log.d("__DEV_RESUME__", "saveDataToFile: 10 false");
                            GamePreferences.setCanResume(false);
                            closeScreen();
                        }
                    });
                }
            }, (900) + 200);
        }

    }

}
