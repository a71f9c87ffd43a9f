package com.dorlario.indianrummy;

import app.common.AppConfig;
import app.common.BitmapUtils;
import app.common.SoundManager;
import app.common.UiUtils;

import app.ads.AdShowCallback;
import app.ads.LeaderboardLogin;
import app.ads.LoadCallback;
import app.ads.ShowAdHelper;

import resources.AnimRes;
import resources.ResourceIds;
import resources.ResourceIds2;
import resources.ResourceIdsTertiary;
import resources.StringIds;

import app.reward.ActionDialog;
import app.reward.CollectionDialog;
import app.reward.FreeCoinDialog;
import app.reward.LanguageDialog;
import app.reward.PrizePickerDialog;
import app.reward.ShareRewardDialog;
import app.reward.SpecialOfferPopup;

import config.RemoteConfigHelper;
import rummy.meld.GameMode;
import styles.DialogStyleRes;
import update.InstallStateListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import org.json.JSONException;
import org.json.JSONObject;
import utility.GamePreferences;

/**
 * Main menu activity. Every button registered in setClickListeners is routed to this class's
 * onClick, and it also receives ad impression data through ImpressionDataListener.
 */
public class Home_Screen extends MyBaseClassActivity implements View.OnClickListener, ImpressionDataListener
{
    static Home_Screen instance;
    public static Handler messageHandler;
    ShareRewardDialog bonusDialog;
    ActionDialog dialogB;
    CollectionDialog dailyBonusHelper;
    LanguageDialog dialogD ;
    public static TextView coinsText;

    public static TextView headerView;
    private boolean isFirstRun = true;
    /**
     * Amounts for table index 0. The index 1 and index 2 arrays hold ten times these values. For
     * example, 10 becomes 100 and 100000 becomes 1000000.
     */
    private final long[] betLevels = {10, 50, 100, 250, 500, 1000, 2500, 5000, 7500, 10000, 12500, 15000, 25000, 50000, 100000};

    private final long[] chipValues = {100, 500, 1000, 2500, 5000, 10000, 25000, 50000, 75000, 100000, 125000, 150000, 250000, 500000, 1000000};


    private final long[] highBetAmounts = {100, 500, 1000, 2500, 5000, 10000, 25000, 50000, 75000, 100000, 125000, 150000, 250000, 500000, 1000000};

    public ProgressBar progressBar;
    public ImageView avatarImage;
    public TextView balanceText;
    public TextView dailyBadge;



    private int levelB;
    public boolean levelReset;

    SpecialOfferPopup bonusWheel;
    FreeCoinDialog appConfig;

    private final String name;


    private int gamePlayers;

    private final InstallStateListener installListener;
    private LeaderboardLogin activityResultHelper;

    FrameLayout centerTableFrame;

    /**
     * Last "coinDedcution" value read from remote config. It keeps its previous value, or 0 at
     * start, when the config or key is missing.
     */
    long cachedBalance;

