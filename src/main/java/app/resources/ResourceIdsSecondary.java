/*
 * Gathers layout ids into one class of public static int fields, so that other code can read them
 * by static name. The class holds two groups. The numeric fields all sit in the 0x7F0D range, and
 * each one's decimal value equals the hex digits in its name. The named fields copy their values
 * from R.layout when the class is first initialized. Nothing in the class reads or changes these
 * values; callers read them directly.
 */
package app.resources;

import com.dorlario.indianrummy.R;

/**
 * Being abstract and holding only static fields, the class is never instantiated, and each field
 * is reached as ResourceIdsSecondary.NAME. The fields are not final, so any assignment anywhere
 * changes the value every reader sees.
 */
public abstract class ResourceIdsSecondary {
    /**
     * Worked value: 0x7F0D0000 is 2131558400, and 0x53 is 83, so 0x7F0D0053 is 2131558483, which
     * matches the literal.
     */
    public static int ID_7F0D0053 = 2131558483;
    /**
     * Fields here alternate between two rising runs, one from 0x53 and one from 0xEB. For this
     * one, 0xEB is 235, so 2131558400 + 235 = 2131558635. Declaration order has no effect on the
     * values, since each is a literal.
     */
    public static int ID_7F0D00EB = 2131558635;
    public static int ID_7F0D0054 = 2131558484;
    public static int ID_7F0D00EC = 2131558636;
    public static int ID_7F0D0055 = 2131558485;
    public static int ID_7F0D00ED = 2131558637;
    public static int ID_7F0D0056 = 2131558486;
    public static int ID_7F0D00EE = 2131558638;
    public static int ID_7F0D0057 = 2131558487;
    public static int ID_7F0D00F3 = 2131558643;
    public static int ID_7F0D0058 = 2131558488;
    public static int ID_7F0D005A = 2131558490;
    /**
     * From this field through ID_7F0D0081, the declarations form one rising run instead of
     * alternating pairs.
     */
    public static int ID_7F0D005E = 2131558494;
    public static int ID_7F0D005F = 2131558495;
    public static int ID_7F0D0060 = 2131558496;
    public static int ID_7F0D0069 = 2131558505;
    public static int ID_7F0D006A = 2131558506;
    public static int ID_7F0D006C = 2131558508;
    public static int ID_7F0D006D = 2131558509;
    public static int ID_7F0D006E = 2131558510;
    public static int ID_7F0D0072 = 2131558514;
    public static int ID_7F0D0073 = 2131558515;
    public static int ID_7F0D0074 = 2131558516;
    public static int ID_7F0D0075 = 2131558517;
    public static int ID_7F0D0076 = 2131558518;
    public static int ID_7F0D0077 = 2131558519;
    public static int ID_7F0D0078 = 2131558520;
    public static int ID_7F0D0079 = 2131558521;
    public static int ID_7F0D007F = 2131558527;
    public static int ID_7F0D0080 = 2131558528;
    public static int ID_7F0D0081 = 2131558529;
    /**
     * From here the fields alternate again. One run rises from 0x1C, which is 28 and gives
     * 2131558428. The other continues from 0x82.
     */
    public static int ID_7F0D001C = 2131558428;
    public static int ID_7F0D0082 = 2131558530;
    public static int ID_7F0D001D = 2131558429;
    public static int ID_7F0D0083 = 2131558531;
    public static int ID_7F0D001E = 2131558430;
    public static int ID_7F0D0084 = 2131558532;
    public static int ID_7F0D001F = 2131558431;
    public static int ID_7F0D0087 = 2131558535;
    public static int ID_7F0D0027 = 2131558439;
    public static int ID_7F0D0088 = 2131558536;
    public static int ID_7F0D0029 = 2131558441;
    public static int ID_7F0D0089 = 2131558537;
    public static int ID_7F0D002A = 2131558442;
    public static int ID_7F0D008A = 2131558538;
    public static int ID_7F0D003D = 2131558461;
    public static int ID_7F0D008B = 2131558539;
    public static int ID_7F0D003E = 2131558462;
    public static int ID_7F0D008D = 2131558541;
    public static int ID_7F0D0041 = 2131558465;
    public static int ID_7F0D008E = 2131558542;
    public static int ID_7F0D0042 = 2131558466;
    public static int ID_7F0D008F = 2131558543;
    public static int ID_7F0D0043 = 2131558467;
    public static int ID_7F0D0090 = 2131558544;
    public static int ID_7F0D0044 = 2131558468;
    public static int ID_7F0D0091 = 2131558545;
    public static int ID_7F0D0045 = 2131558469;
    public static int ID_7F0D0097 = 2131558551;
    public static int ID_7F0D0046 = 2131558470;
    public static int ID_7F0D0098 = 2131558552;
    public static int ID_7F0D0047 = 2131558471;
    public static int ID_7F0D0099 = 2131558553;
    public static int ID_7F0D0048 = 2131558472;
    public static int ID_7F0D009A = 2131558554;
    public static int ID_7F0D0049 = 2131558473;
    public static int ID_7F0D009C = 2131558556;
    public static int ID_7F0D004A = 2131558474;
    public static int ID_7F0D009F = 2131558559;
    public static int ID_7F0D004B = 2131558475;
    public static int ID_7F0D00A0 = 2131558560;
    public static int ID_7F0D004C = 2131558476;
    public static int ID_7F0D00A2 = 2131558562;
    public static int ID_7F0D004E = 2131558478;
    public static int ID_7F0D00A3 = 2131558563;
    public static int ID_7F0D004F = 2131558479;
    /**
     * The upper run jumps here from 0xA3 to 0xD7. Since 0xD7 is 215, 2131558400 + 215 =
     * 2131558615.
     */
    public static int ID_7F0D00D7 = 2131558615;
    public static int ID_7F0D0050 = 2131558480;
    public static int ID_7F0D00D8 = 2131558616;
    public static int ID_7F0D0051 = 2131558481;
    public static int ID_7F0D00D9 = 2131558617;
    public static int ID_7F0D0052 = 2131558482;
    /**
     * This is the last numeric field: 0xDA is 218, giving 2131558618. The named fields below take
     * their values from R.layout instead of from literals.
     */
    public static int ID_7F0D00DA = 2131558618;

