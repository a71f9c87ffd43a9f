/*
 * Hands out one shared KoinApplication through KoinProvider using a single eager instance; get
 * throws IllegalStateException while the static application field is null.
 */
package app.koin;

import koincore.KoinApplication;

public final class KoinHolder implements KoinProvider {
  public static final KoinHolder instance = new KoinHolder();
  private static KoinApplication koinApplication;

  private KoinHolder() {
  }

  @Override
  public KoinApplication get() {
    KoinApplication application = koinApplication;
    if (application == null) {
      throw new IllegalStateException("KoinApplication has not been started");
    } else {
      return application;
    }
  }
}
