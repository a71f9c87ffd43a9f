package com.dorlario.indianrummy;

import app.common.BoardListener;
import app.common.PlayerState;
import app.common.SoundManager;
import app.common.UiUtils;

import app.game.ActionCallback;
import app.game.GameState;
import app.game.PlayerSeat;
import app.game.PlayingCardView;

import app.resources.ResourceIds2;

import app.reward.ActionDialog;
import app.reward.PromoDialog2;
import app.reward.RewardDialog;

import app.scorecard.ScoreCardDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import handler.HandlerBase;
import handler.Scheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.TextViewOutline;

/**
 * Activity that runs one Call Break table: bidding, dealing, trick play and trick collection.
 * Seats live in the static playerSeats map, keyed 0 to 3, and seat 0 is the local player's hand.
 */
public class CallBreakPlaying extends MyBaseClassActivity implements View.OnClickListener {
    private static final String TAG=CallBreakPlaying.class.getSimpleName();
    private ImageView backImage,helpImage,avatarImage;
    public static int gameMode=0;
    private boolean awaitingInput=false;
    ActionDialog exitDialog;
    PromoDialog2 boardHelper;
    ScoreCardDialog activeDialog;
    private ArrayList selectedCards=new ArrayList();
    CallBreakPlaying activityRef;
    public long betAmount;
    /**
     * Static and shared by every instance of this activity. It is keyed by seat number 0..3, and
     * most methods cast get(n) to PlayerSeat without a null check, so all four seats must be
     * present before play starts.
     */
    public static final HashMap playerSeats =new HashMap(4);
    private TextView firstLabel,thirdLabel,bidLabel;
    private FrameLayout bidLayout;
    private final int maxPlayers=1;
    RewardDialog gameTimer;
    private Button actionButton;
    private FrameLayout bidPanel;
    private float cardScale;
    private final float cardWidthScale=120f;
    private final double cardAspectRatio= 0.72329998016357421875;
    private final int cardsPerDeck=3;
    Scheduler adHelper;
    private TextView scoreLabel;
    private TextView betText;
    private ImageView ivTurnLeft;
    private Animation fadeInAnimation,fadeOutAnimation;
    private ArrayList handCards=new ArrayList();
    Vibrator vibrator;
    float[] xPositions;
    float[] yPositions;
    float[] cardRotations;
    private ArrayList trickCards=new ArrayList();
    private ArrayList dealtCards=new ArrayList();
    private ArrayList discardedCards=new ArrayList();
    private Map cardMap=new LinkedHashMap();
    /**
     * One button per possible bid. The bid value is parsed from the button's text, so each label
     * must be a plain integer.
     */
    private TextViewOutline[] bidButtons=new TextViewOutline[13];
    private View.OnClickListener bidClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Handles the local player's bid. Every bid button is disabled first, so a second tap
            // cannot record a second bid while the message is showing.
            SoundManager.getInstance(CallBreakPlaying.this.getApplicationContext()).play(SoundManager.SOUND_BID);
            bidPanel.setVisibility(View.GONE);
            bidPanel.startAnimation(fadeOutAnimation);
            // The shared tricks counter goes up by one for each bid placed from this panel.
            int i = GameState.getInstance().tricks;
            GameState.getInstance().tricks = i + 1;
            for (View button : bidButtons) {
                button.setClickable(false);
                button.setEnabled(false);
            }

            // The bid comes from the button label. A label that is not a number throws
            // NumberFormatException here, after the panel has already been hidden.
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
    private long lastTouchTime=0;
    /**
     * Touch handling for seat 0's cards. ACTION_DOWN records the start Y, and ACTION_UP decides
     * between playing the card and selecting it.
     */
    private View.OnTouchListener cardTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // Cards ignore touches while the bid panel is up, so no card can be played during
            // bidding.
            if (bidPanel.getVisibility() == View.VISIBLE) {
                return false;
            }
            PlayingCardView card = (PlayingCardView) view;