    // Named resources the code reads.
    public static int achievementItem = R.layout.achievementItem;
    /**
     * Each named field is assigned from R.layout during this class's static initialization, in
     * declaration order. Reading any one of them first sets them all.
     */
    public static int activityAchievement = R.layout.activityAchievement;
    public static int activityCallBreakPlaying = R.layout.activityCallBreakPlaying;
    public static int activityEditProfile = R.layout.activityEditProfile;
    public static int activityJutePatti = R.layout.activityJutePatti;
    public static int activitySetting = R.layout.activitySetting;
    public static int activitySpinner = R.layout.activitySpinner;
    public static int activity_dhumbal_playing = R.layout.activity_dhumbal_playing;
    public static int adItemRow = R.layout.adItemRow;
    public static int andarBaharLayout = R.layout.andarBaharLayout;
    public static int cardGroup = R.layout.cardGroup;
    public static int cardGroupLayout = R.layout.cardGroupLayout;
    public static int cardRow = R.layout.cardRow;
    public static int card_stack = R.layout.card_stack;
    public static int chipLayout = R.layout.chipLayout;
    public static int coinPickerDialog = R.layout.coinPickerDialog;
    public static int coin_label = R.layout.coin_label;
    public static int crossPromoDialog = R.layout.crossPromoDialog;
    public static int dialogOpenCards = R.layout.dialogOpenCards;
    public static int dialogPrizePicker = R.layout.dialogPrizePicker;
    public static int dialog_melds = R.layout.dialog_melds;
    public static int dialog_round_summary = R.layout.dialog_round_summary;
    public static int freeCoinPopup = R.layout.freeCoinPopup;
    public static int itemAvatar = R.layout.itemAvatar;
    public static int mindiPlayingLayout = R.layout.mindiPlayingLayout;
    public static int nativeAdView = R.layout.nativeAdView;
    public static int page_round_cards = R.layout.page_round_cards;
    public static int playerRow = R.layout.playerRow;
    public static int playing_screen = R.layout.playing_screen;
    public static int previewGroup = R.layout.previewGroup;
    public static int removeAdsPopup = R.layout.removeAdsPopup;
    public static int resultDialog = R.layout.resultDialog;
    public static int scoreDialog = R.layout.scoreDialog;
    public static int scorecardDialog = R.layout.scorecardDialog;
    public static int settingsDialog = R.layout.settingsDialog;
    public static int specialOfferPopup = R.layout.specialOfferPopup;
    /**
     * This is the final named field. It compiles only while R.layout has an entry of the same
     * name, since the field is initialized from it directly.
     */
    public static int trickHistoryPage = R.layout.trickHistoryPage;
}
