/*
 * Obtains the privacy DataStore from the injected KoinModule using the Context and the
 * io_dispatcher-qualified CoroutineDispatcher from the scope.
 */
package app.di.definitions

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.services.core.di.KoinModule
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for the privacy [DataStore].
 */
internal class PrivacyDataStoreFactory(private val koinModule: KoinModule) : Function2<Scope, ParametersHolder, DataStore<*>> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): DataStore<*> {
        // This two-argument privacyDataStore overload yields the DataStore itself; the
        // ByteStringDataSource factory calls a one-argument overload of the same name.
        return koinModule.privacyDataStore(
            scope.get<Context>(),
            scope.get<CoroutineDispatcher>(named("io_dispatcher"))
        )
    }
}
