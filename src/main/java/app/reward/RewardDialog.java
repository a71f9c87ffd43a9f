/*
 * Shows a four-slot timed reward dialog: each slot becomes claimable after a countdown, and a
 * claim pays coins through a caller's listener and moves progress to the next slot. The
 * constructor builds and sizes the layout, sets immersive window flags, collects the per-slot
 * views into parallel arrays indexed 0 to 3, then calls updateSlots, which styles every slot from
 * GamePreferences.getRoundsWon() and starts the countdown for the current one. The shared state
 * lives in GamePreferences: the rounds-won count picks the current slot, and the stored card theme
 * sets the countdown length. Callers chain setSlotListeners and setCloseListener, then call show.
 */
package app.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.ads.AdShowCallback;
import app.common.AppUtils;
import compat.CutoutHelper;
import dialogs.OptionsDialog;
import utility.GamePreferences;
import utility.MyTitleTextView;

/**
 * Wraps one Dialog together with the per-slot views and the single countdown timer that belong to
 * it.
 */
public class RewardDialog {

    Dialog dialog;
    /**
     * The five slot arrays are parallel: index i in each refers to slot i, so every loop over 4
     * slots relies on all of them holding exactly four entries.
     */
    TextView[] buttons;
    ImageView[] imViewLocks;
    TextView[] remainTimes;
    TextView[] textViewsClaims;
    ImageView[] imViewCoins;
    /**
     * Shared by the close button and every slot button, so a tap on any of them starts the
     * debounce window for all the others.
     */
    long lastClickTime = 0;
    Activity activity;
    /**
     * Chooses the click path in setSlotListeners: true sends the tap through the ad confirm
     * dialog, false pays out at once.
     */
    boolean isFreeChest = true;
    /**
     * Only one timer is kept; startCountdown cancels the previous one before creating a new one.
     */
    CountDownTimer countDownTimer;
    /**
     * Static, so it is shared by every instance and readable without one; each tick overwrites it
     * with the whole seconds left on the current slot's countdown.
     */
    public static int remainingSeconds = 0;




    /**
     * The order matters: buildDialog creates the Dialog that setupWindow and findViews use, and
     * updateSlots needs the arrays that findViews fills.
     */
    public RewardDialog(Activity activity) {
        this.activity = activity;
        buildDialog();
        setupWindow();
        findViews();
        updateSlots();
    }

