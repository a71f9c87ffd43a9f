package com.dorlario.indianrummy;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import app.ads.AdShowCallback;
import app.ads.LeaderboardLogin;
import app.common.AdCallback;
import app.common.AppConfig;
import app.common.DigitGlyphs;
import app.common.SoundManager;
import app.common.UiUtils;
import dialogs.OptionsDialog;
import resources.AnimRes;
import resources.ResourceIds;
import resources.ResourceIds2;
import resources.ResourceIdsSecondary;
import resources.StringIds;
import app.reward.ActionCallback;
import app.reward.CoinPickerDialog;
import app.reward.CollectionDialog;
import app.reward.CrossPromoDialog;
import app.reward.FreeCoinDialog;
import app.reward.PromoDialog;
import app.reward.ResultDialog;
import app.reward.SpecialOfferPopup;
import utility.GamePreferences;

/**
 * The static fields and the static instance are shared across instances and outlive any single
 * one.
 */
public class Home_Screen extends MyBaseClassActivity implements View.OnClickListener, ImpressionDataListener {

	public static TextView coinsText;
	public static TextView cashText;
	public static TextView headerView;
	public static TextView coinsText2;
	public static boolean isActive;
	public static boolean pendingReward;
	public static boolean firstLaunch;
	static Home_Screen instance;
	CollectionDialog dailyBonusHelper;
	SpecialOfferPopup bonusWheel;
	private LeaderboardLogin activityResultHelper;
	public ProgressBar pBar;
	public TextView dailyBadge;
	public TextView balanceText;
	public TextView freeBadge;
	public boolean promptShown;
	public boolean isBusy;
	ImageView img;
	FrameLayout adContainer;
	ImageView[] cardImages;
	CrossPromoDialog crossPromoDialog;
	FreeCoinDialog freeCoinDialog;
	private boolean isFirstRun = true;
	/**
	 * The three tables have 15 entries each. Each chipValues entry is ten times the betLevels
	 * entry at the same index, and highBetAmounts has the same values as chipValues.
	 */
	private final long[] betLevels = {
			10, 50, 100, 250, 500,
			1_000, 2_500, 5_000, 7_500,
			10_000, 12_500, 15_000, 25_000,
			50_000, 100_000
	};
	private final long[] chipValues = {
			100, 500, 1_000, 2_500, 5_000,
			10_000, 25_000, 50_000, 75_000,
			100_000, 125_000, 150_000, 250_000,
			500_000, 1_000_000
	};
	private final long[] highBetAmounts = {
			100, 500, 1_000, 2_500, 5_000,
			10_000, 25_000, 50_000, 75_000,
			100_000, 125_000, 150_000, 250_000,
			500_000, 1_000_000
	};
	private final String playPauseSound;
	protected ArrayList packageList;
	private long mLastClickTime;
	private NativeAd nativeAd;
	long cachedBalance;
	private int GamePlayer;
	private int GameDeck;
	private String GameMode;
	private long GameBet;

	private void openDhumbal(Bundle gameRoundData) {
		if (findViewById(ResourceIds2.loadingView).getVisibility() == View.GONE)
			findViewById(ResourceIds2.loadingView).setVisibility(View.VISIBLE);

		// The loading view is shown first. The game screen only starts once the interstitial
		// closes, and the start is posted to the UI thread.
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


	final void showCoinReward(long amount) {
		SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundLose);
		// Create an ImageView to display the result
		final ImageView resultView = new ImageView(Home_Screen.this);
		resultView.setImageBitmap(textToBitmap("+" + UiUtils.formatNumber(amount, false)));

		final int[] location = new int[2];
		(findViewById(ResourceIds2.coinsValue)).getLocationInWindow(location);
		final int imageX = location[0];
		final int imageY = location[1];

		resultView.setX((int) (imageX - UiUtils.scaleWidth(20)));
		resultView.setY(imageY);

		final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		resultView.setLayoutParams(layoutParams);

		((ConstraintLayout) findViewById(ResourceIds2.rootLayout)).addView(resultView, layoutParams);

		// Floats the label up 40 pixels to its start position over 2.5 seconds.
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(resultView, View.Y, resultView.getY() + 40F, resultView.getY()).setDuration(2500);

		animatorY.start();

		// Set up a listener to remove the ImageView when the animation ends
		animatorY.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				resultView.setVisibility(View.GONE);

				// The balance is credited when the animation ends, not when it starts.
				GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + amount);
				((TextView) findViewById(ResourceIds2.coinsValue)).setText(UiUtils.formatNumber(GamePreferences.getDurationLimit(), true));