    /**
     * The prize dialog receives the earned-coin counter as it was when the dialog opened. The
     * counter is incremented only after a prize is collected. The interstitial runs last, and its
     * close callback chooses the next step based on levelReset.
     */
    private void showCoinDeductionDialog() {
        new PrizePickerDialog(this, GamePreferences.getCoinsEarned()).setOnCollectListener(new PrizePickerDialog.Callback() {
            @Override
            public void onResult(Dialog dialog, long selectedCoins) {
                dialog.dismiss();
                Home_Screen.this.refreshHeader();
                Home_Screen.this.showCoinReward(selectedCoins);

                GamePreferences.setPremiumActive(false);
                GamePreferences.setCoinsEarned(GamePreferences.getCoinsEarned()+1);

                GamePreferences.appConfig.showInterstitial(new AdShowCallback() {
                    @Override
                    public void onClosed(boolean success) {
                        super.onClosed(success);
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
     * Sets the enabled state of the left and right arrows for two separate pickers. Only the
     * length of each milestone array is read. An index of 0 disables the left arrow, and the last
     * index disables the right arrow. With a one-element array, both arrows end up disabled. An
     * index past the last element matches neither right-arrow branch, so that arrow keeps its
     * previous state.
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



    private void openStoreListing() {
        try {
            // The market: scheme needs an installed store app. Without one, the web listing is
            // opened instead.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    /**
     * Handler() with no looper argument binds to the looper of the calling thread. This must
     * therefore run on the main thread, or on another thread that already has a looper.
     */
    private void initMessageHandler() {
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 7 submits the score when a leaderboard helper exists. 29 reloads the avatar from
                // preferences. 31 rebuilds the dialogs and refreshes the language dialog's texts.
                // Any other code is ignored.
                if (msg.what == 7) {
                    if (activityResultHelper != null) {
                        activityResultHelper.submitScore2();
                    }
                } else if (msg.what == 29) {
                    BitmapUtils.loadPreferenceImage(instance, (ImageView) findViewById(ResourceIds2.ub));
                } else if (msg.what == 31) {
                    prepareDialogs();
                    if (dialogD != null) {
                        dialogD.updateTexts();
                    }
                }

            }
        };
    }

    /**
     * Writes progress into three level keys, each capped at its own tier. Example: level 30 stores
     * 7, 25 and 30. Level 60 stores 7, 25 and 50. Level 5 stores 5 in all three keys.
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
     * First step of the ad preload chain: interstitials, then rewarded, then native. Each step
     * starts the next one on both success and failure, so one failed load does not stop the rest.
     * When the helper is null, nothing is loaded.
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
     * Last step of the preload chain. Despite its name, it only asks the helper to load a native
     * ad.
     */
    private void showInterstitialAd() {
        ShowAdHelper adHelper = GamePreferences.appConfig;
        if (adHelper != null) {

            adHelper.loadNativeAd();

        }
    }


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
     * The dialog cannot be cancelled, so the user must choose a button, and both buttons continue
     * with proceedAfterAd. The positive button marks the reward as claimed before opening the
     * store. With bExit it also finishes this activity, using no enter animation and a slide-out
     * exit.
     */
    private void showRateDialog(final Home_Screen activity, final boolean bExit) {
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
        // The dialog is shown only while the activity still has an intent.
        if (getIntent() != null) {
            alert.show();
        }
    }

    /**
     * Asks whether to resume the saved game or start a new table. The deduction amount shown in
     * the text comes from remote config, and the key name is matched exactly as spelled.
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
        // Game mode 100 and 101 each have their own label, and any other mode falls back to a
        // third string.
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
                        Home_Screen.this.dismissOpenDialogs();
                        Bundle extras = new Bundle();
                        extras.putBoolean("isResume", true);
                        // The left button resumes the saved game by passing isResume=true to the
                        // playing screen.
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
                        // Alpha 0 hides these two views but keeps their layout space.
                        Home_Screen.this.findViewById(ResourceIds2.Y9).setAlpha(0.0f);
                        Home_Screen.this.findViewById(ResourceIds2.Zg).setAlpha(0.0f);
                        // betIndex selects both the amount array and the GameMode. Indexes other
                        // than 0 to 2 just dismiss the dialog.
                        if (betIndex == 0) {
                            Home_Screen.this.openTable(true, anchorView, 0, Home_Screen.this.betLevels, GameMode.modeOne);
                        } else if (betIndex == 1) {
                            Home_Screen.this.openTable(false, anchorView, 1, Home_Screen.this.chipValues, GameMode.modeTwo);
                        } else if (betIndex == 2) {
                            Home_Screen.this.openTable(false, anchorView, 2, Home_Screen.this.highBetAmounts, GameMode.modeThree);
                        }
                    }
                });

        // English places the amount before the label. Other languages wrap the amount between two
        // strings, so that word order can differ per language.
        dialogB = actionDialog.setContentText("*" + (GamePreferences.getLanguage().equals("en") ? cachedBalance + getResources().getString(StringIds.S) : getResources().getString(StringIds.S) + cachedBalance + getResources().getString(StringIds.T)))
                .setOnCloseListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View v, Dialog dialog) {
                        dialog.dismiss();
                        Home_Screen.this.refreshHeader();
                    }
                });
    }
    /**
     * Scales the background container to cover the screen at a 16:9 ratio (1.7778), keeping the
     * aspect and cropping whichever side overflows. Example: on a 2400x1080 screen, 1080 * 1.7778
     * gives 1920, which is narrower than 2400. So the width becomes 2400 and the height becomes
     * 2400 / 1.7778, or 1350.
     */
    private void resizeCardLayout() {
        float cardRatio = 1.7778f;
        int newHeight = GamePreferences.getScreenHeight();
        int newWidth = (int) ((float) newHeight * cardRatio);
        if (newWidth < GamePreferences.getScreenWidth()) {
            newWidth = GamePreferences.getScreenWidth();
            newHeight = (int) ((float) newWidth / cardRatio);
        }
        // Integer truncation can leave one side a pixel short of the screen. The params are only
        // written when both sides still cover it.
        if (newHeight >= GamePreferences.getScreenHeight() && newWidth >= GamePreferences.getScreenWidth()) {
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.rc).getLayoutParams();
            params.height = newHeight;
            params.width = newWidth;
        }
    }

    /**
     * Each asset view is sized from a design width and keeps a fixed aspect ratio. Example: if
     * scaleWidth(223) is 446, the media frame becomes 446 high and 446 * 178 / 223, or 356, wide.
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
        layoutParams3.leftMargin = (scaleWidth * 10) / 20;
        layoutParams3.topMargin = (scaleWidth * 10) / 20;
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled values are applied as raw pixels.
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
        adView.setHeadlineView(adView.findViewById(ResourceIds2.z0));
        ((TextView) adView.getHeadlineView()).setText(mNativeAd.getHeadline());
        adView.setCallToActionView(adView.findViewById(ResourceIds2.x0));
        // Call-to-action, star rating and icon are optional assets. A null value hides the view
        // instead of leaving stale content visible.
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
        // setNativeAd comes after every asset view is registered and filled, so the ad binds to
        // the completed views.
        adView.setNativeAd(mNativeAd);
    }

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
     * Selecting the header TextView is what lets a marquee-ellipsized label scroll.
     */
    private void refreshHeader2() {
        headerView.setSelected(true);
        BitmapUtils.loadPreferenceImage(this, this.avatarImage);
        refreshHeader();
        startLoadingSpin();
        updateBadges();
    }



}
