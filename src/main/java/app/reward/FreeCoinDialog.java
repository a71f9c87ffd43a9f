/*
 * Shows a popup of five free-coin slots that are claimed one at a time, in order, with a cooldown
 * between full rounds. The constructor sizes and collects the views (layoutViews), paints slot
 * states and binds taps (bindClickListeners, which calls refreshSlots), then shows the dialog in
 * immersive fullscreen. A tap on the current slot goes through promptClaim to a confirm dialog
 * whose positive button plays a rewarded ad. When the ad completes, claimSlot advances the saved
 * slot index, repaints, and opens a ResultDialog whose callback credits the coins. Progress lives
 * in GamePreferences (the slot index via getSeatIndex, the cooldown value via getPlayerId), and
 * the static timerRunning flag, kept by the countdown, decides whether the current slot is
 * claimable.
 */
package app.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.indianrummy.Home_Screen;

import java.util.ArrayList;

import app.ads.AdShowCallback;
import app.common.AppConfig;
import app.common.Callback;
import app.common.DigitGlyphs;
import app.common.SoundManager;
import app.common.UiUtils;
import compat.CutoutHelper;
import dialogs.OptionsDialog;
import app.resources.AnimRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.StringIds;
import app.resources.StyleRes;
import theme.DialogStyleRes;
import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

public class FreeCoinDialog extends Dialog {
    private final String tag = "_Popup_FreeCoin";
    private final Activity ownerActivity;
    /**
     * Optional; claimSlot notifies it only after the claimed coins have been added and the home
     * coin label updated, not on dismissal.
     */
    ActionCallback listener;
    /**
     * Held so that startTimer can cancel the previous countdown before starting a new one, leaving
     * one timer from this dialog writing the timer text.
     */
    CountDownTimer countDownTimer;
    /**
     * Number of slots; the view arrays built in layoutViews hold this many entries, and a saved
     * slot index equal to it ends a round in refreshSlots.
     */
    final int slotCount = 5;

