/*
 * Builds a CoroutineScopeHandle through the held KoinModule's getTokenCoroutineScope. It passes an
 * ISDKDispatchers resolved by type, plus an SdkCoroutineScope and a PublicJob, each under a
 * NamedQualifier.
 */
package app.di.definitions

import coroutines.CoroutineScopeHandle
import coroutines.PublicJob
import coroutines.SdkCoroutineScope
import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.domain.ISDKDispatchers
import qualifiers.NamedQualifier
import scopes.KoinScope
import parameters.ParametersHolder
import functions.Function2

internal class TokenCoroutineScopeFactory(
    private val module: KoinModule,
) : Function2<KoinScope, ParametersHolder, CoroutineScopeHandle> {
    /**
     * The inputs match InitCoroutineScopeFactory and only the module method differs. Whether both
     * factories receive the same scope and job instances depends on how those named definitions
     * are registered.
     */
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): CoroutineScopeHandle =
        module.getTokenCoroutineScope(
            scope.get(ISDKDispatchers::class, null, null),
            scope.get(SdkCoroutineScope::class, NamedQualifier("sdk"), null),
            scope.get(PublicJob::class, NamedQualifier("public_job"), null),
        )
}
