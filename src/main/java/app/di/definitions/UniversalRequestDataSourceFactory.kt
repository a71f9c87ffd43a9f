/*
 * Builds UniversalRequestDataSource over the ProtoDataStore registered under the
 * "universal_request.pb" qualifier.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import datastore.ProtoDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UniversalRequestDataSourceFactory : (Scope, ParametersHolder) -> UniversalRequestDataSource
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = UniversalRequestDataSource(
        scope.get<ProtoDataStore>(named("universal_request.pb"), null),
    )
}
