/*
 * Attaches the IronSource lifecycle provider under a fixed authority through androidx.startup,
 * after the Firebase performance initializer.
 */
package com.wellenix.avozdazueira.di

import android.content.Context
import android.content.pm.ProviderInfo
import androidx.startup.Initializer
import com.ironsource.lifecycle.IronsourceLifecycleProvider

class IronsourceLifecycleProviderInitializer : Initializer<Any> {
    override fun create(context: Context): Any {
        return IronsourceLifecycleProvider()
            .apply {
                // attachInfo calls the provider's onCreate, so its setup runs inside create.
                attachInfo(
                    context,
                    ProviderInfo()
                        .apply {
                            authority = "com.wellenix.avozdazueira.IronsourceLifecycleProvider"
                        },
                )
            }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // Naming the performance initializer makes Firebase init and then performance startup
        // finish before this provider attaches.
        return listOf(FirebasePerfProviderInitializer::class.java)
    }
}
