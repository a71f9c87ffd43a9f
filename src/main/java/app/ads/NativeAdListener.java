/*
 * Callback that hands a loaded Google Mobile Ads native ad to whoever receives it.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public interface NativeAdListener {
    void onNativeAdLoaded(NativeAd nativeAd);
}
