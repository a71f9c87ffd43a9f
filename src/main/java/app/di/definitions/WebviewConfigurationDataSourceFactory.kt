/*
 * Builds WebviewConfigurationDataSource over the ProtoDataStore registered under the
 * "webview_config.pb" qualifier.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import datastore.ProtoDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object WebviewConfigurationDataSourceFactory : (Scope, ParametersHolder) -> WebviewConfigurationDataSource
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = WebviewConfigurationDataSource(
        scope.get<ProtoDataStore>(named("webview_config.pb"), null),
    )
}
