/*
 * Returns the ExposedFunction produced by getKeysStorage(). It calls getKeysStorage() again on
 * each invoke and resolves nothing from the scope.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.exposure.getKeysStorage
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

internal object KeysStorageExposedFunctionProvider : Function2<KoinScope, ParametersHolder, ExposedFunction> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): ExposedFunction = getKeysStorage()
}
