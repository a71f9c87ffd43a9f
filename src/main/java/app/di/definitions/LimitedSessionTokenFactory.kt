/*
 * Builds a GetAndroidLimitedSessionToken from the device info, session and mediation repositories,
 * each fetched through p1.e by class with two null arguments. It draws on the same
 * SessionRepository and MediationRepository types as the client info factory.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidLimitedSessionToken

internal object LimitedSessionTokenFactory : Function2<t5.a_2, q5.a_2, GetAndroidLimitedSessionToken> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = GetAndroidLimitedSessionToken(
        deviceInfoRepository = p1.e(DeviceInfoRepository::class, null, null),
        sessionRepository = p1.e(SessionRepository::class, null, null),
        mediationRepository = p1.e(MediationRepository::class, null, null)
    )
}
