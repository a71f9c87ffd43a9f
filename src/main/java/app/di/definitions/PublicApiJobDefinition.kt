/*
 * Returns whatever H4.y0_2 the KoinModule's publicApiJob builds from the DiagnosticEventRepository
 * obtained through e on the scope.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.services.core.di.KoinModule

internal class PublicApiJobDefinition(module: KoinModule) : (t5.a_2, q5.a_2) -> H4.y0_2 {
    val module = module

    override fun invoke(scope: t5.a_2, it: q5.a_2): H4.y0_2 {
        return module.publicApiJob(
            scope.e(DiagnosticEventRepository::class, null, null) as DiagnosticEventRepository
        )
    }
}
