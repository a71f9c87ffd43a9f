/*
 * Obtains a CoroutineScope by calling showCoroutineScope on the held KoinModule with three scope
 * lookups: the first by type alone, the second and third under the sdk and public_job qualifiers,
 * in that argument order.
 */
package app.di.definitions

import com.unity3d.services.core.di.KoinModule
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal class ShowCoroutineScopeDefinition(private val koinModule: KoinModule) : Lambda<CoroutineScope>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, CoroutineScope> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): CoroutineScope {
    return koinModule.showCoroutineScope(scope.get(null, null), scope.get(StringQualifier("sdk"), null), scope.get(StringQualifier("public_job"), null))
  }
}
