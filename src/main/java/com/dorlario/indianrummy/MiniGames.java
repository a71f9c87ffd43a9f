/*
 * Hosts several small games on one screen, showing either a welcome panel of game cards or one
 * game panel at a time, and picks the first panel from the "GameType" intent extra. Card taps, the
 * back button and the ad button swap panels with paired hide and show animations and hand control
 * to the HiLoGame, ScratchGame and Play7UpBoard controllers. Two other cards and the plus buttons
 * open other activities instead. Every tap handler shares one lastClickTime field for debouncing,
 * and the balance labels are reread from GamePreferences in onResume, which the panel-switching
 * handlers also call directly. A banner AdView is paused or shown as window focus changes.
 */
package com.dorlario.indianrummy;

import app.common.DigitGlyphs;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.AnimRes;
import app.resources.HiLoGame;
import resources.LayoutIds;
import app.resources.Play7UpBoard;
import app.resources.ScratchGame;
import resources.StringIds;
import resources.ViewIds;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.reward.ActionCallback;
import app.reward.CoinPickerDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

/**
 * Receives taps only from the views registered with "this" in setupViews: the two plus buttons and
 * the ad button. The back button and the game cards use their own anonymous listeners, which share
 * this activity's fields, above all lastClickTime.
 */
public class MiniGames extends MyBaseClassActivity implements View.OnClickListener {

    /**
     * Built once in onCreate, and only when GamePreferences.isAdsEnabled() returns false.
     * Otherwise it stays null, and refreshAds then changes only the ad's visibility and never
     * calls loadAd.
     */
    private AdRequest adRequest;

    /**
     * Looked up in onCreate and looked up again at the start of pauseAds and refreshAds, so each
     * of those methods works on the view currently in the layout.
     */
    AdView adView;
    /**
     * Shows GamePreferences.getDurationLimit(), the same value the sc3 and sc4 cards compare with
     * 100 before letting a game start.
     */
    private TextView balanceView;

    /**
     * Shows GamePreferences.getMaxPlayers(), the value the sc1 and sc2 cards compare with 1 before
     * letting a game start.
     */
    private TextView coinCountView;

    /**
     * Created in onCreate after the layout is set, each given this activity. They are driven from
     * onCreate, the card listeners, and the back and ad button handlers, and they live as long as
     * the activity.
     */
    HiLoGame gameOneController;
    ScratchGame gameTwoController;
    Play7UpBoard gameThreeController;

    /**
     * Read from the "GameType" extra and 0 when the extra is missing. In that case none of the
     * three branches in onCreate runs, so panel visibility and the title stay as the layout
     * defines them.
     */
    int gameType;

    String logTag = "__MiniGames__";

    /**
     * Compared with gameType in onCreate. A caller passes one of these values under the "GameType"
     * extra to open that game's panel directly instead of the welcome panel.
     */
    public static int GAME_TYPE_ONE = 1;
    public static int GAME_TYPE_TWO = 2;
    public static int GAME_TYPE_THREE = 3;


    /**
     * Starts true so that refreshAds hides the ad if it runs before onCreate has finished.
     * onCreate clears it once the three controllers exist, and nothing in this class sets it
     * again.
     */
    private boolean adsBlocked = true;
    // time of the last accepted tap, used to ignore repeated taps
    private long lastClickTime = 0;


    //===================================================================
    //============ -------------override methods start----------============
    //===================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // super.onCreate runs first, as Android requires. When restartIfPidChanged() reports true,
        // the method returns before any layout is set, so none of the view lookups below run.
        super.onCreate(savedInstanceState);
        if (restartIfPidChanged()) {
            return;
        }

        // The content view must be set before setupViews, because every step there resolves views
        // by id and casts their layout params.
        setContentView(LayoutIds.activity_mini_games);
        setupViews();
        gameType = getIntent().getIntExtra("GameType", 0);

        gameOneController = new HiLoGame(this);
        gameTwoController = new ScratchGame(this);
        gameThreeController = new Play7UpBoard(this);
        adsBlocked = false;

        //-------ad set---
        adView = findViewById(ViewIds.adView);

        // Blocking descendant focus keeps the ad's child views from taking focus. pauseAds and
        // refreshAds repeat this on every lookup of the view.
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Only this path builds adRequest. With isAdsEnabled() true, no request exists, and
        // refreshAds keeps the ad paused and collapsed.
        if (!GamePreferences.isAdsEnabled())
        {
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }


