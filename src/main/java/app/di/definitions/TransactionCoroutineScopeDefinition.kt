/*
 * Obtains a CoroutineScope from the module's transactionCoroutineScope function, passing the SDK
 * dispatchers along with the objects qualified as "sdk" and "public_job".
 */
package app.di.definitions

import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal class TransactionCoroutineScopeDefinition(private val module: KoinModule) : Function2<Scope, ParametersHolder, CoroutineScope> {
    override fun invoke(scope: Scope, params: ParametersHolder): CoroutineScope {
        // The two qualified lookups have no explicit type argument, so their types are inferred
        // from transactionCoroutineScope's second and third parameters.
        return module.transactionCoroutineScope(scope.get<ISDKDispatchers>(null, null), scope.get(StringQualifier("sdk"), null), scope.get(StringQualifier("public_job"), null))
    }
}
