package com.dorlario.indianrummy;

import app.common.AppConfig;
import app.common.Callback;
import app.common.SoundManager;
import app.common.UiUtils;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import app.ads.AdShowCallback;
import app.ads.LeaderboardLogin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import java.util.ArrayList;
import java.util.Random;

import app.reward.ActionCallback;
import app.reward.CollectionDialog;
import app.reward.CrossPromoDialog;
import app.reward.FreeCoinDialog;
import app.reward.LanguageDialog;
import app.reward.SpecialOfferPopup;

import compat.CutoutHelper;
import helper.ExtraHelper;
import moreapps.MoreAppsDialog;
import utility.GamePreferences;

public class Home_Screen extends MyBaseClassActivity implements View.OnClickListener, ImpressionDataListener {

    /**
     * Set in onCreate, so it refers to the most recently created home screen.
     */
    static Home_Screen instance;

    public static boolean isRewardPending = false;
    public static boolean isRummyUnlocked = false;
    public static long pendingAmount = 0;

    public static long createdAtMillis;
    public static boolean firstLaunch = false;
    private boolean isFirstRun = true;
    /**
     * Fifteen ascending bet steps. Each entry in chipValues is ten times the matching entry here,
     * for example 10 to 100 and 100000 to 1000000.
     */
    private final long[] betLevels = {10, 50, 100, 250, 500, 1000, 2500, 5000, 7500, 10000, 12500, 15000, 25000, 50000, 100000};
    private final String name;
    private final InstallStateUpdatedListener installStateListener;
    private NativeAd nativeAd;

    private final long[] chipValues = {100, 500, 1000, 2500, 5000, 10000, 25000, 50000, 75000, 100000, 125000, 150000, 250000, 500000, 1000000};
    /**
     * Same values, in the same order, as chipValues.
     */
    private final long[] highBetAmounts = {100, 500, 1000, 2500, 5000, 10000, 25000, 50000, 75000, 100000, 125000, 150000, 250000, 500000, 1000000};


    /**
     * Request code passed to startUpdateFlowForResult.
     */
    private static int updateRequestCode = 100;
    ImageView cardFlyView;
    private AppUpdateManager gameTimer;
    private LeaderboardLogin activityResultHelper;
    public static boolean isActive;
    public static boolean isSpecialPending = false;

    private int gameDeck;
    public static boolean isMusicOn = false;
    SpecialOfferPopup bonusWheel;
    FreeCoinDialog appConfig;
    CrossPromoDialog rewardDialogs;
    CollectionDialog dailyBonusHelper;
    FrameLayout countThreeLayout;
    LinearLayout bottomBar;
    MoreAppsDialog moreAppsDialog;
    public static boolean isBonusPending = false;
    public boolean isBusy;
    public static boolean isRewardPending2 = false;
    public TextView balanceText;
    public static boolean pendingReward = false;
    public static TextView coinsText2;
    public TextView freeBadge;
    public boolean levelReset;

    protected ArrayList pendingViews;
    FrameLayout centerTableFrame;

    LanguageDialog languageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick it up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getTheme().applyStyle(R.style.HomeTheme, true);

        super.onCreate(savedInstanceState);

        // When this returns true, none of the setup below runs for this instance.
        if (restartIfPidChanged()) return;

        setContentView(R.layout.dialog_store_center_table);

        UiUtils.activity = this;
        instance = this;

        Random random = new Random();
        boolean showCrossPromo = random.nextBoolean();
        // elapsedRealtime is monotonic and keeps counting through sleep, so wall-clock changes do
        // not affect it.
        createdAtMillis = SystemClock.elapsedRealtime();

        initSession();

        SoundManager.getInstance(this).startMusic(this);
        activityResultHelper = new LeaderboardLogin(this);

