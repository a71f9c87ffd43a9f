/*
 * Creates the SDKErrorHandler for Koin from four scope lookups, matched to its constructor by
 * type.
 */
package app.di.definitions

import kotlin.jvm.internal.Lambda
import com.unity3d.services.SDKErrorHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object ErrorHandlerDefinition : Lambda<SDKErrorHandler>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, SDKErrorHandler> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): SDKErrorHandler {
    // Only the first argument uses a qualifier, so it receives the binding registered under
    // io_dispatcher rather than the unqualified one of its type.
    return SDKErrorHandler(scope.get(StringQualifier("io_dispatcher"), null), scope.get(null, null), scope.get(null, null), scope.get(null, null))
  }
}
