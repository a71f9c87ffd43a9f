/*
 * Supplies GetOtherRequestPolicy with the SessionRepository available in the given Koin scope.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetOtherRequestPolicy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [GetOtherRequestPolicy].
 */
internal object OtherRequestPolicyFactory : Function2<Scope, ParametersHolder, GetOtherRequestPolicy> {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetOtherRequestPolicy {
        // No qualifier is given, so the unqualified SessionRepository binding visible from this
        // scope is the one passed in.
        return GetOtherRequestPolicy(
            scope.get<SessionRepository>()
        )
    }
}
