/*
 * Koin definition producing the download ExposedFunction; both of its dependencies are resolved
 * from the scope by type, so each type must have an unqualified binding registered.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.exposure.download
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DownloadDefinition : Lambda<ExposedFunction>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, ExposedFunction> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ExposedFunction {
    return download(scope.get(null, null), scope.get(null, null))
  }
}
