/*
 * A view for one group of cards in the player's hand. The constructor inflates the group layout
 * and sizes its children from scaled dimensions, then classifies the group. Layout must come
 * before sizing, because applyLayout edits the LayoutParams of the inflated children. updateGroup
 * collects the hand's cards carrying this group id and asks MeldFinder for a meld type. That type
 * picks the background, the add-here image and the tag text. A group with no meld adds its card
 * points to the playing screen's userPoints.
 */
package rummy.meld;

import app.common.UiUtils;
import app.resources.ArrayIds;
import app.resources.ColorRes;
import app.resources.ResourceIds;
import app.resources.ResourceIdsSecondary;
import app.resources.ViewIds;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlario.indianrummy.PlayingScreen;

import java.util.ArrayList;
import java.util.Iterator;

import utility.TextViewOutline;

public class CardGroup extends FrameLayout {
    public static int TYPE_DEFAULT = 0;
    public static int TYPE_FIVE = 5;
    public static int TYPE_FOUR = 4;
    public static int TYPE_ONE = 1;
    public static int TYPE_SIX = 6;
    public static int TYPE_THREE = 3;
    public static int TYPE_TWO = 2;
    public static int UNSELECTED = -1;
    /**
     * PURE_SEQUENCE_TYPE, OPEN_CARDS, SET_CARDS and RUN repeat the values of PURE_SEQUENCE,
     * SEQUENCE, SET and UNGROUPED.
     */
    public static final int FIRST_LIFE = MeldType.FIRST_LIFE;
    public static final int SECOND_LIFE = MeldType.SECOND_LIFE;
    public static final int GROUP = MeldType.GROUP;
    public static final int PURE_SEQUENCE = MeldType.PURE_SEQUENCE;
    public static final int PURE_SEQUENCE_TYPE = MeldType.PURE_SEQUENCE;
    public static final int SEQUENCE = MeldType.SEQUENCE;
    public static final int OPEN_CARDS = MeldType.SEQUENCE;
    public static final int SET = MeldType.SET;
    public static final int SET_CARDS = MeldType.SET;
    public static final int WILD_CARDS = MeldType.WILD_CARDS;
    public static final int UNGROUPED = MeldType.UNGROUPED;
    public static final int RUN = MeldType.UNGROUPED;

    /**
     * Indexed by the meld type from MeldFinder; the first seven entries share the meld image and
     * the last is used for a group with no meld.
     */
    private final int[] groupBackgrounds;

    private final int[] addHereBackgrounds;

    private Activity activity;

    private int groupId;

    private int firstLifeGroupId;

    private int groupWidth;

    private ArrayList firstLifeCards;

    private ArrayList groupCards;

    /**
     * Tag texts indexed by the same meld type as the background arrays.
     */
    public String[] groupTags;

    private FrameLayout groupContainer;

    private ImageView imageGroupBack;

    private Button btnMoveLeft;

    private Button btnMoveRight;

    private ImageView leftButton;

    private ImageView rightButton;

    private FrameLayout btnAddHere;

    private TextView textAddHere;

    private TextViewOutline tvGroupTag;

