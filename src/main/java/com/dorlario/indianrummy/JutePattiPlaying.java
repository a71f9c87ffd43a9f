/*
 * Runs one table of a draw-and-throw card game in which the human seat plays against robot seats
 * on a single screen. onCreate reads the bet and seat count from the intent, sizes the views,
 * creates the two schedulers and the seats, and then startGame begins the first round. beginRound
 * takes the bet from every seat. prepareDeck and distributeCards build and deal nine cards per
 * seat, dealCards flies the hands out, and flipNextDeckCard, revealNextCard and animateDrawCard
 * open the throw pile and the preview card before the first turn. Each turn is one message on
 * playingHandler that either unlocks the human's deck and pile controls or runs a robot's draw and
 * throw, and every throw ends in moveCardToPile, which calls nextTurn. The stock deckCards, the
 * throwPile list, the static seats map and the myTurn, actionLocked, touchLocked and isAnimating
 * flags are shared by all of these steps.
 */
package com.dorlario.indianrummy;

import app.common.AdCallback;
import app.common.BitmapUtils;
import app.common.BoardListener;
import app.common.ChipCounterAnimator;
import app.common.DigitGlyphs;
import app.common.FadeShakeAnimator;
import app.common.PlayerState;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.AnimRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import resources.StringIds;
import app.resources.StyleRes;

import app.ads.AdShowCallback;

import app.cards.CardGroupLayout;
import app.cards.CardView;
import app.cards.PlayerHand;
import app.cards.RobotCardSorter;
import app.cards.SeatViews;

import app.reward.ActionCallback;
import app.reward.ActionDialog;
import app.reward.PromoDialog2;
import app.reward.ResultListener;
import app.reward.RewardDialog;
import app.reward.SettingsDialog;

import rummy.meld.PlayerSeat;

import ui.dialog.GameResultDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import scheduling.Scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.RoundedImageView;

/**
 * Activity for one table session; it is also the click listener for the settings, reward, throw
 * and profile-box views that bindButtons wires to onClick.
 */
public class JutePattiPlaying extends MyBaseClassActivity implements View.OnClickListener {

    /**
     * Index of the human seat and its key in seats; it starts at the Java default of 0 and the
     * code here only reads it, while initSeats treats keys 1 and up as robots.
     */
    public static int mySeatIndex;
    /**
     * nextTurn wraps turnSeat from this index back to mySeatIndex, so with the default seat 0 the
     * turn order runs 0, 1, 2, 3, 0.
     */
    public static int maxSeatIndex = 3;
    /**
     * Holds the pending reminder for the human turn; startYourTurnTimer creates a new one for each
     * reminder and stopYourTurnTimer drops it, so it is null when no reminder is pending.
     */
    private Scheduler yourTurnScheduler;
    /**
     * Seat index to PlayerHand; onCreate makes it a LinkedHashMap and initSeats fills keys 0 to
     * totalPlayers - 1, which every loop over seats.size() relies on.
     */
    public static Map seats;
    /**
     * Set in onCreate and onResume; getTopCard, updateGroupIds, robotDiscard and the refresh
     * animation check it through getInstance before acting.
     */
    public static JutePattiPlaying instance;

    /**
     * Carries almost every delayed game step (deal, flips, turns, robot moves); releaseHandlers
     * and the exit buttons set it to null, so each post site checks for null and a dropped handler
     * stops the game loop.
     */
    Scheduler gameHandler;

    /**
     * The groupContainer frame that holds the CardGroupLayout backgrounds drawn behind each group
     * of the human hand.
     */
    private FrameLayout cardsContainer;

    /**
     * bindViews assigns these to ivDeck, ivJoker, ivThrowPile and btnThrow; moveCardToPile shows
     * pickImage once the first card reaches the pile.
     */
    private ImageView deckImage, discardImage, pickImage, confirmIcon;
    private TextView statusText;
    /**
     * openDeckImage (btnShowPile) opens the pile panel and toggleButton (btnHidePile) closes it;
     * both listeners are set in bindViews.
     */
    private ImageView openDeckImage, toggleButton;

    /**
     * The pilePanel; its visibility is what toggleListener and onRoundEnd test to decide whether
     * hidePile must run.
     */
    private RelativeLayout actionPanel;

    /**
     * Shakes the status text as a reminder; startYourTurnTimer starts it 5 s into a human turn and
     * stopYourTurnTimer stops it.
     */
    private FadeShakeAnimator turnAnimator;
    /**
     * Bet per round from the intent bundle; beginRound takes it from each seat and onRoundEnd
     * credits the winner four times it.
     */
    long gamePoints;
    private int gameType;

    /**
     * Number of seats from the intent; initSeats creates this many PlayerHand objects, so it may
     * not exceed the four seat slots it reads.
     */
    int totalPlayers;
    private SettingsDialog settingsDialog;
    private ActionDialog actionDialog;
    private PromoDialog2 promoDialog;
    private RewardDialog rewardDialog;
    GameResultDialog resultDialog;
    Scheduler playingHandler;
    /**
     * Android Handler used only for the pile panel's automatic hide; hidePile empties it and
     * replaces it with a new one.
     */
    private Handler handler = new Handler();
    /**
     * Set on a card's ACTION_DOWN and cleared in every ACTION_UP branch, so a second finger cannot
     * start another selection; resetTable and onResume clear it as well.
     */
    private boolean touchLocked = false;

    /**
     * True once the human has drawn in the current turn: it blocks a second draw, and btnThrow
     * only acts while it is true. The turn message and nextTurn clear it.
     */
    private boolean actionLocked = false;
    /**
     * True from the human's turn message until the human throws; both draw listeners, the card
     * touch listener and btnThrow require it.
     */
    private boolean myTurn = false;
    /**
     * One CardGroupLayout per run of equal group IDs in the human hand; initAfterLayout clears it
     * and layoutGroups appends to it.
     */
    private final ArrayList groupViews = new ArrayList<>();

    // --- card animation delay ---
    private long cardMoveDelay = 100L;
    /**
     * Holds at most one card, the raised card that btnThrow will throw; code replaces the list
     * instead of only clearing it.
     */
    private ArrayList selectedCards = new ArrayList();

    /**
     * The stock; the last element is the top card, so every draw removes from the end.
     */
    public ArrayList deckCards = null;

    /**
     * The throw pile; the last element is the face-up top card, moveCardToPile appends to it and
     * the pick paths remove from its end.
     */
    private ArrayList throwPile = null;
    /**
     * Seat that opens the round, chosen in beginRound and copied into turnSeat once the opening
     * animation ends.
     */
    int activeSeat = 0;
    /**
     * Seat whose turn is current; nextTurn advances it and notifySeatTurn sends it to
     * playingHandler.
     */
    int turnSeat = 0;

    /**
     * Table images indexed by the saved theme index, read by updateTopBar and the settings table
     * listener; every theme index in use needs an entry here.
     */
    private int[] avatarIds = new int[]{
            ResourceIds.table1, ResourceIds.table2,
            ResourceIds.table3, ResourceIds.table4,
    };

    /**
     * Deck back images indexed by the saved deck back index, read by updateTopBar, finishDeal and
     * the settings listeners.
     */
    private int[] deckBackIds = new int[]{
            ResourceIds.deckBack1, ResourceIds.deckBack2, ResourceIds.deckBack3,
            ResourceIds.deckBack4, ResourceIds.deckBack5,
    };

    /**
     * Card height in dp before conversion; getCardSize and getSmallCardSize both start from it.
     */
    private final float baseHeight = 112f;
    private final float baseWidth = 97f;
    /**
     * Width over height for a full card; for example, if dp(112) gives 336 px, getCardSize returns
     * a width of (int)(336 * 0.7233) = 243.
     */
    private final double cardAspect = 0.7233f;

    /**
     * The preview card made by revealNextCard and stored by animateDrawCard; getTopCard returns
     * it, and the pick and throw paths compare the pile's top rank with its rank.
     */
    private CardView discardTop = null;
    /**
     * The opening stock card that animateDrawCard leaves at ivJoker; showPile hides it while the
     * panel is open and hidePile shows it again.
     */
    private CardView discardBottom = null;

