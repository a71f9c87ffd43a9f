package com.dorlario.indianrummy;

import app.common.DigitGlyphs;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.AnimRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;

import game.ActionCallback;
import app.game.GameState;
import app.game.PlayerSeat;
import app.game.PlayingCardView;
import app.game.SuitRankFilter;
import game.TrickHistory;

import app.scorecard.ScoreCardDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import scheduling.Scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import app.reward.PromoDialog2;
import app.reward.RewardDialog;
import app.reward.ResultListener;

import app.ads.AdShowCallback;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;

public class CallBreakPlaying extends MyBaseClassActivity implements View.OnClickListener {

    public static int gameMode;
    public static final HashMap<Integer, PlayerSeat> playerSeats = new HashMap<>(4);

    public final float density;
    private static final String logTag = CallBreakPlaying.class.getSimpleName();
    private final int maxPlayers;
    private final int cardsPerDeck;
    private final double cardAspectRatio;
    private Button actionButton;

    private Animation fadeInAnimation;
    RewardDialog gameTimer;
    private Animation fadeOutAnimation;
    private ImageView botAvatar, ivTurnLeft;
    private float cardScale;
    public long betAmount;

    private FrameLayout bidLayout, bidPanel;
    private TextView betText, bidLabel;
    private ImageView avatarImage, backImage;
    private ImageView badgeImage2;
    private ImageView badgeImage3;
    private ImageView badgeImage4;
    private ImageView helpImage;
    private TextView firstLabel;

    private boolean awaitingInput;
    PromoDialog2 promoDialog;
    private View.OnTouchListener cardTouchListener;

    private long lastClickTime;

    ScoreCardDialog activeDialog;

    CallBreakPlaying activityRef;

    int currentBidder;

