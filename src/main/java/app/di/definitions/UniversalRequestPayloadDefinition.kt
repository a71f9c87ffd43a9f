/*
 * Creates GetAndroidUniversalRequestForPayLoad for Koin, resolving its single constructor argument
 * from the scope by type with no qualifier; the ParametersHolder given at lookup is not read.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.GetAndroidUniversalRequestForPayLoad
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UniversalRequestPayloadDefinition : Lambda<GetAndroidUniversalRequestForPayLoad>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, GetAndroidUniversalRequestForPayLoad> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): GetAndroidUniversalRequestForPayLoad {
    return GetAndroidUniversalRequestForPayLoad(scope.get(null, null))
  }
}
