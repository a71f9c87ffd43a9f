package rummy.meld;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.resources.ResourceIds;

import utility.GamePreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One playing card of 13-card rummy (and of Hi-Lo), shown as an image view. A card is named
 * "suit-rank": suits k, l, f and c with ranks 1 (ace) to 13, and the printed jokers j-21 and j-22.
 * Its face is the drawable of the same name with '_' for '-' (k_1 ... c_13, j_21, j_22).
 */
public class Card extends ImageView {
    private static final int SUIT_K = 0;
    private static final int SUIT_L = 1;
    private static final int SUIT_F = 2;
    private static final int SUIT_C = 3;
    /** Suit number of the printed jokers. */
    public static final int WILD_SUIT = 4;
    /**
     * JOKER_SUIT, SUIT_JOKER and SPECIAL_SUIT all equal WILD_SUIT, 4. setCardData gives this value
     * to every "j" card.
     */
    public static final int JOKER_SUIT = WILD_SUIT;
    public static final int SUIT_JOKER = WILD_SUIT;
    public static final int SPECIAL_SUIT = WILD_SUIT;
    /**
     * Index i holds suit number i, so SUIT_VALUES[suitInt] == suitInt for suits 0 to 4.
     */
    public static final int[] SUIT_VALUES = {SUIT_K, SUIT_L, SUIT_F, SUIT_C, WILD_SUIT};

    public static final int SORT_BY_RANK = 0;
    public static final int SORT_BY_TEMP_RANK = 1;
    public static final int SORT_BY_SUIT_RANK = 2;
    public static final int SORT_BY_SUIT_TEMP_RANK = 3;
    /**
     * Aliases of the four sort modes. sort() treats any other value as SORT_BY_RANK.
     */
    public static final int RANK_ORDER = SORT_BY_RANK;
    public static final int SORT_FOR_SETS = SORT_BY_RANK;
    public static final int SORT_ACE_HIGH = SORT_BY_TEMP_RANK;
    public static final int SORT_BY_SUIT = SORT_BY_SUIT_RANK;
    public static final int SORT_FOR_RUNS = SORT_BY_SUIT_RANK;
    public static final int SORT_DEAD = SORT_BY_SUIT_RANK;
    public static final int SORT_ORDER = SORT_BY_SUIT_RANK;
    public static final int sortKey = SORT_BY_SUIT_RANK;

    /** Where a card lies. Cards on the closed pile and in an opponent's hand show their back. */
    private static final int PARENT_DECK = 0;
    private static final int PARENT_OPPONENT = 1;
    public static final int PARENT_HAND = 2;
    public static final int PARENT_SELECTED = 3;
    public static final int PARENT_DISCARD = 4;
    public static final int PARENT_DISCARD_WILD = 5;
    public static final int PARENT_TRUMP = 6;
    public static final int PARENT_CENTER = 7;
    public static final int PARENT_OPEN = 8;
    public static final int USER_HAND = PARENT_HAND;
    public static final int userParent = PARENT_HAND;
    public static final int opponentParent = PARENT_OPPONENT;
    public static final int openPile = PARENT_OPEN;

    /** Group types that MeldFinder marks on a robot's cards. */
    public static final int DEFAULT_GROUP = 0;
    public static final int GROUP_EXTRA = 1;
    public static final int GROUP_MELD = 2;

    /**
     * This must stay declared above ALL_CARDS. Static fields initialise in order, and buildDeck
     * reads this array. The order also fixes the suit numbers: k=0, l=1, f=2, c=3.
     */
    private static final String[] SUIT_NAMES = {"k", "l", "f", "c"};
    /** The 52 cards of one deck. */
    public static final String[] ALL_CARDS = buildDeck();
    /**
     * This is the same array object as ALL_CARDS, so writing through either changes both.
     */
    public static final String[] CARD_NAMES = ALL_CARDS;
    /** The two decks and two printed jokers a 13-card game deals from, shuffled by reset(). */
    public static ArrayList cardNames = new ArrayList();

    /**
     * showBack indexes this with GamePreferences.getBetAmount(). A value outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] CARD_BACKS = {ResourceIds.cardBack1, ResourceIds.cardBack2, ResourceIds.cardBack3, ResourceIds.cardBack4, ResourceIds.cardBack5};
    public static final int[] deckImages = {ResourceIds.deckBack1, ResourceIds.deckBack2, ResourceIds.deckBack3, ResourceIds.deckBack4, ResourceIds.deckBack5};

    private String cardName = "";
    private String suit = "";
    private int suitInt;
    private int rank;
    private int groupId;
    private int groupType = DEFAULT_GROUP;
    private int uniqueId;
    /**
     * Starts as PARENT_DECK, so resetState shows the back until setParentArray moves the card.
     */
    private int parentArray = PARENT_DECK;
    private int cardHeight;
    private int cardWidth;

    public Card(Context context) {
        super(context);
    }

