/*
 * Delegates TopicsService creation to the KoinModule passed in at construction. Its topicsService
 * method receives the Android Context and the SDK dispatchers, both obtained by calling e on the
 * scope and cast to their types.
 */
package app.di.definitions

import android.content.Context
import com.unity3d.services.ads.topics.TopicsService
import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.domain.ISDKDispatchers

internal class TopicsServiceDefinition(module: KoinModule) : (t5.a_2, q5.a_2) -> TopicsService {

    val module = module

    override fun invoke(scope: t5.a_2, it: q5.a_2): TopicsService {
        return module.topicsService(
            scope.e(Context::class, null, null) as Context,
            scope.e(ISDKDispatchers::class, null, null) as ISDKDispatchers
        )
    }
}
