package com.dorlario.indianrummy;

import app.common.DigitGlyphs;
import app.common.SoundManager;
import app.common.UiUtils;
import resources.AnimRes;
import resources.ResourceIds;
import resources.ResourceIds2;
import resources.ResourceIdsSecondary;
import resources.StringIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import rummy.Card;
import app.rummy.CardSlots;
import app.rummy.PlayerSeatView;
import scheduling.Scheduler;
import app.reward.ActionDialog;
import app.reward.PromoDialog2;
import app.reward.RewardDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Iterator;

import utility.GamePreferences;

public class Card21RummyPlaying extends MyBaseClassActivity implements View.OnClickListener {

    public static Scheduler currentGame;
    public static ArrayList cardGroupViews = new ArrayList();
    private ImageView imagedDiscards;
    private float[] cardPositions;
    private TextView textDisplay1;
    private FrameLayout parentCards;
    AdView mAdView;
    private AdRequest adRequest;
    SoundManager soundManager;
    ImageView TiplImage2;
    TextView textDisplay;
    RewardDialog rewardDialog;
    Animation mAnimation;
    private final boolean isEnabled;
    private long lastClickTime;
    private boolean isAdVisible;
    private final float cardWidth;
    int currentRetakeTurns;
    CardGroups cardGroups;
    boolean isRightAnimation;
    int animationDuration;
    Scheduler handlerForDelays;
    boolean isCardMelded;
    ArrayList allCards;
    String lastMessage;
    String lastMessage2;
    boolean isMeldDeclared;
    boolean isMeldingInProgress;
    private final ArrayList animatedCards;
    private boolean autoPlay;
    private boolean isCardTaken;
    View.OnTouchListener cardTouchListener;
    int counter;
    boolean isAutoPlay;
    private boolean needsJokerFix;
    private ArrayList deck;
    private ArrayList discardCards;
    private boolean isPullingFromDiscard;
    private int myUserIndex;
    private int opponentPlayerIndex;
    private long lastActionTime;
    private ArrayList selectedCards;
    private float cardMoveDuration;
    private Handler timeoutHandler;
    View.OnClickListener cardClickListener;
    private final double scaleFactor;
    private final View.OnClickListener backListener;

