package com.dorlario.indianrummy;

import app.common.UiUtils;
import resources.ResourceIds;
import resources.ResourceIds2;
import resources.StringIds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;
import utility.TextViewOutline;

/**
 * Home screen activity. It also receives click and impression-data callbacks. scaleViews sizes
 * every home-screen view from design units and keeps references to the ones other code reads
 * later.
 */
public class Home_Screen extends MyBaseClassActivity implements View.OnClickListener, ImpressionDataListener {
    /**
     * Like the other view fields below, this is null until scaleViews has run.
     */
    public ProgressBar progressBar;
    public ImageView avatarImage;
    public TextView dailyBadge, balanceText, freeBadge;
    /**
     * These are static, so they are shared by every Home_Screen instance. Each run of scaleViews
     * overwrites them with the views of the activity that ran it, so they always point at the most
     * recent one.
     */
    public static TextView coinsText, cashText, headerView, coinsText2;
    FrameLayout adContainer, centerTableFrame;
    FrameLayout countThreeLayout;
    LinearLayout bottomBar, rightButtonBar;
    /**
     * Holds the 24 card views in the order that the x and y offset tables in scaleViews expect. It
     * is null before scaleViews runs.
     */
    ImageView[] cardImages;

    // Sizes and positions the home screen views relative to the screen size.
    private void scaleViews() {
        // Every view looked up in this method must exist in the current content view, or the call
        // on the result throws a NullPointerException. Each cast must match the view's actual
        // parent type (ConstraintLayout, LinearLayout or FrameLayout), or it throws
        // ClassCastException. The common pattern is: height = UiUtils.scaled(designHeight), then
        // width = height * designWidth / designHeight, so the design aspect ratio holds at any
        // screen size. That integer math truncates and would only overflow for heights in the
        // millions of pixels.
        View menu = findViewById(ResourceIds2.topBar);
        ConstraintLayout.LayoutParams menuParams = (ConstraintLayout.LayoutParams)
                menu.getLayoutParams();
        // Only the height is set here; the top bar's width comes from the layout constraints.
        menuParams.height = UiUtils.scaled(77);

        View options = findViewById(ResourceIds2.optionsPanel);
        ConstraintLayout.LayoutParams optionsParams = (ConstraintLayout.LayoutParams)
                options.getLayoutParams();
        optionsParams.height = UiUtils.scaled(54);
        // Keeps the 134:54 design ratio. For example, if scaled(54) returns 81, the width is 81 *
        // 134 / 54 = 201.
        optionsParams.width = (optionsParams.height * 134) / 54;

        View sound = findViewById(ResourceIds2.soundIcon);
        ConstraintLayout.LayoutParams soundParams = (ConstraintLayout.LayoutParams)
                sound.getLayoutParams();
        // Keeps the 91:20 design ratio. Integer division drops any remainder, so the width can be
        // up to one pixel narrower than the exact ratio.
        soundParams.height = UiUtils.scaled(20);
        soundParams.width = (soundParams.height * 91) / 20;

        headerView = findViewById(ResourceIds2.headerText);
        ConstraintLayout.LayoutParams headerParams = (ConstraintLayout.LayoutParams)
                headerView.getLayoutParams();
        headerParams.height = UiUtils.scaled(18);
        headerParams.width = (headerParams.height * 65) / 18;
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX. The size is already converted to pixels by
        // UiUtils.scaled, so a scaled unit such as SP here would scale it a second time. Every
        // setTextSize(0, ...) in this method relies on the same rule.
        headerView.setTextSize(0, (float) UiUtils.scaled(14));
        headerView.setTypeface(UiUtils.typefaceBold);
        // A TextView with marquee ellipsizing only scrolls while it is selected. This has no
        // visible effect unless the layout sets that ellipsizing.
        headerView.setSelected(true);

        coinsText2 = findViewById(ResourceIds2.labelText);
        coinsText2.setTextSize(0, (float) UiUtils.scaled(12));
        coinsText2.setTypeface(UiUtils.typefaceBold);
        // The sound volume is cast to int, which truncates toward zero. A volume of 42.9 shows as
        // 42. A single space separates the label text from the number.
        String str = Home_Screen.this.getResources().getString(StringIds.valueLabel) + " " + ((int) GamePreferences.getSoundVolume());
        coinsText2.setText(String.valueOf(str));

        progressBar = findViewById(ResourceIds2.levelProgress);
        ConstraintLayout.LayoutParams progressParams = (ConstraintLayout.LayoutParams)
                progressBar.getLayoutParams();
        progressParams.height = UiUtils.scaled(12);
        progressParams.width = (progressParams.height * 53) / 12;

        View levelBg = findViewById(ResourceIds2.levelBg);
        ConstraintLayout.LayoutParams levelBgParams = (ConstraintLayout.LayoutParams)
                levelBg.getLayoutParams();
        levelBgParams.height = UiUtils.scaled(18);
        // 18/18 makes the width equal to the height, so the view is square.
        levelBgParams.width = (levelBgParams.height * 18) / 18;

        View avatarFrame = findViewById(ResourceIds2.avatarFrame);
        ConstraintLayout.LayoutParams avatarFrameParams = (ConstraintLayout.LayoutParams)
                avatarFrame.getLayoutParams();
        avatarFrameParams.height = UiUtils.scaled(64);
        // (int)((64 * 2) / 2.0f) is 64, so the multiplier and divisor cancel and the frame is
        // square.
        avatarFrameParams.width = (avatarFrameParams.height * (int) ((64 * 2) / 2.0f)) / 64;

        avatarImage = findViewById(ResourceIds2.avatarImage);
        ConstraintLayout.LayoutParams avatarParams = (ConstraintLayout.LayoutParams)
                avatarImage.getLayoutParams();
        avatarParams.height = UiUtils.scaled(45);
        // (int)((45 * 2) / 2.0f) is 45, so the avatar is square like its frame.
        avatarParams.width = (avatarParams.height * (int) ((45 * 2) / 2.0f)) / 45;

        View coinsBg = findViewById(ResourceIds2.coinsBg);
        ConstraintLayout.LayoutParams coinsBgParams = (ConstraintLayout.LayoutParams)
                coinsBg.getLayoutParams();
        coinsBgParams.height = UiUtils.scaled(46);
        coinsBgParams.width = (coinsBgParams.height * 150) / 46;

        coinsText = findViewById(ResourceIds2.coinsText);
        coinsText.setTextSize(0, (float) UiUtils.scaled(18));
        coinsText.setTypeface(UiUtils.typefaceBold);
        coinsText.setSelected(true);
        ConstraintLayout.LayoutParams coinsTextParams = (ConstraintLayout.LayoutParams)
                findViewById(ResourceIds2.coinsText).getLayoutParams();
        // Only the width is fixed, at 70 design units; the height stays as the layout defines it.
        coinsTextParams.width = UiUtils.scaled((70));

        View plusCoins = findViewById(ResourceIds2.cashBg);
        ConstraintLayout.LayoutParams plusCoinsParams = (ConstraintLayout.LayoutParams)
                plusCoins.getLayoutParams();
        plusCoinsParams.height = UiUtils.scaled(46);
        plusCoinsParams.width = (plusCoinsParams.height * 150) / 46;
        // This left margin is what separates the second currency box from the first.
        plusCoinsParams.leftMargin = UiUtils.scaled(10);

        cashText = findViewById(ResourceIds2.cashText);
        cashText.setTextSize(0, (float) UiUtils.scaled(18));
        cashText.setTypeface(UiUtils.typefaceBold);

        View tableBg = findViewById(ResourceIds2.tableBg);
        ConstraintLayout.LayoutParams tableBgParams = (ConstraintLayout.LayoutParams)
                tableBg.getLayoutParams();
        tableBgParams.height = UiUtils.scaled(77);
        tableBgParams.width = (tableBgParams.height * 234) / 77;

        View[] userTabs = new View[]{findViewById(ResourceIds2.userTab1), findViewById(ResourceIds2.userTab2),
                findViewById(ResourceIds2.userTab3)};

        TextView[] userTypeTexts = new TextView[]{findViewById(ResourceIds2.userTabText1),
                findViewById(ResourceIds2.userTabText2), findViewById(ResourceIds2.userTabText3)};

        // The tabs' parents must be LinearLayouts for this cast. All three tabs get the same 55:57
        // size.
        for (int i = 0; i < userTabs.length; i++) {
            LinearLayout.LayoutParams tabParams =
                    (LinearLayout.LayoutParams) userTabs[i].getLayoutParams();
            tabParams.height = UiUtils.scaled(57);
            tabParams.width = (tabParams.height * 55) / 57;
        }

        // All three tab labels share one pixel text size and the bold typeface.
        for (TextView textView : userTypeTexts) {
            textView.setTextSize(0, (float) UiUtils.scaled(12));
            textView.setTypeface(UiUtils.typefaceBold);
        }

        View ludoImage = findViewById(ResourceIds2.gameList);
        FrameLayout.LayoutParams ludoParams = (FrameLayout.LayoutParams)
                ludoImage.getLayoutParams();
        // This is a FrameLayout child, so the offset is only a left margin, not a constraint.
        ludoParams.leftMargin = UiUtils.scaled((40));


        View ludoFirst = findViewById(ResourceIds2.gameCard1);
        LinearLayout.LayoutParams rummyFirstParams =
                (LinearLayout.LayoutParams) ludoFirst.getLayoutParams();
        rummyFirstParams.height = UiUtils.scaled(223);
        // (int)((223 * 2) / 2.5f) = (int)178.4 = 178, so width = height * 178 / 223, about 0.8 of
        // the height. For example, a height of 223 gives 178 and a height of 446 gives 356. The
        // same formula is repeated for every game card below.
        rummyFirstParams.width = (rummyFirstParams.height * (int) ((223 * 2) / 2.5f)) / 223;

        View ludoSecond = findViewById(ResourceIds2.gameCard2);
        LinearLayout.LayoutParams rummySecondParams =
                (LinearLayout.LayoutParams) ludoSecond.getLayoutParams();
        rummySecondParams.height = UiUtils.scaled(223);
        rummySecondParams.width = (rummySecondParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        // From here on each card gets a 30-unit left margin. gameCard1 is the only card whose left
        // margin is not set here.
        rummySecondParams.leftMargin = UiUtils.scaled((30));

        View ludoThird = findViewById(ResourceIds2.gameCard3);
        LinearLayout.LayoutParams rummyThirdParams =
                (LinearLayout.LayoutParams) ludoThird.getLayoutParams();
        rummyThirdParams.height = UiUtils.scaled(223);
        rummyThirdParams.width = (rummyThirdParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummyThirdParams.leftMargin = UiUtils.scaled((30));

        View ludoFourth = findViewById(ResourceIds2.gameCard4);
        LinearLayout.LayoutParams rummyFourthParams =
                (LinearLayout.LayoutParams) ludoFourth.getLayoutParams();
        rummyFourthParams.height = UiUtils.scaled(223);
        rummyFourthParams.width = (rummyFourthParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummyFourthParams.leftMargin = UiUtils.scaled((30));

        View poolFirst = findViewById(ResourceIds2.gameCard5);
        LinearLayout.LayoutParams rummy2FirstParams =
                (LinearLayout.LayoutParams) poolFirst.getLayoutParams();
        rummy2FirstParams.height = UiUtils.scaled((223));
        rummy2FirstParams.width = (rummy2FirstParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy2FirstParams.leftMargin = UiUtils.scaled(30);

        View poolSecond = findViewById(ResourceIds2.gameCard6);
        LinearLayout.LayoutParams rummy2SecondParams =
                (LinearLayout.LayoutParams) poolSecond.getLayoutParams();
        rummy2SecondParams.height = UiUtils.scaled((223));
        rummy2SecondParams.width = (rummy2SecondParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy2SecondParams.leftMargin = UiUtils.scaled((30));

        View poolThird = findViewById(ResourceIds2.gameCard7);
        LinearLayout.LayoutParams rummy2ThirdParams =
                (LinearLayout.LayoutParams) poolThird.getLayoutParams();
        rummy2ThirdParams.height = UiUtils.scaled((223));
        rummy2ThirdParams.width = (rummy2ThirdParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy2ThirdParams.leftMargin = UiUtils.scaled((30));

        View poolFourth = findViewById(ResourceIds2.gameCard8);
        LinearLayout.LayoutParams rummy2FourthParams =
                (LinearLayout.LayoutParams) poolFourth.getLayoutParams();
        rummy2FourthParams.height = UiUtils.scaled((223));
        rummy2FourthParams.width = (rummy2FourthParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy2FourthParams.leftMargin = UiUtils.scaled((30));

        View pokerFirst = findViewById(ResourceIds2.gameCard9);
        LinearLayout.LayoutParams rummy3FirstParams =
                (LinearLayout.LayoutParams) pokerFirst.getLayoutParams();
        rummy3FirstParams.height = UiUtils.scaled((223));
        rummy3FirstParams.width = (rummy3FirstParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy3FirstParams.leftMargin = UiUtils.scaled((30));

        View pokerSecond = findViewById(ResourceIds2.gameCard10);
        LinearLayout.LayoutParams rummy3SecondParams =
                (LinearLayout.LayoutParams) pokerSecond.getLayoutParams();
        rummy3SecondParams.height = UiUtils.scaled((223));
        rummy3SecondParams.width = (rummy3SecondParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy3SecondParams.leftMargin = UiUtils.scaled((30));

        View pokerLast = findViewById(ResourceIds2.gameCard11);
        LinearLayout.LayoutParams rummy3LastParams =
                (LinearLayout.LayoutParams) pokerLast.getLayoutParams();
        rummy3LastParams.height = UiUtils.scaled((223));
        rummy3LastParams.width = (rummy3LastParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy3LastParams.leftMargin = UiUtils.scaled((30));
        // Only the last card gets a right margin. That adds 80 design units of space after it.
        rummy3LastParams.rightMargin = UiUtils.scaled((80));

        View gamesRow1 = findViewById(ResourceIds2.gamesRow1);
        ConstraintLayout.LayoutParams gamesRow1Params = (ConstraintLayout.LayoutParams)
                gamesRow1.getLayoutParams();
        // Both game rows get the same height; their widths come from the layout constraints.
        gamesRow1Params.height = UiUtils.scaled(92);

        View gamesRow2 = findViewById(ResourceIds2.gamesRow2);
        ConstraintLayout.LayoutParams gamesRow2Params = (ConstraintLayout.LayoutParams)
                gamesRow2.getLayoutParams();
        gamesRow2Params.height = UiUtils.scaled(92);

        // The seven buttons and the seven labels are paired by position only for readability. The
        // two loops below handle them independently, so their lengths need not match.
        View[] gameImages = new View[]{findViewById(ResourceIds2.gameButton1), findViewById(ResourceIds2.gameButton2),
                findViewById(ResourceIds2.gameButton3), findViewById(ResourceIds2.gameButton4), findViewById(ResourceIds2.gameButton5),
                findViewById(ResourceIds2.gameButton6), findViewById(ResourceIds2.gameButton7)};

        TextView[] gameTexts = new TextView[]{findViewById(ResourceIds2.gameButtonText1),
                findViewById(ResourceIds2.gameButtonText2), findViewById(ResourceIds2.gameButtonText3),
                findViewById(ResourceIds2.gameButtonText4), findViewById(ResourceIds2.gameButtonText5),
                findViewById(ResourceIds2.gameButtonText6), findViewById(ResourceIds2.gameButtonText7)};

        for (int i = 0; i < gameImages.length; i++) {
            FrameLayout.LayoutParams gameParams =
                    (FrameLayout.LayoutParams) gameImages[i].getLayoutParams();
            gameParams.height = UiUtils.scaled(66);
            // (int)((66 * 2) / 2.0625f) is exactly 64, so width = height * 64 / 66.
            gameParams.width = (gameParams.height * (int) ((66 * 2) / 2.0625f)) / 66;
        }

        for (TextView textView : gameTexts) {
            textView.setTextSize(0, (float) UiUtils.scaled(14));
            textView.setTypeface(UiUtils.typefaceBold);
        }

        // The three badges below (daily, balance, free) share the same size, negative offsets,
        // padding and text size. A change to one usually needs the same change to the other two.
        dailyBadge = findViewById(ResourceIds2.dailyBadge);
        FrameLayout.LayoutParams badgeParams = (FrameLayout.LayoutParams)
                dailyBadge.getLayoutParams();
        badgeParams.height = UiUtils.scaled(35);
        badgeParams.width = (badgeParams.height * 41) / 35;
        // The negative margins push the badge up and to the right past its anchor corner, in
        // proportion to its height. Java integer division truncates toward zero. For a height of
        // 50, the top margin is -1000 / 35 = -28, not -29.
        badgeParams.topMargin = (badgeParams.height * -20) / 35;
        badgeParams.rightMargin = (badgeParams.height * -10) / 35;
        dailyBadge.setPadding(UiUtils.scaled(7), 0, 0, UiUtils.scaled(2));
        dailyBadge.setTextSize(0, (float) UiUtils.scaled(17));
        dailyBadge.setTypeface(UiUtils.typefaceBold);

        balanceText = findViewById(ResourceIds2.balanceBadge);
        FrameLayout.LayoutParams balanceBgParams = (FrameLayout.LayoutParams)
                balanceText.getLayoutParams();
        balanceBgParams.height = UiUtils.scaled(35);
        balanceBgParams.width = (balanceBgParams.height * 41) / 35;
        balanceBgParams.topMargin = (balanceBgParams.height * -20) / 35;
        balanceBgParams.rightMargin = (balanceBgParams.height * -10) / 35;
        balanceText.setPadding(UiUtils.scaled(7), 0, 0, UiUtils.scaled(2));
        balanceText.setTextSize(0, (float) UiUtils.scaled(17));
        balanceText.setTypeface(UiUtils.typefaceBold);

        freeBadge = findViewById(ResourceIds2.freeBadge);
        FrameLayout.LayoutParams freeBadgeParams = (FrameLayout.LayoutParams)
                freeBadge.getLayoutParams();
        freeBadgeParams.height = UiUtils.scaled(35);
        freeBadgeParams.width = (freeBadgeParams.height * 41) / 35;
        freeBadgeParams.topMargin = (freeBadgeParams.height * -20) / 35;
        freeBadgeParams.rightMargin = (freeBadgeParams.height * -10) / 35;
        freeBadge.setPadding(UiUtils.scaled(7), 0, 0, UiUtils.scaled(2));
        freeBadge.setTextSize(0, (float) UiUtils.scaled(17));
        freeBadge.setTypeface(UiUtils.typefaceBold);

        View randomMatch = findViewById(ResourceIds2.randomMatch);
        ConstraintLayout.LayoutParams randomMatchParams = (ConstraintLayout.LayoutParams)
                randomMatch.getLayoutParams();
        randomMatchParams.height = UiUtils.scaled(58);
        // 58/58 makes the view square.
        randomMatchParams.width = (randomMatchParams.height * 58) / 58;
        randomMatchParams.bottomMargin = UiUtils.scaled((18));

        View maintenanceBox = findViewById(ResourceIds2.maintenanceBox);
        ConstraintLayout.LayoutParams maintenanceBoxParams = (ConstraintLayout.LayoutParams)
                maintenanceBox.getLayoutParams();
        maintenanceBoxParams.height = UiUtils.scaled(60);
        maintenanceBoxParams.width =
                (maintenanceBoxParams.height * 127) / 60;

        View maintenanceIcon = findViewById(ResourceIds2.maintenanceIcon);
        ConstraintLayout.LayoutParams maintenanceIconParams = (ConstraintLayout.LayoutParams)
                maintenanceIcon.getLayoutParams();
        maintenanceIconParams.height = UiUtils.scaled(22);
        // 22/22 makes the view square.
        maintenanceIconParams.width =
                (maintenanceIconParams.height * 22) / 22;

        View maintenanceText = findViewById(ResourceIds2.maintenanceImage);
        ConstraintLayout.LayoutParams maintenanceTextParams = (ConstraintLayout.LayoutParams)
                maintenanceText.getLayoutParams();
        maintenanceTextParams.height = UiUtils.scaled(76);
        // 76/76 makes the view square.
        maintenanceTextParams.width =
                (maintenanceTextParams.height * 76) / 76;

        View maintenance3OText = findViewById(ResourceIds2.maintenanceLabel);
        ConstraintLayout.LayoutParams maintenance3OTextParams =
                (ConstraintLayout.LayoutParams) maintenance3OText.getLayoutParams();
        maintenance3OTextParams.height = UiUtils.scaled(31);
        maintenance3OTextParams.width =
                (maintenance3OTextParams.height * 64) / 31;
        // The negative bottom margin lets this view overlap whatever is constrained below it by 4
        // design units.
        maintenance3OTextParams.bottomMargin = UiUtils.scaled((-4));

        View getBonusBadge = findViewById(ResourceIds2.bonusBadge);
        FrameLayout.LayoutParams getBonusBadgeParams = (FrameLayout.LayoutParams)
                getBonusBadge.getLayoutParams();
        getBonusBadgeParams.height = UiUtils.scaled(61);
        getBonusBadgeParams.width =
                (getBonusBadgeParams.height * 58) / 61;
        // All four margins are 10 design units.
        getBonusBadgeParams.setMargins(UiUtils.scaled(10), UiUtils.scaled(10), UiUtils.scaled(10), UiUtils.scaled(10));

        View rummy3Badge = findViewById(ResourceIds2.featuredCard);
        FrameLayout.LayoutParams rummy3BadgeParams = (FrameLayout.LayoutParams)
                rummy3Badge.getLayoutParams();
        rummy3BadgeParams.height = UiUtils.scaled(223);
        // This uses the same 178:223 proportion as the game cards.
        rummy3BadgeParams.width =
                (rummy3BadgeParams.height * (int) ((223 * 2) / 2.5f)) / 223;

        View rummyTypesContainer = findViewById(ResourceIds2.typesContainer);
        LinearLayout.LayoutParams rummyTypesParams =
                (LinearLayout.LayoutParams) rummyTypesContainer.getLayoutParams();
        rummyTypesParams.height = UiUtils.scaled(66);
        // The side and top margins follow the container height, at 4/66 of it. For example, a
        // height of 99 gives margins of 396 / 66 = 6.
        rummyTypesParams.leftMargin = (rummyTypesParams.height * 4) / 66;
        rummyTypesParams.rightMargin = (rummyTypesParams.height * 4) / 66;
        rummyTypesParams.topMargin = (rummyTypesParams.height * 4) / 66;

        MyTitleTextView rummyTypesTitle = findViewById(ResourceIds2.typesTitle);
        rummyTypesTitle.setTextSize(0, (float) UiUtils.scaled(35));
        rummyTypesTitle.setTypeface(UiUtils.typefaceTitle);
        LinearLayout.LayoutParams rummyTypesTitleParams =
                (LinearLayout.LayoutParams) rummyTypesTitle.getLayoutParams();
        // A small negative top margin pulls the title up by 2 design units.
        rummyTypesTitleParams.topMargin = UiUtils.scaled((-2));

        View rummyTypesLayout = findViewById(ResourceIds2.typesPanel);
        ConstraintLayout.LayoutParams rummyTypesLayoutParams =
                (ConstraintLayout.LayoutParams) rummyTypesLayout.getLayoutParams();
        rummyTypesLayoutParams.height = UiUtils.scaled(113);
        rummyTypesLayoutParams.width = (rummyTypesLayoutParams.height * 390) / 116;
        // The bottom margin is 5/113 of the panel's actual height.
        rummyTypesLayoutParams.bottomMargin = (rummyTypesLayoutParams.height * 5) / 113;

        View closeButton = findViewById(ResourceIds2.typesClose);
        LinearLayout.LayoutParams closeButtonParams =
                (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        closeButtonParams.width = UiUtils.scaled(35);
        closeButtonParams.height = UiUtils.scaled(35);
        // The close button's margins follow its own height: 10/35 on top and 5/35 on the right.
        closeButtonParams.topMargin = (closeButtonParams.height * 10) / 35;
        closeButtonParams.rightMargin = (closeButtonParams.height * 5) / 35;

        MyTitleTextView rummy13Title = findViewById(ResourceIds2.typesHeading);
        LinearLayout.LayoutParams rummy13TitleParams =
                (LinearLayout.LayoutParams) rummy13Title.getLayoutParams();
        rummy13TitleParams.topMargin = UiUtils.scaled(10);
        rummy13Title.setTextSize(0, (float) UiUtils.scaled(35));
        rummy13Title.setTypeface(UiUtils.typefaceBold);

        View rummySeekBar = findViewById(ResourceIds2.sliderRow1);
        LinearLayout.LayoutParams rummySeekBarParams =
                (LinearLayout.LayoutParams) rummySeekBar.getLayoutParams();
        // Only the row height is set; its width comes from the parent.
        rummySeekBarParams.height = UiUtils.scaled(50);

        View seekBarContainer = findViewById(ResourceIds2.slider1);
        FrameLayout.LayoutParams seekBarContainerParams = (FrameLayout.LayoutParams)
                seekBarContainer.getLayoutParams();
        seekBarContainerParams.height = UiUtils.scaled(22);
        seekBarContainerParams.width =
                (seekBarContainerParams.height * 300) / 22;


        // The thumb bitmap is decoded fresh for each slider, so every SeekBar gets its own
        // drawable instance. When the stored screen height is not positive, the scaling step is
        // skipped and the bitmap keeps its decoded size.
        Bitmap bm = BitmapFactory.decodeResource(Home_Screen.this.getResources(), ResourceIds.seekbarThumb);
        if (GamePreferences.getScreenHeight() > 0) {
            // Passing true makes createScaledBitmap filter the bitmap while resizing, which
            // smooths the downscaled thumb. These two larger sliders use 43x27. The three sliders
            // with 15-unit tracks use a smaller 36x21 thumb.
            bm = Bitmap.createScaledBitmap(bm, UiUtils.scaled(43), UiUtils.scaled(27), true);
        }
        ((SeekBar) findViewById(ResourceIds2.slider1)).setThumb(new BitmapDrawable(getResources(), bm));

        View box1 = findViewById(ResourceIds2.entryBox1);
        ConstraintLayout.LayoutParams box1Params = (ConstraintLayout.LayoutParams)
                box1.getLayoutParams();
        box1Params.height = UiUtils.scaled(34);
        box1Params.width = (box1Params.height * 147) / 34;
        // The negative bottom margin overlaps the box onto the view below it, by 2/34 of its
        // height. A height of 51 gives -102 / 34 = -3.
        box1Params.bottomMargin = (box1Params.height * -2) / 34;

        TextViewOutline text1 = findViewById(ResourceIds2.entryText1);
        text1.setTextSize(0, (float) UiUtils.scaled(20));
        text1.setTypeface(UiUtils.typefaceBold);

        View watchVideoLayout = findViewById(ResourceIds2.videoLayout);
        FrameLayout.LayoutParams watchVideoParams =
                (FrameLayout.LayoutParams) watchVideoLayout.getLayoutParams();
        // Only the width is fixed, at 433 design units.
        watchVideoParams.width = UiUtils.scaled(433);

        View layout1 = findViewById(ResourceIds2.radioPanel1);
        ConstraintLayout.LayoutParams layout1Params = (ConstraintLayout.LayoutParams)
                layout1.getLayoutParams();
        layout1Params.height = UiUtils.scaled(72);
        layout1Params.width = (layout1Params.height * 390) / 72;
        // The panel keeps 10/72 of its height as space below it.
        layout1Params.bottomMargin = (layout1Params.height * 10) / 72;

        View layout2 = findViewById(ResourceIds2.radioGroup1);
        LinearLayout.LayoutParams layout2Params =
                (LinearLayout.LayoutParams) layout2.getLayoutParams();
        layout2Params.topMargin = UiUtils.scaled(4);

        View layout3 = findViewById(ResourceIds2.entryBox2);
        ConstraintLayout.LayoutParams layout3Params = (ConstraintLayout.LayoutParams)
                layout3.getLayoutParams();
        layout3Params.height = UiUtils.scaled(34);
        layout3Params.width = (layout3Params.height * 147) / 34;
        layout3Params.bottomMargin = (layout3Params.height * -2) / 34;

        TextViewOutline rummyText = findViewById(ResourceIds2.entryText2);
        rummyText.setTypeface(UiUtils.typefaceBold);
        rummyText.setTextSize(0, (float) UiUtils.scaled(20));

        View joinButton = findViewById(ResourceIds2.joinButton1);
        LinearLayout.LayoutParams joinButtonParams =
                (LinearLayout.LayoutParams) joinButton.getLayoutParams();
        joinButtonParams.height = UiUtils.scaled(40);
        joinButtonParams.width = (joinButtonParams.height * 115) / 40;
        joinButtonParams.bottomMargin = (joinButtonParams.height * 5) / 40;

        // This is the same view sized just above. It must be a TextViewOutline whose parent is a
        // LinearLayout for both casts to hold.
        TextViewOutline joinText = findViewById(ResourceIds2.joinButton1);
        joinText.setTextSize(0, (float) UiUtils.scaled(17));
        joinText.setTypeface(UiUtils.typefaceBold);
        // The bottom padding lifts the label's text by 5 design units.
        joinText.setPadding(0, 0, 0, UiUtils.scaled((5)));

        RadioButtonOutline[] pointRadios = new RadioButtonOutline[]{findViewById(ResourceIds2.pointRadio1),
                findViewById(ResourceIds2.pointRadio2), findViewById(ResourceIds2.pointRadio3), findViewById(ResourceIds2.pointRadio4),
                findViewById(ResourceIds2.pointRadio5)};

        // The height is computed once and shared by all five radio buttons. Each width keeps the
        // 72:45 ratio.
        int i = UiUtils.scaled(45);
        for (RadioButtonOutline button : pointRadios) {
            LinearLayout.LayoutParams radioParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            radioParams.height = i;
            radioParams.width = (radioParams.height * 72) / 45;
            button.setTextSize(0, (float) UiUtils.scaled(25));
            button.setTypeface(UiUtils.typefaceBold);
            // The bottom padding lifts the radio label by 7 design units.
            button.setPadding(0, 0, 0, UiUtils.scaled(7));

        }
        View topLayout = findViewById(ResourceIds2.cardPanel);
        ConstraintLayout.LayoutParams topLayoutParams = (ConstraintLayout.LayoutParams)
                topLayout.getLayoutParams();
        // The card panel keeps the 390:226 ratio, and its bottom margin is 10/226 of its height.
        topLayoutParams.height = (int) (UiUtils.scaled(226));
        topLayoutParams.width = (topLayoutParams.height * 390) / 226;
        topLayoutParams.bottomMargin = (topLayoutParams.height * 10) / 226;

        View cardContainer = findViewById(ResourceIds2.cardContainer);
        FrameLayout.LayoutParams cardContainerParams = (FrameLayout.LayoutParams)
                cardContainer.getLayoutParams();
        cardContainerParams.height = (int) (UiUtils.scaled(150));
        // The top margin is 20/150 of the container height. A height of 150 gives 20.
        cardContainerParams.topMargin = (cardContainerParams.height * 20) / 150;


        cardImages = new ImageView[]{findViewById(ResourceIds2.card1), findViewById(ResourceIds2.card2),
                findViewById(ResourceIds2.card3), findViewById(ResourceIds2.card4), findViewById(ResourceIds2.card5),
                findViewById(ResourceIds2.card6), findViewById(ResourceIds2.card7), findViewById(ResourceIds2.card8),
                findViewById(ResourceIds2.card9), findViewById(ResourceIds2.card10), findViewById(ResourceIds2.card11),
                findViewById(ResourceIds2.card12), findViewById(ResourceIds2.card13), findViewById(ResourceIds2.card14),
                findViewById(ResourceIds2.card15), findViewById(ResourceIds2.card16), findViewById(ResourceIds2.card17),
                findViewById(ResourceIds2.card18), findViewById(ResourceIds2.card19), findViewById(ResourceIds2.card20),
                findViewById(ResourceIds2.card21), findViewById(ResourceIds2.card22), findViewById(ResourceIds2.card23),
                findViewById(ResourceIds2.card24)};

        // These are right-margin offsets in design units, based on a card height of 35, with one
        // entry per card in cardImages order. Both this table and y must have at least 24 entries,
        // or the loop below throws ArrayIndexOutOfBoundsException. The entries come in runs of
        // equal value: four runs of five and one run of four.
        int[] x = new int[]{20, 20, 20, 20, 20, 50, 50, 50, 50, 50, -10, -10, -10, -10, -10, -30,
                -30, -30, -30, 15, 15, 15, 15, 15};

        // These are top-margin offsets, indexed the same way as x. Within each run of equal x, the
        // value steps down by 8 or 9 units from card to card.
        int[] y = new int[]{0, -9, -18, -27, -36, 16, 7, -2, -11, -20, 10, 1, -8, -17, -26, 24, 15, 6,
                -3, 25, 17, 8, -1, -10};

        int cardWidth = UiUtils.scaled(35);
        // Every card's size and offsets are scaled from the card height, so the whole arrangement
        // keeps its shape at any screen size.
        for (int j = 0; j < cardImages.length; j++) {
            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams)
                    cardImages[j].getLayoutParams();
            // The width is 44/35 of the height. For a height of 70, the width is 70 * 44 / 35 =
            // 88.
            cardParams.width = (cardWidth * (35 + 9)) / 35;  // 44 width
            cardParams.height = cardWidth;
            // With a height of 70, x = 50 gives a right margin of 100. Negative entries give
            // negative margins, and integer division truncates toward zero.
            cardParams.rightMargin = (cardWidth * x[j]) / 35;
            // With a height of 70, y = -9 gives a top margin of -630 / 35 = -18.
            cardParams.topMargin = (cardWidth * y[j]) / 35;
        }
        View onlineCount = findViewById(ResourceIds2.onlineCount);
        FrameLayout.LayoutParams onlineParams = (FrameLayout.LayoutParams)
                onlineCount.getLayoutParams();
        onlineParams.topMargin = UiUtils.scaled(40);

        MyTitleTextView onlineText = findViewById(ResourceIds2.onlineText);
        LinearLayout.LayoutParams onlineTextParams =
                (LinearLayout.LayoutParams) onlineText.getLayoutParams();
        onlineText.setTextSize(0, (float) UiUtils.scaled(25));
        onlineText.setTypeface(UiUtils.typefaceBold);

        MyTitleTextView privateTimeText = findViewById(ResourceIds2.timeText);
        LinearLayout.LayoutParams privateTimeParams =
                (LinearLayout.LayoutParams) privateTimeText.getLayoutParams();
        privateTimeText.setTextSize(0, (float) UiUtils.scaled(25));
        privateTimeText.setTypeface(UiUtils.typefaceBold);

        View loadingSeekBar = findViewById(ResourceIds2.sliderRow2);
        FrameLayout.LayoutParams loadingSeekBarParams =
                (FrameLayout.LayoutParams) loadingSeekBar.getLayoutParams();
        loadingSeekBarParams.height = UiUtils.scaled(40);
        // The top margin is 85/40 of the row height, which places the row about twice its own
        // height down. A height of 60 gives 5100 / 40 = 127.
        loadingSeekBarParams.topMargin = (loadingSeekBarParams.height * 85) / 40;

        View loadingSeekBarThumb = findViewById(ResourceIds2.slider2);
        FrameLayout.LayoutParams loadingSeekBarThumbParams = (FrameLayout.LayoutParams)
                loadingSeekBarThumb.getLayoutParams();
        loadingSeekBarThumbParams.height = UiUtils.scaled(22);
        loadingSeekBarThumbParams.width = (loadingSeekBarThumbParams.height * 300) / 22;

        // The thumb is again decoded separately, so this SeekBar does not share a drawable with
        // slider1.
        Bitmap bm1 = BitmapFactory.decodeResource(Home_Screen.this.getResources(), ResourceIds.seekbarThumb);
        if (GamePreferences.getScreenHeight() > 0) {
            bm1 = Bitmap.createScaledBitmap(bm1, UiUtils.scaled(43), UiUtils.scaled(27), true);
        }
        ((SeekBar) findViewById(ResourceIds2.slider2)).setThumb(new BitmapDrawable(getResources(), bm1));

        View levelSeekBar = findViewById(ResourceIds2.sliderValueText);
        FrameLayout.LayoutParams levelSeekBarParams =
                (FrameLayout.LayoutParams) levelSeekBar.getLayoutParams();
        levelSeekBarParams.height = UiUtils.scaled(34);
        levelSeekBarParams.width = (levelSeekBarParams.height * 147) / 34;

        // This is the same view sized above as a FrameLayout child. It must also be a
        // TextViewOutline.
        TextViewOutline levelSeekBarText =
                findViewById(ResourceIds2.sliderValueText);
        levelSeekBarText.setTextSize(0, (float) UiUtils.scaled(20));
        levelSeekBarText.setTypeface(UiUtils.typefaceBold);

        View privateTableJoinButton = findViewById(ResourceIds2.joinButton2);
        LinearLayout.LayoutParams privateTableJoinButtonParams =
                (LinearLayout.LayoutParams) privateTableJoinButton.getLayoutParams();
        privateTableJoinButtonParams.height = UiUtils.scaled(40);
        privateTableJoinButtonParams.width =
                (privateTableJoinButtonParams.height * 115) / 40;
        privateTableJoinButtonParams.bottomMargin = (privateTableJoinButtonParams.height * 5) / 40;

        // This is the same view sized just above, so it must be a TextViewOutline in a
        // LinearLayout.
        TextViewOutline privateTableJoinButtonText =
                findViewById(ResourceIds2.joinButton2);
        privateTableJoinButtonText.setTextSize(0, (float) UiUtils.scaled(17));
        privateTableJoinButtonText.setTypeface(UiUtils.typefaceBold);
        privateTableJoinButtonText.setPadding(0, 0, 0, UiUtils.scaled((5)));

        ensureProfilePicture();
        // The avatar and header views are passed here after scaleViews has already set their sizes
        // and text style.
        loadProfileImage(findViewById(ResourceIds2.avatarImage), findViewById(ResourceIds2.headerText));

        View nicknameForm = findViewById(ResourceIds2.nicknamePanel);
        ConstraintLayout.LayoutParams nicknameFormParams = (ConstraintLayout.LayoutParams)
                nicknameForm.getLayoutParams();
        nicknameFormParams.height = UiUtils.scaled(86);
        nicknameFormParams.width = (nicknameFormParams.height * 390) / 86;
        nicknameFormParams.bottomMargin = (nicknameFormParams.height * 5) / 86;

        View nicknameFormTitleImage = findViewById(ResourceIds2.nicknameIcon);
        LinearLayout.LayoutParams nicknameFormTitleImageParams =
                (LinearLayout.LayoutParams) nicknameFormTitleImage.getLayoutParams();
        nicknameFormTitleImageParams.width = UiUtils.scaled(25);
        nicknameFormTitleImageParams.height = UiUtils.scaled(25);
        // The icon's margins follow its own 25-unit height: 10/25 on top and 5/25 on the right.
        nicknameFormTitleImageParams.topMargin = (nicknameFormTitleImageParams.height * 10) / 25;
        nicknameFormTitleImageParams.rightMargin = (nicknameFormTitleImageParams.height * 5) / 25;

        MyTitleTextView nicknameFormTitleTextView =
                findViewById(ResourceIds2.nicknameTitle);
        LinearLayout.LayoutParams nicknameFormTitleTextViewParams =
                (LinearLayout.LayoutParams) nicknameFormTitleTextView.getLayoutParams();
        nicknameFormTitleTextViewParams.topMargin = UiUtils.scaled((7));
        nicknameFormTitleTextView.setTextSize(0, (float) UiUtils.scaled(25));
        nicknameFormTitleTextView.setTypeface(UiUtils.typefaceBold);

        View nicknameFormEditTextContainer = findViewById(ResourceIds2.sliderRow3);
        LinearLayout.LayoutParams nicknameFormEditTextContainerParams =
                (LinearLayout.LayoutParams) nicknameFormEditTextContainer.getLayoutParams();
        nicknameFormEditTextContainerParams.height = UiUtils.scaled(30);
        // The top margin is 5/30 of the row height.
        nicknameFormEditTextContainerParams.topMargin = (nicknameFormEditTextContainerParams.height * 5) / 30;

        View smallSeekBar = findViewById(ResourceIds2.slider3);
        FrameLayout.LayoutParams smallSeekBarParams =
                (FrameLayout.LayoutParams) smallSeekBar.getLayoutParams();
        smallSeekBarParams.height = UiUtils.scaled(15);
        // The short 15-unit track is why the thumb below uses the smaller 36x21 size.
        smallSeekBarParams.width = (smallSeekBarParams.height * 250) / 15;

        // As with the other sliders, this one gets its own decoded bitmap and its own drawable.
        Bitmap bm2 = BitmapFactory.decodeResource(Home_Screen.this.getResources(), ResourceIds.seekbarThumb);
        if (GamePreferences.getScreenHeight() > 0) {
            bm2 = Bitmap.createScaledBitmap(bm2, UiUtils.scaled(36), UiUtils.scaled(21), true);
        }
        ((SeekBar) findViewById(ResourceIds2.slider3)).setThumb(new BitmapDrawable(getResources(), bm2));

        View privateTableId = findViewById(ResourceIds2.tableIdBox);
        ConstraintLayout.LayoutParams privateTableIdParams = (ConstraintLayout.LayoutParams)
                privateTableId.getLayoutParams();
        privateTableIdParams.height = UiUtils.scaled(24);
        privateTableIdParams.width =
                (privateTableIdParams.height * 127) / 24;
        // The negative bottom margin overlaps the box onto the view below it by 2/24 of its
        // height. A height of 36 gives -3.
        privateTableIdParams.bottomMargin = (privateTableIdParams.height * -2) / 24;

        TextViewOutline privateTableIdText = findViewById(ResourceIds2.tableIdText);
        privateTableIdText.setTextSize(0, (float) UiUtils.scaled(15));
        privateTableIdText.setTypeface(UiUtils.typefaceBold);

        View nicknameFormEditTextContainer1 = findViewById(ResourceIds2.infoPanel1);
        ConstraintLayout.LayoutParams nicknameFormEditTextContainer1Params =
                (ConstraintLayout.LayoutParams) nicknameFormEditTextContainer1.getLayoutParams();
        nicknameFormEditTextContainer1Params.height = UiUtils.scaled((170));
        // Both info panels use the same 391:170 ratio and height.
        nicknameFormEditTextContainer1Params.width =
                (nicknameFormEditTextContainer1Params.height * 391) / 170;

        View nicknameFormEditTextContainer2 = findViewById(ResourceIds2.infoPanel2);
        ConstraintLayout.LayoutParams nicknameFormEditTextContainer2Params =
                (ConstraintLayout.LayoutParams) nicknameFormEditTextContainer2.getLayoutParams();
        nicknameFormEditTextContainer2Params.height = UiUtils.scaled((170));
        nicknameFormEditTextContainer2Params.width = (nicknameFormEditTextContainer2Params.height * 391) / 170;

        TextViewOutline infoText = findViewById(ResourceIds2.infoText);
        LinearLayout.LayoutParams infoTextParams =
                (LinearLayout.LayoutParams) infoText.getLayoutParams();
        infoTextParams.height = UiUtils.scaled((27));
        infoTextParams.width = (infoTextParams.height * 130) / 27;
        infoText.setTypeface(UiUtils.typefaceBold);
        infoText.setTextSize(0, (float) UiUtils.scaled(15));

        View addFriendID = findViewById(ResourceIds2.infoRow);
        LinearLayout.LayoutParams addFriendIDParams = (LinearLayout.LayoutParams)
                addFriendID.getLayoutParams();
        addFriendIDParams.height = UiUtils.scaled((43));
        // The row keeps the 390:43 ratio. The two buttons below each use a 191:43 ratio inside it.
        addFriendIDParams.width = (addFriendIDParams.height * 390) / 43;

        bottomBar = findViewById(ResourceIds2.leftButton);
        LinearLayout.LayoutParams editTextParams = (LinearLayout.LayoutParams)
                bottomBar.getLayoutParams();
        editTextParams.height = UiUtils.scaled((43));
        editTextParams.width = (editTextParams.height * 191) / 43;

        View bottomBarIcon = findViewById(ResourceIds2.leftButtonIcon);
        LinearLayout.LayoutParams bottomBarIconParams =
                (LinearLayout.LayoutParams) bottomBarIcon.getLayoutParams();
        bottomBarIconParams.height = UiUtils.scaled((22));
        // (int)((22 * 24) / 21.8f) is 24, so the icon width is height * 24 / 22, slightly wider
        // than it is tall.
        bottomBarIconParams.width = (bottomBarIconParams.height * (int) ((22 * 24) / 21.8f)) / 22;
        bottomBarIconParams.rightMargin = (bottomBarIconParams.height * 5) / 22;

        TextViewOutline bottomBarText = findViewById(ResourceIds2.leftButtonText);
        bottomBarText.setTextSize(0, (float) UiUtils.scaled(18));
        bottomBarText.setTypeface(UiUtils.typefaceBold);

        rightButtonBar = findViewById(ResourceIds2.rightButton);
        LinearLayout.LayoutParams rightButtonBarParams = (LinearLayout.LayoutParams)
                rightButtonBar.getLayoutParams();
        rightButtonBarParams.height = UiUtils.scaled((43));
        rightButtonBarParams.width = (rightButtonBarParams.height * 191) / 43;

        View rightButtonBarText = findViewById(ResourceIds2.rightButtonIcon);
        LinearLayout.LayoutParams rightButtonBarTextParams =
                (LinearLayout.LayoutParams) rightButtonBarText.getLayoutParams();
        rightButtonBarTextParams.height = UiUtils.scaled((22));
        // This uses the same 24:22 icon ratio and 5/22 right margin as the left button's icon.
        rightButtonBarTextParams.width = (rightButtonBarTextParams.height * (int) ((22 * 24) / 21.8f)) / 22;
        rightButtonBarTextParams.rightMargin = (rightButtonBarTextParams.height * 5) / 22;

        TextViewOutline rightButtonBarText1 = findViewById(ResourceIds2.rightButtonText);
        rightButtonBarText1.setTextSize(0, (float) UiUtils.scaled(18));
        rightButtonBarText1.setTypeface(UiUtils.typefaceBold);


        View giftRequestBottomBarContainer = findViewById(ResourceIds2.buttonsRow);
        LinearLayout.LayoutParams giftRequestBottomBarContainerParams =
                (LinearLayout.LayoutParams) giftRequestBottomBarContainer.getLayoutParams();
        // The width is fixed at scaled(370), written as the sum 211 + 159. Only the width is set.
        giftRequestBottomBarContainerParams.width = UiUtils.scaled((211 + 159));

        View giftRequestBottomBarContainerIcon = findViewById(ResourceIds2.bottomIcon1);
        FrameLayout.LayoutParams giftRequestBottomBarContainerIconParams =
                (FrameLayout.LayoutParams) giftRequestBottomBarContainerIcon.getLayoutParams();
        giftRequestBottomBarContainerIconParams.height = UiUtils.scaled((70));
        // The icons alternate between two sizes: 70-unit ones at 111:70 and 78-unit ones at
        // 109:78.
        giftRequestBottomBarContainerIconParams.width =
                (giftRequestBottomBarContainerIconParams.height * 111) / 70;

        View myGiftRequestBottomBarContainerIcon = findViewById(ResourceIds2.bottomIcon2);
        FrameLayout.LayoutParams myGiftRequestBottomBarContainerIconParams =
                (FrameLayout.LayoutParams) myGiftRequestBottomBarContainerIcon.getLayoutParams();
        myGiftRequestBottomBarContainerIconParams.height = UiUtils.scaled((78));
        myGiftRequestBottomBarContainerIconParams.width =
                (myGiftRequestBottomBarContainerIconParams.height * 109) / 78;

        View addFriendIDBottomBarContainerIcon = findViewById(ResourceIds2.bottomIcon3);
        FrameLayout.LayoutParams addFriendIDBottomBarContainerIconParams =
                (FrameLayout.LayoutParams) addFriendIDBottomBarContainerIcon.getLayoutParams();
        addFriendIDBottomBarContainerIconParams.height = UiUtils.scaled((70));
        addFriendIDBottomBarContainerIconParams.width =
                (addFriendIDBottomBarContainerIconParams.height * 111) / 70;

        View viewRequestBottomBarContainerIcon = findViewById(ResourceIds2.bottomIcon4);
        FrameLayout.LayoutParams viewRequestBottomBarContainerIconParams =
                (FrameLayout.LayoutParams) viewRequestBottomBarContainerIcon.getLayoutParams();
        viewRequestBottomBarContainerIconParams.height = UiUtils.scaled((78));
        viewRequestBottomBarContainerIconParams.width =
                (viewRequestBottomBarContainerIconParams.height * 109) / 78;

        View giftHistoryBottomBarContainerIcon = findViewById(ResourceIds2.bottomIcon5);
        FrameLayout.LayoutParams giftHistoryBottomBarContainerIconParams =
                (FrameLayout.LayoutParams) giftHistoryBottomBarContainerIcon.getLayoutParams();
        giftHistoryBottomBarContainerIconParams.height = UiUtils.scaled((70));
        giftHistoryBottomBarContainerIconParams.width =
                (giftHistoryBottomBarContainerIconParams.height * 111) / 70;

        View removeFriendBottomBarContainerIcon = findViewById(ResourceIds2.bottomIcon6);
        FrameLayout.LayoutParams removeFriendBottomBarContainerIconParams =
                (FrameLayout.LayoutParams) removeFriendBottomBarContainerIcon.getLayoutParams();
        removeFriendBottomBarContainerIconParams.height = UiUtils.scaled((78));
        removeFriendBottomBarContainerIconParams.width =
                (removeFriendBottomBarContainerIconParams.height * 109) / 78;

        // These three frames are only stored here for use outside this method. None of them is
        // resized.
        adContainer = findViewById(ResourceIds2.adFrame);
        centerTableFrame = findViewById(ResourceIds2.centerFrame);
        countThreeLayout = findViewById(ResourceIds2.countFrame);
        View okButton = findViewById(ResourceIds2.okButton);
        LinearLayout.LayoutParams okButtonParams = (LinearLayout.LayoutParams)
                okButton.getLayoutParams();
        okButtonParams.height = UiUtils.scaled((40));
        okButtonParams.width = (okButtonParams.height * 115) / 40;
        okButtonParams.bottomMargin = (okButtonParams.height * 5) / 40;
        // This is the same view sized just above, so it must be a TextViewOutline in a
        // LinearLayout.
        TextViewOutline okButtonText = findViewById(ResourceIds2.okButton);
        okButtonText.setTextSize(0, (float) UiUtils.scaled(17));
        okButtonText.setTypeface(UiUtils.typefaceBold);
        okButtonText.setPadding(0, 0, 0, UiUtils.scaled((5)));

        View letsPlayPoolTitleLayout = findViewById(ResourceIds2.poolPanel);
        ConstraintLayout.LayoutParams letsPlayPoolTitleLayoutParams =
                (ConstraintLayout.LayoutParams) letsPlayPoolTitleLayout.getLayoutParams();
        letsPlayPoolTitleLayoutParams.height = UiUtils.scaled((113));
        letsPlayPoolTitleLayoutParams.width =
                (letsPlayPoolTitleLayoutParams.height * (int) ((113 * 390) / 112.8f)) / 113;
        letsPlayPoolTitleLayoutParams.bottomMargin = (letsPlayPoolTitleLayoutParams.height * 5) / 113;

        View rummy2CloseButton = findViewById(ResourceIds2.poolClose);
        LinearLayout.LayoutParams rummy2CloseButtonParams =
                (LinearLayout.LayoutParams) rummy2CloseButton.getLayoutParams();
        rummy2CloseButtonParams.width = UiUtils.scaled(40);
        rummy2CloseButtonParams.height = UiUtils.scaled(40);
        // The close button's margins are 15/40 of its height on top and 5/40 on the right.
        rummy2CloseButtonParams.topMargin = (rummy2CloseButtonParams.height * 15) / 40;
        rummy2CloseButtonParams.rightMargin = (rummy2CloseButtonParams.height * 5) / 40;

        MyTitleTextView playPoolTitleText = findViewById(ResourceIds2.poolTitle);
        LinearLayout.LayoutParams playPoolTitleTextParams =
                (LinearLayout.LayoutParams) playPoolTitleText.getLayoutParams();
        playPoolTitleTextParams.topMargin = UiUtils.scaled((10));
        playPoolTitleText.setTextSize(0, (float) UiUtils.scaled(35));
        playPoolTitleText.setTypeface(UiUtils.typefaceBold);

        View seekBarLayout = findViewById(ResourceIds2.sliderRow4);
        LinearLayout.LayoutParams seekBarLayoutParams =
                (LinearLayout.LayoutParams) seekBarLayout.getLayoutParams();
        seekBarLayoutParams.height = UiUtils.scaled((50));

        View seekBarThumb = findViewById(ResourceIds2.slider4);
        FrameLayout.LayoutParams seekBarThumbParams = (FrameLayout.LayoutParams)
                seekBarThumb.getLayoutParams();
        seekBarThumbParams.height = UiUtils.scaled(15);
        seekBarThumbParams.width = (seekBarThumbParams.height * 250) / 15;

        // This slider also gets its own bitmap, at the smaller 36x21 size that goes with its
        // 15-unit track.
        Bitmap bm3 = BitmapFactory.decodeResource(Home_Screen.this.getResources(), ResourceIds.seekbarThumb);
        if (GamePreferences.getScreenHeight() > 0) {
            bm3 = Bitmap.createScaledBitmap(bm3, UiUtils.scaled(36), UiUtils.scaled(21), true);
        }
        ((SeekBar) findViewById(ResourceIds2.slider4)).setThumb(new BitmapDrawable(getResources(), bm3));

        View letsPlayPool = findViewById(ResourceIds2.poolBox);
        ConstraintLayout.LayoutParams letsPlayPoolParams =
                (ConstraintLayout.LayoutParams) letsPlayPool.getLayoutParams();
        letsPlayPoolParams.height = UiUtils.scaled((34));
        letsPlayPoolParams.width = (letsPlayPoolParams.height * 147) / 34;
        // The negative bottom margin is 2/34 of the height, matching the other entry boxes.
        letsPlayPoolParams.bottomMargin = (letsPlayPoolParams.height * -2) / 34;

        TextViewOutline letsPlayPoolText = findViewById(ResourceIds2.poolText);
        letsPlayPoolText.setTextSize(0, (float) UiUtils.scaled(18));
        letsPlayPoolText.setTypeface(UiUtils.typefaceBold);

        View pointsLayout = findViewById(ResourceIds2.pointsPanel);
        ConstraintLayout.LayoutParams pointsLayoutParams =
                (ConstraintLayout.LayoutParams) pointsLayout.getLayoutParams();
        pointsLayoutParams.height = UiUtils.scaled((72));
        pointsLayoutParams.width = (pointsLayoutParams.height * 390) / 72;
        pointsLayoutParams.bottomMargin = (pointsLayoutParams.height * 10) / 72;

        View pointsLayoutItem1Container = findViewById(ResourceIds2.pointsGroup);
        LinearLayout.LayoutParams pointsLayoutItem1ContainerParams =
                (LinearLayout.LayoutParams) pointsLayoutItem1Container.getLayoutParams();
        pointsLayoutItem1ContainerParams.topMargin = UiUtils.scaled((4));

        // The three cents radios are sized exactly like the point radios above: a 45-unit height,
        // a 72:45 ratio, 25-unit text and a 7-unit bottom padding.
        RadioButtonOutline cents1 =
                findViewById(ResourceIds2.centsRadio1);
        LinearLayout.LayoutParams cents1Params = (LinearLayout.LayoutParams)
                cents1.getLayoutParams();
        cents1Params.height = UiUtils.scaled((45));
        cents1Params.width = (cents1Params.height * 72) / 45;
        cents1.setTextSize(0, (float) UiUtils.scaled(25));
        cents1.setTypeface(UiUtils.typefaceBold);
        cents1.setPadding(0, 0, 0, UiUtils.scaled((7)));


        RadioButtonOutline cents2 =
                findViewById(ResourceIds2.centsRadio2);
        LinearLayout.LayoutParams cents2Params = (LinearLayout.LayoutParams)
                cents2.getLayoutParams();
        cents2Params.height = UiUtils.scaled((45));
        cents2Params.width = (cents2Params.height * 72) / 45;
        cents2.setTextSize(0, (float) UiUtils.scaled(25));
        cents2.setTypeface(UiUtils.typefaceBold);
        cents2.setPadding(0, 0, 0, UiUtils.scaled((7)));


        RadioButtonOutline cents3 =
                findViewById(ResourceIds2.centsRadio3);
        LinearLayout.LayoutParams cents3Params = (LinearLayout.LayoutParams)
                cents3.getLayoutParams();
        cents3Params.height = UiUtils.scaled((45));
        cents3Params.width = (cents3Params.height * 72) / 45;
        cents3.setTextSize(0, (float) UiUtils.scaled(25));
        cents3.setTypeface(UiUtils.typefaceBold);
        cents3.setPadding(0, 0, 0, UiUtils.scaled((7)));


        View letsPlay153party = findViewById(ResourceIds2.partyBox);
        ConstraintLayout.LayoutParams letsPlay153partyParams =
                (ConstraintLayout.LayoutParams) letsPlay153party.getLayoutParams();
        letsPlay153partyParams.height = UiUtils.scaled((34));
        letsPlay153partyParams.width =
                (letsPlay153partyParams.height * 147) / 34;
        // This uses the same -2/34 overlap as the other entry boxes.
        letsPlay153partyParams.bottomMargin = (letsPlay153partyParams.height * -2) / 34;

        TextViewOutline letsPlay153PartyText = findViewById(ResourceIds2.partyText);
        letsPlay153PartyText.setTypeface(UiUtils.typefaceBold);
        letsPlay153PartyText.setTextSize(0, (float) UiUtils.scaled(20));

        View letsPlay153PartyJoinButton = findViewById(ResourceIds2.joinButton3);
        LinearLayout.LayoutParams letsPlay153PartyJoinButtonParams =
                (LinearLayout.LayoutParams) letsPlay153PartyJoinButton.getLayoutParams();
        letsPlay153PartyJoinButtonParams.height = UiUtils.scaled((40));
        letsPlay153PartyJoinButtonParams.width =
                (letsPlay153PartyJoinButtonParams.height * 115) / 40;
        letsPlay153PartyJoinButtonParams.bottomMargin =
                (letsPlay153PartyJoinButtonParams.height * 5) / 40;
        // This is the same view sized just above, so it must be a TextViewOutline in a
        // LinearLayout.
        TextViewOutline letsPlay153PartyJoinButtonText =
                findViewById(ResourceIds2.joinButton3);
        letsPlay153PartyJoinButtonText.setTextSize(0, (float) UiUtils.scaled(17));
        letsPlay153PartyJoinButtonText.setTypeface(UiUtils.typefaceBold);
        letsPlay153PartyJoinButtonText.setPadding(0, 0, 0, UiUtils.scaled((5)));

        View letsPlay = findViewById(ResourceIds2.letsPlayPanel);
        ConstraintLayout.LayoutParams letsPlayParams = (ConstraintLayout.LayoutParams)
                letsPlay.getLayoutParams();
        letsPlayParams.height = UiUtils.scaled((86));
        letsPlayParams.width = (letsPlayParams.height * 390) / 86;
        letsPlayParams.bottomMargin = (letsPlayParams.height * 5) / 86;

        View letsPlayTitleLayout = findViewById(ResourceIds2.letsPlayIcon);
        LinearLayout.LayoutParams letsPlayTitleLayoutParams =
                (LinearLayout.LayoutParams) letsPlayTitleLayout.getLayoutParams();
        letsPlayTitleLayoutParams.width = UiUtils.scaled(25);
        letsPlayTitleLayoutParams.height = UiUtils.scaled(25);
        letsPlayTitleLayoutParams.topMargin = (letsPlayTitleLayoutParams.height * 10) / 25;
        letsPlayTitleLayoutParams.rightMargin = (letsPlayTitleLayoutParams.height * 5) / 25;

        MyTitleTextView letsPlayTitleText =
                findViewById(ResourceIds2.letsPlayTitle);
        LinearLayout.LayoutParams letsPlayTitleTextParams = (LinearLayout.LayoutParams)
                letsPlayTitleText.getLayoutParams();
        letsPlayTitleTextParams.topMargin = UiUtils.scaled((7));
        letsPlayTitleText.setTextSize(0, (float) UiUtils.scaled(25));
        letsPlayTitleText.setTypeface(UiUtils.typefaceBold);

        View createNewTableIdTextContainer = findViewById(ResourceIds2.sliderRow5);
        LinearLayout.LayoutParams createNewTableIdTextContainerParams = (LinearLayout.LayoutParams)
                createNewTableIdTextContainer.getLayoutParams();
        createNewTableIdTextContainerParams.height = UiUtils.scaled((30));

        View createNewTableIdTextContainerBgSeekBar =
                findViewById(ResourceIds2.slider5);
        FrameLayout.LayoutParams createNewTableIdTextContainerBgSeekBarParams =
                (FrameLayout.LayoutParams) createNewTableIdTextContainerBgSeekBar.getLayoutParams();
        createNewTableIdTextContainerBgSeekBarParams.height = UiUtils.scaled(15);
        createNewTableIdTextContainerBgSeekBarParams.width =
                (createNewTableIdTextContainerBgSeekBarParams.height * 250) / 15;


        // This is the last slider with its own decoded thumb, again at 36x21 for the short track.
        Bitmap bm4 = BitmapFactory.decodeResource(Home_Screen.this.getResources(), ResourceIds.seekbarThumb);
        if (GamePreferences.getScreenHeight() > 0) {
            bm4 = Bitmap.createScaledBitmap(bm4, UiUtils.scaled(36), UiUtils.scaled(21), true);
        }
        ((SeekBar) findViewById(ResourceIds2.slider5)).setThumb(new BitmapDrawable(getResources(), bm4));

        View createNewPrivateTable = findViewById(ResourceIds2.createTableBox);
        ConstraintLayout.LayoutParams createNewPrivateTableParams =
                (ConstraintLayout.LayoutParams) createNewPrivateTable.getLayoutParams();
        createNewPrivateTableParams.height = UiUtils.scaled((24));
        createNewPrivateTableParams.width = (createNewPrivateTableParams.height * 127) / 24;
        // The negative bottom margin is 2/24 of the height, like the table-ID box.
        createNewPrivateTableParams.bottomMargin = (createNewPrivateTableParams.height * -2) / 24;

        TextViewOutline createNewPrivateTableText = findViewById(ResourceIds2.createTableText);
        createNewPrivateTableText.setTextSize(0, (float) UiUtils.scaled(15));
        createNewPrivateTableText.setTypeface(UiUtils.typefaceBold);

        View createNewTableIdTextContainerBgTopSeekBar = findViewById(ResourceIds2.counterRow1);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBar.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarParams.height = UiUtils.scaled((58));
        createNewTableIdTextContainerBgTopSeekBarParams.width =
                (createNewTableIdTextContainerBgTopSeekBarParams.height * 390) / 58;
        // This padding insets the row's contents by 7 design units on the left and 5 on the right.
        findViewById(ResourceIds2.counterRow1).setPadding(UiUtils.scaled(7), 0, UiUtils.scaled(5), 0);

        TextViewOutline createNewTableIdTextContainerBgTopSeekBarText =
                findViewById(ResourceIds2.counterLabel1);
        createNewTableIdTextContainerBgTopSeekBarText.setTextSize(0, (float) UiUtils.scaled(18));
        createNewTableIdTextContainerBgTopSeekBarText.setTypeface(UiUtils.typefaceBold);

        View createNewTableIdTextContainerBgTopSeekBarPlusImage =
                findViewById(ResourceIds2.counterButton1);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarPlusImageParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarPlusImage.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarPlusImageParams.height = UiUtils.scaled((41));
        // The plus button, the value and the minus button in each counter row all share the 53:41
        // size.
        createNewTableIdTextContainerBgTopSeekBarPlusImageParams.width =
                (createNewTableIdTextContainerBgTopSeekBarPlusImageParams.height * 53) / 41;

        View createNewTableIdTextContainerBgTopSeekBarNum =
                findViewById(ResourceIds2.counterValue1);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarNumParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarNum.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarNumParams.height = UiUtils.scaled((41));
        createNewTableIdTextContainerBgTopSeekBarNumParams.width =
                (createNewTableIdTextContainerBgTopSeekBarNumParams.height * 53) / 41;

        // This is the same view as the one sized above. It must be a TextViewOutline whose parent
        // is a LinearLayout.
        TextViewOutline createNewTableIdTextContainerBgTopSeekBarNumText =
                findViewById(ResourceIds2.counterValue1);
        createNewTableIdTextContainerBgTopSeekBarNumText.setPadding(0, 0, 0, UiUtils.scaled(2));
        createNewTableIdTextContainerBgTopSeekBarNumText.setTextSize(0, (float) UiUtils.scaled(22));
        createNewTableIdTextContainerBgTopSeekBarNumText.setTypeface(UiUtils.typefaceBold);

        View createNewTableIdTextContainerBgTopSeekBarMinusImage =
                findViewById(ResourceIds2.counterButton2);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarMinusImageParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarMinusImage.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarMinusImageParams.height = UiUtils.scaled((41));
        createNewTableIdTextContainerBgTopSeekBarMinusImageParams.width =
                (createNewTableIdTextContainerBgTopSeekBarMinusImageParams.height * 53) / 41;

        View createNewTableIdTextContainerBgTopSeekBarSeekBar =
                findViewById(ResourceIds2.counterRow2);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarSeekBarParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarSeekBar.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarSeekBarParams.height = UiUtils.scaled((58));
        createNewTableIdTextContainerBgTopSeekBarSeekBarParams.width =
                (createNewTableIdTextContainerBgTopSeekBarSeekBarParams.height * 390) / 58;
        // The second counter row sits below the first, with a top margin of 17/58 of its height.
        createNewTableIdTextContainerBgTopSeekBarSeekBarParams.topMargin =
                (createNewTableIdTextContainerBgTopSeekBarSeekBarParams.height * 17) / 58;
        findViewById(ResourceIds2.counterRow2).setPadding(UiUtils.scaled(7), 0, UiUtils.scaled(5), 0);

        TextViewOutline createNewTableIdTextContainerBgTopSeekBarSeekBarText =
                findViewById(ResourceIds2.counterLabel2);
        createNewTableIdTextContainerBgTopSeekBarSeekBarText.setTextSize(0, (float) UiUtils.scaled(18));
        createNewTableIdTextContainerBgTopSeekBarSeekBarText.setTypeface(UiUtils.typefaceBold);

        View createNewTableIdTextContainerBgTopSeekBarSeekBarPlusImage =
                findViewById(ResourceIds2.counterButton3);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarSeekBarPlusImageParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarSeekBarPlusImage.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarSeekBarPlusImageParams.height = UiUtils.scaled((41));
        createNewTableIdTextContainerBgTopSeekBarSeekBarPlusImageParams.width =
                (createNewTableIdTextContainerBgTopSeekBarSeekBarPlusImageParams.height * 53) / 41;

        View createNewTableIdTextContainerBgTopSeekBarSeekBarNum =
                findViewById(ResourceIds2.counterValue2);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarSeekBarNumParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarSeekBarNum.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarSeekBarNumParams.height = UiUtils.scaled((41));
        createNewTableIdTextContainerBgTopSeekBarSeekBarNumParams.width =
                (createNewTableIdTextContainerBgTopSeekBarSeekBarNumParams.height * 53) / 41;

        // This is the same view sized just above, cast to TextViewOutline for its text settings.
        TextViewOutline createNewTableIdTextContainerBgTopSeekBarSeekBarNumText = findViewById(ResourceIds2.counterValue2);
        createNewTableIdTextContainerBgTopSeekBarSeekBarNumText.setPadding(0, 0, 0, UiUtils.scaled(2));
        createNewTableIdTextContainerBgTopSeekBarSeekBarNumText.setTextSize(0, (float) UiUtils.scaled(22));
        createNewTableIdTextContainerBgTopSeekBarSeekBarNumText.setTypeface(UiUtils.typefaceBold);

        View createNewTableIdTextContainerBgTopSeekBarSeekBarMinusImage = findViewById(ResourceIds2.counterButton4);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarSeekBarMinusImageParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarSeekBarMinusImage.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarSeekBarMinusImageParams.height = UiUtils.scaled((41));
        createNewTableIdTextContainerBgTopSeekBarSeekBarMinusImageParams.width =
                (createNewTableIdTextContainerBgTopSeekBarSeekBarMinusImageParams.height * 53) / 41;

        // The lookups that follow return this same view. It must be a TextViewOutline in a
        // LinearLayout.
        TextViewOutline createNewPrivateTableButton = findViewById(ResourceIds2.createTableButton);
        LinearLayout.LayoutParams createNewPrivateTableButtonParams = (LinearLayout.LayoutParams) createNewPrivateTableButton.getLayoutParams();
        createNewPrivateTableButtonParams.height = UiUtils.scaled((40));
        createNewPrivateTableButtonParams.width = (createNewPrivateTableButtonParams.height * 115) / 40;
        createNewPrivateTableButtonParams.bottomMargin = (createNewPrivateTableButtonParams.height * 5) / 40;
        ((TextViewOutline) findViewById(ResourceIds2.createTableButton)).setTextSize(0, (float) UiUtils.scaled(17));
        ((TextViewOutline) findViewById(ResourceIds2.createTableButton)).setTypeface(UiUtils.typefaceBold);
        ((TextViewOutline) findViewById(ResourceIds2.createTableButton)).setPadding(0, 0, 0, UiUtils.scaled((5)));
    }
}
