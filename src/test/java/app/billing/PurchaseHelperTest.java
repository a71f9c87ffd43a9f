/*
 * Robolectric test for a PurchaseHelper subclass that records loaded products, counts errors and
 * adds bought amounts through setDurationLimit. The product list must match coinPackIds in length.
 * A first purchase must end with one error and coins left at 1000; after payNextFlowForTest, a
 * second purchase must raise coins to 6000.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class PurchaseHelperTest {
    private final List<ProductDetails> products = new ArrayList<>();
    private int errors;

    /** The coin helper as CoinMarket sets it up: products come back, a purchase ends unpaid. */
    @Test
    public void purchaseStaysUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseHelper coins = new PurchaseHelper() {
            @Override
            public void onProductDetailsLoaded(List<ProductDetails> list) {
                products.addAll(list);
            }

            @Override
            public void onItemPurchased(PurchaseItem item, int quantity) {
                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + item.getAmount() * quantity);
            }

            @Override
            public void onPurchaseError() {
                errors++;
            }
        };
        // A known balance, so the unpaid and paid outcomes can be told apart.
        GamePreferences.setCoins(1000);
        coins.initWithDefaults(activity, true);
        // Runs the callbacks queued on the main looper, including the product load.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(coins.coinPackIds.length, products.size());

        ProductDetails pack = products.get(0);
        coins.startPurchase(new PurchaseItem(pack.getProductId(), 5000, "coins", 1, pack));
        // A second of looper time lets the purchase flow reach its ending callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, errors);
        assertEquals(1000, GamePreferences.getCoins());

        // Only a test's own call makes a flow end paid; then the coins are added.
        BillingClient.payNextFlowForTest();
        coins.startPurchase(new PurchaseItem(pack.getProductId(), 5000, "coins", 1, pack));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 1000 at the start plus the item amount 5000 times quantity 1.
        assertEquals(6000, GamePreferences.getCoins());
        // Still one error, so the paid flow did not report onPurchaseError.
        assertEquals(1, errors);
    }
}
