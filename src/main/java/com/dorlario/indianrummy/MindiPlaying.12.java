package com.dorlario.indianrummy;

import app.common.GameConstants;
import app.common.UiUtils;

import app.game.CardDealer;
import app.layout.CardLayouts;
import app.resources.ColorRes;
import app.resources.ResourceIds;
import app.resources.ViewIds;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import me.grantland.widget.AutofitTextView;
import utility.MyTitleTextView;

/**
 * Game screen activity. Every size and margin in layoutViews is computed from UiUtils.scale of a
 * design value. It is not taken from the XML.
 */
public class MindiPlaying extends  MyBaseClassActivity implements View.OnClickListener {

    /**
     * Selects which cardDimensions entry sets the handStrip width in layoutViews. Only values 1 to
     * 3 together with DEFAULT_MODE change that width.
     */
    public static int gameVariant = 1;

    public static int bottomSeat;

    /**
     * Only the value 4 is tested. Any other value takes the six-seat branches throughout
     * layoutViews.
     */
    public static int playerCount = 4;

    ImageView animatedCard;
    ImageView slotView0;
    ImageView leftCardSlot;
    ImageView bottomSeatView;
    ImageView rightAvatar;
    ImageView giftIcon;
    ImageView bottomAvatar;
    ImageView discardImage;
    ImageView discardSlotA;
    ImageView bottomCard;
    ImageView discardSlotB;
    ImageView avatarBadge;
    ImageView chipIcon;

    TextView bottomScoreText;
    Button declareButton;
    ImageView tableImage;
    Button actionButton;
    Button dropButton;
    Button bottomButton;
    int currentPlayerIndex;
    int roundCounter;
    CardDealer dealer;
    CardDealer labelK;
    CardDealer deckHandler;
    CardDealer bottomSeatView2;

    ViewPager cardPager;
    PageChangeListener pageListener;

    ImageView tableImageSmall;

    public String gameMode = GameConstants.DEFAULT_MODE;

    int seatLeft;
    int leftSeat;
    int seatRight;
    int rightSeat;
    int seatTopRight;

    int cardWidth2;
    int cardHeight3;

    private int currentTurn;

    /**
     * layoutViews reads indices 0 to 5 of this array, so it must hold at least six entries. Each
     * entry is a design width that is passed through UiUtils.scale.
     */
    private final int[] cardDimensions;

    /**
     * Sizes and places every seat, chip, captured-card slot, dialog and pager on the table. Later
     * steps depend on earlier ones: the seat indices are set before any layout, and the pager and
     * dealers are created midway. The final setX/setY block reads view sizes and window locations,
     * so it only gives sensible positions once the views have been laid out at least once.
     */
    private void layoutViews() {
        LinearLayout.LayoutParams params;
        FrameLayout.LayoutParams params2;
        ViewGroup.MarginLayoutParams dialogParams;

        // In the four-player layout the seat indices skip 4 and 5, leaving 6 and 7 for seatLeft
        // and seatTopRight. The other layout numbers the six seats 0 to 5. Code that indexes by
        // these fields must accept both schemes.
        if (playerCount == 4) {
            // INVISIBLE keeps the extra anchors in the layout. Their window locations and widths
            // are still read at the end of this method to place leftCardSlot, discardSlotB and the
            // extra chips.
            findViewById(ViewIds.extraLeftAnchor).setVisibility(View.INVISIBLE);
            findViewById(ViewIds.extraRightAnchor).setVisibility(View.INVISIBLE);
            bottomSeat = 0;
            leftSeat = 1;
            seatRight = 2;
            rightSeat = 3;
            seatLeft = 6;
            seatTopRight = 7;
        } else {
            bottomSeat = 0;
            seatLeft = 1;
            leftSeat = 2;
            seatRight = 3;
            rightSeat = 4;
            seatTopRight = 5;
        }


        // The display metrics come from the application context's default display. They give the
        // full display size in pixels, not the size of this activity's content area.
        DisplayMetrics displayMetrics = new DisplayMetrics();

        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);


        // This field holds the display width in pixels. roundCounter below holds the display
        // height.
        currentPlayerIndex = displayMetrics.widthPixels;
        roundCounter = displayMetrics.heightPixels;

        FrameLayout.LayoutParams tableImageParams = (FrameLayout.LayoutParams) tableImage.getLayoutParams();
        tableImageParams.setMargins(UiUtils.scale(50), UiUtils.scale(50), UiUtils.scale(50), UiUtils.scale(50));


        LinearLayout.LayoutParams isMyTurnParams1 = (LinearLayout.LayoutParams) findViewById(ViewIds.headerRow).getLayoutParams();
        isMyTurnParams1.leftMargin = UiUtils.scale(5);
        isMyTurnParams1.topMargin = UiUtils.scale(5);

        FrameLayout.LayoutParams isMyTurnParams = (FrameLayout.LayoutParams) findViewById(ViewIds.headerFrame).getLayoutParams();
        isMyTurnParams.topMargin = UiUtils.scale(5);

        // Sizing pattern used throughout: the height is scaled first, then width and margins are
        // taken as fractions of it so the artwork keeps its aspect ratio. Example: if scale(54)
        // gives 108, the width is 108*52/54 = 104. The float division happens before the int cast
        // truncates.
        params = (LinearLayout.LayoutParams) bottomScoreText.getLayoutParams();
        params.height = UiUtils.scale(54);
        params.width = (int) ((params.height * 52) / (float) 54);

        params = (LinearLayout.LayoutParams) declareButton.getLayoutParams();
        params.height = UiUtils.scale(54);
        params.width = (int) ((params.height * 52) / (float) 54);
        // The left margin scales with the button height: 10/54 of it, so 20 when the height is
        // 108.
        params.leftMargin = (int) ((params.height * 10) / (float) 54);

