/*
 * Creates GetAndroidOpenGLRendererInfo for Koin, filling its single constructor argument from the
 * current scope by type; the ParametersHolder passed at lookup time is ignored.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.GetAndroidOpenGLRendererInfo
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OpenGlRendererInfoDefinition : Lambda<GetAndroidOpenGLRendererInfo>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, GetAndroidOpenGLRendererInfo> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): GetAndroidOpenGLRendererInfo {
    return GetAndroidOpenGLRendererInfo(scope.get(null, null))
  }
}
