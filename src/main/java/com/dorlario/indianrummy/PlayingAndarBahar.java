/*
 * Runs a two-sided card-matching table as an activity. Each round stakes 100 coins automatically,
 * deals a joker, lets the player pick side A or B, and then deals to the sides alternately until a
 * card matches the joker's rank. Control moves through timed Handler posts and animator listeners,
 * not a loop: startRound, placeBet and animateChipToTable lead to dealPlayerCards, the helper
 * listener classes lead from the joker flip to the side choice, and enableAndDeal, dealCardTo and
 * resultGivenTo repeat until a match. The coin balance lives in GamePreferences; it is charged
 * when a chip moves and credited twice the stake on a win. last_touch_time is one debounce clock
 * shared by the buttons, the leave dialog and the side callbacks.
 */
package com.dorlario.indianrummy;

import app.common.BitmapUtils;
import app.common.DigitGlyphs;
import app.common.SoundManager;
import app.common.UiUtils;

import app.ads.AdShowCallback;
import callback.CompletionCallback;
import compat.CutoutHelper;
import app.reward.ActionCallback;
import app.reward.ActionDialog;
import table.BetRoundTask;
import table.CardView;

import app.resources.AnimRes;
import app.resources.ColorRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import resources.StringIds;
import app.resources.StyleRes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import utility.GamePreferences;
import utility.TextViewOutline;

public class PlayingAndarBahar extends MyBaseClassActivity implements View.OnClickListener {
    /**
     * Global var
     */
    public static PlayingAndarBahar instance;
    /**
     * The leave confirmation while it is open; dismissDialogs dismisses it and sets this back to
     * null.
     */
    ActionDialog dialog;
    /**
     * The 18 chip amounts that the minus and plus buttons step through; the bet button stakes
     * arr_chipValues[selectedChipIndex].
     */
    int[] arr_chipValues = new int[]{100, 200, 300, 500, 750, 1000, 1250, 1500, 2000, 2500, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000};

    /**
     * Touch
     */
    long last_touch_time = 0;

    /**
     * Index into arr_chipValues, kept within 0 to 17 by changeBet and set back to 0 by resetTable.
     */
    int selectedChipIndex = 0;
    /**
     * Card width as a fraction of card height; a 224 px height gives (int)(224 * 0.7233) = 162 px.
     */
    float cardRatio = 0.7233f;
    /**
     * Layout margins are written for a card 112 units high, and layoutViews divides the real
     * cardHeight by this value so those margins grow with the card.
     */
    int baseCardHeight = 112;

    /**
     * Resize
     */
    int cardWidth, cardHeight;

    /**
     * Cards dealt to the joker slot; dealNextCard adds exactly one per round.
     */
    ArrayList dealtCards = new ArrayList();
    /**
     * Cards dealt to side A, in deal order; resultGivenTo judges the last one.
     */
    ArrayList arr_andherCards = new ArrayList();
    /**
     * Cards dealt to side B, in deal order.
     */
    ArrayList arr_baharCards = new ArrayList();
    /**
     * Undealt card views in shuffled order; cards are taken from the end.
     */
    ArrayList deckCards = new ArrayList();
    /**
     * The chip currently moving to the bet box; showBetChip keeps at most one entry here.
     */
    ArrayList chips_arr = new ArrayList();
    /**
     * Side indices are 0 for A and 1 for B. winningSide, the side arguments of enableAndDeal,
     * dealCardTo and resultGivenTo, and PlayerCardListener.side all use these values.
     */
    int andherIndex = 0;
    int baharIndex = 1;
    /**
     * The side the player picked, set by SideACallback or SideBCallback; resultGivenTo pays out
     * only when the match lands on this side.
     */
    int winningSide = 0;
    /**
     * Rank of the joker, set by DealRoundRunnable before any side card is dealt; a side card of
     * this rank ends the round.
     */
    int winningRank = 5;
    /**
     * Total staked this round: 100 from the automatic bet plus every chip added with the bet
     * button. A win credits twice this amount.
     */
    long currentBet = 100;
    /** Set once the joker's rank is matched, until the next round: no chip may reopen betting. */
    boolean roundSettled;
    private final float VIRTUAL_ROW_HEIGHT = 112.0f;
    /**
     * The same ratio as cardRatio in double form; chipSize uses it for every card view.
     */
    private final double cardAspectRatio = 0.7232999801635742d;

    /**
     * Sets the card size that layoutViews gives the joker and side slots; chipSize computes the
     * same numbers for the card views themselves.
     */
    public PlayingAndarBahar() {
        cardHeight = UiUtils.scaled(112);
        cardWidth = (int) (cardHeight * cardRatio);
    }

