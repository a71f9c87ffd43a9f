/*
 * Creates GetAndroidSharedDataTimestamps with its no-argument constructor; the scope and
 * parameters handed in by Koin are both unused, so there are no dependencies to resolve.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.GetAndroidSharedDataTimestamps
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedDataTimestampsDefinition : Lambda<GetAndroidSharedDataTimestamps>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, GetAndroidSharedDataTimestamps> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): GetAndroidSharedDataTimestamps {
    return GetAndroidSharedDataTimestamps()
  }
}
