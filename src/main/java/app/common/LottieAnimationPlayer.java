/*
 * Shows a LottieAnimationView, plays an asset animation in it, and hides it again. play sets the
 * animation file, an optional image folder, the speed, the repeat count and restart mode, then
 * calls s(). It then registers, through g(), a listener that detaches itself on end or cancel and
 * calls the AdCallback only on end. stop hides the view and calls i().
 */
package app.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class LottieAnimationPlayer {

    private  Activity activity;
    private LottieAnimationView animationView;

    public LottieAnimationPlayer(Activity activity, LottieAnimationView animationView) {
        this.animationView = animationView;
        this.activity = activity;
    }

    public void play(String animation_name, String images_folder, float speed,int repeatCount, AdCallback callback){

        animationView.setVisibility(View.VISIBLE);

        animationView.setAnimation(animation_name);

        // images_folder must not be null; an empty string keeps the view's current image folder.
        if(!images_folder.equals("")){
            animationView.setImageAssetsFolder(images_folder);
        }

        animationView.setSpeed(speed);
        // repeatCount counts plays after the first, and RESTART makes each one start from the
        // beginning.
        animationView.setRepeatCount(repeatCount);
        animationView.setRepeatMode(ValueAnimator.RESTART);

        animationView.s();
        animationView.g(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation.removeListener(this);

                if(callback!=null){
                    callback.onComplete();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancelled run detaches the listener without calling the callback.
                animation.removeListener(this);
            }
        });
    }

    public void stop(){
        animationView.setVisibility(View.GONE);
        animationView.i();
    }
}
