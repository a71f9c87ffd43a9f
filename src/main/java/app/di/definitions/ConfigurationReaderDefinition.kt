/*
 * Each call to invoke constructs a new ConfigurationReader with no dependencies, ignoring both the
 * scope and the parameters.
 */
package app.di.definitions

import com.unity3d.services.core.configuration.ConfigurationReader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigurationReaderDefinition : Function2<Scope, ParametersHolder, ConfigurationReader> {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigurationReader {
        return ConfigurationReader()
    }
}
