/*
 * Turns the scope's HandleOpenUrl into an ExposedFunction by calling the openUrl builder, so the
 * result is whatever that builder returns rather than a constructed class.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.HandleOpenUrl
import com.unity3d.ads.core.domain.exposure.openUrl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [ExposedFunction].
 */
internal object OpenUrlFunctionFactory : Function2<Scope, ParametersHolder, ExposedFunction> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): ExposedFunction {
        return openUrl(
            scope.get<HandleOpenUrl>()
        )
    }
}
