/*
 * Produces a new HandleGatewayAndroidEventResponse through its no-argument constructor on each
 * invoke, so the scope is not consulted at all.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.events.HandleGatewayAndroidEventResponse
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

internal object HandleGatewayAndroidEventResponseProvider : Function2<KoinScope, ParametersHolder, HandleGatewayAndroidEventResponse> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): HandleGatewayAndroidEventResponse = HandleGatewayAndroidEventResponse()
}