				try {
					// The view is hidden first and only detached 200 ms later, from a posted
					// runnable rather than from inside the listener.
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


	private void showInterstitial() {
		// Any exception here starts a new non-silent sign-in attempt.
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
								// The four game settings are read when the ad closes, not when
								// this method is called.
								in.putExtra("GamePlayer", Home_Screen.this.GamePlayer);
								in.putExtra("GameDeck", Home_Screen.this.GameDeck);
								in.putExtra("GameMode", Home_Screen.this.GameMode);
								in.putExtra("GameBet", Home_Screen.this.GameBet);
								startActivity(in);
								Home_Screen.this.overridePendingTransition(AnimRes.enterAnim, 0);
							}
						});
					}
				});

			}
		});

	}


	private void destroyNativeAd() {
		if (nativeAd != null) {
			nativeAd.destroy();
		}
	}

	// Shows an interstitial before about one game in four
	private void openPlayingScreen(Bundle gameRoundData) {
		if (findViewById(ResourceIds2.loadingView).getVisibility() == View.GONE)
			findViewById(ResourceIds2.loadingView).setVisibility(View.VISIBLE);
		// nextInt(4) is 0 one time in four. The other three cases start the game at once, with no
		// ad.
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
			final Intent in = new Intent(Home_Screen.this, PlayingScreen.class);
			in.putExtra("dataBundle", gameRoundData);
			startActivity(in);
			Home_Screen.this.overridePendingTransition(AnimRes.enterAnim, 0);
		}
	}

	private void fetchFcmToken() {
		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener(new OnCompleteListener<String>() {
					@Override
					public void onComplete(@NonNull Task<String> task) {
						// The token is only logged, never stored. A failure is logged by both
						// listeners.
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

	private void showRewardDialog() {
		// The cast applies to getSoundVolume before the multiply, so only the whole level counts:
		// 3.7 gives 300 coins.
		final long amount = (int) GamePreferences.getSoundVolume() * 100;
		new ResultDialog(Home_Screen.this, amount, 0L, Boolean.TRUE, 4)
				.setOnRetryClickListener(new ResultDialog.ClickCallback() {
					@Override
					public void onComplete() {
						// The coins are only added when the float animation ends, inside
						// showCoinReward.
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

	private void loadNativeAd(@Nullable AdCallback onDone) {

		// Calls onDone on the early exits too. onDone is never called when the load fails.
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
								// A callback that arrives after the screen is leaving destroys the
								// ad and still calls onDone.
								if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
									// A late callback must destroy the ad to avoid a leak.
									nativeAd.destroy();
									if (onDone != null) onDone.onAction();
									return;
								}

								// The previous ad is destroyed before its field is replaced, so
								// only one loaded ad is held.
								if (Home_Screen.this.nativeAd != null) {
									Home_Screen.this.nativeAd.destroy();
								}

								Home_Screen.this.nativeAd = nativeAd;
								FrameLayout frameLayout =
										findViewById(ResourceIds2.nativeAdFrame);
								frameLayout.setVisibility(View.VISIBLE);
								NativeAdView adView = (NativeAdView) getLayoutInflater()
										.inflate(ResourceIdsSecondary.nativeAdLayout, null);
								populateNativeAd(nativeAd, adView);
								// Clearing the frame first keeps exactly one ad view in it.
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
							// Closing the picker restarts the click-time window before moving on.
							// Both branches end in proceedAfterBonus(true, false).
							mLastClickTime = SystemClock.elapsedRealtime();
							refreshHeader();
							proceedAfterBonus(true, false);
						}
					});
		} else {
			proceedAfterBonus(true, false);
		}
	}

	private void hideThenRun(View dummy, int pos) {
		// The overlay is shown and the panel hidden before the 100 ms delay, so the card hides and
		// animates one frame later.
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

	private void playBackgroundAnimation() {
		ImageView rotateView = findViewById(ResourceIds2.animationImage);
		// The foreground image is cleared so the background frame animation is the one on screen.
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

		int advanceLevel = 0;
		// Counts achievements whose progress equals the target exactly and which are not yet
		// collected. achievementTargets must be at least as long as achievementKeys.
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

		int dailyBonus = 0;
		// The same count for tasks, against taskTargets.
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
		// At most one free-coin badge. It is shown only after the first run, with no timer
		// running, an empty player id, and a rewarded ad ready from either source.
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
		// The counter runs 0 to 5. A call at 5 shows the prompt and resets to 0; any other call
		// adds one.
		if (GamePreferences.getPromptCounter() == 5 && !GamePreferences.isPromptDisabled()) {
			showPromptDialog(this, false);
			GamePreferences.setPromptCounter(0);
			promptShown = true;
		} else {
			GamePreferences.setPromptCounter(GamePreferences.getPromptCounter() + 1);
			promptShown = false;
		}
	}


	public void refreshHeader() {
		headerView.setText(GamePreferences.getNickname());
		coinsText.setText(UiUtils.formatNumber(GamePreferences.getDurationLimit(), true));
		cashText.setText(UiUtils.formatNumber(GamePreferences.getMaxPlayers(), false));
		coinsText2.setText(String.valueOf(getResources().getString(StringIds.levelLabel) + " " + (int) GamePreferences.getSoundVolume()));
		// getSoundVolume holds the level in its integer part and the progress in its fraction, so
		// 3.45 shows "Level 3" and a bar at 45.
		pBar.setProgress((int) ((GamePreferences.getSoundVolume() - (int) GamePreferences.getSoundVolume()) * 100));
		updateBadges();
	}

	void showGameMenu() {
		final ArrayList<Object> list = new ArrayList<>();
		// Each level key moves up by one. A message prefixed "a-" is queued only when advanceLevel
		// returns true.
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
	 * Every character of text must appear in DigitGlyphs.sequence1, whose position picks the
	 * glyph. An empty string returns null.
	 */
	public Bitmap textToBitmap(String text) {

		ArrayList<Bitmap> bitmaps = new ArrayList<>();

		int[] textArray = DigitGlyphs.scoreImages;

		Bitmap icon = null;

		final String forCompare = "";
		if (!text.equals(forCompare)) {

			char[] arr = text.toCharArray();
			// A leading minus sign or any colon anywhere switches the whole string to the second
			// glyph set.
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

			int bheight = 0, bwidth = 0;
			for (int f = 0; f < bitmaps.size(); f++) {
				// Each glyph adds its width plus a gap of scaleWidth(4), the last one included.
				// Three glyphs 10 wide with a gap of 4 give a width of 42.
				bwidth = bwidth + (bitmaps.get(f).getWidth()) + UiUtils.scaleWidth(4);

				// Only the last glyph's height is kept. This is the canvas height when all glyphs
				// scale to the same size.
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

	void maybeShowReward() {
		// The first-launch flag is cleared on first use. The reward check then runs only after the
		// promo closes, and only when sound is off.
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

	String encodeImageBase64(int drawableId) {
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		BitmapFactory.decodeResource(getResources(), drawableId).compress(Bitmap.CompressFormat.JPEG, 100,
				bStream);
		byte[] image = bStream.toByteArray();
		// Flag 0 is Base64.DEFAULT, which breaks the output into lines. The JPEG is written at
		// full quality.
		return Base64.encodeToString(image, 0);
	}

	/**
	 * Keeps the aspect ratio by fitting the longer side to its target and deriving the other side.
	 * A 40x20 bitmap with newWidth 16 gives a ratio of 2.5 and a height of 8. A square bitmap
	 * takes both targets as given.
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
	 * Returns the index, in packageList, of a randomly chosen package that is not installed. It
	 * returns -1 when every package is installed or the list is empty.
	 */
	public int findMissingPackageIndex() {
		ArrayList list = new ArrayList();
		list.addAll(packageList);
		// The shuffle works on a copy, so packageList keeps its order for indexOf.
		Collections.shuffle(list);
		int result = -1;
		while (list.size() > 0) {
			try {
				PackageManager pm = getApplicationContext().getPackageManager();
				pm.getPackageInfo((String) list.get(0), PackageManager.GET_ACTIVITIES);
				list.remove(0);

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// The first lookup that fails decides the result.
				return packageList.indexOf(list.get(0));
			}
		}
		return result;
	}

	public boolean checkNotificationPermission() {
		// Notification permission is a runtime permission only from API 33, so older versions
		// report it as granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
					PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				// Returns false right after asking. The user's answer comes later through the
				// permission result for request code 1.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
				return false;
			}
		}
		return true;
	}
}
