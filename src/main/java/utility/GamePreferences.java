/*
 * Keeps the game's settings, counters, progress and achievement states as static accessors over
 * the default SharedPreferences, and loads shared fonts when the platform creates this component.
 * onCreate must run first, since it assigns prefs, editor and the instance that every accessor
 * dereferences. Each writer puts onto the single shared editor and commits synchronously before
 * returning, and each getter supplies its own default for an absent key. Named achievements and
 * tasks are resolved by position in parallel AppConfig arrays, lists are stored as a size key plus
 * one key per element, and many short forwarding methods make several names share one stored key.
 */
package utility;

import app.common.AppConfig;
import app.common.DigitGlyphs;
import app.common.GameConstants;
import app.common.UiUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import app.ads.ShowAdHelper;

import com.dorlario.indianrummy.Home_Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import m0.b_2;

import rummy.meld.Card;

public class GamePreferences extends b_2 {

    /**
     * Null until onCreate runs; a getter called earlier throws NullPointerException.
     */
    public static SharedPreferences prefs;
    /**
     * Returned by getAdHelper and getGoogleClass.
     */
    public static ShowAdHelper appConfig;
    // Other names callers use for appConfig; ShowAdHelper's constructor sets all four.
    public static ShowAdHelper adHelper, adManager, rewardedAd;
    /**
     * Assigned at the end of onCreate, to the bold and the normal font respectively.
     */
    public static Typeface primaryTypeface, secondaryTypeface;
    /**
     * Obtained once in onCreate and reused by every writer; puts accumulate on it until the next
     * commit, which writes all of them together.
     */
    static SharedPreferences.Editor editor;
    /**
     * Set in onCreate, so getInstance returns null before the component is created.
     */
    private static GamePreferences sapp;

    /**
     * The level also indexes DigitGlyphs.LOCALE_CODES in getCardTheme while no card theme is
     * stored, so it must stay below that array's length.
     */
    public static void setLevel(int level) {
        editor.putInt(GameConstants.LEVEL, level);
        editor.commit();
    }

    public static int getLevel() {
        return prefs.getInt(GameConstants.LEVEL, 0);
    }

    public static void setGameLevel(int level) {
        editor.putInt(GameConstants.GAME_LEVEL, level);
        editor.commit();
    }

    public static int getGameLevel() {
        return prefs.getInt(GameConstants.GAME_LEVEL, 0);
    }

    public static void setLevelCap(int value) {
        editor.putInt(GameConstants.LEVEL_CAP, value);
        editor.commit();
    }

    public static int getLevelCap() {
        return prefs.getInt(GameConstants.LEVEL_CAP, 0);
    }

    public static int getPlayerLevel() {
        return prefs.getInt(GameConstants.PLAYER_LEVEL, 0);
    }

    public static void setPlayerLevel(int playerLevel) {
        editor.putInt(GameConstants.PLAYER_LEVEL, playerLevel);
        editor.commit();
    }

    public static int getPlayerXp() {
        return prefs.getInt(GameConstants.PLAYER_XP, 0);
    }

    public static void setPlayerXp(int playerXp) {
        editor.putInt(GameConstants.PLAYER_XP, playerXp);
        editor.commit();
    }

    public static int getRankPoints() {
        return prefs.getInt(GameConstants.RANK_POINTS, 0);
    }

    public static void setRankPoints(int rankPoints) {
        editor.putInt(GameConstants.RANK_POINTS, rankPoints);
        editor.commit();
    }

    public static int getCoinBalance() {
        return prefs.getInt(GameConstants.COIN_BALANCE, 0);
    }

    public static void setCoinBalance(int coinBalance) {
        editor.putInt(GameConstants.COIN_BALANCE, coinBalance);
        editor.commit();
    }

    public static int getGamesPlayed() {
        return prefs.getInt(GameConstants.GAMES_PLAYED, 0);
    }

    public static void setGamesPlayed(int gamesPlayed) {
        editor.putInt(GameConstants.GAMES_PLAYED, gamesPlayed);
        editor.commit();
    }

    public static int getWinCount() {
        return prefs.getInt(GameConstants.WIN_COUNT, 0);
    }

    public static void setWinCount(int winCount) {
        editor.putInt(GameConstants.WIN_COUNT, winCount);
        editor.commit();
    }

    public static int getLossCount() {
        return prefs.getInt(GameConstants.LOSS_COUNT, 0);
    }

    public static void setLossCount(int lossCount) {
        editor.putInt(GameConstants.LOSS_COUNT, lossCount);
        editor.commit();
    }

    public static int getStreakCount() {
        return prefs.getInt(GameConstants.STREAK_COUNT, 0);
    }

    public static void setStreakCount(int streakCount) {
        editor.putInt(GameConstants.STREAK_COUNT, streakCount);
        editor.commit();
    }

    public static int getDrawCount() {
        return prefs.getInt(GameConstants.DRAW_COUNT, 0);
    }

    public static void setDrawCount(int drawCount) {
        editor.putInt(GameConstants.DRAW_COUNT, drawCount);
        editor.commit();
    }

    public static int getBonusPoints() {
        return prefs.getInt(GameConstants.BONUS_POINTS, 0);
    }

    public static void setBonusPoints(int bonusPoints) {
        editor.putInt(GameConstants.BONUS_POINTS, bonusPoints);
        editor.commit();
    }

    public static int getDealCount() {
        return prefs.getInt(GameConstants.DEAL_COUNT, 0);
    }

    public static void setDealCount(int dealCount) {
        // putInt returns the same editor, so chaining commit here has the same effect as the
        // two-statement form used by the other setters.
        editor.putInt(GameConstants.DEAL_COUNT, dealCount).commit();
    }

    public static int getSeatIndex() {
        return prefs.getInt(GameConstants.SEAT_INDEX, 0);
    }

    public static void setSeatIndex(int seatIndex) {
        editor.putInt(GameConstants.SEAT_INDEX, seatIndex);
        editor.commit();
    }

    public static int getRoundsWon() {
        return prefs.getInt(GameConstants.ROUNDS_WON, 0);
    }

    public static void setRoundsWon(int roundsWon) {
        editor.putInt(GameConstants.ROUNDS_WON, roundsWon);
        editor.commit();
    }

    public static int getMatchesWon() {
        return prefs.getInt(GameConstants.MATCHES_WON, 0);
    }

    public static void setMatchesWon(int matchesWon) {
        editor.putInt(GameConstants.MATCHES_WON, matchesWon);
        editor.commit();
    }

