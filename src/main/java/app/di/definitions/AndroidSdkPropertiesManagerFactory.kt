/*
 * Each call constructs a new AndroidSDKPropertiesManager with no arguments; the supplied scope and
 * parameters are not read at all.
 */
package app.di.definitions

import com.unity3d.ads.core.data.manager.AndroidSDKPropertiesManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AndroidSdkPropertiesManagerFactory : (Scope, ParametersHolder) -> AndroidSDKPropertiesManager
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AndroidSDKPropertiesManager()
}
