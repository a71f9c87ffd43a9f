/*
 * Creates an AlternativeFlowReader from a ConfigurationReader and the SessionRepository. Both are
 * obtained by calling e on the scope with their class and casting, and are passed in constructor
 * order.
 */
package app.di.definitions

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.services.core.configuration.ConfigurationReader

internal class AlternativeFlowReaderDefinition : (t5.a_2, q5.a_2) -> AlternativeFlowReader {
    override fun invoke(scope: t5.a_2, it: q5.a_2): AlternativeFlowReader {
        return AlternativeFlowReader(
            scope.e(ConfigurationReader::class, null, null) as ConfigurationReader,
            scope.e(SessionRepository::class, null, null) as SessionRepository
        )
    }
}
