/*
 * Builds a LegacyShowUseCase from seven values fetched through scope.e in constructor order. The
 * first is the I_2 keyed "main_dispatcher", followed by Show, AdRepository, SendDiagnosticEvent,
 * GetOperativeEventApi, GetInitializationState and SessionRepository.
 */
package app.di.definitions

import H4.I_2
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import r5.c_2
import w4.p_2

internal object LegacyShowUseCaseFactory : p_2<t5.a_2, q5.a_2, LegacyShowUseCase> {
    /**
     * AndroidLoad takes the I_2 keyed "default_dispatcher", but this use case is given the one
     * keyed "main_dispatcher". It is the only qualified lookup here.
     */
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = LegacyShowUseCase(
        scope.e(I_2::class, c_2("main_dispatcher"), null),
        scope.e(Show::class, null, null),
        scope.e(AdRepository::class, null, null),
        scope.e(SendDiagnosticEvent::class, null, null),
        scope.e(GetOperativeEventApi::class, null, null),
        scope.e(GetInitializationState::class, null, null),
        scope.e(SessionRepository::class, null, null),
    )
}
