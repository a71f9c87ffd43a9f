package app.cards;

import app.common.UiUtils;
import app.resources.ArrayIds;
import app.resources.ColorRes;
import app.resources.ResourceIds;
import app.resources.ResourceIdsSecondary;
import app.resources.ViewIds;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlario.indianrummy.JutePattiPlaying;

import java.util.ArrayList;

import utility.TextViewOutline;

public class CardGroupLayout extends FrameLayout
{

    //region VARIABLES

    private final int[] backgroundResIds = new int[]{
            ResourceIds.groupBackNormal, ResourceIds.groupBackNormal, ResourceIds.groupBackNormal, ResourceIds.groupBackNormal,
            ResourceIds.groupBackNormal, ResourceIds.groupBackNormal, ResourceIds.groupBackSpecial, ResourceIds.groupBackNone};

    /**
     * These statics are mutable. TYPE_NORMAL doubles as an index into backgroundResIds and
     * groupTags, and the special branch reads groupTags[4], so groupTags needs at least five
     * entries.
     */
    public static int TYPE_NORMAL = 3;
    public static int TYPE_SPECIAL = 4;
    public static int TYPE_NONE = -1;

    public String[] groupTags;
    // Activity from which this CardGroupLayout is being called
    private Activity activity = null;
    // Group Id of this CardGroupLayout
    private int groupId = -1;
    // Width of the Cards in this Group
    private int cardWidth = -1;
    // All the CardViews added in this CardGroupLayout
    private ArrayList<CardView> groupCards;

    // Main FrameLayout for this CardGroupLayout
    private FrameLayout frameGroup = null;
    // ImageView to show background, set on base of the Group of the Cards
    private ImageView imageGroupBack = null;
    // TextView to show Group name on top of the ImageView, set on base of the Group of the Cards
    private TextViewOutline tvGroupTag = null;
    //endregion

    //region CONSTRUCTORS

    public CardGroupLayout(Activity activity, float cardWidth, int groupId, ArrayList<CardView> groupCards)
    {
        super(activity);

        // A negative width is used as its absolute value, and any fraction is dropped.
        this.cardWidth = (int) Math.abs(cardWidth);
        this.activity = activity;
        this.groupId = groupId;
        // Copied so later changes to the caller's list do not alter this group.
        this.groupCards = new ArrayList<CardView>(groupCards);

        this.groupTags = getResources().getStringArray(ArrayIds.groupTags);

        initViews();
        applyLayout();
        requestLayout();

        // Any failure here, such as a missing seat or no cards with this group id, is printed and
        // swallowed so construction still completes.
        try
        {
            updateGroupDisplay(groupId, (PlayerHand) JutePattiPlaying.seats.get(JutePattiPlaying.mySeatIndex));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }
    //endregion

    //region INIT VIEWS

    /**
     * Method to initialize all the Views.
     */
    private void initViews()
    {
        FrameLayout rootView = (FrameLayout) LayoutInflater.from(activity).inflate(ResourceIdsSecondary.cardGroupLayout, null);

        frameGroup = (FrameLayout) rootView.findViewById(ViewIds.frameGroup);
        imageGroupBack = (ImageView) rootView.findViewById(ViewIds.imageGroupBack);
        tvGroupTag = (TextViewOutline) rootView.findViewById(ViewIds.tvGroupTag);

        addView(rootView);
    }

    /**
     * Method to apply layout params to all the Views.
     */
    private void applyLayout()
    {
        // CardGroupLayout
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Cover FrameLayout
        LayoutParams paramsFrame = (LayoutParams) frameGroup.getLayoutParams();
        paramsFrame.width = (int) cardWidth;

        // Back ImageView
        int h = UiUtils.dpHeight(22);
        LayoutParams paramsBack = (LayoutParams) imageGroupBack.getLayoutParams();
        paramsBack.width = (int) cardWidth;
        // Height is h divided by 0.7383177. For example, h = 74 px gives 100 px.
        paramsBack.height = (int) (h / 0.7383177f);


        // Back ImageView TextView
        tvGroupTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpSize(12));
        tvGroupTag.setTypeface(UiUtils.typeface);
        tvGroupTag.setPadding(0, UiUtils.dpSize(5), 0, 0);
        tvGroupTag.setTextColor(getResources().getColor(ColorRes.groupTagText));
        tvGroupTag.setOutlineColor(getResources().getColor(ColorRes.groupTagOutline));
    }
    //endregion

    //region METHODS
    //region UPDATE CARD DISPLAY

    public void updateGroupDisplay(int groupId, PlayerHand playerHand)
    {
        ArrayList<CardView> cardFromGroup = new ArrayList<CardView>();

        for (CardView cardView : (ArrayList<CardView>) playerHand.getCards()) {
            if (cardView.getGroupId() == groupId) {
                cardFromGroup.add(cardView);
            }
        }

        int groupType = cardFromGroup.get(0).getGroupId() == CardView.GROUP_NONE ? TYPE_NONE
                : (cardFromGroup.get(0).getGroupId() == CardView.GROUP_JOKER ? TYPE_SPECIAL : TYPE_NORMAL);

        if (groupType == TYPE_NONE) {
            getImageGroupBack().setBackgroundResource(
                    backgroundResIds[backgroundResIds.length - 1]);
            getTvGroupTag().setText("");
        } else if (groupType == TYPE_SPECIAL) {
            getImageGroupBack().setBackgroundResource(
                    backgroundResIds[backgroundResIds.length - 2]);
            getTvGroupTag().setText(groupTags[4]);
        } else {
            getImageGroupBack().setBackgroundResource(backgroundResIds[groupType]);
            getTvGroupTag().setText(groupTags[groupType]);
        }
    }

    public int getCardSize()
    {
        return groupCards == null ? 0 : groupCards.size();
    }
    //endregion
    //endregion

    //region GETTERS AND SETTERS

    public ArrayList<CardView> getGroupCard()
    {
        // Returns the internal list, not a copy.
        return groupCards == null ? null : groupCards;
    }

    public int getGroupId() {
        return groupId;
    }

    public ImageView getImageGroupBack()
    {
        return imageGroupBack;
    }

    public TextView getTvGroupTag()
    {
        return tvGroupTag;
    }


    @Override
    public String toString()
    {
        return "Ir_MyCardGroupLayout{" +
                "mGroupId=" + groupId +
                '}';
    }
    //endregion
}