        ((MyTitleTextView) findViewById(ViewIds.game_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(45));
        ((MyTitleTextView) findViewById(ViewIds.game_title)).setTypeface(UiUtils.titleTypeface);
        ((MyTitleTextView) findViewById(ViewIds.game_title)).setPadding(0,0,0,UiUtils.scaled(5));

        // Each branch shows exactly one of the four panels, sets the matching title, and starts
        // that panel's controller. Game one uses restartGame, while games two and three use
        // startGame. No animation runs here, so the chosen panel appears at once.
        if (gameType == GAME_TYPE_ONE) {
            ((MyTitleTextView) findViewById(ViewIds.game_title)).setText(getResources().getString(StringIds.game_one_title));
            findViewById(ViewIds.welcome_layout).setVisibility(View.INVISIBLE);
            findViewById(ViewIds.game_one_layout).setVisibility(View.VISIBLE);
            findViewById(ViewIds.game_two_layout).setVisibility(View.INVISIBLE);
            findViewById(ViewIds.game_three_layout).setVisibility(View.INVISIBLE);


            gameOneController.restartGame();

        } else if (gameType == GAME_TYPE_TWO) {
            ((MyTitleTextView) findViewById(ViewIds.game_title)).setText(getResources().getString(StringIds.game_two_title));
            findViewById(ViewIds.welcome_layout).setVisibility(View.INVISIBLE);
            findViewById(ViewIds.game_one_layout).setVisibility(View.INVISIBLE);
            findViewById(ViewIds.game_two_layout).setVisibility(View.VISIBLE);
            findViewById(ViewIds.game_three_layout).setVisibility(View.INVISIBLE);

            gameTwoController.startGame();

        } else if (gameType == GAME_TYPE_THREE) {
            ((MyTitleTextView) findViewById(ViewIds.game_title)).setText(getResources().getString(StringIds.game_three_title));

            findViewById(ViewIds.welcome_layout).setVisibility(View.INVISIBLE);
            findViewById(ViewIds.game_one_layout).setVisibility(View.INVISIBLE);
            findViewById(ViewIds.game_two_layout).setVisibility(View.INVISIBLE);
            findViewById(ViewIds.game_three_layout).setVisibility(View.VISIBLE);

            gameThreeController.startGame();
        }


    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    /**
     * Runs on each return to this screen and is also called directly at the end of the ad button
     * and back handlers. Everything here must therefore be safe to repeat: balances are reread,
     * the locale is reapplied and the five icon tags are set again.
     */
    @Override
    protected void onResume() {

        super.onResume();


        // Same check as in onCreate. Returning here skips the label, locale and tag updates below.
        if (restartIfPidChanged()) {
            return;
        }

        // Balances can change while another activity such as CoinMarket is in front, so both
        // amounts and the card labels are refreshed on every resume.
        updateBalanceLabels();

        // Points the shared UiUtils.currentActivity at this activity each time it comes to the
        // front.
        UiUtils.currentActivity = this;

        GamePreferences.applyLocale(this,GamePreferences.getLanguage());


        // Tags "sc1" to "sc5" are written to the five game-one icons on every resume, after the
        // locale call.
        findViewById(ViewIds.icon_one_game_one).setTag("sc1");

        findViewById(ViewIds.icon_two_game_one).setTag("sc2");

        findViewById(ViewIds.icon_three_game_one).setTag("sc3");

        findViewById(ViewIds.icon_four_game_one).setTag("sc4");

        findViewById(ViewIds.icon_five_game_one).setTag("sc5");


    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    /**
     * Gaining focus rechecks whether the ad may be shown. Losing it, for example to a dialog or
     * another activity, pauses the ad and makes it invisible.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            refreshAds();
        } else {
            pauseAds();
        }
    }



    @Override
    public void onClick(View v) {
        // Taps within 700 ms of the last accepted tap are dropped. The stamp is shared with every
        // other handler here, some of which use 500 ms. For example, with an accepted tap at
        // 10,000 ms, a tap here at 10,500 ms is ignored because 500 < 700. One at 10,800 ms goes
        // through and moves the stamp to 10,800.
        if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // The click sound plays only for accepted taps, after the debounce check and before any
        // branch below.
        SoundManager.getInstance(getApplicationContext()).play(SoundManager.CLICK);

        // Views are matched by identity against fresh findViewById lookups, so only the exact
        // views registered in setupViews reach these branches.
        if (v == findViewById(ViewIds.plus_diamond_small)) {
            // The two plus buttons differ only in the IsCoinsStore flag: false for the diamond
            // button and true for the chips button. Both pass false for the ads flag.
            openCoinMarket(false, false);
        } else if (v == findViewById(ViewIds.plus_chips_small)) {
            openCoinMarket(true, false);
        } else if (v == findViewById(ViewIds.ad_button)) {
            // The ad button leaves game one for the welcome panel. It re-enables the two option
            // views and the back button, and hides the overlay and the dark background that the
            // sc1 card turned on.
            findViewById(ViewIds.game_one_option_one).setClickable(true);
            findViewById(ViewIds.game_one_option_two).setClickable(true);
            findViewById(ViewIds.back_button).setClickable(true);
            findViewById(ViewIds.back_button).setEnabled(true);
            findViewById(ViewIds.game_one_overlay).setVisibility(View.GONE);
            findViewById(ViewIds.black_background).setVisibility(View.GONE);

            // The game panel stays visible while it fades. Only onAnimationEnd makes it invisible
            // and clears the controller's cards, so the cards are still drawn during the fade.
            Animation animHide = AnimationUtils.loadAnimation(this, AnimRes.screen_fade_out_wo_delay);
            findViewById(ViewIds.game_one_layout).startAnimation(animHide);

            animHide.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    findViewById(ViewIds.game_one_layout).setVisibility(View.INVISIBLE);
                    gameOneController.clearCards();
                }

                public void onAnimationRepeat(Animation animation) {
                }

            });

            ((MyTitleTextView) findViewById(ViewIds.game_title)).setText(getResources().getString(StringIds.mini_games_title));

            // The welcome panel is made visible in onAnimationStart, so it appears as the fade-in
            // begins, after any delay the animation resource holds.
            Animation animShow = AnimationUtils.loadAnimation(this, AnimRes.screen_fade_in_wi_delay);
            findViewById(ViewIds.welcome_layout).startAnimation(animShow);

            animShow.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    findViewById(ViewIds.welcome_layout).setVisibility(View.VISIBLE);
                }

                public void onAnimationEnd(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

            });
            // Called by hand to reread the balances and refresh the card labels now that the
            // welcome panel is back. It also reruns the restart check, the locale call and the
            // icon tags.
            onResume();
        }
    }


    //===================================================================
    //============ -------------override methods end----------============
    //===================================================================



    //===================================================================
    //============ -------------common methods start----------============
    //===================================================================


    private void updateBalanceLabels() {
        // Both amounts use formatAmount with false as its second argument. This overwrites the
        // chips text that setupViews first writes with true.
        balanceView.setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false));
        coinCountView.setText(UiUtils.formatAmount(GamePreferences.getMaxPlayers(), false));

        // When isHintsEnabled() is true, the game two card shows the available text and hides its
        // number image. Otherwise it shows the price text with the image. The same flag lets the
        // sc2 card open the game when getMaxPlayers() is below 1. Both branches set the same
        // scaled bottom margin.
        if (GamePreferences.isHintsEnabled()) {
            ((LinearLayout.LayoutParams) findViewById(ViewIds.game_two_dot_score).getLayoutParams()).bottomMargin = UiUtils.scaled(2);
            ((TextView) findViewById(ViewIds.game_two_dot_score)).setText(getResources().getString(StringIds.game_available_text));
            ((ImageView) findViewById(ViewIds.game_two_number)).setVisibility(View.GONE);
        } else {
            ((LinearLayout.LayoutParams) findViewById(ViewIds.game_two_dot_score).getLayoutParams()).bottomMargin = UiUtils.scaled(2);
            ((TextView) findViewById(ViewIds.game_two_dot_score)).setText(getResources().getString(StringIds.game_price_text));
            ((ImageView) findViewById(ViewIds.game_two_number)).setVisibility(View.VISIBLE);
        }


        // Same pattern for the game one card, keyed on isRateDialogShown(). The sc1 card also
        // checks that flag before opening game one.
        if (GamePreferences.isRateDialogShown()) {
            ((LinearLayout.LayoutParams) findViewById(ViewIds.game_one_dot_score).getLayoutParams()).bottomMargin = UiUtils.scaled(2);
            ((TextView) findViewById(ViewIds.game_one_dot_score)).setText(getResources().getString(StringIds.game_available_text));
            ((ImageView) findViewById(ViewIds.game_one_number)).setVisibility(View.GONE);
        } else {
            ((LinearLayout.LayoutParams) findViewById(ViewIds.game_one_dot_score).getLayoutParams()).bottomMargin = UiUtils.scaled(2);
            ((TextView) findViewById(ViewIds.game_one_dot_score)).setText(getResources().getString(StringIds.game_price_text));
            ((ImageView) findViewById(ViewIds.game_one_number)).setVisibility(View.VISIBLE);
        }
    }
    //================== ads-----------------

    private void pauseAds() {
        // Unlike refreshAds, this always pauses and uses INVISIBLE, so the ad keeps its space in
        // the layout. Because the ad is then not VISIBLE, the next focus gain makes refreshAds run
        // all its checks again.
        adView = (AdView) findViewById(ViewIds.adView);

        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        adView.pause();

        adView.setVisibility(View.INVISIBLE);
    }

    /**
     * Acts only when the ad is not currently visible. An ad that is already showing is left
     * running untouched.
     */
    private void refreshAds() {

        adView = (AdView) findViewById(ViewIds.adView);

        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        if (adView == null || adView.getVisibility() != View.VISIBLE) {

            // The ad is paused and collapsed with GONE when isAdsEnabled() is true, when no
            // network is available, or while adsBlocked is still set.
            if (GamePreferences.isAdsEnabled() || !GamePreferences.isNetworkAvailable(this) || adsBlocked) {

                adView.pause();

                adView.setVisibility(View.GONE);

            } else {

                // A new load starts only when none is in progress and onCreate built a request.
                // With a null request, only the visibility below changes.
                if (!adView.isLoading() && adRequest != null) {
                    adView.loadAd(adRequest);
                }

                // The ad is shown and resumed only while this window holds focus and ads are not
                // blocked. Otherwise it is paused and collapsed with GONE.
                if (hasWindowFocus() && !adsBlocked) {
                    adView.setVisibility(View.VISIBLE);

                    adView.resume();

                } else {

                    adView.pause();

                    adView.setVisibility(View.GONE);
                }
            }
        }

    }

    //=========================
    private void setupViews()
    {
        //----------------top
        ((LinearLayout.LayoutParams) findViewById(ViewIds.top_layout).getLayoutParams()).height = UiUtils.scaled(72);

        // Typed as MarginLayoutParams so the one variable can hold Frame, Constraint and Linear
        // layout params in turn. Each cast below must match the view's real parent layout, or a
        // ClassCastException is thrown.
        ViewGroup.MarginLayoutParams buttonParams = (FrameLayout.LayoutParams) findViewById(ViewIds.game_title).getLayoutParams();

        ((MyTitleTextView) findViewById(ViewIds.game_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(45));
        ((MyTitleTextView) findViewById(ViewIds.game_title)).setTypeface(UiUtils.titleTypeface);

        // Sizes follow one pattern: the height is scaled, then width and margins come from fixed
        // ratios to it using integer division. If scaled(61) gave 122, the back button would be
        // 122 tall and 122*58/61 = 116 wide. Its top margin would be 122*2/61 = 4 and its right
        // margin 122*5/61 = 10.
        int buttonHeight = UiUtils.scaled(61);
        FrameLayout.LayoutParams backButtonParams = (FrameLayout.LayoutParams) findViewById(ViewIds.back_button).getLayoutParams();
        backButtonParams.height = buttonHeight;
        backButtonParams.width = buttonHeight * 58 / 61;
        backButtonParams.topMargin = buttonHeight * 2 / 61;
        backButtonParams.rightMargin = buttonHeight * 5 / 61;


        //-------------- welcome

        buttonHeight = UiUtils.scaled(66);
        // The welcome OK button is 98/66 as wide as it is tall, so a height of 132 gives a width
        // of 196.
        buttonParams = (FrameLayout.LayoutParams) findViewById(ViewIds.welcome_ok).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 98 / 66;


        buttonHeight = UiUtils.scaled(28);
        // The plus-chips and plus-diamond buttons share the same scaled height and the same 82:28
        // width ratio, so they always match in size.
        buttonParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.plus_chips_small).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 82 / 28;


        buttonHeight = UiUtils.scaled(33);
        buttonParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.s_chips).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 31 / 33;


        ((TextView) findViewById(ViewIds.game_diamond_count)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(16));
        ((TextView) findViewById(ViewIds.game_diamond_count)).setTypeface(UiUtils.bodyTypeface);


        buttonHeight = UiUtils.scaled(28);
        buttonParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.plus_diamond_small).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 82 / 28;


        buttonHeight = UiUtils.scaled(40);
        // With a height of 80, the diamond icon is 80*35/40 = 70 wide and sits 80*50/40 = 100 from
        // the right, a margin wider than the icon itself.
        buttonParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.s_diamond).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 35 / 40;
        buttonParams.rightMargin = buttonHeight * 50 / 40;


