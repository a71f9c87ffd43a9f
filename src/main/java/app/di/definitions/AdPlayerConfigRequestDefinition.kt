/*
 * Creates a GetAndroidAdPlayerConfigRequest whose only input, a GetUniversalRequestForPayLoad,
 * comes from calling e on the scope and casting the result.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.GetAndroidAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class AdPlayerConfigRequestDefinition : (t5.a_2, q5.a_2) ->
GetAndroidAdPlayerConfigRequest {
    override fun invoke(scope: t5.a_2, it: q5.a_2): GetAndroidAdPlayerConfigRequest {
        return GetAndroidAdPlayerConfigRequest(
            scope.e(GetUniversalRequestForPayLoad::class, null, null) as GetUniversalRequestForPayLoad
        )
    }
}
