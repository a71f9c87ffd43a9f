/*
 * Builds AndroidGetWebViewContainerUseCase from the Context, the AndroidWebViewClient that
 * WebViewClientDefinition supplies, the error-diagnostics sender, and two coroutine dispatchers.
 */
package app.di.definitions

import android.content.Context
import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object GetWebViewContainerUseCaseDefinition : Function2<Scope, ParametersHolder, AndroidGetWebViewContainerUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): AndroidGetWebViewContainerUseCase {
        // Both dispatcher arguments have the same type, so only their qualifiers and positions
        // keep them apart. Swapping "main_dispatcher" and "default_dispatcher" would still compile
        // but would hand the use case the wrong dispatcher for each role.
        return AndroidGetWebViewContainerUseCase(scope.get<Context>(null, null), scope.get<AndroidWebViewClient>(null, null), scope.get<SendWebViewClientErrorDiagnostics>(null, null), scope.get<CoroutineDispatcher>(StringQualifier("main_dispatcher"), null), scope.get<CoroutineDispatcher>(StringQualifier("default_dispatcher"), null))
    }
}
