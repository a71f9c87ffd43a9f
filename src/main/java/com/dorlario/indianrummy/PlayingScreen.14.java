package com.dorlario.indianrummy;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.BoardListener;
import app.common.PlayerState;
import app.common.SoundManager;
import app.common.UiUtils;
import app.resources.ColorRes;
import app.resources.ResourceIds;
import resources.StringIds;
import resources.ViewIds;
import app.reward.RewardDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;

import scheduling.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import rummy.meld.Card;
import rummy.meld.Deck;
import rummy.meld.MeldFinder;
import rummy.meld.MeldType;
import rummy.meld.PlayerSeat;

import utility.GamePreferences;
import utility.RoundedImageView;

// This file holds one section of the PlayingScreen class. The section covers how the
// player seats are built, how a hand is checked for melds and declarations, how the
// table is reset, and how game messages are handled. The members it uses from the
// other sections are listed here:
//   private void chooseLuckyCard()
//   private ViewGroup buildCardStack(Card card)
//   private void showExitDialog()
//   private void closeScreen()
//   private void animateDealCards()
//   private void prepareBotTurn(int index)
//   private void resetSeatViews()
//   private void checkEmptyDeck()
//   private void startPulseAnimation()
//   private void animateCardToSeat(ViewGroup view, boolean flag)
//   void showOverlay()
//   void hideOverlay()
//   private void resetTableTimed()
//   private void clearTableAndRedeal()
//   private void pickFromClosedDeck(int index)
//   private void pickFromOpenDeck(int index)
//   private void clearPlayerHands()
//   private boolean wouldImproveMeld(int index, Card card, Map map)
//   public int getDeckSize()
//   void cleanUp()
public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {

    public static PlayingScreen instance;

    ConstraintLayout actionPanel;

    private ImageView tableImage;

    private Scheduler cardAdHandler;

    AnimatorSet animatorSet;

    private boolean isFirstRound = true;

    private final float scaleFactor;

    private final ArrayList cardViews;

    private final ArrayList cardPanels;

    private boolean isRoundLimited;

    String roomName;

    boolean isPaused;

    ArrayList selectedCards;

    private ImageView luckyCardView;

    private long gamePoints;

    private long lastClickTime;

    private boolean isAnimating;
    private boolean isPicking;
    private boolean isDeclaring;

    int gameType;
    int playerCount;
    private int dealerIndex;

    public int currentRound;
    private int totalRounds;

    public HashMap playerHands;

    private boolean isGameOver = false;

    AdView adView;

    private boolean isDealGame;
    private boolean canShowCards = false;

    ImageView centerCardView, firstCardView, dropHintImage, bottomImageView;

    private boolean isDeclared = false;


    /**
     * Binds one PlayerSeat per seat, from 0 to playerCount - 1, to six fixed layout slots. The
     * dealGame flag is not read here. playerCount must not go above 6, or panels[i] throws
     * ArrayIndexOutOfBoundsException.
     */
    private void createPlayerViews(boolean dealGame) {

        // A fresh map replaces any seats from an earlier call, so old seats are dropped and not
        // merged. Keys are the Integer seat indexes 0..playerCount-1, and the rest of the screen
        // relies on that when it calls playerHands.get(i).
        playerHands = new HashMap<>(playerCount);

        FrameLayout playerPanel1, playerPanel2, playerPanel3, playerPanel4, playerPanel5, playerPanel6;
        playerPanel1 = (FrameLayout) findViewById(ViewIds.playerPanel1);
        playerPanel2 = (FrameLayout) findViewById(ViewIds.playerPanel2);
        playerPanel3 = (FrameLayout) findViewById(ViewIds.playerPanel3);
        playerPanel4 = (FrameLayout) findViewById(ViewIds.playerPanel4);
        playerPanel5 = (FrameLayout) findViewById(ViewIds.playerPanel5);
        playerPanel6 = (FrameLayout) findViewById(ViewIds.playerPanel6);

        FrameLayout[] panels = new FrameLayout[]{playerPanel1, playerPanel2, playerPanel3, playerPanel4, playerPanel5, playerPanel6};

        // All six panels are hidden and their gravity and margins cleared, so slots left over from
        // a game with more players do not show when this game has fewer seats.
        for (FrameLayout panel : panels) {
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) panel.getLayoutParams();
            params2.gravity = 0;
            params2.topMargin = 0;
            params2.leftMargin = 0;
            params2.bottomMargin = 0;

            panel.setVisibility(View.GONE);
        }

        FrameLayout cardPanel1, cardPanel2, cardPanel3, cardPanel4, cardPanel5, cardPanel6;
        cardPanel1 = (FrameLayout) findViewById(ViewIds.cardPanel1);
        cardPanel2 = (FrameLayout) findViewById(ViewIds.cardPanel2);
        cardPanel3 = (FrameLayout) findViewById(ViewIds.cardPanel3);
        cardPanel4 = (FrameLayout) findViewById(ViewIds.cardPanel4);
        cardPanel5 = (FrameLayout) findViewById(ViewIds.cardPanel5);
        cardPanel6 = (FrameLayout) findViewById(ViewIds.cardPanel6);

        FrameLayout[] cardPanels = new FrameLayout[]{cardPanel1, cardPanel2, cardPanel3, cardPanel4, cardPanel5, cardPanel6};

        FrameLayout iconPanel1, iconPanel2, iconPanel3, iconPanel4, iconPanel5, iconPanel6;
        iconPanel1 = (FrameLayout) findViewById(ViewIds.iconPanel1);
        iconPanel2 = (FrameLayout) findViewById(ViewIds.iconPanel2);
        iconPanel3 = (FrameLayout) findViewById(ViewIds.iconPanel3);
        iconPanel4 = (FrameLayout) findViewById(ViewIds.iconPanel4);
        iconPanel5 = (FrameLayout) findViewById(ViewIds.iconPanel5);
        iconPanel6 = (FrameLayout) findViewById(ViewIds.iconPanel6);

        FrameLayout[] iconPanels = new FrameLayout[]{iconPanel1, iconPanel2, iconPanel3, iconPanel4, iconPanel5, iconPanel6};

        TextView rankText1, rankText2, rankText3, rankText4, rankText5, rankText6;
        rankText1 = findViewById(ViewIds.rankText1);
        rankText2 = findViewById(ViewIds.rankText2);
        rankText3 = findViewById(ViewIds.rankText3);
        rankText4 = findViewById(ViewIds.rankText4);
        rankText5 = findViewById(ViewIds.rankText5);
        rankText6 = findViewById(ViewIds.rankText6);

        TextView[] rankTexts = new TextView[]{rankText1, rankText2, rankText3, rankText4, rankText5, rankText6};

        RoundedImageView cardImage1, cardImage2, cardImage3, cardImage4, cardImage5, cardImage6;
        cardImage1 = (RoundedImageView) findViewById(ViewIds.cardImage1);
        cardImage2 = (RoundedImageView) findViewById(ViewIds.cardImage2);
        cardImage3 = (RoundedImageView) findViewById(ViewIds.cardImage3);
        cardImage4 = (RoundedImageView) findViewById(ViewIds.cardImage4);
        cardImage5 = (RoundedImageView) findViewById(ViewIds.cardImage5);
        cardImage6 = (RoundedImageView) findViewById(ViewIds.cardImage6);

        RoundedImageView[] cardImages = new RoundedImageView[]{cardImage1, cardImage2, cardImage3, cardImage4, cardImage5, cardImage6};

        LinearLayout rankCardLayout1, rankCardLayout2, rankCardLayout3, rankCardLayout4, rankCardLayout5, rankCardLayout6;

        rankCardLayout1 = findViewById(ViewIds.rankCardLayout1);
        rankCardLayout2 = findViewById(ViewIds.rankCardLayout2);
        rankCardLayout3 = findViewById(ViewIds.rankCardLayout3);
        rankCardLayout4 = findViewById(ViewIds.rankCardLayout4);
        rankCardLayout5 = findViewById(ViewIds.rankCardLayout5);
        rankCardLayout6 = findViewById(ViewIds.rankCardLayout6);

        LinearLayout[] rankCards = new LinearLayout[]{rankCardLayout1, rankCardLayout2, rankCardLayout3, rankCardLayout4, rankCardLayout5, rankCardLayout6};

        ImageView rankIcon1, rankIcon2, rankIcon3, rankIcon4, rankIcon5, rankIcon6;

        rankIcon1 = findViewById(ViewIds.rankIcon1);
        rankIcon2 = findViewById(ViewIds.rankIcon2);
        rankIcon3 = findViewById(ViewIds.rankIcon3);
        rankIcon4 = findViewById(ViewIds.rankIcon4);
        rankIcon5 = findViewById(ViewIds.rankIcon5);
        rankIcon6 = findViewById(ViewIds.rankIcon6);

        ImageView[] rankIcons = new ImageView[]{rankIcon1, rankIcon2, rankIcon3, rankIcon4, rankIcon5, rankIcon6};

        TextView rankLabel1, rankLabel2, rankLabel3, rankLabel4, rankLabel5, rankLabel6;
        rankLabel1 = findViewById(ViewIds.rankLabel1);
        rankLabel2 = findViewById(ViewIds.rankLabel2);
        rankLabel3 = findViewById(ViewIds.rankLabel3);
        rankLabel4 = findViewById(ViewIds.rankLabel4);
        rankLabel5 = findViewById(ViewIds.rankLabel5);
        rankLabel6 = findViewById(ViewIds.rankLabel6);

        TextView[] rankLabels = new TextView[]{rankLabel1, rankLabel2, rankLabel3, rankLabel4, rankLabel5, rankLabel6};

        ImageView glowImage1, glowImage2, glowImage3, glowImage4, glowImage5, glowImage6;
        glowImage1 = findViewById(ViewIds.glowImage1);
        glowImage2 = findViewById(ViewIds.glowImage2);
        glowImage3 = findViewById(ViewIds.glowImage3);
        glowImage4 = findViewById(ViewIds.glowImage4);
        glowImage5 = findViewById(ViewIds.glowImage5);
        glowImage6 = findViewById(ViewIds.glowImage6);

        ImageView[] glowImages = new ImageView[]{glowImage1, glowImage2, glowImage3, glowImage4, glowImage5, glowImage6};

        TextView scoreLabel1, scoreLabel2, scoreLabel3, scoreLabel4, scoreLabel5, scoreLabel6;
        scoreLabel1 = findViewById(ViewIds.scoreLabel1);
        scoreLabel2 = findViewById(ViewIds.scoreLabel2);
        scoreLabel3 = findViewById(ViewIds.scoreLabel3);
        scoreLabel4 = findViewById(ViewIds.scoreLabel4);
        scoreLabel5 = findViewById(ViewIds.scoreLabel5);
        scoreLabel6 = findViewById(ViewIds.scoreLabel6);

        TextView[] scoreLabels = new TextView[]{scoreLabel1, scoreLabel2, scoreLabel3, scoreLabel4, scoreLabel5, scoreLabel6};

        LottieAnimationView timerAnim1, timerAnim2, timerAnim3, timerAnim4, timerAnim5, timerAnim6;
        timerAnim1 = findViewById(ViewIds.timerAnim1);
        timerAnim2 = findViewById(ViewIds.timerAnim2);
        timerAnim3 = findViewById(ViewIds.timerAnim3);
        timerAnim4 = findViewById(ViewIds.timerAnim4);
        timerAnim5 = findViewById(ViewIds.timerAnim5);
        timerAnim6 = findViewById(ViewIds.timerAnim6);

        LottieAnimationView[] timerAnims = new LottieAnimationView[]{timerAnim1, timerAnim2, timerAnim3, timerAnim4, timerAnim5, timerAnim6};

        LottieAnimationView leavingIcon1, leavingIcon2, leavingIcon3, leavingIcon4, leavingIcon5, leavingIcon6;
        leavingIcon1 = findViewById(ViewIds.leavingIcon1);
        leavingIcon2 = findViewById(ViewIds.leavingIcon2);
        leavingIcon3 = findViewById(ViewIds.leavingIcon3);
        leavingIcon4 = findViewById(ViewIds.leavingIcon4);
        leavingIcon5 = findViewById(ViewIds.leavingIcon5);
        leavingIcon6 = findViewById(ViewIds.leavingIcon6);

        LottieAnimationView[] leavingIcons = new LottieAnimationView[]{leavingIcon1, leavingIcon2, leavingIcon3, leavingIcon4, leavingIcon5, leavingIcon6};

        // Only the first playerCount slots get a seat. Each seat gets its own BoardListener and
        // PlayerState, tied to that slot's timer and leaving animations.
        for (int i = 0; i < playerCount; i++) {
            playerHands.put(i, new PlayerSeat(this, i, panels[i], cardPanels[i], iconPanels[i], rankTexts[i], cardImages[i],
                    rankCards[i], rankIcons[i], rankLabels[i], glowImages[i], scoreLabels[i], timerAnims[i], leavingIcons[i],
                    new BoardListener(this, timerAnims[i]),
                    new PlayerState(this, true, leavingIcons[i]))
            );
        }
    }

    Deck roundState;

    /**
     * Plays the reveal sound and then shows the cards. When the deck size equals playerCount, the
     * final call runs at once. Otherwise each live seat animates first and the final call follows
     * 1000 ms later.
     */
    private void revealHands() {
        SoundManager.getInstance(this).play(SoundManager.revealSound);

        if (playerCount == getDeckSize()) {
            animateCardToSeat(null, true);
        } else {
            // seats that are out of the round are skipped
            for (int i = 0; i < cardPanels.size(); i++) {
                boolean isEliminated = false;
                // A linear scan of the eliminated list for each panel. Its entries are unboxed as
                // Integer, so anything else in that list would throw ClassCastException.
                for (Object eliminatedPlayer : roundState.eliminatedSeats) {
                    if (i == ((Integer) eliminatedPlayer).intValue()) {
                        isEliminated = true;
                        break;
                    }
                }
                if (!isEliminated) {
                    animateCardToSeat((ViewGroup) cardPanels.get(i), false);
                }
            }

            // This uses new Handler() with no Looper, so it binds to the calling thread's Looper
            // and throws if that thread has none. In practice it must be called from the UI
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateCardToSeat(null, true);
                }
            }, 1000);
        }
    }

    /**
     * Returns the table to its pre-deal state: placeholders on the three card slots, the three
     * action flags cleared, and the closed deck shown with the image for the current bet. Only
     * after that is the deck checked and the deal animated.
     */
    private void resetTable2() {
        resetSeatViews();

        firstCardView.setImageResource(ResourceIds.cardPlaceholder);
        centerCardView.setImageResource(ResourceIds.cardPlaceholder);
        bottomImageView.setImageResource(ResourceIds.cardPlaceholder);
        // These flags are cleared before dealing so input blocked in the last round does not stay
        // blocked in the new one.
        isAnimating = false;
        isPicking = false;
        isDeclaring = false;
        findViewById(ViewIds.closedDeckImage).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(ViewIds.closedDeckImage)).setImageResource(Card.deckImages[GamePreferences.getBetAmount()]);

        // Passing 0 removes any background set earlier, for example a highlight.
        findViewById(ViewIds.closedDeckImage).setBackgroundResource(0);

        checkEmptyDeck();
        animateDealCards();

    }

    /**
     * Checks whether seat k could declare by discarding the single selected card. The rest of the
     * hand is grouped by group id. Every group that evaluates to a meld is taken out. The result
     * is true only when no cards are left and seat 0 holds both lives. If the selection is not
     * exactly one card, the result is false.
     */
    private boolean canDeclareWithCard(int k) {
        if (selectedCards.size() != 1) {
            return false;
        }
        // This works on a copy, so the removals below leave the seat's real hand as it is.
        ArrayList tempList = new ArrayList(((PlayerSeat) playerHands.get(k)).getCards());

        tempList.remove(selectedCards.get(0));

        Map cardGroups = new LinkedHashMap();

        Iterator cardIterator = tempList.iterator();
        while (cardIterator.hasNext()) {
            final Card c = (Card) cardIterator.next();

            int groupId = c.getGroupId();
            if (cardGroups.containsKey(groupId)) {
                ((ArrayList) cardGroups.get(groupId)).add(c);
            } else {
                cardGroups.put(groupId, new ArrayList() {
                    {
                        add(c);
                    }
                });
            }
        }

        Iterator groupIterator = cardGroups.keySet().iterator();
        while (groupIterator.hasNext()) {
            int groupId = ((Integer) groupIterator.next()).intValue();
            ArrayList group = (ArrayList) cardGroups.get(groupId);

            // evaluateHandType has side effects: it sets the life flags on seat 0 whatever k is.
            // Because the groups come in insertion order, a pure sequence found in an early group
            // lets a later group count as the second life.
            if (evaluateHandType(group) != MeldType.NONE) {
                tempList.removeAll(group);
            }
        }

        // The life checks read seat 0 and not seat k. For example, with 13 cards and 1 selected,
        // the 12 left must all fall into groups that evaluate to a meld.
        if (tempList.size() != 0 || !((PlayerSeat) playerHands.get(0)).isHaveFirstLife() || !((PlayerSeat) playerHands.get(0)).isHaveSecondLife()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sorts a group into a MeldType. Groups with fewer than 3 cards are always NONE. The checks
     * run in priority order: pure sequence, impure sequence, set or joker forms, then near meld.
     * Finding a sequence also marks seat 0's first or second life.
     */
    private int evaluateHandType(ArrayList group) {
        if (group.size() >= 3) {
            if (MeldFinder.isPureSequence(group)) {
                ((PlayerSeat) playerHands.get(0)).setHaveFirstLife(true);
                return MeldType.PURE_SEQUENCE;
            }
            // a second sequence only counts once the first one is there
            if (MeldFinder.isSequence(group, null) && ((PlayerSeat) playerHands.get(0)).isHaveFirstLife()) {
                ((PlayerSeat) playerHands.get(0)).setHaveSecondLife(true);
                return MeldType.IMPURE_SEQUENCE;
            }
            if (MeldFinder.isSet(group, -1) || MeldFinder.isSetWithJokers(group, -1) || MeldFinder.isRunWithJokers(group, -1) || MeldFinder.isAllJokers(group, -1)) {
                return MeldType.SET;
            }
            // NEAR_MELD is a value other than NONE, so canDeclareWithCard also removes these
            // groups.
            if (MeldFinder.isNearSet(group, 3) || MeldFinder.isNearRun(group, 3)) {
                return MeldType.NEAR_MELD;
            }
        }
        return MeldType.NONE;
    }

    /**
     * Groups cards by group id, keeping the order in which each group id first appears. An empty
     * list gives an empty map.
     */
    private Map groupCardsById(ArrayList cards) {
        Map cardGroups = new LinkedHashMap();

        Iterator cardIterator = cards.iterator();
        while (cardIterator.hasNext()) {
            final Card c = (Card) cardIterator.next();

            int groupId = c.getGroupId();
            if (cardGroups.containsKey(groupId)) {
                ((ArrayList) cardGroups.get(groupId)).add(c);
            } else {
                cardGroups.put(groupId, new ArrayList() {
                    {
                        add(c);
                    }
                });
            }
        }
        return cardGroups;
    }

    /**
     * Updates every seat's elimination state from the dealer index, records the round for seats
     * newly out, and returns true once at most one seat is left in play.
     */
    private boolean checkAllMelded() {
        for (int i = 0; i < playerHands.size(); i++) {
            ((PlayerSeat) playerHands.get(i)).updateEliminatedStatus(dealerIndex);
        }

        int eliminatedCount = 0;
        for (int i = 0; i < playerHands.size(); i++) {
            if (((PlayerSeat) playerHands.get(i)).isTempEliminated()) {
                eliminatedCount++;
            }
        }

        for (int i = 0; i < playerHands.size(); i++) {
            // A seat already eliminated for good keeps the round it was first recorded in.
            if (((PlayerSeat) playerHands.get(i)).isTempEliminated() && !((PlayerSeat) playerHands.get(i)).isEliminated()) {
                ((PlayerSeat) playerHands.get(i)).setEliminatedInRound(currentRound);
            }
        }

        // For example, with 4 players, 3 seats out means the game is decided.
        if (eliminatedCount >= playerCount - 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the given card alone in the selected-card container. Passing null leaves what is
     * already shown.
     */
    private void showSelectedCard(Card card) {
        if (card != null) {
            ((LinearLayout) findViewById(ViewIds.selectedCardContainer)).removeAllViews();
            View cardView = buildCardStack(card);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cardView.setLayoutParams(params);
            ((LinearLayout) findViewById(ViewIds.selectedCardContainer)).addView(cardView);
        }
    }

    private Handler uiHandler2;

    Scheduler timerHandler;

    private int currentGamePhase;

    private boolean hasMovedCard;

    FrameLayout actionPanel2;

    private int baseScore = 100, alternateCode = 101;

    private Button discardButton;

    /**
     * Builds the handler for game messages. Message 27 ends a round and decides what comes next.
     * Message 26 starts a seat's turn, with a JSON body holding the seat index under "si".
     */
    private void createMessageHandler() {
        cardAdHandler = new Scheduler(this, "PlayingHandler") {
            @Override
            public void handleMessage(Message message) {
                int messageType = message.what;

                if (messageType == 27) {
                    GamePreferences.setTipsEnabled(true);
                    findViewById(ViewIds.roundEndLayer).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.tableTouchArea).setOnClickListener((View.OnClickListener) null);

                    // cleanUp runs before any score view is updated, so those updates act on a
                    // settled table.
                    cleanUp();
                    if (!isGameOver) {
                        for (int i = 0; i < playerHands.size(); i++) {
                            ((PlayerSeat) playerHands.get(i)).getRankView().setVisibility(View.VISIBLE);
                            ((PlayerSeat) playerHands.get(i)).getRankView().setTextColor(getResources().getColor(ColorRes.scoreText));
                            ((PlayerSeat) playerHands.get(i)).getRankView().setBackgroundResource(ResourceIds.scoreBackground);
                            ((PlayerSeat) playerHands.get(i)).getRankView().setText(UiUtils.formatNumber(((PlayerSeat) playerHands.get(Integer.valueOf(i))).getTotalScorePoints(), false) + getResources().getString(StringIds.pointsSuffix));
                        }
                    }

                    // In a deal game, this path turns the temporary elimination into the lasting
                    // result and writes the drop and declarer flags into each seat's last score
                    // entry.
                    if (!isDeclared && !isRoundLimited) {
                        if (isDealGame) {

                            for (int i = 0; i < playerHands.size(); i++) {
                                ((PlayerSeat) playerHands.get(i)).setEliminated(((PlayerSeat) playerHands.get(i)).isTempEliminated());
                                ((PlayerSeat) playerHands.get(i)).getLastScoreEntry().setDropped(((PlayerSeat) playerHands.get(i)).isTempEliminated());
                                ((PlayerSeat) playerHands.get(i)).getLastScoreEntry().setDeclarer(i == roundState.declarerIndex);
                            }

                            for (int i = 0; i < playerHands.size(); i++) {
                                if (((PlayerSeat) playerHands.get(i)).isEliminated()) {
                                    ((PlayerSeat) playerHands.get(i)).getRankView().setBackgroundResource(ResourceIds.scoreBackground);
                                    ((PlayerSeat) playerHands.get(i)).getRankView().setTextColor(getResources().getColor(ColorRes.scoreText));
                                    ((PlayerSeat) playerHands.get(i)).getRankView().setText(getResources().getString(StringIds.eliminatedLabel));
                                }
                                ((PlayerSeat) playerHands.get(i)).setActionsEnabled(!((PlayerSeat) playerHands.get(i)).isEliminated());
                            }

                            int eliminatedCount = 0;
                            for (int i = 0; i < playerHands.size(); i++) {
                                if (((PlayerSeat) playerHands.get(i)).isEliminated()) {
                                    eliminatedCount++;
                                }
                            }

                            // When only one seat is left, or the local player (seat 0) is out, the
                            // game ends with the exit dialog. Otherwise the next round is dealt.
                            if (eliminatedCount >= playerCount - 1) {
                                canShowCards = true;
                            }

                            if (canShowCards || ((PlayerSeat) playerHands.get(0)).isEliminated()) {
                                if (timerHandler != null) {
                                    // A delay of 0 still posts to the queue, so the dialog or
                                    // redeal runs after this message returns. If timerHandler is
                                    // null, nothing is scheduled.
                                    timerHandler.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showExitDialog();
                                        }
                                    }, 0);
                                }
                            } else {
                                if (timerHandler != null) {
                                    timerHandler.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            currentRound++;
                                            ((TextView) findViewById(ViewIds.roundText)).setText(getResources().getString(StringIds.roundLabel) + " " + currentRound);
                                            clearTableAndRedeal();
                                        }
                                    }, 0);
                                }
                            }
                        } else if (GamePreferences.getDurationLimit() < gamePoints * 80) {
                            Home_Screen.lowBalance = true;
                            clearPlayerHands();
                            closeScreen();
                        } else {
                            if (timerHandler != null) {
                                timerHandler.runDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetTableTimed();
                                    }
                                }, 0);
                            }
                        }
                    } else if (currentRound == totalRounds) {
                        // Even after closeScreen here, the reset below is still posted when
                        // timerHandler exists.
                        if (GamePreferences.getDurationLimit() < gamePoints) {
                            Home_Screen.lowBalance = true;
                            clearPlayerHands();
                            closeScreen();
                        }
                        if (timerHandler != null) {
                            timerHandler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resetTableTimed();
                                }
                            }, 0);
                        }
                    } else {
                        if (timerHandler != null) {
                            timerHandler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    currentRound++;
                                    ((TextView) findViewById(ViewIds.roundText)).setText(getResources().getString(StringIds.roundLabel) + " " + currentRound + "/" + totalRounds);
                                    clearTableAndRedeal();
                                }
                            }, 0);
                        }
                    }
                } else if (messageType == 26) {
                    try {
                        // The coin balance is written before the JSON is parsed, so it is set even
                        // when parsing fails.
                        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
                        JSONObject obj = new JSONObject(message.obj.toString());
                        // getInt throws JSONException when "si" is missing. This is caught below,
                        // and the rest of the turn is then skipped.
                        int playerIndex = obj.getInt("si");

                        ((PlayerSeat) playerHands.get(playerIndex)).stopLeftEffect();
                        hideOverlay();

                        // The lucky-card offer appears only on the local player's first turn, with
                        // tips on, the network up, a rewarded ad ready from either source, and at
                        // least one lucky card. In every other case the pulse animation is
                        // cancelled and the panel hidden.
                        if (playerIndex == 0 && GamePreferences.isTipsEnabled() && !roundState.firstTurnTaken && GamePreferences.isNetworkAvailable(PlayingScreen.this) && (IronSource.isRewardedVideoAvailable() || GamePreferences.rewardedAd.isLoaded()) && roundState.getLuckyCards().size() != 0) {
                            chooseLuckyCard();
                            startPulseAnimation();
                            actionPanel.setVisibility(View.VISIBLE);
                        } else {

                            if (animatorSet != null) {
                                animatorSet.cancel();
                            }
                            actionPanel.setVisibility(View.GONE);
                        }

                        if (playerIndex == 0) {
                            if (((PlayerSeat) playerHands.get(playerIndex)).getCards().size() > 0) {
                                if (GamePreferences.isVibrationEnabled() && getSystemService(Context.VIBRATOR_SERVICE) != null) {
                                    GamePreferences.vibrateIfEnabled(PlayingScreen.this);
                                }
                                // Set before the delayed prompt, so later turns in the round do
                                // not show the offer again.
                                roundState.firstTurnTaken = true;
                                // After 2 s, the pick prompt and overlay appear only if no card
                                // has been picked yet.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!roundState.cardPicked) {
                                            ((TextView) findViewById(ViewIds.statusText)).setText(getResources().getString(StringIds.turnPrompt));
                                            showOverlay();
                                        }
                                    }
                                }, 2000);
                            }
                        } else {
                            // A bot seat with no cards takes no action.
                            if (((PlayerSeat) playerHands.get(playerIndex)).getCards().size() > 0) {
                                prepareBotTurn(playerIndex);
                                if (roundState.getOpenPile().size() > 0) {
                                    // When the open card would help, the choice between piles is
                                    // random. With 4 or 6 players it is 50/50. With 5 players the
                                    // closed deck is taken 1 time in 3. With any other count the
                                    // open card is always taken.
                                    if (wouldImproveMeld(playerIndex, roundState.getOpenCard(), playerHands)) {
                                        int decision = 0;
                                        if (playerCount == 4) {
                                            decision = new Random().nextInt(2);
                                        } else if (playerCount == 5) {
                                            decision = new Random().nextInt(3);
                                        } else if (playerCount == 6) {
                                            decision = new Random().nextInt(2);
                                        } else {
                                            pickFromOpenDeck(playerIndex);
                                            return;
                                        }

                                        if (decision == 0) {
                                            Log.d("TAG___", "handleMessage: posibility close deck card pick");
                                            pickFromClosedDeck(playerIndex);
                                        } else {
                                            pickFromOpenDeck(playerIndex);
                                        }
                                    } else {
                                        pickFromClosedDeck(playerIndex);
                                    }
                                } else {
                                    pickFromClosedDeck(playerIndex);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }


}
