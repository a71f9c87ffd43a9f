/*
 * Callback that receives a programmaticId and an isRewarded flag.
 */
package app.reward;

public interface ResultListener {
  void onResult(int programmaticId, boolean isRewarded);
}
