package com.dorlario.indianrummy;
import app.resources.ResourceIds2;
import resources.StringIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.common.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

import game.RoundPhase;

import scheduling.Scheduler;

import utility.GamePreferences;
import utility.TextViewOutline;
import utility.TypeWriter;

import rummy.meld.Card;
import rummy.meld.Deck;
import rummy.meld.PlayerSeat;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {
    private RelativeLayout actionLayout;

    public int currentRound;
    int playerCount;
    Deck roundState;
    private int currentGamePhase;
    private ImageView deckImage;
    ConstraintLayout actionPanel;
    TextView statusText;
    private ImageView discardView;
    ImageView dropHintImage;
    ImageView wildImage;
    private ImageView logoView;
    private Card highlightedCard;
    private Button sortButton, declareButton2, showButton, discardButton;
    private boolean autoSortEnabled;
    private int totalRounds;
    FrameLayout actionPanel2;
    private Handler uiHandler2;
    Scheduler timerHandler;
    private Scheduler cardAdHandler;

    public HashMap playerHands;

    private final float cardWidth2;
    private final int bottomOffset;

    private final ArrayList extraViews;

    private ImageView dealerChip;

    private boolean canShowCards;
    public static PlayingScreen instance;
    private double scaleFactor;
    private TextView statusText3;
    private boolean dealing;
    private boolean isGameOver;
    private boolean isDeclared;
    private boolean isDealGame;
    AdView adView;
    private int baseScore = 100;
    private int alternateCode = 101;
    long buyInCoins;
    private long timeLimitMultiplier;
    private boolean autoPlay = true;
    AnimatorSet animatorSet;
    boolean isLocked;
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
        if (highlightedCard != null) {
            highlightedCard.setClickable(false);
            highlightedCard.setOnClickListener((View.OnClickListener) null);
            highlightedCard.setVisibility(View.VISIBLE);
            ViewGroup parent = (ViewGroup) highlightedCard.getParent();
            if (parent != null) {
                parent.removeView(highlightedCard);
            }
        }

        highlightedCard = null;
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
        if (highlightedCard != null) {
            highlightedCard.setClickable(false);
            highlightedCard.setOnClickListener((View.OnClickListener) null);
            highlightedCard.setVisibility(View.VISIBLE);
            ViewGroup parent = (ViewGroup) highlightedCard.getParent();
            if (parent != null) {
                parent.removeView(highlightedCard);
            }
        }

        highlightedCard = null;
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
                if (timeLimitMultiplier == 1) {
                if (buyInCoins > coin)
                    setupPlayer(playerIndex);
            }else {
                if ((timeLimitMultiplier * 80) > coin)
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
        dealerChip.setVisibility(View.INVISIBLE);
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
        if (highlightedCard != null) {
            highlightedCard.setClickable(false);
            highlightedCard.setOnClickListener((View.OnClickListener) null);
            highlightedCard.setVisibility(View.VISIBLE);
            ViewGroup parent = (ViewGroup) highlightedCard.getParent();
            if (parent != null) {
                parent.removeView(highlightedCard);
            }
        }

        highlightedCard = null;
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
}
