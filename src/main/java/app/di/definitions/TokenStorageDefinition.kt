/*
 * Supplies a new InMemoryTokenStorage from its no-argument constructor whenever Koin calls this
 * definition; neither the scope nor the parameters are consulted.
 */
package app.di.definitions

import com.unity3d.services.ads.token.InMemoryTokenStorage
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TokenStorageDefinition : Lambda<InMemoryTokenStorage>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, InMemoryTokenStorage> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): InMemoryTokenStorage {
    return InMemoryTokenStorage()
  }
}
