/*
 * Wraps the GetOmData use case from the calling scope into an ExposedFunction via omGetData.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.exposure.omGetData
import com.unity3d.ads.core.domain.om.GetOmData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OmGetDataExposedFunctionFactory : (Scope, ParametersHolder) -> ExposedFunction
{
    // Each call to invoke builds a new ExposedFunction object.
    override fun invoke(scope: Scope, parameters: ParametersHolder) = omGetData(
        scope.get<GetOmData>(),
    )
}
