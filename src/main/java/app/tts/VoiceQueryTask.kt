/*
 * Runs one TtsEngine operation picked by mode and returns its result as Any?. Mode 0 lists
 * installed TTS engine services as a sorted persistent list of VoiceItem. Mode 1 emits a
 * VoiceGroup of owner.tts locales and voices on owner.events; mode 2 shuts owner.tts down and
 * emits TtsShutdown; other modes only stop speaking.
 */
package app.tts

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.AdaptiveIconDrawable
import android.os.Build
import android.util.Log
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.collections.immutable.toPersistentList

class VoiceQueryTask(
    private val mode: Int,
    val owner: TtsEngine,
) : Any() {
        fun run(): Any? {
    when (mode) {
        0 -> {
            val context = owner.context
            val pm = context.packageManager
            // From API 33 the ResolveInfoFlags overload is used; older releases take the int
            // flags.
            val registry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                pm.queryIntentServices(
                    Intent("android.intent.action.TTS_SERVICE"), PackageManager.ResolveInfoFlags.of(
                        PackageManager.MATCH_DEFAULT_ONLY.toLong()
                    )
                ) else
                pm.queryIntentServices(
                    Intent("android.intent.action.TTS_SERVICE"), PackageManager.MATCH_DEFAULT_ONLY
                )
            // Services without serviceInfo are dropped; each kept one yields the item, its resolve
            // priority and whether its app carries FLAG_SYSTEM.
            val engines = registry.mapNotNull { info ->
                info.serviceInfo?.run {
                    Triple(
                        VoiceItem(
                            name = packageName,
                            value = loadLabel(pm).let { label -> if (label.isBlank()) packageName else label.toString() },
                            icon = loadIcon(pm).let { icon ->
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon is AdaptiveIconDrawable)
                                    // Adaptive icons are rasterized at their intrinsic size into a
                                    // bitmap drawable; other icons pass through unchanged.
                                    icon.toBitmap(icon.intrinsicWidth, icon.intrinsicHeight)
                                        .toDrawable(context.resources)
                                else icon
                            },
                            launchIntent = (owner.services.value as TtsServices).let { services ->
                                // Settings intent of the engine, only if it resolves to an exported activity
                                runCatching {
                                    (services.lazyMethod.value?.invoke(services.lazyReceiver.value, packageName) as Intent?)
                                        ?.takeIf {
                                            // If no activity resolves, reading exported throws
                                            // inside runCatching, so launchIntent becomes null, as
                                            // it does for any reflection failure.
                                            it.resolveActivityInfo(
                                                services.context.packageManager, PackageManager.MATCH_DEFAULT_ONLY
                                            ).exported
                                        }
                                }.getOrNull()
                            }
                        ),
                        info.priority,
                        applicationInfo?.flags?.let { it and ApplicationInfo.FLAG_SYSTEM != 0 } ?: false
                    )
                }
            }.sortedWith(comparator = compareByDescending<Triple<VoiceItem, Int, Boolean>> {
                // System engines come first, then higher priority, then label alphabetically; for
                // example, a system engine with priority 0 precedes a non-system one with priority
                // 100.
                it.third
            }.thenByDescending {
                it.second
            }.thenBy {
                it.first.value
            }).map {
                it.first
            }
            .toPersistentList()
            engines.map {
                "${it.value}(${it.name})"
            }.toString()
            return engines
        }

        1 -> {

            // The result is the Boolean from tryEmit, or the Int from Log.w when no engine
            // instance exists.
            return owner.tts?.let { tts ->
                val locales = TtsUtils.getAvailableLocales(tts)
                locales.toString()
                val voices = TtsUtils.getAvailableVoices(tts)
                voices.toString()
                // Falls back from the current voice to the engine default, then to the first
                // listed voice; an exception there is sent to Crashlytics as a TtsException and
                // leaves voice null.
                val voice = tts.voice ?: runCatching {
                    tts.defaultVoice ?: voices.firstOrNull()?.voice
                }.onFailure { FirebaseCrashlytics.getInstance().recordException(TtsException(it)) }
                    .getOrNull()
                voice.toString()
                owner.events.tryEmit(
                    VoiceGroup(
                        voices = voices,
                        languages = locales,
                        voice = voice?.let { VoiceEntry(it) })
                )
            } ?: Log.w("", "refreshVoices: currentTtsInstance is null!")
        }

        2 -> {

            return owner.tts?.let { tts ->
                val identifier = tts.lazyHolder.value?.invoke(tts) as String?
                TtsEngine.stopSpeaking(owner)
                // The listener is cleared before shutdown, and owner.tts is nulled before
                // TtsShutdown is emitted, so later calls see no instance.
                tts.setOnUtteranceProgressListener(null)
                tts.shutdown()
                owner.tts = null
                owner.events.tryEmit(TtsShutdown())
            } ?: Log.d("", "shutdown: nothing to shutdown")
        }

        else -> {

            // Returns Unit so this mode still yields a non-null result.
            TtsEngine.stopSpeaking(owner)
            return Unit
        }
    }
}

}
