/*
 * Wraps the Play Billing client for in-app coin, diamond and remove-ads packs, leaving UI
 * reactions to subclasses through abstract callbacks. initPurchase connects the client and, once
 * setup reports OK, loads product details for the coin or diamond id list and hands them to
 * onProductDetailsLoaded. startPurchase shows a blocking overlay, remembers the item and launches
 * the billing flow. The client then calls onPurchasesUpdated, which hides the overlay and routes
 * the result to handlePurchase, onRemoveAdsPurchased or onPurchaseError. Purchased items are
 * acknowledged and, except remove-ads, then consumed. initPurchase must run before startPurchase,
 * and release ends the connection.
 */
package app.billing;

import app.common.UiUtils;

import app.resources.ColorRes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import utility.GamePreferences;

public abstract class PurchaseHelper implements PurchasesUpdatedListener {
    /**
     * Full-screen view with a spinner that covers the activity while a purchase flow runs; null
     * until createOverlay runs.
     */
    FrameLayout overlay;
    /**
     * The item last passed to startPurchase; handlePurchase hands it to onItemPurchased for every
     * purchased product other than remove-ads.
     */
    private PurchaseItem pendingItem;
    protected final String logTag = "__PurchaseHelper__";
    private BillingClient billingClient;
    protected Activity activity;
    // The subclasses' name for activity; initPurchase sets both.
    protected Activity billingActivity;

    /**
     * Product details from the last non-null query result, in display order; startPurchase does
     * nothing while this is null or empty.
     */
    private List productDetailsList;
    private ArrayList skuIds;
    public final long priceLimit = 2500000L;
    public final int maxQuantity = 25;
    
    /**
     * Queried when coins is true; the remove-ads and special-offer ids are in this list, so they
     * load together with the coin packs.
     */
    public final String[] coinPackIds = new String[]{"coinspacksmall", "coinspackmedium", "coinspacklarge", "coinspackextralarge", "indianrummyremoveads", "indianrummyspecialoffer"};
    public final String[] diamondPackIds = new String[]{"indianrummydiampack1", "indianrummydiampack2", "indianrummydiampack3", "indianrummydiampack4", "indianrummydiampack5"};
    public final String removeAdsId = "indianrummyremoveads";
    public final String specialOfferId = "indianrummyspecialoffer";

    /**
     * Set only after startPurchase launches a flow and cleared by the next onPurchasesUpdated, so
     * updates arriving with no flow started only hide the overlay.
     */
    boolean purchaseInProgress = false;

    public PurchaseHelper() {
    }

