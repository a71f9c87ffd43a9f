package com.dorlario.indianrummy;

import C5.SoundManager;
import C5.UiUtils;
import E1.AnimRes;
import E1.ResourceIds;
import E1.ResourceIds2;
import E1.StringIds;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.rummy.Card;
import app.rummy.PlayerSeatView;

import g.Scheduler;

import java.util.ArrayList;
import java.util.Collections;

import app.reward.RewardDialog;

import utility.GamePreferences;

public class Card21RummyPlaying extends MyBaseClassActivity implements View.OnClickListener {

    public static Scheduler currentHandler;
    public static ArrayList sharedList = new ArrayList<>();
    private ImageView iconView;
    private float[] cardOffsets;
    private float[] cardOffsetsAlt;
    private int dealIndex;
    private TextView messageText;
    private FrameLayout cardContainer;
    AdView adView;
    private AdRequest adRequest;
    SoundManager soundManager;
    ImageView actionImage;
    TextView statusText;
    RewardDialog dialog;
    Animation blinkAnimation;
    private final boolean debugMode;
    private long lastClickTime;
    private boolean isFirstRound;
    private final float cardWidth;
    int currentIndex;
    SelectionState cardHelper;
    CardGroups meldManager;
    boolean isDealing2;
    int moveCount;
    Scheduler delayedRunner;
    boolean isBusy;
    ArrayList allCards;
    String lastMessage;
    String lastMessage2;
    boolean isMeldShown;
    ArrayList handGroups;
    boolean isAutoPlay;
    boolean canDrop;
    private final ArrayList animatorSets;
    private boolean isCardFlipping;
    private boolean isDealing;
    int declaringPlayer;
    boolean isDeclared;
    private boolean isCardsOpened;
    private ArrayList deck;
    private ArrayList discardCards;
    private boolean isFirstTurn;
    private boolean isCardDragging;
    private int dealerIndex;
    private int activePlayerIndex;
    private boolean isSorted;
    private boolean isGameOver;
    private double animDelay;
    private double elapsed;
    private long startTime2;
    private ArrayList selectedCards;
    private float animDuration;
    private float cardScale;
    private Handler uiHandler;
    private final float baseCardWidth;
    private final double cardAspectRatio;


    public Card21RummyPlaying() {
        debugMode = false;
        lastClickTime = 0L;
        isFirstRound = true;
        cardWidth = 1.0F;
        currentIndex = 0;
        cardHelper = new SelectionState();
        meldManager = new CardGroups();
        isDealing2 = false;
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
        isCardDragging = false;
        dealerIndex = 0;
        activePlayerIndex = 0;
        isSorted = false;
        isGameOver = false;
        animDelay = 0.0;
        elapsed = 0.0;
        startTime2 = 0L;
        selectedCards = new ArrayList<>();
        animDuration = 350.0F;
        cardScale = 0.25F;
        uiHandler = new Handler();
        baseCardWidth = 112.0F;
        cardAspectRatio = 0.7232999801635742;
    }

