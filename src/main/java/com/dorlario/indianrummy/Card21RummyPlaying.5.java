package com.dorlario.indianrummy;

import app.common.BoardListener;
import app.common.SoundManager;
import app.common.UiUtils;
import resources.AnimRes;
import resources.Ids;
import resources.StringIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import rummy.Card;
import app.rummy.CardVerifier;
import app.rummy.PlayerSeatView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import scheduling.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import utility.GamePreferences;
import utility.RoundedImageView;

/**
 * Game screen for 21-card rummy. Seats are stored in UiUtils.cache by index, and seat 0 is the
 * user's.
 */
public class Card21RummyPlaying extends MyBaseClassActivity implements View.OnClickListener {

  public static Scheduler sharedRunner;
  private ImageView discardImage;
  AdView adView;
  private AdRequest adRequest;
  SoundManager soundManager;
  ImageView settingImg;
  Animation blinkAnimation;
  CardGroups meldManager;
  boolean isDealing;
  int turnCount;
  Scheduler delayedRunner;
  boolean isCardFlipping;
  String resultText;
  ArrayList handGroups;
  private final ArrayList animatorSets;
  private boolean autoPlayEnabled;
  int declaringPlayer;
  boolean isCardsOpened;
  private boolean isMeldShown;
  private ArrayList deck;
  private ArrayList discardCards;
  private boolean canDrop2;
  private double turnDelay;
  private long startTime;
  private ArrayList selectedCards;
  private float animDuration;
  private float cardScale;
  private final View.OnTouchListener cardTouchListener;
  View.OnClickListener clickListener;
  private final float cardPadding;
  private final double scaleFactor;
  private final View.OnClickListener backClickListener;

  private void loadAnimation() {
    blinkAnimation = AnimationUtils.loadAnimation(this, AnimRes.blink);
  }

