/*
 * Returns the ExposedFunction built by updateTrackingToken from a single AdObject, the only
 * dependency this factory requests through p1.e.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.exposure.updateTrackingToken

internal object UpdateTrackingTokenFunctionFactory : Function2<t5.a_2, q5.a_2, ExposedFunction> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = updateTrackingToken(
        adObject = p1.e(AdObject::class, null, null)
    )
}