    private ArrayList trickCards;
    ArrayList collectAllCards() {
        final ArrayList collectedCards = new ArrayList();
        collectedCards.addAll(playerSeats.get(0).getCards());
        collectedCards.addAll(playerSeats.get(1).getCards());
        collectedCards.addAll(playerSeats.get(2).getCards());
        collectedCards.addAll(playerSeats.get(3).getCards());

        Collections.sort(collectedCards);

        return collectedCards;
    }
    public Bitmap createCardStringBitmap(String s) {
        ArrayList<Bitmap> digits = new ArrayList<Bitmap>();
        int[] digitIds = DigitGlyphs.defaultDigits;

        // An empty string gives null; any character not in DigitGlyphs.symbols leaves idx at -1
        // and indexing digitIds then throws.
        if (!s.equals("")) {
            char[] chars = s.toCharArray();
            // A leading minus or a colon anywhere switches every glyph to the alternate digit set.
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
    public int[] getCardSize() {
        int size[] = new int[2];
        size[1] = UiUtils.scaledHeight(120);
        // Width is height times about 0.7233, so a 120-unit-tall card is about 86 units wide.
        size[0] = (int) (size[1] * 0.7232999801635742);
        return size;
    }
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.v("Pictures_Playing", "Width and height are " + width + "--"
                + height);
        // Only the longer side is fitted to the wanted size and the other keeps the aspect ratio;
        // a square bitmap takes both wanted sizes as given.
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
    public PlayingCardView getWinningCard() {
        // Iteration order of cardMap decides the seed, so a LinkedHashMap keeps the first card
        // played as the led suit.
        PlayingCardView highest = cardMap.get(cardMap.keySet().iterator().next());
        for (Integer seat : cardMap.keySet()) {
            PlayingCardView card = cardMap.get(seat);
            // A card replaces the current leader when it is the card string "k-14", an ace (rank
            // 14) of the leader's suit, a higher rank of the leader's suit, or any "k" suit card
            // while the leader is of another suit. The first entry of cardMap seeds the leader, so
            // cardMap must not be empty or iterator().next() throws.
            if (highest != null && card != null && (card.getCardString().contentEquals("k-14")
                    || card.getRank() == 14 && card.getSuit().contentEquals(highest.getSuit())
                    || card.getRank() > highest.getRank() && card.getSuit().contentEquals(highest.getSuit())
                    || card.getSuit().contentEquals("k") && !card.getSuit().contentEquals(highest.getSuit()))
                    || highest == null)
                highest = card;
        }

        return highest;
    }

    @Override
    public void runGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().freeMemory();
        System.gc();
    }

    Scheduler adHelper;
    Vibrator vibrator;
    private ArrayList handCards;

    private ArrayList<TrickHistory> dealtCards;

    public void dealCards() {
        for (int seat = 0; seat < 4; seat++) {
            for (int i = 0; i < 13; i++) {
                final int finali = i, seatCopy = seat;

                // handCards must hold at least 52 card-back views before dealing, since each of
                // the 52 iterations removes the head.
                ImageView  cardImage = (ImageView) handCards.remove(0);
                int[] coordinates = new int[2];
                playerSeats.get(seat).getView().getCardTarget().getLocationInWindow(coordinates);
                ObjectAnimator rotation, translationX, translationY, fade, rotationX;

                if (seat == 0) {
                    // Only seat 0's flying cards land on the fanned hand slots; currentBidder
                    // walks those slots from 0 to 12 and must be reset before the next deal or the
                    // arrays are read past their end.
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
                // Staggered start: card i of seat s waits i*200 + s*150 ms, so card 2 of seat 1
                // starts at 550 ms and the 13 rounds interleave across the four seats.
                animSet.setStartDelay(finali * 200 + seat * 150);
                animSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (seatCopy == 0) {
                            // The hand is sorted and the fan positions recomputed on every landed
                            // card, so index finali always matches the sorted hand when it is
                            // placed.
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
                            // A zero duration snaps the real card into its slot; the touch
                            // listener is attached only once it is placed, so the card cannot be
                            // dragged mid-move.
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
                        cardImage.setVisibility(View.GONE);
                        if (cardImage.getParent() != null)
                            ((ViewGroup) cardImage.getParent()).removeView(cardImage);
                        // The last card of the last seat (seat 3, index 12) ends the deal and
                        // triggers the flip 300 ms later; changing the hand size or seat count
                        // must keep this check in step.
                        if (seatCopy == 3 && finali == 12)
                            if (UiUtils.gameHandler != null)
                                UiUtils.gameHandler.schedule(new Runnable() {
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

    void showCardString(String string, TextView scoreString) {
        SuitRankFilter filter = new SuitRankFilter(string);


        scoreString.setText("");

        // Ranks 11 to 14 print as J, Q, K and A; each entry is followed by "-" and the trailing
        // one is stripped afterwards, with "--" shown when no rank matched.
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
            scoreString.setText(str.substring(0, str.length() - 1));
        } else {
            scoreString.setText("--");
        }

        Log.d("String-->str", "" + scoreString.getText());
    }
    float[] xPositions;
    float[] yPositions;
    float[] rotations;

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
        // Later positions sit slightly lower: pos 7 gives a bottom margin of 35 - 2 = 33 scaled
        // units, stacking the deal pile.
        layoutParams.bottomMargin = UiUtils.scaledHeight((int) (35 - pos / 3.5f));
        view.setLayoutParams(layoutParams);

        // The back image is chosen from stored values 0 to 4; any other value leaves the view with
        // no image.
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

    private ArrayList discardedCards;
    private Map<Integer, PlayingCardView> cardMap;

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
            // First the cards still on the table go back to their owners' hands, then the last
            // finished trick is restored.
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

            // The seat that won the undone trick loses one won trick before that history entry is
            // dropped.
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
                discardedCards.remove(card);
                if (seat == 0) {
                    addCardToHand(card.getCardString());
                    animateHandCards(400,null);
                } else
                    playerSeats.get(seat).addCard(card);

            }
            Log.d("_discardedCards", "" + discardedCards.toString());
            // After an undo the turn always goes back to seat 0, and the handler is told through
            // message 32 with the "c_si" key.
            GameState.getInstance().dealer = 0;
            JSONObject j = new JSONObject();
            try {
                j.put("c_si", GameState.getInstance().dealer);

                Message msg= new Message();
                msg.obj=j;
                msg.what= 32;
                if(UiUtils.gameHandler!=null) UiUtils.gameHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The undo button is turned on again 500 ms later so a second undo cannot start while
            // cards are still moving.
            if (adHelper != null)
                adHelper.schedule(new Runnable() {
                    @Override
                    public void run() {
                        actionButton.setEnabled(true);
                    }
                },500);
        }
    }

    public void resetRound2() {
        UiUtils.gameInProgress = false;

        awaitingInput = false;


        discardedCards.clear();
        cardMap.clear();
        trickCards.clear();

        GameState.getInstance().round = 1;

        UiUtils.activeSeat = -1;
        if (UiUtils.scoreHistory.size() > 0) UiUtils.scoreHistory.clear();

        for (PlayerSeat seat : playerSeats.values())
            seat.clearRound();

        updateScoreLabels();

        // If the stored balance is below the bet, the player leaves the game instead of paying
        // into a new round.
        if (GamePreferences.getDurationLimit() < betAmount) {
            Home_Screen.showAdOnReturn = true;
            exitGame();
        } else {
            settlePlayerBets();
        }
    }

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
        resetTable();
        // A resumed game restores the saved state and continues after 500 ms; a new game picks a
        // random dealer and starts the round after 1000 ms.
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
            GameState.getInstance().dealer = new Random().nextInt(4);
            // playerCount is the seat before the dealer, with dealer 0 wrapping round to 3.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The remaining timer seconds are saved into the coin balance preference on destroy, and
        // onCreate reads that preference back into the card theme.
        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);

    }

    @Override
    protected void onPause() {
        super.onPause();
        setSoundsPaused(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fitBackgroundToScreen();
        SoundManager.getInstance(this).resume();
        MyBaseClassActivity.inGameScreen = true;
        UiUtils.currentActivity = this;
        activityRef = this;
        ((TextView) findViewById(ResourceIds2.coinsText)).setText(UiUtils.formatCoins(GamePreferences.getDurationLimit(), false));
        // When the user's turn was pending on pause, the table and hand are laid out again and the
        // playable cards are marked once the views have settled.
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

    @Override
    public void onTrimMemory(final int n) {
        super.onTrimMemory(n);
        runGarbageCollection();
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);

    }

    @Override
    public void onClick(final View view) {
        // Clicks within 500 ms of the previous one are dropped, so a double tap cannot open two
        // dialogs or undo twice.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;

        lastClickTime = SystemClock.elapsedRealtime();

        if (view == ivTurnLeft) {
            // Most buttons do nothing while the bid panel is showing, so bidding cannot be
            // interrupted.
            if (bidPanel.getVisibility() == View.VISIBLE) return;
            SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
            if (UiUtils.scoreHistory.size() > 0) {
                setSoundsPaused(true);
                activeDialog = new ScoreCardDialog(this, true, UiUtils.scoreHistory, playerSeats).setCloseListener(new reward.ActionCallback() {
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
                    if (!success)
                        GamePreferences.appConfig.showAd(new AdShowCallback() {
                            @Override
                            public void onClosed(boolean userEarnedReward) {
                                super.onClosed(userEarnedReward);
                            }
                        });
                    showScoreChange(0, true, n);
                    // The level counter runs 0 to 3 and then wraps back to 0.
                    if (GamePreferences.getLevel() == 3) GamePreferences.setLevel(0);
                    else GamePreferences.setLevel(GamePreferences.getLevel() + 1);

                }
            }).setCloseListener(new reward.ActionCallback() {
                @Override
                public void onClose() {
                }
            }).show();

        }
    }

}
