package app.cards;

import app.resources.ResourceIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import utility.GamePreferences;

/**
 * Jute Patti's card: an image of one card "suit-rank" (suits k, l, f, c; ranks 1 to 13). The group
 * id is the card's pair index from RobotCardSorter, or GROUP_JOKER for an unpaired card of the
 * preview rank, or GROUP_NONE for an unpaired card. An unpaired card is the one the player must
 * throw (COMPULSORY_GROUP); the hand can go out when each unpaired card has an unpaired joker
 * (PURE_GROUP) to pair with.
 */
public class CardView extends ImageView {

    public static final int DEFAULT_SORT = 0;
    public static final int SORT_BY_RANK = 1;

    /** Above every pair index, so sorting by group puts jokers and then unpaired cards last. */
    public static final int GROUP_JOKER = 1000;
    public static final int GROUP_NONE = 1001;
    public static final int PURE_GROUP = GROUP_JOKER;
    public static final int COMPULSORY_GROUP = GROUP_NONE;

    public static final int PLAYER_ARRAY = 0;
    public static final int ROBOT_ARRAY = 1;
    public static final int JOKER_ARRAY = 2;

    private static final String[] SUITS = {"k", "l", "f", "c"};
    private static final int[] DECK_BACKS = {ResourceIds.deckBack1, ResourceIds.deckBack2,
            ResourceIds.deckBack3, ResourceIds.deckBack4, ResourceIds.deckBack5};

    /**
     * Filled only by buildDeck: 52 names, spades-style suit k first, ace to king, so index 13 is
     * "l-1".
     */
    public static ArrayList cardNames = new ArrayList();

    private String cardString = "";
    private String suit = "";
    private int rank;
    private int cardHeight;
    private int cardWidth;
    private int groupId;
    private int parentArray = PLAYER_ARRAY;

    public CardView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    /** Refills cardNames with the 52 cards. */
    public static void buildDeck() {
        // Cleared first so that a second call still leaves 52 names, not 104.
        cardNames.clear();
        for (String s : SUITS) {
            for (int r = 1; r <= 13; r++) {
                cardNames.add(s + "-" + r);
            }
        }
    }

    /** DEFAULT_SORT orders by suit, then rank; SORT_BY_RANK by rank, then suit. */
    public static void sortCards(final int mode, ArrayList cards) {
        Collections.sort(cards, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                CardView a = (CardView) o1;
                CardView b = (CardView) o2;
                // Suits compare as strings, so DEFAULT_SORT orders suits c, f, k, l, not in SUITS
                // order.
                int bySuit = a.suit.compareTo(b.suit);
                if (mode == DEFAULT_SORT && bySuit != 0) {
                    return bySuit;
                }
                // Equal ranks fall back to suit, so only the same card compares as 0.
                return a.rank != b.rank ? a.rank - b.rank : bySuit;
            }
        });
    }

    /** Sets the card and shows its face. */
    public void setCard(String card, int height, int width) {
        cardString = card;
        // The card must be "suit-rank", such as "k-12"; any other form throws here.
        String[] parts = card.split("-");
        suit = parts[0];
        rank = Integer.parseInt(parts[1]);
        cardHeight = height;
        cardWidth = width;
        showFront();
    }

    public void showFront() {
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
        // Hearts (l) and diamonds (c) are red.
        paint.setColor(suit.equals("l") || suit.equals("c") ? Color.RED : Color.BLACK);
        paint.setTextSize(w / 3f);
        String[] names = {"A", "J", "Q", "K"};
        // Ranks 11 to 13 index J, Q and K: rank 12 gives names[2], "Q".
        String label = rank == 1 ? names[0] : rank > 10 ? names[rank - 10] : String.valueOf(rank);
        String symbol = suit.equals("k") ? "\u2660" : suit.equals("l") ? "\u2665" : suit.equals("f") ? "\u2663" : "\u2666";
        canvas.drawText(label, w / 10f, w / 3f, paint);
        canvas.drawText(symbol, w / 10f, w * 2 / 3f, paint);
        paint.setTextSize(w / 2f);
        canvas.drawText(symbol, w / 3f, h * 3 / 4f, paint);
        setImageBitmap(bitmap);
    }

    /** Shows the stored deck-back choice. */
    public void showBack() {
        int back = GamePreferences.getDeckBackIndex();
        // A stored index outside 0 to 4 falls back to the first back.
        setImageResource(DECK_BACKS[back >= 0 && back < DECK_BACKS.length ? back : 0]);
    }

    public String getSuit() {
        return suit;
    }

    public int getRank() {
        return rank;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /** Which list the card is in: a hand (PLAYER_ARRAY), a covered pile card (ROBOT_ARRAY) or the preview. */
    public void setParentArray(int parentArray) {
        this.parentArray = parentArray;
    }

    @Override
    public String toString() {
        return cardString;
    }
}
