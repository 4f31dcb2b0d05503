package com.wellenix.avozdazueira

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application. Hilt_MainActivity asks it, as a GeneratedComponentManager, for the application
 * component, the head of the component chain that Hilt's processor would have generated.
 */
class ZueiraApplication : Application(), GeneratedComponentManager<Any> {
    private val component by lazy { ZueiraApplication_HiltComponents.SingletonC(this) }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun generatedComponent(): Any = component

    companion object {
        /** The running application, for code that has no context of its own (analytics). */
        lateinit var instance: ZueiraApplication
    }
}
