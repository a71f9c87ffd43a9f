/*
 * Draws one playing card from a "suit-rank" key inside a FrameLayout, inflating its child layout
 * on first use and sizing every child from cardHeight against a 97-unit design height. setCard
 * parses the key, inflates or resets colours, sizes children, then refreshCard builds the face:
 * base image, rank text, small suit image and, for ranks 11 to 13, a face picture picked by the
 * card-style preference. showBlindCard shows a back image and hides the face frame instead.
 * applyColorFilter tints and resetCardColors clears, both also recolouring the rank text from
 * tables indexed by card style; cards order by suit code, then rank, both descending.
 */
package app.game;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import app.common.UiUtils;
import utility.GamePreferences;

public class PlayingCardView extends FrameLayout implements Comparable, Serializable {


    /**
     * 52 keys, four suit letters times ranks 2 to 14, where rank 14 is drawn as "A"; getSuitInt
     * maps "k" to spades, "l" to hearts, "f" to clubs and "c" to diamonds. ALL_CARDS refers to
     * this same array, not a copy.
     */
    public static String[] cardKeys = {

            "k-14", "k-2", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8", "k-9", "k-10", "k-11", "k-12", "k-13",
            "l-14", "l-2", "l-3", "l-4", "l-5", "l-6", "l-7", "l-8", "l-9", "l-10", "l-11", "l-12", "l-13",
            "f-14", "f-2", "f-3", "f-4", "f-5", "f-6", "f-7", "f-8", "f-9", "f-10", "f-11", "f-12", "f-13",
            "c-14", "c-2", "c-3", "c-4", "c-5", "c-6", "c-7", "c-8", "c-9", "c-10", "c-11", "c-12", "c-13"};
    public static String[] ALL_CARDS = cardKeys;
    /**
     * Suit codes used for sorting; higher codes come first, so spades (4) precede diamonds, clubs,
     * hearts and joker (0). No key in cardKeys uses the joker letter "j".
     */
    public static int SUIT_JOKER = 0;
    public static int SUIT_HEARTS = 1;
    public static int SUIT_CLUB = 2;
    public static int SUIT_DIAMOND = 3;
    public static int SUIT_SPADES = 4;
    private String suit;
    private int rank;
    FrameLayout mainCardFrame;
    ImageView baseImage;
    FrameLayout simpleCardFrame;
    TextView suitText;
    ImageView suitSmallImage;
    ImageView cardImage;
    /**
     * Only cardHeight drives text and image metrics; cardWidth only sets the main frame's width.
     */
    private int cardHeight;
    private int cardWidth;
    /**
     * Current highlight; Blank means the plain text colours with no tint chosen.
     */
    private CardColorType colorType;
    int colorFilterColor = Color.parseColor("#00000000");

    public enum CardColorType {
        Green, Black, Blank, Yellow
    }

    Activity activity;

    /**
     * Children are not inflated here, so every child getter returns null until setCard,
     * ensureInflated, refreshCard or showBlindCard runs.
     */
    public PlayingCardView(Activity context) {
        super(context);
        activity = context;
    }


    /**
     * The inflated layout is added as this view's only child; turning off clipping lets children
     * draw outside its bounds.
     */
    private void initViews() {

        View cardView = (FrameLayout) LayoutInflater.from(activity).inflate(LayoutIds.playing_card, null);

        mainCardFrame = (FrameLayout) cardView.findViewById(ViewIds.ir_frmMainCard);

        baseImage = (ImageView) cardView.findViewById(ViewIds.ir_ivCardBase);

        simpleCardFrame = (FrameLayout) cardView.findViewById(ViewIds.ir_frmSimpleCard);

        suitText = (TextView) cardView.findViewById(ViewIds.ir_tvCardSuite);

        suitSmallImage = (ImageView) cardView.findViewById(ViewIds.ir_ivCardSuiteSmall);

        cardImage = (ImageView) cardView.findViewById(ViewIds.ir_ivCardImage);

        this.setClipToPadding(false);
        this.setClipChildren(false);
        addView(cardView);
    }

