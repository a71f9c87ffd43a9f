/*
 * Creates the privacy FSM DataStore through the module's two-argument privacyFsmDataStore
 * overload, using the scope's Context and the "io_dispatcher" dispatcher. It pairs with the
 * one-argument ByteStringDataSource definition.
 */
package app.di.definitions

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.services.core.di.KoinModule
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal class PrivacyFsmDataStoreDefinition(private val module: KoinModule) : Function2<Scope, ParametersHolder, DataStore<*>> {
    override fun invoke(scope: Scope, params: ParametersHolder): DataStore<*> {
        return module.privacyFsmDataStore(scope.get<Context>(null, null), scope.get<CoroutineDispatcher>(StringQualifier("io_dispatcher"), null))
    }
}
