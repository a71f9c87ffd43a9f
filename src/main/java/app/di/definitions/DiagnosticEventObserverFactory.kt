/*
 * Builds a DiagnosticEventObserver from six values fetched through scope.e and passed in
 * constructor order. The values are GetUniversalRequestForPayLoad, GetDiagnosticEventBatchRequest,
 * the I_2 keyed "default_dispatcher", DiagnosticEventRepository, UniversalRequestDataSource and
 * BackgroundWorker.
 */
package app.di.definitions

import H4.I_2
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.work.BackgroundWorker
import r5.c_2
import w4.p_2

internal object DiagnosticEventObserverFactory : p_2<t5.a_2, q5.a_2, DiagnosticEventObserver> {
    /**
     * Only the I_2 lookup carries a c_2 qualifier. The other five pass null for both trailing
     * arguments of e.
     */
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = DiagnosticEventObserver(
        scope.e(GetUniversalRequestForPayLoad::class, null, null),
        scope.e(GetDiagnosticEventBatchRequest::class, null, null),
        scope.e(I_2::class, c_2("default_dispatcher"), null),
        scope.e(DiagnosticEventRepository::class, null, null),
        scope.e(UniversalRequestDataSource::class, null, null),
        scope.e(BackgroundWorker::class, null, null)
    )
}
