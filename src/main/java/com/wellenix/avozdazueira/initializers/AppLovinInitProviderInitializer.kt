/*
 * Builds the AppLovin init provider by hand inside App Startup, once the mobile ads initializer it
 * depends on has run.
 */
package com.wellenix.avozdazueira.initializers

import android.content.ContentProvider
import android.content.Context
import android.content.pm.ProviderInfo
import androidx.startup.Initializer
import com.applovin.sdk.AppLovinInitProvider
import com.wellenix.avozdazueira.di.MobileAdsInitProviderInitializer

/**
 * Cria manualmente o AppLovinInitProvider, depois que a dependência declarada
 * (MobileAdsInitProviderInitializer) tiver sido inicializada.
 */
class AppLovinInitProviderInitializer : Initializer<Any> {
    override fun create(context: Context): Any {
        val provider: ContentProvider = AppLovinInitProvider()
        val info = ProviderInfo().apply {
            authority = "com.example.avozdazueira.applovininitprovider"
        }
        // attachInfo binds the context and provider info to the provider, and the platform then
        // calls the provider's onCreate.
        provider.attachInfo(context, info)
        return provider
    }

    /**
     * App Startup runs each listed initializer before create here.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(MobileAdsInitProviderInitializer::class.java)
}
