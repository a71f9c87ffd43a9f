/*
 * Holds one int field per style id, each copied from the generated R.style class when the class
 * first loads, so callers read themes and animations as StyleRes.name.
 */
package app.resources;

import com.dorlario.indianrummy.R;

// Resource ids of the styles and themes the code reads under this class name.
public abstract class StyleRes {
    /**
     * Several names differ only by case or separator (DialogTheme, dialogTheme, dialog_theme);
     * each reads its own R.style field, so use the exact name a caller expects.
     */
    public static int AppTheme1 = R.style.AppTheme1;
    public static int DialogAnimation = R.style.DialogAnimation;
    public static int DialogTheme = R.style.DialogTheme;
    public static int activityTheme = R.style.activityTheme;
    public static int api26Style = R.style.api26Style;
    public static int dialogAnimation = R.style.dialogAnimation;
    public static int dialogTheme = R.style.dialogTheme;
    public static int dialog_animation = R.style.dialog_animation;
    public static int dialog_theme = R.style.dialog_theme;
    public static int editProfileTheme = R.style.editProfileTheme;
    public static int fullScreenDialogTheme = R.style.fullScreenDialogTheme;
    public static int game_theme = R.style.game_theme;
    public static int oreo_theme = R.style.oreo_theme;
    public static int playTheme = R.style.playTheme;
    public static int playingTheme = R.style.playingTheme;
    public static int popupAnimation = R.style.popupAnimation;
    public static int popupTheme = R.style.popupTheme;
    public static int resultDialogTheme = R.style.resultDialogTheme;
    public static int settingsTheme = R.style.settingsTheme;
}
