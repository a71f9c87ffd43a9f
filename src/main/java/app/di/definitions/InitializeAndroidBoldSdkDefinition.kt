/*
 * Constructs InitializeAndroidBoldSDK, the use case with the widest dependency list here, by
 * pulling fifteen collaborators out of the Koin scope in constructor order. These include the OM
 * SDK initializer, the request builder and request policy, the cache clearer, the gateway client
 * and response handler, the repositories, event observers and listeners, storage, and the
 * configuration and SDK-properties managers. ConfigurationReaderDefinition supplies the
 * ConfigurationReader. Any of these bindings missing from the graph makes this resolution fail
 * when the initializer is first requested.
 */
package app.di.definitions

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeAndroidBoldSDK
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object InitializeAndroidBoldSdkDefinition : Function2<Scope, ParametersHolder, InitializeAndroidBoldSDK> {
    override fun invoke(scope: Scope, params: ParametersHolder): InitializeAndroidBoldSDK {
        // Only two lookups carry qualifiers: the "default_dispatcher" CoroutineDispatcher and the
        // "init_req" GetRequestPolicy. The rest resolve by type, so a second unqualified binding
        // of any of those types would make resolution ambiguous. Positions must match the
        // constructor exactly, and argument types alone do not keep the same-typed dispatcher
        // lookups apart.
        return InitializeAndroidBoldSDK(scope.get<CoroutineDispatcher>(StringQualifier("default_dispatcher"), null), scope.get<InitializeOMSDK>(null, null), scope.get<GetInitializationRequest>(null, null), scope.get<GetRequestPolicy>(StringQualifier("init_req"), null), scope.get<ClearCache>(null, null), scope.get<HandleGatewayInitializationResponse>(null, null), scope.get<GatewayClient>(null, null), scope.get<SessionRepository>(null, null), scope.get<EventObservers>(null, null), scope.get<TriggerInitializeListener>(null, null), scope.get<SendDiagnosticEvent>(null, null), scope.get<DiagnosticEventRepository>(null, null), scope.get<StorageManager>(null, null), scope.get<ConfigurationReader>(null, null), scope.get<SDKPropertiesManager>(null, null))
    }
}
