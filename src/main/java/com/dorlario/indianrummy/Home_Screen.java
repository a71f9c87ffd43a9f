/*
 * Drives the card game's home menu. onCreate sets up ads and the day-change check in initSession,
 * sizes the views and binds taps in initLayout, then chooses between the cross-promo dialog and
 * the start-up coin popups. onClick handles the menu taps after a 700 ms debounce on
 * lastClickTime. A game tile opens a set-up panel: a snapshot of the tile flies into it, seek bars
 * index fixed bet arrays, and the play button checks the bet against
 * GamePreferences.getDurationLimit() before an interstitial and the game screen; startCardFly
 * flies the snapshot back. Other screens write static flags and coin fields, which
 * collectGameResults turns into the flags onResume acts on. refreshHeader needs the static views
 * that scaleViews assigns, and initTableState reads the isNewDay that checkDailyReset sets, so
 * initSession and initLayout must run first.
 */
package com.dorlario.indianrummy;

import app.ads.AdShowCallback;
import app.ads.LeaderboardLogin;
import app.ads.LoadCallback;
import app.ads.ShowAdHelper;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import app.common.AdCallback;
import app.common.AppConfig;
import app.common.BitmapUtils;
import app.common.Callback;
import app.common.DigitGlyphs;
import common.GameConstants;
import common.GameData;
import app.common.SoundManager;
import app.common.UiUtils;
import app.reward.ActionCallback;
import app.reward.ActionDialog;
import app.reward.CoinPickerDialog;
import app.reward.CollectionDialog;
import app.reward.CrossPromoDialog;
import app.reward.FreeCoinDialog;
import app.reward.LanguageDialog;
import app.reward.PrizePickerDialog;
import app.reward.PromoDialog;
import app.reward.RemoveAdsPopup;
import app.reward.ResultDialog;
import app.reward.ShareRewardDialog;
import app.reward.SpecialOfferPopup;
import compat.CutoutHelper;
import config.RemoteConfigHelper;
import dialogs.OptionsDialog;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;
import moreapps.MoreAppsDialog;
import org.json.JSONException;
import org.json.JSONObject;
import resources.AnimIds;
import resources.AnimRes;
import resources.ColorRes;
import resources.DrawableIds;
import resources.ResourceIds;
import resources.ResourceIds2;
import resources.ResourceIdsSecondary;
import resources.ResourceIdsTertiary;
import resources.StringIds;
import resources.ViewIds;
import rummy.meld.GameMode;
import styles.DialogStyleRes;
import theme.Styles;
import utility.GameNotification;
import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;
import utility.TextViewOutline;

/**
 * The menu views registered in setClickListeners send their taps here, so onClick is the one
 * dispatcher for them. The impression-data callback required by the interface has an empty body.
 */
public class Home_Screen extends MyBaseClassActivity implements View.OnClickListener, ImpressionDataListener {
    /**
     * One handler for Home's messages (7 submit score, 29 reload avatar, 31 language); the other
     * screens reach it as messageHandler, handler or uiHandler, which initMessageHandler points at it.
     */
    public static Handler messageHandler;
    public static Handler handler;
    public static Handler uiHandler;
    /**
     * scaleViews assigns the four header views and refreshHeader rewrites them. coinsText shows
     * the formatted getDurationLimit() balance, cashText shows getMaxPlayers(), headerView the
     * nickname and coinsText2 the level label. They are static, so any code that touches them
     * before scaleViews runs finds them null.
     */
    public static TextView coinsText;
    public static TextView cashText;
    public static TextView headerView;
    public static TextView coinsText2;
    /**
     * collectGameResults sets this when a game was left without a low-coin signal. onResume clears
     * it, marks no game in progress and, after an ad, shows the collection dialog for
     * pendingAmount, or only refreshes when that amount is zero.
     */
    public static boolean isMusicOn;
    /**
     * collectGameResults raises this from needsRefresh, refreshHome or isBackFromProfile. onResume
     * clears it and refreshes the header through reloadOnResume2.
     */
    public static boolean isActive;
    public static boolean isRefreshing;
    public static long lastSyncTime;
    public static boolean isCallBreakUnlocked;
    public static boolean isRummyUnlocked;
    /**
     * collectGameResults ORs milestoneReached into this flag. onResume clears it and runs
     * maybeShowReward after an ad. Both buttons of the reward dialog clear it again once the
     * reward is handed out.
     */
    public static boolean pendingReward;
    public static boolean isGameStarting;
    public static boolean isAdShowing;
    public static boolean isSoundOn;
    /**
     * collectGameResults sets the three flags below: isRewardPending for a plain return,
     * isSpecialPending for low coins without leaving, and isBonusPending for low coins after
     * leaving a game. onResume turns each one into a collection-dialog flow and clears it before
     * that flow runs.
     */
    public static boolean isRewardPending = false;
    public static boolean isSpecialPending = false;
    public static boolean isBonusPending = false;
    /**
     * showStartupPopups reads this, ORed with GamePreferences.isRewardAvailable(), to decide
     * whether the reward dialog follows the coin popups.
     */
    public static boolean isRewardPending2 = false;
    /**
     * The sum of the nine coin fields that collectGameResults reads. On a plain return, zero skips
     * the collection dialog. A negative value makes the dialog's first argument false, because
     * that argument needs pendingAmount >= 0.
     */
    public static long pendingAmount = 0;
    /**
     * maybeShowReward clears this on its first pass, so its first-launch branch runs once for each
     * time the flag is set.
     */
    public static boolean firstLaunch = false;
    /**
     * onCreate sets this. Ad callbacks reach the UI thread through it, and the message handler
     * passes it to BitmapUtils when reloading the avatar.
     */
    static Home_Screen instance;
    public static long lastSessionTime;
    public static long startTime;
    /**
     * The request code that onCreate's update check passes to the in-app update flow.
     */
    private static int updateRequestCode = 100;
    /**
     * What the game screens, scorecards and stores write on their way back here, under their own
     * names; collectGameResults folds them into the flags onResume reads.
     */
    public static boolean returnedFromGame, isFromGame, refreshPending, returnToHome;
    /**
     * collectGameResults ORs the first five of these into one "left the game" signal. hasSavedGame
     * is not part of that signal.
     */
    public static boolean leftGame, exitedGame, exitedFromGame, returnToHomeOnExit, coinsChanged, hasSavedGame;
    /**
     * All eight are ORed into the low-coin signal. When collectGameResults chooses which flow flag
     * to raise, this signal outranks leaving and returning.
     */
    public static boolean lowCoins, outOfCoins, notEnoughCoins, notEnoughChips, lowBalance, showLowCoins, showCoinStore, resetRequested;
    /**
     * collectGameResults adds these coin amounts into pendingAmount and then zeroes each of them.
     * For example, 300 in sessionWinnings and 200 in earnedCoins give a pendingAmount of 500.
     */
    public static long sessionWinnings, sessionCoins, totalWinnings, totalCoins, coinsWhenStarted, pendingCoinChange, decksByPlayer, userCoins, earnedCoins;
    /**
     * Of this group, collectGameResults reads only milestoneReached, which it ORs into
     * pendingReward before clearing it.
     */
    public static boolean isLevelUp, showLevelUp, levelUpRewardPending, rewardPending, milestoneReached;
    /**
     * showAdOnReturn becomes isRummyUnlocked, which makes onResume show an ad. The other three
     * become isActive, which makes onResume refresh the header.
     */
    public static boolean showAdOnReturn, needsRefresh, refreshHome, isBackFromProfile;
    public static long lastResumeTime;
    /**
     * dismissOpenDialogs closes and nulls the dialogs held in these fields, all except
     * languageDialog and crossPromoDialog, before a game starts. onClick stores a new instance
     * each time the matching button is tapped.
     */
    MoreAppsDialog moreAppsDialog;
    LanguageDialog languageDialog;
    SpecialOfferPopup specialOfferPopup;
    ShareRewardDialog shareRewardDialog;
    ActionDialog actionDialog;
    CrossPromoDialog crossPromoDialog;
    CollectionDialog dailyBonusHelper;
    FreeCoinDialog freeCoinDialog;
    /**
     * Handles leaderboard and sign-in. onCreate signs in after 200 ms when online, handler message
     * 7 submits a score, the leaderboard button opens the board, and onActivityResult forwards
     * request codes 1000 and 1004 to it.
     */
    private LeaderboardLogin activityResultHelper;
    /**
     * The in-app update manager. onCreate creates it, queries for an update and registers
     * installStateListener on it. onStop unregisters that listener, and completeUpdate asks it to
     * install a downloaded update.
     */
    private AppUpdateManager gameTimer;
    public ProgressBar progressBar;
    public ImageView progressIcon;
    public ImageView avatarImage;
    public TextView statusText;
    public TextView messageText;
    public TextView hintText;
    public TextView dailyBadge;
    public TextView balanceText;
    public TextView freeBadge;
    public boolean isReady;
    /**
     * checkDailyReset sets this to true when a daily bonus was shown at this start. initTableState
     * copies it into isBusy, and a busy start skips prepareHome and the start-up popups in
     * onCreate.
     */
    public boolean isNewDay;
    public boolean isBusy;
    /**
     * initTableState copies GamePreferences.isAutoSort() into this. When it is true, onCreate
     * skips the start-up popups, and after the prize picker advanceLevel resumes the saved game
     * instead of proceedAfterAd refreshing the menu.
     */
    public boolean levelReset;
    /**
     * Records whether the last updatePromptCounter call showed the rate prompt.
     */
    public boolean promptShown;
    ImageView iconView;
    ImageView img;
    ImageView cardFlyView;
    LinearLayout headerLayout;
    LinearLayout footerLayout;
    LinearLayout bottomBar;
    LinearLayout rightButtonBar;
    /**
     * The Mindi set-up option views. initLayout binds them, and animateCardToSlot gives them new
     * click listeners each time the Mindi panel opens. The deck buttons are the parents of the
     * three check marks.
     */
    LinearLayout hideModeButton;
    LinearLayout katteModeButton;
    FrameLayout oneDeckButton;
    FrameLayout twoDeckButton;
    FrameLayout threeDeckButton;
    FrameLayout mainFrame;
    FrameLayout popupFrame;
    FrameLayout adFrame;
    FrameLayout adContainer;
    FrameLayout centerTableFrame;
    FrameLayout countThreeLayout;
    ImageView[] indicatorImages;
    /**
     * The 24 small card images of the card panel, looked up in scaleViews. The two-player table
     * and the bet picker drop some of them and raise the rest as the bet seek bar moves.
     */
    ImageView[] cardImages;
    protected ArrayList pendingViews;
    public static boolean sessionFlag = false;
    public static boolean homeFlag = false;
    private long storedValue;
    /**
     * Cleared once the start-up ad flow has finished or been skipped.
     */
    private boolean isStartupAdPending = true;
    /**
     * Stays true until continueStartup runs. Until then onWindowFocusChanged loads no native ad
     * and updateBadges shows no free-coin badge.
     */
    private boolean isFirstRun = true;
    /**
     * Bet choices for the first table and for the bet-level selector: 15 increasing amounts from
     * 10 to 100,000. A seek bar with a maximum of length minus 1 indexes them directly.
     */
    private final long[] betLevels = {10, 50, 100, 250, 500, 1000, 2500, 5000, 7500, 10000, 12500, 15000, 25000, 50000, 100000};
    /**
     * chipValues feeds the second table and highBetAmounts the third. They hold the same 15
     * amounts, from 100 to 1,000,000.
     */
    private final long[] chipValues = {100, 500, 1000, 2500, 5000, 10000, 25000, 50000, 75000, 100000, 125000, 150000, 250000, 500000, 1000000};
    private final long[] highBetAmounts = {100, 500, 1000, 2500, 5000, 10000, 25000, 50000, 75000, 100000, 125000, 150000, 250000, 500000, 1000000};
    /**
     * fixedLimit (the Jute Patti bet picker) and tableBets (the Mindi, Call Break and Dhumbal
     * set-up panels) hold the same 15 strictly increasing amounts, from 100 to 1,000,000.
     */
    private final long[] fixedLimit = {100L, 500L, 1000L, 2500L, 5000L, 10000L, 25000L, 50000L, 75000L, 100000L,
            125000L, 150000L, 250000L, 500000L, 1000000L};
    private final long[] tableBets = {100L, 500L, 1000L, 2500L, 5000L, 10000L, 25000L, 50000L, 75000L, 100000L,
            125000L, 150000L, 250000L, 500000L, 1000000L};
    /**
     * 52 strictly increasing amounts, from 100 to 1,000,000,000.
     */
    private final long[] levelThresholds = {100L, 200L, 300L, 500L, 600L, 800L, 1000L, 1500L, 1600L, 1800L, 2000L,
            2500L, 3000L, 4000L, 4500L, 5000L, 7000L, 8000L, 9000L, 10000L, 15000L, 20000L, 22000L, 25000L, 30000L,
            40000L, 45000L, 50000L, 70000L, 80000L, 90000L, 100000L, 200000L, 400000L, 500000L, 1000000L, 1500000L,
            2000000L, 2500000L, 3000000L, 3500000L, 4000000L, 4500000L, 5000000L, 7500000L, 10000000L, 50000000L,
            100000000L, 250000000L, 500000000L, 750000000L, 1000000000L};
    private final String logTag;
    /**
     * Seven package names. findMissingPackageIndex checks them in random order for one that is not
     * installed, and onCreate offers the cross-promo dialog only when such a package exists.
     */
    protected ArrayList packageList;
    /**
     * The time of the last accepted tap, from elapsedRealtime. Each debounced handler returns when
     * less than 700 ms have passed and otherwise stores the new time, so a fast double tap runs
     * its action once. The coin picker's close action also stores it.
     */
    private long lastClickTime;
    /**
     * The native ad now on screen. A new load destroys the ad it replaces, and losing window focus
     * destroys it through destroyNativeAd.
     */
    private NativeAd nativeAd;
    /**
     * The Call Break bet chosen on its seek bar; PlayingScreen clears it on start.
     */
    static long lastAdTime;
    private int retryLimit;
    private int currentPage;
    /**
     * Mindi set-up: variant (katte or hide), bet, decks and players, as the panel last set them.
     */
    private String gameVariant;
    private long gameBet;
    private long minBet;
    private int gamePlayers;
    private int gameDeck;
    /**
     * Call Break rounds: 3, 4 or 5.
     */
    private int levelB;
    /**
     * The coin deduction from remote config, set by showBetDialog. onClick zeroes it whenever a
     * table opens without that dialog. The table play buttons subtract it from the balance only
     * while isAutoSort() holds.
     */
    long cachedBalance;
    /**
     * Reacts to install-state changes of a flexible update; the constructor builds it.
     */
    private final InstallStateUpdatedListener installStateListener;

