/*
 * Holds one StateResolver that is chosen once, when the object is first initialized. It is Compose
 * UI's LocalLifecycleOwner found by reflection when that succeeds; otherwise it is a
 * DefaultStateResolver.
 */
package app.compose

import androidx.lifecycle.LifecycleOwner
import app.dispatch.DefaultValueProvider
import app.speech.DefaultStateResolver
import app.speech.StateResolver

object LifecycleOwnerLocalHolder {
    val LocalLifecycleOwner: StateResolver = resolveLocalLifecycleOwner()
        ?: DefaultStateResolver(DefaultValueProvider(16))

    // Takes Compose UI's own LocalLifecycleOwner, unless it is missing or marked deprecated there.
    private fun resolveLocalLifecycleOwner(): StateResolver? {
        // Any failure yields null, and so does a result that is not a StateResolver, which falls
        // back to the default. Failures include a missing class or getter, a null class loader or
        // an invocation error.
        return runCatching {
            LifecycleOwner::class.java.classLoader!!
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
                .getMethod("getLocalLifecycleOwner")
                .takeUnless { it.annotations.any { annotation -> annotation is Deprecated } }
                ?.invoke(null) as? StateResolver
        }.getOrNull()
    }
}
