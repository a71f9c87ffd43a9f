package com.dorlario.indianrummy;

import app.ads.AdShowCallback;
import cards.Card;
import cards.Card2;
import cards.CardDealer;
import cards.CardEntry;
import cards.GameConstants;
import app.common.BitmapUtils;
import app.common.BoardListener;
import common.ModeConstants;
import app.common.PlayerState;
import app.common.SoundManager;
import app.common.UiUtils;
import compat.CutoutModeHelper;
import app.resources.AnimRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.reward.ActionCallback;
import app.reward.PromoDialog2;
import app.reward.ResultListener;
import app.reward.RewardDialog;
import schedule.Scheduler;
import sizes.CardSizes;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.Calendar;

import utility.GamePreferences;
import utility.RoundedImageView;

public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {

    public static int gameVariant = 1;
    public static long gameBet;
    public static int bottomSeat;
    public static int fulliMeldCount = 0;
    public static int charkatMeldCount = 0;
    public static int fulliExtraCount = 0;
    public static int charkatExtraCount = 0;
    public static int ownPlayCount = 0;
    public static int droppedCount = 0;
    public static int currentWinnerIndex = 0;
    public static int dropCount = 0;
    public static long chipBalance;
    public static int playerCount = 4;
    public static boolean canDeclare = false;
    private static ArrayList playedCards = new ArrayList();
    public static int firstRoundWins;
    public static int fourthRoundWins;
    public static int fifthRoundWins;
    public static int eighthRoundWins;
    public int gameState = 0;
    public String gameMode = ModeConstants.DEFAULT_MODE;
    RoundedImageView avatarImage;
    Button declareButton;
    CardDealer labelK;
    TextView balanceText;
    FrameLayout discardLayout;
    Button dropButton;
    TextView handCountText;
    ImageView closeButton;
    Dialog exitDialog;
    LinearLayout actionLayout;
    PromoDialog2 cardBitmapCache;
    RewardDialog gameDialog;
    BoardListener bottomPlayerInfo;
    BoardListener deckPileTwo;
    BoardListener deckPileThree;
    BoardListener deckPileFour;
    BoardListener bottomLottie;
    PlayerState bottomOverlayLottie;
    BoardListener deckPileSix;
    View.OnTouchListener cardTouchListener;
    PlayerState handView;
    PlayerState discardSound;
    PlayerState dropOverlayLottie;
    PlayerState meldPileOne;
    PlayerState dealSound;
    MindiPlaying gameRef;
    int lastPageIndex;
    PageChangeListener pageListener;
    TextView bottomText;
    float cardScaleX;
    float cardScaleY;
    Vibrator vibrator;
    private long lastClickTime;
    TextView bottomScoreText2;
    RoundedImageView avatarImage2;
    Button declareButton2;
    ViewPager cardPager;
    Animation shakeAnimation;
    Animation shakeAnimation2;
    TextView messageText;
    FrameLayout cardLayer;
    TextView bottomScoreText;
    Button bottomButton;
    RoundedImageView avatarView1;
    Button actionButton;
    ConstraintLayout rootLayout;
    ArrayList historyList;
    private int currentTurn;
    Scheduler uiHandler;
    CountDownTimer turnTimer;
    int turnIndex;

    ImageView tableImage;

    private final int baseWidth;
    private final int baseHeight;
    ArrayList topCards;
    ArrayList bottomCards;
    ArrayList openCards;
    ArrayList groupMCards;
    ArrayList groupNCards;
    ArrayList fourthSeatCards;
    ArrayList discardCards2;
    ArrayList drawPileCards;
    ArrayList extraCards;
    ArrayList bottomPlayerNames;

    float[] bottomYs;
    float[] bottomXs;
    float[] cardRotations;
    String trumpSuit;
    int cardHeight3;
    int cardWidth2;
    Animation fadeInAnimation;
    boolean isSeatLocked;
    boolean allowOpenDeclare;
    ArrayList pendingAnimations;
    boolean handInProgress;
    String currentCardString;
    String lastCardTag;
    int[] positions;
    int seatRight;
    int seatLeft;
    int seatTopRight;
    int rightSeat;
    int leftSeat;

    final int boardSeat;
    int meldSize;
    int seatNumber;

    @Override
    public void onClick(View view) {
        // Any tap within 600 ms of the previous accepted tap is ignored. Only accepted taps update
        // lastClickTime, so a burst of taps can't extend the lockout.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 600) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        if (view == declareButton2) {
            // Most actions are blocked while rootLayout is visible (0 equals View.VISIBLE), so the
            // overlay has to be closed first.
            if (rootLayout.getVisibility() == 0) {
                return;
            }
            SoundManager.getInstance(this).play(SoundManager.CLICK);


        } else if (view == bottomScoreText) {
            if (rootLayout.getVisibility() == 0) {
                return;
            }
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            setupLayoutSizes();
            showSortOptions();


        } else if (view == actionLayout) {
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            ResultListener creditListener = new ResultListener() {
                @Override
                public void onResult(int coins, boolean freeCoins) {
                    if (!freeCoins) {
                        GamePreferences.appConfig.showAd(new AdShowCallback() {
                            @Override
                            public void onClosed(boolean status) {
                                super.onClosed(status);
                            }
                        });
                    }
                    // Credits are applied to the bottom seat before the level counter advances.
                    // The counter cycles 0, 1, 2, 3 and then wraps back to 0.
                    dealSeat(bottomSeat, true, coins, false, true);
                    if (GamePreferences.getLevel() == 3) {
                        GamePreferences.setLevel(0);
                    } else {
                        GamePreferences.setLevel(GamePreferences.getLevel() + 1);
                    }

                }
            };

            ActionCallback dialogDismissCallback = new ActionCallback() {
                @Override
                public void onAction() {
                }
            };
            gameDialog = new RewardDialog(this).setSlotListeners(creditListener).setCloseListener(dialogDismissCallback).show();

        } else if (view == discardLayout) {
            if (rootLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            Intent profileIntent = new Intent(this, UserProfile.class);
            profileIntent.putExtra("isFromPlaying", true);
            startActivity(profileIntent);
            overridePendingTransition(AnimRes.profileEnter, 0);



        } else if (view == closeButton) {
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            setTimersPaused(false);
            fadeOutC4Overlay();

        } else if (view == dropButton) {
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            int pageIndex = cardPager.getCurrentItem();
            // Paging stops at the first page, so the index never goes below zero.
            if (pageIndex != 0) {
                cardPager.setCurrentItem(pageIndex - 1);
            }

        } else if (view == bottomButton) {
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            int pageIndex2 = cardPager.getCurrentItem();
            // Paging stops at the adapter's last page, so the index never goes past count - 1.
            if (pageIndex2 != cardPager.getAdapter().getCount() - 1) {
                cardPager.setCurrentItem(pageIndex2 + 1);
            }

        } else if (view == findViewById(ResourceIds2.resetButton)) {
            if (rootLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            resetBoard();
        } else if (view == findViewById(ResourceIds2.historyButton)) {
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            // With an empty history the timers keep running and only a toast is shown. Otherwise
            // the timers are paused and the pager jumps to the newest entry.
            if (cardPager.getAdapter().getCount() > 0) {
                setTimersPaused(true);
                showInfoPanel();
                cardPager.setCurrentItem(cardPager.getAdapter().getCount() - 1);
            } else {
                Toast.makeText(this, "NO HISTORY", Toast.LENGTH_SHORT).show();
            }

        } else if (view == findViewById(ResourceIds2.coinMarketButton)) {
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            openCoinMarket(true, false);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restart check comes first. If it returns true, none of the setup below runs,
        // including setContentView.
        if (restartIfPidChanged()) {
            return;
        }

        setContentView(ResourceIdsSecondary.mindiPlayingLayout);
        gameState = GameConstants.STATE_INIT;
        this.gameRef = this;
        // Flag 128 is FLAG_KEEP_SCREEN_ON, which keeps the display awake during play.
        getWindow().addFlags(128);
        // Missing extras fall back to 4 players, deck 1 and a 100 bet. GameMode has no default and
        // can be null.
        playerCount = getIntent().getIntExtra("GamePlayer", 4);
        gameVariant = getIntent().getIntExtra("GameDeck", 1);
        gameMode = getIntent().getStringExtra("GameMode");
        gameBet = getIntent().getLongExtra("GameBet", 100);
        clearSelection();
        MindiPlaying.chipBalance = GamePreferences.getDurationLimit();
        SoundManager.getInstance(this).load();
        MyBaseClassActivity.gameFinished = true;
        setupBackgroundImage();

        // card width follows the scaled card height
        this.cardHeight3 = (int) UiUtils.scaleToScreen(CardSizes.baseCardHeight);
        // Width is height × 0.7233. For example, a 200 px card height gives a width of 144 px.
        this.cardWidth2 = (int) ((float) cardHeight3 * 0.7233F);

        initViews();

        // These counters are static, so they would carry over from a previous game if they weren't
        // reset on every create.
        firstRoundWins = 0;
        fulliMeldCount = 0;
        charkatMeldCount = 0;
        fourthRoundWins = 0;
        fifthRoundWins = 0;
        fulliExtraCount = 0;
        charkatExtraCount = 0;
        eighthRoundWins = 0;
        ownPlayCount = 0;
        droppedCount = 0;
        currentWinnerIndex = 0;
        dropCount = 0;
        setTouchEnabled(false);
        // A fresh list replaces the static played-card list, so cards from a previous activity
        // instance aren't kept.
        playedCards = null;
        playedCards = new ArrayList();
        playedCards.clear();
        Scheduler scheduler = this.uiHandler;
        if (scheduler != null) {
            // Settlement is scheduled only if uiHandler already exists. This method never assigns
            // it, so the call depends on earlier initialisation.
            scheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    settleRound();
                }
            }, 1000);
        }
        // A zero stored balance leaves the current card theme unchanged.
        if (GamePreferences.getCoinBalance() != 0) {
            GamePreferences.setCardTheme(UiUtils.getThemeForBalance(GamePreferences.getCoinBalance()));
        }
        gameDialog = new RewardDialog(this);
        setupLayoutSizes();
        findViewById(ResourceIds2.rightThemePanel).setVisibility(View.GONE);
        findViewById(ResourceIds2.leftThemePanel).setVisibility(View.GONE);
        Home_Screen.sessionWinnings=0;

    }

    @Override
    protected void onPause() {
        super.onPause();
        setTimersPaused(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (restartIfPidChanged()) {
            return;
        }

        hideSystemUi();

        setupBackgroundImage();
        this.gameRef = this;


        SoundManager.getInstance(this).load();
        MyBaseClassActivity.gameFinished = true;
        this.handCountText.setText(GamePreferences.getNickname());
        this.balanceText.setText(String.format("%s", UiUtils.formatCoins(GamePreferences.getDurationLimit(), false)));
        BitmapUtils.loadPreferenceImage(this, this.avatarImage);
        // The pager and its adapter are rebuilt on every resume, so the history view reflects
        // historyList after returning from another screen.
        this.cardPager = findViewById(ResourceIds2.historyPager);
        this.pageListener = new PageChangeListener();
        this.cardPager.setOnPageChangeListener(pageListener);
        this.cardPager.setAdapter(new CardPagerAdapter(this));
        setTimersPaused(false);
        Scheduler scheduler = this.uiHandler;
        if (scheduler != null) {
            // The 500 ms delay lets the layout measure itself before the cards and panels are
            // positioned.
            scheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // All panel sizes scale from a 92 px base. For example, size 92 gives a width
                    // of 125, a right margin of 175 and a top margin of 50. The left panel mirrors
                    // these, with its left margin taken from the right panel's right margin.
                    int size = UiUtils.scaleToScreen(92);
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.rightThemePanel).getLayoutParams();
                    layoutParams2.width = size * 125 / 92;
                    layoutParams2.height = size;
                    layoutParams2.rightMargin = size * 175 / 92;
                    layoutParams2.topMargin = size * 50 / 92;
                    layoutParams2.gravity=Gravity.CENTER;
                    FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.leftThemePanel).getLayoutParams();
                    layoutParams3.width = layoutParams2.width;
                    layoutParams3.height = layoutParams2.height;
                    layoutParams3.leftMargin = layoutParams2.rightMargin;
                    layoutParams3.topMargin = layoutParams2.topMargin;
                    layoutParams3.gravity=Gravity.CENTER;

                    repositionPlayedCards();
                    arrangeBottomCards(0);
                    layoutViews();
                    if (isSeatLocked) {
                        updateCardTouchState();
                    }

                }
            }, 500);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        Calendar cal = Calendar.getInstance();
        // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. MONTH is zero-based, so
        // January is stored as 0.
        GamePreferences.setTurnTimer(cal.get(5));
        GamePreferences.setGameLevel(cal.get(2));
        GamePreferences.setPlayerXp(cal.get(1));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds1);

    }


    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
        runGarbageCollection();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        int i = Build.VERSION.SDK_INT;
        if (z) {
            // 5894 combines the immersive-sticky, fullscreen and hide-navigation system UI flags,
            // and it's reapplied every time focus returns.
            getWindow().getDecorView().setSystemUiVisibility(5894);
            if (i >= 28) {
                // Cutout mode 2 lets content extend into the display cutout. It requires API 28 or
                // later.
                CutoutModeHelper.setCutoutMode(getWindow().getAttributes(), 2);
            }
        }
    }

    public void addHistoryPage(int round2, ArrayList arrayList, String tag) {
        CardEntry cardHistoryItem = new CardEntry();

        ArrayList<Card2> cardList = new ArrayList<>();

        cardList.addAll(arrayList);

        // Rank and suit come from the first card, so the list must not be empty or get(0) throws.
        cardHistoryItem.setRank(((Card2) arrayList.get(0)).getRank());
        cardHistoryItem.setSuit(((Card2) arrayList.get(0)).getSuit());
        cardHistoryItem.setCards(cardList);
        // The last-card tag is recorded only when trumpSuit is non-empty. trumpSuit must not be
        // null.
        if (!this.trumpSuit.equals("")) {
            cardHistoryItem.setLastCard(this.lastCardTag);
        }
        cardHistoryItem.setRound(round2);
        cardHistoryItem.setTitle(tag);
        this.historyList.add(cardHistoryItem);
        this.cardPager = findViewById(ResourceIds2.historyPager);
        // A missing adapter or a failed refresh is logged, and the entry stays in historyList.
        try {
            this.cardPager.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setSelectedAvatar(int selectedIndex, ImageView[] tabViews) {
        // Every tab is reset to unselected first. An index outside 0–3 leaves all tabs unselected,
        // but the level is still saved.
        for (int a = 0; a < tabViews.length; a++) {
            tabViews[a].setImageResource(ResourceIds.tabUnselected);
        }
        GamePreferences.setPlayerLevel(selectedIndex);

        if (selectedIndex == 0) {
            tabViews[selectedIndex].setImageResource(ResourceIds.tabSelected);
            ImageView cardsImage = findViewById(ResourceIds2.themePreview);
            cardsImage.setImageResource(ResourceIds.themePreviewOne);
            FrameLayout cardsLayout4 = findViewById(ResourceIds2.leftThemePanel);
            cardsLayout4.setBackgroundResource(ResourceIds.themeBackgroundOne);
            FrameLayout cardsLayout2 = findViewById(ResourceIds2.rightThemePanel);
            cardsLayout2.setBackgroundResource(ResourceIds.themeBackgroundOne);

        } else if (selectedIndex == 1) {
            tabViews[selectedIndex].setImageResource(ResourceIds.tabSelected);
            ImageView cardsImage = findViewById(ResourceIds2.themePreview);
            cardsImage.setImageResource(ResourceIds.themePreviewTwo);
            FrameLayout cardsLayout4 = findViewById(ResourceIds2.leftThemePanel);
            cardsLayout4.setBackgroundResource(ResourceIds.themeBackgroundTwo);
            FrameLayout cardsLayout2 = findViewById(ResourceIds2.rightThemePanel);
            cardsLayout2.setBackgroundResource(ResourceIds.themeBackgroundTwo);

        } else if (selectedIndex == 2) {
            tabViews[selectedIndex].setImageResource(ResourceIds.tabSelected);
            ImageView cardsImage = findViewById(ResourceIds2.themePreview);
            cardsImage.setImageResource(ResourceIds.themePreviewThree);
            FrameLayout cardsLayout4 = findViewById(ResourceIds2.leftThemePanel);
            cardsLayout4.setBackgroundResource(ResourceIds.themeBackgroundThree);
            FrameLayout cardsLayout2 = findViewById(ResourceIds2.rightThemePanel);
            cardsLayout2.setBackgroundResource(ResourceIds.themeBackgroundThree);

        } else if (selectedIndex == 3) {
            tabViews[selectedIndex].setImageResource(ResourceIds.tabSelected);
            ImageView cardsImage = findViewById(ResourceIds2.themePreview);
            cardsImage.setImageResource(ResourceIds.themePreviewFour);
            FrameLayout cardsLayout4 = findViewById(ResourceIds2.leftThemePanel);
            cardsLayout4.setBackgroundResource(ResourceIds.themeBackgroundFour);
            FrameLayout cardsLayout2 = findViewById(ResourceIds2.rightThemePanel);
            cardsLayout2.setBackgroundResource(ResourceIds.themeBackgroundFour);
        }
    }


    public Boolean containsRankAtLeast(Card card, ArrayList cards) {
        for (int a = 0; a < cards.size(); a++) {
            // Returns true as soon as any card's rank is at least the given card's rank. An empty
            // list returns false.
            if (((Card) cards.get(a)).getRank() >= card.getRank()) {
                return true;
            }
        }
        return false;
    }

    public void clearSelection() {
        if (this.bottomPlayerInfo != null) {
            bottomPlayerInfo.release();
        }
        if (this.deckPileTwo != null) {
            deckPileTwo.release();
        }
        if (this.deckPileThree != null) {
            deckPileThree.release();
        }
        if (this.deckPileFour != null) {
            deckPileFour.release();
        }
        if (this.bottomLottie != null) {
            bottomLottie.release();
        }
        if (this.deckPileSix != null) {
            deckPileSix.release();
        }
    }

    public void disposeSecondPiles() {
        if (this.meldPileOne != null) {
            this.meldPileOne.stop();
        }
        if (this.handView != null) {
            this.handView.stop();
        }
        if (this.discardSound != null) {
            this.discardSound.stop();
        }
        if (this.bottomOverlayLottie != null) {
            this.bottomOverlayLottie.stop();
        }
        if (this.dealSound != null) {
            this.dealSound.stop();
        }
        if (this.dropOverlayLottie != null) {
            this.dropOverlayLottie.stop();
        }
    }

    /**
     * Tries in order: the lowest card in the suit that findSuitForOtherSeat names ("k", "c", "f"
     * or "l"), provided it holds a non-ten rank; then the rank-based discard; then a card from
     * arrayList6 that is also in arrayList5 and can complete a group; and finally the rank-based
     * discard again, with a null key.
     */
    public Card chooseBestCard(int i, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4, ArrayList arrayList5, ArrayList arrayList6) {
        String sourceSuit = findSuitForOtherSeat(i);
        if (sourceSuit != null) {
            if (sourceSuit.equals("k")) {
                if (arrayList.size() > 0 && hasNonTenRank(arrayList)) {
                    Log.d("msg_1", "" + lowestCard(arrayList));
                    return lowestCard(arrayList);
                }
            } else if (sourceSuit.equals("c")) {
                if (arrayList2.size() > 0 && hasNonTenRank(arrayList2)) {
                    Log.d("msg_2", "" + lowestCard(arrayList2));
                    return lowestCard(arrayList2);
                }
            } else if (sourceSuit.equals("f")) {
                if (arrayList3.size() > 0 && hasNonTenRank(arrayList3)) {
                    Log.d("msg_3", "" + lowestCard(arrayList3));
                    return lowestCard(arrayList3);
                }
            } else if (sourceSuit.equals("l") && arrayList4.size() > 0 && hasNonTenRank(arrayList4)) {
                Log.d("msg_4", "" + lowestCard(arrayList4));
                return lowestCard(arrayList4);
            }
        }

        String rankKey = findRankForSeat(i);
        if (rankKey != null) {
            Log.d("msg_5", "" + chooseDiscardCard(arrayList4, arrayList2, arrayList3, arrayList, rankKey, arrayList5));
            return chooseDiscardCard(arrayList4, arrayList2, arrayList3, arrayList, rankKey, arrayList5);
        }
        for (int s = 0; s < arrayList6.size(); s++) {
            if (Card.containsCard(arrayList5, (Card) arrayList6.get(s)) && canCompleteGroup((Card) arrayList6.get(s), arrayList5)) {
                Log.d("msg_6", "" + arrayList5.get(indexOfCard2((Card) arrayList6.get(s), arrayList5)));
                return (Card) arrayList5.get(indexOfCard2((Card) arrayList6.get(s), arrayList5));
            }
        }
        Log.d("msg_7", "" + chooseDiscardCard(arrayList4, arrayList2, arrayList3, arrayList, rankKey, arrayList5));

        return chooseDiscardCard(arrayList4, arrayList2, arrayList3, arrayList, rankKey, arrayList5);
    }

    /**
     * A card is added once for every matching entry in the suit list, so duplicate suits in that
     * list produce duplicate cards.
     */
    public ArrayList filterCardsBySuit(ArrayList arrayList, ArrayList arrayList2) {
        ArrayList<Card> arrayList3 = new ArrayList<>();
        for (int a = 0; a < arrayList.size(); a++) {
            Log.d("userCard", "" + ((Card) arrayList.get(a)).getSuit());
            for (int b = 0; b < arrayList2.size(); b++) {
                Log.d("UserKapat", "" + ((String) arrayList2.get(b)));
                if (((Card) arrayList.get(a)).getSuit().equals(arrayList2.get(b))) {
                    arrayList3.add((Card) arrayList.get(a));
                    Log.d("UserKapat", "" + ((Card) arrayList.get(a)));
                }
            }
        }
        Log.d("tempCardList", "" + arrayList3);

        return arrayList3;
    }

    public Boolean containsString(String str, ArrayList arrayList) {
        for (int a = 0; a < arrayList.size(); a++) {
            if (((String) arrayList.get(a)).equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true on the first equal pair. If either list is empty, it returns false.
     */
    public Boolean anyStringMatch(ArrayList arrayList, ArrayList arrayList2) {
        for (int a = 0; a < arrayList.size(); a++) {
            for (int b = 0; b < arrayList2.size(); b++) {
                if (((String) arrayList.get(a)).equals(arrayList2.get(b))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void endRound(boolean winLose) {
        // Skips the dealCards(true) call only when currentWinnerIndex plus ownPlayCount is exactly
        // 13; any other total, higher or lower, triggers it before the round is torn down.
        if (currentWinnerIndex + ownPlayCount != 13) {
            dealCards(true);
        }
        // Pending animations are cleared and the click listeners are detached before payouts, so
        // no queued move or tap can act on the finished round.
        this.pendingAnimations.clear();

        this.actionButton.setOnClickListener(null);
        this.declareButton.setOnClickListener(null);
        this.bottomScoreText.setOnClickListener(null);

        discardLayout.setOnClickListener(null);
        if (rootLayout.getVisibility() == View.VISIBLE) {
            rootLayout.setVisibility(View.GONE);
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        setTimersPaused(false);
        this.gameState = GameConstants.STATE_ROUND_END;
        // The history list is cleared here, so the history pager adapter shows nothing until
        // addHistoryPage adds a new page.
        this.historyList.clear();
        this.currentCardString = "";

        this.handInProgress = false;

        // The pot is the bet times the seat count, so a 100 bet at four seats gives 400. Each
        // winner's share is half of this at four seats and a third at three or more.
        long totalPot = gameBet * playerCount;


        float currentVolume = GamePreferences.getSoundVolume();

        if (winLose) {
            playResultSound(true);

            if (playerCount == 4) {
                this.meldPileOne.start();
                this.handView.start();
                SoundManager.getInstance(this).play(SoundManager.SHUFFLE);
                if (canDeclare) {
                    // With canDeclare set, each winning seat gets half the pot plus one more bet.
                    // For example, 400 / 2 + 100 = 300, and each losing seat is charged the bet on
                    // top.
                    long payout = (totalPot / 2) + gameBet;
                    Home_Screen.sessionWinnings += payout;

                    chargeSeat(bottomSeat, true, payout, false);
                    chargeSeat(seatRight, true, payout, false);
                    chargeSeat(leftSeat, false, gameBet, false);
                    chargeSeat(rightSeat, false, gameBet, false);

                } else {

                    // Long division truncates, so an odd pot loses its remainder here. For
                    // example, a pot of 301 pays 150 to each of the two winners.
                    long payout = totalPot / 2;
                    Home_Screen.sessionWinnings += payout;

                    chargeSeat(bottomSeat, true, payout, false);
                    chargeSeat(seatRight, true, payout, false);

                }

                // The best score is compared against the base share only, without the declare
                // bonus, so a 300 payout still records 200.
                if (GamePreferences.getBestScore() < (totalPot / 2)) {
                    GamePreferences.updateBestScore(((totalPot / 2)));
                }

            } else {
                this.meldPileOne.start();
                this.discardSound.start();
                this.dealSound.start();
                SoundManager.getInstance(this).play(SoundManager.SHUFFLE);

                if (canDeclare) {
                    // At three-seat shares, a 600 pot with a 100 bet gives 600 / 3 + 100 = 300 to
                    // each winning seat.
                    long payout = (totalPot / 3) + gameBet;
                    Home_Screen.sessionWinnings += payout;

                    chargeSeat(bottomSeat, true, payout, false);
                    chargeSeat(leftSeat, true, payout, false);
                    chargeSeat(rightSeat, true, payout, false);

                    chargeSeat(seatLeft, false, gameBet, false);
                    chargeSeat(seatTopRight, false, gameBet, false);
                    chargeSeat(seatRight, false, gameBet, false);

                } else {

                    // A pot that isn't divisible by three is truncated. For example, 400 / 3 =
                    // 133, and the leftover chip is never paid out.
                    long payout = totalPot / 3;
                    Home_Screen.sessionWinnings += payout;

                    chargeSeat(bottomSeat, true, payout, false);
                    chargeSeat(leftSeat, true, payout, false);
                    chargeSeat(rightSeat, true, payout, false);

                }

                if (GamePreferences.getBestScore() < (totalPot / 3)) {
                    GamePreferences.updateBestScore(((totalPot / 3)));
                }

            }

            // Raises the stored session maximum only when the current balance exceeds it. A lower
            // balance never reduces it.
            if (GamePreferences.getDurationLimit() > GamePreferences.getSessionTimeout()) {
                GamePreferences.setSessionTimeout((GamePreferences.getDurationLimit()));
            }

            GamePreferences.setDrawCount(GamePreferences.getDrawCount() + 1);
            // A win awards the volume milestone with +0.2 over the current volume, and a loss
            // awards it with +0.1.
            GamePreferences.awardVolumeMilestone(currentVolume + .2f);

        } else {
            playResultSound(false);
            if (playerCount == 4) {
                this.discardSound.start();
                this.dealSound.start();
                SoundManager.getInstance(this).play(SoundManager.SHUFFLE);


                if (canDeclare) {
                    long payout = (totalPot / 2) + gameBet;
                    chargeSeat(leftSeat, true, payout, false);
                    chargeSeat(rightSeat, true, payout, false);

                    // Session winnings are reduced only in the canDeclare branch. A plain loss
                    // leaves Home_Screen.sessionWinnings unchanged.
                    Home_Screen.sessionWinnings -= payout;

                    chargeSeat(bottomSeat, false, gameBet, false);
                    chargeSeat(seatRight, false, gameBet, false);
                } else {

                    long payout = totalPot / 2;
                    chargeSeat(leftSeat, true, payout, false);
                    chargeSeat(rightSeat, true, payout, false);

                }

            } else {
                this.bottomOverlayLottie.start();
                this.handView.start();
                this.dropOverlayLottie.start();
                SoundManager.getInstance(this).play(SoundManager.SHUFFLE);

                if (canDeclare) {
                    long payout = (totalPot / 3) + gameBet;
                    chargeSeat(seatLeft, true, payout, false);
                    chargeSeat(seatRight, true, payout, false);
                    chargeSeat(seatTopRight, true, payout, false);

                    Home_Screen.sessionWinnings -= payout;

                    chargeSeat(bottomSeat, false, gameBet, false);
                    chargeSeat(leftSeat, false, gameBet, false);
                    chargeSeat(rightSeat, false, gameBet, false);
                } else {

                    long payout = totalPot / 3;
                    chargeSeat(seatLeft, true, payout, false);
                    chargeSeat(seatRight, true, payout, false);
                    chargeSeat(seatTopRight, true, payout, false);

                }
            }

            GamePreferences.awardVolumeMilestone(currentVolume + .1f);


        }

    }

}
