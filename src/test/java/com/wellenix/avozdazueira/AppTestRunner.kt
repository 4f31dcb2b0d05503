/*
 * Configures Robolectric for the app's tests. The runner keeps Robolectric's own instrumentation
 * but leaves NativeMethods untouched. It also swaps in a test lifecycle that resets
 * ProcessLifecycleOwner and runs the androidx start-up provider again before each test. Every test
 * therefore starts as a new process would, with the start-up initializers attaching a new process
 * lifecycle.
 */
package com.wellenix.avozdazueira

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.DefaultTestLifecycle
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.TestLifecycle
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric with NativeMethods left uninstrumented: Robolectric turns System.loadLibrary into a
 * no-op in the classes it instruments, and the app's native calls need the library it loads (the
 * stand-in built from stubs/native, found on java.library.path).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    /**
     * Starts from the configuration Robolectric builds for the method and adds only the one
     * exclusion.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotInstrumentClass(NativeMethods::class.java.name)
            .build()

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = AppTestLifecycle::class.java

    /**
     * Each test is a fresh process: ProcessLifecycleOwner, which Robolectric keeps from test to
     * test, starts anew (no activities counted, a new lifecycle), and as the system does before any
     * activity starts, the manifest's start-up provider runs and attaches it.
     */
    class AppTestLifecycle : DefaultTestLifecycle() {
        override fun beforeTest(method: Method) {
            super.beforeTest(method)
            val owner = ProcessLifecycleOwner.get()
            // These are private fields of ProcessLifecycleOwner set by reflection, so their names
            // must match the lifecycle library in use; zero counters mean that no activity is
            // started or resumed.
            listOf("startedCounter" to 0, "resumedCounter" to 0).forEach { (name, value) -> ReflectionHelpers.setField(owner, name, value) }
            // With pause and stop marked as already sent, the first activity to start and resume
            // dispatches the process events again instead of skipping them.
            listOf("pauseSent", "stopSent").forEach { ReflectionHelpers.setField(owner, it, true) }
            ReflectionHelpers.setField(owner, "registry", LifecycleRegistry(owner))
            // Clearing the initializer singleton makes the provider below run every initializer
            // again instead of returning the previous test's results.
            ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
            // The authority is the application id followed by .androidx-startup, the one the
            // manifest's provider declares.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.wellenix.avozdazueira.androidx-startup")
        }
    }
}
