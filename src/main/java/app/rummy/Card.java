package app.rummy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.UiUtils;
import app.resources.ResourceIds;

import utility.GamePreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * One card of 21 card rummy, shown as a frame holding the card image. A card is named
 * "suit-rank": suits k, l, f and c with ranks 1 (ace) to 13, and the printed jokers j-21. Its face
 * is the drawable of the same name with '_' for '-' (k_1 ... c_13, j_21). The game deals from
 * three decks with one printed joker each.
 *
 * The statics hold the rules the robots play by, on the checks of CardVerifier: a tunnela is
 * three identical cards, a pure sequence three cards of one suit in a row (A-2-3 or Q-K-A), a
 * dublee two identical cards. Once a seat has seen the tiplu (CardSlots.getCurrentCard()), the
 * cards of the tiplu's rank and the poplu and jhiplu (CardSlots next and previous cards) are wild
 * for it, like the printed jokers.
 */
public class Card extends FrameLayout {
    public static final int SUIT_K = 0;
    public static final int SUIT_L = 1;
    public static final int SUIT_F = 2;
    public static final int SUIT_C = 3;
    public static final int JOKER_SUIT = 4;
    public static final int jokerSuit = JOKER_SUIT;
    // The five suits in the order of the suit icons a seat's group list shows.
    public static final int FIRST_SUIT = SUIT_K;
    public static final int SECOND_SUIT = SUIT_L;
    public static final int THIRD_SUIT = SUIT_F;
    public static final int FOURTH_SUIT = SUIT_C;
    public static final int FIFTH_SUIT = JOKER_SUIT;

    // Marks a card can carry: none, the ribbon of a card laid in a group, the cap and ribbon of
    // the tiplu.
    public static final int CAP_NONE = 0;
    public static final int RIBBON_CAP = 1;
    public static final int capAndRibbin = 2;
    // The score card's ribbons: a seat that has seen the maal, and one that has not.
    public static final int RIBBON_MAAL_SEEN = capAndRibbin;
    public static final int RIBBON_DEFAULT = RIBBON_CAP;
    // The suits by their names: k kaali, l laal, f fuli, c chokat.
    public static final int SPADES = SUIT_K;
    public static final int HEARTS = SUIT_L;
    public static final int CLUBS = SUIT_F;
    public static final int DIAMONDS = SUIT_C;

    /**
     * The array index is suitInt: k 0, l 1, f 2, c 3, matching the SUIT_ constants.
     */
    private static final String[] SUIT_NAMES = {"k", "l", "f", "c"};
    /**
     * Three decks, each of 4 suits times 13 ranks plus one joker: 3 × 53 = 159 names, ordered by
     * deck, then suit, then rank.
     */
    public static final String[] cardNames = buildDecks(3);
    /**
     * Indexed by GamePreferences.getCardBackIndex(), which must be 0 to 4.
     */
    public static final int[] cardBacks = {ResourceIds.cardBack1, ResourceIds.cardBack2, ResourceIds.cardBack3, ResourceIds.cardBack4, ResourceIds.cardBack5};

    // Keys of the meld map that findGroupMap returns.
    private static final int TUNNELAS = 0;
    private static final int PURE_SEQUENCES = 1;
    private static final int JOKER_MELDS = 2;

    private final ImageView image;
    private String cardName = "";
    private String suit = "";
    private int suitInt;
    private int rank;
    /**
     * Stays -1 until set. equals and hashCode use it, so every dealt card needs a distinct id.
     */
    private int uniqueId = -1;
    private int groupId;
    private int cardHeight;
    private int cardWidth;
    private boolean faceShown = true;

