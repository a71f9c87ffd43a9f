/*
 * Builds InitializeStateLoadWeb from the scope's dispatchers, the network-error task and the
 * HttpClient.
 */
package app.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.network.core.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitializeStateLoadWebFactory : (Scope, ParametersHolder) -> InitializeStateLoadWeb
{
    // As with the config loader, the network-error task is resolved rather than created here, so
    // its construction is left to its own definition.
    override fun invoke(scope: Scope, parameters: ParametersHolder) = InitializeStateLoadWeb(
        scope.get<ISDKDispatchers>(),
        scope.get<InitializeStateNetworkError>(),
        scope.get<HttpClient>(),
    )
}
