/*
 * Creates an AndroidSendWebViewClientErrorDiagnostics whose sole dependency is a
 * SendDiagnosticEvent resolved by type. AndroidShowProvider, CommonCacheFileProvider and
 * CommonClearCacheProvider also request that same type.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.AndroidSendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

internal object WebViewClientErrorDiagnosticsProvider : Function2<KoinScope, ParametersHolder, AndroidSendWebViewClientErrorDiagnostics> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): AndroidSendWebViewClientErrorDiagnostics = AndroidSendWebViewClientErrorDiagnostics(scope.get(SendDiagnosticEvent::class, null, null))
}