        params = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
        params.height = UiUtils.scale(54);
        params.width = (int) ((params.height * 52) / (float) 54);
        params.leftMargin = (int) ((params.height * 10) / (float) 54);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.balanceBox).getLayoutParams();
        params.height = UiUtils.scale(45);
        // Width is 78/45 of the height. For a scaled height of 90, this gives a width of 156 and a
        // right margin of 10.
        params.width = (int) ((params.height * 78) / (float) 45);
        params.rightMargin = (int) ((params.height * 5) / (float) 45);
        findViewById(ViewIds.balanceBox).setPadding(0, 0, 0, UiUtils.scale(1));

        ((TextView) findViewById(ViewIds.balanceText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.balanceText)).setTypeface(UiUtils.typeface);


        // Four players put the upper side seats 150 units down. Six players put them 100 units
        // down and pin them with Gravity.TOP, which makes room for the extra seats below.
        if (playerCount == 4) {
            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopSeat).getLayoutParams();
            params2.height = UiUtils.scale(65);
            params2.width = (int) ((params2.height * 132) / (float) 65);
            params2.leftMargin = UiUtils.scale(25);
            params2.topMargin = UiUtils.scale(150);
        } else {
            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopSeat).getLayoutParams();
            params2.height = UiUtils.scale(65);
            params2.width = (int) ((params2.height * 132) / (float) 65);
            params2.leftMargin = UiUtils.scale(25);
            params2.topMargin = UiUtils.scale(100);
            params2.gravity = Gravity.TOP;
        }

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopGlow).getLayoutParams();
        params2.width = UiUtils.scale(140);
        params2.height = (int) ((params2.width * 140) / (float) 140);
        // The negative margins push the glow past the seat's left and top edges. At a width of 140
        // they are -35 and -8. Because of this, the glow is larger than and centered over the
        // 132-wide seat.
        params2.leftMargin = (int) ((params2.width * -35) / (float) 140);
        params2.topMargin = (int) ((params2.width * -8) / (float) 140);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopRing).getLayoutParams();
        params2.width = UiUtils.scale(120);
        params2.height = (int) ((params2.width * 120) / (float) 120);
        // The ring is also offset left by a negative margin, -25/120 of its width.
        params2.leftMargin = (int) ((params2.width * -25) / (float) 120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopBadge).getLayoutParams();
        params2.height = UiUtils.scale(43);
        params2.width = (int) ((params2.height * 42) / (float) 43);
        params2.leftMargin = (int) ((params2.height * 13) / (float) 43);
        // The badge margins are fractions of its own height, so at a height of 43 they are 13 on
        // the left and 2 at the bottom.
        params2.bottomMargin = (int) ((params2.height * 2) / (float) 43);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopBackground).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopLabel).getLayoutParams();
        params2.width = UiUtils.scale(50);
        params2.setMargins(UiUtils.scale(25), 0, 0, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.leftTopLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.leftTopLabel)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopTag).getLayoutParams();
        params2.height = UiUtils.scale(20);
        params2.width = (int) ((params2.height * 50) / (float) 20);
        params2.setMargins(UiUtils.scale(18), UiUtils.scale(7), 0, 0);

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftTopIcon).getLayoutParams();
        params.width = UiUtils.scale(14);
        params.height = UiUtils.scale(14);
        ((TextView) findViewById(ViewIds.leftTopName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
        ((TextView) findViewById(ViewIds.leftTopName)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ViewIds.leftTopName)).setSelected(true);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomSeat).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);
        params2.leftMargin = UiUtils.scale(25);
        params2.bottomMargin = UiUtils.scale(120);
        // Gravity.BOTTOM anchors this seat to the bottom edge, so bottomMargin lifts it by 120
        // scaled units.
        params2.gravity = Gravity.BOTTOM;


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomGlow).getLayoutParams();
        params2.width = UiUtils.scale(140);
        params2.height = (int) ((params2.width * 140) / (float) 140);
        params2.leftMargin = (int) ((params2.width * -35) / (float) 140);
        params2.topMargin = (int) ((params2.width * -8) / (float) 140);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomRing).getLayoutParams();
        params2.width = UiUtils.scale(120);
        params2.height = (int) ((params2.width * 120) / (float) 120);
        params2.leftMargin = (int) ((params2.width * -25) / (float) 120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomBadge).getLayoutParams();
        params2.height = UiUtils.scale(43);
        params2.width = (int) ((params2.height * 42) / (float) 43);
        params2.leftMargin = (int) ((params2.height * 13) / (float) 43);
        params2.bottomMargin = (int) ((params2.height * 2) / (float) 43);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomBackground).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomLabel).getLayoutParams();
        params2.width = UiUtils.scale(50);
        params2.setMargins(UiUtils.scale(25), 0, 0, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.leftBottomLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.leftBottomLabel)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomTag).getLayoutParams();
        params2.height = UiUtils.scale(20);
        params2.width = (int) ((params2.height * 50) / (float) 20);
        params2.setMargins(UiUtils.scale(18), UiUtils.scale(7), 0, 0);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftBottomIcon).getLayoutParams();
        params.width = UiUtils.scale(14);
        params.height = UiUtils.scale(14);
        ((TextView) findViewById(ViewIds.leftBottomName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
        ((TextView) findViewById(ViewIds.leftBottomName)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ViewIds.leftBottomName)).setSelected(true);

        // The right upper seat mirrors the left one: 150 down for four players and 100 down
        // otherwise. Only the right margin differs.
        if (playerCount == 4) {

            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopSeat).getLayoutParams();
            params2.height = UiUtils.scale(65);
            params2.width = (int) ((params2.height * 132) / (float) 65);
            params2.rightMargin = UiUtils.scale(25);
            params2.topMargin = UiUtils.scale(150);


        } else {

            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopSeat).getLayoutParams();
            params2.height = UiUtils.scale(65);
            params2.width = (int) ((params2.height * 132) / (float) 65);
            params2.rightMargin = UiUtils.scale(25);
            params2.topMargin = UiUtils.scale(100);
        }

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopGlow).getLayoutParams();
        params2.width = UiUtils.scale(140);
        params2.height = (int) ((params2.width * 140) / (float) 140);
        params2.leftMargin = (int) ((params2.width * -35) / (float) 140);
        params2.topMargin = (int) ((params2.width * -8) / (float) 140);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopRing).getLayoutParams();
        params2.width = UiUtils.scale(120);
        params2.height = (int) ((params2.width * 120) / (float) 120);
        params2.leftMargin = (int) ((params2.width * -25) / (float) 120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopBadge).getLayoutParams();
        params2.height = UiUtils.scale(43);
        params2.width = (int) ((params2.height * 42) / (float) 43);
        params2.leftMargin = (int) ((params2.height * 13) / (float) 43);
        params2.bottomMargin = (int) ((params2.height * 2) / (float) 43);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopBackground).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopLabel).getLayoutParams();
        params2.width = UiUtils.scale(50);
        params2.setMargins(UiUtils.scale(25), 0, 0, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.rightTopLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.rightTopLabel)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopTag).getLayoutParams();
        params2.height = UiUtils.scale(20);
        params2.width = (int) ((params2.height * 50) / (float) 20);
        params2.setMargins(UiUtils.scale(18), UiUtils.scale(7), 0, 0);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightTopIcon).getLayoutParams();
        params.width = UiUtils.scale(14);
        params.height = UiUtils.scale(14);
        ((TextView) findViewById(ViewIds.rightTopName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
        ((TextView) findViewById(ViewIds.rightTopName)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ViewIds.rightTopName)).setSelected(true);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomSeat).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);
        params2.rightMargin = UiUtils.scale(25);
        params2.bottomMargin = UiUtils.scale(120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomGlow).getLayoutParams();
        params2.width = UiUtils.scale(140);
        params2.height = (int) ((params2.width * 140) / (float) 140);
        params2.leftMargin = (int) ((params2.width * -35) / (float) 140);
        params2.topMargin = (int) ((params2.width * -8) / (float) 140);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomRing).getLayoutParams();
        params2.width = UiUtils.scale(120);
        params2.height = (int) ((params2.width * 120) / (float) 120);
        params2.leftMargin = (int) ((params2.width * -25) / (float) 120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomBadge).getLayoutParams();
        params2.height = UiUtils.scale(43);
        params2.width = (int) ((params2.height * 42) / (float) 43);
        params2.leftMargin = (int) ((params2.height * 13) / (float) 43);
        params2.bottomMargin = (int) ((params2.height * 2) / (float) 43);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomBackground).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomLabel).getLayoutParams();
        params2.width = UiUtils.scale(50);
        params2.setMargins(UiUtils.scale(25), 0, 0, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.rightBottomLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.rightBottomLabel)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomTag).getLayoutParams();
        params2.height = UiUtils.scale(20);
        params2.width = (int) ((params2.height * 50) / (float) 20);
        params2.setMargins(UiUtils.scale(18), UiUtils.scale(7), 0, 0);

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightBottomIcon).getLayoutParams();
        params.width = UiUtils.scale(14);
        params.height = UiUtils.scale(14);
        ((TextView) findViewById(ViewIds.rightBottomName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
        ((TextView) findViewById(ViewIds.rightBottomName)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ViewIds.rightBottomName)).setSelected(true);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomSeat).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);
        params2.bottomMargin = UiUtils.scale(100);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomGlow).getLayoutParams();
        params2.width = UiUtils.scale(140);
        params2.height = (int) ((params2.width * 140) / (float) 140);
        params2.leftMargin = (int) ((params2.width * -35) / (float) 140);
        params2.topMargin = (int) ((params2.width * -8) / (float) 140);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomRing).getLayoutParams();
        params2.width = UiUtils.scale(120);
        params2.height = (int) ((params2.width * 120) / (float) 120);
        params2.leftMargin = (int) ((params2.width * -25) / (float) 120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomBadge).getLayoutParams();
        params2.height = UiUtils.scale(43);
        params2.width = (int) ((params2.height * 42) / (float) 43);
        params2.leftMargin = (int) ((params2.height * 13) / (float) 43);
        params2.bottomMargin = (int) ((params2.height * 2) / (float) 43);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomBackground).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomLabel).getLayoutParams();
        params2.width = UiUtils.scale(50);
        params2.setMargins(UiUtils.scale(25), 0, 0, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.bottomLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.bottomLabel)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomTag).getLayoutParams();
        params2.height = UiUtils.scale(20);
        params2.width = (int) ((params2.height * 50) / (float) 20);
        params2.setMargins(UiUtils.scale(18), UiUtils.scale(7), 0, 0);

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.bottomIcon).getLayoutParams();
        params.width = UiUtils.scale(14);
        params.height = UiUtils.scale(14);
        ((TextView) findViewById(ViewIds.bottomName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
        ((TextView) findViewById(ViewIds.bottomName)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ViewIds.bottomName)).setSelected(true);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topSeat).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);
        params2.topMargin = UiUtils.scale(30);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topGlow).getLayoutParams();
        params2.width = UiUtils.scale(140);
        params2.height = (int) ((params2.width * 140) / (float) 140);
        params2.leftMargin = (int) ((params2.width * -35) / (float) 140);
        params2.topMargin = (int) ((params2.width * -8) / (float) 140);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topRing).getLayoutParams();
        params2.width = UiUtils.scale(120);
        params2.height = (int) ((params2.width * 120) / (float) 120);
        params2.leftMargin = (int) ((params2.width * -25) / (float) 120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topBadge).getLayoutParams();
        params2.height = UiUtils.scale(43);
        params2.width = (int) ((params2.height * 42) / (float) 43);
        params2.leftMargin = (int) ((params2.height * 13) / (float) 43);
        params2.bottomMargin = (int) ((params2.height * 2) / (float) 43);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topBackground).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topLabel).getLayoutParams();
        params2.width = UiUtils.scale(50);
        params2.setMargins(UiUtils.scale(25), 0, 0, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.topLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.topLabel)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topTag).getLayoutParams();
        params2.height = UiUtils.scale(20);
        params2.width = (int) ((params2.height * 50) / (float) 20);
        params2.setMargins(UiUtils.scale(18), UiUtils.scale(7), 0, 0);

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.topIcon).getLayoutParams();
        params.width = UiUtils.scale(14);
        params.height = UiUtils.scale(14);
        ((TextView) findViewById(ViewIds.topName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
        ((TextView) findViewById(ViewIds.topName)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ViewIds.topName)).setSelected(true);

        // cardWidth2 and cardHeight3 are copied as given, without scaling. They must already be
        // pixel values before this method runs.
        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.deckCard).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;


        // Four players place this card 35 up. Six players place it 65 up to clear the lower side
        // seats.
        if (playerCount == 4) {
            params2 = (FrameLayout.LayoutParams) giftIcon.getLayoutParams();
            params2.width = cardWidth2;
            params2.height = cardHeight3;
            params2.bottomMargin = UiUtils.scale(35);
            params2.rightMargin = UiUtils.scale(48);
        } else {
            params2 = (FrameLayout.LayoutParams) giftIcon.getLayoutParams();
            params2.width = cardWidth2;
            params2.height = cardHeight3;
            params2.bottomMargin = UiUtils.scale(65);
            params2.rightMargin = UiUtils.scale(48);
        }

        params2 = (FrameLayout.LayoutParams) bottomCard.getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        params2.bottomMargin = UiUtils.scale(78);

        if (playerCount == 4) {
            params2 = (FrameLayout.LayoutParams) avatarBadge.getLayoutParams();
            params2.width = cardWidth2;
            params2.height = cardHeight3;
            params2.bottomMargin = UiUtils.scale(35);
            params2.leftMargin = UiUtils.scale(48);
        } else {
            params2 = (FrameLayout.LayoutParams) avatarBadge.getLayoutParams();
            params2.width = cardWidth2;
            params2.height = cardHeight3;
            params2.bottomMargin = UiUtils.scale(65);
            params2.leftMargin = UiUtils.scale(48);
        }

        params2 = (FrameLayout.LayoutParams) bottomSeatView.getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        // A negative bottom margin lets the card hang slightly below the parent's bottom edge.
        params2.bottomMargin = UiUtils.scale(-5);

        params2 = (FrameLayout.LayoutParams) chipIcon.getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        params2.bottomMargin = UiUtils.scale(10);
        params2.leftMargin = UiUtils.scale(48);

        params2 = (FrameLayout.LayoutParams) discardImage.getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        params2.bottomMargin = UiUtils.scale(10);
        params2.rightMargin = UiUtils.scale(48);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.sidePanel).getLayoutParams();
        params.height = UiUtils.scale(70);
        params.width = (int) ((params.height * 120) / (float) 70);
        params.rightMargin = (int) ((params.height * 5) / (float) 70);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftIndicator).getLayoutParams();
        params.width = UiUtils.scale(20);
        params.height = UiUtils.scale(20);
        params.rightMargin = (int) ((params.height * 2) / (float) 20);
        params.leftMargin = (int) ((params.height * 5) / (float) 20);
        params.topMargin = (int) ((params.height * 2) / (float) 20);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightIndicator).getLayoutParams();
        params.width = UiUtils.scale(20);
        params.height = UiUtils.scale(20);
        params.rightMargin = (int) ((params.height * 2) / (float) 20);
        params.leftMargin = (int) ((params.height * 5) / (float) 20);
        params.topMargin = (int) ((params.height * 2) / (float) 20);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.infoRow).getLayoutParams();
        params.height = UiUtils.scale(35);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.actionRow).getLayoutParams();
        params.height = UiUtils.scale(35);
        params.bottomMargin = (int) ((params.height * 3) / (float) 35);
        findViewById(ViewIds.actionRow).setPadding(0, 0, 0, UiUtils.scale(7));


        params2 = (FrameLayout.LayoutParams) animatedCard.getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        params2.bottomMargin = UiUtils.scale(30);


        params2 = (FrameLayout.LayoutParams) tableImageSmall.getLayoutParams();
        params2.height = UiUtils.scale(64);
        params2.width = (int) ((params2.height * 48) / (float) 64);
        params2.bottomMargin = (int) ((params2.height * 74) / (float) 64);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.pointsBox).getLayoutParams();
        params.height = UiUtils.scale(47);
        params.width = (int) ((params.height * 77) / (float) 47);
        params.rightMargin = (int) ((params.height * 5) / (float) 47);
        findViewById(ViewIds.pointsBox).setPadding(0, 0, 0, UiUtils.scale(1));

        ((TextView) findViewById(ViewIds.pointsText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
        ((TextView) findViewById(ViewIds.pointsText)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightInfoPanel).getLayoutParams();
        // Width is derived from the scaled base height: scale(92)*125/92. For a scale of 1 this
        // gives 125. Both margins are fractions of the 92 height, about 1.9x and 0.54x.
        params2.width = (int) ((UiUtils.scale(92) * 125) / (float) 92);
        params2.height = UiUtils.scale(92);
        params2.rightMargin = (int) ((params2.height * 175) / (float) 92);
        params2.topMargin = (int) ((params2.height * 50) / (float) 92);


        ((AutofitTextView) findViewById(ViewIds.rightInfoTitle)).setTextColor(getResources().getColor(ColorRes.infoTitleText));

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightInfoTitle).getLayoutParams();
        params.setMargins(UiUtils.scale(5), UiUtils.scale(4), 0, 0);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightInfoHeader).getLayoutParams();
        params.setMargins(0, UiUtils.scale(4), UiUtils.scale(2), 0);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightInfoIcon).getLayoutParams();
        params2.height = UiUtils.scale(29);
        params2.width = (int) ((params2.height * 22) / (float) 29);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightInfoDot).getLayoutParams();
        params2.width = UiUtils.scale(18);
        params2.height = UiUtils.scale(18);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightInfoBody).getLayoutParams();
        params.height = UiUtils.scale(44);
        params.width = (int) ((params.height * 104) / (float) 44);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightInfoBar).getLayoutParams();
        params2.height = UiUtils.scale(22);
        params2.width = (int) ((params2.height * 108) / (float) 22);

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightInfoValue).getLayoutParams();
        params.rightMargin = UiUtils.scale(2);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftInfoPanel).getLayoutParams();
        params2.width = (int) ((UiUtils.scale(92) * 125) / (float) 92);
        params2.height = UiUtils.scale(92);
        params2.leftMargin = (int) ((params2.height * 175) / (float) 92);
        params2.topMargin = (int) ((params2.height * 50) / (float) 92);


        ((AutofitTextView) findViewById(ViewIds.leftInfoTitle)).setTextColor(getResources().getColor(ColorRes.infoTitleText));

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftInfoTitle).getLayoutParams();
        params.setMargins(UiUtils.scale(5), UiUtils.scale(4), 0, 0);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftInfoHeader).getLayoutParams();
        params.setMargins(0, UiUtils.scale(4), UiUtils.scale(2), 0);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftInfoIcon).getLayoutParams();
        params2.height = UiUtils.scale(29);
        params2.width = (int) ((params2.height * 22) / (float) 29);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftInfoDot).getLayoutParams();
        params2.width = UiUtils.scale(18);
        params2.height = UiUtils.scale(18);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftInfoBody).getLayoutParams();
        params.height = UiUtils.scale(44);
        params.width = (int) ((params.height * 104) / (float) 44);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftInfoBar).getLayoutParams();
        params2.height = UiUtils.scale(22);
        params2.width = (int) ((params2.height * 108) / (float) 22);

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftInfoValue).getLayoutParams();
        params.rightMargin = UiUtils.scale(2);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.handStrip).getLayoutParams();
        params2.bottomMargin = UiUtils.scale(30);


        // These casts assume the parent is a ConstraintLayout. Moving the view into another parent
        // type throws ClassCastException here. The same applies to every FrameLayout and
        // LinearLayout cast in this method.
        dialogParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.dialogRoot).getLayoutParams();
        dialogParams.topMargin = UiUtils.scale(35);


        dialogParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.dialogPanel).getLayoutParams();
        dialogParams.height = UiUtils.scale(297);
        // The dialog keeps a 480:297 aspect. At a height of 297 the width is 480.
        dialogParams.width = (int) ((dialogParams.height * 480) / (float) 297);

        ((MyTitleTextView) findViewById(ViewIds.dialogTitle)).setTypeface(UiUtils.typeface);
        ((MyTitleTextView) findViewById(ViewIds.dialogTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(22));


        dialogParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.dialogClose).getLayoutParams();
        dialogParams.height = UiUtils.scale(55);
        dialogParams.width = (int) ((dialogParams.height * 52) / (float) 55);
        // Negative margins make the close button overlap the panel's top-right corner by 10/55 and
        // 15/55 of its height.
        dialogParams.topMargin = (int) ((dialogParams.height * -10) / (float) 55);
        dialogParams.rightMargin = (int) ((dialogParams.height * -15) / (float) 55);


        dialogParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.dialogContent).getLayoutParams();
        dialogParams.height = UiUtils.scale(220);
        dialogParams.width = (int) ((dialogParams.height * 400) / (float) 220);


        ((TextView) findViewById(ViewIds.dialogMessage)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));
        ((TextView) findViewById(ViewIds.dialogMessage)).setTypeface(UiUtils.typeface);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.dialogMessage).getLayoutParams();
        params.rightMargin = UiUtils.scale(10);

        ((TextView) findViewById(ViewIds.dialogAmount)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));
        ((TextView) findViewById(ViewIds.dialogAmount)).setTypeface(UiUtils.typeface);

        ((TextView) findViewById(ViewIds.dialogReward)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));
        ((TextView) findViewById(ViewIds.dialogReward)).setTypeface(UiUtils.typeface);

        ((TextView) findViewById(ViewIds.dialogNote)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));
        ((TextView) findViewById(ViewIds.dialogNote)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.cardPagerView).getLayoutParams();
        params2.height = UiUtils.scale(166);
        params2.width = (int) ((params2.height * 270) / (float) 166);
        params2.topMargin = (int) ((params2.height * 30) / (float) 166);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.pagerFrame).getLayoutParams();
        params2.topMargin = UiUtils.scale(85);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.dropButton).getLayoutParams();
        params2.width = UiUtils.scale(60);
        params2.height = UiUtils.scale(60);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomButton).getLayoutParams();
        params2.width = UiUtils.scale(60);
        params2.height = UiUtils.scale(60);


        ((TextView) findViewById(ViewIds.pagerTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(17));
        ((TextView) findViewById(ViewIds.pagerTitle)).setTypeface(UiUtils.typeface);


        // The page listener is attached before the adapter is set. Because of this, it is already
        // in place when the first page is shown.
        cardPager = (ViewPager) findViewById(ViewIds.cardPagerView);
        pageListener = new PageChangeListener();
        cardPager.setOnPageChangeListener(pageListener);

        CardPagerAdapter pagerAdapter = new CardPagerAdapter(MindiPlaying.this);
        cardPager.setAdapter(pagerAdapter);


        dropButton = findViewById(ViewIds.dropButton);

        dropButton.setOnClickListener(this);

        bottomButton = findViewById(ViewIds.bottomButton);

        bottomButton.setOnClickListener(this);


        // New dealers are created on every call. Calling layoutViews again replaces any dealer
        // state held in these fields.
        dealer = new CardDealer("l");


        labelK = new CardDealer("k");


        deckHandler = new CardDealer("f");

        bottomSeatView2 = new CardDealer("c");


        bottomButton = findViewById(ViewIds.bottomButton);

        bottomButton.setOnClickListener(this);


        // Each bubble's dimensions are fractions of a scaled 40-unit base. For a scaled base of 40
        // the width is 150. The bottom bubble sits 160 up with 10 of bottom padding.
        int marginssss = UiUtils.scale(40);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomBubble).getLayoutParams();
        params2.width = (int) ((marginssss * 150) / (float) 40);
        params2.bottomMargin = (int) ((marginssss * 160) / (float) 40);
        findViewById(ViewIds.bottomBubble).setPadding(0, 0, 0, (int) ((marginssss * 10) / (float) 40));


        marginssss = UiUtils.scale(40);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomBubble).getLayoutParams();
        params2.width = (int) ((marginssss * 150) / (float) 40);
        params2.leftMargin = (int) ((marginssss * 30) / (float) 40);

        params2.bottomMargin = (int) ((marginssss * 90) / (float) 40);
        findViewById(ViewIds.leftBottomBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);


        marginssss = UiUtils.scale(40);

        // Four players put the upper bubbles 210 down. Six players put them 160 down, matching the
        // 150 versus 100 offset of their seats.
        if (playerCount == 4) {
            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopBubble).getLayoutParams();
            params2.width = (int) ((marginssss * 150) / (float) 40);
            params2.topMargin = (int) ((marginssss * 210) / (float) 40);
            params2.leftMargin = (int) ((marginssss * 30) / (float) 40);


            findViewById(ViewIds.leftTopBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);
        } else {
            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopBubble).getLayoutParams();
            params2.width = (int) ((marginssss * 150) / (float) 40);
            params2.leftMargin = (int) ((marginssss * 30) / (float) 40);
            params2.topMargin = (int) ((marginssss * 160) / (float) 40);
            findViewById(ViewIds.leftTopBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);
        }


        marginssss = UiUtils.scale(40);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topBubble).getLayoutParams();
        params2.width = (int) ((marginssss * 150) / (float) 40);
        params2.topMargin = (int) ((marginssss * 90) / (float) 40);
        params2.leftMargin = (int) ((marginssss * 10) / (float) 40);
        findViewById(ViewIds.topBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);


        marginssss = UiUtils.scale(40);

        if (playerCount == 4) {
            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopBubble).getLayoutParams();
            params2.width = (int) ((marginssss * 150) / (float) 40);
            params2.topMargin = (int) ((marginssss * 210) / (float) 40);
            params2.rightMargin = (int) ((marginssss * 20) / (float) 40);


            findViewById(ViewIds.rightTopBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);

        } else {
            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopBubble).getLayoutParams();
            params2.width = (int) ((marginssss * 150) / (float) 40);
            params2.topMargin = (int) ((marginssss * 160) / (float) 40);
            params2.rightMargin = (int) ((marginssss * 20) / (float) 40);

            findViewById(ViewIds.rightTopBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);
        }


        marginssss = UiUtils.scale(40);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomBubble).getLayoutParams();
        params2.width = (int) ((marginssss * 150) / (float) 40);
        params2.rightMargin = (int) ((marginssss * 20) / (float) 40);
        params2.bottomMargin = (int) ((marginssss * 90) / (float) 40);
        findViewById(ViewIds.rightBottomBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.userCard).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        params2.bottomMargin = UiUtils.scale(35);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.timerAnimation).getLayoutParams();
        // The timer animation is 215:138 in shape. It is lifted by 35/138 of its height.
        params2.width = (int) ((UiUtils.scale(138) * 215) / (float) 138);
        params2.height = UiUtils.scale(138);
        params2.bottomMargin = (int) ((params2.height * 35) / (float) 138);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.timerButton).getLayoutParams();

        params2.height = UiUtils.scale(54);
        params2.width = (int) ((params2.height * 52) / (float) 54);
        params2.bottomMargin = (int) ((params2.height * 35) / (float) 54);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.declareBubble).getLayoutParams();

        params2.height = UiUtils.scale(110);
        params2.width = (int) ((params2.height * 200) / (float) 110);
        // The declare bubble floats 160/110 of its own height above the bottom.
        params2.bottomMargin = (int) ((params2.height * 160) / (float) 110);
        findViewById(ViewIds.declareBubble).setPadding(UiUtils.scale(5), 0, UiUtils.scale(5), UiUtils.scale(13));

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.declareBar).getLayoutParams();

        params2.height = UiUtils.scale(22);
        params2.width = (int) ((params2.height * 250) / (float) 22);
        params2.setMargins(UiUtils.scale(0), UiUtils.scale(0), UiUtils.scale(0), UiUtils.scale(37));


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.actionIcon).getLayoutParams();

        params.height = UiUtils.scale(54);
        params.width = (int) ((params.height * 52) / (float) 54);
        params.rightMargin = (int) ((params.height * 8) / (float) 54);


        // seat backgrounds depend on the number of players
        if (playerCount == 4) {
            findViewById(ViewIds.topBackground).setBackgroundResource(ResourceIds.seatBackgroundHighlight);
            findViewById(ViewIds.leftTopBackground).setBackgroundResource(ResourceIds.seatBackground);
            findViewById(ViewIds.rightTopBackground).setBackgroundResource(ResourceIds.seatBackground);
        } else {
            findViewById(ViewIds.leftBottomBackground).setBackgroundResource(ResourceIds.seatBackground);
            findViewById(ViewIds.rightBottomBackground).setBackgroundResource(ResourceIds.seatBackground);
            findViewById(ViewIds.topBackground).setBackgroundResource(ResourceIds.seatBackground);
        }


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.handStrip).getLayoutParams();
        params2.height = UiUtils.scale(65);
        // The width depends on both the game variant and the mode. If the combination matches no
        // branch, the width is left at its previous value, while the height is still set to 65.
        if (gameVariant == 1 && gameMode.equals(GameConstants.DEFAULT_MODE))
            params2.width = UiUtils.scale(cardDimensions[0]);
        else if (gameVariant == 2 && gameMode.equals(GameConstants.DEFAULT_MODE))
            params2.width = UiUtils.scale(cardDimensions[1]);
        else if (gameVariant == 3 && gameMode.equals(GameConstants.DEFAULT_MODE))
            params2.width = UiUtils.scale(cardDimensions[2]);
        else if (gameVariant == 1 && gameMode.equals(GameConstants.DEFAULT_MODE))
            params2.width = UiUtils.scale(cardDimensions[3]);
        else if (gameVariant == 2 && gameMode.equals(GameConstants.DEFAULT_MODE))
            params2.width = UiUtils.scale(cardDimensions[4]);
        else if (gameVariant == 3 && gameMode.equals(GameConstants.DEFAULT_MODE))
            params2.width = UiUtils.scale(cardDimensions[5]);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topChip).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        // setScaleX/Y scale the drawing around the pivot but do not change the measured size.
        // getWidth and getHeight below still return the unscaled card size.
        findViewById(ViewIds.topChip).setScaleX(CardLayouts.cardScale);
        findViewById(ViewIds.topChip).setScaleY(CardLayouts.cardScale);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomChip).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        findViewById(ViewIds.bottomChip).setScaleX(CardLayouts.cardScale);
        findViewById(ViewIds.bottomChip).setScaleY(CardLayouts.cardScale);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftChip).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        findViewById(ViewIds.leftChip).setScaleX(CardLayouts.cardScale);
        findViewById(ViewIds.leftChip).setScaleY(CardLayouts.cardScale);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightChip).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        findViewById(ViewIds.rightChip).setScaleX(CardLayouts.cardScale);
        findViewById(ViewIds.rightChip).setScaleY(CardLayouts.cardScale);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.extraLeftChip).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        findViewById(ViewIds.extraLeftChip).setScaleX(CardLayouts.cardScale);
        findViewById(ViewIds.extraLeftChip).setScaleY(CardLayouts.cardScale);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.extraRightChip).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        findViewById(ViewIds.extraRightChip).setScaleX(CardLayouts.cardScale);
        findViewById(ViewIds.extraRightChip).setScaleY(CardLayouts.cardScale);

        // place the captured-card views beside each seat anchor
        int location[] = new int[2];

        // The captured-card size is 0.8 of the scaled card width. The height applies cardRatio,
        // truncates, then scales by 0.8 again. Example: a scaled size of 100 gives a width of 80;
        // with a ratio of 1.4, the height is (int)112*0.8, which is 89.
        int myCapturedCardWidth = (int) (UiUtils.scale(CardLayouts.cardSize) * .8f);
        int myCapturedCardHeight = (int) ((int) (myCapturedCardWidth * CardLayouts.cardRatio) * .8f);

        params2 = (FrameLayout.LayoutParams) slotView0.getLayoutParams();
        // Width and height are swapped here so the captured card lies sideways.
        params2.width = myCapturedCardHeight;
        params2.height = myCapturedCardWidth;

        // getLocationInWindow gives window coordinates, but setX/setY are relative to the parent.
        // The two only line up when the parent starts at the window origin. The getWidth and
        // getHeight values read here come from the last layout pass, not from the params just
        // assigned.
        findViewById(ViewIds.bottomAnchor).getLocationInWindow(location);
        slotView0.setX(location[0] + findViewById(ViewIds.bottomAnchor).getWidth() / 2.0f - slotView0.getWidth() / 2.0f);
        // The slot is centered horizontally over the bottom anchor and sits just above it.
        slotView0.setY(location[1] - slotView0.getHeight());


        params2 = (FrameLayout.LayoutParams) rightAvatar.getLayoutParams();
        params2.width = myCapturedCardHeight;
        params2.height = myCapturedCardWidth;

        findViewById(ViewIds.leftAnchor).getLocationInWindow(location);
        // The slot sits to the right of the left anchor and is centered vertically on it.
        rightAvatar.setX(location[0] + findViewById(ViewIds.leftAnchor).getWidth());
        rightAvatar.setY(location[1] + findViewById(ViewIds.leftAnchor).getHeight() / 2.0f - rightAvatar.getHeight() / 2.0f);


        params2 = (FrameLayout.LayoutParams) discardSlotA.getLayoutParams();
        params2.width = myCapturedCardHeight;
        params2.height = myCapturedCardWidth;

        findViewById(ViewIds.rightAnchor).getLocationInWindow(location);
        // The slot is shifted left of the right anchor by the width of rightSlotGuide, not by its
        // own width.
        discardSlotA.setX(location[0]  - findViewById(ViewIds.rightSlotGuide).getWidth());
        discardSlotA.setY(location[1] + findViewById(ViewIds.rightAnchor).getHeight() / 2.0f - discardSlotA.getHeight() / 2.0f);


        params2 = (FrameLayout.LayoutParams) bottomAvatar.getLayoutParams();
        params2.width = myCapturedCardHeight;
        params2.height = myCapturedCardWidth;

        findViewById(ViewIds.topAnchor).getLocationInWindow(location);
        bottomAvatar.setX(location[0] + findViewById(ViewIds.topAnchor).getWidth() / 2.0f - bottomAvatar.getWidth() / 2.0f);
        // The slot sits under the top anchor and overlaps it by 5 scaled units.
        bottomAvatar.setY(location[1] + findViewById(ViewIds.topAnchor).getHeight() - UiUtils.scale(5));


        params2 = (FrameLayout.LayoutParams) discardSlotB.getLayoutParams();
        params2.width = myCapturedCardHeight;
        params2.height = myCapturedCardWidth;

        findViewById(ViewIds.extraRightAnchor).getLocationInWindow(location);
        discardSlotB.setX(location[0]  - findViewById(ViewIds.extraRightSlotGuide).getWidth());
        discardSlotB.setY(location[1] + findViewById(ViewIds.extraRightAnchor).getHeight() / 2.0f - discardSlotB.getHeight() / 2.0f);


        params2 = (FrameLayout.LayoutParams) leftCardSlot.getLayoutParams();
        params2.width = myCapturedCardHeight;
        params2.height = myCapturedCardWidth;

        findViewById(ViewIds.extraLeftAnchor).getLocationInWindow(location);
        leftCardSlot.setX(location[0] + findViewById(ViewIds.extraLeftAnchor).getWidth());
        leftCardSlot.setY(location[1] + findViewById(ViewIds.extraLeftAnchor).getHeight() / 2.0f - leftCardSlot.getHeight() / 2.0f);


        // place the chips next to their seat anchors
        findViewById(ViewIds.bottomAnchor).getLocationInWindow(location);
        // Dividing the chip size by 1.5 makes the chip overlap the anchor's right edge and sit
        // above its vertical center.
        findViewById(ViewIds.bottomChip).setX(location[0] + findViewById(ViewIds.bottomAnchor).getWidth() - findViewById(ViewIds.bottomChip).getWidth() / 1.5f);
        findViewById(ViewIds.bottomChip).setY(location[1] + findViewById(ViewIds.bottomAnchor).getHeight() / 2.0f - findViewById(ViewIds.bottomChip).getHeight() / 1.5f);

        findViewById(ViewIds.leftAnchor).getLocationInWindow(location);
        findViewById(ViewIds.leftChip).setX(location[0] + findViewById(ViewIds.leftAnchor).getWidth() - findViewById(ViewIds.leftChip).getWidth() / 1.5f);
        findViewById(ViewIds.leftChip).setY(location[1] + findViewById(ViewIds.leftAnchor).getHeight() / 2.0f - findViewById(ViewIds.leftChip).getHeight() / 1.5f);

        findViewById(ViewIds.rightAnchor).getLocationInWindow(location);
        // On the right side the offset uses topChip's width times 2.05, not this chip's own width.
        // This moves the chip inward toward the table, and it relies on all chips sharing one
        // size.
        findViewById(ViewIds.rightChip).setX(location[0] + findViewById(ViewIds.rightAnchor).getWidth()  - (findViewById(ViewIds.topChip).getWidth() * 2.05f));
        findViewById(ViewIds.rightChip).setY(location[1] + findViewById(ViewIds.rightAnchor).getHeight() / 2.0f - findViewById(ViewIds.rightChip).getHeight() / 1.5f);

        findViewById(ViewIds.topAnchor).getLocationInWindow(location);
        findViewById(ViewIds.topChip).setX(location[0] + findViewById(ViewIds.topAnchor).getWidth()  - findViewById(ViewIds.topChip).getWidth() / 1.5f);
        findViewById(ViewIds.topChip).setY(location[1] + findViewById(ViewIds.topAnchor).getHeight() / 2.0f - findViewById(ViewIds.topChip).getHeight() / 1.5f);

        findViewById(ViewIds.extraRightAnchor).getLocationInWindow(location);
        findViewById(ViewIds.extraRightChip).setX(location[0] + findViewById(ViewIds.extraRightAnchor).getWidth() - (findViewById(ViewIds.topChip).getWidth() * 2.05f ));
        findViewById(ViewIds.extraRightChip).setY(location[1] + findViewById(ViewIds.extraRightAnchor).getHeight() / 2.0f - findViewById(ViewIds.extraRightChip).getHeight() / 1.5f);

        findViewById(ViewIds.extraLeftAnchor).getLocationInWindow(location);
        findViewById(ViewIds.extraLeftChip).setX(location[0] + findViewById(ViewIds.extraLeftAnchor).getWidth() - findViewById(ViewIds.extraLeftChip).getWidth() / 1.5f);
        findViewById(ViewIds.extraLeftChip).setY(location[1] + findViewById(ViewIds.extraLeftAnchor).getHeight() / 2.0f - findViewById(ViewIds.extraLeftChip).getHeight() / 1.5f);
    }
}
