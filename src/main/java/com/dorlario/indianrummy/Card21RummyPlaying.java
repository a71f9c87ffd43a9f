/*
 * Runs one table of 21-card rummy: seat 0 is the player, who picks, drags, groups, discards and
 * declares, and the other seats are robots. onCreate calls startNewGame, whose initViews wires the
 * controls and fills UiUtils.cache with seats; 750 ms later scheduleTurnEnd moves the dealer
 * marker, then dealNewGame deals 21 cards a seat and animates seat 0's hand. Turns are messages on
 * the static Scheduler currentGame: what 1 starts seat si's turn, 4 the next deal and 5 leaves.
 * Draws take deck index 0, and the pile's top is the last element of discardCards. declareShow
 * ends a round and opens the score card.
 */
package com.dorlario.indianrummy;

import app.common.SoundManager;
import app.common.UiUtils;
import app.bots.BotProfiles;
import app.common.BitmapUtils;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.rummy.Card;
import app.rummy.PlayerSeatView;
import scheduling.Scheduler;
import java.util.ArrayList;
import java.util.Collections;
import app.reward.RewardDialog;
import utility.GamePreferences;
import utility.GameConstants;
import resources.AnimRes;
import resources.ColorRes;
import resources.ResourceIds;
import resources.ResourceIds2;
import resources.ResourceIdsSecondary;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import app.rummy.CardGroupView;
import app.rummy.CardSlots;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;
import app.ads.AdShowCallback;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import app.reward.ActionCallback;
import app.reward.ResultListener;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import resources.StringIds;
import android.util.TypedValue;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.rummy.CardVerifier;
import java.util.Set;
import app.common.BoardListener;
import resources.Ids;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import utility.RoundedImageView;
import android.os.Message;
import android.os.Vibrator;
import app.compat.ScoreCardDialog;
import app.rummy.PointCalculator;
import java.util.Comparator;
import org.json.JSONException;
import org.json.JSONObject;
import app.common.DigitGlyphs;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.WindowManager;
import app.reward.ActionDialog;
import app.reward.PromoDialog2;

/**
 * Registered as the click listener of tvRightGroup in setupClickListeners, but its onClick is
 * empty, so that tap has no effect. The round's state lives in the fields below and in the seats
 * kept in UiUtils.cache and UiUtils.players.
 */
public class Card21RummyPlaying extends MyBaseClassActivity implements View.OnClickListener {

    private ImageView iconView;
    /**
     * Slot x positions of the hand, recomputed on every drag event; moveCardToPosition slides a
     * neighbour to one of these. cardOffsetsAlt holds the matching y values, computed alongside.
     */
    private float[] cardOffsets;
    private float[] cardOffsetsAlt;
    /**
     * During a drag, the index of the last card in seat 0's hand, set on the press and used as the
     * right end for neighbour swaps.
     */
    private int dealIndex;
    private TextView messageText;
    private FrameLayout cardContainer;
    AdView adView;
    /**
     * Built in onCreate only when GamePreferences.isAdsEnabled() is false; updateAdVisibility
     * starts a load only when this is not null.
     */
    private AdRequest adRequest;
    SoundManager soundManager;
    ImageView actionImage;
    TextView statusText;
    RewardDialog dialog;
    Animation blinkAnimation;
    private final boolean debugMode;
    /**
     * One repeat guard shared by most listeners, so a tap on one control also blocks another
     * within the 500 to 700 ms window that control checks.
     */
    private long lastClickTime;
    private boolean isFirstRound;
    private final float cardWidth;
    /**
     * Window x of the hand frame's left edge, set by setNotch on each touch and subtracted from
     * raw touch x before testing the drop targets.
     */
    int currentIndex;
    /**
     * Selection-mode state: when its allowSelection is true, dealCards gives each card
     * cardTouchListener instead of the drag listener. setCardTouchEnabled resets it and
     * initTurnState replaces it for each deal.
     */
    SelectionState cardHelper;
    /**
     * Verified groups of the hand, refilled by checkDeclareState (clearAll) and regroupByGroupId
     * (clearDiscards); initTurnState makes a new one for each deal.
     */
    CardGroups meldManager;
    /**
     * True from addCardToMeld until animateCardToPile is called for seat 0 or resetTable runs;
     * discards and the finish slot need it.
     */
    boolean hasPicked;
    int moveCount;
    Scheduler delayedRunner;
    boolean isBusy;
    /**
     * Every card made for the deal and every card placed on the table, so that resetTable can
     * detach them all from their parents.
     */
    ArrayList allCards;
    /**
     * lastMessage is the permanent banner text that temporary messages fall back to; lastMessage2
     * is the text on screen now, used to skip showing the same text twice.
     */
    String lastMessage;
    String lastMessage2;
    /**
     * Set by declareShow; once true advanceTurn does nothing, so no further turn starts.
     * resetTable clears it.
     */
    boolean isMeldShown;
    /**
     * Melds taken out of the hand by addMeld, waiting on the show panel or for checkAutoDeclare to
     * give them to the seat.
     */
    ArrayList handGroups;
    /**
     * True while the show panel is open; it blocks picking from the pile, drawing from the deck
     * and drops on the pile.
     */
    boolean isAutoPlay;
    boolean canDrop;
    /**
     * Pulse animations of the group views, kept so that index i matches the i-th entry of
     * cardGroupViews; cancelAnimations stops and empties them.
     */
    private final ArrayList animatorSets;
    /**
     * Makes shuffleUntilValid place the tiplu card only once per deal; initTurnState clears it.
     */
    private boolean isCardFlipping;
    /**
     * Raised while a pick from the discard pile is being taken into the hand; a drop on the pile
     * is refused while it is set. addCardToMeld and resetTable lower it.
     */
    private boolean isDealing;
    /**
     * Seat that declared the round; checkAutoDeclare, arrangeCards and rearrangeAndAnimate write
     * it just before calling declareShow.
     */
    int declaringPlayer;
    boolean isDeclared;
    /**
     * True when the declaration came from a seat with the tiplu shown and all discarded, false for
     * the ordinary declaration.
     */
    private boolean isCardsOpened;
    /**
     * Draw pile: draws take index 0, while shuffleUntilValid reads the last card as the tiplu
     * candidate.
     */
    private ArrayList deck;
    /**
     * Discard pile in throw order; the last element is the top card that picks take.
     */
    private ArrayList discardCards;
    private boolean isFirstTurn;
    private boolean isYourTurn;
    /**
     * Seat whose turn it is; advanceTurn steps it round the table and initTurnState sets it to the
     * start seat.
     */
    private int dealerIndex;
    /**
     * Seat the dealer marker moves toward; initTurnState steps it back one seat before each deal.
     */
    private int activePlayerIndex;
    /**
     * Gesture lock for the drag listener: set on a press, cleared by release, cancel, outside and
     * every failure, and by the turn message for seat 0.
     */
    private boolean isSorted;
    private boolean isDragged;
    /**
     * elapsed and animDelay hold the raw x and y of the press that started the current gesture.
     */
    private double animDelay;
    private double elapsed;
    /**
     * Time of the current press; the release uses it to tell a tap (at most 100 ms) and the drag
     * block a drag (at least 200 ms).
     */
    private long startTime2;
    /**
     * Cards chosen in drag mode, raised 15 scaled pixels by dealCards; separate from cardHelper's
     * selection-mode list.
     */
    private ArrayList selectedCards;
    /**
     * Length in milliseconds of card flights, deals and pile throws; onResume sets it back to 350.
     */
    private float animDuration;
    /**
     * Scale and alpha that cards shrink to when flying to or from a robot's seat.
     */
    private float cardScale;
    private Handler uiHandler;
    private final float baseCardWidth;
    /**
     * Width over height of a card image; getCardSize2 applies the same factor as a literal.
     */
    private final double cardAspectRatio;
    /**
     * Static, so it outlives an activity instance; onCreate and resetTable clear it.
     * sortHandIntoGroups fills it with one view per group of seat 0's hand.
     */
    public static ArrayList cardGroupViews = new ArrayList<>();
    /** The height of a table card, for the score card's copies; set by getCardSize2. */
    public static int cardHeight;
    private boolean adPaused;
    /**
     * Duration of the dealer marker's move; setDelay keeps it at least 100 ms and message 4 sets
     * it to 1500.
     */
    int animDuration2;
    /**
     * The centre marker made by addImageView, moved toward the dealer's seat by
     * animateDrawToPlayer.
     */
    ImageView discardImage2;
    private ImageView discardImage;
    /**
     * Set by initTurnState; checkAutoDeclare flips the tiplu card for a finished turn only while
     * it is true.
     */
    private boolean canDrop2;
    /**
     * Static turn scheduler shared with any later instance of this screen; onDestroy stops it only
     * when it belongs to the instance being destroyed.
     */
    public static Scheduler currentGame;
    /**
     * Set when a permanent message is shown; a temporary message then restores that text after 2 s
     * instead of hiding the banner.
     */
    boolean isMeldDeclared;
    private boolean isPullingFromDiscard;

    /**
     * Gives every field its start-of-game value; the fields that hold views stay null until
     * onCreate and initViews find them. delayedRunner exists from here on, before onCreate
     * schedules on it.
     */
    public Card21RummyPlaying() {
        debugMode = false;
        lastClickTime = 0L;
        isFirstRound = true;
        cardWidth = 1.0F;
        currentIndex = 0;
        cardHelper = new SelectionState();
        meldManager = new CardGroups();
        hasPicked = false;
        moveCount = 0;
        delayedRunner = new Scheduler(this, "GameHandler");
        isBusy = false;
        allCards = new ArrayList<>();
        lastMessage = "";
        lastMessage2 = "";
        isMeldShown = false;
        handGroups = new ArrayList<>();
        isAutoPlay = false;
        canDrop = false;
        this.animatorSets = new ArrayList<>();
        isCardFlipping = false;
        isDealing = false;
        declaringPlayer = -1;
        isDeclared = false;
        isCardsOpened = false;
        deck = new ArrayList<>();
        discardCards = new ArrayList<>();
        isFirstTurn = true;
        isYourTurn = false;
        dealerIndex = 0;
        activePlayerIndex = 0;
        isSorted = false;
        isDragged = false;
        animDelay = 0.0;
        elapsed = 0.0;
        startTime2 = 0L;
        selectedCards = new ArrayList<>();
        animDuration = 350.0F;
        cardScale = 0.25F;
        // A Handler made this way binds to the looper of the thread building the activity, the
        // main thread, so showMessage's delayed restore runs on the UI thread.
        uiHandler = new Handler();
        baseCardWidth = 112.0F;
        // A card is about 0.72 of its height wide.
        cardAspectRatio = 0.7232999801635742;
    }

    /**
     * Selection-mode state for cardTouchListener: whether taps select, a selection type, and the
     * chosen cards. It is separate from the outer selectedCards list that the drag listener fills.
     */
    private class SelectionState {
        int typeOfSelection = 0;
        boolean allowSelection = false;
        ArrayList selectedCards = new ArrayList<>();
        ArrayList selectedCards_list = new ArrayList<>();

        /**
         * Starts a fresh selection by replacing both lists instead of clearing them, so a list
         * handed out earlier by getSelectedCards keeps its old contents.
         */
        void resetSelection(boolean amt, int tGroup) {
            allowSelection = amt;
            typeOfSelection = tGroup;
            this.selectedCards_list = new ArrayList<>();
            this.selectedCards = new ArrayList<>();
        }

        ArrayList getSelectedCards() {
            return this.selectedCards;
        }

        boolean isAllowSelection() {
            return allowSelection;
        }

        /**
         * Compares with equals, so it finds the same Card object, unlike isSelectedCard, which
         * compares unique ids.
         */
        boolean containsCard(Card card) {
            for (Card selected : (ArrayList<Card>) getSelectedCards())
                if (selected.equals(card))
                    return true;
            return false;
        }

        @Override
        public String toString() {
            return "mTypeOfSelection = " + typeOfSelection + "\n" +
                    ", mAllowSelection = " + allowSelection + "\n" +
                    ", selectedCards = " + selectedCards.toString() + "\n" +
                    ", selectedCards_list = " + selectedCards_list.toString();
        }
    }

    /**
     * Selection-mode touch: each press toggles the card in cardHelper's list, raising it 10 scaled
     * pixels when chosen and lowering it when unchosen. Returning false while selection is off
     * passes the event on; otherwise every event is consumed.
     */
    View.OnTouchListener cardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Card card = (Card) v;
            if (!cardHelper.isAllowSelection()) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

