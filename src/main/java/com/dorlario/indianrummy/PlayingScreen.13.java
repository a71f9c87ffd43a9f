package com.dorlario.indianrummy;

import app.ads.AdShowCallback;
import app.common.Callback;
import app.common.SoundManager;
import app.common.UiUtils;
import app.reward.ActionDialog;
import app.reward.ResultDialog;
import res.Anims;
import res.Drawables;
import res.Ids;
import res.Strings;
import theme.Styles;
import scheduling.Scheduler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import rummy.meld.Card;
import rummy.meld.Deck;
import rummy.meld.MeldFinder;
import rummy.meld.PlayerSeat;

import utility.GamePreferences;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {

    public static PlayingScreen instance;

    TextView statusText;

    Scheduler timerHandler;
    public int currentRound;
    private int baseScore = 100;
    private int totalRounds;
    private int alternateCode = 101;
    private boolean gameOver;
    public HashMap<Integer, PlayerSeat> playerHands;
    private AdRequest adRequest;

    private boolean dealing, isDeclared;
    private boolean hasMovedCard;
    private boolean isDealGame;


    private ImageView centerView;
    private ImageView chatIcon;

    private final float cardWidth2;

    private Scheduler cardAdHandler;
    private boolean isGameOver;
    Deck roundState;
    private ArrayList hiddenSeatPositions;
    private long gamePoints;
    private boolean autoPlay = true;
    boolean isDeckShuffled;

    FrameLayout actionPanel2;
    private ImageView deckImage, wildImage;
    ImageView discardView;
    private TextView statusText2;
    AdView adView;
    ActionDialog dialog;
    ArrayList selectedCards;
    ResultDialog discardPileHelper;
    private ImageView logoView;
    AnimatorSet cardAnimator;
    private Card discardTopCard;
    int playerCount;
    private final View.OnClickListener clickListener;
    private final View.OnClickListener navClickListener;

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

            for (int i = 0; i < hiddenSeatPositions.size(); i++) {
                // A hidden seat picks its discard through pickCardToThrow; any other seat, once
                // the loop reaches the last hidden position without a match, throws the last
                // unpreferred card. With an empty hidden list the loop never runs and the last
                // unpreferred card set above stands.
                if (playerIndex == (int) hiddenSeatPositions.get(i)) {
                    throwCard = pickCardToThrow(notPreferedCards, seqMapList);
                    break;
                } else if (playerIndex != (int) hiddenSeatPositions.get(i)) {
                    if (i == hiddenSeatPositions.size() - 1) {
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
            ((FrameLayout) findViewById(Ids.cardLayer)).addView(throwCard);
        }
        ((ViewGroup) throwCard.getParent()).bringToFront();
        ((FrameLayout) findViewById(Ids.cardLayer)).bringChildToFront(throwCard);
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
                discardCard.setX(findViewById(Ids.openCardSlot).getX());
                discardCard.setY(findViewById(Ids.openCardSlot).getY());
                discardCard.showFace();

                if (discardCard.getParent() == null) {
                    ((FrameLayout) findViewById(Ids.cardLayer)).addView(discardCard, layoutParams);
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
                card.setX(findViewById(Ids.closedDeck).getX());
                card.setY(findViewById(Ids.closedDeck).getY());
                card.showBack();
                if (card.getParent() == null) {
                    ((FrameLayout) findViewById(Ids.cardLayer)).addView(card, layoutParams);
                }
                card.setVisibility(View.INVISIBLE);
            }

            checkEmptyDeck();
            findViewById(Ids.cardLayer).requestLayout();
        }
    }

    private void refreshCardBack() {
        ((ImageView) findViewById(Ids.closedDeck)).setImageResource(Card.CARD_BACKS[GamePreferences.getBetAmount()]);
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

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(Ids.headerBar).getLayoutParams();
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
            findViewById(Ids.userCoins).getLocationInWindow(coords);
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

        ((FrameLayout) findViewById(Ids.popupLayer)).addView(creatingImage, layoutParams);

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
                discardTopCard = animateCard;
                discardTopCard.setVisibility(View.VISIBLE);

                discardTopCard.setParentArray(Card.PARENT_CENTER);

                // This callback is posted before cancelAll is called further down in the same end
                // callback. Depending on how Scheduler cancels pending work, the turn reset may
                // never run.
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
                findViewById(Ids.navButton).setOnClickListener(navClickListener);
                animateCardFlip();

                if (cardAdHandler != null)
                    cardAdHandler.cancelAll();
                if (timerHandler != null)
                    timerHandler.cancelAll();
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
                            findViewById(Ids.closedDeck).bringToFront();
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
            // Seats listed in skippedSeats are not charged their final prize; every other seat
            // below playerCount is charged before the hands are revealed.
            for (int j : roundState.skippedSeats) {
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
                .setIcon(Drawables.dialogIcon)// Setting an icon for the window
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
        UiUtils.activity.overridePendingTransition(Anims.dialogEnter, 0);
    }

}
