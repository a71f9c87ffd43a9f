/*
 * Coordinates every ad type for the app. Google Mobile Ads starts on a background thread, and once
 * it succeeds GoogleInitRunnable fills the four Google manager fields; until then those fields are
 * null and the Google interstitial and rewarded paths behave as failures. Interstitial and
 * rewarded loads try Google first and fall back to IronSource, initializing LevelPlay while the
 * matching IronSource field is still null. Show methods pick whichever source is ready and reload
 * after the ad ends, and the load-all methods report onSuccess whatever happens, so callers learn
 * only that loading has stopped.
 */
package app.ads;

import resources.StringIds;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import java.util.Arrays;
import java.util.List;

import app.common.AdCallback;
import app.common.UiUtils;
import utility.GamePreferences;

public class ShowAdHelper {

    /**
     * Used for every SDK call, resource string and toast; MobileAdsInitListener also reads it to
     * decide whether to post its result to the UI thread.
     */
    Activity activity;
    String logTag = "__ShowAdHelper__";
    /**
     * These four are set by GoogleInitRunnable on the UI thread once Google init succeeds and stay
     * null until then; nativeAd is also created on demand by the native-ad methods.
     */
    GoogleInterstitialManager interstitialAd;
    AdMobRewardAd rewardedAd;
    AdMobRewardedInterstitialAd appOpenAd;
    GoogleNativeAdManager nativeAd;
    /**
     * Each IronSource wrapper is created only after a LevelPlay init succeeds in its load method;
     * while null, every fallback load re-runs LevelPlay init.
     */
    private IronSourceInterstitialAd ironSourceInterstitial;
    private IronSourceRewardAd ironSourceRewarded;

    public ShowAdHelper(Activity activity, AdCallback callback) {

        this.activity = activity;
        // Publishes this helper through four GamePreferences statics before any SDK starts, so
        // they point at it even while init is pending.
        GamePreferences.appConfig = GamePreferences.adHelper = GamePreferences.adManager = GamePreferences.rewardedAd = this;
        // The AdCallback hears onComplete only after the Google managers exist, and never if the
        // activity is null or finishing when init reports back.
        initSdks(new GoogleInitCallback(this, activity, callback));


    }


