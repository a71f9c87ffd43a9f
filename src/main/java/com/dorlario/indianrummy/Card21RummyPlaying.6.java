package com.dorlario.indianrummy;

import app.common.UiUtils;
import resources.ResourceIds2;
import resources.StringIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdShowCallback;
import app.compat.ScoreCardDialog;
import app.reward.ActionCallback;
import app.reward.RewardDialog;
import rummy.Card;
import app.rummy.CardGroupView;
import app.rummy.PlayerSeatView;
import app.rummy.PointCalculator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import scheduling.Scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;

/**
 * Table screen for one game. Seats live in UiUtils.cache with seat 0 as the touch player and every
 * other seat played by code. Turns, new rounds and exit all run as messages through currentGame.
 */
public class Card21RummyPlaying extends MyBaseClassActivity implements View.OnClickListener {
    private final ArrayList animatorSets;
    /**
     * Static, so it outlives any single instance. leaveGame stops it and sets it to null, and
     * every sender checks for null before sending.
     */
    public static Scheduler currentGame;
    public static ArrayList cardGroupViews = new ArrayList<>();
    private ImageView discardImage;
    private TextView statusText;
    private ArrayList discardCards;
    private ArrayList deck;
    private ArrayList selectedCards;
    private int activePlayerIndex;
    private double animDelay2;
    RewardDialog dialog;
    private boolean adPaused;
    AdView adView;
    private AdRequest adRequest;
    ImageView openCardImage;
    private float[] cardScales;
    private long startTime2;
    SelectionState cardHelper;
    CardGroups meldManager;
    Scheduler delayedRunner;
    Animation blinkAnimation;
    private boolean isDeclared;
    boolean isRunning;
    int animDuration2;
    boolean isMeldShown;
    private boolean isDealing;
    private boolean canDrop2;
    private boolean isCardFlipping;
    private boolean isCardDragging;
    private boolean isSorted;
    private boolean isGameOver;
    private int dealerIndex;
    int declaringPlayer;
    private final View.OnTouchListener cardTouchListener2;
    View.OnClickListener clickListener;
    View.OnClickListener groupClickListener;
    private final float scaleFactor;
    ArrayList allCards;
    private final boolean autoPlayEnabled;
    String lastMessage;
    String lastMessage2;
    ArrayList handGroups;
    boolean isAutoPlay;

