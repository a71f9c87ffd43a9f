package com.dorlario.indianrummy;

import app.ads.AdShowCallback;
import app.ads.LeaderboardLogin;
import app.ads.ShowAdHelper;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import app.common.AdCallback;
import app.common.AppConfig;
import app.common.Callback;
import common.GameConstants;
import common.GameData;
import app.common.SoundManager;
import app.reward.ActionDialog;
import app.reward.CollectionDialog;
import app.reward.CrossPromoDialog;
import app.reward.FreeCoinDialog;
import app.reward.LanguageDialog;
import app.reward.ShareRewardDialog;
import app.reward.SpecialOfferPopup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import moreapps.MoreAppsDialog;
import resources.AnimIds;
import resources.DrawableIds;
import resources.StringIds;
import resources.ViewIds;
import theme.Styles;
import update.UpdateManager;
import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

/**
 * Main menu activity. Many fields are static, so their values are shared by every instance of this
 * screen and outlive any single one.
 */
public class Home_Screen extends MyBaseClassActivity implements View.OnClickListener, ImpressionDataListener {
    public static Handler messageHandler;
    public static TextView coinsText;
    public static TextView cashText;
    public static TextView headerView;
    public static TextView coinsText2;
    public static boolean isMusicOn;
    public static boolean isActive;
    public static boolean isRefreshing;
    public static long lastSyncTime;
    public static boolean isCallBreakUnlocked;
    public static boolean isRummyUnlocked;
    public static boolean pendingReward;
    public static boolean isGameStarting;
    public static boolean isAdShowing;
    public static boolean isFirstLaunch;
    static Home_Screen instance;
    private static int requestCode = 100;
    public static long lastSessionTime;
    MoreAppsDialog moreAppsDialog;
    LanguageDialog languageDialog;
    SpecialOfferPopup specialOfferPopup;
    ShareRewardDialog shareRewardDialog;
    ActionDialog actionDialog;
    CrossPromoDialog crossPromoDialog;
    private LeaderboardLogin leaderboardLogin;
    private UpdateManager updateManager;
    public ProgressBar progressBar;
    public ImageView progressIcon;
    public TextView statusText;
    public TextView messageText;
    public TextView hintText;
    public boolean isReady;
    public boolean isNewDay;
    ImageView iconView;
    LinearLayout headerLayout;
    LinearLayout footerLayout;
    FrameLayout mainFrame;
    FrameLayout popupFrame;
    FrameLayout adFrame;
    ImageView[] indicatorImages;
    FreeCoinDialog freeCoinDialog;
    CollectionDialog collectionDialog;
    /**
     * Stays true until the startup ad has been shown or skipped after the ad SDK finishes
     * initializing.
     */
    private boolean isStartupAdPending = true;
    /**
     * 15 strictly increasing steps from 10 to 100,000.
     */
    private final long[] bonusSteps = {10L, 50L, 100L, 250L, 500L, 1000L, 2500L, 5000L, 7500L, 10000L, 12500L, 15000L,
            25000L, 50000L, 100000L};
    /**
     * bootValues and tableValues hold the same 15 strictly increasing amounts, from 100 to
     * 1,000,000.
     */
    private final long[] bootValues = {100L, 500L, 1000L, 2500L, 5000L, 10000L, 25000L, 50000L, 75000L, 100000L,
            125000L, 150000L, 250000L, 500000L, 1000000L};
    private final long[] tableValues = {100L, 500L, 1000L, 2500L, 5000L, 10000L, 25000L, 50000L, 75000L, 100000L,
            125000L, 150000L, 250000L, 500000L, 1000000L};
    /**
     * 52 strictly increasing thresholds from 100 to 1,000,000,000.
     */
    private final long[] levelThresholds = {100L, 200L, 300L, 500L, 600L, 800L, 1000L, 1500L, 1600L, 1800L, 2000L,
            2500L, 3000L, 4000L, 4500L, 5000L, 7000L, 8000L, 9000L, 10000L, 15000L, 20000L, 22000L, 25000L, 30000L,
            40000L, 45000L, 50000L, 70000L, 80000L, 90000L, 100000L, 200000L, 400000L, 500000L, 1000000L, 1500000L,
            2000000L, 2500000L, 3000000L, 3500000L, 4000000L, 4500000L, 5000000L, 7500000L, 10000000L, 50000000L,
            100000000L, 250000000L, 500000000L, 750000000L, 1000000000L};
    private final String logTag;
    protected ArrayList promotedPackages;
    private long lastClickTime;
    private NativeAd nativeAd;
    long lastAdTime;
    private int retryLimit;
    private int currentPage;
    private String gameMode;
    private long bootAmount;
    private long minBet;
    private int playerCount;
    private final InstallStateUpdatedListener installStateListener;

