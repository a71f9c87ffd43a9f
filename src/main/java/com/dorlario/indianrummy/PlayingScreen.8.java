package com.dorlario.indianrummy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import app.reward.MessageDialog;
import app.common.BitmapUtils;
import app.common.UiUtils;
import org.json.JSONObject;

import resources.Drawables;
import resources.ViewIds;
import timing.DelayHandler;
import utility.GamePreferences;

import rummy.meld.Card;
import rummy.meld.Deck;
import rummy.meld.PlayerSeat;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {
    public static PlayingScreen ins;
    ImageView firstCardView;
    ImageView centerCardView;
    ImageView bottomImageView;
    MessageDialog dialog;
    int playerCount;
    TextView statusText;
    private TextView statusText2;
    private DelayHandler handler;
    Deck roundState;
    AdView adView;
    private AdRequest adRequest;
    DelayHandler timerHandler;
    private boolean autoSortEnabled;
    public HashMap playerHands;
    private int totalRounds;
    private int currentGamePhase;
    private int baseScore = 100;
    private int alternateCode = 101;
    private boolean autoPlay = true;
    private boolean dealing;
    private boolean isGameOver;
    private boolean isDealGame;
    private boolean isDeclared;
    private int dealerIndex;
    public int userPoints;
    public int currentRound;
    private final int bottomOffset;
    int gameType;
    long buyInCoins;
    private Card trumpCard;
    ArrayList selectedCards;
    private ImageView logoView;
    private double scaleFactor;
    private double elapsedSeconds;
    private long lastClickTime;
    ImageView discardView;
    private long gamePoints;
    private long coinDeduction;
    boolean isDeckShuffled;
    private ArrayList emptyRobotSlots;
    private boolean isAnimating;
    private boolean isPicking;
    private boolean isDeclaring;
    private final View.OnClickListener clickListener;
    private final View.OnTouchListener touchListener;
    private long lastTouchTime;
    private Handler uiHandler;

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
        return ins;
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

}
