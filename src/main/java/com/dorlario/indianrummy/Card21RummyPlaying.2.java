package com.dorlario.indianrummy;

import app.common.SoundManager;
import app.common.UiUtils;

import resources.AnimRes;
import resources.ColorRes;
import resources.ResourceIds;
import resources.ResourceIds2;
import resources.ResourceIdsSecondary;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import rummy.Card;
import app.rummy.CardGroupView;
import app.rummy.CardSlots;
import app.rummy.PlayerSeatView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import scheduling.Scheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;

// This file shows part 2 of 9 of the Card21RummyPlaying activity. This part covers building the
// hand layout and card groups, setting up the table and its click handlers, and scaling views.
// Members used here and declared in other parts:
//   final void dealCards(int, int)
//   private void setupPlayers()
//   private void setupClickListeners()
//   private void selectThemeIndex(int, ImageView[])
//   private void selectCardTheme(int, ImageView[])
//   private void layoutViews()
//   private void regroupCards()
//   private void scheduleTurnEnd()
//   final void updateActionButtons()
//   private void initTable()
//   private int[] getCardSize2()
//   private void initHandler()
//   private void setupAdView()
//   void setSelectedIndicator(int, ImageView[])
//   public ImageView addImageView()
public class Card21RummyPlaying extends MyBaseClassActivity implements View.OnClickListener {

    private int activePlayerIndex;

    private boolean isDealing;
    /**
     * Static, so every instance of this activity shares this list and it outlives any single
     * instance. buildCardGroups clears and refills it.
     */
    public static ArrayList cardGroupViews = new ArrayList<>();

    private ArrayList selectedCards;

    private ArrayList deck;
    Scheduler delayedRunner;
    private long lastClickTime;
    private final ArrayList animatorSets;
    private boolean autoPlayEnabled;

    SoundManager soundManager;
    private boolean isGameOver;
    private double elapsed;
    private AdRequest adRequest;
    private Handler uiHandler;
    AdView adView;
    private boolean isCardFlipping;
    private boolean adPaused;
    private double animDelay;
    int animDuration2;
    private final float cardWidth;
    boolean canDrop;
    ArrayList handGroups;
    boolean isDealing2;
    View.OnClickListener drawClickListener;
    View.OnClickListener clickListener;
    private final View.OnClickListener backClickListener;
    ImageView discardImage2;
    TextView statusText;

    private FrameLayout cardContainer;
    Animation blinkAnimation;


