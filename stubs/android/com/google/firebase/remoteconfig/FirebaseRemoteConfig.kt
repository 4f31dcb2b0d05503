/*
 * Stand-in for Firebase Remote Config, which no registry here serves: the members the app calls,
 * with a working backend of its own in place of Firebase's servers. [FirebaseRemoteConfig.server]
 * holds the values the "server" publishes (empty unless a run or a test sets some); a fetch copies
 * them, activate makes them the values the getters read over the defaults, and a publish tells the
 * real-time update listeners which keys changed.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private var defaults: Map<String, String> = emptyMap()
    private var fetched: Map<String, String>? = null
    private var active: Map<String, String> = emptyMap()
    private val listeners = mutableListOf<ConfigUpdateListener>()
    private var minimumFetchIntervalInSeconds = 0L

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        synchronized(this) { this.defaults = defaults.mapValues { it.value.toString() } }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        // Stored but never read here, so every fetch gets the server's values; Firebase serves
        // cached values until this interval has passed.
        minimumFetchIntervalInSeconds = settings.minimumFetchIntervalInSeconds
        return Tasks.forResult(null)
    }

    fun fetch(): Task<Void?> {
        synchronized(this) { fetched = server.toMap() }
        return Tasks.forResult(null)
    }

    /** Makes the fetched values active; true when that changed any value. */
    fun activate(): Task<Boolean> = synchronized(this) {
        val values = fetched ?: return Tasks.forResult(false)
        fetched = null
        val changed = values != active
        active = values
        Tasks.forResult(changed)
    }

    fun fetchAndActivate(): Task<Boolean> {
        fetch()
        return activate()
    }

    fun getString(key: String): String = synchronized(this) { active[key] ?: defaults[key] ?: "" }

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    /**
     * Only "true" and "1" count as true here; Firebase also takes "t", "yes", "y" and "on", in any
     * case.
     */
    fun getBoolean(key: String): Boolean = getString(key).let { it == "true" || it == "1" }

    /**
     * No real-time connection is opened here; listeners hear only what publish reports.
     */
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        synchronized(listeners) { listeners += listener }
        return ConfigUpdateListenerRegistration { synchronized(listeners) { listeners -= listener } }
    }

    companion object {
        /** The values the stand-in's server side holds. */
        val server: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        /** The server side publishes new values: listeners hear which keys now differ. */
        fun publish(values: Map<String, String>) {
            val keys = (values.keys + server.keys).filter { values[it] != server[it] }.toSet()
            server.clear()
            server.putAll(values)
            if (keys.isEmpty()) return
            val listeners = synchronized(instance.listeners) { instance.listeners.toList() }
            listeners.forEach { it.onUpdate(ConfigUpdate(keys)) }
        }
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var interval = 0L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply {
            require(seconds >= 0) { "Minimum interval between fetches has to be a non-negative number. $seconds is an invalid argument" }
            interval = seconds
        }

        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}

class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

class FirebaseRemoteConfigException(message: String) : Exception(message)