    public Card(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static String[] buildDeck() {
        String[] names = new String[52];
        int i = 0;
        for (String s : SUIT_NAMES) {
            for (int r = 1; r <= 13; r++) {
                // The deck runs suit by suit, ace to king: index 0 is k-1, index 13 is l-1 and
                // index 51 is c-13.
                names[i++] = s + "-" + r;
            }
        }
        return names;
    }

    /** Fills cardNames with two decks and the jokers j-21 and j-22 (106 cards) in a new random order. */
    public static void reset() {
        // Builds a new list each time, so a list taken from an earlier deal keeps its old
        // contents.
        cardNames = new ArrayList();
        for (int d = 0; d < 2; d++) {
            Collections.addAll(cardNames, ALL_CARDS);
        }
        cardNames.add("j-21");
        cardNames.add("j-22");
        // Every card appears twice, so two cards can share a name. uniqueId tells them apart in
        // isSameCard.
        Collections.shuffle(cardNames);
    }

    public static void sort(int mode, ArrayList cards) {
        // The list must hold only Card objects. Any other element throws ClassCastException in
        // compare.
        Collections.sort((ArrayList<Card>) cards, new Comparator<Card>() {
            @Override
            public int compare(Card a, Card b) {
                // Suits are -1 to 4 and ranks 1 to 14, so these differences cannot overflow and
                // subtraction orders them correctly.
                int bySuit = a.getSuitInt() - b.getSuitInt();
                int byRank = a.getRank() - b.getRank();
                int byTempRank = a.getTempRank() - b.getTempRank();
                switch (mode) {
                    case SORT_BY_TEMP_RANK:
                        // With temp ranks the ace counts as 14, so Q(12), K(13), A(1 as 14) sort
                        // as a run.
                        return byTempRank != 0 ? byTempRank : bySuit;
                    case SORT_BY_SUIT_RANK:
                        return bySuit != 0 ? bySuit : byRank;
                    case SORT_BY_SUIT_TEMP_RANK:
                        return bySuit != 0 ? bySuit : byTempRank;
                    default:
                        return byRank != 0 ? byRank : bySuit;
                }
            }
        });
    }

    public static void sortCards(int mode, ArrayList cards) {
        sort(mode, cards);
    }

    public static void setGroupType(int type, ArrayList cards) {
        // Marks every card in the list with the same group type.
        for (Object card : cards) {
            ((Card) card).groupType = type;
        }
    }

    public static void assignGroup(int type, ArrayList cards) {
        setGroupType(type, cards);
    }

    /** Sets the card's name and size and shows its face. */
    public void setCardData(String name, int height, int width) {
        // name must be "suit-rank". Without a '-', indexOf gives -1 and substring throws. A rank
        // that is not an int throws NumberFormatException. An unknown suit gets suitInt -1, which
        // sorts before k.
        cardName = name;
        suit = name.substring(0, name.indexOf('-'));
        rank = Integer.parseInt(name.substring(name.indexOf('-') + 1));
        suitInt = suit.equals("j") ? WILD_SUIT : java.util.Arrays.asList(SUIT_NAMES).indexOf(suit);
        cardHeight = height;
        cardWidth = width;
        showFace();
    }

    public void setImage(String name, int height, int width) {
        setCardData(name, height, width);
    }

    public void setFace(String name, int height, int width) {
        setCardData(name, height, width);
    }

    public void setCard(String name, int height, int width) {
        setCardData(name, height, width);
    }

    public void showFace() {
        // getIdentifier returns 0 when no drawable has the name, for example "x_5".
        setImageResource(getResources().getIdentifier(cardName.replace('-', '_'), "drawable", getContext().getPackageName()));
    }

    public void showBack() {
        setImageResource(CARD_BACKS[GamePreferences.getBetAmount()]);
    }

    public void showFront() {
        showFace();
    }

    public void faceUp() {
        showFace();
    }

    public void faceDown() {
        showBack();
    }

    public void resetPosition() {
        showFace();
    }

    /** Shows the back on the closed pile and in an opponent's hand, the face anywhere else. */
    public void resetState() {
        if (parentArray == PARENT_DECK || parentArray == PARENT_OPPONENT) {
            showBack();
        } else {
            showFace();
        }
    }

    public void refreshView() {
        resetState();
    }

    /** The same card of the same deck. */
    public boolean isSameCard(Card card) {
        // Both uniqueId and name must match, because with two decks equal names alone do not pick
        // out one card.
        return card != null && card.uniqueId == uniqueId && card.cardName.equals(cardName);
    }

    public boolean isSameAs(Card card) {
        return isSameCard(card);
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardParams() {
        return cardName;
    }

    public int getRank() {
        return rank;
    }

    /** The rank with the ace above the king (14), for runs such as Q-K-A. */
    public int getTempRank() {
        // Example: rank 1 gives 14 and rank 13 stays 13.
        return rank == 1 ? 14 : rank;
    }

    public String getSuit() {
        return suit;
    }

    public int getSuitInt() {
        return suitInt;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setParentArray(int parentArray) {
        this.parentArray = parentArray;
    }

    public int get_BlindWidthUser() {
        return cardWidth;
    }

    public int get_BlindHeightUser() {
        return cardHeight;
    }

    /** The fields JsonConverter.cardFromJson reads back. */
    public JSONObject getJsonObject() {
        // A failed put is only logged. The object is still returned with the fields put before it.
        JSONObject json = new JSONObject();
        try {
            json.put("name", cardName);
            json.put("height", cardHeight);
            json.put("width", cardWidth);
            json.put("groupId", groupId);
            json.put("uniqueId", uniqueId);
            json.put("parentArray", parentArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return cardName;
    }
}