            int cardIndex = indexOfCard(card);
            if (cardIndex != -1) {
                // Touches are only consumed when the gameOver flag is set and the matching card in
                // seat 0's hand is clickable. Otherwise the event is passed on by returning false.
                if (GameState.getInstance().gameOver && ((PlayingCardView) ((PlayerSeat) playerSeats.get(0)).getCards().get(cardIndex)).isClickable()) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:

                            // The start Y of the touch is kept in cardScale, and ACTION_UP
                            // compares against it.
                            cardScale = event.getY();

                            break;
                        case MotionEvent.ACTION_UP:

                            final float f = event.getY();
                            // This height scales with screen width. For example, on a 1280-wide
                            // screen, 1280*100/1280*140/100 = 140, so the lift below works out to
                            // 140*-5/140 = -5 px. The integer division is done left to right.
                            int heightPx = GamePreferences.getScreenWidth() * 100 / 1280 * 140 / 100;
                            // Marks when the last card release happened.
                            lastTouchTime = SystemClock.elapsedRealtime();

                            // An upward swipe plays the card right away
                            if(cardScale > f)
                            {
                                selectedCards.clear();
                                handleTurnState(3);
                                actionButton.setVisibility(View.GONE);
                                playCardFromHand(0, card.getCardString());
                                break;
                            }

                            // Any touch that is not an upward swipe selects the card.
                            selectedCards.add(card);

                            // After add, the list holds exactly one card only if it was empty
                            // before. In that case selectedCards.get(0) is the card just added, so
                            // the tag check below compares the card with itself.
                            if (selectedCards.size() == 1) {
                                final String newCardString = card.getTag().toString();

                                if(((FrameLayout)selectedCards.get(0)).getTag().toString().contentEquals(newCardString))
                                {
                                    handleTurnState(3);
                                    selectedCards.clear();
                                    actionButton.setVisibility(View.GONE);
                                    playCardFromHand(0, newCardString);
                                    break;
                                }

                                FrameLayout oldCard = (FrameLayout)selectedCards.get(0);
                                int oldCardIndex = ((PlayerSeat) playerSeats.get(0)).getCards().indexOf(oldCard);
                                int noOfCards = ((PlayerSeat) playerSeats.get(0)).getCards().size();
                                FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) oldCard.getLayoutParams();
                                // Puts the card that was selected before back at its resting
                                // offset for its index in the hand.
                                containerLayoutParams.bottomMargin = (int)(yPositions[oldCardIndex]);
                                oldCard.setLayoutParams(containerLayoutParams);

                                selectedCards.clear();
                                selectedCards.add(card);

                                FrameLayout.LayoutParams containerLayoutParams2 = (FrameLayout.LayoutParams) card.getLayoutParams();
                                // The newly selected card is lifted by changing its bottom margin.
                                // The params object is changed in place and not passed to
                                // setLayoutParams again, so the move may only show after the next
                                // layout pass.
                                containerLayoutParams2.bottomMargin = heightPx * -5 / 140;
                            }

