package app.voice.data

/** A voice as `R.raw.voices` lists it: its engine by id. */
@kotlinx.serialization.Serializable(with = VoiceInternalSerializer::class)
internal data class VoiceInternal(val name: String, val value: String, val engine: Int)