    /**
     * groupCards must be non-null, since it is copied; firstLifeCards may be null. Both are
     * copied, so later changes to the caller's lists do not reach this view.
     */
    public CardGroup(Activity activity, float width, int groupId, int firstLifeGroupId, ArrayList firstLifeCards, ArrayList groupCards) {
        super(activity);
        this.groupBackgrounds = new int[]{ResourceIds.groupBackgroundMeld, ResourceIds.groupBackgroundMeld, ResourceIds.groupBackgroundMeld, ResourceIds.groupBackgroundMeld, ResourceIds.groupBackgroundMeld, ResourceIds.groupBackgroundMeld, ResourceIds.groupBackgroundMeld, ResourceIds.groupBackgroundInvalid};
        this.addHereBackgrounds = new int[]{ResourceIds.addHereMeld, ResourceIds.addHereMeld, ResourceIds.addHereMeld, ResourceIds.addHereMeld, ResourceIds.addHereMeld, ResourceIds.addHereMeld, ResourceIds.addHereMeld, ResourceIds.addHereInvalid};
        this.activity = null;
        this.groupId = -1;
        this.firstLifeGroupId = -1;
        this.groupWidth = -1;
        this.groupContainer = null;
        this.imageGroupBack = null;
        this.btnMoveLeft = null;
        this.btnMoveRight = null;
        this.leftButton = null;
        this.rightButton = null;
        this.btnAddHere = null;
        this.textAddHere = null;
        this.tvGroupTag = null;
        // The absolute value keeps the pixel width positive even when a negative width is passed.
        this.groupWidth = (int) Math.abs(width);
        this.activity = activity;
        this.groupId = groupId;
        this.firstLifeGroupId = firstLifeGroupId;
        this.groupCards = new ArrayList(groupCards);
        if (firstLifeCards == null) {
            this.firstLifeCards = null;
        } else {
            this.firstLifeCards = new ArrayList(firstLifeCards);
        }
        this.groupTags = getResources().getStringArray(ArrayIds.groupTags);
        inflateViews();
        applyLayout();
        requestLayout();
        // Classification uses the hand at index 0 of playerHands; any exception is printed so
        // construction still completes.
        try {
            if (PlayingScreen.getInstance() != null) {
                updateGroup(groupId, (PlayerSeat) PlayingScreen.getInstance().playerHands.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sums the card values, skipping jokers and cards of the trump rank.
    private long calculatePoints(ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        int points = 0;
        while (it.hasNext()) {
            Card card = (Card) it.next();
            if (card.getRank() != PlayingScreen.getTrumpCard().getRank() && card.getSuitInt() != Card.JOKER_SUIT) {
                // Ranks of 10 and above count 10, lower ranks their face value: ranks 3 and 12
                // with a trump rank of 7 give 3 + 10 = 13.
                if (card.getRank() >= 10) {
                    points += 10;
                } else {
                    points += card.getRank();
                }
            }
        }
        return (long) points;
    }

    private void inflateViews() {
        // Inflated without a parent, then attached as this view's only child below.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(this.activity).inflate(ResourceIdsSecondary.cardGroupLayout, (ViewGroup) null);
        this.groupContainer = (FrameLayout) frameLayout.findViewById(ViewIds.groupContainer);
        this.imageGroupBack = (ImageView) frameLayout.findViewById(ViewIds.imageGroupBack);
        this.btnMoveLeft = (Button) frameLayout.findViewById(ViewIds.btnMoveLeft);
        this.btnMoveRight = (Button) frameLayout.findViewById(ViewIds.btnMoveRight);
        this.leftButton = (ImageView) frameLayout.findViewById(ViewIds.leftButton);
        this.rightButton = (ImageView) frameLayout.findViewById(ViewIds.rightButton);
        this.btnAddHere = (FrameLayout) frameLayout.findViewById(ViewIds.btnAddHere);
        this.textAddHere = (TextView) frameLayout.findViewById(ViewIds.textAddHere);
        this.tvGroupTag = (TextViewOutline) frameLayout.findViewById(ViewIds.tvGroupTag);
        addView(frameLayout);
    }

    private void applyLayout() {
        // -2 is WRAP_CONTENT for both dimensions.
        setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.groupContainer.getLayoutParams();
        layoutParams.width = this.groupWidth;
        int iScaleWidth = UiUtils.scaleWidth(31);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.btnAddHere.getLayoutParams();
        layoutParams2.height = iScaleWidth;
        // The add-here button keeps a 38:31 width to height ratio: a scaled height of 62 gives
        // width 76.
        layoutParams2.width = (iScaleWidth * 38) / 31;
        int iScaleWidth2 = UiUtils.scaleWidth(28);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.textAddHere.getLayoutParams();
        layoutParams3.height = iScaleWidth2;
        // Multiplying by 30/30 leaves the width equal to the height.
        layoutParams3.width = (iScaleWidth2 * 30) / 30;
        // Unit 0 is pixels, so the size is the already scaled value.
        getTextAddHere().setTextSize(0, UiUtils.scaleWidth(12));
        getTextAddHere().setTypeface(UiUtils.typefaceBold);
        int iScaleHeight = UiUtils.scaleHeight(22);
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) this.imageGroupBack.getLayoutParams();
        layoutParams4.width = this.groupWidth;
        // Height is the scaled 22 divided by this factor: 44 gives 59 after truncation.
        layoutParams4.height = (int) (iScaleHeight / 0.7383177f);
        int iScaleWidth3 = UiUtils.scaleWidth(18);
        // Arrow buttons are 10/18 as wide as tall: a height of 36 gives width 20.
        int iScaleWidth4 = (iScaleWidth3 * 10) / 18;
        int iScaleHeight2 = UiUtils.scaleHeight(3);
        FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) this.btnMoveLeft.getLayoutParams();
        layoutParams5.width = iScaleWidth4;
        layoutParams5.height = iScaleWidth3;
        layoutParams5.leftMargin = iScaleHeight2;
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) this.btnMoveRight.getLayoutParams();
        layoutParams6.width = iScaleWidth4;
        layoutParams6.height = iScaleWidth3;
        layoutParams6.rightMargin = iScaleHeight2;
        FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) this.leftButton.getLayoutParams();
        layoutParams7.height = UiUtils.scaleWidth(25);
        // Each side touch area takes a third of the group width.
        layoutParams7.width = this.groupWidth / 3;
        FrameLayout.LayoutParams layoutParams8 = (FrameLayout.LayoutParams) this.rightButton.getLayoutParams();
        layoutParams8.height = UiUtils.scaleWidth(25);
        layoutParams8.width = this.groupWidth / 3;
        this.tvGroupTag.setTextSize(0, UiUtils.scaleWidth(12));
        this.tvGroupTag.setTypeface(UiUtils.typefaceBold);
        this.tvGroupTag.setTextColor(getResources().getColor(ColorRes.tagText));
        this.tvGroupTag.setOutlineColor(getResources().getColor(ColorRes.tagOutline));
    }

