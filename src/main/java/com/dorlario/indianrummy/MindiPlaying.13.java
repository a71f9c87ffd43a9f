package com.dorlario.indianrummy;

import app.common.BoardListener;
import common.GameConstants;
import app.common.PlayerState;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.ColorRes;
import app.resources.ResourceIds2;

import cardtable.Card;
import cardtable.CardDealer;
import cardtable.PileView;
import cardtable.SeatPanel;

import layouts.CardLayouts;
import rummy.meld.PlayerSeat;
import app.reward.PromoDialog2;
import scheduling.Scheduler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import utility.GamePreferences;
import utility.RoundedImageView;

public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {
    public static long gameBet;
    public static PileView pileOne;
    public static PileView pileTwo;
    public static PileView pile3;
    public static PileView pile4;
    public static PileView pile5;
    public static PileView pile6;
    public static int bottomSeat;
    public static int firstRoundWins;
    public static int fulliMeldCount;
    public static int charkatMeldCount;
    public static int fourthRoundWins;
    public static int fifthRoundWins;
    public static int fulliExtraCount;
    public static int charkatExtraCount;
    public static int eighthRoundWins;
    public static int ownPlayCount;
    public static int droppedCount;
    public static int currentWinnerIndex;
    public static int dropCount;
    public static int playerCount = 4;
    private static ArrayList playedCards = new ArrayList();
    public static boolean canDeclare = false;
    ImageView giftIcon;
    ImageView discardImage;
    ImageView bottomCard;
    ImageView avatarBadge;
    ImageView chipIcon;
    TextView handCountText;
    int roundCount;
    int meldSize;
    int turnCount;
    int dealerIndex;
    float posX;
    float posY;
    BoardListener boardListener;
    BoardListener secondBoardListener;
    Button actionButton;
    PlayerState playerState;
    ConstraintLayout rootLayout;
    PromoDialog2 promoDialog;
    SeatPanel firstSeatPanel;
    TextView messageText;
    Scheduler uiHandler;
    int seatSixIndex;
    SeatPanel secondSeatPanel;
    ViewPager cardPager;
    PageChangeListener pageListener;
    RoundedImageView avatarView5;
    Button declareButton;
    SoundManager soundManager;
    ImageView closeButton2;
    Animation cardAnimation;
    public int gameState = 0;
    public String gameMode = GameConstants.DEFAULT_MODE;
    final int referenceSize;
    private final int baseWidth;
    private final int baseHeight;
    public int panelWidth;
    ArrayList topCards;
    ArrayList meldGroupLeft;
    ArrayList bottomCards;
    ArrayList openCards;
    ArrayList bottomCards2;
    ArrayList seatSixCards;
    ArrayList rightCards;
    ArrayList discardCards2;
    ArrayList extraCards;
    ArrayList drawPileCards;
    ArrayList handCards;
    ArrayList bottomPlayerNames;
    ArrayList rightMeld;
    ArrayList discardCards;
    String trumpSuit;
    int seatLeft;
    int leftSeat;
    int seatRight;
    int rightSeat;
    int seatTopRight;
    boolean isSeatLocked;
    ArrayList selectedCards;
    ArrayList candidateCards;
    ArrayList flyingCards;
    boolean handInProgress;
    int currentSeat;
    int[] positions;
    ArrayList historyList;
    private int currentTurn;
    View.OnTouchListener cardTouchListener;
    View.OnTouchListener deckTouchListener;

    private void resetTable() {
        // Selection is cleared before the card lists are emptied, so it never points at cards that
        // have already been removed.
        clearSelection();
        if (discardCards.size() > 0) {
            discardCards.clear();
        }
        rightMeld.clear();
        disposeSecondPiles();
        dealerIndex = 0;
        turnCount = 0;
        meldSize = 0;
        roundCount = 0;
        // Cards are hidden before their lists are cleared, because clearing removes only the
        // references and leaves the views on screen.
        for (int i2 = 0; i2 < handCards.size(); i2++) {
            ((Card) handCards.get(i2)).setVisibility(8);
        }
        for (int i3 = 0; i3 < bottomCards.size(); i3++) {
            ((Card) bottomCards.get(i3)).setVisibility(8);
        }
        for (int i4 = 0; i4 < topCards.size(); i4++) {
            ((Card) topCards.get(i4)).setVisibility(8);
        }
        for (int i5 = 0; i5 < bottomCards2.size(); i5++) {
            ((Card) bottomCards2.get(i5)).setVisibility(8);
        }
        for (int i6 = 0; i6 < rightCards.size(); i6++) {
            ((Card) rightCards.get(i6)).setVisibility(8);
        }
        for (int i7 = 0; i7 < extraCards.size(); i7++) {
            ((Card) extraCards.get(i7)).setVisibility(8);
        }
        for (int i8 = 0; i8 < openCards.size(); i8++) {
            ((Card) openCards.get(i8)).setVisibility(8);
        }
        for (int i9 = 0; i9 < meldGroupLeft.size(); i9++) {
            ((Card) meldGroupLeft.get(i9)).setVisibility(8);
        }
        for (int i10 = 0; i10 < seatSixCards.size(); i10++) {
            ((Card) seatSixCards.get(i10)).setVisibility(8);
        }
        for (int i11 = 0; i11 < discardCards2.size(); i11++) {
            ((Card) discardCards2.get(i11)).setVisibility(8);
        }
        for (int i12 = 0; i12 < drawPileCards.size(); i12++) {
            ((Card) drawPileCards.get(i12)).setVisibility(8);
        }
        if (handCards.size() > 0) {
            handCards.clear();
        }
        if (rightCards.size() > 0) {
            rightCards.clear();
        }
        if (extraCards.size() > 0) {
            extraCards.clear();
        }
        if (bottomCards2.size() > 0) {
            bottomCards2.clear();
        }
        if (topCards.size() > 0) {
            topCards.clear();
        }
        if (bottomCards.size() > 0) {
            bottomCards.clear();
        }
        if (discardCards2.size() > 0) {
            discardCards2.clear();
        }
        if (drawPileCards.size() > 0) {
            drawPileCards.clear();
        }
        if (seatSixCards.size() > 0) {
            seatSixCards.clear();
        }
        if (meldGroupLeft.size() > 0) {
            meldGroupLeft.clear();
        }
        if (openCards.size() > 0) {
            openCards.clear();
        }
        if (playedCards.size() > 0) {
            playedCards.clear();
        }
        // These counters are static and so outlive the activity. They must be reset here, or the
        // next game would start with the old totals.
        firstRoundWins = 0;
        fulliMeldCount = 0;
        charkatMeldCount = 0;
        fourthRoundWins = 0;
        fifthRoundWins = 0;
        fulliExtraCount = 0;
        charkatExtraCount = 0;
        eighthRoundWins = 0;
        ownPlayCount = 0;
        droppedCount = 0;
        currentWinnerIndex = 0;
        dropCount = 0;
        canDeclare = false;
        findViewById(ResourceIds2.trumpCardHolder).setVisibility(4);
        trumpSuit = "";
        handInProgress = false;
        // discardCards is replaced with a new list after it was cleared above, so any other holder
        // of the old list keeps a separate, empty list.
        discardCards = new ArrayList();
        ((TextView) findViewById(ResourceIds2.teamOneScore)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamOnePoints)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamOneHands)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamOneMindis)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamOneTricks)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamTwoScore)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamTwoPoints)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamTwoHands)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamTwoMindis)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamTwoTricks)).setText("0");
        applyFonts();
        // Visibility 0 is VISIBLE and 4 is INVISIBLE. Panels are hidden but keep their layout
        // space.
        if (findViewById(ResourceIds2.scoreBoardPanel).getVisibility() == 0) {
            findViewById(ResourceIds2.scoreBoardPanel).setVisibility(4);
        }
        if (findViewById(ResourceIds2.winnerPanel).getVisibility() == 0) {
            findViewById(ResourceIds2.winnerPanel).setVisibility(4);
        }
        if (findViewById(ResourceIds2.loserPanel).getVisibility() == 0) {
            findViewById(ResourceIds2.loserPanel).setVisibility(4);
        }
        if (findViewById(ResourceIds2.trumpPanel).getVisibility() == 0) {
            findViewById(ResourceIds2.trumpPanel).setVisibility(4);
        }
        if (findViewById(ResourceIds2.roundPanel).getVisibility() == 0) {
            findViewById(ResourceIds2.roundPanel).setVisibility(4);
        }
        if (findViewById(ResourceIds2.resultPanel).getVisibility() == 0) {
            findViewById(ResourceIds2.resultPanel).setVisibility(4);
        }
        // Timers are unpaused last, after all state is reset, so nothing that is scheduled runs
        // against a table that is only half cleared.
        setTimersPaused(false);
    }

    // Steps one seat further when the current seat belongs to a team that sits out, then starts the turn.
    private void advanceTurnSeat() {
        // Seats wrap at 3 with four players and at 5 with six, so currentSeat stays within the
        // seat count.
        if (playerCount == 4) {
            // Moves on by only one seat, and only when a skip flag matches the current seat. The
            // next seat is not checked again, so it can still be one that ought to be skipped.
            if (UiUtils.skipOpponentTurns && (this.currentSeat == this.leftSeat || this.currentSeat == this.rightSeat)) {
                if (currentSeat == 3) {
                    currentSeat = 0;
                } else {
                    currentSeat++;
                }
            } else if (UiUtils.skipPartnerTurns && (this.currentSeat == bottomSeat || this.currentSeat == seatRight)) {
                if (currentSeat == 3) {
                    currentSeat = 0;
                } else {
                    currentSeat++;
                }
            }
        } else {
            if (UiUtils.skipOpponentTurns && (this.currentSeat == this.seatLeft || this.currentSeat == this.seatRight || this.currentSeat == this.seatTopRight)) {
                if (currentSeat == 5) {
                    currentSeat = 0;
                } else {
                    currentSeat++;
                }
            } else if (UiUtils.skipPartnerTurns && (this.currentSeat == bottomSeat || this.currentSeat == leftSeat || this.currentSeat == rightSeat)) {
                if (currentSeat == 5) {
                    currentSeat = 0;
                } else {
                    currentSeat++;
                }
            }
        }
        // currentTurn is copied from currentSeat only here, just before beginTurn, so touch checks
        // compare against the seat that was settled on.
        this.currentTurn = currentSeat;
        beginTurn();
    }

    private void playSelectedCard(int i, Card card) {
        // The bottom seat plays through playCard. Every other seat goes through placeCard with its
        // own frame, indicator, card list and pair of angle values.
        if (i == bottomSeat) {
            playCard(card);
            return;
        }
        if (i == seatLeft) {
            FrameLayout frameLayout = (FrameLayout) findViewById(ResourceIds2.seatLeftFrame);
            ImageView imageView = this.discardImage;
            ArrayList arrayList = this.bottomCards;
            placeCard(frameLayout, imageView, card, arrayList, i, 65, 245);
            return;
        }
        if (i == leftSeat) {
            // Left and right seats get different angles with four players than with six, because
            // their positions around the table change.
            if (playerCount == 4) {
                FrameLayout frameLayout2 = (FrameLayout) findViewById(ResourceIds2.leftSeatFrame);
                ImageView imageView2 = this.giftIcon;
                ArrayList arrayList2 = this.topCards;
                placeCard(frameLayout2, imageView2, card, arrayList2, i, 90, 270);
                return;
            }
            FrameLayout frameLayout3 = (FrameLayout) findViewById(ResourceIds2.leftSeatFrame);
            ImageView imageView3 = this.giftIcon;
            ArrayList arrayList3 = this.topCards;
            placeCard(frameLayout3, imageView3, card, arrayList3, i, 115, 295);
            return;
        }
        if (i == seatRight) {
            FrameLayout frameLayout4 = (FrameLayout) findViewById(ResourceIds2.seatRightFrame);
            ImageView imageView4 = this.bottomCard;
            ArrayList arrayList4 = this.bottomCards2;
            placeCard(frameLayout4, imageView4, card, arrayList4, i, 180, 360);
            return;
        }
        if (i == rightSeat) {
            if (playerCount == 4) {
                FrameLayout frameLayout5 = (FrameLayout) findViewById(ResourceIds2.rightSeatFrame);
                ImageView imageView5 = this.avatarBadge;
                ArrayList arrayList5 = this.rightCards;
                placeCard(frameLayout5, imageView5, card, arrayList5, i, -90, 90);
                return;
            }
            FrameLayout frameLayout6 = (FrameLayout) findViewById(ResourceIds2.rightSeatFrame);
            ImageView imageView6 = this.avatarBadge;
            ArrayList arrayList6 = this.rightCards;
            placeCard(frameLayout6, imageView6, card, arrayList6, i, -115, 65);
            return;
        }
        // A seat that matches none of the named seats is ignored, and no card is placed.
        if (i == seatTopRight) {
            FrameLayout frameLayout7 = (FrameLayout) findViewById(ResourceIds2.seatTopRightFrame);
            ImageView imageView7 = this.chipIcon;
            ArrayList arrayList7 = this.extraCards;
            placeCard(frameLayout7, imageView7, card, arrayList7, i, -65, 115);
        }
    }

    private void setupSeatPiles(boolean z) {
        // New players are created only when z is false. When z is true the existing static piles
        // are shown again, so they must have been created by an earlier call.
        if (!z) {
            pileOne = new PileView();
            pileTwo = new PileView();
            pile3 = new PileView();
            pile4 = new PileView();
            pile6 = new PileView();
            pile5 = new PileView();
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < PlayerSeat.avatarImageIds.length; i++) {
                arrayList.add(Integer.valueOf(i));
            }
            // Shuffling the avatar indexes gives each bot a distinct name and avatar pair in a
            // single game.
            Collections.shuffle(arrayList);
            // Bot coins scale with the table bet: the random factor from randomPauseMillis times
            // gameBet.
            pileOne.setCoins(((long) randomPauseMillis()) * gameBet);
            pileOne.setName(PlayerSeat.avatarNames[((Integer) arrayList.get(0)).intValue()]);
            pileOne.setAvatar(PlayerSeat.avatarImageIds[((Integer) arrayList.get(0)).intValue()]);
            pileOne.setSeat(rightSeat);
            pileTwo.setCoins(((long) randomPauseMillis()) * gameBet);
            pileTwo.setName(PlayerSeat.avatarNames[((Integer) arrayList.get(1)).intValue()]);
            pileTwo.setAvatar(PlayerSeat.avatarImageIds[((Integer) arrayList.get(1)).intValue()]);
            pileTwo.setSeat(leftSeat);
            pile3.setCoins(((long) randomPauseMillis()) * gameBet);
            pile3.setName(PlayerSeat.avatarNames[((Integer) arrayList.get(2)).intValue()]);
            pile3.setAvatar(PlayerSeat.avatarImageIds[((Integer) arrayList.get(2)).intValue()]);
            pile3.setSeat(seatRight);
            // The bottom seat is the local player: the coins and name come from preferences, and
            // avatar -1 marks the absence of a bot image.
            pile4.setCoins(GamePreferences.getDurationLimit());
            pile4.setName(GamePreferences.getNickname());
            pile4.setAvatar(-1);
            pile4.setSeat(bottomSeat);
            // pile6 and pile5 get data only in six-player games. With four players they are left
            // empty but are still drawn below.
            if (playerCount == 6) {
                pile6.setCoins(((long) randomPauseMillis()) * gameBet);
                pile6.setName(PlayerSeat.avatarNames[((Integer) arrayList.get(3)).intValue()]);
                pile6.setAvatar(PlayerSeat.avatarImageIds[((Integer) arrayList.get(3)).intValue()]);
                pile6.setSeat(seatTopRight);
                pile5.setCoins(((long) randomPauseMillis()) * gameBet);
                pile5.setName(PlayerSeat.avatarNames[((Integer) arrayList.get(4)).intValue()]);
                pile5.setAvatar(PlayerSeat.avatarImageIds[((Integer) arrayList.get(4)).intValue()]);
                pile5.setSeat(seatLeft);
            }
        }
        // All six seat views are filled no matter how many players there are, so the views for
        // unused seats show the empty piles.
        ImageView imageView = (ImageView) findViewById(ResourceIds2.seatTopRightAvatar);
        imageView.setImageResource(pile6.getAvatar());
        ((TextView) findViewById(ResourceIds2.seatTopRightCoins)).setText(UiUtils.formatCoins(pile6.getCoins(), false));
        ((TextView) findViewById(ResourceIds2.seatTopRightName)).setText(pile6.getName());
        ImageView imageView2 = (ImageView) findViewById(ResourceIds2.seatLeftAvatar);
        imageView2.setImageResource(pile5.getAvatar());
        ((TextView) findViewById(ResourceIds2.seatLeftCoins)).setText(UiUtils.formatCoins(pile5.getCoins(), false));
        ((TextView) findViewById(ResourceIds2.seatLeftName)).setText(pile5.getName());
        ImageView imageView3 = (ImageView) findViewById(ResourceIds2.rightSeatAvatar);
        imageView3.setImageResource(pileOne.getAvatar());
        ((TextView) findViewById(ResourceIds2.rightSeatCoins)).setText(UiUtils.formatCoins(pileOne.getCoins(), false));
        ((TextView) findViewById(ResourceIds2.rightSeatName)).setText(pileOne.getName());
        ImageView imageView4 = (ImageView) findViewById(ResourceIds2.leftSeatAvatar);
        imageView4.setImageResource(pileTwo.getAvatar());
        ((TextView) findViewById(ResourceIds2.leftSeatCoins)).setText(UiUtils.formatCoins(pileTwo.getCoins(), false));
        ((TextView) findViewById(ResourceIds2.leftSeatName)).setText(pileTwo.getName());
        ImageView imageView5 = (ImageView) findViewById(ResourceIds2.seatRightAvatar);
        imageView5.setImageResource(pile3.getAvatar());
        ((TextView) findViewById(ResourceIds2.seatRightCoins)).setText(UiUtils.formatCoins(pile3.getCoins(), false));
        ((TextView) findViewById(ResourceIds2.seatRightName)).setText(pile3.getName());
        ((TextView) findViewById(ResourceIds2.bottomSeatCoins)).setText(UiUtils.formatCoins(pile4.getCoins(), false));
        ((TextView) findViewById(ResourceIds2.bottomSeatName)).setText(pile4.getName());
        loadLogo();
    }

    // Moves the card onto its placeholder and flips it; then it joins the hand or travels on to the given frame.
    private void animateCardToLayout(final Card card, String str, FrameLayout frameLayout, boolean z) {
        // Copies kept final so the listeners created below can read the card id and the hand flag
        // after this method returns.
        final String str2 = str;
        final boolean z2 = z;
        // The placeholder view stays invisible and serves only as the landing point: the card
        // animates to its X and Y, then the placeholder is left hidden.
        View addCardView = addCardView(str2);
        final Card card2 = card;
        addCardView.setVisibility(4);
        card.setRotation(0.0f);
        findViewById(ResourceIds2.hiddenTrumpCard).getLocationInWindow(this.positions);
        final float x = addCardView.getX();
        final float y = addCardView.getY();
        // Start at 0,0 so that any frame other than the four handled ones sends the card to the
        // window origin in the second leg.
        float safeLayoutX1 = 0.0f;
        float safeLayoutY1 = 0.0f;
        int[] iArr2 = new int[2];
        frameLayout.getLocationInWindow(iArr2);
        if (frameLayout == findViewById(ResourceIds2.collectFrame)) {
            safeLayoutX1 = (float) iArr2[0];
            safeLayoutY1 = (float) iArr2[1];
        } else if (frameLayout == findViewById(ResourceIds2.handFrame)) {
            safeLayoutX1 = (float) iArr2[0];
            safeLayoutY1 = (float) iArr2[1];
        } else if (frameLayout == findViewById(ResourceIds2.teamOneLeftFrame) || frameLayout == findViewById(ResourceIds2.teamOneRightFrame)) {
            safeLayoutX1 = (float) iArr2[0];
            safeLayoutY1 = (float) iArr2[1];
        } else if (frameLayout == findViewById(ResourceIds2.teamTwoLeftFrame) || frameLayout == findViewById(ResourceIds2.teamTwoRightFrame)) {
            safeLayoutX1 = (float) iArr2[0];
            safeLayoutY1 = (float) iArr2[1];
        }
        // Cards headed for the hand scale to the hand size, while every other card uses the table
        // size.
        float f4 = CardLayouts.tableScale;
        if (z2) {
            f4 = CardLayouts.handScale;
        }
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(card2, View.SCALE_X, f4);
        final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(card2, View.SCALE_Y, f4);
        final ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(card2, View.X, x);
        final ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(card2, View.Y, y);
        // The flip turns the card from its back (180 degrees) to face-up (0) over one second. It
        // is started only after the move and scale set ends, so the two never overlap.
        final ObjectAnimator flip = ObjectAnimator.ofFloat(card2, View.ROTATION_Y, 180.0f, 0.0f).setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{ofFloat3, ofFloat4, ofFloat, ofFloat2});
        animatorSet.setDuration(1000);
        animatorSet.start();
        ObjectAnimator moveX = ObjectAnimator.ofFloat(card2, View.X, safeLayoutX1);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(card2, View.Y, safeLayoutY1);
        final AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(moveX, moveY);
        animatorSet2.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                flip.start();
            }
        });
        flip.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                if (uiHandler != null) {
                    // The face is swapped in 500 ms into the 1000 ms flip, at the halfway point
                    // when the card is edge-on, so the change of image is not seen. If uiHandler
                    // is null the card keeps showing its back.
                    uiHandler.runDelayed(new Runnable() {
                        public void run() {
                            card2.showFace();
                            card2.refreshImage();
                            clearSuitHighlight();
                        }
                    }, 500);
                }
            }

            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The trump suit is taken from the card id, not from the animated view, so it is
                // set even when the card then leaves the table.
                trumpSuit = createCardView(str2).getSuit();
                handInProgress = true;
                if (z2) {
                    // Inserts at the position given by countMatches and then sorts the whole hand.
                    // The final order therefore comes from the sort, not from the insert index.
                    handCards.add(countMatches(handCards, card2), card2);
                    Collections.sort(handCards);
                    if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                        clearSuitHighlight();
                    }
                    arrangeBottomCards(500);
                    if (uiHandler != null) {
                        uiHandler.runDelayed(new Runnable() {
                            public void run() {
                                // Touch is re-enabled only if it is still the bottom seat's turn
                                // after the 500 ms delay. A turn that moved on in the meantime
                                // leaves the cards untouchable.
                                if (currentTurn == bottomSeat) {
                                    updateCardTouchState();
                                }
                            }
                        }, 500);
                    }
                    ((ImageView) findViewById(ResourceIds2.trumpCardHolder)).setImageResource(0);
                    findViewById(ResourceIds2.trumpCardHolder).setVisibility(4);
                    findViewById(ResourceIds2.hiddenTrumpCard).setVisibility(4);
                    // The hand path returns here and never starts animatorSet2, so
                    // animateCardToSeat runs once on either path, not twice.
                    animateCardToSeat();
                    return;
                }
                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                    ((ImageView) findViewById(ResourceIds2.hiddenTrumpCard)).setColorFilter(getResources().getColor(ColorRes.cardShade), PorterDuff.Mode.MULTIPLY);
                    clearSuitHighlight();
                }
                // The second leg carries the card from the placeholder into the target frame. Its
                // end listener hides the card, which is not added to any hand.
                animatorSet2.start();
            }
        });
        animatorSet2.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (!z2) {
                    Card card = card2;
                    card.setVisibility(8);
                }
                ((ImageView) findViewById(ResourceIds2.trumpCardHolder)).setImageResource(0);
                findViewById(ResourceIds2.trumpCardHolder).setVisibility(4);
                findViewById(ResourceIds2.hiddenTrumpCard).setVisibility(4);
                animateCardToSeat();
            }
        });
    }

    private void beginTurn() {
        // Entering the deal state clears the history and the hand before new deck views are
        // queued. Otherwise cards from the last hand would show in the pager and the hand.
        gameState = CardDealer.STATE_DEAL;
        historyList.clear();
        cardPager.getAdapter().notifyDataSetChanged();
        handCards.clear();
        // Adds 20 deck views to flyingCards without clearing the list first, so repeated calls
        // keep growing it.
        for (int i = 0; i < 20; i++) {
            flyingCards.add(createDeckView());
        }
        try {
            if (this.uiHandler != null) {
                this.uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        int nextInt;
                        if (playerCount == 4) {
                            // Picks the seat the deal animation starts from: 0 to 2 with four
                            // players, or 0 to 4 with six. The highest seat index is never chosen.
                            nextInt = new Random().nextInt(3);
                        } else {
                            nextInt = new Random().nextInt(5);
                        }
                        animateNextCard(nextInt);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new LinkedHashMap whose iteration order follows the sorted values: ascending when
     * z is true, descending otherwise. Keys must be Strings and values Integers, or the casts
     * throw ClassCastException. Entries with equal values keep their input order, because
     * Collections.sort is stable.
     */
    private Map sortByValue(Map map, final boolean z) {
        List linkedList = new LinkedList(map.entrySet());
        Collections.sort(linkedList, new Comparator() {
            public int compareEntries(Map.Entry entry, Map.Entry entry2) {
                if (z) {
                    return ((Integer) entry.getValue()).compareTo((Integer) entry2.getValue());
                }
                return ((Integer) entry2.getValue()).compareTo((Integer) entry.getValue());
            }

            // The raw Comparator needs compare(Object, Object). It forwards to the typed helper.
            public int compare(Object obj, Object obj2) {
                return compareEntries((Map.Entry) obj, (Map.Entry) obj2);
            }
        });
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = linkedList.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            linkedHashMap.put((String) entry.getKey(), (Integer) entry.getValue());
        }
        return linkedHashMap;
    }

    private void showSeatHighlight(final int i, int i2, final ArrayList arrayList) {
        if (i == bottomSeat) {
            findViewById(ResourceIds2.bottomSeatHighlight).setVisibility(0);
            findViewById(ResourceIds2.bottomSeatHighlight).bringToFront();
        } else if (i == seatLeft) {
            findViewById(ResourceIds2.seatLeftHighlight).setVisibility(0);
            findViewById(ResourceIds2.seatLeftHighlight).bringToFront();
        } else if (i == leftSeat) {
            findViewById(ResourceIds2.leftSeatHighlight).setVisibility(0);
            findViewById(ResourceIds2.leftSeatHighlight).bringToFront();
        } else if (i == seatRight) {
            findViewById(ResourceIds2.seatRightHighlight).setVisibility(0);
            findViewById(ResourceIds2.seatRightHighlight).bringToFront();
        } else if (i == rightSeat) {
            findViewById(ResourceIds2.rightSeatHighlight).setVisibility(0);
            findViewById(ResourceIds2.rightSeatHighlight).bringToFront();
        } else if (i == seatTopRight) {
            findViewById(ResourceIds2.seatTopRightHighlight).setVisibility(0);
            findViewById(ResourceIds2.seatTopRightHighlight).bringToFront();
        }
        // The highlight is hidden, and the throw queued, only through uiHandler. When uiHandler is
        // null the highlight stays up and no card is thrown.
        if (uiHandler != null) {
            this.uiHandler.runDelayed(new Runnable() {
                public void run() {
                    // The bottom seat's highlight is not hidden here, unlike those of the other
                    // five seats.
                    findViewById(ResourceIds2.seatLeftHighlight).setVisibility(4);
                    findViewById(ResourceIds2.leftSeatHighlight).setVisibility(4);
                    findViewById(ResourceIds2.seatRightHighlight).setVisibility(4);
                    findViewById(ResourceIds2.rightSeatHighlight).setVisibility(4);
                    findViewById(ResourceIds2.seatTopRightHighlight).setVisibility(4);
                    // The card throw starts only after the highlight has shown for i2
                    // milliseconds. The same value is the delay and is also passed on to
                    // queueCardThrow.
                    queueCardThrow(i, i2, arrayList);
                }
            }, (long) i2);
        }
    }

    private void refreshScreen() {
        // Re-runs the activity's own onResume directly, without a real lifecycle change.
        onResume();
    }
}
