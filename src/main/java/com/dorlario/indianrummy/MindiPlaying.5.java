package com.dorlario.indianrummy;

import app.common.BoardListener;
import app.common.UiUtils;
import app.reward.PromoDialog2;
import resources.ResourceDrawables;
import app.resources.ResourceIds2;

import cards.Card;
import cards.Card2;
import cards.GameConstants;
import cards.CardEntry;
import cards.CardDealer;
import layout.CardLayouts;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;

public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {
    public static int bottomSeat;
    public static int playerCount = 4;

    int rightSeat;
    int leftSeat;
    int seatLeft;
    int seatRight;
    int seatTopRight;
    int turnCount;
    int seatSelector;
    boolean isMyTurn;
    int cardWidth2;
    int cardHeight3;
    public int gameState = 0;
    ArrayList topCards;
    ArrayList bottomCards;
    ArrayList bottomCards2;
    ArrayList rightCards;
    ArrayList extraCards;
    ArrayList handCards;
    float[] bottomXs;
    float[] bottomYs;
    float[] cardRotations;
    ArrayList bottomCardFaces;
    ArrayList farLeftCards;
    ArrayList groupNCards;
    ArrayList groupMCards;
    ArrayList fourthSeatCards;
    ArrayList bottomMeld;
    ArrayList groupNPCards;
    private static ArrayList playedCards = new ArrayList();
    ArrayList discardCards;
    String trumpSuit;
    TextView bottomScoreText;
    TextView handCountText;
    TextView bottomText;
    TextView messageText;
    TextView balanceText;
    TextView infoText;
    TextView roundText;
    ImageView topZoneCard;
    boolean handInProgress;
    String lastCardTag;
    String currentCardString;
    ArrayList historyList;
    BoardListener bottomPlayerInfo;
    BoardListener deckPileSix;
    Button pickDeckButton;
    Button actionButton;
    MindiPlaying gameRef;
    ConstraintLayout rootLayout;
    PromoDialog2 cardBitmapCache;
    TextView seatNChipsView;
    ArrayList discardPile;
    ViewPager cardPager;
    CardDealer discardPanelTwo;
    View.OnTouchListener cardTouchListener;

    Animation fadeInAnimation2;

    /**
     * Sets the trump suit from the dominant suit of the hand that belongs to the given seat. A
     * seat matching none of the five leaves trumpSuit as it was but still marks the hand as in
     * progress.
     */
    private void chooseSuit(int seatPosition)
    {
        if (seatPosition == seatLeft) {
            trumpSuit = findDominantSuit(bottomCards);
        } else if (seatPosition == leftSeat) {
            trumpSuit = findDominantSuit(topCards);
        } else if (seatPosition == seatRight) {

            trumpSuit = findDominantSuit(bottomCards2);
        } else if (seatPosition == rightSeat) {

            trumpSuit = findDominantSuit(rightCards);
        } else if (seatPosition == seatTopRight) {

            trumpSuit = findDominantSuit(extraCards);
        }

        handInProgress = true;
    }

    /**
     * Prefers the trump ten when it is held. Otherwise the choice falls to lowestCard, which
     * reorders the list.
     */
    private Card findPreferredCard(ArrayList cards)
    {
        if (Card.containsCard(cards, createCardView(trumpSuit + "-10")))
        {
            return (Card) cards.get(indexOfCard(createCardView(trumpSuit + "-10"), cards));
        }
        return lowestCard(cards);
    }

    /**
     * Positions, heights and rotations are computed once from the hand size before the loop. The
     * hand must not grow or shrink until the loop ends, or the indexes into these arrays go out of
     * step.
     */
    private void dealCards() {
        bottomXs = CardLayouts.xPositions(handCards.size(), (ImageView) findViewById(ResourceIds2.cardAnchor));

        bottomYs = CardLayouts.yPositions(handCards.size(), (ImageView) findViewById(ResourceIds2.cardAnchor), cardHeight3);


        cardRotations = CardLayouts.rotations(handCards.size());

        // Only the player's own hand is shuffled, and this happens before layout so the shuffled
        // order is the one drawn on screen.
        if (isMyTurn == true)
            Collections.shuffle(handCards);
        for (int s = 0; s < handCards.size(); s++) {
            Card cardView = (Card) handCards.get(s);

            if (isMyTurn == true) {
                cardView.showFace();


                // gameState and the turn state are set once per card. The value after the loop is
                // what matters, and an empty hand leaves both unchanged.
                gameState = GameConstants.TURN_START;

                ((Card) handCards.get(s)).setOnTouchListener(cardTouchListener);

            } else {
                cardView.hideFace();


                onTurnStateChanged(3);
            }

            cardView.setVisibility(View.VISIBLE);
            cardView.bringToFront();
            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            cardParams.width = cardWidth2;
            cardParams.height = cardHeight3;
            cardView.setX(bottomXs[s]);
            cardView.setY(bottomYs[s]);


            cardView.setRotation(cardRotations[s]);

            cardView.invalidate();

        }
        if (isMyTurn == true) {
            findViewById(ResourceIds2.turnIndicator).setVisibility(View.VISIBLE);
        } else {
            // Other hands are sorted only after their positions are set. The new order is the one
            // arrangeBottomCards works with.
            Collections.sort(handCards);
        }
        arrangeBottomCards(500);
    }
    int utilityFlag ;
    int lastActionCount;
    /**
     * Picks a card for a computer seat from how many cards are already on the table.
     * playedCards.get(0) is always treated as the lead card, so the list must not be empty unless
     * the hand has just one card. That case returns before the list is read.
     */
    private Card chooseCardToPlay(ArrayList playerHand, int seatIndex, ArrayList remoteCards) {
        int idx = 0;
        // This must stay first: with one card left there is no choice, and the table is not
        // inspected at all.
        if (playerHand.size() == 1) return (Card) playerHand.get(0);

        String leadingSuit1 = ((Card2) playedCards.get(0)).getCard().getSuit();
        Card leadCard = ((Card2) playedCards.get(0)).getCard();

        // Second to play: a trump ten is dropped at once if canSeatTakeSuit allows it for this
        // seat and the led suit. Otherwise the count of tens of the led suit already in
        // discardCards decides between the first card in hand and the lowest card.
        if (playedCards.size() == 1) {
            ArrayList<Card> localTens = new ArrayList<Card>();
            for (int j = 0; j < playerHand.size(); j++) {
                if (((Card) playerHand.get(j)).getRank() == 10
                        && ((Card) playerHand.get(j)).getSuit().equals(trumpSuit)) {
                    localTens.add((Card) playerHand.get(j));
                }
            }

            if (localTens.size() > 0 && canSeatTakeSuit(seatIndex, leadingSuit1)) {
                return (Card) localTens.get(0);
            }

            // A ten on lead is answered with the first card in hand, not a search, so the result
            // depends on the current hand order.
            if (leadCard.getRank()==10) {
                return (Card) playerHand.get(0);
            }

            int tensSeen = 0;
            for (int g = 0; g < discardCards.size(); g++) {
                if (((Card) discardCards.get(g)).getRank() == 10
                        && ((Card) discardCards.get(g)).getSuit().equals(leadingSuit1)) {
                    tensSeen++;
                }
            }

            if (tensSeen == 0) {
                return (Card) playerHand.get(0);
            }

            return lowestCard(playerHand);
        } else if (playedCards.size() == 2) {


            ((Card2) playedCards.get(1)).getCard();

            Card bestCard = null;


            // find the card currently winning the trick
            for (int ii = 0; ii < playedCards.size(); ii++) {


                if (bestCard != null) {
                    if (((Card2) playedCards.get(ii)).toString().contentEquals(trumpSuit + "-14")) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                    }else if (((Card2) playedCards.get(ii)).getValue() == 14 &&
                            ((Card2) playedCards.get(ii)).getSuit().contentEquals(bestCard.getSuit()) ) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                    } else if (((Card2) playedCards.get(ii)).getValue() >= bestCard.getRank() && ((Card2) playedCards.get(ii)).getSuit().contentEquals(bestCard.getSuit())) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                    } else if (((Card2) playedCards.get(ii)).getSuit().contentEquals(trumpSuit) && !bestCard.getSuit().contentEquals(trumpSuit)) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                    }

                } else {
                    bestCard = ((Card2) playedCards.get(ii)).getCard();
                }
            }

            // The lead card still winning after two plays decides the reply by the lead's rank. A
            // ten, an ace or a picture card each have their own branch. Any lower card gets the
            // lowest card in hand.
            if (leadCard.isSameCard(bestCard))
            {
                // Against a led ten the highest non-ten card is played. With only tens in hand the
                // last card is played instead.
                if(leadCard.getRank()==10 && playerHand.size()>0)
                {
                    int aceIndex1=-1;
                    int rnkmor=0;
                    for ( int dd=0;dd<playerHand.size();dd++)
                    {
                        if(((Card) playerHand.get(dd)).getRank()>rnkmor &&(((Card) playerHand.get(dd)).getRank())!=10)
                        {
                            rnkmor=((Card) playerHand.get(dd)).getRank();
                            aceIndex1=dd;
                        }
                    }
                    if( aceIndex1!=-1)
                    {
                        return (Card) playerHand.get(aceIndex1);
                    }
                    else
                    {
                        int i1 = playerHand.size() - 1;
                        return (Card) playerHand.get(i1);
                    }
                }
                else if(leadCard.getRank()==14 && canCompleteGroup(createCardView(leadCard.getSuit()+"-14"),remoteCards))
                {
                    boolean noSuitRecorded;
                    if(playerCount==4)
                    {
                        noSuitRecorded = (seatIndex == leftSeat && !containsString(groupNCards, leadingSuit1))
                                || (seatIndex == seatRight && !containsString(fourthSeatCards, leadingSuit1))
                                || (seatIndex == rightSeat && !containsString(farLeftCards, leadingSuit1));
                    }
                    else
                    {
                        noSuitRecorded = (seatIndex == seatLeft && !containsString(groupMCards, leadingSuit1) && !containsString(fourthSeatCards, leadingSuit1))
                                || (seatIndex == leftSeat && !containsString(groupNCards, leadingSuit1) && !containsString(groupNPCards, leadingSuit1))
                                || (seatIndex == seatRight && !containsString(fourthSeatCards, leadingSuit1) && !containsString(farLeftCards, leadingSuit1))
                                || (seatIndex == rightSeat && !containsString(groupNPCards, leadingSuit1) && !containsString(bottomMeld, leadingSuit1))
                                || (seatIndex == seatTopRight && !containsString(farLeftCards, leadingSuit1) && !containsString(groupMCards, leadingSuit1));
                    }
                    if (noSuitRecorded)
                    {
                        ArrayList<Card> localTens = new ArrayList<Card>();
                        for (int j = 0; j < playerHand.size(); j++)
                        {
                            if (((Card) playerHand.get(j)).getRank() == 10)
                            {
                                localTens.add((Card) playerHand.get(j));
                            }
                        }
                        if (localTens.size() > 0)
                        {
                            return (Card) localTens.get(0);
                        }
                        else if (playerHand.size()>0)
                        {

                            return findLowestCard(playerHand);
                        }
                    }
                    return findLowestCard(playerHand);

                }else if (leadCard.getRank()>10)
                {
                    // idx ends on the last card above rank 10 in hand order, not the highest one,
                    // and stays -1 when there is none. Each seat rule below needs idx != -1 before
                    // it can return that card.
                    idx = -1;
                    for (int u = 0; u < playerHand.size(); u++)
                    {
                        if (((Card) playerHand.get(u)).getRank()>10)
                        {
                            idx = u;
                        }
                    }


                    // With 6 players two lists are checked per seat, and with 4 players one. A
                    // seat with no matching rule falls through to the lowest card.
                    if (playerCount == 6)
                    {
                        if (seatIndex == seatRight && !containsString(fourthSeatCards,  trumpSuit) && containsString(fourthSeatCards, leadingSuit1)
                                && !containsString(farLeftCards, trumpSuit) && containsString(farLeftCards, leadingSuit1) && idx != -1)
                        {
                            return (Card) playerHand.get(idx);
                        }

                        if (seatIndex == seatLeft && !containsString(groupMCards,  trumpSuit) && containsString(groupMCards, leadingSuit1)
                                && !containsString(fourthSeatCards,  trumpSuit) && containsString(fourthSeatCards, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }

                        if (seatIndex == leftSeat && !containsString(groupNCards,  trumpSuit) && containsString(groupNCards, leadingSuit1)
                                && !containsString(groupNPCards,  trumpSuit) && containsString(groupNPCards, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }

                        if (seatIndex == rightSeat && !containsString(groupNPCards,  trumpSuit) && containsString(groupNPCards, leadingSuit1)
                                && !containsString(bottomMeld,  trumpSuit) && containsString(bottomMeld, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }

                        if (seatIndex == seatTopRight && !containsString(farLeftCards, trumpSuit) && containsString(farLeftCards, leadingSuit1)
                                && !containsString(groupMCards,  trumpSuit) && containsString(groupMCards, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }
                    }
                    else {

                        if (seatIndex == seatRight && !containsString(fourthSeatCards, trumpSuit) && containsString(fourthSeatCards, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }

                        if (seatIndex == rightSeat && !containsString(farLeftCards, trumpSuit) && containsString(farLeftCards, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }

                        if (seatIndex == leftSeat && !containsString(groupNCards, trumpSuit) && containsString(groupNCards, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }
                    }
                    return findLowestCard(playerHand);

                }
                else if(leadCard.getRank()<10)
                {
                    return findLowestCard(playerHand);
                }
                else
                    {
                    return findLowestCard(playerHand);
                }

            }
            else
                {
                // When someone other than the leader is winning, the trump ten is played only if
                // the seat's lists do not record the led suit. Without the trump ten in hand the
                // lowest card is played.
                if(Card.containsCard(playerHand,createCardView(trumpSuit + "-10")))
                {
                    if(playerCount==6)
                    {
                        if(seatIndex==seatLeft && (!containsString(groupMCards,leadingSuit1) && !containsString(fourthSeatCards, leadingSuit1)))
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else if(seatIndex==leftSeat && (!containsString(groupNCards,leadingSuit1) && !containsString(groupNPCards, leadingSuit1)))
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else if(seatIndex==seatRight && (!containsString(fourthSeatCards,leadingSuit1) && !containsString(farLeftCards, leadingSuit1)))
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else if(seatIndex==rightSeat && (!containsString(groupNPCards,leadingSuit1) && !containsString(bottomMeld, leadingSuit1)))
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else if(seatIndex==seatTopRight && (!containsString(farLeftCards,leadingSuit1) && !containsString(groupMCards, leadingSuit1)))
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else
                        {
                            return lowestCard(playerHand);
                        }
                    }
                    else
                    {
                        if(seatIndex==leftSeat  && (!containsString(groupNCards,leadingSuit1)) )
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else if(seatIndex==rightSeat  && (!containsString(farLeftCards,leadingSuit1)) )
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else if(seatIndex==seatRight  && ( !containsString(fourthSeatCards,leadingSuit1)))
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else
                        {
                            return lowestCard(playerHand);
                        }
                    }
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
        }
        else if ((playedCards.size() == 3 && playerCount == 6))
        {
            if(seatIndex==seatLeft && (!containsString(groupMCards,leadingSuit1) && !containsString(groupNCards,leadingSuit1)))
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==leftSeat && (!containsString(groupNCards,leadingSuit1) && !containsString(fourthSeatCards, leadingSuit1)))
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==seatRight && (!containsString(fourthSeatCards,leadingSuit1) && !containsString(groupNPCards, leadingSuit1)))
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==rightSeat && (!containsString(groupNPCards,leadingSuit1) && !containsString(farLeftCards, leadingSuit1)))
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==seatTopRight && (!containsString(farLeftCards,leadingSuit1) && !containsString(groupMCards, leadingSuit1)))
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else
            {
                return lowestCard(playerHand);
            }
        }

        else if ((playedCards.size() == 4))
        {
            if(seatIndex==seatLeft &&( !containsString(groupMCards,leadingSuit1)) )
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==leftSeat  && (!containsString(groupNCards,leadingSuit1)) )
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==seatRight  && ( !containsString(fourthSeatCards,leadingSuit1)) )
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==rightSeat  && ( !containsString(groupNPCards,leadingSuit1)) )
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==seatTopRight &&(!containsString(farLeftCards,leadingSuit1)) )
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else
            {
                return lowestCard(playerHand);
            }
        }
        else if ((playedCards.size()==5 || (playedCards.size() == 3 && playerCount == 4)))
        {


            Card bestCard = null;
            int bestIndex = 0;


            // find the card currently winning the trick and the seat that played it
            for (int ii = 0; ii < playedCards.size(); ii++)
            {


                if (bestCard != null)
                {
                    if (((Card2) playedCards.get(ii)).toString().contentEquals(trumpSuit + "-14")) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                        bestIndex = ((Card2) playedCards.get(ii)).getPosition();
                        ((Card2) playedCards.get(ii)).getCard();
                    } else if (((Card2) playedCards.get(ii)).getValue() == 14 &&
                            ((Card2) playedCards.get(ii)).getSuit().contentEquals(bestCard.getSuit())) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                        bestIndex = ((Card2) playedCards.get(ii)).getPosition();
                        ((Card2) playedCards.get(ii)).getCard();
                    } else if (((Card2) playedCards.get(ii)).getValue() >= bestCard.getRank() && ((Card2) playedCards.get(ii)).getSuit().contentEquals(bestCard.getSuit())) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                        bestIndex = ((Card2) playedCards.get(ii)).getPosition();

                        ((Card2) playedCards.get(ii)).getCard();
                    } else if (((Card2) playedCards.get(ii)).getSuit().contentEquals(trumpSuit) && !bestCard.getSuit().contentEquals(trumpSuit)) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                        bestIndex = ((Card2) playedCards.get(ii)).getPosition();

                        ((Card2) playedCards.get(ii)).getCard();
                    }

                } else {
                    bestCard = ((Card2) playedCards.get(ii)).getCard();
                    bestIndex = ((Card2) playedCards.get(ii)).getPosition();
                    ((Card2) playedCards.get(ii)).getCard();
                }
            }


            // If this seat and the winning seat pass areAdjacentSeats, the first ten in hand order
            // of any suit is played. Otherwise, or with no ten, the lowest card is played.
            if (areAdjacentSeats(seatIndex, bestIndex) == true)
            {


                for (int rr = 0; rr < playerHand.size(); rr++) {

                    if (((Card) playerHand.get(rr)).getRank() == 10) {
                        return (Card) playerHand.get(rr);
                    }

                }
                return findLowestCard(playerHand);
            } else
                {
                return findLowestCard(playerHand);
            }

        }
        // Table sizes not handled above end here with the lowest card.
        return findLowestCard(playerHand);
    }


    /**
     * Places a square deck image, 52 dp per side, at the on-screen corner of the deck anchor in
     * window coordinates, and adds it to the game layout.
     */
    private ImageView addDeckImage() {
        ImageView deckImage = new ImageView(this);

        int deckSize = UiUtils.dp(52);

        int[] pos = new int[2];
        findViewById(ResourceIds2.deckAnchor).getLocationInWindow(pos);
        deckImage.setX(pos[0]);
        deckImage.setY(pos[1]);

        FrameLayout.LayoutParams deckParams = new FrameLayout.LayoutParams(deckSize, deckSize);

        ((FrameLayout) findViewById(ResourceIds2.gameLayout)).addView(deckImage, deckParams);

        deckImage.setVisibility(View.VISIBLE);
        return deckImage;
    }

    /**
     * The badge is placed at the layout's window position. A num outside 1 to 6 leaves it visible
     * with no image.
     */
    private ImageView createPlayerImage(FrameLayout layout, int num) {
        ImageView playerImage = new ImageView(this);

        int[] pos = new int[2];
        layout.getLocationInWindow(pos);
        playerImage.setX(pos[0]);
        playerImage.setY(pos[1]);
        playerImage.setScaleX(1.0f);
        playerImage.setScaleY(1.0f);
        int width = UiUtils.dp(154);
        int height = UiUtils.dp(113);

        FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(width, height);

        ((FrameLayout) findViewById(ResourceIds2.gameLayout)).addView(playerImage, playerParams);
        if (num == 1)
            playerImage.setImageResource(ResourceDrawables.numberBadge1);
        else if (num == 2)
            playerImage.setImageResource(ResourceDrawables.numberBadge2);
        else if (num == 3)
            playerImage.setImageResource(ResourceDrawables.numberBadge3);
        else if (num == 4)
            playerImage.setImageResource(ResourceDrawables.numberBadge4);
        else if (num == 5)
            playerImage.setImageResource(ResourceDrawables.numberBadge5);
        else if (num == 6)
            playerImage.setImageResource(ResourceDrawables.numberBadge6);
        playerImage.setVisibility(View.VISIBLE);
        return playerImage;
    }



    /**
     * Builds a face-up card at the placeholder's position and hides the placeholder, so exactly
     * one of the two is shown at that spot.
     */
    private Card createCardView(ImageView card1, String cardId1) {

        Card cardView = new Card(this);

        cardView.setCardData(cardId1, cardHeight3, cardWidth2);
        cardView.showFace();
        cardView.setX(card1.getX());
        cardView.setY(card1.getY());

        cardView.setScaleX(CardLayouts.CARD_SCALE);
        cardView.setScaleY(CardLayouts.CARD_SCALE);

        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(cardWidth2, cardHeight3);

        ((FrameLayout) findViewById(ResourceIds2.gameLayout)).addView(cardView, cardParams);
        cardView.setVisibility(View.VISIBLE);
        card1.setVisibility(View.INVISIBLE);
        return cardView;
    }

    /**
     * seatRemaining is 10 by default and 0 when aw is true, and it is passed to canMeldSuit
     * together with lst. canMeldSuit is evaluated twice, once for the log line and once for the
     * decision, so it must have no side effects. When it holds, the lowest card of at least rank
     * seat is tried first, then the lowest card overall.
     */
    private Card pickCardForPlayer(ArrayList cards, int seat, String suit, Boolean aw, int lst) {
        try {
            int seatRemaining = 10;
            if (cards.size() == 1) {
                return (Card) cards.get(0);
            }
            if (aw) {
                seatRemaining = 0;
            }
            Log.e("mira_Check1DekCard", "" + canMeldSuit(suit, seatRemaining, lst));
            if (canMeldSuit(suit, seatRemaining, lst)) {

                // findCardAtLeastRank sorts cards in place, so the lists seen by the log line and
                // by the return are already rank-ordered.
                if (findCardAtLeastRank(cards, seat) == null) {
                    Log.d("msg_160", "" + lowestCard(cards));

                    return lowestCard(cards);
                } else {
                    Log.d("msg_160", "" + findCardAtLeastRank(cards, seat));

                    return findCardAtLeastRank(cards, seat);
                }

            } else {
                Log.e("mira_Lowest", "" + lowestCard(cards));
                return lowestCard(cards);
            }

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * Walks the whole map and returns the key at the given position in the map's iteration order.
     * It returns null for an index that is negative or not less than the size, and the keys must
     * be Strings.
     */
    public static String getKeyAtIndex(Map map, int index) {
        int count = 0;


        String key = null;
        for (Map.Entry ent : (Set<Map.Entry>) map.entrySet()) {
            if (index == count) {
                key = (String) ent.getKey();
            }
            count++;
        }

        return key;
    }


    /**
     * Returns the card id of the first history entry, in list order, whose seat is in the group
     * tied to startIndex. Seats not listed for the current player count return null, as does an
     * empty history.
     */
    private String findHistoryCardForSeat(int startIndex)
    {
        if (historyList.size() > 0) {
            for (int t = 0; t < historyList.size(); t++)
            {
                if (playerCount == 6) {
                    if (startIndex == seatLeft || startIndex == seatRight || startIndex == seatTopRight) {
                        if (((CardEntry) historyList.get(t)).getSeat() == leftSeat || ((CardEntry) historyList.get(t)).getSeat() == rightSeat || ((CardEntry) historyList.get(t)).getSeat() == bottomSeat) {
                            return ((CardEntry) historyList.get(t)).getCardId();
                        }
                    } else if (startIndex == leftSeat || startIndex == rightSeat) {

                        if (((CardEntry) historyList.get(t)).getSeat() == seatRight || ((CardEntry) historyList.get(t)).getSeat() == seatTopRight || ((CardEntry) historyList.get(t)).getSeat() == seatLeft) {
                            return ((CardEntry) historyList.get(t)).getCardId();
                        }
                    }

                } else {
                    if (startIndex == leftSeat || startIndex == rightSeat) {
                        if (((CardEntry) historyList.get(t)).getSeat() == seatRight || ((CardEntry) historyList.get(t)).getSeat() == bottomSeat) {
                            return ((CardEntry) historyList.get(t)).getCardId();
                        }


                    } else if (startIndex == seatRight) {
                        if (((CardEntry) historyList.get(t)).getSeat() == leftSeat || ((CardEntry) historyList.get(t)).getSeat() == rightSeat) {
                            return ((CardEntry) historyList.get(t)).getCardId();
                        }
                    }

                }
            }
        }
        return null;
    }

    /**
     * Matches by isSameCard, not identity, and returns -1 when the card is absent. Callers that
     * pass the result to get() must have checked that the card is present first.
     */
    private int indexOfCard(Card cardFind, ArrayList handList) {
        for (int s = 0; s < handList.size(); s++) {
            if (((Card) handList.get(s)).isSameCard(cardFind)) {
                return s;
            }
        }
        return -1;
    }

    /**
     * Like the lookup above but with a smaller set of seats per startIndex. With 4 players only
     * leftSeat, seatRight and rightSeat have a rule.
     */
    private String findSuitForOtherSeat(int startIndex)
    {
        if (historyList.size()>0)
        {
            for (int t=0; t<historyList.size(); t++)
            {
                if (playerCount==6)
                {
                    if (startIndex==seatLeft)
                    {
                        if (((CardEntry)historyList.get(t)).getSeat()==seatRight || ((CardEntry)historyList.get(t)).getSeat()==seatTopRight)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                    else if (startIndex==leftSeat)
                    {
                        if (((CardEntry)historyList.get(t)).getSeat()==rightSeat || ((CardEntry)historyList.get(t)).getSeat()==bottomSeat)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                    else if (startIndex==seatRight)
                    {
                        if (((CardEntry)historyList.get(t)).getSeat()==seatLeft || ((CardEntry)historyList.get(t)).getSeat()==seatTopRight)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                    else if (startIndex==rightSeat)
                    {
                        if (((CardEntry)historyList.get(t)).getSeat()==leftSeat || ((CardEntry)historyList.get(t)).getSeat()==bottomSeat)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                    else if (startIndex==seatTopRight)
                    {
                        if (((CardEntry)historyList.get(t)).getSeat()==seatLeft || ((CardEntry)historyList.get(t)).getSeat()==seatRight)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                }
                else
                {
                    if (startIndex==leftSeat )
                    {
                        if (((CardEntry)historyList.get(t)).getSeat() == rightSeat)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                    else if (startIndex == seatRight)
                    {
                        if (((CardEntry)historyList.get(t)).getSeat()==bottomSeat )
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                    else if (startIndex==rightSeat )
                    {
                        if ( ((CardEntry)historyList.get(t)).getSeat()==leftSeat)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                }
            }
        }
        return null;

    }

    /**
     * A null list counts as not containing the item. Every element must be a String, and the scan
     * always runs to the end.
     */
    private boolean containsString(ArrayList list, String item)
    {
        boolean itemFound=false;
        if (list!=null)
        {
        for( int f=0;f<list.size();f++)
        {
            if (((String) list.get(f)).contentEquals(item))
            {
                itemFound=true;
            }
        }
        }
        return itemFound;
    }


    /**
     * Returns the first card when it ranks above 10, so the result depends on how the caller
     * ordered the list. Otherwise it falls back to lowestCard, which sorts it. An empty list
     * yields null.
     */
    private Card pickHighestCard(ArrayList aw) {
        try {
            if (aw.size() == 1) {

                return (Card) aw.get(0);
            }
            if (((Card) aw.get(0)).getRank() > 10) {
                return (Card) aw.get(0);
            } else {
                return lowestCard(aw);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;


    }

   
    /**
     * The list passed in is sorted in place, so the caller's hand order changes as a side effect
     * of asking for the lowest card. Code that keeps indexes into the same list must look them up
     * again after this call.
     */
    private Card lowestCard(ArrayList candidates) {
        Collections.sort(candidates);
        if (candidates.size() == 1)
        {
            return (Card) candidates.get(0);
        }
        // 15 is one above the highest rank used here (14), so any non-ten card replaces it. If
        // every card is a ten, lowestIndex stays 0 and the first ten after sorting is returned.
        int lowestRank = 15;
        int lowestIndex = 0;

        // tens are skipped when looking for the lowest card
        for (int i = 0; i < candidates.size(); i++)
        {
           
            if (((Card) candidates.get(i)).getRank() != 10 && ((Card) candidates.get(i)).getRank() < lowestRank)
            {
                lowestRank = ((Card) candidates.get(i)).getRank();
                lowestIndex = i;
            }
        }
        return (Card) candidates.get(lowestIndex);
    }


    /**
     * The list is sorted in place by rank, lowest first, so the result is the lowest card whose
     * rank is at least lst, again passing over tens. For ranks {3, 10, 12} and lst 9, the ten is
     * skipped and the 12 is returned. When nothing qualifies, null is returned and the caller has
     * to fall back.
     */
    private Card findCardAtLeastRank(ArrayList ace, int lst) {
        Collections.sort(ace, new Comparator() {


            public int compareRanks(Card first, Card second) {
                return first.getRank() - second.getRank();
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareRanks((Card) o1, (Card) o2);
            }


        });
        // A single card is returned whatever its rank, even a ten or one below lst, because it is
        // the only legal play.
        if (ace.size() == 1) {
            return (Card) ace.get(0);
        } else {
            for (int h = 0; h < ace.size(); h++) {

                int rank = ((Card) ace.get(h)).getRank();
                if (lst <= rank && rank != 10) {
                    Log.e("mira_cardRank", ((Card) ace.get(h)).getSuit() + "-" + ((Card) ace.get(h)).getRank());
                    return (Card) ace.get(h);
                }

            }
        }

        return null;
    }


}
