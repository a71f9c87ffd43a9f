/*
 * Returns the ExposedFunction that getSessionToken builds over the SessionRepository obtained by
 * calling e on the scope and casting it.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.exposure.getSessionToken

internal class SessionTokenExposedFunctionDefinition : (t5.a_2, q5.a_2) -> ExposedFunction {
    override fun invoke(scope: t5.a_2, it: q5.a_2): ExposedFunction {
        return getSessionToken(scope.e(SessionRepository::class, null, null) as SessionRepository)
    }
}
