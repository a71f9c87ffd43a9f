/*
 * Builds the InitializeStateLoadCache task from the ISDKDispatchers resolved from the scope. Each
 * call creates a new task object.
 */
package app.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitializeStateLoadCacheFactory : (Scope, ParametersHolder) -> InitializeStateLoadCache
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = InitializeStateLoadCache(
        scope.get<ISDKDispatchers>(),
    )
}
