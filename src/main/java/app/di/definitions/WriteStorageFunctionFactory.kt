/*
 * Produces the exposed write-storage function by calling writeStorage, which takes no arguments,
 * so no dependencies are drawn from the scope.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.exposure.writeStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [ExposedFunction].
 */
internal object WriteStorageFunctionFactory : Function2<Scope, ParametersHolder, ExposedFunction> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): ExposedFunction {
        return writeStorage()
    }
}
