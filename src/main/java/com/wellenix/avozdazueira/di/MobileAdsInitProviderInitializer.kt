/*
 * Attaches the Google Mobile Ads init provider under a fixed authority through androidx.startup,
 * once the Firebase performance initializer and its own dependency have run.
 */
package com.wellenix.avozdazueira.di

import android.content.Context
import android.content.pm.ProviderInfo
import androidx.startup.Initializer
import com.google.android.gms.ads.MobileAdsInitProvider

class MobileAdsInitProviderInitializer : Initializer<Any> {
    override fun create(context: Context): Any {
        return MobileAdsInitProvider()
            .apply {
                // attachInfo calls the provider's onCreate, which runs the provider's setup here.
                attachInfo(
                    context,
                    ProviderInfo()
                        .apply {
                            authority = "com.wellenix.avozdazueira.mobileadsinitprovider"
                        },
                )
            }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(FirebasePerfProviderInitializer::class.java)
    }
}
