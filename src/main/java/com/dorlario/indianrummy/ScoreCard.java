/*
 * Shows the end-of-round score card as an Android activity and scores rummy hands. onCreate reads
 * the player count, winner seats, dealer seat and stake from the intent, styles the buttons and
 * header, then builds one row per seat from the live PlayingScreen: name, avatar, trophy or lost
 * label, points, coins and grouped cards. The mode flags and whether the game has ended decide
 * which columns the header and each row show. Static helpers value cards and cap a hand at 80.
 * Afterwards a level-up reward or a review prompt may appear, and the buttons either continue
 * through an interstitial ad or return home.
 */
package com.dorlario.indianrummy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

import achievement.AchievementDialog;
import rummy.meld.Card;
import game.CardGroup;
import game.Hand;
import game.Player;
import reward.RewardDialog;

import app.reward.ActionCallback;
import utility.EventTracker;
import utility.GameConfig;
import utility.GameConstants;
import utility.GamePreferences;
import utility.ImageLoader;
import utility.MyTitleTextView;
import utility.TextViewOutline;

import static utility.GameConstants.getScaledSize;

public class ScoreCard extends BaseActivity {

    final String TAG = ScoreCard.class.getSimpleName();
    /**
     * Width-to-height ratio used for every card size in this class. With a height of 112 the width
     * is 112 × 0.7233 ≈ 81.
     */
    float cardRatio = 0.7233f;
    int baseCardHeight = 112;
    /**
     * Field initializers run when the activity object is constructed, so this uses whatever scale
     * getScaledSize returns at that moment, not one recomputed later.
     */
    int cardHeight = getScaledSize(baseCardHeight);
    int cardWidth = (int) (cardHeight * cardRatio);
    /**
     * Replaced from the intent in onCreate. The -1 default makes the row loop build nothing when
     * the extra is absent, and createPlayerFrame compares against totalPlayers - 1 to find the
     * last row.
     */
    private int totalPlayers = -1;
    /**
     * Seat indices of the round's winners, replaced by the intent's list in onCreate. Seat 0 is
     * the local user, both in bindPlayerRow and in the review prompt.
     */
    private ArrayList<Integer> winners = new ArrayList<Integer>();
    /**
     * Seat whose row shows the dealer icon. The -1 default matches no row, so no icon appears.
     */
    private int dealerSeat = -1;
    TextView tvPlayerText, tvResultText, tvCardsText, tvPointsText, tvTotalPointsText, tvCoinsText;
    /**
     * Stake from the intent, 0 when absent. It is used only in the low-coin check before a new
     * game: points mode needs 80 times it, and deals mode needs it once.
     */
    private long gamePoints;

    /**
     * Scores the player at the given seat. A hand with a pure sequence pays the capped sum of its
     * ungrouped cards, and any other hand pays the full 80. The result is stored on the hand
     * through setPoints(false, score) and also returned. Example: with no pure sequence, an
     * ungrouped 2 and 3 cost 80, not 5.
     */
    public static int calculatePlayerScore(int index) {
        int score;
        Hand mCompleteHand = PlayingScreen.getInstance().players.get(index).getHand();
        if (mCompleteHand.hasPureSequence()) {
            score = getHandPoints(mCompleteHand);
        } else {
            score = getMaxPoints();
        }

        PlayingScreen.getInstance().players.get(index).getHand().setPoints(false, score);
        return score;
    }

    // Sums the points of the ungrouped cards, capped at 80.
    public static int getHandPoints(Hand hand) {
        // Only the first list under the UNGROUPED key is summed, so cards placed in any other
        // group cost nothing. A missing key or an empty list gives 0. Example: ungrouped 7, K and
        // a 5 that shares the wild joker's rank give 7 + 10 + 0 = 17.
        int points = 0;

        LinkedHashMap<Integer, ArrayList<ArrayList<Card>>> completeDesk = hand.getGroups();

        if (completeDesk.get(CardGroup.UNGROUPED) != null) {
            ArrayList<Card> desk = completeDesk.get(CardGroup.UNGROUPED).get(0);

            if (desk.size() != 0) {
                Iterator<Card> iterator = desk.iterator();

                while (iterator.hasNext()) {
                    Card card = iterator.next();
                    points += getCardPoints(card);
                }
            }
        }

        // Example: nine face cards sum to 90 and are clamped to 80, the same value getMaxPoints
        // returns.
        if (points >= 80)
            points = 80;

        return points;
    }

    /**
     * Values one card. Printed jokers, and any card with the same rank as the current wild joker,
     * count 0. Ranks of 10 and above count 10, and lower ranks count their rank, e.g. rank 12
     * gives 10 and rank 4 gives 4. The wild-rank test is skipped while no joker card is set.
     */
    public static int getCardPoints(Card card) {
        int points;

        if (card.getSuitInt() == Card.SUIT_JOKER || (PlayingScreen.getJokerCard() != null && card.getRank() == PlayingScreen.getJokerCard().getRank())) {
            points = 0;
        } else {
            if (card.getRank() >= 10) {
                points = 10;
            } else {
                points = card.getRank();
            }
        }

        return points;
    }

    /**
     * Fixed penalty for a hand without a pure sequence. The same 80 caps getHandPoints and
     * multiplies the points-mode stake in the low-coin check.
     */
    public static int getMaxPoints() {
        return 80;
    }

