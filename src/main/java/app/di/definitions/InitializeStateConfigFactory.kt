/*
 * Builds InitializeStateConfig from the scope's dispatchers and an
 * InitializeStateConfigWithLoader. That loader task has its own factory,
 * InitializeStateConfigWithLoaderFactory, which must also be registered for this resolution to
 * succeed.
 */
package app.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitializeStateConfigFactory : (Scope, ParametersHolder) -> InitializeStateConfig
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = InitializeStateConfig(
        scope.get<ISDKDispatchers>(),
        scope.get<InitializeStateConfigWithLoader>(),
    )
}
