/*
 * Shows a modal popup offering a one-time purchase, and lays it out and displays it from inside
 * its own constructor. After the window is shown, the constructor binds the close and buy buttons,
 * turns on immersive full-screen mode and starts a PurchaseHelper. When that helper reports the
 * product's details, the buy button is filled in. Until then, removeAdsProduct is null and the buy
 * tap only shows a "product unavailable" toast. Every close path releases the billing client and
 * nulls purchaseHelper. The null check lets the close handler and the dismiss listener both run
 * without releasing twice.
 */
package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

import app.billing.PurchaseHelper;
import app.billing.PurchaseItem;
import app.common.AppConfig;
import app.common.SoundManager;
import app.common.UiUtils;
import compat.CutoutHelper;
import dialogs.OptionsDialog;
import app.resources.AnimRes;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.StringIds;
import app.resources.StyleRes;
import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

public class RemoveAdsPopup extends Dialog {
    private final Activity activity;
    private PurchaseHelper purchaseHelper;
    private final int maxAttempts = 4;
    private final String tag = "_Popup_RemoveAds";
    /**
     * Null until onProductDetailsLoaded runs, and that callback only sets it while the popup is
     * showing; the buy handler checks it, and its product details, before starting a purchase.
     */
    private PurchaseItem removeAdsProduct;
    /**
     * Shared by the close and buy handlers, so a tap on either one blocks the other for 500 ms
     * too.
     */
    long lastClickTime = 0;