    private void buildCardGroups() {
        ArrayList list = new ArrayList<>();

        if (cardGroupViews.size() > 0) {
            cardGroupViews.clear();
        }

        // Copies the list of seat 0's cards, so the loop runs over its own list rather than the
        // seat's.
        ArrayList<Card> cards = new ArrayList(((PlayerSeatView) UiUtils.cache.get(Integer.valueOf(0))).getCards());
        int groupId = 0;

        // Groups are runs of adjacent cards with equal group ids, in hand order. Two runs with the
        // same id that are split by another group become two separate groups. An empty hand leaves
        // cardGroupViews empty.
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            if (i == 0) {
                groupId = card.getGroupId();
            } else {
                if (card.getGroupId() != groupId) {
                    // A group closes when the id differs from the previous card's. The card that
                    // changed it starts the next list.
                    cardGroupViews.add(new CardGroupView(this, list));
                    list.clear();
                    groupId = card.getGroupId();
                }
                // The last card is added before the final group is closed, since no later id
                // change would close it.
                if (i == cards.size() - 1) {
                    list.add(card);
                    cardGroupViews.add(new CardGroupView(this, list));
                    list.clear();
                }
            }
            list.add(card);
        }
    }

    /**
     * Matches by unique id, not by reference, so a different Card object with the same id counts
     * as selected.
     */
    private boolean isSelectedCard(Card card) {
        Iterator it = this.selectedCards.iterator();
        while (it.hasNext()) {
            if (((Card) it.next()).getUniqueId() == card.getUniqueId()) {
                return true;
            }
        }
        return false;
    }


    private void startNewGame() {

        initViews();

        // nextInt(n) returns 0 to n-1, so the starting index lies in 0 to defaultType-2.
        // defaultType must be at least 2, or Random throws IllegalArgumentException.
        this.activePlayerIndex = new Random().nextInt(UiUtils.defaultType - 1);
        discardImage2 = addImageView();
        // With no scheduler, no turn end is scheduled.
        if (this.delayedRunner != null) {
            this.delayedRunner.schedule(new Runnable() {
                @Override
                public void run() {
                    // Posts scheduleTurnEnd to the main thread, whatever thread the scheduler's
                    // 750 ms callback runs on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Card21RummyPlaying.this.scheduleTurnEnd();
                        }
                    });
                }
            }, 750);
        }
    }


    // Reshuffles while the top card of the deck is a joker, then places that top card.
    private void shuffleUntilValid() {
        // Once isCardFlipping is set, later calls do nothing and leave the deck untouched. The
        // deck must not be empty. Each reshuffle that again leaves a joker on top adds one level
        // of recursion.
        if (!this.isCardFlipping && ((Card) this.deck.get(this.deck.size() - 1)).getSuitInt() == Card.JOKER_SUIT) {
            Collections.shuffle(this.deck);
            shuffleUntilValid();
        } else if (!this.isCardFlipping) {
            this.isCardFlipping = true;
            CardSlots.init(this, (Card) this.deck.get(this.deck.size() - 1));
        }
    }


    private FrameLayout buildHandLayout(ArrayList cards) {
        int handWidth;
        int handHeight;
        // Hand cards are 80% of getCardSize2. For example, 100 x 140 becomes 80 x 112.
        handHeight = (int) (getCardSize2()[1] / 1.25f);
        handWidth = (int) (getCardSize2()[0] / 1.25f);
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        FrameLayout frameLayout = (FrameLayout) getLayoutInflater().inflate(ResourceIdsSecondary.handFrame, null);
        int leftMargin = 0;
        int count = cards.size();
        for (int i = 0; i < count; i++) {
            // If either size is not positive, no card views are added and an empty frame is
            // returned.
            if (handWidth > 0 && handHeight > 0) {
                Card cardView = new Card(this);

                cardView.setCardImage(((Card) cards.get(i)).getImageId(), handHeight, handWidth);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(handWidth, handHeight);
                cardView.setLayoutParams(lp);
                // Gravity and margin are set after setLayoutParams, but on the same object that
                // addView receives, so they still apply.
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.leftMargin = leftMargin;
                if (i != count - 1) {
                    // Each card starts 40% of a card width to the right of the previous one, so
                    // neighbours overlap by 60%. Five 80 px cards span 80 + 4 x 32 = 208 px. The
                    // sum is cut to an int at each step, so offsets can lose up to a pixel per
                    // card.
                    leftMargin = (int) (leftMargin + handWidth * 0.4f);
                }
                cardView.setCapAndRibbin(Card.RIBBON_CAP);
                cardView.setVisibility(View.VISIBLE);
                frameLayout.addView(cardView, lp);
            }
        }
        return frameLayout;
    }


    private void initViews() {
        setupClickListeners();
        // All seven option controls share backClickListener.
        findViewById(ResourceIds2.optionsButton).setOnClickListener(this.backClickListener);
        findViewById(ResourceIds2.tutorialButton).setOnClickListener(this.backClickListener);
        findViewById(ResourceIds2.vibrationButton).setOnClickListener(this.backClickListener);
        findViewById(ResourceIds2.volumeButton).setOnClickListener(this.backClickListener);
        findViewById(ResourceIds2.quitButton).setOnClickListener(this.backClickListener);
        findViewById(ResourceIds2.effectsButton).setOnClickListener(this.backClickListener);
        findViewById(ResourceIds2.closeButton).setOnClickListener(this.backClickListener);
        LinearLayout ll_1 = (LinearLayout) findViewById(ResourceIds2.levelOption1);
        LinearLayout ll_2 = (LinearLayout) findViewById(ResourceIds2.levelOption2);
        LinearLayout ll_3 = (LinearLayout) findViewById(ResourceIds2.levelOption3);
        LinearLayout ll_4 = (LinearLayout) findViewById(ResourceIds2.levelOption4);
        final LinearLayout[] ll = new LinearLayout[4];
        ll[0] = ll_1;
        ll[1] = ll_2;
        ll[2] = ll_3;
        ll[3] = ll_4;
        final ImageView iv9 = (ImageView) findViewById(ResourceIds2.levelCheck1);
        final ImageView iv10 = (ImageView) findViewById(ResourceIds2.levelCheck2);
        final ImageView iv11 = (ImageView) findViewById(ResourceIds2.levelCheck3);
        final ImageView iv12 = (ImageView) findViewById(ResourceIds2.levelCheck4);
        final ImageView[] ivm3 = new ImageView[4];
        ivm3[0] = iv9;
        ivm3[1] = iv10;
        ivm3[2] = iv11;
        ivm3[3] = iv12;
        // The stored player level picks which level check is marked first. The clicks below only
        // move the mark and play the deal sound.
        setSelectedIndicator(GamePreferences.getPlayerLevel(), ivm3);
        for (int ij = 0; ij < 4; ij++) {
            // Copies the loop counter, because an anonymous class can capture only an effectively
            // final local.
            final int i = ij;
            ll[ij].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                    setSelectedIndicator(i, ivm3);
                }
            });
        }

        FrameLayout fl7 = (FrameLayout) findViewById(ResourceIds2.cardThemeOption1);
        FrameLayout fl8 = (FrameLayout) findViewById(ResourceIds2.cardThemeOption2);
        FrameLayout fl9 = (FrameLayout) findViewById(ResourceIds2.cardThemeOption3);
        FrameLayout fl10 = (FrameLayout) findViewById(ResourceIds2.cardThemeOption4);
        FrameLayout fl11 = (FrameLayout) findViewById(ResourceIds2.cardThemeOption5);
        final FrameLayout[] fr = new FrameLayout[5];
        fr[0] = fl7;
        fr[1] = fl8;
        fr[2] = fl9;
        fr[3] = fl10;
        fr[4] = fl11;
        final ImageView iv13 = (ImageView) findViewById(ResourceIds2.cardThemeCheck1);
        final ImageView iv14 = (ImageView) findViewById(ResourceIds2.cardThemeCheck2);
        final ImageView iv15 = (ImageView) findViewById(ResourceIds2.cardThemeCheck3);
        final ImageView iv16 = (ImageView) findViewById(ResourceIds2.cardThemeCheck4);
        final ImageView iv17 = (ImageView) findViewById(ResourceIds2.cardThemeCheck5);
        final ImageView[] ivm5 = new ImageView[5];
        ivm5[0] = iv13;
        ivm5[1] = iv14;
        ivm5[2] = iv15;
        ivm5[3] = iv16;
        ivm5[4] = iv17;
        // The initial card theme mark comes from GamePreferences.getBonusPoints().
        selectCardTheme(GamePreferences.getBonusPoints(), ivm5);
        for (int ij = 0; ij < 5; ij++) {
            final int i = ij;
            fr[ij].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                    selectCardTheme(i, ivm5);
                }
            });
        }

        FrameLayout fl0 = (FrameLayout) findViewById(ResourceIds2.themeOption1);
        FrameLayout fl1 = (FrameLayout) findViewById(ResourceIds2.themeOption2);
        FrameLayout fl2 = (FrameLayout) findViewById(ResourceIds2.themeOption3);
        FrameLayout fl3 = (FrameLayout) findViewById(ResourceIds2.themeOption4);
        FrameLayout fl4 = (FrameLayout) findViewById(ResourceIds2.themeOption5);
        final FrameLayout[] fm = new FrameLayout[5];
        fm[0] = fl0;
        fm[1] = fl1;
        fm[2] = fl2;
        fm[3] = fl3;
        fm[4] = fl4;
        final ImageView iv0 = (ImageView) findViewById(ResourceIds2.themeCheck1);
        final ImageView iv1 = (ImageView) findViewById(ResourceIds2.themeCheck2);
        final ImageView iv2 = (ImageView) findViewById(ResourceIds2.themeCheck3);
        final ImageView iv3 = (ImageView) findViewById(ResourceIds2.themeCheck4);
        final ImageView iv4 = (ImageView) findViewById(ResourceIds2.themeCheck5);
        final ImageView[] ivm2 = new ImageView[5];
        ivm2[0] = iv0;
        ivm2[1] = iv1;
        ivm2[2] = iv2;
        ivm2[3] = iv3;
        ivm2[4] = iv4;
        // The initial theme mark comes from GamePreferences.getBetAmount().
        selectThemeIndex(GamePreferences.getBetAmount(), ivm2);
        for (int ij = 0; ij < 5; ij++) {
            final int i = ij;
            fm[ij].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(Card21RummyPlaying.this).playSound(SoundManager.soundDeal);
                    selectThemeIndex(i, ivm2);
                }
            });
        }

        // Views are sized before the table, handler, layout and seat setup steps run.
        resizeViews();
        initTable();
        initHandler();
        layoutViews();

        setupPlayers();
        finishSetup();
    }

    /**
     * Every size is UiUtils.scaleWidth of a design-pixel value, and integer math keeps the design
     * aspect ratio. Params are edited in place without setLayoutParams, so they take effect only
     * on the next layout pass.
     */
    private void resizeViews() {
        int h = UiUtils.scaleWidth(347);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.optionsFrame).getLayoutParams();
        layoutParams.height = h;
        // For example, if scaleWidth(347) gives 694, the frame is 694 high and 694 * 559 / 347 =
        // 1118 wide.
        layoutParams.width = (h * 559) / 347;
        layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.optionsTitle).getLayoutParams();
        layoutParams.topMargin = UiUtils.scaleWidth(-5);
        ((MyTitleTextView) findViewById(ResourceIds2.optionsTitle)).setTextSize(0, (float) UiUtils.scaleWidth(25));
        ((MyTitleTextView) findViewById(ResourceIds2.optionsTitle)).setTypeface(UiUtils.typefaceMedium);
        ((MyTitleTextView) findViewById(ResourceIds2.optionsTitle)).setPadding(0, 0, 0, UiUtils.scaleWidth(5));
        h = UiUtils.scaleWidth(57);
        layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.closeButton).getLayoutParams();
        layoutParams.height = h;
        // Integer division truncates: with h = 114 the width is 114 * 54 / 57 = 108.
        layoutParams.width = (h * 54) / 57;
        // The negative right margin is 15/57 of the height, so a 57 px button gets -15.
        layoutParams.rightMargin = ((-15) * h) / 57;
        h = UiUtils.scaleWidth(256);
        layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.optionsInnerFrame).getLayoutParams();
        layoutParams.height = h;
        layoutParams.width = (h * 498) / 256;
        layoutParams.topMargin = (h * 7) / 256;
        layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.optionsContent).getLayoutParams();
        layoutParams.setMargins(UiUtils.scaleWidth(10), UiUtils.scaleWidth(55), UiUtils.scaleWidth(10), UiUtils.scaleWidth(5));
        ((TextView) findViewById(ResourceIds2.levelHeading)).setTypeface(UiUtils.typefaceBold);
        ((TextView) findViewById(ResourceIds2.levelHeading)).setTextSize(0, (float) UiUtils.scaleWidth(25));
        final ImageView m0 = (ImageView) findViewById(ResourceIds2.levelImage1);
        final ImageView m1 = (ImageView) findViewById(ResourceIds2.levelImage2);
        final ImageView m2 = (ImageView) findViewById(ResourceIds2.levelImage3);
        final ImageView m3 = (ImageView) findViewById(ResourceIds2.levelImage4);
        final ImageView[] arr = new ImageView[4];
        arr[0] = m0;
        arr[1] = m1;
        arr[2] = m2;
        arr[3] = m3;
        for (int q = 0; q < 4; q++) {
            h = UiUtils.scaleWidth(36);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) arr[q].getLayoutParams();
            layoutParams2.height = h;
            layoutParams2.width = (h * 71) / 36;
        }
        final ImageView iv9 = (ImageView) findViewById(ResourceIds2.levelCheck1);
        final ImageView iv10 = (ImageView) findViewById(ResourceIds2.levelCheck2);
        final ImageView iv11 = (ImageView) findViewById(ResourceIds2.levelCheck3);
        final ImageView iv12 = (ImageView) findViewById(ResourceIds2.levelCheck4);
        final ImageView[] ivm3 = new ImageView[4];
        ivm3[0] = iv9;
        ivm3[1] = iv10;
        ivm3[2] = iv11;
        ivm3[3] = iv12;
        for (int q = 0; q < 4; q++) {
            h = UiUtils.scaleWidth(18);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivm3[q].getLayoutParams();
            layoutParams2.width = h;
            layoutParams2.height = h;
            layoutParams2.topMargin = (h * 5) / 18;
        }
        ((TextView) findViewById(ResourceIds2.cardThemeHeading)).setTypeface(UiUtils.typefaceBold);
        ((TextView) findViewById(ResourceIds2.cardThemeHeading)).setTextSize(0, (float) UiUtils.scaleWidth(25));
        ((TextView) findViewById(ResourceIds2.themeHeading)).setTypeface(UiUtils.typefaceBold);
        ((TextView) findViewById(ResourceIds2.themeHeading)).setTextSize(0, (float) UiUtils.scaleWidth(25));
        final ImageView dd0 = (ImageView) findViewById(ResourceIds2.cardThemeImage1);
        final ImageView dd1 = (ImageView) findViewById(ResourceIds2.cardThemeImage2);
        final ImageView dd2 = (ImageView) findViewById(ResourceIds2.cardThemeImage3);
        final ImageView dd3 = (ImageView) findViewById(ResourceIds2.cardThemeImage4);
        final ImageView dd4 = (ImageView) findViewById(ResourceIds2.cardThemeImage5);
        final ImageView dd5 = (ImageView) findViewById(ResourceIds2.themeImage1);
        final ImageView dd6 = (ImageView) findViewById(ResourceIds2.themeImage2);
        final ImageView dd7 = (ImageView) findViewById(ResourceIds2.themeImage3);
        final ImageView dd8 = (ImageView) findViewById(ResourceIds2.themeImage4);
        final ImageView dd9 = (ImageView) findViewById(ResourceIds2.themeImage5);
        final ImageView[] dl = new ImageView[10];
        dl[0] = dd0;
        dl[1] = dd1;
        dl[2] = dd2;
        dl[3] = dd3;
        dl[4] = dd4;
        dl[5] = dd5;
        dl[6] = dd6;
        dl[7] = dd7;
        dl[8] = dd8;
        dl[9] = dd9;
        for (int q = 0; q < 10; q++) {
            h = UiUtils.scaleWidth(53);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) dl[q].getLayoutParams();
            layoutParams2.height = h;
            // Theme images are 43 wide by 53 high in design pixels.
            layoutParams2.width = (h * 43) / 53;
        }
        final FrameLayout fl0 = (FrameLayout) findViewById(ResourceIds2.cardThemeCheckFrame1);
        final FrameLayout fl1 = (FrameLayout) findViewById(ResourceIds2.cardThemeCheckFrame2);
        final FrameLayout fl2 = (FrameLayout) findViewById(ResourceIds2.cardThemeCheckFrame3);
        final FrameLayout fl3 = (FrameLayout) findViewById(ResourceIds2.cardThemeCheckFrame4);
        final FrameLayout fl4 = (FrameLayout) findViewById(ResourceIds2.cardThemeCheckFrame5);
        final FrameLayout fl5 = (FrameLayout) findViewById(ResourceIds2.themeCheckFrame1);
        final FrameLayout fl6 = (FrameLayout) findViewById(ResourceIds2.themeCheckFrame2);
        final FrameLayout fl7 = (FrameLayout) findViewById(ResourceIds2.themeCheckFrame3);
        final FrameLayout fl8 = (FrameLayout) findViewById(ResourceIds2.themeCheckFrame4);
        final FrameLayout fl9 = (FrameLayout) findViewById(ResourceIds2.themeCheckFrame5);
        final FrameLayout[] fm = new FrameLayout[10];
        fm[0] = fl0;
        fm[1] = fl1;
        fm[2] = fl2;
        fm[3] = fl3;
        fm[4] = fl4;
        fm[5] = fl5;
        fm[6] = fl6;
        fm[7] = fl7;
        fm[8] = fl8;
        fm[9] = fl9;
        for (int q = 0; q < 10; q++) {
            h = UiUtils.scaleWidth(15);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) fm[q].getLayoutParams();
            layoutParams2.width = h;
            layoutParams2.height = h;
            // The top margin is 10/15 of the check frame size, so a 15 px frame gets 10.
            layoutParams2.topMargin = (h * 10) / 15;
        }
        final ImageView iv0 = (ImageView) findViewById(ResourceIds2.cardThemeCheck1);
        final ImageView iv1 = (ImageView) findViewById(ResourceIds2.cardThemeCheck2);
        final ImageView iv2 = (ImageView) findViewById(ResourceIds2.cardThemeCheck3);
        final ImageView iv3 = (ImageView) findViewById(ResourceIds2.cardThemeCheck4);
        final ImageView iv4 = (ImageView) findViewById(ResourceIds2.cardThemeCheck5);
        final ImageView iv5 = (ImageView) findViewById(ResourceIds2.themeCheck1);
        final ImageView iv6 = (ImageView) findViewById(ResourceIds2.themeCheck2);
        final ImageView iv7 = (ImageView) findViewById(ResourceIds2.themeCheck3);
        final ImageView iv8 = (ImageView) findViewById(ResourceIds2.themeCheck4);
        final ImageView iv9b = (ImageView) findViewById(ResourceIds2.themeCheck5);
        final ImageView[] im = new ImageView[10];
        im[0] = iv0;
        im[1] = iv1;
        im[2] = iv2;
        im[3] = iv3;
        im[4] = iv4;
        im[5] = iv5;
        im[6] = iv6;
        im[7] = iv7;
        im[8] = iv8;
        im[9] = iv9b;
        for (int q = 0; q < 10; q++) {
            h = UiUtils.scaleWidth(10);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) im[q].getLayoutParams();
            layoutParams2.width = h;
            layoutParams2.height = h;
        }
        final ImageView lb0 = (ImageView) findViewById(ResourceIds2.optionsButton);
        final ImageView lb1 = (ImageView) findViewById(ResourceIds2.tutorialButton);
        final ImageView lb2 = (ImageView) findViewById(ResourceIds2.vibrationButton);
        final ImageView lb3 = (ImageView) findViewById(ResourceIds2.volumeButton);
        final ImageView lb4 = (ImageView) findViewById(ResourceIds2.quitButton);
        final ImageView lb5 = (ImageView) findViewById(ResourceIds2.effectsButton);
        final ImageView[] lb = new ImageView[6];
        lb[0] = lb0;
        lb[1] = lb1;
        lb[2] = lb2;
        lb[3] = lb3;
        lb[4] = lb4;
        lb[5] = lb5;
        for (int q = 0; q < 6; q++) {
            h = UiUtils.scaleWidth(70);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) lb[q].getLayoutParams();
            layoutParams2.height = h;
            layoutParams2.width = (h * 65) / 70;
        }
        final TextView tv0 = (TextView) findViewById(ResourceIds2.optionsLabel);
        final TextView tv1 = (TextView) findViewById(ResourceIds2.tutorialLabel);
        final TextView tv2 = (TextView) findViewById(ResourceIds2.vibrationLabel);
        final TextView tv3 = (TextView) findViewById(ResourceIds2.volumeLabel);
        final TextView tv4 = (TextView) findViewById(ResourceIds2.quitLabel);
        final TextView tv5 = (TextView) findViewById(ResourceIds2.effectsLabel);
        final TextView[] tv = new TextView[6];
        tv[0] = tv0;
        tv[1] = tv1;
        tv[2] = tv2;
        tv[3] = tv3;
        tv[4] = tv4;
        tv[5] = tv5;
        for (int q = 0; q < 6; q++) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so text sizes here are raw scaled pixels, not
            // sp.
            tv[q].setTextSize(0, (float) UiUtils.scaleWidth(18));
            tv[q].setTypeface(UiUtils.typefaceBold);
        }
        h = UiUtils.scaleWidth(48);
        layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.tabGroup).getLayoutParams();
        layoutParams.height = h;
        ((RadioButtonOutline) findViewById(ResourceIds2.leftTab)).setTextSize(0, (float) UiUtils.scaleWidth(20));
        ((RadioButtonOutline) findViewById(ResourceIds2.leftTab)).setTypeface(UiUtils.typefaceBold);
        ((RadioButtonOutline) findViewById(ResourceIds2.rightTab)).setTextSize(0, (float) UiUtils.scaleWidth(20));
        ((RadioButtonOutline) findViewById(ResourceIds2.rightTab)).setTypeface(UiUtils.typefaceBold);
        ((RadioGroup) findViewById(ResourceIds2.tabGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundDeal);
                // Only the two tab ids switch pages. Any other id plays the sound and changes
                // nothing.
                if (i == ResourceIds2.leftTab) {

                    ((RadioButtonOutline) findViewById(ResourceIds2.leftTab)).setOutlineColor(getResources().getColor(ColorRes.tabSelected));
                    ((RadioButtonOutline) findViewById(ResourceIds2.rightTab)).setOutlineColor(getResources().getColor(ColorRes.tabUnselected));
                    findViewById(ResourceIds2.leftTabPage).setVisibility(View.VISIBLE);
                    findViewById(ResourceIds2.rightTabPage).setVisibility(View.GONE);

                } else if (i == ResourceIds2.rightTab) {

                    ((RadioButtonOutline) findViewById(ResourceIds2.rightTab)).setOutlineColor(getResources().getColor(ColorRes.tabSelected));
                    ((RadioButtonOutline) findViewById(ResourceIds2.leftTab)).setOutlineColor(getResources().getColor(ColorRes.tabUnselected));

                    findViewById(ResourceIds2.leftTabPage).setVisibility(View.GONE);
                    findViewById(ResourceIds2.rightTabPage).setVisibility(View.VISIBLE);
                }
            }
        });
        if (GamePreferences.isTutorialShown()) {
            ((ImageView) findViewById(ResourceIds2.tutorialButton)).setImageResource(ResourceIds.tutorialOn);
        } else {
            ((ImageView) findViewById(ResourceIds2.tutorialButton)).setImageResource(ResourceIds.tutorialOff);
        }

        // If the stored volume equals none of the three levels, the button keeps the image set in
        // the layout.
        if (GamePreferences.getEffectsVolume() == UiUtils.scale) {
            ((ImageView) findViewById(ResourceIds2.volumeButton)).setImageResource(ResourceIds.volumeHigh);
        } else if (GamePreferences.getEffectsVolume() == UiUtils.scaleSmall) {
            ((ImageView) findViewById(ResourceIds2.volumeButton)).setImageResource(ResourceIds.volumeMedium);
        } else if (GamePreferences.getEffectsVolume() == UiUtils.scaleTiny) {
            ((ImageView) findViewById(ResourceIds2.volumeButton)).setImageResource(ResourceIds.volumeLow);
        }
        if (GamePreferences.isVibrationEnabled()) {
            ((ImageView) findViewById(ResourceIds2.vibrationButton)).setImageResource(ResourceIds.vibrationOn);
        } else {
            ((ImageView) findViewById(ResourceIds2.vibrationButton)).setImageResource(ResourceIds.vibrationOff);
        }
    }

    // Scales the background to a 16:9 size that covers the whole screen.
    private void resizeBackground() {
        int newheight = (int) GamePreferences.getScreenHeight();
        // 1.7778 is about 16/9. The height is matched first. If that leaves the width short of the
        // screen, the width is matched instead and the height grows, so the image covers the
        // screen and is cropped. For example, on 2400 x 1080, 1920 < 2400 gives 2400 x 1349.
        int newWidth = (int) (1.7778f * newheight);
        if (newWidth < GamePreferences.getScreenWidth()) {
            newWidth = GamePreferences.getScreenWidth();
            newheight = (int) (newWidth / 1.7778f);
        }
        // The background is resized only when both sides reach the screen size.
        if (newheight >= GamePreferences.getScreenHeight() && newWidth >= GamePreferences.getScreenWidth()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.backgroundImage).getLayoutParams();
            layoutParams.height = newheight;
            layoutParams.width = newWidth;
            ((ImageView) findViewById(ResourceIds2.backgroundImage)).setImageResource(ResourceIds.tableBackground);
        }
    }

    private void showOptionsPanel() {


        // The ad view is set up on every call, even when the panel is already open.
        setupAdView();
        // The panel opens only when the overlay is GONE. If it is INVISIBLE or VISIBLE, nothing
        // here changes.
        if (findViewById(ResourceIds2.optionsOverlay).getVisibility() == View.GONE) {
            ((RadioButtonOutline)
                    findViewById(ResourceIds2.leftTab)).setChecked(true);

            ((RadioButtonOutline)
                    findViewById(ResourceIds2.leftTab))
                    .setOutlineColor(getResources().getColor(ColorRes.tabSelected));
            ((RadioButtonOutline)
                    findViewById(ResourceIds2.rightTab))
                    .setOutlineColor(getResources().getColor(ColorRes.tabUnselected));
            // The tab state is also set directly, because setChecked(true) fires the change
            // listener only when the left tab was not already checked.
            findViewById(ResourceIds2.leftTabPage).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.rightTabPage).setVisibility(View.GONE);
            findViewById(ResourceIds2.optionsOverlay).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.optionsBackground).setVisibility(View.VISIBLE);
            // bringToFront moves the overlay last among its siblings, so it draws over the table.
            findViewById(ResourceIds2.optionsOverlay).bringToFront();
            findViewById(ResourceIds2.optionsFrame).startAnimation(AnimationUtils.loadAnimation(this, AnimRes.dialogOpen));
        }
    }


    // Flattens all melds; unless the player has shown a tiplu, only as many are taken as keep
    // the player's group count at most 2.
    private ArrayList collectMelds(HashMap melds, int playerIndex) {
        ArrayList result = new ArrayList();
        // Only the map is copied. The meld lists placed in the result are the same objects held in
        // melds, so changing one changes the caller's data.
        HashMap meldsCopy = new HashMap();
        meldsCopy.putAll(melds);
        ArrayList meldsList = new ArrayList();

        Iterator it = meldsCopy.keySet().iterator();

        while (it.hasNext()) {
            // Each map value is a collection of melds, flattened here by one level. Which melds
            // fall within the cap depends on HashMap key order, which is not defined.
            meldsList.addAll((Collection) meldsCopy.get(it.next()));
        }

        if (!((PlayerSeatView) UiUtils.cache.get(Integer.valueOf(playerIndex))).isTipluShown()) {
            for (ArrayList arrayList : (ArrayList<ArrayList>) meldsList) {
                // A meld is added while the melds taken so far plus the seat's group count is at
                // most 2, so the check runs before each add. With a group count of 0 up to three
                // melds come back, with 2 only one, and with 3 or more none.
                if (result.size() + ((PlayerSeatView) UiUtils.cache.get(Integer.valueOf(playerIndex))).getGroupCount() <= 2) {
                    result.add(arrayList);
                } else {
                    return result;
                }
            }
        } else {
            result.addAll(meldsList);
        }
        return result;
    }

    // Moves the selected cards into a new group 0 and shifts all other groups up by one.
    private void resetGroups() {
        // Every id goes up by one first. That frees group 0 for the selection and keeps the other
        // groups in their relative order.
        ArrayList<Card> cards = ((PlayerSeatView) UiUtils.cache.get(0)).getCards();
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            card.setGroupId(card.getGroupId() + 1);
        }

        // Cards are matched by unique id. An empty selection only shifts the groups and leaves
        // group 0 empty.
        Iterator<Card> it = selectedCards.iterator();
        while (it.hasNext()) {
            Card card2 = it.next();
            Iterator<Card> it2 = ((PlayerSeatView) UiUtils.cache.get(0)).getCards().iterator();
            while (it2.hasNext()) {
                Card card3 = it2.next();
                if (card3.getUniqueId() == card2.getUniqueId()) {
                    card3.setGroupId(0);
                }
            }
        }
        // All group ids are final before regroupCards runs.
        regroupCards();
        dealCards(0, 0);
        updateActionButtons();
    }


}