    /**
     * @param ae_Card_Value_Key card key in the form "suit-rank", e.g. "k-14"
     */
    public void setCard(String ae_Card_Value_Key, int cardHeight, int cardWidth) {


        this.cardHeight = cardHeight;
        this.cardWidth = cardWidth;

        // "k-14" gives suit "k" and rank 14; a key with no "-" throws
        // ArrayIndexOutOfBoundsException and a non-numeric rank throws NumberFormatException.
        String[] aa_Card_Value_Key = ae_Card_Value_Key.split("-");

        setSuit(aa_Card_Value_Key[0]);

        setRank(Integer.valueOf(aa_Card_Value_Key[1]));

        // Drops any earlier highlight so the face drawn below uses the plain text colour.
        colorType = CardColorType.Blank;

        // The layout is inflated only once; calling setCard again reuses it and clears any tint
        // left from the earlier card.
        if (getIr_ivCardBase() == null) {
            initViews();
        } else {
            resetCardColors();
        }
        // Edits child LayoutParams in place; the requestLayout below makes the new sizes take
        // effect.
        layoutCardViews();

        requestLayout();
        setVisibility(View.VISIBLE);
        refreshCard();

    }

    /**
     * A null baseImage marks "not inflated". If this runs before setCard, cardHeight and cardWidth
     * are still 0, so the frame and all computed margins and sizes come out 0.
     */
    public void ensureInflated() {
        if (getIr_ivCardBase() == null) { // views not inflated yet
            initViews();
            layoutCardViews();
            requestLayout();
        }
    }

    /**
     * Casts its argument, so comparing with anything other than a PlayingCardView throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object oc_Card) {


        return compareBySuitAndRank((PlayingCardView) oc_Card);


    }

    /**
     * Needs inflated children. The text colour index is the card-style preference, which must be 0
     * to 4 to stay inside these five-entry tables; the three image tints are then removed.
     */
    public void resetCardColors() {

        colorType = CardColorType.Blank;

        int[] lai_Red_Font_Card_SuiteInt = {
                ColorRes.red_font_0, ColorRes.red_font_1, ColorRes.red_font_2, ColorRes.red_font_3, ColorRes.red_font_4
        };

        int[] lai_Balck_Font_Card_SuiteInt = {
                ColorRes.black_font_0, ColorRes.black_font_1, ColorRes.black_font_2, ColorRes.black_font_3, ColorRes.black_font_4
        };

        if (getSuitInt() == SUIT_HEARTS || getSuitInt() == SUIT_DIAMOND) {
            getIr_tvCardSuite().setTextColor(getResources().getColor(lai_Red_Font_Card_SuiteInt[GamePreferences.getCardStyle()]));
        } else {
            getIr_tvCardSuite().setTextColor(getResources().getColor(lai_Balck_Font_Card_SuiteInt[GamePreferences.getCardStyle()]));

        }


        getIr_ivCardBase().clearColorFilter();

        getIr_ivCardSuiteSmall().clearColorFilter();

        getIr_ivCardImage().clearColorFilter();
    }


    /**
     * Higher suit code first, then higher rank first: spades 5 against hearts 14 gives -1 because
     * 4 > 1, and hearts 13 against hearts 14 gives 1, so the ace comes first. Two cards with equal
     * suit and rank give 1.
     */
    public int compareBySuitAndRank(PlayingCardView card) {


        if (getSuitInt() > card.getSuitInt()) {
            return -1;
        } else if (getSuitInt() < card.getSuitInt()) {
            return 1;
        } else if (getRank() > card.getRank()) {
            return -1;
        } else {
            return 1;
        }


    }


    /**
     * Rebuilds the key in the same form setCard parses, e.g. "k-14".
     */
    public String getCardString() {
        return suit + "-" + rank;
    }

    public int getColoFilterColor() {
        return colorFilterColor;
    }

    public CardColorType getColorType() {
        return colorType;
    }

    public FrameLayout getIr_frmMainCard() {
        return mainCardFrame;
    }

    public FrameLayout getIr_frmSimpleCard() {
        return simpleCardFrame;
    }

    public ImageView getIr_ivCardBase() {
        return baseImage;
    }

    public ImageView getIr_ivCardImage() {
        return cardImage;
    }

    public ImageView getIr_ivCardSuiteSmall() {
        return suitSmallImage;
    }

    public TextView getIr_tvCardSuite() {
        return suitText;
    }

    public int getRank() {
        return rank;
    }

    public String getSuit() {
        return suit;
    }

