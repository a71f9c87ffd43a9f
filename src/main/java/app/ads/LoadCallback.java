/*
 * Load outcome callback; both methods are no-ops unless overridden.
 */
package app.ads;

abstract public class LoadCallback {

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
