package com.dorlario.indianrummy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.UiUtils;

import rummy.meld.Card;
import rummy.meld.CardGroup;
import rummy.meld.Deck;
import rummy.meld.PlayerSeat;
import rummy.meld.ScoreCardData;

import resources.GameAnims;
import resources.GameColors;
import resources.GameDrawables;
import resources.GameStrings;
import resources.ViewIds;

import scheduling.Scheduler;

import game.RoundPhase;

import app.reward.ActionDialog;
import app.reward.PromoDialog2;
import ui.ScreenState;

import utility.GamePreferences;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {
    public static PlayingScreen instance;
    ImageView firstCardView;
    ImageView centerCardView;
    ImageView bottomImageView;
    ActionDialog dialog;
    PromoDialog2 confirmDialog;
    int playerCount;
    TextView statusText;
    private TextView statusText2;
    private Scheduler cardAdHandler;
    Deck roundState;
    AdView adView;
    private AdRequest adRequest;
    Scheduler timerHandler;
    public HashMap playerHands;
    private int totalRounds;
    AnimatorSet animatorSet;
    private int baseScore = 100;
    private boolean autoPlay = true;
    private final ArrayList groupCards;
    private final float cardHeight2;
    private boolean dealing;
    private boolean isGameOver;
    private boolean isDealGame;
    private boolean isDeclared;
    private boolean canShowCards;
    private int dealerIndex;
    public int userPoints;
    public int currentRound;
    boolean isPaused;
    String currentPlayerName;
    int gameType;
    int turnIndex;
    private Card lastDiscard;
    private long arrangeDelay;
    ArrayList selectedCards;
    private ImageView logoView;
    private double scaleFactor;
    private float cardWidth;
    private Button discardButton;
    private final View.OnTouchListener touchListener;
    private Handler uiHandler2;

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
        set.addListener(new DiscardAnimationListener(index, card));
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
                                lastDiscard, ((PlayerSeat) playerHands.get(index)).getCards()));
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
}
