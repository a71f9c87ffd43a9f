package com.dorlario.indianrummy;

import app.common.BoardListener;
import common.GameConstants;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import resources.StringIds;

import game.Card;
import game.Card2;
import game.GameState;
import game.HandlerHolder;
import game.PileView;
import game.RoundState;

import timing.Scheduler;

import ui.OverlayPanel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

import utility.GamePreferences;
import utility.RoundedImageView;

/**
 * Game screen for Mindi with four or six seats. The seat numbers, hand lists and team counters are
 * shared by the board, the scoring and the result panel, so they must be reset together between
 * rounds.
 */
public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {
    public static long gameBet;
    public static PileView rightPlayer;
    public static PileView leftPlayer;
    public static PileView topPlayer;
    public static PileView topLeftPlayer;
    public static PileView topRightPlayer;
    public static int bottomSeat;
    public static int teamOneHands;
    public static int teamOneMindis;
    public static int teamTwoHands;
    public static int teamTwoMindis;
    public static int playerCount = 4;
    /**
     * Static, so the cards on the table outlive this activity instance. It holds Card2 entries;
     * index 0 is the card that was led.
     */
    private static ArrayList playedCards = new ArrayList<>();
    public static boolean canDeclare = false;
    ImageView bottomCardSlot;
    ImageView topLeftCardSlot;
    ImageView leftCardSlot;
    ImageView topCardSlot;
    ImageView rightCardSlot;
    ImageView bottomCard;
    ImageView topRightCardSlot;
    TextView bottomScoreText;
    Button declareButton;
    TextView balanceText;
    TextView leftChipsText;
    TextView topLeftChipsText;
    TextView topRightChipsText;
    TextView rightChipsText;
    float dragOffset;
    TextView topChipsText;
    float cardWidth;
    float touchStartX;
    FrameLayout discardFrame;
    float touchStartY;
    BoardListener bottomTurnIndicator;
    FrameLayout discardLayout;
    BoardListener leftTurnIndicator;
    BoardListener topLeftTurnIndicator;
    BoardListener rightTurnIndicator;
    long userChips;
    BoardListener topRightTurnIndicator;
    Button actionButton;
    LinearLayout bottomBar;
    SoundManager soundManager;
    ConstraintLayout rootLayout;
    OverlayPanel overlayPanel;
    int lastPageIndex;
    Animation cardAnimation;
    Scheduler uiHandler;
    RoundState roundState;
    int boardSeat;
    ViewPager viewPager;
    PageChangeListener pageChangeListener;
    RoundedImageView userAvatar;
    CountDownTimer turnTimer;
    RoundedImageView partnerAvatar;
    public int gameState = 0;
    public String gameMode = GameConstants.defaultMode;
    final int baseWidth;
    private final int baseHeight;
    public int nextTurnDelay;
    ArrayList topCards;
    ArrayList leftCards;
    ArrayList bottomCards;
    ArrayList openCards;
    ArrayList bottomCards2;
    ArrayList leftDeck;
    ArrayList rightCards;
    ArrayList discardCards;
    ArrayList extraCards;
    ArrayList topDeck;
    ArrayList handCards;
    ArrayList seat0Suits;
    ArrayList seat1Suits;
    ArrayList seat2Suits;
    ArrayList seat3Suits;
    ArrayList seat4Suits;
    ArrayList seat5Suits;
    ArrayList pendingCards;
    String trumpSuit;
    int topLeftSeat;
    int leftSeat;
    int topSeat;
    int rightSeat;
    int topRightSeat;
    ArrayList historyList;
    ArrayList cutCards;
    boolean gamePaused;
    int currentSeat;
    ArrayList resultList;
    Dialog exitDialog;
    private int currentTurn;


    // Whether the two seats play on the same team.
    private boolean areTeammates(int seatA, int seatB) {
        // With six players, the three top seats form one team and left, right and bottom form the
        // other. With four players, left pairs with right and top pairs with bottom. Each pair is
        // tested only in the direction listed, with seatA first.
        if (playerCount == 6) {
            if (seatA == topLeftSeat && (seatB == topSeat || seatB == topRightSeat)) {
                return true;
            }
            if (seatA == topSeat && (seatB == topLeftSeat || seatB == topRightSeat)) {
                return true;
            }
            if (seatA == topRightSeat && (seatB == topLeftSeat || seatB == topSeat)) {
                return true;
            }
            if (seatA == leftSeat && (seatB == rightSeat || seatB == bottomSeat)) {
                return true;
            }
            if (seatA == rightSeat && (seatB == leftSeat || seatB == bottomSeat)) {
                return true;
            }
        } else {
            if (seatA == leftSeat && seatB == rightSeat) {
                return true;
            }
            if (seatA == rightSeat && seatB == leftSeat) {
                return true;
            }
            if (seatA == topSeat && seatB == bottomSeat) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both the activity's handler and the shared handler are paused or resumed together, so
     * delayed steps from either one cannot run while the game is paused.
     */
    private void setTimersPaused(boolean paused) {
        if (paused) {
            if (uiHandler != null) {
                uiHandler.pause();
            }
            if (HandlerHolder.sharedHandler != null) {
                HandlerHolder.sharedHandler.pause();
            }
        } else {
            if (uiHandler != null) {
                uiHandler.resume();
            }
            if (HandlerHolder.sharedHandler != null) {
                HandlerHolder.sharedHandler.resume();
            }
        }
    }

    private void updateScoreLabel(boolean showWin) {
        String label;
        ((TextView) findViewById(ResourceIds2.resultMessageText)).setTextSize(0, UiUtils.scaledSize(25));
        ((TextView) findViewById(ResourceIds2.resultMessageText)).setTypeface(UiUtils.gameTypeface);
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.resultMessageText).getLayoutParams()).bottomMargin = UiUtils.scaledSize(30);
        // All panel sizes come from this one scaled value, so the banner keeps its proportions on
        // every screen.
        int panelWidth = UiUtils.scaledSize(100);
        if (showWin) {
            if (canDeclare) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.resultImage).getLayoutParams();
                // The image keeps a 199:133 ratio against panelWidth. At a scaled panelWidth of
                // 100 this gives width 149 and top margin 30, because integer division truncates.
                lp.width = (panelWidth * 199) / 133;
                lp.height = panelWidth;
                lp.topMargin = (panelWidth * 40) / 133;
                ((ImageView) findViewById(ResourceIds2.resultImage)).setImageResource(ResourceIds.bannerDeclare);
            } else {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.resultImage).getLayoutParams();
                // Ratio 179:131. At 100 this gives width 136 and top margin 30.
                lp.width = (panelWidth * 179) / 131;
                lp.height = panelWidth;
                lp.topMargin = (panelWidth * 40) / 131;
                ((ImageView) findViewById(ResourceIds2.resultImage)).setImageResource(ResourceIds.bannerWin);
            }

            // The win text always reports team one's mindis and hands, and the lose text always
            // reports team two's.
            label = getResources().getString(StringIds.resultWinPrefix) + " " + teamOneMindis +
                    "  " + getResources().getString(StringIds.resultJoiner) + " " + teamOneHands + " " + getResources().getString(StringIds.resultSuffix);

        } else {
            if (canDeclare) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.resultImage).getLayoutParams();
                lp.width = (panelWidth * 199) / 133;
                lp.height = panelWidth;
                lp.topMargin = (panelWidth * 40) / 133;
                ((ImageView) findViewById(ResourceIds2.resultImage)).setImageResource(ResourceIds.bannerDeclare);

            } else {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.resultImage).getLayoutParams();
                // Ratio 172:131. At 100 this gives width 131 and top margin 30.
                lp.width = (panelWidth * 172) / 131;
                lp.height = panelWidth;
                lp.topMargin = (panelWidth * 40) / 131;
                ((ImageView) findViewById(ResourceIds2.resultImage)).setImageResource(ResourceIds.bannerLose);
            }

            label = getResources().getString(StringIds.resultLosePrefix) + " " + teamTwoMindis +
                    " " + getResources().getString(StringIds.resultJoiner) + " " + teamTwoHands + " " + getResources().getString(StringIds.resultSuffix);
        }

        ((TextView) findViewById(ResourceIds2.resultMessageText)).setText(label);
    }

    // True when none of the seat's teammates has the suit in its list.
    private boolean canSeatTakeSuit(int seat, String suit) {
        // Each seat is checked against the suit lists of its teammates, which are fixed by index.
        // A seat that is not listed, such as bottom, always returns false.
        boolean valid = false;
        if (playerCount == 6) {
            if (seat == topLeftSeat) {
                if (!containsString(seat2Suits, suit) && !containsString(seat3Suits, suit)) {
                    valid = true;
                }
            } else if (seat == topSeat) {
                if (!containsString(seat3Suits, suit) && !containsString(seat0Suits, suit)) {
                    valid = true;
                }
            } else if (seat == topRightSeat) {
                if (!containsString(seat0Suits, suit) && !containsString(seat2Suits, suit)) {
                    valid = true;
                }
            } else if (seat == leftSeat) {
                if (!containsString(seat1Suits, suit) && !containsString(seat5Suits, suit)) {
                    valid = true;
                }
            } else if (seat == rightSeat) {
                if (!containsString(seat5Suits, suit) && !containsString(seat4Suits, suit)) {
                    valid = true;
                }
            }
        } else {
            if (seat == leftSeat) {
                if (!containsString(seat1Suits, suit)) {
                    valid = true;
                }
            } else if (seat == rightSeat) {
                if (!containsString(seat0Suits, suit)) {
                    valid = true;
                }
            } else if (seat == topSeat) {
                if (!containsString(seat3Suits, suit)) {
                    valid = true;
                }
            }
        }
        return valid;
    }

    private void applyFonts() {
        ((TextView) findViewById(ResourceIds2.scoreTitle1)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreTitle2)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreTitle3)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreTitle4)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreTitle5)).setTypeface(UiUtils.gameTypeface);
        ((AutofitTextView) findViewById(ResourceIds2.scoreTitle6)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreValue1)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreValue2)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreValue3)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreValue4)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreValue5)).setTypeface(UiUtils.gameTypeface);
        ((AutofitTextView) findViewById(ResourceIds2.scoreValue6)).setTypeface(UiUtils.gameTypeface);
    }

    // Whether the given cards hold the suit led on the table.
    private boolean hasFollowingSuit(ArrayList cards) {
        ArrayList<Card> hearts = new ArrayList<Card>();
        ArrayList<Card> spades = new ArrayList<Card>();
        ArrayList<Card> clubs = new ArrayList<Card>();
        ArrayList<Card> diamonds = new ArrayList<Card>();
        // Cards whose suit matches none of the four codes are ignored.
        for (Card card : (ArrayList<Card>) cards) {
            if (card.getSuit().contentEquals("k")) {
                hearts.add(card);
            } else if (card.getSuit().contentEquals("l")) {
                spades.add(card);
            } else if (card.getSuit().contentEquals("c")) {
                clubs.add(card);
            } else if (card.getSuit().contentEquals("f")) {
                diamonds.add(card);

            }
        }

        // When the table is empty, no suit has been led and the method returns false.
        String tableSuit = "";
        if (playedCards.size() > 0) {
            tableSuit = ((Card2) playedCards.get(0)).getSuit();
        }
        // Only the list for the led suit is copied, so the result is true only if the hand holds
        // at least one card of that suit.
        ArrayList arrCards = new ArrayList();
        if (tableSuit.equals("k") && hearts.size() > 0) {
            arrCards.addAll(hearts);
        } else if (tableSuit.equals("l") && spades.size() > 0) {
            arrCards.addAll(spades);
        } else if (tableSuit.equals("f") && diamonds.size() > 0) {
            arrCards.addAll(diamonds);
        } else if (tableSuit.equals("c") && clubs.size() > 0) {
            arrCards.addAll(clubs);
        }
        return arrCards.size() > 0;
    }

    private void clearSuitHighlight() {
        // Passes an empty suit, so in the hand only trump cards change. Every other list still
        // gets its trump-only reset.
        highlightSuit("");
    }

    private void scheduleNextTurn() {
        // This is read before endRound runs, so the delayed runnable gets the state as it was for
        // this trick, not any state endRound changes.
        boolean handOver = isHandFinished();
        endRound(handOver);
        // The delay is set to 6000 ms only while the two teams' hand counts do not add up to 13.
        // Once they reach 13, nextTurnDelay keeps whatever value it had before.
        if (teamOneHands + teamTwoHands != 13) {
            nextTurnDelay = 6000;
        }
        // With no uiHandler, nothing is scheduled and the cards are never moved to the table.
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateCardsToTable(handOver);
                }
            }, nextTurnDelay);
        }
    }

    private void highlightSuit(String suit) {
        // With no trump chosen, the method returns early and all highlights stay as they are.
        if (trumpSuit.equals("")) {
            return;
        }
        int i = 0;
        // Cards played on the table
        for (i = 0; i < playedCards.size(); i++) {
            if (((Card2) playedCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card2) playedCards.get(i)).getCard().highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card2) playedCards.get(i)).getCard().clearHighlight();
            }
        }

        // Hand Cards
        for (i = 0; i < handCards.size(); i++) {
            // A hand card that is neither trump nor of the given suit keeps its current highlight.
            // The other lists are fully reset to trump or no highlight.
            if (((Card) handCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) handCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else if (((Card) handCards.get(i)).getSuit().contentEquals(suit)) {
                ((Card) handCards.get(i)).clearHighlight();
            }

        }

        for (i = 0; i < bottomCards.size(); i++) {

            if (((Card) bottomCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) bottomCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) bottomCards.get(i)).clearHighlight();
            }

        }

        for (i = 0; i < topCards.size(); i++) {
            if (((Card) topCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) topCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) topCards.get(i)).clearHighlight();
            }
        }


        for (i = 0; i < bottomCards2.size(); i++) {
            if (((Card) bottomCards2.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) bottomCards2.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) bottomCards2.get(i)).clearHighlight();
            }
        }

        for (i = 0; i < rightCards.size(); i++) {
            if (((Card) rightCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) rightCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) rightCards.get(i)).clearHighlight();
            }
        }
        for (i = 0; i < extraCards.size(); i++) {
            if (((Card) extraCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) extraCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) extraCards.get(i)).clearHighlight();
            }
        }

        for (i = 0; i < openCards.size(); i++) {
            if (((Card) openCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) openCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) openCards.get(i)).clearHighlight();
            }
        }


        for (i = 0; i < leftCards.size(); i++) {
            if (((Card) leftCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) leftCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) leftCards.get(i)).clearHighlight();
            }
        }


        for (i = 0; i < leftDeck.size(); i++) {
            if (((Card) leftDeck.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) leftDeck.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) leftDeck.get(i)).clearHighlight();
            }
        }


        for (i = 0; i < discardCards.size(); i++) {
            if (((Card) discardCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) discardCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) discardCards.get(i)).clearHighlight();
            }
        }


        for (i = 0; i < topDeck.size(); i++) {
            if (((Card) topDeck.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) topDeck.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) topDeck.get(i)).clearHighlight();
            }
        }
    }

    // Draws one card per seat from a single suit; the highest rank plays first.
    private void pickFirstPlayer() {
        // The game stays in drawingCards until the first turn is decided below.
        gameState = GameState.drawingCards;
        int i;
        String[] suitDeck = {"k", "l", "f", "c"};

        // Ranks run from 2 to 14, and 14 is the highest value in these lists.
        String[] arrOfloors2 = new String[]{"k-13",
                "k-12", "k-11", "k-10", "k-9", "k-8", "k-7", "k-6", "k-5",
                "k-4", "k-3", "k-2", "k-14"};
        String[] arrOfloors3 = new String[]{"l-13",
                "l-12", "l-11", "l-10", "l-9", "l-8", "l-7", "l-6", "l-5",
                "l-4", "l-3", "l-2", "l-14"};
        String[] arrOfloors4 = new String[]{"f-13",
                "f-12", "f-11", "f-10", "f-9", "f-8", "f-7", "f-6", "f-5",
                "f-4", "f-3", "f-2", "f-14"};
        String[] arrOfloors5 = new String[]{"c-13",
                "c-12", "c-11", "c-10", "c-9", "c-8", "c-7", "c-6", "c-5",
                "c-4", "c-3", "c-2", "c-14"};
        ArrayList playerCards = new ArrayList<>();

        // Select suit
        String selectedSuit = suitDeck[new Random().nextInt(3)];
        if (selectedSuit.equals("k"))

        {
            playerCards = fillHandWithCards(arrOfloors2, playerCards);
        } else if (selectedSuit.equals("l"))

        {
            playerCards = fillHandWithCards(arrOfloors3, playerCards);
        } else if (selectedSuit.equals("c"))

        {
            playerCards = fillHandWithCards(arrOfloors5, playerCards);
        } else if (selectedSuit.equals("f"))

        {
            playerCards = fillHandWithCards(arrOfloors4, playerCards);
        }
        // The suit's 13 cards are shuffled, and the first playerCount of them go to the seats in a
        // fixed order: bottom, left, top, right, then top-left and top-right.
        Collections.shuffle(playerCards);

        // This is indexed by seat number, so every seat field in use must lie in 0..playerCount-1.
        Integer[] iArr = new Integer[playerCount];

        Card cardBottom = placeCardInCenter((Card) playerCards.get(0));
        cutCards.add(cardBottom);
        animateCardTo(cardBottom, bottomCardSlot);
        iArr[bottomSeat] = Integer.valueOf(((Card) playerCards.get(0)).getRank());

        Card cardLeft = placeCardInCenter((Card) playerCards.get(1));
        cutCards.add(cardLeft);
        animateCardTo(cardLeft, leftCardSlot);
        iArr[leftSeat] = Integer.valueOf(((Card) playerCards.get(1)).getRank());

        Card cardTop = placeCardInCenter((Card) playerCards.get(2));
        cutCards.add(cardTop);

        animateCardTo(cardTop, topCardSlot);
        iArr[topSeat] = Integer.valueOf(((Card) playerCards.get(2)).getRank());

        Card cardRight = placeCardInCenter((Card) playerCards.get(3));
        cutCards.add(cardRight);
        animateCardTo(cardRight, rightCardSlot);
        iArr[rightSeat] = Integer.valueOf(((Card) playerCards.get(3)).getRank());

        if (playerCount == 6) {
            Card cardLeftTop = placeCardInCenter((Card) playerCards.get(4));
            cutCards.add(cardLeftTop);
            animateCardTo(cardLeftTop, topLeftCardSlot);
            iArr[topLeftSeat] = Integer.valueOf(((Card) playerCards.get(4)).getRank());

            Card cardRightTop = placeCardInCenter((Card) playerCards.get(5));
            cutCards.add(cardRightTop);
            animateCardTo(cardRightTop, topRightCardSlot);
            iArr[topRightSeat] = Integer.valueOf(((Card) playerCards.get(5)).getRank());
        }


        ArrayList arrayList = new ArrayList();

        for (
                i = 0;
                i < playerCards.size(); i++) {
            arrayList.add(Integer.valueOf(((Card) playerCards.get(i)).getRank()));
        }

        // The maximum is taken over every card of the chosen suit in the list, not only over the
        // cards dealt to seats.
        int maxRank = ((Integer) Collections.max(arrayList)).intValue();
        // Every seat whose card matches the maximum overwrites currentSeat, so the
        // highest-numbered matching seat wins. If no seat matches, currentSeat keeps its earlier
        // value.
        for (
                i = 0;
                i < playerCount; i++) {
            if (iArr[i].intValue() == maxRank) {
                currentSeat = i;
            }
        }

        // currentTurn starts out equal to the seat that won the cut.
        currentTurn = currentSeat;
        String name = "";
        // The first turn is set before the delayed cleanup. Anything that checks gameState during
        // the next 3 s already sees it as decided.
        gameState = GameState.firstTurnDecided;
        if (currentSeat == bottomSeat) {
            name = GamePreferences.getUserName();
            bottomTurnIndicator.start();
        } else if (currentSeat == topLeftSeat) {
            name = topLeftPlayer.getName();
            topLeftTurnIndicator.start();
        } else if (currentSeat == leftSeat) {
            name = leftPlayer.getName();
            leftTurnIndicator.start();
        } else if (currentSeat == topSeat) {
            name = topPlayer.getName();
            leftTurnIndicator.start();
        } else if (currentSeat == rightSeat) {
            name = rightPlayer.getName();
            rightTurnIndicator.start();
        } else if (currentSeat == topRightSeat) {
            name = topRightPlayer.getName();
            topRightTurnIndicator.start();
        }
        findViewById(ResourceIds2.firstTurnText).setVisibility(View.VISIBLE);

        ((TextView) findViewById(ResourceIds2.firstTurnText))
                .setText(name + " " + getResources().getString(StringIds.firstTurnSuffix));
        // After 3000 ms the cut cards are hidden and the dealt hands are shown. Without uiHandler,
        // the cut cards stay on screen and the hands are never shown.
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < cutCards.size(); i++)
                        ((Card) cutCards.get(i)).setVisibility(View.INVISIBLE);
                    findViewById(ResourceIds2.firstTurnText).setVisibility(View.INVISIBLE);
                    clearSelection();
                    showDealtCards();
                }
            }, 3000);
        }

    }


    /**
     * Adds amount to a seat's chips when deposit is true and takes it away otherwise, then
     * refreshes that seat's label. Seats that match no field are ignored.
     */
    private void adjustSeatChips(int seatIndex, long amount, boolean deposit, boolean notify) {

        if (seatIndex == leftSeat) {
            if (deposit) {
                leftPlayer.setChips(leftPlayer.getChips() + amount);
            } else {
                leftPlayer.setChips(leftPlayer.getChips() - amount);
            }
            leftChipsText.setText(UiUtils.formatChips(leftPlayer.getChips(), false));
        } else if (seatIndex == rightSeat) {
            if (deposit) {
                rightPlayer.setChips(rightPlayer.getChips() - amount);
            } else {
                rightPlayer.setChips(rightPlayer.getChips() + amount);
            }
            rightChipsText.setText(UiUtils.formatChips(rightPlayer.getChips(), false));
        } else if (seatIndex == topSeat) {
            if (deposit) {
                topPlayer.setChips(topPlayer.getChips() + amount);
            } else {
                topPlayer.setChips(topPlayer.getChips() - amount);
            }
            topChipsText.setText(UiUtils.formatChips(topPlayer.getChips(), false));
        } else if (seatIndex == bottomSeat) {
            // The bottom seat's chips are stored in preferences and read again on every call, so
            // the value in userChips is replaced, not added to.
            userChips = GamePreferences.getDurationLimit();
            if (deposit) {
                userChips += amount;
            } else {
                userChips -= amount;
            }
            GamePreferences.setDurationLimit(userChips);
            balanceText.setText(UiUtils.formatChips(GamePreferences.getDurationLimit(), false));
        } else if (seatIndex == topLeftSeat) {
            if (deposit) {
                topLeftPlayer.setChips(topLeftPlayer.getChips() + amount);
            } else {
                topLeftPlayer.setChips(topLeftPlayer.getChips() - amount);
            }
            topLeftChipsText.setText(UiUtils.formatChips(topLeftPlayer.getChips(), false));
        } else if (seatIndex == topRightSeat) {
            if (deposit) {
                topRightPlayer.setChips(topRightPlayer.getChips() + amount);
            } else {
                topRightPlayer.setChips(topRightPlayer.getChips() - amount);
            }
            topRightChipsText.setText(UiUtils.formatChips(topRightPlayer.getChips(), false));
        }
        // Any withdrawal sets roundLost, and a withdrawal from the bottom seat also adds one rank
        // point. A deposit with notify false ends the game, and a deposit with notify true leaves
        // gameState unchanged.
        if (!deposit) {
            if (seatIndex == bottomSeat)
                GamePreferences.setRankPoints(GamePreferences.getRankPoints() + 1);
            gameState = GameState.roundLost;
        } else if (!notify) {
            Log.d("GameEnded", "" + GameState.gameEnded);
            gameState = GameState.gameEnded;
        }

    }



    /**
     * Clears the board for a new round, or returns to the home screen when the
     * player's chips no longer cover the game bet.
     */
    private void resetGameState() {
        // Click listeners are attached again here, before anything else, so the controls respond
        // in the next round.
        actionButton.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        declareButton.setOnClickListener(this);
        bottomScoreText.setOnClickListener(this);
        discardLayout.setOnClickListener(this);
        if (pendingCards.size() > 0) {
            pendingCards.clear();
        }
        findViewById(ResourceIds2.resultPanel).setVisibility(View.GONE);
        findViewById(ResourceIds2.scorePanel).setVisibility(View.GONE);
        disposeSecondPiles();
        if (handCards.size() > 0) {
            handCards.clear();
        }
        if (rightCards.size() > 0) {
            rightCards.clear();
        }
        if (extraCards.size() > 0) {
            extraCards.clear();
        }
        if (bottomCards2.size() > 0) {
            bottomCards2.clear();
        }

        if (topCards.size() > 0) {
            topCards.clear();
        }
        if (bottomCards.size() > 0) {
            bottomCards.clear();
        }
        if (MindiPlaying.playedCards.size() > 0) {
            MindiPlaying.playedCards.clear();
        }
        if (MindiPlaying.playedCards.size() > 0) {
            MindiPlaying.playedCards.clear();
        }

        // The balance is checked after the hands are cleared. If it is below the bet, the activity
        // returns to the home screen with CLEAR_TOP, resets round data and finishes without
        // settling the round.
        if (GamePreferences.getDurationLimit() < gameBet) {
            UiUtils.notEnoughChips = true;
            Intent intent = new Intent(this, Home_Screen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            resetRound();
            refreshViews();
            // Cleared before finish so the next game does not start out marked as finished.
            MyBaseClassActivity.gameFinished = false;
            finish();
            return;
        }

        // Card offsets and drag state go back to zero so the first drag of the new round does not
        // start from old touch positions.
        for (int i = 0; i < UiUtils.cardOffsets.length; i++) {
            UiUtils.cardOffsets[i] = 0;
        }
        dragOffset = 0;
        cardWidth = 0;
        touchStartX = 0;
        touchStartY = 0;
        // Runs only when the balance still covers the bet.
        settleRound();


    }

    private void animateCardTo(Card cardView, ImageView targetView) {
        int[] location = new int[2];
        // The target's window coordinates are used directly as the card's X and Y. The card lands
        // on the slot only when its parent starts at the window origin.
        targetView.getLocationInWindow(location);
        int dstX = location[0];
        int dstY = location[1];

        ObjectAnimator x = ObjectAnimator.ofFloat(cardView, FrameLayout.X, new float[]{(float) dstX});
        ObjectAnimator y = ObjectAnimator.ofFloat(cardView, FrameLayout.Y, new float[]{(float) dstY});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(x, y);
        // The X and Y moves run together over 500 ms. This is well inside the 3000 ms before the
        // cut cards are hidden.
        animatorSet.setDuration(500);
        animatorSet.start();
    }
}
