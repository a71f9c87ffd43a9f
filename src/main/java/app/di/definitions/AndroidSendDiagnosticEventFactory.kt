/*
 * Wires AndroidSendDiagnosticEvent to the DiagnosticEventRepository and the
 * GetDiagnosticEventRequest, both fetched unqualified through scope.e.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.AndroidSendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

object AndroidSendDiagnosticEventFactory {
    /**
     * Arguments are evaluated top to bottom. If the repository lookup throws, the request lookup
     * never runs and no instance is made.
     */
    fun create(scope: t5.a_2, parameters: q5.a_2): AndroidSendDiagnosticEvent = AndroidSendDiagnosticEvent(
        diagnosticEventRepository = scope.e<DiagnosticEventRepository>(DiagnosticEventRepository::class, qualifier = null, parameters = null),
        getDiagnosticEvent = scope.e<GetDiagnosticEventRequest>(GetDiagnosticEventRequest::class, qualifier = null, parameters = null),
    )
}
