/*
 * Supplies an AsyncTokenStorage by resolving an InMemoryTokenStorage and an SDKMetricsSender from
 * the scope by type, then passing both to the asyncTokenStorage method of the held KoinModule.
 */
package app.di.definitions

import com.unity3d.services.ads.token.AsyncTokenStorage
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

/**
 * The module is fixed at construction, and every invoke delegates to it.
 */
internal class AsyncTokenStorageProvider(
    private val module: KoinModule,
) : Function2<KoinScope, ParametersHolder, AsyncTokenStorage> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): AsyncTokenStorage =
        module.asyncTokenStorage(
            scope.get(InMemoryTokenStorage::class, null, null),
            scope.get(SDKMetricsSender::class, null, null),
        )
}
