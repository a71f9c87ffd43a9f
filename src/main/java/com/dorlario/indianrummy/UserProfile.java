/*
 * Shows the player's profile screen: the name, chips and stored bests, played, won and
 * win-percentage counts for each game mode read from GamePreferences, and a horizontal list of
 * achievement cards. onCreate first sizes every view through changeSize, which also fills the
 * stats once and wires the click and tab listeners; onResume then refills the stats and rebuilds
 * the card list every time the screen comes back. The isFromPlaying intent flag hides the edit and
 * gift store buttons and changes the card captions, which also depend on showBottomIndex. A static
 * handler lets other code ask this screen to reload the avatar, and one shared timestamp debounces
 * all three click handlers.
 */
package com.dorlario.indianrummy;

import app.common.BitmapUtils;
import app.common.DigitGlyphs;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.AnimRes;
import app.resources.ArrayIds;
import app.resources.ColorRes;
import resources.LayoutIds;
import resources.StringIds;
import resources.ViewIds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;
import utility.RoundedImageView;
import utility.TextViewOutline;

/**
 * Activity for the profile screen; it also serves as the click listener for the gift store button,
 * wired in setupRadioGroup.
 */
public class UserProfile extends MyBaseClassActivity implements OnClickListener {
	/**
	 * Assigned inside changeSize, not at declaration, so changeSize must run before any call to
	 * updateStats, which calls setSelected on it first.
	 */
	private TextView nameView;
	/**
	 * Kept as a field so refreshHandler can reload the image into it later without looking the
	 * view up again.
	 */
	RoundedImageView avatarImage;
	private RecyclerView recyclerView;
	/**
	 * Static so code outside this activity can post to it; each onCreate replaces it with a
	 * handler bound to the newest instance.
	 */
	public static Handler refreshHandler;
	/**
	 * Key passed to GamePreferences.getPlayed and getWon for the first per-mode row; it lies
	 * outside the 2 to 6 range summed into the totals, so its games are not added to them.
	 */
	private final int gameTypeOne = 100;
	/**
	 * Key for the second per-mode row; like gameTypeOne it is read separately and never enters the
	 * 2 to 6 totals loop.
	 */
	private final int gameTypeTwo = 101;
	/**
	 * Static reference to the most recently created instance, set in onCreate and never cleared
	 * here.
	 */
	public static Activity currentActivity;
	/**
	 * Read once from the intent in onCreate; it controls button visibility, the text under the
	 * achievement list, and the caption prefix on each card.
	 */
	boolean isFromPlaying=false;
	/**
	 * One timestamp shared by the edit, close and gift store handlers, so a tap on any of them
	 * blocks the others for 500 ms too.
	 */
	private long lastClickTime =0;
	/**
	 * Read from the intent's "bottomIndex" extra; when true it forces the "played" caption on
	 * cards even when isFromPlaying is set.
	 */
	private boolean showBottomIndex ;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Returns before the layout is set when the base-class check reports true, so none of the
		// setup below runs in that case.
		if (restartIfPidChanged())
        {
           return;
        }
		setContentView(LayoutIds.user_profile);
		currentActivity = this;
		// A missing extra defaults to false, so launching without it gives the editable, non-game
		// variant of the screen.
		isFromPlaying= getIntent().getBooleanExtra("isFromPlaying",false);
		// Copies the flag into the inherited gameFinished field so the base class sees the same
		// state.
		gameFinished=isFromPlaying;
		showBottomIndex= getIntent().getBooleanExtra("bottomIndex",false);
		// Must follow setContentView, since it looks up and resizes the views; it also assigns
		// nameView and fills the stats a first time.
		changeSize();
		avatarImage= (RoundedImageView) findViewById(ViewIds.roundProfileImage);
		// Sets the starting state of the edit and gift store buttons; updateListVisibility later
		// overrides the gift store button according to the number of cards.
		if (isFromPlaying) {
			findViewById(ViewIds.imgProfileEdit).setVisibility(View.GONE);
			findViewById(ViewIds.btnGiftStore).setVisibility(View.GONE);
		} else {
			findViewById(ViewIds.imgProfileEdit).setVisibility(View.VISIBLE);
			findViewById(ViewIds.btnGiftStore).setVisibility(View.VISIBLE);
		}
		createRefreshHandler();
		recyclerView = (RecyclerView) findViewById(ViewIds.recycler_view_game_stats);
		// Horizontal, not reversed, so achievement cards scroll sideways in the order
		// buildStatList produces.
		recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Same early exit as onCreate, so stats and the list are not touched when the check
		// reports true.
		if (restartIfPidChanged())
        {
           return;
        }
		GamePreferences.applySettings(this, GamePreferences.getSettings());
		// Refilled on every resume so numbers changed on another screen, such as after editing the
		// profile or playing, appear when the user comes back.
		updateStats();
		// Builds a new adapter from current preferences each resume instead of changing the old
		// one, so the card list always matches the stored counts.
		updateListVisibility();
		// Registers this activity as the current one in UiUtils after each resume, so that
		// reference follows whichever screen is in front.
		UiUtils.currentActivity=this;
	}

	/**
	 * Writes every number on the profile tab from GamePreferences; each win percentage is won
	 * divided by played times 100, truncated to an int, and 0 when nothing was played, so there is
	 * never a division by zero.
	 */
	private void updateStats() {
		// Selecting the name view is typically what lets a marquee-styled TextView scroll text
		// that is too long to fit.
		nameView.setSelected(true);
		((TextView) findViewById(ViewIds.txtUserName)).setText(GamePreferences.getUserName());
		((TextView) findViewById(ViewIds.txtUserLevel)).setText(String.valueOf(getResources().getString(StringIds.level_value) + ((int) GamePreferences.getSoundVolume())));
		((TextView) findViewById(ViewIds.txtUserChips)).setText(UiUtils.formatChips(GamePreferences.getChips()));
		((TextView) findViewById(ViewIds.txtMaxUserChips)).setText(UiUtils.formatChips(GamePreferences.getMaxChips()));
		((TextView) findViewById(ViewIds.txtWinInRow)).setText(UiUtils.formatNumber(GamePreferences.getWinsInRow(), false));
		// Raises the stored best to the current chip count when chips exceed it, so the best value
		// shown is never below the chips on screen at refresh.
		if (GamePreferences.getChips() > GamePreferences.getBestChips()) {
			GamePreferences.setBestChips(GamePreferences.getChips());
		}
		((TextView) findViewById(ViewIds.txtBestInRow)).setText(UiUtils.formatNumber(GamePreferences.getBestChips(), false));
		// Totals add up seat types 2 through 6 inclusive, five keys in all; for example played
		// counts 3, 0, 5, 0, 2 give totalPlayed 10.
		int totalPlayed = 0, totalWon = 0;
		for (int seatType = 2; seatType < 7; seatType++) {
			totalPlayed += GamePreferences.getPlayed(seatType);
			totalWon += GamePreferences.getWon(seatType);
		}

		((TextView) findViewById(ViewIds.txtTotalPlayed)).setText(String.valueOf(totalPlayed));
		((TextView) findViewById(ViewIds.txtTotalWon)).setText(String.valueOf(totalWon));
		// Worked case: 7 won out of 9 played gives 77.77, cast to 77 and shown as "77%"; 0 played
		// keeps 0 and shows "0%".
		float totalWinPercent = 0;
		if (totalPlayed != 0) {
			totalWinPercent = (float) totalWon / totalPlayed * 100.0f;
		}
		((TextView) findViewById(ViewIds.txtTotalWinPar)).setText(String.format("%s%%", String.valueOf((int) totalWinPercent)));

		((TextView) findViewById(ViewIds.txt2PlayedVal)).setText(String.valueOf(GamePreferences.getPlayed(gameTypeOne)));
		((TextView) findViewById(ViewIds.txt2WonVal)).setText(String.valueOf(GamePreferences.getWon(gameTypeOne)));

		// Same formula for the gameTypeOne row; getPlayed is called again rather than cached, so
		// each call reads the current stored value.
		float oneVsOneWinPercent = 0;
		if (GamePreferences.getPlayed(gameTypeOne) != 0) {
			oneVsOneWinPercent = (float) GamePreferences.getWon(gameTypeOne) / GamePreferences.getPlayed(gameTypeOne) * 100.0f;
		}
		((TextView) findViewById(ViewIds.txt2ParVal)).setText(String.format("%s%%", String.valueOf((int) oneVsOneWinPercent)));
		((TextView) findViewById(ViewIds.txt6PlayedVal)).setText(String.valueOf(GamePreferences.getPlayed(gameTypeTwo)));
		((TextView) findViewById(ViewIds.txt6WonVal)).setText(String.valueOf(GamePreferences.getWon(gameTypeTwo)));
		float sixPlayerWinPercent = 0;
		if (GamePreferences.getPlayed(gameTypeTwo) != 0) {
			sixPlayerWinPercent = (float) GamePreferences.getWon(gameTypeTwo) / GamePreferences.getPlayed(gameTypeTwo) * 100.0f;
		}
		((TextView) findViewById(ViewIds.txt6ParVal)).setText(String.format("%s%%", String.valueOf((int) sixPlayerWinPercent)));

		((TextView) findViewById(ViewIds.txtFastPlayedVal)).setText(String.valueOf(GamePreferences.getFastPlayed()));
		((TextView) findViewById(ViewIds.txtFastWonVal)).setText(String.valueOf(GamePreferences.getFastWon()));
		float fastWinPercent = 0;
		if (GamePreferences.getFastPlayed() != 0) {
			fastWinPercent = (float) GamePreferences.getFastWon() / GamePreferences.getFastPlayed() * 100.0f;
		}
		((TextView) findViewById(ViewIds.txtFastParVal)).setText(String.format("%s%%", String.valueOf((int) fastWinPercent)));

		((TextView) findViewById(ViewIds.txtNormalPlayedVal)).setText(String.valueOf(GamePreferences.getNormalPlayed()));
		((TextView) findViewById(ViewIds.txtNormalWonVal)).setText(String.valueOf(GamePreferences.getNormalWon()));
		float normalWinPercent = 0;
		if (GamePreferences.getNormalPlayed() != 0) {
			normalWinPercent = (float) GamePreferences.getNormalWon() / GamePreferences.getNormalPlayed() * 100.0f;
		}
		((TextView) findViewById(ViewIds.txtNormalParVal)).setText(String.format("%s%%", String.valueOf((int) normalWinPercent)));

		((TextView) findViewById(ViewIds.txtClassicalPlayedVal)).setText(String.valueOf(GamePreferences.getClassicalPlayed()));
		((TextView) findViewById(ViewIds.txtClassicalWonVal)).setText(String.valueOf(GamePreferences.getClassicalWon()));
		float classicalWinPercent = 0;
		if (GamePreferences.getClassicalPlayed() != 0) {
			classicalWinPercent = (float) GamePreferences.getClassicalWon() / GamePreferences.getClassicalPlayed() * 100.0f;
		}
		((TextView) findViewById(ViewIds.txtClassicalParVal)).setText(String.format("%s%%", String.valueOf((int) classicalWinPercent)));

		((TextView) findViewById(ViewIds.txtGoldPlayedVal)).setText(String.valueOf(GamePreferences.getGoldPlayed()));
		((TextView) findViewById(ViewIds.txtGoldWonVal)).setText(String.valueOf(GamePreferences.getGoldWon()));
		float goldWinPercent = 0;
		if (GamePreferences.getGoldPlayed() != 0) {
			goldWinPercent = (float) GamePreferences.getGoldWon() / GamePreferences.getGoldPlayed() * 100.0f;
		}
		((TextView) findViewById(ViewIds.txtGoldParVal)).setText(String.format("%s%%", String.valueOf((int) goldWinPercent)));

		((TextView) findViewById(ViewIds.txtAces99PlayedVal)).setText(String.valueOf(GamePreferences.getAces99Played()));
		((TextView) findViewById(ViewIds.txtAces99WonVal)).setText(String.valueOf(GamePreferences.getAces99Won()));
		float aces99WinPercent = 0;
		if (GamePreferences.getAces99Played() != 0) {
			aces99WinPercent = (float) GamePreferences.getAces99Won() / GamePreferences.getAces99Played() * 100.0f;
		}
		((TextView) findViewById(ViewIds.txtAces99ParVal)).setText(String.format("%s%%", String.valueOf((int) aces99WinPercent)));
	}

	/**
	 * Builds one card for each achievement key whose stored count is above zero, keeping the order
	 * of DigitGlyphs.keys; keys with a count of zero or less are skipped, so the list can be
	 * empty.
	 */
	private ArrayList buildStatList() {
		ArrayList items = new ArrayList<>();
		// Indexed in parallel with DigitGlyphs.keys, so this resource array needs at least as many
		// entries as there are keys, or the loop throws an out-of-bounds exception.
		String[] titles = getResources().getStringArray(ArrayIds.game_stat_titles);
		for (int i = 0; i < DigitGlyphs.keys.length; i++) {
			if (GamePreferences.getAchievementCount(DigitGlyphs.keys[i]) > 0) {
				// The resource title goes in as the card's name and the DigitGlyphs title as its
				// title; bindItem shows the second in the title view and appends the first after
				// the count.
				items.add(new GameStat(titles[i], DigitGlyphs.titles[i], DigitGlyphs.images[i], GamePreferences.getAchievementCount(DigitGlyphs.keys[i])));
			}
		}
		return items;
	}

	/**
	 * Replaces the adapter with a fresh list, then picks the text under the list by card count: 0
	 * hides the list and shows the new-player string, 1 or 2 show the no-one-can-beat-you string
	 * (hidden when isFromPlaying), and 3 or more hide both the text and the gift store button.
	 */
	private void updateListVisibility() {
		ArrayList items = buildStatList();
		recyclerView.setAdapter(new GameStatsAdapter(items));
		findViewById(ViewIds.recycler_view_game_stats).setVisibility(View.VISIBLE);
		// The threshold is inclusive, so exactly two cards still take the short-list branch and
		// can show the gift store button.
		if (recyclerView.getAdapter().getItemCount() <= 2) {
			((TextView) findViewById(ViewIds.txtAchieveTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(22));
			((TextView) findViewById(ViewIds.txtAchieveTitle)).setTypeface(UiUtils.regularTypeface);
			findViewById(ViewIds.txtAchieveTitle).setVisibility(View.VISIBLE);
			// Recomputes the gift store visibility here as well, because the 3-or-more branch
			// below hides it and a later resume with fewer cards must show it again.
			if (isFromPlaying) {
				findViewById(ViewIds.btnGiftStore).setVisibility(View.GONE);
			} else {
				findViewById(ViewIds.btnGiftStore).setVisibility(View.VISIBLE);
			}
			findViewById(ViewIds.txtAchieveTitle).setVisibility(View.VISIBLE);
			// With no cards the list itself is hidden so only the new-player text remains.
			if (recyclerView.getAdapter().getItemCount() == 0) {
				findViewById(ViewIds.recycler_view_game_stats).setVisibility(View.GONE);
				((TextView) findViewById(ViewIds.txtAchieveTitle)).setText(getResources().getString(StringIds.new_player));
			} else if (!isFromPlaying) {
				((TextView) findViewById(ViewIds.txtAchieveTitle)).setText(getResources().getString(StringIds.no_one_can_beat_you));
			} else {
				// In the game variant with 1 or 2 cards the text is hidden again, even though it
				// was made visible just above.
				findViewById(ViewIds.txtAchieveTitle).setVisibility(View.GONE);
			}
		} else {
			// Many cards: both the gift store button and the text are hidden, whatever
			// isFromPlaying is.
			findViewById(ViewIds.btnGiftStore).setVisibility(View.GONE);
			findViewById(ViewIds.txtAchieveTitle).setVisibility(View.GONE);
		}
	}

	/**
	 * The Handler made with the no-argument constructor is bound to the Looper of the creating
	 * thread, which here is the main thread in onCreate, so handleMessage can touch views.
	 */
	private void createRefreshHandler() {
		refreshHandler = new Handler() {

			@Override
			public void handleMessage(Message message) {
				// reload the avatar image when asked
				if (message.what == 30) {
					// Only messages whose what equals 30 trigger the reload; all other messages
					// are ignored.
					BitmapUtils.loadPreferenceImage(UserProfile.this, avatarImage);
				}
			}
		};
	}

	/**
	 * Sets every size, margin, font size and typeface on this screen from UiUtils.scale, then
	 * wires the listeners and fills the stats once. Each block scales a base number and derives
	 * the other sides by integer ratios, so proportions follow the base while the truncation stays
	 * in pixels.
	 */
	private void changeSize() {
		int itemSize ;
		((MyTitleTextView) findViewById(ViewIds.txtUserSceenTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(40));
		((MyTitleTextView) findViewById(ViewIds.txtUserSceenTitle)).setTypeface(UiUtils.titleTypeface);
		((MyTitleTextView) findViewById(ViewIds.txtUserSceenTitle)).setPadding(0, 0, 0, UiUtils.scale(5));
		itemSize = UiUtils.scale(61);
		FrameLayout.LayoutParams frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.show_money_req_layout).getLayoutParams();
		frameParams1.height = itemSize;
		// Width and margin are fractions of the scaled height; if scale(61) returned 122, width
		// would be 122*58/61 = 116 and rightMargin 122*5/61 = 10.
		frameParams1.width = itemSize * 58 / 61;
		frameParams1.rightMargin = itemSize * 5 / 61;
		itemSize =	UiUtils.scale(85);
		frameParams1= (FrameLayout.LayoutParams) findViewById(ViewIds.roundProfileImage).getLayoutParams();
		frameParams1.width=itemSize;
		frameParams1.height=itemSize;
		itemSize =	UiUtils.scale(116);
		frameParams1= (FrameLayout.LayoutParams) findViewById(ViewIds.panel_test).getLayoutParams();
		frameParams1.width=itemSize;
		frameParams1.height=itemSize;
		itemSize = UiUtils.scale(52);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.imgProfileEdit).getLayoutParams();
		frameParams1.width = itemSize;
		frameParams1.height=itemSize;
		// Both margins are 40/52 of the button size, placing the edit icon on the lower right of
		// the avatar frame; for an itemSize of 52 each margin is 40.
		frameParams1.leftMargin = frameParams1.topMargin=itemSize*40/52;
		LinearLayout.LayoutParams lineParam2 = (LinearLayout.LayoutParams) findViewById(ViewIds.ll_main).getLayoutParams();
		lineParam2.setMargins(UiUtils.scale(10), UiUtils.scale(10), UiUtils.scale(10), UiUtils.scale(10));
		itemSize = UiUtils.scale(38);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.ll_user_name).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*144/38;
		itemSize = UiUtils.scale(36);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.imgUserName).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*30/36;
		frameParams1.rightMargin= itemSize*65/36;
		itemSize = UiUtils.scale(30);
		// The only assignment of nameView; updateStats depends on it being set before it runs.
		nameView = (TextView) findViewById(ViewIds.txtUserName);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.txtUserName).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*110/30;
		frameParams1.leftMargin= itemSize*7/30;

		((TextView) findViewById(ViewIds.txtUserName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
		((TextView) findViewById(ViewIds.txtUserName)).setTypeface(UiUtils.regularTypeface);
		itemSize= UiUtils.scale(38);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.ll_user_chips).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*144/38;
		itemSize = UiUtils.scale(40);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.imgUserChips).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*40/40;
		frameParams1.rightMargin= itemSize*65/40;
		itemSize = UiUtils.scale(30);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.txtUserChips).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*110/30;
		frameParams1.leftMargin= itemSize*7/30;
		((TextView) findViewById(ViewIds.txtUserChips)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
		((TextView) findViewById(ViewIds.txtUserChips)).setTypeface(UiUtils.regularTypeface);
		itemSize= UiUtils.scale(38);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.ll_max_chips_win).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*190/38;
		itemSize = UiUtils.scale(40);

		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.imgMaxChipsWin).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*40/40;
		frameParams1.rightMargin= itemSize*90/40;

		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.txtMaxWinSideTitle).getLayoutParams();
		frameParams1.width= UiUtils.scale(115);
		frameParams1.rightMargin= UiUtils.scale(12);
		((TextView) findViewById(ViewIds.txtMaxWinSideTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
		((TextView) findViewById(ViewIds.txtMaxWinSideTitle)).setTypeface(UiUtils.regularTypeface);
		((TextView) findViewById(ViewIds.txtMaxWinSideTitle)).setSelected(true);

		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.txtWinInRow).getLayoutParams();
		frameParams1.width= UiUtils.scale(45);
		frameParams1.leftMargin= UiUtils.scale(70);
		((TextView) findViewById(ViewIds.txtWinInRow)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
		((TextView) findViewById(ViewIds.txtWinInRow)).setTypeface(UiUtils.regularTypeface);
		((TextView) findViewById(ViewIds.txtWinInRow)).setSelected(true);
		itemSize= UiUtils.scale(38);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.ll_level_show_layout).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*144/38;

		itemSize= UiUtils.scale(38);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.img_bg_notifications).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*40/38;
		frameParams1.rightMargin= itemSize*65/38;

		itemSize= UiUtils.scale(30);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.txtUserLevel).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*110/30;
		frameParams1.leftMargin= itemSize*7/30;
		((TextView) findViewById(ViewIds.txtUserLevel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
		((TextView) findViewById(ViewIds.txtUserLevel)).setTypeface(UiUtils.regularTypeface);
		((TextView) findViewById(ViewIds.txtUserLevel)).setSelected(true);

		itemSize= UiUtils.scale(38);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.ll_bestChipswinLevel).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*144/38;
		itemSize = UiUtils.scale(47);

		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.pointer_user_level_stat).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*42/47;
		frameParams1.rightMargin= itemSize*60/47;
		frameParams1.topMargin= itemSize*2/47;

		itemSize = UiUtils.scale(30);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.txtMaxUserChips).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width= itemSize*110/30;
		frameParams1.leftMargin= itemSize*7/30;
		((TextView) findViewById(ViewIds.txtMaxUserChips)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
		((TextView) findViewById(ViewIds.txtMaxUserChips)).setTypeface(UiUtils.regularTypeface);
		((TextView) findViewById(ViewIds.txtMaxUserChips)).setSelected(true);

		itemSize = UiUtils.scale(38);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.img_bg_left_arrow_one).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width = itemSize * 190 / 38;
		itemSize = UiUtils.scale(40);
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.img_left_arrow_one).getLayoutParams();
		frameParams1.height = itemSize;
		frameParams1.width = itemSize * 40 / 40;
		frameParams1.rightMargin = itemSize * 90 / 40;
		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.txtMaxWinSideTitleInRow).getLayoutParams();
		frameParams1.width = UiUtils.scale(115);
		frameParams1.rightMargin = UiUtils.scale(12);
		((TextView) findViewById(ViewIds.txtMaxWinSideTitleInRow)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
		((TextView) findViewById(ViewIds.txtMaxWinSideTitleInRow)).setTypeface(UiUtils.regularTypeface);
		((TextView) findViewById(ViewIds.txtMaxWinSideTitleInRow)).setSelected(true);

		frameParams1 = (FrameLayout.LayoutParams) findViewById(ViewIds.txtBestInRow).getLayoutParams();
		frameParams1.width = UiUtils.scale(45);
		frameParams1.leftMargin = UiUtils.scale(70);
		((TextView) findViewById(ViewIds.txtBestInRow)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
		((TextView) findViewById(ViewIds.txtBestInRow)).setTypeface(UiUtils.regularTypeface);
		((TextView) findViewById(ViewIds.txtBestInRow)).setSelected(true);

		itemSize = UiUtils.scale(43);
		LinearLayout.LayoutParams lineParam1 = (LinearLayout.LayoutParams) findViewById(ViewIds.linLayViews).getLayoutParams();
		lineParam1.height = itemSize;
		lineParam1.width = itemSize * 456 / 43;

		// A margin of 2 scaled units on each side of the tab radio group.
		int paddingTB= UiUtils.scale(2);
		lineParam2= (LinearLayout.LayoutParams) findViewById(ViewIds.rlayChampionship).getLayoutParams();
		lineParam2.setMargins(paddingTB,paddingTB,paddingTB,paddingTB);

		((RadioButtonOutline) findViewById(ViewIds.rb_imgCha)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(22));
		((RadioButtonOutline) findViewById(ViewIds.rb_imgCha)).setTypeface(UiUtils.regularTypeface);

		((RadioButtonOutline) findViewById(ViewIds.rb_profile)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(22));
		((RadioButtonOutline) findViewById(ViewIds.rb_profile)).setTypeface(UiUtils.regularTypeface);

		itemSize = UiUtils.scale(150);
		lineParam2 = (LinearLayout.LayoutParams) findViewById(ViewIds.profileLayout).getLayoutParams();
		lineParam2.height = itemSize;
		lineParam2.leftMargin=lineParam2.rightMargin= itemSize*15/150;


		// Applies the same size and typeface to each group of labels in turn, one loop for each
		// group.
		for(MyTitleTextView mtt: new MyTitleTextView[]{(MyTitleTextView) findViewById(ViewIds.textView15),(MyTitleTextView) findViewById(ViewIds.textView12),(MyTitleTextView) findViewById(ViewIds.textView22)}){
			mtt.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(14));
			mtt.setTypeface(UiUtils.titleTypeface);
		}

		for(TextView tv: new TextView[] {(TextView) findViewById(ViewIds.textView2),(TextView) findViewById(ViewIds.textView3),(TextView) findViewById(ViewIds.textView9),(TextView) findViewById(ViewIds.textView10),(TextView) findViewById(ViewIds.textView1),(TextView) findViewById(ViewIds.textView4),(TextView) findViewById(ViewIds.textView8),(TextView) findViewById(ViewIds.textView13)}){
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(13));
			tv.setTypeface(UiUtils.regularTypeface);
		}

		 // One loop each for the played, won and percentage columns, so all values in a column
		 // share a size and typeface.
		 for(TextView tv: new TextView[] {(TextView) findViewById(ViewIds.txt2PlayedVal),(TextView) findViewById(ViewIds.txtGoldPlayedVal),(TextView) findViewById(ViewIds.txt6PlayedVal),(TextView) findViewById(ViewIds.txtNormalPlayedVal),(TextView) findViewById(ViewIds.txtFastPlayedVal),(TextView) findViewById(ViewIds.txtClassicalPlayedVal),(TextView) findViewById(ViewIds.txtAces99PlayedVal),(TextView) findViewById(ViewIds.txtTotalPlayed)}){
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
			tv.setTypeface(UiUtils.regularTypeface);
		}

		for(TextView tv: new TextView[] {(TextView) findViewById(ViewIds.txt2WonVal),(TextView) findViewById(ViewIds.txt6WonVal),(TextView) findViewById(ViewIds.txtNormalWonVal),(TextView) findViewById(ViewIds.txtFastWonVal),(TextView) findViewById(ViewIds.txtClassicalWonVal),(TextView) findViewById(ViewIds.txtGoldWonVal),(TextView) findViewById(ViewIds.txtAces99WonVal),(TextView) findViewById(ViewIds.txtTotalWon)}){
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
			tv.setTypeface(UiUtils.regularTypeface);
		}

		for(TextView tv: new TextView[] {(TextView) findViewById(ViewIds.txt2ParVal),(TextView) findViewById(ViewIds.txt6ParVal),(TextView) findViewById(ViewIds.txtNormalParVal),(TextView) findViewById(ViewIds.txtFastParVal),(TextView) findViewById(ViewIds.txtClassicalParVal),(TextView) findViewById(ViewIds.txtGoldParVal),(TextView) findViewById(ViewIds.txtAces99ParVal),(TextView) findViewById(ViewIds.txtTotalWinPar)}){
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
			tv.setTypeface(UiUtils.regularTypeface);
		}
		itemSize= UiUtils.scale(5);
		lineParam2 = (LinearLayout.LayoutParams) findViewById(ViewIds.linLayout1).getLayoutParams();
		lineParam2.rightMargin= itemSize;
		lineParam2.leftMargin= itemSize;

		((TextView) findViewById(ViewIds.txtAchieveTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(22));
		((TextView) findViewById(ViewIds.txtAchieveTitle)).setTypeface(UiUtils.regularTypeface);

		itemSize = UiUtils.scale(45);
		lineParam2 = (LinearLayout.LayoutParams) findViewById(ViewIds.btnGiftStore).getLayoutParams();
		lineParam2.height = itemSize;
		lineParam2.width = itemSize * 116 / 45;
		lineParam2.topMargin = itemSize * 20 / 45;

		((TextViewOutline) findViewById(ViewIds.btnGiftStore)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
		((TextViewOutline) findViewById(ViewIds.btnGiftStore)).setTypeface(UiUtils.regularTypeface);

		// Opens the profile editor with its own enter animation; taps within 500 ms of the last
		// accepted tap on any of the debounced buttons are dropped.
		findViewById(ViewIds.imgProfileEdit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: an accepted tap at 10,000 ms sets lastClickTime; a tap at 10,300 ms
				// gives 300 < 500 and returns, while one at 10,600 ms goes through.
				if (SystemClock.elapsedRealtime()- lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(UserProfile.this).play(SoundManager.BUTTON_CLICK);
				Intent intent = new Intent(UserProfile.this, EditProfile.class);
				startActivity(intent);
				overridePendingTransition(AnimRes.edit_profile_enter, 0);
			}
		});
		findViewById(ViewIds.show_money_req_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(UserProfile.this).play(SoundManager.BUTTON_CLICK);
                // Only in the non-game variant does closing set the home screen's flag before the
                // screen finishes.
                if (!isFromPlaying) {
                    Home_Screen.isBackFromProfile = true;
                }
                    closeScreen();
			}
		});
		// Loads the stored avatar once at creation; later reloads come through refreshHandler.
		BitmapUtils.loadPreferenceImage(this, (RoundedImageView) findViewById(ViewIds.roundProfileImage));
		// First fill of the stats, done after nameView is assigned above; onResume fills them
		// again.
		updateStats();
		// Must run after the views are sized, since it attaches the gift store click and the tab
		// switch listener.
		setupRadioGroup();
	}

	/**
	 * Calling overridePendingTransition right after finish applies the exit animation in place of
	 * the default one.
	 */
	public void closeScreen() {
		finish();
		overridePendingTransition(0, AnimRes.screen_exit);
	}

	/**
	 * Wires the gift store button to this activity's onClick and switches between the two tab
	 * panels; each change of tab plays the click sound.
	 */
	void setupRadioGroup() {
		findViewById(ViewIds.btnGiftStore).setOnClickListener(this);
		((RadioGroup) findViewById(ViewIds.rlayChampionship))
		.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				SoundManager.getInstance(getApplicationContext()).play(SoundManager.BUTTON_CLICK);
				// rb_imgCha shows rel_profile and hides linLayout1, and rb_profile does the
				// opposite, with the outline colours of the two buttons swapped to mark the
				// selected tab.
				if (id == ViewIds.rb_imgCha) {
					((RadioButtonOutline) findViewById(ViewIds.rb_imgCha)).setOutlineColor(getResources().getColor(ColorRes.color_champion_right_selected));
					((RadioButtonOutline) findViewById(ViewIds.rb_profile)).setOutlineColor(getResources().getColor(ColorRes.color_champion_left_noSelected));
					findViewById(ViewIds.rel_profile).setVisibility(View.VISIBLE);
					findViewById(ViewIds.linLayout1).setVisibility(View.GONE);
				} else if (id == ViewIds.rb_profile) {
					((RadioButtonOutline) findViewById(ViewIds.rb_profile)).setOutlineColor(getResources().getColor(ColorRes.color_champion_right_selected));
					((RadioButtonOutline) findViewById(ViewIds.rb_imgCha)).setOutlineColor(getResources().getColor(ColorRes.color_champion_left_noSelected));
					findViewById(ViewIds.rel_profile).setVisibility(View.GONE);
					findViewById(ViewIds.linLayout1).setVisibility(View.VISIBLE);
					// Builds the card list only if no adapter has been set yet; otherwise the list
					// already filled by onResume is kept.
					if (recyclerView.getAdapter() == null) {
						updateListVisibility();
					}
				}
			}
		});
	}

	/**
	 * Handles the gift store button, the only view given this listener here; it shares the 500 ms
	 * debounce with the other buttons.
	 */
	@Override
	public void onClick(View v) {
		if (SystemClock.elapsedRealtime() - lastClickTime < 500){
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		// Compares view identity with the looked-up button, so any other view passed in only
		// updates the timestamp.
		if (v == findViewById(ViewIds.btnGiftStore)) {
			SoundManager.getInstance(getApplicationContext()).play(SoundManager.BUTTON_CLICK);
			// The "IsProfile" extra tells the gift store it was opened from this screen.
			startActivity(new Intent(UserProfile.this, GiftStore.class).putExtra("IsProfile", true));
			overridePendingTransition(AnimRes.gift_store_enter, AnimRes.screen_exit);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Adapter over the GameStat list built in buildStatList; the list is held by reference and
	 * never changed here, so every refresh sets a new adapter.
	 */
	class GameStatsAdapter extends RecyclerView.Adapter<GameStatsAdapter.ItemViewHolder> {
		ArrayList items;
		/**
		 * Scratch values reused on every bind; they hold no state between calls.
		 */
		int itemSize;
		FrameLayout.LayoutParams frameParams;
		LinearLayout.LayoutParams bottomParams;

		public GameStatsAdapter(ArrayList gameStats) {
			items = gameStats;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public void onBindViewHolder(GameStatsAdapter.ItemViewHolder itemHolder, int position) {
			bindItem(itemHolder, position);
		}

		/**
		 * Sets all card sizes on each bind, not just on creation, so recycled holders always get
		 * the scaled sizes before their text and image are filled from the item at position.
		 */
		public void bindItem(GameStatsAdapter.ItemViewHolder viewholder, int position) {
			itemSize = UiUtils.scale(145);
			frameParams = (FrameLayout.LayoutParams) viewholder.container.getLayoutParams();
			frameParams.height = itemSize;
			frameParams.width = itemSize * 125 / 145;

			itemSize = UiUtils.scale(114);
			frameParams = (FrameLayout.LayoutParams) viewholder.frameView.getLayoutParams();
			frameParams.height = itemSize;
			frameParams.width = itemSize * 114 / 114;
			frameParams.topMargin = itemSize * 10 / 114;

			itemSize = UiUtils.scale(53);
			frameParams = (FrameLayout.LayoutParams) viewholder.pictureView.getLayoutParams();
			frameParams.height = itemSize;
			frameParams.width = itemSize * 57 / 53;
			frameParams.topMargin = itemSize * 22 / 53;

			itemSize = UiUtils.scale(34);
			frameParams = (FrameLayout.LayoutParams) viewholder.badgeLayout.getLayoutParams();
			frameParams.height = itemSize;
			frameParams.topMargin = itemSize * 29 / 34;

			itemSize = UiUtils.scale(30);
			bottomParams = (LinearLayout.LayoutParams) viewholder.smallIcon.getLayoutParams();
			bottomParams.width = itemSize;
			bottomParams.height = itemSize;
			// The margin is a quarter of the icon size with integer division: if scale(30)
			// returned 30, rightMargin would be 90/12 = 7.
			bottomParams.rightMargin = itemSize * 3 / 12;

			viewholder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
			viewholder.titleView.setTypeface(UiUtils.regularTypeface);

			viewholder.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(13));
			viewholder.descriptionView.setTypeface(UiUtils.regularTypeface);

			// The holder's titleView is the view found by id description, and it shows the
			// DigitGlyphs title stored in the card.
			viewholder.titleView.setText(((GameStat) items.get(position)).getTitle());
			viewholder.pictureView.setImageResource(((GameStat) items.get(position)).getImageRes());
			// Cards read "won" only in the game variant without the bottomIndex flag; otherwise
			// "played". The count and the name are joined with no space, so a count of 3 gives the
			// prefix, a space, then "3" followed directly by the name.
			if (isFromPlaying && !showBottomIndex) {
				viewholder.descriptionView.setText(getResources().getString(StringIds.won) + " " + ((GameStat) items.get(position)).getCount() + ((GameStat) items.get(position)).getName());
			} else {
				viewholder.descriptionView.setText(getResources().getString(StringIds.played) + " " + ((GameStat) items.get(position)).getCount() + ((GameStat) items.get(position)).getName());
			}
		}

		@Override
		public GameStatsAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflates without attaching to the parent, so the RecyclerView adds the view itself
			// while the parent's layout params still apply.
			return new ItemViewHolder(getLayoutInflater().inflate(LayoutIds.user_profile_item, parent, false));
		}

		public class ItemViewHolder extends RecyclerView.ViewHolder {
			FrameLayout container;
			LinearLayout badgeLayout;
			ImageView smallIcon;
			ImageView pictureView;
			ImageView frameView;
			TextView descriptionView;
			TextView titleView;

			/**
			 * Looks up each child once per holder; the field names differ from the ids, as
			 * descriptionView comes from id won and titleView from id description.
			 */
			public ItemViewHolder(View view) {
				super(view);
				container = (FrameLayout) view.findViewById(ViewIds.frame);
				badgeLayout = (LinearLayout) view.findViewById(ViewIds.picture_layout);
				smallIcon = (ImageView) view.findViewById(ViewIds.level);
				pictureView = (ImageView) view.findViewById(ViewIds.picture);
				frameView = (ImageView) view.findViewById(ViewIds.imgCircle);
				descriptionView = (TextView) view.findViewById(ViewIds.won);
				titleView = (TextView) view.findViewById(ViewIds.description);
			}
		}
	}

	/**
	 * Immutable-by-use record of one achievement card: name is the resource-array title, title the
	 * DigitGlyphs title, imageRes the drawable shown, and count the stored achievement count,
	 * always above zero when built by buildStatList.
	 */
	private class GameStat {
		private final String name;

		private final String title;

		private final int imageRes;

		private int count;

		public GameStat(String name, String title, int imageRes, int count) {

			this.name = name;
			this.title = title;
			this.imageRes = imageRes;
			this.count = count;
		}

		public int getCount() {
			return this.count;
		}

		public String getTitle() {
			return this.title;
		}

		public int getImageRes() {
			return this.imageRes;
		}

		public String getName() {
			return this.name;
		}
	}

}
