package com.dorlario.indianrummy;

import app.common.DigitGlyphs;
import common.GameConstants;
import app.common.PlayerState;
import app.common.SoundManager;
import app.common.UiUtils;

import cards.Card;
import cards.GameStates;
import layouts.CardLayouts;
import handlers.Scheduler;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.reward.ActionDialog;
import app.reward.PromoDialog2;

import utility.GamePreferences;

// This file holds one part of the MindiPlaying class. This part covers dealing the cards,
// building the card views and the deck view, checking which suits can be melded, and
// leaving the table through a dialog. It uses these members declared in the other parts:
//   final void refreshViews()
//   final void resetRound()
//   private void showDiscardCard()
//   private void addCardsToLayout()
//   private void dealCards()
//   private void notifyTurnEnd()
//   private void addCardView(String code, int seat)
//   private void placeCardOnLayout(Card card, String code, FrameLayout layout, boolean fromHand)
//   private Card createCardView(ImageView view, String code)
//   public static String getKeyAtIndex(Map map, int index)
//   private Card findLowestCard(ArrayList cards)
//   private Map sortSuitCounts(Map counts, boolean ascending)
//   public void logMap(Map map)
//   public Card chooseBestCard(int turnIndex, ArrayList group1, ArrayList group2, ArrayList group3, ArrayList group4, ArrayList group5, ArrayList group6)
public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {
    public static int gameVariant = 1;
    public static int bottomSeat;
    public static int firstRoundWins;
    public static int fulliMeldCount;
    public static int charkatMeldCount;
    public static int fourthRoundWins;
    public static int fifthRoundWins;
    public static int fulliExtraCount;
    public static int charkatExtraCount;
    public static int eighthRoundWins;
    public static int ownPlayCount;
    public static int currentWinnerIndex;
    public static int playerCount = 4;
    Animation bounceAnimation;
    ImageView animatedCard;
    Card cardView;
    ImageView profileImage;
    TextView infoText;
    TextView statusText;
    TextView scoreText;
    TextView roundText;
    TextView coinsText;
    Button playButton;
    TextView betText;
    TextView winText;
    float startX;
    float startY;
    FrameLayout playerFrame;
    PlayerState leftPlayerState;
    FrameLayout tableFrame;
    PlayerState topPlayerState;
    PlayerState rightPlayerState;
    Button menuButton;
    LinearLayout menuLayout;
    Button settingsButton;
    ActionDialog lobbyConfig;
    ConstraintLayout rootLayout;
    PromoDialog2 cardBitmapCache;
    Animation fadeInAnimation;
    Scheduler uiHandler;
    Animation fadeOutAnimation;
    Button exitButton;
    ImageView closeButton2;
    Vibrator vibrator;
    Animation blinkAnimation;
    float[] cardPositions;
    public int gameState = 0;
    public String gameMode = GameConstants.DEFAULT_MODE;
    final int turnDelay;
    private final int dealDelay;
    private final int animationDuration;
    public int selectedIndex;
    ArrayList topCards;
    ArrayList discardCards;
    ArrayList bottomCards;
    ArrayList bottomCards2;
    ArrayList rightCards;
    ArrayList extraCards;
    ArrayList wonCards;
    ArrayList handCards;
    ArrayList bottomPlayerNames;
    ArrayList groupNCards;
    ArrayList groupPCards;
    ArrayList fourthSeatCards;
    ArrayList groupPDCards;
    ArrayList groupNPCards;
    ArrayList openedCards;
    String mindiPlayerTag;
    String cardTag;
    String discardTag;
    boolean isMyTurn;
    int seatLeft;
    int leftSeat;
    int seatRight;
    int rightSeat;
    int seatTopRight;
    int cardWidth2;
    int cardHeight2;
    ArrayList previousCards;
    ArrayList selectedCards;
    ArrayList candidateCards;
    boolean isPaused;
    int currentSeat;
    Dialog exitDialog;
    private int currentTurn;
    View.OnTouchListener cardTouchListener;
    private final int[] cardDimensions;
    private long lastClickTime;

    /**
     * Deals a fresh round: empties every seat list, shuffles the deck for the current player count
     * and variant, gives each seat its cards, then schedules the first turn. Runs with gameState
     * at CARDS_REALLOCATING and ends at CARDS_SAFE.
     */
    private void dealCards3() {
        gameState = GameStates.CARDS_REALLOCATING;
        bottomPlayerNames = new ArrayList<>();
        groupPCards = new ArrayList<>();
        fourthSeatCards = new ArrayList<>();
        groupPDCards = new ArrayList<>();
        groupNPCards = new ArrayList<>();
        groupNCards = new ArrayList<>();
        selectedCards = new ArrayList<>();
        candidateCards = new ArrayList<>();
        closeButton2.setVisibility(View.GONE);
        handCards.clear();
        bottomCards2.clear();
        rightCards.clear();
        topCards.clear();
        extraCards.clear();
        bottomCards.clear();
        try {
            ArrayList<String> deck = new ArrayList<String>();
            // Four players use FOUR_PLAYER_DECK or ALT_FOUR_PLAYER_DECK by gameVariant, and any
            // other player count uses LARGE_DECK. A four-player gameVariant other than 1 or 2
            // leaves the deck empty, so nothing is dealt.
            if (playerCount == 4) {
                if (gameVariant == 2) {
                    deck = new ArrayList<String>(Arrays.asList(Card.ALT_FOUR_PLAYER_DECK));
                } else if (gameVariant == 1) {
                    deck = new ArrayList<String>(Arrays.asList(Card.FOUR_PLAYER_DECK));
                }
            } else {
                deck = new ArrayList<String>(Arrays.asList(Card.LARGE_DECK));
            }
            Collections.shuffle(deck);
            // Thirteen cards go to each seat in turn
            for (int i = 0; i < deck.size(); i++) {
                // Deck index picks the seat in blocks of thirteen: 0–12 bottomSeat, 13–25
                // leftSeat, 26–38 seatRight, 39–51 rightSeat, 52–64 seatLeft, 65–77 seatTopRight.
                // Cards from index 78 on are not dealt.
                String value = deck.get(i);
                if (i <= 12) {
                    addCardView(value, bottomSeat);
                } else if (i <= 25 && i > 12) {
                    addCardView(value, leftSeat);
                } else if (i <= 38 && i > 25) {
                    addCardView(value, seatRight);
                } else if (i <= 51 && i > 38) {
                    addCardView(value, rightSeat);
                } else if (i <= 64 && i > 51) {
                    addCardView(value, seatLeft);
                } else if (i <= 77 && i > 64) {
                    addCardView(value, seatTopRight);
                }
            }
        } catch (Exception exception) {
            // Any failure while dealing is only printed, so the round goes on with whatever cards
            // were already added.
            exception.printStackTrace();
        }
        // Only in the default mode, and only when the bottom seat starts, does the local player
        // get the first turn.
        if (gameMode.equals(GameConstants.DEFAULT_MODE) && currentSeat == bottomSeat) {
            isMyTurn = true;
        } else {
            isMyTurn = false;
        }

        // The hand is sorted before layout so the cards show in sort order.
        Collections.sort(handCards);
        addCardsToLayout();

        gameState = GameStates.CARDS_SAFE;
        if (uiHandler != null) {
            // After one second the deal animation starts, and in default mode the discard card is
            // shown first when another seat starts. The null check matters because leaveTable
            // clears uiHandler.
            uiHandler.schedule(new Runnable() {
                @Override
                public void run() {

                    if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                        if (!isMyTurn) {
                            showDiscardCard();
                        }
                    }
                    dealCards();

                }
            }, 1000);
        }


        if (uiHandler != null) {
            // After two seconds a non-local starting seat is moved to WAIT_FOR_SHOW and its turn
            // is ended. This runs after the one-second deal step.
            uiHandler.schedule(new Runnable() {
                @Override
                public void run() {
                    if (!isMyTurn) {
                        gameState = GameStates.WAIT_FOR_SHOW;
                        Log.d("a_1CurrentTurn", currentTurn + "");
                        notifyTurnEnd();
                    }
                }
            }, 2000);
        }
    }

    /**
     * The overlay is hidden only when the fade ends, so the fade stays visible until it finishes.
     */
    private void fadeOutOverlay() {
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.overlay).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        findViewById(R.id.overlay).startAnimation(fadeOut);
    }

    private void playResultSound(Boolean isWinner) {
        if (isWinner) {
            SoundManager.getInstance(this).play(SoundManager.SOUND_WIN);
        } else {
            SoundManager.getInstance(this).play(SoundManager.SOUND_LOSE);
        }

    }

    /**
     * Fades menuPanel, then hides menuLayout and menuShade once the fade ends, so they do not
     * vanish before it.
     */
    private void closeMenu() {
        Animation slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeOut);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.menuLayout).setVisibility(View.GONE);
                findViewById(R.id.menuShade).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        findViewById(R.id.menuPanel).startAnimation(slideOutAnimation);

    }

    /**
     * True when at least one card's rank is not 10. An empty list or a list of only tens gives
     * false.
     */
    private boolean hasNonTenRank(ArrayList<Card> list) {
        int maxRank = -1;
        for (int i = 0; i < list.size(); i++) {
            final int rank = list.get(i).getRank();
            if (rank != 10) {
                maxRank = i;
            }
        }
        return maxRank != -1;
    }

    /**
     * Picks a card to play. Empty suit codes in needSuit are dropped first. If none remain, the
     * choice goes to chooseBestCard. Otherwise cards of the needed suits are kept back where
     * possible.
     */
    public Card getBestCard(ArrayList<String> needSuit, int bottomSeat1, ArrayList<Card> hiddenList, ArrayList<Card> bottom2List, ArrayList<Card> drawPileList,
                            ArrayList<Card> handCardsList, ArrayList<Card> otherList, ArrayList<Card> secondBottomList) {
        for (int ifour = 0; ifour < needSuit.size(); ifour++) {
            if (needSuit.get(ifour).isEmpty() || needSuit.get(ifour).equals("")) {
                needSuit.remove(needSuit.get(ifour));
            }
        }
        if (needSuit.size() == 0) {
            return chooseBestCard(bottomSeat1, hiddenList, bottom2List, drawPileList, handCardsList, otherList, secondBottomList);
        } else {
            // Starts from the whole hand and removes every card whose suit is in needSuit.
            // Example: needSuit ["k"] and a hand of k, l, f leaves l and f.
            ArrayList<Card> finalCardList = new ArrayList<>();
            finalCardList.addAll(handCardsList);
            for (int i = 0; i < needSuit.size(); i++) {
                for (int j = 0; j < handCardsList.size(); j++) {
                    if (needSuit.get(i).equals(handCardsList.get(j).getSuit())) {
                        finalCardList.remove(handCardsList.get(j));
                    }
                }
            }
            // If every card is of a needed suit, the choice is made from the whole hand.
            if (finalCardList.size() == 0) {
                return pickBestHand(handCardsList, handCardsList);
            } else {
                return pickBestHand(finalCardList, handCardsList);
            }

        }
    }

    /**
     * Returns one new sorted list holding the cards of all six seat lists. The seat lists
     * themselves are not changed.
     */
    ArrayList getAllCards() {
        ArrayList list = new ArrayList();
        list.addAll(handCards);
        list.addAll(topCards);
        list.addAll(rightCards);
        list.addAll(bottomCards);
        list.addAll(extraCards);
        list.addAll(bottomCards2);
        Collections.sort(list);
        return list;
    }

    /**
     * Renders a number string from glyph images and returns null for an empty string. A leading
     * '-' switches every glyph to the negative set. A character not found in CHARACTERS falls back
     * to glyph 0.
     */
    public Bitmap buildTextBitmap(String txt) {
        ArrayList<Bitmap> listbitmapsScores = new ArrayList<Bitmap>();
        int[] mydigits = DigitGlyphs.DIGIT_IMAGES;
        boolean flag1 = txt.equals("") ? false : true;
        Bitmap bitmap = null;
        if (flag1) {
            char[] achar = txt.toCharArray();
            if (achar[0] == '-') {
                mydigits = DigitGlyphs.NEGATIVE_DIGIT_IMAGES;
            }
            for (char ch : achar) {
                int j = 0;
                do {
                    if (j >= DigitGlyphs.CHARACTERS.length / 1) {
                        j = 0;
                        break;
                    }
                    if (ch == DigitGlyphs.CHARACTERS[j * 1]) {
                        break;
                    }
                    j++;
                } while (true);
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), mydigits[j * 1]);
                bitmap1 = scaleBitmap(bitmap1, UiUtils.scaleWidth(12), UiUtils.scaleHeight(16));
                listbitmapsScores.add(bitmap1);
            }
            // Width adds each glyph width plus scaleHeight(4), and height is the last glyph's
            // height plus scaleHeight(15). Example: three 12-px glyphs with a 4-px gap give w =
            // 48. Drawing advances width + 3 per glyph, so the right side keeps spare space.
            int h = 0, w = 0;
            for (int idx = 0; idx < listbitmapsScores.size(); ++idx) {
                w += listbitmapsScores.get(idx).getWidth() + UiUtils.scaleHeight(4);
                h = listbitmapsScores.get(idx).getHeight() + UiUtils.scaleHeight(15);
            }
            try {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                int left = 0;
                for (int idx = 0; idx < listbitmapsScores.size(); ++idx) {
                    canvas.drawBitmap(listbitmapsScores.get(idx), left, 0f, null);
                    left += listbitmapsScores.get(idx).getWidth() + 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Moves the card shown in the current seat's slot into that seat. The bottom seat goes through
     * placeCardOnLayout as a hand card and is kept in cardView. Other seats append to their list
     * and re-sort it first: seatLeft to bottomCards, leftSeat to topCards, seatRight to
     * bottomCards2, rightSeat to rightCards, seatTopRight to extraCards.
     */
    public void addCardToGroup() {
        Card card4 = new Card(this);
        if (currentSeat == bottomSeat) {
            cardTag = findViewById(R.id.bottomCardSlot).getTag().toString();
            cardView = createCardView((ImageView) findViewById(R.id.bottomCardSlot), cardTag);
            placeCardOnLayout(cardView, cardTag, (FrameLayout) findViewById(R.id.bottomCardsFrame), true);
        } else if (currentSeat == seatLeft) {
            cardTag = findViewById(R.id.seatLeftCardSlot).getTag().toString();
            card4 = createCardView((ImageView) findViewById(R.id.seatLeftCardSlot), cardTag);
            bottomCards.add(card4);
            Collections.sort(bottomCards);
            placeCardOnLayout(card4, cardTag, (FrameLayout) findViewById(R.id.seatLeftCardsFrame), false);

        } else if (currentSeat == leftSeat) {
            cardTag = findViewById(R.id.leftSeatCardSlot).getTag().toString();
            card4 = createCardView((ImageView) findViewById(R.id.leftSeatCardSlot), cardTag);
            topCards.add(card4);
            Collections.sort(topCards);
            placeCardOnLayout(card4, cardTag, (FrameLayout) findViewById(R.id.leftSeatCardsFrame), false);
        } else if (currentSeat == seatRight) {
            cardTag = findViewById(R.id.seatRightCardSlot).getTag().toString();
            card4 = createCardView((ImageView) findViewById(R.id.seatRightCardSlot), cardTag);
            bottomCards2.add(card4);
            Collections.sort(bottomCards2);
            placeCardOnLayout(card4, cardTag, (FrameLayout) findViewById(R.id.seatRightCardsFrame), false);
        } else if (currentSeat == rightSeat) {
            cardTag = findViewById(R.id.rightSeatCardSlot).getTag().toString();
            card4 = createCardView((ImageView) findViewById(R.id.rightSeatCardSlot), cardTag);
            rightCards.add(card4);
            Collections.sort(rightCards);
            placeCardOnLayout(card4, cardTag, (FrameLayout) findViewById(R.id.rightSeatCardsFrame), false);

        } else if (currentSeat == seatTopRight) {
            cardTag = findViewById(R.id.topRightCardSlot).getTag().toString();
            card4 = createCardView((ImageView) findViewById(R.id.topRightCardSlot), cardTag);
            extraCards.add(card4);
            Collections.sort(extraCards);
            placeCardOnLayout(card4, cardTag, (FrameLayout) findViewById(R.id.topRightCardsFrame), false);
        }
    }

    /**
     * Builds a card of full getCardSize that stays hidden (GONE). getCardSize holds width at [0]
     * and height at [1], and setCard takes height first.
     */
    public Card createHiddenCard(String tag) {
        Card card1 = new Card(this);
        card1.setCard(tag, getCardSize()[1], getCardSize()[0]);
        card1.setVisibility(View.GONE);
        return card1;
    }

    /**
     * Returns a new sorted list of the cards whose suit matches mSuit. The input list is not
     * changed.
     */
    public ArrayList filterBySuit(ArrayList<Card> list, String mSuit) {
        ArrayList<Card> cardlist = new ArrayList<>();
        for (Card card : list) {
            if (card.getSuit().contentEquals(mSuit)) {
                cardlist.add(card);
            }
        }
        Collections.sort(cardlist);
        return cardlist;
    }

    /**
     * Creates a visible card at the deck position, in window coordinates, on animationLayer,
     * scaled by CARD_SCALE, so it can be animated out from the deck.
     */
    public Card addCardAtDeck(String mTag) {
        Card card1 = new Card(this);
        card1.setCard(mTag, cardHeight2, cardWidth2);

        FrameLayout.LayoutParams cardparams = new FrameLayout.LayoutParams(cardWidth2, cardHeight2);
        card1.setLayoutParams(cardparams);

        int[] loc = new int[2];

        findViewById(R.id.deckPosition).getLocationInWindow(loc);

        card1.setX(loc[0]);
        card1.setY(loc[1]);

        card1.setScaleX(CardLayouts.CARD_SCALE);
        card1.setScaleY(CardLayouts.CARD_SCALE);
        card1.setVisibility(View.VISIBLE);
        ((FrameLayout) findViewById(R.id.animationLayer)).addView(card1, cardparams);
        return card1;
    }

    /**
     * Chooses the lowest card of the suit with the fewest cards in fList. Suit codes k, l, c, f
     * map to the map keys kaali, laal, charkat, fulli. Suits with no cards get no entry, so index
     * 0 is the shortest suit present.
     */
    public Card pickBestHand(ArrayList<Card> fList, ArrayList<Card> Dcards) {
        HashMap<String, Integer> map = new HashMap<>();
        ArrayList<Card> kaali = new ArrayList<>();
        ArrayList<Card> laal = new ArrayList<>();
        ArrayList<Card> charkat = new ArrayList<>();
        ArrayList<Card> fulli = new ArrayList<>();
        for (Card bCard : fList) {
            if (bCard.getSuit().contentEquals("k")) {
                kaali.add(bCard);
            } else if (bCard.getSuit().contentEquals("l")) {
                laal.add(bCard);
            } else if (bCard.getSuit().contentEquals("c")) {
                charkat.add(bCard);
            } else if (bCard.getSuit().contentEquals("f")) {
                fulli.add(bCard);
            }
        }
        if (kaali.size() != 0) {
            map.put("kaali", kaali.size());
        }
        if (laal.size() != 0) {
            map.put("laal", laal.size());
        }
        if (charkat.size() != 0) {
            map.put("charkat", charkat.size());
        }
        if (fulli.size() != 0) {
            map.put("fulli", fulli.size());
        }
        Log.e("After sorting ", "ascending order......");
        Map<String, Integer> sorted = sortSuitCounts(map, true);
        logMap(sorted);
        Log.e("After sorting " + getKeyAtIndex(sorted, 0) + ":::", "");
        Log.e("After sorting " + selectSuitList(kaali, laal, charkat, fulli, getKeyAtIndex(sorted, 0)) + ":::", "");
        // selectSuitList returns null for a key it does not know. In that case the lowest card of
        // the full Dcards list is used.
        if (selectSuitList(kaali, laal, charkat, fulli, getKeyAtIndex(sorted, 0)) != null) {
            ArrayList<Card> dd = new ArrayList<>();
            dd.addAll(selectSuitList(kaali, laal, charkat, fulli, getKeyAtIndex(sorted, 0)));
            Log.e("After sorting " + findLowestCard(dd).getRank() + ":::", "");
            // A ten is not given away while the next suit can be played instead
            if (findLowestCard(dd).getRank() == 10) {
                try {
                    // The second-shortest suit is tried next. If it is absent or the lookup
                    // throws, the choice falls back to the lowest card of Dcards.
                    if (selectSuitList(kaali, laal, charkat, fulli, getKeyAtIndex(sorted, 1)) != null) {
                        ArrayList<Card> dddd = new ArrayList<>();
                        dddd.addAll(selectSuitList(kaali, laal, charkat, fulli, getKeyAtIndex(sorted, 1)));
                        Log.d("rajjo_8", findLowestCard(dddd) + "");
                        return findLowestCard(dddd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("msg_8", findLowestCard(Dcards) + "");
                return findLowestCard(Dcards);
            } else {
                Log.d("rajjo_8", findLowestCard(dd) + "");
                return findLowestCard(dd);
            }
        } else {
            Log.d("msg_8", findLowestCard(Dcards) + "");
            return findLowestCard(Dcards);
        }
    }

    /**
     * Builds the deck image from the card back that matches the bet amount. Bet values 0–4 each
     * have a back, and any other value leaves the view without an image. It is inserted at index 0
     * of animationLayer so it sits under the cards drawn there, and the layer is then raised to
     * the front.
     */
    public ImageView createDeckView() {
        ImageView deckView = new ImageView(this);
        try {
            // Uses animatedCard's layout params, centred, so the deck matches its size.
            FrameLayout.LayoutParams cardparams = (FrameLayout.LayoutParams) animatedCard.getLayoutParams();
            cardparams.gravity = Gravity.CENTER;
            deckView.setScaleX(CardLayouts.CARD_SCALE);
            deckView.setScaleY(CardLayouts.CARD_SCALE);
            if (GamePreferences.getBetAmount() == 0) {
                deckView.setImageResource(R.drawable.cardBack0);
            } else if (GamePreferences.getBetAmount() == 1) {
                deckView.setImageResource(R.drawable.cardBack1);
            } else if (GamePreferences.getBetAmount() == 2) {
                deckView.setImageResource(R.drawable.cardBack2);
            } else if (GamePreferences.getBetAmount() == 3) {
                deckView.setImageResource(R.drawable.cardBack3);
            } else if (GamePreferences.getBetAmount() == 4) {
                deckView.setImageResource(R.drawable.cardBack4);
            }
            ((FrameLayout) findViewById(R.id.animationLayer)).addView(deckView, 0, cardparams);
            findViewById(R.id.animationLayer).bringToFront();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deckView;
    }

    /**
     * Returns width and height in that order. Height is 112 scaled, and width keeps a 0.7233
     * ratio. Example: a height of 112 gives a width of 81.
     */
    public int[] getCardSize() {
        int[] cardSize = new int[2];
        int height = UiUtils.scaleHeight(112);
        int width = (int) (height * 0.7233f);
        cardSize[0] = width;
        cardSize[1] = height;
        return cardSize;
    }

    /**
     * Shows the card on animationLayer at the deck position at 75% of the full card size. Example:
     * 112 × 81 becomes 84 × 60.
     */
    public Card placeCardInCenter(Card card) {
        int cardHeight = (int) (getCardSize()[1] * 0.75f);
        int cardWidth = (int) (getCardSize()[0] * 0.75f);
        int[] loc = new int[2];
        findViewById(R.id.deckPosition).getLocationInWindow(loc);
        card.setX(loc[0]);
        card.setY(loc[1]);
        FrameLayout.LayoutParams cardViewParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        card.setLayoutParams(cardViewParams);
        card.prepareForTable();
        ((FrameLayout) findViewById(R.id.animationLayer)).addView(card, cardViewParams);
        card.setVisibility(View.VISIBLE);
        return card;
    }

    /**
     * Half-height card size as floats, width first. Example: a height of 56 gives a width of 40.5.
     */
    public float[] getCardSizeF() {
        float height = UiUtils.scaleHeight(112) * 0.5f;
        float cardSize[] = {height * 0.7233f, height};
        return cardSize;
    }

    /**
     * Decides whether a card may be played against the meld counts. UpperBounds is ownPlayCount or
     * currentWinnerIndex, chosen by A and the current turn. Above 5, any card is allowed.
     * Otherwise, a suit whose combined count is at most A allows only rank 10. Every other case
     * returns false.
     */
    public Boolean canMeldSuit(String suit, int rank, int A) {
        int UpperBounds = 0;
        if (A == 1 || A == 2) {
            if (currentTurn == seatRight) {
                UpperBounds = ownPlayCount;
            } else {
                UpperBounds = currentWinnerIndex;
            }
        } else {
            if (currentTurn == leftSeat || currentTurn == rightSeat) {
                UpperBounds = ownPlayCount;
            } else {

                UpperBounds = currentWinnerIndex;
            }
        }
        int kaaliMeld = firstRoundWins + fifthRoundWins;
        int fulliMeld = fulliMeldCount + fulliExtraCount;
        int laalMeld = fourthRoundWins + eighthRoundWins;
        int charkatMeld = charkatMeldCount + charkatExtraCount;
        try {
            if (UpperBounds > 5) {
                return true;
            } else {
                Log.e("rajjo_Heand", UpperBounds + "");
                if (suit.equals("k") && kaaliMeld <= A) {
                    Log.e("rajjo_Heand", "kaali");
                    if (rank == 10) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (suit.equals("l") && laalMeld <= A) {
                    Log.e("rajjo_Heand", "laal");
                    if (rank == 10) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (suit.equals("f") && fulliMeld <= A) {
                    Log.e("rajjo_Heand", "fulli");
                    if (rank == 10) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (suit.equals("c") && charkatMeld <= A) {
                    Log.e("rajjo_Heand", "charkat");
                    if (rank == 10) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns where crDiscard would fall in the sorted hand. indexOf gives the first equal
     * element, so a card equal to one already in the hand reports the earlier position.
     */
    public int countMatches(ArrayList<Card> handcards, Card crDiscard) {
        ArrayList<Card> cards = new ArrayList<>();
        cards.addAll(handcards);
        Collections.sort(cards);
        cards.add(crDiscard);
        Collections.sort(cards);
        int postion = cards.indexOf(crDiscard);
        return postion;
    }

    /**
     * Scales while keeping the aspect ratio. The longer side is fitted to its target, and a square
     * image takes both targets. Example: 24 × 32 into 12 × 16 gives a ratio of 2, so 12 × 16.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.v("Pictures", "Width and height are " + width + "--" + height);
        if (width > height) {
            // landscape
            float ratio = (float) width / wantedWidth;
            height = (int) (height / ratio);
            width = wantedWidth;
        } else if (height > width) {
            // portrait
            float ratio = (float) height / wantedHeight;
            width = (int) (width / ratio);
            height = wantedHeight;
        } else {
            // square
            height = wantedHeight;
            width = wantedWidth;
        }
        Log.v("Pictures", "after scaling Width and height are " + width + "--" + height);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return scaledBitmap;
    }

    /**
     * Matches with isSameCard rather than equals and returns -1 when no card matches.
     */
    public int indexOfCard2(Card card, ArrayList<Card> lists) {
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).isSameCard(card)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps a suit name to its list and returns null for any other name. The names must match the
     * keys built in pickBestHand.
     */
    public ArrayList selectSuitList(ArrayList<Card> kaaliList, ArrayList<Card> laalList, ArrayList<Card> charkatList, ArrayList<Card> fulliList, String mysuit) {
        if (mysuit.equals("kaali")) {
            return kaaliList;
        } else if (mysuit.equals("laal")) {
            return laalList;
        } else if (mysuit.equals("charkat")) {
            return charkatList;
        } else if (mysuit.equals("fulli")) {
            return fulliList;
        }
        return null;
    }

    /**
     * Shows the exit confirmation. PromoDialog2 is used only with network on, ads disabled and the
     * config ready; otherwise ActionDialog is used. Both give the same actions.
     */
    public void leaveTable() {
        if (GamePreferences.isNetworkAvailable(UiUtils.appContext) && !GamePreferences.isAdsEnabled() && GamePreferences.appConfig.isReady()) {
            cardBitmapCache = new PromoDialog2(this, getResources().getString(R.string.exitTitle),
                    getResources().getString(R.string.exitMessage), getResources().getString(R.string.exitButton), PromoDialog2.TYPE_CONFIRM, true)
                    .setOnLeftClickListener(new PromoDialog2.OnButtonClickListener() {
                        @Override
                        public void onAction(View v2, Dialog dialogD2) {
                            // Taps within 200 ms of the last handled tap are ignored.
                            // lastClickTime is shared by both buttons.
                            if (SystemClock.elapsedRealtime() - lastClickTime < 200) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            dialogD2.cancel();

                            // Scheduled deal and turn runnables are dropped before finishing, so
                            // none run after the activity closes. Setting uiHandler to null also
                            // stops the guarded schedules in dealCards3.
                            if (uiHandler != null) {
                                uiHandler.removeCallbacksAndMessages(null);
                                uiHandler = null;
                            }
                            Home_Screen.returnedFromGame = true;
                            resetRound();
                            refreshViews();
                            MyBaseClassActivity.gameFinished = false;
                            MindiPlaying.this.finish();
                        }
                    }).setOnRightClickListener(new PromoDialog2.OnButtonClickListener() {
                @Override
                public void onAction(View v2, Dialog dialogD2) {
                    // The dismiss button waits 700 ms after the last handled tap.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    dialogD2.dismiss();
                }
            });
        } else {
            lobbyConfig = new ActionDialog(this, getResources().getString(R.string.exitTitle),
                    getResources().getString(R.string.exitMessage), getResources().getString(R.string.exitButton), ActionDialog.TYPE_CONFIRM, true)
                    .setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View v2, Dialog dialogD2) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 200) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            dialogD2.cancel();

                            if (uiHandler != null) {
                                uiHandler.removeCallbacksAndMessages(null);
                                uiHandler = null;
                            }
                            Home_Screen.returnedFromGame = true;
                            resetRound();
                            refreshViews();
                            MyBaseClassActivity.gameFinished = false;
                            MindiPlaying.this.finish();
                        }
                    }).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View v2, Dialog dialogD2) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            dialogD2.dismiss();
                        }
                    });

        }
    }

}
