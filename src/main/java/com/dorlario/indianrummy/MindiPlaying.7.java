package com.dorlario.indianrummy;

import common.GameConstants;
import app.common.PlayerState;
import app.common.SoundManager;
import common.TurnTimer;

import app.resources.AnimRes;
import app.resources.ColorRes;
import resources.ViewIds;

import cards.Card;
import cards.Card2;
import cards.CardDealer;
import cards.GameStatus;
import cards.HandlerHolder;

import layout.CardLayouts;

import scheduling.Scheduler;

import app.reward.PromoDialog2;
import app.reward.RewardDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.RadioButtonOutline;

/**
 * Drives one card-trick table: seat turns arrive as messages on HandlerHolder.playingHandler, and
 * card plays, trick completion and hand layout run from here. Delayed work goes through uiHandler,
 * which is nulled on exit, so every delayed step checks it first.
 */
public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {

    TextView messageText, bottomPointsLabel, leftScoreText;
    TurnTimer bottomSeatTimer, seatRightTimer, leftSeatTimer, seatLeftTimer, rightSeatTimer, seatTopRightTimer;
    final int boardSeat;
    Animation slideOutAnimation, fadeInAnimation, fadeInAnimation2, blinkAnimation;
    Card cardView;
    LinearLayout bottomBar;
    Button actionButton;
    ArrayList deckCards, cardsArray, topCards, bottomCards, bottomCards2, leftCards, handCards, bottomPlayerNames, groupMCards, groupNCards, topPlayerNames, fourthSeatCards, groupNPCards;
    public int gameState = 0;
    public String gameMode = GameConstants.DEFAULT_MODE;
    int[] positions;
    Scheduler uiHandler;
    PromoDialog2 gameTimer;
    Dialog exitDialog;
    CardDealer dealer;
    float[] bottomXs, bottomYs, cardRotations;
    ImageView bottomCard;
    float cardHeight2, cardWidth, cardScaleX, cardHeight;
    SoundManager soundPlayer;
    PlayerState playerState;
    ArrayList dealtCards, discardCards, extraCards, rightCards;
    boolean firstDraw, autoPlayNext, allowOpenDeclare, handInProgress;
    /**
     * Static, so the cards on the table in the current trick are shared by every instance of this
     * screen. Index 0 is the card that set the lead suit.
     */
    private static ArrayList playedCards = new ArrayList<>();
    public static int bottomSeat, playerCount = 4;
    int seatLeft, leftSeat, seatRight, rightSeat, seatTopRight, cardHeight3;
    ConstraintLayout rootLayout;
    boolean isMyTurn;
    String trumpSuit;
    private int currentTurn;
    private final int baseWidth;


    /**
     * Message codes: 1 starts a seat's turn, 2 clears the table and resets state, 3 and 4 both
     * leave the screen, and 3 also sets Home_Screen.exitedFromGame.
     */
    private void setupHandlers() {

        HandlerHolder.playingHandler = new Scheduler(this, "PlayingHandler") {
            @Override
            public void handleMessage(Message msg) {
                int delay;
                if (msg.what == 1) {
                    try {
                        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
                        // The payload is JSON whose "si" field names the seat whose turn it is. A
                        // malformed payload ends in the JSONException catch below, and no seat is
                        // started.
                        int seatIndex = new JSONObject(msg.obj.toString()).getInt("si");
                        // Each seat branch pairs a seat number with its own timer and card list.
                        // The pairing must match addCardView and addSeatPlayerName, or a seat
                        // would act from the wrong hand.
                        if (seatIndex == MindiPlaying.bottomSeat) {
                            Log.d("a_Turn", "" + MindiPlaying.bottomSeat);
                            // With no delay, the local player's turn state moves on at once. The
                            // delay grows only when the player cannot follow the lead suit.
                            delay = 0;

                            onTurnStateChanged(3);
                            bottomSeatTimer.start();

                            if (GamePreferences.isVibrationEnabled()) {
                                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator.vibrate(200);
                            }


                            // This runs only after a lead card is down, outside a hand in
                            // progress, and when the hand holds no card of the lead suit. The
                            // default mode then adds a card to the group and allows an open
                            // declare. Other modes set autoPlayNext.
                            if (MindiPlaying.playedCards.size() > 0 && !handInProgress && !hasFollowingSuit(handCards)) {
                                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                                    addCardToGroup();
                                    allowOpenDeclare = true;
                                    delay = 2000;
                                } else {
                                    autoPlayNext = true;
                                    delay = 1500;
                                }
                                scheduleSeatTurn(seatIndex, delay, null);
                            }
                            if (uiHandler != null) {
                                // Turn state 1 is applied after the same delay as the scheduled
                                // seat turn, so the two line up: 0, 1500 or 2000 ms.
                                uiHandler.runDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onTurnStateChanged(1);
                                    }
                                }, delay);
                            }

                        } else if (seatIndex == rightSeat) {
                            Log.d("a_Turn", "" + rightSeat);
                            // Other seats wait 2000 ms when they cannot follow suit in the default
                            // mode, or 1000 ms in other modes. Otherwise they throw a card after
                            // 1000 ms.
                            delay = 2000;
                            rightSeatTimer.start();
                            if (MindiPlaying.playedCards.size() > 0 && !handInProgress && !hasFollowingSuit(rightCards)) {
                                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                                    addCardToGroup();
                                    allowOpenDeclare = true;
                                } else {
                                    autoPlayNext = true;
                                    delay = 1000;
                                }
                                scheduleSeatTurn(seatIndex, delay, rightCards);
                            } else {
                                queueCardThrow(rightSeat, 1000, rightCards);
                            }
                        } else if (seatIndex == seatTopRight) {
                            delay = 2000;
                            seatTopRightTimer.start();
                            if (MindiPlaying.playedCards.size() > 0 && !handInProgress && !hasFollowingSuit(extraCards)) {
                                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                                    addCardToGroup();
                                    allowOpenDeclare = true;
                                } else {
                                    autoPlayNext = true;
                                    delay = 1000;
                                }
                                scheduleSeatTurn(seatIndex, delay, extraCards);
                            } else {
                                queueCardThrow(seatTopRight, 1000, extraCards);
                            }
                        } else if (seatIndex == seatRight) {
                            Log.d("a_Turn", "" + seatRight);
                            delay = 2000;
                            seatRightTimer.start();
                            if (MindiPlaying.playedCards.size() > 0 && !handInProgress && !hasFollowingSuit(bottomCards2)) {
                                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                                    allowOpenDeclare = true;
                                    addCardToGroup();
                                } else {
                                    autoPlayNext = true;
                                    delay = 1000;
                                }
                                scheduleSeatTurn(seatIndex, delay, bottomCards2);
                            } else {
                                queueCardThrow(seatRight, 1000, bottomCards2);
                            }
                        } else if (seatIndex == leftSeat) {
                            Log.d("a_Turn", "" + leftSeat);
                            delay = 2000;
                            leftSeatTimer.start();
                            if (MindiPlaying.playedCards.size() > 0 && !handInProgress && !hasFollowingSuit(topCards)) {
                                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                                    allowOpenDeclare = true;
                                    addCardToGroup();
                                } else {
                                    autoPlayNext = true;
                                    delay = 1000;
                                }
                                scheduleSeatTurn(seatIndex, delay, topCards);
                            } else {
                                queueCardThrow(leftSeat, 1000, topCards);
                            }
                        } else if (seatIndex == seatLeft) {
                            delay = 2000;
                            seatLeftTimer.start();
                            if (MindiPlaying.playedCards.size() > 0 && !handInProgress && !hasFollowingSuit(bottomCards)) {
                                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                                    allowOpenDeclare = true;
                                    addCardToGroup();
                                } else {
                                    autoPlayNext = true;
                                    delay = 1000;
                                }
                                scheduleSeatTurn(seatIndex, delay, bottomCards);
                            } else {
                                queueCardThrow(seatLeft, 1000, bottomCards);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 2) {
                    clearTable();
                    resetGameState();
                } else if (msg.what == 4) {
                    clearSelection();
                    // Pending delayed runnables are dropped and the scheduler is nulled before
                    // finishing. Any callback that still fires sees null and does nothing.
                    if (uiHandler != null) {
                        uiHandler.removeCallbacksAndMessages(null);
                        uiHandler = null;
                    }
                    resetRound();
                    refreshViews();
                    // Cleared so the next game does not start in the finished state.
                    gameFinished = false;
                    finish();
                } else if (msg.what == 3) {
                    Home_Screen.exitedFromGame = true;
                    if (uiHandler != null) {
                        uiHandler.removeCallbacksAndMessages(null);
                        uiHandler = null;
                    }
                    resetRound();
                    refreshViews();
                    gameFinished = false;
                    finish();
                }
            }
        };
        uiHandler = new Scheduler(this, "GameHandler");
    }

    /**
     * Creates a hidden card for a seat. getCardSize() is read as [0] = width and [1] = height. A
     * seat that matches none of the six seat fields gets no card.
     */
    private void addCardView(String cardId, int targetSeat) {
        Card card = new Card(this);
        card.load(cardId, getCardSize()[1], getCardSize()[0]);
        card.setLayoutParams(new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]));
        // Kept GONE until a layout pass such as arrangeBottomCards shows and positions it.
        card.setVisibility(View.GONE);
        if (targetSeat == bottomSeat) {
            handCards.add(card);
        } else if (targetSeat == rightSeat) {
            rightCards.add(card);
        } else if (targetSeat == seatRight) {
            bottomCards2.add(card);
        } else if (targetSeat == leftSeat) {
            topCards.add(card);
        } else if (targetSeat == seatLeft) {
            bottomCards.add(card);
        } else if (targetSeat == seatTopRight) {
            extraCards.add(card);
        }
    }


    /**
     * Opens only from GONE, so repeated calls do not restart the slide-in.
     */
    private void showInfoPanel() {
        if (findViewById(ViewIds.infoPanel).getVisibility() == View.GONE) {
            findViewById(ViewIds.infoPanel).setVisibility(View.VISIBLE);
            findViewById(ViewIds.infoPanel).bringToFront();
            Animation slideIn = AnimationUtils.loadAnimation(this, AnimRes.slideIn);
            findViewById(ViewIds.infoPanel).startAnimation(slideIn);
        }
    }

    // Records, per seat, a lead suit that the seat did not follow.
    private void addSeatPlayerName(int targetSeat, String playerName) {
        if (targetSeat == bottomSeat && !bottomPlayerNames.contains(playerName)) {
            bottomPlayerNames.add(playerName);
        } else if (targetSeat == seatLeft && !groupMCards.contains(playerName)) {
            groupMCards.add(playerName);
        } else if (targetSeat == leftSeat && !groupNCards.contains(playerName)) {
            groupNCards.add(playerName);
        } else if (targetSeat == seatRight && !topPlayerNames.contains(playerName)) {
            topPlayerNames.add(playerName);
        } else if (targetSeat == rightSeat && !fourthSeatCards.contains(playerName)) {
            fourthSeatCards.add(playerName);
        } else if (targetSeat == seatTopRight && !groupNPCards.contains(playerName)) {
            groupNPCards.add(playerName);
        }
        Log.d("K-BottomUserKapat", bottomPlayerNames.toString());
        Log.d("K-LeftBottomUserKapat", groupMCards.toString());
        Log.d("K-LeftUserKapat", groupNCards.toString());
        Log.d("K-TopUserKapat", topPlayerNames.toString());
        Log.d("K-RightUserKapat", fourthSeatCards.toString());
        Log.d("K-RightBottomUserKapat", groupNPCards.toString());
    }


    /**
     * Lays out the local hand as a fan. Positions and rotations are computed for the current hand
     * size, so call this again after any card is added or removed.
     */
    private void arrangeBottomCards(int durationMs) {
        bottomXs = CardLayouts.handXs(handCards.size(), (ImageView) findViewById(ViewIds.bottomCardAnchor));
        bottomYs = CardLayouts.handYs(handCards.size(), (ImageView) findViewById(ViewIds.bottomCardAnchor), cardHeight3);
        cardRotations = CardLayouts.handRotations(handCards.size());
        try {
            for (int i = 0; i < handCards.size(); i++) {
                // Copied so the listener snaps this card to its own slot, not to the last loop
                // value.
                int index = i;
                final Card card = (Card) handCards.get(i);
                // Cards are shown as inactive while it is not the local player's turn.
                if (!isMyTurn) {
                    card.setInactive();
                } else {
                    card.setActive();
                }
                card.setVisibility(View.VISIBLE);
                card.bringToFront();
                ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, bottomXs[i]).setDuration(durationMs);
                ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, bottomYs[i]).setDuration(durationMs);
                ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, cardRotations[i]).setDuration(durationMs);
                AnimatorSet animator = new AnimatorSet();
                animator.playTogether(moveX, moveY, rotate);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the animation, the card is set to its exact target, so it ends on
                        // its slot even if the animated value falls slightly short.
                        card.setX(bottomXs[index]);
                        card.setY(bottomYs[index]);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each opening resets the panel to the first option, whatever was chosen last time.
     */
    private void showSortOptions() {
        if (findViewById(ViewIds.sortOptionsPanel).getVisibility() == View.GONE) {
            ((RadioButtonOutline) findViewById(ViewIds.firstOptionButton)).setChecked(true);
            ((RadioButtonOutline) findViewById(ViewIds.firstOptionButton)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
            ((RadioButtonOutline) findViewById(ViewIds.secondOptionButton)).setOutlineColor(getResources().getColor(ColorRes.outlineUnselected));
            findViewById(ViewIds.firstOptionContent).setVisibility(View.VISIBLE);
            findViewById(ViewIds.secondOptionContent).setVisibility(View.GONE);
            findViewById(ViewIds.sortOptionsPanel).setVisibility(View.VISIBLE);
            findViewById(ViewIds.sortOptionsOverlay).setVisibility(View.VISIBLE);
            findViewById(ViewIds.sortOptionsPanel).bringToFront();

            Animation slideIn = AnimationUtils.loadAnimation(this, AnimRes.slideIn);
            findViewById(ViewIds.sortOptionsContent).startAnimation(slideIn);
        }
    }


    /**
     * Moves a card from its seat's stack to its table slot. It records the card in playedCards,
     * removes it from sourceCards and advances the turn. When playedCards reaches playerCount, the
     * trick is complete and the winner is declared; otherwise the turn end is announced.
     */
    private void placeCard(final FrameLayout cardStack, final ImageView tableSlot, final Card card, final ArrayList sourceCards, int seatIndex, int startAngle, int endAngle) {
        SoundManager.getInstance(this).play(SoundManager.CARD_PLAY);
        card.bringToFront();
        card.setX(cardStack.getX());
        card.setY(cardStack.getY());
        card.load(card.getCardString(), getCardSize()[1], getCardSize()[0]);
        card.setLayoutParams(new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]));
        card.setVisibility(View.VISIBLE);
        // Trump cards always get a green highlight on the table, even outside the first-draw
        // animation.
        if (card.getSuit().equals(trumpSuit)) {
            card.setHighlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
        }
        // The first trump played while firstDraw is set gets a longer animation: 600 ms move, 400
        // ms tilt, 200 ms settle, then a 150 ms table shake, about 1350 ms in all. The default
        // mode clears firstDraw here, before the delayed check below, so the extra
        // animateCardToSeat step runs only in other modes.
        if (card.getSuit().equals(trumpSuit) && firstDraw) {
            if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                firstDraw = false;
            }

            AnimatorSet moveAnim = new AnimatorSet();
            moveAnim.setDuration(600);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, tableSlot.getX());
            ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, tableSlot.getY());
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 1.2f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 1.2f);
            ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, startAngle, endAngle);
            moveAnim.playTogether(moveX, moveY, scaleX, scaleY, rotate);
            moveAnim.setInterpolator(new LinearInterpolator());

            AnimatorSet flipDown = new AnimatorSet();
            flipDown.setDuration(400);

            // The seatRight seat tilts around the Y axis and every other seat around the X axis.
            // The settle step has to reset the same axis.
            if (seatIndex == seatRight) {
                flipDown.playTogether(ObjectAnimator.ofFloat(card, View.ROTATION_Y, -30));
            } else {
                flipDown.playTogether(ObjectAnimator.ofFloat(card, View.ROTATION_X, -30));
            }

            flipDown.setInterpolator(new LinearInterpolator());

            AnimatorSet flipUp = new AnimatorSet();
            flipUp.setDuration(200);

            if (seatIndex == seatRight) {
                flipUp.playTogether(ObjectAnimator.ofFloat(card, View.ROTATION_Y, 0), ObjectAnimator.ofFloat(card, View.SCALE_X, CardLayouts.tableScale),
                        ObjectAnimator.ofFloat(card, View.SCALE_Y, CardLayouts.tableScale), ObjectAnimator.ofFloat(card, View.X, tableSlot.getX()),
                        ObjectAnimator.ofFloat(card, View.Y, tableSlot.getY()), ObjectAnimator.ofFloat(card, View.ROTATION, endAngle));
            } else {
                flipUp.playTogether(ObjectAnimator.ofFloat(card, View.ROTATION_X, 0), ObjectAnimator.ofFloat(card, View.SCALE_X, CardLayouts.tableScale),
                        ObjectAnimator.ofFloat(card, View.SCALE_Y, CardLayouts.tableScale), ObjectAnimator.ofFloat(card, View.X, tableSlot.getX()),
                        ObjectAnimator.ofFloat(card, View.Y, tableSlot.getY()), ObjectAnimator.ofFloat(card, View.ROTATION, endAngle));
            }

            flipUp.setInterpolator(new LinearInterpolator());

            AnimatorSet shakeAnim = new AnimatorSet();
            shakeAnim.setDuration(150);
            // Rocks the whole table view by ±2 degrees, twice each way, and ends at 0.
            ObjectAnimator tiltCard = ObjectAnimator.ofFloat(findViewById(ViewIds.tableView), View.ROTATION, 0, 2, 0, -2, 0, 2, 0, -2, 0);

            shakeAnim.playSequentially(tiltCard);
            shakeAnim.setInterpolator(new LinearInterpolator());

            AnimatorSet fullAnim = new AnimatorSet();
            fullAnim.playSequentially(moveAnim, flipDown, flipUp, shakeAnim);

            // In this branch all bookkeeping waits for the animation to end. Until then the card
            // is not yet in playedCards and is still in sourceCards.
            fullAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A card that does not match the suit of the first card played records that
                    // lead suit against its seat.
                    if (MindiPlaying.playedCards.size() > 1) {
                        String leadingSuit = ((Card2) MindiPlaying.playedCards.get(0)).getSuit();
                        if (!card.getSuit().contentEquals(leadingSuit)) {
                            addSeatPlayerName(seatIndex, leadingSuit);
                        }
                    }
                    MindiPlaying.playedCards.add(new Card2(card, seatIndex, card.getRank(), card.getSuit()));
                    sourceCards.remove(card);
                    advanceTurnCounter(seatIndex);
                    if (MindiPlaying.playedCards.size() == playerCount) {
                        gameState = GameStatus.TRICK_COMPLETE;
                    }
                    if (uiHandler != null) {
                        uiHandler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If firstDraw is still set, the card is animated to a seat first,
                                // and the trick result waits 1700 ms. Otherwise it waits only the
                                // 500 ms above.
                                if (firstDraw) {
                                    firstDraw = false;
                                    animateCardToSeat();
                                    if (uiHandler != null) {
                                        uiHandler.runDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (MindiPlaying.playedCards.size() == playerCount) {
                                                    declareWinner();
                                                } else {
                                                    Log.d("a_4CurrentTurn", "" + currentTurn);
                                                    notifyTurnEnd();
                                                }
                                            }
                                        }, 1700);
                                    }
                                } else {
                                    if (MindiPlaying.playedCards.size() == playerCount) {
                                        declareWinner();
                                    } else {
                                        Log.d("a_5CurrentTurn", "" + currentTurn);
                                        notifyTurnEnd();
                                    }
                                }
                            }
                        }, 500);
                    }
                }
            });
            fullAnim.start();
        } else {
            // In the default mode, a first card that is not trump ends the first-draw phase at
            // once.
            if (gameMode.equals(GameConstants.DEFAULT_MODE) && firstDraw && !card.getSuit().equals(trumpSuit)) {
                firstDraw = false;
            }
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, CardLayouts.tableScale);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, CardLayouts.tableScale);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, tableSlot.getX());
            ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, tableSlot.getY());
            ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, startAngle, endAngle);
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(moveX, moveY, rotate, scaleX, scaleY);
            animSet.setDuration(500);
            animSet.start();
            // Unlike the trump branch, bookkeeping here runs straight away while the 500 ms
            // animation is still playing. playedCards, sourceCards and the turn counter already
            // reflect the play before the card lands.
            if (MindiPlaying.playedCards.size() > 1) {
                String leadingSuit = ((Card2) MindiPlaying.playedCards.get(0)).getSuit();
                if (!card.getSuit().contentEquals(leadingSuit)) {
                    addSeatPlayerName(seatIndex, leadingSuit);
                }
            }
            MindiPlaying.playedCards.add(new Card2(card, seatIndex, card.getRank(), card.getSuit()));
            sourceCards.remove(card);
            advanceTurnCounter(seatIndex);
            if (MindiPlaying.playedCards.size() == playerCount) {
                gameState = GameStatus.TRICK_COMPLETE;
            }
            card.setVisibility(View.VISIBLE);

            // 500 ms lets the move animation finish before the trick is evaluated. The first-draw
            // follow-up waits 1400 ms, less than the 1700 ms used after the longer trump
            // animation.
            if (uiHandler != null) {
                uiHandler.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (firstDraw) {
                            firstDraw = false;
                            animateCardToSeat();
                            if (uiHandler != null) {
                                uiHandler.runDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (MindiPlaying.playedCards.size() == playerCount) {
                                            declareWinner();
                                        } else {
                                            Log.d("a_4CurrentTurn", "" + currentTurn);
                                            notifyTurnEnd();
                                        }
                                    }
                                }, 1400);
                            }
                        } else {
                            if (MindiPlaying.playedCards.size() == playerCount) {
                                declareWinner();
                            } else {
                                Log.d("a_5CurrentTurn", "" + currentTurn);
                                notifyTurnEnd();
                            }
                        }
                    }
                }, 500);
            }
        }
    }


}
