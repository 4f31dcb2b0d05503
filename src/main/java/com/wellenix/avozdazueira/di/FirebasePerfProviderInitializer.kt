/*
 * Attaches the Firebase performance provider under a fixed authority once Firebase init has run,
 * putting it in the middle of the startup chain because three other initializers list it as their
 * dependency.
 */
package com.wellenix.avozdazueira.di

import android.content.Context
import android.content.pm.ProviderInfo
import androidx.startup.Initializer
import com.google.firebase.perf.provider.FirebasePerfProvider

class FirebasePerfProviderInitializer : Initializer<Any> {
    override fun create(context: Context): Any {
        return FirebasePerfProvider()
            .apply {
                // attachInfo calls the provider's onCreate, so the provider starts here.
                attachInfo(
                    context,
                    ProviderInfo()
                        .apply {
                            authority = "com.wellenix.avozdazueira.firebaseperfprovider"
                        },
                )
            }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(FirebaseInitProviderInitializer::class.java)
    }
}
