/*
 * Creates a CommonGetOmData around the OpenMeasurementRepository that calling e on the scope
 * returns, cast to that type.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonGetOmData

internal class OmDataDefinition : (t5.a_2, q5.a_2) -> CommonGetOmData {
    override fun invoke(scope: t5.a_2, it: q5.a_2): CommonGetOmData {
        return CommonGetOmData(scope.e(OpenMeasurementRepository::class, null, null) as OpenMeasurementRepository)
    }
}
