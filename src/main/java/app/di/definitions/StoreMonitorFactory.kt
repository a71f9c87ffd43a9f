/*
 * Creates a StoreMonitor around the handler resolved under the StoreExceptionHandler type, so the
 * registered binding for that type decides which handler the monitor uses.
 */
package app.di.definitions

import com.unity3d.services.store.StoreMonitor
import com.unity3d.services.store.core.StoreExceptionHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [StoreMonitor].
 */
internal object StoreMonitorFactory : Function2<Scope, ParametersHolder, StoreMonitor> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): StoreMonitor {
        return StoreMonitor(
            scope.get<StoreExceptionHandler>()
        )
    }
}