    /**
     * Any unrecognised letter gives -1, which sorts after the joker; a null suit, before setCard,
     * throws NullPointerException.
     */
    public int getSuitInt() {
        if (suit.contentEquals("l")) {
            return SUIT_HEARTS;
        } else if (suit.contentEquals("f")) {
            return SUIT_CLUB;
        } else if (suit.contentEquals("c")) {
            return SUIT_DIAMOND;
        } else if (suit.contentEquals("k")) {
            return SUIT_SPADES;
        } else if (suit.contentEquals("j")) {
            return SUIT_JOKER;
        } else {
            return -1;
        }

    }

    /**
     * The back drawable is looked up by name, "iv_blind_card_" plus the card-back preference; the
     * face frame stays hidden until refreshCard makes it visible again.
     */
    public void showBlindCard() {
        ensureInflated();

        String lsCardBackImageAssetPath = "iv_blind_card_" + GamePreferences.getCardBack();

        int cardBackImageResId = getResources().getIdentifier(lsCardBackImageAssetPath, "drawable", activity.getPackageName());

        getIr_ivCardBase().setImageResource(cardBackImageResId);

        getIr_frmSimpleCard().setVisibility(GONE);
    }

    /**
     * Blank has no branch of its own, so it tints the images with filter_black while
     * setColorFilterText gives it the plain text colour. The same colour and mode go to the base,
     * small suit and face images.
     */
    public void applyColorFilter(PorterDuff.Mode mMode, CardColorType colorType) {

        this.colorType = colorType;

        int liColor = ColorRes.filter_black;


        if (colorType == CardColorType.Black) {

            liColor = ColorRes.filter_black;

        } else if (colorType == CardColorType.Green) {

            liColor = ColorRes.filter_green;

        } else if (colorType == CardColorType.Yellow) {

            liColor = ColorRes.filter_yellow;

        }


        setColorFilterText(colorType);


        getIr_ivCardBase().setColorFilter(getResources().getColor(liColor), mMode);

        getIr_ivCardSuiteSmall().setColorFilter(getResources().getColor(liColor), mMode);

        getIr_ivCardImage().setColorFilter(getResources().getColor(liColor), mMode);

    }

    /**
     * Always resets the base to "pl_iv_card_base" first, which undoes showBlindCard.
     */
    public void refreshCard() {
        ensureInflated();
        String lsCardBackImageAssetPath = "pl_iv_card_base";

        int cardBackImageResId = getResources().getIdentifier(lsCardBackImageAssetPath, "drawable", activity.getPackageName());

        getIr_ivCardBase().setImageResource(cardBackImageResId);


        // Ranks 1 to 10 and 14 show only text and suit. Every other rank shows the face image, but
        // only 11, 12 and 13 load a picture into it, e.g. a queen with card style 2 uses
        // "pl_iv_queen_2".
        if ((getRank() >= 1 && getRank() <= 10) || getRank() == 14) {
            getIr_frmSimpleCard().setVisibility(VISIBLE);
            getIr_ivCardImage().setVisibility(GONE);
            updateCardFace();
        } else {

            getIr_frmSimpleCard().setVisibility(VISIBLE);
            getIr_ivCardImage().setVisibility(VISIBLE);
            updateCardFace();


            if (getRank() == 11) {

                String cardImageResId = "pl_iv_jack_" + GamePreferences.getCardStyle();

                int JackimageResId = getResources().getIdentifier(cardImageResId, "drawable", activity.getPackageName());

                getIr_ivCardImage().setImageResource(JackimageResId);


            } else if (getRank() == 12) {

                String cardImageResId = "pl_iv_queen_" + GamePreferences.getCardStyle();

                int QueenimageResId = getResources().getIdentifier(cardImageResId, "drawable", activity.getPackageName());

                getIr_ivCardImage().setImageResource(QueenimageResId);


            } else if (getRank() == 13) {


                String cardImageResId = "pl_iv_king_" + GamePreferences.getCardStyle();

                int KingimageResId = getResources().getIdentifier(cardImageResId, "drawable", activity.getPackageName());

                getIr_ivCardImage().setImageResource(KingimageResId);

            }
        }
    }

