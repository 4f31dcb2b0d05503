package app.voice.data

import android.content.Context
import com.wellenix.avozdazueira.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/**
 * The app's static voice data: the voice catalogue of `R.raw.voices` with the engines of
 * VoiceEngineConfig, each voice's add-on file `R.raw.addon_<voice>` and the expression categories
 * of `R.raw.expressions`.
 */
class AddonContext(val context: Context) {
    /** The voices, in the order `R.string.voices_order` names them; voices it omits come last. */
    fun voices(): ImmutableList<Voice> {
        val order = context.getString(R.string.voices_order).split(',').map { it.trim() }
        val engines = VoiceEngineConfig.loadEngines(context)
        val voices = context.resources.openRawResource(R.raw.voices).use {
            Json.decodeFromStream(ListSerializer(VoiceInternalSerializer), it)
        }
        return voices
            .map { Voice(it.name, it.value, engines[it.engine]) }
            .sortedBy { voice -> order.indexOf(voice.name).let { if (it < 0) order.size else it } }
            .toImmutableList()
    }

    /** The voice's expressions and extras, or null when the voice has no add-on file. */
    fun addOn(voice: String): VoiceAddOn? {
        val resourceId = context.resources.getIdentifier("addon_$voice", "raw", context.packageName)
        if (resourceId == 0) return null
        val addOn = context.resources.openRawResource(resourceId).use {
            Json.decodeFromStream(VoiceAddOnInternalSerializer, it)
        }
        return VoiceAddOn(addOn.expressions.toImmutableList(), addOn.extras.toImmutableList())
    }

    /** The expression categories, each with only the expressions the add-on has; empty ones left out. */
    fun expressions(addOn: VoiceAddOn): ImmutableList<Expression> {
        val categories = context.resources.openRawResource(R.raw.expressions).use {
            Json.decodeFromStream(ListSerializer(ExpressionInternalSerializer), it)
        }
        return categories
            .map { category -> Expression(category.category, category.expressions.filter { it in addOn.expressions }.toImmutableList()) }
            .filter { it.expressions.isNotEmpty() }
            .toImmutableList()
    }
}