    /**
     * Set when a round ends so that card touches and the show-pile button are ignored during the
     * result; onCreate and resetTable clear it.
     */
    boolean isAnimating = false;
    /**
     * Tap on ivThrowPile: the human draws the top card of the throw pile. actionLocked is set
     * before anything else so that a repeated tap in the same turn is rejected by the guard.
     */
    private final View.OnClickListener pickThrowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!myTurn || actionLocked) return;

            actionLocked = true;

            ((TextView) findViewById(ResourceIds2.txtStatus)).setText(getResources().getString(StringIds.msgThrowCard));
            // Restarts the reminder so its 5 s count runs from the draw and not from the start of
            // the turn.
            startYourTurnTimer(true);

            // Both draw sources are disabled, so only one draw can happen per turn even if the
            // lock is cleared elsewhere.
            findViewById(ResourceIds2.ivThrowPile).setEnabled(false);
            findViewById(ResourceIds2.ivDeck).setEnabled(false);

            // Only cards in COMPULSORY_GROUP get the touch listener and all others lose it, so
            // after a draw the human can choose a throw only from that group.
            PlayerHand currentView = (PlayerHand) seats.get(mySeatIndex);
            for (CardView cardView : (ArrayList<CardView>) currentView.getCards()) {
                if (cardView.getGroupId() == CardView.COMPULSORY_GROUP) {
                    cardView.setOnTouchListener(cardTouchListener);
                } else {
                    cardView.setOnTouchListener(null);
                }
            }

            // Takes the top of the pile; the turn message enables ivThrowPile only while throwPile
            // holds a card, which keeps this remove in range.
            CardView throwCard = (CardView)
                    throwPile.remove(throwPile.size() - 1);
            // The drawn card can be selected and thrown at once, whatever group it is given.
            throwCard.setOnTouchListener(cardTouchListener);

            // Adds the card to the hand and checks whether the hand now finishes the round.
            pickFromThrow(throwCard);
        }
    };

    /**
     * Tap on ivDeck: the same draw flow as the pile listener, but the card comes from the top of
     * the stock.
     */
    private final View.OnClickListener pickDeckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!myTurn || actionLocked) return;

            actionLocked = true;

            // disable buttons
            findViewById(ResourceIds2.ivThrowPile).setEnabled(false);
            findViewById(ResourceIds2.ivDeck).setEnabled(false);

            ((TextView) findViewById(ResourceIds2.txtStatus)).setText(getResources().getString(StringIds.msgThrowCard));
            startYourTurnTimer(true);

            // allow touching the selectable hand cards
            PlayerHand currentView = (PlayerHand) seats.get(mySeatIndex);
            for (CardView cardView : (ArrayList<CardView>) currentView.getCards()) {
                if (cardView.getGroupId() == CardView.COMPULSORY_GROUP) {
                    cardView.setOnTouchListener(cardTouchListener);
                } else {
                    cardView.setOnTouchListener(null);
                }
            }

            // The top of the stock is the end of deckCards; nextTurn calls refillIfEmpty before
            // each turn, which restocks it from the pile when it has run out.
            CardView deckCard = (CardView)
                    deckCards.remove(deckCards.size() - 1);
            deckCard.setOnTouchListener(cardTouchListener);

            // discardCard adds the drawn card to the human hand, regroups it and ends the round if
            // the hand can finish.
            discardCard(deckCard);
        }
    };
    /**
     * Selecting a card to throw. DOWN only claims the gesture; UP toggles the selection: a tap on
     * the raised card lowers it, and a tap on another card lowers the old one and raises the new
     * one by 15 dp. btnThrow is visible only while a card is raised.
     */
    private final View.OnTouchListener cardTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            CardView card = (CardView) v;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false leaves the rest of the gesture unclaimed, so the UP branch
                    // never runs for a touch rejected here.
                    if (touchLocked || !myTurn || isAnimating) {
                        Log.d("MARLO_NEW_CHECK", "2812 : " + myTurn);
                        return false;
                    }

                    touchLocked = true;

                    // A drawn card may still be detached; it is attached to cardTable so it can be
                    // positioned with the hand.
                    if (card.getParent() == null) {
                        FrameLayout cardsContainer =
                                findViewById(ResourceIds2.cardTable);

                        // attach to container
                        cardsContainer.addView(card);
                    }
                    return true;

                case MotionEvent.ACTION_UP:
                    if (selectedCards.size() > 0) {
                        // A second tap on the raised card cancels the choice; rearrangeHand puts
                        // it back in the row.
                        if (selectedCards.contains(card)) {
                            selectedCards.clear();
                            selectedCards = new ArrayList();
                            rearrangeHand();

                            touchLocked = false;
                            findViewById(ResourceIds2.btnThrow).setVisibility(View.GONE);
                        } else {
                            // rearrangeHand runs before the new card is lifted, so the previously
                            // raised card goes back to the row and the new lift is not
                            // overwritten.
                            rearrangeHand();

                            selectedCards.clear();
                            selectedCards = new ArrayList();

                            touchLocked = false;

                            selectedCards.add(card);
                            // The 15 dp lift marks the selection; setupPlayerCardsRefresh
                            // recognizes a card exactly this far above its row slot and leaves it
                            // raised.
                            card.setY(card.getY() - UiUtils.dp(15));
                            Log.d("MARLO_NEW_CHECK", "2840 : " + myTurn);
                            findViewById(ResourceIds2.btnThrow).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // No card was raised yet, so the hand is re-laid and this card becomes the
                        // only selection.
                        rearrangeHand();
                        selectedCards.clear();
                        selectedCards = new ArrayList();

                        touchLocked = false;

                        selectedCards.add(card);
                        card.setY(card.getY() - UiUtils.dp(15));
                        Log.d("MARLO_NEW_CHECK", "2852 : " + myTurn);
                        findViewById(ResourceIds2.btnThrow).setVisibility(View.VISIBLE);

                    }
                    break;
            }
            // Other actions such as ACTION_MOVE are consumed but change nothing.
            return true;
        }
    };

    /**
     * Opens the pile panel unless a round-end result is running.
     */
    private final View.OnClickListener showPileListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isAnimating) return;

            SoundManager.getInstance(JutePattiPlaying.this).play(SoundManager.click);

            showPile();
        }
    };

    /**
     * Closes the panel only when it is visible, so a tap on a hidden panel does nothing but play
     * the click.
     */
    private final View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            SoundManager.getInstance(JutePattiPlaying.this).play(SoundManager.click);
            if (actionPanel.getVisibility() == View.VISIBLE) {
                hidePile();
            }
        }
    };

    /**
     * Returns null until the activity exists and a preview card has been stored, so callers such
     * as discardCard and moveCardToPile must check for null before reading the rank.
     */
    public static CardView getTopCard() {
        if (getInstance() == null) return null;
        if (getInstance().discardTop == null) return null;
        return getInstance().discardTop;
    }

    /**
     * Another name for getTopCard; both return discardTop.
     */
    public static CardView getJokerCard() { return getTopCard(); }

    /**
     * Static access to the running activity; it is null before the first onCreate.
     */
    public static JutePattiPlaying getInstance() {
        return instance;
    }

    /**
     * A robot's throw: the hand is reordered by group ID and its last card is thrown. The card
     * starts at the robot's avatar at half size and half opacity, face up, and moveCardToPile
     * grows it into the pile, removes it from the hand and starts the next turn.
     */
    private void animateThrowToCenter(int seatIndex) {

        if (UiUtils.debug) {
            Log.d("ThrowCardToCenter", "<=========================  " + seatIndex + "  =========================>");
            Log.d("ThrowCardToCenter", "::::::::::::::::::::::::::::::::::::::::::< " + seatIndex + " >::::::::::::::::::::::::::::::::::::::::::");
        }

        // The returned map is only logged; the card chosen below comes from the hand after it has
        // been reordered by each card's group ID.
        HashMap SortedRobotCardsMap = RobotCardSorter.sortRobotCardsWithThrow(((PlayerHand) seats.get(seatIndex)).getCards(), seatIndex, throwPile);
        if (UiUtils.debug) {
            Log.d("ThrowCardToCenter", "SortedCardsMap : " + SortedRobotCardsMap.toString());
        }

        ((PlayerHand) seats.get(seatIndex)).setCards(sortByGroup(((PlayerHand) seats.get(seatIndex)).getCards()));

        // last card of the sorted hand is thrown
        final CardView throwCard = (CardView)
                ((PlayerHand) seats.get(seatIndex)).getCards().get(((PlayerHand) seats.get(seatIndex)).getCards().size() - 1);

        // The card is offset by a quarter of its size from the avatar position; because scaling to
        // 0.5 about the centre trims a quarter from each side, the visible half-size card begins
        // exactly at the avatar's top-left corner.
        int[] location = new int[2];
        ((PlayerHand) seats.get(seatIndex)).getViews().getAvatar().getLocationInWindow(location);

        Log.d("ThrowCardToCenter", "card-->" + throwCard);
        throwCard.setX(location[0] - getCardSize()[0] / 4f);
        throwCard.setY(location[1] - getCardSize()[1] / 4f);

        throwCard.setScaleX(0.5f);
        throwCard.setScaleY(0.5f);
        throwCard.showFront();
        throwCard.setAlpha(0.5f);
        throwCard.setVisibility(View.VISIBLE);
        throwCard.setOnTouchListener(null);

        // A robot's card may never have been attached, since robots draw their cards off screen.
        if (throwCard.getParent() == null) {

            FrameLayout table =
                    findViewById(ResourceIds2.cardTable);

            // attach to container
            table.addView(throwCard);
        }
        ((ViewGroup) throwCard.getParent()).bringToFront();

        FrameLayout table =
                findViewById(ResourceIds2.cardTable);

        // Keeps the thrown card above every other card on the table while it flies.
        table.bringChildToFront(throwCard);
        // Animate to center pile
        moveCardToPile(throwCard, seatIndex);
    }

    /**
     * Plays the win sound, marks the winner's seat and adds experience; onRoundEnd calls it.
     */
    private void onSeatWon(int seatIndex) {

        SoundManager.getInstance(this).play(SoundManager.win);

        PlayerHand seat =
                (PlayerHand) seats.get(seatIndex);

        seat.showWinner();
        // finishRound only updates experience, so the coin credit for the win is handled in
        // onRoundEnd.
        finishRound(seatIndex);
    }

    /**
     * Refills an empty stock. The top card of the throw pile stays as the new pile; every other
     * card is shuffled, turned face down and stacked on the deck image. It does nothing when the
     * throw pile holds fewer than two cards.
     */
    private void recycleThrowPile() {

        // Needs at least two cards, since one card stays as the new pile and the rest form the
        // stock.
        if (throwPile.size() > 1) {

            deckCards.clear();
            deckCards = new ArrayList();
            // A copy is taken first because throwPile is emptied on the next line; for example, a
            // pile of [A, B, C] becomes a pile of [C] and a stock made from [A, B].
            ArrayList temp = new ArrayList(throwPile);
            throwPile.clear();

            if (temp.size() > 0) {

                throwPile.add((CardView) temp.get(temp.size() - 1));
                CardView top = (CardView) temp.get(temp.size() - 1);
                temp.remove(top);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        getCardSize()[0],
                        getCardSize()[1]
                );

                top.setLayoutParams(params);

                // The kept top card is moved back to the pile image, face up and at full size, in
                // case it was displaced.
                top.setX(findViewById(ResourceIds2.ivThrowPile).getX());
                top.setY(findViewById(ResourceIds2.ivThrowPile).getY());
                top.showFront();

                top.setScaleX(1f);
                top.setScaleY(1f);
                top.setAlpha(1f);

                if (top.getParent() == null) {
                    ((FrameLayout) findViewById(ResourceIds2.cardTable))
                            .addView(top, params);
                }

                top.setVisibility(View.VISIBLE);
            }

            // rebuild deck
            deckCards.addAll(temp);
            // Shuffled so the refilled stock does not repeat the order of the throws.
            Collections.shuffle(deckCards);

            // reset deck positions
            for (CardView card : (ArrayList<CardView>) deckCards) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        getCardSize()[0],
                        getCardSize()[1]
                );

                card.setLayoutParams(params);

                card.setX(findViewById(ResourceIds2.ivDeck).getX());
                card.setY(findViewById(ResourceIds2.ivDeck).getY());
                card.showBack();

                card.setScaleX(1f);
                card.setScaleY(1f);
                card.setAlpha(1f);

                if (card.getParent() == null) {
                    ((FrameLayout) findViewById(ResourceIds2.cardTable))
                            .addView(card, params);
                }

                card.setVisibility(View.INVISIBLE);
            }
            // The stock is non-empty by now, because at least one card was moved into it, so this
            // call does nothing.
            refillIfEmpty();

            // refresh layout
            findViewById(ResourceIds2.cardTable).requestLayout();
        }

    }

    /**
     * Always stops the previous reminder first, so at most one is pending; with true it schedules
     * turnAnimator 5000 ms later on a new Scheduler.
     */
    private void startYourTurnTimer(boolean start) {

        if (UiUtils.debug) {
            Log.d("AUTO_TURN__", "timerStartYourTurn: " + start);
        }

        stopYourTurnTimer();

        if (start) {
            yourTurnScheduler = new Scheduler(this, "yourTurnHandler");
            yourTurnScheduler.postDelayedTask(new Runnable() {
                @Override
                public void run() {
                    // turnAnimator is created at the end of onCreate, so a reminder that fires
                    // before that is skipped.
                    if (turnAnimator != null) {
                        turnAnimator.startAnimation();
                    }
                }
            }, 5000);
        }
    }

    /**
     * Opening animation: deckTopCard turns -90 degrees, then slides to the joker image, and each
     * part lasts animation ms. When the slide ends, the two discard fields are set and the first
     * turn is queued animation ms later. For example, with 225 the turn is queued 675 ms after the
     * start and notifySeatTurn runs 200 ms after that.
     */
    private void animateDrawCard(CardView deckTopCard, int animation, CardView discardTop) {

        // Three keyframes: the start X, the start X minus the card's height, then the joker
        // image's X.
        ObjectAnimator slideAnimation = ObjectAnimator.ofFloat(deckTopCard, View.X, deckTopCard.getX(),
                deckTopCard.getX() - deckTopCard.getHeight(), discardImage.getX());
        slideAnimation.setDuration(animation);
        ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(deckTopCard, View.ROTATION, -90f);
        rotationAnimation.setDuration(animation);

        AnimatorSet animatorSet = new AnimatorSet();
        // play(...).before(...) runs the rotation to completion before the slide starts.
        animatorSet.play(rotationAnimation).before(slideAnimation);
        animatorSet.setInterpolator(new LinearInterpolator());

        slideAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);

                openDeckImage.setVisibility(View.VISIBLE);
                openDeckImage.setClickable(true);

                // Assign discard cards
                JutePattiPlaying.this.discardTop = discardTop;
                discardBottom = deckTopCard;

                discardBottom.setVisibility(View.VISIBLE);
                JutePattiPlaying.this.discardTop.setVisibility(View.VISIBLE);
                JutePattiPlaying.this.discardTop.setParentArray(CardView.JOKER_ARRAY);

                if (gameHandler != null) {

                    gameHandler.postDelayedTask(new Runnable() {
                        @Override
                        public void run() {

                            // turnSeat is set to activeSeat, and nextTurn(true) keeps it, so the
                            // seat chosen in beginRound plays first.
                            turnSeat = activeSeat;
                            nextTurn(true);

                        }
                    }, animation);
                }

                if (throwPile.size() > 0) {
                    ((CardView) throwPile.get(throwPile.size() - 1)).setParentArray(CardView.PLAYER_ARRAY);
                }

                // Groups the hands and flips the human's cards face up; the refresh it queues lays
                // out the hand.
                groupHandCardsFlip();

                // This clears turn messages that are already pending; gameHandler is left alone,
                // as it holds the first turn posted above. notifySeatTurn clears playingHandler
                // again before it sends the turn message.
                if (playingHandler != null) {
                    playingHandler.clearQueue();
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);

                // Half way through the slide the deck image is raised again and the stock is
                // refilled if it has run out.
                if (gameHandler != null) {
                    gameHandler.postDelayedTask(new Runnable() {
                        @Override
                        public void run() {

                            findViewById(ResourceIds2.ivDeck).bringToFront();
                            refillIfEmpty();

                        }
                    }, animation / 2);
                }
            }
        });

        animatorSet.start();
    }


    /**
     * Stops the shake, empties the reminder scheduler and drops it, so a later reminder always
     * starts from a new Scheduler.
     */
    private void stopYourTurnTimer() {
        if (UiUtils.debug) {
            Log.d("AUTO_TURN__", "timerStopYourTurn: ");
        }

        if (turnAnimator != null) {
            turnAnimator.stopAnimation();
        }

        if (yourTurnScheduler != null) {
            yourTurnScheduler.pause();
            yourTurnScheduler.removeCallbacksAndMessages(null);
            yourTurnScheduler = null;
        }
    }


    /**
     * Collapses the pile panel toward its right edge in 250 ms. It first cancels any pending
     * automatic hide by emptying handler, and the new Handler also makes handler non-null again
     * after releaseHandlers. When it ends, btnShowPile and discardBottom come back through
     * gameHandler.
     */
    private void hidePile() {

        handler.removeCallbacksAndMessages(null);
        handler = new Handler();

        // X scales from 1 to 0 with the pivot at the panel's right edge (1 relative to self); Y
        // stays at 1, so the panel only narrows.
        ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(250);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                actionPanel.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (gameHandler != null) {

                    gameHandler.postTask(new Runnable() {
                        @Override
                        public void run() {

                            // discardBottom must already be set here, which animateDrawCard does
                            // before btnShowPile is made visible.
                            openDeckImage.setVisibility(View.VISIBLE);
                            openDeckImage.setClickable(true);
                            discardBottom.setVisibility(View.VISIBLE);

                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        actionPanel.startAnimation(animation);
    }

    /**
     * Hides btnShowPile and the bottom discard, grows the panel out from its right edge in 250 ms,
     * and hides it again by itself 2500 ms after it opens.
     */
    private void showPile() {
        openDeckImage.setVisibility(View.GONE);
        discardBottom.setVisibility(View.INVISIBLE);

        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(250);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                actionPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The card table is raised above its siblings once the panel is fully open.
                findViewById(ResourceIds2.cardTable).bringToFront();
                openDeckImage.setVisibility(View.GONE);
                discardBottom.setVisibility(View.INVISIBLE);

                // After releaseHandlers handler is null, so the panel then stays open until the
                // hide button is tapped.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            hidePile();

                        }
                    }, 2500);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        actionPanel.startAnimation(animation);
    }

    /**
     * Experience only: +0.2 when the human seat won the round, +0.1 when a robot won.
     */
    private void finishRound(int winnerSeat) {
        if (winnerSeat == mySeatIndex) {
            GamePreferences.setExperience(GamePreferences.getExperience() + 0.2f);
        } else
            GamePreferences.setExperience(GamePreferences.getExperience() + 0.1f);
    }


    /**
     * Adds one group background whose width is the group's span minus 6 small dp. All groups are
     * then re-added to the emptied container, each starting at the slot of its first card plus 2
     * small dp, which offsets the 2 small dp taken off in initAfterLayout. For example, if the
     * first group's getCardSize() returns 3, the second group starts at positions[3].
     */
    private void layoutGroups(double startX, double endX, int groupId, ArrayList cardsGroup) {
        int width = (int) Math.abs(endX - startX) - UiUtils.dpSmall(6);
        float[] positions = computeCardPositions(((PlayerHand) seats.get(mySeatIndex)).getCards().size(), true);
        int currentX = 0;
        cardsContainer.removeAllViews();
        groupViews.add(new CardGroupLayout(this, width, groupId, cardsGroup));
        for (int i = 0; i < groupViews.size(); i++) {
            cardsContainer.addView((View) groupViews.get(i));
            ((CardGroupLayout) groupViews.get(i)).setX(positions[currentX] + UiUtils.dpSmall(2));
            currentX += ((CardGroupLayout) groupViews.get(i)).getCardSize();
        }
    }

    /**
     * After 1000 ms every stock card is sized, put face down on the deck image, attached and
     * hidden, and then the hands are dealt. Dealing gives nine cards to seat 0, then nine to seat
     * 1, and so on, not one card per seat in turn; with four seats 36 cards leave the stock.
     */
    private void distributeCards() {
        if (gameHandler != null) {
            gameHandler.postDelayedTask(new Runnable() {
                @Override
                public void run() {

                    if (UiUtils.debug) {
                        Log.d("MARLO__TEST", "cardDistribute: ");
                    }

                    for (CardView cardView : (ArrayList<CardView>) deckCards) {

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                getCardSize()[0],
                                getCardSize()[1]
                        );
                        cardView.setLayoutParams(params);
                        cardView.setX(findViewById(ResourceIds2.ivDeck).getX());
                        cardView.setY(findViewById(ResourceIds2.ivDeck).getY());
                        cardView.showBack();
                        if (cardView.getParent() == null) {
                            ((FrameLayout) findViewById(ResourceIds2.cardTable)).addView(cardView, params);
                        }
                        cardView.setVisibility(View.GONE);
                        cardView.showBack();
                    }

                    // Distribute to each seat
                    for (int s = 0; s < totalPlayers; s++) {
                        for (int j = 0; j < 9; j++) {
                            // The size check stops the deal once the stock runs out instead of
                            // throwing.
                            if (deckCards.size() > 0)
                                ((PlayerHand) seats.get(s)).addCard(popDeckCard());
                        }
                    }
                    // finishDeal then groups the human hand and starts the deal animation.
                    finishDeal();
                }
            }, 1000L);
        }


    }

    /**
     * Removes and returns the top of the stock; ArrayList throws IndexOutOfBoundsException on an
     * empty list, so callers check the size first.
     */
    public CardView popDeckCard() {
        CardView cardView = (CardView)
                deckCards.remove(deckCards.size() - 1);
        return cardView;
    }

    /**
     * Counts the cards in the lists that sortRobotCardsSimple stores under key 0; every other key
     * is ignored. checkCanFinish compares this count with the hand size, so the hand finishes only
     * when every card falls under key 0.
     */
    private int countValuableCards(ArrayList cards, int seatsIndex) {
        if (UiUtils.debug) {
            Log.d("checkFinishGameUser", "<--------------- ValueableChoosFromThrow --------------->");
            Log.d("checkFinishGameUser", "cards : " + cards.toString());
        }
        // The sorter gets a copy, and cardsCompy, which loses the counted cards, is used only in
        // the debug log.
        ArrayList<CardView> cardsCompy = new ArrayList(cards);

        ArrayList<CardView> validList = new ArrayList();
        HashMap Card3Hash = RobotCardSorter.sortRobotCardsSimple(cardsCompy, seatsIndex);
        if (UiUtils.debug) {
            Log.d("checkFinishGameUser", "Card3Hash : " + Card3Hash.toString());
        }

        // The loop visits every key but acts only on 0; validList is a list, so a card listed
        // twice under key 0 would be counted twice.
        Iterator it = Card3Hash.keySet().iterator();

        while (it.hasNext()) {
            int rank = (int) it.next();
            if (rank == 0) {
                ArrayList<ArrayList<CardView>> Card3Group = (ArrayList<ArrayList<CardView>>) Card3Hash.get(rank);
                for (ArrayList<CardView> cardList : Card3Group) {
                    if (cardList != null && cardList.size() > 0) {
                        validList.addAll(cardList);
                        cardsCompy.removeAll(cardList);
                    }
                }
            }
        }
        if (UiUtils.debug) {
            Log.d("checkFinishGameUser", "Card#Hash remove : " + "cardlist-->" + cardsCompy);
            Log.d("checkFinishGameUser", "ValuableCards.size(): " + validList.size());
            Log.d("checkFinishGameUser", "<*********************************************************>");
            Log.d("checkFinishGameUser", "<*********************************************************>");
        }

        Card3Hash.clear();
        return validList.size();
    }

    /**
     * The human hand finishes in either of two ways: the counts of PURE_GROUP and COMPULSORY_GROUP
     * cards are both non-zero and equal (for example 3 and 3), or every card in the hand counts as
     * valuable.
     */
    private boolean checkCanFinish() {
        ArrayList listPure = new ArrayList();
        ArrayList listCompulsory = new ArrayList();
        for (CardView cardView : (ArrayList<CardView>) ((PlayerHand) seats.get(mySeatIndex)).getCards()) {
            if (cardView.getGroupId() == CardView.PURE_GROUP) {
                listPure.add(cardView);
            }

            if (cardView.getGroupId() == CardView.COMPULSORY_GROUP) {

                listCompulsory.add(cardView);
            }
        }
        if (listPure.size() > 0 && listCompulsory.size() > 0 && listPure.size() == listCompulsory.size()) {

            // The sorter runs again before returning true; its returned map is not kept here, and
            // onRoundEnd runs it again for every seat.
            RobotCardSorter.sortRobotCardsWithThrow(((PlayerHand) seats.get(mySeatIndex)).getCards(), mySeatIndex, throwPile);
            return true;
        } else {

            // The second test uses countValuableCards, which sorts without the throw pile, and
            // compares its count with the full hand size.
            if (countValuableCards(new ArrayList(((PlayerHand) seats.get(Integer.valueOf(mySeatIndex))).getCards()), mySeatIndex) ==
                    ((PlayerHand) seats.get(Integer.valueOf(mySeatIndex))).getCards().size()) {
                return true;
            }

        }
        return false;
    }

    /**
     * The human's throw. The turn flag is cleared before the animation so that no further draw or
     * selection happens, and refreshHand closes the gap the thrown card leaves in the row.
     */
    private void throwCard(CardView card) {


        stopYourTurnTimer();

        ((PlayerHand) seats.get(mySeatIndex)).removeCard(card);

        myTurn = false;

        card.setOnTouchListener(null);
        // moveCardToPile also ends the seat's turn and calls nextTurn when the card lands.
        moveCardToPile(card, mySeatIndex);

        if (selectedCards.size() > 0) {
            selectedCards.clear();
            selectedCards = new ArrayList();
        }
        refreshHand();
        return;

    }

    /**
     * A robot takes the pile's top card only when doing so strictly raises its valuable-card
     * count. The count with the card is taken with the pile minus that card, so that the same card
     * is not counted in both places. For example, 5 valuable cards now against 8 with the top card
     * means it picks; 5 against 5 means it draws from the stock.
     */
    private boolean shouldPickFromThrow(int seatsIndex) {
        // The turn handler calls this only while throwPile is non-empty, so this read is in range.
        CardView leaseThrow = (CardView) throwPile.get(throwPile.size() - 1);
        if (UiUtils.debug) {
            Log.d("checkPickCard", "seatIndex---> " + seatsIndex + " --------------- " + ((PlayerHand) seats.get(Integer.valueOf(seatsIndex))).getCards());
            Log.d("checkPickCard", "throw last card --->" + leaseThrow);
        }
        ArrayList<CardView> cardList = new ArrayList<>(((PlayerHand) seats.get(Integer.valueOf(seatsIndex))).getCards());
        int currentValuable = countValuable(cardList, seatsIndex, throwPile);

        cardList.clear();
        cardList.addAll(((PlayerHand) seats.get(Integer.valueOf(seatsIndex))).getCards());
        if (leaseThrow != null) {
            cardList.add(leaseThrow);
        }

        ArrayList<CardView> withoutThrowList = new ArrayList<>();
        withoutThrowList.addAll(throwPile);
        withoutThrowList.remove(leaseThrow);
        // With the top card in the hand and out of the pile list, this is the count the robot
        // would have after picking it.
        int keepValuable = countValuable(cardList, seatsIndex, withoutThrowList);
        if (keepValuable > currentValuable) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Another name for clearSeatsState.
     */
    final void clearTable() { clearSeatsState(); }

    /**
     * Ends the turn of every seat and releases it; keys 0 to size - 1 match the keys that
     * initSeats creates.
     */
    final void clearSeatsState() {
        if (seats != null && seats.size() > 0) {
            for (int seatsIndex = 0; seatsIndex < seats.size(); seatsIndex++) {
                ((PlayerHand) seats.get(seatsIndex)).endTurn();
                ((PlayerHand) seats.get(seatsIndex)).release();
            }
        }
    }

    /**
     * Returns the table to its state before a deal: flags cleared, controls hidden, every stock
     * and pile card view detached, both lists replaced, the two discard cards detached and
     * dropped, and every seat reset.
     */
    final void resetTable() {

        isAnimating = false;

        openDeckImage.setVisibility(View.GONE);
        actionPanel.setVisibility(View.INVISIBLE);
        myTurn = false;
        actionLocked = false;
        touchLocked = false;
        hideActionButtons();
        for (CardView card : (ArrayList<CardView>) deckCards) {
            card.setVisibility(View.GONE);
            ((FrameLayout) findViewById(ResourceIds2.cardTable)).removeView(card);
        }

        for (CardView card : (ArrayList<CardView>) throwPile) {
            card.setVisibility(View.GONE);
            ((FrameLayout) findViewById(ResourceIds2.cardTable)).removeView(card);
        }

        throwPile.clear();
        throwPile = new ArrayList();
        deckCards.clear();
        deckCards = new ArrayList();
        // Each discard card is made non-clickable and visible before it is detached, so it leaves
        // with no click listener.
        if (discardTop != null) {
            discardTop.setClickable(false);
            discardTop.setOnClickListener(null);
            discardTop.setVisibility(View.VISIBLE);
            ViewGroup parent = (ViewGroup) discardTop.getParent();
            if (parent != null) {
                parent.removeView(discardTop);
            }
        }

        discardTop = null;
        if (discardBottom != null) {
            discardBottom.setClickable(false);
            discardBottom.setOnClickListener(null);
            discardBottom.setVisibility(View.VISIBLE);
            ViewGroup parent = (ViewGroup) discardBottom.getParent();
            if (parent != null) {
                parent.removeView(discardBottom);
            }
        }

        discardBottom = null;
        for (int seatsIndex = 0; seatsIndex < seats.size(); seatsIndex++) {
            ((PlayerHand) seats.get(seatsIndex)).reset();
        }
        findViewById(ResourceIds2.txtStatus).setVisibility(View.GONE);
        findViewById(ResourceIds2.cardTable).requestLayout();
        ((FrameLayout) findViewById(ResourceIds2.groupContainer)).removeAllViews();
        findViewById(ResourceIds2.groupContainer).requestLayout();
        stopYourTurnTimer();

    }

    /**
     * Drops the last round's result: the result dialog and each seat's result groups.
     */
    final void resetScores() {
        resultDialog = null;
        for (int seatsIndex = 0; seatsIndex < seats.size(); seatsIndex++) {
            ((PlayerHand) seats.get(seatsIndex)).setResultGroups(null);
        }
    }

    /**
     * Closes every dialog this activity may have open; the settings dialog is cancelled only while
     * showing and while the activity is not finishing. When UserProfile, HelpScreen or CoinMarket
     * is the current activity, it is finished so the table comes back to the front.
     */
    final void dismissDialogs() {
        if (settingsDialog != null && settingsDialog.isShowing() && !isFinishing()) {
            settingsDialog.cancel();
        }

        if (actionDialog != null) {
            actionDialog.getDialog().dismiss();
            actionDialog = null;
        }

        if (promoDialog != null) {
            promoDialog.getDialog().dismiss();
            promoDialog = null;
        }

        if (rewardDialog != null) {
            rewardDialog.close();
            rewardDialog = null;
        }

        if (UiUtils.currentActivity instanceof UserProfile ||
                UiUtils.currentActivity instanceof HelpScreen ||
                UiUtils.currentActivity instanceof CoinMarket) {

            UiUtils.currentActivity.finish();
        }
    }

    /**
     * Another name for onLeaveGame.
     */
    final void releaseViews() { onLeaveGame(); }

    /**
     * Saves the remaining reward seconds and then drops all three handlers; nothing queued on them
     * runs after this.
     */
    final void onLeaveGame() {
        GamePreferences.setRewardRemaining(RewardDialog.remainingSeconds);
        releaseHandlers();
    }

    /**
     * Re-sorts every robot hand against the throw pile, then groups the human hand. The human call
     * gets a copy of the list, so the hand's order is set afterwards by sortByGroup in
     * refreshHand.
     */
    private void updateGroupIds() {

        for (int i = 0; i < totalPlayers; i++) {
            if (i != mySeatIndex) {
                RobotCardSorter.sortRobotCardsWithThrow(((PlayerHand) seats.get(i)).getCards(), i, throwPile);
            }
        }

        Activity activity = getInstance();
        if (activity == null) {
            return;
        }

        RobotCardSorter.groupPlayerCards(new ArrayList(((PlayerHand) seats.get(Integer.valueOf(mySeatIndex))).getCards()), mySeatIndex);
    }

    /**
     * First card of the round: takes the top of the stock, flips it 180 degrees in 250 ms and
     * shows its face half way through at 125 ms. It then sends the card to the pile with seat -1,
     * which places it without touching any seat or starting a turn, and reveals the next stock
     * card 500 ms later.
     */
    private void flipNextDeckCard() {
        if (deckCards.size() > 0) {

            // Take ONE top card
            CardView topCard = (CardView)
                    deckCards.remove(deckCards.size() - 1);

            // show the back first
            topCard.showBack();

            topCard.setVisibility(View.VISIBLE);

            // Flip animation
            ObjectAnimator flip = (ObjectAnimator)
                    ObjectAnimator.ofFloat(topCard,
                                    View.ROTATION_Y,
                                    -180f,
                                    0f)
                            .setDuration(250);
            flip.setInterpolator(new LinearInterpolator());
            flip.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Move to top pile
                    moveCardToPile(topCard, -1);

                    // reveal the next deck card
                    if (gameHandler != null) {

                        gameHandler.postDelayedTask(new Runnable() {
                            @Override
                            public void run() {

                                revealNextCard();

                            }
                        }, 500);
                    }

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    if (gameHandler != null) {

                        gameHandler.postDelayedTask(new Runnable() {
                            @Override
                            public void run() {

                                // 125 ms is half the 250 ms flip, when the card is edge-on, so the
                                // face swap is not seen.
                                topCard.showFront();

                            }
                        }, 125);
                    }
                }
            });
            flip.start();
        }

    }

    /**
     * Takes the next stock card for the joker spot. It builds a preview card of the same suit one
     * rank higher, where 13 wraps to 1 (rank 7 gives 8, rank 13 gives 1), and shows that rank's
     * four-card strip. It then flips the stock card and hands both cards to animateDrawCard.
     */
    public void revealNextCard() {

        if (deckCards.size() > 0) {
            // take the top deck card
            CardView drawDummy = (CardView)
                    deckCards.remove(deckCards.size() - 1);
            // The stock cards were attached during the deal, but a card refilled or built
            // elsewhere may not be, so it is attached here.
            if (drawDummy.getParent() == null) {

                FrameLayout table =
                        findViewById(ResourceIds2.cardTable);

                // attach to container
                table.addView(drawDummy);
            }

            CardView discardPreview = new CardView(this);
            // Rank 13 is the top rank here, so its successor wraps to 1.
            if (drawDummy.getRank() == 13) {

                // setCard takes the card name, then the height, then the width, which is why index
                // 1 comes before index 0.
                discardPreview.setCard(drawDummy.getSuit() + "-" + 1,
                        getCardSize()[1],
                        getCardSize()[0]);
            } else {
                discardPreview.setCard(drawDummy.getSuit() + "-" + (drawDummy.getRank() + 1),
                        getCardSize()[1],
                        getCardSize()[0]);
            }

            showPreviewCard(discardPreview);

            // Flip animation on drawDummy
            ObjectAnimator flip = (ObjectAnimator)
                    ObjectAnimator.ofFloat(drawDummy,
                            View.ROTATION_Y,
                            -180f, 0f);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(flip);
            set.setDuration(225);
            set.setInterpolator(new LinearInterpolator());

            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    animateDrawCard(
                            drawDummy,
                            225,
                            discardPreview
                    );
                }

                @Override
                public void onAnimationStart(Animator animation) {

                    super.onAnimationStart(animation);
                    drawDummy.setVisibility(View.VISIBLE);

                    if (gameHandler != null) {

                        // 112 ms is half of the 225 ms flip, matching the swap in
                        // flipNextDeckCard.
                        gameHandler.postDelayedTask(new Runnable() {
                            @Override
                            public void run() {

                                drawDummy.showFront();

                            }
                        }, 112);
                    }
                }
            });

            set.start();
        }

    }

    /**
     * Builds four overlapping cards of one rank, one for each of the prefixes "k-", "l-", "f-" and
     * "c-". Each card is 70% of full height and overlaps the one before it by 60% of its width.
     * For example, with a card height of 336 px the cards are 235 by 169 and their left margins
     * are 0, 67, 134 and 201.
     */
    private ViewGroup createPreviewGroup(CardView card) {

        String[] cardNames = new String[]{
                "k-" + card.getRank(),
                "l-" + card.getRank(),
                "f-" + card.getRank(),
                "c-" + card.getRank()
        };

        int cardHeight = (int) (getCardSize()[1] * 0.7f);
        int cardWidth = (int) (cardHeight * cardAspect);

        FrameLayout group = (FrameLayout)
                getLayoutInflater()
                        .inflate(ResourceIdsSecondary.previewGroup, null);
        int startX = 0;

        for (int i = 0; i < 4; i++) {

            CardView simpleCard = new CardView(this);
            simpleCard.setCard(
                    cardNames[i],
                    cardHeight,
                    cardWidth
            );

            simpleCard.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            cardWidth,
                            cardHeight
                    );

            simpleCard.setLayoutParams(params);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = startX;
            // The offset is not advanced after the fourth card, so the strip ends at that card's
            // width.
            if (i != 3) {
                startX = (int) (startX + cardWidth * 0.4f);
            }
            group.addView(simpleCard, params);
        }

        return group;
    }

    /**
     * Replaces whatever strip was shown before with the strip for this card's rank; null leaves
     * the container untouched.
     */
    private void showPreviewCard(CardView drawCard) {
        if (drawCard == null) return;

        ((LinearLayout) findViewById(ResourceIds2.previewContainer)).removeAllViews();

        ViewGroup previewGroup =
                createPreviewGroup(drawCard);

        previewGroup.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        ((LinearLayout) findViewById(ResourceIds2.previewContainer)).addView(previewGroup);
    }

    /**
     * Slot positions for the first cardCount cards of the human hand. X positions are centred on
     * the handAnchor, shifted left by a factor that grows with the group count, and widened by one
     * group gap at each change of group ID. Y positions are one row 0.95 of a card height above
     * the bottom of the screen.
     */
    private float[] computeCardPositions(int cardCount, boolean isX) {
        int totalGroups = 1;
        // Counts the group changes between neighbours; for example, group IDs [1, 1, 2, 2, 2, 3]
        // give 3 groups.
        for (int i = 0; i < cardCount - 1; i++) {
            if (((CardView) ((PlayerHand) seats.get(mySeatIndex)).getCards().get(i)).getGroupId() != ((CardView) ((PlayerHand) seats.get(mySeatIndex)).getCards().get(i + 1)).getGroupId()) {
                totalGroups++;
            }
        }

        float[] positions = new float[cardCount];

        int[] containerLocation = new int[2];
        // handAnchor is made invisible each time; only its window location is used, as the centre
        // of the hand.
        findViewById(ResourceIds2.handAnchor).setVisibility(View.INVISIBLE);
        findViewById(ResourceIds2.handAnchor).getLocationInWindow(containerLocation);

        ArrayList cardOffsets = computeOffsets(cardCount, totalGroups);
        if (isX) {
            float spacing = 0;
            // Wider gaps for few groups and narrower ones for many; for a 243 px card and 3 groups
            // the gap is (int)(0.7 * 243) = 170 px.
            if (totalGroups == 1) {
                spacing = 0.6f * getCardSize()[0];
            } else if (totalGroups == 3 || totalGroups == 2) {
                spacing = 0.7f * getCardSize()[0];
            } else if (totalGroups == 4) {
                spacing = 0.65f * getCardSize()[0];
            } else if (totalGroups == 5) {
                spacing = 0.56f * getCardSize()[0];
            } else if (totalGroups == 6 || totalGroups == 7) {
                spacing = 0.52f * getCardSize()[0];
            } else {
                spacing = 0.5f * getCardSize()[0];
            }
            int groupGap = (int) spacing;

            // shift the hand left depending on the number of groups
            float[] marginFactors = {0.07f, 0.37f, 0.7f, 0.95f, 1.12f, 1.3f, 1.55f};
            int leftMargin = 0;
            for (int groups = 1; groups <= 7; groups++) {
                if (totalGroups == groups) {
                    leftMargin = -(int) (getCardSize()[0] * marginFactors[groups - 1]);
                }
            }

            // Slot 0 is filled only when the loop runs, so a one-card hand leaves positions[0] at
            // 0 and an empty hand returns an empty array.
            for (int i = 1; i < cardCount; i++) {
                if (i - 1 == 0) {
                    positions[i - 1] = containerLocation[0] + ((Float) cardOffsets.get(0)).intValue() + leftMargin;
                }
                if (((CardView) ((PlayerHand) seats.get(Integer.valueOf(mySeatIndex))).getCards().get(i - 1)).getGroupId() != ((CardView) ((PlayerHand) seats.get(Integer.valueOf(mySeatIndex))).getCards().get(i)).getGroupId()) {
                    // leftMargin keeps growing, so every later card is pushed right by one more
                    // gap at each group change.
                    leftMargin += groupGap;
                }
                positions[i] = containerLocation[0] + ((Float) cardOffsets.get(i)).intValue() + leftMargin;
            }
        } else {
            // Every card gets the same Y, which is the row that the selection lift of 15 dp is
            // measured from.
            for (int i = 0; i < cardCount; i++) {
                positions[i] = GamePreferences.getScreenHeight() - (((float) getCardSize()[1]) * 0.95f);
            }
        }

        return positions;
    }


    /**
     * Creates gameHandler for timed steps and playingHandler, which runs one turn for every
     * message with code 100 and a JSON body {"si": seat}. The human branch unlocks the deck, the
     * pile (only if it has cards) and the status text; the robot branch locks the human out and
     * runs the robot's draw.
     */
    private void initHandlers() {
        gameHandler = new Scheduler(this, "GameHandler");
        playingHandler = new Scheduler(this, "playingHandler") {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 100) {
                    try {
                        // The remaining reward seconds are saved on every turn, so leaving the app
                        // mid-game keeps them.
                        GamePreferences.setRewardRemaining(RewardDialog.remainingSeconds);
                        // msg.obj is the JSONObject built by notifySeatTurn; its text is parsed
                        // back into a new object.
                        JSONObject object = new JSONObject(msg.obj.toString());
                        int seatNo = object.getInt("si");
                        ((PlayerHand) seats.get(seatNo)).startTurn();

                        if (seatNo == mySeatIndex) {
                            // With an empty hand the human turn is not opened, so nothing advances
                            // until another step calls nextTurn.
                            if (((PlayerHand) seats.get(seatNo)).getCards().size() > 0) {
                                myTurn = true;
                                actionLocked = false;
                                // The pile's own card views are made inert; drawing from the pile
                                // goes through ivThrowPile.
                                for (CardView card : (ArrayList<CardView>) throwPile) {
                                    card.setClickable(false);
                                    card.setEnabled(false);
                                }
                                if (throwPile != null &&
                                        throwPile.size() > 0) {
                                    findViewById(ResourceIds2.ivThrowPile).setEnabled(true);
                                } else {
                                    findViewById(ResourceIds2.ivThrowPile).setEnabled(false);
                                }
                                findViewById(ResourceIds2.ivDeck).setEnabled(true);
                                PlayerHand currentSeat = (PlayerHand) seats.get(mySeatIndex);
                                // No card is selectable until a draw; the draw listeners then
                                // enable touch for the compulsory group.
                                for (CardView cardView : (ArrayList<CardView>) currentSeat.getCards()) {
                                    cardView.setOnTouchListener(null);
                                }

                                ((TextView) findViewById(ResourceIds2.txtStatus)).setText(getResources().getString(StringIds.msgYourTurn));
                                startYourTurnTimer(true);

                                // Vibrates only when the setting is on and the system has a
                                // vibrator service.
                                if (GamePreferences.isVibrationOn() && getSystemService("vibrator") != null)
                                    GamePreferences.vibrate(JutePattiPlaying.this);
                            }
                        } else {

                            // On a robot turn the human is locked out: no selection, no draw, and
                            // no click on the pile's top card.
                            myTurn = false;
                            actionLocked = false;
                            PlayerHand currentSeat = (PlayerHand) seats.get(mySeatIndex);
                            for (CardView cardView : (ArrayList<CardView>) currentSeat.getCards()) {
                                cardView.setOnTouchListener(null);
                            }
                            findViewById(ResourceIds2.ivThrowPile).setEnabled(false);
                            findViewById(ResourceIds2.ivDeck).setEnabled(false);

                            if (throwPile != null &&
                                    throwPile.size() > 0) {
                                ((CardView) throwPile.get(throwPile.size() - 1)).setOnClickListener(null);
                            }

                            if (((PlayerHand) seats.get(seatNo)).getCards().size() > 0) {
                                myTurn = false;

                                // size() > 0 is tested first, so shouldPickFromThrow never reads
                                // an empty pile.
                                if (throwPile.size() > 0 &&
                                        shouldPickFromThrow(seatNo)) {
                                    robotThrow(seatNo);
                                } else {
                                    robotDiscard(seatNo);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };


    }

    /**
     * Starts the next turn 200 ms later. It refills an empty stock and, unless stayCurrent is
     * true, advances turnSeat; for example seat 1 becomes 2, and seat 3 (maxSeatIndex) wraps to
     * mySeatIndex.
     */
    private void nextTurn(boolean stayCurrent) {

        // Re-enables the whole view tree, which moveCardToPile and groupHandCardsFlip disable
        // while cards move.
        setViewTreeEnabled(findViewById(ResourceIds2.gameRoot), true);
        refillIfEmpty();
        if (!stayCurrent) {
            if (turnSeat == maxSeatIndex) {
                turnSeat = mySeatIndex;
            } else {
                turnSeat = (turnSeat + 1);

            }
        }

        actionLocked = false;
        if (gameHandler != null) {
            gameHandler.postDelayedTask(new Runnable() {
                public void run() {

                    notifySeatTurn(turnSeat);

                }
            }, 200);
        }
    }

    /**
     * Another name for setViewTreeEnabled.
     */
    final void setViewShown(View root, boolean enabled) { setViewTreeEnabled(root, enabled); }

    /**
     * Sets the enabled state of root and, recursively, of every view below it.
     */
    final void setViewTreeEnabled(View root, boolean enabled) {
        root.setEnabled(enabled);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewTreeEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Clears any pending turn messages, then sends one turn message for seatIndex.
     * Only one turn can ever be queued.
     */
    private void notifySeatTurn(int seatIndex) {

        setViewTreeEnabled(findViewById(ResourceIds2.gameRoot), true);

        // The queue is emptied first, so a turn message still waiting is dropped and only the new
        // seat's message stays.
        if (playingHandler != null) {
            playingHandler.clearQueue();
        }

        if (playingHandler != null) {
            JSONObject data = new JSONObject();

            try {
                data.put("si", seatIndex);

                Message msg = new Message();
                msg.obj = data;
                // 100 is the only code that playingHandler's handleMessage acts on.
                msg.what = 100;

                if (playingHandler != null) {
                    playingHandler.deliver(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Same count as countValuableCards, but the sorter is given a throw list; shouldPickFromThrow
     * compares two such counts and scheduleNextTurn uses one to decide whether a robot has won.
     */
    private int countValuable(ArrayList cards, int seatsIndex, ArrayList throwList) {
        if (UiUtils.debug) {
            Log.d("ValueableChoosFromThrow", "<--------------- ValueableChoosFromThrow --------------->");
            Log.d("ValueableChoosFromThrow", "cards : " + cards.toString());
        }
        ArrayList<CardView> cardsCompy = new ArrayList(cards);

        ArrayList<CardView> validList = new ArrayList();
        HashMap Card3Hash = RobotCardSorter.sortRobotCardsWithThrow(cardsCompy, seatsIndex, throwList);
        if (UiUtils.debug) {
            Log.d("ValueableChoosFromThrow", "Card3Hash : " + Card3Hash.toString());
        }

        Iterator it = Card3Hash.keySet().iterator();

        while (it.hasNext()) {
            int rank = (int) it.next();
            if (rank == 0) {
                ArrayList<ArrayList<CardView>> Card3Group = (ArrayList<ArrayList<CardView>>) Card3Hash.get(rank);
                for (ArrayList<CardView> cardList : Card3Group) {
                    if (cardList != null && cardList.size() > 0) {
                        validList.addAll(cardList);
                        cardsCompy.removeAll(cardList);
                    }
                }
            }
        }
        if (UiUtils.debug) {
            Log.d("ValueableChoosFromThrow", "Card#Hash remove : " + "cardlist-->" + cardsCompy);
            Log.d("ValueableChoosFromThrow", "ValuableCards.size(): " + validList.size());
            Log.d("ValueableChoosFromThrow", "<*********************************************************>");
            Log.d("ValueableChoosFromThrow", "<*********************************************************>");
        }

        Card3Hash.clear();
        return validList.size();
    }


    /**
     * Looks up the table controls and hides the deck, joker, pile and show-pile views until a deal
     * shows them; btnThrow is removed from layout until a card is raised.
     */
    private void bindViews() {
        cardsContainer = (FrameLayout) findViewById(ResourceIds2.groupContainer);

        deckImage = (ImageView) findViewById(ResourceIds2.ivDeck);
        deckImage.setVisibility(View.INVISIBLE);

        discardImage = (ImageView) findViewById(ResourceIds2.ivJoker);
        discardImage.setVisibility(View.INVISIBLE);

        pickImage = (ImageView) findViewById(ResourceIds2.ivThrowPile);
        pickImage.setVisibility(View.INVISIBLE);

        confirmIcon = (ImageView) findViewById(ResourceIds2.btnThrow);
        confirmIcon.setVisibility(View.GONE);

        statusText = (TextView) findViewById(ResourceIds2.txtStatus);

        openDeckImage = (ImageView) findViewById(ResourceIds2.btnShowPile);
        openDeckImage.setVisibility(View.INVISIBLE);
        openDeckImage.setClickable(true);

        openDeckImage.setOnClickListener(showPileListener);

        toggleButton = (ImageView) findViewById(ResourceIds2.btnHidePile);

        toggleButton.setOnClickListener(toggleListener);

        actionPanel = (RelativeLayout) findViewById(ResourceIds2.pilePanel);
    }

    /**
     * Gathers the views of the four seat slots and builds a PlayerHand for the first totalPlayers
     * of them. The human seat shows the saved coins, name and avatar. Each robot gets random coins
     * and a name and avatar taken from a shuffled index list, read at the robot's own seat number,
     * so no two robots share one.
     */
    private void initSeats() {

        FrameLayout[] cardGroups = new FrameLayout[]{
                (FrameLayout) findViewById(ResourceIds2.seat1),
                (FrameLayout) findViewById(ResourceIds2.seat2),
                (FrameLayout) findViewById(ResourceIds2.seat3),
                (FrameLayout) findViewById(ResourceIds2.seat4)
        };

        FrameLayout[] avatarFrames = new FrameLayout[]{
                (FrameLayout) findViewById(ResourceIds2.avatarFrame1),
                (FrameLayout) findViewById(ResourceIds2.avatarFrame2),
                (FrameLayout) findViewById(ResourceIds2.avatarFrame3),
                (FrameLayout) findViewById(ResourceIds2.avatarFrame4)
        };

        RoundedImageView[] avatarImages = new RoundedImageView[]{
                (RoundedImageView) findViewById(ResourceIds2.avatar1),
                (RoundedImageView) findViewById(ResourceIds2.avatar2),
                (RoundedImageView) findViewById(ResourceIds2.avatar3),
                (RoundedImageView) findViewById(ResourceIds2.avatar4)
        };

        FrameLayout[] nameFrames = new FrameLayout[]{
                (FrameLayout) findViewById(ResourceIds2.profileBox1),
                (FrameLayout) findViewById(ResourceIds2.profileBox2),
                (FrameLayout) findViewById(ResourceIds2.profileBox3),
                (FrameLayout) findViewById(ResourceIds2.profileBox4)
        };


        TextView[] nameFields = new TextView[]{
                (TextView) findViewById(ResourceIds2.txtName1),
                (TextView) findViewById(ResourceIds2.txtName2),
                (TextView) findViewById(ResourceIds2.txtName3),
                (TextView) findViewById(ResourceIds2.txtName4)
        };

        LinearLayout[] turnLayouts = new LinearLayout[]{
                (LinearLayout) findViewById(ResourceIds2.coinBox1),
                (LinearLayout) findViewById(ResourceIds2.coinBox2),
                (LinearLayout) findViewById(ResourceIds2.coinBox3),
                (LinearLayout) findViewById(ResourceIds2.coinBox4)
        };

        ImageView[] turnIcons = new ImageView[]{
                (ImageView) findViewById(ResourceIds2.coinIcon1),
                (ImageView) findViewById(ResourceIds2.coinIcon2),
                (ImageView) findViewById(ResourceIds2.coinIcon3),
                (ImageView) findViewById(ResourceIds2.coinIcon4)
        };

        TextView[] turnTexts = new TextView[]{
                (TextView) findViewById(ResourceIds2.txtCoins1),
                (TextView) findViewById(ResourceIds2.txtCoins2),
                (TextView) findViewById(ResourceIds2.txtCoins3),
                (TextView) findViewById(ResourceIds2.txtCoins4)
        };

        LottieAnimationView[] glowEffects = new LottieAnimationView[]{
                (LottieAnimationView) findViewById(ResourceIds2.turnGlow1),
                (LottieAnimationView) findViewById(ResourceIds2.turnGlow2),
                (LottieAnimationView) findViewById(ResourceIds2.turnGlow3),
                (LottieAnimationView) findViewById(ResourceIds2.turnGlow4)
        };

        LottieAnimationView[] glowLoops = new LottieAnimationView[]{
                (LottieAnimationView) findViewById(ResourceIds2.winGlow1),
                (LottieAnimationView) findViewById(ResourceIds2.winGlow2),
                (LottieAnimationView) findViewById(ResourceIds2.winGlow3),
                (LottieAnimationView) findViewById(ResourceIds2.winGlow4)
        };

        // ---------------------------------------------------------
        // CREATE SEAT DATA
        // ---------------------------------------------------------

        for (int i = 0; i < totalPlayers; i++) {

            SeatViews group = new SeatViews(
                    cardGroups[i],
                    avatarFrames[i],
                    avatarImages[i],
                    nameFrames[i],
                    nameFields[i],
                    turnLayouts[i],
                    turnIcons[i],
                    turnTexts[i],
                    glowEffects[i],
                    glowLoops[i]
            );

            // Keys are boxed Integer seat indexes, which the later seats.get(int) calls match.
            seats.put(i, new PlayerHand(this, i, group));
        }
        ArrayList arrayList2 = new ArrayList();
        for (int i = 0; i < PlayerSeat.avatarImageIds.length; i++) {
            arrayList2.add(i);
        }
        // The shuffle picks the robots' identities; robot seat i2 uses entry i2, so there must be
        // more avatars than robot seats.
        Collections.shuffle(arrayList2);

        PlayerHand myStatsView = (PlayerHand) seats.get(mySeatIndex);
        myStatsView.setCoins(GamePreferences.getCoins());
        myStatsView.setName(GamePreferences.getUserName());
        BitmapUtils.loadUserAvatar(this, myStatsView.getViews().getAvatar());
        myStatsView.setBoardListener(new BoardListener(this, myStatsView.getViews().getTimerView()));
        myStatsView.setPlayerState(new PlayerState(this, true, myStatsView.getViews().getEffectView()));

        int size2 = seats.size();

        for (int i2 = 1; i2 < size2; i2++) {

            PlayerHand stats = (PlayerHand) seats.get(i2);

            // nextInt(25) is 0 to 24, so a robot starts with 25 to 49 times the bet; with a bet of
            // 100, that is 2500 to 4900 coins.
            stats.setCoins((new Random().nextInt(25) + 25) * gamePoints);

            stats.setName(PlayerSeat.avatarNames[((Integer) arrayList2.get(i2)).intValue()]);
            stats.setAvatarIndex((Integer) arrayList2.get(i2));
            BitmapUtils.setAvatar(this, BitmapUtils.decodeAvatar(getApplicationContext(), PlayerSeat.avatarImageIds[((Integer) arrayList2.get(i2)).intValue()]), stats.getViews().getAvatar());
            stats.setBoardListener(new BoardListener(this, stats.getViews().getTimerView()));

            stats.setPlayerState(new PlayerState(this, true, stats.getViews().getEffectView()));
        }
    }

    /**
     * Hides the joker, deck and pile images and removes btnThrow; resetTable calls it.
     */
    private void hideActionButtons() {
        findViewById(ResourceIds2.ivJoker).setVisibility(View.INVISIBLE);
        findViewById(ResourceIds2.ivDeck).setVisibility(View.INVISIBLE);
        findViewById(ResourceIds2.ivThrowPile).setVisibility(View.INVISIBLE);
        findViewById(ResourceIds2.btnThrow).setVisibility(View.GONE);
    }

    /**
     * Only an empty stock is restocked, and recycleThrowPile itself needs at least two cards in
     * the pile.
     */
    private void refillIfEmpty() {
        if (deckCards.size() == 0) {
            recycleThrowPile();
        }
    }

    /**
     * Replaces both lists, creates one CardView for each name in CardView.cardNames after
     * buildDeck, shuffles them and starts the deal. beginRound calls it once the last seat's bet
     * animation completes.
     */
    private void prepareDeck() {
        discardImage.setVisibility(View.VISIBLE);
        deckCards.clear();
        throwPile.clear();


        deckCards = new ArrayList();
        throwPile = new ArrayList();

        CardView.buildDeck();

        for (int i = 0; i < CardView.cardNames.size(); i++) {

            CardView cardView = new CardView(this);
            cardView.setCard((String) CardView.cardNames.get(i), getCardSize()[1], getCardSize()[0]);

            deckCards.add(cardView);
        }

        Collections.shuffle(deckCards);

        distributeCards();
        return;

    }

    /**
     * Sizes the background to a 16:9 box that covers the screen. For a 2400 by 1080 screen, 1080 *
     * 1.7778 = 1920 is narrower than 2400, so the width becomes 2400 and the height (int)(2400 /
     * 1.7778) = 1349.
     */
    private void updateLocale() {
        int newW = (int) ((float) GamePreferences.getScreenHeight() * 1.7778f);
        int newH = GamePreferences.getScreenHeight();
        if (newW < GamePreferences.getScreenWidth()) {
            newW = GamePreferences.getScreenWidth();
            newH = (int) (((float) newW) / 1.7778f);
        }

        // The new size is used only if it covers the screen in both directions.
        if (newH >= GamePreferences.getScreenHeight() && newW >= GamePreferences.getScreenWidth()) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.ivBackground).getLayoutParams();
            params.height = newH;
            params.width = newW;
            ((ImageView) findViewById(ResourceIds2.ivBackground)).setImageResource(ResourceIds.gameBackground);
        }
    }


    /**
     * Shows the bet and the chosen table and deck back images.
     */
    private void updateTopBar() {
        ((TextView) findViewById(ResourceIds2.txtBet)).setText(UiUtils.formatChips(gamePoints, false));
        ((ImageView) findViewById(ResourceIds2.ivTable)).setImageResource(avatarIds[GamePreferences.getThemeIndex()]);


        ((ImageView) findViewById(ResourceIds2.ivDeck)).setImageResource(deckBackIds[GamePreferences.getDeckBackIndex()]);

    }

    /**
     * Groups the hands, then flips each human card from 180 to 0 degrees in 375 ms, starting 34 ms
     * apart from the last card to the first. Each card shows its face at 187 ms, half way through
     * its own flip, and the view tree is disabled then. refreshHand at 1000 ms lays out the hand
     * and re-enables the tree; for nine cards the last flip starts at 272 ms and ends at 647 ms.
     */
    private void groupHandCardsFlip() {
        updateGroupIds();
        int cardsInHand = ((PlayerHand) seats.get(mySeatIndex)).getCards().size();
        ArrayList animatorList = new ArrayList();
        int delayCounter = 0;

        // First collect animators
        for (int i = cardsInHand - 1; i >= 0; i--) {
            ObjectAnimator flip = (ObjectAnimator)
                    ObjectAnimator.ofFloat(
                            (CardView) ((PlayerHand) seats.get(Integer.valueOf(mySeatIndex))).getCards().get(i),
                            View.ROTATION_Y,
                            180f,
                            0f
                    );
            flip.setInterpolator(new LinearInterpolator());
            flip.setDuration(375);

            flip.setStartDelay(delayCounter * 34);
            delayCounter++;

            animatorList.add(flip);
        }

        // Then attach listeners AFTER they are created
        for (int j = 0; j < animatorList.size(); j++) {
            ObjectAnimator finalAnimator = (ObjectAnimator) animatorList.get(j);
            final CardView card = (CardView) finalAnimator.getTarget();

            if (card != null) {
                finalAnimator.setInterpolator(new LinearInterpolator());

                finalAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation2) {
                        super.onAnimationStart(animation2);

                        if (gameHandler != null) {

                            gameHandler.postDelayedTask(new Runnable() {
                                @Override
                                public void run() {

                                    card.showFront();
                                    // The tree is disabled while the faces turn; the refresh
                                    // queued below re-enables it.
                                    setViewTreeEnabled(findViewById(ResourceIds2.gameRoot), false);

                                }
                            }, 187);
                        }
                    }
                });

                finalAnimator.start();
            }
        }

        // Perform actual refresh after ~1 second cumulative
        if (gameHandler != null) {
            gameHandler.postDelayedTask(new Runnable() {
                @Override
                public void run() {

                    refreshHand();

                }
            }, 1000);
        }
    }

    /**
     * Another name for beginRound.
     */
    final void startNextRound(boolean fromLoss, int lastSeat) { beginRound(fromLoss, lastSeat); }

    /**
     * Starts a round with the view tree disabled. The starting seat is lastSeat when fromLoss is
     * true, otherwise nextInt(totalPlayers - 1), which for 4 seats is 0, 1 or 2. Every seat's coin
     * counter then animates the bet away, and the deck is built from the callback of the last seat
     * index alone.
     */
    final void beginRound(boolean fromLoss, int lastSeat) {
        setViewTreeEnabled(findViewById(ResourceIds2.gameRoot), false);

        GamePreferences.setGamesPlayed(GamePreferences.getGamesPlayed() + 1);
        // The bet is taken from the session total here; onRoundEnd adds four bets back when the
        // human wins, for a net gain of three bets.
        Home_Screen.sessionCoins -= gamePoints;
        if (fromLoss) {
            activeSeat = lastSeat;
        } else {
            activeSeat = new Random().nextInt(totalPlayers - 1);
        }
        // Animate chips deduction
        for (int seatIndex = 0; seatIndex < seats.size(); seatIndex++) {
            final int k = seatIndex;
            ChipCounterAnimator chipAnim = new ChipCounterAnimator(this);
            chipAnim.animate(((PlayerHand) seats.get(seatIndex)).getViews().getCoinView(), -gamePoints, new AdCallback() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    ((PlayerHand) seats.get(k)).addCoins(-Math.abs(gamePoints));
                    if (k == seats.size() - 1) {
                        prepareDeck();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the group backgrounds behind the human hand by walking the cards and cutting at
     * each change of group ID. Each run spans from its first card's slot minus 2 small dp to its
     * last card's slot plus one card width. It returns early when there are no seats, no human
     * seat or no cards.
     */
    private void initAfterLayout() {
        ArrayList cardsGroup = new ArrayList();
        if (seats == null || seats.get(mySeatIndex) == null
                || ((PlayerHand) seats.get(mySeatIndex)).getCards().size() <= 0) {
            return;
        }

        groupViews.clear();
        double[] left = new double[1];
        left[0] = 0;
        float currentY = 0;

        float[] positions = computeCardPositions(((PlayerHand) seats.get(mySeatIndex)).getCards().size(), true);

        int currentGroup = 0;
        ArrayList handCards = ((PlayerHand) seats.get(mySeatIndex)).getCards();

        for (int j = 0; j < handCards.size(); j++) {
            CardView card = (CardView) handCards.get(j);

            if (j == 0) {
                currentGroup = card.getGroupId();

                currentY = card.getY() + (float) card.getHeight();

                left[0] = positions[0] - UiUtils.dpSmall(2);
            } else {
                // A change of group closes the previous run; for example, IDs [1, 1, 2] close [c0,
                // c1] here and then lay out [c2] alone at the last card.
                if (card.getGroupId() != currentGroup) {
                    double right = (positions[j - 1] + getCardSize()[0]);
                    layoutGroups(left[0], right, currentGroup, cardsGroup);
                    cardsGroup.clear();
                    currentGroup = card.getGroupId();

                    left[0] = positions[j] - UiUtils.dpSmall(2);
                }

                int index = j;
                // The last card closes its run at once, since no later card will trigger the
                // change test.
                if (index == handCards.size() - 1) {
                    cardsGroup.add(card);
                    double right = (positions[j] + getCardSize()[0]);
                    layoutGroups(left[0], right, currentGroup, cardsGroup);
                    cardsGroup.clear();
                }
            }
            // Every card is added to the current run after the checks; the last card's second add
            // goes into a list that is not used again.
            cardsGroup.add(card);
        }
        // Request layout refresh to ensure the container is properly resized
        cardsContainer.requestLayout();
    }

    /**
     * The dealt hand is sorted in the default order and placed in group 0, so it forms one group
     * until grouping runs.
     */
    private void groupCardsSetup() {
        CardView.sortCards(CardView.DEFAULT_SORT, ((PlayerHand) seats.get(mySeatIndex)).getCards());
        Iterator it = ((PlayerHand) seats.get(mySeatIndex)).getCards().iterator();
        while (it.hasNext()) {
            ((CardView) it.next()).setGroupId(0);
        }
    }

    /**
     * Shows a floating +amount or -amount made from digit images. A loss drifts up 30 dp and a
     * gain drops down from 30 dp, both over 2000 ms, and the image is hidden afterwards. Losses
     * change the saved coins at once and gains at the end. The position comes from txtCoins1 only
     * for the human seat; for any other seat it starts at (0, 0).
     */
    private void showScoreChange(int seatIndex, boolean isWin, long amount) {
        SoundManager.getInstance(this).play(SoundManager.coins);

        int[] location = new int[2];
        if (seatIndex == mySeatIndex) {
            findViewById(ResourceIds2.txtCoins1).getLocationInWindow(location);
        }
        int left = location[0] - UiUtils.dp(20);
        int top = location[1];

        ImageView scoreView = new ImageView(this);
        String sign;
        if (isWin) {
            sign = "+";
        } else {
            sign = "-";
        }
        scoreView.setImageBitmap(createScoreBitmap(sign + UiUtils.formatChips(amount, false)));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = left;
        params.topMargin = top;
        ((FrameLayout) findViewById(ResourceIds2.gameRoot)).addView(scoreView, params);

        Animation animation;
        if (!isWin) {
            animation = new TranslateAnimation(0f, 0f, 0f, UiUtils.dp(-30));
        } else {
            animation = new TranslateAnimation(0f, 0f, UiUtils.dp(-30), 0f);
        }
        animation.setDuration(2000);
        // fillAfter false lets the image snap back at the end; it is hidden by the task below, not
        // removed.
        animation.setFillAfter(false);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        scoreView.startAnimation(animationSet);

        // coins are taken at once, but added when the animation ends
        if (!isWin) {
            updateCoins(seatIndex, amount, isWin);
        }

        if (gameHandler != null) {
            gameHandler.postDelayedTask(new Runnable() {
                @Override
                public void run() {

                    scoreView.setVisibility(View.GONE);
                    if (isWin) {
                        updateCoins(seatIndex, amount, isWin);
                    }

                }
            }, 2000);
        }
    }

    /**
     * Only the human seat's saved coins change; robot amounts are ignored here.
     */
    private void updateCoins(int seatIndex, long amount, boolean isWin) {
        if (seatIndex == mySeatIndex) {
            if (isWin) {
                GamePreferences.setCoins(GamePreferences.getCoins() + amount);
            } else {
                GamePreferences.setCoins(GamePreferences.getCoins() - amount);
            }
            ((PlayerHand) seats.get(mySeatIndex)).setCoins(GamePreferences.getCoins());
        }
    }

    /**
     * Sets the size and margins of the table controls in dp, and most heights derive their widths
     * from a ratio. For example, if dp(66) gives 198 px, the table logo becomes 198 * 127 / 66 =
     * 381 px wide with a bottom margin of 198 * 25 / 66 = 75 px, and integer division truncates
     * each result.
     */
    private void layoutViews() {

        int gap10 = UiUtils.dp(50);

        FrameLayout.LayoutParams qutIconParams =
                (FrameLayout.LayoutParams) findViewById(
                        ResourceIds2.ivTable
                ).getLayoutParams();

        // The table image gets the same 50 dp margin on all four sides.
        qutIconParams.setMargins(gap10, gap10, gap10, gap10);
        int coinH = UiUtils.dp(66);
        int coinW = coinH * 127 / 66;
        int coinMargin = coinH * 25 / 66;
        FrameLayout.LayoutParams coinParams =
                (FrameLayout.LayoutParams)
                        findViewById(ResourceIds2.ivTableLogo).getLayoutParams();

        coinParams.height = coinH;
        coinParams.width = coinW;
        coinParams.bottomMargin = coinMargin;

        int menuMargin = UiUtils.dp(7);
        int menuTop = UiUtils.dp(5);
        FrameLayout.LayoutParams helpParams =
                (FrameLayout.LayoutParams) findViewById(
                        ResourceIds2.topLeftBar
                ).getLayoutParams();

        helpParams.leftMargin = menuMargin;
        helpParams.topMargin = menuTop;

        // The settings button is 52/54 as wide as it is tall.
        int settingH = UiUtils.dp(54);
        int settingW = settingH * 52 / 54;
        LinearLayout.LayoutParams settingsParams =
                (LinearLayout.LayoutParams)
                        findViewById(ResourceIds2.btnSettings).getLayoutParams();

        settingsParams.height = settingH;
        settingsParams.width = settingW;

        FrameLayout.LayoutParams giftParams =
                (FrameLayout.LayoutParams)
                        findViewById(ResourceIds2.topRightBar).getLayoutParams();

        giftParams.rightMargin = UiUtils.dp(7);
        giftParams.topMargin = UiUtils.dp(5);
        // The reward button is 77/47 as wide as it is tall, with a right margin of 5/47 of its
        // height.
        int addH = UiUtils.dp(47);
        int addW = addH * 77 / 47;
        int addMargin = addH * 5 / 47;
        LinearLayout.LayoutParams addParams =
                (LinearLayout.LayoutParams)
                        findViewById(ResourceIds2.btnReward).getLayoutParams();

        addParams.height = addH;
        addParams.width = addW;
        addParams.rightMargin = addMargin;

        findViewById(ResourceIds2.btnReward)
                .setPadding(0, 0, 0, UiUtils.dp(1));

        int timerW = UiUtils.dp(16);
        ((TextView) findViewById(ResourceIds2.txtReward)).setTextSize(0, timerW);
        ((TextView) findViewById(ResourceIds2.txtReward)).setTypeface(UiUtils.font);

        // The bet box is 140/45 as wide as it is tall.
        int chipH = UiUtils.dp(45);
        int chipW = chipH * 140 / 45;
        int chipMargin = chipH * 5 / 45;
        LinearLayout.LayoutParams chipParams =
                (LinearLayout.LayoutParams)
                        findViewById(ResourceIds2.betBox).getLayoutParams();

        chipParams.height = chipH;
        chipParams.width = chipW;
        chipParams.rightMargin = chipMargin;
        ((TextView) findViewById(ResourceIds2.txtBetLabel)).setTextSize(0, UiUtils.dp(20));
        ((TextView) findViewById(ResourceIds2.txtBetLabel)).setTypeface(UiUtils.font);

        ((TextView) findViewById(ResourceIds2.txtBet)).setTextSize(0, UiUtils.dp(20));
        ((TextView) findViewById(ResourceIds2.txtBet)).setTypeface(UiUtils.font);
        // The bet icon is square, with a top margin of 1/22 of its height, which for a 22 dp icon
        // is about 1 dp.
        int turnH = UiUtils.dp(22);
        int turnW = turnH * 22 / 22;
        int turnTop = turnH / 22;
        int turnMargin = turnH * 3 / 22;
        LinearLayout.LayoutParams turnParams =
                (LinearLayout.LayoutParams)
                        findViewById(ResourceIds2.ivBetIcon).getLayoutParams();

        turnParams.width = turnW;

        turnParams.height = turnH;

        turnParams.topMargin = turnTop;

        turnParams.rightMargin = turnMargin;


        int glowSize = 0;


        LottieAnimationView[] glowFrames = {
                findViewById(ResourceIds2.turnGlow1),
                findViewById(ResourceIds2.turnGlow2),
                findViewById(ResourceIds2.turnGlow3),
                findViewById(ResourceIds2.turnGlow4)
        };

        // Each turn glow is 120 dp square and pulled left by 25/120 of its size, so it extends
        // past the avatar frame's left edge.
        for (int i = 0; i < 4; i++) {
            glowSize = UiUtils.dp(120);
            FrameLayout.LayoutParams glowParams =
                    (FrameLayout.LayoutParams)
                            glowFrames[i].getLayoutParams();

            glowParams.width = glowSize;

            glowParams.height = glowSize;

            glowParams.leftMargin =
                    glowSize * (-25) / 120;
        }

        LottieAnimationView[] glowFrames2 = {
                findViewById(ResourceIds2.winGlow1),
                findViewById(ResourceIds2.winGlow2),
                findViewById(ResourceIds2.winGlow3),
                findViewById(ResourceIds2.winGlow4)
        };

        // Each win glow is 140 dp, pulled left by 35/140 and up by 8/140 of its size.
        for (int i = 0; i < 4; i++) {
            glowSize = UiUtils.dp(140);
            FrameLayout.LayoutParams glowParams =
                    (FrameLayout.LayoutParams)
                            glowFrames2[i].getLayoutParams();

            glowParams.width = glowSize;
            glowParams.height = glowSize;
            glowParams.leftMargin =
                    glowSize * (-35) / 140;
            glowParams.topMargin =
                    glowSize * (-8) / 140;
        }

        RoundedImageView[] avatars = {
                findViewById(ResourceIds2.avatar1),
                findViewById(ResourceIds2.avatar2),
                findViewById(ResourceIds2.avatar3),
                findViewById(ResourceIds2.avatar4)
        };
        int avatarHeight = 0;
        int avatarWidth = 0;
        int gap13 = 0;
        int gap2 = 0;
        // Each avatar is 43 dp tall, 42/43 as wide, and inset by 13/43 from the left and 2/43 from
        // the bottom.
        for (int i = 0; i < 4; i++) {
            avatarHeight = UiUtils.dp(43);
            avatarWidth = avatarHeight * 42 / 43;
            gap13 = avatarHeight * 13 / 43;
            gap2 = avatarHeight * 2 / 43;
            FrameLayout.LayoutParams avatarParams =
                    (FrameLayout.LayoutParams)
                            avatars[i].getLayoutParams();

            avatarParams.height = avatarHeight;

            avatarParams.width = avatarWidth;

            avatarParams.leftMargin = gap13;
            avatarParams.bottomMargin = gap2;
        }
        FrameLayout[] nameBoxes = {
                findViewById(ResourceIds2.profileBox1),
                findViewById(ResourceIds2.profileBox2),
                findViewById(ResourceIds2.profileBox3),
                findViewById(ResourceIds2.profileBox4)
        };

        // Every profile box is 65 dp tall and 132/65 as wide.
        for (int i = 0; i < 4; i++) {
            int boxHeight = UiUtils.dp(65);
            int boxWidth = boxHeight * 132 / 65;
            FrameLayout.LayoutParams boxParams =
                    (FrameLayout.LayoutParams)
                            nameBoxes[i].getLayoutParams();

            boxParams.height = boxHeight;

            boxParams.width = boxWidth;
        }

        TextView[] nameTexts = {
                findViewById(ResourceIds2.txtName1),
                findViewById(ResourceIds2.txtName2),
                findViewById(ResourceIds2.txtName3),
                findViewById(ResourceIds2.txtName4)
        };

        // Every name field is 50 dp wide with 15 dp text, offset 25 dp from the left and 15 dp
        // from the bottom.
        for (int i = 0; i < 4; i++) {
            int nameTextWidth = UiUtils.dp(50);
            int nameMargin = UiUtils.dp(25);
            int nameBottom = UiUtils.dp(15);
            int nameTextSize = UiUtils.dp(15);
            FrameLayout.LayoutParams textParams =
                    (FrameLayout.LayoutParams)
                            nameTexts[i].getLayoutParams();

            textParams.width = nameTextWidth;

            textParams.leftMargin = nameMargin;

            textParams.bottomMargin = nameBottom;

            nameTexts[i].setTextSize(0, nameTextSize);

            nameTexts[i].setTypeface(UiUtils.font);
        }

        LinearLayout[] turnBoxes = {
                findViewById(ResourceIds2.coinBox1),
                findViewById(ResourceIds2.coinBox2),
                findViewById(ResourceIds2.coinBox3),
                findViewById(ResourceIds2.coinBox4)
        };

        // Every coin row is 20 dp tall, 50/20 as wide, and inset 18/20 from the left and 7/20 from
        // the top.
        for (int i = 0; i < 4; i++) {
            int turnBoxHeight = UiUtils.dp(20);
            int turnBoxWidth = turnBoxHeight * 50 / 20;
            int turnBoxLeft = turnBoxHeight * 18 / 20;
            int turnBoxTop = turnBoxHeight * 7 / 20;
            FrameLayout.LayoutParams boxParams =
                    (FrameLayout.LayoutParams)
                            turnBoxes[i].getLayoutParams();

            boxParams.height = turnBoxHeight;

            boxParams.width = turnBoxWidth;

            boxParams.leftMargin = turnBoxLeft;

            boxParams.topMargin = turnBoxTop;
        }

        ImageView[] turnIcons = {
                findViewById(ResourceIds2.coinIcon1),
                findViewById(ResourceIds2.coinIcon2),
                findViewById(ResourceIds2.coinIcon3),
                findViewById(ResourceIds2.coinIcon4)
        };

        // Every coin icon is 14 dp square.
        for (int i = 0; i < 4; i++) {
            int iconSize = UiUtils.dp(14);
            LinearLayout.LayoutParams iconParams =
                    (LinearLayout.LayoutParams)
                            turnIcons[i].getLayoutParams();

            iconParams.width = iconSize;

            iconParams.height = iconSize;
        }

        TextView[] turnTexts2 = {
                findViewById(ResourceIds2.txtCoins1),
                findViewById(ResourceIds2.txtCoins2),
                findViewById(ResourceIds2.txtCoins3),
                findViewById(ResourceIds2.txtCoins4)
        };

        for (int i = 0; i < 4; i++) {
            int turnNumberSize = UiUtils.dp(12);

            turnTexts2[i].setTextSize(0, turnNumberSize);

            turnTexts2[i].setTypeface(UiUtils.font);
        }
        // The four seat boxes share one size but differ in their margins, which place them near
        // different edges of the table.
        int groupBoxSize = 0;
        groupBoxSize = UiUtils.dp(65);
        FrameLayout.LayoutParams boxParams1 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.seat1).getLayoutParams();
        boxParams1.height = groupBoxSize;
        boxParams1.width = groupBoxSize * 132 / 65;
        boxParams1.leftMargin = UiUtils.dp(30);
        boxParams1.topMargin = UiUtils.dp(30);


        groupBoxSize = UiUtils.dp(65);

        FrameLayout.LayoutParams boxParams2 =
                (FrameLayout.LayoutParams)
                        findViewById(ResourceIds2.seat2).getLayoutParams();

        boxParams2.height = groupBoxSize;

        boxParams2.width = groupBoxSize * 132 / 65;

        boxParams2.rightMargin =
                UiUtils.dp(30);

        boxParams2.bottomMargin =
                UiUtils.dp(30);

        groupBoxSize = UiUtils.dp(65);

        FrameLayout.LayoutParams boxParams3 =
                (FrameLayout.LayoutParams)
                        findViewById(ResourceIds2.seat3).getLayoutParams();

        boxParams3.height = groupBoxSize;

        boxParams3.width = groupBoxSize * 132 / 65;

        boxParams3.topMargin =
                UiUtils.dp(30);

        groupBoxSize = UiUtils.dp(65);

        FrameLayout.LayoutParams boxParams4 =
                (FrameLayout.LayoutParams)
                        findViewById(ResourceIds2.seat4).getLayoutParams();

        boxParams4.height = groupBoxSize;

        boxParams4.width = groupBoxSize * 132 / 65;

        boxParams4.leftMargin =
                UiUtils.dp(30);

        boxParams4.bottomMargin =
                UiUtils.dp(70);

        int wayTopMargin = 0;

        wayTopMargin = UiUtils.dp(80);

        // The status text sits 80 dp below the top of its parent.
        FrameLayout.LayoutParams topLayoutParams =
                (FrameLayout.LayoutParams)
                        findViewById(ResourceIds2.txtStatus)
                                .getLayoutParams();

        topLayoutParams.topMargin =
                wayTopMargin;

        ((TextView) findViewById(ResourceIds2.txtStatus)).setTextSize(0, UiUtils.dp(15));

        ((TextView) findViewById(ResourceIds2.txtStatus)).setTypeface(UiUtils.font);

        // btnThrow is 125/50 as wide as it is tall, with a left margin of 180/50 and a bottom
        // margin of 20/50 of its height.
        int foffHeight = 0;
        foffHeight = UiUtils.dp(50);
        FrameLayout.LayoutParams cofNoParams =
                (FrameLayout.LayoutParams)
                        findViewById(ResourceIds2.btnThrow).getLayoutParams();

        cofNoParams.height = foffHeight;

        cofNoParams.width = foffHeight * 125 / 50;

        cofNoParams.leftMargin =
                foffHeight * 180 / 50;

        cofNoParams.bottomMargin =
                foffHeight * 20 / 50;

        int targetDiscWidth = 0;


        // The joker image gets one full card size, so the discard cards placed on it fit exactly.
        targetDiscWidth = getCardSize()[0];
        FrameLayout.LayoutParams discWparams =
                (FrameLayout.LayoutParams)
                        findViewById(ResourceIds2.ivJoker).getLayoutParams();

        discWparams.width = targetDiscWidth;

        discWparams.height = getCardSize()[1];

        discWparams.rightMargin =
                UiUtils.dp(110);

        discWparams.bottomMargin =
                UiUtils.dp(25);

        int pickDiscLeft = 0;


        // The deck image uses the narrower 0.6781 width ratio from getSmallCardSize.
        pickDiscLeft = getSmallCardSize()[0];
        FrameLayout.LayoutParams dsparams =
                (FrameLayout.LayoutParams)
                        findViewById(ResourceIds2.ivDeck).getLayoutParams();

        dsparams.width = pickDiscLeft;

        dsparams.height =
                getSmallCardSize()[1];

        dsparams.rightMargin =
                UiUtils.dp(65);

        dsparams.bottomMargin =
                UiUtils.dp(25);

        int pickDiscRight = 0;


        // The pile image gets a full card size; moveCardToPile aims cards at its position.
        pickDiscRight = (int) getCardSize()[0];
        FrameLayout.LayoutParams getParams =
                (FrameLayout.LayoutParams)
                        findViewById(ResourceIds2.ivThrowPile).getLayoutParams();

        getParams.width = pickDiscRight;

        getParams.height = getCardSize()[1];

        getParams.leftMargin =
                UiUtils.dp(65);

        getParams.bottomMargin =
                UiUtils.dp(25);

        int targetGroupWidth = 0;


        // handAnchor is one card in size; computeCardPositions takes its window location as the
        // centre of the hand.
        targetGroupWidth = getCardSize()[0];

        FrameLayout.LayoutParams groupParams =
                (FrameLayout.LayoutParams)
                        findViewById(ResourceIds2.handAnchor).getLayoutParams();

        groupParams.width = targetGroupWidth;

        groupParams.height = getCardSize()[1];

        // language specific throw button
        updateLocaleText();

        int decknh = 0;
        decknh = UiUtils.dp(38);
        FrameLayout.LayoutParams dnParams =
                (FrameLayout.LayoutParams)
                        findViewById(ResourceIds2.btnShowPile).getLayoutParams();

        dnParams.height = decknh;

        // btnShowPile and btnHidePile share the 26/38 width ratio.
        dnParams.width = decknh * 26 / 38;

        dnParams.bottomMargin =
                UiUtils.dp(25);

        dnParams.rightMargin =
                UiUtils.dp(180);
        // The pile panel keeps the same 25 dp bottom margin as the deck and pile images.
        int cardBottomMargin = UiUtils.dp(25);
        FrameLayout.LayoutParams cardMenuParams =
                (FrameLayout.LayoutParams)
                        findViewById(ResourceIds2.pilePanel).getLayoutParams();

        cardMenuParams.bottomMargin = cardBottomMargin;
        cardMenuParams.rightMargin = UiUtils.dp(150);
        int mHeight = UiUtils.dp(38);
        RelativeLayout.LayoutParams mParams =
                (RelativeLayout.LayoutParams)
                        findViewById(ResourceIds2.btnHidePile).getLayoutParams();

        mParams.height = mHeight;

        mParams.width = mHeight * 26 / 38;

    }

    /**
     * Shared click handler for settings, reward, btnThrow and the human profile box. A click less
     * than 800 ms after the last one is ignored, and startTime is reset only when a click goes
     * through.
     */
    @Override
    public void onClick(View view) {

        if ((SystemClock.elapsedRealtime() - startTime) < 800) {
            return;
        } else {
            startTime = SystemClock.elapsedRealtime();
        }

        SoundManager.getInstance(this).play(SoundManager.click);

        if (view.getId() == ResourceIds2.btnSettings) {

            // The settings dialog gets one callback for each setting that affects this screen:
            // table image, deck back, card style, exit and help.
            settingsDialog = new SettingsDialog(this)

                    .setTableListener(new ActionCallback() {

                        public void onAction() {

                            ((ImageView) findViewById(ResourceIds2.ivTable))
                                    .setImageResource(
                                            avatarIds[GamePreferences.getThemeIndex()]
                                    );
                        }
                    })

                    .setDeckListener(new ActionCallback() {

                        public void onAction() {

                            ((ImageView) findViewById(ResourceIds2.ivDeck))
                                    .setImageResource(
                                            deckBackIds[GamePreferences.getDeckBackIndex()]
                                    );
                        }
                    })

                    .setCardListener(new ActionCallback() {

                        // After a card style change every face-up card (hand, pile and both
                        // discards) has showFront called again; the stock stays face down.
                        public void onAction() {

                            ImageView deckImg =
                                    (ImageView) findViewById(ResourceIds2.ivDeck);

                            deckImg.setImageResource(
                                    deckBackIds[GamePreferences.getDeckBackIndex()]
                            );

                            if (seats != null &&
                                    seats.size() > 0 &&
                                    ((PlayerHand) seats.get(mySeatIndex)).getCards().size() > 0) {

                                for (CardView card : (ArrayList<CardView>)
                                        ((PlayerHand) seats.get(mySeatIndex)).getCards()) {

                                    card.showFront();
                                }
                            }

                            if (throwPile != null && throwPile.size() > 0) {
                                for (CardView card : (ArrayList<CardView>) throwPile) {
                                    card.showFront();
                                }
                            }

                            if (discardBottom != null) {
                                discardBottom.showFront();
                            }

                            if (discardTop != null) {
                                discardTop.showFront();
                            }

                        }
                    })


                    .setExitListener(new ActionCallback() {

                        public void onAction() {

                            showExitDialog();
                        }
                    })

                    .setHelpListener(new ActionCallback() {

                        public void onAction() {

                            Intent helpIntent =
                                    new Intent(JutePattiPlaying.this, HelpScreen.class);

                            helpIntent.putExtra("isForPlay", true);
                            // The help screen is told it was opened from play and gets the current
                            // fromMindi flag.
                            helpIntent.putExtra("isFromMindi", UiUtils.fromMindi);

                            startActivity(helpIntent);

                            overridePendingTransition(
                                    AnimRes.enterAnim,
                                    AnimRes.exitAnim
                            );
                        }
                    });


        } else if (view.getId() == ResourceIds2.btnReward) {
            // Reward dialog: the callback gets the amount i and a flag z; when z is false an
            // interstitial is shown as well. The amount is credited through showScoreChange, and
            // the reward count cycles 0, 1, 2, 3 and back to 0.
            rewardDialog = new RewardDialog(this)
                    .setRewardListener(new ResultListener() {
                        @Override
                        public void onResult(int i, boolean z) {
                            if (!z) {
                                GamePreferences.adManager.showInterstitial(new AdShowCallback() {
                                    @Override
                                    public void onClosed(boolean z) {
                                        super.onClosed(z);
                                    }
                                });
                            }
                            showScoreChange(mySeatIndex, true, i);
                            if (GamePreferences.getRewardCount() == 3) {
                                GamePreferences.setRewardCount(0);
                            } else {
                                GamePreferences.setRewardCount(GamePreferences.getRewardCount() + 1);
                            }
                        }
                    }).setCloseListener(new ActionCallback() {
                        @Override
                        public void onAction() {

                        }
                    }).showDialog();

        } else if (view.getId() == ResourceIds2.btnThrow) {

            // A throw needs the human's turn, a draw already made (actionLocked) and a raised
            // card.
            if (myTurn && actionLocked && selectedCards.size() > 0) {

                myTurn = false;


                findViewById(ResourceIds2.btnThrow).setVisibility(View.GONE);

                stopYourTurnTimer();
                SoundManager.getInstance(this).play(SoundManager.discard);
                // selectedCards holds a card here, as checked above.
                throwCard((CardView) selectedCards.get(0));
            }
        } else if (view.getId() == ResourceIds2.profileBox1) {
            // Only the human seat's box, profileBox1, is registered with this listener.
            openProfile();
        }

    }

    /**
     * Opens the profile screen with the isFromPlaying extra and the shared transition animations.
     */
    private void openProfile() {
        Intent profileIntent = new Intent(
                JutePattiPlaying.this,
                UserProfile.class
        );

        profileIntent.putExtra("isFromPlaying", true);

        startActivity(profileIntent);

        overridePendingTransition(
                AnimRes.enterAnim,
                AnimRes.exitAnim
        );
    }

    /**
     * Adds a card the human drew from the stock to the hand. If the pile's top card has the same
     * rank as the preview card it is tagged PLAYER_ARRAY. The hand is then regrouped and either
     * ends the round or is laid out again.
     */
    private void discardCard(CardView card) {
        SoundManager.getInstance(this).play(SoundManager.pick);

        if (throwPile.size() > 0) {
            CardView last = (CardView) throwPile.get(throwPile.size() - 1);
            if (getTopCard() != null && last.getRank() == getTopCard().getRank()) {
                last.setParentArray(CardView.PLAYER_ARRAY);
            }
        }

        card.setVisibility(View.VISIBLE);
        card.setScaleX(1f);
        card.setScaleY(1f);
        // The new card is drawn above the others before it moves into the row.
        card.bringToFront();

        ((PlayerHand) seats.get(mySeatIndex)).getCards().add(card);
        RobotCardSorter.groupPlayerCards(new ArrayList(((PlayerHand) seats.get(Integer.valueOf(mySeatIndex))).getCards()), mySeatIndex);

        // On a finish, dialogs close and the view tree is locked before onRoundEnd starts the
        // result.
        if (checkCanFinish()) {
            refreshHand();
            dismissDialogs();
            setViewTreeEnabled(findViewById(ResourceIds2.gameRoot), false);
            onRoundEnd(mySeatIndex);
        } else {
            refreshHand();
        }
    }

    /**
     * Same flow as discardCard for a card taken from the pile; the card is already off throwPile
     * here, so the tag check looks at the pile's new top card.
     */
    private void pickFromThrow(CardView card) {
        SoundManager.getInstance(this).play(SoundManager.pick);

        if (throwPile.size() > 0) {
            CardView last = (CardView) throwPile.get(throwPile.size() - 1);
            if (getTopCard() != null && last.getRank() == getTopCard().getRank()) {
                last.setParentArray(CardView.PLAYER_ARRAY);
            }
        }

        card.setVisibility(View.VISIBLE);
        card.setScaleX(1f);
        card.setScaleY(1f);
        card.bringToFront();

        ((PlayerHand) seats.get(mySeatIndex)).getCards().add(card);
        RobotCardSorter.groupPlayerCards(new ArrayList(((PlayerHand) seats.get(Integer.valueOf(mySeatIndex))).getCards()), mySeatIndex);

        if (checkCanFinish()) {
            refreshHand();
            dismissDialogs();
            setViewTreeEnabled(findViewById(ResourceIds2.gameRoot), false);
            onRoundEnd(mySeatIndex);
        } else {
            refreshHand();
        }
    }

    /**
     * Returns {width, height} in pixels: the height is dp(112) and the width is that height times
     * 0.7233, truncated (336 px high gives 243 px wide).
     */
    private int[] getCardSize() {
        int[] size = new int[2];
        size[1] = UiUtils.dp((int) baseHeight);
        size[0] = (int) (size[1] * cardAspect);
        return size;
    }

    /**
     * Same height as getCardSize but a narrower ratio, used only for the deck image: 336 px high
     * gives (int)(336 * 0.6781) = 227 px wide.
     */
    private int[] getSmallCardSize() {
        int[] size = new int[2];
        float ai = 0.6781f;
        size[1] = UiUtils.dp((int) baseHeight);
        size[0] = (int) (size[1] * ai);
        return size;
    }

    /**
     * Offsets centred on 0 with a step that depends on the group count; 3 and 4 groups use the
     * default 0.52. For a step of 100, an even count of 4 gives [-150, -50, 50, 150] and an odd
     * count of 3 gives [-100, 0, 100].
     */
    private ArrayList computeOffsets(int cardCount, int totalGroups) {
        ArrayList offsets = new ArrayList();

        float cardWidth = 0f;

        if (totalGroups == 1) {
            cardWidth = 0.65f * getCardSize()[0];
        } else if (totalGroups == 2) {
            cardWidth = 0.6f * getCardSize()[0];
        } else if (totalGroups == 5) {
            cardWidth = 0.52f * getCardSize()[0];
        } else if (totalGroups == 6) {
            cardWidth = 0.5f * getCardSize()[0];
        } else if (totalGroups == 7) {
            cardWidth = 0.46f * getCardSize()[0];
        } else {
            cardWidth = 0.52f * getCardSize()[0];
        }

        float spacing = cardWidth;

        if (cardCount % 2 == 0) {
            int half = cardCount / 2;

            for (int i = 0; i < half; i++) {
                float pos = (i * spacing) + (spacing / 2f);
                offsets.add(pos);
                // Inserting the negative offset at the front keeps the list sorted from left to
                // right.
                offsets.add(0, -pos); // add in front
            }
        } else {
            offsets.add(0f);

            int half = cardCount / 2;

            for (int i = 1; i <= half; i++) {
                float pos = (i * spacing);
                offsets.add(pos);
                offsets.add(0, -pos); // add in front
            }
        }
        return offsets;
    }

    /**
     * Finishes the deal: the human hand becomes one group, the deck image shows the chosen back,
     * and the animated deal starts.
     */
    private void finishDeal() {
        groupCardsSetup();

        deckImage.setVisibility(View.VISIBLE);

        ((ImageView) findViewById(ResourceIds2.ivDeck))
                .setImageResource(deckBackIds[GamePreferences.getDeckBackIndex()]);

        // Clears any background so only the deck back image shows.
        findViewById(ResourceIds2.ivDeck).setBackgroundResource(0);

        refillIfEmpty();

        // start opening / turn logic
        dealCards();
    }


    /**
     * Returns a new list ordered by ascending group ID; callers store it with setCards, and the
     * input list is left as it was.
     */
    private ArrayList sortByGroup(ArrayList cardViews) {
        ArrayList tempList = new ArrayList(cardViews);

        Collections.sort(tempList, new Comparator() {
            private int compareCards(CardView first, CardView second) {
                return first.getGroupId() >= second.getGroupId() ? 1 : -1;
            }

            public int compare(Object obj, Object obj2) {
                return compareCards((CardView) obj, (CardView) obj2);
            }
        });

        return tempList;
    }

    /**
     * Snaps each human card back to its row slot with zero-length animators, which lowers a raised
     * card; any exception is printed and the layout stops there.
     */
    private void rearrangeHand() {
        try {

            int total = ((PlayerHand) seats.get(mySeatIndex)).getCards().size();

            float[] xPositions = computeCardPositions(total, true);

            float[] yPositions = computeCardPositions(total, false);

            for (int i = 0; i < total; i++) {

                CardView card = (CardView) ((PlayerHand) seats.get(mySeatIndex)).getCards().get(i);

                card.setScaleX(1f);
                card.setScaleY(1f);
                card.setVisibility(View.VISIBLE);

                if (card.getParent() == null) {
                    ((FrameLayout) findViewById(ResourceIds2.cardTable))
                            .addView(card);
                }

                ObjectAnimator moveX =
                        ObjectAnimator.ofFloat(card, View.X,
                                xPositions[i]);

                ObjectAnimator moveY =
                        ObjectAnimator.ofFloat(card, View.Y,
                                yPositions[i]);

                ObjectAnimator rotate =
                        ObjectAnimator.ofFloat(card, View.ROTATION,
                                0f, 0f);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(moveX, moveY, rotate);
                animatorSet.setInterpolator(new LinearInterpolator());

                animatorSet.setDuration(0);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        super.onAnimationEnd(animation);

                        card.bringToFront();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                        super.onAnimationStart(animation);
                    }
                });
                animatorSet.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Animates the dealt hands. Human cards fly to their row slots 50 ms apart, each move lasting
     * 400 ms, while robot cards fly to their avatars at half size and half opacity and are then
     * hidden. When the last human card lands, the looping sound stops and the first pile card is
     * flipped 400 ms later; for nine cards that flip comes at 450 + 400 + 400 = 1250 ms.
     */
    private void dealCards() {

        int totalCards = ((PlayerHand) seats.get(mySeatIndex)).getCards().size();

        int[] location = new int[2];

        float[] xPositions = computeCardPositions(totalCards, true);

        float[] yPositions = computeCardPositions(totalCards, false);
        if (UiUtils.debug) {
            Log.d("MARLO__TEST", "ReArrangeCardsOnGameStart: ");
        }
        for (int j = 0; j < totalPlayers; j++) {

            ((PlayerHand) seats.get(j)).getViews().getAvatar().getLocationInWindow(location);

            if (j == mySeatIndex) {
                for (int k = 0; k < ((PlayerHand) seats.get(j)).getCards().size(); k++) {
                    if (UiUtils.debug) {
                        Log.d("MARLO__TEST", "Bottom: ");

                    }
                    CardView card = (CardView) ((PlayerHand) seats.get(j)).getCards().get(k);
                    card.setParentArray(CardView.PLAYER_ARRAY);
                    card.setVisibility(View.VISIBLE);
                    card.bringToFront();

                    ObjectAnimator moveX =
                            ObjectAnimator.ofFloat(card, View.X, xPositions[k] + UiUtils.dp(5));

                    ObjectAnimator moveY =
                            ObjectAnimator.ofFloat(card, View.Y, yPositions[k]);

                    ObjectAnimator scaleX =
                            ObjectAnimator.ofFloat(card, View.SCALE_X, 1f);

                    ObjectAnimator scaleY =
                            ObjectAnimator.ofFloat(card, View.SCALE_Y, 1f);

                    ObjectAnimator fadeIn =
                            ObjectAnimator.ofFloat(card, View.ALPHA, 1f);

                    AnimatorSet animatorSet = new AnimatorSet();

                    animatorSet.setInterpolator(new LinearInterpolator());

                    animatorSet.playTogether(
                            moveX, moveY, scaleX, scaleY, fadeIn
                    );

                    animatorSet.setDuration(400);

                    final int index = k;

                    animatorSet.setStartDelay((k + 1) * 50);

                    animatorSet.addListener(
                            new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    super.onAnimationEnd(animation);

                                    // Only the human's last card starts the next step, so an empty
                                    // human hand would never open the pile.
                                    if (index == totalCards - 1) {

                                        SoundManager.getInstance(JutePattiPlaying.this).stopLoop();
                                        if (UiUtils.debug) {
                                            Log.d("MARLO__TEST", "MakeOpenDackCard-------------------: ");
                                        }
                                        if (gameHandler != null) {
                                            gameHandler.postDelayedTask(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flipNextDeckCard();
                                                }
                                            }, 400);
                                        }
                                    }
                                }
                            });

                    animatorSet.start();
                }
            } else {
                for (int p = 0; p < ((PlayerHand) seats.get(j)).getCards().size(); p++) {
                    if (UiUtils.debug) {
                        Log.d("MARLO__TEST", "ROBOT: " + j);
                    }

                    CardView oppCard = (CardView) ((PlayerHand) seats.get(j)).getCards().get(p);
                    oppCard.setParentArray(CardView.ROBOT_ARRAY);
                    oppCard.setVisibility(View.VISIBLE);
                    oppCard.bringToFront();
                    ObjectAnimator moveX =
                            ObjectAnimator.ofFloat(oppCard, View.X, ((float) location[0]) - (((float) getCardSize()[0]) / 4f));
                    ObjectAnimator moveY =
                            ObjectAnimator.ofFloat(oppCard, View.Y, ((float) location[1]) - (((float) getCardSize()[1]) / 4f));
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(oppCard, View.SCALE_X, 0.5f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(oppCard, View.SCALE_Y, 0.5f);
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(oppCard, View.ALPHA, 0.5f);
                    AnimatorSet downScaleSetPlayingCard = new AnimatorSet();
                    downScaleSetPlayingCard.setInterpolator(new LinearInterpolator());
                    downScaleSetPlayingCard.playTogether(moveX, moveY, scaleX, scaleY, fadeOut);
                    downScaleSetPlayingCard.setDuration(400);
                    downScaleSetPlayingCard.setStartDelay((p + 1) * 50);
                    downScaleSetPlayingCard.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Robot cards are hidden once they reach the avatar; the robot hand
                            // stays face down and off screen.
                            oppCard.setVisibility(View.GONE);
                        }
                    });
                    downScaleSetPlayingCard.start();
                }
            }
        }

        return;
    }

    /**
     * Clears and drops gameHandler, playingHandler and handler; every later post site then sees
     * null and does nothing.
     */
    private void releaseHandlers() {


        if (gameHandler != null) {
            gameHandler.removeCallbacksAndMessages(null);
            gameHandler.removeCallbacks(null);
            gameHandler = null;
        }

        if (playingHandler != null) {
            playingHandler.removeCallbacksAndMessages(null);
            playingHandler.removeCallbacks(null);
            playingHandler = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    /**
     * Lays out the human hand face up with the normal 325 ms move.
     */
    private void refreshHand() {
        setupPlayerCardsRefresh(false, false);
    }

    /**
     * Clears the selection, re-sorts the human hand by group and moves each card to its slot: in 0
     * ms when isComputer is true, otherwise in 325 ms with the face shown. When the last card's
     * move starts, the group backgrounds are rebuilt, and each finished move re-enables the view
     * tree.
     */
    private void setupPlayerCardsRefresh(boolean isComputer, boolean isBump) {
        selectedCards.clear();
        selectedCards = new ArrayList();
        ((PlayerHand) seats.get(mySeatIndex)).setCards(sortByGroup(((PlayerHand) seats.get(mySeatIndex)).getCards()));

        try {
            final int totalCards = ((PlayerHand) seats.get(mySeatIndex)).getCards().size();

            float[] xPositions = computeCardPositions(totalCards, true);

            float[] yPositions = computeCardPositions(totalCards, false);
            for (int i = 0; i < totalCards; i++) {
                final CardView opponentCard = (CardView) ((PlayerHand) seats.get(mySeatIndex)).getCards().get(i);
                opponentCard.setScaleX(1f);
                opponentCard.setScaleY(1f);
                opponentCard.setVisibility(View.VISIBLE);
                if (!isComputer) {
                    opponentCard.showFront();
                }
                if (opponentCard.getParent() == null) {
                    ((FrameLayout) findViewById(ResourceIds2.cardTable)).addView(opponentCard);
                }

                ObjectAnimator moveX = ObjectAnimator.ofFloat(opponentCard, View.X, xPositions[i]);
                // a raised (selected) card keeps its position
                if (yPositions[i] == opponentCard.getY() + UiUtils.dp(15))
                    yPositions[i] = opponentCard.getY();
                ObjectAnimator moveY = ObjectAnimator.ofFloat(opponentCard, View.Y, yPositions[i]);
                ObjectAnimator rotate = ObjectAnimator.ofFloat(opponentCard, View.ROTATION, 0.0f, 0.0f);
                AnimatorSet bounce = new AnimatorSet();

                bounce.playTogether(moveX, moveY, rotate);
                bounce.setDuration(cardMoveDelay);

                bounce.setInterpolator(new LinearInterpolator());
                if (isComputer) {
                    bounce.setDuration(0);
                } else {
                    bounce.setDuration(325);
                }
                final int finalI;
                finalI = i;
                bounce.addListener(new AnimatorListenerAdapter() {


                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The callbacks are skipped once the activity is finishing, so a move
                        // still running during exit does not touch the layout.
                        if (JutePattiPlaying.getInstance() != null && !JutePattiPlaying.getInstance().isFinishing()) {
                            opponentCard.setParentArray(CardView.PLAYER_ARRAY);

                            // The last card's start is the point where every slot is known, so the
                            // group backgrounds are rebuilt then.
                            if (finalI == totalCards - 1) {
                                if (isComputer) {
                                    cardMoveDelay = 0;
                                } else {
                                    cardMoveDelay = 100;
                                }
                                findViewById(ResourceIds2.cardTable).requestLayout();
                                initAfterLayout();
                            }

                        }

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!isComputer) {
                            setViewTreeEnabled(findViewById(ResourceIds2.gameRoot), true);
                        }
                        opponentCard.bringToFront();
                    }

                });
                bounce.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wires the click targets; the deck and pile start disabled until the human's first turn
     * message enables them.
     */
    private void bindButtons() {
        findViewById(ResourceIds2.btnSettings).setOnClickListener(this);
        findViewById(ResourceIds2.btnReward).setOnClickListener(this);
        findViewById(ResourceIds2.ivDeck).setOnClickListener(pickDeckListener);
        findViewById(ResourceIds2.ivThrowPile).setOnClickListener(pickThrowListener);
        findViewById(ResourceIds2.ivThrowPile).setEnabled(false);
        findViewById(ResourceIds2.ivDeck).setEnabled(false);
        findViewById(ResourceIds2.btnThrow).setOnClickListener(this);
        findViewById(ResourceIds2.profileBox1).setOnClickListener(this);
    }

    /**
     * Flies a card onto the pile in 325 ms at full size and opacity. At the start the card is
     * appended to throwPile, so it is the top at once, and for seat 0 and up the seat's turn ends
     * and the card leaves its hand. At the end, any seat other than -1 moves the game on with
     * nextTurn(false).
     */
    private void moveCardToPile(final CardView card, final int seatIndex) {

        ObjectAnimator fadeIn =
                ObjectAnimator.ofFloat(card, View.ALPHA,
                        card.getAlpha(), 1f);

        ObjectAnimator moveX =
                ObjectAnimator.ofFloat(card, View.X,
                        (float) findViewById(ResourceIds2.ivThrowPile).getX() - UiUtils.dp(1));

        ObjectAnimator moveY =
                ObjectAnimator.ofFloat(card, View.Y,
                        (float) findViewById(ResourceIds2.ivThrowPile).getY());

        ObjectAnimator scaleY =
                ObjectAnimator.ofFloat(card, View.SCALE_Y, 1f);

        ObjectAnimator scaleX =
                ObjectAnimator.ofFloat(card, View.SCALE_X, 1f);

        AnimatorSet anim = new AnimatorSet();

        anim.playTogether(moveY, moveX, scaleY, scaleX, fadeIn);

        anim.setDuration(325);

        anim.setInterpolator(new LinearInterpolator());

        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

                super.onAnimationEnd(animation);

                // For the human seat the view tree is disabled while the card moves and re-enabled
                // when it lands, so no tap lands mid-throw.
                if (seatIndex == mySeatIndex) {
                    setViewTreeEnabled(
                            findViewById(ResourceIds2.gameRoot),
                            true
                    );
                }

                if (seatIndex != -1) {

                    ((PlayerHand) seats.get(seatIndex)).endTurn();

                    nextTurn(false);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {

                super.onAnimationStart(animation);
                if (seatIndex == mySeatIndex) {
                    setViewTreeEnabled(
                            findViewById(ResourceIds2.gameRoot),
                            false
                    );
                }

                if (seatIndex != mySeatIndex) {
                    SoundManager.getInstance(JutePattiPlaying.this).play(SoundManager.discard);
                }

                card.setVisibility(View.VISIBLE);

                pickImage.setVisibility(View.VISIBLE);

                if (seatIndex >= 0) {

                    ((PlayerHand) seats.get(seatIndex)).endTurn();

                    ((PlayerHand) seats.get(seatIndex)).removeCard(card);
                }

                // When the current top card shares the preview card's rank it is tagged
                // ROBOT_ARRAY before the new card covers it.
                if (throwPile.size() > 0) {

                    CardView last =
                            (CardView) throwPile.get(throwPile.size() - 1);

                    if (getTopCard() != null &&
                            last.getRank() == getTopCard().getRank()) {

                        last.setParentArray(CardView.ROBOT_ARRAY);
                    }
                }

                throwPile.add(card);

                card.setParentArray(CardView.PLAYER_ARRAY);
            }
        });

        anim.start();
    }

    /**
     * Applies the saved language and picks the throw button image for "en", "guj", "hin" or "mar";
     * any other code keeps the current image.
     */
    void updateLocaleText() {
        GamePreferences.setLocale(this, GamePreferences.getLanguage());
        runOnUiThread(new Runnable() {
            public void run() {
                if (GamePreferences.getLanguage().equals("en")) {
                    findViewById(ResourceIds2.btnThrow).setBackgroundResource(ResourceIds.throwButtonEn);
                } else if (GamePreferences.getLanguage().equals("guj")) {
                    findViewById(ResourceIds2.btnThrow).setBackgroundResource(ResourceIds.throwButtonGuj);
                } else if (GamePreferences.getLanguage().equals("hin")) {
                    findViewById(ResourceIds2.btnThrow).setBackgroundResource(ResourceIds.throwButtonHin);
                } else if (GamePreferences.getLanguage().equals("mar")) {
                    findViewById(ResourceIds2.btnThrow).setBackgroundResource(ResourceIds.throwButtonMar);
                }
            }
        });
    }

    /**
     * Draws a signed amount as one bitmap of digit glyphs, or returns null for an empty string. A
     * leading '-' switches the whole string to the negative glyph set, and a character not found
     * in DigitGlyphs.characters uses the glyph at index 0. Each glyph is scaled to fit 12 small dp
     * wide and 16 dp tall, keeping its shape.
     */
    public Bitmap createScoreBitmap(String text) {
        ArrayList<Bitmap> scoreBitmapList = new ArrayList<>();
        int[] scoreDrawables = DigitGlyphs.positiveDigits;
        if (!text.equals("")) {
            char[] characters = text.toCharArray();
            if (characters[0] == '-') {
                scoreDrawables = DigitGlyphs.negativeDigits;
            }
            for (char ch : characters) {
                int index = 0;
                for (int j = 0; j < DigitGlyphs.characters.length; j++) {
                    if (ch == DigitGlyphs.characters[j]) {
                        index = j;
                        break;
                    }
                }
                scoreBitmapList.add(
                        scaleBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        scoreDrawables[index]
                                ),
                                UiUtils.dpSmall(12),
                                UiUtils.dp(16)
                        )
                );
            }
            int totalWidth = 0, totalHeight = 0;
            for (int k = 0; k < scoreBitmapList.size(); k++) {
                // The width reserves 4 dp after every glyph while glyphs are drawn only 3 px
                // apart, so the bitmap is wider than the drawn text; the height is the last
                // glyph's height plus 15 dp.
                totalWidth += scoreBitmapList.get(k).getWidth() + UiUtils.dp(4);
                totalHeight = scoreBitmapList.get(k).getHeight() + UiUtils.dp(15);
            }
            Bitmap result = null;
            try {
                result = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                int xOffset = 0;
                for (int l = 0; l < scoreBitmapList.size(); l++) {
                    canvas.drawBitmap(scoreBitmapList.get(l), (float) xOffset, 0, null);
                    xOffset += scoreBitmapList.get(l).getWidth() + 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Scales while keeping the aspect ratio: the longer side is set to its target and the other
     * follows. For example, 100 by 50 scaled to width 36 becomes 36 by 18; a square bitmap takes
     * both targets as given.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.v("Pictures", "Width and height are " + width + "--" + height);
        if (width > height) {
            float decreaseSpeed = ((float) width) / ((float) newWidth);
            newHeight = (int) (((float) height) / decreaseSpeed);
        } else if (height > width) {
            float decreaseSpeed2 = ((float) height) / ((float) newHeight);
            newWidth = (int) (((float) width) / decreaseSpeed2);
        }
        Log.v("Pictures", "after scaling Width and height are " + newWidth + "--" + newHeight);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Exit confirmation: PromoDialog2 when online, not ad-free and an ad is ready, otherwise
     * ActionDialog, with the same buttons. Leaving saves the reward time, drops the handlers,
     * releases the seats and finishes. Confirm ignores taps within 200 ms of the last handled
     * click and cancel within 700 ms.
     */
    public void showExitDialog() {
        if (GamePreferences.isOnline(UiUtils.currentActivity) && !GamePreferences.isAdFree() && GamePreferences.adManager.isAdReady()) {
            promoDialog = new PromoDialog2(this,
                    getResources().getString(StringIds.exitTitle),
                    getResources().getString(StringIds.exitMessage),
                    getResources().getString(StringIds.exitConfirm),
                    PromoDialog2.EXIT_TYPE, Boolean.TRUE)
                    .setPositiveListener(new PromoDialog2.ButtonListener() {
                        @Override
                        public void onClick(View view, Dialog dialog) {
                            if (SystemClock.elapsedRealtime() - startTime < 200L) {
                                return;
                            }
                            startTime = SystemClock.elapsedRealtime();
                            dialog.cancel();
                            // gameHandler is emptied and set to null before onLeaveGame, so no
                            // queued deal or turn step runs during the exit.
                            if (gameHandler != null) {
                                gameHandler.removeCallbacksAndMessages(null);
                                gameHandler = null;
                            }
                            Home_Screen.returnedFromGame = true;
                            onLeaveGame();
                            clearSeatsState();
                            MyBaseClassActivity.isPlaying = false;
                            finish();
                        }
                    })
                    .setNegativeListener(new PromoDialog2.ButtonListener() {
                        @Override
                        public void onClick(View view, Dialog dialog) {
                            if (SystemClock.elapsedRealtime() - startTime < 700L) {
                                return;
                            }
                            startTime = SystemClock.elapsedRealtime();
                            dialog.dismiss();
                        }
                    });
        } else {
            actionDialog = new ActionDialog(this,
                    getResources().getString(StringIds.exitTitle),
                    getResources().getString(StringIds.exitMessage),
                    getResources().getString(StringIds.exitConfirm),
                    ActionDialog.EXIT_TYPE, Boolean.TRUE)
                    .setPositiveListener(new ActionDialog.ButtonListener() {
                        @Override
                        public void onClick(View view, Dialog dialog) {
                            if (SystemClock.elapsedRealtime() - startTime < 200L) {
                                return;
                            }
                            startTime = SystemClock.elapsedRealtime();
                            dialog.cancel();
                            if (gameHandler != null) {
                                gameHandler.removeCallbacksAndMessages(null);
                                gameHandler = null;
                            }
                            Home_Screen.returnedFromGame = true;
                            onLeaveGame();
                            clearSeatsState();
                            MyBaseClassActivity.isPlaying = false;
                            finish();
                        }
                    })
                    .setNegativeListener(new ActionDialog.ButtonListener() {
                        @Override
                        public void onClick(View view, Dialog dialog) {
                            if (SystemClock.elapsedRealtime() - startTime < 700L) {
                                return;
                            }
                            startTime = SystemClock.elapsedRealtime();
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * A robot draws the top of the stock face down and flies it to its avatar at half size in 375
     * ms, then adds it to the hand and schedules its throw. With an empty stock nothing happens
     * and no further turn is started.
     */
    private void robotDiscard(int seatIndex) {
        if (getInstance() == null) return;

        if (deckCards.size() > 0) {
            // Take out last card
            CardView disCard = (CardView)
                    deckCards.remove(deckCards.size() - 1);

            disCard.setOnTouchListener(null);
            disCard.setParentArray(CardView.ROBOT_ARRAY);
            disCard.setVisibility(View.VISIBLE);
            disCard.showBack();

            // The stock is refilled straight after this draw so the next seat can draw.
            refillIfEmpty();

            int[] location = new int[2];

            ((PlayerHand) seats.get(seatIndex))
                    .getViews()
                    .getAvatar()
                    .getLocationInWindow(location);

            // move the card to the robot's seat
            ObjectAnimator fadeIn =
                    ObjectAnimator.ofFloat(disCard,
                            View.ALPHA,
                            0.5f);
            ObjectAnimator moveX = (ObjectAnimator) ObjectAnimator.ofFloat(disCard, View.X, new float[]{disCard.getX(), ((float) location[0]) - (((float) getCardSize()[0]) / 4f)});
            ObjectAnimator moveY = (ObjectAnimator) ObjectAnimator.ofFloat(disCard, View.Y, new float[]{disCard.getY(), ((float) location[1]) - (((float) getCardSize()[1]) / 4f)});
            ObjectAnimator scaleY = (ObjectAnimator) ObjectAnimator.ofFloat(disCard, View.SCALE_Y, new float[]{0.5f});
            ObjectAnimator scaleX = (ObjectAnimator) ObjectAnimator.ofFloat(disCard, View.SCALE_X, new float[]{0.5f});
            AnimatorSet animatorSetDiscard = new AnimatorSet();
            animatorSetDiscard.playTogether(fadeIn, moveY, moveX, scaleY, scaleX);
            animatorSetDiscard.setDuration(375);
            animatorSetDiscard.setInterpolator(new LinearInterpolator());
            animatorSetDiscard.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    SoundManager.getInstance(JutePattiPlaying.this).play(SoundManager.pick);

                    if (disCard.getParent() == null) {
                        ((FrameLayout) findViewById(ResourceIds2.cardTable)).addView(disCard);
                    }

                    (disCard.getParent()).bringChildToFront(disCard);
                    ((ViewGroup) disCard.getParent()).bringToFront();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    disCard.setVisibility(View.GONE);
                    ((PlayerHand) seats.get(seatIndex)).addCard(disCard);
                    scheduleNextTurn(seatIndex);
                }
            });

            animatorSetDiscard.start();
        }

    }

    /**
     * A robot takes the top card of the pile: it flies to the avatar, shrinks, fades to half
     * opacity and ends any rotation in 375 ms, then joins the hand and the robot's throw is
     * scheduled. The turn handler checks that the pile has a card before this runs.
     */
    private void robotThrow(int seatIndex) {
        CardView pickThrow = (CardView)
                throwPile.remove(throwPile.size() - 1);
        pickThrow.setOnTouchListener(null);
        int[] piclLocation = new int[2];

        ((PlayerHand) seats.get(seatIndex))
                .getViews()
                .getAvatar()
                .getLocationInWindow(piclLocation);

        ObjectAnimator rotate =
                ObjectAnimator.ofFloat(
                        pickThrow,
                        View.ROTATION,
                        0f
                );
        ObjectAnimator moveX = (ObjectAnimator) ObjectAnimator.ofFloat(pickThrow, View.X, new float[]{pickThrow.getX(), ((float) piclLocation[0]) - (((float) getCardSize()[0]) / 4f)});
        ObjectAnimator moveY = (ObjectAnimator) ObjectAnimator.ofFloat(pickThrow, View.Y, new float[]{pickThrow.getY(), ((float) piclLocation[1]) - (((float) getCardSize()[1]) / 4f)});
        ObjectAnimator fadeOut = (ObjectAnimator) ObjectAnimator.ofFloat(pickThrow, View.ALPHA, new float[]{1.0f, 0.5f});
        ObjectAnimator scaleY = (ObjectAnimator) ObjectAnimator.ofFloat(pickThrow, View.SCALE_Y, new float[]{0.5f});
        ObjectAnimator scaleX = (ObjectAnimator) ObjectAnimator.ofFloat(pickThrow, View.SCALE_X, new float[]{0.5f});

        AnimatorSet animatorSetThrow = new AnimatorSet();
        animatorSetThrow.playTogether(rotate,
                moveY,
                moveX,
                scaleX,
                scaleY,
                fadeOut);

        animatorSetThrow.setDuration(375);
        animatorSetThrow.setInterpolator(new LinearInterpolator());
        animatorSetThrow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                (((PlayerHand) seats.get(seatIndex))).addCard(pickThrow);

                pickThrow.setVisibility(View.GONE);

                scheduleNextTurn(seatIndex);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);

                SoundManager.getInstance(JutePattiPlaying.this).play(SoundManager.pick);

                if (pickThrow.getParent() == null) {
                    ((FrameLayout) findViewById(ResourceIds2.cardTable)).addView(pickThrow);
                }

                ((ViewGroup) pickThrow.getParent()).bringToFront();
                pickThrow.getParent().bringChildToFront(pickThrow);
            }
        });

        animatorSetThrow.start();
    }

    /**
     * After a robot draws, it either wins or throws, following a delay of 400 ms times the game
     * speed, multiplied by 2 to 4 at random when the speed differs from baseSpeed. For example, a
     * speed of 1.5 and a random factor of 3 give 1800 ms. A hand whose every card counts as
     * valuable ends the round.
     */
    private void scheduleNextTurn(int seatIndex) {
        if (gameHandler != null) {
            gameHandler.postDelayedTask(new Runnable() {
                @Override
                public void run() {

                    ArrayList<CardView> cardList =
                            new ArrayList<>(
                                    ((PlayerHand) seats.get(seatIndex)).getCards()
                            );

                    int valuableCount = countValuable(
                            cardList,
                            seatIndex,
                            throwPile
                    );

                    if (valuableCount ==
                            ((PlayerHand) seats.get(seatIndex)).getCards().size()) {
                        ((PlayerHand) seats.get(seatIndex)).endTurn();
                        dismissDialogs();
                        setViewTreeEnabled(findViewById(ResourceIds2.gameRoot), false);
                        onRoundEnd(seatIndex);
                    } else {
                        animateThrowToCenter(seatIndex);
                    }
                }
            }, (long) (((GamePreferences.getGameSpeed() == UiUtils.baseSpeed ? 1 : new Random().nextInt(3) + 2) * 400) * GamePreferences.getGameSpeed()));
        }

    }

    /**
     * Ends the round for the winning seat. The pile panel is closed, touches are blocked, each
     * seat's result groups are stored and every turn ends. For a human win the win count and the
     * session coins rise by four bets, and the winner's coin counter then animates by four bets
     * (400 for a bet of 100), with a TurnTimerTask for that seat as the callback.
     */
    private void onRoundEnd(int seatIndex) {
        if (actionPanel != null && actionPanel.getVisibility() == View.VISIBLE) {
            hidePile();
        }
        isAnimating = true;

        for (int r = 0; r < seats.size(); r++) {
            ((PlayerHand) seats.get(r))
                    .setResultGroups(RobotCardSorter.sortRobotCardsWithThrow(((PlayerHand) seats.get(r)).getCards(), r, throwPile));
        }

        for (int i2 = 0; i2 < seats.size(); i2++) {
            ((PlayerHand) seats.get(i2)).endTurn();
        }

        if (seatIndex == mySeatIndex) {
            GamePreferences.setGamesWon(GamePreferences.getGamesWon() + 1);
            Home_Screen.sessionCoins += gamePoints * 4;
        }

        onSeatWon(seatIndex);
        ChipCounterAnimator chipAnim = new ChipCounterAnimator(this);

        // Four times the bet matches the four deductions that beginRound makes at a full table.
        chipAnim.animate(((PlayerHand) seats.get(seatIndex)).getViews().getCoinView(), gamePoints * 4, new TurnTimerTask(this, seatIndex));
    }

    /**
     * Binds the table views and starts the first round 700 ms later, with a random starting seat.
     */
    private void startGame() {
        bindViews();
        // gameHandler must already exist, which is why onCreate runs initHandlers before
        // startGame; otherwise no round would start.
        if (gameHandler != null) {
            gameHandler.postDelayedTask(new Runnable() {
                @Override
                public void run() {

                    beginRound(false, -1);

                }
            }, 700L);
        }
    }

    /**
     * Another name for the base class check restartIfPidChanged; onCreate and onResume stop early
     * when it returns true.
     */
    private boolean isRecreated() { return restartIfPidChanged(); }

    /**
     * Set-up order matters: the lists and seats map exist before initSeats, layoutViews sizes the
     * views before they are bound, and initHandlers runs before startGame queues the first round.
     * The bundle "dataBundle" must be present, since getBundleExtra returns null when it is
     * missing.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        // On API 26 and above the play theme is applied before super.onCreate.
        if (Build.VERSION.SDK_INT >= 26) {
            getTheme().applyStyle(StyleRes.playTheme, true);
        }
        super.onCreate(bundle);
        if (isRecreated()) {
            return;
        }
        setContentView(ResourceIdsSecondary.activityJutePatti);
        instance = this;
        MyBaseClassActivity.isPlaying = true;
        gamePoints = getIntent().getBundleExtra("dataBundle").getLong("gamePoints");
        totalPlayers = getIntent().getBundleExtra("dataBundle").getInt("totalPlayers");
        gameType = getIntent().getBundleExtra("dataBundle").getInt("GameType");
        actionLocked = false;
        myTurn = false;
        isAnimating = false;
        seats = new LinkedHashMap<>();
        Home_Screen.sessionCoins = 0L;
        deckCards = new ArrayList();
        throwPile = new ArrayList();
        updateLocale();
        layoutViews();
        updateTopBar();
        bindButtons();
        initHandlers();
        initSeats();
        startGame();
        // A saved time other than 0 is converted with toTimerValue and stored again.
        if (GamePreferences.getSavedTime() != 0) {
            GamePreferences.setSavedTime(UiUtils.toTimerValue(GamePreferences.getSavedTime()));
        }
        rewardDialog = new RewardDialog(this);
        // The reminder animator is created last; startYourTurnTimer checks it for null until then.
        turnAnimator = new FadeShakeAnimator(this, findViewById(ResourceIds2.txtStatus));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The remaining reward seconds are saved again when the activity is destroyed.
        GamePreferences.setRewardRemaining(RewardDialog.remainingSeconds);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only logs, and only in debug builds.
        if (UiUtils.debug) {
            Log.d("PLAYINGGGGGg", "onPause: ");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Returns to the table: touchLocked is cleared so a touch cut off by the pause cannot block
     * selection, and the coins and language texts are refreshed. 700 ms later the hand, the group
     * backgrounds, the discard cards (3 dp above the joker image), the stock and the pile are
     * snapped back to their images.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRecreated()) {
            return;
        }
        touchLocked = false;
        SoundManager.getInstance(this).resume();
        MyBaseClassActivity.isPlaying = true;
        instance = this;
        updateLocale();
        ((TextView) findViewById(ResourceIds2.txtCoins1)).setText(UiUtils.formatChips(GamePreferences.getCoins(), false));
        GamePreferences.setLocale(this, GamePreferences.getLanguage());
        updateLocaleText();
        if (gameHandler != null) {
            gameHandler.postDelayedTask(new Runnable() {
                @Override
                public void run() {

                    refreshHand();
                    initAfterLayout();

                    // The preview strip is rebuilt from discardTop, since showPreviewCard replaces
                    // whatever was there.
                    if (discardTop != null) {
                        discardTop.showFront();
                        showPreviewCard(discardTop);
                        discardTop.setX(findViewById(ResourceIds2.ivJoker).getX());
                        discardTop.setY(findViewById(ResourceIds2.ivJoker).getY() - UiUtils.dp(3));
                    }

                    if (discardBottom != null) {
                        discardBottom.showFront();
                        discardBottom.setX(findViewById(ResourceIds2.ivJoker).getX());
                        discardBottom.setY(findViewById(ResourceIds2.ivJoker).getY() - UiUtils.dp(3));
                    }

                    if (deckCards != null && deckCards.size() > 0) {
                        // Stock cards return to the deck image and are brought to the front in
                        // list order.
                        for (CardView card : (ArrayList<CardView>) deckCards) {
                            card.setX(findViewById(ResourceIds2.ivDeck).getX());
                            card.setY(findViewById(ResourceIds2.ivDeck).getY());
                            card.bringToFront();
                        }
                    }

                    if (throwPile != null && throwPile.size() > 0) {
                        for (CardView card : (ArrayList<CardView>) throwPile) {
                            card.setX(findViewById(ResourceIds2.ivThrowPile).getX());
                            card.setY(findViewById(ResourceIds2.ivThrowPile).getY());
                        }
                    }

                }
            }, 700L);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only defers to the base implementation.
        super.onWindowFocusChanged(hasFocus);
    }


}
