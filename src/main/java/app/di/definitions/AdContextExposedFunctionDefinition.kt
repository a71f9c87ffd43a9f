/*
 * Produces an ExposedFunction from getAdContext. It feeds getAdContext six values, each obtained
 * by calling e on the scope with the value's class and casting the result to that type.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.model.AdData
import com.unity3d.ads.core.data.model.AdDataRefreshToken
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.ImpressionConfig
import com.unity3d.ads.core.domain.GetAndroidAdPlayerContext
import com.unity3d.ads.core.domain.exposure.getAdContext
import com.unity3d.ads.core.domain.om.IsOMActivated

internal class AdContextExposedFunctionDefinition : (t5.a_2, q5.a_2) -> ExposedFunction {
    override fun invoke(scope: t5.a_2, it: q5.a_2): ExposedFunction {
        // Values are passed by position in getAdContext's parameter order. A value that is not of
        // the cast type throws ClassCastException before getAdContext runs.
        return getAdContext(
            scope.e(GetAndroidAdPlayerContext::class, null, null) as GetAndroidAdPlayerContext,
            scope.e(AdData::class, null, null) as AdData,
            scope.e(ImpressionConfig::class, null, null) as ImpressionConfig,
            scope.e(AdDataRefreshToken::class, null, null) as AdDataRefreshToken,
            scope.e(IsOMActivated::class, null, null) as IsOMActivated,
            scope.e(AdObject::class, null, null) as AdObject
        )
    }
}
