/*
 * Creates a CommonIsOMActivated around the OpenMeasurementRepository obtained by calling e on the
 * scope and casting it to that type.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonIsOMActivated

internal class OmActivatedCheckDefinition : (t5.a_2, q5.a_2) -> CommonIsOMActivated {
    override fun invoke(scope: t5.a_2, it: q5.a_2): CommonIsOMActivated {
        return CommonIsOMActivated(scope.e(OpenMeasurementRepository::class, null, null) as OpenMeasurementRepository)
    }
}
