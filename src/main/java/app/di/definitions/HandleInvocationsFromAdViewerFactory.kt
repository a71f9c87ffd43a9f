/*
 * Returns a new HandleInvocationsFromAdViewer on each call, built with no arguments and no scope
 * lookups.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer

object HandleInvocationsFromAdViewerFactory {
    fun create(scope: t5.a_2, parameters: q5.a_2): HandleInvocationsFromAdViewer = HandleInvocationsFromAdViewer()
}
