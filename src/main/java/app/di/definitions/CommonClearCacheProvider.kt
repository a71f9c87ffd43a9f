/*
 * Constructs a CommonClearCache from the same pair that CommonCacheFileProvider uses, a
 * CacheRepository and a SendDiagnosticEvent resolved by type, in the order the constructor takes
 * them.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CommonClearCache
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

internal object CommonClearCacheProvider : Function2<KoinScope, ParametersHolder, CommonClearCache> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): CommonClearCache =
        CommonClearCache(
            scope.get(CacheRepository::class, null, null),
            scope.get(SendDiagnosticEvent::class, null, null),
        )
}
