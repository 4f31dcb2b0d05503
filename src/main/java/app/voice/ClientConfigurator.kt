package app.voice

import android.content.Context
import app.plugin.PluginRegistry
import app.dispatch.AppConfigLambda
import app.dispatch.ContextLambda
import app.dispatch.MultiLambda
import app.dispatch.MultiplexCallback
import app.plugins.AgentPlugin
import app.plugins.DefaultsPlugin
import app.plugins.PluginLogging
import app.plugins.TimeoutPlugin
import app.semantics.SemanticsProperties
import app.semantics.SemanticsReceiver
import app.semantics.SemanticsUtils
import app.serialization.SerializationPlugin
import com.wellenix.avozdazueira.R
import java.security.Security
import org.conscrypt.Conscrypt

/**
 * type selects the behaviour: 0 configures a PluginRegistry, any other value sets semantics on a
 * SemanticsReceiver.
 */
class ClientConfigurator : Function1<Any?, Unit> {

    val type: Int
    val context: Context
    val text: String?

    constructor(context: Context, text: String?) {
        type = 0
        this.context = context
        this.text = text
    }

    constructor(text: String?, context: Context) {
        type = 1
        this.text = text
        this.context = context
    }

    override fun invoke(o: Any?) {
        when (type) {
            0 -> {
                val config = o as PluginRegistry
                // Conscrypt becomes the preferred security provider
                Security.insertProviderAt(Conscrypt.newProvider(), 1)
                val flags = 2 xor 5
                val engineSetup = ContextLambda(context, 5)
                val previous = config.engineConfig
                // The previous engineConfig is passed into the new one instead of being replaced.
                config.engineConfig = AppConfigLambda(15, previous, engineSetup)
                config.install(SerializationPlugin.KEY, MultiLambda(18))
                config.install(AgentPlugin.KEY, ConfigLambda(text, 0))
                config.install(TimeoutPlugin.KEY, MultiLambda(19))
                val defaultsSetup = MultiLambda(20)
                val logger = PluginLogging.logger
                config.install(DefaultsPlugin.KEY, MultiplexCallback(defaultsSetup, 27))
            }
            else -> {
                val receiver = o as SemanticsReceiver
                receiver.set(SemanticsProperties.FLAG, Unit)
                // A null text gives no prefix. For example "Mic" gives "Mic: " followed by the
                // wait string.
                val prefix = if (text != null) text + ": " else null
                SemanticsUtils.setDescription(
                    receiver,
                    (prefix ?: "") + context.getString(R.string.speech_recognizer_wait)
                )
            }
        }
    }
}
