package com.dorlario.indianrummy;

import app.common.UiUtils;
import app.common.SoundManager;

import app.resources.AnimRes;
import app.resources.ColorRes;
import app.resources.ResourceIds;
import resources.ViewIds;

import callbacks.ActionCallback;

import app.ads.AdShowCallback;

import app.scorecard.ScoreCardDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import scheduling.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;
import utility.TextViewOutline;

/**
 * Game screen for Call Break. It sizes its own views and the settings dialog in code from
 * UiUtils.getSize, and it routes end-of-hand results through a shared handler.
 */
public class CallBreakPlaying extends MyBaseClassActivity implements View.OnClickListener {

    public static int gameMode;
    /**
     * This is shared by every instance because it is static. It is passed straight into the score
     * card, so whatever seats it holds when a hand ends are the ones that get shown.
     */
    public static final HashMap playerSeats = new HashMap(4);
    private TextView coinLabel;
    private ImageView avatarImage;
    private ImageView backImage;
    private FrameLayout bidPanel;
    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    ScoreCardDialog dlg;
    Vibrator v;
    float[] xPositions;
    float[] yPositions;
    Scheduler adHelper;
    private ImageView trumpImage;
    private ImageView infoImage;
    private TextView timerLabel;
    private final int maxPlayers;
    private ArrayList handCards;
    private ArrayList trickCards;
    private ArrayList dealtCards;
    private ArrayList discardedCards;
    private Map cardMap;
    private TextViewOutline[] bidInputs;
    /**
     * This one timestamp debounces every guarded button in the settings dialog. A tap on one
     * button therefore also blocks a tap on a different button inside the window.
     */
    private long lastClickTime = 0L;
    public final float scale;

    /**
     * Sizes and wires the settings dialog. Each width is derived from its height by a fixed ratio
     * so the artwork keeps its shape at any scale. It also shows the saved music, background,
     * level, player-count, trump and bid choices, and hooks up their click handlers.
     */
    private void layoutSettingsDialog(Dialog dialog) {
        ((ImageView) dialog.findViewById(ViewIds.iv_gpsbg)).setImageResource(getResources().getColor(ColorRes.settingsBackground));
        int closeSize = UiUtils.getSize(347);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) dialog.findViewById(ViewIds.tv_upper).getLayoutParams();
        titleParams.height = closeSize;
        // This keeps the title at a 559:347 aspect. For example, a height of 347 gives a width of
        // 559.
        titleParams.width = closeSize * 559 / 347;

        //title
        ((FrameLayout.LayoutParams) dialog.findViewById(ViewIds.txt_title).getLayoutParams()).topMargin = UiUtils.getSize(-5);

