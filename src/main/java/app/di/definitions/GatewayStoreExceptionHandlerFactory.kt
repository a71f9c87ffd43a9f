/*
 * Produces a new GatewayStoreExceptionHandler on each call without consulting the scope; the
 * declared return type is that concrete handler class.
 */
package app.di.definitions

import com.unity3d.services.store.core.GatewayStoreExceptionHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [GatewayStoreExceptionHandler].
 */
internal object GatewayStoreExceptionHandlerFactory : Function2<Scope, ParametersHolder, GatewayStoreExceptionHandler> {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GatewayStoreExceptionHandler {
        return GatewayStoreExceptionHandler()
    }
}
