/*
 * Builds InitializeStateNetworkError with the ISDKDispatchers found unqualified through scope.e.
 * The dispatchers come as one ISDKDispatchers value instead of a qualified I_2 lookup.
 */
package app.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateNetworkError

object InitializeStateNetworkErrorFactory {
    fun create(scope: t5.a_2, parameters: q5.a_2): InitializeStateNetworkError = InitializeStateNetworkError(
        sdkDispatchers = scope.e<ISDKDispatchers>(ISDKDispatchers::class, qualifier = null, parameters = null),
    )
}
