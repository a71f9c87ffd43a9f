/*
 * Builds GetCommonTransactionRequest with the DeviceInfoRepository obtained unqualified through
 * scope.e. Each call constructs a new GetCommonTransactionRequest.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.events.GetCommonTransactionRequest

object GetCommonTransactionRequestFactory {
    fun create(scope: t5.a_2, parameters: q5.a_2): GetCommonTransactionRequest = GetCommonTransactionRequest(
        deviceInfoRepository = scope.e<DeviceInfoRepository>(DeviceInfoRepository::class, qualifier = null, parameters = null),
    )
}
