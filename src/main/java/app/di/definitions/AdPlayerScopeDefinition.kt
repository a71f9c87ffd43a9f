/*
 * Builds an AdPlayerScope around the coroutine dispatcher registered under the
 * "default_dispatcher" qualifier. Both the scope and the parameters are otherwise ignored.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.AdPlayerScope
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AdPlayerScopeDefinition : Function2<Scope, ParametersHolder, AdPlayerScope> {
    override fun invoke(scope: Scope, params: ParametersHolder): AdPlayerScope {
        return AdPlayerScope(scope.get<CoroutineDispatcher>(StringQualifier("default_dispatcher"), null))
    }
}
