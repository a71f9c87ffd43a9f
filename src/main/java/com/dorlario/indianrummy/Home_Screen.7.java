package com.dorlario.indianrummy;

import app.common.Callback;
import app.common.SoundManager;
import app.common.UiUtils;

import resources.AnimRes;
import resources.ColorRes;
import resources.ResourceIds2;
import resources.StringIds;

import app.ads.AdShowCallback;
import app.ads.LeaderboardLogin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import java.util.ArrayList;
import java.util.Random;

import app.reward.ActionCallback;
import app.reward.ActionDialog;
import app.reward.CollectionDialog;
import app.reward.FreeCoinDialog;
import app.reward.LanguageDialog;
import app.reward.RemoveAdsPopup;
import app.reward.ShareRewardDialog;
import app.reward.SpecialOfferPopup;

import moreapps.MoreAppsDialog;
import rummy.meld.GameMode;
import utility.GamePreferences;
import utility.RadioButtonOutline;

public class Home_Screen extends MyBaseClassActivity implements View.OnClickListener, ImpressionDataListener {
    ImageView[] cardImages;
    FrameLayout centerTableFrame;
    public static boolean isMusicOn;
    public TextView balanceText;
    /**
     * runAfterAd and the free-coin path read this, so it must be set before they run.
     */
    static Home_Screen instance;
    public static boolean isActive;
    public static boolean isRummyUnlocked;
    FrameLayout adContainer;
    FreeCoinDialog appConfig;
    SpecialOfferPopup bonusWheel;
    ShareRewardDialog bonusDialog;
    CollectionDialog dailyBonusHelper;
    /**
     * This one timestamp is shared by every 700 ms debounce in this class.
     */
    private long lastClickTime;
    ActionDialog dialogB;
    LinearLayout bottomBar;
    LanguageDialog dialogD;
    private final String name;
    private NativeAd nativeAd;
    MoreAppsDialog moreAppsDialog;
    private long lastAdTime;
    long cachedBalance;
    ImageView cardFlyView;
    protected ArrayList pendingViews;
    private LeaderboardLogin activityResultHelper;

    private boolean isFirstRun = true;



    /**
     * Fifteen entries, so a seek bar built on this array runs from 0 to 14 and its progress
     * indexes the array directly.
     */
    private final long[] betLevels = new long[]{10L, 50L, 100L, 250L, 500L, 1000L, 2500L, 5000L, 7500L,
            10000L, 12500L, 15000L, 25000L, 50000L, 100000L};

    /**
     * Each entry is ten times the matching betLevels entry, for example 10 becomes 100 and 100000
     * becomes 1000000.
     */
    private final long[] chipValues = new long[]{100L, 500L, 1000L, 2500L, 5000L, 10000L,
            25000L, 50000L, 75000L, 100000L, 125000L, 150000L, 250000L, 500000L, 1000000L};


    private final long[] highBetAmounts = new long[]{100L, 500L, 1000L, 2500L, 5000L, 10000L,
            25000L, 50000L, 75000L, 100000L, 125000L, 150000L, 250000L, 500000L, 1000000L};


    FrameLayout countThreeLayout;