    /**
     * Builds the image of the wild joker shown beside the joker label. The view is 60% of a card
     * area that is 0.7 of the card height tall, with the width further scaled by the card ratio.
     * With cardHeight 112 the area is 78.4 tall and 56.7 wide, so the view is 34 wide and 47 tall.
     * When no joker is set, an empty ImageView is still returned and added.
     */
    private ImageView createJokerCard() {

        float widthFactor = 0.7f;
        float cardAreaWidth = cardHeight * widthFactor;
        float cardAreaWidthScaled = cardAreaWidth * cardRatio;
        int cardBitmapHeight = getScaledSize(90);
        int cardBitmapWidth = (int) (cardBitmapHeight * cardRatio);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = cardBitmapWidth;
        options.outHeight = cardBitmapHeight;

        float jokerWidth = (cardAreaWidthScaled * 0.60f);
        float jokerHeight = (cardAreaWidth * 0.60f);
        // Math.abs keeps both dimensions non-negative after the float-to-int truncation.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.abs((int) jokerWidth), Math.abs((int) jokerHeight));
        ImageView imgView = new ImageView(this);

        imgView.setLayoutParams(params);

        // The joker's parameter string is looked up in Card.CARD_PARAMS, and that position picks a
        // drawable from the image array of the selected card theme. Themes 0 to 3 have their own
        // arrays, and any other theme value uses the theme-4 array. A null parameter string leaves
        // the position at 0.
        if (PlayingScreen.getJokerCard() != null) {
            String cardParamA = PlayingScreen.getJokerCard().getCardParams();
            int cardTheme = GamePreferences.getCardTheme();
            int resId = 0;
            if (cardTheme == 0) {
                if (cardParamA != null)
                    resId = Arrays.asList(Card.CARD_PARAMS).indexOf(cardParamA);
                resId = Card.cardImagesTheme0[resId];
            } else if (cardTheme == 1) {
                if (cardParamA != null)
                    resId = Arrays.asList(Card.CARD_PARAMS).indexOf(cardParamA);
                resId = Card.cardImagesTheme1[resId];
            } else if (cardTheme == 2) {
                if (cardParamA != null)
                    resId = Arrays.asList(Card.CARD_PARAMS).indexOf(cardParamA);
                resId = Card.cardImagesTheme2[resId];
            } else if (cardTheme == 3) {
                if (cardParamA != null)
                    resId = Arrays.asList(Card.CARD_PARAMS).indexOf(cardParamA);
                resId = Card.cardImagesTheme3[resId];
            } else {
                if (cardParamA != null)
                    resId = Arrays.asList(Card.CARD_PARAMS).indexOf(cardParamA);
                resId = Card.cardImagesTheme4[resId];
            }
            Log.d(TAG, "generateImageCard: joker-->" + resId);

            // Decodes the chosen resource with the options prepared above and sets the result as
            // the view's bitmap.
            imgView.setImageBitmap(
                    BitmapFactory.decodeResource(getResources(), resId, options));
        }

        return imgView;
    }

    /**
     * Scales every fixed size in one inflated player row through getScaledSize and sets the fonts,
     * then hides the columns the current mode does not use. Paired sizes keep an image's aspect
     * ratio with integer math. For example, the trophy is 52 high and 52 × 57 / 52 = 57 wide in
     * base units; if the scale turns 52 into 104, the width becomes 104 × 57 / 52 = 114.
     */
    private void sizePlayerFrame(FrameLayout playerFrame) {
        LinearLayout.LayoutParams linImgParam;
        FrameLayout.LayoutParams linItemParam = (FrameLayout.LayoutParams) playerFrame.findViewById(R.id.linItem).getLayoutParams();
        linItemParam.height = getScaledSize(85);
        linImgParam = (LinearLayout.LayoutParams) playerFrame.findViewById(R.id.linMargin).getLayoutParams();
        // Negative bottom margins, here and further down, let the following content overlap the
        // bottom of this view.
        linImgParam.leftMargin = linImgParam.rightMargin = (int) (getScaledSize(20));
        linImgParam.bottomMargin = getScaledSize(-10);

        linImgParam = (LinearLayout.LayoutParams) playerFrame.findViewById(R.id.frmUser).getLayoutParams();
        linImgParam.width = getScaledSize(100);

        FrameLayout.LayoutParams frmImgParam = (FrameLayout.LayoutParams) playerFrame.findViewById(R.id.ivUserPic).getLayoutParams();
        frmImgParam.width = frmImgParam.height = getScaledSize(35);
        frmImgParam = (FrameLayout.LayoutParams) playerFrame.findViewById(R.id.frmUserContainer).getLayoutParams();
        frmImgParam.width = frmImgParam.height = getScaledSize(56);
        frmImgParam = (FrameLayout.LayoutParams) playerFrame.findViewById(R.id.ivDealerIcon).getLayoutParams();
        frmImgParam.width = frmImgParam.height = getScaledSize(18);
        // The dealer icon's right margin is 5/18 of its size, e.g. 18 gives 5 in base units.
        frmImgParam.rightMargin = getScaledSize(18) * 5 / 18;

        linImgParam = (LinearLayout.LayoutParams) playerFrame.findViewById(R.id.frmTrophy).getLayoutParams();
        linImgParam.width = getScaledSize(100);
        frmImgParam = (FrameLayout.LayoutParams) playerFrame.findViewById(R.id.ivTrophy).getLayoutParams();
        frmImgParam.height = getScaledSize(52);
        frmImgParam.width = frmImgParam.height * 57 / 52;

        ((MyTitleTextView) playerFrame.findViewById(R.id.title_lost)).setTypeface(GameConstants.typefaceTitle);
        ((MyTitleTextView) playerFrame.findViewById(R.id.title_lost)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(25));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerFrame.findViewById(R.id.title_lost).getLayoutParams();
        layoutParams.bottomMargin = getScaledSize(-10);

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) playerFrame.findViewById(R.id.scrollView).getLayoutParams();
        layoutParams1.height = getScaledSize(55);

