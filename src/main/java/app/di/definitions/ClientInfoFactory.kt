/*
 * Builds a GetAndroidClientInfo from a SessionRepository and a MediationRepository, both fetched
 * through p1.e by class with null second and third arguments.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidClientInfo

internal object ClientInfoFactory : Function2<t5.a_2, q5.a_2, GetAndroidClientInfo> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = GetAndroidClientInfo(
        sessionRepository = p1.e(SessionRepository::class, null, null),
        mediationRepository = p1.e(MediationRepository::class, null, null)
    )
}
