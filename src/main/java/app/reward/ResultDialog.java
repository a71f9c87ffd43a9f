/*
 * Full-screen, non-cancelable result dialog that builds its views, starts its entrance animation
 * and shows itself from the constructor, so callers attach button handlers afterwards through the
 * chainable setters. The mode decides which layout and values appear: mode 4 switches to the
 * celebration layout and its four-step animation, and every other mode plays the six-step entrance
 * on the standard layout. The retry button runs a callback and then dismisses. The home button
 * either asks for confirmation and a completed rewarded ad first, or, through setOnDouble, hands
 * the dialog straight to the caller. Hidden system bars are restored on focus gain and on
 * visibility changes.
 */
package app.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdShowCallback;
import app.common.Callback;
import app.common.SoundManager;
import app.common.UiUtils;
import compat.CutoutHelper;
import interpolators.EaseOutInterpolator2;
import app.resources.AnimRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.StringIds;
import app.resources.StyleRes;
import theme.DialogStyleRes;
import utility.GamePreferences;
import utility.TextViewOutline;

public class ResultDialog extends Dialog {

    /**
     * Read by setupViews and playEntranceAnimation: 1 shows timeValue alone, 2 shows
     * secondaryValue alone, 3 shows both in the dual panel, and 4 swaps to the celebration layout.
     * Any other value matches no branch and keeps whatever visibility the inflated layout
     * declares.
     */
    int mode;
    /**
     * Shown by modes 1, 3 and 4, always formatted with UiUtils.formatValue(value, false).
     */
    long timeValue;
    /**
     * Shown by mode 2 with formatValue(value, true) and by mode 3 with formatValue(value, false).
     */
    long secondaryValue;
    /**
     * When false, the home button is GONE and left out of both slide-in animations, so only the
     * retry button appears.
     */
    boolean showExtra;
    /**
     * Supplies sounds, resources, the finishing check that gates showing and dismissing, and the
     * system-UI flags copied onto this dialog's window.
     */
    private final Activity activity;

    public ResultDialog(Activity _activity, long _timeValue, long _secondaryValue, Boolean _showExtra, int _mode) {
        super(_activity, StyleRes.dialogTheme);
        activity = _activity;
        timeValue = _timeValue;
        secondaryValue = _secondaryValue;
        // Unboxing a null _showExtra throws NullPointerException here, before any view exists.
        showExtra = _showExtra;
        mode = _mode;
        // setupViews reads mode, showExtra and both values, so every field must be assigned before
        // this call. It also calls show(), so the dialog is usually visible before the constructor
        // returns.
        setupViews();
        // Runs after show(), setting the hidden-bar flags again and installing the listener that
        // keeps them.
        applyImmersiveMode();
    }

