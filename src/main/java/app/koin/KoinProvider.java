/*
 * Contract for anything that can supply the KoinApplication on request.
 */
package app.koin;

import koincore.KoinApplication;

public interface KoinProvider {
  KoinApplication get();
}