    /**
     * Rank 14 or 1 prints "A", 11 to 13 print "J", "Q", "K", ten prints "=" and other ranks print
     * their number. The small suit image is style-suffixed, e.g. "pl_iv_hearts_0"; joker and
     * unknown suits keep whatever image was there. The text colour is reapplied last for the
     * current colorType.
     */
    private void updateCardFace() {


        if (getRank() == 14 || getRank() == 1) {
            getIr_tvCardSuite().setText("A");
            applyRankLayout();


        } else if (getRank() == 11) {
            getIr_tvCardSuite().setText("J");
            applyRankLayout();


        } else if (getRank() == 12) {
            getIr_tvCardSuite().setText("Q");
            applyRankLayout();


        } else if (getRank() == 13) {
            getIr_tvCardSuite().setText("K");
            applyRankLayout();


        } else if (getRank() == 10) {

            getIr_tvCardSuite().setText("=");
            applyRankLayout();


        } else {
            getIr_tvCardSuite().setText(String.valueOf(getRank()));
            applyRankLayout();

        }


        if (getSuitInt() == SUIT_HEARTS) {


            String cardSuiteImageResId = "pl_iv_hearts_" + GamePreferences.getCardStyle();

            int suiteimageResId = getResources().getIdentifier(cardSuiteImageResId, "drawable", activity.getPackageName());

            getIr_ivCardSuiteSmall().setImageResource(suiteimageResId);

        } else if (getSuitInt() == SUIT_CLUB) {

            String cardSuiteImageResId = "pl_iv_club_" + GamePreferences.getCardStyle();

            int suiteimageResId = getResources().getIdentifier(cardSuiteImageResId, "drawable", activity.getPackageName());

            getIr_ivCardSuiteSmall().setImageResource(suiteimageResId);


        } else if (getSuitInt() == SUIT_DIAMOND) {


            String cardSuiteImageResId = "pl_iv_diamond_" + GamePreferences.getCardStyle();

            int suiteimageResId = getResources().getIdentifier(cardSuiteImageResId, "drawable", activity.getPackageName());

            getIr_ivCardSuiteSmall().setImageResource(suiteimageResId);


        } else if (getSuitInt() == SUIT_SPADES) {


            String cardSuiteImageResId = "pl_iv_spades_" + GamePreferences.getCardStyle();

            int suiteimageResId = getResources().getIdentifier(cardSuiteImageResId, "drawable", activity.getPackageName());

            getIr_ivCardSuiteSmall().setImageResource(suiteimageResId);

        }

        setColorFilterText(colorType);


    }

    /**
     * Rank 1 falls through to the default layout. All six helpers set the same margins, text size
     * and typeface.
     */
    private void applyRankLayout() {
        if (getRank() == 14) { // Ace
            layoutAceText();
        } else if (getRank() == 11) { // Jack
            layoutJackText();
        } else if (getRank() == 12) { // Queen
            layoutQueenText();
        } else if (getRank() == 13) { // King
            layoutKingText();
        } else if (getRank() == 10) { // 10
            layoutTenText();
        } else {
            // number cards
            layoutDefaultText();
        }
    }

    private void layoutAceText() {


        // The product is taken before dividing so integer division keeps precision; dividing
        // first, 9/97 would be 0. With scale returning its argument, cardHeight 194 gives left
        // margin 18, top margin 4 and a 60 px text size.
        int design_height = UiUtils.scale(97);

        FrameLayout.LayoutParams layoutParams = (LayoutParams) getIr_tvCardSuite().getLayoutParams();

        layoutParams.leftMargin = (cardHeight * UiUtils.scale(9)) / design_height;

        layoutParams.topMargin = (cardHeight * UiUtils.scale(2)) / design_height;

        getIr_tvCardSuite().setTextSize(TypedValue.COMPLEX_UNIT_PX, (cardHeight * UiUtils.scale(30)) / design_height);

        getIr_tvCardSuite().setTypeface(UiUtils.cardTypeface);


    }

    private void layoutDefaultText() {

        int design_height = UiUtils.scale(97);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getIr_tvCardSuite().getLayoutParams();

        layoutParams.leftMargin = (cardHeight * UiUtils.scale(9)) / design_height;

        layoutParams.topMargin = (cardHeight * UiUtils.scale(2)) / design_height;

        getIr_tvCardSuite().setTextSize(TypedValue.COMPLEX_UNIT_PX, (cardHeight * UiUtils.scale(30)) / design_height);

        getIr_tvCardSuite().setTypeface(UiUtils.cardTypeface);


    }

    private void layoutJackText() {

        int design_height = UiUtils.scale(97);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getIr_tvCardSuite().getLayoutParams();

        layoutParams.leftMargin = (cardHeight * UiUtils.scale(9)) / design_height;

        layoutParams.topMargin = (cardHeight * UiUtils.scale(2)) / design_height;

        getIr_tvCardSuite().setTextSize(TypedValue.COMPLEX_UNIT_PX, (cardHeight * UiUtils.scale(30)) / design_height);

        getIr_tvCardSuite().setTypeface(UiUtils.cardTypeface);

    }

