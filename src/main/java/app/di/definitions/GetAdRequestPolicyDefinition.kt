/*
 * Creates a GetAdRequestPolicy from the SessionRepository returned by calling e on the scope, cast
 * to that repository type.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAdRequestPolicy

internal class GetAdRequestPolicyDefinition : (t5.a_2, q5.a_2) -> GetAdRequestPolicy {
    override fun invoke(scope: t5.a_2, it: q5.a_2): GetAdRequestPolicy {
        return GetAdRequestPolicy(scope.e(SessionRepository::class, null, null) as SessionRepository)
    }
}