        ((TextView) findViewById(ViewIds.chip_count)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(16));
        ((TextView) findViewById(ViewIds.chip_count)).setTypeface(UiUtils.bodyTypeface);


        // Despite the variable's name, these are the welcome panel's own params. They set its
        // margins on all four sides, with equal left and right margins.
        FrameLayout.LayoutParams welcomeButtonParams = (FrameLayout.LayoutParams) findViewById(ViewIds.welcome_layout).getLayoutParams();
        welcomeButtonParams.topMargin = UiUtils.scaled(20);
        welcomeButtonParams.bottomMargin = UiUtils.scaled(5);
        welcomeButtonParams.leftMargin = UiUtils.scaled(30);
        welcomeButtonParams.rightMargin = UiUtils.scaled(30);

        buttonHeight = UiUtils.scaled(196);
        // The four game cards sc1 to sc4 share a 143:196 width-to-height ratio. A height of 392
        // gives 392*143/196 = 286 wide.
        buttonParams = (FrameLayout.LayoutParams) findViewById(ViewIds.sc1).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 143 / 196;


        buttonHeight = UiUtils.scaled(27);
        // Each card's label box is 122/27 as wide as it is high and holds text at scaled size 22.
        // The cost strips below are 120/30, four times their height.
        buttonParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.game_one_button_text).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 122 / 27;


        ((TextViewOutline) findViewById(ViewIds.game_one_button_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(22));
        ((TextViewOutline) findViewById(ViewIds.game_one_button_text)).setTypeface(UiUtils.bodyTypeface);


        buttonHeight = UiUtils.scaled(30);
        buttonParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.game_one_layout_one_button_cost).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 120 / 30;


        ((TextViewOutline) findViewById(ViewIds.game_one_dot_score)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(18));
        ((TextViewOutline) findViewById(ViewIds.game_one_dot_score)).setTypeface(UiUtils.bodyTypeface);


        buttonHeight = UiUtils.scaled(30);
        // The number images are children of a LinearLayout, hence these params.
        // updateBalanceLabels hides or shows these images depending on the card's flag.
        buttonParams = (LinearLayout.LayoutParams) findViewById(ViewIds.game_one_number).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 28 / 30;


        buttonHeight = UiUtils.scaled(196);
        buttonParams = (FrameLayout.LayoutParams) findViewById(ViewIds.sc2).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 143 / 196;


        buttonHeight = UiUtils.scaled(27);
        buttonParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.game_two_button_text).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 122 / 27;


        ((TextViewOutline) findViewById(ViewIds.game_two_button_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(22));
        ((TextViewOutline) findViewById(ViewIds.game_two_button_text)).setTypeface(UiUtils.bodyTypeface);


        buttonHeight = UiUtils.scaled(30);
        buttonParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.game_two_layout_one_button_cost).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 120 / 30;


        ((TextViewOutline) findViewById(ViewIds.game_two_dot_score)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(18));
        ((TextViewOutline) findViewById(ViewIds.game_two_dot_score)).setTypeface(UiUtils.bodyTypeface);


        buttonHeight = UiUtils.scaled(30);
        buttonParams = (LinearLayout.LayoutParams) findViewById(ViewIds.game_two_number).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 28 / 30;


        buttonHeight = UiUtils.scaled(196);
        buttonParams = (FrameLayout.LayoutParams) findViewById(ViewIds.sc3).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 143 / 196;


        buttonHeight = UiUtils.scaled(27);
        buttonParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.game_three_button_text).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 122 / 27;


        ((TextViewOutline) findViewById(ViewIds.game_three_button_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(22));
        ((TextViewOutline) findViewById(ViewIds.game_three_button_text)).setTypeface(UiUtils.bodyTypeface);


        ((TextViewOutline) findViewById(ViewIds.game_three_dot_score)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(18));
        ((TextViewOutline) findViewById(ViewIds.game_three_dot_score)).setTypeface(UiUtils.bodyTypeface);


        buttonHeight = UiUtils.scaled(196);
        buttonParams = (FrameLayout.LayoutParams) findViewById(ViewIds.sc4).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 143 / 196;


        buttonHeight = UiUtils.scaled(27);
        // The answer label reuses the 122:27 card-label size and text size, so it lines up with
        // the card labels above.
        buttonParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.game_one_answer_text).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 122 / 27;


        ((TextViewOutline) findViewById(ViewIds.game_one_answer_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(22));
        ((TextViewOutline) findViewById(ViewIds.game_one_answer_text)).setTypeface(UiUtils.bodyTypeface);


        ((TextViewOutline) findViewById(ViewIds.game_one_collect_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(18));
        ((TextViewOutline) findViewById(ViewIds.game_one_collect_text)).setTypeface(UiUtils.bodyTypeface);


        //----------ad layout

        ((LinearLayout.LayoutParams) findViewById(ViewIds.ad_layout).getLayoutParams()).height = AdSize.BANNER.getHeightInPixels(getApplicationContext());


        //----------------ad layout button

        buttonHeight = UiUtils.scaled(46);
        // The ad button's background is 112/46 as wide as it is tall.
        buttonParams = (FrameLayout.LayoutParams) findViewById(ViewIds.ad_button_bg).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 112 / 46;


        ((LinearLayout.LayoutParams) findViewById(ViewIds.text_one_ad_button).getLayoutParams()).bottomMargin = UiUtils.scaled(2);
        ((TextViewOutline) findViewById(ViewIds.text_one_ad_button)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(16));
        ((TextViewOutline) findViewById(ViewIds.text_one_ad_button)).setTypeface(UiUtils.bodyTypeface);

        buttonHeight = UiUtils.scaled(18);
        // With a height of 36, the play icon is 40 wide, with bottom and left margins of 4.
        buttonParams = (LinearLayout.LayoutParams) findViewById(ViewIds.play_btn).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 20 / 18;
        buttonParams.bottomMargin = buttonHeight * 2 / 18;
        buttonParams.leftMargin = buttonHeight * 2 / 18;


        //------------------watch text layout

        buttonHeight = UiUtils.scaled(42);
        // The ad button is 112/42 as wide as it is tall and is pushed down by 60/42 of its height.
        // A height of 84 gives a width of 224 and a top margin of 120.
        buttonParams = (FrameLayout.LayoutParams) findViewById(ViewIds.ad_button).getLayoutParams();
        buttonParams.height = buttonHeight;
        buttonParams.width = buttonHeight * 112 / 42;
        buttonParams.topMargin = buttonHeight * 60 / 42;


        ((TextViewOutline) findViewById(ViewIds.ad_button)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaled(16));
        ((TextViewOutline) findViewById(ViewIds.ad_button)).setTypeface(UiUtils.bodyTypeface);


        //----------------- listeners

        findViewById(ViewIds.plus_chips_small).setOnClickListener(this);

        // These two views and plus_chips_small, registered just above, route through this
        // activity's onClick. Every other tappable view here gets its own listener below.
        findViewById(ViewIds.plus_diamond_small).setOnClickListener(this);

        findViewById(ViewIds.ad_button).setOnClickListener(this);


        // welcome

        balanceView = (TextView) findViewById(ViewIds.game_diamond_count);
          // First text for the balance label. updateBalanceLabels rewrites it a few lines below.
          balanceView.setText(String.valueOf(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false)));

        coinCountView = (TextView) findViewById(ViewIds.chip_count);
          // This call's true argument is short-lived, because updateBalanceLabels rewrites the
          // label with false straight after.
          coinCountView.setText(UiUtils.formatAmount(GamePreferences.getMaxPlayers(), true));

        // Gives both amounts their final format and sets the game one and game two card labels
        // from their flags before the user can tap anything.
        updateBalanceLabels();


        // Back uses a 500 ms debounce on the shared stamp. It then acts on the first visible panel
        // in the order welcome, game one, game two, game three, so at most one branch runs per
        // tap.
        findViewById(ViewIds.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(MiniGames.this).play(SoundManager.CLICK);

                // welcome
                if (findViewById(ViewIds.welcome_layout).getVisibility() == View.VISIBLE) {
                    // From the welcome panel, back leaves the activity.
                    closeGame();

                } else

                // game one
                 if (findViewById(ViewIds.game_one_layout).getVisibility() == View.VISIBLE) {
                    // Game one's state is saved before its panel starts fading. Its cards are
                    // cleared only when the fade ends.
                    gameOneController.saveState();
                    Animation animHide = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.screen_fade_out_wo_delay);
                    findViewById(ViewIds.game_one_layout).startAnimation(animHide);

                    animHide.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {

                            findViewById(ViewIds.game_one_layout).setVisibility(View.INVISIBLE);
                            gameOneController.clearCards();

                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                    });

                    ((MyTitleTextView) findViewById(ViewIds.game_title)).setText(getResources().getString(StringIds.mini_games_title));

                    Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.screen_fade_in_wi_delay);
                    findViewById(ViewIds.welcome_layout).startAnimation(animShow);

                    animShow.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                            findViewById(ViewIds.welcome_layout).setVisibility(View.VISIBLE);
                        }

                        public void onAnimationEnd(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                    });
                    // Rereads balances and card labels after leaving game one.
                    onResume();

                } else

                // game two
                 if (findViewById(ViewIds.game_two_layout).getVisibility() == View.VISIBLE) {

                    // Game two's panel is hidden when its fade ends. Unlike game one, no cards are
                    // cleared, and saveState runs after the fade has started.
                    Animation animHide = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.screen_fade_out_wo_delay);
                    findViewById(ViewIds.game_two_layout).startAnimation(animHide);

                    animHide.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {

                            findViewById(ViewIds.game_two_layout).setVisibility(View.INVISIBLE);

                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                    });

                    gameTwoController.saveState();

                    ((MyTitleTextView) findViewById(ViewIds.game_title)).setText(getResources().getString(StringIds.mini_games_title));

                    Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.screen_fade_in_wi_delay);
                    findViewById(ViewIds.welcome_layout).startAnimation(animShow);

                    animShow.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                            findViewById(ViewIds.welcome_layout).setVisibility(View.VISIBLE);
                        }

                        public void onAnimationEnd(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                    });

                    onResume();


                } else

                // game three
               if (findViewById(ViewIds.game_three_layout).getVisibility() == View.VISIBLE) {

                    Animation animHide = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.screen_fade_out_wo_delay);
                    findViewById(ViewIds.game_three_layout).startAnimation(animHide);
                    // Game three's panel is made invisible right after its animation starts,
                    // instead of in onAnimationEnd as in the branches above. The welcome panel
                    // then slides in with screen_right_to_left rather than fading.
                    findViewById(ViewIds.game_three_layout).setVisibility(View.INVISIBLE);
                    animHide.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                    });

                    ((MyTitleTextView) findViewById(ViewIds.game_title)).setText(getResources().getString(StringIds.mini_games_title));

                    Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.screen_right_to_left);
                    findViewById(ViewIds.welcome_layout).startAnimation(animShow);

                    animShow.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation)
                        {
                            findViewById(ViewIds.welcome_layout).setVisibility(View.VISIBLE);
                        }

                        public void onAnimationEnd(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                    });

                    onResume();


                }

            }
        });


        // Game one is blocked, sending the player to the coin market, only when getMaxPlayers() is
        // below 1 and isRateDialogShown() is false. For example, 0 and false opens the market. 0
        // and true, or 3 and false, opens the game.
        findViewById(ViewIds.sc1).setOnClickListener(new View.OnClickListener() {
               @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(MiniGames.this).play(SoundManager.CLICK);

                if (GamePreferences.getMaxPlayers() < 1 && !GamePreferences.isRateDialogShown()) {
                    openCoinMarket(false, false);
                } else {
                    // The dark background turned on here is turned off again by the ad button
                    // branch of onClick.
                    findViewById(ViewIds.black_background).setVisibility(View.VISIBLE);

                    Animation animHide = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.screen_fade_out_wo_delay);
                    findViewById(ViewIds.welcome_layout).startAnimation(animHide);

                    animHide.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            findViewById(ViewIds.welcome_layout).setVisibility(View.INVISIBLE);
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                    });

                    ((MyTitleTextView) findViewById(ViewIds.game_title)).setText(getResources().getString(StringIds.game_one_title));

                    Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.screen_fade_in_wi_delay);
                    findViewById(ViewIds.game_one_layout).startAnimation(animShow);

                    animShow.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                            findViewById(ViewIds.game_one_layout).setVisibility(View.VISIBLE);
                        }

                        public void onAnimationEnd(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                    });

                    // The restart runs at once, while the welcome panel is still fading out and
                    // the game panel fading in.
                    gameOneController.restartGame();
                }



            } });




                // Game two follows the same rule as game one, with isHintsEnabled() in place of
                // isRateDialogShown(). startGame runs before the game panel's fade-in starts.
                findViewById(ViewIds.sc2).setOnClickListener(new View.OnClickListener() {
               @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.CLICK);

                if (GamePreferences.getMaxPlayers() < 1 && !GamePreferences.isHintsEnabled()) {
                    openCoinMarket(false, false);
                } else {
                    Animation animHide = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.screen_fade_out_wo_delay);
                    findViewById(ViewIds.welcome_layout).startAnimation(animHide);

                    animHide.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            findViewById(ViewIds.welcome_layout).setVisibility(View.INVISIBLE);
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                    });

                    gameTwoController.startGame();

                    ((MyTitleTextView) findViewById(ViewIds.game_title)).setText(getResources().getString(StringIds.game_two_title));


                    Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.screen_fade_in_wi_delay);
                    findViewById(ViewIds.game_two_layout).startAnimation(animShow);

                    animShow.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                            findViewById(ViewIds.game_two_layout).setVisibility(View.VISIBLE);
                        }

                        public void onAnimationEnd(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                    });

                }



            } });

                findViewById(ViewIds.sc3).setOnClickListener(new View.OnClickListener() {
               @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(MiniGames.this).play(SoundManager.CLICK);

                // Game three needs getDurationLimit() of at least 100: a value of 100 opens it,
                // while 99 falls to the else branch.
                if (GamePreferences.getDurationLimit() >= 100) {
                    Animation animHide = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.screen_up_right);
                    findViewById(ViewIds.welcome_layout).startAnimation(animHide);

                    animHide.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            findViewById(ViewIds.welcome_layout).setVisibility(View.INVISIBLE);
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                    });

                    gameThreeController.startGame();

                    ((MyTitleTextView) findViewById(ViewIds.game_title)).setText(getResources().getString(StringIds.game_three_title));

                    Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.screen_right_to_left);
                    findViewById(ViewIds.game_three_layout).startAnimation(animShow);
                    // The game panel is made visible right after its slide-in starts, so its
                    // onAnimationStart has nothing left to do.
                    findViewById(ViewIds.game_three_layout).setVisibility(View.VISIBLE);
                    animShow.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {

                        }

                        public void onAnimationEnd(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                    });
                } else {
                    // A positive value from DigitGlyphs.missingCoins(100L) is passed to
                    // CoinPickerDialog as its coin count. Zero or less goes straight to the coin
                    // store.
                    int diff = DigitGlyphs.missingCoins(100L);
                    if (diff > 0) {

                        // The close listener opens the coin store behind its own 500 ms check on
                        // the shared stamp. The confirm listener rewrites only the two balance
                        // labels, not the game card labels that updateBalanceLabels sets.
                        new CoinPickerDialog(MiniGames.this)
                                .setCoinCount(diff)
                                .setOnCloseListener(new ActionCallback() {
                                    @Override
                                    public void onAction()
                                    {

                                        if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                                        {
                                            return;
                                        }
                                        lastClickTime = SystemClock.elapsedRealtime();
                                        // Sets IsCoinsStore to true but no showads extra, unlike
                                        // openCoinMarket, which always sets both.
                                        startActivity(new Intent(MiniGames.this, CoinMarket.class).putExtra("IsCoinsStore", true));
                                        overridePendingTransition(AnimRes.screen_right_to_left, AnimRes.screen_up_right);
                                    }
                                }).setOnConfirmListener(new ActionCallback() {
                                    @Override
                                    public void onAction()
                                    {

                                        ((TextView) findViewById(ViewIds.chip_count)).setText(UiUtils.formatAmount(GamePreferences.getMaxPlayers(), false));
                                        ((TextView) findViewById(ViewIds.game_diamond_count)).setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false));
                                    }
                                });
                    } else {

                        startActivity(new Intent(MiniGames.this, CoinMarket.class).putExtra("IsCoinsStore", true));
                        overridePendingTransition(AnimRes.screen_right_to_left, AnimRes.screen_up_right);
                    }
                }
            } });

                findViewById(ViewIds.sc4).setOnClickListener(new View.OnClickListener() {
               @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(MiniGames.this).play(SoundManager.CLICK);
                // Uses the same 100 threshold as sc3. On success it starts the PlayingAndarBahar
                // activity instead of a panel on this screen, so onResume refreshes the balances
                // on return.
                if (GamePreferences.getDurationLimit() >= 100) {

                    final Intent intent = new Intent(MiniGames.this, PlayingAndarBahar.class);
                    startActivity(intent);
                    overridePendingTransition(AnimRes.screen_right_to_left, AnimRes.screen_up_right);
                } else {
                    // Same fallback as the sc3 card: a dialog for a positive missingCoins(100L)
                    // result, otherwise the coin store directly.
                    int diff = DigitGlyphs.missingCoins(100L);
                    if (diff > 0) {
                        new CoinPickerDialog(MiniGames.this)
                                .setCoinCount(diff).setOnCloseListener(new ActionCallback() {
                                  @Override
                                  public void onAction() {

                                      if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                                          return;
                                      }
                                      lastClickTime = SystemClock.elapsedRealtime();
                                      startActivity(new Intent(MiniGames.this, CoinMarket.class).putExtra("IsCoinsStore", true));
                                      overridePendingTransition(AnimRes.screen_right_to_left, AnimRes.screen_up_right);
                                  }
                              }).setOnConfirmListener(new ActionCallback() {
                                  @Override
                                  public void onAction() {
                                      ((TextView) findViewById(ViewIds.chip_count)).setText(UiUtils.formatAmount(GamePreferences.getMaxPlayers(), false));
                                      ((TextView) findViewById(ViewIds.game_diamond_count)).setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false));
                                  }
                              });
                    } else {
                        startActivity(new Intent(MiniGames.this, CoinMarket.class).putExtra("IsCoinsStore", true));
                        overridePendingTransition(AnimRes.screen_right_to_left, AnimRes.screen_up_right);
                    }
                }
            } });


    }

    /**
     * Empty method with the single View parameter that a layout onClick attribute requires.
     * Calling it has no effect.
     */
    public void donothing(View v) {

    }

    /**
     * Always sets both extras. Every caller in this class passes false for AdsWatch. The new
     * activity slides in with screen_right_to_left, while this one leaves with screen_up_right.
     */
    public void openCoinMarket(boolean showDiamonds, boolean AdsWatch) {
        final Intent intent = new Intent(getApplicationContext(), CoinMarket.class);
        intent.putExtra("IsCoinsStore", showDiamonds);
        intent.putExtra("showads", AdsWatch);
        startActivity(intent);
        overridePendingTransition(AnimRes.screen_right_to_left, AnimRes.screen_up_right);
    }

    /**
     * The 0 enter animation means the screen beneath appears without a transition, while this
     * activity leaves with screen_up_right.
     */
    public void closeGame() {
        finish();
        overridePendingTransition(0, AnimRes.screen_up_right);
    }


    //===================================================================
    //---------------- common methods end --------------------------------
    //===================================================================


}
