/*
 * Builds the InitializeStateComplete task with the ISDKDispatchers resolved from the scope; the
 * parameters holder is ignored.
 */
package app.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateComplete
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitializeStateCompleteFactory : (Scope, ParametersHolder) -> InitializeStateComplete
{
    // The dispatchers come from whatever ISDKDispatchers definition the scope resolves, such as
    // the one SdkDispatchersFactory supplies.
    override fun invoke(scope: Scope, parameters: ParametersHolder) = InitializeStateComplete(
        scope.get<ISDKDispatchers>(),
    )
}
