/*
 * Resolves ISDKDispatchers by delegating to the KoinModule passed in. The Koin scope and
 * parameters are ignored.
 */
package app.di.definitions

import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.domain.ISDKDispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Unlike its sibling factories, this is a class, because it must hold the module instance it
 * delegates to.
 */
internal class SdkDispatchersFactory(
    private val module: KoinModule,
) : (Scope, ParametersHolder) -> ISDKDispatchers
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = module.`sdkDispatchers`()
}
