package com.dorlario.indianrummy;
import app.common.AppConfig;
import common.GameConstants;
import app.common.SoundManager;
import app.common.UiUtils;

import resources.AnimRes;
import resources.ColorRes;
import resources.ResourceIds;
import resources.ResourceIds2;
import resources.StringIds;

import update.AppUpdateManager;

import rummy.meld.GameMode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import java.util.ArrayList;
import app.reward.ResultDialog;
import app.reward.CollectionDialog;
import app.ads.AdShowCallback;
import dialogs.OptionsDialog;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;
import utility.TextViewOutline;

/**
 * Main lobby screen; launches the different games.
 */
public class Home_Screen extends MyBaseClassActivity implements View.OnClickListener, ImpressionDataListener {
    public static boolean isRummyUnlocked;
    public static boolean isCallBreakUnlocked;
    public static boolean isMusicOn;
    public static boolean isSoundOn;
    static Home_Screen instance;
    CollectionDialog dailyBonusHelper;
    private AppUpdateManager gameTimer;
    public ProgressBar progressBar;
    public TextView balanceText;
    public TextView dailyBadge;
    ImageView cardFlyView;
    LinearLayout hideModeButton;
    LinearLayout katteModeButton;
    FrameLayout oneDeckButton;
    FrameLayout twoDeckButton;
    FrameLayout threeDeckButton;
    ImageView[] cardImages;
    private boolean isFirstLoad = true;
    /**
     * There are 15 bet levels, and each chipValues entry is ten times the betLevels entry at the
     * same index. For example, 250 maps to 2500. prizeValues holds the same numbers as chipValues.
     */
    private final long[] betLevels = {10, 50, 100, 250, 500, 1000, 2500, 5000, 7500, 10000, 12500, 15000, 25000, 50000, 100000};
    private final long[] chipValues = {100, 500, 1000, 2500, 5000, 10000, 25000, 50000, 75000, 100000, 125000, 150000, 250000, 500000, 1000000};
    private final long[] prizeValues = {100, 500, 1000, 2500, 5000, 10000, 25000, 50000, 75000, 100000, 125000, 150000, 250000, 500000, 1000000};
    private long lastClickTime;
    private int gamePlayers;
    private int gameDeck;
    private String gameVariant;
    private long gameBet;
    private long lastAdTime;
    private int levelB;

