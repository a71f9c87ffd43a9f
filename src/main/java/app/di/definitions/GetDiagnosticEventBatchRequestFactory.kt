/*
 * Returns a new GetDiagnosticEventBatchRequest on every call, with no lookups in scope.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest

object GetDiagnosticEventBatchRequestFactory {
    fun create(scope: t5.a_2, parameters: q5.a_2): GetDiagnosticEventBatchRequest = GetDiagnosticEventBatchRequest()
}
