/*
 * Groups the operative, diagnostic and transaction event observers into one EventObservers value,
 * each fetched through scope.e by its class with no qualifier.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver

object EventObserversFactory {
    /**
     * Lookups run in the written order: operative first, then diagnostic, then transaction. A
     * lookup that throws stops the later ones, and no EventObservers is created.
     */
    fun create(scope: t5.a_2, parameters: q5.a_2): EventObservers = EventObservers(
        operativeEventObservers = scope.e<OperativeEventObserver>(OperativeEventObserver::class, qualifier = null, parameters = null),
        diagnosticEventObservers = scope.e<DiagnosticEventObserver>(DiagnosticEventObserver::class, qualifier = null, parameters = null),
        transactionEventObservers = scope.e<TransactionEventObserver>(TransactionEventObserver::class, qualifier = null, parameters = null),
    )
}
