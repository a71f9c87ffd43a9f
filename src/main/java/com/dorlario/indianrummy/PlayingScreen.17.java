package com.dorlario.indianrummy;

import rummy.meld.Card;
import rummy.meld.Deck;
import rummy.meld.PlayerSeat;
import app.common.Callback;
import app.common.SoundManager;
import app.common.UiUtils;
import app.reward.ActionDialog;
import app.reward.PromoDialog2;
import app.reward.ResultDialog;
import app.reward.RewardDialog;
import handlers.HandlerBase;
import scheduling.Scheduler;
import interpolators.EaseOutInterpolator;
import app.resources.ResourceIdsSecondary;
import resources.StringIds;
import app.resources.StyleRes;
import resources.ViewIds;
import savegame.SavedGameStore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import utility.GamePreferences;
import utility.TypeWriter;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {

    public static PlayingScreen instance;

    ConstraintLayout actionPanel;
    RewardDialog rewardDialog;
    AnimatorSet shakeAnimator, showAnimator;
    ActionDialog actionDialog;
    PromoDialog2 confirmDialog;
    ResultDialog resultDialog;
    private Scheduler cardAdHandler;
    Deck deck;
    AdView adView;
    private AdRequest adRequest;
    Scheduler gameHandler;
    FrameLayout actionPanel2;
    public HashMap playerHands;
    private FrameLayout discardArea;
    AnimatorSet animatorSet;
    private int baseScore = 100;
    private boolean autoPlay = true;

    private final float screenWidth;
    private final float screenHeight;

    public int playersCount;
    boolean roundActive;
    private boolean gameOver;
    String statusText;
    int turnIndex;
    long turnStartTime;
    private Card selectedCard;
    private long lastActionTime;
    private double elapsedTime;
    private long arrangeDelay;
    private float cardWidth;
    private Button discardButton;
    private ImageView centerView;
    private final View.OnClickListener clickListener;
    private long lastClickTime;

    /**
     * Fades the tip in over 800 ms while sliding it up 40 px, then shakes it while it stays
     * visible. A second call while the tip is showing does nothing.
     */
    void showOverlay() {
        if (findViewById(ViewIds.tip_view).getVisibility() == View.VISIBLE) return;
        findViewById(ViewIds.tip_view).setVisibility(View.VISIBLE);
        showAnimator = new AnimatorSet();
        showAnimator.setDuration(800);
        showAnimator.playTogether(ObjectAnimator.ofFloat(findViewById(ViewIds.tip_view), View.ALPHA, 0.0f, 1.0f), ObjectAnimator.ofFloat(findViewById(ViewIds.tip_view), View.TRANSLATION_Y, 40, 0));
        showAnimator.setInterpolator(new EaseOutInterpolator());
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener can fire after hideOverlay has hidden the tip; this check keeps a
                // hidden tip from starting the shake loop.
                if (findViewById(ViewIds.tip_view).getVisibility() != View.VISIBLE) return;

                // After fading in, shake the tip sideways every two seconds.
                shakeAnimator = new AnimatorSet();
                shakeAnimator.setDuration(350);
                shakeAnimator.playTogether(ObjectAnimator.ofFloat(findViewById(ViewIds.tip_view), View.TRANSLATION_X, 0, 15, 0, -15, 0, 15, 0));
                shakeAnimator.setInterpolator(new LinearInterpolator());
                shakeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Stops the loop once the tip is hidden; without it the shake would
                        // restart forever in the background.
                        if (findViewById(ViewIds.tip_view).getVisibility() != View.VISIBLE) return;

                        // The same set is restarted from its own end listener, so each shake of
                        // 350 ms is followed by a 2000 ms pause.
                        shakeAnimator.setStartDelay(2000);
                        shakeAnimator.start();

                    }
                });
                shakeAnimator.start();
            }
        });
        showAnimator.start();
    }

    void hideOverlay() {
        findViewById(ViewIds.tip_view).setVisibility(View.GONE);
        // Both animators exist only after showOverlay has run and its fade-in has ended, so an
        // early call only hides the view.
        if (shakeAnimator != null && showAnimator != null) {
            // Pause, cancel and end are all applied so a pending start delay or running shake
            // stops, leaving the tip at its end position.
            shakeAnimator.pause();
            shakeAnimator.cancel();
            shakeAnimator.end();
            showAnimator.cancel();
        }
    }

    public int getDeckSize() {
        return deck.winners.size();
    }

    /**
     * Dismisses every open dialog and clears its field, finishes profile, help or market screens
     * left on top, then releases views and hides the tip.
     */
    void cleanUp() {
        if (actionDialog != null) {
            actionDialog.getDialog().dismiss();
            actionDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.getDialog().dismiss();
            confirmDialog = null;
        }
        if (rewardDialog != null) {
            rewardDialog.dismiss();
            rewardDialog = null;
        }

        if (resultDialog != null) {
            resultDialog.dismissDialog();
            resultDialog = null;
        }
        if (UiUtils.currentActivity instanceof UserProfile) {
            UiUtils.currentActivity.finish();
        } else if (UiUtils.currentActivity instanceof HelpScreen) {
            UiUtils.currentActivity.finish();
        } else if (UiUtils.currentActivity instanceof CoinMarket) {
            UiUtils.currentActivity.finish();
        }
        releaseViews();
        hideOverlay();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme style is applied before super.onCreate so the window picks it up when it is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(StyleRes.game_theme, true);
        }
        super.onCreate(bundle);
        // Returns at once when the process was restarted, so no views or game state are built in a
        // stale process.
        if (restartIfPidChanged()) {
            return;
        }
        setContentView(ResourceIdsSecondary.playing_screen);
        instance = PlayingScreen.this;
        MyBaseClassActivity.inGame = true;
        System.gc();
        GamePreferences.applyLocale(this, GamePreferences.getLanguage());
        SoundManager.getInstance(this).start();
        final Bundle extras = getIntent().getBundleExtra("dataBundle");
        // The "dataBundle" extra must be present; a missing bundle fails here.
        boolean resume = extras.getBoolean("isResume", false);
        gameHandler = new Scheduler(this, "GameHandler");
        if (resume) {
            findViewById(ViewIds.game_layout).setVisibility(View.VISIBLE);
            final JSONObject savedGame = SavedGameStore.load(this);
            // A saved game is restored only when one exists and hasPhaseChanged accepts it;
            // otherwise a new game starts even on resume.
            if (savedGame != null && hasPhaseChanged(savedGame)) {
                // Show the resume screen, then restore the saved game.
                findViewById(ViewIds.resume_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(ViewIds.resume_title)).setText(getResources().getString(StringIds.resuming_game));
                TypeWriter typeWriter = findViewById(ViewIds.resume_dots);
                typeWriter.setText("");
                typeWriter.setCharacterDelay(100);
                typeWriter.animateText("\u25A0 \u25A0 \u25A0 \u25A0 \u25A0");
                // The scheduler is copied to a local so the null check and the post use the same
                // reference.
                final Scheduler currentTimer = gameHandler;
                if (currentTimer != null) {
                    currentTimer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restoreSavedGame(savedGame);

                        }
                    }, 500);
                }
            } else {
                initGame(true);
            }
        } else {

            findViewById(ViewIds.game_layout).setVisibility(View.VISIBLE);
            initGame(true);
        }
        if (GamePreferences.getSelectedTheme() != 0) {
            GamePreferences.setCardTheme(UiUtils.resolveCardTheme(GamePreferences.getSelectedTheme()));
        }
        rewardDialog = new RewardDialog(this);
        layoutOverlays();
        sizeViews();

        adView = findViewById(ViewIds.ad_view);
        adView.setDescendantFocusability(AdView.FOCUS_BLOCK_DESCENDANTS);
        if (!GamePreferences.isAdFree()) {
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        resizeBackground();


        // Resetting the last ad time makes the home screen treat the next ad interval as starting
        // fresh.
        Home_Screen.lastAdTime = 0L;

        findViewById(ViewIds.tips_off_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 700 ms of the previous one are ignored so a double tap opens only
                // one dialog.
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // English puts the verb before the noun; other languages put "tips" first.
                String s1 = GamePreferences.getLanguage().equals("en") ? getResources().getString(StringIds.turn_off) + " " + getResources().getString(StringIds.tips) + "." : getResources().getString(StringIds.tips) + " " + getResources().getString(StringIds.turn_off) + ".";
                String title = getResources().getString(StringIds.tips);
                autoPlay = true;
                actionPanel2.setVisibility(View.GONE);
                showConfirmDialog(s1, title, new Callback() {
                    @Override
                    public void onComplete() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                autoPlay = false;
                                updateHints();
                                GamePreferences.setTipsEnabled(false);
                                if (animatorSet != null) {
                                    animatorSet.cancel();
                                }
                                actionPanel.setVisibility(View.GONE);
                            }
                        });

                    }
                });

            }
        });
        // A new game switches tips back on; a resumed game keeps the stored setting.
        if (!resume) {
            GamePreferences.setTipsEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("PLAYINGGGGGg", "onDestroy: ");
        GamePreferences.setRewardTimeLeft(RewardDialog.remainingSeconds);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("PLAYINGGGGGg", "onPause: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Same stale-process guard as in onCreate; nothing below runs after a restart.
        if (restartIfPidChanged()) {
            return;
        }
        instance = PlayingScreen.this;
        resizeBackground();
        SoundManager.getInstance(this).start();
        UiUtils.currentActivity = PlayingScreen.this;
        instance = PlayingScreen.this;
        MyBaseClassActivity.inGame = true;
        GamePreferences.applyLocale(this, GamePreferences.getLanguage());
        updateUserInfo();
        ((TextView) findViewById(ViewIds.coins_text)).setText(UiUtils.formatCoins(GamePreferences.getCoins(), false));

        // playerHands is keyed by seat index, and seat 0 holds this device's player, whose coin
        // count is refreshed from preferences.
        if (playerHands != null)
            ((PlayerSeat) playerHands.get(0)).setCoins(GamePreferences.getCoins());
        HandlerBase adHandler = cardAdHandler;
        if (adHandler != null) adHandler.resume();
        HandlerBase mainHandler = gameHandler;
        if (mainHandler != null) {
            mainHandler.resume();
        }
        // The 700 ms delay lets the layout settle after resuming, so the slot views report their
        // real positions before cards are moved onto them.
        final Scheduler currentTimer = gameHandler;
        if (currentTimer != null) {
            currentTimer.postDelayed(new Runnable() {
                @Override
                public void run() {

                    rearrangeCards();
                    arrangeUserCards();


                    if (selectedCard != null && !gameOver) {
                        selectedCard.refreshView();
                        showSelectedCard(selectedCard);
                        // The card sits 3 dp above the selected-card slot.
                        selectedCard.setX(findViewById(ViewIds.selected_card_slot).getX());
                        selectedCard.setY((findViewById(ViewIds.selected_card_slot).getY()) - UiUtils.dpToPx(3));

                    }
                    // Every closed card is stacked on the closed-pile slot and raised so the pile
                    // draws above other views.
                    ArrayList<Card> cards = deck.getClosedCards();
                    Iterator<Card> it = cards.iterator();
                    while (it.hasNext()) {
                        Card next = it.next();
                        next.setX(findViewById(ViewIds.closed_pile_slot).getX());
                        next.setY(findViewById(ViewIds.closed_pile_slot).getY());
                        next.bringToFront();
                    }

                    // Open cards are moved to the open-pile slot and redrawn, so the discard shows
                    // its face again after the pause.
                    ArrayList<Card> cardss = deck.getOpenCards();
                    Iterator<Card> it1 = cardss.iterator();
                    while (it1.hasNext()) {
                        Card next = it1.next();
                        next.setX(findViewById(ViewIds.open_pile_slot).getX());
                        next.setY(findViewById(ViewIds.open_pile_slot).getY());
                        next.refreshView();
                    }

                }


            }, 700);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        runGarbageCollection();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The banner is reloaded on gaining focus and hidden while a dialog or another window
        // holds focus.
        if (hasFocus) {
            refreshAd();
        } else {
            hideAd();
        }
    }

    // True when adding the card gains the seat a life or raises its hand value.
    public boolean improvesHand(int seatIndex, Card card, Map map) {
        ArrayList list = new ArrayList<>(((PlayerSeat) map.get(seatIndex)).getCards());
        int valueBefore = evaluateHand(list, seatIndex);
        boolean firstLifeBefore = ((PlayerSeat) map.get(seatIndex)).hasFirstLife();
        boolean secondLifeBefore = ((PlayerSeat) map.get(seatIndex)).hasSecondLife();
        // The list is refilled from the seat rather than reused, because evaluateHand may have
        // changed it.
        list.clear();
        list.addAll(((PlayerSeat) map.get(seatIndex)).getCards());
        if (card != null) {
            list.add(card);
        }
        int valueAfter = evaluateHand(list, seatIndex);
        boolean firstLifeAfter = ((PlayerSeat) map.get(seatIndex)).hasFirstLife();
        boolean secondLifeAfter = ((PlayerSeat) map.get(seatIndex)).hasSecondLife();
        // Gaining a life counts as an improvement even when the hand value drops.
        if (!firstLifeBefore && firstLifeAfter) {
            return true;
        }
        if (!secondLifeBefore && secondLifeAfter) {
            return true;
        }
        return valueAfter > valueBefore;
    }

    public void DoNothing(View view) {}

    public void donothing(View view) {}

    @Override
    public void onBackPressed() {}

    @Override
    public void onClick(View view) {}

    /**
     * Orders entries by score from highest to lowest. The order of the index field plays no part.
     */
    private static class ScoreComparator implements Comparator {

        private final int index;
        private final double score;

        public ScoreComparator(int index, double score) {
            this.index = index;
            this.score = score;
        }

        /**
         * Equal scores return 1 instead of 0, so this comparator never reports two entries as
         * equal.
         */
        public int compareScores(ScoreComparator d1, ScoreComparator d2) {
            if (d1.score > d2.score) return -1;
            return 1;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareScores((ScoreComparator) o1, (ScoreComparator) o2);
        }
    }
}
