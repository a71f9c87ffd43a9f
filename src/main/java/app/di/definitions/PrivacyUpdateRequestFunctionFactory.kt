/*
 * Returns the ExposedFunction produced by sendPrivacyUpdateRequest, which is given only the
 * SendPrivacyUpdateRequest use case obtained from p1.e by class.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.core.domain.exposure.sendPrivacyUpdateRequest

internal object PrivacyUpdateRequestFunctionFactory : Function2<t5.a_2, q5.a_2, ExposedFunction> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = sendPrivacyUpdateRequest(
        sendPrivacyUpdateRequest = p1.e(SendPrivacyUpdateRequest::class, null, null)
    )
}
