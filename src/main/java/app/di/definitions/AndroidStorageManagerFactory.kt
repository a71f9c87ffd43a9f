/*
 * Each call returns a new AndroidStorageManager with no arguments, without reading the Koin scope
 * or the parameters it receives.
 */
package app.di.definitions

import com.unity3d.ads.core.data.manager.AndroidStorageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AndroidStorageManagerFactory : (Scope, ParametersHolder) -> AndroidStorageManager
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AndroidStorageManager()
}
