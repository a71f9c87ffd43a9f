/*
 * Creates an InitializeStateReset task wired to the ISDKDispatchers instance from the given Koin
 * scope.
 */
package app.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateReset
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [InitializeStateReset].
 */
internal object InitializeStateResetFactory : Function2<Scope, ParametersHolder, InitializeStateReset> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): InitializeStateReset {
        // Lookup is by the ISDKDispatchers type, so whichever implementation is registered under
        // that type is what the task receives.
        return InitializeStateReset(
            scope.get<ISDKDispatchers>()
        )
    }
}
