package com.dorlario.indianrummy;

import app.common.BoardListener;
import app.common.SoundManager;
import app.common.UiUtils;
import app.reward.PromoDialog2;
import app.resources.ResourceIds2;

import game.Card;
import game.CardDealer;
import game.HandlerHolder;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Property;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import tasks.Scheduler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import utility.RoundedImageView;

public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {
    public static int bottomSeat;
    public static int playerCount = 4;
    MindiPlaying gameRef;
    TextView bottomScoreText2;
    TextView leftScoreText;
    TextView roundText;
    TextView infoText;
    float dragOffset;
    TextView bottomText;
    float dragStartX;
    LinearLayout actionLayout;
    float dragStartY;
    FrameLayout discardFrame;
    float dragEndOffset;
    BoardListener bottomPlayerInfo;
    BoardListener deckPileThree;
    Button actionButton;
    ConstraintLayout rootLayout;
    PromoDialog2 cardBitmapCache;
    Animation shakeAnimation;
    Scheduler uiHandler;
    Animation slideOutAnimation2;
    CardDealer deckHandler;
    CardDealer bottomSeatView2;
    RoundedImageView avatarView;
    ImageView closeButton2;
    public int gameState = 0;
    final int boardSeat;
    private final int baseWidth;
    ArrayList topCards;
    ArrayList bottomCards;
    ArrayList bottomCards2;
    ArrayList rightCards;
    ArrayList discardCards2;
    ArrayList extraCards;
    ArrayList groupNCards;
    ArrayList groupMCards;
    ArrayList fourthSeatCards;
    ArrayList bottomMeld;
    ArrayList groupNPCards;
    ArrayList candidateCards;
    String trumpSuit;
    int seatLeft;
    int leftSeat;
    int seatRight;
    int rightSeat;
    int seatTopRight;
    boolean roundOver;
    ArrayList allCards;
    int dealIndex;
    Dialog exitDialog;
    private int currentTurn;

    // Leads the lowest card of the shortest suit, skipping the trump suit, the given suit and suits holding only a ten
    private Card chooseLeadCard(ArrayList lSuitCards, ArrayList cSuitCards, ArrayList fSuitCards, ArrayList kSuitCards, String avoidSuit, ArrayList hand) {
        ArrayList suitLists = new ArrayList<>();
        ArrayList suitSizes = new ArrayList<>();
        try {
            // An empty trumpSuit means no trump is set yet, so only avoidSuit, which may be null,
            // filters suits.
            if (trumpSuit.equals("")) {
                if (avoidSuit != null) {
                    // A suit holding just a ten is skipped so the ten is not led alone. A suit
                    // with a ten and other cards stays eligible.
                    if (kSuitCards.size() > 0 && !avoidSuit.equals("k")
                            && (kSuitCards.size() != 1 || ((Card) kSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(kSuitCards.size()));
                        suitLists.add(kSuitCards);
                    }
                    if (lSuitCards.size() > 0 && !avoidSuit.equals("l") && (lSuitCards.size() != 1 || ((Card) lSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(lSuitCards.size()));
                        suitLists.add(lSuitCards);
                    }
                    if (fSuitCards.size() > 0 && !avoidSuit.equals("f")
                            && (fSuitCards.size() != 1 || ((Card) fSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(fSuitCards.size()));
                        suitLists.add(fSuitCards);
                    }
                    if (cSuitCards.size() > 0 && !avoidSuit.equals("c")
                            && (cSuitCards.size() != 1 || ((Card) cSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(cSuitCards.size()));
                        suitLists.add(cSuitCards);
                    }
                } else {
                    if (kSuitCards.size() > 0 && (kSuitCards.size() != 1 || ((Card) kSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(kSuitCards.size()));
                        suitLists.add(kSuitCards);
                    }
                    if (lSuitCards.size() > 0 && (lSuitCards.size() != 1 || ((Card) lSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(lSuitCards.size()));
                        suitLists.add(lSuitCards);
                    }
                    if (fSuitCards.size() > 0 && (fSuitCards.size() != 1 || ((Card) fSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(fSuitCards.size()));
                        suitLists.add(fSuitCards);
                    }
                    if (cSuitCards.size() > 0 && (cSuitCards.size() != 1 || ((Card) cSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(cSuitCards.size()));
                        suitLists.add(cSuitCards);
                    }
                }
                // Suits are collected in k, l, f, c order. On equal sizes, the earlier suit in
                // that order wins the tie.
                if (suitSizes.size() > 0) {
                    int minSize = (Integer) Collections.min(suitSizes);
                    ArrayList shortestSuits = new ArrayList<>();
                    for (int index = 0; index < suitLists.size(); index++) {
                        if (((ArrayList) suitLists.get(index)).size() == minSize) {
                            shortestSuits.add((ArrayList) suitLists.get(index));
                        }
                    }
                    // 15 is a sentinel above every rank. If it survives the scan, every card in
                    // the shortest suits was a ten.
                    int lowestRank = 15;
                    int suitIndex = 0;
                    int cardIndex = 0;
                    for (int suit = 0; suit < shortestSuits.size(); suit++) {
                        for (int card = 0; card < ((ArrayList) shortestSuits.get(suit)).size(); card++) {
                            // Tens are never led here. With the strict < test, the first card at
                            // the lowest rank is kept. For example, with ranks [3, 10, 2] the card
                            // at index 2 is chosen.
                            if (((Card) ((ArrayList) shortestSuits.get(suit)).get(card)).getRank() < lowestRank
                                    && ((Card) ((ArrayList) shortestSuits.get(suit)).get(card)).getRank() != 10) {
                                lowestRank = ((Card) ((ArrayList) shortestSuits.get(suit)).get(card)).getRank();
                                cardIndex = card;
                                suitIndex = suit;
                            }
                        }
                    }
                    if (lowestRank != 15) {
                        return (Card) ((ArrayList) shortestSuits.get(suitIndex)).get(cardIndex);
                    }
                }
                // Every suit was filtered out, so the only cards left are in the avoided suit or
                // lone tens. The last card of the first non-empty list in k, c, f, l order is
                // played.
                if (suitSizes.size() == 0) {
                    if (avoidSuit != null) {
                        if (avoidSuit.equals("k") && kSuitCards.size() > 0) {
                            return (Card) kSuitCards.get(kSuitCards.size() - 1);
                        }
                        if (avoidSuit.equals("c") && cSuitCards.size() > 0) {
                            return (Card) cSuitCards.get(cSuitCards.size() - 1);
                        }
                        if (avoidSuit.equals("f") && fSuitCards.size() > 0) {
                            return (Card) fSuitCards.get(fSuitCards.size() - 1);
                        }
                        if (avoidSuit.equals("l") && lSuitCards.size() > 0) {
                            return (Card) lSuitCards.get(lSuitCards.size() - 1);
                        }
                    } else {
                        if (kSuitCards.size() > 0) {
                            return (Card) kSuitCards.get(kSuitCards.size() - 1);
                        }
                        if (cSuitCards.size() > 0) {
                            return (Card) cSuitCards.get(cSuitCards.size() - 1);
                        }
                        if (fSuitCards.size() > 0) {
                            return (Card) fSuitCards.get(fSuitCards.size() - 1);
                        }
                        if (lSuitCards.size() > 0) {
                            return (Card) lSuitCards.get(lSuitCards.size() - 1);
                        }
                    }
                } else {
                    // Reached when the eligible suits hold only tens. Their last card is played,
                    // in c, k, f, l order.
                    if (cSuitCards.size() > 0) {
                        return (Card) cSuitCards.get(cSuitCards.size() - 1);
                    }
                    if (kSuitCards.size() > 0) {
                        return (Card) kSuitCards.get(kSuitCards.size() - 1);
                    }
                    if (fSuitCards.size() > 0) {
                        return (Card) fSuitCards.get(fSuitCards.size() - 1);
                    }
                    if (lSuitCards.size() > 0) {
                        return (Card) lSuitCards.get(lSuitCards.size() - 1);
                    }
                }
            } else {
                // Same filter as above, but the trump suit takes the place of avoidSuit.
                if (kSuitCards.size() > 0 && !trumpSuit.equals("k") && (kSuitCards.size() != 1 || ((Card) kSuitCards.get(0)).getRank() != 10)) {
                    suitSizes.add(Integer.valueOf(kSuitCards.size()));
                    suitLists.add(kSuitCards);
                }
                if (lSuitCards.size() > 0 && !trumpSuit.equals("l") && (lSuitCards.size() != 1 || ((Card) lSuitCards.get(0)).getRank() != 10)) {
                    suitSizes.add(Integer.valueOf(lSuitCards.size()));
                    suitLists.add(lSuitCards);
                }
                if (fSuitCards.size() > 0 && !trumpSuit.equals("f") && (fSuitCards.size() != 1 || ((Card) fSuitCards.get(0)).getRank() != 10)) {
                    suitSizes.add(Integer.valueOf(fSuitCards.size()));
                    suitLists.add(fSuitCards);
                }
                if (cSuitCards.size() > 0 && !trumpSuit.equals("c") && (cSuitCards.size() != 1 || ((Card) cSuitCards.get(0)).getRank() != 10)) {
                    suitSizes.add(Integer.valueOf(cSuitCards.size()));
                    suitLists.add(cSuitCards);
                }
                if (suitSizes.size() > 0) {
                    int minSize = (Integer) Collections.min(suitSizes);
                    ArrayList shortestSuits = new ArrayList<>();
                    for (int index = 0; index < suitLists.size(); index++) {
                        if (((ArrayList) suitLists.get(index)).size() == minSize) {
                            shortestSuits.add((ArrayList) suitLists.get(index));
                        }
                    }
                    int lowestRank = 15;
                    int suitIndex = 0;
                    int cardIndex = 0;
                    for (int suit = 0; suit < shortestSuits.size(); suit++) {
                        for (int card = 0; card < ((ArrayList) shortestSuits.get(suit)).size(); card++) {
                            if (((Card) ((ArrayList) shortestSuits.get(suit)).get(card)).getRank() < lowestRank
                                    && ((Card) ((ArrayList) shortestSuits.get(suit)).get(card)).getRank() != 10) {
                                lowestRank = ((Card) ((ArrayList) shortestSuits.get(suit)).get(card)).getRank();
                                cardIndex = card;
                                suitIndex = suit;
                            }
                        }
                    }
                    if (lowestRank != 15) {
                        return (Card) ((ArrayList) shortestSuits.get(suitIndex)).get(cardIndex);
                    }
                }
                // Nothing outside trump is eligible, so the last trump card is led. If that list
                // is empty, get(-1) throws, and the catch below falls through to lowestCard(hand).
                if (suitSizes.size() == 0) {
                    if (trumpSuit.equals("k")) {
                        return (Card) kSuitCards.get(kSuitCards.size() - 1);
                    }
                    if (trumpSuit.equals("c")) {
                        return (Card) cSuitCards.get(cSuitCards.size() - 1);
                    }
                    if (trumpSuit.equals("f")) {
                        return (Card) fSuitCards.get(fSuitCards.size() - 1);
                    }
                    if (trumpSuit.equals("l")) {
                        return (Card) lSuitCards.get(lSuitCards.size() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lowestCard(hand);
    }

    /**
     * Returns the card with the highest rank strictly above cardId. If no card beats cardId, index
     * 0 is returned. The list must not be empty, because the catch also reads index 0.
     */
    private Card findHighestCard(ArrayList arrayList, int cardId) {
        int mxIndex = 0;
        int mxValue = cardId;
        try {
            int minSize = arrayList.size();
            // The scan runs from the end and uses a strict >, so among equal ranks the card with
            // the higher index is kept.
            for (int now = minSize - 1; now >= 0;now--) {
                int mxId = ((Card) arrayList.get(now)).getRank();
                if (mxId > mxValue) {
                    mxIndex =  now ;
                    mxValue = mxId;
                }
            }
            return ((Card) arrayList.get(mxIndex));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return ((Card) arrayList.get(0));
        }
    }

    /**
     * Prefers the lowest non-ten card outside trump, then the lowest non-ten card of any suit, and
     * finally the last card. The list must not be empty.
     */
    private Card findLowestCard(ArrayList arrayList) {
        int mnIndex = -1;
        // 15 is above every rank, so any non-ten card replaces it.
        int mn = 15;
        for (int i = 0; i < arrayList.size(); i++) {
            if (((Card) arrayList.get(i)).getRank() < mn && ((Card) arrayList.get(i)).getRank() != 10 && !((Card) arrayList.get(i)).getSuit().equals(this.trumpSuit)) {
                mnIndex = i;
                mn = ((Card) arrayList.get(i)).getRank();
            }
        }
        if (mnIndex != -1) {
            return ((Card) arrayList.get(mnIndex));
        }
        mn = 15;
        mnIndex = -1;
        for (int i = 0; i < arrayList.size(); i++) {
            if (((Card) arrayList.get(i)).getRank() < mn && ((Card) arrayList.get(i)).getRank() != 10) {
                mn = ((Card) arrayList.get(i)).getRank();
                mnIndex = i;
            }
        }
        if (mnIndex != -1) {
            return ((Card) arrayList.get(mnIndex));
        } else {
            return ((Card) arrayList.get(arrayList.size()-1));
        }
    }

    /**
     * The selection is cleared even when no handler is registered. In that case no turn message is
     * sent.
     */
    private void notifyTurnEnd() {
        clearSelection();
        if (HandlerHolder.handler == null) {
            return;
        }
        // Send the turn to the next player
        JSONObject jSONObject = new JSONObject();
        try {
            // Message what=1 carries the current turn under the key "si" for the receiving
            // handler.
            Log.d("a_CT", "" + currentTurn);

            jSONObject.put("si", currentTurn);
            Message message = new Message();
            message.obj = jSONObject;
            message.what = 1;
            Handler handler = HandlerHolder.handler;

            if (handler != null)
                handler.sendMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Returns a card from the seat's hand when the checked players hold the led suit but no trump
    private Card chooseCardForSeat(int seat, String ledSuit, Card ledCard) {
        // At six players each seat checks two lists. At any other count only leftSeat, rightSeat
        // and seatRight are handled.
        if (playerCount == 6) {
            if (seat == seatLeft) {
                if (containsString(groupMCards, ledSuit) && !containsString(groupMCards, trumpSuit)
                        || containsString(candidateCards, ledSuit) && !containsString(candidateCards, trumpSuit)) {
                    ArrayList hand = bottomCards;
                    return (Card) hand.get(indexOfCard2(ledCard, hand));
                }
            } else if (seat == seatRight) {
                if (containsString(groupNPCards, ledSuit) && !containsString(groupNPCards, trumpSuit)
                        || containsString(candidateCards, ledSuit) && !containsString(candidateCards, trumpSuit)) {
                    ArrayList hand = bottomCards2;
                    return (Card) hand.get(indexOfCard2(ledCard, hand));
                }
            } else if (seat == seatTopRight) {
                if (containsString(groupMCards, ledSuit) && !containsString(groupMCards, trumpSuit)
                        || containsString(groupNPCards, ledSuit) && !containsString(groupNPCards, trumpSuit)) {
                    ArrayList hand = extraCards;
                    return (Card) hand.get(indexOfCard2(ledCard, hand));
                }
            } else if (seat == leftSeat) {
                if (containsString(bottomMeld, ledSuit) && !containsString(bottomMeld, trumpSuit)
                        || containsString(groupNCards, ledSuit) && !containsString(groupNCards, trumpSuit)) {
                    ArrayList hand = topCards;
                    return (Card) hand.get(indexOfCard2(ledCard, hand));
                }
            } else if (seat == rightSeat && (containsString(fourthSeatCards, ledSuit) && !containsString(fourthSeatCards, trumpSuit)
                    || containsString(groupNCards, ledSuit) && !containsString(groupNCards, trumpSuit))) {
                ArrayList hand = rightCards;
                return (Card) hand.get(indexOfCard2(ledCard, hand));
            }
        } else if (seat == leftSeat) {
            if (containsString(bottomMeld, ledSuit) && !containsString(bottomMeld, trumpSuit)) {
                ArrayList hand = topCards;
                return (Card) hand.get(indexOfCard2(ledCard, hand));
            }
        } else if (seat == rightSeat) {
            if (containsString(fourthSeatCards, ledSuit) && !containsString(fourthSeatCards, trumpSuit)) {
                ArrayList hand = rightCards;
                return (Card) hand.get(indexOfCard2(ledCard, hand));
            }
        } else if (seat == seatRight && containsString(groupNCards, ledSuit) && !containsString(groupNCards, trumpSuit)) {
            ArrayList hand = bottomCards2;
            return (Card) hand.get(indexOfCard2(ledCard, hand));
        }
        return null;
    }

    private void hideActiveIndicator() {
        // A visibility of 0 is View.VISIBLE. Only the first visible indicator in the chain is
        // hidden, so at most one indicator changes per call.
        if (findViewById(ResourceIds2.turnIndicator1).getVisibility() == 0) {
            findViewById(ResourceIds2.turnIndicator1).setVisibility(View.INVISIBLE);
        } else if (findViewById(ResourceIds2.turnIndicator2).getVisibility() == 0) {
            findViewById(ResourceIds2.turnIndicator2).setVisibility(View.INVISIBLE);
        } else if (findViewById(ResourceIds2.turnIndicator3).getVisibility() == 0) {
            findViewById(ResourceIds2.turnIndicator3).setVisibility(View.INVISIBLE);
        } else if (findViewById(ResourceIds2.turnIndicator4).getVisibility() == 0) {
            findViewById(ResourceIds2.turnIndicator4).setVisibility(View.INVISIBLE);
        } else if (findViewById(ResourceIds2.turnIndicator5).getVisibility() == 0) {
            findViewById(ResourceIds2.turnIndicator5).setVisibility(View.INVISIBLE);
        } else if (findViewById(ResourceIds2.turnIndicator6).getVisibility() == 0) {
            findViewById(ResourceIds2.turnIndicator6).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds random distinct card images until the list holds playerCount cards. A duplicate is
     * rejected by Card.contains and the draw is retried. The recursion ends only after that many
     * distinct images have been drawn.
     */
    private ArrayList fillHandWithCards(String[] imgPaths, ArrayList list1) {
        if (list1.size() != MindiPlaying.playerCount) {
            // Index 1 of getCardSize() is used as the width and index 0 as the height. Both are
            // scaled to 75%.
            int cardWidth = (int) (getCardSize()[1] * 0.75F);
            int cardHeight = (int) (getCardSize()[0] * 0.75F);
            // nextInt(length - 1) yields indices 0 to length - 2. The array needs at least two
            // entries, or nextInt throws.
            int ranNumber = new Random().nextInt((imgPaths.length - 1));
            Card c = new Card(this);

            c.setImage(imgPaths[ranNumber], cardWidth, cardHeight);
            if (!Card.contains(list1, c)) {
                list1.add(c);
                fillHandWithCards(imgPaths, list1);
            } else {
                fillHandWithCards(imgPaths, list1);
            }
        }
        return list1;
    }

    /**
     * If dPS matches no seat, the freshly built ImageView is animated, but it is never attached to
     * a layout.
     */
    private void animateCardToSeat(int cardId, int dPS) {
        ImageView createPlayerImage = new ImageView(this);
        if (dPS == bottomSeat) {
            createPlayerImage = createPlayerImage((FrameLayout) findViewById(ResourceIds2.bottomSeatFrame), cardId);
        }
        if (dPS == seatLeft) {
            createPlayerImage = createPlayerImage((FrameLayout) findViewById(ResourceIds2.seatLeftFrame), cardId);
        }
        if (dPS == leftSeat) {
            createPlayerImage = createPlayerImage((FrameLayout) findViewById(ResourceIds2.leftSeatFrame), cardId);
        }
        if (dPS == seatRight) {
            createPlayerImage = createPlayerImage((FrameLayout) findViewById(ResourceIds2.seatRightFrame), cardId);
        }
        if (dPS == rightSeat) {
            createPlayerImage = createPlayerImage((FrameLayout) findViewById(ResourceIds2.rightSeatFrame), cardId);
        }
        if (dPS == seatTopRight) {
            createPlayerImage = createPlayerImage((FrameLayout) findViewById(ResourceIds2.seatTopRightFrame), cardId);
        }

        // The card starts at scale 0 so it grows while it travels to the deck.
        createPlayerImage.setScaleX(0.0F);
        createPlayerImage.setScaleY(0.0F);

        int[] deckLocation = new int[2];

        findViewById(ResourceIds2.deckView).getLocationInWindow(deckLocation);
        int sX = deckLocation[0] , sY = deckLocation[1];

        Property scaleXProperty = View.SCALE_X;
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(createPlayerImage, scaleXProperty, new float[]{1.0F});
        Property scaleYProperty = View.SCALE_Y;
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(createPlayerImage, scaleYProperty, new float[]{1.0F});
        // The card moves to the deck's on-screen position, shifted right by UiUtils.scale(20). The
        // Y position is not shifted.
        ObjectAnimator x = ObjectAnimator.ofFloat(createPlayerImage, View.X, new float[]{sX + UiUtils.scale(20)});
        ObjectAnimator y = ObjectAnimator.ofFloat(createPlayerImage, View.Y, new float[]{sY});
        AnimatorSet imageAnim = new AnimatorSet();
        imageAnim.playTogether(x, y, scaleX1, scaleY1);
        long d = 800;
        imageAnim.setDuration(d);
        imageAnim.start();

        ObjectAnimator scaleX0 = ObjectAnimator.ofFloat(createPlayerImage, scaleXProperty, new float[]{0.0F});
        ObjectAnimator scaleY0 = ObjectAnimator.ofFloat(createPlayerImage, scaleYProperty, new float[]{0.0F});
        final AnimatorSet closeImgAnim = new AnimatorSet();
        closeImgAnim.playTogether(scaleX0, scaleY0);
        closeImgAnim.setDuration(d);
        // The team sound depends on the player count. With four players, bottomSeat and seatRight
        // count as the own team. With any other count, bottomSeat, leftSeat and rightSeat do.
        if (playerCount == 4) {
            if (dPS != bottomSeat && dPS != seatRight) {
                SoundManager.getInstance(this).play(SoundManager.otherTeamSound);
            } else {
                SoundManager.getInstance(this).play(SoundManager.ownTeamSound);
            }
        } else if (dPS != bottomSeat && dPS != leftSeat && dPS != rightSeat) {
            SoundManager.getInstance(this).play(SoundManager.otherTeamSound);
        } else {
            SoundManager.getInstance(this).play(SoundManager.ownTeamSound);
        }

        // The shrink starts at 800 ms, just as the move-and-grow animation ends.
        if (uiHandler != null)
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeImgAnim.start();
                }
            }, d);

        // At 1600 ms the shrink has finished, so hiding the card has no visible effect. The turn
        // then advances: a finished hand schedules the next turn, and otherwise the turn end is
        // notified. When uiHandler is null the turn never advances from here.
        if (uiHandler != null) {
            final ImageView cardView = createPlayerImage;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cardView.setVisibility(View.GONE);
                    if (MindiPlaying.this.isHandFinished()) {
                        MindiPlaying.this.scheduleNextTurn();
                    } else {
                        Log.d("a_8CurrentTurn", "" + MindiPlaying.this.currentTurn);
                        MindiPlaying.this.notifyTurnEnd();
                    }
                }
            }, 1600);
        }
    }

    /**
     * Returns the first card in v ranked at or above the card to beat. Failing that, it discards
     * the lowest card from outside that suit. If hand1 holds only that suit, it returns the last
     * card in v at or above that rank that is not a ten. The last fallback is the lowest card of
     * the whole hand.
     */
    private Card chooseCounterCard(ArrayList hand1, ArrayList v, Card cards) {
        int i;
        for (i = 0; i < v.size(); i++) {
            if (((Card) v.get(i)).getRank() >= cards.getRank()) {
                return ((Card) v.get(i));
            }
        }
        // The copy keeps hand1 intact while cards of the led suit are removed.
        ArrayList cp = new ArrayList();
        cp.addAll(hand1);
        for (i = 0; i < hand1.size(); i++) {
            if (((Card) hand1.get(i)).getSuit().equals(cards.getSuit())) {
                cp.remove(hand1.get(i));
            }
        }
        if (cp.size() == 0) {
            for (int i1 = v.size() - 1; i1 >= 0; i1--) {
                if (((Card) v.get(i1)).getRank() >= cards.getRank()) {
                    if (((Card) v.get(i1)).getRank() != 10) {
                        Log.d("msg_129", "" + ((Card) v.get(i1)));
                        return ((Card) v.get(i1));
                    }
                }
            }
        } else {
            // The discard is used only when it is not a ten. findLowestCard returns a ten only
            // when every card in cp is a ten.
            if (findLowestCard(cp).getRank() != 10) {
                Log.d("msg_130", "" + findLowestCard(cp));
                return findLowestCard(cp);
            } else {
                // The scan runs from the end of v and skips tens.
                for (int i1 = v.size() - 1; i1 >= 0; i1--) {
                    if (((Card) v.get(i1)).getRank() >= cards.getRank()) {
                        if (((Card) v.get(i1)).getRank() != 10) {
                            Log.d("msg_129", "" + ((Card) v.get(i1)));
                            return ((Card) v.get(i1));
                        }
                    }
                }
            }
        }
        Log.d("msg_130", "" + findLowestCard(hand1));
        return findLowestCard(hand1);
    }
}