        ((MyTitleTextView) playerFrame.findViewById(R.id.title_eliminated)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(40));
        ((MyTitleTextView) playerFrame.findViewById(R.id.title_eliminated)).setTypeface(GameConstants.typefaceTitle);
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) playerFrame.findViewById(R.id.title_eliminated).getLayoutParams();
        parms.bottomMargin = getScaledSize(-15);
        playerFrame.findViewById(R.id.title_eliminated).setSelected(true);

        linImgParam = (LinearLayout.LayoutParams) playerFrame.findViewById(R.id.frmUserPoints).getLayoutParams();
        linImgParam.width = getScaledSize(100);
        // These images sit in ConstraintLayout parents, so their params are cast to that type, but
        // only width and height are set. The round-points image is 78/46 as wide as it is high;
        // the two images below use 64/47.
        ViewGroup.MarginLayoutParams imgParam = (ConstraintLayout.LayoutParams) playerFrame.findViewById(R.id.imgUserPoint).getLayoutParams();
        imgParam.height = getScaledSize(46);
        imgParam.width = getScaledSize(46) * 78 / 46;
        ((TextView) playerFrame.findViewById(R.id.tvUserPoints)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(18));
        ((TextView) playerFrame.findViewById(R.id.tvUserPoints)).setTypeface(GameConstants.typefaceMain);


        linImgParam = (LinearLayout.LayoutParams) playerFrame.findViewById(R.id.frmTotalPoint).getLayoutParams();
        linImgParam.width = getScaledSize(100);
        imgParam = (ConstraintLayout.LayoutParams) playerFrame.findViewById(R.id.img_total_point).getLayoutParams();
        imgParam.height = getScaledSize(47);
        imgParam.width = getScaledSize(47) * 64 / 47;
        ((TextView) playerFrame.findViewById(R.id.tvUserTotalPoints)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(18));
        ((TextView) playerFrame.findViewById(R.id.tvUserTotalPoints)).setTypeface(GameConstants.typefaceMain);

        linImgParam = (LinearLayout.LayoutParams) playerFrame.findViewById(R.id.llUserCoinPanel).getLayoutParams();
        linImgParam.width = getScaledSize(100);
        imgParam = (ConstraintLayout.LayoutParams) playerFrame.findViewById(R.id.imgCoinPanel).getLayoutParams();
        imgParam.height = getScaledSize(47);
        imgParam.width = getScaledSize(47) * 64 / 47;
        ((TextView) playerFrame.findViewById(R.id.tvUserCoinsValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(18));
        ((TextView) playerFrame.findViewById(R.id.tvUserCoinsValue)).setTypeface(GameConstants.typefaceMain);

        layoutParams = (FrameLayout.LayoutParams) playerFrame.findViewById(R.id.ivDivider).getLayoutParams();
        layoutParams.height = getScaledSize(30);

        linImgParam = (LinearLayout.LayoutParams) playerFrame.findViewById(R.id.view).getLayoutParams();
        linImgParam.height = getScaledSize(30);

        layoutParams = (FrameLayout.LayoutParams) playerFrame.findViewById(R.id.tvUserName).getLayoutParams();
        layoutParams.width = getScaledSize(100);
        layoutParams.leftMargin = getScaledSize(20);
        layoutParams.bottomMargin = getScaledSize(-4);
        ((TextView) playerFrame.findViewById(R.id.tvUserName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(17));
        ((TextView) playerFrame.findViewById(R.id.tvUserName)).setTypeface(GameConstants.typefaceName);
        ((TextView) playerFrame.findViewById(R.id.tvUserName)).setSelected(true);

        // isDeal1: total points column, isDeal2: round points column, isCoins: coins column
        boolean isDeal1 = false, isDeal2 = false, isCoins = false;

        // Column rules: a pool game in progress, or a deal that is not the last, shows total and
        // round points. A finished pool game, or the final deal, shows total points and coins.
        // Points mode shows round points and coins, and any other mode hides all three.
        // setupHeader applies the same rules to the header cells, so a change here must be matched
        // there.
        if (PlayingScreen.getInstance().isPoolMode) {
            if (PlayingScreen.getInstance().isGameOver) {
                isDeal1 = isCoins = true;
                isDeal2 = false;
            } else {
                isDeal1 = isDeal2 = true;
                isCoins = false;
            }
        } else if (PlayingScreen.getInstance().isDealsMode || PlayingScreen.getInstance().isBestOfMode) {
            if (PlayingScreen.getInstance().currentDeal != PlayingScreen.getInstance().totalDeals) {
                isDeal1 = isDeal2 = true;
                isCoins = false;
            } else {
                isDeal1 = isCoins = true;
                isDeal2 = false;
            }
        } else if (PlayingScreen.getInstance().isPointsMode) {
            isDeal2 = isCoins = true;
            isDeal1 = false;
        } else {
            isDeal1 = isDeal2 = isCoins = false;
        }
        playerFrame.findViewById(R.id.frmUserPoints).setVisibility(isDeal2 ? View.VISIBLE : View.GONE);
        playerFrame.findViewById(R.id.frmTotalPoint).setVisibility(isDeal1 ? View.VISIBLE : View.GONE);
        playerFrame.findViewById(R.id.llUserCoinPanel).setVisibility(isCoins ? View.VISIBLE : View.GONE);

    }


    /**
     * Inflates and fills one row for a seat. Every row except the last gets a 3-unit bottom gap.
     * Sizing and data binding run in separate try blocks, so an exception in one still leaves the
     * other applied, and the row is returned and added either way.
     */
    @SuppressLint("WrongViewCast")
    private FrameLayout createPlayerFrame(int index) {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (index != totalPlayers - 1)
            params.bottomMargin = getScaledSize(3);
        // Inflated with a null parent. The LinearLayout params are attached at the end, before the
        // caller adds the row to llToAddUserFrame.
        FrameLayout playerFrame = (FrameLayout) getLayoutInflater().inflate(R.layout.item_scorecard_list_new, null);

        try {
            sizePlayerFrame(playerFrame);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bindPlayerRow(playerFrame, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        playerFrame.setLayoutParams(params);
        return playerFrame;
    }

    /**
     * Lays out the cards of one group as an overlapping fan inside an inflated frame. Each card is
     * half the card height tall and that height times the ratio wide, so with cardHeight 112 a
     * card is 56 tall and 40.5 wide. The view added is the object returned by card.copy(this),
     * marked with SCORECARD_ARRAY, not the list element itself.
     */
    private FrameLayout createCardFrame(ArrayList<Card> desk) {

        float widthFactor = 0.5f;
        float cardAreaHeight = cardHeight * widthFactor;
        float cardAreaWidth = cardAreaHeight * cardRatio;
        FrameLayout cardFrame = (FrameLayout) getLayoutInflater().inflate(R.layout.item_scorecard_cardframe_indianrummy, null);
        int marginLeft = 0;
        int size = desk.size();

        for (int i = 0; i < size; i++) {
            // Cards are skipped when the computed card size is zero or negative.
            if (cardAreaWidth <= 0 || cardAreaHeight <= 0) {
                continue;
            }

            Card card = desk.get(i);
            card = card.copy(this);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams((int) cardAreaWidth, (int) cardAreaHeight);
            param.gravity = Gravity.CENTER_VERTICAL;
            param.leftMargin = marginLeft;
            // Cards of a group overlap, each showing 40% of its width.
            if (i != size - 1) {
                // The compound assignment truncates to int at each step. With a width of 40.5 the
                // offsets run 0, 16, 32, 48 rather than 0, 16.2, 32.4, 48.6.
                marginLeft += 0.4f * cardAreaWidth;
            }

            card.setParentArray(Card.SCORECARD_ARRAY);
            card.setVisibility(View.VISIBLE);

            cardFrame.addView(card, param);
        }

        return cardFrame;
    }

    /**
     * Adds one fanned frame to the llCards row for each non-empty card list of the seat's hand. It
     * walks the group map in its iteration order, which for a LinkedHashMap is insertion order.
     * Both branches of the seat test read the same hand.
     */
    private void addPlayerCards(FrameLayout playerFrame, int playerIndex) {
        LinkedHashMap<Integer, ArrayList<ArrayList<Card>>> desk;
        // Starts at -1 and is incremented before use, so the first frame added has count 0 and
        // gets the 3-unit margin, and each later frame gets 6 units. The count runs across all
        // keys, and null or empty lists neither create a frame nor shift the spacing.
        int cardFrameCountt = -1;
        if (playerIndex == 0) {
            desk = PlayingScreen.getInstance().players.get(playerIndex).getHand().getGroups();
        } else {
            desk = PlayingScreen.getInstance().players.get(playerIndex).getHand().getGroups();
        }

        LinearLayout llCardHolder = playerFrame.findViewById(R.id.llCards);
        LinearLayout.LayoutParams linParams;
        for (Integer entityType : desk.keySet()) {
            ArrayList<ArrayList<Card>> gameDesk = desk.get(entityType);

            Iterator<ArrayList<Card>> iterator = gameDesk.iterator();

            while (iterator.hasNext()) {
                ArrayList<Card> cardList = iterator.next();
                if (cardList == null || cardList.size() == 0) {
                    continue;
                }

                cardFrameCountt++;
                FrameLayout cardFrame = createCardFrame(cardList);

                linParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (cardFrameCountt != 0) {
                    linParams.leftMargin = GameConstants.getScaledMargin(6);
                    cardFrame.setLayoutParams(linParams);
                } else {
                    linParams.leftMargin = GameConstants.getScaledMargin(3);
                    cardFrame.setLayoutParams(linParams);
                }

                llCardHolder.addView(cardFrame);
            }
        }
    }

    private long lastClickTime = 0;

    /**
     * Advances three achievement counters by one each. For each update that returns true, it
     * collects the string resource's title prefixed with "a-". In this class it is called only
     * after a level-up reward is collected, through either path of showDoubleRewardDialog.
     */
    void showAchievementUnlocks() {
        ArrayList<String> achievementTitles = new ArrayList<>();
        String title;

        if (GamePreferences.updateAchievement(GameConfig.getInstance().achievementKey12, GamePreferences.getAchievementProgress(GameConfig.getInstance().achievementKey12) + 1)) {
            title = "a-" + getResources().getString(R.string.ac_txt_12);
            achievementTitles.add(title);
        }

        if (GamePreferences.updateAchievement(GameConfig.getInstance().achievementKey14, GamePreferences.getAchievementProgress(GameConfig.getInstance().achievementKey14) + 1)) {
            title = "a-" + getResources().getString(R.string.ac_txt_14);
            achievementTitles.add(title);
        }

        if (GamePreferences.updateAchievement(GameConfig.getInstance().achievementKey15, GamePreferences.getAchievementProgress(GameConfig.getInstance().achievementKey15) + 1)) {
            title = "a-" + getResources().getString(R.string.ac_txt_15);
            achievementTitles.add(title);
        }
        // The dialog is constructed even when no update returned true, in which case the title
        // list is empty.
        new AchievementDialog(this, null, achievementTitles);

    }

    /**
     * Styles the main and leave buttons, adds the joker label and image, decides what the main
     * button means, and installs both click handlers. Both handlers share lastClickTime, so an
     * accepted tap on either button blocks the other button for that handler's window.
     */
    private void setupButtons() {
        TextViewOutline btnPlayAgain = (TextViewOutline) findViewById(R.id.btnNewRound);
        btnPlayAgain.setTypeface(GameConstants.typefaceMain);
        btnPlayAgain.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(16));
        TextViewOutline btnLeaveGame = (TextViewOutline) findViewById(R.id.btnLeaveGame);
        btnLeaveGame.setTypeface(GameConstants.typefaceMain);
        btnLeaveGame.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(16));

        TextViewOutline jokerTxt = (TextViewOutline) findViewById(R.id.tvJoker);
        jokerTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(21));
        jokerTxt.setTypeface(GameConstants.typefaceMain);
        jokerTxt.setText(getResources().getString(R.string.joker) + " ");

        ImageView jokerImg = createJokerCard();

        if (jokerImg != null) {
            ((LinearLayout) findViewById(R.id.llJokerCard)).addView(jokerImg);
        }

        // True when the whole game has ended rather than one round. That is the case in points
        // mode, on the final deal of deals or best-of mode, or in pool mode once the user is
        // eliminated or the game is over. Example: deals mode on deal 3 of 3 gives true, so the
        // button reads as a new game and Leave is shown. On deal 2 of 3 it gives false, the button
        // reads Continue and Leave is hidden.
        boolean isGeneralRoundEnd = !(!PlayingScreen.getInstance().isPointsMode
                && ((!PlayingScreen.getInstance().isDealsMode && !PlayingScreen.getInstance().isBestOfMode) || PlayingScreen.getInstance().currentDeal != PlayingScreen.getInstance().totalDeals)
                && (!PlayingScreen.getInstance().isPoolMode || (!PlayingScreen.getInstance().players.get(0).isEliminated() && !PlayingScreen.getInstance().isGameOver)));

        if (isGeneralRoundEnd) {
            btnPlayAgain.setText(getResources().getString(R.string.newGame));
            btnLeaveGame.setVisibility(View.VISIBLE);
        } else {
            btnPlayAgain.setText(getResources().getString(R.string._TextContinue));
            btnLeaveGame.setVisibility(View.GONE);
        }


        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that comes within 1000 ms of the last accepted tap on either
                // button.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                EventTracker.getInstance(ScoreCard.this).track(EventTracker.CLICK);
                // The score card is finished first, with a slide-out transition, and the rest of
                // this handler then decides what starts next.
                ScoreCard.this.finish();
                ScoreCard.this.overridePendingTransition(0, R.anim.intoright);
                if (isGeneralRoundEnd) {
                    boolean exceptionOccurred;
                    try {
                        // The flag is true when the coin balance cannot cover the next game. That
                        // means the pool entry fee in pool mode, 80 times the stake in points
                        // mode, or the stake in deals mode. Example: points mode with stake 50
                        // needs 4000 coins. An exception during the check sets the flag to false,
                        // so the new game goes ahead.
                        exceptionOccurred = PlayingScreen.getInstance() != null && ((PlayingScreen.getInstance().isPoolMode && (GamePreferences.getCoins() < PlayingScreen.getInstance().entryFee))
                                || (PlayingScreen.getInstance().isPointsMode && GamePreferences.getCoins() < gamePoints * 80)
                                || (PlayingScreen.getInstance().isDealsMode && GamePreferences.getCoins() < gamePoints));
                    } catch (Exception e) {
                        e.printStackTrace();
                        exceptionOccurred = false;
                    }
                    if (exceptionOccurred) {
                        // With too few coins the game is abandoned. showLowCoins is set for the
                        // home screen, which is brought forward with CLEAR_TOP, removing the
                        // activities above it.
                        Home_Screen.showLowCoins = true;
                        Intent intent = new Intent(ScoreCard.this, Home_Screen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        // Otherwise the saved game is marked as not in progress and both buttons
                        // are disabled against repeat taps. The game screen's end overlay is
                        // shown, and message 27 reaches the game handler only after the
                        // interstitial closes, whatever adShown reports.
                        GamePreferences.setGameInProgress(false);

                        findViewById(R.id.btnNewRound).setEnabled(false);
                        findViewById(R.id.btnLeaveGame).setEnabled(false);
                        if (PlayingScreen.currentScreen != null)
                            PlayingScreen.currentScreen.findViewById(R.id.frmGameEnd).setVisibility(View.VISIBLE);
                        GamePreferences.getGoogleClass().showInterstitial(new GoogleClass.GameCallbackAdapter() {
                            @Override
                            public void onAdClosed(boolean adShown) {
                                super.onAdClosed(adShown);

                                // runOnUiThread moves the handling onto the UI thread, whichever
                                // thread delivers the ad callback. handleGameMessage is called
                                // directly rather than posted, and any exception it throws is
                                // caught and printed.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            Message msg = new Message();
                                            msg.what = 27;
                                            PlayingScreen.gameHandler.handleGameMessage(msg);


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                });
                            }
                        });
                    }

                } else {
                    // Continuing to the next round or deal takes the same path of ad first, then
                    // message, but without clearing the in-progress flag or checking coins.
                    findViewById(R.id.btnNewRound).setEnabled(false);
                    findViewById(R.id.btnLeaveGame).setEnabled(false);
                    if (PlayingScreen.currentScreen != null)
                        PlayingScreen.currentScreen.findViewById(R.id.frmGameEnd).setVisibility(View.VISIBLE);
                    GamePreferences.getGoogleClass().showInterstitial(new GoogleClass.GameCallbackAdapter() {
                        @Override
                        public void onAdClosed(boolean adShown) {
                            super.onAdClosed(adShown);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        Message msg = new Message();
                                        msg.what = 27;
                                        PlayingScreen.gameHandler.handleGameMessage(msg);


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                        }
                    });
                }
            }
        });


        btnLeaveGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leave uses a shorter 700 ms window against the same shared timestamp.
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                EventTracker.getInstance(ScoreCard.this).track(EventTracker.CLICK);
                // Leaving ends the saved game and returns to the existing home screen, clearing
                // the activities above it. isFromGame is set for the home screen to read.
                Home_Screen.isFromGame = true;
                GamePreferences.setGameInProgress(false);
                Intent intent = new Intent(ScoreCard.this, Home_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Binds the six header TextViews and sizes the title, touch icon, title bar and buttons. It
     * then sets the header columns with the same mode rules as sizePlayerFrame. It runs after
     * setupButtons, so the 30-unit joker label size set here replaces the 21 set there.
     */
    @SuppressLint("WrongViewCast")
    private void setupHeader() {
        tvPlayerText = (TextView) findViewById(R.id.tvPlayerText);
        tvResultText = (TextView) findViewById(R.id.tvResultText);
        tvCardsText = (TextView) findViewById(R.id.tvCardsText);
        tvPointsText = (TextView) findViewById(R.id.tvPointsText);
        tvTotalPointsText = (TextView) findViewById(R.id.tvTotalPointsText);
        tvCoinsText = (TextView) findViewById(R.id.tvCoinsText);


        ((MyTitleTextView) findViewById(R.id.title_scorecard)).setTypeface(GameConstants.typefaceTitle);
        ((MyTitleTextView) findViewById(R.id.title_scorecard)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(30));
        ((MyTitleTextView) findViewById(R.id.title_scorecard)).setPadding(0, 0, 0, getScaledSize(5));

        // The touch icon is a square, 50 units on each side.
        int touchWt = getScaledSize(50);
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) findViewById(R.id.touch).getLayoutParams();
        parms.width = touchWt;
        parms.height = touchWt;

        // Hides the score panel while the touch icon is held down.
        findViewById(R.id.touch).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ImageView imageView = (ImageView) view;
                // The listener returns true for every event, so it keeps receiving the rest of the
                // gesture. The score panel hides on DOWN and comes back on UP or CANCEL. UP
                // restores it without the view comparison the other cases use.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_HOVER_EXIT:
                        if (view == findViewById(R.id.touch)) {
                            findViewById(R.id.llmainSCORE).setVisibility(View.VISIBLE);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (view == findViewById(R.id.touch)) {
                            findViewById(R.id.llmainSCORE).setVisibility(View.INVISIBLE);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        imageView.clearColorFilter();
                        findViewById(R.id.llmainSCORE).setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        imageView.clearColorFilter();
                        if (view == findViewById(R.id.touch)) {
                            findViewById(R.id.llmainSCORE).setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return true;
            }
        });

        int titleHeight = getScaledSize(33);

        LinearLayout.LayoutParams linParams = (LinearLayout.LayoutParams) findViewById(R.id.lin_title).getLayoutParams();
        linParams.height = titleHeight;
        // Margins derive from the 33-unit bar height: 4/33 of it on top and 20/33 on each side.
        // For example, a bar of 66 pixels gives margins of 8 and 40.
        linParams.topMargin = titleHeight * 4 / 33;
        linParams.leftMargin = linParams.rightMargin = titleHeight * 20 / 33;

        LinearLayout.LayoutParams viewParams;
        TextView txtView;
        TextView[] txtViews = new TextView[]{tvPlayerText, tvResultText, tvCardsText, tvPointsText, tvTotalPointsText, tvCoinsText};

        // Each of the six header cells is 100 units wide, matching the 100-unit cells that
        // sizePlayerFrame sets in every row, so the headers line up with the row columns.
        for (int i = 0; i < txtViews.length; i++) {
            txtView = txtViews[i];
            viewParams = (LinearLayout.LayoutParams) txtView.getLayoutParams();
            viewParams.width = getScaledSize(100);

            txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(18));
            txtView.setTypeface(GameConstants.typefaceMain);
        }

        int leaveButtonHeight = getScaledSize(35);

        FrameLayout.LayoutParams frameParam = (FrameLayout.LayoutParams) findViewById(R.id.btnLeaveGame).getLayoutParams();
        frameParam.height = leaveButtonHeight;
        // The button is 35 units high and 101/35 of that wide. For example, 70 pixels high gives
        // 202 wide and a 50-pixel left margin.
        frameParam.width = leaveButtonHeight * 101 / 35;
        frameParam.leftMargin = leaveButtonHeight * 25 / 35;

        ((TextViewOutline) findViewById(R.id.btnLeaveGame)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(14));
        ((TextViewOutline) findViewById(R.id.btnLeaveGame)).setTypeface(GameConstants.typefaceMain);
        ((TextViewOutline) findViewById(R.id.btnLeaveGame)).setSelected(true);
        ((TextViewOutline) findViewById(R.id.btnLeaveGame)).setPadding(getScaledSize(10), 0, getScaledSize(10), 0);

        // The same height is recomputed for the main button, which takes its margin on the right
        // instead.
        leaveButtonHeight = getScaledSize(35);

        frameParam = (FrameLayout.LayoutParams) findViewById(R.id.btnNewRound).getLayoutParams();
        frameParam.height = leaveButtonHeight;
        frameParam.width = leaveButtonHeight * 101 / 35;
        frameParam.rightMargin = leaveButtonHeight * 25 / 35;


        ((TextViewOutline) findViewById(R.id.btnNewRound)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(14));
        ((TextViewOutline) findViewById(R.id.btnNewRound)).setTypeface(GameConstants.typefaceMain);
        ((TextViewOutline) findViewById(R.id.btnNewRound)).setSelected(true);
        ((TextViewOutline) findViewById(R.id.btnNewRound)).setPadding(getScaledSize(10), 0, getScaledSize(10), 0);

        ((TextViewOutline) findViewById(R.id.tvJoker)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(30));
        ((TextViewOutline) findViewById(R.id.tvJoker)).setTypeface(GameConstants.typefaceMain);

        boolean isDeal1 = false, isDeal2 = false, isCoins = false;
        if (PlayingScreen.getInstance().isPoolMode) {
            if (PlayingScreen.getInstance().isGameOver) {
                isDeal1 = isCoins = true;
                isDeal2 = false;
            } else {
                isDeal1 = isDeal2 = true;
                isCoins = false;
            }
        } else if (PlayingScreen.getInstance().isDealsMode || PlayingScreen.getInstance().isBestOfMode) {
            if (PlayingScreen.getInstance().currentDeal != PlayingScreen.getInstance().totalDeals) {
                isDeal1 = isDeal2 = true;
                isCoins = false;
            } else {
                isDeal1 = isCoins = true;
                isDeal2 = false;
            }
        } else if (PlayingScreen.getInstance().isPointsMode) {
            isDeal2 = isCoins = true;
            isDeal1 = false;
        } else {
            isDeal1 = isDeal2 = isCoins = false;
        }

        tvPointsText.setVisibility(isDeal2 ? View.VISIBLE : View.GONE);
        tvTotalPointsText.setVisibility(isDeal1 ? View.VISIBLE : View.GONE);
        tvCoinsText.setVisibility(isCoins ? View.VISIBLE : View.GONE);
        // The result header follows the coins column. bindPlayerRow copies this visibility to
        // every row's trophy cell, so setupHeader must run before any row is built.
        tvResultText.setVisibility(isCoins ? View.VISIBLE : View.GONE);
    }


    /**
     * Asks the user to rate the app in a dialog that cannot be cancelled. Rate Now opens the store
     * page through the market URI scheme and, if no activity handles it, the web store page.
     * Either way the dialog is then dismissed, and Later only dismisses it. The dialog is shown
     * only when the activity has an intent.
     */
    private void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog));
        builder.setMessage(getResources().getString(R.string.hs_TextRATEGame)).setCancelable(false).setNegativeButton(getResources().getString(R.string.hs_TextLater), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                EventTracker.getInstance(ScoreCard.this).track(EventTracker.CLICK);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setPositiveButton(getResources().getString(R.string.hs_TextRateNow), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                EventTracker.getInstance(ScoreCard.this).track(EventTracker.CLICK);
                Intent intent;
                try {
                    intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + getPackageName()));
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName()));
                    startActivity(intent);
                }
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        });
        builder.setIcon(R.mipmap.ic_launcher);
        AlertDialog alert11 = builder.create();
        alert11.setTitle(getResources().getString(R.string.hs_TextRATE));

        if (getIntent() != null) {
            alert11.show();
        }
    }

    /**
     * Offers a rewarded video in a dialog that cannot be cancelled, built with
     * GameConstants.currentActivity's resources. The callback runs only from onRewardEarned, and
     * it is skipped when null. Cancel only dismisses. Nothing is shown when the current activity
     * is finishing or the dialog is already showing.
     */
    private void showWatchAdDialog(String msg, String title, final ActionCallback callback) {
        AlertDialog alertD = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog))
                .setTitle(title).setCancelable(false)
                .setMessage(msg).setIcon(R.drawable.ad_icon_interstitial)
                .setPositiveButton(
                        GameConstants.currentActivity.getResources().getString(
                                R.string.hsWatchVideo),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface di, int arg1) {
                                EventTracker.getInstance(GameConstants.currentActivity).track(EventTracker.CLICK);
                                GamePreferences.getGoogleClass().showRewardedVideo(new GoogleClass.GameCallbackAdapter() {

                                    @Override
                                    public void onRewardEarned() {

                                        super.onRewardEarned();
                                        if (callback != null)
                                            callback.onAction();
                                        di.dismiss();
                                    }
                                });
                            }
                        })
                .setNegativeButton(
                        GameConstants.currentActivity.getResources().getString(
                                R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                EventTracker.getInstance(GameConstants.currentActivity).track(EventTracker.CLICK);
                                dialog.dismiss();
                            }
                        }).create();
        if (!GameConstants.currentActivity.isFinishing() && !alertD.isShowing()) {
            // Show without focus so the system UI visibility can be copied before focus is taken.
            alertD.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            alertD.show();
            // Copies the current activity's system UI flags onto the dialog window, so its system
            // bars match the game screen, before focus is allowed again.
            alertD.getWindow().getDecorView().setSystemUiVisibility(GameConstants.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
            alertD.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            GameConstants.currentActivity.overridePendingTransition(R.anim.in_updownanim, 0);
        }
    }

    /**
     * Offers the level-up reward of level × 100 coins. Collect adds the reward once, and watching
     * a video adds double: level 5 gives 500 coins, or 1000 after the video. Both paths run
     * showAchievementUnlocks and clear isLevelUp and the pending flag. Clearing them stops
     * onCreate from offering the reward again on the next score card.
     */
    private void showDoubleRewardDialog() {
        final long reward = (int) GamePreferences.getLevel() * 100;
        new RewardDialog(this, reward, 0, true, 4).setOnCollect(new RewardDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                EventTracker.getInstance(ScoreCard.this).track(EventTracker.REWARD);
                GamePreferences.setCoins(GamePreferences.getCoins() + reward);
                dialog.dismiss();
                showAchievementUnlocks();
                Home_Screen.isLevelUp = false;
                GamePreferences.setLevelUpRewardPending(false);
            }
        }).setOnWatchAd(new RewardDialog.ClickListener() {
            @Override
            public void onClick(final Dialog dialog) {
                // The tap is ignored while isDialogOpen is set, which onReviewFlowReady does while
                // the review flow runs.
                if (GameConstants.isDialogOpen) {
                    return;
                }

                final String msg = getResources().getString(R.string.hsWatchAdDoubleReward);
                final String title = getResources().getString(R.string.hsLevelup);
                showWatchAdDialog(msg, title, new ActionCallback() {

                    @Override
                    public void onAction() {
                        // The coin update and the dismissal run on the UI thread through
                        // runOnUiThread, whichever thread delivers the reward callback.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                EventTracker.getInstance(ScoreCard.this).track(EventTracker.REWARD);
                                GamePreferences.setCoins(GamePreferences.getCoins() + (reward * 2));
                                dialog.dismiss();
                                showAchievementUnlocks();
                                Home_Screen.isLevelUp = false;
                                GamePreferences.setLevelUpRewardPending(false);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Created in onCreate just before requestInAppReview is called, and requestInAppReview relies
     * on it being set.
     */
    public static ReviewManager reviewManager;

    /**
     * Does nothing below API level 21. Otherwise it requests review info from reviewManager and
     * passes a reference to onReviewFlowReady to the returned request object.
     */
    public void requestInAppReview() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        l.c.a.d.a.e.e_2<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.a(this::onReviewFlowReady);
    }

    /**
     * Returns early unless the check on task passes, no other dialog is flagged open and the
     * activity is not finishing. isDialogOpen is set before the review flow launches, and the
     * lambda given to the launched flow sets it back to false. A ReviewFailureListener built on
     * this activity is passed to the flow as well.
     */
    private void onReviewFlowReady(l.c.a.d.a.e.e_2 task) {
        if (!task.i()) {
            return;
        }

        if (GameConstants.isDialogOpen || isFinishing()) {
            return;
        }

        GameConstants.isDialogOpen = true;
        ReviewInfo info = (ReviewInfo) task.g();

        l.c.a.d.a.e.e_2<Void> flow = reviewManager.launchReviewFlow(ScoreCard.this, info);

        flow.a((t) -> GameConstants.isDialogOpen = false);
        flow.b(new ReviewFailureListener(this));
    }

    /**
     * The intent extras are read before any view work, because the row builders use totalPlayers,
     * winners, dealerSeat and the stake. setupHeader must run before the row loop, since each row
     * copies the result header's visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldExit())
            return;
        setContentView(R.layout.layout_scorecard);
        isActivityVisible = true;

        totalPlayers = getIntent().getIntExtra("totalPlayers", -1);
        winners = getIntent().getIntegerArrayListExtra("winnersArrayList");
        dealerSeat = getIntent().getIntExtra("dealerSeat", -1);
        gamePoints = getIntent().getLongExtra("gamePoints", 0);

        EventTracker.getInstance(this).onScreenShown();
        setupButtons();
        setupHeader();
        FrameLayout playerFrame;
        for (int i = 0; i < totalPlayers; i++) {
            playerFrame = createPlayerFrame(i);
            ((LinearLayout) findViewById(R.id.llToAddUserFrame)).addView(playerFrame);
        }

        // The level-up check runs 700 ms after creation on the main looper, after the rows are
        // built. It offers the reward when either the home screen flag or the saved pending flag
        // is set.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Home_Screen.isLevelUp || GamePreferences.isLevelUpRewardPending()) {
                    showDoubleRewardDialog();
                }


            }
        }, 700);

        // Sums the games-played counters for mode ids 2 to 6, for the primary and secondary mode
        // ids, and for the points, pool and deals totals. The sum is used only to schedule the
        // prompts below.
        int adCounter = 0;
        for (int i = 2; i < 7; i++) {
            adCounter += GamePreferences.getGamesPlayed(i);
        }

        adCounter += GamePreferences.getGamesPlayed(PlayingScreen.primaryModeId) +
                GamePreferences.getGamesPlayed(PlayingScreen.secondaryModeId) + GamePreferences.getPointsGamesPlayed()
                + GamePreferences.getPoolGamesPlayed() + GamePreferences.getDealsGamesPlayed();

        // When the user wins, periodically ask for an in-app review or a store rating.
        for (Integer winner : winners) {
            if (winner == 0) {

                // A review is requested when the counter is 3 or any multiple of 30, including 0.
                // A rating dialog appears at 15, 45, 75 and so on. Example: 60 requests a review,
                // 45 shows the rating dialog and 20 shows neither. Both checks sit inside the
                // winners loop, so they run once for each entry equal to 0.
                if (adCounter % 30 == 0 || adCounter == 3) {

                    reviewManager = ReviewManagerFactory.create(this);

                    requestInAppReview();
                }
                if (adCounter % 30 == 15 ||
                        adCounter == 15) {
                    showRateDialog();
                }

            }

        }
        // Enables both buttons; the click handlers disable them while waiting for the ad.
        findViewById(R.id.btnNewRound).setEnabled(true);
        findViewById(R.id.btnLeaveGame).setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Re-applies the saved language each time the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldExit())
            return;
        EventTracker.getInstance(this).onScreenShown();
        isActivityVisible = true;
        GamePreferences.applyLanguage(this, GamePreferences.getLanguage());
    }

    /**
     * Fills one row from the seat's Player. Seat 0 shows the saved user name and picture. Any
     * other seat shows its bot name and avatar, both looked up by bot index, each in its own try
     * so that a bad index still leaves the other one filled. A seat listed in winners shows a
     * trophy and round points of 0; the others show the lost title and their hand points.
     */
    private void bindPlayerRow(FrameLayout playerFrame, int playerIndex) {
        boolean isWinner = false;
        Player player = PlayingScreen.getInstance().players.get(playerIndex);
        ((TextView) playerFrame.findViewById(R.id.tvUserName)).setTypeface(GameConstants.typefaceMain);
        ((TextView) playerFrame.findViewById(R.id.tvUserName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(17));
        ((TextView) playerFrame.findViewById(R.id.tvUserName)).setSelected(true);
        ((TextView) playerFrame.findViewById(R.id.tvUserPoints)).setTypeface(GameConstants.typefaceMain);
        ((TextView) playerFrame.findViewById(R.id.tvUserPoints)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(18));
        ((TextView) playerFrame.findViewById(R.id.tvUserTotalPoints)).setTypeface(GameConstants.typefaceMain);
        ((TextView) playerFrame.findViewById(R.id.tvUserTotalPoints)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(18));
        ((TextView) playerFrame.findViewById(R.id.tvUserCoinsValue)).setTypeface(GameConstants.typefaceMain);
        ((TextView) playerFrame.findViewById(R.id.tvUserCoinsValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(18));

        if (playerIndex == 0) {
            ((TextView) playerFrame.findViewById(R.id.tvUserName)).setText(GamePreferences.getUserName());
            ImageLoader.loadUserImage(this, (ImageView) playerFrame.findViewById(R.id.ivUserPic));
            for (Integer winner : winners) {
                if (playerIndex == winner) {
                    isWinner = true;
                    break;
                }
            }
        } else {
            try {
                ImageLoader.loadImage(this, ImageLoader.resolveAvatar(this, Player.avatarNames[player.getBotIndex()]), ((ImageView) playerFrame.findViewById(R.id.ivUserPic)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((TextView) playerFrame.findViewById(R.id.tvUserName)).setText(Player.botNames[player.getBotIndex()]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (Integer winner : winners) {
                if (playerIndex == winner) {
                    isWinner = true;
                    break;
                }
            }
        }

        // Winnings get a leading + only when positive, e.g. 250 becomes a + before formatNumber's
        // text for 250. Negative values keep formatNumber's own output, and zero gets no sign.
        long coins = PlayingScreen.getInstance().players.get(playerIndex).getWinnings();

        if (coins < 0) {
            ((TextView) playerFrame.findViewById(R.id.tvUserCoinsValue)).setText(GameConstants.formatNumber(coins, true));
        } else if (coins > 0) {
            ((TextView) playerFrame.findViewById(R.id.tvUserCoinsValue)).setText("+" + GameConstants.formatNumber(coins, true));
        } else {
            ((TextView) playerFrame.findViewById(R.id.tvUserCoinsValue)).setText(GameConstants.formatNumber(coins, true));
        }

        for (Integer winner : winners) {
            if (playerIndex == winner) {
                isWinner = true;
                break;
            }
        }

        ((TextView) playerFrame.findViewById(R.id.tvUserPoints)).setText(isWinner ? "0" : GameConstants.formatNumber(PlayingScreen.currentScreen.players.get(playerIndex).getHand().getPoints(), false));
        ((TextView) playerFrame.findViewById(R.id.tvUserTotalPoints)).setText(GameConstants.formatNumber(PlayingScreen.currentScreen.players.get(playerIndex).getHand().getTotalPoints(), false));
        // The trophy and the lost title swap by winner state. INVISIBLE rather than GONE keeps
        // each cell's space, so the columns stay in place.
        playerFrame.findViewById(R.id.ivTrophy).setVisibility(isWinner ? View.VISIBLE : View.INVISIBLE);
        playerFrame.findViewById(R.id.title_lost).setVisibility(isWinner ? View.INVISIBLE : View.VISIBLE);
        playerFrame.findViewById(R.id.ivDealerIcon).setVisibility(playerIndex == dealerSeat ? View.VISIBLE : View.INVISIBLE);
        // The trophy cell follows the header's result column, which setupHeader shows only
        // together with the coins column.
        playerFrame.findViewById(R.id.frmTrophy).setVisibility(findViewById(R.id.tvResultText).getVisibility());

        // Eliminated seats hide the card strip and show the eliminated title, so cards are built
        // only for seats still in play.
        if (PlayingScreen.getInstance().players.get(playerIndex).isEliminated()) {
            playerFrame.findViewById(R.id.scrollView).setVisibility(View.GONE);
            playerFrame.findViewById(R.id.title_eliminated).setVisibility(View.VISIBLE);
        } else {
            playerFrame.findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
            playerFrame.findViewById(R.id.title_eliminated).setVisibility(View.GONE);
            addPlayerCards(playerFrame, playerIndex);
        }
    }

}
