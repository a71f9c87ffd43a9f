/*
 * Builds an AndroidShow on each invoke from three dependencies the KoinScope resolves by type
 * alone: an AdRepository, a GameServerIdReader and a SendDiagnosticEvent, looked up in that order
 * before the constructor runs.
 */
package app.di.definitions

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.AndroidShow
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

internal object AndroidShowProvider : Function2<KoinScope, ParametersHolder, AndroidShow> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): AndroidShow =
        AndroidShow(
            scope.get(AdRepository::class, null, null),
            scope.get(GameServerIdReader::class, null, null),
            scope.get(SendDiagnosticEvent::class, null, null),
        )
}