        // Stored data older than version 40 is migrated once; a fresh install also opens the profile setup
        if (40 > GamePreferences.getDataVersion()) {
            if (GamePreferences.getDataVersion() == 0) {
                new Handler(getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                languageDialog = new LanguageDialog(Home_Screen.this).setOnCloseListener(
                                        new ActionCallback() {
                                            @Override
                                            public void onAction() {
                                                // The dialog can close after the activity began
                                                // finishing; starting EditProfile then is skipped.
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
                // A fresh install runs the language and profile flow, so the cross-promo coin flip
                // is turned off to keep it from opening too.
                showCrossPromo = false;
            }

            saveLevelPreferences((int) GamePreferences.getPlayerLevel());
            GamePreferences.setLegacyFlag(false);
            GamePreferences.setGameInProgress(false);
            // The version is written last, so this migration block runs once and is skipped on
            // later launches.
            GamePreferences.setDataVersion(40);
        }

        // Fall back to a random built-in avatar when no usable profile image is stored
        if (!URLUtil.isValidUrl(GamePreferences.getProfileImage()) || GamePreferences.getProfileImage().length() >= 1000) {
            StringBuilder prefix = new StringBuilder(random.nextBoolean() ? "a_man_" : "a_female_");
            // nextInt(3) + 1 gives 1 to 3, so names run from a_man_1 to a_female_3.
            prefix.append(random.nextInt(3) + 1);
            String avatarName = prefix.toString();
            String encodedImage = encodeImageBase64(
                    getResources().getIdentifier(avatarName, "drawable", getPackageName())
            );
            GamePreferences.setProfileImage(encodedImage, true);
            GamePreferences.setAvatarName(avatarName);
        }

        new ExtraHelper();
        initLayout();

        loadRewardAd();
        resizeCardLayout();

        scheduleDailyReminders();

        fetchFcmToken();
        initMessageHandler();

        // contentEquals is case-sensitive, so only the exact text GUEST is rewritten.
        if (GamePreferences.getUserName().contentEquals("GUEST"))
            GamePreferences.setUserName("Guest");

        ensureProfilePicture();
        loadProfileImage((ImageView) findViewById(R.id.arc10), (TextView) findViewById(R.id.tvw_cb));

        initTableState();

        if (!isBusy) prepareHome();
        // Cross-promo is offered only when online, not disabled, the coin flip allowed it, and
        // findMissingPackageIndex found an entry. The startup popups follow when it closes, or run
        // directly otherwise.
        if (!isBusy && !levelReset && GamePreferences.isOnline(this)) {
            if (!GamePreferences.isPromoDisabled() && showCrossPromo && findMissingPackageIndex() != -1) {
                rewardDialogs = (new CrossPromoDialog(this)).setCloseCallback(new ActionCallback() {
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

        // Sign-in is attempted only when online, 200 ms after startup.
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

        // Runs only when the level is exactly 1.0f.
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

        // The raw OnSuccessListener hands over an Object, so onSuccess casts it to AppUpdateInfo
        // before handleUpdateInfo.
        supportInfo.addOnSuccessListener(new OnSuccessListener() {
            public void handleUpdateInfo(AppUpdateInfo info) {
                if (UiUtils.hasNetwork) Log.d("inappupdate", "onSuccess: " + info.updateAvailability());
                // In Play Core, 2 is UpdateAvailability.UPDATE_AVAILABLE and 0 is
                // AppUpdateType.FLEXIBLE.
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

        // Paired with unregisterListener in onStop.
        gameTimer.registerListener(installStateListener);

        checkNotificationPermission();
        // Records the coin balance as it stands after startup.
        GamePreferences.setLastKnownCoins(GamePreferences.getCoins());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("__Home_Screen__", "onDestroy: ");

        // All of this app's notifications are cancelled here and again on every resume.
        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        saveTodayDate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("__Home_Screen__", "onPause: ");
        // Forwarded to ironSource together with the onResume call.
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("__TAG__", "onResume: ");

        // Same early return as in onCreate, taken before UiUtils.activity is pointed at this
        // instance.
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
        // Each pending flag is cleared before its dialog is queued, so a later onResume does not
        // show it twice.
        if (isRewardPending) {
            isRewardPending = false;
            checkInterstitialThen(new Callback() {
                @Override
                public void execute() {
                    // A pendingAmount of zero skips the collection dialog and only refreshes the
                    // header. A negative amount shows it with isNewDay false.
                    if (pendingAmount != 0L) {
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
            // Both flags are cleared before the callback runs, so isSpecialPending is already
            // false where isNewDay is computed below, and isNewDay then depends only on the sign
            // of pendingAmount.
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
                                    // A second collection dialog opens only after the first one
                                    // closes.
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
            GamePreferences.setGameInProgress(false);
            isMusicOn = false;
            // isBonusPending is cleared before the callback, so isNewDay below is true exactly
            // when pendingAmount is zero or positive.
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

        refreshHeader();
        if (this.findViewById(R.id.lvw_pt2).getVisibility() == View.VISIBLE) {
            this.findViewById(R.id.lvw_pt2).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("__TAG__", "onStop: ");

        // gameTimer stays null when onCreate returned early after restartIfPidChanged, so this
        // check keeps onStop from failing on that path.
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

        if (hasFocus) {
            // The immersive flags are reapplied each time focus returns, since system bars and
            // dialogs can clear them.
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    );

            // Mode 2 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER, which keeps content out of the cutout
            // area.
            if (sdkVersion >= Build.VERSION_CODES.P)
                CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), 2);
        }

        // While isFirstRun is true, gaining focus destroys the native ad instead of loading one.
        if (hasFocus && !isFirstRun)
            loadNativeAd(null);
        else
            destroyNativeAd();
    }

    /**
     * Impression data is accepted and ignored.
     */
    @Override
    public void onImpressionSuccess(ImpressionData impressionData) {

    }

    /**
     * Below 25000 coins, the chain runs special offer, then free coins, then the reward dialog.
     * Otherwise it goes straight to the reward dialog when one is pending or available.
     */
    void showStartupPopups() {
        if (GamePreferences.getCoins() < 25000L) {
            bonusWheel = new SpecialOfferPopup(this).setOnCloseAction(new ActionCallback() {
                @Override
                public void onAction() {
                    refreshHeader();
                    // Coins are checked again because the offer may have changed the balance; if
                    // it reaches 25000 or more, the chain ends here without the reward dialog.
                    if (GamePreferences.getCoins() < 25000L) {
                        appConfig = new FreeCoinDialog(Home_Screen.this).setOnCloseAction(new ActionCallback() {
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
     * Runs for 500 ms, then reveals target and hides the flying copy.
     */
    void flyCardTo(View target) {
        this.findViewById(R.id.frm_popup_overlay).setVisibility(View.GONE);
        this.findViewById(R.id.ivw_fly_shadow).setVisibility(View.GONE);
        int[] location = new int[2];
        target.getLocationInWindow(location);

        // ImageView.X and Y are relative to the parent, while location holds window coordinates,
        // so the card lands on target only when cardFlyView's parent sits at the window origin.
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
     * The panel is made transparent and the overlay shown at once; the view is hidden and the
     * selector built 100 ms later. The two methods below follow the same pattern.
     */
    void showPointsSelectorDelayed(final View view, final long[] levels) {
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

    void showTableSelectionDelayed(final boolean isGame1, final View view, final int arrowId, final long[] levelKeys, final int playerKey) {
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

    void showBetPickerDelayed(final View view, final long[] betAmounts, final int selectedBet) {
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
     * openGems is sent under the key showads. Both keys must match what CoinMarket reads.
     */
    public void openCoinMarket(boolean openCoins, boolean openGems) {
        Intent intent = new Intent(getApplicationContext(), CoinMarket.class);
        intent.putExtra("IsCoinsStore", openCoins);
        intent.putExtra("showads", openGems);
        startActivity(intent);
        overridePendingTransition(R.anim.store_enter, R.anim.store_exit);
    }

    /**
     * Empty handler with the public (View) signature that android:onClick needs.
     */
    public void DoNothing(View view) {
    }
}
