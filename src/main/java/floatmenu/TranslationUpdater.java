package floatmenu;

import android.animation.ValueAnimator;
import android.view.View;

public final class TranslationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final FloatingMenu menu;

    public TranslationUpdater(FloatingMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int animatedX = (Integer) animator.getAnimatedValue();
        View menuLayout = this.menu.menuLayout;
        if (menuLayout != null) {
            menuLayout.setTranslationX(animatedX);
        }
    }
}
