/*
 * Returns the ExposedFunction built by getAllowedPii over the DeviceInfoRepository that the
 * scope's e call yields, cast to that repository type.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.exposure.getAllowedPii

internal class AllowedPiiExposedFunctionDefinition : (t5.a_2, q5.a_2) -> ExposedFunction {
    override fun invoke(scope: t5.a_2, it: q5.a_2): ExposedFunction {
        return getAllowedPii(scope.e(DeviceInfoRepository::class, null, null) as DeviceInfoRepository)
    }
}