                            break;
                        default:
                            break;
                    }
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


    int currentBidder = 0;

    private ImageView turnIndicator;

    private ArrayList deck =null;

    /**
     * Flips seat 0's cards face up, starting from the last card. Each flip starts 36 ms after the
     * previous one, so for 13 cards the last flip starts 12*36 = 432 ms after the first.
     */
    private void flipDealtCards() {
        int cardNos = ((PlayerSeat) playerSeats.get(0)).getCards().size();

        ArrayList arrayList = new ArrayList();
        for (int i = cardNos - 1; i >= 0; i--) {
            PlayingCardView cardView = (PlayingCardView) ((PlayerSeat) playerSeats.get(0)).getCards().get(i);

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

            if ((card = (PlayingCardView) anim.getTarget()) != null) {
                // A card only gets its touch listener once it is flipped, so cards cannot be
                // touched while they are still face down.
                card.setOnTouchListener(cardTouchListener);
                anim.setInterpolator(new LinearInterpolator());
                final int j = i;

                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        Scheduler handler = UiUtils.uiHandler;
                        if (handler != null) {
                            // The face is redrawn 200 ms into the 400 ms flip, at about the point
                            // where the card turns edge-on. Suit "k" cards are tinted green.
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

                        // Only the last card's animation sends message 33 carrying the dealer
                        // seat. The message is delayed by 1 s so it fires after every flip has
                        // ended.
                        if (j == z - 1) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    if (UiUtils.uiHandler == null) {
                                        return;
                                    }

                                    JSONObject ackJSON = new JSONObject();
                                    try {
                                        ackJSON.put("c_si", GameState.getInstance().dealer);

                                        Message msg = new Message();
                                        msg.what = 33;
                                        msg.obj = ackJSON;

                                        Handler uiHandler = UiUtils.uiHandler;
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
     * Saves the chosen option as the bet amount and shows only its marker image. Options 0 to 4
     * show a marker and call continueGame. Any other value is still saved, but every marker stays
     * hidden and the game does not continue.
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
     * Same pattern as applyBidOption, but the option is saved as bonus points.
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
     * When true, pauses both schedulers so queued game steps stop. When false, resumes them.
     * Either scheduler may be null and is then skipped.
     */
    private void setSoundsPaused(boolean state) {
        if (state) {
            HandlerBase adHelper = this.adHelper;
            if (adHelper != null) {
                adHelper.pause();
            }
            HandlerBase uiUtils = UiUtils.uiHandler;
            if (uiUtils != null) {
                uiUtils.pause();
            }
        } else {
            HandlerBase adHelper = this.adHelper;
            if (adHelper != null) {
                adHelper.resume();
            }
            HandlerBase uiUtils = UiUtils.uiHandler;
            if (uiUtils != null) {
                uiUtils.resume();
            }
        }
    }


    /**
     * Animates every card in the current trick toward the winner's seat and fades it out. When the
     * seat 0 card's animation ends, it credits the winner, clears the trick, and then either ends
     * the round or moves on to the next turn.
     */
    private void collectTrick(final int winnerIndex) {
        if (((PlayerSeat) playerSeats.get(0)).getCards().size() == 0
                && ((PlayerSeat) playerSeats.get(3)).getCards().size() == 0
                && ((PlayerSeat) playerSeats.get(2)).getCards().size() == 0) {
            ((PlayerSeat) playerSeats.get(1)).getCards().size();
        }

        SoundManager.getInstance(getApplicationContext()).play(SoundManager.SOUND_COLLECT);

        int[] winnerPos = new int[2];
        ((PlayerSeat) playerSeats.get(winnerIndex)).getView().getContainer().getLocationInWindow(winnerPos);

        Set set = cardMap.keySet();
        // Iterates over a snapshot of the keys, because cardMap is cleared from an animation
        // callback.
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
                    // Alpha is reset to 1 after the card is hidden, so a view that gets reused
                    // appears fully opaque again.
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

                        cardMap.clear();

                        // Once all four hands are empty, the round ends after 1 s instead of
                        // starting another trick.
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
     * Animates a card from the given seat to that seat's slot in the middle of the table. After
     * the animation, the card is moved from the hand into cardMap. An empty hand or a card string
     * that is not in the hand returns without doing anything.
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

                boolean roundCompleted = false;
                int trickWinner = -1;

                // The trick is complete once all four seats have a card in cardMap. Until then,
                // the turn passes as set by GameState.dealer.
                if(cardMap.size() == 4)
                {
                    roundCompleted = true;
                }
                else
                {
                    setCurrentPlayer(GameState.getInstance().dealer);
                }

                if (roundCompleted)
                {
                    trickWinner = findWinningCardIndex();
                    // The trick winner becomes the dealer, which makes that seat lead the next
                    // trick.
                    GameState.getInstance().dealer =  trickWinner;

                        final int finalWinner = trickWinner;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recordTrick(finalWinner,cardMap);
                            }
                        });

                }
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
        // The animation time scales with the effects volume. For example, a volume of 0.5 gives
        // 350 ms, and a volume of 0 makes the move instant.
        int tempDuration = (int) (GamePreferences.getEffectsVolume() * 700.0f);

        int[] targetCoords = new int[2];
        int[] startCoords = new int[2];


        ((PlayerSeat) playerSeats.get(seatType)).getView().getContainer().getLocationInWindow(startCoords);


        final float f2;
        final float f;
        // Each seat's card turns a full 180 degrees on its way to the centre, starting from the
        // seat's own angle. The opponents' cards are first placed at their seat container, so the
        // move starts there.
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
                SoundManager.getInstance(CallBreakPlaying.this.getApplicationContext()).play(SoundManager.SOUND_PLAY_CARD);
                actualCard2.refreshCard();
                actualCard2.setVisibility(View.VISIBLE);
                actualCard2.bringToFront();
                actualCard2.resetCardColors();
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The model update is queued on adHelper so it runs in order with other game
                // steps. If adHelper is null, the card never leaves the hand and the turn does not
                // go on.
                if (adHelper != null) {
                    adHelper.enqueue(new Runnable() {
                        @Override
                        public void run() {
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
     * Only seat 0's score is changed. It is stored through GamePreferences' duration-limit value
     * and then shown as that seat's chips.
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
     * Builds 52 card views for the new deal and marks as active only the seat matching
     * playerCount. Dealing starts 400 ms later, with bidding reset to seat 0.
     */
    private void dealNewRound() {
        dealtCards.clear();
        ((PlayerSeat) playerSeats.get(0)).setActive(GameState.getInstance().playerCount == 0);
        ((PlayerSeat) playerSeats.get(3)).setActive(3 == GameState.getInstance().playerCount);
        ((PlayerSeat) playerSeats.get(2)).setActive(2 == GameState.getInstance().playerCount);
        ((PlayerSeat) playerSeats.get(1)).setActive(1 == GameState.getInstance().playerCount);
        updateScoreLabels();

        handleTurnState(3);

        for(int a=0;a<52;a++)
        {
            ImageView img = createCardView(a, GameState.getInstance().playerCount);
            handCards.add(img);

        }

        // The views are brought to the front in reverse order, so the first card ends up on top of
        // the stack.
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
                    currentBidder = 0;
                    dealCards2();
                }
            }, 400);
        }

    }

    /**
     * Rebuilds the views, players and handlers, and then attaches a fresh listener and callback to
     * each seat. Only seat 0 gets a PlayerState built with the flag set to false.
     */
    private void resetTable() {
        initViews();
        setupPlayers();
        layoutGameViews();
        initHandlers();

        if (UiUtils.pendingViews.size() > 0) {
            UiUtils.pendingViews.clear();
        }


        updateScoreLabels();
        for (PlayerSeat seat : (Collection<PlayerSeat>) playerSeats.values()) {
            seat.setListener(new BoardListener(this, seat.getView().getBoardView()));
            seat.setCallback(new PlayerState(this, !(seat.getSeatType() == 0), seat.getView().getSeatView()));
        }
    }

    /**
     * The hand is only re-laid out and the playable cards highlighted when awaitingInput is set.
     * Game views are re-laid out either way.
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
     * Tints the winning card yellow, then waits 600 ms so the highlight can be seen before the
     * trick is collected.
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

    private void releasePlayers()
    {
        // The null check is redundant, because playerSeats is final and initialised when declared.
        if (playerSeats == null || playerSeats.size() <= 0) {
            return;
        }

        // The loop runs m from 0 to size-1 and assumes the seat keys are exactly 0..size-1.
        for (int m = 0; m < playerSeats.size(); m++) {
            ((PlayerSeat) playerSeats.get(m)).notifyListenerB();
            ((PlayerSeat) playerSeats.get(m)).notifyCallbackB();
        }
    }

}