    /**
     * Recomputes the look of all four slots from the stored rounds-won count and restarts the
     * countdown for the slot whose index equals that count.
     */
    private void updateSlots() {

        // A count of 4 means every slot has been claimed, so the cycle restarts at slot 0 with the
        // card theme for the first slot id, which in turn fixes the next countdown length.
        if(GamePreferences.getRoundsWon() == 4){
            GamePreferences.setRoundsWon(0);
            GamePreferences.setGamesPlayed(AppUtils.DigitGlyphs.slotIds[0]);
            GamePreferences.setCardTheme(AppUtils.UiUtils.themeFor(AppUtils.DigitGlyphs.slotIds[0]));


            // Resets text and visibility on all four slots before the per-slot pass below restyles
            // them for the new cycle.
            for (int i = 0; i < 4; i++) {
                buttons[i].setText(activity.getResources().getString(AppResources.StringIds.slotLockedText));
                buttons[i].setVisibility(View.VISIBLE);
                textViewsClaims[i].setVisibility(View.GONE);
                imViewCoins[i].setVisibility(View.GONE);
            }
        }

        // The styling runs on the UI thread; when updateSlots is already on that thread,
        // runOnUiThread runs the block at once instead of posting it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The count is read again here because the reset above may have changed it.
                int currentIndex = GamePreferences.getRoundsWon();
                for (int i = 0; i < 4; i++) {

                    if(i == currentIndex){

                        // The current slot is the only enabled button, and it also starts the
                        // countdown; with the count at 2, slots 0 and 1 show as claimed, slot 2
                        // counts down, and slot 3 stays locked.
                        styleActiveSlot(i);
                        buttons[i].setEnabled(true);
                        isFreeChest = true;
                        imViewLocks[i].setVisibility(View.GONE);
                        buttons[i].setBackgroundResource(AppResources.ResourceIds.slotButtonBackground);
                        startCountdown();
                    }else {

                        buttons[i].setEnabled(false);
                        buttons[i].setBackgroundResource(AppResources.ResourceIds.slotButtonBackground);

                        imViewLocks[i].setVisibility(View.VISIBLE);
                        // Slots below the current index are already claimed: their button is
                        // hidden and the claimed label, coin image and a zero timer show instead.
                        if(i < currentIndex) {
                            styleCooldownSlot(i);
                            buttons[i].setText(activity.getResources().getString(AppResources.StringIds.slotClaimedText));
                            textViewsClaims[i].setText(activity.getResources().getString(AppResources.StringIds.claimedLabel));
                            buttons[i].setVisibility(View.GONE);
                            textViewsClaims[i].setVisibility(View.VISIBLE);
                            imViewCoins[i].setVisibility(View.VISIBLE);
                            remainTimes[i].setText("00 : 00");
                        }else {
                            // Slots above the current index show the locked text and the default
                            // time listed for that slot position.
                            styleAvailableSlot(i);
                            buttons[i].setText(activity.getResources().getString(AppResources.StringIds.slotLockedText));
                            buttons[i].setVisibility(View.VISIBLE);
                            textViewsClaims[i].setVisibility(View.GONE);
                            imViewCoins[i].setVisibility(View.GONE);
                            remainTimes[i].setText(AppUtils.DigitGlyphs.defaultTimes[i]);
                        }

                        isFreeChest = false;

                    }
                }
            }
        });

    }

    /**
     * Builds a non-cancelable confirm dialog; the positive button plays a click and shows an ad,
     * and only when the ad reports completion does it run callback and close the confirm dialog.
     * The negative button just closes it.
     */
    private void showConfirmDialog(String msg, String title, AppUtils.Callback callback) {

        // Resources and the finishing check here go through AppUtils.UiUtils.currentActivity
        // rather than the activity field.
        Dialog confirmDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, rightCards.DialogStyleRes.alertDialogTheme))
                .setTitle(title)
                .setCancelable(false)
                .setMessage(msg)
                .setIcon(AppResources.ResourceIds.dialogIcon)
                .setPositiveButton(AppUtils.UiUtils.currentActivity.getResources().getString(AppResources.StringIds.confirmPositive), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, int i) {

                        AppUtils.SoundManager.forActivity(AppUtils.UiUtils.currentActivity).play(AppUtils.SoundManager.CLICK);
                        // A rewarded ad: the reward waits for onCompleted, which interstitials never call.
                        GamePreferences.adManager.showRewardedAd(new AdShowCallback() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if(callback !=null) callback.invoke();
                                dialogInterface.dismiss();
                            }
                        });
                    }
                })
                .setNegativeButton(AppUtils.UiUtils.currentActivity.getResources().getString(AppResources.StringIds.confirmNegative), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppUtils.SoundManager.forActivity(AppUtils.UiUtils.currentActivity).play(AppUtils.SoundManager.CLICK);
                        dialogInterface.dismiss();
                    }
                }).create();

        // Same show sequence as show(): the window is kept unfocusable while it appears and takes
        // the activity's system UI flags, then becomes focusable again, so it opens in the same
        // immersive state as the activity.
        if (!AppUtils.UiUtils.currentActivity.isFinishing() && !confirmDialog.isShowing()) {
            confirmDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            confirmDialog.show();
            confirmDialog.getWindow().getDecorView().setSystemUiVisibility(AppUtils.UiUtils.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
            confirmDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            AppUtils.UiUtils.currentActivity.overridePendingTransition(AppResources.AnimRes.dialogEnter, 0);

        }

    }

    /**
     * Collects the slot views so that each array's index matches its slot number; the layout must
     * already be set by buildDialog, or every lookup returns null.
     */
    private void findViews() {

        buttons = new TextView[]{
                dialog.findViewById(AppResources.ViewIds.slotButton1),
                dialog.findViewById(AppResources.ViewIds.slotButton2),
                dialog.findViewById(AppResources.ViewIds.slotButton3),
                dialog.findViewById(AppResources.ViewIds.slotButton4)
        };

        textViewsClaims = new TextView[]{
            dialog.findViewById(AppResources.ViewIds.slotClaimLabel1),
             dialog.findViewById(AppResources.ViewIds.slotClaimLabel2),
              dialog.findViewById(AppResources.ViewIds.slotClaimLabel3),
               dialog.findViewById(AppResources.ViewIds.slotClaimLabel4)
    };

        remainTimes = new TextView[]{
                dialog.findViewById(AppResources.ViewIds.slotTimer1),
                dialog.findViewById(AppResources.ViewIds.slotTimer2),
                dialog.findViewById(AppResources.ViewIds.slotTimer3),
                dialog.findViewById(AppResources.ViewIds.slotTimer4)
        };

        imViewLocks = new ImageView[]{
                dialog.findViewById(AppResources.ViewIds.slotLock1),
                dialog.findViewById(AppResources.ViewIds.slotLock2),
                dialog.findViewById(AppResources.ViewIds.slotLock3),
                dialog.findViewById(AppResources.ViewIds.slotLock4)
        };

        imViewCoins = new ImageView[]{
                dialog.findViewById(AppResources.ViewIds.slotCoin1),
                dialog.findViewById(AppResources.ViewIds.slotCoin2),
                dialog.findViewById(AppResources.ViewIds.slotCoin3),
                dialog.findViewById(AppResources.ViewIds.slotCoin4)
        };


    }



    /**
     * Starts a fresh countdown for the current slot; its total length comes from
     * UiUtils.durationMillis applied to the stored card theme.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        long totalDuration = AppUtils.UiUtils.durationMillis(GamePreferences.getCardTheme());

        // Ticks once per second; the timer runs on the main thread's looper, so the view updates
        // in onTick and onFinish need no thread switch.
        countDownTimer = new CountDownTimer(totalDuration, 1000) { // Tick every 1 second
            public void onTick(long millisUntilFinished) {
                // Minutes wrap at 60, so the label always shows 00 to 59 minutes; with 125000 ms
                // left, minutes = 125000 / 60000 = 2 and seconds = 125 % 60 = 5, which gives "02 :
                // 05".
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int seconds = (int) ((millisUntilFinished / 1000) % 60);

                // The current slot is read on every tick, so the label follows the stored count
                // even if it changes while the timer runs.
                int currentIndex = GamePreferences.getRoundsWon();
                isFreeChest = true;
                for (int i = 0; i < 4; i++) {
                    if(i == currentIndex)
                    {remainTimes[i].setText(String.format("%02d : %02d", minutes, seconds));
                    remainingSeconds = (int)(millisUntilFinished/1000);}
                }
            }

            // On finish the card theme is cleared and the current slot switches to its ready
            // style, showing the ready text with a zero timer; setting isFreeChest to false makes
            // the next tap on it pay out without the ad.
            public void onFinish() {
                GamePreferences.setCardTheme("");
                int currentIndex = GamePreferences.getRoundsWon();
                for (int i = 0; i < 4; i++) {
                    if(i == currentIndex){
                        isFreeChest = false;
                        remainTimes[i].setText("00 : 00");
                        styleCompletedSlot(i);
                        buttons[i].setText(activity.getResources().getString(AppResources.StringIds.slotReadyText));
                        buttons[i].setVisibility(View.VISIBLE);
                        textViewsClaims[i].setVisibility(View.GONE);
                        imViewCoins[i].setVisibility(View.GONE);
                    }
                }
            }
        }.start();
    }


    /**
     * Tries to raise two answer achievements and two question achievements one level each above
     * their stored value, and collects the name of each one that succeeds.
     */
    private void showRewardList() {
        ArrayList<String> rewardAchievements = new ArrayList<>();

        // Entries are prefixed "a-" for answer achievements and "q-" for question achievements, so
        // the receiving dialog can tell the two kinds apart in a single list.
        if(GamePreferences.advanceLevel(AppUtils.AppConfig.instance().answerKey1, GamePreferences.getNamedUnlockCount(AppUtils.AppConfig.instance().answerKey1) + 1)) {

            rewardAchievements.add("a-" + activity.getResources().getString(AppResources.StringIds.answerAchievementName1));
        }
        if(GamePreferences.unlockAchievementLevel(AppUtils.AppConfig.instance().questionKey1,GamePreferences.getNamedValue(AppUtils.AppConfig.instance().questionKey1) + 1)) {

            rewardAchievements.add("q-" + activity.getResources().getString(AppResources.StringIds.questionAchievementName1));
        }

        if(GamePreferences.advanceLevel(AppUtils.AppConfig.instance().answerKey2, GamePreferences.getNamedUnlockCount(AppUtils.AppConfig.instance().answerKey2) + 1)) {

            rewardAchievements.add("a-" +  activity.getResources().getString(AppResources.StringIds.answerAchievementName2));
        }

        if(GamePreferences.unlockAchievementLevel(AppUtils.AppConfig.instance().questionKey2,GamePreferences.getNamedValue(AppUtils.AppConfig.instance().questionKey2) + 1)) {

            rewardAchievements.add("q-" +  activity.getResources().getString(AppResources.StringIds.questionAchievementName2));
        }

        // The list is passed on even when it is empty, together with this dialog's window.
        new OptionsDialog( activity,dialog.getWindow(), rewardAchievements);
    }

    /**
     * Closes the dialog and also stops the countdown, so no more tick updates reach this
     * instance's views.
     */
    public void dismiss() {
        dialog.cancel();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Wires the close button and returns this for chaining; the listener is called after the
     * dialog closes.
     */
    public RewardDialog setCloseListener(ActionCallback listener) {

        View back = dialog.findViewById(AppResources.ViewIds.closeButton);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps within 700 ms of the last accepted tap on any button of this dialog are
                // ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;
                lastClickTime = SystemClock.elapsedRealtime();

                AppUtils.SoundManager.forActivity(activity).play(AppUtils.SoundManager.CLICK);

                // Unlike dismiss(), this closes only the Dialog and leaves countDownTimer running.
                dialog.dismiss();
                listener.execute();

            }
        });

        return this;
    }

    /**
     * Puts the dialog window in sticky immersive mode, hiding both the status bar and the
     * navigation bar while laying content out behind them.
     */
    public void setupWindow(){

        int flags;
        int currentApiVersion = Build.VERSION.SDK_INT;
        flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        dialog.getWindow().getDecorView().setSystemUiVisibility(  flags );

        final View decorView = dialog.getWindow().getDecorView();
        // When the fullscreen bit is cleared, for example because the system bars were shown, the
        // same flags are applied again to hide them.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView
                            .setSystemUiVisibility(flags);
                }
            }
        });

        // Display cutout modes exist from API 28, so older versions skip this step; mode NEVER
        // keeps the window out of the cutout area.
        if (currentApiVersion >= 28)
            CutoutHelper.setCutoutMode(dialog.getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);

    }
    /**
     * Attaches one click handler to all four buttons and returns this for chaining; the handler
     * never uses the tapped index and always claims the slot at the stored rounds-won count.
     */
    public RewardDialog setSlotListeners(ResultListener listener) {

        for (int i = 0 ; i < buttons.length  ; i++) {

            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses an 800 ms debounce window on the same lastClickTime that the close
                    // button uses.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 800) return;
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Once the countdown has finished the reward is claimed directly; before that it needs the confirm dialog
                    if (!isFreeChest) {


                        // Direct claim: the countdown stops, the listener receives coinAmounts at
                        // the current index with false, and the count moves on by one.
                        if(countDownTimer != null) countDownTimer.cancel();
                        int amount = GamePreferences.getRoundsWon();
                        int coinsAmount = AppUtils.DigitGlyphs.coinAmounts[amount];
                        listener.onResult(coinsAmount, false);

                        GamePreferences.setRoundsWon(GamePreferences.getRoundsWon() + 1);
                        GamePreferences.setCardTheme("");

                        Log.d("__MegicCoin__", "DoOnReward: " + GamePreferences.getGamesPlayed());

                        // A theme is only set for the next slot while slots remain; at 4,
                        // updateSlots below performs the wrap to slot 0 and sets the theme for the
                        // first slot itself.
                        if(GamePreferences.getRoundsWon() != 4) GamePreferences.setCardTheme(AppUtils.UiUtils.themeFor(AppUtils.DigitGlyphs.slotIds[GamePreferences.getRoundsWon()]));

                        // updateSlots restyles the slots and starts the next slot's countdown
                        // before the dialog closes.
                        updateSlots();

                        dialog.dismiss();

                    }
                    else {
                        String coinsNb;

                        // For the last slot, index 3, the message shows the last-reward text
                        // instead of a coin number.
                        if(GamePreferences.getRoundsWon()==3)
                        coinsNb =  activity.getResources().getString(AppResources.StringIds.lastRewardText);
                        else
                  coinsNb = ""+ AppUtils.DigitGlyphs.coinAmounts[GamePreferences.getRoundsWon()];

                        // English puts the prefix before the amount, giving prefix, a space, the
                        // amount, the unit and a period; every other language puts the amount and
                        // unit first, then a space, the prefix and a period.
                        String msg = GamePreferences.getLanguage().equals("en")
                                ? activity.getResources().getString(AppResources.StringIds.rewardMessagePrefix) + " " + coinsNb + activity.getResources().getString(AppResources.StringIds.rewardMessageUnit) + "."
                                : coinsNb + activity.getResources().getString(AppResources.StringIds.rewardMessageUnit) + " " + activity.getResources().getString(AppResources.StringIds.rewardMessagePrefix) +"." ;

                        showConfirmDialog(msg, activity.getResources().getString(AppResources.StringIds.rewardConfirmTitle), new AppUtils.Callback() {
                            @Override
                            public void invoke() {

                                // The ad callback may arrive off the UI thread, so the claim is
                                // moved onto it before any view or timer is touched.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if(countDownTimer != null) countDownTimer.cancel();

                                        // The achievement list is shown before this dialog closes,
                                        // because it receives this dialog's window.
                                        showRewardList();

                                        int amount = GamePreferences.getRoundsWon();
                                        int coinsAmount = AppUtils.DigitGlyphs.coinAmounts[amount];
                                        // The same payout as the direct path, except that the
                                        // listener receives true to mark a claim that came through
                                        // the ad.
                                        listener.onResult(coinsAmount, true);

                                        GamePreferences.setRoundsWon(GamePreferences.getRoundsWon() + 1);
                                        GamePreferences.setCardTheme("");

                                        Log.d("__MegicCoin__", "DoOnReward: " + GamePreferences.getGamesPlayed());

                                        if(GamePreferences.getRoundsWon() != 4) GamePreferences.setCardTheme(AppUtils.UiUtils.themeFor(AppUtils.DigitGlyphs.slotIds[GamePreferences.getRoundsWon()]));

                                        updateSlots();

                                        dialog.dismiss();

                                    }
                                });

                            }
                        });

                    }

                }
            });
        }
                return this;
    }


    /**
     * Inflates the layout into a Dialog that has no title and cannot be canceled, then sizes every
     * part from AppUtils.UiUtils.scale so that the fixed design proportions hold on any screen.
     */
    void buildDialog() {
        dialog = new Dialog(activity, AppResources.StyleRes.rewardDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.ResourceIdsSecondary.rewardDialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = AppResources.StyleRes.rewardDialogAnimation;

        int mainInLayoutH = AppUtils.UiUtils.scale(390);
        FrameLayout.LayoutParams mainInnerParam = (FrameLayout.LayoutParams) dialog.findViewById(AppResources.ViewIds.mainLayout).getLayoutParams();
        mainInnerParam.height = mainInLayoutH;
        // Width follows the 628:390 design ratio; multiplying before dividing keeps integer
        // precision, so a scaled height of 780 gives 780 * 628 / 390 = 1256.
        mainInnerParam.width = mainInnerParam.height * 628/390;

        FrameLayout.LayoutParams titleInnerParam = (FrameLayout.LayoutParams) dialog.findViewById(AppResources.ViewIds.titleText).getLayoutParams();
        titleInnerParam.topMargin = AppUtils.UiUtils.scale(-5);

        ((MyTitleTextView)dialog.findViewById(AppResources.ViewIds.titleText)).setTypeface(AppUtils.UiUtils.titleFont);
        ((MyTitleTextView)dialog.findViewById(AppResources.ViewIds.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.scale(25));


        int backButtonSize = AppUtils.UiUtils.scale(61);
        FrameLayout.LayoutParams backButtonParam = (FrameLayout.LayoutParams) dialog.findViewById(AppResources.ViewIds.closeButton).getLayoutParams();
        backButtonParam.height = backButtonSize;
        backButtonParam.width = backButtonParam.height * 58/61;
        // The negative right margin is 10/61 of the button size, so a 122 px button gets -20 px.
        backButtonParam.rightMargin = (-10 * backButtonSize) / 61;

        int logoParamSize = AppUtils.UiUtils.scale(290);
        FrameLayout.LayoutParams logoParam = (FrameLayout.LayoutParams) dialog.findViewById(AppResources.ViewIds.contentLayout).getLayoutParams();
        logoParam.height = logoParamSize;
        logoParam.width = logoParam.height * 560/290;
        // Top margin is 5/290 of the scaled height, which keeps the gap proportional to the
        // content block.
        logoParam.topMargin = logoParam.height * 5/290;

        LinearLayout.LayoutParams totalParam = (LinearLayout.LayoutParams) dialog.findViewById(AppResources.ViewIds.headerText).getLayoutParams();
        totalParam.height = AppUtils.UiUtils.scale(30);

        ((TextView)dialog.findViewById(AppResources.ViewIds.headerText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.scale(20));
        ((TextView)dialog.findViewById(AppResources.ViewIds.headerText)).setTypeface(AppUtils.UiUtils.regularFont);


        FrameLayout[] itemLayouts = new FrameLayout[] {
                dialog.findViewById(AppResources.ViewIds.slotCard1),
                dialog.findViewById(AppResources.ViewIds.slotCard2),
                dialog.findViewById(AppResources.ViewIds.slotCard3),
                dialog.findViewById(AppResources.ViewIds.slotCard4)
        };

        // Each card keeps a 129:197 width-to-height ratio and gets the same scaled margin on all
        // four sides.
        for (View currentItem : itemLayouts) {

            int cardHeight = AppUtils.UiUtils.scale(197);
            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) currentItem.getLayoutParams();
            cardParams.height = cardHeight;
            cardParams.width = cardParams.height * 129/197;

            cardParams.setMargins(AppUtils.UiUtils.scale(5), AppUtils.UiUtils.scale(5), AppUtils.UiUtils.scale(5), AppUtils.UiUtils.scale(5));
        }

        LinearLayout[] itemInnerLayouts = new LinearLayout[] {
                dialog.findViewById(AppResources.ViewIds.slotCardInner1),
                dialog.findViewById(AppResources.ViewIds.slotCardInner2),
                dialog.findViewById(AppResources.ViewIds.slotCardInner3),
                dialog.findViewById(AppResources.ViewIds.slotCardInner4)
        };

        for (View currentItem : itemInnerLayouts) {

            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) currentItem.getLayoutParams();
            cardParams.setMargins(AppUtils.UiUtils.scale(3), AppUtils.UiUtils.scale(3), AppUtils.UiUtils.scale(3), AppUtils.UiUtils.scale(3));
        }

        LinearLayout.LayoutParams cLParam = (LinearLayout.LayoutParams) dialog.findViewById(AppResources.ViewIds.captionView).getLayoutParams();
        cLParam.height = AppUtils.UiUtils.scale(25);
        cLParam.bottomMargin = cLParam.height * 2/25;

        LinearLayout.LayoutParams cLParam2 = (LinearLayout.LayoutParams) dialog.findViewById(AppResources.ViewIds.iconRow).getLayoutParams();
        cLParam2.height = AppUtils.UiUtils.scale(70);


        MyTitleTextView[] titles = new MyTitleTextView[] {
                dialog.findViewById(AppResources.ViewIds.rowTitle1),
                dialog.findViewById(AppResources.ViewIds.rowTitle2),
                dialog.findViewById(AppResources.ViewIds.rowTitle3)
        };

        for (MyTitleTextView currentItem : titles) {

            LinearLayout.LayoutParams t1Param = (LinearLayout.LayoutParams) currentItem.getLayoutParams();
            t1Param.height = AppUtils.UiUtils.scale(25);
            t1Param.bottomMargin = t1Param.height * 3/25;

            currentItem.setTypeface(AppUtils.UiUtils.regularFont);
            currentItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.scale(20));
        }

        ImageView[] cls = new ImageView[] {
                dialog.findViewById(AppResources.ViewIds.rowIcon1),
                dialog.findViewById(AppResources.ViewIds.rowIcon2),
                dialog.findViewById(AppResources.ViewIds.rowIcon3)
        };

        for (ImageView currentItem : cls) {

            LinearLayout.LayoutParams cLParam3 = (LinearLayout.LayoutParams) currentItem.getLayoutParams();
            cLParam3.height = AppUtils.UiUtils.scale(70);
        }

        LinearLayout[] lclsCl = new LinearLayout[] {
                dialog.findViewById(AppResources.ViewIds.slotButtonRow1),
                dialog.findViewById(AppResources.ViewIds.slotButtonRow2),
                dialog.findViewById(AppResources.ViewIds.slotButtonRow3),
                dialog.findViewById(AppResources.ViewIds.slotButtonRow4)
        };

        for (LinearLayout currentItem : lclsCl) {

            LinearLayout.LayoutParams cLParam4 = (LinearLayout.LayoutParams) currentItem.getLayoutParams();
            cLParam4.height = AppUtils.UiUtils.scale(38);
        }

        TextView[] tvClCLs = new TextView[] {
                dialog.findViewById(AppResources.ViewIds.slotTimer1),
                dialog.findViewById(AppResources.ViewIds.slotTimer2),
                dialog.findViewById(AppResources.ViewIds.slotTimer3),
                dialog.findViewById(AppResources.ViewIds.slotTimer4)
        };

        // The left padding moves the timer text to the right inside its box, whose width follows a
        // 90:28 ratio.
        for (TextView currentItem : tvClCLs) {

            LinearLayout.LayoutParams tvp1params = (LinearLayout.LayoutParams) currentItem.getLayoutParams();
            tvp1params.height = AppUtils.UiUtils.scale(28);
            tvp1params.width = tvp1params.height * 90/28;

            currentItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.scale(18));
            currentItem.setTypeface(AppUtils.UiUtils.regularFont);
            currentItem.setPadding(AppUtils.UiUtils.scale(25),0, 0, 0);

        }

        TextView[] bts1 = new TextView[] {
                dialog.findViewById(AppResources.ViewIds.slotButton1),
                dialog.findViewById(AppResources.ViewIds.slotButton2),
                dialog.findViewById(AppResources.ViewIds.slotButton3),
                dialog.findViewById(AppResources.ViewIds.slotButton4)
        };

        // The right padding here is the same padding the active and available slot styles apply
        // later, so it matches those states.
        for (TextView currentItem : bts1) {

            LinearLayout.LayoutParams backBParams = (LinearLayout.LayoutParams) currentItem.getLayoutParams();
            backBParams.height = AppUtils.UiUtils.scale(38);
            backBParams.topMargin = backBParams.height * 5/38;
            currentItem.setPadding(0,0, AppUtils.UiUtils.scale(40),0);
            currentItem.setTypeface(AppUtils.UiUtils.regularFont);
            currentItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.scale(18));
            currentItem.setSelected(true);

        }

        TextView[] bts1Cls = new TextView[] {
                dialog.findViewById(AppResources.ViewIds.slotClaimLabel1),
                dialog.findViewById(AppResources.ViewIds.slotClaimLabel2),
                dialog.findViewById(AppResources.ViewIds.slotClaimLabel3),
                dialog.findViewById(AppResources.ViewIds.slotClaimLabel4)
        };

        for (TextView currentItem : bts1Cls) {

            LinearLayout.LayoutParams backBParams2 = (LinearLayout.LayoutParams) currentItem.getLayoutParams();
            backBParams2.height = AppUtils.UiUtils.scale(38);
            backBParams2.topMargin = backBParams2.height * 5/38;
            currentItem.setTypeface(AppUtils.UiUtils.regularFont);
            currentItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.scale(20));
            currentItem.setSelected(true);
            // Every claim label starts with the claimed text; updateSlots only changes whether
            // each label is visible.
            currentItem.setText(activity.getResources().getString(AppResources.StringIds.claimedLabel));

        }

        // These are the same coin views that findViews looks up again after buildDialog; here they
        // are only sized, at a 72:57 ratio.
        imViewCoins = new ImageView[] {
                dialog.findViewById(AppResources.ViewIds.slotCoin1),
                dialog.findViewById(AppResources.ViewIds.slotCoin2),
                dialog.findViewById(AppResources.ViewIds.slotCoin3),
                dialog.findViewById(AppResources.ViewIds.slotCoin4)
        };

        for (View currentItem : imViewCoins) {

            FrameLayout.LayoutParams chestParams = (FrameLayout.LayoutParams) currentItem.getLayoutParams();
            chestParams.height = AppUtils.UiUtils.scale(57);
            chestParams.width = chestParams.height * 72/57;
        }
    }

    // Other names callers use for the members above.
    public RewardDialog setRewardListener(ResultListener listener) { return setSlotListeners(listener); }
    /**
     * Same as show().
     */
    public RewardDialog showDialog() { return show(); }
    /**
     * Same as dismiss(), so the countdown stops too.
     */
    public void close() { dismiss(); }

    /**
     * Returns this for chaining. Nothing happens when the activity is finishing or the dialog is
     * already showing, so repeated calls do not stack windows.
     */
    public RewardDialog show() {

        if (!activity.isFinishing() && !dialog.isShowing()) {
            // The window is set unfocusable before show and the activity's system UI flags are
            // copied once it appears, so it opens in the same immersive state as the activity; the
            // flag is then cleared so the buttons can take input again.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(AppResources.AnimRes.dialogEnter, 0);

        }

        return this;
    }

    /**
     * Style of the slot whose countdown is running: lock hidden, the standard slot background,
     * text size 18, and right padding that pushes the text left.
     */
    public void styleActiveSlot(int position) {

        LinearLayout.LayoutParams backBParams = (LinearLayout.LayoutParams) buttons[position].getLayoutParams();
        backBParams.height = AppUtils.UiUtils.scale(38);
        backBParams.topMargin = backBParams.height * 5/38;
        buttons[position].setPadding(AppUtils.UiUtils.scale(0),0, AppUtils.UiUtils.scale(40),AppUtils.UiUtils.scale(0));
        buttons[position].setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.scale(18));
        buttons[position].setTypeface(AppUtils.UiUtils.regularFont);

        imViewLocks[position].setVisibility(View.GONE);

        buttons[position].setBackgroundResource(AppResources.ResourceIds.slotButtonBackground);
        buttons[position].setSelected(true);

    }
    /**
     * Style of slots still to come: like the active style, but the lock icon is left as it is, and
     * updateSlots makes it visible.
     */
    public void styleAvailableSlot(int position) {

        LinearLayout.LayoutParams backBParams = (LinearLayout.LayoutParams) buttons[position].getLayoutParams();
        backBParams.height = AppUtils.UiUtils.scale(38);
        backBParams.topMargin = backBParams.height * 5/38;
        buttons[position].setPadding(AppUtils.UiUtils.scale(0),0, AppUtils.UiUtils.scale(40),AppUtils.UiUtils.scale(0));
        buttons[position].setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.scale(18));
        buttons[position].setTypeface(AppUtils.UiUtils.regularFont);

        buttons[position].setBackgroundResource(AppResources.ResourceIds.slotButtonBackground);
        buttons[position].setSelected(true);

    }
    /**
     * Style of the current slot once its countdown ends: the done background, bottom padding
     * instead of right padding, and the lock hidden.
     */
    public void styleCompletedSlot(int position) {

        LinearLayout.LayoutParams backBParams = (LinearLayout.LayoutParams) buttons[position].getLayoutParams();
        backBParams.height = AppUtils.UiUtils.scale(38);
        backBParams.topMargin = backBParams.height * 5/38;
        buttons[position].setPadding(AppUtils.UiUtils.scale(0),0, 0,AppUtils.UiUtils.scale(5));
        buttons[position].setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.scale(18));
        buttons[position].setTypeface(AppUtils.UiUtils.regularFont);
        imViewLocks[position].setVisibility(View.GONE);

        buttons[position].setBackgroundResource(AppResources.ResourceIds.slotDoneBackground);
        buttons[position].setSelected(true);

    }
    /**
     * Style of claimed slots: the done background with smaller text at size 14, the lock shown,
     * and unlike the other three styles the button is not marked selected.
     */
    public void styleCooldownSlot(int position) {

        LinearLayout.LayoutParams backBParams = (LinearLayout.LayoutParams) buttons[position].getLayoutParams();
        backBParams.height = AppUtils.UiUtils.scale(38);
        backBParams.topMargin = backBParams.height * 5/38;
        buttons[position].setPadding(AppUtils.UiUtils.scale(0),0, 0,AppUtils.UiUtils.scale(5));
        buttons[position].setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.UiUtils.scale(14));
        buttons[position].setTypeface(AppUtils.UiUtils.regularFont);

        imViewLocks[position].setVisibility(View.VISIBLE);

        buttons[position].setBackgroundResource(AppResources.ResourceIds.slotDoneBackground);

    }


}