    // Shows an ad; when it was shown, one time in three a follow-up popup comes before the callback.
    void runAfterAd(final Callback callback) {
        GamePreferences.appConfig.showAd(new AdShowCallback() {
            @Override
            public void onAdResult(final boolean shown) {
                super.onAdResult(shown);
                // Posts to the UI thread so the popup and the callback run there, whatever thread
                // reports the ad result.
                Home_Screen.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // nextInt(3) gives 0 to 2, so this is about one chance in three, and only
                        // when an ad was shown.
                        int chance = new Random().nextInt(3);
                        if (shown && chance == 0) {
                            // Here the callback is deferred until the popup closes. In the other
                            // branch it runs at once. A null callback is skipped in both.
                            new RemoveAdsPopup(Home_Screen.this).setOnCloseListener(new ActionCallback() {
                                @Override
                                public void execute() {
                                    if (callback != null) {
                                        callback.onComplete();
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Copies the tapped view into an image that flies to flyTarget over 400 ms while the overlay
     * fades in, then opens the points panel and hides the bet panel.
     */
    void showPointsSelector(View view, long[] amounts) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        ImageView fly = cardFlyView = new ImageView(this);
        int h = UiUtils.scaleWidth(223);
        // Keeps a 178:223 aspect ratio with integer division. For example, a height of 446 gives a
        // width of 356.
        int w = h * 178 / 223;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        ((ConstraintLayout)findViewById(ResourceIds2.rootLayout)).addView(fly, params);
        // The drawing cache has to be enabled while getDrawingCache is read, and it is turned off
        // again right after the bitmap is made.
        view.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        fly.setImageBitmap(bmp);
        fly.setX(loc[0]);
        fly.setY(loc[1]);
        // loc is reused. After this call it holds the target position, so the start position must
        // already have been applied in the two lines above.
        findViewById(ResourceIds2.flyTarget).getLocationInWindow(loc);
        ((View)findViewById(ResourceIds2.selectorOverlay)).setVisibility(View.VISIBLE);
        fadeView(findViewById(ResourceIds2.selectorCloseButton), 0, 1, 700);
        fadeView(findViewById(ResourceIds2.selectorPanel), 0, 1, 700);
        findViewById(ResourceIds2.pointsPanel).setVisibility(View.VISIBLE);
        findViewById(ResourceIds2.betPanel).setVisibility(View.GONE);
        // A single target value animates from the current position, which is the source view's
        // location set above.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(fly, View.X, loc[0]);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(fly, View.Y, loc[1]);
        ObjectAnimator fade = ObjectAnimator.ofFloat(findViewById(ResourceIds2.selectorOverlay), View.ALPHA, 0.0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{anim1, anim2, fade});
        set.setDuration(400L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The close button is made visible only when the fly-in ends.
                findViewById(ResourceIds2.selectorCloseButton).setVisibility(View.VISIBLE);

            }
        });
        set.start();
        // One-element arrays let the anonymous listeners change values that must be captured as
        // final. coins starts at amounts[0] to match seek bar progress 0. An empty amounts array
        // throws here.
        final long[] coins = new long[]{amounts[0]};
        // Defaults to 5 because optionFiveRadio is checked just below. The radio ids map to
        // indexes 2 to 6.
        final int[] selectedIndex = new int[]{5};
        ((RadioButton)findViewById(ResourceIds2.optionFiveRadio)).setChecked(true);
        ((RadioButtonOutline)findViewById(ResourceIds2.optionFiveRadio)).setOutlineColor(getResources().getColor(ColorRes.selectedOutline));
        ((RadioButtonOutline)findViewById(ResourceIds2.optionTwoRadio)).setOutlineColor(getResources().getColor(ColorRes.defaultOutline));
        ((RadioButtonOutline)findViewById(ResourceIds2.optionThreeRadio)).setOutlineColor(getResources().getColor(ColorRes.defaultOutline));
        ((RadioButtonOutline)findViewById(ResourceIds2.optionFourRadio)).setOutlineColor(getResources().getColor(ColorRes.defaultOutline));
        ((RadioButtonOutline)findViewById(ResourceIds2.optionSixRadio)).setOutlineColor(getResources().getColor(ColorRes.defaultOutline));
        ((TextView)findViewById(ResourceIds2.pointsText)).setText(String.format(UiUtils.formatNumber(amounts[0], true) + getResources().getString(StringIds.pointsSuffix)));
        ((SeekBar)findViewById(ResourceIds2.pointsSeekBar)).setMax(amounts.length - 1);
        ((SeekBar)findViewById(ResourceIds2.pointsSeekBar)).setProgress(0);
        // In this mode option six is hidden and option two is shown.
        findViewById(ResourceIds2.optionSixRadio).setVisibility(View.GONE);
        findViewById(ResourceIds2.optionTwoRadio).setVisibility(View.VISIBLE);
        ((RadioGroup)findViewById(ResourceIds2.optionRadioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // All outlines are reset first and then only the checked one is highlighted. An
            // unmatched id leaves selectedIndex unchanged with no option highlighted.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionTwoRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.defaultOutline));
                ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionThreeRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.defaultOutline));

                ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionFourRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.defaultOutline));
                ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionFiveRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.defaultOutline));
                ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionSixRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.defaultOutline));

                if (checkedId == ResourceIds2.optionTwoRadio) {
                    selectedIndex[0] = 2;
                    ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionTwoRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.selectedOutline));
                } else if (checkedId == ResourceIds2.optionThreeRadio) {
                    selectedIndex[0] = 3;
                    ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionThreeRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.selectedOutline));
                } else if (checkedId == ResourceIds2.optionFourRadio) {
                    selectedIndex[0] = 4;
                    ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionFourRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.selectedOutline));
                } else if (checkedId == ResourceIds2.optionFiveRadio) {
                    selectedIndex[0] = 5;
                    ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionFiveRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.selectedOutline));
                } else if (checkedId == ResourceIds2.optionSixRadio) {
                    selectedIndex[0] = 6;
                    ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionSixRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.selectedOutline));
                }
            }
        });
        ((SeekBar)findViewById(ResourceIds2.pointsSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Safe only because the maximum was set to amounts.length - 1. Changing either one
                // without the other can go out of bounds.
                coins[0] = amounts[progress];
                ((TextView)findViewById(ResourceIds2.pointsText)).setText(String.format("%s" + getResources().getString(StringIds.pointsSuffix), UiUtils.formatNumber(coins[0], true)));
            }


            public void onStartTrackingTouch(SeekBar seekBar) {
            }


            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The listener receives the arrays themselves, so it sees later seek bar and radio
        // changes.
        findViewById(ResourceIds2.pointsPlayButton).setOnClickListener(new GameStartClickListener(this, coins, selectedIndex));
        findViewById(ResourceIds2.selectorCloseButton).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // This 700 ms debounce shares lastClickTime with onClick, so tapping close right
                // after any other button is ignored as well.
                if (android.os.SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = android.os.SystemClock.elapsedRealtime();
                SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                startCardFly(view);
            }
        });
    }


    /**
     * Same fly-in as showPointsSelector, but it shows the bet panel and uses the cardImages stack
     * to display the size of the bet.
     */
    void showBetPicker(final View view, long[] choices, final int gameType) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        ImageView fly = cardFlyView = new ImageView(this);
        int h = UiUtils.scaleWidth(223);
        int w = h * 178 / 223;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        ((ConstraintLayout)findViewById(ResourceIds2.rootLayout)).addView(fly, params);
        view.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        fly.setImageBitmap(bmp);
        fly.setX(loc[0]);
        fly.setY(loc[1]);
        findViewById(ResourceIds2.flyTarget).getLocationInWindow(loc);
        ((View)findViewById(ResourceIds2.selectorOverlay)).setVisibility(View.VISIBLE);
        fadeView(findViewById(ResourceIds2.selectorCloseButton), 0, 1, 700);
        fadeView(findViewById(ResourceIds2.selectorPanel), 0, 1, 700);
        findViewById(ResourceIds2.pointsPanel).setVisibility(View.GONE);
        findViewById(ResourceIds2.betPanel).setVisibility(View.VISIBLE);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(fly, View.X, loc[0]);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(fly, View.Y, loc[1]);
        ObjectAnimator fade = ObjectAnimator.ofFloat(findViewById(ResourceIds2.selectorOverlay), View.ALPHA, 0.0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{anim1, anim2, fade});
        set.setDuration(400L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                findViewById(ResourceIds2.selectorCloseButton).setVisibility(View.VISIBLE);
            }
        });
        set.start();
        final long[] coins = new long[]{choices[0]};
        ((TextView)findViewById(ResourceIds2.betText)).setText(UiUtils.formatNumber(choices[0], true));
        ((SeekBar)findViewById(ResourceIds2.betSeekBar)).setMax(choices.length - 1);
        ((SeekBar)findViewById(ResourceIds2.betSeekBar)).setProgress(0);
        // Initial state for progress 0: card 0 rests at translation 0 and every other card is
        // raised by scaleWidth(-400). Each card starts 5 ms after the previous one.
        int i = 0;
        while (i < cardImages.length) {
            ObjectAnimator bounce;
            if (i == 0) {
                bounce = ObjectAnimator.ofFloat(cardImages[i], View.TRANSLATION_Y, new float[]{0.0f});
            } else {
                bounce = ObjectAnimator.ofFloat(cardImages[i], View.TRANSLATION_Y, new float[]{UiUtils.scaleWidth(-400)});
            }
            bounce.setStartDelay((long)(i * 5));
            bounce.start();
            i++;
        }
        final int lastIdx = choices.length - 1;
        ((SeekBar)findViewById(ResourceIds2.betSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // more card images drop into place as the bet rises; the last step shows them all
                int visibleCount;
                // The last step shows every card even when 2p+1 would be fewer, so the top bet
                // always shows the full stack.
                if (progress == lastIdx) {
                    visibleCount = cardImages.length;
                } else {
                    // Progress p leaves cards 0 to 2p in place because the test below is j <=
                    // visibleCount. For example, progress 3 shows cards 0 to 6. Progress 0 shows
                    // only card 0, which matches the initial layout set above.
                    visibleCount = progress * 2;
                }
                int j = 0;
                while (j < cardImages.length) {
                    ObjectAnimator dropAnim;
                    if (j <= visibleCount) {
                        dropAnim = ObjectAnimator.ofFloat(cardImages[j], View.TRANSLATION_Y, new float[]{0.0f});
                    } else {
                        dropAnim = ObjectAnimator.ofFloat(cardImages[j], View.TRANSLATION_Y, new float[]{UiUtils.scaleWidth(-400)});
                    }
                    dropAnim.setStartDelay((long)(j * 5));
                    dropAnim.start();
                    j++;
                }
                coins[0] = choices[progress];
                ((TextView)findViewById(ResourceIds2.betText)).setText(UiUtils.formatNumber(coins[0], true));
            }


            public void onStartTrackingTouch(SeekBar seekBar) {
            }


            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(ResourceIds2.betPlayButton).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // In both branches, a bet above getDurationLimit() goes to checkDailyBonus and
                // returns before anything else happens, so the game never starts with that bet.
                if (GamePreferences.isAutoSort()) {
                    if (coins[0] > GamePreferences.getDurationLimit()) {
                        checkDailyBonus(coins[0]);
                        return;
                    }
                    GamePreferences.setDurationLimit(GamePreferences.getDurationLimit());
                    refreshHeader();
                } else if (coins[0] > GamePreferences.getDurationLimit()) {
                    checkDailyBonus(coins[0]);
                    return;
                }
                // The flag is cleared only once the bet has passed the limit check above.
                GamePreferences.setAutoSort(false);
                findViewById(ResourceIds2.selectorCloseButton).performClick();
                final Bundle star = new Bundle();
                star.putInt("GameType", gameType);
                // The player count is always 4 from this picker. gamePoints is the value chosen on
                // the seek bar.
                star.putInt("totalPlayers", 4);
                star.putLong("gamePoints", coins[0]);
                dismissOpenDialogs();
                // Waits 400 ms, the same length as the fly animations, before openJutePatti runs.
                // The bundle is final so the delayed runnable can read it.
                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {

                    public void run() {
                        openJutePatti(star);
                    }
                }, 400L);
            }
        });
        findViewById(ResourceIds2.selectorCloseButton).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (android.os.SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = android.os.SystemClock.elapsedRealtime();
                SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                startCardFly(view);
            }
        });
    }








    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 shows the daily bonus only when the result is -1, which is
        // Activity.RESULT_OK. Other result codes do nothing.
        if (requestCode == 200) {
            if (resultCode == -1) {
                showDailyBonus();
            }
        } else if (requestCode == 1000 || requestCode == 1004) {
            // Any exception from the sign-in helper becomes a toast instead of a crash.
            try {
                activityResultHelper.onActivityResult(data, requestCode);
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(StringIds.signInError), Toast.LENGTH_LONG).show();

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the loading overlay is visible.
        if (findViewById(ResourceIds2.loadingOverlay).getVisibility() == View.VISIBLE) {
            return;
        }
        // With a network connection, about one back press in three shows the more-apps dialog
        // instead of the exit prompt.
        if (GamePreferences.isNetworkAvailable(this) && new Random().nextInt(3) == 0) {
            moreAppsDialog = new MoreAppsDialog(Home_Screen.this, false);
        } else {
            dialogB = new ActionDialog(Home_Screen.this,
                    getResources().getString(StringIds.exitTitle),
                    getResources().getString(StringIds.exitMessage),
                    getResources().getString(StringIds.exitConfirm),
                    ActionDialog.TYPE_EXIT, false).setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {

                @Override
                public void onAction(View v, android.app.Dialog dialog) {
                    // The left button finishes UiUtils.activity, and the right button only
                    // dismisses the dialog.
                    UiUtils.activity.finish();
                }
            }).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {

                @Override
                public void onAction(View v, Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }


    @Override
    public void onClick(final View view) {
        // One 700 ms debounce covers every button handled here, and the sound plays before
        // dispatch.
        if (android.os.SystemClock.elapsedRealtime() - lastClickTime < 700) {
            return;
        }
        lastClickTime = android.os.SystemClock.elapsedRealtime();
        SoundManager.getInstance(this).playSound(SoundManager.soundDeal);
        if (view.getId() == ResourceIds2.profileButton || view.getId() == ResourceIds2.profileImage) {
            openActivity(UserProfile.class);
        } else if (view.getId() == ResourceIds2.storeListingButton) {
            openStoreListing();
        } else if (view.getId() == ResourceIds2.dailyWheelButton) {
            openDailyWheel();
        } else if (view.getId() == ResourceIds2.freeCoinButton) {
            // Free coins need a network connection. The dialog opens only when the player id is
            // empty, and the header is refreshed when it is dismissed.
            if (!GamePreferences.isNetworkAvailable(instance)) {
                Toast.makeText(instance, instance.getResources().getString(StringIds.noInternet), Toast.LENGTH_SHORT).show();
                return;
            }
            if (GamePreferences.getPlayerId().isEmpty()) {
                appConfig = new FreeCoinDialog(Home_Screen.this).setDismissCallback(new ActionCallback() {
                    @Override
                    public void execute() {
                        refreshHeader();
                    }
                });
            } else {
                Toast.makeText(this, getResources().getString(StringIds.freeCoinUnavailable), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == ResourceIds2.interstitialButton) {
            showInterstitial();
        } else if (view.getId() == ResourceIds2.achievementsButton) {
            Intent cake = new Intent(this, Achievement.class);
            cake.putExtra("isAchievements", true);
            startActivity(cake);
            overridePendingTransition(AnimRes.openEnter, AnimRes.openExit);
        } else if (view.getId() == ResourceIds2.statisticsButton) {
            Intent cake = new Intent(this, Achievement.class);
            cake.putExtra("isAchievements", false);
            startActivity(cake);
            overridePendingTransition(AnimRes.openEnter, AnimRes.openExit);
        } else if (view.getId() == ResourceIds2.moreAppsButton) {
            if (GamePreferences.isNetworkAvailable(this)) {
                moreAppsDialog = new MoreAppsDialog(Home_Screen.this, true);
            } else {
                Toast.makeText(instance, getResources().getString(StringIds.noInternet), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == ResourceIds2.shareButton) {
            bonusDialog = new ShareRewardDialog(Home_Screen.this);
        } else if (view.getId() == ResourceIds2.specialOfferButton) {
            // The config is refreshed before the special offer popup opens. Closing it refreshes
            // both the header and the home state.
            GamePreferences.appConfig.refresh();
            bonusWheel = new SpecialOfferPopup(Home_Screen.this).setOnCloseListener(new ActionCallback() {
                @Override
                public void execute() {
                    refreshHeader2();
                    refreshHomeState();
                }
            });
        } else if (view.getId() == ResourceIds2.settingsButton) {
            startActivity(new Intent(this, Setting.class));
            overridePendingTransition(AnimRes.settingsEnter, 0);
        } else if (view.getId() == ResourceIds2.spinnerButton) {
            openActivity(Spinner.class);
        } else if (view.getId() == ResourceIds2.firstVariantButton) {
            openGameVariant(true, true);
        } else if (view.getId() == ResourceIds2.secondVariantButton) {
            openGameVariant(false, true);
        } else if (view.getId() == ResourceIds2.giftStoreButton) {
            openActivity(GiftStore.class);
        } else if (view.getId() == ResourceIds2.miniGamesButton) {
            openActivity(com.dorlario.indianrummy.MiniGames.class);
        } else if (view.getId() == ResourceIds2.firstTableButton) {
            // When isAutoSort() is true, a bet dialog is shown with the table index. Otherwise the
            // panel and close button start at alpha 0 before the table setup opens, and
            // cachedBalance is reset to 0.
            if (GamePreferences.isAutoSort()) {
                showBetDialog(findViewById(ResourceIds2.firstTableButton), 0);
            } else {
                findViewById(ResourceIds2.selectorPanel).setAlpha(0.0f);
                findViewById(ResourceIds2.selectorCloseButton).setAlpha(0.0f);
                openTableSetup(true, view, 0, betLevels, GameMode.FIRST_TABLE);
                cachedBalance = 0L;
            }
        } else if (view.getId() == ResourceIds2.secondTableButton) {
            if (GamePreferences.isAutoSort()) {
                showBetDialog(findViewById(ResourceIds2.secondTableButton), 1);
            } else {
                findViewById(ResourceIds2.selectorPanel).setAlpha(0.0f);
                findViewById(ResourceIds2.selectorCloseButton).setAlpha(0.0f);
                openTableSetup(false, view, 1, chipValues, GameMode.SECOND_TABLE);
                cachedBalance = 0L;
            }
        } else if (view.getId() == ResourceIds2.thirdTableButton) {
            if (GamePreferences.isAutoSort()) {
                showBetDialog(findViewById(ResourceIds2.thirdTableButton), 2);
            } else {
                findViewById(ResourceIds2.selectorPanel).setAlpha(0.0f);
                findViewById(ResourceIds2.selectorCloseButton).setAlpha(0.0f);
                openTableSetup(false, view, 2, highBetAmounts, GameMode.THIRD_TABLE);
                cachedBalance = 0L;
            }
        } else if (view.getId() == ResourceIds2.firstQuickButton) {
            // Quick modes hide the selector panel and close button the same way before
            // hideThenRun.
            findViewById(ResourceIds2.selectorPanel).setAlpha(0.0f);
            findViewById(ResourceIds2.selectorCloseButton).setAlpha(0.0f);
            hideThenRun(view, GameMode.FIRST_QUICK);
        } else if (view.getId() == ResourceIds2.secondQuickButton) {
            findViewById(ResourceIds2.selectorPanel).setAlpha(0.0f);
            findViewById(ResourceIds2.selectorCloseButton).setAlpha(0.0f);
            hideThenRun(view, GameMode.SECOND_QUICK);
        } else if (view.getId() == ResourceIds2.thirdQuickButton) {
            findViewById(ResourceIds2.selectorPanel).setAlpha(0.0f);
            findViewById(ResourceIds2.selectorCloseButton).setAlpha(0.0f);
            hideThenRun(view, GameMode.THIRD_QUICK);
        } else if (view.getId() == ResourceIds2.fixedLimitButton) {
            findViewById(ResourceIds2.selectorPanel).setAlpha(0.0f);
            findViewById(ResourceIds2.selectorCloseButton).setAlpha(0.0f);
            openFixedLimitPicker(view, fixedLimit, GameMode.FIXED_LIMIT);
            cachedBalance = 0L;
        } else if (view.getId() == ResourceIds2.betLevelButton) {
            findViewById(ResourceIds2.selectorPanel).setAlpha(0.0f);
            findViewById(ResourceIds2.selectorCloseButton).setAlpha(0.0f);
            showBetLevelSelector(view, betLevels);
        }
    }

}
