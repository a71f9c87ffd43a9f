/*
 * Creates a GetAndroidAdDataRefreshRequest from a universal-request builder and the session,
 * device-info and campaign repositories. Each one is fetched by calling e on the scope with its
 * class and casting the result.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class AdDataRefreshRequestDefinition : (t5.a_2, q5.a_2) ->
GetAndroidAdDataRefreshRequest {
    override fun invoke(scope: t5.a_2, it: q5.a_2): GetAndroidAdDataRefreshRequest {
        // Constructor arguments are positional, so reordering these lines either fails to compile
        // or hands a dependency to the wrong parameter.
        return GetAndroidAdDataRefreshRequest(
            scope.e(GetUniversalRequestForPayLoad::class, null, null) as GetUniversalRequestForPayLoad,
            scope.e(SessionRepository::class, null, null) as SessionRepository,
            scope.e(DeviceInfoRepository::class, null, null) as DeviceInfoRepository,
            scope.e(CampaignRepository::class, null, null) as CampaignRepository
        )
    }
}
