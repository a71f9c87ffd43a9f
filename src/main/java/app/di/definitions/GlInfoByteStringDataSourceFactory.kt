/*
 * Derives a ByteStringDataSource by passing the f_2 entry under qualifier glinfo.pb to the
 * one-argument glInfoDataStore on the KoinModule held by this factory.
 */
package app.di.definitions

import Y.f_2
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.services.core.di.KoinModule
import r5.c_2

class GlInfoByteStringDataSourceFactory(private val module: KoinModule) {
    fun create(scope: t5.a_2, parameters: q5.a_2): ByteStringDataSource = module.glInfoDataStore(
        proto = scope.e<f_2>(f_2::class, qualifier = c_2("glinfo.pb"), parameters = null),
    )
}
