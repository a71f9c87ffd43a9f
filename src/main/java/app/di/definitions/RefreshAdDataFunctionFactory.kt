/*
 * Returns the ExposedFunction built by refreshAdData from the Refresh use case and an AdObject,
 * both requested through p1.e by class with null second and third arguments.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.core.domain.exposure.refreshAdData

internal object RefreshAdDataFunctionFactory : Function2<t5.a_2, q5.a_2, ExposedFunction> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = refreshAdData(
        refresh = p1.e(Refresh::class, null, null),
        adObject = p1.e(AdObject::class, null, null)
    )
}
