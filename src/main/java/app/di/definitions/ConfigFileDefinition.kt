/*
 * Builds a ConfigFileFromLocalStorage for Koin, filling its single constructor argument from the
 * calling scope by type, with no qualifier and no call-time parameters.
 */
package app.di.definitions

import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigFileDefinition : Lambda<ConfigFileFromLocalStorage>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, ConfigFileFromLocalStorage> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ConfigFileFromLocalStorage {
    return ConfigFileFromLocalStorage(scope.get(null, null))
  }
}
