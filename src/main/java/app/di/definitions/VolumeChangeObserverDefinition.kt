/*
 * Returns a new VolumeChangeContentObserver built with its no-argument constructor whenever Koin
 * runs this definition, ignoring both the scope and the parameters it receives.
 */
package app.di.definitions

import com.unity3d.services.core.device.VolumeChangeContentObserver
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VolumeChangeObserverDefinition : Lambda<VolumeChangeContentObserver>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, VolumeChangeContentObserver> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): VolumeChangeContentObserver {
    return VolumeChangeContentObserver()
  }
}