                if (cardHelper.containsCard(card)) {
                    card.setY(card.getY() + UiUtils.scaleWidth(10));
                    cardHelper.getSelectedCards().remove(card);
                    // With nothing chosen the group and discard buttons disappear.
                    if (cardHelper.getSelectedCards().size() == 0) {
                        findViewById(E1.ResourceIds2.btn_group).setVisibility(View.GONE);
                        findViewById(E1.ResourceIds2.btn_discard).setVisibility(View.GONE);
                    }
                } else {
                    card.setY(card.getY() - UiUtils.scaleWidth(10));
                    cardHelper.getSelectedCards().add(card);
                    // The group button needs at least two chosen cards.
                    if (cardHelper.getSelectedCards().size() > 1)
                        findViewById(E1.ResourceIds2.btn_group).setVisibility(View.VISIBLE);
                }
            }
            return true;
        }
    };

    /**
     * Taps on the discard pile take its top card into the hand. The checks run in order: a 700 ms
     * repeat guard, the open show panel, whose turn it is, a pick already made this turn or an
     * active seat, and a seat that has discarded all.
     */
    View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            if (isAutoPlay) {
                return;
            }
            if (!isYourTurn) {
                showMessage(getString(E1.StringIds.not_your_turn), true);
                return;
            }
            // A pick is refused once one has been made this turn (hasPicked) or the seat is
            // already active.
            if (hasPicked || ((PlayerSeatView) UiUtils.players.get(0)).isActive()) {
                showMessage(getString(E1.StringIds.card_already_picked), true);
                return;
            }
            if (((PlayerSeatView) UiUtils.players.get(0)).isAllDiscarded()) {
                showMessage(getString(E1.StringIds.cannot_pick_discard), true);
                return;
            }
            // An empty pile does nothing. Otherwise the last element, the top, leaves the list,
            // and the pile view hides when it was the only one; addCardToMeld lowers isDealing
            // again once the card is in the hand.
            if (discardCards.size() > 0) {
                isDealing = true;
                soundManager.playSound(SoundManager.soundFlip);
                Card card = (Card) discardCards.get(discardCards.size() - 1);
                discardCards.remove(discardCards.size() - 1);
                if (discardCards.size() == 0) {
                    findViewById(E1.ResourceIds2.discard_pile).setVisibility(View.GONE);
                }
                card.setVisibility(View.VISIBLE);
                card.setScaleX(1f);
                card.setScaleY(1f);
                addCardToMeld(card, true);
            }
        }
    };
    /**
     * Drag-mode touch on a hand card. A press records time and position and then runs the drag
     * block at the end, as does a move; a release decides between a drop on the discard pile, a
     * drop on the finish slot, and a tap that toggles selection. Cancel, outside and any exception
     * clear the gesture lock isSorted and lay the hand out again.
     */
    private final View.OnTouchListener cardTouchListener2 = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            ImageView discardPileLayout = (ImageView) findViewById(E1.ResourceIds2.discard_drop_area);
            ImageView tiplu = (ImageView) findViewById(E1.ResourceIds2.finish_slot);
            // Refreshes currentIndex so that raw touch x minus currentIndex is in the hand frame's
            // coordinates, the space both drop rectangles below are tested in.
            setNotch();
            // Each target is widened by 10 scaled pixels on every side, so a drop just outside the
            // view still counts. For example a 100 by 140 pile at (400, 50) accepts x from 390 to
            // 510 and y from 40 to 200.
            RectF pileBounds = new RectF(discardPileLayout.getX() - UiUtils.scaleHeight(10),
                    discardPileLayout.getY() - UiUtils.scaleWidth(10),
                    (int) discardPileLayout.getX() + discardPileLayout.getWidth() + UiUtils.scaleHeight(10),
                    (int) discardPileLayout.getY() + discardPileLayout.getHeight() + UiUtils.scaleWidth(10));
            RectF tiploBounds = new RectF(tiplu.getX() - UiUtils.scaleHeight(10),
                    tiplu.getY() - UiUtils.scaleWidth(10),
                    (int) tiplu.getX() + tiplu.getWidth() + UiUtils.scaleHeight(10),
                    (int) tiplu.getY() + tiplu.getHeight() + UiUtils.scaleWidth(10));
            // Index of the touched card in seat 0's hand, or -1 when it is not there; the
            // neighbour swaps below move it as the card travels.
            int cardPosition = indexInHand((Card) view);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        startTime2 = SystemClock.elapsedRealtime();
                        // A second press while a gesture is running is refused; the lock is
                        // released by the release, cancel and outside handlers.
                        if (isSorted) {
                            return false;
                        }
                        isSorted = true;
                        isDragged = false;
                        // The last valid index of the hand.
                        dealIndex = ((PlayerSeatView) UiUtils.players.get(0)).getCards().size() - 1;
                        // A card without a parent is put back in the hand frame so it can be moved
                        // and raised.
                        if (view.getParent() == null) {
                            ((FrameLayout) findViewById(E1.ResourceIds2.player_cards_frame)).addView(view);
                        }
                        // These raw coordinates are compared with later positions in the drag
                        // block.
                        elapsed = event.getRawX();
                        animDelay = event.getRawY();
                    } catch (Exception e) {
                        isSorted = false;
                        dealCards(0, 0);
                        e.printStackTrace();
                        return true;
                    }
                    // a press also runs the drag handling below
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:
                    try {
                        isSorted = false;

                        Log.d("___TEST___", "onTouch: " + (pileBounds.contains((int) event.getRawX() - currentIndex, (int) event.getRawY()) && !isAutoPlay && !isDealing));
                        // A drop on the pile counts only while the show panel is closed and no
                        // pick from the pile is being taken.
                        if (pileBounds.contains((int) event.getRawX() - currentIndex, (int) event.getRawY()) && !isAutoPlay && !isDealing) {
                            // A drop on the pile needs both a pick this turn (hasPicked,
                            // otherwise "pick card first") and isYourTurn (otherwise "not your
                            // turn").
                            if (hasPicked) {
                                if (isYourTurn) {
                                    ((PlayerSeatView) UiUtils.players.get(0)).discardCard((Card) view);
                                    ((PlayerSeatView) UiUtils.players.get(0)).markInactive();
                                    // The card has left the seat's list, so regroupCards and
                                    // dealCards lay out the hand without it; the card then loses
                                    // its cap and touch listener and flies to the pile, where
                                    // animateCardToPile also clears hasPicked.
                                    regroupCards();
                                    dealCards(0, 0);
                                    isYourTurn = false;
                                    view.setScaleX(1f);
                                    view.setScaleY(1f);
                                    ((Card) view).setCapAndRibbin(Card.CAP_NONE);
                                    ((Card) view).setOnTouchListener(null);
                                    animateCardToPile((Card) view, 0);
                                    if (selectedCards != null) {
                                        clearSelectedCards();
                                    }
                                    findViewById(E1.ResourceIds2.finish_slot).setVisibility(View.GONE);
                                } else {
                                    showMessage(getString(E1.StringIds.not_your_turn), true);
                                }
                            } else {
                                showMessage(getString(E1.StringIds.pick_card_first), true);
                            }
                            // Whatever the outcome, the hand is laid out again and a selection
                            // made while dragging is dropped.
                            regroupCards();
                            dealCards(0, 0);
                            if (isDragged) {
                                if (selectedCards.size() > 0) {
                                    clearSelectedCards();
                                }
                            }
                            return true;
                        }
                        // The finish slot takes a drop only while it is visible, which the drag
                        // block allows when canDeclare holds for a single dragged card.
                        if (tiploBounds.contains((int) event.getRawX() - currentIndex, (int) event.getRawY()) && findViewById(E1.ResourceIds2.finish_slot).getVisibility() == View.VISIBLE) {
                            if (hasPicked) {
                                if (isYourTurn) {
                                    ((PlayerSeatView) UiUtils.players.get(0)).discardCard((Card) view);
                                    ((PlayerSeatView) UiUtils.players.get(0)).markInactive();
                                    isYourTurn = false;
                                    view.setScaleX(1f);
                                    view.setScaleY(1f);
                                    ((Card) view).setCapAndRibbin(Card.CAP_NONE);
                                    ((Card) view).setOnTouchListener(null);
                                    // The finishing card goes face down on the slot, then the
                                    // groups checkDeclareState last verified during the drag
                                    // become impure sequences: the two-card groups for a seat that
                                    // has discarded all, or the sets and runs otherwise.
                                    // showAllMelds takes them out of the hand and checkAutoDeclare
                                    // decides whether the show is declared.
                                    animateCardToDiscard((Card) view, 0);
                                    regroupCards();
                                    dealCards(0, 0);
                                    if (((PlayerSeatView) UiUtils.players.get(0)).isAllDiscarded()) {
                                        for (ArrayList sequence : (ArrayList<ArrayList>) meldManager.getPureSequences()) {
                                            meldManager.addImpureSequence(sequence);
                                        }
                                    } else {
                                        for (ArrayList set : (ArrayList<ArrayList>) meldManager.getSets()) {
                                            meldManager.addImpureSequence(set);
                                        }
                                        for (ArrayList run : (ArrayList<ArrayList>) meldManager.getRuns()) {
                                            meldManager.addImpureSequence(run);
                                        }
                                    }
                                    showAllMelds(false);
                                    checkAutoDeclare();
                                    if (selectedCards != null) {
                                        clearSelectedCards();
                                    }
                                } else {
                                    showMessage(getString(E1.StringIds.not_your_turn), true);
                                }
                            } else {
                                showMessage(getString(E1.StringIds.pick_card_first), true);
                            }
                            regroupCards();
                            dealCards(0, 0);
                            if (isDragged) {
                                if (selectedCards.size() > 0) {
                                    clearSelectedCards();
                                }
                            }
                            return true;
                        }

                        // Any other release hides the finish slot, since the dragged card is no
                        // longer offered.
                        findViewById(E1.ResourceIds2.finish_slot).setVisibility(View.GONE);
                        // Releasing a selected card unselects it and lowers it 15 scaled pixels; a
                        // single remaining selection brings the discard button back when a pick
                        // was made on the player's turn.
                        if (isSelectedCard((Card) view)) {
                            // After a drag every card loses its listener here; dealCards, called
                            // below for a drag, sets the listeners again unless the round is
                            // declared.
                            if (isDragged) {
                                for (Card card : (ArrayList<Card>) ((PlayerSeatView) UiUtils.players.get(0)).getCards()) {
                                    card.setOnTouchListener(null);
                                }
                            }
                            view.setY(view.getY() + UiUtils.scaleWidth(15));
                            removeCardFromList((Card) view, selectedCards);
                            if (selectedCards.size() == 0) {
                                findViewById(E1.ResourceIds2.btn_group).setVisibility(View.GONE);
                                findViewById(E1.ResourceIds2.btn_discard).setVisibility(View.GONE);
                            }
                            if (selectedCards.size() == 1 && !isAutoPlay && hasPicked && isYourTurn) {
                                findViewById(E1.ResourceIds2.btn_discard).setVisibility(View.VISIBLE);
                            }
                        } else {
                            // a short tap selects the card
                            if (Math.abs(SystemClock.elapsedRealtime() - startTime2) <= 100) {
                                // A release between 100 and 200 ms after the press changes
                                // nothing, because the drag block only starts at 200 ms.
                                view.setY(view.getY() - UiUtils.scaleWidth(15));
                                selectedCards.add((Card) view);
                                if (selectedCards.size() > 1)
                                    findViewById(E1.ResourceIds2.btn_group).setVisibility(View.VISIBLE);
                                // The discard button shows for exactly one selected card after a
                                // pick on the player's turn, and hides when more are selected.
                                if (hasPicked && isYourTurn) {
                                    if (selectedCards.size() == 1 && !isAutoPlay) {
                                        findViewById(E1.ResourceIds2.btn_discard).setVisibility(View.VISIBLE);
                                    } else {
                                        findViewById(E1.ResourceIds2.btn_discard).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // A drag ends by clearing the selection and laying the hand out, so the
                        // dropped card settles into its new slot.
                        if (isDragged) {
                            if (selectedCards.size() > 0)
                                clearSelectedCards();
                            regroupCards();
                            dealCards(0, 0);
                            updateActionButtons();
                        }

                        // Without a selection the action buttons are hidden and then shown again
                        // as the turn allows; with one, every group offers its add-here button.
                        if (selectedCards.size() == 0) {
                            hideActionButtons();
                            updateActionButtons();
                        } else {
                            updateAddHereButtons();
                        }
                        if (selectedCards.size() >= 2)
                            findViewById(E1.ResourceIds2.btn_group).setVisibility(View.VISIBLE);
                        else
                            findViewById(E1.ResourceIds2.btn_group).setVisibility(View.GONE);
                        return true;
                    } catch (Exception e) {
                        isSorted = false;
                        dealCards(0, 0);
                        e.printStackTrace();
                        return true;
                    }

                case MotionEvent.ACTION_CANCEL:
                    try {
                        isSorted = false;
                        dealCards(0, 0);
                        return true;
                    } catch (Exception e) {
                        isSorted = false;
                        dealCards(0, 0);
                        e.printStackTrace();
                        return true;
                    }

                case MotionEvent.ACTION_OUTSIDE:
                    try {
                        isSorted = false;
                        dealCards(0, 0);
                        return true;
                    } catch (Exception e) {
                        isSorted = false;
                        dealCards(0, 0);
                        e.printStackTrace();
                        return true;
                    }

                // Other actions, such as a second pointer, are consumed without effect.
                default:
                    return true;
            }
            // Reached from a press and from moves; the slot positions are recomputed each time
            // because the hand can change between events.
            try {
                int cardCount = ((PlayerSeatView) UiUtils.players.get(0)).getCards().size();
                cardOffsets = computeCardPositions(cardCount, true);
                cardOffsetsAlt = computeCardPositions(cardCount, false);
                // dragging starts once the press has lasted long enough
                if (Math.abs(SystemClock.elapsedRealtime() - startTime2) >= 200) {
                    // Moving up and to the left of the press before the drag has begun drops any
                    // earlier selection; elapsed and animDelay hold the press position here.
                    if (!isDragged && selectedCards.size() > 0 && (elapsed - event.getRawX()) > 0.0
                            && (animDelay - event.getRawY()) > 0.0) {
                        clearSelectedCards();
                    }
                    // Action buttons and group pulses are hidden during the drag; the release's
                    // dealCards and button updates bring them back.
                    hideActionButtons();
                    // isDragged marks that this gesture became a drag. ACTION_DOWN resets it, and
                    // on release it makes the handler clear the selection and lay out the hand
                    // again.
                    isDragged = true;
                    // The card and then its parent frame are raised so the card draws above the
                    // hand and the table.
                    view.getParent().bringChildToFront(view);
                    ((ViewGroup) view.getParent()).bringToFront();
                    // The dragged card joins the selection, so clearing the selection after the
                    // drop treats it like any selected card.
                    if (!isSelectedCard((Card) view)) {
                        selectedCards.add((Card) view);
                    }
                    // The finish slot is offered only on the player's turn with the seat active,
                    // the tiplu shown and the dragged card the only one selected.
                    if (isYourTurn && ((PlayerSeatView) UiUtils.players.get(0)).isActive() && ((PlayerSeatView) UiUtils.players.get(0)).isTipluShown() && selectedCards.size() == 1) {
                        if (canDeclare()) {
                            ((ImageView) findViewById(E1.ResourceIds2.finish_slot)).setVisibility(View.VISIBLE);
                        }
                    }
                    // With two or more cards the card follows the finger, centred on it
                    // horizontally and held with 90 percent of its height above the touch point,
                    // and may swap with a neighbour.
                    if (((PlayerSeatView) UiUtils.players.get(0)).getCards().size() > 1) {
                        int rightIndex, leftIndex;
                        rightIndex = cardPosition + 1;
                        leftIndex = cardPosition - 1;
                        view.setX(event.getRawX() - (view.getWidth() / 2.0F) - currentIndex);
                        view.setY((event.getRawY() - (view.getHeight() * 0.9f)));
                        view.getParent().bringChildToFront(view);
                        ((ViewGroup) view.getParent()).bringToFront();
                        // swap with a neighbour once the card's centre passes that neighbour's centre
                        float cardCenter = view.getX() + view.getWidth() / 2.0F;
                        // Each edge is a neighbour's slot x plus half a card width. For example
                        // with slots at 100, 140 and 180 and cards 80 wide, the middle card's
                        // edges are 140 and 220, so a centre below 140 swaps it left and one above
                        // 220 swaps it right.
                        float leftEdge = 0;
                        float rightEdge;
                        // An end card has one neighbour; its missing edge stays 0 and only the
                        // existing neighbour's edge is tested for it.
                        if (cardPosition == 0) {
                            rightEdge = cardOffsets[1] + view.getWidth() / 2.0F;
                        } else {
                            rightEdge = 0;
                        }
                        if (cardPosition == dealIndex) {
                            leftEdge = cardOffsets[dealIndex - 1] + view.getWidth() / 2.0F;
                        }
                        if (rightIndex <= dealIndex && cardPosition != 0) {
                            rightEdge = cardOffsets[rightIndex] + view.getWidth() / 2.0F;
                        }
                        if (leftIndex >= 0 && cardPosition != dealIndex) {
                            leftEdge = cardOffsets[leftIndex] + view.getWidth() / 2.0F;
                        }
                        // Each swap slides the neighbour into the dragged card's old slot, gives
                        // the dragged card that neighbour's group id, so dragging into another
                        // group joins it, and swaps the two in the hand list.
                        if (cardPosition >= 0 && cardPosition <= dealIndex) {
                            if (cardCenter > leftEdge && cardCenter < rightEdge) {
                                if (cardPosition == 0) {
                                    if (cardCenter > rightEdge) {
                                        moveCardToPosition(0, 1);
                                        ((Card) view).setGroupId(((Card) ((PlayerSeatView) UiUtils.players.get(0)).getCards().get(1)).getGroupId());
                                        Collections.swap(((PlayerSeatView) UiUtils.players.get(0)).getCards(), 0, 1);
                                    }
                                } else if (cardPosition == dealIndex && cardCenter < leftEdge) {
                                    view.getParent().bringChildToFront(view);
                                    ((ViewGroup) view.getParent()).bringToFront();
                                    moveCardToPosition(dealIndex, dealIndex - 1);
                                    ((Card) view).setGroupId(((Card) ((PlayerSeatView) UiUtils.players.get(0)).getCards().get(dealIndex - 1)).getGroupId());
                                    Collections.swap(((PlayerSeatView) UiUtils.players.get(0)).getCards(), dealIndex, dealIndex - 1);
                                }
                            } else if (cardPosition != 0 && cardPosition != dealIndex) {
                                // After a left swap cardPosition is decreased so it follows the
                                // card.
                                if (cardCenter < leftEdge) {
                                    view.getParent().bringChildToFront(view);
                                    ((ViewGroup) view.getParent()).bringToFront();
                                    moveCardToPosition(cardPosition, leftIndex);
                                    ((Card) view).setGroupId(((Card) ((PlayerSeatView) UiUtils.players.get(0)).getCards().get(leftIndex)).getGroupId());
                                    Collections.swap(((PlayerSeatView) UiUtils.players.get(0)).getCards(), leftIndex, cardPosition);
                                    cardPosition--;
                                }
                                if (cardCenter > rightEdge) {
                                    moveCardToPosition(cardPosition, rightIndex);
                                    ((Card) view).setGroupId(((Card) ((PlayerSeatView) UiUtils.players.get(0)).getCards().get(rightIndex)).getGroupId());
                                    Collections.swap(((PlayerSeatView) UiUtils.players.get(0)).getCards(), cardPosition, cardPosition + 1);
                                }
                            } else if (cardPosition == 0) {
                                if (cardCenter > rightEdge) {
                                    moveCardToPosition(0, 1);
                                    ((Card) view).setGroupId(((Card) ((PlayerSeatView) UiUtils.players.get(0)).getCards().get(1)).getGroupId());
                                    Collections.swap(((PlayerSeatView) UiUtils.players.get(0)).getCards(), 0, 1);
                                }
                            } else if (cardPosition == dealIndex && cardCenter < leftEdge) {
                                view.getParent().bringChildToFront(view);
                                ((ViewGroup) view.getParent()).bringToFront();
                                moveCardToPosition(dealIndex, dealIndex - 1);
                                ((Card) view).setGroupId(((Card) ((PlayerSeatView) UiUtils.players.get(0)).getCards().get(dealIndex - 1)).getGroupId());
                                Collections.swap(((PlayerSeatView) UiUtils.players.get(0)).getCards(), dealIndex, dealIndex - 1);
                            }
                        }
                    } else {
                        // A lone card just follows the finger, without the currentIndex shift, as
                        // there is no neighbour to swap with.
                        if (view.getParent() == null) {
                            ((FrameLayout) findViewById(E1.ResourceIds2.player_cards_frame)).addView(view);
                        }
                        view.setX(event.getRawX() - (view.getWidth() / 2.0F));
                        view.setY((event.getRawY() - (view.getHeight() * 0.9f)));
                        view.getParent().bringChildToFront(view);
                        ((ViewGroup) view.getParent()).bringToFront();
                    }
                    // A card taken from the discard pile this turn, or any card when no pick is
                    // recorded, stops here and skips the scale reset that the other paths below
                    // make.
                    if (((PlayerSeatView) UiUtils.players.get(0)).isPickedFromThrown()
                            && (((PlayerSeatView) UiUtils.players.get(0)).getLastPickedCard() == null
                            || ((PlayerSeatView) UiUtils.players.get(0)).getLastPickedCard().isSameCard((Card) view))) {
                        return true;
                    }
                    if (pileBounds.contains((int) event.getRawX() - currentIndex, (int) event.getRawY())) {
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        return true;
                    }
                    if (tiploBounds.contains((int) event.getRawX() - currentIndex, (int) event.getRawY())) {
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        return true;
                    }
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }
                return true;
            } catch (Exception e) {
                isSorted = false;
                dealCards(0, 0);
                e.printStackTrace();
            }
            return true;
        }
    };
    /**
     * Taps on the deck image draw its top card, index 0, into the hand after the show-panel, turn
     * and already-picked checks, with no repeat guard. The count updates after the removal, so
     * taking the last card refills the deck from the discard pile at once.
     */
    View.OnClickListener drawClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isAutoPlay) {
                return;
            }
            if (!isYourTurn) {
                showMessage(getString(E1.StringIds.not_your_turn), true);
                return;
            }
            if (hasPicked) {
                showMessage(getString(E1.StringIds.card_already_picked), true);
                return;
            }
            if (((PlayerSeatView) UiUtils.players.get(0)).isActive()) {
                showMessage(getString(E1.StringIds.card_already_picked), true);
                return;
            }
            soundManager.playSound(SoundManager.soundFlip);
            Card card = placeCardOnTable((Card) deck.get(0));
            deck.remove(0);
            updateDrawPileCount();
            addCardToMeld(card, false);
        }
    };
    /**
     * Shared by the show, arrange, discard, confirm and cancel buttons, told apart by view id.
     * Hidden buttons and taps within 600 ms of the last guarded click are ignored, and every
     * action needs the player's turn.
     */
    View.OnClickListener drawClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (findViewById(v.getId()).getVisibility() == View.GONE) {
                return;
            }
            if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            if (!isYourTurn) {
                showMessage(getString(E1.StringIds.not_your_turn), true);
                return;
            }
            // Show: regroupByGroupId copies each group id's cards into meldManager's discards,
            // then checkDeclareState verifies the group views, 1 meaning three sets or seven
            // two-card groups before the tiplu. Those groups become impure sequences, are drawn on
            // the show panel by layoutMeldGroups and leave the hand through showAllMelds(true);
            // isAutoPlay stays true until the panel's confirm or cancel.
            if (v.getId() == E1.ResourceIds2.btn_show) {
                soundManager.playSound(SoundManager.soundDeal);
                regroupByGroupId();
                if (checkDeclareState() == 1) {
                    if (meldManager.getPureSequences().size() == 7) {
                        for (ArrayList sequence : (ArrayList<ArrayList>) meldManager.getPureSequences()) {
                            meldManager.addImpureSequence(sequence);
                        }
                    }
                    if (meldManager.getSets().size() == 3) {
                        for (ArrayList sequence : (ArrayList<ArrayList>) meldManager.getSets()) {
                            meldManager.addImpureSequence(sequence);
                        }
                    }
                }
                isAutoPlay = true;
                findViewById(E1.ResourceIds2.show_panel).setVisibility(View.VISIBLE);
                findViewById(E1.ResourceIds2.btn_show).setVisibility(View.GONE);
                layoutMeldGroups();
                showAllMelds(true);
                findViewById(E1.ResourceIds2.show_panel).bringToFront();
                dealCards(0, 0);
            } else if (v.getId() == E1.ResourceIds2.btn_arrange) {
                // Arrange: card listeners come off first so no card can be dragged while groups
                // move. checkDeclareState returning 0 means the tiplu is shown and the hand
                // qualifies; then the two-card groups (all discarded) or the sets and runs become
                // impure sequences. In every case showAllMelds and checkAutoDeclare follow.
                soundManager.playSound(SoundManager.soundDeal);
                disableCardListeners();
                if (checkDeclareState() == 0) {
                    if (((PlayerSeatView) UiUtils.players.get(0)).isAllDiscarded()) {
                        for (ArrayList sequence : (ArrayList<ArrayList>) meldManager.getPureSequences()) {
                            meldManager.addImpureSequence(sequence);
                        }
                    } else {
                        for (ArrayList set : (ArrayList<ArrayList>) meldManager.getSets()) {
                            meldManager.addImpureSequence(set);
                        }
                        for (ArrayList run : (ArrayList<ArrayList>) meldManager.getRuns()) {
                            meldManager.addImpureSequence(run);
                        }
                    }
                }
                showAllMelds(false);
                checkAutoDeclare();
            } else if (v.getId() == E1.ResourceIds2.btn_discard) {
                // Discard button: acts on exactly one selected card; the card leaves the seat
                // first so the hand lays out without it, then flies to the pile.
                if (selectedCards.size() == 1) {
                    Card card = (Card) selectedCards.get(0);
                    ((PlayerSeatView) UiUtils.players.get(0)).discardCard((Card) selectedCards.get(0));
                    ((PlayerSeatView) UiUtils.players.get(0)).markInactive();
                    isYourTurn = false;
                    card.setScaleX(1f);
                    card.setScaleY(1f);
                    card.setCapAndRibbin(Card.CAP_NONE);
                    card.setOnTouchListener(null);
                    soundManager.playSound(SoundManager.soundWin);
                    regroupCards();
                    dealCards(0, 0);
                    animateCardToPile(card, 0);
                    if (selectedCards != null) {
                        clearSelectedCards();
                    }
                }
            } else if (v.getId() == E1.ResourceIds2.btn_show_confirm) {
                // Confirm: groupsBefore tells whether checkAutoDeclare gave the panel's melds to
                // the seat. If it neither declared nor added groups, layoutHandCards returns the
                // melds to the hand. The panel empties, handGroups clears and drops on the pile
                // are allowed again.
                soundManager.playSound(SoundManager.soundDeal);
                int groupsBefore = ((PlayerSeatView) UiUtils.cache.get(0)).getGroupCount();
                checkAutoDeclare();
                if (!isDeclared && ((PlayerSeatView) UiUtils.cache.get(0)).getGroupCount() == groupsBefore) {
                    layoutHandCards();
                }
                ((LinearLayout) findViewById(E1.ResourceIds2.show_groups_layout)).removeAllViews();
                findViewById(E1.ResourceIds2.show_panel).setVisibility(View.INVISIBLE);
                handGroups.clear();
                isAutoPlay = false;
                canDrop = true;
            } else if (v.getId() == E1.ResourceIds2.btn_show_cancel) {
                // Cancel: the melds return to the hand unchanged.
                soundManager.playSound(SoundManager.soundDeal);
                layoutHandCards();
                ((LinearLayout) findViewById(E1.ResourceIds2.show_groups_layout)).removeAllViews();
                findViewById(E1.ResourceIds2.show_panel).setVisibility(View.INVISIBLE);
                handGroups.clear();
                isAutoPlay = false;
            }
        }
    };
    /**
     * The declare button opens a dialog of the discard pile's cards, or shows a message when the
     * pile is empty or missing.
     */
    View.OnClickListener declareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (discardCards == null || discardCards.size() == 0) {
                showMessage(getString(E1.StringIds.no_discarded_cards), true);
                return;
            }
            showCardsDialog();
        }
    };
    /**
     * The group button, with a 600 ms guard: resetGroups puts the selected cards into a new first
     * group, then the selection clears.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == findViewById(E1.ResourceIds2.btn_group)) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                soundManager.playSound(SoundManager.soundDeal);
                resetGroups();
                if (selectedCards.size() > 0) {
                    clearSelectedCards();
                }
            }
        }
    };
    /**
     * Menu buttons. Restart, help, exit and close share the 700 ms guard; the sound, vibration and
     * speed toggles skip it and write GamePreferences and their icons at once.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == findViewById(E1.ResourceIds2.menu_restart)) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                // Restart clears the table now and relaunches half a second later through
                // restartGame, which leaves this activity and starts it again with the same
                // intent.
                closeMenu();
                clearTable();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restartGame();
                    }
                }, 500L);
            } else if (v == findViewById(E1.ResourceIds2.menu_help)) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                closeMenu();
                // Help opens with the flags the help screen reads, including UiUtils.isFromMindi
                // as it stands.
                Intent intent = new Intent(Card21RummyPlaying.this, HelpScreen.class);
                intent.putExtra("isFromMindi", UiUtils.isFromMindi);
                intent.putExtra("isForPlay", true);
                startActivity(intent);
                overridePendingTransition(E1.AnimRes.enter_anim, E1.AnimRes.exit_anim);
            } else if (v == findViewById(E1.ResourceIds2.menu_exit)) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                closeMenu();
                showExitDialog(true, false);
            } else if (v == findViewById(E1.ResourceIds2.menu_sound)) {
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                if (GamePreferences.isSoundOn()) {
                    ((ImageView) findViewById(E1.ResourceIds2.menu_sound)).setImageResource(E1.ResourceIds.sound_off);
                    GamePreferences.setSoundOn(false);
                } else {
                    GamePreferences.setSoundOn(true);
                    ((ImageView) findViewById(E1.ResourceIds2.menu_sound)).setImageResource(E1.ResourceIds.sound_on);
                }
            } else if (v == findViewById(E1.ResourceIds2.menu_vibrate)) {
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                if (GamePreferences.isVibrateOn()) {
                    ((ImageView) findViewById(E1.ResourceIds2.menu_vibrate)).setImageResource(E1.ResourceIds.vibrate_off);
                    GamePreferences.setVibrateOn(false);
                } else {
                    GamePreferences.setVibrateOn(true);
                    ((ImageView) findViewById(E1.ResourceIds2.menu_vibrate)).setImageResource(E1.ResourceIds.vibrate_on);
                }
            } else if (v == findViewById(E1.ResourceIds2.menu_speed)) {
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                // cycles through the three game speeds
                float speed = GamePreferences.getGameSpeed();
                // Slow goes to normal, normal to fast and fast back to slow; a stored speed equal
                // to none of the three leaves the setting and the icon unchanged.
                if (speed == UiUtils.SPEED_SLOW) {
                    GamePreferences.setGameSpeed(UiUtils.SPEED_NORMAL);
                    ((ImageView) findViewById(E1.ResourceIds2.menu_speed)).setImageResource(E1.ResourceIds.speed_normal);
                } else if (speed == UiUtils.SPEED_NORMAL) {
                    GamePreferences.setGameSpeed(UiUtils.SPEED_FAST);
                    ((ImageView) findViewById(E1.ResourceIds2.menu_speed)).setImageResource(E1.ResourceIds.speed_fast);
                } else if (speed == UiUtils.SPEED_FAST) {
                    GamePreferences.setGameSpeed(UiUtils.SPEED_SLOW);
                    ((ImageView) findViewById(E1.ResourceIds2.menu_speed)).setImageResource(E1.ResourceIds.speed_slow);
                }
            } else if (v == findViewById(E1.ResourceIds2.menu_close)) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                closeMenu();
            }
        }
    };

    /**
     * Splits seat 0's hand into runs of equal group id, in hand order, and adds one CardGroupView
     * per run to the static cardGroupViews. The last card joins its run before that run's view is
     * built: ids 0, 0, 1 build views from [c0, c1] and [c2]. A one-card hand builds no view,
     * because only indexes above 0 build.
     */
    private void buildCardGroups() {
        ArrayList list = new ArrayList<>();

        if (cardGroupViews.size() > 0) {
            cardGroupViews.clear();
        }

        ArrayList<Card> cards = new ArrayList(((PlayerSeatView) UiUtils.cache.get(Integer.valueOf(0))).getCards());
        int groupId = 0;

        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            if (i == 0) {
                groupId = card.getGroupId();
            } else {
                if (card.getGroupId() != groupId) {
                    cardGroupViews.add(new CardGroupView(this, list));
                    list.clear();
                    groupId = card.getGroupId();
                }
                if (i == cards.size() - 1) {
                    list.add(card);
                    cardGroupViews.add(new CardGroupView(this, list));
                    list.clear();
                }
            }
            list.add(card);
        }
    }

    /**
     * Matches by unique id, so a different Card object for the same card also counts.
     */
    private boolean isSelectedCard(Card card) {
        Iterator it = this.selectedCards.iterator();
        while (it.hasNext()) {
            if (((Card) it.next()).getUniqueId() == card.getUniqueId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the round's coin values, builds the screen, picks a start seat and 750 ms later starts
     * the first deal on the UI thread through delayedRunner.
     */
    private void startNewGame() {
        // The set-up's point value prices each point in coins (seats and scorecard), and the
        // loser's line multiplies maal by the number of players.
        UiUtils.coinMultiplier = (int) UiUtils.timeoutMillis;
        GameConstants.bootValue = UiUtils.timeoutMillis;
        // farLeftCards takes the player count, as these members stand.
        UiUtils.farLeftCards = UiUtils.defaultType;

        initViews();

        // nextInt(defaultType - 1) gives 0 to defaultType - 2, so with 4 players the start is 0, 1
        // or 2; initTurnState steps it back one seat before each deal.
        this.activePlayerIndex = new Random().nextInt(UiUtils.defaultType - 1);
        // The centre marker that animateDrawToPlayer later moves toward the dealer's seat.
        discardImage2 = addImageView();
        if (this.delayedRunner != null) {
            this.delayedRunner.schedule(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Card21RummyPlaying.this.scheduleTurnEnd();
                        }
                    });
                }
            }, 750);
        }
    }

    // Reshuffles while the top card of the deck is a joker, then places that top card.
    private void shuffleUntilValid() {
        // isCardFlipping makes this act once per deal: after the last card of the deck is handed
        // to CardSlots.init, later calls do nothing until initTurnState clears the flag. A joker
        // there triggers a new shuffle and a new check.
        if (!this.isCardFlipping && ((Card) this.deck.get(this.deck.size() - 1)).getSuitInt() == Card.JOKER_SUIT) {
            Collections.shuffle(this.deck);
            shuffleUntilValid();
        } else if (!this.isCardFlipping) {
            this.isCardFlipping = true;
            CardSlots.init(this, (Card) this.deck.get(this.deck.size() - 1));
        }
    }

    /**
     * Builds a small fan of new Card views for the given cards at table size divided by 1.25, left
     * edges 40 percent of a card width apart. For example cards 80 wide step 32 pixels, so 5 cards
     * span 208. Only the given cards' image ids are read; those views are not moved.
     */
    private FrameLayout buildHandLayout(ArrayList cards) {
        int handWidth;
        int handHeight;
        handHeight = (int) (getCardSize2()[1] / 1.25f);
        handWidth = (int) (getCardSize2()[0] / 1.25f);
        FrameLayout frameLayout = (FrameLayout) getLayoutInflater().inflate(ResourceIdsSecondary.handFrame, null);
        int leftMargin = 0;
        int count = cards.size();
        for (int i = 0; i < count; i++) {
            if (handWidth > 0 && handHeight > 0) {
                Card cardView = new Card(this);

                cardView.setCardImage(((Card) cards.get(i)).getImageId(), handHeight, handWidth);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(handWidth, handHeight);
                cardView.setLayoutParams(lp);
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.leftMargin = leftMargin;
                if (i != count - 1) {
                    leftMargin = (int) (leftMargin + handWidth * 0.4f);
                }
                cardView.setCapAndRibbin(Card.RIBBON_CAP);
                cardView.setVisibility(View.VISIBLE);
                frameLayout.addView(cardView, lp);
            }
        }
        return frameLayout;
    }

    /**
     * Wires the options panel and the table, then builds the round. The order matters:
     * setupClickListeners finds statusText and discardImage, which initTable and layoutViews use,
     * and initTable fills UiUtils.cache, which layoutViews and setupPlayers read.
     */
    private void initViews() {
        setupClickListeners();
        findViewById(ResourceIds2.optionsButton).setOnClickListener(this.backClickListener);
        findViewById(ResourceIds2.tutorialButton).setOnClickListener(this.backClickListener);
        findViewById(ResourceIds2.vibrationButton).setOnClickListener(this.backClickListener);
        findViewById(ResourceIds2.volumeButton).setOnClickListener(this.backClickListener);
        findViewById(ResourceIds2.quitButton).setOnClickListener(this.backClickListener);
        findViewById(ResourceIds2.effectsButton).setOnClickListener(this.backClickListener);
        findViewById(ResourceIds2.closeButton).setOnClickListener(this.backClickListener);
        LinearLayout ll_1 = (LinearLayout) findViewById(ResourceIds2.levelOption1);
        LinearLayout ll_2 = (LinearLayout) findViewById(ResourceIds2.levelOption2);
        LinearLayout ll_3 = (LinearLayout) findViewById(ResourceIds2.levelOption3);
        LinearLayout ll_4 = (LinearLayout) findViewById(ResourceIds2.levelOption4);
        final LinearLayout[] ll = new LinearLayout[4];
        ll[0] = ll_1;
        ll[1] = ll_2;
        ll[2] = ll_3;
        ll[3] = ll_4;
        final ImageView iv9 = (ImageView) findViewById(ResourceIds2.levelCheck1);
        final ImageView iv10 = (ImageView) findViewById(ResourceIds2.levelCheck2);
        final ImageView iv11 = (ImageView) findViewById(ResourceIds2.levelCheck3);
        final ImageView iv12 = (ImageView) findViewById(ResourceIds2.levelCheck4);
        final ImageView[] ivm3 = new ImageView[4];
        ivm3[0] = iv9;
        ivm3[1] = iv10;
        ivm3[2] = iv11;
        ivm3[3] = iv12;
        // Each row first shows the stored choice; a tap stores its own index through the same
        // method.
        setSelectedIndicator(GamePreferences.getPlayerLevel(), ivm3);
        for (int ij = 0; ij < 4; ij++) {
            final int i = ij;
            ll[ij].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                    setSelectedIndicator(i, ivm3);
                }
            });
        }

        FrameLayout fl7 = (FrameLayout) findViewById(ResourceIds2.cardThemeOption1);
        FrameLayout fl8 = (FrameLayout) findViewById(ResourceIds2.cardThemeOption2);
        FrameLayout fl9 = (FrameLayout) findViewById(ResourceIds2.cardThemeOption3);
        FrameLayout fl10 = (FrameLayout) findViewById(ResourceIds2.cardThemeOption4);
        FrameLayout fl11 = (FrameLayout) findViewById(ResourceIds2.cardThemeOption5);
        final FrameLayout[] fr = new FrameLayout[5];
        fr[0] = fl7;
        fr[1] = fl8;
        fr[2] = fl9;
        fr[3] = fl10;
        fr[4] = fl11;
        final ImageView iv13 = (ImageView) findViewById(ResourceIds2.cardThemeCheck1);
        final ImageView iv14 = (ImageView) findViewById(ResourceIds2.cardThemeCheck2);
        final ImageView iv15 = (ImageView) findViewById(ResourceIds2.cardThemeCheck3);
        final ImageView iv16 = (ImageView) findViewById(ResourceIds2.cardThemeCheck4);
        final ImageView iv17 = (ImageView) findViewById(ResourceIds2.cardThemeCheck5);
        final ImageView[] ivm5 = new ImageView[5];
        ivm5[0] = iv13;
        ivm5[1] = iv14;
        ivm5[2] = iv15;
        ivm5[3] = iv16;
        ivm5[4] = iv17;
        // Card themes are stored through setBonusPoints and the table themes below through
        // setBetAmount, as these preferences stand.
        selectCardTheme(GamePreferences.getBonusPoints(), ivm5);
        for (int ij = 0; ij < 5; ij++) {
            final int i = ij;
            fr[ij].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                    selectCardTheme(i, ivm5);
                }
            });
        }

        FrameLayout fl0 = (FrameLayout) findViewById(ResourceIds2.themeOption1);
        FrameLayout fl1 = (FrameLayout) findViewById(ResourceIds2.themeOption2);
        FrameLayout fl2 = (FrameLayout) findViewById(ResourceIds2.themeOption3);
        FrameLayout fl3 = (FrameLayout) findViewById(ResourceIds2.themeOption4);
        FrameLayout fl4 = (FrameLayout) findViewById(ResourceIds2.themeOption5);
        final FrameLayout[] fm = new FrameLayout[5];
        fm[0] = fl0;
        fm[1] = fl1;
        fm[2] = fl2;
        fm[3] = fl3;
        fm[4] = fl4;
        final ImageView iv0 = (ImageView) findViewById(ResourceIds2.themeCheck1);
        final ImageView iv1 = (ImageView) findViewById(ResourceIds2.themeCheck2);
        final ImageView iv2 = (ImageView) findViewById(ResourceIds2.themeCheck3);
        final ImageView iv3 = (ImageView) findViewById(ResourceIds2.themeCheck4);
        final ImageView iv4 = (ImageView) findViewById(ResourceIds2.themeCheck5);
        final ImageView[] ivm2 = new ImageView[5];
        ivm2[0] = iv0;
        ivm2[1] = iv1;
        ivm2[2] = iv2;
        ivm2[3] = iv3;
        ivm2[4] = iv4;
        selectThemeIndex(GamePreferences.getBetAmount(), ivm2);
        for (int ij = 0; ij < 5; ij++) {
            final int i = ij;
            fm[ij].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                    selectThemeIndex(i, ivm2);
                }
            });
        }

        resizeViews();
        initTable();
        initHandler();
        layoutViews();

        setupPlayers();
        finishSetup();
    }

    /**
     * Sizes the options panel from design measurements run through UiUtils.scaleWidth, deriving
     * each view's other side from the same scaled value so its shape holds. For example the panel
     * frame is 347 tall and 559 wide, so a scaled height of 694 gives a width of 694 × 559 / 347 =
     * 1118.
     */
    private void resizeViews() {
        int h = UiUtils.scaleWidth(347);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.optionsFrame).getLayoutParams();
        layoutParams.height = h;
        layoutParams.width = (h * 559) / 347;
        layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.optionsTitle).getLayoutParams();
        layoutParams.topMargin = UiUtils.scaleWidth(-5);
        ((MyTitleTextView) findViewById(ResourceIds2.optionsTitle)).setTextSize(0, (float) UiUtils.scaleWidth(25));
        ((MyTitleTextView) findViewById(ResourceIds2.optionsTitle)).setTypeface(UiUtils.typefaceMedium);
        ((MyTitleTextView) findViewById(ResourceIds2.optionsTitle)).setPadding(0, 0, 0, UiUtils.scaleWidth(5));
        h = UiUtils.scaleWidth(57);
        layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.closeButton).getLayoutParams();
        layoutParams.height = h;
        layoutParams.width = (h * 54) / 57;
        // A negative margin of 15/57 of the button's height lets the close button stick out past
        // the panel's right edge.
        layoutParams.rightMargin = ((-15) * h) / 57;
        h = UiUtils.scaleWidth(256);
        layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.optionsInnerFrame).getLayoutParams();
        layoutParams.height = h;
        layoutParams.width = (h * 498) / 256;
        layoutParams.topMargin = (h * 7) / 256;
        layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.optionsContent).getLayoutParams();
        layoutParams.setMargins(UiUtils.scaleWidth(10), UiUtils.scaleWidth(55), UiUtils.scaleWidth(10), UiUtils.scaleWidth(5));
        ((TextView) findViewById(ResourceIds2.levelHeading)).setTypeface(UiUtils.typefaceBold);
        ((TextView) findViewById(ResourceIds2.levelHeading)).setTextSize(0, (float) UiUtils.scaleWidth(25));
        final ImageView m0 = (ImageView) findViewById(ResourceIds2.levelImage1);
        final ImageView m1 = (ImageView) findViewById(ResourceIds2.levelImage2);
        final ImageView m2 = (ImageView) findViewById(ResourceIds2.levelImage3);
        final ImageView m3 = (ImageView) findViewById(ResourceIds2.levelImage4);
        final ImageView[] arr = new ImageView[4];
        arr[0] = m0;
        arr[1] = m1;
        arr[2] = m2;
        arr[3] = m3;
        for (int q = 0; q < 4; q++) {
            h = UiUtils.scaleWidth(36);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) arr[q].getLayoutParams();
            layoutParams2.height = h;
            layoutParams2.width = (h * 71) / 36;
        }
        final ImageView iv9 = (ImageView) findViewById(ResourceIds2.levelCheck1);
        final ImageView iv10 = (ImageView) findViewById(ResourceIds2.levelCheck2);
        final ImageView iv11 = (ImageView) findViewById(ResourceIds2.levelCheck3);
        final ImageView iv12 = (ImageView) findViewById(ResourceIds2.levelCheck4);
        final ImageView[] ivm3 = new ImageView[4];
        ivm3[0] = iv9;
        ivm3[1] = iv10;
        ivm3[2] = iv11;
        ivm3[3] = iv12;
        for (int q = 0; q < 4; q++) {
            h = UiUtils.scaleWidth(18);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivm3[q].getLayoutParams();
            layoutParams2.width = h;
            layoutParams2.height = h;
            layoutParams2.topMargin = (h * 5) / 18;
        }
        ((TextView) findViewById(ResourceIds2.cardThemeHeading)).setTypeface(UiUtils.typefaceBold);
        ((TextView) findViewById(ResourceIds2.cardThemeHeading)).setTextSize(0, (float) UiUtils.scaleWidth(25));
        ((TextView) findViewById(ResourceIds2.themeHeading)).setTypeface(UiUtils.typefaceBold);
        ((TextView) findViewById(ResourceIds2.themeHeading)).setTextSize(0, (float) UiUtils.scaleWidth(25));
        final ImageView dd0 = (ImageView) findViewById(ResourceIds2.cardThemeImage1);
        final ImageView dd1 = (ImageView) findViewById(ResourceIds2.cardThemeImage2);
        final ImageView dd2 = (ImageView) findViewById(ResourceIds2.cardThemeImage3);
        final ImageView dd3 = (ImageView) findViewById(ResourceIds2.cardThemeImage4);
        final ImageView dd4 = (ImageView) findViewById(ResourceIds2.cardThemeImage5);
        final ImageView dd5 = (ImageView) findViewById(ResourceIds2.themeImage1);
        final ImageView dd6 = (ImageView) findViewById(ResourceIds2.themeImage2);
        final ImageView dd7 = (ImageView) findViewById(ResourceIds2.themeImage3);
        final ImageView dd8 = (ImageView) findViewById(ResourceIds2.themeImage4);
        final ImageView dd9 = (ImageView) findViewById(ResourceIds2.themeImage5);
        final ImageView[] dl = new ImageView[10];
        dl[0] = dd0;
        dl[1] = dd1;
        dl[2] = dd2;
        dl[3] = dd3;
        dl[4] = dd4;
        dl[5] = dd5;
        dl[6] = dd6;
        dl[7] = dd7;
        dl[8] = dd8;
        dl[9] = dd9;
        for (int q = 0; q < 10; q++) {
            h = UiUtils.scaleWidth(53);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) dl[q].getLayoutParams();
            layoutParams2.height = h;
            layoutParams2.width = (h * 43) / 53;
        }
        final FrameLayout fl0 = (FrameLayout) findViewById(ResourceIds2.cardThemeCheckFrame1);
        final FrameLayout fl1 = (FrameLayout) findViewById(ResourceIds2.cardThemeCheckFrame2);
        final FrameLayout fl2 = (FrameLayout) findViewById(ResourceIds2.cardThemeCheckFrame3);
        final FrameLayout fl3 = (FrameLayout) findViewById(ResourceIds2.cardThemeCheckFrame4);
        final FrameLayout fl4 = (FrameLayout) findViewById(ResourceIds2.cardThemeCheckFrame5);
        final FrameLayout fl5 = (FrameLayout) findViewById(ResourceIds2.themeCheckFrame1);
        final FrameLayout fl6 = (FrameLayout) findViewById(ResourceIds2.themeCheckFrame2);
        final FrameLayout fl7 = (FrameLayout) findViewById(ResourceIds2.themeCheckFrame3);
        final FrameLayout fl8 = (FrameLayout) findViewById(ResourceIds2.themeCheckFrame4);
        final FrameLayout fl9 = (FrameLayout) findViewById(ResourceIds2.themeCheckFrame5);
        final FrameLayout[] fm = new FrameLayout[10];
        fm[0] = fl0;
        fm[1] = fl1;
        fm[2] = fl2;
        fm[3] = fl3;
        fm[4] = fl4;
        fm[5] = fl5;
        fm[6] = fl6;
        fm[7] = fl7;
        fm[8] = fl8;
        fm[9] = fl9;
        for (int q = 0; q < 10; q++) {
            h = UiUtils.scaleWidth(15);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) fm[q].getLayoutParams();
            layoutParams2.width = h;
            layoutParams2.height = h;
            layoutParams2.topMargin = (h * 10) / 15;
        }
        final ImageView iv0 = (ImageView) findViewById(ResourceIds2.cardThemeCheck1);
        final ImageView iv1 = (ImageView) findViewById(ResourceIds2.cardThemeCheck2);
        final ImageView iv2 = (ImageView) findViewById(ResourceIds2.cardThemeCheck3);
        final ImageView iv3 = (ImageView) findViewById(ResourceIds2.cardThemeCheck4);
        final ImageView iv4 = (ImageView) findViewById(ResourceIds2.cardThemeCheck5);
        final ImageView iv5 = (ImageView) findViewById(ResourceIds2.themeCheck1);
        final ImageView iv6 = (ImageView) findViewById(ResourceIds2.themeCheck2);
        final ImageView iv7 = (ImageView) findViewById(ResourceIds2.themeCheck3);
        final ImageView iv8 = (ImageView) findViewById(ResourceIds2.themeCheck4);
        final ImageView iv9b = (ImageView) findViewById(ResourceIds2.themeCheck5);
        final ImageView[] im = new ImageView[10];
        im[0] = iv0;
        im[1] = iv1;
        im[2] = iv2;
        im[3] = iv3;
        im[4] = iv4;
        im[5] = iv5;
        im[6] = iv6;
        im[7] = iv7;
        im[8] = iv8;
        im[9] = iv9b;
        for (int q = 0; q < 10; q++) {
            h = UiUtils.scaleWidth(10);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) im[q].getLayoutParams();
            layoutParams2.width = h;
            layoutParams2.height = h;
        }
        final ImageView lb0 = (ImageView) findViewById(ResourceIds2.optionsButton);
        final ImageView lb1 = (ImageView) findViewById(ResourceIds2.tutorialButton);
        final ImageView lb2 = (ImageView) findViewById(ResourceIds2.vibrationButton);
        final ImageView lb3 = (ImageView) findViewById(ResourceIds2.volumeButton);
        final ImageView lb4 = (ImageView) findViewById(ResourceIds2.quitButton);
        final ImageView lb5 = (ImageView) findViewById(ResourceIds2.effectsButton);
        final ImageView[] lb = new ImageView[6];
        lb[0] = lb0;
        lb[1] = lb1;
        lb[2] = lb2;
        lb[3] = lb3;
        lb[4] = lb4;
        lb[5] = lb5;
        for (int q = 0; q < 6; q++) {
            h = UiUtils.scaleWidth(70);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) lb[q].getLayoutParams();
            layoutParams2.height = h;
            layoutParams2.width = (h * 65) / 70;
        }
        final TextView tv0 = (TextView) findViewById(ResourceIds2.optionsLabel);
        final TextView tv1 = (TextView) findViewById(ResourceIds2.tutorialLabel);
        final TextView tv2 = (TextView) findViewById(ResourceIds2.vibrationLabel);
        final TextView tv3 = (TextView) findViewById(ResourceIds2.volumeLabel);
        final TextView tv4 = (TextView) findViewById(ResourceIds2.quitLabel);
        final TextView tv5 = (TextView) findViewById(ResourceIds2.effectsLabel);
        final TextView[] tv = new TextView[6];
        tv[0] = tv0;
        tv[1] = tv1;
        tv[2] = tv2;
        tv[3] = tv3;
        tv[4] = tv4;
        tv[5] = tv5;
        for (int q = 0; q < 6; q++) {
            tv[q].setTextSize(0, (float) UiUtils.scaleWidth(18));
            tv[q].setTypeface(UiUtils.typefaceBold);
        }
        h = UiUtils.scaleWidth(48);
        layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.tabGroup).getLayoutParams();
        layoutParams.height = h;
        ((RadioButtonOutline) findViewById(ResourceIds2.leftTab)).setTextSize(0, (float) UiUtils.scaleWidth(20));
        ((RadioButtonOutline) findViewById(ResourceIds2.leftTab)).setTypeface(UiUtils.typefaceBold);
        ((RadioButtonOutline) findViewById(ResourceIds2.rightTab)).setTextSize(0, (float) UiUtils.scaleWidth(20));
        ((RadioButtonOutline) findViewById(ResourceIds2.rightTab)).setTypeface(UiUtils.typefaceBold);
        ((RadioGroup) findViewById(ResourceIds2.tabGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundDeal);
                if (i == ResourceIds2.leftTab) {

                    ((RadioButtonOutline) findViewById(ResourceIds2.leftTab)).setOutlineColor(getResources().getColor(ColorRes.tabSelected));
                    ((RadioButtonOutline) findViewById(ResourceIds2.rightTab)).setOutlineColor(getResources().getColor(ColorRes.tabUnselected));
                    findViewById(ResourceIds2.leftTabPage).setVisibility(View.VISIBLE);
                    findViewById(ResourceIds2.rightTabPage).setVisibility(View.GONE);

                } else if (i == ResourceIds2.rightTab) {

                    ((RadioButtonOutline) findViewById(ResourceIds2.rightTab)).setOutlineColor(getResources().getColor(ColorRes.tabSelected));
                    ((RadioButtonOutline) findViewById(ResourceIds2.leftTab)).setOutlineColor(getResources().getColor(ColorRes.tabUnselected));

                    findViewById(ResourceIds2.leftTabPage).setVisibility(View.GONE);
                    findViewById(ResourceIds2.rightTabPage).setVisibility(View.VISIBLE);
                }
            }
        });
        if (GamePreferences.isTutorialShown()) {
            ((ImageView) findViewById(ResourceIds2.tutorialButton)).setImageResource(ResourceIds.tutorialOn);
        } else {
            ((ImageView) findViewById(ResourceIds2.tutorialButton)).setImageResource(ResourceIds.tutorialOff);
        }

        // The volume icon is chosen by comparing the stored volume with three UiUtils values; a
        // volume equal to none of them keeps the layout's icon.
        if (GamePreferences.getEffectsVolume() == UiUtils.scale) {
            ((ImageView) findViewById(ResourceIds2.volumeButton)).setImageResource(ResourceIds.volumeHigh);
        } else if (GamePreferences.getEffectsVolume() == UiUtils.scaleSmall) {
            ((ImageView) findViewById(ResourceIds2.volumeButton)).setImageResource(ResourceIds.volumeMedium);
        } else if (GamePreferences.getEffectsVolume() == UiUtils.scaleTiny) {
            ((ImageView) findViewById(ResourceIds2.volumeButton)).setImageResource(ResourceIds.volumeLow);
        }
        if (GamePreferences.isVibrationEnabled()) {
            ((ImageView) findViewById(ResourceIds2.vibrationButton)).setImageResource(ResourceIds.vibrationOn);
        } else {
            ((ImageView) findViewById(ResourceIds2.vibrationButton)).setImageResource(ResourceIds.vibrationOff);
        }
    }

    // Scales the background to a 16:9 size that covers the whole screen.
    private void resizeBackground() {
        int newheight = (int) GamePreferences.getScreenHeight();
        int newWidth = (int) (1.7778f * newheight);
        // When the height-based width falls short of the screen, the width wins. For example on a
        // 1200 by 600 screen, 600 gives 1066, too narrow, so the size becomes 1200 by 675.
        if (newWidth < GamePreferences.getScreenWidth()) {
            newWidth = GamePreferences.getScreenWidth();
            newheight = (int) (newWidth / 1.7778f);
        }
        if (newheight >= GamePreferences.getScreenHeight() && newWidth >= GamePreferences.getScreenWidth()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.backgroundImage).getLayoutParams();
            layoutParams.height = newheight;
            layoutParams.width = newWidth;
            ((ImageView) findViewById(ResourceIds2.backgroundImage)).setImageResource(ResourceIds.tableBackground);
        }
    }

    /**
     * Opens the options overlay on its first tab with the opening animation, but only when it is
     * gone, so repeated taps do not restart it. The ad is paused and hidden first.
     */
    private void showOptionsPanel() {

        setupAdView();
        if (findViewById(ResourceIds2.optionsOverlay).getVisibility() == View.GONE) {
            ((RadioButtonOutline)
                    findViewById(ResourceIds2.leftTab)).setChecked(true);

            ((RadioButtonOutline)
                    findViewById(ResourceIds2.leftTab))
                    .setOutlineColor(getResources().getColor(ColorRes.tabSelected));
            ((RadioButtonOutline)
                    findViewById(ResourceIds2.rightTab))
                    .setOutlineColor(getResources().getColor(ColorRes.tabUnselected));
            findViewById(ResourceIds2.leftTabPage).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.rightTabPage).setVisibility(View.GONE);
            findViewById(ResourceIds2.optionsOverlay).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.optionsBackground).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.optionsOverlay).bringToFront();
            findViewById(ResourceIds2.optionsFrame).startAnimation(AnimationUtils.loadAnimation(this, AnimRes.dialogOpen));
        }
    }

    // Flattens all melds; unless the player has shown a tiplu, only as many are taken as keep
    // the player's group count at most 2.
    private ArrayList collectMelds(HashMap melds, int playerIndex) {
        // Concatenates every list of melds in the map, in the map's key order. Before the tiplu
        // the cap counts held groups: a seat holding one group takes two melds (0 + 1 and 1 + 1
        // are at most 2, then 2 + 1 is not), and a seat holding three takes none.
        ArrayList result = new ArrayList();
        HashMap meldsCopy = new HashMap();
        meldsCopy.putAll(melds);
        ArrayList meldsList = new ArrayList();

        Iterator it = meldsCopy.keySet().iterator();

        while (it.hasNext()) {
            meldsList.addAll((Collection) meldsCopy.get(it.next()));
        }

        if (!((PlayerSeatView) UiUtils.cache.get(Integer.valueOf(playerIndex))).isTipluShown()) {
            for (ArrayList arrayList : (ArrayList<ArrayList>) meldsList) {
                if (result.size() + ((PlayerSeatView) UiUtils.cache.get(Integer.valueOf(playerIndex))).getGroupCount() <= 2) {
                    result.add(arrayList);
                } else {
                    return result;
                }
            }
        } else {
            result.addAll(meldsList);
        }
        return result;
    }

    // Moves the selected cards into a new group 0 and shifts all other groups up by one.
    private void resetGroups() {
        ArrayList<Card> cards = ((PlayerSeatView) UiUtils.cache.get(0)).getCards();
        // For example groups 0, 1 and 2 become 1, 2 and 3, and the selected cards, matched by
        // unique id, then take 0; regroupCards moves them to the front.
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            card.setGroupId(card.getGroupId() + 1);
        }

        Iterator<Card> it = selectedCards.iterator();
        while (it.hasNext()) {
            Card card2 = it.next();
            Iterator<Card> it2 = ((PlayerSeatView) UiUtils.cache.get(0)).getCards().iterator();
            while (it2.hasNext()) {
                Card card3 = it2.next();
                if (card3.getUniqueId() == card2.getUniqueId()) {
                    card3.setGroupId(0);
                }
            }
        }
        // The selection itself is not cleared here; the group button's listener clears it after
        // this returns.
        regroupCards();
        dealCards(0, 0);
        updateActionButtons();
    }

    /**
     * Shows and resumes the banner when GamePreferences.isAdsEnabled() is false, the network is
     * up, ads are not paused by a round's end and the window has focus; otherwise it pauses and
     * hides it. A banner already visible is left alone, and a load starts only when none is
     * running and onCreate built an adRequest.
     */
    private void updateAdVisibility() {
        adView = findViewById(R.id.adView);
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        if (adView != null && adView.getVisibility() == View.VISIBLE)
            return;

        if (!GamePreferences.isAdsEnabled() && GamePreferences.isNetworkAvailable(this) && !adPaused) {
            if (!adView.isLoading()) {
                if (adRequest != null)
                    adView.loadAd(adRequest);
            }

            if (hasWindowFocus() && !adPaused) {
                adView.setVisibility(AdView.VISIBLE);
                adView.resume();
            } else {
                adView.pause();
                adView.setVisibility(View.GONE);
            }
        } else {
            adView.pause();
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes every entry with the card's unique id through the iterator, so the list can change
     * while it is walked.
     */
    private void removeCardFromList(Card card, ArrayList cardList) {
        for (Iterator cardIterator = cardList.iterator(); cardIterator
                .hasNext(); ) {

            Card draggedCard = (Card) cardIterator.next();

            if (card.getUniqueId() == draggedCard.getUniqueId()) {
                cardIterator.remove();
            }
        }
    }

    /**
     * Draws each non-empty impure sequence as a small fan in the show panel's row, the first 3
     * scaled pixels from the left and each later one 6 from the previous. It only adds views;
     * confirm and cancel empty the row.
     */
    private void layoutMeldGroups() {
        LinearLayout container = (LinearLayout) findViewById(R.id.linimpSquence);
        int groupIndex = -1;

        for (ArrayList group1 : meldManager.getImpureSequences()) {

            if (group1 == null || group1.size() == 0) {
                continue;
            }

            groupIndex++;
            FrameLayout groupLayout = buildHandLayout(group1);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);

            if (groupIndex != 0) {
                params.leftMargin = UiUtils.scaleHeight(6);
                groupLayout.setLayoutParams(params);

            } else {

                params.leftMargin = UiUtils.scaleHeight(3);
                groupLayout.setLayoutParams(params);
            }

            container.setGravity(Gravity.CENTER);
            container.addView(groupLayout);

        }
    }

    /**
     * Takes the meld's cards out of seat 0's hand, hiding each one when isAnimate is set, then
     * re-sorts the hand and records the meld in handGroups. Cards not in the hand are skipped, but
     * the meld is recorded whole either way.
     */
    private void addMeld(ArrayList seq, boolean isAnimate) {

        for (Iterator cardIterator = seq.iterator(); cardIterator
                .hasNext(); ) {

            Card draggedCard = (Card) cardIterator.next();

            if (((PlayerSeatView) UiUtils.cache.get(0)).getCards().contains(draggedCard)) {

                int cardIndex = ((PlayerSeatView) UiUtils.cache.get(0)).getCards().indexOf(draggedCard);

                if (isAnimate) {
                    ((Card) ((PlayerSeatView) UiUtils.cache.get(0)).getCards().get(cardIndex)).setVisibility(View.GONE);
                }

                ((PlayerSeatView) UiUtils.cache.get(0)).getCards().remove(cardIndex);
            }
        }

        regroupCards();
        handGroups.add(seq);
    }

    /**
     * Passes each impure sequence, from a copy of the list taken at the start, to addMeld, which
     * moves its cards out of the hand into handGroups.
     */
    private void showAllMelds(boolean isAnimate) {
        Log.d(UiUtils.tagPrefix, " -------------                       ----------------");
        Log.d(UiUtils.tagPrefix, " ------------- showMeldOnButtonClick ----------------");
        Log.d(UiUtils.tagPrefix, " -------------                       ----------------");
        int k = 0;

        ArrayList<ArrayList> pureSequence = new ArrayList();
        pureSequence.addAll(meldManager.getImpureSequences());

        for (ArrayList list : pureSequence) {

            Log.d(UiUtils.tagPrefix, "showMeldOnButtonClick list : " + list);

            if (k == meldManager.getImpureSequences().size() - 1) {
                addMeld(list, isAnimate);
            } else {
                addMeld(list, isAnimate);
            }

            k++;
        }
    }

    /**
     * After waiting delay milliseconds, slides the deck image ivDummy to ivDummyPlace at full
     * scale over another delay milliseconds; animateViewSlide passes animDuration.
     */
    private void animateDiscardSlide(int delay) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                AnimatorSet animatorSet = new AnimatorSet();
                findViewById(R.id.ivDummy).setVisibility(View.VISIBLE);
                ObjectAnimator discardAnim = ObjectAnimator.ofFloat(findViewById(R.id.ivDummy), View.X, findViewById(R.id.ivDummyPlace).getX());
                ObjectAnimator discardAnim2 = ObjectAnimator.ofFloat(findViewById(R.id.ivDummy), View.Y, findViewById(R.id.ivDummyPlace).getY());
                ObjectAnimator discardAnim3 = ObjectAnimator.ofFloat(findViewById(R.id.ivDummy), View.SCALE_X, 1f);
                ObjectAnimator discardAnim4 = ObjectAnimator.ofFloat(findViewById(R.id.ivDummy), View.SCALE_Y, 1f);
                animatorSet.playTogether(discardAnim, discardAnim2, discardAnim3, discardAnim4);
                animatorSet.setDuration(delay);
                animatorSet.start();
            }
        }, delay);

    }

    /**
     * Builds a fresh deck of one Card per name in Card.cardNames with unique ids from 0 upward,
     * shuffles it and deals 21 hidden cards to each seat from index 0. With 4 seats that takes 84
     * cards, so the names must cover 21 per seat. Seat 0's cards are stacked at the deck image,
     * every dealt card goes into flBaseBox, and showDeck then deals seat 0's hand out.
     */
    private void dealNewGame() {

        GamePreferences.setGamesCount(GamePreferences.getGamesCount() + 1);

        Log.d(UiUtils.tagPrefix, "  ");
        Log.d(UiUtils.tagPrefix, "  ");
        Log.d(UiUtils.tagPrefix, "---------- ----------");
        Log.d(UiUtils.tagPrefix, "startGame: ");
        Log.d(UiUtils.tagPrefix, "---------- ----------");
        Log.d(UiUtils.tagPrefix, "  ");
        Log.d(UiUtils.tagPrefix, "  ");

        discardCards = new ArrayList<Card>();

        deck = new ArrayList();
        ArrayList cards = new ArrayList(Arrays.asList(Card.cardNames));

        int cardId = 0;

        for (Iterator it = cards.iterator(); it.hasNext(); ) {
            String cardImage = (String) it.next();
            Card card = new Card(this);
            card.setCardImage(cardImage, getCardSize2()[1], getCardSize2()[0]);
            card.setUniqueId(cardId);

            deck.add(card);

            cardId++;
        }

        Log.d(UiUtils.tagPrefix, "startGame: deckcard ---- > " + deck.toString());

        // allCards takes every card before the shuffle, so resetTable can detach them all later.
        allCards.addAll(deck);
        Collections.shuffle(deck);

        // Deal 21 cards per player
        for (int i = 0; i < UiUtils.defaultType; i++) {
            for (int j = 0; j < 21; j++) {
                ((Card) deck.get(0)).setVisibility(View.GONE);
                ((PlayerSeatView) UiUtils.cache.get(i)).addCard((Card) deck.get(0));
                deck.remove(0);
            }
        }

        for (int k = 0; k < UiUtils.defaultType; k++) {

            for (int i2 = 0; i2 < ((PlayerSeatView) UiUtils.cache.get(k)).getCards().size(); i2++) {

                if (k == 0) {
                    ((Card) ((PlayerSeatView) UiUtils.cache.get(k)).getCards().get(i2))
                            .setScaleX(1f);
                    ((Card) ((PlayerSeatView) UiUtils.cache.get(k)).getCards().get(i2))
                            .setScaleY(1f);

                    ((Card) ((PlayerSeatView) UiUtils.cache.get(k)).getCards().get(i2))
                            .setX(findViewById(R.id.ivDummy).getX());
                    ((Card) ((PlayerSeatView) UiUtils.cache.get(k)).getCards().get(i2))
                            .setY(findViewById(R.id.ivDummy).getY());

                } else {
                    ((Card) ((PlayerSeatView) UiUtils.cache.get(k)).getCards().get(i2))
                            .setScaleX(1f);
                    ((Card) ((PlayerSeatView) UiUtils.cache.get(k)).getCards().get(i2))
                            .setScaleY(1f);
                }

                ((Card) ((PlayerSeatView) UiUtils.cache.get(k)).getCards().get(i2)).setVisibility(View.GONE);

                // Each dealt card joins flBaseBox at table card size; dealCards later moves seat
                // 0's cards into the hand frame.
                FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(getCardSize2()[0], getCardSize2()[1]);

                ((FrameLayout) findViewById(R.id.flBaseBox))
                        .addView((View) ((PlayerSeatView) UiUtils.cache.get(k)).getCards().get(i2), parms);

            }
        }

        showDeck(false);

    }

    /**
     * Turns seat 0's cards face up from the last card to the first, each by a Y rotation from 180
     * to 0 degrees. Start delays step by the duration divided by 11: 750 / 11 = 68 ms in integer
     * math, so the 21st card starts 20 × 68 = 1360 ms after the first. noAnimation uses 10 ms,
     * where 10 / 11 = 0 leaves no stagger.
     */
    private void flipCardsAnimation(final boolean noAnimation) {

        ArrayList<ObjectAnimator> animators = new ArrayList<>();

        int size = ((PlayerSeatView) UiUtils.cache.get(0)).getCards().size();
        int cardAnimDuration = 750;
        if (noAnimation)
            cardAnimDuration = 10;

        int delayOffset = 0;

        for (int i = size - 1; i >= 0; i--) {
            ObjectAnimator cardFlip = ObjectAnimator.ofFloat(((Card) ((PlayerSeatView) UiUtils.cache.get(0)).getCards().get(i)), View.ROTATION_Y, 180f, 0f);
            cardFlip.setDuration(cardAnimDuration);
            cardFlip.setStartDelay(delayOffset * (cardAnimDuration / 11));
            delayOffset++;
            animators.add(cardFlip);
        }

        for (int j = 0; j < animators.size(); j++) {

            Card cardView = (Card) ((ObjectAnimator) animators.get(j)).getTarget();
            if (cardView != null) {
                ((ObjectAnimator) animators.get(j)).addListener(new TransitionListener(this, j, noAnimation, cardView, cardAnimDuration));
                ((ObjectAnimator) animators.get(j)).start();
            }
        }
    }

    private void onTurnStart(int playerIndex) {
        // Intentionally left empty.
    }

    /**
     * Finds statusText and discardImage and attaches every table listener: the declare view starts
     * hidden, the discard pile and deck image take the pick and draw listeners, and the five
     * action views share drawClickListener2. The top-bar buttons each keep their own 500 or 700 ms
     * guard on the shared lastClickTime.
     */
    private void setupClickListeners() {

        findViewById(R.id.lnrDeclare).setVisibility(View.GONE);
        findViewById(R.id.lnrDeclare).setOnClickListener(declareClickListener);
        findViewById(R.id.tvRightGroup).setOnClickListener(this);
        findViewById(R.id.tvShow).setOnClickListener(clickListener);
        findViewById(Ids.discardPile).setOnClickListener(cardClickListener);
        statusText = (TextView) findViewById(R.id.tvTurnStatus);
        discardImage = (ImageView) findViewById(R.id.ivDiscard);

        findViewById(R.id.ivDummy).setOnClickListener(drawClickListener);
        findViewById(R.id.ivVidioAd1).setOnClickListener(drawClickListener2);
        findViewById(R.id.ivVidioAd2).setOnClickListener(drawClickListener2);
        findViewById(R.id.ivVidioAd3).setOnClickListener(drawClickListener2);
        findViewById(R.id.lnrDiscardNormal).setOnClickListener(drawClickListener2);
        findViewById(R.id.ivDiscardAd2).setOnClickListener(drawClickListener2);

        findViewById(R.id.ivLive2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                showOptionsPanel();
            }
        });

        findViewById(R.id.ivAddCoins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                openCoinMarket(true, false);
            }
        });

        findViewById(R.id.ivCardTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                // The reward dialog's result shows an ad unless fbClicked, adds amountWon to the
                // player's coins through showScorePopup, and moves the level one step round 0 to
                // 3.
                dialog = new RewardDialog(Card21RummyPlaying.this)
                        .setSlotListeners(new ResultListener() {
                            @Override
                            public void onResult(int amountWon, boolean fbClicked) {
                                if (!fbClicked) {
                                    GamePreferences.appConfig.showAd(new AdShowCallback() {
                                        @Override
                                        public void onClosed(boolean isTimeout) {
                                            super.onClosed(isTimeout);
                                        }
                                    });
                                }

                                showScorePopup(0, true, amountWon);

                                // Level cycles from 0 to 3
                                if (GamePreferences.getLevel() == 3) {
                                    GamePreferences.setLevel(0);
                                } else {
                                    GamePreferences.setLevel(GamePreferences.getLevel() + 1);
                                }
                            }

                        })
                        .setCloseListener(new ActionCallback() {
                            @Override
                            public void onClose() {

                            }
                        })
                        .show();
            }
        });

        findViewById(R.id.ivUserProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                Intent profileIntent = new Intent(Card21RummyPlaying.this, UserProfile.class);
                profileIntent.putExtra("isFromPlaying", true);
                startActivity(profileIntent);
                overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
            }
        });
    }

    /**
     * Hides every check and stores the index; for 0 to 4 it shows that check and reloads the deck
     * back. Any other index is stored with no check shown and no reload. checkImages needs at
     * least index + 1 entries.
     */
    private void selectThemeIndex(int position, final ImageView[] checkImages) {
        for (int i = 0; i < checkImages.length; i++) {
            checkImages[i].setVisibility(View.GONE);
        }
        GamePreferences.setBetAmount(position);
        if (position == 0) {
            checkImages[position].setVisibility(View.VISIBLE);
            refreshBackImage();
        } else if (position == 1) {
            checkImages[position].setVisibility(View.VISIBLE);
            refreshBackImage();
        } else if (position == 2) {
            checkImages[position].setVisibility(View.VISIBLE);
            refreshBackImage();
        } else if (position == 3) {
            checkImages[position].setVisibility(View.VISIBLE);
            refreshBackImage();
        } else if (position == 4) {
            checkImages[position].setVisibility(View.VISIBLE);
            refreshBackImage();
        }
    }

    /**
     * Same steps as selectThemeIndex, but the index is stored through setBonusPoints.
     */
    private void selectCardTheme(int position, final ImageView[] checkImages) {
        for (int i = 0; i < checkImages.length; i++) {
            checkImages[i].setVisibility(View.GONE);
        }
        GamePreferences.setBonusPoints(position);
        if (position == 0) {
            checkImages[position].setVisibility(View.VISIBLE);
            refreshBackImage();
        } else if (position == 1) {
            checkImages[position].setVisibility(View.VISIBLE);
            refreshBackImage();
        } else if (position == 2) {
            checkImages[position].setVisibility(View.VISIBLE);
            refreshBackImage();
        } else if (position == 3) {
            checkImages[position].setVisibility(View.VISIBLE);
            refreshBackImage();
        } else if (position == 4) {
            checkImages[position].setVisibility(View.VISIBLE);
            refreshBackImage();
        }
    }

    /**
     * Rebuilds cardGroupViews from seat 0's placed cards, which is why dealCards calls it last.
     * The container's bottom margin becomes 87 percent of a card height (97 for 112-pixel cards).
     * Each run of equal group id becomes one view spanning from its first card's x to the next
     * run's first x, or to the last card's right edge less 4 scaled pixels. A one-card hand builds
     * none. Add-here buttons are hidden and rewired.
     */
    private void sortHandIntoGroups() {

        ArrayList arr = new ArrayList();
        if (UiUtils.cache != null && UiUtils.cache.get(0) != null && ((PlayerSeatView) UiUtils.cache.get(0)).getCards().size() > 0) {
            ((FrameLayout.LayoutParams) this.cardContainer.getLayoutParams()).bottomMargin = (int) (((float) getCardSize2()[1]) * 0.87f);
            cardGroupViews.clear();
            double containerX = 0d, widthAccumulated = 0d;

            ArrayList orderedCards = ((PlayerSeatView) UiUtils.cache.get(0)).getCards();
            int lastGroup = -1;
            for (int i = 0; i < orderedCards.size(); i++) {

                Card card = (Card) orderedCards.get(i);
                if (i == 0) {
                    lastGroup = card.getGroupId();
                } else {

                    if (lastGroup != card.getGroupId()) {
                        break;
                    }
                }
            }

            // Build one group view for each run of cards sharing a group id
            int currentGroup = 0;
            for (int i2 = 0; i2 < ((PlayerSeatView) UiUtils.cache.get(0)).getCards().size(); i2++) {
                Card card = (Card) ((PlayerSeatView) UiUtils.cache.get(0)).getCards().get(i2);

                if (i2 == 0) {
                    currentGroup = card.getGroupId();
                    card.getY();
                    card.getHeight();
                    containerX = card.getX();
                } else {
                    // A group change closes the previous run at this card's x: a run starting at
                    // 100 closed by a card at 220 gets width 120.
                    if (card.getGroupId() != currentGroup) {
                        widthAccumulated = (double) card.getX();
                        addGroupView(containerX, widthAccumulated, currentGroup, arr);
                        arr.clear();
                        currentGroup = card.getGroupId();
                        containerX = widthAccumulated;
                    }
                    if (i2 == ((PlayerSeatView) UiUtils.cache.get(0)).getCards().size() - 1) {
                        arr.add(card);
                        widthAccumulated = (double) (card.getX() + card.getWidth() - UiUtils.scaleHeight(4));
                        addGroupView(containerX, widthAccumulated, currentGroup, arr);
                        arr.clear();
                    }
                }
                arr.add(card);
            }
            cardContainer.requestLayout();
            hideAddHereButtons();
            setupAddHereListeners();
        }
    }

    /**
     * A non-negative dealCount resets cardHelper with the chosen mode, a negative one keeps the
     * old selection. true gives each card the selection listener and false the drag listener, but
     * dealCards right after sets every listener again from cardHelper.isAllowSelection(), so with
     * a negative dealCount the stored flag decides.
     */
    private void setCardTouchEnabled(final boolean isCardTouchEnable, int dealCount) {
        if (dealCount >= 0) {
            cardHelper.resetSelection(isCardTouchEnable, dealCount);
        }

        if (isCardTouchEnable) {
            for (int i = 0; i < ((PlayerSeatView) UiUtils.cache.get(0)).getCards().size(); i++) {
                ((Card) ((PlayerSeatView) UiUtils.cache.get(0)).getCards().get(i))
                        .setOnTouchListener(cardTouchListener);
            }

        } else {
            for (int i = 0; i < ((PlayerSeatView) UiUtils.cache.get(0)).getCards().size(); i++) {
                ((Card) ((PlayerSeatView) UiUtils.cache.get(0)).getCards().get(i))
                        .setOnTouchListener(cardTouchListener2);
            }
        }
        dealCards(0, 0);
    }

    /**
     * Bobs a group view's frame between -20 and 0 pixels once a second without end. The set is
     * appended to animatorSets and fetched by index, which lines up because updateAddHereButtons
     * clears the list before adding one set per group in order.
     */
    private void startCardPulseAnimation(final int selectedCardIndex) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(((CardGroupView) cardGroupViews.get(selectedCardIndex)).getFrmMain(), View.TRANSLATION_Y, -20.0f, 0.0f, -20.0f);
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{objectAnimator});
        animatorSet.setDuration(1000L);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSets.add(animatorSet);
        ((AnimatorSet) animatorSets
                .get(selectedCardIndex)).start();
    }

    /**
     * Moves the centre marker to the active seat's frame: to its right edge when the frame starts
     * in the left half of the screen, else to its left edge, centring the 20-scaled-pixel marker
     * on that point. For example on a 1000-wide screen a frame at x 100 and 200 wide gives 300,
     * one at x 700 gives 700. Unless isOpen, the deal starts animDuration after the marker lands.
     */
    private void animateDrawToPlayer(final boolean isOpen) {
        ((PlayerSeatView) UiUtils.cache.get(activePlayerIndex)).showTunnelFrame().requestLayout();

        int[] playerLocation = new int[2];
        ((PlayerSeatView) UiUtils.cache.get(activePlayerIndex)).showTunnelFrame().getLocationInWindow(playerLocation);
        final float playerX = (float) playerLocation[0];
        final float playerY = (float) playerLocation[1];
        final float targetX = playerX < (float) (GamePreferences.getScreenWidth() / 2) ? playerX + (float) ((PlayerSeatView) UiUtils.cache.get(activePlayerIndex)).showTunnelFrame().getWidth() : playerX;
        final int avatarSize = UiUtils.scaleWidth(20);

        discardImage2.setLayoutParams(new FrameLayout.LayoutParams(avatarSize, avatarSize));
        discardImage2.bringToFront();
        AnimatorSet transferAnimation = new AnimatorSet();
        ObjectAnimator horizontalShift = ObjectAnimator.ofFloat(discardImage2, View.X, new float[]{targetX - (float) (avatarSize / 2)});
        ObjectAnimator verticalShift = ObjectAnimator.ofFloat(discardImage2, View.Y, new float[]{playerY - (float) (avatarSize / 2)});
        transferAnimation.playTogether(new Animator[]{horizontalShift, verticalShift});

        // isOpen moves the marker at once; otherwise the move takes animDuration2, which setDelay
        // keeps at 100 ms or more.
        transferAnimation.setDuration(isOpen ? 0l : (long) this.animDuration2);
        final int i = avatarSize;
        transferAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                discardImage2.setX(targetX - i / 2);
                discardImage2.setY(playerY - i / 2);
                if (!isOpen) {
                    final Scheduler scheduler = delayedRunner;
                    if (scheduler != null) {
                        scheduler.schedule(new Runnable() {
                                               public void run() {
                                                   runOnUiThread(new Runnable() {
                                                       public void run() {
                                                           dealNewGame();
                                                       }
                                                   });
                                               }
                                           }
                                , (long) animDuration);
                    }
                }
            }
        });
        transferAnimation.start();
    }

    /**
     * Cancels every pulse from startCardPulseAnimation and empties the list, so indexes start
     * again at 0.
     */
    private void cancelAnimations() {

        if (animatorSets.size() > 0 || animatorSets != null) {
            for (int animIndex = 0; animIndex < animatorSets.size(); animIndex++) {
                ((AnimatorSet) animatorSets.get(animIndex)).cancel();
            }
            animatorSets.clear();
        }
    }

    /**
     * Appends one group view and re-adds all of them to the emptied container, placing each at the
     * slot x of its first card plus 3 scaled pixels. Slots are counted by cards: with groups of 3
     * and 4 cards, the second group sits at slot 3.
     */
    private void addGroupView(double startX, double endX, int groupKey, ArrayList groupCards) {

        int groupWidth = (int) Math.abs(endX - startX);
        float[] xOffsets = computeCardPositions(((PlayerSeatView) UiUtils.cache.get(0)).getCards().size(), true);
        cardContainer.removeAllViews();

        cardGroupViews.add(new CardGroupView(this, groupCards, groupWidth, groupKey));
        int offsetIdx = 0;

        for (int i = 0; i < cardGroupViews.size(); i++) {
            cardContainer.addView((View) cardGroupViews.get(i));
            ((CardGroupView) cardGroupViews.get(i)).setX(xOffsets[offsetIdx] + UiUtils.scaleWidth(3));
            offsetIdx += ((CardGroupView) cardGroupViews.get(i)).getCardSize();
        }
    }

    /**
     * Only seat 0 keeps a coin total: the amount is added to the stored duration limit, which
     * setCoins then shows on the seat. For other seats nothing changes.
     */
    private void addScore(int userIndex, long scoreAmount, boolean isAnimated) {

        if (userIndex == 0) {
            if (isAnimated) {
                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + scoreAmount);
            } else {
                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + scoreAmount);
            }

            ((PlayerSeatView) UiUtils.cache.get(0)).setCoins(GamePreferences.getDurationLimit());
        }

    }

    /**
     * Copies seat 0's cards into meldManager's discards, one list per group id in the order each
     * id is first met; ids 2, 0, 2 give the 2-group and then the 0-group. The lists are copies, so
     * the hand is untouched.
     */
    private void regroupByGroupId() {
        meldManager.clearDiscards();
        ArrayList currentCards = new ArrayList(((PlayerSeatView) UiUtils.cache.get(Integer.valueOf(0))).getCards());
        Map<Integer, ArrayList<Card>> rowMap = new LinkedHashMap();

        for (Card card : (ArrayList<Card>) currentCards) {
            int rowKey = card.getGroupId();
            if (rowMap.containsKey(rowKey)) {
                ((ArrayList) rowMap.get(rowKey)).add(card);
            } else {
                rowMap.put(rowKey, new ArrayList<Card>() {
                    {
                        add(card);
                    }
                });
            }
        }

        Iterator<Integer> rowKeys = rowMap.keySet().iterator();
        while (rowKeys.hasNext()) {
            int rowKey = rowKeys.next();
            ArrayList sublist = (ArrayList) rowMap.get(rowKey);
            meldManager.addDiscard(sublist);
        }
    }

    /**
     * Makes every seat frame visible and, for 2 to 5 players, sets each frame's gravity and
     * margins to place it round the table; other counts leave the frames as initTable reset them.
     */
    private void layoutSeats() {
        int count = UiUtils.defaultType;
        Integer idx0 = 0;
        for (int i = 0; i < UiUtils.cache.size(); i++)
            ((PlayerSeatView) UiUtils.cache.get(i)).showTunnelFrame().setVisibility(View.VISIBLE);
        if (count == 5) {
            FrameLayout.LayoutParams group0Params = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(idx0)).showTunnelFrame().getLayoutParams();
            group0Params.gravity = 8388627;
            group0Params.leftMargin = UiUtils.scaleWidth(10);
            group0Params.topMargin = UiUtils.scaleWidth(30);
            FrameLayout.LayoutParams group1Params = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(1)).showTunnelFrame().getLayoutParams();
            group1Params.gravity = 8388627;
            group1Params.leftMargin =UiUtils.scaleWidth(10);
            group1Params.bottomMargin = UiUtils.scaleWidth(100);
            FrameLayout.LayoutParams group2Params = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(2)).showTunnelFrame().getLayoutParams();
            group2Params.gravity = 8388629;
            group2Params.rightMargin =UiUtils.scaleWidth(20);
            group2Params.bottomMargin = UiUtils.scaleWidth(130);
            FrameLayout.LayoutParams group3Params = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(3)).showTunnelFrame().getLayoutParams();
            group3Params.gravity = 8388629;
            group3Params.rightMargin =UiUtils.scaleWidth(10);
            group3Params.bottomMargin = UiUtils.scaleWidth(40);
            FrameLayout.LayoutParams group4Params = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(4)).showTunnelFrame().getLayoutParams();
            group4Params.gravity = 8388629;
            group4Params.rightMargin =UiUtils.scaleWidth(20);
            group4Params.topMargin = UiUtils.scaleWidth(50);

        } else if (count == 4) {
            FrameLayout.LayoutParams MFParams15 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(idx0)).showTunnelFrame().getLayoutParams();
            MFParams15.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            MFParams15.leftMargin = UiUtils.scaleWidth(10);
            MFParams15.topMargin = UiUtils.scaleWidth(30);
            FrameLayout.LayoutParams MFParams21 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(1)).showTunnelFrame().getLayoutParams();
            MFParams21.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            MFParams21.leftMargin =UiUtils.scaleWidth(10);
            MFParams21.bottomMargin = UiUtils.scaleWidth(100);
            FrameLayout.LayoutParams MFParams22 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(2)).showTunnelFrame().getLayoutParams();
            MFParams22.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            MFParams22.rightMargin =UiUtils.scaleWidth(10);
            MFParams22.bottomMargin = UiUtils.scaleWidth(100);
            FrameLayout.LayoutParams MFParams23 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(3)).showTunnelFrame().getLayoutParams();
            MFParams23.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            MFParams23.rightMargin =UiUtils.scaleWidth(10);
            MFParams23.topMargin = UiUtils.scaleWidth(30);

        }else if (count == 3) {
            FrameLayout.LayoutParams MFParams15 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(idx0)).showTunnelFrame().getLayoutParams();
            MFParams15.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            MFParams15.leftMargin = UiUtils.scaleWidth(10);
            MFParams15.bottomMargin = UiUtils.scaleWidth(30);
            FrameLayout.LayoutParams MFParams21 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(1)).showTunnelFrame().getLayoutParams();
            MFParams21.gravity=  Gravity.END | Gravity.CENTER_VERTICAL;
            MFParams21.rightMargin =UiUtils.scaleWidth(10);
            MFParams21.bottomMargin = UiUtils.scaleWidth(100);
            FrameLayout.LayoutParams MFParams22 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(2)).showTunnelFrame().getLayoutParams();
            MFParams22.gravity=  Gravity.END | Gravity.CENTER_VERTICAL;
            MFParams22.rightMargin =UiUtils.scaleWidth(10);
            MFParams22.topMargin = UiUtils.scaleWidth(30);

        }else if (count == 2) {
            FrameLayout.LayoutParams MFParams15 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(idx0)).showTunnelFrame().getLayoutParams();
            MFParams15.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            MFParams15.leftMargin = UiUtils.scaleWidth(10);
            MFParams15.bottomMargin = UiUtils.scaleWidth(30);
            FrameLayout.LayoutParams MFParams21 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(1)).showTunnelFrame().getLayoutParams();
            MFParams21.gravity=  Gravity.END | Gravity.CENTER_VERTICAL;
            MFParams21.rightMargin =UiUtils.scaleWidth(10);
            MFParams21.bottomMargin = UiUtils.scaleWidth(30);
        }

    }

    // Sorts the hand's groups into melds; returns 0 or 1 for the two winning conditions, -1 otherwise.
    private int checkDeclareState() {
        // Reads the group views built by sortHandIntoGroups, so the hand must be laid out since
        // its last change. Groups of type -1 are skipped. Each group is tried as a two-card group,
        // then as a set (isValidBottomHand), then as a run (isValidDeclaration), and the win test
        // runs after each group not skipped, so the first group that completes a condition ends
        // the walk.
        meldManager.clearAll();
        Integer idx0 = 0;
        int t2=0,t3=0, totalRC = 0;
        for (int i = 0; i < cardGroupViews.size(); i++) {
            ArrayList<Card> groupCard = ((CardGroupView) cardGroupViews.get(i)).getGroupCard();
            int groupType = ((CardGroupView) cardGroupViews.get(i)).getGroupType();
            int cardSize = ((CardGroupView) cardGroupViews.get(i)).getCardSize();
            if (groupType != -1) {
                if (cardSize == 2) {
                    if (CardVerifier.verifyTwoCards(groupCard)) {
                        meldManager.addPureSequence(groupCard);
                        t2++;
                    }
                } else {
                    if (CardVerifier.isValidBottomHand(groupCard)) {
                        meldManager.addSet(groupCard);
                        t3++;
                        totalRC = totalRC + cardSize;
                    } else {
                        if (CardVerifier.isValidDeclaration(groupCard)) {
                            meldManager.addRun(groupCard);
                            totalRC = totalRC + cardSize;
                        }
                    }
                }
                if (((PlayerSeatView) UiUtils.cache.get(idx0)).isTipluShown()) {
                    if (((PlayerSeatView) UiUtils.cache.get(idx0)).isAllDiscarded()) {
                        // Returns 0 as soon as exactly one two-card group has verified at this
                        // point of the walk.
                        if (t2 == 1) {

                            return 0;
                        }
                    } else {
                        // Seat 0's card count, minus the cards in verified sets and runs, must
                        // leave at most one card; two-card groups are not counted in totalRC. With
                        // 21 cards and melds of 3+3+4+5+5 = 20, one card is left, which passes
                        // only while hasPicked is set or seat 0 is active. With all 21 melded the
                        // remainder is 0, and that passes on its own.
                        if ((((PlayerSeatView) UiUtils.cache.get(idx0)).getCards().size() - totalRC) <= 1
                                && (hasPicked || ((PlayerSeatView) UiUtils.cache.get(idx0)).isActive() || (((PlayerSeatView) UiUtils.cache.get(idx0)).getCards().size() - totalRC) == 0)) {

                            return 0;
                        }
                    }

                } else {
                    // Before the tiplu, three sets or seven two-card groups return 1: seven pairs
                    // reach t2 = 7 at the seventh verified pair.
                    if (t3 == 3 || t2 == 7) {
                        return 1;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Removes every meld in the map from the seat one by one, then gives all their cards back to
     * it together through addAllCards. Null or empty entries are skipped.
     */
    private void applyGroupsToSeat(int seatIndex, HashMap groups) {
        ArrayList allCards = new ArrayList<>();
        for (Integer key : (Set<Integer>) groups.keySet()) {
            if (groups.get(key) != null && ((ArrayList<ArrayList<Card>>) groups.get(key)).size() > 0) {
                for (ArrayList gc : (ArrayList<ArrayList<Card>>) groups.get(key)) {
                    allCards.addAll(gc);
                    ((PlayerSeatView) UiUtils.cache.get(seatIndex)).removeGroup(gc);
                }
            }
        }
        ((PlayerSeatView) UiUtils.cache.get(seatIndex)).addAllCards(allCards);
    }

    /**
     * Sizes the table's views from design measurements through UiUtils.scaleWidth and lays out the
     * seats. It needs statusText from setupClickListeners and the seats from initTable, and it
     * finds cardContainer, which sortHandIntoGroups uses.
     */
    private void layoutViews() {
        findViewById(ResourceIds2.tableLayout).setVisibility(View.VISIBLE);
        loadAnimation();
        noOp();

        layoutSeats();

        this.cardContainer = findViewById(ResourceIds2.cardContainer);
        FrameLayout.LayoutParams group1Params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.tableFrame).getLayoutParams();
        group1Params.setMargins(UiUtils.scaleWidth(50), UiUtils.scaleWidth(50), UiUtils.scaleWidth(50), UiUtils.scaleWidth(50));
        int size=UiUtils.scaleWidth(54) ;
        ConstraintLayout.LayoutParams group2Params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.cornerButton).getLayoutParams();
        group2Params.height = size;
        group2Params.width = (size * 52) /54;
        group2Params.setMargins(UiUtils.scaleWidth(10), UiUtils.scaleWidth(10), UiUtils.scaleWidth(10), UiUtils.scaleWidth(10));
        size=UiUtils.scaleWidth(47) ;
        ConstraintLayout.LayoutParams group3Params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.leftInfoPanel).getLayoutParams();
        group3Params.height = size;
        group3Params.width = (size * 77) /47;
        group3Params.topMargin = (size * 10) /47;
        group3Params.leftMargin = (size * 5) /47;
        ((LinearLayout) findViewById(ResourceIds2.leftInfoPanel)).setPadding(0, 0, 0, UiUtils.scaleWidth(1));
        size=UiUtils.scaleWidth(140) ;
        FrameLayout.LayoutParams group4Params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.handArea).getLayoutParams();
        group4Params.height = size;
        group4Params.leftMargin = (size * 180) /140;
        group4Params.rightMargin = (size * 185) /140;
        group4Params.bottomMargin = (size * 20) /140;
        LinearLayout.LayoutParams group5Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.handPanel).getLayoutParams();
        group5Params.setMargins(UiUtils.scaleWidth(5), UiUtils.scaleWidth(5), UiUtils.scaleWidth(5), UiUtils.scaleWidth(5));
        View coinsSlot = findViewById(ResourceIds2.coinsSlot);
        LinearLayout.LayoutParams textCoins1Params = (LinearLayout.LayoutParams) coinsSlot.getLayoutParams();
        textCoins1Params.width = UiUtils.scaleWidth(60);
        LinearLayout.LayoutParams I1Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.leftIcon).getLayoutParams();
        I1Params.width = UiUtils.scaleWidth(40);
        I1Params.height = UiUtils.scaleWidth(40);
        LinearLayout.LayoutParams J1Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.rightIcon).getLayoutParams();
        J1Params.width = UiUtils.scaleWidth(40);
        J1Params.height = UiUtils.scaleWidth(40);

        ((TextView) findViewById(ResourceIds2.leftInfoText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.leftInfoText)).setTypeface(UiUtils.typefaceBold);
        size=UiUtils.scaleWidth(50) ;
        LinearLayout.LayoutParams group10Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.betPanel).getLayoutParams();
        group10Params.height = size;
        group10Params.width =( size*140)/50;
        group10Params.topMargin = (size*5)/50;
        ((LinearLayout) findViewById(ResourceIds2.betPanel)).setPadding(UiUtils.scaleWidth(5), UiUtils.scaleWidth(6), UiUtils.scaleWidth(5), UiUtils.scaleWidth(12));
        LinearLayout.LayoutParams group11Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.betInner).getLayoutParams();
        group11Params.setMargins(UiUtils.scaleWidth(1), UiUtils.scaleWidth(1), UiUtils.scaleWidth(1), UiUtils.scaleWidth(1));
        LinearLayout.LayoutParams group12Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.betIcon).getLayoutParams();
        group12Params.width = UiUtils.scaleWidth(20);
        group12Params.height = UiUtils.scaleWidth(20);
        ((TextView) findViewById(ResourceIds2.betText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.betText)).setTypeface(UiUtils.typefaceBold);
        ((TextView) findViewById(ResourceIds2.betText)).setText(UiUtils.timeoutMillis + "*" + getResources().getString(StringIds.betSuffix));
        size=UiUtils.scaleWidth(47) ;
        ConstraintLayout.LayoutParams group13Params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.rightInfoPanel).getLayoutParams();
        group13Params.height = size;
        group13Params.width = (size*77)/47;
        group13Params.topMargin = (size*10)/47;
        group13Params.rightMargin = (size*5)/47;
        ((LinearLayout) findViewById(ResourceIds2.rightInfoPanel)).setPadding(0, 0, 0, UiUtils.scaleWidth(1));
        ((TextView) findViewById(ResourceIds2.rightInfoText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.rightInfoText)).setTypeface(UiUtils.typefaceBold);
        FrameLayout.LayoutParams textCoinsParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.actionButtons).getLayoutParams();

        textCoinsParams.leftMargin = UiUtils.scaleWidth(180);
        textCoinsParams.bottomMargin = UiUtils.scaleWidth(20);

        size=UiUtils.scaleWidth(50) ;
        LinearLayout.LayoutParams group14Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.firstActionButton).getLayoutParams();
        group14Params.height = size;
        group14Params.width = (size*125)/50;
        group14Params.topMargin = (size*5)/50;
        size=UiUtils.scaleWidth(50) ;
        LinearLayout.LayoutParams group15Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.secondActionButton).getLayoutParams();
        group15Params.height = size;
        group15Params.width = (size*125)/50;
        group15Params.topMargin = (size*5)/50;
        size=UiUtils.scaleWidth(50) ;
        LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.tipButton).getLayoutParams();
        tipParams.height = size;
        tipParams.width =( size*125)/50;
        tipParams.topMargin = (size*5)/50;
        size=UiUtils.scaleWidth(50) ;
        LinearLayout.LayoutParams Z1Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.lastActionButton).getLayoutParams();
        Z1Params.height = size;
        Z1Params.width = (size*125)/50;

        FrameLayout.LayoutParams CFParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.centerCard).getLayoutParams();
        CFParams.width = getCardSize2()[0];
        CFParams.height = getCardSize2()[1];
        CFParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        // Every seat's parts get the same sizes, each keeping its design proportions.
        for (int i = 0; i < UiUtils.cache.size(); i++) {
            size=UiUtils.scaleWidth(60) ;
            FrameLayout.LayoutParams MFParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).getCardsFrame().getLayoutParams();
            MFParams.height = size;
            MFParams.width = (size*146)/60;
            size=UiUtils.scaleWidth(19);
            FrameLayout.LayoutParams NameTextParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).showNameText().getLayoutParams();
            NameTextParams.height = size;
            NameTextParams.width = (size*65)/19;
            NameTextParams.bottomMargin = (size*2)/16;
            NameTextParams.leftMargin = (size*35)/19;

            ((PlayerSeatView) UiUtils.cache.get(i)).showNameText().setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(16));
            ((PlayerSeatView) UiUtils.cache.get(i)).showNameText().setTypeface(UiUtils.typefaceBold);
            size=UiUtils.scaleWidth(19);
            FrameLayout.LayoutParams CardNumberFLParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).showCardRow().getLayoutParams();
            CardNumberFLParams.height = size;
            CardNumberFLParams.width = (size*65)/19;
            CardNumberFLParams.rightMargin = (size*50)/19;
            CardNumberFLParams.bottomMargin = (size*2)/19;
            CardNumberFLParams.leftMargin = (size*15)/19;
            size=UiUtils.scaleWidth(17);
            LinearLayout.LayoutParams C4Params = (LinearLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).getTipFrame().getLayoutParams();
            C4Params.width = size;
            C4Params.height = size;
            ((PlayerSeatView) UiUtils.cache.get(i)).showCoinsText().setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(14));
            ((PlayerSeatView) UiUtils.cache.get(i)).showCoinsText().setTypeface(UiUtils.typefaceBold);
            size=UiUtils.scaleWidth(35) ;
            FrameLayout.LayoutParams titleTextParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).getGridFrame().getLayoutParams();
            titleTextParams.height = size;
            titleTextParams.width = (size*105)/35;
            titleTextParams.topMargin = (size*3)/35;
            titleTextParams.leftMargin = (size*5)/35;
            size=UiUtils.scaleWidth(35) ;
            FrameLayout.LayoutParams titleTxtParams2 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).showHintText().getLayoutParams();
            titleTxtParams2.height = size;
            titleTxtParams2.width = (size*105)/35;
            titleTxtParams2.topMargin = (size*3)/35;
            titleTxtParams2.leftMargin = (size*5)/35;
            ((PlayerSeatView) UiUtils.cache.get(i)).showHintText().setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(14));
            ((PlayerSeatView) UiUtils.cache.get(i)).showHintText().setTypeface(UiUtils.typefaceBold);
            size=UiUtils.scaleWidth(30) ;
            FrameLayout.LayoutParams TurnBackgroundParam = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).getAvatarFrame().getLayoutParams();
            TurnBackgroundParam.width = size;
            TurnBackgroundParam.height = size;
            size=UiUtils.scaleWidth(46) ;
            FrameLayout.LayoutParams MobilePhotoParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).showAvatarView().getLayoutParams();
            MobilePhotoParams.width = size;
            MobilePhotoParams.height = size;
            size=UiUtils.scaleWidth(46) ;
            FrameLayout.LayoutParams DropAnimationParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).getDropFrame().getLayoutParams();
            DropAnimationParams.width = size;
            DropAnimationParams.height = size;
            DropAnimationParams.topMargin = (size*-5)/46;
            DropAnimationParams.rightMargin = (size*-10)/46;
            size=UiUtils.scaleWidth(85);
            FrameLayout.LayoutParams newGridParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).getAnimationView().getLayoutParams();
            newGridParams.width = size;
            newGridParams.height = size;
            newGridParams.rightMargin = (size*-2)/85;
        }

        // Seats on the right lay their box out from the right: seat 1 of 2, seats 1 and 2 of 3,
        // seats 2 and 3 of 4, and seats 2 to 4 of 5.
        int count = UiUtils.defaultType;
        if (count == 2) {
            layoutSeatViews(1);
        } else if (count == 3) {
            layoutSeatViews(1);
            layoutSeatViews(2);
        } else if (count == 4) {
            layoutSeatViews(2);
            layoutSeatViews(3);
        } else if (count == 5) {
            layoutSeatViews(2);
            layoutSeatViews(3);
            layoutSeatViews(4);
        }
        // The deck frame and its overlay are one card wide and a card plus 20 scaled pixels tall,
        // centred, with a 25 scaled pixel bottom margin.
        FrameLayout.LayoutParams InstructionTitleParams = new FrameLayout.LayoutParams(getCardSize2()[0], getCardSize2()[1]+UiUtils.scaleHeight(20));
        InstructionTitleParams.gravity = Gravity.CENTER;
        InstructionTitleParams.bottomMargin = UiUtils.scaleWidth(25);
        InstructionTitleParams.leftMargin = 0;
        findViewById(ResourceIds2.deckFrame).setLayoutParams(InstructionTitleParams);
        findViewById(ResourceIds2.deckFrameOverlay).setLayoutParams(InstructionTitleParams);

        FrameLayout.LayoutParams HintCardParams1 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.hintCardLeft).getLayoutParams();
        HintCardParams1.width = getCardSize2()[0];
        HintCardParams1.height = getCardSize2()[1];
        HintCardParams1.bottomMargin = UiUtils.scaleWidth(25);
        HintCardParams1.leftMargin = UiUtils.scaleWidth(-105);
        FrameLayout.LayoutParams HintCardParams2 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.hintCardRight).getLayoutParams();
        HintCardParams2.width = getCardSize2()[0];
        HintCardParams2.height = getCardSize2()[1];
        HintCardParams2.bottomMargin = UiUtils.scaleWidth(25);
        HintCardParams2.rightMargin = UiUtils.scaleWidth(-65);
        FrameLayout.LayoutParams HintCardParams3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.hintCardShifted).getLayoutParams();
        HintCardParams3.width = getCardSize2()[0];
        HintCardParams3.height = getCardSize2()[1];
        HintCardParams3.bottomMargin = UiUtils.scaleWidth(25);
        HintCardParams3.leftMargin = UiUtils.scaleWidth(160);

        FrameLayout.LayoutParams M2Params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.cornerIcon).getLayoutParams();
        size=UiUtils.scaleWidth(35);
        M2Params.width = size;
        M2Params.height = size;
        M2Params.topMargin = (size*30)/35;
        M2Params.leftMargin = (size*100)/35;
        int size2 = UiUtils.scaleWidth(40);
        FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) this.statusText.getLayoutParams();
        textParams.height =size2;
        textParams.width = size2;
        textParams.bottomMargin = UiUtils.scaleWidth(30);
        textParams.leftMargin = UiUtils.scaleWidth(-65);
        this.statusText.setTextSize(0, UiUtils.scaleWidth(20));
        this.statusText.setTypeface(UiUtils.typefaceBold);

        // The message banner starts hidden; showMessage makes it visible.
        messageText = findViewById(ResourceIds2.messageText);
        messageText.setVisibility(View.GONE);
        FrameLayout.LayoutParams infoParams = (FrameLayout.LayoutParams) this.findViewById(ResourceIds2.messageText).getLayoutParams();
        infoParams.width = UiUtils.scaleWidth(400);
        infoParams.topMargin = UiUtils.scaleWidth(60);
        ((TextView) this.findViewById(ResourceIds2.messageText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(20));
        ((TextView) this.findViewById(ResourceIds2.messageText)).setTypeface(UiUtils.typefaceBold);
        ((TextView) this.findViewById(ResourceIds2.messageText)).setPadding(UiUtils.scaleWidth(2), UiUtils.scaleWidth(2), UiUtils.scaleWidth(2), UiUtils.scaleWidth(2));

    }

  private void loadAnimation() {
    blinkAnimation = AnimationUtils.loadAnimation(this, AnimRes.blink);
  }

  // Method to animate dealing a card to a player
  private void animateDealToPlayer(final int currentPlayerIndex) {
    // A robot's draw: the top deck card is placed face down at the deck anchor, recorded as the
    // seat's pick from the deck and flown to the seat's frame while shrinking and fading to
    // cardScale. The target subtracts half the scaled card: 81 by 112 cards at 0.25 give 10 and
    // 14, so a frame at (500, 100) gets (490, 86). At the end the card hides, joins the seat and
    // checkRobotSequences runs. An empty deck does nothing.
    if (deck.size() > 0) {
      final Card dealCard = (Card) (placeCardOnTable((Card) deck.get(0)));
      deck.remove(0);
      dealCard.setVisibility(View.VISIBLE);
      // Counting after the removal lets an emptied deck refill from the discard pile before the
      // next draw.
      updateDrawPileCount();
      ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).setLastPickedCard(dealCard);
      ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).setPickedFromThrown(false);
      // Implement animation to smoothly move the card from deck to player's card container
      int j = getCardSize2()[0] / 2;
      float f3 = j * cardScale;
      int k = getCardSize2()[1];
      k /= 2;
      float f4 = k * cardScale;
      f3 = ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).showTunnelFrame().getX() - f3;
      f4 =
          ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).showTunnelFrame().getY() - f4;
      int i = (int) animDuration;
      ObjectAnimator fadeCard1 = ObjectAnimator.ofFloat(dealCard, View.ALPHA, cardScale);
      ObjectAnimator setCardY = ObjectAnimator.ofFloat(dealCard, View.Y, dealCard.getY(), f4);
      ObjectAnimator setCardX = ObjectAnimator.ofFloat(dealCard, View.X, dealCard.getX(), f3);
      ObjectAnimator setCardSY = ObjectAnimator.ofFloat(dealCard, View.SCALE_Y, cardScale);
      ObjectAnimator setCardSX = ObjectAnimator.ofFloat(dealCard, View.SCALE_X, cardScale);
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(fadeCard1, setCardY, setCardX, setCardSY, setCardSX);
      animatorSet.setDuration(i);
      animatorSet.addListener(
          new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator1) {
              super.onAnimationEnd(animator1);
              dealCard.setVisibility(View.GONE);
              ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).addCard(dealCard);
              checkRobotSequences(currentPlayerIndex);
            }

            @Override
            public void onAnimationStart(Animator animator) {
              super.onAnimationStart(animator);
              soundManager.playSound(SoundManager.soundFlip);
              if (dealCard.getParent() == null)
                ((FrameLayout) findViewById(Ids.cardsLayer)).addView(dealCard);
              ((ViewGroup) dealCard.getParent()).bringChildToFront(dealCard);
              ((ViewGroup) dealCard.getParent()).bringToFront();
            }
          });
      animatorSet.start();
    }
  }

  /**
   * Returns a group's id when declareShow should record it as a meld, else -1. Three or more cards
   * need isValidAnyHand; two cards count only before the tiplu or for a seat that has discarded
   * all, and must pass verifyTwoCards; one card never counts.
   */
  private int findGroupId(ArrayList plainCards) {
    if (plainCards.size() >= 3) {
      if (CardVerifier.isValidAnyHand(plainCards)) {
        return ((Card) plainCards.get(0)).getGroupId();
      }
      return -1;
    } else if ((((PlayerSeatView) UiUtils.cache.get(0)).isTipluShown()
        && !((PlayerSeatView) UiUtils.cache.get(0)).isAllDiscarded())
        || plainCards.size() != 2) {
      return -1;
    } else {
      return CardVerifier.verifyTwoCards(plainCards) ? ((Card) plainCards.get(0)).getGroupId() : -1;
    }
  }

  /**
   * A robot's pick from the discard pile: takes the last card, hiding the pile view when it
   * empties, marks it as picked from thrown cards and flies it to the seat like
   * animateDealToPlayer, also undoing its rotation. The pile must hold a card.
   */
  private void animatePickupToPlayer(final int currentPlayerIndex) {
    final Card pickCard = (Card) (discardCards.get(discardCards.size() - 1));
    discardCards.remove(discardCards.size() - 1);
    if (discardCards.size() == 0) findViewById(Ids.discardPile).setVisibility(View.GONE);
    ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).setLastPickedCard(pickCard);
    ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).setPickedFromThrown(true);

    int i = (int) animDuration;
    int j = getCardSize2()[0] / 2;
    float f6 = j * cardScale;
    j = getCardSize2()[1];
    j /= 2;
    float f8 = j * cardScale;
    f6 = ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).showTunnelFrame().getX() - f6;
    f8 =
        ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).showTunnelFrame().getY() - f8;
    ObjectAnimator rotate = ObjectAnimator.ofFloat(pickCard, View.ROTATION, 0);
    ObjectAnimator fadeCard1 = ObjectAnimator.ofFloat(pickCard, View.Y, pickCard.getY(), f8);
    ObjectAnimator setCardX = ObjectAnimator.ofFloat(pickCard, View.X, pickCard.getX(), f6);
    ObjectAnimator fadeCard = ObjectAnimator.ofFloat(pickCard, View.ALPHA, 1, cardScale);
    ObjectAnimator setCardSY = ObjectAnimator.ofFloat(pickCard, View.SCALE_Y, cardScale);
    ObjectAnimator setCardSX = ObjectAnimator.ofFloat(pickCard, View.SCALE_X, cardScale);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(rotate, fadeCard1, setCardX, setCardSX, setCardSY, fadeCard);
    animatorSet.setDuration(i);
    animatorSet.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animator1) {
            super.onAnimationEnd(animator1);
            pickCard.setVisibility(View.GONE);
            ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).addCard(pickCard);
            checkRobotSequences(currentPlayerIndex);
          }

          @Override
          public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            soundManager.playSound(SoundManager.soundFlip);
            if (pickCard.getParent() == null)
              ((FrameLayout) findViewById(Ids.cardsLayer)).addView(pickCard);
            ((ViewGroup) pickCard.getParent()).bringToFront();
            ((ViewGroup) pickCard.getParent()).bringChildToFront(pickCard);
          }
        });
    animatorSet.start();
  }

  // Checks whether the user's grouped hand allows an automatic show or declare
  private void checkAutoDeclare() {
    ArrayList groups = new ArrayList();
    groups.addAll(handGroups);
    // Nothing shown or arranged (no melds): the player is told so and the hand is laid out again,
    // its cards touchable, for the turn to go on.
    if (handGroups.size() == 0) {
      showMessage(getString(StringIds.no_cards_to_show), true);
      dealCards(0, 0);
      return;
    }
    // i is the size of the first group, j counts new
    // groups plus groups the seat already holds, and k counts all cards in both. For example, 5
    // new groups plus 2 held gives j = 7.
    int i = ((ArrayList) handGroups.get(0)).size();
    int j = handGroups.size() + ((PlayerSeatView) UiUtils.cache.get(0)).getGroupCount();
    int k = 0;
    for (int index = 0; index < handGroups.size(); ++index) {
      k += ((ArrayList) handGroups.get(index)).size();
    }
    for (int index = 0;
         index < ((PlayerSeatView) UiUtils.cache.get(0)).getGroups().size();
         ++index) {
      k += ((ArrayList) ((PlayerSeatView) UiUtils.cache.get(0)).getGroups().get(index)).size();
    }
    // With the tiplu shown and all discarded, a first group of two and eight or more groups in all
    // declare an open show. With the tiplu shown otherwise, a first group of three or more with
    // seven groups in all, one card left in hand, or 21 or more cards in groups declare a closed
    // show; both give the groups to the seat first.
    if (((PlayerSeatView) UiUtils.cache.get(0)).isTipluShown()) {
      if (((PlayerSeatView) UiUtils.cache.get(0)).isAllDiscarded()) {
        if (i == 2 && j >= 8) {
          for (ArrayList group : (ArrayList<ArrayList>) groups) {
            ((PlayerSeatView) UiUtils.cache.get(0)).addGroup(group);
          }
          declaringPlayer = 0;
          isCardsOpened = true;
          declareShow(0, true);
        }
      } else if ((i >= 3 && j == 7)
          || ((PlayerSeatView) UiUtils.cache.get(0)).getCards().size() == 1 || k >= 21) {
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
          ((PlayerSeatView) UiUtils.cache.get(0)).addGroup((ArrayList) iterator.next());
        }

        declaringPlayer = 0;
        isCardsOpened = false;
        declareShow(0, false);
      }
    } else if (i == 2 && j == 7) {
      ((PlayerSeatView) UiUtils.cache.get(0)).setSelectedGroups(groups, true);
      ((PlayerSeatView) UiUtils.cache.get(0)).setAllDiscarded();
      // Without the tiplu, seven groups led by a pair make the seat play for dublees, and three
      // groups led by a group of three or more, below, just show the tiplu. Both show the groups
      // on the seat and restore the drag listeners; an active seat then gets the declare message,
      // and one whose turn is done flips the tiplu card while canDrop2 holds.
      handleSeatTurn(0);
      if (((PlayerSeatView) UiUtils.cache.get(0)).isActive()) {
        showMessage(getString(StringIds.declareMessage), false);
      } else if (((PlayerSeatView) UiUtils.cache.get(0)).isTurnDone() && canDrop2) {
        animateCardFlip(false, false);
      }
    } else if (i >= 3 && j == 3) {
      ((PlayerSeatView) UiUtils.cache.get(0)).setSelectedGroups(groups, true);

      handleSeatTurn(0);
      if (((PlayerSeatView) UiUtils.cache.get(0)).isActive()) {
        showMessage(getString(StringIds.declareMessage), false);
      } else if (((PlayerSeatView) UiUtils.cache.get(0)).isTurnDone() && canDrop2) {
        animateCardFlip(false, false);
      }
    }
  }

  private void noOp() {
  }

  /**
   * Chooses and throws a robot's card. A copy of the hand loses its melds (Card.findGroups for a
   * dublee seat, Card.findGroupMap otherwise, both before the tiplu), then its loose cards,
   * consecutive same-suit pairs and one-gap same-suit pairs move to throwCards. The last card left
   * in the copy is thrown, or, when none is left, the last of throwCards.
   */
  private void throwCardToCenter(int player) {
    Log.d("Test_LIST", " ----- ThrowCardToCenter ----- ");
    Log.d("Test_LIST", "ThrowCardToCenter: " + ((PlayerSeatView) UiUtils.cache.get(player)).getCards());
    // A seat whose showTopCard is null throws nothing.
    if (((PlayerSeatView) UiUtils.cache.get(player)).showTopCard() == null) {
      return;
    }
    ArrayList userCards = new ArrayList();
    userCards.addAll(((PlayerSeatView) UiUtils.cache.get(player)).getCards());
    if (((PlayerSeatView) UiUtils.cache.get(player)).isTipluShown()) {
      if (((PlayerSeatView) UiUtils.cache.get(player)).isAllDiscarded()) {
        for (ArrayList list : (ArrayList<ArrayList>) Card.findGroups(userCards)) {
          userCards.removeAll(list);
        }
      } else {
        HashMap lists = Card.findGroupMap(((PlayerSeatView) UiUtils.cache.get(player)).isTipluShown(), userCards, player);
        for (Iterator iterator = lists.keySet().iterator();
             iterator.hasNext();
        ) {
          Integer index = (Integer) iterator.next();
          for (ArrayList list :
              (ArrayList<ArrayList>) lists.get(index)) {
            userCards.removeAll(list);
          }
        }
      }
    } else {
      HashMap lists = Card.findGroupMap(((PlayerSeatView) UiUtils.cache.get(player)).isTipluShown(), userCards, player);
      for (Iterator iterator = lists.keySet().iterator();
           iterator.hasNext();
      ) {
        Integer index = (Integer) iterator.next();
        for (ArrayList list :
            (ArrayList<ArrayList>) lists.get(index)) {
          userCards.removeAll(list);
        }
      }

      for (ArrayList list : (ArrayList<ArrayList>) Card.findGroups(userCards)) {
        userCards.removeAll(list);
      }
    }
    ArrayList throwCards = new ArrayList();
    ArrayList looseCards = Card.findLooseCards(userCards, player);
    if (looseCards != null) {
      throwCards.addAll(looseCards);
      userCards.removeAll(looseCards);
    }
    moveGroupsTo(throwCards, userCards);
    extractSequences(throwCards, userCards);
    Log.d("Test_LIST", "extra Card: " + throwCards);
    Log.d("Test_LIST", "user Card: " + userCards);
    Card throwCard;
    if (userCards.size() != 0) {
      throwCard = (Card) userCards.get(userCards.size() - 1);
    } else {
      throwCards.size();
      throwCard = (Card) throwCards.get(throwCards.size() - 1);
    }
    Log.d("Test_LIST", "Throw Card ---> " + throwCard);
    Iterator iterator = ((PlayerSeatView) UiUtils.cache.get(player)).getCards().iterator();

    // The seat's cards are hidden and seat 0's shown again; the chosen card then appears face up,
    // small and faded at the seat's frame and leaves the seat before flying to the pile.
    while (iterator.hasNext()) {
      ((Card) iterator.next()).setVisibility(View.GONE);
    }
    // Show the user's own cards again
    for (Iterator iterator1 = ((PlayerSeatView) UiUtils.cache.get(0)).getCards().iterator();
         iterator1.hasNext(); ) {
      ((Card) iterator1.next()).setVisibility(View.VISIBLE);
    }

    int i = getCardSize2()[0] / 2;
    float f3 = i * cardScale;
    i = getCardSize2()[1] / 2;
    float f4 = i * cardScale;
    f3 = ((PlayerSeatView) UiUtils.cache.get(player)).showTunnelFrame().getX() - f3;
    f4 =
        ((PlayerSeatView) UiUtils.cache.get(player)).showTunnelFrame().getY() - f4;

    throwCard.setX(f3);
    throwCard.setY(f4);
    throwCard.setScaleX(cardScale);
    throwCard.setScaleY(cardScale);
    throwCard.showFace();
    throwCard.setAlpha(cardScale);
    throwCard.setVisibility(View.VISIBLE); // card Visible
    if (throwCard.getParent() == null)
      ((FrameLayout) findViewById(Ids.cardsLayer)).addView(throwCard); // card add on table layer.

    ((ViewGroup) throwCard.getParent()).bringToFront();
    ((FrameLayout) findViewById(Ids.cardsLayer)).bringChildToFront(throwCard);

    ((PlayerSeatView) UiUtils.cache.get(player)).discardCard(throwCard);
    animateCardToPile(throwCard, player);
  }

  // Reset all players
  private void resetAllPlayers() {
    // Tells every seat its board changed; with no seats it does nothing.
    if (UiUtils.cache == null || UiUtils.cache.size() <= 0) {
      return;
    }
    for (var key = 0; key < UiUtils.cache.size(); ++key) {
      ((PlayerSeatView) UiUtils.cache.get(key)).notifyBoardChanged();
    }
  }

  // init table
  private void initTable() {
    // Hides the deck, pile and centre views, resets the five seat frames to no gravity and zero
    // margins and hides them, then builds one PlayerSeatView per player from the i-th view of each
    // array. defaultType can be at most 5, the length of these arrays.
    findViewById(Ids.deckImage).setVisibility(View.INVISIBLE);
    discardImage.setVisibility(View.INVISIBLE);
    findViewById(Ids.centerPanel).setVisibility(View.GONE);
    findViewById(Ids.centerIndicator).setVisibility(View.INVISIBLE);
    FrameLayout[] frameLayoutArr =
        new FrameLayout[]{
          (FrameLayout) findViewById(Ids.seatFrame0),
          (FrameLayout) findViewById(Ids.seatFrame1),
          (FrameLayout) findViewById(Ids.seatFrame2),
          (FrameLayout) findViewById(Ids.seatFrame3),
          (FrameLayout) findViewById(Ids.seatFrame4)
        };
    for (int index = 0; index < 5; ++index) {
      FrameLayout frameLayout = frameLayoutArr[index];
      FrameLayout.LayoutParams layoutParams =
          (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
      layoutParams.gravity = Gravity.NO_GRAVITY;
      layoutParams.leftMargin = 0;
      layoutParams.bottomMargin = 0;
      layoutParams.topMargin = 0;
      frameLayout.setVisibility(View.GONE);
    }

    LinearLayout[] linearLayoutArr =
        new LinearLayout[] {
          (LinearLayout) findViewById(Ids.seatInfoLayout0),
          (LinearLayout) findViewById(Ids.seatInfoLayout1),
          (LinearLayout) findViewById(Ids.seatInfoLayout2),
          (LinearLayout) findViewById(Ids.seatInfoLayout3),
          (LinearLayout) findViewById(Ids.seatInfoLayout4)
        };
    FrameLayout arr[] =
        new FrameLayout[]{
          (FrameLayout) findViewById(Ids.seatCardsFrame0),
          (FrameLayout) findViewById(Ids.seatCardsFrame1),
          (FrameLayout) findViewById(Ids.seatCardsFrame2),
          (FrameLayout) findViewById(Ids.seatCardsFrame3),
          (FrameLayout) findViewById(Ids.seatCardsFrame4)
        };
    TextView[] textViewArr = {
      (TextView) findViewById(Ids.seatNameText0),
      (TextView) findViewById(Ids.seatNameText1),
      (TextView) findViewById(Ids.seatNameText2),
      (TextView) findViewById(Ids.seatNameText3),
      (TextView) findViewById(Ids.seatNameText4)
    };
    ImageView[] imageViewArr = {
      (ImageView) findViewById(Ids.seatImage0),
      (ImageView) findViewById(Ids.seatImage1),
      (ImageView) findViewById(Ids.seatImage2),
      (ImageView) findViewById(Ids.seatImage3),
      (ImageView) findViewById(Ids.seatImage4)
    };
    TextView[] wallet_cointv = {
      (TextView) findViewById(Ids.seatCoinText0),
      (TextView) findViewById(Ids.seatCoinText1),
      (TextView) findViewById(Ids.seatCoinText2),
      (TextView) findViewById(Ids.seatCoinText3),
      (TextView) findViewById(Ids.seatCoinText4)
    };
    FrameLayout[] meldFrameArr = {
      (FrameLayout) findViewById(Ids.seatMeldFrame0),
      (FrameLayout) findViewById(Ids.seatMeldFrame1),
      (FrameLayout) findViewById(Ids.seatMeldFrame2),
      (FrameLayout) findViewById(Ids.seatMeldFrame3),
      (FrameLayout) findViewById(Ids.seatMeldFrame4)
    };
    RoundedImageView[] roundedImageViewArr = {
      (RoundedImageView) findViewById(Ids.seatAvatar0),
      (RoundedImageView) findViewById(Ids.seatAvatar1),
      (RoundedImageView) findViewById(Ids.seatAvatar2),
      (RoundedImageView) findViewById(Ids.seatAvatar3),
      (RoundedImageView) findViewById(Ids.seatAvatar4)
    };
    RecyclerView[] recyclerViewArr = {
      (RecyclerView) findViewById(Ids.seatMeldList0),
      (RecyclerView) findViewById(Ids.seatMeldList1),
      (RecyclerView) findViewById(Ids.seatMeldList2),
      (RecyclerView) findViewById(Ids.seatMeldList3),
      (RecyclerView) findViewById(Ids.seatMeldList4)
    };
    TextView[] withdraw_btn = {
      (TextView) findViewById(Ids.seatWithdrawText0),
      (TextView) findViewById(Ids.seatWithdrawText1),
      (TextView) findViewById(Ids.seatWithdrawText2),
      (TextView) findViewById(Ids.seatWithdrawText3),
      (TextView) findViewById(Ids.seatWithdrawText4)
    };

    LottieAnimationView[] sortImageViewArr = {
      (LottieAnimationView) findViewById(Ids.seatSortAnimation0),
      (LottieAnimationView) findViewById(Ids.seatSortAnimation1),
      (LottieAnimationView) findViewById(Ids.seatSortAnimation2),
      (LottieAnimationView) findViewById(Ids.seatSortAnimation3),
      (LottieAnimationView) findViewById(Ids.seatSortAnimation4)
    };
    FrameLayout[] frameLayoutArr2 = {
      (FrameLayout) findViewById(Ids.seatSortFrame0),
      (FrameLayout) findViewById(Ids.seatSortFrame1),
      (FrameLayout) findViewById(Ids.seatSortFrame2),
      (FrameLayout) findViewById(Ids.seatSortFrame3),
      (FrameLayout) findViewById(Ids.seatSortFrame4)
    };

    ImageView[] statusImageViewArr = {
      (ImageView) findViewById(Ids.seatStatusImage0),
      (ImageView) findViewById(Ids.seatStatusImage1),
      (ImageView) findViewById(Ids.seatStatusImage2),
      (ImageView) findViewById(Ids.seatStatusImage3),
      (ImageView) findViewById(Ids.seatStatusImage4)
    };
    // UiUtils.cache is replaced, so seats from an earlier table are dropped.
    UiUtils.cache = new HashMap<>(UiUtils.defaultType);
    for (int i = 0; i < UiUtils.defaultType; ++i) {
      UiUtils.cache.put(
          i,
          new PlayerSeatView(
              this,
              i,
              frameLayoutArr[i],
              arr[i],
              textViewArr[i],
              linearLayoutArr[i],
              imageViewArr[i],
              wallet_cointv[i],
              withdraw_btn[i],
              roundedImageViewArr[i],
              statusImageViewArr[i],
              meldFrameArr[i],
              recyclerViewArr[i],
              frameLayoutArr2[i],
              sortImageViewArr[i],
              new BoardListener(this, sortImageViewArr[i])));
    }
    // The same seats, in seat order, for the code that reads them as UiUtils.players.
    UiUtils.players.clear();
    for (int i = 0; i < UiUtils.defaultType; ++i) {
      UiUtils.players.add((PlayerSeatView) UiUtils.cache.get(i));
    }
  }

  // Groups the cards of the given player and declares or keeps the first seven groups
  private void arrangeCards(final int currentPlayerIndex) {
    var groups = Card.findGroups((ArrayList) ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).getCards());
    // When called from rearrangeAndAnimate, a seat with the tiplu shown here is one playing for
    // dublees, and it declares an open show once it has any group. Otherwise seven or more groups
    // make it play for dublees: groups past the seventh are emptied in place, the rest shown, and
    // a robot also reveals the tiplu.
    if (((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).isTipluShown() && groups.size() >= 1) {

      for (ArrayList group : (ArrayList<ArrayList>) groups) {
        ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).addGroup(group);
      }
      declaringPlayer = currentPlayerIndex;
      isCardsOpened = true;
      declareShow(declaringPlayer, true);
    } else if (groups.size() >= 7) {

      for (int index = 0; index < groups.size(); ++index) {
        if (index >= 7) {
          ((ArrayList) groups.get(index)).clear();
        }
      }
      ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).setSelectedGroups(groups, true);

      if (currentPlayerIndex != 0) {
        shuffleUntilValid();
      }
      ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).setAllDiscarded();
    }
  }

  // show deck open mode
  private void showDeck(boolean dropSound) {
    // Stacks seat 0's cards face down at the deck image, 5 scaled pixels lower, shows the deck
    // image with the chosen card back, hides the stacked cards and lets animateDealFromDeck deal
    // them out.
    for (int index1 = 0; index1 < ((PlayerSeatView) UiUtils.cache.get(0)).getCards().size(); ++index1) {
      Card card = (Card) ((PlayerSeatView) UiUtils.cache.get(0)).getCards().get(index1);
      if (card.getParent() == null)
        ((FrameLayout) findViewById(Ids.cardsLayer)).addView(card);
      ((ViewGroup) card.getParent()).bringChildToFront(card);

      card.setX(findViewById(Ids.deckImage).getX());
      card.setY(findViewById(Ids.deckImage).getY() + UiUtils.scaleHeight(5));
      card.setScaleX(1.0f);
      card.setScaleY(1.0f);
      card.showBack();
    }

    findViewById(Ids.deckImage).setVisibility(View.VISIBLE);
    ((ImageView) findViewById(Ids.deckImage))
      .setImageResource(Card.cardBacks[GamePreferences.getCardBackIndex()]);
    findViewById(Ids.deckImage).setBackgroundResource(0);

    for (int index2 = 0; index2 < ((PlayerSeatView) UiUtils.cache.get(0)).getCards().size(); ++index2) {
      ((Card) ((PlayerSeatView) UiUtils.cache.get(0)).getCards().get(index2)).setVisibility(View.GONE);
    }
    animateDealFromDeck(dropSound);
  }

  // Moves the card onto the discard pile
  private void animateDiscard(
          Card cardView, final int index, final boolean drop, final boolean canShowMsg) {
    // Flies the card to the pile in two legs, first to 40 scaled pixels up and left of the pile
    // image, then to 15 left of it at its top, turning to -90 degrees. index is the duration in
    // milliseconds, and AnimationDelayListener receives it with the two flags.
    ObjectAnimator moveX =
        ObjectAnimator.ofFloat(
            cardView,
            View.X,
            cardView.getX(),
            discardImage.getX() - UiUtils.scaleWidth(40),
            discardImage.getX() - UiUtils.scaleWidth(15));
    ObjectAnimator moveY =
        ObjectAnimator.ofFloat(
            cardView,
            View.Y,
            cardView.getY(),
            discardImage.getY() - UiUtils.scaleWidth(40),
            discardImage.getY());
    ObjectAnimator rotate = ObjectAnimator.ofFloat(cardView, View.ROTATION, -90);
    AnimatorSet animatorSet1 = new AnimatorSet();
    animatorSet1.playTogether(moveX, moveY, rotate);
    animatorSet1.setDuration(index);
    animatorSet1.addListener(
        new AnimationDelayListener(this, drop, canShowMsg, index));
    animatorSet1.start();
  }

  private void assignGroup(int groupId) {
    // The selection is copied and emptied first; every hand card for which isSame holds then takes
    // groupId, and the hand is laid out with no raised cards.
    ArrayList selectedCopy = new ArrayList(selectedCards);
    selectedCards.clear();

    // Give the matching cards of the user's hand the new group id
    for (Card selectedCard : (ArrayList<Card>) selectedCopy) {
      for (Card card : (ArrayList<Card>) ((PlayerSeatView) UiUtils.cache.get(0)).getCards()) {
        if (selectedCard.isSame(card)) {
          card.setGroupId(groupId);
        }
      }
    }
    dealCards(0, 0);
  }

  /**
   * Repeatedly moves the first consecutive same-suit pair from source to destination until none is
   * left; 4♥ 5♥ 6♥ 7♥ gives 4-5 and then 6-7.
   */
  private void moveGroupsTo(ArrayList destination, ArrayList source) {
    var result = findAdjacentPair(source);
    while (result != null) {
      destination.addAll(result);
      source.removeAll(result);
      result = findAdjacentPair(source);
    }
  }

    /**
     * Opens the deck's top card onto the pile at the start of play. The card turns over in 500 ms
     * with its face shown at 250 ms, halfway. When the turn ends it goes to the pile as seat -1,
     * which leaves hasPicked alone, ads may show again, and 2 s later the deck count and every
     * seat's cards appear, with seat 0's hand sorted 750 ms after that.
     */
    private void flipTopCard() {
        findViewById(ResourceIds2.openCardFrame).setVisibility(View.VISIBLE);
        final Card card = this.placeCardOnTable((Card) deck.get(0));
        deck.remove(0);

        ObjectAnimator anim = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{-180.0F, 0.0F}).setDuration(500L);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animateCardToPile(card, -1);
                adPaused = false;
                updateAdVisibility();
                if (delayedRunner != null) {
                    delayedRunner.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateDrawPileCount();
                                    statusText.setVisibility(View.VISIBLE);

                                    for (int i = 0; i < UiUtils.cache.size(); ++i) {
                                        ((PlayerSeatView) UiUtils.cache.get(i)).showCards();
                                    }

                                    if (delayedRunner != null) {
                                        delayedRunner.runDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        sortHand(false);
                                                    }
                                                });
                                            }
                                        }, 750L);
                                    }
                                }
                            });
                        }
                    }, 2000L);
                }

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if (delayedRunner != null) {
                    delayedRunner.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    card.showFace();
                                }
                            });
                        }
                    }, 250L);
                }

            }
        });
        anim.start();
    }

    // Card height scales from 112 and the width keeps the card's aspect ratio.
    private int[] getCardSize2() {
        int[] size = new int[2];
        size[1] = UiUtils.scaleWidth(112);
        // For example a scaled height of 112 gives a width of (int)(112 × 0.7233) = 81; each call
        // also stores the height in cardHeight.
        size[0] = (int) ((double) size[1] * 0.72329998016357422D);
        cardHeight = size[1];
        return size;
    }

    /**
     * Resets a card to the deck anchor face down at full scale and table card size, and records it
     * in allCards. statusText, the deck count, is raised after it so the count stays visible.
     */
    private Card placeCardOnTable(Card card) {
        card.setImage(card.getCardString(), getCardSize2()[1], getCardSize2()[0]);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.getCardSize2()[0], this.getCardSize2()[1]);
        card.setX(findViewById(ResourceIds2.deckAnchor).getX());
        card.setY(findViewById(ResourceIds2.deckAnchor).getY() + UiUtils.scaleHeight(5));
        card.setScaleX(1.0F);
        card.setScaleY(1.0F);
        card.showBack();
        card.setLayoutParams(params);
        // A view that already has a parent cannot be added again, so cards reused from the pile
        // keep their container. A new one goes on the table's card layer, where it can be thrown.
        if (card.getParent() == null) {
            ((FrameLayout) findViewById(Ids.cardsLayer)).addView(card);
        }

        card.getParent().bringChildToFront(card);
        ((ViewGroup) card.getParent()).bringToFront();
        statusText.bringToFront();
        allCards.add(card);
        return card;
    }

    // Moves all discarded cards except the top one back into the deck and shuffles it.
    private void rebuildDrawPile() {
        // For example a pile of 5 keeps its top card and sends 4 back; each is hidden, laid face
        // down at the deck anchor and left invisible until drawn. An empty pile leaves the deck
        // empty.
        if (discardCards.size() > 0) {
            ArrayList list = new ArrayList<>();
            list.addAll(discardCards);
            // The top card, the last element, stays on the pile.
            list.remove(list.size() - 1);
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                Card card = (Card) iterator.next();
                deck.add(card);
                discardCards.remove(card);
                card.setVisibility(View.GONE);
            }

            Collections.shuffle(deck);
            for (Iterator iterator2 = deck.iterator(); iterator2.hasNext(); ) {
                Card Card = (Card) iterator2.next();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getCardSize2()[0], getCardSize2()[1]);
                Card.setLayoutParams(params);
                Card.setX(findViewById(ResourceIds2.deckAnchor).getX());
                Card.setY(findViewById(ResourceIds2.deckAnchor).getY());
                Card.showBack();

                if (Card.getParent() == null) {
                    ((FrameLayout) findViewById(Ids.cardsLayer)).addView(Card, params);
                }

                Card.setVisibility(View.INVISIBLE);
            }

            updateDrawPileCount();
            findViewById(ResourceIds2.cardContainer).requestLayout();
        }
    }

    /**
     * Shows how many cards deck holds, first refilling it from the discard pile when it is empty.
     */
    final void updateDrawPileCount() {
        if (deck.size() == 0) {
            rebuildDrawPile();
        }

        statusText.setVisibility(View.VISIBLE);
        statusText.setText(String.valueOf(deck.size()));
        statusText.bringToFront();
    }

    /**
     * Stops and drops both schedulers so no queued turn or deal runs after the screen closes,
     * saves RewardDialog.remainingSeconds through setCoinBalance, clears the game-running flag and
     * finishes.
     */
    private void leaveGame() {
        if (this.delayedRunner != null) {
            this.delayedRunner.stop();
            this.delayedRunner.removeCallbacksAndMessages((Object) null);
            this.delayedRunner = null;
        }

        if (currentGame != null) {
            currentGame.stop();
            currentGame.removeCallbacksAndMessages((Object) null);
            currentGame = null;
        }

        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
        MyBaseClassActivity.gameFinished = false;
        this.finish();

    }

    /**
     * Gives each hand slot's x offset, symmetric around 0, which computeCardPositions adds to the
     * hand area's window x. Spacing is at most half a card, so cards overlap: 4 cards at spacing
     * 40 give -60, -20, 20, 60, and 3 give -40, 0, 40. When half a card does not fit in 90 percent
     * of the screen, spacing is that width over the count (even) or over count + 1 (odd). 0 cards
     * give an empty list.
     */
    private ArrayList computeHandOffsets(int itemCount) {
        ArrayList positions = new ArrayList<>();
        float totalWidth = (int) ((float) GamePreferences.getScreenWidth() * 0.9F);
        int cardWidth = getCardSize2()[0] / 2;
        float spacing;

        float offset;
        int i;

        if (itemCount % 2 == 0) {
            spacing = totalWidth / (float) itemCount;
            spacing = (float) cardWidth < spacing ? (float) cardWidth : spacing;
            for (int i1 = 0; i1 < itemCount / 2; i1++) {
                offset = (i1 * spacing) + (spacing / 2.0f);
                positions.add(offset);
                positions.add(0, -offset);
            }
        } else {
            spacing = (float) cardWidth < totalWidth / (float) itemCount ? (float) cardWidth
                    : totalWidth / ((float) itemCount + 1.0F);
            positions.add(0.0F);
            for (i = 0; i < itemCount / 2; ++i) {
                offset = (i + 1) * spacing;
                positions.add(offset);
                positions.add(0, -offset);
            }
        }

        return positions;
    }

    /**
     * Returns a copy sorted by ascending group id; the given list is not changed.
     */
    private ArrayList sortByGroup(ArrayList cards) {
        ArrayList sorted = new ArrayList<>(cards);
        Collections.sort(sorted, new Comparator<Card>() {
            public int compareGroupIds(Card c1, Card c2) {
                return c1.getGroupId() >= c2.getGroupId() ? 1 : -1;
            }

            @Override
            public int compare(Card o1, Card o2) {
                return this.compareGroupIds(o1, o2);
            }
        });
        return sorted;
    }

    // Returns the first adjacent pair of same-suit cards with consecutive ranks (K-A included), or null.
    public static ArrayList findAdjacentPair(ArrayList cards) {
        ArrayList pair = new ArrayList<>();
        for (int i = 0; i < cards.size() - 1; i++) {
            Card current = (Card) cards.get(i);
            Card next = (Card) cards.get(i + 1);
            // For example 12♦ then 13♦ matches, and so does 13♦ then 1♦, king before ace; only
            // neighbours in list order are compared.
            if (current.getSuit().equals(next.getSuit()) && (current.getRank() + 1 == next.getRank()
                    || current.getRank() == 13 && next.getRank() == 1)) {
                pair.add(current);
                pair.add(next);
                return pair;
            }
        }
        return null;
    }

    // Returns the first adjacent pair of same-suit cards one or two ranks apart (K-A included), or null.
    public static ArrayList findSequenceGroup(ArrayList cards) {
        ArrayList pair = new ArrayList<>();
        for (int i = 0; i < cards.size() - 1; i++) {
            Card current = (Card) cards.get(i);
            Card next = (Card) cards.get(i + 1);
            // For example 4♠ then 6♠ matches through the rank + 2 test, and 4♠ then 5♠ through
            // rank + 1.
            if (current.getSuit().equals(next.getSuit()) && (current.getRank() + 1 == next.getRank()
                    || current.getRank() + 2 == next.getRank()
                    || current.getRank() == 13 && next.getRank() == 1)) {
                pair.add(current);
                pair.add(next);
                return pair;
            }
        }
        return null;
    }

    /**
     * Hides the banner and forgets the text on screen, so showMessage will show the same text
     * again; the permanent text stays in lastMessage.
     */
    private void hideMessage() {
        if (((TextView) findViewById(ResourceIds2.messageText)).getText() != null && findViewById(ResourceIds2.messageText).getVisibility() != View.GONE) {

            lastMessage2 = "";
            findViewById(ResourceIds2.messageText).setVisibility(View.GONE);
        }
    }

    /**
     * Passes the turn: stops the current seat's timer, steps dealerIndex, wrapping from the last
     * seat to 0 (with 4 seats, 3 becomes 0), marks the new seat inactive and 200 ms later sends it
     * a turn message. The turn indicator shows only when the turn reaches seat 0. Once a show is
     * declared nothing happens.
     */
    final void advanceTurn() {
        if (!this.isMeldShown) {
            ((PlayerSeatView) UiUtils.cache.get(dealerIndex)).stopTurnTimer();
            if (dealerIndex < UiUtils.defaultType - 1) {
                ++dealerIndex;
                findViewById(ResourceIds2.turnIndicator).setVisibility(View.GONE);
            } else {
                dealerIndex = 0;
                findViewById(ResourceIds2.turnIndicator).setVisibility(View.VISIBLE);
            }

            ((PlayerSeatView) UiUtils.cache.get(dealerIndex)).markInactive();
            if (delayedRunner != null) {
                delayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendTurnMessage(dealerIndex);
                            }
                        });
                    }
                }, 200L);
            }
        }
    }

    /**
     * Posts message what 1 with JSON holding si, the seat, to currentGame, whose handler parses it
     * back from the text of msg.obj. With no currentGame, after leaveGame or onDestroy, nothing is
     * sent.
     */
    private void sendTurnMessage(int userIndex) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("si", userIndex);
            Message msg = new Message();
            msg.obj = obj;
            msg.what = 1;
            if (currentGame != null) {
                currentGame.send(msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Creates the static currentGame. Message 1 starts the turn of seat si, 4 clears the table and
     * starts the next deal with a 1500 ms marker move, and 5 leaves the game. Each message 1 also
     * saves RewardDialog.remainingSeconds through setCoinBalance.
     */
    private void initHandler() {
        currentGame = new Scheduler(this, "PlayingHandler") {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
                        JSONObject obj = new JSONObject(msg.obj.toString());

                        int turnPlayerIndex = obj.getInt("si");
                        ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).startTurnTimer();
                        onTurnStart(turnPlayerIndex);

                        // Seat 0 with cards vibrates when allowed and gets its controls back; the
                        // gesture lock is released.
                        if (turnPlayerIndex == 0) {
                            isSorted = false;
                            if (((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).getCards().size() > 0) {
                                // Human player's turn
                                if (GamePreferences.isVibrationEnabled()) {
                                    if (getSystemService("vibrator") != null) {
                                        ((Vibrator) getSystemService("vibrator")).vibrate(500L);
                                    }
                                }
                                isYourTurn = true;
                                updateActionButtons();
                            }

                        } else {
                            // A robot with cards rearranges its melds, then picks.
                            if (((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).getCards().size() > 0) {
                                Log.d(UiUtils.tagPrefix, " ***************************** ");
                                Log.d(UiUtils.tagPrefix, " Robot Turn ");
                                Log.d(UiUtils.tagPrefix, " Robot Name " + ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).getUserName());
                                Log.d(UiUtils.tagPrefix, " Robot Cards : " + ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).getCards().size() + " , " + ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).getCards());
                                Log.d(UiUtils.tagPrefix, " ***************************** ");
                                Log.d(UiUtils.tagPrefix, "  ");
                                rearrangeRobotCards(turnPlayerIndex);

                                Card lastCard = (Card) discardCards.get(discardCards.size() - 1);

                                Log.d(UiUtils.tagPrefix, "ThrowCard ------> " + lastCard);
                                // The test reads as (wanted pile card and not playing dublees) or
                                // a joker on top or (tiplu seen and a wild card on top); any of
                                // these takes the pile card, otherwise the deck's top. The discard
                                // pile must hold a card.
                                if (Card.isChooseCardFromThrownCards(turnPlayerIndex, lastCard) && !((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).isAllDiscarded()
                                        || lastCard.getSuitInt() == Card.jokerSuit
                                        || ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).isTipluShown() && Card.isWildCard(lastCard)) {
                                    Log.d(UiUtils.tagPrefix, "isChooseCardFromThrownCards(seatIndex, lastCard) && !mUsers21Card.get(seatIndex).getIsdeclaringDubble()");
                                    ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).markActive();
                                    Log.d(UiUtils.tagPrefix, "pick card from throw card");
                                    animatePickupToPlayer(turnPlayerIndex);
                                } else {
                                    ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).markActive();
                                    Log.d(UiUtils.tagPrefix, "pick card from dack card");
                                    animateDealToPlayer(turnPlayerIndex);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 4) {
                    hideMessage();
                    animDuration2 = 1500;
                    resetTable();
                    scheduleTurnEnd();
                } else if (msg.what == 5) {
                    Home_Screen.exitedGame = true;
                    resetAllPlayers();
                    leaveGame();
                }

            }
        };
    }

    /**
     * Pauses the banner and makes it invisible; updateAdVisibility shows it again when allowed.
     */
    private void setupAdView() {
        adView = (AdView) findViewById(ResourceIds2.adView);
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adView.pause();
        adView.setVisibility(View.INVISIBLE);
    }

    /**
     * Position of this Card object in seat 0's hand by equals, or -1.
     */
    private int indexInHand(Card cards) {
        for (int i = 0; i < (((PlayerSeatView) UiUtils.cache.get(0)).getCards()).size(); i++) {
            Card card = (Card) (((PlayerSeatView) UiUtils.cache.get(0)).getCards()).get(i);
            if (card.equals(cards)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Prepares a deal: the start seat moves back one, 0 wrapping to the last seat (with 4 seats, 2
     * becomes 1), and the same seat takes the first turn. Selection and meld state are new, the
     * tiplu can be placed again, and the deck anchor is hidden.
     */
    private void initTurnState() {
        activePlayerIndex = activePlayerIndex == 0 ? UiUtils.defaultType - 1 : activePlayerIndex - 1;
        dealerIndex = activePlayerIndex;
        cardHelper = new SelectionState();
        meldManager = new CardGroups();
        isCardFlipping = false;
        canDrop2 = true;
        isYourTurn = false;
        isSorted = false;
        setDelay(100);
        findViewById(ResourceIds2.deckAnchor).setVisibility(View.INVISIBLE);
    }

    /**
     * After a seat shows its groups: seat 0, when active, is marked active again and gets the drag
     * listeners on a fresh selection; a robot reveals the tiplu through shuffleUntilValid.
     */
    private void handleSeatTurn(int idx) {
        if (idx == 0 && ((PlayerSeatView) UiUtils.cache.get(idx)).isActive()) {
            ((PlayerSeatView) UiUtils.cache.get(idx)).markActive();
        }

        if (idx != 0) {
            shuffleUntilValid();
        }

        if (idx == 0) {
            setCardTouchEnabled(false, 0);
        }
    }

    /**
     * Ends the round. Each seat's cards are recorded as groups: robots with the tiplu by
     * Card.findMelds (dublee seats) or Card.groupMelds, robots without it as one group, seat 0 by
     * its own group ids, keeping only groups findGroupId accepts once the tiplu is shown;
     * leftovers form a last group. PointCalculator scores the round after 200 ms and the score
     * card opens after 1 s.
     */
    private void declareShow(final int responsibleToUtilsereaseCardIndex, final boolean isShowMyselfAutomatic) {
        UiUtils.applyViewState(findViewById(ResourceIds2.btnDeclare), false);
        isDeclared = true;
        for (int i = 0; i < UiUtils.cache.size(); ++i) {
            ArrayList repListAllCards = ((PlayerSeatView) UiUtils.cache.get(i)).getCards();
            ArrayList storeLeftCards = new ArrayList<>();
            storeLeftCards.addAll(repListAllCards);

            if (i != 0) {
                if (((PlayerSeatView) UiUtils.cache.get(i)).isTipluShown()) {
                    if (((PlayerSeatView) UiUtils.cache.get(i)).isAllDiscarded()) {

                        for (ArrayList repMaxList : (ArrayList<ArrayList>) Card.findMelds(repListAllCards)) {
                            ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(repMaxList);
                            storeLeftCards.removeAll(repMaxList);
                        }

                        if (storeLeftCards.size() > 0) {
                            ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(storeLeftCards);
                        }
                    } else {

                        HashMap isInvalidGroups = Card.groupMelds(((PlayerSeatView) UiUtils.cache.get(i)).isTipluShown(), repListAllCards, i);
                        Iterator sortedKeys = isInvalidGroups.keySet().iterator();

                        while (sortedKeys.hasNext()) {
                            Integer i2 = (Integer) sortedKeys.next();
                            ArrayList list = (ArrayList) isInvalidGroups.get(i2);
                            Iterator iterator = list.iterator();

                            while (iterator.hasNext()) {
                                ArrayList list2 = (ArrayList) iterator.next();
                                ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(list2);
                                storeLeftCards.removeAll(list2);
                            }
                        }

                        if (storeLeftCards.size() > 0) {
                            ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(storeLeftCards);
                        }
                    }
                } else {
                    ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(repListAllCards);
                }
            } else {

                Map cardHashMap = new LinkedHashMap<>();
                for (Object o1 : repListAllCards) {
                    Card dragCard = (Card) o1;
                    int gId = dragCard.getGroupId();
                    if (cardHashMap.containsKey(gId)) {
                        ((ArrayList) cardHashMap.get(gId)).add(dragCard);
                    } else {
                        cardHashMap.put(gId, new ArrayList() {
                            {
                                add(dragCard);
                            }
                        });
                    }
                }

                Iterator iterator9 = cardHashMap.keySet().iterator();
                while (iterator9.hasNext()) {
                    int id = (Integer) iterator9.next();
                    ArrayList currentGroup = (ArrayList) cardHashMap.get(id);
                    int index = findGroupId(currentGroup);
                    if (!((PlayerSeatView) UiUtils.cache.get(i)).isTipluShown() || index == -1) {
                        continue;
                    }

                    ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(currentGroup);
                    storeLeftCards.removeAll(currentGroup);
                }
                if (storeLeftCards.size() > 0) {
                    ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(storeLeftCards);
                }

            }
        }

        // isMeldShown stops advanceTurn, so no further turn starts; the declarer's tiplu state is
        // set pending.
        showMessage(((PlayerSeatView) UiUtils.cache.get(responsibleToUtilsereaseCardIndex)).getUserName() + " " + getString(StringIds.declaredShow), false);
        findViewById(ResourceIds2.turnIndicator).setVisibility(View.GONE);
        isMeldShown = true;
        ((PlayerSeatView) UiUtils.cache.get(responsibleToUtilsereaseCardIndex)).setTipluPending();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                new PointCalculator().calculateRound(isShowMyselfAutomatic, responsibleToUtilsereaseCardIndex);
            }
        }, 200L);

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adPaused = true;
                setupAdView();
                // The volume milestone grows by 0.2 when seat 0 declared and gained coins, and by
                // 0.1 otherwise.
                if (responsibleToUtilsereaseCardIndex == 0 && ((PlayerSeatView) UiUtils.cache.get(0)).getLastDelta() > 0) {
                    GamePreferences.awardVolumeMilestone(GamePreferences.getSoundVolume() + 0.2F);
                } else {
                    GamePreferences.awardVolumeMilestone(GamePreferences.getSoundVolume() + 0.10f);
                }

                if (UiUtils.cache != null && UiUtils.cache.size() > 0) {
                    for (int i = 0; i < UiUtils.cache.size(); i++) {
                        ((PlayerSeatView) UiUtils.cache.get(i)).stopTurnTimer();
                    }
                }

                (new ScoreCardDialog(Card21RummyPlaying.this, UiUtils.cache)).setOnContinue(new ActionCallback() {
                    @Override
                    public void onAction() {
                        if (UiUtils.cache != null) {
                            ((PlayerSeatView) UiUtils.cache.get(0)).setCoins(GamePreferences.getDurationLimit());
                        }

                        // Continuing needs more than 50 times the boot, over 500 for a boot of 10;
                        // otherwise the player leaves as out of coins. Else, once the interstitial
                        // closes, message 4 starts the next deal.
                        if (GamePreferences.getDurationLimit() <= UiUtils.timeoutMillis * 50L) {
                            Home_Screen.outOfCoins = true;
                            leaveGame();
                        } else {
                            GamePreferences.appConfig.showInterstitial(new AdShowCallback() {
                                @Override
                                public void onClosed(boolean b) {
                                    super.onClosed(b);
                                    try {
                                        Message msg = new Message();
                                        msg.what = 4;
                                        if (currentGame != null) {
                                            currentGame.send(msg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }).setOnExit(new ActionCallback() {
                    @Override
                    public void onAction() {
                        Home_Screen.exitedGame = true;
                        leaveGame();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Hides sort, group, done and add-here, including each group view's own add-here button, and
     * stops the group pulses.
     */
    private void hideActionButtons() {
        findViewById(ResourceIds2.btnSort).setVisibility(View.GONE);
        findViewById(ResourceIds2.btnGroup).setVisibility(View.GONE);
        findViewById(ResourceIds2.btnDone).setVisibility(View.GONE);
        findViewById(ResourceIds2.btnAddHere).setVisibility(View.GONE);

        for (int i = 0; i < cardGroupViews.size(); ++i) {
            ((CardGroupView) cardGroupViews.get(i)).getBtnAddHere().setVisibility(View.GONE);
        }

        cancelAnimations();
    }

    /**
     * Sorts the cards with Card.sortCards, then moves pairs one or two ranks apart out of
     * remainingCards into sequences until none is left.
     */
    private void extractSequences(ArrayList sequences, ArrayList remainingCards) {
        Card.sortCards(remainingCards);

        ArrayList sequenceChunk = findSequenceGroup(remainingCards);

        while (sequenceChunk != null) {
            sequences.addAll(sequenceChunk);
            remainingCards.removeAll(sequenceChunk);
            sequenceChunk = findSequenceGroup(remainingCards);
        }
    }

    /**
     * Shows the dialog asking to pay {@code UiUtils.timeoutMillis * 50} coins.
     * On confirm the coins are deducted and the players are reset.
     */
    public void showEntryFeeDialog() {
        int CLICK_INTERVAL_MS = 700; // ms between allowed click events

        // The fee is 50 times the boot, 500 for a boot of 10. The promo dialog is used when the
        // network is up, isAdsEnabled is false and promos are on, else the plain dialog. Confirm
        // deducts the fee from seat 0 and Home_Screen.decksByPlayer, asks the home screen for a
        // reset and leaves; cancel closes the dialog. Both keep the 700 ms guard.
        if (GamePreferences.isNetworkAvailable(UiUtils.activity)
                && !GamePreferences.isAdsEnabled()
                && GamePreferences.appConfig.isPromoEnabled()) {
            String title = String.format(getResources().getString(StringIds.entryFeeMessage), UiUtils.formatNumber(UiUtils.timeoutMillis * 50L, false));
            String btnText1 = getResources().getString(StringIds.entryFeeConfirm);
            String btnText2 = getResources().getString(StringIds.entryFeeCancel);
            PromoDialog2 dialog = new PromoDialog2(
                    this, title, btnText1, btnText2, PromoDialog2.MODE_REWARD, false);
            dialog.setFirstButtonListener(
                    new PromoDialog2.OnButtonClickListener() {
                        @Override
                        public void onAction(View v, Dialog d) {
                            if ((SystemClock.elapsedRealtime() - Card21RummyPlaying.this.lastClickTime) < CLICK_INTERVAL_MS) {
                                return;
                            }
                            Card21RummyPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
                            Home_Screen.resetRequested = true;
                            ((PlayerSeatView) UiUtils.cache.get(0)).deductCoins(UiUtils.timeoutMillis * 50L);
                            Home_Screen.decksByPlayer -= UiUtils.timeoutMillis * 50L;
                            d.cancel();
                            Card21RummyPlaying.this.resetAllPlayers();
                            Card21RummyPlaying.this.leaveGame();
                        }
                    })
                    .setSecondButtonListener(new PromoDialog2.OnButtonClickListener() {
                        @Override
                        public void onAction(View v, Dialog d) {
                            if ((SystemClock.elapsedRealtime() - Card21RummyPlaying.this.lastClickTime) < CLICK_INTERVAL_MS) {
                                return;
                            }
                            Card21RummyPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
                            d.cancel();
                        }
                    });
        } else {
            String title = String.format(getResources().getString(StringIds.entryFeeMessage), UiUtils.formatNumber(UiUtils.timeoutMillis * 50L, false));
            String btnText1 = getResources().getString(StringIds.entryFeeConfirm);
            String btnText2 = getResources().getString(StringIds.entryFeeCancel);
            ActionDialog dialog = new ActionDialog(
                    this, title, btnText1, btnText2, ActionDialog.STYLE_CONFIRM, false);
            dialog.setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {
                @Override
                public void onAction(View v, Dialog d) {
                    if ((SystemClock.elapsedRealtime() - Card21RummyPlaying.this.lastClickTime) < CLICK_INTERVAL_MS) {
                        return;
                    }
                    Card21RummyPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
                    Home_Screen.resetRequested = true;
                    ((PlayerSeatView) UiUtils.cache.get(0)).deductCoins(UiUtils.timeoutMillis * 50L);
                    Home_Screen.decksByPlayer -= UiUtils.timeoutMillis * 50L;
                    d.cancel();
                    Card21RummyPlaying.this.resetAllPlayers();
                    Card21RummyPlaying.this.leaveGame();
                }
            })
                    .setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View v, Dialog d) {
                            if ((SystemClock.elapsedRealtime() - Card21RummyPlaying.this.lastClickTime) < CLICK_INTERVAL_MS) {
                                return;
                            }
                            Card21RummyPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
                            d.cancel();
                        }
                    });
        }
    }

    /**
     * With withFanAngle it returns each slot's window x, the hand area's left plus
     * computeHandOffsets; without it every entry is one y, the hand area's window top plus 20
     * scaled pixels. For example an area at (200, 500) with offsets -40, 0, 40 gives x 160, 200,
     * 240 and y 520 for each.
     */
    public float[] computeCardPositions(int count, boolean withFanAngle) {
        float[] screenXPositions = new float[count];
        int[] ref = new int[2];
        findViewById(ResourceIds2.handArea).getLocationInWindow(ref);
        ArrayList<Float> xOffsets = computeHandOffsets(count);

        // x positions from the hand offsets, or the same y position for every card
        if (withFanAngle) {
            for (int i2 = 0; i2 < count; i2++) {
                screenXPositions[i2] = ref[0] + xOffsets.get(i2);
            }
        } else {
            for (int i2 = 0; i2 < count; i2++) {
                screenXPositions[i2] = ref[1] + UiUtils.scaleWidth(20);
            }
        }

        return screenXPositions;
    }

    /**
     * Shows text in the banner. A permanent message is kept in lastMessage and sets
     * isMeldDeclared, so later temporary messages give way to it after 2 s instead of hiding the
     * banner. Showing the text already on screen does nothing, and a temporary message also
     * vibrates for 200 ms when vibration is on.
     */
    public void showMessage(String text, boolean isTemporary) {
        if (!isTemporary) {
            this.lastMessage = text;
            this.isMeldDeclared = true;
            this.lastMessage2 = "";
        }
        if (this.lastMessage2.contentEquals(text)) {
            return;
        }
        this.lastMessage2 = text;
        if (this.messageText.getVisibility() != View.VISIBLE) {
            this.messageText.setVisibility(View.VISIBLE);
        }
        this.messageText.bringToFront();
        ((TextView) findViewById(ResourceIds2.messageText)).setText(text);
        ((TextView) findViewById(ResourceIds2.messageText)).setTypeface(UiUtils.typefaceBold);

        if (isTemporary) {
            if (GamePreferences.isVibrationEnabled()) {
                if (getSystemService(Context.VIBRATOR_SERVICE) != null) {
                    ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                }
            }
        }
        if (isTemporary) this.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Card21RummyPlaying.this.isMeldDeclared) {
                    ((TextView) Card21RummyPlaying.this.findViewById(ResourceIds2.messageText)).setText(Card21RummyPlaying.this.lastMessage);
                    Card21RummyPlaying.this.lastMessage2 = "";

                } else {
                    Card21RummyPlaying.this.hideMessage();
                }
            }
        }, 2000L);
    }

    /**
     * Applies the stored locale and then, on the UI thread, sets the five localized images for en,
     * guj, hin and mar; mar reuses the hin images except its header. Another code leaves the
     * label, title, header and caption as they were.
     */
    void updateLanguageImages() {
        GamePreferences.applyLocale(this, GamePreferences.getLanguage());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ((ImageView) findViewById(ResourceIds2.localizedBanner)).setImageResource((-1));

                if (GamePreferences.getLanguage().equals("en")) {
                    ((ImageView) findViewById(ResourceIds2.localizedLabel)).setImageResource(ResourceIds.labelEn);
                    ((ImageView) findViewById(ResourceIds2.localizedTitle)).setImageResource(ResourceIds.titleEn);
                    ((ImageView) findViewById(ResourceIds2.localizedHeader)).setImageResource(ResourceIds.headerEn);
                    ((ImageView) findViewById(ResourceIds2.localizedCaption)).setImageResource(ResourceIds.captionEn);
                    ((ImageView) findViewById(ResourceIds2.localizedBanner)).setImageResource(ResourceIds.bannerEn);
                } else if (GamePreferences.getLanguage().equals("guj")) {
                    ((ImageView) findViewById(ResourceIds2.localizedLabel)).setImageResource(ResourceIds.labelGuj);
                    ((ImageView) findViewById(ResourceIds2.localizedTitle)).setImageResource(ResourceIds.titleGuj);
                    ((ImageView) findViewById(ResourceIds2.localizedHeader)).setImageResource(ResourceIds.headerGuj);
                    ((ImageView) findViewById(ResourceIds2.localizedCaption)).setImageResource(ResourceIds.captionGuj);
                    ((ImageView) findViewById(ResourceIds2.localizedBanner)).setImageResource(ResourceIds.bannerGuj);
                } else if (GamePreferences.getLanguage().equals("hin")) {
                    ((ImageView) findViewById(ResourceIds2.localizedLabel)).setImageResource(ResourceIds.labelHin);
                    ((ImageView) findViewById(ResourceIds2.localizedTitle)).setImageResource(ResourceIds.titleHin);
                    ((ImageView) findViewById(ResourceIds2.localizedHeader)).setImageResource(ResourceIds.headerHin);
                    ((ImageView) findViewById(ResourceIds2.localizedCaption)).setImageResource(ResourceIds.captionHin);
                    ((ImageView) findViewById(ResourceIds2.localizedBanner)).setImageResource(ResourceIds.bannerHin);
                } else if (GamePreferences.getLanguage().equals("mar")) {
                    ((ImageView) findViewById(ResourceIds2.localizedLabel)).setImageResource(ResourceIds.labelHin);
                    ((ImageView) findViewById(ResourceIds2.localizedTitle)).setImageResource(ResourceIds.titleHin);
                    ((ImageView) findViewById(ResourceIds2.localizedHeader)).setImageResource(ResourceIds.headerMar);
                    ((ImageView) findViewById(ResourceIds2.localizedCaption)).setImageResource(ResourceIds.captionHin);
                    ((ImageView) findViewById(ResourceIds2.localizedBanner)).setImageResource(ResourceIds.bannerHin);
                }
            }
        });
    }

    /**
     * Opens the coin store with flags for the chips store, an automatic reward and a call from
     * play.
     */
    public void openCoinMarket(boolean showChipsStore, boolean triggerAutoReward) {
        Intent intent = new Intent(getApplicationContext(), CoinMarket.class);
        intent.putExtra("IsCoinsStore", showChipsStore);
        intent.putExtra("showads", triggerAutoReward);
        intent.putExtra("IsPlaying", true);
        startActivity(intent);
        overridePendingTransition(AnimRes.enterTransition, AnimRes.exitTransition);
    }

    /**
     * Turns every indicator off and stores the level; for 0 to 3 it lights that indicator and
     * shows its preview.
     */
    void setSelectedIndicator(int index, ImageView[] indicators) {
        for (int i2 = 0; i2 < indicators.length; i2++) {
            indicators[i2].setImageResource(ResourceIds.indicatorOff);
        }
        GamePreferences.setPlayerLevel(index);
        if (index == 0) {
            indicators[index].setImageResource(ResourceIds.indicatorOn);
            ((ImageView) findViewById(ResourceIds2.levelPreview)).setImageResource(ResourceIds.levelPreview0);
        } else if (index == 1) {
            indicators[index].setImageResource(ResourceIds.indicatorOn);
            ((ImageView) findViewById(ResourceIds2.levelPreview)).setImageResource(ResourceIds.levelPreview1);
        } else if (index == 2) {
            indicators[index].setImageResource(ResourceIds.indicatorOn);
            ((ImageView) findViewById(ResourceIds2.levelPreview)).setImageResource(ResourceIds.levelPreview2);
        } else if (index == 3) {
            indicators[index].setImageResource(ResourceIds.indicatorOn);
            ((ImageView) findViewById(ResourceIds2.levelPreview)).setImageResource(ResourceIds.levelPreview3);
        }
    }

    /**
     * Asks for finalization and a garbage collection; freeMemory only reads a figure. onTrimMemory
     * calls it.
     */
    @Override
    public void runGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().freeMemory();
        System.gc();
    }

    /**
     * Reveals the tiplu for seat 0: marks it shown, has shuffleUntilValid choose the card if not
     * yet done, and flips CardSlots' current card on the table in 1250 ms (10 ms with
     * skipAnimation), refreshing its face halfway. When the flip ends animateDiscard moves it with
     * the same duration, skipAnimation as drop and cardIsOpen as canShowMsg.
     */
    public void animateCardFlip(boolean skipAnimation, boolean cardIsOpen) {
        ((PlayerSeatView) UiUtils.cache.get(0)).setTipluShown();
        shuffleUntilValid();
        hideMessage();
        isPullingFromDiscard = false;

        final boolean flipShort = skipAnimation;
        int flipDuration;
        if (flipShort) {
            flipDuration = 10;
        } else {
            flipDuration = 1250; // ms
        }
        final Card card = Card21RummyPlaying.this.placeCardOnTable(CardSlots.getCurrentCard());
        card.setVisibility(View.VISIBLE);
        card.setCapAndRibbin(Card.capAndRibbin);
        card.bringToFront();
        final int animationDurationCopy = flipDuration;

        ObjectAnimator rotateY = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{-180.0f, 0.0f});

        AnimatorSet rotateYAnimatorSet = new AnimatorSet();
        rotateYAnimatorSet.playTogether(rotateY);
        rotateYAnimatorSet.setDuration(flipDuration);
        rotateYAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Card21RummyPlaying.this.animateDiscard(card, animationDurationCopy, flipShort, cardIsOpen);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Handler t = new Handler();

                // refresh the card face halfway through the flip
                t.postDelayed(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                card.refresh();
                            }
                        });
                    }
                }, animationDurationCopy / 2);

            }
        });
        rotateYAnimatorSet.start();
    }

    /**
     * Lays out the table and starts a new game unless the intent's IsResume is true;
     * restartIfPidChanged can end it early. The static lists are cleared first because
     * cardGroupViews and CardSlots outlive an instance. A banner request is built and loaded only
     * when GamePreferences.isAdsEnabled() is false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (restartIfPidChanged()) {
            return;
        }

        setContentView(ResourceIdsSecondary.activityPlaying);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        UiUtils.activity = this;

        soundManager = SoundManager.getInstance(this.getApplicationContext());
        SoundManager.getInstance(this).pauseMusic();

        // gameFinished is true while this table runs; leaveGame sets it back to false.
        MyBaseClassActivity.gameFinished = true;
        resizeBackground();

        CardSlots.clear();
        allCards.clear();
        selectedCards.clear();
        cardGroupViews.clear();
        discardCards.clear();
        deck.clear();

        ((FrameLayout) findViewById(ResourceIds2.cardsContainer)).removeAllViews();
        findViewById(ResourceIds2.cardsContainer).requestLayout();

        Home_Screen.decksByPlayer = 0L;

        boolean isResume = getIntent().getBooleanExtra("IsResume", false);

        adView = (AdView) findViewById(ResourceIds2.adView);
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        if (!GamePreferences.isAdsEnabled()) {
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        findViewById(ResourceIds2.primaryAction).setEnabled(false);
        findViewById(ResourceIds2.secondaryAction).setEnabled(false);
        findViewById(ResourceIds2.tertiaryAction).setEnabled(false);
        findViewById(ResourceIds2.extraAction).setEnabled(false);

        hideMessage();

        if (!isResume) {
            startNewGame();
        }

        // A nonzero stored balance is turned into a time by dateAfterSeconds and stored through
        // setCardTheme, as these members stand.
        if (GamePreferences.getCoinBalance() != 0) {
            GamePreferences.setCardTheme(UiUtils.dateAfterSeconds(GamePreferences.getCoinBalance()));
        }

        dialog = new RewardDialog(this);

    }

    /**
     * Saves the reward seconds and stops this screen's scheduler. The static currentGame is
     * stopped only when it belongs to this instance, since restartGame starts a new one that may
     * already have made its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("123456789123456789", "onDestroy:");

        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);

        if (delayedRunner != null) {
            delayedRunner.stop();
            delayedRunner.removeCallbacksAndMessages((Object) null);
            delayedRunner = null;
        }
        if (currentGame != null && currentGame.activity == this) {
            currentGame.stop();
            currentGame.removeCallbacksAndMessages((Object) null);
            currentGame = null;
        }

    }

    /**
     * Pauses both schedulers so queued turns wait while the table is hidden; onResume resumes
     * them.
     */
    @Override
    protected void onPause() {

        super.onPause();
        if (delayedRunner != null) {
            delayedRunner.pause();
        }
        if (currentGame != null) {
            currentGame.pause();
        }
    }

    /**
     * Re-checks the process, refreshes the background and language images, rebuilds currentGame if
     * it was dropped, shows the stored coins and resumes both schedulers. 700 ms later the hand,
     * group views, deck, pile and tiplu card are placed and redrawn again.
     */
    @Override
    protected void onResume() {

        super.onResume();

        if (restartIfPidChanged()) {
            return;
        }

        resizeBackground();

        SoundManager.getInstance(this).pauseMusic();

        MyBaseClassActivity.gameFinished = true;

        updateLanguageImages();

        // animDuration returns to 350 ms.
        animDuration = 350.0F;
        if (currentGame == null) {
            initHandler();
        }
        if (UiUtils.cache != null) {
            ((PlayerSeatView) UiUtils.cache.get(0)).setCoins(GamePreferences.getDurationLimit());
        }

        if (delayedRunner != null) {
            delayedRunner.resume();
        }
        if (currentGame != null) {
            currentGame.resume();
        }
        if (delayedRunner != null) {
            delayedRunner.schedule(new Runnable() {
                @Override
                public void run() {
                    Card21RummyPlaying.this.dealCards(0, 0);
                    Card21RummyPlaying.this.sortHandIntoGroups();
                    // Deck cards are stacked 5 scaled pixels below deckPile and raised; pile cards
                    // are placed on the pile and redrawn.
                    for (Iterator it = deck.iterator(); it.hasNext(); ) {
                        Card c1 = (Card) it.next();
                        c1.setX(Card21RummyPlaying.this.findViewById(ResourceIds2.deckPile).getX());
                        c1.setY(Card21RummyPlaying.this.findViewById(ResourceIds2.deckPile).getY() + UiUtils.scaleHeight(5));
                        c1.bringToFront();
                    }
                    for (Card c1 : (ArrayList<Card>) discardCards) {
                        c1.setX(findViewById(ResourceIds2.discardPile).getX());
                        c1.setY(findViewById(ResourceIds2.discardPile).getY());
                        c1.refresh();
                    }
                    for (Card c1 : (ArrayList<Card>) ((PlayerSeatView) UiUtils.cache.get(0)).getCards())
                        c1.refresh();

                    if (((PlayerSeatView) UiUtils.cache.get(0)).isTipluShown()) {
                        CardSlots.getCurrentCard().refresh();
                    }

                }
            }, 700L);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("123456789123456789", "onStop:");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        runGarbageCollection();
    }

    /**
     * The banner follows window focus: shown when allowed on focus, paused and hidden without it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            updateAdVisibility();
        } else {
            setupAdView();
        }
    }

    /**
     * Draws text with glyph images from DigitGlyphs into one bitmap: a leading '-' switches to the
     * negative glyph set, and a character not in glyphChars uses glyph 0. An empty string returns
     * null. Width sums each glyph width plus 4 scaled pixels, height is the last glyph's height
     * plus 15, and glyphs are drawn 3 pixels apart; two 12-pixel glyphs at scale 1 make it 32
     * wide.
     */
    public Bitmap createTextBitmap(String text) {
        ArrayList<Bitmap> letterBitmaps = new ArrayList();
        int[] textBitmapLetters = DigitGlyphs.glyphIds;
        if (text.equals("")) {
            return null;
        }
        char[] charArray = text.toCharArray();
        Bitmap letterBitmap = null;
        if (charArray[0] == '-') {
            textBitmapLetters = DigitGlyphs.negativeGlyphIds;
        }
        int idx = 0;
        char[] nums = DigitGlyphs.glyphChars;
        for (char c : charArray) {
            // characters without a glyph fall back to the first one
            idx = 0;
            for (int j = 0; j < nums.length; j++) {
                if (c == nums[j]) {
                    idx = j;
                    break;
                }
            }
            // scaleBitmap receives scaleHeight(12) as width and scaleWidth(16) as height and keeps
            // the glyph's shape within them.
            Bitmap textBitmap = scaleBitmap(BitmapFactory.decodeResource(getResources(), textBitmapLetters[idx]), UiUtils.scaleHeight(12), UiUtils.scaleWidth(16));
            letterBitmaps.add(textBitmap);
        }
        int totalWidth = 0;
        int yOffset = 0;
        for (int i = 0; i < letterBitmaps.size(); i++) {

            totalWidth += letterBitmaps.get(i).getWidth() + UiUtils.scaleWidth(4);

            yOffset = letterBitmaps.get(i).getHeight() + UiUtils.scaleWidth(15);
        }
        try {
            // A failed allocation is logged and null is returned.
            letterBitmap = Bitmap.createBitmap(totalWidth, yOffset, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(letterBitmap);
            int xOffset = 0;
            for (int i = 0; i < letterBitmaps.size(); i++) {
                canvas.drawBitmap(letterBitmaps.get(i), (float) xOffset, 0.0f, null);
                xOffset += letterBitmaps.get(i).getWidth() + 3;
            }
        } catch (Exception o) {
            o.printStackTrace();
        }
        return letterBitmap;
    }

    /**
     * Adds the centre marker to the overlay layer at half the screen size on each axis, passed
     * through UiUtils scaling, and returns it for animateDrawToPlayer.
     */
    public ImageView addImageView() {
        ImageView image = new ImageView(this);
        image.setX((float) UiUtils.scaleHeight(GamePreferences.getScreenWidth() / 2));
        image.setY((float) UiUtils.scaleWidth(GamePreferences.getScreenHeight() / 2));
        image.setImageResource(ResourceIds.centerMarker);
        ((FrameLayout) findViewById(ResourceIds2.overlayLayer)).addView(image);
        return image;
    }

    /**
     * Fits the bitmap's shape to one wanted side: a wide bitmap keeps wantedWidth and derives the
     * height, a tall one keeps wantedHeight and derives the width, and a square one takes both as
     * given. For example 100 by 50 with wantedWidth 12 gives height 50 / (100 / 12) = 6.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int l = bitmap.getWidth();
        int w = bitmap.getHeight();
        Log.v("Pictures", "Width and height are " + l + "--" + w);
        if (l > w) {
            wantedHeight = (int) (((float) w) / (((float) l) / ((float) wantedWidth)));
        } else if (w > l) {
            wantedWidth = (int) (((float) l) / (((float) w) / ((float) wantedHeight)));
        }
        Log.v("Pictures", "after scaling Width and height are " + wantedWidth + "--" + wantedHeight);
        return Bitmap.createScaledBitmap(bitmap, wantedWidth, wantedHeight, true);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onClick(View v) {

    }

    public void donothing(View v) {
    }

    /**
     * Back does nothing; leaving goes through the menu's exit, which asks for the entry fee.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * One hand's groups by kind: two-card groups (pureSequences), sets, runs, the impure sequences
     * shown on the panel, and per-group copies (discards). Each add method stores a new list
     * copied from its argument, so later changes to the argument do not reach the stored group.
     */
    private class CardGroups {
        ArrayList set2;
        ArrayList pureSequences;
        ArrayList impureSequences;
        ArrayList discards;
        ArrayList sequences;

        CardGroups() {
            this.set2 = new ArrayList();
            this.sequences = new ArrayList();
            this.pureSequences = new ArrayList();
            this.impureSequences = new ArrayList();
            this.discards = new ArrayList();
        }

        /**
         * clearDiscards empties only discards; clearAll, below, replaces the other four lists and
         * keeps discards.
         */
        void clearDiscards() {
            this.discards.clear();
            this.discards = new ArrayList();
        }

        void clearAll() {
            this.set2 = new ArrayList();
            this.sequences = new ArrayList();
            this.pureSequences = new ArrayList();
            this.impureSequences = new ArrayList();
        }

        ArrayList getDiscards() {
            return this.discards;
        }

        ArrayList<ArrayList> getImpureSequences() {
            return this.impureSequences;
        }

        ArrayList getPureSequences() {
            return this.pureSequences;
        }

        ArrayList getSets() {
            return this.set2;
        }

        ArrayList getRuns() {
            return this.sequences;
        }

        void addDiscard(ArrayList d) {
            ArrayList discard = new ArrayList();
            discard.addAll(d);
            this.discards.add(discard);
        }

        void addImpureSequence(ArrayList dr) {
            ArrayList discard = new ArrayList();
            discard.addAll(dr);
            this.impureSequences.add(discard);
        }

        void addPureSequence(ArrayList dr) {
            ArrayList discard = new ArrayList();
            discard.addAll(dr);
            this.pureSequences.add(discard);
        }

        void addSet(ArrayList dr) {
            ArrayList discard = new ArrayList();
            discard.addAll(dr);
            this.set2.add(discard);
        }

        void addRun(ArrayList dr) {
            ArrayList discard = new ArrayList();
            discard.addAll(dr);
            this.sequences.add(discard);
        }
    }

    // ----- Members the parts call that no part had written -----

    /** Seats: the player's name, coins and picture, and a robot profile and stake for every other seat. */
    private void setupPlayers() {
        ArrayList<Integer> bots = new ArrayList<>();
        for (int i = 0; i < BotProfiles.nicknames.length; i++) {
            bots.add(i);
        }
        Collections.shuffle(bots);
        for (int i = 0; i < UiUtils.cache.size(); i++) {
            PlayerSeatView seat = (PlayerSeatView) UiUtils.cache.get(i);
            if (i == 0) {
                seat.setUserName(GamePreferences.getUserName());
                seat.setCoins(GamePreferences.getDurationLimit());
                BitmapUtils.loadProfileImage(this, seat.showAvatarImage());
            } else {
                // Seat i takes the i-th shuffled robot, wrapping with modulo when there are fewer
                // robots than seats, and avatars wrap the same way.
                int bot = bots.get(i % bots.size());
                seat.setUserName(BotProfiles.nicknames[bot]);
                seat.setAvatar(BotProfiles.avatarIds[bot % BotProfiles.avatarIds.length]);
                // Robots sit with 21 to 50 times the boot.
                seat.setCoins(UiUtils.timeoutMillis * (21 + new Random().nextInt(30)));
            }
        }
    }

    /** Shows the stored sound, vibration and speed settings on the menu. */
    private void finishSetup() {
        ((ImageView) findViewById(E1.ResourceIds2.menu_sound)).setImageResource(GamePreferences.isSoundOn() ? E1.ResourceIds.sound_on : E1.ResourceIds.sound_off);
        ((ImageView) findViewById(E1.ResourceIds2.menu_vibrate)).setImageResource(GamePreferences.isVibrateOn() ? E1.ResourceIds.vibrate_on : E1.ResourceIds.vibrate_off);
        // Any speed other than slow or fast shows the normal icon.
        float speed = GamePreferences.getGameSpeed();
        ((ImageView) findViewById(E1.ResourceIds2.menu_speed)).setImageResource(speed == UiUtils.SPEED_SLOW ? E1.ResourceIds.speed_slow
                : speed == UiUtils.SPEED_FAST ? E1.ResourceIds.speed_fast : E1.ResourceIds.speed_normal);
    }

    /** A seat on the right of the table lays its box out from the right. */
    private void layoutSeatViews(int seatIndex) {
        ((PlayerSeatView) UiUtils.cache.get(seatIndex)).getCardsFrame().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    private void refreshBackImage() {
        ((ImageView) findViewById(Ids.deckImage)).setImageResource(Card.cardBacks[GamePreferences.getCardBackIndex()]);
    }

    /** The left edge of the hand's frame in the window: touch points less this are frame points. */
    private void setNotch() {
        int[] location = new int[2];
        findViewById(E1.ResourceIds2.player_cards_frame).getLocationInWindow(location);
        currentIndex = location[0];
    }

    /** The dealer token's move lasts at least the given time. */
    private void setDelay(int delay) {
        // For example 0 becomes 100 before the first deal, and the 1500 set by message 4 stays
        // 1500.
        animDuration2 = Math.max(animDuration2, delay);
    }

    /** A new deal: the turn state, then the dealer token moves and the cards are dealt. */
    private void scheduleTurnEnd() {
        // initTurnState runs first so setDelay has raised animDuration2 before the marker moves.
        initTurnState();
        animateDrawToPlayer(false);
    }

    /** Deals the player's cards face down from the deck to the hand, then turns them over. */
    private void animateDealFromDeck(boolean dropSound) {
        // Each card starts 40 ms after the previous one, so with 21 cards the last leaves 800 ms
        // after the first, and every move takes animDuration. The y list holds the same y for
        // every card.
        ArrayList cards = ((PlayerSeatView) UiUtils.cache.get(0)).getCards();
        float[] xs = computeCardPositions(cards.size(), true);
        float[] ys = computeCardPositions(cards.size(), false);
        ArrayList<Animator> moves = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            Card card = (Card) cards.get(i);
            card.setVisibility(View.VISIBLE);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, xs[i]);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, ys[i]);
            moveX.setStartDelay(i * 40L);
            moveY.setStartDelay(i * 40L);
            moves.add(moveX);
            moves.add(moveY);
        }
        if (dropSound) {
            soundManager.playSound(SoundManager.soundDeal);
        }
        AnimatorSet deal = new AnimatorSet();
        deal.playTogether(moves);
        deal.setDuration((long) animDuration);
        deal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flipCardsAnimation(false);
            }
        });
        deal.start();
    }

    /** After the hand is turned over: the deck slides to its place and the first card is opened. */
    final void animateViewSlide() {
        // The deck slide waits animDuration before it starts, while flipTopCard starts at once.
        animateDiscardSlide((int) animDuration);
        flipTopCard();
    }

    /** The first sort of a dealt hand: by suit, one group per suit. */
    private void sortHand(boolean keepGroups) {
        // Card.sortCards orders the hand in place; with keepGroups false each card's group id
        // becomes its suit number, so regroupCards leaves one group per suit. The drag listeners
        // are then set on a fresh selection.
        ArrayList cards = ((PlayerSeatView) UiUtils.cache.get(0)).getCards();
        Card.sortCards(cards);
        if (!keepGroups) {
            for (Object card : cards) {
                ((Card) card).setGroupId(((Card) card).getSuitInt());
            }
        }
        regroupCards();
        setCardTouchEnabled(false, 0);
        updateActionButtons();
    }

    /** Lays the player's hand out at its positions, the selected cards raised, with the touch listener on each card. */
    final void dealCards(int delay, int duration) {
        // Moves each card into player_cards_frame when needed, resets rotation, alpha and scale,
        // and places it at its slot, 15 scaled pixels higher when selected. delay and duration
        // animate the move, but each call here passes 0, 0, so cards jump. sortHandIntoGroups runs
        // last because it reads the positions just set.
        ArrayList cards = ((PlayerSeatView) UiUtils.cache.get(0)).getCards();
        FrameLayout frame = (FrameLayout) findViewById(E1.ResourceIds2.player_cards_frame);
        float[] xs = computeCardPositions(cards.size(), true);
        float[] ys = computeCardPositions(cards.size(), false);
        for (int i = 0; i < cards.size(); i++) {
            Card card = (Card) cards.get(i);
            if (card.getParent() != frame) {
                if (card.getParent() != null) {
                    ((ViewGroup) card.getParent()).removeView(card);
                }
                frame.addView(card, new FrameLayout.LayoutParams(getCardSize2()[0], getCardSize2()[1]));
            }
            card.setVisibility(View.VISIBLE);
            card.setRotation(0);
            card.setAlpha(1f);
            card.setScaleX(1f);
            card.setScaleY(1f);
            float y = selectedCards.contains(card) ? ys[i] - UiUtils.scaleWidth(15) : ys[i];
            if (duration > 0) {
                card.animate().x(xs[i]).y(y).setStartDelay(delay).setDuration(duration).start();
            } else {
                card.setX(xs[i]);
                card.setY(y);
            }
            card.bringToFront();
            if (!isDeclared) {
                // Listeners are set only before a declaration: the selection listener when
                // cardHelper allows selection, the drag listener otherwise.
                card.setOnTouchListener(cardHelper.isAllowSelection() ? cardTouchListener : cardTouchListener2);
            }
        }
        sortHandIntoGroups();
    }

    /** Puts the player's cards in group order. */
    private void regroupCards() {
        // The list is refilled in place, so every holder of seat 0's card list sees the new order.
        ArrayList cards = ((PlayerSeatView) UiUtils.cache.get(0)).getCards();
        ArrayList sorted = sortByGroup(cards);
        cards.clear();
        cards.addAll(sorted);
    }

    /** The player's pick from the deck or the discard pile joins the hand as a group of its own. */
    private void addCardToMeld(Card card, boolean fromDiscard) {
        PlayerSeatView seat = (PlayerSeatView) UiUtils.cache.get(0);
        seat.setLastPickedCard(card);
        seat.setPickedFromThrown(fromDiscard);
        seat.markActive();
        hasPicked = true;
        isDealing = false;
        // The new card gets a group of its own, one above the highest id: ids 0 to 3 give 4, so it
        // is laid out at the right end.
        int groupId = 0;
        for (Object o : seat.getCards()) {
            groupId = Math.max(groupId, ((Card) o).getGroupId() + 1);
        }
        card.setGroupId(groupId);
        card.showFace();
        seat.addCard(card);
        regroupCards();
        dealCards(0, 0);
        updateActionButtons();
    }

    /** Slides the neighbour at index to into the slot of the dragged card at index from. */
    private void moveCardToPosition(int from, int to) {
        // Only the neighbour moves, in 100 ms; the caller swaps the two in the list while the
        // dragged card follows the finger.
        Card card = (Card) ((PlayerSeatView) UiUtils.cache.get(0)).getCards().get(to);
        card.animate().x(cardOffsets[from]).setStartDelay(0).setDuration(100).start();
    }

    /**
     * Empties the drag selection, hides the group and discard buttons, and lays the hand out so
     * raised cards drop back.
     */
    private void clearSelectedCards() {
        selectedCards.clear();
        findViewById(E1.ResourceIds2.btn_group).setVisibility(View.GONE);
        findViewById(E1.ResourceIds2.btn_discard).setVisibility(View.GONE);
        dealCards(0, 0);
    }

    /**
     * Used by arrange so no card can be dragged while melds move; the next dealCards sets the
     * listeners again.
     */
    private void disableCardListeners() {
        for (Object card : ((PlayerSeatView) UiUtils.cache.get(0)).getCards()) {
            ((Card) card).setOnTouchListener(null);
        }
    }

    /** Puts the melds laid out on the show panel back in the hand. */
    private void layoutHandCards() {
        // handGroups is not cleared here; the show panel's confirm and cancel clear it after
        // calling this.
        for (ArrayList group : (ArrayList<ArrayList>) handGroups) {
            for (Object card : group) {
                ((PlayerSeatView) UiUtils.cache.get(0)).addCard((Card) card);
            }
        }
        regroupCards();
        dealCards(0, 0);
    }

    /** Whether the player's groups now let them see the tiplu or finish. */
    private boolean canDeclare() {
        // checkDeclareState also refills meldManager's groups, which the finish-slot drop then
        // uses.
        return checkDeclareState() != -1;
    }

    /** Shows the buttons hideActionButtons hides, as far as the hand and the turn allow them. */
    final void updateActionButtons() {
        // Nothing changes after a declaration or with an empty hand; done needs the player's turn
        // and canDeclare.
        if (isDeclared || ((PlayerSeatView) UiUtils.cache.get(0)).getCards().size() == 0) {
            return;
        }
        findViewById(ResourceIds2.btnSort).setVisibility(View.VISIBLE);
        findViewById(ResourceIds2.btnGroup).setVisibility(selectedCards.size() > 1 ? View.VISIBLE : View.GONE);
        findViewById(ResourceIds2.btnDone).setVisibility(isYourTurn && canDeclare() ? View.VISIBLE : View.GONE);
        updateAddHereButtons();
    }

    /** While cards are selected, every group offers to take them. */
    private void updateAddHereButtons() {
        // The old pulses are cancelled first so animatorSets indexes line up with the group
        // indexes startCardPulseAnimation uses.
        cancelAnimations();
        for (int i = 0; i < cardGroupViews.size(); ++i) {
            ((CardGroupView) cardGroupViews.get(i)).getBtnAddHere().setVisibility(selectedCards.size() > 0 ? View.VISIBLE : View.GONE);
            if (selectedCards.size() > 0) {
                startCardPulseAnimation(i);
            }
        }
    }

    private void hideAddHereButtons() {
        for (int i = 0; i < cardGroupViews.size(); ++i) {
            ((CardGroupView) cardGroupViews.get(i)).getBtnAddHere().setVisibility(View.GONE);
        }
    }

    /** A group's add-here button moves the selected cards into that group. */
    private void setupAddHereListeners() {
        // A tap gives the selected cards that group's id, re-sorts and lays out the hand, and
        // resets the buttons to the turn's state.
        for (int i = 0; i < cardGroupViews.size(); ++i) {
            final CardGroupView group = (CardGroupView) cardGroupViews.get(i);
            group.getBtnAddHere().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundManager.playSound(SoundManager.soundDeal);
                    assignGroup(group.getGroupId());
                    regroupCards();
                    dealCards(0, 0);
                    hideActionButtons();
                    updateActionButtons();
                }
            });
        }
    }

    /**
     * Adds the amount to the seat's coins through addScore.
     */
    private void showScorePopup(int seatIndex, boolean animated, int amount) {
        addScore(seatIndex, amount, animated);
    }

    /** The card goes on the discard pile; when it lands the next seat's turn starts. */
    final void animateCardToPile(Card card, int seatIndex) {
        if (seatIndex == 0) {
            // The player's turn ends with the discard: the next turn starts without a pick.
            hasPicked = false;
        }
        // The pile view becomes visible and the card lands face up and upright; seat -1, used by
        // flipTopCard, only skips the hasPicked reset.
        discardCards.add(card);
        findViewById(Ids.discardPile).setVisibility(View.VISIBLE);
        card.setRotation(0);
        card.setAlpha(1f);
        card.showFace();
        animateDiscard(card, (int) animDuration, false, true);
    }

    /** The finishing card goes face down on the finish slot. */
    private void animateCardToDiscard(Card card, int seatIndex) {
        // The move takes animDuration, 350 ms by default.
        View slot = findViewById(E1.ResourceIds2.finish_slot);
        card.showBack();
        card.animate().x(slot.getX()).y(slot.getY()).setStartDelay(0).setDuration((long) animDuration).start();
    }

    /** A robot's hand: its melds go to the end of the hand. */
    private void rearrangeRobotCards(int seatIndex) {
        PlayerSeatView seat = (PlayerSeatView) UiUtils.cache.get(seatIndex);
        applyGroupsToSeat(seatIndex, Card.findGroupMap(seat.isTipluShown(), seat.getCards(), seatIndex));
    }

    /**
     * After a robot's pick: three tunnelas or pure sequences show it the tiplu. Then, on the UI
     * thread, it arranges its cards and throws one.
     */
    private void checkRobotSequences(int seatIndex) {
        // Melds are found without the tiplu rule and capped by collectMelds: a robot holding one
        // group that finds two more reaches 3 and reveals the tiplu. The follow-up is posted
        // animDuration later through UiThreadTask.
        PlayerSeatView seat = (PlayerSeatView) UiUtils.cache.get(seatIndex);
        if (!seat.isTipluShown() && !seat.isAllDiscarded()) {
            ArrayList melds = collectMelds(Card.findGroupMap(false, seat.getCards(), seatIndex), seatIndex);
            if (seat.getGroupCount() + melds.size() >= 3) {
                shuffleUntilValid();
                seat.setSelectedGroups(melds, true);
            }
        }
        new Handler().postDelayed(new UiThreadTask(this, seatIndex), (long) animDuration);
    }

    /**
     * A robot playing for dublees arranges them (arrangeCards); one that has seen the tiplu
     * declares an ordinary win (no dublee bonus) once at most one card is left outside its melds.
     * Then it throws a card.
     */
    final void rearrangeAndAnimate(int seatIndex) {
        // Cards outside the tiplu-rule melds are counted on a copy: 21 cards with 20 melded leave
        // 1, which declares.
        PlayerSeatView seat = (PlayerSeatView) UiUtils.cache.get(seatIndex);
        if (!seat.isTipluShown() || seat.isAllDiscarded()) {
            arrangeCards(seatIndex);
        } else {
            ArrayList left = new ArrayList(seat.getCards());
            for (Object melds : Card.findGroupMap(true, seat.getCards(), seatIndex).values()) {
                for (Object meld : (ArrayList) melds) {
                    left.removeAll((ArrayList) meld);
                }
            }
            if (left.size() <= 1) {
                declaringPlayer = seatIndex;
                isCardsOpened = false;
                declareShow(seatIndex, false);
            }
        }
        // A declaration, by this seat or an earlier one, skips the throw.
        if (!isDeclared) {
            throwCardToCenter(seatIndex);
        }
    }

    /** Clears the table for the next deal: cards, groups, seats and the round's flags. */
    private void resetTable() {
        // Detaches every card view from its parent, resets every seat, empties the group views,
        // selection, melds, deck, pile and CardSlots, and lowers the round's flags. dealerIndex
        // and activePlayerIndex stay, so initTurnState can rotate the start seat.
        for (Object o : allCards) {
            Card card = (Card) o;
            if (card.getParent() != null) {
                ((ViewGroup) card.getParent()).removeView(card);
            }
        }
        allCards.clear();
        for (int i = 0; i < UiUtils.cache.size(); ++i) {
            ((PlayerSeatView) UiUtils.cache.get(i)).reset();
        }
        resetAllPlayers();
        cardContainer.removeAllViews();
        cardGroupViews.clear();
        selectedCards.clear();
        handGroups.clear();
        discardCards.clear();
        deck.clear();
        CardSlots.clear();
        isDeclared = false;
        isMeldShown = false;
        isMeldDeclared = false;
        isDealing = false;
        hasPicked = false;
        isAutoPlay = false;
        isYourTurn = false;
        findViewById(Ids.discardPile).setVisibility(View.GONE);
        findViewById(E1.ResourceIds2.finish_slot).setVisibility(View.GONE);
        hideActionButtons();
    }

    private void clearTable() {
        resetTable();
    }

    /** Starts the game again with the intent it was opened with. */
    private void restartGame() {
        // The intent is read before leaveGame finishes the screen, then the same screen starts
        // again with it.
        Intent intent = getIntent();
        leaveGame();
        startActivity(intent);
    }

    private void closeMenu() {
        findViewById(ResourceIds2.optionsOverlay).setVisibility(View.GONE);
        findViewById(ResourceIds2.optionsBackground).setVisibility(View.GONE);
    }

    /** Leaving a game that is being played costs the entry fee, so leaving asks first. */
    private void showExitDialog(boolean confirm, boolean fromBack) {
        showEntryFeeDialog();
    }

    /** Shows the cards on the discard pile. */
    private void showCardsDialog() {
        // The pile's cards appear as a scrollable fan of new views; the pile's own card views are
        // not moved.
        Dialog cardsDialog = new Dialog(this);
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(buildHandLayout(discardCards));
        cardsDialog.setContentView(scroll);
        cardsDialog.show();
    }
}
