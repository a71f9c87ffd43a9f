/*
 * Returns a new StoreWebViewEventSender on each invocation; nothing is read from the scope or the
 * parameters, so no resolution step can fail here.
 */
package app.di.definitions

import com.unity3d.services.store.StoreWebViewEventSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [StoreWebViewEventSender].
 */
internal object StoreWebViewEventSenderFactory : Function2<Scope, ParametersHolder, StoreWebViewEventSender> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): StoreWebViewEventSender {
        return StoreWebViewEventSender()
    }
}
