/*
 * Obtains the gateway DataStore from the injected KoinModule, handing it the Context and the
 * dispatcher bound under the io_dispatcher qualifier.
 */
package app.di.definitions

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.services.core.di.KoinModule
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for the gateway [DataStore].
 */
internal class GatewayDataStoreFactory(private val koinModule: KoinModule) : Function2<Scope, ParametersHolder, DataStore<*>> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): DataStore<*> {
        // Both lookups run before gatewayDataStore is called, so a missing Context or dispatcher
        // binding fails here without reaching the KoinModule.
        return koinModule.gatewayDataStore(
            scope.get<Context>(),
            scope.get<CoroutineDispatcher>(named("io_dispatcher"))
        )
    }
}