    /**
     * Defaults to 0, so the first positive score passed to updateBestScore is stored.
     */
    public static long getBestScore() {
        return prefs.getLong(GameConstants.BEST_SCORE, 0L);
    }

    /**
     * Only raises the record: with 500 stored, 400 and 500 change nothing and 600 stores 600. A
     * negative score is not stored while the default 0 is in place.
     */
    public static void updateBestScore(long score) {
        if (getBestScore() < score) {
            editor.putLong(GameConstants.BEST_SCORE, score);
            editor.commit();
        }
    }

    /**
     * Defaults to true, so a fresh install reads as shown until false is written; isSoundOn reads
     * this same key.
     */
    public static boolean isTutorialShown() {
        return prefs.getBoolean(GameConstants.TUTORIAL_SHOWN, true);
    }

    public static void setTutorialShown(boolean value) {
        editor.putBoolean(GameConstants.TUTORIAL_SHOWN, value);
        editor.commit();
    }

    public static boolean isRateDialogShown() {
        return prefs.getBoolean(GameConstants.RATE_DIALOG_SHOWN, false);
    }

    public static void setRateDialogShown(boolean value) {
        editor.putBoolean(GameConstants.RATE_DIALOG_SHOWN, value);
        editor.commit();
    }

    public static float getSoundVolume() {
        return prefs.getFloat(GameConstants.SOUND_VOLUME, 1f);
    }

    /**
     * Stores value as the new level and reports a milestone: returns 7, 25 or 50 when value falls
     * in [7,25), [25,50) or [50,∞) and that milestone is neither unlocked nor done, else 0. The
     * ranges do not overlap, so at most one milestone is marked per call. Example: with 6.4
     * stored, value 7.2 has whole part 7 above 6, so the pending flags are set, milestone7 is
     * marked done and 7 is returned; a later call with 8.0 returns 0 because milestone7 is already
     * done.
     */
    public static int awardVolumeMilestone(float value) {
        int result = 0;
        // The casts truncate, so only a change of the whole part counts: 7.1 to 7.9 does not
        // trigger, 7.9 to 8.0 does.
        if ((int) value > (int) getSoundVolume()) {
            Home_Screen.milestoneReached = true;
            // The boolean argument selects setMuteAll(boolean); the float overload further down
            // calls back into this method.
            setMuteAll(true);
        }
        // Written after the comparison, which must see the old value.
        editor.putFloat(GameConstants.SOUND_VOLUME, value);
        editor.commit();
        // Milestone keys come from AppConfig and must appear in levelNames, because
        // isNamedUnlocked, isNamedLevelDone and markLevelDone look them up there.
        if (!isNamedUnlocked(AppConfig.getInstance().milestone7) && !isNamedLevelDone(AppConfig.getInstance().milestone7)) {
            if (value >= 7 && value < 25) {
                markLevelDone(AppConfig.getInstance().milestone7);
                result = 7;
            }
        }
        if (!isNamedUnlocked(AppConfig.getInstance().milestone25) && !isNamedLevelDone(AppConfig.getInstance().milestone25)) {
            if (value >= 25 && value < 50) {
                markLevelDone(AppConfig.getInstance().milestone25);
                result = 25;
            }
        }
        if (!isNamedUnlocked(AppConfig.getInstance().milestone50) && !isNamedLevelDone(AppConfig.getInstance().milestone50)) {
            if (value >= 50) {
                markLevelDone(AppConfig.getInstance().milestone50);
                result = 50;
            }
        }

        return result;
    }

    public static void setSoundEnabled(boolean value) {
        editor.putBoolean(GameConstants.SOUND_ENABLED, value);
        editor.commit();
    }

    public static boolean isSoundEnabled() {
        // Defaults to false, as do music, hints and auto-sort; vibration and auto-play default to
        // true.
        return prefs.getBoolean(GameConstants.SOUND_ENABLED, false);
    }

    public static void setMusicEnabled(boolean value) {
        editor.putBoolean(GameConstants.MUSIC_ENABLED, value);
        editor.commit();
    }

    public static boolean isMusicEnabled() {
        return prefs.getBoolean(GameConstants.MUSIC_ENABLED, false);
    }

    public static void setVibrationEnabled(boolean value) {
        editor.putBoolean(GameConstants.VIBRATION_ENABLED, value);
        editor.commit();
    }

    public static boolean isVibrationEnabled() {
        return prefs.getBoolean(GameConstants.VIBRATION_ENABLED, true);
    }

    public static void setHintsEnabled(boolean value) {
        editor.putBoolean(GameConstants.HINTS_ENABLED, value);
        editor.commit();
    }

    public static boolean isHintsEnabled() {
        return prefs.getBoolean(GameConstants.HINTS_ENABLED, false);
    }

    public static void setAutoSort(boolean value) {
        editor.putBoolean(GameConstants.AUTO_SORT, value);
        editor.commit();
    }

    public static boolean isAutoSort() {
        return prefs.getBoolean(GameConstants.AUTO_SORT, false);
    }

    public static void setAutoPlay(boolean value) {
        editor.putBoolean(GameConstants.AUTO_PLAY, value);
        editor.commit();
    }

    public static boolean isAutoPlay() {
        return prefs.getBoolean(GameConstants.AUTO_PLAY, true);
    }

    public static void setCardTheme(String theme) {
        editor.putString(GameConstants.CARD_THEME, theme);
        editor.commit();
    }

    /**
     * With no theme stored, the default is built from LOCALE_CODES at the current level index, so
     * level 0 gives the first entry; a level outside that array throws.
     */
    public static String getCardTheme() {
        return prefs.getString(GameConstants.CARD_THEME, UiUtils.toText(DigitGlyphs.LOCALE_CODES[getLevel()]));
    }

    public static void setScreenWidth(int width) {
        editor.putInt(GameConstants.SCREEN_WIDTH, width);
        editor.commit();
    }

    /**
     * 1280 by 720 is returned until a real size is stored.
     */
    public static int getScreenWidth() {
        return prefs.getInt(GameConstants.SCREEN_WIDTH, 1280);
    }

    public static void setScreenHeight(int height) {
        editor.putInt(GameConstants.SCREEN_HEIGHT, height);
        editor.commit();
    }

    public static int getScreenHeight() {
        return prefs.getInt(GameConstants.SCREEN_HEIGHT, 720);
    }

    /**
     * Reads true until resetPromptShown stores false; this class writes no true value for the key.
     */
    public static boolean isPromptShown() {
        return prefs.getBoolean(GameConstants.PROMPT_SHOWN, true);
    }

