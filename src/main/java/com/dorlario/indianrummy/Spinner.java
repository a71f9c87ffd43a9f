/*
 * Runs a prize-wheel screen. On creation it sizes the views for the screen, starts a looping flash
 * animation and, once the root is laid out, plays an intro that slides the wheel and counter
 * panels in. A spin starts either by spending a stored free spin or, when none remain, by
 * completing a rewarded ad after a confirm dialog. spinWheel picks one random index that fixes
 * both the landing angle in angles and the value from delays passed to handleSpinResult. That
 * value either adds a free spin with a floating "+1" or opens a ResultDialog whose completion runs
 * showChips, and the chip fly-in finally adds the value to a stored total and its text.
 */
package com.dorlario.indianrummy;

import app.common.AppConfig;
import app.common.Callback;
import app.common.UiUtils;
import app.common.SoundManager;
import app.common.DigitGlyphs;

import app.resources.AnimRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import resources.StringIds;
import app.resources.StyleRes;

import app.ads.AdShowCallback;
import app.reward.ResultDialog;
import dialogs.OptionsDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import styles.DialogStyleRes;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

public class Spinner extends MyBaseClassActivity
{
    static Spinner instance=null;
    private AnimationDrawable flashAnimation;
    /**
     * Paired index by index with angles. The entry chosen in spinWheel is not used as a time but
     * handed to handleSpinResult as the prize value, so index 0 pairs 100 with angle 0 and index 9
     * pairs 1 with angle 270. Both arrays must keep the same length, because the random index is
     * drawn from this array's length and then used in both.
     */
    private final long[] delays = {
            100, 2000, 300, 2, 50, 1000,
            200, 800, 3, 1, 1500, 500
    };
    /**
     * Final wheel rotation in degrees for each index, 30 degrees apart, so the twelve entries
     * cover one full turn.
     */
    private final int[] angles = {
            0, 30, 60, 90, 120, 150,
            180, 210, 240, 270, 300, 330
    };

    private ImageView wheelView;
    private ImageView wheelOverlay;
    /**
     * Replaced by a fresh set at the start of every spin; the initial empty set is never started
     * by the code here.
     */
    private AnimatorSet spinAnimator = new AnimatorSet();
    private TextView coinsText,bonusText,spinsText ;


    /**
     * Slides the wheel container in from X = -250 to its current window X while rotating it to
     * 360. In its end listener it then slides the three counter panels in and fades in the title
     * banner and centre glow. Buttons are re-enabled only when the glow and banner set ends, so
     * callers lock them first, as onCreate does.
     */
    private void playIntroAnimation() {
        final ConstraintLayout g1 = findViewById(ResourceIds2.wheelContainer);

        // Read after layout, because onCreate posts this method to the root view, so the position
        // is the laid-out one and not 0,0.
        int location[]={0,0};
        findViewById(ResourceIds2.wheelContainer).getLocationInWindow(location);
        Log.d("GLOC", Arrays.toString(location));


        AnimatorSet g1Anim = new AnimatorSet();
        g1Anim.playTogether(
                ObjectAnimator.ofFloat(g1, View.X, -250, location[0]),
                ObjectAnimator.ofFloat(g1, View.SCALE_X, 1),
                ObjectAnimator.ofFloat(g1, View.SCALE_Y, 1),
                ObjectAnimator.ofFloat(g1, View.ROTATION, wheelView.getRotation(),360)
        );

        // With the 80 ms start delay and 800 ms run, the panel and banner steps in the end
        // listener begin about 880 ms after the call.
        g1Anim.setDuration(800);
        g1Anim.setStartDelay(80);
        g1Anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);

                final ConstraintLayout[] leftLayouts = {
                        findViewById(ResourceIds2.coinsPanel),
                        findViewById(ResourceIds2.bonusPanel),
                        findViewById(ResourceIds2.spinsPanel)
                };

                final ConstraintLayout G5 = findViewById(ResourceIds2.titleBanner);


                // A single-element array so the loop can change it from inside the listener; each
                // pass lengthens the next panel's run by 200 ms.
                final int[] counter = {1};
                for (ConstraintLayout layout : leftLayouts) {
                    AnimatorSet slide = new AnimatorSet();
                    slide.playTogether(
                            ObjectAnimator.ofFloat(findViewById(ResourceIds2.pointer), View.ALPHA,0, 0.2f,0.5f,0.8f, 1f),
                            ObjectAnimator.ofFloat(layout, View.TRANSLATION_X, -300, layout.getX()),
                            ObjectAnimator.ofFloat(layout, View.ALPHA, 0, 0.2f,0.4f,0.6f,0.8f, 1f),
                            ObjectAnimator.ofFloat(findViewById(ResourceIds2.closeButton), View.ALPHA, 0, 0.2f,0.4f,0.6f,0.8f, 1f)
                    );
                    slide.setDuration(400);
                    // The second setDuration call is the one in effect, so the coins, bonus and
                    // spins panels run for 200, 400 and 600 ms and arrive one after another. The
                    // pointer and close-button fades are repeated in each set, so they finish
                    // together with the last panel.
                    slide.setDuration(200 * counter[0]);
                    counter[0]++;
                    slide.start();
                }

                final ImageView p2_ = findViewById(ResourceIds2.centerGlow);


