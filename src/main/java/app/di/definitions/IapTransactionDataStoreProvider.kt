/*
 * Supplies a ByteStringDataSource by handing a ProtoDataStore from the scope to the
 * iapTransactionDataStore method of the held KoinModule.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.services.core.di.KoinModule
import parameters.ParametersHolder
import qualifiers.NamedQualifier
import scopes.KoinScope
import touchStartY.ProtoDataStore
import functions.Function2

internal class IapTransactionDataStoreProvider(
    private val module: KoinModule,
) : Function2<KoinScope, ParametersHolder, ByteStringDataSource> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): ByteStringDataSource =
        module.iapTransactionDataStore(
            scope.get(ProtoDataStore::class, NamedQualifier("iap_transaction.pb"), null),
        )
}
