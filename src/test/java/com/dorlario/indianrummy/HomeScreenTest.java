/*
 * Robolectric tests that start the app at Splash, follow it to Home_Screen in a landscape
 * phone-sized window, and use the menu as a player would. laterRun pauses frame callbacks and
 * stores a later-run state with plenty of coins; tests overwrite preferences before startApp when
 * they need a different start. Helpers click a view, advance the main-looper clock, and read the
 * next started Intent with its extras or dataBundle, or the latest dialog. Daily rewards are
 * checked across days with dayPasses, and payouts by comparing GamePreferences values before and
 * after.
 */
package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import app.ads.AdShowCallback;
import app.ads.ShowAdHelper;
import app.common.AdCallback;
import app.common.DigitGlyphs;
import app.common.UiUtils;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import resources.ResourceIds2;
import rummy.meld.GameMode;
import utility.GameNotification;
import utility.GamePreferences;

/** The main menu's jobs, from the app's start: the header, the menu buttons, the game set-ups, Back and the reminders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w780dp-h360dp-land-mdpi")
public class HomeScreenTest {

    /**
     * Set in laterRun for every test; click and the other checks read started activities from its
     * shadow.
     */
    private Application application;
    /**
     * Kept by startApp so a test can drive the menu's lifecycle, as returnFromAGameShowsItsResult
     * does with pause, stop and restart.
     */
    private ActivityController<Home_Screen> menu;

    @Before
    public void laterRun() {
        application = RuntimeEnvironment.getApplication();
        // The cross-promotion's wiggle restarts itself for ever: frames come only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        // A later run (the first-run popups are their own test) with enough coins for every table.
        GamePreferences.setDataVersion(40);
        // Tests that need fewer coins set their own amount after this and before startApp.
        GamePreferences.setDurationLimit(5_000_000L);
    }

    /** Starts the app from its launcher, as a phone does, and returns the menu Splash hands over to. */
    private Home_Screen startApp() {
        menu = launch();
        return menu.get();
    }

    /**
     * Starts the app from its launcher and returns the menu Splash hands over to. The menu's
     * animations run for ever, so frames come only as the clock is advanced.
     */
    static ActivityController<Home_Screen> launch() {
        // Paused here as well because launch is static and package-visible, so it may run without
        // laterRun having paused frames.
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(Splash.class).setup();
        // Splash's next started activity must be the menu, and the menu is built from that intent
        // so it gets the extras Splash passed.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Home_Screen.class.getName(), next.getComponent().getClassName());
        ActivityController<Home_Screen> menu = Robolectric.buildActivity(Home_Screen.class, next).setup();
        idle(1000); // the delayed start-up steps run and the menu's 700 ms click guard has passed
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return menu;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks a menu view and returns the screen it started. */
    private Intent click(Home_Screen home, int id) {
        // Returns null when the click starts nothing, and callers that read its component would
        // then throw.
        home.findViewById(id).performClick();
        idle(1000);
        return shadowOf(application).getNextStartedActivity();
    }

    private static String text(Home_Screen home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Taps a dialog's view as a finger does, after checking that it shows whole inside the window. */
    static void touch(Dialog dialog, int id) {
        idle(1000); // the dialogs' click guards
        WindowTouch.assertInWindow(dialog.findViewById(id));
        WindowTouch.tap(dialog.findViewById(id));
        idle(1000);
    }

    static void noNetwork() {
        // A null active network makes the app see no connection, so the online-only branches stay
        // out of the way.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void startShowsTheSavedCoinsDiamondsAndLevel() {
        GamePreferences.setDurationLimit(1_234_567L);
        GamePreferences.setMaxPlayers(42);
        // 7.5 shows as level 7 with the bar at 50, the half level.
        GamePreferences.setLevelProgress(7.5f);
        Home_Screen home = startApp();
        // Compared with formatNumber's own output, so the check does not depend on its grouping
        // style.
        assertEquals(UiUtils.formatNumber(1_234_567L, true), text(home, ResourceIds2.coinsText));
        assertEquals("42", text(home, ResourceIds2.cashText));
        assertTrue(text(home, ResourceIds2.labelText).endsWith(" 7"));
        assertEquals(50, ((android.widget.ProgressBar) home.findViewById(ResourceIds2.levelProgress)).getProgress());
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        Home_Screen home = startApp();
        // Both the profile button and the profile image must open UserProfile.
        assertEquals(UserProfile.class.getName(), click(home, ResourceIds2.profileButton).getComponent().getClassName());
        assertEquals(UserProfile.class.getName(), click(home, ResourceIds2.profileImage).getComponent().getClassName());
        assertEquals(Setting.class.getName(), click(home, ResourceIds2.settingsButton).getComponent().getClassName());
        assertEquals(Spinner.class.getName(), click(home, ResourceIds2.spinnerButton).getComponent().getClassName());
        assertEquals(GiftStore.class.getName(), click(home, ResourceIds2.giftStoreButton).getComponent().getClassName());
        assertEquals(MiniGames.class.getName(), click(home, ResourceIds2.miniGamesButton).getComponent().getClassName());
        Intent achievements = click(home, ResourceIds2.achievementsButton);
        assertEquals(Achievement.class.getName(), achievements.getComponent().getClassName());
        assertTrue(achievements.getBooleanExtra("isAchievements", false));
        Intent statistics = click(home, ResourceIds2.statisticsButton);
        assertEquals(Achievement.class.getName(), statistics.getComponent().getClassName());
        // A default of true makes this fail if the extra is missing instead of set to false.
        assertEquals(false, statistics.getBooleanExtra("isAchievements", true));
        // The two store buttons next to the coins and the diamonds open the coin store on its coins or its diamonds.
        Intent coins = click(home, ResourceIds2.firstVariantButton);
        assertEquals(CoinMarket.class.getName(), coins.getComponent().getClassName());
        assertTrue(coins.getBooleanExtra("IsCoinsStore", false));
        assertEquals(false, click(home, ResourceIds2.secondVariantButton).getBooleanExtra("IsCoinsStore", true));
        Intent rate = click(home, ResourceIds2.storeListingButton);
        // The store listing intent carries the app's package in its data.
        assertTrue(rate.getDataString().contains(application.getPackageName()));
    }

    @Test
    public void menuButtonsOpenTheirDialogs() {
        Home_Screen home = startApp();
        click(home, ResourceIds2.shareButton);
        // The share dialog must be the latest one shown, and the field must be set.
        assertTrue(home.shareRewardDialog != null && ShadowDialog.getLatestDialog().isShowing());
        click(home, ResourceIds2.specialOfferButton);
        assertTrue(home.specialOfferPopup.isShowing());
        click(home, ResourceIds2.moreAppsButton);
        assertNotNull(home.moreAppsDialog);
        click(home, ResourceIds2.freeCoinButton);
        assertTrue(home.freeCoinDialog.isShowing());
        // Saved so the daily wheel check proves a new dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        click(home, ResourceIds2.dailyWheelButton);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tablesStartIndianRummyWithTheChosenStake() {
        Home_Screen home = startApp();
        // First table: several players, the stake is the points value.
        home.findViewById(ResourceIds2.firstTableButton).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.frm_popup_overlay).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(ResourceIds2.multiPlayerOptions).getVisibility());
        ((SeekBar) home.findViewById(ResourceIds2.seekBarMultiPlayerPoints)).setProgress(2);
        ((RadioGroup) home.findViewById(ResourceIds2.rgPlayers)).check(ResourceIds2.rbSixPlayers);
        // Seek bar at 2 gives a points value of 100 and a buy-in of 1; only a lower bound on
        // totalPlayers is checked.
        Bundle first = playBundle(home, ResourceIds2.btnPlayMultiPlayer, PlayingScreen.class);
        assertEquals(GameMode.FIRST_TABLE, first.getInt("GameType"));
        assertEquals(100L, first.getLong("gamePoints"));
        assertEquals(1L, first.getLong("BuyInCoins"));
        assertTrue(first.getInt("totalPlayers") >= 2);
        // Second table: two players.
        home.findViewById(ResourceIds2.secondTableButton).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, home.findViewById(ResourceIds2.twoPlayerOptions).getVisibility());
        ((SeekBar) home.findViewById(ResourceIds2.seekBarTwoPlayerPoints)).setProgress(1);
        Bundle second = playBundle(home, ResourceIds2.btnPlayTwoPlayer, PlayingScreen.class);
        assertEquals(GameMode.SECOND_TABLE, second.getInt("GameType"));
        assertEquals(2, second.getInt("totalPlayers"));
        // Two-player seek bar at 1 gives 500 points.
        assertEquals(500L, second.getLong("gamePoints"));
        // Third table: the stake is the buy-in.
        home.findViewById(ResourceIds2.thirdTableButton).performClick();
        idle(1000);
        ((SeekBar) home.findViewById(ResourceIds2.seekBarMultiPlayerPoints)).setProgress(3);
        Bundle third = playBundle(home, ResourceIds2.btnPlayMultiPlayer, PlayingScreen.class);
        assertEquals(GameMode.THIRD_TABLE, third.getInt("GameType"));
        // Here the roles swap: seek bar at 3 gives a buy-in of 2500 and points of 1.
        assertEquals(2500L, third.getLong("BuyInCoins"));
        assertEquals(1L, third.getLong("gamePoints"));
    }

    /** Clicks a set-up panel's play button and returns the game Intent's "dataBundle". */
    private Bundle playBundle(Home_Screen home, int playButton, Class<?> game) {
        // The play button must start the given game screen; the set-up arrives as one Bundle under
        // dataBundle.
        Intent intent = click(home, playButton);
        assertEquals(game.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("dataBundle");
    }

    @Test
    public void mindiStartsWithTheChosenVariantDecksAndBet() {
        Home_Screen home = startApp();
        home.findViewById(ResourceIds2.firstQuickButton).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, home.findViewById(ResourceIds2.mindiSetupPanel).getVisibility());
        // Picks the hide mode, which the intent's GameMode must then carry.
        home.findViewById(ResourceIds2.hideOptionBackground).performClick();
        ((View) home.findViewById(ResourceIds2.threeDeckCheck).getParent()).performClick();
        ((SeekBar) home.findViewById(ResourceIds2.mindiBetSeekBar)).setProgress(1);
        Intent intent = click(home, ResourceIds2.mindiPlayButton);
        assertEquals(MindiPlaying.class.getName(), intent.getComponent().getClassName());
        assertEquals(common.GameConstants.hide, intent.getStringExtra("GameMode"));
        assertEquals(3, intent.getIntExtra("GameDeck", 0));
        assertEquals(6, intent.getIntExtra("GamePlayer", 0));
        // Bet seek bar at 1 gives 500.
        assertEquals(500L, intent.getLongExtra("GameBet", 0));
    }

    @Test
    public void callBreakStartsWithTheChosenBetAndRounds() {
        Home_Screen home = startApp();
        home.findViewById(ResourceIds2.secondQuickButton).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, home.findViewById(ResourceIds2.callBreakSetupPanel).getVisibility());
        ((SeekBar) home.findViewById(ResourceIds2.callBreakBetSeekBar)).setProgress(2);
        ((RadioGroup) home.findViewById(ResourceIds2.roundsRadioGroup)).check(ResourceIds2.threeRoundsRadio);
        Intent intent = click(home, ResourceIds2.callBreakPlayButton);
        assertEquals(CallBreakPlaying.class.getName(), intent.getComponent().getClassName());
        assertEquals(1000L, intent.getLongExtra("GameBet", 0));
        // Seek bar at 2 gives a bet of 1000, with three rounds from the checked radio.
        assertEquals(3, intent.getIntExtra("GameRound", 0));
    }

    @Test
    public void dhumbalStartsWithTheChosenPlayersPointsAndBet() {
        Home_Screen home = startApp();
        home.findViewById(ResourceIds2.thirdQuickButton).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, home.findViewById(ResourceIds2.dhumbalSetupPanel).getVisibility());
        home.findViewById(ResourceIds2.playersPlusButton).performClick();
        home.findViewById(ResourceIds2.pointsPlusButton).performClick();
        home.findViewById(ResourceIds2.pointsPlusButton).performClick();
        // One players plus gives 4 players; the two points pluses give the 7 checked below.
        assertEquals("4", text(home, ResourceIds2.playersCountText));
        ((SeekBar) home.findViewById(ResourceIds2.dhumbalBetSeekBar)).setProgress(1);
        Bundle data = playBundle(home, ResourceIds2.dhumbalPlayButton, DhumbalPlaying.class);
        assertEquals(4, data.getInt("totalPlayers"));
        assertEquals(7, data.getInt("maximumPoints"));
        assertEquals(500L, data.getLong("betValue"));
    }

    @Test
    public void jutePattiStartsWithTheChosenBet() {
        Home_Screen home = startApp();
        home.findViewById(ResourceIds2.fixedLimitButton).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, home.findViewById(ResourceIds2.betPanel).getVisibility());
        ((SeekBar) home.findViewById(ResourceIds2.betSeekBar)).setProgress(4);
        Bundle data = playBundle(home, ResourceIds2.betPlayButton, JutePattiPlaying.class);
        assertEquals(GameMode.FIXED_LIMIT, data.getInt("GameType"));
        // Seek bar at 4 gives 5000.
        assertEquals(5000L, data.getLong("gamePoints"));
    }

    @Test
    public void card21StartsWithTheChosenPlayersAndPoints() {
        Home_Screen home = startApp();
        home.findViewById(ResourceIds2.betLevelButton).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, home.findViewById(ResourceIds2.pointsPanel).getVisibility());
        ((RadioGroup) home.findViewById(ResourceIds2.optionRadioGroup)).check(ResourceIds2.optionThreeRadio);
        ((SeekBar) home.findViewById(ResourceIds2.pointsSeekBar)).setProgress(1);
        Intent intent = click(home, ResourceIds2.pointsPlayButton);
        assertEquals(Card21RummyPlaying.class.getName(), intent.getComponent().getClassName());
        // 21 Card Rummy reads its players and points from UiUtils, where the play button leaves them.
        assertEquals(3, UiUtils.defaultType);
        assertEquals(50L, UiUtils.timeoutMillis);
        // Starting the game also closes the set-up overlay.
        assertEquals(View.GONE, home.findViewById(R.id.frm_popup_overlay).getVisibility());
    }

    @Test
    public void returnFromAGameShowsItsResult() {
        Home_Screen home = startApp();
        // The menu is stopped first so the restart below runs onRestart, onStart and onResume as a
        // real return does.
        menu.pause().stop();
        // What a game screen leaves on its way back to the menu.
        Home_Screen.returnedFromGame = true;
        Home_Screen.sessionWinnings = 500L;
        menu.restart().start().resume();
        idle(1000);
        // On return the menu builds its daily-bonus helper and shows the result dialog.
        assertNotNull(home.dailyBonusHelper);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backOffersTheExitDialog() {
        Home_Screen home = startApp();
        noNetwork(); // online, Back may offer more apps instead
        home.onBackPressed();
        // Right closes the exit prompt without leaving; a second Back must show it again, and left
        // then finishes the menu.
        touch(home.actionDialog.getDialog(), app.resources.AppResources.ResourceIds2.rightButton);
        assertFalse(home.actionDialog.getDialog().isShowing());
        home.onBackPressed();
        assertTrue(home.actionDialog.getDialog().isShowing());
        touch(home.actionDialog.getDialog(), app.resources.AppResources.ResourceIds2.leftButton);
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareKeepsItsOkBelowTheLongMessage() {
        Home_Screen home = startApp();
        click(home, ResourceIds2.shareButton);
        // The long share message must not push the close button out of the window.
        WindowTouch.assertInWindow(ShadowDialog.getLatestDialog().findViewById(R.id.closeButton));
        touch(ShadowDialog.getLatestDialog(), app.resources.AppResources.ResourceIds2.rightButton);
        // OK opens the system chooser for sharing.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(application).getNextStartedActivity().getAction());
    }

    @Test
    public void theDailyPrizeOffersTheDoubleAndCollects() {
        Home_Screen home = startApp();
        // The day counter must move by exactly 1 when the prize is collected.
        int day = GamePreferences.getCoinsEarned();
        click(home, ResourceIds2.dailyWheelButton);
        Dialog prize = ShadowDialog.getLatestDialog();
        // Double opens a second dialog offering a rewarded ad; it is dismissed so collecting still
        // works on the first.
        touch(prize, R.id.doubleButton);
        // The offer of a rewarded ad for the double amount.
        assertTrue(ShadowDialog.getLatestDialog() != prize && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        touch(prize, R.id.collectButton);
        assertFalse(prize.isShowing());
        assertEquals(day + 1, GamePreferences.getCoinsEarned());
    }

    @Test
    public void aBetAboveTheCoinsOpensTheDiamondExchange() {
        // 100 coins and 3 diamonds against a 5000 bet force the exchange.
        GamePreferences.setDurationLimit(100L);
        GamePreferences.setMaxPlayers(3);
        Home_Screen home = startApp();
        home.findViewById(ResourceIds2.fixedLimitButton).performClick();
        idle(1000);
        ((SeekBar) home.findViewById(ResourceIds2.betSeekBar)).setProgress(4);
        click(home, ResourceIds2.betPlayButton);
        // 5000 to bet with 100 held: two diamonds are proposed.
        Dialog exchange = ShadowDialog.getLatestDialog();
        WindowTouch.assertInWindow(exchange.findViewById(R.id.closeButton));
        touch(exchange, R.id.minusButton);
        // Minus takes the proposed 2 down to 1; two pluses then reach 3.
        assertEquals("1", ((TextView) exchange.findViewById(R.id.countText)).getText().toString());
        touch(exchange, R.id.plusButton);
        touch(exchange, R.id.plusButton);
        assertEquals("3", ((TextView) exchange.findViewById(R.id.countText)).getText().toString());
        touch(exchange, R.id.claimButton);
        assertEquals(100L + 9000, GamePreferences.getDurationLimit());
        // Three diamonds pay 9000, 3000 each: 100 + 9000 coins and 0 diamonds left.
        assertEquals(0, GamePreferences.getMaxPlayers());
    }

    @Test
    public void backMayOfferMoreAppsWithExitAndCancel() {
        Home_Screen home = startApp();
        // Online, one Back in three offers more apps in place of the exit prompt.
        int[] buttons = {R.id.cancelButton, R.id.exitButton};
        Dialog[] offers = new Dialog[2];
        for (int k = 0; k < 2; k++) {
            // Cleared so each pass waits for a new offer, not the one found before.
            home.moreAppsDialog = null;
            // At most 60 Backs per pass; each exit prompt that comes instead is dismissed so the
            // next Back starts afresh.
            for (int i = 0; i < 60 && home.moreAppsDialog == null; i++) {
                home.onBackPressed();
                if (home.moreAppsDialog == null) home.actionDialog.getDialog().dismiss();
            }
            offers[k] = home.moreAppsDialog;
            // Cancel on the first offer just closes it; Exit on the second finishes the menu.
            touch(offers[k], buttons[k]);
        }
        assertFalse(offers[0].isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theTableSpinOpensTheChestWithItsSlotsInTheWindow() {
        Home_Screen home = startApp();
        home.findViewById(ResourceIds2.secondTableButton).performClick();
        idle(1000);
        // A two-player table starts from the intent the play button made.
        Intent table = click(home, ResourceIds2.btnPlayTwoPlayer);
        PlayingScreen game = Robolectric.buildActivity(PlayingScreen.class, table).setup().get();
        idle(1000);
        game.findViewById(resources.ViewIds.btn_spin).performClick();
        // Five simulated minutes run out the first chest's timer.
        idle(5 * 60 * 1000); // the first chest's timer
        for (int slot : new int[] {R.id.closeButton, R.id.slotButton2, R.id.slotButton3, R.id.slotButton4}) {
            WindowTouch.assertInWindow(ShadowDialog.getLatestDialog().findViewById(slot));
        }
        touch(ShadowDialog.getLatestDialog(), R.id.slotButton1);
        // Slot 1 is touched, and the rounds-won counter must read 1.
        assertEquals(1, GamePreferences.getRoundsWon());
        // Clears the static game so later tests do not see this one.
        PlayingScreen.instance = null;
    }

    @Test
    public void firstRunOffersTheLanguageThenTheProfile() {
        GamePreferences.setDataVersion(0);
        Home_Screen home = startApp();
        Dialog language = ShadowDialog.getLatestDialog();
        assertTrue(home.languageDialog != null && language.isShowing());
        // Each row, touched in the window, marks its language alone and stores its code.
        int[][] rows = {{R.id.layoutGujarati, R.id.imgCheckGujarati}, {R.id.layoutHindi, R.id.imgCheckHindi},
                {R.id.layoutMarathi, R.id.imgCheckMarathi}, {R.id.layoutEnglish, R.id.imgCheckEnglish}};
        String[] codes = {"guj", "hin", "mar", "en"};
        for (int i = 0; i < rows.length; i++) {
            touch(language, rows[i][0]);
            assertEquals(codes[i], GamePreferences.getLanguage());
            for (int[] row : rows) {
                int shown = shadowOf(((ImageView) language.findViewById(row[1])).getDrawable()).getCreatedFromResId();
                // Comparing row with rows[i] by reference picks the touched row: only its check
                // shows radioOn, and the other three show radioOff.
                assertEquals(row == rows[i] ? R.drawable.radioOn : R.drawable.radioOff, shown);
            }
        }
        // Closing the language dialog leads on to profile editing.
        language.findViewById(app.resources.AppResources.ResourceIds2.btnClose).performClick();
        assertEquals(EditProfile.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunWithFewCoinsOffersTheSpecialOfferThenFreeCoins() {
        GamePreferences.setDurationLimit(1000L);
        // Already here today with the start bonus taken, so no daily bonus takes the start's turn.
        GamePreferences.setAutoPlay(false);
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Today's day, month and year are stored as the last visit, so the start counts as a
        // return on the same day.
        GamePreferences.setTurnTimer(today.get(java.util.Calendar.DAY_OF_MONTH));
        GamePreferences.setGameLevel(today.get(java.util.Calendar.MONTH));
        GamePreferences.setPlayerXp(today.get(java.util.Calendar.YEAR));
        noNetwork(); // online, a cross-promotion may come first
        Home_Screen home = startApp();
        // Few coins bring the special offer first, and closing it brings free coins.
        assertTrue(home.specialOfferPopup.isShowing());
        home.specialOfferPopup.findViewById(app.resources.ResourceIds2.offerClose).performClick();
        assertTrue(home.freeCoinDialog.isShowing());
    }

    @Test
    public void reminderNotificationOpensTheApp() {
        // Set before onReceive, which then posts the reminder.
        GamePreferences.setAnimationEnabled(true);
        new GameNotification().onReceive(application, new Intent(application, GameNotification.class));
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's pending intent must be an activity intent for Splash, the app's
        // entry.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(Splash.class.getName(), opens.getComponent().getClassName());
    }

    /** The next day as the app sees it: the date it saved goes a day back (a test's own step). */
    private static void dayPasses() {
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls over months and years: on 1 January it gives 31 December of the year
        // before.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        GamePreferences.setTurnTimer(yesterday.get(Calendar.DAY_OF_MONTH));
        GamePreferences.setGameLevel(yesterday.get(Calendar.MONTH));
        GamePreferences.setPlayerXp(yesterday.get(Calendar.YEAR));
    }

    /**
     * Collects matches depth-first, the root first and children in order, so avatar cells keep
     * their grid order.
     */
    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** From the menu: the profile, its edit button, then avatar cell i (cell 0 is the gallery). */
    private void pickAvatar(Home_Screen home, int cell) {
        // Each screen is built from the intent the screen before it started, as on a phone.
        UserProfile profile = Robolectric.buildActivity(UserProfile.class, click(home, ResourceIds2.profileButton)).setup().get();
        profile.findViewById(R.id.imgProfileEdit).performClick();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class, shadowOf(application).getNextStartedActivity()).setup().get();
        idle(1000);
        List<View> cells = new ArrayList<>();
        find(edit.findViewById(R.id.avatarRecycler), R.id.avatarImage, cells);
        WindowTouch.tap(cells.get(cell));
        idle(1000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedAvatarsSurviveARestartAndShowOnTheMenu() {
        String previous = "";
        // Two cells in turn; each saved avatar must differ from the one before it.
        for (int cell : new int[] {2, 3}) {
            pickAvatar(startApp(), cell);
            String saved = GamePreferences.getAvatar();
            assertNotEquals(previous, saved);
            previous = saved;
            // A new start must keep the saved string and show it on the menu.
            Home_Screen home = startApp(); // the app starts again
            assertEquals(saved, GamePreferences.getAvatar());
            // The saved string is Base64 image bytes, decoded and compared pixel by pixel with the
            // menu's bitmap under native graphics.
            byte[] bytes = Base64.decode(saved, Base64.DEFAULT);
            Bitmap shown = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.arc10)).getDrawable()).getBitmap();
            assertTrue(shown.sameAs(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
        }
    }

    /** Lets paid coins fly to the header, where they are credited as the flight ends. */
    private static void coinsLand() {
        // Twelve steps of 250 ms give three simulated seconds for the flight to end and pay.
        for (int i = 0; i < 12; i++) idle(250); // a frame each time the clock moves
    }

    /** Taps Daily and collects the prize it opens; returns the coins it paid. */
    private long collectDaily(Home_Screen home) {
        // The payout is read as the difference from this value after the coins land.
        long coins = GamePreferences.getDurationLimit();
        click(home, ResourceIds2.dailyWheelButton);
        ShadowDialog.getLatestDialog().findViewById(app.resources.ResourceIds2.collectButton).performClick();
        coinsLand();
        return GamePreferences.getDurationLimit() - coins;
    }

    @Test
    public void dailyPaysTodaysPrizeOnceAndTheNextDayTheNext() {
        Home_Screen home = startApp();
        // The first day pays 100.
        assertEquals(100, collectDaily(home));
        // A second tap the same day opens nothing and pays nothing.
        Dialog prize = ShadowDialog.getLatestDialog();
        click(home, ResourceIds2.dailyWheelButton);
        // The same dialog object stays closed, so nothing new was opened or paid.
        assertTrue(ShadowDialog.getLatestDialog() == prize && !prize.isShowing());
        dayPasses();
        // After a day, a new start pays the next day's 300.
        assertEquals(300, collectDaily(startApp()));
    }

    /** Starts the app and collects the start bonus if it is offered; returns the coins it paid. */
    private long startAndCollectTheStartBonus() {
        // Counts the dialogs shown so far, so only those opened by this start are checked.
        int before = ShadowDialog.getShownDialogs().size();
        startApp();
        long coins = GamePreferences.getDurationLimit();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Copying the sublist first keeps the loop off a live view of a list that the clicks may
        // grow.
        for (Dialog dialog : new ArrayList<>(shown.subList(before, shown.size()))) {
            // Only ResultDialogs are collected, through their retry button.
            if (dialog instanceof app.reward.ResultDialog) dialog.findViewById(app.resources.ResourceIds2.retryButton).performClick();
        }
        coinsLand();
        return GamePreferences.getDurationLimit() - coins;
    }

    @Test
    public void startBonusIsPaidOnceADay() {
        assertEquals(1000, startAndCollectTheStartBonus());
        // A second start the same day pays 0.
        assertEquals(0, startAndCollectTheStartBonus()); // started again the same day
        dayPasses();
        // After a day passes the bonus pays 1000 again.
        assertEquals(1000, startAndCollectTheStartBonus());
    }

    @Test
    public void profileShowsTheMenusLevelAndOpensAndResumesWithAGiftHeld() {
        GamePreferences.setLevelProgress(7.5f);
        // A count of 1 under the gift's key gives the profile one row in its game stats list.
        GamePreferences.setIntByKey(DigitGlyphs.keys[2], 1); // a gift bought, as the gift store records it
        Home_Screen home = startApp();
        ActivityController<UserProfile> profile = Robolectric.buildActivity(UserProfile.class, click(home, ResourceIds2.profileButton)).setup();
        idle(1000);
        assertEquals("Level 7", text(home, ResourceIds2.labelText));
        // The profile must show the same level as the menu.
        assertEquals("Level 7", ((TextView) profile.get().findViewById(R.id.txtUserLevel)).getText().toString());
        // Pausing and resuming must keep the gift row.
        profile.pause().resume();
        idle(1000);
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) profile.get().findViewById(R.id.recycler_view_game_stats)).getAdapter().getItemCount());
    }

    @Test
    public void freeCoinsPaidOnTheMenuShowInItsCoins() {
        GamePreferences.setDurationLimit(1_000_000L);
        Home_Screen home = startApp();
        // The rewarded ad plays to its end, which the ads stand-in never does.
        new ShowAdHelper(home, new AdCallback() {}) {
            @Override
            public void showRewardedAd(AdShowCallback callback) {
                callback.onCompleted();
            }
        };
        click(home, ResourceIds2.freeCoinButton);
        home.freeCoinDialog.findViewById(app.resources.ResourceIds2.claimButton1).performClick();
        idle(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(app.resources.ResourceIds2.retryButton).performClick();
        // The first free-coin amount is added to the 1,000,000 held.
        assertEquals(1_000_000L + DigitGlyphs.freeCoinAmounts[0], GamePreferences.getDurationLimit());
        // The menu's header must show the new balance, formatted by formatCoins.
        assertEquals(UiUtils.formatCoins(GamePreferences.getDurationLimit(), true), text(home, ResourceIds2.coinsText));
    }
}
