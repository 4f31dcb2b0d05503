/*
 * Holds fixed VoiceParams presets and builds the engine catalogue from string and raw JSON
 * resources. loadEngines reads name-value lists through loadNameValues, appends localized extra
 * entries, and assembles six VoiceEngine objects with ids 0 to 5 in that order, so a list index
 * equals the engine id. Each call rereads the resources and builds new objects. It needs a Context
 * whose resources contain the referenced raw files and strings.
 */
package app.voice.data

import android.content.Context
import android.os.Build

import com.wellenix.avozdazueira.R

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream


internal class VoiceEngineConfig {
    companion object {
        /**
         * In every preset the third value lies halfway between the first two, for example (0 +
         * 100) / 2 = 50 here and (1 + 9) / 2 = 5 for narrowParams.
         */
        val defaultParams = VoiceParams(
            0f,
            100f,
            50f,
            5,
            0
        )

        val lowRangeParams = VoiceParams(
            0f,
            20f,
            10f,
            1,
            -10
        )

        val narrowParams = VoiceParams(
            1f,
            9f,
            5f,
            1,
            0
        )

        val wideParams = VoiceParams(
            1f,
            19f,
            10f,
            1,
            0
        )

        val audioSpeedParams = VoiceParams(
            0f,
            6f,
            3f,
            1,
            -3
        )

        fun loadEngines(context: Context): List<VoiceEngine> {
            // The localized mother-tongue entry has an empty name and is appended after the loaded
            // languages, so it is always last in the list.
            val mtList = listOf(NameValueInternal("", context.getString(R.string.mother_tongue)))
            val languages = loadNameValues(context, R.raw.languages).plus(mtList).toImmutableList()
            // A none option is likewise appended after the loaded robot effects, so it comes last
            // in that list.
            val noneList = listOf(NameValueInternal("none", context.getString(R.string.none)))
            val robotEffects = loadNameValues(context, R.raw.robot_effects).plus(noneList).toImmutableList()
            val elevenLabs = VoiceEngine(
                id = 0,
                languages = languages,
                pitchParams = defaultParams,
                readSpeedParams = defaultParams,
                timbreParams = defaultParams,
                audioSpeedParams = audioSpeedParams,
                hasReverb = true,
                hasWhisper = true,
                robotEffects = robotEffects
            )
            val commonVoice = VoiceEngine(
                id = 1,
                pitchParams = lowRangeParams,
                readSpeedParams = lowRangeParams
            )
            val ophelOne = VoiceEngine(
                id = 2,
                pitchParams = narrowParams,
                readSpeedParams = narrowParams,
                profiles = (1 .. 9).map {
                    // Builds nine profiles, one for each number 1 to 9. For it = 3 the name is "3"
                    // and the value is the localized profile label, a space, and 3.
                    NameValueInternal(
                        name = "$it",
                        value = "${context.getString(R.string.main_tab_profile)} $it"
                    )
                }.toImmutableList(),
                engineEffects = loadNameValues(context, R.raw.lh_effects)
            )
            val ophelTwo = VoiceEngine(
                id = 3,
                pitchParams = wideParams,
                readSpeedParams = wideParams
            )
            val ophelThree = VoiceEngine(
                id = 4,
                pitchParams = lowRangeParams,
                readSpeedParams = lowRangeParams
            )
            val ophelFour = VoiceEngine(
                id = 5,
                readVariations = lowRangeParams,
                pitchParams = lowRangeParams,
                readSpeedParams = lowRangeParams
            )
            // Order matters here, because each engine sits at the index equal to its id.
            return listOf(
                elevenLabs,
                commonVoice,
                ophelOne,
                ophelTwo,
                ophelThree,
                ophelFour
            )
        }

        /**
         * An empty JSON array yields an empty list. Malformed JSON, or an entry without name or
         * value, throws from the serializer.
         */
        fun loadNameValues(context: Context, resId: Int): ImmutableList<NameValueInternal> {
            // use closes the raw stream on both branches, even when decoding throws.
            return context.resources.openRawResource(resId).use {
                // From API 24 the stream is decoded directly. Older versions read it whole as
                // UTF-8 and decode the text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Json
                        .decodeFromStream(
                            deserializer = ListSerializer(NameValueInternalSerializer),
                            stream = it
                        )
                } else {
                    BufferedReader(InputStreamReader(it, Charsets.UTF_8)).use { reader ->
                        val jsonString = reader.readText()
                        Json.decodeFromString(ListSerializer(NameValueInternalSerializer), jsonString)
                    }
                }
            }.toImmutableList()
        }
    }
}
