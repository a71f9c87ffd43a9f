/*
 * Builds GetAndroidUniversalRequestSharedData by resolving five collaborators from the calling
 * Koin scope and passing them positionally to its constructor. The parameters holder is never
 * read.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidUniversalRequestSharedData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AndroidUniversalRequestSharedDataFactory : (Scope, ParametersHolder) -> GetAndroidUniversalRequestSharedData
{
    // The arguments follow the constructor's order: timestamps, session, device info, limited
    // session token, then developer consent. If any of these has no definition reachable from the
    // scope, scope.get throws before the object is built.
    override fun invoke(scope: Scope, parameters: ParametersHolder) = GetAndroidUniversalRequestSharedData(
        scope.get<GetSharedDataTimestamps>(),
        scope.get<SessionRepository>(),
        scope.get<DeviceInfoRepository>(),
        scope.get<GetLimitedSessionToken>(),
        scope.get<DeveloperConsentRepository>(),
    )
}
