/*
 * Bundles an optional engine with its language and voice lists as TtsState.
 */
package app.tts

import kotlinx.collections.immutable.PersistentList

class EngineGroup(
    val engine: VoiceItem?,
    val languages: PersistentList<LocaleEntry>,
    val voices: PersistentList<VoiceEntry>
) : TtsState
