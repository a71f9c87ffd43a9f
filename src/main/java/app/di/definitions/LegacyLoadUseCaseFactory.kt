/*
 * Constructs LegacyLoadUseCase from seven values fetched through scope.e. The I_2 entry under
 * main_dispatcher is passed as defaultDispatcher. Load, SendDiagnosticEvent,
 * GetInitializationState, AwaitInitialization, SessionRepository and AdRepository are all fetched
 * with no qualifier.
 */
package app.di.definitions

import H4.I_2
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import r5.c_2

/**
 * The object holds no state, so calls to create are independent of one another.
 */
object LegacyLoadUseCaseFactory {
    /**
     * Lookups run in the written order, the dispatcher first and AdRepository last. A lookup that
     * throws stops the rest, and no LegacyLoadUseCase is built.
     */
    fun create(scope: t5.a_2, parameters: q5.a_2): LegacyLoadUseCase = LegacyLoadUseCase(
        defaultDispatcher = scope.e<I_2>(I_2::class, qualifier = c_2("main_dispatcher"), parameters = null),
        load = scope.e<Load>(Load::class, qualifier = null, parameters = null),
        sendDiagnosticEvent = scope.e<SendDiagnosticEvent>(SendDiagnosticEvent::class, qualifier = null, parameters = null),
        getInitializationState = scope.e<GetInitializationState>(GetInitializationState::class, qualifier = null, parameters = null),
        awaitInitialization = scope.e<AwaitInitialization>(AwaitInitialization::class, qualifier = null, parameters = null),
        sessionRepository = scope.e<SessionRepository>(SessionRepository::class, qualifier = null, parameters = null),
        adRepository = scope.e<AdRepository>(AdRepository::class, qualifier = null, parameters = null),
    )
}
