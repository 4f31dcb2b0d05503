/*
 * Stand-in for Firebase Crashlytics, which does not run under Robolectric (its components come
 * from a merged manifest this build does not make, and it reports to Google's servers). It keeps
 * what the app reports in memory and writes it to the log: the members the app calls only.
 */
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    val recordedExceptions: MutableList<Throwable> = java.util.Collections.synchronizedList(mutableListOf())
    val customKeys: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    fun recordException(throwable: Throwable) {
        recordedExceptions += throwable
        Log.w(TAG, "recordException", throwable)
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    /**
     * Only the String overload exists here; Crashlytics also takes Boolean, Int, Long, Float and
     * Double values.
     */
    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
