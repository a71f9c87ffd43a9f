/*
 * Constructs InitializeSDK for Koin from nine unqualified scope lookups, each typed by the
 * matching constructor parameter, so every one of those nine types must have an unqualified
 * binding in the scope for resolution to succeed.
 */
package app.di.definitions

import com.unity3d.services.core.domain.task.InitializeSDK
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitializeSdkDefinition : Lambda<InitializeSDK>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, InitializeSDK> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): InitializeSDK {
    return InitializeSDK(scope.get(null, null), scope.get(null, null), scope.get(null, null), scope.get(null, null), scope.get(null, null), scope.get(null, null), scope.get(null, null), scope.get(null, null), scope.get(null, null))
  }
}
