/*
 * Creates a new GetDiagnosticEventRequest on every invoke. Its only dependency is a
 * GetSharedDataTimestamps, which the scope resolves by type without a qualifier.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

internal object DiagnosticEventRequestProvider : Function2<KoinScope, ParametersHolder, GetDiagnosticEventRequest> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): GetDiagnosticEventRequest = GetDiagnosticEventRequest(scope.get(GetSharedDataTimestamps::class, null, null))
}
