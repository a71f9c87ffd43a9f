package com.dorlario.indianrummy;

import app.common.BoardListener;
import common.GameConstants;
import app.common.PlayerState;
import app.common.SoundManager;
import app.common.UiUtils;

import reward.PromoDialog;
import app.reward.RewardDialog;

import app.resources.ColorRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import cards.Card2;
import cards.GameStates;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import scheduling.Scheduler;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;
import utility.RoundedImageView;

public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {

	public static int bottomSeat;
	public int gameState = 0;
	public String gameMode = GameConstants.defaultGameMode;
	final int boardSeat;
	public static int dropCount;
	float cardScaleY;
	float cardWidth;
	float cardHeight;
	float cardHeight2;
	int seatRight;
	private final int baseWidth;
	private final int baseHeight;
	public int panelWidth;
	int rightSeat;
	int leftSeat;

	private static ArrayList playedCards = new ArrayList<>();
	ArrayList topCards;

	public static int fifthRoundWins;
	PromoDialog promoDialog;

	Button declareButton;
	PlayerState firstPlayerState;
	PlayerState secondPlayerState;

	int seatTopRight;
	BoardListener deckPileThree;
	BoardListener deckPileTwo;
	FrameLayout discardFrame;
	SoundManager soundPlayer;
	int soundSetting;
	boolean allowOpenDeclare;
	RewardDialog gameDialog;
	RoundedImageView avatarView1;
	RoundedImageView avatarView2;
	RoundedImageView avatarView3;
	RoundedImageView avatarView4;
	RoundedImageView avatarView5;
	Scheduler uiHandler;
	int seatLeft;
	Vibrator vibrator;
	TextView betLabel;
	private long lastClickTime;
	private int currentTurn;

	Animation blinkAnimation;
	Animation slideOutAnimation;
	Animation shakeAnimation;
	float[] cardRotations;
	private final View.OnClickListener cardClickListener;

	/**
	 * Sizes every view in the settings panel from UiUtils.scaledSize and wires its listeners. Each
	 * width is derived from the scaled height so the art keeps its aspect ratio. For example, a
	 * frame height of 347 gives a width of 347 * 559 / 347 = 559; at other scales the integer
	 * division rounds down.
	 */
	private void setupLayoutSizes() {
		int frameHeight = UiUtils.scaledSize(347);
		FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) this.findViewById(ResourceIds2.settingsFrame).getLayoutParams();
		frameParams.height = frameHeight;
		frameParams.width = frameHeight * 559 / 347;
		((FrameLayout.LayoutParams) this.findViewById(ResourceIds2.settingsTitle).getLayoutParams()).topMargin = UiUtils.scaledSize(-5);
		MyTitleTextView titleView = (MyTitleTextView) this.findViewById(ResourceIds2.settingsTitle);
		float titleSize = UiUtils.scaledSize(25);
		titleView.setTextSize(0, titleSize);
		((MyTitleTextView) this.findViewById(ResourceIds2.settingsTitle)).setTypeface(UiUtils.titleTypeface);
		((MyTitleTextView) this.findViewById(ResourceIds2.settingsTitle)).setPadding(0, 0, 0, UiUtils.scaledSize(5));
		int closeHeight = UiUtils.scaledSize(57);

		FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) this.findViewById(ResourceIds2.closeButton).getLayoutParams();
		closeParams.height = closeHeight;
		closeParams.width = closeHeight * 54 / 57;
		// The negative right margin (about -15/57 of the button height) pushes the close button
		// partly past the frame's right edge.
		closeParams.rightMargin = closeHeight * -15 / 57;
		int boardHeight = UiUtils.scaledSize(256);
		FrameLayout.LayoutParams boardParams = (FrameLayout.LayoutParams) this.findViewById(ResourceIds2.settingsBoard).getLayoutParams();
		boardParams.height = boardHeight;
		boardParams.width = boardHeight * 498 / 256;
		boardParams.topMargin = boardHeight * 7 / 256;
		((FrameLayout.LayoutParams) this.findViewById(ResourceIds2.settingsContent).getLayoutParams())
				.setMargins(UiUtils.scaledSize(10), UiUtils.scaledSize(55), UiUtils.scaledSize(10), UiUtils.scaledSize(5));
		((TextView) this.findViewById(ResourceIds2.settingsHeading)).setTypeface(UiUtils.textTypeface);
		((TextView) this.findViewById(ResourceIds2.settingsHeading)).setTextSize(0, UiUtils.scaledSize(25));
		// The four choice images and the four checks are paired by index with choiceRows and
		// choiceMarks below. All four arrays must keep the same order.
		ImageView[] choiceImages = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.choiceImage1), (ImageView) this.findViewById(ResourceIds2.choiceImage2), (ImageView) this.findViewById(ResourceIds2.choiceImage3), (ImageView) this.findViewById(ResourceIds2.choiceImage4)};

		for (int index = 0; index < 4; ++index) {
			ImageView view = choiceImages[index];
			int size = UiUtils.scaledSize(36);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.height = size;
			params.width = size * 71 / 36;
		}

		ImageView[] choiceChecks = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.choiceCheck1), (ImageView) this.findViewById(ResourceIds2.choiceCheck2), (ImageView) this.findViewById(ResourceIds2.choiceCheck3), (ImageView) this.findViewById(ResourceIds2.choiceCheck4)};

		for (int index = 0; index < 4; ++index) {
			ImageView view = choiceChecks[index];
			int size = UiUtils.scaledSize(18);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.width = size;
			params.height = size;
			params.topMargin = size * 5 / 18;
		}

		((TextView) this.findViewById(ResourceIds2.groupOneLabel)).setTypeface(UiUtils.textTypeface);
		((TextView) this.findViewById(ResourceIds2.groupOneLabel)).setTextSize(0, UiUtils.scaledSize(25));
		((TextView) this.findViewById(ResourceIds2.groupTwoLabel)).setTypeface(UiUtils.textTypeface);
		((TextView) this.findViewById(ResourceIds2.groupTwoLabel)).setTextSize(0, UiUtils.scaledSize(25));
		ImageView[] groupImages = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.groupOneImage1), (ImageView) this.findViewById(ResourceIds2.groupOneImage2), (ImageView) this.findViewById(ResourceIds2.groupOneImage3), (ImageView) this.findViewById(ResourceIds2.groupOneImage4), (ImageView) this.findViewById(ResourceIds2.groupOneImage5), (ImageView) this.findViewById(ResourceIds2.groupTwoImage1), (ImageView) this.findViewById(ResourceIds2.groupTwoImage2), (ImageView) this.findViewById(ResourceIds2.groupTwoImage3), (ImageView) this.findViewById(ResourceIds2.groupTwoImage4), (ImageView) this.findViewById(ResourceIds2.groupTwoImage5)};

		// The ten entries are group one's five followed by group two's five. The tick frames and
		// ticks below use the same order.
		for (int index = 0; index < 10; ++index) {
			ImageView view = groupImages[index];
			int size = UiUtils.scaledSize(53);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			params.height = size;
			params.width = size * 43 / 53;
		}

		FrameLayout[] tickFrames = new FrameLayout[]{(FrameLayout) this.findViewById(ResourceIds2.groupOneTickFrame1), (FrameLayout) this.findViewById(ResourceIds2.groupOneTickFrame2), (FrameLayout) this.findViewById(ResourceIds2.groupOneTickFrame3), (FrameLayout) this.findViewById(ResourceIds2.groupOneTickFrame4), (FrameLayout) this.findViewById(ResourceIds2.groupOneTickFrame5), (FrameLayout) this.findViewById(ResourceIds2.groupTwoTickFrame1), (FrameLayout) this.findViewById(ResourceIds2.groupTwoTickFrame2), (FrameLayout) this.findViewById(ResourceIds2.groupTwoTickFrame3), (FrameLayout) this.findViewById(ResourceIds2.groupTwoTickFrame4), (FrameLayout) this.findViewById(ResourceIds2.groupTwoTickFrame5)};

		for (int index = 0; index < 10; ++index) {
			FrameLayout view = tickFrames[index];
			int size = UiUtils.scaledSize(15);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			params.width = size;
			params.height = size;
			params.topMargin = size * 10 / 15;
		}

		ImageView[] ticks = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.groupOneTick1), (ImageView) this.findViewById(ResourceIds2.groupOneTick2), (ImageView) this.findViewById(ResourceIds2.groupOneTick3), (ImageView) this.findViewById(ResourceIds2.groupOneTick4), (ImageView) this.findViewById(ResourceIds2.groupOneTick5), (ImageView) this.findViewById(ResourceIds2.groupTwoTick1), (ImageView) this.findViewById(ResourceIds2.groupTwoTick2), (ImageView) this.findViewById(ResourceIds2.groupTwoTick3), (ImageView) this.findViewById(ResourceIds2.groupTwoTick4), (ImageView) this.findViewById(ResourceIds2.groupTwoTick5)};

		for (int index = 0; index < 10; ++index) {
			ImageView view = ticks[index];
			int size = UiUtils.scaledSize(10);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			params.width = size;
			params.height = size;
		}

		ImageView[] settingButtons = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.settingButton1), (ImageView) this.findViewById(ResourceIds2.settingButton2), (ImageView) this.findViewById(ResourceIds2.settingButton3), (ImageView) this.findViewById(ResourceIds2.settingButton4), (ImageView) this.findViewById(ResourceIds2.settingButton5), (ImageView) this.findViewById(ResourceIds2.settingButton6)};

		for (int index = 0; index < 6; ++index) {
			ImageView view = settingButtons[index];
			int size = UiUtils.scaledSize(70);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.height = size;
			params.width = size * 65 / 70;
		}

		TextView[] settingLabels = new TextView[]{(TextView) this.findViewById(ResourceIds2.settingLabel1), (TextView) this.findViewById(ResourceIds2.settingLabel2), (TextView) this.findViewById(ResourceIds2.settingLabel3), (TextView) this.findViewById(ResourceIds2.settingLabel4), (TextView) this.findViewById(ResourceIds2.settingLabel5), (TextView) this.findViewById(ResourceIds2.settingLabel6)};

		for (int index = 0; index < 6; ++index) {
			TextView view = settingLabels[index];
			view.setTextSize(0, UiUtils.scaledSize(18));
			view.setTypeface(UiUtils.textTypeface);
		}

		int tabHeight = UiUtils.scaledSize(48);
		((FrameLayout.LayoutParams) this.findViewById(ResourceIds2.tabGroup).getLayoutParams()).height = tabHeight;
		((RadioButtonOutline) this.findViewById(ResourceIds2.tabButton1)).setTextSize(0, UiUtils.scaledSize(20));
		((RadioButtonOutline) this.findViewById(ResourceIds2.tabButton1)).setTypeface(UiUtils.textTypeface);
		((RadioButtonOutline) this.findViewById(ResourceIds2.tabButton2)).setTextSize(0, UiUtils.scaledSize(20));
		((RadioButtonOutline) this.findViewById(ResourceIds2.tabButton2)).setTypeface(UiUtils.textTypeface);
		((RadioGroup) this.findViewById(ResourceIds2.tabGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// Switching tabs shows exactly one page and swaps the outline colours. Any other
			// checkedId plays the click sound and changes nothing.
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SoundManager.getInstance(MindiPlaying.this.getApplicationContext()).play(SoundManager.clickSound);
				if (checkedId == ResourceIds2.tabButton1) {
					((RadioButtonOutline) MindiPlaying.this.findViewById(ResourceIds2.tabButton1)).setOutlineColor(MindiPlaying.this.getResources().getColor(ColorRes.selectedOutline));
					((RadioButtonOutline) MindiPlaying.this.findViewById(ResourceIds2.tabButton2)).setOutlineColor(MindiPlaying.this.getResources().getColor(ColorRes.unselectedOutline));
					MindiPlaying.this.findViewById(ResourceIds2.tabPage1).setVisibility(View.VISIBLE);
					MindiPlaying.this.findViewById(ResourceIds2.tabPage2).setVisibility(View.GONE);
				} else if (checkedId == ResourceIds2.tabButton2) {
					((RadioButtonOutline) MindiPlaying.this.findViewById(ResourceIds2.tabButton2)).setOutlineColor(MindiPlaying.this.getResources().getColor(ColorRes.selectedOutline));
					((RadioButtonOutline) MindiPlaying.this.findViewById(ResourceIds2.tabButton1)).setOutlineColor(MindiPlaying.this.getResources().getColor(ColorRes.unselectedOutline));
					MindiPlaying.this.findViewById(ResourceIds2.tabPage1).setVisibility(View.GONE);
					MindiPlaying.this.findViewById(ResourceIds2.tabPage2).setVisibility(View.VISIBLE);
				}

			}
		});
		if (GamePreferences.isTutorialShown()) {
			((ImageView) this.findViewById(ResourceIds2.settingButton2)).setImageResource(ResourceIds.settingTwoOn);
		} else {
			((ImageView) this.findViewById(ResourceIds2.settingButton2)).setImageResource(ResourceIds.settingTwoOff);
		}

		// A stored volume matching none of the three levels leaves whatever icon the layout
		// already had.
		if (GamePreferences.getEffectsVolume() == UiUtils.levelOne) {
			((ImageView) this.findViewById(ResourceIds2.settingButton4)).setImageResource(ResourceIds.levelOneIcon);
		} else if (GamePreferences.getEffectsVolume() == UiUtils.levelTwo) {
			((ImageView) this.findViewById(ResourceIds2.settingButton4)).setImageResource(ResourceIds.levelTwoIcon);
		} else if (GamePreferences.getEffectsVolume() == UiUtils.levelThree) {
			((ImageView) this.findViewById(ResourceIds2.settingButton4)).setImageResource(ResourceIds.levelThreeIcon);
		}

		if (GamePreferences.isVibrationEnabled()) {
			((ImageView) this.findViewById(ResourceIds2.settingButton3)).setImageResource(ResourceIds.settingThreeOn);
		} else {
			((ImageView) this.findViewById(ResourceIds2.settingButton3)).setImageResource(ResourceIds.settingThreeOff);
		}

		// All six setting buttons and the close button share cardClickListener, which must tell
		// them apart by view.
		this.findViewById(ResourceIds2.settingButton1).setOnClickListener(this.cardClickListener);
		this.findViewById(ResourceIds2.settingButton2).setOnClickListener(this.cardClickListener);
		this.findViewById(ResourceIds2.settingButton3).setOnClickListener(this.cardClickListener);
		this.findViewById(ResourceIds2.settingButton4).setOnClickListener(this.cardClickListener);
		this.findViewById(ResourceIds2.settingButton5).setOnClickListener(this.cardClickListener);
		this.findViewById(ResourceIds2.settingButton6).setOnClickListener(this.cardClickListener);
		this.findViewById(ResourceIds2.closeButton).setOnClickListener(this.cardClickListener);
		// choiceMarks holds the same check views as choiceChecks above, built again as a final
		// array so the click listeners can capture it.
		final LinearLayout[] choiceRows = new LinearLayout[]{(LinearLayout) this.findViewById(ResourceIds2.choiceRow1), (LinearLayout) this.findViewById(ResourceIds2.choiceRow2), (LinearLayout) this.findViewById(ResourceIds2.choiceRow3), (LinearLayout) this.findViewById(ResourceIds2.choiceRow4)};
		final ImageView[] choiceMarks = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.choiceCheck1), (ImageView) this.findViewById(ResourceIds2.choiceCheck2), (ImageView) this.findViewById(ResourceIds2.choiceCheck3), (ImageView) this.findViewById(ResourceIds2.choiceCheck4)};
		this.setSelectedAvatar(GamePreferences.getPlayerLevel(), choiceMarks);

		for (int index = 0; index < 4; ++index) {
			// The loop index is copied into a final local so each listener keeps its own choice
			// value.
			final int choice = index;
			choiceRows[index].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Ignore taps that come within 400 ms of the previous one
					if (SystemClock.elapsedRealtime() - MindiPlaying.this.lastClickTime < 400L) {
						return;
					}
					// The timestamp is taken only after the tap passes the check, so ignored taps
					// do not extend the window.
					MindiPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
					SoundManager.getInstance(MindiPlaying.this).play(SoundManager.clickSound);
					MindiPlaying.this.setSelectedAvatar(choice, choiceMarks);
				}
			});
		}

		final FrameLayout[] groupOneOptions = new FrameLayout[]{(FrameLayout) this.findViewById(ResourceIds2.groupOneOption1), (FrameLayout) this.findViewById(ResourceIds2.groupOneOption2), (FrameLayout) this.findViewById(ResourceIds2.groupOneOption3), (FrameLayout) this.findViewById(ResourceIds2.groupOneOption4), (FrameLayout) this.findViewById(ResourceIds2.groupOneOption5)};
		final ImageView[] groupOneTicks = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.groupOneTick1), (ImageView) this.findViewById(ResourceIds2.groupOneTick2), (ImageView) this.findViewById(ResourceIds2.groupOneTick3), (ImageView) this.findViewById(ResourceIds2.groupOneTick4), (ImageView) this.findViewById(ResourceIds2.groupOneTick5)};
		// The stored value is used as an index into the five ticks, so it should fall in 0..4.
		// Option taps pass indices in that same range.
		this.showSelectedSort(GamePreferences.getBonusPoints(), groupOneTicks);

		for (int index = 0; index < 5; ++index) {
			final int option = index;
			groupOneOptions[index].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (SystemClock.elapsedRealtime() - MindiPlaying.this.lastClickTime < 400L) {
						return;
					}
					MindiPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
					SoundManager.getInstance(MindiPlaying.this).play(SoundManager.clickSound);
					MindiPlaying.this.showSelectedSort(option, groupOneTicks);
				}
			});
		}

		final FrameLayout[] groupTwoOptions = new FrameLayout[]{(FrameLayout) this.findViewById(ResourceIds2.groupTwoOption1), (FrameLayout) this.findViewById(ResourceIds2.groupTwoOption2), (FrameLayout) this.findViewById(ResourceIds2.groupTwoOption3), (FrameLayout) this.findViewById(ResourceIds2.groupTwoOption4), (FrameLayout) this.findViewById(ResourceIds2.groupTwoOption5)};
		final ImageView[] groupTwoTicks = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.groupTwoTick1), (ImageView) this.findViewById(ResourceIds2.groupTwoTick2), (ImageView) this.findViewById(ResourceIds2.groupTwoTick3), (ImageView) this.findViewById(ResourceIds2.groupTwoTick4), (ImageView) this.findViewById(ResourceIds2.groupTwoTick5)};
		// Same indexing as group one, with getNamedCount selecting among groupTwoTicks.
		this.showSelectedOption(GamePreferences.getNamedCount(), groupTwoTicks);

		for (int index = 0; index < 5; ++index) {
			final int option = index;
			groupTwoOptions[index].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (SystemClock.elapsedRealtime() - MindiPlaying.this.lastClickTime < 400L) {
						return;
					}
					MindiPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
					SoundManager.getInstance(MindiPlaying.this).play(SoundManager.clickSound);
					MindiPlaying.this.showSelectedOption(option, groupTwoTicks);
				}
			});
		}

	}

	/**
	 * Sweeps every card in the shared playedCards list into the pile of the given seat, then
	 * continues the game once the last card has left the table. The state is set before the
	 * animation, so it reflects whether the hand is finished at call time, not after the 500 ms
	 * delay.
	 */
	private void collectCardsToPile(final Integer seat) {
		if (this.isHandFinished()) {
			this.gameState = GameStates.handFinished;
		} else {
			this.gameState = GameStates.waitingTurn;
		}

		ArrayList cardViews = new ArrayList<>();
		// Number of played cards whose value is 10
		int tenCount = 0;

		// Card views are copied out first because playedCards is cleared below, before any
		// animation ends; the delayed removals work only from this copied list. With an empty
		// playedCards no animation runs and nothing is scheduled, so the follow-up step never
		// happens.
		for (int index = 0; index < playedCards.size(); ++index) {
			cardViews.add(((Card2) playedCards.get(index)).getView());
			if (((Card2) playedCards.get(index)).getValue() == 10) {
				++tenCount;
			}
		}

		// The list is static, so clearing it here also empties it for every other instance of this
		// activity.
		playedCards.clear();
		// Raising the discard frame keeps it drawn above the cards sliding toward the pile.
		this.discardFrame.bringToFront();
		this.discardFrame.invalidate();
		int[] location = new int[2];

		// The seat is an Integer compared with int fields, so it is unboxed here and a null seat
		// throws. A seat that matches none of the six fields leaves location at {0, 0}, and the
		// cards fly to the window's top-left corner.
		if (seat == bottomSeat) {
			this.findViewById(ResourceIds2.bottomSeatPile).getLocationInWindow(location);
		} else if (seat == rightSeat) {
			this.findViewById(ResourceIds2.rightSeatPile).getLocationInWindow(location);
		} else if (seat == leftSeat) {
			this.findViewById(ResourceIds2.leftSeatPile).getLocationInWindow(location);
		} else if (seat == seatRight) {
			this.findViewById(ResourceIds2.seatRightPile).getLocationInWindow(location);
		} else if (seat == seatTopRight) {
			this.findViewById(ResourceIds2.seatTopRightPile).getLocationInWindow(location);
		} else if (seat == seatLeft) {
			this.findViewById(ResourceIds2.seatLeftPile).getLocationInWindow(location);
		}
		// getLocationInWindow gives window coordinates, while View.X and View.Y are relative to
		// each card's parent. The two agree only when that parent sits at the window origin.
		float targetX = location[0];
		float targetY = location[1];
		SoundManager.getInstance(this).play(SoundManager.collectSound);

		for (int index = 0; index < cardViews.size(); ++index) {
			final View cardView = (View) cardViews.get(index);
			ObjectAnimator moveX = ObjectAnimator.ofFloat(cardView, View.X, new float[]{targetX});
			ObjectAnimator moveY = ObjectAnimator.ofFloat(cardView, View.Y, new float[]{targetY});
			ObjectAnimator fade = ObjectAnimator.ofFloat(cardView, View.ALPHA, new float[]{0.0F});
			// Rotation starts from each card's current angle and eases to 0 while the card moves
			// and fades, so all four properties finish together at 500 ms.
			ObjectAnimator rotate = ObjectAnimator.ofFloat(cardView, View.ROTATION, new float[]{cardView.getRotation(), 0.0F});
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(moveX, moveY, fade, rotate);
			animatorSet.setDuration(500L);
			animatorSet.start();
			// Only the last card's callback moves the game on, so scoring and the next turn run
			// once per sweep, not once per card.
			final boolean isLast = index == cardViews.size() - 1;
			Scheduler scheduler = this.uiHandler;
			// With no uiHandler, the cards still animate but are never removed from their parent
			// and the game does not advance.
			if (scheduler != null) {
				// Copied into a final local so the anonymous Runnable can capture the count.
				final int tens = tenCount;
				// The delay equals the animation duration, so each view is detached only after it
				// has faded to alpha 0.
				scheduler.runDelayed(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) cardView.getParent()).removeView(cardView);
						if (isLast) {
							MindiPlaying.this.updateScoreLabels();
							// Any 10 among the collected cards takes priority: animateCardToSeat
							// runs instead of ending the hand or passing the turn. This branch
							// does not itself check isHandFinished.
							if (tens > 0) {
								MindiPlaying.this.animateCardToSeat(tens, seat);
							} else if (MindiPlaying.this.isHandFinished()) {
								MindiPlaying.this.scheduleNextTurn();
							} else {
								Log.d("a_7CurrentTurn", MindiPlaying.this.currentTurn + "");
								MindiPlaying.this.notifyTurnEnd();
							}
						}

					}
				}, 500L);
			}
		}

	}

	/**
	 * Scales a 16:9 background so it covers the screen, cropping the overflow. A 2400x1080 screen
	 * first gives width (int)(1080 * 1.7778) = 1920. That is narrower than 2400, so the width
	 * becomes 2400 and the height (int)(2400 / 1.7778) = 1349, which is at least 1080.
	 */
	private void setupBackgroundImage() {
		// Fit a 16:9 background that covers the whole screen
		int height = GamePreferences.getScreenHeight();
		int width = (int) ((float) height * 1.7778F);
		if (width < GamePreferences.getScreenWidth()) {
			width = GamePreferences.getScreenWidth();
			height = (int) ((float) width / 1.7778F);
		}

		// Truncation to int can leave the result one pixel short of the screen, for example height
		// = (int)(w / 1.7778) for some widths. In that case this check fails and the layout size
		// and image are left untouched.
		if (height >= GamePreferences.getScreenHeight() && width >= GamePreferences.getScreenWidth()) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.findViewById(ResourceIds2.backgroundImage).getLayoutParams();
			params.height = height;
			params.width = width;
			((ImageView) this.findViewById(ResourceIds2.backgroundImage)).setImageResource(ResourceIds.tableBackground);
		}
	}

}