    /**
     * Consumes the purchase so the same one-time product can be bought again; the callback only
     * logs, so a failed consume is not retried here.
     */
    private void consumePurchase(final String purchaseToken) {
        Log.d(logTag, "ConsumePurchase: ");
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String consumedToken) {
                Log.d(logTag, "onConsumeResponse: code  --->  " + billingResult.getResponseCode());
                Log.d(logTag, "onConsumeResponse: msg  --->  " + billingResult.getDebugMessage());
                Log.d(logTag, "purchaseToken: " + purchaseToken);
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Only the first product id of the purchase decides the branch; purchases in any state other
     * than PURCHASED, such as pending, are left untouched.
     */
    private void handlePurchase(final Purchase purchase) {
        Log.d(logTag, "HandlePurchase: ");
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            //remove-ads purchase
            if (purchase.getProducts().get(0).contentEquals(removeAdsId)) {
                onRemoveAdsPurchased();
            } else {
                //any other pack
                onItemPurchased(pendingItem, purchase.getQuantity());
            }

            // The reward is granted before acknowledging, and consumption happens only inside the
            // acknowledge callback, which runs whatever response code came back.
            final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.d(logTag, "onAcknowledgePurchaseResponse: ");

                    // Remove-ads is never consumed, so it stays owned.
                    if (!purchase.getProducts().get(0).contentEquals(removeAdsId)) {
                        consumePurchase(purchase.getPurchaseToken());
                    }

                }
            };

            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }
    }

    /**
     * Chooses coinPackIds when coins is true, else diamondPackIds, and asks for all of them as
     * one-time (INAPP) products in a single async query.
     */
    private void querySkuDetails(final boolean coins) {
        Log.d(logTag, "QuerySkuDetails: ");

        List<String> skuList;
        if (coins) {
            skuList = new ArrayList<>(Arrays.asList(coinPackIds));
        } else {
            skuList = new ArrayList<>(Arrays.asList(diamondPackIds));
        }

        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : skuList) {
            products.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
            );
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        ProductDetailsResponseListener skuDetailsResponseListener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List list) {
                List<ProductDetails> skuDetailsList = list;

                // A null list ends the callback without calling onProductDetailsLoaded, so
                // productDetailsList keeps its previous value.
                if (skuDetailsList == null) {
                    Log.d(logTag, "onSkuDetailsResponse: @NULL");
                    return;
                }

                // Reorders coin results: with six results p0..p5, reversing gives p5 p4 p3 p2 p1
                // p0, moving index 1 to the end gives p5 p3 p2 p1 p0 p4, and moving index 0 to the
                // end gives p3 p2 p1 p0 p4 p5. Diamond results keep the order the query returned.
                if (skuDetailsList.size() > 0 && coins) {
                    //reversing the list
                    Collections.reverse(skuDetailsList);
                    //moving the second item to the end
                    skuDetailsList.add(skuDetailsList.remove(1));
                    //moving the first item to the end
                    skuDetailsList.add(skuDetailsList.remove(0));
                }

                Log.d(logTag, "onSkuDetailsResponse: ---> billingResult[" + billingResult.getResponseCode() + "  |  " + billingResult.getDebugMessage() + "]");
                Log.d(logTag, "onSkuDetailsResponse: ---> skuDetailsList[" + skuDetailsList.toString() + "]");
                // Stored before the subclass is notified, so startPurchase already sees the loaded
                // list when onProductDetailsLoaded runs.
                productDetailsList = skuDetailsList;
                onProductDetailsLoaded(productDetailsList);
                Log.d(logTag, "onSkuDetailsResponse() called with: skuDetailsListCoins = [" + billingResult + "], skuDetailsList = [" + skuDetailsList + "]");
            }
        };
        billingClient.queryProductDetailsAsync(params, skuDetailsResponseListener);
    }

    /**
     * Receives the list, reordered for coins, after each non-null query result.
     */
    public abstract void onProductDetailsLoaded(List<ProductDetails> skuDetails);

    /**
     * Called with the item passed to startPurchase and the purchased quantity, before the purchase
     * is acknowledged.
     */
    public abstract void onItemPurchased(PurchaseItem pendingItem, int quantity);

    public abstract void onPurchaseError();

    /**
     * Empty by default; called for a completed remove-ads purchase and for any ITEM_ALREADY_OWNED
     * response.
     */
    public void onRemoveAdsPurchased() {

    }

    public void release() { destroyBillingClient(); }

    /**
     * Ends the connection and nulls the client, so a second call does nothing; billing calls after
     * this need a new initPurchase.
     */
    public void destroyBillingClient() {
        Log.d(logTag, "DestroyBillingClient: ");
        if (billingClient != null) {
            Log.d(logTag, "DestroyBillingClient: ---------------->   ");
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Adds a hidden full-screen overlay with a centred progress bar on top of the activity's
     * content.
     */
    void createOverlay() {
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(activity.getResources().getColor(ColorRes.overlayBackground));
        activity.addContentView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ProgressBar progressBar = new ProgressBar(activity);
        // Scales a 50-unit spinner from the reference height to the screen: a 1080-pixel screen
        // against a 720 reference gives 50*1080/720 = 75 pixels. Multiplying before dividing keeps
        // integer division from losing precision early.
        int sz = (50 * GamePreferences.getScreenHeight()) / UiUtils.getInstance().getReferenceHeight();
        overlay.addView(progressBar, new FrameLayout.LayoutParams(sz, sz, Gravity.CENTER));

        overlay.setVisibility(View.GONE);
        // The empty click listener makes the overlay clickable, so taps land on it and do not
        // reach the views beneath while it is visible.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * true selects coinPackIds and the coin reordering; false selects diamondPackIds.
     */
    public void initWithDefaults(Activity activity, boolean isCoin) {
        if (isCoin) {
            initPurchase(activity, coinPackIds, true);
        } else {
            initPurchase(activity, diamondPackIds, false);
        }
    }

    /**
     * Passes coins as true, so setup follows the coin path.
     */
    public void initWithSkus(Activity activity, String[] skus) {
        initPurchase(activity, skus, true);
    }

    /**
     * Stores the activity, builds the overlay and a new client, then starts connecting; products
     * load only when setup reports OK, and nothing reconnects after a disconnect.
     */
    public void initPurchase(Activity activity, String[] skus, final boolean coins) {

        this.activity = billingActivity = activity;
        skuIds = new ArrayList<>(Arrays.asList(skus));
        createOverlay();
        Log.d(logTag, "InitPurchase: " + skuIds.toString());

        // The helper itself is the purchase listener, so every flow result arrives in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(logTag, "onBillingSetupFinished: ");
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready.
                    querySkuDetails(coins);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(logTag, "onBillingServiceDisconnected: ");
            }
        });
    }

    /**
     * Does nothing until product details have loaded and the item carries its ProductDetails.
     */
    public void startPurchase(PurchaseItem purchaseItem) {
        Log.d(logTag, "StartPurchase: ");

        if (productDetailsList == null || productDetailsList.size() == 0 || purchaseItem == null || purchaseItem.getProductDetails() == null) {
            Log.d(logTag, "StartPurchase: @NULL");
            return;
        }

        showOverlay();

        this.pendingItem = purchaseItem;

        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(purchaseItem.getProductDetails()).build();

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(productDetailsParams)).build();

        BillingResult bs = billingClient.launchBillingFlow(activity, billingFlowParams);

        Log.d(logTag, "StartPurchaseFlow: ---------->" + bs);

        // Set after launching whatever launchBillingFlow returned, so the next onPurchasesUpdated
        // counts as this flow's answer.
        purchaseInProgress = true;
    }

    void showOverlay() {
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts to the main looper, so the view change runs on the UI thread from any caller; the
     * spinner stays up 500 ms after the result.
     */
    public void hideOverlayDelayed() {
        //hiding overlay after a small delay
        int delay = 500;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }
            }
        }, delay);
    }

    /**
     * Only the last purchase in the list is handled. ITEM_ALREADY_OWNED is treated as remove-ads
     * being owned, and every other non-OK result, including a user cancel, goes to
     * onPurchaseError.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {

        //hide overlay
        hideOverlayDelayed();

        if (!purchaseInProgress) {
            return;
        } else {
            purchaseInProgress = false;
        }


        Log.d(logTag, "onPurchasesUpdated: ");

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() > 0) {

            handlePurchase((Purchase) purchases.get(purchases.size() - 1));

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            onRemoveAdsPurchased();
        } else {
            Log.d(logTag, "onPurchasesUpdated: --->  ERROR");
            onPurchaseError();
        }
    }
}
