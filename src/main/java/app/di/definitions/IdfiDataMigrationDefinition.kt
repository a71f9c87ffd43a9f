/*
 * Delegates to the held KoinModule's idfiDataMigration to build a DataMigration, passing one
 * dependency resolved from the scope; unlike the object definitions, this one needs a KoinModule
 * instance at construction.
 */
package app.di.definitions

import androidx.datastore.core.DataMigration
import com.unity3d.services.core.di.KoinModule
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class IdfiDataMigrationDefinition(private val koinModule: KoinModule) : Lambda<DataMigration<*>>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, DataMigration<*>> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): DataMigration<*> {
    return koinModule.idfiDataMigration(scope.get(null, null))
  }
}
