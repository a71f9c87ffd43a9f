/*
 * Returns the ExposedFunction built by sendDiagnosticEvent, bound to the SendDiagnosticEvent use
 * case and the AdObject from p1.e; the gateway client factory also takes this use case type.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.exposure.sendDiagnosticEvent

internal object SendDiagnosticEventFunctionFactory : Function2<t5.a_2, q5.a_2, ExposedFunction> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = sendDiagnosticEvent(
        sendDiagnosticEvent = p1.e(SendDiagnosticEvent::class, null, null),
        adObject = p1.e(AdObject::class, null, null)
    )
}
