/*
 * Produces an ExposedFunction by handing the DeviceInfoRepository resolved from the scope to
 * getScreenWidth. The parameters are unused.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.exposure.getScreenWidth
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScreenWidthExposedFunctionFactory : (Scope, ParametersHolder) -> ExposedFunction
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = getScreenWidth(
        scope.get<DeviceInfoRepository>(),
    )
}