    /**
     * Shows the dialog asking to pay {@code UiUtils.timeoutMillis * 50} coins.
     * On confirm the coins are deducted and the players are reset.
     */
    public void showEntryFeeDialog() {
        int CLICK_INTERVAL_MS = 700; // ms between allowed click events

        // The promo dialog is used only when the network is available, isAdsEnabled() is false and
        // promo is enabled in the app config. Every other case falls back to the plain
        // ActionDialog with the same text and actions.
        if (GamePreferences.isNetworkAvailable(UiUtils.activity)
                && !GamePreferences.isAdsEnabled()
                && GamePreferences.appConfig.isPromoEnabled()) {
            // The fee is timeoutMillis * 50 as a long, so the product cannot overflow int. For
            // example, 2000 gives a fee of 100000 coins.
            String title = String.format(getResources().getString(StringIds.entryFeeMessage), UiUtils.formatNumber(UiUtils.timeoutMillis * 50L, false));
            String btnText1 = getResources().getString(StringIds.entryFeeConfirm);
            String btnText2 = getResources().getString(StringIds.entryFeeCancel);
            PromoDialog2 dialog = new PromoDialog2(
                    this, title, btnText1, btnText2, PromoDialog2.MODE_REWARD, false);
            dialog.setFirstButtonListener(
                    new PromoDialog2.OnButtonClickListener() {
                        @Override
                        public void onAction(View v, Dialog d) {
                            // Both buttons share lastClickTime, so a tap within 700 ms of any
                            // earlier accepted tap is ignored. This stops a double tap from
                            // deducting the fee twice.
                            if ((SystemClock.elapsedRealtime() - Card21RummyPlaying.this.lastClickTime) < CLICK_INTERVAL_MS) {
                                return;
                            }
                            Card21RummyPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
                            // On confirm the steps run in this order: flag a reset, deduct the fee
                            // from seat 0 and from decksByPlayer, close the dialog, reset the
                            // players, then leave the game.
                            Home_Screen.resetRequested = true;
                            ((PlayerSeatView) UiUtils.cache.get(0)).deductCoins(UiUtils.timeoutMillis * 50L);
                            Home_Screen.decksByPlayer -= UiUtils.timeoutMillis * 50L;
                            d.cancel();
                            Card21RummyPlaying.this.resetAllPlayers();
                            Card21RummyPlaying.this.leaveGame();
                        }
                    })
                    .setSecondButtonListener(new PromoDialog2.OnButtonClickListener() {
                        @Override
                        public void onAction(View v, Dialog d) {
                            if ((SystemClock.elapsedRealtime() - Card21RummyPlaying.this.lastClickTime) < CLICK_INTERVAL_MS) {
                                return;
                            }
                            Card21RummyPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
                            d.cancel();
                        }
                    });
        } else {
            String title = String.format(getResources().getString(StringIds.entryFeeMessage), UiUtils.formatNumber(UiUtils.timeoutMillis * 50L, false));
            String btnText1 = getResources().getString(StringIds.entryFeeConfirm);
            String btnText2 = getResources().getString(StringIds.entryFeeCancel);
            ActionDialog dialog = new ActionDialog(
                    this, title, btnText1, btnText2, ActionDialog.STYLE_CONFIRM, false);
            dialog.setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {
                @Override
                public void onAction(View v, Dialog d) {
                    if ((SystemClock.elapsedRealtime() - Card21RummyPlaying.this.lastClickTime) < CLICK_INTERVAL_MS) {
                        return;
                    }
                    Card21RummyPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
                    // This is the same confirm sequence as the promo branch. Keep the two branches
                    // in step when either one changes.
                    Home_Screen.resetRequested = true;
                    ((PlayerSeatView) UiUtils.cache.get(0)).deductCoins(UiUtils.timeoutMillis * 50L);
                    Home_Screen.decksByPlayer -= UiUtils.timeoutMillis * 50L;
                    d.cancel();
                    Card21RummyPlaying.this.resetAllPlayers();
                    Card21RummyPlaying.this.leaveGame();
                }
            })
                    .setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View v, Dialog d) {
                            if ((SystemClock.elapsedRealtime() - Card21RummyPlaying.this.lastClickTime) < CLICK_INTERVAL_MS) {
                                return;
                            }
                            Card21RummyPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
                            d.cancel();
                        }
                    });
        }
    }

    /**
     * Returns one x value per card, with count entries. With withFanAngle set, each entry is the
     * hand area's window x plus that card's offset.
     */
    public float[] computeCardPositions(int count, boolean withFanAngle) {
        float[] screenXPositions = new float[count];
        int[] ref = new int[2];
        findViewById(ResourceIds2.handArea).getLocationInWindow(ref);
        ArrayList<Float> xOffsets = computeHandOffsets(count);

        // x positions from the hand offsets, or the same y position for every card
        if (withFanAngle) {
            for (int i2 = 0; i2 < count; i2++) {
                screenXPositions[i2] = ref[0] + xOffsets.get(i2);
            }
        } else {
            // Without the fan angle, every entry holds the same value: the hand area's window y
            // plus a scaled 20.
            for (int i2 = 0; i2 < count; i2++) {
                screenXPositions[i2] = ref[1] + UiUtils.scaleWidth(20);
            }
        }

        return screenXPositions;
    }

    /**
     * A non-temporary message becomes the one the display returns to. A temporary one shows for 2
     * s, then the last non-temporary message comes back, or the display hides if none was ever
     * set.
     */
    public void showMessage(String text, boolean isTemporary) {
        // lastMessage2 must be non-null before the contentEquals check below. Clearing it here
        // means a permanent message is never skipped as a duplicate.
        if (!isTemporary) {
            this.lastMessage = text;
            this.isMeldDeclared = true;
            this.lastMessage2 = "";
        }
        // Repeating the text currently shown does nothing, so it neither vibrates nor queues
        // another 2 s timer.
        if (this.lastMessage2.contentEquals(text)) {
            return;
        }
        this.lastMessage2 = text;
        if (this.textDisplay.getVisibility() != View.VISIBLE) {
            this.textDisplay.setVisibility(View.VISIBLE);
        }
        this.textDisplay.bringToFront();
        ((TextView) findViewById(ResourceIds2.messageText)).setText(text);
        ((TextView) findViewById(ResourceIds2.messageText)).setTypeface(UiUtils.typefaceBold);

        if (isTemporary) {
            // Only temporary messages vibrate, for 200 ms, and only when vibration is enabled and
            // the service exists.
            if (GamePreferences.isVibrationEnabled()) {
                if (getSystemService(Context.VIBRATOR_SERVICE) != null) {
                    ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                }
            }
        }
        if (isTemporary) this.timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Card21RummyPlaying.this.isMeldDeclared) {
                    ((TextView) Card21RummyPlaying.this.findViewById(ResourceIds2.messageText)).setText(Card21RummyPlaying.this.lastMessage);
                    // This clears the duplicate guard, so the same temporary text can be shown
                    // again after it expires.
                    Card21RummyPlaying.this.lastMessage2 = "";

                } else {
                    Card21RummyPlaying.this.hideMessage();
                }
            }
        }, 2000L);
    }

    void updateLanguageImages() {
        // The locale is applied first so the image lookups below match the new language.
        GamePreferences.applyLocale(this, GamePreferences.getLanguage());


        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ((ImageView) findViewById(ResourceIds2.localizedBanner)).setImageResource((-1));

                if (GamePreferences.getLanguage().equals("en")) {
                    ((ImageView) findViewById(ResourceIds2.localizedLabel)).setImageResource(ResourceIds.labelEn);
                    ((ImageView) findViewById(ResourceIds2.localizedTitle)).setImageResource(ResourceIds.titleEn);
                    ((ImageView) findViewById(ResourceIds2.localizedHeader)).setImageResource(ResourceIds.headerEn);
                    ((ImageView) findViewById(ResourceIds2.localizedCaption)).setImageResource(ResourceIds.captionEn);
                    ((ImageView) findViewById(ResourceIds2.localizedBanner)).setImageResource(ResourceIds.bannerEn);
                } else if (GamePreferences.getLanguage().equals("guj")) {
                    ((ImageView) findViewById(ResourceIds2.localizedLabel)).setImageResource(ResourceIds.labelGuj);
                    ((ImageView) findViewById(ResourceIds2.localizedTitle)).setImageResource(ResourceIds.titleGuj);
                    ((ImageView) findViewById(ResourceIds2.localizedHeader)).setImageResource(ResourceIds.headerGuj);
                    ((ImageView) findViewById(ResourceIds2.localizedCaption)).setImageResource(ResourceIds.captionGuj);
                    ((ImageView) findViewById(ResourceIds2.localizedBanner)).setImageResource(ResourceIds.bannerGuj);
                } else if (GamePreferences.getLanguage().equals("hin")) {
                    ((ImageView) findViewById(ResourceIds2.localizedLabel)).setImageResource(ResourceIds.labelHin);
                    ((ImageView) findViewById(ResourceIds2.localizedTitle)).setImageResource(ResourceIds.titleHin);
                    ((ImageView) findViewById(ResourceIds2.localizedHeader)).setImageResource(ResourceIds.headerHin);
                    ((ImageView) findViewById(ResourceIds2.localizedCaption)).setImageResource(ResourceIds.captionHin);
                    ((ImageView) findViewById(ResourceIds2.localizedBanner)).setImageResource(ResourceIds.bannerHin);
                } else if (GamePreferences.getLanguage().equals("mar")) {
                    ((ImageView) findViewById(ResourceIds2.localizedLabel)).setImageResource(ResourceIds.labelHin);
                    ((ImageView) findViewById(ResourceIds2.localizedTitle)).setImageResource(ResourceIds.titleHin);
                    ((ImageView) findViewById(ResourceIds2.localizedHeader)).setImageResource(ResourceIds.headerMar);
                    ((ImageView) findViewById(ResourceIds2.localizedCaption)).setImageResource(ResourceIds.captionHin);
                    ((ImageView) findViewById(ResourceIds2.localizedBanner)).setImageResource(ResourceIds.bannerHin);
                }
            }
        });
    }

    public void openCoinMarket(boolean showChipsStore, boolean triggerAutoReward) {
        Intent intent = new Intent(getApplicationContext(), CoinMarket.class);
        intent.putExtra("IsCoinsStore", showChipsStore);
        intent.putExtra("showads", triggerAutoReward);
        intent.putExtra("IsPlaying", true);
        startActivity(intent);
        overridePendingTransition(AnimRes.enterTransition, AnimRes.exitTransition);
    }

    /**
     * Every indicator is turned off and the level is saved for any index. Only indices 0 to 3
     * light an indicator and change the preview, and indicators must hold at least index + 1
     * entries.
     */
    void setSelectedIndicator(int index, ImageView[] indicators) {
        for (int i2 = 0; i2 < indicators.length; i2++) {
            indicators[i2].setImageResource(ResourceIds.indicatorOff);
        }
        GamePreferences.setPlayerLevel(index);
        if (index == 0) {
            indicators[index].setImageResource(ResourceIds.indicatorOn);
            ((ImageView) findViewById(ResourceIds2.levelPreview)).setImageResource(ResourceIds.levelPreview0);
        } else if (index == 1) {
            indicators[index].setImageResource(ResourceIds.indicatorOn);
            ((ImageView) findViewById(ResourceIds2.levelPreview)).setImageResource(ResourceIds.levelPreview1);
        } else if (index == 2) {
            indicators[index].setImageResource(ResourceIds.indicatorOn);
            ((ImageView) findViewById(ResourceIds2.levelPreview)).setImageResource(ResourceIds.levelPreview2);
        } else if (index == 3) {
            indicators[index].setImageResource(ResourceIds.indicatorOn);
            ((ImageView) findViewById(ResourceIds2.levelPreview)).setImageResource(ResourceIds.levelPreview3);
        }
    }

    @Override
    public void runGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().freeMemory();
        System.gc();
    }

    /**
     * Flips the current card into view with a Y rotation from -180 to 0 degrees, then hands it to
     * animateDiscard with the same duration and flags.
     */
    public void animateCardFlip(boolean skipAnimation, boolean cardIsOpen) {
        ((PlayerSeatView) UiUtils.cache.get(0)).setTipluShown();
        shuffleUntilValid();
        hideMessage();
        isPullingFromDiscard = false;

        final boolean flipShort = skipAnimation;
        int flipDuration;
        // skipAnimation turns the flip into a 10 ms snap instead of the normal 1250 ms flip.
        if (flipShort) {
            flipDuration = 10;
        } else {
            flipDuration = 1250; // ms
        }
        final Card card = Card21RummyPlaying.this.placeCardOnTable(CardSlots.getCurrentCard());
        card.setVisibility(View.VISIBLE);
        card.setCapAndRibbin(Card.capAndRibbin);
        card.bringToFront();
        // These copies are final so the animator callbacks below can capture them.
        final int animationDurationCopy = flipDuration;

        ObjectAnimator rotateY = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{-180.0f, 0.0f});

        AnimatorSet rotateYAnimatorSet = new AnimatorSet();
        rotateYAnimatorSet.playTogether(rotateY);
        rotateYAnimatorSet.setDuration(flipDuration);
        rotateYAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Card21RummyPlaying.this.animateDiscard(card, animationDurationCopy, flipShort, cardIsOpen);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Handler t = new Handler();

                // refresh the card face halfway through the flip
                t.postDelayed(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                card.refresh();
                            }
                        });
                    }
                }, animationDurationCopy / 2);

            }
        });
        rotateYAnimatorSet.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so nothing below runs in a restarted process.
        if (restartIfPidChanged()) {
            return;
        }

        setContentView(ResourceIdsSecondary.activityPlaying);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        UiUtils.activity = this;

        soundManager = SoundManager.getInstance(this.getApplicationContext());
        SoundManager.getInstance(this).pauseMusic();

        MyBaseClassActivity.gameFinished = true;
        resizeBackground();

        // cardGroupViews is static and outlives the activity. All card lists and views are cleared
        // so a recreated screen starts empty.
        CardSlots.clear();
        allCards.clear();
        selectedCards.clear();
        cardGroupViews.clear();
        discardCards.clear();
        deck.clear();

        ((FrameLayout) findViewById(ResourceIds2.cardsContainer)).removeAllViews();
        findViewById(ResourceIds2.cardsContainer).requestLayout();

        Home_Screen.decksByPlayer = 0L;

        boolean isResume = getIntent().getBooleanExtra("IsResume", false);

        mAdView = (AdView) findViewById(ResourceIds2.adView);
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        if (!GamePreferences.isAdsEnabled()) {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // All four action buttons start disabled.
        findViewById(ResourceIds2.primaryAction).setEnabled(false);
        findViewById(ResourceIds2.secondaryAction).setEnabled(false);
        findViewById(ResourceIds2.tertiaryAction).setEnabled(false);
        findViewById(ResourceIds2.extraAction).setEnabled(false);

        hideMessage();


        // A resumed game skips startNewGame and keeps whatever state is already held.
        if (!isResume) {
            startNewGame();
        }


        // This reads the value saved in onDestroy from RewardDialog.remainingSeconds and turns it
        // into a date. Zero is skipped.
        if (GamePreferences.getCoinBalance() != 0) {
            GamePreferences.setCardTheme(UiUtils.dateAfterSeconds(GamePreferences.getCoinBalance()));
        }

        rewardDialog = new RewardDialog(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("123456789123456789", "onDestroy:");

        // This value is read back in onCreate through getCoinBalance.
        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);

    }

    @Override
    protected void onPause() {

        super.onPause();
        // Both schedulers are paused so delayed game steps do not fire while the screen is in the
        // background. onResume resumes them.
        if (handlerForDelays != null) {
            handlerForDelays.pause();
        }
        if (currentGame != null) {
            currentGame.pause();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        if (restartIfPidChanged()) {
            return;
        }

        resizeBackground();

        SoundManager.getInstance(this).pauseMusic();

        MyBaseClassActivity.gameFinished = true;

        updateLanguageImages();

        cardMoveDuration = 350.0F;
        // The scheduler is created only when none exists. An existing game is resumed instead of
        // restarted.
        if (currentGame == null) {
            initHandler();
        }
        if (UiUtils.cache != null) {
            ((PlayerSeatView) UiUtils.cache.get(0)).setCoins(GamePreferences.getDurationLimit());
        }

        if (handlerForDelays != null) {
            handlerForDelays.resume();
        }
        if (currentGame != null) {
            currentGame.resume();
        }
        if (handlerForDelays != null) {
            // After 700 ms the table is laid out again. The hand is redealt and grouped, deck
            // cards are stacked on the deck pile 5 scaled px lower, and discards are placed on the
            // discard pile. Visible faces are then refreshed, including the current card once it
            // has been shown.
            handlerForDelays.schedule(new Runnable() {
                @Override
                public void run() {
                    Card21RummyPlaying.this.dealCards(0, 0);
                    Card21RummyPlaying.this.sortHandIntoGroups();
                    for (Iterator it = deck.iterator(); it.hasNext(); ) {
                        Card c1 = (Card) it.next();
                        c1.setX(Card21RummyPlaying.this.findViewById(ResourceIds2.deckPile).getX());
                        c1.setY(Card21RummyPlaying.this.findViewById(ResourceIds2.deckPile).getY() + UiUtils.scaleHeight(5));
                        c1.bringToFront();
                    }
                    for (Card c1 : (ArrayList<Card>) discardCards) {
                        c1.setX(findViewById(ResourceIds2.discardPile).getX());
                        c1.setY(findViewById(ResourceIds2.discardPile).getY());
                        c1.refresh();
                    }
                    for (Card c1 : (ArrayList<Card>) ((PlayerSeatView) UiUtils.cache.get(0)).getCards())
                        c1.refresh();

                    if (((PlayerSeatView) UiUtils.cache.get(0)).isTipluShown()) {
                        CardSlots.getCurrentCard().refresh();
                    }

                }
            }, 700L);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("123456789123456789", "onStop:");
    }

    /**
     * Every trim-memory level triggers a full collection request.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        runGarbageCollection();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            updateAdVisibility();
        } else {
            setupAdView();
        }
    }

    /**
     * Builds an image of text from digit glyphs. An empty string returns null.
     */
    public Bitmap createTextBitmap(String text) {
        ArrayList<Bitmap> letterBitmaps = new ArrayList();
        int[] textBitmapLetters = DigitGlyphs.glyphIds;
        if (text.equals("")) {
            return null;
        }
        char[] charArray = text.toCharArray();
        Bitmap letterBitmap = null;
        // A leading '-' switches every glyph to the negative set.
        if (charArray[0] == '-') {
            textBitmapLetters = DigitGlyphs.negativeGlyphIds;
        }
        int idx = 0;
        char[] nums = DigitGlyphs.glyphChars;
        for (char c : charArray) {
            // characters without a glyph fall back to the first one
            idx = 0;
            for (int j = 0; j < nums.length; j++) {
                if (c == nums[j]) {
                    idx = j;
                    break;
                }
            }
            // Each glyph is decoded and scaled to fit scaleHeight(12) by scaleWidth(16), with its
            // aspect ratio kept.
            Bitmap textBitmap = scaleBitmap(BitmapFactory.decodeResource(getResources(), textBitmapLetters[idx]), UiUtils.scaleHeight(12), UiUtils.scaleWidth(16));
            letterBitmaps.add(textBitmap);
        }
        int totalWidth = 0;
        int yOffset = 0;
        for (int i = 0; i < letterBitmaps.size(); i++) {

            // Width is the sum of glyph widths plus scaleWidth(4) each. Height comes from the last
            // glyph plus scaleWidth(15).
            totalWidth += letterBitmaps.get(i).getWidth() + UiUtils.scaleWidth(4);

            yOffset = letterBitmaps.get(i).getHeight() + UiUtils.scaleWidth(15);
        }
        // If createBitmap or drawing throws, the trace is printed and the method returns null or
        // the partly drawn bitmap.
        try {
            letterBitmap = Bitmap.createBitmap(totalWidth, yOffset, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(letterBitmap);
            int xOffset = 0;
            for (int i = 0; i < letterBitmaps.size(); i++) {
                canvas.drawBitmap(letterBitmaps.get(i), (float) xOffset, 0.0f, null);
                xOffset += letterBitmaps.get(i).getWidth() + 3;
            }
        } catch (Exception o) {
            o.printStackTrace();
        }
        return letterBitmap;
    }

    public ImageView addImageView() {
        ImageView image = new ImageView(this);
        // The x value scales half the screen width with scaleHeight, and the y value scales half
        // the height with scaleWidth.
        image.setX((float) UiUtils.scaleHeight(GamePreferences.getScreenWidth() / 2));
        image.setY((float) UiUtils.scaleWidth(GamePreferences.getScreenHeight() / 2));
        image.setImageResource(ResourceIds.centerMarker);
        ((FrameLayout) findViewById(ResourceIds2.overlayLayer)).addView(image);
        return image;
    }

    /**
     * Keeps the aspect ratio. The longer side takes its wanted size and the other side is scaled
     * to match. A 200 x 100 bitmap with wantedWidth 16 becomes 16 x 8. A square bitmap takes both
     * wanted sizes as given.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int l = bitmap.getWidth();
        int w = bitmap.getHeight();
        Log.v("Pictures", "Width and height are " + l + "--" + w);
        if (l > w) {
            wantedHeight = (int) (((float) w) / (((float) l) / ((float) wantedWidth)));
        } else if (w > l) {
            wantedWidth = (int) (((float) l) / (((float) w) / ((float) wantedHeight)));
        }
        Log.v("Pictures", "after scaling Width and height are " + wantedWidth + "--" + wantedHeight);
        return Bitmap.createScaledBitmap(bitmap, wantedWidth, wantedHeight, true);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onClick(View v) {

    }

    public void donothing(View v) {
    }

    @Override
    public void onBackPressed() {


    }

    /**
     * Holds the hand split into sets, runs, pure and impure sequences, and discards, each as a
     * list of card lists.
     */
    private class CardGroups {
        ArrayList set2;
        ArrayList pureSequences;
        ArrayList impureSequences;
        ArrayList discards;
        ArrayList sequences;

        CardGroups() {
            this.set2 = new ArrayList();
            this.sequences = new ArrayList();
            this.pureSequences = new ArrayList();
            this.impureSequences = new ArrayList();
            this.discards = new ArrayList();
        }

        /**
         * The old list is emptied before being replaced, so a list fetched earlier from
         * getDiscards also ends up empty.
         */
        void clearDiscards() {
            this.discards.clear();
            this.discards = new ArrayList();
        }

        /**
         * This leaves discards in place. Use clearDiscards for those.
         */
        void clearAll() {
            this.set2 = new ArrayList();
            this.sequences = new ArrayList();
            this.pureSequences = new ArrayList();
            this.impureSequences = new ArrayList();
        }

        ArrayList getDiscards() {
            return this.discards;
        }

        ArrayList getImpureSequences() {
            return this.impureSequences;
        }

        ArrayList getPureSequences() {
            return this.pureSequences;
        }

        ArrayList getSets() {
            return this.set2;
        }

        ArrayList getRuns() {
            return this.sequences;
        }

        /**
         * Each add stores a copy, so later changes to the caller's list do not alter the stored
         * group.
         */
        void addDiscard(ArrayList d) {
            ArrayList discard = new ArrayList();
            discard.addAll(d);
            this.discards.add(discard);
        }

        void addImpureSequence(ArrayList dr) {
            ArrayList discard = new ArrayList();
            discard.addAll(dr);
            this.impureSequences.add(discard);
        }

        void addPureSequence(ArrayList dr) {
            ArrayList discard = new ArrayList();
            discard.addAll(dr);
            this.pureSequences.add(discard);
        }

        void addSet(ArrayList dr) {
            ArrayList discard = new ArrayList();
            discard.addAll(dr);
            this.set2.add(discard);
        }

        void addRun(ArrayList dr) {
            ArrayList discard = new ArrayList();
            discard.addAll(dr);
            this.sequences.add(discard);
        }
    }

    private class SelectionState {
        int mTypeOfSelection;
        boolean mAllowSelection;
        ArrayList selectedCards;
        ArrayList selectedCards_list;

        private SelectionState() {
            this.mTypeOfSelection = 0;
            this.mAllowSelection = false;
            this.selectedCards = new ArrayList();
            this.selectedCards_list = new ArrayList();
        }

        /**
         * New lists replace the old ones, so lists fetched earlier keep their contents.
         */
        void resetSelection(boolean allowSelection, int typeOfSelection) {
            this.mAllowSelection = allowSelection;
            this.mTypeOfSelection = typeOfSelection;
            this.selectedCards_list = new ArrayList();
            this.selectedCards = new ArrayList();
        }

        ArrayList getSelectedCards() {
            return this.selectedCards;
        }

        boolean isAllowSelection() {
            return this.mAllowSelection;
        }

        /**
         * Matching uses Card.equals, not identity.
         */
        boolean containsCard(Card card) {
            for (Card c1 : (ArrayList<Card>) getSelectedCards()) {
                if (c1.equals(card)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String toString() {
            return "mTypeOfSelection = " + this.mTypeOfSelection + "\n, mAllowSelection = " + this.mAllowSelection + "\n, selectedCards = " + this.selectedCards.toString() + "\n, selectedCards_list = " + this.selectedCards_list.toString();
        }
    }

}
