/*
 * Builds an AndroidBoldExperimentHandler from two values fetched through scope.e: the
 * ByteStringDataSource keyed by c_2("gateway_cache.pb") and the I_2 keyed by c_2("io_dispatcher").
 */
package app.di.definitions

import H4.I_2
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.domain.AndroidBoldExperimentHandler
import r5.c_2
import w4.p_2

internal object AndroidBoldExperimentHandlerFactory : p_2<t5.a_2, q5.a_2, AndroidBoldExperimentHandler> {
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = AndroidBoldExperimentHandler(
        scope.e(ByteStringDataSource::class, c_2("gateway_cache.pb"), null),
        scope.e(I_2::class, c_2("io_dispatcher"), null),
    )
}
