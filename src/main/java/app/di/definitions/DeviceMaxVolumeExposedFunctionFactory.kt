package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.exposure.getDeviceMaxVolume
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every factory of this kind is typed to the ExposedFunction interface, so callers see only the
 * function, not which getter produced it.
 */
internal object DeviceMaxVolumeExposedFunctionFactory : (Scope, ParametersHolder) -> ExposedFunction
{
    // Returns the ExposedFunction built by getDeviceMaxVolume, bound to the DeviceInfoRepository
    // resolved from the scope.
    override fun invoke(scope: Scope, parameters: ParametersHolder) = getDeviceMaxVolume(
        scope.get<DeviceInfoRepository>(),
    )
}
