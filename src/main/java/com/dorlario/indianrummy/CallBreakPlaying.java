/*
 * Runs a four-seat Call Break table against three automatic seats, as a game of GameState.bid
 * rounds. Each round is dealt, bid, played as thirteen tricks and scored. Control passes through
 * numbered messages on UiUtils.handler: 33 builds the bid order once the hand is flipped, nextBid
 * walks that order, and 32 starts each seat's turn. Bots answer 32 through pickBotCard, while seat
 * 0 plays through the touch listener; 34 moves to the next round or game, and 35 to 37 leave the
 * screen. GameState is the shared state: dealer holds the seat to act next, turn indexes the bid
 * order, and round and bid count rounds. resetTable must run first, because every later step reads
 * the views, seats and schedulers it sets up.
 */
package com.dorlario.indianrummy;

import app.common.AppConfig;
import app.common.BitmapUtils;
import app.common.BoardListener;
import app.common.DigitGlyphs;
import app.common.PlayerState;
import app.common.SoundManager;
import app.common.UiUtils;

import app.ads.AdShowCallback;

import app.bots.BotProfiles;

import app.game.GameState;
import app.game.PlayerSeat;
import app.game.PlayerView;
import app.game.PlayingCardView;
import app.game.PlayingCardView.CardColorType;
import app.game.ScoreInfo;
import app.game.ScorecardData;
import app.game.SeatScore;
import app.game.SuitRankFilter;

import app.resources.AnimRes;
import app.resources.ColorRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.StringIds;
import app.resources.StyleRes;
import resources.ViewIds;

import app.reward.ActionCallback;
import app.reward.ActionDialog;
import app.reward.PromoDialog2;
import app.reward.ResultListener;
import app.reward.RewardDialog;

import app.scorecard.ScoreCardDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

import scheduling.HandlerBase;
import scheduling.Scheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import dialogs.OptionsDialog;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;
import utility.RoundedImageView;
import utility.TextViewOutline;

/**
 * Activity that runs one Call Break table: bidding, dealing, trick play and trick collection.
 * Seats live in the static playerSeats map, keyed 0 to 3, and seat 0 is the local player's hand.
 * Game screen for Call Break. It sizes its own views and the settings dialog in code from
 * UiUtils.getSize, and it routes end-of-hand results through a shared handler.
 * Game screen: sizes its views from scaled dimensions, shows the score and info dialogs, and
 * drives round setup, the turn state and bet settlement across four seats.
 */
public class CallBreakPlaying extends MyBaseClassActivity implements View.OnClickListener {
    private static final String logTag = CallBreakPlaying.class.getSimpleName();
    private ImageView backImage,helpImage,avatarImage;
    /**
     * Number of rounds per game, read from the GameRound extra in onCreate (default 3) and copied
     * into GameState.bid by setupPlayers. It is static, so it keeps its last value after this
     * screen closes.
     */
    public static int gameMode=0;
    /**
     * Set to true by message 32 once trick play has begun, and set back to false by message 34 and
     * by resetRound2. While it is true, onResume and continueGame redraw the table and hand, and
     * the settings and reward buttons respond to taps.
     */
    private boolean awaitingInput=false;
    ActionDialog exitDialog;
    PromoDialog2 boardHelper;
    ScoreCardDialog activeDialog;
    /**
     * Cards picked by taps in the touch listener. It is cleared whenever a card is played, so
     * between taps it holds at most one card.
     */
    private ArrayList selectedCards=new ArrayList();
    CallBreakPlaying activityRef;
    /**
     * Stake per seat per game, from the GameBet extra (default 100). The pot that is shown and
     * paid out is four times this value.
     */
    public long betAmount;
    /**
     * Static and shared by every instance of this activity. It is keyed by seat number 0..3, and
     * most methods cast get(n) to PlayerSeat without a null check, so all four seats must be
     * present before play starts.
     * This map is static, so it outlives a single activity. setupPlayers overwrites keys 0 to 3 on
     * each call.
     * This is shared by every instance because it is static. It is passed straight into the score
     * card, so whatever seats it holds when a hand ends are the ones that get shown.
     * Static, so seat state outlives any one instance of this screen; seat keys 0 to 3 are used
     * below, and seat 0 is the one whose cards are toggled clickable.
     * Seat objects are shared statically by seat index 0 to 3, with 0 being the local player.
     * Static nested classes such as ResultPageListener read names from them, so they outlive this
     * activity instance.
     */
    public static final HashMap<Integer, PlayerSeat> playerSeats = new HashMap<>(4);
    /**
     * The same seats under the name the score card reads.
     */
    public static final HashMap<Integer, PlayerSeat> players = playerSeats;
    private TextView firstLabel,thirdLabel,bidLabel;
    private FrameLayout bidLayout;
    private final int maxPlayers=1;
    RewardDialog gameTimer;
    private Button actionButton;
    private FrameLayout bidPanel;
    /**
     * Holds the y coordinate of the last ACTION_DOWN on a hand card. ACTION_UP compares its own y
     * against this value to detect an upward swipe.
     */
    private float cardScale;
    private final float cardWidthScale=120f;
    private final double cardAspectRatio= 0.72329998016357421875;
    private final int cardsPerDeck=3;
    /**
     * Game-step scheduler created in initHandlers. Most delayed steps run through it, and each is
     * skipped once exitGame sets this field to null. setSoundsPaused pauses and resumes it
     * alongside UiUtils.handler.
     */
    Scheduler adHelper;
    private TextView scoreLabel;
    private TextView betText;
    private ImageView ivTurnLeft;
    private Animation fadeInAnimation,fadeOutAnimation;
    // ---- Card tracking ----
    private ArrayList handCards=new ArrayList();
    Vibrator vibrator;
    /**
     * Fan layout for seat 0's hand: window x, window y and rotation for each card index.
     * computeXPositions, computeYPositions and computeRotations rebuild all three whenever the
     * hand size changes. Index i belongs to the i-th card of the sorted hand, so the hand must be
     * sorted before these are read.
     */
    float[] xPositions;
    float[] yPositions;
    float[] rotations;
    /**
     * Holds seat numbers, not cards. Message 33 appends the bid order here and nextBid reads the
     * entry at GameState.turn. resetRound and resetRound2 empty it; message 33 itself only
     * appends.
     */
    private ArrayList trickCards=new ArrayList();
    /**
     * History of finished tricks in the current round, one ScoreInfo each, appended by
     * recordTrick. It drives the undo button, the trick history dialog and undoLastPlay. It is
     * cleared when a new round is dealt and when the result dialog opens.
     */
    private ArrayList<ScoreInfo> dealtCards=new ArrayList();
    /**
     * Every card played this round, including the trick still on the table. pickBotCard subtracts
     * cardMap from it to learn which cards earlier finished tricks have already used.
     */
    private ArrayList<PlayingCardView> discardedCards=new ArrayList();
    // Maps player index -> played card
    private Map<Integer, PlayingCardView> cardMap=new LinkedHashMap();
    /**
     * The thirteen bid buttons, filled in initViews. The click listener reads the bid from each
     * button's text, not from its index, so every label must parse as an integer.
     */
    private TextViewOutline[] bidButtons=new TextViewOutline[13];
    /**
     * Handles seat 0's bid. The panel only appears when nextBid reaches seat 0 in the bid order.
     * This listener moves GameState.turn past seat 0 and, after the 2000 ms message, hands control
     * back to nextBid for the next bidder.
     */
    private View.OnClickListener bidClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            SoundManager.getInstance(CallBreakPlaying.this.getApplicationContext()).play(SoundManager.SOUND_BID);
            bidPanel.setVisibility(View.GONE);
            bidPanel.startAnimation(fadeOutAnimation);
            // turn is the index into the bid order held in trickCards. Bumping it here is what
            // moves nextBid past seat 0, because nextBid returns without incrementing turn when it
            // opens the panel.
            int i = GameState.getInstance().turn;
            GameState.getInstance().turn = i + 1;
            // Every button is disabled so a second tap cannot bid twice or bump turn again.
            // nextBid enables them again the next time seat 0 bids.
            for (View button : bidButtons) {
                button.setClickable(false);
                button.setEnabled(false);
            }

