package app.reward;

import android.app.Activity;

/**
 * The promo the menu shows once per start when sound is off: the cross-promo dialog, with the
 * close action under the name Home_Screen calls.
 */
public class PromoDialog extends CrossPromoDialog {

    public PromoDialog(Activity activity) {
        super(activity);
    }

    /**
     * Sets the close callback of CrossPromoDialog and returns this PromoDialog for chaining.
     */
    public PromoDialog setCloseAction(ActionCallback action) {
        setCloseCallback(action);
        return this;
    }
}