                // The banner fades up from 0.4 while the glow grows from 0.2 scale to full size
                // and reaches 0.7 alpha. Only this 500 ms set unlocks the buttons.
                AnimatorSet appear = new AnimatorSet();
                appear.playTogether(
                        ObjectAnimator.ofFloat(G5, View.ALPHA, 0.4f, 0.6f,0.8f, 1f), // fade in
                        ObjectAnimator.ofFloat(p2_, View.SCALE_X, .2f, 0.4f,0.6f,0.8f, 1f),
                        ObjectAnimator.ofFloat(p2_, View.SCALE_Y, .2f, 0.4f,0.6f,0.8f, 1f),
                        ObjectAnimator.ofFloat(p2_, View.ALPHA, 0f, 0.2f, 0.3f, 0.5f, 0.7f)
                );
                appear.setDuration(500);
                appear.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setButtonsClickable(true);
                    }
                });
                appear.start();


                // Alpha is forced to 1 because setupLayout left the banner at 0. setFillAfter
                // keeps the loaded view animation's final frame on screen.
                G5.setAlpha(1);
                Animation blinkAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.bannerIn);
                G5.startAnimation(blinkAnim);
                blinkAnim.setDuration(800);
                blinkAnim.setFillAfter(true);
                blinkAnim.start();

            }
        });
        g1Anim.start();
    }

    /**
     * Toggles taps on all three action buttons together. Every animation here turns them off at
     * its start and on again at its end, which keeps a spin, an ad or an exit from starting during
     * another.
     */
    private void setButtonsClickable(boolean clickable) {
        findViewById(ResourceIds2.closeButton).setClickable(clickable);
        findViewById(ResourceIds2.watchVideoButton).setClickable(clickable);
        findViewById(ResourceIds2.spinButton).setClickable(clickable);

    }

    /**
     * Called once from onCreate after setContentView. Sizes each view from a scaled height and a
     * fixed aspect ratio, hides the items the intro fades in, wires the three buttons and fills
     * the counters. It must run before playIntroAnimation reads wheelView and before
     * updateCounters uses the text fields.
     */
    private void setupLayout() {
        findViewById(ResourceIds2.centerGlow).setAlpha(0);

        // Exactly one of the spin and watch-video buttons is shown: with 2 stored free spins the
        // spin button shows, with 0 the video button does. handleSpinResult repeats this check
        // after each result.
        if(GamePreferences.getFreeSpins()>0){
            findViewById(ResourceIds2.spinButton).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.watchVideoButton).setVisibility(View.GONE);
        }else {
            findViewById(ResourceIds2.spinButton).setVisibility(View.GONE);
            findViewById(ResourceIds2.watchVideoButton).setVisibility(View.VISIBLE);
        }

        // Width is derived from height with integer arithmetic: if scale(160) returned 320, the
        // width becomes 320*130/160 = 260.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.sideImage).getLayoutParams();
        lp.height=UiUtils.scale(160);
        lp.width=lp.height*130/160;

        final ConstraintLayout[] leftLayouts = {
                findViewById(ResourceIds2.coinsPanel),
                findViewById(ResourceIds2.bonusPanel),
                findViewById(ResourceIds2.spinsPanel)
        };
        final ImageView[] left_coins = {
                findViewById(ResourceIds2.coinsBackground),
                findViewById(ResourceIds2.bonusBackground),
                findViewById(ResourceIds2.spinsBackground)
        };
        final ImageView[] right_coins = {
                findViewById(ResourceIds2.coinsIcon),
                findViewById(ResourceIds2.bonusIcon),
                findViewById(ResourceIds2.spinsIcon)
        };

        coinsText=findViewById(ResourceIds2.coinsText);
        bonusText=findViewById(ResourceIds2.bonusText);
        spinsText=findViewById(ResourceIds2.spinsText);
         final TextView[] texts = {
                 coinsText,
                 bonusText,
                 spinsText
        };

        // Panels start invisible so that playIntroAnimation can fade them in.
        for (View v:leftLayouts){
            v.setAlpha(0);
        }

        for (ImageView v:left_coins){
            lp = (ConstraintLayout.LayoutParams) v.getLayoutParams();
            lp.height=UiUtils.scale(29);
            lp.width=lp.height*94/29;
        }
        for (ImageView v:right_coins){
            lp = (ConstraintLayout.LayoutParams) v.getLayoutParams();
            lp.height=UiUtils.scale(54);
            lp.width=lp.height*54/54;
        }

        // Text size is given in raw pixels because UiUtils.scale returns the same pixel values
        // used for the layout heights above.
        for (TextView v:texts)
        {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(16));
            v.setTypeface(UiUtils.textTypeface);
        }

        // The wheel container and the flash image get the same size. The wheel and the overlay
        // below also share one size, since spinWheel rotates the overlay in step with the wheel.
        lp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.wheelContainer).getLayoutParams();
        lp.height=UiUtils.scale(354);
        lp.width=lp.height*365/354;

        lp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.flashImage).getLayoutParams();
        lp.height=UiUtils.scale(354);
        lp.width=lp.height*365/354;

        wheelView =findViewById(ResourceIds2.wheel);
        lp = (ConstraintLayout.LayoutParams) wheelView.getLayoutParams();
        lp.height=UiUtils.scale(275);
        lp.width=lp.height*278/275;

        wheelOverlay =findViewById(ResourceIds2.wheelOverlay);
        lp = (ConstraintLayout.LayoutParams) wheelOverlay.getLayoutParams();
        lp.height=UiUtils.scale(275);
        lp.width=lp.height*278/275;

        lp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.pointer).getLayoutParams();
        lp.height=UiUtils.scale(48);
        lp.width=lp.height*28/48;
        findViewById(ResourceIds2.pointer).setAlpha(0);

        lp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.wheelCenter).getLayoutParams();
        lp.height=UiUtils.scale(113);
        lp.width=lp.height*114/113;

        lp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.titleBanner).getLayoutParams();
        lp.height=UiUtils.scale(122);
        lp.width=lp.height*354/122;
        findViewById(ResourceIds2.titleBanner).setAlpha(0);

        lp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.titleText).getLayoutParams();
        lp.topMargin=UiUtils.scale(-8);
        ((MyTitleTextView)findViewById(ResourceIds2.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
        ((MyTitleTextView)findViewById(ResourceIds2.titleText)).setTypeface(UiUtils.titleTypeface);


        lp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.buttonBar).getLayoutParams();
        lp.height=UiUtils.scale(55);
        lp.width=lp.height*310/55;

        lp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.closeButton).getLayoutParams();
        lp.height=UiUtils.scale(55);
        lp.width=lp.height*52/55;
        findViewById(ResourceIds2.closeButton).setAlpha(0);


        ((LinearLayout)findViewById(ResourceIds2.spinButton)).setPadding(UiUtils.scale(2),UiUtils.scale(2),UiUtils.scale(2),UiUtils.scale(2));
        ((LinearLayout.LayoutParams)findViewById(ResourceIds2.spinButtonText).getLayoutParams()).width=(UiUtils.scale(120));
        ((TextViewOutline)findViewById(ResourceIds2.spinButtonText)).setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(26));
        ((TextViewOutline)findViewById(ResourceIds2.spinButtonText)).setTypeface(UiUtils.textTypeface);
        ((TextViewOutline)findViewById(ResourceIds2.spinButtonText)).setSelected(true);
        ((TextViewOutline)findViewById(ResourceIds2.spinButtonText)).setPadding(0,0,0,UiUtils.scale(5));


        ((LinearLayout)findViewById(ResourceIds2.watchVideoButton)).setPadding(UiUtils.scale(2),UiUtils.scale(2),UiUtils.scale(2),UiUtils.scale(2));
        // Icon size and left margin all derive from one height: with a 27 px height the icon is 36
        // px wide and has a 20 px margin.
        int ivheight=UiUtils.scale(27);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) findViewById(ResourceIds2.videoIcon).getLayoutParams();
        llp.height=ivheight;
        llp.width=ivheight*36/27;
        llp.leftMargin=(ivheight*20/27);

        ((LinearLayout.LayoutParams)findViewById(ResourceIds2.watchVideoText).getLayoutParams()).width=(UiUtils.scale(80));
        ((TextViewOutline)findViewById(ResourceIds2.watchVideoText)).setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(26));
        ((TextViewOutline)findViewById(ResourceIds2.watchVideoText)).setTypeface(UiUtils.textTypeface);
        ((TextViewOutline)findViewById(ResourceIds2.watchVideoText)).setSelected(true);
        ((TextViewOutline)findViewById(ResourceIds2.watchVideoText)).setPadding(0,0,0,UiUtils.scale(5));


        // Watch-video path: debounce, click sound, then, unless an ad is already in progress, a
        // confirm dialog whose ad completion triggers a spin. Free spins are not decremented on
        // this path.
        findViewById(ResourceIds2.watchVideoButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // lastClickTime is shared with the spin button, so a tap on either button within
                // 500 ms of the last accepted tap on either one is ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Spinner.this).play(SoundManager.buttonClick);

                if(!UiUtils.adInProgress)
                {
                    showConfirmDialog(getResources().getString(StringIds.watchVideoMessage), getResources().getString(StringIds.watchVideoTitle), new Callback() {
                        @Override
                        public void onConfirmed() {
                            // runOnUiThread runs the block at once when already on the main thread
                            // and posts it otherwise. spinWheel needs the main thread because it
                            // touches views and starts animators.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    ArrayList optionList = new ArrayList<>();

                                    // Each store call receives the current count plus one. A true
                                    // result adds a label prefixed "a-" or "q-" to the list handed
                                    // to OptionsDialog.
                                    if(GamePreferences.advanceLevel(AppConfig.getInstance().videoSpinAchievement
                                    ,GamePreferences.getNamedUnlockCount(AppConfig.getInstance().videoSpinAchievement)+1)){
                                        optionList.add("a-"+getResources().getString(StringIds.videoSpinAchievement));
                                    }

                                    if(GamePreferences.unlockAchievementLevel(AppConfig.getInstance().videoSpinQuest
                                    ,GamePreferences.getNamedValue(AppConfig.getInstance().videoSpinQuest)+1)){
                                        optionList.add("q-"+getResources().getString(StringIds.videoSpinQuest));
                                    }

                                    // The dialog is built even when neither call added an entry.
                                    new OptionsDialog(Spinner.this, null, optionList);

                                    spinWheel();

                                }
                            });

                        }
                    });

                }

            }
        });

        // Spends one stored free spin before spinning; the -1 float marks the decrement, and its
        // end listener refreshes the spins text. With 0 left a toast is shown and nothing spins,
        // though setupLayout and handleSpinResult hide this button in that case.
        findViewById(ResourceIds2.spinButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Spinner.this).play(SoundManager.buttonClick);

                if(GamePreferences.getFreeSpins()>0) {
                    GamePreferences.setFreeSpins(GamePreferences.getFreeSpins() - 1);
                    showAmountFloat(-1);
                    spinWheel();
                } else {
                    Toast.makeText(Spinner.this,getResources().getString(StringIds.noSpinsLeft), Toast.LENGTH_LONG).show();
                }


            }
        });

        // Close is not debounced. Locking the buttons instead blocks repeat taps and other taps
        // while the exit plays, and finish() runs at its end.
        findViewById(ResourceIds2.closeButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SoundManager.getInstance(Spinner.this).play(SoundManager.buttonClick);
                setButtonsClickable(false);

                playExitAnimation();

            }
        });


        // coinsText, bonusText and spinsText are assigned above, so this call must stay after
        // those assignments.
        updateCounters();
        
    }

    /**
     * Shows a short-lived signed number image that rises from below the spins counter, then
     * updates that counter. An ext of -1 gives "-1" drawn with the negative glyph set, and 1 gives
     * "+1"; only the absolute value is formatted.
     */
    private void showAmountFloat(long ext){

        // Get position of target view
        int[] loc = new int[2];


        TextView target = findViewById(ResourceIds2.spinsText);
        target.getLocationInWindow(loc);

        // A new view is added to the root layout on each call and removed one second after its
        // animation ends, so overlapping calls each get their own view.
        ImageView floatCoin = new ImageView(this);
        floatCoin.setImageBitmap(buildTextBitmap( (ext<0?"-":"+")+UiUtils.formatAmount(ext<0?(-ext):ext,true)));

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        ((ConstraintLayout) findViewById(ResourceIds2.rootLayout)).addView(floatCoin, lp);

        // Start at center of target
        floatCoin.setX(loc[0]+target.getWidth()/2);
        // Starts horizontally at the centre of the spins text and scale(40) px below its top;
        // TRANSLATION_Y is then animated to the text's window Y.
        floatCoin.setY(loc[1]+UiUtils.scale(40) );

        // Rise slightly
        ObjectAnimator rise = ObjectAnimator.ofFloat(floatCoin, View.TRANSLATION_Y,  loc[1] );

        // Alpha holds at 1 for the whole run; the view disappears only when the animation ends.
        ObjectAnimator fadeX = ObjectAnimator.ofFloat(floatCoin, View.ALPHA, 1f, 1f);


        AnimatorSet set = new AnimatorSet();
        set.playTogether( rise, fadeX);
        set.setDuration(1200);

        // At the end the view is hidden at once, the spins text is refreshed from stored
        // preferences, and removal from the parent is delayed by 1000 ms. Because the refresh
        // reads the stored count only when the animation ends, a +1 stored right after this call
        // starts is already included.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                floatCoin.setVisibility(View.GONE);

                ViewGroup parent = (ViewGroup) floatCoin.getParent();

                ((TextView)findViewById(ResourceIds2.spinsText)).setText(UiUtils.formatAmount(GamePreferences.getFreeSpins(),true));

                try {
                    // new Handler() binds to the calling thread's looper. Animator callbacks
                    // arrive on the thread that started the animator, which here is the main
                    // thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            parent.removeView(floatCoin);
                        }
                    },1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        set.start();


    }


    /**
     * Reverses the intro in two steps. First the centre glow shrinks and fades over 500 ms. When
     * it ends, the wheel container flies right to the screen width while the panels slide left and
     * fade. The banner's exit animation starts together with the wheel, and finish() is called
     * when the wheel move ends.
     */
    private void playExitAnimation(){
        // Listed spins, bonus, coins, so with the 200 ms steps below the spins panel is gone first
        // and the coins panel last, the opposite of the intro.
        final ConstraintLayout[] leftLayouts = {
                findViewById(ResourceIds2.spinsPanel),
                findViewById(ResourceIds2.bonusPanel),
                findViewById(ResourceIds2.coinsPanel)
        };
        final int[] counter = {1};

        final ConstraintLayout g1 = findViewById(ResourceIds2.wheelContainer);
        final ImageView p2_ = findViewById(ResourceIds2.centerGlow);


        AnimatorSet g1Anim = new AnimatorSet();
        g1Anim.playTogether(
                ObjectAnimator.ofFloat(g1, View.X, GamePreferences.getScreenWidth()),
                ObjectAnimator.ofFloat(g1, View.SCALE_X, 1),
                ObjectAnimator.ofFloat(g1, View.SCALE_Y, 1),
                ObjectAnimator.ofFloat(g1, View.ROTATION, wheelView.getRotation(),360)
        );

        g1Anim.setDuration(800);
        g1Anim.setStartDelay(80);

        g1Anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);

                finish();
                setButtonsClickable(true);


            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                final ConstraintLayout g5 = findViewById(ResourceIds2.titleBanner);

                Animation blinkAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.bannerOut);
                g5.startAnimation(blinkAnim);
                blinkAnim.setDuration(400);
                blinkAnim.setFillAfter(true);
                blinkAnim.start();
            }
        });



        AnimatorSet p2Exit = new AnimatorSet();
        p2Exit.playTogether(
                ObjectAnimator.ofFloat(p2_, View.SCALE_X, 1f,  0.8f, 0.6f, 0.4f, .2f),
                ObjectAnimator.ofFloat(p2_, View.SCALE_Y, 1f, 0.8f, 0.6f, 0.4f, .2f),
                ObjectAnimator.ofFloat(p2_, View.ALPHA, 0.7f,  0.5f, 0.3f,  0.2f,0f)
        );
        p2Exit.setDuration(500);

        // The wheel and panel animations are chained here so that they begin only after the glow
        // has shrunk.
        p2Exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                g1Anim.start();

                for (View layout : leftLayouts) {
                    AnimatorSet slideAway = new AnimatorSet();
                    slideAway.playTogether(
                            ObjectAnimator.ofFloat(layout, View.TRANSLATION_X, layout.getX(), -100),
                            ObjectAnimator.ofFloat(layout, View.ALPHA, 1f, 0.8f, 0.6f,0.4f,0.2f,0),
                            ObjectAnimator.ofFloat(findViewById(ResourceIds2.closeButton), View.ALPHA, 1f,  0.8f, 0.6f, 0.4f, .2f,0)
                    );
                    slideAway.setDuration(400);
                    // As in the intro, the second duration is the one in effect: 200, 400 and 600
                    // ms for the spins, bonus and coins panels.
                    slideAway.setDuration(200 * counter[0]);
                    counter[0]++;
                    slideAway.start();

                }
            }
        });
        p2Exit.start();


    }

    /**
     * Dispatches on the value drawn in spinWheel. A value of 1 stores one more free spin and shows
     * "+1". Values 2 and 3 open a ResultDialog with the value as the third argument and 2 as the
     * last. Any other value goes in as the second argument, with 1 as the last. In the dialog
     * cases showChips(amount) runs only when the dialog's callback completes; for example, index 2
     * gives 300, which later sends coin chips to the coins icon.
     */
    private void handleSpinResult(long amount) {

        if(amount==1){

            showAmountFloat(1);
            // Stored after showAmountFloat has started; its end listener reads the count 1200 ms
            // later and so shows the new total.
            GamePreferences.setFreeSpins(GamePreferences.getFreeSpins()+1);
        }else if(amount==2) {
            new ResultDialog(this, 0, amount, false, 2).setOnRetryClickListener(new ResultDialog.ClickCallback() {
                @Override
                public void onComplete() {
                    showChips(amount);
                }
            });


        }
        else if(amount==3) {
            new ResultDialog(this, 0, amount, false, 2).setOnRetryClickListener(new ResultDialog.ClickCallback() {
                @Override
                public void onComplete() {
                    showChips(amount);
                }
            });
        }else {


            new ResultDialog(this, amount, 0, false, 1).setOnRetryClickListener(new ResultDialog.ClickCallback() {
                @Override
                public void onComplete() {
                    showChips(amount);
                }
            });
        }




        // Checked again because a +1 result can turn a zero balance back into a usable spin
        // button.
        if(GamePreferences.getFreeSpins()>0){
            findViewById(ResourceIds2.spinButton).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.watchVideoButton).setVisibility(View.GONE);
        }else {
            findViewById(ResourceIds2.spinButton).setVisibility(View.GONE);
            findViewById(ResourceIds2.watchVideoButton).setVisibility(View.VISIBLE);
        }


        // Counters are refreshed now, before any chip animation adds the won value; animateChips
        // updates its own text when it ends.
        updateCounters();



    }
    /**
     * Turns the flash image into a frame-animation host. The foreground image is cleared and the
     * frames resource is set as the background. The resulting AnimationDrawable is kept in
     * flashAnimation so that onPause and onResume can stop and restart it.
     */
    private void startGlowAnimation(){
        final ImageView flash=findViewById(ResourceIds2.flashImage);
        flash.setImageResource(0);
        flash.setVisibility(View.VISIBLE);
        flash.setBackgroundResource(ResourceIds.flashFrames);
        flashAnimation = (AnimationDrawable) flash.getBackground();

        flashAnimation.setVisible(true,false);
        flashAnimation.start();
    }
    /**
     * Locks the buttons, draws one index for both the prize value and the stop angle, and rotates
     * the wheel and its overlay from their current rotation to 3600 plus that angle over 6 s. For
     * index 2 the target is 3660 degrees, ten turns plus 60. At the end both views are set to 60,
     * which looks the same, but it keeps the next spin starting below 360 so that it again turns
     * about ten times.
     */
    private void spinWheel() {
        setButtonsClickable(false);

        Random random = new Random();
        final int index = random.nextInt(delays.length);
        final long delay = delays[index];
        float extraSpin = 3600 + angles[index]; // 10 full spins + target angle

        ObjectAnimator wheelAnim = ObjectAnimator.ofFloat(
                wheelView, View.ROTATION, wheelView.getRotation(), extraSpin
        );
        ObjectAnimator overlayAnim = ObjectAnimator.ofFloat(
                wheelOverlay, View.ROTATION, wheelOverlay.getRotation(), extraSpin
        );

        // The overlay fades in, stays at full alpha for most keyframes and fades out, so it is
        // transparent at both ends of the spin.
        ObjectAnimator overlayAlpha = ObjectAnimator.ofFloat(
                wheelOverlay, View.ALPHA, 0f, 0.5f, 1f,1f,1f,1f,1f,.8f,0.5f,0f
        );

        // A new AnimatorSet is created for every spin. Its children are set here and
        // listeners are removed at the end, so handlers do not build up across spins.
        spinAnimator = new AnimatorSet();
        spinAnimator.playTogether(wheelAnim, overlayAnim,overlayAlpha);
        spinAnimator.setDuration(6000);
        // A tension of 0.25 makes the wheel pull back slightly before starting and pass the target
        // slightly before settling. The end listener then snaps both views to the exact angle.
        spinAnimator.setInterpolator(new AnticipateOvershootInterpolator(0.25f));
        spinAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                SoundManager.getInstance(Spinner.this).onSpinEnd();

                wheelView.setRotation(angles[index]);
                wheelOverlay.setRotation(angles[index]);
                setButtonsClickable(true);
                // The result is handled before showOffers, so the result dialog is created before
                // the options dialog.
                handleSpinResult(delay);
                showOffers(  );
                spinAnimator.removeAllListeners();
                animation.cancel();


            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                setButtonsClickable(false);
                SoundManager.getInstance(Spinner.this).onSpinStart();
                // The spin sound is delayed 400 ms past the start; posting through the main looper
                // keeps it on the UI thread.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        SoundManager.getInstance(Spinner.this).play(SoundManager.wheelSpin);
                    }
                }, 400);

            }
        });
        spinAnimator.start();


    }
    /**
     * Mirrors the ad path's progress step for ordinary spins. Each store call receives the current
     * count plus one, and a true result adds an "a-" or "q-" prefixed label to the list given to
     * OptionsDialog. It runs after every spin, including ad-funded ones, whose ad path has already
     * advanced its own separate entries.
     */
    private void showOffers(){


        ArrayList optionList = new ArrayList<>();


        if(GamePreferences.advanceLevel(AppConfig.getInstance().spinAchievement
                ,GamePreferences.getNamedUnlockCount(AppConfig.getInstance().spinAchievement)+1)){
            optionList.add("a-"+getResources().getString(StringIds.spinAchievement));
        }

        if(GamePreferences.unlockAchievementLevel(AppConfig.getInstance().spinQuest
                ,GamePreferences.getNamedValue(AppConfig.getInstance().spinQuest)+1)){
            optionList.add("q-"+getResources().getString(StringIds.spinQuest));
        }

        new OptionsDialog(this, null, optionList);



    }


    /**
     * Reads all three totals from GamePreferences; the first is formatted with false and the other
     * two with true as formatAmount's second argument.
     */
    private void updateCounters(){

        coinsText.setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(),false));
        bonusText.setText(UiUtils.formatAmount(GamePreferences.getMaxPlayers(),true));
        spinsText.setText(UiUtils.formatAmount(GamePreferences.getFreeSpins(),true));


    }



    /**
     * Time of the last accepted tap on spin or watch video. It is taken from elapsedRealtime, so
     * it does not jump when the wall clock is changed.
     */
    private long lastClickTime = 0l;

    /**
     * Builds a non-cancelable themed dialog. Confirm plays a click and asks the ad manager for a
     * rewarded ad, and callback.onConfirmed() runs only from that ad's completion callback. Cancel
     * plays a click and dismisses. Labels and the finishing check use UiUtils.currentActivity,
     * which onResume sets to this activity.
     */
    private void showConfirmDialog(String question, String title,Callback callback) {

        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, DialogStyleRes.dialogTheme))
                .setTitle(title)
                .setCancelable(false)
                .setMessage(question)
                .setIcon(ResourceIds.dialogIcon)
                .setPositiveButton((UiUtils.currentActivity.getResources().getString(StringIds.confirmLabel)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SoundManager.getInstance(UiUtils.currentActivity).play(SoundManager.buttonClick);



                        GamePreferences.adManager.showRewardedAd(new AdShowCallback() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();

                                // A null callback still lets the ad play; only the follow-up step
                                // is skipped.
                                if(callback!=null){

                                callback.onConfirmed();
                            }


                            dialog.dismiss();
                            }
                        });

                    }
                })
                .setNegativeButton((UiUtils.currentActivity.getResources().getString(StringIds.cancelLabel)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoundManager.getInstance(UiUtils.currentActivity).play(SoundManager.buttonClick);

                        dialog.dismiss();
                    }
                })
                .create();

        // Show only if activity is alive
        if (!UiUtils.currentActivity.isFinishing() && !dialog.isShowing()) {

            // Temporarily make the window non-focusable
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );

            // show() runs while the window cannot take focus, and focus is restored only after the
            // activity's system UI flags have been copied onto the dialog.
            dialog.show();

            // Copy the activity's system UI visibility right after show
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    UiUtils.currentActivity.getWindow().getDecorView().getSystemUiVisibility()
            );

            // Restore focusable flag
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            // Apply the enter transition
            UiUtils.currentActivity.overridePendingTransition(AnimRes.fadeIn, 0);
        }
    }


    /**
     * Renders a string such as "+1" as one bitmap of glyph images. Each character's position in
     * DigitGlyphs.characters selects a resource from positiveImages, or from negativeImages when
     * the text starts with '-'. Each glyph is scaled to fit scaleWidth(12) by scale(16) and laid
     * left to right with a 3 px gap. An empty string returns null.
     */
    public Bitmap buildTextBitmap(String texts) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        Bitmap image = null;
        int[] digits_ = DigitGlyphs.positiveImages;

        if (!texts.equals("")) {

            char[] sample = texts.toCharArray();

            if (sample[0] == '-') {
                digits_ = DigitGlyphs.negativeImages;

            }

            for (int i = 0; i < sample.length; i++) {
                char ch = sample[i];
                int chj = -1;
                for (int j = 0; j < DigitGlyphs.characters.length; j++) {
                    if (ch == DigitGlyphs.characters[j]) {
                        chj = j;
                        break;
                    }
                }
                bitmaps.add(scaleBitmap(BitmapFactory.decodeResource(getResources(), digits_[chj]), UiUtils.scaleWidth(12), UiUtils.scale(16)));

            }

            // The canvas width adds each glyph's width plus scale(4); for "+1" with two 12 px
            // glyphs and scale(4) = 8 it is 40. The height is the last glyph's height plus
            // scale(15).
            int width = 0, height = 0;
            for (int i = 0; i < bitmaps.size(); i++) {
                width += bitmaps.get(i).getWidth() + UiUtils.scale(4);
                height = bitmaps.get(i).getHeight() + UiUtils.scale(15);
            }

            // If createBitmap throws, image stays null and the method returns null.
            try {
                image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(image);
                int currentWidth = 0;
                for (int i = 0; i < bitmaps.size(); i++) {
                    cv.drawBitmap(bitmaps.get(i), currentWidth, 0, null);
                    currentWidth += bitmaps.get(i).getWidth() + (3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return image;
    }

    /**
     * Fits a bitmap to one target side while keeping its aspect ratio. A wider image takes
     * newSpinnerWidth as its width, a taller one takes newHeight as its height, and a square one
     * takes both targets as given. For a 24x32 source with targets 12 and 16, height wins: ratio
     * 32/16 = 2, width 24/2 = 12. A 48x24 source with width 12 gets ratio 4 and height 6.
     */
    public Bitmap scaleBitmap(Bitmap originalBitmap, int newSpinnerWidth, int newHeight) {

        int width = originalBitmap.getWidth();

        int height = originalBitmap.getHeight();

        Log.v("Pictures", "Width and height are " + width + "--" + height);
        int newWidth;
        int newHei;

        if (width > height) {
            newWidth = newSpinnerWidth;
            float ratio = (float) width / newWidth;
            newHei = (int) (height / ratio);
            newHeight = newHei;

        } else if (height > width) {
            newHei = newHeight;
            float ratio = (float) height / newHei;
            newWidth = (int) (width / ratio);
            newSpinnerWidth = newWidth;

        } else if (height == width) {
            newWidth = newSpinnerWidth;
            newHei = newHeight;
        } else {
            newWidth = newSpinnerWidth;
            newHei = newHeight;
        }
        Log.v("Pictures", "after scaling Width and height are " + newWidth + "--" + newHei);

        // filter = true asks for bilinear smoothing when resizing.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHei, true);

        return resizedBitmap;
    }



    /**
     * The API 26 style is applied to the theme before super.onCreate and setContentView inflate
     * anything. When restartIfPidChanged returns true, the rest of setup is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getTheme().applyStyle(StyleRes.api26Style, true);
        }


        super.onCreate(savedInstanceState);

        if (restartIfPidChanged()) return;


        setContentView(ResourceIdsSecondary.activitySpinner);
        instance=this;
        setupLayout();

        // Posted to the root view so it runs after the first layout pass, when playIntroAnimation
        // can read the container's window position. Buttons stay locked until the intro's last set
        // ends.
        findViewById(ResourceIds2.rootLayout).post(new Runnable() {
            @Override
            public void run() {
                setButtonsClickable(false);
                playIntroAnimation();

            }
        });

        // Started here, before the intro runs, and started again in onResume.
        startGlowAnimation();

    }


    /**
     * Pool of chip views reused across showChips calls; filled with seven views on first use and
     * never cleared.
     */
    ArrayList<ImageView> chipViews = new ArrayList<>();

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);

        // Stops the frame animation while paused; onResume starts it again whether or not it was
        // running.
        if (flashAnimation != null && flashAnimation.isRunning()) {
            flashAnimation.stop();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same early exit as in onCreate, taken before the ad SDK, the animation and
        // currentActivity are touched.
        if (restartIfPidChanged()) return;


        IronSource.onResume(this);
        if (flashAnimation != null  ) {
            flashAnimation.start();
        }
        // Set here because showConfirmDialog reads UiUtils.currentActivity for its strings and its
        // finishing check.
        UiUtils.currentActivity=this;


        GamePreferences.applyLocale(this, GamePreferences.getLanguage());

    }

    // Offset values for all 7 chips (x and y)
    int[] offsetX = {10, 10, 25, -10, -18, -10,5};
    /**
     * Read per chip index in animateChips and multiplied by 5 before scaling: chip 2 spreads
     * scale(125) right and scale(50) down from the centre.
     */
    int[] offsetY = {5, -5, 10, -8, 5, 15,15};

    /**
     * Places the chip pool at the screen centre, picks the image from amount, then animates the
     * chips. Values under 50 other than 10 use the bonus chip; all others, 10 included, use the
     * coin chip. animateChips applies the same test to choose the target icon and the stored
     * total, so 3 gives bonus chips while 10 and 300 give coin chips.
     */
    void showChips(long amount){

        SoundManager.getInstance(getApplicationContext()).play(SoundManager.chipsCollect);

        // Start from the center of the screen
        float center_x = GamePreferences.getScreenWidth() / 2;
        float center_y = GamePreferences.getScreenHeight() / 2;

        // Reuse or create 7 chip views
        if (chipViews.size() >= 7) {
            // Once seven views exist they are reset in place (size, centre position, visibility,
            // image) rather than added again, since the previous run left them hidden.
            for (int i = 0; i < chipViews.size(); i++) {
                ImageView chip = chipViews.get(i);
                ConstraintLayout.LayoutParams fl_ = new ConstraintLayout.LayoutParams(UiUtils.scale(40), UiUtils.scale(40));
                chip.setLayoutParams(fl_);
                chip.setX(center_x);
                chip.setY(center_y);
                chip.setVisibility(View.VISIBLE);
                chip.setImageResource((amount<50&&amount!=10L)?ResourceIds.bonusChip:ResourceIds.coinChip);

            }

        }else {
            // First call: creates seven chips and adds each one to the root layout and to the
            // pool.
            for (int i = 0; i < 7; i++) {
                ImageView chip = new ImageView(this);
                FrameLayout.LayoutParams fl_ = new FrameLayout.LayoutParams(UiUtils.scale(40), UiUtils.scale(40));
                chip.setLayoutParams(fl_);
                chip.setX(center_x);
                chip.setY(center_y);
                chip.setImageResource((amount<50&&amount!=10L)?ResourceIds.bonusChip:ResourceIds.coinChip);
                ((ConstraintLayout) findViewById(ResourceIds2.rootLayout)).addView(chip);
                chipViews.add(chip);
            }
        }


        animateChips(amount);
    }


    /**
     * Builds two sets per chip. The first is a 300 ms spread by the chip's offsets, inserted at
     * the front of the list. The second is a 700 ms fly to the target icon's screen position,
     * appended with a start delay of 50 ms per chip. With seven chips, indices 0 to 6 hold the
     * spreads in reverse order and indices 7 to 13 hold the flies in chip order.
     */
    void animateChips(long amount){
    long duration = 300;
    ArrayList<AnimatorSet> allAnimationSets = new ArrayList<>();


        // Get target position
        int[] targetLoc = new int[2];
    if(amount<50&&amount!=10L){
        findViewById(ResourceIds2.bonusIcon).getLocationOnScreen(targetLoc);
    }else {
        findViewById(ResourceIds2.coinsIcon).getLocationOnScreen(targetLoc);

    }

        for (int i = 0; i < chipViews.size(); i++) {
        View chip = chipViews.get(i);

        // Spread animation
        ObjectAnimator moveX = ObjectAnimator.ofFloat(chip, View.X, chip.getX() + UiUtils.scale(offsetX[i]*5));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(chip, View.Y, chip.getY() + UiUtils.scale(offsetY[i]*5));

        AnimatorSet spread = new AnimatorSet();
        spread.playTogether(moveX, moveY);
        spread.setDuration(duration);
        allAnimationSets.add(0, spread);

        // Fly to target animation
        float endX = targetLoc[0];
        float endY = targetLoc[1];

        ObjectAnimator flyX = ObjectAnimator.ofFloat(chip, View.X, endX);
        ObjectAnimator flyY = ObjectAnimator.ofFloat(chip, View.Y, endY);

        AnimatorSet fly = new AnimatorSet();
        fly.playTogether(flyX, flyY);
        fly.setDuration(700);
        fly.setInterpolator(new AnticipateInterpolator(1.5f));
        // Delays of 0, 50, ... 300 ms make the chips leave one after another.
        fly.setStartDelay(i * 50);

        allAnimationSets.add(fly);
    }

        // Half of this count equals the number of chips, which the listeners below use to tell fly
        // sets from spread sets.
        int total_ani=allAnimationSets.size();

        // Start all animations
        for (int i = 0; i < allAnimationSets.size(); i++) {

            final int index = i; // make it effectively final

            allAnimationSets.get(i).start();

            allAnimationSets.get(i).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only fly sets, at index total_ani/2 and above, hide a chip: with 14 sets,
                    // index 9 hides chip 9 - 7 = 2, the chip that this fly moved.
                    if (index >= total_ani/2) {
                         chipViews.get(index-total_ani/2). setVisibility(View.GONE);

                        // The last fly set (index 13 for seven chips, with the largest delay of
                        // 300 ms) ends last. It alone credits the amount, so the stored total and
                        // its text change once, as the last chip lands.
                        if (index == total_ani-1) {
                            if(amount<50&&amount!=10L){
                                // The bonus total is stored as an int, so the long sum is cast;
                                // the coin branch below passes the long sum as it is.
                                GamePreferences.setMaxPlayers((int) (GamePreferences.getMaxPlayers()+amount));
                                ((TextView)findViewById(ResourceIds2.bonusText)).setText(UiUtils.formatAmount(GamePreferences.getMaxPlayers(),true));

                            }else {
                                    GamePreferences.setDurationLimit(GamePreferences.getDurationLimit()+amount);
                                    ((TextView)findViewById(ResourceIds2.coinsText)).setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(),false));

                            }
                        }
                    }

                }
            });
        }


}

}
