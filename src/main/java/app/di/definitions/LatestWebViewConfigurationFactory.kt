/*
 * Constructs GetLatestWebViewConfiguration over the WebviewConfigurationDataSource found in the
 * given scope.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [GetLatestWebViewConfiguration].
 */
internal object LatestWebViewConfigurationFactory : Function2<Scope, ParametersHolder, GetLatestWebViewConfiguration> {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetLatestWebViewConfiguration {
        // A fresh use-case object is made per call, while the data source it wraps has whatever
        // lifetime its own Koin definition gives it.
        return GetLatestWebViewConfiguration(
            scope.get<WebviewConfigurationDataSource>()
        )
    }
}
