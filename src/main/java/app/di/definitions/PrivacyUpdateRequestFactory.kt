/*
 * Creates GetPrivacyUpdateRequest around the GetUniversalRequestForPayLoad use case resolved from
 * the given scope.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [GetPrivacyUpdateRequest].
 */
internal object PrivacyUpdateRequestFactory : Function2<Scope, ParametersHolder, GetPrivacyUpdateRequest> {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetPrivacyUpdateRequest {
        // One use case is injected into another here, so GetUniversalRequestForPayLoad must be
        // resolvable from this scope first.
        return GetPrivacyUpdateRequest(
            scope.get<GetUniversalRequestForPayLoad>()
        )
    }
}
