/*
 * Builds the InitializeStateError task, passing in the ISDKDispatchers resolved from the calling
 * scope; the parameters are not used.
 */
package app.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateError
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitializeStateErrorFactory : (Scope, ParametersHolder) -> InitializeStateError
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = InitializeStateError(
        scope.get<ISDKDispatchers>(),
    )
}