    public Home_Screen() {
        logTag = "__Home_Screen__";
        promotedPackages = new ArrayList<>(Arrays.asList(new String[]{"com.dorlario.courtpiece",
                "com.dorlario.marriage", "com.dorlario.hazari", "com.dorlario.rummygold", "com.mobilix.shooter",
                "com.dorlario.bhabhi", "com.mobilix.marblecarrom"}));
        lastClickTime = 0L;
        nativeAd = null;
        lastAdTime = 0L;
        retryLimit = 4;
        currentPage = 1;
        gameMode = GameConstants.defaultGameMode;
        // The default boot amount and minimum bet both equal the lowest entry of bootValues.
        bootAmount = 100L;
        minBet = 100L;
        playerCount = 3;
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
        // A bonus left unclaimed short-circuits the rest, so no stored day is updated and no tasks
        // are reset on this path.
        if (GamePreferences.isDailyBonusPending()) {
            showDailyBonus();
            isNewDay = true;
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar field numbers: 5 is DAY_OF_MONTH, 2 is MONTH (zero-based), 1 is YEAR and 6 is
        // DAY_OF_YEAR.
        int day = calendar.get(5);
        int month = calendar.get(2);
        int year = calendar.get(1);
        int dayOfYear = calendar.get(6);
        int lastDay = GamePreferences.getLastDay();
        int lastMonth = GamePreferences.getLastMonth();
        int lastYear = GamePreferences.getLastYear();
        int lastDayOfYear = GamePreferences.getLastDayOfYear();
        // Stored before any comparison. The local lastDayOfYear still holds the previous value, so
        // the tests below compare against the last visit, and the next visit will compare against
        // today.
        GamePreferences.setLastDayOfYear(dayOfYear);
        int nextDayOfYear = lastDayOfYear + 1;
        // Only a one-day step clears the flag. On day 1 nextDayOfYear is 366 or 367, so this test
        // cannot match across a year boundary.
        if (dayOfYear == nextDayOfYear && GamePreferences.hasStreakFlag()) {
            GamePreferences.clearStreakFlag();
        }
        if ((dayOfYear != lastDayOfYear || calendar.getActualMaximum(6) != lastDayOfYear || dayOfYear != 1)
                && !GamePreferences.hasStreakFlag()) {
            GamePreferences.setStreakFlag();
        }
        // Ignoring the sub-clauses that are always true, this fires only when the bonus has not
        // been shown yet and today's calendar date is later than the stored day, month and year.
        // An equal or earlier date, such as after the clock is set back, falls through to isNewDay
        // = false.
        if (!GamePreferences.isDailyBonusShown() && (day > lastDay && month == lastMonth && year == lastYear
                || (day <= lastDay || day > lastDay) && month > lastMonth && year == lastYear
                || (day <= lastDay || day > lastDay) && (month < lastMonth || month >= lastMonth) && year > lastYear)) {
            GamePreferences.setDailyBonusAvailable(true);
            // The streak is kept only when today is the day after the last visit, or when today is
            // day 1 and the stored day equals this year's day count from getActualMaximum. For
            // example, stored 40 and today 41 keeps it, while 40 to 42 resets it to 0.
            if (dayOfYear != nextDayOfYear && (calendar.getActualMaximum(6) != lastDayOfYear || dayOfYear != 1)) {
                GamePreferences.setStreakDays(0);
            }
            GamePreferences.setDailyTasksReset(true);
            showDailyBonus();
            resetDailyTasks();
            isNewDay = true;
            return;
        }
        isNewDay = false;
    }

    private void shareApp() {
        try {
            // The store link is appended directly after the localized message, with no separator
            // added here.
            String message = getResources().getString(StringIds.shareMessage)
                    + "http://play.google.com/store/apps/details?id=" + getPackageName();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", message);
            intent.putExtra("android.intent.extra.SUBJECT", "Indian Rummy");
            intent.setType("text/plain");
            startActivity(intent);
        } catch (Exception exception) {
            // Reached when no app handles ACTION_SEND or startActivity throws. 0 is
            // Toast.LENGTH_SHORT.
            Toast.makeText(this, "No Any Applicatoin Found to do Actoin", 0).show();
            exception.printStackTrace();
        }
    }

    private void openActivity(Class activityClass) {
        startActivity(new Intent(this, activityClass));
        // Must follow startActivity for the custom enter and exit animations to apply to this
        // transition.
        overridePendingTransition(AnimIds.activityEnter, AnimIds.activityExit);
    }

    private void initAds() {
        GamePreferences.adHelper = new ShowAdHelper(this, new AdCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
                // Once the activity is finishing, nothing else runs here, so continueStartup is
                // not called and isStartupAdPending stays true.
                if (!Home_Screen.this.isFinishing()) {
                    // The SDK callback is moved onto the UI thread, so the Handler created inside
                    // posts back to the main looper.
                    Home_Screen.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("DEV_INTERSTITIAL__", "sdkInitSuccess: google");
                            // Waits one second after SDK init before deciding whether to show the
                            // startup ad.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The startup ad is shown only while this screen holds window
                                    // focus; otherwise startup continues at once. Both paths clear
                                    // isStartupAdPending before calling continueStartup.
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

    private void applyLanguage() {
        // The locale is applied before the UI runnable is posted, so every getString below
        // resolves in the new language.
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
                // Languages other than en, guj, hin and mar keep whatever button backgrounds are
                // already set.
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

    private void resetDailyTasks() {
        // Clears progress, completion and claim state for every daily task key. An empty key list
        // leaves everything unchanged.
        for (String taskKey : GameData.getInstance().dailyTaskKeys) {
            GamePreferences.setTaskProgress(taskKey, 0);
            GamePreferences.setTaskCompleted(taskKey, false);
            GamePreferences.setTaskClaimed(taskKey, false);
        }
    }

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
                        // The reward callback runs whenever the rewarded ad closes. A null
                        // callback only skips the reward.
                        AdCallback rewardCallback = callback;
                        if (rewardCallback != null) {
                            rewardCallback.onReward();
                        }
                        // The dialog stays open behind the ad and is dismissed only once the ad
                        // closes.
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
        // The finishing check, the system UI flags and the transition all use
        // AppConfig.currentActivity rather than this.
        if (!AppConfig.currentActivity.isFinishing() && !dialog.isShowing()) {
            // Show without focus first so the immersive system UI flags carry over to the dialog
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView()
                    .setSystemUiVisibility(AppConfig.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
            // Focus is given back only after the decor view has copied the activity's system UI
            // visibility.
            dialog.getWindow().clearFlags(8);
            AppConfig.currentActivity.overridePendingTransition(AnimIds.dialogEnter, 0);
        }
    }

    private void showInterstitialNotice() {
        // The notice appears only when an interstitial is loaded, the device is online and ads
        // have not been removed. Otherwise the method does nothing.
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
                    // Taps within 700 ms of the previous accepted tap are ignored, so a double tap
                    // plays one click and dismisses once.
                    if (SystemClock.elapsedRealtime() - Home_Screen.this.lastClickTime < 700L) {
                        return;
                    }
                    Home_Screen.this.lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(AppConfig.currentActivity).play(SoundManager.buttonClick);
                    dialogInterface.dismiss();
                }
            }).create();
            // The positive button has no listener and is made unclickable here, so the user can
            // only wait out the countdown or decline.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // -1 is DialogInterface.BUTTON_POSITIVE.
                    Button positiveButton = ((AlertDialog) dialogInterface).getButton(-1);
                    positiveButton.setClickable(false);
                    positiveButton.setTextColor(Color.parseColor("#A3A3A3"));
                    // Cleared on every show so a cancel from an earlier notice cannot suppress
                    // this one. onFinish reads it again before starting the ad.
                    AppConfig.adCancelled = false;
                    positiveButton.getText();
                    // Counts down on the disabled button, then shows the interstitial unless interrupted
                    new CountDownTimer(6000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole seconds left, zero-padded with a leading space. For example,
                            // 4980 ms gives " 04" after the prefix.
                            int seconds = (int) (millisUntilFinished / 1000L % 60L);
                            positiveButton.setText(AppConfig.currentActivity.getResources().getString(StringIds.adCountdownPrefix)
                                    + String.format(" %02d", Integer.valueOf(seconds)));
                        }

                        @Override
                        public void onFinish() {
                            // If the user already closed the notice with the negative button, the
                            // timer ends without showing an ad.
                            if (((AlertDialog) dialogInterface).isShowing()) {
                                dialogInterface.dismiss();
                                // No interstitial is started while AppConfig.adShowing is set.
                                if (!AppConfig.adCancelled && !AppConfig.adShowing) {
                                    GamePreferences.adHelper.showInterstitialAd(new AdShowCallback() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            Home_Screen.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Runs on the UI thread because the ad-closed
                                                    // callback is not assumed to arrive there.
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
                // Same non-focusable show sequence as in showRewardedAdDialog; 8 is
                // WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.
                dialog.getWindow().setFlags(8, 8);
                dialog.show();
                dialog.getWindow().getDecorView()
                        .setSystemUiVisibility(AppConfig.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(8);
                AppConfig.currentActivity.overridePendingTransition(AnimIds.dialogEnter, 0);
            }
        }
    }
}
