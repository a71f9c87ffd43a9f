package com.dorlario.indianrummy;
import app.resources.AnimRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import resources.StringIds;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.common.SoundManager;
import app.common.UiUtils;
import game.RoundPhase;
import app.reward.ActionDialog;
import app.reward.PromoDialog2;
import app.reward.ResultDialog;
import app.reward.RewardDialog;
import scheduling.Scheduler;

import utility.GamePreferences;

import rummy.meld.Card;
import rummy.meld.CardGroup;
import rummy.meld.Deck;
import rummy.meld.GameMode;
import rummy.meld.MeldFinder;
import rummy.meld.PlayerSeat;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {
    public static PlayingScreen instance;
    ConstraintLayout actionPanel;
    private Card pendingCard;
    PromoDialog2 promoDialog;
    AnimatorSet cardAnimator;
    AnimatorSet fadeAnimator;
    ImageView firstImageView;
    ImageView centerImageView;
    ImageView centerImageView2;
    ResultDialog discardPileHelper;
    RewardDialog cardPile;
    ActionDialog dialog;
    int playerCount;
    private ImageView wildImage;
    TextView statusText;
    private TextView statusText3;
    private Scheduler cardAdHandler;
    Deck roundState;
    AdView adView;
    private AdRequest adRequest;
    Scheduler timerHandler;
    FrameLayout actionPanel2;
    ImageView bottomImageView;
    ConstraintLayout rootLayout;
    private int lastCardIndex;
    private boolean autoSortEnabled;
    public HashMap playerHands;
    private FrameLayout discardArea;
    private int currentGamePhase;
    AnimatorSet animatorSet;
    private int messageCount;
    private TextView statusText2;
    private int primaryCode = 100;
    private int alternateCode = 101;
    private boolean autoPlay = true;
    private final float cardWidth2;
    private final ArrayList groupCards;
    private final ArrayList extraViews;
    private final float cardHeight2;
    private boolean isDeclared;
    private boolean isAnimating;
    private boolean isDealGame;
    private boolean isPicking;
    private boolean dealing;
    private int dealerIndex;
    public int userPoints;
    public int currentRound;
    boolean isPaused;
    private boolean roundFinished;
    private final int bottomOffset;
    String screenTag;
    boolean isGameOver;
    int gameMode;
    int turnIndex;
    long gamePoints;
    private Card heldCard;
    private long arrangeDelay;
    ArrayList selectedCards;
    private ImageView deckImage;
    private RelativeLayout tableLayout;
    private double scaleFactor;
    private double elapsedSeconds;
    private long lastClickTime;
    private float cardWidth;
    private float dragStartY;
    private boolean hasMovedCard;
    private Button sortButton;
    private Button discardButton;
    private Button declareButton;
    private Button showButton;
    private Button declareButton2;
    ImageView dropHintImage;
    private ImageView logoView;
    ImageView discardView;
    private ImageView chatIcon;
    private ImageView centerView;
    private long buyInCoins;
    private long coinDeduction;
    boolean isDeckShuffled;
    private ArrayList emptyRobotSlots;
    private Handler delayHandler;
    private boolean isExiting;
    private boolean isRestarting;
    private boolean isDeclaring;
    private final View.OnClickListener clickListener;
    private Handler uiHandler;
    final View.OnClickListener cardClickListener;
    private final View.OnTouchListener touchListener;
    private final View.OnClickListener clickListener2;
    private long lastClickTime2;
    private final View.OnClickListener navClickListener;
    private final View.OnClickListener clickListener3;
    private Handler uiHandler2;
    private final float cardHeight;
    private final double scaleFactor2;
    boolean isLoaded;

    public PlayingScreen() {
        cardWidth2 = 0.8F;
        groupCards = new ArrayList<>();
        extraViews = new ArrayList<>();
        cardHeight2 = 0.5F;
        isDeclared = false;
        isAnimating = false;
        isDealGame = false;
        isPicking = false;
        dealing = false;
        // dealerIndex starts at 101, the same value as alternateCode.
        dealerIndex = 101;
        userPoints = 80;
        currentRound = 1;
        isPaused = false;
        roundFinished = false;
        // The bottom offset is a fifth of the card height; for example a card 100 px tall gives 20
        // px.
        bottomOffset = (int) (getCardDimensions()[1] * 0.19999999F);
        screenTag = "PLAYING_NEW";
        isGameOver = false;
        gameMode = GameMode.DEFAULT;
        turnIndex = 0;
        gamePoints = 1L;
        heldCard = null;
        arrangeDelay = 100L;
        selectedCards = new ArrayList<>();
        deckImage = null;
        tableLayout = null;
        scaleFactor = 0.0;
        elapsedSeconds = 0.0;
        lastClickTime = 0L;
        cardWidth = 0.0F;
        dragStartY = 0.0F;
        hasMovedCard = false;
        sortButton = null;
        discardButton = null;
        declareButton = null;
        showButton = null;
        declareButton2 = null;
        dropHintImage = null;
        logoView = null;
        discardView = null;
        chatIcon = null;
        centerView = null;
        buyInCoins = 1L;
        coinDeduction = 0L;
        isDeckShuffled = false;
        emptyRobotSlots = new ArrayList<>();
        delayHandler = new Handler();
        isExiting = false;
        isRestarting = false;
        isDeclaring = false;
        clickListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleClick();
                    }

                };
        uiHandler = new Handler();
        cardClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drawing from the closed deck needs it to be the user's turn with no draw made
                // yet; drawing its last card hides the drop hint.
                if (!roundState.isUserTurn) {
                    showNotice(getString(StringIds.notYourTurn));
                } else if (roundState.cardPicked) {
                    showNotice(getString(StringIds.alreadyDrawn));
                } else if (roundState.getClosedDeck().size() > 0) {
                    Card drawDiscardCard = roundState.drawFromClosedDeck();
                    if (roundState.getClosedDeck().size() == 0) {
                        dropHintImage.setVisibility(View.GONE);
                    }
                    pickCard(drawDiscardCard, true);
                }
                refreshDrawState();
            }
        };
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                onCardTouched();
                if (isGameOver) {
                    return true;
                }

                int offset = UiUtils.dpToPx(20);
                float extra = offset;

                RectF discardRect = new RectF(
                        discardView.getX() - extra,
                        discardView.getY() - extra,
                        (int) discardView.getX() + discardView.getWidth() + offset,
                        (int) discardView.getY() + discardView.getHeight() + offset
                );

                RectF chatIconRect = new RectF(
                        chatIcon.getX() - extra,
                        chatIcon.getY() - extra,
                        (int) chatIcon.getX() + chatIcon.getWidth() + offset,
                        (int) chatIcon.getY() + chatIcon.getHeight() + offset
                );

                Card touchedCard = ((Card) view);
                int index = indexOfCard(touchedCard);

                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:

                        lastClickTime = SystemClock.elapsedRealtime();

                        // autoSortEnabled marks a touch already in progress; a second press while
                        // it is set is refused so only one card is dragged at a time.
                        if (autoSortEnabled) {
                            return false;
                        }
                        autoSortEnabled = true;
                        hasMovedCard = false;
                        // lastCardIndex is fixed at press time from the user's hand size; it
                        // bounds every neighbour lookup in the move handling that follows.
                        lastCardIndex = ((PlayerSeat) playerHands.get(0)).getCards().size() - 1;

                        if (touchedCard.getParent() == null) {
                            FrameLayout frame = (FrameLayout) findViewById(ResourceIds2.cardContainer);
                            frame.addView(touchedCard);
                        }

                        // The finger-to-card offset is kept so a single-card hand can be dragged
                        // without the card jumping under the finger.
                        cardWidth = (motionEvent.getRawX() - touchedCard.getX());
                        dragStartY = (motionEvent.getRawY() - touchedCard.getY());
                        // The press position is stored so a later move can tell whether the finger
                        // has gone up and to the left of where it started.
                        elapsedSeconds = motionEvent.getRawX();
                        scaleFactor = motionEvent.getRawY();
                        // a press also runs the move handling below
                    case MotionEvent.ACTION_MOVE:

                        try {

                            int totalCards = ((PlayerSeat) playerHands.get(0)).getCards().size();
                            float[] mainPositions = computeCardPositions(totalCards, true);
                            computeCardPositions(totalCards, false);
                            discardButton.setVisibility(View.GONE);
                            showButton.setVisibility(View.GONE);

                            // a drag only starts after the card is held for a moment
                            if (Math.abs(SystemClock.elapsedRealtime() - lastClickTime) < 200L) {
                                break;
                            }

                            // A move up and left of the press point, with cards already selected,
                            // drops the animating views before the drag goes on.
                            if (selectedCards.size() > 0 &&
                                    elapsedSeconds - motionEvent.getRawX() > 0 &&
                                    scaleFactor - motionEvent.getRawY() > 0) {
                                dropAnimatingViews();
                            }

                            hideGroupButtons();
                            hasMovedCard = true;

                            touchedCard.getParent().bringChildToFront(touchedCard);
                            ((ViewGroup) touchedCard.getParent()).bringToFront();

                            selectedCards.add(touchedCard);

                            // Handle declare prompt
                            if (roundState.isUserTurn && roundState.cardPicked && userPoints != 80 && selectedCards.size() == 1) {
                                if (canDeclareWithCard(0)) {
                                    findViewById(ResourceIds2.declareHint).setVisibility(View.VISIBLE);
                                }
                            }

                            if (((PlayerSeat) playerHands.get(0)).getCards().size() > 1) {
                                int nextIndex = index + 1;
                                int prevIndex = index - 1;

                                // turnIndex is subtracted from the raw x so the card follows the
                                // finger in the container's coordinates; the drop tests on release
                                // subtract the same amount.
                                touchedCard.setX(motionEvent.getRawX() - (touchedCard.getWidth() / 2f) - turnIndex);
                                touchedCard.setY(motionEvent.getRawY() - (touchedCard.getHeight() / 1.25f));

                                // the card swaps places once its centre passes a neighbour's centre
                                float cardCenterX = touchedCard.getX() + touchedCard.getWidth() / 2f;
                                float leftBound = 0f;
                                float rightBound = 0f;

                                if (index == 0) {
                                    rightBound = mainPositions[1] + touchedCard.getWidth() / 2f;
                                }
                                if (index == lastCardIndex) {
                                    leftBound = mainPositions[lastCardIndex - 1] + touchedCard.getWidth() / 2f;
                                }
                                // Middle cards use both neighbours: rightBound from the next slot
                                // and leftBound from the previous one, each offset by half a card
                                // width so the swap happens at the neighbour's centre.
                                if (nextIndex <= lastCardIndex && index != 0) {
                                    rightBound = mainPositions[nextIndex] + touchedCard.getWidth() / 2f;
                                }
                                if (prevIndex >= 0 && index != lastCardIndex) {
                                    leftBound = mainPositions[prevIndex] + touchedCard.getWidth() / 2f;
                                }

                                // Once the bounds are worked out, an index outside the hand ends
                                // the move with no swap.
                                if (index < 0 || index > lastCardIndex) {
                                    break;
                                }

                                // The centre is tested against the neighbour slot centres from
                                // computeCardPositions; with index 0 only rightBound is set, so
                                // leftBound stays 0 and the first card can only swap rightwards,
                                // and the last card only leftwards.
                                if (cardCenterX > leftBound && cardCenterX < rightBound) {
                                    if (index == 0) {
                                        if (cardCenterX > rightBound) {
                                            moveCardToSlot(true, touchedCard, 0, 1);
                                            Collections.swap(((PlayerSeat) playerHands.get(0)).getCards(), 0, 1);
                                        }
                                    } else if (index == lastCardIndex) {
                                        if (cardCenterX < leftBound) {
                                            touchedCard.getParent().bringChildToFront(touchedCard);
                                            ((ViewGroup) touchedCard.getParent()).bringToFront();
                                            moveCardToSlot(true, touchedCard, lastCardIndex, lastCardIndex - 1);
                                            Collections.swap(((PlayerSeat) playerHands.get(0)).getCards(), lastCardIndex, lastCardIndex - 1);
                                        }
                                    }
                                } else if (index == 0 || index == lastCardIndex) {
                                    if (index == 0) {
                                        if (cardCenterX > rightBound) {
                                            moveCardToSlot(true, touchedCard, 0, 1);
                                            Collections.swap(((PlayerSeat) playerHands.get(0)).getCards(), 0, 1);
                                        }
                                    } else if (index == lastCardIndex) {
                                        if (cardCenterX < leftBound) {
                                            touchedCard.getParent().bringChildToFront(touchedCard);
                                            ((ViewGroup) touchedCard.getParent()).bringToFront();
                                            moveCardToSlot(true, touchedCard, lastCardIndex, lastCardIndex - 1);

                                            // When the last group holds a single card, the dragged
                                            // card takes that card's group id and the hand is
                                            // re-laid out right away, so the lone card is not left
                                            // in a group of its own.
                                            if (((CardGroup) groupCards.get(groupCards.size() - 1)).getGroupCard().size() == 1) {
                                                isPaused = true;
                                                touchedCard.setGroupId(((Card) ((CardGroup) groupCards.get(groupCards.size() - 1)).getGroupCard().get(0)).getGroupId());
                                            }
                                            if (isPaused) {
                                                animateRearrange(true);
                                                isPaused = false;
                                            }

                                            // The data swap follows the view move so the hand list
                                            // order matches the on-screen slots after the drag.
                                            Collections.swap(((PlayerSeat) playerHands.get(0)).getCards(), lastCardIndex, lastCardIndex - 1);
                                        }
                                    }
                                } else if (index != 0 && index != lastCardIndex) {
                                    if (cardCenterX < leftBound) {
                                        touchedCard.getParent().bringChildToFront(touchedCard);
                                        ((ViewGroup) touchedCard.getParent()).bringToFront();
                                        moveCardToSlot(true, touchedCard, index, prevIndex);
                                        Collections.swap(((PlayerSeat) playerHands.get(0)).getCards(), prevIndex, index);
                                        // After a left swap the card now sits at prevIndex, so
                                        // index is lowered before the right-hand check, which then
                                        // compares against the same rightBound computed for the
                                        // old index.
                                        index--;
                                    }
                                    if (cardCenterX > rightBound) {
                                        moveCardToSlot(true, touchedCard, index, nextIndex);
                                        Collections.swap(((PlayerSeat) playerHands.get(0)).getCards(), index, index + 1);
                                    }
                                }
                            } else {
                                if (touchedCard.getParent() == null) {
                                    FrameLayout frame = (FrameLayout) findViewById(ResourceIds2.cardContainer);
                                    frame.addView(touchedCard);
                                }
                                touchedCard.setX(motionEvent.getRawX() - cardWidth);
                                touchedCard.setY(motionEvent.getRawY() - dragStartY);
                                touchedCard.getParent().bringChildToFront(touchedCard);
                                ((ViewGroup) touchedCard.getParent()).bringToFront();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        // Releasing clears the in-progress flag so the next press can start a new
                        // drag.
                        autoSortEnabled = false;
                        // A release within 20 dp of the visible discard pile discards the card;
                        // the rectangle is widened on every side by that margin.
                        if (discardRect.contains(
                                (int) motionEvent.getRawX() - turnIndex,
                                (int) motionEvent.getRawY()
                        ) && discardView.getVisibility() == View.VISIBLE) {

                            discardCard(touchedCard, false);

                            if (!roundState.isUserTurn) {
                                if (animatorSet != null) {
                                    animatorSet.cancel();
                                }
                                actionPanel.setVisibility(View.GONE);
                            }

                            updateHandLayout();
                            return true;

                        }

                        // A release near the visible declare icon starts a declare: touches and
                        // the closed deck are disabled, every other seat arranges its melds, then
                        // the card is discarded as the closing card.
                        if (chatIconRect.contains(
                                (int) motionEvent.getRawX() - turnIndex,
                                (int) motionEvent.getRawY()
                        ) && chatIcon.getVisibility() == View.VISIBLE) {

                            findViewById(ResourceIds2.declareOverlay).setVisibility(View.VISIBLE);
                            isDeclaring = true;

                            refreshDrawState();
                            deckImage.setClickable(false);

                            for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
                                card.setOnTouchListener(null);
                            }

                            showButton.setVisibility(View.GONE);
                            discardButton.setVisibility(View.GONE);

                            for (int i = 0; i < playerCount; i++) {
                                if (i != 0) {
                                    MeldFinder.arrangeMelds(((PlayerSeat) playerHands.get(i)).getCards(), i);
                                }
                            }

                            discardCard(touchedCard, true);

                            if (animatorSet != null) {
                                animatorSet.cancel();
                            }

                            actionPanel.setVisibility(View.GONE);
                            return true;
                        }

                        chatIcon.setVisibility(View.GONE);

                        // A tap on a raised card lowers it by 15 dp and drops it from the
                        // selection; a quick tap within 100 ms on a lowered card raises it by 15
                        // dp and selects it.
                        if (containsUniqueCard(touchedCard)) {
                            if (hasMovedCard) {
                                for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
                                    card.setOnTouchListener(null);
                                }
                            }
                            touchedCard.setY(touchedCard.getY() + UiUtils.dpToPx(15));
                            removeCardById(touchedCard, selectedCards);
                            if (UiUtils.DEBUG) {
                                Log.d("touch_listener", "onTouch: Deselect");
                            }
                        } else if (Math.abs(SystemClock.elapsedRealtime() - lastClickTime) <= 100L) {
                            touchedCard.setY(touchedCard.getY() - UiUtils.dpToPx(15));
                            selectedCards.add(touchedCard);
                            if (UiUtils.DEBUG) {
                                Log.d("touch_listener", "onTouch: select");
                            }
                        }

                        if (hasMovedCard) {
                            updateHandLayout();
                            if (selectedCards.size() > 0) {
                                dropAnimatingViews();
                            }
                            hideSelectionPanel();
                        }

                        if (selectedCards.size() == 0) {
                            hideGroupButtons();
                        } else {
                            updateButtons();
                        }

                        // Grouping needs at least two selected cards, so the sort button only
                        // shows from two on.
                        if (selectedCards.size() >= 2) {
                            sortButton.setVisibility(View.VISIBLE);
                        } else {
                            sortButton.setVisibility(View.GONE);
                        }

                        break;
                    case MotionEvent.ACTION_CANCEL:

                        autoSortEnabled = false;
                        hideSelectionPanel();
                        break;
                    case MotionEvent.ACTION_OUTSIDE:

                        autoSortEnabled = false;
                        hideSelectionPanel();
                        break;
                    default:
                        break;
                }

                return true;
            }
        };
        clickListener2 =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!roundState.isUserTurn) {
                            showNotice(getString(StringIds.notYourTurn));
                            return;
                        }

                        if (roundState.cardPicked) {
                            showNotice(getString(StringIds.alreadyDrawn));
                            return;
                        }

                        if (animatorSet != null) {
                            animatorSet.cancel();
                        }
                        actionPanel.setVisibility(View.GONE);
                        // An open-deck draw cancels the running prompt animation, and afterwards
                        // card touch listeners are cleared for the rest of this turn.
                        if (roundState.getOpenDeck().size() > 0) {
                            Card drawDiscardCard = roundState.drawFromOpenDeck();
                            checkEmptyDeck();
                            pickCard(drawDiscardCard, false);
                        }

                        int totalCards = ((PlayerSeat) playerHands.get(0)).getCards().size();
                        for (int i = 0; i < totalCards; i++) {
                            ((Card) ((PlayerSeat) playerHands.get(0)).getCards().get(i)).setOnTouchListener(null);
                        }
                        refreshDrawState();
                    }

                };
        lastClickTime2 = 0L;
        navClickListener =
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Presses within 500 ms of the last accepted one are ignored;
                        // clickListener3 shares the same timestamp, so a press on either blocks
                        // both for that time.
                        if (SystemClock.elapsedRealtime() - lastClickTime2 < 500L) {
                            return;
                        } else {
                            lastClickTime2 = SystemClock.elapsedRealtime();
                            SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);

                            if (view == findViewById(ResourceIds2.btnRestart)) {
                                if (GamePreferences.isRestartAllowed()) {
                                    closeMenu();
                                    restartGame();
                                    // The ad is hidden half a second after the restart starts.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideAd();
                                        }
                                    }, 500);
                                }

                            } else if (view == findViewById(ResourceIds2.btnHelp)) {
                                closeMenu();
                                Intent intent = new Intent(PlayingScreen.this, HelpScreen.class);
                                intent.putExtra("isForPlay", true);
                                startActivity(intent);
                                overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
                            } else if (view == findViewById(ResourceIds2.btnMenu)) {
                                closeMenu();
                                openMenu(true, false);
                            } else if (view == findViewById(ResourceIds2.btnSound)) {
                                if (GamePreferences.isSoundOn()) {
                                    ((ImageView) findViewById(ResourceIds2.btnSound)).setImageResource(ResourceIds.soundOff);

                                    GamePreferences.setSoundOn(false);
                                } else {
                                    GamePreferences.setSoundOn(true);
                                    ((ImageView) findViewById(ResourceIds2.btnSound)).setImageResource(ResourceIds.soundOn);
                                }
                            } else if (view == findViewById(ResourceIds2.btnVibration)) {
                                if (GamePreferences.isVibrationOn()) {
                                    ((ImageView) findViewById(ResourceIds2.btnVibration)).setImageResource(ResourceIds.vibrationOff);
                                    GamePreferences.setVibrationOn(false);
                                } else {
                                    GamePreferences.setVibrationOn(true);
                                    ((ImageView) findViewById(ResourceIds2.btnVibration)).setImageResource(ResourceIds.vibrationOn);
                                }
                            } else if (view == findViewById(ResourceIds2.btnSpeed)) {
                                // Speed cycles slow, medium, fast and back to slow; any other
                                // stored value leaves the setting unchanged.
                                float volume = GamePreferences.getGameSpeed();
                                if (volume == UiUtils.SPEED_SLOW) {
                                    GamePreferences.setGameSpeed(UiUtils.SPEED_MEDIUM);
                                    ((ImageView) findViewById(ResourceIds2.btnSpeed)).setImageResource(ResourceIds.speedMedium);
                                } else if (volume == UiUtils.SPEED_MEDIUM) {
                                    GamePreferences.setGameSpeed(UiUtils.SPEED_FAST);
                                    ((ImageView) findViewById(ResourceIds2.btnSpeed)).setImageResource(ResourceIds.speedFast);
                                } else if (volume == UiUtils.SPEED_FAST) {
                                    GamePreferences.setGameSpeed(UiUtils.SPEED_SLOW);
                                    ((ImageView) findViewById(ResourceIds2.btnSpeed)).setImageResource(ResourceIds.speedSlow);
                                }
                            } else if (view == findViewById(ResourceIds2.btnCloseMenu)) {
                                closeMenu();
                            }
                        }

                    }
                };
        clickListener3 =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (SystemClock.elapsedRealtime() - lastClickTime2 < 500L) {
                            return;
                        } else {
                            lastClickTime2 = SystemClock.elapsedRealtime();
                            // The message panel only toggles when there is at least one message.
                            if (messageCount > 0) {
                                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                                if (rootLayout.getVisibility() == View.VISIBLE) {
                                    hideMessage();
                                } else {
                                    showMessage();
                                }
                            }
                        }
                    }
                };
        uiHandler2 = new Handler();
        cardHeight = 112.0F;
        scaleFactor2 = 0.7232999801635742;
        isLoaded = false;
    }

    /**
     * Moves the turn one seat back, wrapping from seat 0 to the last seat, then starts that seat's
     * turn and shows it as active after 200 ms.
     */
    private void previousTurn() {
        saveGameState(RoundPhase.PREVIOUS_TURN);
        checkEmptyDeck();
        // In a deal game, seats that are out are skipped; if every seat were out, this loop would
        // never end.
        if (isDealGame) {
            // skip the seats that are out of the round
            do {
                if (roundState.currentSeat == 0) {
                    roundState.currentSeat = playerHands.size() - 1;
                } else {
                    roundState.currentSeat--;
                }
            } while (((PlayerSeat) playerHands.get(roundState.currentSeat)).isOut());
        } else if (roundState.currentSeat == 0) {
            roundState.currentSeat = playerHands.size() - 1;
        } else {
            roundState.currentSeat--;
        }
        ((PlayerSeat) playerHands.get(roundState.currentSeat)).startTurn();
        // The active seat is only shown when timerHandler exists; the seat's turn has already
        // started either way.
        if (timerHandler != null) {
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setActiveSeat(roundState.currentSeat);
                }
            }, 200L);
        }

    }

    /**
     * Always 80, the same value userPoints starts with.
     */
    private int getDefaultMeldSize() {
        return 80;
    }
}
