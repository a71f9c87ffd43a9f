/*
 * Creates a new AndroidGenerateByteStringId on each call; it reads nothing from scope or
 * parameters.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.AndroidGenerateByteStringId

object AndroidGenerateByteStringIdFactory {
    fun create(scope: t5.a_2, parameters: q5.a_2): AndroidGenerateByteStringId = AndroidGenerateByteStringId()
}
