/*
 * Delegates HttpClient creation to the KoinModule given at construction. Its provideHttpClient
 * receives a ConfigFileFromLocalStorage, an AlternativeFlowReader, the SDK dispatchers, a
 * SendDiagnosticEvent and the Android Context.
 */
package app.di.definitions

import android.content.Context
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.network.core.HttpClient

internal class HttpClientDefinition(module: KoinModule)  :
    (t5.a_2, q5.a_2) -> HttpClient {
    /**
     * Held so that each invoke calls provideHttpClient on the same module instance.
     */
    val module = module

    override fun invoke(scope: t5.a_2, it: q5.a_2): HttpClient {
        // Each argument comes from calling e on the scope and is cast to its type. Their order
        // must match provideHttpClient's parameters.
        return module.provideHttpClient(
                scope.e(ConfigFileFromLocalStorage::class, null, null) as ConfigFileFromLocalStorage,
                scope.e(AlternativeFlowReader::class, null, null) as AlternativeFlowReader,
                scope.e(ISDKDispatchers::class, null, null) as ISDKDispatchers,
                scope.e(SendDiagnosticEvent::class, null, null) as SendDiagnosticEvent,
                scope.e(Context::class, null, null) as Context
        )
    }
}
