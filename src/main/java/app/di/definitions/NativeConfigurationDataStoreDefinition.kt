/*
 * Creates the native-configuration DataStore through the module's two-argument
 * nativeConfigurationDataStore overload. It supplies the Context and the "io_dispatcher"
 * dispatcher, which keeps it distinct from the one-argument ByteStringDataSource variant.
 */
package app.di.definitions

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.services.core.di.KoinModule
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal class NativeConfigurationDataStoreDefinition(private val module: KoinModule) : Function2<Scope, ParametersHolder, DataStore<*>> {
    override fun invoke(scope: Scope, params: ParametersHolder): DataStore<*> {
        return module.nativeConfigurationDataStore(scope.get<Context>(null, null), scope.get<CoroutineDispatcher>(StringQualifier("io_dispatcher"), null))
    }
}
