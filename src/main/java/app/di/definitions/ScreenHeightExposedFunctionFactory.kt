/*
 * Produces an ExposedFunction by handing the scope's DeviceInfoRepository to getScreenHeight. The
 * parameters holder is ignored.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.exposure.getScreenHeight
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScreenHeightExposedFunctionFactory : (Scope, ParametersHolder) -> ExposedFunction
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = getScreenHeight(
        scope.get<DeviceInfoRepository>(),
    )
}