    public static void resetPromptShown() {
        editor.putBoolean(GameConstants.PROMPT_SHOWN, false);
        editor.commit();
    }

    public static String getPlayerName() {
        return prefs.getString(GameConstants.PLAYER_NAME, "");
    }

    public static void setPlayerName(String name) {
        editor.putString(GameConstants.PLAYER_NAME, name);
        editor.commit();
    }

    public static String getPlayerId() {
        return prefs.getString(GameConstants.PLAYER_ID, "");
    }

    public static void setPlayerId(String id) {
        editor.putString(GameConstants.PLAYER_ID, id);
        editor.commit();
    }

    /**
     * Defaults to mode 2 before any mode is chosen.
     */
    public static int getGameMode() {
        return prefs.getInt(GameConstants.GAME_MODE, 2);
    }

    public static void setGameMode(int gameMode) {
        editor.putInt(GameConstants.GAME_MODE, gameMode);
        editor.commit();
    }

    public static int getRoundTimer() {
        return prefs.getInt(GameConstants.ROUND_TIMER, 0);
    }

    public static void setRoundTimer(int timer) {
        editor.putInt(GameConstants.ROUND_TIMER, timer);
        editor.commit();
    }

    public static int getTurnTimer() {
        return prefs.getInt(GameConstants.TURN_TIMER, 0);
    }

    public static void setTurnTimer(int timer) {
        editor.putInt(GameConstants.TURN_TIMER, timer);
        editor.commit();
    }

    /**
     * Defaults to 30000; setDurationLimit raises it whenever a larger limit is stored.
     */
    public static long getSessionTimeout() {
        return prefs.getLong(GameConstants.SESSION_TIMEOUT, 30000L);
    }

    /**
     * Commits before messaging, so anything that reads this key after receiving what = 7 sees the
     * new value.
     */
    public static void setSessionTimeout(long timeout) {
        editor.putLong(GameConstants.SESSION_TIMEOUT, timeout);
        editor.commit();

        // The handler is null until the home screen sets it; the value is stored either way.
        if (Home_Screen.uiHandler != null) {
            Message msg = new Message();
            msg.what = 7;
            Home_Screen.uiHandler.sendMessage(msg);
        }
    }

    /**
     * Reads true until resetSplashShown stores false, the same one-way pattern as the prompt flag.
     */
    public static boolean isSplashShown() {
        return prefs.getBoolean(GameConstants.SPLASH_SHOWN, true);
    }

    public static void resetSplashShown() {
        editor.putBoolean(GameConstants.SPLASH_SHOWN, false);
        editor.commit();
    }

    public static boolean isTipsEnabled() {
        return prefs.getBoolean(GameConstants.TIPS_ENABLED, true);
    }

    public static void setTipsEnabled(boolean value) {
        editor.putBoolean(GameConstants.TIPS_ENABLED, value);
        editor.commit();
    }

    public static boolean isNotificationsEnabled() {
        return prefs.getBoolean(GameConstants.NOTIFICATIONS_ENABLED, false);
    }

    public static void setNotificationsEnabled(boolean value) {
        editor.putBoolean(GameConstants.NOTIFICATIONS_ENABLED, value);
        editor.commit();
    }

    public static boolean isHelpEnabled() {
        return prefs.getBoolean(GameConstants.HELP_ENABLED, true);
    }

    public static void setHelpEnabled(boolean value) {
        editor.putBoolean(GameConstants.HELP_ENABLED, value);
        editor.commit();
    }

    public static boolean isMuteAll() {
        return prefs.getBoolean(GameConstants.MUTE_ALL, false);
    }

    public static void setMuteAll(boolean muteEnabled) {
        editor.putBoolean(GameConstants.MUTE_ALL, muteEnabled);
        editor.commit();
    }

    public static boolean isAnimationEnabled() {
        return prefs.getBoolean(GameConstants.ANIMATION_ENABLED, true);
    }

    public static void setAnimationEnabled(boolean value) {
        editor.putBoolean(GameConstants.ANIMATION_ENABLED, value);
        editor.commit();
    }

    public static String getSyncToken() {
        return prefs.getString(GameConstants.SYNC_TOKEN, "");
    }

    public static void setSyncToken(String token) {
        editor.putString(GameConstants.SYNC_TOKEN, token);
        editor.commit();
    }

    public static String getTableName() {
        return prefs.getString(GameConstants.TABLE_NAME, "");
    }

    public static int getCoinsEarned() {
        return prefs.getInt(GameConstants.COINS_EARNED, 0);
    }

    public static void setCoinsEarned(int coinsEarned) {
        editor.putInt(GameConstants.COINS_EARNED, coinsEarned);
        editor.commit();
    }

    public static void setTableName(String tableName) {
        editor.putString(GameConstants.TABLE_NAME, tableName);
        editor.commit();
    }

    /**
     * Defaults to 5 until a value is stored.
     */
    public static int getMaxPlayers() {
        return prefs.getInt(GameConstants.MAX_PLAYERS, 5);
    }

    public static void setMaxPlayers(int maxPlayers) {
        editor.putInt(GameConstants.MAX_PLAYERS, maxPlayers);
        editor.commit();
    }

    public static int getSeatsOccupied() {
        return prefs.getInt(GameConstants.SEATS_OCCUPIED, 0);
    }

    public static void setSeatsOccupied(int seatsOccupied) {
        editor.putInt(GameConstants.SEATS_OCCUPIED, seatsOccupied);
        editor.commit();
    }

    public static int getBetAmount() {
        return prefs.getInt(GameConstants.BET_AMOUNT, 0);
    }

    public static void setBetAmount(int betAmount) {
        editor.putInt(GameConstants.BET_AMOUNT, betAmount);
        editor.commit();
    }

    public static int getWalletBalance() {
        return prefs.getInt(GameConstants.WALLET_BALANCE, 0);
    }

    public static void setWalletBalance(int walletBalance) {
        editor.putInt(GameConstants.WALLET_BALANCE, walletBalance);
        editor.commit();
    }

    /**
     * Defaults to 10 until a value is stored.
     */
    public static int getMaxRounds() {
        return prefs.getInt(GameConstants.MAX_ROUNDS, 10);
    }

    public static void setMaxRounds(int maxRounds) {
        editor.putInt(GameConstants.MAX_ROUNDS, maxRounds);
        editor.commit();
    }

