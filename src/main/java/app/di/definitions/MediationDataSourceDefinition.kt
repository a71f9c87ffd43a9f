/*
 * Builds AndroidMediationDataSource for Koin; its one dependency is looked up under the PUBLIC
 * string qualifier, so an unqualified binding of the same type would not be used here.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidMediationDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object MediationDataSourceDefinition : Lambda<AndroidMediationDataSource>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, AndroidMediationDataSource> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): AndroidMediationDataSource {
    return AndroidMediationDataSource(scope.get(StringQualifier("PUBLIC"), null))
  }
}
