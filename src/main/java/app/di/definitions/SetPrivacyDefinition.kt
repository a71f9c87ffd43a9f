/*
 * Returns the ExposedFunction that setPrivacy builds over the SessionRepository obtained by
 * calling e on the scope and casting it.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.exposure.setPrivacy

internal class SetPrivacyDefinition : (t5.a_2, q5.a_2) -> ExposedFunction {
    override fun invoke(scope: t5.a_2, it: q5.a_2): ExposedFunction {
        return setPrivacy(scope.e(SessionRepository::class, null, null) as SessionRepository)
    }
}
