/*
 * Builds an AndroidLoad from eight values fetched through scope.e, passed in the order the
 * AndroidLoad constructor takes them. The parameters argument is never read.
 */
package app.di.definitions

import H4.I_2
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidLoad
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.gatewayclient.GatewayClient
import r5.c_2
import w4.p_2

internal object AndroidLoadFactory : p_2<t5.a_2, q5.a_2, AndroidLoad> {
    /**
     * Only two lookups carry a c_2 qualifier: the I_2 keyed "default_dispatcher" and the
     * GetRequestPolicy keyed "ad_req". The other six pass null for both trailing arguments of e,
     * so each of those types is fetched by class alone.
     */
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = AndroidLoad(
        scope.e(I_2::class, c_2("default_dispatcher"), null),
        scope.e(GetAdRequest::class, null, null),
        scope.e(GetAdPlayerConfigRequest::class, null, null),
        scope.e(GetRequestPolicy::class, c_2("ad_req"), null),
        scope.e(HandleGatewayAdResponse::class, null, null),
        scope.e(SessionRepository::class, null, null),
        scope.e(GatewayClient::class, null, null),
        scope.e(AdRepository::class, null, null)
    )
}
