/*
 * Maps resource ids from the generated R class into six nested holders: animations, drawables, one
 * layout, strings, styles and view ids. Each field is read once when its holder class loads.
 * Callers reach them as AppResources.Holder.name, so the nested StyleRes here is separate from
 * app.resources.StyleRes.
 */
package app.reward;

import com.dorlario.indianrummy.R;

// Resource ids grouped by type, read as AppResources.X.name.
public abstract class AppResources {
    /**
     * Animation ids, from R.anim.
     */
    public abstract static class AnimRes {
        public static int dialogEnter = R.anim.dialogEnter;
    }

    /**
     * Drawable ids, from R.drawable: the dialog icon and the two slot button backgrounds.
     */
    public abstract static class ResourceIds {
        public static int dialogIcon = R.drawable.dialogIcon;
        public static int slotButtonBackground = R.drawable.slotButtonBackground;
        public static int slotDoneBackground = R.drawable.slotDoneBackground;
    }

    /**
     * Despite its name this holder carries a layout id, from R.layout, not a drawable.
     */
    public abstract static class ResourceIdsSecondary {
        public static int rewardDialog = R.layout.rewardDialog;
    }

    /**
     * String ids, from R.string. These are resource ids, so callers still resolve the text through
     * getResources().getString.
     */
    public abstract static class StringIds {
        public static int answerAchievementName1 = R.string.answerAchievementName1;
        public static int answerAchievementName2 = R.string.answerAchievementName2;
        public static int claimedLabel = R.string.claimedLabel;
        public static int confirmNegative = R.string.confirmNegative;
        public static int confirmPositive = R.string.confirmPositive;
        public static int lastRewardText = R.string.lastRewardText;
        public static int questionAchievementName1 = R.string.questionAchievementName1;
        public static int questionAchievementName2 = R.string.questionAchievementName2;
        public static int rewardConfirmTitle = R.string.rewardConfirmTitle;
        public static int rewardMessagePrefix = R.string.rewardMessagePrefix;
        public static int rewardMessageUnit = R.string.rewardMessageUnit;
        public static int slotClaimedText = R.string.slotClaimedText;
        public static int slotLockedText = R.string.slotLockedText;
        public static int slotReadyText = R.string.slotReadyText;
    }

    /**
     * Style ids under AppResources.StyleRes; a bare StyleRes inside this class means this holder,
     * not the package-level one.
     */
    public abstract static class StyleRes {
        public static int rewardDialogAnimation = R.style.rewardDialogAnimation;
        public static int rewardDialogTheme = R.style.rewardDialogTheme;
    }

    /**
     * View ids, from R.id. The slot views come in four numbered sets (button, button row, card,
     * inner card, claim label, coin, lock, timer) and the rows in three (icon and title), so a
     * view's index picks its set.
     */
    public abstract static class ViewIds {
        public static int captionView = R.id.captionView;
        public static int closeButton = R.id.closeButton;
        public static int contentLayout = R.id.contentLayout;
        public static int headerText = R.id.headerText;
        public static int iconRow = R.id.iconRow;
        public static int mainLayout = R.id.mainLayout;
        public static int rowIcon1 = R.id.rowIcon1;
        public static int rowIcon2 = R.id.rowIcon2;
        public static int rowIcon3 = R.id.rowIcon3;
        public static int rowTitle1 = R.id.rowTitle1;
        public static int rowTitle2 = R.id.rowTitle2;
        public static int rowTitle3 = R.id.rowTitle3;
        public static int slotButton1 = R.id.slotButton1;
        public static int slotButton2 = R.id.slotButton2;
        public static int slotButton3 = R.id.slotButton3;
        public static int slotButton4 = R.id.slotButton4;
        public static int slotButtonRow1 = R.id.slotButtonRow1;
        public static int slotButtonRow2 = R.id.slotButtonRow2;
        public static int slotButtonRow3 = R.id.slotButtonRow3;
        public static int slotButtonRow4 = R.id.slotButtonRow4;
        public static int slotCard1 = R.id.slotCard1;
        public static int slotCard2 = R.id.slotCard2;
        public static int slotCard3 = R.id.slotCard3;
        public static int slotCard4 = R.id.slotCard4;
        public static int slotCardInner1 = R.id.slotCardInner1;
        public static int slotCardInner2 = R.id.slotCardInner2;
        public static int slotCardInner3 = R.id.slotCardInner3;
        public static int slotCardInner4 = R.id.slotCardInner4;
        public static int slotClaimLabel1 = R.id.slotClaimLabel1;
        public static int slotClaimLabel2 = R.id.slotClaimLabel2;
        public static int slotClaimLabel3 = R.id.slotClaimLabel3;
        public static int slotClaimLabel4 = R.id.slotClaimLabel4;
        public static int slotCoin1 = R.id.slotCoin1;
        public static int slotCoin2 = R.id.slotCoin2;
        public static int slotCoin3 = R.id.slotCoin3;
        public static int slotCoin4 = R.id.slotCoin4;
        public static int slotLock1 = R.id.slotLock1;
        public static int slotLock2 = R.id.slotLock2;
        public static int slotLock3 = R.id.slotLock3;
        public static int slotLock4 = R.id.slotLock4;
        public static int slotTimer1 = R.id.slotTimer1;
        public static int slotTimer2 = R.id.slotTimer2;
        public static int slotTimer3 = R.id.slotTimer3;
        public static int slotTimer4 = R.id.slotTimer4;
        public static int titleText = R.id.titleText;
    }
}
