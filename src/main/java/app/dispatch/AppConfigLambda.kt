/*
 * Runs one of several actions on the single argument passed to invoke, chosen by the index i that
 * is fixed at construction. Indexes 0 to 3 attach a localized description from the context's
 * resources to a SemanticsReceiver. Index 4 prepares an OkHttpClient.Builder with a client key
 * store. Every other index installs a chained config on a ClientHolder that includes a fresh
 * index-4 instance. Each branch casts its argument to the type it expects, so a wrong argument
 * type throws ClassCastException, and each branch returns Unit.
 */
package app.dispatch

import accessibility.SemanticsHelpers
import accessibility.SemanticsKeys
import accessibility.SemanticsReceiver
import android.content.Context
import com.wellenix.avozdazueira.R
import com.wellenix.avozdazueira.native_.NativeMethods
import engine.ClientHolder
import httpclient.BuiltHttpClient
import httputil.Durations
import java.io.InputStream
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import text.CharConversions

class AppConfigLambda(@JvmField val context: Context, @JvmField val i: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (this.i) {
            0 -> {
                val receiver = obj as SemanticsReceiver
                SemanticsHelpers.setDescription(receiver, context.getString(R.string.player_bottom_sheet_play_or_pause_button_description))
                return Unit
            }
            1 -> {
                val receiver = obj as SemanticsReceiver
                SemanticsHelpers.setDescription(receiver, context.getString(R.string.player_bottom_sheet_save_audio))
                return Unit
            }
            2 -> {
                val receiver = obj as SemanticsReceiver
                SemanticsHelpers.setDescription(
                    receiver,
                    context.getString(R.string.player_bottom_sheet_share_button_description)
                )
                return Unit
            }
            3 -> {
                val receiver = obj as SemanticsReceiver
                // Besides the description, index 3 also sets the MARKER key with Unit as its
                // value, which indexes 0 to 2 do not do.
                receiver.set(SemanticsKeys.MARKER, Unit)
                SemanticsHelpers.setDescription(
                    receiver,
                    context.getString(R.string.player_bottom_sheet_description)
                )
                return Unit
            }
            4 -> {
                val builderWithDebugLog: OkHttpClient.Builder = obj as OkHttpClient.Builder

                // Client key store bundled as a raw resource, unlocked with the native key
                val openRawResourceCert: InputStream =
                    context.getResources().openRawResource(R.raw.client)
                // use closes the resource stream after load finishes, and also when load throws,
                // so a wrong password or a malformed store does not leave the stream open.
                val cert = openRawResourceCert.use {
                    KeyStore.getInstance("PKCS12").apply {
                        load(it, CharConversions.toChars(NativeMethods.certkey(context)))
                    }
                }

                // The three steps that follow each apply 10 seconds to the configured object; the
                // field z gets that value through Durations.checkedMillis.
                val c = NativeMethods.configure(context, builderWithDebugLog, cert)
                c.a(10L, TimeUnit.SECONDS)
                c.z = Durations.checkedMillis(10L, TimeUnit.SECONDS)
                c.b(10L, TimeUnit.SECONDS)
                BuiltHttpClient(c)
                return Unit
            }

            else -> {
                val receiver = obj as ClientHolder

                // Any i other than 0 to 4, negative values included, lands here. The previous
                // config is passed into the new ConfigLambda rather than dropped, so each call
                // adds one more wrapper around what was there.
                val next = AppConfigLambda(context, 4)
                val previous = receiver.config

                receiver.config = ConfigLambda(22, previous, next)
                return Unit
            }
        }
    }
}
