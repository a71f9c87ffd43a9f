/*
 * Builds a GetInitRequestPolicy backed by the SessionRepository resolved from the given Koin
 * scope.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitRequestPolicy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [GetInitRequestPolicy].
 */
internal object InitRequestPolicyFactory : Function2<Scope, ParametersHolder, GetInitRequestPolicy> {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetInitRequestPolicy {
        // The same unqualified SessionRepository lookup also feeds the operative-event and other
        // request policy factories.
        return GetInitRequestPolicy(
            scope.get<SessionRepository>()
        )
    }
}
