// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads). The stand-ins report
// every load with code 3 (no fill), since no ad is ever loaded.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every load call of the stand-ins reports. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No ad to show.", "com.google.android.gms.ads");
    }
}