    private void layoutKingText() {

        int design_height = UiUtils.scale(97);

        FrameLayout.LayoutParams layoutParams = (LayoutParams) getIr_tvCardSuite().getLayoutParams();

        layoutParams.leftMargin = (cardHeight * UiUtils.scale(9)) / design_height;

        layoutParams.topMargin = (cardHeight * UiUtils.scale(2)) / design_height;

        getIr_tvCardSuite().setTextSize(TypedValue.COMPLEX_UNIT_PX, (cardHeight * UiUtils.scale(30)) / design_height);

        getIr_tvCardSuite().setTypeface(UiUtils.cardTypeface);

    }

    private void layoutQueenText() {

        int design_height = UiUtils.scale(97);

        FrameLayout.LayoutParams layoutParams = (LayoutParams) getIr_tvCardSuite().getLayoutParams();

        layoutParams.leftMargin = (cardHeight * UiUtils.scale(9)) / design_height;

        layoutParams.topMargin = (cardHeight * UiUtils.scale(2)) / design_height;

        getIr_tvCardSuite().setTextSize(TypedValue.COMPLEX_UNIT_PX, (cardHeight * UiUtils.scale(30)) / design_height);

        getIr_tvCardSuite().setTypeface(UiUtils.cardTypeface);

    }

    private void layoutTenText() {

        int design_height = UiUtils.scale(97);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getIr_tvCardSuite().getLayoutParams();

        layoutParams.leftMargin = (cardHeight * UiUtils.scale(9)) / design_height;

        layoutParams.topMargin = (cardHeight * UiUtils.scale(2)) / design_height;

        getIr_tvCardSuite().setTextSize(TypedValue.COMPLEX_UNIT_PX, (cardHeight * UiUtils.scale(30)) / design_height);

        getIr_tvCardSuite().setTypeface(UiUtils.cardTypeface);

    }


    /**
     * Widths also come from cardHeight, so the images keep a fixed aspect ratio whatever cardWidth
     * is.
     */
    private void layoutCardViews() {

        LayoutParams layoutParams = (LayoutParams) getIr_frmMainCard().getLayoutParams();
        layoutParams.height = cardHeight;
        layoutParams.width = cardWidth;


        int design_height = UiUtils.scale(97);

        // Text
        LayoutParams suiteLayoutParams = (LayoutParams) getIr_tvCardSuite().getLayoutParams();

        suiteLayoutParams.leftMargin = (cardHeight * UiUtils.scale(9)) / design_height;

        suiteLayoutParams.topMargin = (cardHeight * UiUtils.scale(2)) / design_height;

        getIr_tvCardSuite().setTextSize(TypedValue.COMPLEX_UNIT_PX, (cardHeight * UiUtils.scale(30)) / design_height);

        getIr_tvCardSuite().setTypeface(UiUtils.cardTypeface);

//SuitImage
        int small_image_height = (cardHeight * UiUtils.scale(61)) / design_height;

        LayoutParams suiteSmallImageParams = (LayoutParams) getIr_ivCardSuiteSmall().getLayoutParams();
        suiteSmallImageParams.height = small_image_height;
        suiteSmallImageParams.width = (cardHeight * UiUtils.scale(34)) / design_height;

//Cardlayout image
        int card_image_height = (cardHeight * UiUtils.scale(56)) / design_height;

        LayoutParams cardImageParams = (LayoutParams) getIr_ivCardImage().getLayoutParams();
        cardImageParams.height = card_image_height;
        cardImageParams.width = (cardHeight * UiUtils.scale(51)) / design_height;


    }

    public void setColoFilterColor(int colorFilterColor) {
        this.colorFilterColor = colorFilterColor;
    }

