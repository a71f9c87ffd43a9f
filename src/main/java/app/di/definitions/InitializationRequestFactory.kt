/*
 * Builds a GetAndroidInitializationRequest from five collaborators, all fetched by class through
 * p1.e with null second and third arguments. Besides the payload converter and the session and
 * device info repositories that other request factories here also use, it is the only factory to
 * take a GetClientInfo and the LegacyUserConsentRepository.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidInitializationRequest
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal object InitializationRequestFactory : Function2<t5.a_2, q5.a_2, GetAndroidInitializationRequest> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = GetAndroidInitializationRequest(
        payLoadToUniversalRequest = p1.e(GetUniversalRequestForPayLoad::class, null, null),
        getClientInfo = p1.e(GetClientInfo::class, null, null),
        sessionRepository = p1.e(SessionRepository::class, null, null),
        deviceInfoRepository = p1.e(DeviceInfoRepository::class, null, null),
        legacyUserConsentRepository = p1.e(LegacyUserConsentRepository::class, null, null)
    )
}
