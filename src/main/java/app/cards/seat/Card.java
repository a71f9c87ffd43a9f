package app.cards.seat;

import app.resources.ResourceIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import utility.GamePreferences;

/**
 * Dhumbal's card: an image of one card "suit-rank" (suits k, l, c, f; ranks 1 to 13, the ace is 1,
 * so a hand's points are the sum of its ranks). raise() shows the face, resetState() the back,
 * which follows the stored deck-back choice.
 */
public class Card extends ImageView {

    public static final int BY_SUIT = 0;
    public static final int BY_RANK_ASC = 1;
    public static final int BY_RANK_DESC = 2;
    /** layoutCards orders: the local hand by suit, every other list by rank. */
    public static final int STATE_FACE_UP = BY_SUIT;
    public static final int STATE_FACE_DOWN = BY_RANK_ASC;

    private static final String[] SUITS = {"k", "l", "c", "f"};
    private static final int[] CARD_BACKS = {ResourceIds.card_back_1, ResourceIds.card_back_2,
            ResourceIds.card_back_3, ResourceIds.card_back_4, ResourceIds.card_back_5};

    /**
     * Built once when the class loads, in the order k, l, c, f, ace to king, so CARD_NAMES[13] is
     * "l-1".
     */
    public static final String[] CARD_NAMES = buildNames();

    private String cardString = "";
    private String suit = "";
    private int rank;
    private int cardHeight;
    private int cardWidth;
    private boolean faceShown = true;

    public Card(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    private static String[] buildNames() {
        String[] names = new String[52];
        int i = 0;
        for (String s : SUITS) {
            for (int r = 1; r <= 13; r++) {
                names[i++] = s + "-" + r;
            }
        }
        return names;
    }

    /** Faces are drawn when shown, so there is nothing to load ahead. */
    public static void preloadAssets() {
    }

    public static void sortCards(final int mode, ArrayList cards) {
        Collections.sort(cards, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                Card a = (Card) o1;
                Card b = (Card) o2;
                // BY_SUIT uses the SUITS order k, l, c, f, not string order.
                if (mode == BY_SUIT && a.getSuitInt() != b.getSuitInt()) {
                    return a.getSuitInt() - b.getSuitInt();
                }
                // BY_RANK_DESC reverses only the rank. Equal ranks still go by ascending suit.
                int byRank = mode == BY_RANK_DESC ? b.rank - a.rank : a.rank - b.rank;
                return byRank != 0 ? byRank : a.getSuitInt() - b.getSuitInt();
            }
        });
    }

    public static void layoutCards(int state, ArrayList cards) {
        sortCards(state, cards);
    }

    public void load(String card, int height, int width) {
        cardString = card;
        String[] parts = card.split("-");
        suit = parts[0];
        rank = Integer.parseInt(parts[1]);
        cardHeight = height;
        cardWidth = width;
        // load always shows the face, even on a card that was showing its back.
        faceShown = true;
        refresh();
    }

    public void setCardImage(String card, int height, int width) {
        load(card, height, width);
    }

    /** Takes over the other card's face, keeping this card's size. */
    public void setCardData(Card other) {
        // Passes this card's own size, so the other card's face is redrawn to fit this view.
        load(other.getCardString(), cardHeight, cardWidth);
    }

    /** Shows the face. */
    public void raise() {
        faceShown = true;
        refresh();
    }

    /** Shows the back and drops any highlight. */
    public void resetState() {
        // The flag is set before refresh so that refresh draws the back.
        faceShown = false;
        clearHighlight();
        refresh();
    }

    /** Marks a pile card that may be taken. */
    public void enableTouch() {
        // MULTIPLY tints the card image toward yellow. clearHighlight removes the tint.
        setColorFilter(Color.rgb(255, 255, 170), PorterDuff.Mode.MULTIPLY);
    }

    public void clearHighlight() {
        clearColorFilter();
    }

    public void resetSelection() {
        clearHighlight();
    }

    /** Draws the face (white, rank and suit) or sets the chosen back image. */
    public void refresh() {
        if (!faceShown) {
            int back = GamePreferences.getBetAmount();
            // A stored value outside 0 to 4 falls back to the first back.
            setImageResource(CARD_BACKS[back >= 0 && back < CARD_BACKS.length ? back : 0]);
            return;
        }
        // createBitmap rejects a zero size, so a card not yet sized is drawn at 1 px.
        int w = Math.max(cardWidth, 1);
        int h = Math.max(cardHeight, 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, 0, w - 1, h - 1, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(suit.equals("l") || suit.equals("c") ? Color.RED : Color.BLACK);
        paint.setTextSize(w / 3f);
        String[] names = {"A", "J", "Q", "K"};
        // Ranks 11 to 13 index J, Q and K: rank 13 gives names[3], "K".
        String label = rank == 1 ? names[0] : rank > 10 ? names[rank - 10] : String.valueOf(rank);
        // Indexed by getSuitInt, so c draws a diamond and f a club.
        String[] symbols = {"\u2660", "\u2665", "\u2666", "\u2663"};
        canvas.drawText(label, w / 10f, w / 3f, paint);
        canvas.drawText(symbols[getSuitInt()], w / 10f, w * 2 / 3f, paint);
        paint.setTextSize(w / 2f);
        canvas.drawText(symbols[getSuitInt()], w / 3f, h * 3 / 4f, paint);
        setImageBitmap(bitmap);
    }

    public String getSuit() {
        return suit;
    }

    /** 0 spades (k), 1 hearts (l), 2 diamonds (c), 3 clubs (f). */
    public int getSuitInt() {
        for (int i = 0; i < SUITS.length; i++) {
            if (SUITS[i].equals(suit)) {
                return i;
            }
        }
        // An unknown suit, including the empty suit before load, counts as spades (0).
        return 0;
    }

    public int getRank() {
        return rank;
    }

    public String getCardString() {
        return cardString;
    }

    public boolean isSameCard(Card other) {
        // Compares by card string, not by identity, so two views of one card match.
        return other != null && cardString.equals(other.getCardString());
    }

    @Override
    public String toString() {
        return cardString;
    }
}