    /**
     * Picks from eight tables, red suits (hearts, diamonds) or the rest, each with Black, Green,
     * Yellow or plain variants, indexed by card style 0 to 4; e.g. a diamond with Green and style
     * 1 uses red_font_green_1. The type is stored as well.
     */
    public void setColorFilterText(CardColorType colorType) {

        this.colorType = colorType;

        int[] lai_Red_Font_Card_SuiteInt = {
                ColorRes.red_font_0, ColorRes.red_font_1, ColorRes.red_font_2, ColorRes.red_font_3, ColorRes.red_font_4
        };

        int[] lai_Balck_Font_Card_SuiteInt = {
                ColorRes.black_font_0, ColorRes.black_font_1, ColorRes.black_font_2, ColorRes.black_font_3, ColorRes.black_font_4
        };

        int[] lai_RedBlack_Font_Card_SuiteInt = {
                ColorRes.red_font_black_0, ColorRes.red_font_black_1, ColorRes.red_font_black_2, ColorRes.red_font_black_3, ColorRes.red_font_black_3
        };

        int[] lai_Black_Font_Card_SuiteInt = {
                ColorRes.black_font_black_0, ColorRes.black_font_black_1, ColorRes.black_font_black_2, ColorRes.black_font_black_3, ColorRes.black_font_black_4
        };

        int[] lai_RedGreen_Font_Card_SuiteInt = {
                ColorRes.red_font_green_0, ColorRes.red_font_green_1, ColorRes.red_font_green_2, ColorRes.red_font_green_3, ColorRes.red_font_green_4
        };

        int[] lai_Green_Font_Card_SuiteInt = {
                ColorRes.black_font_green_0, ColorRes.black_font_green_1, ColorRes.black_font_green_2, ColorRes.black_font_green_3, ColorRes.black_font_green_4
        };

        int[] lai_RedYellow_Font_Card_SuiteInt = {
                ColorRes.red_font_yellow_0, ColorRes.red_font_yellow_1, ColorRes.red_font_yellow_2, ColorRes.red_font_yellow_3, ColorRes.red_font_yellow_4
        };

        int[] lai_Yellow_Font_Card_SuiteInt = {
                ColorRes.black_font_yellow_0, ColorRes.black_font_yellow_1, ColorRes.black_font_yellow_2, ColorRes.black_font_yellow_3, ColorRes.black_font_yellow_4
        };


        if (getSuitInt() == SUIT_HEARTS || getSuitInt() == SUIT_DIAMOND) {


            if (this.colorType == CardColorType.Black) {
                getIr_tvCardSuite().setTextColor(getResources().getColor(lai_RedBlack_Font_Card_SuiteInt[GamePreferences.getCardStyle()]));
            } else if (this.colorType == CardColorType.Green) {
                getIr_tvCardSuite().setTextColor(getResources().getColor(lai_RedGreen_Font_Card_SuiteInt[GamePreferences.getCardStyle()]));
            } else if (this.colorType == CardColorType.Yellow) {
                getIr_tvCardSuite().setTextColor(getResources().getColor(lai_RedYellow_Font_Card_SuiteInt[GamePreferences.getCardStyle()]));
            } else {
                getIr_tvCardSuite().setTextColor(getResources().getColor(lai_Red_Font_Card_SuiteInt[GamePreferences.getCardStyle()]));
            }


        } else {

            if (this.colorType == CardColorType.Black) {
                getIr_tvCardSuite().setTextColor(getResources().getColor(lai_Black_Font_Card_SuiteInt[GamePreferences.getCardStyle()]));
            } else if (this.colorType == CardColorType.Green) {
                getIr_tvCardSuite().setTextColor(getResources().getColor(lai_Green_Font_Card_SuiteInt[GamePreferences.getCardStyle()]));
            } else if (this.colorType == CardColorType.Yellow) {
                getIr_tvCardSuite().setTextColor(getResources().getColor(lai_Yellow_Font_Card_SuiteInt[GamePreferences.getCardStyle()]));
            } else {
                getIr_tvCardSuite().setTextColor(getResources().getColor(lai_Balck_Font_Card_SuiteInt[GamePreferences.getCardStyle()]));
            }


        }


    }

    /**
     * Stores the type only; nothing is redrawn until updateCardFace or setColorFilterText runs.
     */
    public void setColorType(CardColorType colorType) {
        this.colorType = colorType;
    }

    /**
     * setRank and setSuit do not redraw; setCard or refreshCard does.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    public void showFront() { refreshCard(); }

    public void clearHighlight() { resetCardColors(); }

    public void setTint(PorterDuff.Mode mMode, CardColorType colorType) { applyColorFilter(mMode, colorType); }

    /**
     * Returns the same "suit-rank" key as getCardString.
     */
    @Override
    public String toString() {
        return getCardString();
    }


}
