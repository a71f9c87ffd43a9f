/*
 * Creates a DiagnosticEventRequestWorkModifier that receives the session repository and the
 * lifecycle data source from p1.e. Both are requested by class alone, with null second and third
 * arguments.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.work.DiagnosticEventRequestWorkModifier

internal object DiagnosticEventWorkModifierFactory : Function2<t5.a_2, q5.a_2, DiagnosticEventRequestWorkModifier> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) =
        DiagnosticEventRequestWorkModifier(
            sessionRepository = p1.e(SessionRepository::class, null, null),
            lifecycleDataSource = p1.e(LifecycleDataSource::class, null, null)
        )
}