    /**
     * Defaults to "en"; applyLocale writes it after switching the locale.
     */
    public static String getLanguage() {
        return prefs.getString(GameConstants.LANGUAGE, "en");
    }

    public static void setLanguage(String language) {
        editor.putString(GameConstants.LANGUAGE, language);
        editor.commit();
    }

    /**
     * Defaults to 50000, above SessionTimeout's default of 30000, until the first write through
     * setDurationLimit.
     */
    public static long getDurationLimit() {
        return prefs.getLong(GameConstants.DURATION_LIMIT, 50000L);
    }

    /**
     * Negative input is stored as 0, and a value above SessionTimeout also raises it, so through
     * this path SessionTimeout only grows. Example: with 30000 there, 45000 sets both keys to
     * 45000 and posts message 7; a later 20000 changes only this key.
     */
    public static void setDurationLimit(long durationLimit) {
        if (durationLimit < 0)
            durationLimit = 0L;
        editor.putLong(GameConstants.DURATION_LIMIT, durationLimit);
        editor.commit();
        if (durationLimit > getSessionTimeout())
            setSessionTimeout(durationLimit);
    }

    /**
     * A missing key is written as 0 before returning, so the key exists after the first read.
     */
    public static int getAdsShownCount() {
        if (prefs.contains(GameConstants.ADS_SHOWN_COUNT)) {
            return prefs.getInt(GameConstants.ADS_SHOWN_COUNT, 0);
        } else {
            setAdsShownCount(0);
            return 0;
        }
    }

    public static void setAdsShownCount(int adsShownCount) {
        editor.putInt(GameConstants.ADS_SHOWN_COUNT, adsShownCount);
        editor.commit();
    }

    /**
     * Entries are stored comma-terminated, as in "t1,t2,"; split drops the trailing empty piece,
     * so that reads as 2. The empty check is needed because splitting "" gives one empty element.
     */
    public static int getPlayedTablesCount() {
        String playedTables = prefs.getString(GameConstants.PLAYED_TABLES, "");
        return playedTables.isEmpty() ? 0 : playedTables.split(",").length;
    }

    /**
     * Records a distinct table name and returns true only on the call that brings the count to
     * exactly 5 while the level's unlock key is unset. A name already in the list returns false
     * with nothing written. Names must not contain commas, since entries are split on them. With
     * nothing stored the split yields one empty entry, so an empty name is treated as already
     * present.
     */
    public static boolean addPlayedTable(String tableName) {
        ArrayList<String> playedTablesList = new ArrayList<>(Arrays.asList(prefs.getString(GameConstants.PLAYED_TABLES, "").split(",")));
        if (playedTablesList.contains(tableName)) {
            return false;
        }
        // The count including the new name; advanceLevel stores it as progress when within the
        // level's target and may mark the level done itself.
        int currentCount = getPlayedTablesCount() + 1;
        advanceLevel(AppConfig.getInstance().playedTablesLevel, currentCount);
        String result = prefs.getString(GameConstants.PLAYED_TABLES, "").concat(tableName + ",");
        // The list stops growing at 5 names: a sixth distinct name yields 6 and is not stored, so
        // every later new name also yields 6 and returns false.
        if (currentCount <= 5) {
            editor.putString(GameConstants.PLAYED_TABLES, result);
            editor.commit();
        }
        // Returns true even if advanceLevel has just marked the level done, as long as the unlock
        // key is still unset; marking done twice leaves the same true value.
        if (currentCount == 5 && !isNamedUnlocked(AppConfig.getInstance().playedTablesLevel)) {
            markLevelDone(AppConfig.getInstance().playedTablesLevel);
            return true;
        }
        return false;
    }

    public static int getAttemptCount() {
        return prefs.getInt(GameConstants.ATTEMPT_COUNT, 0);
    }

    public static void setAttemptCount(int attemptCount) {
        editor.putInt(GameConstants.ATTEMPT_COUNT, attemptCount);
        editor.commit();
    }

    public static int getPlayCount() {
        return prefs.getInt(GameConstants.PLAY_COUNT, 0);
    }

    public static void setPlayCount(int playCount) {
        editor.putInt(GameConstants.PLAY_COUNT, playCount);
        editor.commit();
    }

    public static boolean isRewardClaimed() {
        return prefs.getBoolean(GameConstants.REWARD_CLAIMED, false);
    }

    public static void markRewardClaimed(boolean value) {
        editor.putBoolean(GameConstants.REWARD_CLAIMED, true);
        editor.commit();
    }

    /**
     * Defaults to true before any value is stored.
     */
    public static boolean isPremiumActive() {
        return prefs.getBoolean(GameConstants.PREMIUM_ACTIVE, true);
    }

    public static void setPremiumActive(boolean value) {
        editor.putBoolean(GameConstants.PREMIUM_ACTIVE, value);
        editor.commit();
    }

    public static void setAdsEnabled(boolean value) {
        editor.putBoolean(GameConstants.ADS_ENABLED, true);
        editor.commit();
    }

    public static boolean isAdsEnabled() {
        return prefs.getBoolean(GameConstants.ADS_ENABLED, false);
    }

    /**
     * Defaults to 1; setTableIndex ignores a negative index and keeps the stored one.
     */
    public static int getTableIndex() {
        return prefs.getInt(GameConstants.TABLE_INDEX, 1);
    }

    public static void setTableIndex(int tableIndex) {
        if (tableIndex < 0) {
            return;
        }
        editor.putInt(GameConstants.TABLE_INDEX, tableIndex);
        editor.commit();
    }

    // The prize wheel's free spins, under a key of their own: TableIndex holds Call Break's table.
    public static int getFreeSpins() {
        return prefs.getInt("freeSpins", 1);
    }

    public static void setFreeSpins(int freeSpins) {
        editor.putInt("freeSpins", freeSpins);
        editor.commit();
    }

    /**
     * Each seat number gets its own key, the prefix followed by the number, so seat 3 reads the
     * prefix plus "3"; unset seats read 0.
     */
    public static int getSeatValue(int seatNumber) {
        return prefs.getInt(GameConstants.SEAT_VALUE_PREFIX + seatNumber, 0);
    }

    public static void setSeatValue(int seatNumber, int seatValue) {
        editor.putInt(GameConstants.SEAT_VALUE_PREFIX + seatNumber, seatValue);
        editor.commit();
    }

    /**
     * Keyed like the seat values, with the round number appended to its own prefix.
     */
    public static int getRoundValue(int roundNumber) {
        return prefs.getInt(GameConstants.ROUND_VALUE_PREFIX + roundNumber, 0);
    }

