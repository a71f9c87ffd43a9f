/*
 * Builds GetOperativeEventRequestPolicy from the SessionRepository resolved in the given scope,
 * mirroring the init and other request policy factories.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetOperativeEventRequestPolicy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [GetOperativeEventRequestPolicy].
 */
internal object OperativeEventRequestPolicyFactory : Function2<Scope, ParametersHolder, GetOperativeEventRequestPolicy> {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetOperativeEventRequestPolicy {
        // Scope.get throws when SessionRepository cannot be resolved, so this factory fails at
        // resolution rather than returning a policy.
        return GetOperativeEventRequestPolicy(
            scope.get<SessionRepository>()
        )
    }
}
