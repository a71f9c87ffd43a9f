/*
 * Wires HandleAndroidGatewayUniversalResponse to the session and device-info repositories,
 * resolving both by type alone.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleAndroidGatewayUniversalResponse
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GatewayUniversalResponseDefinition : Function2<Scope, ParametersHolder, HandleAndroidGatewayUniversalResponse> {
    override fun invoke(scope: Scope, params: ParametersHolder): HandleAndroidGatewayUniversalResponse {
        // Argument order must match the constructor, with SessionRepository first and
        // DeviceInfoRepository second.
        return HandleAndroidGatewayUniversalResponse(scope.get<SessionRepository>(null, null), scope.get<DeviceInfoRepository>(null, null))
    }
}
