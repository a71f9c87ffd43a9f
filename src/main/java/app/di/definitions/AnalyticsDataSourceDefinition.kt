/*
 * Returns a fresh AndroidAnalyticsDataSource on each invoke; it reads nothing from the scope.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidAnalyticsDataSource

internal class AnalyticsDataSourceDefinition : (t5.a_2, q5.a_2) ->
AndroidAnalyticsDataSource {
    override fun invoke(scope: t5.a_2, it: q5.a_2): AndroidAnalyticsDataSource {
        return AndroidAnalyticsDataSource()
    }
}
