/*
 * Assembles AndroidRefresh from four values taken through scope.e: the I_2 entry under
 * default_dispatcher, a GetAdDataRefreshRequest, the GetRequestPolicy under ad_req, and the
 * GatewayClient.
 */
package app.di.definitions

import H4.I_2
import com.unity3d.ads.core.domain.AndroidRefresh
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.gatewayclient.GatewayClient
import r5.c_2

object AndroidRefreshFactory {
    /**
     * The getUniversalRequestForPayLoad argument receives a GetRequestPolicy, and the ad_req
     * qualifier picks which one. Changing that string changes which policy the refresh uses.
     */
    fun create(scope: t5.a_2, parameters: q5.a_2): AndroidRefresh = AndroidRefresh(
        defaultDispatcher = scope.e<I_2>(I_2::class, qualifier = c_2("default_dispatcher"), parameters = null),
        getAdDataRefreshRequest = scope.e<GetAdDataRefreshRequest>(GetAdDataRefreshRequest::class, qualifier = null, parameters = null),
        getUniversalRequestForPayLoad = scope.e<GetRequestPolicy>(GetRequestPolicy::class, qualifier = c_2("ad_req"), parameters = null),
        gatewayClient = scope.e<GatewayClient>(GatewayClient::class, qualifier = null, parameters = null),
    )
}