    public FreeCoinDialog(final Activity activity) {
        super(activity, StyleRes.dialogTheme);
        ownerActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIdsSecondary.freeCoinPopup);
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;
        // A non-empty value from getPlayerId marks a pending cooldown, so the current slot starts
        // locked until the countdown's onFinish empties that value.
        timerRunning = !GamePreferences.getPlayerId().isEmpty();
        // layoutViews must run first, because it fills the view arrays that refreshSlots, called
        // from bindClickListeners, reads.
        layoutViews();
        bindClickListeners();
        applyFullscreen();
        // Showing is skipped while the activity is finishing, so a dialog built then stays hidden.
        if (!activity.isFinishing() && !isShowing()) {
            // The window stays non-focusable while show() runs and the activity's system UI
            // visibility is copied onto its decor view; focus is allowed again only after that
            // copy.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();
            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            final View decorView = getWindow().getDecorView();
            // This listener replaces the one applyFullscreen set on the same decor view, so while
            // shown a cleared fullscreen bit is answered with the activity's current flags instead
            // of the fixed set.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    }
                }
            });
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(AnimRes.popupIn, 0);
        }
    }

    /**
     * The amount is read before the index is incremented, so the coins match the slot just
     * claimed. For example, index 4 pays freeCoinAmounts[4]; the index then becomes 5, and
     * refreshSlots wraps it to 0, starts the cooldown and dismisses.
     */
    private void claimSlot() {
        final int coins = DigitGlyphs.freeCoinAmounts[GamePreferences.getSeatIndex()];
        GamePreferences.setSeatIndex(GamePreferences.getSeatIndex() + 1);
        refreshSlots();
        showRewardOptions();
        new ResultDialog(ownerActivity, coins, 0L, Boolean.FALSE, 1).setOnRetryClickListener(new ResultDialog.ClickCallback() {
            @Override
            public void onComplete() {
                SoundManager.getInstance(ownerActivity).play(SoundManager.coinSound);
                // Adds the coins to the value stored through setDurationLimit; the home label
                // below is then formatted from the stored total, not from coins alone.
                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + coins);
                // Only a Home_Screen owner has its coin label looked up and refreshed; other
                // owners skip the view update.
                if (ownerActivity instanceof Home_Screen) {
                    ((TextView) ownerActivity.findViewById(ResourceIds2.homeCoinText))
                            .setText(UiUtils.formatCoins(GamePreferences.getDurationLimit(), true));
                }
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    /**
     * Restarts the countdown from the time UiUtils.getRemainingTime derives from the stored
     * getPlayerId value. refreshSlots calls this on every repaint, so the cancel keeps older
     * timers from writing to the same label.
     */
    private void startTimer() {
        long timeRemaining = UiUtils.getRemainingTime(GamePreferences.getPlayerId());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts down the remaining milliseconds with one tick per second.
        countDownTimer = new CountDownTimer(timeRemaining, 1000) {
            // Clears the flag and empties the stored value, the same state the constructor reads
            // as no cooldown. The slot views keep their current paint until refreshSlots runs
            // again.
            public void onFinish() {
                timerRunning = false;
                GamePreferences.setPlayerId("");
                TextView timerText = findViewById(ResourceIds2.timerText);
                timerText.setText(ownerActivity.getResources().getString(StringIds.timerFinished));
            }

            public void onTick(long millisUntilFinished) {
                // Minutes and seconds both wrap at 60, so the label covers spans under an hour,
                // which the 30-minute cooldown fits. For example, 125000 ms gives 2 and 5, shown
                // as "02 : 05" after the prefix.
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int seconds = (int) ((millisUntilFinished / 1000) % 60);
                // Each tick sets the static flag that refreshSlots reads to lock the current slot.
                timerRunning = true;
                TextView timerText = findViewById(ResourceIds2.timerText);
                timerText.setText(ownerActivity.getResources().getString(StringIds.timerPrefix) + String.format("%02d : %02d", minutes, seconds));
            }
        }.start();
    }

    /**
     * Collects option entries prefixed "a-" for the achievement step and "q-" for the quest step,
     * each added only when its GamePreferences call returns true. The list may be empty and is
     * still passed to OptionsDialog along with this dialog's window.
     */
    private void showRewardOptions() {
        ArrayList<String> rewardOptions = new ArrayList<>();
        // Asks GamePreferences to move the configured free-coin achievement to one level past its
        // stored level; true adds the achievement entry.
        if (GamePreferences.advanceLevel(AppConfig.getInstance().freeCoinAchievement, GamePreferences.getLevel(AppConfig.getInstance().freeCoinAchievement) + 1)) {
            rewardOptions.add("a-" + ownerActivity.getResources().getString(StringIds.achievementText));
        }
        // Same step for the configured quest, starting from its named value plus one; true adds
        // the quest entry.
        if (GamePreferences.unlockAchievementLevel(AppConfig.getInstance().freeCoinQuest, GamePreferences.getNamedValue(AppConfig.getInstance().freeCoinQuest) + 1)) {
            rewardOptions.add("q-" + ownerActivity.getResources().getString(StringIds.questText));
        }
        new OptionsDialog(ownerActivity, getWindow(), rewardOptions);
    }

    /**
     * Runs on the owner's UI thread because it changes views and starts a CountDownTimer. It needs
     * the arrays filled by layoutViews.
     */
    private void refreshSlots() {
        ownerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The countdown is started or restarted before the slot index is checked.
                startTimer();
                // All slots claimed: reset the cycle and start the cooldown
                if (GamePreferences.getSeatIndex() == slotCount) {
                    GamePreferences.setSeatIndex(0);
                    GamePreferences.setPlayerId(UiUtils.getTimeAfterMinutes(30));
                    startTimer();
                    // After dismiss the loop below still runs, painting every slot for index 0.
                    dismiss();
                }
                int currentSlot = GamePreferences.getSeatIndex();
                for (int i = 0; i < slotBackgrounds.length; i++) {
                    // A slot is claimable only when it is the current index and no cooldown is
                    // flagged. With index 2 and no cooldown, slots 0 and 1 show as claimed, slot 2
                    // is enabled, and slots 3 and 4 stay locked as pending. During a cooldown
                    // every slot is disabled, the current one included.
                    if (!(i == currentSlot && !timerRunning)) {
                        claimButtons[i].setEnabled(false);
                        claimFrames[i].setEnabled(false);
                        slotBackgrounds[i].setVisibility(View.VISIBLE);
                        // Slots below the index show their icon and outline text and hide the lock
                        // frame; the current and later slots show the lock frame with pending
                        // text.
                        slotIcons[i].setVisibility(i < currentSlot ? View.VISIBLE : View.GONE);
                        lockedFrames[i].setVisibility(i < currentSlot ? View.GONE : View.VISIBLE);
                        slotOutlines[i].setVisibility(i < currentSlot ? View.VISIBLE : View.GONE);
                        slotLabels[i].setText(" " + (i < currentSlot ? ownerActivity.getResources().getString(StringIds.slotClaimed) : ownerActivity.getResources().getString(StringIds.slotPending)) + " ");
                        slotOutlines[i].setText(ownerActivity.getResources().getString(i < currentSlot ? StringIds.slotClaimedOutline : StringIds.slotPending));
                    } else {
                        // The claimable slot hides its background and icon and enables both its
                        // button and its frame, so either view can start promptClaim.
                        slotBackgrounds[i].setVisibility(View.GONE);
                        slotIcons[i].setVisibility(View.GONE);
                        claimButtons[i].setEnabled(true);
                        claimFrames[i].setEnabled(true);
                        lockedFrames[i].setVisibility(View.VISIBLE);
                        slotLabels[i].setText(" " + ownerActivity.getResources().getString(StringIds.slotPending) + " ");
                    }
                }
            }
        });
    }

    /**
     * Builds a non-cancelable themed alert. Only the positive path, after the rewarded ad reports
     * completion, runs the callback; the negative button just plays a click and closes.
     */
    private void showConfirmDialog(final String message, String title, final Callback callback) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(ownerActivity, DialogStyleRes.alertTheme))
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setIcon(ResourceIds.dialogIcon)
                .setPositiveButton(UiUtils.currentActivity.getResources().getString(StringIds.positiveButton), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        SoundManager.getInstance(UiUtils.currentActivity).play(SoundManager.clickSound);
                        // The alert stays open until the ad's onCompleted runs, which calls the
                        // callback first and then dismisses.
                        GamePreferences.adManager.showRewardedAd(new AdShowCallback() {
                            public void onCompleted() {
                                super.onCompleted();
                                if (callback != null) callback.onConfirmed();
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setNegativeButton(UiUtils.currentActivity.getResources().getString(StringIds.negativeButton), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SoundManager.getInstance(UiUtils.currentActivity).play(SoundManager.clickSound);
                        dialog.dismiss();
                    }
                })
                .create();
        // Same show sequence as the constructor, but checked against UiUtils.currentActivity:
        // non-focusable during show, then copy that activity's system UI flags, then allow focus.
        if (!UiUtils.currentActivity.isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(UiUtils.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            UiUtils.currentActivity.overridePendingTransition(AnimRes.dialogIn, 0);
        }
    }

    /**
     * Static, so every instance of this dialog shares it. The constructor, onTick and onFinish
     * write it, and refreshSlots reads it.
     */
    public static boolean timerRunning;

    /**
     * Builds the claim text from the current index's amount, with the number after the message for
     * "en" and before it otherwise. The confirm dialog opens only while UiUtils.popupBlocked is
     * false.
     */
    void promptClaim() {
        String message = GamePreferences.getLanguage().equals("en") ?
                ownerActivity.getResources().getString(StringIds.claimMessage) + " " + DigitGlyphs.freeCoinAmounts[GamePreferences.getSeatIndex()] + ownerActivity.getResources().getString(StringIds.coinsLabel) + "." :
                DigitGlyphs.freeCoinAmounts[GamePreferences.getSeatIndex()] + ownerActivity.getResources().getString(StringIds.coinsLabel) + " " + ownerActivity.getResources().getString(StringIds.claimMessage) + ".";
        if (!UiUtils.popupBlocked) {
            showConfirmDialog(message, ownerActivity.getResources().getString(StringIds.claimTitle), new Callback() {
                @Override
                public void onConfirmed() {
                    // claimSlot changes views, so the confirm callback posts it to the owner's UI
                    // thread.
                    ownerActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            claimSlot();
                        }
                    });
                }
            });
        }
    }

    /**
     * Sets immersive sticky flags on this dialog's decor view and re-applies them whenever the
     * fullscreen bit is cleared. On Android P and later it also has CutoutHelper set the cutout
     * mode to never.
     */
    public void applyFullscreen() {
        // Immersive sticky fullscreen with hidden navigation
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(flags);
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CutoutHelper.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }

    /**
     * Sets the five slot images, paints the slot states, then wires the clicks. It relies on
     * layoutViews having filled claimButtons and claimFrames.
     */
    void bindClickListeners() {
        ((ImageView) findViewById(ResourceIds2.slotImage1)).setImageResource(ResourceIds.freeCoinSlot1);
        ((ImageView) findViewById(ResourceIds2.slotImage2)).setImageResource(ResourceIds.freeCoinSlot2);
        ((ImageView) findViewById(ResourceIds2.slotImage3)).setImageResource(ResourceIds.freeCoinSlot3);
        ((ImageView) findViewById(ResourceIds2.slotImage4)).setImageResource(ResourceIds.freeCoinSlot4);
        ((ImageView) findViewById(ResourceIds2.slotImage5)).setImageResource(ResourceIds.freeCoinSlot5);
        refreshSlots();
        findViewById(ResourceIds2.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All listeners share lastClickTime, so a tap on any button within 500 ms of an
                // accepted tap is dropped. Because lastClickTime starts at 0, the first tap
                // passes.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(ownerActivity).play(SoundManager.clickSound);
                dismiss();
            }
        });
        // Each slot's button and its whole frame open the same prompt. refreshSlots enables only
        // the claimable slot's pair, and disabled views ignore taps.
        for (int i = 0; i < claimButtons.length; i++) {
            (claimButtons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
                    lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(ownerActivity).play(SoundManager.clickSound);
                    // promptClaim reads the saved index when the tap happens, not the loop's i, so
                    // the prompt always concerns the current slot.
                    promptClaim();
                }
            });
        }
        for (int i = 0; i < claimFrames.length; i++) {
            (claimFrames[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
                    lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(ownerActivity).play(SoundManager.clickSound);
                    promptClaim();
                }
            });
        }
    }

    /**
     * These arrays are filled by layoutViews in slot order and indexed by slot number in
     * refreshSlots; they stay null until layoutViews runs.
     */
    TextView[] slotLabels;
    ImageView[] slotIcons;
    FrameLayout[] lockedFrames;
    ImageView[] claimButtons;
    FrameLayout[] claimFrames;
    TextViewOutline[] slotOutlines;
    ImageView[] slotBackgrounds;

    /**
     * Sizes views from UiUtils.scaledSize and keeps fixed ratios with integer arithmetic, then
     * stores the slot views in the fields. For example, if scaledSize(61) were 122, the close
     * button would be 116 wide, with a top margin of 10 and a right margin of 20.
     */
    void layoutViews() {
        FrameLayout.LayoutParams params;
        LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.headerLayout).getLayoutParams();
        params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.closeButton).getLayoutParams();
        int iconSize = UiUtils.scaledSize(61);
        params.height = iconSize;
        params.width = iconSize * 58 / 61;
        params.topMargin = iconSize * 5 / 61;
        params.rightMargin = iconSize * 10 / 61;
        gridParams.height = UiUtils.scaledSize(70);
        (((MyTitleTextView) findViewById(ResourceIds2.titleText))).setTypeface(UiUtils.titleFont);
        ((MyTitleTextView) findViewById(ResourceIds2.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(40));
        ((MyTitleTextView) findViewById(ResourceIds2.titleText)).setPadding(0, 0, 0, UiUtils.scaledSize(5));
        LinearLayout.LayoutParams gridLayout = (LinearLayout.LayoutParams) findViewById(ResourceIds2.contentLayout).getLayoutParams();
        gridLayout.setMargins(UiUtils.scaledSize(20), UiUtils.scaledSize(20), UiUtils.scaledSize(20), UiUtils.scaledSize(20));
        LinearLayout.LayoutParams timerLayout = (LinearLayout.LayoutParams) findViewById(ResourceIds2.timerLayout).getLayoutParams();
        timerLayout.height = UiUtils.scaledSize(38);
        // The top margin is 20/38 of the timer row's height, so it scales with the row.
        timerLayout.topMargin = 20 * timerLayout.height / 38;
        LinearLayout.LayoutParams bottomLayout = (LinearLayout.LayoutParams) findViewById(ResourceIds2.bottomLayout).getLayoutParams();
        bottomLayout.bottomMargin = UiUtils.scaledSize(20);
        ((TextView) findViewById(ResourceIds2.timerText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(25));
        ((TextView) findViewById(ResourceIds2.timerText)).setTypeface(UiUtils.textFont);
        FrameLayout[] slotFrames = {
                (FrameLayout) findViewById(ResourceIds2.slotFrame1),
                (FrameLayout) findViewById(ResourceIds2.slotFrame2),
                (FrameLayout) findViewById(ResourceIds2.slotFrame3),
                (FrameLayout) findViewById(ResourceIds2.slotFrame4),
                (FrameLayout) findViewById(ResourceIds2.slotFrame5)};
        for (int i = 0; i < slotCount; ++i) {
            LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) slotFrames[i].getLayoutParams();
            // Slot frames keep a 132:184 width-to-height ratio, with 4/184 of the height as a
            // margin on every side.
            frameParams.height = UiUtils.scaledSize(184);
            frameParams.width = UiUtils.scaledSize(184) * 132 / 184;
            frameParams.setMargins(UiUtils.scaledSize(184) * 4 / 184, UiUtils.scaledSize(184) * 4 / 184, UiUtils.scaledSize(184) * 4 / 184, UiUtils.scaledSize(184) * 4 / 184);
        }
        LinearLayout[] slotInfoLayout = {
                (LinearLayout) findViewById(ResourceIds2.slotInfoLayout1),
                (LinearLayout) findViewById(ResourceIds2.slotInfoLayout2),
                (LinearLayout) findViewById(ResourceIds2.slotInfoLayout3),
                (LinearLayout) findViewById(ResourceIds2.slotInfoLayout4),
                (LinearLayout) findViewById(ResourceIds2.slotInfoLayout5)};
        for (int i = 0; i < slotCount; ++i) {
            FrameLayout.LayoutParams innerLayout = (FrameLayout.LayoutParams) slotInfoLayout[i].getLayoutParams();
            innerLayout.setMargins(UiUtils.scaledSize(5), UiUtils.scaledSize(5), UiUtils.scaledSize(5), UiUtils.scaledSize(5));
        }

        MyTitleTextView[] coinTexts = new MyTitleTextView[]{
                (MyTitleTextView) findViewById(ResourceIds2.slotCoinText1),
                (MyTitleTextView) findViewById(ResourceIds2.slotCoinText2),
                (MyTitleTextView) findViewById(ResourceIds2.slotCoinText3),
                (MyTitleTextView) findViewById(ResourceIds2.slotCoinText4),
                (MyTitleTextView) findViewById(ResourceIds2.slotCoinText5)
        };
        // Each slot's coin text shows freeCoinAmounts[i], the same array that claimSlot and
        // promptClaim index with the saved slot index.
        int[] claimCoins = DigitGlyphs.freeCoinAmounts;
        for (int i = 0; i < slotCount; ++i) {
            LinearLayout.LayoutParams slotCoins = (LinearLayout.LayoutParams) coinTexts[i].getLayoutParams();
            slotCoins.height = UiUtils.scaledSize(26);
            slotCoins.topMargin = slotCoins.height * 8 / 26;
            coinTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(20));
            coinTexts[i].setTypeface(UiUtils.textFont);
            coinTexts[i].setText(UiUtils.formatCoins(claimCoins[i], true));
        }

        TextView[] slotLabels = {
                (TextView) findViewById(ResourceIds2.slotLabel1),
                (TextView) findViewById(ResourceIds2.slotLabel2),
                (TextView) findViewById(ResourceIds2.slotLabel3),
                (TextView) findViewById(ResourceIds2.slotLabel4),
                (TextView) findViewById(ResourceIds2.slotLabel5)
        };
        // The local array shadows the field; this assignment is what lets refreshSlots see it.
        this.slotLabels = slotLabels;
        for (TextView slotLabel : slotLabels) {
            params = (FrameLayout.LayoutParams) slotLabel.getLayoutParams();
            params.height = UiUtils.scaledSize(37);
            params.width = UiUtils.scaledSize(37) * 70 / 37;
            slotLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(20));
            slotLabel.setTypeface(UiUtils.textFont);
        }

        ImageView[] iconPlaceholders = new ImageView[]{
                (ImageView) findViewById(ResourceIds2.slotImage1),
                (ImageView) findViewById(ResourceIds2.slotImage2),
                (ImageView) findViewById(ResourceIds2.slotImage3),
                (ImageView) findViewById(ResourceIds2.slotImage4),
                (ImageView) findViewById(ResourceIds2.slotImage5),
        };
        for (int i = 0; i < slotCount; ++i) {
            ((LinearLayout.LayoutParams) iconPlaceholders[i].getLayoutParams()).height = UiUtils.scaledSize(72);
        }
        TextViewOutline[] slotOutlines = {
                (TextViewOutline) findViewById(ResourceIds2.slotOutline1),
                (TextViewOutline) findViewById(ResourceIds2.slotOutline2),
                (TextViewOutline) findViewById(ResourceIds2.slotOutline3),
                (TextViewOutline) findViewById(ResourceIds2.slotOutline4),
                (TextViewOutline) findViewById(ResourceIds2.slotOutline5)
        };
        // Stored for refreshSlots, which switches these between claimed and pending text.
        this.slotOutlines = slotOutlines;
        for (TextViewOutline slotOutline : slotOutlines) {
            slotOutline.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(25));
            slotOutline.setTypeface(UiUtils.textFont);
            slotOutline.setSelected(true);
        }

        FrameLayout[] lockFrames = {
                (FrameLayout) findViewById(ResourceIds2.lockedFrame1),
                (FrameLayout) findViewById(ResourceIds2.lockedFrame2),
                (FrameLayout) findViewById(ResourceIds2.lockedFrame3),
                (FrameLayout) findViewById(ResourceIds2.lockedFrame4),
                (FrameLayout) findViewById(ResourceIds2.lockedFrame5)};
        lockedFrames = lockFrames;

        ImageView[] buttonBackgrounds = new ImageView[]{
                (ImageView) findViewById(ResourceIds2.claimButton1),
                (ImageView) findViewById(ResourceIds2.claimButton2),
                (ImageView) findViewById(ResourceIds2.claimButton3),
                (ImageView) findViewById(ResourceIds2.claimButton4),
                (ImageView) findViewById(ResourceIds2.claimButton5)};
        claimButtons = buttonBackgrounds;
        for (ImageView buttonBackground : buttonBackgrounds) {
            ((FrameLayout.LayoutParams) buttonBackground.getLayoutParams()).height = UiUtils.scaledSize(37);
        }
        // claimFrames reuses the slotFrame ids, so these are the same frames sized above, which
        // makes the whole slot tappable.
        claimFrames = new FrameLayout[]{
                (FrameLayout) findViewById(ResourceIds2.slotFrame1),
                (FrameLayout) findViewById(ResourceIds2.slotFrame2),
                (FrameLayout) findViewById(ResourceIds2.slotFrame3),
                (FrameLayout) findViewById(ResourceIds2.slotFrame4),
                (FrameLayout) findViewById(ResourceIds2.slotFrame5)};
        ImageView[] slotImages = {
                (ImageView) findViewById(ResourceIds2.slotIcon1),
                (ImageView) findViewById(ResourceIds2.slotIcon2),
                (ImageView) findViewById(ResourceIds2.slotIcon3),
                (ImageView) findViewById(ResourceIds2.slotIcon4),
                (ImageView) findViewById(ResourceIds2.slotIcon5)};
        slotIcons = slotImages;
        for (View imageView : slotImages) {
            params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.height = UiUtils.scaledSize(57);
            params.width = UiUtils.scaledSize(57) * 72 / 57;
        }

        ImageView[] slotBgImages = new ImageView[]{
                (ImageView) findViewById(ResourceIds2.slotBackground1),
                (ImageView) findViewById(ResourceIds2.slotBackground2),
                (ImageView) findViewById(ResourceIds2.slotBackground3),
                (ImageView) findViewById(ResourceIds2.slotBackground4),
                (ImageView) findViewById(ResourceIds2.slotBackground5)};
        // This is the last array stored; refreshSlots loops over its length.
        slotBackgrounds = slotBgImages;
    }

    /**
     * Shared debounce timestamp for every click listener set in bindClickListeners.
     */
    long lastClickTime = 0;
    /**
     * Replaces any dismiss listener on this dialog and runs the callback on every dismissal,
     * including the one refreshSlots triggers after the last slot. The callback must be non-null,
     * or dismissal throws.
     */
    public FreeCoinDialog setDismissCallback(final ActionCallback callback) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onComplete();
            }
        });
        return this;
    }

    /**
     * Alias that delegates to setDismissCallback.
     */
    public FreeCoinDialog setOnCloseAction(ActionCallback callback) { return setDismissCallback(callback); }

    /**
     * Fluent setter for the post-claim listener; it can be chained with the dismiss setters.
     */
    public FreeCoinDialog setListener(ActionCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Re-applies the immersive flags whenever this dialog regains focus, for example after the
     * confirm alert has held it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (hasFocus) getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
