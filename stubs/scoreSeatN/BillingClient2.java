// Stand-in for scoreSeatN.BillingClient2, an obfuscated name for Play In-App Review's ReviewManager
// (requestFlow = requestReviewFlow, launchFlow = launchReviewFlow; queryPurchases and
// processResult are the same two calls under the names ResultDialog uses). No review is ever
// available, so every task fails.
package scoreSeatN;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class BillingClient2 {

    BillingClient2() {
    }

    public Task<BillingResult2> requestFlow() {
        return new Task<>(null, new IllegalStateException("In-app review not available"));
    }

    public Task<BillingResult2> queryPurchases() {
        return requestFlow();
    }

    public Task<Void> launchFlow(Activity activity, BillingResult2 reviewInfo) {
        return new Task<>(null, new IllegalStateException("In-app review not available"));
    }

    public Task<Void> processResult(Activity activity, BillingResult2 reviewInfo) {
        return launchFlow(activity, reviewInfo);
    }
}
