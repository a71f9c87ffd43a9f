/*
 * Holds a product id and its ProductDetails together with an amount, a type string and a quantity,
 * all set in the constructor and read through getters; startPurchase launches from it and
 * onItemPurchased returns it.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;

public class PurchaseItem {

    protected long amount;
    protected String type;
    protected String productId;
    /**
     * startPurchase launches no flow while this is null.
     */
    protected ProductDetails productDetails;
    protected int quantity;

    public PurchaseItem(String productId, long amount, String type, int quantity, ProductDetails productDetails) {
        this.productId = productId;
        this.amount = amount;
        this.type = type;
        this.quantity = quantity;
        this.productDetails = productDetails;
    }

    public long getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getProductId() {
        return productId;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public int getQuantity() {
        return quantity;
    }

}
