/*
 * Assembles HandleAndroidGatewayInitializationResponse from four scope lookups: the transaction
 * event manager, the initialization-completed trigger, the session repository and the "init_scope"
 * coroutine scope.
 */
package app.di.definitions

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleAndroidGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object GatewayInitializationResponseDefinition : Function2<Scope, ParametersHolder, HandleAndroidGatewayInitializationResponse> {
    override fun invoke(scope: Scope, params: ParametersHolder): HandleAndroidGatewayInitializationResponse {
        // Only the CoroutineScope needs a qualifier, because several CoroutineScope bindings exist
        // and TransactionCoroutineScopeDefinition supplies one of them. Dropping "init_scope"
        // would make the lookup ambiguous or pick the wrong scope.
        return HandleAndroidGatewayInitializationResponse(scope.get<TransactionEventManager>(null, null), scope.get<TriggerInitializationCompletedRequest>(null, null), scope.get<SessionRepository>(null, null), scope.get<CoroutineScope>(StringQualifier("init_scope"), null))
    }
}
