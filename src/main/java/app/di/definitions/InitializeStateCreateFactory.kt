/*
 * Builds the InitializeStateCreate task with the scope's ISDKDispatchers as its only dependency,
 * ignoring the parameters.
 */
package app.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateCreate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitializeStateCreateFactory : (Scope, ParametersHolder) -> InitializeStateCreate
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = InitializeStateCreate(
        scope.get<ISDKDispatchers>(),
    )
}
