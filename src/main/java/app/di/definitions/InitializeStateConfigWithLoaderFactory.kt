/*
 * Builds InitializeStateConfigWithLoader from four dependencies taken from the scope: dispatchers,
 * the network-error task, token storage and the metrics sender.
 */
package app.di.definitions

import com.unity3d.services.ads.token.TokenStorage
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitializeStateConfigWithLoaderFactory : (Scope, ParametersHolder) -> InitializeStateConfigWithLoader
{
    // InitializeStateNetworkError is also needed by InitializeStateLoadWebFactory, so both tasks
    // resolve the same definition. Whether they share one instance depends on how that definition
    // is registered.
    override fun invoke(scope: Scope, parameters: ParametersHolder) = InitializeStateConfigWithLoader(
        scope.get<ISDKDispatchers>(),
        scope.get<InitializeStateNetworkError>(),
        scope.get<TokenStorage>(),
        scope.get<SDKMetricsSender>(),
    )
}
