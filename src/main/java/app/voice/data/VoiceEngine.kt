/*
 * Plain class describing one speech engine: an integer id, the parameter sets it carries, two
 * flags, and name-value option lists for languages, robot effects, profiles and engine effects.
 * equals, hashCode and toString are written by hand over all twelve properties. This gives value
 * equality like a data class, but without copy or component functions.
 */
package app.voice.data

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

class VoiceEngine(
    internal val id: Int,
    internal val languages: ImmutableList<NameValue> = persistentListOf(),
    internal val readVariations: VoiceParams? = null,
    internal val readSpeedParams: VoiceParams,
    internal val pitchParams: VoiceParams,
    internal val timbreParams: VoiceParams? = null,
    internal val audioSpeedParams: VoiceParams = VoiceEngineConfig.audioSpeedParams,
    internal val hasReverb: Boolean = false,
    internal val hasWhisper: Boolean = false,
    internal val robotEffects: ImmutableList<NameValue> = persistentListOf(),
    internal val profiles: ImmutableList<NameValue> = persistentListOf(),
    internal val engineEffects: ImmutableList<NameValue> = persistentListOf(),
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another VoiceEngine can compare equal; two engines with the same id but different
        // lists or parameters are unequal.
        if (other !is VoiceEngine) return false

        return id == other.id &&
                languages == other.languages &&
                readVariations == other.readVariations &&
                readSpeedParams == other.readSpeedParams &&
                pitchParams == other.pitchParams &&
                timbreParams == other.timbreParams &&
                audioSpeedParams == other.audioSpeedParams &&
                hasReverb == other.hasReverb &&
                hasWhisper == other.hasWhisper &&
                robotEffects == other.robotEffects &&
                profiles == other.profiles &&
                engineEffects == other.engineEffects
    }

    override fun hashCode(): Int {
        // Combines every property that equals uses, with the usual multiplier of 31. A null
        // parameter set maps to 0, so equal engines hash alike. The arithmetic wraps silently on
        // Int overflow.
        var result = id
        result = 31 * result + languages.hashCode()
        result = 31 * result + (readVariations?.hashCode() ?: 0)
        result = 31 * result + readSpeedParams.hashCode()
        result = 31 * result + pitchParams.hashCode()
        result = 31 * result + (timbreParams?.hashCode() ?: 0)
        result = 31 * result + audioSpeedParams.hashCode()
        result = 31 * result + hasReverb.hashCode()
        result = 31 * result + hasWhisper.hashCode()
        result = 31 * result + robotEffects.hashCode()
        result = 31 * result + profiles.hashCode()
        result = 31 * result + engineEffects.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoiceEngine(id=$id, languages=$languages, variationParams=$readVariations, readSpeedParams=$readSpeedParams, pitchParams=$pitchParams, timbreParams=$timbreParams, audioSpeedParams=$audioSpeedParams, hasReverb=$hasReverb, hasWhisper=$hasWhisper, robotEffects=$robotEffects, profiles=$profiles, engineEffects=$engineEffects)"
    }
}
