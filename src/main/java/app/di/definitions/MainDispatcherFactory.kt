/*
 * Hands back whatever mainDispatcher() on the held KoinModule returns, with no lookups in scope.
 */
package app.di.definitions

import H4.I_2
import com.unity3d.services.core.di.KoinModule

class MainDispatcherFactory(private val module: KoinModule) {
    fun create(scope: t5.a_2, parameters: q5.a_2): I_2 = module.mainDispatcher()
}
