/*
 * Keeps plugins, interceptors and listeners in insertion-ordered maps keyed by PluginKey. register
 * chains each new handler onto the interceptor already stored for that key, and creates a
 * MultiplexCallback only the first time a key is seen.
 */
package app.plugin

import app.attributes.Platform
import app.attributes.PluginKey
import app.callback.ChainedCallback
import app.dispatch.MultiplexCallback
import app.extension.Plugin

class PluginRegistry {
    val plugins = LinkedHashMap<PluginKey, MultiplexCallback>()
    val interceptors = LinkedHashMap<PluginKey, Function1<Any?, Any?>?>()
    val listeners = LinkedHashMap<PluginKey, Function1<Any?, Any?>?>()
    /**
     * Defaults to kind 0, which casts its input to ClientHolder and returns Unit.
     */
    var factory: Function1<Any?, Any?> = SwitchFunction(0)
    var enabled: Boolean = true
    var ready: Boolean = true

    init {
        val mode = Platform.mode
    }

    fun register(plugin: Plugin, handler: Function1<Any?, Any?>) {
        val key = plugin.key
        val previous = interceptors[key]
        interceptors[plugin.key] = ChainedCallback(2, previous, handler)

        val pluginKey = plugin.key
        // A repeated key keeps its first MultiplexCallback, but the interceptor chain above still
        // grows by one handler.
        if (plugins.containsKey(pluginKey)) return

        plugins[plugin.key] = MultiplexCallback(plugin, 10)
    }
}
