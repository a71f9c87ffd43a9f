package cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Mindi's card view: an image of one card "suit-rank" (suits k, l, c, f; ranks 2 to 14, 14 the
 * ace). Cards sort by suit, then rank.
 */
public class Card extends ImageView implements Comparable<Card> {

    public enum HighlightColor {
        Green, Black, Yellow
    }

    /**
     * Two decks give two of each rank from ace down to 9, then one 8 per suit. Three decks give
     * three of each rank down to 9, then the first deck's four 8s plus k-8 and l-8.
     */
    public static final String[] FOUR_PLAYER_DECK = buildDeck(1, 52);
    public static final String[] ALT_FOUR_PLAYER_DECK = buildDeck(2, 52);
    public static final String[] LARGE_DECK = buildDeck(3, 78);

    private String cardString = "";
    private String suit = "";
    private int rank;
    private int cardHeight;
    private int cardWidth;
    private boolean faceShown;

    public Card(Context context) {
        super(context);
    }

    /** The size highest cards of the given decks: every ace, then every king, and so on down. */
    private static String[] buildDeck(int decks, int size) {
        String[] suits = {"k", "l", "c", "f"};
        String[] deck = new String[size];
        int i = 0;
        // size must be at most 52 times decks, or the rank runs below 2.
        for (int r = 14; i < size; r--) {
            for (int d = 0; d < decks; d++) {
                for (String s : suits) {
                    // size can run out partway through a rank, and then only that rank's first
                    // suits are kept.
                    if (i < size) deck[i++] = s + "-" + r;
                }
            }
        }
        return deck;
    }

    /**
     * card must be "suit-rank" with a whole-number rank, or split or parseInt throws. The call
     * always shows the face.
     */
    public void setCardImage(String card, int height, int width) {
        cardString = card;
        String[] parts = card.split("-");
        suit = parts[0];
        rank = Integer.parseInt(parts[1]);
        cardHeight = height;
        cardWidth = width;
        faceShown = true;
        refreshImage();
    }

    /**
     * setCardData, setImage, load, setCard and setCardFace all do the same as setCardImage.
     */
    public void setCardData(String card, int height, int width) {
        setCardImage(card, height, width);
    }

    public void setImage(String card, int height, int width) {
        setCardImage(card, height, width);
    }

    public void load(String card, int height, int width) {
        setCardImage(card, height, width);
    }

    public void setCard(String card, int height, int width) {
        setCardImage(card, height, width);
    }

    public void setCardFace(String card, int height, int width) {
        setCardImage(card, height, width);
    }

    public void showFace() {
        faceShown = true;
        refreshImage();
    }

    public void hideFace() {
        faceShown = false;
        refreshImage();
    }

    /** Draws the face (white, with rank and suit) or the back (plain red). */
    public void refreshImage() {
        // Before setCardImage the size is 0. The call still makes a 1×1 bitmap, since createBitmap
        // rejects a zero side.
        int w = Math.max(cardWidth, 1);
        int h = Math.max(cardHeight, 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (!faceShown) {
            canvas.drawColor(Color.rgb(150, 20, 20));
        } else {
            canvas.drawColor(Color.WHITE);
            // l and f are the red suits.
            paint.setColor(suit.equals("l") || suit.equals("f") ? Color.RED : Color.BLACK);
            paint.setTextSize(w / 3f);
            String[] names = {"J", "Q", "K", "A"};
            // Ranks 11 to 14 show as J, Q, K and A, so rank 13 of suit c draws "KC". The text
            // starts a tenth of the width in, with its baseline a third of the width down.
            canvas.drawText((rank > 10 ? names[rank - 11] : String.valueOf(rank)) + suit.toUpperCase(), w / 10f, w / 3f, paint);
        }
        setImageBitmap(bitmap);
    }

    public void refresh() {
        refreshImage();
    }

    public void prepareForTable() {
        showFace();
        clearHighlight();
    }

    public void highlight(PorterDuff.Mode mode, HighlightColor color) {
        // Black applies gray, so MULTIPLY darkens the card rather than blacking it out.
        int c = color == HighlightColor.Green ? Color.rgb(150, 255, 150)
                : color == HighlightColor.Yellow ? Color.rgb(255, 255, 150) : Color.GRAY;
        setColorFilter(c, mode);
    }

    /**
     * setHighlight and applyTint do the same as highlight. restoreColor and applyDefaultStyle do
     * the same as clearHighlight.
     */
    public void setHighlight(PorterDuff.Mode mode, HighlightColor color) {
        highlight(mode, color);
    }

    public void applyTint(PorterDuff.Mode mode, HighlightColor color) {
        highlight(mode, color);
    }

    public void clearHighlight() {
        clearColorFilter();
    }

    public void restoreColor() {
        clearHighlight();
    }

    public void applyDefaultStyle() {
        clearHighlight();
    }

    // MindiPlaying lays out the player's hand active or inactive, its faces shown either way.
    public void setActive() {
        setEnabled(true);
        showFace();
        clearHighlight();
    }

    // Only dims the card: MindiPlaying lays out the hand inactive on robots' turns and then hands
    // the playable cards their touch listener, which a disabled view would never call.
    public void setInactive() {
        showFace();
        highlight(PorterDuff.Mode.MULTIPLY, HighlightColor.Black);
    }

    // A touch on a card stops at it: one that has no listener (a card the rules refuse) plays
    // nothing, not the card that lies under it.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public String getSuit() {
        return suit;
    }

    public int getRank() {
        return rank;
    }

    public String getCardString() {
        return cardString;
    }

    public boolean isSameCard(Card other) {
        // Compares the "suit-rank" strings, so two copies of a card from a multi-deck deck count
        // as the same card.
        return other != null && cardString.equals(other.getCardString());
    }

    /** Same suit and at least the other's rank, so a card is "higher" than itself. */
    public boolean isHigherThan(Card other) {
        return suit.equals(other.getSuit()) && rank >= other.getRank();
    }

    /**
     * Every element must be a Card, or the cast throws. An empty list gives false.
     */
    public static boolean containsCard(ArrayList cards, Card card) {
        for (Object o : cards) {
            if (((Card) o).isSameCard(card)) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(ArrayList cards, Card card) {
        return containsCard(cards, card);
    }

    @Override
    public int compareTo(Card other) {
        // Suits order as strings (c, f, k, l), then by rank, so the ace sorts last in its suit.
        // Copies of one card compare equal.
        int bySuit = suit.compareTo(other.getSuit());
        return bySuit != 0 ? bySuit : rank - other.getRank();
    }
}
