/*
 * Returns the ExposedFunction produced by deleteStorage(). It calls deleteStorage() again on each
 * invoke and resolves nothing from the scope.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.exposure.deleteStorage
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

internal object DeleteStorageExposedFunctionProvider : Function2<KoinScope, ParametersHolder, ExposedFunction> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): ExposedFunction = deleteStorage()
}
