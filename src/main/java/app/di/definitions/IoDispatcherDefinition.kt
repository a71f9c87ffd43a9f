/*
 * Supplies the CoroutineDispatcher binding by calling ioDispatcher on the held KoinModule; it
 * reads nothing from the scope or parameters, so the result depends only on that module.
 */
package app.di.definitions

import com.unity3d.services.core.di.KoinModule
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class IoDispatcherDefinition(private val koinModule: KoinModule) : Lambda<CoroutineDispatcher>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, CoroutineDispatcher> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): CoroutineDispatcher {
    return koinModule.ioDispatcher()
  }
}
