/*
 * Builds a GetAndroidInitializationCompletedRequest from the payload-to-universal-request
 * converter and the device info repository, both obtained from p1.e by class. The ad request and
 * initialization request factories take the same converter type.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.GetAndroidInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal object InitializationCompletedRequestFactory : Function2<t5.a_2, q5.a_2, GetAndroidInitializationCompletedRequest> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = GetAndroidInitializationCompletedRequest(
        payLoadToUniversalRequest = p1.e(GetUniversalRequestForPayLoad::class, null, null),
        deviceInfoRepository = p1.e(DeviceInfoRepository::class, null, null)
    )
}
