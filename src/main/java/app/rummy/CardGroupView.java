/*
 * Builds a framed view for one group of cards and classifies that group. Each constructor copies
 * the given list into groupCards, inflates the layout, and sizes its main frame, "add here" button
 * and label from the app's scale helpers. The four-argument constructor also sets a fixed card
 * width and group id, and computes the type last; any exception from that step is printed rather
 * than thrown. The type depends on the shared state of the player at seat 0 as well as on the
 * cards themselves.
 */
package app.rummy;

import app.common.AppUtils;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CardGroupView extends FrameLayout {
    FrameLayout btnAddHere = null;
    private FrameLayout frmMain = null;
    private final Activity activity;
    private final ArrayList groupCards;
    /**
     * With the two-argument constructor this stays -1, so sizeViews gives the main frame width -1,
     * which Android layout params read as MATCH_PARENT.
     */
    private int cardWidth = -1;
    private int groupId = -1;
    /**
     * -1 means the cards were not recognised as a group by computeGroupType.
     */
    private int groupType = -1;
    TextView textAddHere = null;
    private final ArrayList pendingCards = new ArrayList();

    public CardGroupView(Activity activity2, ArrayList arrayList) {
        super(activity2);
        this.activity = activity2;
        this.groupCards = new ArrayList(arrayList);
        this.groupType = computeGroupType(arrayList);
        initViews();
        sizeViews();
        requestLayout();
    }

    // Returns the group id of the first card when the cards form a valid group, otherwise -1.
    private int computeGroupType(ArrayList arrayList) {
        // Three or more cards count only while seat 0 has not discarded everything and
        // CardVerifier accepts them as a hand.
        if (!(AppUtils.UiUtils.players.get(0)).isAllDiscarded() && arrayList.size() >= 3 && CardVerifier.isValidAnyHand(arrayList)) {
            return ((Card) arrayList.get(0)).getGroupId();
        }
        // A pair needs exactly two cards that verifyTwoCards accepts, and seat 0 must either not
        // have shown tiplu or have discarded everything; for example, a valid pair while seat 0
        // shows tiplu and still holds cards gives -1.
        if (((AppUtils.UiUtils.players.get(0)).isTipluShown() && !(AppUtils.UiUtils.players.get(0)).isAllDiscarded()) || arrayList.size() != 2 || !CardVerifier.verifyTwoCards(arrayList)) {
            return -1;
        }
        return ((Card) arrayList.get(0)).getGroupId();
    }

    private void initViews() {
        // The layout is inflated with no parent, and addView then attaches it as this view's
        // child.
        View frameLayout = (FrameLayout) LayoutInflater.from(this.activity).inflate(ResourceIdsSecondary.cardGroup, null);
        this.btnAddHere = (FrameLayout) frameLayout.findViewById(ResourceIds2.btnAddHere);
        this.textAddHere = (TextView) frameLayout.findViewById(ResourceIds2.textAddHere);
        this.frmMain = (FrameLayout) frameLayout.findViewById(ResourceIds2.frmMain);
        addView(frameLayout);
    }

    private void sizeViews() {
        int scaleHeight = AppUtils.UiUtils.scaleHeight(22);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.frmMain.getLayoutParams();
        layoutParams.width = this.cardWidth;
        // Height is the scaled value divided by the constant, so it is larger than the scaled
        // value; for example, 22 gives 29.797, truncated to 29.
        layoutParams.height = (int) (((float) scaleHeight) / 0.7383177f);
        int scaleSize = AppUtils.UiUtils.scaleSize(33);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.btnAddHere.getLayoutParams();
        layoutParams2.height = scaleSize;
        // Integer math keeps a 45:33 width to height ratio; for example, 33 gives 45 and 50 gives
        // 68.
        layoutParams2.width = (scaleSize * 45) / 33;
        int scaleSize2 = AppUtils.UiUtils.scaleSize(25);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.textAddHere.getLayoutParams();
        layoutParams3.height = scaleSize2;
        // The label keeps a 45:25 ratio; for example, 25 gives 45.
        layoutParams3.width = (scaleSize2 * 45) / 25;
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in raw pixels.
        getTextAddHere().setTextSize(0, (float) AppUtils.UiUtils.scaleSize(12));
        getTextAddHere().setTypeface(AppUtils.UiUtils.typeface);
    }

    public FrameLayout getBtnAddHere() {
        return this.btnAddHere;
    }

    public int getCardSize() {
        ArrayList arrayList = this.groupCards;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    public FrameLayout getFrmMain() {
        return this.frmMain;
    }

    public ArrayList<Card> getGroupCard() {
        ArrayList arrayList = this.groupCards;
        // This returns the view's own list rather than a copy, so changes made by callers change
        // this group's cards.
        return arrayList == null ? null : arrayList;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public TextView getTextAddHere() {
        return this.textAddHere;
    }

    public CardGroupView(Activity activity2, ArrayList arrayList, float f, int i) {
        super(activity2);
        // Math.abs drops any minus sign and the cast truncates; for example, -72.9 gives 72.
        this.cardWidth = (int) Math.abs(f);
        this.activity = activity2;
        this.groupCards = new ArrayList(arrayList);
        this.groupId = i;
        initViews();
        sizeViews();
        requestLayout();
        try {
            this.groupType = computeGroupType(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
