package com.wellenix.avozdazueira

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric with NativeMethods left uninstrumented: Robolectric turns System.loadLibrary into a
 * no-op in the classes it instruments, and the app's native calls need the library it loads (the
 * stand-in built from stubs/native, found on java.library.path).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotInstrumentClass(NativeMethods::class.java.name)
            .build()
}
