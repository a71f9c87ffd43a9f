package app.ads;

/**
 * Interstitials report onClosed, rewarded ads onSkipped/onCompleted. Each ends in onAdResult (shown
 * or rewarded) and then onAdClosed, so callers may override whichever they need; all are no-ops
 * otherwise.
 */
abstract public class AdShowCallback {

    public void onSkipped() {
        onAdResult(false);
    }

    public void onClosed(boolean interaction) {
        onAdResult(interaction);
    }


    public void onCompleted() {
        onAdResult(true);
    }

    public void onAdResult(boolean shown) {
        onAdClosed();
    }

    public void onAdClosed() {
    }
}
