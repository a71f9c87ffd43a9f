/*
 * Koin definition that produces the omStartSession ExposedFunction, passing it two dependencies
 * pulled from the calling scope by type alone and ignoring any parameters supplied.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.exposure.omStartSession
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OmStartSessionDefinition : Lambda<ExposedFunction>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, ExposedFunction> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ExposedFunction {
    return omStartSession(scope.get(null, null), scope.get(null, null))
  }
}