    public FrameLayout getBtnAddHere() {
        return this.btnAddHere;
    }

    public Button getBtnMoveLeft() {
        return this.btnMoveLeft;
    }

    public Button getBtnMoveRight() {
        return this.btnMoveRight;
    }

    public int getCardSize() {
        ArrayList arrayList = this.groupCards;
        // A group with no list reports 0 cards.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    public ArrayList<Card> getGroupCard() {
        // Returns the internal list itself, so changes made by callers change this group.
        ArrayList arrayList = this.groupCards;
        return arrayList == null ? null : arrayList;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public ImageView getImageGroupBack() {
        return this.imageGroupBack;
    }

    public ImageView getLeftButton() {
        return this.leftButton;
    }

    public ImageView getRightButton() {
        return this.rightButton;
    }

    public TextView getTextAddHere() {
        return this.textAddHere;
    }

    public TextView getTvGroupTag() {
        return this.tvGroupTag;
    }

    public void updateGroup(int targetGroupId, PlayerSeat playerSeat) {
        // Only cards whose group id equals targetGroupId are classified; other cards in the hand
        // are ignored.
        ArrayList arrayList = new ArrayList();
        Iterator it = playerSeat.getCards().iterator();
        while (it.hasNext()) {
            Card card = (Card) it.next();
            if (card.getGroupId() == targetGroupId) {
                arrayList.add(card);
            }
        }
        int meldType = MeldFinder.classifyBottomCards(arrayList, targetGroupId, this.firstLifeGroupId, this.firstLifeCards);
        // -1 means no meld; each such call adds the points again, so repeated calls keep adding to
        // userPoints.
        if (meldType == -1) {
            // No valid meld: the group's points count against the player.
            PlayingScreen instance = PlayingScreen.getInstance();
            instance.userPoints += calculatePoints(arrayList);
            getImageGroupBack().setBackgroundResource(this.groupBackgrounds[this.groupBackgrounds.length - 1]);
            getBtnAddHere().setBackgroundResource(this.addHereBackgrounds[this.addHereBackgrounds.length - 1]);
            getTvGroupTag().setText("");
        } else {
            // Any other type indexes the arrays directly, so it must stay below their length of
            // eight.
            getImageGroupBack().setBackgroundResource(this.groupBackgrounds[meldType]);
            getBtnAddHere().setBackgroundResource(this.addHereBackgrounds[meldType]);
            getTvGroupTag().setText(this.groupTags[meldType]);
        }
    }

    @Override // android.view.View
    public String toString() {
        // Cards and width are not included.
        return "Ir_MyCardGroupLayout{mGroupId=" + this.groupId + ", mfirstLifeGroupId=" + this.firstLifeGroupId + ", mFirstLifeCards=" + this.firstLifeCards + '}';
    }
}
