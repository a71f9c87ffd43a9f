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

import android.os.BaseBundle;
import app.json.JsonConverter;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Random;
import rummy.meld.ScoreCardData;
import org.json.JSONException;
import org.json.JSONObject;
import app.common.BitmapUtils;
import common.Meld;
import app.resources.ResourceIdsSecondary;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.os.Message;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import app.ads.AdShowCallback;
import app.reward.ActionCallback;
import resources.Anims;
import resources.Colors;
import resources.Drawables;
import resources.Ids;
import app.scorecard2.ScorecardDialog;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;
import android.view.animation.Animation;
import resources.GameAnims;
import resources.GameColors;
import resources.GameDrawables;
import resources.GameStrings;
import resources.ViewIds;
import ui.ScreenState;
import android.util.Property;
import android.view.animation.ScaleAnimation;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import app.common.AppUtils;
import app.resources.ColorRes;
import utility.TextViewOutline;
import utility.TypeWriter;
import app.reward.MessageDialog;
import android.animation.ValueAnimator;
import android.widget.HorizontalScrollView;
import java.util.HashSet;
import java.util.Map;
import app.resources.StyleRes;
import scheduling.HandlerBase;
import app.reward.ResultListener;
import app.common.AppConfig;
import dialogs.OptionsDialog;
import app.common.Callback;
import res.Strings;
import theme.Styles;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.content.Context;
import app.common.BoardListener;
import app.common.PlayerState;
import com.airbnb.lottie.LottieAnimationView;
import com.ironsource.mediationsdk.IronSource;
import rummy.meld.MeldType;
import utility.RoundedImageView;
import app.common.DigitGlyphs;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.animation.DecelerateInterpolator;
import savegame.SavedGameStore;
import android.os.Build;
import android.os.Bundle;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {
    public static PlayingScreen instance;
    // Games-played keys of the two special modes (animateTurnMarker counts games under them):
    // 100 for dealing games, 101 for Pool games; scorecards add them to the per-player-count keys.
    public static final int TwoDeck = 100;
    public static final int SingleDeck = 101;
    ConstraintLayout actionPanel;
    private Card trumpCard;
    PromoDialog2 confirmDialog;
    AnimatorSet cardAnimator;
    AnimatorSet fadeAnimator;
    ImageView firstImageView;
    ImageView centerImageView;
    ImageView centerImageView2;
    ResultDialog resultDialog;
    RewardDialog rewardDialog;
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
    public HashMap<Integer, PlayerSeat> playerHands;
    private FrameLayout handContainer;
    private int currentGamePhase;
    AnimatorSet animatorSet;
    private int messageCount;
    private TextView statusText2;
    private int baseScore = 100;
    private int alternateCode = 101;
    private boolean autoPlay = true;
    private final float cardWidth2;
    private final ArrayList<CardGroup> groupCards;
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
    // The mode flag for Points (ONE_ROUND); gameEnded is this part's own flag that stops card touches.
    boolean isGameOver, gameEnded;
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
    int gameType;
    private int totalRounds = 100;
    String currentPlayerName;
    private Card luckyCard;
    ImageView firstCardView;
    ImageView centerCardView;
    private boolean canShowCards = false;
    private boolean gameOver;
    boolean isLocked;
    private RelativeLayout actionLayout;
    ImageView dealImage;
    private int discardSaveState;
    private final ArrayList cardPanels = new ArrayList();
    AnimatorSet shakeAnimator;
    AnimatorSet showAnimator;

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
        gameEnded = false;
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
                if (gameEnded) {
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
                                showLeaveDialog();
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
        roundState.isUserTurn = roundState.currentSeat == 0;
        roundState.cardPicked = false;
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


    private static class ScoreComparator implements Comparator {
        private final int index;
        private final double score;

        public ScoreComparator(int index, double score) {
            this.index = index;
            this.score = score;
        }

        /**
         * Orders higher scores first, so sorting with this comparator gives a descending list. It
         * never returns 0, so equal scores come out in no fixed order.
         */
        public int compareScores(ScoreComparator a, ScoreComparator b) {
            if (a.score > b.score) {
                return -1;
            }
            return 1;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareScores((ScoreComparator) o1, (ScoreComparator) o2);
        }
    }

    /**
     * True only when the suits differ and the ranks match. The same card, or two cards of one
     * suit, gives false.
     */
    private boolean isSameRankDifferentSuit(Card card1, Card card2) {
        if (card1.getSuit().equals(card2.getSuit())) {
            return false;
        }
        if (!card1.getSuit().equals(card2.getSuit())) {
            return card1.getRank() == card2.getRank();
        }
        return false;
    }

    /**
     * Searches only seat 0's hand and matches by unique id rather than by object, so a different
     * Card instance with the same id still counts. Returns -1 when the card is not in that hand.
     */
    private int indexOfCard(Card card) {
        int colIndex = 0;
        for (int i = 0; i < ((PlayerSeat) playerHands.get(colIndex)).getCards().size(); i++) {
            if (((Card) ((PlayerSeat) playerHands.get(colIndex)).getCards().get(i)).getUniqueId() == card.getUniqueId()) {
                return i;
            }
        }
        return -1;
    }

    // Returns the seat indexes that share the lowest total score.
    private ArrayList findLowestScorePlayers(boolean activeOnly) {
        // Resets the shared lowest-scorer list on the round state each time, even though the
        // result is returned separately.
        roundState.lowestScorers = new ArrayList();
        ArrayList scores = new ArrayList();
        int i = 0;
        while (true) {
            if (i >= playerHands.size()) break;
            // With activeOnly, eliminated seats are left out entirely, so they can never be
            // reported as lowest.
            if (activeOnly) {
                if (!((PlayerSeat) playerHands.get(i)).isEliminated()) {
                    scores.add(new ScoreComparator(i, ((PlayerSeat) playerHands.get(Integer.valueOf(i))).calculateTotalScore()));
                }
            } else {
                scores.add(new ScoreComparator(i, ((PlayerSeat) playerHands.get(Integer.valueOf(i))).calculateTotalScore()));
            }
            i++;
        }
        // Sorts ascending, the reverse of ScoreComparator's own order, so the first entry holds
        // the lowest total. Ties are not ordered, but that does not matter because every tied
        // entry is collected below.
        Collections.sort(scores, new Comparator() {
            public int compareByScore(ScoreComparator a, ScoreComparator b) {
                if (a.score > b.score) {
                    return 1;
                }
                return -1;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareByScore((ScoreComparator) o1, (ScoreComparator) o2);
            }
        });
        ArrayList lowest = new ArrayList();
        // Keeps every seat whose score equals the first entry's score. For example, totals of 12,
        // 12 and 40 return both seats with 12. When no seat qualifies the loop never runs and the
        // list stays empty.
        for (ScoreComparator entry : (ArrayList<ScoreComparator>) scores) {
            if (entry.score == ((ScoreComparator) scores.get(0)).score) {
                lowest.add(Integer.valueOf(entry.index));
            }
        }
        return lowest;
    }

    private void restoreFromJson(JSONObject root) throws JSONException {
        // The game type sets exactly one of the mode flags, and initGame reads those flags later
        // to pick round counts.
        gameType = root.getInt("GameType");
        if (gameType == GameMode.TWO_ROUNDS) {
            dealing = true;
        } else if (gameType == GameMode.THREE_ROUNDS) {
            isDeclared = true;
        } else if (gameType == GameMode.OPEN_ROUNDS) {
            isDealGame = true;
        } else if (gameType == GameMode.ONE_ROUND) {
            isGameOver = true;
        }
        userPoints = root.getInt("userPoints");
        statusText3.setText(String.valueOf(userPoints));
        currentRound = root.getInt("currentRound");
        totalRounds = root.getInt("totalRound");
        // The round label shows the resumed round, as the next-round step writes it.
        if (dealing || isDeclared) {
            ((TextView) findViewById(ViewIds.roundText)).setText(getResources().getString(StringIds.roundLabel) + " " + currentRound + "/" + totalRounds);
        } else if (isDealGame) {
            ((TextView) findViewById(ViewIds.roundText)).setText(getResources().getString(StringIds.roundLabel) + " " + currentRound);
        }

        JsonConverter.populateUsers(this, root.getJSONArray("mUsers"), playerHands);
        roundState = new Deck(this, root.getJSONObject("irRoundFlags"));

        trumpCard = null;
        if (!root.isNull("MyTrumpCard90") || root.has("MyTrumpCard90")) {
            trumpCard = JsonConverter.parseCard(this, root.getJSONObject("MyTrumpCard90"));
        }
        // Hand cards start at the position of the cf view before the rearrange and arrange calls
        // at the end lay them out.
        for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
            card.setX(findViewById(ResourceIds2.cf).getX());
            card.setY(findViewById(ResourceIds2.cf).getY());
        }
        for (int hand = 0; hand < playerHands.size(); hand++) {
            for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(hand)).getCards()) {
                card.setLayoutParams(new FrameLayout.LayoutParams(card.get_BlindWidthUser(), card.get_BlindHeightUser()));
            }
        }
        selectedCards = JsonConverter.parseCardList(this, root.getJSONArray("userSelectedCardArray"));
        autoSortEnabled = root.getBoolean("isOneCardSelected");
        emptyRobotSlots = JsonConverter.parseEmptyRobots(this, root.getJSONArray("emptyRobot"));
        layoutSeats();
        // Below the minimum phase the table is rebuilt with the trump, stock and discard pile.
        // Otherwise every pile card is detached and the table views are hidden.
        if (currentGamePhase < RoundPhase.minPlayers) {
            if (trumpCard != null) {
                showSelectedCard(trumpCard);
                findViewById(ResourceIds2.wf).setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(trumpCard.get_BlindWidthUser(), trumpCard.get_BlindHeightUser());
                trumpCard.setLayoutParams(lp);
                trumpCard.setVisibility(View.VISIBLE);
                trumpCard.setX(findViewById(ResourceIds2.wf).getX());
                trumpCard.setY(findViewById(ResourceIds2.wf).getY() - UiUtils.dpToPx(3));
                // The trump card lies sideways under the wf marker, raised 3 dp, and the marker
                // itself is hidden.
                trumpCard.setRotation(-90f);
                trumpCard.setParentArray(Card.PARENT_TRUMP);
                trumpCard.showFace();
                ((ViewGroup) findViewById(ResourceIds2.N8)).addView(trumpCard, lp);
                trumpCard.bringToFront();
                logoView.setVisibility(View.VISIBLE);
                logoView.setClickable(true);
            }
            for (Card card : (ArrayList<Card>) roundState.getDeckCards()) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(card.get_BlindWidthUser(), card.get_BlindHeightUser());
                card.setLayoutParams(lp);
                card.setX(findViewById(ResourceIds2.Pe).getX());
                card.setY(findViewById(ResourceIds2.Pe).getY());
                card.showBack();
                // Only cards without a parent are attached, so restoring twice does not add a view
                // that already has a parent.
                if (card.getParent() == null) {
                    ((FrameLayout) findViewById(ResourceIds2.N8)).addView(card, lp);
                }
                card.setVisibility(View.VISIBLE);
                card.bringToFront();
                card.setOnClickListener(cardClickListener);
            }
            for (Card card : (ArrayList<Card>) roundState.getDiscardCards()) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(card.get_BlindWidthUser(), card.get_BlindHeightUser());
                card.setLayoutParams(lp);
                card.setX(findViewById(ResourceIds2.Xe).getX());
                card.setY(findViewById(ResourceIds2.Xe).getY());
                card.showFace();
                card.setRotation(0f);
                if (card.getParent() == null) {
                    ((FrameLayout) findViewById(ResourceIds2.N8)).addView(card, lp);
                }
                card.setVisibility(View.VISIBLE);
                card.bringToFront();
                card.setOnClickListener(cardClickListener);
                card.setParentArray(Card.PARENT_HAND);
                // This test uses the top discard, not the current card. If the top is wild or
                // matches the trump rank, every discard card is marked selected.
                if (roundState.getDiscardCards().size() > 0) {
                    Card topDiscard = roundState.getTopDiscard();
                    if (topDiscard.getSuitInt() == Card.WILD_SUIT || (getTrumpCard() != null && topDiscard.getRank() == getTrumpCard().getRank())) {
                        card.setParentArray(Card.PARENT_SELECTED);
                    }
                }
            }
            findViewById(ResourceIds2.Pe).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.Pe).bringToFront();
            findViewById(ResourceIds2.Xe).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.Li).bringToFront();
            checkEmptyDeck();
        } else {
            for (Card card : (ArrayList<Card>) roundState.getDiscardCards()) {
                card.setVisibility(View.GONE);
                if (card.getParent() != null) {
                    ((ViewGroup) card.getParent()).removeView(card);
                }
            }
            for (Card card : (ArrayList<Card>) roundState.getDeckCards()) {
                card.setVisibility(View.GONE);
                if (card.getParent() != null) {
                    ((ViewGroup) card.getParent()).removeView(card);
                }
            }
            findViewById(ResourceIds2.Pe).setVisibility(View.GONE);
            findViewById(ResourceIds2.Xe).setVisibility(View.GONE);
            findViewById(ResourceIds2.Li).setVisibility(View.GONE);
            findViewById(ResourceIds2.wf).setVisibility(View.GONE);
            findViewById(ResourceIds2.S1).setVisibility(View.GONE);
            if (trumpCard != null) {
                trumpCard.setVisibility(View.GONE);
            }
        }
        ((TextView) findViewById(ResourceIds2.Vx)).setText(UiUtils.formatCoins(gamePoints, false) + "*" + getResources().getString(StringIds.g3));
        BitmapUtils.loadPreferenceImage(this, ((PlayerSeat) playerHands.get(0)).getAvatarView());
        // Runs after the pile loops, so seat 0's cards always end up marked selected whatever was
        // set earlier.
        for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
            card.setParentArray(Card.PARENT_SELECTED);
        }
        findViewById(ResourceIds2.j8).requestLayout();
        findViewById(ResourceIds2.N8).requestLayout();
        findViewById(ResourceIds2.N8).bringToFront();
        rearrangeCards();
        updateTurnState();
        arrangeUserCards();
        updateLifeIndicators();
        showMessage();
    }

    private void initGame(boolean isReload) {
        if (isReload) {
            // GameType is read from the intent only on a reload. Otherwise the mode flags already
            // set are used as they stand.
            gameType = getIntent().getBundleExtra("dataBundle").getInt("GameType", GameMode.ONE_ROUND);
            if (gameType == GameMode.TWO_ROUNDS) {
                dealing = true;
            } else if (gameType == GameMode.THREE_ROUNDS) {
                isDeclared = true;
            } else if (gameType == GameMode.OPEN_ROUNDS) {
                isDealGame = true;
            } else if (gameType == GameMode.ONE_ROUND) {
                isGameOver = true;
            }
        }
        findViewById(ResourceIds2.u8).setVisibility(View.GONE);
        BaseBundle bundle = getIntent().getBundleExtra("dataBundle");
        // Both amounts default to 1 when missing from the bundle.
        gamePoints = bundle.getLong("gamePoints", 1L);
        buyInCoins = bundle.getLong("BuyInCoins", 1L);
        computeTimerDuration();
        if (dealing) {
            playerCount = 2;
            totalRounds = 2;
            currentRound = 1;
        } else if (isDeclared) {
            playerCount = bundle.getInt("totalPlayers", 6);
            totalRounds = 3;
            currentRound = 1;
        } else if (isDealGame) {
            playerCount = bundle.getInt("totalPlayers", 6);
            // -1 marks a game with no fixed round limit.
            totalRounds = -1;
            currentRound = 1;
        } else {
            // One-round games leave currentRound at its current value.
            playerCount = bundle.getInt("totalPlayers", 6);
            totalRounds = 1;
        }
        setupViews();
        scaleLayouts(false);
        initTable();
        createMessageHandler();
    }

    private int computeMeldScore(ScoreCardData data) {
        LinkedHashMap groups = data.getCardMap();
        int score = 0;
        if (groups.get(CardGroup.RUN) != null) {
            // Only the first group under RUN is scored. Any further run groups are ignored.
            ArrayList melds = (ArrayList) ((ArrayList) groups.get(CardGroup.RUN)).get(0);
            if (melds.size() != 0) {
                for (Card card : (ArrayList<Card>) melds) {
                    score += getCardPoints(card);
                }
            }
        }
        // The total is capped at 80. For example, cards worth 50 and 45 give 80, not 95.
        if (score >= 80) {
            return 80;
        }
        return score;
    }

    private void restoreSavedGame(final JSONObject saved) {
        try {
            playerCount = saved.getInt("totalPlayers");
            Home_Screen.coinsWhenStarted = saved.getLong("CoinsWhenStarted");
            gamePoints = saved.getLong("gamePoints");
            buyInCoins = saved.getLong("BuyInCoins");
            // These keys must match the spellings used when the game was saved, including
            // "currentGamephase" and "coinDedcution".
            currentGamePhase = saved.getInt("currentGamephase");
            coinDeduction = saved.getLong("coinDedcution");
            isDeckShuffled = saved.getBoolean("isDeckCardShuffle");
            autoPlay = saved.getBoolean("isOpenScorecard");
            setupViews();
            scaleLayouts(true);
            // A fresh round state is built here and then replaced by the saved one inside
            // restoreFromJson.
            roundState = new Deck(gamePoints);
            createMessageHandler();
            deckImage = createCardImageView();
            hideTableButtons();
            // When timerHandler is null, none of the saved data is restored to the table.
            if (timerHandler != null) {
                // Restoration waits 500 ms after the views are set up and scaled, so positions
                // read with getX and getY have been laid out.
                timerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            restoreFromJson(saved);
                            updateScoreBoard();
                            finishRestore(false, false, true);
                            refreshAd();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finishRestore(false, false, false);
                        }
                    }
                }, 500L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            initGame(false);
        }
    }

    // Moves ready-made melds to the bottom of the deck before it is reversed.
    private void dealToRobots(int gameType) {
        ArrayList dealtCards = new ArrayList();
        int groupCount = 0;
        int subGroupCount = 0;
        int dealType = 0;
        if (gameType == 1) {
            // nextInt(1) always returns 0, so this size is always 3.
            subGroupCount = new Random().nextInt(1) + 3;
            // 0 picks a run below, and 1 or 2 picks a set, so sets are chosen two times in three.
            dealType = new Random().nextInt(3);
            ArrayList run = MeldFinder.findRun(roundState.getDeckCards(), 3);
            if (run != null) {
                dealtCards.addAll(run);
                // Each found meld is removed from the deck right away, so later searches cannot
                // reuse its cards.
                roundState.getDeckCards().removeAll(run);
            }
            ArrayList extraRun = MeldFinder.collectRun(roundState.getDeckCards(), 3);
            if (extraRun != null) {
                dealtCards.addAll(extraRun);
                roundState.getDeckCards().removeAll(extraRun);
            }
            groupCount = 1;
        } else if (gameType == 2) {
            subGroupCount = new Random().nextInt(1) + 3;
            dealType = new Random().nextInt(3);
            ArrayList run = MeldFinder.findRun(roundState.getDeckCards(), new Random().nextInt(1) + 3);
            if (run != null) {
                dealtCards.addAll(run);
                roundState.getDeckCards().removeAll(run);
            }
            groupCount = 1;
        } else if (gameType == 3) {
            // Type 3 takes one two-card run and no further groups, because groupCount stays 0.
            ArrayList run = MeldFinder.findRun(roundState.getDeckCards(), 2);
            if (run != null) {
                dealtCards.addAll(run);
                roundState.getDeckCards().removeAll(run);
            }
        }
        for (int i = 0; i < groupCount; i++) {
            ArrayList cards = roundState.getDeckCards();
            ArrayList group = dealType == 0 ? MeldFinder.findRun(cards, subGroupCount) : MeldFinder.findSet(cards, subGroupCount);
            if (group != null) {
                dealtCards.addAll(group);
                roundState.getDeckCards().removeAll(group);
            }
        }
        // Inserting at the front and then reversing leaves the collected melds at the end of the
        // list, with their order reversed.
        roundState.getDeckCards().addAll(0, dealtCards);
        Collections.reverse(roundState.getDeckCards());
    }

	/**
	 * Chooses the table card that best fits the player's hand: cards completing pairs or sequences first,
	 * then sets, jokers, single-card matches, near matches and finally a random card.
	 */
	private void pickLuckyCard() {
		// Only seat 0's hand is analysed; the pick is always made for that seat, never for the
		// other players.
		ArrayList handCards = ((PlayerSeat) playerHands.get(0)).getHandCards();
		ArrayList pairMelds = new ArrayList<>();
		ArrayList sequenceMelds = new ArrayList<>();
		ArrayList gapMelds = new ArrayList<>();
		// Melds of two cards go to pairMelds, melds of three or more to sequenceMelds, and any
		// other size is logged and dropped. melds is used without a null check at the removal loop
		// below, so a null result from findMelds fails there even though this block guards it.
		ArrayList melds = MeldFinder.findMelds(handCards, 0);
		// Starts as a copy of the whole hand; every card that belongs to any meld is removed
		// below, so only unmatched cards are left for the gap and single-card passes.
		ArrayList looseCards = new ArrayList<>(handCards);
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		if (melds != null) {
			for (int i = 0; i < melds.size(); i++) {
				if (((Meld) melds.get(i)).getCards().size() == 2) {
					Card.sortCards(Card.RANK_ORDER, ((Meld) melds.get(i)).getCards());
					pairMelds.add((Meld) melds.get(i));
					Log.d("LuckyCardPick", "doublePair List: " + ((Meld) melds.get(i)).getCards().toString());
				} else if (((Meld) melds.get(i)).getCards().size() >= 3) {
					Card.sortCards(Card.RANK_ORDER, ((Meld) melds.get(i)).getCards());
					sequenceMelds.add((Meld) melds.get(i));
					Log.d("LuckyCardPick", "sequenceSet List: " + ((Meld) melds.get(i)).getCards().toString());
				} else {
					Log.d("LuckyCardPick", "extraMeld List: " + ((Meld) melds.get(i)).getCards().toString());
				}
			}
		}
		for (int i = 0; i < melds.size(); i++) {
			looseCards.removeAll(((Meld) melds.get(i)).getCards());
		}
		// gapMelds is filled from the loose cards only, so no card that already sits in a meld can
		// take part in a gap candidate.
		findGapMelds(looseCards, gapMelds);
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		if (gapMelds.size() != 0) {
			for (int i = 0; i < gapMelds.size(); i++) {
				Log.d("LuckyCardPick", "WithoutCenterCardList: " + ((Meld) gapMelds.get(i)).getCards().toString());
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- doublePairList SEQUENCE ------------- ");
		// Each pass walks the table cards from the last index down to zero, so when several cards
		// qualify, the one with the highest index wins. The passes run in a fixed priority order:
		// pair sequence, gap fill, longer-meld sequence, pair set, longer-meld set, joker or trump
		// rank, loose-card neighbour or same rank, then the two near-match passes. The first match
		// in that order returns at once and skips every later pass.
		for (int i = roundState.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) roundState.getCards().get(i);
			if (pairMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < pairMelds.size(); j++) {
				Meld meld = (Meld) pairMelds.get(j);
				ArrayList meldCards = ((Meld) pairMelds.get(j)).getCards();
				// Only melds of type 2 are tried here, and the final argument false asks for an
				// exact completion; the near-match passes further down make the same call with
				// true.
				if (meld.getType() == 2 && completesSequence(meldCards, card, false)) {
					luckyCard = (Card) roundState.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- WithoutCenterCardList ------------- ");
		for (int i = roundState.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) roundState.getCards().get(i);
			if (gapMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < gapMelds.size(); j++) {
				Meld meld = (Meld) gapMelds.get(j);
				ArrayList meldCards = ((Meld) gapMelds.get(j)).getCards();
				if (meld.getType() == 2 && fillsGap(meldCards, card)) {
					luckyCard = (Card) roundState.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- sequenceSetList SEQUENCE ------------- ");
		for (int i = roundState.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) roundState.getCards().get(i);
			if (sequenceMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < sequenceMelds.size(); j++) {
				Meld meld = (Meld) sequenceMelds.get(j);
				ArrayList meldCards = ((Meld) sequenceMelds.get(j)).getCards();
				if (meld.getType() == 2 && completesSequence(meldCards, card, false)) {
					luckyCard = (Card) roundState.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- doublePairList SET ------------- ");
		for (int i = roundState.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) roundState.getCards().get(i);
			if (pairMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < pairMelds.size(); j++) {
				Meld meld = (Meld) pairMelds.get(j);
				ArrayList meldCards = ((Meld) pairMelds.get(j)).getCards();
				// Set passes take only melds of type 1, so a pair is tried as a set only after all
				// the sequence and gap passes have failed.
				if (meld.getType() == 1 && completesSet(meldCards, card)) {
					luckyCard = (Card) roundState.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- sequenceSetList SET ------------- ");
		for (int i = roundState.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) roundState.getCards().get(i);
			if (sequenceMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < sequenceMelds.size(); j++) {
				Meld meld = (Meld) sequenceMelds.get(j);
				ArrayList meldCards = ((Meld) sequenceMelds.get(j)).getCards();
				if (meld.getType() == 1 && completesSet(meldCards, card)) {
					luckyCard = (Card) roundState.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- joker card ------------- ");
		for (int i = roundState.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) roundState.getCards().get(i);
			// A table card counts as a joker when its suit is the joker suit or when its rank
			// equals the trump card's rank. When getTrumpCard() returns null, only the suit test
			// applies.
			if (card.getSuitInt() == Card.SUIT_JOKER || (getTrumpCard() != null && card.getRank() == getTrumpCard().getRank())) {
				luckyCard = (Card) roundState.getCards().get(i);
				Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
				return;
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- single card ------------- ");
		for (int i = roundState.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) roundState.getCards().get(i);
			if (looseCards.size() == 0) {
				break;
			}
			for (int j = 0; j < looseCards.size(); j++) {
				Card looseCard = (Card) looseCards.get(j);
				// For each table card, every loose card is tried in list order. A sequence
				// neighbour is tested before a same-rank match, so when both hold for the same
				// pair, the result is the same table card either way.
				if (isSequenceNeighbour(looseCard, card)) {
					luckyCard = (Card) roundState.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
				if (isSameRank(looseCard, card)) {
					luckyCard = (Card) roundState.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- near by doublePairList ------------- ");
		for (int i = roundState.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) roundState.getCards().get(i);
			if (pairMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < pairMelds.size(); j++) {
				Meld meld = (Meld) pairMelds.get(j);
				ArrayList meldCards = ((Meld) pairMelds.get(j)).getCards();
				if (meld.getType() == 2 && completesSequence(meldCards, card, true)) {
					luckyCard = (Card) roundState.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- near by sequenceSetList ------------- ");
		for (int i = roundState.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) roundState.getCards().get(i);
			if (sequenceMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < sequenceMelds.size(); j++) {
				Meld meld = (Meld) sequenceMelds.get(j);
				ArrayList meldCards = ((Meld) sequenceMelds.get(j)).getCards();
				if (meld.getType() == 2 && completesSequence(meldCards, card, true)) {
					luckyCard = (Card) roundState.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- random card ------------- ");
		// This is the last fallback and always sets luckyCard. It throws if the table has no cards
		// left, because nextInt(0) rejects a bound of zero.
		int nextInt = new Random().nextInt(roundState.getCards().size());
		luckyCard = (Card) roundState.getCards().get(nextInt);
		Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
	}

	/**
	 * Clears the board and buttons, detaches any pending card, then shows the coin deduction for
	 * seat 0. The label is positioned 1200 ms later, floats up 40 dp over one second, and the
	 * table is reset 1000 ms after the float ends. Nothing is scheduled when timer is null, so in
	 * that case the coins are never deducted and the table is never reset.
	 */
	private void animateRoundEnd(final long score) {
		hideOverlay();

		for (Card card : (ArrayList<Card>) roundState.getCards()) {
			card.setVisibility(View.GONE);
		}

		for (Card card : (ArrayList<Card>) roundState.getTableCards()) {
			card.setVisibility(View.GONE);
		}

		sortButton.setVisibility(View.GONE);
		discardButton.setVisibility(View.GONE);
		actionPanel2.setVisibility(View.GONE);
		showButton.setVisibility(View.GONE);
		wildImage.setVisibility(View.INVISIBLE);
		discardView.setVisibility(View.INVISIBLE);
		dropHintImage.setVisibility(View.INVISIBLE);
		findViewById(ResourceIds2.game_root).requestLayout();
		actionLayout.setVisibility(View.INVISIBLE);
		// The pending card is made inert and removed from its parent before the reference is
		// cleared, so a late tap cannot act on a card that is no longer in play.
		if (trumpCard != null) {
			trumpCard.setClickable(false);
			trumpCard.setOnClickListener(null);
			trumpCard.setVisibility(View.VISIBLE);
			ViewGroup p = (ViewGroup) trumpCard.getParent();
			if (p != null) {
				p.removeView(trumpCard);
			}
		}
		trumpCard = null;
		logoView.setVisibility(View.GONE);
		((PlayerSeat) playerHands.get(0)).startLeftEffect();
		final FrameLayout scorePanel = addDeductionLabel(score);
		if (timerHandler != null) {
			timerHandler.schedule(new Runnable() {

				@Override
				public void run() {
					int[] loc = new int[2];
					((PlayerSeat) playerHands.get(0)).getActionRow().getLocationInWindow(loc);
					scorePanel.setX(loc[0] - UiUtils.dp(7));
					scorePanel.setY(loc[1]);
					ObjectAnimator transfer = ObjectAnimator.ofFloat(scorePanel, View.Y, scorePanel.getY(), scorePanel.getY() - UiUtils.dp(40));
					transfer.setDuration(1000);
					scorePanel.setVisibility(View.GONE);
					transfer.setInterpolator(new LinearInterpolator());
					transfer.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							hideOverlay();
							scorePanel.setVisibility(View.GONE);
							if (timerHandler != null)
								timerHandler.schedule(new Runnable() {
									@Override
									public void run() {
										resetTable();
									}
								}, 1000);
						}

						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							SoundManager.getInstance(PlayingScreen.this).play(SoundManager.COINS);
							scorePanel.setVisibility(View.VISIBLE);
							((PlayerSeat) playerHands.get(0)).deductCoins(score);
						}
					});
					transfer.start();
				}
			}, 1200);
		}
	}

	/**
	 * Builds a hidden coin label for seat pos, showing that seat's final prize. Sizes keep the
	 * artwork's proportions: the delta box is 113×35 units scaled to half of 35 dp, and the coin
	 * box is 159×51 units scaled to half of 51 dp. For example, if dp(35) is 70 px, height is 35,
	 * the delta width is 113 and the top margin is 47.
	 */
	private FrameLayout addPlayerScoreLabel(final int pos) {
		final FrameLayout label = (FrameLayout) getLayoutInflater().inflate(ResourceIdsSecondary.coin_label, null, true);
		label.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		((FrameLayout) findViewById(ResourceIds2.animation_layer)).addView(label);

		TextView coinsText = (TextView) label.findViewById(ResourceIds2.coins_text);
		TextView deltaText = (TextView) label.findViewById(ResourceIds2.delta_text);
		int height = (int) (UiUtils.dp(35) * 0.5f);
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) deltaText.getLayoutParams();
		p.width = (height * 113) / 35;
		p.height = height;
		p.leftMargin = (height * 10) / 35;
		p.topMargin = (height * 47) / 35;

		height = (int) (UiUtils.dp(51) * 0.5f);
		p = (FrameLayout.LayoutParams) coinsText.getLayoutParams();
		p.width = (height * 159) / 51;
		p.height = height;
		coinsText.setPadding(UiUtils.dp(12), 0, 0, 0);
		coinsText.setTypeface(UiUtils.typeface);
		coinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(28) * 0.5f);

		deltaText.setTypeface(UiUtils.typeface);
		deltaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(28) * 0.5f);
		deltaText.setVisibility(View.GONE);

		coinsText.setText(UiUtils.formatAmount(((PlayerSeat) playerHands.get(pos)).getFinalPrize(), true));
		label.setVisibility(View.INVISIBLE);
		if (timerHandler != null) {
			timerHandler.schedule(new Runnable() {
				@Override
				public void run() {
					int[] loc = new int[2];
					((PlayerSeat) playerHands.get(pos)).getActionRow().getLocationInWindow(loc);
					// This uses UiUtils.px, while addDeductionLabel's caller uses UiUtils.dp for
					// the same 7 offset.
					label.setX(loc[0] - UiUtils.px(7));
					label.setY(loc[1]);
				}
			}, 100);
		}
		return label;
	}

	/**
	 * The card is taken out of seat 0's hand only when the deck is both active and ready. When the
	 * deck is active but not ready, nothing happens and no message is shown. The clean-up steps
	 * below run in every case.
	 */
	private void discardCard(final Card card, boolean animate) {
		if (roundState.isUserTurn) {
			if (roundState.cardPicked) {
				((PlayerSeat) playerHands.get(0)).removeCard(card);
				((PlayerSeat) playerHands.get(0)).clearTurnFlags();
				// ds.isUserTurn is cleared before the card moves, so a second tap during the animation
				// falls into the not-your-turn branch and is not discarded again.
				roundState.isUserTurn = false;
				card.setOnTouchListener(null);
				if (animate) {
					animateCardToTarget(card, 0);
				} else {
					placeCard(card, 0, false, false);
				}
				hideOverlay();
			}
		} else {
			showMessage(getString(app.resources.StringIds.not_your_turn));
		}
		if (selectedCards.size() > 0) {
			dropAnimatingViews();
		}
		// Rearranging is skipped when animating; the animated path is left to handle layout after
		// the move.
		if (!animate)
			rearrangeCards();
		hideGroupButtons();
	}

	/**
	 * The returned label is invisible and unpositioned; the caller must set its place and show it.
	 */
	private FrameLayout addDeductionLabel(long deduction) {
		FrameLayout label = (FrameLayout) getLayoutInflater().inflate(ResourceIdsSecondary.coin_label, null, true);
		label.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		((FrameLayout) findViewById(ResourceIds2.animation_layer)).addView(label);

		TextView coinsText = (TextView) label.findViewById(ResourceIds2.coins_text);
		TextView deltaText = (TextView) label.findViewById(ResourceIds2.delta_text);
		deltaText.setVisibility(View.GONE);
		int height = (int) (UiUtils.dp(51) * 0.5f);
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) coinsText.getLayoutParams();
		p.width = (height * 159) / 51;
		p.height = height;
		coinsText.setPadding(UiUtils.dp(12), 0, 0, 0);
		coinsText.setTypeface(UiUtils.typeface);
		coinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(28) * 0.5f);
		coinsText.setText("-" + UiUtils.formatAmount(deduction, true));

		label.setVisibility(View.INVISIBLE);

		return label;
	}

	private ViewGroup buildCardStack(Card c) {
		Card card;
		String body;
		String sh;
		String hr;
		String di;
		String joker1;
		String joker2;
		// A joker shows the joker faces first and then four rank-1 faces. Any other card shows its
		// rank in four prefixes and then the two joker faces. Six images are always stacked.
		if (c.getSuitInt() == Card.SUIT_JOKER) {
			body = "j-21";
			sh = "j-22";
			hr = "k-1";
			di = "l-1";
			joker1 = "f-1";
			joker2 = "c-1";
		} else {
			body = "k-" + c.getRank();
			sh = "l-" + c.getRank();
			hr = "f-" + c.getRank();
			di = "c-" + c.getRank();
			joker1 = "j-21";
			joker2 = "j-22";
		}

		String[] cards = {body, sh, hr, di, joker1, joker2};
		int w = UiUtils.dp(80);
		// Height is about 72.33% of width, so an 80 dp width gives roughly 57.9 dp.
		int h = (int) (w * 0.7232999801635742);
		ViewGroup group = (FrameLayout) getLayoutInflater().inflate(ResourceIdsSecondary.card_stack, null);
		int offset = 0;
		for (int i = 0; i < cards.length; i++) {
			card = new Card(this);
			card.setImage(cards[i], w, h);
			card.setVisibility(View.VISIBLE);

			// Width and height are passed swapped (h, w) to the layout params, so each card
			// occupies a box w tall and h wide.
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(h, w);
			card.setLayoutParams(p);
			p.gravity = Gravity.CENTER_VERTICAL;
			p.leftMargin = offset;
			// Each card but the last shifts the next one right by 35% of h; for h=58 that is 20 px
			// per card, about 101 px across six cards.
			if (i != cards.length - 1)
				offset += h * 0.35f;
			group.addView(card, p);
		}
		return group;
	}

	private void dropCard(Card c) {
		if (roundState.isUserTurn) {
			if (roundState.cardPicked) {
				findViewById(ResourceIds2.show_overlay).setVisibility(View.VISIBLE);
				c.setOnTouchListener(null);
				placeCard(c, 0, false, true);

			} else {
				showMessage(getString(app.resources.StringIds.draw_card_first));
			}
		} else {
			showMessage(getString(app.resources.StringIds.not_your_turn));
		}
	}

	/**
	 * An eliminated seat 0 is charged before any dialog is shown: its final prize when cards can
	 * be shown, otherwise the buy-in. Choosing to continue afterwards does not refund this charge.
	 */
	private void showExitDialog() {
		if (((PlayerSeat) playerHands.get(0)).isEliminated()) {
			if (canShowCards) {
				((PlayerSeat) playerHands.get(0)).deductCoins(((PlayerSeat) playerHands.get(0)).getFinalPrize());
			} else {
				((PlayerSeat) playerHands.get(0)).deductCoins(buyInCoins);
			}
		}

		if (canShowCards) {
			resetTableTimed();
		} else {
			String body = ((PlayerSeat) playerHands.get(0)).isEliminated() ? getResources().getString(app.resources.StringIds.exit_lose_message)
					: getResources().getString(app.resources.StringIds.exit_message);

			// The promo dialog is used only when a network is available, ads are not removed, and
			// the app config allows dialogs; otherwise the plain action dialog is shown with the
			// same two actions.
			if (GamePreferences.isNetworkAvailable(UiUtils.context) && !GamePreferences.isAdsRemoved()
					&& GamePreferences.appConfig.isDialogAllowed()) {
				confirmDialog = new PromoDialog2(this, body, getResources().getString(app.resources.StringIds.quit),
						getResources().getString(app.resources.StringIds.continue_playing), PromoDialog2.MODE_SUCCESS, Boolean.FALSE).setPositiveListener(new PromoDialog2.OnButtonClickListener() {
							@Override
							public void onAction(View v, Dialog dialog) {
								// Taps within 200 ms of the previous one are ignored on quit and
								// within 500 ms on continue. Both buttons share lastClickTime2, so
								// a fast tap on one also blocks the other.
								if (SystemClock.elapsedRealtime() - lastClickTime2 < 200) {
									return;
								}
								lastClickTime2 = SystemClock.elapsedRealtime();
								dialog.dismiss();
								Home_Screen.leftGame = true;
								Log.d("__DEBUG_RESUME__", "saveDataToFile: 5 false");
								GamePreferences.setAutoSort(false);
								clearPlayerHands();
								closeScreen();
							}
						}).setNegativeListener(new PromoDialog2.OnButtonClickListener() {
							@Override
							public void onAction(View v, Dialog dialog) {
								if (SystemClock.elapsedRealtime() - lastClickTime2 < 500) {
									return;
								}
								lastClickTime2 = SystemClock.elapsedRealtime();

								dialog.dismiss();
								// If the limit is below the buy-in, the player cannot start
								// another round, so the screen closes instead of resetting.
								if (GamePreferences.getDurationLimit() < buyInCoins) {
									Home_Screen.lowCoins = true;
									clearPlayerHands();
									closeScreen();
									return;
								}

								// An eliminated player gets an immediate reset; anyone else goes
								// through the timed reset.
								if (((PlayerSeat) playerHands.get(0)).isEliminated()) {
									resetTable();
								} else {
									resetTableTimed();
								}
							}
						});
			} else {
				dialog = new ActionDialog(this, body, getResources().getString(app.resources.StringIds.quit),
						getResources().getString(app.resources.StringIds.continue_playing), ActionDialog.TYPE_2, Boolean.FALSE).setPositiveListener(new ActionDialog.OnDialogActionListener() {
					@Override
					public void onAction(View v, Dialog dialog) {
						if (SystemClock.elapsedRealtime() - lastClickTime2 < 200) {
							return;
						}
						lastClickTime2 = SystemClock.elapsedRealtime();
						dialog.dismiss();
						Home_Screen.leftGame = true;
						Log.d("__DEBUG_RESUME__", "saveDataToFile: 6 false");
						GamePreferences.setAutoSort(false);
						clearPlayerHands();
						closeScreen();
					}
				}).setNegativeListener(new ActionDialog.OnDialogActionListener() {
					@Override
					public void onAction(View v, Dialog dialog) {
						if (SystemClock.elapsedRealtime() - lastClickTime2 < 500) {
							return;
						}
						lastClickTime2 = SystemClock.elapsedRealtime();

						dialog.dismiss();
						if (GamePreferences.getDurationLimit() < buyInCoins) {
							Home_Screen.lowCoins = true;
							clearPlayerHands();
							closeScreen();
							return;
						}

						if (((PlayerSeat) playerHands.get(0)).isEliminated()) {
							resetTable();
						} else {
							resetTableTimed();
						}
					}
				});
			}
		}
	}

    // -----------------------------
// Flip the top deck card face up and place it
// -----------------------------
    private void animateDiscardFlip() {
        // Nothing happens on an empty deck.
        if (roundState.getCards().size() > 0) {
            final Card card = roundState.drawCard();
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
        // A tap on the dimmed area around game_screen closes the panel; the choices made stay.
        findViewById(Ids.show_settings_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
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

    private void moveCardToDiscardPile(Card card, int index) {
        // Touch is taken from every card in the user's hand first, so no other card can be dragged
        // while the discard flies.
        for (Card handCard : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
            handCard.setOnTouchListener(null);
        }
        hideOverlay();
        // Card touch stays off until the discard listener turns it on again, which stops a second
        // discard during the 325 ms move.
        roundState.cardTouchEnabled = false;
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(card, View.ALPHA, card.getAlpha(), 1.0F);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(card, View.X,
                findViewById(ViewIds.discardPile).getX() - UiUtils.scaledSize(1));
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(card, View.Y, findViewById(ViewIds.discardPile).getY());
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(card, View.SCALE_Y, 1.0F);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(card, View.SCALE_X, 1.0F);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(yAnimator, xAnimator, scaleYAnimator, scaleXAnimator, alphaAnimator);
        set.setDuration(325L);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new CardMoveEndListener(this, index, card));
        set.start();
    }

    private void exitGame() {
        if (timerHandler != null) {
            timerHandler.cancelAll();
            // cancelAll and clearing the queue together make sure no posted task runs on this
            // activity once it has finished.
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        if (cardAdHandler != null) {
            cardAdHandler.cancelAll();
            cardAdHandler.removeCallbacksAndMessages(null);
            cardAdHandler = null;
        }
        // The static instance is cleared before finish so callbacks that check getInstance treat
        // the screen as gone.
        instance = null;
        GamePreferences.setScreenState(ScreenState.EXITED);
        MyBaseClassActivity.inGame = false;
        finish();
        overridePendingTransition(0, GameAnims.exitAnim);
    }

    // Sizes the table background to 16:9 so that it covers the whole screen
    private void resizeTableBackground() {
        int height = GamePreferences.getScreenHeight();
        // 1.7778 is 16/9. For a 1080 px high screen the width is 1920; when that is narrower than
        // the screen, the width takes the screen width and the height is worked out from it
        // instead.
        int width = (int) (height * 1.7778F);
        if (width < GamePreferences.getScreenWidth()) {
            width = GamePreferences.getScreenWidth();
            height = (int) (width / 1.7778F);
        }
        // The background is only set once both sides cover the screen; otherwise the layout stays
        // as it is.
        if (height >= GamePreferences.getScreenHeight() && width >= GamePreferences.getScreenWidth()) {
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) findViewById(ViewIds.tableBackground).getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            ((ImageView) findViewById(ViewIds.tableBackground)).setImageResource(GameDrawables.tableBackground);
        }
    }

    private void rearrangeHand(boolean flip) {
        ((PlayerSeat) playerHands.get(0)).setCards(sortGroupCards(((PlayerSeat) playerHands.get(0)).getCards()));
        if (((PlayerSeat) playerHands.get(0)).getCards().size() > 0) {
            Card lastCard = ((PlayerSeat) playerHands.get(0)).getLastCard();
            lastCard.setVisibility(View.VISIBLE);
            lastCard.bringToFront();
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(lastCard, View.SCALE_Y, 1.0F);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(lastCard, View.SCALE_X, 1.0F);
            AnimatorSet set = new AnimatorSet();
            // Zero-length animations: the scale reset and flip end at once, and the listeners
            // simply run the steps in order on the animation frame.
            set.setDuration(0L);
            set.playTogether(scaleXAnimator, scaleYAnimator);
            set.setInterpolator(new LinearInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (flip) {
                        // Rotation runs from 0 to 0, so no flip is seen; this only provides start
                        // and end hooks for showing the face and rearranging.
                        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(lastCard, View.ROTATION_Y, 0.0F, 0.0F)
                                .setDuration(0L);
                        flipAnimator.setInterpolator(new LinearInterpolator());
                        flipAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                PlayingScreen.this.reArrangeCards();
                                PlayingScreen.this.updateLifeIndicators();
                            }

                            @Override
                            public void onAnimationStart(Animator animator) {
                                super.onAnimationStart(animator);
                                if (PlayingScreen.this.timerHandler != null) {
                                    PlayingScreen.this.timerHandler.postTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            lastCard.showFace();
                                        }
                                    }, 0L);
                                }
                            }
                        });
                        flipAnimator.start();
                    } else {
                        PlayingScreen.this.reArrangeCards();
                        PlayingScreen.this.updateLifeIndicators();
                    }
                    // The blocker is hidden right away in the flip case, before reArrangeCards
                    // runs in the flip's end callback.
                    PlayingScreen.this.findViewById(ViewIds.touchBlocker).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The full-screen blocker stops input while the new card is added to the hand.
                    PlayingScreen.this.findViewById(ViewIds.touchBlocker).setVisibility(View.VISIBLE);
                    if (flip) {
                        lastCard.showFace();
                    } else {
                        lastCard.showFace();
                    }
                }
            });
            set.start();
        }
    }

    private void showRoundWinners() {
        // State is saved before the 500 ms delay, so a resume taken during that gap already sees
        // the round as ended.
        saveGameState(RoundPhase.ROUND_END);
        if (timerHandler != null) {
            timerHandler.postTask(new Runnable() {
                @Override
                public void run() {
                    // A score card is added for every seat before the outcome is decided, using
                    // the same lastDiscard for each seat.
                    for (int index = 0; index < playerCount; index++) {
                        ((PlayerSeat) playerHands.get(index)).addScoreCard(new ScoreCardData(currentRound, index,
                                trumpCard, ((PlayerSeat) playerHands.get(index)).getCards()));
                    }
                    refreshPlayerSeats();
                    if (isGameOver) {
                        for (int index = 0; index < playerHands.size(); index++) {
                            ((PlayerSeat) playerHands.get(index)).showCardsFaceUp();
                        }
                        endRound(roundState.winners);
                        for (int index = 0; index < playerHands.size(); index++) {
                            ((PlayerSeat) playerHands.get(index)).setRankVisible(true);
                            ((PlayerSeat) playerHands.get(index)).getRankView().setVisibility(View.VISIBLE);
                            ((PlayerSeat) playerHands.get(index)).getRankView()
                                    .setTextColor(getResources().getColor(GameColors.rankText));
                            boolean isWinner = false;
                            // Winners are stored as boxed Integer seat indexes; a seat can be a
                            // winner without sharing a score.
                            for (Object winner : roundState.winners) {
                                if (index == ((Integer) winner).intValue()) {
                                    isWinner = true;
                                    break;
                                }
                            }
                            if (isWinner) {
                                ((PlayerSeat) playerHands.get(index)).getRankView()
                                        .setBackgroundResource(GameDrawables.rankWinnerBackground);
                                ((PlayerSeat) playerHands.get(index)).getRankView()
                                        .setText(getResources().getString(GameStrings.winner));
                            } else {
                                ((PlayerSeat) playerHands.get(index)).getRankView()
                                        .setBackgroundResource(GameDrawables.rankDefaultBackground);
                                ((PlayerSeat) playerHands.get(index)).getRankView()
                                        .setText(getResources().getString(GameStrings.prizeLabel) + " "
                                        + UiUtils.formatAmount(((PlayerSeat) playerHands.get(index)).getFinalPrize(), false));
                            }
                        }
                        startDealing();
                    } else if (!dealing && !isDeclared) {
                        if (isDealGame) {
                            canShowCards = checkAllMelded();
                            if (canShowCards) {
                                // In a deal game the round is only settled once all hands are
                                // melded; otherwise the lowest scorers are worked out and a result
                                // is shown, and play goes on.
                                roundState.winners = findLowestScorePlayers(true);
                                endRound(roundState.winners);
                                for (int index = 0; index < playerHands.size(); index++) {
                                    ((PlayerSeat) playerHands.get(index)).setRankVisible(true);
                                    ((PlayerSeat) playerHands.get(index)).getRankView().setVisibility(View.VISIBLE);
                                    ((PlayerSeat) playerHands.get(index)).getRankView()
                                            .setTextColor(getResources().getColor(GameColors.rankText));
                                    boolean isWinner = false;
                                    for (Object winner : roundState.winners) {
                                        if (index == ((Integer) winner).intValue()) {
                                            isWinner = true;
                                            break;
                                        }
                                    }
                                    if (isWinner) {
                                        ((PlayerSeat) playerHands.get(index)).getRankView()
                                                .setBackgroundResource(GameDrawables.rankWinnerBackground);
                                        ((PlayerSeat) playerHands.get(index)).getRankView()
                                                .setText(getResources().getString(GameStrings.winner));
                                    } else {
                                        ((PlayerSeat) playerHands.get(index)).getRankView()
                                                .setBackgroundResource(GameDrawables.rankDefaultBackground);
                                        ((PlayerSeat) playerHands.get(index)).getRankView()
                                                .setText(getResources().getString(GameStrings.prizeLabel) + " "
                                                + UiUtils.formatAmount(((PlayerSeat) playerHands.get(index)).getFinalPrize(),
                                                false));
                                    }
                                }
                                startDealing();
                            } else {
                                // The return value is ignored here, so roundState.winners keeps
                                // whatever value it had before when showRoundResult reads it.
                                findLowestScorePlayers(true);
                                showRoundResult(roundState.winners, 750L);
                            }
                        }
                    } else {
                        // Reached when dealing or a declaration is under way. Only the last round
                        // ends the match; earlier rounds just show the round result.
                        if (totalRounds == currentRound) {
                            roundState.winners = findLowestScorePlayers(false);
                            endRound(roundState.winners);
                            for (int index = 0; index < playerHands.size(); index++) {
                                ((PlayerSeat) playerHands.get(index)).setRankVisible(true);
                                ((PlayerSeat) playerHands.get(index)).getRankView().setVisibility(View.VISIBLE);
                                ((PlayerSeat) playerHands.get(index)).getRankView()
                                        .setTextColor(getResources().getColor(GameColors.rankText));
                                boolean isWinner = false;
                                for (Object winner : roundState.winners) {
                                    if (index == ((Integer) winner).intValue()) {
                                        isWinner = true;
                                        break;
                                    }
                                }
                                if (isWinner) {
                                    ((PlayerSeat) playerHands.get(index)).getRankView()
                                            .setBackgroundResource(GameDrawables.rankWinnerBackground);
                                    ((PlayerSeat) playerHands.get(index)).getRankView()
                                            .setText(getResources().getString(GameStrings.winner));
                                } else {
                                    ((PlayerSeat) playerHands.get(index)).getRankView()
                                            .setBackgroundResource(GameDrawables.rankDefaultBackground);
                                    ((PlayerSeat) playerHands.get(index)).getRankView()
                                            .setText(getResources().getString(GameStrings.prizeLabel) + " "
                                            + UiUtils.formatAmount(((PlayerSeat) playerHands.get(index)).getFinalPrize(),
                                            false));
                                }
                            }
                            // With dealing under way and a deck size of 2, the end message and the
                            // 1.5 s result are shown instead of starting a new deal.
                            if (dealing && getDeckSize() == 2) {
                                showMessage(getString(GameStrings.roundEndMessage));
                                showRoundResult(roundState.winners, 1500L);
                            } else {
                                startDealing();
                            }
                        } else {
                            findLowestScorePlayers(false);
                            showRoundResult(roundState.winners, 750L);
                        }
                    }
                }
            }, 500L);
        }
    }

    private void dealUserCards() {
        int cardCount = ((PlayerSeat) playerHands.get(0)).getCards().size();
        if (cardCount > 0) {
            float[] xPositions = computeCardPositions(cardCount, true);
            float[] yPositions = computeCardPositions(cardCount, false);
            for (int index = 0; index < cardCount; index++) {
                Card card = (Card) ((PlayerSeat) playerHands.get(0)).getCards().get(index);
                card.setVisibility(View.VISIBLE);
                card.bringToFront();
                ObjectAnimator xAnimator = ObjectAnimator.ofFloat(card, View.X, xPositions[index]);
                ObjectAnimator yAnimator = ObjectAnimator.ofFloat(card, View.Y, yPositions[index]);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(card, View.SCALE_X, 1.0F);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(card, View.SCALE_Y, 1.0F);
                AnimatorSet set = new AnimatorSet();
                set.setInterpolator(new LinearInterpolator());
                set.playTogether(xAnimator, yAnimator, scaleXAnimator, scaleYAnimator);
                set.setDuration(300L);
                // Each card starts 50 ms after the one before it; for 13 cards the last starts at
                // 650 ms and finishes at 950 ms.
                set.setStartDelay((index + 1) * 50);
                int cardIndex = index;
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Only the last card schedules the discard flip, 375 ms after it lands, so
                        // the flip comes after the whole hand is dealt.
                        if (cardIndex == cardCount - 1 && PlayingScreen.this.timerHandler != null) {
                            PlayingScreen.this.timerHandler.postTask(new Runnable() {
                                @Override
                                public void run() {
                                    PlayingScreen.this.animateDiscardFlip();
                                }
                            }, 375L);
                        }
                    }
                });
                set.start();
            }
        }
    }

    private void hidePopup() {
        resetPopupViews();
        // Pending auto-hide callbacks are cleared and the handler is replaced so an old 2.5 s
        // timer cannot close a newer popup.
        uiHandler2.removeCallbacksAndMessages(null);
        uiHandler2 = new Handler();
        Animation animation = AnimationUtils.loadAnimation(this, GameAnims.popupOut);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                PlayingScreen.this.findViewById(ViewIds.popupContainer).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
        findViewById(ViewIds.popupContent).startAnimation(animation);
    }

    // Selected cards form group 0, all other groups move up by one
    private void groupSelectedCards() {
        ArrayList cards = ((PlayerSeat) playerHands.get(0)).getCards();
        for (int index = 0; index < cards.size(); index++) {
            Card card = (Card) cards.get(index);
            // Every group id goes up by one first, which frees id 0 for the selected cards; the
            // ids of the groups left behind are tidied by sortCardGroups.
            card.setGroupId(card.getGroupId() + 1);
        }
        for (Card selected : (ArrayList<Card>) selectedCards) {
            for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
                // Cards are matched by unique id, not by reference, so selected entries that are
                // copies still find their card in the hand.
                if (card.getUniqueId() == selected.getUniqueId()) {
                    card.setGroupId(0);
                }
            }
        }
        sortCardGroups();
    }

    final void reArrangeCards() {
        reArrangeCardsOnGroupChange(false);
    }

    private void showPopup() {
        // A popup that is already showing is left alone; the call is ignored, not queued.
        if (findViewById(ViewIds.popupContainer).getVisibility() == View.GONE) {
            resetPopupViews();
            findViewById(ViewIds.popupContainer).setVisibility(View.VISIBLE);
            findViewById(ViewIds.popupContainer).bringToFront();
            findViewById(ViewIds.popupContent).startAnimation(AnimationUtils.loadAnimation(this, GameAnims.popupIn));
            uiHandler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayingScreen.this.hidePopup();
                }
            }, 2500L);
        }
    }

    // Only the first group can move right and only the last one can move left
    private void updateGroupMoveButtons() {
        for (int index = 0; index < groupCards.size(); index++) {
            // With a single group, index 0 is also the last index, but only the first-group branch
            // runs: it shows move-right only.
            if (index == 0) {
                ((CardGroup) groupCards.get(index)).getBtnMoveLeft().setVisibility(View.GONE);
                ((CardGroup) groupCards.get(index)).getBtnMoveRight().setVisibility(View.VISIBLE);
                ((CardGroup) groupCards.get(index)).getLeftButton().setVisibility(View.GONE);
                ((CardGroup) groupCards.get(index)).getRightButton().setVisibility(View.VISIBLE);
                ((CardGroup) groupCards.get(index)).getRightButton().bringToFront();
            } else if (index == groupCards.size() - 1) {
                ((CardGroup) groupCards.get(index)).getBtnMoveLeft().setVisibility(View.VISIBLE);
                ((CardGroup) groupCards.get(index)).getBtnMoveRight().setVisibility(View.GONE);
                ((CardGroup) groupCards.get(index)).getLeftButton().setVisibility(View.VISIBLE);
                ((CardGroup) groupCards.get(index)).getLeftButton().bringToFront();
                ((CardGroup) groupCards.get(index)).getRightButton().setVisibility(View.GONE);
            }
        }
    }

    final void reArrangeCardsOnGroupChange(boolean instant) {
        // The selection is dropped on every rearrange, so cards picked before a regroup are never
        // carried into the new layout.
        selectedCards.clear();
        selectedCards = new ArrayList<>();
        ((PlayerSeat) playerHands.get(0)).setCards(sortGroupCards(((PlayerSeat) playerHands.get(0)).getCards()));
        // Cards left alone in their group are moved into a new group after the last one
        ArrayList singleCards = new ArrayList<>();
        ArrayList hand = ((PlayerSeat) playerHands.get(0)).getCards();
        for (int index = 0; index < hand.size(); index++) {
            // Assumes at least two cards: with a single card the last-index check reads
            // hand.get(-1), and the index-0 check reads hand.get(1), so a one-card hand throws
            // here.
            if (index == hand.size() - 1
                    && ((Card) hand.get(index)).getGroupId() != ((Card) hand.get(index - 1)).getGroupId()) {
                singleCards.add((Card) hand.get(index));
                Log.d("Testing____", "ReArrangeCardsOnGroupChange: -->" + index);
            }
            // A middle card is alone only when its group id differs from both neighbours; the hand
            // was just sorted, so equal ids sit next to each other.
            if (index != 0 && index != hand.size() - 1
                    && ((Card) hand.get(index)).getGroupId() != ((Card) hand.get(index - 1)).getGroupId()
                    && ((Card) hand.get(index)).getGroupId() != ((Card) hand.get(index + 1)).getGroupId()) {
                singleCards.add((Card) hand.get(index));
                Log.d("Testing____", "ReArrangeCardsOnGroupChange: -->" + index);
            }
            // The first card is alone when the second card already belongs to another group.
            if (index == 0 && ((Card) hand.get(index)).getGroupId() != ((Card) hand.get(index + 1)).getGroupId()) {
                singleCards.add((Card) hand.get(index));
                Log.d("Testing____", "ReArrangeCardsOnGroupChange: -->" + index);
            }
        }
        if (!singleCards.isEmpty()) {
            // Every lone card gets the same new id, one past the last card's group, so all of them
            // end up together in a single trailing group rather than one group each.
            for (int index = 0; index < singleCards.size(); index++) {
                ((Card) singleCards.get(index)).setGroupId(((PlayerSeat) playerHands.get(0)).getLastCard().getGroupId() + 1);
            }
        }
        ((PlayerSeat) playerHands.get(0)).setCards(sortGroupCards(((PlayerSeat) playerHands.get(0)).getCards()));
        try {
            int cardCount = ((PlayerSeat) playerHands.get(0)).getCards().size();
            float[] xPositions = computeCardPositions(cardCount, true);
            float[] yPositions = computeCardPositions(cardCount, false);
            for (int index = 0; index < cardCount; index++) {
                Card card = (Card) ((PlayerSeat) playerHands.get(0)).getCards().get(index);
                card.setScaleX(1.0F);
                card.setScaleY(1.0F);
                card.setVisibility(View.VISIBLE);
                card.showFace();
                // Cards that were taken off the table, for example during a deal, are added back
                // to the user container before they are animated.
                if (card.getParent() == null) {
                    ((FrameLayout) findViewById(ViewIds.userCardsContainer)).addView(card);
                }
                ObjectAnimator xAnimator = ObjectAnimator.ofFloat(card, View.X, xPositions[index]);
                ObjectAnimator yAnimator = ObjectAnimator.ofFloat(card, View.Y, yPositions[index]);
                ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(card, View.ROTATION, 0.0F, 0.0F);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(xAnimator, yAnimator, rotationAnimator);
                // This duration is always replaced by the instant or 325 ms branch below, so
                // arrangeDelay has no effect on this set.
                set.setDuration(arrangeDelay);
                set.setInterpolator(new LinearInterpolator());
                if (instant) {
                    set.setDuration(0L);
                } else {
                    set.setDuration(325L);
                }
                int cardIndex = index;
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!instant) {
                            PlayingScreen.this.findViewById(ViewIds.touchBlocker).setVisibility(View.GONE);
                        }
                        // Touch is given back to each card only when its own move ends, so a card
                        // cannot be dragged while it is still flying into place.
                        card.setOnTouchListener(PlayingScreen.this.touchListener);
                        card.bringToFront();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The listener can fire after the screen is closed; the checks keep card
                        // state from being touched once the activity is finishing or gone.
                        if (PlayingScreen.getInstance() != null) {
                            if (!PlayingScreen.getInstance().isFinishing()) {
                                card.setParentArray(Card.USER_HAND);
                                // Only the last card's start triggers arrangeUserCards, so it runs
                                // once per rearrange, not once per card.
                                if (cardIndex == cardCount - 1) {
                                    if (instant) {
                                        // arrangeDelay is set here for later arranging: 0 after an
                                        // instant rearrange, 100 ms after an animated one.
                                        PlayingScreen.this.arrangeDelay = 0L;
                                    } else {
                                        PlayingScreen.this.arrangeDelay = 100L;
                                    }
                                    PlayingScreen.this.findViewById(ViewIds.userCardsContainer).requestLayout();
                                    PlayingScreen.this.arrangeUserCards();
                                }
                            } else {
                                Log.d(PlayingScreen.this.currentPlayerName, "onAnimationEnd: ");
                            }
                        }
                    }
                });
                set.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the joker card to the center of the joker slot after it rotates upright; the start
     * delay is 750 ms when show is set, 1500 ms otherwise.
     */
    final void animateOpeningCard(boolean show) {
        saveGameState(RoundPhase.SLOT_WIN);
        if (trumpCard != null) {
            View slot = (ImageView) findViewById(ResourceIds2.jokerSlot);
            trumpCard.setParentArray(Card.PARENT_DISCARD);
            int[] location = new int[2];
            findViewById(ResourceIds2.jokerSlot).getLocationInWindow(location);
            int targetX = location[0] + slot.getWidth() / 2 - trumpCard.getWidth() / 2;
            ObjectAnimator animator = ObjectAnimator.ofFloat(trumpCard, View.X, targetX).setDuration(1000L);
            View joker = trumpCard;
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
                    if (PlayingScreen.this.trumpCard != null) {
                        PlayingScreen.this.trumpCard.setClickable(false);
                        PlayingScreen.this.trumpCard.setOnClickListener(null);
                        PlayingScreen.this.trumpCard.setVisibility(View.VISIBLE);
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
            sequence.addListener(new CardDiscardStartListener(this, seat, card));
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
                            PlayingScreen.this.trumpCard.setVisibility(View.VISIBLE);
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
        trumpCard.setVisibility(View.INVISIBLE);
        // Grows from the right edge; after 2.5 s the layout collapses again by itself.
        Animation animation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(250L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation1) {
                PlayingScreen.this.findViewById(ResourceIds2.cardContainer).bringToFront();
                PlayingScreen.this.findViewById(ResourceIds2.tableLayout).requestLayout();
                PlayingScreen.this.logoView.setVisibility(View.INVISIBLE);
                PlayingScreen.this.trumpCard.setVisibility(View.INVISIBLE);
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
            card.setOnClickListener(cardClickListener);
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

    private void sizeViews() {

        rootLayout = (ConstraintLayout) findViewById(ResourceIds2.playRoot);

        int headerHeight = UiUtils.scale(212);
        ConstraintLayout.LayoutParams params_4 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.sidePanel).getLayoutParams();
        params_4.height = headerHeight;
        // Width keeps the 115:212 aspect of the panel; integer division floors, so for example a
        // height of 212 gives 115.
        params_4.width = headerHeight * 115 / 212;

        int logoHeight = UiUtils.scale(45);
        ConstraintLayout.LayoutParams params_33 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.ivDeal).getLayoutParams();
        params_33.height = logoHeight;
        params_33.width = logoHeight * 41 / 45;
        // A negative top margin of about a quarter of the logo height pulls it upward; a height of
        // 45 gives -10.
        params_33.topMargin = logoHeight * -10 / 45;
        dealImage = (ImageView) findViewById(ResourceIds2.ivDeal);
        dealImage.setOnClickListener(clickListener);

        int infoHeight = UiUtils.scale(33);
        ConstraintLayout.LayoutParams params_646 =  (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.infoBar).getLayoutParams();
        params_646.height = infoHeight;
        params_646.width = infoHeight*105/33;


        ((TextViewOutline) findViewById(ResourceIds2.tvInfoTop)).setTextSize(0, UiUtils.scale(15));
        ((TextViewOutline) findViewById(ResourceIds2.tvInfoTop)).setTypeface(UiUtils.typeface);


        ((TextViewOutline) findViewById(ResourceIds2.tvInfoBottom)).setTextSize(0, UiUtils.scale(15));
        ((TextViewOutline) findViewById(ResourceIds2.tvInfoBottom)).setTypeface(UiUtils.typeface);

        int scoreBarHeight = UiUtils.scale(98);
        ConstraintLayout.LayoutParams params_66 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.scorePanel).getLayoutParams();
        params_66.height = scoreBarHeight;
        params_66.width = scoreBarHeight*104/98;

        ((TextView) findViewById(ResourceIds2.tvFirstCard)).setTextSize(0, UiUtils.scale(11));
        ((TextView) findViewById(ResourceIds2.tvFirstCard)).setTypeface(UiUtils.typeface);

        int thumbHeight = UiUtils.scale(20);
        FrameLayout.LayoutParams params_16 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.ivFirstCard).getLayoutParams();
        params_16.height = thumbHeight;
        // All three card thumbnails use the same 26:20 aspect, so a height of 20 gives a width of
        // 26.
        params_16.width = thumbHeight*26/20;

        ((TextView) findViewById(ResourceIds2.tvCenterCard)).setTextSize(0, UiUtils.scale(11));
        ((TextView) findViewById(ResourceIds2.tvCenterCard)).setTypeface(UiUtils.typeface);

        int thumbHeight4 = UiUtils.scale(20);
        FrameLayout.LayoutParams params_43 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.ivCenterCard).getLayoutParams();
        params_43.height = thumbHeight4;
        params_43.width = thumbHeight4*26/20;

        ((TextView) findViewById(ResourceIds2.tvBottomCard)).setTextSize(0, UiUtils.scale(11));
        ((TextView) findViewById(ResourceIds2.tvBottomCard)).setTypeface(UiUtils.typeface);

        int thumbHeight2 = UiUtils.scale(20);
        FrameLayout.LayoutParams params_15 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.ivBottomCard).getLayoutParams();
        params_15.height = thumbHeight2;
        params_15.width = thumbHeight2*26/20;


        int picHeight = UiUtils.scale(40);
        ConstraintLayout.LayoutParams params_7 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.picFrame).getLayoutParams();
        params_7.height = picHeight;
        params_7.width = picHeight*104/40;

        int menuHeight = UiUtils.scale(33);
        LinearLayout.LayoutParams params_14 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.btnHelp).getLayoutParams();
        params_14.height = menuHeight;
        params_14.width = menuHeight * 91 / 33;

        ((TextViewOutline) findViewById(ResourceIds2.btnHelp)).setTextSize(0, UiUtils.scale(15));
        ((TextViewOutline) findViewById(ResourceIds2.btnHelp)).setTypeface(UiUtils.typeface);
        ((TextViewOutline) findViewById(ResourceIds2.btnHelp)).setPadding(0, 0, 0, UiUtils.scale(3));

        firstCardView = (ImageView) findViewById(ResourceIds2.ivFirstCard);
        centerCardView = (ImageView) findViewById(ResourceIds2.ivCenterCard);
        bottomImageView = (ImageView) findViewById(ResourceIds2.ivBottomCard);
        findViewById(ResourceIds2.btnHelp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Taps within 500 ms of the previous accepted tap are dropped, so a double tap
                // cannot open the help screen twice.
                if (SystemClock.elapsedRealtime() - PlayingScreen.this.lastClickTime2 < 500) {
                    return;
                }
                PlayingScreen.this.lastClickTime2 = SystemClock.elapsedRealtime();
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.clickSound);
                // The message is hidden before the help screen starts so it is not left showing
                // behind it.
                PlayingScreen.this.hideMessage();
                Intent intent = new Intent(PlayingScreen.this, HelpScreen.class);
                intent.putExtra("isForPlay", true);
                PlayingScreen.this.startActivity(intent);
                PlayingScreen.this.overridePendingTransition(AnimRes.activityEnter, AnimRes.activityExit);
            }
        });
    }

    private void updateGroupButtons() {
        // With only one group there is nowhere to move cards, so all move controls are hidden.
        if (groupCards.size()==1) {
            groupCards.get(0).getBtnAddHere().setVisibility(View.GONE);
            groupCards.get(0).getTvGroupTag().setVisibility(View.VISIBLE);
            groupCards.get(0).getBtnMoveLeft().setVisibility(View.GONE);
            groupCards.get(0).getBtnMoveRight().setVisibility(View.GONE);
            groupCards.get(0).getLeftButton().setVisibility(View.GONE);
            groupCards.get(0).getRightButton().setVisibility(View.GONE);
        } else {
            for (int i = 0; i < groupCards.size(); i++) {
                groupCards.get(i).getBtnAddHere().setVisibility(View.GONE);
                groupCards.get(i).getTvGroupTag().setVisibility(View.VISIBLE);

                // The first group can only move right and the last only left; middle groups get
                // both directions.
                if (i == 0) {
                    groupCards.get(i).getBtnMoveLeft().setVisibility(View.GONE);
                    groupCards.get(i).getBtnMoveRight().setVisibility(View.VISIBLE);
                    groupCards.get(i).getLeftButton().setVisibility(View.GONE);

                    groupCards.get(i).getRightButton().setVisibility(View.VISIBLE);
                    // bringToFront keeps the visible arrow above neighbouring card views so it
                    // receives taps.
                    groupCards.get(i).getRightButton().bringToFront();
                } else if (i == groupCards.size() - 1) {
                    groupCards.get(i).getBtnMoveLeft().setVisibility(View.VISIBLE);
                    groupCards.get(i).getBtnMoveRight().setVisibility(View.GONE);
                    groupCards.get(i).getLeftButton().setVisibility(View.VISIBLE);
                    groupCards.get(i).getLeftButton().bringToFront();

                    groupCards.get(i).getRightButton().setVisibility(View.GONE);
                } else if (i == groupCards.size() - 2 && groupCards.get(groupCards.size() - 1).getCardSize() == 1) {
                    groupCards.get(i).getBtnMoveLeft().setVisibility(View.VISIBLE);
                    groupCards.get(i).getBtnMoveRight().setVisibility(View.GONE);
                    groupCards.get(i).getLeftButton().setVisibility(View.VISIBLE);
                    groupCards.get(i).getLeftButton().bringToFront();

                    groupCards.get(i).getRightButton().setVisibility(View.GONE);
                } else {
                    groupCards.get(i).getBtnMoveLeft().setVisibility(View.VISIBLE);
                    groupCards.get(i).getBtnMoveRight().setVisibility(View.VISIBLE);
                    groupCards.get(i).getLeftButton().setVisibility(View.VISIBLE);
                    groupCards.get(i).getLeftButton().bringToFront();

                    groupCards.get(i).getRightButton().setVisibility(View.VISIBLE);
                    groupCards.get(i).getRightButton().bringToFront();
                }
            }

        }
    }

    // Picks the first non-joker card found in a sequence or set; falls back to the first hand card.
    private Card pickCardToThrow(ArrayList handCards, HashMap playerHands) {

        ArrayList<Meld> matchSequence = new ArrayList<>();
        // The finders work on a copy, so the caller's hand list keeps all its cards whatever the
        // extract calls remove.
        ArrayList<Card> handCopy = new ArrayList<>(handCards);
        // Order matters: adjacent runs are taken first, then gapped runs, then same-rank sets, so
        // a card used by an earlier pass is not available to a later one.
        MeldFinder.extractAdjacentRunsSimple(handCopy, null, matchSequence);


        MeldFinder.extractGappedRuns(handCopy, null, matchSequence);

        MeldFinder.extractSameRankSets(handCopy, matchSequence);

        for (Integer key : (Set<Integer>) playerHands.keySet()) {
            ArrayList<ArrayList<Card>> meldList = (ArrayList<ArrayList<Card>>) playerHands.get(key);
            // Every key in the map must map to a non-null list of card lists; a null value throws
            // here rather than being skipped.
            Objects.requireNonNull(meldList);
            for (ArrayList<Card> list : meldList) {
                if (list != null && list.size() > 0) {
                    // Each meld list of every seat is re-checked here and joins matchSequence only
                    // if it passes as a three-card-minimum sequence (type 2) or set (type 1);
                    // anything else is ignored.
                    Log.d("extraCardThrow", "extraCardThrow list: " + list);
                    if (MeldFinder.isValidSequence(list, 3) || MeldFinder.isValidSequenceByTempRank(list, 3)) {
                        Meld sequence = new Meld();
                        sequence.setCards(list);
                        sequence.setType(2);
                        matchSequence.add(sequence);

                    } else if (MeldFinder.isSet(list, 3) || MeldFinder.isValidSet(list, 3)) {
                        Meld sequence = new Meld();
                        sequence.setCards(list);
                        sequence.setType(1);
                        matchSequence.add(sequence);
                    }
                }

            }
        }
        // Melds are scanned in the order added (hand melds first, then seat melds) and the first
        // card that is neither a joker-suit card nor of the trump card's rank is returned, so wild
        // cards are never picked from a meld.
        if (matchSequence.size() > 0) {
            for (int i = 0; i < matchSequence.size(); i++) {
                Log.d("extraCardThrow", "extraCardThrow: " + matchSequence.get(i).getCards());
                if (matchSequence.get(i).getType() == 2) {
                    for (int j = 0; j < matchSequence.get(i).getCards().size(); j++) {
                        Card card = (Card) matchSequence.get(i).getCards().get(j);
                        // When getTrumpCard() is null, only the joker-suit test applies and any
                        // other card qualifies.
                        if (card.getSuitInt() != Card.JOKER_SUIT &&
                                (getTrumpCard() == null || card.getRank() != getTrumpCard().getRank())) {
                            return card;
                        }
                    }
                } else if (matchSequence.get(i).getType() == 1) {
                    for (int j = 0; j < matchSequence.get(i).getCards().size(); j++) {
                        Card card = (Card) matchSequence.get(i).getCards().get(j);
                        if (card.getSuitInt() != Card.JOKER_SUIT &&
                                (getTrumpCard() == null || card.getRank() != getTrumpCard().getRank())) {
                            return card;
                        }
                    }
                }
            }
        }
        // Fallback when no meld yields a plain card; handCards must hold at least one card or this
        // throws.
        return (Card) handCards.get(0);
    }

    private void layoutOverlays() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.typeWriterFrame).getLayoutParams();
        layoutParams.rightMargin = UiUtils.scale(160);
        layoutParams.bottomMargin = UiUtils.scale(20);
        ConstraintLayout.LayoutParams params_13 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.twMessage).getLayoutParams();
        params_13.leftMargin = UiUtils.scale(5);
        params_13.topMargin = UiUtils.scale(15);
        ((TypeWriter) findViewById(ResourceIds2.twMessage)).setTextSize(0, UiUtils.scale(8));
        ((TypeWriter) findViewById(ResourceIds2.twMessage)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds2.tvCenterMessage)).setTextSize(0, UiUtils.scale(25));
        ((TextView) findViewById(ResourceIds2.tvCenterMessage)).setTypeface(UiUtils.typeface);


        FrameLayout.LayoutParams params_17 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.cardSlot).getLayoutParams();
        params_17.height = getCardDimensions()[1];
        params_17.width = getCardDimensions()[0];
        params_17.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        int margin = UiUtils.scale(50);
        FrameLayout.LayoutParams params_18 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.ivBackground).getLayoutParams();
        ((ImageView) findViewById(ResourceIds2.ivBackground)).setScaleType(ImageView.ScaleType.FIT_XY);
        // The background is stretched with FIT_XY inside a 50-unit scaled margin on every side.
        params_18.setMargins(margin, margin, margin, margin);

        // Despite its name this holds the card height from index 1.
        int widht = getCardDimensions()[1];

        FrameLayout.LayoutParams params_1112 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.deckCard).getLayoutParams();
        // The deck card reuses the card aspect ratio; at a height of 112 it is 81 wide with a
        // right margin of 110 and a bottom margin of 20.
        params_1112.width = (int) (widht * 0.7232999801635742);
        params_1112.height = widht;
        params_1112.rightMargin = (int) (widht * ((float) 110) / 112);
        params_1112.bottomMargin = (int) ((float) (widht * 20) / 112);
        layoutDeckViews();
    }

    /**
     * Each selected card is moved down by scale(15) and the selection is then emptied; calling
     * this twice does not move cards twice because the list is empty after the first call.
     */
    final void dropAnimatingViews() {
        Iterator it = selectedCards.iterator();
        while (it.hasNext()) {
            View view = (Card) it.next();

            view.setY(view.getY() + UiUtils.scale(15));
        }
        selectedCards.clear();
    }

    /**
     * The map is always cleared; the delayed turn is scheduled only when turn is non-zero and a
     * scheduler exists.
     */
    final void resetPlayersMap(HashMap map, int turn) {
        map.clear();
        if (turn == 0 || this.timerHandler == null) {
            return;
        }
         // playTurn runs 50 ms later on the scheduler rather than within this call.
         timerHandler.postDelayed(new Runnable() {

            public void run() {
                PlayingScreen.this.playTurn(turn);
            }
        }, (long) 50);

    }

    // Hides the move buttons of every group that holds a single card.
    private void hideSingleGroupButtons() {
        // Works on a copy of seat 0's cards and assumes they are ordered so cards of one group are
        // contiguous; groupIndex counts group changes and must line up with the index of
        // groupCards.
        ArrayList<Card> cards=new ArrayList<>(playerHands.get(0).getCards());
        int groupId=0;
        int count=0;
        int groupIndex=0;
        for (int i = 0; i < cards.size(); i++) {
            Card card=cards.get(i);
            // The first card opens the first run of group ids with count 1.
            if (i==0){
                groupId=card.getGroupId();
                count=1;
                groupIndex=0;
            }else {
                if (card.getGroupId()==groupId){
                    count++;
                }else if (card.getGroupId()!=groupId){
                    // A run that ended with exactly one card marks a single-card group, whose move
                    // controls are hidden.
                    if (count==1){
                        groupCards.get(groupIndex).getBtnMoveLeft().setVisibility(View.GONE);
                        groupCards.get(groupIndex).getBtnMoveRight().setVisibility(View.GONE);
                        groupCards.get(groupIndex).getLeftButton().setVisibility(View.GONE);
                        groupCards.get(groupIndex).getRightButton().setVisibility(View.GONE);
                    }
                    groupId=card.getGroupId();
                    groupIndex+=1;
                    count=1;
                }
                // The last card closes the final run, which the change-of-group branch never sees;
                // a one-card hand never reaches this check because index 0 takes the first branch.
                if (i==cards.size()-1){
                    if (count==1){
                        groupCards.get(groupIndex).getBtnMoveLeft().setVisibility(View.GONE);
                        groupCards.get(groupIndex).getBtnMoveRight().setVisibility(View.GONE);
                        groupCards.get(groupIndex).getLeftButton().setVisibility(View.GONE);
                        groupCards.get(groupIndex).getRightButton().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * extraViews itself is left unchanged; only the views are hidden and detached from their
     * parents.
     */
    final void removeExtraViews() {
        int size = extraViews.size();

        for (int i = 0; i < size; i++) {
            View view = (View) extraViews.get(i);
            view.setVisibility(View.GONE);
            // A failure to detach one view is logged and the loop continues with the rest.
            try {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the list with one score label per player, in seat order from 0 to playerCount - 1.
     */
    private void rebuildExtraViews() {
        extraViews.clear();
        for (int i = 0; i < playerCount; i++) {
            extraViews.add(addPlayerScoreLabel(i));
        }
    }

    private void computeNotchSize() {
        int[] location = new int[2];
        int[] locationView = new int[2];
        getWindow().getDecorView().findViewById(android.R.id.content).getLocationInWindow(location);
        getWindow().getDecorView().findViewById(android.R.id.content).getLocationOnScreen(locationView);
        // The difference between the on-screen and in-window x positions of the content view is
        // stored in turnIndex; for example a content view at screen x 80 and window x 0 gives 80.
        this.turnIndex = locationView[0] - location[0];

        Log.d("notch_size", "setNotch: " + this.turnIndex);

    }

    /**
     * Every card whose unique id matches is removed, not only the first, and the list is changed
     * in place.
     */
    private void removeCardById(Card card, ArrayList cardArrayList) {
        Iterator iterator = cardArrayList.iterator();
        while (iterator.hasNext()) {
            Log.d("error_check", "run: while loop 2");


            if (card.getUniqueId() == ((Card) iterator.next()).getUniqueId()) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns {width, height}: height is scale(112) and width is about 0.7233 of it, for example
     * 112 gives 81.
     */
    final int[] getCardDimensions() {
        int[] iArr = new int[2];
        iArr[1] = UiUtils.scale(112);
        iArr[0] = (int) (iArr[1] * 0.7232999801635742);
        return iArr;
    }



    private void updateScoreBoard() {
        ConstraintLayout.LayoutParams params_6 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.scoreBoard).getLayoutParams();
        int scoreHeight = UiUtils.scale(120);
        params_6.height = scoreHeight;
        // The board keeps a 150:120 aspect, so a height of 120 gives a width of 150.
        params_6.width = scoreHeight*150/120;
        findViewById(ResourceIds2.scoreBoardContent).setPadding(UiUtils.scale(5), UiUtils.scale(6), UiUtils.scale(5), UiUtils.scale(12));


        int sizeImage10 = UiUtils.scale(20);
        LinearLayout.LayoutParams params_8 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.iconEntry).getLayoutParams();
        params_8.height = sizeImage10;
        params_8.width = sizeImage10;


        LinearLayout.LayoutParams params_7 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.iconPrize).getLayoutParams();
        params_7.height = sizeImage10;
        params_7.width = sizeImage10;

        LinearLayout.LayoutParams params_10 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.iconPoints).getLayoutParams();
        params_10.height = sizeImage10;
        params_10.width = sizeImage10;


        int fontSize10 = UiUtils.scale(16);
        TextView textView_12 = (TextView) findViewById(ResourceIds2.tvEntryLabel);
        textView_12.setTypeface(UiUtils.typeface);
        textView_12.setTextSize(0, fontSize10);

        TextView textView_9 = (TextView) findViewById(ResourceIds2.tvEntryValue);
        textView_9.setTypeface(UiUtils.typeface);
        textView_9.setTextSize(0, fontSize10);
        TextView textView_8 = (TextView) findViewById(ResourceIds2.tvPrizeLabel);
        textView_8.setTypeface(UiUtils.typeface);
        textView_8.setTextSize(0, fontSize10);
        TextView textView_6 = (TextView) findViewById(ResourceIds2.tvPrizeValue);
        textView_6.setTypeface(UiUtils.typeface);
        textView_6.setTextSize(0, fontSize10);
        TextView textView_13 = (TextView) findViewById(ResourceIds2.tvRound);
        textView_13.setTypeface(UiUtils.typeface);
        textView_13.setTextSize(0, fontSize10);


        TextView textView_11 = (TextView) findViewById(ResourceIds2.tvPoints);
        textView_11.setTypeface(UiUtils.typeface);
        textView_11.setTextSize(0, fontSize10);


        // All rows are hidden first, then only those of the first matching state are shown; the
        // branches are checked in the order game over, deal game, dealing, declared.
        findViewById(ResourceIds2.rowEntry).setVisibility(View.GONE);
        findViewById(ResourceIds2.rowPrize).setVisibility(View.GONE);
        findViewById(ResourceIds2.rowRound).setVisibility(View.GONE);
        findViewById(ResourceIds2.rowPoints).setVisibility(View.GONE);

        if (isGameOver) {
            findViewById(ResourceIds2.rowPoints).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ResourceIds2.tvPoints)).setText(UiUtils.formatAmount(gamePoints, false) + "*" + getResources().getString(StringIds.points));

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.iconPoints).getLayoutParams();
            layoutParams4.height = UiUtils.scale(20);
            layoutParams4.width = UiUtils.scale(20);

            ((TextView) findViewById(ResourceIds2.tvPoints)).setTextSize(0, UiUtils.scale(18));
            ((TextView) findViewById(ResourceIds2.tvPoints)).setTypeface(UiUtils.typeface);
        } else if (isDealGame) {
            findViewById(ResourceIds2.rowEntry).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.rowPrize).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.rowRound).setVisibility(View.VISIBLE);

            ((TextView) findViewById(ResourceIds2.tvEntryValue)).setText(UiUtils.formatAmount(buyInCoins, false));
            ((TextView) findViewById(ResourceIds2.tvPrizeValue)).setText(UiUtils.formatAmount((buyInCoins * (playerCount - 1)), false));
            ((TextView) findViewById(ResourceIds2.tvRound)).setText(String.format(getResources().getString(StringIds.round) + " %d", currentRound));

            ((TextView) findViewById(ResourceIds2.tvEntryLabel)).setText(getResources().getString(StringIds.dealEntryLabel) + " ");
        } else if (dealing) {
            findViewById(ResourceIds2.rowEntry).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.rowPrize).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.rowRound).setVisibility(View.VISIBLE);

            ((TextView) findViewById(ResourceIds2.tvEntryValue)).setText(UiUtils.formatAmount(gamePoints, false));
            ((TextView) findViewById(ResourceIds2.tvPrizeValue)).setText(UiUtils.formatAmount(gamePoints, false));

            ((TextView) findViewById(ResourceIds2.tvRound)).setText(String.format(getResources().getString(StringIds.round) + " %d/%d", currentRound, totalRounds));

            ((TextView) findViewById(ResourceIds2.tvEntryLabel)).setText(getResources().getString(StringIds.roundEntryLabel) + " ");
        }else if (isDeclared){
            findViewById(ResourceIds2.rowRound).setVisibility(View.VISIBLE);

            ((TextView) findViewById(ResourceIds2.tvRound)).setText((String.format(getResources().getString(StringIds.round) + " %d/%d", currentRound, totalRounds)));
        }

        // Per-seat score labels appear only from round 2 onward and not once the game is over; an
        // eliminated seat shows the eliminated text in place of its score and has its actions
        // disabled.
        if (!isGameOver && currentRound > 1) {
            // This loop fetches seats 0 to size - 1 by key, so the map keys must be exactly those
            // indices.
            for (int i = 0; i < playerHands.size(); i++) {

                playerHands.get(i).getRankView().setVisibility(View.VISIBLE);
                playerHands.get(i).getRankView().setTextColor(getResources().getColor(ColorRes.scoreText));
                playerHands.get(i).getRankView().setBackgroundResource(ResourceIds.scoreBackground);
                playerHands.get(i).getRankView().setText(String.format("%s " + getResources().getString(StringIds.points), UiUtils.formatAmount(playerHands.get(i).getTotalScorePoints(), false)));
                if (((PlayerSeat) playerHands.get(i)).isEliminated()) {
                    playerHands.get(i).getRankView().setText(getResources().getString(StringIds.eliminated));
                }
                playerHands.get(i).setActionsEnabled(!playerHands.get(i).isEliminated());

            }

        }
    }

    private void setupPlayer(int i) {

        ArrayList<Integer> indexList = new ArrayList<>();
        // Avatar indices are shuffled here so that robot seats pick names and images in a random
        // order.
        for (int index = 0; index < PlayerSeat.avatarImageIds.length; index++) {
            indexList.add(index);
        }
        Collections.shuffle(indexList);
        switch (i) {
            case 0:
                ((PlayerSeat) playerHands.get(0)).setCoins(GamePreferences.getDurationLimit());
                ((PlayerSeat) playerHands.get(0)).setName(GamePreferences.getNickname());
                BitmapUtils.loadPreferenceImage(this, ((PlayerSeat) playerHands.get(0)).getAvatarView());
                break;
            default:

                // When gamePoints is 1, robot coins scale with the buy-in; otherwise they scale
                // with gamePoints × 80. The random factor is 25–44, multiplied by the player count
                // as well.
                if (gamePoints == 1) {
                    ((PlayerSeat) playerHands.get(i)).setCoins((((new Random().nextInt(20) + 25) * playerCount) * (buyInCoins)));
                } else {
                    ((PlayerSeat) playerHands.get(i)).setCoins((((new Random().nextInt(20) + 25) * gamePoints * playerCount) * 80));
                }

                ((PlayerSeat) playerHands.get(i)).setName(PlayerSeat.avatarNames[indexList.get(i)]);
                ((PlayerSeat) playerHands.get(i)).setImageIndex(indexList.get(i));
                break;
        }
    }

    /**
     * Deals again when no cards remain in the deck.
     */
    private void checkEmptyDeck() {
        // A new deal starts only when the remaining pile is empty.
        if (roundState.getRemainingCards().size() == 0) {
            dealCards();
        }
    }

    private void animateCardFlip() {
        prepareCardViews();

        float viewDuration_each;
        float viewDuration_delay;
        float flipStart;
        float flipEnd;
        viewDuration_each = 250f;
        viewDuration_delay = 34f;
        flipStart = 180f;
        flipEnd = 0f;


        // Each flip lasts 1.5 × 250 = 375 ms, rotating from 180° to 0° around the Y axis.
        int flipDuration = (int) (viewDuration_each * 1.5f);
        int flipDelay = (int) (viewDuration_delay);


        int cardCount = ((PlayerSeat) playerHands.get(0)).getCards().size();
        ArrayList<ObjectAnimator> animators = new ArrayList<>();
        int delayIndex = 0;
        // Cards are walked from last to first, so the rightmost card starts flipping first and
        // each card to its left starts 34 ms later; with 13 cards the last one starts at 12 × 34 =
        // 408 ms.
        for (int i = cardCount - 1; i >= 0; i--, delayIndex++) {
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(
                    (Card) ((PlayerSeat) playerHands.get(0)).getCards().get(i),
                    View.ROTATION_Y,
                    flipStart,
                    flipEnd
            );
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setDuration(flipDuration);
            rotateAnimator.setStartDelay(delayIndex * flipDelay);
            animators.add(rotateAnimator);
        }
        int totalAnimators = animators.size();
        for (int i = 0; i < totalAnimators; i++) {
            ObjectAnimator animator = animators.get(i);
            int position = i;
            Card card = (Card) animator.getTarget();
            // An animator without a card target is skipped, so it gets neither the touch listener
            // nor an end listener, and the trailing post never runs for it.
            if (card == null) continue;
            card.setOnTouchListener(touchListener);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Only the animator built last, which belongs to card 0 and starts latest,
                    // schedules the follow-up work 1 s after it ends, so that work runs once per
                    // deal and not once per card.
                    if (position == totalAnimators - 1) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                autoPlay = false;

                                refreshAd();
                                updateLifeIndicators();
                                showMessage();
                            }
                        }, 1000);

                    }

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (timerHandler != null)
                        timerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                card.resetState();
                                if (findViewById(ViewIds.hand_panel).getVisibility() == View.GONE) {
                                    findViewById(ViewIds.hand_panel).setVisibility(View.VISIBLE);
                                }
                            }
                        }, (long) (flipDuration / 2f));
                }
            });

            animator.start();
        }

        //Rearrange cards after all card flip

        if (timerHandler != null)
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rearrangeCards();
                }
            }, 1000);
    }

    /**
     * Returns the first two cards, in sorted order, that share a rank but differ in suit, or null
     * if there is no such pair. The input list is copied before sorting and is not changed.
     */
    private ArrayList findDoubleCards(ArrayList cs) {

        Log.d("getDubble", "arrayList: " + cs.toString());

        ArrayList cards = new ArrayList(cs);
        Card.sortCards(Card.SORT_ORDER, cards);
        ArrayList ra = new ArrayList();
        Card pre = null;
        for (int i = 0; i < cards.size(); i++) {
            if (i == 0) {
                pre = (Card) cards.get(i);
                ra.add(pre);
            } else {
                Card temp;
                temp = (Card) cards.get(i);
                if (temp.getRank() == pre.getRank()) {
                    if (temp.getSuitInt() != pre.getSuitInt()) {
                        ra.add(temp);
                        return ra;
                    } else {
                        // Same rank and same suit does not count as a pair, so the scan starts
                        // again from this card.
                        ra.clear();
                        pre = temp;
                        ra.add(pre);
                    }
                } else {
                    ra.clear();
                    pre = temp;
                    ra.add(pre);
                }
            }
        }

        Log.d("getDubble", "Return :  " + null);
        return null;
    }

    private void dealNewRound(boolean playerAdded) {

        if (!playerAdded) {
            ArrayList<Integer> indexList = new ArrayList<>();
            for (int index = 0; index < PlayerSeat.avatarImageIds.length; index++) {
                indexList.add(index);
            }
            Collections.shuffle(indexList);

            ((PlayerSeat) playerHands.get(0)).setCoins(GamePreferences.getDurationLimit());
            ((PlayerSeat) playerHands.get(0)).setName(GamePreferences.getNickname());
            BitmapUtils.loadPreferenceImage(this, ((PlayerSeat) playerHands.get(0)).getAvatarView());

            // Seat 0 is the user and is filled from preferences; robot seats 1..playerCount−1 each
            // take a distinct shuffled avatar, so playerCount must not exceed the number of
            // avatars.
            for (int i = 1; i < playerCount; i++) {
                if (gamePoints == 1) {
                    ((PlayerSeat) playerHands.get(i)).setCoins((((new Random().nextInt(20) + 25) * playerCount) * (buyInCoins)));
                } else {
                    ((PlayerSeat) playerHands.get(i)).setCoins((((new Random().nextInt(20) + 25) * (gamePoints) * playerCount) * 80));
                }

                ((PlayerSeat) playerHands.get(i)).setName(PlayerSeat.avatarNames[indexList.get(i)]);
                ((PlayerSeat) playerHands.get(i)).setImageIndex(indexList.get(i));

            }

            for (int i = 0; i < playerCount; i++) {
                ((PlayerSeat) playerHands.get(i)).startLeftEffect();
            }
        } else {
            for (int i = 0; i < playerCount; i++) {
                ((PlayerSeat) playerHands.get(i)).startLeftEffect();
                ((PlayerSeat) playerHands.get(i)).getTimerView().setVisibility(View.GONE);
                ((PlayerSeat) playerHands.get(i)).getRankView().setVisibility(View.GONE);
                ((PlayerSeat) playerHands.get(i)).startRightEffect();
            }
            ((PlayerSeat) playerHands.get(0)).setCoins(GamePreferences.getDurationLimit());
            ((PlayerSeat) playerHands.get(0)).setName(GamePreferences.getNickname());
            BitmapUtils.loadPreferenceImage(this, ((PlayerSeat) playerHands.get(0)).getAvatarView());
        }

    }

    final void saveGameState(final int phase) {
        Log.d("SaveGame", "phase: "+phase);
        // The thread body is run directly on the calling thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                JSONObject obj = new JSONObject();

                try {
                    currentGamePhase = phase;

                    // A finished game saved before the start phase leaves nothing to resume, so
                    // the stored game is cleared and auto-sort is switched off instead of writing
                    // a snapshot.
                    if (isGameOver && phase < game.RoundPhase.startPhase) {
                        Log.d("__ROHAN_RESUME__", "saveDataToFile: 4 false");
                        GamePreferences.setAutoSort(false);
                        savegame.SavedGameStore.clear(PlayingScreen.this);
                        return;
                    }

                    // In these modes a snapshot taken before the start phase of round 1 is
                    // discarded, since no round has been played yet.
                    if (dealing || isDealGame || isDeclared) {
                        if (phase < game.RoundPhase.startPhase && currentRound == 1) {
                            Log.d("__ROHAN_RESUME__", "saveDataToFile: 3 false");
                            GamePreferences.setAutoSort(false);
                            savegame.SavedGameStore.clear(PlayingScreen.this);
                            return;
                        }


                    }

                    obj.put("CoinsWhenStarted", Home_Screen.coinsWhenStarted);
                    obj.put("currentGamephase", currentGamePhase);
                    obj.put("userPoints", userPoints);
                    if (trumpCard != null)
                        obj.put("MyTrumpCard90", trumpCard.getJsonObject());
                    obj.put("irRoundFlags", roundState.getRoundFlags());
                    obj.put("totalPlayers", playerCount);
                    obj.put("isOneCardSelected", autoSortEnabled);

                    obj.put("gamePoints", gamePoints);
                    obj.put("BuyInCoins", buyInCoins);
                    obj.put("GameType", gameType);
                    obj.put("currentRound", currentRound);
                    obj.put("totalRound", totalRounds);
                    obj.put("PoolRummyGameEndPoint", dealerIndex);

                    obj.put("mUsers", app.json.JsonConverter.toJsonMap(playerHands));
                    obj.put("userSelectedCardArray", app.json.JsonConverter.toJsonList(selectedCards));

                    obj.put("coinDedcution", coinDeduction);

                    obj.put("isDeckCardShuffle", isDeckShuffled);
                    obj.put("isOpenScorecard", autoPlay);

                    obj.put("emptyRobot", app.json.JsonConverter.toJsonArray(emptyRobotSlots));

                    // The mode stored with the snapshot is playerCount by default and when the
                    // game is over, baseScore (100) while dealing, or alternateCode (101) for a
                    // deal game; the checks run in that order, so isGameOver outranks the other
                    // flags.
                    int mode = playerCount;
                    if (isGameOver) {
                        mode = playerCount;
                    } else if (dealing) {
                        mode = baseScore;

                    } else if (isDealGame) {
                        mode = alternateCode;
                    }

                    GamePreferences.setGameMode(mode);
                    savegame.SavedGameStore.save(PlayingScreen.this, obj);

                } catch (Exception e) {
                    Log.d("__ROHAN_RESUME__", "saveDataToFile: 2 false");
                    GamePreferences.setAutoSort(false);
                    e.printStackTrace();

                }

            }
        };
        thread.run();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public static PlayingScreen getInstance() {
        return instance;
    }

    private void updateLifeIndicators() {


        firstCardView.setImageResource(Drawables.life_empty);
        centerCardView.setImageResource(Drawables.life_empty);
        bottomImageView.setImageResource(Drawables.life_empty);


        // The score shown as the third life is userPoints only while the first life is held and
        // the points are at most 80; otherwise it is capped at 80, so it can be 0 only in the
        // first case.
        int finalScore = (((PlayerSeat) playerHands.get(0)).isHaveFirstLife() && userPoints <= 80) ? userPoints : 80;

        Log.d("setUserSeqPanelData", "isFirstLife: " + isAnimating);
        Log.d("setUserSeqPanelData", "isSecondLife: " + isPicking);
        Log.d("setUserSeqPanelData", "isScoreZero: " + isDeclaring);

        PlayerSeat playerHand = (PlayerSeat) playerHands.get(0);

        Log.d("setUserSeqPanelData", "getHaveFirstLife: " + playerHand.isHaveFirstLife());
        Log.d("setUserSeqPanelData", "getHaveSecondLife: " + playerHand.isHaveSecondLife());

        // Each flag shows its message only when the matching condition turns true. It is cleared
        // when the condition is false, so the message can show again later. Losing the first life
        // clears all three flags.
        if (playerHand.isHaveFirstLife()) {
            if (!isAnimating) {
                isAnimating = true;
                showMessage();
            }

            firstCardView.setImageResource(Drawables.life_filled);

            if (playerHand.isHaveSecondLife()) {
                if (!isPicking) {
                    isPicking = true;
                    showMessage();
                }

                centerCardView.setImageResource(Drawables.life_filled);
            } else {
                isPicking = false;
            }


            Log.d("setUserSeqPanelData", "finalValue: " + finalScore);

            // The bottom indicator fills only at a score of exactly 0, and only when the first
            // life is held.
            if (finalScore == 0) {
                if (!isDeclaring) {
                    isDeclaring = true;
                    showMessage();
                }
                Log.d("setUserSeqPanelData", "finalValue: " + finalScore);
                bottomImageView.setImageResource(Drawables.life_filled);
            } else {
                isDeclaring = false;
            }

        } else {

            isAnimating = false;
            isPicking = false;
            isDeclaring = false;

        }


    }

    /**
     * Hides every indicator, saves the value, then shows the indicator at that index and redraws
     * the card back. Values outside 0–4 are saved but leave all indicators hidden, and a value at
     * or past the array length within 0–4 would throw.
     */
    private void selectSeatIndicator(int value, ImageView[] seat) {
        int i;
        for (i = 0; i < seat.length; i++) {
            seat[i].setVisibility(View.GONE);
        }
        GamePreferences.setBetAmount(value);
        switch (value) {
            case 0:
                seat[value].setVisibility(View.VISIBLE);
                refreshCardBack();
                break;
            case 1:
                seat[value].setVisibility(View.VISIBLE);
                refreshCardBack();
                break;
            case 2:
                seat[value].setVisibility(View.VISIBLE);
                refreshCardBack();
                break;
            case 3:
                seat[value].setVisibility(View.VISIBLE);
                refreshCardBack();
                break;
            case 4:
                seat[value].setVisibility(View.VISIBLE);
                refreshCardBack();
        }
    }

    public static Card getTrumpCard() {

        if (getInstance() == null) return null;


        // Returns the current screen's trump card, or null if there is no instance or no trump
        // card has been set.
        if (getInstance().trumpCard == null) {
            return null;
        }
        return getInstance().trumpCard;
    }

    private void updateCoinBalance() {
        if (isGameOver) {

            // In a finished game every seat in winnerSeats gets its total score times gamePoints,
            // and every other seat gets the negative of that.
            for (int var = 0; var < playerHands.size(); var++) {
                boolean winner = false;
                for (Object winnerId : roundState.winners) {
                    if (var == ((Integer) winnerId).intValue()) {
                        winner = true;
                        break;
                    }
                }

                if (winner) {
                    int pt = ((PlayerSeat) playerHands.get(var)).getTotalScorePoints();
                    ((PlayerSeat) playerHands.get(var)).setFinalPrize(pt * gamePoints);
                } else {
                    int pt = ((PlayerSeat) playerHands.get(var)).getTotalScorePoints();
                    ((PlayerSeat) playerHands.get(var)).setFinalPrize(-pt * gamePoints);
                }
            }
        } else {
            if (isDealGame) {
                for (int var = 0; var < playerHands.size(); var++) {
                    boolean winner = false;
                    for (Object winnerId : roundState.winners) {
                        if (var == ((Integer) winnerId).intValue()) {
                            winner = true;
                            break;
                        }
                    }

                    if (winner) {
                        ((PlayerSeat) playerHands.get(var)).setFinalPrize(((playerCount - getDeckSize()) * buyInCoins) / getDeckSize());
                    } else {
                        ((PlayerSeat) playerHands.get(var)).setFinalPrize(-buyInCoins);
                    }
                }
            } else {
                // When none of the modes match, final prizes are left unchanged, but the user's
                // prize is still added to the starting coins below.
                if (isDeclared || dealing) {
                    for (int var = 0; var < playerHands.size(); var++) {
                        boolean winner = false;
                        for (Object winnerId : roundState.winners) {
                            if (var == ((Integer) winnerId).intValue()) {
                                winner = true;
                                break;
                            }
                        }

                        if (winner) {
                            ((PlayerSeat) playerHands.get(var)).setFinalPrize((((playerCount - getDeckSize()) * gamePoints)) / (getDeckSize()));
                        } else {
                            ((PlayerSeat) playerHands.get(var)).setFinalPrize(-gamePoints);
                        }
                    }
                }
            }
        }
        // Only seat 0, the user, changes the stored coin total. Robot prizes affect only their own
        // seats.
        Home_Screen.coinsWhenStarted += ((PlayerSeat) playerHands.get(0)).getFinalPrize();


    }

    /**
     * Same as selectSeatIndicator, but the value is saved as the bonus-points preference.
     */
    private void selectSeatIndicatorAlt(int value, ImageView[] seat) {

        int i;
        for (i = 0; i < seat.length; i++) {
            seat[i].setVisibility(View.GONE);
        }
        GamePreferences.setBonusPoints(value);

        switch (value) {
            case 0:
                seat[value].setVisibility(View.VISIBLE);
                refreshCardBack();
                break;
            case 1:
                seat[value].setVisibility(View.VISIBLE);
                refreshCardBack();
                break;
            case 2:
                seat[value].setVisibility(View.VISIBLE);
                refreshCardBack();
                break;
            case 3:
                seat[value].setVisibility(View.VISIBLE);
                refreshCardBack();
                break;
            case 4:
                seat[value].setVisibility(View.VISIBLE);
                refreshCardBack();
        }
    }

    // Horizontal offsets of n cards centred on zero; the spacing depends on the mode.
    private ArrayList computeCardOffsets(int n, int mode) {
        ArrayList offsets = new ArrayList();
        float x = 0;
        switch (mode) {
            case 1:
                x = (float) getCardDimensions()[0] * 0.65f;
                break;
            case 2:
                x = (float) getCardDimensions()[0] * 0.60f;
                break;
            case 5:
                x = (float) getCardDimensions()[0] * 0.52f;
                break;
            case 6:
                x = (float) getCardDimensions()[0] * 0.50f;
                break;
            case 7:
                x = (float) getCardDimensions()[0] * 0.46f;
                break;
            default:
                x = (float) getCardDimensions()[0] * 0.52f;
                break;
        }
        // Offsets are returned from left to right. An even n has no centre card, so the first pair
        // sits half a step either side of zero. With a spacing of 10 and n = 4 this gives −15, −5,
        // 5, 15. An odd n keeps 0 in the middle: with n = 3 it gives −10, 0, 10.
        if (n % 2 == 0) {
            for (int i = 0; i < n / 2; i++) {
                float offset = (x * i) + x / 2;
                offsets.add(offset);
                offsets.add(0, -offset);
            }
        } else {
            offsets.add(0, 0f);
            for (int i = 0; i < n / 2; i++) {
                float offset = (x * (i + 1));
                offsets.add(offset);
                offsets.add(0, -offset);
            }
        }
        return offsets;
    }

    private void layoutTableViews() {
        int scaledDp = UiUtils.scaleDp(37);
        FrameLayout.LayoutParams logoViewParams = (FrameLayout.LayoutParams) logoView.getLayoutParams();
        logoViewParams.height = scaledDp;
        // The logo keeps a 20:37 width-to-height ratio, and its margins are given in units of that
        // 37 dp height.
        logoViewParams.width = (20 * scaledDp) / 37;
        logoViewParams.bottomMargin = (int) ((getCardDimensions()[0] * 0.48f) - bottomOffset);
        logoViewParams.rightMargin = (170 * scaledDp) / 37 + (int) (getCardDimensions()[0] * 0.1f);

        int cardHeight = getCardDimensions()[1];
        FrameLayout.LayoutParams discardParams = (FrameLayout.LayoutParams) findViewById(ViewIds.discard_card).getLayoutParams();
        // Card views are sized from the card height, with a width-to-height ratio of 0.7233
        // (0.6881 for the near-deck card). Margins are expressed in 112ths of that height.
        discardParams.width = (int) (cardHeight * (double) 0.7233f);
        discardParams.height = cardHeight;
        discardParams.rightMargin = (int) (cardHeight * 110 / 112f);
        discardParams.bottomMargin = (int) (cardHeight * 20 / 112f);

        cardHeight = getCardDimensions()[1];
        FrameLayout.LayoutParams nearDeckParams = (FrameLayout.LayoutParams) findViewById(ViewIds.near_deck_card).getLayoutParams();
        nearDeckParams.width = (int) (cardHeight * 0.6881f);
        nearDeckParams.height = cardHeight;
        nearDeckParams.gravity = Gravity.CENTER;
        nearDeckParams.rightMargin = (int) (cardHeight * 65 / 112f);
        nearDeckParams.bottomMargin = (int) (cardHeight * 20 / 112f);

        cardHeight = getCardDimensions()[1];
        FrameLayout.LayoutParams nearMyCardParams = (FrameLayout.LayoutParams) findViewById(ViewIds.near_my_card).getLayoutParams();
        nearMyCardParams.width = (int) (cardHeight * (double) 0.7233f);
        nearMyCardParams.height = cardHeight;
        nearMyCardParams.leftMargin = (int) (cardHeight * 65 / 112f);
        nearMyCardParams.bottomMargin = (int) (cardHeight * 20 / 112f);
        ((ImageView) findViewById(ViewIds.near_my_card)).setScaleX(0.93f);
        ((ImageView) findViewById(ViewIds.near_my_card)).setScaleY(0.93f);

        cardHeight = getCardDimensions()[1];
        FrameLayout.LayoutParams myCardParams = (FrameLayout.LayoutParams) findViewById(ViewIds.my_card).getLayoutParams();
        myCardParams.width = (int) (cardHeight * (double) 0.7233f);
        myCardParams.height = cardHeight;
        myCardParams.leftMargin = (int) (cardHeight * 160 / 112f);
        myCardParams.bottomMargin = (int) (cardHeight * 20 / 112f);
        ((ImageView) findViewById(ViewIds.my_card)).setScaleX(0.93f);
        ((ImageView) findViewById(ViewIds.my_card)).setScaleY(0.93f);

        int buttonSize = UiUtils.scaleDp(33);
        FrameLayout.LayoutParams exitParams = (FrameLayout.LayoutParams) findViewById(ViewIds.exit_button).getLayoutParams();
        exitParams.height = buttonSize;
        exitParams.width = buttonSize;
        // Exit button margins are given in units of its 33 dp size.
        exitParams.leftMargin = (100 * buttonSize) / 33;
        exitParams.topMargin = (25 * buttonSize) / 33;

        // Attach view clicks

        findViewById(ViewIds.table_layout).requestLayout();
        findViewById(ViewIds.deck_layout).requestLayout();
        logoView.setClickable(true);
        logoView.setOnClickListener(clickListener);

    }

    private void arrangeUserCards() {
        ArrayList groupList = new ArrayList<>();
        HashMap hands = this.playerHands;
        if (hands != null && hands.get(0) != null && ((PlayerSeat) this.playerHands.get(0)).getCards().size() > 0) {
            MeldFinder.reset(0);
            this.groupCards.clear();
            this.userPoints = 0;
            double[] groupStart = {0.0};
            // Positions are computed for the user's current hand size, so positions[i] lines up
            // with cards.get(i) only while the hand is not changed during this pass.
            float[] positions = getCardPositions(((PlayerSeat) this.playerHands.get(0)).getCards().size(), true);
            ArrayList cards = ((PlayerSeat) this.playerHands.get(0)).getCards();
            // This scan only records the first card's group id and stops at the first different
            // id; the value is not used later in this method.
            int firstGroupId = -1;
            for (int i = 0; i < cards.size(); i++) {
                Card card = (Card) cards.get(i);
                if (i == 0) {
                    firstGroupId = card.getGroupId();
                } else if (firstGroupId != card.getGroupId()) {
                    break;
                }
            }
            Map map = groupCardsById(cards);
            Iterator iterator = map.keySet().iterator();
            int meldGroupId;
            ArrayList meldCards;
            // find the first group that already forms a valid meld
            while (true) {
                if (!iterator.hasNext()) {
                    meldCards = null;
                    meldGroupId = -1;
                    break;
                }
                ArrayList group = (ArrayList) map.get((Integer) iterator.next());
                if (MeldFinder.isValidMeld(group)) {
                    meldGroupId = ((Card) group.get(0)).getGroupId();
                    meldCards = new ArrayList<>(group);
                    break;
                }
            }
            int groupId = 0;
            for (int i = 0; i < cards.size(); i++) {
                Card card = (Card) cards.get(i);
                View view;
                if (i == 0) {
                    groupId = card.getGroupId();
                    card.getY();
                    card.getHeight();
                    // A group's frame starts 2dp left of its first card so the outline sits
                    // slightly outside the card edge.
                    groupStart[0] = positions[0] - UiUtils.dp(2);
                    view = card;
                } else {
                    // A change of group id between neighbouring cards closes the previous group;
                    // its right edge is the previous card's left position plus one card width.
                    if (card.getGroupId() != groupId) {
                        double groupEnd = positions[i - 1] + card.getWidth();
                        createUserGroup(groupStart[0], groupEnd, groupId, meldGroupId, meldCards, groupList);
                        groupList.clear();
                        groupId = card.getGroupId();
                        groupStart[0] = positions[i] - UiUtils.dp(2);
                    }
                    // The last card closes the final group here because no later card will trigger
                    // the id change above. A one-card hand never reaches this branch, so no group
                    // is created for it.
                    if (i == cards.size() - 1) {
                        view = card;
                        groupList.add(view);
                        double groupEnd = positions[i] + view.getWidth();
                        createUserGroup(groupStart[0], groupEnd, groupId, meldGroupId, meldCards, groupList);
                        groupList.clear();
                    } else {
                        view = card;
                    }
                }
                // When the last card is reached it is added a second time into groupList, which
                // has just been cleared, so that list does not carry over into a group.
                groupList.add(view);
            }
            this.handContainer.requestLayout();
            refreshGroupViews();
            refreshScoreViews();
            this.statusText3.setVisibility(0);
            // An empty points label counts as 0, so the count-up starts from zero on the first
            // arrange.
            int currentPoints = this.statusText3.getText().toString().length() == 0 ? 0 : Integer.parseInt(this.statusText3.getText().toString());
            boolean hasFirstLife = ((PlayerSeat) this.playerHands.get(0)).isHaveFirstLife();
            // Displayed points are capped at 80. Without a first life the label always shows 80,
            // whatever userPoints is. Example: with a first life and 35 points the label counts to
            // 35, and with 95 points it still stops at 80.
            int targetPoints = 80;
            if (hasFirstLife) {
                int points = this.userPoints;
                if (points <= 80) {
                    targetPoints = points;
                }
            }
            ValueAnimator animator = ValueAnimator.ofInt(currentPoints, targetPoints);
            animator.setDuration(500L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    PlayingScreen.this.statusText3.setText(valueAnimator.getAnimatedValue().toString());
                }
            });
            animator.start();
            this.autoSortEnabled = false;
            // State is saved only after userPoints has been recomputed by the refresh calls above,
            // so the stored phase matches the shown score.
            saveGameState(this.currentGamePhase);
        }
    }

    private void refreshAd() {
        (this.adView = (AdView) findViewById(resources.ResourceIds.adView)).setDescendantFocusability(393216);
        View adView2 = this.adView;
        // A banner that is already visible is left alone, so it is not reloaded on every refresh.
        if (adView2 != null && adView2.getVisibility() == 0) {
            return;
        }
        // The banner is shown only when the ads preference check is false, a network is available,
        // and the game is not in autoplay. Every other case pauses it and removes it from layout.
        if (!GamePreferences.isAdsEnabled() && GamePreferences.isNetworkAvailable(this) && !this.autoPlay) {
            if (!this.adView.isLoading()) {
                AdRequest adRequest2 = this.adRequest;
                if (adRequest2 != null) {
                    this.adView.loadAd(adRequest2);
                }
            }
            // The window must have focus as well; otherwise the ad is loaded but kept paused and
            // hidden.
            if (hasWindowFocus() && !this.autoPlay) {
                this.adView.setVisibility(0);
                this.adView.resume();
            } else {
                this.adView.pause();
                this.adView.setVisibility(8);
            }
        } else {
            this.adView.pause();
            this.adView.setVisibility(8);
        }
    }

    private void pickCard(Card card, boolean fromClosedDeck) {
        boolean fromOpenPile = !fromClosedDeck;
        SoundManager.getInstance(this).play(SoundManager.cardSound);
        // Taking the top open card that has the same rank as the trump card retags it as an
        // open-pile card before it goes into the hand.
        if (fromOpenPile && this.roundState.getOpenCards().size() > 0) {
            Card topCard = this.roundState.getTopOpenCard();
            if (getTrumpCard() != null && topCard.getRank() == getTrumpCard().getRank()) {
                topCard.setParentArray(Card.openPile);
            }
        }
        PlayerSeat playerSeat = (PlayerSeat) this.playerHands.get(0);
        card.setVisibility(0);
        card.setScaleX(1.0F);
        card.setScaleY(1.0F);
        card.bringToFront();
        card.setClickable(false);
        // cardPicked must be set before the delayed reminder runs; the reminder shows only if no
        // discard has cleared it within 5 s.
        this.roundState.cardPicked = true;
        // The pulse animation started by startPulseAnimation is cancelled here so the hidden
        // action panel stops scaling.
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        this.actionPanel.setVisibility(8);
        this.actionPanel2.setVisibility(8);
        playerSeat.setPickedFromOpenPile(fromOpenPile);
        playerSeat.setPickedCard(card);
        assignPickedCardGroup(card);
        playerSeat.addCard(card);
        // The argument is the inverse of fromOpenPile, so a draw from the closed deck flips the
        // next top card.
        flipTopCard(!fromOpenPile);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PlayingScreen.this.roundState.cardPicked) {
                    ((TextView) PlayingScreen.this.findViewById(resources.ResourceIds.overlayMessage))
                            .setText(PlayingScreen.this.getResources().getString(StringIds.discardReminder));
                    PlayingScreen.this.showOverlay();
                }
            }
        }, 5000L);
    }

    /**
     * Returns the first pair of neighbouring same-suit cards that are one or two ranks apart, or
     * that go from rank 13 to rank 1. For example 5 and 7 of the same suit match, since the gap
     * could be filled. Returns null when no pair matches or the list has fewer than two cards.
     */
    private ArrayList findSequence(ArrayList cards) {
        ArrayList pair = new ArrayList<>();
        for (int i = 0; i < cards.size() - 1; i++) {
            Log.d("error_check", "run: while loop 91 ");
            Card current = (Card) cards.get(i);
            Card next = (Card) cards.get(i + 1);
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

    private void showMessage(String str) {
        GamePreferences.vibrate(this);
        // Any pending hide from an earlier message is cancelled so it cannot hide this new text
        // early; the text then stays 1.5 s.
        this.uiHandler.removeCallbacksAndMessages(null);
        this.uiHandler = new Handler();
        this.statusText.bringToFront();
        this.statusText.setVisibility(0);
        this.statusText.setText(str);
        this.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayingScreen.this.statusText.setVisibility(8);
            }
        }, 1500L);
    }

    /**
     * Puts every grouped card from sortedCards back into the seat's hand in group order, after the
     * ungrouped ones. It returns the ungrouped cards, the candidates for discard.
     */
    final ArrayList finishUserCards(int seatIndex, HashMap sortedCards) {
        Log.d("AddUserCardsAndFinish", "sortedCardsMap : " + sortedCards.toString());
        ArrayList listToAdd = new ArrayList<>();
        for (Integer key : (Set<Integer>) sortedCards.keySet()) {
            if (sortedCards.get(key) != null && ((ArrayList) sortedCards.get(key)).size() != 0) {
                for (ArrayList group : (ArrayList<ArrayList>) sortedCards.get(key)) {
                    if (group != null && group.size() > 0) {
                        listToAdd.addAll(group);
                        ((PlayerSeat) this.playerHands.get(seatIndex)).removeCards(group);
                    }
                }
            }
        }
        // This copy is taken after the grouped cards are removed and before they are added back,
        // so it holds only the ungrouped cards.
        ArrayList remaining = new ArrayList<>(((PlayerSeat) this.playerHands.get(Integer.valueOf(seatIndex))).getCards());
        Log.d("AddUserCardsAndFinish", " remainingUnUsedCards: " + remaining.toString());
        Log.d("AddUserCardsAndFinish", " listToAdd: " + listToAdd.toString());
        Log.d("AddUserCardsAndFinish", "mUsers.get(seatIndex).addCards : " + listToAdd.toString());
        ((PlayerSeat) this.playerHands.get(seatIndex)).addCards(listToAdd);
        // With nothing ungrouped, one card is taken from the first group of four or more. From a
        // set it is the last card. From a non-set, the first card whose removal leaves a valid
        // group is taken; if none works, the search moves to the next group.
        if (remaining.size() == 0) {
            // every card is grouped: pick one card from a group of four or more that stays valid without it
            for (Integer key : (Set<Integer>) sortedCards.keySet()) {
                if (sortedCards.get(key) != null && ((ArrayList) sortedCards.get(key)).size() != 0) {
                    for (ArrayList group : (ArrayList<ArrayList>) sortedCards.get(key)) {
                        if (group != null && group.size() > 0 && group.size() >= 4) {
                            if (!MeldFinder.isSet(group, 3) && !MeldFinder.isValidSet(group, 3)) {
                                ArrayList withoutCard = new ArrayList<>(group);
                                for (int i = 0; i < group.size(); i++) {
                                    Card card = (Card) group.get(i);
                                    withoutCard.remove(card);
                                    if (MeldFinder.isValidGroup(withoutCard, new ArrayList<>())) {
                                        remaining.add(card);
                                        return remaining;
                                    }
                                    // The card goes back at its old index so later iterations test
                                    // each single removal from the full group.
                                    withoutCard.add(i, card);
                                }
                                continue;
                            }
                            remaining.add((Card) group.get(group.size() - 1));
                            return remaining;
                        }
                    }
                }
            }
            // May still be empty when no group of four or more exists.
            return remaining;
        }
        return remaining;
    }

    private void updateBalance(int seatIndex, long amount, boolean add) {
        // Only seat 0 holds stored coins; balance calls for other seats change nothing.
        if (seatIndex == 0) {
            if (add) {
                GamePreferences.setCoins(GamePreferences.getCoins() + amount);
            } else {
                GamePreferences.setCoins(GamePreferences.getCoins() - amount);
            }
            ((PlayerSeat) this.playerHands.get(0)).setCoins(GamePreferences.getCoins());
        }
    }

    private void setActiveSeat(int seatIndex) {
        findViewById(resources.ResourceIds.seatHint).setVisibility(8);
        HandlerBase adHandler = this.cardAdHandler;
        if (adHandler != null) {
            adHandler.stop();
        }
        HandlerBase timer = this.timerHandler;
        if (timer != null) {
            timer.stop();
        }
        // The seat's turn was started (and counted) by previousTurn.
        saveGameState(RoundPhase.turnChange);
        // The drop hint is shown only while it is the user's turn.
        this.dropHintImage.setVisibility(seatIndex == 0 ? 0 : 8);
        if (!this.isGameOver) {
            this.actionPanel2.setVisibility(8);
        } else {
            PlayerSeat userSeat = (PlayerSeat) this.playerHands.get(0);
            long points;
            long multiplier;
            if (userSeat.getPlayType() == 1) {
                points = this.gamePoints;
                multiplier = 20L;
            } else {
                points = this.gamePoints;
                multiplier = 40L;
            }
            // The shown stake is gamePoints times 20 for play type 1 and times 40 otherwise.
            // Example: 10 points gives 200 or 400. It is replaced by buyInCoins for a deal game,
            // and by plain gamePoints when dealing or declared.
            long coins = points * multiplier;
            if (!this.dealing && !this.isDeclared) {
                if (this.isDealGame) {
                    coins = this.buyInCoins;
                }
            } else {
                coins = this.gamePoints;
            }
            ((TextView) findViewById(resources.ResourceIds.coinsText)).setText("" + UiUtils.formatCoins(coins, false));
            this.actionPanel2.setVisibility(seatIndex != 0 ? 8 : 0);
        }
        // Once a card is picked the action panel stays hidden whatever the branch above set.
        if (this.roundState.cardPicked) {
            this.actionPanel2.setVisibility(8);
        }
        if (this.cardAdHandler != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("si", seatIndex);
                Message message = new Message();
                message.obj = jSONObject;
                // Message code 26 carries the seat index under key "si" to the handler.
                message.what = 26;
                this.cardAdHandler.dispatch(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void scheduleNextTurn() {
        Scheduler timer = this.timerHandler;
        if (timer != null) {
            timer.schedule(new Runnable() {
                @Override
                public void run() {
                    PlayingScreen.this.nextTurn(true, false, false);
                }
            }, 500L);
        }
    }

    private void startPulseAnimation() {
        ValueAnimator scaleX = ObjectAnimator.ofFloat(this.actionPanel, View.SCALE_X, new float[]{0.95F, 1.05F}).setDuration(1000L);
        ValueAnimator scaleY = ObjectAnimator.ofFloat(this.actionPanel, View.SCALE_Y, new float[]{0.95F, 1.05F}).setDuration(1000L);
        scaleX.setRepeatCount(-1);
        scaleY.setRepeatCount(-1);
        // Repeat mode 2 is REVERSE, so the panel pulses between 0.95 and 1.05 without jumping
        // back.
        scaleX.setRepeatMode(2);
        scaleY.setRepeatMode(2);
        (this.animatorSet = new AnimatorSet()).playTogether(scaleX, scaleY);
        this.animatorSet.start();
    }

    private void updateButtons() {
        View button = this.showButton;
        Deck deck = this.roundState;
        // The show button needs the user's turn, a picked card, exactly one selected card, points
        // other than the 80 cap, and a passing canDeclareWithCard(0).
        button.setVisibility(deck.isUserTurn && deck.cardPicked && this.userPoints != 80 && this.selectedCards.size() == 1 && canDeclareWithCard(0) ? 0 : 8);
        Deck deck2;
        if (this.selectedCards.size() == 1 && (deck2 = this.roundState).isUserTurn && deck2.cardPicked && !deck2.declaringSequences) {
            this.discardButton.setVisibility(0);
        } else {
            this.discardButton.setVisibility(8);
        }
        ArrayList groupIds = new ArrayList<>();
        for (Card card : (ArrayList<Card>) this.selectedCards) {
            groupIds.add(Integer.valueOf(card.getGroupId()));
        }
        // Duplicate group ids are removed so each group is toggled once. Groups holding a selected
        // card show their tag; every other group offers "add here".
        HashSet uniqueIds = new HashSet<>(groupIds);
        groupIds.clear();
        groupIds.addAll(uniqueIds);
        for (int i = 0; i < this.groupCards.size(); i++) {
            ((CardGroup) this.groupCards.get(i)).getBtnAddHere().setVisibility(0);
            ((CardGroup) this.groupCards.get(i)).getTvGroupTag().setVisibility(8);
        }
        for (Integer groupId : (ArrayList<Integer>) groupIds) {
            for (int i = 0; i < this.groupCards.size(); i++) {
                if (((CardGroup) this.groupCards.get(i)).getGroupId() == groupId.intValue()) {
                    ((CardGroup) this.groupCards.get(i)).getBtnAddHere().setVisibility(8);
                    ((CardGroup) this.groupCards.get(i)).getTvGroupTag().setVisibility(0);
                }
            }
        }
    }

    private void hideAd() {
        (this.adView = (AdView) findViewById(resources.ResourceIds.adView)).setDescendantFocusability(393216);
        this.adView.pause();
        this.adView.setVisibility(4);
    }

    private void dealNewGame(boolean newMatch) {
        findViewById(resources.ResourceIds.startGameView).setVisibility(0);
        this.roundState.clear();
        this.isDeckShuffled = false;
        Card.reset();
        this.isLoaded = false;
        roundFinished = false;
        int uniqueId = 0;
        for (String cardName : (ArrayList<String>) Card.cardNames) {
            Card card = new Card(this);
            card.setCardData(cardName, getCardDimensions()[1], getCardDimensions()[0]);
            card.setUniqueId(uniqueId);
            this.roundState.addCard(card);
            uniqueId++;
        }
        Log.d("TAG___", "startNormalGame: shuffle cards" + this.roundState.getCards());
        int players = 0;
        for (int i = 0; i < this.playerCount; i++) {
            if (!((PlayerSeat) this.playerHands.get(i)).isEmptySeat()) {
                players++;
            }
        }
        this.emptyRobotSlots.clear();
        Log.d("startNormalGame", "number of player--> " + players);
        // Player counts 4, 5 and 6 choose distinct random seat indexes starting from 1, so seat 0
        // is never picked. Four and five players get two indexes, six get three, and other counts
        // get none. Each retry loop ends because the range is larger than the count needed.
        if (players == 4) {
            Log.d("startNormalGame", "joker position--> 52 - " + ((Card) this.roundState.getCards().get(52)).getCardParams());
            this.emptyRobotSlots.add(Integer.valueOf(new Random().nextInt(3) + 1));
            while (this.emptyRobotSlots.size() != 2) {
                int nextInt = new Random().nextInt(3) + 1;
                int i4 = 0;
                while (true) {
                    if (i4 >= this.emptyRobotSlots.size()) {
                        this.emptyRobotSlots.add(Integer.valueOf(nextInt));
                        break;
                    } else if (((Integer) this.emptyRobotSlots.get(i4)).intValue() == nextInt) {
                        break;
                    } else {
                        i4++;
                    }
                }
            }
        } else if (players == 5) {
            Log.d("startNormalGame", "joker position--> 39 - " + ((Card) this.roundState.getCards().get(39)).getCardParams());
            this.emptyRobotSlots.add(Integer.valueOf(new Random().nextInt(4) + 1));
            while (this.emptyRobotSlots.size() != 2) {
                int nextInt2 = new Random().nextInt(4) + 1;
                int i5 = 0;
                while (true) {
                    if (i5 >= this.emptyRobotSlots.size()) {
                        this.emptyRobotSlots.add(Integer.valueOf(nextInt2));
                        break;
                    } else if (((Integer) this.emptyRobotSlots.get(i5)).intValue() == nextInt2) {
                        break;
                    } else {
                        i5++;
                    }
                }
            }
        } else if (players == 6) {
            Log.d("startNormalGame", "joker position--> 26 - " + ((Card) this.roundState.getCards().get(26)).getCardParams());
            this.emptyRobotSlots.add(Integer.valueOf(new Random().nextInt(5) + 1));
            while (this.emptyRobotSlots.size() != 3) {
                int nextInt3 = new Random().nextInt(5) + 1;
                int i6 = 0;
                while (true) {
                    if (i6 >= this.emptyRobotSlots.size()) {
                        this.emptyRobotSlots.add(Integer.valueOf(nextInt3));
                        break;
                    } else if (((Integer) this.emptyRobotSlots.get(i6)).intValue() == nextInt3) {
                        break;
                    } else {
                        i6++;
                    }
                }
            }
        }
        int sumPreferences = sumPreferences();
        // Robots are dealt to only after a finished, dealing or deal game, and only when the
        // preference sum is 3 or less.
        if ((this.isGameOver || this.dealing || this.isDealGame) && sumPreferences <= 3) {
            dealToRobots(sumPreferences);
        }
        startDealing();
    }

    private void animateViewToTarget(ViewGroup view, boolean skipAnimation) {
        if (skipAnimation) {
            Scheduler timer = this.timerHandler;
            if (timer != null) {
                timer.schedule(new Runnable() {
                    @Override
                    public void run() {
                        PlayingScreen.this.onCardsCollected();
                    }
                }, 500L);
            }
        } else {
            View target = findViewById(resources.ResourceIds.collectTarget);
            int[] location = new int[2];
            target.getLocationInWindow(location);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, View.X,
                    new float[]{location[0] - view.getWidth() / 2 + target.getWidth() / 2});
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, View.Y, new float[]{location[1]});
            ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{1.0F, 0.3F});
            AnimatorSet set = new AnimatorSet();
            set.playTogether(moveX, moveY, fade);
            set.setDuration(1000);
            set.setInterpolator(new LinearInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    view.setVisibility(8);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    view.setVisibility(0);
                }
            });
            set.start();
        }
    }

    private void showCardsDialog() {
        Dialog dialog = new Dialog(this, StyleRes.dialogTheme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(ResourceIdsSecondary.dialogOpenCards);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;
        int size = this.roundState.getOpenCards().size();
        ViewGroup container = (FrameLayout) dialog.findViewById(resources.ResourceIds.cardsContainer);
        container.removeAllViews();
        int itemHeight = (int) (getCardDimensions()[1] * 0.6F);
        // Keeps the card aspect ratio of about 0.723 width to height. Example: a 100 px tall card
        // is 72 px wide.
        int itemWidth = (int) (itemHeight * 0.7232999801635742);
        View view = new View(this);
        int leftMargin = 0;
        for (int i = 0; i < size; i++) {
            Card card = new Card(this);
            view = card;
            card.setCardData(((Card) this.roundState.getOpenCards().get(i)).getCardName(), itemHeight, itemWidth);
            view.setVisibility(0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            view.setLayoutParams(layoutParams);
            layoutParams.gravity = 16;
            layoutParams.leftMargin = leftMargin;
            if (i != size - 1) {
                // Each card overlaps the previous one so only 45% of its width shows. The last
                // card gets no extra offset, because the margin is applied before this step.
                leftMargin = (int) (leftMargin + itemWidth * 0.45F);
            }
            card.showFront();
            card.setParentArray(Card.openPile);
            container.addView(view, layoutParams);
        }
        int padding = UiUtils.scaledSize(25);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) dialog.findViewById(resources.ResourceIds.cardsScroll);
        horizontalScrollView.setVerticalScrollBarEnabled(false);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setOverScrollMode(2);
        horizontalScrollView.setPadding(padding, UiUtils.scaledSize(20), padding, 0);
        TextViewOutline closeButton = (TextViewOutline) dialog.findViewById(resources.ResourceIds.btnClose);
        closeButton.setTypeface(UiUtils.regularFont);
        closeButton.setTextSize(0, UiUtils.scaledSize(18));
        closeButton.setPadding(0, 0, 0, UiUtils.scaledSize(2));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.clickSound);
                dialog.dismiss();
            }
        });
        int buttonHeight = UiUtils.scaledSize(33);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        layoutParams2.width = buttonHeight * 95 / 33;
        layoutParams2.height = buttonHeight;
        layoutParams2.topMargin = buttonHeight * -35 / 33;
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) dialog.findViewById(resources.ResourceIds.dialogFrame)
                .getLayoutParams();
        // The frame is 168 scaled units high with a 543:168 width ratio; the close button keeps a
        // 95:33 ratio and sits just above the frame's top edge.
        layoutParams3.width = (layoutParams3.height = UiUtils.scaledSize(168)) * 543 / 168;
        ((MyTitleTextView) dialog.findViewById(resources.ResourceIds.dialogTitle)).setTextSize(0, UiUtils.scaledSize(20));
        ((MyTitleTextView) dialog.findViewById(resources.ResourceIds.dialogTitle)).setTypeface(UiUtils.titleFont);
        ((MyTitleTextView) dialog.findViewById(resources.ResourceIds.dialogTitle)).setPadding(0, 0, 0, UiUtils.scaledSize(5));
        Scheduler timer = this.timerHandler;
        if (timer != null) {
            // lastCard is the final card added, or a plain empty View when there are no open
            // cards; the scroll runs after 750 ms so layout has set its position.
            View lastCard = view;
            timer.schedule(new Runnable() {
                @Override
                public void run() {
                    horizontalScrollView.smoothScrollTo(lastCard.getLeft() + lastCard.getPaddingLeft(), 0);
                }
            }, 750L);
        }
        if (!isFinishing() && !dialog.isShowing()) {
            // Flag 8 is FLAG_NOT_FOCUSABLE, held while showing so the dialog copies the activity's
            // system UI flags without bringing the system bars back. It is then cleared so the
            // close button can be used.
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(8);
        }
    }

    final void hideGroupButtons() {
        this.sortButton.setVisibility(8);
        this.discardButton.setVisibility(8);
        this.showButton.setVisibility(8);
        for (int i = 0; i < this.groupCards.size(); i++) {
            ((CardGroup) this.groupCards.get(i)).getBtnAddHere().setVisibility(8);
            ((CardGroup) this.groupCards.get(i)).getTvGroupTag().setVisibility(0);
        }
    }


    private void setupViews() {


        handContainer = findViewById(ViewIds.hand_container);

        findViewById(ViewIds.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All handlers on this screen share lastClickTime2, so a tap on any of them within
                // the window also blocks taps on the others, not just repeats of the same button.
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 500) {// Prevents rapid multiple clicks
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();


                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                showSettingsPanel();


            }
        });
        findViewById(ViewIds.btn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 500) {// Prevents rapid multiple clicks
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                openMenu(true, false);
            }
        });
        findViewById(ViewIds.btn_spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin button uses a wider 700 ms window than the 600 ms action buttons and
                // the 400 ms option rows.
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 700) {// Prevents rapid multiple clicks
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);

                rewardDialog = new RewardDialog(PlayingScreen.this)
                        .setSlotListeners(new ResultListener() {
                            @Override
                            public void onResult(int points, boolean isCoin) {
                                // A non-coin result shows an ad before the score change; the coin
                                // path skips the ad entirely.
                                if (!isCoin) {

                                    GamePreferences.adManager.showAd(new AdShowCallback() {
                                        @Override
                                        public void onClosed(boolean isAdClosed) {
                                            super.onClosed(isAdClosed);

                                        }
                                    });

                                }
                                showScoreChange(0, true, points);

                                // The level value cycles 0, 1, 2, 3 and then wraps back to 0, so
                                // it never exceeds 3.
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
                        }).show();

            }
        });

        centerCardView = findViewById(ViewIds.iv_center_card);


        declareButton2 = findViewById(ViewIds.btn_declare2);
        declareButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 600) {
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();

                // Cancelling the running animation first keeps it from touching the action panel
                // after it has been hidden here.
                if (animatorSet != null)
                    animatorSet.cancel();

                actionPanel.setVisibility(View.GONE);
                // The touch blocker stays visible so no further input reaches the table while the
                // hand is being declared.
                findViewById(ViewIds.touch_blocker).setVisibility(View.VISIBLE);

                centerCardView.setClickable(false);
                declareButton2.setClickable(false);
                declareButton2.setVisibility(View.GONE);
                hideGroupButtons();
                flipTopCard(false);
                // Touch listeners are removed from every card in seat 0's hand so cards can no
                // longer be dragged once the declare starts.
                isLocked = true;
                for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
                    card.setOnTouchListener(null);
                }

                // topCard may be null when no card is on offer, so it is only disabled and hidden
                // when it exists.
                if (trumpCard != null) {
                    trumpCard.setClickable(false);
                    trumpCard.setOnClickListener(null);
                    trumpCard.setVisibility(View.GONE);

                }

                statusText.setVisibility(View.GONE);
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                ((PlayerSeat) playerHands.get(0)).startLeftEffect();
                // The turn state is advanced only after all input has been locked, so the next
                // step cannot race a user tap.
                updateTurnState();

            }
        });


        discardButton = findViewById(ViewIds.btn_discard);
        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 600) {
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();

                if (animatorSet != null)
                    animatorSet.cancel();

                actionPanel.setVisibility(View.GONE);

                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CARD_DISCARD);
                // Only a single selected card is discarded; with zero or several selected, nothing
                // is discarded but the cards are still regrouped.
                if (selectedCards.size() == 1) {
                    discardCard((Card) selectedCards.get(0), false);
                }
                regroupCards();

            }
        });
        discardButton.setVisibility(View.GONE);

        declareButton = findViewById(ViewIds.btn_declare);
        actionPanel2 = findViewById(ViewIds.action_panel2);

        declareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (SystemClock.elapsedRealtime() - lastClickTime2 < 600) {
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();


                if (animatorSet != null)
                    animatorSet.cancel();

                actionPanel.setVisibility(View.GONE);

                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                startTurnTimer();


            }


        });
        actionPanel2.setVisibility(View.GONE);

        showButton = findViewById(ViewIds.btn_show);
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 600) {
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();

                if (animatorSet != null)
                    animatorSet.cancel();

                actionPanel.setVisibility(View.GONE);

                // isDeclaring is set before the selection check, so it stays true even when the
                // user is told to pick one card.
                isDeclaring = true;
                hideOverlay();
                findViewById(ViewIds.touch_blocker).setVisibility(View.VISIBLE);
                centerCardView.setClickable(false);

                for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
                    card.setOnTouchListener(null);
                }
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);

                // Exactly one selected card is needed to show; the other seats' hands are arranged
                // first so their melds are ready when the dropped card ends the round.
                if (selectedCards.size() == 1) {

                    for (int i = 0; i < playerCount; i++) {
                        // Seat 0 is the user and is skipped; only the other seats are arranged
                        // automatically.
                        if (i != 0) {
                            MeldFinder.arrangeHand(((PlayerSeat) playerHands.get(i)).getCards(), i);
                        }
                    }

                    dropCard((Card) selectedCards.get(0));
                    showButton.setVisibility(View.GONE);
                    discardButton.setVisibility(View.GONE);
                } else {
                    showMessage(getResources().getString(StringIds.select_one_card));
                }
            }
        });
        showButton.setVisibility(View.GONE);

        sortButton = findViewById(ViewIds.btn_sort);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 600) {
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();

                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                sortCards();
                sortButton.setVisibility(View.GONE);
                regroupCards();

            }
        });
        sortButton.setVisibility(View.GONE);

        dropHintImage = findViewById(ViewIds.iv_drop_hint);


        wildImage = findViewById(ViewIds.iv_wild);
        wildImage.setOnClickListener(clickListener2);


        chatIcon = findViewById(ViewIds.iv_chat);


        discardView = findViewById(ViewIds.iv_discard);
        centerView = findViewById(ViewIds.iv_center);


        dropHintImage.setVisibility(View.GONE);
        dropHintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sound plays before the debounce check, so a suppressed rapid tap still
                // makes a sound.
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 700) {
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();

                // A null discard pile and an empty one are handled the same way, with the same
                // message.
                if (roundState.getDiscardPile() != null) {
                    if (roundState.getDiscardPile().size() != 0) {
                        showCardsDialog();

                    } else {
                        showMessage(getString(StringIds.no_cards_to_show));
                    }
                } else {
                    showMessage(getString(StringIds.no_cards_to_show));
                }


            }

        });

        actionLayout = findViewById(ViewIds.action_layout);
        Button closeButton = findViewById(ViewIds.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);


                if (actionLayout.getVisibility() == View.VISIBLE)
                    closeActionLayout();
            }
        });

        // Listeners are cleared before being set again; items 6 and 7 are only set, not cleared
        // first.
        findViewById(ViewIds.nav_item_1).setOnClickListener(null);
        findViewById(ViewIds.nav_item_2).setOnClickListener(null);
        findViewById(ViewIds.nav_item_3).setOnClickListener(null);

        findViewById(ViewIds.nav_item_4).setOnClickListener(null);
        findViewById(ViewIds.nav_item_5).setOnClickListener(null);


        findViewById(ViewIds.nav_item_1).setOnClickListener(navClickListener);
        findViewById(ViewIds.nav_item_2).setOnClickListener(navClickListener);
        findViewById(ViewIds.nav_item_3).setOnClickListener(navClickListener);

        findViewById(ViewIds.nav_item_4).setOnClickListener(navClickListener);
        findViewById(ViewIds.nav_item_5).setOnClickListener(navClickListener);

        findViewById(ViewIds.nav_item_6).setOnClickListener(navClickListener);
        findViewById(ViewIds.nav_item_7).setOnClickListener(navClickListener);
        LinearLayout levels[] = {findViewById(ViewIds.level_option_1),
                findViewById(ViewIds.level_option_2),
                findViewById(ViewIds.level_option_3),
                findViewById(ViewIds.level_option_4)};
        ImageView indexViews[] = new ImageView[]{findViewById(ViewIds.level_check_1),
                findViewById(ViewIds.level_check_2),
                findViewById(ViewIds.level_check_3),
                findViewById(ViewIds.level_check_4),};


        // The current saved level is marked before the rows get listeners, so the indicator
        // matches stored state on entry.
        selectSeatIndicatorAlt2(GamePreferences.getPlayerLevel(), indexViews);

        // The bound of 4 must match the length of both levels and indexViews, or the loop goes out
        // of range.
        for (int index = 0; index < 4; index++) {
            // A final copy of the loop index is needed because the anonymous listener can only
            // capture effectively final locals.
            final int indx = index;
            levels[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime2 < 400) {
                        return;
                    }
                    lastClickTime2 = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);


                    selectSeatIndicatorAlt2(indx, indexViews);


                }
            });
        }

        int index = 0;
        FrameLayout[] paymentplans = {findViewById(ViewIds.bonus_option_1),
                findViewById(ViewIds.bonus_option_2),
                findViewById(ViewIds.bonus_option_3),
                findViewById(ViewIds.bonus_option_4),
                findViewById(ViewIds.bonus_option_5)};

        ImageView bonus_bits[] = new ImageView[]{findViewById(ViewIds.bonus_check_1),
                findViewById(ViewIds.bonus_check_2),
                findViewById(ViewIds.bonus_check_3),
                findViewById(ViewIds.bonus_check_4),
                findViewById(ViewIds.bonus_check_5)};


        selectSeatIndicatorAlt(GamePreferences.getBonusPoints(), bonus_bits);

        // Both arrays here hold five entries, matching the loop bound of 5.
        for (index = 0; index < 5; index++) {
            final int indx = index;
            paymentplans[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime2 < 400) {
                        return;
                    }
                    lastClickTime2 = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                    selectSeatIndicatorAlt(indx, bonus_bits);


                }
            });


        }

        FrameLayout[] rounds = {
                findViewById(ViewIds.bet_option_1),
                findViewById(ViewIds.bet_option_2),
                findViewById(ViewIds.bet_option_3),
                findViewById(ViewIds.bet_option_4),
                findViewById(ViewIds.bet_option_5)};

        ImageView betsImage[] = {
                findViewById(ViewIds.bet_check_1),
                findViewById(ViewIds.bet_check_2),
                findViewById(ViewIds.bet_check_3),
                findViewById(ViewIds.bet_check_4),
                findViewById(ViewIds.bet_check_5)};


        selectSeatIndicator(GamePreferences.getBetAmount(), betsImage);

        for (index = 0; index < 5; index++) {
            final int indx = index;
            rounds[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime2 < 400) {
                        return;
                    }
                    lastClickTime2 = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                    selectSeatIndicator(indx, betsImage);


                }
            });

        }


        findViewById(ViewIds.profile_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                Intent intent = new Intent(PlayingScreen.this, UserProfile.class);

                intent.putExtra("isFromPlaying", true);

                startActivity(intent);
                overridePendingTransition(AnimRes.enter_anim, AnimRes.exit_anim);

            }
        });

        resizeGameLayouts();


        statusText3 = findViewById(ViewIds.tv_info);
        statusText3.setTypeface(UiUtils.typeface);
        statusText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.textSize(20));


    }

    private void animateCollectCards() {
        // Each winner gets its own collect animation, started together, one per entry in
        // roundState.winners.
        for (int i = 0; i < roundState.winners.size(); i++) {
            final int playerId = (Integer) roundState.winners.get(i);
            // extraViews is indexed by seat id, so it must hold a view for every seat that can
            // win.
            final ViewGroup ll_s_anim = (ViewGroup) extraViews.get(playerId);
            final TextView tv_s_anim = ll_s_anim.findViewById(ViewIds.tv_collect_amount);
            View rewardDialog = findViewById(ViewIds.pot_anchor);
            int[] cardPilePosition = new int[2];
            rewardDialog.getLocationInWindow(cardPilePosition);

            int[] pl_pos = new int[2];
            ((PlayerSeat) playerHands.get(playerId)).getActionRow().getLocationInWindow(pl_pos);
            long finalSum = ((PlayerSeat) playerHands.get(playerId)).getFinalPrize();
            // The prize is cast to int for the counter, so values above Integer.MAX_VALUE would
            // wrap.
            ValueAnimator v = ValueAnimator.ofInt(0, (int) finalSum);
            v.setDuration(1000);
            v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is an Integer; it is turned into a string and parsed back
                    // to long for formatCoins.
                    tv_s_anim.setText(UiUtils.formatCoins(Long.parseLong(animation.getAnimatedValue().toString()), true));
                }
            });

            // The view starts centred horizontally on the pot anchor; for a 100 px wide view with
            // dp(7)=7 px and the anchor at x=500, it starts at 500-50+7=457.
            float targetX = cardPilePosition[0] - ll_s_anim.getWidth() / 2 + UiUtils.dp(7);
            float targetY = cardPilePosition[1];

            float destX = (pl_pos[0] - UiUtils.dp(7));
            // The end Y is one view height above the seat's action row, so the amount appears just
            // above that row.
            float destY = pl_pos[1] - ll_s_anim.getHeight();

            ObjectAnimator xAnim = ObjectAnimator.ofFloat(ll_s_anim, View.X, targetX, destX);
            xAnim.setDuration(1000);
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(ll_s_anim, View.Y, targetY, destY);
            yAnim.setDuration(1000);

            AnimatorSet animatorSet = new AnimatorSet();
            // The counter runs first for 1000 ms, then the move over X and Y, so the total is
            // about two seconds.
            animatorSet.play(v).before(xAnim).before(yAnim);
            animatorSet.setInterpolator(new LinearInterpolator());

            animatorSet.addListener(new ScoreAnimationListener(this, playerId, finalSum, i, tv_s_anim, ll_s_anim, 1000));
            // The view is placed at the start point before being shown, so it never flashes at an
            // old position.
            ll_s_anim.setX(targetX);
            ll_s_anim.setY(targetY);
            ll_s_anim.setVisibility(View.VISIBLE);
            animatorSet.start();
        }
    }


    private void moveCardToSlot(boolean syncGroup, Card card, int slotIndex, int fromIndex) {

        int playerId = 0;
        if (syncGroup) {
            // syncGroup makes the moved card take the group id of the card currently at fromIndex.
            card.setGroupId(((Card) ((PlayerSeat) playerHands.get(playerId)).getCards().get(fromIndex)).getGroupId());
        }

        int cardCount = ((PlayerSeat) playerHands.get(playerId)).getCards().size();
        // Positions are computed from the current hand size, so slotIndex must be below that size.
        float startX = computeCardPositions(cardCount, true)[slotIndex];
        float startY = computeCardPositions(cardCount, false)[slotIndex];
        Card dragged = (Card) ((PlayerSeat) playerHands.get(playerId)).getCards().get(fromIndex);

        ObjectAnimator moveX = ObjectAnimator.ofFloat(dragged, View.X, startX);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(dragged, View.Y, startY);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveX, moveY);
        set.setDuration(100);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new AnimatorListenerAdapter() {// animation is completed
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);


                // The whole hand is laid out again after the 100 ms slide so any remaining gaps
                // close.
                arrangeUserCards();

            }
        });
        set.start();

    }


    final void hideRoundControls() {
        // Table and discard cards are only hidden, not removed, so later code can still reach
        // them.
        for (Card card : (ArrayList<Card>) roundState.getTableCards()) {
            card.setVisibility(View.GONE);
        }
        for (Card card : (ArrayList<Card>) roundState.getDiscardPile()) {
            card.setVisibility(View.GONE);
        }

        sortButton.setVisibility(View.GONE);
        discardButton.setVisibility(View.GONE);
        actionPanel2.setVisibility(View.GONE);
        showButton.setVisibility(View.GONE);
        wildImage.setVisibility(View.INVISIBLE);
        discardView.setVisibility(View.INVISIBLE);
        dropHintImage.setVisibility(View.INVISIBLE);
        findViewById(ViewIds.table_layout).requestLayout();
        actionLayout.setVisibility(View.INVISIBLE);
        if (trumpCard != null) {
            trumpCard.setClickable(false);
            trumpCard.setOnClickListener(null);
        }
    }

    private void endRound(ArrayList seatIndexes) {
        clearRoundLayout();
        updateCoinBalance();
        SoundManager.getInstance(this).play(SoundManager.ROUND_END);
        for (Integer seat : (ArrayList<Integer>) seatIndexes) {
            ((PlayerSeat) playerHands.get(seat)).stopRightEffect();
        }

        finishRound(seatIndexes);
    }


    private void scheduleTurnAction(int seatIndex) {


        // No turn action is queued once the screen instance is gone.
        if (getInstance() == null) {
            return;
        }

        if (timerHandler != null) {
            // The delay is one step at the minimum speed setting, otherwise 2 to 4 random steps,
            // each 600 ms times the effects volume value; with a value of 2 and a roll of 3 that
            // is 3*600*2=3600 ms.
            timerHandler.postDelayed(new CheckCardsToFinishTask(this, seatIndex), (long) ((GamePreferences.getEffectsVolume() == UiUtils.MIN_SPEED ? 1 : new Random().nextInt(3) + 2) * 600 * (GamePreferences.getEffectsVolume())));
        }

    }


    private void resolvePhase() {

        if (timerHandler != null) {
            // The phase overlay is hidden after one second whatever the phase, provided the timer
            // handler still exists.
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(ViewIds.phase_overlay).setVisibility(View.GONE);
                }
            }, 1000);
        }
        // The phase decides the single next step; phases not matched below do nothing.
        if (currentGamePhase == RoundPhase.SHOW_RESULT) {

            showRoundResult(roundState.winners, 1000);
        } else if (currentGamePhase == RoundPhase.REDEAL) {

            clearTableAndRedeal();
        } else {
            if (currentGamePhase == RoundPhase.UPDATE_TURN) {
                updateTurnState();
            } else if (currentGamePhase == RoundPhase.DECLARED) {
                findViewById(ViewIds.touch_blocker).setVisibility(View.GONE);

                // The first winner is the one named in the status text and the one checked for
                // seat 0.
                Integer first = (Integer) roundState.winners.get(0);

                hideGroupButtons();

                hideRoundControls();


                // The winner text is only shown when the user is not among the winners
                boolean userWon = false;
                // The loop checks every winner for seat 0, while handleWinnerTurn only checks the
                // first winner.
                for (Integer id : (ArrayList<Integer>) roundState.winners) {
                    if (id == 0) {
                        userWon = true;
                        break;
                    }
                }

                if (!userWon) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(((PlayerSeat) playerHands.get(first)).getName() + " " + getResources().getString(StringIds.declared_suffix));
                }


                // The argument is true only when the first winner is seat 0.
                handleWinnerTurn((Integer) roundState.winners.get(0) == 0);
            } else {
                if (currentGamePhase == RoundPhase.UPDATE_WINNER) {

                    updateWinnerSeat(roundState.currentSeat);
                } else {
                    if (currentGamePhase == RoundPhase.BOT_TURN) {


                        scheduleTurnAction(roundState.currentSeat);


                    } else {
                        if (currentGamePhase == RoundPhase.ACTIVE_SEAT) {
                            setActiveSeat(roundState.currentSeat);
                        } else if (currentGamePhase == RoundPhase.PREVIOUS_TURN) {


                            previousTurn();


                        }
                    }
                }
            }
        }
    }

    private void swapCardViews(int fromIndex, int toIndex) {
        // Both indexes must be valid children of handContainer, or getChildAt returns null.
        View firstView = handContainer.getChildAt(fromIndex);
        View secondView = handContainer.getChildAt(toIndex);

        int[] firstLoc = new int[2];
        int[] secondLoc = new int[2];
        firstView.getLocationInWindow(firstLoc);
        secondView.getLocationInWindow(secondLoc);

        // The first card moves right by one card width, taken from the second view, and the second
        // card moves to the first card's old X.
        ObjectAnimator moveFirstRight = ObjectAnimator.ofFloat(firstView, View.X, firstView.getX() + secondView.getWidth()).setDuration(100);
        ObjectAnimator moveSecondLeft = ObjectAnimator.ofFloat(secondView, View.X, firstView.getX()).setDuration(100);

        moveFirstRight.setInterpolator(new LinearInterpolator());
        moveSecondLeft.setInterpolator(new LinearInterpolator());

        // Only the first animator has an end listener; both run for 100 ms, so the buttons and
        // layout update once the swap finishes.
        moveFirstRight.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                updateMoveButtons();
                arrangeUserCards();

            }
        });
        moveSecondLeft.start();
        moveFirstRight.start();

    }
    /**
     * Returns whether the saved state is past a fresh game. If "currentGamephase" is missing or
     * not an int, the exception is only printed and -1 is compared against NEW_GAME instead.
     */
    private boolean hasPhaseChanged(JSONObject fsParam) {
        int gamePhase = -1;
        try {
            gamePhase = fsParam.getInt("currentGamephase");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return gamePhase != RoundPhase.NEW_GAME;
    }

    /**
     * Full reset to a new game: saves the NEW_GAME phase, clears cards and seats, plays the
     * shuffle animation, sets up every seat again and deals after 4 seconds.
     */
    private void resetTable() {
        // The phase is saved before any view is torn down, so the stored state already reads
        // NEW_GAME while the table is being cleared.
        saveGameState(RoundPhase.NEW_GAME);
        cleanUp();

        findViewById(ResourceIds2.shuffleScreen).setVisibility(View.VISIBLE);
        // The shuffle sequence lasts about 2.9 s: fade out 200 ms and banner out 300 ms, then
        // banner back in after a 2000 ms delay taking 300 ms, then fade in after 400 ms taking 200
        // ms. The 4000 ms deal delay below starts after this has finished.
        animateTableEntry();
        isLocked = false;

        // -1 marks that no phase is active until the next deal sets one.
        currentGamePhase = -1;
        roundState.started = false;

            // Games that are dealing or declared show "Round 1/total". A deal game shows only
            // "Round 1" and turns off canShowCards. Any other game hides the round label.
            if (dealing || isDeclared) {
                this.currentRound = 1;
                ((TextView) this.findViewById(ResourceIds2.roundText)).setVisibility(View.VISIBLE);
                ((TextView) this.findViewById(ResourceIds2.roundText)).setText(this.getResources().getString(StringIds.round) + " " + this.currentRound + "/" + this.totalRounds);
            }else if (isDealGame) {
                this.currentRound = 1;
                ((TextView) this.findViewById(ResourceIds2.roundText)).setVisibility(View.VISIBLE);
                ((TextView) this.findViewById(ResourceIds2.roundText)).setText(this.getResources().getString(StringIds.round) + " " + this.currentRound);
                this.canShowCards = false;
            } else {
                ((TextView) this.findViewById(ResourceIds2.roundText)).setVisibility(View.GONE);
            }


        hideTableButtons();
        // Each card view is taken out of the cards container while the deck lists still hold it.
        // Clearing the lists first would leave those views attached with nothing left to find them
        // by.
        Iterator iterator = roundState.getClosedCards().iterator();

        Card card;
        while (iterator.hasNext()) {
            card = (Card) iterator.next();
            card.setVisibility(View.GONE);
            ((FrameLayout) this.findViewById(ResourceIds2.cardsContainer)).removeView(card);
        }

        iterator = roundState.getOpenCards().iterator();

        while (iterator.hasNext()) {
            card = (Card) iterator.next();
            card.setVisibility(View.GONE);
            ((FrameLayout) this.findViewById(ResourceIds2.cardsContainer)).removeView(card);
        }

        roundState.clearClosedCards();
        roundState.clearOpenCards();
        roundState.dealt = false;
        // A fresh list, so history from the finished game does not carry into the new one.
        roundState.history = new ArrayList();
        autoSortEnabled = false;
        // The highlighted card loses its listener and is detached from whatever parent holds it,
        // so a stale tap cannot act on the next game.
        if (trumpCard != null) {
            trumpCard.setClickable(false);
            trumpCard.setOnClickListener((View.OnClickListener) null);
            trumpCard.setVisibility(View.VISIBLE);
            ViewGroup parent = (ViewGroup) trumpCard.getParent();
            if (parent != null) {
                parent.removeView(trumpCard);
            }
        }

        trumpCard = null;
        logoView.setVisibility(View.INVISIBLE);
        sortButton.setVisibility(View.GONE);
        discardButton.setVisibility(View.GONE);
        actionPanel2.setVisibility(View.GONE);

        // true asks each seat for a full reset, as opposed to the per-round reset in
        // clearTableAndRedeal.
        for (int seat = 0; seat < this.playerCount; ++seat) {
            ((PlayerSeat) this.playerHands.get(seat)).resetUserData(true);
        }
        GamePreferences.setTipsEnabled(true);
        statusText.setVisibility(View.GONE);

        declareButton2.setVisibility(View.GONE);
        showButton.setVisibility(View.GONE);
        discardView.setVisibility(View.INVISIBLE);
        dropHintImage.setVisibility(View.INVISIBLE);
        wildImage.setVisibility(View.INVISIBLE);

        findViewById(ResourceIds2.cardsContainer).requestLayout();
        ((FrameLayout) this.findViewById(ResourceIds2.effectsContainer)).removeAllViews();
        findViewById(ResourceIds2.effectsContainer).requestLayout();


        // Every seat is set up again here. The timed reset does this only for seats short of
        // coins.
        for (int playerIndex = 0; playerIndex < this.playerHands.size(); ++playerIndex) {
            setupPlayer(playerIndex);
        }
        // With no timer handler, nothing is dealt and the table stays empty.
        if (timerHandler != null) {
            timerHandler.schedule(new Runnable() {
                @Override
                public void run() {
                    dealNewRound(true, true, false);
                }
            }, 4000);
        }
    }

    /**
     * Sizes the table widgets from UiUtils.scaleSize. Each width is derived from its height by a
     * fixed ratio so the aspect holds at any scale. With a scale of 1, the menu is 54 tall and 52
     * wide, and the coins box is 50 tall and 88 wide. Integer division truncates, so widths can
     * drop a pixel at odd scales.
     */
    private void scaleLayouts(boolean isScreen) {
        int menuSize = UiUtils.scaleSize(54);
        ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.menuButton).getLayoutParams();
        constraintParams.height = menuSize;
        constraintParams.width = menuSize * 52 / 54;
        int menuMargin = UiUtils.scaleSize(10);
        constraintParams.setMargins(menuMargin, menuMargin, menuMargin, menuMargin);
        int coinsHeight = UiUtils.scaleSize(50);
        constraintParams = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.coinsBox).getLayoutParams();
        constraintParams.height = coinsHeight;
        constraintParams.width = coinsHeight * 88 / 50;
        constraintParams.leftMargin = coinsHeight * 5 / 50;
        ((LinearLayout)findViewById(ResourceIds2.coinsBox)).setPadding(0, 0, 0, UiUtils.scaleSize(2));
        ((TextView)findViewById(ResourceIds2.coinsText)).setTextSize(0, (float)UiUtils.scaleSize(16));
        ((TextView)findViewById(ResourceIds2.coinsText)).setTypeface(UiUtils.typeface);
        int scoreHeight = UiUtils.scaleSize(47);
        constraintParams = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.scoreBox).getLayoutParams();
        constraintParams.height = scoreHeight;
        constraintParams.width = scoreHeight * 77/47;
        constraintParams.topMargin = scoreHeight * 10 / 47;
        constraintParams.rightMargin = scoreHeight * 5 / 47;
        ((LinearLayout)findViewById(ResourceIds2.scoreBox)).setPadding(0, 0, 0, UiUtils.scaleSize(2));
        ((TextView)findViewById(ResourceIds2.scoreText)).setTextSize(0, (float)UiUtils.scaleSize(16));
        ((TextView)findViewById(ResourceIds2.scoreText)).setTypeface(UiUtils.typeface);
        FrameLayout.LayoutParams cardFrameParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.userPanel).getLayoutParams();
        cardFrameParams.leftMargin = UiUtils.scaleWidth(160);
        cardFrameParams.bottomMargin = UiUtils.scaleSize(20);
        int buttonHeight = UiUtils.scaleSize(50);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.optionButtonTop).getLayoutParams();
        int buttonWidth = buttonHeight * 125 / 50;
        linearParams.width = buttonWidth;
        linearParams.height = buttonHeight;
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.optionButtonFrame).getLayoutParams();
        frameParams.width = buttonWidth;
        frameParams.height = buttonHeight;
        linearParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.optionsList).getLayoutParams();
        linearParams.topMargin = UiUtils.scaleSize(5);
        frameParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.optionsHeader).getLayoutParams();
        int size = UiUtils.scaleSize(40);
        frameParams.height = size;
        frameParams.width = size * 80 / 40;
        frameParams.topMargin = size * 35 / 40;
        linearParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.optionsIcon).getLayoutParams();
        size = UiUtils.scaleSize(25);
        linearParams.height = size;
        linearParams.width = size * 24 / 25;
        linearParams.topMargin = size * 2 / 25;
        linearParams.rightMargin = size * 3 / 25;
        ((TextView)findViewById(ResourceIds2.optionsLabel)).setTextSize(0, (float)UiUtils.scaleSize(15));
        ((TextView)findViewById(ResourceIds2.optionsLabel)).setTypeface(UiUtils.typeface);
        ((TextView)findViewById(ResourceIds2.optionsLabel)).setPadding(0, 0, 0, UiUtils.scaleSize(5));
        linearParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.optionButtonSecond).getLayoutParams();
        linearParams.width = buttonWidth;
        linearParams.height = buttonHeight;
        int buttonGap = buttonHeight * 5 / 50;
        linearParams.topMargin = buttonGap;
        linearParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.optionButtonThird).getLayoutParams();
        linearParams.width = buttonWidth;
        linearParams.height = buttonHeight;
        linearParams.topMargin = buttonGap;
        linearParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.optionButtonFourth).getLayoutParams();
        linearParams.width = buttonWidth;
        linearParams.height = buttonHeight;
        linearParams.topMargin = buttonGap;
        size = UiUtils.scaleSize(40);
        actionPanel = ((ConstraintLayout) findViewById(ResourceIds2.actionPanel));
        // The lucky-card offer: the card is drawn once the rewarded ad has been watched.
        actionPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 700) {
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();
                GamePreferences.appConfig.showRewardedAd(new AdShowCallback() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        pickFocusedCard();
                    }
                });
            }
        });
        frameParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.actionPanel).getLayoutParams();
        frameParams.height = size;
        frameParams.width = size * 188 / 40;
        // The action panel sits 85/40 of its height above the bottom, plus bottomOffset. At size
        // 40 that is 85 + bottomOffset.
        frameParams.bottomMargin = size * 85 / 40 + bottomOffset;
        constraintParams = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.actionPanelText).getLayoutParams();
        constraintParams.width = UiUtils.scaleSize(130);
        ((TextViewOutline) findViewById(ResourceIds2.actionPanelText)).setTypeface(UiUtils.typeface);
        ((TextViewOutline) findViewById(ResourceIds2.actionPanelText)).setTextSize(0, (float) UiUtils.scaleSize(20));
        ((TextViewOutline) findViewById(ResourceIds2.actionPanelText)).setText(getResources().getString(StringIds.actionPanelLabel));
        frameParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.bottomPanel).getLayoutParams();
        frameParams.width = UiUtils.scaleSize(360);
        // 360 * 80 / 330 gives 87 at a scale of 1, plus bottomOffset.
        frameParams.bottomMargin = UiUtils.scaleSize(360) * 80 / 330 + bottomOffset;
        frameParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.bottomPanelContent).getLayoutParams();
        frameParams.topMargin = UiUtils.scaleSize(60);
        size = UiUtils.scaleSize(28);
        FrameLayout.LayoutParams statusParams = (FrameLayout.LayoutParams) statusText3.getLayoutParams();
        statusParams.width = size * 95 / 28;
        statusParams.height = size;
        // Places the status text one card height plus twice bottomOffset above the bottom of the
        // screen.
        statusText3.setY(GamePreferences.getScreenHeight() - getCardDimensions()[1] - bottomOffset * 2);
        logoView.setVisibility(View.INVISIBLE);
        layoutTableViews();
        size = UiUtils.scaleSize(47);
        RelativeLayout.LayoutParams sideParams = (RelativeLayout.LayoutParams) findViewById(ResourceIds2.sideButton).getLayoutParams();
        sideParams.width = size * 26 / 47;
        sideParams.height = size;
        // The score board update is posted 100 ms later instead of running in this pass, so it
        // follows the layout changes made above.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                PlayingScreen.this.updateScoreBoard();
            }
        }, 100L);
        this.refreshLayout(isScreen);
    }

    /**
     * Quicker reset used between games. It runs no shuffle animation and keeps the tips setting.
     * Only seats short of coins are set up again, and the deal comes after 500 ms.
     */
    private void resetTableTimed() {
        saveGameState(RoundPhase.NEW_GAME);

        isLocked = false;

        currentGamePhase = -1;
        roundState.started = false;

        if (dealing || isDeclared) {
            this.currentRound = 1;
            ((TextView) this.findViewById(ResourceIds2.roundText)).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(ResourceIds2.roundText)).setText(this.getResources().getString(StringIds.round) + " " + this.currentRound + "/" + this.totalRounds);
        }else if (isDealGame) {
            this.currentRound = 1;
            ((TextView) this.findViewById(ResourceIds2.roundText)).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(ResourceIds2.roundText)).setText(this.getResources().getString(StringIds.round) + " " + this.currentRound);
            this.canShowCards = false;
        } else {
            ((TextView) this.findViewById(ResourceIds2.roundText)).setVisibility(View.GONE);
        }


        hideTableButtons();


        Iterator iterator = roundState.getClosedCards().iterator();

        Card card;
        while (iterator.hasNext()) {
            card = (Card) iterator.next();
            card.setVisibility(View.GONE);
            ((FrameLayout) this.findViewById(ResourceIds2.cardsContainer)).removeView(card);
        }

        iterator = roundState.getOpenCards().iterator();

        while (iterator.hasNext()) {
            card = (Card) iterator.next();
            card.setVisibility(View.GONE);
            ((FrameLayout) this.findViewById(ResourceIds2.cardsContainer)).removeView(card);
        }

        roundState.clearClosedCards();
        roundState.clearOpenCards();
        roundState.dealt = false;
        roundState.history = new ArrayList();
        autoSortEnabled = false;
        if (trumpCard != null) {
            trumpCard.setClickable(false);
            trumpCard.setOnClickListener((View.OnClickListener) null);
            trumpCard.setVisibility(View.VISIBLE);
            ViewGroup parent = (ViewGroup) trumpCard.getParent();
            if (parent != null) {
                parent.removeView(trumpCard);
            }
        }

        trumpCard = null;
        logoView.setVisibility(View.INVISIBLE);
        sortButton.setVisibility(View.GONE);
        discardButton.setVisibility(View.GONE);
        actionPanel2.setVisibility(View.GONE);

        for (int seat = 0; seat < this.playerCount; ++seat) {
            ((PlayerSeat) this.playerHands.get(seat)).resetUserData(true);
        }


        statusText.setVisibility(View.GONE);

        declareButton2.setVisibility(View.GONE);
        showButton.setVisibility(View.GONE);
        discardView.setVisibility(View.INVISIBLE);
        dropHintImage.setVisibility(View.INVISIBLE);
        wildImage.setVisibility(View.INVISIBLE);

        findViewById(ResourceIds2.cardsContainer).requestLayout();
        ((FrameLayout) this.findViewById(ResourceIds2.effectsContainer)).removeAllViews();
        findViewById(ResourceIds2.effectsContainer).requestLayout();

        // Seats other than the first are set up again when their coins fall below the table limit
        for (int playerIndex = 0; playerIndex < this.playerHands.size(); ++playerIndex) {
            long coin = ((PlayerSeat) this.playerHands.get(playerIndex)).getCoins();
            if (playerIndex != 0)
                if (gamePoints == 1) {
                if (buyInCoins > coin)
                    setupPlayer(playerIndex);
            }else {
                if ((gamePoints * 80) > coin)
                    setupPlayer(playerIndex);
            }
        }

        if (timerHandler != null) {
            timerHandler.schedule(new Runnable() {
                @Override
                public void run() {
                    dealNewRound(true, true, false);
                }
            }, 500);
        }

    }


    /**
     * Runs one fade-out/banner/fade-in sequence per seat. Each pass also animates the shared deck,
     * menu, top bar, coins, table info and score views, so these receive one set of animators per
     * seat.
     */
    private void animateTableEntry() {
        // Brought to the front so the shuffle banner is drawn above the table.
        findViewById(ResourceIds2.animationLayer).bringToFront();
        for (int playerIndex = 0; playerIndex < playerHands.size(); playerIndex++) {
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.setDuration(200);
            animatorSet1.playTogether(
            ObjectAnimator.ofFloat(((PlayerSeat) playerHands.get(playerIndex)).getCardFrame(), View.ALPHA, 1.0f, 0.0f),
            ObjectAnimator.ofFloat(deckImage, View.ALPHA, 1.0f, 0.0f),

                    ObjectAnimator.ofFloat(findViewById(ResourceIds2.menuButton), View.ALPHA, 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(findViewById(ResourceIds2.topBarCenter), View.ALPHA, 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(findViewById(ResourceIds2.coinsBox), View.ALPHA, 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(findViewById(ResourceIds2.tableInfo), View.ALPHA, 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(findViewById(ResourceIds2.scoreBox), View.ALPHA, 1.0f, 0.0f)
            );
            animatorSet1.setInterpolator(new LinearInterpolator());

            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.setDuration(300);
            animatorSet2.playTogether(
                    ObjectAnimator.ofFloat(findViewById(ResourceIds2.shuffleBanner), View.TRANSLATION_X, 0.0f, GamePreferences.getScreenWidth())
            );
            animatorSet2.setInterpolator(new LinearInterpolator());

            AnimatorSet animatorSet12 = new AnimatorSet();
            // The fade-out comes first and the banner slides off screen after it. The start
            // listener shows the shuffle screen and types the dots.
            animatorSet12.playSequentially(animatorSet1, animatorSet2);
            animatorSet12.setInterpolator(new LinearInterpolator());
            animatorSet12.addListener(new AnimatorListenerAdapter() {
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    PlayingScreen.this.findViewById(ResourceIds2.shuffleScreen).setVisibility(View.VISIBLE);
                    PlayingScreen.this.findViewById(ResourceIds2.shuffleOverlay).setVisibility(View.VISIBLE);
                    ((TextView) PlayingScreen.this.findViewById(ResourceIds2.shuffleTitle)).setText(PlayingScreen.this.getResources().getString(StringIds.shufflingMessage));
                    TypeWriter typeWriter = (TypeWriter) PlayingScreen.this.findViewById(ResourceIds2.shuffleDots);
                    typeWriter.setText("");
                    // 150 ms per character.
                    typeWriter.setCharacterDelay(75 * 2);
                    typeWriter.animateText("■ ■ ■ ■ ■");
                }
            });
            animatorSet12.start();
            AnimatorSet animatorSet32 = new AnimatorSet();
            // The 2000 ms delay counts from this start call, not from the end of the first
            // sequence.
            animatorSet32.setStartDelay(2000);
            animatorSet32.setDuration(300);
            animatorSet32.playTogether(
                    ObjectAnimator.ofFloat(findViewById(ResourceIds2.shuffleBanner), View.TRANSLATION_X, -GamePreferences.getScreenWidth(), 0.0f)
            );
            animatorSet32.setInterpolator(new LinearInterpolator());

            AnimatorSet animatorSet33 = new AnimatorSet();
            animatorSet33.setStartDelay(400);
            animatorSet33.setDuration(200);
            animatorSet33.playTogether(
                    ObjectAnimator.ofFloat(((PlayerSeat) playerHands.get(Integer.valueOf(playerIndex))).getCardFrame(), View.ALPHA, 0.0f, 1.0f),
                    ObjectAnimator.ofFloat(deckImage, View.ALPHA, 0.0f, 1.0f),
                    ObjectAnimator.ofFloat(findViewById(ResourceIds2.menuButton), View.ALPHA, 0.0f, 1.0f),
                    ObjectAnimator.ofFloat(findViewById(ResourceIds2.topBarCenter), View.ALPHA, 0.0f, 1.0f),
                    ObjectAnimator.ofFloat(findViewById(ResourceIds2.coinsBox), View.ALPHA, 0.0f, 1.0f),
                    ObjectAnimator.ofFloat(findViewById(ResourceIds2.tableInfo), View.ALPHA, 0.0f, 1.0f),

                    ObjectAnimator.ofFloat(findViewById(ResourceIds2.scoreBox), View.ALPHA, 0.0f, 1.0f)
            );
            animatorSet33.setInterpolator(new LinearInterpolator());
            AnimatorSet animatorSet3 = new AnimatorSet();
            animatorSet3.playSequentially(animatorSet32, animatorSet33);
            // Only the overlay is hidden at the end. The shuffle screen itself stays visible.
            animatorSet3.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    PlayingScreen.this.findViewById(ResourceIds2.shuffleOverlay).setVisibility(View.GONE);
                }
            });
            animatorSet3.start();
        }
    }


    /**
     * Hides the dealer chip, discard and drop hints, status text and action buttons. The sort and
     * discard buttons are handled by the callers.
     */
    private void hideTableButtons() {
        deckImage.setVisibility(View.INVISIBLE);
        discardView.setVisibility(View.INVISIBLE);
        dropHintImage.setVisibility(View.INVISIBLE);

        statusText3.setVisibility(View.INVISIBLE);
        showButton.setVisibility(View.GONE);
        declareButton2.setVisibility(View.GONE);
        actionPanel2.setVisibility(View.GONE);

    }


    /**
     * Adds the preference values for seats 2 to 6 and for the keys baseScore (100) and
     * alternateCode (101).
     */
    private int sumPreferences() {
        int total = 0;

        for (int seat = 2; seat < 7; ++seat) {
            total += GamePreferences.getSeatValue(seat);
        }

        total += GamePreferences.getSeatValue(this.baseScore);
        total += GamePreferences.getSeatValue(this.alternateCode);
        return total;
    }

    /**
     * Ends a round within the same game. It saves NEXT_ROUND, keeps the round label and the move
     * history, resets seats only partly and deals after 500 ms.
     */
    private void clearTableAndRedeal() {
        saveGameState(RoundPhase.NEXT_ROUND);
        isLocked = false;
        roundState.started = false;

        hideTableButtons();
        Iterator iterator = roundState.getClosedCards().iterator();

        Card card;
        while (iterator.hasNext()) {
            card = (Card) iterator.next();
            card.setVisibility(View.GONE);
            ((FrameLayout) this.findViewById(ResourceIds2.cardsContainer)).removeView(card);
        }
        iterator = roundState.getOpenCards().iterator();
        while (iterator.hasNext()) {
            card = (Card) iterator.next();
            card.setVisibility(View.GONE);
            ((FrameLayout) this.findViewById(ResourceIds2.cardsContainer)).removeView(card);
        }

        roundState.clearClosedCards();
        roundState.clearOpenCards();
        roundState.dealt = false;
        // Unlike the new-game resets, roundState.history is left as it is.
        autoSortEnabled = false;
        if (trumpCard != null) {
            trumpCard.setClickable(false);
            trumpCard.setOnClickListener((View.OnClickListener) null);
            trumpCard.setVisibility(View.VISIBLE);
            ViewGroup parent = (ViewGroup) trumpCard.getParent();
            if (parent != null) {
                parent.removeView(trumpCard);
            }
        }

        trumpCard = null;
        logoView.setVisibility(View.INVISIBLE);

        sortButton.setVisibility(View.GONE);
        discardButton.setVisibility(View.GONE);
        actionPanel2.setVisibility(View.GONE);

        // false asks each seat for a per-round reset rather than a full one.
        for (int seat = 0; seat < this.playerCount; ++seat) {
            ((PlayerSeat) this.playerHands.get(seat)).resetUserData(false);
        }
        statusText.setVisibility(View.GONE);

        declareButton2.setVisibility(View.GONE);
        showButton.setVisibility(View.GONE);
        discardView.setVisibility(View.INVISIBLE);
        dropHintImage.setVisibility(View.INVISIBLE);
        wildImage.setVisibility(View.INVISIBLE);

        findViewById(ResourceIds2.cardsContainer).requestLayout();
        ((FrameLayout) this.findViewById(ResourceIds2.effectsContainer)).removeAllViews();
        findViewById(ResourceIds2.effectsContainer).requestLayout();

        if (timerHandler != null) {
            timerHandler.schedule(new Runnable() {
                @Override
                public void run() {
                    // The first argument is false here, where both new-game resets pass true.
                    dealNewRound(false, true, false);
                }
            }, 500);
        }
    }

    /**
     * Animates the top deck card into seat targetIndex's card frame and adds it to that hand when
     * the animation ends. Does nothing once the screen instance is gone.
     */
    private void dealCardFromDeck(final int targetIndex) {
        if (getInstance() == null) {
            return;
        }
        ((PlayerSeat) playerHands.get(targetIndex)).markCardTaken();
        if (roundState.getCards().size() > 0) {
            Card deckCard = roundState.drawCard();
            deckCard.setParentArray(Card.opponentParent);
            deckCard.setVisibility(View.VISIBLE);
            deckCard.resetState();
            // Runs after the draw, so it sees the deck with this card already removed.
            checkEmptyDeck();
            ((PlayerSeat) playerHands.get(targetIndex)).setLastPickedCard(deckCard);
            ((PlayerSeat) playerHands.get(targetIndex)).setCardPickedFromThrown(false);

            float scale = 0.5f;
            // The card is scaled to half size around its centre, so its left edge is moved back by
            // half the scaled width. The dimensions are ints, so "/ 2" truncates first: a width of
            // 81 gives 40 * 0.5 = 20, and finalX is the frame's x minus 20.
            float scaledHalfWidth = getCardDimensions()[0] / 2 * scale;
            float scaledHalfHeight = getCardDimensions()[1] / 2 * scale;
            final float finalX = ((PlayerSeat) playerHands.get(targetIndex)).getCardFrame().getX() - scaledHalfWidth;
            final float finalY = ((PlayerSeat) playerHands.get(targetIndex)).getCardFrame().getY() - scaledHalfHeight;

            // Despite the variable names, these animate alpha to 0.5, Y and X to the target
            // corner, and both scales to 0.5, all together.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(deckCard, View.ALPHA, new float[]{scale});
            ObjectAnimator transX = ObjectAnimator.ofFloat(deckCard, View.Y, new float[]{deckCard.getY(), finalY});
            ObjectAnimator transY = ObjectAnimator.ofFloat(deckCard, View.X, new float[]{deckCard.getX(), finalX});
            ObjectAnimator rotY = ObjectAnimator.ofFloat(deckCard, View.SCALE_Y, new float[]{scale});
            ObjectAnimator rotX = ObjectAnimator.ofFloat(deckCard, View.SCALE_X, new float[]{scale});

            AnimatorSet set = new AnimatorSet();
            set.playTogether(new Animator[]{scaleX, transX, transY, rotY, rotX});
            // The cards already shown would run into the 1000 ms wait, so the deal after it always
            // starts from the deck view
            set.setDuration(375L);
            set.setInterpolator(new LinearInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The flying card is hidden before it joins the hand, so the hand's own layout
                    // is what shows it.
                    deckCard.setVisibility(View.GONE);

                    ((PlayerSeat) playerHands.get(targetIndex)).addCard(deckCard);
                    // The next turn step is queued only after the card is in the hand, so the pick
                    // is complete when it runs.
                    scheduleTurnAction(targetIndex);
                }

                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    SoundManager.getInstance(PlayingScreen.this).play(SoundManager.cardSound);
                    // A card that has never been attached gets the blind size and is added to the
                    // card layer. Otherwise getParent() below would be null.
                    if (deckCard.getParent() == null) {

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deckCard.get_BlindWidthUser(), deckCard.get_BlindHeightUser());
                        deckCard.setLayoutParams(params);
                        FrameLayout layout = (FrameLayout) findViewById(ResourceIds2.cardLayer);
                        layout.addView(deckCard);
                    }
                    // The card is raised within its parent and the parent within its own parent,
                    // so the flight draws above the other cards and layers.
                    deckCard.getParent().bringChildToFront(deckCard);

                    ((ViewGroup) deckCard.getParent()).bringToFront();
                }
            });

            set.start();
        }
    }

    /**
     * After a 1000 ms delay, deals up to 13 cards to each seat that is not eliminated. It then
     * parks every card, left in the deck and in hands, hidden at the deck view, and finally resets
     * the table.
     */
    private void distributeRemainingCards() {
        if (timerHandler != null) {
            timerHandler.schedule(new Runnable() {
                public void run() {

                    // Read on each run, so it reflects the preferences at the time of dealing.
                    final int totalCards = sumPreferences();
                    FrameLayout.LayoutParams params;
                    if (isLoaded) {
                        int count = 0;
                        // Seat by seat: each seat gets its 13 before the next seat gets any.
                        while (count < playerCount) {
                            for (int j = 0; j < 13; j++) {
                                if (!((PlayerSeat) playerHands.get(count)).isEliminated() && roundState.getCards().size() > 0) {
                                    Card card = roundState.drawCard();

                                    ((PlayerSeat) playerHands.get(count)).addCard(card);
                                }
                            }
                            count++;
                        }

                    } else if (!isGameOver && !dealing && !isDealGame || totalCards > 3) {

                        if (playerCount != 2 && playerCount != 3) {
                            // With 1 or 4+ players the deal is round robin, one card per seat per
                            // pass for 13 passes.
                            for (int j = 0; j < 13; j++) {
                                for (int i = 0; i < playerCount; i++) {
                                    if (!((PlayerSeat) playerHands.get(i)).isEliminated()) {
                                        if (roundState.getCards().size() > 0) {
                                            Card card = roundState.drawCard();

                                            ((PlayerSeat) playerHands.get(i)).addCard(card);
                                        }
                                    }
                                }
                            }
                        } else {
                            // With two or three players the cards are taken from fixed spots in the deck
                            for (int i = 0; i < playerCount; i++) {
                                if (!((PlayerSeat) playerHands.get(i)).isEliminated()) {
                                    int ii = 0;
                                    // Two players: each card comes from index 6, which shifts as
                                    // cards are removed. Three players: it comes from index ii *
                                    // 5, i.e. 0, 5, 10 ... 60 for each seat, and ii restarts at 0
                                    // for every seat. The only guard is that the deck is not
                                    // empty.
                                    for (int j = 0; j < 13; j++) {
                                        if (roundState.getCards().size() > 0) {
                                            ((PlayerSeat) playerHands.get(i))
                                                    .addCard((Card) (roundState.getCards()).get(playerCount == 2 ? 6 : ii * 5));
                                            (roundState.getCards()).remove(playerCount == 2 ? 6 : ii * 5);
                                            ii++;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Same seat-by-seat deal as the loaded case.
                        for (int i = 0; i < playerCount; i++) {
                            if (!((PlayerSeat) playerHands.get(i)).isEliminated()) {
                                for (int j = 0; j < 13; j++) {
                                    if (roundState.getCards().size() > 0) {
                                        Card card = roundState.drawCard();

                                        ((PlayerSeat) playerHands.get(i)).addCard(card);
                                    }
                                }
                            }

                        }
                    }

                    // Cards still in the deck get deck-sized params and sit hidden on the deck
                    // view, attached to the card layer only if they have no parent yet.
                    for (Card card : (ArrayList<Card>) roundState.getCards()) {
                        params = new FrameLayout.LayoutParams(getCardDimensions()[0], getCardDimensions()[1]);
                        card.setLayoutParams(params);
                        card.setX(findViewById(ResourceIds2.deckView).getX());
                        card.setY(findViewById(ResourceIds2.deckView).getY());
                        card.resetState();
                        if (card.getParent() == null) {
                            FrameLayout layout = (FrameLayout) findViewById(ResourceIds2.cardLayer);
                            layout.addView(card, params);
                        }
                        card.setVisibility(View.GONE);
                    }

                    // Dealt cards also start hidden at the deck view. Seat 0 is marked as the
                    // user's and every other seat as an opponent's, which decides how each card is
                    // treated later.
                    for (int i = 0; i < playerCount; i++) {
                        if (!((PlayerSeat) playerHands.get(i)).isEliminated()) {
                            for (int j = 0; j < ((PlayerSeat) playerHands.get(i)).getCards().size(); j++) {
                                Log.d("error_check", "run: while loop 1");
                                Card card = (Card) ((PlayerSeat) playerHands.get(i)).getCards().get(j);
                                if (i == 0) {
                                    card.setX(findViewById(ResourceIds2.deckView).getX());
                                    card.setY(findViewById(ResourceIds2.deckView).getY());
                                    card.resetState();
                                } else {
                                    card.setX(findViewById(ResourceIds2.deckView).getX());
                                    card.setY(findViewById(ResourceIds2.deckView).getY());
                                    card.resetState();
                                }
                                card.setVisibility(View.GONE);
                                params = new FrameLayout.LayoutParams(getCardDimensions()[0], getCardDimensions()[1]);
                                if (card.getParent() == null) {
                                    FrameLayout layout = (FrameLayout) findViewById(ResourceIds2.cardLayer);
                                    layout.addView(card, params);
                                }
                                card.setParentArray(i == 0 ? Card.userParent : Card.opponentParent);
                            }
                        }
                    }
                    // Runs last, after every card has a position, a parent and an owner.
                    resetTable2();

                }
            }, 1000);
        }
    }

    /**
     * Arranges every opponent hand, then the user's hand if the screen instance still exists.
     */
    private void findAllMelds() {
        int i = 0;
        while (i < playerCount) {
            if (i != 0) {
                MeldFinder.arrangeOpponentCards(
                        ((PlayerSeat) playerHands.get(i)).getCards(),
                        i);
            }
            i++;
        }
        if (getInstance() == null) {
            return;
        }
        // The user's hand is passed as a copy, so the arranger cannot change the seat's own list.
        MeldFinder.arrangeUserCards(
                new ArrayList(((PlayerSeat) playerHands.get(Integer.valueOf(0))).getCards()),
                0);
    }


    /**
     * Takes the top thrown card and animates it into seat targetIndex's card frame, like
     * dealCardFromDeck but from the discard pile.
     */
    private void takeDiscardToSeat(final int targetIndex) {
        final Card card = roundState.takeThrownCard();
        // Once the pile is empty, the drop hint is hidden.
        if (roundState.getThrownCards().size() == 0) {
            dropHintImage.setVisibility(View.GONE);
        }


        ((PlayerSeat) playerHands.get(targetIndex)).setLastPickedCard(card);
        ((PlayerSeat) playerHands.get(targetIndex)).setCardPickedFromThrown(true);
        float scale = 0.5f;
        float scaledHalfWidth = (getCardDimensions()[0]) / 2 * scale;
        float scaledHalfHeight = (getCardDimensions()[1]) / 2 * scale;
        final float finalX = ((PlayerSeat) playerHands.get(targetIndex)).getCardFrame().getX() - scaledHalfWidth;
        final float finalY = ((PlayerSeat) playerHands.get(targetIndex)).getCardFrame().getY() - scaledHalfHeight;
        // The rotation is reset to 0 so a card lying tilted on the pile flies upright. Alpha runs
        // from 1 to 0.5, and the offsets match the half-scale centring in dealCardFromDeck.
        ObjectAnimator rot = ObjectAnimator.ofFloat(card,
                View.ROTATION, new float[]{0});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(card,
                View.Y, new float[]{card.getY(), finalY});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(card,
                View.X, new float[]{card.getX(), finalX});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(card,
                View.ALPHA, new float[]{1, 0.5f});
        ObjectAnimator rotateX = ObjectAnimator.ofFloat(card,
                View.SCALE_Y, scale);
        ObjectAnimator rotateY = ObjectAnimator.ofFloat(card,
                View.SCALE_X, scale);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{rot, scaleX, scaleY, rotateY, rotateX, alpha});
        set.setDuration(375);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((PlayerSeat) playerHands.get(targetIndex)).addCard(card);
                card.setVisibility(View.GONE);

                scheduleTurnAction(targetIndex);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.cardSound);
                if (card.getParent() == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(card.get_BlindWidthUser(), card.get_BlindHeightUser());
                    card.setLayoutParams(params);
                    FrameLayout layout = (FrameLayout) findViewById(ResourceIds2.cardLayer);
                    layout.addView(card);
                }
                ((ViewGroup) card.getParent()).bringToFront();
                card.getParent().bringChildToFront(card);
            }
        });
        set.start();
    }

    /**
     * Adds one group, then rebuilds the whole discard area so the groups sit left to right. Each
     * group starts at the slot position just after the cards of the groups before it.
     */
    private void addCardGroup(double maxX, double minX, int minValue, int suitKind, ArrayList<Card> cards, ArrayList<Card> grpCards) {

        // The width is the span between the two x values, less a scaled 6 px gap.
        int width = (int) (Math.abs(maxX - minX)) - UiUtils.scaledWidth(6);
        // Slot positions for the current hand size. baseX indexes this array, so the groups' card
        // counts must not sum past its length.
        float[] floats = computeCardPositions(((PlayerSeat) playerHands.get(0)).getCards().size(), true);
        handContainer.removeAllViews();

        groupCards.add(new CardGroup(this, width, minValue, suitKind, cards, grpCards));
        int baseX = 0;
        int num = 0;
        while (num < groupCards.size()) {
            handContainer.addView((View) groupCards.get(num));
            ((CardGroup) groupCards.get(num)).setX(floats[baseX] + UiUtils.scaledWidth(2));
            baseX += ((CardGroup) groupCards.get(num)).getCardSize();
            num++;
        }
    }

    private void setupTextViews() {
        statusText = (TextView) findViewById(ResourceIds2.statusTextView);
        statusText2 = (TextView) findViewById(ResourceIds2.statusTextView2);

        FrameLayout.LayoutParams params;

        params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.sideTab).getLayoutParams();
        params.height = UiUtils.scaledHeight(100);
        // The tab's width is 33% of its height and its top margin 70% of it: a height of 100 gives
        // a width of 33 and a margin of 70.
        params.width = (params.height * 33) / 100;
        params.topMargin = (params.height * 70) / 100;
        findViewById(ResourceIds2.sideTab).setOnClickListener(clickListener3);

        params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.counterText).getLayoutParams();
        params.width = UiUtils.scaledHeight(13);
        params.setMargins(0, 0, UiUtils.scaledHeight(3), UiUtils.scaledHeight(2));

        ((TextViewOutline) findViewById(ResourceIds2.counterText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledHeight(20));
        ((TextViewOutline) findViewById(ResourceIds2.counterText)).setTypeface(UiUtils.typeface);

        // The return value is not used.
        UiUtils.scaledWidth(11);

        statusText.setTypeface(UiUtils.typeface);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.scaledHeight(20));

        statusText2.setTypeface(UiUtils.typeface);
        statusText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.scaledHeight(18));
        statusText2.setPadding(UiUtils.scaledHeight(5), UiUtils.scaledHeight(2), UiUtils.scaledHeight(5), UiUtils.scaledHeight(2));
    }

    /**
     * If ranks has a 0 anywhere, records one win for the current mode key, advances the win
     * counters and collects reward messages. If it has none, adds a smaller level bonus and resets
     * the streak counters that are not yet unlocked. Then shows the result dialog.
     */
    private void applyRewards(ArrayList ranks) {

        ArrayList<String> rewardMessages = new ArrayList();
        Iterator it = ranks.iterator();
        // Stops at the first entry of 0; without one, the streak achievements are reset
        while (true) {
            if (it.hasNext()) {
                if (((Integer) it.next()).intValue() == 0) {
                    // Mode key: playerCount when isGameOver, baseScore (100) when dealing,
                    // alternateCode (101) for a deal game, otherwise playerCount.
                    int i;
                    if (isGameOver) {
                        i = playerCount;
                    } else if (dealing) {
                        i = baseScore;
                    } else {
                        i = isDealGame ? alternateCode : playerCount;
                    }
                    GamePreferences.setWinCount(i, GamePreferences.getWinCount(i) + 1);
                    // A win adds 0.1 to level progress. The no-win path adds 0.05.
                    GamePreferences.setLevelProgress(GamePreferences.getLevelProgress() + 0.1f);
                    // The setters return true when the new count earns a reward. Only then is a
                    // message added: "a-" for an achievement, "q-" for a quest.
                    if (GamePreferences.setAchievementProgress(AppConfig.getInstance().turnHistory, GamePreferences.getAchievementProgress(AppConfig.getInstance().turnHistory) + 1)) {
                        rewardMessages.add("a-" + getResources().getString(StringIds.turnHistoryText));
                    }
                    if (i == UiUtils.firstTableMode) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().waitingCards, GamePreferences.getAchievementProgress(AppConfig.getInstance().waitingCards) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.waitingCardsText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().firstModeQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().firstModeQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.firstModeQuestText));
                        }
                    } else if (i == UiUtils.secondTableMode) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().secondModeAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().secondModeAchievement) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.secondModeAchievementText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().secondModeQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().secondModeQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.secondModeQuestText));
                        }
                    } else if (i == UiUtils.thirdTableMode) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().thirdModeAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().thirdModeAchievement) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.thirdModeAchievementText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().thirdModeQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().thirdModeQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.thirdModeQuestText));
                        }
                    } else if (i == UiUtils.fourthTableMode) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().fourthModeAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().fourthModeAchievement) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.fourthModeAchievementText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().fourthModeQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().fourthModeQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.fourthModeQuestText));
                        }
                    } else if (i == UiUtils.fifthTableMode) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().fifthModeAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().fifthModeAchievement) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.fifthModeAchievementText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().fifthModeQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().fifthModeQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.fifthModeQuestText));
                        }
                    } else if (i == baseScore) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().dealingAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().dealingAchievement) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.dealingAchievementText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().dealingQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().dealingQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.dealingQuestText));
                        }
                    } else if (i == alternateCode) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().dealGameAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().dealGameAchievement) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.dealGameAchievementText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().dealGameQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().dealGameQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.dealGameQuestText));
                        }
                    }
                    if (GamePreferences.setAchievementProgress(AppConfig.getInstance().winStreakAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().winStreakAchievement) + 1)) {
                        rewardMessages.add("a-" + getResources().getString(StringIds.winStreakAchievementText));
                    }
                    if (GamePreferences.setAchievementProgress(AppConfig.getInstance().topCardView, GamePreferences.getAchievementProgress(AppConfig.getInstance().topCardView) + 1)) {
                        rewardMessages.add("a-" + getResources().getString(StringIds.topCardViewText));
                    }
                    if (GamePreferences.setAchievementProgress(AppConfig.getInstance().leftCardView, GamePreferences.getAchievementProgress(AppConfig.getInstance().leftCardView) + 1)) {
                        rewardMessages.add("a-" + getResources().getString(StringIds.leftCardViewText));
                    }
                    // Only the first 0 counts, so several 0 entries still give one win.
                    break;
                }
            } else {
                GamePreferences.setLevelProgress(GamePreferences.getLevelProgress() + 0.05f);
                // Achievements already unlocked keep their progress. Only the ones still in
                // progress drop to 0.
                if (!GamePreferences.isAchievementUnlocked(AppConfig.getInstance().winStreakAchievement)) {
                    GamePreferences.setAchievementProgress(AppConfig.getInstance().winStreakAchievement, 0);
                }
                if (!GamePreferences.isAchievementUnlocked(AppConfig.getInstance().topCardView)) {
                    GamePreferences.setAchievementProgress(AppConfig.getInstance().topCardView, 0);
                }
                if (!GamePreferences.isAchievementUnlocked(AppConfig.getInstance().leftCardView)) {
                    GamePreferences.setAchievementProgress(AppConfig.getInstance().leftCardView, 0);
                }
                break;
            }
        }
        // Runs on both paths, before the dialog is shown.
        autoPlay = true;
        hideAd();
        new OptionsDialog(this, null, rewardMessages);
    }


    /**
     * Plays the intro panel's exit animation, then hides the intro overlay and shade and refreshes
     * the ad.
     */
    private void playStartAnimation() {
        Animation startAnim = AnimationUtils.loadAnimation(this, AnimRes.panelExit);
        startAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                findViewById(ResourceIds2.introOverlay).setVisibility(View.GONE);
                findViewById(ResourceIds2.introShade).setVisibility(View.GONE);
                // Called only after the overlays are gone, so the ad is not refreshed while the
                // intro covers the screen.
                refreshAd();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        findViewById(ResourceIds2.introPanel).startAnimation(startAnim);
    }

    private void throwCardToCenter(int playerIndex) {
        Log.d("ThrowCardToCenter", "<=========================  " + playerIndex + "  =========================>");
        Log.d("ThrowCardToCenter", "::::::::::::::::::::::::::::::::::::::::::< " + playerIndex + " >::::::::::::::::::::::::::::::::::::::::::");

        HashMap<Integer, ArrayList<Card>> seqMapList = MeldFinder.getPossibleMelds(playerHands.get(playerIndex).getCards(), playerIndex);
        Log.d("ThrowCardToCenter", "SortedCardsMap : " + seqMapList.toString());

        for (int key : seqMapList.keySet()) {
            seqMapList.get(key).size();
        }
        ArrayList<Card> notPreferedCards = finishUserCards(playerIndex, seqMapList);
        Log.d("ThrowCardToCenter", "notPreferedCards : " + notPreferedCards.size() + "," + notPreferedCards.toString());
        Log.d("ThrowCardToCenter", "mUsers.get(seatIndex).getHaveFirstLife() : " + playerHands.get(playerIndex).isHaveFirstLife());
        Log.d("ThrowCardToCenter", "mUsers.get(seatIndex).getHaveSecondLife() : " + playerHands.get(playerIndex).isHaveSecondLife());

        Log.d("ThrowCardToCenter", "<><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><> ");
        Log.d("ThrowCardToCenter", "<><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><> ");
        // Fallback when no unpreferred cards remain: the hand's last card. If that is null nothing
        // is thrown and no view is touched.
        Card throwCard = playerHands.get(playerIndex).getLastCard();
        if (notPreferedCards.size() != 0) {
            throwCard = notPreferedCards.get(notPreferedCards.size() - 1);

            for (int i = 0; i < emptyRobotSlots.size(); i++) {
                // A hidden seat picks its discard through pickCardToThrow; any other seat, once
                // the loop reaches the last hidden position without a match, throws the last
                // unpreferred card. With an empty hidden list the loop never runs and the last
                // unpreferred card set above stands.
                if (playerIndex == (int) emptyRobotSlots.get(i)) {
                    throwCard = pickCardToThrow(notPreferedCards, seqMapList);
                    break;
                } else if (playerIndex != (int) emptyRobotSlots.get(i)) {
                    if (i == emptyRobotSlots.size() - 1) {
                        throwCard = notPreferedCards.get(notPreferedCards.size() - 1);
                        break;
                    }
                }
            }
        } else {
            throwCard = playerHands.get(playerIndex).getLastCard();
        }
        // Both lists are cleared only after throwCard has been read from them, since the card
        // reference stays valid once the list is emptied.
        seqMapList.clear();
        notPreferedCards.clear();

        if (throwCard == null) {
            return;
        }

        for (Card c : playerHands.get(playerIndex).getCards()) {
            c.setAlpha(1);
        }
        // Every card of this seat is hidden and then seat 0's cards are shown again, so when seat
        // 0 is the thrower its own hand stays visible.
        for (Card card : playerHands.get(playerIndex).getCards()) {
            card.setVisibility(View.GONE);

        }
        for (Card card : playerHands.get(0).getCards()) {
            card.setVisibility(View.VISIBLE);

        }

        // The thrown card starts at half scale, so it is shifted up and left by a quarter of the
        // full card size to line up with the seat frame. With a 100 by 140 card the offsets are 25
        // and 35.
        float cardWidthOffset = (getCardDimensions()[0] / 2) * .5f;
        float cardHeightOffset = (getCardDimensions()[1] / 2) * .5f;
        float cardStartX = playerHands.get(playerIndex).getCardFrame().getX() - cardWidthOffset;
        float cardStartY = playerHands.get(playerIndex).getCardFrame().getY() - cardHeightOffset;
        Log.d("ThrowCardToCenter", "card-->" + throwCard);
        throwCard.setX(cardStartX);
        throwCard.setY(cardStartY);
        throwCard.setScaleX(.5f);
        throwCard.setScaleY(.5f);
        throwCard.showFace();
        throwCard.setAlpha(.5f);
        throwCard.setVisibility(View.VISIBLE);
        // A card not yet attached gets added to the card layer; both the parent and the card are
        // then raised so the throw draws above the other cards.
        if (throwCard.getParent() == null) {
            ((FrameLayout) findViewById(res.Ids.cardLayer)).addView(throwCard);
        }
        ((ViewGroup) throwCard.getParent()).bringToFront();
        ((FrameLayout) findViewById(res.Ids.cardLayer)).bringChildToFront(throwCard);
        animateCardThrow(throwCard, playerIndex, false, false);
    }

    /**
     * Collapses seat 0's group ids into a dense, ordered range before the cards are laid out
     * again. For example ids {2, 5, 5, 9} become {0, 1, 1, 2}, with the order of the groups kept.
     */
    private void sortCardGroups() {
        ArrayList<Integer> groupIdList = new ArrayList<>();

        for (Card child : playerHands.get(0).getCards()) {
            int cardId1 = child.getGroupId();
            groupIdList.add(cardId1);
        }

        // The set drops duplicate ids and sorting restores ascending order, so each old id gets
        // exactly one new index.
        HashSet<Integer> s = new HashSet<>(groupIdList);
        groupIdList.clear();
        groupIdList.addAll(s);
        Collections.sort(groupIdList);

        // renumber the group ids so they run 0, 1, 2, ... without gaps
        int index = 0;
        for (Integer i : groupIdList) {
            boolean isGroup = false;
            // Renumbering in place is safe here because the ids are handled in ascending order and
            // the new index is never above the old id, so a card that has just been renumbered can
            // never match a later, higher id.
            for (Card child : playerHands.get(0).getCards()) {
                if (child.getGroupId() == i) {
                    isGroup = true;
                    child.setGroupId(index);
                }
            }
            if (isGroup) {
                index += 1;
            }

        }

        groupIdList.clear();

        ArrayList<Integer> idList = new ArrayList<>();
        for (Card child : playerHands.get(0).getCards()) {
            int cardId1 = child.getGroupId();
            idList.add(cardId1);
        }

        rearrangeCards();
    }

    private void refreshLayout(boolean b) {
        createPlayerViews(b);
        layoutPlayerSeats(b);
        updateSeatBadges();
    }

    private void startDealing() {
        rebuildExtraViews();
        // Seat states are updated 375 ms after the extra views are rebuilt; when timerHandler is
        // null they are never updated.
        if (timerHandler != null)
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateSeatStates();
                }
            }, 375);
    }

    private void dealCards() {
        // This runs only when open cards exist. Every open card except the top one is shuffled
        // back into the closed deck, and the top one stays as the face-up open card.
        if (roundState.getOpenCards().size() > 0) {
            isDeckShuffled = true;
            roundState.resetOpenCards();

            // The open cards are copied before the source list is cleared, otherwise the copy
            // would be empty.
            ArrayList<Card> deckCards = new ArrayList<>(roundState.getOpenCards());
            roundState.getOpenCards().clear();

            // the last open card stays face up, the rest go back into the closed deck
            if (deckCards.size() > 0) {
                roundState.setOpenCard(deckCards.get(deckCards.size() - 1));
                Card discardCard = deckCards.get(deckCards.size() - 1);
                // The kept top card is taken out of the copy so it is not also put into the closed
                // pile.
                deckCards.remove(discardCard);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getCardDimensions()[0], getCardDimensions()[1]);
                discardCard.setLayoutParams(layoutParams);
                discardCard.setX(findViewById(res.Ids.openCardSlot).getX());
                discardCard.setY(findViewById(res.Ids.openCardSlot).getY());
                discardCard.showFace();

                if (discardCard.getParent() == null) {
                    ((FrameLayout) findViewById(res.Ids.cardLayer)).addView(discardCard, layoutParams);
                }
                discardCard.setVisibility(View.VISIBLE);
            }
            roundState.getClosedCards().addAll(deckCards);
            Collections.shuffle(roundState.getClosedCards());

            // Returned cards are placed face down at the closed deck position but left invisible;
            // checkEmptyDeck then decides what the deck shows.
            for (Card card : roundState.getClosedCards()) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getCardDimensions()[0], getCardDimensions()[1]);
                card.setLayoutParams(layoutParams);
                card.setX(findViewById(res.Ids.closedDeck).getX());
                card.setY(findViewById(res.Ids.closedDeck).getY());
                card.showBack();
                if (card.getParent() == null) {
                    ((FrameLayout) findViewById(res.Ids.cardLayer)).addView(card, layoutParams);
                }
                card.setVisibility(View.INVISIBLE);
            }

            checkEmptyDeck();
            findViewById(res.Ids.cardLayer).requestLayout();
        }
    }

    private void refreshCardBack() {
        ((ImageView) findViewById(res.Ids.closedDeck)).setImageResource(Card.CARD_BACKS[GamePreferences.getBetAmount()]);
        onResume();
    }

    private void layoutPlayerSeats(boolean b) {
        for (int i = 0; i < playerHands.size(); i++) {
            playerHands.get(i).getCardFrame().setVisibility(View.VISIBLE);
        }

        // Seat margins are fixed per table size; only counts 2 to 6 get a layout, and any other
        // count keeps whatever margins the frames already have. Seat 0 always sits on the start
        // side.
        if (playerCount == 6) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerHands.get(0).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = UiUtils.dp(30);
            layoutParams.topMargin = UiUtils.dp(60);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(1).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = UiUtils.dp(50);
            layoutParams.bottomMargin = UiUtils.dp(30);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(2).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = UiUtils.dp(90);
            layoutParams.bottomMargin = UiUtils.dp(110);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(3).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = UiUtils.dp(70);
            layoutParams.bottomMargin = UiUtils.dp(110);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(4).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = UiUtils.dp(35);
            layoutParams.bottomMargin = UiUtils.dp(30);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(5).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = UiUtils.dp(20);
            layoutParams.topMargin = UiUtils.dp(60);
        } else if (playerCount == 5) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerHands.get(0).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = UiUtils.dp(30);
            layoutParams.topMargin = UiUtils.dp(60);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(1).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = UiUtils.dp(50);
            layoutParams.bottomMargin = UiUtils.dp(30);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(2).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = UiUtils.dp(90);
            layoutParams.bottomMargin = UiUtils.dp(110);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(3).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = UiUtils.dp(45);
            layoutParams.bottomMargin = UiUtils.dp(70);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(4).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = UiUtils.dp(25);
            layoutParams.topMargin = UiUtils.dp(30);
        } else if (playerCount == 4) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerHands.get(0).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = UiUtils.dp(30);
            layoutParams.topMargin = UiUtils.dp(40);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(1).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = UiUtils.dp(50);
            layoutParams.bottomMargin = UiUtils.dp(80);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(2).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = UiUtils.dp(35);
            layoutParams.bottomMargin = UiUtils.dp(80);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(3).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = UiUtils.dp(25);
            layoutParams.topMargin = UiUtils.dp(40);
        } else if (playerCount == 3) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerHands.get(0).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = UiUtils.dp(30);
            layoutParams.topMargin = UiUtils.dp(40);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(1).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = UiUtils.dp(50);
            layoutParams.bottomMargin = UiUtils.dp(80);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(2).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = UiUtils.dp(25);
            layoutParams.bottomMargin = UiUtils.dp(20);
        } else if (playerCount == 2) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerHands.get(0).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = UiUtils.dp(40);
            layoutParams.bottomMargin = UiUtils.dp(20);

            layoutParams = (FrameLayout.LayoutParams) playerHands.get(1).getCardFrame().getLayoutParams();
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = UiUtils.dp(25);
            layoutParams.bottomMargin = UiUtils.dp(20);
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(res.Ids.headerBar).getLayoutParams();
        layoutParams.topMargin = UiUtils.dp(3);

        // The new round is dealt only after every seat frame has been made visible and positioned,
        // so deal animations use the final positions.
        dealNewRound(b);
    }

    private void showScoreChange(int seatIndex, final boolean isWon, final long amount) {
        SoundManager.getInstance(PlayingScreen.this).play(SoundManager.COIN_SOUND);
        int[] coords = new int[2];

        // Only seat 0 looks up a screen position. For any other seat coords stays at (0, 0), so
        // the popup appears near the top-left corner, shifted 20 dp to the left.
        if (seatIndex == 0) {
            findViewById(res.Ids.userCoins).getLocationInWindow(coords);
        }
        int targetX = (coords[0] - UiUtils.dp(20));
        int targetY = coords[1];
        final ImageView creatingImage = new ImageView(this);
        String sign = isWon ? "+" : "-";
        Bitmap statisticsBitmap = buildTextBitmap(sign + UiUtils.formatAmount(amount, false));
        creatingImage.setImageBitmap(statisticsBitmap);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = targetX;
        layoutParams.topMargin = targetY;

        ((FrameLayout) findViewById(res.Ids.popupLayer)).addView(creatingImage, layoutParams);

        TranslateAnimation animation;
        // A loss drifts up by 30 dp from the anchor and a win drops into the anchor from 30 dp
        // above; both last 2000 ms.
        if (!isWon) {
            animation = new TranslateAnimation(
                    0,
                    0,
                    0,
                    UiUtils.dp(-30));

        } else {
            animation = new TranslateAnimation(
                    0,
                    0,
                    UiUtils.dp(-30),
                    0);
        }
        animation.setDuration(2000);
        animation.setFillAfter(false);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(animation);
        creatingImage.startAnimation(set);

        // A loss updates the balance at once, while a win updates it only when the 2000 ms popup
        // ends, and only if timerHandler exists.
        if (!isWon) {
            updateBalance(seatIndex, amount, isWon);
        }

        if (timerHandler != null)
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    creatingImage.setVisibility(View.GONE);

                    if (isWon) {
                        updateBalance(seatIndex, amount, isWon);
                    }
                }
            }, 2000);
    }

    private void animateTakeCard(final Card animateCard, final int cardFrom) {
        float startX = animateCard.getX();
        // This middle keyframe is computed from X minus the card height, not from Y, and it is
        // used as an intermediate X position.
        float yValue = animateCard.getX() - animateCard.getHeight();
        float endX = centerView.getX();

        ObjectAnimator animTranslationX = ObjectAnimator.ofFloat(animateCard, View.X,
                startX, yValue, endX).setDuration(cardFrom);
        // The duration passed in as cardFrom is used for every animation here, so it has to be a
        // non-negative number of milliseconds. The rotation plays fully before the horizontal move
        // begins.
        ObjectAnimator animRotation = ObjectAnimator.ofFloat(animateCard, View.ROTATION, -90f).setDuration(cardFrom);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animRotation).before(animTranslationX);
        animatorSet.setInterpolator(new LinearInterpolator());
        animTranslationX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                logoView.setVisibility(View.VISIBLE);
                logoView.setClickable(true);
                if (animateCard.getSuitInt() == Card.SPECIAL_SUIT) {
                    animateCard.setFace("k-1", getCardDimensions()[1], getCardDimensions()[0]);
                }
                trumpCard = animateCard;
                trumpCard.setVisibility(View.VISIBLE);

                trumpCard.setParentArray(Card.PARENT_CENTER);

                // Pending work is cancelled first, so the turn reset posted below still runs.
                if (cardAdHandler != null)
                    cardAdHandler.cancelAll();
                if (timerHandler != null)
                    timerHandler.cancelAll();
                if (timerHandler != null)
                    timerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The turn goes back to the round's starting seat and then steps back
                            // once through previousTurn.
                            roundState.currentSeat = roundState.turnSeat;
                            previousTurn();
                        }
                    }, (long) cardFrom);
                if (roundState.getOpenCards().size() > 0) {
                    roundState.getTopOpenCard().setParentArray(Card.PARENT_OPEN);
                }
                findViewById(res.Ids.navButton).setOnClickListener(navClickListener);
                animateCardFlip();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Halfway through the move the closed deck is raised above the moving card and its
                // empty state is checked again.
                if (timerHandler != null)
                    timerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(res.Ids.closedDeck).bringToFront();
                            checkEmptyDeck();
                        }
                    }, (long) (cardFrom / 2));
            }
        });

        animatorSet.start();
    }

    private void takeDiscardedCards() {
        // A seat 0 that has no first life yet gets its whole hand added to the selection and
        // regrouped.
        if (playerHands.get(0) != null) {
            if (!playerHands.get(0).isHaveFirstLife()) {
                for (int i = 0; i < playerHands.get(0).getCards().size(); i++) {
                    selectedCards.add(playerHands.get(0).getCards().get(i));
                }
                regroupCards();
            }
        }
    }

    private void initTable() {
        roundState = new Deck(gamePoints);

        deckImage = createCardImageView();
        hideTableButtons();

        // Assumes playerHands holds entries 0 through playerCount minus 1.
        for (int i = 0; i < playerCount; i++) {
            playerHands.get(i).getTimerView().setVisibility(View.GONE);
            playerHands.get(i).getRankView().setVisibility(View.GONE);
            playerHands.get(i).startRightEffect();
        }

        scheduleNextTurn();
    }

    private void updateSeatStates() {
        for (int i = 0; i < playerCount; i++) {
            boolean isHidden = false;
            // The winners are not charged their final prize (they collect it); every other seat
            // below playerCount is charged before the hands are revealed.
            for (int j : (ArrayList<Integer>) roundState.winners) {
                if (i == j) {
                    isHidden = true;
                    break;
                }
            }
            if (!isHidden) {
                playerHands.get(i).deductCoins(playerHands.get(i).getFinalPrize());
            }
        }
        revealHands();
    }

    private void showConfirmDialog(final String message, final String title, final Callback callback) {

        Dialog builder = new AlertDialog.Builder(new ContextThemeWrapper(this, Styles.dialogTheme))
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setIcon(res.Drawables.dialogIcon)// Setting an icon for the window
                .setPositiveButton(UiUtils.activity.getResources().getString(Strings.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        SoundManager.getInstance(UiUtils.activity).play(SoundManager.CLICK_SOUND);

                        // Confirming does not run the callback directly; it only runs when the
                        // rewarded ad reports completion. A skipped ad behaves like Cancel: the
                        // action panel returns and auto play is switched off.
                        GamePreferences.appConfig.showRewardedAd(new AdShowCallback() {
                            @Override
                            public void onSkipped() {
                                super.onSkipped();

                                actionPanel2.setVisibility(View.VISIBLE);
                                autoPlay = false;

                                dialog.dismiss();
                            }

                            @Override
                            public void onCompleted() {
                                // The callback may be null, in which case completing the ad only
                                // dismisses the dialog.
                                super.onCompleted();
                                if (callback != null) {
                                    callback.onComplete();
                                }
                                dialog.dismiss();
                            }
                        });

                    }
                })
                .setNegativeButton(UiUtils.activity.getResources().getString(Strings.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        SoundManager.getInstance(UiUtils.activity).play(SoundManager.CLICK_SOUND);

                        actionPanel2.setVisibility(View.VISIBLE);
                        autoPlay = false;

                        dialog.dismiss();
                    }
                }).create();
        // The dialog is built before this check, so a finishing activity still pays for
        // construction but never shows it; the window would otherwise leak against a dead
        // activity.
        if (UiUtils.activity.isFinishing() || builder.isShowing())
            return;
        // The window is made non-focusable before show() so showing it does not pull focus and
        // reset the activity's system UI flags; the decor view then copies the activity's
        // visibility flags, and only after that is focus handed back by clearing the flag.
        // Reordering these three steps lets the system bars reappear.
        builder.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        builder.show();
        builder.getWindow().getDecorView().setSystemUiVisibility(UiUtils.activity.getWindow().getDecorView().getSystemUiVisibility());
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        UiUtils.activity.overridePendingTransition(res.Anims.dialogEnter, 0);
    }


    /**
     * Binds one PlayerSeat per seat, from 0 to playerCount - 1, to six fixed layout slots. The
     * dealGame flag is not read here. playerCount must not go above 6, or panels[i] throws
     * ArrayIndexOutOfBoundsException.
     */
    private void createPlayerViews(boolean dealGame) {

        // A fresh map replaces any seats from an earlier call, so old seats are dropped and not
        // merged. Keys are the Integer seat indexes 0..playerCount-1, and the rest of the screen
        // relies on that when it calls playerHands.get(i).
        playerHands = new HashMap<>(playerCount);

        FrameLayout playerPanel1, playerPanel2, playerPanel3, playerPanel4, playerPanel5, playerPanel6;
        playerPanel1 = (FrameLayout) findViewById(ViewIds.playerPanel1);
        playerPanel2 = (FrameLayout) findViewById(ViewIds.playerPanel2);
        playerPanel3 = (FrameLayout) findViewById(ViewIds.playerPanel3);
        playerPanel4 = (FrameLayout) findViewById(ViewIds.playerPanel4);
        playerPanel5 = (FrameLayout) findViewById(ViewIds.playerPanel5);
        playerPanel6 = (FrameLayout) findViewById(ViewIds.playerPanel6);

        FrameLayout[] panels = new FrameLayout[]{playerPanel1, playerPanel2, playerPanel3, playerPanel4, playerPanel5, playerPanel6};

        // All six panels are hidden and their gravity and margins cleared, so slots left over from
        // a game with more players do not show when this game has fewer seats.
        for (FrameLayout panel : panels) {
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) panel.getLayoutParams();
            params2.gravity = 0;
            params2.topMargin = 0;
            params2.leftMargin = 0;
            params2.bottomMargin = 0;

            panel.setVisibility(View.GONE);
        }

        FrameLayout cardPanel1, cardPanel2, cardPanel3, cardPanel4, cardPanel5, cardPanel6;
        cardPanel1 = (FrameLayout) findViewById(ViewIds.cardPanel1);
        cardPanel2 = (FrameLayout) findViewById(ViewIds.cardPanel2);
        cardPanel3 = (FrameLayout) findViewById(ViewIds.cardPanel3);
        cardPanel4 = (FrameLayout) findViewById(ViewIds.cardPanel4);
        cardPanel5 = (FrameLayout) findViewById(ViewIds.cardPanel5);
        cardPanel6 = (FrameLayout) findViewById(ViewIds.cardPanel6);

        FrameLayout[] cardPanels = new FrameLayout[]{cardPanel1, cardPanel2, cardPanel3, cardPanel4, cardPanel5, cardPanel6};
        // revealHands collects these panels at the next deal.
        this.cardPanels.clear();
        Collections.addAll(this.cardPanels, cardPanels);

        FrameLayout iconPanel1, iconPanel2, iconPanel3, iconPanel4, iconPanel5, iconPanel6;
        iconPanel1 = (FrameLayout) findViewById(ViewIds.iconPanel1);
        iconPanel2 = (FrameLayout) findViewById(ViewIds.iconPanel2);
        iconPanel3 = (FrameLayout) findViewById(ViewIds.iconPanel3);
        iconPanel4 = (FrameLayout) findViewById(ViewIds.iconPanel4);
        iconPanel5 = (FrameLayout) findViewById(ViewIds.iconPanel5);
        iconPanel6 = (FrameLayout) findViewById(ViewIds.iconPanel6);

        FrameLayout[] iconPanels = new FrameLayout[]{iconPanel1, iconPanel2, iconPanel3, iconPanel4, iconPanel5, iconPanel6};

        TextView rankText1, rankText2, rankText3, rankText4, rankText5, rankText6;
        rankText1 = findViewById(ViewIds.rankText1);
        rankText2 = findViewById(ViewIds.rankText2);
        rankText3 = findViewById(ViewIds.rankText3);
        rankText4 = findViewById(ViewIds.rankText4);
        rankText5 = findViewById(ViewIds.rankText5);
        rankText6 = findViewById(ViewIds.rankText6);

        TextView[] rankTexts = new TextView[]{rankText1, rankText2, rankText3, rankText4, rankText5, rankText6};

        RoundedImageView cardImage1, cardImage2, cardImage3, cardImage4, cardImage5, cardImage6;
        cardImage1 = (RoundedImageView) findViewById(ViewIds.cardImage1);
        cardImage2 = (RoundedImageView) findViewById(ViewIds.cardImage2);
        cardImage3 = (RoundedImageView) findViewById(ViewIds.cardImage3);
        cardImage4 = (RoundedImageView) findViewById(ViewIds.cardImage4);
        cardImage5 = (RoundedImageView) findViewById(ViewIds.cardImage5);
        cardImage6 = (RoundedImageView) findViewById(ViewIds.cardImage6);

        RoundedImageView[] cardImages = new RoundedImageView[]{cardImage1, cardImage2, cardImage3, cardImage4, cardImage5, cardImage6};

        LinearLayout rankCardLayout1, rankCardLayout2, rankCardLayout3, rankCardLayout4, rankCardLayout5, rankCardLayout6;

        rankCardLayout1 = findViewById(ViewIds.rankCardLayout1);
        rankCardLayout2 = findViewById(ViewIds.rankCardLayout2);
        rankCardLayout3 = findViewById(ViewIds.rankCardLayout3);
        rankCardLayout4 = findViewById(ViewIds.rankCardLayout4);
        rankCardLayout5 = findViewById(ViewIds.rankCardLayout5);
        rankCardLayout6 = findViewById(ViewIds.rankCardLayout6);

        LinearLayout[] rankCards = new LinearLayout[]{rankCardLayout1, rankCardLayout2, rankCardLayout3, rankCardLayout4, rankCardLayout5, rankCardLayout6};

        ImageView rankIcon1, rankIcon2, rankIcon3, rankIcon4, rankIcon5, rankIcon6;

        rankIcon1 = findViewById(ViewIds.rankIcon1);
        rankIcon2 = findViewById(ViewIds.rankIcon2);
        rankIcon3 = findViewById(ViewIds.rankIcon3);
        rankIcon4 = findViewById(ViewIds.rankIcon4);
        rankIcon5 = findViewById(ViewIds.rankIcon5);
        rankIcon6 = findViewById(ViewIds.rankIcon6);

        ImageView[] rankIcons = new ImageView[]{rankIcon1, rankIcon2, rankIcon3, rankIcon4, rankIcon5, rankIcon6};

        TextView rankLabel1, rankLabel2, rankLabel3, rankLabel4, rankLabel5, rankLabel6;
        rankLabel1 = findViewById(ViewIds.rankLabel1);
        rankLabel2 = findViewById(ViewIds.rankLabel2);
        rankLabel3 = findViewById(ViewIds.rankLabel3);
        rankLabel4 = findViewById(ViewIds.rankLabel4);
        rankLabel5 = findViewById(ViewIds.rankLabel5);
        rankLabel6 = findViewById(ViewIds.rankLabel6);

        TextView[] rankLabels = new TextView[]{rankLabel1, rankLabel2, rankLabel3, rankLabel4, rankLabel5, rankLabel6};

        ImageView glowImage1, glowImage2, glowImage3, glowImage4, glowImage5, glowImage6;
        glowImage1 = findViewById(ViewIds.glowImage1);
        glowImage2 = findViewById(ViewIds.glowImage2);
        glowImage3 = findViewById(ViewIds.glowImage3);
        glowImage4 = findViewById(ViewIds.glowImage4);
        glowImage5 = findViewById(ViewIds.glowImage5);
        glowImage6 = findViewById(ViewIds.glowImage6);

        ImageView[] glowImages = new ImageView[]{glowImage1, glowImage2, glowImage3, glowImage4, glowImage5, glowImage6};

        TextView scoreLabel1, scoreLabel2, scoreLabel3, scoreLabel4, scoreLabel5, scoreLabel6;
        scoreLabel1 = findViewById(ViewIds.scoreLabel1);
        scoreLabel2 = findViewById(ViewIds.scoreLabel2);
        scoreLabel3 = findViewById(ViewIds.scoreLabel3);
        scoreLabel4 = findViewById(ViewIds.scoreLabel4);
        scoreLabel5 = findViewById(ViewIds.scoreLabel5);
        scoreLabel6 = findViewById(ViewIds.scoreLabel6);

        TextView[] scoreLabels = new TextView[]{scoreLabel1, scoreLabel2, scoreLabel3, scoreLabel4, scoreLabel5, scoreLabel6};

        LottieAnimationView timerAnim1, timerAnim2, timerAnim3, timerAnim4, timerAnim5, timerAnim6;
        timerAnim1 = findViewById(ViewIds.timerAnim1);
        timerAnim2 = findViewById(ViewIds.timerAnim2);
        timerAnim3 = findViewById(ViewIds.timerAnim3);
        timerAnim4 = findViewById(ViewIds.timerAnim4);
        timerAnim5 = findViewById(ViewIds.timerAnim5);
        timerAnim6 = findViewById(ViewIds.timerAnim6);

        LottieAnimationView[] timerAnims = new LottieAnimationView[]{timerAnim1, timerAnim2, timerAnim3, timerAnim4, timerAnim5, timerAnim6};

        LottieAnimationView leavingIcon1, leavingIcon2, leavingIcon3, leavingIcon4, leavingIcon5, leavingIcon6;
        leavingIcon1 = findViewById(ViewIds.leavingIcon1);
        leavingIcon2 = findViewById(ViewIds.leavingIcon2);
        leavingIcon3 = findViewById(ViewIds.leavingIcon3);
        leavingIcon4 = findViewById(ViewIds.leavingIcon4);
        leavingIcon5 = findViewById(ViewIds.leavingIcon5);
        leavingIcon6 = findViewById(ViewIds.leavingIcon6);

        LottieAnimationView[] leavingIcons = new LottieAnimationView[]{leavingIcon1, leavingIcon2, leavingIcon3, leavingIcon4, leavingIcon5, leavingIcon6};

        // Only the first playerCount slots get a seat. Each seat gets its own BoardListener and
        // PlayerState, tied to that slot's timer and leaving animations.
        for (int i = 0; i < playerCount; i++) {
            playerHands.put(i, new PlayerSeat(this, i, panels[i], cardPanels[i], iconPanels[i], rankTexts[i], cardImages[i],
                    rankCards[i], rankIcons[i], rankLabels[i], glowImages[i], scoreLabels[i], timerAnims[i], leavingIcons[i],
                    new BoardListener(this, timerAnims[i]),
                    new PlayerState(this, true, leavingIcons[i]))
            );
        }
    }

    /**
     * Plays the reveal sound and then shows the cards. When the deck size equals playerCount, the
     * final call runs at once. Otherwise each live seat animates first and the final call follows
     * 1000 ms later.
     */
    private void revealHands() {
        SoundManager.getInstance(this).play(SoundManager.revealSound);

        if (playerCount == getDeckSize()) {
            animateCardToSeat(null, true);
        } else {
            // seats that are out of the round are skipped
            for (int i = 0; i < cardPanels.size(); i++) {
                boolean isEliminated = false;
                // A linear scan of the eliminated list for each panel. Its entries are unboxed as
                // Integer, so anything else in that list would throw ClassCastException.
                for (Object eliminatedPlayer : roundState.eliminatedSeats) {
                    if (i == ((Integer) eliminatedPlayer).intValue()) {
                        isEliminated = true;
                        break;
                    }
                }
                if (!isEliminated) {
                    animateCardToSeat((ViewGroup) cardPanels.get(i), false);
                }
            }

            // This uses new Handler() with no Looper, so it binds to the calling thread's Looper
            // and throws if that thread has none. In practice it must be called from the UI
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateCardToSeat(null, true);
                }
            }, 1000);
        }
    }

    /**
     * Returns the table to its pre-deal state: placeholders on the three card slots, the three
     * action flags cleared, and the closed deck shown with the image for the current bet. Only
     * after that is the deck checked and the deal animated.
     */
    private void resetTable2() {
        resetSeatViews();

        firstCardView.setImageResource(ResourceIds.cardPlaceholder);
        centerCardView.setImageResource(ResourceIds.cardPlaceholder);
        bottomImageView.setImageResource(ResourceIds.cardPlaceholder);
        // These flags are cleared before dealing so input blocked in the last round does not stay
        // blocked in the new one.
        isAnimating = false;
        isPicking = false;
        isDeclaring = false;
        findViewById(ViewIds.closedDeckImage).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(ViewIds.closedDeckImage)).setImageResource(Card.deckImages[GamePreferences.getBetAmount()]);

        // Passing 0 removes any background set earlier, for example a highlight.
        findViewById(ViewIds.closedDeckImage).setBackgroundResource(0);

        checkEmptyDeck();
        animateDealCards();

    }

    /**
     * Checks whether seat k could declare by discarding the single selected card. The rest of the
     * hand is grouped by group id. Every group that evaluates to a meld is taken out. The result
     * is true only when no cards are left and seat 0 holds both lives. If the selection is not
     * exactly one card, the result is false.
     */
    private boolean canDeclareWithCard(int k) {
        if (selectedCards.size() != 1) {
            return false;
        }
        // This works on a copy, so the removals below leave the seat's real hand as it is.
        ArrayList tempList = new ArrayList(((PlayerSeat) playerHands.get(k)).getCards());

        tempList.remove(selectedCards.get(0));

        Map cardGroups = new LinkedHashMap();

        Iterator cardIterator = tempList.iterator();
        while (cardIterator.hasNext()) {
            final Card c = (Card) cardIterator.next();

            int groupId = c.getGroupId();
            if (cardGroups.containsKey(groupId)) {
                ((ArrayList) cardGroups.get(groupId)).add(c);
            } else {
                cardGroups.put(groupId, new ArrayList() {
                    {
                        add(c);
                    }
                });
            }
        }

        Iterator groupIterator = cardGroups.keySet().iterator();
        while (groupIterator.hasNext()) {
            int groupId = ((Integer) groupIterator.next()).intValue();
            ArrayList group = (ArrayList) cardGroups.get(groupId);

            // evaluateHandType has side effects: it sets the life flags on seat 0 whatever k is.
            // Because the groups come in insertion order, a pure sequence found in an early group
            // lets a later group count as the second life.
            if (evaluateHandType(group) != MeldType.NONE) {
                tempList.removeAll(group);
            }
        }

        // The life checks read seat 0 and not seat k. For example, with 13 cards and 1 selected,
        // the 12 left must all fall into groups that evaluate to a meld.
        if (tempList.size() != 0 || !((PlayerSeat) playerHands.get(0)).isHaveFirstLife() || !((PlayerSeat) playerHands.get(0)).isHaveSecondLife()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sorts a group into a MeldType. Groups with fewer than 3 cards are always NONE. The checks
     * run in priority order: pure sequence, impure sequence, set or joker forms, then near meld.
     * Finding a sequence also marks seat 0's first or second life.
     */
    private int evaluateHandType(ArrayList group) {
        if (group.size() >= 3) {
            if (MeldFinder.isPureSequence(group)) {
                ((PlayerSeat) playerHands.get(0)).setHaveFirstLife(true);
                return MeldType.PURE_SEQUENCE;
            }
            // a second sequence only counts once the first one is there
            if (MeldFinder.isSequence(group, null) && ((PlayerSeat) playerHands.get(0)).isHaveFirstLife()) {
                ((PlayerSeat) playerHands.get(0)).setHaveSecondLife(true);
                return MeldType.IMPURE_SEQUENCE;
            }
            if (MeldFinder.isSet(group, -1) || MeldFinder.isSetWithJokers(group, -1) || MeldFinder.isRunWithJokers(group, -1) || MeldFinder.isAllJokers(group, -1)) {
                return MeldType.SET;
            }
            // NEAR_MELD is a value other than NONE, so canDeclareWithCard also removes these
            // groups.
            if (MeldFinder.isNearSet(group, 3) || MeldFinder.isNearRun(group, 3)) {
                return MeldType.NEAR_MELD;
            }
        }
        return MeldType.NONE;
    }

    /**
     * Groups cards by group id, keeping the order in which each group id first appears. An empty
     * list gives an empty map.
     */
    private Map groupCardsById(ArrayList cards) {
        Map cardGroups = new LinkedHashMap();

        Iterator cardIterator = cards.iterator();
        while (cardIterator.hasNext()) {
            final Card c = (Card) cardIterator.next();

            int groupId = c.getGroupId();
            if (cardGroups.containsKey(groupId)) {
                ((ArrayList) cardGroups.get(groupId)).add(c);
            } else {
                cardGroups.put(groupId, new ArrayList() {
                    {
                        add(c);
                    }
                });
            }
        }
        return cardGroups;
    }

    /**
     * Updates every seat's elimination state from the dealer index, records the round for seats
     * newly out, and returns true once at most one seat is left in play.
     */
    private boolean checkAllMelded() {
        for (int i = 0; i < playerHands.size(); i++) {
            ((PlayerSeat) playerHands.get(i)).updateEliminatedStatus(dealerIndex);
        }

        int eliminatedCount = 0;
        for (int i = 0; i < playerHands.size(); i++) {
            if (((PlayerSeat) playerHands.get(i)).isTempEliminated()) {
                eliminatedCount++;
            }
        }

        for (int i = 0; i < playerHands.size(); i++) {
            // A seat already eliminated for good keeps the round it was first recorded in.
            if (((PlayerSeat) playerHands.get(i)).isTempEliminated() && !((PlayerSeat) playerHands.get(i)).isEliminated()) {
                ((PlayerSeat) playerHands.get(i)).setEliminatedInRound(currentRound);
            }
        }

        // For example, with 4 players, 3 seats out means the game is decided.
        if (eliminatedCount >= playerCount - 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the given card alone in the selected-card container. Passing null leaves what is
     * already shown.
     */
    private void showSelectedCard(Card card) {
        if (card != null) {
            ((LinearLayout) findViewById(ViewIds.selectedCardContainer)).removeAllViews();
            View cardView = buildCardStack(card);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cardView.setLayoutParams(params);
            ((LinearLayout) findViewById(ViewIds.selectedCardContainer)).addView(cardView);
        }
    }

    /**
     * Builds the handler for game messages. Message 27 ends a round and decides what comes next.
     * Message 26 starts a seat's turn, with a JSON body holding the seat index under "si".
     */
    private void createMessageHandler() {
        cardAdHandler = new Scheduler(this, "PlayingHandler") {
            @Override
            public void handleMessage(Message message) {
                int messageType = message.what;

                if (messageType == 27) {
                    GamePreferences.setTipsEnabled(true);
                    findViewById(ViewIds.roundEndLayer).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.tableTouchArea).setOnClickListener((View.OnClickListener) null);

                    // cleanUp runs before any score view is updated, so those updates act on a
                    // settled table.
                    cleanUp();
                    if (!isGameOver) {
                        for (int i = 0; i < playerHands.size(); i++) {
                            ((PlayerSeat) playerHands.get(i)).getRankView().setVisibility(View.VISIBLE);
                            ((PlayerSeat) playerHands.get(i)).getRankView().setTextColor(getResources().getColor(ColorRes.scoreText));
                            ((PlayerSeat) playerHands.get(i)).getRankView().setBackgroundResource(ResourceIds.scoreBackground);
                            ((PlayerSeat) playerHands.get(i)).getRankView().setText(UiUtils.formatNumber(((PlayerSeat) playerHands.get(Integer.valueOf(i))).getTotalScorePoints(), false) + getResources().getString(StringIds.pointsSuffix));
                        }
                    }

                    // In a deal game, this path turns the temporary elimination into the lasting
                    // result and writes the drop and declarer flags into each seat's last score
                    // entry.
                    if (!isDeclared && !dealing) {
                        if (isDealGame) {

                            for (int i = 0; i < playerHands.size(); i++) {
                                ((PlayerSeat) playerHands.get(i)).setEliminated(((PlayerSeat) playerHands.get(i)).isTempEliminated());
                                ((PlayerSeat) playerHands.get(i)).getLastScoreEntry().setDropped(((PlayerSeat) playerHands.get(i)).isTempEliminated());
                                ((PlayerSeat) playerHands.get(i)).getLastScoreEntry().setDeclarer(i == roundState.declarerIndex);
                            }

                            for (int i = 0; i < playerHands.size(); i++) {
                                if (((PlayerSeat) playerHands.get(i)).isEliminated()) {
                                    ((PlayerSeat) playerHands.get(i)).getRankView().setBackgroundResource(ResourceIds.scoreBackground);
                                    ((PlayerSeat) playerHands.get(i)).getRankView().setTextColor(getResources().getColor(ColorRes.scoreText));
                                    ((PlayerSeat) playerHands.get(i)).getRankView().setText(getResources().getString(StringIds.eliminatedLabel));
                                }
                                ((PlayerSeat) playerHands.get(i)).setActionsEnabled(!((PlayerSeat) playerHands.get(i)).isEliminated());
                            }

                            int eliminatedCount = 0;
                            for (int i = 0; i < playerHands.size(); i++) {
                                if (((PlayerSeat) playerHands.get(i)).isEliminated()) {
                                    eliminatedCount++;
                                }
                            }

                            // When only one seat is left, or the local player (seat 0) is out, the
                            // game ends with the exit dialog. Otherwise the next round is dealt.
                            if (eliminatedCount >= playerCount - 1) {
                                canShowCards = true;
                            }

                            if (canShowCards || ((PlayerSeat) playerHands.get(0)).isEliminated()) {
                                if (timerHandler != null) {
                                    // A delay of 0 still posts to the queue, so the dialog or
                                    // redeal runs after this message returns. If timerHandler is
                                    // null, nothing is scheduled.
                                    timerHandler.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showExitDialog();
                                        }
                                    }, 0);
                                }
                            } else {
                                if (timerHandler != null) {
                                    timerHandler.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            currentRound++;
                                            ((TextView) findViewById(ViewIds.roundText)).setText(getResources().getString(StringIds.roundLabel) + " " + currentRound);
                                            clearTableAndRedeal();
                                        }
                                    }, 0);
                                }
                            }
                        } else if (GamePreferences.getDurationLimit() < gamePoints * 80) {
                            Home_Screen.lowBalance = true;
                            clearPlayerHands();
                            closeScreen();
                        } else {
                            if (timerHandler != null) {
                                timerHandler.runDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetTableTimed();
                                    }
                                }, 0);
                            }
                        }
                    } else if (currentRound == totalRounds) {
                        // Even after closeScreen here, the reset below is still posted when
                        // timerHandler exists.
                        if (GamePreferences.getDurationLimit() < gamePoints) {
                            Home_Screen.lowBalance = true;
                            clearPlayerHands();
                            closeScreen();
                        }
                        if (timerHandler != null) {
                            timerHandler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resetTableTimed();
                                }
                            }, 0);
                        }
                    } else {
                        if (timerHandler != null) {
                            timerHandler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    currentRound++;
                                    ((TextView) findViewById(ViewIds.roundText)).setText(getResources().getString(StringIds.roundLabel) + " " + currentRound + "/" + totalRounds);
                                    clearTableAndRedeal();
                                }
                            }, 0);
                        }
                    }
                } else if (messageType == 26) {
                    try {
                        // The coin balance is written before the JSON is parsed, so it is set even
                        // when parsing fails.
                        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
                        JSONObject obj = new JSONObject(message.obj.toString());
                        // getInt throws JSONException when "si" is missing. This is caught below,
                        // and the rest of the turn is then skipped.
                        int playerIndex = obj.getInt("si");

                        ((PlayerSeat) playerHands.get(playerIndex)).stopLeftEffect();
                        hideOverlay();

                        // The lucky-card offer appears only on the local player's first turn, with
                        // tips on, the network up, a rewarded ad ready from either source, and at
                        // least one lucky card. In every other case the pulse animation is
                        // cancelled and the panel hidden.
                        if (playerIndex == 0 && GamePreferences.isTipsEnabled() && !roundState.firstTurnTaken && GamePreferences.isNetworkAvailable(PlayingScreen.this) && (IronSource.isRewardedVideoAvailable() || GamePreferences.rewardedAd.isLoaded()) && roundState.getLuckyCards().size() != 0) {
                            chooseLuckyCard();
                            startPulseAnimation();
                            actionPanel.setVisibility(View.VISIBLE);
                        } else {

                            if (animatorSet != null) {
                                animatorSet.cancel();
                            }
                            actionPanel.setVisibility(View.GONE);
                        }

                        if (playerIndex == 0) {
                            if (((PlayerSeat) playerHands.get(playerIndex)).getCards().size() > 0) {
                                if (GamePreferences.isVibrationEnabled() && getSystemService(Context.VIBRATOR_SERVICE) != null) {
                                    GamePreferences.vibrateIfEnabled(PlayingScreen.this);
                                }
                                // Set before the delayed prompt, so later turns in the round do
                                // not show the offer again.
                                roundState.firstTurnTaken = true;
                                // After 2 s, the pick prompt and overlay appear only if no card
                                // has been picked yet.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!roundState.cardPicked) {
                                            ((TextView) findViewById(ViewIds.statusText)).setText(getResources().getString(StringIds.turnPrompt));
                                            showOverlay();
                                        }
                                    }
                                }, 2000);
                            }
                        } else {
                            // A bot seat with no cards takes no action.
                            if (((PlayerSeat) playerHands.get(playerIndex)).getCards().size() > 0) {
                                prepareBotTurn(playerIndex);
                                if (roundState.getOpenPile().size() > 0) {
                                    // When the open card would help, the choice between piles is
                                    // random. With 4 or 6 players it is 50/50. With 5 players the
                                    // closed deck is taken 1 time in 3. With any other count the
                                    // open card is always taken.
                                    if (wouldImproveMeld(playerIndex, roundState.getOpenCard(), playerHands)) {
                                        int decision = 0;
                                        if (playerCount == 4) {
                                            decision = new Random().nextInt(2);
                                        } else if (playerCount == 5) {
                                            decision = new Random().nextInt(3);
                                        } else if (playerCount == 6) {
                                            decision = new Random().nextInt(2);
                                        } else {
                                            pickFromOpenDeck(playerIndex);
                                            return;
                                        }

                                        if (decision == 0) {
                                            Log.d("TAG___", "handleMessage: posibility close deck card pick");
                                            pickFromClosedDeck(playerIndex);
                                        } else {
                                            pickFromOpenDeck(playerIndex);
                                        }
                                    } else {
                                        pickFromClosedDeck(playerIndex);
                                    }
                                } else {
                                    pickFromClosedDeck(playerIndex);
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

    private void assignGroupForPickedCard(Card pickedCard) {
        Card card;
        Log.d("checkpickCardforuser","pick card --->"+pickedCard);

        Log.d("checkpickCardforuser","mBottomuser card --> "+((PlayerSeat) this.playerHands.get(0)).getCards());
        Log.d("checkpickCardforuser","<-------------------------------------------->");

        PlayerSeat myPlayer = (PlayerSeat) this.playerHands.get(0);
        // Only a wild card or a card of the trump rank counts as a joker
        if (pickedCard.getSuitInt() == Card.WILD_SUIT || (getTrumpCard() != null && pickedCard.getRank() == getTrumpCard().getRank())) {
            card = pickedCard;
        } else {
            card = null;
        }
        ArrayList arrayList7 = new ArrayList();
        ArrayList tempDooblelist = new ArrayList();
        ArrayList arrayList8 = new ArrayList();
        ArrayList tempsetlist = new ArrayList();
        ArrayList temppicklist = new ArrayList();
        ArrayList finaldeubblelist = new ArrayList();
        // Default target for the picked card is a fresh group, one past the group of the hand's
        // last card. The later checks against getLastCard().getGroupId() + 1 test whether this
        // default has been overwritten by an earlier group.
        int mNewGroupId = myPlayer.getLastCard().getGroupId() + 1;
        int size = this.groupCards.size();

        // Each group is weighed on its own. arrayList7 holds every card of the group, and
        // arrayList8 holds the same cards with wild cards removed, sorted by suit. The lists are
        // cleared at the bottom of the loop so that groups never mix.
        for (int a = 0; a < size; a++) {
            for (int b = 0; b < ((CardGroup) this.groupCards.get(a)).getCardSize(); b++) {
                Card card2 = (Card) ((CardGroup) this.groupCards.get(a)).getGroupCard().get(b);
                arrayList7.add(card2);
                arrayList8.add(card2);

            }
            // Wild cards are dropped from arrayList8 so that the rank and suit checks below see
            // only the natural cards of the group.
            ArrayList anyWildCards = MeldFinder.getWildCards(arrayList7);
            if (anyWildCards != null) {
                arrayList8.removeAll(anyWildCards);
            }

            Card.sortCards(Card.SORT_BY_SUIT, arrayList8);
            // A groupCode of -1 marks a group that evaluateHandType does not accept as a meld.
            // Only such groups are offered the picked card below.
            int isPartialMeld = evaluateHandType(arrayList7);
            int groupCode = isPartialMeld;

            Log.d("checkpickCardforuser","groupCode--> "+groupCode);

            for (int i2 = 0; i2 < arrayList8.size(); i2++) {

                // tempsetlist collects same-suit cards of other ranks, which are run partners.
                // temppicklist collects other-suit cards of the same tempRank, which are set
                // partners.
                if (((Card) arrayList8.get(i2)).getSuit().equals(pickedCard.getSuit()) && ((Card) arrayList8.get(i2)).getTempRank() != pickedCard.getTempRank()) {

                    tempsetlist.add((Card) arrayList8.get(i2));
                }
                if (!((Card) arrayList8.get(i2)).getSuit().equals(pickedCard.getSuit()) && ((Card) arrayList8.get(i2)).getTempRank() == pickedCard.getTempRank()) {
                    temppicklist.add((Card) arrayList8.get(i2));
                }
            }
            if (card != null) {
                // A joker first takes the group of the hand's last card. The checks below may move
                // it somewhere else.
                pickedCard.setGroupId(((PlayerSeat) this.playerHands.get(0)).getLastCard().getGroupId());

                Log.d("checkpickCardforuser","joker card : "+card);

                if (myPlayer.isHaveFirstLife()) {

                    Log.d("checkpickCardforuser","<----- first life completed ----->");
                    if (groupCode == -1) {
                        if (arrayList7.size() <= 3) {
                            if (arrayList8.size() == 2) {
                                if (((Card) arrayList8.get(0)).getRank() == ((Card) arrayList8.get(1)).getRank() && ((Card) arrayList8.get(0)).getSuitInt() != ((Card) arrayList8.get(1)).getSuitInt()) {
                                    // If an earlier group already claimed mNewGroupId, the picked
                                    // card goes there and the method stops. Otherwise this pair
                                    // becomes the candidate and the scan goes on.
                                    if (mNewGroupId != myPlayer.getLastCard().getGroupId() + 1) {
                                        pickedCard.setGroupId(mNewGroupId);
                                        return;
                                    } else {
                                        mNewGroupId = ((Card) arrayList8.get(0)).getGroupId();
                                    }
                                }
                            } else if (arrayList8.size() == 3 && ((Card) arrayList8.get(0)).getRank() == ((Card) arrayList8.get(1)).getRank() && ((Card) arrayList8.get(1)).getRank() == ((Card) arrayList8.get(2)).getRank() && ((Card) arrayList8.get(0)).getSuitInt() != ((Card) arrayList8.get(1)).getSuitInt() && ((Card) arrayList8.get(0)).getSuitInt() != ((Card) arrayList8.get(2)).getSuitInt() && ((Card) arrayList8.get(1)).getSuitInt() != ((Card) arrayList8.get(2)).getSuitInt()) {

                                if (mNewGroupId != myPlayer.getLastCard().getGroupId() + 1) {
                                    pickedCard.setGroupId(mNewGroupId);
                                    return;
                                } else {
                                    mNewGroupId = ((Card) arrayList8.get(0)).getGroupId();
                                }
                            }
                        }
                        int SequenceMeldCnt = 0;
                        Card mNewFinalCard = null;
                        for (int i7 = 0; i7 < arrayList8.size(); i7++) {
                            if (i7 == 0) {
                                mNewFinalCard = (Card) arrayList8.get(i7);
                                SequenceMeldCnt++;
                            } else {
                                Card card4 = (Card) arrayList8.get(i7);
                                // A step of 1 or 2 in rank within one suit still counts toward a
                                // run, because a gap of 2 can be filled by the joker.
                                if (card4.getSuit().equals(mNewFinalCard.getSuit()) && (card4.getRank() == mNewFinalCard.getRank() + 1 ||  card4.getRank() == mNewFinalCard.getRank() + 2)) {
                                    SequenceMeldCnt++;
                                    mNewFinalCard = card4;
                                }
                            }
                        }
                        // Every natural card chains into a single run. When there are only one or
                        // two of them, the joker completes that run right away.
                        if (SequenceMeldCnt == arrayList8.size() && arrayList8.size() > 1) {

                            Log.d("checkpickCardforuser","<-- sequence meld luckCardBgSet -->");
                            mNewGroupId = ((Card) arrayList8.get(0)).getGroupId();

                            if (arrayList8.size() <= 2) {
                                pickedCard.setGroupId(mNewGroupId);
                                return;
                            }

                        }
                    }
                } else {

                    Log.d("checkpickCardforuser","<----- first life not completed ----->");

                    if (groupCode == -1) {
                        int SequenceMeldCnt = 0;

                        Card mNewFinalCard = null;
                        for (int i7 = 0; i7 < arrayList8.size(); i7++) {
                            if (i7 == 0) {
                                mNewFinalCard = (Card) arrayList8.get(i7);
                                SequenceMeldCnt++;
                            } else {
                                Card card4 = (Card) arrayList8.get(i7);
                                // Before first life, a same-suit step of 2 is recorded in
                                // finaldeubblelist as the card just below the gap. Any other break
                                // leaves the count short, so the group is not treated as a run.
                                if (!card4.getSuit().equals(mNewFinalCard.getSuit()) || card4.getRank() != mNewFinalCard.getRank() + 1) {
                                    if (card4.getSuit().equals(mNewFinalCard.getSuit()) && card4.getRank() == mNewFinalCard.getRank() + 2) {
                                        finaldeubblelist.add(mNewFinalCard);
                                    } else {
                                        continue;
                                    }
                                }
                                SequenceMeldCnt++;
                                mNewFinalCard = card4;
                            }
                        }
                        if (SequenceMeldCnt == arrayList8.size() && arrayList8.size() > 1) {
                            // With exactly one gap, the joker may join when it fits either end or
                            // the gap by rank, and only if the group has no wild cards. This
                            // compares the joker's own rank, so it applies when the joker is a
                            // trump-rank natural card.
                            if (finaldeubblelist.size() == 1) {
                                if (anyWildCards == null && (((Card) arrayList8.get(0)).getRank() == card.getRank() + 1 || ((Card) arrayList8.get(arrayList8.size() - 1)).getRank() == card.getRank() - 1 || ((Card) finaldeubblelist.get(0)).getRank() + 1 == card.getRank()) && (((Card) arrayList8.get(0)).getSuit().equals(card.getSuit()) || ((Card) arrayList8.get(arrayList8.size() - 1)).getSuit().equals(card.getSuit()) || ((Card) finaldeubblelist.get(0)).getSuit().equals(card.getSuit()))) {
                                    pickedCard.setGroupId(((Card) arrayList8.get(0)).getGroupId());
                                    return;
                                }
                            } else if (anyWildCards == null && (((Card) arrayList8.get(0)).getRank() == card.getRank() + 1 || ((Card) arrayList8.get(arrayList8.size() - 1)).getRank() == card.getRank() - 1) && (((Card) arrayList8.get(0)).getSuit().equals(card.getSuit()) || ((Card) arrayList8.get(arrayList8.size() - 1)).getSuit().equals(card.getSuit()))) {
                                pickedCard.setGroupId(((Card) arrayList8.get(0)).getGroupId());
                                return;
                            }
                            finaldeubblelist.clear();
                        }
                        // Sets are limited to three natural cards in distinct suits: a pair of one
                        // rank in two suits, or three of one rank in three suits.
                        if (arrayList7.size() <= 3) {
                            if (arrayList8.size() == 2) {
                                if (((Card) arrayList8.get(0)).getRank() == ((Card) arrayList8.get(1)).getRank() && ((Card) arrayList8.get(0)).getSuitInt() != ((Card) arrayList8.get(1)).getSuitInt()) {
                                    if (mNewGroupId != myPlayer.getLastCard().getGroupId() + 1) {
                                        pickedCard.setGroupId(mNewGroupId);
                                        return;
                                    } else {
                                        mNewGroupId = ((Card) arrayList8.get(0)).getGroupId();
                                    }
                                }
                            } else if (arrayList8.size() == 3 && ((Card) arrayList8.get(0)).getRank() == ((Card) arrayList8.get(1)).getRank() && ((Card) arrayList8.get(1)).getRank() == ((Card) arrayList8.get(2)).getRank() && ((Card) arrayList8.get(0)).getSuitInt() != ((Card) arrayList8.get(1)).getSuitInt() && ((Card) arrayList8.get(0)).getSuitInt() != ((Card) arrayList8.get(2)).getSuitInt() && ((Card) arrayList8.get(1)).getSuitInt() != ((Card) arrayList8.get(2)).getSuitInt()) {
                                if (mNewGroupId != myPlayer.getLastCard().getGroupId() + 1) {
                                    pickedCard.setGroupId(mNewGroupId);
                                    return;
                                } else {
                                    mNewGroupId = ((Card) arrayList8.get(0)).getGroupId();
                                }
                            }
                        }
                        int SequenceMeldCnt2 = 0;
                        mNewFinalCard = null;

                        for (int i6 = 0; i6 < arrayList8.size(); i6++) {
                            if (i6 == 0) {
                                mNewFinalCard = (Card) arrayList8.get(i6);
                                SequenceMeldCnt2++;
                            } else {
                                Card card2 = (Card) arrayList8.get(i6);
                                if (card2.getSuit().equals(mNewFinalCard.getSuit()) && (card2.getRank() == mNewFinalCard.getRank() + 1  || card2.getRank() == mNewFinalCard.getRank() + 2)) {
                                    SequenceMeldCnt2++;
                                    mNewFinalCard = card2;
                                }
                            }
                        }
                        if (SequenceMeldCnt2 == arrayList8.size() && arrayList8.size() > 1) {

                            Log.d("checkpickCardforuser","<-- sequence meld luckCardBgSet -->");

                            mNewGroupId = ((Card) arrayList8.get(0)).getGroupId();

                        }
                    }
                }

            } else {
                // A non-joker card starts in a new group, and mNewGroupId decides its final group
                // at the end.
                pickedCard.setGroupId(((PlayerSeat) this.playerHands.get(0)).getLastCard().getGroupId() +1);
                if (groupCode == -1) {
                    if (arrayList7.size() <= 3 && temppicklist.size() != 0) {
                        if (temppicklist.size() == arrayList8.size()  && mNewGroupId == myPlayer.getLastCard().getGroupId() + 1) {
                            mNewGroupId = ((Card) temppicklist.get(0)).getGroupId();

                        } else if (temppicklist.size() == arrayList8.size() && temppicklist.size() == 2 && mNewGroupId != myPlayer.getLastCard().getGroupId() + 1) {
                            mNewGroupId = ((Card) temppicklist.get(0)).getGroupId();

                        }
                    }
                    if (tempsetlist.size() != 0 && tempsetlist.size() == arrayList8.size()) {
                        // Each tempsetlist card is same suit as the picked card but a different
                        // tempRank, so a rank gap of 2 means the picked card fills the hole in a
                        // broken run, e.g. 5 and 7 with a picked 6.
                        for (int j = 0; j < tempsetlist.size(); j++) {
                            if (pickedCard.getRank() == ((Card) tempsetlist.get(j)).getRank() + 2 || pickedCard.getRank() == ((Card) tempsetlist.get(j)).getRank() - 2) {
                                // groupCode is always -1 inside this branch, so this check never
                                // blocks the reassignment.
                                if (groupCode != 0) {
                                    mNewGroupId = ((Card) tempsetlist.get(j)).getGroupId();
                                }
                                // A group of one or two cards is finished with the picked card at
                                // once. Larger groups only become the candidate while the scan
                                // goes on.
                                if (arrayList7.size() <= 2) {
                                    pickedCard.setGroupId(mNewGroupId);
                                    return;
                                }
                            }
                            // tempRank is checked as well as rank, since the two can differ for a
                            // card such as an ace; this lets both ends of a run be matched.
                            if (pickedCard.getTempRank() == ((Card) tempsetlist.get(j)).getTempRank() + 2 || pickedCard.getTempRank() == ((Card) tempsetlist.get(j)).getTempRank() - 2) {
                                if (groupCode != 0) {
                                    mNewGroupId = ((Card) tempsetlist.get(j)).getGroupId();
                                }
                                if (arrayList7.size() <= 2) {
                                    pickedCard.setGroupId(mNewGroupId);
                                    return;
                                }
                            }
                            if (pickedCard.getRank() == ((Card) tempsetlist.get(j)).getRank() + 1 || pickedCard.getRank() == ((Card) tempsetlist.get(j)).getRank() - 1) {
                                mNewGroupId = ((Card) tempsetlist.get(j)).getGroupId();
                                if (arrayList7.size() <= 2) {
                                    pickedCard.setGroupId(mNewGroupId);
                                    return;
                                }
                            }
                            // Only the upward tempRank step is checked here, unlike the rank check
                            // above, which tests both directions.
                            if (pickedCard.getTempRank() == ((Card) tempsetlist.get(j)).getTempRank() + 1) {
                                mNewGroupId = ((Card) tempsetlist.get(j)).getGroupId();
                                if (arrayList7.size() <= 2) {
                                    pickedCard.setGroupId(mNewGroupId);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            Log.d("checkpickCardforuser","final group id->: "+mNewGroupId);
            tempsetlist.clear();
            temppicklist.clear();
            arrayList7.clear();
            if (anyWildCards != null) {
                anyWildCards.clear();
            }
            arrayList8.clear();
        }

        // Reached only when no branch returned early, and mNewGroupId then holds whatever the last
        // group to match left in it. If nothing matched, it is still one past the last card's
        // group, which opens a new group.
        pickedCard.setGroupId(mNewGroupId);

    }



    /**
     * Returns true unless the selected cards form exactly one whole group, that is, every selected
     * card shares the first card's group and that group has no other cards in the hand. The
     * selectedCards list must not be empty.
     */
    private boolean hasPendingGroupChange() {
        boolean isChangeGroup = false;
        int mSelectedCardListSize = selectedCards.size();
        int oldGroupId = ((Card) selectedCards.get(0)).getGroupId();
        int mSelectedCardSize = 0;
        int mCardSize = 0;

        ArrayList cards = ((PlayerSeat) playerHands.get(0)).getCards();
        int size = cards.size();
        for (int i = 0; i < size; i++) {
            if (((Card) cards.get(i)).getGroupId() == oldGroupId) {
                mCardSize++;
            }
        }
        for (int i2 = 0; i2 < selectedCards.size(); i2++) {
            if (((Card) this.selectedCards.get(i2)).getGroupId() == oldGroupId) {
                mSelectedCardSize++;
            }
        }
        if (!(mCardSize == mSelectedCardListSize && mSelectedCardSize == mSelectedCardListSize)) {
            isChangeGroup = true;
        }
        return isChangeGroup;
    }

    /**
     * Keeps taking runs out of the rank-sorted list until findSequence returns null. Each run is
     * added to arrayList2 as a Meld of type 2, and the cards used are removed from arrayList, so
     * the caller's list is consumed.
     */
    private void extractMelds(ArrayList arrayList, ArrayList arrayList2) {
        Card.sortCards(Card.SORT_BY_RANK, arrayList);
        ArrayList findSequence = findSequence(arrayList);
        while (true) {
            ArrayList arrayList3 = findSequence;
            if (arrayList3 != null) {
                arrayList.removeAll(arrayList3);
                Meld meld = new Meld();
                meld.addCards(arrayList3);
                meld.setType(2);
                arrayList2.add(meld);
                findSequence = findSequence(arrayList);
            } else {
                return;
            }
        }
    }

    /**
     * Tries groups in a fixed order of preference. First it looks for an unfinished group that
     * becomes a pure run, then a valid sequence, then a set. After that it looks for an already
     * formed group, which a joker skips. Last, a joker goes to an incomplete group. The first
     * match wins, and any card still unplaced falls through to assignGroupForPickedCard.
     */
    private void assignPickedCardGroup(Card card) {

        Log.d("checkPickCardNew","Pick Card--> "+card);

        Card jokerCard;
        if (card.getSuitInt() == Card.WILD_SUIT || (getTrumpCard() != null && card.getRank() == getTrumpCard().getRank())) {
            jokerCard = card;
        } else {
            jokerCard = null;
        }

        Log.d("checkPickCardNew","joker Card --> "+jokerCard);

        ArrayList arrayList3 = new ArrayList();

        for (int i2 = 0; i2 < this.groupCards.size(); i2++) {

            for (int i3 = 0; i3 < ((CardGroup) this.groupCards.get(i2)).getCardSize(); i3++) {
                arrayList3.add(((CardGroup) this.groupCards.get(i2)).getGroupCard().get(i3));
            }

            if (evaluateHandType(arrayList3) == -1) {
                ArrayList candidate = new ArrayList(arrayList3);
                candidate.add(card);
                // The Q-K-A check runs only when the plain pure-run test fails, so an ace-high run
                // is still accepted.
                if (!MeldFinder.isPureRun(candidate, 3)) {
                    if (MeldFinder.isPureSequenceQKA(candidate, 3)) {
                        card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                        return;
                    }
                } else {
                    card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                    return;
                }
            }
            arrayList3.clear();
        }
        for (int i4 = 0; i4 < this.groupCards.size(); i4++) {
            for (int i5 = 0; i5 < ((CardGroup) this.groupCards.get(i4)).getCardSize(); i5++) {
                arrayList3.add(((CardGroup) this.groupCards.get(i4)).getGroupCard().get(i5));
            }
            if (evaluateHandType(arrayList3) == -1) {
                ArrayList candidate = new ArrayList(arrayList3);
                candidate.add(card);
                if (!MeldFinder.isValidSequence(candidate, 3)) {
                    if (MeldFinder.isValidSequenceByTempRank(candidate, 3)) {
                        card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                        return;
                    }
                } else {
                    card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                    return;
                }
            }
            arrayList3.clear();
        }
        for (int i6 = 0; i6 < this.groupCards.size(); i6++) {
            for (int i7 = 0; i7 < ((CardGroup) this.groupCards.get(i6)).getCardSize(); i7++) {
                arrayList3.add(((CardGroup) this.groupCards.get(i6)).getGroupCard().get(i7));
            }
            if (evaluateHandType(arrayList3) == -1) {
                ArrayList candidate = new ArrayList(arrayList3);
                candidate.add(card);
                if (MeldFinder.isSet(candidate, 3)) {
                    card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                    return;
                } else if (MeldFinder.isValidSet(candidate, 3)) {
                    card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                    return;
                }
            }
            arrayList3.clear();
        }
        if (jokerCard == null) {
            for (int i8 = 0; i8 < this.groupCards.size(); i8++) {
                for (int i9 = 0; i9 < ((CardGroup) this.groupCards.get(i8)).getCardSize(); i9++) {
                    arrayList3.add(((CardGroup) this.groupCards.get(i8)).getGroupCard().get(i9));
                }
                if (evaluateHandType(arrayList3) != -1) {
                    ArrayList candidate = new ArrayList(arrayList3);
                    candidate.add(card);
                    if (!MeldFinder.isPureRun(candidate, 3)) {
                        if (MeldFinder.isPureSequenceQKA(candidate, 3)) {
                            card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                            return;
                        }
                    } else {
                        card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                        return;
                    }
                }
                arrayList3.clear();
            }
            for (int i10 = 0; i10 < this.groupCards.size(); i10++) {
                for (int i11 = 0; i11 < ((CardGroup) this.groupCards.get(i10)).getCardSize(); i11++) {
                    arrayList3.add(((CardGroup) this.groupCards.get(i10)).getGroupCard().get(i11));
                }
                int groupCode = evaluateHandType(arrayList3);
                // Pure sequences are left out here, so a plain card is not appended to a meld that
                // already satisfies the pure-sequence requirement. They are still tried for
                // pure-run extension above.
                if (groupCode != -1 && groupCode != CardGroup.PURE_SEQUENCE_TYPE) {
                    ArrayList candidate = new ArrayList(arrayList3);
                    candidate.add(card);
                    if (!MeldFinder.isValidSequence(candidate, 3)) {
                        if (MeldFinder.isValidSequenceByTempRank(candidate, 3)) {
                            card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                            return;
                        }
                    } else {
                        card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                        return;
                    }
                }
                arrayList3.clear();
            }
            for (int i12 = 0; i12 < this.groupCards.size(); i12++) {
                for (int i13 = 0; i13 < ((CardGroup) this.groupCards.get(i12)).getCardSize(); i13++) {
                    arrayList3.add(((CardGroup) this.groupCards.get(i12)).getGroupCard().get(i13));
                }
                if (evaluateHandType(arrayList3) != -1) {
                    ArrayList candidate = new ArrayList(arrayList3);
                    candidate.add(card);
                    if (MeldFinder.isSet(candidate, 3)) {
                        card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                        return;
                    } else if (MeldFinder.isValidSet(candidate, 3)) {
                        card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                        return;
                    }
                }
                arrayList3.clear();
            }
        }
        if (jokerCard != null) {
            // A joker goes to the last incomplete group, the first group excluded
            for (int size = this.groupCards.size() - 1; size > 0; size--) {
                for (int i14 = 0; i14 < ((CardGroup) this.groupCards.get(size)).getCardSize(); i14++) {
                    arrayList3.add(((CardGroup) this.groupCards.get(size)).getGroupCard().get(i14));
                }
                if (evaluateHandType(arrayList3) == -1) {
                    card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                    return;
                }
                arrayList3.clear();
            }
        }
        assignGroupForPickedCard(card);
    }

    private boolean containsUniqueCard(Card card) {
        for (int i = 0; i < this.selectedCards.size(); i++) {
            if (((Card) this.selectedCards.get(i)).getUniqueId() == card.getUniqueId()) {
                return true;
            }
        }
        return false;
    }

    private ImageView createCardImageView() {
        ImageView cardView = new ImageView(this);
        cardView.setX(UiUtils.scaleSize(GamePreferences.getScreenWidth() / 2));
        cardView.setY(UiUtils.scaleSize(GamePreferences.getScreenHeight() / 2));
        cardView.setImageResource(Drawables.cardImage);
        FrameLayout frameLayout = findViewById(ViewIds.gameLayout);
        frameLayout.addView(cardView);
        cardView.setVisibility(View.VISIBLE);
        return cardView;
    }

    private void clearPlayerHands() {
        if (this.playerHands != null && this.playerHands.size() > 0) {
            for (int i = 0; i < this.playerHands.size(); i++) {
                ((PlayerSeat) this.playerHands.get(i)).startLeftEffect();
                ((PlayerSeat) this.playerHands.get(i)).startRightEffect();
            }
        }
    }

    /**
     * Repeatedly pulls doubles from a copy until findDoubleCards returns null, so the caller's
     * list is left untouched. The result is a list of the double lists found, in the order they
     * were taken.
     */
    private ArrayList getPossibleDoubles(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList(arrayList);
        ArrayList arrayList3 = new ArrayList();
        ArrayList findDoubleCards = findDoubleCards(arrayList2);
        Log.d("GetPossibleDubbleInCard", "tempArrayList--> " + findDoubleCards);
        while (findDoubleCards != null) {
            arrayList3.add(findDoubleCards);
            arrayList2.removeAll(findDoubleCards);
            findDoubleCards = findDoubleCards(arrayList2);
        }
        Log.d("GetPossibleDubbleInCard", "finalMap : " + arrayList3.toString());
        return arrayList3;
    }

    /**
     * The default deduction is 40 times gamePoints, for example 3 points giving 120. After a
     * declaration or while dealing, it is gamePoints itself. In a deal game with neither of those,
     * it is the full buy-in.
     */
    private void computeTimerDuration() {
        this.coinDeduction = this.gamePoints * 40;

        if (!this.isDeclared) {
            if (!this.dealing) {
                if (this.isDealGame) {
                    this.coinDeduction = this.buyInCoins;
                    return;
                }
                return;
            }
        }
        this.coinDeduction = this.gamePoints;
    }

    /**
     * Checks whether pickedCard extends the run at either end. With highCard set, it needs a gap
     * of 2, so a joker is expected in between. For example, the run 5-6-7 accepts a 4 or an 8
     * normally, and a 3 or a 9 with highCard. The suit is compared only with the first card.
     */
    private boolean canExtendSequence(ArrayList cards, Card pickedCard, boolean highCard) {
        Card firstCard = (Card) cards.get(0);
        Card lastCard = (Card) cards.get(cards.size() - 1);
        int size = cards.size();
        int i = 2;
        // Runs shorter than three keep their ends as they are, even when an end card is a joker.
        if (size >= 3) {
            // Jokers at either end are skipped in favour of their neighbours
            if (lastCard.getSuitInt() == Card.WILD_SUIT || (getTrumpCard() != null && lastCard.getRank() == getTrumpCard().getRank())) {
                lastCard = (Card) cards.get(cards.size() - 2);
            }
            if (firstCard.getSuitInt() == Card.WILD_SUIT || (getTrumpCard() != null && firstCard.getRank() == getTrumpCard().getRank())) {
                firstCard = (Card) cards.get(1);
            }
        }
        if (!firstCard.getSuit().equals(pickedCard.getSuit())) {
            return false;
        }
        if (pickedCard.getRank() != firstCard.getRank() - (highCard ? 2 : 1)) {
            if (pickedCard.getRank() != lastCard.getRank() + (!highCard ? 1 : i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Orders the cards for near-runs. The same-suit cards within 1 or 2 ranks of some chain card
     * come first, grown outward from the seeds. Cards that had no partner follow. mallCard itself
     * is not changed.
     */
    private ArrayList getPossibleSetsOfThree(ArrayList mallCard) {
        Log.d("GetPossibleSetMakeThree", "arrayList : " + mallCard.toString());

        ArrayList arrayList = new ArrayList();
        Card remove;
        boolean isPossibleSet;
        ArrayList finaldrop = new ArrayList();
        ArrayList mtempCardForUse = new ArrayList(mallCard);

        Card.sortCards(Card.SORT_BY_RANK, mtempCardForUse);
        while (!mtempCardForUse.isEmpty()) {
            isPossibleSet = false;
            remove = (Card) mtempCardForUse.get(0);
            Iterator it2 = mtempCardForUse.iterator();
            while (it2.hasNext()) {
                Card card2 = (Card) it2.next();
                if (card2.getSuitInt() == remove.getSuitInt()) {
                    // The rank and tempRank gaps are both tried, so an ace can link at either end.
                    if (card2.getRank() == remove.getRank() + 1 || card2.getRank() == remove.getRank() + 2 || card2.getTempRank() == remove.getTempRank() + 1 || card2.getTempRank() == remove.getTempRank() + 2) {
                        arrayList.add(card2);
                        if (!isPossibleSet) {
                            arrayList.add(remove);
                        }
                        isPossibleSet = true;
                    }
                }
            }
            if (isPossibleSet) {
                mtempCardForUse.removeAll(arrayList);
            } else {
                mtempCardForUse.remove(remove);
                finaldrop.add(remove);
            }
        }
        // The working list is refilled with the cards left over, so the second pass can chain more
        // cards onto the ones already found.
        if (mallCard.size() > 0) {
            mtempCardForUse.addAll(mallCard);
            mtempCardForUse.removeAll(arrayList);
        }
        if (arrayList.size() > 0) {
            int i = 0;
            // This pass walks arrayList as it grows, so each newly added card can pull in its own
            // neighbours. It ends when the unused cards run out or when the walk reaches the end
            // of arrayList.
            while (!mtempCardForUse.isEmpty()) {
                Card card3 = (Card) arrayList.get(i);
                Iterator it3 = mtempCardForUse.iterator();
                while (it3.hasNext()) {
                    Card card4 = (Card) it3.next();
                    if (card4.getSuitInt() == card3.getSuitInt() && (card4.getRank() == card3.getRank() + 1 || card4.getRank() == card3.getRank() + 2 || card4.getTempRank() == card3.getTempRank() + 1 || card4.getTempRank() == card3.getTempRank() + 2)) {
                        arrayList.add(card4);

                    }
                }
                mtempCardForUse.removeAll(arrayList);
                i++;
                if (i >= arrayList.size()) {
                    break;
                }
            }
        }

        Log.d("GetPossibleSetMakeThree", "TempCardForUse : " + mtempCardForUse.toString());
        mtempCardForUse.removeAll(arrayList);
        mtempCardForUse.removeAll(finaldrop);
        Log.d("GetPossibleSetMakeThree", "(REMOVE)TempCardForUse : " + mtempCardForUse.toString());
        // The chained cards go first, with the cards that found no partner at the end.
        mtempCardForUse.addAll(0, arrayList);
        mtempCardForUse.addAll(finaldrop);

        Log.d("GetPossibleSetMakeThree", "(ADD)TempCardForUse : " + mtempCardForUse.toString());
        return mtempCardForUse;
    }

    /**
     * Jokers score 0. Ranks of 10 and above count as 10, and the rest count at face value, for
     * example a 7 scores 7 and a king scores 10.
     */
    private int getCardPoints(Card card) {
        if(card.getSuitInt() == Card.WILD_SUIT || (getTrumpCard() != null && card.getRank() == getTrumpCard().getRank())){
            return 0;
        }
        else {
            return card.getRank() >= 10 ? 10 : card.getRank();
        }
    }

    /**
     * This is true only when the card shares the first card's suit and is one rank above the first
     * card or one rank below the last. It assumes the list is non-empty and ordered by rank; an
     * empty list throws.
     */
    private boolean isAdjacentToEnds(ArrayList list, Card card) {
        boolean isZeroYes = false;
        Card card2 = (Card) list.get(0);
        Card card3 = (Card) list.get(list.size() - 1);
        if (!card2.getSuit().equals(card.getSuit())) {
            return isZeroYes;
        }
        // The two checks look inward. One tests the card against first + 1, the other against last
        // - 1.
        if (card.getRank() == card2.getRank() + 1 || card.getRank() == card3.getRank() - 1) {
            isZeroYes = true;
        }
        return isZeroYes;
    }

    private ArrayList sortByGroupId(ArrayList list) {
        ArrayList arrayList = new ArrayList(list);
        Collections.sort(arrayList, new Comparator<Card>() {
            // The ordering never returns 0, even for equal group ids, so it is not a consistent
            // comparator; Collections.sort may throw "Comparison method violates its general
            // contract" on some inputs.
            public int compareGroupIds(Card card, Card card2) {
                if (card.getGroupId() >= card2.getGroupId()) {
                    return 1;
                }
                return -1;
            }

            @Override
            public int compare(Card card, Card card2) {
                return compareGroupIds(card, card2);
            }
        });
        return arrayList;
    }


    private void assignRoundScores() {
        int _totalScore = 0;
        for (int seatIndex = 0; seatIndex < playerCount; seatIndex++) {
            boolean isWinner = false;
            Iterator<Integer> winnerIterator = roundState.winners.iterator();
            while (winnerIterator.hasNext()) {
                if (winnerIterator.next() == seatIndex) {
                    isWinner = true;
                    break;
                }
            }
            if (!isWinner) {
                // In a deal game, an eliminated seat scores 0 and adds nothing to the winners'
                // pool.
                if (isDealGame && ((PlayerSeat) playerHands.get(seatIndex)).isEliminated()) {
                    ((PlayerSeat) playerHands.get(seatIndex)).getLastScoreEntry().setPoints(false,0);
                } else {
                    _totalScore += scoreSeat(seatIndex);
                }
            }
            ((PlayerSeat) playerHands.get(seatIndex)).getLastScoreEntry().setWinner(isWinner);
        }
        // Each winner receives the summed losers' points divided by getDeckSize(). For example,
        // losers totalling 120 with getDeckSize() of 2 give each winner 60; integer division drops
        // any remainder.
        for (Integer winnerSeat:(ArrayList<Integer>) roundState.winners){
            ((PlayerSeat) playerHands.get(winnerSeat))
                    .getLastScoreEntry()
                    .setPoints(true,_totalScore/getDeckSize());
        }
    }

    /**
     * This is true when both cards share a suit and their ranks differ by exactly one, in either
     * direction.
     */
    private boolean isSameSuitAdjacent(Card anchor, Card target) {
        boolean check = false;
        if (!anchor.getSuit().equals(target.getSuit())) {
            return check;
        }
        if (target.getRank() == anchor.getRank() + 1 || target.getRank() == anchor.getRank() - 1) {
            check = true;
        }
        return check;
    }

    /**
     * This is true when every card in the list has the card's rank and a different suit. An empty
     * list gives 0 == 0 and so returns true.
     */
    private boolean allSameRankOtherSuit(ArrayList list, Card card) {
        int matchCount = 0;
        for (int index = 0; index < list.size(); index++) {
            if (!((Card) list.get(index)).getSuit().equals(card.getSuit()) && ((Card) list.get(index)).getRank() == card.getRank()) {
                matchCount++;
            }
        }
        return matchCount == list.size();
    }

    void pickFocusedCard() {
        boolean present = false;
        // The blocker absorbs touches while the card flies. It is hidden again only in
        // onAnimationEnd.
        findViewById(ViewIds.cardAnimationBlocker).setVisibility(View.VISIBLE);
        // The top card is the fallback, so that a draw still happens when focusedCard is not in
        // the pile. getDrawPile() must not be empty here.
        Card targetObject = (Card) roundState.getDrawPile().get(0);
        for (int index = 0; index < roundState.getDrawPile().size(); index++) {
            if (((Card) roundState.getDrawPile().get(index)).isSameCard(luckyCard)) {
                targetObject = (Card) roundState.getDrawPile().get(index);
                roundState.getDrawPile().remove(index);
                present = true;
                break;
            }
        }
        // When focusedCard was not found, the top card is taken instead. It was already captured
        // above, before its removal.
        if (!present) {
            roundState.getDrawPile().remove(0);
        }
        Log.d("CardAnimation", "onClick: " + targetObject);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        actionPanel.setVisibility(View.GONE);
        GamePreferences.setTipsEnabled(false);
        ((Card) targetObject).showFace();
        ((Card) targetObject).setVisibility(View.VISIBLE);
        ObjectAnimator xTranslation = ObjectAnimator.ofFloat(targetObject, View.X, findViewById(ViewIds.pickedCardTarget).getX());
        ObjectAnimator yTranslation = ObjectAnimator.ofFloat(targetObject, View.Y, findViewById(ViewIds.pickedCardTarget).getY());
        ObjectAnimator yRotation = ObjectAnimator.ofFloat(targetObject, View.ROTATION_Y, -90f, 0f);
        AnimatorSet animators = new AnimatorSet();
        animators.playTogether(xTranslation, yTranslation, yRotation);
        animators.setDuration(500).start();
                // The interpolator is set after start(), so it may not apply to this run.
                animators.setInterpolator(new LinearInterpolator());

        targetObject.bringToFront();
        Card capturedCard = targetObject;
        animators.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                findViewById(ViewIds.cardAnimationBlocker).setVisibility(View.GONE);
                checkEmptyDeck();
                discardCard2(capturedCard, false);
                int index = 0;
                // After the pick, touch listeners are cleared from every card in seat 0.
                for (int sz = ((PlayerSeat) playerHands.get(0)).getCards().size(); index < sz; index++) {
                    ((Card)((PlayerSeat) playerHands.get(0)).getCards().get(index)).setOnTouchListener(null);
                }
                hideOverlay();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                capturedCard.showFace();
                capturedCard.bringToFront();
            }
        });

    }
    public void showLeaveDialog() {
        boolean wasAutoSort = GamePreferences.isAutoSort();
        // The penalty is 20 times gamePoints on the first turn and 40 times afterwards. After a
        // declare or during dealing it is gamePoints alone. In a deal game it is the buy-in.
        // Declare and dealing are checked first, so they take precedence.
        long penaltyAmount = ((PlayerSeat) playerHands.get(0)).getTurnCount() == 1 ? gamePoints * 20L : gamePoints * 40L;
        if (isDeclared || dealing) {
            penaltyAmount = gamePoints;
        } else if (isDealGame) {
            penaltyAmount = buyInCoins;
        }
        // This is a final copy, so that the anonymous listeners can capture it.
        long finalPenalty = penaltyAmount;

        // The plain ActionDialog is used offline, when ads are enabled, or when the remote config
        // is disabled. Otherwise PromoDialog2 is shown. Both branches apply the same penalty
        // logic.
        if(!GamePreferences.isNetworkAvailable(UiUtils.context)||GamePreferences.isAdsEnabled()||!GamePreferences.appConfig.isEnabled()) {
            dialog = new ActionDialog(
                    this,
                    String.format(getResources().getString(StringIds.leavePenaltyMessage), UiUtils.formatAmount(finalPenalty, false)),
                    getResources().getString(StringIds.leaveButtonLabel),
                    getResources().getString(wasAutoSort ? StringIds.saveExitLabel : StringIds.cancelLabel),
                    ActionDialog.TYPE_7,
                    true
            )
                    .setConfirmListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {

                            // This debounce is shorter (200 ms) than the 700 ms used on the other
                            // buttons, and it shares lastClickTime2 with them. A press within the
                            // window of any button's last press is ignored.
                            if (SystemClock.elapsedRealtime() - lastClickTime2 < 200) return;
                            lastClickTime2 = SystemClock.elapsedRealtime();

                            if (!GamePreferences.isNamedLevelDone(AppConfig.getInstance().rightCardView)) {
                                GamePreferences.advanceLevel(AppConfig.getInstance().rightCardView, 0);
                            }
                            if (!GamePreferences.isNamedLevelDone(AppConfig.getInstance().topCardView)) {
                                GamePreferences.advanceLevel(AppConfig.getInstance().topCardView, 0);
                            }
                            if (!GamePreferences.isNamedLevelDone(AppConfig.getInstance().leftCardView)) {
                                GamePreferences.advanceLevel(AppConfig.getInstance().leftCardView, 0);
                            }

                            ((PlayerSeat) playerHands.get(0)).deductCoins(finalPenalty);
                            // The negative change is queued for Home_Screen to apply. coinsChanged
                            // marks it as pending.
                            Home_Screen.pendingCoinChange += (-finalPenalty);
                            Home_Screen.coinsChanged = true;
                            Log.d("__RAVEN_RESUME__", "saveDataToFile: 8 false");
                            // Auto-sort is cleared before closing, so a forfeited game is not
                            // offered for resume.
                            GamePreferences.setAutoSort(false);
                            dialog.cancel();
                            clearPlayerHands();
                            closeScreen();
                        }
                    })
                    .setSecondaryListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {

                            if (SystemClock.elapsedRealtime() - lastClickTime2 < 700) return;
                            lastClickTime2 = SystemClock.elapsedRealtime();

                            // When auto-sort was on at open, the secondary button saves and exits
                            // without charging the penalty, and marks a saved game for
                            // Home_Screen. When it was off, it only dismisses.
                            if (wasAutoSort) {
                                Home_Screen.coinsChanged = false;
                                Home_Screen.hasSavedGame = true;
                                dialog.cancel();
                                clearPlayerHands();
                                closeScreen();
                            } else {
                                dialog.cancel();
                            }
                        }
                    })
                    .setCloseListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {

                            if (SystemClock.elapsedRealtime() - lastClickTime2 < 700) return;
                            lastClickTime2 = SystemClock.elapsedRealtime();

                            dialog.dismiss();
                        }
                    });
        } else {
            confirmDialog = new PromoDialog2(
                    this,
                    String.format(getResources().getString(StringIds.leavePenaltyMessage), UiUtils.formatAmount(finalPenalty, false)),
                    getResources().getString(StringIds.leaveButtonLabel),
                    getResources().getString(wasAutoSort ? StringIds.saveExitLabel : StringIds.cancelLabel),
                    PromoDialog2.MODE_REWARD,
                    true
            )
                    .setConfirmListener(new PromoDialog2.OnButtonClickListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {

                            if (SystemClock.elapsedRealtime() - lastClickTime2 < 200) return;
                            lastClickTime2 = SystemClock.elapsedRealtime();

                            if (!GamePreferences.isNamedLevelDone(AppConfig.getInstance().rightCardView)) {
                                GamePreferences.advanceLevel(AppConfig.getInstance().rightCardView, 0);
                            }
                            if (!GamePreferences.isNamedLevelDone(AppConfig.getInstance().topCardView)) {
                                GamePreferences.advanceLevel(AppConfig.getInstance().topCardView, 0);
                            }
                            if (!GamePreferences.isNamedLevelDone(AppConfig.getInstance().leftCardView)) {
                                GamePreferences.advanceLevel(AppConfig.getInstance().leftCardView, 0);
                            }

                            ((PlayerSeat) playerHands.get(0)).deductCoins(finalPenalty);
                            Home_Screen.pendingCoinChange += (-finalPenalty);
                            Home_Screen.coinsChanged = true;
                            Log.d("__RAVEN_RESUME__", "saveDataToFile: 7 false");
                            GamePreferences.setAutoSort(false);
                            dialog.cancel();
                            clearPlayerHands();
                            closeScreen();
                        }
                    })
                    .setSecondaryListener(new PromoDialog2.OnButtonClickListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {

                            if (SystemClock.elapsedRealtime() - lastClickTime2 < 700) return;
                            lastClickTime2 = SystemClock.elapsedRealtime();

                            if (wasAutoSort) {
                                Home_Screen.coinsChanged = false;
                                Home_Screen.hasSavedGame = true;
                                dialog.cancel();
                                clearPlayerHands();
                                closeScreen();
                            } else {
                                dialog.cancel();
                            }
                        }
                    })
                    .setCloseListener(new PromoDialog2.OnButtonClickListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {

                            if (SystemClock.elapsedRealtime() - lastClickTime2 < 700) return;
                            lastClickTime2 = SystemClock.elapsedRealtime();

                            dialog.dismiss();
                        }
                    });
        }
    }


    public void animateDrawCard() {
        // Nothing happens when the draw pile is empty.
        if (roundState.getDrawPile().size() > 0) {
            Card drawnCard = roundState.drawTopCard();
            // The drawn card is attached to the container only when it has no parent. Adding a
            // view that already has a parent throws IllegalStateException.
            if(drawnCard.getParent()==null) ((FrameLayout)findViewById(ViewIds.cardContainer)).addView(drawnCard);
            showSelectedCard(drawnCard);

            ObjectAnimator flipAnimation = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, -180f, 0f);
            AnimatorSet flipSet = new AnimatorSet();
            flipSet.playTogether(flipAnimation);
            {
                flipSet.setDuration(225);
                flipSet.setInterpolator(new LinearInterpolator());
                flipSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // The move starts only after the flip ends, so the two animations run in
                        // sequence.
                        animateTakeCard(drawnCard, 225);
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                        drawnCard.setVisibility(View.VISIBLE);
                        // show the face halfway through the flip
                        if (timerHandler != null) {
                            // 112 ms is about half of the 225 ms flip, when the card is edge-on.
                            // The face swap is hidden at that point. No face is shown when
                            // timerHandler is null.
                            timerHandler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    drawnCard.showFace();
                                }
                            }, 112);
                        }
                    }
                });
            }
            flipSet.start();
        }
    }

    public void openCoinMarket(boolean coinsStore, boolean alternateParam) {
        Intent intent = new Intent(getApplicationContext(), CoinMarket.class);
        intent.putExtra("IsCoinsStore", coinsStore);
        intent.putExtra("showads", alternateParam);
        intent.putExtra("IsPlaying", true);
        startActivity(intent);
        overridePendingTransition(AnimRes.screenEnter, AnimRes.screenExit);
    }


    void applyLanguageLabels() {
        GamePreferences.applyLocale(this, GamePreferences.getLanguage());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ImageView) findViewById(ViewIds.languageLogo)).setImageResource(-1);

                // Switch background row based on selected language.
                if (GamePreferences.getLanguage().equals("en")) {
                    findViewById(ViewIds.groupButton).setBackgroundResource(ResourceIds.groupButtonEn);
                    findViewById(ViewIds.declareButton).setBackgroundResource(ResourceIds.declareButtonEn);
                    findViewById(ViewIds.discardButton).setBackgroundResource(ResourceIds.discardButtonEn);
                    findViewById(ViewIds.dropButton).setBackgroundResource(ResourceIds.dropButtonEn);
                    findViewById(ViewIds.sortButton).setBackgroundResource(ResourceIds.sortButtonEn);
                    ((ImageView) findViewById(ViewIds.languageLogo)).setImageResource(ResourceIds.languageLogoEn);
                } else if (GamePreferences.getLanguage().equals("guj")) {
                    findViewById(ViewIds.groupButton).setBackgroundResource(ResourceIds.groupButtonGuj);
                    findViewById(ViewIds.declareButton).setBackgroundResource(ResourceIds.declareButtonGuj);
                    findViewById(ViewIds.discardButton).setBackgroundResource(ResourceIds.discardButtonGuj);
                    findViewById(ViewIds.dropButton).setBackgroundResource(ResourceIds.dropButtonGuj);
                    findViewById(ViewIds.sortButton).setBackgroundResource(ResourceIds.sortButtonGuj);
                    ((ImageView) findViewById(ViewIds.languageLogo)).setImageResource(ResourceIds.languageLogoGuj);
                } else if (GamePreferences.getLanguage().equals("hin")) {
                    findViewById(ViewIds.groupButton).setBackgroundResource(ResourceIds.groupButtonHin);
                    findViewById(ViewIds.declareButton).setBackgroundResource(ResourceIds.declareButtonHin);
                    findViewById(ViewIds.discardButton).setBackgroundResource(ResourceIds.discardButtonHin);
                    findViewById(ViewIds.dropButton).setBackgroundResource(ResourceIds.dropButtonHin);
                    findViewById(ViewIds.sortButton).setBackgroundResource(ResourceIds.sortButtonHin);
                    ((ImageView) findViewById(ViewIds.languageLogo)).setImageResource(ResourceIds.languageLogoHin);
                } else if (GamePreferences.getLanguage().equals("mar")) {
                    // "mar" reuses the Hindi assets, except for the discard button.
                    findViewById(ViewIds.groupButton).setBackgroundResource(ResourceIds.groupButtonHin);
                    findViewById(ViewIds.declareButton).setBackgroundResource(ResourceIds.declareButtonHin);
                    findViewById(ViewIds.discardButton).setBackgroundResource(ResourceIds.discardButtonMar);
                    findViewById(ViewIds.dropButton).setBackgroundResource(ResourceIds.dropButtonHin);
                    findViewById(ViewIds.sortButton).setBackgroundResource(ResourceIds.sortButtonHin);
                    ((ImageView) findViewById(ViewIds.languageLogo)).setImageResource(ResourceIds.languageLogoHin);
                }
            }
        });

    }

    public Bitmap buildScoreBitmap(String amountText) {
        Bitmap renderedScore = null;
        ArrayList characters = new ArrayList();
        int[] glyphSet = DigitGlyphs.glyphs;
        // An empty string returns null, and callers must handle that. A failure in createBitmap
        // also leaves the result null.
        if (!amountText.equals("")) {
            // negative amounts are drawn with the alternate glyph set
            if (amountText.charAt(0) == '-') {
                glyphSet = DigitGlyphs.negativeGlyphs;
            }
            for (char ch : amountText.toCharArray()) {
                // A character not in DigitGlyphs.symbols falls back to glyph index 0.
                int glyphIndex = 0;
                for (int j = 0; j < DigitGlyphs.symbols.length; j++) {
                    if (ch == DigitGlyphs.symbols[j]) {
                        glyphIndex = j;
                        break;
                    }
                }
                characters.add(scaleToFit(BitmapFactory.decodeResource(getResources(), glyphSet[glyphIndex]), UiUtils.scaleWidth(12), UiUtils.scaleHeight(16)));
            }
            int totalWidth = 0;
            int totalHeight = 0;
            for (int i = 0; i < characters.size(); i++) {
                // The width reserves scaleHeight(4) per glyph, but drawing advances only 3 px per
                // glyph. Any extra shows as trailing space.
                totalWidth += ((Bitmap) characters.get(i)).getWidth() + UiUtils.scaleHeight(4);
                // Height is taken from the last glyph plus padding, not the tallest. This relies
                // on all glyphs being scaled to the same size.
                totalHeight = ((Bitmap) characters.get(i)).getHeight() + UiUtils.scaleHeight(15);
            }
            try {
                renderedScore = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
                Canvas scoreCanvas = new Canvas(renderedScore);
                int offsetX = 0;
                for (int idx = 0; idx < characters.size(); idx++) {
                    scoreCanvas.drawBitmap((Bitmap) characters.get(idx), offsetX, 0.0f, null);
                    offsetX += ((Bitmap) characters.get(idx)).getWidth()+3;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return renderedScore;
    }

    public void recalculateSeatScores() {
        int accumulated = 0;
        int slot = 0;
        for (int indexA = 0; indexA < playerHands.size(); indexA++) {
            boolean matched = false;
            Iterator<Integer> iter = roundState.winners.iterator();
            while (iter.hasNext()) {
                if (indexA == iter.next()) {
                    matched = true;
                    break;
                }
            }
            // In NORMAL mode the pool is summed from the losing seats. In every other mode it is
            // summed from the winning seats themselves. Either way, each winner receives pool /
            // getDeckSize().
            if (gameType == GameMode.NORMAL) {
                if (!matched) {
                    slot = ((PlayerSeat) playerHands.get(indexA)).calculateTotalScore();
                } else {
                    continue;
                }
            } else {
                if (matched) {
                    slot = ((PlayerSeat) playerHands.get(indexA)).calculateTotalScore();
                } else {
                    continue;
                }
            }
            accumulated += slot;
        }
        // This is read once, outside the loop. A zero value throws ArithmeticException before any
        // winner is updated.
        int sizeLimit = getDeckSize();
        for (Integer indexB: (ArrayList<Integer>) roundState.winners) {
            ((PlayerSeat) playerHands.get(indexB)).totalScorePoints = accumulated / sizeLimit;
            ((PlayerSeat) playerHands.get(indexB)).getLastScoreEntry().setTotalPoints(((PlayerSeat) playerHands.get(indexB)).totalScorePoints);
        }
    }


    private int countValuableCards(ArrayList cards, int largestMeldSize) {
        ArrayList<Card> remainingCards = new ArrayList<Card>();
        Log.d("ValueableChoosFromThrow","<--------------- ValueableChoosFromThrow --------------->");
        Log.d("ValueableChoosFromThrow","cards : "+cards.toString());
        remainingCards.addAll(cards);
        ArrayList<Card> valuableCards=new ArrayList<>();
        // Melds are taken from a working copy. Cards used by a meld are removed from
        // remainingCards, so the caller's list is not changed.
        HashMap<Integer, ArrayList<ArrayList<Card>>> meldGroupMap = MeldFinder.getPossibleMelds(remainingCards, largestMeldSize);
        Log.d("ValueableChoosFromThrow","Card3Hash : "+meldGroupMap.toString());
        // A card that appears in several melds is added once per meld. The count can therefore
        // exceed the number of distinct cards.
        for (int rankKey : meldGroupMap.keySet()) {
            ArrayList<ArrayList<Card>> bestCombos = meldGroupMap.get(rankKey);
            for (ArrayList<Card> oneMeld : bestCombos) {
                if (oneMeld!=null&&oneMeld.size()>0) {
                    valuableCards.addAll(oneMeld);
                    remainingCards.removeAll(oneMeld);
                }
            }
        }
        Log.d("ValueableChoosFromThrow","Card#Hash remove : cardlist-->"+remainingCards);
        Log.d("ValueableChoosFromThrow","ValuableCards.size(): "+valuableCards.size());
        Log.d("ValueableChoosFromThrow","<*********************************************************>");
        Log.d("ValueableChoosFromThrow","<*********************************************************>");
        meldGroupMap.clear();
        return valuableCards.size();
    }

    private int scoreSeat(int _seatIndex) {
        ScoreCardData cardScoreData =((PlayerSeat) getInstance().playerHands.get(_seatIndex)).getLastScoreEntry();
        // A seat without a first life scores getDefaultMeldSize(). Only a seat with one has its
        // melds scored through computeMeldScore.
        int points = cardScoreData.isHaveFirstLife() ? computeMeldScore(cardScoreData) : getDefaultMeldSize();
        ((PlayerSeat) getInstance().playerHands.get(_seatIndex)).getLastScoreEntry().setPoints(false,points);
        return points;
    }

    @Override
    public void runGarbageCollection() {
        // These calls are only requests. The runtime may ignore them, and freeMemory() only reads
        // a value.
        System.runFinalization();
        Runtime.getRuntime().freeMemory();
        System.gc();
    }


    /**
     * The longer side is fitted to its bound, and the other side is scaled to keep the aspect
     * ratio. For example, a 40x20 image in 12x16 becomes 12x6. A square image is stretched to both
     * bounds.
     */
    public Bitmap scaleToFit(Bitmap image, int parentWidth, int parentHeight) {
        float ratio;
        int imageX = image.getWidth();
        int imageY = image.getHeight();
        Log.v("Pictures", "Width and height are " + imageX + "--" + imageY);
        if (imageX > imageY) {
            ratio = ((float) imageX) / ((float) parentWidth);
            parentHeight = (int) (((float) imageY) / ratio);
        } else if (imageY > imageX) {
            ratio = ((float) imageY) / ((float) parentHeight);
            parentWidth = (int) (((float) imageX) / ratio);
        }
        Log.v("Pictures", "after scaling Width and height are " + parentWidth + "--" + parentHeight);
        return Bitmap.createScaledBitmap(image, parentWidth, parentHeight, true);
    }

    /**
     * All dots are reset and the level is saved, whatever its value. Only levels 0 to 3 light a
     * dot and change the badge; any other level leaves every dot off.
     */
    void selectLevelIndicator(int level, ImageView[] indicators) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setImageResource(ResourceIds.levelDotOff);
        }
        GamePreferences.setPlayerLevel(level);
        if (level == 0) {
            indicators[level].setImageResource(ResourceIds.levelDotOn);
            ((ImageView) findViewById(ViewIds.levelImage)).setImageResource(ResourceIds.levelBadgeZero);
        } else if (level == 1) {
            indicators[level].setImageResource(ResourceIds.levelDotOn);
            ((ImageView) findViewById(ViewIds.levelImage)).setImageResource(ResourceIds.levelBadgeOne);
        } else if (level == 2) {
            indicators[level].setImageResource(ResourceIds.levelDotOn);
            ((ImageView) findViewById(ViewIds.levelImage)).setImageResource(ResourceIds.levelBadgeTwo);
        } else if (level == 3) {
            indicators[level].setImageResource(ResourceIds.levelDotOn);
            ((ImageView) findViewById(ViewIds.levelImage)).setImageResource(ResourceIds.levelBadgeThree);
        }
    }

    /**
     * Fades the tip in over 800 ms while sliding it up 40 px, then shakes it while it stays
     * visible. A second call while the tip is showing does nothing.
     */
    void showOverlay() {
        if (findViewById(ViewIds.tip_view).getVisibility() == View.VISIBLE) return;
        findViewById(ViewIds.tip_view).setVisibility(View.VISIBLE);
        showAnimator = new AnimatorSet();
        showAnimator.setDuration(800);
        showAnimator.playTogether(ObjectAnimator.ofFloat(findViewById(ViewIds.tip_view), View.ALPHA, 0.0f, 1.0f), ObjectAnimator.ofFloat(findViewById(ViewIds.tip_view), View.TRANSLATION_Y, 40, 0));
        showAnimator.setInterpolator(new DecelerateInterpolator());
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener can fire after hideOverlay has hidden the tip; this check keeps a
                // hidden tip from starting the shake loop.
                if (findViewById(ViewIds.tip_view).getVisibility() != View.VISIBLE) return;

                // After fading in, shake the tip sideways every two seconds.
                shakeAnimator = new AnimatorSet();
                shakeAnimator.setDuration(350);
                shakeAnimator.playTogether(ObjectAnimator.ofFloat(findViewById(ViewIds.tip_view), View.TRANSLATION_X, 0, 15, 0, -15, 0, 15, 0));
                shakeAnimator.setInterpolator(new LinearInterpolator());
                shakeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Stops the loop once the tip is hidden; without it the shake would
                        // restart forever in the background.
                        if (findViewById(ViewIds.tip_view).getVisibility() != View.VISIBLE) return;

                        // The same set is restarted from its own end listener, so each shake of
                        // 350 ms is followed by a 2000 ms pause.
                        shakeAnimator.setStartDelay(2000);
                        shakeAnimator.start();

                    }
                });
                shakeAnimator.start();
            }
        });
        showAnimator.start();
    }

    void hideOverlay() {
        findViewById(ViewIds.tip_view).setVisibility(View.GONE);
        // Both animators exist only after showOverlay has run and its fade-in has ended, so an
        // early call only hides the view.
        if (shakeAnimator != null && showAnimator != null) {
            // Pause, cancel and end are all applied so a pending start delay or running shake
            // stops, leaving the tip at its end position.
            shakeAnimator.pause();
            shakeAnimator.cancel();
            shakeAnimator.end();
            showAnimator.cancel();
        }
    }

    public int getDeckSize() {
        return roundState.winners.size();
    }

    /**
     * Dismisses every open dialog and clears its field, finishes profile, help or market screens
     * left on top, then releases views and hides the tip.
     */
    void cleanUp() {
        if (dialog != null) {
            dialog.getDialog().dismiss();
            dialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.getDialog().dismiss();
            confirmDialog = null;
        }
        if (rewardDialog != null) {
            rewardDialog.dismiss();
            rewardDialog = null;
        }

        if (resultDialog != null) {
            resultDialog.dismissDialog();
            resultDialog = null;
        }
        if (UiUtils.currentActivity instanceof UserProfile) {
            UiUtils.currentActivity.finish();
        } else if (UiUtils.currentActivity instanceof HelpScreen) {
            UiUtils.currentActivity.finish();
        } else if (UiUtils.currentActivity instanceof CoinMarket) {
            UiUtils.currentActivity.finish();
        }
        releaseViews();
        hideOverlay();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme style is applied before super.onCreate so the window picks it up when it is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(StyleRes.game_theme, true);
        }
        super.onCreate(bundle);
        // Returns at once when the process was restarted, so no views or game state are built in a
        // stale process.
        if (restartIfPidChanged()) {
            return;
        }
        setContentView(ResourceIdsSecondary.playing_screen);
        logoView = findViewById(ResourceIds2.Li);
        instance = PlayingScreen.this;
        MyBaseClassActivity.inGame = true;
        System.gc();
        GamePreferences.applyLocale(this, GamePreferences.getLanguage());
        SoundManager.getInstance(this).start();
        final Bundle extras = getIntent().getBundleExtra("dataBundle");
        // The "dataBundle" extra must be present; a missing bundle fails here.
        boolean resume = extras.getBoolean("isResume", false);
        timerHandler = new Scheduler(this, "GameHandler");
        if (resume) {
            findViewById(ViewIds.game_layout).setVisibility(View.VISIBLE);
            final JSONObject savedGame = SavedGameStore.load(this);
            // A saved game is restored only when one exists and hasPhaseChanged accepts it;
            // otherwise a new game starts even on resume.
            if (savedGame != null && hasPhaseChanged(savedGame)) {
                // Show the resume screen, then restore the saved game.
                findViewById(ViewIds.resume_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(ViewIds.resume_title)).setText(getResources().getString(StringIds.resuming_game));
                TypeWriter typeWriter = findViewById(ViewIds.resume_dots);
                typeWriter.setText("");
                typeWriter.setCharacterDelay(100);
                typeWriter.animateText("\u25A0 \u25A0 \u25A0 \u25A0 \u25A0");
                // The scheduler is copied to a local so the null check and the post use the same
                // reference.
                final Scheduler currentTimer = timerHandler;
                if (currentTimer != null) {
                    currentTimer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restoreSavedGame(savedGame);

                        }
                    }, 500);
                }
            } else {
                initGame(true);
            }
        } else {

            findViewById(ViewIds.game_layout).setVisibility(View.VISIBLE);
            initGame(true);
        }
        if (GamePreferences.getSelectedTheme() != 0) {
            GamePreferences.setCardTheme(UiUtils.resolveCardTheme(GamePreferences.getSelectedTheme()));
        }
        rewardDialog = new RewardDialog(this);
        layoutOverlays();
        sizeViews();

        adView = findViewById(ViewIds.ad_view);
        adView.setDescendantFocusability(AdView.FOCUS_BLOCK_DESCENDANTS);
        if (!GamePreferences.isAdFree()) {
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        resizeBackground();


        // Resetting the last ad time makes the home screen treat the next ad interval as starting
        // fresh.
        Home_Screen.lastAdTime = 0L;

        findViewById(ViewIds.tips_off_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 700 ms of the previous one are ignored so a double tap opens only
                // one dialog.
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // English puts the verb before the noun; other languages put "tips" first.
                String s1 = GamePreferences.getLanguage().equals("en") ? getResources().getString(StringIds.turn_off) + " " + getResources().getString(StringIds.tips) + "." : getResources().getString(StringIds.tips) + " " + getResources().getString(StringIds.turn_off) + ".";
                String title = getResources().getString(StringIds.tips);
                autoPlay = true;
                actionPanel2.setVisibility(View.GONE);
                showConfirmDialog(s1, title, new Callback() {
                    @Override
                    public void onComplete() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                autoPlay = false;
                                updateHints();
                                GamePreferences.setTipsEnabled(false);
                                if (animatorSet != null) {
                                    animatorSet.cancel();
                                }
                                actionPanel.setVisibility(View.GONE);
                            }
                        });

                    }
                });

            }
        });
        // A new game switches tips back on; a resumed game keeps the stored setting.
        if (!resume) {
            GamePreferences.setTipsEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("PLAYINGGGGGg", "onDestroy: ");
        GamePreferences.setRewardTimeLeft(RewardDialog.remainingSeconds);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("PLAYINGGGGGg", "onPause: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Same stale-process guard as in onCreate; nothing below runs after a restart.
        if (restartIfPidChanged()) {
            return;
        }
        instance = PlayingScreen.this;
        resizeBackground();
        SoundManager.getInstance(this).start();
        UiUtils.currentActivity = PlayingScreen.this;
        instance = PlayingScreen.this;
        MyBaseClassActivity.inGame = true;
        GamePreferences.applyLocale(this, GamePreferences.getLanguage());
        updateUserInfo();
        ((TextView) findViewById(ViewIds.coins_text)).setText(UiUtils.formatCoins(GamePreferences.getCoins(), false));

        // playerHands is keyed by seat index, and seat 0 holds this device's player, whose coin
        // count is refreshed from preferences.
        if (playerHands != null)
            ((PlayerSeat) playerHands.get(0)).setCoins(GamePreferences.getCoins());
        HandlerBase adHandler = cardAdHandler;
        if (adHandler != null) adHandler.resume();
        HandlerBase mainHandler = timerHandler;
        if (mainHandler != null) {
            mainHandler.resume();
        }
        // The 700 ms delay lets the layout settle after resuming, so the slot views report their
        // real positions before cards are moved onto them.
        final Scheduler currentTimer = timerHandler;
        if (currentTimer != null) {
            currentTimer.postDelayed(new Runnable() {
                @Override
                public void run() {

                    rearrangeCards();
                    arrangeUserCards();


                    if (trumpCard != null && !gameOver) {
                        trumpCard.refreshView();
                        showSelectedCard(trumpCard);
                        // The card sits 3 dp above the selected-card slot.
                        trumpCard.setX(findViewById(ViewIds.selected_card_slot).getX());
                        trumpCard.setY((findViewById(ViewIds.selected_card_slot).getY()) - UiUtils.dpToPx(3));

                    }
                    // Every closed card is stacked on the closed-pile slot and raised so the pile
                    // draws above other views.
                    ArrayList<Card> cards = roundState.getClosedCards();
                    Iterator<Card> it = cards.iterator();
                    while (it.hasNext()) {
                        Card next = it.next();
                        next.setX(findViewById(ViewIds.closed_pile_slot).getX());
                        next.setY(findViewById(ViewIds.closed_pile_slot).getY());
                        next.bringToFront();
                    }

                    // Open cards are moved to the open-pile slot and redrawn, so the discard shows
                    // its face again after the pause.
                    ArrayList<Card> cardss = roundState.getOpenCards();
                    Iterator<Card> it1 = cardss.iterator();
                    while (it1.hasNext()) {
                        Card next = it1.next();
                        next.setX(findViewById(ViewIds.open_pile_slot).getX());
                        next.setY(findViewById(ViewIds.open_pile_slot).getY());
                        next.refreshView();
                    }

                }


            }, 700);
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
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        runGarbageCollection();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The banner is reloaded on gaining focus and hidden while a dialog or another window
        // holds focus.
        if (hasFocus) {
            refreshAd();
        } else {
            hideAd();
        }
    }

    // True when adding the card gains the seat a life or raises its hand value.
    public boolean improvesHand(int seatIndex, Card card, Map map) {
        ArrayList list = new ArrayList<>(((PlayerSeat) map.get(seatIndex)).getCards());
        int valueBefore = evaluateHand(list, seatIndex);
        boolean firstLifeBefore = ((PlayerSeat) map.get(seatIndex)).hasFirstLife();
        boolean secondLifeBefore = ((PlayerSeat) map.get(seatIndex)).hasSecondLife();
        // The list is refilled from the seat rather than reused, because evaluateHand may have
        // changed it.
        list.clear();
        list.addAll(((PlayerSeat) map.get(seatIndex)).getCards());
        if (card != null) {
            list.add(card);
        }
        int valueAfter = evaluateHand(list, seatIndex);
        boolean firstLifeAfter = ((PlayerSeat) map.get(seatIndex)).hasFirstLife();
        boolean secondLifeAfter = ((PlayerSeat) map.get(seatIndex)).hasSecondLife();
        // Gaining a life counts as an improvement even when the hand value drops.
        if (!firstLifeBefore && firstLifeAfter) {
            return true;
        }
        if (!secondLifeBefore && secondLifeAfter) {
            return true;
        }
        return valueAfter > valueBefore;
    }

    public void DoNothing(View view) {}

    public void donothing(View view) {}

    @Override
    public void onBackPressed() {}

    @Override
    public void onClick(View view) {}

    // ---- Names the parts call for members that stand above under another name ----

    private void nextTurn(boolean byPass, boolean forward, boolean startPlay) { animateTurnMarker(byPass, forward, startPlay); }

    private void dealNewRound(boolean byPass, boolean forward, boolean startPlay) { animateTurnMarker(byPass, forward, startPlay); }

    private void finishRestore(boolean byPass, boolean forward, boolean startPlay) { animateTurnMarker(byPass, forward, startPlay); }

    final void passTurn() { previousTurn(); }

    final void playTurn(int seat) { throwAndGroup(seat); }

    final void retryCheckCards(int seat) { throwAndGroup(seat); }

    private void updateWinnerSeat(int seat) { throwAndGroup(seat); }

    final void placeCard(Card card, int seat, boolean skipTurn, boolean spin) { animateCardToDiscard(card, seat, skipTurn, spin); }

    private void animateCardThrow(Card card, int seat, boolean skipTurn, boolean spin) { animateCardToDiscard(card, seat, skipTurn, spin); }

    // The flag of discardCard2 is the one pickCard had as a part: true when the card comes from the open pile.
    private void discardCard2(Card card, boolean fromOpenPile) { pickCard(card, !fromOpenPile); }

    private void pickFromOpenDeck(int seat) { takeDiscardToSeat(seat); }

    private void pickFromClosedDeck(int seat) { dealCardFromDeck(seat); }

    private boolean wouldImproveMeld(int seat, Card card, HashMap<Integer, PlayerSeat> seats) { return improvesHand(seat, card, seats); }

    private int evaluateHand(ArrayList cards, int largestMeldSize) { return countValuableCards(cards, largestMeldSize); }

    private void chooseLuckyCard() { pickLuckyCard(); }

    private boolean completesSequence(ArrayList cards, Card card, boolean highCard) { return canExtendSequence(cards, card, highCard); }

    private boolean completesSet(ArrayList cards, Card card) { return allSameRankOtherSuit(cards, card); }

    private boolean isSequenceNeighbour(Card anchor, Card target) { return isSameSuitAdjacent(anchor, target); }

    private boolean isSameRank(Card card1, Card card2) { return isSameRankDifferentSuit(card1, card2); }

    private boolean fillsGap(ArrayList cards, Card card) { return isAdjacentToEnds(cards, card); }

    private void findGapMelds(ArrayList cards, ArrayList melds) { extractMelds(cards, melds); }

    private void handleWinnerTurn(boolean show) { animateOpeningCard(show); }

    final void setTurnEnabled(boolean show) { animateOpeningCard(show); }

    private void scheduleTimer(long duration) { showTimeLimitDialog(duration); }

    void closeScreen() { exitGame(); }

    final void rearrangeCards() { reArrangeCards(); }

    private void updateHandLayout() { reArrangeCards(); }

    final void animateRearrange(boolean instant) { reArrangeCardsOnGroupChange(instant); }

    private void createUserGroup(double maxX, double minX, int minValue, int suitKind, ArrayList<Card> cards, ArrayList<Card> grpCards) { addCardGroup(maxX, minX, minValue, suitKind, cards, grpCards); }

    private void refreshGroupViews() { setupGroupButtonListeners(); }

    private void updateMoveButtons() { updateGroupMoveButtons(); }

    private void hideSelectionPanel() { updateGroupButtons(); }

    private float[] getCardPositions(int totalCards, boolean isPlayer) { return computeCardPositions(totalCards, isPlayer); }

    private ArrayList sortGroupCards(ArrayList cards) { return sortByGroupId(cards); }

    private void layoutSeats() { layoutPlayerSeats(true); }

    private void layoutDeckViews() { layoutTableViews(); }

    private void resizeBackground() { resizeTableBackground(); }

    private Bitmap buildTextBitmap(String text) { return buildScoreBitmap(text); }

    private void showNotice(String message) { showMessage(message); }

    private void showMessage() { showPopup(); }

    private void hideMessage() { hidePopup(); }

    private void sortCards() { groupSelectedCards(); }

    private void refreshScoreViews() { updateLifeIndicators(); }

    private void clearRoundLayout() { hideRoundControls(); }

    private void closeActionLayout() { collapseActionLayout(); }

    private void handleClick() { expandActionLayout(); }

    private void onCardTouched() { computeNotchSize(); }

    private void flipTopCard(boolean flip) { rearrangeHand(flip); }

    private void selectSeatIndicatorAlt2(int level, ImageView[] indicators) { selectLevelIndicator(level, indicators); }

    private void animateCardToSeat(ViewGroup view, boolean skipAnimation) { animateViewToTarget(view, skipAnimation); }

    // The coins collected at a new deal lead on to the cards; those collected at a round's end do not.
    private void onCardsCollected() { if (!roundFinished) distributeRemainingCards(); }

    private void animateDealCards() { dealUserCards(); }

    private void onFlipFinished() { animateDrawCard(); }

    private void animateCardToTarget(Card card, int seat) { moveCardToDiscardPile(card, seat); }

    private void prepareCardViews() { positionStackedCards(); }

    // The round's points first, then the totals the coins are worked out from.
    private void refreshPlayerSeats() { assignRoundScores(); recalculateSeatScores(); }

    private void updateSeatBadges() { setupTextViews(); }

    private void updateUserInfo() { applyLanguageLabels(); }

    private void updateHints() { hideOverlay(); }

    private void prepareBotTurn(int seat) { findAllMelds(); }

    // ---- Members no part holds ----

    // The round ends once the user has submitted after a declare, or when a game saved at that
    // point resumes; roundFinished keeps it to one run per deal.
    private void updateTurnState() {
        if (!roundFinished && (isLocked || currentGamePhase == RoundPhase.UPDATE_TURN)) {
            roundFinished = true;
            showRoundWinners();
        }
    }

    // The winners' rewards first, then their coins are collected, which leads to the scorecard.
    private void finishRound(ArrayList seatIndexes) {
        applyRewards(seatIndexes);
        animateCollectCards();
    }

    // After a draw, or a declare by drag, the action buttons follow the hand and the selection.
    private void refreshDrawState() {
        if (selectedCards.size() == 0) {
            hideGroupButtons();
        } else {
            updateButtons();
        }
    }

    private void regroupCards() {
        if (selectedCards.size() > 0) {
            groupSelectedCards();
            selectedCards.clear();
        }
    }

    private void openMenu(boolean show, boolean instant) {
        findViewById(ResourceIds2.sidePanel).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void closeMenu() {
        findViewById(ResourceIds2.sidePanel).setVisibility(View.GONE);
    }

    private void releaseViews() { closeMenu(); }

    private void restartGame() { resetTableTimed(); }

    private void resetPopupViews() {
        findViewById(ViewIds.popupContent).clearAnimation();
    }

    // Rank labels shown at the end of a round are hidden for the next deal.
    private void resetSeatViews() {
        for (int i = 0; i < playerHands.size(); i++) {
            ((PlayerSeat) playerHands.get(i)).getRankView().setVisibility(View.GONE);
        }
    }
}
