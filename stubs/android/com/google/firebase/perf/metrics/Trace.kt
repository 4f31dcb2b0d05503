/* Stand-in for Firebase Performance's Trace (see FirebasePerformance.kt). */
package com.google.firebase.perf.metrics

import android.os.SystemClock

class Trace(val name: String) {
    private val attributes = java.util.concurrent.ConcurrentHashMap<String, String>()
    var startTime = 0L
        private set
    var stopTime = 0L
        private set

    fun start() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun stop() {
        stopTime = SystemClock.elapsedRealtime()
    }

    /**
     * No checks here; Firebase drops attributes past its limits.
     */
    fun putAttribute(attribute: String, value: String) {
        attributes[attribute] = value
    }

    fun getAttribute(attribute: String): String? = attributes[attribute]
}
