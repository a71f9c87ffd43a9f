/*
 * Holds one shared registry of achievement and mission keys, with parallel arrays of targets, flag
 * keys, coin and gem rewards, and titles, all indexed alike: index i of levelTargets,
 * levelUnlockKeys, achievementCoins and achievementTitles describes levelNames[i]. getInstance
 * builds the registry on its first call. The constructor adjusts the default targets and then
 * loads titles, which needs currentActivity or the GamePreferences instance to supply resources.
 * The progress and description methods read each counter from GamePreferences and scale it against
 * its target. Many public names are aliases of the same string or array object, so a write through
 * one is seen through all.
 */
package app.common;

import android.app.Activity;
import android.content.res.Resources;

import utility.GamePreferences;

/**
 * The achievement and mission registry. Achievements are GamePreferences' level entries
 * (levelNames, levelTargets ...), missions its named entries (entryNames, entryMaxLevels ...).
 * Each key is also the preference name of its counter; the key fields below are the names callers
 * read, several names for one key where callers disagree. Titles are the strings ac_txt_N and
 * dq_txt_N (N = index + 1) of the current language, else the key. Also reached as GameConfig,
 * AppState, GameData and AppUtils.AppConfig.
 */
public class AppConfig {
    /**
     * Built by getInstance on its first call and returned on every later call; reloadResources
     * refreshes only this object.
     */
    private static AppConfig instance;

    /**
     * When set, titles reads strings from this activity's resources; when null, titles fall back
     * to the GamePreferences instance.
     */
    public static Activity currentActivity;
    public static boolean adCancelled, adShowing, isDebug;

    // Achievement keys.
    public final String achievementKey = "achievementKey", achievementProgressKey = "achievementProgressKey",
            answerAchievementKey = "answerAchievementKey", answerAchievementKey2 = "answerAchievementKey2",
            answerKey1 = "answerKey1", answerKey2 = "answerKey2", farRightCardView = "farRightCardView",
            firstLevelKey = "firstLevelKey", secondLevelKey = "secondLevelKey", thirdLevelKey = "thirdLevelKey",
            firstRewardAchievementKey = "firstRewardAchievementKey", achievementKey12 = "achievementKey12",
            secondRewardAchievementKey = "secondRewardAchievementKey", achievementKey14 = "achievementKey14",
            achievementKey15 = "achievementKey15", thirdRewardAchievementKey = "thirdRewardAchievementKey",
            freeCoinAchievement = "freeCoinAchievement", hiLoAchievement = "hiLoAchievement",
            leftCardView = "leftCardView", topCardView = "topCardView", rightCardView = "rightCardView",
            milestone7 = "milestone7", milestone25 = "milestone25", milestone50 = "milestone50",
            purchaseCounterKey = "purchaseCounterKey", achievementKey26 = "achievementKey26",
            rateCountKey = "rateCountKey", spinAchievement = "spinAchievement", unlockKey = "unlockKey",
            videoSpinAchievement = "videoSpinAchievement", playedTablesLevel = "playedTablesLevel",
            dealGameAchievement = "dealGameAchievement", dealingAchievement = "dealingAchievement",
            secondModeAchievement = "secondModeAchievement", thirdModeAchievement = "thirdModeAchievement",
            fourthModeAchievement = "fourthModeAchievement", fifthModeAchievement = "fifthModeAchievement",
            levelKeyA = "levelKeyA", levelKeyB = "levelKeyB", levelKeyC = "levelKeyC", turnHistory = "turnHistory",
            waitingCards = "waitingCards", winAchievementKey = "winAchievementKey",
            winStreakAchievement = "winStreakAchievement";
    /**
     * Second names for keys declared above. Each holds the same string, so achievement12Key and
     * achievementKey12 count the same preference.
     */
    public final String achievement12Key = achievementKey12, achievement14Key = achievementKey14,
            achievement15Key = achievementKey15, levelKeyOne = milestone7, levelKeyTwo = milestone25,
            levelKeyThree = milestone50;

