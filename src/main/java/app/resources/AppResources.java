/*
 * Collects generated Android resource ids into nested holder classes by kind (animations, colors,
 * drawables, view ids, layouts, strings and styles), so callers read an id as
 * AppResources.Kind.name. Each field copies its R constant when its nested class is initialised,
 * and because the fields are static but not final, any code can reassign one and every later
 * reader sees the new value.
 */
package app.resources;

import com.dorlario.indianrummy.R;

// Resource ids grouped by type, read as AppResources.X.name.
public abstract class AppResources {
    /**
     * Animation resource ids; this and each sibling class is abstract with only static fields, so
     * it is never instantiated and only scopes the names.
     */
    public abstract static class AnimRes {
        public static int dialogEnter = R.anim.dialogEnter;
        public static int dialogIn = R.anim.dialogIn;
    }

    /**
     * Color resource ids for an outline in its highlighted and normal states.
     */
    public abstract static class ColorRes {
        public static int outlineHighlighted = R.color.outlineHighlighted;
        public static int outlineNormal = R.color.outlineNormal;
    }

    /**
     * Drawable ids despite the generic name: button and radio states, the dialog header and the
     * five suit images.
     */
    public abstract static class ResourceIds {
        public static int buttonHighlighted = R.drawable.buttonHighlighted;
        public static int buttonNormal = R.drawable.buttonNormal;
        public static int dialogHeader = R.drawable.dialogHeader;
        public static int radioOff = R.drawable.radioOff;
        public static int radioOn = R.drawable.radioOn;
        public static int suit_fifth = R.drawable.suit_fifth;
        public static int suit_first = R.drawable.suit_first;
        public static int suit_fourth = R.drawable.suit_fourth;
        public static int suit_second = R.drawable.suit_second;
        public static int suit_third = R.drawable.suit_third;
    }

    /**
     * View ids from R.id, unlike the drawable ids in ResourceIds; both kinds are plain ints, so
     * the compiler cannot catch one passed where the other is expected.
     */
    public abstract static class ResourceIds2 {
        public static int btnClose = R.id.btnClose;
        public static int closeButton = R.id.closeButton;
        public static int contentBox = R.id.contentBox;
        public static int contentPanel = R.id.contentPanel;
        public static int contentText = R.id.contentText;
        public static int dialogFrame = R.id.dialogFrame;
        public static int headerImage = R.id.headerImage;
        /**
         * Each of the four languages has a matching set of ids: a row layout, a text and a check
         * image.
         */
        public static int imgCheckEnglish = R.id.imgCheckEnglish;
        public static int imgCheckGujarati = R.id.imgCheckGujarati;
        public static int imgCheckHindi = R.id.imgCheckHindi;
        public static int imgCheckMarathi = R.id.imgCheckMarathi;
        public static int layoutEnglish = R.id.layoutEnglish;
        public static int layoutGujarati = R.id.layoutGujarati;
        public static int layoutHindi = R.id.layoutHindi;
        public static int layoutMarathi = R.id.layoutMarathi;
        public static int leftButton = R.id.leftButton;
        public static int messageBox = R.id.messageBox;
        public static int messageText = R.id.messageText;
        public static int rank_text = R.id.rank_text;
        public static int rightButton = R.id.rightButton;
        public static int rowSpacerFirst = R.id.rowSpacerFirst;
        public static int rowSpacerGujarati = R.id.rowSpacerGujarati;
        public static int suit_icon = R.id.suit_icon;
        public static int titleText = R.id.titleText;
        public static int txtEnglish = R.id.txtEnglish;
        public static int txtGujarati = R.id.txtGujarati;
        public static int txtHindi = R.id.txtHindi;
        public static int txtMarathi = R.id.txtMarathi;
        public static int txtMessage = R.id.txtMessage;
        public static int txtNote = R.id.txtNote;
        public static int txtTitle = R.id.txtTitle;
    }

    public abstract static class ResourceIdsSecondary {
        /**
         * Layout resource ids, used to inflate views.
         */
        public static int actionDialog = R.layout.actionDialog;
        public static int card_group_item = R.layout.card_group_item;
        public static int languageDialogLayout = R.layout.languageDialogLayout;
    }

    public abstract static class StringIds {
        /**
         * String resource ids: the language dialog texts and several variants of a dialog title.
         */
        public static int languageMessage = R.string.languageMessage;
        public static int languageNote = R.string.languageNote;
        public static int languageTitle = R.string.languageTitle;
        public static int titleAlternate = R.string.titleAlternate;
        public static int titleChoice = R.string.titleChoice;
        public static int titleConfirm = R.string.titleConfirm;
        public static int titleDefault = R.string.titleDefault;
        public static int titleDetails = R.string.titleDetails;
        public static int titleSingle = R.string.titleSingle;
    }

    public abstract static class StyleRes {
        /**
         * Style ids for a dialog theme and a dialog window animation.
         */
        public static int dialogAnimation = R.style.dialogAnimation;
        public static int dialogTheme = R.style.dialogTheme;
    }
}