    /**
     * Judges the card that has just turned face up on side gameIndex. If its rank differs from
     * winningRank, the other side gets the next card after 500 ms, so dealing alternates from the
     * side the player picked. On a match the round is settled: a win or loss sound plays, that
     * side's glow is tinted, and after 3 s a BetRoundTask reports the result. Its onWin callback
     * leaves the table; its onLose callback shows an interstitial and then starts the next round.
     */
    final void resultGivenTo(int gameIndex) {
        CardView lastCard = null;
        if (gameIndex == andherIndex) {
            lastCard = (CardView) arr_andherCards.get(arr_andherCards.size() - 1);
        } else if (gameIndex == baharIndex) {
            lastCard = (CardView) arr_baharCards.get(arr_baharCards.size() - 1);
        }


        // Only the ranks returned by getRank are compared; suits play no part.
        if (lastCard.getRank() == winningRank) {
            // Set at once, so a bet chip still animating cannot re-enable the buttons on a settled
            // round.
            roundSettled = true;
            dismissDialogs();

            // Winning means the matching card landed on the side the player picked.
            if (gameIndex == winningSide) {
                SoundManager.get(this).play(SoundManager.SOUND_WIN);
                if (gameIndex == andherIndex) {
                    ((ImageView) findViewById(ResourceIds2.andarGlow)).setColorFilter(getResources().getColor(ColorRes.winTint));
                } else if (gameIndex == baharIndex) {
                    ((ImageView) findViewById(ResourceIds2.baharGlow)).setColorFilter(getResources().getColor(ColorRes.winTint));
                }

                // Pays twice the whole stake. placeBet has already deducted each chip, so the
                // automatic 100 plus a 500 chip returns 1200, a net gain of 600.
                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + currentBet * 2);
                // The buttons stay off through the 3 s pause, so no chip can be added to a settled
                // round.
                setButtonsEnabled(false);
                // Skipped once exitGame has cleared instance, so nothing runs on a closed table.
                if (instance != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialogs();
                            // This branch passes true and the payout; the losing branch passes
                            // false and the stake. Both also pass the joker rank and the side of
                            // the match.
                            new BetRoundTask(PlayingAndarBahar.this, true, winningRank, currentBet * 2, gameIndex).onWin(new ActionCallback() {
                                @Override
                                public void onAction() {
                                    SoundManager.get(PlayingAndarBahar.this).play(SoundManager.SOUND_CLICK);
                                    exitGame();
                                    overridePendingTransition(0, AnimRes.exitAnim);
                                }
                            }).onLose(new ActionCallback() {
                                @Override
                                public void onAction() {
                                    SoundManager.get(PlayingAndarBahar.this).play(SoundManager.SOUND_CLICK);
                                    // The next round starts only after the interstitial closes,
                                    // whatever the value of completed.
                                    GamePreferences.appConfig.showInterstitial(new AdShowCallback() {
                                        @Override
                                        public void onClosed(boolean completed) {
                                            super.onClosed(completed);
                                            ((ImageView) findViewById(ResourceIds2.andarGlow)).clearColorFilter();
                                            ((ImageView) findViewById(ResourceIds2.baharGlow)).clearColorFilter();
                                            // Floats the payout from the coin label;
                                            // showChangeText refreshes the label itself 2 s later.
                                            showChangeText(true, currentBet * 2);
                                            resetTable();
                                        }
                                    });
                                }
                            });
                        }

                    }, 3000);
                }
            } else {
                // The match fell on the side the player did not pick. The stake placeBet already
                // took is lost, and nothing is credited.
                SoundManager.get(this).play(SoundManager.SOUND_LOSE);
                if (gameIndex == andherIndex) {
                    ((ImageView) findViewById(ResourceIds2.andarGlow)).setColorFilter(getResources().getColor(ColorRes.loseTint));
                } else if (gameIndex == baharIndex) {
                    ((ImageView) findViewById(ResourceIds2.baharGlow)).setColorFilter(getResources().getColor(ColorRes.loseTint));
                }

                setButtonsEnabled(false);
                if (instance != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialogs();
                            new BetRoundTask(PlayingAndarBahar.this, false, winningRank, currentBet, gameIndex).onWin(new ActionCallback() {
                                @Override
                                public void onAction() {
                                    SoundManager.get(PlayingAndarBahar.this).play(SoundManager.SOUND_CLICK);
                                    PlayingAndarBahar.this.exitGame();
                                    PlayingAndarBahar.this.overridePendingTransition(0, AnimRes.exitAnim);
                                }
                            }).onLose(new ActionCallback() {
                                @Override
                                public void onAction() {
                                    SoundManager.get(PlayingAndarBahar.this).play(SoundManager.SOUND_CLICK);
                                    GamePreferences.appConfig.showInterstitial(new AdShowCallback() {
                                        @Override
                                        public void onClosed(boolean completed) {
                                            super.onClosed(completed);
                                            ((ImageView) findViewById(ResourceIds2.andarGlow)).clearColorFilter();
                                            ((ImageView) findViewById(ResourceIds2.baharGlow)).clearColorFilter();
                                            // Unlike after a win, no floating amount is shown
                                            // before the next round.
                                            resetTable();
                                        }
                                    });
                                }
                            });
                        }

                    }, 3000);
                }
            }
        } else {
            if (instance != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The next card goes to the opposite side of the one just judged; after a
                        // miss on A (0) it goes to B (1). enableAndDeal also turns the bet buttons
                        // back on between cards.
                        enableAndDeal(gameIndex == andherIndex ? baharIndex : andherIndex);
                    }
                }, 500);
            }
        }

    }

    /**
     * Hides every card view from the finished round, resets the bet and chip labels, then starts
     * the next round. The views are only hidden here. startRound removes the views and replaces
     * the lists.
     */
    private void resetTable() {
        for (int i = 0; i < dealtCards.size(); i++) {
            ((CardView) dealtCards.get(i)).setVisibility(View.GONE);
        }

        for (int i = 0; i < deckCards.size(); i++) {
            ((CardView) deckCards.get(i)).setVisibility(View.GONE);
        }

        for (int i = 0; i < arr_andherCards.size(); i++) {
            ((CardView) arr_andherCards.get(i)).setVisibility(View.GONE);
        }

        for (int i = 0; i < arr_baharCards.size(); i++) {
            ((CardView) arr_baharCards.get(i)).setVisibility(View.GONE);
        }
        ((TextView) findViewById(ResourceIds2.totalBetText)).setText("0");

        ((TextView) findViewById(ResourceIds2.chipValueText)).setText("100");
        // The buttons stay disabled until the player picks a side in the next round.
        setButtonsEnabled(false);

        findViewById(ResourceIds2.sideLabel).setVisibility(View.INVISIBLE);

        // The label was just reset to 100, which is arr_chipValues[0], so the index must return to
        // 0 with it.
        selectedChipIndex = 0;
        startRound();
    }

    /**
     * Removes each view from its parent; views with no parent are skipped. The list itself is left
     * unchanged.
     */
    private void detachCardViews(ArrayList cards) {
        for (int i = 0; i < cards.size(); i++) {
            View v = (View) cards.get(i);
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
    }

    /**
     * Minus, plus and bet switch together; the avatar and back buttons are never disabled here.
     */
    private void setButtonsEnabled(boolean bEnabled) {
        findViewById(ResourceIds2.minusButton).setEnabled(bEnabled);
        findViewById(ResourceIds2.plusButton).setEnabled(bEnabled);
        findViewById(ResourceIds2.betButton).setEnabled(bEnabled);
    }

    /**
     * Takes the top undealt card (the end of deckCards) and files it under side res. It flies from
     * the deck to that side's slot in 350 ms, growing from half size to 1.1x, fading in and
     * spinning from 180° to 0°. PlayerCardListener then flips it. If the deck is empty nothing is
     * dealt and no listener fires, so dealing stops.
     */
    private void dealCardTo(int res) {
        SoundManager.get(this).play(SoundManager.SOUND_DEAL);
        int[] location = new int[2];
        if (deckCards.size() > 0) {

            CardView c = (CardView) deckCards.remove(deckCards.size() - 1);

            if (res == andherIndex) {
                arr_andherCards.add(c);
                findViewById(ResourceIds2.andarSlot).getLocationInWindow(location);
            } else if (res == baharIndex) {
                arr_baharCards.add(c);
                findViewById(ResourceIds2.baharSlot).getLocationInWindow(location);
            }

            c.setX(c.getX());
            // Lifts the card scaled(10) above its deck position before the flight.
            c.setY(c.getY() - UiUtils.scaled(10));

            c.bringToFront();
            c.resetFace();
            c.setVisibility(View.VISIBLE);

            AnimatorSet as_a_top = new AnimatorSet();

            // Cards for A land scaled(10) left of the slot and cards for B scaled(10) right of it;
            // later cards land on the same spot, on top of earlier ones.
            ObjectAnimator animX = ObjectAnimator.ofFloat(c, View.X, res == andherIndex ? (location[0] - UiUtils.scaled(10)) : (location[0] + UiUtils.scaled(10)));
            ObjectAnimator animY = ObjectAnimator.ofFloat(c, View.Y, location[1]);
            ObjectAnimator animAlpha = ObjectAnimator.ofFloat(c, View.ALPHA, .6f, 1f);
            ObjectAnimator animScaleX = ObjectAnimator.ofFloat(c, View.SCALE_X, .5f, 1.1f);
            ObjectAnimator animScaleY = ObjectAnimator.ofFloat(c, View.SCALE_Y, .5f, 1.1f);
            ObjectAnimator animRotateY = ObjectAnimator.ofFloat(c, View.ROTATION, 180f, 0f);


            as_a_top.playTogether(animX, animY, animAlpha, animScaleX, animScaleY, animRotateY);
            as_a_top.setInterpolator(new LinearInterpolator());
            as_a_top.setDuration(350);
            // res is passed along so the flip listener can report which side the card belongs to.
            as_a_top.addListener(new PlayerCardListener(this, c, res));
            as_a_top.start();
        }
    }

    /**
     * Clears the static instance, so no further delayed step that checks it gets posted, then
     * closes the activity.
     */
    private void exitGame() {
        getInstance().onPause();
        getInstance().onDestroy();
        getInstance().clearInstance();
        gameFinished = false;
        finish();


    }

    /**
     * Builds the leave confirmation, with amount (the current stake) placed between two string
     * resources. The right button only closes the dialog; the left one leaves the table. Both
     * ignore a tap within 700 ms of the last tracked tap.
     */
    private void showLeaveDialog(long amount) {
        String message = getResources().getString(StringIds.leaveMessageStart) + UiUtils.formatAmount(amount, false) + getResources().getString(StringIds.leaveMessageEnd);
        dialog = new ActionDialog(PlayingAndarBahar.this,

                message,
                getResources().getString(StringIds.dialogPositiveText),
                getResources().getString(StringIds.dialogNegativeText),
                ActionDialog.TYPE_9, Boolean.FALSE).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
            @Override
            public void onAction(View view, Dialog actionDialog) {
                if (SystemClock.elapsedRealtime() - last_touch_time < 700) {
                    return;
                } else {
                    last_touch_time = SystemClock.elapsedRealtime();
                }
                actionDialog.cancel();
            }

        }).setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {
            @Override
            public void onAction(View view, Dialog actionDialog) {
                if (SystemClock.elapsedRealtime() - last_touch_time < 700) {
                    return;
                } else {
                    last_touch_time = SystemClock.elapsedRealtime();
                }
                exitGame();
                overridePendingTransition(0, AnimRes.exitAnim);
                actionDialog.dismiss();
            }
        });
    }

    /**
     * Replaces any earlier entry in chips_arr with a new chip view, so animateChipToTable and
     * removeChips handle only the latest chip.
     */
    private void showBetChip(long chipVal) {
        chips_arr.clear();

        chips_arr.add(createChipView(chipVal));

    }

    /**
     * Creates one hidden card view sized by chipSize, placed at the deck's position plus
     * (scaled(10), scaled(25)), and adds it to the card container; dealing later makes it visible.
     */
    private CardView createCardView(String cardName) {
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(chipSize()[0], chipSize()[1]);

        CardView c = new CardView(PlayingAndarBahar.this);
        // setCard takes the height before the width.
        c.setCard(cardName, chipSize()[1], chipSize()[0]);
        c.setX(findViewById(ResourceIds2.deckView).getX()
                + UiUtils.scaled(10));
        c.setY(findViewById(ResourceIds2.deckView).getY()
                + UiUtils.scaled(25));
        c.setLayoutParams(backParams);
        c.setVisibility(View.INVISIBLE);
        c.resetFace();
        ((FrameLayout) findViewById(ResourceIds2.cardContainer)).addView(c, backParams);

        return c;
    }

    public static PlayingAndarBahar getInstance() {
        return instance;
    }

    /**
     * Inflates a chip and adds it, hidden, to the chip container. Its labels are sized from scaled
     * values, and only the large label shows the amount. 100 ms later the chip is moved to the
     * avatar's window location, which is where animateChipToTable starts from.
     */
    private FrameLayout createChipView(long chipAmount) {
        final FrameLayout chipView = (FrameLayout) getLayoutInflater().inflate(ResourceIdsSecondary.chipLayout, null, true);
        chipView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ((FrameLayout) findViewById(ResourceIds2.chipContainer)).addView(chipView);
        TextView chipText = chipView.findViewById(ResourceIds2.chipAmountText);
        TextView chipTextSmall = chipView.findViewById(ResourceIds2.chipSmallText);


        // Half of scaled(35). The small label keeps a 113:35 width to height, with margins of
        // 10/35 and 47/35 of its height; if smallWidth is 35 these are 113, 10 and 47.
        final int smallWidth = (int) (UiUtils.scaled(35) * .5f);
        FrameLayout.LayoutParams lpSmall = (FrameLayout.LayoutParams) chipTextSmall.getLayoutParams();
        lpSmall.width = (smallWidth * 113) / 35;
        lpSmall.height = smallWidth;
        lpSmall.leftMargin = (smallWidth * 10) / 35;
        lpSmall.topMargin = (smallWidth * 47) / 35;

        // The large label keeps a 159:51 width to height, built from half of scaled(51).
        final int bigWidth = (int) (UiUtils.scaled(51) * .5f);
        FrameLayout.LayoutParams lpBig = (FrameLayout.LayoutParams) chipText.getLayoutParams();
        lpBig.width = (bigWidth * 159) / 51;
        lpBig.height = bigWidth;
        chipText.setPadding(UiUtils.scaled(12), 0, 0, 0);

        chipText.setTypeface(UiUtils.typeface);
        chipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(28) * .5f);

        chipTextSmall.setTypeface(UiUtils.typeface);
        chipTextSmall.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(28) * .5f);
        chipTextSmall.setVisibility(View.GONE);
        chipText.setText(UiUtils.formatAmount(chipAmount, true));
        chipView.setVisibility(View.INVISIBLE);
        if (instance != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    findViewById(ResourceIds2.avatarButton).getLocationInWindow(location);

                    chipView.setX(location[0]);
                    chipView.setY(location[1] - UiUtils.scaled(20));
                }
            }, 100);

        }
        return chipView;
    }

    private void bindClicks() {
        findViewById(ResourceIds2.minusButton).setOnClickListener(this);
        findViewById(ResourceIds2.plusButton).setOnClickListener(this);
        findViewById(ResourceIds2.betButton).setOnClickListener(this);
        findViewById(ResourceIds2.avatarButton).setOnClickListener(this);
        findViewById(ResourceIds2.backButton).setOnClickListener(this);

    }

    /**
     * Sizes each fixed view from a scaled height and its artwork's proportions, then fills in the
     * chip label and the balance. Widths use integer arithmetic; a back button 122 px high gets
     * 122 * 58 / 61 = 116 px.
     */
    private void layoutViews() {

        ((ImageView) findViewById(ResourceIds2.backgroundImage)).setImageBitmap(UiUtils.decodeSampledBitmapFromResource(getResources(), ResourceIds.tableBackground, GamePreferences.getScreenWidth() / 2, GamePreferences.getScreenHeight() / 2));
        // The deck keeps a 97:105 width to height, with a top margin of 2/105 of its height.
        FrameLayout.LayoutParams lpWingoSmall = (FrameLayout.LayoutParams) findViewById(ResourceIds2.deckView).getLayoutParams();
        lpWingoSmall.height = UiUtils.scaled(105);
        lpWingoSmall.width = (lpWingoSmall.height * 97) / 105;
        lpWingoSmall.topMargin = (lpWingoSmall.height * 2) / 105;

        ViewGroup.MarginLayoutParams lpColorCardM = (FrameLayout.LayoutParams) findViewById(ResourceIds2.colorCardArea).getLayoutParams();
        int margin_cards = UiUtils.scaled(50);
        lpColorCardM.setMargins(margin_cards, margin_cards, margin_cards, margin_cards);

        ViewGroup.MarginLayoutParams lpHighCardsM = (FrameLayout.LayoutParams) findViewById(ResourceIds2.highCardArea).getLayoutParams();
        margin_cards = UiUtils.scaled(50);
        lpHighCardsM.setMargins(margin_cards, margin_cards, margin_cards, margin_cards);

        ViewGroup.MarginLayoutParams lpAndarCardsM = (FrameLayout.LayoutParams) findViewById(ResourceIds2.andarGlow).getLayoutParams();
        margin_cards = UiUtils.scaled(50);
        lpAndarCardsM.setMargins(margin_cards, margin_cards, margin_cards, margin_cards);

        ViewGroup.MarginLayoutParams lpBaharCardsM = (FrameLayout.LayoutParams) findViewById(ResourceIds2.baharGlow).getLayoutParams();
        margin_cards = UiUtils.scaled(50);
        lpBaharCardsM.setMargins(margin_cards, margin_cards, margin_cards, margin_cards);

        // Back
        final int backHeight = (int) (UiUtils.scaled(61));
        FrameLayout.LayoutParams hr1 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.backButton).getLayoutParams();
        hr1.height = backHeight;
        hr1.width = (backHeight * 58) / 61;
        hr1.rightMargin = (backHeight * 10) / 61;
        hr1.topMargin = (backHeight * 15) / 61;

        // Header ----
        final int headerHeight = UiUtils.scaled(64);
        FrameLayout.LayoutParams lpHeader = (FrameLayout.LayoutParams) findViewById(ResourceIds2.header).getLayoutParams();
        lpHeader.height = headerHeight;
        lpHeader.width = (headerHeight * 552) / 64;

        // User Profile info
        int imgUserHeight = UiUtils.scaled(60);
        FrameLayout.LayoutParams hrUImg = (FrameLayout.LayoutParams) findViewById(ResourceIds2.userImage).getLayoutParams();
        hrUImg.width = imgUserHeight;
        hrUImg.height = imgUserHeight;
        // A negative top margin shifts the image up by 37/60 of its own size, -37 px for a 60 px
        // image.
        hrUImg.topMargin = (imgUserHeight * -37) / 60;
        hrUImg.rightMargin = (imgUserHeight * 6) / 60;

        int imgHeight = UiUtils.scaled(88);
        FrameLayout.LayoutParams hrUavt = (FrameLayout.LayoutParams) findViewById(ResourceIds2.avatarButton).getLayoutParams();
        hrUavt.height = imgHeight;
        hrUavt.width = (imgHeight * 87) / 88;
        hrUavt.topMargin = (imgHeight * -50) / 88;
        hrUavt.rightMargin = (imgHeight * 6) / 88;

        final int winnerHeight = UiUtils.scaled(30);
        FrameLayout.LayoutParams pull_top = (FrameLayout.LayoutParams) findViewById(ResourceIds2.sideLabel).getLayoutParams();
        pull_top.width = winnerHeight;
        pull_top.height = winnerHeight;
        pull_top.topMargin = (winnerHeight * -50) / 30;
        pull_top.leftMargin = (winnerHeight * 30) / 30;


        ((TextView) findViewById(ResourceIds2.sideLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) UiUtils.scaled(25));
        ((TextView) findViewById(ResourceIds2.sideLabel)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds2.sideLabel)).setPadding(0, 0, 0, UiUtils.scaled(2));
        // Score user
        final int coinsHeight = (int) (UiUtils.scaled(40));
        FrameLayout.LayoutParams hrOcoins = (FrameLayout.LayoutParams) findViewById(ResourceIds2.coinsBox).getLayoutParams();
        hrOcoins.height = coinsHeight;
        hrOcoins.width = (coinsHeight * 200) / 40;
        hrOcoins.leftMargin = (coinsHeight * 15) / 40;
        hrOcoins.topMargin = (coinsHeight * 4) / 40;

        final int userNameHeight = UiUtils.scaled(36);
        FrameLayout.LayoutParams hrName = (FrameLayout.LayoutParams) findViewById(ResourceIds2.nameBox).getLayoutParams();
        hrName.height = userNameHeight;
        hrName.width = (userNameHeight * 150) / 36;
        hrName.leftMargin = hrName.rightMargin = (userNameHeight * 20) / 36;


        final int logoWidth2 = UiUtils.scaled(25);
        LinearLayout.LayoutParams chipScoIcon = (LinearLayout.LayoutParams) findViewById(ResourceIds2.chipIcon).getLayoutParams();
        chipScoIcon.width = logoWidth2;
        chipScoIcon.height = logoWidth2;
        chipScoIcon.topMargin = (logoWidth2 * 2) / 25;
        chipScoIcon.rightMargin = (logoWidth2 * 3) / 25;

        ((TextView) findViewById(ResourceIds2.chipValueText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) UiUtils.scaled(18));
        ((TextView) findViewById(ResourceIds2.chipValueText)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds2.chipValueText)).setPadding(0, 0, 0, UiUtils.scaled(2));


        final int minusWidth = (int) (UiUtils.scaled(54));
        FrameLayout.LayoutParams lpMinus = (FrameLayout.LayoutParams) findViewById(ResourceIds2.minusButton).getLayoutParams();
        lpMinus.height = minusWidth;
        lpMinus.width = (minusWidth * 50) / 54;

        final int plusWidth = (int) (UiUtils.scaled(54));
        FrameLayout.LayoutParams lpPlus = (FrameLayout.LayoutParams) findViewById(ResourceIds2.plusButton).getLayoutParams();
        lpPlus.height = plusWidth;
        lpPlus.width = (plusWidth * 50) / 54;

        final int platformHeight = UiUtils.scaled(48);
        FrameLayout.LayoutParams hr_platform = (FrameLayout.LayoutParams) findViewById(ResourceIds2.platformBox).getLayoutParams();
        hr_platform.height = platformHeight;
        hr_platform.width = (platformHeight * 75) / 48;
        hr_platform.leftMargin = (platformHeight * 90) / 48;
        hr_platform.topMargin = (platformHeight * 4) / 48;

        ((TextView) findViewById(ResourceIds2.userNameText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) UiUtils.scaled(18));
        ((TextView) findViewById(ResourceIds2.userNameText)).setTypeface(UiUtils.typeface);


        final int ownCoinWid = UiUtils.scaled(15);
        LinearLayout.LayoutParams hrOwnChipImg = (LinearLayout.LayoutParams) findViewById(ResourceIds2.coinIcon).getLayoutParams();
        hrOwnChipImg.width = ownCoinWid;
        hrOwnChipImg.height = ownCoinWid;
        hrOwnChipImg.rightMargin = (ownCoinWid * 3) / 15;

        ((TextView) findViewById(ResourceIds2.coinsText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) UiUtils.scaled(15));
        ((TextView) findViewById(ResourceIds2.coinsText)).setTypeface(UiUtils.typeface);

        final int sendHeight = UiUtils.scaled(40);
        FrameLayout.LayoutParams hr_send = (FrameLayout.LayoutParams) findViewById(ResourceIds2.betButton).getLayoutParams();
        hr_send.height = sendHeight;
        hr_send.width = (sendHeight * 115) / 40;
        hr_send.leftMargin = (sendHeight * 200) / 40;
        hr_send.topMargin = (sendHeight * 4) / 40;

        ((TextViewOutline) findViewById(ResourceIds2.betButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) UiUtils.scaled(20));
        ((TextViewOutline) findViewById(ResourceIds2.betButton)).setTypeface(UiUtils.typeface);
        ((TextViewOutline) findViewById(ResourceIds2.betButton)).setPadding(0, 0, 0, UiUtils.scaled(3));

        final int tableHeight = (int) (UiUtils.scaled(28));
        FrameLayout.LayoutParams hr_table = (FrameLayout.LayoutParams) findViewById(ResourceIds2.betBox).getLayoutParams();
        hr_table.height = tableHeight;
        hr_table.width = (tableHeight * 100) / 28;
        hr_table.rightMargin = (tableHeight * 2) / 28;
        hr_table.bottomMargin = (tableHeight * 70) / 28;

        int avtWidth = UiUtils.scaled(20);
        LinearLayout.LayoutParams hAvtIcon = (LinearLayout.LayoutParams) findViewById(ResourceIds2.betBoxIcon).getLayoutParams();
        hAvtIcon.width = avtWidth;
        hAvtIcon.height = avtWidth;
        hAvtIcon.rightMargin = (avtWidth * 4) / 20;
        hAvtIcon.topMargin = (avtWidth * 1) / 20;

        ((TextView) findViewById(ResourceIds2.totalBetText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) UiUtils.scaled(18));
        ((TextView) findViewById(ResourceIds2.totalBetText)).setTypeface(UiUtils.typeface);

        int carHeight = cardHeight;

        // Joker slot margins are written for a 112-unit card and scaled by cardHeight; with
        // cardHeight 224 the right margin is 4 and the top margin 20.
        int carMarginRight = (int) (carHeight * 2) / baseCardHeight;
        int carMarginTop = (int) (carHeight * 10) / baseCardHeight;
        FrameLayout.LayoutParams hrOcolor = (FrameLayout.LayoutParams) findViewById(ResourceIds2.jokerSlot).getLayoutParams();
        hrOcolor.height = carHeight;
        hrOcolor.width = cardWidth;
        hrOcolor.rightMargin = carMarginRight;
        hrOcolor.topMargin = carMarginTop;

        carHeight = cardHeight;

        // Side A's slot takes a right margin, and side B's below a left margin, of 135/112 of a
        // card height. With cardHeight 224 each margin is 270 and each bottom margin 50.
        carMarginRight = (int) (carHeight * 135) / baseCardHeight;
        carMarginTop = (int) (carHeight * 25) / baseCardHeight;
        FrameLayout.LayoutParams hrAndar = (FrameLayout.LayoutParams) findViewById(ResourceIds2.andarSlot).getLayoutParams();
        hrAndar.height = carHeight;
        hrAndar.width = cardWidth;
        hrAndar.rightMargin = carMarginRight;
        hrAndar.bottomMargin = carMarginTop;

        carHeight = cardHeight;

        carMarginRight = (int) (carHeight * 135) / baseCardHeight;
        carMarginTop = (int) (carHeight * 25) / baseCardHeight;
        FrameLayout.LayoutParams hrAndherPos = (FrameLayout.LayoutParams) findViewById(ResourceIds2.baharSlot).getLayoutParams();
        hrAndherPos.height = carHeight;
        hrAndherPos.width = cardWidth;
        hrAndherPos.leftMargin = carMarginRight;
        hrAndherPos.bottomMargin = carMarginTop;


        // Bet box
        ((TextView) findViewById(ResourceIds2.chipValueText)).setText(UiUtils.formatAmount(arr_chipValues[selectedChipIndex], false));

        // Fills in the nickname, balance and user image from GamePreferences.
        refreshBalance();
    }

    /**
     * Starts a round. After 2 s an automatic 100 bet is placed (with less than 100 coins the coin
     * store opens instead and the table closes), and 1 s after its chip animation ends the joker
     * is dealt. The buttons stay disabled until a side is chosen.
     */
    private void startRound() {
        // The views are taken off the screen before the lists are replaced; otherwise the hidden
        // cards of every past round would stay in their containers.
        detachCardViews(dealtCards);
        detachCardViews(arr_andherCards);
        detachCardViews(arr_baharCards);
        detachCardViews(deckCards);
        dealtCards.clear();
        arr_andherCards.clear();
        arr_baharCards.clear();
        deckCards.clear();

        dealtCards = new ArrayList();
        arr_andherCards = new ArrayList();
        arr_baharCards = new ArrayList();
        deckCards = new ArrayList();

        setButtonsEnabled(false);
        // Cleared so chips placed in the new round may re-enable the buttons.
        roundSettled = false;
        findViewById(ResourceIds2.sideLabel).setVisibility(View.INVISIBLE);

        if (instance != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // As the mini games' menu lets no one in with less, a balance below the
                    // automatic bet opens the coin store and leaves the table.
                    if (GamePreferences.getDurationLimit() < 100) {
                        // The store activity is started before exitGame finishes this one.
                        openCoinMarket(true, false);
                        exitGame();
                        return;
                    }
                    // The stake restarts at 100. placeBet gets 0 as the starting total, so the bet
                    // box counts up from 0 to 100.
                    currentBet = 100;
                    placeBet(0, 100, new CompletionCallback() {
                        @Override
                        public void onComplete() {
                            if (instance != null) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealPlayerCards();
                                    }
                                }, 1000);
                            }

                        }
                    });
                }
            }, 2000);
        }

    }

    /**
     * Starts each side's turn: it re-enables the bet buttons, so chips can be added between cards,
     * and deals one card to side.
     */
    final void enableAndDeal(int side) {
        setButtonsEnabled(true);
        dealCardTo(side);
    }

    /**
     * Moves the chip from the avatar to just above the bet box: horizontally for 600 ms, then
     * vertically for 600 ms, growing to full scale on the way. Next, over 625 ms, the bet total
     * counts from currentBet up to currentBet + chipValue while the chip's own label counts down
     * to 0. When the total finishes, the chips are removed and onAnimationCompletion runs if it is
     * not null.
     */
    private void animateChipToTable(long currentBet, long chipValue, final CompletionCallback onAnimationCompletion) {

        SoundManager.get(this).play(SoundManager.SOUND_CHIP);
        final long _currentBet = currentBet;
        final long _chipValue = chipValue;
        // Takes the chip that showBetChip just created; chips_arr must not be empty here.
        final ViewGroup chipView = (ViewGroup) chips_arr.get(0);
        int[] location = new int[2];
        int[] location2 = new int[2];

        TextView tv = ((TextView) chipView.findViewById(ResourceIds2.chipAmountText));

        View ii = findViewById(ResourceIds2.avatarButton);
        ii.getLocationInWindow(location);

        ViewGroup ii1 = (ViewGroup) findViewById(ResourceIds2.betBox);
        ii1.getLocationInWindow(location2);
        tv.setText(UiUtils.formatAmount(_chipValue, true));
        ObjectAnimator animMoveX = ObjectAnimator.ofFloat(chipView, View.X,
                ((float) location[0]),
                ((float) location2[0])
        );

        animMoveX.setDuration(600);

        // Stops the chip its own height above the bet box's top edge.
        ObjectAnimator animMoveY = ObjectAnimator.ofFloat(chipView, View.Y,
                ((float) location[1]),
                (float) (location2[1] - chipView.getHeight())
        );
        animMoveY.setDuration(600);

        AnimatorSet animShowChip = new AnimatorSet();
        // The moves are chained: X runs to its end, then Y starts.
        animShowChip.play(animMoveX).before(animMoveY);
        animShowChip.setInterpolator(new LinearInterpolator());
        animShowChip.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);

                ObjectAnimator animScaleX = ObjectAnimator.ofFloat(chipView, View.SCALE_X, 1f);
                ObjectAnimator animScaleY = ObjectAnimator.ofFloat(chipView, View.SCALE_Y, 1f);

                AnimatorSet animShowChip1 = new AnimatorSet();
                animShowChip1.playTogether(animScaleX, animScaleY);
                animShowChip1.setInterpolator(new LinearInterpolator());
                animShowChip1.setDuration(600);
                animShowChip1.start();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Counts as int; a total of 100 plus a 200 chip animates from 100 to 300.
                ValueAnimator val_animator1 = ValueAnimator.ofInt((int) (_currentBet), (int) ((int) _currentBet + _chipValue));
                val_animator1.setDuration(625);
                val_animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ((TextView) findViewById(ResourceIds2.totalBetText)).setText(UiUtils.formatAmount(Long.parseLong(animation.getAnimatedValue().toString()), true));

                    }
                });
                val_animator1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        removeChips();

                        if (onAnimationCompletion != null) {
                            onAnimationCompletion.onComplete();
                        }
                    }
                });
                ValueAnimator val_animator2 = ValueAnimator.ofInt((int) (_chipValue), 0);
                val_animator2.setDuration(625);
                val_animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        tv.setText(UiUtils.formatAmount(Long.parseLong(animation.getAnimatedValue().toString()), true));
                    }
                });
                val_animator2.start();
                val_animator1.start();

            }


        });


        // Puts the chip at the animation's start point before it becomes visible.
        chipView.setX(location[0]);
        chipView.setY(location[1]);
        chipView.setVisibility(View.VISIBLE);
        animShowChip.start();

    }

    /**
     * Disables the buttons and creates the chip. After 400 ms it deducts chipValue from the stored
     * balance, refreshes the coin label, and starts animateChipToTable with the total as it stood
     * before this chip. The balance is charged when the chip starts moving, not when the button is
     * pressed.
     */
    private void placeBet(long currentBet, long chipValue, CompletionCallback onAnimationCompletion) {
        final long _currentBet = currentBet;
        final long _chipValue = chipValue;
        setButtonsEnabled(false);

        showBetChip(chipValue);

        if (instance != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() - chipValue);
                    ((TextView) findViewById(ResourceIds2.coinsText)).setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false));
                    animateChipToTable(_currentBet, _chipValue, onAnimationCompletion);
                }
            }, 400);

        }


    }

    /**
     * Floats a rendered "+amount" or "-amount" image at the coin label for 2 s. A gain slides down
     * into place from scaled(-30); a loss slides up by scaled(-30). A loss refreshes the balance
     * label at once, while a gain refreshes it only when the image is hidden after 2 s.
     */
    private void showChangeText(boolean add, long balance) {

        int[] location = new int[2];
        findViewById(ResourceIds2.coinsText).getLocationInWindow(location);
        int changeTextStartX = (int) (location[0] - UiUtils.scaled(20));
        int changeTextStartY = (int) (location[1]);
        final ImageView ll_topRight = new ImageView(PlayingAndarBahar.this);
        ll_topRight.setImageBitmap(renderAmount(add ? "+" + UiUtils.formatAmount(balance, false) : "-" + UiUtils.formatAmount(balance, false)));

        Animation am;
        if (!add) {
            am = new TranslateAnimation(0.0f, 0.0f, 0.0f, UiUtils.scaled(-30));
        } else {
            am = new TranslateAnimation(0.0f, 0.0f, (int) (UiUtils.scaled(-30)), 0.0f);

        }
        am.setDuration((long) (2000));
        am.setFillAfter(false);
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(am);

        final FrameLayout.LayoutParams func = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        func.leftMargin = (int) (changeTextStartX);
        func.topMargin = (int) changeTextStartY;
        ((FrameLayout) findViewById(ResourceIds2.rootLayout)).addView(ll_topRight, func);

        ll_topRight.startAnimation(as);

        if (!add) {
            updateBalanceText(balance, add);
        }
        if (instance != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_topRight.setVisibility(View.GONE);
                    if (add) {
                        updateBalanceText(balance, add);
                    }

                }
            }, 2000);
        }


    }

    /**
     * Hides and detaches every chip in chips_arr; the list keeps its entry until the next
     * showBetChip.
     */
    private void removeChips() {
        for (int iii = 0; iii < chips_arr.size(); iii++) {
            View v1 = (View) (chips_arr.get(iii));
            v1.setVisibility(View.GONE);
            // A failure to detach is logged, and the loop goes on to the next chip.
            try {
                ViewGroup parent = (ViewGroup) v1.getParent();
                if (parent != null) {
                    parent.removeView(v1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshBalance() {
        ((TextView) findViewById(ResourceIds2.userNameText)).setText(GamePreferences.getNickname());
        ((TextView) findViewById(ResourceIds2.coinsText)).setText(String.format("%s", UiUtils.formatAmount(GamePreferences.getDurationLimit(), false)));

        BitmapUtils.loadPreferenceImage(this, (ImageView) findViewById(ResourceIds2.userImage));
    }

    /**
     * Rebuilds the full deck as one hidden card view per code in CardView.DECK_CODES, shuffles it
     * and deals the joker. Views left from an earlier deck are detached first.
     */
    private void dealPlayerCards() {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(CardView.DECK_CODES));
        if (deckCards != null) {
            for (Iterator it = deckCards.iterator(); it.hasNext(); ) {
                CardView v = (CardView) it.next();
                if (v.getParent() != null) {
                    v.setVisibility(View.GONE);
                    ((ViewGroup) v.getParent()).removeView(v);
                }
            }
        }
        deckCards = new ArrayList();
        for (int i = 0; i < list.size(); i++) {

            CardView customImageView = createCardView(list.get(i));

            deckCards.add(customImageView);
        }
        // Raises the views from last to first, so the first card ends up on top of the stack.
        for (int i = deckCards.size() - 1; i >= 0; i--) {
            ((CardView) deckCards.get(i)).bringToFront();
        }

        // Only the list is shuffled; the stacking order on screen stays as set above.
        Collections.shuffle(deckCards);
        dealNextCard();


    }

    /**
     * Deals the joker. It takes the last card of the shuffled deck and records it in dealtCards,
     * then flies it over 400 ms to the joker slot, scaled(10) below the slot's top.
     * CardDealListener takes over when it lands. deckCards must not be empty; dealPlayerCards has
     * just filled it.
     */
    private void dealNextCard() {
        SoundManager.get(this).play(SoundManager.SOUND_DEAL);
        int[] location = new int[2];


        CardView c = (CardView) deckCards.remove(deckCards.size() - 1);
        // The rest of the deck is reshuffled, which fixes the order in which dealCardTo will later
        // draw.
        Collections.shuffle(deckCards);
        dealtCards.add(c);
        findViewById(ResourceIds2.jokerSlot).getLocationInWindow(location);


        c.setX(c.getX());
        c.setY(c.getY());


        c.bringToFront();
        c.resetFace();
        c.setVisibility(View.VISIBLE);


        AnimatorSet as_a_top = new AnimatorSet();

        ObjectAnimator animX, animY, animAlpha;

        ObjectAnimator animScaleX, animScaleY;


        animX = ObjectAnimator.ofFloat(c, View.X, (float) (location[0]));
        animY = ObjectAnimator.ofFloat(c, View.Y, (float) (location[1] + UiUtils.scaled(10)));
        animAlpha = ObjectAnimator.ofFloat(c, View.ALPHA, .6f, 1f);
        animScaleX = ObjectAnimator.ofFloat(c, View.SCALE_X, .5f, 1.1f);
        animScaleY = ObjectAnimator.ofFloat(c, View.SCALE_Y, .5f, 1.1f);


        as_a_top.playTogether(animX, animY, animAlpha, animScaleX, animScaleY);
        as_a_top.setInterpolator(new LinearInterpolator());
        as_a_top.setDuration(400);
        as_a_top.addListener(new CardDealListener(this, c));
        as_a_top.start();

    }

    /**
     * Closes the leave dialog if it is open, and finishes the profile or coin store screen if
     * UiUtils reports it as the current activity. It is called before each side choice and before
     * each round result.
     */
    public void dismissDialogs() {
        if (dialog != null) {
            dialog.getDialog().dismiss();
            dialog = null;
        }

        if (UiUtils.currentActivity instanceof UserProfile || UiUtils.currentActivity instanceof CoinMarket) {
            UiUtils.currentActivity.finish();
        }
    }

    /**
     * Draws text as a row of glyph bitmaps. Text starting with '-' uses DigitGlyphs.negativeResIds
     * and anything else the positive set. Each character is looked up in DigitGlyphs.characters,
     * and unknown ones draw glyph 0. An empty string returns null.
     */
    public Bitmap renderAmount(String text) {
        ArrayList<Bitmap> bitmap_Arr = new ArrayList<Bitmap>();
        Bitmap new_bitmap = null;
        int[] nums = DigitGlyphs.positiveResIds;

        if (!text.equals("")) {
            char[] num_ = text.toCharArray();

            // Only the first character picks the glyph set; the sign itself is then drawn like any
            // other character.
            if (num_[0] == '-') {
                nums = DigitGlyphs.negativeResIds;
            }
            int lll;
            for (int iii = 0; iii < num_.length;
                 iii++) {

                for (lll = 0; lll < DigitGlyphs.characters.length; lll++) {
                    if (num_[iii] == DigitGlyphs.characters[lll]) {
                        break;
                    }
                }
                // characters without a glyph fall back to the first one
                if (lll >= DigitGlyphs.characters.length) {
                    lll = 0;
                }

                // Each character decodes and scales its own glyph resource on every call.
                Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), nums[lll]);
                bitmap1 = scaleBitmap(bitmap1, (int) UiUtils.scaledNarrow(12), (int) UiUtils.scaled(16));
                bitmap_Arr.add(bitmap1);
            }

            // The width adds scaled(4) after every glyph, and the height is the last glyph's
            // height plus scaled(15). Three 10 px glyphs with scaled(4) = 4 give a canvas 42 px
            // wide.
            int width = 0;
            int height = 0;

            for (int iii = 0; iii < bitmap_Arr.size(); iii++) {
                width = width + bitmap_Arr.get(iii).getWidth() + UiUtils.scaled(4);
                height = bitmap_Arr.get(iii).getHeight() + UiUtils.scaled(15);
            }

            // If bitmap creation throws, the error is logged and null is returned.
            try {
                new_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                Canvas newImg1 = new Canvas(new_bitmap);
                int currentX = 0;
                for (int iii = 0; iii < bitmap_Arr.size(); iii++) {
                    newImg1.drawBitmap(bitmap_Arr.get(iii), currentX, 0, null);

                    // Glyphs are drawn 3 px apart, so the same three glyphs sit at x = 0, 13 and
                    // 26 and end at 36; the rest of the new ARGB_8888 canvas stays transparent.
                    currentX = currentX + bitmap_Arr.get(iii).getWidth() + 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return new_bitmap;

    }

    /**
     * Returns {width, height} for a card view: the height is scaled(112) and the width is that
     * height times cardAspectRatio, giving {162, 224} when scaled(112) is 224.
     */
    public int[] chipSize() {
        int[] size = new int[2];
        size[1] = UiUtils.scaled(112);
        size[0] = (int) (size[1] * cardAspectRatio);
        return size;
    }

    /**
     * Scales bm to the target on its longer side and keeps its proportions; a square bitmap
     * becomes exactly newWidth by newHeight. A 48x64 glyph with target 12x16 is portrait, ratio 64
     * / 16 = 4, giving 12x16; a 64x48 one gives 12x9.
     */
    public Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        int toWidth = newWidth;
        int toHeight = newHeight;

        Log.v("Pictures", "Width and height are " + width + "--" + height);

        if (width > height) {
            // landscape
            float ratio = (float) width / newWidth;
            toHeight = (int) (height / ratio);
        } else if (height > width) {
            // portrait
            float ratio = (float) height / newHeight;
            toWidth = (int) (width / ratio);
        }

        Log.v("Pictures", "after scaling Width and height are " + toWidth + "--" + toHeight);

        Bitmap bmm = Bitmap.createScaledBitmap(bm, toWidth, toHeight, true);
        return bmm;
    }

    /**
     * Afterwards getInstance returns null, and delayed steps that check instance are no longer
     * posted.
     */
    public void clearInstance() {
        instance = null;
    }

    @Override
    public void runGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().freeMemory();
        System.gc();
    }

    /**
     * Moves selectedChipIndex by one and shows the new chip amount. A decrease at index 0, or an
     * increase at the last index, changes nothing.
     */
    void changeBet(boolean increase) {
        SoundManager.get(this).play(SoundManager.SOUND_CLICK);
        if (!increase && selectedChipIndex == 0 || increase && selectedChipIndex == (arr_chipValues.length - 1)) {
        } else {
            selectedChipIndex = increase ? selectedChipIndex + 1 : selectedChipIndex - 1;
            ((TextView) findViewById(ResourceIds2.chipValueText)).setText(UiUtils.formatAmount(arr_chipValues[selectedChipIndex], true));
        }

    }

    /**
     * Opens the CoinMarket activity with isCoinsStore, shoAdBeforeOpen and IsPlaying = true as
     * extras.
     */
    public void openCoinMarket(boolean isCoinsStore, boolean shoAdBeforeOpen) {
        Intent i = new Intent(PlayingAndarBahar.this, CoinMarket.class);
        i.putExtra("IsCoinsStore", isCoinsStore);
        i.putExtra("showads", shoAdBeforeOpen);
        i.putExtra("IsPlaying", true);
        startActivity(i);
        overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
    }

    /**
     * Both arguments are ignored; the label always shows the balance stored in GamePreferences.
     */
    public void updateBalanceText(long balance, boolean add) {
        ((TextView) findViewById(ResourceIds2.coinsText)).setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.minusButton) {
            SoundManager.get(this).play(SoundManager.SOUND_CLICK);
            changeBet(false);
        } else if (v.getId() == ResourceIds2.plusButton) {
            SoundManager.get(this).play(SoundManager.SOUND_CLICK);
            changeBet(true);
        } else if (v.getId() == ResourceIds2.betButton) {
            // A tap within 700 ms of the last tracked tap is dropped. The same clock guards the
            // avatar and back buttons, the leave dialog and the side callbacks.
            if (SystemClock.elapsedRealtime() - last_touch_time < 700) {
                return;
            } else {
                last_touch_time = SystemClock.elapsedRealtime();
            }
            SoundManager.get(this).play(SoundManager.SOUND_CLICK);
            // The balance must be strictly greater than the chip, so a 500 chip needs at least 501
            // coins; otherwise the coin store opens.
            if (GamePreferences.getDurationLimit() > arr_chipValues[selectedChipIndex]) {
                setButtonsEnabled(false);
                // The buttons come back on only if no match has settled the round while the chip
                // was moving.
                placeBet(currentBet, arr_chipValues[selectedChipIndex], new CompletionCallback() {
                    @Override
                    public void onComplete() {
                        if (!roundSettled) {
                            setButtonsEnabled(true);
                        }
                    }
                });
                // placeBet has already captured the old total for its count-up, so currentBet
                // includes the chip before the animation ends; 100 plus a 200 chip gives 300.
                currentBet = currentBet + arr_chipValues[selectedChipIndex];
            } else {
                openCoinMarket(true, false);
            }
        } else if (v.getId() == ResourceIds2.avatarButton) {
            if (SystemClock.elapsedRealtime() - last_touch_time < 700) {
                return;
            } else {
                last_touch_time = SystemClock.elapsedRealtime();
            }
            SoundManager.get(this).play(SoundManager.SOUND_CLICK);
            Intent i_profile = new Intent(PlayingAndarBahar.this, UserProfile.class);
            i_profile.putExtra("isFromPlaying", true);
            startActivity(i_profile);
            overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
        } else if (v.getId() == ResourceIds2.backButton) {
            if (SystemClock.elapsedRealtime() - last_touch_time < 700) {
                return;
            } else {
                last_touch_time = SystemClock.elapsedRealtime();
            }
            SoundManager.get(this).play(SoundManager.SOUND_CLICK);
            // The leave dialog shows the current stake.
            showLeaveDialog(currentBet);
        }
    }

    /**
     * Applies the playing theme on Android 8.0 and later before the view is created. If
     * restartIfPidChanged returns true, nothing else is set up; otherwise it lays out and wires
     * the screen and starts the first round.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(StyleRes.playingTheme, true);
        }
        super.onCreate(savedInstanceState);
        if (restartIfPidChanged()) {
            return;
        }

        setContentView(ResourceIdsSecondary.andarBaharLayout);
        // instance must be set before startRound, because its delayed steps are posted only while
        // instance is non-null.
        instance = this;
        gameFinished = true;

        layoutViews();

        bindClicks();

        startRound();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Sets instance again and refreshes the name and balance each time the table returns to the
     * front, for example after the coin store or profile screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (restartIfPidChanged()) {
            return;
        }


        // hide navigation bar
        hideSystemUi();
        gameFinished = true;
        instance = this;
        ((TextView) findViewById(ResourceIds2.userNameText)).setText(GamePreferences.getNickname());
        ((TextView) findViewById(ResourceIds2.coinsText)).setText(String.format("%s", UiUtils.formatAmount(GamePreferences.getDurationLimit(), false)));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Every trim level leads to the finalization and garbage-collection requests in
     * runGarbageCollection.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        runGarbageCollection();
    }

    /**
     * Each time the window regains focus, it reapplies sticky immersive full-screen flags; on API
     * 28 and later it also sets a cutout mode through CutoutHelper.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int build_i = Build.VERSION.SDK_INT;
        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (build_i >= 28) {
                CutoutHelper.setCutoutMode(getWindow().getAttributes(), 2);
            }
        }
    }
}