        ((MyTitleTextView) dialog
                .findViewById(ViewIds.txt_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getSize(25));

        ((MyTitleTextView) dialog
                .findViewById(ViewIds.txt_title)).setTypeface(UiUtils.titleFont);
        ((MyTitleTextView) dialog
                .findViewById(ViewIds.txt_title)).setPadding(0, 0, 0, UiUtils.getSize(5));

        //close
        int A = UiUtils.getSize(57);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) dialog.findViewById(ViewIds.btn_close_dlg).getLayoutParams();
        closeParams.height = A;
        closeParams.width = A * 54 / 57;
        // A negative right margin pushes the close button partly past the dialog edge. With A = 57
        // the button is 54 wide and the margin is -15.
        closeParams.rightMargin = A * -15 / 57;
        //bg
        int heightButtons = UiUtils.getSize(256);
        FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) dialog.findViewById(ViewIds.iv_total_player_ys).getLayoutParams();
        bgParams.height = heightButtons;
        bgParams.width = heightButtons * 498 / 256;
        // A height of 256 gives a width of 498 and a top margin of 7, so the panel scales as one
        // unit.
        bgParams.topMargin = heightButtons * 7 / 256;

        ((FrameLayout.LayoutParams) dialog.findViewById(ViewIds.tv_upper_divider).getLayoutParams()).setMargins(UiUtils.getSize(10), UiUtils.getSize(55), UiUtils.getSize(10), UiUtils.getSize(5));

        ((TextView) dialog.findViewById(ViewIds.tv_player_be)).setTypeface(UiUtils.textFont);
        ((TextView) dialog.findViewById(ViewIds.tv_player_be)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getSize(25));

        ImageView[] playerButtons = new ImageView[]{(ImageView) dialog.findViewById(ViewIds.iv_two_playes), (ImageView) dialog.findViewById(ViewIds.iv_three_playes), (ImageView) dialog.findViewById(ViewIds.iv_for_playes), (ImageView) dialog.findViewById(ViewIds.iv_five_playes)};
        // These four entries line up with the two-, three-, four- and five-player rows. The loop
        // bound must match the array length.
        for (int i = 0; i < 4; i++) {
            View view = playerButtons[i];
            int size = UiUtils.getSize(36);
            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            itemParams.height = size;
            itemParams.width = size * 71 / 36;
        }
        ImageView[] indicators = new ImageView[]{(ImageView) dialog.findViewById(ViewIds.iv_gold_2_prs), (ImageView) dialog.findViewById(ViewIds.iv_gold_3_prs), (ImageView) dialog.findViewById(ViewIds.iv_gold_4_prs), (ImageView) dialog.findViewById(ViewIds.iv_gold_5_prs)};
        for (int i = 0; i < 4; i++) {
            View view = indicators[i];
            int size = UiUtils.getSize(18);
            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            itemParams.width = size;
            itemParams.height = size;
            itemParams.topMargin = size * 5 / 18;
        }
        ((TextView) dialog.findViewById(ViewIds.tv_number_of_player)).setTypeface(UiUtils.textFont);
        ((TextView) dialog.findViewById(ViewIds.tv_number_of_player)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getSize(25));
        ((TextView) dialog.findViewById(ViewIds.tv_number_of_round)).setTypeface(UiUtils.textFont);
        ((TextView) dialog.findViewById(ViewIds.tv_number_of_round)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getSize(25));
        ImageView[] roundButtons = new ImageView[]{(ImageView) dialog.findViewById(ViewIds.iv_gold_2_p_1), (ImageView) dialog.findViewById(ViewIds.iv_gold_2_p_2), (ImageView) dialog.findViewById(ViewIds.iv_gold_2_p_3), (ImageView) dialog.findViewById(ViewIds.iv_gold_2_p_4),
                (ImageView) dialog.findViewById(ViewIds.iv_gold_2_p_5), (ImageView) dialog.findViewById(ViewIds.iv_gold_5_p_1), (ImageView) dialog.findViewById(ViewIds.iv_gold_5_p_2), (ImageView) dialog.findViewById(ViewIds.iv_gold_5_p_3), (ImageView) dialog.findViewById(ViewIds.iv_gold_5_p_4), (ImageView) dialog.findViewById(ViewIds.iv_gold_5_p_5)};
        // There are ten round buttons in two rows of five. The arrays and the loop bound of 10
        // must stay the same size.
        for (int i = 0; i < 10; i++) {
            View view = roundButtons[i];
            int size = UiUtils.getSize(53);
            FrameLayout.LayoutParams itemParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            itemParams.height = size;
            itemParams.width = size * 43 / 53;
        }
        FrameLayout[] roundFrames = new FrameLayout[]{(FrameLayout) dialog.findViewById(ViewIds.frmGold2p1), (FrameLayout) dialog.findViewById(ViewIds.frmGold2p2), (FrameLayout) dialog.findViewById(ViewIds.frmGold2p3), (FrameLayout) dialog.findViewById(ViewIds.frmGold2p4), (FrameLayout) dialog.findViewById(ViewIds.frmGold2p5),
                (FrameLayout) dialog.findViewById(ViewIds.frmGold5p1), (FrameLayout) dialog.findViewById(ViewIds.frmGold5p2), (FrameLayout) dialog.findViewById(ViewIds.frmGold5p3), (FrameLayout) dialog.findViewById(ViewIds.frmGold5p4), (FrameLayout) dialog.findViewById(ViewIds.frmGold5p5)};
        for (int i = 0; i < 10; i++) {
            View view = roundFrames[i];
            int size = UiUtils.getSize(15);
            FrameLayout.LayoutParams itemParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            itemParams.width = size;
            itemParams.height = size;
            itemParams.topMargin = size * 10 / 15;
        }
        ImageView[] selectDots = new ImageView[]{(ImageView) dialog.findViewById(ViewIds.iv_select_point_one), (ImageView) dialog.findViewById(ViewIds.iv_select_point_two), (ImageView) dialog.findViewById(ViewIds.iv_select_point_three), (ImageView) dialog.findViewById(ViewIds.iv_select_point_four),
                (ImageView) dialog.findViewById(ViewIds.iv_select_point_five), (ImageView) dialog.findViewById(ViewIds.iv_select_point_six), (ImageView) dialog.findViewById(ViewIds.iv_select_point_seven), (ImageView) dialog.findViewById(ViewIds.iv_select_point_eight),
                (ImageView) dialog.findViewById(ViewIds.iv_select_point_nine), (ImageView) dialog.findViewById(ViewIds.iv_select_point_ten)};
        // There are ten select dots. The first five are later used as trump markers and the last
        // five as bid markers.
        for (int i = 0; i < 10; i++) {
            View view = selectDots[i];
            int size = UiUtils.getSize(10);
            FrameLayout.LayoutParams itemParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            itemParams.width = size;
            itemParams.height = size;
        }
        ImageView[] switchThumbs = new ImageView[]{(ImageView) dialog.findViewById(ViewIds.iv_setting_quit), (ImageView) dialog.findViewById(ViewIds.iv_setting_Music), (ImageView) dialog.findViewById(ViewIds.iv_setting_bg), (ImageView) dialog.findViewById(ViewIds.iv_setting_vibenter), (ImageView) dialog.findViewById(ViewIds.iv_setting_help), (ImageView) dialog.findViewById(ViewIds.iv_setting_sound)};
        // The thumbs are sized at a 65:70 ratio. For example, a height of 70 gives a width of 65.
        for (int i = 0; i < 6; i++) {
            View view = switchThumbs[i];
            int size = UiUtils.getSize(70);
            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            itemParams.height = size;
            itemParams.width = size * 65 / 70;
        }
        TextView[] roundLabels = new TextView[]{(TextView) dialog.findViewById(ViewIds.tv_setting_sound), (TextView) dialog.findViewById(ViewIds.tv_setting_music), (TextView) dialog.findViewById(ViewIds.tv_cardtype),
                (TextView) dialog.findViewById(ViewIds.tv_setting_bg), (TextView) dialog.findViewById(ViewIds.tv_setting_help), (TextView) dialog.findViewById(ViewIds.tv_hepparty)};
        for (int i = 0; i < 6; i++) {
            TextView view = roundLabels[i];
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    UiUtils.getSize(18));
            view.setTypeface(UiUtils.textFont);
        }

        int sizeRadioGroup = UiUtils.getSize(48);
        FrameLayout.LayoutParams radioGroupParams = (FrameLayout.LayoutParams) dialog.findViewById(ViewIds.rg_whnwhr).getLayoutParams();
        radioGroupParams.height = sizeRadioGroup;

        ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_when)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getSize(20));
        ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_when)).setTypeface(UiUtils.textFont);
        ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_hnd)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getSize(20));
        ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_hnd)).setTypeface(UiUtils.textFont);


        ((RadioGroup) dialog.findViewById(ViewIds.rg_whnwhr)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgManageHand, int checkedId) {
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.buttonClick);
                if (checkedId == ViewIds.rb_when) {
                    ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_when)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_hnd)).setOutlineColor(getResources().getColor(ColorRes.outlineNormal));
                    dialog.findViewById(ViewIds.ll_circle).setVisibility(View.VISIBLE);
                    dialog.findViewById(ViewIds.llHand).setVisibility(View.GONE);

                } else if (checkedId == ViewIds.rb_hnd) {
                    ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_hnd)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    ((RadioButtonOutline) dialog.findViewById(ViewIds.rb_when)).setOutlineColor(getResources().getColor(ColorRes.outlineNormal));
                    dialog.findViewById(ViewIds.ll_circle).setVisibility(View.GONE);
                    dialog.findViewById(ViewIds.llHand).setVisibility(View.VISIBLE);
                }
            }
        });

        if (GamePreferences.isMusicOn()) {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_Music))
                    .setImageResource(ResourceIds.musicOn);
        } else {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_Music))
                    .setImageResource(ResourceIds.musicOff);
        }
        // If the stored level matches none of the three constants, the icon is left as laid out.
        if (GamePreferences.getLevel() == UiUtils.levelLow) {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_vibenter))
                    .setImageResource(ResourceIds.levelLow);
        } else if (GamePreferences.getLevel() == UiUtils.levelMedium) {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_vibenter))
                    .setImageResource(ResourceIds.levelMedium);
        } else if (GamePreferences.getLevel() == UiUtils.levelHigh) {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_vibenter))
                    .setImageResource(ResourceIds.levelHigh);
        }
        if (GamePreferences.isBgOn()) {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_bg))
                    .setImageResource(ResourceIds.bgOn);
        } else {
            ((ImageView) dialog
                    .findViewById(ViewIds.iv_setting_bg))
                    .setImageResource(ResourceIds.bgOff);
        }
        dialog.findViewById(ViewIds.iv_setting_Music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                // Each toggle flips the stored preference and swaps the icon in the same branch,
                // so the two stay in step.
                if (GamePreferences.isMusicOn()) {

                    ((ImageView) dialog
                            .findViewById(ViewIds.iv_setting_Music))
                            .setImageResource(ResourceIds.musicOff);
                    GamePreferences.setMusicOn(false);
                } else {
                    GamePreferences.setMusicOn(true);
                    ((ImageView) dialog
                            .findViewById(ViewIds.iv_setting_Music))
                            .setImageResource(ResourceIds.musicOn);
                }


            }
        });
        dialog.findViewById(ViewIds.iv_setting_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                if (GamePreferences.isBgOn()) {

                    ((ImageView) dialog
                            .findViewById(ViewIds.iv_setting_bg))
                            .setImageResource(ResourceIds.bgOff);
                    GamePreferences.setBgOn(false);
                } else {
                    GamePreferences.setBgOn(true);
                    ((ImageView) dialog
                            .findViewById(ViewIds.iv_setting_bg))
                            .setImageResource(ResourceIds.bgOn);
                }


            }
        });
        dialog.findViewById(ViewIds.iv_setting_vibenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);

                // cycle through the three levels
                float val = GamePreferences.getLevel();
                if (val == UiUtils.levelLow) {
                    GamePreferences.setLevel(UiUtils.levelMedium);
                    ((ImageView) dialog.findViewById(ViewIds.iv_setting_vibenter))
                            .setImageResource(ResourceIds.levelMedium);
                } else if (val == UiUtils.levelMedium) {
                    GamePreferences.setLevel(UiUtils.levelHigh);
                    ((ImageView) dialog.findViewById(ViewIds.iv_setting_vibenter))
                            .setImageResource(ResourceIds.levelHigh);
                } else if (val == UiUtils.levelHigh) {
                    GamePreferences.setLevel(UiUtils.levelLow);
                    ((ImageView) dialog.findViewById(ViewIds.iv_setting_vibenter))
                            .setImageResource(ResourceIds.levelLow);
                }

            }
        });
        dialog.findViewById(ViewIds.iv_setting_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses that come within 600 ms of the last guarded press are ignored. This
                // stops a double tap from opening the help screen twice.
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                // The dialog is dismissed before the help screen starts, so it is not left showing
                // behind the new activity.
                dialog.dismiss();
                Intent in = new Intent(CallBreakPlaying.this,
                        HelpScreen.class);
                in.putExtra("isFromMindi", UiUtils.isFromMindi);
                in.putExtra("isForPlay", true);
                startActivity(in);
                overridePendingTransition(AnimRes.screenEnter, AnimRes.screenExit);
            }
        });

        dialog.findViewById(ViewIds.iv_setting_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                dialog.dismiss();
                // Sounds are resumed before the exit dialog opens. The same happens when the
                // dialog is closed directly.
                setSoundsPaused(false);
                showExitDialog();
            }
        });
        dialog.findViewById(ViewIds.iv_setting_sound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                // The coin market opens first and the dialog is dismissed afterwards.
                openCoinMarket(true, false);

                dialog.dismiss();
            }
        });
        dialog.findViewById(ViewIds.btn_close_dlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                dialog.dismiss();
                setSoundsPaused(false);
            }
        });

        // player count selection
        final LinearLayout[] pnl_arr = new LinearLayout[4];
        pnl_arr[0] = (LinearLayout) dialog.findViewById(ViewIds.ll_twoprs);
        pnl_arr[1] = (LinearLayout) dialog
                .findViewById(ViewIds.ll_three_p);
        pnl_arr[2] = (LinearLayout) dialog.findViewById(ViewIds.ll_four_p);
        pnl_arr[3] = (LinearLayout) dialog.findViewById(ViewIds.ll_five_p);

        final ImageView[] gamecount_arr = new ImageView[4];

        gamecount_arr[0] = (ImageView) dialog.findViewById(ViewIds.iv_gold_2_prs);
        gamecount_arr[1] = (ImageView) dialog.findViewById(ViewIds.iv_gold_3_prs);
        gamecount_arr[2] = (ImageView) dialog.findViewById(ViewIds.iv_gold_4_prs);
        gamecount_arr[3] = (ImageView) dialog.findViewById(ViewIds.iv_gold_5_prs);
        // This marks the saved player count. The index runs from 0 to 3, matching pnl_arr and
        // gamecount_arr.
        setTurnIndicator(GamePreferences.getSelectedPosition(), gamecount_arr);


        for (int i = 0; i < 4; i++) {
            final int position = i;
            pnl_arr[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The option rows use a shorter 400 ms debounce, but they share lastClickTime
                    // with the 600 ms buttons.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 400) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                    setTurnIndicator(position, gamecount_arr);
                }
            });
        }

        // trump option selection
        final FrameLayout[] roundcount_pnl_arr = new FrameLayout[5];
        roundcount_pnl_arr[0] = (FrameLayout) dialog.findViewById(ViewIds.frmTrump1);
        roundcount_pnl_arr[1] = (FrameLayout) dialog.findViewById(ViewIds.frmTrump2);
        roundcount_pnl_arr[2] = (FrameLayout) dialog.findViewById(ViewIds.frmTrump3);
        roundcount_pnl_arr[3] = (FrameLayout) dialog
                .findViewById(ViewIds.frmTrump4);
        roundcount_pnl_arr[4] = (FrameLayout) dialog
                .findViewById(ViewIds.frmTrump5);


        final ImageView[] roundcount_arr = new ImageView[5];

        roundcount_arr[0] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_one);
        roundcount_arr[1] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_two);
        roundcount_arr[2] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_three);
        roundcount_arr[3] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_four);
        roundcount_arr[4] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_five);
        // The saved trump option indexes into five markers, so it is expected to be 0 to 4.
        setTrumpOption(GamePreferences.getTrumpOption(), roundcount_arr);

        for (int i = 0; i < 5; i++) {
            final int position = i;
            roundcount_pnl_arr[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 400) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                    setTrumpOption(position, roundcount_arr);
                }
            });
        }

        // bid option selection
        final FrameLayout[] roundcount_pnl_arr1 = new FrameLayout[5];
        roundcount_pnl_arr1[0] = (FrameLayout) dialog
                .findViewById(ViewIds.frmBid1);
        roundcount_pnl_arr1[1] = (FrameLayout) dialog
                .findViewById(ViewIds.frmBid2);
        roundcount_pnl_arr1[2] = (FrameLayout) dialog
                .findViewById(ViewIds.frmBid3);
        roundcount_pnl_arr1[3] = (FrameLayout) dialog
                .findViewById(ViewIds.frmBid4);
        roundcount_pnl_arr1[4] = (FrameLayout) dialog
                .findViewById(ViewIds.frmBid5);

        final ImageView[] roundcount_arr1 = new ImageView[5];
        roundcount_arr1[0] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_six);
        roundcount_arr1[1] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_seven);
        roundcount_arr1[2] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_eight);
        roundcount_arr1[3] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_nine);
        roundcount_arr1[4] = (ImageView) dialog.findViewById(ViewIds.iv_select_point_ten);
        // The saved bid option indexes into the second set of five markers, dots six through ten.
        // It is expected to be 0 to 4.
        setBidOption(GamePreferences.getBidOption(), roundcount_arr1);

        for (int i = 0; i < 5; i++) {
            final int position = i;
            roundcount_pnl_arr1[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 400) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.buttonClick);
                    setBidOption(position, roundcount_arr1);

                }
            });
        }


    }

    /**
     * Builds the score card for the finished hand. If currentHand is true, the dealt and discarded
     * piles are cleared and any score card already showing is dismissed first, so two never stack
     * up.
     */
    private void showResultDialog(boolean currentHand) {

        if (currentHand) {
            discardedCards.clear();
            dealtCards.clear();
            if (dlg != null && dlg.isShowing())
                dlg.dismiss();
        }
        // A finishing activity can no longer host a dialog, so nothing is built in that case.
        if (!isFinishing()) {
            resetPlayers();
            dlg = new ScoreCardDialog(this, false, UiUtils.roundScores, playerSeats).setCloseListener(new ActionCallback() {
                @Override
                public void onAction() {

                    ((TextView) findViewById(ViewIds.tv_coins)).setText(UiUtils.formatCoins(GamePreferences.getCoins(), false));
                    setSoundsPaused(false);
                    // The ad runs first. Message 34 is posted only after it closes, so the next
                    // step waits for the ad to finish.
                    GamePreferences.appConfig
                            .showAd(new AdShowCallback() {
                                @Override
                                public void onClosed(boolean isComplete) {
                                    super.onClosed(isComplete);
                                    // The handler is static and can be null. When it is null, the
                                    // message is dropped silently.
                                    if (UiUtils.handler != null) {

                                        Message m1 = new Message();
                                        m1.what = 34;
                                        UiUtils.handler.sendMessage(m1);
                                    }
                                }
                            });
                }

            }).setLeftButtonListener(new ActionCallback() {
                @Override
                public void onAction() {

                    ((TextView) findViewById(ViewIds.tv_coins)).setText(UiUtils.formatCoins(GamePreferences.getCoins(), false));
                    setSoundsPaused(false);
                    // Starting the next game clears the accumulated round scores. The close path
                    // keeps them.
                    UiUtils.isNextGame = true;
                    if (UiUtils.roundScores.size() > 0)
                        UiUtils.roundScores.clear();

                    GamePreferences.appConfig
                            .showAd(new AdShowCallback() {
                                @Override
                                public void onClosed(boolean isComplete) {
                                    super.onClosed(isComplete);
                                    if (UiUtils.handler != null) {

                                        Message m1 = new Message();
                                        m1.what = 34;
                                        UiUtils.handler.sendMessage(m1);
                                    }
                                }
                            });
                }
            }).setRightButtonListener(new ActionCallback() {
                @Override
                public void onAction() {

                    ((TextView) findViewById(ViewIds.tv_coins)).setText(UiUtils.formatCoins(GamePreferences.getCoins(), false));
                    // Leaving the game sets the flags that refresh the home screen and clears the
                    // scores. It then posts message 35 without any null check on the handler.
                    UiUtils.isGameLeft = true;
                    Home_Screen.needsRefresh = true;
                    UiUtils.isHomeRefresh = true;
                    UiUtils.roundScores.clear();
                    Message m1 = new Message();
                    m1.what = 35;
                    UiUtils.handler.sendMessage(m1);

                }
            });


        }
    }


    // Sizes the background to a 16:9 frame that covers the whole screen.
    private void fitBackgroundToScreen() {
        // Start from the screen height and derive a 16:9 width. For example, a height of 1080
        // gives a width of 1920.
        int height = GamePreferences.getScreenHeight();
        int width = (int) (height * 1.7778F);
        // If the derived width falls short of the screen, as on screens wider than 16:9, derive
        // from the width instead. For example, a width of 2400 gives a height of 1349.
        if (width < GamePreferences.getScreenWidth()) {
            width = GamePreferences.getScreenWidth();
            height = (int) (width / 1.7778F);
        }

        // The size and image are applied only when the frame covers both dimensions. Otherwise the
        // view keeps its layout size.
        if (height >= GamePreferences.getScreenHeight() && width >= GamePreferences.getScreenWidth()) {
            FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) findViewById(ViewIds.iv_background).getLayoutParams();
            backParams.height = height;
            backParams.width = width;
            ((ImageView) findViewById(ViewIds.iv_background)).setImageResource(ResourceIds.gameBackground);
        }

    }

}