    /**
     * The order matters: the content view must be set before sizeAndShow looks up views, and
     * sizeAndShow already shows the dialog, so listeners, immersive flags and billing are attached
     * to a popup that is on screen.
     */
    public RemoveAdsPopup(final Activity activity) {
        super(activity, StyleRes.popupTheme);
        this.activity = activity;
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIdsSecondary.removeAdsPopup);
        // Back presses and outside taps do not dismiss the popup, so the close button or an
        // explicit dismiss() is the only way out.
        this.setCancelable(false);
        getWindow().getAttributes().windowAnimations = StyleRes.popupAnimation;
        sizeAndShow();
        bindClickListeners();
        enableImmersiveMode();
        setupPurchase();
    }

    private void bindClickListeners() {
        findViewById(ResourceIds2.removeAdsClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce: with a tap at 10,000 ms, a second tap at 10,300 ms gives 300 < 500 and
                // is dropped, while one at 10,600 ms is accepted.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(activity).play(SoundManager.CLICK);
                // Releases billing before dismiss(), so the dismiss listener then finds null and
                // does nothing.
                if(purchaseHelper!=null){
                    purchaseHelper.destroyBillingClient();
                    purchaseHelper = null;
                }
                RemoveAdsPopup.this.dismiss();

            }
        });
        // Covers dismissals that do not go through the close button, such as a dismiss() called by
        // other code.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (purchaseHelper != null) {
                    purchaseHelper.destroyBillingClient();
                    purchaseHelper = null;

                }
            }

        });
        findViewById(ResourceIds2.removeAdsBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(activity).play(SoundManager.CLICK);
                // Connectivity is checked first, so an offline user sees the no-internet toast
                // even when product details never arrived.
                if (!GamePreferences.getInstance().isNetworkAvailable(activity)) {
                    Toast.makeText(activity, activity.getString(StringIds.noInternet), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A tap before details load, or after the helper was released, shows
                // productUnavailable instead of starting a purchase.
                if (purchaseHelper == null || removeAdsProduct==null || removeAdsProduct.getProductDetails() == null) {
                    Toast.makeText(activity, activity.getString(StringIds.productUnavailable), Toast.LENGTH_SHORT).show();
                    return;
                }
                purchaseHelper.startPurchase(removeAdsProduct);

            }
        });
    }

    /**
     * Builds a PurchaseHelper whose overridden callbacks drive this popup's UI, then asks it for
     * details of the single SKU. billingActivity, used in the callbacks, is a member the helper
     * supplies.
     */
    private void setupPurchase() {
        Log.d(tag, "setPurchaseData: ------->   ");
        purchaseHelper = null;
        purchaseHelper = new PurchaseHelper() {
            @Override
            public void onProductDetailsLoaded(List<ProductDetails> skuDetailsList) {
                // Details can arrive after the popup has closed; in that case no views are touched
                // and removeAdsProduct stays null.
                if(!isShowing()){
                    return;
                }
                Log.d("__PurchaseHelper__", "onSkuDetailsResponse(Popup_Purchase_share): -------->  ");
                // Takes the second entry from the end of the list; for example, with three entries
                // it reads index 1.
                ProductDetails product = skuDetailsList.get(skuDetailsList.size() - 2);
                String priceText = product.getOneTimePurchaseOfferDetails().getFormattedPrice();
                // Wraps the details with a zero amount and the formatted price, and the buy
                // button's text is then set from getType() of this item.
                removeAdsProduct = new PurchaseItem("indianrummyremoveads", 0L, priceText, 0, product);
                TextViewOutline priceTV =  ((TextViewOutline) findViewById(ResourceIds2.removeAdsBuy));
                priceTV.setText(String.valueOf(removeAdsProduct.getType()));
            }

            @Override
            public void onItemPurchased(PurchaseItem purchasedItem , int quantity) {
                Log.d("__PurchaseHelper__", "onPurchasesUpdated(RemoveAds): ");
            }

            @Override
            public void onRemoveAdsPurchased() {
                Log.d("__PurchaseHelper__", "onPurchasesAlreadyOwned(RemoveAds): ");
                // Sets the ads preference and shows a success dialog whose only button is OK,
                // which dismisses it.
                GamePreferences.setAdsEnabled(true);
                ActionDialog ad = new ActionDialog(billingActivity, billingActivity.getResources().getString(StringIds.alreadyOwned), "",
                        billingActivity.getResources().getString(StringIds.ok),
                        ActionDialog.TYPE_SUCCESS, false).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View view, Dialog dialog1) {
                        dialog1.dismiss();
                    }
                });
                // Raises the purchase counter by one. When advanceLevel returns true, an
                // OptionsDialog is opened over the success dialog's window with one entry, "a-"
                // followed by the achievement name, built with a double-brace ArrayList
                // initializer.
                boolean output = GamePreferences.advanceLevel(AppConfig.getInstance().purchaseCounterKey, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().purchaseCounterKey) + 1);
                if (output) {
                    new OptionsDialog(billingActivity,ad.getDialog().getWindow(),new ArrayList<String>(){{
                        add("a-" + billingActivity.getResources().getString(StringIds.achievementName));}
                    });
                }
            }

            @Override
            public void onPurchaseError() {
                Log.d("__PurchaseHelper__", "onPurchasesCanceled(RemoveAds): ");
                // Shows an error dialog with a single OK button that closes it; the popup itself
                // stays open.
                ActionDialog ad = new ActionDialog(billingActivity,billingActivity.getString(StringIds.purchaseCanceled), "",
                        billingActivity.getResources().getString(StringIds.ok),
                        ActionDialog.TYPE_ERROR, false).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        };
        // Results come back asynchronously through onProductDetailsLoaded above.
        purchaseHelper.initWithSkus(activity,new String[]{"indianrummyremoveads"});
    }

    /**
     * Replaces the close handler set in bindClickListeners. The new one has no 500 ms debounce,
     * and it runs the caller's callback before the sound, billing release and dismiss. It returns
     * this so the call can be chained after the constructor.
     */
    public RemoveAdsPopup setOnCloseListener(final ActionCallback callback) {
        findViewById(ResourceIds2.removeAdsClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.call();
                SoundManager.getInstance(activity).play(SoundManager.CLICK);
                if(purchaseHelper!=null){
                    purchaseHelper.destroyBillingClient();
                    purchaseHelper = null;
                }
                RemoveAdsPopup.this.dismiss();
            }
        });
        return this;
    }

    public void enableImmersiveMode() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        final View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars and lays content out behind them. Sticky mode lets
        // a swipe show the bars only briefly.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Fires when the bars come back; the flags are applied again, and on Android 9+
                // the cutout mode is set again too.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        CutoutHelper.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
                    }
                }
            }
        });
        //bigger notch fix
        if (currentapiVersion >= Build.VERSION_CODES.P) {
            // On Android 9+, NEVER keeps the window's content out of the display-cutout area.
            CutoutHelper.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }

    /**
     * Sizes each element from a scaled base length and a fixed aspect ratio, then shows the dialog
     * without stealing the activity's system-UI state.
     */
    void sizeAndShow() {
        int size = 0;
        size = UiUtils.scale(297);
        FrameLayout.LayoutParams lp = null;
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.removeAdsFrame).getLayoutParams();
        lp.height = size;
        // Example: if scale(297) returns 594, the width is 594 * 479 / 297 = 958 px, with integer
        // division.
        lp.width = size * 479 / 297;
        //closebtn
        size = UiUtils.scale(47);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.removeAdsClose).getLayoutParams();
        lp.height = size;
        lp.width = size * 44 / 47;
        // Negative margins push the close button past the frame's top-right corner; with size 94,
        // width is 88, topMargin is -10 and rightMargin is -20.
        lp.topMargin = size * -5 / 47;
        lp.rightMargin = size * -10 / 47;
        //header
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.removeAdsTitle).getLayoutParams()).topMargin = UiUtils.scale(-4);
        ((MyTitleTextView) findViewById(ResourceIds2.removeAdsTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
        ((MyTitleTextView) findViewById(ResourceIds2.removeAdsTitle)).setTypeface(UiUtils.titleFont);
        ((MyTitleTextView) findViewById(ResourceIds2.removeAdsTitle)).setPadding(0, 0, 0, UiUtils.scale(5));
        //longimage
        size = UiUtils.scale(140);
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.removeAdsImage).getLayoutParams();
        clp.height = size;
        // Keeps a 375:140 ratio, with a top margin of 45/140 of the height; with size 140 that
        // gives 375 wide and 45 down.
        clp.width = size * 375 / 140;
        clp.topMargin = size * 45 / 140;
        //text
        ((ConstraintLayout.LayoutParams) findViewById(ResourceIds2.removeAdsText).getLayoutParams()).topMargin = UiUtils.scale(10);
        ((TextView) findViewById(ResourceIds2.removeAdsText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ResourceIds2.removeAdsText)).setTypeface(UiUtils.mainFont);
        //buybtn
        size = UiUtils.scale(33);
        ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.removeAdsBuy).getLayoutParams();
        llp.height = size;
        // The buy button keeps a 95:33 ratio, so a size of 66 gives a width of 190.
        llp.width = size * 95 / 33;
        ((TextViewOutline) findViewById(ResourceIds2.removeAdsBuy)).setPadding(0, 0, 0, UiUtils.scale(5));
        ((TextViewOutline) findViewById(ResourceIds2.removeAdsBuy)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
        ((TextViewOutline) findViewById(ResourceIds2.removeAdsBuy)).setTypeface(UiUtils.mainFont);
        // The layout is still applied, but the popup is not shown over a finishing activity or
        // shown a second time.
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        // show without focus so the activity's system UI flags can be copied before the dialog takes focus
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        show();
        getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Sets the activity's pending transition to the popupEnter animation.
        activity.overridePendingTransition(AnimRes.popupEnter, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applies the immersive flags again whenever the popup regains focus, since focus changes
        // can bring the bars back.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
