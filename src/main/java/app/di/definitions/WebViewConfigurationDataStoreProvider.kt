/*
 * Creates a ProtoDataStore through the held KoinModule's webViewConfigurationDataStore method. It
 * supplies the Android Context and an IoDispatcher resolved under the "io_dispatcher" name.
 */
package app.di.definitions

import coroutines.IoDispatcher
import android.content.Context
import com.unity3d.services.core.di.KoinModule
import parameters.ParametersHolder
import qualifiers.NamedQualifier
import scopes.KoinScope
import touchStartY.ProtoDataStore
import functions.Function2

internal class WebViewConfigurationDataStoreProvider(
    private val module: KoinModule,
) : Function2<KoinScope, ParametersHolder, ProtoDataStore> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): ProtoDataStore =
        module.webViewConfigurationDataStore(
            scope.get(Context::class, null, null),
            scope.get(IoDispatcher::class, NamedQualifier("io_dispatcher"), null),
        )
}
