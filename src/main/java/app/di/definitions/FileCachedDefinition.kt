/*
 * Koin definition returning the isFileCached ExposedFunction, built from one scope dependency
 * looked up by type; the call-time parameters are ignored.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.exposure.isFileCached
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FileCachedDefinition : Lambda<ExposedFunction>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, ExposedFunction> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ExposedFunction {
    return isFileCached(scope.get(null, null))
  }
}
