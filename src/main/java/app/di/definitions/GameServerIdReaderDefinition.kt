/*
 * Creates a GameServerIdReader over a JsonStorage fetched through e, which is called with a value
 * built from the string "PUBLIC" rather than null and then cast.
 */
package app.di.definitions

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.services.core.misc.JsonStorage

internal class GameServerIdReaderDefinition : (t5.a_2, q5.a_2) ->
GameServerIdReader {
    override fun invoke(scope: t5.a_2, it: q5.a_2): GameServerIdReader {
        return GameServerIdReader(
            scope.e(JsonStorage::class, r5.c_2("PUBLIC"), null) as JsonStorage
        )
    }
}
