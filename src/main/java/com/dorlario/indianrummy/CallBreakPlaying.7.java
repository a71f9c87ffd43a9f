package com.dorlario.indianrummy;

import app.common.AppConfig;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;

import app.game.ActionCallback;
import app.game.GameState;
import app.game.PlayerSeat;
import app.game.PlayingCardView;
import app.game.ScoreInfo;
import app.game.ScorecardData;
import app.game.SeatScore;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import tasks.Scheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.reward.RewardDialog;

import popups.OptionsDialog;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.TextViewOutline;

public class CallBreakPlaying extends MyBaseClassActivity implements View.OnClickListener {
    public static final HashMap<Integer, PlayerSeat> playerSeats = new HashMap<>(4);
    private static final String logTag = CallBreakPlaying.class.getSimpleName();
    private Button actionButton;
    private FrameLayout bidLayout;
    private float cardScale;
    private Animation fadeInAnimation;
    public long betAmount;
    Vibrator vibrator;
    float[] xPositions;
    float[] yPositions;
    float[] rotations;
    Scheduler adHelper;
    private ImageView backImage;
    private FrameLayout bidPanel;
    private ImageView badgeImage3;
    private ImageView badgeImage2;
    private ImageView helpImage;
    RewardDialog gameTimer;
    private TextView betText;
    private final int binCardRank;
    private final int binSuitCode;
    private ArrayList handCards;
    private boolean awaitingInput;
    private ArrayList selectedCards;
    private ArrayList trickCards;
    private ArrayList dealtCards;
    private ArrayList discardedCards;
    private Map cardMap;
    private TextViewOutline[] bidButtons;
    private View.OnTouchListener cardTouchListener;
    private ArrayList deck;
    int currentBidder;
    private final float cardWidthScale;
    private final double cardAspectRatio;
    public final float density;

