package com.dorlario.indianrummy;

import app.resources.ResourceIds2;
import resources.StringIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Property;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import app.ads.AdShowCallback;
import app.common.AppUtils;
import app.common.SoundManager;
import rummy.meld.Card;
import rummy.meld.CardGroup;
import rummy.meld.Deck;
import rummy.meld.MeldFinder;
import rummy.meld.PlayerSeat;
import app.reward.ActionDialog;
import app.reward.PromoDialog2;
import app.reward.ResultDialog;
import app.reward.RewardDialog;
import scheduling.Scheduler;
import game.RoundPhase;

import utility.GamePreferences;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {
    public static PlayingScreen instance;
    RewardDialog rewardDialog;
    ImageView firstCardView;
    ImageView centerCardView;
    ActionDialog dialog;
    ResultDialog resultDialog;
    PromoDialog2 promoDialog;
    int playerCount;
    private ImageView deckImage;
    TextView statusText;
    private TextView statusText2;
    private Scheduler cardAdHandler;
    Deck roundState;
    AdView adView;
    private AdRequest adRequest;
    Scheduler timerHandler;
    public HashMap playerHands;
    private int currentGamePhase;
    private int discardSaveState;
    private int baseScore = 100;
    private int alternateCode = 101;
    private boolean autoPlay = true;
    private final float cardWidth2;
    private final ArrayList groupCards;
    private boolean dealing;
    private boolean isGameOver;
    private boolean isDealGame;
    private boolean isDeclared;
    public int currentRound;
    boolean isPaused;
    private boolean gameOver;
    private Card jokerCard;
    private long startTime;
    ArrayList selectedCards;
    private ImageView logoView;
    private RelativeLayout actionLayout;
    private double scaleFactor;
    private double elapsedSeconds;
    private Button sortButton;
    private Button discardButton;
    private Button showButton;
    private Button declareButton2;
    ImageView dropHintImage;
    private ImageView wildImage;
    ImageView discardView;
    private Handler delayHandler;
    final View.OnClickListener cardClickListener;
    private long lastClickTime2;
    private final View.OnClickListener menuClickListener;

    /**
     * Slides the joker card to the center of the joker slot after it rotates upright; the start
     * delay is 750 ms when show is set, 1500 ms otherwise.
     */
    final void animateOpeningCard(boolean show) {
        saveGameState(RoundPhase.SLOT_WIN);
        if (jokerCard != null) {
            View slot = (ImageView) findViewById(ResourceIds2.jokerSlot);
            jokerCard.setParentArray(Card.PARENT_DISCARD);
            int[] location = new int[2];
            findViewById(ResourceIds2.jokerSlot).getLocationInWindow(location);
            int targetX = location[0] + slot.getWidth() / 2 - jokerCard.getWidth() / 2;
            ObjectAnimator animator = ObjectAnimator.ofFloat(jokerCard, View.X, targetX).setDuration(1000L);
            View joker = jokerCard;
            ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(joker, View.ROTATION,
                    joker.getRotation(), 0.0F).setDuration(500L);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setStartDelay(show ? 750L : 1500L);
            // Rotation runs fully before the horizontal move.
            animatorSet.play(rotateAnim).before(animator);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (show) {
                        // With show set, touch listeners are removed from seat 0's cards and the
                        // declare button is clicked for the player after 1 s.
                        for (Card card : (ArrayList<Card>) ((PlayerSeat) PlayingScreen.this.playerHands.get(0)).getCards()) {
                            card.setOnTouchListener(null);
                        }
                        if (PlayingScreen.this.timerHandler != null) {
                            PlayingScreen.this.timerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PlayingScreen.this.declareButton2.setVisibility(View.VISIBLE);
                                    PlayingScreen.this.declareButton2.setClickable(true);
                                    PlayingScreen.this.declareButton2.performClick();
                                }
                            }, 1000L);
                        }
                    } else if (PlayingScreen.this.timerHandler != null) {
                        PlayingScreen.this.timerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GamePreferences.applyLocale(PlayingScreen.this, GamePreferences.getLanguage());
                                PlayingScreen screen = PlayingScreen.this;
                                ((PlayerSeat) screen.playerHands.get(screen.roundState.turnSeat)).startLeftEffect();
                                PlayingScreen.this.roundState.cardsReady = true;
                                PlayingScreen.this.roundState.cardsVisible = true;
                                PlayingScreen.this.statusText.setVisibility(View.VISIBLE);
                                PlayingScreen.this.statusText.setText(PlayingScreen.this.getResources().getString(StringIds.openingPrompt));
                                PlayingScreen.this.declareButton2.setVisibility(View.VISIBLE);
                                PlayingScreen.this.declareButton2.setClickable(true);
                                PlayingScreen.this.takeDiscardedCards();
                            }
                        }, 1000L);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (show) {
                        for (Card card : (ArrayList<Card>) ((PlayerSeat) PlayingScreen.this.playerHands.get(0)).getCards()) {
                            card.setOnTouchListener(null);
                        }
                    }
                    if (PlayingScreen.this.jokerCard != null) {
                        PlayingScreen.this.jokerCard.setClickable(false);
                        PlayingScreen.this.jokerCard.setOnClickListener(null);
                        PlayingScreen.this.jokerCard.setVisibility(View.VISIBLE);
                    }
                    // gameOver is set at the start of the animation, not at its end.
                    PlayingScreen.this.gameOver = true;
                    PlayingScreen.this.logoView.setVisibility(View.INVISIBLE);
                    PlayingScreen.this.statusText.bringToFront();
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Saves state first, then regroups the seat's hand before the card is thrown to the center.
     */
    final void throwAndGroup(int seat) {
        saveGameState(RoundPhase.SLOT_THROW);
        groupHandCards(seat);
        throwCardToCenter(seat);
    }

    /**
     * Moves a card onto the discard pile, either with a spin, tilt and settle sequence or with a
     * plain 325 ms glide.
     */
    final void animateCardToDiscard(Card card, int seat, boolean skipTurn, boolean spin) {
        saveGameState(discardSaveState);
        hideOverlay();
        // Any pending draw is cleared before the discard animation starts.
        roundState.drawPending = false;
        if (spin) {
            card.setOnTouchListener(null);
            AnimatorSet spinSet = new AnimatorSet();
            spinSet.setDuration(900L);
            Property<View, Float> rotation = View.ROTATION;
            ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(card, rotation, 0.0F, 360.0F);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(card, View.ALPHA, card.getAlpha(), 1.0F);
            Property<View, Float> xProperty = View.X;
            ObjectAnimator xAnim = ObjectAnimator.ofFloat(card, xProperty,
                    findViewById(ResourceIds2.discardPile).getX() - AppUtils.dpToPx(40));
            Property<View, Float> yProperty = View.Y;
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(card, yProperty, findViewById(ResourceIds2.discardPile).getY());
            Property<View, Float> scaleX = View.SCALE_X;
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(card, scaleX, 1.7F);
            Property<View, Float> scaleY = View.SCALE_Y;
            spinSet.playTogether(rotateAnim, alphaAnim, xAnim, yAnim, scaleXAnim,
                    ObjectAnimator.ofFloat(card, scaleY, 1.7F));
            spinSet.setInterpolator(new h0.c_2());
            AnimatorSet tiltSet = new AnimatorSet();
            tiltSet.setDuration(500L);
            Property<View, Float> rotationY = View.ROTATION_Y;
            tiltSet.playTogether(ObjectAnimator.ofFloat(card, rotationY, -30.0F));
            tiltSet.setInterpolator(new LinearInterpolator());
            AnimatorSet settleSet = new AnimatorSet();
            settleSet.setDuration(200L);
            settleSet.playTogether(ObjectAnimator.ofFloat(card, rotationY, 0.0F),
                    ObjectAnimator.ofFloat(card, scaleX, 1.0F),
                    ObjectAnimator.ofFloat(card, scaleY, 1.0F),
                    ObjectAnimator.ofFloat(card, xProperty, findViewById(ResourceIds2.discardPile).getX() - AppUtils.dpToPx(1)),
                    ObjectAnimator.ofFloat(card, yProperty, findViewById(ResourceIds2.discardPile).getY()));
            settleSet.setInterpolator(new h0.b_2());
            // Small wiggle of the discard frame once the card lands
            AnimatorSet shakeSet = new AnimatorSet();
            shakeSet.setDuration(150L);
            shakeSet.playSequentially(ObjectAnimator.ofFloat(findViewById(ResourceIds2.discardFrame), rotation,
                    0.0F, 2.0F, 0.0F, -2.0F, 0.0F, 2.0F, 0.0F, -2.0F, 0.0F));
            shakeSet.setInterpolator(new LinearInterpolator());
            AnimatorSet sequence = new AnimatorSet();
            // The steps run in sequence: 900 ms spin, 500 ms tilt, 200 ms settle, 150 ms frame
            // shake.
            sequence.playSequentially(spinSet, tiltSet, settleSet, shakeSet);
            sequence.addListener(new SpinDiscardListener(this, seat, card));
            sequence.start();
        } else {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(card, View.ALPHA, card.getAlpha(), 1.0F);
            ObjectAnimator xAnim = ObjectAnimator.ofFloat(card, View.X,
                    findViewById(ResourceIds2.discardPile).getX() - AppUtils.dpToPx(1));
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(card, View.Y, findViewById(ResourceIds2.discardPile).getY());
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(card, View.SCALE_Y, 1.0F);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(card, View.SCALE_X, 1.0F);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(yAnim, xAnim, scaleYAnim, scaleXAnim, alphaAnim);
            set.setDuration(325L);
            set.setInterpolator(new LinearInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    PlayingScreen.this.dropHintImage.bringToFront();
                    if (seat == 0) {
                        // The touch blocker is shown while seat 0's card is moving and hidden once
                        // it lands, so the player can't act during the move.
                        PlayingScreen.this.findViewById(ResourceIds2.touchBlocker).setVisibility(View.GONE);
                    }
                    // Seat -1 marks a discard that belongs to no seat; it and skipTurn both keep
                    // the turn where it is.
                    if (seat != -1 && !skipTurn) {
                        PlayingScreen.this.passTurn();
                    }
                    ((ImageView) PlayingScreen.this.findViewById(ResourceIds2.discardHint)).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    if (seat == 0) {
                        PlayingScreen.this.findViewById(ResourceIds2.touchBlocker).setVisibility(View.VISIBLE);
                    }
                    if (seat != 0) {
                        SoundManager.from(PlayingScreen.this).play(SoundManager.SOUND_DISCARD);
                    }
                    card.setVisibility(View.VISIBLE);
                    PlayingScreen.this.discardView.setVisibility(View.VISIBLE);
                    // Only a real seat (0 or more) loses the card from its hand.
                    if (seat >= 0) {
                        ((PlayerSeat) PlayingScreen.this.playerHands.get(seat)).startLeftEffect();
                        ((PlayerSeat) PlayingScreen.this.playerHands.get(seat)).removeCard(card);
                    }
                    // The current top card is marked as a wild discard when its rank matches the
                    // trump card, before the new card covers it.
                    if (PlayingScreen.this.roundState.getFaceUpCards().size() > 0) {
                        Card topCard = PlayingScreen.this.roundState.getTopCard();
                        if (PlayingScreen.getTrumpCard() != null && topCard.getRank() == PlayingScreen.getTrumpCard().getRank()) {
                            topCard.setParentArray(Card.PARENT_DISCARD_WILD);
                        }
                    }
                    // The card goes onto the face-up pile before it is tagged and made clickable,
                    // so a click always sees it on the pile.
                    PlayingScreen.this.roundState.addFaceUp(card);
                    card.setParentArray(Card.PARENT_DISCARD);
                    card.setOnClickListener(PlayingScreen.this.cardClickListener);
                }
            });
            set.start();
        }
    }

    private void collapseActionLayout() {
        // Pending callbacks, such as the scheduled collapse from expandActionLayout, are dropped
        // before a fresh handler replaces the old one.
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler = new Handler();
        // Shrinks the width to 0, pivoting on the right edge and the vertical center.
        Animation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(250L);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation1) {
                if (PlayingScreen.this.timerHandler != null) {
                    PlayingScreen.this.timerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            PlayingScreen.this.logoView.setVisibility(View.VISIBLE);
                            PlayingScreen.this.logoView.setClickable(true);
                            // jokerCard must be non-null here, since there is no check before it
                            // is shown.
                            PlayingScreen.this.jokerCard.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                PlayingScreen.this.actionLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        actionLayout.startAnimation(animation);
    }

    private void setupGroupButtonListeners() {
        // The add button works on every group, the right button on every group except the last,
        // and the left button on every group except the first, so neighbor indexes stay in range.
        for (int i = 0; i < groupCards.size(); i++) {
            int index = i;
            ((CardGroup) groupCards.get(i)).getBtnAddHere().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayingScreen.this.showButton.setVisibility(View.GONE);
                    PlayingScreen.this.discardButton.setVisibility(View.GONE);
                    PlayingScreen.this.sortButton.setVisibility(View.GONE);
                    SoundManager.from(PlayingScreen.this).play(SoundManager.SOUND_CLICK);
                    PlayingScreen screen = PlayingScreen.this;
                    screen.assignGroupIdToSelection(((CardGroup) screen.groupCards.get(index)).getGroupId());
                    PlayingScreen.this.updateLifeIndicators();
                }
            });
            if (i != groupCards.size() - 1) {
                int rightIndex = i;
                ((CardGroup) groupCards.get(i)).getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundManager.from(PlayingScreen.this).play(SoundManager.SOUND_CLICK);
                        int groupId = ((CardGroup) PlayingScreen.this.groupCards.get(rightIndex)).getGroupId();
                        PlayingScreen screen = PlayingScreen.this;
                        // Swaps this group with the one to its right by group id and list index;
                        // this relies on group ids being consecutive.
                        screen.swapGroupIds(groupId, groupId + 1, rightIndex, rightIndex + 1);
                        PlayingScreen.this.updateLifeIndicators();
                    }
                });
            }
            if (i != 0) {
                int leftIndex = i;
                ((CardGroup) groupCards.get(i)).getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundManager.from(PlayingScreen.this).play(SoundManager.SOUND_CLICK);
                        int groupId = ((CardGroup) PlayingScreen.this.groupCards.get(leftIndex)).getGroupId();
                        PlayingScreen screen = PlayingScreen.this;
                        // Mirror of the right button: swaps with the group to the left.
                        screen.swapGroupIds(groupId - 1, groupId, leftIndex - 1, leftIndex);
                        PlayingScreen.this.updateLifeIndicators();
                    }
                });
            }
        }
        hideSingleGroupButtons();
    }

    private void groupHandCards(int seat) {
        // Returns at once when no screen instance exists, so the hand is left untouched.
        if (getInstance() == null) {
            return;
        }
        // Order the hand: melds first, then pairs, then single grouped cards, then the rest
        ArrayList playerCards = new ArrayList<>();
        ArrayList remaining = new ArrayList<>(((PlayerSeat) playerHands.get(Integer.valueOf(seat))).getCards());
        HashMap melds = MeldFinder.getPossibleMelds(remaining, seat);
        for (Integer key : (Set<Integer>) melds.keySet()) {
            ArrayList sequences = (ArrayList) melds.get(key);
            Objects.requireNonNull(sequences);
            for (ArrayList sequence : (ArrayList<ArrayList>) sequences) {
                if (sequence != null && sequence.size() > 0) {
                    // Removing each meld from remaining stops a card from also being picked up as
                    // part of a pair or set below.
                    remaining.removeAll(sequence);
                    playerCards.addAll(sequence);
                }
            }
        }
        for (ArrayList pair : (ArrayList<ArrayList>) getPossibleDoubles(remaining)) {
            if (pair != null && pair.size() > 0) {
                remaining.removeAll(pair);
                playerCards.addAll(pair);
            }
        }
        for (Card card : (ArrayList<Card>) getPossibleSetsOfThree(remaining)) {
            if (card != null) {
                remaining.remove(card);
                playerCards.add(card);
            }
        }
        ((PlayerSeat) playerHands.get(seat)).getCards().removeAll(playerCards);
        // A LinkedHashSet drops duplicates but keeps first-seen order, so a card found by two
        // searches shows up only once, in its earliest place.
        Set cardSet = new LinkedHashSet<>();
        cardSet.addAll(playerCards);
        playerCards.clear();
        playerCards.addAll(cardSet);
        ((PlayerSeat) playerHands.get(seat)).getCards().addAll(0, playerCards);
        // Every card in the hand is hidden here; showing them again is left to later layout code.
        for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(seat)).getCards()) {
            card.setVisibility(View.GONE);
        }
    }

    private void expandActionLayout() {
        logoView.setVisibility(View.INVISIBLE);
        jokerCard.setVisibility(View.INVISIBLE);
        // Grows from the right edge; after 2.5 s the layout collapses again by itself.
        Animation animation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(250L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation1) {
                PlayingScreen.this.findViewById(ResourceIds2.cardContainer).bringToFront();
                PlayingScreen.this.findViewById(ResourceIds2.tableLayout).requestLayout();
                PlayingScreen.this.logoView.setVisibility(View.INVISIBLE);
                PlayingScreen.this.jokerCard.setVisibility(View.INVISIBLE);
                PlayingScreen.this.delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PlayingScreen.this.collapseActionLayout();
                    }
                }, 2500L);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                PlayingScreen.this.actionLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        actionLayout.startAnimation(animation);
    }

    /**
     * Moves the turn marker to the right end of the turn seat's card frame, first advancing or
     * randomizing the turn seat unless startPlay is set.
     */
    private void animateTurnMarker(boolean byPass, boolean forward, boolean startPlay) {
        if (!startPlay) {
            if (byPass) {
                // Count one more game under the player count or the special mode key
                int statsKey = playerCount;
                if (!isGameOver) {
                    if (dealing) {
                        statsKey = this.baseScore;
                    } else if (isDealGame) {
                        statsKey = this.alternateCode;
                    }
                }
                // Read-increment-write of the per-key counter, e.g. a stored value of 4 becomes 5.
                GamePreferences.setSeatValue(statsKey, GamePreferences.getSeatValue(statsKey) + 1);
            }
            if (forward) {
                int current = roundState.turnSeat;
                // Turn order runs downward through seat numbers; from seat 0 it wraps to the
                // highest seat that is not eliminated.
                if (current == 0) {
                    for (int i = playerCount - 1; i >= 0; i--) {
                        if (!((PlayerSeat) playerHands.get(i)).isEliminated()) {
                            roundState.turnSeat = i;
                            break;
                        }
                    }
                } else {
                    // Searches only seats below the current one, so if all of them are eliminated
                    // the turn seat stays where it was.
                    for (int i = current - 1; i >= 0; i--) {
                        if (!((PlayerSeat) playerHands.get(i)).isEliminated()) {
                            roundState.turnSeat = i;
                            break;
                        }
                    }
                }
            } else {
                // nextInt(playerCount - 1) yields 0 to playerCount - 2, so a random start never
                // lands on the last seat; playerCount must be at least 2 or nextInt throws.
                roundState.turnSeat = new Random().nextInt(playerCount - 1);
            }
        }
        Deck state = roundState;
        int turnSeat = state.turnSeat;
        // Clamps an out-of-range turn seat back to seat 0 before it is used as a key into
        // playerHands.
        if (turnSeat > playerCount - 1 || turnSeat < 0) {
            state.turnSeat = 0;
        }
        View layout = ((PlayerSeat) playerHands.get(state.turnSeat)).getCardFrame();
        layout.requestLayout();
        int[] location = new int[2];
        layout.getLocationInWindow(location);
        float startX = location[0];
        float endY = location[1];
        float endX = layout.getWidth() + startX;
        int size = AppUtils.dpToPx(20);
        deckImage.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        ObjectAnimator oaX = ObjectAnimator.ofFloat(deckImage, View.X, endX - size);
        ObjectAnimator oaY = ObjectAnimator.ofFloat(deckImage, View.Y, endY);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(oaX, oaY);
        set.setInterpolator(new LinearInterpolator());
        // Without forward the marker jumps with zero duration, but the end listener still fires
        // and continues the flow.
        set.setDuration(forward ? 500L : 0L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Sets the final position again in case the animation was cut short.
                PlayingScreen.this.deckImage.setX(endX - size);
                PlayingScreen.this.deckImage.setY(endY);
                // startPlay resumes the phase logic after a short delay; otherwise a new deal
                // starts, passing byPass along.
                if (startPlay) {
                    if (PlayingScreen.this.timerHandler != null) {
                        PlayingScreen.this.timerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PlayingScreen.this.resolvePhase();
                            }
                        }, 100L);
                    }
                } else {
                    PlayingScreen.this.dealNewGame(byPass);
                }
            }
        });
        set.start();
    }

    private void positionStackedCards() {
        // Face-up cards are stacked 1 scaled px left of the discard pile, and stock cards are
        // stacked face down on the stock pile; a card is added to the container only when it has
        // no parent.
        for (Card card : (ArrayList<Card>) roundState.getFaceUpCards()) {
            card.setVisibility(View.VISIBLE);
            card.setX(findViewById(ResourceIds2.discardPile).getX() - AppUtils.scaledPx(1));
            card.setY(findViewById(ResourceIds2.discardPile).getY());
            card.setRotation(0.0F);
            card.faceUp();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(card.get_BlindWidthUser(),
                    card.get_BlindHeightUser());
            card.setLayoutParams(layoutParams);
            if (card.getParent() == null) {
                ((FrameLayout) findViewById(ResourceIds2.cardContainer)).addView(card, layoutParams);
            }
        }
        for (Card card : (ArrayList<Card>) roundState.getStockCards()) {
            card.setVisibility(View.VISIBLE);
            card.setX(findViewById(ResourceIds2.stockPile).getX());
            card.setY(findViewById(ResourceIds2.stockPile).getY());
            card.setRotation(0.0F);
            card.faceDown();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(card.get_BlindWidthUser(),
                    card.get_BlindHeightUser());
            card.setLayoutParams(layoutParams);
            if (card.getParent() == null) {
                ((FrameLayout) findViewById(ResourceIds2.cardContainer)).addView(card, layoutParams);
            }
        }
    }

    private void resetGroupIds() {
        // Resets seat 0's cards to the default group and then sets each group id to 0.
        Card.assignGroup(Card.DEFAULT_GROUP, ((PlayerSeat) playerHands.get(0)).getCards());
        for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
            card.setGroupId(0);
        }
    }

    private void updateSelectionLayout() {
        Iterator iterator = selectedCards.iterator();
        while (iterator.hasNext()) {
            View card = (Card) iterator.next();
            // Each selected card is raised 15 dp; calling this twice for the same selection raises
            // the cards twice.
            card.setY(card.getY() - AppUtils.dpToPx(15));
        }

        if (selectedCards.size() == 0)
            hideGroupButtons();
        else
            updateButtons();

        // Sorting is offered only when at least two cards are selected and a group change is
        // pending.
        if (selectedCards.size() < 2 || !hasPendingGroupChange()) {
            sortButton.setVisibility(View.GONE);
        } else {
            sortButton.setVisibility(View.VISIBLE);
        }
    }

    private void showTimeLimitDialog(long duration) {
        String message = getResources().getString(StringIds.timeLimitPrefix) + AppUtils.formatTime(duration, false)
                + getResources().getString(StringIds.timeLimitSuffix);
        // autoPlay stays true unless the left button is picked.
        autoPlay = true;
        dialog = new ActionDialog(this, message, getResources().getString(StringIds.timeLimitFirstButton),
                getResources().getString(StringIds.timeLimitSecondButton), ActionDialog.TYPE_2, Boolean.FALSE)
                .setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View view, Dialog dialog) {
                        // Taps within 200 ms of the last accepted tap are ignored, so a double tap
                        // can't fire the action twice.
                        if (SystemClock.elapsedRealtime() - PlayingScreen.this.lastClickTime2 < 200L) {
                            return;
                        }
                        PlayingScreen.this.lastClickTime2 = SystemClock.elapsedRealtime();
                        PlayingScreen.this.autoPlay = false;
                        dialog.cancel();
                    }
                }).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View view, Dialog dialog) {
                        if (SystemClock.elapsedRealtime() - PlayingScreen.this.lastClickTime2 < 200L) {
                            return;
                        }
                        PlayingScreen.this.lastClickTime2 = SystemClock.elapsedRealtime();
                        PlayingScreen.this.hideOverlay();
                        PlayingScreen.this.findViewById(ResourceIds2.touchBlocker).setVisibility(View.VISIBLE);
                        // Adding -duration subtracts the duration from the shared counter before
                        // the round-end animation runs.
                        Home_Screen.decksByPlayer += -duration;
                        dialog.dismiss();
                        // The ad callback is registered only for non-pro users; the round end runs
                        // either way.
                        if (!AppUtils.isProVersion) {
                            GamePreferences.appConfig.register(new AdShowCallback() {
                                @Override
                                public void onClosed(boolean closed) {
                                    super.onClosed(closed);
                                }
                            });
                        }
                        PlayingScreen.this.animateRoundEnd(duration);
                    }
                });
    }
}
