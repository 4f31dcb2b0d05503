/*
 * Injects the activity's dependencies once, when its context first becomes available, using a
 * component taken from a lazily built activity component manager. The same manager supplies the
 * saved-state holder, which onCreate fills with the default creation extras when it is invalid and
 * onDestroy clears. View models are created through a factory tied to this activity.
 */
package com.wellenix.avozdazueira

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

abstract class Hilt_MainActivity: ComponentActivity(), GeneratedComponentManager<Any> {
    @JvmField
    var extrasHolder: SavedStateHandleHolder? = null

    /**
     * Volatile, so a manager assigned inside the lock is visible to threads that read it without
     * locking.
     */
    @JvmField
    @Volatile
    var componentManager: ActivityComponentManager? = null

    @JvmField
    val componentLock: Any = Any()

    @JvmField
    var injected = false

    init {
        addOnContextAvailableListener {
            // The flag stops a second injection if the listener fires again.
            if (!injected) {
                injected = true
                (generatedComponent() as MainActivity_GeneratedInjector)
                    .injectMainActivity(this as MainActivity)
            }
        }
    }

    final override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    /**
     * View models are built by the activity factory, which is handed the superclass factory to
     * use.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this, super.defaultViewModelProviderFactory
        )

    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating a manager.
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    @CallSuper
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        extrasHolder = getComponentManager().savedStateHandleHolder
        // Extras are set only when the holder reports invalid, so a holder that already has extras
        // keeps them.
        if (extrasHolder!!.isInvalid) {
            extrasHolder!!.setExtras(defaultViewModelCreationExtras)
        }
    }

    @CallSuper
    public override fun onDestroy() {
        super.onDestroy()
        // extrasHolder stays null if onCreate never reached the assignment.
        if (extrasHolder != null) {
            extrasHolder!!.clear()
        }
    }
}
