package com.dorlario.indianrummy;

import app.ads.AdShowCallback;
import app.common.SoundManager;
import app.common.UiUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import rummy.Card;
import app.rummy.CardGroupView;
import app.rummy.PlayerSeatView;
import app.reward.ActionCallback;
import app.reward.ResultListener;
import app.reward.RewardDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import scheduling.Scheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import utility.GamePreferences;

/**
 * Table screen for the 21-card game. Seat 0 in UiUtils.cache is the hand laid out, grouped and
 * made touchable here. The other seats only receive dealt cards.
 */
public class Card21RummyPlaying extends MyBaseClassActivity implements View.OnClickListener {

    private FrameLayout cardContainer;
    SelectionState cardHelper;
    int currentIndex;
    CardGroups meldManager;
    ArrayList allCards;
    private ArrayList deck;
    Scheduler delayedRunner;
    int animDuration2;
    private double animDelay;
    ArrayList handGroups;
    RewardDialog dialog;
    private int dealerIndex;
    private int activePlayerIndex;
    private ArrayList<Card> discardCards;
    private boolean isSorted;
    private int dealIndex;
    private long lastClickTime;
    private ImageView discardImage;
    private TextView statusText;
    ImageView discardImage2;
    SoundManager soundManager;
    private double elapsed;
    private long startTime2;
    private AdRequest adRequest;
    private boolean adPaused;
    AdView adView;
    private boolean isCardFlipping;
    String lastMessage2;
    /**
     * Static, so every instance of this activity shares it. sortHandIntoGroups clears it before
     * rebuilding, and addGroupView places views by their order in this list.
     */
    public static ArrayList cardGroupViews = new ArrayList();
    private float[] cardOffsets;
    private float[] cardOffsetsY;
    private ArrayList selectedCards;
    boolean canDrop;
    boolean isMeldShown;
    boolean isGameOver;
    private final ArrayList animatorSets;
    private float animDuration;
    private boolean isDealing2;
    boolean isDeclared;
    private boolean isCardsOpened;
    boolean isCardDragging;
    View.OnTouchListener cardTouchListener;
    private final View.OnTouchListener cardTouchListener2;
    View.OnClickListener drawClickListener;
    View.OnClickListener drawClickListener2;
    View.OnClickListener declareClickListener;
    View.OnClickListener clickListener;


    /**
     * Returns at once if the banner is already visible. A load is started only when adRequest is
     * set and none is in progress. The banner shows and resumes only while the window has focus
     * and adPaused is false; otherwise it is paused and hidden.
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
     * Removes every entry with the same unique id, not only the first, and not only the same
     * instance. Iterator.remove keeps the loop valid while removing.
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
     * Empty or null groups do not use up an index. The first non-empty group gets a 3-unit margin
     * and the rest get 6. Views are appended; the container is not cleared here.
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
     * Takes the meld's cards out of seat 0's hand by equality; cards that are not in the hand are
     * skipped. They are hidden only when isAnimate is true. The hand is regrouped before the meld
     * is recorded in handGroups.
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

    private void showAllMelds(boolean isAnimate) {
        Log.d(UiUtils.tagPrefix, " -------------                       ----------------");
        Log.d(UiUtils.tagPrefix, " ------------- showMeldOnButtonClick ----------------");
        Log.d(UiUtils.tagPrefix, " -------------                       ----------------");
        int k = 0;

        // Iterates over a copy of the sequence list.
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
     * delay is both the wait and the duration, so a delay of 300 starts the slide at 300 ms and
     * ends it at 600 ms. The Handler uses the calling thread's looper, so the caller needs one.
     */
    private void animateDiscardSlide(int delay) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                AnimatorSet animatorSet = new AnimatorSet();
                findViewById(R.id.ivDummy).setVisibility(View.INVISIBLE);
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
     * Builds a fresh deck and deals a new game; each call adds one to the stored games count.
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
            // Ids follow the order of Card.cardNames and are set before the shuffle, so an id
            // stays tied to its card image. removeCardFromList matches cards by this id.
            card.setUniqueId(cardId);

            deck.add(card);