    // Mission keys; completedMissionsKey (all other missions done) stays last.
    public final String freeCoinQuest = "freeCoinQuest", hiLoQuest = "hiLoQuest",
            missionProgressKey = "missionProgressKey", questAchievementKey = "questAchievementKey",
            questAchievementKey2 = "questAchievementKey2", questionKey1 = "questionKey1", questionKey2 = "questionKey2",
            spinQuest = "spinQuest", tableLocation = "tableLocation", videoSpinQuest = "videoSpinQuest",
            dealGameQuest = "dealGameQuest", dealingQuest = "dealingQuest", firstModeQuest = "firstModeQuest",
            secondModeQuest = "secondModeQuest", thirdModeQuest = "thirdModeQuest", questKey16 = "questKey16",
            fourthModeQuest = "fourthModeQuest", fifthModeQuest = "fifthModeQuest", winQuestKey = "winQuestKey",
            completedMissionsKey = "completedMissionsKey";
    /**
     * The same string as completedMissionsKey, so this name refers to the last mission.
     */
    public final String finalTaskKey = completedMissionsKey;

    /**
     * Each key's position here is its index, which picks its title ac_txt_(index+1) and its slot
     * in every parallel array. Inserting a key mid-list shifts the titles of every later key.
     */
    public final String[] levelNames = {achievementKey, achievementProgressKey, answerAchievementKey,
            answerAchievementKey2, answerKey1, answerKey2, farRightCardView, firstLevelKey, secondLevelKey,
            thirdLevelKey, firstRewardAchievementKey, achievementKey12, secondRewardAchievementKey, achievementKey14,
            achievementKey15, thirdRewardAchievementKey, freeCoinAchievement, hiLoAchievement, leftCardView,
            topCardView, rightCardView, milestone7, milestone25, milestone50, purchaseCounterKey, achievementKey26,
            rateCountKey, spinAchievement, unlockKey, videoSpinAchievement, playedTablesLevel, dealGameAchievement,
            dealingAchievement, secondModeAchievement, thirdModeAchievement, fourthModeAchievement,
            fifthModeAchievement, levelKeyA, levelKeyB, levelKeyC, turnHistory, waitingCards, winAchievementKey,
            winStreakAchievement};
    /**
     * Position gives the dq_txt_(index+1) title and the slot in entryMaxLevels, entryFlagKeys and
     * the reward arrays.
     */
    public final String[] entryNames = {freeCoinQuest, hiLoQuest, missionProgressKey, questAchievementKey,
            questAchievementKey2, questionKey1, questionKey2, spinQuest, tableLocation, videoSpinQuest, dealGameQuest,
            dealingQuest, firstModeQuest, secondModeQuest, thirdModeQuest, questKey16, fourthModeQuest, fifthModeQuest,
            winQuestKey, completedMissionsKey};
    /**
     * These are the same array objects, not copies, so changing an element under any name changes
     * it under all of them.
     */
    public final String[] achievementKeys = levelNames, achievementIds = levelNames;
    public final String[] missionKeys = entryNames, taskKeys = entryNames, dailyTaskKeys = entryNames, questIds = entryNames;

    // Targets: the player levels for the milestones, the mission count for completedMissionsKey,
    // otherwise 10.
    public final int[] levelTargets = targets(levelNames.length, 10);
    public final int[] entryMaxLevels = targets(entryNames.length, 10);
    /**
     * Field initializers run before the constructor body, so these aliases already point at the
     * arrays the constructor edits later. They therefore show the 7, 25, 50 and final-mission
     * targets.
     */
    public final int[] achievementTargets = levelTargets, taskTargets = entryMaxLevels;

    /**
     * Built per key by appending a suffix, so milestone7 gives milestone7Claimed and
     * milestone7Done at the same index as in levelNames.
     */
    public final String[] levelUnlockKeys = suffixed(levelNames, "Claimed"), levelDoneKeys = suffixed(levelNames, "Done");
    public final String[] entryFlagKeys = suffixed(entryNames, "Claimed"), entryUnlockKeys = suffixed(entryNames, "Done");

    /**
     * Every achievement and every mission pays 1000 coins; questCoins is the same array as
     * missionCoins.
     */
    public final long[] achievementCoins = coins(levelNames.length), missionCoins = coins(entryNames.length);
    public final long[] questCoins = missionCoins;
    /**
     * Every achievement and every mission pays 2 gems.
     */
    public final int[] achievementGems = gems(levelNames.length), missionGems = gems(entryNames.length);

    /**
     * Null until loadTitles runs in the constructor, then replaced with new arrays on each reload.
     * After any load, questTitles points at the same array as missionTitles.
     */
    public String[] achievementTitles, missionTitles, questTitles;

