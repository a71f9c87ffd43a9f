package table;

import android.app.Activity;

/**
 * Andar Bahar's card: the card view of Hi-Lo and 7 Up (rummy.meld.Card, faces k_1 ... c_13) under
 * the names the table calls. resetFace shows the back, flipFace the face.
 */
public class CardView extends rummy.meld.Card {

    /** The 52 cards of one deck, "suit-rank" with ranks 1 (ace) to 13. */
    public static final String[] DECK_CODES = ALL_CARDS;

    public CardView(Activity activity) {
        super(activity);
    }

    /**
     * The back follows GamePreferences.getBetAmount(), which must be 0 to 4.
     */
    public void resetFace() {
        showBack();
    }

    public void flipFace() {
        showFront();
    }
}
