/*
 * Creates an AndroidLocalCacheDataSource via its no-argument constructor, a new instance per
 * invoke call.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidLocalCacheDataSource

internal object LocalCacheDataSourceFactory : Function2<t5.a_2, q5.a_2, AndroidLocalCacheDataSource> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = AndroidLocalCacheDataSource()
}
