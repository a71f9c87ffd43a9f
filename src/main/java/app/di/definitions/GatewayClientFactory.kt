/*
 * Assembles a CommonGatewayClient from four collaborators: the HTTP client, the gateway universal
 * response handler, the diagnostic event sender and the session repository. Each is looked up
 * through p1.e by class with two null arguments, and each invoke call constructs a new client.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.gatewayclient.CommonGatewayClient
import com.unity3d.services.core.network.core.HttpClient

internal object GatewayClientFactory : Function2<t5.a_2, q5.a_2, CommonGatewayClient> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = CommonGatewayClient(
        httpClient = p1.e(HttpClient::class, null, null),
        handleGatewayUniversalResponse = p1.e(HandleGatewayUniversalResponse::class, null, null),
        sendDiagnosticEvent = p1.e(SendDiagnosticEvent::class, null, null),
        sessionRepository = p1.e(SessionRepository::class, null, null)
    )
}
