/*
 * Hands back the Android Context held by the supplied KoinModule, without consulting the Koin
 * scope or the passed parameters.
 */
package app.di.definitions

import android.content.Context
import com.unity3d.services.core.di.KoinModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AndroidContextDefinition(private val module: KoinModule) : Function2<Scope, ParametersHolder, Context> {
    override fun invoke(scope: Scope, params: ParametersHolder): Context {
        return module.androidContext()
    }
}
