/*
 * Exposes drawable ids as static int fields, each copied from the generated R.drawable table when
 * the class initialises, so other code can name these images through this class instead of reading
 * R. The fields are listed in alphabetical order, not grouped by use.
 */
package resources;

import com.dorlario.indianrummy.R;

// Resource ids of the drawables the code reads under this class name.
public abstract class DrawableIds {
    /**
     * This appIcon is the drawable entry; ResourceIdsTertiary.appIcon reads R.mipmap.appIcon, a
     * separate resource that shares the name.
     */
    public static int appIcon = R.drawable.appIcon;
    /**
     * Ten numbered menu buttons, each in three variants suffixed En, Guj and Hin, make thirty
     * fields; alphabetical order puts menuButton10 before menuButton1.
     */
    public static int menuButton10En = R.drawable.menuButton10En;
    public static int menuButton10Guj = R.drawable.menuButton10Guj;
    public static int menuButton10Hin = R.drawable.menuButton10Hin;
    public static int menuButton1En = R.drawable.menuButton1En;
    public static int menuButton1Guj = R.drawable.menuButton1Guj;
    public static int menuButton1Hin = R.drawable.menuButton1Hin;
    public static int menuButton2En = R.drawable.menuButton2En;
    public static int menuButton2Guj = R.drawable.menuButton2Guj;
    public static int menuButton2Hin = R.drawable.menuButton2Hin;
    public static int menuButton3En = R.drawable.menuButton3En;
    public static int menuButton3Guj = R.drawable.menuButton3Guj;
    public static int menuButton3Hin = R.drawable.menuButton3Hin;
    public static int menuButton4En = R.drawable.menuButton4En;
    public static int menuButton4Guj = R.drawable.menuButton4Guj;
    public static int menuButton4Hin = R.drawable.menuButton4Hin;
    public static int menuButton5En = R.drawable.menuButton5En;
    public static int menuButton5Guj = R.drawable.menuButton5Guj;
    public static int menuButton5Hin = R.drawable.menuButton5Hin;
    public static int menuButton6En = R.drawable.menuButton6En;
    public static int menuButton6Guj = R.drawable.menuButton6Guj;
    public static int menuButton6Hin = R.drawable.menuButton6Hin;
    public static int menuButton7En = R.drawable.menuButton7En;
    public static int menuButton7Guj = R.drawable.menuButton7Guj;
    public static int menuButton7Hin = R.drawable.menuButton7Hin;
    public static int menuButton8En = R.drawable.menuButton8En;
    public static int menuButton8Guj = R.drawable.menuButton8Guj;
    public static int menuButton8Hin = R.drawable.menuButton8Hin;
    public static int menuButton9En = R.drawable.menuButton9En;
    public static int menuButton9Guj = R.drawable.menuButton9Guj;
    public static int menuButton9Hin = R.drawable.menuButton9Hin;
    /**
     * One drawable for each of the four suits, named club, diamond, heart and spade.
     */
    public static int suitClub = R.drawable.suitClub;
    public static int suitDiamond = R.drawable.suitDiamond;
    public static int suitHeart = R.drawable.suitHeart;
    public static int suitSpade = R.drawable.suitSpade;
    /**
     * Three variants, One to Three, each have a default and an alternate icon, six fields in all.
     */
    public static int variantOneAlternateIcon = R.drawable.variantOneAlternateIcon;
    public static int variantOneDefaultIcon = R.drawable.variantOneDefaultIcon;
    public static int variantThreeAlternateIcon = R.drawable.variantThreeAlternateIcon;
    public static int variantThreeDefaultIcon = R.drawable.variantThreeDefaultIcon;
    public static int variantTwoAlternateIcon = R.drawable.variantTwoAlternateIcon;
    public static int variantTwoDefaultIcon = R.drawable.variantTwoDefaultIcon;
}
