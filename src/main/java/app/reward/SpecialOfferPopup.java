/*
 * Shows a cancelable popup offering a one-time special-offer purchase, laid out and shown from the
 * constructor. The price button and the image both lead to startPurchase, which checks the network
 * and whether product details have loaded before handing the item to a PurchaseHelper. A
 * successful purchase raises two game preferences, shows a success dialog and may unlock an
 * achievement. Every dismissal, whether from the close button, a back press or an outside tap,
 * goes through the dismiss listener, which releases the billing client.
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
import utility.TextViewOutline;

public class SpecialOfferPopup extends Dialog {
    private final Activity activity;
    private PurchaseHelper purchaseHelper;
    /**
     * Set once product details arrive, with an amount of 2500000; startPurchase refuses to buy
     * while it is null.
     */
    private PurchaseItem specialOfferProduct;
    /**
     * Shared by the price and image taps, so a tap on one blocks a tap on the other for 500 ms.
     */
    private long lastClickTime=0;
    /**
     * The popup is already showing when billing starts, so a tap before the details load gets the
     * productUnavailable toast.
     */
    public SpecialOfferPopup(final Activity activity) {
        super(activity, StyleRes.popupTheme);
        this.activity = activity;
        layoutAndShow();
        enableImmersiveMode();
        setupPurchase();
    }

    private void setupPurchase() {
        purchaseHelper = null;
        purchaseHelper = new PurchaseHelper() {
            @Override
            public void onProductDetailsLoaded(List<ProductDetails> skuDetailsList) {
                // This guard checks the hosting activity, not the popup, so details that arrive
                // after a dismissal still update the price view.
                if (billingActivity.isFinishing()) {
                    return;
                }
                Log.d("__PurchaseHelper__", "onSkuDetailsResponse(Popup_Purchase_share): -------->  ");
                // Uses the last entry of the returned list.
                ProductDetails product = skuDetailsList.get(skuDetailsList.size() - 1);
                String priceText = product.getOneTimePurchaseOfferDetails().getFormattedPrice();
                // The 2500000 amount is what onItemPurchased multiplies by the quantity when the
                // purchased item carries it.
                specialOfferProduct = new PurchaseItem("indianrummyspecialoffer", 2500000L, priceText, 0, product);
                TextView priceTV =  ((TextView) findViewById(ResourceIds2.offerPrice));
                priceTV.setText(String.valueOf(specialOfferProduct.getType()));

            }

            @Override
            public void onItemPurchased(PurchaseItem purchasedItem, int quantity) {
                Log.d("__PurchaseHelper__", "onPurchasesUpdated(RemoveAds): ");
                GamePreferences.setAdsEnabled(true);
                // Example: with an amount of 2,500,000 and a quantity of 2, the duration limit
                // grows by 5,000,000 and max players by 50, and the dialog shows 50.
                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + (purchasedItem.getAmount()*quantity));
                GamePreferences.setMaxPlayers(GamePreferences.getMaxPlayers() + (25*quantity));
                ActionDialog ad = new ActionDialog(billingActivity, (billingActivity.getResources().getString(StringIds.purchaseSuccess)+ billingActivity.getResources().getString(StringIds.rewardPrefix)
                        + UiUtils.formatNumber(25*quantity, false) + " " + billingActivity.getResources().getString(StringIds.rewardSuffix)), "",
                        billingActivity.getResources().getString(StringIds.ok),
                        ActionDialog.TYPE_SUCCESS, false).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                // Raises the purchase counter by one. A true result opens an OptionsDialog over
                // the success dialog's window listing "a-" plus the achievement name.
                boolean output = GamePreferences.advanceLevel(AppConfig.getInstance().purchaseCounterKey, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().purchaseCounterKey) + 1);
                if (output) {
                    new OptionsDialog(billingActivity,ad.getDialog().getWindow(),new ArrayList<String>(){{
                        add("a-" + billingActivity.getResources().getString(StringIds.achievementName));}
                    });
                }
            }

            @Override
            public void onRemoveAdsPurchased() {
                Log.d("__PurchaseHelper__", "onPurchasesAlreadyOwned(RemoveAds): ");
            }

            @Override
            public void onPurchaseError() {
                Log.d("__PurchaseHelper__", "onPurchasesCanceled(RemoveAds): ");
                // The error dialog's only button dismisses it and leaves the offer popup open.
                ActionDialog ad = new ActionDialog(billingActivity, billingActivity.getString(StringIds.purchaseCanceled), "",
                        billingActivity.getResources().getString(StringIds.ok),
                        ActionDialog.TYPE_ERROR, false).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }

        };
        // Asks for details of this one SKU; the answer arrives in onProductDetailsLoaded.
        purchaseHelper.initWithSkus(activity,new String[]{"indianrummyspecialoffer"});
    }

    /**
     * Called by both debounced tap handlers. The network is checked before product availability,
     * so an offline user always sees the no-internet toast first.
     */
    void startPurchase() {
        SoundManager.getInstance(activity).play(SoundManager.CLICK);
        if (!GamePreferences.getInstance().isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getResources().getString(StringIds.noInternet), Toast.LENGTH_SHORT).show();
            return;
        }
        if (purchaseHelper == null || specialOfferProduct==null || specialOfferProduct.getProductDetails()==null) {
            Toast.makeText(activity, activity.getResources().getString(StringIds.productUnavailable), Toast.LENGTH_SHORT).show();
            return;
        }
        purchaseHelper.startPurchase(specialOfferProduct);

    }

    /**
     * Replaces the close handler set in layoutAndShow. Billing is still released because dismiss()
     * triggers the dismiss listener, and the callback runs after dismissal. It returns this for
     * chaining.
     */
    public SpecialOfferPopup setOnCloseListener(final ActionCallback callback) {
        findViewById(ResourceIds2.offerClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(activity).play(SoundManager.CLICK);
                SpecialOfferPopup.this.dismiss();
                callback.call();
            }
        });
        return this;
    }
    /**
     * The cutout mode is set once here; the visibility listener only applies the bar-hiding flags
     * again when the bars reappear.
     */
    public void enableImmersiveMode() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        final View decorView = getWindow().getDecorView();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // A cleared FULLSCREEN bit means the bars came back, so they are hidden again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        });
        //bigger notch fix
        if (currentapiVersion >= Build.VERSION_CODES.P) {
            CutoutHelper.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }
    /**
     * Builds the whole popup: content, sizes, listeners and the focus-safe show. It must run
     * before enableImmersiveMode, which needs the window's decor view.
     */
    void layoutAndShow() {
        // This must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIdsSecondary.specialOfferPopup);
        // Back presses and outside taps dismiss the popup, and the dismiss listener below releases
        // billing on those paths too.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        getWindow().getAttributes().windowAnimations = StyleRes.popupAnimation;
        //popupbox
        int popWidth = UiUtils.scale(307);
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.offerFrame).getLayoutParams();
        clp.height = popWidth;
        // Example: if scale(307) returns 614, the frame is 614 px tall and 614 * 420 / 307 = 840
        // px wide.
        clp.width = popWidth * 420 / 307;
        //closebtn
        int closeBtnwidth = UiUtils.scale(53);
        ConstraintLayout.LayoutParams blp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.offerClose).getLayoutParams();
        blp.height = closeBtnwidth;
        // With closeBtnwidth 106, the width is 106 * 50 / 53 = 100 px.
        blp.width = closeBtnwidth * 50 / 53;
        //mainimagelayout
        int width = UiUtils.scale(150);
        ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.offerImage).getLayoutParams();
        llp.height = width;
        // Keeps a 350:150 ratio, so 300 px tall gives 700 px wide.
        llp.width = width * 350 / 150;
        //pricebtn
        int pWidth = UiUtils.scale(40);
        ConstraintLayout.LayoutParams plp = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.offerPrice).getLayoutParams();
        plp.height = pWidth;
        // Keeps a 115:40 ratio, so 80 px tall gives 230 px wide.
        plp.width = pWidth * 115 / 40;
        ((TextViewOutline) findViewById(ResourceIds2.offerPrice)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        ((TextViewOutline) findViewById(ResourceIds2.offerPrice)).setTypeface(UiUtils.mainFont);
        ((TextViewOutline) findViewById(ResourceIds2.offerPrice)).setPadding(0, 0, 0, UiUtils.scale(5));
        findViewById(ResourceIds2.offerPrice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce: taps less than 500 ms after the previous accepted tap on the price or
                // the image are ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                startPurchase();
            }
        });
        findViewById(ResourceIds2.offerImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                startPurchase();
            }
        });

        // Runs on every dismissal path, so the billing client is released even when the popup is
        // cancelled by back or an outside tap.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (purchaseHelper != null) {
                    purchaseHelper.destroyBillingClient();
                    purchaseHelper = null;
                }
            }

        });
        findViewById(ResourceIds2.offerClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(activity).play(SoundManager.CLICK);
                // Releases billing before dismiss(), so the dismiss listener then sees null and
                // skips a second release.
                if(purchaseHelper!=null){
                    purchaseHelper.destroyBillingClient();
                    purchaseHelper = null;
                }
                SpecialOfferPopup.this.dismiss();
            }
        });
        // Sizes and listeners are still set, but showing is skipped for a finishing activity or a
        // popup already on screen.
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        // show without focus so the activity's system UI flags can be copied before the dialog takes focus
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        show();
        getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Sets the activity's pending transition to the popupEnter animation.
        activity.overridePendingTransition(AnimRes.popupEnter, 0);//to activity
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applies the immersive flags again each time the popup gains focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
