/*
 * Delegates creation of the AUID DataStore migration to the injected KoinModule, supplying it the
 * Context resolved from the current scope.
 */
package app.di.definitions

import com.unity3d.services.core.di.KoinModule
import android.content.Context
import androidx.datastore.core.DataMigration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the AUID [DataMigration].
 */
internal class AuidDataMigrationFactory(
    private val koinModule: KoinModule
) : Function2<Scope, ParametersHolder, DataMigration<*>> {
    /**
     * The declared return type is star-projected, so callers learn nothing about the migrated data
     * type from this factory.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder): DataMigration<*> {
        return koinModule.auidDataMigration(scope.get<Context>())
    }
}
