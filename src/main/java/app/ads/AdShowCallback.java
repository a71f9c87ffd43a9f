package app.ads;

/**
 * Both methods are no-ops; interstitials use onClosed, rewarded ads onSkipped/onCompleted.
 */
abstract public class AdShowCallback {

    public void onSkipped() {
    }

    public void onClosed(boolean interaction) {
    }


    public void onCompleted() {
    }


}
