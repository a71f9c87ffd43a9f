/*
 * Plays an entrance animation on a view and then shakes it in a loop until it is stopped.
 * startAnimation shows the view and runs an 800 ms fade-in with an upward slide. When that set
 * ends, its listener builds shakeAnimator, whose own end listener restarts it after a 2000 ms
 * delay. stopAnimation hides the view and removes the listeners from both sets before cancelling
 * them, so no end callback can start further animation.
 */
package app.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.LinearInterpolator;

import h0.b_2;

public class FadeShakeAnimator {

    private final Activity activity;

    private AnimatorSet fadeAnimator;
    private AnimatorSet shakeAnimator;
    private View view;

    public FadeShakeAnimator(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void startAnimation(){
        view.setVisibility(View.VISIBLE);
        fadeAnimator   = new AnimatorSet();
        fadeAnimator.setDuration(800);

        // Alpha goes from 0 to 1 while translationY moves from 40 px below to the view's laid-out
        // position.
        fadeAnimator.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(view,View.TRANSLATION_Y,40,0));
        fadeAnimator.setInterpolator(new b_2());

        fadeAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                shakeAnimator = new AnimatorSet();
                shakeAnimator.setDuration(350);
                // The pixel keyframes are spaced evenly over 350 ms: right, back, left, back,
                // right, back.
                shakeAnimator.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 15f, 0f, -15f, 0f, 15f, 0f ));
                shakeAnimator.setInterpolator(new LinearInterpolator());

                shakeAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Repeat the shake after a pause
                        shakeAnimator.setStartDelay(2000);
                        shakeAnimator.start();
                    }
                });

                // The first shake starts without a pause because the 2000 ms delay is set only
                // when a run ends, and it then stays for every later run.
                shakeAnimator.start();
            }
        });

        fadeAnimator.start();
    }

    public void stopAnimation(){

        view.setVisibility(View.GONE);
        if(shakeAnimator!=null){
            // Without this, the cancel below ends the set, and its end listener starts it again.
            shakeAnimator.removeAllListeners();
            shakeAnimator.pause();
            shakeAnimator.cancel();
            shakeAnimator.end();
        }

        if(fadeAnimator!=null){
            // Removed first so that ending the fade set cannot fire the listener that creates and
            // starts the shake.
            fadeAnimator.removeAllListeners();
            fadeAnimator.pause();
            fadeAnimator.cancel();
            fadeAnimator.end();
        }

    }

}
