/*
 * Produces an ExposedFunction by passing the scope's DeviceInfoRepository to getDeviceVolume; each
 * call builds a new function object, and the parameters are unused.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.exposure.getDeviceVolume
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceVolumeExposedFunctionFactory : (Scope, ParametersHolder) -> ExposedFunction
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = getDeviceVolume(
        scope.get<DeviceInfoRepository>(),
    )
}