    @Override
    public void onWindowFocusChanged(boolean bFocus) {
        super.onWindowFocusChanged(bFocus);
        // Regaining focus, for example after the home confirmation alert closes, can bring the
        // bars back, so the same 5894 flags as applyImmersiveMode are set again. Losing focus does
        // nothing.
        if (bFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public void dismissDialog() {
        // cancel() rather than dismiss(): an OnCancelListener set on this dialog runs before it is
        // dismissed.
        cancel();
    }
    /**
     * The alert is non-cancelable, so back presses cannot close it; only its two buttons can. The
     * callback and the alert's dismissal wait for the ad's onCompleted, so if that never fires the
     * alert stays open. The negative button closes only the alert and leaves this dialog open with
     * no callback.
     */
    private void showConfirmDialog(String _message, String _title, Callback callback) {
        // ContextThemeWrapper applies the alert style to this alert alone, without changing the
        // activity's own theme.
        final Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, DialogStyleRes.alertDialog))
                .setTitle(_title)
                .setCancelable(false)
                .setMessage(_message)
                .setIcon(ResourceIds.alertIcon)
                .setPositiveButton(activity.getResources().getString(StringIds.positiveButton), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SoundManager.getInstance(activity).play(SoundManager.clickSound);
                        // A rewarded ad: the reward waits for onCompleted, which interstitials never call.
                        GamePreferences.appConfig.showRewardedAd(new AdShowCallback() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // A null callback is allowed; the alert is still dismissed after
                                // the ad completes.
                                if (callback != null) {
                                    callback.onDone();
                                }
                                dialogInterface.dismiss();
                            }
                        });
                    }
                })
                .setNegativeButton(activity.getResources().getString(StringIds.negativeButton), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SoundManager.getInstance(activity).play(SoundManager.clickSound);
                        dialogInterface.dismiss();
                    }
                })
                .create();

        // While the activity is finishing, nothing is shown, so the callback can never be reached.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // not focusable while showing so the system bars stay hidden
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            // The activity's current system-UI flags are copied while the window still cannot take
            // focus. Clearing the flag only afterwards lets the alert take focus without first
            // showing the bars.
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(8);
            // Only an enter animation is given; 0 means the activity transition gets no exit
            // animation.
            activity.overridePendingTransition(AnimRes.alertEnter, 0);
        }

    }

    /**
     * Endless rotation about the view's own centre: pivot type 1 is Animation.RELATIVE_TO_SELF, so
     * 0.5 is the middle. One 360-degree turn takes 4500 ms at constant speed, and RESTART begins
     * again at 0, which looks the same as 360, so the spin shows no jump.
     */
    private void startSpin(ImageView imageView) {
        Animation rotator = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        rotator.setRepeatMode(Animation.RESTART);
        rotator.setRepeatCount(Animation.INFINITE);
        rotator.setDuration(4500L);
        rotator.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotator);
    }

    /**
     * Every view starts off screen or transparent, matching where its animator will begin, so
     * nothing flashes in place while earlier steps play. The six sets run one after another: star
     * fade 200 ms, score panel slide 250, buttons slide 250, ribbon bounce 500, header rise and
     * fade 100, icon and glow fade 250. That is 1550 ms in all, after which the icon keeps
     * spinning.
     */
    private void playEntranceAnimation() {
        final ImageView starImage = (ImageView) findViewById(ResourceIds2.starImage);
        final ImageView headerImage = (ImageView) findViewById(ResourceIds2.headerImage);
        final ImageView ribbonImage = (ImageView) findViewById(ResourceIds2.ribbonImage);
        final LinearLayout scoreButton;
        // Mode 3 shows the dual panel instead of the single score panel, so the visible one is the
        // one slid in; the hidden panel is never moved.
        if (mode == 3) {
            scoreButton = (LinearLayout) findViewById(ResourceIds2.dualScorePanel);
        } else {
            scoreButton = (LinearLayout) findViewById(ResourceIds2.scorePanel);
        }

        final TextViewOutline mainButton = (TextViewOutline) findViewById(ResourceIds2.retryButton);
        final TextViewOutline homeButton = (TextViewOutline) findViewById(ResourceIds2.homeButton);
        final ImageView iconImage = (ImageView) findViewById(ResourceIds2.iconImage);
        final ImageView iconGlow = (ImageView) findViewById(ResourceIds2.iconGlow);
        starImage.setAlpha(0.0F);
        headerImage.setTranslationY(1000.0F);
        ribbonImage.setTranslationY(-(float) 1000);
        scoreButton.setTranslationX(1500);
        mainButton.setTranslationX(-(float) 1500);
        homeButton.setTranslationX(1500);
        iconImage.setAlpha(0.0F);
        iconGlow.setAlpha(0.0F);
        final AnimatorSet starImageSet = new AnimatorSet();
        starImageSet.setDuration(200L);
        // Alpha keyframes in equal 0.2 steps, shaped by EaseOutInterpolator2 over the set's 200
        // ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(starImage, View.ALPHA, new float[]{0.0F, 0.2F, 0.4F, 0.6F, 0.8F, 1.0F});
        starImageSet.playTogether(new Animator[]{anim});
        starImageSet.setInterpolator(new EaseOutInterpolator2());
        final AnimatorSet scoreButtonSet = new AnimatorSet();
        scoreButtonSet.setDuration(250L);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(scoreButton, View.TRANSLATION_X, new float[]{1500.0F, 0.0F});
        scoreButtonSet.playTogether(new Animator[]{anim2});
        scoreButtonSet.setInterpolator(new EaseOutInterpolator2());
        // Because playback is sequential, this start listener plays the slide sound when the panel
        // actually begins moving, not when the whole sequence starts.
        scoreButtonSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                SoundManager.getInstance(activity).play(SoundManager.slideSound);
            }
        });
        final AnimatorSet mainButtonSet = new AnimatorSet();
        mainButtonSet.setDuration(250L);
        // With showExtra the home button slides in from the right while retry comes from the left.
        // Otherwise the home button is GONE and stays at its offset.
        if (showExtra) {
            mainButtonSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(mainButton, View.TRANSLATION_X, new float[]{-1500.0F, 0.0F}),
                    ObjectAnimator.ofFloat(homeButton, View.TRANSLATION_X, new float[]{1500.0F, 0.0F})});
        } else {
            mainButtonSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(mainButton, View.TRANSLATION_X, new float[]{-1500.0F, 0.0F})});
        }
        mainButtonSet.setInterpolator(new EaseOutInterpolator2());
        mainButtonSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                SoundManager.getInstance(activity).play(SoundManager.slideSound);
            }
        });
        final AnimatorSet ribbonImageSet = new AnimatorSet();
        ribbonImageSet.setDuration(500L);
        // BounceInterpolator drops the ribbon from above and settles it at 0 over 500 ms.
        ObjectAnimator anim5 = ObjectAnimator.ofFloat(ribbonImage, View.TRANSLATION_Y, new float[]{-700.0F, 0.0F});
        ribbonImageSet.playTogether(new Animator[]{anim5});
        ribbonImageSet.setInterpolator(new BounceInterpolator());
        final AnimatorSet headerImageSet = new AnimatorSet();
        headerImageSet.setDuration(100L);
        // Until its turn the header sits 1000 px below. When its set starts, it moves to 150 px
        // below at alpha 0, then rises to 0 while fading in within 100 ms.
        ObjectAnimator anim11 = ObjectAnimator.ofFloat(headerImage, View.TRANSLATION_Y, new float[]{150.0F, 0.0F});
        ObjectAnimator anim12 = ObjectAnimator.ofFloat(headerImage, View.ALPHA, new float[]{0.0F, 0.2F, 0.4F, 0.6F, 0.8F, 1.0F});
        headerImageSet.playTogether(new Animator[]{anim11, anim12});
        headerImageSet.setInterpolator(new EaseOutInterpolator2());
        headerImageSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                SoundManager.getInstance(activity).play(SoundManager.popSound);
            }
        });
        final AnimatorSet iconSet = new AnimatorSet();
        iconSet.setDuration(250L);
        ObjectAnimator iconAnim2 = ObjectAnimator.ofFloat(iconImage, View.ALPHA, new float[]{0.0F, 0.2F, 0.4F, 0.6F, 0.8F, 1.0F});
        iconSet.playTogether(iconAnim2, ObjectAnimator.ofFloat(iconGlow, View.ALPHA, new float[]{0.0F, 0.2F, 0.4F, 0.6F, 0.8F, 1.0F}));
        // The spin begins only after the fade ends, so it starts on a fully visible icon; the glow
        // fades in but never spins.
        iconSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                startSpin(iconImage);
            }
        });
        final AnimatorSet animatorSet = new AnimatorSet();
        // playSequentially starts each set when the previous one ends. Each set's own setDuration
        // overrides the durations of its child animators.
        animatorSet.playSequentially(new Animator[]{starImageSet, scoreButtonSet, mainButtonSet, ribbonImageSet, headerImageSet, iconSet});
        animatorSet.start();
    }
    /**
     * Mode-4 entrance on the celebration layout. The header drops in over 500 ms. The image and
     * its text then pop from 0.6 up to 1.3 and back to 1.0 over 300 ms with a cheer. Finally the
     * score panel and the buttons slide in over 300 ms each, 1400 ms in all. It always uses the
     * single score panel, matching setupViews, which hides the dual panel in mode 4.
     */
    private void playCelebrationAnimation() {
        final ImageView headerImage = (ImageView) findViewById(ResourceIds2.celebrationHeader);
        final ImageView headImage = (ImageView) findViewById(ResourceIds2.celebrationImage);
        final TextView txtScore = (TextView) findViewById(ResourceIds2.celebrationText);
        final LinearLayout scoreButton = (LinearLayout) findViewById(ResourceIds2.scorePanel);
        final TextViewOutline mainButton = (TextViewOutline) findViewById(ResourceIds2.retryButton);
        final TextViewOutline homeButton = (TextViewOutline) findViewById(ResourceIds2.homeButton);
        headerImage.setTranslationY(-(float) 1000);
        // The image and text stay invisible through the header drop. The scale set's start
        // listener then makes them opaque at once rather than fading them.
        headImage.setAlpha(0.0F);
        txtScore.setAlpha(0.0F);
        scoreButton.setTranslationX(1500);
        mainButton.setTranslationX(-(float) 1500);
        homeButton.setTranslationX(1500);

        final AnimatorSet headerImageSet = new AnimatorSet();
        headerImageSet.setDuration(500L);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(headerImage, View.TRANSLATION_Y, new float[]{-700.0F, 0.0F});
        headerImageSet.playTogether(new Animator[]{anim2});
        headerImageSet.setInterpolator(new EaseOutInterpolator2());

        final AnimatorSet headImageSet = new AnimatorSet();
        headImageSet.setDuration(300L);
        // Keyframes climb in 0.1 steps from 0.6 to 1.3 and fall back to 1.0, giving an overshoot
        // pop. The same values on both axes keep the image and text unstretched.
        ObjectAnimator anim7 = ObjectAnimator.ofFloat(headImage, View.SCALE_X, new float[]{0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.1F, 1.2F, 1.3F, 1.2F, 1.1F, 1.0F});
        ObjectAnimator anim8 = ObjectAnimator.ofFloat(headImage, View.SCALE_Y, new float[]{0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.1F, 1.2F, 1.3F, 1.2F, 1.1F, 1.0F});
        ObjectAnimator anim9 = ObjectAnimator.ofFloat(txtScore, View.SCALE_X, new float[]{0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.1F, 1.2F, 1.3F, 1.2F, 1.1F, 1.0F});
        ObjectAnimator anim10 = ObjectAnimator.ofFloat(txtScore, View.SCALE_Y, new float[]{0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.1F, 1.2F, 1.3F, 1.2F, 1.1F, 1.0F});
        headImageSet.playTogether(new Animator[]{anim7, anim8, anim9, anim10});
        headImageSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                SoundManager.getInstance(activity).play(SoundManager.cheerSound);
                headImage.setAlpha(1.0F);
                txtScore.setAlpha(1.0F);
            }
        });
        headImageSet.setInterpolator(new EaseOutInterpolator2());

        final AnimatorSet scoreButtonSet = new AnimatorSet();
        scoreButtonSet.setDuration(300L);
        ObjectAnimator anim12 = ObjectAnimator.ofFloat(scoreButton, View.TRANSLATION_X, new float[]{1500.0F, 0.0F});
        scoreButtonSet.playTogether(new Animator[]{anim12});
        scoreButtonSet.setInterpolator(new EaseOutInterpolator2());
        scoreButtonSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                SoundManager.getInstance(activity).play(SoundManager.slideSound);
            }
        });

        final AnimatorSet mainButtonSet = new AnimatorSet();
        mainButtonSet.setDuration(300L);
        if (showExtra) {
            mainButtonSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(mainButton, View.TRANSLATION_X, new float[]{-1500.0F, 0.0F}),
                    ObjectAnimator.ofFloat(homeButton, View.TRANSLATION_X, new float[]{1500.0F, 0.0F})});
        } else {
            mainButtonSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(mainButton, View.TRANSLATION_X, new float[]{-1500.0F, 0.0F})});
        }
        mainButtonSet.setInterpolator(new EaseOutInterpolator2());
        mainButtonSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                SoundManager.getInstance(activity).play(SoundManager.slideSound);
            }
        });

        final AnimatorSet animatorSet = new AnimatorSet();
        // No spin follows this sequence, unlike playEntranceAnimation.
        animatorSet.playSequentially(new Animator[]{headerImageSet, headImageSet, scoreButtonSet, mainButtonSet});
        animatorSet.start();

    }

    /**
     * Replaces the retry button's click handler and returns this for chaining. On a click the
     * sound plays and the callback runs first. Only then is the dialog dismissed, provided it is
     * still showing and the activity is not finishing. If the callback dismissed the dialog
     * itself, the isShowing check returns early. A null callback still gets the dismissal.
     */
    public ResultDialog setOnRetryClickListener(final ClickCallback callback) {

        findViewById(ResourceIds2.retryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(activity).play(SoundManager.clickSound);
                if (callback != null) {
                    callback.onComplete();
                }
                if (!isShowing()) {
                    return;
                }
                if (!activity.isFinishing()) {
                    dismiss();
                }
            }
        });

        return this;
    }
    /**
     * The home click asks for confirmation first. The callback and the dismissal run only after
     * the rewarded ad started by showConfirmDialog reports onCompleted. Declining leaves this
     * dialog open and calls nothing. A later setOnDouble or setOnWatchAd replaces this handler,
     * since a view holds one click listener.
     */
    public ResultDialog setOnHomeClickListener(final ClickCallback callback) {

        findViewById(ResourceIds2.homeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(activity).play(SoundManager.clickSound);
                String message = activity.getResources().getString(StringIds.homeConfirmMessage);
                String title = activity.getResources().getString(StringIds.homeConfirmTitle);
                showConfirmDialog(message, title, new Callback() {
                    @Override
                    public void onDone() {
                        // runOnUiThread runs the block at once when already on the UI thread and
                        // posts it otherwise. Either way, the callback and dismiss run on the UI
                        // thread whichever thread delivered onDone.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onComplete();
                                }
                                if (!isShowing()) {
                                    return;
                                }
                                if (!activity.isFinishing()) {
                                    dismiss();
                                }
                            }
                        });
                    }
                });
            }
        });

        return this;
    }
    /**
     * No-argument hook for the retry and home setters; it runs before the dialog's own dismissal.
     */
    public interface ClickCallback {
        void onComplete();
    }

    /**
     * Listeners of the score cards, which get the dialog and dismiss it themselves.
     */
    public interface DialogListener {
        void onClick(Dialog dialog);
    }

    /**
     * Adds nothing to DialogListener; any ClickListener can be passed wherever a DialogListener is
     * expected.
     */
    public interface ClickListener extends DialogListener {
    }

    /**
     * Adapts a DialogListener to the retry path; inside the lambda, this is the ResultDialog,
     * which the listener receives. The retry handler still dismisses afterwards if the listener
     * left the dialog showing. A null listener fails with NullPointerException on the click, not
     * here.
     */
    public ResultDialog setOnCollect(final DialogListener listener) { return setOnRetryClickListener(() -> listener.onClick(this)); }

    /**
     * The double button without the confirmation and ad of setOnHomeClickListener: these callers
     * show their own.
     */
    public ResultDialog setOnDouble(final DialogListener listener) {
        // Replaces any handler from setOnHomeClickListener. No sound plays and nothing here
        // dismisses, so the listener alone decides whether the dialog closes.
        findViewById(ResourceIds2.homeButton).setOnClickListener(view -> listener.onClick(this));
        return this;
    }

    /**
     * Alias of setOnDouble for the same home button.
     */
    public ResultDialog setOnWatchAd(final DialogListener listener) { return setOnDouble(listener); }

    /** Call Break's names for the collect and double buttons. */
    public interface ButtonListener {
        void onAction(Dialog dialog);
    }

    /**
     * The method reference turns ButtonListener into DialogListener; both receive the dialog, so
     * this behaves exactly like setOnCollect.
     */
    public ResultDialog setPrimaryListener(final ButtonListener listener) { return setOnCollect(listener::onAction); }

    /**
     * The same adaptation, routed onto setOnDouble and the home button.
     */
    public ResultDialog setSecondaryListener(final ButtonListener listener) { return setOnDouble(listener::onAction); }

    /**
     * Sets the hidden-bar flags and keeps them set. Whenever the reported visibility lacks
     * SYSTEM_UI_FLAG_FULLSCREEN, for example after a swipe reveals the bars, the listener sets
     * 5894 again. Calling this again replaces the earlier visibility listener on the decor view.
     */
    public void applyImmersiveMode() {
        final int currentSdkVersion = Build.VERSION.SDK_INT;

        // 5894: immersive sticky full screen with hidden navigation bar
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int flags) {
                if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });

        // Display-cutout window attributes exist only from API 28, so older devices skip the call.
        if (currentSdkVersion >= 28) {
            CutoutHelper.setCutoutMode(getWindow().getAttributes(), 2);
        }

    }

    /**
     * Builds the dialog in a fixed order. First the window feature, then the content. Next, sizes
     * derived from scaled bases with integer ratios that keep each image's shape. Then the
     * mode-specific content, the animation and finally show(). requestWindowFeature must precede
     * setContentView, or Android throws.
     */
    void setupViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.dorlario.indianrummy.R.layout.reward_result_dialog);
        setCancelable(false);
        // Set before show(), so the style's window animations apply to this dialog's appearing and
        // disappearing.
        getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;

        // Each size derives from one scaled base so proportions survive scaling. If
        // scaledSize(192) returned 384, the star would be 384 square with a bottom margin of 384 *
        // 15 / 192 = 30. Integer division drops any fraction.
        int starSize = UiUtils.scaledSize(192);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.starImage).getLayoutParams();
        layoutParams.width = starSize;
        layoutParams.height = starSize;
        layoutParams.bottomMargin = starSize * 15 / 192;
        int headerHeight = UiUtils.scaledSize(154);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.headerImage).getLayoutParams();
        layoutParams2.height = headerHeight;
        // Width keeps the 166:154 header shape: with a scaled height of 308, the width is 308 *
        // 166 / 154 = 332 and the bottom margin 308 * 15 / 154 = 30.
        layoutParams2.width = headerHeight * 166 / 154;
        layoutParams2.bottomMargin = headerHeight * 15 / 154;
        int ribbonHeight = UiUtils.scaledSize(75);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.ribbonImage).getLayoutParams();
        layoutParams3.height = ribbonHeight;
        // Ribbon shape is 236:75, so a scaled height of 150 gives a width of 150 * 236 / 75 = 472.
        layoutParams3.width = ribbonHeight * 236 / 75;
        int dualPanelHeight = UiUtils.scaledSize(52);
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.dualScorePanel).getLayoutParams();
        layoutParams4.height = dualPanelHeight;
        // The dual panel is 115:52; the single score panel below shares the 115 width ratio
        // against its own 35 height.
        layoutParams4.width = dualPanelHeight * 115 / 52;
        int iconSize = UiUtils.scaledSize(131);
        FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.iconImage).getLayoutParams();
        layoutParams5.width = iconSize;
        layoutParams5.height = iconSize;
        // The bottom margin is negative, -15/131 of the icon size. Java division truncates toward
        // zero, so a size of 262 gives -3930 / 131 = -30.
        layoutParams5.bottomMargin = iconSize * -15 / 131;
        // The glow is square and sized independently of the icon. The following setTextSize calls
        // pass unit 0, TypedValue.COMPLEX_UNIT_PX, so scaled values are raw pixels that font-scale
        // settings do not enlarge further.
        int glowSize = UiUtils.scaledSize(150);
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.iconGlow).getLayoutParams();
        layoutParams6.width = glowSize;
        layoutParams6.height = glowSize;
        ((TextView) findViewById(ResourceIds2.titleText)).setPadding(0, UiUtils.scaledSize(5), 0, 0);
        ((TextView) findViewById(ResourceIds2.titleText)).setTextSize(0, UiUtils.scaledSize(16));
        ((TextView) findViewById(ResourceIds2.titleText)).setTypeface(UiUtils.gameTypeface);
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.timePanel).getLayoutParams();
        layoutParams7.leftMargin = UiUtils.scaledSize(10);
        ((LinearLayout) findViewById(ResourceIds2.timePanel)).setPadding(0, 0, 0, UiUtils.scaledSize(3));
        int timeIconSize = UiUtils.scaledSize(12);
        LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.timeIcon).getLayoutParams();
        layoutParams8.width = timeIconSize;
        layoutParams8.height = timeIconSize;
        // The gap after the time icon is 2/12 of its size: 24 px gives 4, 12 gives 2.
        layoutParams8.rightMargin = timeIconSize * 2 / 12;
        ((TextView) findViewById(ResourceIds2.timeText)).setTextSize(0, UiUtils.scaledSize(12));
        ((TextView) findViewById(ResourceIds2.timeText)).setTypeface(UiUtils.gameTypeface);
        LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.secondaryPanel).getLayoutParams();
        layoutParams9.rightMargin = UiUtils.scaledSize(10);
        ((LinearLayout) findViewById(ResourceIds2.secondaryPanel)).setPadding(0, 0, 0, UiUtils.scaledSize(3));
        int secondaryIconSize = UiUtils.scaledSize(12);
        LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.secondaryIcon).getLayoutParams();
        layoutParams10.width = secondaryIconSize;
        layoutParams10.height = secondaryIconSize;
        layoutParams10.rightMargin = secondaryIconSize * 2 / 12;
        ((TextView) findViewById(ResourceIds2.secondaryText)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.secondaryText)).setTextSize(0, UiUtils.scaledSize(12));
        int scorePanelHeight = UiUtils.scaledSize(35);
        // layoutParams4 is reused for the single score panel. The dual panel's params were already
        // changed above and stay on that view.
        layoutParams4 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.scorePanel).getLayoutParams();
        layoutParams4.height = scorePanelHeight;
        layoutParams4.width = scorePanelHeight * 115 / 35;
        int scoreIconSize = UiUtils.scaledSize(20);
        LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.scoreIcon).getLayoutParams();
        layoutParams11.width = scoreIconSize;
        layoutParams11.height = scoreIconSize;
        // Margins are 2/20 and 5/20 of the score icon, so a 40 px icon gets 4 px on top and 10 px
        // on the right.
        layoutParams11.topMargin = scoreIconSize * 2 / 20;
        layoutParams11.rightMargin = scoreIconSize * 5 / 20;
        ((TextView) findViewById(ResourceIds2.scoreText)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreText)).setTextSize(0, UiUtils.scaledSize(17));
        int retryHeight = UiUtils.scaledSize(40);
        LinearLayout.LayoutParams layoutParams12 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.retryButton).getLayoutParams();
        layoutParams12.height = retryHeight;
        // A scaled height of 80 gives a retry width of 80 * 115 / 40 = 230.
        layoutParams12.width = retryHeight * 115 / 40;
        ((TextViewOutline) findViewById(ResourceIds2.retryButton)).setPadding(UiUtils.scaledSize(10), 0, UiUtils.scaledSize(10), UiUtils.scaledSize(5));
        ((TextViewOutline) findViewById(ResourceIds2.retryButton)).setTextSize(0, UiUtils.scaledSize(15));
        ((TextViewOutline) findViewById(ResourceIds2.retryButton)).setTypeface(UiUtils.gameTypeface);
        ((TextViewOutline) findViewById(ResourceIds2.retryButton)).setSelected(true);
        int homeHeight = UiUtils.scaledSize(40);
        LinearLayout.LayoutParams layoutParams13 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.homeButton).getLayoutParams();
        layoutParams13.height = homeHeight;
        layoutParams13.width = homeHeight * 115 / 40;
        // The left margin is half the home button's height, the gap between it and retry when both
        // are visible.
        layoutParams13.leftMargin = homeHeight * 20 / 40;
        ((TextViewOutline) findViewById(ResourceIds2.homeButton)).setPadding(UiUtils.scaledSize(30), 0, UiUtils.scaledSize(5), UiUtils.scaledSize(5));
        ((TextViewOutline) findViewById(ResourceIds2.homeButton)).setTextSize(0, UiUtils.scaledSize(15));
        ((TextViewOutline) findViewById(ResourceIds2.homeButton)).setTypeface(UiUtils.gameTypeface);
        ((TextViewOutline) findViewById(ResourceIds2.homeButton)).setSelected(true);

        int celebrationHeaderHeight = UiUtils.scaledSize(36);
        ConstraintLayout.LayoutParams constraintLayout = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.celebrationHeader).getLayoutParams();
        constraintLayout.height = celebrationHeaderHeight;
        // The celebration header keeps a 188:36 shape and the image below a 245:211 shape, both
        // from their scaled heights.
        constraintLayout.width = celebrationHeaderHeight * 188 / 36;
        int celebrationImageHeight = UiUtils.scaledSize(211);
        ConstraintLayout.LayoutParams constraintLayout2 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.celebrationImage).getLayoutParams();
        constraintLayout2.height = celebrationImageHeight;
        constraintLayout2.width = celebrationImageHeight * 245 / 211;
        ConstraintLayout.LayoutParams constraintLayout3 = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.celebrationText).getLayoutParams();
        constraintLayout3.rightMargin = UiUtils.scaledSize(5);
        constraintLayout3.bottomMargin = UiUtils.scaledSize(50);
        ((TextView) findViewById(ResourceIds2.celebrationText)).setTextSize(0, UiUtils.scaledSize(55));
        ((TextView) findViewById(ResourceIds2.celebrationText)).setTypeface(UiUtils.gameTypeface);


        // Visibility follows showExtra, the same flag both animations read, so a GONE home button
        // is never slid in.
        if (showExtra) {
            findViewById(ResourceIds2.homeButton).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceIds2.homeButton).setVisibility(View.GONE);
        }
        // Fills content for the chosen mode. Modes 1, 2 and 3 each make exactly one of the two
        // score panels visible; mode 4 also swaps the standard layout for the celebration layout.
        // Other values change nothing here.
        int sound = mode;
        // Mode 2 is the only branch that formats with true, and it pairs secondaryValue with the
        // secondary badge and header.
        if (sound == 2) {
            findViewById(ResourceIds2.dualScorePanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.scorePanel).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ResourceIds2.scoreText)).setText(UiUtils.formatValue(secondaryValue, true));
            ((ImageView) findViewById(ResourceIds2.scoreIcon)).setImageResource(ResourceIds.secondaryBadge);
            ((ImageView) findViewById(ResourceIds2.headerImage)).setImageResource(ResourceIds.secondaryHeader);
        } else if (sound == 1) {
            // Mode 1 shows timeValue in the single panel with the time badge and header.
            findViewById(ResourceIds2.dualScorePanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.scorePanel).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ResourceIds2.scoreText)).setText(UiUtils.formatValue(timeValue, false));
            ((ImageView) findViewById(ResourceIds2.scoreIcon)).setImageResource(ResourceIds.timeBadge);
            ((ImageView) findViewById(ResourceIds2.headerImage)).setImageResource(ResourceIds.timeHeader);
        } else if (sound == 3) {
            // Mode 3 is the only mode that shows the dual panel. It fills the time and secondary
            // texts and sets no score icon, because the single panel stays hidden.
            findViewById(ResourceIds2.dualScorePanel).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.scorePanel).setVisibility(View.GONE);
            ((TextView) findViewById(ResourceIds2.timeText)).setText(UiUtils.formatValue(timeValue, false));
            ((TextView) findViewById(ResourceIds2.secondaryText)).setText(UiUtils.formatValue(secondaryValue, false));
            ((ImageView) findViewById(ResourceIds2.headerImage)).setImageResource(ResourceIds.combinedHeader);
        } else if (sound == 4) {
            // Mode 4 hides the whole standard layout, yet still fills the single score panel with
            // timeValue and the time badge for its slide-in.
            findViewById(ResourceIds2.celebrationLayout).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.standardLayout).setVisibility(View.GONE);
            findViewById(ResourceIds2.dualScorePanel).setVisibility(View.GONE);
            findViewById(ResourceIds2.scorePanel).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ResourceIds2.scoreText)).setText(UiUtils.formatValue(timeValue, false));
            ((ImageView) findViewById(ResourceIds2.scoreIcon)).setImageResource(ResourceIds.timeBadge);
            ((TextView) findViewById(ResourceIds2.celebrationText)).setText("" + (int) GamePreferences.getSoundVolume());
        }
        // The celebration animation moves only views in the celebration layout and the shared
        // panel and buttons, matching the visibility chosen above.
        if (mode == 4) {
            playCelebrationAnimation();
        } else {
            playEntranceAnimation();
        }
        // Skipped while the activity is finishing: the dialog is still built and animated but
        // never appears. The isShowing check prevents a second show().
        if (!activity.isFinishing() && !isShowing()) {
            // not focusable while showing so the system bars stay hidden
            getWindow().setFlags(8, 8);
            show();
            // The activity's flags are copied while the window still cannot take focus. The
            // not-focusable flag is then cleared so the dialog can take focus, and both activity
            // transition animations are overridden.
            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            getWindow().clearFlags(8);
            activity.overridePendingTransition(AnimRes.resultEnter, AnimRes.resultExit);
        }

    }

}
