/*
 * Builds a CoroutineScopeHandle through the held KoinModule's initCoroutineScope. It passes an
 * ISDKDispatchers resolved by type, plus an SdkCoroutineScope and a PublicJob, each resolved under
 * a NamedQualifier.
 */
package app.di.definitions

import coroutines.CoroutineScopeHandle
import coroutines.PublicJob
import coroutines.SdkCoroutineScope
import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.domain.ISDKDispatchers
import parameters.ParametersHolder
import qualifiers.NamedQualifier
import scopes.KoinScope
import functions.Function2

internal class InitCoroutineScopeFactory(
    private val module: KoinModule,
) : Function2<KoinScope, ParametersHolder, CoroutineScopeHandle> {
    /**
     * The names "sdk" and "public_job" must equal the names under which those instances are
     * registered in the scope.
     */
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): CoroutineScopeHandle =
        module.initCoroutineScope(
            scope.get(ISDKDispatchers::class, null, null),
            scope.get(SdkCoroutineScope::class, NamedQualifier("sdk"), null),
            scope.get(PublicJob::class, NamedQualifier("public_job"), null),
        )
}
