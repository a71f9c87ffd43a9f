/*
 * Produces a ByteStringDataSource by handing module.auidDataStore the f_2 fetched through scope.e
 * under c_2("auid.pb"). The module is supplied at construction.
 */
package app.di.definitions

import Y.f_2
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.services.core.di.KoinModule
import r5.c_2
import w4.p_2

internal class AuidByteStringDataSourceFactory(val module: KoinModule) : p_2<t5.a_2, q5.a_2, ByteStringDataSource> {
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = module.auidDataStore(scope.e(f_2::class, c_2("auid.pb"), null))
}
