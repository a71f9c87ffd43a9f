/*
 * Builds the Android dynamic device info source from a Context and the lifecycle data source, each
 * obtained from p1.e by class; every invoke call yields a fresh instance.
 */
package app.di.definitions

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidDynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.LifecycleDataSource

internal object DynamicDeviceInfoDataSourceFactory : Function2<t5.a_2, q5.a_2, AndroidDynamicDeviceInfoDataSource> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = AndroidDynamicDeviceInfoDataSource(
        context = p1.e(Context::class, null, null),
        lifecycleDataSource = p1.e(LifecycleDataSource::class, null, null)
    )
}
