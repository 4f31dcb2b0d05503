/*
 * Runs one of three actions picked by variant when invoked, each working on the shared
 * PlaybackViewModel and Context. Variant 0 hands the context to the view model's handle method.
 * Variant 1 shares the current audio through a chooser unless the ad gate requires an ad. Every
 * other variant lowers the rewarded ad dialog and starts ViewModelTask while the gate still
 * requires one. Variants 1 and the default meet through showRewardedAdDialog: sharing raises it
 * and the other path lowers it, and every branch returns wg.z_2.a.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.FileProvider

import com.wellenix.avozdazueira.R

class ActionHandler(viewModel: PlaybackViewModel, context: Context, variant: Int) : kh.a_2 {
    @JvmField val variant: Int = variant
    @JvmField val viewModel: PlaybackViewModel = viewModel
    @JvmField val context: Context = context

    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                this.viewModel.handle(this.context)
                return wg.z_2.a
            }
            1 -> {
                val viewModel = this.viewModel
                var message = ""
                val context = this.context
                dc.a_2.a().a(null, "share_current_audio")
                // When the gate requires an ad, nothing is shared and only the dialog flag is set.
                if (viewModel.adGate.isRequired()) {
                    viewModel.showRewardedAdDialog.value = true
                } else {
                    // A null current uri ends the action quietly, with no chooser, no toast and no
                    // change to the share count.
                    var uri = viewModel.currentAudioUri.value as Uri?
                    if (uri != null) {
                        try {
                            // A uri whose scheme th.r.g0 accepts is replaced by one that
                            // FileProvider builds from the value uj.a_2.D returns. The same scheme
                            // test below then picks how the MIME type is found.
                            if (th.r.g0(uri.scheme)) {
                                uri = FileProvider.d(context, uj.a_2.D(uri))
                            }
                            val intent = Intent("android.intent.action.SEND")
                            intent.putExtra("android.intent.extra.STREAM", uri)
                            val mimeType: String?
                            if (th.r.g0(uri!!.scheme)) {
                                val singleton = MimeTypeMap.getSingleton()
                                val name = uj.a_2.D(uri).name
                                // For that scheme, the extension given to MimeTypeMap is what
                                // th.r.J0 derives from the file name with '.' and an empty
                                // default. Any other uri gets its type from the content resolver.
                                mimeType = singleton.getMimeTypeFromExtension(th.r.J0('.', name, ""))
                            } else {
                                mimeType = context.contentResolver.getType(uri)
                            }
                            intent.setDataAndType(uri, mimeType)
                            intent.addFlags(1)
                            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
                            val settings = viewModel.settings
                            // The share count rises only after startActivity returns without
                            // throwing, so a failed share leaves it unchanged.
                            settings.setShareCount(settings.shareCount.get() + 1)
                        } catch (e: Throwable) {
                            k9.f_2.x().a(e)
                            val localizedMessage = e.localizedMessage
                            if (localizedMessage != null && !th.r.n0(localizedMessage)) {
                                val currentMessage = e.localizedMessage
                                if (currentMessage != null) {
                                    message = currentMessage
                                }
                            } else {
                                val errorMessage = e.message
                                if (errorMessage == null || th.r.n0(errorMessage)) {
                                    message = "unknown error"
                                } else {
                                    val currentMessage = e.message
                                    if (currentMessage != null) {
                                        message = currentMessage
                                    }
                                }
                            }
                            // The chosen message is passed through th.r.y0 together with the two
                            // host strings before it is shown.
                            Toast.makeText(context, th.r.y0(message, "api.voice.example", "voice.example"), 1).show()
                        }
                    }
                }
                return wg.z_2.a
            }
            else -> {
                val context = this.context
                dc.a_2.a().a(null, "show_rewarded_ad")
                val viewModel = this.viewModel
                // Only while the gate still requires an ad does this branch log the dismissal,
                // lower the dialog flag and launch ViewModelTask in the scope taken from the view
                // model. Otherwise it only logs show_rewarded_ad.
                if (viewModel.adGate.isRequired()) {
                    dc.a_2.a().a(null, "rewarded_ad_dialog_dismiss")
                    viewModel.showRewardedAdDialog.value = false
                    ci.a0_2.w(androidx.lifecycle.t0_2.i(viewModel), null, null, ViewModelTask(viewModel, context, null, 1), 3)
                }
                return wg.z_2.a
            }
        }
    }
}