    /**
     * Passes the Google rewarded load result through; with no manager yet, as before Google init
     * completes, it fails at once so loadAllRewarded falls back to IronSource.
     */
    private void loadGoogleRewarded(LoadCallback callback) {

        if (rewardedAd != null) {
            rewardedAd.load(new LoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Loads the existing IronSource interstitial when there is one; otherwise initializes
     * LevelPlay with no legacy formats, creates the wrapper on success and loads it, so an init
     * failure and a load failure both reach the caller as onFailure.
     */
    private void loadIronSourceInterstitial(LoadCallback callback) {
        if (ironSourceInterstitial != null) {
            ironSourceInterstitial.load(new LoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {

            // A failed init leaves ironSourceInterstitial null, so the next fallback tries init
            // again.
            initLevelPlay(true, new LoadCallback() {

                @Override
                public void onFailure() {
                    super.onFailure();
                    Log.d("ROBIN_INTERSTITIAL__", "sdkInitFail: ironsource");
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.d("ROBIN_INTERSTITIAL__", "sdkInitSuccess: ironsource");
                    ironSourceInterstitial = new IronSourceInterstitialAd(activity);

                    if (ironSourceInterstitial != null) {
                        ironSourceInterstitial.load(new LoadCallback() {
                            @Override
                            public void onFailure() {
                                super.onFailure();
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                }
            });

        }
    }

    /**
     * Same chain as loadIronSourceInterstitial, but init runs with REWARDED as a legacy format and
     * the result is kept in ironSourceRewarded.
     */
    private void loadIronSourceRewarded(LoadCallback callback) {
        if (ironSourceRewarded != null) {
            ironSourceRewarded.load(new LoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {

            initLevelPlay(false, new LoadCallback() {

                @Override
                public void onFailure() {
                    super.onFailure();
                    Log.d("ROBIN_INTERSTITIAL__", "sdkInitFail: ironsource");
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.d("ROBIN_INTERSTITIAL__", "sdkInitSuccess: ironsource");
                    ironSourceRewarded = new IronSourceRewardAd(activity);

                    if (ironSourceRewarded != null) {
                        ironSourceRewarded.load(new LoadCallback() {
                            @Override
                            public void onFailure() {
                                super.onFailure();
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                }
            });

        }
    }


    /**
     * MobileAds.initialize is called from a new thread so the constructor returns without waiting;
     * the result comes back through MobileAdsInitListener, which moves to the UI thread before
     * calling the callback.
     */
    private void initSdks(LoadCallback callback) {
        new Thread(() -> {
            initGoogleAds(callback);

        }).start();

    }


    private void initLevelPlay(boolean forInterstitial, LoadCallback callback) {
        // User id: the IronSource advertiser id when it is non-null and not empty, otherwise the
        // default id from resources.
        String userIdToUse = activity.getResources().getString(StringIds.defaultUserId);

        String advertiser_ID = IronSource.getAdvertiserId(activity);
        if (advertiser_ID != null && !advertiser_ID.contentEquals("")) {
            userIdToUse = advertiser_ID;
        }
        // rewarded ads go through the legacy API, interstitials use no legacy format
        List<LevelPlay.AdFormat> legacyAdFormats = Arrays.asList(LevelPlay.AdFormat.REWARDED);
        if (forInterstitial) {
            legacyAdFormats = Arrays.asList();
        }
        LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(activity.getString(StringIds.levelPlayAppKey))
                .withLegacyAdFormats(legacyAdFormats)
                .withUserId(userIdToUse)
                .build();
        // The listener maps init failure and success straight onto the LoadCallback and makes no
        // UI-thread hop of its own.
        LevelPlayInitListener initListener = new LevelPlayInitListener() {
            @Override
            public void onInitFailed(final LevelPlayInitError error) {
                Log.d(logTag, "onInitFailed: IronSource");
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onInitSuccess(final LevelPlayConfiguration configuration) {
                // initialization success!
                Log.d(logTag, "onInitSuccess: IronSource");
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
        LevelPlay.init(activity, initRequest, initListener);
    }


    /**
     * The only caller is initSdks, so callback is the GoogleInitCallback built in the constructor.
     */
    private void initGoogleAds(LoadCallback callback) {
        MobileAds.initialize(activity, new MobileAdsInitListener(this, callback));
    }

    /**
     * Passes the Google interstitial load result through, failing at once when no manager exists
     * yet. If the manager is already mid-request it returns silently, so this callback, and the
     * caller of loadAllInterstitials above it, gets no answer for that call.
     */
    private void loadInterstitial(LoadCallback callback) {
        if (interstitialAd != null) {
            interstitialAd.load(new LoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }


    public void loadAllInterstitials(LoadCallback callback) {
        // Offline, or when isAdsEnabled() returns true, nothing is requested and the caller hears
        // onSuccess at once.
        if (GamePreferences.isAdsEnabled() || !UiUtils.getInstance().isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // the caller is told loading has finished, whatever its outcome
        loadInterstitial(new LoadCallback() {
            @Override
            public void onFailure() {
                super.onFailure();
                // IronSource is tried only after Google reports failure. Example: Google fails and
                // LevelPlay init fails, yet the caller still receives onSuccess.
                loadIronSourceInterstitial(new LoadCallback() {
                    @Override
                    public void onFailure() {
                        super.onFailure();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });


    }

    /**
     * Skipped offline or when isAdsEnabled() is true; otherwise creates the native manager if
     * Google init has not yet done so, and starts a load that loadAd2 drops if one is already
     * running.
     */
    public void loadNativeAd() {
        if (GamePreferences.isAdsEnabled() || !UiUtils.getInstance().isNetworkAvailable(activity)) {
            return;
        }
        if (nativeAd != null) {
            nativeAd.loadAd2();
        } else {
            nativeAd = new GoogleNativeAdManager(activity);
            nativeAd.loadAd2();
        }
    }

    /**
     * Only connectivity is checked here, not isAdsEnabled(); offline, the caller hears onSuccess
     * with no request made.
     */
    public void loadAllRewarded(LoadCallback callback) {
        if (!UiUtils.getInstance().isNetworkAvailable(activity)) {
            //stop loading reward
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        loadGoogleRewarded(new LoadCallback() {
            @Override
            public void onFailure() {
                super.onFailure();
                // Same fallback as interstitials: Google first, IronSource only on Google failure,
                // and every outcome is reported as onSuccess.
                loadIronSourceRewarded(new LoadCallback() {
                    @Override
                    public void onFailure() {
                        super.onFailure();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });

    }

    /**
     * Either way a new native request starts: destroyAd frees any held ad and clears its listener
     * before reloading, and a new manager loads straight away.
     */
    public void refreshNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroyAd();
        } else {
            nativeAd = new GoogleNativeAdManager(activity);
            nativeAd.loadAd2();
        }
    }

    /**
     * With a manager this is isReady, which also starts a load when empty; without one it creates
     * a manager, starts a load and returns false because the load is asynchronous.
     */
    public boolean isNativeAdReady() {
        if (nativeAd != null) {
            return nativeAd.isReady();
        } else {
            nativeAd = new GoogleNativeAdManager(activity);
            nativeAd.loadAd2();
        }
        return false;
    }

    /**
     * False until Google init has created the rewarded manager.
     */
    public boolean isRewardedReady() {
        if (rewardedAd != null) {
            return rewardedAd.isLoaded();
        }
        return false;
    }

    public boolean isAppOpenReady() {
        if (appOpenAd != null) {
            return appOpenAd.isLoaded();
        }
        return false;
    }

    /**
     * Does nothing before Google init has created appOpenAd.
     */
    public void loadAppOpenAd() {
        if (appOpenAd != null) {
            appOpenAd.requestAd();
        }
    }


    /**
     * Order of preference: Google interstitial if loaded, then IronSource if ready, else
     * onClosed(false). Example: Google not loaded and IronSource ready, so IronSource shows and,
     * when it closes, the caller gets onClosed(interaction) before both sources reload.
     */
    public void showInterstitial(AdShowCallback callback) {
        // Offline or with isAdsEnabled() true, the caller gets onClosed(false) and no reload is
        // started.
        if (GamePreferences.isAdsEnabled() || !UiUtils.getInstance().isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onClosed(false);
            }
            return;
        }
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(new AdShowCallback() {
                @Override
                public void onClosed(boolean interaction) {
                    // super.onClosed only runs this wrapper's default no-op chain; the caller then
                    // gets the same interaction flag, and loadAllInterstitials(null) prepares the
                    // next ad.
                    super.onClosed(interaction);
                    if (callback != null) {
                        callback.onClosed(interaction);
                    }
                    loadAllInterstitials(null);
                }

            });
        } else if (ironSourceInterstitial != null && ironSourceInterstitial.isAdReady()) {
            ironSourceInterstitial.show(new AdShowCallback() {
                @Override
                public void onClosed(boolean interaction) {
                    super.onClosed(interaction);
                    if (callback != null) {
                        callback.onClosed(interaction);
                    }
                    loadAllInterstitials(null);
                }

            });
        } else {
            if (callback != null) {
                callback.onClosed(false);
            }
            // Nothing ready: the caller still gets onClosed(false), and a reload starts for the
            // next request.
            loadAllInterstitials(null);
        }
    }

    /**
     * With a manager, the listener receives the current ad or null and is kept for later loads;
     * without one, a manager is created and loading starts, but this listener is neither called
     * nor stored.
     */
    public void showNativeAd(NativeAdListener listener) {
        if (nativeAd != null) {
            nativeAd.showAd(listener);
        } else {
            nativeAd = new GoogleNativeAdManager(activity);
            nativeAd.loadAd2();
        }
    }

    /**
     * Offline, the caller gets onSkipped and a no-internet toast; isAdsEnabled() is not checked on
     * this path.
     */
    public void showRewardedAd(AdShowCallback callback) {
        if (!UiUtils.getInstance().isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onSkipped();
            }
            Toast.makeText(activity, activity.getResources().getString(StringIds.noInternetMessage), Toast.LENGTH_SHORT).show();
            return;
        }

        // Google rewarded is preferred; IronSource is used only when Google's manager is missing
        // or not loaded.
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show(new AdShowCallback() {
                @Override
                public void onSkipped() {
                    // Both onSkipped and onCompleted forward the same event to the caller, then
                    // start loading the next rewarded ad.
                    super.onSkipped();
                    if (callback != null) {
                        callback.onSkipped();
                    }
                    loadAllRewarded(null);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    if (callback != null) {
                        callback.onCompleted();
                    }
                    loadAllRewarded(null);
                }
            });
        } else if (ironSourceRewarded != null && ironSourceRewarded.isAvailable()) {
            ironSourceRewarded.show(new AdShowCallback() {
                @Override
                public void onSkipped() {
                    super.onSkipped();
                    if (callback != null) {
                        callback.onSkipped();
                    }
                    loadAllRewarded(null);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    if (callback != null) {
                        callback.onCompleted();
                    }
                    loadAllRewarded(null);
                }
            });
        } else {
            // Neither source ready: a not-ready toast, onSkipped to the caller, and a reload.
            Toast.makeText(activity, activity.getResources().getString(StringIds.rewardedNotReadyMessage), Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onSkipped();
            }
            loadAllRewarded(null);
        }


    }

    /**
     * Offline or with isAdsEnabled() true, reports onSkipped. A loaded ad gets the caller's
     * callback directly, so no reload is chained here after it closes; otherwise onSkipped is
     * reported and a new ad is requested.
     */
    public void showAppOpenAd(AdShowCallback callback) {
        if (GamePreferences.isAdsEnabled() || !UiUtils.getInstance().isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onSkipped();
            }
            return;
        }
        if (appOpenAd != null && appOpenAd.isLoaded()) {
            appOpenAd.show(callback);
        } else {
            if (callback != null) {
                callback.onSkipped();
            }
            loadAppOpenAd();
        }
    }

    /**
     * Checks the same two sources in the same order as showInterstitial.
     */
    public boolean isInterstitialReady() {
        return (interstitialAd != null && interstitialAd.isLoaded()) || (ironSourceInterstitial != null && ironSourceInterstitial.isAdReady());
    }

    // Other names callers use for the members above.
    public void showAd(AdShowCallback callback) { showInterstitial(callback); }
    public void showInterstitialAd(AdShowCallback callback) { showInterstitial(callback); }
    public void register(AdShowCallback callback) { showInterstitial(callback); }
    public void showRewardedVideo(AdShowCallback callback) { showRewardedAd(callback); }
    /**
     * Answers for rewarded ads only; interstitial readiness is isInterstitialReady.
     */
    public boolean isLoaded() { return isRewardedReady(); }
    /**
     * All the readiness aliases below go through isNativeAdReady, so each call may create the
     * native manager or start a native load.
     */
    public boolean isEnabled() { return isNativeAdReady(); }
    public boolean isReady() { return isNativeAdReady(); }
    public boolean isAdAvailable() { return isNativeAdReady(); }
    public boolean isAdReady() { return isNativeAdReady(); }
    public boolean isDialogAllowed() { return isNativeAdReady(); }
    public boolean isPromoEnabled() { return isNativeAdReady(); }
    public boolean isNativeAdEnabled() { return isNativeAdReady(); }
    public boolean isNativeAdLoaded() { return isNativeAdReady(); }
    /**
     * Both route to showNativeAd, so the listener gets the current ad or null, or is not used when
     * no manager exists yet.
     */
    public void getNativeAd(NativeAdListener listener) { showNativeAd(listener); }
    public void loadNativeAd(NativeAdListener listener) { showNativeAd(listener); }
    /**
     * Each of these four destroys any held native ad and requests a new one.
     */
    public void refresh() { refreshNativeAd(); }
    public void reload() { refreshNativeAd(); }
    public void resetNativeAd() { refreshNativeAd(); }
    public void dismissNativeAd() { refreshNativeAd(); }
    /**
     * Starts a rewarded load for both sources with no callback.
     */
    public void prepareAds() { loadAllRewarded(null); }
}
