/*
 * Returns the SDKMetricsSender that the supplied KoinModule's sdkMetrics function provides. The
 * Koin scope and the parameters are not consulted.
 */
package app.di.definitions

import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SdkMetricsSenderDefinition(private val module: KoinModule) : Function2<Scope, ParametersHolder, SDKMetricsSender> {
    override fun invoke(scope: Scope, params: ParametersHolder): SDKMetricsSender {
        return module.sdkMetrics()
    }
}
