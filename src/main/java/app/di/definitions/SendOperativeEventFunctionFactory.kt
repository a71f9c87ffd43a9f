/*
 * Builds the exposed send-operative-event function from the scope's GetOperativeEventApi and
 * AdObject, through the sendOperativeEvent builder.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.exposure.sendOperativeEvent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [ExposedFunction].
 */
internal object SendOperativeEventFunctionFactory : Function2<Scope, ParametersHolder, ExposedFunction> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): ExposedFunction {
        // AdObject is looked up in this same scope, so the factory only succeeds in a scope where
        // an AdObject is bound.
        return sendOperativeEvent(
            scope.get<GetOperativeEventApi>(),
            scope.get<AdObject>()
        )
    }
}
