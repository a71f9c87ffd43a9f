package com.dorlario.indianrummy;

import common.Meld;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.AnimRes;
import app.resources.ColorRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import resources.StringIds;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import scheduling.Scheduler;
import utility.TextViewOutline;
import utility.TypeWriter;

import rummy.meld.Card;
import rummy.meld.CardGroup;
import rummy.meld.MeldFinder;
import rummy.meld.PlayerSeat;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {

    public static PlayingScreen instance;

    ImageView firstCardView;
    ImageView centerCardView;
    ImageView bottomImageView;
    int playerCount;
    private ImageView gameLogo;
    private Scheduler uiScheduler;
    AdView bannerAd;
    private AdRequest adRequest;
    Scheduler timerHandler;
    ImageView dealImage;
    ConstraintLayout rootLayout;
    public HashMap<Integer, PlayerSeat> playerHands;
    private int totalRounds;
    private final ArrayList<CardGroup> groupCards;
    private final ArrayList extraViews;
    private boolean dealing;
    private boolean isGameOver;
    private boolean isDealGame;
    private boolean isDeclared;
    public int currentRound;
    int turnIndex;
    long buyInCoins;
    ArrayList selectedCards;
    private ImageView overlayImage;
    private RelativeLayout playerActionLayout;
    private long gamePoints;
    private long lastClickTime2;
    private final View.OnClickListener viewClick;
    private Handler drawGameHandler;

    private void sizeViews() {

        rootLayout = (ConstraintLayout) findViewById(ResourceIds2.playRoot);

        int headerHeight = UiUtils.scale(212);
        ConstraintLayout.LayoutParams params_4 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.sidePanel).getLayoutParams();
        params_4.height = headerHeight;
        // Width keeps the 115:212 aspect of the panel; integer division floors, so for example a
        // height of 212 gives 115.
        params_4.width = headerHeight * 115 / 212;

        int logoHeight = UiUtils.scale(45);
        ConstraintLayout.LayoutParams params_33 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.ivDeal).getLayoutParams();
        params_33.height = logoHeight;
        params_33.width = logoHeight * 41 / 45;
        // A negative top margin of about a quarter of the logo height pulls it upward; a height of
        // 45 gives -10.
        params_33.topMargin = logoHeight * -10 / 45;
        dealImage = (ImageView) findViewById(ResourceIds2.ivDeal);
        dealImage.setOnClickListener(viewClick);

        int infoHeight = UiUtils.scale(33);
        ConstraintLayout.LayoutParams params_646 =  (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.infoBar).getLayoutParams();
        params_646.height = infoHeight;
        params_646.width = infoHeight*105/33;


        ((TextViewOutline) findViewById(ResourceIds2.tvInfoTop)).setTextSize(0, UiUtils.scale(15));
        ((TextViewOutline) findViewById(ResourceIds2.tvInfoTop)).setTypeface(UiUtils.typeface);


        ((TextViewOutline) findViewById(ResourceIds2.tvInfoBottom)).setTextSize(0, UiUtils.scale(15));
        ((TextViewOutline) findViewById(ResourceIds2.tvInfoBottom)).setTypeface(UiUtils.typeface);

        int scoreBarHeight = UiUtils.scale(98);
        ConstraintLayout.LayoutParams params_66 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.scorePanel).getLayoutParams();
        params_66.height = scoreBarHeight;
        params_66.width = scoreBarHeight*104/98;

        ((TextView) findViewById(ResourceIds2.tvFirstCard)).setTextSize(0, UiUtils.scale(11));
        ((TextView) findViewById(ResourceIds2.tvFirstCard)).setTypeface(UiUtils.typeface);

        int thumbHeight = UiUtils.scale(20);
        FrameLayout.LayoutParams params_16 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.ivFirstCard).getLayoutParams();
        params_16.height = thumbHeight;
        // All three card thumbnails use the same 26:20 aspect, so a height of 20 gives a width of
        // 26.
        params_16.width = thumbHeight*26/20;

        ((TextView) findViewById(ResourceIds2.tvCenterCard)).setTextSize(0, UiUtils.scale(11));
        ((TextView) findViewById(ResourceIds2.tvCenterCard)).setTypeface(UiUtils.typeface);

        int thumbHeight4 = UiUtils.scale(20);
        FrameLayout.LayoutParams params_43 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.ivCenterCard).getLayoutParams();
        params_43.height = thumbHeight4;
        params_43.width = thumbHeight4*26/20;

        ((TextView) findViewById(ResourceIds2.tvBottomCard)).setTextSize(0, UiUtils.scale(11));
        ((TextView) findViewById(ResourceIds2.tvBottomCard)).setTypeface(UiUtils.typeface);

        int thumbHeight2 = UiUtils.scale(20);
        FrameLayout.LayoutParams params_15 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.ivBottomCard).getLayoutParams();
        params_15.height = thumbHeight2;
        params_15.width = thumbHeight2*26/20;


        int picHeight = UiUtils.scale(40);
        ConstraintLayout.LayoutParams params_7 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.picFrame).getLayoutParams();
        params_7.height = picHeight;
        params_7.width = picHeight*104/40;

        int menuHeight = UiUtils.scale(33);
        LinearLayout.LayoutParams params_14 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.btnHelp).getLayoutParams();
        params_14.height = menuHeight;
        params_14.width = menuHeight * 91 / 33;

        ((TextViewOutline) findViewById(ResourceIds2.btnHelp)).setTextSize(0, UiUtils.scale(15));
        ((TextViewOutline) findViewById(ResourceIds2.btnHelp)).setTypeface(UiUtils.typeface);
        ((TextViewOutline) findViewById(ResourceIds2.btnHelp)).setPadding(0, 0, 0, UiUtils.scale(3));

        firstCardView = (ImageView) findViewById(ResourceIds2.ivFirstCard);
        centerCardView = (ImageView) findViewById(ResourceIds2.ivCenterCard);
        bottomImageView = (ImageView) findViewById(ResourceIds2.ivBottomCard);
        findViewById(ResourceIds2.btnHelp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Taps within 500 ms of the previous accepted tap are dropped, so a double tap
                // cannot open the help screen twice.
                if (SystemClock.elapsedRealtime() - PlayingScreen.this.lastClickTime2 < 500) {
                    return;
                }
                PlayingScreen.this.lastClickTime2 = SystemClock.elapsedRealtime();
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.clickSound);
                // The message is hidden before the help screen starts so it is not left showing
                // behind it.
                PlayingScreen.this.hideMessage();
                Intent intent = new Intent(PlayingScreen.this, HelpScreen.class);
                intent.putExtra("isForPlay", true);
                PlayingScreen.this.startActivity(intent);
                PlayingScreen.this.overridePendingTransition(AnimRes.activityEnter, AnimRes.activityExit);
            }
        });
    }

    private void updateGroupButtons() {
        // With only one group there is nowhere to move cards, so all move controls are hidden.
        if (groupCards.size()==1) {
            groupCards.get(0).getBtnAddHere().setVisibility(View.GONE);
            groupCards.get(0).getTvGroupTag().setVisibility(View.VISIBLE);
            groupCards.get(0).getBtnMoveLeft().setVisibility(View.GONE);
            groupCards.get(0).getBtnMoveRight().setVisibility(View.GONE);
            groupCards.get(0).getLeftButton().setVisibility(View.GONE);
            groupCards.get(0).getRightButton().setVisibility(View.GONE);
        } else {
            for (int i = 0; i < groupCards.size(); i++) {
                groupCards.get(i).getBtnAddHere().setVisibility(View.GONE);
                groupCards.get(i).getTvGroupTag().setVisibility(View.VISIBLE);

                // The first group can only move right and the last only left; middle groups get
                // both directions.
                if (i == 0) {
                    groupCards.get(i).getBtnMoveLeft().setVisibility(View.GONE);
                    groupCards.get(i).getBtnMoveRight().setVisibility(View.VISIBLE);
                    groupCards.get(i).getLeftButton().setVisibility(View.GONE);

                    groupCards.get(i).getRightButton().setVisibility(View.VISIBLE);
                    // bringToFront keeps the visible arrow above neighbouring card views so it
                    // receives taps.
                    groupCards.get(i).getRightButton().bringToFront();
                } else if (i == groupCards.size() - 1) {
                    groupCards.get(i).getBtnMoveLeft().setVisibility(View.VISIBLE);
                    groupCards.get(i).getBtnMoveRight().setVisibility(View.GONE);
                    groupCards.get(i).getLeftButton().setVisibility(View.VISIBLE);
                    groupCards.get(i).getLeftButton().bringToFront();

                    groupCards.get(i).getRightButton().setVisibility(View.GONE);
                } else if (i == groupCards.size() - 2 && groupCards.get(groupCards.size() - 1).getCardSize() == 1) {
                    groupCards.get(i).getBtnMoveLeft().setVisibility(View.VISIBLE);
                    groupCards.get(i).getBtnMoveRight().setVisibility(View.GONE);
                    groupCards.get(i).getLeftButton().setVisibility(View.VISIBLE);
                    groupCards.get(i).getLeftButton().bringToFront();

                    groupCards.get(i).getRightButton().setVisibility(View.GONE);
                } else {
                    groupCards.get(i).getBtnMoveLeft().setVisibility(View.VISIBLE);
                    groupCards.get(i).getBtnMoveRight().setVisibility(View.VISIBLE);
                    groupCards.get(i).getLeftButton().setVisibility(View.VISIBLE);
                    groupCards.get(i).getLeftButton().bringToFront();

                    groupCards.get(i).getRightButton().setVisibility(View.VISIBLE);
                    groupCards.get(i).getRightButton().bringToFront();
                }
            }

        }
    }

    // Picks the first non-joker card found in a sequence or set; falls back to the first hand card.
    private Card pickCardToThrow(ArrayList handCards, HashMap playerHands) {

        ArrayList<Meld> matchSequence = new ArrayList<>();
        // The finders work on a copy, so the caller's hand list keeps all its cards whatever the
        // extract calls remove.
        ArrayList<Card> handCopy = new ArrayList<>(handCards);
        // Order matters: adjacent runs are taken first, then gapped runs, then same-rank sets, so
        // a card used by an earlier pass is not available to a later one.
        MeldFinder.extractAdjacentRunsSimple(handCopy, null, matchSequence);


        MeldFinder.extractGappedRuns(handCopy, null, matchSequence);

        MeldFinder.extractSameRankSets(handCopy, matchSequence);

        for (Integer key : (Set<Integer>) playerHands.keySet()) {
            ArrayList<ArrayList<Card>> meldList = (ArrayList<ArrayList<Card>>) playerHands.get(key);
            // Every key in the map must map to a non-null list of card lists; a null value throws
            // here rather than being skipped.
            Objects.requireNonNull(meldList);
            for (ArrayList<Card> list : meldList) {
                if (list != null && list.size() > 0) {
                    // Each meld list of every seat is re-checked here and joins matchSequence only
                    // if it passes as a three-card-minimum sequence (type 2) or set (type 1);
                    // anything else is ignored.
                    Log.d("extraCardThrow", "extraCardThrow list: " + list);
                    if (MeldFinder.isValidSequence(list, 3) || MeldFinder.isValidSequenceByTempRank(list, 3)) {
                        Meld sequence = new Meld();
                        sequence.setCards(list);
                        sequence.setType(2);
                        matchSequence.add(sequence);

                    } else if (MeldFinder.isSet(list, 3) || MeldFinder.isValidSet(list, 3)) {
                        Meld sequence = new Meld();
                        sequence.setCards(list);
                        sequence.setType(1);
                        matchSequence.add(sequence);
                    }
                }

            }
        }
        // Melds are scanned in the order added (hand melds first, then seat melds) and the first
        // card that is neither a joker-suit card nor of the trump card's rank is returned, so wild
        // cards are never picked from a meld.
        if (matchSequence.size() > 0) {
            for (int i = 0; i < matchSequence.size(); i++) {
                Log.d("extraCardThrow", "extraCardThrow: " + matchSequence.get(i).getCards());
                if (matchSequence.get(i).getType() == 2) {
                    for (int j = 0; j < matchSequence.get(i).getCards().size(); j++) {
                        Card card = (Card) matchSequence.get(i).getCards().get(j);
                        // When getTrumpCard() is null, only the joker-suit test applies and any
                        // other card qualifies.
                        if (card.getSuitInt() != Card.JOKER_SUIT &&
                                (getTrumpCard() == null || card.getRank() != getTrumpCard().getRank())) {
                            return card;
                        }
                    }
                } else if (matchSequence.get(i).getType() == 1) {
                    for (int j = 0; j < matchSequence.get(i).getCards().size(); j++) {
                        Card card = (Card) matchSequence.get(i).getCards().get(j);
                        if (card.getSuitInt() != Card.JOKER_SUIT &&
                                (getTrumpCard() == null || card.getRank() != getTrumpCard().getRank())) {
                            return card;
                        }
                    }
                }
            }
        }
        // Fallback when no meld yields a plain card; handCards must hold at least one card or this
        // throws.
        return (Card) handCards.get(0);
    }

    private void layoutOverlays() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.typeWriterFrame).getLayoutParams();
        layoutParams.rightMargin = UiUtils.scale(160);
        layoutParams.bottomMargin = UiUtils.scale(20);
        ConstraintLayout.LayoutParams params_13 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.twMessage).getLayoutParams();
        params_13.leftMargin = UiUtils.scale(5);
        params_13.topMargin = UiUtils.scale(15);
        ((TypeWriter) findViewById(ResourceIds2.twMessage)).setTextSize(0, UiUtils.scale(8));
        ((TypeWriter) findViewById(ResourceIds2.twMessage)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds2.tvCenterMessage)).setTextSize(0, UiUtils.scale(25));
        ((TextView) findViewById(ResourceIds2.tvCenterMessage)).setTypeface(UiUtils.typeface);


        FrameLayout.LayoutParams params_17 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.cardSlot).getLayoutParams();
        params_17.height = getCardDimensions()[1];
        params_17.width = getCardDimensions()[0];
        params_17.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        int margin = UiUtils.scale(50);
        FrameLayout.LayoutParams params_18 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.ivBackground).getLayoutParams();
        ((ImageView) findViewById(ResourceIds2.ivBackground)).setScaleType(ImageView.ScaleType.FIT_XY);
        // The background is stretched with FIT_XY inside a 50-unit scaled margin on every side.
        params_18.setMargins(margin, margin, margin, margin);

        // Despite its name this holds the card height from index 1.
        int widht = getCardDimensions()[1];

        FrameLayout.LayoutParams params_1112 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.deckCard).getLayoutParams();
        // The deck card reuses the card aspect ratio; at a height of 112 it is 81 wide with a
        // right margin of 110 and a bottom margin of 20.
        params_1112.width = (int) (widht * 0.7232999801635742);
        params_1112.height = widht;
        params_1112.rightMargin = (int) (widht * ((float) 110) / 112);
        params_1112.bottomMargin = (int) ((float) (widht * 20) / 112);
        layoutDeckViews();
    }

    /**
     * Each selected card is moved down by scale(15) and the selection is then emptied; calling
     * this twice does not move cards twice because the list is empty after the first call.
     */
    final void dropAnimatingViews() {
        Iterator it = selectedCards.iterator();
        while (it.hasNext()) {
            View view = (Card) it.next();

            view.setY(view.getY() + UiUtils.scale(15));
        }
        selectedCards.clear();
    }

    /**
     * The map is always cleared; the delayed turn is scheduled only when turn is non-zero and a
     * scheduler exists.
     */
    final void resetPlayersMap(HashMap map, int turn) {
        map.clear();
        if (turn == 0 || this.timerHandler == null) {
            return;
        }
         // playTurn runs 50 ms later on the scheduler rather than within this call.
         timerHandler.postDelayed(new Runnable() {

            public void run() {
                PlayingScreen.this.playTurn(turn);
            }
        }, (long) 50);

    }

    // Hides the move buttons of every group that holds a single card.
    private void hideSingleGroupButtons() {
        // Works on a copy of seat 0's cards and assumes they are ordered so cards of one group are
        // contiguous; groupIndex counts group changes and must line up with the index of
        // groupCards.
        ArrayList<Card> cards=new ArrayList<>(playerHands.get(0).getCards());
        int groupId=0;
        int count=0;
        int groupIndex=0;
        for (int i = 0; i < cards.size(); i++) {
            Card card=cards.get(i);
            // The first card opens the first run of group ids with count 1.
            if (i==0){
                groupId=card.getGroupId();
                count=1;
                groupIndex=0;
            }else {
                if (card.getGroupId()==groupId){
                    count++;
                }else if (card.getGroupId()!=groupId){
                    // A run that ended with exactly one card marks a single-card group, whose move
                    // controls are hidden.
                    if (count==1){
                        groupCards.get(groupIndex).getBtnMoveLeft().setVisibility(View.GONE);
                        groupCards.get(groupIndex).getBtnMoveRight().setVisibility(View.GONE);
                        groupCards.get(groupIndex).getLeftButton().setVisibility(View.GONE);
                        groupCards.get(groupIndex).getRightButton().setVisibility(View.GONE);
                    }
                    groupId=card.getGroupId();
                    groupIndex+=1;
                    count=1;
                }
                // The last card closes the final run, which the change-of-group branch never sees;
                // a one-card hand never reaches this check because index 0 takes the first branch.
                if (i==cards.size()-1){
                    if (count==1){
                        groupCards.get(groupIndex).getBtnMoveLeft().setVisibility(View.GONE);
                        groupCards.get(groupIndex).getBtnMoveRight().setVisibility(View.GONE);
                        groupCards.get(groupIndex).getLeftButton().setVisibility(View.GONE);
                        groupCards.get(groupIndex).getRightButton().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * extraViews itself is left unchanged; only the views are hidden and detached from their
     * parents.
     */
    final void removeExtraViews() {
        int size = extraViews.size();

        for (int i = 0; i < size; i++) {
            View view = (View) extraViews.get(i);
            view.setVisibility(View.GONE);
            // A failure to detach one view is logged and the loop continues with the rest.
            try {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the list with one score label per player, in seat order from 0 to playerCount - 1.
     */
    private void rebuildExtraViews() {
        extraViews.clear();
        for (int i = 0; i < playerCount; i++) {
            extraViews.add(addPlayerScoreLabel(i));
        }
    }

    private void computeNotchSize() {
        int[] location = new int[2];
        int[] locationView = new int[2];
        getWindow().getDecorView().findViewById(android.R.id.content).getLocationInWindow(location);
        getWindow().getDecorView().findViewById(android.R.id.content).getLocationOnScreen(locationView);
        // The difference between the on-screen and in-window x positions of the content view is
        // stored in turnIndex; for example a content view at screen x 80 and window x 0 gives 80.
        this.turnIndex = locationView[0] - location[0];

        Log.d("notch_size", "setNotch: " + this.turnIndex);

    }

    /**
     * Every card whose unique id matches is removed, not only the first, and the list is changed
     * in place.
     */
    private void removeCardById(Card card, ArrayList cardArrayList) {
        Iterator iterator = cardArrayList.iterator();
        while (iterator.hasNext()) {
            Log.d("error_check", "run: while loop 2");


            if (card.getUniqueId() == ((Card) iterator.next()).getUniqueId()) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns {width, height}: height is scale(112) and width is about 0.7233 of it, for example
     * 112 gives 81.
     */
    final int[] getCardDimensions() {
        int[] iArr = new int[2];
        iArr[1] = UiUtils.scale(112);
        iArr[0] = (int) (iArr[1] * 0.7232999801635742);
        return iArr;
    }



    private void updateScoreBoard() {
        ConstraintLayout.LayoutParams params_6 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.scoreBoard).getLayoutParams();
        int scoreHeight = UiUtils.scale(120);
        params_6.height = scoreHeight;
        // The board keeps a 150:120 aspect, so a height of 120 gives a width of 150.
        params_6.width = scoreHeight*150/120;
        findViewById(ResourceIds2.scoreBoardContent).setPadding(UiUtils.scale(5), UiUtils.scale(6), UiUtils.scale(5), UiUtils.scale(12));


        int sizeImage10 = UiUtils.scale(20);
        LinearLayout.LayoutParams params_8 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.iconEntry).getLayoutParams();
        params_8.height = sizeImage10;
        params_8.width = sizeImage10;


        LinearLayout.LayoutParams params_7 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.iconPrize).getLayoutParams();
        params_7.height = sizeImage10;
        params_7.width = sizeImage10;

        LinearLayout.LayoutParams params_10 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.iconPoints).getLayoutParams();
        params_10.height = sizeImage10;
        params_10.width = sizeImage10;


        int fontSize10 = UiUtils.scale(16);
        TextView textView_12 = (TextView) findViewById(ResourceIds2.tvEntryLabel);
        textView_12.setTypeface(UiUtils.typeface);
        textView_12.setTextSize(0, fontSize10);

        TextView textView_9 = (TextView) findViewById(ResourceIds2.tvEntryValue);
        textView_9.setTypeface(UiUtils.typeface);
        textView_9.setTextSize(0, fontSize10);
        TextView textView_8 = (TextView) findViewById(ResourceIds2.tvPrizeLabel);
        textView_8.setTypeface(UiUtils.typeface);
        textView_8.setTextSize(0, fontSize10);
        TextView textView_6 = (TextView) findViewById(ResourceIds2.tvPrizeValue);
        textView_6.setTypeface(UiUtils.typeface);
        textView_6.setTextSize(0, fontSize10);
        TextView textView_13 = (TextView) findViewById(ResourceIds2.tvRound);
        textView_13.setTypeface(UiUtils.typeface);
        textView_13.setTextSize(0, fontSize10);


        TextView textView_11 = (TextView) findViewById(ResourceIds2.tvPoints);
        textView_11.setTypeface(UiUtils.typeface);
        textView_11.setTextSize(0, fontSize10);


        // All rows are hidden first, then only those of the first matching state are shown; the
        // branches are checked in the order game over, deal game, dealing, declared.
        findViewById(ResourceIds2.rowEntry).setVisibility(View.GONE);
        findViewById(ResourceIds2.rowPrize).setVisibility(View.GONE);
        findViewById(ResourceIds2.rowRound).setVisibility(View.GONE);
        findViewById(ResourceIds2.rowPoints).setVisibility(View.GONE);

        if (isGameOver) {
            findViewById(ResourceIds2.rowPoints).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ResourceIds2.tvPoints)).setText(UiUtils.formatAmount(gamePoints, false) + "*" + getResources().getString(StringIds.points));

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.iconPoints).getLayoutParams();
            layoutParams4.height = UiUtils.scale(20);
            layoutParams4.width = UiUtils.scale(20);

            ((TextView) findViewById(ResourceIds2.tvPoints)).setTextSize(0, UiUtils.scale(18));
            ((TextView) findViewById(ResourceIds2.tvPoints)).setTypeface(UiUtils.typeface);
        } else if (isDealGame) {
            findViewById(ResourceIds2.rowEntry).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.rowPrize).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.rowRound).setVisibility(View.VISIBLE);

            ((TextView) findViewById(ResourceIds2.tvEntryValue)).setText(UiUtils.formatAmount(buyInCoins, false));
            ((TextView) findViewById(ResourceIds2.tvPrizeValue)).setText(UiUtils.formatAmount((buyInCoins * (playerCount - 1)), false));
            ((TextView) findViewById(ResourceIds2.tvRound)).setText(String.format(getResources().getString(StringIds.round) + " %d", currentRound));

            ((TextView) findViewById(ResourceIds2.tvEntryLabel)).setText(getResources().getString(StringIds.dealEntryLabel) + " ");
        } else if (dealing) {
            findViewById(ResourceIds2.rowEntry).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.rowPrize).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.rowRound).setVisibility(View.VISIBLE);

            ((TextView) findViewById(ResourceIds2.tvEntryValue)).setText(UiUtils.formatAmount(gamePoints, false));
            ((TextView) findViewById(ResourceIds2.tvPrizeValue)).setText(UiUtils.formatAmount(gamePoints, false));

            ((TextView) findViewById(ResourceIds2.tvRound)).setText(String.format(getResources().getString(StringIds.round) + " %d/%d", currentRound, totalRounds));

            ((TextView) findViewById(ResourceIds2.tvEntryLabel)).setText(getResources().getString(StringIds.roundEntryLabel) + " ");
        }else if (isDeclared){
            findViewById(ResourceIds2.rowRound).setVisibility(View.VISIBLE);

            ((TextView) findViewById(ResourceIds2.tvRound)).setText((String.format(getResources().getString(StringIds.round) + " %d/%d", currentRound, totalRounds)));
        }

        // Per-seat score labels appear only from round 2 onward and not once the game is over; an
        // eliminated seat shows the eliminated text in place of its score and has its actions
        // disabled.
        if (!isGameOver && currentRound > 1) {
            // This loop fetches seats 0 to size - 1 by key, so the map keys must be exactly those
            // indices.
            for (int i = 0; i < playerHands.size(); i++) {

                playerHands.get(i).getRankView().setVisibility(View.VISIBLE);
                playerHands.get(i).getRankView().setTextColor(getResources().getColor(ColorRes.scoreText));
                playerHands.get(i).getRankView().setBackgroundResource(ResourceIds.scoreBackground);
                playerHands.get(i).getRankView().setText(String.format("%s " + getResources().getString(StringIds.points), UiUtils.formatAmount(playerHands.get(i).getTotalScorePoints(), false)));
                if (((PlayerSeat) playerHands.get(i)).isEliminated()) {
                    playerHands.get(i).getRankView().setText(getResources().getString(StringIds.eliminated));
                }
                playerHands.get(i).setActionsEnabled(!playerHands.get(i).isEliminated());

            }

        }
    }
}
