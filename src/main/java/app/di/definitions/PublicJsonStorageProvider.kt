/*
 * Returns the JsonStorage from the held KoinModule's publicJsonStorage method. That method takes
 * no arguments, so nothing is resolved from the scope.
 */
package app.di.definitions

import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.misc.JsonStorage
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

internal class PublicJsonStorageProvider(
    private val module: KoinModule,
) : Function2<KoinScope, ParametersHolder, JsonStorage> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): JsonStorage = module.publicJsonStorage()
}
