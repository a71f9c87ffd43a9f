/*
 * Koin definition returning the incrementBannerImpressionCount ExposedFunction, wired with a
 * single dependency fetched from the scope by its type; the parameters holder passed at lookup
 * goes unused.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.exposure.incrementBannerImpressionCount
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IncrementBannerImpressionDefinition : Lambda<ExposedFunction>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, ExposedFunction> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ExposedFunction {
    return incrementBannerImpressionCount(scope.get(null, null))
  }
}
