/*
 * Assembles a TransactionEventManager from six dependencies taken out of the given Koin scope: a
 * qualified coroutine scope, the store monitor, two transaction use cases, the event repository
 * and a qualified byte-string source.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.events.GetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import com.unity3d.services.store.StoreMonitor
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for [TransactionEventManager].
 */
internal object TransactionEventManagerFactory : Function2<Scope, ParametersHolder, TransactionEventManager> {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): TransactionEventManager {
        // The transaction_scope and iap_transaction.pb qualifiers pick those specific bindings
        // rather than any unqualified CoroutineScope or ByteStringDataSource; the constructor
        // takes all six by position, so this order must be kept.
        return TransactionEventManager(
            scope.get<CoroutineScope>(named("transaction_scope")),
            scope.get<StoreMonitor>(),
            scope.get<GetTransactionData>(),
            scope.get<GetTransactionRequest>(),
            scope.get<TransactionEventRepository>(),
            scope.get<ByteStringDataSource>(named("iap_transaction.pb")),
        )
    }
}
