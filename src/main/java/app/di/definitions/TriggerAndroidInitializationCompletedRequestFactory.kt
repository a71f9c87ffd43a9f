/*
 * Builds a TriggerAndroidInitializationCompletedRequest from four scope.e lookups in constructor
 * order. They are GetInitializationCompletedRequest, the GetRequestPolicy keyed "init_req",
 * GatewayClient and SendDiagnosticEvent.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerAndroidInitializationCompletedRequest
import com.unity3d.ads.gatewayclient.GatewayClient
import r5.c_2
import w4.p_2

internal object TriggerAndroidInitializationCompletedRequestFactory :
    p_2<t5.a_2, q5.a_2, TriggerAndroidInitializationCompletedRequest> {
    /**
     * The "init_req" string is the only qualifier in this constructor call. It is also what sets
     * this lookup apart from the "ad_req" and "other_req" GetRequestPolicy lookups in the other
     * factories.
     */
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = TriggerAndroidInitializationCompletedRequest(
        scope.e(GetInitializationCompletedRequest::class, null, null),
        scope.e(GetRequestPolicy::class, c_2("init_req"), null),
        scope.e(GatewayClient::class, null, null),
        scope.e(SendDiagnosticEvent::class, null, null)
    )
}
