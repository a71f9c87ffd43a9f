/*
 * Koin definition returning the omFinishSession ExposedFunction, with both of its dependencies
 * resolved from the scope by type and no qualifier; call-time parameters are not read.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.exposure.omFinishSession
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OmFinishSessionDefinition : Lambda<ExposedFunction>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, ExposedFunction> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ExposedFunction {
    return omFinishSession(scope.get(null, null), scope.get(null, null))
  }
}
