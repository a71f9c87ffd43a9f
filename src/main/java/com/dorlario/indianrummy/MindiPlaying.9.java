package com.dorlario.indianrummy;
import app.common.BitmapUtils;
import app.common.BoardListener;
import common.GameConstants;
import app.common.PlayerState;
import app.common.SoundManager;
import app.resources.ResourceIds2;

import cards.Card;
import cards.Card2;
import cards.CardConstants;
import cards.HandlerHolder;
import layout.CardLayouts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.ArrayList;
import java.util.Random;
import app.reward.PromoDialog2;
import scheduling.Scheduler;

import utility.GamePreferences;

public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {

    public static int gameVariant = 1;
    public static int bottomSeat;
    public static int firstRoundWins = 0;
    public static int fulliMeldCount = 0;
    public static int charkatMeldCount = 0;
    public static int fourthRoundWins = 0;
    public static int fifthRoundWins = 0;
    public static int fulliExtraCount = 0;
    public static int charkatExtraCount = 0;
    public static int eighthRoundWins = 0;
    public static int ownPlayCount = 0;
    public static int droppedCount = 0;
    public static int currentWinnerIndex = 0;
    public static int dropCount = 0;
    public static int playerCount = 4;
    private static ArrayList<Card2> playedCards = new ArrayList<>();
    Card cardView;
    ImageView bottomSeatView;
    int soundSetting;
    ImageView discardImage;
    PageChangeListener pageListener;
    TextView leftScoreText;
    TextView bottomScoreText;
    Scheduler uiHandler;

    float cardScaleY;
    ConstraintLayout tableLayout;

    PromoDialog2 gameTimer;
    private int currentTurn;
    BoardListener bottomPlayerInfo, deckPileFour, deckPileSix;

    ImageView giftIcon;
    Button actionButton;
    ImageView closeButton2;
    TextView nameText;
    ImageView bottomCard;
    TextView handCountText;
    LinearLayout bottomBar;
    TextView messageText;

    ImageView avatarBadge;
    TextView betLabel;
    TextView roundText;
    TextView statusText;
    ImageView chipIcon;
    ImageView closeButton;
    float cardWidth;
    float cardHeight;
    PlayerState bottomOverlayLottie, deckAdapter, dealSound;
    float cardHeight2;
    Dialog exitDialog;
    CountDownTimer turnTimer;
    Animation turnAnimation;
    Animation hintAnimation;
    Animation popupAnimation;

    public int gameState = 0;
    public String gamePhase = GameConstants.DEFAULT_MODE;

    final int maxPlayers;
    private final int minPlayers;
    private final int fixedLimit;
    ArrayList<Card> topCards;
    ArrayList<Card> meldGroupLeft;
    ArrayList<Card> bottomCards;
    ArrayList<Card> bottomCards2;
    ArrayList<Card> rightCards;
    ArrayList<Card> extraCards;
    ArrayList<Card> handCards;
    ArrayList<Card> discardCards;
    int seatLeft, leftSeat, seatRight, rightSeat, seatTopRight;

    boolean isSeatLocked, autoPlayNext;
    ArrayList<Card> pendingAnimations;
    String lastCardTag;
    boolean allowOpenDeclare;

    boolean firstDraw;
    String trumpSuit;
    ArrayList historyList;
    boolean handInProgress;

    private void playCard(final Card playedCard) {
        SoundManager.getInstance(this).play(SoundManager.CARD_SOUND);
        float startX = bottomSeatView.getX();
        float startY = bottomSeatView.getY();
        playedCard.bringToFront();
        playedCard.setCardFace(playedCard.getCardString(), getCardSize()[1], getCardSize()[0]);
        playedCard.setLayoutParams(new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]));
        playedCard.setVisibility(View.VISIBLE);
        if (playedCard.getSuit().equals(trumpSuit))
            playedCard.highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);

        // Trump played while firstDraw is set gets the longer flip and shake sequence; in the
        // default mode firstDraw is cleared here before the delayed step, so that step then skips
        // animateCardToSeat.
        if (playedCard.getSuit().equals(trumpSuit) && firstDraw) {
            if (gamePhase.equals(GameConstants.DEFAULT_MODE)) {
                firstDraw = false;
            }

            AnimatorSet animatorSetX = new AnimatorSet();
            animatorSetX.setDuration(500);
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(playedCard, View.X, startX);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(playedCard, View.Y, startY);
            ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(playedCard, View.SCALE_X, 1.2f);
            ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(playedCard, View.SCALE_Y, 1.2f);
            ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(playedCard, View.ROTATION, 180);
            animatorSetX.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4, objectAnimator5);
            animatorSetX.setInterpolator(new LinearInterpolator());

            AnimatorSet animatorSetY = new AnimatorSet();
            animatorSetY.setDuration(300);
            ObjectAnimator objectan = ObjectAnimator.ofFloat(playedCard, View.ROTATION_Y, -30);
            animatorSetY.playTogether(objectan);
            animatorSetY.setInterpolator(new LinearInterpolator());


            AnimatorSet animatorSetZ = new AnimatorSet();
            animatorSetZ.setDuration(150);
            objectan = ObjectAnimator.ofFloat(playedCard, View.ROTATION_Y, 0);
            ObjectAnimator objectan1 = ObjectAnimator.ofFloat(playedCard, View.SCALE_X, CardLayouts.cardScale);
            ObjectAnimator objectan2 = ObjectAnimator.ofFloat(playedCard, View.SCALE_Y, CardLayouts.cardScale);
            ObjectAnimator objectan3 = ObjectAnimator.ofFloat(playedCard, View.X, startX);
            ObjectAnimator objectan4 = ObjectAnimator.ofFloat(playedCard, View.Y, startY);
            ObjectAnimator objectan5 = ObjectAnimator.ofFloat(playedCard, View.ROTATION, 180);

            animatorSetZ.playTogether(objectan, objectan1, objectan2, objectan3, objectan4, objectan5);
            animatorSetZ.setInterpolator(new LinearInterpolator());

            // short wobble of the shaken view once the card has landed
            AnimatorSet animatorSetD0 = new AnimatorSet();
            animatorSetD0.setDuration(150);
            ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(findViewById(ResourceIds2.shakeView), View.ROTATION, 0, 2f, 0, -2f, 0, 2f, 0, -2f, 0);
            animatorSetD0.playSequentially(shakeAnimator);
            animatorSetD0.setInterpolator(new LinearInterpolator());

            AnimatorSet animatorSetD = new AnimatorSet();
            // The four sets run one after another: move and enlarge, tilt, settle back to table
            // scale, then wobble the shaken view.
            animatorSetD.playSequentially(animatorSetX, animatorSetY, animatorSetZ, animatorSetD0);
            animatorSetD.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);

                    // A follow that differs from the led suit records the led suit against this
                    // seat; the check needs at least two cards already in the trick, so the second
                    // card of a trick is never tested.
                    if (playedCards.size() > 1) {
                        String suit = playedCards.get(0).getSuit();
                        if (!playedCard.getSuit().contentEquals(suit)) {
                            addSeatPlayerName(bottomSeat, suit);
                        }
                    }
                    // Card order in playedCards is play order; index 0 is always the led card,
                    // which the suit checks above depend on.
                    playedCards.add(new Card2(playedCard, bottomSeat, playedCard.getRank(), playedCard.getSuit()));
                    // The card leaves the hand only after the animation ends, so the hand still
                    // holds it while the card is flying.
                    handCards.remove(playedCard);
                    advanceTurnCounter(bottomSeat);
                    // A full trick is playerCount cards; the flag is set before the delayed
                    // callback so the winner step sees it.
                    if (playedCards.size() == playerCount) {
                        gameState = CardConstants.STATE_TRICK_FULL;
                    }
                    if (uiHandler != null) {
                        uiHandler.schedule(new Runnable() {
                            @Override
                            public void run() {
                                // When firstDraw is still set, the card is first sent to its seat
                                // and the trick check waits a further 1200 ms scaled by the
                                // effects volume, so a volume of 0 makes that wait zero.
                                if (firstDraw) {
                                    firstDraw = false;
                                    animateCardToSeat();
                                    if (uiHandler != null) {
                                        uiHandler.schedule(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (playedCards.size() == playerCount)
                                                    declareWinner();
                                                else {
                                                    Log.d("a_2CurrentTurn", currentTurn + "");
                                                    notifyTurnEnd();
                                                }
                                            }
                                        }, (long) (1200 * GamePreferences.getEffectsVolume()));
                                    }

                                } else {
                                    if (playedCards.size() == playerCount)
                                        declareWinner();
                                    else {
                                        Log.d("a_3CurrentTurn", currentTurn + "");
                                        notifyTurnEnd();
                                    }
                                }

                                // Re-laying the hand is skipped when it is empty; touch listeners
                                // and highlights are cleared in either case, so the player cannot
                                // tap again until they are set back.
                                if (handCards.size() > 0)
                                    arrangeBottomCards(500);
                                for (int i = 0; i < handCards.size(); i++) {
                                    handCards.get(i).setOnTouchListener(null);
                                    handCards.get(i).clearHighlight();
                                    handCards.get(i).refresh();
                                    clearSuitHighlight();
                                }
                            }
                        }, (long) (500));
                    }
                }
            });
            animatorSetD.start();

        } else {
            // In the default mode a non-trump play ends the firstDraw state at once, so the
            // delayed step below does not animate to the seat.
            if (gamePhase.equals(GameConstants.DEFAULT_MODE) && firstDraw) {
                if (!playedCard.getSuit().equals(trumpSuit)) {
                    firstDraw = false;
                }
            }
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(playedCard, View.X, startX);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(playedCard, View.Y, startY);
            ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(playedCard, View.SCALE_X, CardLayouts.cardScale);
            ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(playedCard, View.SCALE_Y, CardLayouts.cardScale);
            ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(playedCard, View.ROTATION, 180);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator5, objectAnimator3, objectAnimator4);
            animatorSet.setDuration(500);
            // Unlike the trump path, the trick bookkeeping here runs right away while the 500 ms
            // move is still playing.
            animatorSet.start();

            if (playedCards.size() > 1) {
                String suit = playedCards.get(0).getSuit();
                if (!playedCard.getSuit().contentEquals(suit)) {
                    addSeatPlayerName(bottomSeat, suit);
                }
            }
            playedCards.add(new Card2(playedCard, bottomSeat, playedCard.getRank(), playedCard.getSuit()));
            handCards.remove(playedCard);
            advanceTurnCounter(bottomSeat);
            if (playedCards.size() == playerCount) {
                gameState = CardConstants.STATE_TRICK_FULL;
            }

            if (uiHandler != null) {
                uiHandler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        if (firstDraw) {
                            firstDraw = false;
                            animateCardToSeat();
                            if (uiHandler != null) {
                                uiHandler.schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (playedCards.size() == playerCount)
                                            declareWinner();
                                        else {
                                            Log.d("a_2CurrentTurn", currentTurn + "");
                                            notifyTurnEnd();
                                        }
                                    }
                                }, (long) (1500 * GamePreferences.getEffectsVolume()));
                            }

                        } else {
                            if (playedCards.size() == playerCount)
                                declareWinner();
                            else {
                                Log.d("a_3CurrentTurn", currentTurn + "");
                                notifyTurnEnd();
                            }
                        }

                        if (handCards.size() > 0)
                            arrangeBottomCards(500);
                        for (int i = 0; i < handCards.size(); i++) {
                            handCards.get(i).setOnTouchListener(null);
                            handCards.get(i).clearHighlight();
                            handCards.get(i).refresh();
                            clearSuitHighlight();
                        }
                    }
                }, (long) (500));
            }
        }
    }

    private Card pickRandomCard(ArrayList<Card> cardsAll) {
        Card card = new Card(this);
        // Removes and returns a random card from the list; an empty list makes nextInt throw. The
        // Card made on the line above is never used.
        card = cardsAll.get(new Random().nextInt(cardsAll.size()));
        cardsAll.remove(card);
        return card;
    }

    private int randomPauseMillis() {
        // nextInt(16) gives 0 to 15, and 1001 - 976 is 25, so the result is from 25 to 40
        // inclusive.
        return (new Random().nextInt(16) + (1001 - 976)); // between 25 and 40
    }

    /**
     * Snaps every card already in the trick to the fixed spot of the seat that played it; a player
     * id matching no seat reuses the last position, starting at 0,0.
     */
    private void repositionPlayedCards() {
        if (playedCards.size() > 0) {
            float tempz = 0.0f, tempy = 0.0f;
            for (int t = 0; t < playedCards.size(); t++) {
                Card2 cardView = playedCards.get(t);

                if (cardView.getPlayerId() == bottomSeat) {
                    tempz = bottomSeatView.getX();
                    tempy = bottomSeatView.getY();
                } else if (cardView.getPlayerId() == seatLeft) {
                    tempz = discardImage.getX();
                    tempy = discardImage.getY();
                } else if (cardView.getPlayerId() == leftSeat) {
                    tempz = giftIcon.getX();
                    tempy = giftIcon.getY();
                } else if (cardView.getPlayerId() == seatRight) {
                    tempz = bottomCard.getX();
                    tempy = bottomCard.getY();
                } else if (cardView.getPlayerId() == rightSeat) {
                    tempz = avatarBadge.getX();
                    tempy = avatarBadge.getY();
                } else if (cardView.getPlayerId() == seatTopRight) {
                    tempz = chipIcon.getX();
                    tempy = chipIcon.getY();
                }
                cardView.getCard().setX(tempz);
                cardView.getCard().setY(tempy);
                cardView.getCard().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses the card for seat pIndex. When autoPlayNext is set, a trump suit is chosen first and
     * the play is taken from that suit's cards only.
     */
    private Card chooseCard(ArrayList<Card> hand, int pIndex) {
        if (autoPlayNext) {
            chooseSuit(pIndex);
            autoPlayNext = false;
            firstDraw = true;
            ArrayList<Card> trumpCards = new ArrayList<>();
            for (int n = 0; n < hand.size(); n++) {
                if (hand.get(n).getSuit().equals(trumpSuit)) {
                    trumpCards.add(hand.get(n));
                }
            }
            // findPreferredCard gets only the trump-suit cards here, so the list can be empty if
            // the hand holds none.
            return findPreferredCard(trumpCards);
        } else {
            // allowOpenDeclare is used up once: the next call plays trump when any is held,
            // otherwise it falls back to the same choice as the plain branch.
            if (allowOpenDeclare) {
                allowOpenDeclare = false;
                ArrayList<Card> trumpCards = new ArrayList<>();
                for (int n = 0; n < hand.size(); n++) {
                    if (hand.get(n).getSuit().equals(trumpSuit)) {
                        trumpCards.add(hand.get(n));
                    }
                }
                if (trumpCards.size() > 0) {
                    return chooseCardToPlay(trumpCards, pIndex, hand);
                } else {
                    // pickCardToPlay is called twice when it returns a card, so it should have no
                    // side effects.
                    if (pickCardToPlay(hand, pIndex) == null) {
                        if (playedCards.size() != 0) {
                            String suit = playedCards.get(0).getSuit();
                            // With no strategic pick, follow the led suit; if void, play trump
                            // only while a hand is in progress and trump is set and held,
                            // otherwise play the lowest card.
                            if (filterBySuit(hand, suit).size() != 0) {
                                return (Card) filterBySuit(hand, suit).get(0);
                            } else {
                                if (handInProgress) {
                                    if (trumpSuit.isEmpty() || filterBySuit(hand, trumpSuit).size() == 0) {
                                        return findLowestCard(hand);
                                    } else {
                                        return (Card) filterBySuit(hand, trumpSuit).get(0);
                                    }
                                } else {
                                    return findLowestCard(hand);
                                }
                            }
                        } else {
                            // Leading into an empty trick with no strategic pick plays the lowest
                            // card.
                            return findLowestCard(hand);
                        }
                    } else {
                        return pickCardToPlay(hand, pIndex);
                    }
                }
            } else {
                if (pickCardToPlay(hand, pIndex) == null) {
                    if (playedCards.size() != 0) {
                        String suit = playedCards.get(0).getSuit();
                        if (filterBySuit(hand, suit).size() != 0) {
                            return (Card) filterBySuit(hand, suit).get(0);
                        } else {
                            if (handInProgress) {
                                if (trumpSuit.isEmpty() || filterBySuit(hand, trumpSuit).size() == 0) {
                                    return findLowestCard(hand);
                                } else {
                                    return (Card) filterBySuit(hand, trumpSuit).get(0);
                                }
                            } else {
                                return findLowestCard(hand);
                            }
                        }
                    } else {
                        return findLowestCard(hand);
                    }
                } else {
                    return pickCardToPlay(hand, pIndex);
                }
            }
        }
    }

    /**
     * Drops all pending callbacks before nulling both handlers; the delayed play steps check
     * uiHandler for null, so they stop scheduling after this.
     */
    private void releaseHandlers() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.removeCallbacks(null);
            uiHandler = null;
        }
        if (HandlerHolder.handler != null) {
            HandlerHolder.handler.removeCallbacksAndMessages(null);
            HandlerHolder.handler.removeCallbacks(null);
            HandlerHolder.handler = null;
        }
    }

    private boolean canCompleteGroup(Card candidate, ArrayList<Card> hand) {
        // Works on a copy so the candidate can be taken out without changing the caller's hand; if
        // the candidate is not in the hand, nothing is removed.
        ArrayList<Card> remaining = new ArrayList<>(hand);
        int idx = indexOfCard2(candidate, remaining);
        if (idx != -1) remaining.remove(idx);

        int aces = 0, kings = 0, queens = 0, jacks = 0;
        String suit = candidate.getSuit();

        // Only ace, king, queen and jack are considered; any lower rank falls through and returns
        // false.
        if (candidate.isSameCard(createCardView(suit + "-14"))) {
            for (int i = 0; i < discardCards.size(); i++) {
                if (discardCards.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
            }

            for (int i = 0; i < remaining.size(); i++) {
                if (remaining.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
            }

            // For an ace, the group is complete when every other copy (gameVariant - 1 of them) is
            // already discarded or held; with gameVariant 2 exactly one more ace must be found.
            if (aces == gameVariant - 1) {
                return true;
            }
        }

        // The king check restarts the ace count at zero, because the ace branch above returns
        // early only on success and leaves aces unchanged otherwise; a failed ace check cannot
        // reach here since a card matches one rank only.
        if (candidate.isSameCard(createCardView(suit + "-13"))) {
            for (int i = 0; i < discardCards.size(); i++) {
                if (discardCards.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
                if (discardCards.get(i).isSameCard(createCardView(suit + "-13"))) {
                    kings++;
                }
            }

            for (int i = 0; i < remaining.size(); i++) {
                if (remaining.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
                if (remaining.get(i).isSameCard(createCardView(suit + "-13"))) {
                    kings++;
                }
            }

            // A king completes only when all gameVariant aces are accounted for and all other
            // kings are too, e.g. variant 2 needs 2 aces and 1 other king.
            if (aces == gameVariant && kings == gameVariant - 1) {
                return true;
            }
        } else if (candidate.isSameCard(createCardView(suit + "-12"))) {
            for (int i = 0; i < discardCards.size(); i++) {
                if (discardCards.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
                if (discardCards.get(i).isSameCard(createCardView(suit + "-13"))) {
                    kings++;
                }
                if (discardCards.get(i).isSameCard(createCardView(suit + "-12"))) {
                    queens++;
                }
            }

            for (int i = 0; i < remaining.size(); i++) {
                if (remaining.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
                if (remaining.get(i).isSameCard(createCardView(suit + "-13"))) {
                    kings++;
                }
                if (remaining.get(i).isSameCard(createCardView(suit + "-12"))) {
                    queens++;
                }
            }

            // Each lower rank needs every copy of each higher rank seen, plus every other copy of
            // itself, so the counts cascade from ace down.
            if (aces == gameVariant && kings == gameVariant && queens == gameVariant - 1) {
                return true;
            }
        } else if (candidate.isSameCard(createCardView(suit + "-11"))) {
            for (int i = 0; i < discardCards.size(); i++) {
                if (discardCards.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
                if (discardCards.get(i).isSameCard(createCardView(suit + "-13"))) {
                    kings++;
                }
                if (discardCards.get(i).isSameCard(createCardView(suit + "-12"))) {
                    queens++;
                }
                if (discardCards.get(i).isSameCard(createCardView(suit + "-11"))) {
                    jacks++;
                }
            }

            for (int i = 0; i < remaining.size(); i++) {
                if (remaining.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
                if (remaining.get(i).isSameCard(createCardView(suit + "-13"))) {
                    kings++;
                }
                if (remaining.get(i).isSameCard(createCardView(suit + "-12"))) {
                    queens++;
                }
                if (remaining.get(i).isSameCard(createCardView(suit + "-11"))) {
                    jacks++;
                }
            }

            if (aces == gameVariant && kings == gameVariant && queens == gameVariant && jacks == gameVariant - 1) {
                return true;
            }
        }

        return false;
    }

    private void loadLogo() {
        ImageView logo = findViewById(ResourceIds2.logoImage);
        BitmapUtils.loadPreferenceImage(this, logo);
    }

    /**
     * A state of 1 locks the seat and re-applies touch handling; 3 unlocks it and removes every
     * hand-card touch listener; any other value does nothing.
     */
    private void onTurnStateChanged(int targetId) {
        if (targetId == 1) {
            isSeatLocked = true;
            updateCardTouchState();
        } else if (targetId == 3) {
            isSeatLocked = false;
            for (int i = 0; i < handCards.size(); i++) {
                handCards.get(i).setOnTouchListener(null);
            }
        }
    }

    private void showSelectedOption(int selectedIndex, ImageView[] images) {
        for (int i = 0; i < images.length; i++) {
            images[i].setVisibility(View.GONE);
        }

        // The index is saved before the range check, so a value outside 0 to 4 is stored but shows
        // no image and skips applySettingsChange.
        GamePreferences.setBetAmount(selectedIndex);
        if (selectedIndex == 0) {
            images[0].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 1) {
            images[1].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 2) {
            images[2].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 3) {
            images[3].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 4) {
            images[4].setVisibility(View.VISIBLE);
            applySettingsChange();
        }

    }



    private void advanceTurnCounter(int playerIndex) {
        try {
            // currentTurn wraps to 0 after the last seat (index 3 with four players, index 5
            // otherwise); any other seat just increments, so it relies on turns arriving in seat
            // order.
            if (playerCount == 4) {
                if (playerIndex == 3) {
                    currentTurn = 0;
                } else {
                    currentTurn = currentTurn + 1;
                }
            } else {
                if (playerIndex == 5) {
                    currentTurn = 0;
                } else {
                    currentTurn = currentTurn + 1;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isHandFinished() {
        if (gameVariant == 1) {
            // Each clause below is a hand-over condition tested before the all-hands-empty
            // fallback; the thresholds scale with gameVariant, e.g. the "droppedCount == 4" total
            // in variant 1 becomes 8 in variant 2 and 12 otherwise.
            if ((droppedCount >= 2 && ownPlayCount >= 7 && dropCount >= 1) || (droppedCount >= 3 && dropCount >= 1) || (dropCount >= 2 && currentWinnerIndex >= 7 && droppedCount >= 1) || (dropCount >= 3 && droppedCount >= 1) || droppedCount == 4 || dropCount == 4) {
                return true;
            }
            // Fallback end condition: the hand is over only when all six card lists are empty, so
            // a card left in any one of them keeps play going.
            return handCards.size() == 0 && bottomCards2.size() == 0 && rightCards.size() == 0 && topCards.size() == 0 && extraCards.size() == 0 && bottomCards.size() == 0;
        } else if (gameVariant == 2) {
            if ((droppedCount >= 4 && ownPlayCount >= 7 && dropCount >= 1) || (droppedCount >= 5 && dropCount >= 1) || (dropCount >= 4 && currentWinnerIndex >= 7 && droppedCount >= 1) || (dropCount >= 5 && droppedCount >= 1) || droppedCount == 8 || dropCount == 8) {
                return true;
            }
            return handCards.size() == 0 && bottomCards2.size() == 0 && rightCards.size() == 0 && topCards.size() == 0 && extraCards.size() == 0 && bottomCards.size() == 0;
        } else {
            if ((droppedCount >= 6 && ownPlayCount >= 7 && dropCount >= 1) || (droppedCount >= 7 && dropCount >= 1) || (dropCount >= 6 && currentWinnerIndex >= 7 && droppedCount >= 1) || (dropCount >= 7 && droppedCount >= 1) || droppedCount == 12 || dropCount == 12) {
                return true;
            }
            return handCards.size() == 0 && bottomCards2.size() == 0 && rightCards.size() == 0 && topCards.size() == 0 && extraCards.size() == 0 && bottomCards.size() == 0;
        }
    }

    private void showSelectedSort(int selectedIndex, ImageView[] images) {
        for (int i = 0; i < images.length; i++) {
            images[i].setVisibility(View.GONE);
        }

        // As with the bet option, the index is saved even when it is outside 0 to 4; all images
        // are hidden first so at most one stays visible.
        GamePreferences.setBonusPoints(selectedIndex);
        if (selectedIndex == 0) {
            images[0].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 1) {
            images[1].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 2) {
            images[2].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 3) {
            images[3].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 4) {
            images[4].setVisibility(View.VISIBLE);
            applySettingsChange();
        }
    }

    /**
     * Shows the static counters; applyFonts runs last so it styles the new text.
     */
    private void updateScoreLabels() {
        ((TextView) findViewById(ResourceIds2.firstRoundWinsText)).setText("" + firstRoundWins);
        ((TextView) findViewById(ResourceIds2.charkatMeldCountText)).setText("" + charkatMeldCount);
        ((TextView) findViewById(ResourceIds2.fulliMeldCountText)).setText("" + fulliMeldCount);
        ((TextView) findViewById(ResourceIds2.fourthRoundWinsText)).setText("" + fourthRoundWins);
        ((TextView) findViewById(ResourceIds2.ownPlayCountText)).setText("" + ownPlayCount);
        ((TextView) findViewById(ResourceIds2.fifthRoundWinsText)).setText("" + fifthRoundWins);
        ((TextView) findViewById(ResourceIds2.charkatExtraCountText)).setText("" + charkatExtraCount);
        ((TextView) findViewById(ResourceIds2.fulliExtraCountText)).setText("" + fulliExtraCount);
        ((TextView) findViewById(ResourceIds2.eighthRoundWinsText)).setText("" + eighthRoundWins);
        ((TextView) findViewById(ResourceIds2.currentWinnerIndexText)).setText("" + currentWinnerIndex);
        applyFonts();
    }
}
