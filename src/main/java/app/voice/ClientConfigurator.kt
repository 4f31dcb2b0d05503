/*
 * Builds one of two callbacks, chosen only by constructor argument order. (context, text) gives
 * type 0, which configures a Ktor client on the OkHttp engine with a client certificate, timeouts,
 * JSON decoding, a user agent and a base URL. (text, context) gives type 1, which marks a
 * semantics node disabled and sets its content description. Both read the same context and text
 * fields.
 */
package app.voice

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.wellenix.avozdazueira.NativeMethods
import com.wellenix.avozdazueira.R
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import java.security.KeyStore
import java.security.Security
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import org.conscrypt.Conscrypt

/**
 * type selects the behaviour: 0 configures the API client, any other value sets semantics on a
 * SemanticsPropertyReceiver.
 */
class ClientConfigurator : Function1<Any?, Unit> {

    val type: Int
    val context: Context
    val text: String?

    constructor(context: Context, text: String?) {
        // Context first selects the client-configuration branch; the other constructor swaps the
        // order to select semantics.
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
                // A non-HttpClientConfig argument fails here with ClassCastException.
                @Suppress("UNCHECKED_CAST")
                val config = o as HttpClientConfig<OkHttpConfig>
                // Conscrypt becomes the preferred security provider
                Security.insertProviderAt(Conscrypt.newProvider(), 1)
                // The engine presents the client certificate of R.raw.client, whose key store the
                // native key unlocks; connect, read and write wait 10 seconds each.
                config.engine {
                    config {
                        // use closes the raw resource stream once the key store is loaded, even if
                        // loading throws.
                        val cert = context.resources.openRawResource(R.raw.client).use {
                            KeyStore.getInstance("PKCS12").apply {
                                load(it, NativeMethods.certkey(context).toCharArray())
                            }
                        }
                        NativeMethods.configure(context, this, cert)
                            .connectTimeout(10L, TimeUnit.SECONDS)
                            .readTimeout(10L, TimeUnit.SECONDS)
                            .writeTimeout(10L, TimeUnit.SECONDS)
                    }
                }
                // ignoreUnknownKeys lets response JSON carry fields with no matching property
                // instead of failing decoding.
                config.install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                // A null text gives an empty user agent rather than no header value.
                config.install(UserAgent) { agent = text ?: "" }
                // Requests go to the API address, a setting (R.string.api_base_url).
                config.defaultRequest { url(context.getString(R.string.api_base_url)) }
            }
            else -> {
                val receiver = o as SemanticsPropertyReceiver
                // Disabled is a flag property, so setting it to Unit is enough to mark the node.
                receiver[SemanticsProperties.Disabled] = Unit
                // Example: text "Mic" gives "Mic: " followed by the wait string; null text gives
                // the wait string alone.
                val prefix = if (text != null) text + ": " else null
                receiver.contentDescription = (prefix ?: "") + context.getString(R.string.speech_recognizer_wait)
            }
        }
    }
}
