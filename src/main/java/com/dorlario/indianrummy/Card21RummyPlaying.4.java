package com.dorlario.indianrummy;

import app.common.UiUtils;
import resources.ResourceIds2;
import resources.StringIds;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.rummy.Card;
import app.rummy.CardGroupView;
import app.rummy.CardVerifier;
import app.rummy.PlayerSeatView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Table screen: positions and sizes the seats for UiUtils.defaultType players, and checks the
 * hand's card groups for a winning declaration.
 */
public class Card21RummyPlaying extends MyBaseClassActivity implements View.OnClickListener {

    /**
     * Being static, this one list is shared by every instance of this screen and outlives any
     * single one. checkDeclareState casts every element to CardGroupView, so only those may be
     * added.
     */
    public static ArrayList cardGroupViews = new ArrayList();
    private FrameLayout cardContainer;

    private final boolean alternateMode;
    private TextView statusText;

    TextView messageText;

    private float cardScale;
    boolean isDealing2;
    CardGroups meldManager;
    private Handler uiHandler;

    private void layoutSeats() {
        int count = UiUtils.defaultType;
        Integer idx0 = 0;
        // Every cached seat gets its frame shown, not only the first count seats.
        for (int i = 0; i < UiUtils.cache.size(); i++)
            ((PlayerSeatView) UiUtils.cache.get(i)).showTunnelFrame().setVisibility(View.VISIBLE);
        // Each branch reads seats 0 to count-1 from UiUtils.cache, so the cache must hold at least
        // count seats. Counts other than 2 to 5 leave positions untouched. With CENTER_VERTICAL,
        // topMargin pushes a seat below the middle and bottomMargin lifts it above.
        if (count == 5) {
            FrameLayout.LayoutParams group0Params = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(idx0)).showTunnelFrame().getLayoutParams();
            // 8388627 is the value of Gravity.START | Gravity.CENTER_VERTICAL, and 8388629 is that
            // of Gravity.END | Gravity.CENTER_VERTICAL, the same values the other branches write
            // out.
            group0Params.gravity = 8388627;
            group0Params.leftMargin = UiUtils.scaleWidth(10);
            group0Params.topMargin = UiUtils.scaleWidth(30);
            FrameLayout.LayoutParams group1Params = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(1)).showTunnelFrame().getLayoutParams();
            group1Params.gravity = 8388627;
            group1Params.leftMargin =UiUtils.scaleWidth(10);
            group1Params.bottomMargin = UiUtils.scaleWidth(100);
            FrameLayout.LayoutParams group2Params = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(2)).showTunnelFrame().getLayoutParams();
            group2Params.gravity = 8388629;
            group2Params.rightMargin =UiUtils.scaleWidth(20);
            group2Params.bottomMargin = UiUtils.scaleWidth(130);
            FrameLayout.LayoutParams group3Params = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(3)).showTunnelFrame().getLayoutParams();
            group3Params.gravity = 8388629;
            group3Params.rightMargin =UiUtils.scaleWidth(10);
            group3Params.bottomMargin = UiUtils.scaleWidth(40);
            FrameLayout.LayoutParams group4Params = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(4)).showTunnelFrame().getLayoutParams();
            group4Params.gravity = 8388629;
            group4Params.rightMargin =UiUtils.scaleWidth(20);
            group4Params.topMargin = UiUtils.scaleWidth(50);

        } else if (count == 4) {
            FrameLayout.LayoutParams MFParams15 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(idx0)).showTunnelFrame().getLayoutParams();
            MFParams15.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            MFParams15.leftMargin = UiUtils.scaleWidth(10);
            MFParams15.topMargin = UiUtils.scaleWidth(30);
            FrameLayout.LayoutParams MFParams21 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(1)).showTunnelFrame().getLayoutParams();
            MFParams21.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            MFParams21.leftMargin =UiUtils.scaleWidth(10);
            MFParams21.bottomMargin = UiUtils.scaleWidth(100);
            FrameLayout.LayoutParams MFParams22 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(2)).showTunnelFrame().getLayoutParams();
            MFParams22.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            MFParams22.rightMargin =UiUtils.scaleWidth(10);
            MFParams22.bottomMargin = UiUtils.scaleWidth(100);
            FrameLayout.LayoutParams MFParams23 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(3)).showTunnelFrame().getLayoutParams();
            MFParams23.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            MFParams23.rightMargin =UiUtils.scaleWidth(10);
            MFParams23.topMargin = UiUtils.scaleWidth(30);


        }else if (count == 3) {
            FrameLayout.LayoutParams MFParams15 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(idx0)).showTunnelFrame().getLayoutParams();
            MFParams15.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            MFParams15.leftMargin = UiUtils.scaleWidth(10);
            MFParams15.bottomMargin = UiUtils.scaleWidth(30);
            FrameLayout.LayoutParams MFParams21 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(1)).showTunnelFrame().getLayoutParams();
            MFParams21.gravity=  Gravity.END | Gravity.CENTER_VERTICAL;
            MFParams21.rightMargin =UiUtils.scaleWidth(10);
            MFParams21.bottomMargin = UiUtils.scaleWidth(100);
            FrameLayout.LayoutParams MFParams22 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(2)).showTunnelFrame().getLayoutParams();
            MFParams22.gravity=  Gravity.END | Gravity.CENTER_VERTICAL;
            MFParams22.rightMargin =UiUtils.scaleWidth(10);
            MFParams22.topMargin = UiUtils.scaleWidth(30);


        }else if (count == 2) {
            FrameLayout.LayoutParams MFParams15 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(idx0)).showTunnelFrame().getLayoutParams();
            MFParams15.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            MFParams15.leftMargin = UiUtils.scaleWidth(10);
            MFParams15.bottomMargin = UiUtils.scaleWidth(30);
            FrameLayout.LayoutParams MFParams21 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(1)).showTunnelFrame().getLayoutParams();
            MFParams21.gravity=  Gravity.END | Gravity.CENTER_VERTICAL;
            MFParams21.rightMargin =UiUtils.scaleWidth(10);
            MFParams21.bottomMargin = UiUtils.scaleWidth(30);
        }


    }


    // Sorts the hand's groups into melds; returns 0 or 1 for the two winning conditions, -1 otherwise.
    private int checkDeclareState() {
        // Cleared first so repeated calls do not pile up melds from earlier checks.
        meldManager.clearAll();
        Integer idx0 = 0;
        int t2=0,t3=0, totalRC = 0;
        for (int i = 0; i < cardGroupViews.size(); i++) {
            ArrayList<Card> groupCard = ((CardGroupView) cardGroupViews.get(i)).getGroupCard();
            int groupType = ((CardGroupView) cardGroupViews.get(i)).getGroupType();
            int cardSize = ((CardGroupView) cardGroupViews.get(i)).getCardSize();
            if (groupType != -1) {
                if (cardSize == 2) {
                    if (CardVerifier.verifyTwoCards(groupCard)) {
                        meldManager.addPureSequence(groupCard);
                        t2++;
                    }
                } else {
                    // A group that passes the set check is never tried as a run, so the order of
                    // these checks decides which list it joins.
                    if (CardVerifier.isValidBottomHand(groupCard)) {
                        meldManager.addSet(groupCard);
                        t3++;
                        totalRC = totalRC + cardSize;
                    } else {
                        if (CardVerifier.isValidDeclaration(groupCard)) {
                            meldManager.addRun(groupCard);
                            totalRC = totalRC + cardSize;
                        }
                    }
                }
                // The win checks sit inside the loop, so they run after every group and can return
                // before later groups are looked at. A group of type -1 skips both the sorting and
                // these checks.
                if (((PlayerSeatView) UiUtils.cache.get(idx0)).isTipluShown()) {
                    if (((PlayerSeatView) UiUtils.cache.get(idx0)).isAllDiscarded()) {
                        // With everything discarded, exactly one verified two-card group so far is
                        // needed; once a second is counted, this test fails for the rest of the
                        // loop.
                        if (t2 == 1) {

                            return 0;
                        }
                    } else {
                        // Seat 0's card count, minus the cards in verified sets and runs, must
                        // leave at most one card; two-card groups are not counted in totalRC. With
                        // 21 cards and melds of 3+3+4+5+5 = 20, one card is left, which passes
                        // only while isDealing2 is set or seat 0 is active. With all 21 melded the
                        // remainder is 0, and that passes on its own.
                        if ((((PlayerSeatView) UiUtils.cache.get(idx0)).getCards().size() - totalRC) <= 1
                                && (isDealing2 || ((PlayerSeatView) UiUtils.cache.get(idx0)).isActive() || (((PlayerSeatView) UiUtils.cache.get(idx0)).getCards().size() - totalRC) == 0)) {

                            return 0;
                        }
                    }

                } else {
                    // Both counters rise by one per group and are tested after each one, so the
                    // method returns as soon as exactly 3 sets or 7 two-card groups have been
                    // seen.
                    if (t3 == 3 || t2 == 7) {
                        return 1;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Takes a map from keys to lists of card groups and skips null or empty entries. Every group
     * is removed from the seat, and all their cards go back in one addAllCards call after the
     * loop. HashMap gives no order guarantee, so the order of cards across keys is not fixed. With
     * an empty map, addAllCards still runs with an empty list.
     */
    private void applyGroupsToSeat(int seatIndex, HashMap groups) {
        ArrayList allCards = new ArrayList<>();
        for (Integer key : (Set<Integer>) groups.keySet()) {
            if (groups.get(key) != null && ((ArrayList<ArrayList<Card>>) groups.get(key)).size() > 0) {
                for (ArrayList gc : (ArrayList<ArrayList<Card>>) groups.get(key)) {
                    allCards.addAll(gc);
                    ((PlayerSeatView) UiUtils.cache.get(seatIndex)).removeGroup(gc);
                }
            }
        }
        ((PlayerSeatView) UiUtils.cache.get(seatIndex)).addAllCards(allCards);
    }

    /**
     * Each element's size comes from one scaled base, with its other sides derived by ratio.
     * Heights also use scaleWidth, so width and height grow by the same factor on every screen.
     * Integer division drops the fraction; for example, a corner button of height 108 gets width
     * 108*52/54 = 104.
     */
    private void layoutViews() {
        findViewById(ResourceIds2.tableLayout).setVisibility(View.VISIBLE);
        loadAnimation();
        noOp();

        layoutSeats();

        this.cardContainer = findViewById(ResourceIds2.cardContainer);
        FrameLayout.LayoutParams group1Params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.tableFrame).getLayoutParams();
        group1Params.setMargins(UiUtils.scaleWidth(50), UiUtils.scaleWidth(50), UiUtils.scaleWidth(50), UiUtils.scaleWidth(50));
        int size=UiUtils.scaleWidth(54) ;
        ConstraintLayout.LayoutParams group2Params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.cornerButton).getLayoutParams();
        group2Params.height = size;
        group2Params.width = (size * 52) /54;
        group2Params.setMargins(UiUtils.scaleWidth(10), UiUtils.scaleWidth(10), UiUtils.scaleWidth(10), UiUtils.scaleWidth(10));
        size=UiUtils.scaleWidth(47) ;
        ConstraintLayout.LayoutParams group3Params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.leftInfoPanel).getLayoutParams();
        group3Params.height = size;
        group3Params.width = (size * 77) /47;
        group3Params.topMargin = (size * 10) /47;
        group3Params.leftMargin = (size * 5) /47;
        ((LinearLayout) findViewById(ResourceIds2.leftInfoPanel)).setPadding(0, 0, 0, UiUtils.scaleWidth(1));
        size=UiUtils.scaleWidth(140) ;
        FrameLayout.LayoutParams group4Params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.handArea).getLayoutParams();
        group4Params.height = size;
        // The hand area's margins follow its height: at a height of 140 it is inset 180 on the
        // left, 185 on the right and 20 from the bottom.
        group4Params.leftMargin = (size * 180) /140;
        group4Params.rightMargin = (size * 185) /140;
        group4Params.bottomMargin = (size * 20) /140;
        LinearLayout.LayoutParams group5Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.handPanel).getLayoutParams();
        group5Params.setMargins(UiUtils.scaleWidth(5), UiUtils.scaleWidth(5), UiUtils.scaleWidth(5), UiUtils.scaleWidth(5));
        View coinsSlot = findViewById(ResourceIds2.coinsSlot);
        LinearLayout.LayoutParams textCoins1Params = (LinearLayout.LayoutParams) coinsSlot.getLayoutParams();
        textCoins1Params.width = UiUtils.scaleWidth(60);
        LinearLayout.LayoutParams I1Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.leftIcon).getLayoutParams();
        I1Params.width = UiUtils.scaleWidth(40);
        I1Params.height = UiUtils.scaleWidth(40);
        LinearLayout.LayoutParams J1Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.rightIcon).getLayoutParams();
        J1Params.width = UiUtils.scaleWidth(40);
        J1Params.height = UiUtils.scaleWidth(40);



        ((TextView) findViewById(ResourceIds2.leftInfoText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.leftInfoText)).setTypeface(UiUtils.typefaceBold);
        size=UiUtils.scaleWidth(50) ;
        LinearLayout.LayoutParams group10Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.betPanel).getLayoutParams();
        group10Params.height = size;
        group10Params.width =( size*140)/50;
        group10Params.topMargin = (size*5)/50;
        ((LinearLayout) findViewById(ResourceIds2.betPanel)).setPadding(UiUtils.scaleWidth(5), UiUtils.scaleWidth(6), UiUtils.scaleWidth(5), UiUtils.scaleWidth(12));
        LinearLayout.LayoutParams group11Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.betInner).getLayoutParams();
        group11Params.setMargins(UiUtils.scaleWidth(1), UiUtils.scaleWidth(1), UiUtils.scaleWidth(1), UiUtils.scaleWidth(1));
        LinearLayout.LayoutParams group12Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.betIcon).getLayoutParams();
        group12Params.width = UiUtils.scaleWidth(20);
        group12Params.height = UiUtils.scaleWidth(20);
        ((TextView) findViewById(ResourceIds2.betText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.betText)).setTypeface(UiUtils.typefaceBold);
        ((TextView) findViewById(ResourceIds2.betText)).setText(UiUtils.timeoutMillis + "*" + getResources().getString(StringIds.betSuffix));
        size=UiUtils.scaleWidth(47) ;
        ConstraintLayout.LayoutParams group13Params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.rightInfoPanel).getLayoutParams();
        group13Params.height = size;
        group13Params.width = (size*77)/47;
        group13Params.topMargin = (size*10)/47;
        group13Params.rightMargin = (size*5)/47;
        ((LinearLayout) findViewById(ResourceIds2.rightInfoPanel)).setPadding(0, 0, 0, UiUtils.scaleWidth(1));
        ((TextView) findViewById(ResourceIds2.rightInfoText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.rightInfoText)).setTypeface(UiUtils.typefaceBold);
        FrameLayout.LayoutParams textCoinsParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.actionButtons).getLayoutParams();

        textCoinsParams.leftMargin = UiUtils.scaleWidth(180);
        textCoinsParams.bottomMargin = UiUtils.scaleWidth(20);

        size=UiUtils.scaleWidth(50) ;
        LinearLayout.LayoutParams group14Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.firstActionButton).getLayoutParams();
        group14Params.height = size;
        group14Params.width = (size*125)/50;
        group14Params.topMargin = (size*5)/50;
        size=UiUtils.scaleWidth(50) ;
        LinearLayout.LayoutParams group15Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.secondActionButton).getLayoutParams();
        group15Params.height = size;
        group15Params.width = (size*125)/50;
        group15Params.topMargin = (size*5)/50;
        size=UiUtils.scaleWidth(50) ;
        LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.tipButton).getLayoutParams();
        tipParams.height = size;
        tipParams.width =( size*125)/50;
        tipParams.topMargin = (size*5)/50;
        size=UiUtils.scaleWidth(50) ;
        LinearLayout.LayoutParams Z1Params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.lastActionButton).getLayoutParams();
        Z1Params.height = size;
        Z1Params.width = (size*125)/50;


        FrameLayout.LayoutParams CFParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.centerCard).getLayoutParams();
        // getCardSize2() gives width at index 0 and height at index 1, and every card-sized view
        // here reads it that way.
        CFParams.width = getCardSize2()[0];
        CFParams.height = getCardSize2()[1];
        CFParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        // Runs for every cached seat, regardless of UiUtils.defaultType.
        for (int i = 0; i < UiUtils.cache.size(); i++) {
            size=UiUtils.scaleWidth(60) ;
            FrameLayout.LayoutParams MFParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).getCardsFrame().getLayoutParams();
            MFParams.height = size;
            MFParams.width = (size*146)/60;
            size=UiUtils.scaleWidth(19);
            FrameLayout.LayoutParams NameTextParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).showNameText().getLayoutParams();
            NameTextParams.height = size;
            NameTextParams.width = (size*65)/19;
            NameTextParams.bottomMargin = (size*2)/16;
            NameTextParams.leftMargin = (size*35)/19;

            ((PlayerSeatView) UiUtils.cache.get(i)).showNameText().setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(16));
            ((PlayerSeatView) UiUtils.cache.get(i)).showNameText().setTypeface(UiUtils.typefaceBold);
            size=UiUtils.scaleWidth(19);
            FrameLayout.LayoutParams CardNumberFLParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).showCardRow().getLayoutParams();
            CardNumberFLParams.height = size;
            CardNumberFLParams.width = (size*65)/19;
            CardNumberFLParams.rightMargin = (size*50)/19;
            CardNumberFLParams.bottomMargin = (size*2)/19;
            CardNumberFLParams.leftMargin = (size*15)/19;
            size=UiUtils.scaleWidth(17);
            LinearLayout.LayoutParams C4Params = (LinearLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).getTipFrame().getLayoutParams();
            C4Params.width = size;
            C4Params.height = size;
            ((PlayerSeatView) UiUtils.cache.get(i)).showCoinsText().setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(14));
            ((PlayerSeatView) UiUtils.cache.get(i)).showCoinsText().setTypeface(UiUtils.typefaceBold);
            size=UiUtils.scaleWidth(35) ;
            FrameLayout.LayoutParams titleTextParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).getGridFrame().getLayoutParams();
            titleTextParams.height = size;
            titleTextParams.width = (size*105)/35;
            titleTextParams.topMargin = (size*3)/35;
            titleTextParams.leftMargin = (size*5)/35;
            size=UiUtils.scaleWidth(35) ;
            FrameLayout.LayoutParams titleTxtParams2 = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).showHintText().getLayoutParams();
            titleTxtParams2.height = size;
            titleTxtParams2.width = (size*105)/35;
            titleTxtParams2.topMargin = (size*3)/35;
            titleTxtParams2.leftMargin = (size*5)/35;
            ((PlayerSeatView) UiUtils.cache.get(i)).showHintText().setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(14));
            ((PlayerSeatView) UiUtils.cache.get(i)).showHintText().setTypeface(UiUtils.typefaceBold);
            size=UiUtils.scaleWidth(30) ;
            FrameLayout.LayoutParams TurnBackgroundParam = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).getAvatarFrame().getLayoutParams();
            TurnBackgroundParam.width = size;
            TurnBackgroundParam.height = size;
            size=UiUtils.scaleWidth(46) ;
            FrameLayout.LayoutParams MobilePhotoParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).showAvatarView().getLayoutParams();
            MobilePhotoParams.width = size;
            MobilePhotoParams.height = size;
            size=UiUtils.scaleWidth(46) ;
            FrameLayout.LayoutParams DropAnimationParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).getDropFrame().getLayoutParams();
            DropAnimationParams.width = size;
            DropAnimationParams.height = size;
            // Negative margins let the drop frame overhang its seat. With a size of 50, -250/46
            // truncates toward zero to -5.
            DropAnimationParams.topMargin = (size*-5)/46;
            DropAnimationParams.rightMargin = (size*-10)/46;
            size=UiUtils.scaleWidth(85);
            FrameLayout.LayoutParams newGridParams = (FrameLayout.LayoutParams) ((PlayerSeatView) UiUtils.cache.get(i)).getAnimationView().getLayoutParams();
            newGridParams.width = size;
            newGridParams.height = size;
            newGridParams.rightMargin = (size*-2)/85;
        }

        // These are exactly the seats that layoutSeats gives END gravity for the same count: seat
        // 1 for 2, seats 1–2 for 3, seats 2–3 for 4 and seats 2–4 for 5. Keep the two lists in
        // step when seat positions change. Seat 0 is never passed.
        int count = UiUtils.defaultType;
        if (count == 2) {
            layoutSeatViews(1);
        } else if (count == 3) {
            layoutSeatViews(1);
            layoutSeatViews(2);
        } else if (count == 4) {
            layoutSeatViews(2);
            layoutSeatViews(3);
        } else if (count == 5) {
            layoutSeatViews(2);
            layoutSeatViews(3);
            layoutSeatViews(4);
        }
        // The deck frames are a card's size plus 20 scaled-height units taller; this is the only
        // place scaleHeight is used.
        FrameLayout.LayoutParams InstructionTitleParams = new FrameLayout.LayoutParams(getCardSize2()[0], getCardSize2()[1]+UiUtils.scaleHeight(20));
        InstructionTitleParams.gravity = Gravity.CENTER;
        InstructionTitleParams.bottomMargin = UiUtils.scaleWidth(25);
        InstructionTitleParams.leftMargin = 0;
        // One LayoutParams instance serves both deckFrame and deckFrameOverlay, so changing it
        // later moves and resizes both together.
        findViewById(ResourceIds2.deckFrame).setLayoutParams(InstructionTitleParams);
        findViewById(ResourceIds2.deckFrameOverlay).setLayoutParams(InstructionTitleParams);


        FrameLayout.LayoutParams HintCardParams1 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.hintCardLeft).getLayoutParams();
        HintCardParams1.width = getCardSize2()[0];
        HintCardParams1.height = getCardSize2()[1];
        HintCardParams1.bottomMargin = UiUtils.scaleWidth(25);
        // The hint cards are offset sideways from the deck by scaled margins, with negative values
        // pulling them past the edge.
        HintCardParams1.leftMargin = UiUtils.scaleWidth(-105);
        FrameLayout.LayoutParams HintCardParams2 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.hintCardRight).getLayoutParams();
        HintCardParams2.width = getCardSize2()[0];
        HintCardParams2.height = getCardSize2()[1];
        HintCardParams2.bottomMargin = UiUtils.scaleWidth(25);
        HintCardParams2.rightMargin = UiUtils.scaleWidth(-65);
        FrameLayout.LayoutParams HintCardParams3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.hintCardShifted).getLayoutParams();
        HintCardParams3.width = getCardSize2()[0];
        HintCardParams3.height = getCardSize2()[1];
        HintCardParams3.bottomMargin = UiUtils.scaleWidth(25);
        HintCardParams3.leftMargin = UiUtils.scaleWidth(160);

        FrameLayout.LayoutParams M2Params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.cornerIcon).getLayoutParams();
        size=UiUtils.scaleWidth(35);
        M2Params.width = size;
        M2Params.height = size;
        M2Params.topMargin = (size*30)/35;
        M2Params.leftMargin = (size*100)/35;
        int size2 = UiUtils.scaleWidth(40);
        FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) this.statusText.getLayoutParams();
        textParams.height =size2;
        textParams.width = size2;
        textParams.bottomMargin = UiUtils.scaleWidth(30);
        textParams.leftMargin = UiUtils.scaleWidth(-65);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, the same unit as the other setTextSize calls.
        this.statusText.setTextSize(0, UiUtils.scaleWidth(20));
        this.statusText.setTypeface(UiUtils.typefaceBold);

        messageText = findViewById(ResourceIds2.messageText);
        // The message text starts hidden; the sizing below applies whenever it is shown.
        messageText.setVisibility(View.GONE);
        FrameLayout.LayoutParams infoParams = (FrameLayout.LayoutParams) this.findViewById(ResourceIds2.messageText).getLayoutParams();
        infoParams.width = UiUtils.scaleWidth(400);
        infoParams.topMargin = UiUtils.scaleWidth(60);
        ((TextView) this.findViewById(ResourceIds2.messageText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(20));
        ((TextView) this.findViewById(ResourceIds2.messageText)).setTypeface(UiUtils.typefaceBold);
        ((TextView) this.findViewById(ResourceIds2.messageText)).setPadding(UiUtils.scaleWidth(2), UiUtils.scaleWidth(2), UiUtils.scaleWidth(2), UiUtils.scaleWidth(2));

    }

}