    public static void setRoundValue(int roundNumber, int roundValue) {
        editor.putInt(GameConstants.ROUND_VALUE_PREFIX + roundNumber, roundValue);
        editor.commit();
    }

    public static GamePreferences getInstance() {
        return sapp;
    }

    /**
     * Before the first write this returns today's day of the year, 1 to 366, so a fresh install
     * reads as if it last played today.
     */
    public static int getLastPlayDay() {
        return prefs.getInt(GameConstants.LAST_PLAY_DAY, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public static void setLastPlayDay(int lastPlayDay) {
        editor.putInt(GameConstants.LAST_PLAY_DAY, lastPlayDay);
        editor.commit();
    }

    /**
     * entryNames, entryFlagKeys, entryUnlockKeys and entryMaxLevels are parallel arrays: a name's
     * position in entryNames selects its keys in the others. A key absent from entryNames gives
     * index -1, and the array access then throws ArrayIndexOutOfBoundsException.
     */
    public static boolean isNamedFlag(String key) {
        int index = Arrays.asList(AppConfig.getInstance().entryNames).indexOf(key);
        return prefs.getBoolean(AppConfig.getInstance().entryFlagKeys[index], false);
    }

    /**
     * Same lookup, reading the unlock key that unlockAchievementLevel sets when the maximum is
     * reached.
     */
    public static boolean isNamedFlagSecondary(String key) {
        int index = Arrays.asList(AppConfig.getInstance().entryNames).indexOf(key);
        return prefs.getBoolean(AppConfig.getInstance().entryUnlockKeys[index], false);
    }

    public static void setNamedFlag(String key, boolean value) {
        int index = Arrays.asList(AppConfig.getInstance().entryNames).indexOf(key);
        editor.putBoolean(AppConfig.getInstance().entryFlagKeys[index], value);
        editor.commit();
        editor.apply();
    }

    public static void setUnlockedFlag(String key, boolean value) {
        int index = Arrays.asList(AppConfig.getInstance().entryNames).indexOf(key);
        editor.putBoolean(AppConfig.getInstance().entryUnlockKeys[index], value);
        editor.commit();
        editor.apply();
    }

    /**
     * Progress is stored under the entry name itself, so setIntByKey with the same name writes
     * what this reads.
     */
    public static int getNamedValue(String key) {
        int index = Arrays.asList(AppConfig.getInstance().entryNames).indexOf(key);
        return prefs.getInt(AppConfig.getInstance().entryNames[index], 0);
    }

    /**
     * Takes the position directly without a name lookup; the index must be valid for
     * entryFlagKeys.
     */
    public static void markLevelUnlocked(int index) {
        editor.putBoolean(AppConfig.getInstance().entryFlagKeys[index], true);
        editor.commit();
        editor.apply();
    }

    /**
     * Raw access by key name with default 0, bypassing the AppConfig arrays.
     */
    public static int getIntByKey(String key) {
        return prefs.getInt(key, 0);
    }

    public static void setIntByKey(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        editor.apply();
    }

    public static boolean isFlagSet(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void setFlagByKey(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Stores progress for an entryNames task and returns true once, on the call that reaches its
     * maximum while neither its flag nor its unlock key is set; it then sets the unlock key, so
     * repeats return false. Values above the maximum are not stored and the old progress stays.
     * Example with maximum 10: 4 stores 4 and returns false, 10 stores 10 and returns true, 10
     * again returns false, 12 stores nothing.
     */
    public static boolean unlockAchievementLevel(String key, int value) {
        boolean result = false;
        int index = Arrays.asList(AppConfig.getInstance().entryNames).indexOf(key);
        if (value <= AppConfig.getInstance().entryMaxLevels[index]) {
            editor.putInt(AppConfig.getInstance().entryNames[index], value);
            editor.commit();
        }
        if (value == AppConfig.getInstance().entryMaxLevels[index] && !isNamedFlag(key) && !isNamedFlagSecondary(key)) {
            result = true;
        }
        if (result) {
            setUnlockedFlag(key, true);
        }
        return result;
    }

    /**
     * Same scheme for levelNames achievements, with levelTargets as the goal and the done key
     * marked on completion. Example with target 5: 3 stores 3 and returns false, 5 stores 5 and
     * returns true if neither the unlock nor the done key was set, 7 leaves 5 stored and returns
     * false.
     */
    public static boolean advanceLevel(String key, int value) {
        boolean result = false;
        int index = Arrays.asList(AppConfig.getInstance().levelNames).indexOf(key);
        if (value <= AppConfig.getInstance().levelTargets[index]) {
            editor.putInt(AppConfig.getInstance().levelNames[index], value);
            editor.commit();
        }
        if (value == AppConfig.getInstance().levelTargets[index] && !isNamedUnlocked(key) && !isNamedLevelDone(key)) {
            result = true;
        }
        if (result) {
            markLevelDone(key);
        }
        return result;
    }

    /**
     * levelNames, levelTargets, levelUnlockKeys and levelDoneKeys are parallel in the same way as
     * the entry arrays; an unknown key gives index -1 and throws.
     */
    public static boolean isNamedUnlocked(String key) {
        int index = Arrays.asList(AppConfig.getInstance().levelNames).indexOf(key);
        return prefs.getBoolean(AppConfig.getInstance().levelUnlockKeys[index], false);
    }

    /**
     * Sets the unlock key by position, without a name lookup.
     */
    public static void markUnlockedByIndex(int index) {
        editor.putBoolean(AppConfig.getInstance().levelUnlockKeys[index], true);
        editor.commit();
        editor.apply();
    }

    public static boolean isNamedLevelDone(String key) {
        int index = Arrays.asList(AppConfig.getInstance().levelNames).indexOf(key);
        return prefs.getBoolean(AppConfig.getInstance().levelDoneKeys[index], false);
    }

    public static void markLevelDone(String key) {
        int index = Arrays.asList(AppConfig.getInstance().levelNames).indexOf(key);
        editor.putBoolean(AppConfig.getInstance().levelDoneKeys[index], true);
        editor.commit();
        editor.apply();
    }

    /**
     * Reads the progress advanceLevel stored under the level name; 0 before any progress.
     */
    public static int getNamedUnlockCount(String key) {
        int index = Arrays.asList(AppConfig.getInstance().levelNames).indexOf(key);
        return prefs.getInt(AppConfig.getInstance().levelNames[index], 0);
    }

    /**
     * "GUEST" is returned until a nickname is stored.
     */
    public static String getNickname() {
        return prefs.getString(GameConstants.NICKNAME, "GUEST");
    }

    /**
     * Names longer than 25 characters are cut to their first 25; a null nickname throws on
     * length().
     */
    public static void setNickname(String nickname) {
        if (nickname.length() > 25) {
            nickname = nickname.substring(0, 25);
        }
        editor.putString(GameConstants.NICKNAME, nickname);
        editor.commit();
    }

    public static String getAvatar() {
        return prefs.getString("avatar", "");
    }

    /**
     * Both keys go out in one commit, so the flag and the avatar change together.
     */
    public static void setAvatar(String avatar, boolean isAvatar) {
        editor.putBoolean("isAvatar", isAvatar);
        editor.putString("avatar", avatar);
        editor.commit();
    }

    public static float getEffectsVolume() {
        return prefs.getFloat(GameConstants.EFFECTS_VOLUME, UiUtils.DEFAULT_EFFECTS_VOLUME);
    }

    public static void setEffectsVolume(float value) {
        editor.putFloat(GameConstants.EFFECTS_VOLUME, value);
        editor.commit();
    }

    /**
     * Sets the process default locale and this activity's resource configuration before persisting
     * the language, so strings loaded from these resources afterwards use it; views already
     * showing text keep what they have.
     */
    public static void applyLocale(Activity context, String language) {
        if (UiUtils.debugLogs) {
            Log.d("__Locale", "UpdateStringOnLeaguageChange: " + "--------------   " + language);
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        GamePreferences.setLanguage(language);
    }

    /**
     * Runs after super so the base context is attached before this instance is passed on.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        m0.a_2.l(this);
    }

    /**
     * Reads a list written by saveStringList or saveCardList; with no size key it returns an empty
     * list rather than null, and each missing element key adds a null entry.
     */
    public static ArrayList loadStringListOrNull(String key, Context context) {
        int size = prefs.getInt(key + "_size", 0);

        ArrayList<String> stringSetArray = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            stringSetArray.add(prefs.getString(key + "_" + i, null));
        }
        return stringSetArray;
    }

    /**
     * Same layout as above, but missing elements become "", so the returned list holds no nulls.
     */
    public static ArrayList loadStringList(String key) {
        int size = prefs.getInt(key + "_size", 0);

        ArrayList<String> stringSetArray = new ArrayList<String>();
        ArrayList newArray = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            stringSetArray.add(prefs.getString(key + "_" + i, ""));
            newArray.add(stringSetArray.get(i));
        }
        return newArray;
    }

    /**
     * Elements must be Strings, since each is cast. Saving a shorter list leaves the old element
     * keys past the new size in storage, but reads stop at the stored size.
     */
    public static void saveStringList(ArrayList stringSetArray, String key) {
        editor.putInt(key + "_size", stringSetArray.size());
        for (int i = 0; i < stringSetArray.size(); i++) {
            editor.putString(key + "_" + i, (String) stringSetArray.get(i));
        }
        editor.commit();
    }

    /**
     * Stores each card as its getCardParams text in the same size-plus-element layout, and returns
     * whether the commit succeeded.
     */
    public static boolean saveCardList(ArrayList<Card> list, String key) {
        editor.putInt(key + "_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString(key + "_" + i, list.get(i).getCardParams());
        }
        return editor.commit();
    }

    /**
     * A network that is still connecting counts as available; with no active network the info is
     * null and this returns false.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Vibrates for 100 ms, only when the vibration setting, default true, is on.
     */
    public static void vibrateIfEnabled(Context context) {
        if (isVibrationEnabled()) {
            ((Vibrator) context.getSystemService("vibrator")).vibrate(100);
        }
    }

    /**
     * prefs and editor are assigned first because every accessor depends on them. sapp is set
     * before the fonts because three of them load through sapp.getAssets(). primaryTypeface and
     * secondaryTypeface are copied only after loading, so they hold the loaded fonts. A missing
     * font asset makes createFromAsset throw and stops onCreate at that point.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        editor.apply();
        sapp = this;
        UiUtils.cardFont = Typeface.createFromAsset(getAssets(), "fonts/font_card_char.TTF");
        UiUtils.normalFont = Typeface.createFromAsset(sapp.getAssets(), "fonts/font_normal.ttf");
        UiUtils.boldFont = Typeface.createFromAsset(sapp.getAssets(), "fonts/gobold_bold.ttf");
        UiUtils.accentFont = Typeface.createFromAsset(sapp.getAssets(), "fonts/anton_regular.ttf");
        primaryTypeface = UiUtils.boldFont;
        secondaryTypeface = UiUtils.normalFont;
    }

    // Other names callers use for the stored values above: each calls the accessor of the key it
    // means (coins are DurationLimit, diamonds MaxPlayers, the level the SoundVolume float, the
    // highest coins SessionTimeout, the level-up reward flag MuteAll, the saved game AutoSort).
    public static ShowAdHelper getAdHelper() { return appConfig; }
    public static ShowAdHelper getGoogleClass() { return appConfig; }
    public static long getCoins() { return getDurationLimit(); }
    /**
     * Negative coins become 0, and a new high also raises the stored highest coins through
     * setDurationLimit.
     */
    public static void setCoins(long coins) { setDurationLimit(coins); }
    public static long getChips() { return getDurationLimit(); }
    public static void setChips(long chips) { setDurationLimit(chips); }
    public static long getBalance() { return getDurationLimit(); }
    public static void setBalance(long balance) { setDurationLimit(balance); }
    public static int getGems() { return getMaxPlayers(); }
    public static int getPlaysLeft() { return getMaxPlayers(); }
    public static void setPlaysLeft(int plays) { setMaxPlayers(plays); }
    public static long getMaxCoins() { return getSessionTimeout(); }
    public static void setMaxCoins(long coins) { setSessionTimeout(coins); }
    public static long getMaxChips() { return getSessionTimeout(); }
    public static long getBestChips() { return getSessionTimeout(); }
    public static void setBestChips(long chips) { setSessionTimeout(chips); }
    public static float getExperience() { return getSoundVolume(); }
    /**
     * Returns the milestone the new level reaches, or 0, as computed by awardVolumeMilestone.
     */
    public static int setExperience(float value) { return awardVolumeMilestone(value); }
    public static float getLevelProgress() { return getSoundVolume(); }
    public static int setLevelProgress(float value) { return awardVolumeMilestone(value); }
    /**
     * Shares its name with setMuteAll(boolean): a float argument lands here and updates the level,
     * a boolean sets the flag.
     */
    public static int setMuteAll(float value) { return awardVolumeMilestone(value); }
    public static String getUserName() { return getNickname(); }
    public static void setUserName(String name) { setNickname(name); }
    public static String getProfileImage() { return getAvatar(); }
    public static void setProfileImage(String image, boolean isAvatar) { setAvatar(image, isAvatar); }
    public static void setAvatarName(String name) { setTableName(name); }
    public static boolean isOnline(Context context) { return isNetworkAvailable(context); }
    public static boolean isAdsRemoved() { return isAdsEnabled(); }
    public static boolean isAdFree() { return isAdsEnabled(); }
    public static void vibrate(Context context) { vibrateIfEnabled(context); }
    public static void applyLanguage(Activity context, String language) { applyLocale(context, language); }
    public static void setLocale(Activity context, String language) { applyLocale(context, language); }
    public static void applySettings(Activity context, String language) { applyLocale(context, language); }
    public static String getSettings() { return getLanguage(); }
    /**
     * Reads TutorialShown, so sound is on by default.
     */
    public static boolean isSoundOn() { return isTutorialShown(); }
    public static void setSoundOn(boolean value) { setTutorialShown(value); }
    /**
     * Music and background both use HelpEnabled, default true, so switching one switches the
     * other.
     */
    public static boolean isMusicOn() { return isHelpEnabled(); }
    public static void setMusicOn(boolean value) { setHelpEnabled(value); }
    public static boolean isBgOn() { return isHelpEnabled(); }
    public static void setBgOn(boolean value) { setHelpEnabled(value); }
    public static boolean isVibrationOn() { return isVibrationEnabled(); }
    public static void setVibrationOn(boolean value) { setVibrationEnabled(value); }
    public static boolean isVibrateOn() { return isVibrationEnabled(); }
    public static void setVibrateOn(boolean value) { setVibrationEnabled(value); }
    public static boolean isFirstGameSettingOn() { return isSoundEnabled(); }
    public static void setFirstGameSettingOn(boolean value) { setSoundEnabled(value); }
    public static boolean isSecondGameSettingOn() { return isHelpEnabled(); }
    public static void setSecondGameSettingOn(boolean value) { setHelpEnabled(value); }
    public static boolean isThirdGameSettingOn() { return isVibrationEnabled(); }
    public static void setThirdGameSettingOn(boolean value) { setVibrationEnabled(value); }
    public static float getGameSpeed() { return getEffectsVolume(); }
    public static void setGameSpeed(float speed) { setEffectsVolume(speed); }
    public static int getCardBack() { return getBonusPoints(); }
    public static int getCardBackIndex() { return getBonusPoints(); }
    public static int getCardStyle() { return getBonusPoints(); }
    public static int getDeckBackIndex() { return getBetAmount(); }
    public static int getTrumpOption() { return getBonusPoints(); }
    public static int getThemeIndex() { return getPlayerLevel(); }
    public static int getNamedCount() { return getBetAmount(); }
    public static int getBidOption() { return getBetAmount(); }
    public static int getSelectedPosition() { return getTableIndex(); }
    public static int getSelectedTheme() { return getCoinBalance(); }
    public static int getSavedTime() { return getCoinBalance(); }
    public static void setSavedTime(String theme) { setCardTheme(theme); }
    public static void setRewardRemaining(int seconds) { setCoinBalance(seconds); }
    public static void setRewardTimeLeft(int seconds) { setCoinBalance(seconds); }
    /**
     * Reads through getAdsShownCount, so the first read also writes 0.
     */
    public static int getRewardCount() { return getAdsShownCount(); }
    public static void setRewardCount(int count) { setAdsShownCount(count); }
    public static boolean isLevelUpPending() { return isMuteAll(); }
    /**
     * Writes the same MuteAll flag that awardVolumeMilestone sets to true when the level's whole
     * number rises, so false here clears what a level rise set.
     */
    public static void setLevelUpPending(boolean value) { setMuteAll(value); }
    public static boolean isLevelUpRewardPending() { return isMuteAll(); }
    public static void setLevelUpRewardPending(boolean value) { setMuteAll(value); }
    public static boolean isRewardPending() { return isMuteAll(); }
    public static void setRewardPending(boolean value) { setMuteAll(value); }
    public static boolean hasPendingReward() { return isMuteAll(); }
    public static boolean isRewardAvailable() { return isMuteAll(); }
    public static void setGameInProgress(boolean value) { setAutoSort(value); }
    public static void setCanResume(boolean value) { setAutoSort(value); }
    public static boolean isDailyBonusPending() { return isAutoPlay(); }
    public static void setDailyBonusAvailable(boolean value) { setAutoPlay(value); }
    public static boolean isPromptDisabled() { return isRewardClaimed(); }
    public static int getLastDay() { return getTurnTimer(); }
    /**
     * The last date is spread over three keys: day on TurnTimer, month on GameLevel, year on
     * PlayerXp.
     */
    public static int getLastMonth() { return getGameLevel(); }
    public static int getLastYear() { return getPlayerXp(); }
    public static void setDay(int day) { setTurnTimer(day); }
    public static void setMonth(int month) { setGameLevel(month); }
    public static void setYear(int year) { setPlayerXp(year); }
    /**
     * Defaults to today's day of the year, as getLastPlayDay does.
     */
    public static int getLastDayOfYear() { return getLastPlayDay(); }
    public static void setLastDayOfYear(int day) { setLastPlayDay(day); }
    public static void setStreakDays(int days) { setStreakCount(days); }
    /**
     * Reads the streak counter that setStreakDays writes.
     */
    public static int getWinsInRow() { return getStreakCount(); }
    // Achievements are the levelNames entries, missions and daily tasks the entryNames entries.
    public static int getLevel(String key) { return getNamedUnlockCount(key); }
    public static int getAchievementProgress(String key) { return getNamedUnlockCount(key); }
    /**
     * Returns true only on the call that completes the achievement, as advanceLevel decides.
     */
    public static boolean setAchievementProgress(String key, int value) { return advanceLevel(key, value); }
    public static boolean updateAchievement(String key, int value) { return advanceLevel(key, value); }
    public static boolean updateAchievementProgress(String key, int value) { return advanceLevel(key, value); }
    public static boolean isAchievementUnlocked(String key) { return isNamedLevelDone(key); }
    public static boolean isAchievementCollected(String key) { return isNamedUnlocked(key); }
    public static boolean isAchievementClaimed(String key) { return isNamedUnlocked(key); }
    public static void setAchievementClaimed(int index) { markUnlockedByIndex(index); }
    public static int getQuestProgress(String key) { return getNamedValue(key); }
    /**
     * Returns true only on the call that completes the quest, as unlockAchievementLevel decides.
     */
    public static boolean setQuestProgress(String key, int value) { return unlockAchievementLevel(key, value); }
    public static boolean updateQuest(String key, int value) { return unlockAchievementLevel(key, value); }
    public static boolean updateQuestProgress(String key, int value) { return unlockAchievementLevel(key, value); }
    public static boolean isQuestClaimed(String key) { return isNamedFlag(key); }
    public static void setQuestClaimed(int index) { markLevelUnlocked(index); }
    public static int getTaskProgress(String key) { return getNamedValue(key); }
    /**
     * Writes the raw key equal to the task name, which getNamedValue reads back, without the
     * maximum check of unlockAchievementLevel.
     */
    public static void setTaskProgress(String key, int value) { setIntByKey(key, value); }
    public static void setTaskCompleted(String key, boolean value) { setUnlockedFlag(key, value); }
    public static boolean isTaskCollected(String key) { return isNamedFlag(key); }
    public static void setTaskClaimed(String key, boolean value) { setNamedFlag(key, value); }
    public static int getAchievementCount(String key) { return getIntByKey(key); }
    /**
     * Stores under the raw key, as setIntByKey does.
     */
    public static void putInt(String key, int value) { setIntByKey(key, value); }
    // Games played per mode are the seat values; the other games' counters are summed with them.
    public static int getGamesPlayed(int mode) { return getSeatValue(mode); }
    public static int getModeCount(int mode) { return getSeatValue(mode); }
    public static int getPlayed(int mode) { return getSeatValue(mode); }
    /**
     * Uses the per-mode win key below, not the plain WIN_COUNT counter.
     */
    public static int getWon(int mode) { return getWinCount(mode); }
    public static int getPointsGamesPlayed() { return getDrawCount(); }
    public static int getFirstExtraGamesPlayed() { return getDrawCount(); }
    public static int getExtraModeCount() { return getDrawCount(); }
    public static int getPoolGamesPlayed() { return getRoundTimer(); }
    public static int getSecondExtraGamesPlayed() { return getRoundTimer(); }
    public static int getGamesCount() { return getRoundTimer(); }
    public static void setGamesCount(int count) { setRoundTimer(count); }
    public static int getCard21WinCount() { return getRoundTimer(); }
    public static void setCard21WinCount(int count) { setRoundTimer(count); }
    public static int getDealsGamesPlayed() { return getLossCount(); }
    public static int getThirdExtraGamesPlayed() { return getLossCount(); }
    public static int getSideModeCount() { return getLossCount(); }
    public static int getGamesWon() { return getLossCount(); }
    public static void setGamesWon(int count) { setLossCount(count); }
    public static int getTournamentGamesPlayed() { return getWinCount(); }
    public static int getPrivateGamesPlayed() { return getSeatsOccupied(); }

    // Values no stored key holds yet, on new keys.
    public static int getWinCount(int mode) {
        // The mode is appended to the key, so mode 2 reads WIN_COUNT followed by "2", separate
        // from the plain WIN_COUNT counter; unset modes read 0.
        return prefs.getInt(GameConstants.WIN_COUNT + mode, 0);
    }

    public static void setWinCount(int mode, int winCount) {
        editor.putInt(GameConstants.WIN_COUNT + mode, winCount);
        editor.commit();
    }

    /**
     * Defaults to 0 before any version is stored.
     */
    public static int getDataVersion() {
        return prefs.getInt("dataVersion", 0);
    }

    public static void setDataVersion(int version) {
        editor.putInt("dataVersion", version);
        editor.commit();
    }

    public static void setLegacyFlag(boolean value) {
        editor.putBoolean("legacyFlag", value);
        editor.commit();
    }

    public static void setLastKnownCoins(long coins) {
        editor.putLong("lastKnownCoins", coins);
        editor.commit();
    }

    public static int getPromptCounter() {
        return prefs.getInt("promptCounter", 0);
    }

    public static void setPromptCounter(int count) {
        editor.putInt("promptCounter", count);
        editor.commit();
    }

    public static boolean isPromoDisabled() {
        return prefs.getBoolean("promoDisabled", false);
    }

    /**
     * False until setStreakFlag runs; clearStreakFlag sets it back to false.
     */
    public static boolean hasStreakFlag() {
        return prefs.getBoolean("streakFlag", false);
    }

    public static void setStreakFlag() {
        editor.putBoolean("streakFlag", true);
        editor.commit();
    }

    public static void clearStreakFlag() {
        editor.putBoolean("streakFlag", false);
        editor.commit();
    }

    public static boolean isDailyBonusShown() {
        return prefs.getBoolean("dailyBonusShown", false);
    }

    public static void setDailyTasksReset(boolean value) {
        editor.putBoolean("dailyTasksReset", value);
        editor.commit();
    }

    public static int getHintMode() {
        return prefs.getInt("hintMode", 0);
    }

    /**
     * Defaults to true; this class has no setter for the key, so it reads true unless another
     * writer stores it.
     */
    public static boolean isEmojiEnabled() {
        return prefs.getBoolean("emojiEnabled", true);
    }

    public static boolean isRestartAllowed() {
        return prefs.getBoolean("restartAllowed", true);
    }

    /**
     * Stored as String.valueOf(state), so a null state is saved as the text "null".
     */
    public static void setScreenState(Object state) {
        editor.putString("screenState", String.valueOf(state));
        editor.commit();
    }

    // Per-variant profile statistics; no game writes them yet, so they read 0.
    public static int getFastPlayed() { return prefs.getInt("fastPlayed", 0); }
    public static int getFastWon() { return prefs.getInt("fastWon", 0); }
    public static int getNormalPlayed() { return prefs.getInt("normalPlayed", 0); }
    public static int getNormalWon() { return prefs.getInt("normalWon", 0); }
    public static int getClassicalPlayed() { return prefs.getInt("classicalPlayed", 0); }
    public static int getClassicalWon() { return prefs.getInt("classicalWon", 0); }
    public static int getGoldPlayed() { return prefs.getInt("goldPlayed", 0); }
    public static int getGoldWon() { return prefs.getInt("goldWon", 0); }
    public static int getAces99Played() { return prefs.getInt("aces99Played", 0); }
    public static int getAces99Won() { return prefs.getInt("aces99Won", 0); }
}
