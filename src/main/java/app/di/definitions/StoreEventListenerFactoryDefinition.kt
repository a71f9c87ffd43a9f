/*
 * Constructs a StoreEventListenerFactory around the StoreWebViewEventSender resolved from the
 * scope. That sender is the factory's only dependency.
 */
package app.di.definitions

import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.StoreEventListenerFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreEventListenerFactoryDefinition : Function2<Scope, ParametersHolder, StoreEventListenerFactory> {
    override fun invoke(scope: Scope, params: ParametersHolder): StoreEventListenerFactory {
        return StoreEventListenerFactory(scope.get<StoreWebViewEventSender>(null, null))
    }
}