            // A button whose text is 5 gives a bid of 5. Seat 0 stores its bid with setHandsTotal,
            // while bot bids in nextBid go through setBid.
            int parseInt = Integer.parseInt(((TextViewOutline) view).getText().toString());
            ((PlayerSeat) playerSeats.get(0)).setHandsTotal(parseInt);
            ((PlayerSeat) playerSeats.get(0)).showMessage(String.format("I bid %d", parseInt), 2000, new ActionCallback() {
                @Override
                public void execute() {
                    nextBid();
                }
            });
        }
    };
    /**
     * Shared debounce timestamp. onClick ignores taps within 500 ms of it, the settings dialog
     * within 400 or 600 ms, and the exit dialog within 200 or 700 ms. Card releases set it too, so
     * a button tap right after a card is played can be swallowed.
     */
    private long lastClickTime = 0L;
    /**
     * Plays seat 0's cards. A touch counts only when the bid panel is hidden, the card is in seat
     * 0's hand, GameState.gameOver is true and the card is clickable. handleTurnState(1) sets that
     * flag on seat 0's turn, and highlightPlayableCards decides which cards are clickable. Any
     * other touch is declined by returning false.
     */
    private View.OnTouchListener cardTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            if (bidPanel.getVisibility() == View.VISIBLE) {
                return false;
            }
            PlayingCardView card = (PlayingCardView) view;

            // The card is matched by card string, not by identity, so a rebuilt view for the same
            // card still finds its hand position.
            int cardIndex = indexInPlayerHand(card);
            if (cardIndex != -1) {
                if (GameState.getInstance().gameOver && ((PlayingCardView) ((PlayerSeat) playerSeats.get(0)).getCards().get(cardIndex)).isClickable()) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:

                            // Stores where the press started so that ACTION_UP can tell an upward
                            // swipe from a tap.
                            cardScale = event.getY();

                            break;
                        case MotionEvent.ACTION_UP:

                            final float f = event.getY();
                            // Lift distance in pixels, scaled from a 1280-wide reference. A 1280
                            // px screen gives 140; a 1920 px screen gives 150 * 140 / 100 = 210.
                            int heightPx = GamePreferences.getScreenWidth() * 100 / 1280 * 140 / 100;
                            lastClickTime = SystemClock.elapsedRealtime();

                            // An upward swipe plays the card right away
                            if(cardScale > f)
                            {
                                // handleTurnState(3) runs before the play so the whole hand is
                                // unclickable while the card flies, which stops a second card in
                                // the same turn. The undo button is hidden because a play is now
                                // in progress.
                                selectedCards.clear();
                                handleTurnState(3);
                                actionButton.setVisibility(View.GONE);
                                playCardFromHand(0, card.getCardString());
                                break;
                            }

                            // The tapped card is added first. So when the list was empty before
                            // this tap, get(0) below is this same card and its tag matches.
                            selectedCards.add(card);

                            if (selectedCards.size() == 1) {
                                final String newCardString = card.getTag().toString();

                                // Tags hold the card string, set in animateHandCards and
                                // dealCards. A match means the selected card was tapped, and it is
                                // played.
                                if(((FrameLayout)selectedCards.get(0)).getTag().toString().contentEquals(newCardString))
                                {
                                    handleTurnState(3);
                                    selectedCards.clear();
                                    actionButton.setVisibility(View.GONE);
                                    playCardFromHand(0, newCardString);
                                    break;
                                }

                                // Returns the previously selected card to its resting margin,
                                // taken from yPositions at that card's hand index.
                                FrameLayout oldCard = (FrameLayout)selectedCards.get(0);
                                int oldCardIndex = ((PlayerSeat) playerSeats.get(0)).getCards().indexOf(oldCard);
                                int noOfCards = ((PlayerSeat) playerSeats.get(0)).getCards().size();
                                FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) oldCard.getLayoutParams();
                                containerLayoutParams.bottomMargin = (int)(yPositions[oldCardIndex]);
                                oldCard.setLayoutParams(containerLayoutParams);

                                selectedCards.clear();
                                selectedCards.add(card);

                                // Raises the newly selected card by heightPx * -5 / 140, which is
                                // -5 px on a 1280-wide screen.
                                FrameLayout.LayoutParams containerLayoutParams2 = (FrameLayout.LayoutParams) card.getLayoutParams();
                                containerLayoutParams2.bottomMargin = heightPx * -5 / 140;
                            }

                            break;
                        default:
                            break;
                    }
                    // Returning true keeps the gesture on this card, so the ACTION_UP arrives
                    // after its ACTION_DOWN.
                    return true;
                }
                Log.d("","");
            }
            return false;
        }
    };


    public final float density = 0.900f;
    private ImageView ivTurnTop;
    private ImageView ivTurnRight;
    private ImageView ivTurnBottom;


    /**
     * dealCards uses this as the running index into the fan arrays while seat 0's thirteen cards
     * fly in. It is reset to 0 before each deal.
     */
    int currentBidder = 0;

    private ImageView turnIndicator;

    /**
     * The 52 face-down PlayingCardViews of the latest deal. dealCards2 removes the previous set
     * from the layout before it builds a new one.
     */
    private ArrayList deck =null;
    private ImageView botAvatar;
    private ImageView badgeImage4;
    private ImageView badgeImage3;
    private ImageView badgeImage2;
    private TextView coinLabel;
    private ImageView trumpImage;
    private ImageView infoImage;
    private TextView timerLabel;

    /**
     * Turns seat 0's dealt cards face up one after another, then starts bidding. Animators are
     * built from the last card to the first, each starting 36 ms after the one before; with 13
     * cards the last flip starts at 432 ms and ends at 832 ms. The touch listener is attached
     * here, but touches are ignored until handleTurnState(1) sets the turn flag.
     */
    private void flipDealtCards() {
        int cardNos = ((PlayerSeat) playerSeats.get(0)).getCards().size();

        ArrayList arrayList = new ArrayList();
        for (int i = cardNos - 1; i >= 0; i--) {
            PlayingCardView cardView = (PlayingCardView) ((PlayerSeat) playerSeats.get(0)).getCards().get(i);

            // Rotating about Y from 180 to 0 swings the card face into view. refreshCard draws the
            // face itself halfway through the turn.
            ObjectAnimator flipToFront = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y, 180f, 0f);
            flipToFront.setInterpolator(new LinearInterpolator());
            flipToFront.setDuration(400);
            flipToFront.setStartDelay((arrayList.size()) * 36);
            arrayList.add(flipToFront);
        }

        int z = arrayList.size();
        for (int i = 0; i < z; i++) {

            final ObjectAnimator anim = (ObjectAnimator) arrayList.get(i);
            final PlayingCardView card;

            // getTarget can return null, so animators without a card are skipped.
            if ((card = (PlayingCardView) anim.getTarget()) != null) {
                card.setOnTouchListener(cardTouchListener);
                anim.setInterpolator(new LinearInterpolator());
                final int j = i;

                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        Scheduler handler = UiUtils.handler;
                        if (handler != null) {
                            // At 200 ms, half of the 400 ms flip, the card is edge-on, so
                            // switching to the face then hides the change. Suit k cards get the
                            // green multiply tint that this screen uses for that suit everywhere.
                            handler.enqueueDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    card.refreshCard();

                                    if(card.getSuit().contentEquals("k"))
                                        card.applyColorFilter(PorterDuff.Mode.MULTIPLY, PlayingCardView.CardColorType.Green);

                                }
                            }, 200);
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // j == z - 1 is the animator for hand index 0, which starts last, so this
                        // block runs once, after the whole hand has turned.
                        if (j == z - 1) {

                            // One second after the flip, message 33 goes out with c_si set to the
                            // dealer, so the bid order covers all four seats starting at the
                            // dealer. With dealer 2 the order is 2, 3, 0, 1.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    // The handler is null after exitGame, so a flip that finishes
                                    // after the screen has been left sends nothing.
                                    if (UiUtils.handler == null) {
                                        return;
                                    }

                                    JSONObject ackJSON = new JSONObject();
                                    try {
                                        ackJSON.put("c_si", GameState.getInstance().dealer);

                                        Message msg = new Message();
                                        msg.what = 33;
                                        msg.obj = ackJSON;

                                        Handler uiHandler = UiUtils.handler;
                                        if (null != uiHandler) {
                                            uiHandler.sendMessage(msg);
                                        }
                                    } catch (final JSONException error) {
                                        error.printStackTrace();
                                    }

                                }
                            }, 1000);
                        }
                    }

                });
                anim.start();
            }
        }
    }


    /**
     * Marks one of five card-back options in the settings dialog and saves it with setBetAmount.
     * createCardView reads that value to choose the back image at the next deal. A value outside 0
     * to 4 is still saved, but every indicator stays hidden and continueGame is skipped. Runs once
     * when the dialog opens and again on each tap.
     */
    private void applyBidOption(int option,  ImageView[] bidImageViews) {
        for (int i = 0; i < bidImageViews.length; i++) {
            bidImageViews[i].setVisibility(View.GONE);
        }
        GamePreferences.setBetAmount(option);
        if (option == 0) {
            bidImageViews[option].setVisibility(View.VISIBLE);
            continueGame();
        } else if (option == 1) {
            bidImageViews[option].setVisibility(View.VISIBLE);
            continueGame();
        } else if (option == 2) {
            bidImageViews[option].setVisibility(View.VISIBLE);
            continueGame();
        } else if (option == 3) {
            bidImageViews[option].setVisibility(View.VISIBLE);
            continueGame();
        } else if (option == 4) {
            bidImageViews[option].setVisibility(View.VISIBLE);
            continueGame();
        }
    }


    /**
     * Same pattern for the second row of five options, saved with setBonusPoints. The initial
     * selection when the dialog opens comes from getTrumpOption, and each value from 0 to 4 ends
     * in continueGame.
     */
    private void applyTrumpOption(int option,  ImageView[] bonusImageViews) {
        for (int i = 0; i < bonusImageViews.length; i++) {
            bonusImageViews[i].setVisibility(View.GONE);
        }
        GamePreferences.setBonusPoints(option);
        if (option == 0) {
            bonusImageViews[option].setVisibility(View.VISIBLE);
            continueGame();
        } else if (option == 1) {
            bonusImageViews[option].setVisibility(View.VISIBLE);
            continueGame();
        } else if (option == 2) {
            bonusImageViews[option].setVisibility(View.VISIBLE);
            continueGame();
        } else if (option == 3) {
            bonusImageViews[option].setVisibility(View.VISIBLE);
            continueGame();
        } else if (option == 4) {
            bonusImageViews[option].setVisibility(View.VISIBLE);
            continueGame();
        }
    }


    /**
     * Pauses or resumes both schedulers, adHelper and UiUtils.handler, so queued game steps wait
     * while a dialog or another activity covers the table. It is called with true in onPause and
     * when dialogs open, and with false when they close or the screen resumes. Either scheduler
     * may be null after exitGame, so both are checked.
     */
    private void setSoundsPaused(boolean state) {
        if (state) {
            HandlerBase adHelper = this.adHelper;
            if (adHelper != null) {
                adHelper.pause();
            }
            HandlerBase uiUtils = UiUtils.handler;
            if (uiUtils != null) {
                uiUtils.pause();
            }
        } else {
            HandlerBase adHelper = this.adHelper;
            if (adHelper != null) {
                adHelper.resume();
            }
            HandlerBase uiUtils = UiUtils.handler;
            if (uiUtils != null) {
                uiUtils.resume();
            }
        }
    }


    /**
     * Sweeps the four table cards to the winning seat. Each card moves to the winner's container,
     * turns back to rotation 0 and fades out over 350 ms. Only the listener on seat 0's card does
     * the bookkeeping. Every seat plays in every trick, so seat 0's card is always in a full
     * cardMap, and doing the work once keeps the trick from being counted four times.
     */
    private void collectTrick(final int winnerIndex) {
        if (((PlayerSeat) playerSeats.get(0)).getCards().size() == 0
                && ((PlayerSeat) playerSeats.get(3)).getCards().size() == 0
                && ((PlayerSeat) playerSeats.get(2)).getCards().size() == 0) {
            ((PlayerSeat) playerSeats.get(1)).getCards().size();
        }

        SoundManager.getInstance(getApplicationContext()).play(SoundManager.SOUND_COLLECT);

        // Window coordinates of the winner's container, used as the end point for every card.
        int[] winnerPos = new int[2];
        ((PlayerSeat) playerSeats.get(winnerIndex)).getView().getContainer().getLocationInWindow(winnerPos);

        Set set = cardMap.keySet();
        // The key set is copied to an array before looping, because the end listeners clear
        // cardMap.
        for (final Integer key : (Integer[])set.toArray(new Integer[set.size()])) {

            final PlayingCardView card = (PlayingCardView) cardMap.get(key);
            ObjectAnimator moveToWinnerAnimX = ObjectAnimator.ofFloat(card, View.X, new float[]{(float) winnerPos[0]});
            ObjectAnimator moveToWinnerAnimY = ObjectAnimator.ofFloat(card, View.Y, new float[]{(float) winnerPos[1]});
            ObjectAnimator rotateToWinnerAnim = ObjectAnimator.ofFloat(card, View.ROTATION, new float[]{0f});
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(card, View.ALPHA, new float[]{0f});

            final AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(moveToWinnerAnimX, moveToWinnerAnimY, rotateToWinnerAnim,alphaAnim);
            animSet.setDuration(350);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    card.setVisibility(View.GONE);
                    // Alpha is restored after the card is hidden, so the view is not left
                    // transparent if it is shown again.
                    card.setAlpha(1.0f);
                    // Only the seat 0 card's animation finishes the trick
                    if (key == 0) {
                        Set set = cardMap.keySet();
                        for (Integer key1 : (Integer[]) set.toArray(new Integer[set.size()])) {
                            if (key1 == winnerIndex)
                            {
                                ((PlayerSeat) playerSeats.get(key1)).addWon(1);
                                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(((PlayerSeat) playerSeats.get(key1)).getView().getAvatar(), View.SCALE_X, new float[]{1.2f, 0.8f, 1.0f});
                                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(((PlayerSeat) playerSeats.get(key1)).getView().getAvatar(), View.SCALE_Y, new float[]{1.2f, 0.8f, 1.0f});

                                AnimatorSet animatorSet = new AnimatorSet();
                                animatorSet.playTogether(new Animator[]{scaleXAnim, scaleYAnim});
                                animatorSet.setInterpolator(new LinearInterpolator());
                                animatorSet.setDuration(500);
                                animatorSet.start();
                                break;
                            }
                        }

                        // cardMap is cleared before the next turn is announced, so the next lead
                        // starts from an empty table and pickBotCard sees cardMap.size() == 0.
                        cardMap.clear();

                        // All four hands empty means all thirteen tricks are done. finishRound
                        // scores the round one second later, and no further turn is sent.
                        if(((PlayerSeat) playerSeats.get(0)).getCards().size() == 0
                                &&((PlayerSeat) playerSeats.get(3)).getCards().size() == 0
                                &&((PlayerSeat) playerSeats.get(2)).getCards().size() == 0
                                &&((PlayerSeat) playerSeats.get(1)).getCards().size() == 0)
                        {
                            if (adHelper != null) {

                                adHelper.enqueueDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishRound();
                                    }
                                }, 1000);
                            }
                            return;
                        }

                        // Otherwise message 32 goes out 200 ms later for GameState.dealer.
                        // playCardFromHand has already set dealer to this trick's winner, so the
                        // winner leads the next trick.
                        if (adHelper != null) {

                            adHelper.enqueueDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendSeatInfo();
                                }
                            }, 200);
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animSet.start();
        }
    }


    /**
     * Moves one card from a seat's hand to that seat's table slot and advances the turn. The card
     * is found by card string; an empty hand, or a string not in the hand, returns without doing
     * anything. Seat 0 plays through the touch listener; bots play through message 32 and
     * pickBotCard.
     */
    private void playCardFromHand(final int seatType, final String card) {

        int noOfCards = ((PlayerSeat) playerSeats.get(seatType)).getCards().size();
        if(noOfCards == 0)
            return;

        int mCardIndex = -1;

        for(int i =0;i<noOfCards;i++)
        {
            PlayingCardView cTag = (PlayingCardView)((PlayerSeat) playerSeats.get(seatType)).getCards().get(i);
            if(cTag.getCardString().contentEquals(card))
            {
                mCardIndex = i;
                break;

            }
        }

        if(mCardIndex == -1)
            return;

        final int cardIndex = mCardIndex;

        final ActionCallback onComplete = new ActionCallback() {
            @Override
            public void execute()
            {

                // Runs after the card has entered cardMap. With four cards the trick is over: the
                // winner becomes GameState.dealer, which is the seat to act next, the trick is
                // saved, and highlightWinningBid starts collection. With fewer cards the turn
                // passes to the next seat in the order 0, 1, 2, 3 and message 32 is sent for that
                // seat.
                boolean roundCompleted = false;
                int trickWinner = -1;

                if(cardMap.size() == 4)
                {
                    roundCompleted = true;
                }
                else
                {
                    // setCurrentPlayer moves dealer to the seat after the one that just played,
                    // wrapping 3 to 0.
                    setCurrentPlayer(GameState.getInstance().dealer);
                }

                if (roundCompleted)
                {
                    trickWinner = findWinningCardIndex();
                    GameState.getInstance().dealer =  trickWinner;

                        final int finalWinner = trickWinner;
                        // recordTrick copies cardMap when it runs. collectTrick only empties
                        // cardMap after highlightWinningBid's 600 ms delay.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recordTrick(finalWinner,cardMap);
                            }
                        });

                }
                // Re-fans seat 0's smaller hand over 400 ms so the gap left by the played card
                // closes.
                if (seatType == 0) {
                    animateHandCards(400, null);
                }
                if(roundCompleted)
                    highlightWinningBid(trickWinner);
                else
                    sendSeatInfo();
            }
        };


        PlayingCardView card2 = (PlayingCardView) ((PlayerSeat) playerSeats.get(seatType)).getCards().get(cardIndex);
        // Flight time follows the effects volume: 0.5 gives 350 ms, full volume 700 ms, and 0
        // makes the move instant.
        int tempDuration = (int) (GamePreferences.getEffectsVolume() * 700.0f);

        int[] targetCoords = new int[2];
        // startCoords is the seat's container. Bot cards jump there first so they appear to leave
        // that seat, while seat 0's card starts from its place in the fan.
        int[] startCoords = new int[2];


        ((PlayerSeat) playerSeats.get(seatType)).getView().getContainer().getLocationInWindow(startCoords);


        final float f2;
        final float f;
        // Start and end rotation per seat: seat 0 turns from its fan angle to 180, seat 3 from 90
        // to 270, seat 2 from 180 to 360, and seat 1 from -90 to 90. Each end angle matches the
        // one rearrangeCenterCards uses for that seat, so a redraw does not turn the card.
        if (seatType == 0) {
            findViewById(ResourceIds2.playedCardSlot0).getLocationInWindow(targetCoords);
            float myRotation = card2.getRotation();
            float radPos=180.0f;
            f2=myRotation;
            f=radPos;

        } else if (seatType == 3) {
            findViewById(ResourceIds2.playedCardSlot3).getLocationInWindow(targetCoords);
            card2.setX((float) startCoords[0]);
            card2.setY((float) startCoords[1]);
            f2=90.0f;
            f=270.0f;

        } else if (seatType == 2) {
            findViewById(ResourceIds2.playedCardSlot2).getLocationInWindow(targetCoords);
            card2.setX((float) startCoords[0]);
            card2.setY((float) startCoords[1]);
            f2=180.0f;
            f=360.0f;

        } else if (seatType == 1) {
            findViewById(ResourceIds2.playedCardSlot1).getLocationInWindow(targetCoords);
            card2.setX((float) startCoords[0]);
            card2.setY((float) startCoords[1]);
            f2=-90.0f;
            f=90.0f;

        }else{
            f2=0.0f;
            f=0.0f;
        }

        ObjectAnimator moveAnimX = ObjectAnimator.ofFloat(card2, View.X, (float) targetCoords[0]);
        ObjectAnimator moveAnimY = ObjectAnimator.ofFloat(card2, View.Y, (float) targetCoords[1]);
        ObjectAnimator playedAnim = ObjectAnimator.ofFloat(card2, View.ROTATION, f2, f);
        // Cards on the table are shown at 90 % scale, the same scale rearrangeCenterCards uses.
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(card2, View.SCALE_X, 0.9f);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(card2, View.SCALE_Y, 0.9f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(new Animator[]{moveAnimX, moveAnimY, playedAnim, animScaleX, animScaleY});
        animSet.setDuration((long) tempDuration);

        final int i6 = seatType;
        final PlayingCardView actualCard2 = card2;
        final int i7 = cardIndex;

        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                // refreshCard and resetCardColors show the face without any playable-card tint.
                // bringToFront keeps the card above the hand while it flies.
                SoundManager.getInstance(CallBreakPlaying.this.getApplicationContext()).play(SoundManager.SOUND_PLAY_CARD);
                actualCard2.refreshCard();
                actualCard2.setVisibility(View.VISIBLE);
                actualCard2.bringToFront();
                actualCard2.resetCardColors();
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The bookkeeping is queued on adHelper. When adHelper is null after exitGame, a
                // finished animation leaves cardMap and the hands unchanged.
                if (adHelper != null) {
                    adHelper.enqueue(new Runnable() {
                        @Override
                        public void run() {
                            // Order matters. The card enters cardMap before onComplete checks for
                            // four cards. It also leaves the hand first, so later fan layouts and
                            // the empty-hand test in collectTrick see the smaller hand.
                            cardMap.put(i6, actualCard2);
                            ((PlayerSeat) playerSeats.get(i6)).removeCard(i7);
                            discardedCards.add(actualCard2);
                            onComplete.execute();
                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }
        });
        animSet.start();
    }


    /**
     * Adds to or subtracts from the stored balance behind getDurationLimit and setDurationLimit,
     * then copies it into seat 0's chips; setupPlayers reads the same value as seat 0's starting
     * chips. Other seats are ignored. A balance of 1000 with pointsValue 200 and adding false
     * becomes 800.
     */
    private void updatePlayerScore(int seatType, long pointsValue, boolean adding) {
        if (seatType == 0) {
            if (adding) {
                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + pointsValue);
            } else {
                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() - pointsValue);
            }
            ((PlayerSeat) playerSeats.get(0)).setChips(GamePreferences.getDurationLimit());
        }
    }

    /**
     * Starts a deal. It clears the trick history, marks one seat active, locks seat 0's hand and
     * stacks 52 card-back images near that seat. After 400 ms it calls dealCards2 to deal the real
     * cards. settlePlayerBets calls it at the start of a game, and setUpForNewRound calls it for
     * later rounds.
     */
    private void dealNewRound() {
        // Exactly one seat is marked active below: the one equal to GameState.playerCount.
        // onCreate and setUpForNewRound keep playerCount as the seat before the dealer.
        dealtCards.clear();
        ((PlayerSeat) playerSeats.get(0)).setActive(GameState.getInstance().playerCount == 0);
        ((PlayerSeat) playerSeats.get(3)).setActive(3 == GameState.getInstance().playerCount);
        ((PlayerSeat) playerSeats.get(2)).setActive(2 == GameState.getInstance().playerCount);
        ((PlayerSeat) playerSeats.get(1)).setActive(1 == GameState.getInstance().playerCount);
        updateScoreLabels();

        handleTurnState(3);

        for(int a=0;a<52;a++)
        {
            // Card backs are indexed by position in the stack. createCardView lowers each one's
            // bottom margin a little, so the stack looks thick.
            ImageView img = createCardView(a, GameState.getInstance().playerCount);
            handCards.add(img);

        }

        // Bringing views to front from the last index down leaves index 0 on top. dealCards
        // removes index 0 first, so the top card of the stack is always the next to fly.
        for(int b=handCards.size()-1;b>=0;b--)
        {
            ImageView img2 = (ImageView)handCards.get(b);
            img2.bringToFront();
        }

        if (adHelper != null)
        {
            adHelper.enqueueDelayed(new Runnable() {
                @Override
                public void run()
                {
                    // currentBidder restarts at 0 so dealCards fills seat 0's fan from index 0.
                    currentBidder = 0;
                    dealCards2();
                }
            }, 400);
        }

    }

    /**
     * Builds the whole table, and the order matters. initViews binds the views that
     * layoutGameViews sizes. setupPlayers fills the static seat map that the loop below and most
     * other methods read. initHandlers creates adHelper and UiUtils.handler, which onCreate uses
     * straight after this call.
     */
    private void resetTable() {
        initViews();
        setupPlayers();
        layoutGameViews();
        initHandlers();

        // Drops any views still queued in UiUtils.pendingViews.
        if (UiUtils.pendingViews.size() > 0) {
            UiUtils.pendingViews.clear();
        }


        updateScoreLabels();
        // Each seat gets a BoardListener and a PlayerState. The boolean passed to PlayerState is
        // true for every seat except seat 0.
        for (PlayerSeat seat : (Collection<PlayerSeat>) playerSeats.values()) {
            seat.setListener(new BoardListener(this, seat.getView().getBoardView()));
            seat.setCallback(new PlayerState(this, !(seat.getSeatType() == 0), seat.getView().getSeatView()));
        }
    }

    /**
     * Called after a settings option changes. During trick play it redraws the table and hand 500
     * ms later, placing the hand with a 0 ms animation and then running highlightPlayableCards
     * again. layoutGameViews runs every time.
     */
    private void continueGame() {
        if (awaitingInput) {

            if(adHelper!=null)
            {
                adHelper.enqueueDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rearrangeCenterCards(null);
                        animateHandCards(0, new ActionCallback() {
                            @Override
                            public void execute() {
                                highlightPlayableCards();
                            }
                        });
                    }
                }, 500);
            }

        }


        layoutGameViews();


    }

    /**
     * Marks the winning card of a finished trick. Seat highlights are refreshed, trickWinner's
     * card gets a yellow multiply tint, and 600 ms later collectTrick sweeps the cards to the
     * winner. Nothing is collected if adHelper is null.
     */
    private void highlightWinningBid(final int trickWinner) {

        clearPlayerTurnHighlight();

        Set set = cardMap.keySet();
        for (Integer key1 : (Integer[]) set.toArray(new Integer[set.size()])) {
            if (key1 == trickWinner) {
                if(cardMap.get(key1)!=null)
                    ((PlayingCardView)cardMap.get(key1)).applyColorFilter(PorterDuff.Mode.MULTIPLY, PlayingCardView.CardColorType.Yellow);
            }
        }

        if (adHelper != null) {
            adHelper.enqueueDelayed(new Runnable() {
                @Override
                public void run() {
                    collectTrick(trickWinner);
                }
            }, 600);
        }
    }

    /**
     * Calls notifyListenerB and notifyCallbackB on every seat before the screen closes. Seats are
     * looked up by index 0 to size - 1, which matches the keys 0 to 3 that setupPlayers uses.
     */
    private void releasePlayers()
    {
        if (playerSeats == null || playerSeats.size() <= 0) {
            return;
        }

        for (int m = 0; m < playerSeats.size(); m++) {
            ((PlayerSeat) playerSeats.get(m)).notifyListenerB();
            ((PlayerSeat) playerSeats.get(m)).notifyCallbackB();
        }
    }


    /**
     * Looks up the top-bar buttons, bid panel and labels, makes this activity their click
     * listener, and scales the bid button and label text with UiUtils.scaleSize. It must run
     * before layoutGameViews and the bid flow, which use the fields set here. avatarImage and the
     * three badge images start invisible.
     */
    private void initViews() {

        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeIn);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeOut);

        botAvatar = (ImageView) findViewById(ResourceIds2.botAvatar);
        botAvatar.setOnClickListener(this);

        backImage = findViewById(ResourceIds2.backImage);
        backImage.setOnClickListener(this);

        actionButton = findViewById(ResourceIds2.actionButton);
        actionButton.setOnClickListener(this);
        actionButton.setVisibility(View.GONE);

        helpImage = findViewById(ResourceIds2.helpImage);
        helpImage.setOnClickListener(this);

        bidLayout = (FrameLayout) findViewById(ResourceIds2.bidLayout);
        bidLayout.setOnClickListener(this);

        ivTurnLeft = (ImageView) findViewById(ResourceIds2.turnLeftImage);
        ivTurnLeft.setOnClickListener(this);

        findViewById(ResourceIds2.clickArea).setOnClickListener(this);

        // Buttons are stored in layout order. The click listener takes the bid from each button's
        // text, not from its position in this array.
        bidButtons[0] = (TextViewOutline) findViewById(ResourceIds2.bidButton1);
        bidButtons[1] = (TextViewOutline) findViewById(ResourceIds2.bidButton2);
        bidButtons[2] = (TextViewOutline) findViewById(ResourceIds2.bidButton3);
        bidButtons[3] = (TextViewOutline) findViewById(ResourceIds2.bidButton4);
        bidButtons[4] = (TextViewOutline) findViewById(ResourceIds2.bidButton5);
        bidButtons[5] = (TextViewOutline) findViewById(ResourceIds2.bidButton6);
        bidButtons[6] = (TextViewOutline) findViewById(ResourceIds2.bidButton7);
        bidButtons[7] = (TextViewOutline) findViewById(ResourceIds2.bidButton8);
        bidButtons[8] = (TextViewOutline) findViewById(ResourceIds2.bidButton9);
        bidButtons[9] = (TextViewOutline) findViewById(ResourceIds2.bidButton10);
        bidButtons[10] = (TextViewOutline) findViewById(ResourceIds2.bidButton11);
        bidButtons[11] = (TextViewOutline) findViewById(ResourceIds2.bidButton12);
        bidButtons[12] = (TextViewOutline) findViewById(ResourceIds2.bidButton13);

        for (TextViewOutline bidButton : bidButtons) {
            bidButton.setOnClickListener(bidClickListener);
            bidButton.setTypeface(UiUtils.typeface);
            bidButton.setTextSize(0, UiUtils.scaleSize(25));
            bidButton.setPadding(0, 0, 0, UiUtils.scaleSize(5));
        }

        bidPanel = (FrameLayout) findViewById(ResourceIds2.bidPanel);

        avatarImage = (ImageView) findViewById(ResourceIds2.avatarImage);
        avatarImage.setVisibility(View.INVISIBLE);

        badgeImage2 = (ImageView) findViewById(ResourceIds2.badgeImage2);
        badgeImage2.setVisibility(View.INVISIBLE);

        badgeImage3 = (ImageView) findViewById(ResourceIds2.badgeImage3);
        badgeImage3.setVisibility(View.INVISIBLE);

        badgeImage4 = (ImageView) findViewById(ResourceIds2.badgeImage4);
        badgeImage4.setVisibility(View.INVISIBLE);

        firstLabel = (TextView) findViewById(ResourceIds2.firstLabel);
        firstLabel.setTextSize(0, UiUtils.scaleSize(16));
        firstLabel.setTypeface(UiUtils.typeface);

        scoreLabel = (TextView) findViewById(ResourceIds2.scoreLabel);
        scoreLabel.setTextSize(0, UiUtils.scaleSize(16));
        scoreLabel.setTypeface(UiUtils.typeface);

        thirdLabel = (TextView) findViewById(ResourceIds2.thirdLabel);
        thirdLabel.setTextSize(0, UiUtils.scaleSize(16));
        thirdLabel.setTypeface(UiUtils.typeface);

        bidLabel = (TextView) findViewById(ResourceIds2.bidLabel);
        bidLabel.setTextSize(0, UiUtils.scaleSize(16));
        bidLabel.setTypeface(UiUtils.typeface);

        betText = findViewById(ResourceIds2.betText);
        betText.setTextSize(0, UiUtils.scaleSize(16));
        betText.setTypeface(UiUtils.typeface);

        new FrameLayout.LayoutParams(-2, -2).topMargin = UiUtils.scaleSize(100);
    }

    /**
     * Creates one face-down card view for a real card, hidden and parked at the deal origin inside
     * cardContainer, sized by getCardSize. dealCards2 uses it for the 52 cards of a deal, and
     * addCardToHand for cards given back by undo. setCard takes the height before the width.
     */
    private PlayingCardView createFloatingText(String str) {
        PlayingCardView t = null;
        int[] position = {0, 0};
        findViewById(ResourceIds2.cardDealOrigin).getLocationInWindow(position);
        t = new PlayingCardView(this);
        t.setCard(str, getCardSize()[1], getCardSize()[0]);
        t.setVisibility(View.GONE);
        t.showBlindCard();

        t.setX(position[0]);
        t.setY(position[1]);
        ((FrameLayout) findViewById(ResourceIds2.cardContainer)).addView(t, new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]));
        return t;
    }

    /**
     * Returns one x offset per card, spread evenly around 0. Up to 13 cards the step is
     * scaleSizeF(45); above 13 it is _circleAngle / (count + 1). With step s, four cards give
     * -1.5s, -0.5s, 0.5s, 1.5s, and three cards give -s, 0, s. The list is raw and holds Floats,
     * which callers cast.
     */
    public static ArrayList computeCardOffsets(int _cardCount, float _circleAngle) {
        ArrayList temp = new ArrayList();
        if (_cardCount % 2 == 0) {
            float offset;
            if (_cardCount <= 13) {
                offset = UiUtils.scaleSizeF(45);
            } else
                offset = (_circleAngle / (_cardCount + 1));
            for (int i = 0; i < _cardCount / 2; i++) {
                temp.add(offset * i + (offset / 2));
                temp.add(0, -(offset * i + (offset / 2)));
            }
        } else {
            float offset = 0;
            if (_cardCount <= 13) {
                offset = UiUtils.scaleSizeF(45);
            } else
                offset = (_circleAngle / (_cardCount + 1));
            temp.add(Float.valueOf(0));
            for (int i = 0; i < _cardCount / 2; i++) {
                temp.add(offset * (i + 1));
                temp.add(0, -offset * (i + 1));
            }
        }
        return temp;
    }

    // Vertical offsets along an arc: angles step 12 degrees outward from 90 on both sides.
    public static ArrayList computeArcHeights(int _cardCount, float _strengthOfArc) {
        ArrayList tempHeight = new ArrayList();
        ArrayList temp = new ArrayList();
        // An even hand has no middle card, so the first pair sits at 84 and 96 degrees, and each
        // step adds one angle at each end: four cards use 108, 96, 84, 72. The sine of each angle
        // times _strengthOfArc gives the lift, largest near the middle; sin 96 and sin 84 are
        // about 0.995, sin 108 and sin 72 about 0.951.
        if (_cardCount % 2 == 0) {
            for (int i = 0; i < _cardCount / 2; i++) {
                if (i == 0) {
                    tempHeight.add(84);
                    temp.add((float)Math.sin(Math.toRadians((Integer) tempHeight.get(tempHeight.size()-1))) * _strengthOfArc);
                    tempHeight.add(0,96);
                    temp.add(0,(float)Math.sin(Math.toRadians((Integer) tempHeight.get(0))) * _strengthOfArc);
                } else {
                    tempHeight.add(((Integer) tempHeight.get(tempHeight.size()-1)) - 12);
                    temp.add((float)Math.sin(Math.toRadians((Integer) tempHeight.get(tempHeight.size()-1))) * _strengthOfArc);
                    tempHeight.add(0,((Integer) tempHeight.get(0)) + 12);
                    temp.add(0,(float)Math.sin(Math.toRadians((Integer) tempHeight.get(0))) * _strengthOfArc);
                }
            }
        } else {
            // An odd hand starts at 90 degrees, so the middle card gets the full _strengthOfArc.
            // Thirteen cards reach 18 and 162 degrees at the ends, which is about 0.31 of the full
            // lift.
            tempHeight.add(90);
            temp.add((float)Math.sin(Math.toRadians((Integer) tempHeight.get(tempHeight.size()-1))) * _strengthOfArc);

            for (int i = 0; i < _cardCount / 2; i++) {
                tempHeight.add(((Integer) tempHeight.get(tempHeight.size()-1)) - 12);
                temp.add((float)Math.sin(Math.toRadians((Integer) tempHeight.get(tempHeight.size()-1))) * _strengthOfArc);
                tempHeight.add(0,((Integer) tempHeight.get(0)) + 12);
                temp.add(0,(float)Math.sin(Math.toRadians((Integer) tempHeight.get(0))) * _strengthOfArc);
            }
        }
        return temp;
    }

    /**
     * Chooses a bot's card according to how many cards are already on the table: a lead when
     * cardMap is empty, a middle play for one or two cards, and the last play for three. It knows
     * which high cards are gone from remianingCards, the cards used in finished tricks. Suits are
     * the letters k, l, c and f used across this screen, with k treated as trump.
     */
    private PlayingCardView pickBotCard(ArrayList<PlayingCardView> cardGivenArray, int mBotPosition) {

        // Cards from finished tricks only: discardedCards minus the cards of the trick in
        // progress.
        ArrayList<PlayingCardView> remianingCards = new ArrayList<>(discardedCards);
        Set s = cardMap.keySet();
        for (Object i : s) {
            remianingCards.remove(cardMap.get((Integer) i));
        }
        Log.d("_discardedCards-->1", "" + discardedCards.toString());
        Log.d("Discarded_Cards-->@", "" + remianingCards.toString());

        // Probe cards for ranks 11 to 14 in each of the four suits. They are never shown and are
        // only matched with contains(), so these lookups depend on how PlayingCardView.equals
        // compares cards.
        PlayingCardView card14f = createCardView("f-14");
        PlayingCardView card14l = createCardView("l-14");
        PlayingCardView card14c = createCardView("c-14");
        PlayingCardView card14k = createCardView("k-14");
        PlayingCardView card13f = createCardView("f-13");
        PlayingCardView card13l = createCardView("l-13");
        PlayingCardView card13c = createCardView("c-13");
        PlayingCardView card13k = createCardView("k-13");
        PlayingCardView card12f = createCardView("f-12");
        PlayingCardView card12l = createCardView("l-12");
        PlayingCardView card12c = createCardView("c-12");
        PlayingCardView card12k = createCardView("k-12");
        PlayingCardView card11f = createCardView("f-11");
        PlayingCardView card11l = createCardView("l-11");
        PlayingCardView card11c = createCardView("c-11");
        PlayingCardView card11k = createCardView("k-11");

        try {
            // First sort: returns 1 when the first card ranks higher or is a k against a non-k, -1
            // when it ranks lower, and 0 otherwise.
            Collections.sort(cardGivenArray, new Comparator() {

                public int compareOrder(PlayingCardView source, PlayingCardView destination) {

                    if (source.getRank() > destination.getRank() || source.getSuit().contentEquals("k") && !destination.getSuit().contentEquals("k")) {

                        return 1;

                    } else if (source.getRank() < destination.getRank())
                        return -1;
                    else
                        return 0;
                }

                @Override
                public int compare(Object source, Object destination) {
                    return compareOrder((PlayingCardView) source, (PlayingCardView) destination);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Splits the hand by suit letter into one list per suit; these lists are what the
        // follow-suit and trump checks below read.
        ArrayList<PlayingCardView> blackCards = new ArrayList();
        ArrayList<PlayingCardView> spadeCards = new ArrayList();
        ArrayList<PlayingCardView> heartsCards = new ArrayList();
        ArrayList<PlayingCardView> diamondCards = new ArrayList();
        for (PlayingCardView card : cardGivenArray) {
            if (card.getSuit().contentEquals("k")) {
                blackCards.add(card);
            } else if (card.getSuit().contentEquals("l")) {
                spadeCards.add(card);
            } else if (card.getSuit().contentEquals("c")) {
                heartsCards.add(card);
            } else if (card.getSuit().contentEquals("f")) {
                diamondCards.add(card);
            }
        }
        // Leading: play any ace first, then a king whose ace is gone, a queen whose ace and king
        // are gone, or a jack whose three higher cards are gone. At each rank the suits are
        // checked in the order f, l, c, k. Any card found this way cannot be beaten in its own
        // suit.
        if (cardMap.size() == 0) {

            if (cardGivenArray.contains(card14f)) {
                return card14f;
            } else if (cardGivenArray.contains(card14l)) {
                return card14l;
            } else if (cardGivenArray.contains(card14c)) {
                return card14c;
            } else if (cardGivenArray.contains(card14k)) {
                return card14k;
            } else if (cardGivenArray.contains(card13f) && remianingCards.contains(card14f)) {
                return card13f;
            } else if (cardGivenArray.contains(card13l) && remianingCards.contains(card14l)) {
                return card13l;
            } else if (cardGivenArray.contains(card13c) && remianingCards.contains(card14c)) {
                return card13c;
            } else if (cardGivenArray.contains(card13k) && remianingCards.contains(card14k)) {
                return card13k;
            } else if (cardGivenArray.contains(card12f) && remianingCards.contains(card14f) && remianingCards.contains(card13f)) {
                return card12f;
            } else if (cardGivenArray.contains(card12l) && remianingCards.contains(card14l) && remianingCards.contains(card13l)) {
                return card12l;
            } else if (cardGivenArray.contains(card12c) && remianingCards.contains(card14c) && remianingCards.contains(card13c)) {
                return card12c;
            } else if (cardGivenArray.contains(card12k) && remianingCards.contains(card14k) && remianingCards.contains(card13k)) {
                return card12k;
            } else if (cardGivenArray.contains(card11f) && remianingCards.contains(card14f) && remianingCards.contains(card13f) && remianingCards.contains(card12f)) {
                return card11f;
            } else if (cardGivenArray.contains(card11l) && remianingCards.contains(card14l) && remianingCards.contains(card13l) && remianingCards.contains(card12l)) {
                return card11l;
            } else if (cardGivenArray.contains(card11c) && remianingCards.contains(card14c) && remianingCards.contains(card13c) && remianingCards.contains(card12c)) {
                return card11c;
            } else if (cardGivenArray.contains(card11k) && remianingCards.contains(card14k) && remianingCards.contains(card13k) && remianingCards.contains(card12k)) {
                return card11k;
            } else {

                try {
                    // With no such card, sort with compareCards and lead the first card that is
                    // not a k, keeping trumps back.
                    Collections.sort(cardGivenArray, ((cardA, cardB) -> compareCards(cardA, cardB)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < cardGivenArray.size(); i++) {
                    if (!cardGivenArray.get(i).getSuit().contentEquals("k")) {
                        return cardGivenArray.get(i);
                    }
                }

            }

            // Only k cards remain, so the first one in sorted order is led.
            return cardGivenArray.get(0);
        }

        // One or two cards are on the table, so at least one seat still plays after this bot.
        if (cardMap.size() == 1 || cardMap.size() == 2) {
            PlayingCardView castingCard = null;

            PlayingCardView callignCard = null;

            // castingCard: the card currently winning the trick; callignCard: the card that led it
            Set s1 = cardMap.keySet();
            for (Object i : s1) {
                // The first entry only seeds castingCard. Each later card takes over if it is
                // k-14, an ace or higher card of the winner's suit, or a k against a non-k winner.
                // For example, f-10 followed by k-2 makes k-2 the winner.
                if (castingCard != null && cardMap.get((Integer) i) != null) {
                    if (cardMap.get((Integer) i).getCardString().contentEquals("k-14") ||
                            (cardMap.get((Integer) i).getRank() == 14 && cardMap.get((Integer) i).getSuit().contentEquals(castingCard.getSuit()))
                            || (cardMap.get((Integer) i).getRank() > castingCard.getRank() && cardMap.get((Integer) i).getSuit().contentEquals(castingCard.getSuit()))
                            || (cardMap.get((Integer) i).getSuit().contentEquals("k") && !castingCard.getSuit().contentEquals("k"))) {

                        castingCard = cardMap.get((Integer) i);
                    }
                }

                if (castingCard == null) {
                    castingCard = cardMap.get((Integer) i);
                }

                if (callignCard == null)
                    callignCard = cardMap.get((Integer) i);
            }

            ArrayList<PlayingCardView> sameTypeArray = new ArrayList();
            String callingSuit;
            if (callignCard.getSuit().contentEquals("l")) {
                callingSuit = "l";
                sameTypeArray = spadeCards;
            } else if (callignCard.getSuit().contentEquals("f")) {
                callingSuit = "f";
                sameTypeArray = diamondCards;
            } else if (callignCard.getSuit().contentEquals("k")) {
                callingSuit = "k";
                sameTypeArray = blackCards;
            } else if (callignCard.getSuit().contentEquals("c")) {
                callingSuit = "c";
                sameTypeArray = heartsCards;
            } else {
                callingSuit = "";
            }

            // Holding the led suit: when no trump has taken the lead, or when trumps were led,
            // play a card that cannot be beaten, using the same rank ladder as for a lead.
            if (sameTypeArray.size() > 0 && castingCard != null) {

                // Play the highest card of the led suit that can no longer be beaten
                if (callingSuit.contentEquals("f") && !castingCard.getSuit().contentEquals("k")) {
                    if (sameTypeArray.contains(card14f)) {
                        return card14f;
                    } else if (sameTypeArray.contains(card13f) && remianingCards.contains(card14f)) {
                        return card13f;
                    } else if (sameTypeArray.contains(card12f) && remianingCards.contains(card14f) && remianingCards.contains(card13f)) {
                        return card12f;
                    } else if (sameTypeArray.contains(card11f) && remianingCards.contains(card14f) && remianingCards.contains(card13f) && remianingCards.contains(card12f)) {
                        return card11f;
                    }
                } else if (callingSuit.contentEquals("l") && !castingCard.getSuit().contentEquals("k")) {
                    if (sameTypeArray.contains(card14l)) {
                        return card14l;
                    } else if (sameTypeArray.contains(card13l) && remianingCards.contains(card14l)) {
                        return card13l;
                    } else if (sameTypeArray.contains(card12l) && remianingCards.contains(card14l) && remianingCards.contains(card13l)) {
                        return card12l;
                    } else if (sameTypeArray.contains(card11l) && remianingCards.contains(card14l) && remianingCards.contains(card13l) && remianingCards.contains(card12l)) {
                        return card11l;
                    }
                } else if (callingSuit.contentEquals("c") && !castingCard.getSuit().contentEquals("k")) {
                    if (sameTypeArray.contains(card14c)) {
                        return card14c;
                    } else if (sameTypeArray.contains(card13c) && remianingCards.contains(card14c)) {
                        return card13c;
                    } else if (sameTypeArray.contains(card12c) && remianingCards.contains(card14c) && remianingCards.contains(card13c)) {
                        return card12c;
                    } else if (sameTypeArray.contains(card11c) && remianingCards.contains(card14c) && remianingCards.contains(card13c) && remianingCards.contains(card12c)) {
                        return card11c;
                    }
                } else if (callingSuit.contentEquals("k")) {
                    if (sameTypeArray.contains(card14k)) {
                        return card14k;
                    } else if (sameTypeArray.contains(card13k) && remianingCards.contains(card14k)) {
                        return card13k;
                    } else if (sameTypeArray.contains(card12k) && remianingCards.contains(card14k) && remianingCards.contains(card13k)) {
                        return card12k;
                    } else if (sameTypeArray.contains(card11k) && remianingCards.contains(card14k) && remianingCards.contains(card13k) && remianingCards.contains(card12k)) {
                        return card11k;
                    }
                }

                // Otherwise sort the led suit from low to high and play the lowest card ranked
                // above the current winner. If none is higher, play the lowest card of the suit.
                try {
                    Collections.sort(sameTypeArray, new Comparator() {

                        public int compareByRank(PlayingCardView cardA, PlayingCardView cardB) {

                            if (cardA.getRank() > cardB.getRank())
                                return 1;
                            else if (cardA.getRank() < cardB.getRank())
                                return -1;
                            else
                                return 0;
                        }

                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareByRank((PlayingCardView) o1, (PlayingCardView) o2);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < sameTypeArray.size(); i++) {
                    if (sameTypeArray.get(i).getRank() > castingCard.getRank()) {
                        return sameTypeArray.get(i);
                    }
                }
                return sameTypeArray.get(0);
            } else {
                // Void in the led suit but holding trumps. Against a trump winner, play the lowest
                // trump above it. If none is higher, discard the lowest non-ace non-trump when
                // trumps were not led, or the lowest trump when they were. Against a non-trump
                // winner, the lowest trump wins the trick.
                if (blackCards.size() > 0) {
                    try {
                        Collections.sort(blackCards, new Comparator() {

                            public int compareByRank(PlayingCardView cardA, PlayingCardView cardB) {

                                if (cardA.getRank() > cardB.getRank())
                                    return 1;
                                else if (cardA.getRank() < cardB.getRank())
                                    return -1;
                                else
                                    return 0;
                            }

                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByRank((PlayingCardView) o1, (PlayingCardView) o2);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (castingCard != null && castingCard.getSuit().contentEquals("k")) {

                        for (int j = 0; j < blackCards.size(); j++) {
                            if (blackCards.get(j).getRank() > castingCard.getRank()) {
                                return blackCards.get(j);
                            }
                        }

                        if (!callignCard.getSuit().contains("k")) {
                            for (int i = 0; i < cardGivenArray.size(); i++) {
                                if (cardGivenArray.get(i).getRank() != 14 && !cardGivenArray.get(i).getSuit().contains("k")) {
                                    return cardGivenArray.get(i);
                                }
                            }
                        } else {
                            return blackCards.get(0);
                        }
                    } else {
                        return blackCards.get(0);
                    }
                } else {

                    // Void in the led suit and holding no trumps: discard the lowest card that is
                    // not an ace.
                    try {
                        Collections.sort(cardGivenArray, new Comparator() {

                            public int compareByRank(PlayingCardView cardA, PlayingCardView cardB) {

                                if (cardA.getRank() > cardB.getRank())
                                    return 1;
                                else if (cardA.getRank() < cardB.getRank())
                                    return -1;
                                else
                                    return 0;
                            }

                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByRank((PlayingCardView) o1, (PlayingCardView) o2);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    for (int i = 0; i < cardGivenArray.size(); i++) {
                        if (cardGivenArray.get(i).getRank() != 14)
                            return cardGivenArray.get(i);
                    }
                }
                return cardGivenArray.get(0);
            }
        } else if (cardMap.size() == 3) {
            PlayingCardView castingCard = null;


            PlayingCardView callignCard = null;


            Set s1 = cardMap.keySet();
            for (Object i : s1) {
                if (castingCard != null && cardMap.get((Integer) i) != null) {
                    if (
                            cardMap.get((Integer) i).getCardString().contentEquals("k-14") ||
                                    (cardMap.get((Integer) i).getRank() == 14 && cardMap.get((Integer) i).getSuit().contentEquals(castingCard.getSuit()))
                                    || (cardMap.get((Integer) i).getRank() > castingCard.getRank() && cardMap.get((Integer) i).getSuit().contentEquals(castingCard.getSuit()))
                                    || (cardMap.get((Integer) i).getSuit().contentEquals("k") && !castingCard.getSuit().contentEquals("k"))

                    ) {
                        castingCard = cardMap.get((Integer) i);
                    }
                }

                if (castingCard == null) {
                    castingCard = cardMap.get((Integer) i);
                }
                if (callignCard == null)
                    callignCard = cardMap.get((Integer) i);
            }

            ArrayList<PlayingCardView> sameTypeArray = new ArrayList();
            if (callignCard.getSuit().contentEquals("l")) {
                sameTypeArray = spadeCards;
            } else if (callignCard.getSuit().contentEquals("f")) {
                sameTypeArray = diamondCards;
            } else if (callignCard.getSuit().contentEquals("k")) {
                sameTypeArray = blackCards;
            } else if (callignCard.getSuit().contentEquals("c")) {
                sameTypeArray = heartsCards;
            }

            if (sameTypeArray.size() > 0) {

                try {
                    Collections.sort(sameTypeArray, new Comparator() {

                        public int compareByRank(PlayingCardView cardA, PlayingCardView cardB) {

                            if (cardA.getRank() > cardB.getRank())
                                return 1;
                            else if (cardA.getRank() < cardB.getRank())
                                return -1;
                            else
                                return 0;
                        }

                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareByRank((PlayingCardView) o1, (PlayingCardView) o2);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If a trump has already beaten a non-trump lead, following suit cannot win, so
                // the lowest card of the led suit is played. Otherwise the bot takes the trick as
                // cheaply as it can, with the lowest led-suit card above the winner.
                if (castingCard != null && (castingCard.getSuit().contentEquals("k") && !callignCard.getSuit().contentEquals(castingCard.getSuit()))) {
                    return sameTypeArray.get(0);
                } else {
                    for (int i = 0; i < sameTypeArray.size(); i++) {
                        if (castingCard != null && sameTypeArray.get(i).getRank() > castingCard.getRank()) {
                            return sameTypeArray.get(i);
                        }
                    }
                }
                return sameTypeArray.get(0);
            } else {
                // The void-suit branches here work the same way as in the one-or-two-cards case
                // above.
                if (blackCards.size() > 0) {
                    try {
                        Collections.sort(blackCards, new Comparator() {

                            public int compareByRank(PlayingCardView cardA, PlayingCardView cardB) {

                                if (cardA.getRank() > cardB.getRank())
                                    return 1;
                                else if (cardA.getRank() < cardB.getRank())
                                    return -1;
                                else
                                    return 0;
                            }

                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByRank((PlayingCardView) o1, (PlayingCardView) o2);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (castingCard != null && castingCard.getSuit().contentEquals("k")) {
                        for (int j = 0; j < blackCards.size(); j++) {
                            if (blackCards.get(j).getRank() > castingCard.getRank()) {
                                return blackCards.get(j);
                            }
                        }
                        if (!callignCard.getSuit().contains("k")) {
                            for (int i = 0; i < cardGivenArray.size(); i++) {
                                if (cardGivenArray.get(i).getRank() != 14 && !cardGivenArray.get(i).getSuit().contains("k")) {
                                    return cardGivenArray.get(i);
                                }
                            }
                        } else {
                            return blackCards.get(0);
                        }
                    } else {
                        return blackCards.get(0);
                    }
                } else {

                    try {
                        Collections.sort(cardGivenArray, new Comparator() {

                            public int compareByRank(PlayingCardView cardA, PlayingCardView cardB) {

                                if (cardA.getRank() > cardB.getRank())
                                    return 1;
                                else if (cardA.getRank() < cardB.getRank())
                                    return -1;
                                else
                                    return 0;
                            }

                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByRank((PlayingCardView) o1, (PlayingCardView) o2);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    for (int i = 0; i < cardGivenArray.size(); i++) {
                        if (cardGivenArray.get(i).getRank() != 14)
                            return cardGivenArray.get(i);
                    }
                }

                return cardGivenArray.get(0);
            }
        }

        return cardGivenArray.get(0);
    }

    /**
     * Estimates how many tricks a hand will take, for bidding. Each "k" above 8 counts one, each
     * ace (rank 14) counts one, and a 13 counts one only under the suit-run test below. The result
     * is never less than 1.
     */
    private int countHandValue(ArrayList<PlayingCardView> playerCards) {
        int count = 0;
        int count_black = 0;
        for (int i = 0; i < playerCards.size(); i++) {
            PlayingCardView pcv = playerCards.get(i);
            if (pcv.getSuit().contentEquals("k")) {
                if (pcv.getRank() <= 8) {
                    count_black++;
                } else {
                    count++;
                }
            } else if (pcv.getRank() == 14) {
                count++;
            } else if (pcv.getRank() == 13) {

                // The run test looks at the whole hand, not only this king's suit. It counts
                // neighbouring list positions that share a suit, and the king counts only when
                // there are 2 or 3 such pairs. Because it counts neighbours, the result depends on
                // the order of the list.
                int count_sameSuit = 0;
                for (int j = 0; j < playerCards.size() - 1; j++) {
                    if (playerCards.get(j + 1).getSuit().contentEquals(playerCards.get(j).getSuit())) {
                        count_sameSuit++;
                    }
                }
                if (count_sameSuit < 4 && count_sameSuit > 1) {
                    count++;
                }

            } else {
                continue;
            }
        }

        // Every two low trump cards count as one more trick, rounded up
        if (count_black / 2 != 0) {
            // One low trump adds nothing, because 1 / 2 is 0. Two add 1, three add 2, four add 2
            // and five add 3.
            int a = count_black / 2;
            if (count_black % 2 == 0) {
                count = count + a;
            } else {
                count = count + a + 1;
            }
        }

        // An estimate of 0 becomes 1, so a bot never bids 0.
        if (count == 0) {
            count = count + 1;
        }
        return count;

    }

    /**
     * Returns the position in seat 0's hand of a card with the same card string, or -1 when there
     * is none.
     */
    private int indexInPlayerHand(PlayingCardView card) {

        int resultPos = -1;
        int len = playerSeats.get(0).getCards().size();
        for (int i = 0; i < len; i++) {
            if (((PlayingCardView) playerSeats.get(0).getCards().get(i)).getCardString().contentEquals(card.getCardString())) {

                return i;
            }
        }
        return resultPos;
    }

    /**
     * Symmetric integer offsets, one per position. Even counts step by 80 and odd counts by 90,
     * with the step growing by 1 from the fourth step on; odd counts also get a 0 in the middle.
     * Four positions give -160, -80, 80, 160; three give -90, 0, 90; eight reach 321.
     */
    public static ArrayList buildSeatOffsets(int playCount) {
        int offset = 0;
        ArrayList result = new ArrayList();
        if (playCount % 2 == 0) {
            for (int i = 0; i < (playCount / 2); i++) {
                if (i >= 3)
                    offset = offset + 81;
                else
                    offset = offset + 80;
                result.add(offset);
                result.add(0, -offset);
            }
        } else {
            result.add(0);
            for (int i = 0; i < (playCount / 2); i++) {
                if (i >= 3)
                    offset = offset + 91;
                else
                    offset = offset + 90;
                result.add(offset);
                result.add(0, -offset);
            }
        }
        return result;
    }

    // Creates the four seats: the current player at seat 0 and three bots
    private void setupPlayers() {
        // Kept so seat 0's turn and bid can vibrate the device.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Shuffle the bot nicknames
        List nicknamesList = Arrays.asList(BotProfiles.nicknames);
        // The names are copied into an ArrayList before shuffling. An Arrays.asList view writes
        // through to its array, so shuffling it directly would reorder BotProfiles.nicknames
        // itself.
        ArrayList input = new ArrayList(nicknamesList);
        Collections.shuffle(input);
        // GameState.bid holds the number of rounds per game. betText shows round/bid, and
        // finishRound ends the game when the score history reaches this count.
        GameState.getInstance().bid = gameMode;

        // Shuffle the avatar images for the bots
        ArrayList<Integer> avatarImageNumber = new ArrayList<>();

        // Only the first three shuffled avatar indices are used, one per bot, so no two bots share
        // an avatar.
        for (int i = 0; i < BotProfiles.avatarIds.length; i++) {
            avatarImageNumber.add(i);
        }
        Collections.shuffle(avatarImageNumber);

        {
            // Seat of the current player
            FrameLayout bid_container = (FrameLayout) findViewById(ResourceIds2.bid_container);
            FrameLayout avatar_container = (FrameLayout) findViewById(ResourceIds2.avatar_container);
            RoundedImageView playerPicture = (RoundedImageView) findViewById(ResourceIds2.imgPlayer2);
            FrameLayout user_name_container = (FrameLayout) findViewById(ResourceIds2.user_name_container);
            TextView username = (TextView) findViewById(ResourceIds2.txtPlayerName1);
            ImageView flag = (ImageView) findViewById(ResourceIds2.imgCountryFlag2);
            TextView txtSeatNumber = (TextView) findViewById(ResourceIds2.txtSeatNumber2);
            LinearLayout txtFullCallBreak2 = (LinearLayout) findViewById(ResourceIds2.txtFullCallBreak2);
            ImageView card_request_negative_ = (ImageView) findViewById(ResourceIds2.card_request_negative);
            TextView card_request_re_accept_ = (TextView) findViewById(ResourceIds2.card_request_re_accept);
            TextView txtUserCallBreak = (TextView) findViewById(ResourceIds2.txtUserCallBreak2);
            LottieAnimationView bid_status_righttoleft_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_righttoleft_animation);
            LottieAnimationView bid_status_lefttoright_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_lefttoright_animation);
            PlayerView player0 = new PlayerView(bid_container, avatar_container, playerPicture, user_name_container, username, flag, txtSeatNumber, txtFullCallBreak2, card_request_negative_, card_request_re_accept_, txtUserCallBreak, bid_status_righttoleft_animation,
                    bid_status_lefttoright_animation, 0);

            String nickName = GamePreferences.getNickname();
            // Seat 0 starts with the stored balance read through getDurationLimit. Its avatar
            // argument is -1, because its picture comes from loadProfileImage instead.
            long bid = GamePreferences.getDurationLimit();
            PlayerSeat playerSeat = new PlayerSeat(this, 0, nickName, bid, -1);

            BitmapUtils.loadProfileImage(this, (ImageView) findViewById(ResourceIds2.imgPlayer2));

            playerSeat.setView(player0);
            playerSeats.put(0, playerSeat);
        }

        {
            FrameLayout bid_container = (FrameLayout) findViewById(ResourceIds2.bid_container2);
            FrameLayout avatar_container = (FrameLayout) findViewById(ResourceIds2.avatar_container2);
            RoundedImageView playerPicture = (RoundedImageView) findViewById(ResourceIds2.imgPlayer5);
            FrameLayout user_name_container = (FrameLayout) findViewById(ResourceIds2.user_name_container2);
            TextView username = (TextView) findViewById(ResourceIds2.txtPlayerName3);
            ImageView flag = (ImageView) findViewById(ResourceIds2.imgCountryFlag5);
            TextView txtSeatNumber = (TextView) findViewById(ResourceIds2.txtSeatNumber5);
            LinearLayout txtFullCallBreak2 = (LinearLayout) findViewById(ResourceIds2.txtFullCallBreak5);
            ImageView card_request_negative_ = (ImageView) findViewById(ResourceIds2.card_request_negative2);
            TextView card_request_re_accept_ = (TextView) findViewById(ResourceIds2.card_request_re_accept2);
            TextView txtUserCallBreak = (TextView) findViewById(ResourceIds2.txtUserCallBreak5);
            LottieAnimationView bid_status_righttoleft_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_righttoleft_animation2);
            LottieAnimationView bid_status_lefttoright_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_lefttoright_animation2);
            PlayerView player1 = new PlayerView(bid_container, avatar_container, playerPicture, user_name_container, username, flag, txtSeatNumber, txtFullCallBreak2, card_request_negative_, card_request_re_accept_, txtUserCallBreak, bid_status_righttoleft_animation,
                    bid_status_lefttoright_animation, 3);

            // The bots use the shuffled names at positions 3, 2 and 1, so the nickname list needs
            // at least four entries.
            String rightOpponentNickName = (String) input.get(3);
            // Bot chips are a random 21 to 50 stakes, because nextInt(30) returns 0 to 29. With
            // betAmount 100 this gives 2100 to 5000.
            long rightOpponentBid = (long) ((long) (50 - new Random().nextInt(30)) * betAmount);
            int rightOpponentAvatar = BotProfiles.avatarIds[(int) avatarImageNumber.get(0)];
            PlayerSeat rightOpponent = new PlayerSeat(this, 3, rightOpponentNickName, rightOpponentBid, rightOpponentAvatar);
            rightOpponent.setView(player1);
            playerSeats.put(3, rightOpponent);
        }

        {
            FrameLayout bid_container = (FrameLayout) findViewById(ResourceIds2.bid_container3);
            FrameLayout avatar_container = (FrameLayout) findViewById(ResourceIds2.avatar_container3);
            RoundedImageView playerPicture = (RoundedImageView) findViewById(ResourceIds2.imgPlayer3);
            FrameLayout user_name_container = (FrameLayout) findViewById(ResourceIds2.user_name_container3);
            TextView username = (TextView) findViewById(ResourceIds2.txtPlayerName2);
            ImageView flag = (ImageView) findViewById(ResourceIds2.imgCountryFlag3);
            TextView txtSeatNumber = (TextView) findViewById(ResourceIds2.txtSeatNumber3);
            LinearLayout txtFullCallBreak2 = (LinearLayout) findViewById(ResourceIds2.txtFullCallBreak3);
            ImageView card_request_negative_ = (ImageView) findViewById(ResourceIds2.card_request_negative3);
            TextView card_request_re_accept_ = (TextView) findViewById(ResourceIds2.card_request_re_accept3);
            TextView txtUserCallBreak = (TextView) findViewById(ResourceIds2.txtUserCallBreak3);
            LottieAnimationView bid_status_righttoleft_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_righttoleft_animation3);
            LottieAnimationView bid_status_lefttoright_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_lefttoright_animation3);
            PlayerView player2 = new PlayerView(bid_container, avatar_container, playerPicture, user_name_container, username, flag, txtSeatNumber, txtFullCallBreak2, card_request_negative_, card_request_re_accept_, txtUserCallBreak, bid_status_righttoleft_animation,
                    bid_status_lefttoright_animation, 2);

            String oppositeOpponentNickName = (String) input.get(2);
            long oppositeOpponentBid = (long) ((long) (50 - new Random().nextInt(30)) * betAmount);
            int oppositeOpponentAvatar = BotProfiles.avatarIds[(int) avatarImageNumber.get(1)];
            PlayerSeat oppositeOpponent = new PlayerSeat(this, 2, oppositeOpponentNickName, oppositeOpponentBid, oppositeOpponentAvatar);
            oppositeOpponent.setView(player2);
            playerSeats.put(2, oppositeOpponent);
        }

        {
            FrameLayout bid_container = (FrameLayout) findViewById(ResourceIds2.bid_container4);
            FrameLayout avatar_container = (FrameLayout) findViewById(ResourceIds2.avatar_container4);
            RoundedImageView playerPicture = (RoundedImageView) findViewById(ResourceIds2.imgPlayer4);
            FrameLayout user_name_container = (FrameLayout) findViewById(ResourceIds2.user_name_container4);
            TextView username = (TextView) findViewById(ResourceIds2.txtPlayerName4);
            ImageView flag = (ImageView) findViewById(ResourceIds2.imgCountryFlag4);
            TextView txtSeatNumber = (TextView) findViewById(ResourceIds2.txtSeatNumber4);
            LinearLayout txtFullCallBreak2 = (LinearLayout) findViewById(ResourceIds2.txtFullCallBreak4);
            ImageView card_request_negative_ = (ImageView) findViewById(ResourceIds2.card_request_negative4);
            TextView card_request_re_accept_ = (TextView) findViewById(ResourceIds2.card_request_re_accept4);
            TextView txtUserCallBreak = (TextView) findViewById(ResourceIds2.txtUserCallBreak4);
            LottieAnimationView bid_status_righttoleft_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_righttoleft_animation4);
            LottieAnimationView bid_status_lefttoright_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_lefttoright_animation4);
            PlayerView player3 = new PlayerView(bid_container, avatar_container, playerPicture, user_name_container, username, flag, txtSeatNumber, txtFullCallBreak2, card_request_negative_, card_request_re_accept_, txtUserCallBreak, bid_status_righttoleft_animation,
                    bid_status_lefttoright_animation, 1);

            String leftOpponentNickName = (String) input.get(1);
            long leftOpponentBid = (long) ((long) (50 - new Random().nextInt(30)) * betAmount);
            int leftOpponentAvatar = BotProfiles.avatarIds[(int) avatarImageNumber.get(2)];
            PlayerSeat leftOpponent = new PlayerSeat(this, 1, leftOpponentNickName, leftOpponentBid, leftOpponentAvatar);
            leftOpponent.setView(player3);
            playerSeats.put(1, leftOpponent);
        }
    }

    /**
     * Creates both schedulers. adHelper runs delayed game steps. UiUtils.handler is shared through
     * a static field and receives the numbered messages that move the game along: 32 a seat's
     * turn, 33 the bid order, 34 the next round or game, 35 to 37 leaving, and 38 an amount popup.
     */
    private void initHandlers() {

        adHelper = new Scheduler(this, "GameHandler");

        UiUtils.handler = new Scheduler(this, "PlayingHandler") {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 32) {

                    // A card was played by the seat given in "c_si"
                    GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
                    // From here on awaitingInput stays true until a new round or game begins.
                    awaitingInput = true;
                    refreshPlayerSeats();

                    try {
                        final int seatIndex = new JSONObject(msg.obj.toString()).getInt("c_si");

                        playerSeats.get(seatIndex).notifyListenerA();

                        if (seatIndex == 0) {

                            // No cards left in the current player's hand: the round is over
                            if (playerSeats.get(0).getCards().size() == 0) {

                                finishRound();
                            } else {

                                // The undo (action) button shows on the player's turn once
                                // dealtCards holds a finished trick; playing a card hides it.
                                if (dealtCards.size() > 0)
                                    actionButton.setVisibility(View.VISIBLE);

                                // Seat 0 acts by touch. handleTurnState(1) sets the turn flag, and
                                // 100 ms later it enables only the legal cards.
                                handleTurnState(1);
                            }
                        } else {
                            // Other seats play automatically after a short delay
                            if (adHelper != null) {
                                adHelper.schedule(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The hand is checked again after the 200 ms delay. An
                                        // empty bot hand ends the round instead of playing.
                                        if (playerSeats.get(seatIndex).getCards().size() > 0) {
                                            PlayingCardView cardView = pickBotCard(playerSeats.get(seatIndex).getCards(), seatIndex);
                                            playCardFromHand(seatIndex, cardView.getCardString());
                                        } else {
                                            finishRound();
                                        }

                                    }
                                }, 200L);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 33) {

                    // Builds the turn order from the given seat up to the dealer's seat
                    try {
                        int seatIndex = new JSONObject(msg.obj.toString()).getInt("c_si");
                        // Appends seats from c_si upward, wrapping from 3 back to 0, and stops
                        // before the dealer's seat. For example, c_si 2 with dealer 1 appends 2,
                        // 3, 0. If c_si equals the dealer, the do-while still runs once and
                        // appends all four seats. Entries are added to whatever trickCards already
                        // holds.
                        do {

                            trickCards.add(seatIndex);
                            seatIndex++;

                            if (seatIndex == 4) seatIndex = 0;
                        } while (seatIndex != GameState.getInstance().dealer);

                        // turn restarts at 0 so nextBid begins with the first seat of the order
                        // just built.
                        GameState.getInstance().turn = 0;
                        nextBid();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 34) {

                    Log.d(logTag, "handleMessage: NEW_ROUND_BEGINS");
                    awaitingInput = false;
                    startNewRound();
                } else if (msg.what == 35) {
                    // Message 35 comes from the score card's leave button.
                    // Home_Screen.refreshPending is set after exitGame has run.
                    exitGame();
                    Home_Screen.refreshPending = true;
                } else if (msg.what == 36) {
                    // Message 36, sent from the exit dialog, leaves with music and sound muted.
                    // Message 37 leaves with both unmuted.
                    UiUtils.musicMuted = true;
                    UiUtils.soundMuted = true;
                    Home_Screen.refreshPending = true;
                    exitGame();
                } else if (msg.what == 37) {
                    UiUtils.musicMuted = false;
                    UiUtils.soundMuted = false;
                    exitGame();
                } else if (msg.what == 38) {
                    showAmountPopup(0, (int) GamePreferences.getSoundVolume() * 100, true, null);
                }
            }
        };
    }

    // Compares by rank; a card of suit "k" ranks above cards of any other suit
    private static int compareCards(PlayingCardView a, PlayingCardView b) {
        // Worked cases: k-2 against f-10 gives 1, f-5 against f-9 gives -1, and f-9 against l-9
        // gives 0.
        return a.getRank() <= b.getRank() && (!a.getSuit().contentEquals("k") || b.getSuit().contentEquals("k")) ?
                a.getRank() < b.getRank() ? -1 : 0 : 1;
    }

    /**
     * Builds an invisible card view from a card string. pickBotCard uses these as probes for
     * contains() checks; they are not added to any layout.
     */
    private PlayingCardView createCardView(String cardName) {
        PlayingCardView cardView = new PlayingCardView(this);
        cardView.setCard(cardName, getCardSize()[1], getCardSize()[0]);
        cardView.setVisibility(View.INVISIBLE);
        return cardView;
    }

    /**
     * Sizes the settings dialog from UiUtils.getSize and wires its controls. These are the music,
     * background and level toggles, help, quit, coin store and close, plus three option rows:
     * table theme, card back, and a second five-option row. Width ratios keep each image's aspect,
     * so the title area is closeSize tall and closeSize * 559 / 347 wide.
     */
    private void layoutSettingsDialog(Dialog dialog) {
        ((ImageView) dialog.findViewById(ViewIds.iv_gpsbg)).setBackgroundColor(getResources().getColor(ColorRes.settingsBackground));
        // Title art is 347 units tall and 559 wide, scaled through UiUtils.getSize.
        int closeSize = UiUtils.getSize(347);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) dialog.findViewById(ViewIds.tv_upper).getLayoutParams();
        titleParams.height = closeSize;
        titleParams.width = closeSize * 559 / 347;

        //title
        ((FrameLayout.LayoutParams) dialog.findViewById(ViewIds.txt_title).getLayoutParams()).topMargin = UiUtils.getSize(-5);

        ((MyTitleTextView) dialog
                .findViewById(ViewIds.txt_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getSize(25));

        ((MyTitleTextView) dialog
                .findViewById(ViewIds.txt_title)).setTypeface(UiUtils.titleFont);
        ((MyTitleTextView) dialog
                .findViewById(ViewIds.txt_title)).setPadding(0, 0, 0, UiUtils.getSize(5));

        //close
        int A = UiUtils.getSize(57);
        // The close button hangs over the right edge: its right margin is -15/57 of its height.
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) dialog.findViewById(ViewIds.btn_close_dlg).getLayoutParams();
        closeParams.height = A;
        closeParams.width = A * 54 / 57;
        closeParams.rightMargin = A * -15 / 57;
        //bg
        int heightButtons = UiUtils.getSize(256);
        FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) dialog.findViewById(ViewIds.iv_total_player_ys).getLayoutParams();
        bgParams.height = heightButtons;
        bgParams.width = heightButtons * 498 / 256;
        bgParams.topMargin = heightButtons * 7 / 256;

        ((FrameLayout.LayoutParams) dialog.findViewById(ViewIds.tv_upper_divider).getLayoutParams()).setMargins(UiUtils.getSize(10), UiUtils.getSize(55), UiUtils.getSize(10), UiUtils.getSize(5));

        ((TextView) dialog.findViewById(ViewIds.tv_player_be)).setTypeface(UiUtils.textFont);
        ((TextView) dialog.findViewById(ViewIds.tv_player_be)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getSize(25));

        // Four player buttons, 36 units tall and 71 wide, keeping the art's ratio.
        ImageView[] playerButtons = new ImageView[]{(ImageView) dialog.findViewById(ViewIds.iv_two_playes), (ImageView) dialog.findViewById(ViewIds.iv_three_playes), (ImageView) dialog.findViewById(ViewIds.iv_for_playes), (ImageView) dialog.findViewById(ViewIds.iv_five_playes)};
        for (int i = 0; i < 4; i++) {
            View view = playerButtons[i];
            int size = UiUtils.getSize(36);
            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            itemParams.height = size;
            itemParams.width = size * 71 / 36;
        }
        ImageView[] indicators = new ImageView[]{(ImageView) dialog.findViewById(ViewIds.iv_gold_2_prs), (ImageView) dialog.findViewById(ViewIds.iv_gold_3_prs), (ImageView) dialog.findViewById(ViewIds.iv_gold_4_prs), (ImageView) dialog.findViewById(ViewIds.iv_gold_5_prs)};
        for (int i = 0; i < 4; i++) {
            View view = indicators[i];
            int size = UiUtils.getSize(18);
            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            itemParams.width = size;
            itemParams.height = size;
            itemParams.topMargin = size * 5 / 18;
        }
        ((TextView) dialog.findViewById(ViewIds.tv_number_of_player)).setTypeface(UiUtils.textFont);
        ((TextView) dialog.findViewById(ViewIds.tv_number_of_player)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getSize(25));
        ((TextView) dialog.findViewById(ViewIds.tv_number_of_round)).setTypeface(UiUtils.textFont);
        ((TextView) dialog.findViewById(ViewIds.tv_number_of_round)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getSize(25));
        ImageView[] roundButtons = new ImageView[]{(ImageView) dialog.findViewById(ViewIds.iv_gold_2_p_1), (ImageView) dialog.findViewById(ViewIds.iv_gold_2_p_2), (ImageView) dialog.findViewById(ViewIds.iv_gold_2_p_3), (ImageView) dialog.findViewById(ViewIds.iv_gold_2_p_4),
                (ImageView) dialog.findViewById(ViewIds.iv_gold_2_p_5), (ImageView) dialog.findViewById(ViewIds.iv_gold_5_p_1), (ImageView) dialog.findViewById(ViewIds.iv_gold_5_p_2), (ImageView) dialog.findViewById(ViewIds.iv_gold_5_p_3), (ImageView) dialog.findViewById(ViewIds.iv_gold_5_p_4), (ImageView) dialog.findViewById(ViewIds.iv_gold_5_p_5)};
        for (int i = 0; i < 10; i++) {
            View view = roundButtons[i];
            int size = UiUtils.getSize(53);
            FrameLayout.LayoutParams itemParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            itemParams.height = size;
            itemParams.width = size * 43 / 53;
        }
        FrameLayout[] roundFrames = new FrameLayout[]{(FrameLayout) dialog.findViewById(ViewIds.frmGold2p1), (FrameLayout) dialog.findViewById(ViewIds.frmGold2p2), (FrameLayout) dialog.findViewById(ViewIds.frmGold2p3), (FrameLayout) dialog.findViewById(ViewIds.frmGold2p4), (FrameLayout) dialog.findViewById(ViewIds.frmGold2p5),
                (FrameLayout) dialog.findViewById(ViewIds.frmGold5p1), (FrameLayout) dialog.findViewById(ViewIds.frmGold5p2), (FrameLayout) dialog.findViewById(ViewIds.frmGold5p3), (FrameLayout) dialog.findViewById(ViewIds.frmGold5p4), (FrameLayout) dialog.findViewById(ViewIds.frmGold5p5)};
        for (int i = 0; i < 10; i++) {
            View view = roundFrames[i];
            int size = UiUtils.getSize(15);
            FrameLayout.LayoutParams itemParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            itemParams.width = size;
            itemParams.height = size;
            itemParams.topMargin = size * 10 / 15;
        }
        ImageView[] selectDots = new ImageView[]{(ImageView) dialog.findViewById(ViewIds.iv_select_point_one), (ImageView) dialog.findViewById(ViewIds.iv_select_point_two), (ImageView) dialog.findViewById(ViewIds.iv_select_point_three), (ImageView) dialog.findViewById(ViewIds.iv_select_point_four),
                (ImageView) dialog.findViewById(ViewIds.iv_select_point_five), (ImageView) dialog.findViewById(ViewIds.iv_select_point_six), (ImageView) dialog.findViewById(ViewIds.iv_select_point_seven), (ImageView) dialog.findViewById(ViewIds.iv_select_point_eight),
                (ImageView) dialog.findViewById(ViewIds.iv_select_point_nine), (ImageView) dialog.findViewById(ViewIds.iv_select_point_ten)};
        for (int i = 0; i < 10; i++) {
            View view = selectDots[i];
            int size = UiUtils.getSize(10);
            FrameLayout.LayoutParams itemParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            itemParams.width = size;
            itemParams.height = size;
        }
        ImageView[] switchThumbs = new ImageView[]{(ImageView) dialog.findViewById(ViewIds.iv_setting_quit), (ImageView) dialog.findViewById(ViewIds.iv_setting_Music), (ImageView) dialog.findViewById(ViewIds.iv_setting_bg), (ImageView) dialog.findViewById(ViewIds.iv_setting_vibenter), (ImageView) dialog.findViewById(ViewIds.iv_setting_help), (ImageView) dialog.findViewById(ViewIds.iv_setting_sound)};
        for (int i = 0; i < 6; i++) {
            View view = switchThumbs[i];
            int size = UiUtils.getSize(70);
            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            itemParams.height = size;
            itemParams.width = size * 65 / 70;
        }
        TextView[] roundLabels = new TextView[]{(TextView) dialog.findViewById(ViewIds.tv_setting_sound), (TextView) dialog.findViewById(ViewIds.tv_setting_music), (TextView) dialog.findViewById(ViewIds.tv_cardtype),
                (TextView) dialog.findViewById(ViewIds.tv_setting_bg), (TextView) dialog.findViewById(ViewIds.tv_setting_help), (TextView) dialog.findViewById(ViewIds.tv_hepparty)};
        for (int i = 0; i < 6; i++) {
            TextView view = roundLabels[i];
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    UiUtils.getSize(18));
            view.setTypeface(UiUtils.textFont);
        }

        int sizeRadioGroup = UiUtils.getSize(48);
        FrameLayout.LayoutParams radioGroupParams = (FrameLayout.LayoutParams) dialog.findViewById(ViewIds.rg_whnwhr).getLayoutParams();
        radioGroupParams.height = sizeRadioGroup;

        ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_when)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getSize(20));
        ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_when)).setTypeface(UiUtils.textFont);
        ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_hnd)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getSize(20));
        ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_hnd)).setTypeface(UiUtils.textFont);


        ((RadioGroup) dialog.findViewById(ViewIds.rg_whnwhr)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgManageHand, int checkedId) {
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.buttonClick);
                // Choosing rb_when shows ll_circle and hides llHand; rb_hnd does the opposite. The
                // chosen button gets the selected outline colour and the other the normal one.
                if (checkedId == ViewIds.rb_when) {
                    ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_when)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_hnd)).setOutlineColor(getResources().getColor(ColorRes.outlineNormal));
                    dialog.findViewById(ViewIds.ll_circle).setVisibility(View.VISIBLE);
                    dialog.findViewById(ViewIds.llHand).setVisibility(View.GONE);

                } else if (checkedId == ViewIds.rb_hnd) {
                    ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_hnd)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_when)).setOutlineColor(getResources().getColor(ColorRes.outlineNormal));
                    dialog.findViewById(ViewIds.ll_circle).setVisibility(View.GONE);
                    dialog.findViewById(ViewIds.llHand).setVisibility(View.VISIBLE);
                }
            }
        });

        if (GamePreferences.isMusicOn()) {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_Music))
                    .setImageResource(ResourceIds.musicOn);
        } else {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_Music))
                    .setImageResource(ResourceIds.musicOff);
        }
        // Picks the image for the stored level. A value equal to none of the three levels leaves
        // the layout's default image.
        if (GamePreferences.getLevel() == UiUtils.levelLow) {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_vibenter))
                    .setImageResource(ResourceIds.levelLow);
        } else if (GamePreferences.getLevel() == UiUtils.levelMedium) {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_vibenter))
                    .setImageResource(ResourceIds.levelMedium);
        } else if (GamePreferences.getLevel() == UiUtils.levelHigh) {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_vibenter))
                    .setImageResource(ResourceIds.levelHigh);
        }
        if (GamePreferences.isBgOn()) {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_bg))
                    .setImageResource(ResourceIds.bgOn);
        } else {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_bg))
                    .setImageResource(ResourceIds.bgOff);
        }
        dialog.findViewById(ViewIds.iv_setting_Music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                if (GamePreferences.isMusicOn()) {

                    ((ImageView) dialog
                            .findViewById(ViewIds.iv_setting_Music))
                            .setImageResource(ResourceIds.musicOff);
                    GamePreferences.setMusicOn(false);
                } else {
                    GamePreferences.setMusicOn(true);
                    ((ImageView) dialog
                            .findViewById(ViewIds.iv_setting_Music))
                            .setImageResource(ResourceIds.musicOn);
                }


            }
        });
        dialog.findViewById(ViewIds.iv_setting_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                if (GamePreferences.isBgOn()) {

                    ((ImageView) dialog
                            .findViewById(ViewIds.iv_setting_bg))
                            .setImageResource(ResourceIds.bgOff);
                    GamePreferences.setBgOn(false);
                } else {
                    GamePreferences.setBgOn(true);
                    ((ImageView) dialog
                            .findViewById(ViewIds.iv_setting_bg))
                            .setImageResource(ResourceIds.bgOn);
                }


            }
        });
        dialog.findViewById(ViewIds.iv_setting_vibenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);

                // cycle through the three levels
                float val = GamePreferences.getLevel();
                // Low goes to medium, medium to high, and high back to low. A stored value
                // matching none of them is left unchanged.
                if (val == UiUtils.levelLow) {
                    GamePreferences.setLevel(UiUtils.levelMedium);
                    ((ImageView) dialog.findViewById(ViewIds.iv_setting_vibenter))
                            .setImageResource(ResourceIds.levelMedium);
                } else if (val == UiUtils.levelMedium) {
                    GamePreferences.setLevel(UiUtils.levelHigh);
                    ((ImageView) dialog.findViewById(ViewIds.iv_setting_vibenter))
                            .setImageResource(ResourceIds.levelHigh);
                } else if (val == UiUtils.levelHigh) {
                    GamePreferences.setLevel(UiUtils.levelLow);
                    ((ImageView) dialog.findViewById(ViewIds.iv_setting_vibenter))
                            .setImageResource(ResourceIds.levelLow);
                }

            }
        });
        dialog.findViewById(ViewIds.iv_setting_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 600 ms debounce on the shared lastClickTime, so a double tap cannot open the
                // help screen twice.
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                dialog.dismiss();
                Intent in = new Intent(CallBreakPlaying.this,
                        HelpScreen.class);
                in.putExtra("isFromMindi", UiUtils.MODE_FIVE);
                in.putExtra("isForPlay", true);
                startActivity(in);
                overridePendingTransition(AnimRes.screenEnter, AnimRes.screenExit);
            }
        });

        dialog.findViewById(ViewIds.iv_setting_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                dialog.dismiss();
                // The schedulers resume before the exit dialog appears, so the game keeps running
                // behind it.
                setSoundsPaused(false);
                showExitDialog();
            }
        });
        dialog.findViewById(ViewIds.iv_setting_sound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                // Opens the coin store with IsCoinsStore true and ads off, then closes this
                // dialog.
                openCoinMarket(true, false);

                dialog.dismiss();
            }
        });
        dialog.findViewById(ViewIds.btn_close_dlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                dialog.dismiss();
                setSoundsPaused(false);
            }
        });

        // player count selection
        final LinearLayout[] pnl_arr = new LinearLayout[4];
        pnl_arr[0] = (LinearLayout) dialog.findViewById(ViewIds.ll_twoprs);
        pnl_arr[1] = (LinearLayout) dialog
                .findViewById(ViewIds.ll_three_p);
        pnl_arr[2] = (LinearLayout) dialog.findViewById(ViewIds.ll_four_p);
        pnl_arr[3] = (LinearLayout) dialog.findViewById(ViewIds.ll_five_p);

        final ImageView[] gamecount_arr = new ImageView[4];

        gamecount_arr[0] = (ImageView) dialog.findViewById(ViewIds.iv_gold_2_prs);
        gamecount_arr[1] = (ImageView) dialog.findViewById(ViewIds.iv_gold_3_prs);
        gamecount_arr[2] = (ImageView) dialog.findViewById(ViewIds.iv_gold_4_prs);
        gamecount_arr[3] = (ImageView) dialog.findViewById(ViewIds.iv_gold_5_prs);
        // Shows the saved table theme when the dialog opens.
        setTurnIndicator(GamePreferences.getSelectedPosition(), gamecount_arr);


        for (int i = 0; i < 4; i++) {
            final int position = i;
            pnl_arr[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The option rows use a shorter 400 ms debounce.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 400) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                    setTurnIndicator(position, gamecount_arr);
                }
            });
        }

        // trump option selection
        final FrameLayout[] roundcount_pnl_arr = new FrameLayout[5];
        roundcount_pnl_arr[0] = (FrameLayout) dialog.findViewById(ViewIds.frmTrump1);
        roundcount_pnl_arr[1] = (FrameLayout) dialog.findViewById(ViewIds.frmTrump2);
        roundcount_pnl_arr[2] = (FrameLayout) dialog.findViewById(ViewIds.frmTrump3);
        roundcount_pnl_arr[3] = (FrameLayout) dialog
                .findViewById(ViewIds.frmTrump4);
        roundcount_pnl_arr[4] = (FrameLayout) dialog
                .findViewById(ViewIds.frmTrump5);


        final ImageView[] roundcount_arr = new ImageView[5];

        roundcount_arr[0] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_one);
        roundcount_arr[1] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_two);
        roundcount_arr[2] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_three);
        roundcount_arr[3] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_four);
        roundcount_arr[4] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_five);
        // Both five-option rows show their saved choice on open, and each of these calls also runs
        // continueGame.
        applyTrumpOption(GamePreferences.getTrumpOption(), roundcount_arr);

        for (int i = 0; i < 5; i++) {
            final int position = i;
            roundcount_pnl_arr[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 400) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                    applyTrumpOption(position, roundcount_arr);
                }
            });
        }

        // bid option selection
        final FrameLayout[] roundcount_pnl_arr1 = new FrameLayout[5];
        roundcount_pnl_arr1[0] = (FrameLayout) dialog
                .findViewById(ViewIds.frmBid1);
        roundcount_pnl_arr1[1] = (FrameLayout) dialog
                .findViewById(ViewIds.frmBid2);
        roundcount_pnl_arr1[2] = (FrameLayout) dialog
                .findViewById(ViewIds.frmBid3);
        roundcount_pnl_arr1[3] = (FrameLayout) dialog
                .findViewById(ViewIds.frmBid4);
        roundcount_pnl_arr1[4] = (FrameLayout) dialog
                .findViewById(ViewIds.frmBid5);

        final ImageView[] roundcount_arr1 = new ImageView[5];
        roundcount_arr1[0] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_six);
        roundcount_arr1[1] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_seven);
        roundcount_arr1[2] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_eight);
        roundcount_arr1[3] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_nine);
        roundcount_arr1[4] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_ten);
        applyBidOption(GamePreferences.getBidOption(), roundcount_arr1);

        for (int i = 0; i < 5; i++) {
            final int position = i;
            roundcount_pnl_arr1[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 400) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                    applyBidOption(position, roundcount_arr1);

                }
            });
        }


    }

    /**
     * Opens the score card after a round. With currentHand true it first clears the round's trick
     * history and discards and closes any score card already showing. The close and left buttons
     * send message 34 once an ad closes; the right button sends message 35 to leave.
     */
    private void showResultDialog(boolean currentHand) {

        if (currentHand) {
            discardedCards.clear();
            dealtCards.clear();
            if (activeDialog != null && activeDialog.isShowing())
                activeDialog.dismiss();
        }
        if (!isFinishing()) {
            // resetPlayers runs before the dialog is built from playerSeats.
            resetPlayers();
            activeDialog = new ScoreCardDialog(this, false, UiUtils.scoreHistory, playerSeats).setCloseListener(new ActionCallback() {
                @Override
                public void onAction() {

                    ((TextView) findViewById(ViewIds.tv_coins)).setText(UiUtils.formatCoins(GamePreferences.getCoins(), false));
                    setSoundsPaused(false);
                    // Message 34 waits for the ad's onClosed, so the next round starts only after
                    // the ad is dismissed.
                    GamePreferences.appConfig
                            .showAd(new AdShowCallback() {
                                @Override
                                public void onClosed(boolean isComplete) {
                                    super.onClosed(isComplete);
                                    if (UiUtils.handler != null) {

                                        Message m1 = new Message();
                                        m1.what = 34;
                                        UiUtils.handler.sendMessage(m1);
                                    }
                                }
                            });
                }

            }).setLeftButtonListener(new ActionCallback() {
                @Override
                public void onAction() {

                    ((TextView) findViewById(ViewIds.tv_coins)).setText(UiUtils.formatCoins(GamePreferences.getCoins(), false));
                    setSoundsPaused(false);
                    // isNextGame makes startNewRound begin a new game through resetRound2 even
                    // mid-game. Clearing scoreHistory starts the new score card empty.
                    UiUtils.isNextGame = true;
                    if (UiUtils.scoreHistory.size() > 0)
                        UiUtils.scoreHistory.clear();

                    GamePreferences.appConfig
                            .showAd(new AdShowCallback() {
                                @Override
                                public void onClosed(boolean isComplete) {
                                    super.onClosed(isComplete);
                                    if (UiUtils.handler != null) {

                                        Message m1 = new Message();
                                        m1.what = 34;
                                        UiUtils.handler.sendMessage(m1);
                                    }
                                }
                            });
                }
            }).setRightButtonListener(new ActionCallback() {
                @Override
                public void onAction() {

                    ((TextView) findViewById(ViewIds.tv_coins)).setText(UiUtils.formatCoins(GamePreferences.getCoins(), false));
                    // Sets the home screen's refresh flags; message 35 then runs exitGame.
                    UiUtils.isGameLeft = true;
                    Home_Screen.needsRefresh = true;
                    UiUtils.isHomeRefresh = true;
                    UiUtils.scoreHistory.clear();
                    Message m1 = new Message();
                    m1.what = 35;
                    UiUtils.handler.sendMessage(m1);

                }
            });


        }
    }

    // Sizes the background to a 16:9 frame that covers the whole screen.
    private void fitBackgroundToScreen() {
        int height = GamePreferences.getScreenHeight();
        // A 1080 px tall screen gives a width of 1920. On a 2400 px wide screen that is too
        // narrow, so the width becomes 2400 and the height 1350, cropping the top and bottom.
        int width = (int) (height * 1.7778F);
        if (width < GamePreferences.getScreenWidth()) {
            width = GamePreferences.getScreenWidth();
            height = (int) (width / 1.7778F);
        }

        // The size and image are applied only when the frame covers the screen in both directions.
        if (height >= GamePreferences.getScreenHeight() && width >= GamePreferences.getScreenWidth()) {
            FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) findViewById(ViewIds.iv_background).getLayoutParams();
            backParams.height = height;
            backParams.width = width;
            ((ImageView) findViewById(ViewIds.iv_background)).setImageResource(ResourceIds.gameBackground);
        }

    }

    /**
     * Shows the finished tricks of the current round in a ViewPager, one page per trick, opening
     * on the latest. The pages come from a copy of dealtCards made when the dialog opens, so
     * tricks finished while it is open do not appear.
     */
    private void showScoreDialog() {
        final Dialog dialog = new Dialog(this, StyleRes.fullScreenDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceIdsSecondary.scoreDialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;


        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.scoreDialogHeader).getLayoutParams()).topMargin =
                UiUtils.scaledSize(35);

        // Scoreboard art is 297 units tall and 480 wide.
        int card_fundo_score_size = UiUtils.scaledSize(297);
        ConstraintLayout.LayoutParams card_layout_params = (ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.scoreBoardImage).getLayoutParams();
        card_layout_params.height = card_fundo_score_size;
        card_layout_params.width = (card_fundo_score_size * 480) / 297;
        ((MyTitleTextView) dialog.findViewById(ResourceIds2.scoreDialogTitle)).setTextSize(0, UiUtils.scaledSize(22));
        ((MyTitleTextView) dialog.findViewById(ResourceIds2.scoreDialogTitle)).setTypeface(UiUtils.mainTypeface);

        int card_chart_bibit_size = UiUtils.scaledSize(55);
        ConstraintLayout.LayoutParams iv_layout_params = (ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.scoreCloseButton).getLayoutParams();
        iv_layout_params.height = card_chart_bibit_size;
        iv_layout_params.width = (card_chart_bibit_size * 52) / 55;
        iv_layout_params.topMargin = (card_chart_bibit_size * -10) / 55;
        iv_layout_params.rightMargin = (card_chart_bibit_size * -15) / 55;


        int round_layout_height = UiUtils.scaledSize(220);
        ConstraintLayout.LayoutParams round_layout_layout_params = (ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.scoreRoundLayout).getLayoutParams();
        round_layout_layout_params.height = round_layout_height;
        round_layout_layout_params.width = (round_layout_height * 400) / 220;


        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.scoreHeaderFirst).getLayoutParams()).rightMargin =
                UiUtils.scaledSize(10);
        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderFirst)).setTextSize(0, UiUtils.scaledSize(25));
        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderFirst)).setTypeface(UiUtils.mainTypeface);

        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderSecond)).setTextSize(0, UiUtils.scaledSize(25));
        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderSecond)).setTypeface(UiUtils.mainTypeface);

        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderThird)).setTextSize(0, UiUtils.scaledSize(25));
        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderThird)).setTypeface(UiUtils.mainTypeface);

        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderFourth)).setTextSize(0, UiUtils.scaledSize(25));
        ((TextView) dialog.findViewById(ResourceIds2.scoreHeaderFourth)).setTypeface(UiUtils.mainTypeface);

        int round_pager_height = UiUtils.scaledSize(166);
        FrameLayout.LayoutParams round_pager_layout_params = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.roundPager).getLayoutParams();
        round_pager_layout_params.height = round_pager_height;
        round_pager_layout_params.width = (round_pager_height * 270) / 166;
        round_pager_layout_params.topMargin = (round_pager_height * 30) / 166;
        ((FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.pagerButtonsLayout).getLayoutParams()).topMargin =
                UiUtils.scaledSize(85);


        int send_bt_size = UiUtils.scaledSize(60);
        FrameLayout.LayoutParams send_bt_layout_params = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.previousPageButton).getLayoutParams();
        send_bt_layout_params.width = send_bt_size;
        send_bt_layout_params.height = send_bt_size;
        int next_bt_size = UiUtils.scaledSize(60);
        FrameLayout.LayoutParams next_bt_layout_params = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.nextPageButton).getLayoutParams();
        next_bt_layout_params.width = next_bt_size;
        next_bt_layout_params.height = next_bt_size;

        TextView pageIndicatorText = dialog.findViewById(ResourceIds2.pageIndicatorText);
        pageIndicatorText.setTextSize(0, UiUtils.scaledSize(17));
        pageIndicatorText.setTypeface(UiUtils.mainTypeface);

        final ArrayList cardSourceList = new ArrayList<>(dealtCards);

        final ViewPager viewPager = dialog.findViewById(ResourceIds2.roundPager);
        viewPager.addOnPageChangeListener(new ResultPageListener(dialog, cardSourceList));
        viewPager.setAdapter(new ResultPagerAdapter(cardSourceList));
        // Opens on the last trick. dealtCards is not empty here, because onClick opens this dialog
        // only when it has entries.
        viewPager.setCurrentItem(cardSourceList.size() - 1);

        dialog.findViewById(ResourceIds2.previousPageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.buttonClick);
                int currentPage = viewPager.getCurrentItem();
                // Stops at the first page; the next button likewise stops at getCount() - 1.
                if (currentPage != 0) {
                    viewPager.setCurrentItem(currentPage - 1);
                }
            }
        });

        dialog.findViewById(ResourceIds2.nextPageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.buttonClick);
                int currentPage = viewPager.getCurrentItem();
                if (viewPager.getAdapter() != null) {
                    if (currentPage != viewPager.getAdapter().getCount() - 1) {
                        viewPager.setCurrentItem(currentPage + 1);
                    }
                }
            }
        });



        dialog.findViewById(ResourceIds2.scoreCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.buttonClick);
                setSoundsPaused(false);
                dialog.dismiss();
            }
        });
        // The window flag is set before show() and cleared after the activity's system UI
        // visibility has been copied to the dialog's decor view, so the dialog shows with the same
        // system UI visibility as the activity.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(8);
            CallBreakPlaying.this.overridePendingTransition(AnimRes.scoreDialogTransition, 0);
        }

    }

    /**
     * Shows the settings dialog laid out by layoutSettingsDialog. It is not cancelable, so it
     * closes only through its own buttons.
     */
    private void showInfoDialog() {
        final Dialog dialog = new Dialog(this, StyleRes.fullScreenDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceIdsSecondary.settingsDialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;
        layoutSettingsDialog(dialog);
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(8);
            overridePendingTransition(AnimRes.settingsDialogTransition, 0);
        }
    }

    private void noOpStart() {
    }

    private void noOpStop() {
    }

    /**
     * Calls notifyListenerB on each seat. Used when a turn starts, after a reset, and before a
     * trick winner is marked.
     */
    private void refreshPlayerSeats() {
        for (PlayerSeat aSeat : playerSeats.values()) {
            aSeat.notifyListenerB();
        }
    }

    /**
     * Switches seat 0's turn. Status 1 sets GameState.gameOver, which the touch listener and
     * highlightPlayableCards read as seat 0 being allowed to play; 100 ms later it vibrates if
     * enabled and enables the legal cards. Status 3 clears the flag and makes every card in seat
     * 0's hand unclickable. Any other value does nothing.
     */
    private void handleTurnState(int status) {
        switch (status) {
            case 1:
                GameState.getInstance().gameOver = true;
                if (adHelper != null) {
                    adHelper.schedule(new Runnable() {
                        @Override
                        public void run() {
                            if (vibrator != null && GamePreferences.isVibrationEnabled()) {
                                vibrator.vibrate(200);
                            }

                            highlightPlayableCards();

                        }
                    }, 100);
                }
                break;
            case 3:
                GameState.getInstance().gameOver = false;
                int handsize = ((PlayerSeat) (playerSeats.get(0))).getCards().size();
                for (int i = 0; i < handsize; i++) {

                    ((PlayingCardView) ((PlayerSeat) (playerSeats.get(0))).getCards().get(i)).setClickable(false);
                }
                break;
            default:
        }
    }

    /**
     * Clears the table, the discards and the bid order, resets each seat's hand and
     * UiUtils.activeIndex, and refreshes the seats. Runs at the start of every round after the
     * first, and on the resume path of onCreate.
     */
    private void resetRound() {

        discardedCards.clear();
        cardMap.clear();
        trickCards.clear();
        for (PlayerSeat aSeat : playerSeats.values()) {
            aSeat.resetHand();
        }
        UiUtils.activeIndex = -1;
        refreshPlayerSeats();
    }

    /**
     * Sets GameState.dealer, the seat to act next, to the seat after playerSeatId in the order 0,
     * 1, 2, 3, 0. For example 3 gives 0 and 1 gives 2.
     */
    private void setCurrentPlayer(int playerSeatId) {
        try {
            if (playerSeatId == 3) {
                GameState.getInstance().dealer = 0;

            } else {
                GameState.getInstance().dealer = playerSeatId + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the game screen. Both schedulers are released, emptied and set to null first, so
     * pending steps are dropped and every later null check skips its step.
     * RewardDialog.remainingSeconds is saved and the seats are released before finish().
     */
    private void exitGame() {
        if (adHelper != null) {
            adHelper.release();
            adHelper.removeCallbacksAndMessages(null);

            adHelper = null;
        }
        if (UiUtils.handler != null) {
            UiUtils.handler.release();
            UiUtils.handler.removeCallbacksAndMessages(null);

            UiUtils.handler = null;
        }
        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
        releasePlayers();
        gameFinished = false;
        CallBreakPlaying.this.finish();
        CallBreakPlaying.this.overridePendingTransition(0, AnimRes.exitTransition);

    }

    /**
     * Shows the stake, the pot of four stakes, and the round as round/rounds. With betAmount 100
     * in round 2 of 3 this gives 100, 400, and the prefix followed by 2/3.
     */
    private void updateScoreLabels() {
        scoreLabel.setText(UiUtils.formatAmount(betAmount, false));
        bidLabel.setText(UiUtils.formatAmount(betAmount * 4, false));
        betText.setText(getResources().getString(StringIds.roundPrefix) + GameState.getInstance().round + "/" + GameState.getInstance().bid);
    }

    /**
     * Floats a +amount or -amount image near a seat's anchor. A win slides down 30 scaled units
     * into place and a loss slides up from it, each over 2000 ms. After the same 2000 ms,
     * RemoveViewTask gets the view, the result, the seat, the amount and the callback. If adHelper
     * is null the task is not scheduled, so the callback never runs.
     */
    private void showAmountPopup(final int playerIndex, final long amount, boolean isWin, final ActionCallback actionCallback) {
        int[] viewLocation = new int[2];
        playerSeats.get(playerIndex).getView().getAnchorView().getLocationInWindow(viewLocation);

        // The popup is placed 20 scaled units left of the anchor.
        int posX = viewLocation[0] - UiUtils.scaledSize(20);
        int posY = viewLocation[1];

        final ImageView scoreImageView = new ImageView(this);
        scoreImageView.setImageBitmap(createCardStringBitmap(isWin ? "+" + UiUtils.formatAmount(amount, false) : "-" + UiUtils.formatAmount(amount, false)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = posX;
        layoutParams.topMargin = posY;

        FrameLayout rootLayout = (FrameLayout) findViewById(ResourceIds2.gameRootLayout);
        rootLayout.addView(scoreImageView, layoutParams);

        TranslateAnimation translateAnimation;
        if (!isWin) {
            translateAnimation = new TranslateAnimation(0, 0, 0, UiUtils.scaledSize(-30));
        } else {
            translateAnimation = new TranslateAnimation(0, 0, UiUtils.scaledSize(-30), 0);
        }

        translateAnimation.setDuration(2000);
        translateAnimation.setFillAfter(false);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        scoreImageView.startAnimation(animationSet);

        if (adHelper != null) {
            adHelper.schedule(new RemoveViewTask(this, scoreImageView, isWin, playerIndex, amount, actionCallback), 2000);
        }
    }

    private void setUpForNewRound() {
        Log.d(logTag, "setUpForNewRound() called");
        resetRound();
        // turn restarts the bid index, and round counts up so betText and startNewRound see the
        // new round number.
        GameState.getInstance().turn = 0;
        GameState.getInstance().round++;
        // Rotate the starting seat, then let the seat after it lead
        if (GameState.getInstance().playerCount == 3) {
            GameState.getInstance().playerCount = 0;
        } else {
            GameState.getInstance().playerCount++;
        }
        // The start seat and dealer both wrap past 3, so with four seats the dealer is always the
        // seat after playerCount.
        if (GameState.getInstance().playerCount == 3) {
            GameState.getInstance().dealer = 0;
        } else {
            GameState.getInstance().dealer = GameState.getInstance().playerCount + 1;
        }
        // Both branches end in dealNewRound, because startAlternateRound does nothing but call it.
        if (adHelper != null) {
            adHelper.schedule(new Runnable() {
                @Override
                public void run() {
                    if (UiUtils.alternateRoundStart) {
                        startAlternateRound();
                    } else {
                        dealNewRound();
                    }
                }
            }, 200);
        }
    }

    /**
     * Takes the stake from all four seats at the start of a game, then deals. Each seat gets a
     * -betAmount popup. Only seat 0's popup callback continues, dealing 200 ms after that popup is
     * removed. Home_Screen.totalCoins drops by one stake straight away, before the popups finish.
     */
    private void settlePlayerBets() {
        GamePreferences.setAttemptCount(GamePreferences.getAttemptCount() + 1);
        SoundManager.getInstance(getApplicationContext()).play(SoundManager.coinsSound);
        showAmountPopup(3, betAmount, false, null);
        showAmountPopup(2, betAmount, false, null);
        showAmountPopup(1, betAmount, false, null);
        showAmountPopup(0, betAmount, false, new ActionCallback() {

            @Override
            public void onComplete() {
                if (adHelper != null) {
                    adHelper.schedule(new Runnable() {
                        @Override
                        public void run() {

                            dealNewRound();
                        }
                    }, 200);
                }

            }
        });
        Home_Screen.totalCoins -= betAmount;
    }

    /**
     * Sizes the table views from UiUtils.scaledSize, keeping each image's aspect with integer
     * ratios; the bid panel, for example, is 213 units tall and 481 wide. It needs initViews to
     * have run, since it reads bidPanel, helpImage and other fields set there. Runs during setup
     * and again from continueGame.
     */
    private void layoutGameViews() {
        FrameLayout.LayoutParams center_cards_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.centerCardSlot).getLayoutParams();


        // The centre card slot takes the full card size from getCardSize.
        center_cards_lp.height = getCardSize()[1];
        center_cards_lp.width = getCardSize()[0];


        View player_base_view = findViewById(ResourceIds2.playerBaseLayout);
        int player_base_view_margin = (UiUtils.scaledSize(50));
        ((FrameLayout.LayoutParams) player_base_view.getLayoutParams()).setMargins(player_base_view_margin, player_base_view_margin, player_base_view_margin, player_base_view_margin);


        int card_player_size = UiUtils.scaledSize(96);
        FrameLayout.LayoutParams card_player_layout_params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.playerCardImage).getLayoutParams();
        card_player_layout_params.height = card_player_size;
        card_player_layout_params.width = (card_player_size * 107) / 96;
        card_player_layout_params.bottomMargin = (card_player_size * 30) / 96;


        int image1_top_width = (UiUtils.scaledSize(50));
        FrameLayout.LayoutParams image1_top_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.rightSeatBidText).getLayoutParams();
        image1_top_lp.height = image1_top_width;
        image1_top_lp.width = (image1_top_width * 100) / 50;
        image1_top_lp.rightMargin = (image1_top_width * 50) / 50;
        image1_top_lp.bottomMargin = (image1_top_width * 85) / 50;
        ((TextView) findViewById(ResourceIds2.rightSeatBidText)).setPadding(0, 0, 0, UiUtils.scaledSize(17));

        FrameLayout.LayoutParams image2_top_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.rightSeatLayout).getLayoutParams();
        image2_top_lp.rightMargin = UiUtils.scaledSize(30);
        image2_top_lp.bottomMargin = UiUtils.scaledSize(30);


        int image1_player_left_width = UiUtils.scaledSize(50);
        FrameLayout.LayoutParams image1_player_left_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.leftSeatBidText).getLayoutParams();
        image1_player_left_lp.height = image1_player_left_width;
        image1_player_left_lp.width = (image1_player_left_width * 100) / 50;
        image1_player_left_lp.leftMargin = (image1_player_left_width * 50) / 50;
        image1_player_left_lp.bottomMargin = (image1_player_left_width * 85) / 50;

        ((TextView) findViewById(ResourceIds2.leftSeatBidText)).setPadding(0, 0, 0, UiUtils.scaledSize(17));

        FrameLayout.LayoutParams image2_player_left_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.leftSeatLayout).getLayoutParams();
        image2_player_left_lp.leftMargin = UiUtils.scaledSize(30);
        image2_player_left_lp.bottomMargin = UiUtils.scaledSize(30);


        int image1_center_right_width = UiUtils.scaledSize(50);
        FrameLayout.LayoutParams image1_center_right_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.topSeatBidText).getLayoutParams();
        image1_center_right_lp.height = image1_center_right_width;
        image1_center_right_lp.width = (image1_center_right_width * 100) / 50;
        image1_center_right_lp.topMargin = (image1_center_right_width * 90) / 50;
        ((TextView) findViewById(ResourceIds2.topSeatBidText)).setPadding(0, UiUtils.scaledSize(8), 0, 0);

        FrameLayout.LayoutParams image2_center_right_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.topSeatLayout).getLayoutParams();
        image2_center_right_lp.topMargin = UiUtils.scaledSize(30);


        int image1_down_left_width = UiUtils.scaledSize(50);
        FrameLayout.LayoutParams image1_down_left_lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.bottomSeatBidText).getLayoutParams();
        image1_down_left_lp.height = image1_down_left_width;
        image1_down_left_lp.width = (image1_down_left_width * 100) / 50;
        image1_down_left_lp.bottomMargin = (image1_down_left_width * 50) / 50;

        ((TextView) findViewById(ResourceIds2.bottomSeatBidText)).setPadding(0, 0, 0, UiUtils.scaledSize(17));


        int card_chart_bibit_size = UiUtils.scaledSize(53);
        FrameLayout.LayoutParams card_chart_bibit_layout_params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.cornerButton).getLayoutParams();
        card_chart_bibit_layout_params.height = card_chart_bibit_size;
        card_chart_bibit_layout_params.width = (card_chart_bibit_size * 52) / 53;


        // The bid panel art is 481 by 213 and is raised by 20/213 of its height.
        int bid_panel_size = UiUtils.scaledSize(213);
        FrameLayout.LayoutParams bid_panel_layout_params = (FrameLayout.LayoutParams) bidPanel.getLayoutParams();
        bid_panel_layout_params.width = (bid_panel_size * 481) / 213;
        bid_panel_layout_params.height = bid_panel_size;
        bid_panel_layout_params.bottomMargin = (bid_panel_size * 20) / 213;

        int top_panle_size = UiUtils.scaledSize(30);
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.topPanel).getLayoutParams()).height = top_panle_size;


        LinearLayout.LayoutParams bid_playing_label_layout_params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.bidPanelTitle).getLayoutParams();
        bid_playing_label_layout_params.topMargin = UiUtils.scaledSize(-3);
        ((MyTitleTextView) findViewById(ResourceIds2.bidPanelTitle)).setTextSize(0, UiUtils.scaledSize(18));
        ((MyTitleTextView) findViewById(ResourceIds2.bidPanelTitle)).setTypeface(UiUtils.titleTypeface);

        ((LinearLayout.LayoutParams) findViewById(ResourceIds2.bidButtonRowTop).getLayoutParams()).topMargin = UiUtils.scaledSize(10);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds2.bidButtonRowBottom).getLayoutParams()).topMargin = UiUtils.scaledSize(10);


        // Bid buttons are 56 units tall and 52 wide, with a gap of 10 between them.
        int seat_bid_size = UiUtils.scaledSize(56);
        for (View obj : bidButtons) {
            LinearLayout.LayoutParams seat_bid_layout_params = (LinearLayout.LayoutParams) obj.getLayoutParams();
            seat_bid_layout_params.height = seat_bid_size;
            seat_bid_layout_params.width = (seat_bid_size * 52) / 56;


            // The last button of each row gets no right margin
            if (obj != bidButtons[5] && obj != bidButtons[12]) {
                seat_bid_layout_params.rightMargin = (seat_bid_size * 10) / 56;
            }

        }


        LinearLayout.LayoutParams backLayoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.backButtonLayout).getLayoutParams();
        backLayoutParams.leftMargin = UiUtils.scaledSize(8);
        backLayoutParams.topMargin = UiUtils.scaledSize(5);


        int dimen34 = UiUtils.scaledSize(54);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.helpImage.getLayoutParams();
        layoutParams5.height = dimen34;
        layoutParams5.width = (dimen34 * 52) / 54;
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.ivTurnLeft.getLayoutParams();
        layoutParams6.height = dimen34;
        layoutParams6.width = (dimen34 * 52) / 54;
        layoutParams6.leftMargin = (dimen34 * 8) / 54;
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) this.botAvatar.getLayoutParams();
        layoutParams7.height = dimen34;
        layoutParams7.width = (dimen34 * 52) / 54;
        layoutParams7.leftMargin = (dimen34 * 8) / 54;
        LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) this.backImage.getLayoutParams();
        layoutParams8.height = dimen34;
        layoutParams8.width = (dimen34 * 52) / 54;
        layoutParams8.leftMargin = (dimen34 * 8) / 54;

        // The four badge images take the card size and sit around the table at fixed scaled
        // margins.
        int[] cardSize = getCardSize();
        dimen34 = cardSize[0];
        int i = cardSize[1];
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.badgeImage4.getLayoutParams();
        layoutParams.width = dimen34;
        layoutParams.height = i;
        layoutParams.bottomMargin = UiUtils.scaledSize(29);
        layoutParams.leftMargin = UiUtils.scaledSize(-60);
        layoutParams = (FrameLayout.LayoutParams) this.badgeImage3.getLayoutParams();
        layoutParams.width = dimen34;
        layoutParams.height = i;
        layoutParams.rightMargin = UiUtils.scaledSize(3);
        layoutParams.bottomMargin = UiUtils.scaledSize(78);
        layoutParams = (FrameLayout.LayoutParams) this.badgeImage2.getLayoutParams();
        layoutParams.width = dimen34;
        layoutParams.height = i;
        layoutParams.bottomMargin = UiUtils.scaledSize(29);
        layoutParams.leftMargin = UiUtils.scaledSize(60);
        layoutParams = (FrameLayout.LayoutParams) this.avatarImage.getLayoutParams();
        layoutParams.width = dimen34;
        layoutParams.height = i;
        layoutParams.topMargin = UiUtils.scaledSize(33);


        int round_label_size = UiUtils.scaledSize(100);
        ConstraintLayout.LayoutParams round_label_layout_params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.roundLabelLayout).getLayoutParams();
        round_label_layout_params.height = round_label_size;
        round_label_layout_params.width = (round_label_size * 140) / 100;


        int point_layout_size = UiUtils.scaledSize(100);
        LinearLayout.LayoutParams point_layout_layout_params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.pointLayout).getLayoutParams();
        point_layout_layout_params.height = point_layout_size;
        point_layout_layout_params.width = (point_layout_size * 120) / 100;


        int desi_dollar_size = UiUtils.scaledSize(47);
        ConstraintLayout.LayoutParams desi_dollars_layout_params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.coinsLayout).getLayoutParams();
        desi_dollars_layout_params.height = desi_dollar_size;
        desi_dollars_layout_params.width = (desi_dollar_size * 77) / 47;
        desi_dollars_layout_params.topMargin = (desi_dollar_size * 10) / 47;
        desi_dollars_layout_params.rightMargin = (desi_dollar_size * 5) / 47;
        ((LinearLayout) findViewById(ResourceIds2.coinsLayout)).setPadding(0, 0, 0, UiUtils.scaledSize(1));

        ((TextView) findViewById(ResourceIds2.coinsText)).setTextSize(0, UiUtils.scaledSize(16));
        ((TextView) findViewById(ResourceIds2.coinsText)).setTypeface(UiUtils.mainTypeface);

        findViewById(ResourceIds2.pointLayout).setPadding(UiUtils.scaledSize(5), UiUtils.scaledSize(5), UiUtils.scaledSize(5), UiUtils.scaledSize(10));

        LinearLayout.LayoutParams coins_image_layout_params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.coinsIcon).getLayoutParams();
        int coins_image_size = UiUtils.scaledSize(18);
        coins_image_layout_params.width = coins_image_size;
        coins_image_layout_params.height = coins_image_size;
        coins_image_layout_params.topMargin = coins_image_size / 18;


        ((LinearLayout.LayoutParams) findViewById(ResourceIds2.betInfoLayout).getLayoutParams()).setMargins(UiUtils.scaledSize(1), UiUtils.scaledSize((1)), UiUtils.scaledSize((1)), UiUtils.scaledSize((1)));
        ((LinearLayout) findViewById(ResourceIds2.betInfoLayout)).setPadding(UiUtils.scaledSize((3)), UiUtils.scaledSize((3)), UiUtils.scaledSize((3)), UiUtils.scaledSize((3)));

        ((LinearLayout.LayoutParams) findViewById(ResourceIds2.potInfoLayout).getLayoutParams()).setMargins(UiUtils.scaledSize((1)), UiUtils.scaledSize((1)), UiUtils.scaledSize((1)), UiUtils.scaledSize((1)));
        ((LinearLayout) findViewById(ResourceIds2.potInfoLayout)).setPadding(UiUtils.scaledSize((3)), UiUtils.scaledSize((3)), UiUtils.scaledSize((3)), UiUtils.scaledSize((3)));

        ((LinearLayout.LayoutParams) findViewById(ResourceIds2.roundInfoText).getLayoutParams()).setMargins(UiUtils.scaledSize((1)), UiUtils.scaledSize((1)), UiUtils.scaledSize((1)), UiUtils.scaledSize((1)));
        ((TextView) findViewById(ResourceIds2.roundInfoText)).setPadding(UiUtils.scaledSize((3)), UiUtils.scaledSize((3)), UiUtils.scaledSize((3)), UiUtils.scaledSize((3)));
    }

    /**
     * Floats a +amount or -amount bubble and applies the change to seat 0's balance. Only seat 0
     * has an anchor here, so for any other player the bubble sits at 0, 0. A loss is deducted at
     * once; a gain is added only when the bubble hides after 2000 ms. The reward dialog calls this
     * for seat 0 with a gain.
     */
    private void showScoreChange(int player, boolean amountAdded, long amount) {
        SoundManager.getInstance(this).play(SoundManager.SOUND_SCORE);
        int[] location = new int[2];
        if (player == 0) {
            findViewById(ResourceIds2.playerScoreAnchor).getLocationInWindow(location);
        }
        // Uses UiUtils.dp here, where showAmountPopup uses scaledSize.
        int xPos = location[0] - UiUtils.dp(20);
        int yPos = location[1];
        final ImageView scoreBubble = new ImageView(this);
        scoreBubble.setImageBitmap(createCardStringBitmap((amountAdded ? "+" : "-") + UiUtils.formatAmount(amount, false)));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.leftMargin = xPos;
        params.topMargin = yPos;
        ((FrameLayout) findViewById(ResourceIds2.rootLayout)).addView(scoreBubble, params);
        Animation translateAnim;
        if (!amountAdded) {
            translateAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) UiUtils.dp(-30));
        } else {
            translateAnim = new TranslateAnimation(0.0f, 0.0f, (float) UiUtils.dp(-30), 0.0f);
        }
        translateAnim.setDuration(2000);
        translateAnim.setFillAfter(false);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnim);
        scoreBubble.startAnimation(animationSet);
        if (!amountAdded) {
            updatePlayerScore(player, amount, amountAdded);
        }
        if (this.adHelper != null) {
            this.adHelper.postDelayed(new Runnable() {
                public void run() {
                    scoreBubble.setVisibility(8);
                    if (amountAdded) {
                        CallBreakPlaying.this.updatePlayerScore(player, amount, amountAdded);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Scores a finished round, and pays out when the game ends. Each seat's bid and tricks go into
     * a new ScorecardData appended to UiUtils.scoreHistory, and each score is added to its seat
     * through addBid. Winners come either from an auto win or, at the last round, from the highest
     * totals, ties included, and each winner gets an equal share of the pot. The score card opens
     * 3000 ms later when someone won, and at once otherwise.
     */
    private void finishRound() {
        // Locks seat 0's hand before scoring so no card can be played meanwhile.
        resetTurnState();
        new ArrayList();
        int[] tricksWon = new int[4];
        int[] bids = new int[4];
        boolean[] perfectBid = new boolean[]{false, false, false, false};
        float[] scoreArray = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
        bids[0] = ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getBid();
        bids[1] = ((PlayerSeat) playerSeats.get(Integer.valueOf(1))).getBid();
        bids[2] = ((PlayerSeat) playerSeats.get(Integer.valueOf(2))).getBid();
        bids[3] = ((PlayerSeat) playerSeats.get(Integer.valueOf(3))).getBid();
        tricksWon[0] = ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getTricks();
        tricksWon[1] = ((PlayerSeat) playerSeats.get(Integer.valueOf(1))).getTricks();
        tricksWon[2] = ((PlayerSeat) playerSeats.get(Integer.valueOf(2))).getTricks();
        tricksWon[3] = ((PlayerSeat) playerSeats.get(Integer.valueOf(3))).getTricks();
        ScorecardData scorecardData = new ScorecardData();
        // The round number for the score card is the history length plus one, so 1 for the first
        // round of a game.
        scorecardData.setRound(UiUtils.scoreHistory.size() + 1);
        ArrayList<Integer> winningSeats = new ArrayList();
        boolean foundPerfectBid = false;
        for (int i = 0; i < 4; i++) {
            int bid = bids[i];
            // A bid of 8 or more that is met wins the game at once
            if (bid >= 8 && tricksWon[i] >= bid) {
                perfectBid[i] = true;
                // Setting round to the round count makes startNewRound treat the game as over.
                // UiUtils.discardedCards2 records the winning seat; resetRound2 sets it back to
                // -1.
                GameState.getInstance().round = GameState.getInstance().bid;
                UiUtils.discardedCards2 = i;
                winningSeats.add(Integer.valueOf(i));
                ((PlayerSeat) playerSeats.get(Integer.valueOf(i))).showMessage("AUTO WIN", 3000, null);
                foundPerfectBid = true;
            }
            // Missed bid costs the bid; a met bid scores the bid plus 0.1 per extra trick
            if (tricksWon[i] < bid) {
                // Worked numbers: a bid of 4 with 6 tricks scores 4 + 2 * 0.1 = 4.2; a bid of 5
                // with 3 tricks scores -5.
                scoreArray[i] = (float) (bid * -1);
            } else {
                scoreArray[i] = (float) (bid + (tricksWon[i] - bid) * 0.1);
            }
            scorecardData.setBid(i, bid);
            scorecardData.setTricks(i, tricksWon[i]);
            scorecardData.setScore(i, scoreArray[i]);
            ((PlayerSeat) playerSeats.get(Integer.valueOf(i))).addBid(scoreArray[i]);
        }
        UiUtils.scoreHistory.add(scorecardData);
        // At the last round, and only when no auto win happened, the winners are the seats with
        // the highest totals from getBidAmount, sorted from high to low.
        if (GameState.getInstance().bid == UiUtils.scoreHistory.size() && !foundPerfectBid) {
            ArrayList<SeatScore> ranking = new ArrayList();
            for (int i = 0; i < 4; i++) {
                ranking.add(i, new SeatScore(i, ((PlayerSeat) playerSeats.get(Integer.valueOf(i))).getBidAmount()));
            }
            Collections.sort(ranking, new Comparator<SeatScore>() {
                public int compare(SeatScore seatScore, SeatScore seatScore2) {
                    return Float.compare(seatScore2.score, seatScore.score);
                }
            });
            // Equal totals share the win: four equal gives four winners, the top three equal gives
            // three, and the top two equal gives two. Ties are checked only from the top down, so
            // two equal totals below a single leader still leave one winner.
            if (((SeatScore) ranking.get(0)).score == ((SeatScore) ranking.get(1)).score && ((SeatScore) ranking.get(1)).score == ((SeatScore) ranking.get(2)).score && ((SeatScore) ranking.get(2)).score == ((SeatScore) ranking.get(3)).score) {
                winningSeats.add(Integer.valueOf(((SeatScore) ranking.get(0)).seat));
                winningSeats.add(Integer.valueOf(((SeatScore) ranking.get(1)).seat));
                winningSeats.add(Integer.valueOf(((SeatScore) ranking.get(2)).seat));
                winningSeats.add(Integer.valueOf(((SeatScore) ranking.get(3)).seat));
            } else if (((SeatScore) ranking.get(0)).score == ((SeatScore) ranking.get(1)).score && ((SeatScore) ranking.get(1)).score == ((SeatScore) ranking.get(2)).score) {
                winningSeats.add(Integer.valueOf(((SeatScore) ranking.get(0)).seat));
                winningSeats.add(Integer.valueOf(((SeatScore) ranking.get(1)).seat));
                winningSeats.add(Integer.valueOf(((SeatScore) ranking.get(2)).seat));
            } else if (((SeatScore) ranking.get(0)).score == ((SeatScore) ranking.get(1)).score) {
                winningSeats.add(Integer.valueOf(((SeatScore) ranking.get(0)).seat));
                winningSeats.add(Integer.valueOf(((SeatScore) ranking.get(1)).seat));
            } else {
                winningSeats.add(Integer.valueOf(((SeatScore) ranking.get(0)).seat));
            }
        }
        if (!winningSeats.isEmpty()) {
            // Each winner gets the pot of four stakes divided evenly, so with betAmount 100 and
            // two winners each gets 200. Integer division drops any remainder: 400 / 3 = 133.
            long payout = (this.betAmount * ((long) 4)) / ((long) winningSeats.size());
            int winnerIdx = 0;
            while (winnerIdx < winningSeats.size()) {
                final int seatIndex;
                if (((Integer) winningSeats.get(winnerIdx)).intValue() == 0) {
                    ArrayList<String> options = new ArrayList();
                    // On a local win, the quest and achievement counters go up. When
                    // updateQuestProgress or updateAchievementProgress returns true, that title is
                    // added to the list shown by OptionsDialog.
                    if (GamePreferences.updateQuestProgress(AppConfig.getInstance().winQuestKey, GamePreferences.getQuestProgress(AppConfig.getInstance().winQuestKey) + 1)) {
                        options.add("q-" + getResources().getString(StringIds.winQuestTitle));
                    }
                    if (GamePreferences.updateAchievementProgress(AppConfig.getInstance().winAchievementKey, GamePreferences.getAchievementProgress(AppConfig.getInstance().winAchievementKey) + 1)) {
                        options.add("a-" + getResources().getString(StringIds.winAchievementTitle));
                    }
                    new OptionsDialog(this, null, options);
                    GamePreferences.setWinCount(GamePreferences.getWinCount() + 1);
                    if (foundPerfectBid) {
                        GamePreferences.setExperience(GamePreferences.getExperience() + 0.3f);
                    } else {
                        GamePreferences.setExperience(GamePreferences.getExperience() + 0.2f);
                    }
                } else {
                    // The local player also gains 0.1 experience for each bot among the winners,
                    // against 0.2 or 0.3 for winning.
                    GamePreferences.setExperience(GamePreferences.getExperience() + 0.1f);
                }
                clearPlayerTurn(((Integer) winningSeats.get(winnerIdx)).intValue());
                seatIndex = ((Integer) winningSeats.get(winnerIdx)).intValue();
                showAmountPopup(((Integer) winningSeats.get(winnerIdx)).intValue(), payout, true, new ActionCallback() {
                    @Override
                    public void onComplete() {
                        // After the popup, a new high balance for seat 0 is stored with
                        // setMaxCoins.
                        if (seatIndex == 0 && GamePreferences.getCoins() > GamePreferences.getMaxCoins()) {
                            GamePreferences.setMaxCoins(GamePreferences.getCoins());
                        }
                    }
                });
                winnerIdx++;
            }
            if (winningSeats.contains(Integer.valueOf(0))) {
                // Home_Screen.totalWinnings adds one share, once, when seat 0 is among the
                // winners.
                Home_Screen.totalWinnings += payout;
            }
        }
        if (this.adHelper != null) {
            this.adHelper.postDelayed(new Runnable() {
                public void run() {
                    CallBreakPlaying.this.showResultDialog(true);
                }
            }, winningSeats.isEmpty() ? 0 : 3000);
        }
    }

    /**
     * Builds and deals the real deck. Every seat's hand is emptied, the previous deal's views are
     * removed from the layout, and one face-down view per entry of PlayingCardView.ALL_CARDS is
     * created and shuffled. Positions 0 to 12 go to seat 0, 13 to 25 to seat 1, 26 to 38 to seat
     * 2, and the rest to seat 3, each moved onto its seat's anchor. Seat 0 is then sorted, the fan
     * computed for its hand size, and dealCards run.
     */
    private void dealCards2() {
        for (PlayerSeat seat : playerSeats.values()) {
            seat.getCards().clear();
        }
        ArrayList<String> cardNames = new ArrayList(Arrays.asList(PlayingCardView.ALL_CARDS));

        if(deck != null)
        {
            for( Object deckItem : deck) {
                PlayingCardView floatingView = (PlayingCardView) deckItem;
                // Views already detached are skipped. Removing the attached ones keeps old cards
                // from piling up in cardContainer.
                if(floatingView.getParent() != null) {
                    floatingView.setVisibility(View.GONE);
                    ((ViewGroup) floatingView.getParent()).removeView(floatingView);
                }
            }
        }

        deck = new ArrayList();
        for (int c = 0; c < cardNames.size(); c++) {
            deck.add(createFloatingText((String) cardNames.get(c)));
        }
        Collections.shuffle(deck);
        int[] location = new int[2];
        int dealtIndex = 0;
        int cardsToDe = deck.size();
        while (dealtIndex < cardsToDe) {
            PlayingCardView cardView = (PlayingCardView) deck.get(dealtIndex);
            if (dealtIndex < 13) {
                ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getSeatHolder().getAnchorView().getLocationInWindow(location);
                ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).addCard(cardView);
            } else if (dealtIndex < 26) {
                ((PlayerSeat) playerSeats.get(Integer.valueOf(1))).getSeatHolder().getAnchorView().getLocationInWindow(location);
                ((PlayerSeat) playerSeats.get(Integer.valueOf(1))).addCard(cardView);
            } else if (dealtIndex < 39) {
                ((PlayerSeat) playerSeats.get(Integer.valueOf(2))).getSeatHolder().getAnchorView().getLocationInWindow(location);
                ((PlayerSeat) playerSeats.get(Integer.valueOf(2))).addCard(cardView);
            } else {
                ((PlayerSeat) playerSeats.get(Integer.valueOf(3))).getSeatHolder().getAnchorView().getLocationInWindow(location);
                ((PlayerSeat) playerSeats.get(Integer.valueOf(3))).addCard(cardView);
            }
            cardView.setX(location[0]);
            cardView.setY(location[1]);
            dealtIndex++;
        }
        // Seat 0 is sorted before the positions are computed, so fan index i stays tied to the
        // i-th card in sorted order, which dealCards relies on.
        Collections.sort(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards());
        this.xPositions = computeXPositions(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size(), (ImageView) findViewById(ResourceIds2.handAnchor));
        this.yPositions = computeYPositions(this, ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size(), (ImageView) findViewById(ResourceIds2.handAnchor), getCardSize()[1]);
        this.rotations = computeRotations(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size());
        this.currentBidder = 0;
        dealCards();
    }

    /**
     * Sends message 32 for GameState.dealer, the seat to act next. Does nothing once the handler
     * is gone.
     */
    private void sendSeatInfo() {
        if (UiUtils.handler != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("c_si", GameState.getInstance().dealer);
                Message message = new Message();
                message.obj = data;
                message.what = 32;
                if (UiUtils.handler != null) {
                    UiUtils.handler.sendMessage(message);
                }
            } catch (JSONException e9) {
                e9.printStackTrace();
            }
        }
    }

    /**
     * Walks the bid order in trickCards one seat at a time, with GameState.turn as the index. For
     * seat 0 it shows the bid panel and returns; the click listener bumps turn and calls back in.
     * A bot bids countHandValue of its hand, shows it for 2000 ms, then calls nextBid again. Once
     * four bids are in, message 32 starts play one second later with the dealer leading.
     */
    private void nextBid() {
        if (GameState.getInstance().turn >= 4) {
            if (this.adHelper != null) {
                this.adHelper.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            JSONObject data = new JSONObject();
                            data.put("c_si", GameState.getInstance().dealer);
                            Message message = new Message();
                            message.obj = data;
                            message.what = 32;
                            if (UiUtils.handler != null) {
                                UiUtils.handler.sendMessage(message);
                            }
                        } catch (JSONException e9) {
                            e9.printStackTrace();
                        }
                    }
                }, 1000);
                return;
            }
            return;
        }
        // GameState.score holds the seat whose bid is being taken.
        GameState.getInstance().score = ((Integer) this.trickCards.get(GameState.getInstance().turn)).intValue();
        if (GameState.getInstance().score == 0) {
            if (this.vibrator != null && GamePreferences.isVibrationOn()) {
                this.vibrator.vibrate(200);
            }
            for (View v : this.bidButtons) {
                v.setClickable(true);
                v.setEnabled(true);
            }
            this.bidPanel.setVisibility(View.VISIBLE);
            this.bidPanel.bringToFront();
            this.bidPanel.startAnimation(this.fadeInAnimation);
            return;
        }
        // turn is bumped before the bot's message, so the recursive call moves on to the next
        // seat.
        GameState.getInstance().turn++;
        int currentBid = countHandValue(((PlayerSeat) playerSeats.get(Integer.valueOf(GameState.getInstance().score))).getCards());
        ((PlayerSeat) playerSeats.get(Integer.valueOf(GameState.getInstance().score))).setBid(currentBid);
        ((PlayerSeat) playerSeats.get(Integer.valueOf(GameState.getInstance().score))).showMessage(String.format("I bid %d", new Object[]{Integer.valueOf(currentBid)}), 2000, new ActionCallback() {
            @Override
            public void onComplete() {
                CallBreakPlaying.this.nextBid();
            }
        });
    }

    /**
     * Calls reset on all four seats; showResultDialog runs this before building the score card.
     */
    private void resetPlayers() {
        for (int i = 0; i < 4; i++) {
            ((PlayerSeat) playerSeats.get(Integer.valueOf(i))).reset();
        }
    }

    /**
     * Window x for each card in a fan of cardCount cards, centred on target's window x. The spread
     * of 0.9 screen widths applies only above 13 cards; up to 13 the step is scaleSizeF(45). With
     * a step of 45 and 13 cards, the positions run from anchor - 270 to anchor + 270.
     */
    public static float[] computeXPositions(int cardCount, ImageView target) {
        float[] posArray = new float[cardCount];
        int[] screenPos = new int[2];
        target.getLocationInWindow(screenPos);
        float totalSpread = GamePreferences.getScreenWidth() * 0.9f;
        ArrayList<Float> xOffsets = computeCardOffsets(cardCount, totalSpread);
        Log.e("Rotation+xPos", "" + xOffsets);
        for (int idx = 0; idx < cardCount; idx++) {
            posArray[idx] = ((float) screenPos[0]) + ((Float) xOffsets.get(idx)).floatValue();
        }
        return posArray;
    }

    /**
     * Plays the win sound and shows the win effect on a seat; finishRound calls it for each
     * winner.
     */
    private void clearPlayerTurn(int index) {
        SoundManager.getInstance(getApplicationContext()).play(SoundManager.SOUND_WIN);
        ((PlayerSeat) playerSeats.get(Integer.valueOf(index))).showWinEffect();
    }

    /**
     * Window y for each card: the target's y plus a quarter of the card height, minus the arc lift
     * from computeArcHeights with a full lift of dp(38). The middle card of an odd hand rises the
     * full dp(38); the end cards of a 13-card hand rise about 0.31 of that.
     */
    public static float[] computeYPositions(Activity activity, int cardCount, ImageView target, int cardHeight) {
        float[] posArray = new float[cardCount];
        int[] screenPos = new int[2];
        float totalArc = (float) UiUtils.dp(38);
        target.getLocationInWindow(screenPos);
        ArrayList<Float> yOffsets = computeArcHeights(cardCount, totalArc);
        Log.e("Rotation+yPos", "" + yOffsets);
        for (int idx = 0; idx < cardCount; idx++) {
            posArray[idx] = (((float) screenPos[1]) + (((float) cardHeight) * 0.25f)) - ((Float) yOffsets.get(idx)).floatValue();
        }
        return posArray;
    }

    /**
     * One value per card from computeCardAngles, converted with Math.toRadians, so the 13-card end
     * angles of -72 and 72 become about -1.257 and 1.257. The fan animations apply these values to
     * View.ROTATION.
     */
    public static float[] computeRotations(int cardCount) {
        float[] rotationArray = new float[cardCount];
        ArrayList<Integer> angles = computeCardAngles(cardCount);
        Log.e("Rotation+angleArray", "" + angles);
        for (int idx = 0; idx < cardCount; idx++) {
            rotationArray[idx] = (float) Math.toRadians((double) ((Integer) angles.get(idx)).intValue());
            StringBuilder sb = new StringBuilder();
            sb.append("Manage_cards_Rotation() called with:  Rotation = [");
            sb.append(rotationArray[idx]);
            sb.append("]");
            Log.e("Rotation", sb.toString());
        }
        return rotationArray;
    }

    /**
     * Re-fans seat 0's hand. It sorts the hand, recomputes the fan, shows each card face up with
     * its tag set to the card string for the touch listener, and tints k cards green. Each card
     * then animates to its slot over animDuration ms. The touch listener is attached again as each
     * animation ends, and the callback runs when the last index finishes, so an empty hand never
     * calls it. An IndexOutOfBoundsException ends the loop and is only logged.
     */
    private void animateHandCards(int animDuration, final ActionCallback callback) {
        Collections.sort(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards());
        this.xPositions = computeXPositions(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size(), (ImageView) findViewById(ResourceIds2.handAnchor));
        this.yPositions = computeYPositions(this, ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size(), (ImageView) findViewById(ResourceIds2.handAnchor), getCardSize()[1]);
        this.rotations = computeRotations(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size());
        int index = 0;
        PlayingCardView card;
        try {

            while (index < ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size()) {
            card = (PlayingCardView) ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().get(index);
            card.setVisibility(View.VISIBLE);
            card.bringToFront();
            card.showFront();
            card.clearHighlight();
            card.setTag(card.getCardString());
            if (card.getSuit().contentEquals("k")) {
                card.setTint(PorterDuff.Mode.MULTIPLY, PlayingCardView.CardColorType.Green);
            }
            ObjectAnimator xAnim = ObjectAnimator.ofFloat(card, View.X, new float[]{this.xPositions[index]});
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(card, View.Y, new float[]{this.yPositions[index]});
            ObjectAnimator rotAnim = ObjectAnimator.ofFloat(card, View.ROTATION, new float[]{this.rotations[index]});
            AnimatorSet tempAnim = new AnimatorSet();
            tempAnim.playTogether(new Animator[]{xAnim, yAnim, rotAnim});
            tempAnim.setDuration((long) animDuration);
            final int i = index;
            final PlayingCardView playingCardView = card;
                tempAnim.addListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animator) {
                        playingCardView.setOnTouchListener(cardTouchListener);
                        // The last card's animation reports completion
                        if (i == ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size() - 1 && callback != null) {
                            callback.onComplete();
                        }
                    }

                    public void onAnimationStart(Animator animator) {
                    }

                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                tempAnim.start();
                index++;
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts the cards of the trick in progress back on their table slots. Each seat keeps the end
     * angle playCardFromHand gave it (seat 0 180, seat 3 270, seat 2 360, seat 1 90), at 90 %
     * scale, over 100 ms. A card with no parent is first added to cardLayer. Used after a resume
     * or a settings change, and by undoLastPlay.
     */
    private void rearrangeCenterCards(final ActionCallback callback) {
        Map map = this.cardMap;
        if (map != null) {
            if (map.size() != 0) {
                String str = logTag;
                StringBuilder sb = new StringBuilder();
                sb.append("RearrangeCenterCards: centerFourCards--> ");
                sb.append(this.cardMap.toString());
                Log.d(str, sb.toString());
                int[] finalPos = new int[2];
                float floatAngle = 0.0f;
                for (Integer seatIdx : (Set<Integer>) this.cardMap.keySet()) {
                    final PlayingCardView cardView = (PlayingCardView) this.cardMap.get(seatIdx);
                    if (cardView != null) {
                        if (seatIdx.intValue() == 0) {
                            findViewById(ResourceIds2.centerCardSeat0).getLocationInWindow(finalPos);
                            floatAngle = 180.0f;
                        } else if (seatIdx.intValue() == 3) {
                            findViewById(ResourceIds2.centerCardSeat3).getLocationInWindow(finalPos);
                            floatAngle = 270.0f;
                        } else if (seatIdx.intValue() == 2) {
                            findViewById(ResourceIds2.centerCardSeat2).getLocationInWindow(finalPos);
                            floatAngle = 360.0f;
                        } else if (seatIdx.intValue() == 1) {
                            findViewById(ResourceIds2.centerCardSeat1).getLocationInWindow(finalPos);
                            floatAngle = 90.0f;
                        }
                        if (cardView.getParent() == null) {
                            int[] dims = getCardSize();
                            FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(dims[0], dims[1]);
                            ((FrameLayout) findViewById(ResourceIds2.cardLayer)).addView(cardView, cardParams);
                        }
                        ObjectAnimator translateX = ObjectAnimator.ofFloat(cardView, View.X, new float[]{(float) finalPos[0]});
                        ObjectAnimator translateY = ObjectAnimator.ofFloat(cardView, View.Y, new float[]{(float) finalPos[1]});
                        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(cardView, View.ROTATION, new float[]{floatAngle});
                        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(cardView, View.SCALE_X, new float[]{0.9f});
                        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, new float[]{0.9f});
                        AnimatorSet animSet = new AnimatorSet();
                        animSet.setDuration(100);
                        animSet.playTogether(new Animator[]{translateX, translateY, rotateAnim, scaleXAnim, scaleYAnim});
                        animSet.addListener(new Animator.AnimatorListener() {
                            public void onAnimationStart(Animator animator) {
                            }

                            public void onAnimationRepeat(Animator animator) {
                            }

                            public void onAnimationEnd(Animator animator) {
                                cardView.setVisibility(View.VISIBLE);
                                cardView.showFront();
                            }

                            public void onAnimationCancel(Animator animator) {
                            }
                        });
                        animSet.start();
                    }
                }
            }
        }
    }

    /**
     * Creates a new view for a card name and inserts it into seat 0's hand at the sorted position
     * given by insertionIndex. undoLastPlay uses this to give seat 0 its cards back.
     */
    void addCardToHand(String name) {
        PlayingCardView cardView = createFloatingText(name);
        cardView.setOnTouchListener(this.cardTouchListener);
        cardView.setVisibility(View.VISIBLE);
        ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).insertCard(insertionIndex(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards(), cardView), cardView);
    }

    /**
     * Saves a finished trick in dealtCards. The cards are copied into a new LinkedHashMap, keeping
     * play order, because cardMap is emptied when the trick is collected; the first key is the
     * seat that led. playCardFromHand passes the trick winner as the first parameter. undoLastPlay
     * and the history pages read a seat back through getTotal and treat it as the winner.
     */
    public void recordTrick(int leadPlayer, Map trickCards) {
        ScoreInfo tricks = new ScoreInfo();
        LinkedHashMap cardDetails = new LinkedHashMap(trickCards);
        tricks.setFirstSeat((Integer) trickCards.keySet().iterator().next());
        tricks.setCards(cardDetails);
        tricks.setLeadPlayer(leadPlayer);
        this.dealtCards.add(tricks);
    }

    /**
     * Selects table theme 0 to 3 in the settings dialog. All four radio images are unchecked, the
     * index is saved with setTableIndex, and the chosen image is checked and its table background
     * applied. Any other index is saved but leaves every option unchecked.
     */
    void setTurnIndicator(int player, ImageView[] turnIndicatorImages) {
        for (ImageView image : turnIndicatorImages) {
            image.setImageResource(ResourceIds.radioUnchecked);
        }
        GamePreferences.setTableIndex(player);
        if (player == 0) {
            turnIndicatorImages[player].setImageResource(ResourceIds.radioChecked);
            ((ImageView) findViewById(ResourceIds2.tableBackground)).setImageResource(ResourceIds.tableTheme0);
            return;
        }else if (player == 1) {
            turnIndicatorImages[player].setImageResource(ResourceIds.radioChecked);
            ((ImageView) findViewById(ResourceIds2.tableBackground)).setImageResource(ResourceIds.tableTheme1);

            return;
        }else if (player == 2) {
            turnIndicatorImages[player].setImageResource(ResourceIds.radioChecked);
            ((ImageView) findViewById(ResourceIds2.tableBackground)).setImageResource(ResourceIds.tableTheme2);

            return;
        } else if (player == 3) {
            turnIndicatorImages[player].setImageResource(ResourceIds.radioChecked);
            ((ImageView) findViewById(ResourceIds2.tableBackground)).setImageResource(ResourceIds.tableTheme3);

            return;
        } else {
            return;
        }
    }

    /**
     * Returns the seat whose card wins the trick, walking cardMap in play order. A card takes over
     * if it is k-14, an ace or higher card of the winner's suit, or a k over a non-k. Example:
     * seat 1 leads f-10, seat 2 plays f-12, seat 3 k-2, seat 0 f-14. f-12 beats f-10 and k-2 beats
     * f-12; f-14 is not in the winner's suit, so seat 3 wins. An empty map returns 0.
     */
    public int findWinningCardIndex() {
        Iterator it = this.cardMap.keySet().iterator();
        PlayingCardView winningCard = null;
        int indexOfWinningCard = 0;
        while (it.hasNext()) {
            Integer key = (Integer) it.next();
            if (winningCard == null || (this.cardMap.get(key) != null && (((PlayingCardView) this.cardMap.get(key)).getCardString().contentEquals("k-14") || ((PlayingCardView) this.cardMap.get(key)).getRank() == 14 && ((PlayingCardView) this.cardMap.get(key)).getSuit().contentEquals(winningCard.getSuit()) || (((PlayingCardView) this.cardMap.get(key)).getRank() > winningCard.getRank() && ((PlayingCardView) this.cardMap.get(key)).getSuit().contentEquals(winningCard.getSuit())) || (((PlayingCardView) this.cardMap.get(key)).getSuit().contentEquals("k") && !winningCard.getSuit().contentEquals("k"))))) {
                winningCard = (PlayingCardView) this.cardMap.get(key);
                indexOfWinningCard = key.intValue();
            }
        }
        return indexOfWinningCard;
    }

    public void noOp() {}

    /**
     * All cards still held in the four hands, sorted by their natural order. showCardString uses
     * it to list the unplayed cards of each suit.
     */
    ArrayList collectAllCards() {
        final ArrayList collectedCards = new ArrayList();
        collectedCards.addAll(playerSeats.get(0).getCards());
        collectedCards.addAll(playerSeats.get(1).getCards());
        collectedCards.addAll(playerSeats.get(2).getCards());
        collectedCards.addAll(playerSeats.get(3).getCards());

        Collections.sort(collectedCards);

        return collectedCards;
    }

    /**
     * Renders a short string such as +100 as a single bitmap built from glyph images. Each
     * character is looked up in DigitGlyphs.symbols and drawn with the image at the same index.
     * Strings starting with '-' or containing ':' use alternateDigits instead. Glyphs are scaled
     * to fit 12 by 16 scaled units and laid left to right with a 4-unit gap. An empty string
     * returns null.
     */
    public Bitmap createCardStringBitmap(String s) {
        ArrayList<Bitmap> digits = new ArrayList<Bitmap>();
        int[] digitIds = DigitGlyphs.defaultDigits;

        if (!s.equals("")) {
            char[] chars = s.toCharArray();
            if (chars[0] == '-') {
                digitIds = DigitGlyphs.alternateDigits;
            }

            if (s.contains(":")) {
                digitIds = DigitGlyphs.alternateDigits;
            }

            for (char c : chars) {
                int idx = -1;

                for (int i = 0; i < DigitGlyphs.symbols.length; i++) {
                    if (c == DigitGlyphs.symbols[i]) {
                        idx = i;
                        break;
                    }
                }

                Bitmap digitBitmap = BitmapFactory.decodeResource(getResources(), digitIds[idx]);
                digitBitmap = scaleBitmap(digitBitmap, UiUtils.scaledWidth(12), UiUtils.scaledHeight(16));
                digits.add(digitBitmap);
            }

            // Total width of all digits; the height comes from the last digit
            int width = 0, height = 0;
            for (int i = 0; i < digits.size(); i++) {
                width += digits.get(i).getWidth() + UiUtils.scaledHeight(4);
                height = digits.get(i).getHeight() + UiUtils.scaledHeight(15);
            }

            Bitmap scaleBitmap = null;
            try {
                // A failure while creating or drawing the bitmap is only logged; the method then
                // returns null or a partly drawn bitmap.
                scaleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                Canvas comboCanvas = new Canvas(scaleBitmap);

                width = 0;
                for (int i = 0; i < digits.size(); i++) {
                    comboCanvas.drawBitmap(digits.get(i), width, 0f, null);
                    width += digits.get(i).getWidth() + UiUtils.scaledHeight(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return scaleBitmap;
        } else {
            return null;
        }
    }

    /**
     * Card size as {width, height}. The height is scaledHeight(120) and the width 0.7233 of it,
     * truncated, so a height of 120 gives a width of 86. Callers use index 0 as the width and
     * index 1 as the height.
     */
    public int[] getCardSize() {
        int size[] = new int[2];
        size[1] = UiUtils.scaledHeight(120);
        size[0] = (int) (size[1] * 0.7232999801635742);
        return size;
    }

    /**
     * Scales a bitmap so its longer side matches the wanted size, keeping its aspect ratio; a
     * square bitmap takes both wanted sizes. Example: 40 by 60 into 12 by 16 is portrait, the
     * ratio is 60 / 16 = 3.75, and the result is 10 by 16.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.v("Pictures_Playing", "Width and height are " + width + "--"
                + height);
        if (width > height) {
            // landscape
            float ratio = (float) width / wantedWidth;
            width = wantedWidth;
            height = (int) (height / ratio);
        } else if (height > width) {
            // portrait
            float ratio = (float) height / wantedHeight;
            height = wantedHeight;
            width = (int) (width / ratio);
        } else {
            // square
            height = wantedHeight;
            width = wantedWidth;
        }

        Log.v("Pictures_Playing", "after scaling Width and height are " + width
                + "--" + height);
        bitmap=Bitmap.createScaledBitmap(bitmap,width,height,true);

        return bitmap;
    }

    /**
     * Applies the same winning rules as findWinningCardIndex but returns the card. The first card
     * seeds the winner, so the map must not be empty: iterator().next() throws
     * NoSuchElementException on an empty map. highlightPlayableCards calls this only when cardMap
     * has entries.
     */
    public PlayingCardView getWinningCard() {
        PlayingCardView highest = cardMap.get(cardMap.keySet().iterator().next());
        for (Integer seat : cardMap.keySet()) {
            PlayingCardView card = cardMap.get(seat);
            if (highest != null && card != null && (card.getCardString().contentEquals("k-14")
                    || card.getRank() == 14 && card.getSuit().contentEquals(highest.getSuit())
                    || card.getRank() > highest.getRank() && card.getSuit().contentEquals(highest.getSuit())
                    || card.getSuit().contentEquals("k") && !card.getSuit().contentEquals(highest.getSuit()))
                    || highest == null)
                highest = card;
        }

        return highest;
    }

    /**
     * Asks the runtime to run pending finalizers and collect garbage; onTrimMemory calls it.
     * freeMemory only reads a number and frees nothing.
     */
    @Override
    public void runGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().freeMemory();
        System.gc();
    }

    /**
     * Animates the 52 card backs from the stack to the seats. Card i of each seat starts after i *
     * 200 + seat * 150 ms, so the seats take turns within each 200 ms step; the last, seat 3 card
     * 12, starts at 2850 ms and ends at 3350. Seat 0's backs fly to its fan slots, and the real
     * card is then shown face down in their place. Other seats' backs fly to the seat at half
     * alpha. When the last one ends, flipDealtCards runs 300 ms later.
     */
    public void dealCards() {
        for (int seat = 0; seat < 4; seat++) {
            for (int i = 0; i < 13; i++) {
                final int finali = i, seatCopy = seat;

                // Always takes the top of the stack. dealNewRound put 52 backs in handCards, and
                // the 52 removals here use them all.
                ImageView  cardImage = (ImageView) handCards.remove(0);
                int[] coordinates = new int[2];
                playerSeats.get(seat).getView().getCardTarget().getLocationInWindow(coordinates);
                ObjectAnimator rotation, translationX, translationY, fade, rotationX;

                if (seat == 0) {
                    // currentBidder counts seat 0's cards from 0 to 12 and indexes the fan arrays.
                    rotation = ObjectAnimator.ofFloat(cardImage, View.ROTATION, 180, rotations[currentBidder]);
                    translationX = ObjectAnimator.ofFloat(cardImage, View.X, xPositions[currentBidder]);
                    translationY = ObjectAnimator.ofFloat(cardImage, View.Y, yPositions[currentBidder]);
                    fade = ObjectAnimator.ofFloat(cardImage, View.ALPHA, 1.0f);
                    rotationX = ObjectAnimator.ofFloat(cardImage, View.ROTATION_X, 0);
                    currentBidder++;
                } else {
                    rotation = ObjectAnimator.ofFloat(cardImage, View.ROTATION, 180);
                    translationX = ObjectAnimator.ofFloat(cardImage, View.X, coordinates[0]);
                    translationY = ObjectAnimator.ofFloat(cardImage, View.Y, coordinates[1]);
                    fade = ObjectAnimator.ofFloat(cardImage, View.ALPHA, 0.5f);
                    rotationX = ObjectAnimator.ofFloat(cardImage, View.ROTATION_X, 0);
                }

                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(fade, translationX, translationY,
                        rotation, rotationX);
                animSet.setDuration(500);
                animSet.setStartDelay(finali * 200 + seat * 150);
                animSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (seatCopy == 0) {
                            // The hand is sorted and re-fanned each time one of seat 0's backs
                            // lands. The real card at index finali is then shown in its slot with
                            // a 0 ms animation.
                            Collections.sort(playerSeats.get(seatCopy).getCards());
                            xPositions = computeXPositions(playerSeats.get(seatCopy).getCards().size(),
                                    (ImageView) findViewById(ResourceIds2.handAnchor));
                            yPositions = computeYPositions(CallBreakPlaying.this, playerSeats.get(seatCopy).getCards().size(),
                                    (ImageView) findViewById(ResourceIds2.handAnchor), getCardSize()[1]);
                            rotations = computeRotations(playerSeats.get(seatCopy).getCards().size());
                            final PlayingCardView playingCardView = playerSeats.get(seatCopy).getCards()
                                    .get(finali);
                            playingCardView.setVisibility(View.VISIBLE);
                            playingCardView.bringToFront();
                            playingCardView.showBlindCard();
                            playingCardView.resetCardColors();
                            // The tag is set to the card string so the touch listener can compare
                            // it.
                            playingCardView.setTag(playingCardView.getCardString());

                            ObjectAnimator transX, transY, rotation;
                            transX = ObjectAnimator.ofFloat(playingCardView, View.X,
                                    xPositions[finali]);
                            transY = ObjectAnimator.ofFloat(playingCardView, View.Y,
                                    yPositions[finali]);
                            rotation = ObjectAnimator.ofFloat(playingCardView, View.ROTATION,
                                    rotations[finali]);

                            AnimatorSet animSet = new AnimatorSet();
                            animSet.playTogether(transX, transY, rotation);
                            animSet.setDuration(0);
                            animSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    playingCardView.setOnTouchListener(cardTouchListener);
                                }
                            });
                            animSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    SoundManager.getInstance(getApplicationContext())
                                            .play(SoundManager.dealSound);
                                }
                            });
                            animSet.start();
                        }
                        // The back image is removed once it arrives, leaving only the real card
                        // views.
                        cardImage.setVisibility(View.GONE);
                        if (cardImage.getParent() != null)
                            ((ViewGroup) cardImage.getParent()).removeView(cardImage);
                        // Seat 3's card 12 has the largest start delay, so it is the last to end.
                        if (seatCopy == 3 && finali == 12)
                            if (UiUtils.handler != null)
                                UiUtils.handler.schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        flipDealtCards();
                                    }
                                }, 300L);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }
                });
                animSet.start();
            }
        }
    }

    /**
     * Fills a TextView with the ranks of one suit still held in any hand, joined by '-', with 11
     * to 14 shown as J, Q, K and A. Ranks 2, 5, 11 and 14 read 2-5-J-A. SuitRankFilter decides
     * which ranks come back and in what order. An empty result shows --.
     */
    void showCardString(String string, TextView scoreString) {
        SuitRankFilter filter = new SuitRankFilter(string);


        scoreString.setText("");

        for (int i = 0; i < filter.getRanks(collectAllCards()).size(); i++) {
            String currentString = filter.getRanks(collectAllCards()).get(i);
            if (currentString.contentEquals("11"))
                scoreString.setText(String.format("%sJ" + "-", scoreString.getText()));
            else if (currentString.contentEquals("12"))
                scoreString.setText(String.format("%sQ" + "-", scoreString.getText()));
            else if (currentString.contentEquals("13"))
                scoreString.setText(String.format("%sK" + "-", scoreString.getText()));
            else if (currentString.contentEquals("14"))
                scoreString.setText(String.format("%sA" + "-", scoreString.getText()));
            else
                scoreString.setText(String.format("%s%s-", scoreString.getText(), currentString));
        }

        String str = scoreString.getText().toString();

        if (str.length() > 0) {
            // Drops the trailing '-' added after the last rank.
            scoreString.setText(str.substring(0, str.length() - 1));
        } else {
            scoreString.setText("--");
        }

        Log.d("String-->str", "" + scoreString.getText());
    }

    /**
     * Builds one card back for the dealing stack, 90 % of the card size and centred in
     * dealContainer, offset and tilted toward seat playerId. Seat 0 sits at -270, 100 turned 30
     * degrees; seat 1 at 270, 100 turned -30; seat 2 at 270, -100 turned 30; seat 3 at -270, -100
     * turned -30. Every back is also tilted 20 degrees about X.
     */
    public ImageView createCardView(final int pos, final int playerId) {
        Log.d("GenerateView", "GenerateView: " + playerId);
        final ImageView view = new ImageView(this);
        int height = (int) (getCardSize()[1] * 0.9f);
        int width = (int) (getCardSize()[0] * 0.9f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        if (playerId == 0) {
            view.setTranslationX(-270);
            view.setTranslationY(100);
            view.setRotation(30f);
        } else if (playerId == 1) {
            view.setTranslationX(270);
            view.setTranslationY(100);
            view.setRotation(-30f);
        } else if (playerId == 2) {
            view.setTranslationX(270);
            view.setTranslationY(-100);
            view.setRotation(30f);
        }else if (playerId == 3) {
            view.setTranslationX(-270);
            view.setTranslationY(-100);
            view.setRotation(-30f);
        }

        view.setRotationX(20);
        // Each card sits a little lower than the one before it: position 0 has a margin of 35 and
        // position 51 has 35 - 51 / 3.5 = 20.4, truncated to 20, before scaling.
        layoutParams.bottomMargin = UiUtils.scaledHeight((int) (35 - pos / 3.5f));
        view.setLayoutParams(layoutParams);

        // The back image follows the card-back option saved by applyBidOption through
        // setBetAmount. Values outside 0 to 4 leave the view with no image.
        if (GamePreferences.getBetAmount() == 0) {
            view.setImageResource(ResourceIds.cardBack1);
        }else if (GamePreferences.getBetAmount() == 1) {
            view.setImageResource(ResourceIds.cardBack2);
        }else if (GamePreferences.getBetAmount() == 2) {
            view.setImageResource(ResourceIds.cardBack3);
        }else if (GamePreferences.getBetAmount() == 3) {
            view.setImageResource(ResourceIds.cardBack4);
        }else if (GamePreferences.getBetAmount() == 4) {
            view.setImageResource(ResourceIds.cardBack5);
        }
        ((FrameLayout)findViewById(ResourceIds2.dealContainer)).addView(view, layoutParams);
        return view;
    }

    /**
     * Takes back seat 0's last play by rewinding to seat 0's turn in the last finished trick.
     * Cards on the table go back to their owners, and the last trick is taken from its winner and
     * removed from history. Cards played before seat 0 in that trick return to the table; seat 0's
     * card and any after it return to their hands. Message 32 then gives seat 0 the turn, and the
     * button is enabled again 500 ms later.
     */
    public void undoLastPlay() {
        //Check if history is there
        if (dealtCards.size() > 0) {
            actionButton.setEnabled(false);
            // Detach the touch and click listeners from the hand cards
            for (int i = 0; i < playerSeats.get(0).getCards().size(); i++) {
                playerSeats.get(0).getCards().get(i).setOnTouchListener(null);
                playerSeats.get(0).getCards().get(i).setOnClickListener(null);
            }

            for (int i = 0; i < dealtCards.size(); i++) {
                Log.d("History", "\n" + dealtCards.get(i).getMap());
            }
            // Cards of the trick in progress go back to their seats: seat 0's through
            // addCardToHand as a new view, the others through addCard.
            for (Integer seat : cardMap.keySet()) {
                PlayingCardView card = (PlayingCardView) cardMap.get(seat);
                if (card == null)
                    continue;
                if (seat == 0)
                    addCardToHand(card.getCardString());
                else
                    playerSeats.get(seat).addCard(card);

                cardMap.get(seat).setVisibility(View.GONE);
            }

            cardMap.clear();
            //Take the card map from the history
            LinkedHashMap<Integer, PlayingCardView> map = new LinkedHashMap<>(dealtCards.get(dealtCards.size() - 1).getMap());
            dealtCards.get(dealtCards.size() - 1).getPoints();
            int totalWonBy = dealtCards.get(dealtCards.size() - 1).getTotal();

            LinkedHashMap<Integer, PlayingCardView> map2 = new LinkedHashMap<>(map);

            // The last trick's winner loses that trick from its count.
            playerSeats.get(totalWonBy).addWon(-1);
            dealtCards.remove(dealtCards.size() - 1);
            if (dealtCards.size() == 0) {
                actionButton.setVisibility(View.GONE);
            }
            ArrayList<Integer> removables = new ArrayList<>();
            // Cards played before the user's turn go back on the table
            for (Integer seat : map2.keySet()) {
                PlayingCardView card = (PlayingCardView) map2.get(seat);
                if (card == null)
                    continue;
                // Iteration follows play order, so stopping at seat 0 keeps exactly the cards
                // played before it. Example: with play order 2, 3, 0, 1, seats 2 and 3 go back on
                // the table, and seats 0 and 1 get their cards back.
                if (seat == 0)
                    break;

                cardMap.put(seat, card);

                removables.add(seat);
                rearrangeCenterCards(null);
            }
            for (int i = 0; i < removables.size(); i++) {
                map2.remove(removables.get(i));
            }

            for (Integer seat : map2.keySet()) {
                PlayingCardView card = (PlayingCardView) map2.get(seat);
                if (card == null)
                    continue;
                // These cards leave the discards again, so pickBotCard no longer counts them as
                // played.
                discardedCards.remove(card);
                if (seat == 0) {
                    addCardToHand(card.getCardString());
                    animateHandCards(400,null);
                } else
                    playerSeats.get(seat).addCard(card);

            }
            Log.d("_discardedCards", "" + discardedCards.toString());
            // dealer is set to 0 so message 32 hands the turn to seat 0.
            GameState.getInstance().dealer = 0;
            JSONObject j = new JSONObject();
            try {
                j.put("c_si", GameState.getInstance().dealer);

                Message msg= new Message();
                msg.obj=j;
                msg.what= 32;
                if(UiUtils.handler!=null) UiUtils.handler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (adHelper != null)
                adHelper.schedule(new Runnable() {
                    @Override
                    public void run() {
                        actionButton.setEnabled(true);
                    }
                },500);
        }
    }

    /**
     * Starts a new game. It clears the table, the bid order and the score history, sets the round
     * back to 1, and clears each seat's round data. If seat 0's stored balance is below one stake,
     * Home_Screen.showAdOnReturn is set and the screen exits. Otherwise settlePlayerBets collects
     * the stakes and deals.
     */
    public void resetRound2() {
        UiUtils.gameInProgress = false;

        awaitingInput = false;


        discardedCards.clear();
        cardMap.clear();
        trickCards.clear();

        GameState.getInstance().round = 1;

        UiUtils.activeSeat = -1;
        // No seat has won on a high bid in the new game yet.
        UiUtils.discardedCards2 = -1;
        if (UiUtils.scoreHistory.size() > 0) UiUtils.scoreHistory.clear();

        for (PlayerSeat seat : playerSeats.values())
            seat.clearRound();

        updateScoreLabels();

        if (GamePreferences.getDurationLimit() < betAmount) {
            Home_Screen.showAdOnReturn = true;
            exitGame();
        } else {
            settlePlayerBets();
        }
    }

    /**
     * Sets up the screen from the intent: GameBet is the stake (default 100), GameRound the rounds
     * per game (default 3), and CURRENT_ROUND the starting round (default 1). With RESUME true the
     * round state is cleared and onTrickEnd runs 500 ms later. Otherwise a random dealer is
     * chosen, playerCount is set to the seat before it, and resetRound2 starts the game after one
     * second. Creation stops early when shouldSkipCreate returns true.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (shouldSkipCreate()) return;
        setContentView(ResourceIdsSecondary.activityCallBreakPlaying);

        fitBackgroundToScreen();

        betAmount = getIntent().getLongExtra("GameBet", 100L);
        gameMode = getIntent().getIntExtra("GameRound", 3);

        GameState.getInstance().reset();
        boolean reset = getIntent().getBooleanExtra("RESUME", false);
        GameState.getInstance().round = getIntent().getIntExtra("CURRENT_ROUND", 1);
        // resetTable runs after GameState.reset, so setupPlayers copies gameMode into the fresh
        // state.
        resetTable();
        if (reset) {
            clearState();
            if (adHelper != null)
                adHelper.schedule(new Runnable() {
                    @Override
                    public void run() {
                        onTrickEnd();
                        noOpStart();
                    }
                },500);

        } else {
            // playerCount is the seat before the dealer, wrapping from 0 to 3: dealer 0 gives 3
            // and dealer 2 gives 1. setUpForNewRound keeps this relation each round.
            GameState.getInstance().dealer = new Random().nextInt(4);
            if (GameState.getInstance().dealer == 0)
                GameState.getInstance().playerCount = 3;
            else GameState.getInstance().playerCount = GameState.getInstance().dealer - 1;
            if (adHelper != null)

                adHelper.schedule(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("CollectBootValue", "call_1");
                        resetRound2();
                    }
                },1000);
        }
        if (GamePreferences.getCoinBalance() != 0) {
            GamePreferences.setCardTheme(UiUtils.toCardTheme(GamePreferences.getCoinBalance()));
        }
        gameTimer = new RewardDialog(this);

        Home_Screen.lastResumeTime = 0;
        SoundManager.getInstance(this).resume();
        MyBaseClassActivity.inGameScreen = true;
        updateSortIcon();
    }

    /**
     * Stores RewardDialog.remainingSeconds with setCoinBalance, as message 32 and exitGame also
     * do.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);

    }

    /**
     * Pauses both schedulers while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        setSoundsPaused(true);
    }

    /**
     * Refreshes the coin label and resumes the schedulers. During trick play the table and hand
     * are redrawn 500 ms later and the playable cards highlighted again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fitBackgroundToScreen();
        SoundManager.getInstance(this).resume();
        MyBaseClassActivity.inGameScreen = true;
        UiUtils.currentActivity = this;
        activityRef = this;
        ((TextView) findViewById(ResourceIds2.coinsText)).setText(UiUtils.formatCoins(GamePreferences.getDurationLimit(), false));
        if (awaitingInput) {
            if (adHelper != null)
                adHelper.schedule(new Runnable() {
                    @Override
                    public void run() {
                        rearrangeCenterCards(null);
                        animateHandCards(0, new ActionCallback(){
                            @Override
                            public void onComplete() {
                                CallBreakPlaying.this.highlightPlayableCards();
                            }
                        });
                    }
                },500);
        }
        setSoundsPaused(false);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Every trim-memory callback triggers runGarbageCollection.
     */
    @Override
    public void onTrimMemory(final int n) {
        super.onTrimMemory(n);
        runGarbageCollection();
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);

    }

    /**
     * Routes taps on the top-bar buttons, with a shared 500 ms debounce. Most buttons do nothing
     * while the bid panel is up, and help and reward also wait until trick play has started.
     * Buttons that open a dialog over the table pause the schedulers first.
     */
    @Override
    public void onClick(final View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;

        lastClickTime = SystemClock.elapsedRealtime();

        if (view == ivTurnLeft) {
            if (bidPanel.getVisibility() == View.VISIBLE) return;
            SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
            if (UiUtils.scoreHistory.size() > 0) {
                setSoundsPaused(true);
                // The score card needs at least one scored round; otherwise a toast says the
                // scoreboard is not ready.
                activeDialog = new ScoreCardDialog(this, true, UiUtils.scoreHistory, playerSeats).setCloseListener(new ActionCallback() {
                    @Override
                    public void onClose() {
                        ((TextView) findViewById(ResourceIds2.coinsText)).setText(UiUtils.formatCoins(GamePreferences.getDurationLimit(), false));
                        setSoundsPaused(false);
                    }
                });

            } else
                Toast.makeText(getApplicationContext(), "Scoreboard is not generated", Toast.LENGTH_SHORT).show();

        } else if (view == botAvatar) {
            if (bidPanel.getVisibility() == View.VISIBLE) return;
            SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
            setSoundsPaused(true);
            showRoundSummary();
        } else if (view == actionButton) {
            SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
            // actionButton is the undo button, which message 32 shows once a trick is in the
            // history.
            undoLastPlay();
            noOpStop();
        } else if (view == helpImage) {
            if (bidPanel.getVisibility() == View.VISIBLE) return;
            if (!awaitingInput) return;
            SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
            setSoundsPaused(true);
            showInfoDialog();
        } else if (view == bidLayout) {
            if (bidPanel.getVisibility() == View.VISIBLE) return;
            SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
            Intent intent = new Intent(this, UserProfile.class);
            intent.putExtra("isFromPlaying", true);
            startActivity(intent);
            overridePendingTransition(AnimRes.profileEnter, 0);
        } else if (view == backImage) {
            if (bidPanel.getVisibility() == View.VISIBLE) return;
            SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
            // The trick history dialog opens only when this round has finished tricks.
            if (dealtCards.size() > 0) {
                setSoundsPaused(true);
                showScoreDialog();
            }
            else
                Toast.makeText(this,"NO HISTORY",Toast.LENGTH_SHORT).show();
        } else if (view.getId() == ResourceIds2.rewardButton) {
            if (bidPanel.getVisibility() == View.VISIBLE) return;
            if (!awaitingInput) return;
            SoundManager.getInstance(this).play(SoundManager.clickSound);
            gameTimer = new RewardDialog(this).setSlotListeners(new ResultListener() {
                @Override
                public void onResult(int n, boolean success) {
                    // An ad is shown when the reward result reports no success. Either way seat 0
                    // gains n, added when the bubble hides.
                    if (!success)
                        GamePreferences.appConfig.showAd(new AdShowCallback() {
                            @Override
                            public void onClosed(boolean userEarnedReward) {
                                super.onClosed(userEarnedReward);
                            }
                        });
                    showScoreChange(0, true, n);
                    // Cycles the stored level through 0, 1, 2, 3 and back to 0.
                    if (GamePreferences.getLevel() == 3) GamePreferences.setLevel(0);
                    else GamePreferences.setLevel(GamePreferences.getLevel() + 1);

                }
            }).setCloseListener(new ActionCallback() {
                @Override
                public void onClose() {
                }
            }).show();

        }
    }

    public void onTrickEnd() {}

    /**
     * Pages for the trick history dialog, one per ScoreInfo in the given list; layoutRoundCards
     * draws each page when the pager asks for it.
     */
    public class ResultPagerAdapter extends PagerAdapter {
        ArrayList rounds;

        public ResultPagerAdapter(ArrayList rounds) {
            this.rounds = rounds;
        }

        @Override
        public int getCount() {
            return rounds.size();
        }

        @Override
        public boolean isViewFromObject(View p1, Object p2) {
            // Each page's key object is its inflated view, so a view matches its object only when
            // they are the same instance.
            return p1 == p2;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(CallBreakPlaying.this.getApplicationContext()).inflate(ResourceIdsSecondary.page_round_cards, container, false);
            container.addView(view);
            layoutRoundCards(pos, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int pos, Object obj) {
            container.removeView((View) obj);
        }



        /**
         * Lays out one trick page: a board 166 units tall and 270 wide, with four card slots 60
         * wide and 1.3448 times as tall (80 for 60). The local names slot0 to slot3 hold the ids
         * slot_seat_1, slot_seat_2, slot_seat_3 and slot_seat_0, so seat n's card lands in
         * slot_seat_n. The seat read through getTotal gets the yellow tint.
         */
        private void layoutRoundCards(int position, ViewGroup viewGroup) {
            int k = UiUtils.scale(166);
            FrameLayout.LayoutParams v2_1 = (FrameLayout.LayoutParams) viewGroup.findViewById(ResourceIds2.round_board).getLayoutParams();
            v2_1.width = (270 * k) / 166;
            v2_1.height = k;
            int k2 = UiUtils.scale(60);
            FrameLayout slot0 = viewGroup.findViewById(ResourceIds2.slot_seat_1);
            FrameLayout.LayoutParams v4_1 = (FrameLayout.LayoutParams) slot0.getLayoutParams();
            v4_1.width = k2;
            int v5 = (int) (k2 * 1.3448);
            v4_1.height = v5;
            v4_1.leftMargin = UiUtils.scale(35);
            FrameLayout slot1 = viewGroup.findViewById(ResourceIds2.slot_seat_2);
            FrameLayout.LayoutParams v6_1 = (FrameLayout.LayoutParams) slot1.getLayoutParams();
            v6_1.width = k2;
            v6_1.height = v5;
            v6_1.bottomMargin = UiUtils.scale(35);
            FrameLayout slot2 = viewGroup.findViewById(ResourceIds2.slot_seat_3);
            FrameLayout.LayoutParams v7_1 = (FrameLayout.LayoutParams) slot2.getLayoutParams();
            v7_1.width = k2;
            v7_1.height = v5;
            v7_1.leftMargin = UiUtils.scale(-35);
            FrameLayout slot3 = viewGroup.findViewById(ResourceIds2.slot_seat_0);
            FrameLayout.LayoutParams v3_1 = (FrameLayout.LayoutParams) slot3.getLayoutParams();
            v3_1.width = k2;
            v3_1.height = v5;
            v3_1.bottomMargin = UiUtils.scale(-35);
            Map map = new LinkedHashMap(((ScoreInfo) rounds.get(position)).getMap());
            int k3 = UiUtils.scale(60);
            int v8_1 = (int) (UiUtils.scale(60) * 1.3448);
            int winnerSeat = ((ScoreInfo) rounds.get(position)).getTotal();
            for (Integer key : (Set<Integer>) map.keySet()) {
                // New views are built from each card string, so the history pages never move the
                // table's own card views.
                PlayingCardView card = new PlayingCardView(CallBreakPlaying.this);
                card.setCard(((PlayingCardView) map.get(key)).getCardString(), v8_1, k3);
                card.setLayoutParams(new FrameLayout.LayoutParams(k3, v8_1, 17));
                card.refreshCard();
                if (key == winnerSeat) {
                    card.applyColorFilter(Mode.MULTIPLY, CardColorType.Yellow);
                }
                if ((PlayingCardView) map.get(key) == null) {
                    continue;
                }
                // bringToFront keeps each newly filled slot above the others.
                if (key == 0) {
                    slot3.bringToFront();
                    slot3.addView(card);
                } else if (key == 3) {
                    slot2.bringToFront();
                    slot2.addView(card);
                } else if (key == 1) {
                    slot0.bringToFront();
                    slot0.addView(card);
                } else if (key == 2) {
                    slot1.bringToFront();
                    slot1.addView(card);
                }
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return -2;
        }


    }

    /**
     * Finds the position a card would take in sorted order: copy the list, add the card, sort, and
     * look it up with indexOf. It relies on PlayingCardView's natural ordering.
     */
    public int insertionIndex(ArrayList list, PlayingCardView card) {
        ArrayList sorted = new ArrayList(list);
        Collections.sort(sorted);
        sorted.add(card);
        Collections.sort(sorted);
        return sorted.indexOf(card);
    }

    /**
     * Asks before leaving. A plain ActionDialog is used when offline, when isAdsEnabled returns
     * true, or when appConfig is disabled; otherwise a PromoDialog2 in reward-ad mode. The first
     * button dispatches message 36, which mutes music and sound and exits; the second just closes
     * the dialog. Leaving uses a 200 ms debounce and staying a 700 ms one.
     */
    public void showExitDialog() {
        if (!GamePreferences.isNetworkAvailable(UiUtils.context) || GamePreferences.isAdsEnabled() || !GamePreferences.appConfig.isEnabled()) {

            exitDialog = new ActionDialog(CallBreakPlaying.this,
                    getResources().getString(StringIds.exit_title),
                    getResources().getString(StringIds.exit_message),
                    getResources().getString(StringIds.exit_confirm),
                    ActionDialog.TYPE_8, true)
                    .setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View p1, Dialog p2) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 200) return;
                            lastClickTime = SystemClock.elapsedRealtime();
                            p2.cancel();

                            try {
                                Message msg = new Message();
                                msg.what = 36;
                                if (UiUtils.handler != null) {
                                    UiUtils.handler.dispatch(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View p1, Dialog p2) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;
                            lastClickTime = SystemClock.elapsedRealtime();
                            p2.dismiss();
                        }
                    });
        } else {

            boardHelper = new PromoDialog2(CallBreakPlaying.this,
                    getResources().getString(StringIds.exit_title),
                    getResources().getString(StringIds.exit_message),
                    getResources().getString(StringIds.exit_confirm),
                    PromoDialog2.MODE_REWARD_AD,
                    true).setOnFirstButtonClickListener(new PromoDialog2.OnButtonClickListener() {
                @Override
                public void onAction(View p1, Dialog p2) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 200) return;
                    lastClickTime = SystemClock.elapsedRealtime();
                    p2.cancel();

                    try {
                        Message msg = new Message();
                        msg.what = 36;
                        if (UiUtils.handler != null) {
                            UiUtils.handler.dispatch(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).setOnSecondButtonClickListener(new PromoDialog2.OnButtonClickListener() {
                @Override
                public void onAction(View p1, Dialog p2) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;
                    lastClickTime = SystemClock.elapsedRealtime();
                    p2.dismiss();
                }
            });

        }

    }

    /**
     * Shows the level icon for stored player level 0 to 3; any other value keeps the layout's
     * icon.
     */
    void updateSortIcon() {
        if (GamePreferences.getPlayerLevel() == 0)
            ((ImageView) findViewById(ResourceIds2.level_icon)).setImageResource(ResourceIds.ic_level_0);
        else if (GamePreferences.getPlayerLevel() == 1)
            ((ImageView) findViewById(ResourceIds2.level_icon)).setImageResource(ResourceIds.ic_level_1);
        else if (GamePreferences.getPlayerLevel() == 2)
            ((ImageView) findViewById(ResourceIds2.level_icon)).setImageResource(ResourceIds.ic_level_2);
        else if (GamePreferences.getPlayerLevel() == 3)
            ((ImageView) findViewById(ResourceIds2.level_icon)).setImageResource(ResourceIds.ic_level_3);


    }

    /**
     * Opens CoinMarket with the IsCoinsStore, showads and IsPlaying extras.
     */
    public void openCoinMarket(boolean isCoinsStore, boolean showads) {

        Intent i = new Intent(this, CoinMarket.class);
        i.putExtra("IsCoinsStore", isCoinsStore);
        i.putExtra("showads", showads);
        i.putExtra("IsPlaying", true);
        startActivity(i);

        this.overridePendingTransition(AnimRes.activity_enter, AnimRes.exit);


    }

    // Enables the local player's legal cards: follow the led suit, beat the current
    // winner when possible, and play trump ("k") when void in the led suit.
    public void highlightPlayableCards() {
        // When it is not seat 0's turn, every card is made clickable, but the touch listener still
        // ignores them because the turn flag is false.
        if (GameState.getInstance().gameOver) {
            try {

                int gameParent = 0;
                int size = ((PlayerSeat) playerSeats.get(gameParent)).getCards().size();
                for (int k = 0; k < size; k++) {
                    ((PlayingCardView) ((PlayerSeat) playerSeats.get(gameParent)).getCards().get(k)).setClickable(false);
                    ((PlayingCardView) ((PlayerSeat) playerSeats.get(gameParent)).getCards().get(k)).resetCardColors();
                }

                if (cardMap.size() > 0) {
                    int first;
                    Iterator iterator = cardMap.keySet().iterator();
                    first = (int) iterator.next();
                    // The lead suit comes from the first entry of cardMap, which keeps play order.
                    String firstCardSuit = ((PlayingCardView) cardMap.get(first)).getSuit();
                    PlayingCardView winningCard = getWinningCard();
                    // The winner is still in the lead suit. Holding that suit, seat 0 must beat
                    // the winner if any card can, otherwise it may play any card of the suit. Void
                    // with trumps, it must play a trump; void without trumps, it may play
                    // anything.
                    if (winningCard.getSuit().contains(firstCardSuit)) {
                        boolean hasLeading = false;
                        boolean higher = false;
                        Iterator iter = ((PlayerSeat) playerSeats.get(gameParent)).getCards().iterator();
                        while (iter.hasNext()) {
                            PlayingCardView card = (PlayingCardView) iter.next();
                            if (card.getSuit().contentEquals(firstCardSuit))
                                hasLeading = true;
                            if (card.getSuit().contentEquals(firstCardSuit) && card.getRank() > winningCard.getRank()) {


                                higher = true;
                                break;
                            }

                        }
                        boolean hasTrump = false;
                        Iterator iterator2 = ((PlayerSeat) playerSeats.get(gameParent)).getCards().iterator();
                        while (iterator2.hasNext()) {
                            PlayingCardView next = (PlayingCardView) iterator2.next();
                            if (next.getSuit().contentEquals("k")) {
                                hasTrump = true;

                            }
                        }

                        for (int i = 0; i < size; i++) {
                            PlayingCardView card = (PlayingCardView) ((PlayerSeat) playerSeats.get(gameParent)).getCards().get(i);
                            card.refreshCard();
                            if (hasLeading) {
                                if (higher) {
                                    if (card.getSuit().contains(firstCardSuit)) {
                                        if (card.getRank() > winningCard.getRank()) {
                                            card.setClickable(true);
                                            if (card.getSuit().contentEquals("k"))
                                                card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                        } else {
                                            card.setClickable(false);
                                            card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                        }
                                    } else {
                                        card.setClickable(false);
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                    }
                                } else {
                                    if (card.getSuit().contains(firstCardSuit)) {
                                        card.setClickable(true);
                                        if (card.getSuit().contentEquals("k"))
                                            card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                    } else {
                                        card.setClickable(false);
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                    }
                                }
                            } else {
                                if (hasTrump) {
                                    if (card.getSuit().contentEquals("k")) {
                                        card.setClickable(true);
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                    } else {
                                        card.setClickable(false);
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                    }
                                } else {
                                    card.setClickable(true);
                                    if(card.getSuit().contentEquals("k"))
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);

                                }
                            }
                        }
                    } else {
                        // A trump has taken the lead. Seat 0 follows suit with any card of the
                        // lead suit if it can. If void, it plays a trump that beats the winning
                        // trump when it has one, and otherwise may play anything.
                        boolean hasLeading = false;
                        Iterator iterator2 = ((PlayerSeat) playerSeats.get(gameParent)).getCards().iterator();
                        while (iterator2.hasNext()) {
                            PlayingCardView next = (PlayingCardView) iterator2.next();
                            if (next.getSuit().contentEquals(firstCardSuit)) {
                                hasLeading = true;
                                break;
                            }
                        }
                        boolean hasTrump = false;
                        boolean trumpHigher = false;
                        Iterator iter = ((PlayerSeat) playerSeats.get(gameParent)).getCards().iterator();
                        while (iter.hasNext()) {
                            PlayingCardView card = (PlayingCardView) iter.next();
                            if (card.getSuit().contentEquals("k")) {
                                hasTrump = true;
                                if (card.getRank() > winningCard.getRank()) {
                                    trumpHigher = true;

                                }

                            }

                        }
                        int player = 0;
                        size = ((PlayerSeat) playerSeats.get(player)).getCards().size();
                        for (int i = 0; i < size; i++) {
                            PlayingCardView card = (PlayingCardView) ((PlayerSeat) playerSeats.get(player)).getCards().get(i);
                            card.refreshCard();
                            if (hasLeading) {
                                if (card.getSuit().contains(firstCardSuit)) {
                                    card.setClickable(true);
                                    if (card.getSuit().contentEquals("k"))
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                } else {
                                    card.setClickable(false);
                                    card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                }
                            } else {
                                if (hasTrump) {
                                    if (trumpHigher) {
                                        if (card.getSuit().contains("k")) {
                                            if (card.getRank() > winningCard.getRank()) {
                                                card.setClickable(true);
                                                if (card.getSuit().contentEquals("k"))
                                                    card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                            } else {
                                                card.setClickable(false);
                                                card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                            }
                                        } else {
                                            card.setClickable(false);
                                            card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                        }
                                    } else {
                                        card.setClickable(true);
                                        if(card.getSuit().contentEquals("k"))
                                            card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                    }
                                } else {
                                    card.setClickable(true);
                                    if(card.getSuit().contentEquals("k"))
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                }
                            }
                        }
                    }
                } else {

                    // Empty table: seat 0 leads and may play any card.
                    for (int i = 0, size1 = ((PlayerSeat) playerSeats.get(gameParent)).getCards().size(); i < size1; i++) {
                        PlayingCardView card = (PlayingCardView) ((PlayerSeat) playerSeats.get(gameParent)).getCards().get(i);
                        card.setClickable(true);
                        if(card.getSuit().contentEquals("k"))
                            card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else
            for (int i = 0, size = ((PlayerSeat) playerSeats.get(0)).getCards().size(); i < size; i++) {
                PlayingCardView card = (PlayingCardView) ((PlayerSeat) playerSeats.get(0)).getCards().get(i);
                card.setClickable(true);
                if(card.getSuit().contentEquals("k"))
                    card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
            }
    }

    /**
     * Shows, for each suit, the ranks still held in all four hands, filled by showCardString for
     * suits k, c, l and f, in a dialog sized with UiUtils.scale. The close button resumes the
     * schedulers that onClick paused.
     */
    public void showRoundSummary() {

        final Dialog dialog = new Dialog(this, StyleRes.dialog_theme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(ResourceIdsSecondary.dialog_round_summary);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialog_animation;
        int v0_2 = UiUtils.scale(347);
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_frame).getLayoutParams()).height = v0_2;
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_frame).getLayoutParams()).width = (559 * v0_2) / 347;
        ((MyTitleTextView) dialog.findViewById(ResourceIds2.summary_title)).setTextSize(0, UiUtils.scale(20));
        ((MyTitleTextView) dialog.findViewById(ResourceIds2.summary_title)).setTypeface(UiUtils.typeface);
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_title).getLayoutParams()).topMargin = UiUtils.scale(2);
        int v0_5 = UiUtils.scale(61);
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_close).getLayoutParams()).height = v0_5;
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_close).getLayoutParams()).width = (59 * v0_5) / 61;
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_close).getLayoutParams()).topMargin = (0xFFFFFFFB * v0_5) / 61;
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_close).getLayoutParams()).rightMargin = (0xFFFFFFF1 * v0_5) / 61;
        final int v0_7 = UiUtils.scale(0xFA);
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_content).getLayoutParams()).height = v0_7;
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_content).getLayoutParams()).width = (0x1FE * v0_7) / 0xFA;
        dialog.findViewById(ResourceIds2.summary_content).setPadding(UiUtils.scale(10), 0, 0, 0);
        int v0_9 = UiUtils.scale(41);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_1).getLayoutParams()).height = v0_9;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_1).getLayoutParams()).width = (44 * v0_9) / 41;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_1).getLayoutParams()).rightMargin = (7 * v0_9) / 41;
        int v0_11 = UiUtils.scale(41);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_2).getLayoutParams()).height = v0_11;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_2).getLayoutParams()).width = (44 * v0_11) / 41;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_2).getLayoutParams()).rightMargin = (7 * v0_11) / 41;
        int v0_13 = UiUtils.scale(41);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_3).getLayoutParams()).height = v0_13;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_3).getLayoutParams()).width = (44 * v0_13) / 41;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_3).getLayoutParams()).rightMargin = (7 * v0_13) / 41;
        int v0_15 = UiUtils.scale(41);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_4).getLayoutParams()).height = v0_15;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_4).getLayoutParams()).width = (44 * v0_15) / 41;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_4).getLayoutParams()).rightMargin = (7 * v0_15) / 41;
        TextView v3 = (TextView) dialog.findViewById(ResourceIds2.suit_text_k);
        v3.setTextSize(0, UiUtils.scale(25));
        v3.setTypeface(UiUtils.typeface);
        v3.setPadding(UiUtils.scale(5), 0, 0, 0);
        TextView v2 = (TextView) dialog.findViewById(ResourceIds2.suit_text_l);
        v2.setTextSize(0, UiUtils.scale(25));
        v2.setTypeface(UiUtils.typeface);
        v2.setPadding(UiUtils.scale(5), 0, 0, 0);
        TextView v4 = (TextView) dialog.findViewById(ResourceIds2.suit_text_f);
        v4.setTextSize(0, UiUtils.scale(25));
        v4.setTypeface(UiUtils.typeface);
        v4.setPadding(UiUtils.scale(5), 0, 0, 0);
        TextView v1 = (TextView) dialog.findViewById(ResourceIds2.suit_text_c);
        v1.setTextSize(0, UiUtils.scale(25));
        v1.setTypeface(UiUtils.typeface);
        v1.setPadding(UiUtils.scale(5), 0, 0, 0);
        showCardString("k", v3);
        v3.setText(v3.getText());
        showCardString("c", v1);
        v1.setText(v1.getText());
        showCardString("l", v2);
        v2.setText(v2.getText());
        showCardString("f", v4);
        v4.setText(v4.getText());

        ImageView v0_243 = (ImageView) dialog.findViewById(ResourceIds2.summary_close);
        v0_243.setVisibility(0);
        v0_243.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {


                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.SOUND_BUTTON);
                CallBreakPlaying.this.setSoundsPaused(false);
                dialog.cancel();
                CallBreakPlaying.this.overridePendingTransition(0, AnimRes.exit);
            }
        });

        if (!isFinishing() && !dialog.isShowing()) {
            int visibility = getWindow().getDecorView().getSystemUiVisibility();
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(visibility);
            dialog.getWindow().clearFlags(8);
            overridePendingTransition(AnimRes.dialog_enter, 0);
        }

    }

    /**
     * Keeps the history dialog's header in step with the pager. On each scroll it shows who won
     * the trick at the current position and the page number out of the page count. Seat 0 reads as
     * the you string; other seats use their names from the static playerSeats map.
     */
    private static class ResultPageListener extends ViewPager.SimpleOnPageChangeListener {
        Dialog dialog;
        ArrayList rounds;

        public ResultPageListener(Dialog dialog, ArrayList rounds) {
            this.dialog = dialog;
            this.rounds = rounds;
        }

        /**
         * onPageScrolled fires repeatedly during a swipe, with position set to the leftmost page
         * in view, so the header follows the page being dragged.
         */
        @Override
        public void onPageScrolled(int position, float offset, int pixelOffset) {
            super.onPageScrolled(position, offset, pixelOffset);
            int total = ((ScoreInfo) rounds.get(position)).getTotal();
            if (total == 0) {
                ((TextView) dialog.findViewById(ResourceIds2.round_winner_text)).setText(UiUtils.context.getResources().getString(StringIds.you) + " " + UiUtils.context.getResources().getString(StringIds.hand_winner_suffix));
            } else {
                ((TextView) dialog.findViewById(ResourceIds2.round_winner_text)).setText(String.format("%s " + UiUtils.context.getResources().getString(StringIds.hand_winner_suffix), ((PlayerSeat) CallBreakPlaying.playerSeats.get(total)).getName()));
            }
            ((TextView) dialog.findViewById(ResourceIds2.page_number)).setText(position + 1 + "");
            ((TextView) dialog.findViewById(ResourceIds2.page_count)).setText(rounds.size() + "");
        }
    }

    public void DoNothing(View v) {

    }

    public void donothing(View v) {

    }

    @Override
    public void onBackPressed() {
    // Back key disabled during a game.
    }

    /**
     * Message 34: after the last round, or when the score card asked for the next game, a new game
     * starts with the boot collection; otherwise the next round is dealt.
     */
    private void startNewRound() {
        // With 3 rounds per game, the end of round 3 goes to resetRound2, while the end of round 2
        // goes to setUpForNewRound, which moves round to 3.
        if (UiUtils.isNextGame || GameState.getInstance().round >= GameState.getInstance().bid) {
            UiUtils.isNextGame = false;
            resetRound2();
        } else {
            setUpForNewRound();
        }
    }

    private void startAlternateRound() {
        dealNewRound();
    }

    /**
     * Locks seat 0's hand; finishRound calls this before scoring.
     */
    private void resetTurnState() {
        handleTurnState(3);
    }

    private void clearPlayerTurnHighlight() {
        refreshPlayerSeats();
    }

    private void clearState() {
        resetRound();
    }

    /**
     * Returns true when restartIfPidChanged does, and onCreate then stops before building
     * anything.
     */
    private boolean shouldSkipCreate() {
        return restartIfPidChanged();
    }

    /**
     * Fan angles in degrees, one per card, mirroring computeArcHeights: 90 minus each arc angle,
     * so an odd hand has 0 in the middle and every step outward turns 12 more, left negative.
     */
    public static ArrayList<Integer> computeCardAngles(int _cardCount) {
        ArrayList<Integer> angles = new ArrayList<>();
        // Even hands start half a step off center: four cards give -18, -6, 6, 18, while thirteen
        // cards run from -72 to 72 in steps of 12.
        int first = _cardCount % 2 == 0 ? -(6 + 12 * (_cardCount / 2 - 1)) : -12 * (_cardCount / 2);
        for (int i = 0; i < _cardCount; i++) {
            angles.add(first + 12 * i);
        }
        return angles;
    }

}
