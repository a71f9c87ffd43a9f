/*
 * Constructs a GetOperativeEventApi from an OperativeEventRepository and a
 * GetOperativeEventRequest, both resolved from the scope by type.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

/**
 * The GetOperativeEventRequest is whatever definition the scope has for that type.
 * OperativeEventRequestProvider is one that can build it.
 */
internal object OperativeEventApiProvider : Function2<KoinScope, ParametersHolder, GetOperativeEventApi> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): GetOperativeEventApi =
        GetOperativeEventApi(
            scope.get(OperativeEventRepository::class, null, null),
            scope.get(GetOperativeEventRequest::class, null, null),
        )
}