  // Method to animate dealing a card to a player
  private void animateDealToPlayer(final int currentPlayerIndex) {
    // An empty deck deals nothing. The card is removed from the deck before it animates, so it
    // cannot be dealt twice.
    if (deck.size() > 0) {
      final Card dealCard = (Card) (placeCardOnTable((Card) deck.get(0)));
      deck.remove(0);
      dealCard.setVisibility(View.VISIBLE);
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
              // A detached card is first added to the cards layer, then raised so it draws over
              // the other cards during the move.
              if (dealCard.getParent() == null)
                ((FrameLayout) findViewById(Ids.cardsLayer)).addView(dealCard);
              ((ViewGroup) dealCard.getParent()).bringChildToFront(dealCard);
              ((ViewGroup) dealCard.getParent()).bringToFront();
            }
          });
      animatorSet.start();
    }
  }

  private int findGroupId(ArrayList plainCards) {
    if (plainCards.size() >= 3) {
      if (CardVerifier.isValidAnyHand(plainCards)) {
        return ((Card) plainCards.get(0)).getGroupId();
      }
      // Three or more cards must form a valid hand of any kind to keep the first card's group id.
      // Otherwise the result is -1.
      return -1;
    } else if ((((PlayerSeatView) UiUtils.cache.get(0)).isTipluShown()
        && !((PlayerSeatView) UiUtils.cache.get(0)).isAllDiscarded())
        || plainCards.size() != 2) {
      return -1;
    } else {
      return CardVerifier.isTwoCardsValid(plainCards) ? ((Card) plainCards.get(0)).getGroupId() : -1;
    }
  }

  private void animatePickupToPlayer(final int currentPlayerIndex) {
    // Takes the top (last) discard card, so the discard list must not be empty. The pile image is
    // hidden once the last card leaves.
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
    // Rotating back to 0 undoes the -90 turn the card received when it was discarded.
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
    // Assumes handGroups holds at least one group. i is the size of the first group, j counts new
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
    // Tiplu shown and all discarded: a two-card first group with at least 8 groups in total
    // declares with the cards opened. Tiplu shown but not all discarded: a first group of 3 or
    // more with exactly 7 groups, one card left in hand, or 21 or more grouped cards declares with
    // the cards kept closed.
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

  private void throwCardToCenter(int player) {
    Log.d("Test_LIST", " ----- ThrowCardToCenter ----- ");
    Log.d("Test_LIST", "ThrowCardToCenter: " + ((PlayerSeatView) UiUtils.cache.get(player)).getCards());
    if (((PlayerSeatView) UiUtils.cache.get(player)).showTopCard() == null) {
      return;
    }
    ArrayList userCards = new ArrayList();
    userCards.addAll(((PlayerSeatView) UiUtils.cache.get(player)).getCards());
    // Which grouped cards are protected depends on the seat's tiplu state. With tiplu shown and
    // all discarded only findGroups is used. Otherwise the group map is removed first, and without
    // tiplu findGroups also runs on what remains.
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
    // Loose cards go to the throw pool first, then adjacent pairs and sequences follow, each taken
    // out of userCards.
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
    // The thrown card is the last card left after grouped, loose, paired and sequence cards are
    // taken out. Only if nothing is left does it come from the removed cards. If both lists are
    // empty this throws, so the seat must hold at least one card.
    if (userCards.size() != 0) {
      throwCard = (Card) userCards.get(userCards.size() - 1);
    } else {
      // Every card is hidden first and then seat 0's cards are shown again, so the user's hand
      // stays visible even when seat 0 is the one throwing.
      throwCards.size();
      throwCard = (Card) throwCards.get(throwCards.size() - 1);
    }
    Log.d("Test_LIST", "Throw Card ---> " + throwCard);
    Iterator iterator = ((PlayerSeatView) UiUtils.cache.get(player)).getCards().iterator();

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

    // The throw card starts at the seat's tunnel frame, scaled down and face up, before it
    // animates to the pile.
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

    animateCardToPile(throwCard, player);
  }

  // Reset all players
  private void resetAllPlayers() {
    if (UiUtils.cache == null || UiUtils.cache.size() <= 0) {
      return;
    }
    // Walks keys 0 to size - 1. This relies on seats being stored under contiguous indexes from 0,
    // as initTable stores them.
    for (var key = 0; key < UiUtils.cache.size(); ++key) {
      ((PlayerSeatView) UiUtils.cache.get(key)).notifyBoardChanged();
    }
  }

  // init table
  private void initTable() {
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
      // Margins and gravity are cleared and every seat is hidden, so seats are positioned and
      // shown later.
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
    UiUtils.cache = new HashMap<>(UiUtils.defaultType);
    // Seats are built for indexes 0 to UiUtils.defaultType - 1 from five-element view arrays, so
    // defaultType must not exceed 5. The new map replaces any earlier seat cache.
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
  }

  // Groups the cards of the given player and declares or keeps the first seven groups
  private void arrangeCards(final int currentPlayerIndex) {
    var groups = Card.findGroups((ArrayList) ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).getCards());
    // With tiplu shown, a single group is enough to declare with the cards opened. The seven-group
    // rule applies only without it.
    if (((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).isTipluShown() && groups.size() >= 1) {

      for (ArrayList group : (ArrayList<ArrayList>) groups) {
        ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).addGroup(group);
      }
      declaringPlayer = currentPlayerIndex;
      isCardsOpened = true;
      declareShow(declaringPlayer, true);
    } else if (groups.size() >= 7) {

      // Groups past the seventh are emptied in place rather than removed, so the list keeps its
      // size while only seven groups carry cards.
      for (int index = 0; index < groups.size(); ++index) {
        if (index >= 7) {
          ((ArrayList) groups.get(index)).clear();
        }
      }
      ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).setSelectedGroups(groups, true);

      // Only seats other than the user's run shuffleUntilValid, and this happens before the seat
      // is marked all discarded.
      if (currentPlayerIndex != 0) {
        shuffleUntilValid();
      }
      ((PlayerSeatView) UiUtils.cache.get(currentPlayerIndex)).setAllDiscarded();
    }
  }

  // show deck open mode
  private void showDeck(boolean dropSound) {
    // The user's cards are stacked face down on the deck, 5 scaled units lower and at full size.
    // They are then hidden, so the deal animation starts them from the deck.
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
    // Clears the background so only the chosen card back shows on the deck image.
    findViewById(Ids.deckImage).setBackgroundResource(0);

    for (int index2 = 0; index2 < ((PlayerSeatView) UiUtils.cache.get(0)).getCards().size(); ++index2) {
      ((Card) ((PlayerSeatView) UiUtils.cache.get(0)).getCards().get(index2)).setVisibility(View.GONE);
    }
    animateDealFromDeck(dropSound);
  }

  // Moves the card onto the discard pile
  private void animateDiscard(
          Card cardView, final int index, final boolean drop, final boolean canShowMsg) {
    // Each axis moves through an intermediate keyframe, so the card arcs above and to the left of
    // the pile before settling on it.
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
    // Lays the card sideways on the pile. animatePickupToPlayer turns it back to 0 when the card
    // is picked up.
    ObjectAnimator rotate = ObjectAnimator.ofFloat(cardView, View.ROTATION, -90);
    AnimatorSet animatorSet1 = new AnimatorSet();
    animatorSet1.playTogether(moveX, moveY, rotate);
    // index is used as the animation duration in milliseconds, not as a position.
    animatorSet1.setDuration(index);
    animatorSet1.addListener(
        new AnimationDelayListener(this, drop, canShowMsg, index));
    animatorSet1.start();
  }

  private void assignGroup(int groupId) {
    // The selection is copied and cleared before regrouping, so the redeal starts with nothing
    // selected.
    ArrayList selectedCopy = new ArrayList(selectedCards);
    selectedCards.clear();

    // Give the matching cards of the user's hand the new group id
    for (Card selectedCard : (ArrayList<Card>) selectedCopy) {
      for (Card card : (ArrayList<Card>) ((PlayerSeatView) UiUtils.cache.get(0)).getCards()) {
        // Matching uses isSame rather than identity, so every hand card that matches a selected
        // card gets the new id.
        if (selectedCard.isSame(card)) {
          card.setGroupId(groupId);
        }
      }
    }
    // Redeals seat 0 so the new group ids show in the layout.
    dealCards(0, 0);
  }

  private void moveGroupsTo(ArrayList destination, ArrayList source) {
    var result = findAdjacentPair(source);
    // Keeps moving adjacent pairs until none remain. Each pass removes the found cards from
    // source, so the loop ends when source runs out of pairs.
    while (result != null) {
      destination.addAll(result);
      source.removeAll(result);
      result = findAdjacentPair(source);
    }
  }
}
