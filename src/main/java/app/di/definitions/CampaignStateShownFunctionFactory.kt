/*
 * Produces the ExposedFunction returned by markCampaignStateShown, bound to a CampaignRepository
 * and an AdObject. Both come from p1.e by class, so which ad object gets bound depends on p1.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.domain.exposure.markCampaignStateShown

internal object CampaignStateShownFunctionFactory : Function2<t5.a_2, q5.a_2, ExposedFunction> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) =
        markCampaignStateShown(
            campaignRepository = p1.e(CampaignRepository::class, null, null),
            adObject = p1.e(AdObject::class, null, null)
        )
}