    private void flipTopCard() {
        findViewById(ResourceIds2.openCardFrame).setVisibility(View.VISIBLE);
        final Card card = this.placeCardOnTable((Card) deck.get(0));
        deck.remove(0);

        ObjectAnimator anim = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{-180.0F, 0.0F}).setDuration(500L);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animateCardToPile(card, -1);
                adPaused = false;
                updateAdVisibility();
                if (delayedRunner != null) {
                    delayedRunner.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateDrawPileCount();
                                    statusText.setVisibility(View.VISIBLE);

                                    for (int i = 0; i < UiUtils.cache.size(); ++i) {
                                        ((PlayerSeatView) UiUtils.cache.get(i)).showCards();
                                    }

                                    if (delayedRunner != null) {
                                        delayedRunner.runDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        sortHand(false);
                                                    }
                                                });
                                            }
                                        }, 750L);
                                    }
                                }
                            });
                        }
                    }, 2000L);
                }

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if (delayedRunner != null) {
                    delayedRunner.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // At 250 ms the 500 ms symmetric rotation is half done (-90°),
                                    // so the card is edge-on and the swap from back to face can't
                                    // be seen.
                                    card.showFace();
                                }
                            });
                        }
                    }, 250L);
                }

            }
        });
        anim.start();
    }

    // Card height scales from 112 and the width keeps the card's aspect ratio.
    private int[] getCardSize2() {
        int[] size = new int[2];
        size[1] = UiUtils.scaleWidth(112);
        // A height of 112 gives a width of 81 (112 × 0.7233).
        size[0] = (int) ((double) size[1] * 0.72329998016357422D);
        return size;
    }

    private Card placeCardOnTable(Card card) {
        card.setImage(card.getCardString(), getCardSize2()[1], getCardSize2()[0]);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.getCardSize2()[0], this.getCardSize2()[1]);
        card.setX(findViewById(ResourceIds2.deckAnchor).getX());
        card.setY(findViewById(ResourceIds2.deckAnchor).getY() + UiUtils.scaleHeight(5));
        card.setScaleX(1.0F);
        card.setScaleY(1.0F);
        card.showBack();
        card.setLayoutParams(params);
        // A view that already has a parent cannot be added again, so cards reused from the pile
        // keep their container.
        if (card.getParent() == null) {
            ((FrameLayout) findViewById(ResourceIds2.cardContainer)).addView(card);
        }

        card.getParent().bringChildToFront(card);
        ((ViewGroup) card.getParent()).bringToFront();
        // Keeps the deck count drawn above the card just placed.
        statusText.bringToFront();
        allCards.add(card);
        return card;
    }

    // Moves all discarded cards except the top one back into the deck and shuffles it.
    private void rebuildDrawPile() {
        // With an empty discard pile nothing changes. With only one card the deck stays empty and
        // the count shows 0.
        if (discardCards.size() > 0) {
            ArrayList list = new ArrayList<>();
            list.addAll(discardCards);
            // The last discard stays behind as the visible top of the pile.
            list.remove(list.size() - 1);
            // Iterates a copy, so removing from discardCards inside the loop is allowed.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                Card card = (Card) iterator.next();
                deck.add(card);
                discardCards.remove(card);
                card.setVisibility(View.GONE);
            }

            Collections.shuffle(deck);
            for (Iterator iterator2 = deck.iterator(); iterator2.hasNext(); ) {
                Card Card = (Card) iterator2.next();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getCardSize2()[0], getCardSize2()[1]);
                Card.setLayoutParams(params);
                Card.setX(findViewById(ResourceIds2.deckAnchor).getX());
                Card.setY(findViewById(ResourceIds2.deckAnchor).getY());
                Card.showBack();

                if (Card.getParent() == null) {
                    ((FrameLayout) findViewById(ResourceIds2.cardContainer)).addView(Card, params);
                }

                // INVISIBLE rather than GONE keeps the stacked cards laid out at the deck anchor
                // while hidden.
                Card.setVisibility(View.INVISIBLE);
            }

            updateDrawPileCount();
            findViewById(ResourceIds2.cardContainer).requestLayout();
        }
    }

    final void updateDrawPileCount() {
        // The count shown is the size after any refill from the discard pile.
        if (deck.size() == 0) {
            rebuildDrawPile();
        }

        statusText.setVisibility(View.VISIBLE);
        statusText.setText(String.valueOf(deck.size()));
        statusText.bringToFront();
    }

    private void leaveGame() {
        // Pending callbacks are cleared before the reference is nulled, so queued runnables that
        // check for null stop firing after finish.
        if (this.delayedRunner != null) {
            this.delayedRunner.stop();
            this.delayedRunner.removeCallbacksAndMessages((Object) null);
            this.delayedRunner = null;
        }

        if (currentGame != null) {
            currentGame.stop();
            currentGame.removeCallbacksAndMessages((Object) null);
            currentGame = null;
        }

        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
        MyBaseClassActivity.gameFinished = false;
        this.finish();

    }

    /**
     * Returns x offsets centred on 0, in ascending order because negatives are prepended. The gap
     * is half a card width unless the hand would exceed 90% of the screen width.
     */
    private ArrayList computeHandOffsets(int itemCount) {
        ArrayList positions = new ArrayList<>();
        float totalWidth = (int) ((float) GamePreferences.getScreenWidth() * 0.9F);
        int cardWidth = getCardSize2()[0] / 2;
        float spacing;

        float offset;
        int i;

        // Even count: offsets sit half a gap from the centre. With 4 cards and a gap of 40 they
        // are -60, -20, 20, 60. A count of 0 gives an empty list.
        if (itemCount % 2 == 0) {
            spacing = totalWidth / (float) itemCount;
            spacing = (float) cardWidth < spacing ? (float) cardWidth : spacing;
            for (int i1 = 0; i1 < itemCount / 2; i1++) {
                offset = (i1 * spacing) + (spacing / 2.0f);
                positions.add(offset);
                positions.add(0, -offset);
            }
        } else {
            // Odd count: one card sits at 0. With 3 cards and a gap of 40 they are -40, 0, 40.
            // When squeezed, the gap is width / (n + 1).
            spacing = (float) cardWidth < totalWidth / (float) itemCount ? (float) cardWidth
                    : totalWidth / ((float) itemCount + 1.0F);
            positions.add(0.0F);
            for (i = 0; i < itemCount / 2; ++i) {
                offset = (i + 1) * spacing;
                positions.add(offset);
                positions.add(0, -offset);
            }
        }


        return positions;
    }

    private ArrayList sortByGroup(ArrayList cards) {
        // Sorts a copy and leaves the caller's list untouched.
        ArrayList sorted = new ArrayList<>(cards);
        Collections.sort(sorted, new Comparator<Card>() {
            public int compareGroupIds(Card c1, Card c2) {
                return c1.getGroupId() >= c2.getGroupId() ? 1 : -1;
            }

            @Override
            public int compare(Card o1, Card o2) {
                return this.compareGroupIds(o1, o2);
            }
        });
        return sorted;
    }

    // Returns the first adjacent pair of same-suit cards with consecutive ranks (K-A included), or null.
    public static ArrayList findConsecutivePair(ArrayList cards) {
        ArrayList pair = new ArrayList<>();
        // Only neighbours are compared, so the list must already be sorted by suit and rank. Lists
        // shorter than two give null.
        for (int i = 0; i < cards.size() - 1; i++) {
            Card current = (Card) cards.get(i);
            Card next = (Card) cards.get(i + 1);
            if (current.getSuit().equals(next.getSuit()) && (current.getRank() + 1 == next.getRank()
                    || current.getRank() == 13 && next.getRank() == 1)) {
                pair.add(current);
                pair.add(next);
                return pair;
            }
        }
        return null;
    }

    // Returns the first adjacent pair of same-suit cards one or two ranks apart (K-A included), or null.
    public static ArrayList findSequenceGroup(ArrayList cards) {
        ArrayList pair = new ArrayList<>();
        for (int i = 0; i < cards.size() - 1; i++) {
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

    private void hideMessage() {
        if (((TextView) findViewById(ResourceIds2.messageText)).getText() != null && findViewById(ResourceIds2.messageText).getVisibility() != View.GONE) {

            lastMessage2 = "";
            findViewById(ResourceIds2.messageText).setVisibility(View.GONE);
        }
    }

    final void advanceTurn() {
        // Once a show is declared, turns no longer advance.
        if (!this.isMeldShown) {
            ((PlayerSeatView) UiUtils.cache.get(dealerIndex)).stopTurnTimer();
            // After the last seat (UiUtils.defaultType - 1) the turn wraps to seat 0. The turn
            // indicator shows only on seat 0's turn.
            if (dealerIndex < UiUtils.defaultType - 1) {
                ++dealerIndex;
                findViewById(ResourceIds2.turnIndicator).setVisibility(View.GONE);
            } else {
                dealerIndex = 0;
                findViewById(ResourceIds2.turnIndicator).setVisibility(View.VISIBLE);
            }

            ((PlayerSeatView) UiUtils.cache.get(dealerIndex)).markInactive();
            if (delayedRunner != null) {
                delayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendTurnMessage(dealerIndex);
                            }
                        });
                    }
                }, 200L);
            }
        }
    }

    private void sendTurnMessage(int userIndex) {
        JSONObject obj = new JSONObject();
        try {
            // "si" is the seat index that the handler's message 1 reads back.
            obj.put("si", userIndex);
            Message msg = new Message();
            msg.obj = obj;
            msg.what = 1;
            if (currentGame != null) {
                currentGame.send(msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void initHandler() {
        currentGame = new Scheduler(this, "PlayingHandler") {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 starts a seat's turn, 4 resets the table for a new round, and 5 leaves
                // the game.
                if (msg.what == 1) {
                    try {
                        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
                        // msg.obj is turned back into JSON through its string form.
                        JSONObject obj = new JSONObject(msg.obj.toString());

                        int turnPlayerIndex = obj.getInt("si");
                        ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).startTurnTimer();
                        onTurnStart(turnPlayerIndex);

                        // Seat 0 waits for touch input. A seat with no cards does nothing here.
                        if (turnPlayerIndex == 0) {
                            isSorted = false;
                            if (((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).getCards().size() > 0) {
                                // Human player's turn
                                if (GamePreferences.isVibrationEnabled()) {
                                    if (getSystemService("vibrator") != null) {
                                        ((Vibrator) getSystemService("vibrator")).vibrate(500L);
                                    }
                                }
                                isCardDragging = true;
                                updateActionButtons();
                            }


                        } else {
                            if (((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).getCards().size() > 0) {
                                Log.d(UiUtils.tagPrefix, " ***************************** ");
                                Log.d(UiUtils.tagPrefix, " Robot Turn ");
                                Log.d(UiUtils.tagPrefix, " Robot Name " + ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).getUserName());
                                Log.d(UiUtils.tagPrefix, " Robot Cards : " + ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).getCards().size() + " , " + ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).getCards());
                                Log.d(UiUtils.tagPrefix, " ***************************** ");
                                Log.d(UiUtils.tagPrefix, "  ");
                                rearrangeRobotCards(turnPlayerIndex);

                                // The discard pile must hold at least one card when a robot's turn
                                // starts, or this get throws.
                                Card lastCard = (Card) discardCards.get(discardCards.size() - 1);

                                Log.d(UiUtils.tagPrefix, "ThrowCard ------> " + lastCard);
                                // && binds tighter than ||, so a robot takes the discard in three
                                // cases: it wants that card and has not discarded everything, the
                                // card is a joker, or its tiplu is shown and the card is wild.
                                if (Card.isChooseCardFromThrownCards(turnPlayerIndex, lastCard) && !((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).isAllDiscarded()
                                        || lastCard.getSuitInt() == Card.jokerSuit
                                        || ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).isTipluShown() && Card.isWildCard(lastCard)) {
                                    Log.d(UiUtils.tagPrefix, "isChooseCardFromThrownCards(seatIndex, lastCard) && !mUsers21Card.get(seatIndex).getIsdeclaringDubble()");
                                    ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).markActive();
                                    Log.d(UiUtils.tagPrefix, "pick card from throw card");
                                    animatePickupToPlayer(turnPlayerIndex);
                                } else {
                                    ((PlayerSeatView) UiUtils.cache.get(turnPlayerIndex)).markActive();
                                    Log.d(UiUtils.tagPrefix, "pick card from dack card");
                                    animateDealToPlayer(turnPlayerIndex);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 4) {
                    hideMessage();
                    animDuration2 = 1500;
                    resetTable();
                    scheduleTurnEnd();
                } else if (msg.what == 5) {
                    Home_Screen.exitedGame = true;
                    resetAllPlayers();
                    leaveGame();
                }

            }
        };
    }

    private void setupAdView() {
        adView = (AdView) findViewById(ResourceIds2.adView);
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adView.pause();
        adView.setVisibility(View.INVISIBLE);
    }

    /**
     * Matches by equals against seat 0's hand and returns -1 when the card is absent.
     */
    private int indexInHand(Card cards) {
        for (int i = 0; i < (((PlayerSeatView) UiUtils.cache.get(0)).getCards()).size(); i++) {
            Card card = (Card) (((PlayerSeatView) UiUtils.cache.get(0)).getCards()).get(i);
            if (card.equals(cards)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Resets selection, groups and drag flags for a new deal and hides the deck anchor until
     * dealing shows it.
     */
    private void initTurnState() {
        // Steps one seat back with wraparound. With 4 seats, 0 becomes 3 and 2 becomes 1.
        activePlayerIndex = activePlayerIndex == 0 ? UiUtils.defaultType - 1 : activePlayerIndex - 1;
        dealerIndex = activePlayerIndex;
        cardHelper = new SelectionState();
        meldManager = new CardGroups();
        isCardFlipping = false;
        canDrop2 = true;
        isCardDragging = false;
        isSorted = false;
        setDelay(100);
        findViewById(ResourceIds2.deckAnchor).setVisibility(View.INVISIBLE);
    }

    private void handleSeatTurn(int idx) {
        if (idx == 0 && ((PlayerSeatView) UiUtils.cache.get(idx)).isActive()) {
            ((PlayerSeatView) UiUtils.cache.get(idx)).markActive();
        }


        if (idx != 0) {
            shuffleUntilValid();
        }

        if (idx == 0) {
            setCardTouchEnabled(false, 0);
        }
    }

    /**
     * Records each seat's final groups, announces the show, scores the round and opens the score
     * card.
     */
    private void declareShow(final int responsibleToUtilsereaseCardIndex, final boolean isShowMyselfAutomatic) {
        UiUtils.applyViewState(findViewById(ResourceIds2.btnDeclare), false);
        isDeclared = true;
        for (int i = 0; i < UiUtils.cache.size(); ++i) {
            ArrayList repListAllCards = ((PlayerSeatView) UiUtils.cache.get(i)).getCards();
            ArrayList storeLeftCards = new ArrayList<>();
            storeLeftCards.addAll(repListAllCards);

            // Robots without a shown tiplu record their whole hand as one group.
            if (i != 0) {
                if (((PlayerSeatView) UiUtils.cache.get(i)).isTipluShown()) {
                    // When all cards are discarded, melds come from findMelds; otherwise from
                    // groupMelds. In both cases the leftovers are recorded last as one group.
                    if (((PlayerSeatView) UiUtils.cache.get(i)).isAllDiscarded()) {

                        for (ArrayList repMaxList : (ArrayList<ArrayList>) Card.findMelds(repListAllCards)) {
                            ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(repMaxList);
                            storeLeftCards.removeAll(repMaxList);
                        }

                        if (storeLeftCards.size() > 0) {
                            ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(storeLeftCards);
                        }
                    } else {

                        HashMap isInvalidGroups = Card.groupMelds(((PlayerSeatView) UiUtils.cache.get(i)).isTipluShown(), repListAllCards, i);
                        Iterator sortedKeys = isInvalidGroups.keySet().iterator();

                        while (sortedKeys.hasNext()) {
                            Integer i2 = (Integer) sortedKeys.next();
                            ArrayList list = (ArrayList) isInvalidGroups.get(i2);
                            Iterator iterator = list.iterator();

                            while (iterator.hasNext()) {
                                ArrayList list2 = (ArrayList) iterator.next();
                                ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(list2);
                                storeLeftCards.removeAll(list2);
                            }
                        }

                        if (storeLeftCards.size() > 0) {
                            ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(storeLeftCards);
                        }
                    }
                } else {
                    ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(repListAllCards);
                }
            } else {

                // LinkedHashMap keeps groups in the order their first card appears in the hand.
                Map cardHashMap = new LinkedHashMap<>();
                for (Object o1 : repListAllCards) {
                    Card dragCard = (Card) o1;
                    int gId = dragCard.getGroupId();
                    if (cardHashMap.containsKey(gId)) {
                        ((ArrayList) cardHashMap.get(gId)).add(dragCard);
                    } else {
                        cardHashMap.put(gId, new ArrayList() {
                            {
                                add(dragCard);
                            }
                        });
                    }
                }

                Iterator iterator9 = cardHashMap.keySet().iterator();
                while (iterator9.hasNext()) {
                    int id = (Integer) iterator9.next();
                    ArrayList currentGroup = (ArrayList) cardHashMap.get(id);
                    int index = findGroupId(currentGroup);
                    // Seat 0's groups count only with a shown tiplu and a group id found by
                    // findGroupId. All others fall into the leftover group.
                    if (!((PlayerSeatView) UiUtils.cache.get(i)).isTipluShown() || index == -1) {
                        continue;
                    }

                    ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(currentGroup);
                    storeLeftCards.removeAll(currentGroup);
                }
                if (storeLeftCards.size() > 0) {
                    ((PlayerSeatView) UiUtils.cache.get(i)).recordGroup(storeLeftCards);
                }

            }
        }

        showMessage(((PlayerSeatView) UiUtils.cache.get(responsibleToUtilsereaseCardIndex)).getUserName() + " " + getString(StringIds.declaredShow), false);
        findViewById(ResourceIds2.turnIndicator).setVisibility(View.GONE);
        isMeldShown = true;
        ((PlayerSeatView) UiUtils.cache.get(responsibleToUtilsereaseCardIndex)).setTipluPending();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                new PointCalculator().calculateRound(isShowMyselfAutomatic, responsibleToUtilsereaseCardIndex);
            }
        }, 200L);

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adPaused = true;
                setupAdView();
                // Adds 0.2 when seat 0 declared and its last delta is positive, otherwise 0.1.
                if (responsibleToUtilsereaseCardIndex == 0 && ((PlayerSeatView) UiUtils.cache.get(0)).getLastDelta() > 0) {
                    GamePreferences.awardVolumeMilestone(GamePreferences.getSoundVolume() + 0.2F);
                } else {
                    GamePreferences.awardVolumeMilestone(GamePreferences.getSoundVolume() + 0.10f);
                }

                if (UiUtils.cache != null && UiUtils.cache.size() > 0) {
                    for (int i = 0; i < UiUtils.cache.size(); i++) {
                        ((PlayerSeatView) UiUtils.cache.get(i)).stopTurnTimer();
                    }
                }


                (new ScoreCardDialog(Card21RummyPlaying.this, UiUtils.cache)).setOnContinue(new ActionCallback() {
                    @Override
                    public void onAction() {
                        if (UiUtils.cache != null) {
                            ((PlayerSeatView) UiUtils.cache.get(0)).setCoins(GamePreferences.getDurationLimit());
                        }

                        // The 50L makes the product a long. At or below this limit the round
                        // cannot continue and the player is sent out of the game.
                        if (GamePreferences.getDurationLimit() <= UiUtils.timeoutMillis * 50L) {
                            Home_Screen.outOfCoins = true;
                            leaveGame();
                        } else {
                            // The next round starts only after the interstitial closes, when
                            // message 4 resets the table.
                            GamePreferences.appConfig.showInterstitial(new AdShowCallback() {
                                @Override
                                public void onClosed(boolean b) {
                                    super.onClosed(b);
                                    try {
                                        Message msg = new Message();
                                        msg.what = 4;
                                        if (currentGame != null) {
                                            currentGame.send(msg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }).setOnExit(new ActionCallback() {
                    @Override
                    public void onAction() {
                        Home_Screen.exitedGame = true;
                        leaveGame();
                    }
                });
            }
        }, 1000);
    }

    private class SelectionState {
        int typeOfSelection = 0;
        boolean allowSelection = false;
        ArrayList selectedCards = new ArrayList<>();
        ArrayList selectedCardsList = new ArrayList<>();

        /**
         * Replaces both lists rather than clearing them, so lists returned earlier by
         * getSelectedCards keep their contents.
         */
        void resetSelection(boolean enabled, int subgroupIndex) {
            allowSelection = enabled;
            typeOfSelection = subgroupIndex;
            selectedCardsList = new ArrayList<>();
            selectedCards = new ArrayList<>();
        }

        ArrayList getSelectedCards() {
            return selectedCards;
        }

        boolean isAllowSelection() {
            return this.allowSelection;
        }

        /**
         * Compares by equals and returns false when nothing is selected.
         */
        boolean containsCard(Card card) {
            Iterator iterator = this.getSelectedCards().iterator();

            Card card2;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                card2 = (Card) iterator.next();
            } while (!card2.equals(card));

            return true;
        }

        @Override
        public String toString() {
            return "mTypeOfSelection = " + typeOfSelection + "\n" + ", mAllowSelection = " + allowSelection + "\n" + ", selectedCards = " + selectedCards.toString() + "\n" + ", selectedCards_list = " + selectedCardsList.toString();
        }
    }

    private void hideActionButtons() {
        findViewById(ResourceIds2.btnSort).setVisibility(View.GONE);
        findViewById(ResourceIds2.btnGroup).setVisibility(View.GONE);
        findViewById(ResourceIds2.btnDone).setVisibility(View.GONE);
        findViewById(ResourceIds2.btnAddHere).setVisibility(View.GONE);

        for (int i = 0; i < cardGroupViews.size(); ++i) {
            ((CardGroupView) cardGroupViews.get(i)).getBtnAddHere().setVisibility(View.GONE);
        }

        // Also hides each group's own add-here button and stops running card animations.
        cancelAnimations();
    }

    private void extractSequences(ArrayList sequences, ArrayList remainingCards) {
        Card.sortCards(remainingCards);

        ArrayList sequenceChunk = findSequenceGroup(remainingCards);

        // Every pair found is removed, so the list shrinks and the loop ends. Removal keeps the
        // sort order, so no re-sort is needed.
        while (sequenceChunk != null) {
            sequences.addAll(sequenceChunk);
            remainingCards.removeAll(sequenceChunk);
            sequenceChunk = findSequenceGroup(remainingCards);
        }
    }
}
