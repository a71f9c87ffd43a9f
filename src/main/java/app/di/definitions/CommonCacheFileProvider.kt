/*
 * Constructs a CommonCacheFile from a CacheRepository and a SendDiagnosticEvent, both resolved by
 * type. The repository is looked up first, so a failed lookup there stops before the sender is
 * requested.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CommonCacheFile
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

internal object CommonCacheFileProvider : Function2<KoinScope, ParametersHolder, CommonCacheFile> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): CommonCacheFile =
        CommonCacheFile(
            scope.get(CacheRepository::class, null, null),
            scope.get(SendDiagnosticEvent::class, null, null),
        )
}
