package com.dorlario.indianrummy;

import android.os.BaseBundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;

import game.RoundPhase;
import app.json.JsonConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

import rummy.meld.Card;
import rummy.meld.CardGroup;
import rummy.meld.Deck;
import rummy.meld.GameMode;
import rummy.meld.MeldFinder;
import rummy.meld.PlayerSeat;
import rummy.meld.ScoreCardData;

import org.json.JSONException;
import org.json.JSONObject;

import app.resources.ResourceIds2;
import resources.StringIds;
import app.reward.ActionDialog;
import app.reward.RewardDialog;
import scheduling.Scheduler;
import app.common.BitmapUtils;
import app.common.UiUtils;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {

    public static PlayingScreen instance;

    ArrayList selectedCards;
    boolean isDeckShuffled;
    private boolean autoPlay = true;
    int playerCount;
    int gameType;
    Deck roundState;
    public int currentRound;
    ActionDialog dialog;
    RewardDialog cardPile;
    private int totalRounds;
    public HashMap playerHands;
    private Card trumpCard;
    private Scheduler cardAdHandler;
    Scheduler timerHandler;
    String currentPlayerName;
    private long gamePoints;
    long buyInCoins;
    private long coinDeduction;
    private long arrangeDelay;
    private ImageView deckImage;
    private boolean autoSortEnabled;
    private boolean dealing;
    private boolean isGameOver;
    private boolean isDealGame;
    private boolean isDeclared;
    private Handler uiHandler2;
    private ArrayList emptyRobotSlots;
    private int currentGamePhase;
    private double elapsedSeconds;
    public int userPoints;
    private float handWidth;
    private final int bottomOffset;
    private TextView statusText3;
    AdView adView;
    private ImageView logoView;

    final View.OnClickListener cardClickListener;

    private static class ScoreComparator implements Comparator {
        private final int index;
        private final double score;

        public ScoreComparator(int index, double score) {
            this.index = index;
            this.score = score;
        }

        /**
         * Orders higher scores first, so sorting with this comparator gives a descending list. It
         * never returns 0, so equal scores come out in no fixed order.
         */
        public int compareScores(ScoreComparator a, ScoreComparator b) {
            if (a.score > b.score) {
                return -1;
            }
            return 1;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareScores((ScoreComparator) o1, (ScoreComparator) o2);
        }
    }

    /**
     * True only when the suits differ and the ranks match. The same card, or two cards of one
     * suit, gives false.
     */
    private boolean isSameRankDifferentSuit(Card card1, Card card2) {
        if (card1.getSuit().equals(card2.getSuit())) {
            return false;
        }
        if (!card1.getSuit().equals(card2.getSuit())) {
            return card1.getRank() == card2.getRank();
        }
        return false;
    }

    /**
     * Searches only seat 0's hand and matches by unique id rather than by object, so a different
     * Card instance with the same id still counts. Returns -1 when the card is not in that hand.
     */
    private int indexOfCard(Card card) {
        int colIndex = 0;
        for (int i = 0; i < ((PlayerSeat) playerHands.get(colIndex)).getCards().size(); i++) {
            if (((Card) ((PlayerSeat) playerHands.get(colIndex)).getCards().get(i)).getUniqueId() == card.getUniqueId()) {
                return i;
            }
        }
        return -1;
    }

    // Returns the seat indexes that share the lowest total score.
    private ArrayList findLowestScorePlayers(boolean activeOnly) {
        // Resets the shared lowest-scorer list on the round state each time, even though the
        // result is returned separately.
        roundState.lowestScorers = new ArrayList();
        ArrayList scores = new ArrayList();
        int i = 0;
        while (true) {
            if (i >= playerHands.size()) break;
            // With activeOnly, eliminated seats are left out entirely, so they can never be
            // reported as lowest.
            if (activeOnly) {
                if (!((PlayerSeat) playerHands.get(i)).isEliminated()) {
                    scores.add(new ScoreComparator(i, ((PlayerSeat) playerHands.get(Integer.valueOf(i))).calculateTotalScore()));
                }
            } else {
                scores.add(new ScoreComparator(i, ((PlayerSeat) playerHands.get(Integer.valueOf(i))).calculateTotalScore()));
            }
            i++;
        }
        // Sorts ascending, the reverse of ScoreComparator's own order, so the first entry holds
        // the lowest total. Ties are not ordered, but that does not matter because every tied
        // entry is collected below.
        Collections.sort(scores, new Comparator() {
            public int compareByScore(ScoreComparator a, ScoreComparator b) {
                if (a.score > b.score) {
                    return 1;
                }
                return -1;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareByScore((ScoreComparator) o1, (ScoreComparator) o2);
            }
        });
        ArrayList lowest = new ArrayList();
        // Keeps every seat whose score equals the first entry's score. For example, totals of 12,
        // 12 and 40 return both seats with 12. When no seat qualifies the loop never runs and the
        // list stays empty.
        for (ScoreComparator entry : (ArrayList<ScoreComparator>) scores) {
            if (entry.score == ((ScoreComparator) scores.get(0)).score) {
                lowest.add(Integer.valueOf(entry.index));
            }
        }
        return lowest;
    }

    private void restoreFromJson(JSONObject root) throws JSONException {
        // The game type sets exactly one of the mode flags, and initGame reads those flags later
        // to pick round counts.
        gameType = root.getInt("GameType");
        if (gameType == GameMode.TWO_ROUNDS) {
            dealing = true;
        } else if (gameType == GameMode.THREE_ROUNDS) {
            isDeclared = true;
        } else if (gameType == GameMode.OPEN_ROUNDS) {
            isDealGame = true;
        } else if (gameType == GameMode.ONE_ROUND) {
            isGameOver = true;
        }
        userPoints = root.getInt("userPoints");
        statusText3.setText(String.valueOf(userPoints));
        currentRound = root.getInt("currentRound");
        totalRounds = root.getInt("totalRound");

        JsonConverter.populateUsers(this, root.getJSONArray("mUsers"), playerHands);
        roundState = new Deck(this, root.getJSONObject("irRoundFlags"));

        trumpCard = null;
        if (!root.isNull("MyTrumpCard90") || root.has("MyTrumpCard90")) {
            trumpCard = JsonConverter.parseCard(this, root.getJSONObject("MyTrumpCard90"));
        }
        // Hand cards start at the position of the cf view before the rearrange and arrange calls
        // at the end lay them out.
        for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
            card.setX(findViewById(ResourceIds2.cf).getX());
            card.setY(findViewById(ResourceIds2.cf).getY());
        }
        for (int hand = 0; hand < playerHands.size(); hand++) {
            for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(hand)).getCards()) {
                card.setLayoutParams(new FrameLayout.LayoutParams(card.get_BlindWidthUser(), card.get_BlindHeightUser()));
            }
        }
        selectedCards = JsonConverter.parseCardList(this, root.getJSONArray("userSelectedCardArray"));
        autoSortEnabled = root.getBoolean("isOneCardSelected");
        emptyRobotSlots = JsonConverter.parseEmptyRobots(this, root.getJSONArray("emptyRobot"));
        layoutSeats();
        // Below the minimum phase the table is rebuilt with the trump, stock and discard pile.
        // Otherwise every pile card is detached and the table views are hidden.
        if (currentGamePhase < RoundPhase.minPlayers) {
            if (trumpCard != null) {
                showSelectedCard(trumpCard);
                findViewById(ResourceIds2.wf).setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(trumpCard.get_BlindWidthUser(), trumpCard.get_BlindHeightUser());
                trumpCard.setLayoutParams(lp);
                trumpCard.setVisibility(View.VISIBLE);
                trumpCard.setX(findViewById(ResourceIds2.wf).getX());
                trumpCard.setY(findViewById(ResourceIds2.wf).getY() - UiUtils.dpToPx(3));
                // The trump card lies sideways under the wf marker, raised 3 dp, and the marker
                // itself is hidden.
                trumpCard.setRotation(-90f);
                trumpCard.setParentArray(Card.PARENT_TRUMP);
                trumpCard.showFace();
                ((ViewGroup) findViewById(ResourceIds2.N8)).addView(trumpCard, lp);
                trumpCard.bringToFront();
                logoView.setVisibility(View.VISIBLE);
                logoView.setClickable(true);
            }
            for (Card card : (ArrayList<Card>) roundState.getDeckCards()) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(card.get_BlindWidthUser(), card.get_BlindHeightUser());
                card.setLayoutParams(lp);
                card.setX(findViewById(ResourceIds2.Pe).getX());
                card.setY(findViewById(ResourceIds2.Pe).getY());
                card.showBack();
                // Only cards without a parent are attached, so restoring twice does not add a view
                // that already has a parent.
                if (card.getParent() == null) {
                    ((FrameLayout) findViewById(ResourceIds2.N8)).addView(card, lp);
                }
                card.setVisibility(View.INVISIBLE);
                card.bringToFront();
            }
            for (Card card : (ArrayList<Card>) roundState.getDiscardCards()) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(card.get_BlindWidthUser(), card.get_BlindHeightUser());
                card.setLayoutParams(lp);
                card.setX(findViewById(ResourceIds2.Xe).getX());
                card.setY(findViewById(ResourceIds2.Xe).getY());
                card.showFace();
                card.setRotation(0f);
                if (card.getParent() == null) {
                    ((FrameLayout) findViewById(ResourceIds2.N8)).addView(card, lp);
                }
                card.setVisibility(View.VISIBLE);
                card.bringToFront();
                card.setOnClickListener(cardClickListener);
                card.setParentArray(Card.PARENT_HAND);
                // This test uses the top discard, not the current card. If the top is wild or
                // matches the trump rank, every discard card is marked selected.
                if (roundState.getDiscardCards().size() > 0) {
                    Card topDiscard = roundState.getTopDiscard();
                    if (topDiscard.getSuitInt() == Card.WILD_SUIT || (getTrumpCard() != null && topDiscard.getRank() == getTrumpCard().getRank())) {
                        card.setParentArray(Card.PARENT_SELECTED);
                    }
                }
            }
            findViewById(ResourceIds2.Pe).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.Pe).bringToFront();
            findViewById(ResourceIds2.Xe).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.Li).bringToFront();
            checkEmptyDeck();
        } else {
            for (Card card : (ArrayList<Card>) roundState.getDiscardCards()) {
                card.setVisibility(View.GONE);
                if (card.getParent() != null) {
                    ((ViewGroup) card.getParent()).removeView(card);
                }
            }
            for (Card card : (ArrayList<Card>) roundState.getDeckCards()) {
                card.setVisibility(View.GONE);
                if (card.getParent() != null) {
                    ((ViewGroup) card.getParent()).removeView(card);
                }
            }
            findViewById(ResourceIds2.Pe).setVisibility(View.GONE);
            findViewById(ResourceIds2.Xe).setVisibility(View.GONE);
            findViewById(ResourceIds2.Li).setVisibility(View.GONE);
            findViewById(ResourceIds2.wf).setVisibility(View.GONE);
            findViewById(ResourceIds2.S1).setVisibility(View.GONE);
            if (trumpCard != null) {
                trumpCard.setVisibility(View.GONE);
            }
        }
        ((TextView) findViewById(ResourceIds2.Vx)).setText(UiUtils.formatCoins(gamePoints, false) + "*" + getResources().getString(StringIds.g3));
        BitmapUtils.loadPreferenceImage(this, ((PlayerSeat) playerHands.get(0)).getAvatarView());
        // Runs after the pile loops, so seat 0's cards always end up marked selected whatever was
        // set earlier.
        for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
            card.setParentArray(Card.PARENT_SELECTED);
        }
        findViewById(ResourceIds2.j8).requestLayout();
        findViewById(ResourceIds2.N8).requestLayout();
        findViewById(ResourceIds2.N8).bringToFront();
        rearrangeCards();
        updateTurnState();
        arrangeUserCards();
        updateLifeIndicators();
        showMessage();
    }

    private void initGame(boolean isReload) {
        if (isReload) {
            // GameType is read from the intent only on a reload. Otherwise the mode flags already
            // set are used as they stand.
            gameType = getIntent().getBundleExtra("dataBundle").getInt("GameType", GameMode.ONE_ROUND);
            if (gameType == GameMode.TWO_ROUNDS) {
                dealing = true;
            } else if (gameType == GameMode.THREE_ROUNDS) {
                isDeclared = true;
            } else if (gameType == GameMode.OPEN_ROUNDS) {
                isDealGame = true;
            } else if (gameType == GameMode.ONE_ROUND) {
                isGameOver = true;
            }
        }
        findViewById(ResourceIds2.u8).setVisibility(View.GONE);
        BaseBundle bundle = getIntent().getBundleExtra("dataBundle");
        // Both amounts default to 1 when missing from the bundle.
        gamePoints = bundle.getLong("gamePoints", 1L);
        buyInCoins = bundle.getLong("BuyInCoins", 1L);
        computeTimerDuration();
        if (dealing) {
            playerCount = 2;
            totalRounds = 2;
            currentRound = 1;
        } else if (isDeclared) {
            playerCount = bundle.getInt("totalPlayers", 6);
            totalRounds = 3;
            currentRound = 1;
        } else if (isDealGame) {
            playerCount = bundle.getInt("totalPlayers", 6);
            // -1 marks a game with no fixed round limit.
            totalRounds = -1;
            currentRound = 1;
        } else {
            // One-round games leave currentRound at its current value.
            playerCount = bundle.getInt("totalPlayers", 6);
            totalRounds = 1;
        }
        setupViews();
        scaleLayouts(false);
        initTable();
        createMessageHandler();
    }

    private int computeMeldScore(ScoreCardData data) {
        LinkedHashMap groups = data.getCardMap();
        int score = 0;
        if (groups.get(CardGroup.RUN) != null) {
            // Only the first group under RUN is scored. Any further run groups are ignored.
            ArrayList melds = (ArrayList) ((ArrayList) groups.get(CardGroup.RUN)).get(0);
            if (melds.size() != 0) {
                for (Card card : (ArrayList<Card>) melds) {
                    score += getCardPoints(card);
                }
            }
        }
        // The total is capped at 80. For example, cards worth 50 and 45 give 80, not 95.
        if (score >= 80) {
            return 80;
        }
        return score;
    }

    private void restoreSavedGame(final JSONObject saved) {
        try {
            playerCount = saved.getInt("totalPlayers");
            Home_Screen.coinsWhenStarted = saved.getLong("CoinsWhenStarted");
            gamePoints = saved.getLong("gamePoints");
            buyInCoins = saved.getLong("BuyInCoins");
            // These keys must match the spellings used when the game was saved, including
            // "currentGamephase" and "coinDedcution".
            currentGamePhase = saved.getInt("currentGamephase");
            coinDeduction = saved.getLong("coinDedcution");
            isDeckShuffled = saved.getBoolean("isDeckCardShuffle");
            autoPlay = saved.getBoolean("isOpenScorecard");
            setupViews();
            scaleLayouts(true);
            // A fresh round state is built here and then replaced by the saved one inside
            // restoreFromJson.
            roundState = new Deck(gamePoints);
            createMessageHandler();
            deckImage = createCardImageView();
            hideTableButtons();
            // When timerHandler is null, none of the saved data is restored to the table.
            if (timerHandler != null) {
                // Restoration waits 500 ms after the views are set up and scaled, so positions
                // read with getX and getY have been laid out.
                timerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            restoreFromJson(saved);
                            updateScoreBoard();
                            finishRestore(false, false, true);
                            refreshAd();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finishRestore(false, false, false);
                        }
                    }
                }, 500L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            initGame(false);
        }
    }

    // Moves ready-made melds to the bottom of the deck before it is reversed.
    private void dealToRobots(int gameType) {
        ArrayList dealtCards = new ArrayList();
        int groupCount = 0;
        int subGroupCount = 0;
        int dealType = 0;
        if (gameType == 1) {
            // nextInt(1) always returns 0, so this size is always 3.
            subGroupCount = new Random().nextInt(1) + 3;
            // 0 picks a run below, and 1 or 2 picks a set, so sets are chosen two times in three.
            dealType = new Random().nextInt(3);
            ArrayList run = MeldFinder.findRun(roundState.getDeckCards(), 3);
            if (run != null) {
                dealtCards.addAll(run);
                // Each found meld is removed from the deck right away, so later searches cannot
                // reuse its cards.
                roundState.getDeckCards().removeAll(run);
            }
            ArrayList extraRun = MeldFinder.collectRun(roundState.getDeckCards(), 3);
            if (extraRun != null) {
                dealtCards.addAll(extraRun);
                roundState.getDeckCards().removeAll(extraRun);
            }
            groupCount = 1;
        } else if (gameType == 2) {
            subGroupCount = new Random().nextInt(1) + 3;
            dealType = new Random().nextInt(3);
            ArrayList run = MeldFinder.findRun(roundState.getDeckCards(), new Random().nextInt(1) + 3);
            if (run != null) {
                dealtCards.addAll(run);
                roundState.getDeckCards().removeAll(run);
            }
            groupCount = 1;
        } else if (gameType == 3) {
            // Type 3 takes one two-card run and no further groups, because groupCount stays 0.
            ArrayList run = MeldFinder.findRun(roundState.getDeckCards(), 2);
            if (run != null) {
                dealtCards.addAll(run);
                roundState.getDeckCards().removeAll(run);
            }
        }
        for (int i = 0; i < groupCount; i++) {
            ArrayList cards = roundState.getDeckCards();
            ArrayList group = dealType == 0 ? MeldFinder.findRun(cards, subGroupCount) : MeldFinder.findSet(cards, subGroupCount);
            if (group != null) {
                dealtCards.addAll(group);
                roundState.getDeckCards().removeAll(group);
            }
        }
        // Inserting at the front and then reversing leaves the collected melds at the end of the
        // list, with their order reversed.
        roundState.getDeckCards().addAll(0, dealtCards);
        Collections.reverse(roundState.getDeckCards());
    }
}
