package com.dorlario.indianrummy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.common.SoundManager;
import app.common.UiUtils;
import rummy.meld.Card;
import rummy.meld.CardGroup;
import rummy.meld.Deck;
import rummy.meld.MeldFinder;
import rummy.meld.PlayerSeat;
import org.json.JSONObject;

import resources.ResourceIds;
import app.resources.ResourceIdsSecondary;
import resources.StringIds;
import app.resources.StyleRes;
import scheduling.HandlerBase;
import scheduling.Scheduler;
import game.RoundPhase;
import ui.ViewHelper;
import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

/**
 * Game table screen for one round of rummy; seat 0 in playerHands is always the local user, and
 * the static instance exposes the screen to code that has no reference to it.
 */
public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {
    public static PlayingScreen instance;
    ConstraintLayout actionPanel;
    ImageView iconImage;
    ImageView badgeImage;
    ViewHelper viewHelper;
    int playerCount;
    private ImageView deckImage;
    TextView statusText;
    private TextView statusText2;
    private Scheduler cardAdHandler;
    Deck roundState;
    AdView adView;
    private AdRequest adRequest;
    Scheduler timerHandler;
    FrameLayout actionPanel2;
    private boolean autoSortEnabled;
    public HashMap playerHands;
    private FrameLayout userCardsLayout;
    private int currentRound;
    AnimatorSet animatorSet;
    private int currentGamePhase;
    private TextView statusText3;
    private int baseScore = 100;
    private int alternateCode = 101;
    private boolean autoPlay = true;
    private final float cardScale;
    private final ArrayList groupCards;
    private boolean dealing;
    private boolean isGameOver;
    private boolean isDealGame;
    private boolean isDeclared;
    public int userPoints;
    int turnIndex;
    long buyInCoins;
    ArrayList selectedCards;
    private double scaleFactor;
    private long lastClickTime;
    private float cardWidth;
    private boolean hasMovedCard;
    private Button sortButton;
    private Button discardButton;
    private Button showButton;
    ImageView dropHintImage;
    private ImageView pointerImage;
    private long gamePoints;
    boolean isDeckShuffled;
    private ArrayList emptyRobotSlots;
    private Handler uiHandler;
    private final View.OnClickListener clickListener3;
    private Handler uiHandler2;
    boolean isLoaded;

    private void arrangeUserCards() {
        ArrayList groupList = new ArrayList<>();
        HashMap hands = this.playerHands;
        if (hands != null && hands.get(0) != null && ((PlayerSeat) this.playerHands.get(0)).getCards().size() > 0) {
            MeldFinder.reset(0);
            this.groupCards.clear();
            this.userPoints = 0;
            double[] groupStart = {0.0};
            // Positions are computed for the user's current hand size, so positions[i] lines up
            // with cards.get(i) only while the hand is not changed during this pass.
            float[] positions = getCardPositions(((PlayerSeat) this.playerHands.get(0)).getCards().size(), true);
            ArrayList cards = ((PlayerSeat) this.playerHands.get(0)).getCards();
            // This scan only records the first card's group id and stops at the first different
            // id; the value is not used later in this method.
            int firstGroupId = -1;
            for (int i = 0; i < cards.size(); i++) {
                Card card = (Card) cards.get(i);
                if (i == 0) {
                    firstGroupId = card.getGroupId();
                } else if (firstGroupId != card.getGroupId()) {
                    break;
                }
            }
            Map map = groupCardsById(cards);
            Iterator iterator = map.keySet().iterator();
            int meldGroupId;
            ArrayList meldCards;
            // find the first group that already forms a valid meld
            while (true) {
                if (!iterator.hasNext()) {
                    meldCards = null;
                    meldGroupId = -1;
                    break;
                }
                ArrayList group = (ArrayList) map.get((Integer) iterator.next());
                if (MeldFinder.isValidMeld(group)) {
                    meldGroupId = ((Card) group.get(0)).getGroupId();
                    meldCards = new ArrayList<>(group);
                    break;
                }
            }
            int groupId = 0;
            for (int i = 0; i < cards.size(); i++) {
                Card card = (Card) cards.get(i);
                View view;
                if (i == 0) {
                    groupId = card.getGroupId();
                    card.getY();
                    card.getHeight();
                    // A group's frame starts 2dp left of its first card so the outline sits
                    // slightly outside the card edge.
                    groupStart[0] = positions[0] - UiUtils.dp(2);
                    view = card;
                } else {
                    // A change of group id between neighbouring cards closes the previous group;
                    // its right edge is the previous card's left position plus one card width.
                    if (card.getGroupId() != groupId) {
                        double groupEnd = positions[i - 1] + card.getWidth();
                        createUserGroup(groupStart[0], groupEnd, groupId, meldGroupId, meldCards, groupList);
                        groupList.clear();
                        groupId = card.getGroupId();
                        groupStart[0] = positions[i] - UiUtils.dp(2);
                    }
                    // The last card closes the final group here because no later card will trigger
                    // the id change above. A one-card hand never reaches this branch, so no group
                    // is created for it.
                    if (i == cards.size() - 1) {
                        view = card;
                        groupList.add(view);
                        double groupEnd = positions[i] + view.getWidth();
                        createUserGroup(groupStart[0], groupEnd, groupId, meldGroupId, meldCards, groupList);
                        groupList.clear();
                    } else {
                        view = card;
                    }
                }
                // When the last card is reached it is added a second time into groupList, which
                // has just been cleared, so that list does not carry over into a group.
                groupList.add(view);
            }
            this.userCardsLayout.requestLayout();
            refreshGroupViews();
            refreshScoreViews();
            this.statusText3.setVisibility(0);
            // An empty points label counts as 0, so the count-up starts from zero on the first
            // arrange.
            int currentPoints = this.statusText3.getText().toString().length() == 0 ? 0 : Integer.parseInt(this.statusText3.getText().toString());
            boolean hasFirstLife = ((PlayerSeat) this.playerHands.get(0)).isHaveFirstLife();
            // Displayed points are capped at 80. Without a first life the label always shows 80,
            // whatever userPoints is. Example: with a first life and 35 points the label counts to
            // 35, and with 95 points it still stops at 80.
            int targetPoints = 80;
            if (hasFirstLife) {
                int points = this.userPoints;
                if (points <= 80) {
                    targetPoints = points;
                }
            }
            ValueAnimator animator = ValueAnimator.ofInt(currentPoints, targetPoints);
            animator.setDuration(500L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    PlayingScreen.this.statusText3.setText(valueAnimator.getAnimatedValue().toString());
                }
            });
            animator.start();
            this.autoSortEnabled = false;
            // State is saved only after userPoints has been recomputed by the refresh calls above,
            // so the stored phase matches the shown score.
            saveGameState(this.currentGamePhase);
        }
    }

    private void refreshAd() {
        (this.adView = (AdView) findViewById(ResourceIds.adView)).setDescendantFocusability(393216);
        View adView2 = this.adView;
        // A banner that is already visible is left alone, so it is not reloaded on every refresh.
        if (adView2 != null && adView2.getVisibility() == 0) {
            return;
        }
        // The banner is shown only when the ads preference check is false, a network is available,
        // and the game is not in autoplay. Every other case pauses it and removes it from layout.
        if (!GamePreferences.isAdsEnabled() && GamePreferences.isNetworkAvailable(this) && !this.autoPlay) {
            if (!this.adView.isLoading()) {
                AdRequest adRequest2 = this.adRequest;
                if (adRequest2 != null) {
                    this.adView.loadAd(adRequest2);
                }
            }
            // The window must have focus as well; otherwise the ad is loaded but kept paused and
            // hidden.
            if (hasWindowFocus() && !this.autoPlay) {
                this.adView.setVisibility(0);
                this.adView.resume();
            } else {
                this.adView.pause();
                this.adView.setVisibility(8);
            }
        } else {
            this.adView.pause();
            this.adView.setVisibility(8);
        }
    }

    private void discardCard(Card card, boolean fromOpenPile) {
        SoundManager.getInstance(this).play(SoundManager.cardSound);
        // Taking the top open card that has the same rank as the trump card retags it as an
        // open-pile card before it goes into the hand.
        if (fromOpenPile && this.roundState.getOpenCards().size() > 0) {
            Card topCard = this.roundState.getTopOpenCard();
            if (getTrumpCard() != null && topCard.getRank() == getTrumpCard().getRank()) {
                topCard.setParentArray(Card.openPile);
            }
        }
        PlayerSeat playerSeat = (PlayerSeat) this.playerHands.get(0);
        card.setVisibility(0);
        card.setScaleX(1.0F);
        card.setScaleY(1.0F);
        card.bringToFront();
        card.setClickable(false);
        // cardPicked must be set before the delayed reminder runs; the reminder shows only if no
        // discard has cleared it within 5 s.
        this.roundState.cardPicked = true;
        // The pulse animation started by startPulseAnimation is cancelled here so the hidden
        // action panel stops scaling.
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        this.actionPanel.setVisibility(8);
        this.actionPanel2.setVisibility(8);
        playerSeat.setPickedFromOpenPile(fromOpenPile);
        playerSeat.setPickedCard(card);
        assignPickedCardGroup(card);
        playerSeat.addCard(card);
        // The argument is the inverse of fromOpenPile, so a draw from the closed deck flips the
        // next top card.
        flipTopCard(!fromOpenPile);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PlayingScreen.this.roundState.cardPicked) {
                    ((TextView) PlayingScreen.this.findViewById(ResourceIds.overlayMessage))
                            .setText(PlayingScreen.this.getResources().getString(StringIds.discardReminder));
                    PlayingScreen.this.showOverlay();
                }
            }
        }, 5000L);
    }

    /**
     * Returns the first pair of neighbouring same-suit cards that are one or two ranks apart, or
     * that go from rank 13 to rank 1. For example 5 and 7 of the same suit match, since the gap
     * could be filled. Returns null when no pair matches or the list has fewer than two cards.
     */
    private ArrayList findSequence(ArrayList cards) {
        ArrayList pair = new ArrayList<>();
        for (int i = 0; i < cards.size() - 1; i++) {
            Log.d("error_check", "run: while loop 91 ");
            Card current = (Card) cards.get(i);
            Card next = (Card) cards.get(i + 1);
            if (current.getSuit().equals(next.getSuit()) && (current.getRank() + 1 == next.getRank()
                    || current.getRank() + 2 == next.getRank()
                    || current.getRank() == 13 && next.getRank() == 1)) {
                pair.add(current);
                pair.add(next);
                return pair;
            }
        }
        return null;
    }

    private void showMessage(String str) {
        GamePreferences.vibrate(this);
        // Any pending hide from an earlier message is cancelled so it cannot hide this new text
        // early; the text then stays 1.5 s.
        this.uiHandler.removeCallbacksAndMessages(null);
        this.uiHandler = new Handler();
        this.statusText.bringToFront();
        this.statusText.setVisibility(0);
        this.statusText.setText(str);
        this.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayingScreen.this.statusText.setVisibility(8);
            }
        }, 1500L);
    }

    /**
     * Puts every grouped card from sortedCards back into the seat's hand in group order, after the
     * ungrouped ones. It returns the ungrouped cards, the candidates for discard.
     */
    final ArrayList finishUserCards(int seatIndex, HashMap sortedCards) {
        Log.d("AddUserCardsAndFinish", "sortedCardsMap : " + sortedCards.toString());
        ArrayList listToAdd = new ArrayList<>();
        for (Integer key : (Set<Integer>) sortedCards.keySet()) {
            if (sortedCards.get(key) != null && ((ArrayList) sortedCards.get(key)).size() != 0) {
                for (ArrayList group : (ArrayList<ArrayList>) sortedCards.get(key)) {
                    if (group != null && group.size() > 0) {
                        listToAdd.addAll(group);
                        ((PlayerSeat) this.playerHands.get(seatIndex)).removeCards(group);
                    }
                }
            }
        }
        // This copy is taken after the grouped cards are removed and before they are added back,
        // so it holds only the ungrouped cards.
        ArrayList remaining = new ArrayList<>(((PlayerSeat) this.playerHands.get(Integer.valueOf(seatIndex))).getCards());
        Log.d("AddUserCardsAndFinish", " remainingUnUsedCards: " + remaining.toString());
        Log.d("AddUserCardsAndFinish", " listToAdd: " + listToAdd.toString());
        Log.d("AddUserCardsAndFinish", "mUsers.get(seatIndex).addCards : " + listToAdd.toString());
        ((PlayerSeat) this.playerHands.get(seatIndex)).addCards(listToAdd);
        // With nothing ungrouped, one card is taken from the first group of four or more. From a
        // set it is the last card. From a non-set, the first card whose removal leaves a valid
        // group is taken; if none works, the search moves to the next group.
        if (remaining.size() == 0) {
            // every card is grouped: pick one card from a group of four or more that stays valid without it
            for (Integer key : (Set<Integer>) sortedCards.keySet()) {
                if (sortedCards.get(key) != null && ((ArrayList) sortedCards.get(key)).size() != 0) {
                    for (ArrayList group : (ArrayList<ArrayList>) sortedCards.get(key)) {
                        if (group != null && group.size() > 0 && group.size() >= 4) {
                            if (!MeldFinder.isSet(group, 3) && !MeldFinder.isValidSet(group, 3)) {
                                ArrayList withoutCard = new ArrayList<>(group);
                                for (int i = 0; i < group.size(); i++) {
                                    Card card = (Card) group.get(i);
                                    withoutCard.remove(card);
                                    if (MeldFinder.isValidGroup(withoutCard, new ArrayList<>())) {
                                        remaining.add(card);
                                        return remaining;
                                    }
                                    // The card goes back at its old index so later iterations test
                                    // each single removal from the full group.
                                    withoutCard.add(i, card);
                                }
                                continue;
                            }
                            remaining.add((Card) group.get(group.size() - 1));
                            return remaining;
                        }
                    }
                }
            }
            // May still be empty when no group of four or more exists.
            return remaining;
        }
        return remaining;
    }

    private void updateBalance(int seatIndex, long amount, boolean add) {
        // Only seat 0 holds stored coins; balance calls for other seats change nothing.
        if (seatIndex == 0) {
            if (add) {
                GamePreferences.setCoins(GamePreferences.getCoins() + amount);
            } else {
                GamePreferences.setCoins(GamePreferences.getCoins() - amount);
            }
            ((PlayerSeat) this.playerHands.get(0)).setCoins(GamePreferences.getCoins());
        }
    }

    private void setActiveSeat(int seatIndex) {
        findViewById(ResourceIds.seatHint).setVisibility(8);
        HandlerBase adHandler = this.cardAdHandler;
        if (adHandler != null) {
            adHandler.stop();
        }
        HandlerBase timer = this.timerHandler;
        if (timer != null) {
            timer.stop();
        }
        ((PlayerSeat) this.playerHands.get(seatIndex)).startTurn();
        saveGameState(RoundPhase.turnChange);
        // The drop hint is shown only while it is the user's turn.
        this.dropHintImage.setVisibility(seatIndex == 0 ? 0 : 8);
        if (!this.isGameOver) {
            this.actionPanel2.setVisibility(8);
        } else {
            PlayerSeat userSeat = (PlayerSeat) this.playerHands.get(0);
            long points;
            long multiplier;
            if (userSeat.getPlayType() == 1) {
                points = this.gamePoints;
                multiplier = 20L;
            } else {
                points = this.gamePoints;
                multiplier = 40L;
            }
            // The shown stake is gamePoints times 20 for play type 1 and times 40 otherwise.
            // Example: 10 points gives 200 or 400. It is replaced by buyInCoins for a deal game,
            // and by plain gamePoints when dealing or declared.
            long coins = points * multiplier;
            if (!this.dealing && !this.isDeclared) {
                if (this.isDealGame) {
                    coins = this.buyInCoins;
                }
            } else {
                coins = this.gamePoints;
            }
            ((TextView) findViewById(ResourceIds.coinsText)).setText("" + UiUtils.formatCoins(coins, false));
            this.actionPanel2.setVisibility(seatIndex != 0 ? 8 : 0);
        }
        // Once a card is picked the action panel stays hidden whatever the branch above set.
        if (this.roundState.cardPicked) {
            this.actionPanel2.setVisibility(8);
        }
        if (this.cardAdHandler != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("si", seatIndex);
                Message message = new Message();
                message.obj = jSONObject;
                // Message code 26 carries the seat index under key "si" to the handler.
                message.what = 26;
                this.cardAdHandler.dispatch(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void scheduleNextTurn() {
        Scheduler timer = this.timerHandler;
        if (timer != null) {
            timer.schedule(new Runnable() {
                @Override
                public void run() {
                    PlayingScreen.this.nextTurn(true, false, false);
                }
            }, 500L);
        }
    }

    private void startPulseAnimation() {
        ValueAnimator scaleX = ObjectAnimator.ofFloat(this.actionPanel, View.SCALE_X, new float[]{0.95F, 1.05F}).setDuration(1000L);
        ValueAnimator scaleY = ObjectAnimator.ofFloat(this.actionPanel, View.SCALE_Y, new float[]{0.95F, 1.05F}).setDuration(1000L);
        scaleX.setRepeatCount(-1);
        scaleY.setRepeatCount(-1);
        // Repeat mode 2 is REVERSE, so the panel pulses between 0.95 and 1.05 without jumping
        // back.
        scaleX.setRepeatMode(2);
        scaleY.setRepeatMode(2);
        (this.animatorSet = new AnimatorSet()).playTogether(scaleX, scaleY);
        this.animatorSet.start();
    }

    private void updateButtons() {
        View button = this.showButton;
        Deck deck = this.roundState;
        // The show button needs the user's turn, a picked card, exactly one selected card, points
        // other than the 80 cap, and a passing canDeclareWithCard(0).
        button.setVisibility(deck.isUserTurn && deck.cardPicked && this.userPoints != 80 && this.selectedCards.size() == 1 && canDeclareWithCard(0) ? 0 : 8);
        Deck deck2;
        if (this.selectedCards.size() == 1 && (deck2 = this.roundState).isUserTurn && deck2.cardPicked && !deck2.declaringSequences) {
            this.discardButton.setVisibility(0);
        } else {
            this.discardButton.setVisibility(8);
        }
        ArrayList groupIds = new ArrayList<>();
        for (Card card : (ArrayList<Card>) this.selectedCards) {
            groupIds.add(Integer.valueOf(card.getGroupId()));
        }
        // Duplicate group ids are removed so each group is toggled once. Groups holding a selected
        // card show their tag; every other group offers "add here".
        HashSet uniqueIds = new HashSet<>(groupIds);
        groupIds.clear();
        groupIds.addAll(uniqueIds);
        for (int i = 0; i < this.groupCards.size(); i++) {
            ((CardGroup) this.groupCards.get(i)).getBtnAddHere().setVisibility(0);
            ((CardGroup) this.groupCards.get(i)).getTvGroupTag().setVisibility(8);
        }
        for (Integer groupId : (ArrayList<Integer>) groupIds) {
            for (int i = 0; i < this.groupCards.size(); i++) {
                if (((CardGroup) this.groupCards.get(i)).getGroupId() == groupId.intValue()) {
                    ((CardGroup) this.groupCards.get(i)).getBtnAddHere().setVisibility(8);
                    ((CardGroup) this.groupCards.get(i)).getTvGroupTag().setVisibility(0);
                }
            }
        }
    }

    private void hideAd() {
        (this.adView = (AdView) findViewById(ResourceIds.adView)).setDescendantFocusability(393216);
        this.adView.pause();
        this.adView.setVisibility(4);
    }

    private void dealNewGame(boolean newMatch) {
        findViewById(ResourceIds.startGameView).setVisibility(0);
        this.roundState.clear();
        this.isDeckShuffled = false;
        Card.reset();
        this.isLoaded = false;
        int uniqueId = 0;
        for (String cardName : (ArrayList<String>) Card.cardNames) {
            Card card = new Card(this);
            card.setCardData(cardName, getCardDimensions()[1], getCardDimensions()[0]);
            card.setUniqueId(uniqueId);
            this.roundState.addCard(card);
            uniqueId++;
        }
        Log.d("TAG___", "startNormalGame: shuffle cards" + this.roundState.getCards());
        int players = 0;
        for (int i = 0; i < this.playerCount; i++) {
            if (!((PlayerSeat) this.playerHands.get(i)).isEmptySeat()) {
                players++;
            }
        }
        this.emptyRobotSlots.clear();
        Log.d("startNormalGame", "number of player--> " + players);
        // Player counts 4, 5 and 6 choose distinct random seat indexes starting from 1, so seat 0
        // is never picked. Four and five players get two indexes, six get three, and other counts
        // get none. Each retry loop ends because the range is larger than the count needed.
        if (players == 4) {
            Log.d("startNormalGame", "joker position--> 52 - " + ((Card) this.roundState.getCards().get(52)).getCardParams());
            this.emptyRobotSlots.add(Integer.valueOf(new Random().nextInt(3) + 1));
            while (this.emptyRobotSlots.size() != 2) {
                int nextInt = new Random().nextInt(3) + 1;
                int i4 = 0;
                while (true) {
                    if (i4 >= this.emptyRobotSlots.size()) {
                        this.emptyRobotSlots.add(Integer.valueOf(nextInt));
                        break;
                    } else if (((Integer) this.emptyRobotSlots.get(i4)).intValue() == nextInt) {
                        break;
                    } else {
                        i4++;
                    }
                }
            }
        } else if (players == 5) {
            Log.d("startNormalGame", "joker position--> 39 - " + ((Card) this.roundState.getCards().get(39)).getCardParams());
            this.emptyRobotSlots.add(Integer.valueOf(new Random().nextInt(4) + 1));
            while (this.emptyRobotSlots.size() != 2) {
                int nextInt2 = new Random().nextInt(4) + 1;
                int i5 = 0;
                while (true) {
                    if (i5 >= this.emptyRobotSlots.size()) {
                        this.emptyRobotSlots.add(Integer.valueOf(nextInt2));
                        break;
                    } else if (((Integer) this.emptyRobotSlots.get(i5)).intValue() == nextInt2) {
                        break;
                    } else {
                        i5++;
                    }
                }
            }
        } else if (players == 6) {
            Log.d("startNormalGame", "joker position--> 26 - " + ((Card) this.roundState.getCards().get(26)).getCardParams());
            this.emptyRobotSlots.add(Integer.valueOf(new Random().nextInt(5) + 1));
            while (this.emptyRobotSlots.size() != 3) {
                int nextInt3 = new Random().nextInt(5) + 1;
                int i6 = 0;
                while (true) {
                    if (i6 >= this.emptyRobotSlots.size()) {
                        this.emptyRobotSlots.add(Integer.valueOf(nextInt3));
                        break;
                    } else if (((Integer) this.emptyRobotSlots.get(i6)).intValue() == nextInt3) {
                        break;
                    } else {
                        i6++;
                    }
                }
            }
        }
        int sumPreferences = sumPreferences();
        // Robots are dealt to only after a finished, dealing or deal game, and only when the
        // preference sum is 3 or less.
        if ((this.isGameOver || this.dealing || this.isDealGame) && sumPreferences <= 3) {
            dealToRobots(sumPreferences);
        }
        startDealing();
    }

    private void animateViewToTarget(ViewGroup view, boolean skipAnimation) {
        if (skipAnimation) {
            Scheduler timer = this.timerHandler;
            if (timer != null) {
                timer.schedule(new Runnable() {
                    @Override
                    public void run() {
                        PlayingScreen.this.onCardsCollected();
                    }
                }, 500L);
            }
        } else {
            View target = findViewById(ResourceIds.collectTarget);
            int[] location = new int[2];
            target.getLocationInWindow(location);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, View.X,
                    new float[]{location[0] - view.getWidth() / 2 + target.getWidth() / 2});
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, View.Y, new float[]{location[1]});
            ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{1.0F, 0.3F});
            AnimatorSet set = new AnimatorSet();
            set.playTogether(moveX, moveY, fade);
            set.setDuration(1000);
            set.setInterpolator(new LinearInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    view.setVisibility(8);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    view.setVisibility(0);
                }
            });
            set.start();
        }
    }

    private void showCardsDialog() {
        Dialog dialog = new Dialog(this, StyleRes.dialogTheme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(ResourceIdsSecondary.dialogOpenCards);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;
        int size = this.roundState.getOpenCards().size();
        ViewGroup container = (FrameLayout) dialog.findViewById(ResourceIds.cardsContainer);
        container.removeAllViews();
        int itemHeight = (int) (getCardDimensions()[1] * 0.6F);
        // Keeps the card aspect ratio of about 0.723 width to height. Example: a 100 px tall card
        // is 72 px wide.
        int itemWidth = (int) (itemHeight * 0.7232999801635742);
        View view = new View(this);
        int leftMargin = 0;
        for (int i = 0; i < size; i++) {
            Card card = new Card(this);
            view = card;
            card.setCardData(((Card) this.roundState.getOpenCards().get(i)).getCardName(), itemHeight, itemWidth);
            view.setVisibility(0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            view.setLayoutParams(layoutParams);
            layoutParams.gravity = 16;
            layoutParams.leftMargin = leftMargin;
            if (i != size - 1) {
                // Each card overlaps the previous one so only 45% of its width shows. The last
                // card gets no extra offset, because the margin is applied before this step.
                leftMargin = (int) (leftMargin + itemWidth * 0.45F);
            }
            card.showFront();
            card.setParentArray(Card.openPile);
            container.addView(view, layoutParams);
        }
        int padding = UiUtils.scaledSize(25);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) dialog.findViewById(ResourceIds.cardsScroll);
        horizontalScrollView.setVerticalScrollBarEnabled(false);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setOverScrollMode(2);
        horizontalScrollView.setPadding(padding, UiUtils.scaledSize(20), padding, 0);
        TextViewOutline closeButton = (TextViewOutline) dialog.findViewById(ResourceIds.btnClose);
        closeButton.setTypeface(UiUtils.regularFont);
        closeButton.setTextSize(0, UiUtils.scaledSize(18));
        closeButton.setPadding(0, 0, 0, UiUtils.scaledSize(2));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.clickSound);
                dialog.dismiss();
            }
        });
        int buttonHeight = UiUtils.scaledSize(33);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        layoutParams2.width = buttonHeight * 95 / 33;
        layoutParams2.height = buttonHeight;
        layoutParams2.topMargin = buttonHeight * -35 / 33;
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) dialog.findViewById(ResourceIds.dialogFrame)
                .getLayoutParams();
        // The frame is 168 scaled units high with a 543:168 width ratio; the close button keeps a
        // 95:33 ratio and sits just above the frame's top edge.
        layoutParams3.width = (layoutParams3.height = UiUtils.scaledSize(168)) * 543 / 168;
        ((MyTitleTextView) dialog.findViewById(ResourceIds.dialogTitle)).setTextSize(0, UiUtils.scaledSize(20));
        ((MyTitleTextView) dialog.findViewById(ResourceIds.dialogTitle)).setTypeface(UiUtils.titleFont);
        ((MyTitleTextView) dialog.findViewById(ResourceIds.dialogTitle)).setPadding(0, 0, 0, UiUtils.scaledSize(5));
        Scheduler timer = this.timerHandler;
        if (timer != null) {
            // lastCard is the final card added, or a plain empty View when there are no open
            // cards; the scroll runs after 750 ms so layout has set its position.
            View lastCard = view;
            timer.schedule(new Runnable() {
                @Override
                public void run() {
                    horizontalScrollView.smoothScrollTo(lastCard.getLeft() + lastCard.getPaddingLeft(), 0);
                }
            }, 750L);
        }
        if (!isFinishing() && !dialog.isShowing()) {
            // Flag 8 is FLAG_NOT_FOCUSABLE, held while showing so the dialog copies the activity's
            // system UI flags without bringing the system bars back. It is then cleared so the
            // close button can be used.
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(8);
        }
    }

    final void hideGroupButtons() {
        this.sortButton.setVisibility(8);
        this.discardButton.setVisibility(8);
        this.showButton.setVisibility(8);
        for (int i = 0; i < this.groupCards.size(); i++) {
            ((CardGroup) this.groupCards.get(i)).getBtnAddHere().setVisibility(8);
            ((CardGroup) this.groupCards.get(i)).getTvGroupTag().setVisibility(0);
        }
    }
}