    /**
     * Selection for the alternate touch mode. resetSelection replaces both lists instead of
     * clearing them, so anything still holding the old lists keeps their contents.
     */
    private class SelectionState {
        int typeOfSelection = 0;
        boolean allowSelection = false;
        ArrayList selectedCards = new ArrayList<>();
        ArrayList selectedCards_list = new ArrayList<>();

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
         * Membership is decided by Card.equals, not by identity.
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
     * This listener toggles selection on ACTION_DOWN only. While selection is allowed it returns
     * true so the view keeps receiving the gesture. A selected card is raised by 10 scaled units
     * and lowered by the same amount when deselected.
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
                    // With nothing selected, both the group button and the discard button are
                    // hidden. The group button appears from two selected cards upwards.
                    if (cardHelper.getSelectedCards().size() == 0) {
                        findViewById(ResourceIds2.btn_group).setVisibility(View.GONE);
                        findViewById(ResourceIds2.btn_discard).setVisibility(View.GONE);
                    }
                } else {
                    card.setY(card.getY() - UiUtils.scaleWidth(10));
                    cardHelper.getSelectedCards().add(card);
                    if (cardHelper.getSelectedCards().size() > 1)
                        findViewById(ResourceIds2.btn_group).setVisibility(View.VISIBLE);
                }
            }
            return true;
        }
    };

    View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // lastClickTime is shared by several listeners, so a click on one control also blocks
            // the others for the debounce window, here 700 ms.
            if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            if (isAutoPlay) {
                return;
            }
            if (!isCardDragging) {
                showMessage(getString(StringIds.not_your_turn), true);
                return;
            }
            // A pick is refused once one has been made this turn (isDealing2) or the seat is
            // already active.
            if (isDealing2 || ((PlayerSeatView) UiUtils.players.get(0)).isActive()) {
                showMessage(getString(StringIds.card_already_picked), true);
                return;
            }
            if (((PlayerSeatView) UiUtils.players.get(0)).isAllDiscarded()) {
                showMessage(getString(StringIds.cannot_pick_discard), true);
                return;
            }
            // The top of the discard pile is its last element. With an empty pile the click does
            // nothing, and the pile view is hidden once the last card is taken.
            if (discardCards.size() > 0) {
                // Setting isDealing blocks drops onto the pile until it is cleared again.
                isDealing = true;
                soundManager.playSound(SoundManager.soundFlip);
                Card card = (Card) discardCards.get(discardCards.size() - 1);
                discardCards.remove(discardCards.size() - 1);
                if (discardCards.size() == 0) {
                    findViewById(ResourceIds2.discard_pile).setVisibility(View.GONE);
                }
                card.setVisibility(View.VISIBLE);
                card.setScaleX(1f);
                card.setScaleY(1f);
                addCardToMeld(card, true);
            }
        }
    };
    private final View.OnTouchListener cardTouchListener2 = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            ImageView discardPileLayout = (ImageView) findViewById(ResourceIds2.discard_drop_area);
            ImageView tiplu = (ImageView) findViewById(ResourceIds2.finish_slot);
            setNotch();
            // Both drop targets are tested with a margin of 10 scaled units on every side, so a
            // release slightly outside the image still counts.
            RectF pileBounds = new RectF(discardPileLayout.getX() - UiUtils.scaleHeight(10),
                    discardPileLayout.getY() - UiUtils.scaleWidth(10),
                    (int) discardPileLayout.getX() + discardPileLayout.getWidth() + UiUtils.scaleHeight(10),
                    (int) discardPileLayout.getY() + discardPileLayout.getHeight() + UiUtils.scaleWidth(10));
            RectF tiploBounds = new RectF(tiplu.getX() - UiUtils.scaleHeight(10),
                    tiplu.getY() - UiUtils.scaleWidth(10),
                    (int) tiplu.getX() + tiplu.getWidth() + UiUtils.scaleHeight(10),
                    (int) tiplu.getY() + tiplu.getHeight() + UiUtils.scaleWidth(10));
            int cardPosition = indexInHand((Card) view);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        startTime2 = SystemClock.elapsedRealtime();
                        // While one card is being held, isSorted stays true, so a press on a
                        // second card returns false and that card gets no further events for the
                        // gesture. UP, CANCEL, OUTSIDE and every catch block set it back to false;
                        // a new exit path that skips this would leave the hand unable to take
                        // touches.
                        if (isSorted) {
                            return false;
                        }
                        isSorted = true;
                        isGameOver = false;
                        // dealIndex is the index of the last card in the hand and is the right
                        // bound for the swap logic below. An empty hand would make it -1.
                        dealIndex = ((PlayerSeatView) UiUtils.players.get(0)).getCards().size() - 1;
                        if (view.getParent() == null) {
                            ((FrameLayout) findViewById(ResourceIds2.player_cards_frame)).addView(view);
                        }
                        // These fields hold the raw press coordinates. When the drag starts they
                        // are compared with the current pointer to see whether it has moved up and
                        // to the left.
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
                        // The raw X is shifted by currentIndex, the same offset subtracted when
                        // the card is placed under the finger. The hit test and the drawn card
                        // position therefore agree. A drop is refused while isAutoPlay or
                        // isDealing is set.
                        if (pileBounds.contains((int) event.getRawX() - currentIndex, (int) event.getRawY()) && !isAutoPlay && !isDealing) {
                            // A drop on the pile needs both a pick this turn (isDealing2,
                            // otherwise "pick card first") and isCardDragging (otherwise "not your
                            // turn").
                            if (isDealing2) {
                                if (isCardDragging) {
                                    ((PlayerSeatView) UiUtils.players.get(0)).discardCard((Card) view);
                                    ((PlayerSeatView) UiUtils.players.get(0)).markInactive();
                                    // The card leaves the hand and the hand is laid out again
                                    // before the card is animated to the pile, so the gap closes
                                    // while it flies.
                                    regroupCards();
                                    dealCards(0, 0);
                                    isCardDragging = false;
                                    view.setScaleX(1f);
                                    view.setScaleY(1f);
                                    ((Card) view).setCapAndRibbin(Card.CAP_NONE);
                                    ((Card) view).setOnTouchListener(null);
                                    animateCardToPile((Card) view, 0);
                                    if (selectedCards != null) {
                                        clearSelectedCards();
                                    }
                                    findViewById(ResourceIds2.finish_slot).setVisibility(View.GONE);
                                } else {
                                    showMessage(getString(StringIds.not_your_turn), true);
                                }
                            } else {
                                showMessage(getString(StringIds.pick_card_first), true);
                            }
                            // This runs whether or not the drop was accepted, so a refused card
                            // snaps back into the hand.
                            regroupCards();
                            dealCards(0, 0);
                            if (isGameOver) {
                                if (selectedCards.size() > 0) {
                                    clearSelectedCards();
                                }
                            }
                            return true;
                        }
                        // The finish slot only counts while it is visible. It is made visible only
                        // during a one-card drag on the player's active turn when canDeclare()
                        // holds.
                        if (tiploBounds.contains((int) event.getRawX() - currentIndex, (int) event.getRawY()) && findViewById(ResourceIds2.finish_slot).getVisibility() == View.VISIBLE) {
                            if (isDealing2) {
                                if (isCardDragging) {
                                    ((PlayerSeatView) UiUtils.players.get(0)).discardCard((Card) view);
                                    ((PlayerSeatView) UiUtils.players.get(0)).markInactive();
                                    isCardDragging = false;
                                    view.setScaleX(1f);
                                    view.setScaleY(1f);
                                    ((Card) view).setCapAndRibbin(Card.CAP_NONE);
                                    ((Card) view).setOnTouchListener(null);
                                    animateCardToDiscard((Card) view, 0);
                                    regroupCards();
                                    dealCards(0, 0);
                                    // Which groups are pushed into impure sequences depends on
                                    // isAllDiscarded: pure sequences if true, otherwise sets
                                    // followed by runs.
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
                                    showMessage(getString(StringIds.not_your_turn), true);
                                }
                            } else {
                                showMessage(getString(StringIds.pick_card_first), true);
                            }
                            regroupCards();
                            dealCards(0, 0);
                            if (isGameOver) {
                                if (selectedCards.size() > 0) {
                                    clearSelectedCards();
                                }
                            }
                            return true;
                        }


                        // Any release that misses both targets hides the finish slot again.
                        findViewById(ResourceIds2.finish_slot).setVisibility(View.GONE);
                        if (isSelectedCard((Card) view)) {
                            if (isGameOver) {
                                for (Card card : (ArrayList<Card>) ((PlayerSeatView) UiUtils.players.get(0)).getCards()) {
                                    card.setOnTouchListener(null);
                                }
                            }
                            // Selected cards are raised by 15 scaled units and lowered by the same
                            // amount. The two amounts must stay equal, or a card drifts after each
                            // select and deselect.
                            view.setY(view.getY() + UiUtils.scaleWidth(15));
                            removeCardFromList((Card) view, selectedCards);
                            if (selectedCards.size() == 0) {
                                findViewById(ResourceIds2.btn_group).setVisibility(View.GONE);
                                findViewById(ResourceIds2.btn_discard).setVisibility(View.GONE);
                            }
                            // After a deselect, the discard button returns only when exactly one
                            // card is still selected, after a pick, on the player's turn and
                            // outside auto play.
                            if (selectedCards.size() == 1 && !isAutoPlay && isDealing2 && isCardDragging) {
                                findViewById(ResourceIds2.btn_discard).setVisibility(View.VISIBLE);
                            }
                        } else {
                            // a short tap selects the card
                            if (Math.abs(SystemClock.elapsedRealtime() - startTime2) <= 100) {
                                view.setY(view.getY() - UiUtils.scaleWidth(15));
                                selectedCards.add((Card) view);
                                if (selectedCards.size() > 1)
                                    findViewById(ResourceIds2.btn_group).setVisibility(View.VISIBLE);
                                if (isDealing2 && isCardDragging) {
                                    if (selectedCards.size() == 1 && !isAutoPlay) {
                                        findViewById(ResourceIds2.btn_discard).setVisibility(View.VISIBLE);
                                    } else {
                                        findViewById(ResourceIds2.btn_discard).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        if (isGameOver) {
                            if (selectedCards.size() > 0)
                                clearSelectedCards();
                            regroupCards();
                            dealCards(0, 0);
                            updateActionButtons();
                        }

                        if (selectedCards.size() == 0) {
                            hideActionButtons();
                            updateActionButtons();
                        } else {
                            updateAddHereButtons();
                        }
                        // The group button is shown exactly when two or more cards are selected.
                        if (selectedCards.size() >= 2)
                            findViewById(ResourceIds2.btn_group).setVisibility(View.VISIBLE);
                        else
                            findViewById(ResourceIds2.btn_group).setVisibility(View.GONE);
                        return true;
                    } catch (Exception e) {
                        isSorted = false;
                        dealCards(0, 0);
                        e.printStackTrace();
                        return true;
                    }

                // A cancelled gesture releases the lock and snaps the card back to its slot.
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

                // Other actions, such as extra pointers, are consumed without any effect.
                default:
                    return true;
            }
            // Only ACTION_DOWN and ACTION_MOVE get here, by breaking out of the switch. UP,
            // CANCEL, OUTSIDE and default all return earlier. So a press runs the drag code at
            // once, but it does nothing until the 200 ms threshold below is passed.
            try {
                int cardCount = ((PlayerSeatView) UiUtils.players.get(0)).getCards().size();
                cardOffsets = computeCardPositions(cardCount, true);
                cardOffsetsAlt = computeCardPositions(cardCount, false);
                // dragging starts once the press has lasted long enough
                if (Math.abs(SystemClock.elapsedRealtime() - startTime2) >= 200) {
                    // If cards were already selected and the pointer has moved up and left of the
                    // press point, the old selection is dropped before the dragged card is added.
                    if (selectedCards.size() > 0 && (elapsed - event.getRawX()) > 0.0
                            && (animDelay - event.getRawY()) > 0.0) {
                        clearSelectedCards();
                    }
                    hideActionButtons();
                    // isGameOver marks that this gesture became a drag. ACTION_DOWN resets it, and
                    // on release it makes the handler clear the selection and lay out the hand
                    // again.
                    isGameOver = true;
                    // The card and its parent are brought to the front so the dragged card draws
                    // above the rest of the hand and the table.
                    view.getParent().bringChildToFront(view);
                    ((ViewGroup) view.getParent()).bringToFront();
                    selectedCards.add((Card) view);
                    // The finish slot appears only for a single selected card, on the player's
                    // turn, with the seat active and isTipluShown true, and only when canDeclare()
                    // allows it.
                    if (isCardDragging && ((PlayerSeatView) UiUtils.players.get(0)).isActive() && ((PlayerSeatView) UiUtils.players.get(0)).isTipluShown() && selectedCards.size() == 1) {
                        if (canDeclare()) {
                            ((ImageView) findViewById(ResourceIds2.finish_slot)).setVisibility(View.VISIBLE);
                        }
                    }
                    if (((PlayerSeatView) UiUtils.players.get(0)).getCards().size() > 1) {
                        int rightIndex, leftIndex;
                        rightIndex = cardPosition + 1;
                        leftIndex = cardPosition - 1;
                        // The card is centred horizontally under the finger with its top at 90 %
                        // of its height above the finger, so it stays visible. For example, a card
                        // 100 high is placed with its top at rawY - 90.
                        view.setX(event.getRawX() - (view.getWidth() / 2.0F) - currentIndex);
                        view.setY((event.getRawY() - (view.getHeight() * 0.9f)));
                        view.getParent().bringChildToFront(view);
                        ((ViewGroup) view.getParent()).bringToFront();
                        // swap with a neighbour once the card's centre passes that neighbour's centre
                        float cardCenter = view.getX() + view.getWidth() / 2.0F;
                        float leftEdge = 0;
                        float rightEdge;
                        // The first card has no left neighbour, so leftEdge stays 0. The last card
                        // (dealIndex) has no right neighbour, so rightEdge stays 0 unless it is
                        // also index 0. The hand holds more than one card here, so both cannot
                        // apply at once.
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
                                if (cardCenter < leftEdge) {
                                    view.getParent().bringChildToFront(view);
                                    ((ViewGroup) view.getParent()).bringToFront();
                                    moveCardToPosition(cardPosition, leftIndex);
                                    ((Card) view).setGroupId(((Card) ((PlayerSeatView) UiUtils.players.get(0)).getCards().get(leftIndex)).getGroupId());
                                    Collections.swap(((PlayerSeatView) UiUtils.players.get(0)).getCards(), leftIndex, cardPosition);
                                    // After a left swap the dragged card sits one index lower.
                                    // Decrementing keeps cardPosition matching the list for the
                                    // right-hand check that follows.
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
                        // With a single card there is nothing to swap. The card just follows the
                        // finger, re-attached to the frame if it had been detached, without the
                        // currentIndex offset.
                        if (view.getParent() == null) {
                            ((FrameLayout) findViewById(ResourceIds2.player_cards_frame)).addView(view);
                        }
                        view.setX(event.getRawX() - (view.getWidth() / 2.0F));
                        view.setY((event.getRawY() - (view.getHeight() * 0.9f)));
                        view.getParent().bringChildToFront(view);
                        ((ViewGroup) view.getParent()).bringToFront();
                    }
                    // While the held card is the one picked from the thrown pile, or no last pick
                    // is recorded, handling stops here and the scale is left untouched.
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
    View.OnClickListener drawClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isAutoPlay) {
                return;
            }
            if (!isCardDragging) {
                showMessage(getString(StringIds.not_your_turn), true);
                return;
            }
            if (isDealing2) {
                showMessage(getString(StringIds.card_already_picked), true);
                return;
            }
            if (((PlayerSeatView) UiUtils.players.get(0)).isActive()) {
                showMessage(getString(StringIds.card_already_picked), true);
                return;
            }
            soundManager.playSound(SoundManager.soundFlip);
            // The draw takes the front of the deck, so the deck must hold at least one card here.
            Card card = placeCardOnTable((Card) deck.get(0));
            deck.remove(0);
            updateDrawPileCount();
            addCardToMeld(card, false);
        }
    };
    /**
     * This listener handles the show, arrange, discard, confirm and cancel buttons. It ignores
     * clicks on gone views and clicks within 600 ms of the previous click.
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
            if (!isCardDragging) {
                showMessage(getString(StringIds.not_your_turn), true);
                return;
            }
            if (v.getId() == ResourceIds2.btn_show) {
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
                // isAutoPlay stays true while the show panel is open. That blocks picks, draws,
                // drops and the discard button until confirm or cancel clears it.
                isAutoPlay = true;
                findViewById(ResourceIds2.show_panel).setVisibility(View.VISIBLE);
                findViewById(ResourceIds2.btn_show).setVisibility(View.GONE);
                layoutMeldGroups();
                showAllMelds(true);
                findViewById(ResourceIds2.show_panel).bringToFront();
                dealCards(0, 0);
            } else if (v.getId() == ResourceIds2.btn_arrange) {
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
            } else if (v.getId() == ResourceIds2.btn_discard) {
                // The discard button acts only when exactly one card is selected. It follows the
                // same order as a drag onto the pile: leave the hand, lay out again, then animate.
                if (selectedCards.size() == 1) {
                    Card card = (Card) selectedCards.get(0);
                    ((PlayerSeatView) UiUtils.players.get(0)).discardCard((Card) selectedCards.get(0));
                    ((PlayerSeatView) UiUtils.players.get(0)).markInactive();
                    isCardDragging = false;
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
            } else if (v.getId() == ResourceIds2.btn_show_confirm) {
                soundManager.playSound(SoundManager.soundDeal);
                checkAutoDeclare();
                ((LinearLayout) findViewById(ResourceIds2.show_groups_layout)).removeAllViews();
                findViewById(ResourceIds2.show_panel).setVisibility(View.INVISIBLE);
                handGroups.clear();
                isAutoPlay = false;
                // Only confirm sets canDrop. Cancel instead lays the hand cards out again.
                canDrop = true;
            } else if (v.getId() == ResourceIds2.btn_show_cancel) {
                soundManager.playSound(SoundManager.soundDeal);
                layoutHandCards();
                ((LinearLayout) findViewById(ResourceIds2.show_groups_layout)).removeAllViews();
                findViewById(ResourceIds2.show_panel).setVisibility(View.INVISIBLE);
                handGroups.clear();
                isAutoPlay = false;
            }
        }
    };
    View.OnClickListener declareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Declaring needs at least one card on the discard pile.
            if (discardCards == null || discardCards.size() == 0) {
                showMessage(getString(StringIds.no_discarded_cards), true);
                return;
            }
            showCardsDialog();
        }
    };
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == findViewById(ResourceIds2.btn_group)) {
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
    private final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == findViewById(ResourceIds2.menu_restart)) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                closeMenu();
                clearTable();
                // The restart runs 500 ms later on the main looper, after the table has been
                // cleared.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restartGame();
                    }
                }, 500L);
            } else if (v == findViewById(ResourceIds2.menu_help)) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                closeMenu();
                Intent intent = new Intent(Card21RummyPlaying.this, HelpScreen.class);
                intent.putExtra("isFromMindi", UiUtils.isFromMindi);
                intent.putExtra("isForPlay", true);
                startActivity(intent);
                overridePendingTransition(AnimRes.enter_anim, AnimRes.exit_anim);
            } else if (v == findViewById(ResourceIds2.menu_exit)) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                closeMenu();
                showExitDialog(true, false);
            } else if (v == findViewById(ResourceIds2.menu_sound)) {
                // The sound, vibrate and speed toggles have no debounce, so each tap flips the
                // setting.
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                if (GamePreferences.isSoundOn()) {
                    ((ImageView) findViewById(ResourceIds2.menu_sound)).setImageResource(ResourceIds.sound_off);
                    GamePreferences.setSoundOn(false);
                } else {
                    GamePreferences.setSoundOn(true);
                    ((ImageView) findViewById(ResourceIds2.menu_sound)).setImageResource(ResourceIds.sound_on);
                }
            } else if (v == findViewById(ResourceIds2.menu_vibrate)) {
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                if (GamePreferences.isVibrateOn()) {
                    ((ImageView) findViewById(ResourceIds2.menu_vibrate)).setImageResource(ResourceIds.vibrate_off);
                    GamePreferences.setVibrateOn(false);
                } else {
                    GamePreferences.setVibrateOn(true);
                    ((ImageView) findViewById(ResourceIds2.menu_vibrate)).setImageResource(ResourceIds.vibrate_on);
                }
            } else if (v == findViewById(ResourceIds2.menu_speed)) {
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                // cycles through the three game speeds
                float speed = GamePreferences.getGameSpeed();
                // Speeds cycle slow, normal, fast and back to slow. Any other stored value is left
                // unchanged.
                if (speed == UiUtils.SPEED_SLOW) {
                    GamePreferences.setGameSpeed(UiUtils.SPEED_NORMAL);
                    ((ImageView) findViewById(ResourceIds2.menu_speed)).setImageResource(ResourceIds.speed_normal);
                } else if (speed == UiUtils.SPEED_NORMAL) {
                    GamePreferences.setGameSpeed(UiUtils.SPEED_FAST);
                    ((ImageView) findViewById(ResourceIds2.menu_speed)).setImageResource(ResourceIds.speed_fast);
                } else if (speed == UiUtils.SPEED_FAST) {
                    GamePreferences.setGameSpeed(UiUtils.SPEED_SLOW);
                    ((ImageView) findViewById(ResourceIds2.menu_speed)).setImageResource(ResourceIds.speed_slow);
                }
            } else if (v == findViewById(ResourceIds2.menu_close)) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                closeMenu();
            }
        }
    };

}