    /**
     * Shows the pending autoplay reward if there is one, then opens the options dialog with any
     * level-up message.
     */
    private void showDailyBonus() {
        if (GamePreferences.isAutoPlay()) {
            new ResultDialog(this, 1000, 0, false, 1)
                    .setOnRetryClickListener(new ResultDialog.ClickCallback() {
                        @Override
                        public void onComplete() {
                            // Taps closer than 700 ms apart are dropped. The timestamp is shared
                            // with the setup close button, so either one can swallow the other.
                            if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;
                            lastClickTime = SystemClock.elapsedRealtime();
                            refreshHeader();
                            showCoinReward(1000);
                        }
                    });
            // Clearing the flag makes the autoplay reward dialog appear only once per flag
            // setting.
            GamePreferences.setAutoPlay(false);
        }
        ArrayList<String> msgs = new ArrayList<>();
        // Advances the unlock count for the configured key by one. A new level message is added
        // only when advanceLevel reports success.
        if (GamePreferences.advanceLevel(AppConfig.getInstance().unlockKey, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().unlockKey) + 1)) {
            msgs.add("a-" + getResources().getString(StringIds.newLevelMessage));
        }
        // The options dialog is created even when no message was added.
        new OptionsDialog(this, null, msgs);
    }

    /**
     * Shows the loading spinner, turning it endlessly about its own centre at one full turn per
     * 1500 ms with no easing, and starts the background animation.
     */
    private void startLoadingSpin() {
        ImageView spinner = findViewById(ResourceIds2.loadingSpinner);
        spinner.setVisibility(View.VISIBLE);
        // Pivots at 0.5 of the view's own size, so the spinner turns in place.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setDuration(1500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(rotate);
        playBackgroundAnimation();
    }

    private void stopGameTimer() {
        gameTimer.stop();
    }

    /**
     * Shows the loading layout, then starts call break after the ad closes, whether or not it was
     * rewarded. The bet and the round count come from the setup panel.
     */
    private void startCallBreakGame(boolean isNewGame) {
        // Only a GONE loading layout is made visible; an INVISIBLE one is left as it is.
        if (findViewById(ResourceIds2.loadingLayout).getVisibility() == View.GONE) {
            findViewById(ResourceIds2.loadingLayout).setVisibility(View.VISIBLE);
        }
        GamePreferences.appConfig.showAd(new AdShowCallback() {
            @Override
            public void onClosed(boolean isRewarded) {
                // The activity launch is posted to the UI thread, whichever thread the ad close
                // callback arrives on.
                super.onClosed(isRewarded);
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent callBreakIntent = new Intent(Home_Screen.this, CallBreakPlaying.class);
                                // The game always starts fresh at round 1 rather than resuming.
                                callBreakIntent.putExtra("RESUME", false);
                                callBreakIntent.putExtra("CURRENT_ROUND", 1);
                                // lastAdTime holds the call break bet chosen on the call break
                                // seek bar, and it is sent under the "GameBet" key.
                                callBreakIntent.putExtra("GameBet", lastAdTime);
                                // levelB holds the round count picked in the radio group: 3, 4 or
                                // 5, with 5 as the default.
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
     * Flies a snapshot of the tapped slot to the setup target, opens the setup panel for gameMode,
     * and wires that panel's controls. Any earlier selection is reset to the defaults.
     */
    private void animateCardToSlot(View view, final int gameMode) {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        cardFlyView = new ImageView(this);
        int height = UiUtils.scaleWidth(223);
        // The width keeps a 178:223 aspect ratio with integer division. For example, a height of
        // 223 gives a width of 178, and a height of 446 gives 356.
        int width = height * 178 / 223;
        ((ConstraintLayout) findViewById(ResourceIds2.homeRootLayout)).addView(cardFlyView, new FrameLayout.LayoutParams(width, height));

        // The drawing cache must be enabled while the snapshot is taken. It is switched off again
        // right after the bitmap is created.
        view.setDrawingCacheEnabled(true);
        cardFlyView.setImageBitmap(Bitmap.createBitmap(view.getDrawingCache()));
        view.setDrawingCacheEnabled(false);

        // The copy starts at the tapped view's window position, so the flight begins exactly over
        // the original.
        cardFlyView.setX(location[0]);
        cardFlyView.setY(location[1]);

        int[] target = new int[2];
        findViewById(ResourceIds2.slotTarget).getLocationInWindow(target);

        findViewById(ResourceIds2.setupBackground).setVisibility(View.VISIBLE);
        fadeView(findViewById(ResourceIds2.setupCloseButton), 0, 1, 700);
        fadeView(findViewById(ResourceIds2.setupPanel), 0, 1, 700);

        // Only the panel for the selected mode is shown. Any other mode value leaves every panel
        // as it was and wires no listeners.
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
        // The card movement and the background fade share the same 400 ms timeline. The close
        // button fade started above runs over 700 ms.
        animatorSet.setDuration(400);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The close button is made visible only after the card has reached the slot.
                findViewById(ResourceIds2.setupCloseButton).setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();

        // Mindi defaults are the lowest bet, katte, two decks and four players. The selectors
        // below are set to match.
        if (gameMode == GameMode.gamePhase) {
            // A one-element array lets the anonymous listeners below update the bet they share. A
            // fresh array is created on every call, so each panel opening starts from
            // tableBets[0].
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
            // The check marks mirror gameDeck = 2 set above.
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
            // These listeners are replaced on every call, so they always capture the bet array
            // from the latest opening.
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
                    // Choosing three decks raises the player count to 6. One or two decks keep it
                    // at 4.
                    gamePlayers = 6;
                }
            });
            findViewById(ResourceIds2.mindiPlayButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A bet strictly greater than getDurationLimit() goes to checkDailyBonus
                    // instead of starting a game. A bet equal to the limit is allowed to start.
                    if (bet[0] > GamePreferences.getDurationLimit()) {
                        checkDailyBonus(bet[0]);
                    } else {
                        dismissOpenDialogs();
                        // performClick runs the close listener, including its 700 ms debounce;
                        // inside that window the panel stays open, but the launch below is still
                        // posted.
                        findViewById(ResourceIds2.setupCloseButton).performClick();
                        // The launch is delayed 400 ms so the close handler runs before the next
                        // screen starts.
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
            // Call break defaults are the lowest bet and five rounds.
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
                // On the first opening, setChecked(true) runs before this listener is attached, so
                // that check does not pass through here. Every outline is reset, then the chosen
                // one is highlighted. An id that matches none of the three leaves levelB
                // unchanged.
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                    ((RadioButtonOutline) findViewById(ResourceIds2.threeRoundsRadio)).setOutlineColor(getResources().getColor(ColorRes.outlineNormal));
                    ((RadioButtonOutline) findViewById(ResourceIds2.fourRoundsRadio)).setOutlineColor(getResources().getColor(ColorRes.outlineNormal));
                    ((RadioButtonOutline) findViewById(ResourceIds2.fiveRoundsRadio)).setOutlineColor(getResources().getColor(ColorRes.outlineNormal));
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
            final int[] playerSizes = {2, 3, 4, 5};
            final int[] pointSizes = {5, 6, 7, 8, 9, 10};
            final long[] bet = {tableBets[0]};
            // size indexes playerSizes and starts at 1, so the default is 3 players. pointLimit
            // indexes pointSizes and starts at 0, so the default is 5 points.
            final int[] size = {1};
            final int[] pointLimit = {0};
            ((MyTitleTextView) findViewById(ResourceIds2.dhumbalBetText)).setText(UiUtils.formatNumber(bet[0], true));
            ((SeekBar) findViewById(ResourceIds2.dhumbalBetSeekBar)).setMax(tableBets.length - 1);
            ((SeekBar) findViewById(ResourceIds2.dhumbalBetSeekBar)).setProgress(0);
            ((SeekBar) findViewById(ResourceIds2.dhumbalBetSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The dhumbal bet is not stored in a field; it reaches the game only through
                    // the bundle built at play time.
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
            // The arrow states are refreshed from the current indices whenever either value
            // changes.
            updateArrowStates(size[0], playerSizes, pointLimit[0], pointSizes);
            findViewById(ResourceIds2.playersMinusButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops at index 0, so the player count never drops below playerSizes[0],
                    // which is 2.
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
                    // Stops at the last index, so the player count never exceeds 5.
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
                    // Stops at index 0, so the minimum point limit is 5.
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
                    // Stops at the last index, so the maximum point limit is 10.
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
                        // The bundle is filled before the delay, so the game gets the values shown
                        // at the moment of the tap, even if they change within the next 400 ms.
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

        // Re-registered on every call, so closing always refers to the slot view passed in most
        // recently.
        findViewById(ResourceIds2.setupCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastClickTime is shared with the bonus dialog's retry callback, so a tap here
                // within 700 ms of either one is ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;

                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                // Closes the setup panel for the slot that was originally tapped
                onSlotClicked(view);
            }
        });

    }
}
