/*
 * Obtains a VolumeChangeMonitor from the held KoinModule's volumeChangeMonitor method, feeding it
 * a VolumeChange that the scope resolves by type.
 */
package app.di.definitions

import com.unity3d.services.core.device.VolumeChange
import com.unity3d.services.core.device.VolumeChangeMonitor
import com.unity3d.services.core.di.KoinModule
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

/**
 * The module reference is set once at construction and reused by every invoke.
 */
internal class VolumeChangeMonitorProvider(
    private val module: KoinModule,
) : Function2<KoinScope, ParametersHolder, VolumeChangeMonitor> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): VolumeChangeMonitor = module.volumeChangeMonitor(scope.get(VolumeChange::class, null, null))
}
