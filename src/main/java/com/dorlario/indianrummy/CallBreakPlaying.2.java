package com.dorlario.indianrummy;

import app.common.UiUtils;

import app.resources.AnimRes;
import app.resources.ResourceIds2;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.PlayingCardView;

import java.util.ArrayList;
import utility.TextViewOutline;

public class CallBreakPlaying extends MyBaseClassActivity implements View.OnClickListener {

    private TextView firstLabel;
    private TextView thirdLabel;
    private ImageView ivTurnLeft;
    private ImageView botAvatar;
    private Button actionButton;
    private FrameLayout bidLayout;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private ImageView backImage;
    private FrameLayout bidPanel;
    private ImageView avatarImage;
    private ImageView badgeImage4;
    private ImageView badgeImage3;
    private ImageView badgeImage2;
    private ImageView helpImage;
    private TextView scoreLabel;
    private TextView bidLabel;
    private TextView betText;
    private TextViewOutline[] bidButtons;
    private View.OnClickListener bidClickListener;

    private void initViews() {

        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeIn);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeOut);

        botAvatar = (ImageView) findViewById(ResourceIds2.botAvatar);
        botAvatar.setOnClickListener(this);

        backImage = findViewById(ResourceIds2.backImage);
        backImage.setOnClickListener(this);

        actionButton = findViewById(ResourceIds2.actionButton);
        actionButton.setOnClickListener(this);
        // The action button starts out removed from the layout; the avatar and badges below are
        // only made invisible, so they still take up space.
        actionButton.setVisibility(View.GONE);

        helpImage = findViewById(ResourceIds2.helpImage);
        helpImage.setOnClickListener(this);

        bidLayout = (FrameLayout) findViewById(ResourceIds2.bidLayout);
        bidLayout.setOnClickListener(this);

        ivTurnLeft = (ImageView) findViewById(ResourceIds2.turnLeftImage);
        ivTurnLeft.setOnClickListener(this);

        findViewById(ResourceIds2.clickArea).setOnClickListener(this);

        // Each of the 13 slots is filled here, so bidButtons has to be allocated with at least 13
        // entries before this runs. bidClickListener also has to be set already, because the loop
        // copies its current value.
        bidButtons[0] = (TextViewOutline) findViewById(ResourceIds2.bidButton1);
        bidButtons[1] = (TextViewOutline) findViewById(ResourceIds2.bidButton2);
        bidButtons[2] = (TextViewOutline) findViewById(ResourceIds2.bidButton3);
        bidButtons[3] = (TextViewOutline) findViewById(ResourceIds2.bidButton4);
        bidButtons[4] = (TextViewOutline) findViewById(ResourceIds2.bidButton5);
        bidButtons[5] = (TextViewOutline) findViewById(ResourceIds2.bidButton6);
        bidButtons[6] = (TextViewOutline) findViewById(ResourceIds2.bidButton7);
        bidButtons[7] = (TextViewOutline) findViewById(ResourceIds2.bidButton8);
        bidButtons[8] = (TextViewOutline) findViewById(ResourceIds2.bidButton9);
        bidButtons[9] = (TextViewOutline) findViewById(ResourceIds2.bidButton10);
        bidButtons[10] = (TextViewOutline) findViewById(ResourceIds2.bidButton11);
        bidButtons[11] = (TextViewOutline) findViewById(ResourceIds2.bidButton12);
        bidButtons[12] = (TextViewOutline) findViewById(ResourceIds2.bidButton13);

        for (TextViewOutline bidButton : bidButtons) {
            bidButton.setOnClickListener(bidClickListener);
            bidButton.setTypeface(UiUtils.typeface);
            bidButton.setTextSize(0, UiUtils.scaleSize(25));
            bidButton.setPadding(0, 0, 0, UiUtils.scaleSize(5));
        }

        bidPanel = (FrameLayout) findViewById(ResourceIds2.bidPanel);

        avatarImage = (ImageView) findViewById(ResourceIds2.avatarImage);
        avatarImage.setVisibility(View.INVISIBLE);

        badgeImage2 = (ImageView) findViewById(ResourceIds2.badgeImage2);
        badgeImage2.setVisibility(View.INVISIBLE);

        badgeImage3 = (ImageView) findViewById(ResourceIds2.badgeImage3);
        badgeImage3.setVisibility(View.INVISIBLE);

        badgeImage4 = (ImageView) findViewById(ResourceIds2.badgeImage4);
        badgeImage4.setVisibility(View.INVISIBLE);

        firstLabel = (TextView) findViewById(ResourceIds2.firstLabel);
        firstLabel.setTextSize(0, UiUtils.scaleSize(16));
        firstLabel.setTypeface(UiUtils.typeface);

        scoreLabel = (TextView) findViewById(ResourceIds2.scoreLabel);
        scoreLabel.setTextSize(0, UiUtils.scaleSize(16));
        scoreLabel.setTypeface(UiUtils.typeface);

        thirdLabel = (TextView) findViewById(ResourceIds2.thirdLabel);
        thirdLabel.setTextSize(0, UiUtils.scaleSize(16));
        thirdLabel.setTypeface(UiUtils.typeface);

        bidLabel = (TextView) findViewById(ResourceIds2.bidLabel);
        bidLabel.setTextSize(0, UiUtils.scaleSize(16));
        bidLabel.setTypeface(UiUtils.typeface);

        betText = findViewById(ResourceIds2.betText);
        betText.setTextSize(0, UiUtils.scaleSize(16));
        betText.setTypeface(UiUtils.typeface);

        new FrameLayout.LayoutParams(-2, -2).topMargin = UiUtils.scaleSize(100);
    }

    /**
     * The card is created hidden and face-down at the window position of the deal origin, then
     * added to the card container. The caller has to make it visible.
     */
    private PlayingCardView createFloatingText(String str) {
        PlayingCardView t = null;
        int[] position = {0, 0};
        findViewById(ResourceIds2.cardDealOrigin).getLocationInWindow(position);
        t = new PlayingCardView(this);
        // getCardSize()[1] goes first in setCard, while the layout params below take [0] as width
        // and [1] as height. The index order differs between the two calls.
        t.setCard(str, getCardSize()[1], getCardSize()[0]);
        t.setVisibility(View.GONE);
        t.showBlindCard();

        t.setX(position[0]);
        t.setY(position[1]);
        ((FrameLayout) findViewById(ResourceIds2.cardContainer)).addView(t, new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]));
        return t;
    }

    /**
     * Returns horizontal offsets centred on zero and sorted ascending, one per card. Spacing is a
     * fixed scaled 45 for up to 13 cards; above that, _circleAngle / (_cardCount + 1) spreads the
     * cards evenly. A count of 0 gives an empty list.
     */
    public static ArrayList computeCardOffsets(int _cardCount, float _circleAngle) {
        ArrayList temp = new ArrayList();
        if (_cardCount % 2 == 0) {
            float offset;
            if (_cardCount <= 13) {
                offset = UiUtils.scaleSizeF(45);
            } else
                offset = (_circleAngle / (_cardCount + 1));
            // With an even count no card sits at the centre, so cards sit at half-steps: for 4
            // cards with step s this gives -1.5s, -0.5s, 0.5s, 1.5s.
            for (int i = 0; i < _cardCount / 2; i++) {
                temp.add(offset * i + (offset / 2));
                // Inserting at index 0 mirrors each right-hand value to the left, so the list
                // stays in ascending order.
                temp.add(0, -(offset * i + (offset / 2)));
            }
        } else {
            float offset = 0;
            if (_cardCount <= 13) {
                offset = UiUtils.scaleSizeF(45);
            } else
                offset = (_circleAngle / (_cardCount + 1));
            // With an odd count one card sits at zero and the others at whole steps: for 3 cards
            // this gives -s, 0, s.
            temp.add(Float.valueOf(0));
            for (int i = 0; i < _cardCount / 2; i++) {
                temp.add(offset * (i + 1));
                temp.add(0, -offset * (i + 1));
            }
        }
        return temp;
    }

    // Vertical offsets along an arc: angles step 12 degrees outward from 90 on both sides.
    public static ArrayList computeArcHeights(int _cardCount, float _strengthOfArc) {
        ArrayList tempHeight = new ArrayList();
        ArrayList temp = new ArrayList();
        // With an even count no card sits at 90, so the middle pair starts at 84 and 96, and the
        // two stay symmetric because sin(84) equals sin(96).
        if (_cardCount % 2 == 0) {
            for (int i = 0; i < _cardCount / 2; i++) {
                if (i == 0) {
                    tempHeight.add(84);
                    temp.add((float)Math.sin(Math.toRadians((Integer) tempHeight.get(tempHeight.size()-1))) * _strengthOfArc);
                    tempHeight.add(0,96);
                    temp.add(0,(float)Math.sin(Math.toRadians((Integer) tempHeight.get(0))) * _strengthOfArc);
                } else {
                    // Each new right entry is 12 degrees below the current rightmost one; the
                    // matching left entry added at index 0 is 12 above the current leftmost one.
                    tempHeight.add(((Integer) tempHeight.get(tempHeight.size()-1)) - 12);
                    temp.add((float)Math.sin(Math.toRadians((Integer) tempHeight.get(tempHeight.size()-1))) * _strengthOfArc);
                    tempHeight.add(0,((Integer) tempHeight.get(0)) + 12);
                    temp.add(0,(float)Math.sin(Math.toRadians((Integer) tempHeight.get(0))) * _strengthOfArc);
                }
            }
        } else {
            // With an odd count the centre card sits exactly at 90 degrees, which gives the full
            // _strengthOfArc.
            tempHeight.add(90);
            temp.add((float)Math.sin(Math.toRadians((Integer) tempHeight.get(tempHeight.size()-1))) * _strengthOfArc);

            // tempHeight holds boxed Integers, so the (Integer) casts depend on only int literals
            // and int sums ever being added to it.
            for (int i = 0; i < _cardCount / 2; i++) {
                tempHeight.add(((Integer) tempHeight.get(tempHeight.size()-1)) - 12);
                temp.add((float)Math.sin(Math.toRadians((Integer) tempHeight.get(tempHeight.size()-1))) * _strengthOfArc);
                tempHeight.add(0,((Integer) tempHeight.get(0)) + 12);
                temp.add(0,(float)Math.sin(Math.toRadians((Integer) tempHeight.get(0))) * _strengthOfArc);
            }
        }
        return temp;
    }
}