    public Card(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static String[] buildDecks(int decks) {
        ArrayList<String> names = new ArrayList<>();
        for (int d = 0; d < decks; d++) {
            for (String s : SUIT_NAMES) {
                for (int r = 1; r <= 13; r++) {
                    names.add(s + "-" + r);
                }
            }
            names.add("j-21");
        }
        return names.toArray(new String[0]);
    }

    /** Sets the card's name and size and shows its face. */
    public void setCardImage(String name, int height, int width) {
        cardName = name;
        // The part before '-' is the suit and the rest the rank: "l-12" gives suit 1, rank 12, and
        // "j-21" gives the joker suit with rank 21. A name with no '-' or a non-numeric rank
        // throws.
        setSuit(name.substring(0, name.indexOf('-')));
        rank = Integer.parseInt(name.substring(name.indexOf('-') + 1));
        cardHeight = height;
        cardWidth = width;
        showFace();
    }

    public void setImage(String name, int height, int width) {
        setCardImage(name, height, width);
    }

    public void showFace() {
        faceShown = true;
        // getIdentifier returns 0 when no drawable has the name, so a name must map to k_1 to c_13
        // or j_21.
        image.setImageResource(getResources().getIdentifier(cardName.replace('-', '_'), "drawable", getContext().getPackageName()));
    }

    public void showBack() {
        faceShown = false;
        image.setImageResource(cardBacks[GamePreferences.getCardBackIndex()]);
    }

    /** Turns the card over. */
    public void flip() {
        if (faceShown) {
            showBack();
        } else {
            showFace();
        }
    }

    /** Shows the face again, for a card whose rank or suit was changed after it was drawn. */
    public void refresh() {
        // Rebuilds the name from the current suit and rank, so a changed rank shows its own face.
        cardName = suit + "-" + rank;
        showFace();
    }

    public void setCapAndRibbin(int mark) {
        // The tiplu's mark is a stronger gold tint; the group ribbon is a faint white one.
        setForeground(mark == CAP_NONE ? null : new ColorDrawable(mark == capAndRibbin ? Color.argb(60, 255, 200, 0) : Color.argb(30, 255, 255, 255)));
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /** The rank with the ace above the king (14), for A-K-Q runs. */
    public int getTempRank() {
        // Ace 1 becomes 14, so Q-K-A compares as 12, 13, 14.
        return rank == 1 ? 14 : rank;
    }

    public String getSuit() {
        return suit;
    }

    public void setSuit(String suit) {
        this.suit = suit;
        // An unknown suit letter gets -1 from indexOf; "j" gets 4.
        suitInt = suit.equals("j") ? JOKER_SUIT : java.util.Arrays.asList(SUIT_NAMES).indexOf(suit);
    }

    public int getSuitInt() {
        return suitInt;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getCardString() {
        return suit + "-" + rank;
    }

    public String getImageId() {
        return getCardString();
    }

    /** Same rank and suit: the other copies of this card in the three decks. */
    public boolean isSameCard(Card card) {
        // Ignores uniqueId, so the copies from all three decks match. A null card never matches.
        return card != null && card.rank == rank && card.suitInt == suitInt;
    }

    public boolean isSame(Card card) {
        return isSameCard(card);
    }

    public boolean matches(Card card) {
        return isSameCard(card);
    }

    /** The same physical card (or a copy of it): same unique id, rank and suit. */
    @Override
    public boolean equals(Object o) {
        // The contains and removeAll calls in the meld code use this. If several cards share an id
        // (for example the default -1), removing one copy removes every card equal to it.
        return o instanceof Card && ((Card) o).uniqueId == uniqueId && isSameCard((Card) o);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal cards share a uniqueId.
        return uniqueId;
    }

    @Override
    public String toString() {
        return getCardString();
    }

    /** A new card with this card's name, id, group and size, not attached to any view. */
    public Card createCopy(Context context) {
        // The copy keeps the uniqueId, so it equals the original. Its face is shown even if the
        // original shows its back.
        Card copy = new Card(context);
        copy.cardName = cardName;
        copy.setSuit(suit);
        copy.rank = rank;
        copy.uniqueId = uniqueId;
        copy.groupId = groupId;
        copy.cardHeight = cardHeight;
        copy.cardWidth = cardWidth;
        copy.showFace();
        return copy;
    }

    public static ArrayList<Card> copyCards(ArrayList cards) {
        ArrayList<Card> copies = new ArrayList<>();
        for (Object card : cards) {
            // Each copy is built with its own card's context. Any element that is not a Card
            // throws ClassCastException.
            copies.add(((Card) card).createCopy(((Card) card).getContext()));
        }
        return copies;
    }

    // ----- sorting -----

    private static void sortBy(ArrayList cards, final boolean aceHigh, final boolean descending, final boolean bySuitFirst) {
        Collections.sort((ArrayList<Card>) cards, new Comparator<Card>() {
            @Override
            public int compare(Card a, Card b) {
                // Plain subtraction: suits are -1 to 4 and ranks 1 to 21, so it cannot overflow.
                // Collections.sort is stable, so full ties keep their input order.
                int bySuit = a.getSuitInt() - b.getSuitInt();
                int byRank = aceHigh ? a.getTempRank() - b.getTempRank() : a.getRank() - b.getRank();
                if (descending) {
                    byRank = -byRank;
                }
                if (bySuitFirst) {
                    return bySuit != 0 ? bySuit : byRank;
                }
                return byRank != 0 ? byRank : bySuit;
            }
        });
    }

    /** Highest rank first, ace low. */
    public static void sortByRank(ArrayList cards) {
        sortBy(cards, false, true, false);
    }

    /** Highest rank first, ace high. */
    public static void sortByTempRank(ArrayList cards) {
        sortBy(cards, true, true, false);
    }

    public static void sortAceHigh(ArrayList cards) {
        sortByTempRank(cards);
    }

    public static void sortForPureSequence(ArrayList cards) {
        sortByRank(cards);
    }

    public static void sortForAkqSequence(ArrayList cards) {
        sortByTempRank(cards);
    }

    /** By suit, then lowest rank first: the order a hand is laid out in. */
    public static void sortCards(ArrayList cards) {
        // For example l-3, k-7, k-2 sorts to k-2, k-7, l-3.
        sortBy(cards, false, false, true);
    }

    /** A run of one suit, with or without wild cards. */
    public static boolean isSequence(ArrayList cards) {
        return CardVerifier.isPureSequenceForBottom(cards) || CardVerifier.isAkqPureSequence(cards)
                || CardVerifier.isValidSequenceHand(cards) || CardVerifier.isValidTempSequenceHand(cards);
    }

    public static void sortSequence(ArrayList cards) {
        sortCards(cards);
    }

    // ----- jokers -----

    /** A printed joker, or a card of the tiplu's rank, or the poplu or jhiplu. */
    public static boolean isWildCard(Card card) {
        if (card.getSuitInt() == JOKER_SUIT) {
            return true;
        }
        Card tiplu = CardSlots.getCurrentCard();
        // With no tiplu, only printed jokers are wild. The rank test ignores suit: with tiplu l-5,
        // every 5 is wild. The poplu and jhiplu must match in both rank and suit.
        return tiplu != null && (card.getRank() == tiplu.getRank() || card.matches(CardSlots.getNextCard()) || card.matches(CardSlots.getPrevCard()));
    }

    /** The wild cards among the cards for the seat: printed jokers, and the tiplu's cards once the seat has seen it. */
    public static ArrayList getJokers(ArrayList cards, int seat) {
        // A seat with no entry in UiUtils.players is treated as having seen the tiplu.
        boolean seen = UiUtils.players.size() <= seat || UiUtils.players.get(seat).isTipluShown();
        ArrayList jokers = new ArrayList();
        for (Object o : cards) {
            Card card = (Card) o;
            if (card.getSuitInt() == JOKER_SUIT || (seen && isWildCard(card))) {
                jokers.add(card);
            }
        }
        return jokers;
    }

    // ----- the robots' melds -----

    /** Dublees: pairs of identical cards, each card in one pair at most. */
    public static ArrayList findGroups(ArrayList cards) {
        ArrayList<ArrayList> pairs = new ArrayList<>();
        ArrayList<Card> left = new ArrayList<>(cards);
        sortCards(left);
        // Sorting puts identical cards next to each other. The i++ skips the paired card, so three
        // copies give one pair plus one leftover.
        for (int i = 0; i + 1 < left.size(); i++) {
            // Printed jokers are never paired.
            if (left.get(i).getSuitInt() != JOKER_SUIT && left.get(i).isSameCard(left.get(i + 1))) {
                ArrayList pair = new ArrayList();
                pair.add(left.get(i));
                pair.add(left.get(i + 1));
                pairs.add(pair);
                i++;
            }
        }
        return pairs;
    }

    /** The dublees a seat playing for dublees shows. */
    public static ArrayList findMelds(ArrayList cards) {
        return findGroups(cards);
    }

    /**
     * The melds in the cards, each card in one meld at most: tunnelas, then pure sequences and,
     * once the seat has seen the tiplu, melds of three that use a wild card.
     */
    public static HashMap findGroupMap(boolean tipluShown, ArrayList cards, int seat) {
        HashMap<Integer, ArrayList<ArrayList>> map = new HashMap<>();
        ArrayList<Card> left = new ArrayList<>(cards);
        // Order matters: tunnelas take their cards first, pure sequences come from what is left,
        // and joker melds from the rest.
        map.put(TUNNELAS, takeMelds(left, true));
        map.put(PURE_SEQUENCES, takeMelds(left, false));
        // Key 2 is absent when the tiplu has not been shown, so callers must not expect all three
        // keys.
        if (tipluShown) {
            map.put(JOKER_MELDS, takeJokerMelds(left, seat));
        }
        return map;
    }

    public static HashMap groupMelds(boolean tipluShown, ArrayList cards, int seat) {
        return findGroupMap(tipluShown, cards, seat);
    }

    // Takes tunnelas (identical) or pure sequences of three out of the cards.
    private static ArrayList<ArrayList> takeMelds(ArrayList<Card> left, boolean identical) {
        ArrayList<ArrayList> melds = new ArrayList<>();
        // Greedy: it takes the first meld found, so the result need not be the most cards
        // possible.
        ArrayList meld = findMeld(left, identical);
        while (meld != null) {
            melds.add(meld);
            left.removeAll(meld);
            meld = findMeld(left, identical);
        }
        return melds;
    }

    private static ArrayList findMeld(ArrayList<Card> cards, boolean identical) {
        for (int i = 0; i < cards.size(); i++) {
            for (int j = i + 1; j < cards.size(); j++) {
                // Skips pairs that cannot share a meld before trying any third card.
                if (!mayMeld(cards.get(i), cards.get(j))) {
                    continue;
                }
                for (int k = j + 1; k < cards.size(); k++) {
                    if (!mayMeld(cards.get(i), cards.get(k)) || !mayMeld(cards.get(j), cards.get(k))) {
                        continue;
                    }
                    ArrayList meld = new ArrayList();
                    meld.add(cards.get(i));
                    meld.add(cards.get(j));
                    meld.add(cards.get(k));
                    if (identical ? CardVerifier.isValidTripleSet(meld)
                            : !CardVerifier.isValidTripleSet(meld) && (CardVerifier.isPureSequenceForBottom(meld) || CardVerifier.isAkqPureSequence(meld))) {
                        return meld;
                    }
                }
            }
        }
        return null;
    }

    // Two natural cards that can stand in one meld of three: the same rank, or the same suit
    // within two ranks (ace low or high).
    private static boolean mayMeld(Card a, Card b) {
        if (a.getSuitInt() == JOKER_SUIT || b.getSuitInt() == JOKER_SUIT) {
            return false;
        }
        // k-12 and k-1 differ by 11 in rank, but their temp ranks 12 and 14 differ by 2, so they
        // may meld.
        return a.getRank() == b.getRank() || (a.getSuitInt() == b.getSuitInt()
                && (Math.abs(a.getRank() - b.getRank()) <= 2 || Math.abs(a.getTempRank() - b.getTempRank()) <= 2));
    }

    // Melds of three of one wild card with two naturals that form a set or a sequence with it.
    private static ArrayList<ArrayList> takeJokerMelds(ArrayList<Card> left, int seat) {
        ArrayList<ArrayList> melds = new ArrayList<>();
        // Wild cards are taken from what remains after tunnelas and pure sequences, so a wild card
        // already in one of those is not reused.
        ArrayList<Card> jokers = getJokers(left, seat);
        ArrayList<Card> naturals = new ArrayList<>(left);
        naturals.removeAll(jokers);
        for (Card joker : jokers) {
            ArrayList found = null;
            // Each wild card gets at most one meld; the first valid pair of naturals wins.
            for (int i = 0; i < naturals.size() && found == null; i++) {
                for (int j = i + 1; j < naturals.size() && found == null; j++) {
                    if (!mayMeld(naturals.get(i), naturals.get(j))) {
                        continue;
                    }
                    ArrayList meld = new ArrayList();
                    meld.add(naturals.get(i));
                    meld.add(naturals.get(j));
                    meld.add(joker);
                    if (CardVerifier.isValidAnyHand(meld)) {
                        found = meld;
                    }
                }
            }
            if (found != null) {
                melds.add(found);
                naturals.removeAll(found);
                // Removed from both lists, so later wild cards and the caller's list no longer see
                // these cards.
                left.removeAll(found);
            }
        }
        return melds;
    }

    /**
     * Cards with no partner: no copy, no card of the same rank and no card of the same suit within
     * two ranks. Wild cards the seat may use are never loose.
     */
    public static ArrayList findLooseCards(ArrayList cards, int seat) {
        ArrayList loose = new ArrayList();
        ArrayList jokers = getJokers(cards, seat);
        for (Object o : cards) {
            Card card = (Card) o;
            if (jokers.contains(card)) {
                continue;
            }
            boolean partner = false;
            for (Object o2 : cards) {
                Card other = (Card) o2;
                // The reference test skips only the card itself, so an identical copy counts as a
                // partner.
                if (other != card && mayMeld(card, other)) {
                    partner = true;
                    break;
                }
            }
            if (!partner) {
                loose.add(card);
            }
        }
        return loose;
    }

    /** Whether the seat's melds and dublees hold more cards with the card than without it. */
    public static boolean isChooseCardFromThrownCards(int seat, Card card) {
        // Works on a copy, so the seat's own card list is not changed.
        ArrayList hand = new ArrayList(UiUtils.players.get(seat).getCards());
        boolean tipluShown = UiUtils.players.get(seat).isTipluShown();
        int without = countMeldCards(tipluShown, hand, seat);
        hand.add(card);
        // Strictly more: a card that only swaps one meld for another is not chosen.
        return countMeldCards(tipluShown, hand, seat) > without;
    }

    private static int countMeldCards(boolean tipluShown, ArrayList cards, int seat) {
        int count = 0;
        ArrayList left = new ArrayList(cards);
        HashMap<Integer, ArrayList<ArrayList>> map = findGroupMap(tipluShown, cards, seat);
        for (ArrayList<ArrayList> melds : map.values()) {
            for (ArrayList meld : melds) {
                count += meld.size();
                left.removeAll(meld);
            }
        }
        // Dublees are counted only among cards outside every meld, so no card is counted twice.
        for (Object pair : findGroups(left)) {
            count += ((ArrayList) pair).size();
        }
        return count;
    }
}
