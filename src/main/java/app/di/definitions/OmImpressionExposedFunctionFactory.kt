/*
 * Wraps the OmImpressionOccurred use case and an AdObject into an ExposedFunction through
 * omImpression.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.exposure.omImpression
import com.unity3d.ads.core.domain.om.OmImpressionOccurred
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OmImpressionExposedFunctionFactory : (Scope, ParametersHolder) -> ExposedFunction
{
    // AdObject is resolved from the scope, so this definition only resolves in a scope where an
    // AdObject definition is reachable.
    override fun invoke(scope: Scope, parameters: ParametersHolder) = omImpression(
        scope.get<OmImpressionOccurred>(),
        scope.get<AdObject>(),
    )
}
