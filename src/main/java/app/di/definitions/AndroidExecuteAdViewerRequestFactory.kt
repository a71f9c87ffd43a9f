/*
 * Constructs an AndroidExecuteAdViewerRequest from two values taken through scope.e: the I_2 entry
 * under qualifier io_dispatcher, passed as defaultDispatcher, and the unqualified HttpClient.
 */
package app.di.definitions

import H4.I_2
import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.services.core.network.core.HttpClient
import r5.c_2

object AndroidExecuteAdViewerRequestFactory {
    /**
     * Arguments are evaluated in the order written, so the dispatcher is fetched first; if that
     * lookup throws, the HttpClient is never requested.
     */
    fun create(scope: t5.a_2, parameters: q5.a_2): AndroidExecuteAdViewerRequest = AndroidExecuteAdViewerRequest(
        defaultDispatcher = scope.e<I_2>(I_2::class, qualifier = c_2("io_dispatcher"), parameters = null),
        httpClient = scope.e<HttpClient>(HttpClient::class, qualifier = null, parameters = null),
    )
}
