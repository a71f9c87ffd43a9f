package com.dorlario.indianrummy;

import app.common.AppConfig;
import app.common.DigitGlyphs;
import app.common.UiUtils;
import app.resources.AnimRes;
import app.resources.ResourceIds;
import resources.StringIds;
import resources.ViewIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import scheduling.Scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import app.reward.ActionDialog;
import app.reward.PromoDialog2;
import app.reward.ResultDialog;
import app.reward.RewardDialog;

import utility.GamePreferences;

import rummy.meld.Card;
import rummy.meld.Deck;
import rummy.meld.GameMode;
import rummy.meld.MeldFinder;
import rummy.meld.PlayerSeat;
import rummy.meld.ScoreCardData;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {
    public static PlayingScreen instance;
    public int userPoints;
    public int currentRound;
    String currentPlayerName;
    Deck roundState;
    int gameType;
    int playerCount;
    AnimatorSet animatorSet;

    int turnIndex;
    boolean isPaused,isLocked;
    RewardDialog discardPile;
    ResultDialog discardPileHelper;
    ImageView firstCardView;
    ImageView centerCardView;
    private final float cardHeight;
    private final double scaleFactor2;
    private final float cardWidth2;
    final View.OnClickListener navClickListener;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener menuClickListener;

    AnimatorSet fadeAnimator;
    TextView statusText;
    AnimatorSet cardAnimator;
    private long gamePoints;
    long buyInCoins;
    ConstraintLayout actionPanel;
    private int baseScore,alternateCode=101;
    AdView adView;
    private boolean isDeclared;

    private int totalRounds=100
            ;

    private float dragStartY;

    ActionDialog dialog;
    PromoDialog2 confirmDialog;

    private AdRequest adRequest;
    Scheduler timerHandler;
    private Scheduler cardAdHandler;
    public HashMap playerHands;
    private boolean dealing;
    private TextView statusText2;
    private boolean isDealGame;


    private Handler uiHandler2;

    private Card focusedCard;
    private double elapsedSeconds;
    private long lastClickTime;
    private long lastClickTime2;
    private int currentGamePhase;
    private ImageView chatIcon;

    /**
     * This is true only when the card shares the first card's suit and is one rank above the first
     * card or one rank below the last. It assumes the list is non-empty and ordered by rank; an
     * empty list throws.
     */
    private boolean isAdjacentToEnds(ArrayList list, Card card) {
        boolean isZeroYes = false;
        Card card2 = (Card) list.get(0);
        Card card3 = (Card) list.get(list.size() - 1);
        if (!card2.getSuit().equals(card.getSuit())) {
            return isZeroYes;
        }
        // The two checks look inward. One tests the card against first + 1, the other against last
        // - 1.
        if (card.getRank() == card2.getRank() + 1 || card.getRank() == card3.getRank() - 1) {
            isZeroYes = true;
        }
        return isZeroYes;
    }

    private ArrayList sortByGroupId(ArrayList list) {
        ArrayList arrayList = new ArrayList(list);
        Collections.sort(arrayList, new Comparator<Card>() {
            // The ordering never returns 0, even for equal group ids, so it is not a consistent
            // comparator; Collections.sort may throw "Comparison method violates its general
            // contract" on some inputs.
            public int compareGroupIds(Card card, Card card2) {
                if (card.getGroupId() >= card2.getGroupId()) {
                    return 1;
                }
                return -1;
            }

            @Override
            public int compare(Card card, Card card2) {
                return compareGroupIds(card, card2);
            }
        });
        return arrayList;
    }


    private void assignRoundScores() {
        int _totalScore = 0;
        for (int seatIndex = 0; seatIndex < playerCount; seatIndex++) {
            boolean isWinner = false;
            Iterator<Integer> winnerIterator = roundState.winners.iterator();
            while (winnerIterator.hasNext()) {
                if (winnerIterator.next() == seatIndex) {
                    isWinner = true;
                    break;
                }
            }
            if (!isWinner) {
                // In a deal game, an eliminated seat scores 0 and adds nothing to the winners'
                // pool.
                if (isDealGame && ((PlayerSeat) playerHands.get(seatIndex)).isEliminated()) {
                    ((PlayerSeat) playerHands.get(seatIndex)).getLastScoreEntry().setPoints(false,0);
                } else {
                    _totalScore += scoreSeat(seatIndex);
                }
            }
            ((PlayerSeat) playerHands.get(seatIndex)).getLastScoreEntry().setWinner(isWinner);
        }
        // Each winner receives the summed losers' points divided by getDeckSize(). For example,
        // losers totalling 120 with getDeckSize() of 2 give each winner 60; integer division drops
        // any remainder.
        for (Integer winnerSeat:(ArrayList<Integer>) roundState.winners){
            ((PlayerSeat) playerHands.get(winnerSeat))
                    .getLastScoreEntry()
                    .setPoints(true,_totalScore/getDeckSize());
        }
    }

    /**
     * This is true when both cards share a suit and their ranks differ by exactly one, in either
     * direction.
     */
    private boolean isSameSuitAdjacent(Card anchor, Card target) {
        boolean check = false;
        if (!anchor.getSuit().equals(target.getSuit())) {
            return check;
        }
        if (target.getRank() == anchor.getRank() + 1 || target.getRank() == anchor.getRank() - 1) {
            check = true;
        }
        return check;
    }

    /**
     * This is true when every card in the list has the card's rank and a different suit. An empty
     * list gives 0 == 0 and so returns true.
     */
    private boolean allSameRankOtherSuit(ArrayList list, Card card) {
        int matchCount = 0;
        for (int index = 0; index < list.size(); index++) {
            if (!((Card) list.get(index)).getSuit().equals(card.getSuit()) && ((Card) list.get(index)).getRank() == card.getRank()) {
                matchCount++;
            }
        }
        return matchCount == list.size();
    }

    void pickFocusedCard() {
        boolean present = false;
        // The blocker absorbs touches while the card flies. It is hidden again only in
        // onAnimationEnd.
        findViewById(ViewIds.cardAnimationBlocker).setVisibility(View.VISIBLE);
        // The top card is the fallback, so that a draw still happens when focusedCard is not in
        // the pile. getDrawPile() must not be empty here.
        Card targetObject = (Card) roundState.getDrawPile().get(0);
        for (int index = 0; index < roundState.getDrawPile().size(); index++) {
            if (((Card) roundState.getDrawPile().get(index)).isSameCard(focusedCard)) {
                targetObject = (Card) roundState.getDrawPile().get(index);
                roundState.getDrawPile().remove(index);
                present = true;
                break;
            }
        }
        // When focusedCard was not found, the top card is taken instead. It was already captured
        // above, before its removal.
        if (!present) {
            roundState.getDrawPile().remove(0);
        }
        Log.d("CardAnimation", "onClick: " + targetObject);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        actionPanel.setVisibility(View.GONE);
        GamePreferences.setTipsEnabled(false);
        ((Card) targetObject).showFace();
        ((Card) targetObject).setVisibility(View.VISIBLE);
        ObjectAnimator xTranslation = ObjectAnimator.ofFloat(targetObject, View.X, findViewById(ViewIds.pickedCardTarget).getX());
        ObjectAnimator yTranslation = ObjectAnimator.ofFloat(targetObject, View.Y, findViewById(ViewIds.pickedCardTarget).getY());
        ObjectAnimator yRotation = ObjectAnimator.ofFloat(targetObject, View.ROTATION_Y, -90f, 0f);
        AnimatorSet animators = new AnimatorSet();
        animators.playTogether(xTranslation, yTranslation, yRotation);
        animators.setDuration(500).start();
                // The interpolator is set after start(), so it may not apply to this run.
                animators.setInterpolator(new LinearInterpolator());

        targetObject.bringToFront();
        Card capturedCard = targetObject;
        animators.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                findViewById(ViewIds.cardAnimationBlocker).setVisibility(View.GONE);
                checkEmptyDeck();
                discardCard2(capturedCard, false);
                int index = 0;
                // After the pick, touch listeners are cleared from every card in seat 0.
                for (int sz = ((PlayerSeat) playerHands.get(0)).getCards().size(); index < sz; index++) {
                    ((Card)((PlayerSeat) playerHands.get(0)).getCards().get(index)).setOnTouchListener(null);
                }
                hideOverlay();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                capturedCard.showFace();
                capturedCard.bringToFront();
            }
        });

    }
    public void showLeaveDialog() {
        boolean wasAutoSort = GamePreferences.isAutoSort();
        // The penalty is 20 times gamePoints on the first turn and 40 times afterwards. After a
        // declare or during dealing it is gamePoints alone. In a deal game it is the buy-in.
        // Declare and dealing are checked first, so they take precedence.
        long penaltyAmount = ((PlayerSeat) playerHands.get(0)).getTurnCount() == 1 ? gamePoints * 20L : gamePoints * 40L;
        if (isDeclared || dealing) {
            penaltyAmount = gamePoints;
        } else if (isDealGame) {
            penaltyAmount = buyInCoins;
        }
        // This is a final copy, so that the anonymous listeners can capture it.
        long finalPenalty = penaltyAmount;

        // The plain ActionDialog is used offline, when ads are enabled, or when the remote config
        // is disabled. Otherwise PromoDialog2 is shown. Both branches apply the same penalty
        // logic.
        if(!GamePreferences.isNetworkAvailable(UiUtils.context)||GamePreferences.isAdsEnabled()||!GamePreferences.appConfig.isEnabled()) {
            dialog = new ActionDialog(
                    this,
                    String.format(getResources().getString(StringIds.leavePenaltyMessage), UiUtils.formatAmount(finalPenalty, false)),
                    getResources().getString(StringIds.leaveButtonLabel),
                    getResources().getString(wasAutoSort ? StringIds.saveExitLabel : StringIds.cancelLabel),
                    ActionDialog.TYPE_7,
                    true
            )
                    .setConfirmListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {

                            // This debounce is shorter (200 ms) than the 700 ms used on the other
                            // buttons, and it shares lastClickTime2 with them. A press within the
                            // window of any button's last press is ignored.
                            if (SystemClock.elapsedRealtime() - lastClickTime2 < 200) return;
                            lastClickTime2 = SystemClock.elapsedRealtime();

                            if (!GamePreferences.isNamedLevelDone(AppConfig.getInstance().rightCardView)) {
                                GamePreferences.advanceLevel(AppConfig.getInstance().rightCardView, 0);
                            }
                            if (!GamePreferences.isNamedLevelDone(AppConfig.getInstance().topCardView)) {
                                GamePreferences.advanceLevel(AppConfig.getInstance().topCardView, 0);
                            }
                            if (!GamePreferences.isNamedLevelDone(AppConfig.getInstance().leftCardView)) {
                                GamePreferences.advanceLevel(AppConfig.getInstance().leftCardView, 0);
                            }

                            ((PlayerSeat) playerHands.get(0)).deductCoins(finalPenalty);
                            // The negative change is queued for Home_Screen to apply. coinsChanged
                            // marks it as pending.
                            Home_Screen.pendingCoinChange += (-finalPenalty);
                            Home_Screen.coinsChanged = true;
                            Log.d("__RAVEN_RESUME__", "saveDataToFile: 8 false");
                            // Auto-sort is cleared before closing, so a forfeited game is not
                            // offered for resume.
                            GamePreferences.setAutoSort(false);
                            dialog.cancel();
                            clearPlayerHands();
                            closeScreen();
                        }
                    })
                    .setSecondaryListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {

                            if (SystemClock.elapsedRealtime() - lastClickTime2 < 700) return;
                            lastClickTime2 = SystemClock.elapsedRealtime();

                            // When auto-sort was on at open, the secondary button saves and exits
                            // without charging the penalty, and marks a saved game for
                            // Home_Screen. When it was off, it only dismisses.
                            if (wasAutoSort) {
                                Home_Screen.coinsChanged = false;
                                Home_Screen.hasSavedGame = true;
                                dialog.cancel();
                                clearPlayerHands();
                                closeScreen();
                            } else {
                                dialog.cancel();
                            }
                        }
                    })
                    .setCloseListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {

                            if (SystemClock.elapsedRealtime() - lastClickTime2 < 700) return;
                            lastClickTime2 = SystemClock.elapsedRealtime();

                            dialog.dismiss();
                        }
                    });
        } else {
            confirmDialog = new PromoDialog2(
                    this,
                    String.format(getResources().getString(StringIds.leavePenaltyMessage), UiUtils.formatAmount(finalPenalty, false)),
                    getResources().getString(StringIds.leaveButtonLabel),
                    getResources().getString(wasAutoSort ? StringIds.saveExitLabel : StringIds.cancelLabel),
                    PromoDialog2.MODE_REWARD,
                    true
            )
                    .setConfirmListener(new PromoDialog2.OnButtonClickListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {

                            if (SystemClock.elapsedRealtime() - lastClickTime2 < 200) return;
                            lastClickTime2 = SystemClock.elapsedRealtime();

                            if (!GamePreferences.isNamedLevelDone(AppConfig.getInstance().rightCardView)) {
                                GamePreferences.advanceLevel(AppConfig.getInstance().rightCardView, 0);
                            }
                            if (!GamePreferences.isNamedLevelDone(AppConfig.getInstance().topCardView)) {
                                GamePreferences.advanceLevel(AppConfig.getInstance().topCardView, 0);
                            }
                            if (!GamePreferences.isNamedLevelDone(AppConfig.getInstance().leftCardView)) {
                                GamePreferences.advanceLevel(AppConfig.getInstance().leftCardView, 0);
                            }

                            ((PlayerSeat) playerHands.get(0)).deductCoins(finalPenalty);
                            Home_Screen.pendingCoinChange += (-finalPenalty);
                            Home_Screen.coinsChanged = true;
                            Log.d("__RAVEN_RESUME__", "saveDataToFile: 7 false");
                            GamePreferences.setAutoSort(false);
                            dialog.cancel();
                            clearPlayerHands();
                            closeScreen();
                        }
                    })
                    .setSecondaryListener(new PromoDialog2.OnButtonClickListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {

                            if (SystemClock.elapsedRealtime() - lastClickTime2 < 700) return;
                            lastClickTime2 = SystemClock.elapsedRealtime();

                            if (wasAutoSort) {
                                Home_Screen.coinsChanged = false;
                                Home_Screen.hasSavedGame = true;
                                dialog.cancel();
                                clearPlayerHands();
                                closeScreen();
                            } else {
                                dialog.cancel();
                            }
                        }
                    })
                    .setCloseListener(new PromoDialog2.OnButtonClickListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {

                            if (SystemClock.elapsedRealtime() - lastClickTime2 < 700) return;
                            lastClickTime2 = SystemClock.elapsedRealtime();

                            dialog.dismiss();
                        }
                    });
        }
    }


    public void animateDrawCard() {
        // Nothing happens when the draw pile is empty.
        if (roundState.getDrawPile().size() > 0) {
            Card drawnCard = roundState.drawTopCard();
            // The drawn card is attached to the container only when it has no parent. Adding a
            // view that already has a parent throws IllegalStateException.
            if(drawnCard.getParent()==null) ((FrameLayout)findViewById(ViewIds.cardContainer)).addView(drawnCard);
            showSelectedCard(drawnCard);

            ObjectAnimator flipAnimation = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, -180f, 0f);
            AnimatorSet flipSet = new AnimatorSet();
            flipSet.playTogether(flipAnimation);
            {
                flipSet.setDuration(225);
                flipSet.setInterpolator(new LinearInterpolator());
                flipSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // The move starts only after the flip ends, so the two animations run in
                        // sequence.
                        animateCardToTarget(drawnCard, 225);
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                        drawnCard.setVisibility(View.VISIBLE);
                        // show the face halfway through the flip
                        if (timerHandler != null) {
                            // 112 ms is about half of the 225 ms flip, when the card is edge-on.
                            // The face swap is hidden at that point. No face is shown when
                            // timerHandler is null.
                            timerHandler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    drawnCard.showFace();
                                }
                            }, 112);
                        }
                    }
                });
            }
            flipSet.start();
        }
    }

    public void openCoinMarket(boolean coinsStore, boolean alternateParam) {
        Intent intent = new Intent(getApplicationContext(), CoinMarket.class);
        intent.putExtra("IsCoinsStore", coinsStore);
        intent.putExtra("showads", alternateParam);
        intent.putExtra("IsPlaying", true);
        startActivity(intent);
        overridePendingTransition(AnimRes.screenEnter, AnimRes.screenExit);
    }


    void applyLanguageLabels() {
        GamePreferences.applyLocale(this, GamePreferences.getLanguage());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ImageView) findViewById(ViewIds.languageLogo)).setImageResource(-1);

                // Switch background row based on selected language.
                if (GamePreferences.getLanguage().equals("en")) {
                    findViewById(ViewIds.groupButton).setBackgroundResource(ResourceIds.groupButtonEn);
                    findViewById(ViewIds.declareButton).setBackgroundResource(ResourceIds.declareButtonEn);
                    findViewById(ViewIds.discardButton).setBackgroundResource(ResourceIds.discardButtonEn);
                    findViewById(ViewIds.dropButton).setBackgroundResource(ResourceIds.dropButtonEn);
                    findViewById(ViewIds.sortButton).setBackgroundResource(ResourceIds.sortButtonEn);
                    ((ImageView) findViewById(ViewIds.languageLogo)).setImageResource(ResourceIds.languageLogoEn);
                } else if (GamePreferences.getLanguage().equals("guj")) {
                    findViewById(ViewIds.groupButton).setBackgroundResource(ResourceIds.groupButtonGuj);
                    findViewById(ViewIds.declareButton).setBackgroundResource(ResourceIds.declareButtonGuj);
                    findViewById(ViewIds.discardButton).setBackgroundResource(ResourceIds.discardButtonGuj);
                    findViewById(ViewIds.dropButton).setBackgroundResource(ResourceIds.dropButtonGuj);
                    findViewById(ViewIds.sortButton).setBackgroundResource(ResourceIds.sortButtonGuj);
                    ((ImageView) findViewById(ViewIds.languageLogo)).setImageResource(ResourceIds.languageLogoGuj);
                } else if (GamePreferences.getLanguage().equals("hin")) {
                    findViewById(ViewIds.groupButton).setBackgroundResource(ResourceIds.groupButtonHin);
                    findViewById(ViewIds.declareButton).setBackgroundResource(ResourceIds.declareButtonHin);
                    findViewById(ViewIds.discardButton).setBackgroundResource(ResourceIds.discardButtonHin);
                    findViewById(ViewIds.dropButton).setBackgroundResource(ResourceIds.dropButtonHin);
                    findViewById(ViewIds.sortButton).setBackgroundResource(ResourceIds.sortButtonHin);
                    ((ImageView) findViewById(ViewIds.languageLogo)).setImageResource(ResourceIds.languageLogoHin);
                } else if (GamePreferences.getLanguage().equals("mar")) {
                    // "mar" reuses the Hindi assets, except for the discard button.
                    findViewById(ViewIds.groupButton).setBackgroundResource(ResourceIds.groupButtonHin);
                    findViewById(ViewIds.declareButton).setBackgroundResource(ResourceIds.declareButtonHin);
                    findViewById(ViewIds.discardButton).setBackgroundResource(ResourceIds.discardButtonMar);
                    findViewById(ViewIds.dropButton).setBackgroundResource(ResourceIds.dropButtonHin);
                    findViewById(ViewIds.sortButton).setBackgroundResource(ResourceIds.sortButtonHin);
                    ((ImageView) findViewById(ViewIds.languageLogo)).setImageResource(ResourceIds.languageLogoHin);
                }
            }
        });

    }

    public Bitmap buildScoreBitmap(String amountText) {
        Bitmap renderedScore = null;
        ArrayList characters = new ArrayList();
        int[] glyphSet = DigitGlyphs.glyphs;
        // An empty string returns null, and callers must handle that. A failure in createBitmap
        // also leaves the result null.
        if (!amountText.equals("")) {
            // negative amounts are drawn with the alternate glyph set
            if (amountText.charAt(0) == '-') {
                glyphSet = DigitGlyphs.negativeGlyphs;
            }
            for (char ch : amountText.toCharArray()) {
                // A character not in DigitGlyphs.symbols falls back to glyph index 0.
                int glyphIndex = 0;
                for (int j = 0; j < DigitGlyphs.symbols.length; j++) {
                    if (ch == DigitGlyphs.symbols[j]) {
                        glyphIndex = j;
                        break;
                    }
                }
                characters.add(scaleToFit(BitmapFactory.decodeResource(getResources(), glyphSet[glyphIndex]), UiUtils.scaleWidth(12), UiUtils.scaleHeight(16)));
            }
            int totalWidth = 0;
            int totalHeight = 0;
            for (int i = 0; i < characters.size(); i++) {
                // The width reserves scaleHeight(4) per glyph, but drawing advances only 3 px per
                // glyph. Any extra shows as trailing space.
                totalWidth += ((Bitmap) characters.get(i)).getWidth() + UiUtils.scaleHeight(4);
                // Height is taken from the last glyph plus padding, not the tallest. This relies
                // on all glyphs being scaled to the same size.
                totalHeight = ((Bitmap) characters.get(i)).getHeight() + UiUtils.scaleHeight(15);
            }
            try {
                renderedScore = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
                Canvas scoreCanvas = new Canvas(renderedScore);
                int offsetX = 0;
                for (int idx = 0; idx < characters.size(); idx++) {
                    scoreCanvas.drawBitmap((Bitmap) characters.get(idx), offsetX, 0.0f, null);
                    offsetX += ((Bitmap) characters.get(idx)).getWidth()+3;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return renderedScore;
    }

    public void recalculateSeatScores() {
        int accumulated = 0;
        int slot = 0;
        for (int indexA = 0; indexA < playerHands.size(); indexA++) {
            boolean matched = false;
            Iterator<Integer> iter = roundState.winners.iterator();
            while (iter.hasNext()) {
                if (indexA == iter.next()) {
                    matched = true;
                    break;
                }
            }
            // In NORMAL mode the pool is summed from the losing seats. In every other mode it is
            // summed from the winning seats themselves. Either way, each winner receives pool /
            // getDeckSize().
            if (gameType == GameMode.NORMAL) {
                if (!matched) {
                    slot = ((PlayerSeat) playerHands.get(indexA)).calculateTotalScore();
                } else {
                    continue;
                }
            } else {
                if (matched) {
                    slot = ((PlayerSeat) playerHands.get(indexA)).calculateTotalScore();
                } else {
                    continue;
                }
            }
            accumulated += slot;
        }
        // This is read once, outside the loop. A zero value throws ArithmeticException before any
        // winner is updated.
        int sizeLimit = getDeckSize();
        for (Integer indexB: (ArrayList<Integer>) roundState.winners) {
            ((PlayerSeat) playerHands.get(indexB)).totalScorePoints = accumulated / sizeLimit;
            ((PlayerSeat) playerHands.get(indexB)).getLastScoreEntry().setTotalPoints(((PlayerSeat) playerHands.get(indexB)).totalScorePoints);
        }
    }


    private int countValuableCards(ArrayList cards, int largestMeldSize) {
        ArrayList<Card> remainingCards = new ArrayList<Card>();
        Log.d("ValueableChoosFromThrow","<--------------- ValueableChoosFromThrow --------------->");
        Log.d("ValueableChoosFromThrow","cards : "+cards.toString());
        remainingCards.addAll(cards);
        ArrayList<Card> valuableCards=new ArrayList<>();
        // Melds are taken from a working copy. Cards used by a meld are removed from
        // remainingCards, so the caller's list is not changed.
        HashMap<Integer, ArrayList<ArrayList<Card>>> meldGroupMap = MeldFinder.getPossibleMelds(remainingCards, largestMeldSize);
        Log.d("ValueableChoosFromThrow","Card3Hash : "+meldGroupMap.toString());
        // A card that appears in several melds is added once per meld. The count can therefore
        // exceed the number of distinct cards.
        for (int rankKey : meldGroupMap.keySet()) {
            ArrayList<ArrayList<Card>> bestCombos = meldGroupMap.get(rankKey);
            for (ArrayList<Card> oneMeld : bestCombos) {
                if (oneMeld!=null&&oneMeld.size()>0) {
                    valuableCards.addAll(oneMeld);
                    remainingCards.removeAll(oneMeld);
                }
            }
        }
        Log.d("ValueableChoosFromThrow","Card#Hash remove : cardlist-->"+remainingCards);
        Log.d("ValueableChoosFromThrow","ValuableCards.size(): "+valuableCards.size());
        Log.d("ValueableChoosFromThrow","<*********************************************************>");
        Log.d("ValueableChoosFromThrow","<*********************************************************>");
        meldGroupMap.clear();
        return valuableCards.size();
    }

    private int scoreSeat(int _seatIndex) {
        ScoreCardData cardScoreData =((PlayerSeat) getInstance().playerHands.get(_seatIndex)).getLastScoreEntry();
        // A seat without a first life scores getDefaultMeldSize(). Only a seat with one has its
        // melds scored through computeMeldScore.
        int points = cardScoreData.isHaveFirstLife() ? computeMeldScore(cardScoreData) : getDefaultMeldSize();
        ((PlayerSeat) getInstance().playerHands.get(_seatIndex)).getLastScoreEntry().setPoints(false,points);
        return points;
    }

    @Override
    public void runGarbageCollection() {
        // These calls are only requests. The runtime may ignore them, and freeMemory() only reads
        // a value.
        System.runFinalization();
        Runtime.getRuntime().freeMemory();
        System.gc();
    }


    /**
     * The longer side is fitted to its bound, and the other side is scaled to keep the aspect
     * ratio. For example, a 40x20 image in 12x16 becomes 12x6. A square image is stretched to both
     * bounds.
     */
    public Bitmap scaleToFit(Bitmap image, int parentWidth, int parentHeight) {
        float ratio;
        int imageX = image.getWidth();
        int imageY = image.getHeight();
        Log.v("Pictures", "Width and height are " + imageX + "--" + imageY);
        if (imageX > imageY) {
            ratio = ((float) imageX) / ((float) parentWidth);
            parentHeight = (int) (((float) imageY) / ratio);
        } else if (imageY > imageX) {
            ratio = ((float) imageY) / ((float) parentHeight);
            parentWidth = (int) (((float) imageX) / ratio);
        }
        Log.v("Pictures", "after scaling Width and height are " + parentWidth + "--" + parentHeight);
        return Bitmap.createScaledBitmap(image, parentWidth, parentHeight, true);
    }

    /**
     * All dots are reset and the level is saved, whatever its value. Only levels 0 to 3 light a
     * dot and change the badge; any other level leaves every dot off.
     */
    void selectLevelIndicator(int level, ImageView[] indicators) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setImageResource(ResourceIds.levelDotOff);
        }
        GamePreferences.setPlayerLevel(level);
        if (level == 0) {
            indicators[level].setImageResource(ResourceIds.levelDotOn);
            ((ImageView) findViewById(ViewIds.levelImage)).setImageResource(ResourceIds.levelBadgeZero);
        } else if (level == 1) {
            indicators[level].setImageResource(ResourceIds.levelDotOn);
            ((ImageView) findViewById(ViewIds.levelImage)).setImageResource(ResourceIds.levelBadgeOne);
        } else if (level == 2) {
            indicators[level].setImageResource(ResourceIds.levelDotOn);
            ((ImageView) findViewById(ViewIds.levelImage)).setImageResource(ResourceIds.levelBadgeTwo);
        } else if (level == 3) {
            indicators[level].setImageResource(ResourceIds.levelDotOn);
            ((ImageView) findViewById(ViewIds.levelImage)).setImageResource(ResourceIds.levelBadgeThree);
        }
    }
}
