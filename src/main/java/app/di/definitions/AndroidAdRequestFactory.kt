/*
 * Builds a GetAndroidAdRequest wired to five collaborators: a payload-to-universal-request
 * converter, the session, device info and campaign repositories, and the webview configuration
 * source. Each one comes from p1.e called with its class and two null arguments, and every invoke
 * call runs the constructor anew.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidAdRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal object AndroidAdRequestFactory : Function2<t5.a_2, q5.a_2, GetAndroidAdRequest> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = GetAndroidAdRequest(
        payLoadToUniversalRequest = p1.e(GetUniversalRequestForPayLoad::class, null, null),
        sessionRepository = p1.e(SessionRepository::class, null, null),
        deviceInfoRepository = p1.e(DeviceInfoRepository::class, null, null),
        campaignRepository = p1.e(CampaignRepository::class, null, null),
        configurationDataSource = p1.e(WebviewConfigurationDataSource::class, null, null)
    )
}
