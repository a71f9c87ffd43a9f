/*
 * Builds an AndroidSessionRepository from six values fetched through scope.e. Four are
 * ByteStringDataSource lookups told apart only by their c_2 strings; the others are a z0_2 and the
 * I_2 keyed "io_dispatcher".
 */
package app.di.definitions

import H4.I_2
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import ads.adid.z0_2
import r5.c_2
import w4.p_2

internal object AndroidSessionRepositoryFactory : p_2<t5.a_2, q5.a_2, AndroidSessionRepository> {
    /**
     * The four ByteStringDataSource arguments share one type, so the compiler cannot catch them
     * being swapped. Their order must match the constructor's parameters.
     */
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = AndroidSessionRepository(
        scope.e(ByteStringDataSource::class, c_2("gateway_cache.pb"), null),
        scope.e(ByteStringDataSource::class, c_2("privacy.pb"), null),
        scope.e(ByteStringDataSource::class, c_2("privacy_fsm.pb"), null),
        scope.e(ByteStringDataSource::class, c_2("native_configuration.pb"), null),
        scope.e(z0_2::class, null, null),
        scope.e(I_2::class, c_2("io_dispatcher"), null),
    )
}
