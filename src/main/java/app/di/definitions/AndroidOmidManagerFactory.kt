/*
 * Each call builds a new AndroidOmidManager with no arguments, ignoring both the Koin scope and
 * the parameters.
 */
package app.di.definitions

import com.unity3d.ads.core.data.manager.AndroidOmidManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AndroidOmidManagerFactory : (Scope, ParametersHolder) -> AndroidOmidManager
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AndroidOmidManager()
}
