package com.dorlario.indianrummy;

import app.common.BoardListener;
import app.common.PlayerState;
import app.common.UiUtils;
import app.resources.AnimRes;
import resources.Drawables;
import app.resources.ResourceIds;

import cardgame.Card;
import cardgame.GameConstants;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import java.util.ArrayList;

import handler.UiHandler;
import app.reward.PromoDialog2;
import app.reward.RewardDialog;

import me.grantland.widget.AutofitTextView;

import utility.GamePreferences;
import utility.RoundedImageView;

/**
 * Game table screen. Seats are identified by the int fields leftSeat, rightSeat, seatLeft,
 * seatRight, seatTopRight and the static otherSeat, and most methods branch on which of these a
 * seat number equals.
 */
public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {
    public static int otherSeat;
    final int maxPlayers;
    boolean handInProgress;
    int cardWidth2, seatTopRight, seatLeft, seatRight, soundSetting;
    int cardHeight3, lastPageIndex, leftSeat, rightSeat, currentSeat;
    public int gameState = 0;
    ImageView leftCardSlot, rightAvatar, discardSlotA, discardSlotB, avatarBadge, bottomAvatar, bottomSeatView, markerImage, bottomCard, giftIcon, discardImage, tableImage, chipIcon, closeButton, closeButton2, animatedCard;
    RoundedImageView avatarImage, avatarView, avatarView2, avatarImage2, avatarView1, avatarView5;
    TextView leftNameLabel, rightNameLabel, rightPlayerLabel, bottomPlayerLabel, handCountText, leftScoreText, nameText, roundLabel, bottomChipLabel, seatNChipsView, infoText, bottomText, balanceText, bottomScoreText2, roundText;
    TextView topNameLabel, betLabel, messageText, bottomScoreText, bottomPointsLabel;
    FrameLayout cardLayer, discardLayout, discardFrame;
    LinearLayout actionLayout, bottomBar;
    Button actionButton, declareButton;
    ConstraintLayout rootLayout;
    CountDownTimer roundTimer, turnTimer;
    PromoDialog2 cardBitmapCache;
    UiHandler uiHandler;
    PageChangeListener pageChangeListener;
    float[] coordinates;
    ArrayList topCards, rightCards, bottomCards2, bottomCards, discardCards2, extraCards, handCards, fourthSeatCards, bottomMeld, groupNPCards, rightMeld, discardCards;
    BoardListener bottomPlayerInfo, bottomLottie, deckPileFour, deckPileTwo, deckPileSix, deckPileThree;
    PlayerState dropOverlayLottie, meldPileOne, discardSound, dealSound, handView, bottomOverlayLottie;
    String currentCardString;
    Animation fadeInAnimation, fadeInAnimation2, shakeAnimation, slideOutAnimation;
    private final int minPlayers;

    // Floats a "+amount" or "-amount" label over the seat's chip text and updates the seat's chips.
    private void dealSeat(final int seat, final boolean isWin, final long amount, final boolean isLast, final boolean animate) {
        // Stays {0, 0} when the seat matches none of the known seats, so the label is then drawn
        // at the top-left corner of the card layer (shifted left by the offset below).
        int[] loc = new int[2];
        if (seat == leftSeat) {
            seatNChipsView.getLocationInWindow(loc);
        } else if (seat == rightSeat) {
            bottomScoreText2.getLocationInWindow(loc);
        } else if (seat == seatLeft) {
            infoText.getLocationInWindow(loc);
        } else if (seat == seatTopRight) {
            bottomText.getLocationInWindow(loc);
        } else if (seat == seatRight) {
            roundText.getLocationInWindow(loc);
        } else if (seat == otherSeat) {
            balanceText.getLocationInWindow(loc);
        }
        // The label starts 20 scaled units left of the seat's chip text so the sign character sits
        // ahead of the amount.
        final int x = loc[0] - UiUtils.scale(20);
        final int y = loc[1];
        final ImageView img = new ImageView(this);
        img.setImageBitmap(buildTextBitmap((isWin ? "+" : "-") + UiUtils.formatAmount(amount, false)));
        // -2 is WRAP_CONTENT in both directions, so the label takes the size of the generated
        // bitmap.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.leftMargin = x;
        lp.topMargin = y;
        cardLayer.addView(img, lp);
        Animation up;
        // A loss floats the label upward from the text by 30 scaled units, while a win drops it
        // from 30 units above into place. For example, with a scale of 2 a loss moves the label
        // from y to y - 60 over the 2000 ms.
        if (!isWin) {
            up = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) UiUtils.scale(-30));
        } else {
            up = new TranslateAnimation(0.0f, 0.0f, (float) UiUtils.scale(-30), 0.0f);
        }
        up.setDuration(2000L);
        // Without fill-after the label snaps back to its start position when the animation ends.
        // It is then hidden by the delayed task below, so the snap is not seen.
        up.setFillAfter(false);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(up);
        img.startAnimation(set);
        // A loss is taken off the seat's chips at once, but a win is only added after the 2000 ms
        // label animation, in the delayed task. Moving the win update out of the task would show
        // the new total before the label arrives.
        if (!isWin) {
            adjustSeatChips(seat, amount, isWin, animate);
        }
        // When there is no handler, the label is never hidden and a win is never applied to the
        // seat's chips.
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                public void run() {
                    // 8 is View.GONE, so the label stops taking layout space but stays attached to
                    // the card layer.
                    img.setVisibility(8);
                    if (isWin) {
                        adjustSeatChips(seat, amount, isWin, animate);
                    }
                    // Only the last payout, and only when it goes to otherSeat, moves the game on.
                    // This call must therefore be made last for that seat, or the next round never
                    // starts.
                    if (isLast && seat == MindiPlaying.otherSeat && uiHandler != null) {
                        uiHandler.postDelayed(new Runnable() {
                            public void run() {
                                // The fast-forward flags are read here and cleared only on the
                                // skip path. On the normal path they are already both false, so
                                // nothing needs resetting.
                                if (!UiUtils.fastForward && !UiUtils.fastForwardNext) {
                                    dealCards2();
                                    return;
                                }
                                skipRound();
                                UiUtils.fastForward = false;
                                UiUtils.fastForwardNext = false;
                            }
                        }, 500L);
                    }
                }
            }, 2000L);
        }
    }

    /**
     * Disposes of the second piles first and then clears the selection.
     */
    final void refreshViews() {
        disposeSecondPiles();
        clearSelection();
    }

    private void showDiscardCard() {
        // This placeholder card is replaced on every matching seat branch. It is only kept when
        // currentSeat matches none of the five seats, and then no view is shown.
        Card temp = new Card(this);
        ImageView targetView = null;
        if (currentSeat == seatLeft) {
            temp = pickRandomCard(bottomCards);
            this.currentCardString = temp.getCardString();
            findViewById(ResourceIds.seatLeftCard).setTag(temp.getCardString());
            findViewById(ResourceIds.seatLeftCard).setVisibility(0);
            targetView = findViewById(ResourceIds.seatLeftCard);
        } else if (currentSeat == leftSeat) {
            temp = pickRandomCard(topCards);
            this.currentCardString = temp.getCardString();
            findViewById(ResourceIds.leftSeatCard).setTag(temp.getCardString());
            findViewById(ResourceIds.leftSeatCard).setVisibility(0);
            targetView = findViewById(ResourceIds.leftSeatCard);
        } else if (currentSeat == seatRight) {
            temp = pickRandomCard(rightCards);
            this.currentCardString = temp.getCardString();
            findViewById(ResourceIds.seatRightCard).setTag(temp.getCardString());
            findViewById(ResourceIds.seatRightCard).setVisibility(0);
            targetView = findViewById(ResourceIds.seatRightCard);
        } else if (currentSeat == rightSeat) {
            temp = pickRandomCard(fourthSeatCards);
            this.currentCardString = temp.getCardString();
            findViewById(ResourceIds.rightSeatCard).setTag(temp.getCardString());
            findViewById(ResourceIds.rightSeatCard).setVisibility(0);
            targetView = findViewById(ResourceIds.rightSeatCard);
        } else if (currentSeat == seatTopRight) {
            temp = pickRandomCard(extraCards);
            this.currentCardString = temp.getCardString();
            findViewById(ResourceIds.seatTopRightCard).setTag(temp.getCardString());
            findViewById(ResourceIds.seatTopRightCard).setVisibility(0);
            targetView = findViewById(ResourceIds.seatTopRightCard);
        }
        // The state moves to STATE_CARD_SHOWN even when no seat matched and no card view was made
        // visible.
        this.gameState = GameConstants.STATE_CARD_SHOWN;
        if (targetView != null) {
            // The card back follows the bet amount from 0 to 4. Any other value leaves the view
            // with whatever image it already had.
            if (GamePreferences.getBetAmount() == 0) {
                targetView.setImageResource(Drawables.cardBack0);
            } else if (GamePreferences.getBetAmount() == 1) {
                targetView.setImageResource(Drawables.cardBack1);
            } else if (GamePreferences.getBetAmount() == 2) {
                targetView.setImageResource(Drawables.cardBack2);
            } else if (GamePreferences.getBetAmount() == 3) {
                targetView.setImageResource(Drawables.cardBack3);
            } else if (GamePreferences.getBetAmount() == 4) {
                targetView.setImageResource(Drawables.cardBack4);
            }
            // The two right-hand seats tilt the card the other way: 320 degrees is -40, which
            // mirrors the 40 degrees used for the other seats.
            if (currentSeat == seatTopRight || currentSeat == rightSeat) {
                targetView.setRotation(320.0f);
            } else {
                targetView.setRotation(40.0f);
            }
        }
    }

    private void bindViews() {
        // The soundSetting field receives the stored screen width and lastPageIndex receives the
        // screen height.
        this.soundSetting = GamePreferences.getScreenWidth();
        this.lastPageIndex = GamePreferences.getScreenHeight();
        this.fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeIn);
        this.fadeInAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeInAlt);
        this.shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.shake);
        this.slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slideOut);
        this.tableImage = findViewById(ResourceIds.tableImage);
        this.avatarImage = findViewById(ResourceIds.avatarImage);
        this.avatarView2 = findViewById(ResourceIds.avatarView2);
        this.avatarView = findViewById(ResourceIds.avatarView);
        this.avatarView1 = findViewById(ResourceIds.avatarView1);
        this.avatarImage2 = findViewById(ResourceIds.avatarImage2);
        this.avatarView5 = findViewById(ResourceIds.avatarView5);
        this.declareButton = findViewById(ResourceIds.declareButton);
        this.actionButton = findViewById(ResourceIds.actionButton);
        this.bottomBar = findViewById(ResourceIds.bottomBar);
        // The activity handles all taps itself through onClick, so every clickable view here is
        // routed to the same listener.
        this.declareButton.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        this.bottomBar.setOnClickListener(this);

        this.bottomScoreText = findViewById(ResourceIds.bottomScoreText);
        this.bottomScoreText.setOnClickListener(this);
        this.cardLayer = findViewById(ResourceIds.cardLayer);
        this.discardLayout = findViewById(ResourceIds.discardLayout);
        this.discardLayout.setOnClickListener(this);
        ((TextView) findViewById(ResourceIds.playerName1)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.playerName1)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.playerName1)).setSelected(true);
        ((TextView) findViewById(ResourceIds.playerName2)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.playerName2)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.playerName2)).setSelected(true);
        ((TextView) findViewById(ResourceIds.playerName3)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.playerName3)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.playerName3)).setSelected(true);
        ((TextView) findViewById(ResourceIds.playerName4)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.playerName4)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.playerName4)).setSelected(true);
        ((TextView) findViewById(ResourceIds.playerName5)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.playerName5)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.playerName5)).setSelected(true);
        ((TextView) findViewById(ResourceIds.playerName6)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.playerName6)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.playerName6)).setSelected(true);
        ((TextView) findViewById(ResourceIds.hintText)).setTextSize(0, (float) UiUtils.scale(15));
        ((TextView) findViewById(ResourceIds.hintText)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.hintText)).setVisibility(View.INVISIBLE);

        this.markerImage = findViewById(ResourceIds.markerImage);
        this.bottomSeatView = findViewById(ResourceIds.bottomSeatView);
        this.chipIcon = findViewById(ResourceIds.chipIcon);
        this.bottomCard = findViewById(ResourceIds.bottomCard);
        this.giftIcon = findViewById(ResourceIds.giftIcon);
        this.discardImage = findViewById(ResourceIds.discardImage);
        this.topNameLabel = findViewById(ResourceIds.topNameLabel);
        // The first argument 0 is TypedValue.COMPLEX_UNIT_PX. Sizes are therefore raw pixels
        // already scaled by UiUtils.scale, not sp, and the system font-size setting does not
        // change them.
        this.topNameLabel.setTextSize(0, (float) UiUtils.scale(10));
        this.topNameLabel.setTypeface(UiUtils.typeface);
        this.leftNameLabel = findViewById(ResourceIds.leftNameLabel);
        this.leftNameLabel.setTextSize(0, (float) UiUtils.scale(10));
        this.leftNameLabel.setTypeface(UiUtils.typeface);
        // 17 is Gravity.CENTER, which centres the label both horizontally and vertically.
        this.leftNameLabel.setGravity(17);
        this.rightNameLabel = findViewById(ResourceIds.rightNameLabel);
        this.rightNameLabel.setTextSize(0, (float) UiUtils.scale(10));
        this.rightNameLabel.setTypeface(UiUtils.typeface);
        this.rightNameLabel.setGravity(17);
        this.rightPlayerLabel = findViewById(ResourceIds.rightPlayerLabel);
        this.rightPlayerLabel.setTextSize(0, (float) UiUtils.scale(10));
        this.rightPlayerLabel.setTypeface(UiUtils.typeface);
        this.rightPlayerLabel.setGravity(17);
        this.bottomPlayerLabel = findViewById(ResourceIds.bottomPlayerLabel);
        this.bottomPlayerLabel.setTextSize(0, (float) UiUtils.scale(10));
        this.bottomPlayerLabel.setTypeface(UiUtils.typeface);
        this.bottomPlayerLabel.setGravity(17);
        this.handCountText = findViewById(ResourceIds.handCountText);
        this.handCountText.setTextSize(0, (float) UiUtils.scale(10));
        this.handCountText.setTypeface(UiUtils.typeface);
        this.handCountText.setSelected(true);
        this.leftScoreText = findViewById(ResourceIds.leftScoreText);
        this.leftScoreText.setTextSize(0, (float) UiUtils.scale(20));
        this.leftScoreText.setTypeface(UiUtils.typeface);
        this.nameText = findViewById(ResourceIds.nameText);
        this.nameText.setTextSize(0, (float) UiUtils.scale(20));
        this.nameText.setTypeface(UiUtils.typeface);
        this.roundLabel = findViewById(ResourceIds.roundLabel);
        this.roundLabel.setTextSize(0, (float) UiUtils.scale(20));
        this.roundLabel.setTypeface(UiUtils.typeface);
        this.bottomChipLabel = findViewById(ResourceIds.bottomChipLabel);
        this.bottomChipLabel.setTextSize(0, (float) UiUtils.scale(20));
        this.bottomChipLabel.setTypeface(UiUtils.typeface);
        this.balanceText = findViewById(ResourceIds.balanceText);
        this.balanceText.setTextSize(0, (float) UiUtils.scale(8));
        this.balanceText.setTypeface(UiUtils.typeface);
        this.seatNChipsView = findViewById(ResourceIds.seatNChipsView);
        this.seatNChipsView.setTextSize(0, (float) UiUtils.scale(8));
        this.seatNChipsView.setTypeface(UiUtils.typeface);
        this.bottomScoreText2 = findViewById(ResourceIds.bottomScoreText2);
        this.bottomScoreText2.setTextSize(0, (float) UiUtils.scale(8));
        this.bottomScoreText2.setTypeface(UiUtils.typeface);
        this.infoText = findViewById(ResourceIds.infoText);
        this.infoText.setTextSize(0, (float) UiUtils.scale(8));
        this.infoText.setTypeface(UiUtils.typeface);
        this.bottomText = findViewById(ResourceIds.bottomText);
        this.bottomText.setTextSize(0, (float) UiUtils.scale(8));
        this.bottomText.setTypeface(UiUtils.typeface);
        this.roundText = findViewById(ResourceIds.roundText);
        this.roundText.setTextSize(0, (float) UiUtils.scale(8));
        this.roundText.setTypeface(UiUtils.typeface);
        this.actionLayout = findViewById(ResourceIds.actionLayout);
        this.actionLayout.setOnClickListener(this);
        this.discardFrame = findViewById(ResourceIds.discardFrame);
        this.discardFrame.setVisibility(View.VISIBLE);
        this.animatedCard = findViewById(ResourceIds.animatedCard);
        this.animatedCard.setOnClickListener(this);
        this.closeButton2 = findViewById(ResourceIds.closeButton2);
        this.closeButton2.setOnClickListener(this);
        // The image and background are both cleared while the click listener stays set, so the
        // view shows nothing but still receives taps.
        this.closeButton2.setImageResource(0);
        this.closeButton2.setBackgroundResource(0);
        this.rootLayout = findViewById(ResourceIds.rootLayout);
        this.closeButton = findViewById(ResourceIds.closeButton);
        this.closeButton.setOnClickListener(this);
        this.betLabel = findViewById(ResourceIds.betLabel);
        this.betLabel.setTextSize(0, (float) UiUtils.scale(15));
        this.betLabel.setTypeface(UiUtils.typeface);
        this.bottomPointsLabel = findViewById(ResourceIds.bottomPointsLabel);
        this.bottomPointsLabel.setTextSize(0, (float) UiUtils.scale(20));
        this.bottomPointsLabel.setTypeface(UiUtils.typeface);
        this.messageText = findViewById(ResourceIds.messageText);
        this.messageText.setTextSize(0, (float) UiUtils.scale(20));
        this.messageText.setTypeface(UiUtils.typeface);
        TextView other = findViewById(ResourceIds.otherText);
        other.setTextSize(0, (float) UiUtils.scale(20));
        other.setTypeface(UiUtils.typeface);
        TextView team = findViewById(ResourceIds.teamText);
        team.setTextSize(0, (float) UiUtils.scale(20));
        team.setTypeface(UiUtils.typeface);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.teamText).getLayoutParams()).rightMargin = UiUtils.scale(10);
        ((TextView) findViewById(ResourceIds.panelOneTitle)).setTextSize(0, (float) UiUtils.scale(14));
        ((AutofitTextView) findViewById(ResourceIds.panelOneName)).setMaxTextSize(0, UiUtils.scale(16));
        ((AutofitTextView) findViewById(ResourceIds.panelOneName)).setMinTextSize(0, UiUtils.scale(6));
        ((TextView) findViewById(ResourceIds.panelOneRowFirst)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelOneRowSecond)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelOneRowThird)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelOneRowFourth)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelTwoTitle)).setTextSize(0, (float) UiUtils.scale(14));
        ((AutofitTextView) findViewById(ResourceIds.panelTwoName)).setMaxTextSize(0, UiUtils.scale(16));
        ((AutofitTextView) findViewById(ResourceIds.panelTwoName)).setMinTextSize(0, UiUtils.scale(6));
        ((TextView) findViewById(ResourceIds.panelTwoRowFirst)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelTwoRowSecond)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelTwoRowThird)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelTwoRowFourth)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.centerText)).setTextSize(0, (float) UiUtils.scale(18));
        applyFonts();
        ((TextView) findViewById(ResourceIds.centerText)).setTypeface(UiUtils.typeface);
        this.leftCardSlot = findViewById(ResourceIds.leftCardSlot);
        this.discardSlotB = findViewById(ResourceIds.discardSlotB);
        this.rightAvatar = findViewById(ResourceIds.rightAvatar);
        this.discardSlotA = findViewById(ResourceIds.discardSlotA);
        this.bottomAvatar = findViewById(ResourceIds.bottomAvatar);
        this.avatarBadge = findViewById(ResourceIds.avatarBadge);
        // Each Lottie view is wrapped once here. Calling bindViews again would create new wrappers
        // around the same views.
        this.bottomPlayerInfo = new BoardListener(this, (LottieAnimationView) findViewById(ResourceIds.bottomPlayerInfo));
        this.deckPileTwo = new BoardListener(this, (LottieAnimationView) findViewById(ResourceIds.deckPileTwo));
        this.deckPileFour = new BoardListener(this, (LottieAnimationView) findViewById(ResourceIds.deckPileFour));
        this.deckPileThree = new BoardListener(this, (LottieAnimationView) findViewById(ResourceIds.deckPileThree));
        this.deckPileSix = new BoardListener(this, (LottieAnimationView) findViewById(ResourceIds.deckPileSix));
        this.bottomLottie = new BoardListener(this, (LottieAnimationView) findViewById(ResourceIds.bottomLottie));
        this.meldPileOne = new PlayerState(this, true, (LottieAnimationView) findViewById(ResourceIds.meldPileOne));
        this.handView = new PlayerState(this, true, (LottieAnimationView) findViewById(ResourceIds.handView));
        this.bottomOverlayLottie = new PlayerState(this, true, (LottieAnimationView) findViewById(ResourceIds.bottomOverlayLottie));
        this.discardSound = new PlayerState(this, true, (LottieAnimationView) findViewById(ResourceIds.discardSound));
        this.dropOverlayLottie = new PlayerState(this, true, (LottieAnimationView) findViewById(ResourceIds.dropOverlayLottie));
        this.dealSound = new PlayerState(this, true, (LottieAnimationView) findViewById(ResourceIds.dealSound));
    }

    // Picks the group holding the most cards of rank 10 or higher; falls back to the largest group.
    private ArrayList findBestGroup(ArrayList group) {
        int amount1 = 0;
        int amount2 = 0;
        int amount3 = 0;
        int i;
        int j;
        for (i = 0; i < group.size(); i++) {
            for (j = 0; j < ((ArrayList) group.get(i)).size(); j++) {
                // Cards of rank 10 or higher are counted for the group they are in.
                if (((Card) ((ArrayList) group.get(i)).get(j)).getRank() >= 10) {
                    if (i == 0) {
                        amount1++;
                    }
                    if (i == 1) {
                        amount2++;
                    }
                    if (i == 2) {
                        amount3++;
                    }
                }
            }
        }
        // With exactly two groups, the higher count wins. On a tie the larger group wins, and a
        // tie in size as well goes to the second group.
        if (group.size() == 2) {
            if (amount1 == amount2) {
                if (((ArrayList) group.get(0)).size() > ((ArrayList) group.get(1)).size()) {
                    return (ArrayList) group.get(0);
                }
                return (ArrayList) group.get(1);
            } else if (amount1 > amount2) {
                return (ArrayList) group.get(0);
            } else {
                return (ArrayList) group.get(1);
            }
        }
        // Only groups with at least one high card take part, and their original positions are kept
        // in scoreGroups. For example, counts of 2, 0 and 2 give scores [2, 2] with groups [0, 2],
        // and the strict > then keeps group 0.
        ArrayList scores = new ArrayList();
        ArrayList scoreGroups = new ArrayList();
        if (amount1 > 0) {
            scores.add(Integer.valueOf(amount1));
            scoreGroups.add(Integer.valueOf(0));
        }
        if (amount2 > 0) {
            scores.add(Integer.valueOf(amount2));
            scoreGroups.add(Integer.valueOf(1));
        }
        if (amount3 > 0) {
            scores.add(Integer.valueOf(amount3));
            scoreGroups.add(Integer.valueOf(2));
        }
        int maxValue;
        int idx;
        if (scores.size() > 0) {
            maxValue = 0;
            idx = 0;
            for (i = 0; i < scores.size(); i++) {
                if (((Integer) scores.get(i)).intValue() > maxValue) {
                    maxValue = ((Integer) scores.get(i)).intValue();
                    idx = ((Integer) scoreGroups.get(i)).intValue();
                }
            }
        } else {
            // No counted group has a high card, so the largest group wins. Equal sizes go to the
            // earliest group, and a list of empty groups returns group 0.
            maxValue = 0;
            idx = 0;
            for (j = 0; j < group.size(); j++) {
                if (((ArrayList) group.get(j)).size() > maxValue) {
                    maxValue = ((ArrayList) group.get(j)).size();
                    idx = j;
                }
            }
        }
        // An empty list of groups throws here, because group.get(0) is reached.
        return (ArrayList) group.get(idx);
    }

    final void resetRound() {
        // The coin balance is stored from RewardDialog.remainingSeconds before anything else is
        // torn down.
        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
        // Each timer is cancelled and nulled, so calling resetRound again skips both timers.
        if (this.roundTimer != null) {
            this.roundTimer.cancel();
            this.roundTimer = null;
        }
        if (this.turnTimer != null) {
            this.turnTimer.cancel();
            this.turnTimer = null;
        }
        releaseHandlers();
        // The fast-forward flags are cleared so the next round is dealt normally rather than
        // skipped.
        UiUtils.fastForward = false;
        UiUtils.fastForwardNext = false;
    }

    /**
     * Adds every card view to the discard frame in a fixed order: hand, right, fourth seat, top,
     * extra, bottom. Views added later are drawn on top of earlier ones, so the bottom seat's
     * cards end up uppermost.
     */
    private void addCardsToLayout() {
        try {
            int i;
            for (i = 0; i < this.handCards.size(); i++) {
                ((Card) this.handCards.get(i)).setScaleX(1.0f);
                ((Card) this.handCards.get(i)).setScaleY(1.0f);
                // Every card gets the same cardWidth2 by cardHeight3 size, whichever list it comes
                // from.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.cardWidth2, this.cardHeight3);
                ((FrameLayout) findViewById(ResourceIds.discardFrame)).addView((View) this.handCards.get(i), params);
            }
            for (i = 0; i < this.rightCards.size(); i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.cardWidth2, this.cardHeight3);
                ((FrameLayout) findViewById(ResourceIds.discardFrame)).addView((View) this.rightCards.get(i), params);
            }
            for (i = 0; i < this.fourthSeatCards.size(); i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.cardWidth2, this.cardHeight3);
                ((FrameLayout) findViewById(ResourceIds.discardFrame)).addView((View) this.fourthSeatCards.get(i), params);
            }
            for (i = 0; i < this.topCards.size(); i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.cardWidth2, this.cardHeight3);
                ((FrameLayout) findViewById(ResourceIds.discardFrame)).addView((View) this.topCards.get(i), params);
            }
            for (i = 0; i < this.extraCards.size(); i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.cardWidth2, this.cardHeight3);
                ((FrameLayout) findViewById(ResourceIds.discardFrame)).addView((View) this.extraCards.get(i), params);
            }
            for (i = 0; i < this.bottomCards.size(); i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.cardWidth2, this.cardHeight3);
                ((FrameLayout) findViewById(ResourceIds.discardFrame)).addView((View) this.bottomCards.get(i), params);
            }
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
    }
}
