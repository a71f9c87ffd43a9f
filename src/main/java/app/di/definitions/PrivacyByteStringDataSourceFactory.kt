package app.di.definitions

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.services.core.di.KoinModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for [ByteStringDataSource].
 */
internal class PrivacyByteStringDataSourceFactory(private val koinModule: KoinModule) : Function2<Scope, ParametersHolder, ByteStringDataSource> {
    /**
     * The call overload selected depends on the inferred type of the value resolved by
     * "privacy.pb", so changing that binding's type can change which overload runs.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder): ByteStringDataSource {
        // The data store type is inferred from the parameter of privacyDataStore
        return koinModule.privacyDataStore(
            scope.get(named("privacy.pb"))
        )
    }
}
