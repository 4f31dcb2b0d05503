/*
 * Runs the Audience Network content provider's startup through androidx.startup: create builds the
 * provider and attaches it under a fixed authority, and dependencies makes it wait for the
 * Firebase performance initializer, which in turn waits for Firebase init.
 */
package com.wellenix.avozdazueira.di

import android.content.Context
import android.content.pm.ProviderInfo
import androidx.startup.Initializer
import com.facebook.ads.AudienceNetworkContentProvider

class AudienceNetworkContentProviderInitializer : Initializer<Any> {
    override fun create(context: Context): Any {
        return AudienceNetworkContentProvider()
            .apply {
                // ContentProvider.attachInfo also calls the provider's onCreate, so the provider's
                // setup runs during this call.
                attachInfo(
                    context,
                    ProviderInfo()
                        .apply {
                            authority = "com.wellenix.avozdazueira.AudienceNetworkContentProvider"
                        },
                )
            }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(FirebasePerfProviderInitializer::class.java)
    }
}