            cardId++;
        }

        Log.d(UiUtils.tagPrefix, "startGame: deckcard ---- > " + deck.toString());

        // allCards holds every card built, including those left undealt.
        allCards.addAll(deck);
        Collections.shuffle(deck);

        // Deal 21 cards per player
        for (int i = 0; i < UiUtils.defaultType; i++) {
            // Each seat takes 21 cards from the front of the shuffled deck. The deck must hold at
            // least 21 × defaultType cards, or deck.get(0) throws.
            for (int j = 0; j < 21; j++) {
                ((Card) deck.get(0)).setVisibility(View.GONE);
                ((PlayerSeatView) UiUtils.cache.get(i)).addCard((Card) deck.get(0));
                deck.remove(0);
            }
        }

        // Only seat 0's cards start at the draw pile (ivDummy); the other seats are just reset to
        // scale 1. All cards start hidden.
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

                // Here index 0 is the width and index 1 the height.
                FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(getCardSize2()[0], getCardSize2()[1]);

                ((FrameLayout) findViewById(R.id.flBaseBox))
                        .addView((View) ((PlayerSeatView) UiUtils.cache.get(k)).getCards().get(i2), parms);

            }
        }

        showDeck(false);

    }

    /**
     * Flips seat 0's hand from the last card to the first. Each flip starts duration/11 ms after
     * the previous one: 750/11 = 68 in integer division, so the k-th flip waits 68k ms. With
     * noAnimation, 10/11 = 0 and all flips start together.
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

    private void onPlayerTurn(int playerIndex) {
        // Intentionally left empty.
    }

    /**
     * Declare starts hidden. lastClickTime is shared by all of these buttons, so a tap on one
     * blocks the others for 500 or 700 ms.
     */
    private void setupClickListeners() {

        findViewById(R.id.lnrDeclare).setVisibility(View.GONE);
        findViewById(R.id.lnrDeclare).setOnClickListener(declareClickListener);
        findViewById(R.id.tvRightGroup).setOnClickListener(this);
        findViewById(R.id.tvShow).setOnClickListener(clickListener);
        findViewById(R.id.ivDrop).setOnClickListener(this);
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
                dialog = new RewardDialog(Card21RummyPlaying.this)
                        .setSlotListeners(new ResultListener() {
                            @Override
                            public void onResult(int amountWon, boolean fbClicked) {
                                // The ad is shown only when fbClicked is false; the score popup
                                // always shows amountWon.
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
     * Hides every check, stores the position, then shows the check at that position. Values
     * outside 0..4 are stored but show no check and do not refresh the back image. checkImages
     * needs at least position + 1 entries for the shown cases.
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
     * Same pattern as selectThemeIndex, but the position is stored through setBonusPoints.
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
     * Splits seat 0's hand into runs of equal group id and builds one CardGroupView per run. This
     * needs the cards' x positions to be laid out already. A group id that appears in two separate
     * runs becomes two views, and a hand of one card builds no view.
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
     * A negative dealCount leaves the selection state untouched. Every card in seat 0 gets one of
     * two touch listeners, and dealCards(0, 0) always runs at the end.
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
     * Bobs the group frame between -20 and 0 in a 1000 ms linear loop that never ends on its own.
     * It is stored in animatorSets so cancelAnimations can stop it.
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
     * Moves discardImage2 to seat activePlayerIndex's tunnel frame. A seat whose left edge is in
     * the left half of the screen gets its right edge as the target, otherwise its left edge. The
     * icon is centred on the target by half of avatarSize, in integer division (21 gives 10).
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

        // When isOpen is true, the move is instant and no new game follows.
        transferAnimation.setDuration(isOpen ? 0l : (long) this.animDuration2);
        final int i = avatarSize;
        transferAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Pins the final spot in case the animation ended early.
                discardImage2.setX(targetX - i / 2);
                discardImage2.setY(playerY - i / 2);
                if (!isOpen) {
                    // After animDuration ms, the next deal runs on the UI thread. It is skipped if
                    // delayedRunner is null.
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

    private void cancelAnimations() {

        if (animatorSets.size() > 0 || animatorSets != null) {
            for (int animIndex = 0; animIndex < animatorSets.size(); animIndex++) {
                ((AnimatorSet) animatorSets.get(animIndex)).cancel();
            }
            // Cleared after cancelling so stopped sets are not cancelled again.
            animatorSets.clear();
        }
    }

    /**
     * Rebuilds the whole container on every call: all views are removed and every group is
     * re-added. Each group is placed at the offset of its first card, which is the sum of earlier
     * group sizes. For groups of 3 and 4, the second sits at xOffsets[3] plus 3 scaled units.
     */
    private void addGroupView(double startX, double endX, int groupKey, ArrayList groupCards) {

        int groupWidth = (int) Math.abs(endX - startX);
        // Sized by the full hand, so it has one offset per card in seat 0.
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

    private void addScore(int userIndex, long scoreAmount, boolean isAnimated) {

        // Only seat 0 is credited. The stored total is shown as that seat's coins.
        if (userIndex == 0) {
            if (isAnimated) {
                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + scoreAmount);
            } else {
                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + scoreAmount);
            }

            GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + scoreAmount);

            ((PlayerSeatView) UiUtils.cache.get(0)).setCoins(GamePreferences.getDurationLimit());
        }

    }

    /**
     * Rebuilds meldManager's groups from the group id on each card. LinkedHashMap keeps the order
     * in which ids are first seen, so cards sharing an id merge into one list even when they are
     * apart in the hand.
     */
    private void regroupByGroupId() {
        // Cleared first so the rebuilt groups replace the old ones rather than being added to
        // them.
        meldManager.clearDiscards();
        // Copied so the lists handed to meldManager are separate from the hand list.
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
}
