/*
 * Builds a GetOperativeEventRequest from four dependencies resolved by type: a GetByteStringId, a
 * DeviceInfoRepository, a SessionRepository and a CampaignRepository.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

internal object OperativeEventRequestProvider : Function2<KoinScope, ParametersHolder, GetOperativeEventRequest> {
    /**
     * Kotlin evaluates arguments left to right, so the four lookups happen in the listed order and
     * the constructor runs only once all succeed. The order must also match the constructor's
     * parameters.
     */
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): GetOperativeEventRequest =
        GetOperativeEventRequest(
            scope.get(GetByteStringId::class, null, null),
            scope.get(DeviceInfoRepository::class, null, null),
            scope.get(SessionRepository::class, null, null),
            scope.get(CampaignRepository::class, null, null),
        )
}
