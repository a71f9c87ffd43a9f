/*
 * Creates a GetAndroidAdPlayerContext from the device-info and session repositories. Each is
 * obtained by calling e on the scope with its class and cast to that type, in constructor order.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidAdPlayerContext

internal class AdPlayerContextDefinition : (t5.a_2, q5.a_2) -> GetAndroidAdPlayerContext {
    override fun invoke(scope: t5.a_2, it: q5.a_2): GetAndroidAdPlayerContext {
        return GetAndroidAdPlayerContext(
            scope.e(DeviceInfoRepository::class, null, null) as DeviceInfoRepository,
            scope.e(SessionRepository::class, null, null) as SessionRepository
        )
    }
}