    protected AppConfig() {
        java.util.List<String> names = java.util.Arrays.asList(levelNames);
        // indexOf finds each milestone's slot by string equality, so its target lands wherever the
        // key sits in levelNames.
        levelTargets[names.indexOf(milestone7)] = 7;
        levelTargets[names.indexOf(milestone25)] = 25;
        levelTargets[names.indexOf(milestone50)] = 50;
        // The last mission counts the others: with twenty entries its target is 19. Every target
        // stays above zero, so the progress division never divides by zero.
        entryMaxLevels[entryNames.length - 1] = entryNames.length - 1;
        // Titles load after the targets are set, so the first getInstance call needs a resource
        // source; see titles.
        loadTitles();
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static AppConfig instance() { return getInstance(); }

    /**
     * Reads the titles again in the current language.
     */
    public static void reloadResources() {
        // Replaces the title arrays on the shared instance. A caller still holding an old array
        // keeps the old language.
        getInstance().loadTitles();
    }

    /**
     * Both are other names for reloadResources.
     */
    public static void onLanguageChanged() { reloadResources(); }
    public static void refresh() { reloadResources(); }

    private void loadTitles() {
        achievementTitles = titles("ac_txt_", levelNames);
        missionTitles = titles("dq_txt_", entryNames);
        questTitles = missionTitles;
    }

    private static String[] titles(String prefix, String[] keys) {
        // currentActivity takes precedence when set, so titles follow that activity's resources.
        Resources res = (currentActivity != null ? currentActivity : GamePreferences.getInstance()).getResources();
        String[] titles = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // Looks up the prefix plus a 1-based number, so index 0 of levelNames gives ac_txt_1.
            // getIdentifier returns 0 when no such string exists, and the key itself then becomes
            // the title.
            int id = res.getIdentifier(prefix + (i + 1), "string", "com.dorlario.indianrummy");
            titles[i] = id != 0 ? res.getString(id) : keys[i];
        }
        return titles;
    }

    /**
     * Progress of each achievement in percent (100 = reached).
     */
    public float[] getAchievementProgress() {
        float[] progress = new float[levelNames.length];
        for (int i = 0; i < progress.length; i++) {
            // Scales the stored count to a percentage and caps it at 100: a count of 3 against a
            // target of 10 gives 30, and a count of 12 gives 100.
            progress[i] = Math.min(100, GamePreferences.getNamedUnlockCount(levelNames[i]) * 100 / levelTargets[i]);
        }
        return progress;
    }

    public float[] getMissionProgress() {
        float[] progress = new float[entryNames.length];
        for (int i = 0; i < progress.length; i++) {
            // Same scaling for missions: completedMissionsKey at 19 against its target of 19 gives
            // 100.
            progress[i] = Math.min(100, GamePreferences.getNamedValue(entryNames[i]) * 100 / entryMaxLevels[i]);
        }
        return progress;
    }

    public float[] getQuestProgress() { return getMissionProgress(); }

    /**
     * Each achievement's count against its target, such as "3/10".
     */
    public String[] getAchievementDescriptions() {
        String[] descriptions = new String[levelNames.length];
        for (int i = 0; i < descriptions.length; i++) {
            // The count and target are joined without a cap, so a count above its target shows as,
            // for example, 12/10.
            descriptions[i] = GamePreferences.getNamedUnlockCount(levelNames[i]) + "/" + levelTargets[i];
        }
        return descriptions;
    }

    public String[] getMissionDescriptions() {
        String[] descriptions = new String[entryNames.length];
        for (int i = 0; i < descriptions.length; i++) {
            descriptions[i] = GamePreferences.getNamedValue(entryNames[i]) + "/" + entryMaxLevels[i];
        }
        return descriptions;
    }

    public String[] getQuestDescriptions() { return getMissionDescriptions(); }

    private static int[] targets(int n, int target) {
        int[] targets = new int[n];
        // Every slot starts at the given target; the constructor then overwrites the special ones.
        java.util.Arrays.fill(targets, target);
        return targets;
    }

    private static String[] suffixed(String[] keys, String suffix) {
        String[] out = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            out[i] = keys[i] + suffix;
        }
        return out;
    }

    private static long[] coins(int n) {
        long[] coins = new long[n];
        java.util.Arrays.fill(coins, 1000L);
        return coins;
    }

    private static int[] gems(int n) {
        int[] gems = new int[n];
        java.util.Arrays.fill(gems, 2);
        return gems;
    }
}
