/*
 * Attaches Firebase's init provider under a fixed authority as the root of the startup chain: it
 * declares no dependencies, and the performance initializer, on which the three other initializers
 * depend, waits for it.
 */
package com.wellenix.avozdazueira.di

import android.content.Context
import android.content.pm.ProviderInfo
import android.os.Build
import androidx.startup.Initializer
import com.google.firebase.provider.FirebaseInitProvider

class FirebaseInitProviderInitializer : Initializer<Any> {
    override fun create(context: Context): Any {
        return FirebaseInitProvider()
            .apply {
                attachInfo(
                    context,
                    ProviderInfo()
                        .apply {
                            authority = "com.wellenix.avozdazueira.firebaseinitprovider"
                            // The directBootAware field exists only from API 24, so older devices
                            // leave it at its default.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                directBootAware = true
                            }
                        },
                )
            }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // An empty list lets androidx.startup run this initializer before any that depend on it.
        return listOf()
    }
}
