// Stands in for com.airbnb.lottie.LottieAnimationView: an ImageView that draws no animation. s()
// (playAnimation) ends the animation at once: right after the calls in progress, every listener added
// with g() hears onAnimationStart and onAnimationEnd. i() (cancelAnimation) drops an end not yet told.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

public class LottieAnimationView extends ImageView {
    private final ArrayList<Animator.AnimatorListener> listeners = new ArrayList<>();
    // Handed to the listeners as the animation that ran; it is never started.
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationStart(animator);
                listener.onAnimationEnd(animator);
            }
        }
    };

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String assetName) {
    }

    public void setImageAssetsFolder(String folder) {
    }

    public void setSpeed(float speed) {
    }

    /**
     * Ignored; the end comes even with an infinite count, which never ends in Lottie.
     */
    public void setRepeatCount(int count) {
    }

    public void setRepeatMode(int mode) {
    }

    /** playAnimation */
    public void s() {
        handler.removeCallbacks(end);
        handler.post(end);
    }

    /** addAnimatorListener */
    public void g(Animator.AnimatorListener listener) {
        listeners.add(listener);
    }

    /** cancelAnimation */
    public void i() {
        handler.removeCallbacks(end);
    }
}