    /**
     * Sets the defaults that the set-up panels start from. When the Mindi panel opens it
     * overwrites gamePlayers, gameDeck, gameVariant and gameBet with its own defaults.
     */
    public Home_Screen() {
        logTag = "__Home_Screen__";
        packageList = new ArrayList<>(Arrays.asList(new String[]{"com.dorlario.courtpiece",
                "com.dorlario.marriage", "com.dorlario.hazari", "com.dorlario.rummygold", "com.mobilix.shooter",
                "com.dorlario.bhabhi", "com.mobilix.marblecarrom"}));
        lastClickTime = 0L;
        nativeAd = null;
        lastAdTime = 0L;
        retryLimit = 4;
        currentPage = 1;
        gameVariant = GameConstants.defaultGameMode;
        // The default bet and minimum bet both equal the lowest entry of tableBets.
        gameBet = 100L;
        minBet = 100L;
        gamePlayers = 3;
        // Logs each state change in debug builds and installs the update once it has been
        // downloaded.
        installStateListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                if (AppConfig.isDebug) {
                    Log.d("inappupdate", "onStateUpdate: " + state.installStatus());
                }
                // 11: the update has been downloaded and is ready to install
                if (state.installStatus() == 11) {
                    Home_Screen.this.completeUpdate();
                }
            }
        };
    }

    // Resets the daily progress when the calendar day has changed since the last visit.
    private void checkDailyReset() {
        // A bonus left unclaimed short-circuits the rest, so no tasks are reset on this path; the
        // bonus stores today's date.
        if (GamePreferences.isDailyBonusPending()) {
            // The pending bonus is shown and the day is treated as new, so initTableState marks
            // the start as busy.
            showDailyBonus();
            isNewDay = true;
            return;
        }
        // Calendar field numbers: 5 is DAY_OF_MONTH, 2 is MONTH (counted from 0), 1 is YEAR and 6
        // is DAY_OF_YEAR.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(5);
        int month = calendar.get(2);
        int year = calendar.get(1);
        int dayOfYear = calendar.get(6);
        // The date stored by the previous visit. The day of year is written back at once, so the
        // next call compares against today.
        int lastDay = GamePreferences.getLastDay();
        int lastMonth = GamePreferences.getLastMonth();
        int lastYear = GamePreferences.getLastYear();
        int lastDayOfYear = GamePreferences.getLastDayOfYear();
        GamePreferences.setLastDayOfYear(dayOfYear);
        // A visit on the day right after the stored one clears the streak flag. For example, a
        // stored day of year of 41 and today's 42 give nextDayOfYear 42, which matches.
        int nextDayOfYear = lastDayOfYear + 1;
        if (dayOfYear == nextDayOfYear && GamePreferences.hasStreakFlag()) {
            GamePreferences.clearStreakFlag();
        }
        // Sets the streak flag when it is clear. The three inequalities fail together only when
        // today equals the stored day of year, that day equals this year's day count, and today is
        // day 1.
        if ((dayOfYear != lastDayOfYear || calendar.getActualMaximum(6) != lastDayOfYear || dayOfYear != 1)
                && !GamePreferences.hasStreakFlag()) {
            GamePreferences.setStreakFlag();
        }
        // Detects a new calendar day, unless today's bonus was already shown: a later day of the
        // same month, a later month of the same year, or a later year. The day and month tests in
        // parentheses hold for any value, so those branches reduce to the month and year
        // comparisons. Stored day 28 of month 3 and today day 2 of month 4 of the same year take
        // the second branch.
        if (!GamePreferences.isDailyBonusShown() && (day > lastDay && month == lastMonth && year == lastYear
                || (day <= lastDay || day > lastDay) && month > lastMonth && year == lastYear
                || (day <= lastDay || day > lastDay) && (month < lastMonth || month >= lastMonth) && year > lastYear)) {
            GamePreferences.setDailyBonusAvailable(true);
            GamePreferences.setPremiumActive(true);
            // The streak restarts at 0 unless today directly follows the stored day, or the stored
            // day equals this year's day count and today is day 1.
            if (dayOfYear != nextDayOfYear && (calendar.getActualMaximum(6) != lastDayOfYear || dayOfYear != 1)) {
                GamePreferences.setStreakDays(0);
            }
            // Marks the tasks as reset, shows the bonus, then clears each daily task. isNewDay
            // true makes initTableState hold back the start-up popups.
            GamePreferences.setDailyTasksReset(true);
            showDailyBonus();
            resetDailyTasks();
            isNewDay = true;
            return;
        }
        // Not a new day, so the start-up popups may run.
        isNewDay = false;
    }

    /**
     * Sends the share text with the store link through an implicit SEND intent. If no app takes
     * it, startActivity throws and the catch shows a toast with duration 0, which is LENGTH_SHORT.
     */
    private void shareApp() {
        try {
            String message = getResources().getString(StringIds.shareMessage)
                    + "http://play.google.com/store/apps/details?id=" + getPackageName();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", message);
            intent.putExtra("android.intent.extra.SUBJECT", "Indian Rummy");
            intent.setType("text/plain");
            startActivity(intent);
        } catch (Exception exception) {
            Toast.makeText(this, "No Any Applicatoin Found to do Actoin", 0).show();
            exception.printStackTrace();
        }
    }

    /**
     * Starts the given screen with the shared enter and exit animations.
     */
    private void openActivity(Class activityClass) {
        startActivity(new Intent(this, activityClass));
        overridePendingTransition(AnimIds.activityEnter, AnimIds.activityExit);
    }

    /**
     * Creates the shared ad helper. Its completion callback waits one second on the UI thread,
     * then shows the app-open ad, and continueStartup runs when that ad closes.
     */
    private void initAds() {
        GamePreferences.adHelper = new ShowAdHelper(this, new AdCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
                if (!Home_Screen.this.isFinishing()) {
                    Home_Screen.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("DEV_INTERSTITIAL__", "sdkInitSuccess: google");
                            // This Handler is created on the UI thread inside runOnUiThread, so
                            // the one-second delay runs on the main looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // When the window has no focus, for example behind a dialog,
                                    // or the screen is finishing, the app-open ad is skipped and
                                    // start-up continues at once. continueStartup therefore runs
                                    // on both paths.
                                    if (Home_Screen.this.hasWindowFocus() && !Home_Screen.this.isFinishing()) {
                                        Home_Screen.this.showStartupAd(new AdCallback() {
                                            @Override
                                            public void onComplete() {
                                                super.onComplete();
                                                Home_Screen.this.isStartupAdPending = false;
                                                Home_Screen.this.continueStartup();
                                            }
                                        });
                                    } else {
                                        Home_Screen.this.isStartupAdPending = false;
                                        Home_Screen.this.continueStartup();
                                    }
                                }
                            }, 1000L);
                        }
                    });
                }
            }
        });
    }

    /**
     * Switches the locale first. Then, on the UI thread, it re-reads each label's string so it
     * resolves in the new language and swaps the menu button artwork to match. Handler message 31
     * reaches it through prepareDialogs.
     */
    private void applyLanguage() {
        GamePreferences.applyLocale(this, GamePreferences.getLanguage());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) Home_Screen.this.findViewById(ViewIds.homeLabel1))
                        .setText(Home_Screen.this.getResources().getString(StringIds.homeLabel1Text));
                ((TextView) Home_Screen.this.findViewById(ViewIds.homeLabel2))
                        .setText(Home_Screen.this.getResources().getString(StringIds.homeLabel2Text));
                ((TextView) Home_Screen.this.findViewById(ViewIds.homeLabel3))
                        .setText(Home_Screen.this.getResources().getString(StringIds.homeLabel3Text));
                ((TextView) Home_Screen.this.findViewById(ViewIds.homeLabel4))
                        .setText(Home_Screen.this.getResources().getString(StringIds.homeLabel4Text));
                ((TextView) Home_Screen.this.findViewById(ViewIds.homeLabel5))
                        .setText(Home_Screen.this.getResources().getString(StringIds.homeLabel5Text));
                ((TextView) Home_Screen.this.findViewById(ViewIds.homeLabel6))
                        .setText(Home_Screen.this.getResources().getString(StringIds.homeLabel6Text));
                ((TextView) Home_Screen.this.findViewById(ViewIds.homeLabel7))
                        .setText(Home_Screen.this.getResources().getString(StringIds.homeLabel7Text));
                ((TextView) Home_Screen.this.findViewById(ViewIds.homeLabel8))
                        .setText(Home_Screen.this.getResources().getString(StringIds.homeLabel8Text));
                ((TextView) Home_Screen.this.findViewById(ViewIds.homeLabel9))
                        .setText(Home_Screen.this.getResources().getString(StringIds.homeLabel9Text));
                ((TextView) Home_Screen.this.findViewById(ViewIds.homeLabel10))
                        .setText(Home_Screen.this.getResources().getString(StringIds.homeLabel10Text));
                ((TextView) Home_Screen.this.findViewById(ViewIds.homeLabel11))
                        .setText(Home_Screen.this.getResources().getString(StringIds.homeLabel11Text));
                ((MyTitleTextView) Home_Screen.this.findViewById(ViewIds.panelTitle1))
                        .setText(Home_Screen.this.getResources().getString(StringIds.panelTitle1Text));
                ((MyTitleTextView) Home_Screen.this.findViewById(ViewIds.panelTitle2))
                        .setText(Home_Screen.this.getResources().getString(StringIds.panelTitle2Text));
                ((TextViewOutline) Home_Screen.this.findViewById(ViewIds.captionLabel1))
                        .setText(Home_Screen.this.getResources().getString(StringIds.commonCaptionText));
                ((TextViewOutline) Home_Screen.this.findViewById(ViewIds.captionLabel2))
                        .setText(Home_Screen.this.getResources().getString(StringIds.captionLabel2Text));
                ((TextViewOutline) Home_Screen.this.findViewById(ViewIds.captionLabel3))
                        .setText(Home_Screen.this.getResources().getString(StringIds.secondaryCaptionText));
                ((TextViewOutline) Home_Screen.this.findViewById(ViewIds.captionLabel4))
                        .setText(Home_Screen.this.getResources().getString(StringIds.commonCaptionText));
                ((TextViewOutline) Home_Screen.this.findViewById(ViewIds.captionLabel5))
                        .setText(Home_Screen.this.getResources().getString(StringIds.secondaryCaptionText));
                ((TextViewOutline) Home_Screen.this.findViewById(ViewIds.captionLabel6))
                        .setText(Home_Screen.this.getResources().getString(StringIds.commonCaptionText));
                ((TextViewOutline) Home_Screen.this.findViewById(ViewIds.captionLabel7))
                        .setText(Home_Screen.this.getResources().getString(StringIds.captionLabel7Text));
                ((TextViewOutline) Home_Screen.this.findViewById(ViewIds.captionLabel8))
                        .setText(Home_Screen.this.getResources().getString(StringIds.captionLabel8Text));
                ((TextViewOutline) Home_Screen.this.findViewById(ViewIds.captionLabel9))
                        .setText(Home_Screen.this.getResources().getString(StringIds.captionLabel9Text));
                ((TextViewOutline) Home_Screen.this.findViewById(ViewIds.captionLabel10))
                        .setText(Home_Screen.this.getResources().getString(StringIds.secondaryCaptionText));
                ((TextViewOutline) Home_Screen.this.findViewById(ViewIds.captionLabel11))
                        .setText(Home_Screen.this.getResources().getString(StringIds.captionLabel11Text));
                ((TextViewOutline) Home_Screen.this.findViewById(ViewIds.captionLabel12))
                        .setText(Home_Screen.this.getResources().getString(StringIds.captionLabel12Text));
                ((TextViewOutline) Home_Screen.this.findViewById(ViewIds.captionLabel13))
                        .setText(Home_Screen.this.getResources().getString(StringIds.secondaryCaptionText));
                // Languages other than en, guj, hin and mar keep the button backgrounds already
                // set.
                if (GamePreferences.getLanguage().equals("en")) {
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton1)).setBackgroundResource(DrawableIds.menuButton1En);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton2)).setBackgroundResource(DrawableIds.menuButton2En);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton3)).setBackgroundResource(DrawableIds.menuButton3En);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton4)).setBackgroundResource(DrawableIds.menuButton4En);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton5)).setBackgroundResource(DrawableIds.menuButton5En);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton6)).setBackgroundResource(DrawableIds.menuButton6En);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton7)).setBackgroundResource(DrawableIds.menuButton7En);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton8)).setBackgroundResource(DrawableIds.menuButton8En);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton9)).setBackgroundResource(DrawableIds.menuButton9En);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton10)).setBackgroundResource(DrawableIds.menuButton10En);
                } else if (GamePreferences.getLanguage().equals("guj")) {
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton1)).setBackgroundResource(DrawableIds.menuButton1Guj);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton2)).setBackgroundResource(DrawableIds.menuButton2Guj);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton3)).setBackgroundResource(DrawableIds.menuButton3Guj);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton4)).setBackgroundResource(DrawableIds.menuButton4Guj);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton5)).setBackgroundResource(DrawableIds.menuButton5Guj);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton6)).setBackgroundResource(DrawableIds.menuButton6Guj);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton7)).setBackgroundResource(DrawableIds.menuButton7Guj);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton8)).setBackgroundResource(DrawableIds.menuButton8Guj);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton9)).setBackgroundResource(DrawableIds.menuButton9Guj);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton10)).setBackgroundResource(DrawableIds.menuButton10Guj);
                } else if (GamePreferences.getLanguage().equals("hin")) {
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton1)).setBackgroundResource(DrawableIds.menuButton1Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton2)).setBackgroundResource(DrawableIds.menuButton2Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton3)).setBackgroundResource(DrawableIds.menuButton3Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton4)).setBackgroundResource(DrawableIds.menuButton4Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton5)).setBackgroundResource(DrawableIds.menuButton5Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton6)).setBackgroundResource(DrawableIds.menuButton6Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton7)).setBackgroundResource(DrawableIds.menuButton7Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton8)).setBackgroundResource(DrawableIds.menuButton8Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton9)).setBackgroundResource(DrawableIds.menuButton9Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton10)).setBackgroundResource(DrawableIds.menuButton10Hin);
                } else if (GamePreferences.getLanguage().equals("mar")) {
                    // Marathi uses the Hindi button artwork
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton1)).setBackgroundResource(DrawableIds.menuButton1Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton2)).setBackgroundResource(DrawableIds.menuButton2Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton3)).setBackgroundResource(DrawableIds.menuButton3Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton4)).setBackgroundResource(DrawableIds.menuButton4Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton5)).setBackgroundResource(DrawableIds.menuButton5Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton6)).setBackgroundResource(DrawableIds.menuButton6Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton7)).setBackgroundResource(DrawableIds.menuButton7Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton8)).setBackgroundResource(DrawableIds.menuButton8Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton9)).setBackgroundResource(DrawableIds.menuButton9Hin);
                    ((Button) Home_Screen.this.findViewById(ViewIds.menuButton10)).setBackgroundResource(DrawableIds.menuButton10Hin);
                }
            }
        });
    }

    /**
     * Sets progress to 0 and clears the completed and claimed marks for each daily task key, so
     * every task starts the new day open.
     */
    private void resetDailyTasks() {
        for (String taskKey : GameData.getInstance().dailyTaskKeys) {
            GamePreferences.setTaskProgress(taskKey, 0);
            GamePreferences.setTaskCompleted(taskKey, false);
            GamePreferences.setTaskClaimed(taskKey, false);
        }
    }

    /**
     * Asks before a rewarded ad. The positive button plays the ad and, once it closes, calls
     * callback.onReward and dismisses the dialog; the negative button only dismisses. The dialog
     * is not cancelable, so one of the two buttons must end it.
     */
    final void showRewardedAdDialog(String message, String title, AdCallback callback) {
        Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, Styles.dialogTheme)).setTitle(title)
                .setCancelable(false).setMessage(message).setIcon(DrawableIds.appIcon)
                .setPositiveButton(AppConfig.currentActivity.getResources().getString(StringIds.rewardDialogPositive),
                        new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                SoundManager.getInstance(AppConfig.currentActivity).play(SoundManager.buttonClick);
                GamePreferences.adHelper.showRewardedAd(new AdShowCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // A null callback skips the reward, but the dialog is still dismissed.
                        AdCallback rewardCallback = callback;
                        if (rewardCallback != null) {
                            rewardCallback.onReward();
                        }
                        dialogInterface.dismiss();
                    }
                });
            }
        }).setNegativeButton(AppConfig.currentActivity.getResources().getString(StringIds.rewardDialogNegative),
                        new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                SoundManager.getInstance(AppConfig.currentActivity).play(SoundManager.buttonClick);
                dialogInterface.dismiss();
            }
        }).create();
        // Shown only while the current activity is not finishing and the dialog is not already up.
        if (!AppConfig.currentActivity.isFinishing() && !dialog.isShowing()) {
            // Show without focus first so the immersive system UI flags carry over to the dialog
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView()
                    .setSystemUiVisibility(AppConfig.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
            // Clearing the flag makes the dialog focusable again, so its buttons take taps.
            dialog.getWindow().clearFlags(8);
            AppConfig.currentActivity.overridePendingTransition(AnimIds.dialogEnter, 0);
        }
    }

    /**
     * Warns of an interstitial with a six-second countdown on the disabled positive button. It
     * appears only when an interstitial is loaded, the device is online and ads have not been
     * removed.
     */
    private void showInterstitialNotice() {
        if (GamePreferences.adHelper.isInterstitialReady() && GamePreferences.isOnline(this)
                && !GamePreferences.isAdsRemoved()) {
            Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, Styles.dialogTheme))
                    .setTitle(AppConfig.currentActivity.getResources().getString(StringIds.adNoticeTitle))
                    .setCancelable(false)
                    .setMessage(AppConfig.currentActivity.getResources().getString(StringIds.adNoticeMessage))
                    .setIcon(DrawableIds.appIcon)
                    .setPositiveButton(AppConfig.currentActivity.getResources().getString(StringIds.adNoticePositive), null)
                    .setNegativeButton(AppConfig.currentActivity.getResources().getString(StringIds.adNoticeNegative),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // A second tap within 700 ms of the last accepted one is ignored.
                    if (SystemClock.elapsedRealtime() - Home_Screen.this.lastClickTime < 700L) {
                        return;
                    }
                    Home_Screen.this.lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(AppConfig.currentActivity).play(SoundManager.buttonClick);
                    dialogInterface.dismiss();
                }
            }).create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // -1 is AlertDialog's positive button. It stays unclickable and grey while the
                    // countdown runs.
                    Button positiveButton = ((AlertDialog) dialogInterface).getButton(-1);
                    positiveButton.setClickable(false);
                    positiveButton.setTextColor(Color.parseColor("#A3A3A3"));
                    // Cleared so that a cancel left over from an earlier notice does not block
                    // this ad.
                    AppConfig.adCancelled = false;
                    positiveButton.getText();
                    // Counts down on the disabled button, then shows the interstitial unless interrupted
                    new CountDownTimer(6000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The whole seconds left within the minute. For example, 4,300 ms left
                            // gives 4, shown as " 04" after the prefix.
                            int seconds = (int) (millisUntilFinished / 1000L % 60L);
                            positiveButton.setText(AppConfig.currentActivity.getResources().getString(StringIds.adCountdownPrefix)
                                    + String.format(" %02d", Integer.valueOf(seconds)));
                        }

                        @Override
                        public void onFinish() {
                            // If the negative button has already dismissed the dialog, nothing
                            // more happens and no ad is shown.
                            if (((AlertDialog) dialogInterface).isShowing()) {
                                dialogInterface.dismiss();
                                if (!AppConfig.adCancelled && !AppConfig.adShowing) {
                                    GamePreferences.adHelper.showInterstitialAd(new AdShowCallback() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            Home_Screen.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Refreshes the header 100 ms after the ad closes.
                                                    Home_Screen.this.refreshAfterDelay(100L);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }
                    }.start();
                }
            });
            if (!AppConfig.currentActivity.isFinishing() && !dialog.isShowing()) {
                // 8 is FLAG_NOT_FOCUSABLE. The dialog shows without focus, takes the activity's
                // system UI flags, then becomes focusable again, as in showRewardedAdDialog.
                dialog.getWindow().setFlags(8, 8);
                dialog.show();
                dialog.getWindow().getDecorView()
                        .setSystemUiVisibility(AppConfig.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(8);
                AppConfig.currentActivity.overridePendingTransition(AnimIds.dialogEnter, 0);
            }
        }
    }

    /**
     * Opens the prize picker, seeded with the count of prizes earned so far. Picking a prize
     * refreshes the header, animates the coins in, turns premium off, which openDailyWheel checks,
     * and counts one more prize. Then an interstitial runs, followed by either a menu refresh or
     * the resumed saved game.
     */
    private void showCoinDeductionDialog() {
        new PrizePickerDialog(this, GamePreferences.getCoinsEarned()).setOnCollectListener(new PrizePickerDialog.Callback() {
            @Override
            public void onResult(Dialog dialog, long selectedCoins) {
                dialog.dismiss();
                Home_Screen.this.refreshHeader();
                Home_Screen.this.showCoinReward(selectedCoins);

                // Premium stays off until something turns it back on, such as checkDailyReset on a
                // new day.
                GamePreferences.setPremiumActive(false);
                GamePreferences.setCoinsEarned(GamePreferences.getCoinsEarned()+1);

                GamePreferences.appConfig.showInterstitial(new AdShowCallback() {
                    @Override
                    public void onClosed(boolean success) {
                        super.onClosed(success);
                        // levelReset, which holds isAutoSort() as read at start, chooses between
                        // refreshing the menu and resuming the saved game.
                        if (!levelReset) {
                            proceedAfterAd();
                        } else {
                            advanceLevel();
                        }
                    }
                });

            }
        }).setOnDoubleClickListener(new DoubleRewardDialogListener(this));

    }


    /**
     * Sets the images and enabled state of two pairs of Dhumbal panel views. X2 and o3 follow
     * nextLevelIndex within levelMilestones; W2 and n3 follow nextBonusIndex within
     * bonusMilestones. The first view of a pair is disabled at index 0 and enabled above it. The
     * second is enabled below the last index and disabled at it. A four-entry list at index 3
     * therefore enables X2 and disables o3.
     */
    private void updateArrowStates(int nextLevelIndex, int[] levelMilestones, int nextBonusIndex, int[] bonusMilestones) {
        if (nextLevelIndex == 0) {
            ((ImageView) findViewById(ResourceIds2.X2)).setImageResource(ResourceIds.d0);
            findViewById(ResourceIds2.X2).setEnabled(false);
        }

        if (nextLevelIndex < levelMilestones.length - 1) {
            ((ImageView) findViewById(ResourceIds2.o3)).setImageResource(ResourceIds.j0);
            findViewById(ResourceIds2.o3).setEnabled(true);
        }

        if (nextLevelIndex == levelMilestones.length - 1) {
            ((ImageView) findViewById(ResourceIds2.o3)).setImageResource(ResourceIds.i0);
            findViewById(ResourceIds2.o3).setEnabled(false);
        }

        if (nextLevelIndex > 0) {
            ((ImageView) findViewById(ResourceIds2.X2)).setImageResource(ResourceIds.e0);
            findViewById(ResourceIds2.X2).setEnabled(true);
        }

        // The same four checks for the second pair. With a one-entry list at index 0, both views
        // of a pair end up disabled.
        if (nextBonusIndex == 0) {
            ((ImageView) findViewById(ResourceIds2.W2)).setImageResource(ResourceIds.d0);
            findViewById(ResourceIds2.W2).setEnabled(false);
        }

        if (nextBonusIndex < bonusMilestones.length - 1) {
            ((ImageView) findViewById(ResourceIds2.n3)).setImageResource(ResourceIds.j0);
            findViewById(ResourceIds2.n3).setEnabled(true);
        }

        if (nextBonusIndex == bonusMilestones.length - 1) {
            ((ImageView) findViewById(ResourceIds2.n3)).setImageResource(ResourceIds.i0);
            findViewById(ResourceIds2.n3).setEnabled(false);
        }

        if (nextBonusIndex > 0) {
            ((ImageView) findViewById(ResourceIds2.W2)).setImageResource(ResourceIds.e0);
            findViewById(ResourceIds2.W2).setEnabled(true);
        }
    }



    /**
     * Opens the store page through the market scheme, and falls back to the web page when no app
     * handles that scheme.
     */
    private void openStoreListing() {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    /**
     * Builds the handler on the calling thread's looper, which is the main thread from onCreate
     * and onResume, and points all three static names at it. Posts from other screens therefore
     * reach the most recent instance.
     */
    private void initMessageHandler() {
        messageHandler = handler = uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 7) {
                    // Skipped while the leaderboard helper is null.
                    if (activityResultHelper != null) {
                        activityResultHelper.submitScore2();
                    }
                } else if (msg.what == 29) {
                    BitmapUtils.loadPreferenceImage(instance, (ImageView) findViewById(ResourceIds2.ub));
                } else if (msg.what == 31) {
                    // Relabels the menu in the new language, then updates the language dialog's
                    // texts if that dialog exists.
                    prepareDialogs();
                    if (languageDialog != null) {
                        languageDialog.updateTexts();
                    }
                }

            }
        };
    }

    /**
     * Advances three level keys, each capped at its own limit: key one at 7, key two at 25 and key
     * three at 50. For example, level 30 advances them to 7, 25 and 30, and level 60 to 7, 25 and
     * 50. onCreate calls it once, during the data migration.
     */
    private void saveLevelPreferences(int levelNumber) {
        if (levelNumber <= 7) {
            GamePreferences.advanceLevel(AppConfig.getInstance().levelKeyOne, levelNumber);
            GamePreferences.advanceLevel(AppConfig.getInstance().levelKeyTwo, levelNumber);
            GamePreferences.advanceLevel(AppConfig.getInstance().levelKeyThree, levelNumber);
        } else if (levelNumber <= 25) {
            GamePreferences.advanceLevel(AppConfig.getInstance().levelKeyOne, 7);
            GamePreferences.advanceLevel(AppConfig.getInstance().levelKeyTwo, levelNumber);
            GamePreferences.advanceLevel(AppConfig.getInstance().levelKeyThree, levelNumber);
        } else if (levelNumber <= 50) {
            GamePreferences.advanceLevel(AppConfig.getInstance().levelKeyOne, 7);
            GamePreferences.advanceLevel(AppConfig.getInstance().levelKeyTwo, 25);
            GamePreferences.advanceLevel(AppConfig.getInstance().levelKeyThree, levelNumber);
        } else {
            GamePreferences.advanceLevel(AppConfig.getInstance().levelKeyOne, 7);
            GamePreferences.advanceLevel(AppConfig.getInstance().levelKeyTwo, 25);
            GamePreferences.advanceLevel(AppConfig.getInstance().levelKeyThree, 50);
        }
    }

    /**
     * Chains the preloads: interstitials, then rewarded ads, then a native ad. Each step moves on
     * whether it succeeds or fails, and nothing loads while appConfig is null.
     */
    private void loadInterstitialAd() {

        ShowAdHelper adHelper = GamePreferences.appConfig;
        if (adHelper != null) {

            adHelper.loadAllInterstitials(new LoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    Log.d("DEMO_INTERSTITIAL__", "load fail Interstital Ad:" );
                    loadRewardAd();
                }

                @Override
                public void onSuccess() {

                    super.onSuccess();
                    Log.d("DEMO_INTERSTITIAL__", "load success Interstital Ad:");
                    loadRewardAd();
                }
            });
        }
    }

    /**
     * Preloads a native ad through the helper; it shows nothing.
     */
    private void showInterstitialAd() {
        ShowAdHelper adHelper = GamePreferences.appConfig;
        if (adHelper != null) {

            adHelper.loadNativeAd();

        }
    }


    /**
     * Loads rewarded ads, then hands on to the native preload whatever the outcome. onCreate also
     * calls it directly, apart from the interstitial chain.
     */
    private void loadRewardAd() {
        ShowAdHelper adHelper = GamePreferences.appConfig;
        if (adHelper != null) {

                adHelper.loadAllRewarded(new LoadCallback() {
                    @Override
                    public void onFailure() {
                        super.onFailure();
                        Log.d("DEMO_INTERSTITIAL__", "load fail Reward Ad:" );
                        showInterstitialAd();
                    }

                    @Override
                    public void onSuccess() {

                        super.onSuccess();
                        Log.d("DEMO_INTERSTITIAL__", "load success Reward Ad:");
                        showInterstitialAd();
                    }
                });

        }
    }
    /**
     * Rate prompt. The negative button only continues with proceedAfterAd. The positive button
     * records the claim, opens the store page (the web page when no market app exists) and, when
     * bExit is set, finishes this screen with a slide-out before continuing.
     */
    private void showPromptDialog(final Home_Screen activity, final boolean bExit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, DialogStyleRes.theme));
        builder.setMessage(activity.getResources().getString(StringIds.x2)).setCancelable(false).setNegativeButton(activity.getResources().getString(StringIds.u2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SoundManager.getInstance(activity).playSound(SoundManager.soundDeal);
                if (dialog != null) {
                    dialog.dismiss();
                }


                proceedAfterAd();
            }
        }).setPositiveButton(activity.getResources().getString(StringIds.y2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SoundManager.getInstance(activity).playSound(SoundManager.soundDeal);

                GamePreferences.markRewardClaimed(true);
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    activity.startActivity(intent2);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (bExit) {
                    activity.finish();
                    activity.overridePendingTransition(0, AnimRes.slideOut);
                }
                proceedAfterAd();
            }
        });
        builder.setIcon(ResourceIdsTertiary.appIcon);
        AlertDialog alert = builder.create();
        alert.setTitle(activity.getResources().getString(StringIds.w2));
        if (getIntent() != null) {
            alert.show();
        }
    }

    /**
     * Offers resuming the saved game or starting a new table. The deduction shown in the text
     * comes from the remote config key "coinDedcution", whose spelling must match the config. A
     * missing config or a JSON error keeps the previous cachedBalance.
     */
    private void showBetDialog(final View anchorView, final int betIndex) {

        JSONObject jsonObject = RemoteConfigHelper.fetchConfig(this);
        if (jsonObject != null) {
            try {
                cachedBalance = jsonObject.getLong("coinDedcution");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int gameMode = GamePreferences.getGameMode();
        // Game modes 100 and 101 each have their own label; any other mode uses the third string.
        String modeText = gameMode == 100 ? getResources().getString(StringIds.Q1) : (gameMode == 101 ? getResources().getString(StringIds.c2) : getResources().getString(StringIds.e2));

        ActionDialog actionDialog = new ActionDialog(
                Home_Screen.this,
                getResources().getString(StringIds.Q) + "\n(" + modeText + getResources().getString(StringIds.R),
                getResources().getString(StringIds.z2),
                getResources().getString(StringIds.v2),
                ActionDialog.TYPE_2,
                Boolean.TRUE)
                .setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View v, Dialog dialog) {
                        // Left button: close the other dialogs and open the playing screen with
                        // isResume set to true.
                        Home_Screen.this.dismissOpenDialogs();
                        Bundle extras = new Bundle();
                        extras.putBoolean("isResume", true);
                        Home_Screen.this.openPlayingScreen(extras);
                        dialog.dismiss();
                        Home_Screen.this.refreshHeader();
                    }
                })
                .setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View v, Dialog dialog) {
                        dialog.dismiss();

                        Home_Screen.this.refreshHeader();
                        Home_Screen.this.findViewById(ResourceIds2.Y9).setAlpha(0.0f);
                        Home_Screen.this.findViewById(ResourceIds2.Zg).setAlpha(0.0f);
                        // Right button: start a new table. betIndex picks the bet array and game
                        // mode: 0 uses betLevels, 1 chipValues and 2 highBetAmounts.
                        if (betIndex == 0) {
                            Home_Screen.this.openTable(true, anchorView, 0, Home_Screen.this.betLevels, GameMode.modeOne);
                        } else if (betIndex == 1) {
                            Home_Screen.this.openTable(false, anchorView, 1, Home_Screen.this.chipValues, GameMode.modeTwo);
                        } else if (betIndex == 2) {
                            Home_Screen.this.openTable(false, anchorView, 2, Home_Screen.this.highBetAmounts, GameMode.modeThree);
                        }
                    }
                });

        // The field keeps the dialog so that dismissOpenDialogs can close it. In English the
        // amount comes before the label; other languages place it between two strings. A deduction
        // of 500 in English reads "*500" followed by the label.
        this.actionDialog = actionDialog.setContentText("*" + (GamePreferences.getLanguage().equals("en") ? cachedBalance + getResources().getString(StringIds.S) : getResources().getString(StringIds.S) + cachedBalance + getResources().getString(StringIds.T)))
                .setOnCloseListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View v, Dialog dialog) {
                        dialog.dismiss();
                        Home_Screen.this.refreshHeader();
                    }
                });
    }
    /**
     * Scales one view to cover the screen at about 16:9. Starting from the screen height, width is
     * height × 1.7778. If that is narrower than the screen, it takes the screen width instead and
     * height = width ÷ 1.7778. For a 720 × 1600 screen, 720 × 1.7778 = 1280 < 1600, so the view
     * becomes 1600 × 900.
     */
    private void resizeCardLayout() {
        float cardRatio = 1.7778f;
        int newHeight = GamePreferences.getScreenHeight();
        int newWidth = (int) ((float) newHeight * cardRatio);
        if (newWidth < GamePreferences.getScreenWidth()) {
            newWidth = GamePreferences.getScreenWidth();
            newHeight = (int) ((float) newWidth / cardRatio);
        }
        // Applied only when both sides cover the screen. The layout params are edited in place, so
        // the change takes effect at the next layout pass, which is the first one after onCreate.
        if (newHeight >= GamePreferences.getScreenHeight() && newWidth >= GamePreferences.getScreenWidth()) {
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.rc).getLayoutParams();
            params.height = newHeight;
            params.width = newWidth;
        }
    }

    /**
     * Sizes the native ad's parts from design sizes scaled by UiUtils.scaleWidth, keeping each
     * part's ratio. A frame of design height 223 gets width h × 178 / 223, so a scaled height of
     * 446 gives a width of 356.
     */
    private void populateNativeAd(NativeAd mNativeAd, NativeAdView adView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adView.findViewById(ResourceIds2.t7).getLayoutParams();
        int scaleWidth = UiUtils.scaleWidth(223);
        layoutParams.height = scaleWidth;
        layoutParams.width = (scaleWidth * 178) / 223;
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) adView.findViewById(ResourceIds2.N9).getLayoutParams();
        scaleWidth = UiUtils.scaleWidth(200);
        layoutParams2.height = scaleWidth;
        layoutParams2.width = (scaleWidth * 155) / 200;
        TextView tvTag = (TextView) adView.findViewById(ResourceIds2.HA);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) tvTag.getLayoutParams();
        scaleWidth = UiUtils.scaleWidth(20);
        layoutParams3.height = scaleWidth;
        layoutParams3.width = scaleWidth;
        // The margins are fixed fractions of the scaled size: 10 / 20 of 40 is 20.
        layoutParams3.leftMargin = (scaleWidth * 10) / 20;
        layoutParams3.topMargin = (scaleWidth * 10) / 20;
        tvTag.setTextSize(0, (float) UiUtils.scaleWidth(12));
        tvTag.setTypeface(UiUtils.typefaceBold);
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) adView.findViewById(ResourceIds2.w0).getLayoutParams();
        scaleWidth = UiUtils.scaleWidth(60);
        iconParams.height = scaleWidth;
        iconParams.width = scaleWidth;
        iconParams.topMargin = (scaleWidth * 10) / 60;
        TextView tvTitle = (TextView) adView.findViewById(ResourceIds2.z0);
        tvTitle.setTypeface(UiUtils.typefaceBold);
        tvTitle.setTextSize(0, (float) UiUtils.scaleWidth(13));
        Button btnCallAction = (Button) adView.findViewById(ResourceIds2.x0);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) btnCallAction.getLayoutParams();
        scaleWidth = UiUtils.scaleWidth(20);
        layoutParams4.height = scaleWidth;
        layoutParams4.width = (scaleWidth * 70) / 20;
        layoutParams4.bottomMargin = (scaleWidth * 25) / 20;
        btnCallAction.setTypeface(UiUtils.typefaceBold);
        btnCallAction.setTextSize(0, (float) UiUtils.scaleWidth(14));
        // Each asset view is registered with the ad view. When the ad lacks an asset (null), that
        // view is hidden instead of filled.
        adView.setHeadlineView(adView.findViewById(ResourceIds2.z0));
        ((TextView) adView.getHeadlineView()).setText(mNativeAd.getHeadline());
        adView.setCallToActionView(adView.findViewById(ResourceIds2.x0));
        if (mNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(mNativeAd.getCallToAction());
        }
        adView.setStarRatingView(adView.findViewById(ResourceIds2.B0));
        if (mNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(mNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setIconView(adView.findViewById(ResourceIds2.w0));
        if (mNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(mNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Bound last, after every asset view has been registered and filled.
        adView.setNativeAd(mNativeAd);
    }

    /**
     * Every view here sends its taps to onClick, which dispatches by view id.
     */
    private void setClickListeners() {
        findViewById(ResourceIds2.ub).setOnClickListener(this);
        findViewById(ResourceIds2.Ir).setOnClickListener(this);
        findViewById(ResourceIds2.kb).setOnClickListener(this);
        findViewById(ResourceIds2.lb).setOnClickListener(this);
        findViewById(ResourceIds2.L2).setOnClickListener(this);
        findViewById(ResourceIds2.T2).setOnClickListener(this);
        findViewById(ResourceIds2.S2).setOnClickListener(this);
        findViewById(ResourceIds2.u3).setOnClickListener(this);
        findViewById(ResourceIds2.q3).setOnClickListener(this);
        findViewById(ResourceIds2.Y2).setOnClickListener(this);
        findViewById(ResourceIds2.v3).setOnClickListener(this);
        findViewById(ResourceIds2.p3).setOnClickListener(this);
        findViewById(ResourceIds2.x3).setOnClickListener(this);
        findViewById(ResourceIds2.j2).setOnClickListener(this);
        findViewById(ResourceIds2.qb).setOnClickListener(this);
        findViewById(ResourceIds2.m3).setOnClickListener(this);
        findViewById(ResourceIds2.e3).setOnClickListener(this);
        findViewById(ResourceIds2.l3).setOnClickListener(this);
        findViewById(ResourceIds2.j3).setOnClickListener(this);
        findViewById(ResourceIds2.c3).setOnClickListener(this);
        findViewById(ResourceIds2.f3).setOnClickListener(this);
        findViewById(ResourceIds2.i3).setOnClickListener(this);
        findViewById(ResourceIds2.b3).setOnClickListener(this);
        findViewById(ResourceIds2.k3).setOnClickListener(this);
        findViewById(ResourceIds2.V2).setOnClickListener(this);
    }

    /**
     * Full header refresh at start: the marquee is turned on for the nickname, the avatar
     * reloaded, the texts and badges updated, and the loading spinner and frame animation started.
     */
    private void refreshHeader2() {
        headerView.setSelected(true);
        BitmapUtils.loadPreferenceImage(this, this.avatarImage);
        refreshHeader();
        startLoadingSpin();
        updateBadges();
    }

    // Sizes and positions the home screen views relative to the screen size.
    private void scaleViews() {
        // Each size below is a design size passed through UiUtils.scaled, and widths follow the
        // height by the design ratio. The options panel, for example, is 54 high and 134 wide, so
        // a scaled height of 108 gives a width of 268.
        View menu = findViewById(ResourceIds2.topBar);
        ConstraintLayout.LayoutParams menuParams = (ConstraintLayout.LayoutParams)
                menu.getLayoutParams();
        menuParams.height = UiUtils.scaled(77);

        View options = findViewById(ResourceIds2.optionsPanel);
        ConstraintLayout.LayoutParams optionsParams = (ConstraintLayout.LayoutParams)
                options.getLayoutParams();
        optionsParams.height = UiUtils.scaled(54);
        optionsParams.width = (optionsParams.height * 134) / 54;

        View sound = findViewById(ResourceIds2.soundIcon);
        ConstraintLayout.LayoutParams soundParams = (ConstraintLayout.LayoutParams)
                sound.getLayoutParams();
        soundParams.height = UiUtils.scaled(20);
        soundParams.width = (soundParams.height * 91) / 20;

        // The static header views are assigned here. refreshHeader dereferences them, so it must
        // not run before this point.
        headerView = findViewById(ResourceIds2.headerText);
        ConstraintLayout.LayoutParams headerParams = (ConstraintLayout.LayoutParams)
                headerView.getLayoutParams();
        headerParams.height = UiUtils.scaled(18);
        headerParams.width = (headerParams.height * 65) / 18;
        headerView.setTextSize(0, (float) UiUtils.scaled(14));
        headerView.setTypeface(UiUtils.typefaceBold);
        headerView.setSelected(true);

        coinsText2 = findViewById(ResourceIds2.labelText);
        coinsText2.setTextSize(0, (float) UiUtils.scaled(12));
        coinsText2.setTypeface(UiUtils.typefaceBold);
        // The initial level label, from the integer part of getSoundVolume(); refreshHeader
        // replaces it later.
        String str = Home_Screen.this.getResources().getString(StringIds.valueLabel) + " " + ((int) GamePreferences.getSoundVolume());
        coinsText2.setText(String.valueOf(str));

        progressBar = findViewById(ResourceIds2.levelProgress);
        ConstraintLayout.LayoutParams progressParams = (ConstraintLayout.LayoutParams)
                progressBar.getLayoutParams();
        progressParams.height = UiUtils.scaled(12);
        progressParams.width = (progressParams.height * 53) / 12;

        View levelBg = findViewById(ResourceIds2.levelBg);
        ConstraintLayout.LayoutParams levelBgParams = (ConstraintLayout.LayoutParams)
                levelBg.getLayoutParams();
        levelBgParams.height = UiUtils.scaled(18);
        levelBgParams.width = (levelBgParams.height * 18) / 18;

        View avatarFrame = findViewById(ResourceIds2.avatarFrame);
        ConstraintLayout.LayoutParams avatarFrameParams = (ConstraintLayout.LayoutParams)
                avatarFrame.getLayoutParams();
        avatarFrameParams.height = UiUtils.scaled(64);
        // (int)((64 × 2) / 2.0f) is 64, so the avatar frame is square, and the same holds for the
        // avatar image below.
        avatarFrameParams.width = (avatarFrameParams.height * (int) ((64 * 2) / 2.0f)) / 64;

        avatarImage = findViewById(ResourceIds2.avatarImage);
        ConstraintLayout.LayoutParams avatarParams = (ConstraintLayout.LayoutParams)
                avatarImage.getLayoutParams();
        avatarParams.height = UiUtils.scaled(45);
        avatarParams.width = (avatarParams.height * (int) ((45 * 2) / 2.0f)) / 45;

        View coinsBg = findViewById(ResourceIds2.coinsBg);
        ConstraintLayout.LayoutParams coinsBgParams = (ConstraintLayout.LayoutParams)
                coinsBg.getLayoutParams();
        coinsBgParams.height = UiUtils.scaled(46);
        coinsBgParams.width = (coinsBgParams.height * 150) / 46;

        coinsText = findViewById(ResourceIds2.coinsText);
        coinsText.setTextSize(0, (float) UiUtils.scaled(18));
        coinsText.setTypeface(UiUtils.typefaceBold);
        // Selected so that a long balance scrolls as a marquee within the fixed width set below.
        coinsText.setSelected(true);
        ConstraintLayout.LayoutParams coinsTextParams = (ConstraintLayout.LayoutParams)
                findViewById(ResourceIds2.coinsText).getLayoutParams();
        coinsTextParams.width = UiUtils.scaled((70));

        View plusCoins = findViewById(ResourceIds2.cashBg);
        ConstraintLayout.LayoutParams plusCoinsParams = (ConstraintLayout.LayoutParams)
                plusCoins.getLayoutParams();
        plusCoinsParams.height = UiUtils.scaled(46);
        plusCoinsParams.width = (plusCoinsParams.height * 150) / 46;
        plusCoinsParams.leftMargin = UiUtils.scaled(10);

        cashText = findViewById(ResourceIds2.cashText);
        cashText.setTextSize(0, (float) UiUtils.scaled(18));
        cashText.setTypeface(UiUtils.typefaceBold);

        View tableBg = findViewById(ResourceIds2.tableBg);
        ConstraintLayout.LayoutParams tableBgParams = (ConstraintLayout.LayoutParams)
                tableBg.getLayoutParams();
        tableBgParams.height = UiUtils.scaled(77);
        tableBgParams.width = (tableBgParams.height * 234) / 77;

        View[] userTabs = new View[]{findViewById(ResourceIds2.userTab1), findViewById(ResourceIds2.userTab2),
                findViewById(ResourceIds2.userTab3)};

        TextView[] userTypeTexts = new TextView[]{findViewById(ResourceIds2.userTabText1),
                findViewById(ResourceIds2.userTabText2), findViewById(ResourceIds2.userTabText3)};

        for (int i = 0; i < userTabs.length; i++) {
            LinearLayout.LayoutParams tabParams =
                    (LinearLayout.LayoutParams) userTabs[i].getLayoutParams();
            tabParams.height = UiUtils.scaled(57);
            // The tabs are 55 / 57 as wide as they are high, so a scaled height of 114 gives 110.
            tabParams.width = (tabParams.height * 55) / 57;
        }

        for (TextView textView : userTypeTexts) {
            textView.setTextSize(0, (float) UiUtils.scaled(12));
            textView.setTypeface(UiUtils.typefaceBold);
        }

        View ludoImage = findViewById(ResourceIds2.gameList);
        FrameLayout.LayoutParams ludoParams = (FrameLayout.LayoutParams)
                ludoImage.getLayoutParams();
        ludoParams.leftMargin = UiUtils.scaled((40));


        View ludoFirst = findViewById(ResourceIds2.gameCard1);
        LinearLayout.LayoutParams rummyFirstParams =
                (LinearLayout.LayoutParams) ludoFirst.getLayoutParams();
        rummyFirstParams.height = UiUtils.scaled(223);
        // (int)((223 × 2) / 2.5f) is (int) 178.4, which is 178, so each game card keeps the 178 :
        // 223 ratio that the flying snapshot uses.
        rummyFirstParams.width = (rummyFirstParams.height * (int) ((223 * 2) / 2.5f)) / 223;

        View ludoSecond = findViewById(ResourceIds2.gameCard2);
        LinearLayout.LayoutParams rummySecondParams =
                (LinearLayout.LayoutParams) ludoSecond.getLayoutParams();
        rummySecondParams.height = UiUtils.scaled(223);
        rummySecondParams.width = (rummySecondParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummySecondParams.leftMargin = UiUtils.scaled((30));

        View ludoThird = findViewById(ResourceIds2.gameCard3);
        LinearLayout.LayoutParams rummyThirdParams =
                (LinearLayout.LayoutParams) ludoThird.getLayoutParams();
        rummyThirdParams.height = UiUtils.scaled(223);
        rummyThirdParams.width = (rummyThirdParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummyThirdParams.leftMargin = UiUtils.scaled((30));

        View ludoFourth = findViewById(ResourceIds2.gameCard4);
        LinearLayout.LayoutParams rummyFourthParams =
                (LinearLayout.LayoutParams) ludoFourth.getLayoutParams();
        rummyFourthParams.height = UiUtils.scaled(223);
        rummyFourthParams.width = (rummyFourthParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummyFourthParams.leftMargin = UiUtils.scaled((30));

        View poolFirst = findViewById(ResourceIds2.gameCard5);
        LinearLayout.LayoutParams rummy2FirstParams =
                (LinearLayout.LayoutParams) poolFirst.getLayoutParams();
        rummy2FirstParams.height = UiUtils.scaled((223));
        rummy2FirstParams.width = (rummy2FirstParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy2FirstParams.leftMargin = UiUtils.scaled(30);

        View poolSecond = findViewById(ResourceIds2.gameCard6);
        LinearLayout.LayoutParams rummy2SecondParams =
                (LinearLayout.LayoutParams) poolSecond.getLayoutParams();
        rummy2SecondParams.height = UiUtils.scaled((223));
        rummy2SecondParams.width = (rummy2SecondParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy2SecondParams.leftMargin = UiUtils.scaled((30));

        View poolThird = findViewById(ResourceIds2.gameCard7);
        LinearLayout.LayoutParams rummy2ThirdParams =
                (LinearLayout.LayoutParams) poolThird.getLayoutParams();
        rummy2ThirdParams.height = UiUtils.scaled((223));
        rummy2ThirdParams.width = (rummy2ThirdParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy2ThirdParams.leftMargin = UiUtils.scaled((30));

        View poolFourth = findViewById(ResourceIds2.gameCard8);
        LinearLayout.LayoutParams rummy2FourthParams =
                (LinearLayout.LayoutParams) poolFourth.getLayoutParams();
        rummy2FourthParams.height = UiUtils.scaled((223));
        rummy2FourthParams.width = (rummy2FourthParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy2FourthParams.leftMargin = UiUtils.scaled((30));

        View pokerFirst = findViewById(ResourceIds2.gameCard9);
        LinearLayout.LayoutParams rummy3FirstParams =
                (LinearLayout.LayoutParams) pokerFirst.getLayoutParams();
        rummy3FirstParams.height = UiUtils.scaled((223));
        rummy3FirstParams.width = (rummy3FirstParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy3FirstParams.leftMargin = UiUtils.scaled((30));

        View pokerSecond = findViewById(ResourceIds2.gameCard10);
        LinearLayout.LayoutParams rummy3SecondParams =
                (LinearLayout.LayoutParams) pokerSecond.getLayoutParams();
        rummy3SecondParams.height = UiUtils.scaled((223));
        rummy3SecondParams.width = (rummy3SecondParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy3SecondParams.leftMargin = UiUtils.scaled((30));

        View pokerLast = findViewById(ResourceIds2.gameCard11);
        LinearLayout.LayoutParams rummy3LastParams =
                (LinearLayout.LayoutParams) pokerLast.getLayoutParams();
        rummy3LastParams.height = UiUtils.scaled((223));
        rummy3LastParams.width = (rummy3LastParams.height * (int) ((223 * 2) / 2.5f)) / 223;
        rummy3LastParams.leftMargin = UiUtils.scaled((30));
        // The last card also gets a right margin of 80 design units after it.
        rummy3LastParams.rightMargin = UiUtils.scaled((80));

        View gamesRow1 = findViewById(ResourceIds2.gamesRow1);
        ConstraintLayout.LayoutParams gamesRow1Params = (ConstraintLayout.LayoutParams)
                gamesRow1.getLayoutParams();
        gamesRow1Params.height = UiUtils.scaled(92);

        View gamesRow2 = findViewById(ResourceIds2.gamesRow2);
        ConstraintLayout.LayoutParams gamesRow2Params = (ConstraintLayout.LayoutParams)
                gamesRow2.getLayoutParams();
        gamesRow2Params.height = UiUtils.scaled(92);

        View[] gameImages = new View[]{findViewById(ResourceIds2.gameButton1), findViewById(ResourceIds2.gameButton2),
                findViewById(ResourceIds2.gameButton3), findViewById(ResourceIds2.gameButton4), findViewById(ResourceIds2.gameButton5),
                findViewById(ResourceIds2.gameButton6), findViewById(ResourceIds2.gameButton7)};

        TextView[] gameTexts = new TextView[]{findViewById(ResourceIds2.gameButtonText1),
                findViewById(ResourceIds2.gameButtonText2), findViewById(ResourceIds2.gameButtonText3),
                findViewById(ResourceIds2.gameButtonText4), findViewById(ResourceIds2.gameButtonText5),
                findViewById(ResourceIds2.gameButtonText6), findViewById(ResourceIds2.gameButtonText7)};

        for (int i = 0; i < gameImages.length; i++) {
            FrameLayout.LayoutParams gameParams =
                    (FrameLayout.LayoutParams) gameImages[i].getLayoutParams();
            gameParams.height = UiUtils.scaled(66);
            // (int)(132 / 2.0625f) is 64, so each game button is h × 64 / 66 wide.
            gameParams.width = (gameParams.height * (int) ((66 * 2) / 2.0625f)) / 66;
        }

        for (TextView textView : gameTexts) {
            textView.setTextSize(0, (float) UiUtils.scaled(14));
            textView.setTypeface(UiUtils.typefaceBold);
        }

        dailyBadge = findViewById(ResourceIds2.dailyBadge);
        FrameLayout.LayoutParams badgeParams = (FrameLayout.LayoutParams)
                dailyBadge.getLayoutParams();
        badgeParams.height = UiUtils.scaled(35);
        badgeParams.width = (badgeParams.height * 41) / 35;
        // Negative margins push the badge up and outward over its parent's corner. At a scaled
        // height of 70 the top margin is -40 and the right margin -20.
        badgeParams.topMargin = (badgeParams.height * -20) / 35;
        badgeParams.rightMargin = (badgeParams.height * -10) / 35;
        dailyBadge.setPadding(UiUtils.scaled(7), 0, 0, UiUtils.scaled(2));
        dailyBadge.setTextSize(0, (float) UiUtils.scaled(17));
        dailyBadge.setTypeface(UiUtils.typefaceBold);

        balanceText = findViewById(ResourceIds2.balanceBadge);
        FrameLayout.LayoutParams balanceBgParams = (FrameLayout.LayoutParams)
                balanceText.getLayoutParams();
        balanceBgParams.height = UiUtils.scaled(35);
        balanceBgParams.width = (balanceBgParams.height * 41) / 35;
        balanceBgParams.topMargin = (balanceBgParams.height * -20) / 35;
        balanceBgParams.rightMargin = (balanceBgParams.height * -10) / 35;
        balanceText.setPadding(UiUtils.scaled(7), 0, 0, UiUtils.scaled(2));
        balanceText.setTextSize(0, (float) UiUtils.scaled(17));
        balanceText.setTypeface(UiUtils.typefaceBold);

        freeBadge = findViewById(ResourceIds2.freeBadge);
        FrameLayout.LayoutParams freeBadgeParams = (FrameLayout.LayoutParams)
                freeBadge.getLayoutParams();
        freeBadgeParams.height = UiUtils.scaled(35);
        freeBadgeParams.width = (freeBadgeParams.height * 41) / 35;
        freeBadgeParams.topMargin = (freeBadgeParams.height * -20) / 35;
        freeBadgeParams.rightMargin = (freeBadgeParams.height * -10) / 35;
        freeBadge.setPadding(UiUtils.scaled(7), 0, 0, UiUtils.scaled(2));
        freeBadge.setTextSize(0, (float) UiUtils.scaled(17));
        freeBadge.setTypeface(UiUtils.typefaceBold);

        View randomMatch = findViewById(ResourceIds2.randomMatch);
        ConstraintLayout.LayoutParams randomMatchParams = (ConstraintLayout.LayoutParams)
                randomMatch.getLayoutParams();
        randomMatchParams.height = UiUtils.scaled(58);
        // 58 / 58 makes the button square.
        randomMatchParams.width = (randomMatchParams.height * 58) / 58;
        randomMatchParams.bottomMargin = UiUtils.scaled((18));

        View maintenanceBox = findViewById(ResourceIds2.maintenanceBox);
        ConstraintLayout.LayoutParams maintenanceBoxParams = (ConstraintLayout.LayoutParams)
                maintenanceBox.getLayoutParams();
        maintenanceBoxParams.height = UiUtils.scaled(60);
        maintenanceBoxParams.width =
                (maintenanceBoxParams.height * 127) / 60;

        View maintenanceIcon = findViewById(ResourceIds2.maintenanceIcon);
        ConstraintLayout.LayoutParams maintenanceIconParams = (ConstraintLayout.LayoutParams)
                maintenanceIcon.getLayoutParams();
        maintenanceIconParams.height = UiUtils.scaled(22);
        maintenanceIconParams.width =
                (maintenanceIconParams.height * 22) / 22;

        View maintenanceText = findViewById(ResourceIds2.maintenanceImage);
        ConstraintLayout.LayoutParams maintenanceTextParams = (ConstraintLayout.LayoutParams)
                maintenanceText.getLayoutParams();
        maintenanceTextParams.height = UiUtils.scaled(76);
        maintenanceTextParams.width =
                (maintenanceTextParams.height * 76) / 76;

        View maintenance3OText = findViewById(ResourceIds2.maintenanceLabel);
        ConstraintLayout.LayoutParams maintenance3OTextParams =
                (ConstraintLayout.LayoutParams) maintenance3OText.getLayoutParams();
        maintenance3OTextParams.height = UiUtils.scaled(31);
        maintenance3OTextParams.width =
                (maintenance3OTextParams.height * 64) / 31;
        maintenance3OTextParams.bottomMargin = UiUtils.scaled((-4));

        View getBonusBadge = findViewById(ResourceIds2.bonusBadge);
        FrameLayout.LayoutParams getBonusBadgeParams = (FrameLayout.LayoutParams)
                getBonusBadge.getLayoutParams();
        getBonusBadgeParams.height = UiUtils.scaled(61);
        getBonusBadgeParams.width =
                (getBonusBadgeParams.height * 58) / 61;
        // The same scaled 10 is used on all four sides.
        getBonusBadgeParams.setMargins(UiUtils.scaled(10), UiUtils.scaled(10), UiUtils.scaled(10), UiUtils.scaled(10));

        View rummy3Badge = findViewById(ResourceIds2.featuredCard);
        FrameLayout.LayoutParams rummy3BadgeParams = (FrameLayout.LayoutParams)
                rummy3Badge.getLayoutParams();
        rummy3BadgeParams.height = UiUtils.scaled(223);
        rummy3BadgeParams.width =
                (rummy3BadgeParams.height * (int) ((223 * 2) / 2.5f)) / 223;

        View rummyTypesContainer = findViewById(ResourceIds2.typesContainer);
        LinearLayout.LayoutParams rummyTypesParams =
                (LinearLayout.LayoutParams) rummyTypesContainer.getLayoutParams();
        rummyTypesParams.height = UiUtils.scaled(66);
        // Side and top margins are 4 / 66 of the height, so 132 gives 8.
        rummyTypesParams.leftMargin = (rummyTypesParams.height * 4) / 66;
        rummyTypesParams.rightMargin = (rummyTypesParams.height * 4) / 66;
        rummyTypesParams.topMargin = (rummyTypesParams.height * 4) / 66;

        MyTitleTextView rummyTypesTitle = findViewById(ResourceIds2.typesTitle);
        rummyTypesTitle.setTextSize(0, (float) UiUtils.scaled(35));
        rummyTypesTitle.setTypeface(UiUtils.typefaceTitle);
        LinearLayout.LayoutParams rummyTypesTitleParams =
                (LinearLayout.LayoutParams) rummyTypesTitle.getLayoutParams();
        rummyTypesTitleParams.topMargin = UiUtils.scaled((-2));

        View rummyTypesLayout = findViewById(ResourceIds2.typesPanel);
        ConstraintLayout.LayoutParams rummyTypesLayoutParams =
                (ConstraintLayout.LayoutParams) rummyTypesLayout.getLayoutParams();
        rummyTypesLayoutParams.height = UiUtils.scaled(113);
        // The width is 390 / 116 of the height, so a scaled height of 226 gives 759.
        rummyTypesLayoutParams.width = (rummyTypesLayoutParams.height * 390) / 116;
        rummyTypesLayoutParams.bottomMargin = (rummyTypesLayoutParams.height * 5) / 113;

        View closeButton = findViewById(ResourceIds2.typesClose);
        LinearLayout.LayoutParams closeButtonParams =
                (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        closeButtonParams.width = UiUtils.scaled(35);
        closeButtonParams.height = UiUtils.scaled(35);
        closeButtonParams.topMargin = (closeButtonParams.height * 10) / 35;
        closeButtonParams.rightMargin = (closeButtonParams.height * 5) / 35;

        MyTitleTextView rummy13Title = findViewById(ResourceIds2.typesHeading);
        LinearLayout.LayoutParams rummy13TitleParams =
                (LinearLayout.LayoutParams) rummy13Title.getLayoutParams();
        rummy13TitleParams.topMargin = UiUtils.scaled(10);
        rummy13Title.setTextSize(0, (float) UiUtils.scaled(35));
        rummy13Title.setTypeface(UiUtils.typefaceBold);

        View rummySeekBar = findViewById(ResourceIds2.sliderRow1);
        LinearLayout.LayoutParams rummySeekBarParams =
                (LinearLayout.LayoutParams) rummySeekBar.getLayoutParams();
        rummySeekBarParams.height = UiUtils.scaled(50);

        View seekBarContainer = findViewById(ResourceIds2.slider1);
        FrameLayout.LayoutParams seekBarContainerParams = (FrameLayout.LayoutParams)
                seekBarContainer.getLayoutParams();
        seekBarContainerParams.height = UiUtils.scaled(22);
        // A slider that is 22 high is 300 / 22 as wide, so 44 gives 600.
        seekBarContainerParams.width =
                (seekBarContainerParams.height * 300) / 22;


        // The seek bar thumb is decoded and, once the screen height is known (above 0), rescaled
        // to a scaled 43 × 27. Otherwise the bitmap keeps its decoded size.
        Bitmap bm = BitmapFactory.decodeResource(Home_Screen.this.getResources(), ResourceIds.seekbarThumb);
        if (GamePreferences.getScreenHeight() > 0) {
            bm = Bitmap.createScaledBitmap(bm, UiUtils.scaled(43), UiUtils.scaled(27), true);
        }
        ((SeekBar) findViewById(ResourceIds2.slider1)).setThumb(new BitmapDrawable(getResources(), bm));

        View box1 = findViewById(ResourceIds2.entryBox1);
        ConstraintLayout.LayoutParams box1Params = (ConstraintLayout.LayoutParams)
                box1.getLayoutParams();
        box1Params.height = UiUtils.scaled(34);
        box1Params.width = (box1Params.height * 147) / 34;
        // A small negative bottom margin, -2 / 34 of the height, makes the box overlap the view
        // below it.
        box1Params.bottomMargin = (box1Params.height * -2) / 34;

        TextViewOutline text1 = findViewById(ResourceIds2.entryText1);
        text1.setTextSize(0, (float) UiUtils.scaled(20));
        text1.setTypeface(UiUtils.typefaceBold);

        View watchVideoLayout = findViewById(ResourceIds2.videoLayout);
        FrameLayout.LayoutParams watchVideoParams =
                (FrameLayout.LayoutParams) watchVideoLayout.getLayoutParams();
        watchVideoParams.width = UiUtils.scaled(433);

        View layout1 = findViewById(ResourceIds2.radioPanel1);
        ConstraintLayout.LayoutParams layout1Params = (ConstraintLayout.LayoutParams)
                layout1.getLayoutParams();
        layout1Params.height = UiUtils.scaled(72);
        layout1Params.width = (layout1Params.height * 390) / 72;
        layout1Params.bottomMargin = (layout1Params.height * 10) / 72;

        View layout2 = findViewById(ResourceIds2.radioGroup1);
        LinearLayout.LayoutParams layout2Params =
                (LinearLayout.LayoutParams) layout2.getLayoutParams();
        layout2Params.topMargin = UiUtils.scaled(4);

        View layout3 = findViewById(ResourceIds2.entryBox2);
        ConstraintLayout.LayoutParams layout3Params = (ConstraintLayout.LayoutParams)
                layout3.getLayoutParams();
        layout3Params.height = UiUtils.scaled(34);
        layout3Params.width = (layout3Params.height * 147) / 34;
        layout3Params.bottomMargin = (layout3Params.height * -2) / 34;

        TextViewOutline rummyText = findViewById(ResourceIds2.entryText2);
        rummyText.setTypeface(UiUtils.typefaceBold);
        rummyText.setTextSize(0, (float) UiUtils.scaled(20));

        View joinButton = findViewById(ResourceIds2.joinButton1);
        LinearLayout.LayoutParams joinButtonParams =
                (LinearLayout.LayoutParams) joinButton.getLayoutParams();
        joinButtonParams.height = UiUtils.scaled(40);
        joinButtonParams.width = (joinButtonParams.height * 115) / 40;
        // A scaled height of 80 gives a width of 230 and a bottom margin of 10.
        joinButtonParams.bottomMargin = (joinButtonParams.height * 5) / 40;

        TextViewOutline joinText = findViewById(ResourceIds2.joinButton1);
        joinText.setTextSize(0, (float) UiUtils.scaled(17));
        joinText.setTypeface(UiUtils.typefaceBold);
        joinText.setPadding(0, 0, 0, UiUtils.scaled((5)));

        RadioButtonOutline[] pointRadios = new RadioButtonOutline[]{findViewById(ResourceIds2.pointRadio1),
                findViewById(ResourceIds2.pointRadio2), findViewById(ResourceIds2.pointRadio3), findViewById(ResourceIds2.pointRadio4),
                findViewById(ResourceIds2.pointRadio5)};

        // All five point radios share one scaled height of 45, with a width of height × 72 / 45.
        int i = UiUtils.scaled(45);
        for (RadioButtonOutline button : pointRadios) {
            LinearLayout.LayoutParams radioParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            radioParams.height = i;
            radioParams.width = (radioParams.height * 72) / 45;
            button.setTextSize(0, (float) UiUtils.scaled(25));
            button.setTypeface(UiUtils.typefaceBold);
            button.setPadding(0, 0, 0, UiUtils.scaled(7));

        }
        View topLayout = findViewById(ResourceIds2.cardPanel);
        ConstraintLayout.LayoutParams topLayoutParams = (ConstraintLayout.LayoutParams)
                topLayout.getLayoutParams();
        topLayoutParams.height = (int) (UiUtils.scaled(226));
        topLayoutParams.width = (topLayoutParams.height * 390) / 226;
        topLayoutParams.bottomMargin = (topLayoutParams.height * 10) / 226;

        View cardContainer = findViewById(ResourceIds2.cardContainer);
        FrameLayout.LayoutParams cardContainerParams = (FrameLayout.LayoutParams)
                cardContainer.getLayoutParams();
        cardContainerParams.height = (int) (UiUtils.scaled(150));
        // The top margin is 20 / 150 of the container height.
        cardContainerParams.topMargin = (cardContainerParams.height * 20) / 150;


        cardImages = new ImageView[]{findViewById(ResourceIds2.card1), findViewById(ResourceIds2.card2),
                findViewById(ResourceIds2.card3), findViewById(ResourceIds2.card4), findViewById(ResourceIds2.card5),
                findViewById(ResourceIds2.card6), findViewById(ResourceIds2.card7), findViewById(ResourceIds2.card8),
                findViewById(ResourceIds2.card9), findViewById(ResourceIds2.card10), findViewById(ResourceIds2.card11),
                findViewById(ResourceIds2.card12), findViewById(ResourceIds2.card13), findViewById(ResourceIds2.card14),
                findViewById(ResourceIds2.card15), findViewById(ResourceIds2.card16), findViewById(ResourceIds2.card17),
                findViewById(ResourceIds2.card18), findViewById(ResourceIds2.card19), findViewById(ResourceIds2.card20),
                findViewById(ResourceIds2.card21), findViewById(ResourceIds2.card22), findViewById(ResourceIds2.card23),
                findViewById(ResourceIds2.card24)};

        // Per-card offsets for the 24 cards, in design units of 35. Card j gets right margin
        // cardWidth × x[j] / 35 and top margin cardWidth × y[j] / 35. With a cardWidth of 70, card
        // 6 (x 50, y 7) gets margins of 100 and 14.
        int[] x = new int[]{20, 20, 20, 20, 20, 50, 50, 50, 50, 50, -10, -10, -10, -10, -10, -30,
                -30, -30, -30, 15, 15, 15, 15, 15};

        int[] y = new int[]{0, -9, -18, -27, -36, 16, 7, -2, -11, -20, 10, 1, -8, -17, -26, 24, 15, 6,
                -3, 25, 17, 8, -1, -10};

        int cardWidth = UiUtils.scaled(35);
        for (int j = 0; j < cardImages.length; j++) {
            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams)
                    cardImages[j].getLayoutParams();
            cardParams.width = (cardWidth * (35 + 9)) / 35;  // 44 width
            cardParams.height = cardWidth;
            cardParams.rightMargin = (cardWidth * x[j]) / 35;
            cardParams.topMargin = (cardWidth * y[j]) / 35;
        }
        View onlineCount = findViewById(ResourceIds2.onlineCount);
        FrameLayout.LayoutParams onlineParams = (FrameLayout.LayoutParams)
                onlineCount.getLayoutParams();
        onlineParams.topMargin = UiUtils.scaled(40);

        MyTitleTextView onlineText = findViewById(ResourceIds2.onlineText);
        LinearLayout.LayoutParams onlineTextParams =
                (LinearLayout.LayoutParams) onlineText.getLayoutParams();
        onlineText.setTextSize(0, (float) UiUtils.scaled(25));
        onlineText.setTypeface(UiUtils.typefaceBold);

        MyTitleTextView privateTimeText = findViewById(ResourceIds2.timeText);
        LinearLayout.LayoutParams privateTimeParams =
                (LinearLayout.LayoutParams) privateTimeText.getLayoutParams();
        privateTimeText.setTextSize(0, (float) UiUtils.scaled(25));
        privateTimeText.setTypeface(UiUtils.typefaceBold);

        View loadingSeekBar = findViewById(ResourceIds2.sliderRow2);
        FrameLayout.LayoutParams loadingSeekBarParams =
                (FrameLayout.LayoutParams) loadingSeekBar.getLayoutParams();
        loadingSeekBarParams.height = UiUtils.scaled(40);
        // The top margin is 85 / 40 of the row height, so 80 gives 170.
        loadingSeekBarParams.topMargin = (loadingSeekBarParams.height * 85) / 40;

        View loadingSeekBarThumb = findViewById(ResourceIds2.slider2);
        FrameLayout.LayoutParams loadingSeekBarThumbParams = (FrameLayout.LayoutParams)
                loadingSeekBarThumb.getLayoutParams();
        loadingSeekBarThumbParams.height = UiUtils.scaled(22);
        loadingSeekBarThumbParams.width = (loadingSeekBarThumbParams.height * 300) / 22;

        Bitmap bm1 = BitmapFactory.decodeResource(Home_Screen.this.getResources(), ResourceIds.seekbarThumb);
        if (GamePreferences.getScreenHeight() > 0) {
            bm1 = Bitmap.createScaledBitmap(bm1, UiUtils.scaled(43), UiUtils.scaled(27), true);
        }
        ((SeekBar) findViewById(ResourceIds2.slider2)).setThumb(new BitmapDrawable(getResources(), bm1));

        View levelSeekBar = findViewById(ResourceIds2.sliderValueText);
        FrameLayout.LayoutParams levelSeekBarParams =
                (FrameLayout.LayoutParams) levelSeekBar.getLayoutParams();
        levelSeekBarParams.height = UiUtils.scaled(34);
        levelSeekBarParams.width = (levelSeekBarParams.height * 147) / 34;

        TextViewOutline levelSeekBarText =
                findViewById(ResourceIds2.sliderValueText);
        levelSeekBarText.setTextSize(0, (float) UiUtils.scaled(20));
        levelSeekBarText.setTypeface(UiUtils.typefaceBold);

        View privateTableJoinButton = findViewById(ResourceIds2.joinButton2);
        LinearLayout.LayoutParams privateTableJoinButtonParams =
                (LinearLayout.LayoutParams) privateTableJoinButton.getLayoutParams();
        privateTableJoinButtonParams.height = UiUtils.scaled(40);
        privateTableJoinButtonParams.width =
                (privateTableJoinButtonParams.height * 115) / 40;
        privateTableJoinButtonParams.bottomMargin = (privateTableJoinButtonParams.height * 5) / 40;

        TextViewOutline privateTableJoinButtonText =
                findViewById(ResourceIds2.joinButton2);
        privateTableJoinButtonText.setTextSize(0, (float) UiUtils.scaled(17));
        privateTableJoinButtonText.setTypeface(UiUtils.typefaceBold);
        privateTableJoinButtonText.setPadding(0, 0, 0, UiUtils.scaled((5)));

        // Normalises the stored avatar before it is drawn into the header.
        ensureProfilePicture();
        loadProfileImage(findViewById(ResourceIds2.avatarImage), findViewById(ResourceIds2.headerText));

        View nicknameForm = findViewById(ResourceIds2.nicknamePanel);
        ConstraintLayout.LayoutParams nicknameFormParams = (ConstraintLayout.LayoutParams)
                nicknameForm.getLayoutParams();
        nicknameFormParams.height = UiUtils.scaled(86);
        nicknameFormParams.width = (nicknameFormParams.height * 390) / 86;
        nicknameFormParams.bottomMargin = (nicknameFormParams.height * 5) / 86;

        View nicknameFormTitleImage = findViewById(ResourceIds2.nicknameIcon);
        LinearLayout.LayoutParams nicknameFormTitleImageParams =
                (LinearLayout.LayoutParams) nicknameFormTitleImage.getLayoutParams();
        nicknameFormTitleImageParams.width = UiUtils.scaled(25);
        nicknameFormTitleImageParams.height = UiUtils.scaled(25);
        nicknameFormTitleImageParams.topMargin = (nicknameFormTitleImageParams.height * 10) / 25;
        nicknameFormTitleImageParams.rightMargin = (nicknameFormTitleImageParams.height * 5) / 25;

        MyTitleTextView nicknameFormTitleTextView =
                findViewById(ResourceIds2.nicknameTitle);
        LinearLayout.LayoutParams nicknameFormTitleTextViewParams =
                (LinearLayout.LayoutParams) nicknameFormTitleTextView.getLayoutParams();
        nicknameFormTitleTextViewParams.topMargin = UiUtils.scaled((7));
        nicknameFormTitleTextView.setTextSize(0, (float) UiUtils.scaled(25));
        nicknameFormTitleTextView.setTypeface(UiUtils.typefaceBold);

        View nicknameFormEditTextContainer = findViewById(ResourceIds2.sliderRow3);
        LinearLayout.LayoutParams nicknameFormEditTextContainerParams =
                (LinearLayout.LayoutParams) nicknameFormEditTextContainer.getLayoutParams();
        nicknameFormEditTextContainerParams.height = UiUtils.scaled(30);
        nicknameFormEditTextContainerParams.topMargin = (nicknameFormEditTextContainerParams.height * 5) / 30;

        View smallSeekBar = findViewById(ResourceIds2.slider3);
        FrameLayout.LayoutParams smallSeekBarParams =
                (FrameLayout.LayoutParams) smallSeekBar.getLayoutParams();
        smallSeekBarParams.height = UiUtils.scaled(15);
        smallSeekBarParams.width = (smallSeekBarParams.height * 250) / 15;

        // The smaller sliders take a smaller thumb, a scaled 36 × 21.
        Bitmap bm2 = BitmapFactory.decodeResource(Home_Screen.this.getResources(), ResourceIds.seekbarThumb);
        if (GamePreferences.getScreenHeight() > 0) {
            bm2 = Bitmap.createScaledBitmap(bm2, UiUtils.scaled(36), UiUtils.scaled(21), true);
        }
        ((SeekBar) findViewById(ResourceIds2.slider3)).setThumb(new BitmapDrawable(getResources(), bm2));

        View privateTableId = findViewById(ResourceIds2.tableIdBox);
        ConstraintLayout.LayoutParams privateTableIdParams = (ConstraintLayout.LayoutParams)
                privateTableId.getLayoutParams();
        privateTableIdParams.height = UiUtils.scaled(24);
        privateTableIdParams.width =
                (privateTableIdParams.height * 127) / 24;
        privateTableIdParams.bottomMargin = (privateTableIdParams.height * -2) / 24;

        TextViewOutline privateTableIdText = findViewById(ResourceIds2.tableIdText);
        privateTableIdText.setTextSize(0, (float) UiUtils.scaled(15));
        privateTableIdText.setTypeface(UiUtils.typefaceBold);

        View nicknameFormEditTextContainer1 = findViewById(ResourceIds2.infoPanel1);
        ConstraintLayout.LayoutParams nicknameFormEditTextContainer1Params =
                (ConstraintLayout.LayoutParams) nicknameFormEditTextContainer1.getLayoutParams();
        nicknameFormEditTextContainer1Params.height = UiUtils.scaled((170));
        nicknameFormEditTextContainer1Params.width =
                (nicknameFormEditTextContainer1Params.height * 391) / 170;

        View nicknameFormEditTextContainer2 = findViewById(ResourceIds2.infoPanel2);
        ConstraintLayout.LayoutParams nicknameFormEditTextContainer2Params =
                (ConstraintLayout.LayoutParams) nicknameFormEditTextContainer2.getLayoutParams();
        nicknameFormEditTextContainer2Params.height = UiUtils.scaled((170));
        nicknameFormEditTextContainer2Params.width = (nicknameFormEditTextContainer2Params.height * 391) / 170;

        TextViewOutline infoText = findViewById(ResourceIds2.infoText);
        LinearLayout.LayoutParams infoTextParams =
                (LinearLayout.LayoutParams) infoText.getLayoutParams();
        infoTextParams.height = UiUtils.scaled((27));
        infoTextParams.width = (infoTextParams.height * 130) / 27;
        infoText.setTypeface(UiUtils.typefaceBold);
        infoText.setTextSize(0, (float) UiUtils.scaled(15));

        View addFriendID = findViewById(ResourceIds2.infoRow);
        LinearLayout.LayoutParams addFriendIDParams = (LinearLayout.LayoutParams)
                addFriendID.getLayoutParams();
        addFriendIDParams.height = UiUtils.scaled((43));
        addFriendIDParams.width = (addFriendIDParams.height * 390) / 43;

        bottomBar = findViewById(ResourceIds2.leftButton);
        LinearLayout.LayoutParams editTextParams = (LinearLayout.LayoutParams)
                bottomBar.getLayoutParams();
        editTextParams.height = UiUtils.scaled((43));
        editTextParams.width = (editTextParams.height * 191) / 43;

        View bottomBarIcon = findViewById(ResourceIds2.leftButtonIcon);
        LinearLayout.LayoutParams bottomBarIconParams =
                (LinearLayout.LayoutParams) bottomBarIcon.getLayoutParams();
        bottomBarIconParams.height = UiUtils.scaled((22));
        // (int)(528 / 21.8f) is (int) 24.22, which is 24, so the icon is height × 24 / 22 wide.
        bottomBarIconParams.width = (bottomBarIconParams.height * (int) ((22 * 24) / 21.8f)) / 22;
        bottomBarIconParams.rightMargin = (bottomBarIconParams.height * 5) / 22;

        TextViewOutline bottomBarText = findViewById(ResourceIds2.leftButtonText);
        bottomBarText.setTextSize(0, (float) UiUtils.scaled(18));
        bottomBarText.setTypeface(UiUtils.typefaceBold);

        rightButtonBar = findViewById(ResourceIds2.rightButton);
        LinearLayout.LayoutParams rightButtonBarParams = (LinearLayout.LayoutParams)
                rightButtonBar.getLayoutParams();
        rightButtonBarParams.height = UiUtils.scaled((43));
        rightButtonBarParams.width = (rightButtonBarParams.height * 191) / 43;

        View rightButtonBarText = findViewById(ResourceIds2.rightButtonIcon);
        LinearLayout.LayoutParams rightButtonBarTextParams =
                (LinearLayout.LayoutParams) rightButtonBarText.getLayoutParams();
        rightButtonBarTextParams.height = UiUtils.scaled((22));
        rightButtonBarTextParams.width = (rightButtonBarTextParams.height * (int) ((22 * 24) / 21.8f)) / 22;
        rightButtonBarTextParams.rightMargin = (rightButtonBarTextParams.height * 5) / 22;

        TextViewOutline rightButtonBarText1 = findViewById(ResourceIds2.rightButtonText);
        rightButtonBarText1.setTextSize(0, (float) UiUtils.scaled(18));
        rightButtonBarText1.setTypeface(UiUtils.typefaceBold);


        View giftRequestBottomBarContainer = findViewById(ResourceIds2.buttonsRow);
        LinearLayout.LayoutParams giftRequestBottomBarContainerParams =
                (LinearLayout.LayoutParams) giftRequestBottomBarContainer.getLayoutParams();
        // 211 + 159 = 370 design units.
        giftRequestBottomBarContainerParams.width = UiUtils.scaled((211 + 159));

        View giftRequestBottomBarContainerIcon = findViewById(ResourceIds2.bottomIcon1);
        FrameLayout.LayoutParams giftRequestBottomBarContainerIconParams =
                (FrameLayout.LayoutParams) giftRequestBottomBarContainerIcon.getLayoutParams();
        giftRequestBottomBarContainerIconParams.height = UiUtils.scaled((70));
        giftRequestBottomBarContainerIconParams.width =
                (giftRequestBottomBarContainerIconParams.height * 111) / 70;

        View myGiftRequestBottomBarContainerIcon = findViewById(ResourceIds2.bottomIcon2);
        FrameLayout.LayoutParams myGiftRequestBottomBarContainerIconParams =
                (FrameLayout.LayoutParams) myGiftRequestBottomBarContainerIcon.getLayoutParams();
        myGiftRequestBottomBarContainerIconParams.height = UiUtils.scaled((78));
        myGiftRequestBottomBarContainerIconParams.width =
                (myGiftRequestBottomBarContainerIconParams.height * 109) / 78;

        View addFriendIDBottomBarContainerIcon = findViewById(ResourceIds2.bottomIcon3);
        FrameLayout.LayoutParams addFriendIDBottomBarContainerIconParams =
                (FrameLayout.LayoutParams) addFriendIDBottomBarContainerIcon.getLayoutParams();
        addFriendIDBottomBarContainerIconParams.height = UiUtils.scaled((70));
        addFriendIDBottomBarContainerIconParams.width =
                (addFriendIDBottomBarContainerIconParams.height * 111) / 70;

        View viewRequestBottomBarContainerIcon = findViewById(ResourceIds2.bottomIcon4);
        FrameLayout.LayoutParams viewRequestBottomBarContainerIconParams =
                (FrameLayout.LayoutParams) viewRequestBottomBarContainerIcon.getLayoutParams();
        viewRequestBottomBarContainerIconParams.height = UiUtils.scaled((78));
        viewRequestBottomBarContainerIconParams.width =
                (viewRequestBottomBarContainerIconParams.height * 109) / 78;

        View giftHistoryBottomBarContainerIcon = findViewById(ResourceIds2.bottomIcon5);
        FrameLayout.LayoutParams giftHistoryBottomBarContainerIconParams =
                (FrameLayout.LayoutParams) giftHistoryBottomBarContainerIcon.getLayoutParams();
        giftHistoryBottomBarContainerIconParams.height = UiUtils.scaled((70));
        giftHistoryBottomBarContainerIconParams.width =
                (giftHistoryBottomBarContainerIconParams.height * 111) / 70;

        View removeFriendBottomBarContainerIcon = findViewById(ResourceIds2.bottomIcon6);
        FrameLayout.LayoutParams removeFriendBottomBarContainerIconParams =
                (FrameLayout.LayoutParams) removeFriendBottomBarContainerIcon.getLayoutParams();
        removeFriendBottomBarContainerIconParams.height = UiUtils.scaled((78));
        removeFriendBottomBarContainerIconParams.width =
                (removeFriendBottomBarContainerIconParams.height * 109) / 78;

        // adContainer, centerTableFrame and countThreeLayout are only looked up here, not resized.
        adContainer = findViewById(ResourceIds2.adFrame);
        centerTableFrame = findViewById(ResourceIds2.centerFrame);
        countThreeLayout = findViewById(ResourceIds2.countFrame);
        View okButton = findViewById(ResourceIds2.okButton);
        LinearLayout.LayoutParams okButtonParams = (LinearLayout.LayoutParams)
                okButton.getLayoutParams();
        okButtonParams.height = UiUtils.scaled((40));
        okButtonParams.width = (okButtonParams.height * 115) / 40;
        okButtonParams.bottomMargin = (okButtonParams.height * 5) / 40;
        TextViewOutline okButtonText = findViewById(ResourceIds2.okButton);
        okButtonText.setTextSize(0, (float) UiUtils.scaled(17));
        okButtonText.setTypeface(UiUtils.typefaceBold);
        okButtonText.setPadding(0, 0, 0, UiUtils.scaled((5)));

        View letsPlayPoolTitleLayout = findViewById(ResourceIds2.poolPanel);
        ConstraintLayout.LayoutParams letsPlayPoolTitleLayoutParams =
                (ConstraintLayout.LayoutParams) letsPlayPoolTitleLayout.getLayoutParams();
        letsPlayPoolTitleLayoutParams.height = UiUtils.scaled((113));
        letsPlayPoolTitleLayoutParams.width =
                (letsPlayPoolTitleLayoutParams.height * (int) ((113 * 390) / 112.8f)) / 113;
        letsPlayPoolTitleLayoutParams.bottomMargin = (letsPlayPoolTitleLayoutParams.height * 5) / 113;

        View rummy2CloseButton = findViewById(ResourceIds2.poolClose);
        LinearLayout.LayoutParams rummy2CloseButtonParams =
                (LinearLayout.LayoutParams) rummy2CloseButton.getLayoutParams();
        rummy2CloseButtonParams.width = UiUtils.scaled(40);
        rummy2CloseButtonParams.height = UiUtils.scaled(40);
        rummy2CloseButtonParams.topMargin = (rummy2CloseButtonParams.height * 15) / 40;
        rummy2CloseButtonParams.rightMargin = (rummy2CloseButtonParams.height * 5) / 40;

        MyTitleTextView playPoolTitleText = findViewById(ResourceIds2.poolTitle);
        LinearLayout.LayoutParams playPoolTitleTextParams =
                (LinearLayout.LayoutParams) playPoolTitleText.getLayoutParams();
        playPoolTitleTextParams.topMargin = UiUtils.scaled((10));
        playPoolTitleText.setTextSize(0, (float) UiUtils.scaled(35));
        playPoolTitleText.setTypeface(UiUtils.typefaceBold);

        View seekBarLayout = findViewById(ResourceIds2.sliderRow4);
        LinearLayout.LayoutParams seekBarLayoutParams =
                (LinearLayout.LayoutParams) seekBarLayout.getLayoutParams();
        seekBarLayoutParams.height = UiUtils.scaled((50));

        View seekBarThumb = findViewById(ResourceIds2.slider4);
        FrameLayout.LayoutParams seekBarThumbParams = (FrameLayout.LayoutParams)
                seekBarThumb.getLayoutParams();
        seekBarThumbParams.height = UiUtils.scaled(15);
        seekBarThumbParams.width = (seekBarThumbParams.height * 250) / 15;

        Bitmap bm3 = BitmapFactory.decodeResource(Home_Screen.this.getResources(), ResourceIds.seekbarThumb);
        if (GamePreferences.getScreenHeight() > 0) {
            bm3 = Bitmap.createScaledBitmap(bm3, UiUtils.scaled(36), UiUtils.scaled(21), true);
        }
        ((SeekBar) findViewById(ResourceIds2.slider4)).setThumb(new BitmapDrawable(getResources(), bm3));

        View letsPlayPool = findViewById(ResourceIds2.poolBox);
        ConstraintLayout.LayoutParams letsPlayPoolParams =
                (ConstraintLayout.LayoutParams) letsPlayPool.getLayoutParams();
        letsPlayPoolParams.height = UiUtils.scaled((34));
        letsPlayPoolParams.width = (letsPlayPoolParams.height * 147) / 34;
        letsPlayPoolParams.bottomMargin = (letsPlayPoolParams.height * -2) / 34;

        TextViewOutline letsPlayPoolText = findViewById(ResourceIds2.poolText);
        letsPlayPoolText.setTextSize(0, (float) UiUtils.scaled(18));
        letsPlayPoolText.setTypeface(UiUtils.typefaceBold);

        View pointsLayout = findViewById(ResourceIds2.pointsPanel);
        ConstraintLayout.LayoutParams pointsLayoutParams =
                (ConstraintLayout.LayoutParams) pointsLayout.getLayoutParams();
        pointsLayoutParams.height = UiUtils.scaled((72));
        pointsLayoutParams.width = (pointsLayoutParams.height * 390) / 72;
        pointsLayoutParams.bottomMargin = (pointsLayoutParams.height * 10) / 72;

        View pointsLayoutItem1Container = findViewById(ResourceIds2.pointsGroup);
        LinearLayout.LayoutParams pointsLayoutItem1ContainerParams =
                (LinearLayout.LayoutParams) pointsLayoutItem1Container.getLayoutParams();
        pointsLayoutItem1ContainerParams.topMargin = UiUtils.scaled((4));

        RadioButtonOutline cents1 =
                findViewById(ResourceIds2.centsRadio1);
        LinearLayout.LayoutParams cents1Params = (LinearLayout.LayoutParams)
                cents1.getLayoutParams();
        cents1Params.height = UiUtils.scaled((45));
        cents1Params.width = (cents1Params.height * 72) / 45;
        cents1.setTextSize(0, (float) UiUtils.scaled(25));
        cents1.setTypeface(UiUtils.typefaceBold);
        cents1.setPadding(0, 0, 0, UiUtils.scaled((7)));


        RadioButtonOutline cents2 =
                findViewById(ResourceIds2.centsRadio2);
        LinearLayout.LayoutParams cents2Params = (LinearLayout.LayoutParams)
                cents2.getLayoutParams();
        cents2Params.height = UiUtils.scaled((45));
        cents2Params.width = (cents2Params.height * 72) / 45;
        cents2.setTextSize(0, (float) UiUtils.scaled(25));
        cents2.setTypeface(UiUtils.typefaceBold);
        cents2.setPadding(0, 0, 0, UiUtils.scaled((7)));


        RadioButtonOutline cents3 =
                findViewById(ResourceIds2.centsRadio3);
        LinearLayout.LayoutParams cents3Params = (LinearLayout.LayoutParams)
                cents3.getLayoutParams();
        cents3Params.height = UiUtils.scaled((45));
        cents3Params.width = (cents3Params.height * 72) / 45;
        cents3.setTextSize(0, (float) UiUtils.scaled(25));
        cents3.setTypeface(UiUtils.typefaceBold);
        cents3.setPadding(0, 0, 0, UiUtils.scaled((7)));


        View letsPlay153party = findViewById(ResourceIds2.partyBox);
        ConstraintLayout.LayoutParams letsPlay153partyParams =
                (ConstraintLayout.LayoutParams) letsPlay153party.getLayoutParams();
        letsPlay153partyParams.height = UiUtils.scaled((34));
        letsPlay153partyParams.width =
                (letsPlay153partyParams.height * 147) / 34;
        letsPlay153partyParams.bottomMargin = (letsPlay153partyParams.height * -2) / 34;

        TextViewOutline letsPlay153PartyText = findViewById(ResourceIds2.partyText);
        letsPlay153PartyText.setTypeface(UiUtils.typefaceBold);
        letsPlay153PartyText.setTextSize(0, (float) UiUtils.scaled(20));

        View letsPlay153PartyJoinButton = findViewById(ResourceIds2.joinButton3);
        LinearLayout.LayoutParams letsPlay153PartyJoinButtonParams =
                (LinearLayout.LayoutParams) letsPlay153PartyJoinButton.getLayoutParams();
        letsPlay153PartyJoinButtonParams.height = UiUtils.scaled((40));
        letsPlay153PartyJoinButtonParams.width =
                (letsPlay153PartyJoinButtonParams.height * 115) / 40;
        letsPlay153PartyJoinButtonParams.bottomMargin =
                (letsPlay153PartyJoinButtonParams.height * 5) / 40;
        TextViewOutline letsPlay153PartyJoinButtonText =
                findViewById(ResourceIds2.joinButton3);
        letsPlay153PartyJoinButtonText.setTextSize(0, (float) UiUtils.scaled(17));
        letsPlay153PartyJoinButtonText.setTypeface(UiUtils.typefaceBold);
        letsPlay153PartyJoinButtonText.setPadding(0, 0, 0, UiUtils.scaled((5)));

        View letsPlay = findViewById(ResourceIds2.letsPlayPanel);
        ConstraintLayout.LayoutParams letsPlayParams = (ConstraintLayout.LayoutParams)
                letsPlay.getLayoutParams();
        letsPlayParams.height = UiUtils.scaled((86));
        letsPlayParams.width = (letsPlayParams.height * 390) / 86;
        letsPlayParams.bottomMargin = (letsPlayParams.height * 5) / 86;

        View letsPlayTitleLayout = findViewById(ResourceIds2.letsPlayIcon);
        LinearLayout.LayoutParams letsPlayTitleLayoutParams =
                (LinearLayout.LayoutParams) letsPlayTitleLayout.getLayoutParams();
        letsPlayTitleLayoutParams.width = UiUtils.scaled(25);
        letsPlayTitleLayoutParams.height = UiUtils.scaled(25);
        letsPlayTitleLayoutParams.topMargin = (letsPlayTitleLayoutParams.height * 10) / 25;
        letsPlayTitleLayoutParams.rightMargin = (letsPlayTitleLayoutParams.height * 5) / 25;

        MyTitleTextView letsPlayTitleText =
                findViewById(ResourceIds2.letsPlayTitle);
        LinearLayout.LayoutParams letsPlayTitleTextParams = (LinearLayout.LayoutParams)
                letsPlayTitleText.getLayoutParams();
        letsPlayTitleTextParams.topMargin = UiUtils.scaled((7));
        letsPlayTitleText.setTextSize(0, (float) UiUtils.scaled(25));
        letsPlayTitleText.setTypeface(UiUtils.typefaceBold);

        View createNewTableIdTextContainer = findViewById(ResourceIds2.sliderRow5);
        LinearLayout.LayoutParams createNewTableIdTextContainerParams = (LinearLayout.LayoutParams)
                createNewTableIdTextContainer.getLayoutParams();
        createNewTableIdTextContainerParams.height = UiUtils.scaled((30));

        View createNewTableIdTextContainerBgSeekBar =
                findViewById(ResourceIds2.slider5);
        FrameLayout.LayoutParams createNewTableIdTextContainerBgSeekBarParams =
                (FrameLayout.LayoutParams) createNewTableIdTextContainerBgSeekBar.getLayoutParams();
        createNewTableIdTextContainerBgSeekBarParams.height = UiUtils.scaled(15);
        createNewTableIdTextContainerBgSeekBarParams.width =
                (createNewTableIdTextContainerBgSeekBarParams.height * 250) / 15;


        Bitmap bm4 = BitmapFactory.decodeResource(Home_Screen.this.getResources(), ResourceIds.seekbarThumb);
        if (GamePreferences.getScreenHeight() > 0) {
            bm4 = Bitmap.createScaledBitmap(bm4, UiUtils.scaled(36), UiUtils.scaled(21), true);
        }
        ((SeekBar) findViewById(ResourceIds2.slider5)).setThumb(new BitmapDrawable(getResources(), bm4));

        View createNewPrivateTable = findViewById(ResourceIds2.createTableBox);
        ConstraintLayout.LayoutParams createNewPrivateTableParams =
                (ConstraintLayout.LayoutParams) createNewPrivateTable.getLayoutParams();
        createNewPrivateTableParams.height = UiUtils.scaled((24));
        createNewPrivateTableParams.width = (createNewPrivateTableParams.height * 127) / 24;
        createNewPrivateTableParams.bottomMargin = (createNewPrivateTableParams.height * -2) / 24;

        TextViewOutline createNewPrivateTableText = findViewById(ResourceIds2.createTableText);
        createNewPrivateTableText.setTextSize(0, (float) UiUtils.scaled(15));
        createNewPrivateTableText.setTypeface(UiUtils.typefaceBold);

        View createNewTableIdTextContainerBgTopSeekBar = findViewById(ResourceIds2.counterRow1);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBar.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarParams.height = UiUtils.scaled((58));
        createNewTableIdTextContainerBgTopSeekBarParams.width =
                (createNewTableIdTextContainerBgTopSeekBarParams.height * 390) / 58;
        // Extra padding, 7 scaled units on the left and 5 on the right; the second counter row
        // below gets the same.
        findViewById(ResourceIds2.counterRow1).setPadding(UiUtils.scaled(7), 0, UiUtils.scaled(5), 0);

        TextViewOutline createNewTableIdTextContainerBgTopSeekBarText =
                findViewById(ResourceIds2.counterLabel1);
        createNewTableIdTextContainerBgTopSeekBarText.setTextSize(0, (float) UiUtils.scaled(18));
        createNewTableIdTextContainerBgTopSeekBarText.setTypeface(UiUtils.typefaceBold);

        View createNewTableIdTextContainerBgTopSeekBarPlusImage =
                findViewById(ResourceIds2.counterButton1);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarPlusImageParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarPlusImage.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarPlusImageParams.height = UiUtils.scaled((41));
        createNewTableIdTextContainerBgTopSeekBarPlusImageParams.width =
                (createNewTableIdTextContainerBgTopSeekBarPlusImageParams.height * 53) / 41;

        View createNewTableIdTextContainerBgTopSeekBarNum =
                findViewById(ResourceIds2.counterValue1);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarNumParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarNum.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarNumParams.height = UiUtils.scaled((41));
        createNewTableIdTextContainerBgTopSeekBarNumParams.width =
                (createNewTableIdTextContainerBgTopSeekBarNumParams.height * 53) / 41;

        TextViewOutline createNewTableIdTextContainerBgTopSeekBarNumText =
                findViewById(ResourceIds2.counterValue1);
        createNewTableIdTextContainerBgTopSeekBarNumText.setPadding(0, 0, 0, UiUtils.scaled(2));
        createNewTableIdTextContainerBgTopSeekBarNumText.setTextSize(0, (float) UiUtils.scaled(22));
        createNewTableIdTextContainerBgTopSeekBarNumText.setTypeface(UiUtils.typefaceBold);

        View createNewTableIdTextContainerBgTopSeekBarMinusImage =
                findViewById(ResourceIds2.counterButton2);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarMinusImageParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarMinusImage.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarMinusImageParams.height = UiUtils.scaled((41));
        createNewTableIdTextContainerBgTopSeekBarMinusImageParams.width =
                (createNewTableIdTextContainerBgTopSeekBarMinusImageParams.height * 53) / 41;

        View createNewTableIdTextContainerBgTopSeekBarSeekBar =
                findViewById(ResourceIds2.counterRow2);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarSeekBarParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarSeekBar.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarSeekBarParams.height = UiUtils.scaled((58));
        createNewTableIdTextContainerBgTopSeekBarSeekBarParams.width =
                (createNewTableIdTextContainerBgTopSeekBarSeekBarParams.height * 390) / 58;
        // The second counter row sits 17 / 58 of its height below the first.
        createNewTableIdTextContainerBgTopSeekBarSeekBarParams.topMargin =
                (createNewTableIdTextContainerBgTopSeekBarSeekBarParams.height * 17) / 58;
        findViewById(ResourceIds2.counterRow2).setPadding(UiUtils.scaled(7), 0, UiUtils.scaled(5), 0);

        TextViewOutline createNewTableIdTextContainerBgTopSeekBarSeekBarText =
                findViewById(ResourceIds2.counterLabel2);
        createNewTableIdTextContainerBgTopSeekBarSeekBarText.setTextSize(0, (float) UiUtils.scaled(18));
        createNewTableIdTextContainerBgTopSeekBarSeekBarText.setTypeface(UiUtils.typefaceBold);

        View createNewTableIdTextContainerBgTopSeekBarSeekBarPlusImage =
                findViewById(ResourceIds2.counterButton3);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarSeekBarPlusImageParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarSeekBarPlusImage.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarSeekBarPlusImageParams.height = UiUtils.scaled((41));
        createNewTableIdTextContainerBgTopSeekBarSeekBarPlusImageParams.width =
                (createNewTableIdTextContainerBgTopSeekBarSeekBarPlusImageParams.height * 53) / 41;

        View createNewTableIdTextContainerBgTopSeekBarSeekBarNum =
                findViewById(ResourceIds2.counterValue2);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarSeekBarNumParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarSeekBarNum.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarSeekBarNumParams.height = UiUtils.scaled((41));
        createNewTableIdTextContainerBgTopSeekBarSeekBarNumParams.width =
                (createNewTableIdTextContainerBgTopSeekBarSeekBarNumParams.height * 53) / 41;

        TextViewOutline createNewTableIdTextContainerBgTopSeekBarSeekBarNumText = findViewById(ResourceIds2.counterValue2);
        createNewTableIdTextContainerBgTopSeekBarSeekBarNumText.setPadding(0, 0, 0, UiUtils.scaled(2));
        createNewTableIdTextContainerBgTopSeekBarSeekBarNumText.setTextSize(0, (float) UiUtils.scaled(22));
        createNewTableIdTextContainerBgTopSeekBarSeekBarNumText.setTypeface(UiUtils.typefaceBold);

        View createNewTableIdTextContainerBgTopSeekBarSeekBarMinusImage = findViewById(ResourceIds2.counterButton4);
        LinearLayout.LayoutParams createNewTableIdTextContainerBgTopSeekBarSeekBarMinusImageParams =
                (LinearLayout.LayoutParams) createNewTableIdTextContainerBgTopSeekBarSeekBarMinusImage.getLayoutParams();
        createNewTableIdTextContainerBgTopSeekBarSeekBarMinusImageParams.height = UiUtils.scaled((41));
        createNewTableIdTextContainerBgTopSeekBarSeekBarMinusImageParams.width =
                (createNewTableIdTextContainerBgTopSeekBarSeekBarMinusImageParams.height * 53) / 41;

        TextViewOutline createNewPrivateTableButton = findViewById(ResourceIds2.createTableButton);
        LinearLayout.LayoutParams createNewPrivateTableButtonParams = (LinearLayout.LayoutParams) createNewPrivateTableButton.getLayoutParams();
        createNewPrivateTableButtonParams.height = UiUtils.scaled((40));
        createNewPrivateTableButtonParams.width = (createNewPrivateTableButtonParams.height * 115) / 40;
        createNewPrivateTableButtonParams.bottomMargin = (createNewPrivateTableButtonParams.height * 5) / 40;
        ((TextViewOutline) findViewById(ResourceIds2.createTableButton)).setTextSize(0, (float) UiUtils.scaled(17));
        ((TextViewOutline) findViewById(ResourceIds2.createTableButton)).setTypeface(UiUtils.typefaceBold);
        ((TextViewOutline) findViewById(ResourceIds2.createTableButton)).setPadding(0, 0, 0, UiUtils.scaled((5)));
    }

    /**
     * While auto-play is set, offers a start bonus of 1,000 coins, which collecting adds through
     * showCoinReward. It then advances the unlock key by one and passes any resulting message to
     * an OptionsDialog, which is created even when the list is empty.
     */
    private void showDailyBonus() {
        if (GamePreferences.isAutoPlay()) {
            new ResultDialog(this, 1000, 0, false, 1)
                    .setOnRetryClickListener(new ResultDialog.ClickCallback() {
                        @Override
                        public void onComplete() {
                            // A tap within 700 ms of the last accepted one is ignored, so a double
                            // tap does not add the 1,000 coins twice.
                            if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;
                            lastClickTime = SystemClock.elapsedRealtime();
                            refreshHeader();
                            showCoinReward(1000);
                        }
                    });
            // Clearing the flag and saving today's date make the start bonus appear once a day,
            // however often the app starts that day.
            GamePreferences.setAutoPlay(false);
            saveTodayDate();
        }
        ArrayList<String> msgs = new ArrayList<>();
        // When advanceLevel reports true for the stored count plus one, the new-level message is
        // queued for OptionsDialog.
        if (GamePreferences.advanceLevel(AppConfig.getInstance().unlockKey, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().unlockKey) + 1)) {
            msgs.add("a-" + getResources().getString(StringIds.newLevelMessage));
        }
        new OptionsDialog(this, null, msgs);
    }

    /**
     * Spins the loading image around its centre, one turn every 1.5 s, with linear timing and no
     * end, and starts the background frame animation.
     */
    private void startLoadingSpin() {
        ImageView spinner = findViewById(ResourceIds2.loadingSpinner);
        spinner.setVisibility(View.VISIBLE);
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setDuration(1500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(rotate);
        playBackgroundAnimation();
    }

    /**
     * Shows the loading layout and an ad. Once the ad closes, starts Call Break with the bet kept
     * in lastAdTime and the round count in levelB, with RESUME false and CURRENT_ROUND 1.
     */
    private void startCallBreakGame(boolean isNewGame) {
        if (findViewById(ResourceIds2.loadingLayout).getVisibility() == View.GONE) {
            findViewById(ResourceIds2.loadingLayout).setVisibility(View.VISIBLE);
        }
        GamePreferences.appConfig.showAd(new AdShowCallback() {
            @Override
            public void onClosed(boolean isRewarded) {
                super.onClosed(isRewarded);
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent callBreakIntent = new Intent(Home_Screen.this, CallBreakPlaying.class);
                                callBreakIntent.putExtra("RESUME", false);
                                callBreakIntent.putExtra("CURRENT_ROUND", 1);
                                callBreakIntent.putExtra("GameBet", lastAdTime);
                                callBreakIntent.putExtra("GameRound", levelB);
                                startActivity(callBreakIntent);
                                overridePendingTransition(AnimRes.enterAnim, 0);

                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Opens a set-up panel from a game tile. A snapshot of the tile is laid over the root at the
     * tile's window position and flown to the slot target in 400 ms while the backdrop fades in.
     * gameMode picks the panel and the listeners wired below, and startCardFly, reached through
     * the close button, flies the snapshot back.
     */
    private void animateCardToSlot(View view, final int gameMode) {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        cardFlyView = new ImageView(this);
        int height = UiUtils.scaleWidth(223);
        int width = height * 178 / 223;
        ((ConstraintLayout) findViewById(ResourceIds2.homeRootLayout)).addView(cardFlyView, new FrameLayout.LayoutParams(width, height));

        // The drawing cache is enabled only long enough to copy the tile's pixels into a new
        // bitmap.
        view.setDrawingCacheEnabled(true);
        cardFlyView.setImageBitmap(Bitmap.createBitmap(view.getDrawingCache()));
        view.setDrawingCacheEnabled(false);

        cardFlyView.setX(location[0]);
        cardFlyView.setY(location[1]);

        int[] target = new int[2];
        findViewById(ResourceIds2.slotTarget).getLocationInWindow(target);

        findViewById(ResourceIds2.setupBackground).setVisibility(View.VISIBLE);
        fadeView(findViewById(ResourceIds2.setupCloseButton), 0, 1, 700);
        fadeView(findViewById(ResourceIds2.setupPanel), 0, 1, 700);

        // Each mode shows its own panel and hides the others: gamePhase shows Mindi, maxPlayers
        // Call Break and fixedLimit Dhumbal.
        if (gameMode == GameMode.gamePhase) {
            findViewById(ResourceIds2.defaultSetupPanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.extraSetupPanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.callBreakSetupPanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.dhumbalSetupPanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.mindiSetupPanel).setVisibility(View.VISIBLE);
        } else if (gameMode == GameMode.maxPlayers) {
            findViewById(ResourceIds2.defaultSetupPanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.extraSetupPanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.mindiSetupPanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.dhumbalSetupPanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.callBreakSetupPanel).setVisibility(View.VISIBLE);
        } else if (gameMode == GameMode.fixedLimit) {
            findViewById(ResourceIds2.defaultSetupPanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.extraSetupPanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.mindiSetupPanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.callBreakSetupPanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.dhumbalSetupPanel).setVisibility(View.VISIBLE);
        }

        ObjectAnimator animX = ObjectAnimator.ofFloat(cardFlyView, View.X, target[0]);
        ObjectAnimator animY = ObjectAnimator.ofFloat(cardFlyView, View.Y, target[1]);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(findViewById(ResourceIds2.setupBackground), View.ALPHA, 0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animX, animY, animAlpha);
        animatorSet.setDuration(400);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The close button appears only once the card has landed.
                findViewById(ResourceIds2.setupCloseButton).setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();

        if (gameMode == GameMode.gamePhase) {
            // One-element arrays let the listeners below change a value that the play button reads
            // later. Mindi starts at the lowest bet, katte, two decks and four players, whatever
            // was chosen last time.
            final long[] bet = {tableBets[0]};
            gameBet = bet[0];
            gameVariant = GameConstants.katte;
            gameDeck = 2;
            gamePlayers = 4;
            findViewById(ResourceIds2.hideOptionBackground).setBackgroundResource(ResourceIds.optionUnselectedBg);
            findViewById(ResourceIds2.katteOptionBackground).setBackgroundResource(ResourceIds.optionSelectedBg);
            ((ImageView) findViewById(ResourceIds2.hideOptionIcon)).setImageResource(ResourceIds.hideIconOff);
            ((ImageView) findViewById(ResourceIds2.katteOptionIcon)).setImageResource(ResourceIds.katteIconOn);
            ((TextViewOutline) findViewById(ResourceIds2.hideOptionText)).setOutlineColor(getResources().getColor(ColorRes.outlineNormal));
            ((TextViewOutline) findViewById(ResourceIds2.katteOptionText)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
            findViewById(ResourceIds2.oneDeckCheck).setVisibility(View.INVISIBLE);
            findViewById(ResourceIds2.twoDeckCheck).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.threeDeckCheck).setVisibility(View.INVISIBLE);
            ((MyTitleTextView) findViewById(ResourceIds2.mindiBetText)).setText(UiUtils.formatNumber(tableBets[0], true));
            ((SeekBar) findViewById(ResourceIds2.mindiBetSeekBar)).setMax(tableBets.length - 1);
            ((SeekBar) findViewById(ResourceIds2.mindiBetSeekBar)).setProgress(0);
            ((SeekBar) findViewById(ResourceIds2.mindiBetSeekBar)).setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            // The seek bar runs from 0 to tableBets.length - 1, so progress
                            // indexes the array directly; progress 3 gives 2,500.
                            bet[0] = tableBets[i];
                            gameBet = bet[0];
                            ((TextView) findViewById(ResourceIds2.mindiBetText)).setText(UiUtils.formatNumber(bet[0], true));
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    }
            );
            hideModeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                    findViewById(ResourceIds2.hideOptionBackground).setBackgroundResource(ResourceIds.optionSelectedBg);
                    findViewById(ResourceIds2.katteOptionBackground).setBackgroundResource(ResourceIds.optionUnselectedBg);
                    ((ImageView) findViewById(ResourceIds2.hideOptionIcon)).setImageResource(ResourceIds.hideIconOn);
                    ((ImageView) findViewById(ResourceIds2.katteOptionIcon)).setImageResource(ResourceIds.katteIconOff);
                    ((TextViewOutline) findViewById(ResourceIds2.hideOptionText)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    ((TextViewOutline) findViewById(ResourceIds2.katteOptionText)).setOutlineColor(getResources().getColor(ColorRes.outlineNormal));
                    gameVariant = GameConstants.hide;
                }
            });
            katteModeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                    findViewById(ResourceIds2.hideOptionBackground).setBackgroundResource(ResourceIds.optionUnselectedBg);
                    findViewById(ResourceIds2.katteOptionBackground).setBackgroundResource(ResourceIds.optionSelectedBg);
                    ((ImageView) findViewById(ResourceIds2.hideOptionIcon)).setImageResource(ResourceIds.hideIconOff);
                    ((ImageView) findViewById(ResourceIds2.katteOptionIcon)).setImageResource(ResourceIds.katteIconOn);
                    ((TextViewOutline) findViewById(ResourceIds2.hideOptionText)).setOutlineColor(getResources().getColor(ColorRes.outlineNormal));
                    ((TextViewOutline) findViewById(ResourceIds2.katteOptionText)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    gameVariant = GameConstants.katte;
                }
            });
            oneDeckButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                    findViewById(ResourceIds2.oneDeckCheck).setVisibility(View.VISIBLE);
                    findViewById(ResourceIds2.twoDeckCheck).setVisibility(View.INVISIBLE);
                    findViewById(ResourceIds2.threeDeckCheck).setVisibility(View.INVISIBLE);
                    // The deck count sets the player count: one or two decks play with four
                    // players, three decks with six.
                    gameDeck = 1;
                    gamePlayers = 4;
                }
            });
            twoDeckButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                    findViewById(ResourceIds2.oneDeckCheck).setVisibility(View.INVISIBLE);
                    findViewById(ResourceIds2.twoDeckCheck).setVisibility(View.VISIBLE);
                    findViewById(ResourceIds2.threeDeckCheck).setVisibility(View.INVISIBLE);
                    gameDeck = 2;
                    gamePlayers = 4;
                }
            });
            threeDeckButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                    findViewById(ResourceIds2.oneDeckCheck).setVisibility(View.INVISIBLE);
                    findViewById(ResourceIds2.twoDeckCheck).setVisibility(View.INVISIBLE);
                    findViewById(ResourceIds2.threeDeckCheck).setVisibility(View.VISIBLE);
                    gameDeck = 3;
                    gamePlayers = 6;
                }
            });
            findViewById(ResourceIds2.mindiPlayButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A bet above the balance goes to checkDailyBonus, which may offer coins and
                    // then opens the coin store. Otherwise the dialogs close, the card flies back,
                    // and 400 ms later the game opens with the choices kept in the fields.
                    if (bet[0] > GamePreferences.getDurationLimit()) {
                        checkDailyBonus(bet[0]);
                    } else {
                        dismissOpenDialogs();
                        findViewById(ResourceIds2.setupCloseButton).performClick();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openMindi(false);
                            }
                        }, 400);
                    }
                }
            });
        } else if (gameMode == GameMode.maxPlayers) {

            final long[] bet = {tableBets[0]};
            // Call Break starts at the lowest bet with five rounds selected.
            lastAdTime = bet[0];
            levelB = 5;
            ((RadioButton) findViewById(ResourceIds2.fiveRoundsRadio)).setChecked(true);
            ((MyTitleTextView) findViewById(ResourceIds2.callBreakBetText)).setText(UiUtils.formatNumber(tableBets[0], true));
            ((SeekBar) findViewById(ResourceIds2.callBreakBetSeekBar)).setMax(tableBets.length - 1);
            ((SeekBar) findViewById(ResourceIds2.callBreakBetSeekBar)).setProgress(0);
            ((SeekBar) findViewById(ResourceIds2.callBreakBetSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    bet[0] = tableBets[progress];
                    lastAdTime = bet[0];
                    ((MyTitleTextView) findViewById(ResourceIds2.callBreakBetText)).setText(UiUtils.formatNumber(bet[0], true));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            ((RadioGroup) findViewById(ResourceIds2.roundsRadioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                    ((RadioButtonOutline) findViewById(ResourceIds2.threeRoundsRadio)).setOutlineColor(getResources().getColor(ColorRes.outlineNormal));
                    ((RadioButtonOutline) findViewById(ResourceIds2.fourRoundsRadio)).setOutlineColor(getResources().getColor(ColorRes.outlineNormal));
                    ((RadioButtonOutline) findViewById(ResourceIds2.fiveRoundsRadio)).setOutlineColor(getResources().getColor(ColorRes.outlineNormal));
                    // The selected round count gets the highlighted outline; the others were reset
                    // to the normal outline just above.
                    if (checkedId == ResourceIds2.threeRoundsRadio) {
                        levelB = 3;
                        ((RadioButtonOutline) findViewById(ResourceIds2.threeRoundsRadio)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    } else if (checkedId == ResourceIds2.fourRoundsRadio) {
                        levelB = 4;
                        ((RadioButtonOutline) findViewById(ResourceIds2.fourRoundsRadio)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    } else if (checkedId == ResourceIds2.fiveRoundsRadio) {
                        levelB = 5;
                        ((RadioButtonOutline) findViewById(ResourceIds2.fiveRoundsRadio)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    }

                }
            });
            findViewById(ResourceIds2.callBreakPlayButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bet[0] > GamePreferences.getDurationLimit()) {
                        checkDailyBonus(bet[0]);
                    } else {
                        dismissOpenDialogs();
                        findViewById(ResourceIds2.setupCloseButton).performClick();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startCallBreakGame(false);
                            }
                        }, 400);
                    }
                }
            });
        } else if (gameMode == GameMode.fixedLimit) {
            // Dhumbal choices: 2 to 5 players, starting at index 1 (3 players), and 5 to 10
            // maximum points, starting at index 0 (5 points).
            final int[] playerSizes = {2, 3, 4, 5};
            final int[] pointSizes = {5, 6, 7, 8, 9, 10};
            final long[] bet = {tableBets[0]};
            final int[] size = {1};
            final int[] pointLimit = {0};
            ((MyTitleTextView) findViewById(ResourceIds2.dhumbalBetText)).setText(UiUtils.formatNumber(bet[0], true));
            ((SeekBar) findViewById(ResourceIds2.dhumbalBetSeekBar)).setMax(tableBets.length - 1);
            ((SeekBar) findViewById(ResourceIds2.dhumbalBetSeekBar)).setProgress(0);
            ((SeekBar) findViewById(ResourceIds2.dhumbalBetSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The bet stays in bet[0]; only the play button's bundle carries it onward.
                    bet[0] = tableBets[progress];
                    ((MyTitleTextView) findViewById(ResourceIds2.dhumbalBetText)).setText(UiUtils.formatNumber(bet[0], true));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            ((TextViewOutline) findViewById(ResourceIds2.playersCountText)).setText("" + playerSizes[size[0]]);
            ((TextViewOutline) findViewById(ResourceIds2.maxPointsText)).setText("" + pointSizes[pointLimit[0]]);
            updateArrowStates(size[0], playerSizes, pointLimit[0], pointSizes);
            findViewById(ResourceIds2.playersMinusButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button stops at the end of the list so the index stays in range, and
                    // updateArrowStates also disables the arrow there.
                    if (size[0] != 0) {
                        SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                        size[0] -= 1;
                        ((TextViewOutline) findViewById(ResourceIds2.playersCountText)).setText("" + playerSizes[size[0]]);
                        ((TextViewOutline) findViewById(ResourceIds2.maxPointsText)).setText("" + pointSizes[pointLimit[0]]);
                        updateArrowStates(size[0], playerSizes, pointLimit[0], pointSizes);
                    }
                }
            });
            findViewById(ResourceIds2.playersPlusButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (size[0] != playerSizes.length - 1) {
                        SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                        size[0] += 1;
                        ((TextViewOutline) findViewById(ResourceIds2.playersCountText)).setText("" + playerSizes[size[0]]);
                        ((TextViewOutline) findViewById(ResourceIds2.maxPointsText)).setText("" + pointSizes[pointLimit[0]]);
                        updateArrowStates(size[0], playerSizes, pointLimit[0], pointSizes);
                    }
                }
            });
            findViewById(ResourceIds2.pointsMinusButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pointLimit[0] != 0) {
                        SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                        pointLimit[0] -= 1;
                        ((TextViewOutline) findViewById(ResourceIds2.playersCountText)).setText("" + playerSizes[size[0]]);
                        ((TextViewOutline) findViewById(ResourceIds2.maxPointsText)).setText("" + pointSizes[pointLimit[0]]);
                        updateArrowStates(size[0], playerSizes, pointLimit[0], pointSizes);
                    }
                }
            });
            findViewById(ResourceIds2.pointsPlusButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pointLimit[0] != pointSizes.length - 1) {
                        SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                        pointLimit[0] += 1;
                        ((TextViewOutline) findViewById(ResourceIds2.playersCountText)).setText("" + playerSizes[size[0]]);
                        ((TextViewOutline) findViewById(ResourceIds2.maxPointsText)).setText("" + pointSizes[pointLimit[0]]);
                        updateArrowStates(size[0], playerSizes, pointLimit[0], pointSizes);
                    }
                }
            });
            findViewById(ResourceIds2.dhumbalPlayButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bet[0] > GamePreferences.getDurationLimit()) {
                        checkDailyBonus(bet[0]);
                    } else {
                        dismissOpenDialogs();
                        findViewById(ResourceIds2.setupCloseButton).performClick();
                        // The game gets players, maximum points and bet in one bundle; untouched
                        // defaults send 3, 5 and 100.
                        final Bundle gameData = new Bundle();
                        gameData.putInt("totalPlayers", playerSizes[size[0]]);
                        gameData.putInt("maximumPoints", pointSizes[pointLimit[0]]);
                        gameData.putLong("betValue", bet[0]);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openDhumbal(gameData);
                            }
                        }, 400);
                    }
                }
            });
        }

        // Set again on every opening, so closing flies the card back to the tile tapped this time.
        findViewById(ResourceIds2.setupCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;

                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                // Closes the setup panel for the slot that was originally tapped
                onSlotClicked(view);
            }
        });

    }

	/**
	 * Shows the loading view and an interstitial. Once the ad closes, starts Dhumbal with the
	 * set-up bundle under "dataBundle".
	 */
	private void openDhumbal(Bundle gameRoundData) {
		if (findViewById(ResourceIds2.loadingView).getVisibility() == View.GONE)
			findViewById(ResourceIds2.loadingView).setVisibility(View.VISIBLE);

		GamePreferences.appConfig.showInterstitial(new AdShowCallback() {
			@Override
			public void onClosed(boolean closed) {
				super.onClosed(closed);
				instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						final Intent in = new Intent(Home_Screen.this, DhumbalPlaying.class);
						in.putExtra("dataBundle", gameRoundData);
						startActivity(in);
						Home_Screen.this.overridePendingTransition(AnimRes.enterAnim, 0);
					}
				});
			}
		});
	}

	/**
	 * The same flow as openDhumbal, for Jute Patti.
	 */
	private void openJutePatti(Bundle gameRoundData) {
		if (findViewById(ResourceIds2.loadingView).getVisibility() == View.GONE)
			findViewById(ResourceIds2.loadingView).setVisibility(View.VISIBLE);

		GamePreferences.appConfig.showInterstitial(new AdShowCallback() {
			@Override
			public void onClosed(boolean closed) {
				super.onClosed(closed);
				instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						final Intent in = new Intent(Home_Screen.this, JutePattiPlaying.class);
						in.putExtra("dataBundle", gameRoundData);
						startActivity(in);
						Home_Screen.this.overridePendingTransition(AnimRes.enterAnim, 0);
					}
				});
			}
		});
	}


	/**
	 * Credits coins with a floating "+amount" label drawn from glyph bitmaps at the coin counter.
	 * The label rises 40 px over 2.5 s, and only when it ends is the amount added to the
	 * getDurationLimit() balance and the counter rewritten, so callers must not add it themselves.
	 * A balance of 1,200 and an amount of 500 end at 1,700.
	 */
	final void showCoinReward(long amount) {
		SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundLose);
		// Create an ImageView to display the result
		final ImageView resultView = new ImageView(Home_Screen.this);
		resultView.setImageBitmap(textToBitmap("+" + UiUtils.formatNumber(amount, false)));

		final int[] location = new int[2];
		(findViewById(ResourceIds2.coinsValue)).getLocationInWindow(location);
		final int imageX = location[0];
		final int imageY = location[1];

		// The label starts 20 scaled units to the left of the counter.
		resultView.setX((int) (imageX - UiUtils.scaleWidth(20)));
		resultView.setY(imageY);

		final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		resultView.setLayoutParams(layoutParams);

		((ConstraintLayout) findViewById(ResourceIds2.rootLayout)).addView(resultView, layoutParams);

		// The label moves from 40 px below its start back up to it. The listener is added after
		// start, but it still receives the end of the animation.
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(resultView, View.Y, resultView.getY() + 40F, resultView.getY()).setDuration(2500);

		animatorY.start();

		// Set up a listener to remove the ImageView when the animation ends
		animatorY.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				resultView.setVisibility(View.GONE);

				GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + amount);
				((TextView) findViewById(ResourceIds2.coinsValue)).setText(UiUtils.formatNumber(GamePreferences.getDurationLimit(), true));

				try {
					// Removed from its parent 200 ms after being hidden.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							((ViewGroup) resultView.getParent()).removeView(resultView);
						}
					}, 200);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Shows the loading view and an interstitial, then starts 21-card rummy with no extras.
	 */
	final void openCard21(boolean result) {
		if (findViewById(ResourceIds2.loadingView).getVisibility() == View.GONE)
			findViewById(ResourceIds2.loadingView).setVisibility(View.VISIBLE);

		GamePreferences.appConfig.showInterstitial(new AdShowCallback() {

			@Override
			public void onClosed(boolean closed) {
				super.onClosed(closed);
				instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Home_Screen.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								final Intent in = new Intent(Home_Screen.this, Card21RummyPlaying.class);
								startActivity(in);
								Home_Screen.this.overridePendingTransition(AnimRes.enterAnim, 0);
							}
						});
					}
				});

			}
		});

	}


	/**
	 * Opens the leaderboard when online and signed in; offline, it shows a no-internet toast. Any
	 * exception thrown in between starts signIn(false).
	 */
	private void showInterstitial() {
		try {
			if (GamePreferences.isNetworkAvailable(getApplicationContext())) {
				if (activityResultHelper.isSignedIn()) {
					activityResultHelper.showLeaderboard();
				}
			} else {
				Toast.makeText(this, getResources().getString(StringIds.noInternet),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			activityResultHelper.signIn(false);
			e.printStackTrace();
		}
	}


	/**
	 * After an interstitial, starts Mindi with the player count, deck count, variant and bet that
	 * the set-up panel left in the fields.
	 */
	private void openMindi(boolean result) {
		if (findViewById(ResourceIds2.loadingView).getVisibility() == View.GONE)
			findViewById(ResourceIds2.loadingView).setVisibility(View.VISIBLE);

		GamePreferences.appConfig.showInterstitial(new AdShowCallback() {
			@Override
			public void onClosed(boolean closed) {
				super.onClosed(closed);
				instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Home_Screen.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								final Intent in = new Intent(Home_Screen.this, MindiPlaying.class);
								in.putExtra("GamePlayer", Home_Screen.this.gamePlayers);
								in.putExtra("GameDeck", Home_Screen.this.gameDeck);
								in.putExtra("GameMode", Home_Screen.this.gameVariant);
								in.putExtra("GameBet", Home_Screen.this.gameBet);
								startActivity(in);
								Home_Screen.this.overridePendingTransition(AnimRes.enterAnim, 0);
							}
						});
					}
				});

			}
		});

	}


	/**
	 * Destroys the current native ad. The field keeps the reference until the next load replaces
	 * it.
	 */
	private void destroyNativeAd() {
		if (nativeAd != null) {
			nativeAd.destroy();
		}
	}

	// Shows an interstitial before about one game in four
	private void openPlayingScreen(Bundle gameRoundData) {
		if (findViewById(ResourceIds2.loadingView).getVisibility() == View.GONE)
			findViewById(ResourceIds2.loadingView).setVisibility(View.VISIBLE);
		int i = new Random().nextInt(4);
		if (i == 0) {
			GamePreferences.appConfig.showInterstitial(new AdShowCallback() {
				@Override
				public void onClosed(boolean closed) {
					super.onClosed(closed);
					instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							final Intent in = new Intent(Home_Screen.this, PlayingScreen.class);
							in.putExtra("dataBundle", gameRoundData);
							startActivity(in);
							Home_Screen.this.overridePendingTransition(AnimRes.enterAnim, 0);
						}
					});
				}
			});
		} else {
			// Three times out of four the playing screen starts at once, without an ad.
			final Intent in = new Intent(Home_Screen.this, PlayingScreen.class);
			in.putExtra("dataBundle", gameRoundData);
			startActivity(in);
			Home_Screen.this.overridePendingTransition(AnimRes.enterAnim, 0);
		}
	}

	/**
	 * Requests the messaging token and only logs the outcome; the token itself is not stored here.
	 */
	private void fetchFcmToken() {
		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener(new OnCompleteListener<String>() {
					@Override
					public void onComplete(@NonNull Task<String> task) {
						if (!task.isSuccessful()) {
							Log.w("FirebaseMessaging", "Fetching FCM registration token failed", task.getException());
							return;
						}
						Log.d("FirebaseMessaging", "onComplete: token received");
					}
				}).addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(@NonNull Exception e) {
						Log.d("FirebaseMessaging", "onFailure: " + e.getMessage());
					}
				});
	}

	/**
	 * Offers 100 coins per level, from the integer part of getSoundVolume(), so a level of 7.6
	 * gives 700. Collecting animates the 700 in through showCoinReward; the other button adds
	 * 1,400 at once. Both buttons clear pendingReward and the mute-all flag, then show the
	 * achievement messages.
	 */
	private void showRewardDialog() {
		final long amount = (int) GamePreferences.getSoundVolume() * 100;
		new ResultDialog(Home_Screen.this, amount, 0L, Boolean.TRUE, 4)
				.setOnRetryClickListener(new ResultDialog.ClickCallback() {
					@Override
					public void onComplete() {
						showCoinReward(amount);
						refreshHeader();
						showGameMenu();
						pendingReward = false;
						GamePreferences.setMuteAll(false);
					}
				})
				.setOnHomeClickListener(new ResultDialog.ClickCallback() {
					@Override
					public void onComplete() {
						SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundLose);
						GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + (amount * 2));
						refreshHeader();
						showGameMenu();
						pendingReward = false;
						GamePreferences.setMuteAll(false);
					}
				});
	}

	/**
	 * Loads a native ad into the ad frame. When the screen is finishing, ads are removed or there
	 * is no network, the frame is hidden and onDone runs at once. A loaded ad replaces the
	 * previous one. A failed load only logs, leaving the frame as it was and onDone uncalled.
	 */
	private void loadNativeAd(@Nullable AdCallback onDone) {

		if (isFinishing() || GamePreferences.isAdsRemoved() || !GamePreferences.isNetworkAvailable(this)) {
			findViewById(ResourceIds2.nativeAdFrame).setVisibility(View.GONE);
			if (onDone != null) onDone.onAction();
			return;
		}
		final AdLoader.Builder builder = new AdLoader.Builder(this, UiUtils.activity.getResources().getString(StringIds.nativeAdUnitId));
		final AdLoader adLoader = builder.forNativeAd(
						new NativeAd.OnNativeAdLoadedListener() {
							@Override
							public void onNativeAdLoaded(NativeAd nativeAd) {
								if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
									// A late callback must destroy the ad to avoid a leak.
									nativeAd.destroy();
									if (onDone != null) onDone.onAction();
									return;
								}

								// The ad being replaced is destroyed before the field takes the
								// new one.
								if (Home_Screen.this.nativeAd != null) {
									Home_Screen.this.nativeAd.destroy();
								}

								Home_Screen.this.nativeAd = nativeAd;
								FrameLayout frameLayout =
										findViewById(ResourceIds2.nativeAdFrame);
								frameLayout.setVisibility(View.VISIBLE);
								// Inflated without a parent and added after the frame has been
								// emptied, so the frame holds one ad view.
								NativeAdView adView = (NativeAdView) getLayoutInflater()
										.inflate(ResourceIdsSecondary.nativeAdLayout, null);
								populateNativeAd(nativeAd, adView);
								frameLayout.removeAllViews();
								frameLayout.addView(adView);
								if (onDone != null) onDone.onAction();
							}
						})
				.withAdListener(
						new AdListener() {
							@Override
							public void onAdFailedToLoad(LoadAdError loadAdError) {
								Log.d("_NativeAdView", "onAdFailedToLoad: " +
										String.format("domain: %s, code: %d, message: %s",
												loadAdError.getDomain(),
												loadAdError.getCode(),
												loadAdError.getMessage()));
							}
						})
				.build();

		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Handles a bet larger than the balance. When DigitGlyphs.countRewards(count) is above 0, a
	 * coin picker with that many rewards comes first, and closing it opens the coin store.
	 * Otherwise the coin store opens straight away.
	 */
	final void checkDailyBonus(long count) {
		final int dailyRewardCount = DigitGlyphs.countRewards(count);
		if (dailyRewardCount > 0) {
			new CoinPickerDialog(Home_Screen.this)
					.setCoinCount(dailyRewardCount)
					.setOnDismissListener(new ActionCallback() {
						@Override
						public void onAction() {
							refreshHeader();
						}
					})
					.setOnCloseListener(new ActionCallback() {
						@Override
						public void onAction() {
							lastClickTime = SystemClock.elapsedRealtime();
							refreshHeader();
							proceedAfterBonus(true, false);
						}
					});
		} else {
			proceedAfterBonus(true, false);
		}
	}

	/**
	 * Shows the overlay and hides the card panel, then after 100 ms hides the tile and opens its
	 * set-up panel for mode pos.
	 */
	private void hideThenRun(View dummy, int pos) {
		findViewById(ResourceIds2.cardOverlay).setVisibility(View.VISIBLE);
		findViewById(ResourceIds2.cardPanel).setAlpha(0F);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dummy.setVisibility(View.INVISIBLE);
				animateCardToSlot(dummy, pos);
			}
		}, 100);
	}

	/**
	 * Clears the image source so the background frame animation shows, then starts that animation.
	 */
	private void playBackgroundAnimation() {
		ImageView rotateView = findViewById(ResourceIds2.animationImage);
		rotateView.setImageResource(0);
		rotateView.setVisibility(View.VISIBLE);
		rotateView.setBackgroundResource(ResourceIds.frameAnimation);    // Get the background, which has been compiled to an AnimationDrawable object.
		final AnimationDrawable frameAnimation = (AnimationDrawable) rotateView.getBackground();
		frameAnimation.setVisible(true, false);

		// Start the animation (looped playback by default).
		frameAnimation.start();
	}

	// Shows the counts of finished but uncollected achievements and tasks on their badges
	private void updateBadges() {
		// The progress and collected marks of the achievement keys are read in the same order as
		// achievementTargets, so index i in each list refers to the same achievement.
		final ArrayList<Integer> levels = new ArrayList<>();
		for (String it : AppConfig.getInstance().achievementKeys) {
			levels.add(GamePreferences.getAchievementProgress(it));
		}
		final int unlockingLevelSize = levels.size();
		final Integer[] levelsArray = new Integer[unlockingLevelSize];
		for (int i = 0; i < levels.size(); i++) {
			levelsArray[i] = levels.get(i);
		}

		final ArrayList<Boolean> unlocks = new ArrayList<>();
		for (String it : AppConfig.getInstance().achievementKeys) {
			unlocks.add(GamePreferences.isAchievementCollected(it));
		}
		final Boolean[] unlocksArray = new Boolean[unlocks.size()];
		for (int i = 0; i < unlocks.size(); i++) {
			unlocksArray[i] = unlocks.get(i);
		}

		final ArrayList<Integer> levels2 = new ArrayList<>();
		for (String it : AppConfig.getInstance().taskKeys) {
			levels2.add(GamePreferences.getTaskProgress(it));
		}
		final int levelSize2 = levels2.size();
		final Integer[] levelsArray2 = new Integer[levelSize2];
		levels2.toArray(levelsArray2);

		final ArrayList<Boolean> playButtonVisibility2 = new ArrayList<>();
		for (String it : AppConfig.getInstance().taskKeys) {
			playButtonVisibility2.add(GamePreferences.isTaskCollected(it));
		}
		final Boolean[] playButtonVisibilityArray2 = new Boolean[playButtonVisibility2.size()];
		for (int i = 0; i < playButtonVisibility2.size(); i++) {
			playButtonVisibilityArray2[i] = playButtonVisibility2.get(i);
		}

		// Counts achievements that sit exactly at their target and are not yet collected. Progress
		// [3, 5], targets [3, 10] and nothing collected give 1.
		int advanceLevel = 0;
		for (int i = 0; i < unlockingLevelSize; i++) {
			if (levelsArray[i] == AppConfig.getInstance().achievementTargets[i] && unlocksArray[i] == false) {
				advanceLevel++;
			}
		}
		if (advanceLevel > 0) {
			balanceText.setVisibility(View.VISIBLE);
			balanceText.setText(String.valueOf(advanceLevel));
		} else {
			balanceText.setVisibility(View.INVISIBLE);
		}

		// The same count for daily tasks, against taskTargets.
		int dailyBonus = 0;
		for (int i = 0; i < levelSize2; i++) {
			if (levelsArray2[i] == AppConfig.getInstance().taskTargets[i] && playButtonVisibilityArray2[i] == false) {
				dailyBonus++;
			}
		}

		if (dailyBonus > 0) {
			this.dailyBadge.setVisibility(View.VISIBLE);
			this.dailyBadge.setText(String.valueOf(dailyBonus));
		} else {
			this.dailyBadge.setVisibility(View.INVISIBLE);
		}

		int freeCoins = 0;
		// The free-coin badge shows 1 only after start-up, while the free-coin timer is idle, the
		// player id is empty and a rewarded ad from either network is ready.
		if (!isFirstRun && !FreeCoinDialog.timerRunning && GamePreferences.getPlayerId().equals("")) {
			if (GamePreferences.appConfig.isRewardedReady() || IronSource.isRewardedVideoAvailable()) {
				freeCoins++;
			}
		}

		if (freeCoins > 0) {
			this.freeBadge.setVisibility(View.VISIBLE);
			this.freeBadge.setText(String.valueOf(freeCoins));
		} else {
			this.freeBadge.setVisibility(View.INVISIBLE);
		}

		if (dailyBonus == 11) {
			GamePreferences.isTaskCollected(AppConfig.getInstance().finalTaskKey);
		}
	}

	// Shows the prompt on every sixth call unless it has been turned off
	final void updatePromptCounter() {
		// Counter values 0 to 4 only increase the counter; at 5 the prompt shows and the counter
		// goes back to 0. While the prompt is disabled, the counter keeps climbing past 5, so the
		// prompt stays away.
		if (GamePreferences.getPromptCounter() == 5 && !GamePreferences.isPromptDisabled()) {
			showPromptDialog(this, false);
			GamePreferences.setPromptCounter(0);
			promptShown = true;
		} else {
			GamePreferences.setPromptCounter(GamePreferences.getPromptCounter() + 1);
			promptShown = false;
		}
	}


	/**
	 * Shows the integer part of getSoundVolume() as the level and its fraction as the progress
	 * bar: 7.5 gives level 7 and a bar at 50. It needs the views that scaleViews assigns.
	 */
	public void refreshHeader() {
		headerView.setText(GamePreferences.getNickname());
		coinsText.setText(UiUtils.formatNumber(GamePreferences.getDurationLimit(), true));
		cashText.setText(UiUtils.formatNumber(GamePreferences.getMaxPlayers(), false));
		coinsText2.setText(String.valueOf(getResources().getString(StringIds.levelLabel) + " " + (int) GamePreferences.getSoundVolume()));
		progressBar.setProgress((int) ((GamePreferences.getSoundVolume() - (int) GamePreferences.getSoundVolume()) * 100));
		updateBadges();
	}

	/**
	 * Advances three achievement keys by one each and lists a message for each key that reports
	 * true. OptionsDialog receives the list, even when it is empty.
	 */
	void showGameMenu() {
		final ArrayList<Object> list = new ArrayList<>();
		final boolean firstOpening = GamePreferences.advanceLevel(AppConfig.getInstance().firstLevelKey, GamePreferences.getAchievementProgress(AppConfig.getInstance().firstLevelKey) + 1);
		if (firstOpening) {
			list.add("a-" + getResources().getString(StringIds.firstLevelMessage));
		}
		final boolean secondOpening = GamePreferences.advanceLevel(AppConfig.getInstance().secondLevelKey, GamePreferences.getAchievementProgress(AppConfig.getInstance().secondLevelKey) + 1);
		if (secondOpening) {
			list.add("a-" + getResources().getString(StringIds.secondLevelMessage));
		}
		final boolean thirdOpening = GamePreferences.advanceLevel(AppConfig.getInstance().thirdLevelKey, GamePreferences.getAchievementProgress(AppConfig.getInstance().thirdLevelKey) + 1);
		if (thirdOpening) {
			list.add("a-" + getResources().getString(StringIds.thirdLevelMessage));
		}
		new OptionsDialog(this, null, list);
	}

	/**
	 * Renders text as a row of glyph bitmaps. Each character's position in DigitGlyphs.sequence1
	 * picks a resource from scoreImages, or from scoreImages2 when the text starts with '-' or
	 * contains ':'. Every character must appear in sequence1. An empty string returns null, and
	 * "+500" gives four glyphs.
	 */
	public Bitmap textToBitmap(String text) {

		ArrayList<Bitmap> bitmaps = new ArrayList<>();

		int[] textArray = DigitGlyphs.scoreImages;

		Bitmap icon = null;

		final String forCompare = "";
		if (!text.equals(forCompare)) {

			char[] arr = text.toCharArray();
			if (arr[0] == '-') {
				textArray = DigitGlyphs.scoreImages2;
			}

			if (text.contains(":")) {
				textArray = DigitGlyphs.scoreImages2;
			}

			for (char c : arr) {
				int index = -1;

				for (int l = 0; l < DigitGlyphs.sequence1.length; l++) {
					if (c == DigitGlyphs.sequence1[l]) {
						index = l;
						break;
					}
				}

				Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), textArray[index]);
				bitmap1 = scaleBitmap(bitmap1, UiUtils.scaleHeight(12), UiUtils.scaleWidth(16));

				bitmaps.add(bitmap1);
			}

			// The width adds each glyph plus a gap of scaleWidth(4), so four 16 px glyphs with 4
			// px gaps give 80. The height is the last glyph's height plus scaleWidth(15).
			int bheight = 0, bwidth = 0;
			for (int f = 0; f < bitmaps.size(); f++) {
				bwidth = bwidth + (bitmaps.get(f).getWidth()) + UiUtils.scaleWidth(4);

				bheight = (bitmaps.get(f).getHeight()) + UiUtils.scaleWidth(15);
			}

			try {
				icon = Bitmap.createBitmap(bwidth, bheight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(icon);
				int fwidth = 0;

				for (int i = 0; i < bitmaps.size(); i++) {
					canvas.drawBitmap(bitmaps.get(i), fwidth, 0, null);
					fwidth = fwidth + (bitmaps.get(i).getWidth()) + UiUtils.scaleWidth(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return icon;
	}

	/**
	 * On the first launch, with sound disabled, a promo dialog comes first and the reward dialog
	 * follows its close when one is due; with sound enabled nothing shows. Later calls show the
	 * reward dialog when pendingReward or mute-all is set.
	 */
	void maybeShowReward() {
		if (firstLaunch) {
			firstLaunch = false;
			if (!GamePreferences.isSoundEnabled()) {
				new PromoDialog(this).setCloseAction(new ActionCallback() {
					@Override
					public void onAction() {
						if (pendingReward || GamePreferences.isMuteAll())
							showRewardDialog();
					}
				});
			}
		} else {
			if (pendingReward || GamePreferences.isMuteAll())
				showRewardDialog();
		}
	}

	/**
	 * Encodes as JPEG at quality 100, then Base64 with flag 0 (DEFAULT), which breaks the output
	 * into lines of 76 characters.
	 */
	String encodeImageBase64(int drawableId) {
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		BitmapFactory.decodeResource(getResources(), drawableId).compress(Bitmap.CompressFormat.JPEG, 100,
				bStream);
		byte[] image = bStream.toByteArray();
		return Base64.encodeToString(image, 0);
	}

	/**
	 * Keeps the aspect ratio. A landscape bitmap keeps newWidth and derives its height; a portrait
	 * one keeps newHeight and derives its width; a square one takes both sizes as given. A 40 × 20
	 * bitmap scaled to width 16 has ratio 2.5, so its height becomes 8.
	 */
	public Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
		//get the original width and height
		int width = bitmapToScale.getWidth();
		int height = bitmapToScale.getHeight();
		Log.v("Pictures", "Width and height are " + width + "--" + height);

		if (width > height) {
			// landscape
			float ratio = (float) width / newWidth;
			newHeight = (int) (height / ratio);
		} else if (height > width) {
			// portrait
			float ratio = (float) height / newHeight;
			newWidth = (int) (width / ratio);
		}

		Log.v("Pictures", "after scaling Width and height are " + newWidth + "--" + newHeight);

		//create a bitmap for the scaled version of the original bitmap
		return Bitmap.createScaledBitmap(bitmapToScale, newWidth, newHeight, true);
	}


	/**
	 * Checks the packages in a shuffled copy and returns the packageList index of the first one
	 * that is not installed, or -1 when all seven are installed.
	 */
	public int findMissingPackageIndex() {
		ArrayList list = new ArrayList();
		list.addAll(packageList);
		Collections.shuffle(list);
		int result = -1;
		while (list.size() > 0) {
			try {
				PackageManager pm = getApplicationContext().getPackageManager();
				pm.getPackageInfo((String) list.get(0), PackageManager.GET_ACTIVITIES);
				list.remove(0);

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// getPackageInfo throws NameNotFoundException for a package that is not installed;
				// that package's original index is returned.
				return packageList.indexOf(list.get(0));
			}
		}
		return result;
	}

	/**
	 * Below API 33, notifications need no runtime permission, so it returns true. From API 33 it
	 * returns true when the permission is granted; otherwise it requests the permission with code
	 * 1 and returns false.
	 */
	public boolean checkNotificationPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
					PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
				return false;
			}
		}
		return true;
	}

    void scheduleDailyReminders() {
        // each reminder needs its own request code so the alarms do not replace each other
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, GameNotification.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        // Calendar.HOUR with AM_PM set to PM: hour 9 is 21:00 today, with minutes and seconds
        // zeroed.
        calendar.set(Calendar.HOUR, 9); //hour in 12 hours Format
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.PM);
        long time_millis = calendar.getTimeInMillis();
        // A time still ahead of now, or equal to it, starts today; a past time moves one day
        // later. The alarm then repeats daily in RTC mode, which does not wake the device.
        if(time_millis>=calendar2.getTimeInMillis()) {
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC, time_millis, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }
        else
        {
            calendar.add(Calendar.DATE,1);
            long time_millis2 = calendar.getTimeInMillis(  );
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC, time_millis2, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }
        // The second reminder uses request code 1 and is set for 16:00.
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 1, new Intent(this, GameNotification.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0);
        AlarmManager alarmManager2 = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar3 = Calendar.getInstance();
        Calendar calendar4 = Calendar.getInstance();
        calendar3.set(Calendar.HOUR, 4); //hour in 12 hours Format
        calendar3.set(Calendar.MINUTE, 0);
        calendar3.set(Calendar.SECOND, 0);
        calendar3.set(Calendar.AM_PM, Calendar.PM);
        long time_millis3 = calendar3.getTimeInMillis();
        if(time_millis3>=calendar4.getTimeInMillis()) {
            if (alarmManager2 != null) {
                alarmManager2.setRepeating(AlarmManager.RTC, time_millis3, AlarmManager.INTERVAL_DAY, pendingIntent2);
            }
        }
        else
        {
            calendar3.add(Calendar.DATE,1);
            long time_millis4 = calendar3.getTimeInMillis(  );
            if (alarmManager2 != null) {
                alarmManager2.setRepeating(AlarmManager.RTC, time_millis4, AlarmManager.INTERVAL_DAY, pendingIntent2);
            }
        }

        // The third reminder uses request code 2 and carries the extra "rc" = 2. On Android S and
        // above the PendingIntents are updatable and immutable; below S their flags are 0.
        Intent intent = new Intent(this, GameNotification.class);
        intent.putExtra("rc", 2);
        PendingIntent pendingIntent3 = PendingIntent.getBroadcast(this, 2, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0);
        AlarmManager alarmManager3 = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar5 = Calendar.getInstance();
        Calendar calendar6 = Calendar.getInstance();
        calendar5.set(Calendar.HOUR, 12); //hour in 12 hours Format
        calendar5.set(Calendar.MINUTE, 0);
        calendar5.set(Calendar.SECOND, 0);
        calendar5.set(Calendar.AM_PM, Calendar.PM);
        long time_millis5 = calendar5.getTimeInMillis();
        if(time_millis5>=calendar6.getTimeInMillis()) {
            if (alarmManager3 != null) {
                alarmManager3.setRepeating(AlarmManager.RTC, time_millis5, AlarmManager.INTERVAL_DAY, pendingIntent3);
            }
        }
        else
        {
            calendar5.add(Calendar.DATE,1);
            long time_millis6 = calendar5.getTimeInMillis(  );
            if (alarmManager3 != null) {
                alarmManager3.setRepeating(AlarmManager.RTC, time_millis6, AlarmManager.INTERVAL_DAY, pendingIntent3);
            }
        }

    }
    
    /**
     * Normalises the stored avatar to Base64. A string that is not a URL and has at least 1,000
     * characters is taken as Base64 already and decoded as a check; an empty result installs a
     * random built-in avatar. Anything else is read as a file path, scaled to 100 × 100 and stored
     * as PNG Base64.
     */
    void ensureProfilePicture() {
        try {
            if (!URLUtil.isValidUrl(utility.GamePreferences.getAvatar()) && utility.GamePreferences.getAvatar().length() >= 1000) {
                byte[] decodedString = Base64.decode(utility.GamePreferences.getAvatar(), Base64.DEFAULT);
                if (decodedString == null || decodedString.length == 0) {
                    // One of six built-in avatars: a_man_ or a_female_ followed by 1, 2 or 3.
                    String curResName = (new Random().nextBoolean() ? "a_man_" : "a_female_") + (1 + (new Random()).nextInt(3));
                    utility.GamePreferences.setAvatar(encodeImageBase64(getResources().getIdentifier(curResName, "drawable", getPackageName())), true);
                    utility.GamePreferences.setTableName(curResName);
                }
            } else {
                Bitmap bitmapImage;
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // decodeFile returns null for a path it cannot read, createScaledBitmap then
                // throws, and the catch installs a random avatar.
                bitmapImage = BitmapFactory.decodeFile(utility.GamePreferences.getAvatar(), bitmapOptions);
                bitmapImage = Bitmap.createScaledBitmap(bitmapImage, 100, 100, true);
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                utility.GamePreferences.setAvatar(Base64.encodeToString(b, Base64.DEFAULT), false);
            }
        } catch (Exception e) {
            e.printStackTrace();

            String curResName = (new Random().nextBoolean() ? "a_man_" : "a_female_") + (1 + (new Random()).nextInt(3));
            utility.GamePreferences.setAvatar(encodeImageBase64(getResources().getIdentifier(curResName, "drawable", getPackageName())), true);
            utility.GamePreferences.setTableName(curResName);
        }
    }

    /**
     * Fades from startAlpha to endAlpha. Starting from 0, the view is made visible first; starting
     * from 1, it is set to GONE when the fade ends.
     */
    void fadeView(final View view, final int startAlpha, int endAlpha, int duration) {
        if (startAlpha == 0) {
            view.setVisibility(View.VISIBLE);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha).setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (startAlpha == 1) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    /**
     * Writes the nickname, then loads the Base64 avatar through Glide. The memory cache is skipped
     * so a changed avatar shows, and a placeholder covers both loading and errors. Any exception
     * is only printed.
     */
    void loadProfileImage(ImageView imageView, TextView tvPlayerName) {
        try {
            tvPlayerName.setText(utility.GamePreferences.getNickname());
            if (isFinishing()) return;
            byte[] bytesAvatar;
            bytesAvatar = Base64.decode(utility.GamePreferences.getAvatar(), Base64.DEFAULT);
            RequestBuilder<Drawable> glideRequest = Glide.with(this)
                    .load(bytesAvatar)
                    .diskCacheStrategy(DiskCacheStrategy.b)
                    .skipMemoryCache(true)
                    .placeholder(ResourceIds.avatarPlaceholder)
                    .error(ResourceIds.avatarPlaceholder);
            glideRequest.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores today's day of month, month (counted from 0) and year. It runs when the start bonus
     * is shown and when this screen is destroyed.
     */
    public void saveTodayDate() {
        Calendar calendar = Calendar.getInstance();
        utility.GamePreferences.setTurnTimer(calendar.get(Calendar.DAY_OF_MONTH));
        utility.GamePreferences.setGameLevel(calendar.get(Calendar.MONTH));
        utility.GamePreferences.setPlayerXp(calendar.get(Calendar.YEAR));
    }

    /**
     * Closes and nulls each open dialog field. Then, if the foreground activity in
     * UiUtils.activity is one of the listed secondary screens, it is finished so the game starts
     * from the menu.
     */
    void dismissOpenDialogs() {
        if (actionDialog != null) {
            actionDialog.getDialog().dismiss();
            actionDialog = null;
        }
        if (specialOfferPopup != null) {
            specialOfferPopup.dismiss();
            specialOfferPopup = null;
        }
        if (freeCoinDialog != null) {
            freeCoinDialog.dismiss();
            freeCoinDialog = null;
        }
        if (moreAppsDialog != null) {
            moreAppsDialog.dismiss();
            moreAppsDialog = null;
        }
        if (shareRewardDialog != null) {
            shareRewardDialog.dismiss();
            shareRewardDialog = null;
        }
        if (dailyBonusHelper != null) {
            dailyBonusHelper.dismiss();
            dailyBonusHelper = null;
        }
        if (UiUtils.activity instanceof UserProfile || UiUtils.activity instanceof HelpScreen || UiUtils.activity instanceof CoinMarket || UiUtils.activity instanceof MiniGames || UiUtils.activity instanceof GiftStore  || UiUtils.activity instanceof Achievement || UiUtils.activity instanceof Setting || UiUtils.activity instanceof Spinner) {
            UiUtils.activity.finish();
        }

    }

    /**
     * Opens the table panel, flying the card in as animateCardToSlot does. type 1 shows the
     * two-player options; any other type shows the multi-player ones. The play button checks the
     * balance, deducts cachedBalance when auto-sort is set, and opens the playing screen 400 ms
     * later.
     */
    void showTableSelection(View startView, int type, boolean isBet, long[] arBet, int gameType) {
        int[] outCoords = new int[2];
        startView.getLocationInWindow(outCoords);
        int width, height;
        cardFlyView = new ImageView(this);
        {
            int scaledSize = UiUtils.scaleWidth(223);
            height = scaledSize;
            width = scaledSize * 178 / 223;
        }

        ((ConstraintLayout) findViewById(ResourceIds2.homeRootLayout)).addView(cardFlyView, new FrameLayout.LayoutParams(width, height));
        startView.setDrawingCacheEnabled(true);
        cardFlyView.setImageBitmap(Bitmap.createBitmap(startView.getDrawingCache()));
        startView.setDrawingCacheEnabled(false);

        cardFlyView.setX(outCoords[0]);
        cardFlyView.setY(outCoords[1]);

        // outCoords is reused here to hold the target's position.
        findViewById(ResourceIds2.tableTargetView).getLocationInWindow(outCoords);

        findViewById(ResourceIds2.tableSelectionPanel).setVisibility(View.VISIBLE);
        fadeView(findViewById(ResourceIds2.tableSelectionBackground), 0, 1, 700);

        fadeView(findViewById(ResourceIds2.tableSelectionFrame), 0, 1, 700);

        if (type == 0) {
            findViewById(ResourceIds2.multiPlayerOptions).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.twoPlayerOptions).setVisibility(View.GONE);
        } else if (type == 1) {
            findViewById(ResourceIds2.multiPlayerOptions).setVisibility(View.GONE);
            findViewById(ResourceIds2.twoPlayerOptions).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceIds2.multiPlayerOptions).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.twoPlayerOptions).setVisibility(View.GONE);
        }

        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardFlyView, View.X, outCoords[0]);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardFlyView, View.Y, outCoords[1]);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(findViewById(ResourceIds2.tableSelectionPanel), View.ALPHA, 0, 1);
        animatorSet.playTogether(oa1, oa2, oa3);

        animatorSet.setDuration(400);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                findViewById(ResourceIds2.tableSelectionBackground).setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();

        if (type == 1) {
            // The last seek bar index; reaching it drops every card.
            final int scroll = arBet.length - 1;

            final long[] selected = {arBet[0]};
            ((TextView) findViewById(ResourceIds2.tvTwoPlayerPoints)).setText(UiUtils.formatNumber(arBet[0], true));

            ((SeekBar) findViewById(ResourceIds2.seekBarTwoPlayerPoints)).setMax(scroll);
            ((SeekBar) findViewById(ResourceIds2.seekBarTwoPlayerPoints)).setProgress(0);

            // Card 0 stays down and the others are raised by 400 scaled units, each starting 5 ms
            // after the one before.
            for (int i = 0; i < cardImages.length; i++) {
                ObjectAnimator oa;
                if (i == 0) {
                    oa = ObjectAnimator.ofFloat(cardImages[i], View.TRANSLATION_Y, 0);
                } else {
                    oa = ObjectAnimator.ofFloat(cardImages[i], View.TRANSLATION_Y, UiUtils.scaleWidth(-400));
                }
                oa.setStartDelay(i * 5);
                oa.start();
            }

            ((SeekBar) findViewById(ResourceIds2.seekBarTwoPlayerPoints)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Cards 0 to progress × 2 drop and the rest rise. Progress 3 drops 7 cards,
                    // and the last step drops all 24.
                    int count = (progress == scroll ? cardImages.length : (progress * 2));
                    for (int i = 0; i < cardImages.length; i++) {
                        ObjectAnimator oa;
                        if (i <= count)
                            oa = ObjectAnimator.ofFloat(cardImages[i], View.TRANSLATION_Y, 0);
                        else
                            oa = ObjectAnimator.ofFloat(cardImages[i], View.TRANSLATION_Y, UiUtils.scaleWidth(-400));
                        oa.setStartDelay(i * 5);
                        oa.start();

                    }
                    selected[0] = arBet[progress];
                    ((TextView) findViewById(ResourceIds2.tvTwoPlayerPoints)).setText(UiUtils.formatNumber(selected[0], true));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            findViewById(ResourceIds2.btnPlayTwoPlayer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When isAutoSort() is set, cachedBalance are taken off getDurationLimit()
                    // both for the check and as a deduction. The flag is then cleared below, so
                    // the deduction happens only once.
                    if (GamePreferences.isAutoSort()) {
                        if (selected[0] > GamePreferences.getDurationLimit() - cachedBalance) {
                            checkDailyBonus(selected[0]);
                            return;
                        } else {
                            GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() - cachedBalance);
                            refreshHeader();
                        }
                    } else {
                        if (selected[0] > GamePreferences.getDurationLimit()) {
                            checkDailyBonus(selected[0]);
                            return;
                        }
                    }

                    GamePreferences.setAutoSort(false);
                    // Closes the panel through the backdrop's click handler, which flies the card
                    // back to the tile.
                    findViewById(ResourceIds2.tableSelectionBackground).performClick();

                    // Two-player tables send the bet as gamePoints, with BuyInCoins set to 1.
                    final Bundle b = new Bundle();
                    b.putBoolean("isResume", false);
                    b.putInt("GameType", gameType);
                    b.putInt("totalPlayers", 2);
                    b.putLong("gamePoints", selected[0]);
                    b.putLong("BuyInCoins", 1);

                    dismissOpenDialogs();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openPlayingScreen(b);
                        }
                    }, 400);
                }
            });
        } else {
            // The multi-player options start at the lowest bet with four players checked.
            final long[] a = {arBet[0]};
            final int[] players = {4};

            ((RadioButton) findViewById(ResourceIds2.rbFourPlayers)).setChecked(true);

            if (isBet) {
                ((TextView) findViewById(ResourceIds2.tvMultiPlayerPoints)).setText(String.format(UiUtils.formatNumber(arBet[0], true) + getResources().getString(StringIds.betSuffix)));
            } else {
                ((TextView) findViewById(ResourceIds2.tvMultiPlayerPoints)).setText(UiUtils.formatNumber(arBet[0], true));
            }
            ((SeekBar) findViewById(ResourceIds2.seekBarMultiPlayerPoints)).setMax(arBet.length - 1);
            ((SeekBar) findViewById(ResourceIds2.seekBarMultiPlayerPoints)).setProgress(0);

            findViewById(ResourceIds2.rbSixPlayers).setVisibility(View.VISIBLE);
            // The two-player radio is shown only for the bet table.
            findViewById(ResourceIds2.rbTwoPlayers).setVisibility((isBet ? View.VISIBLE : View.GONE));

            ((RadioGroup) findViewById(ResourceIds2.rgPlayers)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                    ((RadioButtonOutline) findViewById(ResourceIds2.rbTwoPlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineDefault));
                    ((RadioButtonOutline) findViewById(ResourceIds2.rbThreePlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineDefault));
                    ((RadioButtonOutline) findViewById(ResourceIds2.rbFourPlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineDefault));
                    ((RadioButtonOutline) findViewById(ResourceIds2.rbFivePlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineDefault));
                    ((RadioButtonOutline) findViewById(ResourceIds2.rbSixPlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineDefault));
                    if (id == ResourceIds2.rbTwoPlayers) {
                        players[0] = 2;
                        ((RadioButtonOutline) findViewById(ResourceIds2.rbTwoPlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    } else if (id == ResourceIds2.rbThreePlayers) {
                        players[0] = 3;
                        ((RadioButtonOutline) findViewById(ResourceIds2.rbThreePlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    } else if (id == ResourceIds2.rbFourPlayers) {
                        players[0] = 4;
                        ((RadioButtonOutline) findViewById(ResourceIds2.rbFourPlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    } else if (id == ResourceIds2.rbFivePlayers) {
                        players[0] = 5;
                        ((RadioButtonOutline) findViewById(ResourceIds2.rbFivePlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    } else if (id == ResourceIds2.rbSixPlayers) {
                        players[0] = 6;
                        ((RadioButtonOutline) findViewById(ResourceIds2.rbSixPlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    }
                }
            });

            ((SeekBar) findViewById(ResourceIds2.seekBarMultiPlayerPoints)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    a[0] = arBet[progress];
                    if (isBet) {
                        ((TextView) findViewById(ResourceIds2.tvMultiPlayerPoints)).setText(String.format("%s" + getResources().getString(StringIds.betSuffix), UiUtils.formatNumber(a[0], true)));
                    } else {
                        ((TextView) findViewById(ResourceIds2.tvMultiPlayerPoints)).setText(UiUtils.formatNumber(a[0], true));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            findViewById(ResourceIds2.btnPlayMultiPlayer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A bet table needs 80 times the bet, so a bet of 250 needs 20,000 coins; a
                    // points table needs the amount itself. While isAutoSort() holds,
                    // cachedBalance is counted in the check and then taken, as on the two-player
                    // button.
                    if (GamePreferences.isAutoSort()) {
                        if (isBet) {
                            if (a[0] * 80 > GamePreferences.getDurationLimit() - cachedBalance) {
                                checkDailyBonus(a[0] * 80);
                                return;
                            } else {
                                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() - cachedBalance);
                                refreshHeader();
                            }
                        } else {
                            if (a[0] > GamePreferences.getDurationLimit() - cachedBalance) {
                                checkDailyBonus(a[0]);
                                return;
                            } else {
                                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() - cachedBalance);
                                refreshHeader();
                            }
                        }
                    } else {
                        if (isBet) {
                            if (a[0] * 80 > GamePreferences.getDurationLimit()) {
                                checkDailyBonus(a[0] * 80);
                                return;
                            }
                        } else {
                            if (a[0] > GamePreferences.getDurationLimit()) {
                                checkDailyBonus(a[0]);
                                return;
                            }
                        }
                    }
                    GamePreferences.setAutoSort(false);
                    findViewById(ResourceIds2.tableSelectionBackground).performClick();

                    final Bundle b = new Bundle();
                    b.putBoolean("isResume", false);
                    b.putInt("GameType", gameType);
                    // The bet table sends the amount as gamePoints with BuyInCoins 1; the points
                    // table sends gamePoints 1 and the amount as BuyInCoins.
                    b.putLong("gamePoints", (isBet ? a[0] : 1));
                    b.putLong("BuyInCoins", (!isBet ? a[0] : 1));
                    b.putInt("totalPlayers", players[0]);

                    dismissOpenDialogs();

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openPlayingScreen(b);
                        }
                    }, 400);
                }
            });
        }
        // Tapping the backdrop closes the panel, after the debounce, and flies the card back to
        // the tile.
        findViewById(ResourceIds2.tableSelectionBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;
                lastClickTime = SystemClock.elapsedRealtime();

                SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                closeTableSelection(startView);
            }
        });
    }

    // Shows an ad; when it was shown, one time in three a follow-up popup comes before the callback.
    void checkInterstitialThen(final Callback callback) {
        GamePreferences.appConfig.showAd(new AdShowCallback() {
            @Override
            public void onAdResult(final boolean shown) {
                super.onAdResult(shown);
                Home_Screen.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // nextInt(3) is 0 one time in three.
                        int chance = new Random().nextInt(3);
                        if (shown && chance == 0) {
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
     * Opens the points panel the same way showTableSelection does. Option five (index 5) starts
     * selected, option six is hidden and option two shown, and the seek bar runs over amounts.
     */
    void showPointsSelector(View view, long[] amounts) {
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
        findViewById(ResourceIds2.pointsPanel).setVisibility(View.VISIBLE);
        findViewById(ResourceIds2.betPanel).setVisibility(View.GONE);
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
        final long[] coins = new long[]{amounts[0]};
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
        findViewById(ResourceIds2.optionSixRadio).setVisibility(View.GONE);
        findViewById(ResourceIds2.optionTwoRadio).setVisibility(View.VISIBLE);
        ((RadioGroup)findViewById(ResourceIds2.optionRadioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionTwoRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.defaultOutline));
                ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionThreeRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.defaultOutline));

                ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionFourRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.defaultOutline));
                ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionFiveRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.defaultOutline));
                ((RadioButtonOutline)Home_Screen.this.findViewById(ResourceIds2.optionSixRadio)).setOutlineColor(Home_Screen.this.getResources().getColor(ColorRes.defaultOutline));

                // Options two to six set selectedIndex to their own number and get the highlighted
                // outline.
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
                coins[0] = amounts[progress];
                ((TextView)findViewById(ResourceIds2.pointsText)).setText(String.format("%s" + getResources().getString(StringIds.pointsSuffix), UiUtils.formatNumber(coins[0], true)));
            }


            public void onStartTrackingTouch(SeekBar seekBar) {
            }


            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The arrays are passed rather than their values, so later seek bar and radio changes
        // reach the listener.
        findViewById(ResourceIds2.pointsPlayButton).setOnClickListener(new GameStartClickListener(this, coins, selectedIndex));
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


    /**
     * The Jute Patti bet panel: the same fly-in, a bet seek bar over choices, and cards dropping
     * as the bet rises. Play checks the balance and opens Jute Patti 400 ms later with four
     * players.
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
        // Card 0 stays down and the others are raised, staggered by 5 ms each.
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
                if (progress == lastIdx) {
                    visibleCount = cardImages.length;
                } else {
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
                GamePreferences.setAutoSort(false);
                findViewById(ResourceIds2.selectorCloseButton).performClick();
                // The bundle carries the game type, four players and the bet as gamePoints.
                final Bundle star = new Bundle();
                star.putInt("GameType", gameType);
                star.putInt("totalPlayers", 4);
                star.putLong("gamePoints", coins[0]);
                dismissOpenDialogs();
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








    /**
     * Request code 200 with RESULT_OK (-1) shows the start bonus. Codes 1000 and 1004 go to the
     * leaderboard helper, and a failure there shows a sign-in error toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == -1) {
                showDailyBonus();
            }
        } else if (requestCode == 1000 || requestCode == 1004) {
            try {
                activityResultHelper.onActivityResult(data, requestCode);
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(StringIds.signInError), Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Ignored while the loading overlay is up. When online, one press in three opens the more-apps
     * dialog; otherwise an exit dialog appears, whose left button finishes the activity in
     * UiUtils.activity.
     */
    @Override
    public void onBackPressed() {
        if (findViewById(ResourceIds2.loadingOverlay).getVisibility() == View.VISIBLE) {
            return;
        }
        if (GamePreferences.isNetworkAvailable(this) && new Random().nextInt(3) == 0) {
            moreAppsDialog = new MoreAppsDialog(Home_Screen.this, false);
        } else {
            actionDialog = new ActionDialog(Home_Screen.this,
                    getResources().getString(StringIds.exitTitle),
                    getResources().getString(StringIds.exitMessage),
                    getResources().getString(StringIds.exitConfirm),
                    ActionDialog.TYPE_EXIT, false).setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {

                @Override
                public void onAction(View v, android.app.Dialog dialog) {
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


    /**
     * Debounces, plays the tap sound, then dispatches by view id. With isAutoSort() set, a table
     * button goes through showBetDialog, which offers resume or restart with a deduction. Without
     * it, the table opens at once and cachedBalance is zeroed so no deduction applies.
     */
    @Override
    public void onClick(final View view) {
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
            // Free coins need a network connection and an empty player id.
            if (!GamePreferences.isNetworkAvailable(instance)) {
                Toast.makeText(instance, instance.getResources().getString(StringIds.noInternet), Toast.LENGTH_SHORT).show();
                return;
            }
            if (GamePreferences.getPlayerId().isEmpty()) {
                freeCoinDialog = new FreeCoinDialog(Home_Screen.this).setDismissCallback(new ActionCallback() {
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
            shareRewardDialog = new ShareRewardDialog(Home_Screen.this);
        } else if (view.getId() == ResourceIds2.specialOfferButton) {
            // Refreshes the ad helper before the special offer; closing the offer refreshes the
            // header.
            GamePreferences.appConfig.refresh();
            specialOfferPopup = new SpecialOfferPopup(Home_Screen.this).setOnCloseListener(new ActionCallback() {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate so the window picks it up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getTheme().applyStyle(R.style.HomeTheme, true);

        super.onCreate(savedInstanceState);

        // restartIfPidChanged, from the base class, may end this start early.
        if (restartIfPidChanged()) return;

        setContentView(R.layout.dialog_store_center_table);

        // Static references that the ad callbacks and other screens use.
        UiUtils.activity = this;
        instance = this;

        Random random = new Random();
        // A coin flip for the cross-promo dialog; a fresh install turns it off.
        boolean showCrossPromo = random.nextBoolean();
        startTime = SystemClock.elapsedRealtime();

        // Must run before initTableState, which reads the isNewDay it sets.
        initSession();

        SoundManager.getInstance(this).startMusic(this);
        activityResultHelper = new LeaderboardLogin(this);

        // Stored data older than version 40 is migrated once; a fresh install also opens the profile setup
        if (40 > GamePreferences.getDataVersion()) {
            if (GamePreferences.getDataVersion() == 0) {
                // Fresh install: after 300 ms the language dialog opens, and profile editing
                // follows when it closes, unless the screen is finishing.
                new Handler(getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                languageDialog = new LanguageDialog(Home_Screen.this).setOnCloseListener(
                                        new ActionCallback() {
                                            @Override
                                            public void onAction() {
                                                if (Home_Screen.this.isFinishing()) return;
                                                startActivity(new Intent(Home_Screen.this, EditProfile.class));
                                                overridePendingTransition(R.anim.profile_enter, 0);
                                            }
                                        }
                                );
                            }
                        },
                        300
                );
                showCrossPromo = false;
            }

            // Migration: applies the level caps from the stored player level and clears the legacy
            // and in-progress flags. The version is then set to 40, so this block runs once.
            saveLevelPreferences((int) GamePreferences.getPlayerLevel());
            GamePreferences.setLegacyFlag(false);
            GamePreferences.setGameInProgress(false);
            GamePreferences.setDataVersion(40);
        }

        // Fall back to a random built-in avatar when no usable profile image is stored
        if (!URLUtil.isValidUrl(GamePreferences.getProfileImage()) && GamePreferences.getProfileImage().length() < 1000) {
            StringBuilder prefix = new StringBuilder(random.nextBoolean() ? "a_man_" : "a_female_");
            prefix.append(random.nextInt(3) + 1);
            String avatarName = prefix.toString();
            String encodedImage = encodeImageBase64(
                    getResources().getIdentifier(avatarName, "drawable", getPackageName())
            );
            GamePreferences.setProfileImage(encodedImage, true);
            GamePreferences.setAvatarName(avatarName);
        }

        // Sizes the views and assigns the static header views that refreshHeader needs.
        initLayout();

        // The rewarded and native preloads start now; continueStartup starts the interstitial
        // chain later.
        loadRewardAd();
        resizeCardLayout();

        scheduleDailyReminders();

        fetchFcmToken();
        initMessageHandler();

        if (GamePreferences.getUserName().contentEquals("GUEST"))
            GamePreferences.setUserName("Guest");

        ensureProfilePicture();
        loadProfileImage((ImageView) findViewById(R.id.arc10), (TextView) findViewById(R.id.tvw_cb));

        initTableState();

        // A busy start, with the daily bonus on screen, skips the header refresh and the popups
        // here. When online, with promos allowed, the coin flip won and an uninstalled package
        // found, the cross-promo shows first and the start-up popups follow its close. Otherwise
        // the popups show now, unless levelReset is set.
        if (!isBusy) prepareHome();
        if (!isBusy && !levelReset && GamePreferences.isOnline(this)) {
            if (!GamePreferences.isPromoDisabled() && showCrossPromo && findMissingPackageIndex() != -1) {
                crossPromoDialog = (new CrossPromoDialog(this)).setCloseCallback(new ActionCallback() {
                    @Override
                    public void onAction() {
                        showStartupPopups();
                    }
                });
            } else if (!levelReset && !isBusy) {
                showStartupPopups();
            }
        } else if (!levelReset && !isBusy) {
            showStartupPopups();
        }

        if (GamePreferences.isOnline(this)) {
            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    activityResultHelper.signIn(true);
                                }
                            },
                            200
                    );
        }

        // A level of exactly 1 sets each of the three level keys to 1.
        if (GamePreferences.getPlayerLevel() == 1.0f) {
            GamePreferences.putInt(AppConfig.getInstance().levelKeyOne, 1);
            GamePreferences.putInt(AppConfig.getInstance().levelKeyTwo, 1);
            GamePreferences.putInt(AppConfig.getInstance().levelKeyThree, 1);
        }

        reloadOnResume();
        initMessageHandler2();

        // Offer a flexible in-app update when one is available
        gameTimer = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> supportInfo = gameTimer.getAppUpdateInfo();

        // updateAvailability 2 is UPDATE_AVAILABLE and update type 0 is FLEXIBLE; the flow starts
        // with request code 100.
        supportInfo.addOnSuccessListener(new OnSuccessListener() {
            public void handleUpdateInfo(AppUpdateInfo info) {
                if (UiUtils.hasNetwork) Log.d("inappupdate", "onSuccess: " + info.updateAvailability());
                if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(0)) {
                    try {
                        gameTimer.startUpdateFlowForResult(info, 0, Home_Screen.this, updateRequestCode);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleUpdateInfo((AppUpdateInfo) result);
            }
        });

        supportInfo.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (UiUtils.hasNetwork) Log.d("inappupdate", "onFailure: " + e.getMessage());
            }
        });

        // Registered here and removed in onStop.
        gameTimer.registerListener(installStateListener);

        checkNotificationPermission();
        GamePreferences.setLastKnownCoins(GamePreferences.getCoins());

    }

    @Override
    protected void onDestroy() {
        // Cancels this app's notifications and saves today's date.
        super.onDestroy();
        Log.d("__Home_Screen__", "onDestroy: ");

        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        saveTodayDate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("__Home_Screen__", "onPause: ");
        // Tells the ad SDK about the pause, paired with the call in onResume.
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("__TAG__", "onResume: ");

        // After the restart check, points UiUtils.activity and the static handlers at this screen
        // and clears the notifications.
        if (this.restartIfPidChanged()) {
            return;
        } else {
            UiUtils.activity = this;
            IronSource.onResume(this);
            initMessageHandler2();
            NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }

        GamePreferences.applySettings(this, GamePreferences.getSettings());
        // Turns what other screens wrote into the flags below. Each flag starts one flow and is
        // cleared before that flow, so each flow runs once.
        collectGameResults();
        if (isRewardPending) {
            isRewardPending = false;
            checkInterstitialThen(new Callback() {
                @Override
                public void execute() {
                    if (pendingAmount != 0L) {
                        // True for a non-negative amount when no special offer is pending.
                        boolean isNewDay = pendingAmount >= 0L && !isSpecialPending;
                        dailyBonusHelper = new CollectionDialog(Home_Screen.this, isNewDay, pendingAmount, true)
                                .setOnCloseAction(new ActionCallback() {
                                    @Override
                                    public void onAction() {
                                        refreshHeader();
                                        maybeShowReward();
                                    }
                                });
                    } else {
                        refreshHeader();
                        maybeShowReward();
                    }
                }
            });
        }

        if (isSpecialPending) {
            // isSpecialPending is cleared here, so in the callback the first flag reduces to
            // pendingAmount >= 0. A second collection dialog follows the first before the header
            // refresh.
            isRewardPending = false;
            isSpecialPending = false;
            checkInterstitialThen(new Callback() {
                @Override
                public void execute() {
                    boolean isNewDay = pendingAmount >= 0L && !isSpecialPending;
                    dailyBonusHelper = new CollectionDialog(Home_Screen.this, isNewDay, pendingAmount, true)
                            .setOnCloseAction(new ActionCallback() {
                                @Override
                                public void onAction() {
                                    dailyBonusHelper = new CollectionDialog(Home_Screen.this, false, true)
                                            .setOnCloseAction(new ActionCallback() {
                                                @Override
                                                public void onAction() {
                                                    refreshHeader();
                                                    maybeShowReward();
                                                }
                                            });
                                }
                            });
                }
            });
        }

        if (isMusicOn) {
            GamePreferences.setGameInProgress(false);
            isMusicOn = false;
            checkInterstitialThen(new Callback() {
                @Override
                public void execute() {
                    if (pendingAmount != 0L) {
                        // True for a non-negative amount unless isBonusPending is set.
                        boolean isNewDay = pendingAmount >= 0L && !isBonusPending;
                        dailyBonusHelper = new CollectionDialog(Home_Screen.this, isNewDay, pendingAmount, true)
                                .setOnCloseAction(new ActionCallback() {
                                    @Override
                                    public void onAction() {
                                        refreshHeader();
                                        maybeShowReward();
                                    }
                                });
                    } else {
                        refreshHeader();
                        maybeShowReward();
                    }
                }
            });
        }

        if (isBonusPending) {
            // isBonusPending is cleared before the callback runs, so its first flag reduces to
            // pendingAmount >= 0. A second collection dialog follows the first.
            GamePreferences.setGameInProgress(false);
            isMusicOn = false;
            isBonusPending = false;
            checkInterstitialThen(new Callback() {
                @Override
                public void execute() {
                    boolean isNewDay = pendingAmount >= 0L && !isBonusPending;
                    dailyBonusHelper = new CollectionDialog(Home_Screen.this, isNewDay, pendingAmount, true)
                            .setOnCloseAction(new ActionCallback() {
                                @Override
                                public void onAction() {
                                    dailyBonusHelper = new CollectionDialog(Home_Screen.this, false, true)
                                            .setOnCloseAction(new ActionCallback() {
                                                @Override
                                                public void onAction() {
                                                    refreshHeader();
                                                    maybeShowReward();
                                                }
                                            });
                                }
                            });
                }
            });
        }

        if (pendingReward) {
            pendingReward = false;
            checkInterstitialThen(new Callback() {
                @Override
                public void execute() {
                    maybeShowReward();
                }
            });
        }

        if (isRummyUnlocked) {
            isRummyUnlocked = false;
            // Shows an ad with nothing to do afterwards.
            GamePreferences.appConfig.showAd(new AdShowCallback() {
                @Override
                public void onClosed(boolean success) {
                    super.onClosed(success);
                }
            });
        }

        if (isActive) {
            isActive = false;
            reloadOnResume2();
        }

        // Every resume that gets this far refreshes the header and hides the view below if it was
        // left showing.
        refreshHeader();
        if (this.findViewById(R.id.lvw_pt2).getVisibility() == View.VISIBLE) {
            this.findViewById(R.id.lvw_pt2).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        // Removes the update listener, pauses the music and sets UiUtils.isLoaded.
        super.onStop();
        Log.d("__TAG__", "onStop: ");

        if (gameTimer != null) {
            gameTimer.unregisterListener(installStateListener);
        }

        SoundManager.getInstance(this).pauseMusic();
        UiUtils.isLoaded = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int sdkVersion = Build.VERSION.SDK_INT;

        // Each time focus returns, the window goes to immersive sticky full screen; on API 28 and
        // above, the cutout mode is also set through CutoutHelper.
        if (hasFocus) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    );

            if (sdkVersion >= Build.VERSION_CODES.P)
                CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), 2);
        }

        // After start-up, each focus gain loads a fresh native ad. Losing focus, or gaining it
        // before start-up ends, destroys the current ad.
        if (hasFocus && !isFirstRun)
            loadNativeAd(null);
        else
            destroyNativeAd();
    }

    @Override
    public void onImpressionSuccess(ImpressionData impressionData) {

    }

    /**
     * Below 25,000 coins, the special offer shows first. If the coins are still below 25,000 when
     * it closes, the free-coin dialog follows, then the reward dialog when one is due. At or above
     * 25,000, only the reward dialog shows, when due.
     */
    void showStartupPopups() {
        if (GamePreferences.getCoins() < 25000L) {
            specialOfferPopup = new SpecialOfferPopup(this).setOnCloseListener(new ActionCallback() {
                @Override
                public void onAction() {
                    refreshHeader();
                    if (GamePreferences.getCoins() < 25000L) {
                        freeCoinDialog = new FreeCoinDialog(Home_Screen.this).setOnCloseAction(new ActionCallback() {
                            @Override
                            public void onAction() {
                                refreshHeader();
                                if (isRewardPending2 || GamePreferences.isRewardAvailable()) {
                                    showRewardDialog();
                                }
                            }
                        });
                    }
                }
            });
        } else if (isRewardPending2 || GamePreferences.isRewardAvailable()) {
            showRewardDialog();
        }
    }

    /**
     * Flies the snapshot back to the target in 500 ms while the shadow fades, then shows the
     * target again and hides the snapshot. The snapshot view stays in the layout as GONE.
     */
    void startCardFly(View target) {
        this.findViewById(R.id.frm_popup_overlay).setVisibility(View.GONE);
        this.findViewById(R.id.ivw_fly_shadow).setVisibility(View.GONE);
        // The set-up groups share one panel, and each opening shows only its own: the closed one goes.
        for (int id : new int[]{ResourceIds2.multiPlayerOptions, ResourceIds2.twoPlayerOptions, ResourceIds2.pointsPanel, ResourceIds2.betPanel,
                ResourceIds2.mindiSetupPanel, ResourceIds2.callBreakSetupPanel, ResourceIds2.dhumbalSetupPanel}) findViewById(id).setVisibility(View.GONE);
        int[] location = new int[2];
        target.getLocationInWindow(location);

        ObjectAnimator flyX = ObjectAnimator.ofFloat(cardFlyView, ImageView.X, location[0]);
        ObjectAnimator flyY = ObjectAnimator.ofFloat(cardFlyView, ImageView.Y, location[1]);
        ObjectAnimator flyAfect = ObjectAnimator.ofFloat(this.findViewById(R.id.ivw_fly_shadow), ImageView.ALPHA, 1f, 0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(flyX, flyY, flyAfect);
        set.setDuration(500);
        set.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        target.setVisibility(View.VISIBLE);
                        cardFlyView.setVisibility(View.GONE);
                    }
                }
        );
        set.start();
    }

    /**
     * Shows the overlay with the panel transparent. After 100 ms the tile is hidden and the points
     * panel opens, and its fade brings the panel back.
     */
    void showBetLevelSelector(final View view, final long[] levels) {
        this.findViewById(R.id.frm_popup_overlay).setVisibility(View.VISIBLE);
        this.findViewById(R.id.lin_popup_panel).setAlpha(0.0f);
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                view.setVisibility(View.INVISIBLE);
                                showPointsSelector(view, levels);
                            }
                        },
                        100
                );
    }

    /**
     * The same pattern as showBetLevelSelector, for the table panel.
     */
    void openTableSetup(final boolean isGame1, final View view, final int arrowId, final long[] levelKeys, final int playerKey) {
        this.findViewById(R.id.frm_popup_overlay).setVisibility(View.VISIBLE);
        this.findViewById(R.id.lin_popup_panel).setAlpha(0.0f);
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                view.setVisibility(View.INVISIBLE);
                                showTableSelection(view, arrowId, isGame1, levelKeys, playerKey);
                            }
                        },
                        100
                );
    }

    /**
     * The same pattern, for the Jute Patti bet panel.
     */
    void openFixedLimitPicker(final View view, final long[] betAmounts, final int selectedBet) {
        this.findViewById(R.id.frm_popup_overlay).setVisibility(View.VISIBLE);
        this.findViewById(R.id.lin_popup_panel).setAlpha(0.0f);
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                view.setVisibility(View.INVISIBLE);
                                showBetPicker(view, betAmounts, selectedBet);
                            }
                        },
                        100
                );
    }

    /**
     * IsCoinsStore picks the coins tab; showads is passed through unchanged.
     */
    public void openCoinMarket(boolean openCoins, boolean openGems) {
        Intent intent = new Intent(getApplicationContext(), CoinMarket.class);
        intent.putExtra("IsCoinsStore", openCoins);
        intent.putExtra("showads", openGems);
        startActivity(intent);
        overridePendingTransition(R.anim.store_enter, R.anim.store_exit);
    }

    public void DoNothing(View view) {
    }

    /**
     * Start-up steps that need the content view but no bound view: ads (then the startup ad and
     * continueStartup) and the day-change check with its daily bonus.
     */
    private void initSession() {
        initAds();
        checkDailyReset();
    }

    /**
     * Sizes and binds the menu's views, binds the Mindi set-up panel's option buttons (each deck
     * button holds its check mark) and registers the menu buttons with onClick.
     */
    private void initLayout() {
        scaleViews();
        hideModeButton = findViewById(ResourceIds2.hideOptionBackground);
        katteModeButton = findViewById(ResourceIds2.katteOptionBackground);
        oneDeckButton = (FrameLayout) findViewById(ResourceIds2.oneDeckCheck).getParent();
        twoDeckButton = (FrameLayout) findViewById(ResourceIds2.twoDeckCheck).getParent();
        threeDeckButton = (FrameLayout) findViewById(ResourceIds2.threeDeckCheck).getParent();
        setClickListeners();
    }

    /**
     * A day-change bonus on screen keeps the start-up popups back; a saved game means the player
     * is in a game.
     */
    private void initTableState() {
        isBusy = isNewDay;
        levelReset = GamePreferences.isAutoSort();
    }

    private void prepareHome() {
        refreshHeader2();
    }

    private void reloadOnResume() {
        refreshHeader();
    }

    private void reloadOnResume2() {
        reloadOnResume();
    }

    private void refreshHomeState() {
        reloadOnResume();
    }

    /**
     * Shows the app-open ad and calls back once it closes.
     */
    private void showStartupAd(AdCallback callback) {
        GamePreferences.adHelper.showAppOpenAd(new AdShowCallback() {
            @Override
            public void onAdClosed() {
                callback.onComplete();
            }
        });
    }

    /**
     * After the startup ad: the first run is over (native ads and the free-coin badge may show),
     * the interstitials are preloaded and the rate prompt is counted.
     */
    private void continueStartup() {
        isFirstRun = false;
        loadInterstitialAd();
        updatePromptCounter();
    }

    /**
     * Installs a downloaded flexible update, which restarts the app.
     */
    private void completeUpdate() {
        gameTimer.completeUpdate();
    }

    private void refreshAfterDelay(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshHeader();
            }
        }, delayMillis);
    }

    /**
     * After the prize: not in a game, so the menu only refreshes.
     */
    void proceedAfterAd() {
        refreshHeader();
    }

    /**
     * After the prize while a game is saved: the saved game resumes.
     */
    void advanceLevel() {
        Bundle extras = new Bundle();
        extras.putBoolean("isResume", true);
        openPlayingScreen(extras);
    }

    /**
     * Folds what the game screens, scorecards and stores wrote on Home_Screen into the flags
     * onResume reads: out of coins, left the game, game over, the coin change, level-up, an ad on
     * return and a refresh. Each written value is cleared once read.
     */
    private void collectGameResults() {
        // Each group of written flags is ORed into one signal.
        boolean left = leftGame || exitedGame || exitedFromGame || returnToHomeOnExit || coinsChanged;
        boolean low = lowCoins || outOfCoins || notEnoughCoins || notEnoughChips || lowBalance || showLowCoins
                || showCoinStore || resetRequested;
        boolean returned = returnedFromGame || isFromGame || refreshPending || returnToHome;
        // Any signal moves the nine coin amounts into pendingAmount and zeroes them; with no
        // signal, pendingAmount keeps its last value.
        if (low || left || returned) {
            pendingAmount = sessionWinnings + sessionCoins + totalWinnings + totalCoins + coinsWhenStarted
                    + pendingCoinChange + decksByPlayer + userCoins + earnedCoins;
            sessionWinnings = sessionCoins = totalWinnings = totalCoins = coinsWhenStarted = 0L;
            pendingCoinChange = decksByPlayer = userCoins = earnedCoins = 0L;
        }
        // At most one flow flag is raised. Low coins come first: isBonusPending after leaving a
        // game, isSpecialPending otherwise. Then leaving alone raises isMusicOn, and a plain
        // return raises isRewardPending. A low-coin exit with 500 pending therefore raises
        // isBonusPending with a pendingAmount of 500.
        if (low) {
            if (left) isBonusPending = true;
            else isSpecialPending = true;
        } else if (left) {
            isMusicOn = true;
        } else if (returned) {
            isRewardPending = true;
        }
        // The written flags are cleared whether or not any of them was set.
        leftGame = exitedGame = exitedFromGame = returnToHomeOnExit = coinsChanged = false;
        lowCoins = outOfCoins = notEnoughCoins = notEnoughChips = lowBalance = showLowCoins = false;
        showCoinStore = resetRequested = returnedFromGame = isFromGame = refreshPending = returnToHome = false;
        // The OR keeps a pending reward that was already raised.
        pendingReward |= milestoneReached;
        milestoneReached = false;
        isRummyUnlocked |= showAdOnReturn;
        showAdOnReturn = false;
        isActive |= needsRefresh || refreshHome || isBackFromProfile;
        needsRefresh = refreshHome = isBackFromProfile = false;
    }

    void openTable(boolean isGame1, View view, int arrowId, long[] levelKeys, int playerKey) { openTableSetup(isGame1, view, arrowId, levelKeys, playerKey); }

    void closeTableSelection(View target) { startCardFly(target); }

    /**
     * Closing the set-up panel flies the card back to the tile.
     */
    void onSlotClicked(View target) { startCardFly(target); }

    private void initMessageHandler2() { initMessageHandler(); }

    private void prepareDialogs() { applyLanguage(); }

    /**
     * The wheel opens only while premium is active.
     */
    private void openDailyWheel() { if (GamePreferences.isPremiumActive()) showCoinDeductionDialog(); }

    /**
     * Both of these open the coin store with the tab choices they are given.
     */
    void proceedAfterBonus(boolean openCoins, boolean openGems) { openCoinMarket(openCoins, openGems); }

    void openGameVariant(boolean openCoins, boolean openGems) { openCoinMarket(openCoins, openGems); }
}
