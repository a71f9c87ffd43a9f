/*
 * Builds a SendPrivacyUpdateRequest from three values fetched through scope.e: a
 * GetPrivacyUpdateRequest, the GetRequestPolicy keyed "other_req" and a GatewayClient.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.gatewayclient.GatewayClient
import r5.c_2
import w4.p_2

internal object SendPrivacyUpdateRequestFactory : p_2<t5.a_2, q5.a_2, SendPrivacyUpdateRequest> {
    /**
     * This policy lookup uses the key "other_req". The load factory looks up its GetRequestPolicy
     * under "ad_req", and the initialization factory uses "init_req".
     */
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = SendPrivacyUpdateRequest(
        scope.e(GetPrivacyUpdateRequest::class, null, null),
        scope.e(GetRequestPolicy::class, c_2("other_req"), null),
        scope.e(GatewayClient::class, null, null)
    )
}
