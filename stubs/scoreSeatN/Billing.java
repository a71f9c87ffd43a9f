// Stand-in for scoreSeatN.Billing, an obfuscated name for Play In-App Review's ReviewManagerFactory
// (its callers, ResultDialog and ScorecardDialog, use it to ask for a review).
package scoreSeatN;

import android.content.Context;

public class Billing {

    private Billing() {
    }

    public static BillingClient2 create(Context context) {
        return new BillingClient2();
    }
}