    private void showScoreChange(int player, boolean amountAdded, long amount) {
        SoundManager.getInstance(this).play(SoundManager.SOUND_SCORE);
        int[] location = new int[2];
        // Only seat 0 has an anchor; for other seats the location stays 0,0 and the bubble starts
        // near the top-left corner.
        if (player == 0) {
            findViewById(ResourceIds2.playerScoreAnchor).getLocationInWindow(location);
        }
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
        // A loss is applied to the score at once while the bubble rises; a gain waits until the
        // two-second drop animation finishes.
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

    private void finishRound() {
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
        // Round number is one more than the scorecards already stored, so it must be read before
        // this round's card is added below.
        scorecardData.setRound(UiUtils.seatRight.size() + 1);
        ArrayList<Integer> winningSeats = new ArrayList();
        boolean foundPerfectBid = false;
        for (int i = 0; i < 4; i++) {
            int bid = bids[i];
            // A bid of 8 or more that is met wins the game at once
            if (bid >= 8 && tricksWon[i] >= bid) {
                perfectBid[i] = true;
                // A met high bid jumps the round counter to the configured total so the game ends
                // after this round.
                GameState.getInstance().round = GameState.getInstance().bid;
                UiUtils.discardedCards2 = i;
                winningSeats.add(Integer.valueOf(i));
                ((PlayerSeat) playerSeats.get(Integer.valueOf(i))).showMessage("AUTO WIN", 3000, null);
                foundPerfectBid = true;
            }
            // Missed bid costs the bid; a met bid scores the bid plus 0.1 per extra trick
            if (tricksWon[i] < bid) {
                scoreArray[i] = (float) (bid * -1);
            } else {
                // Example: bid 4 with 6 tricks scores 4 + 2 * 0.1 = 4.2; bid 4 with 3 tricks
                // scores -4.
                scoreArray[i] = (float) (bid + (tricksWon[i] - bid) * 0.1);
            }
            scorecardData.setBid(i, bid);
            scorecardData.setTricks(i, tricksWon[i]);
            scorecardData.setScore(i, scoreArray[i]);
            ((PlayerSeat) playerSeats.get(Integer.valueOf(i))).addBid(scoreArray[i]);
        }
        UiUtils.seatRight.add(scorecardData);
        // Final ranking runs only once the number of recorded rounds reaches the configured round
        // count, and only when no seat has already won outright on a high bid.
        if (GameState.getInstance().bid == UiUtils.seatRight.size() && !foundPerfectBid) {
            ArrayList<SeatScore> ranking = new ArrayList();
            for (int i = 0; i < 4; i++) {
                ranking.add(i, new SeatScore(i, ((PlayerSeat) playerSeats.get(Integer.valueOf(i))).getBidAmount()));
            }
            Collections.sort(ranking, new Comparator<SeatScore>() {
                public int compare(SeatScore seatScore, SeatScore seatScore2) {
                    return Float.compare(seatScore2.score, seatScore.score);
                }
            });
            // Four-way tie is checked first so a three-way tie among the top seats is not taken as
            // a plain three-way split; the list is sorted highest first, so equal scores sit next
            // to each other.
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
            // The pot is four stakes split evenly among winners with integer division; with
            // betAmount 1000 and three winners each gets 4000 / 3 = 1333 and the remainder of 1 is
            // dropped.
            long payout = (this.betAmount * ((long) 4)) / ((long) winningSeats.size());
            int winnerIdx = 0;
            while (winnerIdx < winningSeats.size()) {
                final int seatIndex;
                if (((Integer) winningSeats.get(winnerIdx)).intValue() == 0) {
                    ArrayList<String> options = new ArrayList();
                    if (GamePreferences.updateQuestProgress(AppConfig.getInstance().winQuestKey, GamePreferences.getQuestProgress(AppConfig.getInstance().winQuestKey) + 1)) {
                        options.add("q-" + getResources().getString(StringIds.winQuestTitle));
                    }
                    if (GamePreferences.updateAchievementProgress(AppConfig.getInstance().winAchievementKey, GamePreferences.getAchievementProgress(AppConfig.getInstance().winAchievementKey) + 1)) {
                        options.add("a-" + getResources().getString(StringIds.winAchievementTitle));
                    }
                    new OptionsDialog(this, null, options);
                    GamePreferences.setWinCount(GamePreferences.getWinCount() + 1);
                    // A win by an outright high bid gives more experience than a normal win; other
                    // winning seats add a smaller share.
                    if (foundPerfectBid) {
                        GamePreferences.setExperience(GamePreferences.getExperience() + 0.3f);
                    } else {
                        GamePreferences.setExperience(GamePreferences.getExperience() + 0.2f);
                    }
                } else {
                    GamePreferences.setExperience(GamePreferences.getExperience() + 0.1f);
                }
                clearPlayerTurn(((Integer) winningSeats.get(winnerIdx)).intValue());
                seatIndex = ((Integer) winningSeats.get(winnerIdx)).intValue();
                showAmountPopup(((Integer) winningSeats.get(winnerIdx)).intValue(), payout, true, new ActionCallback() {
                    @Override
                    public void onComplete() {
                        // The best coin total is updated only for the human seat, after its payout
                        // popup finishes.
                        if (seatIndex == 0 && GamePreferences.getCoins() > GamePreferences.getMaxCoins()) {
                            GamePreferences.setMaxCoins(GamePreferences.getCoins());
                        }
                    }
                });
                winnerIdx++;
            }
            Home_Screen.totalWinnings += payout;
        }
        if (this.adHelper != null) {
            this.adHelper.postDelayed(new Runnable() {
                public void run() {
                    CallBreakPlaying.this.showResultDialog(true);
                }
            }, winningSeats.isEmpty() ? 0 : 3000);
        }
    }

    private void dealCards2() {
        for (PlayerSeat seat : playerSeats.values()) {
            seat.getCards().clear();
        }
        ArrayList<String> cardNames = new ArrayList(Arrays.asList(PlayingCardView.ALL_CARDS));

        // Card views from the last deal are taken out of their parents first so they do not pile
        // up in the layout.
        if(deck != null)
        {
            for( Object deckItem : deck) {
                PlayingCardView floatingView = (PlayingCardView) deckItem;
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
            // The shuffled deck is dealt in blocks of 13: indexes 0 to 12 to seat 0, 13 to 25 to
            // seat 1, 26 to 38 to seat 2, the rest to seat 3. Each card starts at its seat's
            // anchor.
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
        // The human hand is sorted before layout arrays are computed, so index i of each array
        // matches the i-th card.
        Collections.sort(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards());
        this.xPositions = computeXPositions(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size(), (ImageView) findViewById(ResourceIds2.handAnchor));
        this.yPositions = computeYPositions(this, ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size(), (ImageView) findViewById(ResourceIds2.handAnchor), getCardSize()[1]);
        this.rotations = computeRotations(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size());
        this.currentBidder = 0;
        dealCards();
    }

    private void sendSeatInfo() {
        if (UiUtils.messageHandler != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("c_si", GameState.getInstance().dealer);
                Message message = new Message();
                message.obj = data;
                message.what = 32;
                if (UiUtils.messageHandler != null) {
                    UiUtils.messageHandler.sendMessage(message);
                }
            } catch (JSONException e9) {
                e9.printStackTrace();
            }
        }
    }

    private void nextBid() {
        // After all four seats have bid, the seat info message goes out after a one-second delay
        // instead of asking for another bid.
        if (GameState.getInstance().tricks >= 4) {
            if (this.adHelper != null) {
                this.adHelper.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            JSONObject data = new JSONObject();
                            data.put("c_si", GameState.getInstance().dealer);
                            Message message = new Message();
                            message.obj = data;
                            message.what = 32;
                            if (UiUtils.messageHandler != null) {
                                UiUtils.messageHandler.sendMessage(message);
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
        // The seat that bids next is read from the bid order list at the current position; seat 0
        // is the human, who gets the bid panel and stops the chain until a bid is chosen.
        GameState.getInstance().score = ((Integer) this.trickCards.get(GameState.getInstance().tricks)).intValue();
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
        // The counter advances before the computer seat bids, and the chain continues from its
        // message callback, so each bid shows in turn.
        GameState.getInstance().tricks++;
        int currentBid = calculateBid(((PlayerSeat) playerSeats.get(Integer.valueOf(GameState.getInstance().score))).getCards());
        ((PlayerSeat) playerSeats.get(Integer.valueOf(GameState.getInstance().score))).setBid(currentBid);
        ((PlayerSeat) playerSeats.get(Integer.valueOf(GameState.getInstance().score))).showMessage(String.format("I bid %d", new Object[]{Integer.valueOf(currentBid)}), 2000, new ActionCallback() {
            @Override
            public void onComplete() {
                CallBreakPlaying.this.nextBid();
            }
        });
    }

    private void resetPlayers() {
        for (int i = 0; i < 4; i++) {
            ((PlayerSeat) playerSeats.get(Integer.valueOf(i))).reset();
        }
    }

    public static float[] computeXPositions(int cardCount, ImageView target) {
        float[] posArray = new float[cardCount];
        int[] screenPos = new int[2];
        target.getLocationInWindow(screenPos);
        // Cards spread across 90% of the screen width, measured from the anchor's left edge.
        float totalSpread = GamePreferences.getScreenWidth() * 0.9f;
        ArrayList<Float> xOffsets = computeCardOffsets(cardCount, totalSpread);
        Log.e("Rotation+xPos", "" + xOffsets);
        for (int idx = 0; idx < cardCount; idx++) {
            posArray[idx] = ((float) screenPos[0]) + ((Float) xOffsets.get(idx)).floatValue();
        }
        return posArray;
    }

    private void clearPlayerTurn(int index) {
        SoundManager.getInstance(getApplicationContext()).play(SoundManager.SOUND_WIN);
        ((PlayerSeat) playerSeats.get(Integer.valueOf(index))).showWinEffect();
    }

    public static float[] computeYPositions(Activity activity, int cardCount, ImageView target, int cardHeight) {
        float[] posArray = new float[cardCount];
        int[] screenPos = new int[2];
        float totalArc = (float) UiUtils.dp(38);
        target.getLocationInWindow(screenPos);
        ArrayList<Float> yOffsets = computeArcHeights(cardCount, totalArc);
        Log.e("Rotation+yPos", "" + yOffsets);
        for (int idx = 0; idx < cardCount; idx++) {
            // Each card sits a quarter of a card height below the anchor, raised by its arc
            // offset, so the hand forms a curve.
            posArray[idx] = (((float) screenPos[1]) + (((float) cardHeight) * 0.25f)) - ((Float) yOffsets.get(idx)).floatValue();
        }
        return posArray;
    }

    public static float[] computeRotations(int cardCount) {
        float[] rotationArray = new float[cardCount];
        ArrayList<Integer> angles = computeCardAngles(cardCount);
        Log.e("Rotation+angleArray", "" + angles);
        for (int idx = 0; idx < cardCount; idx++) {
            // Angles come back in degrees and are stored in radians.
            rotationArray[idx] = (float) Math.toRadians((double) ((Integer) angles.get(idx)).intValue());
            StringBuilder sb = new StringBuilder();
            sb.append("Manage_cards_Rotation() called with:  Rotation = [");
            sb.append(rotationArray[idx]);
            sb.append("]");
            Log.e("Rotation", sb.toString());
        }
        return rotationArray;
    }

    private void animateHandCards(int animDuration, final ActionCallback callback) {
        Collections.sort(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards());
        this.xPositions = computeXPositions(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size(), (ImageView) findViewById(ResourceIds2.handAnchor));
        this.yPositions = computeYPositions(this, ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size(), (ImageView) findViewById(ResourceIds2.handAnchor), getCardSize()[1]);
        this.rotations = computeRotations(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size());
        int index = 0;
        PlayingCardView card;
        try {

            // The layout arrays are sized from the hand before the loop; a hand that changes size
            // meanwhile may raise IndexOutOfBoundsException, which is caught and the remaining
            // cards are left where they are.
            while (index < ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().size()) {
            card = (PlayingCardView) ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards().get(index);
            card.setVisibility(View.VISIBLE);
            card.bringToFront();
            card.showFront();
            card.clearHighlight();
            card.setTag(card.getCardString());
            // Cards of suit "k" get a green multiply tint to set them apart in the hand.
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
                            // Each seat's card turns to its own angle when it lands in the middle.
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
                        // A trick card not yet attached to any layout is added to the card layer
                        // before it is animated.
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

    void addCardToHand(String name) {
        PlayingCardView cardView = createFloatingText(name);
        cardView.setOnTouchListener(this.cardTouchListener);
        cardView.setVisibility(View.VISIBLE);
        ((PlayerSeat) playerSeats.get(Integer.valueOf(0))).insertCard(insertionIndex(((PlayerSeat) playerSeats.get(Integer.valueOf(0))).getCards(), cardView), cardView);
    }

    public void recordTrick(int leadPlayer, Map trickCards) {
        ScoreInfo tricks = new ScoreInfo();
        // The cards are copied so later changes to the caller's map do not alter the stored trick;
        // the first key of that map is taken as the first seat, so its iteration order matters.
        LinkedHashMap cardDetails = new LinkedHashMap(trickCards);
        // Throws if the map is empty, since iterator().next() has no element.
        tricks.setFirstSeat((Integer) trickCards.keySet().iterator().next());
        tricks.setCards(cardDetails);
        tricks.setLeadPlayer(leadPlayer);
        this.dealtCards.add(tricks);
    }

    void setTurnIndicator(int player, ImageView[] turnIndicatorImages) {
        for (ImageView image : turnIndicatorImages) {
            image.setImageResource(ResourceIds.radioUnchecked);
        }
        // The chosen seat is saved before the indicators and table background change; numbers
        // outside 0 to 3 only clear the indicators.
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

    public int findWinningCardIndex() {
        Iterator it = this.cardMap.keySet().iterator();
        PlayingCardView winningCard = null;
        int indexOfWinningCard = 0;
        while (it.hasNext()) {
            Integer key = (Integer) it.next();
            // A card takes over the lead if it is the first seen, is "k-14", is rank 14 in the
            // leading card's suit, outranks it in the same suit, or is a "k" card beating a
            // non-"k" card. The result depends on the map's key order, since the first key becomes
            // the starting card.
            if (winningCard == null || (this.cardMap.get(key) != null && (((PlayingCardView) this.cardMap.get(key)).getCardString().contentEquals("k-14") || ((PlayingCardView) this.cardMap.get(key)).getRank() == 14 && ((PlayingCardView) this.cardMap.get(key)).getSuit().contentEquals(winningCard.getSuit()) || (((PlayingCardView) this.cardMap.get(key)).getRank() > winningCard.getRank() && ((PlayingCardView) this.cardMap.get(key)).getSuit().contentEquals(winningCard.getSuit())) || (((PlayingCardView) this.cardMap.get(key)).getSuit().contentEquals("k") && !winningCard.getSuit().contentEquals("k"))))) {
                winningCard = (PlayingCardView) this.cardMap.get(key);
                indexOfWinningCard = key.intValue();
            }
        }
        return indexOfWinningCard;
    }

    public void noOp() {}

}
