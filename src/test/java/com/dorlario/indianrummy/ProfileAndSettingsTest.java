/*
 * Robolectric tests open the profile, edit-profile, settings and help screens on a small landscape
 * phone setup with native graphics, and check both what GamePreferences holds after a touch and
 * that key views lie whole inside the window. Each test runs after the setup step builds Splash
 * and an ad helper, then opens a screen through open(), which sets the activity up and lets the
 * main looper run for a second so posted work settles. Touches that must land on screen go through
 * WindowTouch, while performClick is used where only the result counts. Two helpers walk the view
 * tree: one collects views by id, the other climbs to the clickable grid cell.
 */
package com.dorlario.indianrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.ads.ShowAdHelper;
import app.common.AdCallback;
import app.common.UiUtils;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w780dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileAndSettingsTest {

    /**
     * JUnit runs this before every test, so each screen opens with the stored window size and an
     * ad helper already in place.
     */
    @Before
    public void makeAdHelper() {
        // The app starts at Splash, which stores the window's size for the screens' scaling.
        Robolectric.buildActivity(Splash.class).setup();
        // Home_Screen.initAds makes the ad helper before any screen opens.
        new ShowAdHelper(Robolectric.buildActivity(Activity.class).setup().get(), new AdCallback() {});
    }

    /**
     * setup() drives the activity through create, start and resume, and the idle that follows runs
     * posted or delayed work before any assertion reads the views. The intent is used as given, so
     * callers can add extras, as the help test does.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** As Home_Screen.openActivity and startActivity open a screen: no extras. */
    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * idleFor moves the paused main looper's clock on by one second and runs every task due in
     * that span; tasks scheduled later stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheNicknameAndTheStats() {
        GamePreferences.setNickname("Asha");
        // Four games of one mode played and one won, as the game records them.
        GamePreferences.setSeatValue(2, 4);
        GamePreferences.setWinCount(2, 1);
        UserProfile profile = open(UserProfile.class);
        assertEquals("Asha", text(profile, R.id.txtUserName));
        assertEquals("4", text(profile, R.id.txtTotalPlayed));
        assertEquals("1", text(profile, R.id.txtTotalWon));
        // One game won out of four played gives 1 / 4 = 25, shown with a percent sign.
        assertEquals("25%", text(profile, R.id.txtTotalWinPar));
        // On the phone the name, the table's total row, the tabs and the buttons show whole.
        for (int id : new int[]{R.id.txtUserName, R.id.txtTotalPlayed, R.id.txtTotalWon, R.id.txtTotalWinPar,
                R.id.rb_profile, R.id.rb_imgCha, R.id.btnGiftStore, R.id.show_money_req_layout}) {
            WindowTouch.assertInWindow(profile.findViewById(id));
        }

        // getNextStartedActivity returns the intent Robolectric recorded for the launch, so only
        // the target class is checked and EditProfile is not built here.
        WindowTouch.tap(profile.findViewById(R.id.imgProfileEdit));
        assertEquals(EditProfile.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editProfileSavesTheNickname() {
        EditProfile edit = open(EditProfile.class);
        EditText name = edit.findViewById(R.id.nameField);
        WindowTouch.assertInWindow(name);
        // The name field starts disabled; only after the edit box is ticked does it take text, so
        // the order of these steps matters.
        assertFalse(name.isEnabled());
        WindowTouch.tap(edit.findViewById(R.id.editNameCheck));
        assertTrue(name.isEnabled());
        name.setText("Ravi");
        // Saving both stores the nickname and finishes the screen.
        WindowTouch.tap(edit.findViewById(R.id.saveButton));
        assertEquals("Ravi", GamePreferences.getNickname());
        assertTrue(edit.isFinishing());
    }

    /**
     * Depth-first walk that adds every view carrying the id, the root included, in child order, so
     * list indexes follow the order of the grid's laid-out children.
     */
    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The grid cell (the view with the click handler) that holds the view. */
    private static View cell(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // Returns the view itself when it already has a click handler.
        return view;
    }

    @Test
    public void aBuiltInAvatarIsFreeAndAPaidOneCostsCoins() {
        // The balance is read before the screen opens, so the later checks compare against
        // whatever balance the preferences hold rather than a fixed number.
        long coins = GamePreferences.getDurationLimit();
        EditProfile edit = open(EditProfile.class);
        List<View> cells = new ArrayList<>();
        find(edit.findViewById(R.id.avatarRecycler), R.id.avatarImage, cells);
        // Cell 0 is the gallery; avatars 1 to 4 are free, 5 to 9 cost 100 coins. The first row shows
        // whole on the phone, the second in part until the grid is scrolled.
        WindowTouch.assertInWindow(cell(cells.get(2)));
        WindowTouch.tap(cell(cells.get(2)));
        idle();
        assertEquals("a_man_2", GamePreferences.getTableName());
        assertEquals(coins, GamePreferences.getDurationLimit());

        // The tree is searched again after the first tap so the indexes refer to the views laid
        // out now.
        cells.clear();
        find(edit.findViewById(R.id.avatarRecycler), R.id.avatarImage, cells);
        WindowTouch.tap(cell(cells.get(5)));
        idle();
        assertEquals("a_man_5", GamePreferences.getTableName());
        // Cell 5 costs 100 coins, so the balance ends exactly 100 below the one read at the start.
        assertEquals(coins - 100, GamePreferences.getDurationLimit());
    }

    @Test
    public void settingsTogglesAreSaved() {
        Setting setting = open(Setting.class);
        // The four options carry the labels the screen names, and show whole on the phone.
        int[] labels = {R.id.optionLabelFirst, R.id.optionLabelSecond, R.id.optionLabelThird, R.id.optionLabelFourth};
        // Labels and string resources are paired by index: the first label must show optionFirst,
        // and so on.
        int[] names = {R.string.optionFirst, R.string.optionSecond, R.string.optionThird, R.string.optionFourth};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(setting.getString(names[i]), text(setting, labels[i]));
            WindowTouch.assertInWindow(setting.findViewById(labels[i]));
        }
        for (int id : new int[]{R.id.checkAnimation, R.id.btnRate, R.id.btnEmail, R.id.btnPrivacy, R.id.btnHelp, R.id.btnClose}) {
            WindowTouch.assertInWindow(setting.findViewById(id));
        }
        // All on by default: sound, music, notifications (animation key), vibration.
        WindowTouch.tap(setting.findViewById(R.id.checkTutorial));
        WindowTouch.tap(setting.findViewById(R.id.checkMusic));
        WindowTouch.tap(setting.findViewById(R.id.checkVibration));
        // Three boxes were tapped, so their three preferences read false, while the animation box,
        // left alone, still reads true.
        assertFalse(GamePreferences.isTutorialShown());
        assertFalse(GamePreferences.isHelpEnabled());
        assertFalse(GamePreferences.isVibrationEnabled());
        assertTrue(GamePreferences.isAnimationEnabled());
    }

    @Test
    public void settingsSaveTheLanguageChosen() {
        Setting setting = open(Setting.class);
        for (int id : new int[]{R.id.textEnglish, R.id.textHindi, R.id.textMarathi, R.id.textGujarati}) {
            WindowTouch.assertInWindow(setting.findViewById(id));
        }
        WindowTouch.tap(setting.findViewById(R.id.textHindi));
        // The Hindi entry stores the code "hin".
        assertEquals("hin", GamePreferences.getLanguage());
    }

    @Test
    public void helpShowsTheRulesOfEachGame() {
        // From the settings' help button: the Indian Rummy rules.
        Setting setting = open(Setting.class);
        // performClick is enough here because only the intent it starts is checked.
        setting.findViewById(R.id.btnHelp).performClick();
        // The recorded intent is then opened for real, carrying whatever extras the settings
        // screen put on it, and that page must show the Indian Rummy title.
        Intent fromSettings = shadowOf(setting).getNextStartedActivity();
        assertEquals("Indian Rummy", text(open(HelpScreen.class, fromSettings), R.id.help_title));

        // From a game's menu, the mode extra picks the page.
        int[] modes = {UiUtils.MODE_SIX, UiUtils.MODE_FIVE, UiUtils.MODE_INTRO, UiUtils.MODE_FOUR, UiUtils.MODE_THREE};
        String[] titles = {"Mindi", "Call Break", "21 Card Rummy", "Dhumbal", "Jute Patti"};
        // Modes and titles are paired by index: with isForPlay set, MODE_SIX must give the Mindi
        // page and MODE_THREE the Jute Patti page.
        for (int i = 0; i < modes.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpScreen.class)
                    .putExtra("isForPlay", true).putExtra("isFromMindi", modes[i]);
            assertEquals(titles[i], text(open(HelpScreen.class, intent), R.id.help_title));
        }
    }
}
