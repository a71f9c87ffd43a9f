/*
 * Returns a new GetCommonWebViewBridgeUseCase per call; it draws nothing from the scope, so no
 * lookup happens and no resolution can fail here.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.GetCommonWebViewBridgeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [GetCommonWebViewBridgeUseCase].
 */
internal object CommonWebViewBridgeUseCaseFactory : Function2<Scope, ParametersHolder, GetCommonWebViewBridgeUseCase> {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetCommonWebViewBridgeUseCase {
        return GetCommonWebViewBridgeUseCase()
    }
}
