/*
 * Creates GetAndroidTransactionData around the GetByteStringId found through scope.e. It asks for
 * the GetByteStringId type itself, not for AndroidGenerateByteStringId.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.GetAndroidTransactionData

object GetAndroidTransactionDataFactory {
    fun create(scope: t5.a_2, parameters: q5.a_2): GetAndroidTransactionData = GetAndroidTransactionData(
        getByteStringId = scope.e<GetByteStringId>(GetByteStringId::class, qualifier = null, parameters = null),
    )
}
